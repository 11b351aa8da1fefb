/*
 * Runs a payment page inside a Juspay browser fragment and turns its outcome into the next screen.
 * onCreate has the fragment POST the caller's params to the payment page. When the fragment's web
 * view is ready, webviewCallback configures it and installs PaymentWebViewClient, which reads the
 * status markup on the confirmation page and passes it to PaymentStatusBridge.display. A confirmed
 * cancel, a load error or an SSL error tears down the web view and calls requestPaymentStatus
 * instead, whose Retrofit reply reaches onReceiveResult and takes the same display path. display
 * parses the status JSON and starts the failure, success or upselling activity.
 */
package com.brinora.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import app.api.ResultListener;

import in.juspay.godel.browser.JuspayWebViewClient;
import in.juspay.godel.ui.JuspayBrowserFragment;
import in.juspay.godel.ui.JuspayWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ResultListener itself, so the reply or error for the status request comes back to
 * onReceiveResult or onReceiveError on this activity.
 */
public class JuspayGateway extends BaseScreenActivity implements ResultListener{

    /**
     * Stays null until the fragment calls webviewReady; the cancel and error paths call methods on
     * it, so they depend on that callback having run first.
     */
    public JuspayWebView webView;
    /**
     * A new dialog is built on every showCancelConfirmation call; the Yes handler reads this field
     * to reach its own button.
     */
    public AlertDialog cancelDialog;
    /**
     * Created empty in onCreate; display appends one map per payment mode with keys LABEL,
     * DESCRIPTION, PAYMENTOPTION and CARDLOGO, and the list goes to FailureActivity as the
     * "pay_option" extra.
     */
    public ArrayList<HashMap<String, String>> paymentOptions;
    /**
     * Filled from the response's FAILUREREASONS array and passed to FailureActivity as the
     * "failure" string list extra.
     */
    public ArrayList<String> failureReasons = new ArrayList<String>();
    /**
     * This and userDetails are read from shared preferences just before each status request and
     * sent as its first and third parameters.
     */
    public String userMatriId;
    public String userDetails;
    /**
     * This and selectedOption come from the "product_id" and "option_selected" intent extras in
     * onCreate, or stay empty; both are sent to the payment lead API when the user confirms a
     * cancel.
     */
    public String productId = "";
    public String selectedOption = "";
    /**
     * Set to "2" by the device back key and to "1" by the toolbar home button before the dialog
     * opens, and sent with the lead API call on Yes; the Juspay back callback leaves its current
     * value.
     */
    public String leadStatus = "2";
    public JuspayBrowserFragment juspayFragment = null;
    /**
     * The fragment calls webviewReady once its web view exists. JavaScript must be on for the
     * evaluateJavascript read of the confirmation page, and installing PaymentWebViewClient is
     * what routes page finish and error events back to this activity.
     */
    public JuspayBrowserFragment.JuspayWebviewCallback webviewCallback = new JuspayBrowserFragment.JuspayWebviewCallback() {
        @Override
        public void webviewReady() {
            webView = juspayFragment.getWebView();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            webView.setWebViewClient(new PaymentWebViewClient(webView, juspayFragment));
        }
    };
    /**
     * Created by requestPaymentStatus and closed by onReceiveError or by the finally block in
     * display; null until the first status request.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Retrofit service built when the activity is constructed, for base URL 20049;
     * requestPaymentStatus posts request 2024 through it.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    /**
     * Handed to RetrofitConnect so the reply to request 2024 is delivered to this activity's
     * onReceiveResult.
     */
    public ResultListener responseListener = this;
    /**
     * Every status Call that requestPaymentStatus enqueues is added to this list.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * Gives the Juspay back button the same Yes/No dialog as the device back key.
     */
    public static void handleTransactionCancelled(JuspayGateway paymentWebview) {
        paymentWebview.showCancelConfirmation();
    }
    /**
     * The fragment reports its own back press as a cancelled transaction, with or without a JSON
     * payload; both overloads ignore the payload and open the same dialog.
     */
    public JuspayBrowserFragment.JuspayBackButtonCallback backButtonCallback = new JuspayBrowserFragment.JuspayBackButtonCallback() {
        @Override
        public void transactionCancelled() {
            handleTransactionCancelled(JuspayGateway.this);
        }

        @Override
        public void transactionCancelled(JSONObject jsonObject) {
            handleTransactionCancelled(JuspayGateway.this);
        }
    };

    /**
     * Adds the gateway name, a payment failure label and eight empty strings to the caller's five
     * entries, producing the fifteen-entry list that WebServiceUrlParameters turns into request
     * 2024. For example, the cancel path's [id, "", details, "true", "WebView - User Pressed
     * Back"] becomes fifteen entries. It then shows a blocking progress dialog and enqueues the
     * call; any exception is only logged.
     */
    public static void requestPaymentStatus(JuspayGateway juspayGateway, ArrayList<String> params) {
        try {
            // Stores the gateway name in the static Constants.trkReferrer, where other code can
            // read it after this request.
            Constants.trkReferrer = juspayGateway.getResources().getString(R.string.Gateway);
            params.add(juspayGateway.getResources().getString(R.string.Gateway));
            params.add(juspayGateway.getResources().getString(R.string.PaymentFailure));
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            // A fresh dialog replaces any earlier reference, and because it cannot be cancelled it
            // stays up until onReceiveError or display dismisses it.
            juspayGateway.progressDialog = new ProgressDialog(juspayGateway);
            juspayGateway.progressDialog.setCancelable(false);
            juspayGateway.progressDialog.setIndeterminate(true);
            juspayGateway.progressDialog.setMessage("Processing...");
            juspayGateway.progressDialog.show();
            // The body is requested as a String, which is why onReceiveResult can cast res.body()
            // to String.
            Call<String> apiRequest = juspayGateway.apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2024),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 2024));
            juspayGateway.pendingCalls.add(apiRequest);
            // The request id 2024 given here is the requestid reported back to onReceiveResult and
            // onReceiveError.
            RetrofitConnect.getInstance().AddToEnqueue(apiRequest, juspayGateway.responseListener, 2024);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
    /**
     * Asks whether to cancel; No only closes the dialog and leaves the payment page running, while
     * Yes ends the web view and reports the abandonment.
     */
    public final void showCancelConfirmation() {
        try {
            cancelDialog = new AlertDialog.Builder(this).create();
            cancelDialog.setTitle("Cancel Transaction");
            cancelDialog.setCancelable(false);
            cancelDialog.setMessage("Are you sure you want to cancel transaction?");
            cancelDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Clear all the resources
                        webView.clearCache(true);
                        // Teardown runs before reporting, so the payment page stops loading
                        // whether or not the network is available.
                        webView.stopLoading();
                        webView.removeAllViews();
                        webView.destroy();
                        userMatriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "UserMatriId");
                        userDetails = SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "");
                        // The status request and the lead API call with code "4" are sent only
                        // when the network is up; offline, the network error dialog is shown and
                        // nothing is sent.
                        if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                            ArrayList<String> paramsArrayList = new ArrayList<>();
                            paramsArrayList.add(userMatriId);
                            paramsArrayList.add("");
                            paramsArrayList.add(userDetails);
                            // The fourth entry is "true" and the fifth is the reason text carried
                            // with the status request; the error handlers below fill the same five
                            // slots.
                            paramsArrayList.add("true");
                            paramsArrayList.add("WebView - User Pressed Back");
                            requestPaymentStatus(JuspayGateway.this, paramsArrayList);
                            // Sends productId, selectedOption and the leadStatus chosen by the key
                            // that opened the dialog.
                            CommonServiceCodes.getInstance().callPaymentLeadAPI("4", productId, selectedOption, leadStatus);
                        } else {
                            CommonUtilities.getInstance().showNetworkErrorDialog(getApplicationContext());
                        }
                        // Reached only if every step above completes; if one throws, the exception
                        // is logged and this line is skipped.
                        cancelDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }
            });

            cancelDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelDialog.cancel();
                }
            });
            cancelDialog.show();
            // AlertDialog gives access to its buttons only after show(), so this check has to
            // follow show().
            if (!cancelDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled())
                cancelDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Resets the "PaymentAbadoned" preference to "0", then builds the Juspay fragment with
     * merchant id, client id, target URL and the POST body, swaps it into R.id.container and
     * registers both callbacks. Every step sits in one try block, so a failure is logged and
     * leaves the screen without the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.juspay_gateway);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
            paymentOptions = new ArrayList<>();
            // Opens the Juspay connection for this activity before the fragment is created and
            // added.
            JuspayBrowserFragment.openJuspayConnection(JuspayGateway.this);
            juspayFragment = new JuspayBrowserFragment();
            Bundle argsBundle = new Bundle();
            argsBundle.putString("merchantId", "YOUR_MERCHANT_ID");
            argsBundle.putString("clientId", "YOUR_CLIENT_ID");
            // The page URL is base URL 2020 plus post path 2020; onReceivedHttpAuthRequest
            // compares the challenging host against the same base.
            argsBundle.putString("url", UrlGenerator.getRetrofitBaseUrl(2020) + UrlGenerator.getRetrofitRequestUrlForPost(2020));
            // The caller's "params" extra becomes the POST body for that URL; if the extra is
            // missing, null is stored.
            argsBundle.putString("postData", getIntent().getStringExtra("params"));
            productId = getIntent().hasExtra("product_id") ? getIntent().getStringExtra("product_id") : "";
            selectedOption = getIntent().hasExtra("option_selected") ? getIntent().getStringExtra("option_selected") : "";
            juspayFragment.setArguments(argsBundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, juspayFragment, null);
            transaction.commit();
            // Both callbacks are set on the fragment right after commit() and before it is
            // attached, so they are in place when the fragment later reports its web view or a
            // back press.
            juspayFragment.setupJuspayWebviewCallbackInterface(webviewCallback);
            juspayFragment.setupJuspayBackButtonCallbackInterface(backButtonCallback);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Consumes the back key, so back never closes the activity directly; it sets lead status "2"
     * and asks for confirmation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            leadStatus = "2";
            showCancelConfirmation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar up arrow is treated like back but records lead status "1" before asking.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                leadStatus = "1";
                showCancelConfirmation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Copies every intent extra (params, product_id, option_selected) into the saved state
     * alongside the framework's own entries.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(getIntent().getExtras());
    }

    @Override
    public void onReceiveResult(int requestid, Response res) {
        // The body is cast to String because the 2024 request is built through getStringData; a
        // null body is passed on as an empty string, which display reports as no result.
        String jsonData = res.body() == null ? "" : (String) res.body();
        new PaymentStatusBridge().display(jsonData);
    }

    /**
     * Closes the progress dialog and does nothing else: no message is shown and no screen is
     * started.
     */
    @Override
    public void onReceiveError(int requestid, String errorbody) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Turns a status JSON string into the next screen. The confirmation page's markup and the
     * reply to request 2024 both arrive here through display.
     */
    public class PaymentStatusBridge {

        @JavascriptInterface
        public void display(String value2) {
            try {
                if (value2.contains("ExceptionBlock")) {
                    Toast.makeText(JuspayGateway.this, getResources().getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show();
                } else if (value2.isEmpty()) {
                    CommonUtilities.getInstance().displayToastMessage("No result from service", getApplicationContext());
                    CommonUtilities.getInstance().cancelProgressDialog(getApplicationContext());
                } else {
                    JSONObject jsonObject = new JSONObject(value2);
                    HashMap<String, String> selectedPkg = new HashMap<>();
                    // Only RESPONSECODE "200" with ERRORDESC "Success" (any case) counts as a
                    // valid reply; the payment's own outcome is read later from PAYMENTSTATUS.
                    if (jsonObject.getString("RESPONSECODE").equalsIgnoreCase("200") && jsonObject.getString("ERRORDESC").equalsIgnoreCase("Success")) {
                        JSONObject paymentResponse = jsonObject.getJSONObject("PAYMENTRESPONSE");
                        // Options sit at
                        // PAYMENTRESPONSE.PAYMENTOPTION.PAYMENTOPTIONS.PAYMENTOPTIONS; the middle
                        // object also holds SELECTEDPACKAGE, read below.
                        JSONObject paymentOptionsArray = paymentResponse.getJSONObject("PAYMENTOPTION").getJSONObject("PAYMENTOPTIONS");
                        JSONObject paymentOptionsObj = paymentOptionsArray.getJSONObject("PAYMENTOPTIONS");
                        // Keys are collected first, then each key's object is read in that order
                        // to build one option map.
                        ArrayList<String> keysList = new ArrayList<>();
                        Iterator<String> keys = paymentOptionsObj.keys();
                        while (keys.hasNext()) {
                            keysList.add(keys.next());
                        }
                        for (int option = 0; option < keysList.size(); option++) {
                            JSONObject modeObject = paymentOptionsObj.getJSONObject(keysList.get(option));
                            HashMap<String, String> optionMap = new HashMap<>();
                            optionMap.put("LABEL", modeObject.getString("LABEL"));
                            optionMap.put("DESCRIPTION", modeObject.getString("DESCRIPTION"));
                            optionMap.put("PAYMENTOPTION", modeObject.getString("PAYMENTOPTION"));
                            optionMap.put("CARDLOGO", modeObject.getString("CARDLOGO"));
                            paymentOptions.add(optionMap);
                        }
                        JSONObject selectedPackageObj = paymentOptionsArray.getJSONObject("SELECTEDPACKAGE");
                        JSONObject selectedPackageDesc = selectedPackageObj.getJSONObject("SELECTEDPACKAGEDESC");
                        // GSTRATE is optional, so it is copied only when present.
                        if (selectedPackageDesc.has("GSTRATE"))
                            selectedPkg.put("GSTRATE", selectedPackageDesc.getString("GSTRATE"));
                        // With Constants.ADDON_SEPERATE false the full package description is
                        // copied; otherwise only PRODUCT_ID, so "selected_CURRENCY" is absent and
                        // the failure screen's "currency" extra is null.
                        if (!Constants.ADDON_SEPERATE) {
                            selectedPkg.put("NAME", selectedPackageDesc.getString("NAME"));
                            selectedPkg.put("VALIDMONTHS", selectedPackageDesc.getString("VALIDMONTHS"));
                            selectedPkg.put("VALIDDAYS", selectedPackageDesc.getString("VALIDDAYS"));
                            selectedPkg.put("PHONECOUNT", selectedPackageDesc.getString("PHONECOUNT"));
                            selectedPkg.put("OFFERAVAILABLE", selectedPackageDesc.getString("OFFERAVAILABLE"));
                            selectedPkg.put("SMSCOUNT", selectedPackageDesc.getString("SMSCOUNT"));
                            selectedPkg.put("PROFILEHIGHLIGHTERDAYS", selectedPackageDesc.getString("PROFILEHIGHLIGHTERDAYS"));
                            selectedPkg.put("RATE", selectedPackageDesc.getString("RATE"));
                            selectedPkg.put("PRODUCT_ID", selectedPackageDesc.getString("PRODUCT_ID"));
                            selectedPkg.put("selected_CURRENCY", selectedPackageDesc.getString("CURRENCY"));
                            selectedPkg.put("OFFERRATE", selectedPackageDesc.getString("OFFERRATE"));
                            selectedPkg.put("RATEPERDAY", selectedPackageDesc.getString("RATEPERDAY"));
                            selectedPkg.put("PAYMENTASSISTANCE", paymentResponse.getJSONObject("PAYMENTOPTION").getString("PAYMENTASSISTANCE"));
                            selectedPkg.put("HIGHERPACKENABLE", jsonObject.getJSONObject("HIGHERPACKUPGRADE").getString("HIGHERPACKENABLE"));
                            selectedPkg.put("OLDPRDPURCHASEAMOUNT", jsonObject.getJSONObject("HIGHERPACKUPGRADE").getString("OLDPRDPURCHASEAMOUNT"));
                        } else {
                            selectedPkg.put("PRODUCT_ID", selectedPackageDesc.getString("PRODUCT_ID"));
                        }
                        // ADDONSTATUS "1" adds the add-on package as a JSON string and sets
                        // ADDON_AVAILABLE to "1".
                        if (paymentResponse.getJSONObject("PAYMENTOPTION").getString("ADDONSTATUS").equalsIgnoreCase("1")) {
                            selectedPkg.put("ADDONSELECTPACKAGE", selectedPackageObj.getJSONObject("ADDONSELECTPACKAGE").toString());
                            selectedPkg.put("ADDON_AVAILABLE", "1");
                        }
                        selectedPkg.put("PAYMENTASSISTANCE", paymentResponse.getJSONObject("PAYMENTOPTION").getString("PAYMENTASSISTANCE"));
                        selectedPkg.put("TOTAL_AMOUNT", paymentResponse.getJSONObject("PAYMENTOPTION").getString("TOTALAMOUNTPAID"));
                        selectedPkg.put("ACTIVATIONDISCOUNTENABLE", paymentResponse.getJSONObject("PAYMENTOPTION").getString("ACTIVATIONDISCOUNTENABLE"));
                        selectedPkg.put("ACTIVATIONPACKAMOUNT", paymentResponse.getJSONObject("PAYMENTOPTION").getString("ACTIVATIONPACKAMOUNT"));
                        // GSTCONTENT and GSTEXCLUSIVEFLAG are optional; the four PAYMENTOPTION
                        // fields above them are required.
                        if (paymentResponse.getJSONObject("PAYMENTOPTION").has("GSTCONTENT"))
                            selectedPkg.put("GSTCONTENT", paymentResponse.getJSONObject("PAYMENTOPTION").getString("GSTCONTENT"));
                        if (paymentResponse.getJSONObject("PAYMENTOPTION").has("GSTEXCLUSIVEFLAG"))
                            selectedPkg.put("GSTEXCLUSIVEFLAG", paymentResponse.getJSONObject("PAYMENTOPTION").getString("GSTEXCLUSIVEFLAG"));
                        JSONArray failureReasonArray = paymentResponse.getJSONArray("FAILUREREASONS");
                        // Reasons are appended to the activity-wide list.
                        for (int fail = 0; fail < failureReasonArray.length(); fail++)
                            failureReasons.add(failureReasonArray.get(fail).toString());
                        String paymentStatus = paymentResponse.getString("PAYMENTSTATUS");
                        // Only a PAYMENTSTATUS of "Failure" (any case) leads to FailureActivity;
                        // any other value takes the success branch.
                        if (paymentStatus.equalsIgnoreCase("Failure")) {
                            Intent failIntent = new Intent(getApplicationContext(), FailureActivity.class);
                            failIntent.putExtra("pay_option", paymentOptions);
                            failIntent.putExtra("package", selectedPkg);
                            failIntent.putStringArrayListExtra("failure", failureReasons);
                            failIntent.putExtra("currency", selectedPkg.get("selected_CURRENCY"));
                            failIntent.putExtra("country_code", SharedPreferenceData.getInstance().getDataInSharedPreferences(JuspayGateway.this, "Country_Code"));
                            startActivity(failIntent);
                            CommonUtilities.getInstance().cancelProgressDialog(getApplicationContext());
                        } else {
                            // "UPSELLINGDEATILS" is the key exactly as the response spells it.
                            // Flag "0" opens SuccessActivity, "2" opens UpsellingPayment with
                            // CallFrom "1", and any other flag opens UpsellingPayment with
                            // CallFrom "2"; without the object, SuccessActivity opens.
                            if (jsonObject.has("UPSELLINGDEATILS")) {
                                JSONObject upsellingDetails = jsonObject.getJSONObject("UPSELLINGDEATILS");
                                if (upsellingDetails.getString("UPSELLINGFLAG").equalsIgnoreCase("0")) {
                                    Intent successIntent = new Intent(getApplicationContext(), SuccessActivity.class);
                                    successIntent.putExtra("package", selectedPkg);
                                    startActivity(successIntent);
                                } else if (upsellingDetails.getString("UPSELLINGFLAG").equalsIgnoreCase("2")) {
                                    Intent upsellingIntent = new Intent(getApplicationContext(), UpsellingPayment.class);
                                    upsellingIntent.putExtra("package", selectedPkg);
                                    upsellingIntent.putExtra("upsellingDetails", upsellingDetails.toString());
                                    upsellingIntent.putExtra("CallFrom", "1");
                                    startActivity(upsellingIntent);
                                } else if (!upsellingDetails.getString("UPSELLINGFLAG").equalsIgnoreCase("0")) {
                                    Intent successIntent = new Intent(getApplicationContext(), UpsellingPayment.class);
                                    successIntent.putExtra("package", selectedPkg);
                                    successIntent.putExtra("upsellingDetails", upsellingDetails.toString());
                                    successIntent.putExtra("CallFrom", "2");
                                    startActivity(successIntent);
                                }
                            } else {
                                Intent successIntent = new Intent(getApplicationContext(), SuccessActivity.class);
                                successIntent.putExtra("package", selectedPkg);
                                startActivity(successIntent);
                            }
                            CommonUtilities.getInstance().cancelProgressDialog(getApplicationContext());
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), getApplicationContext());
                        CommonUtilities.getInstance().cancelProgressDialog(getApplicationContext());
                    }
                }
            } catch (JSONException e) {
                ExceptionTrack.getInstance().TrackLog(e);
            } finally {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
    /**
     * Wraps the Juspay web view client. The page finish, page start and load-error overrides call
     * super first, so Juspay's own handling still runs before the checks here.
     */
    public class PaymentWebViewClient extends JuspayWebViewClient {
        public PaymentWebViewClient(WebView webView, JuspayBrowserFragment juspayFragment) {
            super(webView, juspayFragment);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Any finished page whose URL contains "paymentconfirmation.php" triggers the status
            // read.
            if (url.contains("paymentconfirmation.php")) {
                // Read the page's payment status markup and hand it to PaymentStatusBridge
                webView.evaluateJavascript("document.getElementById('paymentstatus').innerHTML;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            JSONArray wrapped = new JSONArray("[" + value + "]");
                            if (!wrapped.isNull(0)) {
                                new PaymentStatusBridge().display(wrapped.getString(0));
                            }
                        } catch (JSONException e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    }
                });
            }
        }

        /**
         * Adds nothing beyond the Juspay client's own handling.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Uses the int-code overload. After teardown it sends the same status request as a cancel,
         * with the error code and description in the reason text, but makes no lead API call.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                // Clear all the resources
                webView.clearCache(true);
                webView.stopLoading();
                webView.destroy();
                userMatriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "UserMatriId");
                userDetails = SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "");
                if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                    ArrayList<String> paramsArrayList = new ArrayList<>();
                    paramsArrayList.add(userMatriId);
                    paramsArrayList.add("");
                    paramsArrayList.add(userDetails);
                    paramsArrayList.add("true");
                    paramsArrayList.add("WebView - on Received Error, ErrorCode - " + errorCode + ", Desc - " + description);
                    requestPaymentStatus(JuspayGateway.this, paramsArrayList);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getApplicationContext());
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }

        /**
         * The expected host is taken from base URL 2020, the same base as the page URL set in
         * onCreate; a null host is refused.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Only an HTTP auth challenge from the payment page's own host is answered with the
            // fixed Constants credentials; any other host is refused.
            String paymentHost = Uri.parse(UrlGenerator.getRetrofitBaseUrl(2020)).getHost();
            if (host != null && host.equalsIgnoreCase(paymentHost)) {
                handler.proceed(Constants.htusername, Constants.htpassword);
            } else {
                handler.cancel();
            }
        }

        /**
         * Cancels the SSL handler before anything else, so the page does not load over the failed
         * connection. It then tears down the web view and reports through requestPaymentStatus,
         * using the SslError's text as the reason.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                handler.cancel();
                // Clear all the resources
                webView.clearCache(true);
                webView.stopLoading();
                webView.destroy();
                userMatriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "UserMatriId");
                userDetails = SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "");
                if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                    ArrayList<String> paramsArrayList = new ArrayList<>();
                    paramsArrayList.add(userMatriId);
                    paramsArrayList.add("");
                    paramsArrayList.add(userDetails);
                    paramsArrayList.add("true");
                    paramsArrayList.add("WebView - on Received Ssl Error, SslDesc - " + error);
                    requestPaymentStatus(JuspayGateway.this, paramsArrayList);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getApplicationContext());
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }

    }
}
