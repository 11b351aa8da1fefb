package app.core.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.brinora.helpers.AnimatedDotsView;

/**
 * Keeps an AnimatedDotsView blinking: when its sequence ends it starts it again while the view is
 * still on screen, and keeps the view's animating flag in step.
 */
public class AnimationSequenceListener extends AnimatorListenerAdapter {

    private final AnimatedDotsView view;
    private final AnimatorSet set;

    public AnimationSequenceListener(AnimatedDotsView view, AnimatorSet set) {
        this.view = view;
        this.set = set;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animating = false;
        if (view.isAttachedToWindow() && view.isShown()) {
            set.start();
        }
    }
}
