/*
 * An indeterminate progress indicator that draws a row of white dots, with the dot at
 * selectedIndex drawn larger. Once attached to a window, it starts an endlessly repeating 100 ms
 * animation whose every frame invalidates the view, so onDraw runs again and again. The animation
 * listener gets this view.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import app.callback.DottedProgressAnimationListener;

public class HorizontalDottedProgress extends View
{
    public int inactiveRadius = 5;
    public int activeRadius = 8;
    public int dotCount = 15;
    /**
     * Within this class the value is only read; a dot is drawn at the active size only when its
     * index matches.
     */
    public int selectedIndex;

    public HorizontalDottedProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Each repeat of this animation reaches the listener, and each frame ends in
        // applyTransformation.
        Animation anim = new DotAnimation();
        anim.setDuration(100);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new DottedProgressAnimationListener(this));

        startAnimation(anim);
    }


    public class DotAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Forces a redraw on every animation frame so that changes to selectedIndex show up.
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int i = 0;
        int initialX = 0;
        // Centring the dots at activeRadius fits them in the measured height of activeRadius * 2
        // (16 px).
        int y = activeRadius;
        int space = 10;

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));

        while(i < dotCount) {
            if(i == selectedIndex) {
                // Dot i is centred at x = 10 + 20 * i, so the 15 dots fall at 10, 30, ..., 290.
                canvas.drawCircle(initialX + space, y, activeRadius, paint);
            } else {
                canvas.drawCircle(initialX + space, y, inactiveRadius, paint);
            }
            initialX = initialX + (space * 2);
            i++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w;
        int mMeasuredWidth = 0;
        int mMeasuredHeight = activeRadius*2;

        // The size is fixed at 135 by 16 pixels whatever the parent offers, overriding the result
        // of super.onMeasure.
        w = 135;
        mMeasuredWidth = Math.max(w, mMeasuredWidth);

        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }
}
