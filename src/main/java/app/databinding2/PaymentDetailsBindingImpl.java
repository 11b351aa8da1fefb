/*
 * Binds a payment-details layout rooted in a DrawerLayout to the fifteen views held by
 * AbstractDrawerBinding, with no variables and no listeners. The public constructor maps the view
 * tree into fifteen slots, and the private one passes them on and resets four view tags.
 * invalidateAll marks the binding dirty, and executeBindings only clears the flags, so a rebind
 * never changes any view.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

public class PaymentDetailsBindingImpl extends AbstractDrawerBinding {

    /**
     * Entries cover slots 4 to 14; slots 0 to 3 have no entry, so mapBindings finds those views by
     * their layout tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_header, 4);
        sViewsWithIds.put(R.id.lay_footer, 5);
        sViewsWithIds.put(R.id.wvPayment, 6);
        sViewsWithIds.put(R.id.sv_main, 7);
        sViewsWithIds.put(R.id.cv_payment_details, 8);
        sViewsWithIds.put(R.id.layPaymentDetails, 9);
        sViewsWithIds.put(R.id.ll_image_layout, 10);
        sViewsWithIds.put(R.id.lay_connection, 11);
        sViewsWithIds.put(R.id.no_payment_content, 12);
        sViewsWithIds.put(R.id.tv_message, 13);
        sViewsWithIds.put(R.id.right_sliding_forbank_frameLayout, 14);
    }

    public PaymentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the largest mapped slot is 14, for right_sliding_forbank_frameLayout,
        // plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private PaymentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix each slot's expected widget type, so a layout change that puts a different
        // widget in a slot fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ScrollView) bindings[7]
            , (com.brinora.helpers.CustomTextView) bindings[13]
            , (android.webkit.WebView) bindings[6]
            );
        this.appBar.setTag(null);
        this.contentLayout.setTag(null);
        this.drawerLayout.setTag(null);
        this.frameTop.setTag(null);
        // Stores this binding on the root under the data binding tag id, so it can be looked up
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, a single bit is enough; 0x1 just records that a rebind is
                // pending.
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
        // Clearing the flags ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
