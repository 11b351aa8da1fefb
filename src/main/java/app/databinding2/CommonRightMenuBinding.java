/*
 * Binds a right-hand menu layout that has no variables or expressions. The root ConstraintLayout
 * comes from slot 0 of the mapped views, and the view with id layoutCommonRightMenu, in slot 1, is
 * passed to DividerBaseBinding. The dirty-flag methods only track whether the initial pass has
 * run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class CommonRightMenuBinding extends DividerBaseBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.layoutCommonRightMenu, 1);
    }

    public final ConstraintLayout layoutCommonRightMenu;
    public long dirtyFlags = -1L;

    public CommonRightMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private CommonRightMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[1]);
        // Slot 0 is a tagged view located by mapBindings rather than through VIEW_IDS; clearing
        // its tag afterwards drops the layout marker string used to find it.
        this.layoutCommonRightMenu = (ConstraintLayout) bindings[0];
        this.layoutCommonRightMenu.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only a comparison with zero reads this value: any nonzero value makes
            // hasPendingBindings true, and executeBindings resets it to 0 without touching any
            // view.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
