/*
 * Holds the views of a password-change form as public final fields, along with a
 * LoginRequestHandler reference. A concrete subclass maps the inflated layout into view objects
 * and passes them to this constructor. The subclass also implements setHandler, which stores the
 * handler and schedules a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.login2.LoginRequestHandler;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AbstractChangePasswordBinding extends ViewDataBinding {
    /**
     * Assigned only through setHandler in the subclass and read when a tap arrives, so it stays
     * null until a handler is supplied.
     */
    public LoginRequestHandler handler;

    @NonNull
    public final CustomButton submitButton;

    @NonNull
    public final EditText confirmPwdEdit;

    @NonNull
    public final TextInputLayout confirmPwdLayout;

    @NonNull
    public final EditText newPwdEdit;

    @NonNull
    public final TextInputLayout newPwdLayout;

    @NonNull
    public final CustomTextView titleText;

    public AbstractChangePasswordBinding(Object bindingComponent,
                                         View root,
                                         int localFieldCount,
                                         CustomButton changePwdSubmit,
                                         ImageView imgLogo,
                                         ConstraintLayout mainLayout,
                                         View toolbar,
                                         CustomTextView tvTitle,
                                         EditText txtConfirmPwd,
                                         TextInputLayout txtConfirmPwdLayout,
                                         EditText txtNewPwd,
                                         TextInputLayout txtNewPwdLayout) {
        // ViewDataBinding keeps the root view and uses localFieldCount to size its tracking of
        // observable fields; ChangePasswordBinding passes 0 because it observes none.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = changePwdSubmit;
        this.titleText = tvTitle;
        this.confirmPwdEdit = txtConfirmPwd;
        this.confirmPwdLayout = txtConfirmPwdLayout;
        this.newPwdEdit = txtNewPwd;
        this.newPwdLayout = txtNewPwdLayout;
    }

    /**
     * Implementations store the handler, set the handler-changed dirty bit and request a rebind;
     * null is accepted and makes taps do nothing.
     */
    public abstract void setHandler(@Nullable LoginRequestHandler loginRequestHandler);
}
