/*
 * Binds a help-centre layout: a LinearLayout root holding an ImageView, found by the
 * dash_helpcenter id and handed to ImageBinding. executeBindings reads no variable, so the
 * binding's only state is the dirty flag. invalidateAll sets it and requests a rebind from the
 * constructor, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;

import com.palmatrimony.R;

public class HelpCenterBinding
extends ImageBinding {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        viewIndexMap = new SparseIntArray();
        HelpCenterBinding.viewIndexMap.put(R.id.dash_helpcenter, 1);
    }

    public HelpCenterBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: 0 for the root and 1 for the image.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIndexMap));
    }

    private HelpCenterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets code holding only the view
        // get back to this object later.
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
            // Any non-zero value counts as pending; this overwrites the -1 from the constructor.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(StringCallback stringCallback) {
    }
}
