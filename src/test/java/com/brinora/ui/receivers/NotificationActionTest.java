package com.brinora.ui.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.Splash;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.ui.services.FirebaseInstantMessagingService;
import com.brinora.view.login.LoginScreens;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.PushWebHandlers;

/**
 * A notification's button closes the notification and goes through Splash (which logs in
 * again) to the screen the button names, with the action to take there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class NotificationActionTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    /** Ravi's interest arrives as a notification; the broadcast its button sends. */
    private Intent button(int index) {
        FirebaseInstantMessagingService service = Robolectric.setupService(FirebaseInstantMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(PushWebHandlers.interestPush(screens.server.store(), "I1")).build());
        NotificationManager manager = (NotificationManager) screens.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return shadowOf(notification.actions[index].actionIntent).getSavedIntent();
    }

    @Test
    public void acceptOnAnInterestOpensTheSendersProfileToAcceptIt() throws Exception {
        Intent accept = button(1);
        assertEquals("Yes", accept.getAction());

        new NotificationActionReceiver().onReceive(screens.app, accept);

        NotificationManager manager = (NotificationManager) screens.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("M100002", Splash.pushSenderId);
        Intent toSplash = shadowOf(screens.app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("PushBtnAction", toSplash.getStringExtra("pushLogin"));
        assertEquals("Yes", toSplash.getStringExtra("action"));

        Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
        Intent profile = Screens.nextStarted(splash);
        assertNotNull(profile);
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("M100002", profile.getStringExtra("matriId"));
        assertEquals("interest", profile.getStringExtra("push"));
    }

    @Test
    public void eachButtonOpensItsScreenWithItsAction() {
        // What Splash passes on (rich mode) for each button of a push from Ravi.
        String[][] expected = {
                {"ViewProfile", ViewProfileActivity.class.getName(), "frompush"},
                {"Reply", ViewProfileActivity.class.getName(), "frompush"},
                {"SendMail", ViewProfileActivity.class.getName(), "message"},
                {"Shortlist", ViewProfileActivity.class.getName(), "Shortlist"},
                {"AddPhoto", ManagePhotosActivity.class.getName(), null},
                {"Upgrade", PaymentOffersActivityNew.class.getName(), null},
                {"Call", PaymentOffersActivityNew.class.getName(), null},
        };
        for (String[] action : expected) {
            Intent fromSplash = new Intent().putExtra("action", action[0]).putExtra("Sender", "m100002")
                    .putExtra("MsgType", "1").putExtra("LoginId", "M100001").putExtra("PhoneNo", "9000000002");
            new NotificationActionReceiver().handleNotificationAction(screens.app, fromSplash, true);
            Intent opened = shadowOf(screens.app).getNextStartedActivity();
            assertEquals(action[0], action[1], opened.getComponent().getClassName());
            assertEquals(action[0], "M100002", opened.getStringExtra("matriId"));
            if (action[2] != null) {
                assertEquals(action[0], action[2], opened.getStringExtra("push"));
            }
        }
    }

    @Test
    public void callDialsTheNumberWhenTheAppMayCall() {
        shadowOf(screens.app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = new Intent("Call").putExtra("Sender", "M100002").putExtra("MsgType", "82").putExtra("PhoneNo", "9000000002");
        new NotificationActionReceiver().onReceive(screens.app, call);
        Intent dial = shadowOf(screens.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:9000000002", dial.getDataString());
    }
}
