/*
 * Binds a chat message row whose layout holds a LinearLayout with two TextViews, handing them to
 * PendingRequestBinding. It has no variables or listeners, so a rebind does nothing beyond
 * clearing the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

public class ChatMessageBinding extends PendingRequestBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 and 2 come from view ids; slot 0, the root LinearLayout, is read from its
        // binding tag.
        viewIdMap.put(R.id.tvMsg, 1);
        viewIdMap.put(R.id.tvChatDate, 2);
    }

    public long dirtyFlags = -1L;

    public ChatMessageBinding(DataBindingComponent bindingComponent, View view) {
        // 3 is the array size, covering slots 0 through 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private ChatMessageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The text views are passed as slot 2 then slot 1 to match the parent constructor's
        // parameter order.
        super(bindingComponent, view, 0, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        this.mainRequestPendingLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0l) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending flag, so hasPendingBindings returns false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
