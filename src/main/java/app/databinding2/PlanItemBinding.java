/*
 * Binds a plan row whose layout has a plan container and two text views, but no variables or
 * listeners. The three child views come from ids and the ConstraintLayout root from its tag.
 * LinearBaseBinding receives the children, and this class keeps the root. Since nothing is bound,
 * the flag word only tracks whether the first bind has run.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

/**
 * The type Plan item binding.
 */
public class PlanItemBinding extends LinearBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 1 to 3; slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.layoutPlan, 1);
        sViewsWithIds.put(R.id.txtPlan, 2);
        sViewsWithIds.put(R.id.txtOffer, 3);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Plan item binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public PlanItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        // Four slots, one per view, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (com.brinora.helpers.CustomTextView) bindings[3]
                , (com.brinora.helpers.CustomTextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag once it has been found.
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
            // There are no views to update, so executing only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a bind as pending; hasPendingBindings stays true until the next
            // executeBindings.
            dirtyFlags = 0x1L;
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
