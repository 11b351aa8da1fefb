package com.brinora.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.NotificationModel;
import com.brinora.ui.activities.Splash;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.view.login.LoginScreens;
import com.brinora.view.webview.PushWebview;
import com.google.firebase.messaging.RemoteMessage;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Pages;
import stubserver.PushWebHandlers;

/**
 * A push becomes a notification with its buttons, some are kept in the app's notification
 * list, and a tap goes through Splash (which logs in again) to the screen the push is about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class PushNotificationTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private void receive(Map<String, String> data) {
        FirebaseInstantMessagingService service = Robolectric.setupService(FirebaseInstantMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) screens.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: Splash starts with its intent and opens the next screen. */
    private Intent tap(Notification notification) throws InterruptedException {
        Intent toSplash = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
        return Screens.nextStarted(splash);
    }

    @Test
    public void anInterestShowsANotificationWhoseTapOpensTheSendersProfile() throws Exception {
        // Ravi (M100002) sent Asha (M100001) an interest: the server pushes it to her phone.
        receive(PushWebHandlers.interestPush(screens.server.store(), "I1"));

        List<Notification> notifications = shown();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("New interest", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ravi (M100002) has sent you an interest.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(screens.app.getString(R.string.channel_user_id), notification.getChannelId());
        assertEquals(2, notification.actions.length);
        assertEquals("View Profile", notification.actions[0].title.toString());
        assertEquals("Accept", notification.actions[1].title.toString());

        Intent profile = tap(notification);
        assertNotNull(profile);
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("M100002", profile.getStringExtra("matriId"));
        assertEquals("frompush", profile.getStringExtra("push"));
        assertEquals("M100002", Splash.pushMatriId);
        // the received push was counted with the server
        assertTrue(Screens.await(() -> screens.server.last("track/login") != null));
        assertEquals("receive", screens.server.last("track/login").field("Extra1"));
    }

    @Test
    public void aPushForAnotherMemberOrWithoutItsKeysIsNotShown() {
        Map<String, String> forRavi = PushWebHandlers.interestPush(screens.server.store(), "I1");
        forRavi.put("receiver", "M100002");
        receive(forRavi);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Map<String, String> incomplete = PushWebHandlers.interestPush(screens.server.store(), "I1");
        incomplete.remove("cta2_button");
        receive(incomplete);

        assertTrue(shown().isEmpty());
    }

    @Test
    public void theTypesOfTheNotificationListAreKeptWhenTheMemberAllowsIt() {
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(screens.app, screens.app.getString(R.string.inappnoti), "1");
        // Members looking for you (type 91) is kept; an interest (type 1) is not.
        receive(PushWebHandlers.viewedPush(screens.server.store(), "M100002", "M100001"));
        // a notification's id is the time it came, in ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        receive(PushWebHandlers.interestPush(screens.server.store(), "I1"));

        List<NotificationModel> kept = new DatabaseConnectionHelper(screens.app).getNotifications(screens.app);
        assertEquals(1, kept.size());
        assertEquals("91", kept.get(0).NOTIFICATION_TYPE);
        assertEquals(2, shown().size());
    }

    @Test
    public void theSurveyPushOpensItsPageFromTheServer() throws Exception {
        receive(PushWebHandlers.surveyPush(screens.server, "M100001"));

        Intent survey = tap(shown().get(0));
        assertEquals(PushWebview.class.getName(), survey.getComponent().getClassName());
        PushWebview page = Robolectric.buildActivity(PushWebview.class, survey).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertTrue(Pages.loaded(webView).contains("Asha, how was your experience with us?"));
    }
}
