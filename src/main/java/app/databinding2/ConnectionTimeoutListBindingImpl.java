/*
 * Builds the list screen's binding from its inflated views and keeps it in step with one included
 * layout. mapBindings fills five slots: slot 0 is the pull-to-refresh root, slot 1 a frame layout
 * holding the include, slot 2 the included layout's binding, and slots 3 and 4 the progress bar
 * and list found by id. No variables are bound, so each pass only clears this binding's flags and
 * runs the included binding, and pending work on either side counts as pending here.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ConnectionTimeoutListBindingImpl extends ConnectionTimeoutListBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 includes one layout, and that layout's binding goes into slot 2 of
        // the five-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"connection_timeout_new"},
            new int[] {2},
            new int[] {com.palmatrimony.R.layout.connection_timeout_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.palmatrimony.R.id.progressBar, 3);
        sViewsWithIds.put(com.palmatrimony.R.id.recyclerView, 4);
    }
    public final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public ConnectionTimeoutListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    // Takes the views found by mapBindings so they can be handed to the super constructor
    private ConnectionTimeoutListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, and its id 0 is the case onFieldChange handles for the
        // included binding.
        super(bindingComponent, root, 1
                , (app.databinding2.TextLayoutBinding) bindings[2], (android.widget.ProgressBar) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                );
        this.mboundView0 = (android.widget.FrameLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 marks a full rebind, and the included binding is invalidated too, so the
                // next pass refreshes both.
                mDirtyFlags = 4L;
        }
        connectionTimeout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (connectionTimeout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConnectionTimeout((app.databinding2.TextLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConnectionTimeout(app.databinding2.TextLayoutBinding ConnectionTimeout, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 records that the include changed, and returning true reports the
                    // change as handled.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions of its own, so clearing the flags under the lock is enough
            // before the included binding runs its own pending work in this same pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(connectionTimeout);
    }
}
