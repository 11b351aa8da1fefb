/*
 * Binds a list screen with a header, a sub-header and a RecyclerView inside a ConstraintLayout
 * root; all three are found by id through viewIndexMap and handed to HeaderRecyclerBindingBase. It
 * has no variables, so executeBindings writes nothing and only clears the dirty flag that
 * invalidateAll sets in the constructor.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.palmatrimony.R;

public class HeaderListBinding
extends HeaderRecyclerBindingBase {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        viewIndexMap = new SparseIntArray();
        HeaderListBinding.viewIndexMap.put(R.id.tv_header, 1);
        HeaderListBinding.viewIndexMap.put(R.id.tv_sub_header, 2);
        HeaderListBinding.viewIndexMap.put(R.id.recyclerview, 3);
    }

    public HeaderListBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 for the root, and 1 to 3 for the ids registered in viewIndexMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIndexMap));
    }

    private HeaderListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is passed first as the RecyclerView, then slots 1 and 2 as the header and
        // sub-header text views.
        super(bindingComponent, view, 0, (RecyclerView)bindings[3], (TextView)bindings[1], (TextView)bindings[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
