/*
 * Base binding for a login OTP screen that holds its app bar, drawer, six OTP inputs, phone, email
 * and password inputs with their TextInputLayouts, action texts and a progress container as final
 * fields. A subclass maps the layout and passes the views in positionally. It also implements
 * setViewModel for attaching a LoginOTPViewModel, and the mutable viewModel field is the slot for
 * that model.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.brinora.viewmodel.login.LoginOTPViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractLoginOtpBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final DrawerLayout drawerLayout;

    public final CustomTextView titleText;

    /**
     * The six OTP fields are assigned in argument order, one through six, so the order of the
     * constructor arguments decides which view each ordinal field refers to.
     */
    public final CustomEditText otpFieldOne;

    public final CustomEditText otpFieldTwo;

    public final CustomEditText otpFieldThree;

    public final CustomEditText otpFieldFour;

    public final CustomEditText otpFieldFive;

    public final CustomEditText otpFieldSix;

    public final CustomTextView resendText;

    public final EditText phoneEditText;

    public final TextInputLayout phoneLayout;

    public final EditText emailEditText;

    public final TextInputLayout emailLayout;

    public final FrameLayout progressContainer;

    public final CustomTextView helpText;

    public final ConstraintLayout contentLayout;

    public final CustomTextView submitText;

    public final CustomTextView cancelText;

    public final CustomEditText passwordEditText;

    public final TextInputLayout passwordLayout;

    /**
     * Not final, unlike the view fields: it is meant to change after construction and holds null
     * until a model is attached.
     */
    public LoginOTPViewModel viewModel;

    /**
     * Arguments are positional; the parameter named CustomTextView shadows its type name inside
     * this constructor, and its value ends up in titleText.
     */
    public AbstractLoginOtpBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout layout, DrawerLayout drawerLayout,
                                      CustomTextView CustomTextView, CustomEditText oneEditText, CustomEditText twoEditText,
                                      CustomEditText threeEditText, CustomEditText fourEditText, CustomEditText fiveEditText,
                                      CustomEditText sixEditText, CustomTextView txtResend, EditText phoneEditText, TextInputLayout phoneLayout,
                                      EditText emailEditText, TextInputLayout emailLayout, FrameLayout frameContainer, CustomTextView helpText, ConstraintLayout
                                              contentLayout, CustomTextView submitText, CustomTextView cancelText, Toolbar toolbar, CustomEditText passwordEditText,
                                      TextInputLayout passwordLayout) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = layout;
        this.drawerLayout = drawerLayout;
        this.titleText = CustomTextView;
        this.otpFieldOne = oneEditText;
        this.otpFieldTwo = twoEditText;
        this.otpFieldThree = threeEditText;
        this.otpFieldFour = fourEditText;
        this.otpFieldFive = fiveEditText;
        this.otpFieldSix = sixEditText;
        this.resendText = txtResend;
        this.phoneEditText = phoneEditText;
        this.phoneLayout = phoneLayout;
        this.emailEditText = emailEditText;
        this.emailLayout = emailLayout;
        this.progressContainer = frameContainer;
        this.helpText = helpText;
        this.contentLayout = contentLayout;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
    }

    /**
     * Concrete bindings implement this; the sibling setters in this package store the value, set a
     * dirty bit and request a rebind.
     */
    public abstract void setViewModel(LoginOTPViewModel loginOTPViewModel);
}
