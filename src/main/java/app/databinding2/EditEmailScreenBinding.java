/*
 * Binds an email-editing screen. mapBindings finds ten view slots, which are passed to
 * EditEmailBaseBinding, and the submit button gets an IndexedClickListener that calls back into
 * onItemClick. Two dirty bits are used: 0x1 marks a new view model and 0x2 a full invalidation.
 * Only the full invalidation changes a view, by attaching the click listener. Because onItemClick
 * reads mViewModel at click time, it picks up a model set later without another bind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.otp.ui.IndexedClickListener;

import com.brinora.viewmodel.editprofile.EditEmailViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

public class EditEmailScreenBinding extends EditEmailBaseBinding implements IndexedClickListener.ClickHandler {

  @Override
  public final void onItemClick(int id, View view) {

    // Reads the field once into a local so the null check and the call see the same model; with no
    // model set, a click does nothing.
    final EditEmailViewModel viewModel = mViewModel;
    // viewModel != null
      boolean androidDatabindingViewDataBindingSafeUnboxViewModel0 = (viewModel) != (null);
    if (androidDatabindingViewDataBindingSafeUnboxViewModel0) {

      viewModel.getNewEmail();
    }
  }
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.EditEmail_section, 3);
        sViewsWithIds.put(R.id.editEmail_Txtbx, 4);
        sViewsWithIds.put(R.id.editemail_info, 5);
        sViewsWithIds.put(R.id.Security_passcode_section, 6);
        sViewsWithIds.put(R.id.security_password, 7);
        sViewsWithIds.put(R.id.editProgress, 8);
        sViewsWithIds.put(R.id.editError, 9);
    }
    public final ConstraintLayout mboundView0;
    /**
     * Built with this binding as handler and index 1, after super() and before invalidateAll, so
     * it exists when executeBindings attaches it.
     */
    public final View.OnClickListener mCallback1;

    public EditEmailScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root, 1 the tagged submit button, and 2 to 9 the ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private EditEmailScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputLayout) bindings[3]
            , (Button) bindings[1]
            , (TextInputLayout) bindings[6]
            , (EditText) bindings[4]
            , (TextView) bindings[9]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[5]
            , (EditText) bindings[7]
            , (View) bindings[2]
            );
        this.submitButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(EditEmailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings does not act on; the requested rebind still
            // runs and clears the flags.
            mDirtyFlags |= 0x1L;
        }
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
            // Copies and clears the flags under the lock, then works from the copy, so a change
            // made during the pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(mCallback1);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
