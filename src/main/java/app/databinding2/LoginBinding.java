/*
 * Binds the login layout and forwards taps from five of its views to a LoginRequestHandler through
 * a single callback. Construction maps the layout into a seventeen-slot array and passes the views
 * to ContactFormBinding. It then creates one IndexedClickListener per tappable view, each with its
 * own source id, and schedules a full rebind. executeBindings attaches the five listeners on that
 * rebind. Every tap ends in the same handler call, so the handler tells taps apart by the View it
 * receives.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.login2.LoginRequestHandler;
import app.otp.ui.IndexedClickListener;

import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

public class LoginBinding extends ContactFormBinding implements IndexedClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 6 to 16 come from view ids; slots 0 to 5 (the scroll view, an image and four text
        // views) are read from binding tags.
        viewIdMap.put(R.id.main_layout, 6);
        viewIdMap.put(R.id.img_logo, 7);
        viewIdMap.put(R.id.tv_title, 8);
        viewIdMap.put(R.id.txt_matriid_layout, 9);
        viewIdMap.put(R.id.txt_matriid, 10);
        viewIdMap.put(R.id.txt_pwd_layout, 11);
        viewIdMap.put(R.id.txt_pwd, 12);
        viewIdMap.put(R.id.txt_webpath_layout, 13);
        viewIdMap.put(R.id.txt_webpath, 14);
        viewIdMap.put(R.id.layout_forgot, 15);
        viewIdMap.put(R.id.divider, 16);
    }

    /**
     * Bit 0x1 marks a view-model change and 0x2 a full rebind; -1 sets every bit before
     * invalidateAll runs.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener loginListener;

    public final View.OnClickListener matriIdListener;

    public final View.OnClickListener helpListener;

    public final View.OnClickListener forgotListener;

    public final View.OnClickListener webPathListener;

    public final ScrollView scrollView;

    public LoginBinding(DataBindingComponent bindingComponent, View view) {
        // 17 covers slots 0 through 16.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, viewIdMap));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow ContactFormBinding's parameter order, not slot order, so reordering
        // either side breaks the casts.
        super(bindingComponent, view, 0,
                (View) bindings[16], (ImageView) bindings[7], (ConstraintLayout) bindings[15],
                (CustomTextView) bindings[2], (ConstraintLayout) bindings[6], (ImageView) bindings[1],
                (CustomTextView) bindings[4], (CustomTextView) bindings[5], (CustomTextView) bindings[3],
                (CustomTextView) bindings[8], (CustomEditText) bindings[10], (TextInputLayout) bindings[9],
                (CustomEditText) bindings[12], (TextInputLayout) bindings[11], (CustomEditText) bindings[14],
                (TextInputLayout) bindings[13]);
        this.tvContactType.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.ivCloseTop.setTag(null);
        this.tvNameOne.setTag(null);
        this.tvTwo.setTag(null);
        this.tvKinship.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The ids 1 to 5 given here are the source ids onItemClick switches on; a listener made
        // with any other id would have its taps ignored.
        this.webPathListener = new IndexedClickListener(this, 5);
        this.matriIdListener = new IndexedClickListener(this, 3);
        this.helpListener = new IndexedClickListener(this, 4);
        this.loginListener = new IndexedClickListener(this, 1);
        this.forgotListener = new IndexedClickListener(this, 2);
        // Runs last so the listeners exist before the first bind attaches them.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void setViewModel(@Nullable LoginRequestHandler ViewModel) {
        // Stored in the parent's mViewModel, which onItemClick reads at tap time.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners; the 0x1 bit from setViewModel alone leaves
        // the views untouched, because the listeners fetch the view model when tapped.
        if ((dirtyFlags & 0x2l) != 0) {
            // Pairing by source id: tvContactType gets 2, ivCloseTop gets 1, tvNameOne gets 4,
            // tvTwo gets 5 and tvKinship gets 3.
            this.tvContactType.setOnClickListener(this.forgotListener);
            this.ivCloseTop.setOnClickListener(this.loginListener);
            this.tvNameOne.setOnClickListener(this.helpListener);
            this.tvTwo.setOnClickListener(this.webPathListener);
            this.tvKinship.setOnClickListener(this.matriIdListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // only the five listener ids forward the click
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull;
                // viewModel
                LoginRequestHandler viewModel = this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A tap made before setViewModel, or after it is given null, is dropped.
                if (viewModelJavaLangObjectNull) {
                    viewModel.notifyViewClick(view);
                }
                break;
            }
        }
    }
}
