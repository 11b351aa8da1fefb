package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.forward.ViewResultForwarder;

import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the edit-mobile screen. The mActions field receives view clicks from the subclass
 * and may be null.
 */
public abstract class EditMobileBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final CustomEditText editMobileEditText;
    @NonNull
    public final CustomEditText editParentContactnumber;
    @NonNull
    public final FrameLayout editmobileRightSlidingFrameLayout;
    @NonNull
    public final CustomEditText etCountryId;
    @NonNull
    public final CustomEditText etMobileNumber2;
    @NonNull
    public final ImageView ivSendOTP;
    @NonNull
    public final ImageView ivSkip;
    @NonNull
    public final LinearLayout llParentContact;
    @NonNull
    public final CustomTextView tvParentContactlbl;

    /**
     * Set through setActions; when it is null, clicks on bound views do nothing.
     */
    public ViewResultForwarder mActions;

    /**
     * Argument order must match the casts in EditMobileBindingImpl, which map each view to its
     * slot in the bindings array.
     */
    public EditMobileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, DrawerLayout drawerLayout, CustomEditText editMobileEditText, CustomEditText editParentContactnumber, FrameLayout editmobileRightSlidingFrameLayout, CustomEditText etCountryId, CustomEditText etMobileNumber2, ImageView ivSendOTP, ImageView ivSkip, LinearLayout llParentContact, CustomTextView tvParentContactlbl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.drawerLayout = drawerLayout;
        this.editMobileEditText = editMobileEditText;
        this.editParentContactnumber = editParentContactnumber;
        this.editmobileRightSlidingFrameLayout = editmobileRightSlidingFrameLayout;
        this.etCountryId = etCountryId;
        this.etMobileNumber2 = etMobileNumber2;
        this.ivSendOTP = ivSendOTP;
        this.ivSkip = ivSkip;
        this.llParentContact = llParentContact;
        this.tvParentContactlbl = tvParentContactlbl;
    }

    /**
     * Null is allowed; each click handler checks for null before forwarding.
     */
    public abstract void setActions(@Nullable ViewResultForwarder actions);
}
