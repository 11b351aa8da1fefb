/*
 * Binds a layout whose root is a LinearLayout to four child views held by
 * AbstractTextViewsBinding, with no variables and no listeners. The public constructor maps the
 * view tree into a five-slot array, and the private one hands those slots to the superclass. The
 * dirty flags only track whether a rebind is pending; executeBindings clears them without touching
 * any view.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

public class ChatRequestBindingImpl extends AbstractTextViewsBinding {

    /**
     * Maps a view resource id to its slot in the bindings array; slot 0 has no entry because it
     * holds the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvChatDeclined, 1);
        sViewsWithIds.put(R.id.tvChatDeclineTime, 2);
        sViewsWithIds.put(R.id.tvChatViewprofile, 3);
        sViewsWithIds.put(R.id.btnChatAccept, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ChatRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, so R.id.btnChatAccept, mapped to slot 4, becomes the
        // Button passed first to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ChatRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: slot 4 first, then
        // 2, 1 and 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.brinora.helpers.CustomTextView) bindings[2]
            , (com.brinora.helpers.CustomTextView) bindings[1]
            , (com.brinora.helpers.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view in the layout.
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the data binding tag id, so it can be looked up
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
