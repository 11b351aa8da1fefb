package com.brinora.view.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.Cardvalidation;
import com.brinora.view.login.LoginScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.viewprofile.CardPaymentFragment;

/** The rules the payment jobs rest on: card checks, tabs of the packages, and error answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class PaymentRulesTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    @Test
    public void cardNumbersAreCheckedByTheirSumPrefixAndLength() {
        assertEquals(11, Cardvalidation.checkCreditCardRINRI("4111111111111111"));
        assertEquals(8, Cardvalidation.checkCreditCardRINRI("5555555555554444"));
        assertEquals(1, Cardvalidation.checkCreditCardRINRI("378282246310005"));
        // a single wrong digit breaks the check sum
        assertEquals(-1, Cardvalidation.checkCreditCardRINRI("4111111111111112"));
        // a Visa prefix with a length Visa does not issue
        assertEquals(-1, Cardvalidation.checkCreditCardRINRI("41111111111111113"));
        // 6521 is RuPay's; Discover counts only through 65, so 6011 finds no brand
        assertEquals(15, Cardvalidation.checkCreditCardRINRI("6521000000000007"));
        assertEquals(4, Cardvalidation.checkCreditCardRINRI("6500000000000002"));
        assertEquals(-1, Cardvalidation.checkCreditCardRINRI("6011111111111117"));
    }

    /** The payment options of a package, as the packages screen opens them. */
    private Payment_Cards_new optionsOf(String productId) {
        HashMap<String, String> plan = new HashMap<>();
        plan.put("PRODUCTID", productId);
        Bundle payBundle = new Bundle();
        payBundle.putSerializable("HashMap", plan);
        return Robolectric.buildActivity(Payment_Cards_new.class,
                new Intent(screens.app, Payment_Cards_new.class).putExtra("payBundle", payBundle)).setup().get();
    }

    private CardPaymentFragment cardForm() throws InterruptedException {
        Payment_Cards_new cards = optionsOf("101");
        assertTrue(Screens.await(() -> cards.optionsLayout.getChildCount() > 0));
        cards.optionsLayout.getChildAt(0).performClick();
        assertTrue(Screens.await(() -> cards.currentFragment instanceof CardPaymentFragment && cards.currentFragment.getView() != null));
        return (CardPaymentFragment) cards.currentFragment;
    }

    @Test
    public void theCardFormRefusesAnInvalidCardAndAPastDate() throws Exception {
        CardPaymentFragment form = cardForm();
        form.cardNumber.setText("4111 1111 1111 1112");
        form.monthYearInput.setText("12/35");
        form.cvv.setText("123");
        form.payButton.performClick();
        assertEquals("Invalid card", String.valueOf(form.cardNoLayout.getError()));
        assertNull(Screens.nextStarted(form.getActivity()));

        form.cardNumber.setText("4111 1111 1111 1111");
        form.monthYearInput.setText("01/20");
        form.payButton.performClick();
        assertEquals("Please enter the correct year", String.valueOf(form.monthYearLayout.getError()));
        assertNull(Screens.nextStarted(form.getActivity()));
    }

    @Test
    public void aTabShowsItsOwnPlansWithTheirDescription() throws Exception {
        PaymentOffersActivityNew offers = Robolectric.buildActivity(PaymentOffersActivityNew.class,
                new Intent(screens.app, PaymentOffersActivityNew.class).putExtra("from", "frominapp")).setup().get();
        assertTrue(Screens.await(() -> offers.selectedPlan != null));
        offers.tabAdapter.selectTab(2, "");
        assertEquals("104", offers.selectedPlan.getPRODUCT_ID());
        assertEquals(View.VISIBLE, offers.benefitsDescription.getVisibility());
        assertEquals("A relationship manager finds and contacts matches for you.", offers.benefitsDescription.getText().toString());
        // a product asked for by its id lands on its own tab
        offers.tabAdapter.selectTab(1, "103");
        assertEquals("103", offers.selectedPlan.getPRODUCT_ID());
    }

    @Test
    public void packagesTheServerFailsToGiveShowTheRetryView() throws Exception {
        // the server fails on the packages request
        screens.server.store().root().remove("payment");
        PaymentOffersActivityNew offers = Robolectric.buildActivity(PaymentOffersActivityNew.class,
                new Intent(screens.app, PaymentOffersActivityNew.class).putExtra("from", "frominapp")).setup().get();
        assertTrue(Screens.await(() -> offers.timeoutView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, offers.loadingProgress.getVisibility());
    }

    @Test
    public void aPackageTheServerDoesNotOfferShowsTheRetryView() throws Exception {
        Payment_Cards_new cards = optionsOf("999");
        assertTrue(Screens.await(() -> cards.connectionView.getVisibility() == View.VISIBLE));
        assertEquals(0, cards.optionsLayout.getChildCount());
    }

    @Test
    public void aStatusTheGatewayCannotReadOpensNoResultScreen() throws Exception {
        JuspayGateway gateway = Robolectric.buildActivity(JuspayGateway.class,
                new Intent(screens.app, JuspayGateway.class).putExtra("params", "OrderId=none").putExtra("product_id", "101")).setup().get();
        gateway.new PaymentStatusBridge().display("ExceptionBlock~42");
        gateway.new PaymentStatusBridge().display("{\"RESPONSECODE\":\"601\",\"ERRORDESC\":\"No order.\"}");
        assertNull(Screens.nextStarted(gateway));
    }
}
