/*
 * Binds a purchase screen layout that has no bound variables and no click handling, so its only
 * job is to find the views. The constructor maps six slots and passes them to
 * BuyAstromatchBindingBase, which keeps the button, app bar and content layout. It then clears the
 * tags used to find the root and the app bar. The dirty flag only records whether the initial bind
 * has run.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

/**
 * The type Buy plan binding.
 */
public class BuyPlanBinding extends BuyAstromatchBindingBase {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 2 to 5. Slot 0 (the content layout) and slot 1 (the app bar) are
        // found by their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtItemOne, 2);
        sViewsWithIds.put(R.id.txtItemTwo, 3);
        sViewsWithIds.put(R.id.txtItemThree, 4);
        sViewsWithIds.put(R.id.btnBuyAstromatch, 5);
    }

    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Buy plan binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public BuyPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        // Six slots: four found by id and two by tag, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private BuyPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.Button) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (com.brinora.helpers.CustomTextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.appBar.setTag(null);
        this.contentLayout.setTag(null);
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
            // There are no expressions to evaluate, so executing only marks the binding clean,
            // which makes hasPendingBindings return false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings clears
            // it; 0x1 carries no view update.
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
