package com.brinora.view.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.UpiParser;
import com.brinora.ui.activities.PaymentTimerActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.webview.WebViewActivity;
import com.palmatrimony.R;
import com.razorpay.BaseRazorpay;

import app.api.ResultListener;
import app.databinding2.AbstractDrawerBinding;
import app.payment.ui.BankDetailsFragment;
import app.payment.ui.GatewayCheckTask;
import app.payment.ui.PaymentCardClickListener;
import app.viewprofile.BankSearchFragment;
import app.viewprofile.CardPaymentFragment;
import app.viewprofile.DoorstepPaymentFragment;
import app.viewprofile.NetBankingFragment;
import app.viewprofile.PaymentBranchFragment;
import app.viewprofile.PaytmFragment;
import app.viewprofile.RupayPaymentFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The payment options of one chosen package (extra "payBundle": the plan map "HashMap" and its
 * "currency"), from the packages screen, the add-on offers, upselling and a failed payment. The
 * package and its options come from the server (2015 on the upgrade path, as PaymentPlanFragment
 * asks for them); each option is a card, and opening a card creates the order (2018) and shows that
 * option's form (card, net banking, RuPay, branch, doorstep, EEFC, Paytm) inside the card. UPI asks
 * for a Razorpay order (20121) and pays in the Razorpay web checkout.
 */
public class Payment_Cards_new extends PaymentTimerActivity implements ResultListener, NetBankingFragment.BankSelectionListener, BankSearchFragment.BankSelectListener {

    public AbstractDrawerBinding binding;
    public HashMap<String, String> packageDetails;
    public String currency = "";
    /**
     * The package and order of the option opened last; handed to its form.
     */
    public HashMap<String, String> paymentOptionMap = new HashMap<>();
    public ArrayList<String> netBankNames = new ArrayList<>();
    public HashMap<String, String> netBankMap = new HashMap<>();
    public SparseArray<ImageView> arrowImages = new SparseArray<>();
    public JSONObject selectedPackage;
    public Fragment currentFragment;
    public String selectedPayOption = "", offerRate = "";
    public int selectedContainer;
    public ImageView selectedArrow;
    public LinearLayout packageLayout, optionsLayout;
    public View connectionView;
    public DrawerLayout drawerLayout;
    public FrameLayout rightSlidingFrame;
    public ProgressDialog progressDialog;
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    public ResultListener responseListener = this;
    public List<Call> pendingCalls = new ArrayList<>();

    /**
     * A tap on an option card: an open card closes, UPI starts the Razorpay order, and any other
     * option creates the order that opens its form inside the card.
     */
    public static void handleCardClick(Payment_Cards_new activity, View cardView, ImageView arrowView, JSONObject cardData, FrameLayout container, View clicked) {
        try {
            if (arrowView.getRotation() == 90.0f) {
                activity.hideOptionFragment(arrowView);
            } else if (cardData.getString("PAYMENTOPTION").equals("18")) {
                activity.startUpiPayment(cardData.getString("PAYMENTOPTION"));
            } else {
                activity.requestPaymentOrder(cardData.getString("PAYMENTOPTION"), container.getId(), arrowView);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.fragment_payment_mode_fragment_new);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.title_upgrade_account);
            }
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(getApplicationContext(), "PaymentAbadoned", "0");
            packageLayout = (LinearLayout) findViewById(R.id.layPaymentDetails);
            optionsLayout = (LinearLayout) findViewById(R.id.ll_image_layout);
            connectionView = findViewById(R.id.lay_connection);
            drawerLayout = binding.drawerLayout;
            rightSlidingFrame = (FrameLayout) findViewById(R.id.right_sliding_forbank_frameLayout);
            Bundle payBundle = getIntent().getBundleExtra("payBundle");
            packageDetails = (HashMap<String, String>) payBundle.getSerializable("HashMap");
            if (payBundle.getSerializable("currency") != null) {
                currency = payBundle.getSerializable("currency").toString();
            }
            connectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPaymentOptions();
                }
            });
            loadPaymentOptions();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * The package with its payment options (the upgrade path with the 2015 fields, in the order
     * PaymentPlanFragment sends them).
     */
    public final void loadPaymentOptions() {
        if (!CommonUtilities.getInstance().isNetAvailable(this)) {
            CommonUtilities.getInstance().showNetworkErrorDialog(this);
            return;
        }
        try {
            connectionView.setVisibility(View.GONE);
            CommonUtilities.getInstance().showProgressDialog(this, getResources().getString(R.string.progressmsg));
            ArrayList<String> fields = new ArrayList<>();
            fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId"));
            fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"));
            fields.add("true");
            fields.add(packageDetails.get("PRODUCTID"));
            fields.add("");
            fields.add("4");
            fields.add(packageDetails.get("HIGHERPACKENABLE") != null ? packageDetails.get("HIGHERPACKENABLE") : "0");
            if ("1".equals(packageDetails.get("FromBMCBSUpsell"))) {
                fields.add("1");
                fields.add(packageDetails.get("AddonPacks"));
            } else {
                fields.add("0");
                fields.add("");
            }
            Constants.trkReferrer = getResources().getString(R.string.MembershipPackages);
            fields.add(getResources().getString(R.string.MembershipPackages));
            fields.add(getResources().getString(R.string.PaymentOptions));
            fields.add(packageDetails.get("NAME") + "-UpgradeNow");
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add(currency);
            fields.add(packageDetails.get("OFFERRATE") != null ? packageDetails.get("OFFERRATE") : "");
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add(packageDetails.get("CbsComboShadowId") != null ? packageDetails.get("CbsComboShadowId") : "");
            Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2016),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(fields, 2015));
            pendingCalls.add(call);
            CommonServiceCodes.getInstance().callPaymentLeadAPI("2", packageDetails.get("PRODUCTID"), "", "0");
            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2015);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Creates the order of the chosen option (2018); its reply opens the option's form in the
     * card's container.
     */
    public final void requestPaymentOrder(String payOption, int containerId, ImageView arrowView) {
        try {
            selectedPayOption = payOption;
            selectedContainer = containerId;
            selectedArrow = arrowView;
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            ArrayList<String> fields = new ArrayList<>();
            fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId"));
            fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"));
            fields.add(selectedPackage.getString("PRODUCT_ID"));
            fields.add("true");
            fields.add(payOption);
            fields.add("501");
            fields.add("app");
            fields.add(packageDetails.get("AddonPacks") != null ? packageDetails.get("AddonPacks") : "");
            fields.add(packageDetails.get("HIGHERPACKENABLE") != null ? packageDetails.get("HIGHERPACKENABLE") : "");
            fields.add(getResources().getString(R.string.PaymentOptions));
            fields.add(getResources().getString(R.string.PaymentOptions));
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add(currency);
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add("");
            fields.add(offerRate);
            Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2018), WebServiceUrlParameters.getInstance().getRetroFitParameters(fields, 2018));
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2018);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * UPI: a Razorpay order for the package (20121), paid in the Razorpay web checkout. It needs
     * an installed UPI app.
     */
    public final void startUpiPayment(String payOption) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(this) && BaseRazorpay.getAppsWhichSupportUpi(this).size() > 0) {
                CommonUtilities.getInstance().showProgressDialog(this, getResources().getString(R.string.progressmsg));
                ArrayList<String> fields = new ArrayList<>();
                fields.add(Constants.MATRIID);
                fields.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"));
                fields.add(selectedPackage.getString("PRODUCT_ID"));
                fields.add("501");
                fields.add(payOption);
                fields.add("app");
                fields.add(packageDetails.get("AddonPacks") != null ? packageDetails.get("AddonPacks") : "");
                fields.add("");
                Call<String> call = apiService.generatePayTMChecksum(UrlGenerator.getRetrofitRequestUrlForPost(20121), WebServiceUrlParameters.getInstance().getRetroFitParameters(fields, 20121));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20121);
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_upi), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onReceiveResult(int requestCode, Response response) {
        try {
            String body = (String) response.body();
            switch (requestCode) {
                case 2015:
                    CommonUtilities.getInstance().cancelProgressDialog(this);
                    showPaymentOptions(new JSONObject(body));
                    break;
                case 2018:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showOptionForm(new JSONObject(body));
                    break;
                case 20121:
                    CommonUtilities.getInstance().cancelProgressDialog(this);
                    UpiParser parser = RetrofitConnect.getInstance().dataConvertor(response, UpiParser.class);
                    if (parser != null && (parser.RESPONSECODE.equalsIgnoreCase("200") || parser.RESPONSECODE.equalsIgnoreCase("201"))) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("currency", parser.CURRENCY);
                        intent.putExtra("from_razorpay", true);
                        intent.putExtra("amount", parser.TOTALAMOUNT);
                        intent.putExtra("order_id", parser.ORDERID);
                        intent.putExtra("email", parser.CUSTOMEREMAIL);
                        intent.putExtra("phone", parser.CUSTOMERPHONE);
                        intent.putExtra("product_id", selectedPackage.getString("PRODUCT_ID"));
                        intent.putExtra("addonPacks", new ArrayList<String>());
                        startActivityForResult(intent, 45120);
                    } else if (parser != null && parser.RESPONSECODE.equalsIgnoreCase("924")) {
                        Toast.makeText(this, new JSONObject(body).getString("ERRORDESC"), Toast.LENGTH_LONG).show();
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
                    }
                    break;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
        }
    }

    @Override
    public void onReceiveError(int requestCode, String error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        CommonUtilities.getInstance().cancelProgressDialog(this);
        if (requestCode == 2015) {
            connectionView.setVisibility(View.VISIBLE);
        } else {
            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
        }
    }

    /**
     * The 2015 reply: the package on top, then one card per payment option.
     */
    public final void showPaymentOptions(JSONObject result) throws Exception {
        if (!result.getString("RESPONSECODE").equalsIgnoreCase("200")) {
            connectionView.setVisibility(View.VISIBLE);
            return;
        }
        if (result.has("PAYMENTASSISTANCE")) {
            Constants.payment_assistance_no = result.getString("PAYMENTASSISTANCE");
        }
        JSONObject options = result.getJSONObject("PAYMENTOPTIONS");
        selectedPackage = options.getJSONObject("SELECTEDPACKAGE").getJSONObject("SELECTEDPACKAGEDESC");
        offerRate = selectedPackage.getString("OFFERRATE");
        packageLayout.removeAllViews();
        TextView planName = new TextView(this);
        planName.setText(selectedPackage.getString("NAME") + " (" + selectedPackage.getString("VALIDMONTHS") + " months)");
        packageLayout.addView(planName);
        TextView planRate = new TextView(this);
        planRate.setText(CommonUtilities.getInstance().setFromHtml(selectedPackage.getString("CURRENCY") + " " + offerRate));
        packageLayout.addView(planRate);
        if (result.has("GSTCONTENT") && !result.getString("GSTCONTENT").trim().isEmpty()) {
            TextView gst = new TextView(this);
            gst.setText(result.getString("GSTCONTENT"));
            packageLayout.addView(gst);
        }
        optionsLayout.removeAllViews();
        arrowImages.clear();
        JSONObject optionList = options.getJSONObject("PAYMENTOPTIONS");
        Iterator<String> keys = optionList.keys();
        int index = 0;
        while (keys.hasNext()) {
            JSONObject option = optionList.getJSONObject(keys.next());
            View card = LayoutInflater.from(this).inflate(R.layout.registration_pay_option, optionsLayout, false);
            ImageView logo = (ImageView) card.findViewById(R.id.ivCardLogo);
            ImageView arrow = (ImageView) card.findViewById(R.id.img1);
            FrameLayout container = (FrameLayout) card.findViewById(R.id.layCardDetail);
            container.setId(View.generateViewId());
            container.setVisibility(View.VISIBLE);
            ((TextView) card.findViewById(R.id.payment_creditcard)).setText(option.getString("LABEL"));
            ((TextView) card.findViewById(R.id.payment_creditcard_value)).setText(option.getString("DESCRIPTION"));
            logo.setImageResource(optionLogo(option.getString("PAYMENTOPTION")));
            card.setTag(option.getString("PAYMENTOPTION"));
            arrowImages.put(index++, arrow);
            card.setOnClickListener(new PaymentCardClickListener(this, card, arrow, option, container));
            optionsLayout.addView(card);
        }
    }

    public static int optionLogo(String payOption) {
        switch (payOption) {
            case "1":
                return R.drawable.credit_card;
            case "2":
                return R.drawable.debit_card;
            case "3":
                return R.drawable.net_banking;
            case "4":
                return R.drawable.door_step;
            case "6":
            case "14":
                return R.drawable.rtgs_neft;
            case "7":
                return R.drawable.pay_at_bank;
            case "13":
                return R.drawable.paytm;
            case "18":
                return R.drawable.upi;
            default:
                return R.drawable.credit_card;
        }
    }

    /**
     * The 2018 reply: the order and package go into the map the forms read, and the chosen
     * option's form opens in its card.
     */
    public final void showOptionForm(JSONObject result) throws Exception {
        if (!result.getString("RESPONSECODE").equalsIgnoreCase("200")) {
            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.vp_commom_error_600), this);
            return;
        }
        JSONObject redirect = result.getJSONObject("PAYMENTREDIRECT");
        JSONObject rate = redirect.getJSONObject("PACKAGERATEDESC");
        JSONObject desc = redirect.getJSONObject("SELECTEDPACKAGE").getJSONObject("SELECTEDPACKAGEDESC");
        paymentOptionMap = new HashMap<>();
        paymentOptionMap.put("ORDERID", rate.getString("ORDERID"));
        paymentOptionMap.put("package_CURRENCY", rate.getString("CURRENCY"));
        paymentOptionMap.put("ACTUALAMOUNT", rate.getString("ACTUALAMOUNT"));
        paymentOptionMap.put("DISPLAYTOTAMOUNTPAID", rate.getString("DISPLAYTOTAMOUNTPAID"));
        paymentOptionMap.put("TOTAL_AMOUNT", rate.getString("TOTALDISPLAYAMOUNTPAID"));
        paymentOptionMap.put("NAME", desc.getString("NAME"));
        paymentOptionMap.put("VALIDMONTHS", desc.getString("VALIDMONTHS"));
        paymentOptionMap.put("VALIDDAYS", desc.getString("VALIDDAYS"));
        paymentOptionMap.put("PHONECOUNT", desc.getString("PHONECOUNT"));
        paymentOptionMap.put("SMSCOUNT", desc.getString("SMSCOUNT"));
        paymentOptionMap.put("PROFILEHIGHLIGHTERDAYS", desc.getString("PROFILEHIGHLIGHTERDAYS"));
        paymentOptionMap.put("RATE", desc.getString("RATE"));
        paymentOptionMap.put("PRODUCT_ID", desc.getString("PRODUCT_ID"));
        paymentOptionMap.put("selected_CURRENCY", desc.getString("CURRENCY"));
        paymentOptionMap.put("AddonPacks", packageDetails.get("AddonPacks") != null ? packageDetails.get("AddonPacks") : "");
        Constants.GatewayMode = result.getString("ENABLEJUSTPAYBROWSER");
        String countryCode = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code");
        if (redirect.has("NETBANKINGBANKS")) {
            netBankNames.clear();
            netBankMap.clear();
            JSONObject banks = redirect.getJSONObject("NETBANKINGBANKS");
            Iterator<String> bankKeys = banks.keys();
            while (bankKeys.hasNext()) {
                String key = bankKeys.next();
                netBankNames.add(banks.getString(key));
                netBankMap.put(key, banks.getString(key));
            }
            Collections.sort(netBankNames);
        }
        Bundle bundle = new Bundle();
        if (!countryCode.equalsIgnoreCase("98")) {
            bundle.putBoolean("isnriflag", true);
        }
        bundle.putString("countrycode", countryCode);
        bundle.putSerializable("payment_option_map", paymentOptionMap);
        bundle.putString("pay_option", selectedPayOption);
        bundle.putSerializable("net_bank_map", netBankMap);
        bundle.putString("HIGHERPACKENABLE", packageDetails.get("HIGHERPACKENABLE") != null ? packageDetails.get("HIGHERPACKENABLE") : "");
        bundle.putString("CallFrom", "FromPayment");
        Fragment form = null;
        switch (selectedPayOption) {
            case "1":
            case "2":
            case "8":
            case "9":
                form = new CardPaymentFragment();
                break;
            case "3":
                form = new NetBankingFragment();
                break;
            case "4":
                form = new DoorstepPaymentFragment();
                break;
            case "6":
                bundle.putString("PaymentDetails", redirect.getJSONObject("RTGSNEFTBANKS").toString());
                form = new PaymentBranchFragment();
                break;
            case "7":
                bundle.putString("PaymentDetails", redirect.getJSONObject("PAYATBANKBRANCHESBANKS").toString());
                form = new PaymentBranchFragment();
                break;
            case "12":
                bundle.putString("PaymentDetails", redirect.getJSONObject("MONEYTRANSFERAED").toString());
                form = new PaymentBranchFragment();
                break;
            case "14":
                bundle.putString("PaymentDetails", redirect.getJSONObject("EEFCACCOUNTSNRI").toString());
                form = new BankDetailsFragment();
                break;
            case "11":
                form = new RupayPaymentFragment();
                break;
            case "13":
                if (redirect.has("PAYTMCHECKSUM")) {
                    JSONObject payTm = redirect.getJSONObject("PAYTMCHECKSUM");
                    HashMap<String, String> paytmParams = new HashMap<>();
                    Iterator<String> paytmKeys = payTm.keys();
                    while (paytmKeys.hasNext()) {
                        String key = paytmKeys.next();
                        paytmParams.put(key, payTm.getString(key));
                    }
                    bundle.putString("product_id", paymentOptionMap.get("PRODUCT_ID"));
                    bundle.putString("PACKAGE_RATE", offerRate);
                    bundle.putString("AddonPacks", paymentOptionMap.get("AddonPacks"));
                    bundle.putString("order_id", payTm.getString("ORDER_ID"));
                    bundle.putSerializable("payment_parameter", paytmParams);
                    form = new PaytmFragment();
                }
                break;
        }
        if (form != null) {
            hideOptionFragment(selectedArrow);
            form.setArguments(bundle);
            currentFragment = form;
            showOptionFragment(selectedContainer, selectedArrow);
        }
    }

    public final void showOptionFragment(int containerId, ImageView arrowView) {
        try {
            arrowView.setRotation(90);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, currentFragment, null);
            transaction.commit();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void hideOptionFragment(ImageView arrowView) {
        try {
            for (int n = 0; n < arrowImages.size(); n++) {
                arrowImages.valueAt(n).setRotation(360);
            }
            if (currentFragment == null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            currentFragment = null;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * The net banking form asks for the bank list: it opens in the right drawer.
     */
    @Override
    public void onBankSelected2(int flag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.flag), flag);
            bundle.putStringArrayList("netbank", netBankNames);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, rightSlidingFrame);
            BankSearchFragment bankSearchFragment = new BankSearchFragment();
            bankSearchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.right_sliding_forbank_frameLayout, bankSearchFragment).addToBackStack(null).commit();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onBankSelected(int position) {
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightSlidingFrame);
    }

    /**
     * The Razorpay web checkout answers with "razor_pay": the reason the payment was not made.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 45120 && resultCode == RESULT_OK && data != null && data.getStringExtra("razor_pay") != null
                && !data.getStringExtra("razor_pay").isEmpty()) {
            Toast.makeText(this, data.getStringExtra("razor_pay"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public TimerTask newTimerTask() {
        return new GatewayCheckTask(this);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        } else {
            CommonServiceCodes.getInstance().callPaymentLeadAPI("3", packageDetails.get("PRODUCTID"), selectedPayOption, "2");
            finish();
        }
    }
}
