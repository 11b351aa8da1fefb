package com.brinora.view.branchlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.utils.CommonUtilities;
import com.brinora.view.login.LoginScreens;
import com.google.android.gms.location.LocationResult;
import com.palmatrimony.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.Pages;

/**
 * With the member's location, the branches near it are listed (service 2030, nearest first);
 * far from every branch, or asked for "Call us", the contact page is shown instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class BranchLocatorTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    @Before
    public void setUp() {
        // the home screen the member opens Our Branches from loads the session (the contact page's address)
        CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(screens.app);
        shadowOf(screens.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Our Branches, with the member's position as the location service reports it. */
    private BranchLocatorFragment openAt(double latitude, double longitude) {
        OurBranches screen = Robolectric.buildActivity(OurBranches.class).setup().get();
        BranchLocatorFragment fragment = (BranchLocatorFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Location here = new Location("fused");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        fragment.getLocationCallback().onLocationResult(LocationResult.create(Collections.singletonList(here)));
        return fragment;
    }

    @Test
    public void theBranchesNearTheMemberAreListedNearestFirst() throws Exception {
        // near Anna Nagar, Chennai
        BranchLocatorFragment branches = openAt(13.0860, 80.2100);
        ListView list = branches.getBinding().branchList;
        assertTrue(Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, branches.getBinding().branchLayout.getVisibility());
        assertEquals("5, 2nd Avenue, Anna Nagar, Chennai 600040", branches.getBranches().get(0).getKey());
        assertEquals("044-40000001, 9000010001", branches.getBranches().get(1).getValue());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("044-40000002", ((TextView) row.findViewById(R.id.tvPhoneNo)).getText().toString());
    }

    @Test
    public void farFromEveryBranchOrForCallUsTheContactPageIsShown() throws Exception {
        // London: no branch within 100 km
        BranchLocatorFragment far = openAt(51.5072, -0.1276);
        assertTrue(Screens.await(() -> far.getBinding().webView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, far.getBinding().branchLayout.getVisibility());
        assertTrue(Pages.loaded(far.getBinding().webView).contains("tel:0422-4000003"));

        OurBranches callUs = Robolectric.buildActivity(OurBranches.class,
                new Intent(screens.app, OurBranches.class).putExtra("CallFrom", "Call us")).setup().get();
        BranchLocatorFragment page = (BranchLocatorFragment) callUs.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("Call us", callUs.getSupportActionBar().getTitle().toString());
        assertTrue(Pages.loaded(page.getBinding().webView).contains("Call us at any of our branches."));
    }
}
