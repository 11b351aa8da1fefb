package com.brinora.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brinora.CommunityApplication;
import com.brinora.ui.activities.ContactActivity;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.webview.AstroresultWebview;
import com.brinora.ui.webview.FaqWebview;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Pages;

/**
 * The app's web pages (WebViewActivity's policy pages, contact, FAQ, astro result) load from
 * the server, and the pages' calls reach the app's bridges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class WebPagesTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private WebViewActivity policy(int policyId) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(screens.app, WebViewActivity.class).putExtra("policyId", policyId))
                .setup().get();
    }

    @Test
    public void eachPolicyPageLoadsFromTheServer() throws Exception {
        String[][] pages = {
                {"1", "cbsmob/registration/terms.php", "Terms and Conditions"},
                {"2", "cbsmob/registration/privacypolicy.php", "Privacy Policy"},
                {"3", "payment/mobile/paytmtermsconditions.php", "Paytm - Terms &amp; Condition"},
                {"4", "cbsmob/payment/paymentintermediate.php?MatriId=M100001", "Upgrade"},
                {"5", "safematrimony/", "Safe Matrimony"},
        };
        for (String[] page : pages) {
            WebView webView = policy(Integer.parseInt(page[0])).getMBinding().webView;
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(screens.server.baseUrl() + page[1]));
            assertTrue(page[0], Pages.loaded(webView).contains("<title>" + page[2] + "</title>"));
        }
    }

    @Test
    public void theUpgradePageOpensThePackagesOrCloses() throws Exception {
        WebViewActivity upgrade = policy(4);
        WebView webView = upgrade.getMBinding().webView;
        String page = Pages.loaded(webView);
        Pages.tap(webView, page, "View packages");
        Intent packages = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(PaymentOffersActivityNew.class.getName(), packages.getComponent().getClassName());
        assertEquals(1, packages.getIntExtra("paymentPack", 0));
        assertTrue(upgrade.isFinishing());

        WebViewActivity later = policy(4);
        Pages.tap(later.getMBinding().webView, page, "Later");
        assertNull(shadowOf(later).getNextStartedActivity());
        assertTrue(later.isFinishing());
    }

    @Test
    public void theSafetyPageCallsAndWritesToUs() throws Exception {
        WebViewActivity safety = policy(5);
        WebView webView = safety.getMBinding().webView;
        String page = Pages.loaded(webView);

        Pages.tap(webView, page, "Call us");
        Intent call = shadowOf(safety).getNextStartedActivity();
        assertTrue(call.getDataString(), call.getDataString().endsWith("1800000000"));

        Pages.tap(webView, page, "Write to us");
        Intent mail = shadowOf(safety).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertTrue(send.getDataString().contains("safety@example.com"));
    }

    @Test
    public void contactFaqAndAstroPagesLoadFromTheServer() throws Exception {
        Activity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        String contactPage = Pages.loaded(contact.findViewById(R.id.webView));
        assertTrue(contactPage.contains("tel:044-40000001"));

        Activity faq = Robolectric.buildActivity(FaqWebview.class).setup().get();
        assertTrue(Pages.loaded(faq.findViewById(R.id.webView)).contains("How do I contact a member?"));

        Intent astroMatch = new Intent(screens.app, AstroresultWebview.class)
                .putExtra("AstroMatchUrl", screens.server.baseUrl() + "astro/result?MatriId=M100001&OppMatriId=M100002")
                .putExtra("OppMatriId", "M100002").putExtra("OppMemberName", "Ravi").putExtra("OppMemberImage", "");
        Activity astro = Robolectric.buildActivity(AstroresultWebview.class, astroMatch).setup().get();
        assertTrue(Pages.loaded(astro.findViewById(R.id.webView)).contains("Asha (Rohini) and Ravi (Ashwini)"));
    }
}
