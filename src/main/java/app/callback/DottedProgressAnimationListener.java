/*
 * Moves the selected dot of a HorizontalDottedProgress forward each time the animation repeats,
 * and ignores start and end.
 */
package app.callback;

import android.view.animation.Animation;

import com.brinora.helpers.HorizontalDottedProgress;

public class DottedProgressAnimationListener implements Animation.AnimationListener {
    public final HorizontalDottedProgress progress;

    public DottedProgressAnimationListener(HorizontalDottedProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        progress.selectedIndex = progress.selectedIndex + 1;
        // The index wraps only when it equals dotCount exactly, so with dotCount 3 it cycles 0, 1,
        // 2, 0.
        if (progress.selectedIndex == progress.dotCount) {
            progress.selectedIndex = 0;
        }
    }
}
