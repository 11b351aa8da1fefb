package com.brinora.view.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.model.LoginModel;
import com.brinora.ui.activities.FailureActivity;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.IntermediatePaymentPromo;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.PaymentActivity;
import com.brinora.ui.activities.PaymentCardsActivity;
import com.brinora.ui.activities.PaymentOffersActivity;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.PaymentPromotionActivity;
import com.brinora.ui.activities.UpsellingPayment;
import com.brinora.view.login.LoginScreens;
import com.brinora.view.webview.WebViewActivity;
import com.gamooga.livechat.client.LiveChatActivity;
import com.gamooga.livechat.client.LiveChatService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.livechat.ui.LiveChatManager;
import app.viewprofile.CardPaymentFragment;
import app.viewprofile.NetBankingFragment;
import app.viewprofile.PaymentBranchFragment;
import stubserver.PaymentHandlers;

import static stubserver.Store.text;

/**
 * A member sees the packages the server offers, chooses one, pays by each way the server
 * names; every gateway answers unpaid and the app shows that; after a payment (only this test can
 * make one) come the upsell and the membership; promotions and add-ons lead to the packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class PaymentJobsTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent next = Screens.nextStarted(from);
        assertNotNull("nothing opened after " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        return screens.open(type, started(from, type));
    }

    private static String fieldOf(String form, String name) {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return Uri.decode(pair.substring(name.length() + 1).replace('+', ' '));
            }
        }
        return null;
    }

    /** The order the server recorded last for the member. */
    private JsonObject lastOrder(String matriId) {
        List<JsonObject> orders = screens.server.store().findAll("orders", "MATRIID", matriId);
        return orders.get(orders.size() - 1);
    }

    /** The payment options of package 102 as the packages screen opens them. */
    private Payment_Cards_new paymentOptions(String productId) throws InterruptedException {
        HashMap<String, String> plan = new HashMap<>();
        plan.put("PRODUCTID", productId);
        plan.put("NAME", "Diamond");
        Bundle payBundle = new Bundle();
        payBundle.putSerializable("HashMap", plan);
        payBundle.putSerializable("currency", "Rs.");
        Payment_Cards_new cards = screens.open(Payment_Cards_new.class, new Intent(screens.app, Payment_Cards_new.class).putExtra("payBundle", payBundle));
        assertTrue(Screens.await(() -> cards.optionsLayout.getChildCount() > 0));
        return cards;
    }

    /** Opens one option card and waits for its form. */
    private Fragment openOption(Payment_Cards_new cards, String option) throws InterruptedException {
        Fragment before = cards.currentFragment;
        for (int i = 0; i < cards.optionsLayout.getChildCount(); i++) {
            View card = cards.optionsLayout.getChildAt(i);
            if (option.equals(card.getTag())) {
                card.performClick();
            }
        }
        assertTrue(Screens.await(() -> cards.currentFragment != null && cards.currentFragment != before && cards.currentFragment.getView() != null));
        return cards.currentFragment;
    }

    private static void payByCard(CardPaymentFragment form, String number) {
        form.cardNumber.setText(number);
        form.monthYearInput.setText("12/35");
        form.cvv.setText("123");
        form.payButton.performClick();
    }

    private static void tapLink(TextView text) {
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
    }

    @Test
    public void h1_packagesFromTheServerAndAChosenPlanOpensItsPaymentOptions() throws Exception {
        PaymentOffersActivityNew offers = screens.open(PaymentOffersActivityNew.class,
                new Intent(screens.app, PaymentOffersActivityNew.class).putExtra("paymentPack", 1).putExtra("from", "frominapp"));
        assertTrue(Screens.await(() -> offers.selectedPlan != null));
        assertEquals("CLASSIC", offers.firstPlanText.getText().toString());
        // the server lands on tab 2, whose first plan is Diamond at its offer price
        assertEquals("102", offers.selectedPlan.getPRODUCT_ID());
        assertEquals(2, offers.planAdapter.getItemCount());
        offers.activateButton.performClick();
        Intent next = Screens.nextStarted(offers);
        assertEquals(Payment_Cards_new.class.getName(), next.getComponent().getClassName());
        HashMap<?, ?> plan = (HashMap<?, ?>) next.getBundleExtra("payBundle").getSerializable("HashMap");
        assertEquals("102", plan.get("PRODUCTID"));
        Payment_Cards_new cards = screens.open(Payment_Cards_new.class, next);
        assertTrue(Screens.await(() -> cards.optionsLayout.getChildCount() == 9));
        assertEquals("Diamond (6 months)", ((TextView) cards.packageLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void h2_olderPackagesScreenOpensThePaymentModesOfAPack() throws Exception {
        // the server describes its Paytm option, which the modes screen follows with Paytm's terms
        for (JsonElement option : screens.server.store().root().getAsJsonObject("payment").getAsJsonArray("options")) {
            if ("13".equals(text(option.getAsJsonObject(), "PAYMENTOPTION"))) {
                option.getAsJsonObject().addProperty("DESCRIPTION", "Wallet and UPI");
            }
        }
        PaymentOffersActivity offers = screens.open(PaymentOffersActivity.class, new Intent(screens.app, PaymentOffersActivity.class).putExtra("paymentPack", 1));
        ViewPager pager = offers.findViewById(R.id.pagerforpayment);
        assertTrue(Screens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        assertEquals("PREMIUM", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(Screens.await(() -> !offers.getSupportFragmentManager().getFragments().isEmpty()));
        app.viewprofile.PaymentPlansFragment tab = (app.viewprofile.PaymentPlansFragment) offers.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Screens.await(() -> tab.listView.getAdapter() != null && tab.packsAdapter.getCount() > 0));
        // the first pack's pay button, as the laid-out list shows it
        View screen = offers.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        tab.listView.getChildAt(0).findViewById(R.id.payGold3mnth).performClick();
        PaymentCardsActivity modes = follow(offers, PaymentCardsActivity.class);
        app.viewprofile.PaymentPlanFragment planFragment = (app.viewprofile.PaymentPlanFragment) modes.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Screens.await(() -> planFragment.paymentOptions != null && planFragment.paymentOptions.size() == 9));
        // the first mode (row 1 under the header) goes on to PaymentActivity
        planFragment.onItemClick(planFragment.listView, null, 1, 1);
        Intent next = Screens.nextStarted(modes);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("PRODUCTID"));
        Screens.tap(planFragment.getView(), "Paytm terms and conditions");
        assertEquals(3, started(modes, WebViewActivity.class).getIntExtra("policyId", 0));
    }

    @Test
    public void h2_olderPackagesScreenRebuiltAfterTheSystemClosedTheAppStillShowsItsPacks() throws Exception {
        Intent intent = new Intent(screens.app, PaymentOffersActivity.class).putExtra("paymentPack", 1);
        ActivityController<PaymentOffersActivity> first = Robolectric.buildActivity(PaymentOffersActivity.class, intent).setup();
        assertTrue(Screens.await(() -> !first.get().getSupportFragmentManager().getFragments().isEmpty()));
        // the system closes the app in the background and keeps the screen's state as a parcel
        Bundle state = new Bundle();
        first.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(getClass().getClassLoader());
        PaymentOffersActivity offers = Robolectric.buildActivity(PaymentOffersActivity.class, intent).setup(kept).get();
        ViewPager pager = offers.findViewById(R.id.pagerforpayment);
        assertTrue(Screens.await(() -> pager.getAdapter() != null));
        app.viewprofile.PaymentPlansFragment tab = (app.viewprofile.PaymentPlansFragment) offers.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Screens.await(() -> tab.packsAdapter != null && tab.packsAdapter.getCount() > 0));
    }

    @Test
    public void h3_payingWithAChosenModeReachesTheGatewayWithAnUnpaidOrder() throws Exception {
        ArrayList<HashMap<String, String>> modes = new ArrayList<>();
        for (String[] mode : new String[][]{{"1", "Credit Card"}, {"3", "Net Banking"}}) {
            HashMap<String, String> m = new HashMap<>();
            m.put("PAYMENTOPTION", mode[0]);
            m.put("LABEL", mode[1]);
            modes.add(m);
        }
        PaymentActivity pay = screens.open(PaymentActivity.class, new Intent(screens.app, PaymentActivity.class)
                .putExtra("position", 0).putExtra("pay_option", modes).putExtra("PRODUCTID", "101").putExtra("AddonPacks", ""));
        assertTrue(Screens.await(() -> pay.getSupportFragmentManager().findFragmentById(R.id.loginfragment) instanceof CardPaymentFragment));
        assertEquals(PaymentHandlers.UNPAID, text(lastOrder("M100001"), "STATUS"));
        CardPaymentFragment form = (CardPaymentFragment) pay.getSupportFragmentManager().findFragmentById(R.id.loginfragment);
        payByCard(form, "4111 1111 1111 1111");
        Intent gateway = Screens.nextStarted(pay);
        assertEquals(JuspayGateway.class.getName(), gateway.getComponent().getClassName());
        assertEquals(text(lastOrder("M100001"), "ORDERID"), fieldOf(gateway.getStringExtra("params"), "OrderId"));
    }

    @Test
    public void h4_eachPaymentFormReachesItsGateway() throws Exception {
        Payment_Cards_new cards = paymentOptions("102");

        CardPaymentFragment card = (CardPaymentFragment) openOption(cards, "1");
        payByCard(card, "5555 5555 5555 4444");
        Intent byCard = Screens.nextStarted(cards);
        assertEquals(JuspayGateway.class.getName(), byCard.getComponent().getClassName());
        assertEquals("5555555555554444", fieldOf(byCard.getStringExtra("params"), "CardNumber"));
        Screens.tap(card.getView(), "Terms and Conditions");
        assertEquals(1, started(cards, WebViewActivity.class).getIntExtra("policyId", 0));

        NetBankingFragment netBanking = (NetBankingFragment) openOption(cards, "3");
        netBanking.bank_hdfc.performClick();
        Intent byBank = Screens.nextStarted(cards);
        assertEquals("HDFC", fieldOf(byBank.getStringExtra("params"), "BankCode"));

        openOption(cards, "11");
        Intent byRupay = Screens.nextStarted(cards);
        assertEquals("11", byRupay.getStringExtra("option_selected"));

        PaymentBranchFragment branch = (PaymentBranchFragment) openOption(cards, "6");
        androidx.recyclerview.widget.RecyclerView branches = branch.getView().findViewById(R.id.recyclerview);
        assertTrue(Screens.await(() -> branches.getAdapter() != null && branches.getAdapter().getItemCount() == 1));

        View doorstep = openOption(cards, "4").getView();
        // its note to try again shows only after a refused request
        assertFalse(doorstep.findViewById(R.id.describe).isShown());
        Screens.tap(doorstep, "Pay Now");
        assertTrue(Screens.await(() -> screens.server.store().count("doorsteps", "MATRIID", "M100001") == 1));

        // nothing of this paid anything
        for (JsonObject order : screens.server.store().findAll("orders", "MATRIID", "M100001")) {
            assertEquals(PaymentHandlers.UNPAID, text(order, "STATUS"));
        }
        assertEquals("0", text(screens.server.store().member("M100001"), "PAID"));
    }

    @Test
    public void h5_theGatewayAnswersUnpaidAndTheAppShowsTheFailure() throws Exception {
        Payment_Cards_new cards = paymentOptions("101");
        payByCard((CardPaymentFragment) openOption(cards, "2"), "4111 1111 1111 1111");
        JuspayGateway gateway = follow(cards, JuspayGateway.class);
        // the gateway's page, as the web view would post the order to it
        String page = stubserver.Pages.fetch(screens.server.baseUrl() + "payment/gateway?" + gateway.getIntent().getStringExtra("params"));
        assertTrue(page.contains("is not paid"));
        assertEquals("XXXX XXXX XXXX 1111", text(lastOrder("M100001").getAsJsonArray("ATTEMPTS").get(0).getAsJsonObject(), "CARD"));
        // the member leaves the gateway
        gateway.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        AlertDialog leave = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FailureActivity failure = follow(gateway, FailureActivity.class);
        assertEquals(PaymentHandlers.FAILED, text(lastOrder("M100001"), "STATUS"));
        LinearLayout reasons = failure.findViewById(R.id.layFailureReason);
        assertEquals(2, reasons.getChildCount());
        assertEquals("0", text(screens.server.store().member("M100001"), "PAID"));
    }

    @Test
    public void h6_afterAPaymentTheUpsellOffersAddOnsWithTheCardPaidWith() throws Exception {
        // the device serves live chat, which home binds (an earlier test's binding in this process let go)
        LiveChatManager.INSTANCE.connection = null;
        LiveChatManager.INSTANCE.service = null;
        shadowOf(screens.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(screens.app, LiveChatService.class),
                new ComponentName(screens.app, LiveChatService.class), Robolectric.setupService(LiveChatService.class).onBind(null));
        screens.open(HomeScreenActivity.class, new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login));
        UpsellingPayment upsell = paidAndUpsold();
        assertTrue(Screens.await(() -> upsell.getSupportFragmentManager().findFragmentById(R.id.upsellCardDetails) instanceof CardPaymentFragment));
        CardPaymentFragment card = (CardPaymentFragment) upsell.getSupportFragmentManager().findFragmentById(R.id.upsellCardDetails);
        assertEquals("4111111111111111", card.cardNumber.getText().toString().replace(" ", ""));
        Screens.tap(upsell.findViewById(R.id.drawerlayout), "Live chat");
        assertEquals("M100001", started(upsell, LiveChatActivity.class).getStringExtra("MatriId"));
    }

    @Test
    public void h6_forAnotherKindOfUpsellThePaymentSuccessPageListsItsBenefits() throws Exception {
        // the server's upsell of another kind lists the pack's benefits
        JsonObject upselling = screens.server.store().root().getAsJsonObject("payment").getAsJsonObject("upselling");
        upselling.addProperty("UPSELLINGFLAG", "1");
        JsonArray benefits = new JsonArray();
        benefits.add("Twice the contacts");
        upselling.add("UPSELLINGPACKDESC", benefits);
        UpsellingPayment success = paidAndUpsold();
        View page = success.findViewById(R.id.drawerlayout);
        Screens.tap(page, "Membership Details");
        started(success, MemberShipInfo.class);
        Screens.tap(page, "Membership Benefit");
        assertNotNull(success.getSupportFragmentManager().findFragmentByTag("upselling_membership_benefit"));
    }

    /** Pays package 101 by card; the payment goes through (only this test can say so) and the gateway opens the upsell. */
    private UpsellingPayment paidAndUpsold() throws Exception {
        Payment_Cards_new cards = paymentOptions("101");
        payByCard((CardPaymentFragment) openOption(cards, "1"), "4111 1111 1111 1111");
        JuspayGateway gateway = follow(cards, JuspayGateway.class);
        stubserver.Pages.fetch(screens.server.baseUrl() + "payment/gateway?" + gateway.getIntent().getStringExtra("params"));
        // the payment goes through: only this test can say so
        PaymentHandlers.markPaid(screens.server.store(), text(lastOrder("M100001"), "ORDERID"));
        // the gateway returns to the confirmation page, whose status the gateway screen reads
        String confirmationUrl = screens.server.baseUrl() + "payment/paymentconfirmation.php?OrderId=" + text(lastOrder("M100001"), "ORDERID");
        String page = stubserver.Pages.fetch(confirmationUrl);
        String status = page.substring(page.indexOf("<div id=\"paymentstatus\">") + 24, page.indexOf("</div>"))
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        shadowOf(gateway.webView).getWebViewClient().onPageFinished(gateway.webView, confirmationUrl);
        shadowOf(gateway.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(org.json.JSONObject.quote(status));
        return follow(gateway, UpsellingPayment.class);
    }

    @Test
    public void h7_upiPaysInTheRazorpayCheckoutWhichAnswersUnpaid() throws Exception {
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "com.example.upi";
        upiApp.activityInfo.name = "com.example.upi.Pay";
        shadowOf(screens.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upiApp);
        Payment_Cards_new cards = paymentOptions("101");
        for (int i = 0; i < cards.optionsLayout.getChildCount(); i++) {
            if ("18".equals(cards.optionsLayout.getChildAt(i).getTag())) {
                cards.optionsLayout.getChildAt(i).performClick();
            }
        }
        Intent checkout = Screens.nextStarted(cards);
        assertEquals(WebViewActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getBooleanExtra("from_razorpay", false));
        assertEquals("320000", checkout.getStringExtra("amount"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, checkout).setup().get();
        assertTrue(web.isFinishing());
        shadowOf(cards).receiveResult(checkout, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals(screens.app.getString(R.string.vp_commom_error_600), ShadowToast.getTextOfLatestToast());
        assertEquals(PaymentHandlers.UNPAID, text(lastOrder("M100001"), "STATUS"));
    }

    @Test
    public void h8_membershipDetailsShowTheServersStateAndAutoRenewalSwitchesOff() throws Exception {
        // the member paid for Diamond with auto renewal: only this test can say so
        JsonObject order = new JsonObject();
        order.addProperty("ORDERID", "T1");
        order.addProperty("MATRIID", "M100001");
        order.addProperty("PRODUCTID", "102");
        screens.server.store().list("orders").add(order);
        PaymentHandlers.markPaid(screens.server.store(), "T1");
        screens.server.store().member("M100001").getAsJsonObject("MEMBERSHIP").addProperty("AUTORENEW", 1);
        MemberShipInfo info = screens.open(MemberShipInfo.class, new Intent(screens.app, MemberShipInfo.class));
        assertTrue(Screens.await(() -> info.getResponseDetail() != null));
        assertEquals("Diamond", info.mBinding.membershipType.getText().toString());
        assertEquals(java.time.LocalDate.now().plusMonths(6).toString(), info.mBinding.expireDate.getText().toString());
        assertEquals("80", info.mBinding.mobileCountLeft.getText().toString());
        // the note's link opens auto renewal with the details in hand
        tapLink(info.mBinding.membershipNote);
        Intent renew = Screens.nextStarted(info);
        assertEquals(MembershipAutoRenew.class.getName(), renew.getComponent().getClassName());
        MembershipAutoRenew autoRenew = screens.open(MembershipAutoRenew.class, renew);
        tapLink(autoRenew.mBinding.tvMembershipNote);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Screens.await(() -> autoRenew.responseDetail.getMEMBERSHIPDETAILS() != null
                && Integer.valueOf(0).equals(autoRenew.responseDetail.getMEMBERSHIPDETAILS().getAUTORENEW())));
        assertEquals(0, screens.server.store().member("M100001").getAsJsonObject("MEMBERSHIP").get("AUTORENEW").getAsInt());
    }

    /** Home as the log in of the member opens it, and the screen it starts first. */
    private Intent homeStarts(String matriId, String password, Class<? extends Activity> type) throws InterruptedException {
        LoginModel login = SignedIn.as(screens.app, matriId, password);
        HomeScreenActivity home = screens.open(HomeScreenActivity.class, new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", login));
        Intent next = Screens.nextStarted(home);
        assertNotNull("home opened nothing for " + matriId, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void h9_promotionsLeadToThePackages() throws Exception {
        // a member whose intermediate page is 7 gets the promotion her log in describes
        IntermediatePaymentPromo promo = screens.open(IntermediatePaymentPromo.class, homeStarts("M100021", "secret21", IntermediatePaymentPromo.class));
        assertEquals("Your free days end soon", ((TextView) promo.findViewById(R.id.tvExpiryDays)).getText().toString());
        promo.findViewById(R.id.btnActivate).performClick();
        assertEquals(PaymentOffersActivityNew.class.getName(), Screens.nextStarted(promo).getComponent().getClassName());

        // a member the server offers its promotion page gets the super savings
        PaymentPromotionActivity savings = screens.open(PaymentPromotionActivity.class, homeStarts("M100022", "secret22", PaymentPromotionActivity.class));
        assertEquals("Super savings", ((TextView) savings.findViewById(R.id.tvTitle)).getText().toString());
        savings.findViewById(R.id.btnActivate).performClick();
        Intent packages = Screens.nextStarted(savings);
        assertEquals(PaymentOffersActivityNew.class.getName(), packages.getComponent().getClassName());
        assertEquals(2, packages.getIntExtra("paymentPack", 0));
    }

    @Test
    public void h10_anAddOnOpensItsOwnPaymentOptions() throws Exception {
        HomeScreenActivity home = screens.open(HomeScreenActivity.class, new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login));
        assertTrue(Screens.await(() -> HomeScreenActivity.profileInfo != null));
        // home's quick add-on button for astro match
        home.astroMatchFab.performClick();
        PaymentCardsActivity cards = follow(home, PaymentCardsActivity.class);
        app.viewprofile.PaymentPlanFragment plan = (app.viewprofile.PaymentPlanFragment) cards.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Screens.await(() -> "Astro Match".equals(plan.planNameView.getText().toString())));
        assertEquals("Rs. 300", plan.planRateView.getText().toString());
        // the seed's Paytm option has no description: no Paytm terms
        assertFalse(plan.policyView.isShown());
        assertEquals("202", screens.server.last("payment/upgrade").field("ProductId"));
    }
}
