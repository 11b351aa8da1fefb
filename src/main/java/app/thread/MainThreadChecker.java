/*
 * Tells whether the calling thread's looper is the Android main looper.
 */
package app.thread;

import android.os.Looper;

public class MainThreadChecker implements UiExecutor.UiCallback {
    @Override
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
