/*
 * Abstract binding base that keeps three CustomTextViews as public fields and declares a bindable
 * StringCallback variable with an abstract setter, setViewModel. Subclasses pass the views in the
 * constructor's order and implement the setter.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;

import com.brinora.helpers.CustomTextView;

public abstract class RegistrationTitleBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView newRegDesc;
    @NonNull
    public final CustomTextView newRegTitle;
    @NonNull
    public final CustomTextView newRegVerifyOtp;
    @Bindable
    public StringCallback mViewModel;

    public RegistrationTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomTextView newRegDesc
            , CustomTextView newRegTitle
            , CustomTextView newRegVerifyOtp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newRegDesc = newRegDesc;
        this.newRegTitle = newRegTitle;
        this.newRegVerifyOtp = newRegVerifyOtp;
    }
    public abstract void setViewModel(@Nullable StringCallback viewModel);
}
