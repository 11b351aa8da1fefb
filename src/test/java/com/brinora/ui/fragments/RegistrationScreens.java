package com.brinora.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.utils.Constants;
import com.brinora.utils.UrlGenerator;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * What the registration tests share: the server stand-in on a free port, the screens started from
 * the intents the program issued, and waiting on the main thread for the server's answers.
 */
final class RegistrationScreens {

    final StandInServer server;
    final Application app = RuntimeEnvironment.getApplication();

    RegistrationScreens() {
        server = StandInServer.start();
        System.setProperty(UrlGenerator.SERVER_URL_PROPERTY, server.baseUrl());
        clearRegistration();
    }

    void stop() {
        System.clearProperty(UrlGenerator.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** Registration keeps its answers in static Constants: an earlier test's are cleared. */
    static void clearRegistration() {
        try {
            for (Field field : Constants.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == String.class
                        && (field.getName().startsWith("reg") || field.getName().startsWith("partner")
                        || field.getName().endsWith("Val") || field.getName().endsWith("Key")
                        || field.getName().startsWith("horoChart") || field.getName().equals("timeOfBirth"))) {
                    field.set(null, "");
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        Constants.memberID = "";
        Constants.MATRIID = "";
        Constants.COMMUNITYID = "";
        Constants.proofEnable = "";
        Constants.day = 0;
        Constants.month = 0;
        Constants.year = 0;
        Constants.differentialYears = 0;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** For the screens that set their own toolbar as action bar (a NoActionBar theme). */
    <T extends AppCompatActivity> T openWithToolbar(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (the server answers on other threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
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
    Intent started(String className) {
        waitUntil(className + " to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    Intent started(Class<?> type) {
        return started(type.getName());
    }

    static void waitForToast(String text) {
        waitUntil("the message \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The member the server holds, by matri id or e-mail. */
    JsonObject member(String id) {
        synchronized (server.store()) {
            JsonObject member = server.store().memberByLogin(id);
            assertNotNull("no member " + id, member);
            return member;
        }
    }

    /** Adds a member part way through registration, as page 1 leaves it, and makes it the one registering. */
    String registering(String name, String gender) {
        String matriId;
        synchronized (server.store()) {
            JsonObject member = new JsonObject();
            matriId = "M" + server.store().nextId();
            member.addProperty("MATRIID", matriId);
            member.addProperty("NAME", name);
            member.addProperty("GENDER", gender);
            member.addProperty("EMAIL", name.toLowerCase() + "@example.com");
            member.addProperty("PASSWORD", "secret99");
            member.addProperty("COUNTRYCODE", "91");
            member.addProperty("MOBILE", "9000000099");
            member.addProperty("COMMUNITYID", "2000");
            member.addProperty("PUBLISH", "0");
            member.addProperty("PAID", "0");
            member.addProperty("PHONEVERIFIED", "0");
            member.addProperty("OTP", "123456");
            member.add("PHOTOS", new com.google.gson.JsonArray());
            member.add("REGISTRATION", new JsonObject());
            server.store().list("members").add(member);
        }
        // what page 1 stores on success
        SharedPreferenceDataNew.sharedDataContextFile(app).savePref_file_value(app.getString(R.string.reg_page), "2");
        SharedPreferenceDataNew.sharedDataContextFile(app).savePref_file_value(app.getString(R.string.caste_visibility), 1);
        Constants.memberID = matriId;
        Constants.regCommunityKey = "2000";
        Constants.regGender = gender;
        Constants.regName = name;
        return matriId;
    }
}
