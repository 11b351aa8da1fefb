/*
 * Binds a screen whose layout has a coordinator root, an app bar and an included bottom sheet, and
 * it has no bound variables of its own. The constructor resolves all nine view slots through
 * mapBindings. It hands the shared views to CoordinatorAppBarBinding and keeps the included sheet
 * as a nested GalleryBaseBinding. Invalidation, execution and the pending check all pass through
 * to that nested binding, so the parent and the sheet rebind together.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

/**
 * The type Activity gallery binding.
 */
public class ActivityGalleryBinding extends CoordinatorAppBarBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Nine slots in all. The include entry puts the bottom_sheet_gallery layout, included
        // directly under the root at slot 0, into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_gallery"}, new int[]{3}, new int[]{R.layout.bottom_sheet_gallery});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are found by id. Slot 0 (the coordinator) and slot 1 (the app bar) are
        // missing here and are located by their binding tags instead.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.flCameraContainer, 4);
        sViewsWithIds.put(R.id.capture, 5);
        sViewsWithIds.put(R.id.llRecy, 6);
        sViewsWithIds.put(R.id.rvGridGalleryOuter, 7);
        sViewsWithIds.put(R.id.txtTop, 8);
    }

    // views
    @NonNull
    public final GalleryBaseBinding galleryBinding;
    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Activity gallery binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public ActivityGalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[8]
        );
        // Clears the binding tags that mapBindings used to find these two views, so they carry no
        // binding tag after setup.
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        this.galleryBinding = (GalleryBaseBinding) bindings[3];
        // Registers the sheet as a child binding so it is handled as part of this binding's
        // lifecycle.
        setContainedBinding(this.galleryBinding);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind; through invalidateAll this also
        // reaches the sheet.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound on this level, so the flags are only cleared; executeBindingsOn then
        // runs the sheet's pending bindings inside the same pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(galleryBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used, and it only marks that a full bind is pending.
            dirtyFlags = 0x1L;
        }
        // The sheet is invalidated too, otherwise a full rebind of this screen would leave the
        // sheet's own bindings stale.
        galleryBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the sheet counts as pending for this screen as well.
        if (galleryBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
