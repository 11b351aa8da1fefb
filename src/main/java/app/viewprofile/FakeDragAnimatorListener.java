/*
 * Turns an integer animation into step-by-step fake drags of host.viewPager, mirrored when reverse
 * is set.
 */
package app.viewprofile;

import android.animation.ValueAnimator;

import com.brinora.utils.ExceptionTrack;

public class FakeDragAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ViewProfileFragment host;
    private final boolean reverse;
    /**
     * Starts at 0, so values 0, 30 and 75 drag by 0, 30, then 45 pixels; the running value lives
     * in the instance, so each instance serves one animation run.
     */
    private int lastValue;

    public FakeDragAnimatorListener(ViewProfileFragment host, boolean reverse) {
        this.host = host;
        this.reverse = reverse;
        this.lastValue = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            int newValue = (int) animation.getAnimatedValue();
            int deltaX = newValue - lastValue;
            lastValue = newValue;
            host.viewPager.fakeDragBy(deltaX * (reverse ? -1 : 1));
        } catch (Exception e) {
            // Any failure, such as a non-Integer animated value, is logged and only that frame is
            // skipped.
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
