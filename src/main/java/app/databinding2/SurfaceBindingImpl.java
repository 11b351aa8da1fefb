/*
 * Binds a layout with one SurfaceView and no data: the constructor maps one slot, clears its tag
 * and registers on the root, and the dirty flags only track whether a pass is pending.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SurfaceBindingImpl extends SurfaceBinding {

    // number of observed fields
    private static final int NUM_BOUND_FIELDS = 0;

    public long mDirtyFlags = -1L;

    public SurfaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is given one slot and no ID map; slot 0 is cast to SurfaceView, so a
        // different view there throws ClassCastException at construction.
        super(bindingComponent, root, NUM_BOUND_FIELDS
                , (android.view.SurfaceView) mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.surface.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
}
