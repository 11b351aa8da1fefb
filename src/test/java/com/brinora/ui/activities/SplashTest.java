package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.LoginModel;
import com.brinora.view.login.LoginScreens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Where Splash sends each kind of start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class SplashTest {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    private Intent start(Intent intent) throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        Intent next = Screens.nextStarted(splash);
        assertNotNull("Splash opened nothing", next);
        return next;
    }

    @Test
    public void aStoredSessionLogsInAgainAndGoesHome() throws Exception {
        SignedIn.as(screens.app, "M100001", "secret1");
        Intent next = start(new Intent(Intent.ACTION_MAIN));

        assertEquals("M100001", screens.server.last("login/memberlogin").field("LoginId"));
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        LoginModel login = next.getParcelableExtra("LoginModel");
        assertEquals("M100001", login.MATRIID);
    }

    @Test
    public void aPasswordChangedElsewhereGoesToOnBoarding() throws Exception {
        SignedIn.as(screens.app, "M100001", "secret1");
        screens.server.store().member("M100001").addProperty("PASSWORD", "changed");
        Intent next = start(new Intent(Intent.ACTION_MAIN));
        assertEquals("com.brinora.view.login.OnBoarding", next.getComponent().getClassName());
    }

    @Test
    public void theAccountChoosersCredentialsLogIn() throws Exception {
        Intent next = start(new Intent(Intent.ACTION_MAIN).putExtra("MatriID", "M100002").putExtra("Password", "secret2")
                .putExtra("FromPage", "BMLOGIN"));

        assertEquals("M100002", screens.server.last("login/memberlogin").field("LoginId"));
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M100002", SharedPreferenceData.getInstance().getDataInSharedPreferences(screens.app, "UserMatriId"));
    }

    @Test
    public void aPushThatOpensNothingInFrontStillLandsHome() throws Exception {
        SignedIn.as(screens.app, "M100001", "secret1");
        JSONObject push = new JSONObject().put("msgType", "110").put("messagetype", "").put("sender", "M100002")
                .put("receiver", "M100001");
        Intent next = start(new Intent().putExtra("pushLogin", "pushLogin").putExtra("pushData", push.toString()));
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedOutStartHandsItsExtrasToOnBoarding() throws Exception {
        Intent next = start(new Intent().putExtra("from", "frompush").putExtra("purpose", "PRcase"));
        assertEquals("com.brinora.view.login.OnBoarding", next.getComponent().getClassName());
        assertEquals("frompush", next.getStringExtra("from"));
        assertEquals("PRcase", next.getStringExtra("purpose"));
    }
}
