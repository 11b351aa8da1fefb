/*
 * Posted to the main thread; volatile makes its write visible to the watchdog's thread.
 */
package monitor.anr;

public class PingFlag implements Runnable {
    public volatile boolean responded;

    @Override
    public void run() {
        responded = true;
    }
}
