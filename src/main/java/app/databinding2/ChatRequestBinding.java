/*
 * Binds a chat-request layout that has accept and decline buttons inside a button row and no bound
 * variables. The constructor maps the views by id into a four-slot array, hands the buttons to
 * TwoButtonBaseBinding, registers itself on the root view and marks the binding dirty.
 * executeBindings then only clears the flags, since nothing is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomButton;
import com.palmatrimony.R;

public class ChatRequestBinding extends TwoButtonBaseBinding {
    /**
     * Maps layout ids to array slots for mapBindings; the slot numbers decide which view each cast
     * in the private constructor reads.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.llInterestButtons, 1);
        VIEW_IDS.put(R.id.btnChatAccept, 2);
        VIEW_IDS.put(R.id.btnChatDecline, 3);
    }

    public final LinearLayout llInterestButtons;
    /**
     * Starts as -1, with every bit set, and is reset to 1 by invalidateAll in the constructor;
     * hasPendingBindings reports true until executeBindings zeroes it.
     */
    public long dirtyFlags = -1L;

    public ChatRequestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ChatRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CustomButton) bindings[2], (CustomButton) bindings[3],
                (LinearLayout) bindings[1]);
        this.llInterestButtons = (LinearLayout) bindings[1];
        root.setTag(null);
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
