/*
 * Binds the branch list screen with one variable, a BranchHandler, and one click listener. Views
 * are found by id into slots 1 to 7, while the root layout in slot 0 is found by its tag;
 * WebBranchBinding keeps the resulting views. Only a full bind does view work, and it attaches the
 * click listener to the timeout view. The handler is read when a click arrives, so setting it
 * needs no view update, and a click on the timeout view is passed to handler.publishView while a
 * handler is set.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.view.notify.BranchHandler;
import app.otp.ui.IndexedClickListener;
import com.palmatrimony.R;

/**
 * The type Branch list binding.
 */
public class BranchListBinding extends WebBranchBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.connection_timeout_id, 1);
        sViewsWithIds.put(R.id.layBranchList, 2);
        sViewsWithIds.put(R.id.tvHead, 3);
        sViewsWithIds.put(R.id.lvBranchList, 4);
        sViewsWithIds.put(R.id.WebviewBranch, 5);
        sViewsWithIds.put(R.id.clMainLayout, 6);
        sViewsWithIds.put(R.id.progressBranch, 7);
    }

    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener;
    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Branch list binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public BranchListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        // Eight slots: index 0 for the root plus the seven ids mapped above; no layouts are
        // included, hence the null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private BranchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.webkit.WebView) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
                , (android.view.View) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ListView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ProgressBar) bindings[7]
                , (com.brinora.helpers.CustomTextView) bindings[3]
        );
        this.mainLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable BranchHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 0x1 marks the handler, but executeBindings never tests it because the handler is
            // only needed when a click arrives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int source, @NonNull View clickView) {
        // localize variables for thread safety
        // handler
        BranchHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        // The handler was copied into a local, so a concurrent setHandler cannot swap it between
        // this null check and the call; with no handler the click is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.publishView(clickView);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so changes that arrive during
            // this pass mark a new bind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x2 is set only by invalidateAll, so the listener is attached on a full bind, such as
        // the first one scheduled by the constructor.
        if ((dirtyFlags & 0x2L) != 0) {
            this.timeoutView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits rather than ORing them; bit 0x1 triggers no view work, so
            // dropping it changes nothing here.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
