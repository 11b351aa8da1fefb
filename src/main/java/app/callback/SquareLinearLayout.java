package app.callback;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose measured size is set straight from the incoming specs after normal
 * measuring.
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the super call before the size is overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the raw measure specs as the measured size.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
