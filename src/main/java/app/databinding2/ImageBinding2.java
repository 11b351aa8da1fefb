/*
 * Binds a layout whose root view is itself the ImageView. mapBindings gets one slot and no id map,
 * and slot 0 becomes ImageBindingBase's imageView. There are no variables, so executeBindings only
 * clears the dirty flag that invalidateAll set while the constructor ran.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class ImageBinding2
extends ImageBindingBase {
    public long dirtyFlags;

    public ImageBinding2(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0, (ImageView)ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.imageView.setTag(null);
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
            // Any non-zero value counts as pending; executeBindings tests no bits, so the exact
            // value does not matter.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
