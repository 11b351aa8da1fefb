/*
 * Shows the checkout screen for one chosen package: it fetches that package's payment options from
 * the server, renders the package summary and any add-ons in a list header, and opens a payment
 * screen when an option is tapped. onCreateView reads the package map, currency and source from
 * the arguments, then calls initViews and sendUpgradeRequest, and the reply arrives in
 * onReceiveResult. onReceiveResult fills paymentOptions, completes packageDetails and hands off to
 * showAddonPackage or showMembershipPackage. Those two methods set amount, selectedAddons and the
 * total text, then call showPaymentOptions to bind the list. onItemClick later reads all of this
 * shared state to build the launch Intent.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.helpers.CustomCheckBox;
import com.brinora.ui.activities.PaymentActivity;
import com.brinora.ui.activities.PaymentOffersActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.payment.DoorStepPayment;
import com.brinora.view.webview.WebViewActivity;
import com.palmatrimony.R;

import app.adapter.PaymentOptionAdapter;
import app.api.ResultListener;
import app.livechat.ui.LiveChatManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Header and dialog layouts are inflated with a null parent on purpose: the header is attached
 * through ListView.addHeaderView rather than a ViewGroup, so the lint warning about a missing
 * parent is suppressed.
 */
@SuppressLint("InflateParams")
public class PaymentPlanFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener {

    /**
     * Rebuilt each time showPaymentOptions runs, wrapping either paymentOptions or a filtered copy
     * of it.
     */
    public PaymentOptionAdapter optionAdapter;
    public ListView listView;
    /**
     * One map per payment option with keys LABEL, DESCRIPTION, PAYMENTOPTION and CARDLOGO. List
     * row n is element n-1 because the header takes row 0.
     */
    public ArrayList<HashMap<String, String>> paymentOptions;
    public TextView planNameView, planValidityView, addonTotalView, prevPackTextView, prevPackRateView, gstView;
    public TextView planRateView, planOfferRateView, phoneView, chatView, policyView;
    /**
     * upgradeFlag is sent as the third request parameter. currency may come from the arguments or,
     * when empty, from the server's CURRENCY field.
     */
    public String currency, upgradeFlag = "true";
    public View headerView;
    /**
     * packageDetails holds the package fields from the arguments (PRODUCTID, NAME, RATE, OFFERRATE
     * and others). onReceiveResult adds only the keys still missing, so values from the arguments
     * win. paymentOptionMap is scratch space, replaced for every option built.
     */
    public HashMap<String, String> paymentOptionMap, packageDetails;
    public ImageView cardImageView;
    /**
     * amount is the payable total as text, set by showAddonPackage or showMembershipPackage. An
     * empty value means no AMOUNT extra is sent and showPaymentOptions cannot parse it.
     */
    public String exceptionMessage, amount = "";
    public JSONObject responseJson;
    public LinearLayout addonsLayout;
    /**
     * Running total in currency units: package offer rate plus checked add-on offer rates, minus
     * any discounts. Checkbox listeners change it afterwards.
     */
    public double addonsTotal = 0;
    /**
     * Product ids sent as the comma-joined AddonPacks extra. Ids are added when shown or checked
     * and removed when unchecked.
     */
    public ArrayList<String> selectedAddons = new ArrayList<String>();
    /**
     * The service is created when the fragment object is built, before any lifecycle callback
     * runs.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    public String matriId, paymentSource;
    public Activity activity;
    /**
     * The fragment itself receives the enqueued call's result through onReceiveResult.
     */
    public ResultListener resultListener = this;
    /**
     * Every enqueued request is recorded here. Nothing in this class removes entries.
     */
    public List<Call> pendingCalls = new ArrayList<Call>();

    /**
     * Wires up the header and footer views, then reads the user id that sendUpgradeRequest sends
     * first. It must therefore run before that request is built.
     */
    @SuppressLint("InflateParams")
    public final void initViews(View view) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header holds the plan name, rates, add-on rows and totals, and scrolls with the
            // options list.
            headerView = layoutInflater.inflate(R.layout.payment_option_header, null, false);
            paymentOptions = new ArrayList<>();
            phoneView = (TextView) view.findViewById(R.id.phone_no);
            chatView = (TextView) view.findViewById(R.id.chat);
            policyView = (TextView) view.findViewById(R.id.paytmpolicy);
            phoneView.setOnClickListener(this);
            chatView.setOnClickListener(this);
            // The live-chat entry is hidden for the global variant of the app; the phone entry
            // stays.
            if(CommonUtilities.isGlobalMatrimony()){
                chatView.setVisibility(View.GONE);
            }
            policyView.setOnClickListener(this);
            listView = (ListView) view.findViewById(R.id.list_view);
            planNameView = (TextView) headerView.findViewById(R.id.plan_name);
            planValidityView = (TextView) headerView.findViewById(R.id.plan_validity);
            planRateView = (TextView) headerView.findViewById(R.id.plan_rate);
            planOfferRateView = (TextView) headerView.findViewById(R.id.plan_offer_rate);
            cardImageView = (ImageView) view.findViewById(R.id.cardImage);
            addonsLayout = (LinearLayout) headerView.findViewById(R.id.layAddons);
            addonTotalView = (TextView) headerView.findViewById(R.id.tvAddonTotalRate);
            prevPackTextView = (TextView) headerView.findViewById(R.id.tvPrevPackText);
            prevPackRateView = (TextView) headerView.findViewById(R.id.tvPrevPackRate);
            gstView = (TextView) headerView.findViewById(R.id.tvGstContent);
            addonsLayout.setVisibility(View.GONE);
            cardImageView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(this);
            // The header is added as non-selectable, which shifts every option row down by one
            // position. onItemClick relies on this when it subtracts 1.
            listView.addHeaderView(headerView, null, false);
            // The root view must be focusable and focused to receive key events, so the back key
            // handled below reaches this listener.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is handed to the hosting activity and consumed. Any other key falls
                    // through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
            // Shows the assistance number known so far. onReceiveResult replaces it with the
            // server's PAYMENTASSISTANCE value.
            phoneView.setText(Constants.payment_assistance_no);
            matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "UserMatriId");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Stores the host activity for calls made before or outside getActivity(). onAttach runs
     * before onCreateView, so the field is set when sendUpgradeRequest reads it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Handles the three footer links: dial the assistance number, open live chat, or open the
     * policy page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_no:
                CommonUtilities.getInstance().callPhoneIntent(activity, Constants.payment_assistance_no);
                break;
            case R.id.chat:
                // Reports the chat tap before the chat opens. The chat receives the user id, login
                // domain, the stored payment count and the stored tag that onReceiveResult may
                // refresh.
                CommonServiceCodes.getInstance().GamoogaApiCall(activity,"Payment_CN");
                LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME, SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.NUMBEROFPAYMENTS),
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.GAMOOGATAG));
                break;
            case R.id.paytmpolicy:
                // Policy page 3 opens in the in-app web view. This link is only visible when
                // onReceiveResult found option 13 with a non-empty description.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("policyId", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * The arguments must be read before initViews and sendUpgradeRequest, because the request uses
     * packageDetails, currency and paymentSource.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.payment_plan_mode, container, false);
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            // This screen's own toolbar is hidden. Title changes go through the host activity's
            // action bar instead, as in onOptionsItemSelected.
            toolbar.setVisibility(View.GONE);
            packageDetails = new HashMap<>();
            Bundle bundle = getArguments();
            // With no "HashMap" argument, packageDetails stays empty, and currency and
            // paymentSource stay null.
            if (bundle != null  && (HashMap<String, String>) bundle.getSerializable("HashMap") != null) {
                packageDetails = (HashMap<String, String>) bundle.getSerializable("HashMap");
                currency = bundle.getString("currency") == null ? "" : bundle.getString("currency");
                paymentSource = bundle.getString("payment_source") != null ? bundle.getString("payment_source") : "";
            }
            initViews(view);
            sendUpgradeRequest();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return view;
    }

    /**
     * Maps the tapped row to its option, starts a load timer for some option codes, reports a
     * payment lead, and opens the matching payment screen with the package, add-on and total
     * details.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position - 1 accounts for the header row: tapping the first option gives position 1
            // and reads paymentOptions[0]. A blank option code skips the timer.
            if(paymentOptions.get(position - 1).get("PAYMENTOPTION")!=null && paymentOptions.get(position - 1).get("PAYMENTOPTION").trim().length()!=0) {
                switch (Integer.parseInt(paymentOptions.get(position - 1).get("PAYMENTOPTION"))) {
                    // Codes 1 and 8 share one timing category and 2 and 9 share another. The timer
                    // is stopped in onReceiveResult's finally block.
                    case 1:
                    case 8:
                        TimeElapseUtils.getInstance(activity).trackStart(activity.getString(R.string.name_page_load),
                                new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, activity.getString(R.string.category_Payment), activity.getString(R.string.name_page_load), activity.getString(R.string.category_payment_credit)));
                        break;
                    case 2:
                    case 9:
                        TimeElapseUtils.getInstance(activity).trackStart(activity.getString(R.string.name_page_load),
                                new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, activity.getString(R.string.category_Payment), activity.getString(R.string.name_page_load), activity.getString(R.string.category_payment_debit)));
                        break;
                }
            }

            // Joins the selected add-on ids with commas and drops the final comma. Example:
            // ["A","B"] builds "A,B," and becomes "A,B". With no add-ons the string stays empty.
            StringBuilder buffer = new StringBuilder();
            if(selectedAddons.size() >=1) {
                for (int i = 0; i < selectedAddons.size(); i++) {
                    buffer.append(selectedAddons.get(i));
                    buffer.append(",");
                }
                buffer = new StringBuilder(buffer.substring(0, buffer.length() - 1));
            }
            CommonServiceCodes.getInstance().callPaymentLeadAPI("3",packageDetails.get("PRODUCTID"),paymentOptions.get(position-1).get("PAYMENTOPTION"),"0");

            Intent intent = null;
            // Option code 4 goes to DoorStepPayment with the package name, months and offer rate.
            // Every other code goes to PaymentActivity with the whole options list and the tapped
            // index.
            if (paymentOptions.get(position - 1).get("PAYMENTOPTION").equalsIgnoreCase("4")) {
                try {
                    intent = new Intent(getActivity(), DoorStepPayment.class);
                    intent.putExtra("name", packageDetails.get("NAME"));
                    intent.putExtra("months", packageDetails.get("VALIDMONTHS"));
                    intent.putExtra("rate", packageDetails.get("OFFERRATE"));
                    intent.putExtra("symbol_currency", currency);
                    intent.putExtra("countrycode", SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                    intent.putExtra("product_id", packageDetails.get("PRODUCTID"));
                    intent.putExtra("pay_option", paymentOptions.get(position - 1).get("PAYMENTOPTION"));
                    intent.putExtra("AddonPacks", buffer.toString());
                    // The total is taken from the header text, so it carries the currency prefix
                    // shown on screen, for example "INR 1500".
                    intent.putExtra("TOTAL_AMOUNT", addonTotalView.getText().toString());
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            } else {
                try {
                    intent = new Intent(getActivity(), PaymentActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putExtra("countrycode", SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                    // The labels of the first two options are always sent, whichever row was
                    // tapped.
                    intent.putExtra("label1", paymentOptions.get(0).get("LABEL"));
                    intent.putExtra("label2", paymentOptions.get(1).get("LABEL"));
                    intent.putExtra("pay_option", paymentOptions);
                    intent.putExtra("PRODUCTID", packageDetails.get("PRODUCTID"));
                    intent.putExtra("AddonPacks", buffer.toString());
                    intent.putExtra("rate", packageDetails.get("OFFERRATE"));
                    intent.putExtra("symbol_currency", currency);
                    intent.putExtra("TOTAL_AMOUNT", addonTotalView.getText().toString());
                    intent.putExtra("PACKAGE_RATE",packageDetails.get("RATE"));
                    // The plain numeric total is added only when amount was set, so the receiving
                    // screen can tell an empty total apart from a present one.
                    if(!amount.isEmpty()){
                        intent.putExtra("AMOUNT",amount);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
            // Flags an upgrade from an existing pack. showMembershipPackage has already subtracted
            // the old purchase amount from the total for this case.
            if (packageDetails.containsKey("HIGHERPACKENABLE") && packageDetails.get("HIGHERPACKENABLE").equalsIgnoreCase("1")) {
                intent.putExtra("HIGHERPACKENABLE", "1");
            } else {
                intent.putExtra("HIGHERPACKENABLE", "0");
            }
            startActivity(intent);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * The home button pops this fragment and restores the host's title and fragment flag, so the
     * packages list appears as before.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            PaymentOffersActivity.actionBar.setTitle("Membership Packages");
            Constants.flagPaymentFragment = 0;
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles the reply to sendUpgradeRequest. The body is a string that is either an exception
     * marker, empty, or JSON with RESPONSECODE and ERRORDESC.
     */
    @Override
    public void onReceiveResult(int flag, Response response) {
        String resp = (String) response.body();
        try {
            // Error replies carry the message after the first "~". Example: "ExceptionBlock~Try
            // later" shows "Try later". A reply with no "~" throws inside, and the error is
            // logged.
            if (resp.contains("ExceptionBlock")) {
                try {
                    exceptionMessage = resp.split("~")[1];
                    if (!exceptionMessage.isEmpty()) {
                        CommonUtilities.getInstance().serviceException(activity, exceptionMessage);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + flag, response);
                }
            } else if (resp.isEmpty()) {
                CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), getActivity());
                CommonUtilities.getInstance().cancelProgressDialog(activity);
            } else {
                // Only code "200" together with ERRORDESC "Success" is treated as valid. Every
                // other valid-JSON reply shows the generic error and closes the progress dialog.
                responseJson = new JSONObject(resp);
                if (responseJson.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                    if (responseJson.getString("ERRORDESC").equalsIgnoreCase("Success")) {
                        if(responseJson.has("GAMOOGATAG"))
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity,Constants.GAMOOGATAG,responseJson.getString("GAMOOGATAG"));
                        Constants.payment_assistance_no = responseJson.getString("PAYMENTASSISTANCE");
                        // Options sit two levels deep: PAYMENTOPTIONS → PAYMENTOPTIONS → one
                        // object per key. The keys are copied first, then read in that order to
                        // build paymentOptions.
                        JSONObject paymentPackObj = responseJson.getJSONObject("PAYMENTOPTIONS");
                        JSONObject paymentOptionsObj = paymentPackObj.getJSONObject("PAYMENTOPTIONS");
                        ArrayList<String> keys = new ArrayList<String>();
                        Iterator it = paymentOptionsObj.keys();

                        while (it.hasNext()) {
                            String key = (String) it.next();

                            // add all the keys to an ArrayList
                            keys.add(key);
                        }
                        for (int i = 0; i < keys.size(); i++) {
                            JSONObject object = paymentOptionsObj.getJSONObject(keys.get(i));
                            paymentOptionMap = new HashMap<>();
                            paymentOptionMap.put("LABEL", object.getString("LABEL"));
                            paymentOptionMap.put("DESCRIPTION", object.getString("DESCRIPTION"));
                            paymentOptionMap.put("PAYMENTOPTION", object.getString("PAYMENTOPTION"));
                            paymentOptionMap.put("CARDLOGO", object.getString("CARDLOGO"));
                            paymentOptions.add(paymentOptionMap);
                            // The policy link appears only for option 13 with a description.
                            // showPaymentOptions may later drop that option when the amount is
                            // above the limit.
                            if (object.getString("PAYMENTOPTION").equalsIgnoreCase("13") && !object.getString("DESCRIPTION").isEmpty()) {
                                policyView.setVisibility(View.VISIBLE);
                            }
                        }
                        // A currency from the arguments takes precedence. The server's CURRENCY is
                        // used only when none was passed or it was blank.
                        if (currency == null || currency.trim().length() == 0) {
                            currency = responseJson.getString("CURRENCY");
                        }

                        phoneView.setText(Constants.payment_assistance_no);
                        if(responseJson.has("GSTCONTENT") && responseJson.getString("GSTCONTENT").trim().length()!=0){
                            gstView.setVisibility(View.VISIBLE);
                            gstView.setText(responseJson.getString("GSTCONTENT"));
                        }

                        /*Logic for getting selected package details*/
                        JSONObject selctedPackObj = paymentPackObj.getJSONObject("SELECTEDPACKAGE");
                        JSONObject selectedPackageDescObj = selctedPackObj.getJSONObject("SELECTEDPACKAGEDESC");
                        if (!packageDetails.containsKey("NAME") && selectedPackageDescObj.has("NAME"))
                            packageDetails.put("NAME",selectedPackageDescObj.getString("NAME"));
                        if (!packageDetails.containsKey("VALIDMONTHS") && selectedPackageDescObj.has("VALIDMONTHS"))
                            packageDetails.put("VALIDMONTHS",selectedPackageDescObj.getString("VALIDMONTHS"));
                        if (!packageDetails.containsKey("RATE") && selectedPackageDescObj.has("RATE"))
                            packageDetails.put("RATE",selectedPackageDescObj.getString("RATE"));
                        if (!packageDetails.containsKey("OFFERRATE") && selectedPackageDescObj.has("OFFERRATE"))
                            packageDetails.put("OFFERRATE",selectedPackageDescObj.getString("OFFERRATE"));
                        if (!packageDetails.containsKey("OFFERAVAILABLE") && selectedPackageDescObj.has("OFFERAVAILABLE"))
                            packageDetails.put("OFFERAVAILABLE",selectedPackageDescObj.getString("OFFERAVAILABLE"));
                        // A global switch selects the view: an add-on-only summary, or a
                        // membership summary with optional add-on rows. Both end by binding the
                        // options list.
                        if (Constants.ADDON_SEPERATE) {
                            showAddonPackage(selctedPackObj);
                        } else {
                            showMembershipPackage(selctedPackObj, selectedPackageDescObj);
                        }

                        // The progress dialog shown by sendUpgradeRequest is closed here on
                        // success, and in each error branch above.
                        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);
                        CommonUtilities.getInstance().cancelProgressDialog(activity);
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);
                    CommonUtilities.getInstance().cancelProgressDialog(activity);
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + flag, response);
        } finally {
            // The page-load timer started by onItemClick is stopped only while the fragment is
            // attached, since getString needs a host.
            if(isAdded()){
                TimeElapseUtils.getInstance(getActivity()).trackStop(getString(R.string.name_page_load));
            }
        }
    }

    /**
     * Error callbacks are ignored, so a failed call leaves the progress dialog from
     * sendUpgradeRequest to be closed elsewhere.
     */
    @Override
    public void onReceiveError(int flag, String message) {
    }

    /**
     * Builds the parameter list for the payment-options request, enqueues it with flag 2015, and
     * shows a progress dialog that onReceiveResult closes. Without a network connection, only an
     * error dialog is shown.
     */
    public final void sendUpgradeRequest() {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                CommonUtilities.getInstance().showProgressDialog(activity, activity.getResources().getString(R.string.progressmsg));
                // The service receives values by position, so each add below fills a fixed slot.
                // Inserting or removing one shifts all the following slots.
                ArrayList<String> paypalparam = new ArrayList<String>();
                paypalparam.add(matriId);
                paypalparam.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                paypalparam.add(upgradeFlag);
                paypalparam.add(packageDetails.get("PRODUCTID"));
                paypalparam.add(paymentSource);
                paypalparam.add("4");
                paypalparam.add("0");
                // The upsell flag and its add-on list are sent together only when FromBMCBSUpsell
                // is "1". Otherwise the two slots get "0" and "".
                if (packageDetails.get("FromBMCBSUpsell") != null && packageDetails.get("FromBMCBSUpsell").equalsIgnoreCase("1")) {
                    paypalparam.add(packageDetails.get("FromBMCBSUpsell"));
                    paypalparam.add(packageDetails.get("AddonPacks"));
                } else {
                    paypalparam.add("0");
                    paypalparam.add("");
                }
                // The referrer is stored globally, and the same text is also sent in the request.
                Constants.trkReferrer = activity.getResources().getString(R.string.MembershipPackages);
                paypalparam.add(activity.getResources().getString(R.string.MembershipPackages));
                paypalparam.add(activity.getResources().getString(R.string.PaymentOptions));
                paypalparam.add(packageDetails.get("NAME") + "-UpgradeNow");
                paypalparam.add("");
                // With an offer, this slot holds the product id and the discount. Example: RATE
                // 5000 and OFFERRATE 3500 give "<PRODUCTID>~1500". RATE and OFFERRATE must be
                // whole numbers here.
                if (packageDetails.get("OFFERAVAILABLE") != null && packageDetails.get("OFFERAVAILABLE").equalsIgnoreCase("1")) {
                    paypalparam.add(packageDetails.get("PRODUCTID") + "~" + (Integer.parseInt(packageDetails.get("RATE")) - Integer.parseInt(packageDetails.get("OFFERRATE"))));
                } else {
                    paypalparam.add("");
                }
                paypalparam.add("");
                paypalparam.add(currency);
                if (packageDetails.get("OFFERRATE") != null) {
                    paypalparam.add(packageDetails.get("OFFERRATE"));
                } else {
                    paypalparam.add("");
                }
                paypalparam.add("");
                paypalparam.add("");
                paypalparam.add(packageDetails.get("CbsComboShadowId") != null ? packageDetails.get("CbsComboShadowId") : "");
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2016),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(paypalparam, 2015));
                // The call is recorded before it is enqueued, and a stage-2 payment lead is
                // reported for this product.
                pendingCalls.add(call);
                CommonServiceCodes.getInstance().callPaymentLeadAPI("2",packageDetails.get("PRODUCTID"),"","0");
                RetrofitConnect.getInstance().AddToEnqueue(call, resultListener, 2015);
            } else {
                CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Appends the in-app purchase option, removes option 13 when the amount is above the
     * configured limit, and binds the result to the list.
     */
    public final void showPaymentOptions() {
        try {
            if (paymentOptions != null) {
                paymentOptionMap = new HashMap<>();
                paymentOptionMap.put("LABEL", "Google In app Purchase");
                paymentOptionMap.put("DESCRIPTION", "");
                // The in-app option (code 15) is added on every call, so it always ends up as the
                // last row.
                paymentOptionMap.put("PAYMENTOPTION", "15");
                paymentOptionMap.put("CARDLOGO", "in_app");
                paymentOptions.add(paymentOptionMap);
                // amount must be a whole-number string. Example: with a limit of 10000, an amount
                // of "12000" hides option 13, while "8000" keeps it.
                if(Integer.parseInt(amount) > Constants.Paytm_limit){
                    ArrayList<HashMap<String,String>> filterPayOptionsList = new ArrayList<>();
                    for (int i=0;i<paymentOptions.size();i++){
                        if(!paymentOptions.get(i).get("PAYMENTOPTION").equalsIgnoreCase("13")){
                            filterPayOptionsList.add(paymentOptions.get(i));
                        }
                    }
                    // Item clicks index into paymentOptions, so it must match the displayed list
                    paymentOptions = filterPayOptionsList;
                    optionAdapter = new PaymentOptionAdapter(getActivity(), filterPayOptionsList, currency);
                    listView.setAdapter(optionAdapter);
                }else {
                    optionAdapter = new PaymentOptionAdapter(getActivity(), paymentOptions, currency);
                    listView.setAdapter(optionAdapter);
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Fills the header for an add-on bought on its own. The add-on is looked up by the product id
     * in SELECTEDPACKAGEDESC, inside ADDONSELECTPACKAGE.
     */
    public final void showAddonPackage(JSONObject selectedPackObj) {
        try {
            JSONObject addonPackage;
            addonPackage = selectedPackObj.getJSONObject("ADDONSELECTPACKAGE");
            JSONObject selectedPackDescObj = selectedPackObj.getJSONObject("SELECTEDPACKAGEDESC");
            String productId = selectedPackDescObj.getString("PRODUCT_ID");
            // The add-on checkbox rows are not used in this mode; the header describes the single
            // add-on itself.
            addonsLayout.setVisibility(View.GONE);
            planNameView.setText(addonPackage.getJSONObject(productId).getString("NAME"));
            // ADDONREFID "2" add-ons are sold by count. Other kinds are sold by validity in
            // months.
            if(addonPackage.getJSONObject(productId).getString("ADDONREFID").equalsIgnoreCase("2")){
                planValidityView.setText(addonPackage.getJSONObject(productId).getString("COUNT") + " counts");
            }else{
                planValidityView.setText(addonPackage.getJSONObject(productId).getString("VALIDMONTHS") + " months");
            }
            planRateView.setText(addonPackage.getJSONObject(productId).getString("CURRENCY") + " " + addonPackage.getJSONObject(productId).getString("RATE"));

            // With an offer, both rates are shown and the list rate is struck through. Without
            // one, the single rate is shown at 17sp.
            if(addonPackage.getJSONObject(productId).getString("OFFERAVAILABLE").equalsIgnoreCase("1")){
                planOfferRateView.setVisibility(View.VISIBLE);
                planOfferRateView.setText(addonPackage.getJSONObject(productId).getString("CURRENCY") + " " + addonPackage.getJSONObject(productId).getString("OFFERRATE"));
                planRateView.setText(addonPackage.getJSONObject(productId).getString("CURRENCY") + " " + addonPackage.getJSONObject(productId).getString("RATE"));
                planRateView.setPaintFlags(planRateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                planRateView.setTextSize(2,17);
            }

            // The add-on's own id becomes the only AddonPacks entry, and its offer rate becomes
            // the payable amount.
            selectedAddons.add(productId);
            addonTotalView.setText(addonPackage.getJSONObject(productId).getString("CURRENCY") + " " + addonPackage.getJSONObject(productId).getString("OFFERRATE"));
            amount = addonPackage.getJSONObject(productId).getString("OFFERRATE");
            showPaymentOptions();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Fills the header for a membership package. It then, if the server sends ADDONSTATUS, builds
     * one checkbox row per add-on, computes the payable total with discounts, and binds the
     * options list.
     */
    public final void showMembershipPackage(JSONObject selctedPackObj, JSONObject selectedPackageDescObj) {
        try {
            // The response fields are used when packageDetails has no usable name. Otherwise the
            // package map and the fragment's currency drive the display.
            if (packageDetails.get("NAME") == null || packageDetails.get("NAME").isEmpty()) {
                // Names containing "Assisted" are shown as they are. Others get " Membership"
                // appended, so "Gold" shows as "Gold Membership".
                if (selectedPackageDescObj.getString("NAME").contains("Assisted"))
                    planNameView.setText(selectedPackageDescObj.getString("NAME"));
                else
                    planNameView.setText(selectedPackageDescObj.getString("NAME") + " Membership");
                planValidityView.setText(selectedPackageDescObj.getString("VALIDMONTHS") + " months");
                planRateView.setText(selectedPackageDescObj.getString("CURRENCY") + " " + selectedPackageDescObj.getString("RATE"));
                if (selectedPackageDescObj.getString("OFFERAVAILABLE").equalsIgnoreCase("1")) {
                    planOfferRateView.setVisibility(View.VISIBLE);
                    planOfferRateView.setText(selectedPackageDescObj.getString("CURRENCY") + " " + selectedPackageDescObj.getString("OFFERRATE"));
                    planRateView.setText(selectedPackageDescObj.getString("CURRENCY") + " " + selectedPackageDescObj.getString("RATE"));
                    planRateView.setPaintFlags(planRateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    planRateView.setTextSize(2, 17);
                }

                // A validity of 0 months hides the validity line instead of showing "0 months".
                if (Integer.parseInt(selectedPackageDescObj.getString("VALIDMONTHS")) == 0) {
                    planValidityView.setVisibility(View.GONE);
                }
            } else {
                if (packageDetails.get("NAME").contains("Assisted"))
                    planNameView.setText(packageDetails.get("NAME"));
                else
                    planNameView.setText(packageDetails.get("NAME") + " Membership");
                planValidityView.setText(packageDetails.get("VALIDMONTHS") + " months");
                planRateView.setText(currency + " " + packageDetails.get("RATE"));
                if (packageDetails.get("OFFERAVAILABLE").equalsIgnoreCase("1")) {
                    planOfferRateView.setVisibility(View.VISIBLE);
                    planOfferRateView.setText(currency + " " + packageDetails.get("OFFERRATE"));
                    planRateView.setText(currency + " " + packageDetails.get("RATE"));
                    planRateView.setPaintFlags(planRateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    planRateView.setTextSize(2, 17);
                }

                if (Integer.parseInt(packageDetails.get("VALIDMONTHS")) == 0) {
                    planValidityView.setVisibility(View.GONE);
                }
            }
            // Totals and the options list are only produced inside the ADDONSTATUS check. With
            // status "0", no add-ons are added and the total is just the package offer rate.
            double addonsSum = 0;
            if (responseJson.has("ADDONSTATUS")) {
                if (responseJson.getString("ADDONSTATUS").equalsIgnoreCase("0")) {
                    addonsLayout.setVisibility(View.GONE);
                } else {
                    addonsLayout.setVisibility(View.VISIBLE);
                    final JSONObject addonPackage = selctedPackObj.getJSONObject("ADDONSELECTPACKAGE");

                    final Iterator it = addonPackage.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        JSONObject addonObj = addonPackage.getJSONObject(key);
                        // Each add-on row is a checkbox, the list price, an optional offer price
                        // and a help icon, added to the header's add-on container.
                        final CustomCheckBox checkBox = new CustomCheckBox(activity);
                        final TextView priceTV = new TextView(activity);
                        final TextView offerrateTV = new TextView(activity);
                        final ImageView helpIcon = new ImageView(activity);

                        LinearLayout addonLayout = new LinearLayout(activity);
                        LinearLayout.LayoutParams addonparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        addonLayout.setLayoutParams(addonparam);
                        addonLayout.setOrientation(LinearLayout.HORIZONTAL);
                        addonLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                        LinearLayout.LayoutParams addoncalParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addoncalParam.setMargins(10, 0, 5, 0);
                        priceTV.setLayoutParams(addoncalParam);
                        offerrateTV.setLayoutParams(addoncalParam);
                        helpIcon.setLayoutParams(addoncalParam);
                        helpIcon.setMinimumHeight(40);
                        helpIcon.setMinimumWidth(40);
                        helpIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.help));

                        addonLayout.addView(checkBox);
                        addonLayout.addView(priceTV);
                        addonLayout.addView(offerrateTV);
                        addonLayout.addView(helpIcon);
                        addonsLayout.addView(addonLayout);
                        priceTV.setTextSize(12);
                        priceTV.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        offerrateTV.setTextSize(12);
                        checkBox.setTextSize(12);
                        // The box is checked before its listener is attached, so this initial
                        // state does not fire the listener. The id is added once at the end of the
                        // loop instead.
                        checkBox.setChecked(true);
                        // The tag holds the add-on key. The listener and the help dialog use it to
                        // find this add-on's JSON and its entry in selectedAddons.
                        checkBox.setTag(key);
                        priceTV.setTypeface(null,Typeface.BOLD);
                        offerrateTV.setTypeface(null,Typeface.BOLD);

                        checkBox.setText(CommonUtilities.getInstance().setFromHtml("Activate " + addonObj.getString("NAME") + " worth"));
                        priceTV.setText(CommonUtilities.getInstance().setFromHtml(" " + addonObj.getString("CURRENCY") + " " + addonObj.getString("RATE")));

                        // The offer price appears only when OFFERAVAILABLE is "1" and OFFERRATE is
                        // not blank. Otherwise only the list price is shown.
                        if (addonObj.getString("OFFERAVAILABLE").equalsIgnoreCase("1") && addonObj.getString("OFFERRATE").trim().length() != 0) {
                            offerrateTV.setText(CommonUtilities.getInstance().setFromHtml(addonObj.getString("CURRENCY") + " " + addonObj.getString("OFFERRATE")));
                            priceTV.setPaintFlags(planRateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            offerrateTV.setVisibility(View.VISIBLE);
                        } else {
                            offerrateTV.setVisibility(View.GONE);
                        }
                        // Toggling adds or subtracts this add-on's offer rate from the running
                        // total and refreshes the text and amount. Example: a total of 1500 minus
                        // an unchecked 300 add-on shows "1200".
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                try {
                                    if (isChecked) {
                                        selectedAddons.add(checkBox.getTag().toString());
                                        addonsTotal = addonsTotal + (Double.parseDouble(String.valueOf(addonPackage.getJSONObject(checkBox.getTag().toString()).getString("OFFERRATE"))));
                                    } else {
                                        selectedAddons.remove(checkBox.getTag().toString());
                                        addonsTotal = addonsTotal - (Double.parseDouble(String.valueOf(addonPackage.getJSONObject(checkBox.getTag().toString()).getString("OFFERRATE"))));
                                    }
                                    // The "0.#" format drops a zero fraction and keeps one decimal
                                    // place, so 1200.0 shows as "1200" and 1200.5 as "1200.5".
                                    addonTotalView.setText(responseJson.getString("CURRENCY") + " " + new DecimalFormat("0.#").format(addonsTotal));
                                    amount = new DecimalFormat("0.#").format(addonsTotal);
                                } catch (Exception e) {
                                    ExceptionTrack.getInstance().TrackLog(e);
                                }
                            }
                        });
                        // Opens a popup with the add-on's first ADDONDESC line. The image depends
                        // on ADDONREFID 1 or 2; any other value leaves the layout's default image.
                        helpIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    final Dialog dialog = new Dialog(activity);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.profilehilight_desc_popup);
                                    Window window = dialog.getWindow();
                                    window.getDecorView().setBackgroundResource(android.R.color.transparent);

                                    ImageView image = (ImageView) dialog.findViewById(R.id.ivImage);
                                    TextView photoDesc = (TextView) dialog.findViewById(R.id.tvProfHlghtDesc);
                                    photoDesc.setText(addonPackage.getJSONObject(checkBox.getTag().toString()).getJSONArray("ADDONDESC").getString(0));

                                    if(addonPackage.getJSONObject(checkBox.getTag().toString()).getString("ADDONREFID").equalsIgnoreCase("1")){
                                        image.setImageResource(R.drawable.profilehlght_desc);
                                    }else if(addonPackage.getJSONObject(checkBox.getTag().toString()).getString("ADDONREFID").equalsIgnoreCase("2")){
                                        image.setImageResource(R.drawable.astro);
                                    }

                                    Button dialogButton = (Button) dialog.findViewById(R.id.btnDialogClose);
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception e) {
                                    ExceptionTrack.getInstance().TrackLog(e);
                                }
                            }
                        });
                        // The initial sum uses the offer rate of every add-on, because all rows
                        // start checked.
                        addonsSum = addonsSum + (Double.parseDouble(addonObj.getString("OFFERRATE")));
                        selectedAddons.add(checkBox.getTag().toString());
                    }
                }
                // Example: a package OFFERRATE of 1000 with add-ons at 200 and 300 gives a
                // starting total of 1500.
                addonsTotal = Double.parseDouble(packageDetails.get("OFFERRATE")) + addonsSum;

                // For an upgrade, the old purchase amount is shown as a deduction and subtracted.
                // Example: 1500 - 400 = 1100.
                if(packageDetails.containsKey("HIGHERPACKENABLE") && packageDetails.get("HIGHERPACKENABLE").equalsIgnoreCase("1")){
                    prevPackTextView.setVisibility(View.VISIBLE);
                    prevPackRateView.setVisibility(View.VISIBLE);
                    prevPackRateView.setText("- " + selectedPackageDescObj.getString("CURRENCY") + " " + packageDetails.get("OLDPRDPURCHASEAMOUNT"));
                    addonsTotal = addonsTotal - Double.parseDouble(packageDetails.get("OLDPRDPURCHASEAMOUNT"));
                }

                // The activation discount reuses the same two deduction views. If the upgrade
                // deduction also applies, this text replaces it on screen, while both amounts stay
                // subtracted from the total.
                if(responseJson != null && responseJson.has("ACTIVATIONDISCOUNTENABLE") && responseJson.getString("ACTIVATIONDISCOUNTENABLE").equalsIgnoreCase("1")){
                    prevPackTextView.setVisibility(View.VISIBLE);
                    prevPackRateView.setVisibility(View.VISIBLE);
                    prevPackTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
                    prevPackRateView.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
                    prevPackTextView.setText("Activation Pack Discount");
                    prevPackRateView.setText("- " + responseJson.getString("CURRENCY") + " " + responseJson.getString("ACTIVATIONPACKAMOUNT"));
                    addonsTotal = addonsTotal - Double.parseDouble(responseJson.getString("ACTIVATIONPACKAMOUNT"));
                }

                // The header total and amount are set from the final figure before the list is
                // bound, because showPaymentOptions compares amount against the limit.
                addonTotalView.setText(selectedPackageDescObj.getString("CURRENCY") + " " + new DecimalFormat("0.#").format(addonsTotal));
                amount = new DecimalFormat("0.#").format(addonsTotal);
                showPaymentOptions();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

}
