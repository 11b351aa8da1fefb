/*
 * Binds an OTP login screen's views to a LoginOTPViewModel in both directions: executeBindings
 * pushes twelve view model observables into text, visibility, alpha and clickability, and inverse
 * listeners copy edited text back into those observables. Changes are tracked in the long
 * mDirtyFlags under the binding's monitor; onFieldChange and setViewModel OR in bits,
 * invalidateAll resets to a full rebind, and executeBindings takes and clears them in one step.
 * The click and after-text listeners built in the constructor get this binding as host, and
 * onItemClick forwards clicks to the view model only while one is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.otp.ui.IndexedClickListener;
import app.otp.ui.OtpTextWatcher;

import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.brinora.viewmodel.login.LoginOTPViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The view fields and the viewModel field used here are inherited from AbstractLoginOtpBinding.
 * Implementing OtpHost and ClickHandler lets the watchers and click listeners created in the
 * constructor call back into this instance.
 */
public class LoginOtpBinding extends AbstractLoginOtpBinding implements OtpTextWatcher.OtpHost, IndexedClickListener.ClickHandler {

    /**
     * Maps the layout ids of views that have no binding expressions to the fixed slots 16 to 21 of
     * the 22-entry array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.palmatrimony.R.id.appbar, 16);
        sViewsWithIds.put(com.palmatrimony.R.id.toolbar, 17);
        sViewsWithIds.put(com.palmatrimony.R.id.error_msg_code, 18);
        sViewsWithIds.put(com.palmatrimony.R.id.txt_webpath_layout, 19);
        sViewsWithIds.put(com.palmatrimony.R.id.txt_webpath, 20);
        sViewsWithIds.put(com.palmatrimony.R.id.reg_right_sliding_frameLayout, 21);
    }

    /**
     * Click listeners with ids 1 and 2: id 1 goes on phoneEditText and id 2 on resendText.
     * onItemClick tells them apart only by this id, so the numbers must stay in step with its
     * branches.
     */
    public final android.view.View.OnClickListener clickListener1;
    public final android.view.View.OnClickListener clickListener2;
    /**
     * After-text-changed watchers with ids 3 to 8 are attached to otpFieldOne through otpFieldSix,
     * in that order, in executeBindings. Their ids stay distinct from the click ids 1 and 2.
     */
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listener3;
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listener4;
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listener5;
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listener6;
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listener7;
    public final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listener8;

    // Inverse bindings: each copies a view's text back into the matching view model field
    public androidx.databinding.InverseBindingListener callbackOtpOne = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // This listener and those below read the view's current text as a string. The write is
            // dropped when there is no view model or the observable is null, so text typed before
            // setViewModel leaves the model untouched.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpFieldOne);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelOtpOne = viewModel.getOtpDigit1();
                if (viewModelOtpOne != null) {
                    viewModelOtpOne.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackOtpTwo = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpFieldTwo);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelOtpTwo = viewModel.getOtpDigit2();
                if (viewModelOtpTwo != null) {
                    viewModelOtpTwo.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackOtpThree = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpFieldThree);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelOtpThree = viewModel.getOtpDigit3();
                if (viewModelOtpThree != null) {
                    viewModelOtpThree.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackOtpFour = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpFieldFour);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelOtpFour = viewModel.getOtpDigit4();
                if (viewModelOtpFour != null) {
                    viewModelOtpFour.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackOtpFive = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpFieldFive);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelOtpFive = viewModel.getOtpDigit5();
                if (viewModelOtpFive != null) {
                    viewModelOtpFive.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackOtpSix = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpFieldSix);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelOtpSix = viewModel.getOtpDigit6();
                if (viewModelOtpSix != null) {
                    viewModelOtpSix.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackMobileNumber = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Text from phoneEditText is written to getCountryCode(), the same observable that
            // executeBindings reads back into phoneEditText, so the two stay paired.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelMobileNumber = viewModel.getCountryCode();
                if (viewModelMobileNumber != null) {
                    viewModelMobileNumber.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackEmail = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // emailEditText is paired with getMobileNumber() both here and in executeBindings.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelEmail = viewModel.getMobileNumber();
                if (viewModelEmail != null) {
                    viewModelEmail.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackHelpMessage = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Edits to helpText go to getOtpSubTitle(), which also supplies helpText's displayed
            // text.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(helpText);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelHelpMessage = viewModel.getOtpSubTitle();
                if (viewModelHelpMessage != null) {
                    viewModelHelpMessage.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackSubmitLabel = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // submitText writes back to getOtpExtra(), its source in executeBindings.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(submitText);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelSubmitLabel = viewModel.getOtpExtra();
                if (viewModelSubmitLabel != null) {
                    viewModelSubmitLabel.set(callbackArg);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener callbackTitle = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // cancelText writes to getOtpTitle(). executeBindings derives layout visibility from
            // that title, so a change here also switches which of the phone, email and content
            // layouts show.
            String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cancelText);
            LoginOTPViewModel viewModel = LoginOtpBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelTitle = viewModel.getOtpTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.set(callbackArg);
                }
            }
        }
    };
    // Bits 0x1-0x800 track the view model's observables, 0x1000 the view model itself, 0x2000 a full rebind
    public long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the inflated root and fills a 22-slot array of views,
     * which the private constructor casts to the superclass's typed fields.
     */
    public LoginOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private LoginOtpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 12 local fields, matching the observable slots 0 to 11 used by
        // updateRegistration and onFieldChange. Each array index must match the view type cast
        // here, or construction fails with a ClassCastException.
        super(bindingComponent, root, 12, (AppBarLayout) bindings[16], (DrawerLayout) bindings[0],
                (CustomTextView) bindings[18], (CustomEditText) bindings[9], (CustomEditText) bindings[10],
                (CustomEditText) bindings[11], (CustomEditText) bindings[12], (CustomEditText) bindings[13],
                (CustomEditText) bindings[14], (CustomTextView) bindings[7], (EditText) bindings[4],
                (TextInputLayout) bindings[3], (EditText) bindings[6], (TextInputLayout) bindings[5],
                (FrameLayout) bindings[21], (CustomTextView) bindings[15], (ConstraintLayout) bindings[8],
                (CustomTextView) bindings[2], (CustomTextView) bindings[1], (Toolbar) bindings[17],
                (CustomEditText) bindings[20], (TextInputLayout) bindings[19]);
        // Resets the tag of each of the sixteen bound views, which are array slots 0 to 15, to
        // null.
        this.drawerLayout.setTag(null);
        this.otpFieldOne.setTag(null);
        this.otpFieldTwo.setTag(null);
        this.otpFieldThree.setTag(null);
        this.otpFieldFour.setTag(null);
        this.otpFieldFive.setTag(null);
        this.otpFieldSix.setTag(null);
        this.resendText.setTag(null);
        this.phoneEditText.setTag(null);
        this.phoneLayout.setTag(null);
        this.emailEditText.setTag(null);
        this.emailLayout.setTag(null);
        this.helpText.setTag(null);
        this.contentLayout.setTag(null);
        this.submitText.setTag(null);
        this.cancelText.setTag(null);
        // Stores this binding under the data binding tag id on the root view, so the library can
        // find the existing binding from the root instead of creating a new one.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.listener3 = new OtpTextWatcher(this, 3);
        this.listener4 = new OtpTextWatcher(this, 4);
        this.clickListener1 = new IndexedClickListener(this, 1);
        this.clickListener2 = new IndexedClickListener(this, 2);
        this.listener7 = new OtpTextWatcher(this, 7);
        this.listener5 = new OtpTextWatcher(this, 5);
        this.listener8 = new OtpTextWatcher(this, 8);
        this.listener6 = new OtpTextWatcher(this, 6);
        // Sets the full-rebind bit and schedules the first executeBindings, which attaches these
        // listeners and fills every view.
        invalidateAll();
    }

    /**
     * Both click ids forward the clicked view to the same viewModel.onClick, so the view model
     * must tell phoneEditText from resendText by the view itself. Clicks are dropped while
     * viewModel is null, and any id other than 1 or 2 is ignored.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        if (sourceId == 1) {
            // viewModel
            LoginOTPViewModel viewModel = this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onClick(callbackArg_0);
            }
        } else if (sourceId == 2) {
            // viewModel
            LoginOTPViewModel viewModel = this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onClick(callbackArg_0);
            }
        }
    }

    /**
     * Each observable block tests its own bit together with 0x3000. A new view model or a full
     * rebind therefore rereads every observable, while a single observable change touches only its
     * own view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically. A change notified while the views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every block in this pass uses the same view model, even if setViewModel is
        // called meanwhile.
        LoginOTPViewModel viewModel = this.viewModel;
        // String values stay null when the view model or its observable is null, and the matching
        // view is then given null text.
        java.lang.String viewModelMobileNumberValue = null;
        int phoneLayoutVisibility = 0;
        java.lang.String viewModelOtpThreeValue = null;
        java.lang.String viewModelOtpFourValue = null;
        boolean viewModelResendEnabledValue = false;
        java.lang.String viewModelHelpMessageValue = null;
        java.lang.String viewModelOtpOneValue = null;
        java.lang.String viewModelEmailValue = null;
        float resendAlpha = 0f;
        java.lang.String viewModelSubmitLabelValue = null;
        java.lang.String viewModelOtpSixValue = null;
        java.lang.String viewModelOtpTwoValue = null;
        java.lang.String viewModelOtpFiveValue = null;
        java.lang.String viewModelTitleValue = null;
        int contentLayoutVisibility = 0;
        int emailLayoutVisibility = 0;

        // 0x3fff covers every tracked bit from 0x1 through 0x2000; with none of them set there is
        // nothing to read.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                androidx.databinding.ObservableField<String> viewModelOtpTwo = null;
                if (viewModel != null) {
                    viewModelOtpTwo = viewModel.getOtpDigit2();
                }
                // updateRegistration moves slot 0's listener onto this observable, dropping the
                // one on any previous view model's field, or unregisters it when the observable is
                // null. For example, setting getOtpDigit2() later reaches onFieldChange with slot
                // 0 and marks 0x1, so only this block and the otpFieldTwo setText below run.
                updateRegistration(0, viewModelOtpTwo);
                if (viewModelOtpTwo != null) {
                    viewModelOtpTwoValue = viewModelOtpTwo.get();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                androidx.databinding.ObservableField<String> viewModelOtpSix = null;
                if (viewModel != null) {
                    viewModelOtpSix = viewModel.getOtpDigit6();
                }
                updateRegistration(1, viewModelOtpSix);
                if (viewModelOtpSix != null) {
                    viewModelOtpSixValue = viewModelOtpSix.get();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                androidx.databinding.ObservableField<String> viewModelSubmitLabel = null;
                if (viewModel != null) {
                    viewModelSubmitLabel = viewModel.getOtpExtra();
                }
                updateRegistration(2, viewModelSubmitLabel);
                if (viewModelSubmitLabel != null) {
                    viewModelSubmitLabelValue = viewModelSubmitLabel.get();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                androidx.databinding.ObservableField<String> viewModelOtpThree = null;
                if (viewModel != null) {
                    viewModelOtpThree = viewModel.getOtpDigit3();
                }
                updateRegistration(3, viewModelOtpThree);
                if (viewModelOtpThree != null) {
                    viewModelOtpThreeValue = viewModelOtpThree.get();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                androidx.databinding.ObservableField<String> viewModelHelpMessage = null;
                if (viewModel != null) {
                    viewModelHelpMessage = viewModel.getOtpSubTitle();
                }
                updateRegistration(4, viewModelHelpMessage);
                if (viewModelHelpMessage != null) {
                    viewModelHelpMessageValue = viewModelHelpMessage.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                androidx.databinding.ObservableField<String> viewModelOtpFour = null;
                if (viewModel != null) {
                    viewModelOtpFour = viewModel.getOtpDigit4();
                }
                updateRegistration(5, viewModelOtpFour);
                if (viewModelOtpFour != null) {
                    viewModelOtpFourValue = viewModelOtpFour.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                androidx.databinding.ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getOtpTitle();
                }
                updateRegistration(6, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.get();
                }
                boolean titleMatchesContent = false;
                boolean titleMatchesPhone = false;
                boolean titleMatchesEmail = false;
                // Each layout's own Resources are used for the lookup. contentLayout is compared
                // with otp_title2, and phoneLayout and emailLayout are both compared with
                // otp_title, ignoring case.
                if (viewModelTitleValue != null) {
                    titleMatchesContent = viewModelTitleValue.equalsIgnoreCase(contentLayout.getResources()
                            .getString(com.palmatrimony.R.string.otp_title2));
                    titleMatchesPhone = viewModelTitleValue.equalsIgnoreCase(phoneLayout.getResources()
                            .getString(com.palmatrimony.R.string.otp_title));
                    titleMatchesEmail = viewModelTitleValue.equalsIgnoreCase(emailLayout.getResources()
                            .getString(com.palmatrimony.R.string.otp_title));
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                    dirtyFlags |= titleMatchesContent ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                    dirtyFlags |= titleMatchesPhone ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                    dirtyFlags |= titleMatchesEmail ? 0x200000L : 0x100000L;
                }
                // A title equal to otp_title makes phoneLayout and emailLayout VISIBLE and
                // contentLayout INVISIBLE. One equal to otp_title2 shows only contentLayout. Any
                // other or null title leaves phoneLayout GONE, taking no space, and the other two
                // INVISIBLE.
                contentLayoutVisibility = titleMatchesContent ? View.VISIBLE : View.INVISIBLE;
                phoneLayoutVisibility = titleMatchesPhone ? View.VISIBLE : View.GONE;
                emailLayoutVisibility = titleMatchesEmail ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                androidx.databinding.ObservableField<String> viewModelEmail = null;
                if (viewModel != null) {
                    viewModelEmail = viewModel.getMobileNumber();
                }
                updateRegistration(7, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailValue = viewModelEmail.get();
                }
            }
            // Slot 8 reads getSubmitEnabled() to drive the resend view. Enabled gives alpha 1.0
            // and a clickable view; disabled gives alpha 0.5 and a view that is not clickable. A
            // null view model or observable counts as disabled.
            if ((dirtyFlags & 0x3100L) != 0) {
                androidx.databinding.ObservableBoolean viewModelResendEnabled = null;
                if (viewModel != null) {
                    viewModelResendEnabled = viewModel.getSubmitEnabled();
                }
                updateRegistration(8, viewModelResendEnabled);
                if (viewModelResendEnabled != null) {
                    viewModelResendEnabledValue = viewModelResendEnabled.get();
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (viewModelResendEnabledValue) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                resendAlpha = viewModelResendEnabledValue ? 1.0f : 0.5f;
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                androidx.databinding.ObservableField<String> viewModelOtpOne = null;
                if (viewModel != null) {
                    viewModelOtpOne = viewModel.getOtpDigit1();
                }
                updateRegistration(9, viewModelOtpOne);
                if (viewModelOtpOne != null) {
                    viewModelOtpOneValue = viewModelOtpOne.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                androidx.databinding.ObservableField<String> viewModelOtpFive = null;
                if (viewModel != null) {
                    viewModelOtpFive = viewModel.getOtpDigit5();
                }
                updateRegistration(10, viewModelOtpFive);
                if (viewModelOtpFive != null) {
                    viewModelOtpFiveValue = viewModelOtpFive.get();
                }
            }
            // Slot 11 reads getCountryCode() for phoneEditText; a null value leaves the field
            // showing empty text.
            if ((dirtyFlags & 0x3800L) != 0) {
                androidx.databinding.ObservableField<String> viewModelMobileNumber = null;
                if (viewModel != null) {
                    viewModelMobileNumber = viewModel.getCountryCode();
                }
                updateRegistration(11, viewModelMobileNumber);
                if (viewModelMobileNumber != null) {
                    viewModelMobileNumberValue = viewModelMobileNumber.get();
                }
            }
        }
        // TextViewBindingAdapter.setText leaves the view untouched when its text already matches.
        // A value copied back by an inverse listener therefore does not start a loop or reset the
        // cursor.
        if ((dirtyFlags & 0x3200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(otpFieldOne, viewModelOtpOneValue);
        }
        // The listeners are final, so they are attached only on a full rebind. A new view model
        // sets 0x1000 but not 0x2000 and keeps the existing watchers, which read viewModel when
        // they are called.
        if ((dirtyFlags & 0x2000L) != 0) {
            // The arguments are the before-, on- and after-text listeners, then the inverse
            // listener. Each OTP field gets its numbered watcher (3 to 8) plus the callback that
            // writes its digit back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(otpFieldOne, null, null, listener3, callbackOtpOne);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(otpFieldTwo, null, null, listener4, callbackOtpTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(otpFieldThree, null, null, listener5, callbackOtpThree);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(otpFieldFour, null, null, listener6, callbackOtpFour);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(otpFieldFive, null, null, listener7, callbackOtpFive);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(otpFieldSix, null, null, listener8, callbackOtpSix);
            // Routes phoneEditText taps to onItemClick with id 1.
            phoneEditText.setOnClickListener(clickListener1);
            // The remaining text views get no after-text watcher, only an inverse listener that
            // writes their text back to the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(phoneEditText, null, null, null, callbackMobileNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(emailEditText, null, null, null, callbackEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(helpText, null, null, null, callbackHelpMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(submitText, null, null, null, callbackSubmitLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(cancelText, null, null, null, callbackTitle);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(otpFieldTwo, viewModelOtpTwoValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(otpFieldThree, viewModelOtpThreeValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(otpFieldFour, viewModelOtpFourValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(otpFieldFive, viewModelOtpFiveValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(otpFieldSix, viewModelOtpSixValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // Alpha is applied only when the build SDK is 11 or higher; below that only the click
            // listener and clickability change.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.resendText.setAlpha(resendAlpha);
            }
            View resendView = this.resendText;
            resendView.setOnClickListener(clickListener2);
            // Must follow setOnClickListener, which makes the view clickable; calling it first
            // would let a disabled resend view still take clicks.
            resendView.setClickable(viewModelResendEnabledValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(phoneEditText, viewModelMobileNumberValue);
        }
        // Visibility and cancelText's text come from the same title value, so they always change
        // together.
        if ((dirtyFlags & 0x3040L) != 0) {
            phoneLayout.setVisibility(phoneLayoutVisibility);
            emailLayout.setVisibility(emailLayoutVisibility);
            contentLayout.setVisibility(contentLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(cancelText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(emailEditText, viewModelEmailValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(helpText, viewModelHelpMessageValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(submitText, viewModelSubmitLabelValue);
        }
    }

    /**
     * Returns true while any dirty bit is set, including the 0x2000 left by invalidateAll until
     * executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2000 is part of every block mask, so it alone forces
                // every block and the listener setup, and earlier bits add nothing.
                mDirtyFlags = 0x2000L;
        }
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration. Returning true makes the library schedule a rebind, and an unknown slot
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOtpTwo((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelOtpSix((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelSubmitLabel((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelOtpThree((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelHelpMessage((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelOtpFour((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelResendEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelOtpOne((androidx.databinding.ObservableField) object, fieldId);
            case 10 :
                return onChangeViewModelOtpFive((androidx.databinding.ObservableField) object, fieldId);
            case 11 :
                return onChangeViewModelMobileNumber((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets bit 1 << localFieldId; slot 8, for example, sets 0x100. It does so only
     * for fieldId 0, the id an ObservableField or ObservableBoolean reports for a whole-value
     * change; other ids return false and cause no rebind.
     */
    private boolean onChangeViewModelOtpTwo(androidx.databinding.ObservableField ViewModelOtpTwo, int fieldId) {
        if (fieldId == 0) {
            // Synchronized like every other writer of mDirtyFlags, because notifications and
            // executeBindings may run on different threads.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtpSix(androidx.databinding.ObservableField ViewModelOtpSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitLabel(androidx.databinding.ObservableField ViewModelSubmitLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtpThree(androidx.databinding.ObservableField ViewModelOtpThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHelpMessage(androidx.databinding.ObservableField ViewModelHelpMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtpFour(androidx.databinding.ObservableField ViewModelOtpFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResendEnabled(androidx.databinding.ObservableBoolean ViewModelResendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtpOne(androidx.databinding.ObservableField ViewModelOtpOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtpFive(androidx.databinding.ObservableField ViewModelOtpFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMobileNumber(androidx.databinding.ObservableField ViewModelMobileNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the bound view model. Setting 0x1000 makes the next pass reread every observable
     * from the new model and move all twelve registrations onto it. A null argument is accepted:
     * it empties the bound text, hides the three layouts and dims the resend view.
     */
    @Override
    public void setViewModel(LoginOTPViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
                mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding that its property with id 4 changed, before the
        // rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

}
