package com.brinora.ui.fragments;

import static com.brinora.ui.fragments.RegistrationScreens.fillPageOne;
import static com.brinora.ui.fragments.RegistrationScreens.idle;
import static com.brinora.ui.fragments.RegistrationScreens.pick;
import static com.brinora.ui.fragments.RegistrationScreens.tapOption;
import static com.brinora.ui.fragments.RegistrationScreens.waitForToast;
import static com.brinora.ui.fragments.RegistrationScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinora.AppStart;
import com.brinora.CommunityApplication;
import com.brinora.DevicePictures;
import com.brinora.Screens;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.IdVerification;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.NoPhotoActivity;
import com.brinora.ui.activities.RegisterPPActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.Constants;
import com.brinora.view.login.LoginMainActivity;
import com.brinora.view.login.OnBoarding;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.google.gson.JsonObject;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import app.menu.MenuFragment;
import app.viewprofile.CardPaymentFragment;
import app.viewprofile.EditProfileSectionFragment;
import app.viewprofile.RefineSearchFragment2;
import app.viewprofile.RegistrationFirstPageFragment;
import app.viewprofile.RegistrationHomeFragment;
import app.viewprofile.RegistrationHoroscopeFragment;
import app.viewprofile.ViewProfileFragment;
import stubserver.Request;

/**
 * The registration jobs, each as a member does it, from the screen the previous step
 * opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class RegistrationJobsTest {

    @Rule
    public final RegistrationScreens screens = new RegistrationScreens();

    /** Sign-up from the intro, page 1 filled (date from the picker), the member is created and can log in. */
    @Test
    public void fromTheIntroANewMemberFillsPageOneAndIsCreated() {
        RegistrationFirstPageFragment form = pageOneFromTheIntro();
        // the date of birth comes from the scroll picker; setting it sends the page
        form.dobEditText.performClick();
        idle();
        assertTrue(form.datePickerDialog.isShowing());
        form.datePickerDialog.confirmButton.performClick();

        Intent next = screens.started(Registration_SecondPage_Home_FragmentActivity.class);
        assertEquals(1, next.getIntExtra("firstPage", 0));
        JsonObject member = screens.member("vikram@example.com");
        assertEquals(Constants.memberID, member.get("MATRIID").getAsString());
        assertEquals("Vikram", member.get("NAME").getAsString());
        assertEquals("1", member.get("GENDER").getAsString());
        assertEquals("9000000077", member.get("MOBILE").getAsString());
        assertEquals("31", member.getAsJsonObject("REGISTRATION").get("Mother_TongueId").getAsString());

        // the new member can log in with the e-mail and password given on page 1
        LoginMainActivity login = screens.open(LoginMainActivity.class, new Intent());
        View loginForm = login.findViewById(R.id.loginfragment);
        ((EditText) loginForm.findViewById(R.id.txt_matriid)).setText("vikram@example.com");
        ((EditText) loginForm.findViewById(R.id.txt_pwd)).setText("secret77");
        login.findViewById(R.id.login_btn_from_login_layout).performClick();
        screens.started("com.brinora.ui.activities.HomeScreenActivity");
        assertEquals(member.get("MATRIID").getAsString(),
                SharedPreferenceData.getInstance().getDataInSharedPreferences(login, "UserMatriId"));
    }

    /** Marital status from its buttons; country, state, city and citizenship from the drawer; then page 3, once. */
    @Test
    public void pageTwoSendsMaritalStatusAndResidenceAndOpensPageThree() {
        String matriId = screens.registering("Anita", "2");
        Registration_SecondPage_Home_FragmentActivity page = screens.open(Registration_SecondPage_Home_FragmentActivity.class,
                new Intent().putExtra("firstPage", 1));
        // each choice opens the list of the next field still empty
        tapOption(page.pageFragment.maritalStatusList, "Unmarried");
        pick(page, "India");
        pick(page, "Tamil Nadu");
        pick(page, "Chennai");
        // the last one sends the page by itself
        pick(page, "India");

        assertEquals(2, screens.started(Registration_ThirdPage_Home_FragmentActivity.class).getIntExtra("secondPage", 0));
        JsonObject sent = screens.member(matriId).getAsJsonObject("REGISTRATION");
        assertEquals("1", sent.get("Marital_Status").getAsString());
        assertEquals("31", sent.get("Residing_State").getAsString());
        assertEquals("5", sent.get("ResidingCityId").getAsString());
        idle();
        assertNull(shadowOf(screens.app).getNextStartedActivity());
    }

    /** Page 3 refuses an empty height, then sends education, work, income and family. */
    @Test
    public void pageThreeRefusesAnEmptyFieldThenOpensTheHoroscopePage() {
        String matriId = screens.registering("Anita", "2");
        Constants.proofEnable = "";
        Registration_ThirdPage_Home_FragmentActivity page = screens.open(Registration_ThirdPage_Home_FragmentActivity.class,
                new Intent().putExtra("secondPage", 2));
        RegistrationHomeFragment form = page.homeFragment;
        form.continueButton.performClick();
        assertEquals(page.getString(R.string.reg_height_select), form.helpText.getText().toString());
        assertEquals(View.VISIBLE, form.helpText.getVisibility());
        assertEquals(null, screens.server.last("registration/register"));

        fillPageThree(form);
        form.continueButton.performClick();

        screens.started(Registration_ForthPage_Home_FragmentActivity.class);
        JsonObject sent = screens.member(matriId).getAsJsonObject("REGISTRATION");
        assertEquals("12", sent.get("Education_Selected").getAsString());
        assertEquals("2", sent.get("Family_Type").getAsString());
        assertEquals("3", screens.member(matriId).get("REGSTEP").getAsString());
    }

    /** The horoscope page sends star and raasi from the drawer and birth details, and opens mobile verification. */
    @Test
    public void theHoroscopePageIsSavedAndMobileVerificationOpens() {
        String matriId = screens.registering("Anita", "2");
        Registration_ForthPage_Home_FragmentActivity page = screens.open(Registration_ForthPage_Home_FragmentActivity.class,
                new Intent().putExtra("secondPage", 0));
        // dosham "yes" opens the drawer of doshams from the server; its search narrows the list
        page.findViewById(R.id.reg_doshamyes_button).performClick();
        idle();
        RefineSearchFragment2 doshams = (RefineSearchFragment2) page.getSupportFragmentManager().findFragmentById(R.id.reg_right_sliding_frameLayout);
        waitUntil("the doshams", () -> doshams.checkBoxAdapter != null);
        assertEquals(View.GONE, doshams.errorLayout.getVisibility());
        doshams.searchEditText.setText("Rahu");
        waitUntil("the search", () -> doshams.checkBoxAdapter.visibleItems.size() == 1);
        assertEquals("Rahu Dosham", doshams.checkBoxAdapter.visibleItems.get(0).getValue());
        page.findViewById(R.id.reg_star_textView).performClick();
        pick(page, "Rohini");
        page.findViewById(R.id.reg_rassi_textView).performClick();
        pick(page, "Rishabam");
        fillHoroscope();
        page.secondPageFragment.populateFields();
        page.findViewById(R.id.reg_pagefourthcontinue_button).performClick();

        screens.started(VerifyMobile_FragmentActivity.class);
        JsonObject member = screens.member(matriId);
        assertEquals("Rohini", member.get("STAR").getAsString());
        assertEquals("Rishabam", member.get("RAASI").getAsString());
        assertEquals("10:30 AM", member.getAsJsonObject("BIRTHDATA").get("TimeofBirth").getAsString());
    }

    /** With ID proof on, a proof type and its picture from the gallery are uploaded, then a reason of 50 characters. */
    @Test
    public void anIdProofIsUploadedWithAReasonAndMobileVerificationOpens() throws Exception {
        String matriId = screens.registering("Anita", "2");
        IdVerification screen = screens.openWithToolbar(IdVerification.class,
                new Intent().putExtra("proofEnable", "1").putExtra("proofList", "{\"1\":\"Passport\"}"));
        shadowOf(screens.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.proofTypeSpinner.setSelection(1);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_choose_gallery).performClick();
        Intent gallery = shadowOf(screens.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(DevicePictures.add(screen, "proof", android.graphics.Color.BLUE))));
        screen.findViewById(R.id.btnProofSubmit).performClick();
        waitUntil("the proof to be uploaded", () -> screen.confirmationLayout.getVisibility() == View.VISIBLE);
        assertEquals("1", screens.member(matriId).getAsJsonObject("IDPROOF").get("DOCTYPE").getAsString());

        EditText reason = screen.findViewById(R.id.etReason);
        reason.setText("I could not upload my proof now; I will bring it to the branch next week.");
        screen.findViewById(R.id.btnIdConfirm).performClick();

        screens.started(VerifyMobile_FragmentActivity.class);
        assertTrue(screens.member(matriId).get("IDPROOFREASON").getAsString().startsWith("I could not upload"));
    }

    /** The code the server issued verifies the number; registration goes on to the photo. */
    @Test
    public void theMemberVerifiesTheMobileWithTheCodeTheServerIssued() {
        String matriId = screens.registering("Anita", "2");
        VerifyMobile_FragmentActivity screen = screens.open(VerifyMobile_FragmentActivity.class, new Intent());
        assertEquals(matriId, SharedPreferenceData.getInstance().getDataInSharedPreferences(screen, "UserMatriId"));
        typeCode(screen, screens.member(matriId).get("OTP").getAsString());
        screen.findViewById(R.id.btnMobileVerify).performClick();

        Intent next = screens.started(NoPhotoActivity.class);
        assertEquals(1, next.getIntExtra("CallFrom", 0));
        assertEquals("1", screens.member(matriId).get("PHONEVERIFIED").getAsString());
    }

    /** A photo from the device's gallery (its albums, then the album's pictures) is compressed and uploaded; the server keeps it. */
    @Test
    public void aPhotoFromTheGalleryIsUploadedAndKept() throws Exception {
        String matriId = screens.registering("Anita", "2");
        Constants.MATRIID = matriId;
        Constants.COMMUNITYID = "2000";
        NoPhotoActivity screen = screens.openWithToolbar(NoPhotoActivity.class, new Intent().putExtra("CallFrom", 1));
        DevicePictures.clear();
        DevicePictures.add(screen, "camera", android.graphics.Color.BLUE);
        shadowOf(screens.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btnUploadGallery).performClick();
        DevicePictures.chooseAndUpload(screen, 1);

        Intent next = screens.started(ManagePhotosActivity.class);
        assertEquals(screen.getString(R.string.nophoto_registration), next.getStringExtra("from"));
        assertEquals(1, screens.member(matriId).getAsJsonArray("PHOTOS").size());
        Request upload = screens.server.last("photo/upload");
        assertEquals(matriId, upload.field("MatriId"));
        assertTrue(upload.files().get(0).bytes.length > 0);

        ManagePhotosActivity photos = screens.open(ManagePhotosActivity.class, next);
        photos.continueButton.performClick();
        screens.started(RegisterPPActivity.class);
    }

    /** The partner preference form comes from the server and is saved back. */
    @Test
    public void partnerPreferencesAreLoadedAndSaved() {
        String matriId = screens.registering("Anita", "2");
        RegisterPPActivity screen = screens.openWithToolbar(RegisterPPActivity.class, new Intent());
        waitUntil("the partner preference form", () -> screen.ppModels.size() > 0);
        Constants.partnerAgeFromKey = "27";
        Constants.partnerAgeToKey = "33";
        RegisterPPActivity.partnerDescription = "Kind and well read.";
        screen.saveButton.performClick();

        waitUntil("the preferences to be saved", () -> screens.member(matriId).getAsJsonObject("PARTNERPREFERENCE") != null
                && "33".equals(screens.member(matriId).getAsJsonObject("PARTNERPREFERENCE").get("AGETO").getAsString()));
        assertEquals("27", screens.member(matriId).getAsJsonObject("PARTNERPREFERENCE").get("AGEFROM").getAsString());
        screens.started(RegistrationPayementActivity.class);
    }

    /** Two marital statuses saved before show both checked, and a third one ticked is saved beside them. */
    @Test
    public void partnerMaritalStatusesSavedBeforeStayWhenOneIsAdded() {
        String matriId = screens.registering("Anita", "2");
        JsonObject saved = new JsonObject();
        saved.addProperty("Looking_Status", "1~4");
        screens.member(matriId).add("PARTNERPREFERENCE", saved);
        RegisterPPActivity screen = screens.openWithToolbar(RegisterPPActivity.class, new Intent());
        waitUntil("the partner preference form", () -> screen.ppModels.size() > 0);
        idle();
        Screens.tap(screen.recyclerView, "Divorced");
        screen.saveButton.performClick();

        waitUntil("the preferences to be saved", () -> screens.member(matriId).getAsJsonObject("PARTNERPREFERENCE").has("AGEFROM"));
        assertEquals("1~3~4", screens.member(matriId).getAsJsonObject("PARTNERPREFERENCE").get("Looking_Status").getAsString());
    }

    /** The new member is offered a package; its first option opens with an order that stays unpaid; skip leads home. */
    @Test
    public void aPackageIsOfferedAfterRegistrationAndItsOrderStaysUnpaid() {
        String matriId = screens.registering("Anita", "2");
        Constants.regCountryKey = "98";
        // the session that verifying the mobile leaves
        screens.open(VerifyMobile_FragmentActivity.class, new Intent());
        RegistrationPayementActivity screen = screens.openWithToolbar(RegistrationPayementActivity.class, new Intent());
        waitUntil("the first option's order", () -> screen.getPaymentOptionMap() != null && screen.getPaymentOptionMap().containsKey("ORDERID"));
        idle();
        assertEquals("Gold", screen.getPaymentOptionMap().get("NAME"));
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CardPaymentFragment));
        JsonObject order;
        synchronized (screens.server.store()) {
            order = screens.server.store().find("orders", "ORDERID", screen.getPaymentOptionMap().get("ORDERID"));
        }
        assertEquals(matriId, order.get("MATRIID").getAsString());
        assertEquals("UNPAID", order.get("STATUS").getAsString());

        shadowOf(screen).clickMenuItem(R.id.menu_skip);
        screens.started("com.brinora.ui.activities.HomeScreenActivity");
        assertEquals("0", screens.member(matriId).get("PAID").getAsString());
    }

    /** Packages that the server fails to give after registration are said to have failed. */
    @Test
    public void packagesTheServerFailsToGiveAfterRegistrationSaySo() {
        screens.registering("Anita", "2");
        screens.open(VerifyMobile_FragmentActivity.class, new Intent());
        screens.server.store().root().remove("payment");
        RegistrationPayementActivity screen = screens.openWithToolbar(RegistrationPayementActivity.class, new Intent());
        waitForToast(screen.getString(R.string.vp_commom_error_600));
    }

    /**
     * A new member registers as he would (intro, pages 1-3, a star, the code, no photo, partner
     * preference, no package) and, from home, the menu's "Edit profile" shows what he registered.
     */
    @Test
    public void aNewlyRegisteredMemberSeesWhatHeRegisteredOnHisProfile() throws Exception {
        RegistrationFirstPageFragment form = pageOneFromTheIntro();
        form.dobEditText.performClick();
        idle();
        form.datePickerDialog.confirmButton.performClick();
        LocalDate born = LocalDate.parse(form.dobEditText.getText().toString());

        Registration_SecondPage_Home_FragmentActivity second = screens.open(Registration_SecondPage_Home_FragmentActivity.class,
                screens.started(Registration_SecondPage_Home_FragmentActivity.class));
        tapOption(second.pageFragment.maritalStatusList, "Unmarried");
        pick(second, "India");
        pick(second, "Tamil Nadu");
        pick(second, "Chennai");
        pick(second, "India");
        Registration_ThirdPage_Home_FragmentActivity third = screens.open(Registration_ThirdPage_Home_FragmentActivity.class,
                screens.started(Registration_ThirdPage_Home_FragmentActivity.class));
        fillPageThree(third.homeFragment);
        third.homeFragment.continueButton.performClick();
        Registration_ForthPage_Home_FragmentActivity horoscope = screens.open(Registration_ForthPage_Home_FragmentActivity.class,
                screens.started(Registration_ForthPage_Home_FragmentActivity.class));
        horoscope.findViewById(R.id.reg_star_textView).performClick();
        pick(horoscope, "Rohini");
        horoscope.findViewById(R.id.reg_pagefourthcontinue_button).performClick();

        VerifyMobile_FragmentActivity verify = screens.open(VerifyMobile_FragmentActivity.class, screens.started(VerifyMobile_FragmentActivity.class));
        typeCode(verify, screens.member("vikram@example.com").get("OTP").getAsString());
        verify.findViewById(R.id.btnMobileVerify).performClick();
        screens.openWithToolbar(NoPhotoActivity.class, screens.started(NoPhotoActivity.class)).findViewById(R.id.doitlater).performClick();
        RegisterPPActivity partner = screens.openWithToolbar(RegisterPPActivity.class, screens.started(RegisterPPActivity.class));
        waitUntil("the partner preference form", () -> partner.ppModels.size() > 0);
        partner.saveButton.performClick();
        RegistrationPayementActivity payment = screens.openWithToolbar(RegistrationPayementActivity.class, screens.started(RegistrationPayementActivity.class));
        shadowOf(payment).clickMenuItem(R.id.menu_skip);
        HomeScreenActivity home = screens.open(HomeScreenActivity.class, screens.started(HomeScreenActivity.class));
        home.bottomNavigation.setSelectedItemId(4);
        waitUntil("the menu", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MenuFragment && f.getView() != null));
        home.findViewById(R.id.ln_editProfile).performClick();
        ViewProfileActivity own = screens.open(ViewProfileActivity.class, screens.started(ViewProfileActivity.class));
        ViewProfileFragment[] profile = new ViewProfileFragment[1];
        waitUntil("his profile", () -> own.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViewProfileFragment
                && ((ViewProfileFragment) f).profileModel != null && (profile[0] = (ViewProfileFragment) f) != null));

        // each row shows "label", ":", value; his own rows come before his partner preference's
        List<String> shown = AppStart.visibleTexts(own);
        String[][] rows = {{"Age", String.valueOf(Period.between(born, LocalDate.now()).getYears())}, {"Height", "5 Ft 4 In"},
                {"Marital Status", "Never Married"}, {"Mother Tongue", "Tamil"}, {"Religion", "Hindu"}, {"Star", "Rohini"},
                {"Education", "B.E."}, {"Occupation", "Software Engineer"}, {"Country", "India"}, {"State", "Tamil Nadu"},
                {"City", "Chennai"}, {"Profile created by", "Self"}};
        for (String[] row : rows) {
            assertTrue(row[0] + " not shown in " + shown, shown.indexOf(row[0]) >= 0);
            assertEquals(row[0], row[1], shown.get(shown.indexOf(row[0]) + 2));
        }
        assertTrue(shown.contains("I work as an engineer in Chennai and enjoy music, travel and reading books."));

        // his basic and family details open with what he picked on page 3
        Screens.tap(profile[0].getView().findViewById(R.id.basicdetails), "Edit");
        EditProfileSectionFragment basic = sectionOf(screens.open(EditProfileActivity.class, screens.started(EditProfileActivity.class)));
        assertEquals("5 Ft 4 In", basic.heightText.getText().toString());
        assertEquals("Normal", basic.labelView.getText().toString());
        Screens.tap(profile[0].getView().findViewById(R.id.memberfamilyinfo), "Edit");
        EditProfileSectionFragment family = sectionOf(screens.open(EditProfileActivity.class, screens.started(EditProfileActivity.class)));
        assertEquals("Middle class", family.familyStatusText.getText().toString());
        assertEquals("Nuclear Family", family.familyTypeText.getText().toString());
    }

    /** Sign-up from the intro; page 1 filled but for its date. */
    private RegistrationFirstPageFragment pageOneFromTheIntro() {
        OnBoarding onBoarding = screens.open(OnBoarding.class, new Intent());
        onBoarding.findViewById(R.id.tv_skip).performClick();
        idle();
        onBoarding.findViewById(R.id.tv_signUp).performClick();
        Registration_FirstPage_Home_FragmentActivity page = screens.open(Registration_FirstPage_Home_FragmentActivity.class,
                screens.started(Registration_FirstPage_Home_FragmentActivity.class));
        RegistrationFirstPageFragment form = page.rightMenuFragment;
        // the only community is chosen by itself and its fields (religion, mother tongue) are loaded
        waitUntil("the community's fields", () -> "2000".equals(Constants.regCommunityKey)
                && form.religionEditText.isShown() && "+91".equals(Constants.regCountryCode));
        fillPageOne(form, "vikram@example.com");
        return form;
    }

    private static EditProfileSectionFragment sectionOf(EditProfileActivity screen) {
        return (EditProfileSectionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.editprofile_main_frameLayout);
    }

    /** Page 3 as the member fills it: the lists from the drawer, the buttons, a few words about the member. */
    static void fillPageThree(RegistrationHomeFragment form) {
        Registration_ThirdPage_Home_FragmentActivity page = (Registration_ThirdPage_Home_FragmentActivity) form.getActivity();
        form.heightText.performClick();
        pick(page, "5 Ft 4 In");
        tapOption(form.physicalStatusList, "Normal");
        form.educationText.performClick();
        pick(page, "B.E.");
        form.employedText.performClick();
        pick(page, "Private");
        form.occupationText.performClick();
        pick(page, "Software Engineer");
        form.currencyText.performClick();
        pick(page, "INR-Rupees");
        form.incomeText.performClick();
        pick(page, "5 - 6 Lakhs");
        tapOption(form.familyStatusList, "Middle Class");
        tapOption(form.familyTypeList, "Nuclear family");
        tapOption(form.familyValuesList, "Moderate");
        form.aboutMeEditText.setText("I work as an engineer in Chennai and enjoy music, travel and reading books.");
    }

    static void fillHoroscope() {
        Constants.gothramVal = "Kashyapa";
        Constants.timeOfBirth = "10:30 AM";
        Constants.regCountryKey = "98";
        Constants.regCountry = "India";
        Constants.regStateKey = "31";
        Constants.regState = "Tamil Nadu";
        Constants.regCity = "Chennai";
        Constants.horoChartStyleKey = "1";
        Constants.horoChartStyleValue = "South Indian";
        RegistrationHoroscopeFragment.doshamStatus = "2";
    }

    static void typeCode(Activity screen, String code) {
        int[] boxes = {R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4, R.id.et_otp5, R.id.et_otp6};
        for (int i = 0; i < boxes.length; i++) {
            ((TextView) screen.findViewById(boxes[i])).setText(String.valueOf(code.charAt(i)));
        }
    }
}
