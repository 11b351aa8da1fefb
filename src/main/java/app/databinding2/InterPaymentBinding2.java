/*
 * Binds a payment prompt screen to an EditProfileSaver presenter that exposes three observable
 * strings and receives every click. executeBindings puts the title into tvFirst, the subtitle
 * (parsed as HTML) into btnFourth and the message into the etInput field. It also subscribes to
 * each observable, so a later set() marks that field's bit and triggers a rebind. Typing in
 * etInput flows back through valueCallback into the presenter's messageLiveData, which makes that
 * field two-way. Six click listeners, each with its own index, all end in
 * presenter.notifyViewClick, so the presenter tells the buttons apart by the view it is given.
 * Flag bits: 0x1 title, 0x2 subtitle, 0x4 message, 0x8 presenter, 0x10 full bind.
 */
package app.databinding2;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.otp.ui.IndexedClickListener;
import app.profile.EditProfileSaver;
import com.palmatrimony.R;

/**
 * The type Inter payment binding 2.
 */
public class InterPaymentBinding2 extends ProfileBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 9 to 20. Slots 0 to 8 are the views whose tags the constructor
        // clears, and they are found by binding tags.
        sViewsWithIds.put(R.id.constraintLayoutInner, 9);
        sViewsWithIds.put(R.id.inter_icon, 10);
        sViewsWithIds.put(R.id.inter_payment_content, 11);
        sViewsWithIds.put(R.id.trust_parent, 12);
        sViewsWithIds.put(R.id.constraint_trust, 13);
        sViewsWithIds.put(R.id.guideline, 14);
        sViewsWithIds.put(R.id.trust_title, 15);
        sViewsWithIds.put(R.id.trust_desc, 16);
        sViewsWithIds.put(R.id.trust_sub, 17);
        sViewsWithIds.put(R.id.imgTrustCheckOne, 18);
        sViewsWithIds.put(R.id.trust_sub_two, 19);
        sViewsWithIds.put(R.id.inter_safe_content, 20);
    }

    // listeners
    @Nullable
    public final android.view.View.OnClickListener secondaryClickListener;
    @Nullable
    public final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    public final android.view.View.OnClickListener safeClickListener;
    @Nullable
    public final android.view.View.OnClickListener payClickListener;
    @Nullable
    public final android.view.View.OnClickListener buyClickListener;
    @Nullable
    public final android.view.View.OnClickListener backClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener valueCallback = new androidx.databinding.InverseBindingListener() {
        // Runs after edits to etInput, through the text watcher that executeBindings attaches on a
        // full bind.
        @Override
        public void onChange() {
            // etInput is two-way bound to the typed answer: mViewModel.messageLiveData.set(etInput text)
            String viewModelTitleLiveDataGet = TextViewBindingAdapter.getTextString(etInput);
            // The presenter is read from the outer binding on each edit, so a presenter set later
            // receives later edits.
            EditProfileSaver mViewModel = InterPaymentBinding2.this.mViewModel;
            // read mViewModel != null
            boolean mViewModelJavaLangObjectNull = false;
            // read mViewModel.titleLiveData != null
            boolean mViewModelTitleLiveDataJavaLangObjectNull = false;
            // read mViewModel.titleLiveData
            androidx.databinding.ObservableField<java.lang.String> mViewModelTitleLiveData = null;


            mViewModelJavaLangObjectNull = (mViewModel) != (null);
            // With no presenter, or a presenter whose messageLiveData is null, the typed text is
            // dropped and nothing else changes.
            if (mViewModelJavaLangObjectNull) {


                mViewModelTitleLiveData = mViewModel.messageLiveData;

                mViewModelTitleLiveDataJavaLangObjectNull = (mViewModelTitleLiveData) != (null);
                if (mViewModelTitleLiveDataJavaLangObjectNull) {




                    // Setting the field fires onChangeMessageLiveData, so the next bind writes the
                    // same text back to etInput. TextViewBindingAdapter.setText skips text that
                    // has not changed, so the round trip does not loop.
                    mViewModelTitleLiveData.set(((java.lang.String) (viewModelTitleLiveDataGet)));
                }
            }
        }
    };
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x10.
     */
    public long dirtyFlags = -1L;

    /**
     * Instantiates a new Inter payment binding 2.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public InterPaymentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        // 21 slots: nine found by tag and twelve by id, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private InterPaymentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding watches, matching local ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (com.brinora.helpers.CustomButton) bindings[6]
                , (com.brinora.helpers.CustomButton) bindings[7]
                , (com.brinora.helpers.CustomButton) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[14]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[1]
                , (com.brinora.helpers.CustomButton) bindings[4]
                , (com.brinora.helpers.CustomTextView) bindings[2]
                , (com.brinora.helpers.CustomEditText) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (com.brinora.helpers.CustomTextView) bindings[11]
                , (com.brinora.helpers.CustomTextView) bindings[5]
                , (com.brinora.helpers.CustomTextView) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[16]
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[15]
        );
        // Binding tags on the nine tag-found views are cleared once they are mapped.
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        this.btnThird.setTag(null);
        this.ivSecond.setTag(null);
        this.btnFourth.setTag(null);
        this.tvFirst.setTag(null);
        this.etInput.setTag(null);
        this.tvThird.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // listeners
        secondaryClickListener = new IndexedClickListener(this, 5);
        cancelClickListener = new IndexedClickListener(this, 2);
        safeClickListener = new IndexedClickListener(this, 6);
        payClickListener = new IndexedClickListener(this, 4);
        buyClickListener = new IndexedClickListener(this, 3);
        backClickListener = new IndexedClickListener(this, 1);
        // Called last, so all six listeners exist before the first bind attaches them.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 title, 1 subtitle, 2
        // message. Returning true tells the base binding that this change needs a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitleLiveData((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeSubtitleLiveData((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeMessageLiveData((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * A change of the whole title value sets 0x1; any other field id returns false and causes no
     * rebind.
     */
    private boolean onChangeTitleLiveData(androidx.databinding.ObservableField<java.lang.String> TitleLiveData, int fieldId) {
        // fieldId 0 is BR._all
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the subtitle, using bit 0x2.
     */
    private boolean onChangeSubtitleLiveData(androidx.databinding.ObservableField<java.lang.String> SubtitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the message, using bit 0x4; this path is also reached by the two-way write
     * from valueCallback.
     */
    private boolean onChangeMessageLiveData(androidx.databinding.ObservableField<java.lang.String> MessageLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable EditProfileSaver presenter) {
        this.mViewModel = presenter;
        synchronized (this) {
            // Bit 0x8 is in all three read masks, so a new presenter makes every field be read and
            // subscribed again.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int source, @NonNull View clickView) {
        // localize variables for thread safety
        // presenter
        EditProfileSaver presenter = null;
        // Every case does the same thing and passes the clicked view to the presenter. The source
        // index only selects which case runs, and an index outside 1 to 6 does nothing.
        switch (source) {
            case 5: {
                // event presenter
                // presenter
                presenter = mViewModel;
                // event != null
                boolean presenterJavaLangObjectNull = false;
                // event.notifyViewClick(view)


                presenterJavaLangObjectNull = (presenter) != (null);
                // A click that arrives before a presenter is set is ignored; the same holds in
                // every case below.
                if (presenterJavaLangObjectNull) {

                    presenter.notifyViewClick(clickView);
                }
                break;
            }
            case 2: {
                // event presenter
                // presenter
                presenter = mViewModel;
                // event != null
                boolean presenterJavaLangObjectNull = false;
                // event.notifyViewClick(view)


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.notifyViewClick(clickView);
                }
                break;
            }
            case 6: {
                // event presenter
                // presenter
                presenter = mViewModel;
                // event != null
                boolean presenterJavaLangObjectNull = false;
                // event.notifyViewClick(view)


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.notifyViewClick(clickView);
                }
                break;
            }
            case 4: {
                // event presenter
                // presenter
                presenter = mViewModel;
                // event != null
                boolean presenterJavaLangObjectNull = false;
                // event.notifyViewClick(view)


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.notifyViewClick(clickView);
                }
                break;
            }
            case 3: {
                // event presenter
                // presenter
                presenter = mViewModel;
                // event != null
                boolean presenterJavaLangObjectNull = false;
                // event.notifyViewClick(view)


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.notifyViewClick(clickView);
                }
                break;
            }
            case 1: {
                // event presenter
                // presenter
                presenter = mViewModel;
                // event != null
                boolean presenterJavaLangObjectNull = false;
                // event.notifyViewClick(view)


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.notifyViewClick(clickView);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; changes that arrive while this pass runs set bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field presenter.titleLiveData
        androidx.databinding.ObservableField<java.lang.String> presenterTitleLiveData = null;
        // field presenter.subtitleLiveData
        androidx.databinding.ObservableField<java.lang.String> presenterSubtitleLiveData = null;
        // field presenter.messageLiveData
        androidx.databinding.ObservableField<java.lang.String> presenterMessageLiveData = null;
        // field presenter.titleLiveData.get()
        java.lang.String presenterTitleLiveDataGet = null;
        // field Html.fromHtml(presenter.subtitleLiveData.get())
        Spanned presenterSubtitleLiveDataHtml = null;
        // field presenter.messageLiveData.get()
        java.lang.String presenterMessageLiveDataGet = null;
        // presenter
        EditProfileSaver presenter = mViewModel;
        // 0x1f is any bit. Each read below has its own mask made of its field bit, the presenter
        // bit 0x8 and the full-bind bit 0x10. Example: after setPresenter the flags are 0x8, which
        // matches 0x19, 0x1a and 0x1c, so all three fields are read; a title change alone (0x1)
        // matches only 0x19.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (presenter != null) {
                    // read presenter.titleLiveData
                    presenterTitleLiveData = presenter.titleLiveData;
                }
                // Subscribes local id 0 to the current title field, replacing any earlier one.
                // With a null presenter or field the old subscription is dropped and the title
                // reads as null.
                updateRegistration(0, presenterTitleLiveData);
                if (presenterTitleLiveData != null) {
                    // read presenter.titleLiveData.get()
                    presenterTitleLiveDataGet = presenterTitleLiveData.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (presenter != null) {
                    // read presenter.subtitleLiveData
                    presenterSubtitleLiveData = presenter.subtitleLiveData;
                }
                // Same for the subtitle, at local id 1.
                updateRegistration(1, presenterSubtitleLiveData);
                // read Html.fromHtml(presenter.subtitleLiveData.get())
                java.lang.String presenterSubtitleLiveDataGet = (presenterSubtitleLiveData != null) ? presenterSubtitleLiveData.get() : null;
                // Html.fromHtml is skipped for a null value, so btnFourth then gets null text.
                // Markup in the subtitle, such as bold tags, becomes styled spans on the label.
                presenterSubtitleLiveDataHtml = (presenterSubtitleLiveDataGet != null) ? Html.fromHtml(presenterSubtitleLiveDataGet) : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (presenter != null) {
                    // read presenter.messageLiveData
                    presenterMessageLiveData = presenter.messageLiveData;
                }
                // Local id 2 watches the message, the same field that valueCallback writes to.
                updateRegistration(2, presenterMessageLiveData);
                if (presenterMessageLiveData != null) {
                    // read presenter.messageLiveData.get()
                    presenterMessageLiveDataGet = presenterMessageLiveData.get();
                }
            }
        }
        // The listeners and valueCallback are fixed objects, so they are attached only on a full
        // bind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnFirst.setOnClickListener(payClickListener);
            this.btnSecond.setOnClickListener(secondaryClickListener);
            this.btnThird.setOnClickListener(safeClickListener);
            this.ivSecond.setOnClickListener(backClickListener);
            this.btnFourth.setOnClickListener(cancelClickListener);
            // valueCallback is the only hook supplied, so text changes in etInput are pushed back
            // to the presenter and no other callback runs.
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, valueCallback);
            this.tvThird.setOnClickListener(buyClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The typed answer (message) is the input's text; the call to action (subtitle) is
            // btnFourth's label and the title goes on tvFirst.
            TextViewBindingAdapter.setText(this.etInput, presenterMessageLiveDataGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The value is null when the presenter, the field or its value is missing, and that
            // clears the label.
            TextViewBindingAdapter.setText(this.btnFourth, presenterSubtitleLiveDataHtml);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The title is shown as a plain string and is not HTML-parsed, unlike the subtitle.
            TextViewBindingAdapter.setText(this.tvFirst, presenterTitleLiveDataGet);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with the full-bind bit. That bit is in every mask in
            // executeBindings, so all reads and attachments are redone.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
