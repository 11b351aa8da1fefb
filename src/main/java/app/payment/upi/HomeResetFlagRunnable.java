/*
 * Delayed runnable from HomeNavigationListener that sets the activity's resetToHome counter back
 * to zero.
 */
package app.payment.upi;

public class HomeResetFlagRunnable implements Runnable {

    public final HomeNavigationListener listener;

    public HomeResetFlagRunnable(HomeNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.resetToHome = 0;
    }
}
