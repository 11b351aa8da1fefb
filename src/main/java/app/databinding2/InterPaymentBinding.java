/*
 * Concrete AbstractSignInBinding that wires its views to an EditProfileSaver presenter. It reads
 * three ObservableField<String> values from the presenter, keeps them observed as local fields 0
 * to 2, and shows message, title and subtitle in inputEdit, titleText and loginButton. Clicks on
 * the logo, login button and forgot text go through IndexedClickListener to onItemClick, and
 * typing in inputEdit flows back into the presenter's messageLiveData. Dirty bits 1, 2 and 4 mark
 * each field's change, 8 a new presenter and 16 a full invalidate.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.otp.ui.IndexedClickListener;
import app.profile.EditProfileSaver;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class InterPaymentBinding extends AbstractSignInBinding implements IndexedClickListener.ClickHandler {

    public static final SparseIntArray sIdsMap;

    static {
        sIdsMap = new SparseIntArray();
        sIdsMap.put(R.id.inter_icon, 6);
        sIdsMap.put(R.id.inter_editLayout, 7);
        // Slot 0 is the root and slots 1 to 5 are the views whose tags the constructor clears;
        // these three id-mapped views are passed up as the edit layout, the icon and the content
        // text.
        sIdsMap.put(R.id.inter_payment_content, 8);
    }

    public final LinearLayout rootLayout;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener firstClickListener;
    public androidx.databinding.InverseBindingListener editTextWatcher;
    public long mDirtyFlags;

    public InterPaymentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sIdsMap));
    }

    // The view array is mapped once and shared by the super call and the body
    private InterPaymentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the message, title and subtitle fields at
        // localIds 0, 1 and 2.
        super(bindingComponent, root, 3,
                (ImageView) bindings[1],
                (CustomButton) bindings[4],
                (CustomTextView) bindings[2],
                (CustomEditText) bindings[3],
                (LinearLayout) bindings[7],
                (ImageView) bindings[6],
                (CustomTextView) bindings[8],
                (CustomTextView) bindings[5]);
        this.editTextWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Called after each text change in inputEdit, once setTextWatcher has attached
                // this watcher in executeBindings.
                String inputName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(InterPaymentBinding.this.inputEdit);

                EditProfileSaver presenter = InterPaymentBinding.this.presenter;
                // With no presenter, or no message field on it, the typed text is dropped rather
                // than stored.
                if (!((presenter != null) ? true : false))
                    return;

                androidx.databinding.ObservableField<String> liveData = presenter.messageLiveData;
                if (!((liveData == null) ? false : true)) return;

                // Writing here also marks flag 1 dirty through onFieldChange, so the next executeBindings pushes the same
                // text back into inputEdit.
                liveData.set(inputName);
            }
        };

        // All bits set so the first executeBindings runs every branch regardless of which values changed.
        this.mDirtyFlags = -1L;

        this.logoImage.setTag(null);
        this.loginButton.setTag(null);
        this.titleText.setTag(null);
        this.inputEdit.setTag(null);
        this.forgotText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // onItemClick handles indices 1, 2 and 3, which executeBindings attaches to the logo, the
        // login button and the forgot text respectively.
        this.secondClickListener = new IndexedClickListener(this, 2);
        this.thirdClickListener = new IndexedClickListener(this, 3);
        this.firstClickListener = new IndexedClickListener(this, 1);

        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // All three indices behave the same way: sourceId is reused as a flag for presenter !=
        // null, and only then is the click forwarded with its view. An unknown index does nothing,
        // and so does any click before a presenter is set.
        switch (sourceId) {
            case 3:
                if (this.presenter != null) {
                    sourceId = 1;
                } else {
                    sourceId = 0;
                }

                if (sourceId != 0) {
                    this.presenter.notifyViewClick(view);
                }
                break;
            case 2:
                if (this.presenter != null) {
                    sourceId = 1;
                } else {
                    sourceId = 0;
                }

                if (sourceId != 0) {
                    this.presenter.notifyViewClick(view);
                }
                break;
            case 1:
                if (this.presenter != null) {
                    sourceId = 1;
                } else {
                    sourceId = 0;
                }

                if (sourceId != 0) {
                    this.presenter.notifyViewClick(view);
                }
        }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        androidx.databinding.ObservableField<String> titleData;
        androidx.databinding.ObservableField<String> subtitleData;
        androidx.databinding.ObservableField<String> messageData;

        String title = null;
        String subtitle = null;
        String message = null;

        EditProfileSaver saver = this.presenter;

        // Mask 31 covers every bit, and each field then has its own mask made of its change bit
        // plus 8 and 16, e.g. 25 = 16 | 8 | 1 for the message. A new presenter or a full
        // invalidate therefore re-reads all three fields, while a single field change re-reads
        // only that field.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                if (saver != null) {
                    messageData = saver.messageLiveData;
                } else {
                    messageData = null;
                }

                // Registers whichever field the current presenter holds as local field 0, so its
                // later changes arrive in onFieldChange as localId 0 and set bit 1.
                this.updateRegistration(0, messageData);

                if (messageData != null) {
                    message = messageData.get();
                }
            }

            if ((dirtyFlags & 26L) != 0L) {
                if (saver != null) {
                    titleData = saver.titleLiveData;
                } else {
                    titleData = null;
                }

                this.updateRegistration(1, titleData);

                if (titleData != null) {
                    title = titleData.get();
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                if (saver != null) {
                    subtitleData = saver.subtitleLiveData;
                } else {
                    subtitleData = null;
                }

                this.updateRegistration(2, subtitleData);

                if (subtitleData != null) {
                    subtitle = subtitleData.get();
                }
            }
        }

        // Bit 16 is set only by invalidateAll, so listeners and the text watcher are attached once per full
        // rebind, not on every value change.
        if ((dirtyFlags & 16L) != 0L) {
            this.logoImage.setOnClickListener(this.firstClickListener);
            this.loginButton.setOnClickListener(this.secondClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, this.editTextWatcher);
            this.forgotText.setOnClickListener(this.thirdClickListener);
        }


        // The subtitle text goes onto the login button; it is null when there is no presenter or
        // no subtitle field.
        if ((dirtyFlags & 28L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginButton, subtitle);
        }

        if ((dirtyFlags & 26L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }

        if ((dirtyFlags & 25L) != 0L) {
            // The adapter's setText returns early when the contents already match, so the value
            // echoed back from the watcher neither resets the EditText nor fires the watcher
            // again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, message);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending field bits, but 16 is in every mask tested in
            // executeBindings, so the next pass still reads all three fields.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    /**
     * localIds 0, 1 and 2 map to bits 1, 2 and 4. Only fieldId 0 counts, and returning true lets
     * the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localId, Object objectData, int fieldId) {
        boolean changed = false;
        androidx.databinding.ObservableField data;
        switch (localId) {
            case 2:
                data = (androidx.databinding.ObservableField) objectData;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }

                return changed;
            case 1:
                data = (androidx.databinding.ObservableField) objectData;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        changed = true;
                    }
                }

                return changed;
            case 0:
                data = (androidx.databinding.ObservableField) objectData;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        changed = true;
                    }
                }

                return changed;
            default:
                return false;
        }
    }

    @Override
    public void setPresenter(EditProfileSaver presenter) {
        // The presenter is stored before bit 8 is set and the rebind is requested, so the next
        // executeBindings re-reads and re-registers all three fields from it; property id 3 is
        // announced to observers in between.
        this.presenter = presenter;

        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}
