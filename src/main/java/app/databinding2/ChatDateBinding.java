/*
 * Concrete binding for a chat date row. It maps the layout's root LinearLayout and date TextView
 * into a two-slot array and hands the TextView to AbstractChatDateBinding. It binds no
 * expressions, so its dirty flags only record whether a rebind is pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class ChatDateBinding extends AbstractChatDateBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root; the date view is located by id into slot 1, which the constructor
        // casts to TextView.
        viewIdMap.put(R.id.tvChatPrevDate, 1);
    }

    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public ChatDateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    // The view array is mapped once and shared by the super call and the body
    private ChatDateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // All bits set so the binding reports pending until the first executeBindings.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets bit 1, and executeBindings clears it without touching any view.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localId, Object object, int position) {
        // No observable fields are registered, matching localFieldCount 0, so no change is ever
        // reported.
        return false;
    }
}
