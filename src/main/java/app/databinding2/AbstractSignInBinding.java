/*
 * Exposes the views of a single-input sign-in form as public final fields, plus an
 * EditProfileSaver presenter that a concrete binding stores through setPresenter.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.EditProfileSaver;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;

public abstract class AbstractSignInBinding extends ViewDataBinding {
    /**
     * Null until setPresenter runs.
     */
    public EditProfileSaver presenter;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final CustomTextView forgotText;

    @NonNull
    public final CustomTextView helpText;

    @NonNull
    public final CustomEditText inputEdit;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final CustomButton loginButton;

    @NonNull
    public final CustomTextView titleText;

    /**
     * Several fields get a different name than their parameter: closeIv becomes logoImage,
     * termsConditions becomes helpText, viewContact becomes formLayout, backIv becomes backImage
     * and txtCommon becomes inputEdit.
     */
    public AbstractSignInBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, CustomButton loginButton, CustomTextView tvTitle, CustomEditText txtCommon, LinearLayout viewContact, ImageView backIv, CustomTextView termsConditions, CustomTextView forgotPwdLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backIv;
        this.forgotText = forgotPwdLabel;
        this.helpText = termsConditions;
        this.inputEdit = txtCommon;
        this.formLayout = viewContact;
        this.logoImage = closeIv;
        this.loginButton = loginButton;
        this.titleText = tvTitle;
    }

    /**
     * Implementations receive the presenter, which may be null.
     */
    public abstract void setPresenter(@Nullable EditProfileSaver editProfileSaver);
}
