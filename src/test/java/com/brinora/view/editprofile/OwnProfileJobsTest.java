package com.brinora.view.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinora.CommunityApplication;
import com.brinora.DevicePictures;
import com.brinora.Screens;
import com.brinora.SignedIn;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.ui.activities.EditVerifyMobileActivity;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.SelfProfileGallery;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.view.editmobile.EditMobileNoActivity;
import com.brinora.view.login.LoginScreens;
import com.brinora.view.trustbagde.CameraActivity;
import com.brinora.view.trustbagde.TrustBadgeActivity;
import com.brinora.view.trustbagde.TrustImagePreviewActivity;
import com.palmatrimony.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.Period;

import app.databinding.ResourceIds;
import app.menu.PhotoAdapter;
import app.viewprofile.EditProfileSectionFragment;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.ViewProfileFragment;
import stubserver.Store;

/** The member, signed in, changes her own profile on the screens her profile and menu open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class OwnProfileJobsTest {

    @Rule
    public final LoginScreens screens = new LoginScreens().signedIn("M100001", "secret1");

    /** The section editor as her profile's edit pencil (or a fab action) opens it. */
    private EditProfileActivity editSection(int requestFor, String fabAction) {
        Bundle section = new Bundle();
        section.putInt("requestFor", requestFor);
        section.putInt("logo", R.drawable.vp_about);
        section.putString("title", "Edit");
        section.putString("push", "viewprofile");
        section.putString("fabAction", fabAction);
        return Robolectric.buildActivity(EditProfileActivity.class, new Intent(screens.app, EditProfileActivity.class).putExtras(section)).setup().get();
    }

    private static EditProfileSectionFragment sectionOf(EditProfileActivity screen) {
        return (EditProfileSectionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.editprofile_main_frameLayout);
    }

    /** Her own profile (as a save reopens it) once loaded; she taps the word in the container and the screen it starts is returned. */
    static Intent tapOnHerProfile(LoginScreens screens, Intent profile, int container, String word) throws InterruptedException {
        if (HomeScreenActivity.profileInfo == null) {   // she comes from the home screen, which loads her profile's summary
            Robolectric.buildActivity(HomeScreenActivity.class, new Intent(screens.app, HomeScreenActivity.class).putExtra("LoginModel", screens.login)).setup();
            assertTrue(Screens.await(() -> HomeScreenActivity.profileInfo != null));
        }
        ViewProfileActivity own = Robolectric.buildActivity(ViewProfileActivity.class, profile).setup().get();
        ViewProfileFragment[] page = new ViewProfileFragment[1];
        assertTrue(Screens.await(() -> own.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViewProfileFragment
                && ((ViewProfileFragment) f).profileModel != null && (page[0] = (ViewProfileFragment) f).getView().findViewById(R.id.vp_self_comm).isShown())));
        Screens.tap(page[0].getView().findViewById(container), word);
        return Screens.nextStarted(own);
    }

    /** The section editor that the section's "Edit" link on her profile opens. */
    private EditProfileActivity fromHerProfile(Intent profile, int section) throws InterruptedException {
        Intent edit = tapOnHerProfile(screens, profile, section, "Edit");
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
    }

    /** Her own profile as the menu's "Edit profile" opens it. */
    static Intent herProfile(LoginScreens screens) {
        return new Intent(screens.app, ViewProfileActivity.class).putExtra("matriId", "M100001").putExtra("from", "searchbyid").putExtra("actionFor", "edit");
    }

    /** Taps the field, then the option showing the text in the field picker that the drawer opens. */
    private static void pick(EditProfileActivity screen, View field, String option) {
        field.performClick();
        LoginScreens.pick(screen, R.id.editprofile_right_sliding_frameLayout, option);
    }

    @Test
    public void aMemberEditsHerAboutMeAndHerProfileReopensWithIt() throws Exception {
        EditProfileActivity screen = fromHerProfile(herProfile(screens), R.id.moreaboutme);
        EditProfileSectionFragment section = sectionOf(screen);
        assertEquals(View.VISIBLE, section.aboutMeView.getVisibility());
        assertEquals(screen.getString(R.string.about_myself), section.titleTextView.getText().toString());
        String about = "I teach music at a school in Chennai and love long walks by the sea.";
        section.aboutEdit.setText(about);
        section.familyDetailsLayout.performClick();

        Intent reopened = Screens.nextStarted(screen);
        assertNotNull(reopened);
        assertEquals(ViewProfileActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("M100001", reopened.getStringExtra("matriId"));
        assertTrue(screen.isFinishing());
        assertEquals(about, screens.server.store().member("M100001").get("ABOUTME").getAsString());
    }

    @Test
    public void aMemberWritesAboutHerFamilyAndTheSectionReopensWithIt() throws Exception {
        EditProfileActivity screen = editSection(2059, "");
        EditProfileSectionFragment section = sectionOf(screen);
        assertEquals(View.VISIBLE, section.aboutFamilyView.getVisibility());
        String family = "My father teaches physics and my mother runs a small bakery.";
        section.aboutFamilyEdit.setText(family);
        section.familyDetailsLayout.performClick();
        assertNotNull(Screens.nextStarted(screen));
        assertEquals(family, screens.server.store().member("M100001").get("ABOUTFAMILY").getAsString());

        // opened again, the section loads what she stored (2052) before it shows
        Intent again = new Intent(screens.app, EditProfileActivity.class).putExtra("requestFor", 2059)
                .putExtra("logo", R.drawable.vp_about).putExtra("title", "Edit").putExtra("push", "frompush");
        EditProfileActivity reopened = Robolectric.buildActivity(EditProfileActivity.class, again).setup().get();
        assertTrue(Screens.await(() -> sectionOf(reopened) != null && sectionOf(reopened).aboutFamilyEdit != null
                && family.equals(sectionOf(reopened).aboutFamilyEdit.getText().toString())));
    }

    @Test
    public void aMemberSavesHerBasicDetailsOnlyWithANameAndReopensThem() throws Exception {
        EditProfileActivity screen = fromHerProfile(herProfile(screens), R.id.basicdetails);
        EditProfileSectionFragment section = sectionOf(screen);
        assertEquals("Asha", section.nameEdit.getText().toString());
        section.nameEdit.setText(" ");
        section.familyDetailsLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.utils_field_missed_select, "name"), ShadowToast.getTextOfLatestToast());
        assertEquals(null, screens.server.last("editprofile/save"));

        section.nameEdit.setText("Asha Devi");
        pick(screen, section.labelView, "Normal");
        assertEquals("Normal", section.labelView.getText().toString());
        pick(screen, section.heightText, "5 Ft 5 In");
        pick(screen, section.profileCreatedByText, "Parents");
        section.familyDetailsLayout.performClick();
        Intent profile = Screens.nextStarted(screen);
        assertEquals("Asha Devi", screens.server.store().member("M100001").get("NAME").getAsString());
        // kept as the display text that her profile and the other screens read
        assertEquals("5 Ft 5 In", screens.server.store().member("M100001").get("HEIGHT").getAsString());
        assertEquals("Parents", screens.server.store().member("M100001").get("PROFILECREATEDBY").getAsString());

        EditProfileSectionFragment reopened = sectionOf(fromHerProfile(profile, R.id.basicdetails));
        assertEquals("Asha Devi", reopened.nameEdit.getText().toString());
        assertEquals("Normal", reopened.labelView.getText().toString());
        assertEquals("5 Ft 5 In", reopened.heightText.getText().toString());
        assertEquals("Parents", reopened.profileCreatedByText.getText().toString());
    }

    @Test
    public void aMemberPicksHerFamilyTypeAndStatusTypesHerFathersOccupationAndReopensThem() throws Exception {
        savesHerFamilyDetailsAndReopensThem(null);
    }

    @Test
    public void aMemberOfCommunity3000AlsoSavesHerFathersNameAndMothersHouseName() throws Exception {
        screens.server.store().member("M100001").addProperty("COMMUNITYID", "3000");
        SignedIn.as(screens.app, "M100001", "secret1");
        savesHerFamilyDetailsAndReopensThem("Joseph");
    }

    /** Community 3000: she types her father's name, leaves the app and comes back, then saves; the new name is sent and kept. */
    @Test
    public void aFathersNameTypedBeforeSheLeavesTheAppIsSavedWhenSheReturns() throws Exception {
        screens.server.store().member("M100001").addProperty("COMMUNITYID", "3000");
        SignedIn.as(screens.app, "M100001", "secret1");
        Intent edit = tapOnHerProfile(screens, herProfile(screens), R.id.memberfamilyinfo, "Edit");
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class, edit).setup();
        EditProfileSectionFragment section = sectionOf(controller.get());
        pick(controller.get(), section.familyTypeText, "Nuclear Family");
        pick(controller.get(), section.familyStatusText, "Upper middle class");
        pick(controller.get(), section.brothersCountView, "None");
        pick(controller.get(), section.sistersCountView, "None");
        section.fatherNameEdit.setText("Joseph");
        controller.pause().stop().restart().start().resume();
        section.familyDetailsLayout.performClick();
        Screens.nextStarted(controller.get());
        assertEquals("Joseph", Store.text(screens.server.store().member("M100001"), "FATHER_NAME"));
    }

    /** Her family details; with a father's name (community 3000) also his name and her mother's house name, which only then show. */
    private void savesHerFamilyDetailsAndReopensThem(String fatherName) throws Exception {
        EditProfileActivity screen = fromHerProfile(herProfile(screens), R.id.memberfamilyinfo);
        EditProfileSectionFragment section = sectionOf(screen);
        assertEquals(fatherName == null ? View.GONE : View.VISIBLE, section.familyNamesLayout.getVisibility());
        pick(screen, section.familyTypeText, "Nuclear Family");
        pick(screen, section.familyStatusText, "Upper middle class");
        pick(screen, section.brothersCountView, "None");
        pick(screen, section.sistersCountView, "None");
        section.fatherOccupationEdit.setText("Retired teacher");
        if (fatherName != null) {
            section.fatherNameEdit.setText(fatherName);
            section.motherHouseNameEdit.setText("Puthenveedu");
        }
        section.familyDetailsLayout.performClick();
        Intent profile = Screens.nextStarted(screen);
        assertEquals("Retired teacher", screens.server.store().member("M100001").get("FATHER_OCCUPATION").getAsString());

        EditProfileSectionFragment reopened = sectionOf(fromHerProfile(profile, R.id.memberfamilyinfo));
        assertEquals("Nuclear Family", reopened.familyTypeText.getText().toString());
        assertEquals("Upper middle class", reopened.familyStatusText.getText().toString());
        assertEquals("Retired teacher", reopened.fatherOccupationEdit.getText().toString());
        if (fatherName != null) {
            assertEquals(fatherName, reopened.fatherNameEdit.getText().toString());
            assertEquals("Puthenveedu", reopened.motherHouseNameEdit.getText().toString());
        }
    }

    @Test
    public void tooShortAnAboutMeIsNotSent() throws Exception {
        EditProfileSectionFragment section = sectionOf(editSection(2053, ""));
        section.aboutEdit.setText("  Short.  ");
        section.familyDetailsLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Short.", section.aboutEdit.getText().toString());
        assertEquals(null, screens.server.last("editprofile/save"));
    }

    @Test
    public void aMemberTypesHerGothramAndHerProfileReopensWithIt() throws Exception {
        EditProfileActivity screen = editSection(2055, "");
        EditProfileSectionFragment section = sectionOf(screen);
        assertEquals(View.VISIBLE, section.religiousView.getVisibility());
        section.dhosamEdit.setText("Kashyapa");
        section.familyDetailsLayout.performClick();

        Intent reopened = Screens.nextStarted(screen);
        assertNotNull(reopened);
        assertEquals(ViewProfileActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("Kashyapa", screens.server.store().member("M100001").get("GOTHRAM").getAsString());
    }

    @Test
    public void theStarActionOpensTheStarPicker() {
        EditProfileActivity screen = editSection(2055, "star");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.editprofile_right_sliding_frameLayout) instanceof ProfileFieldPickerFragment);
    }

    @Test
    public void theNewerEditScreenShowsHerProfile() throws Exception {
        EditProfileNew screen = Robolectric.buildActivity(EditProfileNew.class).setup().get();
        assertTrue(Screens.await(() -> "M100001".equals(screen.mBinding.editMatriid.getText().toString())));
    }

    @Test
    public void theAgeSetFromHerBirthDateOnTheNewerEditScreenCountsTheYearsSinceIt() throws Exception {
        EditProfileNew screen = Robolectric.buildActivity(EditProfileNew.class).setup().get();
        assertTrue(Screens.await(() -> "M100001".equals(screen.mBinding.editMatriid.getText().toString())));
        View ageRow = null;
        for (int i = 0; i < screen.mBinding.basicdetailDynamicinfo.getChildCount(); i++) {
            View row = screen.mBinding.basicdetailDynamicinfo.getChildAt(i);
            if ("Age".equals(((TextView) row.findViewById(R.id.editKey)).getText().toString())) {
                ageRow = row;
            }
        }
        ageRow.findViewById(R.id.editicon).performClick();
        app.payment.upi.DatePickerDialog picker = screen.getDatePickerDialog();
        // she drags the year wheel back to an earlier year and keeps the day and month it offers, today's
        picker.yearPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picker.yearPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 30, 0));
        LocalDate born = LocalDate.of(picker.minYear + picker.yearIndex, picker.monthIndex + 1, picker.dayIndex + 1);
        assertEquals(MonthDay.now(), MonthDay.from(born));
        picker.confirmButton.performClick();
        assertEquals(String.valueOf(Period.between(born, LocalDate.now()).getYears()), ((TextView) ageRow.findViewById(R.id.editValue)).getText().toString());
    }

    @Test
    public void withNoNetworkDeletingAPhotoSaysSoAndLeavesTheGalleryFree() throws Exception {
        Intent manage = tapOnHerProfile(screens, herProfile(screens), R.id.vp_self_comm, "Manage photos");
        ManagePhotosActivity screen = Robolectric.buildActivity(ManagePhotosActivity.class, manage).setup().get();
        assertTrue(Screens.await(() -> screen.photoAdapter != null && screen.photoAdapter.getItemCount() == 1));
        screen.photoGrid.measure(0, 0);
        screen.photoGrid.layout(0, 0, 600, 600);
        ((PhotoAdapter.LongPressCallback) screen.photoGrid.findViewHolderForAdapterPosition(0)).getView().photoImage.performClick();
        SelfProfileGallery photo = Robolectric.buildActivity(SelfProfileGallery.class, Screens.nextStarted(screen)).setup().get();
        shadowOf((ConnectivityManager) photo.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        photo.findViewById(R.id.tvDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMemberAddsTwoPhotosFromHerGalleryMakesOneHerProfilePhotoAndDeletesOne() throws Exception {
        DevicePictures.clear();
        DevicePictures.add(screens.app, "beach", Color.BLUE);
        DevicePictures.add(screens.app, "garden", Color.GREEN);
        Intent manage = tapOnHerProfile(screens, herProfile(screens), R.id.vp_self_comm, "Manage photos");
        assertEquals(ManagePhotosActivity.class.getName(), manage.getComponent().getClassName());
        ManagePhotosActivity screen = Robolectric.buildActivity(ManagePhotosActivity.class, manage).setup().get();
        assertTrue(Screens.await(() -> screen.photoAdapter != null && screen.photoAdapter.getItemCount() == 1));

        screen.addPhotoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_choose_gallery).performClick();
        DevicePictures.chooseAndUpload(screen, 2);
        assertEquals(2, screens.server.last("photo/upload").files().size());
        assertTrue(Screens.await(() -> screen.photoAdapter.getItemCount() == 3));

        // she drags the last photo onto the first cell and lets go: it is her profile photo
        screen.photoGrid.measure(0, 0);
        screen.photoGrid.layout(0, 0, 600, 600);
        RecyclerView.ViewHolder first = screen.photoGrid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder last = screen.photoGrid.findViewHolderForAdapterPosition(2);
        screen.dragCallback.onMove(screen.photoGrid, last, first);
        screen.dragCallback.clearView(screen.photoGrid, last);
        assertTrue(Screens.await(() -> screen.getString(R.string.profiles_with_photos).equals(screen.photoContentText.getText().toString())));
        assertEquals("photos/M100001-3.jpg", screens.server.store().member("M100001").getAsJsonArray("PHOTOS").get(0).getAsString());

        // she opens the second photo and deletes it
        ((PhotoAdapter.LongPressCallback) screen.photoGrid.findViewHolderForAdapterPosition(1)).getView().photoImage.performClick();
        Intent gallery = Screens.nextStarted(screen);
        SelfProfileGallery photo = Robolectric.buildActivity(SelfProfileGallery.class, gallery).setup().get();
        photo.viewPager.setCurrentItem(1);
        photo.findViewById(R.id.tvDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.await(photo::isFinishing));
        shadowOf(screen).receiveResult(gallery, shadowOf(photo).getResultCode(), new Intent());
        assertTrue(Screens.await(() -> screen.photoAdapter.getItemCount() == 2));
        assertEquals("photos/M100001-3.jpg", screens.server.store().member("M100001").getAsJsonArray("PHOTOS").get(0).getAsString());
    }

    @Test
    public void aMemberAddsHerIdentityBadge() throws Exception {
        TrustBadgeActivity badges = Robolectric.buildActivity(TrustBadgeActivity.class).setup().get();
        assertTrue(Screens.await(() -> badges.getTrustBinding().layoutIdentity.tvAadhar.getVisibility() == View.VISIBLE));
        View card = badges.getTrustBinding().layoutIdentity.getRoot();
        Screens.tap(card, "Aadhaar Card");
        assertEquals(null, shadowOf(badges).getNextStartedActivity());   // no consent yet
        badges.getTrustBinding().layoutIdentity.chkConsent.setChecked(true);
        Screens.tap(card, "Aadhaar Card");
        Intent camera = Screens.nextStarted(badges);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("4", camera.getStringExtra("type"));

        // the camera (a device) hands its picture to the preview, which uploads it
        File picture = File.createTempFile("aadhaar", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent preview = new Intent(screens.app, TrustImagePreviewActivity.class).putExtra("path", picture.getPath())
                .putExtra("side", "Front").putExtra("type", "4").putExtra("BadgeType", "Identity").putExtra("tittle", "Upload Aadhaar (Front)");
        TrustImagePreviewActivity upload = Robolectric.buildActivity(TrustImagePreviewActivity.class, preview).setup().get();
        upload.findViewById(ResourceIds.llUpload).performClick();
        assertTrue(Screens.await(upload::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals("4", screens.server.store().member("M100001").getAsJsonObject("IDPROOF").get("DOCTYPE").getAsString());

        shadowOf(badges).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", "upload"));
        assertTrue(Screens.await(() -> badges.getTrustBinding().layoutIdentity.tvAadhar.getVisibility() != View.VISIBLE));
    }

    @Test
    public void aMemberUploadsHerProfessionalBadgeFromHerGallery() throws Exception {
        DevicePictures.clear();
        DevicePictures.add(screens.app, "degree", Color.WHITE);
        shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TrustBadgeActivity badges = Robolectric.buildActivity(TrustBadgeActivity.class).setup().get();
        TextView education = badges.getTrustBinding().layoutProfessional.tvLicense;
        assertTrue(Screens.await(() -> badges.getString(R.string.tittle_edu_certifcate).equals(education.getText().toString())));
        Screens.tap(badges.getTrustBinding().layoutProfessional.getRoot(), "Education Certificate");
        Intent camera = Screens.nextStarted(badges);
        assertEquals("Professional", camera.getStringExtra("BadgeType"));

        // she picks the picture from the camera screen's gallery; the preview uploads it
        CameraActivity pick = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        RecyclerView gallery = pick.findViewById(ResourceIds.rvGridGallery);
        gallery.measure(0, 0);
        gallery.layout(0, 0, 600, 600);
        gallery.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = Screens.nextStarted(pick);
        assertEquals(TrustImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        TrustImagePreviewActivity upload = Robolectric.buildActivity(TrustImagePreviewActivity.class, preview).setup().get();
        upload.findViewById(ResourceIds.llUpload).performClick();
        assertTrue(Screens.await(upload::isFinishing));
        assertEquals("1", screens.server.store().member("M100001").getAsJsonObject("PROFESSIONALPROOF").get("DOCTYPE").getAsString());

        shadowOf(badges).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", "upload"));
        assertTrue(Screens.await(() -> education.getVisibility() != View.VISIBLE));

        // the reviewers turn her certificate down: her badges now ask for her salary slip, whose link opens the camera for it
        screens.server.store().member("M100001").getAsJsonObject("PROFESSIONALPROOF").addProperty("STATUS", "3");
        TrustBadgeActivity again = Robolectric.buildActivity(TrustBadgeActivity.class).setup().get();
        assertTrue(Screens.await(() -> again.getTrustBinding().layoutProfessional.labelTxt2.isShown()));
        Screens.tap(again.getTrustBinding().layoutProfessional.getRoot(), "Salary Slip");
        Intent slip = Screens.nextStarted(again);
        assertEquals("Professional", slip.getStringExtra("BadgeType"));
        assertEquals("2", slip.getStringExtra("type"));
    }

    @Test
    public void aMemberChangesHerMobileNumberWithThePin() throws Exception {
        Intent mobile = tapOnHerProfile(screens, herProfile(screens), R.id.vp_self_comm, "Edit mobile");
        assertEquals(EditMobileNoActivity.class.getName(), mobile.getComponent().getClassName());
        EditMobileNoActivity screen = Robolectric.buildActivity(EditMobileNoActivity.class, mobile).setup().get();
        assertTrue(Screens.await(() -> "9000000001".equals(screen.editMobileNoBinding.mobileEditText.getText().toString())));
        screen.editMobileNoBinding.mobileEditText.setText("9000000099");
        screen.findViewById(R.id.iv_submit_mobileno).performClick();
        Intent verify = Screens.nextStarted(screen);
        assertEquals(EditVerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("9000000099", screens.server.store().member("M100001").get("MOBILE").getAsString());

        EditVerifyMobileActivity pin = Robolectric.buildActivity(EditVerifyMobileActivity.class, verify).setup().get();
        pin.pinEditText.setText("12345678");
        pin.verifyButton.performClick();
        assertTrue(Screens.await(() -> screens.server.last("settings/verifymobile") != null && pin.progressDialog != null && !pin.progressDialog.isShowing()));
        assertEquals("0", screens.server.store().member("M100001").get("PHONEVERIFIED").getAsString());

        pin.pinEditText.setText(screens.server.store().member("M100001").get("OTP").getAsString());
        pin.verifyButton.performClick();
        Intent home = Screens.nextStarted(pin);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", screens.server.store().member("M100001").get("PHONEVERIFIED").getAsString());
        // back from home does not return to the verified number's PIN screen
        assertTrue(pin.isFinishing());
    }

    @Test
    public void aMemberChangesHerEmailAfterTheFormRefusesAnInvalidOne() throws Exception {
        Intent edit = tapOnHerProfile(screens, herProfile(screens), R.id.vp_self_comm, "Edit e-mail");
        assertEquals(EditEmailId.class.getName(), edit.getComponent().getClassName());
        EditEmailId screen = Robolectric.buildActivity(EditEmailId.class, edit).setup().get();
        EditText email = screen.mBinding.editEmailTxtbx;
        assertTrue(Screens.await(() -> "asha@example.com".equals(email.getText().toString())));

        email.setText("asha.example.com");
        screen.mBinding.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.mBinding.passwordLayout.getVisibility());
        assertEquals("2050", screens.server.last("settings/email").field("RequestType"));

        email.setText("asha.new@example.com");
        screen.mBinding.submitButton.performClick();
        assertEquals(View.VISIBLE, screen.mBinding.passwordLayout.getVisibility());
        screen.mBinding.securityPassword.setText("secret1");
        screen.mBinding.submitButton.performClick();
        assertTrue(Screens.await(screen::isFinishing));
        assertEquals("asha.new@example.com", screens.server.store().member("M100001").get("EMAIL").getAsString());
    }
}
