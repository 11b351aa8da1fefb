/*
 * Shows a ProfileInfoModel in two text views: the primary line combines a fixed helpline prefix
 * with HOTLINE and is hidden when HOTLINE is null, and the secondary line combines
 * COOKIEINFO.MEMBERSHIPNAME with a fixed suffix. setProfileInfo marks the model dirty and requests
 * a rebind, and executeBindings reads the model's plain fields once per pass. With no observed
 * fields, later changes inside the model show only after another setProfileInfo or invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.helpers.ViewHelper;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.palmatrimony.R;

public class ProfileInfoBindingImpl extends ProfileInfoBinding {

    /**
     * Maps hotlineLogo and view2 to slots 3 and 4 of the five-slot bindings array; slots 0 to 2
     * come from mapBindings without this map.
     */
    public static final SparseIntArray sViewIds;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // number of observed fields
    private static final int NUM_BOUND_FIELDS = 0;

    // static view id data
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.hotlineLogo, 3);
        sViewIds.put(R.id.view2, 4);
    }

    // bit 0: profile info, bit 1: full rebind
    public long mDirtyFlags = -1L;

    public ProfileInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private ProfileInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position, hotlineLogo is slot 3, textPrimary slot 2, textSecondary slot 1 and view2
        // slot 4.
        super(bindingComponent, root, NUM_BOUND_FIELDS
                , (android.widget.ImageView) bindings[3]
                , (com.brinora.helpers.CustomTextView) bindings[2]
                , (com.brinora.helpers.CustomTextView) bindings[1]
                , (android.view.View) bindings[4]
        );
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 0x2, so the first pass fills both texts even before a model is set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once; both bits share mask 0x3, so any change recomputes all three
        // outputs.
        com.brinora.data.model.ProfileInfoModel profileInfo = mProfileInfo;
        java.lang.String profileInfoCOOKIEINFOMEMBERSHIPNAMEProfileInfoHOTLINE = null;
        java.lang.String profileInfoHOTLINECOOKIEINFOMEMBERSHIPNAME = null;
        java.lang.String profileInfoHOTLINE = null;
        com.brinora.data.model.ProfileInfoModel.COOKIEINFO profileInfoCOOKIEINFO = null;
        java.lang.String profileInfoCOOKIEINFOMEMBERSHIPNAME = null;
        boolean profileInfoHOTLINEUtilityViewHelperCallsUtility = false;
        int profileInfoHOTLINEUtilityViewHelperCallsUtilityInt8 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves HOTLINE and COOKIEINFO null, which hides textPrimary and
                // passes a null membership name to concatStrings.
                if (profileInfo != null) {
                    // read profileInfo.HOTLINE
                    profileInfoHOTLINE = profileInfo.HOTLINE;
                    // read profileInfo.COOKIEINFO
                    profileInfoCOOKIEINFO = profileInfo.COOKIEINFO;
                }
                // read ("Your Helpline : ") + (profileInfo.HOTLINE)
                profileInfoHOTLINECOOKIEINFOMEMBERSHIPNAME = ViewHelper.concatStrings("Your Helpline : ", profileInfoHOTLINE);
                // read profileInfo.HOTLINE == null
                profileInfoHOTLINEUtilityViewHelperCallsUtility = (profileInfoHOTLINE) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(profileInfoHOTLINEUtilityViewHelperCallsUtility) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    if (profileInfoCOOKIEINFO != null) {
                        // read profileInfo.COOKIEINFO.MEMBERSHIPNAME
                        profileInfoCOOKIEINFOMEMBERSHIPNAME = profileInfoCOOKIEINFO.MEMBERSHIPNAME;
                    }
                // read profileInfo.HOTLINE == null ? View.GONE : View.VISIBLE
                profileInfoHOTLINEUtilityViewHelperCallsUtilityInt8 = ((profileInfoHOTLINEUtilityViewHelperCallsUtility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (profileInfo.COOKIEINFO.MEMBERSHIPNAME) + (" Member")
                profileInfoCOOKIEINFOMEMBERSHIPNAMEProfileInfoHOTLINE = ViewHelper.concatStrings(profileInfoCOOKIEINFOMEMBERSHIPNAME, " Member");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textPrimary, profileInfoHOTLINECOOKIEINFOMEMBERSHIPNAME);
            // Hidden with GONE when HOTLINE was null, VISIBLE otherwise; the text is still set in
            // both cases.
            this.textPrimary.setVisibility(profileInfoHOTLINEUtilityViewHelperCallsUtilityInt8);
            TextViewBindingAdapter.setText(this.textSecondary, profileInfoCOOKIEINFOMEMBERSHIPNAMEProfileInfoHOTLINE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, and after each setProfileInfo until the
        // next one.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProfileInfo(com.brinora.data.model.ProfileInfoModel ProfileInfo) {
        this.mProfileInfo = ProfileInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 2 to this binding's listeners before the rebind that consumes bit
        // 0x1.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of the model is observed, so edits to it after setProfileInfo trigger nothing
        // here.
        return false;
    }
}
