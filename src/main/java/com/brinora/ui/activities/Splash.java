package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.LoginModel;
import com.brinora.ui.receivers.NotificationActionReceiver;
import com.brinora.ui.services.FirebaseInstantMessagingService;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ErrorHandler;
import com.brinora.utils.ExceptionTrack;
import com.brinora.view.login.OnBoarding;
import com.palmatrimony.R;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

import app.login2.LoginRequestHandler;

/**
 * The launcher. A start with no stored session goes to OnBoarding (with whatever extras it was
 * sent). Otherwise the member is logged in again and taken on: to the screen a tapped push or
 * notification button asks for, or home. BMLogin and a changed password send MatriID and Password
 * to log in with.
 */
public class Splash extends BaseScreenActivity implements Observer {

    /** Member a tapped push was about; ViewProfileFragment acts on the push only for this member. */
    public static String pushMatriId = "";
    /** Sender of the notification a button was pressed on (set by NotificationActionReceiver). */
    public static String pushSenderId = "";

    /** Whether this screen has started the next one. */
    private boolean routed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("MatriID") && intent.hasExtra("Password")) {
                LoginRequestHandler login = new LoginRequestHandler(this);
                login.addObserver(this);
                login.requestLogin(intent.getStringExtra("MatriID"), intent.getStringExtra("Password"));
            } else if (CommonUtilities.getInstance().isLoggedIn(this)) {
                new Thread(() -> {
                    String response = CommonUtilities.getInstance().loginIntoApp(Splash.this);
                    runOnUiThread(() -> onSessionRestored(response));
                }).start();
            } else {
                openOnBoarding();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            openOnBoarding();
        }
    }

    /** The answer of the credential login (LoginRequestHandler). */
    @Override
    public void update(Observable observable, Object result) {
        if (result instanceof LoginModel && CommonUtilities.getInstance().checkLoginIsValidOrNot(
                RetrofitConnect.getInstance().gsonMapper().toJson(result), this)) {
            openNext((LoginModel) result);
        } else {
            if (result instanceof ErrorHandler && ((ErrorHandler) result).getError() instanceof Integer) {
                CommonUtilities.getInstance().displayToastMessage(getString((Integer) ((ErrorHandler) result).getError()), this);
            }
            openOnBoarding();
        }
    }

    /**
     * Without an answer (no network, no stored password) the stored session still opens home,
     * which checks it again; an answer that refuses the login (the reason is shown) goes to OnBoarding.
     */
    private void onSessionRestored(String response) {
        if (response == null) {
            openNext(null);
        } else if (CommonUtilities.getInstance().checkLoginIsValidOrNot(response, this)) {
            openNext(RetrofitConnect.getInstance().gsonMapper().fromJson(response, LoginModel.class));
        } else {
            openOnBoarding();
        }
    }

    /** Hands a tapped push or notification button on to their own routing, or goes home. */
    private void openNext(LoginModel loginModel) {
        try {
            Intent intent = getIntent();
            String pushLogin = intent.getStringExtra("pushLogin");
            if ("pushLogin".equals(pushLogin) && intent.hasExtra("pushData")) {
                JSONObject push = new JSONObject(intent.getStringExtra("pushData"));
                pushMatriId = push.optString("sender");
                new FirebaseInstantMessagingService().createContentIntent(push.optString("sender"), push.optString("receiver"),
                        push.optString("msgType"), push.optString("messagetype"), push.optString("MailerType"),
                        push.optString("SourceType"), push.optString("ModuleType"), push.optString("MailDate"),
                        push.optString("MatchesCount"), push.optString("ExcludeMatriId"), push.optString("MatchesId"),
                        push.optString("moduletitle"), true, this, intent.getStringExtra("notiID"));
            } else if ("PushBtnAction".equals(pushLogin)) {
                pushMatriId = intent.getStringExtra("Sender") == null ? "" : intent.getStringExtra("Sender");
                new NotificationActionReceiver().handleNotificationAction(this, intent, true);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        // A push whose type opens nothing in the foreground still lands on home.
        if (!routed) {
            CommonServiceCodes.getInstance().callHomeMobileVerify(this, loginModel);
        }
        finish();
    }

    private void openOnBoarding() {
        Intent onBoarding = new Intent(this, OnBoarding.class);
        if (getIntent().getExtras() != null) {
            onBoarding.putExtras(getIntent().getExtras());
        }
        startActivity(onBoarding);
        finish();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        routed = true;
        super.startActivity(intent, options);
    }
}
