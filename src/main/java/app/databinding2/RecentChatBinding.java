/*
 * Binds a recent-chat list screen, passing a timeout view, two ConstraintLayouts, a progress bar
 * and a RecyclerView to ListWithProgressBinding. It declares no variables or listeners, so
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.palmatrimony.R;

public class RecentChatBinding extends ListWithProgressBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 2 to 4 come from view ids; slots 0 and 1, both ConstraintLayouts, are read from
        // binding tags.
        viewIdMap.put(R.id.connection_timeout_id, 2);
        viewIdMap.put(R.id.recyRecentChat, 3);
        viewIdMap.put(R.id.pbRecentChat, 4);
    }

    public long dirtyFlags = -1L;

    public RecentChatBinding(DataBindingComponent bindingComponent, View view) {
        // 5 covers slots 0 through 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    private RecentChatBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows the parent constructor, so slot 2 comes first.
        super(bindingComponent, view, 0,
                (View) bindings[2], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1],
                (ProgressBar) bindings[4], (RecyclerView) bindings[3]);
        // Clears the tags on the parent's topAdapter and bottomAdapter views now that lookup is
        // done.
        this.topAdapter.setTag(null);
        this.bottomAdapter.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value only needs to be non-zero so hasPendingBindings reports work until
            // executeBindings runs.
            this.dirtyFlags = 2L;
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
        // Nothing is bound, so clearing the flags is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
