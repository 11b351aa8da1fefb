package com.brinora.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.ResultListener;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StandInServer;

/**
 * The rules the networking core carries: the named fields of a request code, the path and base
 * URL of a service, how an answer or a failure comes back to the listener, and how a log-in
 * answer is judged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreNetworkTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        Constants.MATRIID = "M100001";
        Constants.COMMUNITYID = "2000";
    }

    @After
    public void stopServer() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void loginValuesGetTheirNamesAndTheSessionFields() {
        ArrayList<String> values = new ArrayList<>(Arrays.asList("asha@example.com", "secret1", "Direct", "LoginPage", "Home",
                "EMAIL", "", "", "", "1"));
        ArrayMap<String, String> fields = WebServiceUrlParameters.getInstance().getRetroFitParameters(values, 1);

        assertEquals("asha@example.com", fields.get("LoginId"));
        assertEquals("secret1", fields.get("Password"));
        assertEquals("EMAIL", fields.get("LoginType"));
        assertEquals("1", fields.get("FromApp"));
        assertEquals("1", fields.get("RequestType"));
        assertEquals("M100001", fields.get("MatriId"));
        assertEquals("2000", fields.get("CommunityId"));
    }

    @Test
    public void aListRequestWithoutValuesSendsItsCodeAndExtraValuesKeepTheirPlace() {
        ArrayMap<String, String> none = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2105);
        assertEquals("2105", none.get("RequestType"));
        assertFalse(none.containsKey("Param1"));

        // Code 45 names one value (the page); a second one keeps its position, a null goes out empty.
        ArrayMap<String, String> more = WebServiceUrlParameters.getInstance().getRetroFitParameters(
                new ArrayList<>(Arrays.asList("3", null)), 45);
        assertEquals("3", more.get("Page"));
        assertEquals("", more.get("Param2"));
    }

    @Test
    public void servicesHaveTheirPathsAndTheBaseUrlComesFromTheSetting() {
        assertEquals("login/memberlogin", UrlGenerator.getRetrofitRequestUrlForPost(1));
        assertEquals("profile/profileinfo", UrlGenerator.getRetrofitRequestUrlForPost(5));
        assertEquals("", UrlGenerator.getRetrofitRequestUrlForPost(99999));

        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, "http://127.0.0.1:1234");
        assertEquals("http://127.0.0.1:1234/", UrlGenerator.getRetrofitBaseUrl(1000));
    }

    @Test
    public void anAnswerComesBackAsResultAndReadsAsTheCallersModel() throws Exception {
        ArrayList<String> values = new ArrayList<>(Arrays.asList("M100001", "secret1"));
        Call<String> call = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1)).getStringData(
                UrlGenerator.getRetrofitRequestUrlForPost(1), WebServiceUrlParameters.getInstance().getRetroFitParameters(values, 1));
        Outcome outcome = send(call, 1);

        assertNotNull(outcome.response);
        LoginModel login = RetrofitConnect.getInstance().dataConvertor(outcome.response, LoginModel.class);
        assertEquals("200", login.RESPONSECODE);
        assertEquals("M100001", login.MATRIID);
        assertEquals("Single", login.ACCOUNTTYPE);
        assertEquals("secret1", server.last("login/memberlogin").field("Password"));
    }

    @Test
    public void anErrorStatusIsAServiceErrorAndNoServerANetworkError() throws Exception {
        Call<String> unknown = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0)).getStringData(
                "no/such/service", WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 0));
        assertEquals(RetrofitConnect.ERROR_SERVICE, send(unknown, 7).error);

        server.stop();
        Call<String> unreachable = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0)).getStringData(
                UrlGenerator.getRetrofitRequestUrlForPost(5), WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 5));
        assertEquals(RetrofitConnect.ERROR_NETWORK, send(unreachable, 5).error);
        server = StandInServer.start();
    }

    @Test
    public void aLoginAnswerIsJudgedByCodePublishStatusAndPhone() {
        CommonServiceCodes codes = CommonServiceCodes.getInstance();
        LoginModel refused = new LoginModel();
        refused.RESPONSECODE = "602";
        assertEquals(1, codes.checkNormalLoginValidity(null, "", 0, refused));

        LoginModel login = new LoginModel();
        login.RESPONSECODE = "200";
        login.COOKIEINFO = new LoginModel.COOKIEINFO();
        login.COOKIEINFO.PUBLISH = "1";
        assertEquals(2, codes.checkNormalLoginValidity(null, "", 0, login));
        login.COOKIEINFO.PHONEVERIFIED = "0";
        assertEquals(4, codes.checkNormalLoginValidity(null, "", 0, login));
        login.COOKIEINFO.PUBLISH = "3";
        assertEquals(5, codes.checkNormalLoginValidity(null, "", 0, login));
    }

    @Test
    public void aRequestCodeLandsOnTheEditSectionThatAsksForIt() {
        Intent star = CommonServiceCodes.getInstance().CommonLanding(RuntimeEnvironment.getApplication(), "31", "M100002");
        assertEquals("com.brinora.ui.activities.EditProfileActivity", star.getComponent().getClassName());
        assertEquals(2055, star.getIntExtra("requestFor", 0));
        assertEquals(2058, CommonServiceCodes.getInstance().CommonLanding(RuntimeEnvironment.getApplication(), "29", "M100002")
                .getIntExtra("requestFor", 0));
        assertEquals("com.brinora.ui.activities.ManagePhotosActivity", CommonServiceCodes.getInstance()
                .CommonLanding(RuntimeEnvironment.getApplication(), "1", "M100002").getComponent().getClassName());
    }

    /** What AddToEnqueue reported; the answer arrives on the main thread. */
    private static final class Outcome implements ResultListener {
        Response<?> response;
        String error;

        @Override
        public void onReceiveError(int code, String message) {
            error = message;
        }

        @Override
        public void onReceiveResult(int code, Response response) {
            this.response = response;
        }
    }

    private static Outcome send(Call<?> call, int code) throws InterruptedException {
        Outcome outcome = new Outcome();
        RetrofitConnect.getInstance().AddToEnqueue(call, outcome, code);
        long end = System.currentTimeMillis() + 10000;
        while (outcome.response == null && outcome.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", outcome.response != null || outcome.error != null);
        return outcome;
    }
}
