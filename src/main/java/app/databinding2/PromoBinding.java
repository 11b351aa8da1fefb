/*
 * Binds a promo card: a title, a subtitle, an icon image and an action button inside a constraint
 * layout. The title and button texts are tied to two observable fields registered as local fields
 * 0 and 1. A change reported for either field sets its own dirty flag, and executeBindings uses
 * bit masks to refresh only the affected view. The three click listeners are attached only on a
 * full invalidate.
 */
package app.databinding2;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.otp.ui.IndexedClickListener;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PromoBinding extends ButtonImageBinding implements IndexedClickListener.ClickHandler {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayoutInner, 5);
        sViewsWithIds.put(R.id.ivPromoImage, 6);
    }
    // listeners
    @Nullable
    public final View.OnClickListener onClickListener1;
    @Nullable
    public final View.OnClickListener onClickListener2;
    @Nullable
    public final View.OnClickListener onClickListener3;

    // CHECKSTYLE:OFF
    public PromoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PromoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (CustomButton) bindings[3], (ConstraintLayout) bindings[5], (ImageView) bindings[1],
                (ImageView) bindings[6], (ConstraintLayout) bindings[0], (CustomTextView) bindings[2],
                (CustomTextView) bindings[4]);
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Source ids do not follow field order: listener 1 has id 2 and goes on the button,
        // listener 2 has id 3 and goes on the subtitle, and listener 3 has id 1 and goes on the
        // icon.
        onClickListener1 = new IndexedClickListener(this, 2);
        onClickListener2 = new IndexedClickListener(this, 3);
        onClickListener3 = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    // CHECKSTYLE:ON

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag. It satisfies both the 0xd and 0xe masks in
                // executeBindings, so both texts are reset and the listeners attached.
                mDirtyFlags = 0x8L;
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
        // Local field 0 is the title source and local field 1 is the button source. Any other id
        // is not handled and yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleSource((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeButtonSource((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleSource(androidx.databinding.ObservableField titleSource, int fieldId) {
        // Only fieldId 0 sets flag 0x1. Returning true makes ViewDataBinding schedule a rebind,
        // while false ignores the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonSource(androidx.databinding.ObservableField buttonSource, int fieldId) {
        // Same rule as for the title source, but it sets flag 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned titleHtml = null;

        // 0xd covers bits 0, 2 and 3, and 0xe covers bits 1, 2 and 3. For example, a title change
        // alone leaves 0x1: 0x1 & 0xd is non-zero and 0x1 & 0xe is zero, so only the title's
        // registration and text are redone.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                        // Passing null to updateRegistration removes any observer on local field
                        // 0, so later changes to a previously observed title source no longer
                        // reach onFieldChange.
                        updateRegistration(0, (androidx.databinding.ObservableField) null);
                        // The title's source is null, so titleHtml stays null.
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        updateRegistration(1, (androidx.databinding.ObservableField) null);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only when 0x8 is present, so a text-only change leaves them
            // in place.
            this.actionButton.setOnClickListener(this.onClickListener1);
            this.iconImage.setOnClickListener(this.onClickListener3);
            this.subtitleText.setOnClickListener(this.onClickListener2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleHtml);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): local field 0 (title text)
        flag 1 (0x2L): local field 1 (button text)
        flag 3 (0x8L): null
    flag mapping end*/
}
