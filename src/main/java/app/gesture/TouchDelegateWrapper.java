/*
 * Wraps a view's touch listener so each touch is first shown to the GestureHandler and then
 * handled by the original listener, or by the view itself when there is none.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.log.Logger;
import app.log.LoggerProvider;
import common.util.GeneralUtils;

public class TouchDelegateWrapper implements View.OnTouchListener {

    public static final Logger LOG = LoggerProvider.createLogger(TouchDelegateWrapper.class);

    public final int maxDepth;
    public final GestureHandler gestureHandler;
    public final View.OnTouchListener delegate;

    public TouchDelegateWrapper(GestureHandler gestureHandler, View.OnTouchListener delegate) {
        this.gestureHandler = gestureHandler;
        this.delegate = delegate;
        this.maxDepth = 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Without a delegate the event goes to v.dispatchTouchEvent, which can call back into this
        // wrapper. With maxDepth 1, the first entry sees one frame and proceeds, while such a
        // re-entry sees two and stops here.
        if (null == delegate) {
            // how many times this class already appears on the call stack
            final int frameCount = GeneralUtils.countStackFrames(TouchDelegateWrapper.class.getName());
            if (frameCount > maxDepth) {
                LOG.log('w', "view's internal delegate is me ! delegation canceled to avoid recursive call chain");
                return false;
            }

        }
        boolean result;
        try {
            gestureHandler.handleTouchEvent(motionEvent);
        } catch (Exception e) {
            LOG.logWithThrowable('e', "onTouch exception", e);
        } finally {
            // This runs in finally, so the delegate or view still gets the event after a handler
            // failure.
            if (null != delegate) {
                result = delegate.onTouch(v, motionEvent);
            } else {
                if (null != v) {
                    LOG.log('d', "internal is null delegating to view %s", v);
                    result = v.dispatchTouchEvent(motionEvent);
                } else {
                    LOG.log('d', "both internal and view are null, returning false");
                    result = false;
                }
            }
        }
        return result;
    }
}
