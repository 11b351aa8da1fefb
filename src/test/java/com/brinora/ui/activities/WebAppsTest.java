package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.receivers.NotificationActionReceiver;
import com.brinora.utils.CommonUtilities;
import com.brinora.view.login.LoginScreens;
import com.brinora.view.webview.WebViewActivity;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.palmatrimony.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Pages;

/**
 * The web app home and its bridge, sharing the app, the in-app update and log out (with
 * delete account), for a member whose account opens in the web app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class WebAppsTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100024", "secret24");

    private WebAppsActivity webApps;
    private String home;

    @Before
    public void setUp() throws Exception {
        // Splash logs in again and goes home, which hands the member to the web app his log in gave.
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(screens.app, Splash.class)).setup().get();
        Intent toHome = Screens.nextStarted(splash);
        assertEquals(HomeScreenActivity.class.getName(), toHome.getComponent().getClassName());
        HomeScreenActivity homeScreen = Robolectric.buildActivity(HomeScreenActivity.class, toHome).setup().get();
        Intent toWebApps = Screens.nextStarted(homeScreen);
        assertEquals(WebAppsActivity.class.getName(), toWebApps.getComponent().getClassName());
        webApps = Robolectric.buildActivity(WebAppsActivity.class, toWebApps).setup().get();
        home = Pages.loaded(webApps.webView);
        Pages.load(webApps.webView, home);
    }

    private Intent tap(String label) throws Exception {
        Pages.tap(webApps.webView, home, label);
        return Screens.nextStarted(webApps);
    }

    @Test
    public void theHomePageLoadsForTheMemberAndItsBridgeReachesTheApp() throws Exception {
        String url = shadowOf(webApps.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(screens.server.baseUrl() + "webapps/home;MEMBERID=M100024;"));
        assertTrue(home.contains("Welcome, Vijay"));
        // initialLogin: the page is shown in place of the placeholder
        assertEquals(View.GONE, webApps.dummyLayout.getVisibility());
        assertEquals(View.VISIBLE, webApps.webView.getVisibility());
        // the member's profile (service 5) is kept for the other screens
        assertTrue(Screens.await(() -> "Chennai".equals(SharedPreferenceData.getInstance().getDataInSharedPreferences(screens.app, "USER_CITY"))));

        Pages.tap(webApps.webView, home, "Check network");
        assertEquals("javascript:nativeNetCheck('1')", shadowOf(webApps.webView).getLastLoadedUrl());

        Intent faq = tap("FAQ");
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(screens.server.baseUrl() + "cbsmob/site/faq.php", faq.getStringExtra("pageUrl"));
        assertEquals("webApps", faq.getStringExtra("pageFrom"));

        Pages.tap(webApps.webView, home, "Rate us");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(webApps.getSupportFragmentManager().findFragmentByTag("Rating") instanceof DialogFragment);
    }

    @Test
    public void aNotificationsProfileButtonTakesHimHomeToTheWebApp() {
        Intent view = new Intent().putExtra("action", "ViewProfile").putExtra("Sender", "M100002").putExtra("MsgType", "1");
        new NotificationActionReceiver().handleNotificationAction(screens.app, view, true);
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(screens.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTheAppOffersTheShareText() throws Exception {
        Intent chooser = tap("Share the app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screens.app.getString(R.string.share_desc), share.getStringExtra("sms_body"));
        assertEquals(screens.app.getString(R.string.refer_a_friend), chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void anUpdateIsOfferedDownloadedAndInstalled() throws Exception {
        FakeAppUpdateManager store = new FakeAppUpdateManager(screens.app);
        store.setUpdateAvailable(195);
        webApps.appUpdateManager = store;

        Pages.tap(webApps.webView, home, "Update the app");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(store.isConfirmationDialogVisible());

        // The member closes the store's dialog: the app listens for the download instead.
        webApps.onActivityResult(1920, Activity.RESULT_CANCELED, null);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the downloaded update asks to restart into it
        assertNotNull(webApps.getSupportFragmentManager().findFragmentByTag("install"));
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogIn() throws Exception {
        Intent login = tap("Log out");
        assertEquals("com.brinora.view.login.LoginMainActivity", login.getComponent().getClassName());
        assertFalse(CommonUtilities.getInstance().isLoggedIn(screens.app));
        assertEquals("", SharedPreferenceData.getInstance().getDataInSharedPreferences(screens.app, "WEBVIEWURL"));
        assertTrue(webApps.isFinishing());
    }

    @Test
    public void deletingTheAccountEndsTheSessionAndSaysSo() throws Exception {
        Intent login = tap("Delete account");
        assertEquals("com.brinora.view.login.LoginMainActivity", login.getComponent().getClassName());
        assertFalse(CommonUtilities.getInstance().isLoggedIn(screens.app));
        assertEquals(screens.app.getString(R.string.account_deleted), ShadowToast.getTextOfLatestToast());
    }
}
