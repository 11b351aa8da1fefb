/*
 * Binds a chat screen's views by walking the inflated tree once and keeping each view it finds;
 * there are no variables or observed fields to drive updates. The public constructor fills a
 * nine-slot array through ViewDataBinding.mapBindings. The private constructor casts the slots
 * into the parent class's fields and into this class's chatLayout. Dirty flags only record that a
 * rebind is pending, and executeBindings clears them without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

public class ChatBinding extends ChatBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the binding array, covering slots 2 to 8. Slots 0 and 1 are
        // not listed here, so mapBindings fills them from the views' binding tags rather than by
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvErrorMsg, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.txtChatUpgrade, 4);
        sViewsWithIds.put(R.id.btnPromoPay, 5);
        sViewsWithIds.put(R.id.tvWaitMsg, 6);
        sViewsWithIds.put(R.id.etMsg, 7);
        sViewsWithIds.put(R.id.ivSend, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout chatLayout;

    // CHECKSTYLE:OFF
    public ChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[1], (Button) bindings[5], (EditText) bindings[7], (ImageView) bindings[8],
                (RecyclerView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[4]);
        // Clears the binding tags that mapBindings read to find the app bar and chatLayout. The
        // root is then tagged with this binding by setRootTag.
        this.appBar.setTag(null);
        this.chatLayout = (ConstraintLayout) bindings[0];
        this.chatLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // CHECKSTYLE:ON

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
