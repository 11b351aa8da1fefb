package app.core;

import com.palmatrimony.R;

/**
 * Styleable attribute sets of the app's own views, read with obtainStyledAttributes.
 */
public final class StyleableAttrs {

    public static final int[] AnimatedDotsView = R.styleable.AnimatedDotsView;

    private StyleableAttrs() {
    }
}
