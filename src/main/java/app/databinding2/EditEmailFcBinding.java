/*
 * Binds a layout with no variables, passing its root ConstraintLayout and two id-located views to
 * DividedLayoutBaseBinding and keeping an inner LinearLayout in mboundView0. Its dirty flags only
 * record that the first bind is pending. invalidateAll sets bit 0x2 and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class EditEmailFcBinding extends DividedLayoutBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutEEFCListGlobal, 2);
        sViewsWithIds.put(R.id.layoutEEFCList, 3);
    }
    public final LinearLayout mboundView0;

    public EditEmailFcBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the tagged LinearLayout, and 2 and 3 the views found
        // through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private EditEmailFcBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[3]
            , (View) bindings[2]
            );
        // Clears the tag that mapBindings used to find this view, now that the binding holds it in
        // a field.
        this.layoutFcList.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
     * Overwritten by invalidateAll before the constructor returns.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
