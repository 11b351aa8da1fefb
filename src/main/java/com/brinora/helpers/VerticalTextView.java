/*
 * A TextView that draws its text rotated a quarter turn. Measuring swaps width and height, and
 * drawing rotates the canvas. Bottom vertical gravity picks a clockwise turn, any other gravity a
 * counter-clockwise one.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    public final boolean bottomGravity;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Bottom gravity is turned into top so that, once rotated, the text lines up with the
        // correct edge.
        int gravity = getGravity();
        if (Gravity.isVertical(gravity)
            && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) |
                Gravity.TOP);
            bottomGravity = true;
        } else {
            bottomGravity = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();

        if (bottomGravity) {
            // Moving the origin to the right edge and turning 90 degrees clockwise makes the text
            // read from top to bottom.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            // Moving the origin to the bottom and turning -90 degrees makes the text read from
            // bottom to top.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, as if the text were horizontal, then swaps the measured
        // size back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

}
