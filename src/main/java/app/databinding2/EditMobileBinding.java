/*
 * Holds the views of a mobile-number editing screen and the ViewResultForwarder that receives
 * their clicks. The constructor stores each view under a field name that can differ from its
 * parameter name; for example, etCountryId becomes emailEditText, so code should use the fields.
 * setActions is abstract. EditMobileBindingImpl implements it by storing the forwarder in
 * mActions, and getActions returns that same reference.
 */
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

public abstract class EditMobileBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final CustomEditText mobileEditText;
    @NonNull
    public final CustomEditText parentContactEditText;
    @NonNull
    public final FrameLayout rightSlidingFrame;
    @NonNull
    public final CustomEditText emailEditText;
    @NonNull
    public final CustomEditText confirmMobileEditText;
    @NonNull
    public final ImageView ivSendOTP;
    @NonNull
    public final ImageView ivSkip;
    @NonNull
    public final LinearLayout parentContactLayout;
    @NonNull
    public final CustomTextView parentContactLabel;

    /**
     * In EditMobileBindingImpl this is read when a click happens, so replacing it redirects later
     * clicks without a rebind. While it is null, clicks do nothing.
     */
    public ViewResultForwarder mActions;

    /**
     * Parameters bind by position, and the body renames some of them; for example, etMobileNumber2
     * is stored as confirmMobileEditText.
     */
    public EditMobileBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, DrawerLayout drawerLayout, CustomEditText editMobileEditText, CustomEditText editParentContactnumber, FrameLayout editmobileRightSlidingFrameLayout, CustomEditText etCountryId, CustomEditText etMobileNumber2, ImageView ivSendOTP, ImageView ivSkip, LinearLayout llParentContact, CustomTextView tvParentContactlbl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.drawerLayout = drawerLayout;
        this.mobileEditText = editMobileEditText;
        this.parentContactEditText = editParentContactnumber;
        this.rightSlidingFrame = editmobileRightSlidingFrameLayout;
        this.emailEditText = etCountryId;
        this.confirmMobileEditText = etMobileNumber2;
        this.ivSendOTP = ivSendOTP;
        this.ivSkip = ivSkip;
        this.parentContactLayout = llParentContact;
        this.parentContactLabel = tvParentContactlbl;
    }

    public abstract void setActions(@Nullable ViewResultForwarder actions);

    /**
     * Returns null until a forwarder has been set.
     */
    @Nullable
    public ViewResultForwarder getActions() {
        return mActions;
    }
}
