package com.brinora.viewmodel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brinora.CommunityApplication;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.DashboardModel;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.Constants;
import com.brinora.utils.ErrorHandler;
import com.brinora.utils.UrlGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** Rules: which dashboard sections a member gets, in which order, and what a failed section shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class DashboardSectionsTest {

    private StandInServer server;
    private final List<Object> notified = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        Constants.IS_DASH_REFRESH = false;
        Constants.isFromRegistration = false;
        Constants.MATRIID = "M100001";
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Builds the sections of a profile the way the dashboard does when it is created. */
    private DashboardViewmodel sectionsOf(String paid, String gender, String cookie) {
        Constants.SESSPAIDSTATUS = paid;
        Constants.USER_GENDER = gender;
        HomeScreenActivity.profileInfo = RetrofitConnect.getInstance().gsonMapper().fromJson("{\"RESPONSECODE\":\"200\","
                + "\"DASHBOARDMACTHESCOUNT\":\"6\",\"LATESTMACTHESCOUNT\":\"6\",\"COOKIEINFO\":{" + cookie + "},"
                + "\"PROFILECOMPLETENESS\":{\"PHOTO\":\"0\",\"TRUSTBADGES\":\"1\"}}", ProfileInfoModel.class);
        DashboardViewmodel viewmodel = new DashboardViewmodel();
        viewmodel.addObserver((observable, data) -> notified.add(data));
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).addObserver(viewmodel);
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        return viewmodel;
    }

    @Test
    public void aPaidMemberStartsWithTheHotlineAndRenewalCards() {
        sectionsOf("1", "1", "\"WHOVIEWEDME\":\"0\"");
        assertEquals(1, DashboardViewmodel.Companion.getHotlineId());
        assertEquals(2, DashboardViewmodel.Companion.getRenewalId());
        assertEquals(0, DashboardViewmodel.Companion.getPremiumId());
        assertTrue(DashboardViewmodel.Companion.getExclusiveId() > 0);
    }

    @Test
    public void aFreeMemberWithFewTilesGetsTheMatchesSectionInsteadOfTheQuickStrip() {
        sectionsOf("0", "2", "\"WHOVIEWEDME\":\"2\"");
        assertEquals(0, DashboardViewmodel.Companion.getQuickId());
        assertEquals(1, DashboardViewmodel.Companion.getMatchesId());
        assertTrue(DashboardViewmodel.Companion.getPremiumId() > DashboardViewmodel.Companion.getPcsId());
        DashboardModel pcs = null;
        for (Object data : notified) {
            if (data instanceof DashboardModel && ((DashboardModel) data).viewType == DashboardViewmodel.Companion.getPcsId()) {
                pcs = (DashboardModel) data;
            }
        }
        assertEquals("the photo card is offered", 1, pcs.list.size());
    }

    @Test
    public void aSectionWithNoResultsIsReportedAsAnErrorOfThatSection() {
        DashboardViewmodel viewmodel = sectionsOf("0", "2", "\"WHOVIEWEDME\":\"2\"");
        notified.clear();
        viewmodel.onReceiveError(DashboardViewmodel.Companion.getMatchesId(), "1");
        ErrorHandler error = (ErrorHandler) notified.get(0);
        assertEquals(DashboardViewmodel.Companion.getMatchesId(), error.getReqType());
    }
}
