package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a screen holding four included trust-card bindings.
 */
public abstract class AbstractFourSectionBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final View divider;

    public final ConstraintLayout rootLayout;

    public final TrustCardBindingBase itemOne;

    public final TrustCardBindingBase itemTwo;

    public final TrustCardBindingBase itemThree;

    public final TrustCardBindingBase itemFour;

    public final FrameLayout frameContainer;

    public final ImageView imageViewTwo;

    public final TextView textView;

    /**
     * The scrollView and horizontalScrollView arguments are accepted but not stored.
     */
    public AbstractFourSectionBinding(Object bindingComponent, View root, int localFieldCount,
                                         ImageView tabView, View dividerView, ConstraintLayout constraintLayout,
                                         TrustCardBindingBase oneLayout, TrustCardBindingBase twoLayout, TrustCardBindingBase threeLayout, TrustCardBindingBase fourLayout,
                                         FrameLayout frameLayout, ScrollView scrollView, View horizontalScrollView, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = tabView;
        this.divider = dividerView;
        this.rootLayout = constraintLayout;
        this.itemOne = oneLayout;
        // Each included card is linked back to this parent binding when present; a null card is
        // skipped rather than failing.
        if (oneLayout != null)
            setContainedBinding(oneLayout);
        this.itemTwo = twoLayout;
        if (twoLayout != null)
            setContainedBinding(twoLayout);
        this.itemThree = threeLayout;
        if (threeLayout != null)
            setContainedBinding(threeLayout);
        this.itemFour = fourLayout;
        if (fourLayout != null)
            setContainedBinding(fourLayout);
        this.frameContainer = frameLayout;
        this.imageViewTwo = imageView;
        this.textView = textView;
    }

}
