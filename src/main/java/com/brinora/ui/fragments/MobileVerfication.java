/*
 * Runs a phone-number verification screen where the user enters a six-digit code sent to their
 * registered mobile, edits and re-saves the number, asks for the code again, or verifies by missed
 * call. onCreate binds the views and either opens straight into the number editor, when the
 * intent's CallFrom extra is RegVerifyOtp, or requests the stored number under service code 300.
 * That reply reaches onReceiveResult, which writes the number into the shared
 * Constants.regCountryCode and Constants.regMobileNumber that later clicks reuse. onClick hands
 * each button to CommonServiceCodes or CommonUtilities helpers after an offline check. The six
 * digit boxes share one key, focus and text listener: onFocusChange records the active box,
 * afterTextChanged moves forward once a digit is typed, and onKey moves back on delete.
 */
package com.brinora.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.ResultListener;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.PhoneDetailModel;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.utils.BaseActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.login.LoginMainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity implements every listener itself, so one instance serves all buttons and all six
 * digit boxes, and each handler tells its source apart by view id or by focusedOtpIndex.
 */
public class MobileVerfication extends BaseActivity implements View.OnClickListener, ResultListener, View.OnKeyListener, View.OnFocusChangeListener, TextWatcher {
    public Button saveNoButton;
    public RelativeLayout parentLayout;
    public TextView regMobileNoTextView, resendOtpTextView, missedCallVerifyTextView, clickHereTextView, editMobileTextView, titleTextView, orTextView;
    public LinearLayout otpLayout, editMobileLayout, regEditMobileLayout;
    public CustomButton saveButton;
    public ProgressBar progressBar;
    public CustomEditText otpDigit1EditText, otpDigit2EditText, otpDigit3EditText, otpDigit4EditText, otpDigit5EditText, otpDigit6EditText;
    /**
     * Holds 0 until a digit box first gets focus, then 1 to 6 for the box onFocusChange saw last;
     * afterTextChanged reads it to decide where focus goes next.
     */
    public int focusedOtpIndex;
    public CustomEditText otpEditText, countryCodeEditText, mobileNoEditText, regMobileNoEditText, regCountryCodeEditText;
    public String matriId = "", gender = "";
    public ImageView closeIcon;
    /**
     * Built once per activity against the base URL at index 0 of UrlGenerator and used for the
     * phone-detail request in onCreate.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Points at this activity, so replies enqueued through RetrofitConnect come back to
     * onReceiveResult and onReceiveError here.
     */
    public ResultListener responseListener = this;
    /**
     * Each call this screen enqueues is added to this list when it is started.
     */
    public List<Call> pendingCalls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_verfication);

        saveNoButton = (Button) findViewById(R.id.ivSaveNo);

        parentLayout = (RelativeLayout) findViewById(R.id.mobileverifyParent);
        otpLayout = findViewById(R.id.layOtp);
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layheaderview);
        editMobileLayout = findViewById(R.id.layEditMobile);
        regEditMobileLayout = findViewById(R.id.layRegEditMobile);
        otpEditText = findViewById(R.id.etOtp);
        countryCodeEditText = findViewById(R.id.etCountryCode);
        mobileNoEditText = findViewById(R.id.etMobileNo);
        regMobileNoEditText = regEditMobileLayout.findViewById(R.id.etRegMobileNo);
        regCountryCodeEditText = regEditMobileLayout.findViewById(R.id.etRegCountryCode);
        regMobileNoTextView = findViewById(R.id.tvRegMobileNo);
        TextView regMobileNoOtpTextView = findViewById(R.id.tvRegMobileNoOtp);
        resendOtpTextView = findViewById(R.id.tvResendOtp);
        missedCallVerifyTextView = (TextView) findViewById(R.id.tvMissedCallVerify);
        clickHereTextView = (TextView) findViewById(R.id.tvClickHere);
        editMobileTextView = (TextView) findViewById(R.id.tvEditMobile);
        Button verifyButton = (CustomButton) findViewById(R.id.btnMobileVerify);
        saveButton = (CustomButton) findViewById(R.id.btnsave);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        titleTextView = findViewById(R.id.title_content);
        this.orTextView = findViewById(R.id.txtOR);
        closeIcon = (ImageView) findViewById(R.id.img_close_icon);

        otpDigit1EditText = (CustomEditText) findViewById(R.id.et_otp1);
        otpDigit2EditText = (CustomEditText) findViewById(R.id.et_otp2);
        otpDigit3EditText = (CustomEditText) findViewById(R.id.et_otp3);
        otpDigit4EditText = (CustomEditText) findViewById(R.id.et_otp4);
        otpDigit5EditText = (CustomEditText) findViewById(R.id.et_otp5);
        otpDigit6EditText = (CustomEditText) findViewById(R.id.et_otp6);

        // The same object is registered as key, focus and text listener on all six boxes, so
        // adding or reordering a box means updating the id cases in onKey and onFocusChange and
        // the index cases in afterTextChanged.
        otpDigit1EditText.setOnKeyListener(this);
        otpDigit2EditText.setOnKeyListener(this);
        otpDigit3EditText.setOnKeyListener(this);
        otpDigit4EditText.setOnKeyListener(this);
        otpDigit5EditText.setOnKeyListener(this);
        otpDigit6EditText.setOnKeyListener(this);

        otpDigit1EditText.setOnFocusChangeListener(this);
        otpDigit2EditText.setOnFocusChangeListener(this);
        otpDigit3EditText.setOnFocusChangeListener(this);
        otpDigit4EditText.setOnFocusChangeListener(this);
        otpDigit5EditText.setOnFocusChangeListener(this);
        otpDigit6EditText.setOnFocusChangeListener(this);

        otpDigit1EditText.addTextChangedListener(this);
        otpDigit2EditText.addTextChangedListener(this);
        otpDigit3EditText.addTextChangedListener(this);
        otpDigit4EditText.addTextChangedListener(this);
        otpDigit5EditText.addTextChangedListener(this);
        otpDigit6EditText.addTextChangedListener(this);

        // The registered-number label stays hidden until onReceiveResult has a number to show; it
        // is also the tap target that opens the number editor.
        regMobileNoTextView.setVisibility(View.GONE);
        regMobileNoTextView.setOnClickListener(this);
        saveNoButton.setOnClickListener(this);
        resendOtpTextView.setOnClickListener(this);
        missedCallVerifyTextView.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        editMobileTextView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // Only part of this resource text becomes a link, styled by updateDrawState and made
        // tappable by the LinkMovementMethod set below.
        SpannableString mystring = new SpannableString(getResources().getString(R.string.onceverified));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // With Constants.missedCall at 0, the stored verification data is cleared, the
                // login screen opens and this one finishes; any other value shows an alert and the
                // user stays here.
                if (Constants.missedCall == 0) {
                    Constants.missedCall = 0;
                    CommonServiceCodes.getInstance().clearMobileVerifyData(MobileVerfication.this);
                    startActivity(new Intent(MobileVerfication.this, LoginMainActivity.class));
                    finish();
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(MobileVerfication.this, getString(R.string.LoginPage), getString(R.string.login), getString(R.string.Login_via_OTP), 1L);
                } else
                    CommonUtilities.getInstance().showErrorDialog(MobileVerfication.this, "Alert", "Phone number is not verified");
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Underlining is turned off and the link colour is replaced so the span reads as
                // coloured text rather than a default link.
                ds.setColor(ContextCompat.getColor(MobileVerfication.this, R.color.upselling_mebershipdetail_color));
            }
        };
        // The link covers characters 40 through 49 of the resource string, since the end index is
        // exclusive; the string must be at least 50 characters long or setSpan throws
        // IndexOutOfBoundsException.
        mystring.setSpan(clickableSpan, 40, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickHereTextView.setText(mystring);
        clickHereTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Both values come from shared preferences and are sent with every request this screen
        // makes.
        matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(MobileVerfication.this, "UserMatriId");
        gender = SharedPreferenceData.getInstance().getDataInSharedPreferences(MobileVerfication.this, "Gender");

        // When opened with CallFrom equal to RegVerifyOtp, the screen skips the server lookup and
        // shows the editor prefilled from the values already held in Constants.
        if (getIntent() != null && getIntent().hasExtra("CallFrom")
                && getIntent().getStringExtra("CallFrom").equalsIgnoreCase("RegVerifyOtp")) {
            otpEditText.setText("");
            otpLayout.setVisibility(View.GONE);
            editMobileLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(getString(R.string.update_number));
            countryCodeEditText.setText(Constants.regCountryCode);
            mobileNoEditText.setText(Constants.regMobileNumber);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Entries are passed by position to the parameter builder for code 300: the matri id
            // twice, then gender, then publish_status, so the order must match what that builder
            // expects.
            ArrayList<String> paramlist = new ArrayList<>();
            paramlist.add(matriId);
            paramlist.add(matriId);
            paramlist.add(gender);
            paramlist.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(MobileVerfication.this, "publish_status"));

            Call<PhoneDetailModel> call = apiServices.getPhoneno(UrlGenerator.getRetrofitRequestUrlForPost(300), WebServiceUrlParameters.getInstance().getRetroFitParameters(paramlist, 300));
            this.pendingCalls.add(call);
            // The same code 300 selects the URL, the parameters and the result routing, and
            // onReceiveResult only reacts to that code.
            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 300);
        }

        // Under CommonUtilities.isGlobalMatrimony the missed-call option, its separator text and
        // the login link are hidden and the close icon is shown; otherwise the close icon is
        // hidden, leaving no on-screen close button.
        if (CommonUtilities.isGlobalMatrimony()) {
            missedCallVerifyTextView.setVisibility(View.GONE);
            this.orTextView.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            clickHereTextView.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Every click except the close icon is dropped while offline, so only the network
            // dialog appears.
            if (view.getId() != R.id.img_close_icon && !CommonUtilities.getInstance().isNetAvailable(MobileVerfication.this)) {
                CommonUtilities.getInstance().showNetworkErrorDialog(MobileVerfication.this);
                return;
            }
            switch (view.getId()) {
                case R.id.ivSaveNo:
                    // The plus sign is stripped so the code holds digits only; it is added back
                    // just for the validator.
                    String countryCode = countryCodeEditText.getText().toString().trim().replace("+", "");
                    String mobileNumber = mobileNoEditText.getText().toString().trim();
                    // For a UAE code a number typed with the code repeated loses it: code "+971"
                    // with number "971501234567" becomes code "971" and number "501234567"; other
                    // codes keep the number unchanged.
                    if (countryCode.equals("971") && mobileNumber.length() != 0 && mobileNumber.startsWith("971"))
                        mobileNumber = mobileNumber.substring(3);
                    // A true result from phoneNumValidation ends the click before any analytics
                    // event or save request is sent.
                    if (CommonUtilities.getInstance().phoneNumValidation(MobileVerfication.this, "+" + countryCode, mobileNumber))
                        return;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(MobileVerfication.this, getResources().getString(R.string.category_Register), getResources().getString(R.string.action_click), getResources().getString(R.string.label_save_mobile_no) + "_popup", 1L);
                    // The save request uses mode 4 when the screen was opened from RegVerifyOtp
                    // and mode 2 otherwise, and receives the label and both layouts.
                    if (getIntent() != null && getIntent().hasExtra("CallFrom")
                            && getIntent().getStringExtra("CallFrom").equalsIgnoreCase("RegVerifyOtp"))
                        CommonServiceCodes.getInstance().commonResendOTPSavePhoneNo(MobileVerfication.this, matriId, gender, countryCode, mobileNumber, regMobileNoTextView, editMobileLayout, otpLayout, 4);
                    else
                        CommonServiceCodes.getInstance().commonResendOTPSavePhoneNo(MobileVerfication.this, matriId, gender, countryCode, mobileNumber, regMobileNoTextView, editMobileLayout, otpLayout, 2);
                    break;
                case R.id.btnsave:
                    // Same cleanup as the first save button, but it reads the second pair of
                    // fields and calls the helper with mode 3 and with regMobileNoEditText in
                    // place of the number label.
                    countryCode = regCountryCodeEditText.getText().toString().trim().replace("+","");
                    mobileNumber = regMobileNoEditText.getText().toString().trim();
                    if (countryCode.equals("971") && mobileNumber.length() != 0 && mobileNumber.startsWith("971"))
                        mobileNumber = mobileNumber.substring(3);
                    if (CommonUtilities.getInstance().phoneNumValidation(MobileVerfication.this, "+" + countryCode, mobileNumber))
                        return;
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(MobileVerfication.this, getResources().getString(R.string.category_Register), getResources().getString(R.string.action_click), getResources().getString(R.string.label_save_mobile_no) + "_popup", 1L);
                    CommonServiceCodes.getInstance().commonResendOTPSavePhoneNo(MobileVerfication.this, matriId, gender, countryCode, mobileNumber, regMobileNoEditText, editMobileLayout, otpLayout, 3);
                    break;
                case R.id.tvEditMobile:
                    // Always fails; the exception is tracked by the catch below
                    throw null;
                case R.id.tvRegMobileNo:
                    // Tapping the shown number clears any typed code and swaps the code layout for
                    // the editor, prefilled from the values onReceiveResult stored.
                    otpEditText.setText("");
                    otpLayout.setVisibility(View.GONE);
                    editMobileLayout.setVisibility(View.VISIBLE);
                    countryCodeEditText.setText(Constants.regCountryCode);
                    mobileNoEditText.setText(Constants.regMobileNumber);
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(MobileVerfication.this, getResources().getString(R.string.category_Register), getResources().getString(R.string.action_click), getResources().getString(R.string.label_Edit_MobileNo) + "_popup", 1L);
                    break;
                case R.id.tvResendOtp:
                    // Resending uses the stored Constants values, not what is in the edit fields,
                    // so it goes to the number last set in Constants.
                    CommonServiceCodes.getInstance().commonResendOTPSavePhoneNo(MobileVerfication.this, matriId, gender, Constants.regCountryCode, Constants.regMobileNumber, regMobileNoTextView, editMobileLayout, otpLayout, 1);
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(MobileVerfication.this, getResources().getString(R.string.category_Register), getResources().getString(R.string.action_click), getResources().getString(R.string.resendotp) + "_popup", 1L);
                    break;
                case R.id.tvMissedCallVerify:
                    // Starts a call intent to the fixed missed-call number from Constants.
                    CommonUtilities.getInstance().callPhoneIntent(this, Constants.MISSEDCALL_NUMBER);
                    break;
                case R.id.btnMobileVerify:
                    // All six boxes must be non-empty; if any is blank a snackbar with the pin
                    // error is shown and nothing is sent.
                    if (!otpDigit1EditText.getText().toString().isEmpty() && !otpDigit2EditText.getText().toString().isEmpty()
                            && !otpDigit3EditText.getText().toString().isEmpty() && !otpDigit4EditText.getText().toString().isEmpty()
                            && !otpDigit5EditText.getText().toString().isEmpty() && !otpDigit6EditText.getText().toString().isEmpty()) {
                        // The digits are joined in box order, so boxes holding 1, 2, 3, 4, 5 and 6
                        // give the pin "123456".
                        String pin = otpDigit1EditText.getText().toString() + otpDigit2EditText.getText().toString() + otpDigit3EditText.getText().toString()
                                + otpDigit4EditText.getText().toString() + otpDigit5EditText.getText().toString() + otpDigit6EditText.getText().toString();
                        // The pin goes to verifyMobileNumber with mode 3 and an empty final
                        // argument, together with the stored matri id.
                        CommonServiceCodes.getInstance().verifyMobileNumber(MobileVerfication.this, matriId, pin, 3, "");
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(MobileVerfication.this, getResources().getString(R.string.category_Register), getResources().getString(R.string.action_click), getResources().getString(R.string.label_verify_mobile) + "_popup", 1L);
                    } else
                        Snackbar.make(parentLayout, getResources().getString(R.string.reg_pinerror), Snackbar.LENGTH_LONG).show();
                    break;
                case R.id.img_close_icon:
                    finish();
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown in a click handler is logged here and the click simply ends,
            // leaving the screen as it was.
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        // Replies with any other service code are ignored.
        if (serviceCode == 300) {
            try {
                PhoneDetailModel phoneDetailModel = RetrofitConnect.getInstance().dataConvertor(result, PhoneDetailModel.class);
                // The number is stored when the response code is "200" or the detail object is
                // present; a null field met here throws and is logged by the catch below.
                if (phoneDetailModel.RESPONSECODE.equalsIgnoreCase("200") || phoneDetailModel.PHONEDETAIL != null) {
                    // The first two entries splitdata returns for the contact number and "-"
                    // become the country code and the number, and the label shows them as "+code
                    // number".
                    String[] mobileNumber = CommonUtilities.getInstance().splitdata(phoneDetailModel.PHONEDETAIL.CONTACTNUM, "-");
                    Constants.regCountryCode = mobileNumber[0];
                    Constants.regMobileNumber = mobileNumber[1];
                    regMobileNoTextView.setVisibility(View.VISIBLE);
                    regMobileNoTextView.setText("+" + Constants.regCountryCode + " " + Constants.regMobileNumber);
                }
                // The server's ERRORDESC text is shown in a snackbar whether or not a number was
                // stored.
                Snackbar.make(parentLayout, phoneDetailModel.ERRORDESC, Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
            } finally {
                // The finally block hides the spinner for every outcome of a code 300 reply,
                // including failed parsing.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceiveError(int serviceCode, String errorMessage) {

    }

    /**
     * Records which OTP box (1 to 6) last changed focus, for afterTextChanged to use. The flag
     * hasFocus is ignored, so losing focus also updates the index. This is harmless because the
     * next box gaining focus overwrites it straight away.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_otp1:
                focusedOtpIndex = 1;
                break;
            case R.id.et_otp2:
                focusedOtpIndex = 2;
                break;
            case R.id.et_otp3:
                focusedOtpIndex = 3;
                break;
            case R.id.et_otp4:
                focusedOtpIndex = 4;
                break;
            case R.id.et_otp5:
                focusedOtpIndex = 5;
                break;
            case R.id.et_otp6:
                focusedOtpIndex = 6;
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down half of a delete is acted on, so one press moves focus once rather
        // than once for the press and again for the release.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Box 1 has no case because there is nowhere further back to go.
                switch (view.getId()) {
                    case R.id.et_otp2:
                        // Focus moves back only if the current box is already empty, for example
                        // delete pressed on an empty box 3 moves focus to box 2; a box that still
                        // holds a digit keeps focus.
                        if (otpDigit2EditText.getText().toString().isEmpty())
                            otpDigit1EditText.requestFocus();
                        break;
                    case R.id.et_otp3:
                        if (otpDigit3EditText.getText().toString().isEmpty())
                            otpDigit2EditText.requestFocus();
                        break;
                    case R.id.et_otp4:
                        if (otpDigit4EditText.getText().toString().isEmpty())
                            otpDigit3EditText.requestFocus();
                        break;
                    case R.id.et_otp5:
                        if (otpDigit5EditText.getText().toString().isEmpty())
                            otpDigit4EditText.requestFocus();
                        break;
                    case R.id.et_otp6:
                        if (otpDigit6EditText.getText().toString().isEmpty())
                            otpDigit5EditText.requestFocus();
                        break;
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the edit text still processes the
        // delete itself.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The shared listener cannot tell from the Editable which box changed, so it relies on the
        // index set by onFocusChange; an index of 0 matches no case and nothing moves.
        switch (focusedOtpIndex) {
            case 1:
                // Focus advances only when the box now holds text, so deleting a digit never
                // pushes focus forward; typing "4" into box 3 with index 3 moves focus to box 4.
                if (!otpDigit1EditText.getText().toString().isEmpty())
                    otpDigit2EditText.requestFocus();
                break;
            case 2:
                if (!otpDigit2EditText.getText().toString().isEmpty())
                    otpDigit3EditText.requestFocus();
                break;
            case 3:
                if (!otpDigit3EditText.getText().toString().isEmpty())
                    otpDigit4EditText.requestFocus();
                break;
            case 4:
                if (!otpDigit4EditText.getText().toString().isEmpty())
                    otpDigit5EditText.requestFocus();
                break;
            case 5:
                if (!otpDigit5EditText.getText().toString().isEmpty())
                    otpDigit6EditText.requestFocus();
                break;
            case 6:
                // Last digit: there is no next field to move to
                break;
        }
    }

    @Override
    public void onResume() {
        // No work beyond the base class happens on resume; the phone lookup runs only from
        // onCreate.
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the base class and then reported as handled; since
        // onBackPressed does nothing, back does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        // Other keys return false without reaching the base implementation.
        return false;
    }

    /**
     * With back disabled, the exits shown here are the close icon and the login link, each of
     * which calls finish.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }
}
