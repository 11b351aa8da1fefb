/*
 * Binds three ObservableField strings of a PhoneCallViewModel to three text views and routes two
 * button clicks to the model. setViewModel and onFieldChange set bits in mDirtyFlags and ask for a
 * rebind; executeBindings takes and clears those bits under the lock, re-reads only the fields
 * whose masks match, and re-registers each read field under its local id so later changes come
 * back through onFieldChange. It then sets the texts. Clicks on btnFirst and btnSecond reach
 * onItemClick with source ids 1 and 2.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import app.otp.ui.IndexedClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.palmatrimony.R;

public class PhoneCallHeaderBindingImpl extends PhoneCallHeaderBinding implements IndexedClickListener.ClickHandler {

    /**
     * Maps ivProfileImg and tvReportDescri to slots 6 and 7 of the eight-slot bindings array; the
     * other slots are filled by mapBindings without this map.
     */
    public static final SparseIntArray sViewIds;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners, one per source id
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    // number of observed fields
    private static final int NUM_BOUND_FIELDS = 3;

    // static view id data
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.ivProfileImg, 6);
        sViewIds.put(R.id.tvReportDescri, 7);
    }

    // bits 0-2: observed fields, bit 3: view model, bit 4: full rebind
    public long mDirtyFlags = -1L;

    public PhoneCallHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewIds));
    }

    private PhoneCallHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // Arguments go by position into the base constructor, so reordering these casts binds the
        // wrong views even where the types still match.
        super(bindingComponent, root, NUM_BOUND_FIELDS
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        // Sets the flags to 0x10, which lies in every field mask, so the first pass reads all
        // three fields and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once so every field in this pass comes from the same model even if
        // setViewModel runs meanwhile.
        com.brinora.viewmodel.phonecall.PhoneCallViewModel viewModel = mViewModel;
        ObservableField viewModelPhoneNoLiveData = null;
        java.lang.String viewModelPhoneNoLiveDataBJava = null;
        ObservableField viewModelField2LiveData = null;
        java.lang.String viewModelField2LiveDataBJava = null;
        ObservableField viewModelField1LiveData = null;
        java.lang.String viewModelField1LiveDataBJava = null;

        // Mask 0x19 is phoneNo (bit 0), the model (bit 3) and a full rebind (bit 4); 0x1a and 0x1c
        // swap bit 0 for bits 1 and 2. For example, a phoneNo change leaves 0x1, so only the first
        // block runs and only tvSecond is updated, while the listeners stay as they were.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneNoLiveData
                        viewModelPhoneNoLiveData = viewModel.phoneNoLiveData;
                    }
                    // With a null model the field is null here, and passing null drops the earlier
                    // registration for slot 0 so the old field no longer triggers rebinds.
                    updateRegistration(0, viewModelPhoneNoLiveData);

                    if (viewModelPhoneNoLiveData != null) {
                        // read viewModel.phoneNoLiveData value
                        viewModelPhoneNoLiveDataBJava = (java.lang.String) viewModelPhoneNoLiveData.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.field2LiveData
                        viewModelField2LiveData = viewModel.field2LiveData;
                    }
                    updateRegistration(1, viewModelField2LiveData);

                    if (viewModelField2LiveData != null) {
                        // read viewModel.field2LiveData value
                        viewModelField2LiveDataBJava = (java.lang.String) viewModelField2LiveData.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.field1LiveData
                        viewModelField1LiveData = viewModel.field1LiveData;
                    }
                    updateRegistration(2, viewModelField1LiveData);

                    if (viewModelField1LiveData != null) {
                        // read viewModel.field1LiveData value
                        viewModelField1LiveDataBJava = (java.lang.String) viewModelField1LiveData.get();
                    }
            }
        }

        // Bit 0x10 is set only by invalidateAll, so setViewModel or a field change does not
        // reattach the listeners.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnFirst.setOnClickListener(mCallback1);
            this.btnSecond.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // tvFirst shows field2 and tvThird shows field1; the masks 0x1a and 0x1c keep this
            // mapping, and a null value is passed through to TextViewBindingAdapter as it is.
            TextViewBindingAdapter.setText(this.tvFirst, viewModelField2LiveDataBJava);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvSecond, viewModelPhoneNoLiveDataBJava);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.tvThird, viewModelField1LiveDataBJava);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including right after construction until the first
        // executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 phoneNo, 1 field2, 2 field1; any other
        // id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhoneNoLiveData((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelField2LiveData((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelField1LiveData((ObservableField) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelPhoneNoLiveData(ObservableField ViewModelPhoneNoLiveData, int fieldId) {
        // Returning true makes the framework schedule a rebind; the bit ORs in with others, so
        // several changes before one pass merge into a single update.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField2LiveData(ObservableField ViewModelField2LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField1LiveData(ObservableField ViewModelField1LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(com.brinora.viewmodel.phonecall.PhoneCallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property id 4 to listeners on this binding before scheduling the rebind that
        // picks up bit 0x8.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    // callbacks
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        com.brinora.viewmodel.phonecall.PhoneCallViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // With no model attached, clicks are dropped; both source ids call onViewClicked with the
        // clicked view, so only that view argument differs between the two buttons.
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
