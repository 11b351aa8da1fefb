/*
 * Binds four ObservableField strings of a PhoneCallViewModel to button2 through button5 and sends
 * clicks on button1 and button6 to the model. Changes reach it in two ways: setViewModel sets the
 * model bit and onFieldChange sets one bit per field, each followed by a rebind request.
 * executeBindings snapshots and clears the bits, re-reads and re-registers only the fields whose
 * masks match, then writes the matching texts. Listener attachment depends on the full-rebind bit,
 * which invalidateAll sets from the constructor.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import app.otp.ui.IndexedClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.palmatrimony.R;

public class PhoneCallMobileBindingImpl extends PhoneCallBinding implements IndexedClickListener.ClickHandler {

    /**
     * Maps five layout IDs to slots 7 to 11 of the twelve-slot bindings array; slots 0 to 6 come
     * from mapBindings without this map.
     */
    public static final SparseIntArray sViewIds;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners, one per source id
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback2;

    // number of observed fields
    private static final int NUM_BOUND_FIELDS = 4;

    // static view id data
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.profileimage_mobile, 7);
        sViewIds.put(R.id.lay_mobileviewed, 8);
        sViewIds.put(R.id.iv_mobileviewed, 9);
        sViewIds.put(R.id.lay_countleft, 10);
        sViewIds.put(R.id.iv_countleft, 11);
    }

    // bits 0-3: observed fields, bit 4: view model, bit 5: full rebind
    public long mDirtyFlags = -1L;

    public PhoneCallMobileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewIds));
    }

    private PhoneCallMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional mapping into PhoneCallBinding: button1 is slot 6, button2 slot 1, button3
        // slot 3, button4 slot 2, button5 slot 4, button6 slot 5 and profileimageMobile slot 7;
        // moving a cast shifts views between fields of the same type.
        super(bindingComponent, root, NUM_BOUND_FIELDS
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.button1.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.button6.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        // Replaces the initial -1 flags with 0x20, which every field mask includes, so the first
        // pass reads all four fields and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mViewModel serves the whole pass, so a concurrent setViewModel cannot mix
        // two models in one update.
        com.brinora.viewmodel.phonecall.PhoneCallViewModel viewModel = mViewModel;
        ObservableField viewModelField5LiveData = null;
        java.lang.String viewModelField5LiveDataJava = null;
        ObservableField viewModelField6LiveData = null;
        java.lang.String viewModelField6LiveDataJava = null;
        ObservableField viewModelField4LiveData = null;
        java.lang.String viewModelField4LiveDataJava = null;
        ObservableField viewModelField3LiveData = null;
        java.lang.String viewModelField3LiveDataJava = null;

        // Each field's mask is its own bit plus 0x30 (model and full rebind): 0x31 field5, 0x32
        // field6, 0x34 field4, 0x38 field3. For example, setViewModel leaves 0x10, which passes
        // all four masks, so all four fields are re-read and re-registered but the 0x20 listener
        // block is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.field5LiveData
                        viewModelField5LiveData = viewModel.field5LiveData;
                    }
                    // Registering under local id 0 ties later changes of this field to
                    // onFieldChange case 0; a null field, as when no model is set, removes the old
                    // registration.
                    updateRegistration(0, viewModelField5LiveData);

                    if (viewModelField5LiveData != null) {
                        // read viewModel.field5LiveData value
                        viewModelField5LiveDataJava = (java.lang.String) viewModelField5LiveData.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.field6LiveData
                        viewModelField6LiveData = viewModel.field6LiveData;
                    }
                    updateRegistration(1, viewModelField6LiveData);

                    if (viewModelField6LiveData != null) {
                        // read viewModel.field6LiveData value
                        viewModelField6LiveDataJava = (java.lang.String) viewModelField6LiveData.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.field4LiveData
                        viewModelField4LiveData = viewModel.field4LiveData;
                    }
                    updateRegistration(2, viewModelField4LiveData);

                    if (viewModelField4LiveData != null) {
                        // read viewModel.field4LiveData value
                        viewModelField4LiveDataJava = (java.lang.String) viewModelField4LiveData.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.field3LiveData
                        viewModelField3LiveData = viewModel.field3LiveData;
                    }
                    updateRegistration(3, viewModelField3LiveData);

                    if (viewModelField3LiveData != null) {
                        // read viewModel.field3LiveData value
                        viewModelField3LiveDataJava = (java.lang.String) viewModelField3LiveData.get();
                    }
            }
        }
        // Runs only when 0x20 is set, which only invalidateAll does; button1 gets source id 2 and
        // button6 source id 1.
        if ((dirtyFlags & 0x20L) != 0) {
            this.button1.setOnClickListener(mCallback2);
            this.button6.setOnClickListener(mCallback1);
        }
        // Each text follows its field's mask, so a field3 change (0x8) updates button2 alone; with
        // a null model or field, null is passed as the text.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.button2, viewModelField3LiveDataJava);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.button3, viewModelField5LiveDataJava);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.button4, viewModelField4LiveDataJava);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.button5, viewModelField6LiveDataJava);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains, such as between a field change and the next
        // executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow the updateRegistration slots: 0 field5, 1 field6, 2 field4, 3 field3;
        // NUM_BOUND_FIELDS is 4 to cover them.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelField5LiveData((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelField6LiveData((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelField4LiveData((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelField3LiveData((ObservableField) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelField5LiveData(ObservableField ViewModelField5LiveData, int fieldId) {
        // Marks bit 0x1 and returns true so a rebind follows; bits accumulate, so field5 and
        // field4 changing before one pass give 0x5 and update button3 and button4 together.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField6LiveData(ObservableField ViewModelField6LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField4LiveData(ObservableField ViewModelField4LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField3LiveData(ObservableField ViewModelField3LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(com.brinora.viewmodel.phonecall.PhoneCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Announces property id 4 to this binding's listeners; the rebind requested next runs
        // executeBindings with bit 0x10.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    // callbacks
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        com.brinora.viewmodel.phonecall.PhoneCallViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Clicks do nothing while no model is set; both source ids forward the clicked view to
        // onViewClicked, so the view is what differs between button1 and button6.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
                switch(sourceId) {
                    case 1: {
                        viewModel.onViewClicked(callbackArg_0);
                        break;
                    }
                    case 2: {
                        viewModel.onViewClicked(callbackArg_0);
                        break;
                    }
                }
        }
    }

}
