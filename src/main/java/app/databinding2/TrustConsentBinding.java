/*
 * Binds a trust consent layout by locating its seventeen views through mapBindings and handing
 * them to the card base class; it has no variables or observed fields. Slot 0 is the LinearLayout
 * root container, found by its binding tag, and slots 1 to 16 come from the id map. The dirty flag
 * only records that a rebind was requested, and executeBindings clears it without changing any
 * view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomCheckBox;
import com.google.android.material.card.MaterialCardView;
import com.palmatrimony.R;

public class TrustConsentBinding extends TrustCardBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the binding array. For example, btnFive lands in slot 14,
        // which the private constructor passes first and the card base stores as tvVoterId.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trust_ProfileCard, 1);
        sViewsWithIds.put(R.id.imgTrustRight, 2);
        sViewsWithIds.put(R.id.txtTitle, 3);
        sViewsWithIds.put(R.id.txtContentOne, 4);
        sViewsWithIds.put(R.id.imgTrustCheckOne, 5);
        sViewsWithIds.put(R.id.txtContentTwo, 6);
        sViewsWithIds.put(R.id.btnOne, 7);
        sViewsWithIds.put(R.id.btnTwo, 8);
        sViewsWithIds.put(R.id.btnThree, 9);
        sViewsWithIds.put(R.id.btnSix, 10);
        sViewsWithIds.put(R.id.imgTrustCheckTwo, 11);
        sViewsWithIds.put(R.id.txtContentThree, 12);
        sViewsWithIds.put(R.id.btnFour, 13);
        sViewsWithIds.put(R.id.btnFive, 14);
        sViewsWithIds.put(R.id.idconsent, 15);
        sViewsWithIds.put(R.id.guideline, 16);
    }

    // CHECKSTYLE:OFF
    public TrustConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private TrustConsentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the buttons
        // come from slots 14, 13, 7, 10, 9 and 8, then the guideline from slot 16 and the checkbox
        // from slot 15.
        super(bindingComponent, root, 0,
                (Button) bindings[14], (Button) bindings[13], (Button) bindings[7], (Button) bindings[10],
                (Button) bindings[9], (Button) bindings[8], (Guideline) bindings[16], (CustomCheckBox) bindings[15],
                (ImageView) bindings[5], (ImageView) bindings[11], (ImageView) bindings[2], (LinearLayout) bindings[0],
                (MaterialCardView) bindings[1], (TextView) bindings[4], (TextView) bindings[12], (TextView) bindings[6],
                (TextView) bindings[3]);
        // Only the root container's binding tag is cleared, because the other views were matched
        // by id.
        this.trustCardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // CHECKSTYLE:ON

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0x2 in place of the all-ones initial value, so hasPendingBindings
                // reports true until executeBindings zeroes it.
                mDirtyFlags = 0x2L;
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
}
