/*
 * Binds an experience list item that has an image and a title but no bound variables or listeners.
 * The constructor maps three slots and hands the image and title to ImageTitleBinding. It keeps
 * the relative root layout itself and clears that layout's tag. The dirty flag only tracks whether
 * the initial bind is still pending, since executeBindings has nothing to set.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

/**
 * The type Experience item binding.
 */
public class ExperienceItemBinding extends ImageTitleBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The image and title take slots 1 and 2 by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.expImg, 1);
        sViewsWithIds.put(R.id.expTittle, 2);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Experience item binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public ExperienceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        // Three slots, one per view, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ExperienceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.brinora.helpers.CustomTextView) bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used to locate the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        synchronized (this) {
            // There are no expressions, so executing only clears the pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value here makes hasPendingBindings report true until executeBindings
            // clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
