/*
 * Shows a net-banking payment screen where the user picks a bank and is sent on to a gateway
 * activity with a prepared parameter string. The arguments bundle supplies the payment option, an
 * order details map and a bank-code-to-name map. In the upselling flow, onCreateView first
 * enqueues an order request (id 2018), and onReceiveResult later fills order_response_params from
 * the JSON reply for startPayment to read. The bank field and the four quick-pick bank labels both
 * feed startPayment, which matches the field's text against netbank_map to find the bank code. The
 * host activity must implement BankSelectionListener; otherwise onAttach only logs the cast
 * failure and the callback stays null.
 */
package app.viewprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.UpsellingPayment;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.helpers.ViewHelper;
import app.livechat.ui.LiveChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for every button it wires up, and as the ResultListener that receives
 * the Retrofit reply for request 2018.
 */
public class NetBankingFragment extends Fragment implements View.OnClickListener,ResultListener{

    /**
     * Set in onAttach, which runs before onCreateView, so the upselling request and resource
     * lookups in onCreateView can use it.
     */
    public Activity activity;
    public BankSelectionListener mCallbackSelectBank;
    public TextInputLayout bank_input_layout;
    public Bundle numberBundle;
    /**
     * Static, so the field from the most recently created view is shared by all instances; its
     * text is the bank display name that startPayment looks up in netbank_map.
     */
    public static EditText select_bank_button;
    public Button pay;
    public TextView bank_sbi, bank_icici, bank_hdfc, bank_axis,phone_no,secure_transaction,chat,plan_details;
    /**
     * upsellingEnabled is sent as the upselling flag slot of the order request.
     */
    public String pay_option,upsellingEnabled = "true";
    /**
     * Read from the "flagFromRightMenu" argument, which defaults to 0 when absent, and handed back
     * to the host when the bank field is tapped.
     */
    public int rightMenuFlag;
    /**
     * Key of the netbank_map entry whose value matched the chosen bank name; sent as the bank
     * code. It is not cleared between calls, so when nothing matches it keeps the previous key.
     */
    public String selectednetbank_Key;
    /**
     * payment_option_map comes from the arguments for the regular flow; order_response_params is
     * rebuilt from each reply to request 2018 for the upselling flow.
     */
    public HashMap<String,String> payment_option_map,order_response_params;
    /**
     * Bank code to display name, from the "net_bank_map" argument; static, so it is shared across
     * instances and cleared in onDestroy.
     */
    public static HashMap<String,String> netbank_map;
    public View  mView;
    public LinearLayout pay_footer,chat_phone_lyout;
    /**
     * justPayBrowser starts at "1" and is overwritten by the ENABLEJUSTPAYBROWSER value of the
     * order reply; in the upselling flow it picks which gateway activity is launched.
     */
    public String userMatriId,justPayBrowser = "1",higher_pack_enabled = "";
    /**
     * Built once, when the field is initialised, from the base URL that UrlGenerator returns for
     * id 20049.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    public ResultListener responseCallback;
    /**
     * Every call enqueued by this fragment is added here.
     */
    public List<Call> pendingCalls= new ArrayList<Call>();

    public NetBankingFragment() {
        // Points the request callback at this instance so replies reach onReceiveResult.
        responseCallback=this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View rootview = inflater.inflate(R.layout.netbanking_main_fragment, container, false);

        secure_transaction = rootview.findViewById(R.id.secureText);
        // The secure-transaction text, the divider line and the chat/phone row start hidden on
        // this screen.
        secure_transaction.setVisibility(View.GONE);
        mView = rootview.findViewById(R.id.line);
        mView.setVisibility(View.GONE);
        chat_phone_lyout = rootview.findViewById(R.id.chat_phone_lyout);
        chat_phone_lyout.setVisibility(View.GONE);
        // The stored user id is the first entry of both the order list and the gateway parameter
        // list.
        userMatriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "UserMatriId");
        numberBundle = this.getArguments();
        // Without arguments, pay_option and both maps stay null, and later code that needs them
        // falls into its error paths.
        if(numberBundle!=null){
            pay_option = numberBundle.getString("pay_option");
            payment_option_map = (HashMap<String, String>)numberBundle.getSerializable("payment_option_map");
            netbank_map = (HashMap<String, String>)numberBundle.getSerializable("net_bank_map");
            String countryCode=this.numberBundle.getString("countrycode");
            higher_pack_enabled = this.numberBundle.getString("HIGHERPACKENABLE");
        }
        // Only the "upselling" caller (matched case-insensitively) needs a fresh order here; the
        // other flows already carry order details in payment_option_map.
        if(numberBundle!=null && numberBundle.getString("from_upselling")!=null && numberBundle.getString("from_upselling").equalsIgnoreCase("upselling")) {
            if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                // Entries are added in a fixed order, with empty strings filling the slots this
                // screen has no value for.
                List<String> orderParams = new ArrayList<String>();
                orderParams.add(userMatriId);
                orderParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));//countrycode
                orderParams.add(numberBundle.getString("upselling_product_id"));
                orderParams.add(upsellingEnabled);//upselling_Enabled
                orderParams.add(numberBundle.getString("upselling_option_selected"));//option_seleted
                orderParams.add("501");//device_type
                orderParams.add("app");
                orderParams.add("");
                orderParams.add("");
                // Sets the global tracking referrer as a side effect before the request is sent.
                Constants.trkReferrer =activity.getResources().getString(R.string.Gateway);//trkReferrer
                orderParams.add(activity.getResources().getString(R.string.PaymentUpselling));//flow
                orderParams.add(activity.getResources().getString(R.string.Gateway));//screen
                orderParams.add(""); //button name
                orderParams.add("");//coupon_code
                orderParams.add("");//campaign_name
                orderParams.add("");//mctype
                orderParams.add("");//user_location_coordinates
                orderParams.add("");//overRide_brand_package_bunch
                orderParams.add("");//Uuid
                orderParams.add("");//fbc
                // The call is built for request 2018, remembered in pendingCalls, and enqueued
                // with this fragment as callback, so the reply arrives in onReceiveResult with
                // responseFor 2018.
                Call<String> call = ViewHelper.fetchStringData(orderParams, 2018,apiServices,UrlGenerator.getRetrofitRequestUrlForPost(2018));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call,responseCallback,2018);
            } else {
                // When offline no order is requested, so order_response_params stays null for the
                // upselling payment.
                CommonUtilities.getInstance().showNetworkErrorDialog(activity);
            }

        }

        select_bank_button = (EditText) rootview.findViewById(R.id.select_bank_button);
        bank_input_layout =(TextInputLayout)rootview.findViewById(R.id.select_bank_layout);
        pay = (Button) rootview.findViewById(R.id.pay);
        bank_sbi = (TextView) rootview.findViewById(R.id.bank_sbi);
        bank_icici = (TextView) rootview.findViewById(R.id.bank_icici);
        bank_hdfc = (TextView) rootview.findViewById(R.id.bank_hdfc);
        bank_axis = (TextView) rootview.findViewById(R.id.bank_axis);
        phone_no = (TextView) rootview.findViewById(R.id.phone_no);
        phone_no.setText(Constants.payment_assistance_no);
        plan_details =  rootview.findViewById(R.id.plan_details);
        // Upselling hides the amount line; every other caller must pass payment_option_map, since
        // its TOTAL_AMOUNT is read here, e.g. "1500" shows as "Amount Due 1500".
        if(numberBundle!=null && numberBundle.getString("from_upselling")!=null && numberBundle.getString("from_upselling").equalsIgnoreCase("upselling")) {
            plan_details.setVisibility(View.GONE);
        } else {
            plan_details.setText("Amount Due " + payment_option_map.get("TOTAL_AMOUNT"));
        }
        chat = (TextView) rootview.findViewById(R.id.chat);
        phone_no.setOnClickListener(this);
        chat.setOnClickListener(this);
        bank_axis.setOnClickListener(this);
        bank_icici.setOnClickListener(this);
        bank_hdfc.setOnClickListener(this);
        bank_sbi.setOnClickListener(this);
        pay.setOnClickListener(this);
        // Re-reads the same arguments to pick up the menu flag; the local bank_list copy is not
        // used afterwards.
        numberBundle = this.getArguments();
        if (numberBundle != null) {
            rightMenuFlag = numberBundle.getInt("flagFromRightMenu");
            HashMap<String, String> bank_list = (HashMap<String, String>) numberBundle.getSerializable("net_bank_map");
            pay_option = numberBundle.getString("pay_option");
        }
        select_bank_button.setOnClickListener(this);
        // Pre-fills the bank field from the shared Constants.selectbank value; onResume runs after
        // this and sets the field to empty again.
        if(Constants.selectbank.length()>0){
            String selectedbank = Constants.selectbank;
            select_bank_button.setText(selectedbank);
        }else{
            select_bank_button.setText("");
        }
        // Removes the error that startPayment sets on the bank layout as soon as the field holds
        // non-blank text.
        select_bank_button.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(select_bank_button.getText().toString().trim().length()>0){
                    CommonUtilities.getInstance().removeError(bank_input_layout,select_bank_button,getActivity());
                }
            }
        });

        // This line dereferences numberBundle without a null check, so the fragment must always be
        // created with arguments.
        if(numberBundle.getString("CallFrom") != null && (numberBundle.getString("CallFrom").equalsIgnoreCase("FromRegistration") || numberBundle.getString("CallFrom").equalsIgnoreCase("FromPayment"))){

            plan_details.setVisibility(View.GONE);
            pay_footer = rootview.findViewById(R.id.layPaymentFooter);
            // Registration and payment callers hide the plan line and the payment footer, and
            // reset the card to full width with zero margins.
            pay_footer.setVisibility(View.GONE);
            if(numberBundle.getString("CallFrom").equalsIgnoreCase("FromRegistration")){
                // Raises the static registration payment flag, which later makes startPayment send
                // the registration-payment tracking event instead of the payment-option one.
                RegistrationPayementActivity.paymentFlag = true;
                pay.setText(activity.getResources().getString(R.string.upgrade_now));
            }
            CardView cardDetails = (CardView) rootview.findViewById(R.id.layCardDetails);
            ViewGroup.LayoutParams cardDetailsLayoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) cardDetailsLayoutParams).setMargins(0,0,0,0);
            cardDetails.setLayoutParams(cardDetailsLayoutParams);
        }
        // The chat entry is hidden whenever CommonUtilities.isGlobalMatrimony() returns true.
        if(CommonUtilities.isGlobalMatrimony())
            chat.setVisibility(View.GONE);
        return rootview;
    }


    @Override
    public void onAttach(Activity a) {
        try {
            super.onAttach(a);
            activity = a;
            if (!(activity instanceof BankSelectionListener)) {
                throw new ClassCastException(activity.toString() + " must implemenet FirstPage_Registration_Fragment");
            }
            mCallbackSelectBank = (BankSelectionListener) activity;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Dispatches by view id; any exception from a handler, including startPayment, is logged
     * rather than thrown.
     */
    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {

                case R.id.pay:
                    startPayment();
                    break;

                case R.id.phone_no:
                    // Dials the payment assistance number that is also shown in phone_no.
                    CommonUtilities.getInstance().callPhoneIntent(activity, Constants.payment_assistance_no);
                    break;
                case R.id.chat:
                    // Sends a "Payment_CN" event through CommonServiceCodes before opening live
                    // chat with the user's id, domain, payment count and tag from shared
                    // preferences.
                    CommonServiceCodes.getInstance().GamoogaApiCall(activity,"Payment_CN");
                    LiveChatManager.INSTANCE.openChat(1,Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.NUMBEROFPAYMENTS),SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.GAMOOGATAG));
                    break;

                case R.id.select_bank_button:
                    // Asks the host to show its bank list, passing back the menu flag, and shows
                    // all four quick-pick labels again.
                    mCallbackSelectBank.onBankSelected2(rightMenuFlag);
                    bank_sbi.setVisibility(View.VISIBLE);
                    bank_icici.setVisibility(View.VISIBLE);
                    bank_hdfc.setVisibility(View.VISIBLE);
                    bank_axis.setVisibility(View.VISIBLE);
                    break;

                // Each quick pick works the same way: it shows the other three labels, writes a
                // fixed bank name into the field, switches its own icon to the active drawable and
                // clicks pay, so startPayment runs at once. The name must equal a netbank_map
                // value, ignoring case, or no bank code is found.
                case R.id.bank_sbi:
                    bank_icici.setVisibility(View.VISIBLE);
                    bank_hdfc.setVisibility(View.VISIBLE);
                    bank_axis.setVisibility(View.VISIBLE);
                    select_bank_button.setText("State Bank of India");
                    bank_sbi.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sbi_active, 0, 0);
                    pay.performClick();
                    break;

                case R.id.bank_hdfc:
                    bank_axis.setVisibility(View.VISIBLE);
                    bank_sbi.setVisibility(View.VISIBLE);
                    bank_icici.setVisibility(View.VISIBLE);
                    select_bank_button.setText("HDFC Bank");
                    bank_hdfc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hdfc_active, 0, 0);
                    pay.performClick();
                    break;

                case R.id.bank_axis:
                    bank_sbi.setVisibility(View.VISIBLE);
                    bank_icici.setVisibility(View.VISIBLE);
                    bank_hdfc.setVisibility(View.VISIBLE);
                    select_bank_button.setText("AXIS Bank");
                    bank_axis.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.axis_active, 0, 0);
                    pay.performClick();
                    break;

                case R.id.bank_icici:
                    bank_sbi.setVisibility(View.VISIBLE);
                    bank_hdfc.setVisibility(View.VISIBLE);
                    bank_axis.setVisibility(View.VISIBLE);
                    select_bank_button.setText("ICICI Bank");
                    bank_icici.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icici_active, 0, 0);
                    pay.performClick();
                    break;
            }
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        }
    }


    /**
     * Checks the bank choice, resolves the bank code, builds the parameter list for request 2022
     * and starts a gateway activity. Failures are logged, and none is thrown to the caller.
     */
    public final void startPayment() {
        try {
            // The field counts as empty when it is blank or still holds the "Select Bank" hint
            // text; the error is cleared again by the text watcher.
            if (select_bank_button.getText().toString().equalsIgnoreCase("Select Bank") || select_bank_button.getText().toString().trim().isEmpty()) {
                CommonUtilities.getInstance().setError(bank_input_layout, select_bank_button, "Select Bank", getActivity());
            } else {
                // Both maps are required even in the upselling flow, which reads order data from
                // order_response_params instead of payment_option_map.
                if (payment_option_map != null && netbank_map != null) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        try {
                            // Linear scan comparing each bank name to the field text, ignoring
                            // case; e.g. with {"K1":"HDFC Bank"} and text "hdfc bank" the key
                            // becomes "K1". With duplicate names, which key wins depends on
                            // HashMap order.
                            for (String key : netbank_map.keySet()) {
                                if (netbank_map.get(key).equalsIgnoreCase(select_bank_button.getText().toString())) {
                                    System.out.println(key);
                                    selectednetbank_Key = key;
                                    break;
                                }
                            }
                            // A null from_upselling selects the regular flow. A value other than
                            // "upselling" launches no gateway, yet the purchase event below is
                            // still logged.
                            String fromUpselling = numberBundle.getString("from_upselling");
                            String NB = "4";
                            if (fromUpselling != null) {
                                if (numberBundle.getString("from_upselling").equalsIgnoreCase("upselling")) {
                                    // Relies on onReceiveResult having filled
                                    // order_response_params; before the reply arrives, the get
                                    // throws and the inner catch only logs it.
                                    CommonServiceCodes.getInstance().callPaymentLeadAPI(NB, order_response_params.get("PRODUCT_ID"), pay_option, "0");
                                    // Same positional layout as the regular flow below, but filled
                                    // from the order reply and the upselling arguments.
                                    List<String> FailureParams = new ArrayList<String>();
                                    FailureParams.add(userMatriId);//user_matri_id
                                    FailureParams.add(order_response_params.get("ORDERID"));//orderid
                                    FailureParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));//countryCode
                                    FailureParams.add(numberBundle.getString("upselling_option_selected"));//paymentOption
                                    FailureParams.add(order_response_params.get("ACTUALAMOUNT"));//amountPaid
                                    FailureParams.add(selectednetbank_Key);//bankCode
                                    FailureParams.add(order_response_params.get("PRODUCT_ID"));//productid
                                    FailureParams.add(new UpsellingPayment().getSelectedAddonsString());//selected addons
                                    FailureParams.add(higher_pack_enabled);//higher package enable
                                    // The global referrer is set before the list is turned into
                                    // parameters.
                                    Constants.trkReferrer =activity.getResources().getString(R.string.PaymentSuccess);
                                    FailureParams.add(activity.getResources().getString(R.string.PaymentUpselling));//flow
                                    FailureParams.add(activity.getResources().getString(R.string.Gateway));//screen
                                    FailureParams.add(pay.getText().toString()); //button name
                                    FailureParams.add("");//coupon_code
                                    FailureParams.add("");//campaign_name
                                    FailureParams.add("");//mctype
                                    FailureParams.add(order_response_params.get("package_CURRENCY")); //currency
                                    FailureParams.add(order_response_params.get("TOTAL_AMOUNT"));//total_amount
                                    FailureParams.add("");//user_location_coordinate
                                    FailureParams.add("");//gclid
                                    // Turns the list into a parameter map for request 2022; it is
                                    // passed on as one string extra rather than sent from here.
                                    ArrayMap<String, String> maoapi = WebServiceUrlParameters.getInstance().getRetroFitParameters(FailureParams, 2022);
                                    Intent intent1;
                                    // The upselling flow picks the gateway from the order reply's
                                    // browser flag, while the regular flow picks it from
                                    // Constants.GatewayMode.
                                    if(justPayBrowser.equalsIgnoreCase("1"))
                                          intent1 = new Intent(getActivity(), JuspayGateway.class);
                                    else
                                        intent1 = new Intent(getActivity(), com.brinora.ui.activities.Gateway.class);

                                    intent1.putExtra("params", Constants.convertMaptoString(maoapi));
                                    intent1.putExtra("product_id", order_response_params.get("PRODUCT_ID"));//productid
                                    intent1.putExtra("option_selected", numberBundle.getString("upselling_option_selected"));
                                    startActivity(intent1);
                                }
                            } else {
                                // The regular flow reads the order id, amounts, product, addons
                                // and currency directly from payment_option_map.
                                CommonServiceCodes.getInstance().callPaymentLeadAPI(NB, payment_option_map.get("PRODUCT_ID"), pay_option, "0");
                                List<String> FailureParams = new ArrayList<String>();
                                FailureParams.add(userMatriId);//user_matri_id
                                FailureParams.add(payment_option_map.get("ORDERID"));//orderid
                                FailureParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));//countryCode
                                FailureParams.add(pay_option);//paymentOption
                                FailureParams.add(payment_option_map.get("ACTUALAMOUNT"));//amountPaid
                                FailureParams.add(selectednetbank_Key);//bankCode
                                FailureParams.add(payment_option_map.get("PRODUCT_ID"));//productid
                                FailureParams.add(payment_option_map.get("AddonPacks"));//selected addons
                                FailureParams.add(higher_pack_enabled);//higher package enable
                                Constants.trkReferrer =activity.getResources().getString(R.string.PaymentOptions);
                                FailureParams.add(activity.getResources().getString(R.string.Netbanking));//flow
                                FailureParams.add(activity.getResources().getString(R.string.Gateway));//screen
                                FailureParams.add(pay.getText().toString()); //button name
                                FailureParams.add("");//coupon_code
                                FailureParams.add("");//campaign_name
                                FailureParams.add("");//mctype
                                FailureParams.add(payment_option_map.get("package_CURRENCY"));//currency
                                FailureParams.add(payment_option_map.get("TOTAL_AMOUNT"));//total_amount
                                FailureParams.add("");//user_location_coordintes
                                FailureParams.add("");//gclid
                                ArrayMap<String, String> maoapi = WebServiceUrlParameters.getInstance().getRetroFitParameters(FailureParams, 2022);
                                Intent intent;
                                if(Constants.GatewayMode.equalsIgnoreCase("1"))
                                    intent = new Intent(getActivity(), JuspayGateway.class);
                                else
                                    intent = new Intent(getActivity(), com.brinora.ui.activities.Gateway.class);

                                intent.putExtra("params", Constants.convertMaptoString(maoapi));
                                intent.putExtra("product_id", payment_option_map.get("PRODUCT_ID"));//productId
                                intent.putExtra("option_selected", pay_option);
                                startActivity(intent);
                                // The static registration flag, raised in onCreateView for
                                // registration callers, picks which screen ids the tracking event
                                // carries.
                                if(RegistrationPayementActivity.paymentFlag){
                                    CommonServiceCodes.getInstance().sendFATrack(activity, R.string.screen_regpay, R.string.action_netbanking, R.string.screen_regpay);
                                }else{
                                    CommonServiceCodes.getInstance().sendFATrack(activity, R.string.action_paymentoption, R.string.action_netbanking, R.string.action_paymentoption);

                                }
                            }
                            // Logged after either branch whenever nothing earlier in the try has
                            // thrown, always with currency INR and revenue "0".
                            HashMap<String, Object> eventValue = new HashMap<String, Object>();
                            eventValue.put("CURRENCY", "INR");
                            eventValue.put("REVENUE", "0");
                            AppsFlyerLib.getInstance().logEvent(activity, "af_purchase", eventValue);

                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    // Shown when either map is missing.
                    CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), getActivity());
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        netbank_map = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        select_bank_button.setText("");
    }


    /**
     * Implemented by the host activity, which receives the menu flag when the user taps the bank
     * field.
     */
    public interface BankSelectionListener {
        void onBankSelected2(int flagFromMenu);
    }

    @Override
    public void onReceiveResult(int responseFor, Response response) {
        String strResponse =  (String)response.body();
        if(responseFor == 2018){
            if(strResponse.contains("ExceptionBlock")){
                try {
                    String[] strParts = strResponse.split("~");
                    String getValue = strParts[1];
                } catch (Exception e){
                    ViewHelper.trackResponseError("", responseFor, ExceptionTrack.getInstance(), e, response);
                }
            } else {
                // An empty body shows the generic error toast and leaves order_response_params
                // unchanged.
                if(strResponse.isEmpty()){
                    CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);
                }else {
                    try {
                        JSONObject paymentRedirectDesc;
                        JSONObject orderid_description;
                        JSONObject selectedPack;
                        JSONObject selectedPackDesc;
                        JSONObject pack_desc_object = new JSONObject(strResponse);
                        // Replaced before the status check, so a non-success reply leaves an empty
                        // map and the upselling payment then has no order id.
                        order_response_params = new HashMap<>();
                        // Success needs RESPONSECODE "200" and ERRORDESC "Success", both compared
                        // ignoring case.
                        if (pack_desc_object.getString("RESPONSECODE").equalsIgnoreCase("200") && pack_desc_object.getString("ERRORDESC").equalsIgnoreCase("Success")) {

                            // Order fields come from PAYMENTREDIRECT.PACKAGERATEDESC and package
                            // fields from PAYMENTREDIRECT.SELECTEDPACKAGE.SELECTEDPACKAGEDESC; a
                            // missing key throws, and only the values put before it remain.
                            paymentRedirectDesc = pack_desc_object.getJSONObject("PAYMENTREDIRECT");
                            orderid_description = paymentRedirectDesc.getJSONObject("PACKAGERATEDESC");
                            order_response_params.put("ORDERID",orderid_description.getString("ORDERID"));
                            // Also stores the new order id in shared preferences.
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity, "",orderid_description.getString("ORDERID"));
                            // The rate currency is kept as package_CURRENCY, the one startPayment
                            // sends, separate from the package's own currency stored as
                            // selected_CURRENCY below.
                            order_response_params.put("package_CURRENCY", orderid_description.getString("CURRENCY"));
                            order_response_params.put("ACTUALAMOUNT",orderid_description.getString("ACTUALAMOUNT"));
                            order_response_params.put("DISPLAYTOTAMOUNTPAID",orderid_description.getString("DISPLAYTOTAMOUNTPAID"));
                            String displayAmount = order_response_params.get("DISPLAYTOTAMOUNTPAID");

                            selectedPack = paymentRedirectDesc.getJSONObject("SELECTEDPACKAGE");
                            selectedPackDesc = selectedPack.getJSONObject("SELECTEDPACKAGEDESC");
                            order_response_params.put("NAME", selectedPackDesc.getString("NAME"));
                            order_response_params.put("VALIDMONTHS", selectedPackDesc.getString("VALIDMONTHS"));
                            order_response_params.put("VALIDDAYS", selectedPackDesc.getString("VALIDDAYS"));
                            order_response_params.put("PHONECOUNT", selectedPackDesc.getString("PHONECOUNT"));
                            order_response_params.put("SMSCOUNT", selectedPackDesc.getString("SMSCOUNT"));
                            order_response_params.put("PROFILEHIGHLIGHTERDAYS", selectedPackDesc.getString("PROFILEHIGHLIGHTERDAYS"));
                            order_response_params.put("RATE", selectedPackDesc.getString("RATE"));
                            order_response_params.put("PRODUCT_ID", selectedPackDesc.getString("PRODUCT_ID"));
                            order_response_params.put("selected_CURRENCY",selectedPackDesc.getString("CURRENCY"));
                            // Read last, so a reply without the browser flag still has all order
                            // fields stored, and justPayBrowser keeps its previous value.
                            justPayBrowser=pack_desc_object.getString("ENABLEJUSTPAYBROWSER");
                        }

                    } catch (Exception e) {
                        ViewHelper.trackResponseError("", responseFor, ExceptionTrack.getInstance(), e, response);
                    }
                }

            }
        }
    }

    @Override
    public void onReceiveError(int responseFor, String message) {

    }

}
