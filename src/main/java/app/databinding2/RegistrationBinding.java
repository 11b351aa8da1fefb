/*
 * Concrete binding for a layout rooted at a ConstraintLayout with three text views, where a click
 * on one of them is reported through a StringCallback variable. The constructor maps four slots,
 * passes the text views to the superclass, creates one IndexedClickListener with source id 1, and
 * invalidates. executeBindings then attaches that listener in a single pass. Clicks reach
 * onItemClick, which calls whichever callback is current at that moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.callback.StringCallback;
import app.otp.ui.IndexedClickListener;

import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class RegistrationBinding extends RegistrationTitleBinding implements IndexedClickListener.ClickHandler {

    /**
     * Slots 2 and 3 come from view ids; slots 0 and 1 are filled from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.newRegTitle, 2);
        sViewsWithIds.put(R.id.newRegDesc, 3);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener mCallback19;

    public RegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private RegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes newRegDesc, newRegTitle and newRegVerifyOtp in that order, which
        // are slots 3, 2 and 1.
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[3]
				, (CustomTextView) bindings[2]
				, (CustomTextView) bindings[1]
				);
        // initialize components
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newRegVerifyOtp.setTag(null);
        setRootTag(root);
        // Source id 1 routes clicks to onItemClick; this must be created before
        // invalidateAll schedules the bind that attaches it.
        this.mCallback19 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
             mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the same id that setViewModel passes to notifyPropertyChanged; other ids return
        // false.
        if (1 == variableId) {
            setViewModel((StringCallback) variable);
        }
        else {
            variableSet = false;
        }

            return variableSet;
    }


    @Override public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId ) {
        return false;
    }
    @Override
    public void setViewModel(@Nullable StringCallback ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0 is raised, and executeBindings does not test it. No view update is
            // needed, because onItemClick reads mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 1 comes only from invalidateAll, so the listener is attached after construction and
        // on later invalidations, but not when the view model changes.
        if ((dirtyFlags & 2) != 0) {
            this.newRegVerifyOtp.setOnClickListener(mCallback19);

        }
    }

    // Listeners
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        StringCallback viewModel = mViewModel;



        // sourceId is not checked, since only one listener feeds this method; with no view model
        // set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onResult(20, "");
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
