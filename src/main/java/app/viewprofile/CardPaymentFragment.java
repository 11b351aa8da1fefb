/*
 * Collects a card number, expiry and CVV for a purchase, checks them locally, and hands a single
 * parameter string to a gateway activity that completes the payment. Text watchers on the three
 * inputs do several things as the user types: they reformat the expiry as MM/YY, pick a card type
 * from the number, and post a lookup once more than ten digits are typed. The lookup's reply,
 * through onReceiveResult, shows or hides the auto-renew box. onCreateView reads the fragment
 * arguments and builds the views; in the upselling flow it prefills and locks the card fields and
 * fetches order details into orderDetails. submitPayment runs on the pay click and reads that
 * shared state: the argument bundle, paymentOptionMap or orderDetails, cardType, gatewayMode and
 * the checkbox.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomCheckBox;
import com.brinora.ui.activities.Gateway;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.UpsellingPayment;
import com.brinora.utils.Cardvalidation;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.brinora.view.webview.WebViewActivity;
import com.gamooga.livechat.client.LiveChatActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.livechat.ui.LiveChatManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener for every clickable view wired in onCreateView, and as the
 * ResultListener for every request it enqueues, so replies come back to onReceiveResult keyed by
 * request code.
 */
public class CardPaymentFragment extends Fragment implements View.OnClickListener,ResultListener{

    public EditText cardNumber, cvv;
    public CustomButton payButton;
    public ImageView cardLogo;
    public TextView upsellingChange;
    /**
     * Index 0 is a placeholder label, so index n holds month n as two digits; the upselling setup
     * indexes this array with the month number taken from the arguments.
     */
    public String[] monthOptions = {"Expiry Month","01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    public Spinner monthSpinner, yearSpinner;
    /**
     * Written by the spinner listeners; submitPayment takes the expiry from monthYearInput, not
     * from these.
     */
    public String selectedMonth,selectedYear;
    /**
     * Plan data passed in the argument bundle under payment_option_map. The regular flow reads
     * ORDERID, PRODUCT_ID, the amounts, the currency and AddonPacks from it, and a null value
     * stops submitPayment with a toast.
     */
    public HashMap<String,String> paymentOptionMap;
    /**
     * Filled only by a successful request 2018 reply in onReceiveResult, which replaces the map
     * each time; the upselling path of submitPayment and the card lookup read it, so they depend
     * on that reply having arrived.
     */
    public HashMap<String,String> orderDetails;
    /**
     * Option from the pay_option argument, sent as the selected option and passed to the gateway
     * in the regular flow.
     */
    public String payOption;
    public String matriId,userName;
    public Bundle arguments;
    public TextView phoneNo,planDetails,secureTextView;
    public LinearLayout paymentFooter;
    public TextView chatView;
    public View divider;
    public LinearLayout chatPhoneLayout;
    public ArrayList<String> yearList;
    public TextView termsConditions;
    /**
     * Shown only by a 20087 reply whose flag is 1; it is hidden and unchecked whenever the number
     * becomes unrecognised or drops to ten digits or fewer.
     */
    public CustomCheckBox autoRenewCheckBox;
    /**
     * Sent as a string in the upselling order-details request.
     */
    public String enableFlag = "true";
    /**
     * Set to 4 when the card type code is 1, together with a four-character cap on the CVV field.
     */
    public int cvvLength;
    /**
     * One-slot array shared by every change to the card number length limit; the slot is replaced
     * and the array passed again to setFilters, which swaps the field's whole filter set.
     */
    public InputFilter[] FilterArray ;
    public EditText monthYearInput;
    public TextInputLayout cardNoLayout;
    public TextInputLayout monthYearLayout;
    public TextInputLayout cvvLayout;
    /**
     * Logo for the number currently entered, handed to clearValidation so that clearing an error
     * keeps the right icon; it starts as the gray card image.
     */
    public Drawable cardLogoDrawable;
    /**
     * Host activity saved in onAttach; many places use it for resources, preferences and dialogs
     * instead of getActivity.
     */
    public Activity activity;
    /**
     * cardType holds the code from Cardvalidation.checkCreditCardRINRI, where -1 marks an
     * unrecognised number and 0 is set when ten or fewer digits remain. currentMonth and
     * currentYear are read from Calendar in onCreateView.
     */
    public int cardType,currentMonth,currentYear;
    /**
     * Chooses the gateway activity in the upselling path: "1" opens JuspayGateway and any other
     * value opens Gateway. The order-details reply overwrites it with ENABLEJUSTPAYBROWSER.
     */
    public String gatewayMode = "1";
    /**
     * Comes from the HIGHERPACKENABLE argument and is sent unchanged in the payment parameters.
     */
    public String higherPackEnable = "";
    /**
     * Built when the fragment object is constructed, before any lifecycle callback; both requests
     * in this class go through this one service instance.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    /**
     * Passed to every enqueue so that replies reach onReceiveResult and onReceiveError of this
     * fragment.
     */
    public ResultListener responseListener = this;
    /**
     * Collects each enqueued call; every card lookup adds a new entry, so the list grows while the
     * user types.
     */
    public List<Call> pendingCalls = new ArrayList<Call>();

    /**
     * Arguments reach the fragment through setArguments and are read in onCreateView.
     */
    public CardPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Hides the soft keyboard using the window token of the fragment's view, so the view must
     * already exist; submitPayment calls it before showing any validation error.
     */
    public final void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one error on the
     * matching input layout. The order is: card present, type not -1, length, five-character
     * expiry, month 01 to 12, year not before currentYear, not expired within this year, CVV of
     * three or four characters, plan data present. Only when all pass and the network is up does
     * it build the gateway parameters and start the gateway activity. Any exception is logged and
     * the screen stays as it was.
     */
    public final void submitPayment() {
        try {
            String month = "";
            String year = "";
            // Spaces are removed so that the number sent and the checks on it ignore any spacing
            // typed.
            String cardNum = cardNumber.getText().toString().replaceAll(" ","");
            // Expiry is typed as MM/YY, so for 04/YY the month is "04" and the year is "20"
            // followed by YY. Text without exactly one slash leaves both strings empty, and the
            // month check below rejects them.
            if (monthYearInput.getText().toString().split("/").length == 2) {
                if(monthYearInput.getText().toString().split("/").length == 2) {
                    month = monthYearInput.getText().toString().split("/")[0];
                    year ="20"+ monthYearInput.getText().toString().split("/")[1];
                }
            }
            hideKeyboard();
            if ( cardNum.length() == 0) {
                CommonUtilities.getInstance().setError(cardNoLayout, cardNumber, "Enter a valid card number", getActivity());
            }else if(cardType == -1){
                CommonUtilities.getInstance().setError(cardNoLayout, cardNumber, "Invalid card", getActivity());
           }else if ((cardNumber.length()<=11)) {
                CommonUtilities.getInstance().setError(cardNoLayout, cardNumber, "Enter a valid card number", getActivity());
            }else if (monthYearInput.getText().toString().length()!=5) {
                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ",cardLogoDrawable);
                CommonUtilities.getInstance().setError(monthYearLayout, monthYearInput, "Enter a valid date", getActivity());
            }else if (month.length() != 2 || month.equalsIgnoreCase("") || Integer.parseInt(month) == 0 || Integer.parseInt(month)>12) {
                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber,"",cardLogoDrawable);
                CommonUtilities.getInstance().setError(monthYearLayout, monthYearInput, "Please enter the correct month", getActivity());
            }else if (year.length() != 4 || year.equalsIgnoreCase("") || Integer.parseInt(year) < currentYear) {
                CommonUtilities.getInstance().setError(monthYearLayout, monthYearInput, "Please enter the correct year", getActivity());
                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, "",cardLogoDrawable);
            }else if ((Integer.parseInt(year) == currentYear) && ((Integer.parseInt(month) <= currentMonth))) {
                CommonUtilities.getInstance().clearValidation(cardNoLayout,cardNumber,"",cardLogoDrawable);
                CommonUtilities.getInstance().setError(monthYearLayout, monthYearInput, "Enter a valid date", getActivity());
            } else if (cvv.getText().length() == 0) {
                CommonUtilities.getInstance().clearValidation(cardNoLayout,cardNumber,"",cardLogoDrawable);
                CommonUtilities.getInstance().removeError(monthYearLayout, monthYearInput, getActivity());
                CommonUtilities.getInstance().setError(cvvLayout,cvv,"Enter valid CVV",getActivity());
            }else if (cvv.getText().length() != 3 && cvv.getText().length() != 4) {
                CommonUtilities.getInstance().clearValidation(cardNoLayout,cardNumber,"",cardLogoDrawable);
                CommonUtilities.getInstance().removeError(monthYearLayout, monthYearInput, getActivity());
                CommonUtilities.getInstance().setError(cvvLayout,cvv,"Enter valid CVV",getActivity());
            }else if (paymentOptionMap == null) {
                CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600),getActivity());
            }else {
                CommonUtilities.getInstance().clearValidation(cardNoLayout,cardNumber,"",cardLogoDrawable);
                CommonUtilities.getInstance().removeError(monthYearLayout, monthYearInput, getActivity());
                CommonUtilities.getInstance().removeError(cvvLayout,cvv,getActivity());
                // With no network, the network dialog is shown and nothing is sent.
                if(CommonUtilities.getInstance().isNetAvailable(activity)) {
                // The auto-renew flag is "1" only when the box is visible and checked. Gone, or
                // visible and unchecked, sends "0" with a different analytics label for each. Any
                // other visibility, such as INVISIBLE, leaves both strings empty.
                String autoRenewFlag="",eventLabel="";
                if(autoRenewCheckBox.getVisibility()==View.GONE) {
                    eventLabel = activity.getResources().getString(R.string.label_paynow);
                    autoRenewFlag = "0";
                }else if(autoRenewCheckBox.getVisibility()==View.VISIBLE && !autoRenewCheckBox.isChecked()) {
                    eventLabel = activity.getResources().getString(R.string.label_paynow_uncheck);
                    autoRenewFlag="0";
                }else if(autoRenewCheckBox.getVisibility()==View.VISIBLE && autoRenewCheckBox.isChecked()) {
                    eventLabel = activity.getResources().getString(R.string.label_paynow_check);
                    autoRenewFlag="1";
                }
                // The analytics event is sent before the flow branches, so it fires for both
                // flows.
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, activity.getResources().getString(R.string.catergory_paymentoption), activity.getResources().getString(R.string.action_paymode_card), eventLabel, 1L);
                    // A non-null from_upselling argument selects the upselling flow. If its value
                    // is anything other than "upselling", no gateway activity is started on this
                    // path, though the purchase event below still fires.
                    if (arguments.getString("from_upselling")!=null) {
                         if (arguments.getString("from_upselling").equalsIgnoreCase("upselling")) {
                        // The lead call is made only when the order data holds PRODUCTID and an
                        // upselling option was selected.
                        if(orderDetails.get("PRODUCTID")!=null) {
                            // Payment lead code starts here
                            if (arguments.getString("upselling_option_selected") != null)
                                CommonServiceCodes.getInstance().callPaymentLeadAPI("4",orderDetails.get("PRODUCTID"),arguments.getString("upselling_option_selected"),"0");
                            // Payment lead code ends here
                        }
                        // Holds 24 entries, the same count and slot order as the regular branch
                        // below, and is passed with request code 2020 to getRetroFitParameters.
                        // Here the values come from orderDetails and the upselling arguments
                        // instead of paymentOptionMap.
                        ArrayList<String> paymentList = new ArrayList<String>();
                        paymentList.add(matriId);
                        paymentList.add(orderDetails.get("ORDERID"));
                        paymentList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                        paymentList.add(arguments.getString("upselling_option_selected") );
                        paymentList.add(orderDetails.get("ACTUALAMOUNT"));
                        paymentList.add(cardNum);
                        paymentList.add(orderDetails.get("PRODUCT_ID"));
                        paymentList.add(userName);
                        paymentList.add(month);
                        paymentList.add(year);
                        paymentList.add(cvv.getText().toString());
                        // The add-on string comes from a new UpsellingPayment instance rather than
                        // from a plan map.
                        paymentList.add(new UpsellingPayment().getSelectedAddonsString());
                        paymentList.add(higherPackEnable);
                        // The static referrer value is set here, before the gateway activity is
                        // started.
                        Constants.trkReferrer = activity.getResources().getString(R.string.PaymentSuccess);
                        paymentList.add(activity.getResources().getString(R.string.PaymentUpselling));
                        paymentList.add(activity.getResources().getString(R.string.Gateway));
                        paymentList.add(payButton.getText().toString());
                        paymentList.add("");
                        paymentList.add("");
                        paymentList.add("");
                        paymentList.add(orderDetails.get("package_CURRENCY"));
                        paymentList.add(orderDetails.get("TOTAL_AMOUNT"));
                        paymentList.add("");
                        paymentList.add("");
                        paymentList.add(autoRenewFlag);

                        ArrayMap<String, String> requestList = WebServiceUrlParameters.getInstance().getRetroFitParameters(paymentList, 2020);

                        Intent gatewayActivity;
                        // Uses the gatewayMode field taken from the order-details reply, while the
                        // regular branch reads Constants.GatewayMode.
                        if (gatewayMode.equalsIgnoreCase("1")) {
                            gatewayActivity = new Intent(getActivity(), JuspayGateway.class);
                        } else {
                            gatewayActivity = new Intent(getActivity(), Gateway.class);
                        }
                        // The gateway activity receives the whole request as one string, plus the
                        // product id and the selected option as separate extras.
                        gatewayActivity.putExtra("params", Constants.convertMaptoString(requestList));
                        gatewayActivity.putExtra("product_id", orderDetails.get("PRODUCT_ID"));
                        gatewayActivity.putExtra("option_selected", arguments.getString("upselling_option_selected"));
                        startActivity(gatewayActivity);
                    }
                    } else {
                        // Regular flow: every value comes from paymentOptionMap and from payOption
                        // in the arguments.
                        if (paymentOptionMap.get("PRODUCT_ID") != null) {
                            // Payment lead code starts here
                            CommonServiceCodes.getInstance().callPaymentLeadAPI("4", paymentOptionMap.get("PRODUCT_ID"), payOption,"0");
                            // Payment lead code ends here
                        }
                        // Slots match the upselling list: order id in slot 2, card number in slot
                        // 6, month and year in slots 9 and 10, CVV in slot 11, and the auto-renew
                        // flag last in slot 24.
                        ArrayList<String> paymentList = new ArrayList<String>();
                        paymentList.add(matriId);
                        paymentList.add(paymentOptionMap.get("ORDERID"));
                        paymentList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                        paymentList.add(payOption);
                        paymentList.add(paymentOptionMap.get("ACTUALAMOUNT"));
                        paymentList.add(cardNum);
                        paymentList.add(paymentOptionMap.get("PRODUCT_ID"));
                        paymentList.add(userName);
                        paymentList.add(month);
                        paymentList.add(year);
                        paymentList.add(cvv.getText().toString());
                        paymentList.add(paymentOptionMap.get("AddonPacks"));
                        paymentList.add(higherPackEnable);
                        Constants.trkReferrer = activity.getResources().getString(R.string.PaymentOptions);
                        paymentList.add(activity.getResources().getString(R.string.CreditDebit));
                        paymentList.add(activity.getResources().getString(R.string.Gateway));
                        paymentList.add(payButton.getText().toString());
                        paymentList.add("");
                        paymentList.add("");
                        paymentList.add("");
                        paymentList.add(paymentOptionMap.get("package_CURRENCY"));
                        paymentList.add(paymentOptionMap.get("TOTAL_AMOUNT"));
                        paymentList.add("");
                        paymentList.add("");
                        paymentList.add(autoRenewFlag);
                        ArrayMap<String, String> requestList = WebServiceUrlParameters.getInstance().getRetroFitParameters(paymentList, 2020);
                        Intent gatewayActivity;
                        // The gateway choice here reads the static Constants.GatewayMode, not the
                        // gatewayMode field.
                        if (Constants.GatewayMode.equalsIgnoreCase("1")) {
                            gatewayActivity = new Intent(getActivity(), JuspayGateway.class);
                        } else {
                            gatewayActivity = new Intent(getActivity(), Gateway.class);
                        }
                        gatewayActivity.putExtra("params", Constants.convertMaptoString(requestList));
                        gatewayActivity.putExtra("product_id", paymentOptionMap.get("PRODUCT_ID"));
                        gatewayActivity.putExtra("option_selected", payOption);
                        startActivity(gatewayActivity);
                        // paymentFlag is a static field set to true in onCreateView when the
                        // fragment is opened from registration; it decides which screen name the
                        // tracking event uses.
                        if (RegistrationPayementActivity.paymentFlag) {
                            CommonServiceCodes.getInstance().sendFATrack(activity, R.string.screen_regpay, R.string.action_cards, R.string.screen_regpay);
                        }else{
                            CommonServiceCodes.getInstance().sendFATrack(activity, R.string.action_paymentoption, R.string.action_cards, R.string.action_paymentoption);
                        }
                    }
                    // The purchase event is logged with fixed currency INR and revenue 0 each time
                    // a submission passes validation with a network, whichever branch ran.
                    HashMap<String,Object> eventValue = new HashMap<>();
                    eventValue.put("CURRENCY", "INR");
                    eventValue.put("REVENUE","0");
                    AppsFlyerLib.getInstance().logEvent(activity,"af_purchase",eventValue);
               }else{
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }

            }
        }catch (Exception ex){
            // Any exception, such as a NumberFormatException from the parsing above, is logged and
            // the form stays open.
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    /**
     * Acts only when LiveChatActivity.w is non-null: it finishes w if w.b is true, then asks the
     * input manager to show the keyboard for the given field. When w is null the call has no
     * effect, and exceptions are logged.
     */
    public final void  showKeyboard(View fields){
        try {
            if (LiveChatActivity.w != null) {
                if (LiveChatActivity.w.b) {
                    LiveChatActivity.w.finish();
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(fields, 0);
            }
        }catch (Exception e){
           ExceptionTrack.getInstance().TrackLog(e);
        }
    }
    /**
     * Saves the host before onCreateView runs, so the activity field is set for the listeners and
     * for the request replies.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    /**
     * Dispatches by view id. Only NumberFormatException and Resources.NotFoundException are
     * caught, so any other exception from a handler propagates.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Dials the same support number that phoneNo displays.
                case R.id.phone_no:
                CommonUtilities.getInstance().callPhoneIntent(activity,Constants.payment_assistance_no);
                break;
                case R.id.card_no:
                    showKeyboard(cardNumber);
                    break;
                case R.id.cvv:
                    showKeyboard(cvv);
                    break;
                case R.id.pay:
                    submitPayment();
                    break;
                // A tracking call labelled Payment_CN is made before the chat opens; this view is
                // hidden when CommonUtilities.isGlobalMatrimony() returns true.
                case R.id.chat:
                    CommonServiceCodes.getInstance().GamoogaApiCall(activity, "Payment_CN");
                    LiveChatManager.INSTANCE.openChat(1,Constants.MATRIID,Constants.LOGIN_DOMAIN_NAME,SharedPreferenceData.getInstance().getDataInSharedPreferences(activity,Constants.NUMBEROFPAYMENTS),
                            SharedPreferenceData.getInstance().getDataInSharedPreferences(activity,Constants.GAMOOGATAG));
                    break;
                // The expiry text and CVV keep what was typed. Clearing the number also runs the
                // card number watcher, whose afterTextChanged restores the 19-character cap.
                case R.id.upselling_change:
                    // Clear the card number and enable the card fields and spinners again
                    cardNumber.setText("");
                    cardNumber.setFocusable(true);
                    cardNumber.setFocusableInTouchMode(true);
                    cardNumber.setClickable(true);
                    monthSpinner.setSelection(0);
                    monthSpinner.setEnabled(true);
                    yearSpinner.setSelection(0);
                    yearSpinner.setEnabled(true);
                   break;
                // With no network, a progress dialog carrying the network message is shown instead
                // of the policy page.
                case R.id.tvTermsConditions:
                     if(CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("policyId", 1));
                     }else{
                         CommonUtilities.getInstance().showProgressDialog(getActivity(),activity.getResources().getString(R.string.network_msg));
                     }
                    break;
                default:
                    break;
            }
        }catch (NumberFormatException |Resources.NotFoundException e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Only calls the superclass; all setup happens in onCreateView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, reads the arguments and preferences, and wires every listener. It then
     * applies the registration and upselling variations, and the upselling path also starts the
     * order-details request. Any exception is logged and the view is returned, which is null if
     * inflation itself failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try{
            view = inflater.inflate(R.layout.payment_card_fragment, container, false);
            // The year list and the filter array are rebuilt every time the view is created.
            yearList = new ArrayList<>();
            FilterArray = new InputFilter[1];
            matriId= SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "UserMatriId");
            userName = SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "User_Name");
            arguments = getArguments();
            // Without arguments, payOption, paymentOptionMap and higherPackEnable keep their
            // current field values.
            if (arguments!=null) {
                arguments.getBoolean("isnriflag");
                payOption = arguments.getString("pay_option");
                // The map must have been put in the bundle as a Serializable HashMap for this cast
                // to succeed.
                paymentOptionMap = (HashMap<String, String>) arguments.getSerializable("payment_option_map");
                higherPackEnable= arguments.getString("HIGHERPACKENABLE");
            }

                // With currentYear Y, the year list holds the placeholder and then Y up to Y+20,
                // 22 entries in all, so position 1 is the current year.
                currentYear = Calendar.getInstance().get(Calendar.YEAR);
                currentMonth =  Calendar.getInstance().get(Calendar.MONTH);
                yearList.add("Expiry Year");
                for (int i = currentYear; i < currentYear + 21; i++)
                    yearList.add(Integer.toString(i));


            cardNumber = (EditText) view.findViewById(R.id.card_no);
            cvv = (EditText) view.findViewById(R.id.cvv);
            cardLogo = (ImageView) view.findViewById(R.id.ivcardLogo);
            payButton = (CustomButton) view.findViewById(R.id.pay);
            phoneNo = (TextView) view.findViewById(R.id.phone_no);
            planDetails = (TextView) view.findViewById(R.id.plan_details);
            chatView = (TextView) view.findViewById(R.id.chat);
            monthSpinner = (Spinner) view.findViewById(R.id.month_spinner);
            yearSpinner = (Spinner) view.findViewById(R.id.year_spinner);
            upsellingChange = (TextView) view.findViewById(R.id.upselling_change);
            termsConditions = (TextView) view.findViewById(R.id.tvTermsConditions);
            autoRenewCheckBox = (CustomCheckBox)view.findViewById(R.id.cbAutoRenew);
            monthYearInput = (EditText) view.findViewById(R.id.tv_month_year);
            cardNoLayout = (TextInputLayout) view.findViewById(R.id.card_no_layout);
            monthYearLayout = (TextInputLayout) view.findViewById(R.id.month_year_layout);
            cvvLayout = (TextInputLayout)view.findViewById(R.id.cvv_layout);
            // The CVV field and its layout get the light font from the assets folder; the other
            // fields keep the fonts from the layout.
            cvvLayout.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/Montserrat-Light.otf"));
            cvv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/Montserrat-Light.otf"));
            // The fragment handles all of these clicks in onClick by view id.
            phoneNo.setOnClickListener(this);
            cardNumber.setOnClickListener(this);
            cvv.setOnClickListener(this);
            chatView.setOnClickListener(this);
            payButton.setOnClickListener(this);
            upsellingChange.setOnClickListener(this);
            termsConditions.setOnClickListener(this);
            phoneNo.setText(Constants.payment_assistance_no);
            // The amount shown comes from TOTAL_AMOUNT in paymentOptionMap.
            planDetails.setText("Amount Due " + paymentOptionMap.get("TOTAL_AMOUNT"));
            phoneNo.setText(Constants.payment_assistance_no);
            if (CommonUtilities.isGlobalMatrimony()) {
                chatView.setVisibility(View.GONE);
            }
            // Both spinner touch listeners hide the keyboard for the card number and CVV fields
            // and return false, so the spinner still opens on the same touch.
            monthSpinner.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cardNumber.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(cvv.getWindowToken(), 0);
                    return false;
                }

            });
            yearSpinner.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cardNumber.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(cvv.getWindowToken(), 0);
                    return false;
                }

            });
            ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getActivity(), R.layout.payment_card_spinner_itme, monthOptions);
            monthSpinner.setAdapter(monthAdapter);
            // Choosing any month other than the placeholder opens the year spinner at once. The
            // upselling flow is the exception: there the spinners are set from code and disabled.
            monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                    int pos = monthSpinner.getSelectedItemPosition();
                    selectedMonth = parent.getItemAtPosition(position).toString();
                    if (pos != 0) {
                        if(arguments.getString("from_upselling")==null)
                            yearSpinner.performClick();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getActivity(), R.layout.payment_card_spinner_itme, yearList);
            yearSpinner.setAdapter(yearAdapter);
            // Only records the chosen text, which may be the placeholder "Expiry Year".
            yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedYear = parent.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Clears the CVV error once the trimmed text is exactly three characters; a
            // four-character CVV passes through three on the way, so its error is cleared too.
            cvv.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (cvv.getText().toString().trim().length() == 3) {
                        CommonUtilities.getInstance().removeError(cvvLayout,cvv,getActivity());
                    }
                }
            });
        /*    To prevent the cursor from getting other position of the month year monthYearInput field
                set the selection to the end of the string when the string is fully inserted
        */
            monthYearInput.setOnKeyListener(new View.OnKeyListener() {
                // If the cursor is anywhere but the end, the key is consumed and the cursor moves
                // to the end, so edits happen only at the end of the MM/YY text. With the cursor
                // at the end, the key is handled normally.
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(monthYearInput.getSelectionStart() == monthYearInput.getText().toString().length()){
                    }
                    else {
                        monthYearInput.setSelection(monthYearInput.getText().toString().length());
                        return true;
                    }
                    return false;
                }
            });
            monthYearInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the cursor at the end after every change, including the setText calls
                    // made in afterTextChanged.
                    monthYearInput.setSelection(monthYearInput.getText().toString().length());
                }

                // Each setText below re-enters this watcher with the new text, so the steps chain.
                // Typing 3 gives one character above 1, which is rewritten to 03; 0 and 1 stay,
                // since a second digit may follow. Typing 15 keeps only 1. A third digit after 03,
                // as in 031, becomes 03/1, and deleting back to 03/ drops the slash to give 03. At
                // five characters the date is rechecked and focus moves to the CVV field.
                @Override
                public void afterTextChanged(Editable s) {
                    /*
                     * if month > 1 and string.length = 1 make it like 02 (adding 0) By default set the cursor the end of the string
                     */
                    if (s.toString().trim().length() == 1 && Integer.parseInt(s.toString().trim()) > 1) {
                        monthYearInput.setText("0" + s.toString().trim());
                        monthYearInput.setSelection(monthYearInput.getText().toString().length());
                    }
                    /*
                     * if month > 12 and string.length=2 keep only the first digit
                     */
                    if (s.toString().trim().length() == 2) {
                        // Only the first character is kept, so 19 becomes 1 and the user can type
                        // the second digit again.
                        if (Integer.parseInt(s.toString().trim()) > 12)
                            monthYearInput.setText(new StringBuilder("").append(s.toString().charAt(0)));
                    }
                    /*
                     * To prevent back space from automatically remove "/"
                     */
                    else if (s.length() == 3) {
                        if (s.toString().contains("/")) {
                            monthYearInput.setText(s.toString().replace("/", ""));
                            monthYearInput.setSelection(monthYearInput.getText().toString().length());
                        } else {
                            monthYearInput.setText(s.subSequence(0, 2) + "/" + s.toString().charAt(2));
                            monthYearInput.setSelection(monthYearInput.getText().toString().length());
                        }
                    }
                    else if (s.length() == 4) {
                    } else if (s.length() == 5) {
                        // Rechecks only when the date layout already shows an error, so a
                        // corrected date clears the message as soon as the fifth character is
                        // typed, without pressing pay. A fresh entry with no error is left for
                        // submitPayment to check.
                        if (monthYearInput.getText().toString().split("/").length == 2) {
                            String month = "";
                            String year = "";
                            int splitLength = 0;
                            if(monthYearInput.getText().toString().split("/").length==2) {
                                splitLength = monthYearInput.getText().toString().split("/").length;
                                month = monthYearInput.getText().toString().split("/")[0];
                                year = new StringBuilder("20").append(monthYearInput.getText().toString().split("/")[1]).toString();
                            }
                            if(monthYearLayout.getError()!=null && monthYearLayout.getError().toString().trim().length()>0) {
                                if (year.length() != 4 || year.equalsIgnoreCase("") || Integer.parseInt(year) < currentYear) {
                                    CommonUtilities.getInstance().setError(monthYearLayout, monthYearInput, "Please enter the correct year", getActivity());
                                    CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, "", cardLogoDrawable);
                                } else if ((Integer.parseInt(year) == currentYear) && ((Integer.parseInt(month)) <= (currentMonth))) {
                                    CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, "", cardLogoDrawable);
                                    CommonUtilities.getInstance().setError(monthYearLayout, monthYearInput, "Enter a valid date", getActivity());
                                } else {
                                    CommonUtilities.getInstance().removeError(monthYearLayout, monthYearInput, getActivity());
                                }
                            }
                        }
                        // Focus moves to the CVV field at five characters, whether or not the date
                        // passed.
                        cvv.requestFocus();

                    }
                }
            });

            // Starts as the gray card image; the card number watcher replaces it with the logo of
            // each recognised type.
            cardLogoDrawable = getResources().getDrawable(R.drawable.ic_card_gray);
            cardNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Spaces are removed, so only digits count toward the thresholds below.
                    String ccnum = s.toString().replaceAll(" ", "");
                    // More than ten digits classify the number and post a lookup. The else branch
                    // catches only ten or fewer, since eleven already passes this test. Every
                    // change at this length sends another lookup request.
                    if(ccnum.toString().length()>10) {
                       cardType =  Cardvalidation.checkCreditCardRINRI(ccnum);
                        // Codes 11, 8, 4 and 15 cap the number field at 16 characters and show
                        // their own logo. Code 7 shows its logo and, for a 19-digit number, hides
                        // both spinners and the CVV field. Code 1 caps the CVV at four characters.
                        // Code -1 returns to the gray icon and hides and unchecks auto-renew. Any
                        // other code shows the gray icon and still posts the lookup.
                        switch (cardType) {
                            case 11:
                                FilterArray[0] = new InputFilter.LengthFilter(16);
                                cardNumber.setFilters(FilterArray);
                                cardLogo.setImageResource(R.drawable.visa);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.visa, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.visa);
                                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ", cardLogoDrawable);
                                break;
                            case 8:
                                FilterArray[0] = new InputFilter.LengthFilter(16);
                                cardNumber.setFilters(FilterArray);
                                cardLogo.setImageResource(R.drawable.mastercard);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mastercard, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.mastercard);
                                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ", cardLogoDrawable);
                                break;
                            case 7:
                                if(ccnum.length()==19) {
                                    monthSpinner.setVisibility(View.GONE);
                                    yearSpinner.setVisibility(View.GONE);

                                    cvv.setVisibility(View.GONE);
                                }
                                cardLogo.setImageResource(R.drawable.maestro);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maestro, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.maestro);
                                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ", cardLogoDrawable);
                                break;
                            case 1:
                                cvvLength = 4;
                                cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
                                cardLogo.setImageResource(R.drawable.american_express);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.american_express, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.american_express);
                                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ", cardLogoDrawable);
                                break;
                            case 4:
                                FilterArray[0] = new InputFilter.LengthFilter(16);
                                cardNumber.setFilters(FilterArray);
                                cardLogo.setImageResource(R.drawable.discover);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.discover, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.discover);
                                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ", cardLogoDrawable);
                                break;
                            case 15:
                                FilterArray[0] = new InputFilter.LengthFilter(16);
                                cardNumber.setFilters(FilterArray);
                                cardLogo.setImageResource(R.drawable.rupay);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rupay, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.rupay);
                                CommonUtilities.getInstance().clearValidation(cardNoLayout, cardNumber, " ", cardLogoDrawable);
                                break;
                            case -1:
                                cardLogo.setImageResource(R.drawable.ic_card_gray);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card_gray, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.ic_card_gray);
                                autoRenewCheckBox.setChecked(false);
                                autoRenewCheckBox.setVisibility(View.GONE);
                                // An invalid card is not sent for the card details lookup
                                return;
                            default:
                                cardLogo.setImageResource(R.drawable.ic_card_gray);
                                cardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card_gray, 0);
                                cardLogoDrawable=getResources().getDrawable(R.drawable.ic_card_gray);
                                break;
                        }
                        // The lookup sends the number and the product id; its reply, request
                        // 20087, decides in onReceiveResult whether auto-renew is offered. Any
                        // failure while building or sending it is logged by the surrounding catch.
                        try {
                            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                                ArrayList<String> paymentList = new ArrayList<>();
                                paymentList.add(matriId);
                                paymentList.add("" + cardNumber.getText().toString().replaceAll(" ", ""));
                                paymentList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Country_Code"));
                                // The product id comes from orderDetails in the upselling flow
                                // once that map holds PRODUCT_ID, and from paymentOptionMap
                                // otherwise.
                                if(arguments.getString("from_upselling")!=null && orderDetails.get("PRODUCT_ID")!=null){
                                    paymentList.add((orderDetails.get("PRODUCT_ID")));
                                }else{
                                    paymentList.add((paymentOptionMap.get("PRODUCT_ID")));
                                }
                                ArrayMap<String, String> requestList = WebServiceUrlParameters.getInstance().getRetroFitParameters(paymentList, 20087);
                                Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20087), requestList);
                                pendingCalls.add(call);
                                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20087);
                            }
                        }catch (Exception ex){
                            ExceptionTrack.getInstance().TrackLog(ex);
                        }
                    }else if(ccnum.length()<=11){
                        cardType = 0;
                        autoRenewCheckBox.setChecked(false);
                        autoRenewCheckBox.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Emptying the field restores the 19-character cap, lifting any 16-character
                    // limit that a detected type set.
                    if (s.length() == 0) {
                        FilterArray[0] = new InputFilter.LengthFilter(19);
                        cardNumber.setFilters(FilterArray);
                    }
                }
            });
            // The registration and payment entry points hide the plan amount and the footer and
            // remove the card margins. Only registration also sets the static paymentFlag read in
            // submitPayment and relabels the pay button.
            if (arguments.getString("CallFrom") != null && (arguments.getString("CallFrom").equalsIgnoreCase("FromRegistration") || arguments.getString("CallFrom").equalsIgnoreCase("FromPayment"))) {
                planDetails.setVisibility(View.GONE);
                paymentFooter = (LinearLayout) view.findViewById(R.id.layPaymentFooter);
                paymentFooter.setVisibility(View.GONE);
                if (arguments.getString("CallFrom").equalsIgnoreCase("FromRegistration")) {
                    RegistrationPayementActivity.paymentFlag = true;
                    payButton.setText(activity.getResources().getString(R.string.upgrade_now));
                }
                // The card container gets new LinearLayout parameters: full parent width, wrapped
                // height and zero margins.
                android.widget.FrameLayout cardLayout = (CardView) view.findViewById(R.id.layCardDetails);
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cardParams.setMargins(0, 0, 0, 0);
                cardLayout.setLayoutParams(cardParams);
            }


            /*
             * Intent Action : upselling , make all spinners as false/disabled to avoid user to do action them.
             */

            if (arguments.getString("from_upselling") != null ) {
                    // Upselling flow: hides the secure text, the divider and the chat and phone
                    // row, then prefills the card number from the arguments and locks it. It also
                    // selects and disables both spinners and requests the package order details.
                    if (arguments.getString("from_upselling").equalsIgnoreCase("upselling")) {
                        upsellingChange.setVisibility(View.VISIBLE);
                        planDetails.setVisibility(View.GONE);
                        secureTextView = (TextView)view.findViewById(R.id.secureText);
                        secureTextView.setVisibility(View.GONE);
                        divider = (View)view.findViewById(R.id.line);
                        divider.setVisibility(View.GONE);
                        chatPhoneLayout = (LinearLayout)view.findViewById(R.id.chat_phone_lyout);
                        chatPhoneLayout.setVisibility(View.GONE);
                        cardNumber.setText(arguments.getString("upselling_card_num"));
                        cardNumber.setFocusable(false);
                        cardNumber.setFocusableInTouchMode(false);
                        cardNumber.setClickable(false);
                        // The month argument is an index into monthOptions, and that entry is
                        // parsed back into a number for the spinner position, so "3" selects "03"
                        // at position 3.
                        String month = monthOptions[Integer.parseInt(arguments.getString("upselling_spinner_month_value"))];
                        String year = arguments.getString("upselling_spinner_year_value");
                        monthSpinner.setSelection(Integer.parseInt(monthOptions[Integer.parseInt(arguments.getString("upselling_spinner_month_value"))]));
                        monthSpinner.setEnabled(false);
                        // The year argument must equal one of the yearList strings for indexOf to
                        // find its position.
                        yearSpinner.setSelection(yearList.indexOf(arguments.getString("upselling_spinner_year_value")));
                        yearSpinner.setEnabled(false);

                        /*
                         * Fetch the order details of the upselling package
                         */
                        if(CommonUtilities.getInstance().isNetAvailable(activity)) {
                            // Holds 19 entries and is sent with request code 2018; the reply fills
                            // orderDetails and gatewayMode.
                            ArrayList<String> paymentList = new ArrayList<String>();
                            paymentList.add(matriId);
                            paymentList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity,"Country_Code"));
                            paymentList.add(arguments.getString("upselling_product_id"));
                            paymentList.add(enableFlag);
                            paymentList.add(arguments.getString("upselling_option_selected"));
                            paymentList.add("501");
                            paymentList.add("app");
                            paymentList.add("");
                            paymentList.add("");
                            Constants.trkReferrer = activity.getResources().getString(R.string.PaymentSuccess);
                            paymentList.add(activity.getResources().getString(R.string.PaymentUpselling));
                            paymentList.add(activity.getResources().getString(R.string.Gateway));
                            paymentList.add("");
                            paymentList.add("");
                            paymentList.add("");
                            paymentList.add("");
                            paymentList.add("");
                            paymentList.add("");
                            paymentList.add("");
                            paymentList.add("");
                            ArrayMap<String, String> requestList = WebServiceUrlParameters.getInstance().getRetroFitParameters(paymentList, 2018);
                            Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2018), requestList);
                            pendingCalls.add(call);
                            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2018);
                        }else{
                            CommonUtilities.getInstance().showNetworkErrorDialog(activity);
                        }
                    }
            }
            //track page load time
            if(isAdded()){
                TimeElapseUtils.getInstance(getActivity()).trackStop(getString(R.string.name_page_load));

            }
        }catch (Exception ex){
            ExceptionTrack.getInstance().TrackLog(ex);
        }
        return view;
    }

    /**
     * Routes replies by request code: 2018 fills orderDetails from the order-details JSON, and
     * 20087 shows or hides the auto-renew box. Other codes are ignored.
     */
    @Override
    public void onReceiveResult(int request, Response result) {
        // The body is read as a String, matching the Call<String> requests enqueued in this class.
        String response = (String) result.body();
        switch (request){
            case 2018:
                // For an ExceptionBlock reply, the id after the tilde is split off; if that part
                // is missing, the error is logged.
                if(response.contains("ExceptionBlock")){
                    String exceptionId;
                    try {
                        exceptionId = response.split("~")[1];
                    }catch (Exception e){
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + request, result);
                    }
                }else if(response.isEmpty()){
                    CommonUtilities.getInstance().displayToastMessage(activity.getResources().getString(R.string.vp_commom_error_600), activity);
                }else {
                    try {
                        JSONObject orderDetailsObj = new JSONObject(response);
                        // The map is replaced before the success check, so a reply without
                        // RESPONSECODE 200 and ERRORDESC Success leaves orderDetails empty. A
                        // missing JSON key throws and is logged, keeping whatever entries were
                        // already put.
                        orderDetails = new HashMap<>();
                        if (orderDetailsObj.getString("RESPONSECODE").equalsIgnoreCase("200") && orderDetailsObj.getString("ERRORDESC").equalsIgnoreCase("Success")) {
                            JSONObject paymentRedirectObj = orderDetailsObj.getJSONObject("PAYMENTREDIRECT");
                            JSONObject packageRateObj = paymentRedirectObj.getJSONObject("PACKAGERATEDESC");
                            orderDetails.put("ORDERID", packageRateObj.getString("ORDERID"));
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity,"",packageRateObj.getString("ORDERID"));
                            orderDetails.put("package_CURRENCY", packageRateObj.getString("CURRENCY"));
                            orderDetails.put("ACTUALAMOUNT", packageRateObj.getString("ACTUALAMOUNT"));
                            orderDetails.put("DISPLAYTOTAMOUNTPAID", packageRateObj.getString("DISPLAYTOTAMOUNTPAID"));
                            String actualAmount = orderDetails.get("DISPLAYTOTAMOUNTPAID");
                            JSONObject selectedPackageObj = paymentRedirectObj.getJSONObject("SELECTEDPACKAGE");
                            JSONObject selectedPackageDescObj = selectedPackageObj.getJSONObject("SELECTEDPACKAGEDESC");
                            orderDetails.put("NAME", selectedPackageDescObj.getString("NAME"));
                            orderDetails.put("VALIDMONTHS", selectedPackageDescObj.getString("VALIDMONTHS"));
                            orderDetails.put("VALIDDAYS", selectedPackageDescObj.getString("VALIDDAYS"));
                            orderDetails.put("PHONECOUNT", selectedPackageDescObj.getString("PHONECOUNT"));
                            orderDetails.put("SMSCOUNT", selectedPackageDescObj.getString("SMSCOUNT"));
                            orderDetails.put("PROFILEHIGHLIGHTERDAYS", selectedPackageDescObj.getString("PROFILEHIGHLIGHTERDAYS"));
                            orderDetails.put("RATE", selectedPackageDescObj.getString("RATE"));
                            orderDetails.put("PRODUCT_ID", selectedPackageDescObj.getString("PRODUCT_ID"));
                            orderDetails.put("selected_CURRENCY", selectedPackageDescObj.getString("CURRENCY"));
                            // From here on, gatewayMode decides which gateway activity the
                            // upselling submit opens.
                            gatewayMode = orderDetailsObj.getString("ENABLEJUSTPAYBROWSER");
                        }
                    } catch (Exception ex) {
                        ExceptionTrack.getInstance().TrackResponseCatch(ex, "" + request, result);
                    }
                }
                break;
            case 20087:
                // Null, empty or ExceptionBlock replies leave the checkbox as it is.
                if ((response != null) && (response.length() != 0) && !(response.contains("ExceptionBlock"))) {
                    try {
                        JSONObject cardAutoRenewObj = new JSONObject(response);
                        String autoRenewFlag = cardAutoRenewObj.getString("RIRECURRINGCARDTYPE");
                        // Only an RIRECURRINGCARDTYPE of "1" shows the box, and it is then checked
                        // by default. Any other value hides and unchecks it, so submitPayment
                        // sends "0".
                        if(autoRenewFlag.equalsIgnoreCase("1")) {
                            autoRenewCheckBox.setChecked(true);
                            autoRenewCheckBox.setVisibility(View.VISIBLE);
                        }else{
                            autoRenewCheckBox.setChecked(false);
                            autoRenewCheckBox.setVisibility(View.GONE);
                        }
                    } catch (JSONException ex) {
                        ExceptionTrack.getInstance().TrackResponseCatch(ex, request + "", result);
                    }

                }
                break;
        }

    }

    /**
     * Takes no action; a failed request leaves the form and the checkbox as they were.
     */
    @Override
    public void onReceiveError(int request, String errMsg) {

    }

    /**
     * Only calls the superclass; nothing is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
