/*
 * Shows the screen that follows a membership payment and offers an upgrade on top of it. The
 * "CallFrom" extra selects the layout: "1" builds an upgrade layout with checkable add-on packs
 * and a running total, and any other value builds a payment-success layout with the upgrade offer.
 * After either layout, onCreate wires the shared payment and help controls and enqueues request
 * 20008. onReceiveResult then uses the response and OPTIONSELECTED to put a card or net-banking
 * fragment, or a pay button, into the upsellCardDetails container. A static add-on list,
 * totalAmount and totalPurchaseCost carry the user's choice into the payment arguments. The
 * lifecycle methods restart and cancel a PaymentTimerTask timer.
 */
package com.brinora.ui.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.payment.MemberShipInfo;
import com.brinora.view.payment.Payment_Cards_new;
import com.gamooga.livechat.client.LiveChatActivity;
import com.palmatrimony.R;

import app.livechat.ui.LiveChatManager;
import app.viewprofile.BankSearchFragment;
import app.viewprofile.CardPaymentFragment;
import app.viewprofile.InboxActionDialog;
import app.viewprofile.NetBankingFragment;
import app.viewprofile.PaytmFragment;
import app.viewprofile.RupayPaymentFragment;
import app.api.ResultListener;
import app.payment.upi.PaymentTimerTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives network results through ResultListener, and bank picks from the net-banking fragments
 * through the two bank listener interfaces, which open and close the right sliding drawer.
 */
@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class UpsellingPayment extends BaseScreenActivity implements View.OnClickListener, ResultListener, NetBankingFragment.BankSelectionListener, BankSearchFragment.BankSelectListener {

    // Holds the ADDONPACKAGES keys of the add-ons currently checked, in the order they were
    // checked. Because it is static, every instance shares it and its contents outlive the
    // activity until onDestroy clears it. getSelectedAddonsString joins it, and updateAddonView
    // counts it.
    public static ArrayList<String> selectedAddons = new ArrayList<>();
    // Picks the timer interval in onResume: true means the first interval, and onResume then
    // clears it. onCreate and onStop set it back to true.
    public boolean firstLaunch = true;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public Bundle extras;
    public TextView membershipDetailView;
    // Upgrade amount plus the OFFERRATE of each checked add-on, as a double. setupUpsellingLayout
    // assigns it, and the checkbox listener adds to it or subtracts from it.
    public double totalAmount = 0.0;
    // Owned by onResume, which replaces both the timer and its task on every resume; cancelTimer
    // stops them and sets them to null.
    public Timer timer = null;
    public TimerTask timerTask = null;
    // Package map from the "package" extra. The code reads PAYMENTASSISTANCE and OFFERAVAILABLE
    // from it and hands the whole map to the payment fragments.
    public HashMap<String, String> packageData;
    // Parsed from the "upsellingDetails" string extra; every price, description and option field
    // on this screen comes from here.
    public JSONObject upsellingDetails;
    public androidx.appcompat.app.ActionBar actionBar;

    // Built when the field is initialised, with the base URL for code 20049, before onCreate runs.
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    // Points at this activity, so RetrofitConnect delivers the 20008 response to onReceiveResult.
    public ResultListener responseListener = this;
    // Every call that onCreate enqueues is added here.
    public List<Call> pendingCalls = new ArrayList<>();
    // Total as a formatted string: "0.#" output in the upgrade flow, or TOTALPURCHASECOST from the
    // JSON in the success flow. Option 13 parses it as an int, so it must be a whole number by
    // then.
    public String totalPurchaseCost = "";
    // Set by whichever layout is built; the back handling and the bank callbacks need it to find
    // the drawer and its right-hand frame.
    public DrawerLayout drawerLayout;
    public FrameLayout rightSlidingFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Resets the two payment flags in shared preferences before the screen is built.
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "SesPaid_Status", "1");
            firstLaunch = true;
            // A chat activity left open from the payment flow is finished through its static
            // handle, if one is set.
            if (LiveChatActivity.w != null)
                LiveChatActivity.w.finish();
            extras = getIntent().getExtras();
            // Unchecked cast. A missing "package", "upsellingDetails" or "CallFrom" extra throws,
            // and the catch below only logs it, leaving the screen half built.
            packageData = (HashMap<String, String>) extras.getSerializable("package");
            upsellingDetails = new JSONObject(extras.getString("upsellingDetails"));
            // Only "1" selects the upgrade layout. A null CallFrom throws here and is logged, so
            // no layout and no request are made.
            if (extras.getString("CallFrom").equalsIgnoreCase("1"))
                setupUpsellingLayout();
            else
                setupPaymentSuccessLayout();
            // Must run after a layout has been set, because it looks up ids that both layouts
            // contain.
            setupPaymentOptions();

            // The request is asynchronous; the card details and the payment option come back in
            // onReceiveResult.
            Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20008), WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 20008));
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20008);
        } catch (Exception newle) {
            // Any failure in the steps above is only logged; nothing is retried and the activity
            // stays open.
            ExceptionTrack.getInstance().TrackLog(newle);
        }
    }

    /**
     * Setting up the Upselling Screen Layout
     * ToolBar
     * User Info
     * Upselling discount offer information and addons packages
     */
    public final void setupUpsellingLayout() {
        try {

            // Must come before the findViewById calls below, which all look in this layout.
            setContentView(R.layout.bmcbs_combo_upselling);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            actionBar = getSupportActionBar();
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle("Upgrade Account");
            }
            TextView tvUpsellingDesc = (TextView) findViewById(R.id.tvUpsellingDesc);
            TextView tvUpsellingDisDesc = (TextView) findViewById(R.id.tvUpsellingDisDesc);
            TextView tvNameContent = (TextView) findViewById(R.id.tvNameContent);
            TextView tvDiscAmt = (TextView) findViewById(R.id.tvDiscAmt);
            TextView tvOrgAmt = (TextView) findViewById(R.id.tvOrgAmt);
            TextView tvPackageList = (TextView) findViewById(R.id.tvPackageList);
            TextView tvTotAmt = (TextView) findViewById(R.id.tvTotAmt);
            final TextView tvAddonPHlist = (TextView) findViewById(R.id.tvAddonPHlist);
            final TextView tvAddonAstroList = (TextView) findViewById(R.id.tvAddonAstroList);
            TextView tvTotalPacks = (TextView) findViewById(R.id.tvTotalPacks);
            LinearLayout layUpsellingHeader = (LinearLayout) findViewById(R.id.layUpsellingHeader);
            final LinearLayout layUpsellingDesc = (LinearLayout) findViewById(R.id.layUpsellingDesc);
            final ImageView ivGoldarrow = (ImageView) findViewById(R.id.ivGoldarrow);
            final LinearLayout layUpsellingAddons = (LinearLayout) findViewById(R.id.layUpsellingAddons);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
            rightSlidingFrame = (FrameLayout) findViewById(R.id.right_sliding_forbank_frameLayout);

            // Tapping the header toggles the description. The arrow turns to 180 degrees when the
            // description is shown and to 360 degrees (the same as 0) when it is hidden.
            layUpsellingHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (layUpsellingDesc.getVisibility() == View.VISIBLE) {
                        layUpsellingDesc.setVisibility(View.GONE);
                        ivGoldarrow.setRotation(360);
                    } else {
                        layUpsellingDesc.setVisibility(View.VISIBLE);
                        ivGoldarrow.setRotation(180);
                    }
                }
            });

            tvNameContent.setText(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "User_Name") + ", you've successfully upgraded your membership.");
            tvUpsellingDisDesc.setText(CommonUtilities.getInstance().setFromHtml("Avail premium benefits on <b>" + upsellingDetails.getString("UPSELLINGDISDESC") + "</b>"));
            tvUpsellingDesc.setText(upsellingDetails.getString("UPSELLINGPACKDESC"));
            tvDiscAmt.setText(CommonUtilities.getInstance().setFromHtml(upsellingDetails.getString("UPSELLINGCURRENCY") + " " + upsellingDetails.getString("UPSELLINGAMOUNT")));
            tvOrgAmt.setText(CommonUtilities.getInstance().setFromHtml(upsellingDetails.getString("UPSELLINGCURRENCY") + " " + upsellingDetails.getString("UPSELLINGDISPLAYAMOUNT")));
            // The strike-through flag is ORed in so the view's existing paint flags are kept.
            tvOrgAmt.setPaintFlags(tvOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Sums the OFFERRATE of the add-ons, which all start checked, so the first total
            // already includes them.
            double addonTotal = 0.0;
            // When ADDONSTATUS is "0" no rows are built, selectedAddons gets nothing from here,
            // and the total is just UPSELLINGAMOUNT.
            if (upsellingDetails.getString("ADDONSTATUS").equalsIgnoreCase("0"))
                layUpsellingAddons.setVisibility(View.GONE);
            else {
                // One row is inflated per key of ADDONPACKAGES; the key itself becomes the
                // checkbox tag.
                Iterator<?> keys = upsellingDetails.getJSONObject("ADDONPACKAGES").keys();

                while (keys.hasNext()) {
                    final String key = (String) keys.next();
                    final JSONObject addonObj = upsellingDetails.getJSONObject("ADDONPACKAGES").getJSONObject(key);

                    // Inflated without attaching; the row is added to the container once it is
                    // fully set up.
                    View view = LayoutInflater.from(this).inflate(R.layout.upselling_addons, layUpsellingAddons, false);
                    final CheckBox chkAddonPackName = (CheckBox) view.findViewById(R.id.chkAddonPackName);
                    final TextView tvAddonOrgAmt = (TextView) view.findViewById(R.id.tvAddonOrgAmt);
                    final TextView tvAddonDiscAmt = (TextView) view.findViewById(R.id.tvAddonDiscAmt);
                    final TextView tvAddonUpsellingDesc = (TextView) view.findViewById(R.id.tvAddonUpsellingDesc);
                    final ImageView ivAddonDesc = (ImageView) view.findViewById(R.id.ivAddonDesc);
                    final RelativeLayout layAddonHeader = (RelativeLayout) view.findViewById(R.id.layAddonHeader);

                    // The tag is the only link from the checkbox back to its package: the listener
                    // uses it to look up OFFERRATE and to add or remove the key in selectedAddons.
                    chkAddonPackName.setTag(key);
                    // Checked before the listener is attached, so this does not fire it; the
                    // initial add below stands in for that first callback.
                    chkAddonPackName.setChecked(true);
                    chkAddonPackName.setText(addonObj.getString("NAME"));
                    // Only the first ADDONDESC entry is shown.
                    tvAddonUpsellingDesc.setText(addonObj.getJSONArray("ADDONDESC").getString(0));

                    // With OFFERAVAILABLE "1", both the offer rate and the struck-through full
                    // RATE are shown; otherwise the full-rate view is hidden and only OFFERRATE
                    // appears.
                    if (addonObj.getString("OFFERAVAILABLE").equalsIgnoreCase("1")) {
                        tvAddonDiscAmt.setText(CommonUtilities.getInstance().setFromHtml(addonObj.getString("CURRENCY") + " " + addonObj.getString("OFFERRATE")));
                        tvAddonOrgAmt.setText(CommonUtilities.getInstance().setFromHtml(addonObj.getString("CURRENCY") + " " + addonObj.getString("RATE")));
                        tvAddonOrgAmt.setPaintFlags(tvOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvAddonOrgAmt.setVisibility(View.GONE);
                        tvAddonDiscAmt.setText(CommonUtilities.getInstance().setFromHtml(addonObj.getString("CURRENCY") + " " + addonObj.getString("OFFERRATE")));
                    }

                    // Same expand and collapse toggle as the main header, applied to this row's
                    // description.
                    layAddonHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tvAddonUpsellingDesc.getVisibility() == View.VISIBLE) {
                                tvAddonUpsellingDesc.setVisibility(View.GONE);
                                ivAddonDesc.setRotation(360);
                            } else {
                                tvAddonUpsellingDesc.setVisibility(View.VISIBLE);
                                ivAddonDesc.setRotation(180);
                            }
                        }
                    });

                    // Keeps totalAmount and selectedAddons in step with the checkbox. Example:
                    // upgrade 1000 with add-ons at 200 and 300 starts at 1500. Unchecking the 300
                    // one removes its key and gives 1200, shown as "1200"; checking it again gives
                    // 1500.
                    chkAddonPackName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            try {
                                if (isChecked) {
                                    selectedAddons.add(chkAddonPackName.getTag().toString());
                                    // Looks the package up again by tag, which gives the same
                                    // object as addonObj captured by this row.
                                    totalAmount += Double.parseDouble(String.valueOf(upsellingDetails.getJSONObject("ADDONPACKAGES").getJSONObject(chkAddonPackName.getTag().toString()).getString("OFFERRATE")));
                                    // The add-on line and the pack count are refreshed after the
                                    // list changes, so the count includes this add-on.
                                    updateAddonView(upsellingDetails.getJSONObject("ADDONPACKAGES").getJSONObject(chkAddonPackName.getTag().toString()), tvAddonPHlist, tvAddonAstroList, tvTotalPacks, View.VISIBLE);
                                } else {
                                    selectedAddons.remove(chkAddonPackName.getTag().toString());
                                    totalAmount -= Double.parseDouble(String.valueOf(upsellingDetails.getJSONObject("ADDONPACKAGES").getJSONObject(chkAddonPackName.getTag().toString()).getString("OFFERRATE")));
                                    updateAddonView(upsellingDetails.getJSONObject("ADDONPACKAGES").getJSONObject(chkAddonPackName.getTag().toString()), tvAddonPHlist, tvAddonAstroList, tvTotalPacks, View.GONE);
                                }

                                // "0.#" keeps at most one decimal, so 1200.0 prints as "1200" and
                                // 1199.5 as "1199.5". The currency comes from this add-on's
                                // CURRENCY, while the initial total uses UPSELLINGCURRENCY.
                                tvTotAmt.setText(CommonUtilities.getInstance().setFromHtml(addonObj.getString("CURRENCY") + " " + new DecimalFormat("0.#").format(totalAmount)));
                                // Keeps the string total that goes into the payment arguments
                                // equal to the shown total.
                                totalPurchaseCost = new DecimalFormat("0.#").format(totalAmount);

                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }

                        }
                    });


                    // Records the initial checked state by hand, since setChecked ran before the
                    // listener existed.
                    selectedAddons.add(chkAddonPackName.getTag().toString());
                    addonTotal += Double.parseDouble(addonObj.getString("OFFERRATE"));
                    // Called after the add so the subtotal count already includes this row: with
                    // two add-ons the last call shows "3 item(s)".
                    updateAddonView(addonObj, tvAddonPHlist, tvAddonAstroList, tvTotalPacks, View.VISIBLE);
                    layUpsellingAddons.addView(view);
                }
            }

            // Overwrites totalAmount after the loop. Example: UPSELLINGAMOUNT "999" plus add-ons
            // 199 and 299 gives 1497.
            totalAmount = Double.parseDouble(upsellingDetails.getString("UPSELLINGAMOUNT")) + addonTotal;
            tvTotAmt.setText(CommonUtilities.getInstance().setFromHtml(upsellingDetails.getString("UPSELLINGCURRENCY") + " " + new DecimalFormat("0.#").format(totalAmount)));
            // Formatted with the same pattern as the shown total, so the two strings match.
            totalPurchaseCost = new DecimalFormat("0.#").format(totalAmount);
            tvPackageList.setText(CommonUtilities.getInstance().setFromHtml("Double the paid advantage  " + upsellingDetails.getString("UPSELLINGCURRENCY") + " " + upsellingDetails.getString("UPSELLINGAMOUNT")));
            tvPackageList.getLocalVisibleRect(new Rect());
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Setting up the Payment Success Screen Layout
     * ToolBar
     * Membership Benefit
     * Upselling offer information
     */
    public final void setupPaymentSuccessLayout() {
        try {

            // Must come before the lookups below; this layout also holds the toolbar, the drawer
            // and the ids that setupPaymentOptions needs.
            setContentView(R.layout.activity_upselling_payment);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            actionBar = getSupportActionBar();
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle("Payment Success");
            }
            // The field gets the "membersipDetail" view, which setupPaymentOptions wires to the
            // MemberShipInfo screen.
            membershipDetailView = (TextView) findViewById(R.id.membersipDetail);
            TextView tumOfferView = (TextView) findViewById(R.id.tumOffer);
            TextView upsell_payment_success_descView = (TextView) findViewById(R.id.upsell_payment_success_desc);
            LinearLayout upsellingpackdescView = (LinearLayout) findViewById(R.id.upsellingpackdesc);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
            rightSlidingFrame = (FrameLayout) findViewById(R.id.right_sliding_forbank_frameLayout);

            tumOfferView.setText(upsellingDetails.getString("UPSELLINGDISDESC"));
            upsell_payment_success_descView.setText(upsellingDetails.getString("PAIDDOMAINDESC"));

            // Here UPSELLINGPACKDESC is read as an array, and one arrowed row is added per entry,
            // in array order.
            for (int i = 0; i < upsellingDetails.getJSONArray("UPSELLINGPACKDESC").length(); i++) {
                TextView textview = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textview.setLayoutParams(params);
                // Padding and drawable padding are raw pixel values, not dp.
                textview.setPadding(20, 10, 20, 10);
                textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.payment_arrow_b, 0, 0, 0);
                textview.setCompoundDrawablePadding(10);
                textview.setText(CommonUtilities.getInstance().setFromHtml(upsellingDetails.getJSONArray("UPSELLINGPACKDESC").getString(i)));
                upsellingpackdescView.addView(textview);
            }

            // A new local view, separate from the field above, with id memberbenefit; onClick
            // routes that id to the benefit dialog.
            TextView membershipDetailView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            membershipDetailView.setLayoutParams(params);
            membershipDetailView.setId(R.id.memberbenefit);
            membershipDetailView.setGravity(Gravity.RIGHT);
            membershipDetailView.setTextColor(getResources().getColor(R.color.upselling_mebershipdetail_color));
            membershipDetailView.setPadding(20, 10, 20, 10);
            membershipDetailView.setText(CommonUtilities.getInstance().setFromHtml("Membership Benefit"));
            upsellingpackdescView.addView(membershipDetailView);
            membershipDetailView.setOnClickListener(this);

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Get constructed addon packages string
     *
     * @return Addon packages string
     */
    public String getSelectedAddonsString() {
        // Joins the keys with commas. For ["a","b"] the loop builds "a,b," and the trim gives
        // "a,b"; an empty or null list returns "".
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (selectedAddons != null && selectedAddons.size() >= 1) {
                for (int i = 0; i < selectedAddons.size(); i++) {
                    stringBuilder.append(selectedAddons.get(i));
                    stringBuilder.append(",");
                }
                // Drops the trailing comma; this is only reached when at least one key was
                // appended.
                stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
            }
        } catch (Exception newle) {
            ExceptionTrack.getInstance().TrackLog(newle);
        }
        return stringBuilder.toString();
    }

    /**
     * Update and add addon features to main line
     *
     * @param addonObj          Addon packages detail
     * @param tvAddonPHlist     Profile Highlighter addon feature text
     * @param tvAddonAstroList  Astro match addon feature text
     * @param tvTotalPacks      Addon features addon line
     * @param addVisibilityCode Addon features should be added or removed condition
     */
    public final void updateAddonView(JSONObject addonObj, TextView tvAddonPHlist, TextView tvAddonAstroList, TextView tvTotalPacks, int addVisibilityCode) {
        try {
            // Matched by substring of NAME, and the two checks are independent. A name containing
            // neither phrase only updates the count.
            if (addonObj.getString("NAME").contains("Profile Highlighter")) {
                tvAddonPHlist.setVisibility(addVisibilityCode);
                tvAddonPHlist.setText(CommonUtilities.getInstance().setFromHtml("Activated Profile highlighter worth " + addonObj.getString("CURRENCY") + " " + addonObj.getString("OFFERRATE")));
            }
            if (addonObj.getString("NAME").contains("Astro Match")) {
                tvAddonAstroList.setVisibility(addVisibilityCode);
                tvAddonAstroList.setText(CommonUtilities.getInstance().setFromHtml("Activated Astro match worth " + addonObj.getString("CURRENCY") + " " + addonObj.getString("OFFERRATE")));
            }
            // The count is 1 for the upgrade pack plus the current size of the shared list, so it
            // reflects every key added so far, not just this package.
            tvTotalPacks.setText("Pack Subtotal (" + (1 + selectedAddons.size()) + " item(s))");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Updating other payment options and chatting values in Layout
     * Setting up those updated payment views, listener
     */
    public final void setupPaymentOptions() {
        try {
            // Both layouts must contain these ids; a missing one throws on the first use and is
            // logged, so the later views are not set.
            TextView otherPayments = (TextView) findViewById(R.id.otherPayments);
            TextView phone_no = (TextView) findViewById(R.id.phone_no);
            TextView chat = (TextView) findViewById(R.id.chat);
            TextView tvUpsellingPackName = (TextView) findViewById(R.id.tvUpsellingPackName);

            otherPayments.setOnClickListener(this);
            phone_no.setOnClickListener(this);
            chat.setOnClickListener(this);
            // Only the payment success layout sets the membership detail view
            if (membershipDetailView != null)
                membershipDetailView.setOnClickListener(this);

            tvUpsellingPackName.setText(upsellingDetails.getString("UPSELLINGPACKNAME"));
            // The same PAYMENTASSISTANCE value is dialled when the number is tapped.
            phone_no.setText(packageData.get("PAYMENTASSISTANCE"));
            // Chat is hidden when isGlobalMatrimony returns true.
            if (CommonUtilities.isGlobalMatrimony())
                chat.setVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Click Events Handler
     *
     * @param v View Raised Event
     */
    @Override
    public void onClick(View v) {
        // Views with other ids fall through with no action.
        switch (v.getId()) {
            case R.id.otherPayments:
                try {
                    // The upgrade flow also sends the offer rate, a flag and the joined add-on
                    // keys; the success flow sends only PRODUCTID.
                    HashMap<String, String> upsellingMap = new HashMap<>();
                    upsellingMap.put("PRODUCTID", upsellingDetails.getString("UPSELLINGPRODUCTID"));
                    if (extras.getString("CallFrom").equalsIgnoreCase("1")) {
                        upsellingMap.put("OFFERRATE", upsellingDetails.getString("UPSELLINGAMOUNT"));
                        upsellingMap.put("FromBMCBSUpsell", "1");
                        upsellingMap.put("AddonPacks", getSelectedAddonsString());
                    }

                    // Payment_Cards_new receives the map under "HashMap", inside a bundle under
                    // "payBundle".
                    Intent cardsIntent = new Intent(this, Payment_Cards_new.class);
                    Bundle payBundle = new Bundle();
                    payBundle.putSerializable("HashMap", upsellingMap);
                    cardsIntent.putExtra("payBundle", payBundle);
                    startActivity(cardsIntent);
                } catch (JSONException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                break;
            // Only the success layout creates a view with this id.
            case R.id.memberbenefit:
                FragmentManager fm = getSupportFragmentManager();
                InboxActionDialog sortDialog = new InboxActionDialog();
                Bundle arg = new Bundle();
                arg.putString("shortlistoperation", "upselling_membership_benefit");
                sortDialog.setArguments(arg);
                sortDialog.show(fm, "upselling_membership_benefit");
                break;
            case R.id.chat:
                // Records the event with the "Payment_CN" tag before opening chat with login
                // values from Constants and preferences.
                CommonServiceCodes.getInstance().GamoogaApiCall(UpsellingPayment.this, "Payment_CN");
                LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.NUMBEROFPAYMENTS),
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(this, Constants.GAMOOGATAG));
                break;
            // The id of the field view from the success layout.
            case R.id.membersipDetail:
                Intent intent = new Intent(getApplicationContext(), MemberShipInfo.class);
                startActivity(intent);
                break;
            case R.id.phone_no:
                CommonUtilities.getInstance().callPhoneIntent(UpsellingPayment.this, packageData.get("PAYMENTASSISTANCE"));
                break;
        }
    }

    /**
     * Handles the session response and shows the payment option selected for the upsell
     */
    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        // The body is cast to String, and only service code 20008 is handled.
        String resultSet = (String) (result.body());
        if (serviceCode == 20008) {
            try {
                JSONObject jresultSet = new JSONObject(resultSet);
                // Any RESPONSECODE other than "200" leaves the container empty.
                if (jresultSet.getString("RESPONSECODE").equalsIgnoreCase("200")) {
                    Bundle paymentArgs = new Bundle();
                    // isnriflag is put only when the stored Country_Code is not "98"; countrycode
                    // is passed in every case.
                    if (!SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code").equalsIgnoreCase("98"))
                        paymentArgs.putBoolean("isnriflag", true);
                    paymentArgs.putString("countrycode", SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"));
                    // packageData is passed twice: as a map and as its toString text.
                    paymentArgs.putSerializable("payment_option_map", packageData);
                    paymentArgs.putString("pay_option", packageData.toString());
                    paymentArgs.putString("from_upselling", "upselling");
                    // The response's TEMPPAYMENTCARDDET supplies the card number and expiry year
                    // and month that prefill the card form.
                    paymentArgs.putString("upselling_card_num", jresultSet.getJSONObject("TEMPPAYMENTCARDDET").getString("CARDNUMBER"));
                    paymentArgs.putString("upselling_spinner_year_value", jresultSet.getJSONObject("TEMPPAYMENTCARDDET").getString("EXPYEAR"));
                    paymentArgs.putString("upselling_spinner_month_value", jresultSet.getJSONObject("TEMPPAYMENTCARDDET").getString("EXPMONTH"));
                    paymentArgs.putString("upselling_product_id", upsellingDetails.getString("UPSELLINGPRODUCTID"));
                    paymentArgs.putString("upselling_option_selected", upsellingDetails.getString("OPTIONSELECTED"));
                    // Passes on NetBankingFragment's static netbank_map, whatever it holds at this
                    // moment.
                    paymentArgs.putSerializable("net_bank_map", NetBankingFragment.netbank_map);
                    // An empty string stands in when UPSELLINGAMOUNT is absent.
                    if (upsellingDetails.has("UPSELLINGAMOUNT")) {
                        paymentArgs.putString("TOTAL_AMOUNT", upsellingDetails.getString("UPSELLINGAMOUNT"));
                    } else {
                        paymentArgs.putString("TOTAL_AMOUNT", "");
                    }
                    // The upgrade flow sends the user's add-ons and computed total. The success
                    // flow sends none and copies TOTALPURCHASECOST into the field as well, so the
                    // option 13 limit check can read it.
                    if (extras.getString("CallFrom").equalsIgnoreCase("1")) {
                        paymentArgs.putString("AddonPacks", getSelectedAddonsString());
                        paymentArgs.putString("TotalPurchaseCost", totalPurchaseCost);
                        paymentArgs.putString("UPSELLINGCURRENCY", upsellingDetails.getString("UPSELLINGCURRENCY"));
                    } else {
                        paymentArgs.putString("AddonPacks", "");
                        if (upsellingDetails.has("TOTALPURCHASECOST")) {
                            paymentArgs.putString("TotalPurchaseCost", upsellingDetails.getString("TOTALPURCHASECOST"));
                            totalPurchaseCost = upsellingDetails.getString("TOTALPURCHASECOST");
                        } else {
                            paymentArgs.putString("TotalPurchaseCost", "");
                        }
                        if (upsellingDetails.has("UPSELLINGCURRENCY")) {
                            paymentArgs.putString("UPSELLINGCURRENCY", upsellingDetails.getString("UPSELLINGCURRENCY"));
                        } else {
                            paymentArgs.putString("UPSELLINGCURRENCY", "");
                        }
                    }

                    // OPTIONSELECTED picks the UI: 1, 2, 8 and 9 share the card fragment, 3 gets
                    // net banking, and 11 and 13 get a pay button. Any other value adds nothing.
                    if (upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("1") || upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("2") || upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("8") || upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("9")) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        CardPaymentFragment paymentFragment = new CardPaymentFragment();
                        paymentFragment.setArguments(paymentArgs);
                        // replace clears whatever the container held before the fragment goes in.
                        ft.replace(R.id.upsellCardDetails, paymentFragment, null);
                        ft.commit();
                    } else if (upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("3")) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        NetBankingFragment paymentFragment = new NetBankingFragment();
                        paymentFragment.setArguments(paymentArgs);
                        ft.replace(R.id.upsellCardDetails, paymentFragment, null);
                        ft.commit();
                    } else if (upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("11")) {
                        // Option 11 builds a vertical stack of logo, text and pay button in code
                        // and adds it to the container without clearing the container.
                        FrameLayout mParentLayout;
                        mParentLayout = (FrameLayout) findViewById(R.id.upsellCardDetails);
                        LinearLayout linearLayout = new LinearLayout(UpsellingPayment.this);
                        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        final TextView tvData = new TextView(UpsellingPayment.this);
                        TextView tvPayRupay = new TextView(UpsellingPayment.this);
                        ImageView rupayImage = new ImageView(UpsellingPayment.this);

                        tvData.setText(getResources().getString(R.string.tvData));
                        tvPayRupay.setText(getResources().getString(R.string.tvPayRupay));
                        rupayImage.setImageResource(R.drawable.img_rupay);
                        tvPayRupay.setTextColor(androidx.core.content.ContextCompat.getColor(UpsellingPayment.this, R.color.white));
                        tvPayRupay.setBackground(getResources().getDrawable(R.drawable.green_btn));

                        tvData.setLayoutParams(textparams);
                        tvPayRupay.setLayoutParams(textparams);
                        rupayImage.setLayoutParams(textparams);
                        // One params object is shared by all three views, so these margins apply
                        // to each of them.
                        textparams.setMargins(5, 10, 5, 10);

                        linearLayout.setGravity(Gravity.CENTER);
                        tvData.setGravity(Gravity.CENTER);
                        tvPayRupay.setGravity(Gravity.CENTER);

                        //Add text views in layout
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.addView(rupayImage);
                        linearLayout.addView(tvData);
                        linearLayout.addView(tvPayRupay);

                        // Adds the view to the layout
                        mParentLayout.addView(linearLayout);

                        // The fragment is only opened when a network is available. It replaces the
                        // whole content view and is recorded on the back stack; without a network,
                        // the error dialog is shown.
                        tvPayRupay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CommonUtilities.getInstance().isNetAvailable(UpsellingPayment.this)) {
                                    Fragment rupay_Fragment = new RupayPaymentFragment();
                                    rupay_Fragment.setArguments(paymentArgs);
                                    FragmentManager manager = getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(android.R.id.content, rupay_Fragment, null);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                } else {
                                    CommonUtilities.getInstance().showNetworkErrorDialog(UpsellingPayment.this);
                                }
                            }
                        });

                    } else if (upsellingDetails.getString("OPTIONSELECTED").equalsIgnoreCase("13")) {
                        // The button appears only while Constants.Paytm_limit is greater than the
                        // whole-number total. Example: a limit of 10000 with a total of "1500"
                        // shows it; with a total of "10000" nothing is added.
                        if (Constants.Paytm_limit > Integer.parseInt(totalPurchaseCost)) {
                            FrameLayout mParentLayout;
                            mParentLayout = (FrameLayout) findViewById(R.id.upsellCardDetails);
                            LinearLayout linearLayout = new LinearLayout(UpsellingPayment.this);
                            LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                            final TextView tvData = new TextView(UpsellingPayment.this);
                            TextView tvPayRupay = new TextView(UpsellingPayment.this);
                            ImageView rupayImage = new ImageView(UpsellingPayment.this);

                            // Option 13 leaves the middle text empty but keeps the same three-view
                            // stack as option 11.
                            tvData.setText("");
                            tvPayRupay.setText(getResources().getString(R.string.tvPayRupay));
                            rupayImage.setImageResource(R.drawable.paytm_logo);
                            tvPayRupay.setTextColor(androidx.core.content.ContextCompat.getColor(UpsellingPayment.this, R.color.white));
                            tvPayRupay.setBackground(getResources().getDrawable(R.drawable.green_btn));

                            tvData.setLayoutParams(textparams);
                            tvPayRupay.setLayoutParams(textparams);
                            rupayImage.setLayoutParams(textparams);

                            textparams.setMargins(5, 10, 5, 10);

                            linearLayout.setGravity(Gravity.CENTER);
                            tvData.setGravity(Gravity.CENTER);
                            tvPayRupay.setGravity(Gravity.CENTER);

                            //Add text views in layout
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.addView(rupayImage);
                            linearLayout.addView(tvData);
                            linearLayout.addView(tvPayRupay);

                            // Adds the view to the layout
                            mParentLayout.addView(linearLayout);

                            // Same network check and full-screen replace as option 11, with the
                            // option 13 fragment.
                            tvPayRupay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CommonUtilities.getInstance().isNetAvailable(UpsellingPayment.this)) {
                                        Fragment paytm_Fragment = new PaytmFragment();
                                        paytm_Fragment.setArguments(paymentArgs);
                                        FragmentManager manager = getSupportFragmentManager();
                                        FragmentTransaction transaction = manager.beginTransaction();
                                        transaction.replace(android.R.id.content, paytm_Fragment, null);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } else {
                                        CommonUtilities.getInstance().showNetworkErrorDialog(UpsellingPayment.this);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                // JSON errors are logged with the service code and the raw response, and the
                // container stays as it was.
                ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, result);
            }
        }
    }

    // Does not call super. It closes the bank drawer if open; otherwise it finishes and starts the
    // home screen in a cleared task, with "OfferAvailable" set to "1" when packageData's
    // OFFERAVAILABLE is "1".
    @Override
    public void onBackPressed() {
        try {
            // Both fields are set only by the layout methods; if neither ran, this throws and is
            // logged, and Back does nothing.
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
            } else {
                finish();
                Intent intent = new Intent(this, HomeScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (packageData.get("OFFERAVAILABLE") != null && packageData.get("OFFERAVAILABLE").equalsIgnoreCase("1"))
                    intent.putExtra("OfferAvailable", "1");
                startActivity(intent);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    // The toolbar's up arrow takes the same path as Back.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Errors for request 20008 are ignored, so no payment option appears.
    @Override
    public void onReceiveError(int serviceCode, String errorMessage) {
    }

    /**
     * Cancel Timer tasks
     */
    public final void cancelTimer() {
        // Both fields are nulled after cancelling, so repeated calls are harmless; onResume relies
        // on this before creating a new timer.
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Fragment Interface Method, closes the right sliding drawer when it is open
     *
     * @param position Value sent by the fragment
     */
    @Override
    public void onBankSelected(int position) {
        // The position is not used; the only effect is closing the drawer if it is open.
        try {
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Fragment Interface Method, opens the BankSearchFragment in the right sliding drawer
     *
     * @param flag Value passed on to the BankSearchFragment
     */
    @Override
    public void onBankSelected2(int flag) {
        // Passes the flag under a key taken from a string resource, plus PaymentActivity's static
        // bank names. It locks the drawer open and adds, rather than replaces, a
        // BankSearchFragment in its frame on the back stack.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.flag), flag);
            bundle.putStringArrayList("netbank", PaymentActivity.netBankingNames);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, rightSlidingFrame);
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            BankSearchFragment bankSearchFragment = new BankSearchFragment();
            bankSearchFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.right_sliding_forbank_frameLayout, bankSearchFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Initializing Timer
     */
    @Override
    public void onResume() {
        // Each resume discards the previous timer and task, so at most one PaymentTimerTask runs.
        super.onResume();
        try {
            cancelTimer();
            timer = new Timer();
            timerTask = new PaymentTimerTask(UpsellingPayment.this);
            // The first resume after onCreate or onStop uses GAMOOGA_AUTO_OPEN_TIME as both delay
            // and period. Resumes without a stop in between, such as after a pause only, use
            // GAMOOGA_SECONDARY_TIME.
            if (firstLaunch) {
                firstLaunch = false;
                timer.scheduleAtFixedRate(timerTask, Constants.GAMOOGA_AUTO_OPEN_TIME, Constants.GAMOOGA_AUTO_OPEN_TIME);
            } else if (!firstLaunch) {
                timer.scheduleAtFixedRate(timerTask, Constants.GAMOOGA_SECONDARY_TIME, Constants.GAMOOGA_SECONDARY_TIME);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * cancelling timer
     */
    @Override
    public void onStop() {
        // Cancels the task and resets firstLaunch, so returning to the screen starts over with the
        // first interval.
        super.onStop();
        cancelTimer();
        firstLaunch = true;
    }

    /**
     * cancelling timer, finishing activities
     */
    @Override
    public void onDestroy() {
        // Clears the static add-on list so the next instance does not inherit this one's choices,
        // and finishes any chat activity still held by the static handle.
        super.onDestroy();
        cancelTimer();
        if (LiveChatActivity.w != null)
            LiveChatActivity.w.finish();
        if (selectedAddons != null)
            selectedAddons.clear();
    }

}
