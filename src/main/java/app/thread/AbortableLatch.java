package app.thread;

import app.exceptions.CancelledException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * CountDownLatch that can be aborted, so that waiting threads are released with a
 * CancelledException instead of blocking forever.
 */
public class AbortableLatch extends CountDownLatch {
    public volatile boolean aborted = false;

    /**
     * The count is the number of countDown calls needed to release waiters.
     */
    public AbortableLatch(int count) {
        super(count);
    }

    @Override
    public void await() throws InterruptedException {
        super.await();
        // Checked after waking, so an abort that counts the latch down turns a normal release into
        // a CancelledException.
        if (aborted) {
            throw new CancelledException();
        }
    }

    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        // False here means the timeout elapsed before the count reached zero.
        boolean result = super.await(timeout, unit);
        if (aborted) {
            // the thread awakes
            throw new CancelledException();
        }
        return result;
    }
}
