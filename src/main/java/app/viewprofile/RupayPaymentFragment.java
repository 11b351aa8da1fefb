package app.viewprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.Gateway;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.UpsellingPayment;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.palmatrimony.R;

import app.api.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Starts a RuPay payment by opening a gateway activity, along one of two paths that onCreate
 * chooses from the fragment arguments. Without a from_upselling argument, a parameter list is
 * built from the passed payment option map and sent straight to JuspayGateway or Gateway. When
 * from_upselling equals upselling, startUpsellingPayment posts request 2018 through Retrofit with
 * this fragment as listener. onReceiveResult then reads the package details from the JSON reply
 * and launches the gateway the same way. The activity captured in onAttach is used throughout for
 * preferences, resources, dialogs and intents, so onAttach must run first.
 */
public class RupayPaymentFragment extends Fragment implements ResultListener {

    /**
     * Set in onAttach, which the framework calls before onCreate, so every later step can rely on
     * it.
     */
    public Activity activity;
    public Bundle fragmentArgs;
    /**
     * Reassigned on each launch: one intent is built in onCreate or in onReceiveResult, depending
     * on the path.
     */
    public Intent paymentIntent = null;
    public String payOption = "";
    public String userMatriId = "";
    public String userName = "";
    /**
     * Only filled from the arguments; the direct path reads ORDERID, ACTUALAMOUNT, PRODUCT_ID and
     * AddonPacks from it.
     */
    public HashMap<String, String> paymentOptionMap = null;
    /**
     * Rebuilt on every reply and filled only when RESPONSECODE is 200.
     */
    public HashMap<String, String> responseOptionMap = null;
    /**
     * Created at field initialisation with the base URL that UrlGenerator returns for 20049,
     * before the fragment is attached.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(
            UrlGenerator.getRetrofitBaseUrl(20049));
    /**
     * Passed to AddToEnqueue so replies arrive at this fragment's onReceiveResult and
     * onReceiveError.
     */
    public ResultListener resultListener = this;
    /**
     * startUpsellingPayment adds each call it enqueues to this list.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * Overwritten from ENABLEJUSTPAYBROWSER in the upselling reply; a value of 1, in any letter
     * case, selects JuspayGateway.
     */
    public String justPayBrowser = "1";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // With no arguments, fragmentArgs stays null, and the from_upselling check below
            // throws; the catch logs it and no payment starts.
            fragmentArgs = getArguments();
            if (fragmentArgs != null) {
                payOption = fragmentArgs.getString("pay_option");
                paymentOptionMap = (HashMap<String, String>)
                        fragmentArgs.getSerializable("payment_option_map");
            }
            userMatriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "UserMatriId");
            userName = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "User_Name");
            // A from_upselling value other than upselling matches neither branch, so nothing is
            // launched.
            if (fragmentArgs.getString("from_upselling") != null) {
                if (fragmentArgs.getString("from_upselling").equalsIgnoreCase("upselling")) {
                    startUpsellingPayment();
                }
            } else {
                // The list carries no keys, only order and empty-string placeholders, so each
                // value is identified by its slot. It holds 24 entries: order id 2nd, option 4th,
                // amount 5th, product id 7th, addons 12th, and the Rupay and Gateway labels 14th
                // and 15th.
                ArrayList<String> requestList = new ArrayList<>();
                requestList.add(userMatriId);
                requestList.add(paymentOptionMap.get("ORDERID"));
                requestList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                requestList.add(payOption);
                requestList.add(paymentOptionMap.get("ACTUALAMOUNT"));
                requestList.add("");
                requestList.add(paymentOptionMap.get("PRODUCT_ID"));
                requestList.add(userName);
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add(paymentOptionMap.get("AddonPacks"));
                requestList.add("");
                // Constants.trkReferrer is global state, set here before the launch;
                // startUpsellingPayment sets a different value.
                Constants.trkReferrer = activity.getResources().getString(R.string.PaymentOptions);
                requestList.add(activity.getResources().getString(R.string.Rupay));
                requestList.add(activity.getResources().getString(R.string.Gateway));
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add("");
                requestList.add("");

                ArrayMap<String, String> paymentRedirectionRequestMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(requestList, 2020);

                // On this path the global GatewayMode chooses the gateway; on the upselling path
                // the server's ENABLEJUSTPAYBROWSER flag decides instead.
                if (Constants.GatewayMode.equalsIgnoreCase("1")) {
                    paymentIntent = new Intent(activity, JuspayGateway.class);
                } else {
                    paymentIntent = new Intent(activity, Gateway.class);
                }
                // The parameter map built above travels to the gateway as one string, with the
                // product id and chosen option as separate extras.
                paymentIntent.putExtra("params", Constants.convertMaptoString(paymentRedirectionRequestMap));
                paymentIntent.putExtra("product_id", paymentOptionMap.get("PRODUCT_ID"));
                paymentIntent.putExtra("option_selected", payOption);
                startActivity(paymentIntent);
                // GA Event
                if (RegistrationPayementActivity.paymentFlag) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.category_Reg_payment), activity.getResources().getString(R.string.action_click), activity.getResources().getString(R.string.label_Upgrade_Now), 1L);
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and no views from it are
        // bound here.
        return inflater.inflate(R.layout.payment_rupay, container, false);
    }


    @Override
    public void onReceiveResult(int reqId, Response result) {
        // The body is cast to String because the only call enqueued here is a Call<String>. reqId
        // is not checked, so every reply is handled as the upselling reply.
        String response = (String) result.body();
        // For a body containing "ExceptionBlock" the split result is not used. The progress
        // dialog is closed and a generic error is shown.
        if (response.contains("ExceptionBlock")) {
            String[] separated = response.split("~");
            CommonUtilities.getInstance().cancelProgressDialog(activity);
            CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);
        } else {
            // An empty reply closes the progress dialog and shows a generic error.
            if (response.isEmpty()) {
                CommonUtilities.getInstance().cancelProgressDialog(activity);
                CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    responseOptionMap = new HashMap<>();
                    // Any RESPONSECODE other than 200 skips the launch; the finally block still
                    // closes the dialog, and no message is shown.
                    if (jsonObject.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                        JSONObject paymentRedirectJsonObject = jsonObject.getJSONObject("PAYMENTREDIRECT");
                        JSONObject packageRateJsonObject = paymentRedirectJsonObject.getJSONObject("PACKAGERATEDESC");

                        responseOptionMap.put("ORDERID", packageRateJsonObject.getString("ORDERID"));
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity, "", packageRateJsonObject.getString("ORDERID"));
                        responseOptionMap.put("package_CURRENCY", packageRateJsonObject.getString("CURRENCY"));
                        responseOptionMap.put("ACTUALAMOUNT", packageRateJsonObject.getString("ACTUALAMOUNT"));
                        responseOptionMap.put("DISPLAYTOTAMOUNTPAID", packageRateJsonObject.getString("DISPLAYTOTAMOUNTPAID"));

                        JSONObject selectedpackageJsonObject = paymentRedirectJsonObject.getJSONObject("SELECTEDPACKAGE");
                        JSONObject selectedpackageDescJsonObject = selectedpackageJsonObject.getJSONObject("SELECTEDPACKAGEDESC");

                        responseOptionMap.put("NAME", selectedpackageDescJsonObject.getString("NAME"));
                        responseOptionMap.put("VALIDMONTHS", selectedpackageDescJsonObject.getString("VALIDMONTHS"));
                        responseOptionMap.put("VALIDDAYS", selectedpackageDescJsonObject.getString("VALIDDAYS"));
                        responseOptionMap.put("PHONECOUNT", selectedpackageDescJsonObject.getString("PHONECOUNT"));
                        responseOptionMap.put("SMSCOUNT", selectedpackageDescJsonObject.getString("SMSCOUNT"));
                        responseOptionMap.put("PROFILEHIGHLIGHTERDAYS", selectedpackageDescJsonObject.getString("PROFILEHIGHLIGHTERDAYS"));
                        responseOptionMap.put("RATE", selectedpackageDescJsonObject.getString("RATE"));
                        responseOptionMap.put("PRODUCT_ID", selectedpackageDescJsonObject.getString("PRODUCT_ID"));
                        responseOptionMap.put("selected_CURRENCY", selectedpackageDescJsonObject.getString("CURRENCY"));

                        // The gateway flag is read from the top-level object, not from
                        // PAYMENTREDIRECT.
                        justPayBrowser = jsonObject.getString("ENABLEJUSTPAYBROWSER");

                        // Uses the same 24-slot layout as onCreate's list. The option comes from
                        // upselling_option_selected, the addons from UpsellingPayment, and slots
                        // 20 and 21 carry the selected package's currency and rate instead of
                        // placeholders.
                        ArrayList<String> requestList = new ArrayList<>();
                        requestList.add(userMatriId);
                        requestList.add(responseOptionMap.get("ORDERID"));
                        requestList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                        requestList.add(fragmentArgs.getString("upselling_option_selected"));
                        requestList.add(responseOptionMap.get("ACTUALAMOUNT"));
                        requestList.add("");
                        requestList.add(responseOptionMap.get("PRODUCT_ID"));
                        requestList.add(userName);
                        requestList.add("");
                        requestList.add("");
                        requestList.add("");
                        requestList.add(new UpsellingPayment().getSelectedAddonsString());
                        requestList.add("");
                        Constants.trkReferrer = activity.getResources().getString(R.string.PaymentOptions);
                        requestList.add(activity.getResources().getString(R.string.Rupay));
                        requestList.add(activity.getResources().getString(R.string.Gateway));
                        requestList.add("");
                        requestList.add("");
                        requestList.add("");
                        requestList.add("");
                        requestList.add(selectedpackageDescJsonObject.getString("CURRENCY"));
                        requestList.add(selectedpackageDescJsonObject.getString("RATE"));
                        requestList.add("");
                        requestList.add("");
                        requestList.add("");

                        ArrayMap<String, String> paymentRedirectionRequestMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(requestList, 2020);

                        if (justPayBrowser.equalsIgnoreCase("1")) {
                            paymentIntent = new Intent(activity, JuspayGateway.class);
                        } else {
                            paymentIntent = new Intent(activity, Gateway.class);
                        }
                        paymentIntent.putExtra("params", Constants.convertMaptoString(paymentRedirectionRequestMap));
                        paymentIntent.putExtra("product_id", responseOptionMap.get("PRODUCT_ID"));
                        paymentIntent.putExtra("option_selected", fragmentArgs.getString("upselling_option_selected"));
                        startActivity(paymentIntent);
                    }
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e,reqId + "",result);
                } finally {
                    // The progress dialog is closed on every parsed reply, after startActivity
                    // when the launch succeeds.
                    CommonUtilities.getInstance().cancelProgressDialog(activity);
                }
            }
        }

    }

    @Override
    public void onReceiveError(int reqId, String errorMsg) {
        // Failed calls only close the progress dialog; the user gets no message.
        CommonUtilities.getInstance().cancelProgressDialog(activity);
    }

    public final void startUpsellingPayment() {
        try {
            // The dialog opened here is closed by onReceiveResult or onReceiveError once the call
            // completes.
            CommonUtilities.getInstance().showProgressDialog(activity, "Processing");
            // This request uses its own 19-slot positional layout: user id, country code,
            // upselling product id, a true flag, the option, fixed 501 and app values, then the
            // PaymentUpselling and Gateway labels in slots 10 and 11.
            ArrayList<String> requestList = new ArrayList<>();
            requestList.add(userMatriId);
            requestList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
            requestList.add(fragmentArgs.getString("upselling_product_id"));
            requestList.add("true");
            requestList.add(fragmentArgs.getString("upselling_option_selected"));
            requestList.add("501");
            requestList.add("app");
            requestList.add("");
            requestList.add("");
            Constants.trkReferrer = activity.getResources().getString(R.string.PaymentSuccess);
            requestList.add(activity.getResources().getString(R.string.PaymentUpselling));
            requestList.add(activity.getResources().getString(R.string.Gateway));
            requestList.add("");
            requestList.add("");
            requestList.add("");
            requestList.add("");
            requestList.add("");
            requestList.add("");
            requestList.add("");
            requestList.add("");
            // The same 2018 id selects the URL, builds the parameters and becomes the request id
            // passed back as reqId.
            Call<String> payment = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2018), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestList, 2018));
            pendingCalls.add(payment);
            RetrofitConnect.getInstance().AddToEnqueue(payment, resultListener, 2018);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

}
