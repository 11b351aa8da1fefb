/*
 * Base binding for a trust-level screen that stores its views and four nested trust-card bindings
 * as final fields, with no bound expressions of its own. Callers pass the views positionally, so
 * the constructor's argument order has to match how they were mapped from the layout. Each nested
 * card is attached to this binding as it is stored, and the other views are plain references.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFourSectionBinding extends ViewDataBinding {

    public final ImageView btnLearnMore;

    public final View layNetworkError;

    public final ConstraintLayout layoutTrustLevel;

    public final TrustCardBindingBase layoutContact;

    public final TrustCardBindingBase layoutIdentity;

    public final TrustCardBindingBase layoutProfessional;

    public final TrustCardBindingBase layoutProfile;

    public final FrameLayout progressLayout;

    public final ImageView ivTrustLevel;

    public final TextView tvTrustLevel;

    public AbstractFourSectionBinding(Object bindingComponent, View root, int localFieldCount,
                                         ImageView tabView, View dividerView, ConstraintLayout constraintLayout,
                                         TrustCardBindingBase oneLayout, TrustCardBindingBase twoLayout, TrustCardBindingBase threeLayout, TrustCardBindingBase fourLayout,
                                         FrameLayout frameLayout, ScrollView scrollView, View horizontalScrollView, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.btnLearnMore = tabView;
        this.layNetworkError = dividerView;
        this.layoutTrustLevel = constraintLayout;
        this.layoutContact = oneLayout;
        // setContainedBinding registers each card as contained in this binding; a null card, as
        // when its include is absent, is stored as null and not registered.
        if (oneLayout != null)
            setContainedBinding(oneLayout);
        this.layoutIdentity = twoLayout;
        if (twoLayout != null)
            setContainedBinding(twoLayout);
        this.layoutProfessional = threeLayout;
        if (threeLayout != null)
            setContainedBinding(threeLayout);
        this.layoutProfile = fourLayout;
        if (fourLayout != null)
            setContainedBinding(fourLayout);
        this.progressLayout = frameLayout;
        this.ivTrustLevel = imageView;
        this.tvTrustLevel = textView;
    }

}
