/*
 * Builds a horizontal row of CircleView dots and blinks them one after another, fading each from a
 * neutral color to a blinking color. The constructor reads the colors and dot count from XML
 * attributes and creates the dots. It then gives each dot an animator whose duration rises toward
 * the middle dot and falls again, and chains these animators into one AnimatorSet. startBlinking
 * plays that set.
 */
package com.brinora.helpers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.palmatrimony.R;

import app.core.StyleableAttrs;
import app.core.callback.AnimationSequenceListener;
import app.callback.CircleView;

public class AnimatedDotsView extends LinearLayout {
    public int dotCount;
    public float dotRadius;

    public AnimatorSet animatorSet;

    public CircleView[] dots;

    public boolean animating = false;

    public int blinkingColor;

    public int neutralColor;

    public final static int DEFAULT_BLINK_COLOR = Color.parseColor("#ec5858");
    public final static int DEFAULT_NEUTRAL_COLOR = Color.parseColor("#777777");

    public static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(0.5f);

    public AnimatedDotsView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        // Defaults apply first so they hold when attrs is null; the typed array values below
        // overwrite them.
        blinkingColor = DEFAULT_BLINK_COLOR;
        neutralColor = DEFAULT_NEUTRAL_COLOR;
        dotRadius = 12;


        inflate(context, R.layout.animated_dots, this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.AnimatedDotsView);
            try {
                dotRadius = typedArray.getDimensionPixelSize(3, 12);
                dotCount = typedArray.getInt(1, 5);

                blinkingColor = typedArray.getColor(0, DEFAULT_BLINK_COLOR);
                neutralColor = typedArray.getColor(2, DEFAULT_NEUTRAL_COLOR);
            } finally {
                // Recycling in finally releases the TypedArray even if a lookup throws.
                typedArray.recycle();
            }
        }

        setOrientation(LinearLayout.HORIZONTAL);

        // When attrs is null, dotCount is still 0 and this check throws; when inflated from XML,
        // the default count is 5.
        if (dotCount < 1 || dotCount > 10) {
            throw new IllegalArgumentException("The number of dot should be between [1, 10]");
        }

        dots = new CircleView[dotCount];

        Context appContext = getContext();
        // Replaces any radius read from the attributes, so every dot gets this resource dimension.
        dotRadius = appContext.getResources().getDimension(R.dimen._3sdp);
        // create neutral color dot and add them in the container
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new CircleView(appContext);
            dots[i].setRadius(dotRadius);
            dots[i].setColor(neutralColor);
            // Inserting at index 0 puts each new dot before the earlier ones, so dots[0] ends up
            // last in the row.
            addView(dots[i], 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // one animator per dot
        ObjectAnimator[] animators = new ObjectAnimator[dotCount];

        // for easy notation
        int h = dotCount >> 1;

        long delay = 100;

        /*
         * create animators separately for left part of the dots and then
         * right part, see code for detail:
         *
         * let dotCount = 5
         * in the first part 0, 1 are manipulated.
         * 2 is manipulated in the second part.
         * 3, 4 is manipulated in the third part.
         */
        for (int i = 0; i < h; i++) {
            // The value called delay is passed as the animator's duration. With 5 dots the
            // durations run 100, 200, 300, 200, 100 ms; with 4 dots they run 100, 200, 200, 100.
            animators[i] = createBlinkAnimator(dots[i], delay);

            delay += 100;
        }

        // if dotCount is odd, add central dot animation
        if (dotCount % 2 == 1) {
            animators[h] = createBlinkAnimator(dots[h], delay);
            h++;
        }

        for (int i = h; i < dotCount; i++) {
            // Decrementing before use mirrors the left half: for 5 dots, delay is 300 on entry and
            // drops to 200, then 100.
            delay -= 100;
            animators[i] = createBlinkAnimator(dots[i], delay);
        }

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        // An interpolator set on the AnimatorSet applies to every child animator, replacing the
        // 0.5 factor given in createBlinkAnimator.
        set.setInterpolator(new AccelerateInterpolator(2));
        set.addListener(new AnimationSequenceListener(this, set));

        animatorSet = set;
    }

    /**
     * Animates the dot's color property from neutral to blinking through ArgbEvaluator, so
     * CircleView needs a setColor(int) setter. A repeat count of 1 plays the fade twice.
     * onAnimationEnd sets the dot back to neutral because the last frame shows the blinking color.
     */
    public final ObjectAnimator createBlinkAnimator(final CircleView dot, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofObject(dot, "color"
                , new ArgbEvaluator()
                , neutralColor
                , blinkingColor);


        animator.setDuration(delay);
        animator.setRepeatCount(1);
        animator.setInterpolator(ACCELERATE_INTERPOLATOR);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dot.setColor(neutralColor);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animator;
    }

    /**
     * animatorSet is built in the constructor; each call plays the whole sequence from the first
     * animator.
     */
    public void startBlinking() {
        animating = false;
        animatorSet.start();
    }

    public int getBlinkingColor() {
        return blinkingColor;
    }

    public int getDotCount() {
        return dotCount;
    }

    public float getDotRadius() {
        return dotRadius;
    }

    public int getNeutralColor() {
        return neutralColor;
    }
}
