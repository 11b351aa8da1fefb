/*
 * Custom view that draws one circle centered in its bounds with a single Paint, either filled or
 * outlined, in red by default. The radius, color and strokeWidth fields feed both onDraw and
 * onMeasure, and setColor and setRadius change state and then call invalidate to redraw. When the
 * parent does not fix a size, the view asks for enough room for the diameter, the padding and the
 * stroke.
 */
package app.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleView extends View {

    public static final int DEFAULT_COLOR = Color.parseColor("#FF0000");

    public Paint paint;
    public float radius;
    public float strokeWidth = 3f;
    public int color = DEFAULT_COLOR;
    public boolean filled = true;

    public CircleView(Context context) {
        super(context, null, -1);
        // The paint takes the field defaults here: a 3px stroke, red and FILL.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);
        if (filled) paint.setStyle(Paint.Style.FILL);
        else paint.setStyle(Paint.Style.STROKE);
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The centre comes from halving width and height with a shift, and the radius is cut by
        // the full stroke width. With the default radius of 0 the drawn radius is -3, and Canvas
        // draws nothing for a radius at or below zero.
        canvas.drawCircle(
                getWidth() >> 1,
                getHeight() >> 1,
                radius - strokeWidth, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        if (modeWidth != MeasureSpec.EXACTLY) {
            // Example: radius 20, stroke 3 and no padding give 40 + 6 = 46. AT_MOST caps this at
            // the spec size, and UNSPECIFIED takes it as is.
            int desiredWidth = (int) (radius * 2) +
                    getPaddingLeft() + getPaddingRight() + (int) (strokeWidth * 2);
            if (modeWidth == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(desiredWidth, measuredWidth);
            } else {
                measuredWidth = desiredWidth;
            }
        }

        if (modeHeight != MeasureSpec.EXACTLY) {
            int desiredHeight = (int) (radius * 2) +
                    getPaddingTop() + getPaddingBottom() + (int) (strokeWidth * 2);
            if (modeHeight == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(desiredHeight, measuredHeight);
            } else measuredHeight = desiredHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
