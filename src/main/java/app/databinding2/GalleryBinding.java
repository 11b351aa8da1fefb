/*
 * Concrete binding for a layout rooted at a NestedScrollView, with an ImageView and two
 * RecyclerViews found by id and no variables. The public constructor has mapBindings fill four
 * slots. The private constructor passes them to the superclass in its parameter order, clears the
 * root's tag and requests a rebind. That rebind's executeBindings only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.palmatrimony.R;

public class GalleryBinding extends GalleryBaseBinding {

    /**
     * ibUpBottom goes to slot 1, rvHorizontalGallery to slot 2 and rvGridGallery to slot 3; slot 0
     * is the scroll view root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibUpBottom, 1);
        sViewsWithIds.put(R.id.rvHorizontalGallery, 2);
        sViewsWithIds.put(R.id.rvGridGallery, 3);
    }
    public long mDirtyFlags = -1L;

    public GalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private GalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass lists the grid list before the horizontal one, so slot 3 is passed ahead
        // of slot 2. Both are RecyclerViews, so a swap would still compile and cast but would give
        // each list the other's role.
        super(bindingComponent, root, 0
                , (NestedScrollView) bindings[0]
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[2]
        );
        // initialize components
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
             mDirtyFlags = 0x1L;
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
        flag 0 (0x1L): null
    flag mapping end*/
}
