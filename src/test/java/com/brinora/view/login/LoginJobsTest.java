package com.brinora.view.login;

import static com.brinora.view.login.LoginScreens.HOME;
import static com.brinora.view.login.LoginScreens.click;
import static com.brinora.view.login.LoginScreens.idle;
import static com.brinora.view.login.LoginScreens.shown;
import static com.brinora.view.login.LoginScreens.type;
import static com.brinora.view.login.LoginScreens.waitForToast;
import static com.brinora.view.login.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.Screens;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.LoginModel;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.MatriIdListener;
import com.brinora.ui.activities.Splash;
import com.brinora.ui.fragments.MobileVerfication;
import com.brinora.ui.receivers.SMSOtpReceiver;
import com.brinora.utils.Constants;
import com.brinora.view.bmlogin.BMLogin;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.adapters.ForgotPasswordFragment;
import app.ui.adapters.LoginFragment;
import app.ui.adapters.MultiUserFragment;

/**
 * The log-in jobs as a member runs them, screen by screen, each screen started from the
 * intent the previous one issued, against the server stand-in. Home is another part: reaching it
 * means the HomeScreenActivity intent carrying the log-in answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class LoginJobsTest {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    /** The intro's log-in choice, then matri id and password, home, and the stored credentials. */
    @Test
    public void fromTheStartAMemberLogsInWithMatriIdAndPasswordAndGoesHome() {
        screens.open(Splash.class, new Intent());
        OnBoarding onBoarding = screens.open(OnBoarding.class, screens.started(OnBoarding.class));
        click(onBoarding, R.id.tv_skip);
        idle();
        click(onBoarding, R.id.txt_logIn);

        Intent loginIntent = screens.started(LoginMainActivity.class);
        assertTrue(loginIntent.getBooleanExtra("boarding", false));
        LoginMainActivity login = screens.open(LoginMainActivity.class, loginIntent);
        assertTrue(shown(login) instanceof LoginFragment);
        type(login.findViewById(R.id.loginfragment), R.id.txt_matriid, "M100001");
        type(login.findViewById(R.id.loginfragment), R.id.txt_pwd, "secret1");
        click(login, R.id.login_btn_from_login_layout);

        LoginModel answer = screens.started(HOME).getParcelableExtra("LoginModel");
        assertEquals("M100001", answer.MATRIID);
        assertEquals("M100001", SharedPreferenceData.getInstance().getDataInSharedPreferences(screens.app, "UserMatriId"));
        assertEquals("M100001 secret1", storedCredentials());
        assertEquals("MATRIID", screens.server.last("login/memberlogin").field("LoginType"));
    }

    /** The code the server sent to the mobile number comes in by SMS, fills the boxes and logs in. */
    @Test
    public void aMemberLogsInWithMobileNumberAndTheOtpFromTheSms() {
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        click(login, R.id.tv_otp);
        LoginViaOTP otp = screens.openWithToolbar(LoginViaOTP.class, screens.started(LoginViaOTP.class));
        askForCode(otp, "9000000001");

        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + screens.otpSentTo("9000000001") + " is your log-in code.");
        sms.putExtras(extras);
        new SMSOtpReceiver().onReceive(screens.app, sms);
        idle();
        assertEquals(screens.otpSentTo("9000000001").substring(5), otp.getActivityLogin().otpFieldSix.getText().toString());
        click(otp, R.id.otpSumit);

        screens.started(SetPassword.class);
        LoginModel saved = new Gson().fromJson(
                SharedPreferenceData.getInstance().getDataInSharedPreferences(screens.app, "loginmodel"), LoginModel.class);
        assertEquals("M100001", saved.MATRIID);
        assertTrue(otp.isFinishing());
    }

    /** The forgot-password page sends the id, and the server mails the member. */
    @Test
    public void forgotPasswordSendsTheIdAndTheMemberIsMailed() {
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        click(login, R.id.tv_forgot);
        assertTrue(shown(login) instanceof ForgotPasswordFragment);
        assertEquals(login.getString(R.string.forgot_password_title), login.getSupportActionBar().getTitle().toString());

        type(login.findViewById(R.id.loginfragment), R.id.txt_forgotpwd, "asha@example.com");
        click(login, R.id.btn_forgotpwd_submit);

        waitForToast(login.getString(R.string.error_resetpwd));
        assertEquals("M100001", screens.server.store().list("mails").get(0).getAsJsonObject().get("MATRIID").getAsString());
    }

    /** An e-mail with two accounts lists both; the one chosen logs in with its key and goes home. */
    @Test
    public void aMemberWithTwoAccountsChoosesOneAndGoesHome() {
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        type(login.findViewById(R.id.loginfragment), R.id.txt_matriid, "priya@example.com");
        type(login.findViewById(R.id.loginfragment), R.id.txt_pwd, "secret5");
        click(login, R.id.login_btn_from_login_layout);

        waitUntil("the account list", () -> shown(login) instanceof MultiUserFragment);
        assertEquals(login.getString(R.string.multiple_title), login.getSupportActionBar().getTitle().toString());
        TextView second = accountRow(login, 1);
        assertEquals("M100006 - Matrimony", second.getText().toString());
        second.performClick();

        LoginModel answer = screens.started(HOME).getParcelableExtra("LoginModel");
        assertEquals("M100006", answer.MATRIID);
        assertEquals("Single", answer.ACCOUNTTYPE);
    }

    /** After the OTP log in the member sets a new password, which the next log in uses; then home. */
    @Test
    public void afterAnOtpLoginTheMemberSetsAPasswordAndGoesHome() {
        LoginViaOTP otp = screens.openWithToolbar(LoginViaOTP.class, new Intent());
        askForCode(otp, "9000000001");
        typeCode(otp, screens.otpSentTo("9000000001"));

        SetPassword setPassword = screens.openWithToolbar(SetPassword.class, screens.started(SetPassword.class));
        type(setPassword.getBinding().getRoot(), R.id.txt_new_pwd, "newpass1");
        type(setPassword.getBinding().getRoot(), R.id.txt_confirm_pwd, "newpass1");
        setPassword.getBinding().submitButton.performClick();

        LoginModel answer = screens.started(HOME).getParcelableExtra("LoginModel");
        assertEquals("M100001", answer.MATRIID);
        assertEquals("newpass1", screens.server.store().member("M100001").get("PASSWORD").getAsString());
        assertEquals("M100001 newpass1", storedCredentials());
    }

    /** A sister app names its member; the linked accounts are offered and the one picked logs in from Splash. */
    @Test
    public void aLinkedAccountIsChosenAndSplashLogsItIn() {
        new MatriIdListener().onReceive(screens.app, new Intent().putExtra("Matri_ID", "M100005"));
        BMLogin chooser = screens.open(BMLogin.class, screens.started(BMLogin.class));
        waitUntil("the linked accounts", () -> ((TextView) chooser.findViewById(R.id.thirdID)).getText().length() > 0);
        assertTrue(((TextView) chooser.findViewById(R.id.secondID)).getText().toString().contains("M100006"));
        click(chooser, R.id.secondID);

        Intent splash = screens.started(Splash.class);
        assertEquals("M100006", splash.getStringExtra("MatriID"));
        assertEquals("BMLOGIN", splash.getStringExtra("FromPage"));
        screens.open(Splash.class, splash);
        LoginModel answer = screens.started(HOME).getParcelableExtra("LoginModel");
        assertEquals("M100006", answer.MATRIID);
    }

    /** A member whose number is not verified logs in: home asks her to verify it, and the missed-call link dials the number for it. */
    @Test
    public void aMemberWithAnUnverifiedNumberLogsInAndCanVerifyItWithAMissedCall() {
        screens.server.store().member("M100002").addProperty("PHONEVERIFIED", "0");
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        type(login.findViewById(R.id.loginfragment), R.id.txt_matriid, "M100002");
        type(login.findViewById(R.id.loginfragment), R.id.txt_pwd, "secret2");
        click(login, R.id.login_btn_from_login_layout);
        screens.open(HomeScreenActivity.class, screens.started(HOME));

        MobileVerfication verify = screens.open(MobileVerfication.class, screens.started(MobileVerfication.class));
        Screens.tap(verify.findViewById(R.id.mobileverifyParent), "Verify with a missed call");
        Intent dial = shadowOf(verify).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.MISSEDCALL_NUMBER, dial.getDataString());
    }

    /** The first step of the OTP screen: country code from the picker, the mobile number, submit. */
    static void askForCode(LoginViaOTP otp, String mobile) {
        otp.onFieldSelected(0, "+91", null);
        idle();
        otp.getActivityLogin().emailEditText.setText(mobile);
        idle();
        click(otp, R.id.otpSumit);
        waitUntil("the code entry step", () -> otp.getString(R.string.otp_title2).equals(otp.getViewModel().getOtpTitle().get()));
    }

    /** Types the code box by box, as the member does; the last box sends it. */
    static void typeCode(LoginViaOTP otp, String code) {
        TextView[] boxes = {otp.getActivityLogin().otpFieldOne, otp.getActivityLogin().otpFieldTwo, otp.getActivityLogin().otpFieldThree,
                otp.getActivityLogin().otpFieldFour, otp.getActivityLogin().otpFieldFive, otp.getActivityLogin().otpFieldSix};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].requestFocus();
            boxes[i].setText(code.substring(i, i + 1));
            idle();
        }
    }

    static TextView accountRow(LoginMainActivity login, int position) {
        RecyclerView list = login.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_view);
    }

    /** The member id and password the log in stored for the next start (Login_Details). */
    private String storedCredentials() {
        DatabaseConnectionHelper database = new DatabaseConnectionHelper(screens.app);
        database.openDB();
        Cursor rows = database.getUserCredentials();
        StringBuilder found = new StringBuilder();
        while (rows.moveToNext()) {
            found.append(found.length() > 0 ? "; " : "")
                    .append(rows.getString(rows.getColumnIndex("Matriid"))).append(' ')
                    .append(rows.getString(rows.getColumnIndex("Password")));
        }
        rows.close();
        database.closeDB();
        return found.toString();
    }
}
