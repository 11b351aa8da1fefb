/*
 * Shows the membership plans screen and handles leaving it. onCreate reads the launch extras,
 * shows either the plans view or a no-payment message depending on
 * CommonUtilities.isPaymentPageEnable(), and posts request 2015 or 20119 through Retrofit with
 * this activity as the ResultListener. onReceiveResult turns the 2015 reply into tab names, a
 * PaymentPackagesType and a plan list, then builds the PlansPagerAdapter, wires the tabs and offer
 * banner, and can jump straight to one product's payment screen. While the plans page is enabled,
 * onResume starts a repeating PaymentOffersTimerTask and onStop and onDestroy cancel it. Back
 * presses go through onBackPressed, which shows the exit dialog while the ExitPopupClicked
 * preference reads 0, and otherwise calls navigateBackOnExit.
 */
package com.brinora.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.PaymentMembershipPlans;
import com.brinora.data.model.PaymentPackagesType;
import com.brinora.helpers.CustomButton;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.gamooga.livechat.client.LiveChatActivity;
import com.google.android.material.tabs.TabLayout;
import com.palmatrimony.R;

import app.callback.RefineSearchDoshamParser;
import app.adapter.PlansPagerAdapter;
import app.api.ResultListener;
import app.payment.upi.PaymentOffersTimerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentOffersActivity extends BaseScreenActivity implements ResultListener, View.OnClickListener {

    /**
     * Set to this activity in onCreate before any request is sent; the listeners and callbacks
     * below rely on it being non-null.
     */
    public Context context;
    /**
     * True makes the next onResume schedule the timer with GAMOOGA_AUTO_OPEN_TIME; onCreate and
     * onStop set it back to true.
     */
    public boolean firstResume = true;
    /**
     * fromSource stays null unless a "from" value arrives through saved state or the intent, and
     * navigateBackOnExit treats null as a plain finish.
     */
    public String matriId = "", fromSource = null, activityName = "", previousModule = "";
    public String promoContent = "", oppMembersPhoto = "", viewFrom = "";
    public ViewPager mViewPager;
    public TabLayout mTabLayout;
    public PlansPagerAdapter pagerAdapter = null;
    public TextView mTimeout, tvAvailableOffer, tvMessage, mAbandonedHeaderTextView;
    public Timer timer = null;
    public TimerTask timerTask = null;
    /**
     * Built during field initialisation, before onCreate, from the base URL chosen by id 20049.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    /**
     * Every request this activity enqueues reports back here, to onReceiveResult or
     * onReceiveError.
     */
    public ResultListener listener = this;
    public ProgressBar mProgress;
    /**
     * Collects each Call that requestPaymentPlans, requestPaymentInfo and requestPaymentExit
     * enqueue.
     */
    public List<Call> retrofitCall = new ArrayList<>();
    public List<PaymentMembershipPlans> paymentMembershipPlans;
    /**
     * Tab key to open once plans load; the intent default is 1, and openPaymentForProduct may
     * overwrite it from a plan's TABINDEX before the pager selects a page.
     */
    public int paymentPack = 0;
    public View homeWithTabLayout, mTimeoutView, homeWithTabLayoutScroll;
    public LinearLayout llNoPayment;
    /**
     * The PAYMENTBANNERRESULT object from the 2015 reply; updateOfferBanner reads it, so it must
     * be set before that call.
     */
    public JSONObject pmtObj;
    /**
     * Maps tab keys to titles in the reply's key order, so tab position i corresponds to the i-th
     * key.
     */
    public LinkedHashMap<Integer, String> tabIndexName;
    /**
     * Created by gamoogaPaymentExit and dismissed either by its Not now button or by a successful
     * 20022 reply.
     */
    public Dialog exitPayment;
    public boolean isFromMenu = false;
    public PaymentPackagesType paymentPackagesType;
    /**
     * Passed as the last argument of callPaymentLeadAPI; onOptionsItemSelected switches it from
     * "2" to "1" before calling onBackPressed.
     */
    public String isFrom = "2";
    public String paymentProductid = "";
    public static ActionBar actionBar;
    public static boolean isPaymentPageActive;

    @Override
    @SuppressLint("DefaultLocale")
    public void onCreate(Bundle savedInstanceState) {
        // Any exception in the steps below is logged and skips the rest of onCreate, including
        // view binding and the first request.
        try {
            // A window feature has to be requested before setContentView is called further down.
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            super.onCreate(savedInstanceState);
            Bundle bundle = (Bundle) getIntent().getExtras();
            firstResume = true;
            // Calls finish() on LiveChatActivity.w when it is set, both here and on back and
            // destroy.
            if (LiveChatActivity.w != null) {
                LiveChatActivity.w.finish();
            }
            if (bundle != null) {
                activityName = bundle.getString("activity");
                promoContent = bundle.getString("promocontent");
                oppMembersPhoto = bundle.getString("oppMembersPhoto");
                viewFrom = bundle.getString("ViewFrom");
            }
            String PhoneNo = "";
            // On recreation only "from" is restored; onSaveInstanceState copies the intent extras,
            // so the key is present. PhoneNo then stays empty, so no second call is placed, and
            // paymentPack, isFromMenu and paymentProductid keep their field defaults.
            if (savedInstanceState != null) {
                fromSource = savedInstanceState.getString("from");
            } else {
                if (getIntent().getStringExtra("from") != null) {
                    fromSource = getIntent().getStringExtra("from");
                }
                PhoneNo = getIntent().getStringExtra("PhoneNo");
                // Defaults to tab key 1 when the extra is absent.
                paymentPack = getIntent().getIntExtra("paymentPack", 1);
                isFromMenu = getIntent().getBooleanExtra("isFromMenu", false);
                if (getIntent() != null && getIntent().getStringExtra("paymentproductid") != null) {
                    paymentProductid = getIntent().getStringExtra("paymentproductid");
                }
            }
            setContentView(R.layout.new_paymentpackage);
            CommonUtilities.getInstance().setTransition(PaymentOffersActivity.this, 0);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The title follows the same isPaymentPageEnable switch that later decides which
                // layout and request are used.
                if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                    actionBar.setTitle("Membership Packages");
                } else {
                    actionBar.setTitle("Thank You");
                }
            }
            // Kept so onBackPressed can restore Constants.trkModule after onResume overwrites it.
            previousModule = Constants.trkModule;
            context = PaymentOffersActivity.this;
            // Loads preference values into Constants before matriId and the gender and tracking
            // values are read.
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(context);
            CommonUtilities.getInstance().getSignalStrengthAndCarrier(context);
            matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "UserMatriId");

            // The promo header needs all three conditions: the page enabled, a
            // ContexualPromoBanner launch, and an ISDVM value other than "3" on
            // HomeScreenActivity.profileInfo.
            if (CommonUtilities.getInstance().isPaymentPageEnable() && (activityName != null && activityName
                    .equalsIgnoreCase("ContexualPromoBanner"))
                    && !HomeScreenActivity.profileInfo.COOKIEINFO.ISDVM.equalsIgnoreCase("3")) {
                showPromoBanner();
            }

            mViewPager = findViewById(R.id.pagerforpayment);
            mTabLayout = findViewById(R.id.paymentpagertabs);
            mTimeout = findViewById(R.id.connection_timeout);
            tvAvailableOffer = findViewById(R.id.tvAvailableOffer);
            mProgress = findViewById(R.id.loading);
            homeWithTabLayout = findViewById(R.id.home_with_tabs_layout);
            llNoPayment = findViewById(R.id.no_payment_content);
            tvMessage = findViewById(R.id.tv_message);
            homeWithTabLayoutScroll = findViewById(R.id.ll_home_with_tabs_layout);
            mTimeoutView = findViewById(R.id.connection_timeout_id);
            mAbandonedHeaderTextView = findViewById(R.id.tvAbondonHeader);
            // Tapping the timeout view retries the plans request through onClick.
            mTimeoutView.setOnClickListener(this);

            if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                mProgress.setVisibility(View.VISIBLE);
                llNoPayment.setVisibility(View.GONE);
                homeWithTabLayout.setVisibility(View.VISIBLE);
                // Reflects the stored flag from before this visit's onResume, which sets it to 1
                // again.
                if (SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned").equalsIgnoreCase("1")) {
                    mAbandonedHeaderTextView.setVisibility(View.VISIBLE);
                } else {
                    mAbandonedHeaderTextView.setVisibility(View.GONE);
                }
            } else {
                llNoPayment.setVisibility(View.VISIBLE);
                homeWithTabLayout.setVisibility(View.GONE);
            }
            // Cleared so the lead call on back reports an empty product unless
            // openPaymentForProduct sets one.
            Constants.PAY_PRODUCT_ID = "";
            // When offline no request is sent; only the network dialog is shown.
            if (CommonUtilities.getInstance().isNetAvailable(PaymentOffersActivity.this)) {
                if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                    requestPaymentPlans();
                } else {
                    // String.format fills the no-payment message with Constants.APP_NAME before
                    // the info request goes out.
                    tvMessage.setText(String.format(getResources().getString(R.string.muslim_payment), Constants.APP_NAME));
                    requestPaymentInfo();
                }
            } else {
                CommonUtilities.getInstance().showNetworkErrorDialog(PaymentOffersActivity.this);
            }

            // A phone number passed in the launch intent triggers the call intent right after the
            // screen is set up.
            if (PhoneNo != null && PhoneNo.length() != 0) {
                CommonUtilities.getInstance().callPhoneIntent(context, PhoneNo);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Restores the tracking module saved in onCreate so the screen that resumes next sees
            // the earlier value.
            Constants.trkReferrer = getResources().getString(R.string.trkpayment);
            Constants.trkModule = previousModule;
            // Reports a lead with the current PAY_PRODUCT_ID and isFrom, "1" from the toolbar or
            // "2" from the system back key.
            CommonServiceCodes.getInstance().callPaymentLeadAPI("1", Constants.PAY_PRODUCT_ID, "", isFrom);
            if (LiveChatActivity.w != null) {
                LiveChatActivity.w.finish();
            }

            // Reset on each back press; onResume sets it to 1 again if the screen stays or comes
            // back.
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
            // The exit dialog appears only while the page is enabled and ExitPopupClicked reads
            // "0"; either dialog button stores "1", so later back presses go straight to
            // navigateBackOnExit.
            if (CommonUtilities.getInstance().isPaymentPageEnable() && SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "ExitPopupClicked").equalsIgnoreCase("0")) {
                gamoogaPaymentExit();
            } else {
                navigateBackOnExit();
            }

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void requestPaymentPlans() {
        try {
            // Builds a 20-value positional list; getRetroFitParameters maps it by position for
            // request 2015, so the order and count must not change.
            ArrayList<String> params = new ArrayList<>();
            params.add(matriId);
            params.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"));
            params.add("true");
            params.add("0");
            params.add("");

            params.add("4");
            params.add("0");
            params.add("0");
            params.add("");

            // trkReferrer is set to Home before the tracking strings are added to the request.
            Constants.trkReferrer = getResources().getString(R.string.Home);
            params.add(getResources().getString(R.string.Menu));
            params.add(getResources().getString(R.string.MembershipPackages));
            params.add(getResources().getString(R.string.Visit));
            params.add("Menu - UpgradeNow");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            params.add("");
            Call<String> retrofitCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2015),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 2015));
            this.retrofitCall.add(retrofitCall);
            // The reply arrives in onReceiveResult or onReceiveError with reqType 2015.
            RetrofitConnect.getInstance().AddToEnqueue(retrofitCall, listener, 2015);

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void requestPaymentInfo() {
        try {
            // Sends only the member id and country code; the reply reaches case 20119, which does
            // nothing beyond the finally block's cancelProgressDialog.
            ArrayList<String> params = new ArrayList<>();
            params.add(matriId);
            params.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"));
            Call<String> retrofitCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20119),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20119));
            this.retrofitCall.add(retrofitCall);
            RetrofitConnect.getInstance().AddToEnqueue(retrofitCall, listener, 20119);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // super.onDestroy runs first; the cleanup below still runs inside the same try.
            super.onDestroy();
            if (tvAvailableOffer != null) {
                tvAvailableOffer = null;
            }
            // The timer exists only when the plans page is enabled, mirroring the check in
            // onResume.
            if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                isPaymentPageActive = false;
                cancelTimer();
            }
            if (LiveChatActivity.w != null) {
                LiveChatActivity.w.finish();
            }

            // Clears the abandoned flag so the next visit's onCreate hides the abandoned header.
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies every launch extra into the saved state so onCreate can read "from" back after
        // recreation.
        Bundle bundle = (Bundle) getIntent().getExtras();
        if (bundle != null) {
            outState.putAll((Bundle) bundle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, is handled as a back press tagged
        // "1".
        isFrom = "1";
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shifts the previous module into the referrer slot before marking this screen as the
        // current module.
        Constants.trkReferrer = Constants.trkModule;
        Constants.trkModule = getResources().getString(R.string.trkpayment);
        // A random UUID has 32 hex digits once its dashes are removed; the first 10 become the
        // tracking id for this resume.
        Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        if(CommonUtilities.getInstance().isPaymentPageEnable()) {
            try {
                // Cancels any earlier timer first so only one PaymentOffersTimerTask runs at a
                // time.
                cancelTimer();
                timer = new Timer();
                timerTask = new PaymentOffersTimerTask(PaymentOffersActivity.this);
                // After onCreate or onStop the delay and period are GAMOOGA_AUTO_OPEN_TIME. A
                // resume without an onStop in between, such as after a dialog-only pause, uses
                // GAMOOGA_SECONDARY_TIME.
                if (firstResume) {
                    firstResume = false;
                    timer.scheduleAtFixedRate(timerTask,
                            Constants.GAMOOGA_AUTO_OPEN_TIME, Constants.GAMOOGA_AUTO_OPEN_TIME);
                } else if (!firstResume) {
                    timer.scheduleAtFixedRate(timerTask, Constants.GAMOOGA_SECONDARY_TIME,
                            Constants.GAMOOGA_SECONDARY_TIME);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }
        // Saves the key when it does not exist yet and updates it otherwise; either way
        // PaymentAbadoned ends up as "1" while the screen is shown.
        if (!getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).contains("PaymentAbadoned")) {
            SharedPreferenceData.getInstance().SaveDataInSharedPreferences(getApplicationContext(), new String[]{"PaymentAbadoned"}, new String[]{"1"});
        } else {
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "1");
        }
    }

    public final void navigateBackOnExit() {
        try {
            // Checks run in order and the first match wins; viewFrom CV or VC always simply
            // finishes, whatever activityName or fromSource hold.
            if (viewFrom != null && (viewFrom.equalsIgnoreCase("CV") || viewFrom.equalsIgnoreCase("VC"))) {
                finish();
            } else if ((activityName != null && (activityName.equalsIgnoreCase("registration") || activityName.equalsIgnoreCase("list_banner") || activityName.equalsIgnoreCase(
                    "homepaymentbanner"))) || (RegistrationPayementActivity.paymentFlag)) {
                Intent homeIntent = new Intent(PaymentOffersActivity.this, HomeScreenActivity.class);
                startActivity(homeIntent);
                finish();
                RegistrationPayementActivity.paymentFlag = false;
            } else if (activityName != null && (activityName.equalsIgnoreCase("gallery") || activityName.equalsIgnoreCase("RmAssistedPopup"))) {
                finish();
            } else if (fromSource == null) {
                finish();
                CommonUtilities.getInstance().setTransition(PaymentOffersActivity.this, 1);
            } else if (fromSource.equalsIgnoreCase("frompush")) {
                Intent intent = new Intent(PaymentOffersActivity.this, HomeScreenActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the whole task, this activity included,
                // so no finish() call is needed here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else if (fromSource.equalsIgnoreCase("frominapp")) {
                finish();
                CommonUtilities.getInstance().setTransition(PaymentOffersActivity.this, 1);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void showPromoBanner() {
        try {
            LinearLayout profile = findViewById(R.id.contheaderbanner);
            ImageView profile_image = findViewById(R.id.ivContProfileimage);
            TextView mGenuine = findViewById(R.id.tvPremium);

            profile.setVisibility(View.VISIBLE);
            // A period is appended to the passed promo text.
            mGenuine.setText(promoContent + ".");
            // Gender "1" selects the female placeholder drawable; any other value selects the male
            // one.
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                CommonUtilities.getInstance().loadGlideImage(context, oppMembersPhoto, profile_image, -1, R.drawable.add_photo_female, 1, false, true);
            } else {
                CommonUtilities.getInstance().loadGlideImage(context, oppMembersPhoto, profile_image, -1, R.drawable.add_photo_male, 1, false, true);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onReceiveResult(int reqType, Response responseObj) {
        try {
            // Refreshes the shared network flag on every reply before parsing.
            Constants.isNetAvailable = CommonUtilities.getInstance().isNetAvailable(getApplicationContext());
            String response = (String) responseObj.body();
            JSONObject resultObj = null;
            // A null body becomes an empty JSONObject; for 2015 the response null check then leads
            // to the timeout view, and for 20022 the missing PAYMENTTRACK key throws a
            // JSONException that is caught below.
            resultObj = response != null ? new JSONObject(response) : new JSONObject();

            switch (reqType) {
                case 2015:
                    if (response != null && resultObj.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                        RefineSearchDoshamParser refineSearchDoshamParser = new RefineSearchDoshamParser(this);
                        LinearLayout llPaymentActivationBanner = findViewById(R.id.llPaymentActivationBanner);
                        // The activation banner is shown only for paymentPack 5 when the screen
                        // was not opened from the menu.
                        if(paymentPack == 5 && !isFromMenu) {
                            llPaymentActivationBanner.setVisibility(View.VISIBLE);
                        } else {
                            llPaymentActivationBanner.setVisibility(View.GONE);
                        }
                        if (resultObj.has("GAMOOGATAG")) {
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(),
                                    Constants.GAMOOGATAG, resultObj.getString("GAMOOGATAG"));
                        }
                        // The assistance number is filled only while it is still empty, so the
                        // first successful reply's value is kept.
                        if(Constants.payment_assistance_no.equalsIgnoreCase("")) {
                            Constants.payment_assistance_no = resultObj.getString("PAYMENTASSISTANCE");
                        }
                        pmtObj = resultObj.getJSONObject("PAYMENTBANNERRESULT");
                        // The four domain fields are optional in the reply and become null when
                        // absent; the fifth argument is always "0".
                        paymentPackagesType = new PaymentPackagesType(resultObj.getString("CURRENCY"),
                                resultObj.getString("PAYMENTASSISTANCE"), resultObj.getString("SERVICETAXTEXT"),
                                resultObj.getString("SERVICETAX"), "0",
                                pmtObj.getJSONObject("PAYMENTBANNER").getString("OFFERDESCRIPTION"),
                                resultObj.has("TWINCBSDOMAIN") ? resultObj.getString("TWINCBSDOMAIN") : null,
                                resultObj.has("TWINBMDOMAIN") ? resultObj.getString("TWINBMDOMAIN") : null,
                                resultObj.has("COMBOCBSDOMAIN") ? resultObj.getString("COMBOCBSDOMAIN") : null,
                                resultObj.has("COMBOCBSCOPIEDDOMAIN") ? resultObj.getJSONObject(
                                        "COMBOCBSCOPIEDDOMAIN") : null);

                        tabIndexName = new LinkedHashMap<>();
                        // Each key is parsed with Integer.parseInt; a non-numeric key throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        Iterator<?> tabKeys = resultObj.getJSONObject("TABINDEXNAME").keys();
                        while (tabKeys.hasNext()) {
                            String key = (String) tabKeys.next();
                            Object tabName = resultObj.getJSONObject("TABINDEXNAME").get(key);
                            tabIndexName.put(Integer.parseInt(key), tabName + "");
                        }

                        // The banner starts on the first tab's key; with keys 1, 4, 6 it uses slot
                        // 1 and shows the offer text.
                        updateOfferBanner(Integer.parseInt(tabIndexName.keySet().toArray()[0] + ""));
                        paymentMembershipPlans = (ArrayList<PaymentMembershipPlans>) refineSearchDoshamParser
                                .parseResponse(2015, resultObj);
                        pagerAdapter = new PlansPagerAdapter(getSupportFragmentManager(), paymentMembershipPlans,
                                tabIndexName, paymentPackagesType);

                        // setupWithViewPager builds the tabs from the adapter, and the extra page
                        // listener keeps the tab strip in step with swipes.
                        mViewPager.setAdapter(pagerAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
                        Constants.PAY_PRODUCT_FLAG = true;
                        CommonUtilities.getInstance().setTabLayoutFill(getApplicationContext(), mTabLayout);

                        // Selecting a tab moves the pager, updates the banner for that position's
                        // key and sends a TabSwipe track call; with keys 1, 4, 6, position 1 gives
                        // slot 4, which hides the offer text.
                        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                mViewPager.setCurrentItem(tab.getPosition());
                                updateOfferBanner(Integer.parseInt(tabIndexName.keySet().toArray()[tab.getPosition()] + ""));
                                CommonServiceCodes.getInstance().callPaymentTrackAPI(Constants.trkReferrer, "MembershipPackages", tab.getText().toString(),
                                        "TabSwipe", "", "", "", "");
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) { }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) { }
                        });

                        // Runs before the page selection below, so a template-2 product can change
                        // paymentPack first.
                        if (!paymentProductid.isEmpty()) {
                            openPaymentForProduct(resultObj.getString("CURRENCY"), paymentProductid);
                        }

                        mTimeout.setVisibility(View.GONE);
                        mTimeoutView.setVisibility(View.GONE);
                        homeWithTabLayout.setVisibility(View.VISIBLE);
                        homeWithTabLayoutScroll.setVisibility(View.VISIBLE);
                        mProgress.setVisibility(View.GONE);
                        if ((activityName != null && (activityName.equalsIgnoreCase("RmAssistedPopup")
                                        || activityName.equalsIgnoreCase("RmAssistedPromo")))) {
                            // RM assisted launches aim at tab key 4; if no key 4 exists, indexOf
                            // gives -1, which ViewPager clamps to the first page.
                            mViewPager.setCurrentItem(new ArrayList(tabIndexName.keySet()).indexOf(4));
                        } else {
                            // The key is turned into a position; with keys 1, 2, 5 and paymentPack
                            // 5 the pager opens index 2.
                            mViewPager.setCurrentItem(
                                    new ArrayList(tabIndexName.keySet()).indexOf(paymentPack)
                            );
                        }
                    } else {
                        // Online, the failure is shown as a plain timeout; offline, a toast and
                        // the tap-to-retry text are shown instead.
                        if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                            mTimeout.setText(context.getResources().getString(R.string.connection_timeout));
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.connection_timeout_tap), Toast.LENGTH_SHORT)
                                    .show();
                            mTimeout.setText(context.getResources().getString(R.string.connection_timeout_tap));
                        }
                        mProgress.setVisibility(View.GONE);
                        homeWithTabLayout.setVisibility(View.GONE);
                        homeWithTabLayoutScroll.setVisibility(View.GONE);
                        mTimeout.setVisibility(View.VISIBLE);
                        mTimeoutView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 20119:
                    break;
                case 20022:
                    // Only a 200 code closes the exit dialog, navigates away and shows the toast;
                    // any other code leaves the dialog open.
                    if (resultObj.getJSONObject("PAYMENTTRACK").getString("RESPONSECODE").equalsIgnoreCase("200")) {
                        exitPayment.dismiss();
                        navigateBackOnExit();
                        CommonUtilities.getInstance()
                                .displayToastMessage(getResources().getString(R.string.payment_exit_request), context);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // JSON parse failures are reported together with the request type and the raw
            // response.
            ExceptionTrack.getInstance().TrackResponseCatch(e, reqType + "", responseObj);
        } finally {
            // Runs for every request type, which is what dismisses the progress dialog opened by
            // requestPaymentExit.
            CommonUtilities.getInstance().cancelProgressDialog(this);
        }
    }

    @Override
    public void onReceiveError(int reqType, String error) {
        // Only a failed 2015 request changes the screen; other failures just close the progress
        // dialog.
        CommonUtilities.getInstance().cancelProgressDialog(PaymentOffersActivity.this);
        if (reqType == 2015) {
            mTimeout.setText(context.getResources().getString(R.string.connection_timeout));
            mProgress.setVisibility(View.GONE);
            mTimeout.setVisibility(View.VISIBLE);
            mTimeoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(CommonUtilities.getInstance().isPaymentPageEnable()) {
            // Resetting firstResume here makes the next onResume use the initial auto-open
            // interval again.
            firstResume = true;
            cancelTimer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connection_timeout_id:
                // Retries the plans request only when a network is available.
                if (CommonUtilities.getInstance().isNetAvailable(PaymentOffersActivity.this)) {
                    requestPaymentPlans();
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(PaymentOffersActivity.this);
                }
                break;
            default:
                break;
        }
    }

    public final void openPaymentForProduct(String currency, String productid) {
        try {
            // Scans for the first plan whose PRODUCT_ID matches without regard to case; when
            // nothing matches, nothing happens.
            for(int i = 0; i < paymentMembershipPlans.size(); i++) {
                if(paymentMembershipPlans.get(i).getPRODUCT_ID().equalsIgnoreCase(productid)) {
                    // Plans whose template is not "2" go straight to PaymentCardsActivity with
                    // their fields in a HashMap extra.
                    if(!paymentMembershipPlans
                            .get(i).getTEMPLATE().equalsIgnoreCase("2")) {
                        HashMap<String, String> plans = new HashMap<String, String>();
                        Bundle mBundle = new Bundle();
                        // Marks the payment-fragment flag and, below, records PAY_PRODUCT_ID so a
                        // later back press reports this product in the lead call.
                        Constants.flagPaymentFragment = 1;
                        plans.put("NAME", paymentMembershipPlans
                                .get(i).getNAME());
                        plans.put("VALIDMONTHS", paymentMembershipPlans
                                .get(i).getVALIDMONTHS());
                        plans.put("VALIDDAYS", paymentMembershipPlans
                                .get(i).getVALIDDAYS());
                        plans.put("OFFERAVAILABLE", paymentMembershipPlans
                                .get(i).getOFFERAVAILABLE());
                        plans.put("PHONECOUNT", paymentMembershipPlans
                                .get(i).getPHONECOUNT());
                        plans.put("SMSCOUNT", paymentMembershipPlans
                                .get(i).getSMSCOUNT());
                        plans.put("RATE", paymentMembershipPlans
                                .get(i).getRATE());
                        plans.put("OFFERRATE", paymentMembershipPlans
                                .get(i).getOFFERRATE());
                        plans.put("PRODUCTID", paymentMembershipPlans
                                .get(i).getPRODUCT_ID());
                        // The combo shadow id is always sent empty for this direct route.
                        plans.put("CbsComboShadowId", "");
                        mBundle.putSerializable("HashMap", plans);
                        mBundle.putSerializable("currency", currency);
                        Constants.PAY_PRODUCT_ID = paymentMembershipPlans
                                .get(i).getPRODUCT_ID();
                        context.startActivity(new Intent(context, PaymentCardsActivity.class)
                                .putExtra("payBundle", mBundle));
                    } else {
                        // Template "2" plans are not opened; their TABINDEX only replaces
                        // paymentPack, which onReceiveResult then uses to pick the page.
                        if(paymentMembershipPlans.get(i).getTABINDEX() != null
                                && !paymentMembershipPlans.get(i).getTABINDEX().isEmpty()
                        ) {
                            paymentPack = Integer.parseInt(
                                    paymentMembershipPlans
                                    .get(i).getTABINDEX());
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void gamoogaPaymentExit() {
        try {
            // The dialog is kept in exitPayment so the 20022 reply handler can dismiss it.
            exitPayment = new Dialog(context);
            CommonUtilities.getInstance()
                    .showCommonDialogView(context, R.layout.payment_exit_popup, exitPayment, false);
            CustomButton mBtnNotNow = exitPayment.findViewById(R.id.btnPayNotnow);
            CustomButton mBtnGetHelp = exitPayment.findViewById(R.id.btnPayGetHelp);
            mBtnNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                            context.getResources().getString(R.string.category_PaymentExitPopup),
                            context.getResources().getString(R.string.action_click),
                            context.getResources().getString(R.string.label_not_now), 1L);
                    // Not now stores ExitPopupClicked as "1" so later back presses skip the
                    // dialog, then navigates away at once.
                    exitPayment.dismiss();
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "ExitPopupClicked", "1");
                    navigateBackOnExit();
                }
            });
            mBtnGetHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Get help leaves the dialog open; it closes when a 200 reply to request 20022
                    // arrives. Offline, only a toast is shown and ExitPopupClicked is left
                    // unchanged.
                    if (CommonUtilities.getInstance().isNetAvailable(context)) {
                        requestPaymentExit();
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                context.getResources().getString(R.string.category_PaymentExitPopup),
                                context.getResources().getString(R.string.action_click),
                                context.getResources().getString(R.string.label_expert_help), 1L);
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "ExitPopupClicked", "1");
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                    }

                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public void requestPaymentExit() {
        try {
            // The progress dialog opened here is closed by the finally block of onReceiveResult or
            // by onReceiveError.
            CommonUtilities.getInstance().showProgressDialog(PaymentOffersActivity.this, getResources().getString(R.string.loading_msg));
            ArrayList<String> params = new ArrayList<>();
            params.add(matriId);
            Call<String> retrofitCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20022),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20022));
            this.retrofitCall.add(retrofitCall);
            RetrofitConnect.getInstance().AddToEnqueue(retrofitCall, listener, 20022);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void updateOfferBanner(int slotId) {
        try {
            // The offer text is shown only when OFFERDESCRIPTION is non-empty and the slot is not
            // 4 or 6; slot 2 with a description shows it, while slot 6 hides it. If pmtObj is
            // still null, the exception is logged.
            if (pmtObj.getJSONObject("PAYMENTBANNER").getString("OFFERDESCRIPTION").length() > 0 &&
                    slotId != 4 && slotId != 6) {
                tvAvailableOffer.setVisibility(View.VISIBLE);
                tvAvailableOffer.setText(
                        pmtObj.getJSONObject("PAYMENTBANNER").getString("OFFERDESCRIPTION")
                );
            } else {
                tvAvailableOffer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    // Stops the auto-open timer and its pending task, if any.
    public final void cancelTimer() {
        try {
            if (timer != null) {
                // A cancelled Timer cannot schedule again, so the field is dropped and onResume
                // creates a new one; purge removes the cancelled tasks from its queue.
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timerTask != null) {
                // The task is cancelled on its own as well, so a run already scheduled does not
                // fire.
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
