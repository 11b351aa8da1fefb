/*
 * Concrete binding for a layout rooted at a LinearLayout, with 33 mapped view slots and one
 * variable, a View.OnClickListener shared by five views. The constructor maps the slots and hands
 * 31 of them to the superclass. It keeps the root and a second LinearLayout itself, clears binding
 * tags and marks everything dirty. Setting the listener raises bit 0 and requests a rebind.
 * executeBindings attaches the current listener to the five views whenever bit 0 or the
 * invalidation bit is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.helpers.CustomTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

public class PaymentOfferBinding extends PhotoGalleryLayoutBinding {

    /**
     * Ids fill slots 8 to 32; slots 0 to 7 have no entry here, so mapBindings takes them from
     * binding tags. The highest slot is 32, which is why 33 is passed as the array size.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.connection_timeout_id, 8);
        sViewsWithIds.put(R.id.mDrawerLayout, 9);
        sViewsWithIds.put(R.id.llpaymentoffertimer, 10);
        sViewsWithIds.put(R.id.tvHeaderOfferDesc,11);
        sViewsWithIds.put(R.id.tvTimeRemain,12);
        sViewsWithIds.put(R.id.tvTimeFormat,13);
        sViewsWithIds.put(R.id.tvHeaderPackName,14);
        sViewsWithIds.put(R.id.tvHeaderOrgAmt,15);
        sViewsWithIds.put(R.id.tvHeaderDiscAmt,16);
        sViewsWithIds.put(R.id.gstLayout,17);
        sViewsWithIds.put(R.id.gstContent,18);
        sViewsWithIds.put(R.id.gstRate,19);


        sViewsWithIds.put(R.id.tvPhoneDesc,20);
        sViewsWithIds.put(R.id.tvMsgDesc, 21);
        sViewsWithIds.put(R.id.tvPremiumDesc,22);
        sViewsWithIds.put(R.id.tvPackName,23);
        sViewsWithIds.put(R.id.tvRegOrgAmt,24);
        sViewsWithIds.put(R.id.tvRegDiscAmt,25);

        sViewsWithIds.put(R.id.layPaymentDetails,26);
        sViewsWithIds.put(R.id.pbRegPayment,27);

        sViewsWithIds.put(R.id.right_sliding_forbank_frameLayout,28);
        sViewsWithIds.put(R.id.rl_pay_nri,29);

        sViewsWithIds.put(R.id.tv_pay,30);
        sViewsWithIds.put(R.id.tv_pay_content,31);
        sViewsWithIds.put(R.id.tv_pay_content_sub,32);
    }
    /**
     * Bit 0 (0x1) tracks the click listener and bit 2 (0x4) a full invalidation.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout paymentContainer;
	@NonNull
    public final LinearLayout gstContainer;

    public PaymentOfferBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }
    private PaymentOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slot indices jump around. Each
        // cast must match the type at its position, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
				, (Button) bindings[7]
				, (View) bindings[8]
				, (CustomTextView) bindings[18]
				, (LinearLayout) bindings[17]
				, (CustomTextView) bindings[19]
				, (ImageView) bindings[6]
				, (FrameLayout) bindings[5]
				, (LinearLayout) bindings[26]
				, (ScrollView) bindings[2]
				, (LinearLayout) bindings[10]
				, (DrawerLayout) bindings[9]
				, (ProgressBar) bindings[27]
				, (FrameLayout) bindings[28]
				, (RelativeLayout) bindings[29]
				, (CustomTextView) bindings[16]
				, (CustomTextView) bindings[11]
				, (CustomTextView) bindings[15]
				, (CustomTextView) bindings[14]
				, (CustomTextView) bindings[21]
				, (CustomTextView) bindings[4]
				, (CustomTextView) bindings[23]
				, (CustomTextView) bindings[30]
				, (CustomTextView) bindings[31]
				, (CustomTextView) bindings[32]
				, (CustomTextView) bindings[20]
				, (CustomTextView) bindings[22]
				, (CustomTextView) bindings[25]
				, (CustomTextView) bindings[24]
				, (CustomTextView) bindings[13]
				, (CustomTextView) bindings[12]
				);
        // initialize components
        this.appBar.setTag(null);
        this.button.setTag(null);
        this.imageView.setTag(null);
        this.frameLayout.setTag(null);
        this.scrollView.setTag(null);
        // Slots 0 and 3 are the only ones the superclass does not receive, so this class keeps
        // them as its own fields.
        this.paymentContainer =  (LinearLayout) bindings[0];
        this.paymentContainer.setTag(null);
		this.gstContainer = (LinearLayout) bindings[3];
        this.gstContainer.setTag(null);
        this.religionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
             mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 matches the id that setClickListener announces; other ids return false and change
        // nothing.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }

            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Because the flags are ORed rather than replaced, raising bit 0 keeps any pending
            // invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId ) {
        return false;
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is read after the flags are cleared, so the one attached is the newest even
        // if several setters ran before this pass. A null listener is passed through as is.
        View.OnClickListener clickListener = this.clickListener;

        // Mask 5 is 0x1 | 0x4. Either a new listener (flags 0x1, and 0x1 & 5 = 1) or a full
        // invalidation (flags 0x4, and 0x4 & 5 = 4) reattaches the listener to the same five
        // views.
        if ((dirtyFlags & 5) != 0) {
            this.button.setOnClickListener(clickListener);
            this.divider.setOnClickListener(clickListener);
            this.imageView.setOnClickListener(clickListener);
            this.scrollView.setOnClickListener(clickListener);
            this.religionText.setOnClickListener(clickListener);

        }
    }

    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
