package com.brinora.ui.fragments;

import static com.brinora.ui.fragments.RegistrationScreens.fillPageOne;
import static com.brinora.ui.fragments.RegistrationScreens.idle;
import static com.brinora.ui.fragments.RegistrationScreens.waitForToast;
import static com.brinora.ui.fragments.RegistrationScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brinora.CommunityApplication;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.ui.activities.IdVerification;
import com.brinora.utils.Constants;
import com.google.gson.JsonParser;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.horoscope.ui.HoroscopeRightMenuFragment;
import app.payment.upi.DatePickerDialog;
import app.payment.upi.RangePickerPopup;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.RegistrationFirstPageFragment;
import app.viewprofile.RegistrationHomeFragment;

/** The checks registration rests on: what each page refuses, and what the server refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class RegistrationRulesTest {

    @Rule
    public final RegistrationScreens screens = new RegistrationScreens();

    private RegistrationFirstPageFragment pageOne() {
        Registration_FirstPage_Home_FragmentActivity page = screens.open(Registration_FirstPage_Home_FragmentActivity.class, new Intent());
        RegistrationFirstPageFragment form = page.rightMenuFragment;
        waitUntil("the community's fields", () -> "2000".equals(Constants.regCommunityKey) && form.religionEditText.isShown());
        return form;
    }

    /** The religion comes from the right drawer's list, loaded from the server, and closes it. */
    @Test
    public void theReligionPickedInTheDrawerFillsPageOne() {
        RegistrationFirstPageFragment form = pageOne();
        Registration_FirstPage_Home_FragmentActivity page = (Registration_FirstPage_Home_FragmentActivity) form.getActivity();
        form.religionEditText.performClick();
        idle();
        ProfileFieldPickerFragment picker = (ProfileFieldPickerFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.reg_right_sliding_frameLayout);
        waitUntil("the religions", () -> picker.resultListView.getAdapter() != null && picker.resultListView.getAdapter().getCount() == 3);
        picker.resultListView.performItemClick(null, 1, 1);
        idle();

        assertEquals("Muslim", Constants.regReligion);
        assertEquals("2", Constants.regReligionKey);
        assertTrue(screens.server.received().stream().anyMatch(r -> r.path().equals("data/lists") && "14".equals(r.field("ListId"))));
    }

    /** Page 1 refuses an empty name and a short password by its own checks, and sends nothing. */
    @Test
    public void pageOneRefusesAnEmptyNameAndAShortPassword() {
        RegistrationFirstPageFragment form = pageOne();
        fillPageOne(form, "vikram@example.com");
        form.nameEditText.setText("");
        form.dobEditText.performClick();
        idle();
        form.datePickerDialog.confirmButton.performClick();
        idle();
        assertEquals(String.format(form.getString(R.string.name_enter), "Groom"), String.valueOf(form.nameLayout.getError()));

        form.nameEditText.setText("Vikram");
        form.passwordEditText.setText("abc");
        form.nextButton.performClick();
        idle();
        assertEquals(form.getString(R.string.password_should_be), String.valueOf(form.passwordLayout.getError()));
        assertNull(screens.server.last("registration/register"));
    }

    /** A second registration with an e-mail already registered is refused by the server. */
    @Test
    public void anEmailAlreadyRegisteredIsRefused() {
        RegistrationFirstPageFragment form = pageOne();
        fillPageOne(form, "asha@example.com");
        form.dobEditText.performClick();
        idle();
        form.datePickerDialog.confirmButton.performClick();

        waitUntil("the server's answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", Constants.memberID);
        assertNull(shadowOf(screens.app).getNextStartedActivity());
    }

    /** The date picker keeps the day list to the month: February has 29 days in 2000, 28 in 2001. */
    @Test
    public void theDatePickerFollowsTheMonthLength() {
        RegistrationFirstPageFragment form = pageOne();
        form.maleButton.performClick();
        form.dobEditText.performClick();
        idle();
        DatePickerDialog picker = form.datePickerDialog;
        int year2000 = 2000 - picker.minYear;
        picker.monthIndex = 1;
        new app.payment.upi.YearLoopListener(picker).onItemLongPressed(year2000);
        assertEquals(29, picker.dayList.size());
        new app.payment.upi.YearLoopListener(picker).onItemLongPressed(year2000 + 1);
        assertEquals(28, picker.dayList.size());
        picker.dayIndex = 30;
        new app.payment.upi.MonthLoopListener(picker).onItemLongPressed(3);
        // April has 30 days: the 31st becomes the 30th
        assertEquals(30, picker.dayList.size());
        assertTrue(picker.dobText.getText().toString().startsWith("30 Apr"));
    }

    /** Page 3 refuses an about-me of fewer than 50 characters. */
    @Test
    public void pageThreeNeedsFiftyCharactersAboutTheMember() {
        screens.registering("Anita", "2");
        Registration_ThirdPage_Home_FragmentActivity page = screens.open(Registration_ThirdPage_Home_FragmentActivity.class,
                new Intent().putExtra("secondPage", 2));
        RegistrationHomeFragment form = page.homeFragment;
        RegistrationJobsTest.fillPageThree(form);
        form.aboutMeEditText.setText("Short.");
        form.continueButton.performClick();
        assertEquals(page.getString(R.string.reg_aboutme_min), form.helpText.getText().toString());
        assertNull(screens.server.last("registration/register"));
    }

    /** The horoscope page's birth-place drawer narrows the countries to what the member types. */
    @Test
    public void theBirthPlaceDrawerFiltersTheCountriesAsTheMemberTypes() {
        screens.registering("Anita", "2");
        Registration_ForthPage_Home_FragmentActivity page = screens.open(Registration_ForthPage_Home_FragmentActivity.class,
                new Intent().putExtra("secondPage", 0));
        page.findViewById(R.id.reg_countryofbirth_textView).performClick();
        idle();
        HoroscopeRightMenuFragment drawer = (HoroscopeRightMenuFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.reg_right_sliding_frameLayout);
        waitUntil("the countries", () -> drawer.adapter != null && drawer.adapter.getCount() == 3);
        RegistrationScreens.type(drawer.getView(), R.id.reg_search_editText, "uni");
        assertEquals(2, drawer.adapter.getCount());
        drawer.listView.performItemClick(null, 1, 1);
        assertEquals("United States of America", Constants.regCountry);
        assertEquals("222", Constants.regCountryKey);
    }

    /** Page 2 left with its willing-to-marry toggle unanswered marks the toggle, not the citizenship, and sends nothing. */
    @Test
    public void pageTwoMarksAnUnansweredWillingToMarryAtItsToggle() {
        screens.registering("Anita", "2");
        // the community asks willing-to-marry, its toggle starting off
        screens.server.store().root().getAsJsonObject("lists").add("39", JsonParser.parseString("{\"WILLINGTOMARRY\":{\"FEATURE\":\"1\","
                + "\"MANDATORY\":\"1\",\"DISPLAYTYPE\":\"1\",\"LABEL\":\"Willing to marry\",\"DBFIELD\":\"Caste_Nobar\",\"VALUE\":{\"1\":\"No\",\"2\":\"Yes\"}}}"));
        Registration_SecondPage_Home_FragmentActivity page = screens.open(Registration_SecondPage_Home_FragmentActivity.class,
                new Intent().putExtra("firstPage", 1));
        waitUntil("the willing-to-marry toggle", () -> page.pageFragment.willingToMarryToggle.isShown());
        RegistrationScreens.tapOption(page.pageFragment.maritalStatusList, "Unmarried");
        RegistrationScreens.pick(page, "India");
        // the citizenship first: back out of the state list and tap its field
        page.onBackPressed();
        idle();
        page.pageFragment.citizenshipField.performClick();
        RegistrationScreens.pick(page, "India");
        RegistrationScreens.pick(page, "Tamil Nadu");
        RegistrationScreens.pick(page, "Chennai");
        page.pageFragment.continueButton.performClick();
        idle();

        assertEquals(page.getString(R.string.Willingtomarry), String.valueOf(page.pageFragment.willingToMarryToggle.getError()));
        assertNull(page.pageFragment.citizenshipLayout.getError());
        assertNull(screens.server.last("registration/register"));
    }

    /** The ID proof's reason must have 50 characters. */
    @Test
    public void anIdProofReasonUnderFiftyCharactersIsRefused() {
        screens.registering("Anita", "2");
        IdVerification screen = screens.openWithToolbar(IdVerification.class,
                new Intent().putExtra("proofEnable", "1").putExtra("proofList", "{\"1\":\"Passport\"}"));
        ((EditText) screen.findViewById(R.id.etReason)).setText("Too short a reason.");
        screen.findViewById(R.id.btnIdConfirm).performClick();
        waitForToast("Please input at least 50 characters");
        assertNull(screens.server.last("verification/idproof"));
    }

    /** A wrong code leaves the number unverified and the member on the screen. */
    @Test
    public void aWrongVerificationCodeIsRefused() {
        String matriId = screens.registering("Anita", "2");
        VerifyMobile_FragmentActivity screen = screens.open(VerifyMobile_FragmentActivity.class, new Intent());
        RegistrationJobsTest.typeCode(screen, "000000".equals(screens.member(matriId).get("OTP").getAsString()) ? "111111" : "000000");
        screen.findViewById(R.id.btnMobileVerify).performClick();
        waitForToast("The verification code is incorrect.");
        assertEquals("0", screens.member(matriId).get("PHONEVERIFIED").getAsString());
        assertFalse(screen.isFinishing());
    }

    /** A resent code replaces the old one: only the newest verifies. */
    @Test
    public void aResentCodeReplacesTheOldOne() {
        String matriId = screens.registering("Anita", "2");
        VerifyMobile_FragmentActivity screen = screens.open(VerifyMobile_FragmentActivity.class, new Intent());
        String first = screens.member(matriId).get("OTP").getAsString();
        Constants.regCountryCode = "91";
        Constants.regMobileNumber = "9000000099";
        screen.findViewById(R.id.tvResendOtp).performClick();
        waitUntil("a new code", () -> !first.equals(screens.member(matriId).get("OTP").getAsString()));
        RegistrationJobsTest.typeCode(screen, first);
        screen.findViewById(R.id.btnMobileVerify).performClick();
        waitForToast("The verification code is incorrect.");
        assertEquals("0", screens.member(matriId).get("PHONEVERIFIED").getAsString());
    }

    /** The partner's age range: "to" below "from", or more than 22 years apart, is not taken. */
    @Test
    public void theAgeRangePickerRefusesABackwardOrTooWideRange() {
        List<String[]> taken = new ArrayList<>();
        RangePickerPopup.RangePickerConfig config = new RangePickerPopup.RangePickerConfig(screens.app,
                (fromLabel, toLabel, fromKey, toKey, type) -> taken.add(new String[]{fromKey, toKey}));
        config.pickerType = 2101;
        for (String age : Arrays.asList("21", "25", "30", "50")) {
            RefineSearchCheckBox_ModelClass item = new RefineSearchCheckBox_ModelClass();
            item.position = age;
            item.value = age + " yrs";
            config.items.add(item);
        }
        RangePickerPopup popup = new RangePickerPopup(config, null);
        popup.fromIndex = 2;
        popup.toIndex = 1;
        popup.confirmButton.performClick();
        popup.fromIndex = 0;
        popup.toIndex = 3;
        popup.confirmButton.performClick();
        assertTrue(taken.isEmpty());
        popup.fromIndex = 1;
        popup.toIndex = 2;
        popup.confirmButton.performClick();
        assertEquals(1, taken.size());
        assertEquals("25", taken.get(0)[0]);
        assertEquals("30", taken.get(0)[1]);
    }
}
