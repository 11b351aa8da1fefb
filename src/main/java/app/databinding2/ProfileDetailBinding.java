/*
 * Maps the views of a profile detail screen into 35 slots and hands most of them to
 * ProfileDetailBaseBinding, keeping the views in slots 0 and 1 here as clParentContent and
 * photoadded. No variables or expressions are bound, so executeBindings only clears the dirty
 * flags, and the flags just report whether the initial pass has run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

public class ProfileDetailBinding extends ProfileDetailBaseBinding {
    /**
     * Each id maps to the slot index the private constructor reads. Changing a number here without
     * changing the matching cast would hand a different view to the superclass and could throw
     * ClassCastException where the types differ.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.photoadded, 2);
        VIEW_IDS.put(R.id.appbar, 3);
        VIEW_IDS.put(R.id.toolbar, 4);
        VIEW_IDS.put(R.id.ivContentPhotoLayout, 5);
        VIEW_IDS.put(R.id.ivContentName, 6);
        VIEW_IDS.put(R.id.viewProfileScrollView, 7);
        VIEW_IDS.put(R.id.memberShip, 8);
        VIEW_IDS.put(R.id.profilematriid, 9);
        VIEW_IDS.put(R.id.photocount, 10);
        VIEW_IDS.put(R.id.profilename, 11);
        VIEW_IDS.put(R.id.tvProfileDesc, 12);
        VIEW_IDS.put(R.id.divTopName, 13);
        VIEW_IDS.put(R.id.addHoro, 14);
        VIEW_IDS.put(R.id.addMail, 15);
        VIEW_IDS.put(R.id.addPhoto, 16);
        VIEW_IDS.put(R.id.addNumber, 17);
        VIEW_IDS.put(R.id.divNew, 18);
        VIEW_IDS.put(R.id.moreabtme_title, 19);
        VIEW_IDS.put(R.id.abtmedesc, 20);
        VIEW_IDS.put(R.id.tittle_basic_detail, 21);
        VIEW_IDS.put(R.id.basicdetail_dynamicinfo, 22);
        VIEW_IDS.put(R.id.tittle_prof_detail, 23);
        VIEW_IDS.put(R.id.profdetail_dynamicinfo, 24);
        VIEW_IDS.put(R.id.tittle_location_detail, 25);
        VIEW_IDS.put(R.id.locdetail_dynamicinfo, 26);
        VIEW_IDS.put(R.id.tittle_religious_detail, 27);
        VIEW_IDS.put(R.id.relidetail_dynamicinfo, 28);
        VIEW_IDS.put(R.id.tittle_habits_detail, 29);
        VIEW_IDS.put(R.id.habitsdetail_dynamicinfo, 30);
        VIEW_IDS.put(R.id.tittle_family_detail, 31);
        VIEW_IDS.put(R.id.familydetail_dynamicinfo, 32);
        VIEW_IDS.put(R.id.abtfamily_title, 33);
        VIEW_IDS.put(R.id.abtfamilydesc, 34);
    }

    public final CoordinatorLayout clParentContent;
    public final FrameLayout photoadded;
    public long dirtyFlags = -1L;

    public ProfileDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 35 is the size of the array mapBindings fills; it must be at least one more than the
        // highest slot used, 34, for that view to fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, VIEW_IDS));
    }

    private ProfileDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots are out of sequence: slot 33
        // comes first, then 34 and 20, and the toolbar (slot 4), tvProfileDesc (slot 12) and
        // scroll view (slot 7) come last.
        super(bindingComponent, root, 0,
                (TextView) bindings[33],
                (CustomEditText) bindings[34],
                (CustomEditText) bindings[20],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[17],
                (TextView) bindings[16],
                (AppBarLayout) bindings[3],
                (TableLayout) bindings[22],
                (View) bindings[18],
                (View) bindings[13],
                (TableLayout) bindings[32],
                (TableLayout) bindings[30],
                (TextView) bindings[6],
                (RelativeLayout) bindings[5],
                (TableLayout) bindings[26],
                (TextView) bindings[8],
                (TextView) bindings[19],
                (View) bindings[2],
                (TextView) bindings[10],
                (TableLayout) bindings[24],
                (TextView) bindings[9],
                (TextView) bindings[11],
                (TableLayout) bindings[28],
                (TextView) bindings[21],
                (TextView) bindings[31],
                (TextView) bindings[29],
                (TextView) bindings[25],
                (TextView) bindings[23],
                (TextView) bindings[27],
                (Toolbar) bindings[4],
                (TextView) bindings[12],
                (NestedScrollView) bindings[7]);
        // Slots 0 and 1 are not in VIEW_IDS, so mapBindings finds them by their layout tags; the
        // tags are cleared once the views are mapped.
        this.clParentContent = (CoordinatorLayout) bindings[0];
        this.clParentContent.setTag(null);
        this.photoadded = (FrameLayout) bindings[1];
        this.photoadded.setTag(null);
        // Registers this binding on the root under the data-binding tag key, so the library can
        // find the existing binding for this view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is only compared with zero, so any nonzero value here marks one pending
            // pass.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
