/*
 * Binds a card model to an edit text and a button, and turns a button click into a callback. The
 * model supplies the button text and the field's hint, text and visibility, while the listener is
 * read only when the button is clicked. Flags record what changed (bit 1 the model, bit 2 the
 * listener, bit 4 a full rebind), and executeBindings applies model values whenever bit 1 or 4 is
 * set. A click passes the field's current text, together with the model's view type and position,
 * to the listener.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PcsCardBindingImpl extends PcsCardBinding implements app.otp.ui.IndexedClickListener.ClickHandler {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 are found by id: the image and the description.
        sViewsWithIds.put(com.palmatrimony.R.id.pcsImg, 3);
        sViewsWithIds.put(com.palmatrimony.R.id.pcsDec, 4);
    }
    public final com.brinora.helpers.CustomButton mboundView2;
    public final android.view.View.OnClickListener mCallback3;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public PcsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Takes the views found by mapBindings so they can be handed to the super constructor
    private PcsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card root, slot 1 the edit text, and slot 2 the button kept as
        // mboundView2.
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[0], (com.brinora.helpers.CustomTextView) bindings[4], (android.widget.EditText) bindings[1], (android.widget.ImageView) bindings[3]
                );
        this.mboundView2 = (com.brinora.helpers.CustomButton) bindings[2];
        this.mboundView2.setTag(null);
        this.card.setTag(null);
        this.editText.setTag(null);
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        // Built with index 1 for the button; onItemClick does not look at the index.
        mCallback3 = new app.otp.ui.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the listener and id 2 the model; any other id returns false.
        if (1 == variableId) {
            setListener((app.callback.ActionCallback) variable);
        }
        else if (2 == variableId) {
            setPcsModel((com.brinora.data.model.PCSModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(app.callback.ActionCallback Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 2 alone changes no views, because the listener is read at click time, but it
            // still schedules a pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPcsModel(com.brinora.data.model.PCSModel PcsModel) {
        this.mPcsModel = PcsModel;
        synchronized(this) {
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
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean pcsModelEditable = false;
        int pcsModelButtonContent = 0;
        int textViewVISIBLEGONE = 0;
        java.lang.String pcsModelValue = null;
        int pcsModelHint = 0;
        // The model is read once, so every value below comes from the same object.
        com.brinora.data.model.PCSModel pcsModel = mPcsModel;

        // Mask 0x5 is the model bit or the full-rebind bit. After setPcsModel alone the flags are
        // 0x1: 0x1 & 0x5 is 1, so the model is read and pushed to the views, while 0x1 & 0x4 is 0,
        // so the click listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {

                if (pcsModel != null) {
                    // read pcsModel.editable
                    pcsModelEditable = pcsModel.isEditable();
                    // read pcsModel.value
                    pcsModelValue = pcsModel.getValue();
                    // read pcsModel.hint
                    pcsModelHint = pcsModel.getHint();
                    // read pcsModel.buttonContent
                    pcsModelButtonContent = pcsModel.getButtonContent();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(pcsModelEditable) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read pcsModel.editable ? TextView.VISIBLE : TextView.GONE
                textViewVISIBLEGONE = ((pcsModelEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The click listener changes only on a full rebind, since it never depends on the model.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Button content and hint are int values, so they go through the setText and setHint
            // overloads that take string resource ids.
            this.mboundView2.setText(pcsModelButtonContent);
            this.editText.setHint(pcsModelHint);
            // The adapter replaces the field's text only when the new value differs from what is
            // already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, pcsModelValue);
            this.editText.setVisibility(textViewVISIBLEGONE);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View callbackArg_0) {

        // Listener and model are read at click time, so the values set most recently are the ones
        // used.
        app.callback.ActionCallback listener = mListener;
        com.brinora.data.model.PCSModel pcsModel = mPcsModel;

        // A null listener, null text or null model makes the click do nothing; otherwise the text,
        // view type and position go to onAction.
        if ((listener != null) ? true : false) {

            if ((editText != null)) {

                editText.getText();
                if (editText.getText() != null) {
                    // read editText.getText().toString()
                    String editTextGetTextToString = editText.getText().toString();
                    if ((pcsModel != null) ? true : false) {
                        // read pcsModel.getViewType()
                        // read pcsModel.getPosition()
                        listener.onAction(editTextGetTextToString, pcsModel.getViewType(), pcsModel.getPosition());
                    }
                }
            }
        }
    }
}
