/*
 * Binds a layout made of a CoordinatorLayout root and an AppBarLayout, both found through binding
 * tags, so mapBindings gets no id map. It keeps no variables: invalidateAll in the constructor
 * sets the dirty flag, and executeBindings clears it without writing to any view.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

public class AppBarBinding2
extends AppBarBindingBase {
    public long dirtyFlags;
    public final CoordinatorLayout rootLayout;

    public AppBarBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private AppBarBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppBarLayout)bindings[1]);
        this.dirtyFlags = -1;
        // The binding tags are only needed by mapBindings, so they are cleared once the views are
        // in the array.
        this.appBar.setTag(null);
        this.rootLayout = (CoordinatorLayout)bindings[0];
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
            // Any non-zero value makes hasPendingBindings report true; the -1 set in the
            // constructor is replaced here before construction ends.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
