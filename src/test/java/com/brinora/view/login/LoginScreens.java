package com.brinora.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brinora.SignedIn;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.LoginModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.Constants;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.viewprofile.ProfileFieldPickerFragment;
import stubserver.StandInServer;

/**
 * What the log-in tests share: the server stand-in on a free port, the app's own screens started
 * from the intents the program issued, and waiting for the server's answers on the main thread.
 * As a test's @Rule it stops the server after each test, and signs in the member signedIn names.
 */
public class LoginScreens implements TestRule {

    static final String HOME = "com.brinora.ui.activities.HomeScreenActivity";

    public final StandInServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /** The log-in answer of the member signed in before the test (signedIn). */
    public LoginModel login;
    private String matriId;
    private String password;

    public LoginScreens() {
        server = StandInServer.start();
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        // No session: what an earlier test in this process left in the statics is cleared.
        Constants.MATRIID = "";
        Constants.COMMUNITYID = "";
        Constants.SMS_OTP = "";
    }

    public void stop() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Each test starts with this member signed in, as SignedIn leaves the app. */
    public LoginScreens signedIn(String matriId, String password) {
        this.matriId = matriId;
        this.password = password;
        return this;
    }

    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    if (matriId != null) {
                        login = SignedIn.as(app, matriId, password);
                    }
                    test.evaluate();
                } finally {
                    stop();
                }
            }
        };
    }

    /** Starts the activity an intent names, as Android would, and runs it to resumed. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return settle(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The same for the screens that set their own toolbar as action bar (a NoActionBar theme). */
    public <T extends AppCompatActivity> T openWithToolbar(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return settle(controller.setup().get());
    }

    <T> T settle(T value) {
        idle();
        return value;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (the server answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the program started, which must be the one named. */
    public Intent started(String className) {
        waitUntil(className + " to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    public Intent started(Class<?> type) {
        return started(type.getName());
    }

    public static void waitForToast(String text) {
        waitUntil("the message \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Picks the row showing the text in the field picker the drawer's frame shows, once the server's list is in it. */
    public static void pick(AppCompatActivity page, int frame, String text) {
        waitUntil("the option " + text + " in the drawer", () -> row(page, frame, text) >= 0);
        int row = row(page, frame, text);
        ((ProfileFieldPickerFragment) page.getSupportFragmentManager().findFragmentById(frame)).resultListView.performItemClick(null, row, row);
        idle();
    }

    private static int row(AppCompatActivity page, int frame, String text) {
        Fragment shown = page.getSupportFragmentManager().findFragmentById(frame);
        if (!(shown instanceof ProfileFieldPickerFragment) || ((ProfileFieldPickerFragment) shown).resultListView.getAdapter() == null) {
            return -1;
        }
        ProfileFieldPickerFragment picker = (ProfileFieldPickerFragment) shown;
        List<?> rows = picker.educationItems != null ? picker.educationItems : picker.items;
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Object item = rows.get(i);
            String value = item instanceof RefineSearchCheckBox_ModelClass ? ((RefineSearchCheckBox_ModelClass) item).value
                    : item instanceof List_Items ? ((List_Items) item).value : null;
            if (text.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** The fragment shown in the log-in screen's container. */
    static Fragment shown(LoginMainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.loginfragment);
    }

    /** The code the server sent to a mobile number, as the member reads it from the message. */
    String otpSentTo(String mobile) {
        synchronized (server.store()) {
            return server.store().findAll("otps", "MOBILE", mobile).stream()
                    .reduce((first, second) -> second).orElseThrow().get("OTP").getAsString();
        }
    }
}
