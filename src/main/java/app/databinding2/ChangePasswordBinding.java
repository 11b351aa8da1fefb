/*
 * Binds the password-change layout and routes taps on the submit button to the
 * LoginRequestHandler. Construction maps the layout into a ten-slot array, hands the views to
 * AbstractChangePasswordBinding and ends by scheduling a full rebind. executeBindings attaches the
 * click listener once it sees that rebind flag. The handler is read at tap time rather than bound
 * into a view, so replacing it later needs no view update.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.login2.LoginRequestHandler;
import app.otp.ui.IndexedClickListener;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

public class ChangePasswordBinding extends AbstractChangePasswordBinding implements IndexedClickListener.ClickHandler {

    /**
     * Gives the bindings-array slot for each view id; slot 0 (root layout) and slot 1 (submit
     * button) are absent here and are read by the constructor from the tagged views mapBindings
     * collects.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.img_logo, 3);
        viewIdMap.put(R.id.tv_title, 4);
        viewIdMap.put(R.id.main_layout, 5);
        viewIdMap.put(R.id.txt_new_pwd_layout, 6);
        viewIdMap.put(R.id.txt_new_pwd, 7);
        viewIdMap.put(R.id.txt_confirm_pwd_layout, 8);
        viewIdMap.put(R.id.txt_confirm_pwd, 9);
    }
    // views
    public final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a handler change and bit 0x2 a full rebind; the starting value -1 has every
     * bit set until invalidateAll replaces it.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener submitClickListener;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View view) {
        // 10 is the array size, covering slots 0 through 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // must match the view type held in that slot.
        super(bindingComponent, view, 0,
                (CustomButton) bindings[1],
                (ImageView) bindings[3],
                (ConstraintLayout) bindings[5],
                (View) bindings[2],
                (CustomTextView) bindings[4],
                (EditText) bindings[9],
                (TextInputLayout) bindings[8],
                (EditText) bindings[7],
                (TextInputLayout) bindings[6]);
        this.submitButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view later.
        view.setTag(R.id.dataBinding, this);
        // Source id 1 is the value onItemClick receives for submit-button taps.
        this.submitClickListener = new IndexedClickListener(this, 1);
        // Must come after the listener is created, because the bind it schedules attaches that
        // listener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost because
            // executeBindings only tests 0x2.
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
    public void setHandler(@Nullable LoginRequestHandler Handler) {
        this.handler = Handler;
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
            // Reading and clearing under one lock means a setter that runs during binding sets
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After setHandler alone the flags are 0x1, and 0x1 & 0x2 is 0, so the listener is not
        // reattached.
        if ((dirtyFlags & 0x2l) != 0) {
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // handler != null
        boolean handlerJavaLangObjectNull;
        // handler
        LoginRequestHandler handler = this.handler;

        // With no handler set, the tap is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.notifyViewClick(view);
        }
    }
}
