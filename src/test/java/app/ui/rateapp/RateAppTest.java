package app.ui.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.view.login.LoginScreens;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The member rates the app; a low rating asks for comments, which go to the server, and a
 * high one sends the member to the store to rate it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class RateAppTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    private AppCompatActivity screen;
    private RateAppDialog dialog;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new RateAppDialog();
        dialog.show(screen.getSupportFragmentManager(), "Rating");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLowRatingSendsTheMembersCommentsToTheServer() throws Exception {
        dialog.getBinding().ratingBar.setRating(2);
        assertEquals(2.0, RateAppDialog.Companion.getSelectedRating(), 0);
        dialog.getBinding().skipButton.performClick();          // submit the rating
        assertEquals(View.VISIBLE, dialog.getBinding().bottomLayout.getVisibility());
        // the rating was recorded: the server stops asking
        assertTrue(Screens.await(() -> "0".equals(screens.server.store().member("M100001").has("RATEUSPOPUPSCREEN")
                ? screens.server.store().member("M100001").get("RATEUSPOPUPSCREEN").getAsString() : "")));

        dialog.getBinding().feedbackEdit.setText("Too many notifications");
        dialog.getBinding().submitButton.performClick();        // send the comments
        assertTrue(Screens.await(() -> screens.server.store().list("feedback").size() == 1));
        JsonObject comments = screens.server.store().list("feedback").get(0).getAsJsonObject();
        assertEquals("M100001", comments.get("MATRIID").getAsString());
        assertEquals("2.0", comments.get("RATING").getAsString());
        assertEquals("Too many notifications", comments.get("FEEDBACK").getAsString());
        assertTrue(Screens.await(() -> screens.app.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.await(() -> !dialog.isAdded()));
        assertEquals(0.0, RateAppDialog.Companion.getSelectedRating(), 0);
    }

    @Test
    public void emptyCommentsAreNotSentAndNoStarsCannotBeSubmitted() {
        dialog.getBinding().skipButton.performClick();
        assertEquals(screens.app.getString(R.string.select_rate_star), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.getBinding().bottomLayout.getVisibility());

        dialog.getBinding().ratingBar.setRating(1);
        dialog.getBinding().skipButton.performClick();
        dialog.getBinding().feedbackEdit.setText("   ");
        dialog.getBinding().submitButton.performClick();
        assertEquals(screens.app.getString(R.string.Please_enter_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(screens.server.last("settings/feedback"));
    }

    @Test
    public void aHighRatingSendsTheMemberToTheStore() throws Exception {
        dialog.getBinding().ratingBar.setRating(5);
        dialog.getBinding().skipButton.performClick();
        assertEquals(View.GONE, dialog.getBinding().feedbackEdit.getVisibility());
        assertEquals(String.format(screens.app.getString(R.string.help_us), "tamils"), dialog.getBinding().captionText.getText().toString());
        dialog.getBinding().submitButton.performClick();        // "Rate" on the store

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + screens.app.getPackageName(), store.getDataString());
        assertEquals(screens.app.getString(R.string.rate_playstore_toast), ShadowToast.getTextOfLatestToast());
    }
}
