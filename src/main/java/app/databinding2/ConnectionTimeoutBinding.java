/*
 * Binds a small layout holding a content container, an image and a CustomTextView, which
 * mapBindings finds in a three-slot array. Slot 0, the ConstraintLayout, comes from its binding
 * tag, while slots 1 and 2 come from the id map. The private constructor passes the views to the
 * parent class in the order text view, container, image. The binding holds no variables, so
 * executeBindings only clears the pending flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class ConnectionTimeoutBinding extends TextLayoutBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView1, 1);
        sViewsWithIds.put(R.id.connection_timeout, 2);
    }

    // CHECKSTYLE:OFF
    public ConnectionTimeoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ConnectionTimeoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CustomTextView) bindings[2], (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        // Only the container's binding tag is cleared here, because the image and the text view
        // were located by id.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // CHECKSTYLE:ON

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial flags with the single flag 0x1, so
                // hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
