package com.brinora.view.login;

import static com.brinora.view.login.LoginJobsTest.accountRow;
import static com.brinora.view.login.LoginJobsTest.askForCode;
import static com.brinora.view.login.LoginJobsTest.typeCode;
import static com.brinora.view.login.LoginScreens.click;
import static com.brinora.view.login.LoginScreens.shown;
import static com.brinora.view.login.LoginScreens.type;
import static com.brinora.view.login.LoginScreens.waitForToast;
import static com.brinora.view.login.LoginScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brinora.CommunityApplication;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.LoginModel;
import com.google.android.material.textfield.TextInputLayout;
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

/** The rules and error paths the log-in jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class LoginRulesTest {

    @Rule
    public final LoginScreens screens = new LoginScreens();

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        type(login.findViewById(R.id.loginfragment), R.id.txt_matriid, "asha@example.com");
        type(login.findViewById(R.id.loginfragment), R.id.txt_pwd, "wrong");
        click(login, R.id.login_btn_from_login_layout);

        waitForToast("The password you entered is incorrect.");
        assertEquals("EMAIL", screens.server.last("login/memberlogin").field("LoginType"));
        assertNull(shadowOf(screens.app).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        DatabaseConnectionHelper database = new DatabaseConnectionHelper(screens.app);
        database.openDB();
        assertEquals(0, database.getUserCredentials().getCount());
        database.closeDB();
    }

    @Test
    public void anEmptyFieldIsRefusedByTheFormWithoutAsking() {
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        View form = login.findViewById(R.id.loginfragment);
        click(login, R.id.login_btn_from_login_layout);
        assertEquals(login.getString(R.string.emptyemailid), String.valueOf(((TextInputLayout) form.findViewById(R.id.txt_matriid_layout)).getError()));

        type(form, R.id.txt_matriid, "M100001");
        click(login, R.id.login_btn_from_login_layout);
        assertEquals(login.getString(R.string.emptypassword), String.valueOf(((TextInputLayout) form.findViewById(R.id.txt_pwd_layout)).getError()));

        LoginScreens.idle();
        assertNull(screens.server.last("login/memberlogin"));
    }

    @Test
    public void aWrongOtpShowsTheServersMessage() {
        LoginViaOTP otp = screens.openWithToolbar(LoginViaOTP.class, new Intent());
        askForCode(otp, "9000000001");
        String code = screens.otpSentTo("9000000001");
        typeCode(otp, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));

        waitForToast("The OTP you entered is incorrect.");
        assertNull(shadowOf(screens.app).peekNextStartedActivity());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void onTheOtpPathTheChosenAccountGoesOnToSetItsPassword() {
        LoginViaOTP otp = screens.openWithToolbar(LoginViaOTP.class, new Intent());
        askForCode(otp, "9000000005");
        typeCode(otp, screens.otpSentTo("9000000005"));

        Intent chooser = screens.started(LoginMainActivity.class);
        assertTrue(chooser.getBooleanExtra("loginviaotp", false));
        LoginMainActivity login = screens.open(LoginMainActivity.class, chooser);
        assertTrue(shown(login) instanceof MultiUserFragment);
        accountRow(login, 2).performClick();

        screens.started(SetPassword.class);
        LoginModel saved = new Gson().fromJson(
                SharedPreferenceData.getInstance().getDataInSharedPreferences(screens.app, "loginmodel"), LoginModel.class);
        assertEquals("M100007", saved.MATRIID);
        assertTrue(screens.server.last("login/memberlogin").has("SaltKey"));
    }

    @Test
    public void setPasswordRefusesPasswordsThatDoNotMatchWithoutAsking() {
        LoginViaOTP otp = screens.openWithToolbar(LoginViaOTP.class, new Intent());
        askForCode(otp, "9000000001");
        typeCode(otp, screens.otpSentTo("9000000001"));
        SetPassword setPassword = screens.openWithToolbar(SetPassword.class, screens.started(SetPassword.class));

        type(setPassword.getBinding().getRoot(), R.id.txt_new_pwd, "newpass1");
        type(setPassword.getBinding().getRoot(), R.id.txt_confirm_pwd, "newpass2");
        setPassword.getBinding().submitButton.performClick();

        assertEquals(setPassword.getString(R.string.password_mismatch), String.valueOf(setPassword.getBinding().confirmPwdLayout.getError()));
        LoginScreens.idle();
        assertNull(screens.server.last("login/resetpassword"));
        assertEquals("secret1", screens.server.store().member("M100001").get("PASSWORD").getAsString());
    }

    @Test
    public void backLeavesForgotPasswordForTheFormAndTheFormForTheIntro() {
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent().putExtra("boarding", true));
        click(login, R.id.tv_forgot);
        assertTrue(shown(login) instanceof ForgotPasswordFragment);

        login.onBackPressed();
        assertTrue(shown(login) instanceof LoginFragment);
        assertEquals(login.getString(R.string.login), login.getSupportActionBar().getTitle().toString());

        login.onBackPressed();
        screens.started(OnBoarding.class);
        assertTrue(login.isFinishing());
    }
}
