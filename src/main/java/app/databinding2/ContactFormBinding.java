/*
 * Declares the view fields of a contact form binding and the view-model slot that a concrete
 * subclass fills in. The constructor passes the binding component, root and observable-field count
 * to ViewDataBinding, and it stores twelve of the views it receives as public final fields.
 * Callers reach the form's inputs through those fields. setViewModel is left abstract, so each
 * subclass decides how the LoginRequestHandler is stored and bound.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.login2.LoginRequestHandler;

import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ContactFormBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCloseTop;
    @NonNull
    public final CustomEditText nameOther1Edittext;
    @NonNull
    public final TextInputLayout nameOther1Til;
    @NonNull
    public final CustomEditText nameOther2Edittext;
    @NonNull
    public final TextInputLayout nameOther2Til;
    @NonNull
    public final TextInputLayout nameOther3Til;
    @NonNull
    public final CustomEditText nameOther3Edittext;
    @NonNull
    public final CustomTextView tvContactType;
    @NonNull
    public final CustomTextView tvFour;
    @NonNull
    public final CustomTextView tvKinship;
    @NonNull
    public final CustomTextView tvNameOne;
    @NonNull
    public final CustomTextView tvTwo;

    /**
     * Starts null, and this class never assigns it.
     */
    public LoginRequestHandler mViewModel;

    /**
     * Views are matched by position, so a subclass must pass them in exactly this order. Swapping
     * two views of the same type, such as two CustomEditText fields, would compile and bind the
     * wrong view.
     */
    public ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount, View appbar, ImageView ivCloseMainScreen, ConstraintLayout laySlideheader, CustomTextView tvContactType, ConstraintLayout relMain, ImageView ivCloseTop, CustomTextView tvNameOne, CustomTextView tvKinship, CustomTextView tvTwo, CustomTextView tvFour, CustomEditText nameOther1Edittext, TextInputLayout nameOther1Til, CustomEditText nameOther2Edittext, TextInputLayout nameOther2Til, CustomEditText nameOther3Edittext, TextInputLayout nameOther3Til) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCloseTop = ivCloseTop;
        this.nameOther1Edittext = nameOther1Edittext;
        this.nameOther1Til = nameOther1Til;
        this.nameOther2Edittext = nameOther2Edittext;
        this.nameOther2Til = nameOther2Til;
        this.nameOther3Til = nameOther3Til;
        this.nameOther3Edittext = nameOther3Edittext;
        this.tvContactType = tvContactType;
        this.tvFour = tvFour;
        this.tvKinship = tvKinship;
        this.tvNameOne = tvNameOne;
        this.tvTwo = tvTwo;
    }

    public abstract void setViewModel(@Nullable LoginRequestHandler viewModel);
}
