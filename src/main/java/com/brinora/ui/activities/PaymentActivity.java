/*
 * Loads the order and package details for one chosen payment option, then shows the screen for
 * that option. onCreate reads the package, add-on and option list from the launching intent. When
 * the device is online, submitPaymentRequest posts them under service code 2018. onReceiveResult
 * parses the reply into paymentDetailsMap and the net-banking lists, then either swaps one
 * option-specific fragment into the main frame through replaceFragment or, for option 13 with a
 * non-zero NOTALLOWPAYMENT, launches a gateway activity through startPaymentGateway. The bank
 * listener callbacks open and close a search fragment in a right-side drawer, back navigation asks
 * for confirmation and reports a lead status before finishing, and onResume titles the action bar
 * by the selected option.
 */
package com.brinora.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.gamooga.livechat.client.LiveChatActivity;
import com.palmatrimony.R;

import app.viewprofile.BankSearchFragment;
import app.viewprofile.CardPaymentFragment;
import app.viewprofile.NetBankingFragment;
import app.viewprofile.PaymentBranchFragment;
import app.viewprofile.PaytmFragment;
import app.viewprofile.RupayPaymentFragment;
import app.api.ResultListener;
import app.payment.ui.BankDetailsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/***
This activity gives information of TotalAmount and Payment options by calling payment API. Then add single fragment depending
on payment option.
 */

public class PaymentActivity extends BaseScreenActivity implements BankSearchFragment.BankSelectListener,
        NetBankingFragment.BankSelectionListener, View.OnClickListener, ResultListener {

    /**
     * All of these start as "" but onCreate overwrites most of them from intent extras, so they
     * can become null when an extra is missing; orderId is only filled when an option 13 reply is
     * parsed.
     */
    public String matriId, addonPacks = "", higherPackEnable="", packageRate="",productId="",orderId="";
    public Intent intent;
    /**
     * Static, so the list is shared by every instance of this activity; onCreate replaces it with
     * a new empty list, and a successful 2018 reply fills and sorts it.
     */
    public static ArrayList<String> netBankingNames;
    /**
     * paymentDetailsMap is rebuilt on each 2018 reply and handed to the option fragments;
     * netBankMap keeps the server's bank key for each name, because netBankingNames is sorted and
     * loses that pairing.
     */
    public HashMap<String, String> paymentDetailsMap, netBankMap;
    public ArrayList<HashMap<String, String>> payOptions;
    /**
     * selectedPosition (default 0) chooses the option for fragment choice, titles and the lead
     * call; optionIndex (default 1 when the "position" extra is absent) chooses the option sent in
     * both request parameter lists.
     */
    public int selectedPosition, optionIndex;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public androidx.appcompat.app.ActionBar actionBar;
    public Handler handler;
    public ProgressBar progressBar;
    public DrawerLayout drawerLayout;
    public FrameLayout rightSlidingFrame;
    public RelativeLayout connectionTimeoutLayout;
    public Context context;
    /**
     * enableFlag is sent as the fourth request field; errorMessage holds the text after the first
     * "~" of an ExceptionBlock reply.
     */
    public String enableFlag = "true",errorMessage = "";
    /**
     * Built while the activity object is constructed, before onCreate runs, so the base URL code
     * is fixed for the instance.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049)); //-------RetrofitEnd Points Initialization----------
    /**
     * Every enqueued call reports back to onReceiveResult or onReceiveError on this activity.
     */
    public ResultListener responseListener = this;//-------RetrofitEnd Points Initialization----------
    /**
     * Each request call submitPaymentRequest makes is appended here.
     */
    public List<Call> requestCalls = new ArrayList<>();
    /**
     * Sent as the last argument of the lead call when the user confirms leaving; the home button
     * sets it to "1" before the confirmation runs, and it stays "1" for later back presses.
     */
    public String leadStatus = "2";

    /**
     * Opens a bank search fragment on top of the right-side frame, passing the chosen position
     * under the flag string key and the sorted bank names under "netbank". The drawer is locked
     * open while the search is shown, and the transaction goes on the back stack so that back pops
     * the search fragment.
     */
    @Override
    public void onBankSelected2(int selectedBankPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.flag), selectedBankPosition);
        bundle.putStringArrayList("netbank", netBankingNames);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, rightSlidingFrame);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        BankSearchFragment bankSearchFragment = new BankSearchFragment();
        bankSearchFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.right_sliding_forbank_frameLayout, bankSearchFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Closes the right drawer after a bank is picked; if the drawer is already closed, nothing
     * happens.
     */
    @Override
    public void onBankSelected(int selectedBankPosition) {
        if (drawerLayout.isDrawerOpen(rightSlidingFrame))
            drawerLayout.closeDrawer(rightSlidingFrame);
    }

    /**
     * Sets up views and reads the purchase details from the intent. The network request is started
     * last, because it needs those values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.context = this;
        // Fresh containers each time the activity is created, so a 2018 reply fills empty
        // collections.
        netBankingNames = new ArrayList<>();
        netBankMap = new HashMap<>();
        if (LiveChatActivity.w != null)
            LiveChatActivity.w.finish();
        rightSlidingFrame = findViewById(R.id.right_sliding_forbank_frameLayout);
        FrameLayout loginFragmentFrameLayout = findViewById(R.id.loginfragment);
        drawerLayout = findViewById(R.id.hghg);
        progressBar = findViewById(R.id.progress_total);
        connectionTimeoutLayout = findViewById(R.id.connection_timeout_id);
        // The retry layout starts hidden and is only shown when a reply carries a non-empty
        // ExceptionBlock message; tapping it resends the request through onClick.
        connectionTimeoutLayout.setVisibility(View.GONE);
        connectionTimeoutLayout.setOnClickListener(this);
        matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(PaymentActivity.this, "UserMatriId");
        // Resets the PaymentAbadoned preference to "0" whenever the payment screen opens.
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
        intent = getIntent();
        selectedPosition = intent.getIntExtra("position", 0);
        addonPacks = intent.getStringExtra("AddonPacks");
        higherPackEnable = intent.getStringExtra("HIGHERPACKENABLE");
        // The list of option maps; each entry is read by its "PAYMENTOPTION" and "LABEL" keys, and
        // any index into it beyond its size throws.
        payOptions = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("pay_option");
        packageRate = intent.getStringExtra("PACKAGE_RATE");
        productId = intent.getStringExtra("PRODUCTID");
        // Without a network, the spinner is hidden and an error dialog is shown; no request is
        // made, so no fragment is added.
        if (CommonUtilities.getInstance().isNetAvailable(this)) {
            submitPaymentRequest();
        } else {
            progressBar.setVisibility(View.GONE);
            CommonUtilities.getInstance().showNetworkErrorDialog(this);
        }
    }

    /**
     * Launches an external gateway activity for the selected option. The seven fields are
     * positional and are turned into parameters by code 2020, so their order must stay as it is.
     * It relies on orderId and Constants.GatewayMode already being set from the 2018 reply. Any
     * exception, for example an out-of-range optionIndex, is only logged, and no activity starts.
     */
    public final void startPaymentGateway(){
        try{
            ArrayList<String> fields = new ArrayList<>();
            fields.add(matriId);
            fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"));
            fields.add(payOptions.get(optionIndex).get("PAYMENTOPTION"));
            fields.add(addonPacks);
            fields.add(packageRate);
            fields.add(orderId);
            fields.add(productId);
            androidx.collection.ArrayMap<String, String> params = WebServiceUrlParameters.getInstance().getRetroFitParameters(fields,2020);
            Intent intent;
            // A GatewayMode of "1", in any letter case, picks JuspayGateway; null or any other
            // value falls back to Gateway.
            if(Constants.GatewayMode != null && Constants.GatewayMode.equalsIgnoreCase("1"))
            intent = new Intent(this, JuspayGateway.class);
            else
                intent = new Intent(this, Gateway.class);
            // The parameter map is flattened to one string extra; the product id and option code
            // travel as separate extras beside it.
            intent.putExtra("params", Constants.convertMaptoString(params));
            intent.putExtra("product_id", productId);
            intent.putExtra("option_selected",payOptions.get(optionIndex).get("PAYMENTOPTION"));
            startActivity(intent);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
    //-----------------------------Submit the Payment
    public final void submitPaymentRequest() {
        // Builds the positional field list for service 2018 and enqueues it. getRetroFitParameters
        // maps each position to a parameter, so inserting, removing or reordering an entry shifts
        // every later value. The empty-string entries hold places and must stay. The method checks
        // the network again because the retry tap also calls it.
        if (CommonUtilities.getInstance().isNetAvailable(this)) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                ArrayList<String> fields = new ArrayList<>();
                fields.add(matriId);
                fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"));
                fields.add(intent.getStringExtra("PRODUCTID"));
                fields.add(enableFlag);
                // The index is reread from the intent on every call; the default here is 1, not 0
                // as in onCreate, so a missing extra gives different indices.
                optionIndex = intent.getIntExtra("position", 1);
                fields.add(payOptions.get(optionIndex).get("PAYMENTOPTION"));
                fields.add("501");
                fields.add("app");
                fields.add(addonPacks);
                fields.add(higherPackEnable);
                // Side effect on a global: later tracking code reads this referrer value.
                Constants.trkReferrer = getResources().getString(R.string.MembershipPackages);
                fields.add(getResources().getString(R.string.PaymentOptions));
                // The option label is sent twice, in two consecutive positions.
                fields.add(payOptions.get(optionIndex).get("LABEL"));
                fields.add(payOptions.get(optionIndex).get("LABEL"));
                fields.add(getResources().getString(R.string.PaymentOptions));
                fields.add("");
                fields.add("");
                // Missing currency, total and amount extras are sent as "" so that the field count
                // and positions stay fixed.
                if(intent.getStringExtra("symbol_currency")!=null)
                    fields.add(intent.getStringExtra("symbol_currency")); //CURRENCY
                else
                    fields.add("");
                if(intent.getStringExtra("TOTAL_AMOUNT")!=null)
                    fields.add(intent.getStringExtra("TOTAL_AMOUNT")); //TOTALAMOUNT
                else
                    fields.add("");
                fields.add("");
                fields.add("");
                if(intent.getStringExtra("AMOUNT")!=null)
                    fields.add(intent.getStringExtra("AMOUNT")); //AMOUNT
                else
                    fields.add("");
                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2018), WebServiceUrlParameters.getInstance().getRetroFitParameters(fields, 2018));
                // Kept in requestCalls before enqueueing, so that the call is recorded even if the
                // reply arrives right away.
                requestCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2018);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        } else
            CommonUtilities.getInstance().showNetworkErrorDialog(this);
    }

    //------- add single fragment on runtime depends on payment option
    public final void replaceFragment(Fragment fragment) {
        // Swaps the fragment in the main frame and pushes the change on the back stack with an
        // empty name. Each call replaces whatever option fragment was showing.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.replace(R.id.loginfragment, fragment, null);
        fragmentTransaction.commit();
    }

    //-----------------where add-on package details assigned to Payment Details Map
    public final void putAddonPackageData(JSONObject paymentResponse, JSONObject packageDesc){
        // Fills the detail map from the add-on entry keyed by addonPacks inside
        // SELECTEDPACKAGE.ADDONSELECTPACKAGE. Phone, SMS and highlighter counts are set to ""
        // because the add-on entry does not supply them. The total comes from packageDesc. If any
        // key is missing, the JSONException is logged and the entries already put stay in the map,
        // so it can be partly filled.
        try{
            JSONObject SelectedpackageObj = paymentResponse.getJSONObject("SELECTEDPACKAGE");
            JSONObject AddonPackageObj = SelectedpackageObj.getJSONObject("ADDONSELECTPACKAGE");
            paymentDetailsMap.put("NAME", AddonPackageObj.getJSONObject(addonPacks).getString("NAME"));
            paymentDetailsMap.put("VALIDMONTHS", AddonPackageObj.getJSONObject(addonPacks).getString("VALIDMONTHS"));
            paymentDetailsMap.put("VALIDDAYS", AddonPackageObj.getJSONObject(addonPacks).getString("VALIDDAYS"));
            paymentDetailsMap.put("PHONECOUNT", "");
            paymentDetailsMap.put("SMSCOUNT", "");
            paymentDetailsMap.put("PROFILEHIGHLIGHTERDAYS", "");
            paymentDetailsMap.put("RATE", AddonPackageObj.getJSONObject(addonPacks).getString("RATE"));
            paymentDetailsMap.put("PRODUCT_ID", AddonPackageObj.getJSONObject(addonPacks).getString("PRODUCT_ID"));
            paymentDetailsMap.put("selected_CURRENCY", AddonPackageObj.getJSONObject(addonPacks).getString("CURRENCY"));
            paymentDetailsMap.put("TOTAL_AMOUNT", packageDesc.getString("TOTALDISPLAYAMOUNTPAID"));
            paymentDetailsMap.put("AddonPacks", addonPacks);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
    //-----------------where package details assigned to Payment Details Map
    public final void putPackageData(JSONObject selectedPackageDesc, JSONObject packageDesc){
        // Same keys as the add-on path, but read from SELECTEDPACKAGEDESC, which also supplies the
        // three counts. A missing key stops filling at that point, and the exception is only
        // logged.
        try{
            JSONObject SelectedpackageDescObj = selectedPackageDesc.getJSONObject("SELECTEDPACKAGEDESC");
            paymentDetailsMap.put("NAME", SelectedpackageDescObj.getString("NAME"));
            paymentDetailsMap.put("VALIDMONTHS", SelectedpackageDescObj.getString("VALIDMONTHS"));
            paymentDetailsMap.put("VALIDDAYS", SelectedpackageDescObj.getString("VALIDDAYS"));
            paymentDetailsMap.put("PHONECOUNT", SelectedpackageDescObj.getString("PHONECOUNT"));
            paymentDetailsMap.put("SMSCOUNT", SelectedpackageDescObj.getString("SMSCOUNT"));
            paymentDetailsMap.put("PROFILEHIGHLIGHTERDAYS", SelectedpackageDescObj.getString("PROFILEHIGHLIGHTERDAYS"));
            paymentDetailsMap.put("RATE", SelectedpackageDescObj.getString("RATE"));
            paymentDetailsMap.put("PRODUCT_ID", SelectedpackageDescObj.getString("PRODUCT_ID"));
            paymentDetailsMap.put("selected_CURRENCY", SelectedpackageDescObj.getString("CURRENCY"));
            paymentDetailsMap.put("TOTAL_AMOUNT", packageDesc.getString("TOTALDISPLAYAMOUNTPAID"));
            paymentDetailsMap.put("AddonPacks", addonPacks);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    //on back press alert dialog for notify user before finish
    @Override
    public void onBackPressed() {
        // An open bank drawer is closed first, with no dialog. Otherwise the user must confirm. On
        // "Yes", the lead is reported with type "3", the product, the option at selectedPosition
        // and leadStatus, the offers screen's shared action bar title is reset, and the activity
        // finishes. "No" only dismisses the dialog.
        if (drawerLayout.isDrawerOpen(rightSlidingFrame))
            drawerLayout.closeDrawer(rightSlidingFrame);
        else {
            new AlertDialog.Builder(this).setMessage("Are you sure you want to exit this page?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonServiceCodes.getInstance().callPaymentLeadAPI("3", productId, payOptions.get(selectedPosition).get("PAYMENTOPTION"),leadStatus);
                    // PaymentOffersActivity.actionBar is static; onResume fills it when it is
                    // null, so this call does not get a null bar after this screen has resumed.
                    PaymentOffersActivity.actionBar.setTitle("Membership Packages");
                    finish();
                }
            }).setNegativeButton("No", null).show();
        }
    }

    /**
     * Only the retry layout is registered with this listener; a tap resends the 2018 request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connection_timeout_id:
                submitPaymentRequest();
                break;
        }
    }


    /**
     * The home arrow marks leadStatus "1" and then follows the same confirm-and-finish path as the
     * back key; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                leadStatus = "1";
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Failures only hide the spinner: no message is shown, and the retry layout is not made
     * visible.
     */
    @Override
    public void onReceiveError(int serviceCode, String errorMsg) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Dispatches a server reply. A reply containing ExceptionBlock shows the retry layout when the
     * text after the first "~" is not empty. An empty reply shows a toast and returns. Otherwise
     * the code handles service 2018. Any exception, including a parse failure or a missing JSON
     * key, is logged with the reply, and finally always hides the spinner, even after the early
     * return.
     */
    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        try {
            String response = (String) result.body();
            if (response.contains("ExceptionBlock")) {
                // For a reply of the form "ExceptionBlock~message", index 1 is "message"; a reply
                // with no "~" throws here and goes to the catch.
                errorMessage = (response.split("~")[1]);
                if(!errorMessage.isEmpty()){
                    connectionTimeoutLayout.setVisibility(View.VISIBLE);
                }
            } else if (response.isEmpty()) {
                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
                return;
            }else{
                connectionTimeoutLayout.setVisibility(View.GONE);
                switch (serviceCode) {
                    case 2018:
                        JSONObject responseObject = new JSONObject(response);
                        paymentDetailsMap = new HashMap<>();
                        // Both checks must pass, ignoring letter case: RESPONSECODE "200" and
                        // ERRORDESC "Success". Any other pair goes to the 626 check or the generic
                        // error toast.
                        if(responseObject.getString("RESPONSECODE").equalsIgnoreCase("200") && responseObject.getString("ERRORDESC").equalsIgnoreCase("Success")){
                            JSONObject paymentResponse = responseObject.getJSONObject("PAYMENTREDIRECT");
                            JSONObject packageDesc = paymentResponse.getJSONObject("PACKAGERATEDESC");
                            paymentDetailsMap.put("ORDERID", packageDesc.getString("ORDERID"));
                            // The order id is also written to shared preferences.
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(PaymentActivity.this,"",packageDesc.getString("ORDERID"));
                            paymentDetailsMap.put("package_CURRENCY", packageDesc.getString("CURRENCY"));
                            paymentDetailsMap.put("ACTUALAMOUNT", packageDesc.getString("ACTUALAMOUNT"));
                            paymentDetailsMap.put("DISPLAYTOTAMOUNTPAID", packageDesc.getString("DISPLAYTOTAMOUNTPAID"));
                            String totalAmountPaid = paymentDetailsMap.get("DISPLAYTOTAMOUNTPAID");
                            JSONObject selectedPackageDesc = paymentResponse.getJSONObject("SELECTEDPACKAGE");
                            // A global flag decides which block fills the package details; both
                            // write the same keys into paymentDetailsMap.
                            if (Constants.ADDON_SEPERATE){
                                putAddonPackageData(paymentResponse, packageDesc);
                            }else {
                                putPackageData(selectedPackageDesc, packageDesc);
                            }
                            String packageName = paymentDetailsMap.get("NAME");
                            // Stored globally so that startPaymentGateway, which may run a few
                            // lines later for option 13, picks the gateway activity from this
                            // reply.
                            Constants.GatewayMode = responseObject.getString("ENABLEJUSTPAYBROWSER");
                            String packageValidity = paymentDetailsMap.get("VALIDMONTHS");
                            // Only for country code "98" are the server's bank names read; each
                            // key-value pair goes to netBankMap, and the values go to the list,
                            // which is then sorted alphabetically for display.
                            if (SharedPreferenceData.getInstance().getDataInSharedPreferences(PaymentActivity.this, "Country_Code").equalsIgnoreCase("98")) { //------------For Netbank
                                JSONObject netbankingBanks = paymentResponse.getJSONObject("NETBANKINGBANKS");
                                Iterator<String> keys = netbankingBanks.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String value = netbankingBanks.getString(key);
                                    netBankingNames.add(value);
                                    netBankMap.put(key, value);
                                }
                                Collections.sort(netBankingNames);
                            }
                            // Option "4" builds no fragment here, so the main frame stays as it
                            // was and only the spinner is hidden.
                            if (!payOptions.get(selectedPosition).get("PAYMENTOPTION").equalsIgnoreCase("4")) {
                            // dataBundle carries the full detail maps to card, net-banking, Rupay
                            // and option 13 fragments, while paramMap carries only the option and
                            // one raw JSON block to the branch-style fragments.
                            Bundle dataBundle = new Bundle();
                            Bundle paramMap = new Bundle();
                            paramMap.putString("pay_option", payOptions.get(selectedPosition).get("PAYMENTOPTION"));
                            // isnriflag is put as true only when the country code is not "98";
                            // otherwise the key is left out of the bundle.
                            if (!SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code").equalsIgnoreCase("98")) {
                                dataBundle.putBoolean("isnriflag", true);
                            }
                            dataBundle.putString("countrycode", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"));
                            dataBundle.putSerializable("payment_option_map", paymentDetailsMap);
                            dataBundle.putString("pay_option", payOptions.get(selectedPosition).get("PAYMENTOPTION"));
                            dataBundle.putSerializable("net_bank_map", netBankMap);
                            dataBundle.putString("HIGHERPACKENABLE",higherPackEnable);
                            // A non-numeric option code throws NumberFormatException, which the
                            // outer catch logs. Codes with no case here, such as 5 or 10, add no
                            // fragment.
                            switch (Integer.parseInt(payOptions.get(selectedPosition).get("PAYMENTOPTION"))) {
                                case 1:
                                case 2:
                                case 8:
                                case 9: //Add card payment fragment
                                    CardPaymentFragment cardPaymentFragment = new CardPaymentFragment();
                                    cardPaymentFragment.setArguments(dataBundle);
                                    replaceFragment(cardPaymentFragment);
                                    break;
                                case 3://Add netbanking fragment
                                    NetBankingFragment netBankingFragment = new NetBankingFragment();
                                    netBankingFragment.setArguments(dataBundle);
                                    replaceFragment(netBankingFragment);
                                    break;
                                // Options 6, 7 and 12 reuse PaymentBranchFragment. The only
                                // difference is which JSON object from the reply is passed as
                                // PaymentDetails.
                                case 6:////Add direct bank payment fragment
                                    JSONObject RTGSNEFTBankObject = paymentResponse.getJSONObject("RTGSNEFTBANKS");
                                    paramMap.putString("PaymentDetails", RTGSNEFTBankObject.toString());
                                    PaymentBranchFragment paymentBranchFragment = new PaymentBranchFragment();
                                    paymentBranchFragment.setArguments(paramMap);
                                    replaceFragment(paymentBranchFragment);
                                    break;
                                case 7://Add pay at branches fragment
                                    JSONObject PayatbranchObject = paymentResponse.getJSONObject("PAYATBANKBRANCHESBANKS");
                                    paramMap.putString("PaymentDetails", PayatbranchObject.toString());
                                    PaymentBranchFragment payAtBranchFragment = new PaymentBranchFragment();
                                    payAtBranchFragment.setArguments(paramMap);
                                    replaceFragment(payAtBranchFragment);
                                    break;
                                case 11:
                                    RupayPaymentFragment rupayPaymentFragment = new RupayPaymentFragment();
                                    rupayPaymentFragment.setArguments(dataBundle);
                                    replaceFragment(rupayPaymentFragment);
                                    break;
                                case 12://Add money transfer fragment
                                    JSONObject moneygrampaymentObject = paymentResponse.getJSONObject("MONEYTRANSFERAED");
                                    paramMap.putString("PaymentDetails", moneygrampaymentObject.toString());
                                    PaymentBranchFragment moneyTransferFragment = new PaymentBranchFragment();
                                    moneyTransferFragment.setArguments(paramMap);
                                    replaceFragment(moneyTransferFragment);
                                    break;
                                case 13: //Creating PAytm payment fragment
                                    // Nothing happens for option 13 when PAYTMCHECKSUM is absent.
                                    // Otherwise its nine fields are copied into a map, and
                                    // ORDER_ID is kept in orderId for the gateway launch.
                                    if (paymentResponse.has("PAYTMCHECKSUM")) {
                                        JSONObject paytmPaymentParameter = paymentResponse.getJSONObject("PAYTMCHECKSUM");
                                        HashMap<String, String> paytmParameters = new HashMap<>();
                                        paytmParameters.put("MID", paytmPaymentParameter.getString("MID"));
                                        paytmParameters.put("ORDER_ID", paytmPaymentParameter.getString("ORDER_ID"));
                                        paytmParameters.put("CUST_ID", paytmPaymentParameter.getString("CUST_ID"));
                                        paytmParameters.put("CHANNEL_ID", paytmPaymentParameter.getString("CHANNEL_ID"));
                                        paytmParameters.put("TXN_AMOUNT", paytmPaymentParameter.getString("TXN_AMOUNT"));
                                        paytmParameters.put("WEBSITE", paytmPaymentParameter.getString("WEBSITE"));
                                        paytmParameters.put("CALLBACK_URL", paytmPaymentParameter.getString("CALLBACK_URL"));
                                        paytmParameters.put("CHECKSUMHASH", paytmPaymentParameter.getString("CHECKSUMHASH"));
                                        paytmParameters.put("INDUSTRY_TYPE_ID", paytmPaymentParameter.getString("INDUSTRY_TYPE_ID"));
                                        orderId = paytmPaymentParameter.getString("ORDER_ID");


                                        // A present NOTALLOWPAYMENT that is not "0" sends the user
                                        // to the gateway activity instead of the in-app fragment;
                                        // an absent key or "0" shows the fragment with the
                                        // product, rate, add-on, order id and parameter map.
                                        if(paymentResponse.has("NOTALLOWPAYMENT") && !paymentResponse.getString("NOTALLOWPAYMENT").equalsIgnoreCase("0")){
                                            startPaymentGateway();
                                        }else
                                        {
                                            dataBundle.putString("product_id", productId);
                                            dataBundle.putString("PACKAGE_RATE",packageRate);
                                            dataBundle.putString("AddonPacks",addonPacks);
                                            dataBundle.putString("order_id",orderId);
                                            dataBundle.putSerializable("payment_parameter",paytmParameters);
                                            PaytmFragment paytmFragment = new PaytmFragment();
                                            paytmFragment.setArguments(dataBundle);
                                            replaceFragment(paytmFragment);
                                        }
                                    }

                                    break;
                                case 14:
                                    // The bank details fragment is shown even without
                                    // EEFCACCOUNTSNRI; in that case its arguments hold only
                                    // pay_option.
                                    if (paymentResponse.has("EEFCACCOUNTSNRI")) {
                                        JSONObject EEFCBankObject = paymentResponse.getJSONObject("EEFCACCOUNTSNRI");
                                        paramMap.putString("PaymentDetails", EEFCBankObject.toString());
                                    }
                                    BankDetailsFragment bankDetailsFragment = new BankDetailsFragment();
                                    bankDetailsFragment.setArguments(paramMap);
                                    replaceFragment(bankDetailsFragment);
                                    break;
                            }
                        }
                        }
                        else if(responseObject.getString("RESPONSECODE").equalsIgnoreCase("626")){
                            // For response code 626, a check is posted to run 500 ms later on this
                            // thread. If the device is online and the cookie check returns false,
                            // it logs in again and validates the returned session id when that id
                            // is not null; offline, it only shows a network toast.
                            handler = new Handler();
                            final Runnable r = new Runnable() {
                                public void run() {
                                    if (CommonUtilities.getInstance().isNetAvailable(PaymentActivity.this)) {
                                        if (!CommonUtilities.getInstance().checkIsCookieInfoExistedOrNotInServer(PaymentActivity.this)) {
                                            String sessionId = CommonUtilities.getInstance().loginIntoApp(PaymentActivity.this);
                                            if (sessionId != null) {
                                                CommonUtilities.getInstance().checkLoginIsValidOrNot(sessionId,PaymentActivity.this);
                                            }
                                        }
                                    } else {
                                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), PaymentActivity.this);
                                    }
                                }
                            };
                            handler.postDelayed(r, 500);
                        }else CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
                        break;
                }
            }
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackResponseCatch(ex, "" + serviceCode, result);
        } finally {
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Sets the action bar on each resume. If the offers screen's static action bar is still null,
     * it is set to this activity's bar with up navigation enabled. The title then follows the
     * option at selectedPosition: options 1, 2 and 8 share the card title, 6 and 7 also send a
     * screen-view event, and 13 gets a blank title with no up-button setup. A bad index or
     * non-numeric code is only logged.
     */
    @Override
    public void onResume() {
        try{
            super.onResume();
            if(PaymentOffersActivity.actionBar==null){
                PaymentOffersActivity.actionBar = getSupportActionBar();
                PaymentOffersActivity.actionBar.setDisplayHomeAsUpEnabled(true);
                PaymentOffersActivity.actionBar.setHomeButtonEnabled(true);
            }
            // Codes not listed, including 4, keep the current title.
            switch (Integer.parseInt(payOptions.get(selectedPosition).get("PAYMENTOPTION"))) {
                case 1:
                case 2:
                case 8:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("Credit / Debit Card");
                    break;
                case 3:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("Net Banking");
                    break;
                case 6:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("PAY NEFT");
                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_payrtgs));
                    break;
                case 7:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("PAY AT BANK BRANCHES");
                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_paybranch));
                    break;
                case 11:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("Rupay");
                    break;
                case 9:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("American Express/Discover");
                    break;
                case 12:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("Money Transfer");
                    break;
                case 13:
                    actionBar = getSupportActionBar();
                    actionBar.setTitle(" ");
                    break;
                case 14:
                    actionBar = getSupportActionBar();
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("EEFC Account Details");
                    break;
            }
        }catch (Exception ex){
            ExceptionTrack.getInstance().TrackLog(ex);
        }

    }
}
