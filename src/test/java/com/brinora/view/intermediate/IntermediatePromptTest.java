package com.brinora.view.intermediate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.data.model.LoginModel;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;
import stubserver.Store;

/** D6: the home screen asks a member for the detail her profile lacks, and her answer is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class IntermediatePromptTest {

    private final StandInServer server = StandInServer.start();

    @After
    public void tearDown() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void theFathersOccupationPromptSavesTheAnswer() throws Exception {
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenActivity.profileInfo = null;
        LoginModel login = SignedIn.as(app, "M100004", "secret4");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(app, HomeScreenActivity.class).putExtra("LoginModel", login)).setup().get();
        Intent prompt = Screens.nextStarted(home);
        assertEquals(IntermediateActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("pifather", prompt.getStringExtra("PageFor"));

        IntermediateActivity page = Robolectric.buildActivity(IntermediateActivity.class, prompt).setup().get();
        assertEquals(app.getString(R.string.inter_pifather), page.binding.tvFirst.getText().toString());
        // An answer under five characters is refused before anything is sent.
        page.binding.etInput.setText("Tea");
        page.binding.btnFourth.performClick();
        assertEquals(app.getString(R.string.min_five_char), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("editprofile/save"));

        page.binding.etInput.setText("Retired teacher");
        page.binding.btnFourth.performClick();
        assertTrue(Screens.await(page::isFinishing));
        assertEquals("20005", server.last("editprofile/save").field("RequestType"));
        assertEquals("Retired teacher", Store.text(server.store().member("M100004"), "FATHER_OCCUPATION"));
    }
}
