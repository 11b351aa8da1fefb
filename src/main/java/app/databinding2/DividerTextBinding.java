/*
 * Concrete binding for a layout rooted at a ConstraintLayout that holds a TextView and a plain
 * divider View, with no variables. mapBindings fills a three-slot array from the root's tag and
 * the two id entries in sViewsWithIds. The private constructor hands those views to the
 * superclass, tags the root and requests the first rebind, which has nothing to bind and only
 * clears the flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

public class DividerTextBinding extends SeparatorTextBinding {

    /**
     * tv_view goes to slot 1 and div_view_list to slot 2; the array size of 3 passed to
     * mapBindings must be larger than the highest slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_view, 1);
        sViewsWithIds.put(R.id.div_view_list,2);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public DividerTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DividerTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the divider first, so slot 2 is passed before slot 1; swapping them
        // would hand the wrong view to each parameter.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (TextView) bindings[1]
        );
        // initialize components
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
             // Bit 1 (0x2) is this class's only flag, so hasPendingBindings stays true until
             // executeBindings zeroes it.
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

            return variableSet;
    }


    @Override public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId ) {
        return false;
    }

    @Override public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
