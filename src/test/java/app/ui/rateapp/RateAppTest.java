package app.ui.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.UrlGenerator;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * I4: the member rates the app; a low rating asks for comments, which go to the server, and a
 * high one sends the member to the store to rate it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class RateAppTest {

    private StandInServer server;
    private Application app;
    private AppCompatActivity screen;
    private RateAppDialog dialog;

    @Before
    public void setUp() {
        server = StandInServer.start();
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        SignedIn.as(app, "M100001", "secret1");
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new RateAppDialog();
        dialog.show(screen.getSupportFragmentManager(), "Rating");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aLowRatingSendsTheMembersCommentsToTheServer() throws Exception {
        dialog.getBinding().ratingBar.setRating(2);
        assertEquals(2.0, RateAppDialog.Companion.getSelectedRating(), 0);
        dialog.getBinding().skipButton.performClick();          // submit the rating
        assertEquals(View.VISIBLE, dialog.getBinding().bottomLayout.getVisibility());
        // the rating was recorded: the server stops asking
        assertTrue(Screens.await(() -> "0".equals(server.store().member("M100001").has("RATEUSPOPUPSCREEN")
                ? server.store().member("M100001").get("RATEUSPOPUPSCREEN").getAsString() : "")));

        dialog.getBinding().feedbackEdit.setText("Too many notifications");
        dialog.getBinding().submitButton.performClick();        // send the comments
        assertTrue(Screens.await(() -> server.store().list("feedback").size() == 1));
        JsonObject comments = server.store().list("feedback").get(0).getAsJsonObject();
        assertEquals("M100001", comments.get("MATRIID").getAsString());
        assertEquals("2.0", comments.get("RATING").getAsString());
        assertEquals("Too many notifications", comments.get("FEEDBACK").getAsString());
        assertTrue(Screens.await(() -> app.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.await(() -> !dialog.isAdded()));
        assertEquals(0.0, RateAppDialog.Companion.getSelectedRating(), 0);
    }

    @Test
    public void emptyCommentsAreNotSentAndNoStarsCannotBeSubmitted() {
        dialog.getBinding().skipButton.performClick();
        assertEquals(app.getString(R.string.select_rate_star), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.getBinding().bottomLayout.getVisibility());

        dialog.getBinding().ratingBar.setRating(1);
        dialog.getBinding().skipButton.performClick();
        dialog.getBinding().feedbackEdit.setText("   ");
        dialog.getBinding().submitButton.performClick();
        assertEquals(app.getString(R.string.Please_enter_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("settings/feedback"));
    }

    @Test
    public void aHighRatingSendsTheMemberToTheStore() throws Exception {
        // the member's site, as the log in keeps it
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(app, "domain_name", "tamilmatrimony");
        dialog.getBinding().ratingBar.setRating(5);
        dialog.getBinding().skipButton.performClick();
        assertEquals(View.GONE, dialog.getBinding().feedbackEdit.getVisibility());
        assertEquals(String.format(app.getString(R.string.help_us), "tamils"), dialog.getBinding().captionText.getText().toString());
        dialog.getBinding().submitButton.performClick();        // "Rate" on the store

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals(app.getString(R.string.rate_playstore_toast), ShadowToast.getTextOfLatestToast());
    }
}
