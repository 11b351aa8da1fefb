/*
 * Binds a screen whose container, in slot 1, holds four included trust_child_badge layouts, and
 * keeps their bindings in step with this one. onFieldChange treats local ids 0 to 3 as the four
 * badge bindings, and a change in one sets its bit in mDirtyFlags. executeBindings,
 * hasPendingBindings and invalidateAll each pass through to all four children in the same order:
 * layoutContact, layoutIdentity, layoutProfessional and layoutProfile. A refresh or pending check
 * on this binding therefore also covers the badges.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class TrustLevelBinding extends app.databinding2.AbstractFourSectionBinding {

    /**
     * 14 is the total slot count and must match the count in the mapBindings call in the public
     * constructor.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(14);

    static {
        // The includes sit inside the view at slot 1, the container layout, and fill slots 3 to 6
        // in order, so layoutContact to layoutProfile map to slots 3, 4, 5 and 6.
        INCLUDES.setIncludes(1
                , new String[] {"trust_child_badge", "trust_child_badge", "trust_child_badge", "trust_child_badge"}
                , new int[] {3, 4, 5, 6}
                , new int[] {com.palmatrimony.R.layout.trust_child_badge,
                        R.layout.trust_child_badge, R.layout.trust_child_badge, R.layout.trust_child_badge});
    }

    /**
     * Views located by resource id fill slot 2 and slots 7 to 13. Slots 0 and 1 are the root and
     * the container, and slots 3 to 6 are the includes.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.connection_timeout_id, 2);
        VIEW_IDS.put(R.id.consMainParent, 7);
        VIEW_IDS.put(R.id.top_background, 8);
        VIEW_IDS.put(R.id.trust_level, 9);
        VIEW_IDS.put(R.id.backIcn, 10);
        VIEW_IDS.put(R.id.txtTrust, 11);
        VIEW_IDS.put(R.id.scroll_view, 12);
        VIEW_IDS.put(R.id.progress, 13);
    }

    /**
     * Bits 0x1 to 0x8 mark a change reported for local ids 0 to 3, and invalidateAll sets 0x20.
     * The value is only ever tested for non-zero.
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    public final android.widget.LinearLayout containerLayout;

    public TrustLevelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing INCLUDES makes mapBindings create child bindings for slots 3 to 6 instead of
        // plain views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private TrustLevelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local ids onFieldChange handles. Slots 3 to 6 are cast to
        // TrustCardBindingBase, so the included layout must yield bindings of that type or the
        // cast throws ClassCastException.
        super(bindingComponent, root, 4, (ImageView) bindings[10], (View) bindings[2],
                (ConstraintLayout) bindings[7], (app.databinding2.TrustCardBindingBase) bindings[3],
                (app.databinding2.TrustCardBindingBase) bindings[4], (app.databinding2.TrustCardBindingBase) bindings[5],
                (app.databinding2.TrustCardBindingBase) bindings[6], (FrameLayout) bindings[13],
                (ScrollView) bindings[12], (View) bindings[8], (ImageView) bindings[9], (TextView) bindings[11]);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // object is cast to TrustCardBindingBase for ids 0 to 3; any other id returns false.
        switch(localFieldId) {
            case 0:
                return onChangeItemOne((app.databinding2.TrustCardBindingBase) object, fieldId);
            case 1:
                return onChangeItemTwo((app.databinding2.TrustCardBindingBase) object, fieldId);
            case 2:
                return onChangeItemThree((app.databinding2.TrustCardBindingBase) object, fieldId);
            case 3:
                return onChangeItemFour((app.databinding2.TrustCardBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemOne(app.databinding2.TrustCardBindingBase ItemOne, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets a bit and returns true. The three
        // handlers below follow the same pattern with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTwo(app.databinding2.TrustCardBindingBase ItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThree(app.databinding2.TrustCardBindingBase ItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFour(app.databinding2.TrustCardBindingBase ItemFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run. No view of this layout is set here; all
            // the work is in executeBindingsOn, which runs each child's pending bindings in the
            // fixed order below.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutContact);
        executeBindingsOn(layoutIdentity);
        executeBindingsOn(layoutProfessional);
        executeBindingsOn(layoutProfile);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, then each child in turn, and returns at the first one with
        // work. It returns false only when this binding and all four children are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutContact.hasPendingBindings()) {
            return true;
        }
        if (layoutIdentity.hasPendingBindings()) {
            return true;
        }
        if (layoutProfessional.hasPendingBindings()) {
            return true;
        }
        if (layoutProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set before the children are invalidated, so hasPendingBindings reports true from
            // here on. The rebind request comes last, after all four children are marked.
            mDirtyFlags = 0x20L;
        }
        layoutContact.invalidateAll();
        layoutIdentity.invalidateAll();
        layoutProfessional.invalidateAll();
        layoutProfile.invalidateAll();
        requestRebind();
    }

}
