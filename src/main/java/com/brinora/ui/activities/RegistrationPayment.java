/*
 * Runs the payment screen shown after registration. It fetches the offered package and payment
 * options, builds one expandable row per option, and opens a per-option fragment inside the tapped
 * row. onCreate calls loadPaymentOptions, and its reply (code 2015) fills the banner and rows,
 * then taps the first row automatically. A row tap either starts the UPI flow (code 20121) or
 * requests an order through requestPaymentOrder (code 2018). Every network reply comes back
 * through this activity as the ResultListener, in onReceiveResult or onReceiveError. The chosen
 * option, row frame and arrow wait in fields between request and reply, and paymentOptionMap
 * carries package and order data into the fragments and the Razorpay web view.
 */
package com.brinora.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.UpiParser;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.PermissionsHelper;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.webview.WebViewActivity;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;
import com.razorpay.BaseRazorpay;

import app.api.ResultListener;
import app.viewprofile.BankSearchFragment;
import app.viewprofile.CardPaymentFragment;
import app.viewprofile.DoorstepPaymentFragment;
import app.viewprofile.NetBankingFragment;
import app.viewprofile.PaymentBranchFragment;
import app.viewprofile.PaytmFragment;
import app.viewprofile.RupayPaymentFragment;
import app.payment.ui.BankDetailsFragment;
import app.livechat.ui.LiveChatManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener, as the bank-selection callback for the net-banking and
 * bank-search fragments, and as the ResultListener for every Retrofit call it enqueues, so all of
 * those callbacks land in methods of this one activity.
 */
public class RegistrationPayment extends AppCompatActivity implements View.OnClickListener, NetBankingFragment.BankSelectionListener, BankSearchFragment.BankSelectListener, ResultListener {

    /**
     * Shown while the options request (2015) is running and hidden by its reply handler.
     */
    public ProgressBar progressBar = null;
    public LinearLayout paymentDetailsLayout = null, offerTimerLayout = null;
    public ScrollView scrollView = null;
    public View connectionTimeoutView = null;
    public FragmentManager fragmentManager = null;
    public FragmentTransaction fragmentTransaction = null;
    public Fragment currentFragment = null;
    /**
     * Header and package texts filled from the 2015 reply; phoneNoText also supplies the number
     * dialed when it is tapped.
     */
    public TextView tvTimeRemain, tvTimeFormat, tvHeaderOfferDesc, tvHeaderPackName, tvHeaderOrgAmt, tvHeaderDiscAmt, tvPhoneDesc, tvMsgDesc,
            tvPremiumDesc, tvPackName, tvRegOrgAmt, tvRegDiscAmt, phoneNoText;
    /**
     * When set, any user interaction cancels it and replaces the countdown with a fixed offer
     * text.
     */
    public CountDownTimer offerTimer = null;
    public boolean itemClicked;
    public ArrayList<String> netBankNames;
    /**
     * Row arrows keyed by row index, cleared before rows are rebuilt and reset together by
     * hideOptionFragment; a rotation of 90 marks a row as open.
     */
    public SparseArray<ImageView> arrowImages = new SparseArray<>();
    /**
     * offerRate holds OFFERRATE from the 2015 reply, is sent with each order request and is
     * compared against the Paytm limit; productId is the package's PRODUCT_ID, used by UPI when
     * paymentOptionMap has none.
     */
    public String offerRate = "", productId = "";
    /**
     * paymentOptionMap points at the map of the last row built, and the 2018 reply and
     * storePackageDetails add order and package fields to it before it goes into fragment
     * arguments; netBankMap maps bank keys to names for the net-banking fragment.
     */
    public HashMap<String, String> netBankMap, paymentOptionMap;
    /**
     * One map per built option holding LABEL, DESCRIPTION and PAYMENTOPTION, appended in row
     * order.
     */
    public ArrayList<HashMap<String, String>> paymentOptionList;
    public FrameLayout rightSlidingFrame;
    /**
     * Built once per activity instance, during field initialisation, from a base URL chosen by
     * code 20049.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    public ResultListener responseListener = this;
    /**
     * Every call this activity enqueues is appended here before it is enqueued.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    public DrawerLayout drawerLayout;
    public ProgressDialog progressDialog = null;
    /**
     * Set by requestPaymentOrder and read when the 2018 reply arrives, so the reply knows which
     * option was chosen, which row frame hosts the fragment and which arrow to turn.
     */
    public String selectedPayOption;
    public int selectedLayoutId;
    public ImageView selectedArrow;

    /**
     * Starts the UPI checkout. It goes ahead only if the network is up and Razorpay reports at
     * least one installed app that supports UPI; then it shows the shared progress dialog and
     * posts request 20121. Otherwise it only shows the error_upi toast. The reply reaches
     * onReceiveResult, which cancels that dialog and opens the Razorpay web view.
     */
    public static void startUpiPayment(RegistrationPayment registrationPayment, String payOption) {
        if (CommonUtilities.getInstance().isNetAvailable(registrationPayment) && BaseRazorpay.getAppsWhichSupportUpi(registrationPayment).size() > 0) {
            // The dialog is skipped while the activity is finishing; the request is still sent.
            if (!registrationPayment.isFinishing())
                CommonUtilities.getInstance().showProgressDialog(registrationPayment, registrationPayment.getResources().getString(R.string.progressmsg));
            // Positional parameter list for code 20121: the member id from Constants.MATRIID, the
            // country code, the product id, then fixed values. The product id comes from
            // paymentOptionMap once an order reply has stored one, and otherwise from the package
            // loaded at start.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(Constants.MATRIID);
            arrayList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(registrationPayment, "Country_Code"));
            arrayList.add(registrationPayment.paymentOptionMap.get("PRODUCT_ID") != null ? registrationPayment.paymentOptionMap.get("PRODUCT_ID") : registrationPayment.productId);
            arrayList.add("501");
            arrayList.add(payOption);
            arrayList.add("app");
            arrayList.add("");
            arrayList.add("");
            Call<String> stringCall = registrationPayment.apiService.generatePayTMChecksum(UrlGenerator.getRetrofitRequestUrlForPost(20121), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 20121));
            registrationPayment.pendingCalls.add(stringCall);
            // The reply comes back through responseListener, which is this activity, and is
            // matched on 20121.
            RetrofitConnect.getInstance().AddToEnqueue(stringCall, registrationPayment.responseListener, 20121);
        } else {
            Toast.makeText(registrationPayment, registrationPayment.getResources().getString(R.string.error_upi), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to create an order for the given package and option. The option, row frame
     * id and arrow are stored on the activity first, because the reply (2018) is handled later in
     * onReceiveResult and needs them to place the option fragment. A non-cancellable dialog blocks
     * the screen until that reply or onReceiveError dismisses it.
     */
    public static void requestPaymentOrder(RegistrationPayment registrationPayment, JSONObject selectedPackage, String payOption, int layoutId, ImageView imageView) {
        try {
            registrationPayment.selectedPayOption = payOption;
            registrationPayment.selectedLayoutId = layoutId;
            registrationPayment.selectedArrow = imageView;
            // A new dialog is created on each call and replaces the field, so the reply handler
            // dismisses the latest one.
            registrationPayment.progressDialog = new ProgressDialog(registrationPayment);
            registrationPayment.progressDialog.setCancelable(false);
            registrationPayment.progressDialog.setIndeterminate(true);
            registrationPayment.progressDialog.setMessage("Processing...");
            registrationPayment.progressDialog.show();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(registrationPayment, "UserMatriId"));
            arrayList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(registrationPayment, "Country_Code"));
            // getString throws JSONException if the package lacks PRODUCT_ID; the catch then
            // dismisses the dialog and no request is sent.
            arrayList.add(selectedPackage.getString("PRODUCT_ID"));
            arrayList.add("true");
            arrayList.add(registrationPayment.selectedPayOption);
            arrayList.add("501");
            arrayList.add("app");
            arrayList.add("");
            arrayList.add("");
            // offerRate is sent as the last parameter and holds the OFFERRATE stored by the 2015
            // reply that built the tapped row.
            arrayList.add(registrationPayment.offerRate);
            Call<String> stringCall = registrationPayment.apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2018), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 2018));
            registrationPayment.pendingCalls.add(stringCall);
            RetrofitConnect.getInstance().AddToEnqueue(stringCall, registrationPayment.responseListener, 2018);
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
            if (registrationPayment.progressDialog.isShowing()) {
                registrationPayment.progressDialog.dismiss();
            }
        }
    }

    /**
     * Opens the bank search list in the right drawer frame, passing the flag and the sorted bank
     * names gathered from the 2018 reply. The drawer is locked open so gestures cannot close it
     * while the list is showing. The add goes on the back stack, so back removes the list.
     */
    @Override
    public void onBankSelected2(int flag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.flag), flag);
            bundle.putStringArrayList("netbank", this.netBankNames);
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, this.rightSlidingFrame);
            this.fragmentManager = this.getSupportFragmentManager();
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
            Fragment fragment = new BankSearchFragment();
            fragment.setArguments(bundle);
            this.fragmentTransaction.add(R.id.right_sliding_forbank_frameLayout, fragment);
            this.fragmentTransaction.addToBackStack(null);
            this.fragmentTransaction.commit();
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Callback from the bank search list: it only closes the drawer when it is open and does not
     * read the chosen position.
     */
    @Override
    public void onBankSelected(int position) {
        if (this.drawerLayout.isDrawerOpen(this.rightSlidingFrame)) {
            this.drawerLayout.closeDrawer(this.rightSlidingFrame);
        }
    }

    /**
     * Requests the package and payment options, with the reply routed as code 2015. Called from
     * onCreate and again when the connection-timeout view is tapped to retry. The progress bar
     * shown here is hidden by the 2015 handler.
     */
    public final void loadPaymentOptions() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId"));
            arrayList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"));
            arrayList.add("true");
            arrayList.add("");
            arrayList.add("");
            arrayList.add("4");
            arrayList.add("1");
            arrayList.add("0");
            arrayList.add("");
            // The reply is routed by the last argument, 2015, which is the case onReceiveResult
            // handles for this request.
            Call<String> stringCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2016), WebServiceUrlParameters.getInstance().getRetroFitParameters(arrayList, 2015));
            pendingCalls.add(stringCall);
            RetrofitConnect.getInstance().AddToEnqueue(stringCall, responseListener, 2015);
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * finish() removes this screen, so back from the home screen does not return to it.
     */
    public final void openHomeScreen() {
        try {
            Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Resets every row arrow to 360 degrees, which is not 90, so each row reads as closed on its
     * next tap. It then removes currentFragment, if any, in a back-stack transaction. The passed
     * arrow is used only as the lookup's fallback value.
     */
    public final void hideOptionFragment(ImageView imageView) {
        try {
            for (int n = 0; n < arrowImages.size(); n++) {
                // keyAt walks the stored indexes, so each lookup finds its own arrow and the
                // default is not used.
                arrowImages.get(arrowImages.keyAt(n), imageView).setRotation(360);
            }
            // On the first order reply nothing has been shown yet, so there is nothing to remove.
            if (currentFragment == null) {
                return;
            }
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Launches the web view checkout from the UPI order reply; request code 45120 links its result
     * to onActivityResult. product_id comes from paymentOptionMap and is present only after
     * storePackageDetails has run on an order reply.
     */
    public final void openRazorpayWebView(UpiParser parser) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("currency", parser.CURRENCY);
        intent.putExtra("from_razorpay", true);
        intent.putExtra("amount", parser.TOTALAMOUNT);
        intent.putExtra("order_id", parser.ORDERID);
        intent.putExtra("email", parser.CUSTOMEREMAIL);
        intent.putExtra("phone", parser.CUSTOMERPHONE);
        intent.putExtra("product_id", paymentOptionMap.get("PRODUCT_ID"));
        intent.putExtra("addonPacks", new ArrayList<>());
        startActivityForResult(intent, 45120);
    }


    /**
     * Only the Razorpay web view's result is handled: with RESULT_OK and non-null data, the text
     * under razor_pay is shown as a toast, and other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 45120 && data != null) {
            String message = data.getStringExtra("razor_pay");
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An open bank drawer is closed first; otherwise the back tap is logged to analytics and the
     * user goes to the home screen, which finishes this one.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(this.rightSlidingFrame))
        {
            this.drawerLayout.closeDrawer(this.rightSlidingFrame);
        } else {
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, this.getResources().getString(R.string.category_Register), this.getResources().getString(R.string.action_click),
                    this.getResources().getString(R.string.reg_payment_back), 1L);
            this.openHomeScreen();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // One handler serves every view registered in onCreate, chosen by view id; ids with no
            // case do nothing.
            switch (view.getId()) {
                // Retry after a failed or malformed options reply: the same request is sent again.
                case R.id.connection_timeout_id:
                    {
                        this.loadPaymentOptions();
                        break;
                    }
                case R.id.chat: {
                    // Stores the member id in Constants.MATRIID before chat opens; startUpiPayment
                    // reads that same constant.
                    Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId");
                    CommonServiceCodes.getInstance().GamoogaApiCall(this, "Payment_CN");
                    LiveChatManager.INSTANCE.openChat(1, SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId"), "", "", "");
                    break;
                }
                case R.id.phone_no: //dialpad option click listener
                    {
                        // Dials the number shown, which the 2015 reply set from PAYMENTASSISTANCE.
                        CommonUtilities.getInstance().callPhoneIntent(this, phoneNoText.getText().toString());
                        break;
                    }
                // Tapping the scrolling content closes the bank drawer if it is open.
                case R.id.layRegPayment: {
                    if (this.drawerLayout.isDrawerOpen(this.rightSlidingFrame)) {
                        this.drawerLayout.closeDrawer(this.rightSlidingFrame);
                    }
                    break;
                }
                case R.id.tvOtherPayments: {
                    // Clears the shared add-on flag before the offers screen opens; this screen is
                    // not finished and stays on the stack.
                    Constants.ADDON_SEPERATE=false;
                    Intent otherPaymentsIntent = new Intent(getApplicationContext(), PaymentOffersActivityNew.class);
                    startActivity(otherPaymentsIntent);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Binds views, registers the click handler and starts the options request, with the content
     * hidden and the progress bar showing until the 2015 reply arrives. The whole setup sits in
     * one catch, so a failing step leaves the later steps undone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            Toolbar toolbar;
            ActionBar actionBar;
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.registration_payment);
            this.setSupportActionBar(toolbar = (Toolbar) this.findViewById(R.id.toolbar));
            if ((actionBar = this.getSupportActionBar()) != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(this.getResources().getString(R.string.title_upgrade_account));
            }
            tvTimeRemain = (TextView) this.findViewById(R.id.tvTimeRemain);
            tvTimeFormat = (TextView) this.findViewById(R.id.tvTimeFormat);
            tvHeaderOfferDesc = (TextView) this.findViewById(R.id.tvHeaderOfferDesc);
            tvHeaderPackName = (TextView) this.findViewById(R.id.tvHeaderPackName);
            tvHeaderOrgAmt = (TextView) this.findViewById(R.id.tvHeaderOrgAmt);
            tvHeaderDiscAmt = (TextView) this.findViewById(R.id.tvHeaderDiscAmt);
            tvPhoneDesc = (TextView) this.findViewById(R.id.tvPhoneDesc);
            tvMsgDesc = (TextView) this.findViewById(R.id.tvMsgDesc);
            tvPremiumDesc = (TextView) this.findViewById(R.id.tvPremiumDesc);
            tvPackName = (TextView) this.findViewById(R.id.tvPackName);
            tvRegOrgAmt = (TextView) this.findViewById(R.id.tvRegOrgAmt);
            tvRegDiscAmt = (TextView) this.findViewById(R.id.tvRegDiscAmt);
            phoneNoText = (TextView) this.findViewById(R.id.phone_no);
            TextView chatText = (TextView) this.findViewById(R.id.chat);
            TextView otherPaymentsText = (TextView) this.findViewById(R.id.tvOtherPayments);
            this.paymentDetailsLayout = (LinearLayout) this.findViewById(R.id.layPaymentDetails);
            this.offerTimerLayout = (LinearLayout) this.findViewById(R.id.llpaymentoffertimer);
            this.progressBar = (ProgressBar) this.findViewById(R.id.pbRegPayment);
            // The timeout view is found inside its FrameLayout; tapping it retries
            // loadPaymentOptions.
            this.connectionTimeoutView = ((FrameLayout) this.findViewById(R.id.layFrameConnection)).findViewById(R.id.connection_timeout_id);
            this.scrollView = (ScrollView) this.findViewById(R.id.layRegPayment);
            this.rightSlidingFrame = (FrameLayout) this.findViewById(R.id.right_sliding_forbank_frameLayout);
            this.drawerLayout = (DrawerLayout) this.findViewById(R.id.hghg);
            this.phoneNoText.setOnClickListener(this);
            chatText.setOnClickListener(this);
            otherPaymentsText.setOnClickListener(this);
            this.scrollView.setOnClickListener(this);
            this.connectionTimeoutView.setOnClickListener(this);
            this.scrollView.setVisibility(View.INVISIBLE); //Setting RegPay content invisible
            this.progressBar.setVisibility(View.VISIBLE);//Showing progress bar
            this.offerTimerLayout.setVisibility(View.GONE);//Hiding the offer timer
            // These collections must exist before the request goes out, because the reply handlers
            // add to them.
            this.netBankNames = new ArrayList<>();
            this.netBankMap = new HashMap<>();
            this.paymentOptionList = new ArrayList<>();
            this.loadPaymentOptions();
            if (CommonUtilities.isGlobalMatrimony())
                chatText.setVisibility(View.GONE);
            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_regpay));
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Returns true so the skip item shows; if inflation fails, the super result decides.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            this.getMenuInflater().inflate(R.menu.registration_payment, menu);
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
            return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    /**
     * The back key press is always consumed here. It closes an open drawer, or else shows the
     * reg_goback snackbar and stays on the screen. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.drawerLayout.isDrawerOpen(this.rightSlidingFrame)) {
                this.drawerLayout.closeDrawer(this.rightSlidingFrame);
                return true;
            }
            Snackbar.make(this.drawerLayout, this.getResources().getString(R.string.reg_goback), Snackbar.LENGTH_LONG).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ADDON_SEPERATE is cleared for every item, not just skip. Skip logs the event and goes home;
     * the up arrow only shows the same snackbar as back and does not leave. The super result is
     * returned in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Constants.ADDON_SEPERATE=false;
        switch (menuItem.getItemId()) {
            case R.id.menu_skip: {
                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_regpay, R.string.action_skip, R.string.screen_dashboard);
                this.openHomeScreen();
                break;
            }
            case android.R.id.home: {
                Snackbar.make(this.drawerLayout, this.getResources().getString(R.string.reg_goback), Snackbar.LENGTH_LONG).show();
                break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shared failure path for every request code: it dismisses the order dialog and the dialog
     * used by the UPI flow, then shows one generic error toast.
     */
    @Override
    public void onReceiveError(int code, String errorMessage) {
        try {
            // The null check matters because the order dialog exists only after
            // requestPaymentOrder has run once.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            CommonUtilities.getInstance().cancelProgressDialog(this);
            CommonUtilities.getInstance().displayToastMessage(this.getResources().getString(R.string.vp_commom_error_600), this);
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Routes each reply by the request code it was enqueued with: 2015 builds the screen, 20121
     * continues UPI and 2018 opens the option fragment. The body is read as a String, and a code
     * with no case is ignored.
     */
    @Override
    public void onReceiveResult(int reqCode, Response retroResponse) {
        String retroResponseStr;
        JSONObject paymentoptionObj;

        try {
            retroResponseStr = (String) retroResponse.body();
            switch (reqCode) {
                // A 200 code fills the banner and rows and breaks at the end of that branch. Any
                // other code falls through to the retry view below, and so does a JSONException.
                case 2015: // paymentoption pack  request  url

                    try {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        ArrayList<String> paymentobjectlist = new ArrayList<>();
                        JSONObject jsonResult = new JSONObject(retroResponseStr);
                        if (jsonResult.getString("RESPONSECODE").equalsIgnoreCase("200")) {

                            paymentoptionObj = jsonResult.getJSONObject("PAYMENTOPTIONS");
                            JSONObject packageJsonObj = paymentoptionObj.getJSONObject("SELECTEDPACKAGE");
                            JSONObject selectedpackage = packageJsonObj.getJSONObject("SELECTEDPACKAGEDESC");
                            // PAYMENTASSISTANCE becomes the number that a tap on phone_no dials.
                            phoneNoText.setText(jsonResult.getString("PAYMENTASSISTANCE"));
                            JSONObject paymentBannerResult = jsonResult.getJSONObject("PAYMENTBANNERRESULT");
                            JSONObject paymentBanner = paymentBannerResult.getJSONObject("PAYMENTBANNER");
                            tvHeaderOfferDesc.setText(paymentBanner.getString("REGISTEROFFERTITLE"));
                            tvHeaderPackName.setText(paymentBanner.getString("REGISTEROFFERSUBTITLE"));
                            // Three benefit lines are read by index; an array with fewer than
                            // three throws JSONException, and the retry view is shown.
                            tvPhoneDesc.setText(paymentBanner.getJSONArray("REGISTEROFFERBENEFITS").getString(0));
                            tvMsgDesc.setText(paymentBanner.getJSONArray("REGISTEROFFERBENEFITS").getString(1));
                            tvPremiumDesc.setText(paymentBanner.getJSONArray("REGISTEROFFERBENEFITS").getString(2));
                            tvPackName.setText(selectedpackage.getString("NAME") + " Pack (" + selectedpackage.getString("VALIDMONTHS") + " months)");
                            if (selectedpackage.has("PRODUCT_ID"))
                                productId = selectedpackage.getString("PRODUCT_ID");
                            // With OFFERAVAILABLE equal to "1", the full RATE is shown struck
                            // through beside OFFERRATE; otherwise these views keep the visibility
                            // the layout gives them.
                            if (selectedpackage.getString("OFFERAVAILABLE").equals("1")) {
                                tvHeaderOrgAmt.setVisibility(View.VISIBLE);
                                tvRegOrgAmt.setVisibility(View.VISIBLE);
                                tvHeaderOrgAmt.setPaintFlags(tvHeaderOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tvRegOrgAmt.setPaintFlags(tvRegOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tvHeaderOrgAmt.setText(CommonUtilities.getInstance().setFromHtml(selectedpackage.getString("CURRENCY")) + " " + selectedpackage.getString("RATE"));
                                tvRegOrgAmt.setText(CommonUtilities.getInstance().setFromHtml(selectedpackage.getString("CURRENCY")) + " " + selectedpackage.getString("RATE"));
                            }
                            tvHeaderDiscAmt.setText(CommonUtilities.getInstance().setFromHtml(selectedpackage.getString("CURRENCY")) + " " + selectedpackage.getString("OFFERRATE"));
                            tvRegDiscAmt.setText(CommonUtilities.getInstance().setFromHtml(selectedpackage.getString("CURRENCY")) + " " + selectedpackage.getString("OFFERRATE"));

                            scrollView.setVisibility(View.VISIBLE);
                            connectionTimeoutView.setVisibility(View.GONE);
                            // Stored for the Paytm limit check below and for every later order
                            // request.
                            offerRate = selectedpackage.getString("OFFERRATE");

                            JSONObject paymentoptionJson = jsonResult.getJSONObject("PAYMENTOPTIONS");
                            JSONObject paymentOptionDetail = paymentoptionJson.getJSONObject("PAYMENTOPTIONS");


                            // Keys of the nested PAYMENTOPTIONS object are collected first; each
                            // key becomes a row's tag and the option code passed on tap.
                            Iterator<String> paymentOptionKeys = paymentOptionDetail.keys();

                            while (paymentOptionKeys.hasNext()) {
                                String key = paymentOptionKeys.next();
                                paymentobjectlist.add(key);
                            }
                            // The arrow map is emptied before rows are built, so indexes from an
                            // earlier load do not linger.
                            arrowImages.clear();

                            for (int arrayIndexPayment = 0; arrayIndexPayment < paymentobjectlist.size(); arrayIndexPayment++) {
                                JSONObject paymentoptionList = paymentoptionJson.getJSONObject("PAYMENTOPTIONS").getJSONObject(paymentobjectlist.get(arrayIndexPayment));
                                // A fresh map per option; after the loop the field refers to the
                                // last option's map.
                                paymentOptionMap = new HashMap<>();
                                paymentOptionMap.put("LABEL", paymentoptionList.getString("LABEL"));
                                paymentOptionMap.put("DESCRIPTION", paymentoptionList.getString("DESCRIPTION"));
                                paymentOptionMap.put("PAYMENTOPTION", paymentoptionList.getString("PAYMENTOPTION"));
                                paymentOptionList.add(paymentOptionMap);

                                // Paytm is offered only below its amount limit
                                if (paymentoptionList.getString("PAYMENTOPTION").equals("13")) {
                                    // Worked example: with a limit of 5000, an offer rate of
                                    // "4500" keeps the row and "5000" skips it. offerRate must
                                    // parse as an int; "4500.00" would throw, and the outer catch
                                    // would end the loop with the later rows never added.
                                    if (Constants.Paytm_limit <= Integer.parseInt(offerRate) || !paymentoptionList.getString("PAYMENTOPTION").equals("13"))
                                        continue;
                                }
                                final View optionView = LayoutInflater.from(this).inflate(R.layout.registration_pay_option, paymentDetailsLayout, false);
                                LinearLayout cardModeLayout = (LinearLayout) optionView.findViewById(R.id.payment_creditcard_mode);
                                TextView paymentOptionBank = (TextView) optionView.findViewById(R.id.payment_creditcard);
                                TextView payOptionBank = (TextView) optionView.findViewById(R.id.payment_creditcard_value);
                                final FrameLayout cardDetailLayout = (FrameLayout) optionView.findViewById(R.id.layCardDetail);
                                ImageView payCardLogo = (ImageView) optionView.findViewById(R.id.ivCardLogo);
                                final ImageView arrowImage = (ImageView) optionView.findViewById(R.id.img1);
                                // Ids come from the loop index, so a skipped option leaves a gap:
                                // with Paytm first and skipped, no row has id 0.
                                arrowImage.setId(arrayIndexPayment);
                                arrowImages.put(arrayIndexPayment, arrowImage);
                                optionView.setId(arrayIndexPayment);
                                cardDetailLayout.setVisibility(View.VISIBLE);
                                cardDetailLayout.setId(arrayIndexPayment + 1);
                                // The tag is the option's key in the JSON object, not its
                                // PAYMENTOPTION field; the tap handler compares and sends the key.
                                optionView.setTag(paymentobjectlist.get(arrayIndexPayment));
                                payOptionBank.setVisibility(View.VISIBLE);
                                paymentOptionBank.setText(paymentoptionList.getString("LABEL"));
                                payOptionBank.setText(paymentoptionList.getString("DESCRIPTION"));
                                // The logo is picked from the PAYMENTOPTION field; codes with no
                                // case keep the layout's default image.
                                switch (Integer.parseInt(paymentoptionList.getString("PAYMENTOPTION"))) {
                                    case 1: {
                                        payCardLogo.setImageResource(R.drawable.credit_card);
                                        break;
                                    }
                                    case 2: {
                                        payCardLogo.setImageResource(R.drawable.debit_card);
                                        break;
                                    }
                                    case 3: {
                                        payCardLogo.setImageResource(R.drawable.net_banking);
                                        break;
                                    }
                                    case 4: {
                                        payCardLogo.setImageResource(R.drawable.door_step);
                                        break;
                                    }
                                    case 6: {
                                        payCardLogo.setImageResource(R.drawable.rtgs_neft);
                                        break;
                                    }
                                    case 7: {
                                        payCardLogo.setImageResource(R.drawable.pay_at_bank);
                                        break;
                                    }
                                    case 13: {
                                        payCardLogo.setImageResource(R.drawable.paytm);
                                        break;
                                    }
                                    case 18: {
                                        payCardLogo.setImageResource(R.drawable.upi);
                                        break;
                                    }
                                }
                                optionView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            RegistrationPayment.this.itemClicked = false;
                                            // An arrow at 90 means this row's fragment is showing,
                                            // so the tap closes it. Otherwise key "18" goes
                                            // straight to UPI without an order request, and every
                                            // other key requests an order whose reply fills this
                                            // row.
                                            if (arrowImage.getRotation() == 90.0f) {
                                                RegistrationPayment.this.hideOptionFragment(arrowImage);
                                            } else if (optionView.getTag().toString().contentEquals("18")) {
                                                RegistrationPayment.startUpiPayment(RegistrationPayment.this, optionView.getTag().toString());
                                            } else {
                                                // The card detail frame's id (loop index plus one)
                                                // is passed as the container id, so the
                                                // fragment shown later lands inside this row's
                                                // frame.
                                                RegistrationPayment.requestPaymentOrder(RegistrationPayment.this, selectedpackage, optionView.getTag().toString(), cardDetailLayout.getId(), arrowImage);
                                            }
                                        } catch (Exception e2) {
                                            ExceptionTrack.getInstance().TrackLog(e2);
                                        }
                                    }
                                });
                                paymentDetailsLayout.addView(optionView);
                                // Only the row with id 0 is tapped automatically, so the first
                                // option opens on load; if the first option was skipped, no row
                                // opens.
                                if (arrowImage.getId() != 0)
                                    continue;
                                optionView.performClick();
                            }
                            break;
                        }
                        // Reached for a non-200 code: the content is hidden and the retry view
                        // shown.
                        scrollView.setVisibility(View.INVISIBLE);
                        connectionTimeoutView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE); //RegPay Hiding progerssBar
                        break;
                    } catch (JSONException je) {
                        try {
                            ExceptionTrack.getInstance().TrackResponseCatch(je, "" + reqCode, retroResponse);
                            scrollView.setVisibility(View.INVISIBLE);
                            connectionTimeoutView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE); //RegPay Hiding progerssBar
                            break;
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + reqCode, retroResponse);
                            break;
                        }
                    } catch (Exception ex) {
                        ExceptionTrack.getInstance().TrackResponseCatch(ex, "" + reqCode, retroResponse);
                        break;
                    }

                // Reply to the UPI request from startUpiPayment. The body is converted into
                // UpiParser. Code 924 shows the server's ERRORDESC, 200 or 201 opens the Razorpay
                // web view, and any other code or a null parse shows the generic error.
                case  20121: {
                    try {
                        CommonUtilities.getInstance().cancelProgressDialog(this);
                        String str = "onReceiveResult == isPaymentPageEnable == ReqType  == GET_ORDERID_RAZORPAY " + retroResponse.body();
                        try {
                            CommonUtilities.getInstance().cancelProgressDialog(this);
                            // dataConvertor declares IOException, caught just below; the dialog
                            // has already been cancelled either way.
                            final UpiParser parser = RetrofitConnect.getInstance().dataConvertor(retroResponse, UpiParser.class);
                            if (parser != null) {
                                if (parser.RESPONSECODE.equalsIgnoreCase("924")) {
                                    // ERRORDESC is read from the raw string body, not from the
                                    // parsed object.
                                    Toast.makeText(this, new JSONObject(retroResponseStr).getString("ERRORDESC"), Toast.LENGTH_LONG).show();
                                } else if (parser.RESPONSECODE.equalsIgnoreCase("200") || parser.RESPONSECODE.equalsIgnoreCase("201")) {
                                    openRazorpayWebView(parser);
                                } else {
                                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
                                }
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
                            }
                        } catch (IOException e) {
                            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + reqCode, retroResponse);
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ExceptionTrack.getInstance().TrackResponseCatch(ex, "" + reqCode, retroResponse);
                    }

                    break;
                }

                // Reply to requestPaymentOrder. On 200 it stores order and package data in
                // paymentOptionMap, gathers net-banking banks, builds the arguments and puts the
                // fragment for selectedPayOption into the stored row frame. A non-200 code only
                // dismisses the dialog.
                case 2018: {
                    try {
                        // requestPaymentOrder, the only sender of 2018 here, creates this dialog,
                        // so it exists when this reply arrives.
                        if (this.progressDialog.isShowing())
                            this.progressDialog.dismiss();
                        JSONObject result = new JSONObject(retroResponseStr);
                        if (result.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                            JSONObject paymentRedirectJson = result.getJSONObject("PAYMENTREDIRECT");
                            JSONObject packageJson = paymentRedirectJson.getJSONObject("PACKAGERATEDESC");
                            // These keys go into the map the field holds, which is the last built
                            // row's map, whichever row was tapped.
                            paymentOptionMap.put("ORDERID", packageJson.getString("ORDERID"));
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "", packageJson.getString("ORDERID"));
                            paymentOptionMap.put("package_CURRENCY", packageJson.getString("CURRENCY"));
                            paymentOptionMap.put("ACTUALAMOUNT", packageJson.getString("ACTUALAMOUNT"));
                            paymentOptionMap.put("DISPLAYTOTAMOUNTPAID", packageJson.getString("DISPLAYTOTAMOUNTPAID"));
                            storePackageDetails(paymentRedirectJson.getJSONObject("SELECTEDPACKAGE"), packageJson);

                            // The gateway mode is kept in a shared constant taken from
                            // ENABLEJUSTPAYBROWSER.
                            Constants.GatewayMode = result.getString("ENABLEJUSTPAYBROWSER");
                            // Banks are collected only when the stored Country_Code is "98", and
                            // the names are sorted for the bank search list while netBankMap keeps
                            // each key with its name. Both are appended to, so a second order
                            // reply adds its banks again.
                            if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code").equalsIgnoreCase("98")) {
                                if (paymentRedirectJson.has("NETBANKINGBANKS")) {
                                    JSONObject netBankingBanks = paymentRedirectJson.getJSONObject("NETBANKINGBANKS");
                                    Iterator<String> objectKeys = netBankingBanks.keys();
                                    while (objectKeys.hasNext()) {
                                        String key = objectKeys.next();
                                        String value = netBankingBanks.getString(key);
                                        this.netBankNames.add(value);
                                        this.netBankMap.put(key, value);
                                    }
                                    Collections.sort(this.netBankNames);
                                }
                            }
                            Bundle bundle = new Bundle();
                            // For any other country code the fragments receive isnriflag as true;
                            // with "98" the key is left out.
                            if (!SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code").equalsIgnoreCase("98")) {
                                bundle.putBoolean("isnriflag", true);
                            }
                            bundle.putString("countrycode", SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"));
                            bundle.putSerializable("payment_option_map", this.paymentOptionMap);
                            bundle.putString("pay_option", this.selectedPayOption);
                            bundle.putSerializable("net_bank_map", this.netBankMap);
                            bundle.putString("CallFrom", "FromRegistration");
                            // Option "4" goes to the doorstep fragment in the else branch; every
                            // other code is parsed and switched on.
                            if (!this.selectedPayOption.equalsIgnoreCase("4")) {
                                // bundle2 holds only the option and, for the branch and
                                // bank-detail cases, the bank JSON; the card, net-banking, Paytm,
                                // RuPay and doorstep fragments get the full bundle instead.
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("pay_option", this.selectedPayOption);
                                // Integer.parseInt throws on a non-numeric option, which lands in
                                // the catch below; codes with no case show nothing.
                                switch (Integer.parseInt(this.selectedPayOption)) {
                                    case 1:
                                    case 2:
                                    case 8:
                                    case 9: {
                                        // Each case like this removes the open fragment, sets
                                        // currentFragment, then shows it in the stored row frame
                                        // with its arrow at 90.
                                        this.hideOptionFragment(this.selectedArrow);
                                        CardPaymentFragment cardPaymentFragment = new CardPaymentFragment();
                                        cardPaymentFragment.setArguments(bundle);
                                        this.currentFragment = cardPaymentFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                    case 13: {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, this.getResources().getString(R.string.category_Register), this.getResources().getString(R.string.action_payment_option), this.getResources().getString(R.string.label_paytm), 1L);
                                        // The Paytm fragment is shown only when PAYTMCHECKSUM is
                                        // present; without it nothing opens, and the dialog is
                                        // already gone. No hideOptionFragment call comes first
                                        // here, unlike the card case.
                                        if (paymentRedirectJson.has("PAYTMCHECKSUM")) {
                                            JSONObject payTm = paymentRedirectJson.getJSONObject("PAYTMCHECKSUM");
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("MID", payTm.getString("MID"));
                                            hashMap.put("ORDER_ID", payTm.getString("ORDER_ID"));
                                            hashMap.put("CUST_ID", payTm.getString("CUST_ID"));
                                            hashMap.put("CHANNEL_ID", payTm.getString("CHANNEL_ID"));
                                            hashMap.put("TXN_AMOUNT", payTm.getString("TXN_AMOUNT"));
                                            hashMap.put("WEBSITE", payTm.getString("WEBSITE"));
                                            hashMap.put("CALLBACK_URL", payTm.getString("CALLBACK_URL"));
                                            hashMap.put("CHECKSUMHASH", payTm.getString("CHECKSUMHASH"));
                                            hashMap.put("INDUSTRY_TYPE_ID", payTm.getString("INDUSTRY_TYPE_ID"));
                                            // product_id here is the one loaded at start, not the
                                            // one stored in paymentOptionMap.
                                            bundle.putString("product_id", productId);
                                            bundle.putString("PACKAGE_RATE", offerRate);
                                            bundle.putString("AddonPacks", "");
                                            bundle.putString("order_id", payTm.getString("ORDER_ID"));
                                            bundle.putSerializable("payment_parameter", hashMap);
                                            PaytmFragment paytmFragment = new PaytmFragment();
                                            paytmFragment.setArguments(bundle);
                                            this.currentFragment = paytmFragment;
                                            this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        }
                                        break;
                                    }
                                    case 3: {
                                        this.hideOptionFragment(this.selectedArrow);
                                        NetBankingFragment netBankingFragment = new NetBankingFragment();
                                        netBankingFragment.setArguments(bundle);
                                        this.currentFragment = netBankingFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                    // Cases 6, 12 and 7 share PaymentBranchFragment and differ
                                    // only in which bank list they pass as PaymentDetails.
                                    case 6: {
                                        this.hideOptionFragment(this.selectedArrow);
                                        bundle2.putString("PaymentDetails", paymentRedirectJson.getJSONObject("RTGSNEFTBANKS").toString());
                                        PaymentBranchFragment paymentBranchFragment = new PaymentBranchFragment();
                                        paymentBranchFragment.setArguments(bundle2);
                                        this.currentFragment = paymentBranchFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                    case 12: {
                                        this.hideOptionFragment(this.selectedArrow);
                                        bundle2.putString("PaymentDetails", paymentRedirectJson.getJSONObject("MONEYTRANSFERAED").toString());
                                        PaymentBranchFragment paymentBranchFragment = new PaymentBranchFragment();
                                        paymentBranchFragment.setArguments(bundle2);
                                        this.currentFragment = paymentBranchFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                    case 7: {
                                        this.hideOptionFragment(this.selectedArrow);
                                        bundle2.putString("PaymentDetails", paymentRedirectJson.getJSONObject("PAYATBANKBRANCHESBANKS").toString());
                                        PaymentBranchFragment paymentBranchFragment = new PaymentBranchFragment();
                                        paymentBranchFragment.setArguments(bundle2);
                                        this.currentFragment = paymentBranchFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                    case 14: {
                                        // EEFCACCOUNTSNRI is optional; without it the bank-details
                                        // fragment still opens, with only pay_option set.
                                        if (paymentRedirectJson.has("EEFCACCOUNTSNRI")) {
                                            bundle2.putString("PaymentDetails", paymentRedirectJson.getJSONObject("EEFCACCOUNTSNRI").toString());
                                        }
                                        this.hideOptionFragment(this.selectedArrow);
                                        BankDetailsFragment bankDetailsFragment = new BankDetailsFragment();
                                        bankDetailsFragment.setArguments(bundle2);
                                        this.currentFragment = bankDetailsFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                    // Like Paytm, RuPay shows its fragment without calling
                                    // hideOptionFragment first.
                                    case 11: {
                                        RupayPaymentFragment rupayPaymentFragment = new RupayPaymentFragment();
                                        rupayPaymentFragment.setArguments(bundle);
                                        this.currentFragment = rupayPaymentFragment;
                                        this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                                        break;
                                    }
                                }
                            } else {
                                this.hideOptionFragment(this.selectedArrow);
                                DoorstepPaymentFragment doorstepPaymentFragment = new DoorstepPaymentFragment();
                                doorstepPaymentFragment.setArguments(bundle);
                                this.currentFragment = doorstepPaymentFragment;
                                this.showOptionFragment(this.selectedLayoutId, this.selectedArrow);
                            }
                        }
                        break;
                    } catch (Exception ex) {
                        try {
                            ExceptionTrack.getInstance().TrackResponseCatch(ex, "" + reqCode, retroResponse);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + reqCode, retroResponse);
                        }
                    }
                    break;
                }


            }
        } catch (Exception e) {
            // Catches errors raised before the switch, such as a body that cannot be cast to
            // String.
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + reqCode, retroResponse);
        }
    }

    /**
     * Permission results are handed to PermissionsHelper with this activity; requestCode is not
     * passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsHelper.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Any touch or key stops a running offer countdown, hides its two texts and sets the header to
     * the fixed lim_offer text; nothing happens while offerTimer is null.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (this.offerTimer != null) {
            this.offerTimer.cancel();
            this.tvTimeRemain.setVisibility(View.GONE); //Timer Tv_Remain
            this.tvTimeFormat.setVisibility(View.GONE); //Timer Tv_Format
            this.tvHeaderOfferDesc.setText(this.getResources().getString(R.string.lim_offer));
        }
    }

    /**
     * Copies the selected package's description fields and the reply's TOTALDISPLAYAMOUNTPAID into
     * paymentOptionMap for the option fragments. Keys are put in order, so a missing field stops
     * the copy there and keeps the earlier ones. The exception is logged, not rethrown, so the
     * 2018 handler carries on.
     */
    public final void storePackageDetails(JSONObject selectedPackage, JSONObject packageRate) {
        try {
            JSONObject packageDetails = selectedPackage.getJSONObject("SELECTEDPACKAGEDESC");
            paymentOptionMap.put("NAME", packageDetails.getString("NAME"));
            paymentOptionMap.put("VALIDMONTHS", packageDetails.getString("VALIDMONTHS"));
            paymentOptionMap.put("VALIDDAYS", packageDetails.getString("VALIDDAYS"));
            paymentOptionMap.put("PHONECOUNT", packageDetails.getString("PHONECOUNT"));
            paymentOptionMap.put("SMSCOUNT", packageDetails.getString("SMSCOUNT"));
            paymentOptionMap.put("PROFILEHIGHLIGHTERDAYS", packageDetails.getString("PROFILEHIGHLIGHTERDAYS"));
            paymentOptionMap.put("RATE", packageDetails.getString("RATE"));
            // This PRODUCT_ID is what startUpiPayment and openRazorpayWebView later read from the
            // map.
            paymentOptionMap.put("PRODUCT_ID", packageDetails.getString("PRODUCT_ID"));
            paymentOptionMap.put("selected_CURRENCY", packageDetails.getString("CURRENCY"));
            paymentOptionMap.put("TOTAL_AMOUNT", packageRate.getString("TOTALDISPLAYAMOUNTPAID")
);
            // AddonPacks is always empty on this screen.
            paymentOptionMap.put("AddonPacks", "");
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }

    /**
     * Marks the row open (arrow at 90) and adds currentFragment into the container whose id is
     * layoutId, the row's detail frame. The transaction is on the back stack, so back can pop it.
     */
    public final void showOptionFragment(int layoutId, ImageView imageView) {
        try {
            // Rotation 90 is what the row tap handler reads as open.
            imageView.setRotation(90);
            this.fragmentManager = this.getSupportFragmentManager();
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
            this.fragmentTransaction.addToBackStack("");
            // replace swaps out whatever fragment already sits in that row frame, so
            // currentFragment must be set before this call.
            this.fragmentTransaction.replace(layoutId, this.currentFragment, null);
            this.fragmentTransaction.commit();
        } catch (Exception e2) {
            ExceptionTrack.getInstance().TrackLog(e2);
        }
    }
}
