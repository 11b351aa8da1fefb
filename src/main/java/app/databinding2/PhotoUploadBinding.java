/*
 * Binds a photo-upload layout: a ConstraintLayout root with a toolbar, a preview ImageView and an
 * upload LinearLayout, the three found by id and handed to ImageLayoutBinding. It has no
 * variables. invalidateAll in the constructor sets the dirty flag and asks for a rebind, and
 * executeBindings just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class PhotoUploadBinding
extends ImageLayoutBinding {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        viewIndexMap = new SparseIntArray();
        PhotoUploadBinding.viewIndexMap.put(R.id.toolbar, 1);
        PhotoUploadBinding.viewIndexMap.put(R.id.ivPreview, 2);
        PhotoUploadBinding.viewIndexMap.put(R.id.llUpload, 3);
    }

    public PhotoUploadBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root in 0, then toolbar, ivPreview and llUpload at the indexes set in
        // viewIndexMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIndexMap));
    }

    private PhotoUploadBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument order differs from the slot order: preview (2), upload layout (3), then the
        // toolbar (1), which is passed only as a plain View.
        super(bindingComponent, view, 0, (ImageView)bindings[2], (LinearLayout)bindings[3], (View)bindings[1]);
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
            // Any non-zero value makes hasPendingBindings true until executeBindings runs; the
            // constructor's -1 is overwritten here.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
