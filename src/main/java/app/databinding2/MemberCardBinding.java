/*
 * Binds a LoginObservable view model to a card layout. The constructor maps the root's views into
 * a 14-slot array, hands most of them to the superclass, and builds six IndexedClickListener
 * instances whose clicks come back to onItemClick. Five observables of the view model are tracked
 * under local ids 0 to 4: loading, firstOption, secondOption, promptText and thirdOption. A change
 * to one of them sets its bit in mDirtyFlags through onFieldChange. executeBindings takes and
 * clears those bits under the lock, re-reads only the matching fields, and writes text and
 * visibility to the views. setViewModel and invalidateAll add bits and request a rebind.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.palmatrimony.R;

import app.login.LoginObservable;
import app.otp.ui.IndexedClickListener;

public class MemberCardBinding extends app.databinding2.LoginViaBmBinding implements IndexedClickListener.ClickHandler {

    /**
     * Gives the slot in the mapBindings array for each view located by resource id. Slots 10 to 13
     * are filled this way and are then cast in the private constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.imageView2, 10);
        VIEW_IDS.put(R.id.textView7, 11);
        VIEW_IDS.put(R.id.textView14, 12);
        VIEW_IDS.put(R.id.view4, 13);
    }

    /**
     * Pending-update bits: 0x1 loading, 0x2 firstOption, 0x4 secondOption, 0x8 promptText, 0x10
     * thirdOption, 0x20 view model replaced, and 0x40 full refresh. Only 0x40 attaches the click
     * listeners. The value starts at -1 (all bits) until the constructor's invalidateAll sets it
     * to 0x40. After construction every write happens under synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public final android.widget.ProgressBar progressBar;
    // listeners
    public final android.view.View.OnClickListener callback5;
    public final android.view.View.OnClickListener callback3;
    public final android.view.View.OnClickListener callback1;
    public final android.view.View.OnClickListener callback6;
    public final android.view.View.OnClickListener callback4;
    public final android.view.View.OnClickListener callback2;

    public MemberCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Requests 14 slots, with no included layouts (null) and VIEW_IDS for the views located by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private MemberCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 2, 4, 10, 7, 8, 5, 12, 11, 3, 6 and 13 in its parameter
        // order. The cast on each slot must match the view type there. The 5 is the number of
        // observable fields this binding registers, which are local ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5, (ImageView) bindings[2], (TextView) bindings[4], (ImageView) bindings[10],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[12],
                (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[6], (View) bindings[13]);
        // Views located by tag have their tags cleared to null after mapping. The views in slots
        // 10 to 13, located through VIEW_IDS, are left as they are.
        this.tvRegDiscAmt.setTag(null);
        this.SpanClickHandler.setTag(null);
        this.fragmentManager.setTag(null);
        this.cardLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.headerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[9];
        this.progressBar.setTag(null);
        this.fragmentTransaction.setTag(null);
        this.EventHandler.setTag(null);
        this.rightSlidingFrame.setTag(null);
        this.drawerLayout.setTag(null);
        // Stores this binding on the root under the data binding tag, so the binding can be looked
        // up from the view.
        root.setTag(androidx.databinding.R.id.dataBinding, this);
        // listeners
        callback5 = new IndexedClickListener(this, 5);
        callback3 = new IndexedClickListener(this, 3);
        callback1 = new IndexedClickListener(this, 1);
        callback6 = new IndexedClickListener(this, 6);
        callback4 = new IndexedClickListener(this, 4);
        callback2 = new IndexedClickListener(this, 2);
        // Sets mDirtyFlags to 0x40 and requests a rebind. The first executeBindings therefore
        // attaches the click listeners. Because 0x40 is part of every field mask, it also reads
        // every field.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelFirstOption((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelSecondOption((androidx.databinding.ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelPromptText((androidx.databinding.ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelThirdOption((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed. Only then is bit 0x1 set and true returned,
     * which schedules a rebind; any other fieldId returns false.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as onChangeViewModelLoading, using bit 0x2 for firstOption.
     */
    private boolean onChangeViewModelFirstOption(androidx.databinding.ObservableField ViewModelFirstOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, using bit 0x4 for secondOption.
     */
    private boolean onChangeViewModelSecondOption(androidx.databinding.ObservableField ViewModelSecondOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, using bit 0x8 for promptText.
     */
    private boolean onChangeViewModelPromptText(androidx.databinding.ObservableField ViewModelPromptText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, using bit 0x10 for thirdOption.
     */
    private boolean onChangeViewModelThirdOption(androidx.databinding.ObservableField ViewModelThirdOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View v) {
        switch(position) {
            case 5: {
                // itemClicked
                LoginObservable itemClicked = mItemClicked;
                // itemClicked != null
                boolean itemClickedJavaLangObjectNull = (itemClicked) != (null);
                // mItemClicked is copied into a local first, so the null check and the call both
                // use the same reference even if setViewModel replaces it in between.
                if (itemClickedJavaLangObjectNull) {
                    itemClicked.onClick(v);
                }
                break;
            }
            case 3: {
                // itemClicked
                LoginObservable itemClicked = mItemClicked;
                // itemClicked != null
                boolean itemClickedJavaLangObjectNull = (itemClicked) != (null);
                if (itemClickedJavaLangObjectNull) {
                    itemClicked.onClick(v);
                }
                break;
            }
            case 1: {
                // itemClicked
                LoginObservable itemClicked = mItemClicked;
                // itemClicked != null
                boolean itemClickedJavaLangObjectNull = (itemClicked) != (null);
                if (itemClickedJavaLangObjectNull) {
                    itemClicked.onClick(v);
                }
                break;
            }
            case 6: {
                // itemClicked
                LoginObservable itemClicked = mItemClicked;
                // itemClicked != null
                boolean itemClickedJavaLangObjectNull = (itemClicked) != (null);
                if (itemClickedJavaLangObjectNull) {
                    itemClicked.onClick(v);
                }
                break;
            }
            case 4: {
                // itemClicked
                LoginObservable itemClicked = mItemClicked;
                // itemClicked != null
                boolean itemClickedJavaLangObjectNull = (itemClicked) != (null);
                if (itemClickedJavaLangObjectNull) {
                    itemClicked.onClick(v);
                }
                break;
            }
            case 2: {
                // itemClicked
                LoginObservable itemClicked = mItemClicked;
                // itemClicked != null
                boolean itemClickedJavaLangObjectNull = (itemClicked) != (null);
                if (itemClickedJavaLangObjectNull) {
                    itemClicked.onClick(v);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock. A change that arrives during this
        // pass then sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFirstOptionViewGONEViewVISIBLE = 0;
        java.lang.String viewModelFirstOptionGet = null;
        int viewModelLoadingViewGONEViewVISIBLE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelThirdOptionViewGONEViewVISIBLE = 0;
        int viewModelSecondOptionViewGONEViewVISIBLE = 0;
        java.lang.String viewModelSecondOptionGet = null;
        java.lang.String viewModelThirdOptionGet = null;
        java.lang.String viewModelPromptTextGet = null;
        androidx.databinding.ObservableField viewModelThirdOption = null;
        androidx.databinding.ObservableField viewModelPromptText = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableField viewModelFirstOption = null;
        // The view model is held in mItemClicked. If it is null, every observable below stays null
        // and every read falls back to its default.
        LoginObservable viewModel = mItemClicked;
        androidx.databinding.ObservableField viewModelSecondOption = null;

        // 0x7f covers bits 0x1 to 0x40, so no field is read unless one of them is set. Example: a
        // firstOption change alone gives flags 0x2. That matches 0x7f and 0x62 but not 0x61, 0x64,
        // 0x68 or 0x70, so only the first option's text and visibility are recomputed.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is the loading bit 0x1 plus the view-model bit 0x20 and the full-refresh bit
            // 0x40.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                // Registers local id 0 against the current loading observable, even when it is
                // null. Later changes to it then reach onFieldChange, and a previous observable on
                // that id is replaced.
                updateRegistration(0, viewModelLoading);

                // read viewModel.loading.get()
                boolean viewModelLoadingGet = false;
                // A null view model or a null observable counts as not loading.
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }

                if ((dirtyFlags & 0x61L) != 0) {
                    // Branch bits from 0x80 upward are added only to the local copy and never to
                    // mDirtyFlags.
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.loading.get() ? View.GONE : View.VISIBLE
                    viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x62 is the firstOption bit 0x2 plus 0x20 and 0x40.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstOption
                        viewModelFirstOption = viewModel.firstOption;
                    }
                // Local id 1 must match case 1 in onFieldChange.
                updateRegistration(1, viewModelFirstOption);


                if (viewModelFirstOption != null) {
                    // read viewModel.firstOption.get()
                    viewModelFirstOptionGet = (String) viewModelFirstOption.get();
                }
                // TextUtils.isEmpty is true for null and for a zero-length string. So a missing
                // view model or an unset option hides that option's view. A string of spaces
                // counts as text and stays visible.
                boolean viewModelFirstOptionGetEmptyTrueEmptyFalse = TextUtils.isEmpty(viewModelFirstOptionGet);


                if ((dirtyFlags & 0x62L) != 0) {
                    if(viewModelFirstOptionGetEmptyTrueEmptyFalse) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.firstOption.get().empty ? View.GONE : View.VISIBLE
                    viewModelFirstOptionViewGONEViewVISIBLE = ((viewModelFirstOptionGetEmptyTrueEmptyFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Same steps for secondOption, with mask 0x64 (0x4 + 0x20 + 0x40) and local id 2.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondOption
                        viewModelSecondOption = viewModel.secondOption;
                    }
                updateRegistration(2, viewModelSecondOption);


                if (viewModelSecondOption != null) {
                    // read viewModel.secondOption.get()
                    viewModelSecondOptionGet = (String) viewModelSecondOption.get();
                }
                boolean viewModelSecondOptionGetEmptyTrueEmptyFalse = TextUtils.isEmpty(viewModelSecondOptionGet);


                if ((dirtyFlags & 0x64L) != 0) {
                    if(viewModelSecondOptionGetEmptyTrueEmptyFalse) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.secondOption.get().empty ? View.GONE : View.VISIBLE
                    viewModelSecondOptionViewGONEViewVISIBLE = ((viewModelSecondOptionGetEmptyTrueEmptyFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // promptText uses mask 0x68 and local id 3. It only sets text; the visibility of its
            // view is not bound.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.promptText
                        viewModelPromptText = viewModel.promptText;
                    }
                updateRegistration(3, viewModelPromptText);


                if (viewModelPromptText != null) {
                    // read viewModel.promptText.get()
                    viewModelPromptTextGet = (String) viewModelPromptText.get();
                }
            }
            // thirdOption uses mask 0x70 (0x10 + 0x20 + 0x40) and local id 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdOption
                        viewModelThirdOption = viewModel.thirdOption;
                    }
                updateRegistration(4, viewModelThirdOption);


                if (viewModelThirdOption != null) {
                    // read viewModel.thirdOption.get()
                    viewModelThirdOptionGet = (String) viewModelThirdOption.get();
                }
                boolean viewModelThirdOptionGetEmptyTrueEmptyFalse = TextUtils.isEmpty(viewModelThirdOptionGet);


                if ((dirtyFlags & 0x70L) != 0) {
                    if(viewModelThirdOptionGetEmptyTrueEmptyFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.thirdOption.get().empty ? View.GONE : View.VISIBLE
                    viewModelThirdOptionViewGONEViewVISIBLE = ((viewModelThirdOptionGetEmptyTrueEmptyFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Listeners are attached only on a full refresh, bit 0x40, which is set by invalidateAll.
        // Replacing the view model with 0x20 does not need to re-attach them, because onItemClick
        // reads mItemClicked at click time.
        if ((dirtyFlags & 0x40L) != 0) {

            this.tvRegDiscAmt.setOnClickListener(callback1);
            this.SpanClickHandler.setOnClickListener(callback2);
            this.fragmentManager.setOnClickListener(callback5);
            this.fragmentTransaction.setOnClickListener(callback6);
            this.EventHandler.setOnClickListener(callback3);
            this.drawerLayout.setOnClickListener(callback4);
        }
        // Each view write uses the same mask as the read that filled its value. A view is
        // therefore only written in a pass that also recomputed that value.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(SpanClickHandler, viewModelFirstOptionGet);
            this.SpanClickHandler.setVisibility(viewModelFirstOptionViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The header and the progress bar always take opposite visibilities. Loading true
            // hides the header and shows the progress bar; false does the reverse.
            this.headerLayout.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.EventHandler, viewModelSecondOptionGet);
            this.EventHandler.setVisibility(viewModelSecondOptionViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(rightSlidingFrame, viewModelPromptTextGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(drawerLayout, viewModelThirdOptionGet);
            // The view holding thirdOption is hidden when its text is null or empty, as with the
            // first and second options.
            this.drawerLayout.setVisibility(viewModelThirdOptionViewGONEViewVISIBLE);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(app.login.LoginObservable ViewModel) {
        this.mItemClicked = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
