/*
 * Connects the payment screen's cancel link and pay button to the payment model. Setting the model
 * only stores it and marks bit 1, while executeBindings attaches the two click listeners only on a
 * full rebind (bit 2). onItemClick handles both listeners by the index each was built with and
 * reads the model at that moment, so a click before any model is set does nothing.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DoorStepPaymentBindingImpl extends DoorStepPaymentBinding implements app.otp.ui.IndexedClickListener.ClickHandler {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 are found by id; the toolbar id fills slot 3, which the constructor passes
        // on as the divider field.
        sViewsWithIds.put(com.palmatrimony.R.id.toolbar, 3);
        sViewsWithIds.put(com.palmatrimony.R.id.plan_details, 4);
        sViewsWithIds.put(com.palmatrimony.R.id.avail, 5);
        sViewsWithIds.put(com.palmatrimony.R.id.avail1, 6);
        sViewsWithIds.put(com.palmatrimony.R.id.options, 7);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;

    /**
     * Bit 1 is the payment model and bit 2 a full rebind; every bit is set until the constructor's
     * invalidateAll sets it to 2.
     */
    public long mDirtyFlags = -1L;

    public DoorStepPaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // Takes the views found by mapBindings so they can be handed to the super constructor
    private DoorStepPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the constraint layout root, is kept as mboundView2; slot 1 is the pay button and
        // slot 2 the cancel link.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[7], (android.widget.Button) bindings[1], (android.widget.TextView) bindings[4], (android.view.View) bindings[3]
                );
        this.cancelLink.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.payButton.setTag(null);
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        // onItemClick treats index 2 as cancel and index 1 as pay, so mCallback5 must go on the
        // cancel link and mCallback6 on the pay button.
        mCallback5 = new app.otp.ui.IndexedClickListener(this, 2);
        mCallback6 = new app.otp.ui.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
        // Variable id 3 is the payment model; any other id is rejected with false.
        if (3 == variableId) {
            setPaymentModel((com.brinora.viewmodel.payment.DoorStepPaymentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaymentModel(com.brinora.viewmodel.payment.DoorStepPaymentModel PaymentModel) {
        this.mPaymentModel = PaymentModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that property 3 changed before a rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a flag set while this pass runs
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches listeners: after setPaymentModel alone the flags are 0x1,
        // 0x1 & 0x2 is 0 and nothing is applied, which still works because the clicks read
        // mPaymentModel directly.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelLink.setOnClickListener(mCallback5);
            this.payButton.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View callbackArg_0) {

        com.brinora.viewmodel.payment.DoorStepPaymentModel paymentModel = null;
        com.brinora.viewmodel.payment.DoorStepPaymentModel paymentModel2 = null;

        // Index 1 sends the pay button's current text to the model and index 2 asks the model to
        // finish the screen; a null model or null text makes the click a no-op.
        switch(index) {
            case 1: {
                paymentModel2 = mPaymentModel;

                if ((paymentModel2 != null) ? true : false) {

                    if ((payButton != null)) {

                        payButton.getText();
                        if (payButton.getText() != null) {
                            // read payButton.getText().toString()
                            String payButtonGetTextToString = payButton.getText().toString();

                        paymentModel2.onPaymentOptionSelected(payButtonGetTextToString);
                        }
                    }
                }
                break;
            }
            case 2: {
                paymentModel = mPaymentModel;

                if ((paymentModel != null) ? true : false) {
                    paymentModel.finishScreen();
                }
                break;
            }
        }
    }
}
