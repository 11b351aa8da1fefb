package com.brinora.view.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The member generates her horoscope from her birth details (from her profile's "Add horoscope"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class HoroscopeGenerationTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    @Test
    public void aMemberGeneratesHerHoroscope() throws Exception {
        Intent open = OwnProfileJobsTest.tapOnHerProfile(screens, OwnProfileJobsTest.herProfile(screens), R.id.vp_self_comm, "Add horoscope");
        assertEquals(HoroscopeGenerationNew.class.getName(), open.getComponent().getClassName());
        HoroscopeGenerationNew screen = Robolectric.buildActivity(HoroscopeGenerationNew.class, open).setup().get();
        // the date of birth comes prefilled from her profile
        assertTrue(Screens.await(() -> "12 Apr 1998".equals(screen.getBinding().fourthEditText.getText().toString())));

        // date picker, confirmed as it opens; the time picker follows it
        screen.getBinding().fourthEditText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screens.app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screens.app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getBinding().eighthEditText.getText().length() > 0);

        // chart style and the place (India, its first state, that state's first city) from the right drawer
        for (View field : new View[]{screen.getBinding().firstEditText, screen.getBinding().secondEditText,
                screen.getBinding().sixthEditText, screen.getBinding().thirdEditText}) {
            field.performClick();
            assertTrue(Screens.await(() -> drawerList(screen).getAdapter() != null && drawerList(screen).getAdapter().getCount() > 0));
            drawerList(screen).performItemClick(null, 0, 0);
        }
        assertEquals("Tamil Nadu", screen.getBinding().sixthEditText.getText().toString());
        for (int field : new int[]{5, 7}) {
            (field == 5 ? screen.getBinding().fifthEditText : screen.getBinding().seventhEditText).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }

        screen.getBinding().generateButton.performClick();
        assertTrue(Screens.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("horoGeneratedFlag", false));
        assertEquals("1998-04-12", screens.server.last("horoscope/generate").field("DateofBirth"));
        assertEquals("Chennai", screens.server.last("horoscope/generate").field("CitySel"));
        assertEquals("1", screens.server.store().member("M100001").get("HOROSCOPE").getAsString());
        assertEquals("31", screens.server.store().member("M100001").getAsJsonObject("HOROSCOPEGENERATED").get("StateSel").getAsString());
    }

    /** The list the right drawer shows now. */
    private static ListView drawerList(HoroscopeGenerationNew screen) {
        return (ListView) ((ViewGroup) screen.findViewById(R.id.layoutCommonRightMenu)).getChildAt(0);
    }
}
