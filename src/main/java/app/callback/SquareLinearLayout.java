package app.callback;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose measured size is set straight from the sizes of the incoming specs after
 * normal measuring.
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the super call before the size is overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs' sizes, without their mode bits, are the measured size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
