package com.brinora.ui.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginScreens;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.viewprofile.RegistrationFirstPageFragment;
import app.viewprofile.RegistrationPage2Fragment;

/**
 * What the registration tests share, besides the log-in tests' server stand-in, screens and waiting
 * (LoginScreens): the registration answers cleared, and the member being registered.
 */
final class RegistrationScreens extends LoginScreens {

    RegistrationScreens() {
        clearRegistration();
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
        Constants.proofEnable = "";
        Constants.day = 0;
        Constants.month = 0;
        Constants.year = 0;
        Constants.differentialYears = 0;
        RegistrationPage2Fragment.submitBlocked = false;
        // the partner preference screen leaves its edit mode on for the pickers
        Constants.isEditProfile = false;
    }

    /** Page 1 as the member fills it (Vikram): the "profile for" button, the religion and mother tongue from the drawer. */
    static void fillPageOne(RegistrationFirstPageFragment form, String email) {
        Registration_FirstPage_Home_FragmentActivity page = (Registration_FirstPage_Home_FragmentActivity) form.getActivity();
        form.maleButton.performClick();
        tapOption(form.profileCreatedRecycler, "Myself");
        form.nameEditText.setText("Vikram");
        form.emailEditText.setText(email);
        form.passwordEditText.setText("secret77");
        form.mobileEditText.setText("9000000077");
        form.religionEditText.performClick();
        pick(page, "Hindu");
        // the religion's castes load behind a progress dialog that the member can't tap past
        waitUntil("the religion's castes", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        form.motherTongueEditText.performClick();
        pick(page, "Tamil");
    }

    /** Taps the option button showing the text (the "profile for" and marital status buttons). */
    static void tapOption(RecyclerView buttons, String text) {
        idle();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) ((ViewGroup) buttons.getChildAt(i)).getChildAt(0);
            if (text.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        fail("no option " + text);
    }

    /** Picks the row showing the text in the registration drawer's field picker. */
    static void pick(AppCompatActivity page, String text) {
        pick(page, R.id.reg_right_sliding_frameLayout, text);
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
