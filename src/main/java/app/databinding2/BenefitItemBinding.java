/*
 * Concrete binding for a layout rooted at a ConstraintLayout, with one text view found by id and
 * no variables. The public constructor has mapBindings scan the view tree into a two-slot array.
 * The private constructor unpacks that array, tags the root and marks the whole layout dirty. The
 * rebind that follows only clears the dirty flag, because there is no data to push.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class BenefitItemBinding extends BenefitBinding {

    /**
     * Maps a view id to its array slot: the view with id txtBenefit goes to bindings[1], and slot
     * 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtBenefit, 1);
    }
    /**
     * Bit 0 (0x1) is the only flag used here; the constructor's invalidateAll call replaces the
     * initial -1L with it.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public BenefitItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private BenefitItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[1]
        );
        // initialize components
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    /**
     * No variable is stored; every id, known or not, yields true.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

            return variableSet;
    }


    @Override public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId ) {
        return false;
    }

    /**
     * With no variables to apply, this pass only zeroes the flags, so hasPendingBindings returns
     * false afterwards.
     */
    @Override public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
