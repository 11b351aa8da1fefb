/*
 * Abstract binding base that stores three CustomTextViews, an EditText and a TextInputLayout as
 * public fields. It also declares a bindable LoginRequestHandler, set through the abstract
 * setHandler. The constructor takes eight views in a fixed order, so a subclass can pass them
 * straight from its mapped bindings array.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.login2.LoginRequestHandler;

import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBaseBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView labelView;

    @NonNull
    public final CustomTextView subtitleView;

    @NonNull
    public final CustomTextView captionView;
    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;
    @Bindable
    public LoginRequestHandler mHandler;
    public LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomTextView labelView
            , ImageView imgLogo
            , CustomTextView subtitleView
            , ConstraintLayout mainLayout
            , CustomTextView tvForgotpwdMsg
            , CustomTextView labelInputView
            , EditText inputField
            , TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        // captionView is filled from the labelInputView argument, the sixth view in the parameter
        // list.
        this.captionView = labelInputView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }
    public abstract void setHandler(@Nullable LoginRequestHandler viewModel);
}
