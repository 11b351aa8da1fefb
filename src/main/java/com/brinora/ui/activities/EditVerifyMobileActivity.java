/*
 * Runs a screen where the user confirms a changed mobile number by typing a PIN. It can also ask
 * for the PIN to be sent again, or dial a number for a missed-call check. Clicks go through
 * onClick: the verify button sends the PIN as service 2048 and the resend text sends the mobile
 * details as service 2047, both queued through RetrofitConnect with this activity as listener.
 * Replies come back to onReceiveResult and onReceiveError, keyed by the same service code. The
 * progress dialog is shared state: checkPin creates it and either callback dismisses it.
 */
package com.brinora.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.CommonParser;
import com.brinora.helpers.CustomButton;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.helpers.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EditVerifyMobileActivity extends BaseScreenActivity implements View.OnClickListener, ResultListener {
    public EditText pinEditText;
    public CustomButton verifyButton;
    public Context context;
    public TextView missedCallText, resendPinText, confirmMobileText;
    /**
     * Starts at 1 and each resend click adds one before the request is sent. First click makes it
     * 2, second makes it 3 and disables the text, so at most two resend requests go out.
     */
    public int resendCount = 1;
    /**
     * Stays null until the first PIN check, which is why both callbacks test for null before
     * dismissing.
     */
    public ProgressDialog progressDialog = null;
    public ApiServices apiServices;
    public ResultListener resultListener;
    /**
     * Every enqueued call is appended here; nothing in this class reads or removes them.
     */
    public List<Call> callList;

    /**
     * Runs before onCreate, so the service is built from base URL index 0 before any view exists;
     * the activity registers itself as the result listener.
     */
    public EditVerifyMobileActivity(){
        this.apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
        this.resultListener = this;
        this.callList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.edit_verify_mobile_activity);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // checkPin and the service 2047 toasts use this field, so they depend on onCreate
            // having reached this line.
            context = EditVerifyMobileActivity.this;

            pinEditText = (EditText) findViewById(R.id.edit_phoneverify_code_editText);
            verifyButton = (CustomButton) findViewById(R.id.edit_phoneverify_button);
            confirmMobileText = (TextView) findViewById(R.id.confirmmobile);
            missedCallText = (TextView) findViewById(R.id.edit_verifymissedcall_textView);
            resendPinText = (TextView) findViewById(R.id.edit_resentpin_textView);

            // String concatenation turns a missing "changedmobileno" extra into the text null
            // rather than throwing.
            confirmMobileText.setText(getResources().getString(R.string.editcongratulations) + " " + getIntent().getStringExtra("changedmobileno"));
            verifyButton.setOnClickListener(this);
            missedCallText.setOnClickListener(this);
            resendPinText.setOnClickListener(this);
        }catch(Exception e){ExceptionTrack.getInstance().TrackLog(e);}
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so back only shows a toast; finish after a verified reply is the only
        // exit path in this class.
        CommonUtilities.getInstance().displayToastMessage("Back option is disabled in verification", EditVerifyMobileActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_phoneverify_button:
                if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                    // The empty check runs on the untrimmed text, and trimming happens only
                    // afterwards for the value that is sent.
                    if (!pinEditText.getText().toString().isEmpty()) {
                        String phonePin = pinEditText.getText().toString().trim();
                        checkPin(phonePin);
                    } else {
                        CommonUtilities.getInstance().displayToastMessage("Enter the verification pin", EditVerifyMobileActivity.this);
                    }
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(EditVerifyMobileActivity.this);
                }
                break;
            case R.id.edit_verifymissedcall_textView:
                // Dials only when the SIM state is exactly READY; any other state, such as absent
                // or locked, gets the alert instead.
                if (((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY) {
                    CommonUtilities.getInstance().callPhoneIntent(this, "+910000000000");
                } else {
                    CommonUtilities.getInstance().showErrorDialog(this, "Alert", "SIM Card is not available");
                }
                break;
            case R.id.edit_resentpin_textView:
                resendCount = resendCount + 1;
                // Runs before the request is built, so the click that disables the text still
                // sends its request.
                if (resendCount >= 3) {
                    resendPinText.setClickable(false);
                }
                // Carries the country code, MatriId and mobile number saved for the edit; it is
                // sent as one serialized string in the parameter list.
                JSONObject mobileDetails = new JSONObject();
                try {
                    mobileDetails.put("PriMobileCountryCode", Constants.editconsCountrycode);
                    mobileDetails.put("MatriId", Constants.MATRIID);
                    mobileDetails.put("PriMobileNo", Constants.editconsPhoneNumber);
                    ArrayList<String> arrayList=new ArrayList<>();
                    arrayList.add(Constants.MATRIID);
                    // Parameters are passed by position: MatriId, trimmed stored Gender, community
                    // id, then the JSON string.
                    arrayList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this,"Gender").trim());
                    arrayList.add(Constants.COMMUNITYID);
                    arrayList.add(mobileDetails.toString());
                    // The code 2047 picks the request URL and the parameter layout, and it later
                    // selects the matching branch in onReceiveResult.
                    Call call = apiServices.getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(2047), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 2047));
                    callList.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, resultListener, 2047);
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                break;
        }
    }

    private void checkPin(String phonePin) {
        try {
            // A new non-cancelable dialog is created for each check, so the user cannot dismiss it
            // and must wait for a callback to close it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Verifying the PIN Number...");
            progressDialog.show();
            ArrayList<String> arrayList=new ArrayList<>();
            arrayList.add(Constants.MATRIID);
            arrayList.add(Constants.COMMUNITYID);
            arrayList.add(phonePin);
            // getStringData is used here, so onReceiveResult can cast the body of a 2048 reply
            // straight to String.
            Call call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2048), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 2048));
            callList.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, resultListener, 2048);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        switch (serviceCode) {
            case 2048:   //Service call of verifying mobile number
                try {
                    // Dismissing before parsing means the dialog closes even when the parsing
                    // below throws.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JSONObject resultJsonObject = null;
                    if (null != result.body()) {
                        String responseString = (String) result.body();
                        resultJsonObject = CommonUtilities.getInstance().convertToJsonObject(responseString);
                        // Success needs RESPONSECODE "200" and ERRORDESC "Success", both compared
                        // ignoring case. Any other pair shows the server's ERRORDESC in an alert.
                        if ((resultJsonObject.getString("RESPONSECODE").equalsIgnoreCase("200")) && (resultJsonObject.getString("ERRORDESC").equalsIgnoreCase("Success"))) {
                            JSONObject jsonObject = resultJsonObject.getJSONObject("COOKIEINFO");
                            // PHONE_VERIFIED must be exactly "1" or "3", and the nested
                            // RESPONSECODE must be exactly "200". For example, PHONE_VERIFIED "2"
                            // shows the not-verified alert.
                            if ((jsonObject.getString("PHONE_VERIFIED").equals("1")) || (jsonObject.getString("PHONE_VERIFIED").equals("3"))) {
                                if (jsonObject.getString("RESPONSECODE").equals("200")) {
                                    try {
                                        CommonUtilities.getInstance().displayToastMessage("Your mobile number is verified successfully", EditVerifyMobileActivity.this);
                                        // This is the only way forward from this screen, since
                                        // back is disabled. The screen finishes, so back from
                                        // home does not return to it.
                                        startActivity(new Intent(this, HomeScreenActivity.class));
                                        finish();
                                    } catch (Exception e) {
                                        ExceptionTrack.getInstance().TrackLog(e);
                                    }
                                } else {
                                    CommonUtilities.getInstance().showErrorDialog(EditVerifyMobileActivity.this, "Alert", getResources().getString(R.string.mobile_number_not_verified));
                                }
                            } else {
                                CommonUtilities.getInstance().showErrorDialog(EditVerifyMobileActivity.this, "Alert", getResources().getString(R.string.mobile_number_not_verified));
                            }
                        } else {
                            CommonUtilities.getInstance().showErrorDialog(EditVerifyMobileActivity.this, "Alert", resultJsonObject.getString("ERRORDESC"));
                        }
                    } else {
                        // A null body gets a generic toast, and return leaves the method without
                        // reaching the break.
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), EditVerifyMobileActivity.this);
                        return;
                    }
                } catch (Exception e) {
                    // A missing key such as COOKIEINFO throws JSONException and ends up here
                    // together with the raw response.
                    ViewHelper.trackResponseError("", serviceCode, ExceptionTrack.getInstance(), e, result);
                }
                break;
            case 2047:
                try {
                    // This branch has no progress dialog to dismiss; the reply is mapped into
                    // CommonParser rather than parsed by hand.
                    CommonParser commonParser = RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
                    if (commonParser.RESPONSECODE.equalsIgnoreCase("200")) {
                        // On success the toast names the number the PIN was resent to, taken from
                        // the same constant that was used in the request.
                        Toast.makeText(context, getResources().getString(R.string.pin_resent)+ " " + Constants.editconsPhoneNumber, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, commonParser.ERRORDESC, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ViewHelper.trackResponseError("", serviceCode, ExceptionTrack.getInstance(), e, result);
                }
                break;
        }
    }

    @Override
    public void onReceiveError(int serviceCode, String message) {
        // Failures for both service codes only close the dialog and show no message, so a failed
        // resend gives no feedback.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
