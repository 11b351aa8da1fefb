/*
 * Binds the profile-editing layout, whose root is a DrawerLayout, to an EditProfileNewViewModel
 * and routes one click to it. The constructor maps thirty-seven view slots, passes thirty-six of
 * them to EditProfileBinding, creates one IndexedClickListener and calls invalidateAll. The
 * resulting flag 0x2 makes executeBindings attach that listener to editBack. A click then calls
 * the view model's onAboutMeClicked, which looks up the model at click time, so setViewModel needs
 * no rebind to take effect.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.otp.ui.IndexedClickListener;

import com.palmatrimony.R;

public class EditProfileBindingImpl extends EditProfileBinding implements IndexedClickListener.ClickHandler {

    /**
     * Ids listed here fill slots 3 to 36. Slots 0 to 2 (the DrawerLayout root, a FrameLayout and
     * editBack) are located by layout tags, and those three are the views whose tags are cleared
     * below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photoadded, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.ivContentPhotoLayout, 6);
        sViewsWithIds.put(R.id.ivContentName, 7);
        sViewsWithIds.put(R.id.viewProfileScrollView, 8);
        sViewsWithIds.put(R.id.edit_premium, 9);
        sViewsWithIds.put(R.id.edit_matriid, 10);
        sViewsWithIds.put(R.id.edit_photocount, 11);
        sViewsWithIds.put(R.id.edit_memname, 12);
        sViewsWithIds.put(R.id.pbProfileCompletion, 13);
        sViewsWithIds.put(R.id.edit_pcpercentage, 14);
        sViewsWithIds.put(R.id.moreabtme_title, 15);
        sViewsWithIds.put(R.id.abtmedesc, 16);
        sViewsWithIds.put(R.id.tittle_basic_detail, 17);
        sViewsWithIds.put(R.id.basicdetail_dynamicinfo, 18);
        sViewsWithIds.put(R.id.tittle_prof_detail, 19);
        sViewsWithIds.put(R.id.profdetail_dynamicinfo, 20);
        sViewsWithIds.put(R.id.tittle_location_detail, 21);
        sViewsWithIds.put(R.id.locdetail_dynamicinfo, 22);
        sViewsWithIds.put(R.id.tittle_religious_detail, 23);
        sViewsWithIds.put(R.id.relidetail_dynamicinfo, 24);
        sViewsWithIds.put(R.id.edit_horoedit, 25);
        sViewsWithIds.put(R.id.tittle_hobbies_detail, 26);
        sViewsWithIds.put(R.id.hobbiesdetail_dynamicinfo, 27);
        sViewsWithIds.put(R.id.tittle_habits_detail, 28);
        sViewsWithIds.put(R.id.habitsdetail_dynamicinfo, 29);
        sViewsWithIds.put(R.id.tittle_contact_detail, 30);
        sViewsWithIds.put(R.id.contactdetail_dynamicinfo, 31);
        sViewsWithIds.put(R.id.tittle_family_detail, 32);
        sViewsWithIds.put(R.id.familydetail_dynamicinfo, 33);
        sViewsWithIds.put(R.id.abtfamily_title, 34);
        sViewsWithIds.put(R.id.abtfamilydesc, 35);
        sViewsWithIds.put(R.id.edit_sliding_frameLayout, 36);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    // listeners
    @NonNull
    public final View.OnClickListener mCallback1;

    public EditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-seven slots: the highest mapped slot is 36, for edit_sliding_frameLayout, so the
        // array size must stay one more than the largest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    private EditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow EditProfileBinding's parameter order, not slot order; for example, slot
        // 0, the root, is passed as editProfileDrawerlayout, and slot 2 is passed as editBack.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[34]
            , (com.brinora.helpers.CustomEditText) bindings[35]
            , (com.brinora.helpers.CustomEditText) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.TableLayout) bindings[18]
            , (android.widget.TableLayout) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.Button) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.TableLayout) bindings[33]
            , (android.widget.TableLayout) bindings[29]
            , (android.widget.TableLayout) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TableLayout) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[13]
            , (android.view.View) bindings[3]
            , (android.widget.TableLayout) bindings[20]
            , (android.widget.TableLayout) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            );
        this.editBack.setTag(null);
        this.editProfileDrawerlayout.setTag(null);
        // Slot 1 is kept only here, as mboundView1, because the base class does not take it.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        // Sets flag 0x2 so that the first executeBindings attaches mCallback1 to editBack.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit listed as null in the flag mapping below; it stands for a full
                // rebind and overwrites any pending bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.brinora.viewmodel.editprofile.EditProfileNewViewModel ViewModel) {
        // The model is stored before the flag is raised, so a click processed afterwards reads the
        // new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed, but executeBindings has no branch for it,
            // because no bound view reads the model's data.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers before scheduling the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock means a setViewModel call that
            // races with binding leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after construction the flags are 0x2, so the listener is set; after
        // setViewModel alone they are 0x1, and nothing here runs.
        if ((dirtyFlags & 0x2L) != 0) {

            this.editBack.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.brinora.viewmodel.editprofile.EditProfileNewViewModel viewModel = mViewModel;



        // sourceId is ignored. editBack's listener is the only one, so each callback that reaches
        // here calls onAboutMeClicked, and with no model set the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAboutMeClicked(callbackArg_0);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
