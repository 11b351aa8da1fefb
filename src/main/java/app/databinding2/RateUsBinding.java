/*
 * Binds the rate-us screen: views are mapped into a 14-slot array and given to
 * AbstractRateUsBinding, and four clickable views each get their own IndexedClickListener. A full
 * rebind attaches those listeners, and every click then reaches onItemClick, which passes the
 * clicked view to the current RateUsViewModel's publishView. setHandler stores the model, sets
 * dirty bit 0x1, notifies observers and requests a rebind. executeBindings tests only bit 0x2, and
 * the listeners reach the handler at click time rather than being rewired.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.otp.ui.IndexedClickListener;
import app.feedback.observer.RateUsViewModel;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class RateUsBinding extends AbstractRateUsBinding implements IndexedClickListener.ClickHandler {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.cons1, 5);
        VIEW_IDS.put(R.id.rateus_emoji, 6);
        VIEW_IDS.put(R.id.rating_bar, 7);
        VIEW_IDS.put(R.id.customTextView2, 8);
        VIEW_IDS.put(R.id.customTextView, 9);
        VIEW_IDS.put(R.id.cons2, 10);
        VIEW_IDS.put(R.id.feedbackdesc, 11);
        VIEW_IDS.put(R.id.feedbackLabel, 12);
        VIEW_IDS.put(R.id.feedbackTitle, 13);
    }

    public final ConstraintLayout clParentLayout;
    /**
     * Callback ids: mCallback24 is 1 for emojiImage, mCallback23 is 2 for skipButton, mCallback26
     * is 3 for cancelButton and mCallback27 is 4 for submitButton.
     */
    public final View.OnClickListener mCallback27;
    public final View.OnClickListener mCallback24;
    public final View.OnClickListener mCallback26;
    public final View.OnClickListener mCallback23;
    public long dirtyFlags = -1L;

    public RateUsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private RateUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument position, not slot number, decides the field: slot 8 becomes titleText, 12
        // labelText, 13 captionText, 11 feedbackEdit, 4 submitButton, 3 cancelButton, 1
        // emojiImage, 6 emojiImageBad, 7 ratingBar and 2 skipButton.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[10],
                (CustomTextView) bindings[9],
                (CustomTextView) bindings[8],
                (CustomTextView) bindings[12],
                (CustomTextView) bindings[13],
                (CustomEditText) bindings[11],
                (CustomButton) bindings[4],
                (CustomButton) bindings[3],
                (ImageView) bindings[1],
                (ImageView) bindings[6],
                (RatingBar) bindings[7],
                (CustomButton) bindings[2]);
        // Slots 0 to 4 are not in VIEW_IDS and are located by their layout tags; each tag is
        // cleared once the view is mapped.
        this.submitButton.setTag(null);
        this.clParentLayout = (ConstraintLayout) bindings[0];
        this.clParentLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.emojiImage.setTag(null);
        this.skipButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback27 = new IndexedClickListener(this, 4);
        this.mCallback24 = new IndexedClickListener(this, 1);
        this.mCallback26 = new IndexedClickListener(this, 3);
        this.mCallback23 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 0x2 comes from invalidateAll and the initial -1, so a later setHandler does not
        // reattach the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(this.mCallback27);
            this.cancelButton.setOnClickListener(this.mCallback26);
            this.emojiImage.setOnClickListener(this.mCallback24);
            this.skipButton.setOnClickListener(this.mCallback23);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        RateUsViewModel handler1 = this.handler;
        // Each id from 1 to 4 forwards the clicked view unchanged to publishView, so any
        // distinction between buttons rests on the view passed. Any other id matches no case and
        // does nothing, and a null handler drops the click.
        switch (callbackId) {
            case 2:
                {
                    if (handler1 != null) {
                        handler1.publishView(view);
                    }
                    break;
                }
            case 3:
                {
                    if (handler1 != null) {
                        handler1.publishView(view);
                    }
                    break;
                }
            case 4:
                {
                    if (handler1 != null) {
                        handler1.publishView(view);
                    }
                    break;
                }
            case 1:
                {
                    if (handler1 != null) {
                        handler1.publishView(view);
                    }
                    break;
                }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(RateUsViewModel handler) {
        // The field is assigned before the dirty bit is set, so a rebind or click after this call
        // already sees the new handler.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
