package com.brinora.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinora.CommunityApplication;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** D5 and D7: the explore page and a wedding service's page open their addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class HomeServicesTest {

    @Test
    public void exploreOpensItsPageWithTheMembersParameters() {
        Constants.MATRIID = "M100001";
        HomeScreenActivity.profileInfo = RetrofitConnect.getInstance().gsonMapper()
                .fromJson("{\"COOKIEINFO\":{\"NAME\":\"Asha\"}}", ProfileInfoModel.class);
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExploreActivity.class)
                .putExtra("forPage", "EXPLOREMENU").putExtra("pageURL", "http://127.0.0.1/webapps/assisted")).setup().get();
        String url = shadowOf((WebView) explore.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1/webapps/assisted?MEMBERID=M100001&NAME=Asha"));
        assertTrue(url, url.endsWith("&pageFor=menu"));
    }

    @Test
    public void aWeddingServiceOpensItsLandingPage() {
        WeddingServices services = Robolectric.buildActivity(WeddingServices.class, new Intent(RuntimeEnvironment.getApplication(), WeddingServices.class)
                .putExtra("landingUrls", "http://127.0.0.1/webapps/matrimonybazaar?city=Chennai").putExtra("title", "Bazaar")).setup().get();
        assertEquals("http://127.0.0.1/webapps/matrimonybazaar?city=Chennai", shadowOf(services.webView).getLastLoadedUrl());
        assertEquals("Bazaar", services.toolbar.getTitle());
    }
}
