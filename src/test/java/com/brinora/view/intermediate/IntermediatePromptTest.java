package com.brinora.view.intermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.view.login.LoginScreens;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The home screen asks a member for the detail her profile lacks, and her answer is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class IntermediatePromptTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100004", "secret4");

    @Test
    public void theFathersOccupationPromptSavesTheAnswer() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login)).setup().get();
        Intent prompt = Screens.nextStarted(home);
        assertEquals(IntermediateActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("pifather", prompt.getStringExtra("PageFor"));

        IntermediateActivity page = Robolectric.buildActivity(IntermediateActivity.class, prompt).setup().get();
        assertEquals(screens.app.getString(R.string.inter_pifather), page.binding.tvFirst.getText().toString());
        // An answer under five characters is refused before anything is sent.
        page.binding.etInput.setText("Tea");
        page.binding.btnFourth.performClick();
        assertEquals(screens.app.getString(R.string.min_five_char), ShadowToast.getTextOfLatestToast());
        assertNull(screens.server.last("editprofile/save"));

        page.binding.etInput.setText("Retired teacher");
        page.binding.btnFourth.performClick();
        assertTrue(Screens.await(page::isFinishing));
        assertEquals("20005", screens.server.last("editprofile/save").field("RequestType"));
        assertEquals("Retired teacher", Store.text(screens.server.store().member("M100004"), "FATHER_OCCUPATION"));
    }

    @Test
    public void thePhotoPromptSendsNoAnswerToSave() throws Exception {
        // the server asks this member for a photo (intermediate page 5)
        screens.server.store().member("M100004").addProperty("INTERMEDIATEPAGE", "5");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", SignedIn.as(screens.app, "M100004", "secret4"))).setup().get();
        Intent prompt = Screens.nextStarted(home);
        assertEquals("piphoto", prompt.getStringExtra("PageFor"));

        IntermediateActivity page = Robolectric.buildActivity(IntermediateActivity.class, prompt).setup().get();
        page.binding.btnFourth.performClick();
        assertTrue(page.isFinishing());
        // there is no answer to save: nothing is sent
        assertFalse(Screens.await(() -> screens.server.last("editprofile/save") != null));
    }
}
