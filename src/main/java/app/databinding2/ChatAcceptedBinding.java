/*
 * Binds a layout whose root is a LinearLayout holding two CustomTextViews; both are found by id
 * and handed to TwoTextBaseBinding. The layout has no variables or expressions, so the dirty flags
 * only record that the first bind is pending. The constructor calls invalidateAll, which sets a
 * flag and requests a rebind, and executeBindings just clears that flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class ChatAcceptedBinding extends TwoTextBaseBinding  {

    /**
     * Maps layout view ids to slots of the array that mapBindings fills; slot 0 is kept for the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvChatAccepted, 1);
        sViewsWithIds.put(R.id.tvChatAcceptTime, 2);
    }
    public final LinearLayout mboundView0;

    public ChatAcceptedBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings needs 3 slots here: index 0 for the root view and 1 and 2 for the two ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ChatAcceptedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones start value is replaced by invalidateAll in the constructor, because Java runs
     * field initializers right after super() returns.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
