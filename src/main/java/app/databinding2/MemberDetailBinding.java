/*
 * Wraps a 20-slot layout. The constructor maps the views, passes slots 1 to 19 to the base class
 * and keeps slot 0 as rootLayout. No observables are registered (field count 0, and onFieldChange
 * always returns false). The dirty flags only record that a binding pass is pending.
 * executeBindings clears them and writes nothing to the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class MemberDetailBinding extends app.databinding2.MemberDetailBindingBase {

    /**
     * Gives the slot, 1 to 19, for each view located by resource id. Slot 0 is the root, which is
     * cast to rootLayout in the constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(com.palmatrimony.R.id.toolbar, 1);
        VIEW_IDS.put(R.id.layMemberDetailContent, 2);
        VIEW_IDS.put(R.id.ivMemberImg, 3);
        VIEW_IDS.put(R.id.tvMemberName, 4);
        VIEW_IDS.put(R.id.tvMemberDesc, 5);
        VIEW_IDS.put(R.id.infoLayout, 6);
        VIEW_IDS.put(R.id.tvArGainTitle, 7);
        VIEW_IDS.put(R.id.membership_divider, 8);
        VIEW_IDS.put(R.id.tvArGainDesc, 9);
        VIEW_IDS.put(R.id.benefitLayout, 10);
        VIEW_IDS.put(R.id.tvArBenefitTitle, 11);
        VIEW_IDS.put(R.id.benefit_divider, 12);
        VIEW_IDS.put(R.id.tvArBenefits, 13);
        VIEW_IDS.put(R.id.layMembershipNote, 14);
        VIEW_IDS.put(R.id.note_title, 15);
        VIEW_IDS.put(R.id.note_divider, 16);
        VIEW_IDS.put(R.id.tvMembershipNote, 17);
        VIEW_IDS.put(R.id.memberProgress, 18);
        VIEW_IDS.put(R.id.memberError, 19);
    }

    /**
     * Starts at -1 and is set to 0x2 by the constructor's invalidateAll. executeBindings resets it
     * to 0, and hasPendingBindings then returns false until invalidateAll runs again.
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MemberDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
    }

    private MemberDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the base class in its parameter order, not in slot order. For example, slot
        // 12 is passed first and slot 17 last, and each cast must match the view in that slot.
        super(bindingComponent, root, 0, (View) bindings[12], (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[6], (ImageView) bindings[3], (ScrollView) bindings[2],
                (ConstraintLayout) bindings[14], (TextView) bindings[19], (ProgressBar) bindings[18],
                (View) bindings[8], (View) bindings[16], (TextView) bindings[15], (View) bindings[1],
                (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[9], (TextView) bindings[7],
                (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[17]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is registered, so no change is ever reported here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value would do, because this bit is only ever tested for non-zero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


}
