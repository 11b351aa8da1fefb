/*
 * Colors the match score from red through yellow to green as an animation runs, and writes the
 * current value as a percentage.
 */
package app.viewprofile;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

/**
 * ValueAnimator listener outside of the Fragment.
 */
public class ProgressColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final ViewProfileFragment host;

    public ProgressColorUpdater(ViewProfileFragment host) {

        this.host = host;

    }



    @Override

    public void onAnimationUpdate(ValueAnimator animation) {

        int currentValue = (int) animation.getAnimatedValue();

        int color;

        int green, red;



        if (currentValue <= 40) {

            color = ViewProfileFragment.argbToHex(host, 227, 0, 0);

        } else if (currentValue <= 70) {

            // Green rises from 0 at 40 to 227 at 70; for 55 the ratio is 0.15 / 0.30 = 0.5, giving
            // green 113 while red stays at 227.
            double ratio = (currentValue * 0.01 - 0.40) / 0.30;

            green = (int) (227 * ratio);

            red = 227;

            color = ViewProfileFragment.argbToHex(host, red, green, 0);

        } else {

            // Red falls from 227 at 70 to 0 at 100; for 85 the ratio is 0.5 and red becomes 113.
            double ratio = (currentValue * 0.01 - 0.70) / 0.30;

            red = (int) (227 - 227 * ratio);

            color = ViewProfileFragment.argbToHex(host, red, 227, 0);

        }



        host.matchScoreText.setTextColor(color);

        host.matchScoreDescText.setTextColor(color);

        host.matchScoreText.setText(currentValue + "%");

        // SRC_IN tints the progress drawable's visible pixels with the same color used for both
        // texts.
        host.matchScoreProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

    }

}
