/*
 * Connects the mobile-edit layout to a ViewResultForwarder: four tagged views get click listeners,
 * and each click on them is passed to the forwarder. The constructor maps twelve view slots,
 * creates one IndexedClickListener per clickable view, and calls invalidateAll. That sets flag
 * 0x2, so the first executeBindings attaches the listeners. setActions only sets 0x1, which
 * changes nothing in executeBindings, because onItemClick reads mActions at click time. Dirty
 * flags are read and written under the binding's own lock.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.forward.ViewResultForwarder;
import app.otp.ui.IndexedClickListener;

import com.palmatrimony.R;

public class EditMobileBindingImpl extends EditMobileBinding implements IndexedClickListener.ClickHandler {

    /**
     * Views with an id listed here go to that slot. Slots 1 to 5 have no entry and are found by
     * their layout tags instead, which is why only they and the root have their tags cleared
     * below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawerLayout, 6);
        sViewsWithIds.put(R.id.edit_mobile_editText, 7);
        sViewsWithIds.put(R.id.tvParentContactlbl, 8);
        sViewsWithIds.put(R.id.llParentContact, 9);
        sViewsWithIds.put(R.id.edit_parent_contactnumber, 10);
        sViewsWithIds.put(R.id.editmobile_right_sliding_frameLayout, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    public final View.OnClickListener mCallback2;
    @NonNull
    public final View.OnClickListener mCallback5;
    @NonNull
    public final View.OnClickListener mCallback3;
    @NonNull
    public final View.OnClickListener mCallback4;

    public EditMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: slot 0 is the ConstraintLayout root, slots 1 to 5 are tagged views, and
        // slots 6 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private EditMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[6]
            , (com.brinora.helpers.CustomEditText) bindings[7]
            , (com.brinora.helpers.CustomEditText) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (com.brinora.helpers.CustomEditText) bindings[2]
            , (com.brinora.helpers.CustomEditText) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.brinora.helpers.CustomTextView) bindings[8]
            );
        // Clears the tags that mapBindings used to locate the tagged views.
        this.appbar.setTag(null);
        this.emailEditText.setTag(null);
        this.confirmMobileEditText.setTag(null);
        this.ivSendOTP.setTag(null);
        this.ivSkip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the data binding tag id, so it can be looked up
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback2 = new IndexedClickListener(this, 1);
        // Each listener's id selects a case in onItemClick: mCallback2 gets 1, mCallback3 gets 2,
        // mCallback4 gets 3 and mCallback5 gets 4.
        mCallback5 = new IndexedClickListener(this, 4);
        mCallback3 = new IndexedClickListener(this, 2);
        mCallback4 = new IndexedClickListener(this, 3);
        // Sets flag 0x2 so that the first executeBindings attaches the listeners created above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; the assignment replaces any earlier bits, including the
                // all-ones start value of the field.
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
    public void setActions(@Nullable ViewResultForwarder Actions) {
        // The forwarder is stored before the flag is raised, so a click handled after this line
        // already sees the new value.
        this.mActions = Actions;
        synchronized(this) {
            // Bit 0x1 records the change, but executeBindings has no branch for it, so no view is
            // updated.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding, then schedules a rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change made during binding lands in
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation attaches listeners. After the constructor the flags are 0x2 and
        // the four views get their listeners; after setActions alone they are 0x1 and this block
        // is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // With these assignments, emailEditText reports id 1, ivSendOTP 2,
            // confirmMobileEditText 3 and ivSkip 4.
            this.emailEditText.setOnClickListener(mCallback2);
            this.confirmMobileEditText.setOnClickListener(mCallback4);
            this.ivSendOTP.setOnClickListener(mCallback3);
            this.ivSkip.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // Each case does the same thing: it forwards the clicked view to the current forwarder
        // when one is set, and otherwise drops the click. An id outside 1 to 4 matches no case and
        // is ignored.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // actions
                ViewResultForwarder actions1 = mActions;
                // actions != null
                boolean actionsJavaLangObjectNull1_1 = false;



                // Checking the local copy keeps the null check and the call on the same reference,
                // even if setActions runs in between.
                actionsJavaLangObjectNull1_1 = (actions1) != (null);
                if (actionsJavaLangObjectNull1_1) {


                    actions1.notifyViewClick(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // actions
                ViewResultForwarder actions1 = mActions;
                // actions != null
                boolean actionsJavaLangObjectNull1_1 = false;



                actionsJavaLangObjectNull1_1 = (actions1) != (null);
                if (actionsJavaLangObjectNull1_1) {


                    actions1.notifyViewClick(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // actions != null
                boolean actionsJavaLangObjectNull1_1 = false;
                // actions
                ViewResultForwarder actions1 = mActions;



                actionsJavaLangObjectNull1_1 = (actions1) != (null);
                if (actionsJavaLangObjectNull1_1) {


                    actions1.notifyViewClick(view);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // actions != null
                boolean actionsJavaLangObjectNull1_1 = false;
                // actions
                ViewResultForwarder actions1 = mActions;



                actionsJavaLangObjectNull1_1 = (actions1) != (null);
                if (actionsJavaLangObjectNull1_1) {


                    actions1.notifyViewClick(view);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
