/*
 * Binds a clickable card to a QuickModel and a StringCallback. setQuickModel and setListener store
 * their value, set dirty bit 0x1 or 0x2, notify observers and request a rebind, while
 * invalidateAll sets 0x4. executeBindings writes the model's count and description into two text
 * views when 0x1 or 0x4 is set, and attaches the card's click listener on 0x4. A click runs
 * onItemClick, which passes the model's landing value and the string "quick" to the listener.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;
import app.otp.ui.IndexedClickListener;

import com.brinora.data.model.QuickModel;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.card.MaterialCardView;
import com.palmatrimony.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class QuickItemBinding extends QuickItemBaseBinding implements IndexedClickListener.ClickHandler {

  @Override
  public final void onItemClick(int id, View view) {

    // Both fields are read at click time rather than at bind time, so the callback needs both set;
    // if either is null the click is ignored.
    final StringCallback listener = mListener;

    final QuickModel quickModel = mQuickModel;
    // listener callback
      boolean androidDatabindingViewDataBindingSafeUnboxListener0 = (listener) != (null);
      boolean androidDatabindingViewDataBindingSafeUnboxQuickModel1 = (quickModel) != (null);
    if (androidDatabindingViewDataBindingSafeUnboxListener0) {

      if (androidDatabindingViewDataBindingSafeUnboxQuickModel1) {

        listener.onResult(quickModel.getLanding(), String.valueOf("quick"));
      }
    }
  }
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quickImg, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.quickTxt, 5);
    }
    public final MaterialCardView mboundView0;
    public final View.OnClickListener mCallback1;

    public QuickItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 the card root, 1 and 2 the tagged text views, and 3 to 5 the ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private QuickItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[1]
            , (ImageView) bindings[3]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[2]
            , (View) bindings[4]
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.quickDescription.setTag(null);
        this.quickTxt2.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Built after the views are mapped and before invalidateAll, so executeBindings can attach
        // it on the first pass.
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setListener(StringCallback listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x2 feeds no view in executeBindings; the listener is only read in onItemClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setQuickModel(QuickModel quickModel) {
        this.mQuickModel = quickModel;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings refresh both model-driven text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean flag = false;
        String javaLangStringQuickModelCount = null;
        int javaLangStringQuickModelCountLength = 0;
        String quickModelCount = null;
        int quickModelDesceription = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuickModel quickModel = mQuickModel;
        // 0x5 covers a new model (0x1) or a full invalidation (0x4); with a null model the count
        // stays null and the description stays 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (quickModel != null) {
                    // read quickModel.count
                    quickModelCount = quickModel.getCount();
                    // read quickModel.desceription
                    quickModelDesceription = quickModel.getDesceription();
                }

                // read quickModel.count.length()
                javaLangStringQuickModelCountLength = ((quickModelCount) != null) ? (quickModelCount.length()) : (0);

            // Worked example: count "1234" has length 4, so flag is true and the view shows
            // "999+"; "999" has length 3 and is shown as is; a null count gives length 0 and null
            // text.
            flag = (javaLangStringQuickModelCountLength) > (3);
            if((dirtyFlags & 0x5L) != 0) {
                if(flag) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // counts longer than three characters are shown as "999+"
            javaLangStringQuickModelCount = ((javaLangStringQuickModelCountLength) > (3)) ? ("999+") : (quickModelCount);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidation, which the constructor triggers, since the
            // listener object never changes.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.quickDescription, javaLangStringQuickModelCount);
            // The int goes to TextView.setText(int), which treats it as a string resource id
            // rather than as text.
            this.quickTxt2.setText(quickModelDesceription);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
