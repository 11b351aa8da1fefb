/*
 * Abstract binding base that takes a CustomTextView along with the binding component, root and
 * field count. Only the last three reach ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;

public abstract class BenefitBinding extends ViewDataBinding {

    public BenefitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomTextView txtBenefit) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
