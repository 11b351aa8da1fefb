/*
 * Binds a layout whose root is a FrameLayout holding one AnimatedDotsView, which is found by its
 * id and handed to AnimatedDotsBinding. The binding has no variables, so the dirty flag only
 * records whether a rebind is queued. The constructor's invalidateAll sets the flag and schedules
 * executeBindings, and executeBindings just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.AnimatedDotsView;
import com.palmatrimony.R;

public class AnimatedDotsBinding2
extends AnimatedDotsBinding {
    /**
     * Maps views that carry no binding tag to their slot in the array built by mapBindings;
     * R.id.adv1 goes to slot 1, which the constructor casts to AnimatedDotsView.
     */
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final FrameLayout rootLayout;

    static {
        viewIndexMap = new SparseIntArray();
        AnimatedDotsBinding2.viewIndexMap.put(R.id.adv1, 1);
    }

    public AnimatedDotsBinding2(DataBindingComponent bindingComponent, View view) {
        // Two slots: 0 for the root layout and 1 for the dots view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIndexMap));
    }

    private AnimatedDotsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AnimatedDotsView)bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (FrameLayout)bindings[0];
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
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
