/*
 * Wires the app bar layout: mapBindings collects its views into a seven-slot array, the private
 * constructor assigns them to fields, clears their tags and registers itself on the root, then
 * invalidateAll schedules the first pass. executeBindings attaches two IndexedClickListener
 * instances to the image views, and their clicks come back to onItemClick, which does nothing with
 * them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.otp.ui.IndexedClickListener;

import com.palmatrimony.R;

public class AppBarImageBindingImpl extends AppBarImageBinding implements IndexedClickListener.ClickHandler {

    /**
     * Maps view IDs to slots 4 to 6 of the bindings array; slots 0 to 3 are filled by mapBindings
     * without this map.
     */
    public static final SparseIntArray sViewIds;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners, one per source id
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback1;

    // number of observed fields
    private static final int NUM_BOUND_FIELDS = 0;

    // static view id data
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.conlay1, 4);
        sViewIds.put(R.id.tvLocality, 5);
        sViewIds.put(R.id.tvAddress, 6);
    }

    public long mDirtyFlags = -1L;

    public AppBarImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewIds));
    }

    private AppBarImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are positional: appBar comes from slot 1, imageFirst from slot 3 and
        // imageSecond from slot 2.
        super(bindingComponent, root, NUM_BOUND_FIELDS
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        this.appBar.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the dataBinding tag so it can be looked up from
        // that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Replaces the initial -1 flags with 0x2, so hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so listeners are attached on the first pass and after each
        // full invalidation; imageFirst gets source id 2 and imageSecond source id 1.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageFirst.setOnClickListener(mCallback2);
            this.imageSecond.setOnClickListener(mCallback1);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // no click action is bound to these views
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {}

}
