package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.menu.MenuFragment;

/** The explore page and a wedding service's page open their addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class HomeServicesTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    /** The member's home, on its menu tab. */
    private HomeScreenActivity homeOnItsMenu() throws InterruptedException {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login)).setup().get();
        assertTrue(Screens.await(() -> HomeScreenActivity.profileInfo != null));
        home.bottomNavigation.setSelectedItemId(4);
        assertTrue(Screens.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MenuFragment && f.getView() != null)));
        return home;
    }

    @Test
    public void exploreOpensItsPageWithTheMembersParameters() throws Exception {
        // the menu's Services, with the explore page the log in gave
        HomeScreenActivity home = homeOnItsMenu();
        home.findViewById(R.id.ln_Services).performClick();
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, Screens.nextStarted(home)).setup().get();
        String url = shadowOf((WebView) explore.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(screens.server.baseUrl() + "webapps/assisted?MEMBERID=M100001&NAME=Asha"));
        assertTrue(url, url.endsWith("&pageFor=menu"));
    }

    @Test
    public void aPartnersPageAndItsBackAddressOpenWithoutTheMembersParameters() throws Exception {
        HomeScreenActivity home = homeOnItsMenu();
        home.findViewById(R.id.ln_Services).performClick();
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, Screens.nextStarted(home)).setup().get();
        // what the explore page's script sends for a partner's offer, to come back to the partner's offers
        ((ExploreActivity.ExploreJsInterface) shadowOf(explore.webView).getJavascriptInterface("onExploreCommon")).onResponse(
                "{\"event_name\":\"URL\",\"urlDetails\":\"https://www.example.com/offers/3\",\"backbuttonurl\":\"https://www.example.com/offers\"}");
        ExploreActivity offer = Robolectric.buildActivity(ExploreActivity.class, Screens.nextStarted(explore)).setup().get();
        assertEquals("https://www.example.com/offers/3", shadowOf(offer.webView).getLastLoadedUrl());
        // the member goes back from the offer (back finishes the screen; Robolectric's back skips its finish())
        offer.finish();
        ExploreActivity back = Robolectric.buildActivity(ExploreActivity.class, Screens.nextStarted(offer)).setup().get();
        assertEquals("https://www.example.com/offers", shadowOf(back.webView).getLastLoadedUrl());
    }

    @Test
    public void exploreWithoutAPageFromTheLogInSaysSoAndCloses() throws Exception {
        HomeScreenActivity home = homeOnItsMenu();
        // the log in stored no explore page for the member
        Constants.ASSISTEDEXPLORERURL = "";
        home.findViewById(R.id.ln_Services).performClick();
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, Screens.nextStarted(home)).setup().get();
        assertTrue(explore.isFinishing());
        assertEquals(explore.getString(R.string.service_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeddingServiceOpensItsLandingPage() {
        WeddingServices services = Robolectric.buildActivity(WeddingServices.class, new Intent(RuntimeEnvironment.getApplication(), WeddingServices.class)
                .putExtra("landingUrls", "http://127.0.0.1/webapps/matrimonybazaar?city=Chennai").putExtra("title", "Bazaar")).setup().get();
        assertEquals("http://127.0.0.1/webapps/matrimonybazaar?city=Chennai", shadowOf(services.webView).getLastLoadedUrl());
        assertEquals("Bazaar", services.toolbar.getTitle());
    }
}
