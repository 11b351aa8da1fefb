/*
 * Shows the membership upgrade screen: it requests the plan catalogue with request code 2015,
 * splits the parsed plans into tab lists by their TABINDEX value, and lets the member pick a tab,
 * a plan and, for TEMPLATE "2" plans, a combo domain before handing the choice to
 * Payment_Cards_new in a Bundle. The response handler drives setup in a fixed order:
 * parseTabIndexNames builds the tab adapter and offer maps, populatePlans fills the lists and the
 * plan adapter, then a landing tab is chosen and a product id from the intent may skip straight to
 * payment. Tab and plan choices come back through onItemSelected and showPlanDetails, which
 * rewrite the benefit, note, offer and countdown views from the shared selectedPlan, hindiOfferMap
 * and tabIndexNames. Lifecycle methods run a repeating poll timer, a delayed segment runnable and
 * a stored PaymentAbadoned flag, and the back path either shows an exit popup or routes away
 * according to the launch source.
 */
package com.brinora.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.PaymentMembershipPlans;
import com.brinora.data.model.PaymentPackagesType;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomRadioButton;
import com.brinora.helpers.RecursiveRadioGroup;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.payment.Payment_Cards_new;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.gamooga.livechat.client.LiveChatActivity;
import com.palmatrimony.R;

import app.callback.RefineSearchDoshamParser;
import app.common.callback.FontLoader;
import app.payment.upi.PaymentOffersNewTimerTask;
import app.adapter.PlanAdapter;
import app.api.ErrorListener;
import app.api.PlanSelectionListener;
import app.api.ResultListener;
import app.payment.ui.PaymentBenefitsAdapter;
import app.payment.ui.PaymentTabAdapter;
import app.livechat.ui.LiveChatManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own network result and error listener, click listener and plan selection listener,
 * so responses, taps and adapter callbacks all land in methods of this one instance; most of the
 * state they share lives in the public fields near the end of the class.
 */
public class PaymentOffersActivityNew extends BaseScreenActivity implements ResultListener, View.OnClickListener, PlanSelectionListener, ErrorListener {

    /**
     * Tells onResume which schedule to use for the poll timer: true makes the next onResume use
     * GAMOOGA_AUTO_OPEN_TIME and clears the flag, false uses GAMOOGA_SECONDARY_TIME. onStop sets
     * it back to true when the payment page is enabled, so every return from the stopped state
     * starts with the first-launch schedule again.
     */
    public boolean firstLaunch = true;

    @Override
    @SuppressLint("DefaultLocale")
    public void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so an exception anywhere here is only logged and leaves
        // the screen partly built.
        try {
            // The window feature has to be requested before super.onCreate and setContentView,
            // because Android refuses requestFeature once content has been added to the window.
            this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            super.onCreate(savedInstanceState);
            Bundle extras = getIntent().getExtras();
            firstLaunch = true;
            // Closes a chat screen still held in the static LiveChatActivity.w before this screen
            // shows; onDestroy and onBackPressed close it the same way.
            if (LiveChatActivity.w != null) {
                LiveChatActivity.w.finish();
            }
            // These extras feed the header banner and the routing in finishOrRedirect.
            // Bundle.getString with a default returns "" for a missing or null oppMembersPhoto, so
            // the webapps check below can call equals on it.
            if (extras != null) {
                activitySource = extras.getString("activity");
                promoContent = extras.getString("promocontent");
                oppPhotoUrl = extras.getString("oppMembersPhoto", "");
                viewFrom = extras.getString("ViewFrom");
            }
            String phoneNo = "";
            // On recreation, phoneNo stays empty so the call intent below is not started again.
            // The product id is read only on a fresh launch. The prime value is also read back on recreation.
            if (savedInstanceState != null) {
                fromSource = savedInstanceState.getString("from");
                phoneNo = "";
                if (savedInstanceState.getString("primevalue") != null && !savedInstanceState.getString("primevalue").isEmpty()) {
                    primeValue = savedInstanceState.getString("primevalue");
                }
            } else {
                if (getIntent().getStringExtra("from") != null) {
                    fromSource = getIntent().getStringExtra("from");
                }
                phoneNo = getIntent().getStringExtra("PhoneNo");
                int currentTab = getIntent().getIntExtra("paymentPack", 1);
                boolean launchTab = getIntent().getBooleanExtra("isFromMenu", false);
                // A paymentproductid extra later makes the response handler open that plan's
                // payment page directly, or select the plan's tab when it cannot be opened
                // directly.
                if (getIntent() != null && getIntent().getStringExtra("paymentproductid") != null) {
                    productIdFromIntent = getIntent().getStringExtra("paymentproductid");
                }
                if (getIntent() != null && getIntent().getStringExtra("primevalue") != null && !getIntent().getStringExtra("primevalue").isEmpty()) {
                    primeValue = getIntent().getStringExtra("primevalue");
                }
            }
            // Publishes the prime flag in Constants so code outside this activity sees the same
            // value; "0" is the field default when neither the intent nor the saved state supplies
            // one.
            Constants.primevalue = primeValue;
            setContentView(R.layout.activity_payementoffer_new);
            CommonUtilities.getInstance().setTransition(this, 0);
            Toolbar toolbar = findViewById(R.id.toolbar);
            // Remembers the tracking module in force before onResume overwrites
            // Constants.trkModule with the payment module, so onBackPressed can put it back.
            trackingModule = Constants.trkModule;
            context = this;
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this);
            CommonUtilities.getInstance().getSignalStrengthAndCarrier(this);
            matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId");
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
            // Promo banner entries, and webapps entries that came with a photo URL, replace the
            // toolbar title with the profile header bar; every other entry shows the upgrade title
            // instead.
            if ((activitySource != null) && (activitySource.equalsIgnoreCase("ContexualPromoBanner"))) {
                toolbarTitle.setVisibility(View.GONE);
                toolbar.setContentInsetStartWithNavigation(0);
                loadHeaderBanner();

            }
            else if ((activitySource != null) && (activitySource.equalsIgnoreCase("webapps"))&& !oppPhotoUrl.equals("")) {
                toolbarTitle.setVisibility(View.GONE);
                toolbar.setContentInsetStartWithNavigation(0);
                loadHeaderBanner();
            } else {
                supportActionBar.setTitle(R.string.toolbar_upgrade);
            }
            // Runs only after setContentView and the toolbar setup, because onCreateMethod looks
            // up views and may start the plan request at once.
            onCreateMethod();

            // A non-empty PhoneNo extra places a call through the shared helper after the screen
            // is built; a null or empty value skips it.
            if (phoneNo != null && phoneNo.length() != 0)
                CommonUtilities.getInstance().callPhoneIntent(context, phoneNo);
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    /**
     * Binds the views, wires the click listener, clears the stored product id and, when the
     * network is up, shows the spinner and starts the plan request whose reply arrives in
     * onReceiveResult with code 2015. Without network only the error dialog appears and no request
     * is sent.
     */
    protected void onCreateMethod() {


        trackingModule = Constants.trkModule;
        context = this;
        // The tab adapter receives this reference as its error callback in parseTabIndexNames, so
        // it has to be set before the plan response is handled.
        communicationCallback = this;
        CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this);
        CommonUtilities.getInstance().getSignalStrengthAndCarrier(this);
        matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId");
        firstPlanText = findViewById(R.id.txtFirstPlan);
        secondPlanText = findViewById(R.id.txtSecondPlan);
        thirdPlanText = findViewById(R.id.txtThirdPlan);

        planRecyclerView = findViewById(R.id.rvSelectPlan);
        tabHeaderRecycler = findViewById(R.id.rvtabheader);
        benefitsRecycler = findViewById(R.id.rvbenefits);
        AppCompatTextView firstBenefitText = findViewById(R.id.txtFirstBenefit);
        AppCompatTextView secondBenefitText = findViewById(R.id.txtSecondBenefit);
        AppCompatTextView thirdBenefitText = findViewById(R.id.txtThirdBenefit);
        AppCompatTextView fourthBenefitText = findViewById(R.id.txtFourthBenefit);
        benefitsTitle = findViewById(R.id.txtBenefits);
        footerView = findViewById(R.id.footerview);

        helpText = findViewById(R.id.txtHelp);
        notesText = findViewById(R.id.txtNotes);
        firstPlanLayout = findViewById(R.id.layoutFirstPlan);
        secondPlanLayout = findViewById(R.id.layoutSecondPlan);
        thirdPlanLayout = findViewById(R.id.layoutThirdPlan);
        firstOfferText = findViewById(R.id.txtOfferOne);
        secondOfferText = findViewById(R.id.txtOfferTwo);
        thirdOfferText = findViewById(R.id.txtOfferThree);
        upgradeText = findViewById(R.id.txtUpgrade);
        benefitsDescription = findViewById(R.id.txtBenefitsDescription);
        domainGroup = findViewById(R.id.grpSelectMatriID);
        TextView selectPlanText = findViewById(R.id.txtSelectMatriId);
        offerContentText = findViewById(R.id.txtoffercontent);
        hindiOfferText = findViewById(R.id.tv_hindi_offer_content);
        hindiOfferImage = findViewById(R.id.iv_hindi_offer);
        contentBelowTabText = findViewById(R.id.txtcontentbelowtab);
        planTypeLabel = findViewById(R.id.txtSelectPlanType);
        comboRadioGroup = findViewById(R.id.rgComboDomain);
        offerTimerText = findViewById(R.id.txtoffertimer);
        offerTimerLabel = findViewById(R.id.txtoffertimercontent);
        // The three tab lists start empty here and populatePlans only appends to them, so they are
        // filled from a single successful response per screen.
        firstPlanList = new ArrayList<>();
        secondPlanList = new ArrayList<>();
        thirdPlanList = new ArrayList<>();

        connectionTimeoutText = findViewById(R.id.connection_timeout);
        loadingProgress = findViewById(R.id.loading);
        timeoutView = findViewById(R.id.connection_timeout_id);
        activateButton = findViewById(R.id.btnActivate);
        otherPackageText = findViewById(R.id.txtotherpackage);
        mainScroll = findViewById(R.id.svMainView);
        LinearLayout emptyView = findViewById(R.id.no_payment_content);
        TextView listEmptyTextView = findViewById(R.id.tv_message);

        // One shared onClick handles the retry view, the three tab layouts, the activate button
        // and the other-package link by switching on the view id.
        timeoutView.setOnClickListener(this);
        firstPlanLayout.setOnClickListener(this);
        secondPlanLayout.setOnClickListener(this);
        thirdPlanLayout.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        otherPackageText.setOnClickListener(this);
        // Cleared on each build so onBackPressed reports an empty product to the lead API unless
        // the member went on to payment from this screen, which sets it again.
        Constants.PAY_PRODUCT_ID = "";
        // The help text, the poll timer, the exit popup and part of the destroy cleanup all depend
        // on isPaymentPageEnable.
        if (!CommonUtilities.getInstance().isPaymentPageEnable())
            helpText.setVisibility(View.GONE);

        if (CommonUtilities.getInstance().isNetAvailable(this)) {
            loadingProgress.setVisibility(View.VISIBLE);
            fetchPaymentPlans();
        } else {
            CommonUtilities.getInstance().showNetworkErrorDialog(this);
        }


    }

    /**
     * Shows the profile info bar with promoContent followed by a full stop and loads oppPhotoUrl
     * into its image; the placeholder drawable is the female one when USER_GENDER is "1" and the
     * male one otherwise. Any failure, such as a missing view, is only logged.
     */
    public final void loadHeaderBanner() {
        try {
            RelativeLayout souceLayout = findViewById(R.id.rlProfileInfoBar);
            ImageView mImage = findViewById(R.id.iv_image);
            TextView mTitle = findViewById(R.id.toolbar_tit);
            souceLayout.setVisibility(View.VISIBLE);
            mTitle.setText(promoContent+".");
            if(Constants.USER_GENDER.equalsIgnoreCase("1")) {
                CommonUtilities.getInstance().loadGlideImage(context, oppPhotoUrl, mImage,
                        -1, R.drawable.add_photo_female, 1,
                        false, true);
            }else {
                CommonUtilities.getInstance().loadGlideImage(context, oppPhotoUrl, mImage,
                        -1, R.drawable.add_photo_male, 1,
                        false, true);
            }
        }catch (Exception ex){
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets tracking: the previous module becomes the referrer, the payment
        // module becomes current, and a fresh ten-character id is cut from a UUID with its dashes
        // removed, that is the first ten of its 32 hex digits.
        Constants.trkReferrer = Constants.trkModule;
        Constants.trkModule = getResources().getString(R.string.trkpayment);
        Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        if (CommonUtilities.getInstance().isPaymentPageEnable()) {
            try {
                // Old timers are stopped first so repeated resumes do not leave two poll tasks
                // running for the same activity.
                stopTimers();
                pollTimer = new Timer();
                // The task is built around this activity; in both branches its first delay equals
                // its period, so it repeats every GAMOOGA_AUTO_OPEN_TIME or every
                // GAMOOGA_SECONDARY_TIME milliseconds.
                pollTask = new PaymentOffersNewTimerTask(this);
                if (this.firstLaunch) {
                    this.firstLaunch = false;
                    pollTimer.scheduleAtFixedRate(pollTask, Constants.GAMOOGA_AUTO_OPEN_TIME, Constants.GAMOOGA_AUTO_OPEN_TIME);
                } else if (!this.firstLaunch) {
                    pollTimer.scheduleAtFixedRate(pollTask, Constants.GAMOOGA_SECONDARY_TIME, Constants.GAMOOGA_SECONDARY_TIME);
                }
            } catch (Exception ex) {
                ExceptionTrack.getInstance().TrackLog(ex);
            }
        }
        // PaymentAbadoned reads "1" while this screen is in front; onBackPressed and onDestroy
        // write "0". The contains check decides between updating an existing key and creating it
        // through the array-based save.
        if (getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, MODE_PRIVATE).contains("PaymentAbadoned")) {
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "1");
        } else {
            String tagsArray[] = {"PaymentAbadoned"};
            String keysArray[] = {"1"};
            SharedPreferenceData.getInstance().SaveDataInSharedPreferences(getApplicationContext(), tagsArray, keysArray);
        }
    }

    /**
     * Cancels and drops the poll timer and task and removes a pending segment runnable. Each step
     * checks for null first, so calling it when nothing was scheduled does nothing.
     */
    public final void stopTimers() {
        try {
            if (pollTimer != null) {
                // cancel discards the timer's scheduled tasks, purge clears cancelled tasks from
                // its queue, and the field is nulled so the next onResume builds a new Timer.
                pollTimer.cancel();
                pollTimer.purge();
                pollTimer = null;
            }
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }
            if (handler != null) {
                handler.removeCallbacks(segmentRunnable);
            }
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    @Override
    public void onStop() {
        // Timers run only while the screen is visible; resetting firstLaunch makes the next
        // onResume use the first-launch schedule again.
        super.onStop();
        if (CommonUtilities.getInstance().isPaymentPageEnable()) {
            stopTimers();
            this.firstLaunch = true;
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // paymentPageActive is static, so clearing it here is seen by any code that reads it
            // after this instance is gone; startGamoogaChat is the only place in this class that
            // sets it true.
            if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                paymentPageActive = false;
                stopTimers();
            }
            if (LiveChatActivity.w != null) {
                LiveChatActivity.w.finish();
            }
            // Writes "0" even if onBackPressed already did, so the flag is cleared whenever
            // onDestroy runs.
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    /**
     * The tapped tab's layout is passed first and the other two after it; only the first gets the
     * selected background.
     */
    public final void selectPlanLayout(LinearLayout mSelectedLayout, LinearLayout mUnselectedFirstLayout, LinearLayout mUnselectedSecondLayout) {

        mSelectedLayout.setBackgroundResource(R.drawable.payment_rounded_corner);
        mUnselectedFirstLayout.setBackgroundResource(R.drawable.payment_unchecked_round_corner);
        mUnselectedSecondLayout.setBackgroundResource(R.drawable.payment_unchecked_round_corner);
    }

    /**
     * Same argument order as selectPlanLayout: the selected tab's offer text turns white and the
     * other two take payment_offer_color.
     */
    public final void setOfferTextColors(TextView mselectedOffer, TextView mUnselectedFirstOffer, TextView mUnselectedSecondOffer) {
        mselectedOffer.setTextColor(Color.WHITE);
        mUnselectedFirstOffer.setTextColor(getResources().getColor(R.color.payment_offer_color));
        mUnselectedSecondOffer.setTextColor(getResources().getColor(R.color.payment_offer_color));
    }

    /**
     * Same argument order again for the tab names: white for the selected tab, black for the two
     * others.
     */
    public final void resetTabColors(TextView mSelectedTab, TextView mUnselectedFirstTab, TextView mUnselectedSecondTab) {
        mSelectedTab.setTextColor(Color.WHITE);
        mUnselectedFirstTab.setTextColor(Color.BLACK);
        mUnselectedSecondTab.setTextColor(Color.BLACK);
    }

    /**
     * Hands the list to the plan adapter with its first plan preselected; a null list leaves the
     * plans currently shown.
     */
    public final void showPlanList(ArrayList<PaymentMembershipPlans> mList) {
        if (mList != null) {
            planAdapter.selectPlan(mList, 0);
        }
    }


    @Override
    public void onReceiveError(int requestCode, String error) {
        // Any failed request closes the progress dialog; only the plan request 2015 swaps the
        // spinner for the timeout view, whose click sends the request again. A failed 20022
        // request leaves the exit popup open.
        CommonUtilities.getInstance().cancelProgressDialog(this);
        if (requestCode == 2015) {
            loadingProgress.setVisibility(View.GONE);
            connectionTimeoutText.setText(context.getResources().getString(R.string.connection_timeout));
            connectionTimeoutText.setVisibility(View.VISIBLE);
            timeoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveResult(int requestCode, Response result) {
        try {
            // Refreshes the shared network flag on every reply before parsing.
            Constants.isNetAvailable = CommonUtilities.getInstance().isNetAvailable(getApplicationContext());
            // The call is typed Call<String>, so the body is raw JSON text; a null body leaves
            // jsonObject null and, for request 2015, leads to the timeout branch below.
            String response = (String) result.body();

            JSONObject jsonObject = response != null ? new JSONObject(response) : null;
            switch (requestCode) {
                case 2015:
                    if (response != null) {
                        // Only RESPONSECODE "200" builds the screen; any other code returns
                        // without changing the views.
                        if (jsonObject.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                            RefineSearchDoshamParser refineSearchParser = new RefineSearchDoshamParser(this);
                            // The stored GAMOOGATAG is what startGamoogaChat later passes to the
                            // live chat.
                            if (jsonObject.has("GAMOOGATAG")) {
                                SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), Constants.GAMOOGATAG, jsonObject.getString("GAMOOGATAG"));
                            }
                            // Constants.payment_assistance_no is static and this code fills it
                            // only while it is empty, so the first response that reaches here sets
                            // the number callAssistanceNumber dials.
                            if(Constants.payment_assistance_no.equalsIgnoreCase("")) {
                                Constants.payment_assistance_no = jsonObject.getString("PAYMENTASSISTANCE");
                            }

                            // paymentBannerJson has to be set before parseTabIndexNames, which
                            // reads its PAYMENTBANNER.DAILYOFFER object.
                            paymentBannerJson = jsonObject.getJSONObject("PAYMENTBANNERRESULT");

                            // The fifth argument is passed as the literal "0"; each twin or combo
                            // domain is null when its key is absent, and showComboDomainOptions
                            // returns early when COMBOCBSDOMAIN is null.
                            packagesType = new PaymentPackagesType(jsonObject.getString("CURRENCY"),
                                    jsonObject.getString("PAYMENTASSISTANCE"),
                                    jsonObject.getString("SERVICETAXTEXT"),
                                    jsonObject.getString("SERVICETAX"),
                                    "0",
                                    paymentBannerJson.getJSONObject("PAYMENTBANNER").getString("OFFERDESCRIPTION"),
                                    jsonObject.has("TWINCBSDOMAIN") ? jsonObject.getString("TWINCBSDOMAIN") : null,
                                    jsonObject.has("TWINBMDOMAIN") ? jsonObject.getString("TWINBMDOMAIN") : null,
                                    jsonObject.has("COMBOCBSDOMAIN") ? jsonObject.getString("COMBOCBSDOMAIN") : null,
                                    jsonObject.has("COMBOCBSCOPIEDDOMAIN") ?
                                            jsonObject.getJSONObject("COMBOCBSCOPIEDDOMAIN") : null);

                            // Order matters: parseTabIndexNames creates tabAdapter and
                            // dailyOfferKey, and populatePlans needs packagesType for the plan
                            // adapter's currency and tabAdapter for its delayed product-id
                            // selection.
                            parseTabIndexNames(jsonObject);
                            populatePlans(jsonObject, refineSearchParser);
                            //show or hide Other package
                            try {
                                // The link appears only for prime-eligible members and names the
                                // other catalogue: with primeValue "0" it reads "View our prime
                                // packages", otherwise "View our regular packages"; tapping it
                                // relaunches this screen with the flag flipped.
                                if (jsonObject.has("ISPRIMEELIGIBLEMEMBER") && !jsonObject.getString("ISPRIMEELIGIBLEMEMBER").isEmpty()
                                        && jsonObject.getString("ISPRIMEELIGIBLEMEMBER").equals("1")) {
                                    otherPackageText.setVisibility(View.VISIBLE);
                                    otherPackageText.setPaintFlags(otherPackageText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    otherPackageText.setText("View our " + (primeValue.equals("0") ? "prime packages" : "regular packages"));
                                } else {
                                    otherPackageText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // optString returns an empty string for a missing key, so showHelpText
                            // receives strings even when NEEDHELP or PAYMENTASSISTANCE is absent.
                            showHelpText(jsonObject.optString("NEEDHELP"), jsonObject.optString("PAYMENTASSISTANCE"));

                            //show or hide offers like tme offers //
                            try {
                                // TMEOFFER is HTML and is rendered through setFromHtml; an empty
                                // or missing value hides the offer text.
                                if (jsonObject.has("TMEOFFER") && !jsonObject.optString("TMEOFFER").isEmpty()) {
                                    offerContentText.setVisibility(View.VISIBLE);
                                    offerContentText.setText(CommonUtilities.getInstance().setFromHtml(jsonObject.optString("TMEOFFER")));
                                } else {
                                    offerContentText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Constants.PAY_PRODUCT_FLAG = true;
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Payment), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.category_payment_3month), 1L);
                            // A product id from the intent opens its payment page straight away
                            // unless that plan has TEMPLATE "2"; the plan's tab is chosen later by
                            // the delayed runnable in populatePlans.
                            if (!productIdFromIntent.isEmpty()) {
                                openPlanByProductId(jsonObject.getString("CURRENCY"), productIdFromIntent);
                            }
                            timeoutView.setVisibility(View.GONE);
                            connectionTimeoutText.setVisibility(View.GONE);
                            loadingProgress.setVisibility(View.GONE);
                            mainScroll.setVisibility(View.VISIBLE);
                            footerView.setVisibility(View.VISIBLE);

                            // Landing tab, first match wins: RM assisted sources keep the choice
                            // made in populatePlans, then the daily offer key, then LANDING, then
                            // index 1. Keys are 1-based and selectTab is 0-based, so dailyOfferKey
                            // "3" selects index 2, and the fallback index 1 is the second tab.
                            if (activitySource != null && (activitySource.equalsIgnoreCase("RmAssistedPopup") || activitySource.equalsIgnoreCase("RmAssistedPromo"))) {
                                // RM assisted entries keep the plan chosen in populatePlans
                            } else if ((dailyOfferKey != null) && !dailyOfferKey.equals("")) {
                                if (tabAdapter != null) {
                                    tabAdapter.selectTab(Integer.parseInt(dailyOfferKey) - 1, "");
                                }
                                // above condition is used to select by default tab from user for serving daily offer.
                            } else if (jsonObject.getString("LANDING") != null && !jsonObject.getString("LANDING").equals("")) {
                                if (tabAdapter != null) {
                                    tabAdapter.selectTab(Integer.parseInt(jsonObject.getString("LANDING")) - 1, "");
                                }
                            } else {
                                if (tabAdapter != null) {
                                    tabAdapter.selectTab(1, "");
                                }
                            }
                            // The flag is cleared first and the runnable sets
                            // Constants.SEGMENT_USER to true once SEGMENT_TIME milliseconds have
                            // passed; a SEGMENT_TIME of 0 skips scheduling, leaving the flag
                            // false.
                            if (handler != null && Constants.SEGMENT_TIME != 0) {
                                Constants.SEGMENT_USER = false;
                                handler.postDelayed(segmentRunnable, Constants.SEGMENT_TIME);
                            }

                        }
                    } else {
                        // A null body is split by current connectivity: with network the plain
                        // timeout text shows, without it a toast and the tap variant of the text
                        // appear; both paths reveal the retry view.
                        if (CommonUtilities.getInstance().isNetAvailable(getApplicationContext())) {
                            connectionTimeoutText.setText(context.getResources().getString(R.string.connection_timeout));
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.connection_timeout_tap), Toast.LENGTH_SHORT).show();
                            connectionTimeoutText.setText(context.getResources().getString(R.string.connection_timeout_tap));
                        }
                        loadingProgress.setVisibility(View.GONE);
                        connectionTimeoutText.setVisibility(View.VISIBLE);
                        timeoutView.setVisibility(View.VISIBLE);
                    }
                    break;

                case 20022:
                    // The exit-help request counts as done only on PAYMENTTRACK.RESPONSECODE
                    // "200": the popup is dismissed, the screen routes away through
                    // finishOrRedirect and a toast confirms the request.
                    if (jsonObject.getJSONObject("PAYMENTTRACK").getString("RESPONSECODE").equalsIgnoreCase("200")) {
                        exitDialog.dismiss();
                        finishOrRedirect();
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.payment_exit_request), context);
                    }
                    break;
            }
        } catch (Exception ex) {
            // JSON errors, such as getString on a missing key, are reported with the request code
            // and the raw response; the finally block then closes any progress dialog whatever
            // happened.
            ExceptionTrack.getInstance().TrackResponseCatch(ex, requestCode + "", result);
        } finally {
            CommonUtilities.getInstance().cancelProgressDialog(this);
        }
    }


    //exit dialog
    public final void showExitPopup() {
        // Builds a new Dialog each time and keeps it in exitDialog so the 20022 reply can dismiss
        // it. "Not now" closes it and routes away at once; "Get help" leaves it open and sends the
        // tracking request, which closes it on success. Both record ExitPopupClicked "1", which
        // keeps onBackPressed from showing the popup again while that value stays.
        try {
            exitDialog = new Dialog(context);
            CommonUtilities.getInstance().showCommonDialogView(context, R.layout.payment_exit_popup, exitDialog, false);
            Button btnPayNotnow = (CustomButton) exitDialog.findViewById(R.id.btnPayNotnow);
            Button btnPayGetHelp = (CustomButton) exitDialog.findViewById(R.id.btnPayGetHelp);
            btnPayNotnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "ExitPopupClicked", "1");
                    finishOrRedirect();
                }
            });

            btnPayGetHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without network the popup stays open and only a toast shows;
                    // ExitPopupClicked is not written in that case.
                    if (CommonUtilities.getInstance().isNetAvailable(context)) {
                        callTrackPayment();
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "ExitPopupClicked", "1");
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                    }
                }
            });
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }


    /**
     * Parses finalTime with the pattern yyyy-M-dd hh:mm:ss in the default time zone and counts
     * down from now to that moment in one-second ticks into offerTimerText. An end time at or
     * before now hides the offer text, image and timer instead; a string that does not parse is
     * only printed and changes nothing.
     */
    public final void startOfferCountdown(String finalTime) {
        long millisElapsed;
        long millisUTC = Calendar.getInstance().getTimeInMillis();

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");

        try {
            Date convertedDate = dateformat.parse(finalTime);
            Calendar c = Calendar.getInstance();
            c.setTime(convertedDate);

            millisElapsed = c.getTimeInMillis();

            Date futureDate = dateformat.parse(finalTime);
            long millisFuture;
            millisFuture = futureDate.getTime();

            // Only this difference from the current clock, in milliseconds, decides whether a
            // countdown runs and how long it lasts.
            millisElapsed = millisFuture - System.currentTimeMillis();

            long d = convertedDate.getTime();
            long g = c.getTimeInMillis();
            long e = convertedDate.getTime();
            long h = convertedDate.getTime();

            if (millisElapsed > 0) {

                // The timer is kept in offerCountDownTimer so showPlanDetails can cancel it before
                // another plan starts a new one.
                offerCountDownTimer = new CountDownTimer(millisElapsed, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole days are taken off first, then hours and minutes, and only hours,
                        // minutes and seconds are shown, so days never appear: 90,061,000 ms is 1
                        // day, 1 h, 1 min and 1 s and displays 01:01:01.
                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                        // The 00 pattern pads single digits, so 5 minutes shows as 05.
                        DecimalFormat timerFormat = new DecimalFormat("00");
                        offerTimerText.setVisibility(View.VISIBLE);
                        offerTimerLabel.setVisibility(View.VISIBLE);
                        offerTimerText.setText("" + timerFormat.format(hours) + ":" + timerFormat.format(minutes) + ":" + timerFormat.format(seconds));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            } else {
                hindiOfferText.setVisibility(View.GONE);
                hindiOfferImage.setVisibility(View.GONE);
                offerTimerText.setVisibility(View.GONE);
                offerTimerLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The timeout view works as a retry button: it resends the plan request when the
            // network is up, otherwise only the error dialog appears.
            case R.id.connection_timeout_id:
                if (CommonUtilities.getInstance().isNetAvailable(this)) {
                    fetchPaymentPlans();
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(this);
                }
                break;
            // Each tab layout passes the same three views with the tapped one first to all three
            // helpers, then shows that tab's list with its first plan and logs a screen view:
            // first tab screen_pay3, second screen_pay6, third screen_pay1.
            case R.id.layoutFirstPlan:
                resetTabColors(firstPlanText, secondPlanText, thirdPlanText);
                selectPlanLayout(firstPlanLayout, secondPlanLayout, thirdPlanLayout);
                setOfferTextColors(firstOfferText, secondOfferText, thirdOfferText);
                showPlanList(firstPlanList);
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_pay3));
                break;
            case R.id.layoutSecondPlan:
                resetTabColors(secondPlanText, firstPlanText, thirdPlanText);
                selectPlanLayout(secondPlanLayout, firstPlanLayout, thirdPlanLayout);
                setOfferTextColors(secondOfferText, firstOfferText, thirdOfferText);
                showPlanList(secondPlanList);
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_pay6));
                break;
            case R.id.layoutThirdPlan:
                resetTabColors(thirdPlanText, firstPlanText, secondPlanText);
                selectPlanLayout(thirdPlanLayout, firstPlanLayout, secondPlanLayout);
                setOfferTextColors(thirdOfferText, firstOfferText, secondOfferText);
                showPlanList(thirdPlanList);
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this, getResources().getString(R.string.screen_pay1));
                break;
            case R.id.btnActivate:
                try {
                    // Nothing happens until showPlanDetails has stored a plan in selectedPlan.
                    if (selectedPlan != null) {
                        // The plan fields travel as a serializable HashMap inside payBundle, which
                        // goes to Payment_Cards_new under the "payBundle" extra together with the
                        // currency from packagesType; CbsComboShadowId is empty unless a TEMPLATE
                        // "2" plan's combo radios set selectedComboDomain.
                        paymentParams = new HashMap<>();
                        payBundle = new Bundle();
                        Constants.flagPaymentFragment = 1;
                        paymentParams.put("NAME", selectedPlan.getNAME());
                        paymentParams.put("VALIDMONTHS", selectedPlan.getVALIDMONTHS());
                        paymentParams.put("VALIDDAYS", selectedPlan.getVALIDDAYS());
                        paymentParams.put("OFFERAVAILABLE", selectedPlan.getOFFERAVAILABLE());
                        paymentParams.put("PHONECOUNT", selectedPlan.getPHONECOUNT());
                        paymentParams.put("SMSCOUNT", selectedPlan.getSMSCOUNT());
                        paymentParams.put("RATE", selectedPlan.getRATE());
                        paymentParams.put("OFFERRATE", selectedPlan.getOFFERRATE());
                        paymentParams.put("PRODUCTID", selectedPlan.getPRODUCT_ID());


                        paymentParams.put("CbsComboShadowId", selectedComboDomain);

                        payBundle.putSerializable("HashMap", paymentParams);
                        payBundle.putSerializable("currency", packagesType.getCURRENCY());
                        // Stored globally so onBackPressed can report this product to the lead API
                        // if the member returns here and leaves.
                        Constants.PAY_PRODUCT_ID = selectedPlan.getPRODUCT_ID();
                        context.startActivity(new Intent(context, Payment_Cards_new.class).putExtra("payBundle", payBundle));
                        String screenName = "";
                        // The screen name follows VALIDMONTHS: 3 gives screen_pay3, 6 gives
                        // screen_pay6, 12 gives screen_pay1, and any other value leaves it empty.
                        if (selectedPlan.getVALIDMONTHS().equalsIgnoreCase("3")) {
                            screenName = getResources().getString(R.string.screen_pay3);
                        } else if (selectedPlan.getVALIDMONTHS().equalsIgnoreCase("6")) {
                            screenName = getResources().getString(R.string.screen_pay6);
                        } else if (selectedPlan.getVALIDMONTHS().equalsIgnoreCase("12")) {
                            screenName = getResources().getString(R.string.screen_pay1);
                        }
                        // The label drops dashes and spaces from the plan name, so "Gold - Plus"
                        // becomes "GoldPlus_UpgradeNow".
                        String label = selectedPlan.getNAME().replace("-", "").replace(" ", "") + "_UpgradeNow";
                        CommonServiceCodes.getInstance().sendFATrack(this, screenName, label, getResources().getString(R.string.action_paymentoption));
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                break;
            case R.id.txtotherpackage:
                // Switches between the two catalogues by launching a fresh copy of this activity
                // with primeValue flipped, "0" to "1" or back, and the launch-source extras copied
                // when non-empty, then finishing this one. paymentproductid and PhoneNo are not
                // carried over, so the new screen neither opens a plan directly nor dials.
                Intent intent;
                if (primeValue.equals("0")) {
                    primeValue = "1";
                } else {
                    primeValue = "0";
                }

                intent = new Intent(context, PaymentOffersActivityNew.class);
                intent.putExtra("paymentPack", 1);
                intent.putExtra("primevalue", primeValue);
                if (activitySource != null && !activitySource.isEmpty()) {
                    intent.putExtra("activity", activitySource);
                }

                if (promoContent != null && !promoContent.isEmpty()) {
                    intent.putExtra("promocontent", promoContent);
                }
                if (oppPhotoUrl != null && !oppPhotoUrl.isEmpty()) {
                    intent.putExtra("oppMembersPhoto", oppPhotoUrl);
                }
                if (viewFrom != null && !viewFrom.isEmpty()) {
                    intent.putExtra("ViewFrom", viewFrom);
                }
                if (fromSource != null && !fromSource.isEmpty()) {
                    intent.putExtra("from", fromSource);
                }
                startActivity(intent);
                finish();

                break;
        }
    }


    public static void callAssistanceNumber(PaymentOffersActivityNew mPlanActivityNew) {
        // Static so the help text's click span can call it with the activity; it dials whatever
        // Constants.payment_assistance_no holds, which the plan response fills when empty.
        // Failures are only logged.
        try {
            CommonUtilities.getInstance().callPhoneIntent(mPlanActivityNew, Constants.payment_assistance_no);
        } catch (Exception exception) {
            ExceptionTrack.getInstance().TrackLog(exception);
        }
    }

    public static void startGamoogaChat(PaymentOffersActivityNew mPlanActivityNew) {
        // Called from the "Live Chat" span: marks the page active in the static flag, clears
        // SEGMENT_USER, sends the Payment_CN event and opens chat with the member id, login
        // domain, stored payment count and the GAMOOGATAG saved from the plan response.
        paymentPageActive = true;
        Constants.SEGMENT_USER = false;
        CommonServiceCodes.getInstance().GamoogaApiCall(mPlanActivityNew, "Payment_CN");
        // open the live chat for this member
        LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                SharedPreferenceData.getInstance().getDataInSharedPreferences(mPlanActivityNew, Constants.NUMBEROFPAYMENTS),
                SharedPreferenceData.getInstance().getDataInSharedPreferences(mPlanActivityNew, Constants.GAMOOGATAG));
    }

    public final void parseTabIndexNames(JSONObject jsonObject) {
        // Rebuilds the tab name map, the daily offer map and the offer text map from the response
        // and installs a new horizontal tab adapter over them. TABINDEXNAME keys are parsed as
        // integers, and one catch covers the whole method, so a non-numeric key stops it before
        // the later maps and the adapter are built.
        tabIndexNames = new LinkedHashMap<>();
        dailyOffers = new LinkedHashMap<>();

        try {
            Iterator keys = (jsonObject.getJSONObject("TABINDEXNAME")).keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = (jsonObject.getJSONObject("TABINDEXNAME")).get(key);
                tabIndexNames.put(Integer.parseInt(key), value + "");
            }
            // Only the first three names reach the fixed text views, upper-cased and in map order:
            // one entry sets the first tab, two set the first two, and three or more set all
            // three.
            if (tabIndexNames != null && tabIndexNames.size() > 0) {
                for (int count = 0; count < tabIndexNames.size(); count++) {
                    if (count == 0) {
                        firstPlanText.setText((tabIndexNames.values().toArray()[0]).toString().toUpperCase());
                    } else if (count == 1) {
                        secondPlanText.setText((tabIndexNames.values().toArray()[1]).toString().toUpperCase());
                    } else {
                        thirdPlanText.setText((tabIndexNames.values().toArray()[2]).toString().toUpperCase());
                    }
                }
            }
            // dailyOfferKey ends as the last key iterated, even a blank one, while dailyOffers
            // skips blank keys. With keys "2" then "" the map holds only 2 but dailyOfferKey is
            // "", so onReceiveResult falls through to LANDING.
            if (paymentBannerJson.optJSONObject("PAYMENTBANNER").has("DAILYOFFER")) {
                keys = (paymentBannerJson.optJSONObject("PAYMENTBANNER").
                        optJSONObject("DAILYOFFER")).keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    dailyOfferKey = key;
                    Object value = (paymentBannerJson.optJSONObject("PAYMENTBANNER").
                            optJSONObject("DAILYOFFER")).get(key);
                    if (!key.trim().isEmpty()) {
                        dailyOffers.put(Integer.parseInt(key), value + "");
                    }
                }
            }
            // Recreated on every response and left empty when HINDICOMBOOFFERCLASSICPACKS is
            // absent; showPlanDetails looks up FIRSTBENIFT, DATE and plan product ids in it.
            hindiOfferMap = new HashMap<>();
            if (jsonObject.has("HINDICOMBOOFFERCLASSICPACKS")) {
                keys = (jsonObject.getJSONObject("HINDICOMBOOFFERCLASSICPACKS")).keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = (jsonObject.getJSONObject("HINDICOMBOOFFERCLASSICPACKS")).get(key);
                    hindiOfferMap.put(String.valueOf(key), value + "");
                }
            }
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            // Other code in this class addresses tabs through selectTab by their 0-based position
            // in the insertion order of tabIndexNames.
            tabAdapter = new PaymentTabAdapter(this, tabIndexNames,
                    communicationCallback, dailyOffers);
            tabHeaderRecycler.setLayoutManager(layoutManager);
            tabHeaderRecycler.setNestedScrollingEnabled(false);
            tabHeaderRecycler.setAdapter(tabAdapter);
        } catch (Exception ke) {
            ke.printStackTrace();
        }
    }

    public final void setupBenefitsList(PaymentMembershipPlans mSelectedPlan) {
        // Creates the horizontal benefits adapter on the first call and reuses it on later ones,
        // only swapping its selectedMembershipPlan and asking it to rebind.
        try {
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            if (benefitsAdapter == null) {
                benefitsAdapter= new PaymentBenefitsAdapter(this,mSelectedPlan);
                benefitsRecycler.setLayoutManager(layoutManager);
                benefitsRecycler.setNestedScrollingEnabled(false);
                benefitsRecycler.setAdapter(benefitsAdapter);
            } else {
                PaymentBenefitsAdapter adapter = benefitsAdapter;
                adapter.selectedMembershipPlan = mSelectedPlan;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // show plan details- benefits, plan description, notes etc.
    public void showPlanDetails(PaymentMembershipPlans mSelectedPlan, int sizeOfList) {

        // Central refresh for the chosen plan: stores selectedPlan for the activate button, then
        // rewrites the plan-type label for prime only, the benefits list and title, description,
        // upgrade text, numbered notes, combo domain group and Hindi offer views. sizeOfList
        // decides only the label wording. An exception, such as a TABINDEX outside the tab names,
        // stops the refresh part way and is printed.
        try {
            selectedPlan = mSelectedPlan;
            if (primeValue.equalsIgnoreCase("1")) {
                if (sizeOfList > 1) {
                    planTypeLabel.setText("Select plan type");
                } else {
                    planTypeLabel.setText("Plan type");
                }
            }
            setupBenefitsList(selectedPlan);
            // TABINDEX is 1-based into the insertion order of tabIndexNames, so "2" takes the
            // second tab name; the title uses it lower-cased.
            String tabTitle = tabIndexNames.values().toArray()[Integer.parseInt(selectedPlan.getTABINDEX()) - 1].toString().toUpperCase();
            // TEMPLATE "0" titles read "Benefits of <tab> <name> membership"; other templates
            // append " Pack" unless the name already contains "pack" in any case. Example: tab
            // "classic" and name "Gold" with TEMPLATE "1" give "Benefits of classic Gold Pack".
            if (selectedPlan.getTEMPLATE().equals("0")) {
                benefitsTitle.setText("Benefits of " + tabTitle.toLowerCase() + " " + selectedPlan.getNAME() + " membership");
            } else {
                if (!(selectedPlan.getNAME().toLowerCase().contains("pack")))
                    benefitsTitle.setText("Benefits of " + tabTitle.toLowerCase() + " " + selectedPlan.getNAME() + " Pack");
                else
                    benefitsTitle.setText("Benefits of " + tabTitle.toLowerCase() + " " + (selectedPlan.getNAME()));
            }
            // The plan's HTML DESCRIPTION goes to the benefits description for TEMPLATE "1" and to
            // the upgrade text for "2" and "3"; other templates hide both.
            if (mSelectedPlan.getTEMPLATE().equalsIgnoreCase("1")) {
                benefitsDescription.setVisibility(View.VISIBLE);
                benefitsDescription.setText(CommonUtilities.getInstance().setFromHtml(mSelectedPlan.getDESCRIPTION()));
            } else {
                benefitsDescription.setText("");
                benefitsDescription.setVisibility(View.GONE);
            }

            if (mSelectedPlan.getTEMPLATE().equalsIgnoreCase("3") || mSelectedPlan.getTEMPLATE().equalsIgnoreCase("2")) {
                upgradeText.setVisibility(View.VISIBLE);
                upgradeText.setText(CommonUtilities.getInstance().setFromHtml(mSelectedPlan.getDESCRIPTION()));
            } else {
                upgradeText.setText("");
                upgradeText.setVisibility(View.GONE);
            }

            // RENEWALTILLUCONTENT is split on "~" into numbered notes: "A~B" shows "Note:", then
            // "1. A" and "2. B" on new lines.
            if (!TextUtils.isEmpty(selectedPlan.getRENEWALTILLUCONTENT())) {
                notesText.setText("");
                notesText.setVisibility(View.VISIBLE);

                notesText.append("Note:");

                String[] renewalArray = selectedPlan.getRENEWALTILLUCONTENT().split("~");

                for (int count = 0; count < renewalArray.length; count++) {
                    notesText.append("\n" + (count + 1) + ". " + CommonUtilities.getInstance().setFromHtml(renewalArray[count]));
                }
            } else {
                notesText.setVisibility(View.GONE);
            }
            // The combo choice is cleared on every plan change and the radio group hidden; only
            // TEMPLATE "2" shows it again, so a domain chosen for one plan is dropped when another
            // plan is picked.
            selectedComboDomain = "";
            domainGroup.setVisibility(View.GONE);
            if (selectedPlan.getTEMPLATE().equalsIgnoreCase("2")) {
                showComboDomainOptions();
            }
            // A countdown still running for the previous plan is stopped before the Hindi offer
            // block may start a new one.
            if (offerCountDownTimer != null) {
                offerCountDownTimer.cancel();
            }
            // FIRSTBENIFT is a fixed key shown under the tabs for any plan; a key equal to the
            // plan's product id holds that plan's offer text, and DATE, when present, drives the
            // countdown.
            if ((hindiOfferMap != null) && hindiOfferMap.containsKey("FIRSTBENIFT")) {
                contentBelowTabText.setText(CommonUtilities.getInstance().setFromHtml(hindiOfferMap.get("FIRSTBENIFT")));
                contentBelowTabText.setVisibility(View.VISIBLE);
            } else {
                contentBelowTabText.setVisibility(View.GONE);
            }
            if ((hindiOfferMap != null) && hindiOfferMap.containsKey(selectedPlan.getPRODUCT_ID())) {
                hindiOfferText.setText(CommonUtilities.getInstance().setFromHtml(hindiOfferMap.get(selectedPlan.getPRODUCT_ID())));
                hindiOfferText.setVisibility(View.VISIBLE);
                hindiOfferImage.setVisibility(View.VISIBLE);
                if (hindiOfferMap.containsKey("DATE")) {
                    startOfferCountdown(hindiOfferMap.get("DATE"));
                } else {
                    offerTimerText.setVisibility(View.GONE);
                    offerTimerLabel.setVisibility(View.GONE);
                }
            } else {
                hindiOfferText.setVisibility(View.GONE);
                hindiOfferImage.setVisibility(View.GONE);
                offerTimerText.setVisibility(View.GONE);
                offerTimerLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void showHelpText(String needHelp, String getMobileNo) {
        // Lower-cases the whole prompt and then upper-cases only its first character, so "NEED
        // HELP?" becomes "Need help?". An empty needHelp stays empty.
        String words = needHelp.toLowerCase();
        String needHlp = words.isEmpty() ? words : words.substring(0, 1).toUpperCase() + words.substring(1);
        // Builds "<prompt> Call <number> | Live Chat". The text before the pipe is coloured from
        // the end of the prompt and made clickable from offset 15 up to the pipe to dial the
        // assistance number; the last nine characters, "Live Chat", are coloured and open live
        // chat.
        SpannableString spannableString = new SpannableString(needHlp + " Call " + getMobileNo + " | Live Chat");
        String fullNeed = spannableString.toString();
        // split takes a regular expression, so the pipe is escaped; mob[0] runs up to the pipe
        // with the space before it included.
        String[] mob = fullNeed.split("\\|");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#18719b")), needHlp.length(), mob[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callAssistanceNumber(PaymentOffersActivityNew.this);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Underlining is turned off so the links show only the colour span.
                textPaint.setUnderlineText(false);
            }
        }, 15, mob[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#18719b")), spannableString.length() - 9, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startGamoogaChat(PaymentOffersActivityNew.this);

            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
            }
        }, spannableString.length() - 9, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the ClickableSpans react to taps; the transparent highlight
        // hides the pressed-state background.
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
        helpText.setHighlightColor(Color.TRANSPARENT);
        helpText.setText(spannableString);
    }

    //populate tab accordingly.
    public final void populatePlans(JSONObject jsonObject, RefineSearchDoshamParser refineSearchParser) {

        // The parser is given the same request code and JSON as the response. Plans go to the
        // three tab lists by TABINDEX "1", "2" or "3"; plans with any other index stay only in
        // allPlans, where onItemSelected and the product-id lookups still see them.
        allPlans = (ArrayList<PaymentMembershipPlans>) refineSearchParser.parseResponse(2015, jsonObject);
        if (allPlans != null && allPlans.size() > 0) {
            for (int count = 0; count < allPlans.size(); count++) {

                if (allPlans.get(count).getTABINDEX().equalsIgnoreCase("1")) {

                    firstPlanList.add(allPlans.get(count));
                } else if (allPlans.get(count).getTABINDEX().equalsIgnoreCase("2")) {

                    secondPlanList.add(allPlans.get(count));
                } else if (allPlans.get(count).getTABINDEX().equalsIgnoreCase("3")) {

                    thirdPlanList.add(allPlans.get(count));
                }
            }
        }
        // The adapter starts on the first tab's list in packagesType's currency and reports plan
        // choices to this activity through its listener field.
        planAdapter = new PlanAdapter(firstPlanList, packagesType.getCURRENCY());
        planAdapter.listener = this;
        planRecyclerView.setNestedScrollingEnabled(false);
        planRecyclerView.setAdapter(planAdapter);

        // Posted to run 100 ms later, so in the normal flow it acts after onReceiveResult's own
        // tab choice and overrides it. RM assisted sources pick the first TEMPLATE "1" plan in the
        // first tab, or index 0 if none; otherwise a product id from the intent selects its plan's
        // tab, passing the id so that plan is preselected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activitySource != null && (activitySource.equalsIgnoreCase("RmAssistedPopup") || activitySource.equalsIgnoreCase("RmAssistedPromo"))) {
                    int defaultPlan = 0;
                    if (firstPlanList != null && firstPlanList.size() > 0) {
                        for (int count = 0; count < firstPlanList.size(); count++) {
                            if (firstPlanList.get(count).getTEMPLATE().equals("1")) {
                                defaultPlan = count;
                                break;
                            }
                        }
                    }
                    planAdapter.selectPlan(firstPlanList, defaultPlan);
                }
                else if(!productIdFromIntent.isEmpty()) {
                    try {
                        if (allPlans != null && allPlans.size() > 0) {
                            for (int i = 0; i < allPlans.size(); i++) {

                                if (allPlans.get(i).getPRODUCT_ID().equalsIgnoreCase(productIdFromIntent)) {

                                    if (tabAdapter != null) {
                                        tabAdapter.selectTab(Integer.parseInt(allPlans.get(i).getTABINDEX()) - 1, allPlans.get(i).getPRODUCT_ID());
                                    }

                                    break;

                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        },100);
        // Immediate default: the first plan of the first tab is selected right away, ahead of the
        // landing tab choice and the delayed runnable.
        planAdapter.selectPlan(firstPlanList, 0);

    }

    //fetch payment plans from the service.
    public void fetchPaymentPlans() {
        // Sends request 2015 with a positional parameter list whose last entry is primeValue, so a
        // relaunch with the flag flipped sends a request that differs only there; the reply
        // reaches onReceiveResult through apiCallback.
        try {
            ArrayList<String> paramList = new ArrayList<>();
            paramList.add(matriId);
            paramList.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "Country_Code"));
            paramList.add("true");
            paramList.add("0");
            paramList.add("");
            paramList.add("4");
            paramList.add("0");
            paramList.add("0");
            paramList.add("");
            // Side effect: the tracking referrer is set to Home before the request goes out.
            Constants.trkReferrer = getResources().getString(R.string.Home);
            paramList.add(getResources().getString(R.string.Menu));
            paramList.add(getResources().getString(R.string.MembershipPackages));
            paramList.add(getResources().getString(R.string.Visit));
            paramList.add("Menu - UpgradeNow");
            paramList.add("");
            paramList.add("");
            paramList.add("");
            paramList.add("");
            paramList.add("");
            paramList.add("");
            paramList.add("");
            paramList.add(primeValue);

            Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2015), WebServiceUrlParameters.getInstance().getRetroFitParameters(paramList, 2015));
            callList.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, apiCallback, 2015);
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    public void callTrackPayment() {
        // Shows the loading dialog and sends request 20022 with only the member id;
        // onReceiveResult's finally or onReceiveError closes the dialog, and a success reply
        // dismisses the exit popup.
        try {
            CommonUtilities.getInstance().showProgressDialog(this, getResources().getString(R.string.loading_msg));
            ArrayList<String> paramList = new ArrayList<>();
            paramList.add(matriId);

            Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20022), WebServiceUrlParameters.getInstance().getRetroFitParameters(paramList, 20022));
            callList.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, apiCallback, 20022);
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Copies every launch extra into the saved state, which is how onCreate can read "from"
        // and "primevalue" back from savedInstanceState after recreation.
        super.onSaveInstanceState(savedInstanceState);
        Bundle mTempBundle = getIntent().getExtras();
        if (mTempBundle != null) {
            savedInstanceState.putAll(mTempBundle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item is treated as back with backSource "1" for the lead API instead of the
        // default "2"; nothing resets it, so later back presses also send "1".
        backSource = "1";
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Restores the tracking module saved in onCreate, reports the lead with the last product
        // id and backSource, closes any open chat and clears PaymentAbadoned before choosing
        // between the exit popup and leaving. The popup shows only while the payment page is
        // enabled and ExitPopupClicked reads "0"; super is not called, so the screen leaves only
        // through finishOrRedirect or the popup's buttons.
        try {
            Constants.trkReferrer = getResources().getString(R.string.trkpayment);
            Constants.trkModule = trackingModule;
            CommonServiceCodes.getInstance().callPaymentLeadAPI("1", Constants.PAY_PRODUCT_ID, "", backSource);
            if (LiveChatActivity.w != null) {
                LiveChatActivity.w.finish();
            }
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
            if (CommonUtilities.getInstance().isPaymentPageEnable() && SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "ExitPopupClicked").
                    equalsIgnoreCase("0")) {
                showExitPopup();
            } else {
                finishOrRedirect();
            }
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    //open payment by product id.
    public final void openPlanByProductId(String packageType, String productId) {
        // Finds the first plan whose PRODUCT_ID matches ignoring case. A match with any TEMPLATE
        // other than "2" goes straight to Payment_Cards_new with the activate button's map keys,
        // an empty combo domain, packageType under "currency" and landing "true"; a TEMPLATE "2"
        // match stays here, where populatePlans' delayed runnable selects its tab. No match does
        // nothing.
        try {
            for (int i = 0; i < allPlans.size(); i++) {
                if (allPlans.get(i).getPRODUCT_ID().equalsIgnoreCase(productId)) {
                    if (!allPlans.get(i).getTEMPLATE().equalsIgnoreCase("2")) {
                        HashMap<String, String> paymentHashMap = new HashMap<>();
                        Bundle payBundle = new Bundle();
                        Constants.flagPaymentFragment = 1;
                        paymentHashMap.put("NAME", allPlans.get(i).getNAME());
                        paymentHashMap.put("VALIDMONTHS", allPlans.get(i).getVALIDMONTHS());
                        paymentHashMap.put("VALIDDAYS", allPlans.get(i).getVALIDDAYS());
                        paymentHashMap.put("OFFERAVAILABLE", allPlans.get(i).getOFFERAVAILABLE());
                        paymentHashMap.put("PHONECOUNT", allPlans.get(i).getPHONECOUNT());
                        paymentHashMap.put("SMSCOUNT", allPlans.get(i).getSMSCOUNT());
                        paymentHashMap.put("RATE", allPlans.get(i).getRATE());
                        paymentHashMap.put("OFFERRATE", allPlans.get(i).getOFFERRATE());
                        paymentHashMap.put("PRODUCTID", allPlans.get(i).getPRODUCT_ID());
                        paymentHashMap.put("CbsComboShadowId", "");

                        payBundle.putSerializable("HashMap", paymentHashMap);
                        payBundle.putSerializable("currency", packageType);
                        payBundle.putString("landing", "true");
                        Constants.PAY_PRODUCT_ID = allPlans.get(i).getPRODUCT_ID();
                        context.startActivity(new Intent(context, Payment_Cards_new.class).putExtra("payBundle", payBundle));
                        break;
                    } else {
                        if (allPlans.get(i).getTABINDEX() != null && !allPlans.get(i).getTABINDEX().isEmpty()) {
                            int mTabSelected = Integer.parseInt(allPlans.get(i).getTABINDEX());
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    //global variables
    public PaymentTabAdapter tabAdapter;
    public PlanAdapter planAdapter;
    /**
     * Static, so one value is shared by every instance: startGamoogaChat sets it true and
     * onDestroy sets it false when the payment page is enabled.
     */
    public static boolean paymentPageActive = false;
    public RecyclerView planRecyclerView;
    public RecyclerView tabHeaderRecycler;
    public RecyclerView benefitsRecycler;
    public PaymentBenefitsAdapter benefitsAdapter;
    /**
     * Plans for the first, second and third tab, filled by populatePlans and shown by the fixed
     * tab layouts; onItemSelected builds its own list from allPlans instead.
     */
    public ArrayList<PaymentMembershipPlans> firstPlanList;
    public ArrayList<PaymentMembershipPlans> secondPlanList;
    public ArrayList<PaymentMembershipPlans> thirdPlanList;
    public List<PaymentMembershipPlans> allPlans;
    public TextView firstPlanText, secondPlanText, thirdPlanText;
    public LinearLayout firstPlanLayout, secondPlanLayout, thirdPlanLayout;
    public TextView firstOfferText, secondOfferText, thirdOfferText;
    public TextView helpText, notesText, upgradeText;
    public TextView benefitsTitle, benefitsDescription;
    public TextView offerContentText;
    public TextView otherPackageText;
    public View footerView;
    public Group domainGroup;
    /**
     * paymentParams is rebuilt on each activate tap; hindiOfferMap holds the
     * HINDICOMBOOFFERCLASSICPACKS entries of the latest response.
     */
    public HashMap<String, String> paymentParams, hindiOfferMap;
    public RecursiveRadioGroup comboRadioGroup;
    public TextView planTypeLabel;
    /**
     * The plan last passed to showPlanDetails; while it is null the activate button does nothing.
     */
    public PaymentMembershipPlans selectedPlan;
    public PaymentPackagesType packagesType;
    public Bundle payBundle;
    public CustomButton activateButton;
    public String matriId = "";
    /**
     * fromSource stays null unless a "from" value arrives, and null makes finishOrRedirect finish
     * with setTransition 1.
     */
    public String fromSource = null, activitySource = "";
    public String trackingModule = "";
    public String promoContent = "";
    public String oppPhotoUrl = "";
    public String viewFrom = "";
    /**
     * Poll timer and its task, recreated by each onResume and dropped by stopTimers.
     */
    public Timer pollTimer = null;
    public TimerTask pollTask = null;
    public CountDownTimer offerCountDownTimer;
    public ScrollView mainScroll;

    /**
     * Built when the instance is constructed, before onCreate, from the base URL for code 20049;
     * both requests in this class go through it.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(
            20049));
    /**
     * Network replies for this instance are delivered to onReceiveResult through this reference.
     */
    public ResultListener apiCallback = this;
    /**
     * Set to this in onCreateMethod and handed to the tab adapter; it is null until then.
     */
    public ErrorListener communicationCallback;
    public List<Call> callList = new ArrayList<>();
    /**
     * Sent to the lead API on back: "2" by default, "1" once a toolbar item has been used.
     */
    public String backSource = "2";
    /**
     * Empty unless a fresh launch carries paymentproductid; a value triggers the direct open and
     * the delayed tab selection after the response.
     */
    public String productIdFromIntent = "";
    public LinkedHashMap<Integer, String> dailyOffers;
    /**
     * Key of the checked combo radio, sent as CbsComboShadowId; empty for plans without combo
     * options.
     */
    public String selectedComboDomain = "";
    public Dialog exitDialog;
    /**
     * Last DAILYOFFER key seen, read as a 1-based tab number; null until a response with
     * DAILYOFFER arrives.
     */
    public String dailyOfferKey;
    /**
     * Tab numbers mapped to names in response order; showPlanDetails indexes its values by
     * TABINDEX minus one.
     */
    public LinkedHashMap<Integer, String> tabIndexNames;
    public TextView hindiOfferText;
    public TextView offerTimerText;
    public TextView offerTimerLabel;
    public ImageView hindiOfferImage;
    public TextView contentBelowTabText;
    /**
     * "0" makes the other-package link offer prime packages and "1" makes it offer regular ones;
     * showPlanDetails sets the plan-type label only when it is "1".
     */
    public String primeValue = "0";
    public TextView connectionTimeoutText;
    public ProgressBar loadingProgress;
    public View timeoutView;
    /**
     * PAYMENTBANNERRESULT of the latest response; parseTabIndexNames reads its daily offers from
     * it.
     */
    public JSONObject paymentBannerJson;
    /**
     * Static, so it holds the action bar of the most recently created instance.
     */
    public static androidx.appcompat.app.ActionBar supportActionBar;
    /**
     * Created with the instance on the thread that constructs the activity; segmentRunnable is
     * posted to it and stopTimers removes pending runs.
     */
    public Handler handler = new Handler();
    /**
     * Sets Constants.SEGMENT_USER to true once SEGMENT_TIME has passed after the plans load;
     * startGamoogaChat and the response handler set it back to false.
     */
    public Runnable segmentRunnable = new Runnable() {
        @Override
        public void run() {
            Constants.SEGMENT_USER = true;
        }
    };
    public Context context;
    public TextView toolbarTitle;

    // a tab was selected: reload that tab's plans, preselecting productId when given
    @Override
    public void onItemSelected(int position, String productId) {
        // The tab position is 0-based and is matched against TABINDEX as position + 1. A blank
        // productId selects the first plan; a productId that matches nothing also selects index 0,
        // because selectedPosition starts there.
        try {
            ArrayList<PaymentMembershipPlans> tabPlanList = new ArrayList<>();
            int selectedPosition = 0;
            if (allPlans != null && allPlans.size() > 0) {
                // tabPlanIndex counts matches inside the filtered tab, not positions in allPlans,
                // so selectedPosition is an index into tabPlanList. With TABINDEX values [1, 2, 2,
                // 2], position 1 and productId matching the last plan, selectedPosition is 2.
                int tabPlanIndex=0;
                for (int i = 0; i < allPlans.size(); i++) {
                    if (allPlans.get(i).getTABINDEX().equalsIgnoreCase((position + 1) + "")) {
                        tabPlanList.add(allPlans.get(i));

                        if (allPlans.get(i).getPRODUCT_ID().equals(productId)) {
                            selectedPosition = tabPlanIndex;
                        }
                        tabPlanIndex++;
                    }
                }
            }
            if (planAdapter != null) {
                if (productId.trim().isEmpty()) {
                    planAdapter.selectPlan(tabPlanList, 0);
                } else {
                    planAdapter.selectPlan(tabPlanList, selectedPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //finish or redirect main activity according to activity source.
    public final void finishOrRedirect() {
        // Checks run in order and the first match wins: a CV or VC view source just finishes;
        // registration, list_banner, homepaymentbanner or the static
        // RegistrationPayementActivity.paymentFlag go through callHomeMobileVerify; gallery and
        // RmAssistedPopup finish; then fromSource decides, with null or frominapp finishing with
        // transition 1 and frompush going through callHomeMobileVerify. Any other fromSource value
        // leaves the screen open.
        try {
            if ((viewFrom != null) && ((viewFrom.equalsIgnoreCase("CV")) || (viewFrom.equalsIgnoreCase("VC")))) {
                finish();
                return;
            }
            if (((activitySource != null) && ((activitySource.equalsIgnoreCase("registration"))
                    || (activitySource != null) && (activitySource.equalsIgnoreCase("list_banner"))
                    || (activitySource != null) && (activitySource.equalsIgnoreCase("homepaymentbanner"))))
                    || (RegistrationPayementActivity.paymentFlag)) {
                CommonServiceCodes.getInstance().callHomeMobileVerify(PaymentOffersActivityNew.this, null);
                // The static flag is cleared here so it does not steer a later pass through this
                // method.
                RegistrationPayementActivity.paymentFlag = false;
            } else if ((activitySource != null) && ((activitySource.equalsIgnoreCase("gallery")) || (activitySource.equalsIgnoreCase("RmAssistedPopup")))) {
                finish();
            } else if (fromSource == null) {
                finish();
                CommonUtilities.getInstance().setTransition(PaymentOffersActivityNew.this, 1);
            } else if (fromSource.equalsIgnoreCase("frompush")) {
                CommonServiceCodes.getInstance().callHomeMobileVerify(PaymentOffersActivityNew.this, null);
            } else if (fromSource.equalsIgnoreCase("frominapp")) {
                finish();
                CommonUtilities.getInstance().setTransition(PaymentOffersActivityNew.this, 1);
            }
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }

    }

    /**
     * Fills the combo radio group from the keys of COMBOCBSCOPIEDDOMAIN only while the group is
     * still empty, so the radios are built once per screen and reused for later TEMPLATE "2"
     * plans. It returns without showing the group when COMBOCBSDOMAIN is null.
     */
    public final void showComboDomainOptions() {
        if (packagesType.getCOMBOCBSDOMAIN() == null) {
            return;
        }
        try {
            selectedComboDomain = "";
            TableLayout mainLayout = new TableLayout(context);
            domainGroup.setVisibility(View.VISIBLE);
            if (comboRadioGroup.getChildCount() == 0) {
                TableRow row = null;
                Iterator keys = (packagesType.getCOMBOCBSCOPIEDDOMAIN()).keys();
                int radioIndex = 0;
                String firstDomain = "";
                // Rows are built while keys remain; with keys a, b and c the first row holds a and
                // b and the next holds c, the radios get ids 0, 1 and 2, and a starts checked.
                for (int j = 0; (j < (packagesType.getCOMBOCBSCOPIEDDOMAIN()).length() && (packagesType.getCOMBOCBSCOPIEDDOMAIN()).length() > mainLayout.getChildCount()); j++) {
                    row = new TableRow(context);
                    // Each table row holds at most two radio buttons. radioIndex numbers them 0, 1,
                    // 2 and so on across rows, and those numbers become the view ids that
                    // findViewById resolves.
                    for (int i = 1; ((keys.hasNext() && (i <= 2))); i++, radioIndex++) {
                        // While the loop runs, selectedComboDomain holds the key just added. After
                        // the loops it is set to the first key, which is checked by default.
                        selectedComboDomain = (String) keys.next();
                        CustomRadioButton radio = new CustomRadioButton(context);
                        Typeface font = FontLoader.load(context, "fonts/Montserrat-Light.otf");
                        radio.setTypeface(font);
                        radio.setId(radioIndex);
                        // The first colour applies to the unchecked state and the second to the
                        // checked state, matched by the state arrays in that order.
                        ColorStateList colors = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{Color.parseColor("#989898"), Color.parseColor("#f16f6f")});
                        radio.setSupportButtonTintList(colors);
                        // The tag keeps the domain key so the checked-change listener can read it
                        // back from the checked view.
                        radio.setTag(selectedComboDomain);
                        radio.setGravity(Gravity.CENTER);
                        radio.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
                        radio.setPadding(0, 0, 20, 5);
                        radio.setText(selectedComboDomain);
                        row.addView(radio, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                        if (radioIndex == 0) {
                            radio.setChecked(true);
                            firstDomain = selectedComboDomain;
                        }
                    }
                    mainLayout.addView(row);
                }
                // After the loops selectedComboDomain is set to the first key, which is also the
                // checked radio, so activating without touching the group sends that domain.
                selectedComboDomain = firstDomain;
                comboRadioGroup.addView(mainLayout);
                comboRadioGroup.setOnCheckedChangeListener(new RecursiveRadioGroup.CheckedViewListener() {
                    @Override
                    public void onCheckedViewChanged(RecursiveRadioGroup group, int checkedId) {
                        // findViewById resolves the numeric ids 0, 1, 2 and on assigned above; in
                        // the a, b, c example, checking radio 1 sets selectedComboDomain to b.
                        selectedComboDomain = "" + group.findViewById(checkedId).getTag();
                    }
                });
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

}
