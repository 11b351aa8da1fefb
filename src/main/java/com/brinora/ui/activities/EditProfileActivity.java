/*
 * Runs the edit-profile screen: the main frame holds one profile-section fragment, and a
 * right-hand drawer shows picker panels over it. onCreate clears the static edit state, reads the
 * launch extras, and then either shows the section at once or, on a push launch, first fetches the
 * section data and shows the section from onReceiveResult. The section fragment calls back through
 * onFieldSelected to open a field picker (codes below 101) or a refine panel (101 and up) in the
 * drawer. Both panels return their choices through onFieldSelected, which hands the request code
 * back to the section fragment. Most state lives in static fields here and in Constants, shared
 * with those fragments, so resetEditProfileConstants runs on both create and destroy.
 * onBackPressed picks where to go next from the intent extras.
 */
package com.brinora.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.EditprofileModel;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.viewprofile.EditProfileSectionFragment;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.RefineSearchFragment2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the listener for the section fragment, the field picker, the refine panel and network
 * results, so every fragment callback and server reply comes back through the methods below.
 */
public class EditProfileActivity extends BaseScreenActivity implements EditProfileSectionFragment.FieldListener, ProfileFieldPickerFragment.FieldSelectionListener, RefineSearchFragment2.SelectionListener, ResultListener {
    public DrawerLayout drawerLayout;
    public FrameLayout rightPanelLayout;
    public ActionBar actionBar;
    public ProgressDialog progressDialog;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Built when the activity object is constructed, before onCreate runs, so the service exists
     * before any request is made.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    /**
     * Passed to AddToEnqueue so replies arrive in onReceiveResult and onReceiveError of this
     * instance.
     */
    public ResultListener responseCallback = this;
    /**
     * Every call that fetchEditProfileData enqueues is recorded here, so onDestroy can cancel all
     * of them; entries are never removed.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    public Bundle launchExtras;
    /**
     * onCreate overwrites this with getStringExtra, which gives null when the intent has no
     * matriId; the plain push path of onBackPressed calls toUpperCase on it.
     */
    public String profileMatriId = "";
    public boolean fromCommunityRequest = false;
    public boolean fromInApp = false;
    /**
     * Static, so these flags outlive the activity instance; resetEditProfileConstants sets all
     * nine back to false.
     */
    public static boolean sectionFlagF = false, sectionFlagG = false, sectionFlagH = false, sectionFlagI = false, sectionFlagJ = false, sectionFlagK = false, sectionFlagL = false, sectionFlagM = false, sectionFlagN = false;
    /**
     * Also static; resetEditProfileConstants clears cachedReligionKey and most cachedValue fields,
     * but defaultAgeFrom, defaultAgeTo, pendingSectionKey and cachedValueD keep their values, and
     * cachedValueQ stays null until the first reset sets it to empty.
     */
    public static String defaultAgeFrom = "18", defaultAgeTo = "21", pendingSectionKey = "", cachedReligionKey = "", cachedValueA = "", cachedValueB = "", cachedValueC = "", cachedValueD = "", cachedValueO = "", cachedValueP = "", cachedValueQ, cachedValueR = "", cachedValueS = "", cachedValueT = "", cachedValueU = "", cachedValueV = "", cachedValueW = "", cachedValueX = "", cachedValueY = "", cachedValueZ = "";
    /**
     * Boxed Boolean, reset to false with the section flags.
     */
    public static Boolean editFlag = false;
    /**
     * Read by the field picker (ProfileFieldPickerFragment) while a religion, denomination, caste
     * or sub-caste is edited: which of them is being edited, whether the mapping step was
     * skipped, and the mapping settings (label, mandatory, feature, display type) it received.
     */
    public static boolean isReligionEdit, isDenominationEdit, isCasteEdit, isSubCasteEdit, isMappingSkipped;
    public static String casteMappingLabel = "", casteMappingMandatory = "", casteMappingFeature = "", casteMappingDisplayType = "";
    public static String divisionMappingLabel = "", divisionMappingMandatory = "", divisionMappingFeature = "", divisionMappingDisplayType = "";
    public static String subCasteMappingLabel = "", subCasteMappingMandatory = "", subCasteMappingDisplayType = "";
    /**
     * Set by the section fragment (EditProfileSectionFragment) as fields are changed; the edited
     * flags and the "other" texts decide what saveSection sends.
     */
    public static boolean isDobEdited, isMaritalStatusEdited, isMotherTongueEdited, divisionEdited, denominationAsCaste;
    public static Boolean occupationEdited = false;
    /**
     * Neither these status strings nor the mapping strings above are touched by
     * resetEditProfileConstants, so within one process their values carry over to the next edit
     * screen.
     */
    public static String religionStatus = "", religionOptionStatus = "", casteStatus = "", casteOptionStatus = "", subCasteStatus = "", divisionStatus = "", subSectStatus = "", gothramStatus = "", denominationStatus = "";
    public static String casteOtherText = "", denominationOtherText = "", subcasteOtherText = "";

    @Override
    public void onFieldSelected(final int requestCode) {
        if (requestCode >= 101) {
            onPositionSelected(requestCode);
        } else {
            Bundle bundle = new Bundle();
            // The picker reads the request code back under the R.string.flag key, so both sides
            // must use the same resource.
            bundle.putInt(getString(R.string.flag), requestCode);
            // The drawer is locked closed only against gestures, so this call still slides it
            // open.
            drawerLayout.openDrawer(rightPanelLayout);
            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back-stack entry, so
            // any earlier panel is removed and at most one panel sits in the drawer; the pop is
            // queued before the commit below, so it runs first.
            getSupportFragmentManager().popBackStack(null, 1);
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new ProfileFieldPickerFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.editprofile_right_sliding_frameLayout, fragment, null);
            // Putting the panel on the back stack is what makes onBackPressed see a count above
            // zero and pop it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onFieldSelected(final int requestCode, final String selectedId, final String selectedValue) {
        if (drawerLayout.isDrawerOpen(rightPanelLayout)) {
            drawerLayout.closeDrawer(rightPanelLayout);
        }
        EditProfileSectionFragment aboutYouBasicEditProfileFragment = (EditProfileSectionFragment) getSupportFragmentManager().findFragmentById(R.id.editprofile_main_frameLayout);
        aboutYouBasicEditProfileFragment.handleRequestCode(requestCode);
    }

    // Position 0 closes the right drawer; any other position opens its panel there
    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            if (drawerLayout.isDrawerOpen(rightPanelLayout)) {
                drawerLayout.closeDrawer(rightPanelLayout);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.flag), position);
            drawerLayout.openDrawer(rightPanelLayout);
            // Clears the drawer back stack, as onFieldSelected does, before the refine panel
            // replaces whatever the drawer showed.
            getSupportFragmentManager().popBackStack(null, 1);
            // Set here only when still null; onFieldSelected and showMainSection also assign the
            // support fragment manager to it.
            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new RefineSearchFragment2();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.editprofile_right_sliding_frameLayout, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onValueSelected(int position, String key, String value) {
        onFieldSelected(position, key, value);
    }

    /**
     * Sets the shared edit state in Constants and this class's statics back to empty strings,
     * false or zero. It runs at the start of onCreate and again in onDestroy, so each screen
     * starts without the previous one's choices. An exception is only logged and stops the
     * remaining assignments, leaving the later fields as they were.
     */
    public final void resetEditProfileConstants() {
        try {
            Constants.weightVal = "";
            Constants.education = "";
            Constants.serverEducation = "";
            Constants.editoccupation_temp = "";
            Constants.editEducationdetail = "";
            Constants.editeducationdetail_temp = "";
            Constants.editotherhobbies_temp = "";
            Constants.editotherinterest_temp = "";
            Constants.editothermusic_temp = "";
            Constants.editothersport_temp = "";
            Constants.editotherfood_temp = "";
            Constants.editcollege_temp = "";
            Constants.Organization_temp = "";
            Constants.isClickedOnCountry = false;
            Constants.regEducation = "";
            Constants.regEducationKey = "";
            Constants.currencyTypeVal = "";
            Constants.currencyTypeKey = "";
            Constants.currencyTypeKeyOld = "";
            Constants.editOccupationdetail = "";
            Constants.editAnnualincomedetail = "";
            Constants.editInstitutiondetail = "";
            Constants.editfatheroccupation = "";
            Constants.editmotheroccupation = "";
            Constants.editfamilyorigin = "";
            Constants.editfathername = "";
            Constants.editmothername = "";
            Constants.editfathernative = "";
            Constants.editmothernative = "";
            Constants.editfatherhousename = "";
            Constants.editmothermothername = "";
            Constants.serverselectedHobbies = "";
            Constants.serverselectedInterests = "";
            Constants.editotherhobbies = "";
            Constants.editotherinterest = "";
            Constants.editothermusic = "";
            Constants.editothersport = "";
            Constants.editotherfood = "";
            Constants.placeOfBirthVal = "";
            // showMainSection sets this back to true whenever a section is shown.
            Constants.isEditProfile = false;
            Constants.location_country_temp = "";
            Constants.regCountry = "";
            Constants.isClickedOnState = false;
            Constants.isClickedOnCity = false;
            Constants.regState = "";
            Constants.regStateKey = "";
            Constants.regCity = "";
            Constants.regCityKey = "";
            Constants.regCountryCode = "";
            Constants.regCitizenship = "";
            Constants.regCitizenshipKey = "";
            Constants.regEmployed = "";
            Constants.regEmployedKey = "";
            Constants.regMotherTongue = "";
            Constants.regMotherTongueKey = "";
            Constants.regReligion = "";
            Constants.regReligionKey = "";
            Constants.regDenomination = "";
            Constants.regDenominationKey = "";
            Constants.regCaste = "";
            Constants.regCasteKey = "";
            Constants.regSubCaste = "";
            Constants.regSubCasteKey = "";
            Constants.regOccupation = "";
            Constants.regOccupationKey = "";
            Constants.regCurrency = "";
            Constants.regCurrencyKey = "";
            Constants.regResidentStatus = "";
            Constants.regResidentStatusKey = "";
            Constants.regNoofChildrens = "";
            Constants.regNoofChildrensKey = "";
            Constants.regChildrenLivingStatus = "";
            Constants.regChildrenLivingStatusKey = "";
            Constants.regProfileCreatedBy = "";
            Constants.regProfileCreatedByKey = "";
            Constants.regMaritalStatus = "";
            Constants.regMaritalStatusKey = "";
            Constants.regHeight = "";
            Constants.regHeightKey = "";
            Constants.regPhysicalStatus = "";
            Constants.regPhysicalStatusKey = "";
            Constants.regFamilyType = "";
            Constants.regFamilyTypeKey = "";
            Constants.regGothram = "";
            Constants.regGothramKey = "";
            Constants.regFamilyStatus = "";
            Constants.regFamilyStatusKey = "";
            Constants.regFamilyValues = "";
            Constants.regFamilyValuesKey = "";
            Constants.regReligious = "";
            Constants.regReligiousKey = "";
            Constants.regEthinicity = "";
            Constants.regEthinicityKey = "";
            Constants.bodyTypeVal = "";
            Constants.bodyTypeKey = "";
            Constants.complexionVal = "";
            Constants.complexionKey = "";
            Constants.eatingHabitsVal = "";
            Constants.eatingHabitsKey = "";
            Constants.drinkingHabitsVal = "";
            Constants.drinkingHabitsKey = "";
            Constants.smokingHabitsVal = "";
            Constants.smokingHabitsKey = "";
            Constants.noOfBrothersVal = "";
            Constants.noOfBrothersKey = "";
            Constants.brothersMarriedVal = "";
            Constants.brothersMarriedKey = "";
            Constants.starVal = "";
            Constants.starKey = "";
            Constants.raasiVal = "";
            Constants.raasiKey = "";
            Constants.gothramVal = "";
            Constants.gothramKey = "";
            Constants.gothraVal = "";
            Constants.doshamSuthajatakamVal = "";
            Constants.doshamSuthajatakamKey = "";
            Constants.religiousValuesVal = "";
            Constants.religiousValuesKey = "";
            Constants.noOfSistersVal = "";
            Constants.noOfSistersKey = "";
            Constants.sistersMarriedVal = "";
            Constants.sistersMarriedKey = "";
            Constants.incomeTypeKeyOld = "";
            Constants.incomeTypeVal = "";
            Constants.incomeTypeKey = "";
            Constants.partnerHavingChildrenVal = "";
            Constants.partnerHavingChildrenKey = "";
            Constants.partnerAgeFromVal = "";
            Constants.partnerAgeFromKey = "";
            Constants.partnerAgeToVal = "";
            Constants.partnerAgeToKey = "";
            Constants.partnerHeightFromVal = "";
            Constants.partnerHeightFromKey = "";
            Constants.partnerHeightToVal = "";
            Constants.partnerHeightToKey = "";
            Constants.partnerAnnualIncomeFromVal = "";
            Constants.partnerAnnualIncomeFromKey = "";
            Constants.partnerAnnualIncomeToVal = "";
            Constants.partnerAnnualIncomeToKey = "";
            Constants.partnerDoshamVal = "";
            Constants.partnerDoshamKey = "";
            Constants.ethinicityVal = "";
            Constants.ethinicityKey = "";
            Constants.selectedEatingHabits = "";
            Constants.serverselectedEatingHabits = "";
            Constants.selectedDrinkingHabits = "";
            Constants.serverselectedDrinkingHabits = "";
            Constants.selectedSmokingHabits = "";
            Constants.serverselectedSmokingHabits = "";
            Constants.selectedLanguages = "";
            Constants.serverselectedLanguages = "";
            Constants.selectedHobbies = "";
            Constants.selectedInterests = "";
            Constants.selectedMusic = "";
            Constants.serverselectedMusic = "";
            Constants.selectedSports = "";
            Constants.serverselectedSports = "";
            Constants.selectedFood = "";
            Constants.serverselectedFood = "";
            Constants.partnerLookingStatus = "";
            Constants.partnerServerLookingStatus = "";
            Constants.partnerPhysicalStatus = "";
            Constants.partnerServerPhysicalStatus = "";
            Constants.partnerCountryVal = "";
            Constants.partnerCountryKey = "";
            Constants.partnerMotherTongueVal = "";
            Constants.partnerMotherTongueKey = "";
            Constants.partnerIndianStateVal = "";
            Constants.partnerIndianStateKey = "";
            Constants.partnerUsaStateVal = "";
            Constants.partnerUsaStateKey = "";
            Constants.partnerIndianCityVal = "";
            Constants.partnerIndianCityKey = "";
            Constants.partnerCitizenshipVal = "";
            Constants.partnerCitizenshipKey = "";
            Constants.partnerOccupationVal = "";
            Constants.partnerOccupationKey = "";
            Constants.partnerReligionVal = "";
            Constants.partnerServerReligionVal = "";
            Constants.partnerSubcasteVal = "";
            Constants.partnerServerSubcasteVal = "";
            Constants.partnerStarVal = "";
            Constants.partnerServerStarVal = "";
            Constants.partnerSectVal = "";
            Constants.partnerServerSectVal = "";
            Constants.partnerDivisionVal = "";
            Constants.partnerServerDivisionVal = "";
            Constants.partnerDenominationVal = "";
            Constants.partnerServerDenominationVal = "";
            Constants.partnerGothramVal = "";
            Constants.partnerServerGothramVal = "";
            Constants.partnerCasteVal = "";
            Constants.partnerServerCasteVal = "";
            Constants.specifiedDoshamVal = "";
            Constants.partnerSubSectVal = "";
            Constants.partnerServerSubSectVal = "";
            Constants.partnerBranchVal = "";
            Constants.partnerServerBranchVal = "";
            Constants.EDITPROFILE_SELF_BASIC_NAME = "";
            Constants.religiousValuesOldKey = "";
            Constants.specifiedDoshamServerKeyVal = "";
            cachedReligionKey = "";
            Constants.motherToungeKey = "";
            Constants.editPlaceofbirth = "";
            Constants.editParentContactVal = "";
            Constants.dresscodeVal = "";
            Constants.dresscodeyKey = "";
            Constants.readquranKey = "";
            Constants.readquranVal = "";
            Constants.regAnnualIncome = "";
            Constants.regAnnualIncomeKey = "";
            editFlag = false;
            sectionFlagF = false;
            sectionFlagG = false;
            sectionFlagH = false;
            sectionFlagI = false;
            sectionFlagJ = false;
            sectionFlagK = false;
            sectionFlagL = false;
            sectionFlagM = false;
            sectionFlagN = false;
            cachedValueO = "";
            cachedValueP = "";
            cachedValueQ = "";
            cachedValueR = "";
            cachedValueS = "";
            cachedValueT = "";
            cachedValueV = "";
            cachedValueW = "";
            cachedValueX = "";
            cachedValueU = "";
            cachedValueY = "";
            cachedValueZ = "";
            cachedValueA = "";
            cachedValueB = "";
            cachedValueC = "";
            // The date fields are numbers, so they are reset to 0 rather than to empty.
            Constants.year = 0;
            Constants.month = 0;
            Constants.day = 0;
            Constants.differentialYears = 0;
            Constants.regOptionalCast = "";
            Constants.partnerSuthajatakamVal = "";
            Constants.partnerSuthajatakamKey = "";
            Constants.partnerSuthajatakamLabel = "";
            Constants.partnerDoshamKey = "";
            Constants.partnerDoshamVal = "";
            Constants.partnerDoshamCATKey = "";
            Constants.partnerDoshamCATVal = "";
            Constants.partnerDoshamCATServerKey = "";
            Constants.partnerEmployedinKey = "";
            Constants.partnerEmployedinVal = "";
            Constants.doshamSuthajatakamLabel = "";
            Constants.suthajatakamKey = "";
            Constants.suthajatakamVal = "";
            Constants.suthajatakamLabel = "";
            Constants.partnerDoshamLabel = "";
            Constants.DOCTOR_EDU_KEY = "";
            Constants.DOCTOR_EDU_VAL = "";
            Constants.doctorGraduValues = "";
            Constants.doctorGraduKey = "";
            Constants.doctorSpecKey = "";
            Constants.doctorSpecValues = "";

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Used only on push launches, where the section data is not passed in the intent. The dialog
     * cannot be cancelled and stays up until onReceiveResult or onReceiveError dismisses it, or
     * the activity is destroyed.
     */
    public final void fetchEditProfileData(int requestFor) {
        try {
            // Used only on push launches, when the intent does not carry the section data.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // The value 2052 picks the request URL and is also the callback id, and
            // onReceiveResult acts only on that id. The parameters are built from requestFor,
            // which onCreate read from the push extras.
            Call<EditprofileModel> call = apiServices.getEditProfileData(UrlGenerator.getRetrofitRequestUrlForPost(2052), WebServiceUrlParameters.getInstance().getRetroFitParameters(null, requestFor));
            // Recorded before it is enqueued, so onDestroy can cancel it even while it is still in
            // flight.
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, 2052);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Copies title, logo and requestFor from the bundle into Constants, then puts a new
     * EditProfileSectionFragment in the main frame with the same bundle as its arguments. The
     * bundle must not be null; getInt gives 0 when a key is missing.
     */
    public final void showMainSection(Bundle sectionBundle) {
        Constants.isEditProfile = true;
        Constants.EDITPROFILE_SECTION_TITLE = sectionBundle.getString("title");
        Constants.EDITPROFILE_SECTION_LOGO = sectionBundle.getInt("logo");
        Constants.EDITPROFILE_SECTION_REQUESTFOR = sectionBundle.getInt("requestFor");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new EditProfileSectionFragment();
        fragment.setArguments(sectionBundle);
        // Any drawer panel is popped, and the section fragment is not added to the back stack, so
        // the back-stack count in onBackPressed counts only drawer panels.
        fragmentManager.popBackStack(null, 1);
        fragmentTransaction.replace(R.id.editprofile_main_frameLayout, fragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            EditProfileSectionFragment aboutYouBasicEditProfileFragment = (EditProfileSectionFragment) getSupportFragmentManager().findFragmentById(R.id.editprofile_main_frameLayout);
            aboutYouBasicEditProfileFragment.finishWithPopup(aboutYouBasicEditProfileFragment.saveModel.SHOWPOPUP, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first only when the drawer back stack holds a panel, so that
        // panel is popped before the checks below.
        boolean poppedPanel = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (poppedPanel) {
            super.onBackPressed();
        }
          // When launched from communication history, the caller gets RESULT_CANCELED with the
          // original intent echoed back.
          if(getIntent().getStringExtra("CallFrom")!=null &&
                    getIntent().getStringExtra("CallFrom").equalsIgnoreCase("commHistory")){
              setResult(RESULT_CANCELED,getIntent());
              finish();
          } else if (getIntent().getBooleanExtra("from_inter", false)) {
              finish();
        } else {
            // With the drawer open, back only closes it. For example, with one panel showing, the
            // count is 1, super pops the panel, and then this closes the drawer.
            if (drawerLayout.isDrawerOpen(rightPanelLayout)) {
                drawerLayout.closeDrawer(rightPanelLayout);
            } else {
                if (drawerLayout.isDrawerOpen(rightPanelLayout)) {
                    Constants.scrollPosition = 0;
                    drawerLayout.closeDrawer(rightPanelLayout);
                    actionBar.setDisplayShowHomeEnabled(true);
                }
                // For push launches the exit depends on the flags read in onCreate: a community
                // request returns result 101 with the communication extras, an in-app launch
                // returns 2001, and any other push launch opens the profile view.
                if (launchExtras!=null && launchExtras.getString("push") != null && launchExtras.getString("push").equalsIgnoreCase("frompush")) {
                    if (fromCommunityRequest) {
                        Intent intent = new Intent();
                        intent.putExtra("communicationFrom", "Comm_Receive");
                        intent.putExtra("spinPosition", "0");
                        setResult(101, intent);
                        finish();
                    } else {
                        if (fromInApp) {
                            Intent intent = new Intent();
                            setResult(2001, intent);
                            finish();
                        } else {
                            // On a plain push launch, the matching profile view is opened instead.
                            // This activity is finished only when no drawer panel was popped, and
                            // profileMatriId must not be null.
                            Intent startEditPage = new Intent(this, ViewProfileActivity.class);
                            startEditPage.putExtra("from", "searchbyid");
                            startEditPage.putExtra("matriId", profileMatriId.toUpperCase());
                            startEditPage.putExtra("push", "frompush");
                            startEditPage.putExtra("actionFor", "edit");
                            startActivity(startEditPage);
                            if (!poppedPanel) {
                                // With no fragment back stack left, this default back handling
                                // finishes the activity after ViewProfileActivity has been
                                // started.
                                super.onBackPressed();
                            }
                        }
                    }
                } else {
                    // For ordinary launches the activity finishes with setTransition mode 1;
                    // onCreate uses mode 0.
                    finish();
                    CommonUtilities.getInstance().setTransition(this, 1);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            resetEditProfileConstants();
            if (Constants.MATRIID.isEmpty()) {
                Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId");
            }
            if (Constants.COMMUNITYID.isEmpty()) {
                Constants.COMMUNITYID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Community_Id");
            }
            if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.RELIGION != null) {
                Constants.regReligionKey = HomeScreenActivity.profileInfo.COOKIEINFO.RELIGION;
            }
            setContentView(R.layout.edit_profile);
            CommonUtilities.getInstance().setTransition(this, 0);
            // Other code can reach this instance through Constants.EditProfileActivity.
            Constants.EditProfileActivity = this;
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.ln_editprofile));
            }
            rightPanelLayout = (FrameLayout) findViewById(R.id.editprofile_right_sliding_frameLayout);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightPanelLayout.getLayoutParams();
            // The panel is made as wide as the screen, so an open picker covers the whole section.
            params.width = metrics.widthPixels;
            rightPanelLayout.setLayoutParams(params);
            drawerLayout = (DrawerLayout) findViewById(R.id.editprofile_drawer_layout);
            // Locked closed so the user cannot swipe it open; only the openDrawer calls above show
            // it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightPanelLayout);
            launchExtras = getIntent().getExtras();
            profileMatriId = getIntent().getStringExtra("matriId");
            fromCommunityRequest = getIntent().getBooleanExtra("fromCommReq", false);
            fromInApp = getIntent().getBooleanExtra("fromInapp", false);
            // On a push launch only the section title, logo and request code come from the extras;
            // the section itself waits for onReceiveResult.
            if (launchExtras!=null && launchExtras.getString("push") != null && launchExtras.getString("push").equalsIgnoreCase("frompush")) {
                Constants.EDITPROFILE_SECTION_TITLE = launchExtras.getString("title");
                Constants.EDITPROFILE_SECTION_LOGO = launchExtras.getInt("logo");
                Constants.EDITPROFILE_SECTION_REQUESTFOR = launchExtras.getInt("requestFor");
                fetchEditProfileData(Constants.EDITPROFILE_SECTION_REQUESTFOR);
            } else {
                showMainSection(launchExtras);
            }
            Constants.education = "";
            Constants.serverEducation = "";
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    CommonUtilities.getInstance().hideSoftKeyboard(EditProfileActivity.this);
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only the up button.
        return true;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity. Then every recorded
        // call is cancelled, and the shared static state is reset for the next screen.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        for (Call call : pendingCalls) {
            call.cancel();
        }
        resetEditProfileConstants();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through the same logic as the back button.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReceiveError(int requestID, String errorMessage) {
        // Only the dialog is dismissed, and no section is shown. The dialog exists here because
        // fetchEditProfileData, which creates it, is the only place that enqueues a request.
        progressDialog.dismiss();
    }

    @Override
    public void onReceiveResult(int requestID, Response result) {
        // For request 2052 the response is converted into Constants.epModel, and the section is
        // then shown with the push extras, which still hold the title, logo and requestFor. A
        // conversion IOException is logged along with the response. The finally block dismisses
        // the dialog on both paths; other request ids leave it showing.
        if (requestID == 2052) {
            try {
                Constants.epModel = RetrofitConnect.getInstance().dataConvertor(result, EditprofileModel.class);
                showMainSection(launchExtras);
            } catch (IOException e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestID, result);
            } finally {
                progressDialog.dismiss();
            }
        }
    }
}
