/*
 * Binds a popup with a title, an action button, an image and content text, and routes clicks on
 * the title and the button to a GoogleInstallObservable view model. Views come from a six-slot
 * mapBindings array. Two IndexedClickListener instances are created with source ids 1 and 2,
 * matching the cases in onItemClick, and they are attached during the first executeBindings.
 * onItemClick reads the current view model on each click, so the model can be set or replaced
 * after the listeners are attached.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.otp.ui.IndexedClickListener;
import app.install.GoogleInstallObservable;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class PopupBinding extends ButtonTextBinding implements IndexedClickListener.ClickHandler {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cons1, 3);
        sViewsWithIds.put(R.id.imgPopup, 4);
        sViewsWithIds.put(R.id.popupContent, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout cons1Layout;
    // listeners
    @Nullable
    public final View.OnClickListener onClickListener1;
    @Nullable
    public final View.OnClickListener onClickListener2;

    // CHECKSTYLE:OFF
    public PopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CustomTextView) bindings[2], (CustomButton) bindings[1], (ConstraintLayout) bindings[3],
                (ImageView) bindings[4], (CustomTextView) bindings[5]);
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.cons1Layout = (ConstraintLayout) bindings[0];
        this.cons1Layout.setTag(null);
        setRootTag(root);
        // Listener 1 carries source id 1 and goes on the action button. Listener 2 carries id 2
        // and goes on the title; both are set in executeBindings.
        onClickListener1 = new IndexedClickListener(this, 1);
        onClickListener2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }
    // CHECKSTYLE:ON

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag that executeBindings checks before attaching the click
                // listeners, so every invalidate re-attaches them.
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
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and leaves the view model
        // unchanged.
        if (3 == variableId) {
            setViewModel((GoogleInstallObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GoogleInstallObservable ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 is recorded, but executeBindings only tests 0x2, so a new view model
            // changes no view. Clicks pick up the new model because onItemClick reads mViewModel
            // each time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                GoogleInstallObservable viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // When no view model is set, the click is ignored.
                if (viewModelJavaLangObjectNull) {

                    viewModel.notifyView(view);
                }
                break;
            }
            // Title clicks take the same path as button clicks: both forward the clicked view to
            // notifyView.
            case 2: {
                // localize variables for thread safety
                // viewModel
                GoogleInstallObservable viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.notifyView(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setViewModel call made during the
            // view update sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                    this.titleText.setOnClickListener(this.onClickListener2);
                    this.actionButton.setOnClickListener(this.onClickListener1);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
