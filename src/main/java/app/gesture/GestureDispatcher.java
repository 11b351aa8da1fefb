/*
 * Turns the raw touch stream into tap, long-press, swipe and zoom events for the listeners held by
 * GestureListenerBase. handleTouchEvent hands each event to a GestureDetector and then to a
 * ScaleDetector, and their callbacks run inside those calls. The callbacks convert the
 * MotionEvents to ViewInfo through GeneralUtils.cloneMotionEvent and dispatch them with the host's
 * current content view. The pinching flag is set by the scale listener and read by the fling
 * handler, which keeps the fling that ends a pinch from being reported as a swipe. The detectors'
 * return values are ignored, so the dispatcher observes touches without consuming them.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.events.UiEventType;
import app.hook.ViewProvider;
import app.log.Logger;
import app.log.LoggerProvider;
import common.util.GeneralUtils;

public class GestureDispatcher extends GestureListenerBase {

    public static final Logger logger = LoggerProvider.createLogger(GestureDispatcher.class);

    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Set when a scale gesture begins and cleared by the next fling, which is then swallowed
     * instead of being reported as a swipe, or by the first touch of a new gesture.
     */
    public boolean pinching;
    public ViewProvider host;

    public GestureDispatcher(Context ctx, ViewProvider viewProvider) {
        this.gestureDetector = new GestureDetector(ctx, new SimpleGestureListener());
        this.scaleDetector = new ScaleDetector(ctx);
        this.host = viewProvider;
    }

    @Override
    public void handleTouchEvent(MotionEvent motionEvent) {
        if (null == motionEvent) {
            return;
        }

        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared before the detectors see the down event, so a pinch that ended without a
            // fling does not swallow a later swipe.
            pinching = false;
        }

        gestureDetector.onTouchEvent(motionEvent);
        scaleDetector.onTouchEvent(motionEvent);
    }

    /*
        # ScaleListener - detecting zoom in out
        # duplex call 1) onScaleBegin    2) onScale       3) onScaleEnd
    */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Product of each per-step factor since onScaleBegin. For example, steps of 1.1 then 1.2
         * give 1.32, a zoom in, while 0.9 then 0.8 give 0.72, a zoom out.
         */
        public float scaleFactor;
        public ViewInfo startEvent;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (null == detector) {
                logger.log('w', "onScale - detector null aborting...");
                return true;
            }

            this.scaleFactor *= detector.getScaleFactor();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (null == detector) {
                logger.log('w', "onScaleBegin - detector null aborting...");
                return true;
            }

            // lastEvent was stored by ScaleDetector just before this callback ran, so it is the
            // event that started the scale.
            this.startEvent = GeneralUtils.cloneMotionEvent(((ScaleDetector) detector).lastEvent);
            this.scaleFactor = 1;
            pinching = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (null == detector) {
                logger.log('w', "onScaleEnd - detector null aborting...");
                return;
            }

            boolean samePointerCount;
            ViewInfo startTouch = this.startEvent;
            ViewInfo endTouch = GeneralUtils.cloneMotionEvent(((ScaleDetector) detector).lastEvent);
            this.startEvent = null;

            // The ViewInfo values are cast to TouchRecord here, so cloneMotionEvent must produce
            // that type. If a finger was added or lifted during the gesture, for example 2
            // pointers at start and 3 at end, nothing is dispatched and pinching stays set.
            samePointerCount = ((TouchRecord) startTouch).pointerCount == ((TouchRecord) endTouch).pointerCount;
            if (!samePointerCount) {
                return;
            }

            // A factor above 1 is zoom in. Exactly 1, with no change since onScaleBegin,
            // counts as zoom out.
            if (scaleFactor > 1) {
                if (logger.isEnabled()) {
                    logger.log('d', "Zoom In Detected at %d", System.currentTimeMillis());
                }
                dispatchEventPair(startTouch, endTouch, UiEventType.ZoomIn, host.getContentView());
            } else {
                if (logger.isEnabled()) {
                    logger.log('d', "Zoom Out Detected at %d", System.currentTimeMillis());
                }
                dispatchEventPair(startTouch, endTouch, UiEventType.ZoomOut, host.getContentView());
            }

            this.scaleFactor = 0;
        }

    }

    public class ScaleDetector extends ScaleGestureDetector {

        /**
         * The event currently being passed to the detector; the scale listener reads it during its
         * callbacks.
         */
        public MotionEvent lastEvent;

        public ScaleDetector(Context context) {
            super(context, new ScaleListener());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Stored before super.onTouchEvent because that call is what triggers onScaleBegin and
            // onScaleEnd.
            this.lastEvent = event;
            return super.onTouchEvent(event);
        }
    }

    public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (null == e) {
                logger.log('w', "Tap event contain null motion event aborting...");
                return true;
            }
            if (logger.isEnabled())
                logger.log('i', "event of type %s recognized by event Detector %d", "tap", this.hashCode());
            dispatchEvent(GeneralUtils.cloneMotionEvent(e), UiEventType.Tap, host.getContentView());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (null == e) {
                logger.log('w', "Long press event contain null motion event aborting...");
            }
            if (logger.isEnabled()) {
                logger.log('i', "Long press");
            }

            dispatchEvent(GeneralUtils.cloneMotionEvent(e), UiEventType.LongPress, host.getContentView());
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (null == e1 || null == e2) {
                logger.log('w', "motion events object are null ignoring event...");
                return true;
            }

            if (logger.isEnabled()) {
                logger.log('i', "Swipe started at (%f, %f) velocityX : %f velocityY : %f", e1.getX(), e1.getY(), velocityX, velocityY);
            }

            // A fling that follows a pinch is consumed once: clearing the flag means only this one
            // fling is dropped.
            if (pinching) {
                logger.log('d', "NOT SWIPE - PINCH OR ZOOM !!!");
                pinching = false;
                return true;
            }

            dispatchEventPair(GeneralUtils.cloneMotionEvent(e1), GeneralUtils.cloneMotionEvent(e2), UiEventType.Swipe, host.getContentView());
            return true;
        }
    }

}
