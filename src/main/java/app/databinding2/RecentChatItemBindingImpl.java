/*
 * Binds a recent-chat item layout with no variables or listeners. The constructor maps nine slots,
 * hands them to RecentChatItemBinding, clears the root's tag and marks the binding dirty.
 * executeBindings only clears the flags, so rebinding changes no view, and hasPendingBindings
 * turns false after it runs.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.palmatrimony.R;

public class RecentChatItemBindingImpl extends RecentChatItemBinding {

    /**
     * Slots 1 to 8 come from this map; for example, tvChatMsgCount goes to slot 8. Slot 0 is the
     * root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivRecentProfileImg, 1);
        sViewsWithIds.put(R.id.ivDefProfileImg, 2);
        sViewsWithIds.put(R.id.tvChatUserName, 3);
        sViewsWithIds.put(R.id.tvRecentMsg, 4);
        sViewsWithIds.put(R.id.consReight, 5);
        sViewsWithIds.put(R.id.tvChatDate, 6);
        sViewsWithIds.put(R.id.ivChatIcon, 7);
        sViewsWithIds.put(R.id.tvChatMsgCount, 8);
    }

    public RecentChatItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the largest mapped slot, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private RecentChatItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.brinora.helpers.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // rootLayout is slot 0, the root itself, and it is the only view located by its tag.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; with nothing to bind, it just marks a pending pass.
                mDirtyFlags = 0x1L;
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

    /**
     * No observable fields are tracked, since a field count of 0 is passed to the superclass, so
     * no change is ever reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
