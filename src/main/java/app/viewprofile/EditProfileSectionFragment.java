/*
 * Edits one section of the signed-in member's profile or partner preferences at a time, and
 * Constants.EDITPROFILE_SECTION_REQUESTFOR chooses the section. onAttach stores the host and its
 * FieldListener, onCreateView inflates the layout and binds the public view fields by tag, and
 * onActivityCreated shows the requested section, fills it from Constants.epModel and may tap one
 * field named by the "fabAction" extra. Field taps go to onClick, which hands a numeric field code
 * to the host; picked values come back through static fields on Constants and EditProfileActivity,
 * which this class reads and writes as shared state. The Save tap validates the section, and
 * saveSection posts a JSON parameter list through Retrofit with the section code as request code.
 * onReceiveResult and processSaveResponse then show any server message and finish the screen with
 * a result chosen by the launching intent's extras.
 */
package app.viewprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EditprofileModel;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.api.ResultListener;
import app.payment.upi.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import android.widget.Toast;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonServiceCodes;
import android.text.TextUtils;
import androidx.collection.ArrayMap;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.WebServiceUrlParameters;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import androidx.core.content.ContextCompat;
import com.brinora.view.trustbagde.TrustBadgeActivity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.brinora.ui.activities.WebAppsActivity;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that every view bound in onCreateView sends its taps to
 * onClick. Implements ResultListener so that the saves enqueued by saveSection come back to
 * onReceiveResult or onReceiveError. The host activity must also implement FieldListener, which
 * onAttach checks.
 */
public class EditProfileSectionFragment extends Fragment
        implements View.OnClickListener, ResultListener {
    public static boolean sharedFlag;
    public static int sharedCount1;
    public static int sharedCount2;
    public static int sharedCount3;
    /**
     * Each public View-typed field is filled by the loop in onCreateView. getFields() lists the
     * field, findViewWithTag looks for a view whose tag equals the field name, and the field is
     * set only when that view is an instance of the field's type. Renaming a field without the
     * same change to the layout tag leaves it null, and code that reads it then throws. String,
     * boolean and int fields are never bound this way.
     */
    public View view1;
    public EditText editText1;
    public View view2;
    public View view3;
    public EditText editText2;
    public TextView textView1;
    public View view4;
    public EditText editText3;
    public View view5;
    public View view6;
    public LinearLayout layout1;
    public TextView textView2;
    public View view7;
    public EditText editText4;
    public TextView textView3;
    public View view8;
    public LinearLayout layout2;
    public TextView textView4;
    public View view9;
    public EditText editText5;
    public TextView textView5;
    public View view10;
    public LinearLayout layout3;
    public TextView textView6;
    public View view11;
    public EditText editText6;
    public TextView textView7;
    public View view12;
    public LinearLayout layout4;
    public TextView textView8;
    public View view13;
    public EditText editText7;
    public LinearLayout layout5;
    public View view14;
    public LinearLayout layout6;
    public TextView textView9;
    public LinearLayout layout7;
    public EditText editText8;
    public LinearLayout layout8;
    /**
     * The host activity, set in onAttach. Each picker field tap in onClick hands it a numeric
     * field code. It is not null once attached, because onAttach throws for a host that does not
     * implement FieldListener.
     */
    public FieldListener listener;
    public LinearLayout layout9;
    public TextView textView10;
    public LinearLayout layout10;
    public EditText editText9;
    public LinearLayout layout11;
    public String value1;
    public LinearLayout layout12;
    public TextView textView11;
    public LinearLayout layout13;
    public EditText editText10;
    public LinearLayout layout14;
    public String value2;
    public LinearLayout layout15;
    public TextView textView12;
    public LinearLayout layout16;
    public EditText editText11;
    public TextView textView13;
    public String value3;
    public LinearLayout layout17;
    public TextView textView14;
    public LinearLayout layout18;
    public EditText editText12;
    public TextView textView15;
    public LinearLayout layout19;
    public TextView textView16;
    public LinearLayout layout20;
    public EditText editText13;
    public TextView textView17;
    public LinearLayout layout21;
    public TextView textView18;
    public LinearLayout layout22;
    public TextView textView19;
    public TextView textView20;
    public LinearLayout layout23;
    public TextView textView21;
    public LinearLayout layout24;
    public TextView textView22;
    public TextView textView23;
    public LinearLayout layout25;
    public TextView textView24;
    public LinearLayout layout26;
    public TextView textView25;
    public TextView textView26;
    public LinearLayout layout27;
    public TextView textView27;
    public LinearLayout layout28;
    public TextView textView28;
    public TextView textView29;
    public LinearLayout layout29;
    public TextView textView30;
    public LinearLayout layout30;
    public TextView textView31;
    public TextView textView32;
    public View view15;
    public TextView textView33;
    public LinearLayout layout31;
    public TextView textView34;
    public EditText editText14;
    public View view16;
    public TextView textView35;
    public LinearLayout layout32;
    public TextView textView36;
    public EditText editText15;
    public View view17;
    public TextView textView37;
    public LinearLayout layout33;
    public TextView textView38;
    public EditText editText16;
    public View view18;
    public TextView textView39;
    public LinearLayout layout34;
    public TextView textView40;
    public EditText editText17;
    public TextView textView41;
    public View view19;
    public TextView textView42;
    public LinearLayout layout35;
    public TextView textView43;
    public EditText editText18;
    public TextView textView44;
    public View view20;
    public TextView textView45;
    public LinearLayout layout36;
    public TextView textView46;
    public EditText editText19;
    public TextView textView47;
    public View view21;
    public TextView textView48;
    public LinearLayout layout37;
    public TextView textView49;
    public EditText editText20;
    public TextView textView50;
    public View view22;
    public TextView textView51;
    /*Sudhajatakam For date of birth*/
    public Calendar calendar;
    public LinearLayout layout38;
    public TextView textView52;
    public EditText editText21;
    public TextView textView53;
    public View view23;
    public TextView textView54;
    /**
     * Created in onActivityCreated with the pattern yyyy-MM-dd.
     */
    public SimpleDateFormat dateFormat;
    public LinearLayout layout39;
    public TextView textView55;
    public EditText editText22;
    public TextView textView56;
    public View view24;
    public TextView textView57;
    public Calendar secondCalendar;
    public TextView textView58;
    public EditText editText23;
    public TextView textView59;
    public View view25;
    public TextView textView60;
    /**
     * Inflated only the first time onCreateView runs. Later calls return the same tree, so its
     * views and the listeners set on them are kept when the fragment's view is created again.
     */
    public View rootView;
    public LinearLayout layout40;
    public View view26;
    public TextView textView61;
    public View view27;
    public TextView textView62;
    /**
     * The host stored in onAttach. Most dialogs, toasts and results here go through it rather than
     * getActivity(), and nothing in this class clears it.
     */
    public Activity activity;
    public LinearLayout layout41;
    public View view28;
    public TextView textView63;
    public View view29;
    public TextView textView64;
    public TextView textView65;
    public EditText editText24;
    public TextView textView66;
    public TextView textView67;
    public View view30;
    public TextView textView68;
    public DatePickerDialog datePickerDialog;
    public TextView textView69;
    public EditText editText25;
    public TextView textView70;
    public TextView textView71;
    public LinearLayout layout42;
    public TextView textView72;
    public String value4;
    public TextView textView73;
    public EditText editText26;
    public TextView textView74;
    public TextView textView75;
    public View view31;
    public TextView textView76;
    public boolean flag1;
    public TextView textView77;
    public EditText editText27;
    public TextView textView78;
    public TextView textView79;
    public View view32;
    public TextView textView80;
    public boolean flag2;
    public TextView textView81;
    public EditText editText28;
    public LinearLayout layout43;
    public LinearLayout layout44;
    public View view33;
    public TextView textView82;
    public TextView textView83;
    public TextView textView84;
    public LinearLayout layout45;
    public LinearLayout layout46;
    public View view34;
    public TextView textView85;
    public boolean flag3;
    public TextView textView86;
    public TextView textView87;
    public LinearLayout layout47;
    public View view35;
    public View view36;
    public TextView textView88;
    public TextView textView89;
    public TextView textView90;
    public LinearLayout layout48;
    public View view37;
    public View view38;
    public TextView textView91;
    public TextView textView92;
    public TextView textView93;
    public LinearLayout layout49;
    public LinearLayout layout50;
    public View view39;
    public TextView textView94;
    public boolean flag4;
    public TextView textView95;
    public TextView textView96;
    public LinearLayout layout51;
    public LinearLayout layout52;
    public View view40;
    public EditText editText29;
    public boolean flag5;
    public EditText editText30;
    public TextView textView97;
    public LinearLayout layout53;
    public View view41;
    public LinearLayout layout54;
    public String value5;
    public EditText editText31;
    public LinearLayout layout55;
    public View view42;
    public View view43;
    public LinearLayout layout56;
    public String value6;
    public EditText editText32;
    public LinearLayout layout57;
    public View view44;
    public View view45;
    public View view46;
    public LinearLayout layout58;
    public String value7;
    public EditText editText33;
    public LinearLayout layout59;
    public View view47;
    public View view48;
    public View view49;
    public LinearLayout layout60;
    /**
     * The last parsed save response. onReceiveResult assigns it before showing the prime-message
     * dialog, whose button passes it on to processSaveResponse.
     */
    public EditprofileSaveModel saveModel;
    public EditText editText34;
    public LinearLayout layout61;
    public LinearLayout layout62;
    public View view50;
    public TextView textView98;
    public View view51;
    public CheckBox checkBox;
    public EditText editText35;
    public LinearLayout layout63;
    public EditText editText36;
    public View view52;
    public TextView textView99;
    public View view53;
    public EditText editText37;
    public LinearLayout layout64;
    public EditText editText38;
    public View view54;
    public TextView textView100;
    public View view55;
    public EditText editText39;
    public LinearLayout layout65;
    public EditText editText40;
    public View view56;
    public TextView textView101;
    public TextView textView102;
    public EditText editText41;
    public LinearLayout layout66;
    public EditText editText42;
    public View view57;
    public TextView textView103;
    public TextView textView104;
    public EditText editText43;
    public LinearLayout layout67;
    public EditText editText44;
    public View view58;
    public LinearLayout layout68;
    public TextView textView105;
    public View view59;
    public EditText editText45;
    public EditText editText46;
    public View view60;
    public EditText editText47;
    public TextView textView106;
    public View view61;
    public EditText editText48;
    public View view62;
    public View view63;
    public EditText editText49;
    public TextView textView107;
    public View view64;
    public EditText editText50;
    public View view65;
    public View view66;
    public EditText editText51;
    public TextView textView108;
    public View view67 = null;
    public ArrayList<String> stringList = null;
    public ArrayMap<String, String> valueMap = new ArrayMap<>();
    public String value8 = null;
    public String value9 = null;
    public String value10 = null;
    public boolean flag6 = false;
    /**
     * Change flags kept by setOptionFlag from the text watchers. The professional save tap checks
     * the education-detail, college, occupation-detail, income and organization flags to decide
     * whether anything changed.
     */
    public boolean aboutFamilyChanged = false;
    public boolean educationDetailChanged = false;
    public boolean collegeChanged = false;
    public boolean occupationDetailChanged = false;
    public boolean annualIncomeChanged = false;
    public boolean organizationNameChanged = false;
    public String value11 = null;
    public String value12 = null;
    public String value13 = null;
    public String value14 = null;
    public String value15 = null;
    public String value16 = null;
    public String value17 = null;
    public String value18 = null;
    public String value19 = null;
    public String value20 = null;
    public String value21 = null;
    public String value22 = null;
    public String value23 = null;
    public String value24 = null;
    public String value25 = null;
    public String value26 = null;
    public String value27 = null;
    public String value28 = null;
    public String value29 = null;
    public String value30 = null;
    public String value31 = null;
    public String value32 = null;
    public String value33 = null;
    public String value34 = null;
    public String value35 = "";
    public String value36 = "";
    public String value37 = "";
    /**
     * Retrofit service built once per instance, when the fragment is constructed, from
     * RetrofitConnect's base URL for index 0; saveSection calls its doSaveEditProfile.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Points at this fragment. saveSection hands it to AddToEnqueue, so each save's outcome
     * reaches onReceiveResult or onReceiveError with the section code as request code.
     */
    public ResultListener resultListener = this;
    public List<Call> calls = new ArrayList<>();
    /**
     * A new dialog is shown for each save in saveSection. It is dismissed by onReceiveError, by
     * the error and prime-message paths of onReceiveResult, or by the finally block of
     * processSaveResponse.
     */
    public ProgressDialog progressDialog = null;
    public int count1 = 0;
    public int count2 = 0;
    public int count3 = 0;
    public String value38 = "";
    public String value39 = "";
    public String value40 = "";
    public boolean flag7 = false;

    // Marks the edited field identified by the given view id.
    public static void setOptionFlag(EditProfileSectionFragment f, int checkedId, boolean flag) {
        // Called from the TextWatcher in watchTextChanges: flag is true when the text differs from
        // its stored value and false when it matches again. Each flag therefore tracks whether the
        // text differs now, not whether it was ever touched. Ids not listed reach default and
        // change nothing.
        switch (checkedId) {
            case R.id.aboutmyfamilydesc:
                f.aboutFamilyChanged = flag;
                // sectionEdited is the flag the about-family save tap checks; without it, that tap
                // reports no change and finishes.
                f.sectionEdited = flag;
                return;
            case R.id.edit_doctor_annual_income_value:
            case R.id.edit_edt_annual_income_value:
                // Both income ids set the flag to true whatever flag is passed, so typing the
                // stored amount back does not clear it.
                f.annualIncomeChanged = true;
                return;
            case R.id.edit_edt_college_value:
                f.collegeChanged = flag;
                return;
            case R.id.edit_edt_education_detail_value:
                f.educationDetailChanged = flag;
                return;
            case R.id.edit_edt_occupation_detail_value:
                f.occupationDetailChanged = flag;
                return;
            case R.id.edit_edt_organization_name_value:
                f.organizationNameChanged = flag;
                return;
            default:
                return;
        }
    }

    /**
     * Opens ViewProfileActivity for the member's own id, Constants.MATRIID, with an empty user
     * name. exitSection and the cancel tap use it when the launching intent's CallFrom extra is
     * "Notify". Any exception from building or starting the intent is logged instead of thrown.
     */
    public final void openViewProfile() {
        try {
            Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
            intent.putExtra("matriId", Constants.MATRIID);
            intent.putExtra("UserName", "");
            intent.putExtra("push", "frompush");
            intent.putExtra("from", "searchbyid");
            startActivity(intent);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Left-pads with one zero below 10 so date parts have two digits: 7 gives "07" and 12 gives
     * "12". Used for the day and month sent by the basic-details save and for the picker's default
     * date. A negative value also takes the padding branch, so -3 gives "0-3".
     */
    public static String formatTwoDigits(int i) {
        if (i >= 10) {
            return String.valueOf(i);
        }
        return ViewHelper.newBuilder("0").append(String.valueOf(i)).toString();
    }

    // True unless the current (or, if blank, the previous) currency key is "98".
    public final boolean isNonDefaultCurrency() {
        // Callers use the result to choose how annual income is entered and sent. True means typed
        // free text from annualIncomeEdit; false means a picked income key (field code 65 in
        // onClick, Constants.regAnnualIncomeKey in the saves). A blank current key falls back to
        // the old one, so currencyTypeKey " " with currencyTypeKeyOld "98" gives false. A null key
        // throws inside, is logged, and also gives false.
        try {
            String currencySpinnerValue = Constants.currencyTypeKey.trim().length() == 0 ? Constants.currencyTypeKeyOld : Constants.currencyTypeKey;
            return !currencySpinnerValue.equalsIgnoreCase("98");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            return false;
        }
    }
    /**
     * Text of the launching intent's "fabAction" extra, read with "" + ..., so an absent extra
     * becomes the text "null". onActivityCreated, finishWithPopup and processSaveResponse read it
     * fresh; the cancel tap and exitSection use whatever value was stored last.
     */
    public String fabAction = "";
    /**
     * Set from the "pageFrom" extra after a save response is dispatched, with "" for an absent
     * extra. The value "MBRPEN" triggers the tracking call in processSaveResponse.
     */
    public String pageFrom = "";
    public LinearLayout occupationLayout;
    /**
     * Bound by tag. The professional validation reads its text as the employed-in value before it
     * falls back to Constants.regEmployed.
     */
    public TextView budgetText;
    /**
     * Bound by tag. Holds the occupation detail text that the professional save compares with
     * Constants.editOccupationdetail and that the validation requires.
     */
    public EditText editText;
    /**
     * Starts false. When true, finishWithPopup returns RESULT_OK with the popup to the caller
     * instead of starting a new profile screen.
     */
    public boolean openedForResult = false;


    /**
     * Shows the section that requestFor names (the codes saveSection saves under) and hides the
     * others.
     */
    public final void showEditSection(int requestFor) {
        // codes and sections are parallel arrays: entry i of codes shows entry i of sections. A
        // new section must be added to both at the same index, because a shorter sections array
        // throws ArrayIndexOutOfBoundsException. A code in neither list hides every section.
        int[] codes = {2053, 2054, 2055, 2056, 20139, 2057, 2058, 2059, 2060, 2061, 2062, 2063, 2064, 2065, 2066, 2067};
        View[] sections = {aboutMeView, basicDetailsView, religiousView, professionalDetailsView, doctorEducationView, locationDetailsView, familyDetailsView, aboutFamilyView,
                habitsView, lifestyleView, partnerAboutMeView, partnerBasicView, partnerReligiousView, partnerEducationView, partnerLocationView, partnerHabitsView};
        for (int i = 0; i < codes.length; i++) {
            // Example: requestFor 20139 shows doctorEducationView and hides
            // professionalDetailsView, so the doctor form and the general professional form never
            // show together.
            sections[i].setVisibility(codes[i] == requestFor ? View.VISIBLE : View.GONE);
        }
        // what she picked in the field picker shows in its field
        TextView[] pickedViews = {profileCreatedByText, heightText, labelView, familyTypeText, familyStatusText, brothersCountView, brothersMarriedText, sistersCountView, sistersMarriedText};
        String[] picked = {Constants.regProfileCreatedBy, Constants.regHeight, Constants.regPhysicalStatus, Constants.regFamilyType, Constants.regFamilyStatus,
                Constants.noOfBrothersVal, Constants.brothersMarriedVal, Constants.noOfSistersVal, Constants.sistersMarriedVal};
        // Another pair of parallel arrays. A picked value replaces the shown text only when it is
        // non-empty, and TextUtils.isEmpty treats null as empty. onActivityCreated calls
        // showStoredValues right after this method, so stored values win on first display; when
        // handleRequestCode calls this method on its own, the picked values stay.
        for (int i = 0; i < pickedViews.length; i++) {
            if (pickedViews[i] != null && !TextUtils.isEmpty(picked[i])) {
                pickedViews[i].setText(picked[i]);
            }
        }
        // the parents' names, native places and house names are asked of community "3000", whose family save sends them
        familyNamesLayout.setVisibility(SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Community_Id").equalsIgnoreCase("3000") ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the member's stored values (Constants.epModel, loaded for this section) in its fields;
     * the free texts are also kept as the old values their saves send. An about-family text other
     * than the stored one marks the section edited.
     */
    public final void showStoredValues() {
        // A null model or block leaves that block's views as they are; a present block with a null
        // FIELD blanks the view through showStored.
        EditprofileModel model = Constants.epModel;
        if (model != null && model.MEMBERINFO != null) {
            // If MEMBERINFO is missing, aboutMyselfText stays null, and the about-me save puts
            // that null first in its list.
            aboutMyselfText = showStored(aboutEdit, model.MEMBERINFO.ABOUT_MYSELF);
            showStored(nameEdit, model.MEMBERINFO.NAME);
            showStored(profileCreatedByText, model.MEMBERINFO.PROFILE_CREATED_BY);
            showStored(heightText, model.MEMBERINFO.HEIGHT);
            showStored(labelView, model.MEMBERINFO.PHYSICAL_STATUS);
        }
        if (model != null && model.MEMBERFAMILYINFO != null) {
            // aboutFamilyText becomes the baseline for the watcher attached below.
            aboutFamilyText = showStored(aboutFamilyEdit, model.MEMBERFAMILYINFO.ABOUT_FAMILY);
            showStored(familyTypeText, model.MEMBERFAMILYINFO.FAMILY_TYPE);
            showStored(familyStatusText, model.MEMBERFAMILYINFO.FAMILY_STATUS);
            showStored(brothersCountView, model.MEMBERFAMILYINFO.BROTHERS);
            showStored(brothersMarriedText, model.MEMBERFAMILYINFO.BROTHERS_MARRIED);
            showStored(sistersCountView, model.MEMBERFAMILYINFO.SISTERS);
            showStored(sistersMarriedText, model.MEMBERFAMILYINFO.SISTERS_MARRIED);
            // These Constants.edit* values are the old family values that the family save compares
            // with and sends. onPause overwrites them with the typed text, which is why
            // restoreStoredFamilyValues reloads them from the model just before that save.
            Constants.editfatheroccupation = showStored(fatherOccupationEdit, model.MEMBERFAMILYINFO.FATHER_OCCUPATION);
            Constants.editmotheroccupation = showStored(motherOccupationEdit, model.MEMBERFAMILYINFO.MOTHER_OCCUPATION);
            Constants.editfamilyorigin = showStored(familyOriginEdit, model.MEMBERFAMILYINFO.FAMILY_ORIGIN);
            Constants.editfathername = showStored(fatherNameEdit, model.MEMBERFAMILYINFO.FATHER_NAME);
            Constants.editmothername = showStored(motherNameEdit, model.MEMBERFAMILYINFO.MOTHER_NAME);
            Constants.editfathernative = showStored(fatherNativeEdit, model.MEMBERFAMILYINFO.FATHER_NATIVE_PLACE);
            Constants.editmothernative = showStored(motherNativeEdit, model.MEMBERFAMILYINFO.MOTHER_NATIVE_PLACE);
            Constants.editfatherhousename = showStored(fatherHouseNameEdit, model.MEMBERFAMILYINFO.FATHER_HOUSE_NAME);
            Constants.editmothermothername = showStored(motherHouseNameEdit, model.MEMBERFAMILYINFO.MOTHER_HOUSE_NAME);
        }
        // The watcher is added after the setText calls above, so filling in the stored text does
        // not itself mark the section edited. Each call adds another watcher, and each compares
        // against the baseline captured at that call.
        if (aboutFamilyEdit != null) {
            watchTextChanges(aboutFamilyEdit, aboutFamilyText);
        }
    }

    /**
     * Returns the field's VALUE, or "" when the field or its VALUE is null, and shows it in view
     * when view is not null. Passing null as view, as restoreStoredFamilyValues does, turns it
     * into a null-safe read.
     */
    private static String showStored(TextView view, EditprofileModel.FIELD field) {
        String value = field == null || field.VALUE == null ? "" : field.VALUE;
        if (view != null) {
            view.setText(value);
        }
        return value;
    }

    /**
     * Resets the nine Constants.edit* family values to the stored model values without touching
     * any view. saveSection calls it first in the family case, so the old JSON carries stored
     * values rather than what onPause copied from the edit texts. A null model or family block
     * returns early and leaves the constants as they were.
     */
    private static void restoreStoredFamilyValues(EditprofileModel model) {
        if (model == null || model.MEMBERFAMILYINFO == null) {
            return;
        }
        Constants.editfatheroccupation = showStored(null, model.MEMBERFAMILYINFO.FATHER_OCCUPATION);
        Constants.editmotheroccupation = showStored(null, model.MEMBERFAMILYINFO.MOTHER_OCCUPATION);
        Constants.editfamilyorigin = showStored(null, model.MEMBERFAMILYINFO.FAMILY_ORIGIN);
        Constants.editfathername = showStored(null, model.MEMBERFAMILYINFO.FATHER_NAME);
        Constants.editmothername = showStored(null, model.MEMBERFAMILYINFO.MOTHER_NAME);
        Constants.editfathernative = showStored(null, model.MEMBERFAMILYINFO.FATHER_NATIVE_PLACE);
        Constants.editmothernative = showStored(null, model.MEMBERFAMILYINFO.MOTHER_NATIVE_PLACE);
        Constants.editfatherhousename = showStored(null, model.MEMBERFAMILYINFO.FATHER_HOUSE_NAME);
        Constants.editmothermothername = showStored(null, model.MEMBERFAMILYINFO.MOTHER_HOUSE_NAME);
    }

    /**
     * Re-runs showEditSection, which also copies picked values into their fields. Code 68, the
     * code the religion tap passes to onFieldSelected, is the only code that skips this.
     */
    public void handleRequestCode(int requestCode) {
        if (requestCode != 68) {
            showEditSection(Constants.EDITPROFILE_SECTION_REQUESTFOR);
        }
    }


    /**
     * Ends the screen after an own or partner section is saved. With the default action (no host,
     * an empty or absent "fabAction", or "partner_pref") and no "fromCommReq" flag, it starts a
     * fresh ViewProfileActivity and finishes the old one, or returns the popup to the caller when
     * openedForResult. With "fromCommReq" it returns code 101, and any other action returns code
     * 200 and finishes both screens. reloadFrom is 1 for own sections and 2 for partner ones.
     */
    public void finishWithPopup(EditprofileSaveModel.SHOWPOPUP showpopup, int reloadFrom) {
        // Reset on every call so a value from an earlier call cannot choose the route when there
        // is no host; with no host it stays "".
        fabAction = "";
        if (activity != null) {
            fabAction = "" + activity.getIntent().getStringExtra("fabAction");
        }
        // The default path is taken when there is no host activity, or when the "fabAction" extra
        // is absent or "partner_pref". Because of the concatenation above, an absent extra
        // arrives here as the text "null", not as an empty string.
        if (activity == null || fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
            // With no attached activity this branch is entered, but the check below skips all
            // work, so only Constants.isSelfProfile changes.
            if (getActivity() == null || !getActivity().getIntent().getBooleanExtra("fromCommReq", false)) {
                if (getActivity() != null) {
                    if (!openedForResult) {
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
                        intent.putExtra("matriId", "" + Constants.MATRIID);
                        if (HomeScreenActivity.profileInfo != null) {
                            intent.putExtra("UserName", HomeScreenActivity.profileInfo.COOKIEINFO.NAME);
                        }
                        intent.putExtra("from", "searchbyid");
                        intent.putExtra("actionFor", "edit");
                        startActivity(intent);
                        // Constants.viewProfileActivity is the profile screen held statically;
                        // finishing it closes the earlier profile screen along with this one.
                        Constants.viewProfileActivity.finish();
                    } else {
                        // Gson turns the SHOWPOPUP object into JSON text because it travels as a
                        // String extra under "popup", with reloadFrom beside it.
                        com.google.gson.Gson popupSerializer = new com.google.gson.Gson();
                        // The launching intent is reused as the result, so every extra it arrived
                        // with also goes back to the caller.
                        Intent resultIntent = getActivity().getIntent();
                        resultIntent.putExtra("matriId", "" + Constants.MATRIID);
                        if (HomeScreenActivity.profileInfo != null) {
                            resultIntent.putExtra("UserName", HomeScreenActivity.profileInfo.COOKIEINFO.NAME);
                        }
                        resultIntent.putExtra("from", "searchbyid");
                        resultIntent.putExtra("actionFor", "edit");
                        resultIntent.putExtra("request", "searchbyid");
                        resultIntent.putExtra("popup", popupSerializer.toJson(showpopup));
                        resultIntent.putExtra("reloadFrom", reloadFrom);
                        // -1 is Activity.RESULT_OK.
                        getActivity().setResult(-1, resultIntent);
                        getActivity().finish();
                    }
                }
            } else {
                // The result is set before finish() so that it is delivered to the caller.
                Intent resultIntent = getActivity().getIntent();
                resultIntent.putExtra("communicationFrom", "Comm_Receive");
                resultIntent.putExtra("spinPosition", "0");
                // 101 is the result code for the communication-request route, set through
                // activity, the host that onAttach stored.
                activity.setResult(101, resultIntent);
                getActivity().finish();
            }
            Constants.isSelfProfile = true;
        } else {
            // Reaching this branch means activity is not null, since a null host takes the first
            // branch. Code 200 is returned without a data intent.
            activity.setResult(200);
            getActivity().finish();
            Constants.isSelfProfile = true;
            Constants.viewProfileActivity.finish();
        }
    }


    /**
     * Leaves the screen after a save whose fabAction is not the default, choosing the result from
     * the launching intent. CallFrom "commHistory" returns RESULT_OK with the intent, "from_inter"
     * just finishes, and "fromCommReq" returns 101 with the communication extras. Otherwise code
     * 200 is returned, unless fabAction is set and CallFrom is "Notify", in which case the
     * member's profile opens instead. With no attached activity a later getActivity() call throws
     * and the catch logs it.
     */
    public final void exitSection() {
        try {
            if (getActivity() == null || getActivity().getIntent().getStringExtra("CallFrom") == null || !getActivity().getIntent().getStringExtra("CallFrom").equalsIgnoreCase("commHistory")) {
                if (getActivity() == null || !getActivity().getIntent().getBooleanExtra("from_inter", false)) {
                    if (getActivity() == null || !getActivity().getIntent().getBooleanExtra("fromCommReq", false)) {
                        // An empty fabAction short-circuits before CallFrom is read, so result 200
                        // is set whatever CallFrom says.
                        if (fabAction == null || fabAction.isEmpty() || getActivity().getIntent().getStringExtra("CallFrom") == null || !getActivity().getIntent().getStringExtra("CallFrom").equalsIgnoreCase("Notify")) {
                            activity.setResult(200, new Intent());
                        } else {
                            openViewProfile();
                        }
                    } else {
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("communicationFrom", "Comm_Receive");
                        intent.putExtra("spinPosition", "0");
                        activity.setResult(101, intent);
                    }
                    // Every route in this block ends with isSelfProfile true before finishing; the
                    // from_inter route below does not set it.
                    Constants.isSelfProfile = true;
                    getActivity().finish();
                    return;
                }
                getActivity().finish();
                return;
            }
            // -1 is Activity.RESULT_OK, and the launching intent goes back unchanged.
            Intent resultIntent = getActivity().getIntent();
            getActivity().setResult(-1, resultIntent);
            getActivity().finish();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Called with the section code that saveSection used as request code, plus the parsed
     * response. For the default fabAction, each own section puts a notice into
     * SHOWPOPUP.TOASTCONTENT and calls finishWithPopup; any other fabAction shows the notice as a
     * Toast and calls exitSection. Partner codes go through finishWithPopup whatever fabAction is.
     * An exception, for instance from a response without SHOWPOPUP, is logged and leaves the
     * screen open, and the finally block dismisses the progress dialog on every path.
     */
    public final void processSaveResponse(int i, EditprofileSaveModel editprofileSaveModel) {
        try {
            try {
                if (activity != null) {
                    // Re-read so the routing below uses the launching intent's extra; an absent
                    // extra becomes the text "null", which the checks below treat as the default
                    // action.
                    fabAction = "" + activity.getIntent().getStringExtra("fabAction");
                }
                switch (i) {
                    case 2053:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The about me information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The about me information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2054:
                        // The cached header info takes the new mother tongue only when a key was
                        // picked and the cached field exists; otherwise the cache stays as it was.
                        if (!Constants.regMotherTongueKey.isEmpty() && HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                            HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE = Constants.regMotherTongue;
                        }
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The basic information that you have modified will be validated before getting updated on your profile.";
                            // A TRUSTBADGES value of "1" in the response shows the trust-badge
                            // dialog, whose buttons finish the screen themselves. Any other value,
                            // including a missing MEMBERINFO, finishes directly.
                            if (editprofileSaveModel.MEMBERINFO == null || editprofileSaveModel.MEMBERINFO.TRUSTBADGES == null || !editprofileSaveModel.MEMBERINFO.TRUSTBADGES.equalsIgnoreCase("1")) {
                                finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                            } else {
                                showTrustBadgePopup(editprofileSaveModel);
                            }
                        } else {
                            Toast.makeText(activity, "The basic information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2055:
                        if (HomeScreenActivity.profileInfo != null) {
                            HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.ABOUTPARTNER = "1";
                        }
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The religious information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The religious information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2057:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The location information that you have modified will be validated before getting updated on your profile.";
                            if (editprofileSaveModel.MEMBERINFO == null || editprofileSaveModel.MEMBERINFO.TRUSTBADGES == null || !editprofileSaveModel.MEMBERINFO.TRUSTBADGES.equalsIgnoreCase("1")) {
                                finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                            } else {
                                showTrustBadgePopup(editprofileSaveModel);
                            }
                        } else {
                            Toast.makeText(activity, "The location information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2058:
                        if (HomeScreenActivity.profileInfo != null) {
                            HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.ABOUTFAMILY = "1";
                        }
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The family information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The family information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2059:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            // Code 2059 uses the same family notice text as code 2058.
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The family information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The family information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2060:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The habits information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The habits information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2061:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The lifestyle information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The lifestyle information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2062:
                    case 2063:
                    case 2064:
                    case 2065:
                    case 2066:
                    case 2067:
                        // Only the partner description code also updates the cached completeness
                        // entry. Every partner code stores "PatnerStatus" as "1" and finishes with
                        // reloadFrom 2.
                        if (2062 == i && HomeScreenActivity.profileInfo != null) {
                            HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.ABOUTPARTNER = "1";
                        }
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity, "PatnerStatus", "1");
                        editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = getString(R.string.pp_submit);
                        finishWithPopup(editprofileSaveModel.SHOWPOPUP, 2);
                        break;
                    // Both codes are handled as the professional section
                    case 2056:
                    case 20139:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The professional information that you have modified will be validated before getting updated on your profile.";
                            // The trust-badge test is written the other way round from the basic
                            // and location cases but has the same effect: only TRUSTBADGES "1"
                            // shows the dialog.
                            if (editprofileSaveModel.MEMBERINFO != null && editprofileSaveModel.MEMBERINFO.TRUSTBADGES != null && editprofileSaveModel.MEMBERINFO.TRUSTBADGES.equalsIgnoreCase("1")) {
                                showTrustBadgePopup(editprofileSaveModel);
                            } else {
                                finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                            }
                        } else {
                            Toast.makeText(activity, "The professional information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    default:
                        break;
                }
                if (activity != null) {
                    // Read after the dispatch, so it still runs when the screen has just been
                    // asked to finish; an absent extra becomes "".
                    pageFrom = activity.getIntent().getStringExtra("pageFrom") != null ? activity.getIntent().getStringExtra("pageFrom") : "";
                }
                if (pageFrom != null && pageFrom.equalsIgnoreCase("MBRPEN")) {
                    // Tracking call for launches from "MBRPEN", passing the fabAction used above.
                    CommonServiceCodes.getInstance().commonFATrack(activity, fabAction, pageFrom, "");
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        } finally {
            // Runs whether the dispatch succeeded or threw, so the dialog from saveSection does
            // not stay up after a response is handled here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    public EditText eatingHabitsEdit;
    public EditText drinkingHabitsEdit;
    public EditText smokingHabitsEdit;
    public EditText cityEdit;
    public EditText areaEdit;
    public TextView eatingHabitsText;
    public TextView drinkHabitsView;
    public TextView smokingHabitsText;
    public EditText aboutEdit;
    public EditText dhosamEdit;
    public EditText collegeEditText;
    public LinearLayout netWorthLayout;
    public TextView lookingStatusText;
    public TextView haveChildrenText;
    public TextView ageFromText;
    public TextView ageToText;
    public TextView heightFromText;
    public TextView heightToText;
    public TextView motherTongueText;
    public TextView countryText;
    public TextView residingUsaStateText;
    public TextView indiaStateText;
    public TextView districtText;
    public TextView citizenshipText;
    public TextView educationText;
    public TextView occupationText;
    public TextView complexionValue;
    public TextView partnerPhysicalStatusValue;
    public EditText nameEdit;
    public TextView weightText;
    public TextView religiousValuesText;
    public TextView moreLessPartnerDhosamCat;
    public TextView employedInText;
    public View dividerView;
    public TextView hintText;
    public TextView titleText;
    public EditText birthPlaceEdit;
    public TextView hobbiesText;
    public TextView musicText;
    public TextView sportsText;
    public TextView foodText;
    /**
     * Stored about-me text captured by showStoredValues; the about-me save sends it first, then
     * the edited text.
     */
    public String aboutMyselfText;
    /**
     * Stored about-family text. It is the old value the 2059 save sends, and it is also the
     * baseline the text watcher compares against to set sectionEdited.
     */
    public String aboutFamilyText;
    /**
     * Sent as the old value ahead of the edited partner description in the 2062 save.
     */
    public String partnerDescriptionText;
    public EditText educationDetailEdit;
    public EditText annualIncomeEdit;
    public EditText aboutFamilyEdit;
    public EditText partnerDescriptionEdit;
    public EditText fatherOccupationEdit;
    public EditText motherOccupationEdit;
    public EditText fatherNameEdit;
    public EditText motherNameEdit;
    public EditText fatherNativeEdit;
    public EditText motherNativeEdit;
    public EditText fatherHouseNameEdit;
    public EditText motherHouseNameEdit;
    public LinearLayout familyNamesLayout;
    public EditText familyOriginEdit;
    public EditText netWorthEdit;
    public TextView annualIncomeFromText;
    public TextView annualIncomeToText;
    public EditText otherHobbiesEdit;
    public EditText otherMusicEdit;
    public EditText otherSportsEdit;
    public EditText otherFoodEdit;
    /**
     * Rebuilt by each case of saveSection. The order of its entries is the order handed to
     * getRetroFitParameters, which is why absent optional objects are replaced by "" placeholders
     * instead of being left out.
     */
    public ArrayList<String> paramsList = null;
    /**
     * The request body sent by saveSection. It is replaced only when a section finishes building.
     * If a section throws first, the map from the previous save, or the initial empty map, is what
     * gets sent.
     */
    public ArrayMap<String, String> paramsMap = new ArrayMap<>();
    /**
     * When equal to "9997", the religious save adds the typed subcaste text as SubcasteText.
     */
    public String subcasteKey = null;
    /**
     * When "9997" and the typed caste text is not empty, the religious save sends that text as
     * CasteText.
     */
    public String casteTextKey = null;
    /**
     * Old income sent beside the picked income key when the currency does not take free text;
     * starts as "".
     */
    public String annualIncomeOld = "";
    public LinearLayout formLayout;
    /**
     * Its visibility decides where the religious save puts the denomination. When it is visible,
     * the key and the other-text go under CasteId and CasteText; otherwise they go under
     * Denomination and DenominationText.
     */
    public LinearLayout denominationLayout;
    public LinearLayout extrasLayout;
    /**
     * Collects every Retrofit call that saveSection enqueues.
     */
    public List<Call> callList = new ArrayList<>();
    /**
     * Sent by the doctor education save as Doctor_Education_Status: "1" when true, "2" when false.
     */
    public boolean doctorStatusFlag = false;
    public boolean sectionFlag;
    /**
     * Filled from CommonUtilities.getCurrentDate() in onActivityCreated.
     */
    public String currentDate;

    public interface SectionCallback {
        void onSectionResult(int value);
    }

    /**
     * Builds and posts the request for one section. It shows a non-cancelable progress dialog,
     * fills paramsList with JSON strings for sectionId, and turns them into paramsMap through
     * getRetroFitParameters with that section's service code. It then enqueues doSaveEditProfile
     * on the URL for 2068, with sectionId as request code; onReceiveResult passes that code to
     * processSaveResponse. Most own sections pair a new-values object with an old-values object
     * that holds the stored values. A sectionId outside the switch sends whatever paramsMap
     * already holds.
     */
    public final void saveSection(int sectionId) {
        try{
        // A fresh dialog for each save; it is dismissed when the response or the error arrives.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("saving...");
        progressDialog.show();
        switch (sectionId){
            case 2054: // basic details
                JSONObject personalJsonObject = new JSONObject();
                JSONObject panchangamObjectNew = new JSONObject();
                JSONObject ethinicityJsonObject = new JSONObject();
                try {

                    // A fresh list each time, so entries from an earlier save do not carry over;
                    // the map below is rebuilt from it.
                    paramsList = new ArrayList<>();

                    // Only picked keys are sent: an empty Constants key leaves that JSON key out
                    // of the personal object.
                    if(!Constants.regProfileCreatedByKey.isEmpty()){
                        personalJsonObject.put("Profile_Created_By", Constants.regProfileCreatedByKey);
                    }
                    if(!Constants.regHeightKey.isEmpty()){
                        personalJsonObject.put("Height",Constants.regHeightKey);
                    }
                    if(!Constants.weightKey.isEmpty()){
                        personalJsonObject.put("Weight",Constants.weightKey);
                        // Weight_Unit is the second whitespace-separated word shown in weightText,
                        // so "60 Kg" gives "Kg". A one-word text throws
                        // ArrayIndexOutOfBoundsException; the catch below logs it and the map is
                        // not rebuilt for this save.
                        personalJsonObject.put("Weight_Unit",weightText.getText().toString().trim().split("\\s+")[1]);
                    }
                    if(!Constants.bodyTypeKey.isEmpty()){
                        personalJsonObject.put("Body_Type",Constants.bodyTypeKey);
                    }
                    if(!Constants.complexionKey.isEmpty()){
                        personalJsonObject.put("Complexion",Constants.complexionKey);
                    }
                    if(!Constants.regPhysicalStatusKey.isEmpty()){
                        personalJsonObject.put("Physical_Status",Constants.regPhysicalStatusKey);
                    }
                    if(!Constants.regNoofChildrensKey.isEmpty()){
                        personalJsonObject.put("No_Of_Children",Constants.regNoofChildrens);
                    }
                    if(!Constants.regChildrenLivingStatusKey.isEmpty()){

                        personalJsonObject.put("Children_Living_Status",Constants.regChildrenLivingStatusKey);
                    }

                    // The date of birth is sent only after the age field was tapped in onClick;
                    // Constants.day 5, month 3 and year 1995 send "05", "03" and "1995".
                    if(EditProfileActivity.isDobEdited){
                        personalJsonObject.put("DOBDay",String.valueOf(formatTwoDigits(Constants.day)));
                        personalJsonObject.put("DOBMonth",String.valueOf(formatTwoDigits(Constants.month)));
                        personalJsonObject.put("DOBYear",String.valueOf(Constants.year));
                    }
                    if (EditProfileActivity.isMaritalStatusEdited) {
                        personalJsonObject.put("Marital_Status", Constants.regMaritalStatusKey);
                    }
                    if (EditProfileActivity.isMotherTongueEdited) {
                        personalJsonObject.put("Mother_TongueId", Constants.regMotherTongueKey);
                    }

                    // Any of the three restricted edits adds the paid status and all seven
                    // CRITICAL_PI edit statuses from the stored model. A model without
                    // ADDITIONALINFO or CRITICAL_PI throws here, and the catch logs it.
                    if (EditProfileActivity.isDobEdited||EditProfileActivity.isMaritalStatusEdited||EditProfileActivity.isMotherTongueEdited) {
                        personalJsonObject.put("Paid_Status",Constants.epModel.PAID_STATUS.toString());
                        personalJsonObject.put("ageedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.AGE);
                        personalJsonObject.put("maritaledit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MARITALSTATUS);
                        personalJsonObject.put("mothertngedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MOTHERTONGUE);
                        personalJsonObject.put("religionedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.RELIGION);
                        personalJsonObject.put("casteedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE);
                        personalJsonObject.put("subcasteedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.SUBCASTE);
                        personalJsonObject.put("denominationedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION);
                    }


                    // The typed name goes with every basic save, changed or not, and Publish is
                    // fixed at "1".
                    personalJsonObject.put("Name",nameEdit.getText().toString());
                    personalJsonObject.put("Publish","1");

                    panchangamObjectNew.put("Name",Constants.EDITPROFILE_SELF_BASIC_NAME);
                    ethinicityJsonObject.put("Languages_Selected",Constants.serverselectedLanguages);
                    // Three strings in fixed order: the personal details, the panchangam name
                    // object, then the selected languages.
                    paramsList.add(personalJsonObject.toString());
                    paramsList.add(panchangamObjectNew.toString());
                    paramsList.add(ethinicityJsonObject.toString());

                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,2081);
                } catch (Exception exception) {
                    ExceptionTrack.getInstance().TrackLog(exception);
                }
                break;

            case 2055: // religious details
                JSONObject religiousJsonObjectNew = new JSONObject();
                JSONObject religiousJsonObjectOld = new JSONObject();
                JSONObject panchangamObjectNewextra = new JSONObject();
                try{
                    paramsList = new ArrayList<>();
                    // The "other" texts the member typed are what the CasteText, DenominationText
                    // and SubcasteText lines below send.
                    EditProfileActivity.casteOtherText = casteOtherEditText.getText().toString();
                    EditProfileActivity.denominationOtherText = denominationOtherEditText.getText().toString();
                    EditProfileActivity.subcasteOtherText = subCasteDescriptionEdit.getText().toString();
                    // Ethnicity, dress code and Quran reading are tested on their shown value but
                    // send their key; dress code and Quran reading go into the separate third
                    // object.
                    if(!Constants.ethinicityVal.isEmpty()){
                        religiousJsonObjectNew.put("Ethnicity",Constants.ethinicityKey);
                    }
                    if(!Constants.dresscodeVal.isEmpty()){
                        panchangamObjectNewextra.put("Dress_Up",Constants.dresscodeyKey);
                    }
                    if(!Constants.readquranVal.isEmpty()){
                        panchangamObjectNewextra.put("Read_Quran",Constants.readquranKey);
                    }

                    if(!Constants.starVal.isEmpty()){
                        religiousJsonObjectNew.put("Star",Constants.starKey);
                    }

                    if(!Constants.raasiVal.isEmpty()){
                        religiousJsonObjectNew.put("Raasi",Constants.raasiKey);
                    }
                    if(!Constants.gothramVal.isEmpty()){
                        religiousJsonObjectNew.put("GothramId",Constants.gothramKey);
                    }

                    if(!Constants.suthajatakamKey.isEmpty()){
                        religiousJsonObjectNew.put("Suthajatakam",Constants.suthajatakamKey);
                    }
                    // Dosham rule: a suthajatakam key of "1" sends an empty Chevvai_Dosham.
                    // Otherwise a picked dosham key of "1" sends the specified dosham value, and
                    // any other key is sent as it is. Example: suthajatakam "2" with dosham "1"
                    // sends Constants.specifiedDoshamServerKeyVal.
                    if(!Constants.suthajatakamKey.equalsIgnoreCase("1")){
                        if(!Constants.doshamSuthajatakamKey.isEmpty()) {
                            if (!Constants.doshamSuthajatakamKey.trim().equalsIgnoreCase("1")) {
                                religiousJsonObjectNew.put("Chevvai_Dosham",Constants.doshamSuthajatakamKey);
                            }else {
                                religiousJsonObjectNew.put("Chevvai_Dosham", Constants.specifiedDoshamServerKeyVal);
                            }
                        }
                    }else{
                        religiousJsonObjectNew.put("Chevvai_Dosham", "");
                    }

                    // The typed gothram text goes with the stored text, Constants.gothraVal, as
                    // its old value.
                    if(!TextUtils.isEmpty(dhosamEdit.getText().toString())){
                        religiousJsonObjectNew.put("GothramText",dhosamEdit.getText().toString());
                        religiousJsonObjectOld.put("GothramText", Constants.gothraVal);
                    }

                    if(!TextUtils.isEmpty(religiousValuesText.getText().toString())){
                        religiousJsonObjectNew.put("Religious_Values",Constants.religiousValuesKey);
                        religiousJsonObjectOld.put("Religious_Values", Constants.religiousValuesOldKey);
                    }

                    // Each restricted edit sends the new key, and the old object carries the
                    // stored key from epModel, so both sides of the change are sent.
                    if (EditProfileActivity.isReligionEdit) {
                        religiousJsonObjectNew.put("Religion", Constants.regReligionKey);
                        religiousJsonObjectOld.put("Religion", Constants.epModel.MEMBERINFO.RELIGION.KEY);
                    }
                    if (EditProfileActivity.isCasteEdit) {
                        religiousJsonObjectNew.put("CasteId", Constants.regCasteKey);
                        if(Constants.epModel.MEMBERINFO.CASTE!=null) {
                            religiousJsonObjectOld.put("CasteId", Constants.epModel.MEMBERINFO.CASTE.KEY);
                        }
                        // When the stored model has both CASTE and CASTE_DIVISION, the second put
                        // replaces the first, so the old CasteId is the division key.
                        if(Constants.epModel.MEMBERINFO.CASTE_DIVISION!=null) {
                            religiousJsonObjectOld.put("CasteId", Constants.epModel.MEMBERINFO.CASTE_DIVISION.KEY);
                        }
                    }
                    // A division edit sends the picked key as CasteId, replacing any CasteId put
                    // by the caste edit above.
                    if (EditProfileActivity.divisionEdited) {
                        religiousJsonObjectNew.put("CasteId", Constants.regCasteKey);
                        religiousJsonObjectOld.put("CasteId", Constants.epModel.MEMBERINFO.DIVISION.KEY);
                    }
                    if (EditProfileActivity.isSubCasteEdit) {
                        religiousJsonObjectNew.put("SubcasteId", Constants.regSubCasteKey);
                        religiousJsonObjectOld.put("SubcasteId", Constants.epModel.MEMBERINFO.SUBCASTE.KEY);
                    }

                    if (subcasteKey != null && subcasteKey.equals("9997") && !EditProfileActivity.subcasteOtherText.isEmpty()){
                        religiousJsonObjectNew.put("SubcasteText", EditProfileActivity.subcasteOtherText.trim());
                    }

                    if (EditProfileActivity.isDenominationEdit) {
                        if(denominationLayout!=null && denominationLayout.getVisibility()==View.VISIBLE){
                            // With the denomination layout visible, the picked denomination goes
                            // as CasteId and replaces any caste key put above.
                            religiousJsonObjectNew.put("CasteId", Constants.regDenominationKey);
                        }else {
                            religiousJsonObjectNew.put("Denomination", Constants.regDenominationKey);
                        }
                        // The old denomination comes from SECT when SECT has a display type,
                        // otherwise from DENOMINATION when it is present; with neither, no old
                        // value is sent.
                        if(Constants.epModel.MEMBERINFO.SECT!=null && Constants.epModel.MEMBERINFO.SECT.DISPTYPE!=null ) {
                            religiousJsonObjectOld.put("Denomination", Constants.epModel.MEMBERINFO.SECT.KEY);
                        }else if (Constants.epModel.MEMBERINFO != null && Constants.epModel.MEMBERINFO.DENOMINATION != null && Constants.epModel.MEMBERINFO.DENOMINATION.KEY != null) {
                            religiousJsonObjectOld.put("Denomination", Constants.epModel.MEMBERINFO.DENOMINATION.KEY);

                        }
                    }
                    if (Constants.regCasteKey.equalsIgnoreCase("9997") && !Constants.regOptionalCast.trim().isEmpty()){
                        religiousJsonObjectNew.put("CasteText", Constants.regOptionalCast.trim());
                    }
                    // CasteText can be put up to three times in this case (the put just above and
                    // the two below). Each later put replaces the earlier one, so the denomination "other"
                    // text takes precedence when the denomination layout is visible.
                    if ((casteTextKey != null && casteTextKey.equals("9997") || (Constants.regDenominationKey != null
                            && Constants.regDenominationKey.equals("9997"))) &&!EditProfileActivity.casteOtherText.isEmpty()){
                        religiousJsonObjectNew.put("CasteText",EditProfileActivity.casteOtherText);
                    }
                    if (Constants.regDenominationKey != null && Constants.regDenominationKey.equals("9997") &&!EditProfileActivity.denominationOtherText.isEmpty()){
                        if(denominationLayout!=null && denominationLayout.getVisibility()==View.VISIBLE){
                            religiousJsonObjectNew.put("CasteText",EditProfileActivity.denominationOtherText);
                        }else{
                            religiousJsonObjectNew.put("DenominationText",EditProfileActivity.denominationOtherText);
                        }
                    }

                    // Adds the same paid status and CRITICAL_PI set as the basic save whenever a
                    // religion, caste, subcaste or denomination edit is pending.
                    if (EditProfileActivity.isReligionEdit || EditProfileActivity.isCasteEdit ||
                            EditProfileActivity.isSubCasteEdit || EditProfileActivity.isDenominationEdit) {
                        religiousJsonObjectNew.put("Paid_Status",Constants.epModel.PAID_STATUS.toString());

                        religiousJsonObjectNew.put("ageedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.AGE);
                        religiousJsonObjectNew.put("maritaledit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MARITALSTATUS);
                        religiousJsonObjectNew.put("mothertngedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MOTHERTONGUE);
                        religiousJsonObjectNew.put("religionedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.RELIGION);
                        religiousJsonObjectNew.put("casteedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE);
                        religiousJsonObjectNew.put("subcasteedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.SUBCASTE);
                        religiousJsonObjectNew.put("denominationedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION);
                    }

                    religiousJsonObjectNew.put("Publish","1");
                    // Order: new values, old values, then the dress-code and Quran object, or ""
                    // when that object is empty.
                    paramsList.add(religiousJsonObjectNew.toString());
                    paramsList.add(religiousJsonObjectOld.toString());
                    if(panchangamObjectNewextra.length()!=0) {
                        paramsList.add(panchangamObjectNewextra.toString());
                    }else{
                        paramsList.add("");
                    }
                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20015);
                }catch (Exception exception){
                    ExceptionTrack.getInstance().TrackLog(exception);
                }
                break;

                case 2056: // education and occupation
                    JSONObject eduJsonObjectOld = new JSONObject();
                    JSONObject eduJsonObjectNew = new JSONObject();
                    JSONObject instutitionEduJsonObjectNew = new JSONObject();
                    try {
                        paramsList = new ArrayList<>();

                        // Education, employed-in and occupation keys go only when their shown
                        // value is non-empty; the income type goes into both objects every time.
                        if (!Constants.regEducation.isEmpty()) {
                            eduJsonObjectNew.put("Education_Subcategory", Constants.regEducationKey);
                        }

                        if(!Constants.regEmployed.isEmpty()){
                            eduJsonObjectNew.put("Employed_In", Constants.regEmployedKey);
                        }

                        if(!Constants.regOccupation.isEmpty()){
                            eduJsonObjectNew.put("Occupation",Constants.regOccupationKey);
                        }

                        eduJsonObjectNew.put("Income_Type",Constants.regIncome);
                        eduJsonObjectOld.put("Income_Type",Constants.incomeTypeKeyOld);

                        if (!Constants.currencyTypeVal.isEmpty()) {
                            // A blank current currency key falls back to the stored key and is
                            // written back to Constants, so later checks such as
                            // isNonDefaultCurrency see the stored key too.
                            if(Constants.currencyTypeKey.isEmpty())
                                Constants.currencyTypeKey = Constants.currencyTypeKeyOld;
                            eduJsonObjectNew.put("Income_Currency",Constants.currencyTypeKey);
                            eduJsonObjectOld.put("Income_Currency",Constants.currencyTypeKeyOld);
                        }
                        if (!TextUtils.isEmpty("edit_edt_annual_income_value")) {
                            // A free-text currency sends the typed income with
                            // Constants.editAnnualincomedetail as the old value; otherwise the
                            // picked key goes with annualIncomeOld. onPause copies a digits-only
                            // typed income into editAnnualincomedetail, so after a pause the old
                            // value equals the typed one.
                            if (isNonDefaultCurrency()) {
                                eduJsonObjectNew.put("Annual_Income", annualIncomeEdit.getText().toString());
                                eduJsonObjectOld.put("Annual_Income", Constants.editAnnualincomedetail);
                            }else{
                                eduJsonObjectNew.put("Annual_Income", Constants.regAnnualIncomeKey);
                                eduJsonObjectOld.put("Annual_Income", annualIncomeOld);
                            }

                        }

                        // Education detail is sent only when it differs from the stored text
                        // ignoring case; "B.Tech" against a stored "b.tech" is not sent.
                        if (!TextUtils.isEmpty("edit_edt_education_detail_value") && !educationDetailEdit.getText().toString().equalsIgnoreCase(Constants.editEducationdetail)) {
                            eduJsonObjectNew.put("Education_Detail", educationDetailEdit.getText().toString());
                            eduJsonObjectOld.put("Education_Detail", Constants.editEducationdetail);
                        }

                        if (!TextUtils.isEmpty("edit_edt_occupation_detail_value") && !editText.getText().toString().equalsIgnoreCase(Constants.editOccupationdetail)) {
                            eduJsonObjectNew.put("Occupation_Detail", editText.getText().toString());
                            eduJsonObjectOld.put("Occupation_Detail", Constants.editOccupationdetail);
                        }

                        // Apps of type "2162" skip the typed institution here. For community
                        // "2103", the picked institution name is sent with the stored institution
                        // id as the old value; other communities send the typed college text with
                        // the stored text.
                        if (!Constants.APP_TYPE.equals("2162")) {
                            if (!TextUtils.isEmpty("edit_edt_college_value") && !collegeEditText.getText().toString().equalsIgnoreCase(Constants.editInstitutiondetail)) {

                                if (Constants.COMMUNITYID.equalsIgnoreCase("2103")) {
                                    instutitionEduJsonObjectNew.put("InstitutionName", Constants.INSTITUTION_VAL);
                                    eduJsonObjectOld.put("InstitutionId", Constants.INSTITUTION_KEY);
                                } else {
                                    instutitionEduJsonObjectNew.put("InstitutionName", collegeEditText.getText().toString());
                                    eduJsonObjectOld.put("InstitutionName", Constants.editInstitutiondetail);
                                }
                            }
                        }

                        // When free-text institutions are off, apps of type "2162" outside
                        // community "2100" send the picked institution name and id in the third
                        // object.
                        if(!CommonUtilities.getInstance().checkClgInsFreeText()) {
                            if (Constants.APP_TYPE.equals("2162") && !Constants.regCommunityKey.equalsIgnoreCase("2100")) {
                                instutitionEduJsonObjectNew.put("InstitutionName", Constants.INSTITUTION_VAL);
                                instutitionEduJsonObjectNew.put("InstitutionId", Constants.INSTITUTION_KEY);
                            }
                        }


                        // Community "2103" also sends the picked organization name, with the
                        // stored organization id as the old value.
                        if (Constants.COMMUNITYID.equals("2103") && !Constants.ORGANIZATION_VAL.isEmpty()) {

                            instutitionEduJsonObjectNew.put("OrganizationName", Constants.ORGANIZATION_VAL);
                            eduJsonObjectOld.put("OrganizationId", Constants.ORGANIZATION_KEY);
                        }

                        paramsList.add(eduJsonObjectNew.toString());
                        paramsList.add(eduJsonObjectOld.toString());
                        // Order: new values, old values, then the institution object, or "" when
                        // it is empty.
                        if(instutitionEduJsonObjectNew.length()>0){
                            paramsList.add(instutitionEduJsonObjectNew.toString());
                        }else{
                            paramsList.add("");
                        }
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20004);
                    } catch (Exception exception) {
                    }
                    break;

                case 20139: // doctor education
                    try{
                        JSONObject eduJsonObjectDocNew = new JSONObject();
                        JSONObject eduJsonObjectDocOld = new JSONObject();
                        paramsList = new ArrayList<>();
                        // Education_Category and the status are put first. Each branch of the
                        // level check then fills Education_Subcategory, Health_Profile_Available,
                        // Specialisation and Super_Specialisation, using "" for those the level
                        // does not use.
                        eduJsonObjectDocNew.put("Education_Category", Constants.DOCTOR_EDU_KEY);
                        eduJsonObjectDocOld.put("Doctor_Education_Status", doctorStatusFlag ? "1" : "2");
                        // "UG" sends the graduation key as the subcategory. "PG" sends it as
                        // Health_Profile_Available together with the specialisation key. Any other
                        // level sends the specialisation key as Super_Specialisation.
                        if(Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("UG")){
                            eduJsonObjectDocNew.put("Education_Subcategory", Constants.doctorGraduKey);
                            eduJsonObjectDocNew.put("Health_Profile_Available", "");
                            eduJsonObjectDocOld.put("Specialisation", "");
                            eduJsonObjectDocOld.put("Super_Specialisation", "");
                        }else if (Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("PG")){
                            eduJsonObjectDocNew.put("Health_Profile_Available", Constants.doctorGraduKey);
                            eduJsonObjectDocOld.put("Specialisation", Constants.doctorSpecKey);
                            eduJsonObjectDocNew.put("Education_Subcategory", "");
                            eduJsonObjectDocOld.put("Super_Specialisation", "");
                        }else{
                            eduJsonObjectDocNew.put("Health_Profile_Available", "");
                            eduJsonObjectDocOld.put("Specialisation", "");
                            eduJsonObjectDocOld.put("Super_Specialisation", Constants.doctorSpecKey);
                            eduJsonObjectDocNew.put("Education_Subcategory", "");
                        }

                        if (!Constants.regEmployed.isEmpty()) {
                            eduJsonObjectDocNew.put("Employed_In", Constants.regEmployedKey);
                        }
                        // Employed-in keys "101" and "102" blank the income, currency and income
                        // type. Other keys send them as the general professional save does, but
                        // without old values.
                        if (Constants.regEmployedKey.equalsIgnoreCase("101") || Constants.regEmployedKey.equalsIgnoreCase("102")) {
                            eduJsonObjectDocNew.put("Annual_Income", "");
                            eduJsonObjectDocNew.put("Income_Currency", "");
                            eduJsonObjectDocNew.put("Income_Type","");
                        } else {
                            if (!TextUtils.isEmpty("edit_edt_annual_income_value")) {
                                if (isNonDefaultCurrency())
                                    eduJsonObjectDocNew.put("Annual_Income", annualIncomeEdit.getText().toString());
                                else
                                    eduJsonObjectDocNew.put("Annual_Income", Constants.regAnnualIncomeKey);
                            }

                            if (!Constants.currencyTypeVal.isEmpty()) {
                                if(Constants.currencyTypeKey.isEmpty())
                                    Constants.currencyTypeKey = Constants.currencyTypeKeyOld;
                                eduJsonObjectDocNew.put("Income_Currency",Constants.currencyTypeKey);

                            }
                            eduJsonObjectDocNew.put("Income_Type",Constants.regIncome);
                        }

                        // The order differs from the general professional save: new values, an
                        // empty second entry, then the status and specialisation object, all under
                        // the same service code 20004.
                        paramsList.add(eduJsonObjectDocNew.toString());
                        paramsList.add("");
                        paramsList.add(eduJsonObjectDocOld.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList, 20004);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2057: // location
                    JSONObject locationJsonObjectNew = new JSONObject();
                    paramsList = new ArrayList<>();
                    try {
                        // With no kept place of birth, the typed one is trimmed, stored in
                        // Constants.editPlaceofbirth and sent; otherwise the kept value is sent.
                        if (Constants.editPlaceofbirth.isEmpty()) {
                            if (Constants.regCountryKey.compareTo("98")!=0 || Constants.regCountryKey.compareTo("162")!=0 || Constants.regCountryKey.compareTo("18")!=0) {
                                Constants.editPlaceofbirth = birthPlaceEdit.getText().toString().trim();
                                locationJsonObjectNew.put("Place_Of_Birth", Constants.editPlaceofbirth);
                            }
                        } else {
                            if (!Constants.regCountryKey.equalsIgnoreCase("98") || !Constants.regCountryKey.equalsIgnoreCase("162") || !Constants.regCountryKey.equalsIgnoreCase("18")) {
                                locationJsonObjectNew.put("Place_Of_Birth", Constants.editPlaceofbirth);
                            }
                        }
                        if (!Constants.regCountry.isEmpty()) {
                            locationJsonObjectNew.put("Country", Constants.regCountryKey);
                        }
                        // Both branches choose the same way. Countries "222", "98", "162", "18"
                        // and "195" send the picked state key; others send the typed area, which
                        // is also stored in Constants.regState.
                        if(Constants.regState.isEmpty()){
                            if(Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") ||
                                    Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")){
                                locationJsonObjectNew.put("Residing_State", Constants.regStateKey);
                            }else{
                                Constants.regState = areaEdit.getText().toString().trim();
                                locationJsonObjectNew.put("Residing_Area", Constants.regState);
                            }
                        }else{
                            if(Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") ||
                                    Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")){
                                locationJsonObjectNew.put("Residing_State", Constants.regStateKey);
                            }else{
                                Constants.regState = areaEdit.getText().toString().trim();
                                locationJsonObjectNew.put("Residing_Area", Constants.regState);
                            }
                        }

                        // The city uses a shorter list than the state: only "98", "162" and "18"
                        // send the picked city id. "222" and "195" therefore send a picked state
                        // with a typed city, which is stored in Constants.regCity.
                        if (Constants.regCity.isEmpty()) {
                            if (Constants.regCountryKey.equalsIgnoreCase("98") ||
                                    Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) {
                                locationJsonObjectNew.put("ResidingCityId", Constants.regCityKey);
                            } else {
                                Constants.regCity = cityEdit.getText().toString().trim();
                                locationJsonObjectNew.put("Residing_City", Constants.regCity);
                            }
                        } else {
                            if (Constants.regCountryKey.equalsIgnoreCase("98") ||
                                    Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) {
                                locationJsonObjectNew.put("ResidingCityId", Constants.regCityKey);
                            } else {
                                Constants.regCity = cityEdit.getText().toString().trim();
                                locationJsonObjectNew.put("Residing_City", Constants.regCity);
                            }
                        }
                        if(!Constants.regResidentStatus.isEmpty()){
                            locationJsonObjectNew.put("Resident_Status", Constants.regResidentStatusKey);
                        }

                        if(!Constants.regCitizenship.isEmpty()){
                            locationJsonObjectNew.put("Citizenship", Constants.regCitizenshipKey);
                        }

                        // A single location object under service code 20003, with no old values.
                        paramsList.add(locationJsonObjectNew.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20003);
                    } catch (Exception exception) {
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }

                    break;

                case 2058: // family details
                    // Must run before the old values below are read.
                    restoreStoredFamilyValues(Constants.epModel);
                    JSONObject familyJsonObjectNew = new JSONObject();
                    JSONObject familyJsonObjectOld = new JSONObject();
                    JSONObject netWorth = new JSONObject();
                    JSONObject netWorthOld = new JSONObject();
                    try {
                        paramsList = new ArrayList<>();

                        if(!Constants.regFamilyValues.isEmpty()){
                            familyJsonObjectNew.put("Family_Value",Constants.regFamilyValuesKey);
                        }
                        // Net worth is sent only when its layout is visible and the stored model
                        // has a NET_WORTH entry, with new and old in two separate objects.
                        if(netWorthLayout.getVisibility() == View.VISIBLE) {
                            if (Constants.epModel.MEMBERFAMILYINFO.NET_WORTH != null) {
                                netWorth.put("Net_Worth", netWorthEdit.getText().toString().trim());
                                netWorthOld.put("Net_Worth",Constants.epModel.MEMBERFAMILYINFO.NET_WORTH.VALUE);
                            }
                        }
                        if(!Constants.regFamilyType.isEmpty()){
                            familyJsonObjectNew.put("Family_Type",Constants.regFamilyTypeKey);
                        }

                        if(!Constants.regFamilyStatus.isEmpty()){
                            familyJsonObjectNew.put("Family_Status",Constants.regFamilyStatusKey);
                        }
                        // Occupations and family origin are sent whenever they are non-empty, even
                        // if unchanged. The names below must also differ from the stored text.
                        if (!TextUtils.isEmpty(fatherOccupationEdit.getText().toString())) {
                            familyJsonObjectNew.put("Father_Occupation",fatherOccupationEdit.getText().toString());
                            familyJsonObjectOld.put("Father_Occupation",Constants.editfatheroccupation);
                        }
                        if (!TextUtils.isEmpty(motherOccupationEdit.getText().toString())) {
                            familyJsonObjectNew.put("Mother_Occupation",motherOccupationEdit.getText().toString());
                            familyJsonObjectOld.put("Mother_Occupation",Constants.editmotheroccupation);
                        }
                        if (!TextUtils.isEmpty(familyOriginEdit.getText().toString())) {
                            familyJsonObjectNew.put("Family_Origin", familyOriginEdit.getText().toString());
                            familyJsonObjectOld.put("Family_Origin",Constants.editfamilyorigin);
                        }
                        if(!Constants.noOfBrothersVal.isEmpty()){
                            familyJsonObjectNew.put("Brothers",Constants.noOfBrothersKey);
                        }
                        if(!Constants.brothersMarriedVal.isEmpty()){
                            familyJsonObjectNew.put("Brothers_Married", Constants.brothersMarriedKey);
                        }
                        if(!Constants.noOfSistersVal.isEmpty()){
                            familyJsonObjectNew.put("Sisters", Constants.noOfSistersKey);
                        }
                        if(!Constants.sistersMarriedVal.isEmpty()){
                            familyJsonObjectNew.put("Sisters_Married",Constants.sistersMarriedKey);
                        }
                        // Names, native places and house names are sent only for community "3000"
                        // with a known member id. Each is sent only when it is non-empty and
                        // differs from the stored value ignoring case.
                        if (!Constants.MATRIID.isEmpty() && SharedPreferenceData.getInstance().
                                getDataInSharedPreferences(activity,"Community_Id").equalsIgnoreCase("3000")) {


                            if (!TextUtils.isEmpty(fatherNameEdit.getText().toString())&& !fatherNameEdit.getText().toString().equalsIgnoreCase(Constants.editfathername)) {
                                familyJsonObjectNew.put("Father_Name",fatherNameEdit.getText().toString());
                                familyJsonObjectOld.put("Father_Name",Constants.editfathername);

                            }

                            if (!TextUtils.isEmpty(motherNameEdit.getText().toString())&& !motherNameEdit.getText().toString().equalsIgnoreCase(Constants.editmothername)) {
                                familyJsonObjectNew.put("Mother_Name",motherNameEdit.getText().toString());
                                familyJsonObjectOld.put("Mother_Name",Constants.editmothername);

                            }

                            if (!TextUtils.isEmpty(fatherNativeEdit.getText().toString())&& !fatherNativeEdit.getText().toString().equalsIgnoreCase(Constants.editfathernative)) {
                                familyJsonObjectNew.put("Father_Native_Place",fatherNativeEdit.getText().toString());
                                familyJsonObjectOld.put("Father_Native_Place",Constants.editfathernative);

                            }

                            if (!TextUtils.isEmpty(motherNativeEdit.getText().toString()) && !motherNativeEdit.getText().toString().equalsIgnoreCase(Constants.editmothernative)) {
                                familyJsonObjectNew.put("Mother_Native_Place",motherNativeEdit.getText().toString());
                                familyJsonObjectOld.put("Mother_Native_Place",Constants.editmothernative);

                            }
                            if (!TextUtils.isEmpty(fatherHouseNameEdit.getText().toString()) && !fatherHouseNameEdit.getText().toString().equalsIgnoreCase(Constants.editfatherhousename)) {
                                familyJsonObjectNew.put("Father_House_Name",fatherHouseNameEdit.getText().toString());
                                familyJsonObjectOld.put("Father_House_Name",Constants.editfatherhousename);

                            }

                            if (!TextUtils.isEmpty(motherHouseNameEdit.getText().toString()) && !motherHouseNameEdit.getText().toString().equalsIgnoreCase(Constants.editmothermothername)) {
                                familyJsonObjectNew.put("Mother_House_Name",motherHouseNameEdit.getText().toString());
                                familyJsonObjectOld.put("Mother_House_Name",Constants.editmothermothername);
                            }

                        }

                        // Order: new values, old values, net worth or "", old net worth or "".
                        paramsList.add(familyJsonObjectNew.toString());
                        paramsList.add(familyJsonObjectOld.toString());
                        if (netWorth.length() != 0)
                            paramsList.add(netWorth.toString());
                        else
                            paramsList.add("");
                        if (netWorthOld.length() != 0)
                            paramsList.add(netWorthOld.toString());
                        else
                            paramsList.add("");
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20005);
                    } catch (Exception exception) {
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }
                    break;

                case 2053: // about myself
                    paramsList = new ArrayList<>();
                    // Old text first, edited text second; the about-family and partner-description
                    // saves below follow the same two-entry pattern.
                    paramsList.add(aboutMyselfText);
                    paramsList.add(aboutEdit.getText().toString());
                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,2069);
                    break;

                case 2059: // about family
                    paramsList = new ArrayList<>();
                    paramsList.add(aboutFamilyText);
                    paramsList.add(aboutFamilyEdit.getText().toString());
                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20006);
                    break;

                case 2062: // partner description
                    paramsList = new ArrayList<>();
                    paramsList.add(partnerDescriptionText);
                    paramsList.add(partnerDescriptionEdit.getText().toString());
                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20007);
                    break;

                case 2063: // partner basic preferences
                    JSONObject basicpartnerJsonObjectNew = new JSONObject();
                    try{
                        // Each preference is sent only when its field shows text, and multi-value
                        // selections go through getAnyKey.
                        if(!TextUtils.isEmpty(lookingStatusText.getText().toString())){
                            basicpartnerJsonObjectNew.put("Looking_Status",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerLookingStatus));
                        }
                        if(!TextUtils.isEmpty(ageFromText.getText().toString())){
                            basicpartnerJsonObjectNew.put("Age_From",Constants.partnerAgeFromKey);
                        }
                        if(!TextUtils.isEmpty(ageToText.getText().toString())){
                            basicpartnerJsonObjectNew.put("Age_To",Constants.partnerAgeToKey);
                        }
                        if(!TextUtils.isEmpty(heightFromText.getText().toString())){
                            basicpartnerJsonObjectNew.put("Height_From",Constants.partnerHeightFromKey);
                        }
                        if(!TextUtils.isEmpty(heightToText.getText().toString())){
                            basicpartnerJsonObjectNew.put("Height_To",Constants.partnerHeightToKey);
                        }
                        if(!TextUtils.isEmpty(haveChildrenText.getText().toString())){
                            basicpartnerJsonObjectNew.put("Have_Children",Constants.partnerHavingChildrenKey);
                        }
                        if(!TextUtils.isEmpty(partnerPhysicalStatusValue.getText().toString())){
                            basicpartnerJsonObjectNew.put("Physical_Status",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerPhysicalStatus));
                        }
                        // The mother tongue preference is sent only outside community "3000", the
                        // reverse of the family-name condition in the family save.
                        if(!Constants.MATRIID.isEmpty() && !SharedPreferenceData.getInstance().
                                getDataInSharedPreferences(activity,"Community_Id").equalsIgnoreCase("3000")) {
                            if (!TextUtils.isEmpty(motherTongueText.getText().toString())) {
                                basicpartnerJsonObjectNew.put("Mother_Tongue", CommonUtilities.getInstance().getAnyKey(Constants.partnerMotherTongueKey));
                            }
                        }
                        paramsList = new ArrayList<>();
                        paramsList.add(basicpartnerJsonObjectNew.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20011);
                    }catch (Exception exception){
                    }
                    break;

                case 2065: // partner education and occupation
                    JSONObject edupartnerJsonObject = new JSONObject();
                    try{
                        // Education sends Constants.serverEducation as it is, while occupation
                        // goes through getAnyKey.
                        if(!TextUtils.isEmpty(educationText.getText().toString())){
                            edupartnerJsonObject.put("Education",Constants.serverEducation);
                        }
                        if(!TextUtils.isEmpty(occupationText.getText().toString())){
                            edupartnerJsonObject.put("Occupation",CommonUtilities.getInstance().getAnyKey(Constants.partnerOccupationKey));
                        }
                        if(!TextUtils.isEmpty(annualIncomeFromText.getText().toString())){
                            edupartnerJsonObject.put("StIncome",Constants.partnerAnnualIncomeFromKey);
                        }
                        if(!TextUtils.isEmpty(annualIncomeToText.getText().toString())){
                            edupartnerJsonObject.put("EndIncome",Constants.partnerAnnualIncomeToKey);
                        }
                        if(!TextUtils.isEmpty(employedInText.getText().toString())){
                            edupartnerJsonObject.put("Employed_In",Constants.partnerEmployedinKey);
                        }
                    }catch (Exception exception){
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }
                    // Built outside the try, so a failed put still sends whatever was put before
                    // it.
                    paramsList = new ArrayList<>();
                    paramsList.add(edupartnerJsonObject.toString());
                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20014);
                    break;

                case 2064: // partner religious preferences
                    JSONObject partnerRelgionJsonObject = new JSONObject();
                    try{
                        paramsList = new ArrayList<>();
                        // Each partner religion value is tested on its shown value and sends
                        // getAnyKey of its server value.
                        if(!Constants.partnerReligionVal.isEmpty()){
                            partnerRelgionJsonObject.put("Religion",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerReligionVal));
                        }
                        if(!Constants.partnerDenominationVal.isEmpty()){
                            partnerRelgionJsonObject.put("Denomination",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerDenominationVal));
                        }
                        if(!Constants.partnerCasteVal.isEmpty()){
                            partnerRelgionJsonObject.put("CasteId",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerCasteVal));
                        }
                        if(!Constants.partnerSubcasteVal.isEmpty()){
                            partnerRelgionJsonObject.put("SubcasteId",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerSubcasteVal));
                        }
                        // Sect and division reuse the "Denomination" and "CasteId" keys, so when
                        // both are set they replace the values put just above.
                        if(!Constants.partnerSectVal.isEmpty()){
                            partnerRelgionJsonObject.put("Denomination",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerSectVal));
                        }
                        if(!Constants.partnerDivisionVal.isEmpty()){
                            partnerRelgionJsonObject.put("CasteId",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerDivisionVal));
                        }
                        if(!Constants.partnerStarVal.isEmpty()){
                            partnerRelgionJsonObject.put("Star",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerStarVal));
                        }
                        if(!Constants.partnerGothramVal.isEmpty()){
                            partnerRelgionJsonObject.put("GothramId",CommonUtilities.getInstance().getAnyKey(Constants.partnerServerGothramVal));
                        }
                        if(!Constants.partnerSuthajatakamKey.isEmpty()){
                            partnerRelgionJsonObject.put("Suthajatakam",Constants.partnerSuthajatakamKey);
                        }

                        // Same dosham rule as the religious save, read from the partner constants:
                        // suthajatakam "1" empties Chevvai_Dosham, and a dosham key of "1" sends
                        // the category value.
                        if(!Constants.partnerSuthajatakamKey.equalsIgnoreCase("1")){
                            if(!Constants.partnerDoshamVal.isEmpty()) {
                                if (!Constants.partnerDoshamKey.trim().equalsIgnoreCase("1")) {
                                    partnerRelgionJsonObject.put("Chevvai_Dosham",Constants.partnerDoshamKey);
                                }else {
                                    partnerRelgionJsonObject.put("Chevvai_Dosham", Constants.partnerDoshamCATServerKey);
                                }
                            }
                        }else{
                            partnerRelgionJsonObject.put("Chevvai_Dosham", "");
                        }

                        if(!Constants.partnerBranchVal.isEmpty()) {
                            partnerRelgionJsonObject.put("Branch",CommonUtilities.getInstance().getAnyKey(Constants.partnerBranchVal));
                        }

                        paramsList.add(partnerRelgionJsonObject.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20016);
                    }catch (Exception exception){
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }
                    break;

                case 2066: // partner location

                    JSONObject partnerLocationJSONObject = new JSONObject();
                    try{
                        // Country and citizenship are left out when empty, while the two state
                        // keys and the district key are sent as "0".
                        if(!TextUtils.isEmpty(countryText.getText().toString())){
                            partnerLocationJSONObject.put("Country",CommonUtilities.getInstance().getAnyKey(Constants.partnerCountryKey));
                        }
                        if(!TextUtils.isEmpty(residingUsaStateText.getText().toString())){
                            partnerLocationJSONObject.put("Resident_USA_State",CommonUtilities.getInstance().getAnyKey(Constants.partnerUsaStateKey));
                        }else{
                            partnerLocationJSONObject.put("Resident_USA_State","0");
                        }
                        if(!TextUtils.isEmpty(indiaStateText.getText().toString())){
                            partnerLocationJSONObject.put("Resident_India_State",CommonUtilities.getInstance().getAnyKey(Constants.partnerIndianStateKey));
                        }else{
                            partnerLocationJSONObject.put("Resident_India_State","0");
                        }
                        if(!TextUtils.isEmpty(districtText.getText().toString())){
                            partnerLocationJSONObject.put("Resident_District",CommonUtilities.getInstance().getAnyKey(Constants.partnerIndianCityKey));
                        }else{
                            partnerLocationJSONObject.put("Resident_District","0");
                        }
                        if(!TextUtils.isEmpty(citizenshipText.getText().toString())){
                            partnerLocationJSONObject.put("Citizenship",CommonUtilities.getInstance().getAnyKey(Constants.partnerCitizenshipKey));
                        }

                        paramsList = new ArrayList<>();
                        paramsList.add(partnerLocationJSONObject.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20012);
                    }catch (Exception exception){
                    }
                    break;

                case 2067: // partner lifestyle habits
                    JSONObject partnerLifeStyleHabitsJsonObject = new JSONObject();
                    try{
                        // Partner habits are tested on their edit texts and send the server
                        // selections. Their keys differ from the own-habits save, which uses Drink
                        // and Smoke.
                        if(!TextUtils.isEmpty(eatingHabitsEdit.getText().toString())){
                            partnerLifeStyleHabitsJsonObject.put("Eating_Habits",Constants.serverselectedEatingHabits);
                        }
                        if(!TextUtils.isEmpty(drinkingHabitsEdit.getText().toString())){
                            partnerLifeStyleHabitsJsonObject.put("Drinking_Habits",Constants.serverselectedDrinkingHabits);
                        }
                        if(!TextUtils.isEmpty(smokingHabitsEdit.getText().toString())){
                            partnerLifeStyleHabitsJsonObject.put("Smoking_Habits",Constants.serverselectedSmokingHabits);
                        }
                        paramsList = new ArrayList<>();
                        paramsList.add(partnerLifeStyleHabitsJsonObject.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20013);
                    }catch (Exception exception){
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }
                    break;

                case 2060: // habits
                    JSONObject habitJSonObjectNew = new JSONObject();
                    try{
                        // Own habits send single keys, each only when its field shows text.
                        if (!TextUtils.isEmpty(eatingHabitsText.getText().toString())) {
                            habitJSonObjectNew.put("Eating_Habits", Constants.eatingHabitsKey);
                        }
                        if (!TextUtils.isEmpty(drinkHabitsView.getText().toString())) {
                            habitJSonObjectNew.put("Drink", Constants.drinkingHabitsKey);
                        }
                        if (!TextUtils.isEmpty(smokingHabitsText.getText().toString())) {
                            habitJSonObjectNew.put("Smoke", Constants.smokingHabitsKey);
                        }
                        paramsList = new ArrayList<>();
                        paramsList.add(habitJSonObjectNew.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20009);
                    }catch (Exception exception){
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }
                    break;

                case 2061: // interests
                    JSONObject interestJSonObjectNew = new JSONObject();
                    JSONObject interestJSonObjectOld = new JSONObject();
                    try{
                        // Selections send their server values, and each typed other text goes with
                        // its stored text as the old value.
                        if (!TextUtils.isEmpty(hobbiesText.getText().toString())) {
                            interestJSonObjectNew.put("Hobbies_Selected", Constants.serverselectedHobbies);
                        }
                        if (!TextUtils.isEmpty(musicText.getText().toString())) {
                            interestJSonObjectNew.put("Music_Selected", Constants.serverselectedMusic);
                        }
                        if (!TextUtils.isEmpty(sportsText.getText().toString())) {
                            interestJSonObjectNew.put("Sports_Selected", Constants.serverselectedSports);
                        }
                        if (!TextUtils.isEmpty(foodText.getText().toString())) {
                            interestJSonObjectNew.put("Food_Selected", Constants.serverselectedFood);
                        }
                        if (!TextUtils.isEmpty(otherHobbiesEdit.getText().toString())) {
                            interestJSonObjectNew.put("Hobbies_Others", otherHobbiesEdit.getText().toString());
                            interestJSonObjectOld.put("Hobbies_Others", Constants.editotherhobbies);
                        }
                        if (!TextUtils.isEmpty(otherMusicEdit.getText().toString())) {
                            interestJSonObjectNew.put("Music_Others", otherMusicEdit.getText().toString());
                            interestJSonObjectOld.put("Music_Others", Constants.editothermusic);
                        }
                        if (!TextUtils.isEmpty(otherSportsEdit.getText().toString())) {
                            interestJSonObjectNew.put("Sports_Others", otherSportsEdit.getText().toString());
                            interestJSonObjectOld.put("Sports_Others", Constants.editothersport);
                        }
                        if (!TextUtils.isEmpty(otherFoodEdit.getText().toString())) {
                            interestJSonObjectNew.put("Food_Others", otherFoodEdit.getText().toString());
                            interestJSonObjectOld.put("Food_Others", Constants.editotherfood);
                        }
                        paramsList = new ArrayList<>();
                        paramsList.add(interestJSonObjectNew.toString());
                        paramsList.add(interestJSonObjectOld.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20010);
                    }catch (Exception exception){
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }
                    break;

                default:
                    break;

        }
        }catch(Exception e){
            // The request is not sent when preparing it fails
            return;
        }
        try {
            // Every section uses this one POST, sent to the URL for 2068 with that section's map.
            Call<EditprofileSaveModel> call = apiServices.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost
                    (2068), paramsMap);
            callList.add(call);
            // sectionId is the request code; it comes back to onReceiveResult and selects the
            // branch in processSaveResponse.
            RetrofitConnect.getInstance().AddToEnqueue(call, resultListener, sectionId);
        }catch (Exception e) {
        }
    }

    /**
     * Static, so all instances share them. showScrollDatePicker passes the hour, minute, second
     * and mode to setSelectedDate each time it opens the picker.
     */
    public static boolean pickerTimeMode;
    public static int pickerMinute;
    public static int pickerHour;
    public static int pickerSecond;
    public LinearLayout sectionLayout;

    /**
     * Bound by tag in onCreateView. Several are tapped by onActivityCreated's fabAction handling,
     * and the rest are read by showEditSection, showStoredValues and the save validations.
     */
    public TextView profileCreatedByText, labelView, educationText2, occupationText2, sudhajathagamView, starValue, raasiText, gothramEdit, languageKnownView, bodyTypeValue, heightText, brothersCountView, sistersCountView;

    public EditText detailEdit, remarksEdit;

    /**
     * Parsed as an integer in onActivityCreated for the "Gothram" action. A value of 1 taps the
     * gothram field and any other value only focuses it; non-numeric text throws and is logged.
     */
    public String gothramFlag2 = null;
    /**
     * The scroll picker last built by showScrollDatePicker; it is replaced on every call.
     */
    public DatePickerDialog datePickerPopup;
    /**
     * Static date parts last preselected by showDateOfBirthPicker, with the month counted from 1.
     */
    public static int selectedYear = 0, selectedMonth = 0, selectedDay = 0;
    public static boolean isValidDate;
    /*Sudhajatakam For Time Of Birth*/
    public Calendar timeCalendar;

    /**
     * Builds and shows the bottom scroll picker with the given year range and default date. The
     * confirm and cancel texts, text size and colours are set on the builder before build(). A
     * DatePickerListener made with this fragment is passed to the builder, and a BackKeyConsumer
     * made with it is set as the key listener of the content view.
     */
    public final void showScrollDatePicker(int minimum_Date_For_Sudhajatakam, int present_Date_For_Sudhajatakam, String findDateForsudhajatakam) {
        final DatePickerDialog.ScrollPickerPopupBuilder builder = new DatePickerDialog.ScrollPickerPopupBuilder(activity, new DatePickerListener(this));

        // setting the view of picker to builder
        builder.confirmText = "SET";
        builder.cancelText = "CANCEL";
        builder.textSize = 16;
        builder.confirmColor = ContextCompat.getColor(activity, R.color.colorAccentNew);
        builder.cancelColor = ContextCompat.getColor(activity, R.color.colorAccentNew);
        // minYear and maxYear bound the year wheel. showDateOfBirthPicker passes this year minus
        // 70 as the minimum and the latest allowed birth year as the maximum.
        builder.minYear = minimum_Date_For_Sudhajatakam;
        builder.maxYear = present_Date_For_Sudhajatakam;
        // The year-month-day string built in showDateOfBirthPicker.
        builder.defaultDate = findDateForsudhajatakam;

        // builder object assign to dialog
        datePickerPopup = builder.build();
        /*Consume Back Key */
        datePickerPopup.getContentView().setOnKeyListener(new BackKeyConsumer(this));
        // set the values on WheelView

        datePickerPopup.setSelectedDate(pickerHour, pickerMinute, pickerSecond, pickerTimeMode);
        // finally show picker dialog
        datePickerPopup.showAtBottom(activity);

    }


    /**
     * Opens the date-of-birth picker. The latest allowed year is this year minus 21 or minus 18,
     * and the earliest is this year minus 70. A date already held in Constants.day, month and year
     * is preselected; otherwise the default is the latest allowed year with today's month and day.
     * Example in 2025 for gender "1": years run from 1955 to 2004, and the default is 2004 with
     * the current month and day.
     */
    @SuppressLint("ValidFragment")
    public final void showDateOfBirthPicker(final EditText editText) {
        calendar = Calendar.getInstance();
        Calendar minimumCalendar = Calendar.getInstance();
        timeCalendar = Calendar.getInstance();
        int maximum_Date_For_Sudhajatakam;
        // Minimum age is 21 for gender "1" and 18 otherwise
        if (Constants.USER_GENDER.equals("1")) {
            maximum_Date_For_Sudhajatakam = calendar.get(Calendar.YEAR) - Integer.parseInt("21");
        } else {
            maximum_Date_For_Sudhajatakam = calendar.get(Calendar.YEAR) - Integer.parseInt("18");
        }

        // A zero day or year counts as no date chosen yet.
        if (Constants.day != 0 && Constants.year != 0) {
            selectedYear = Constants.year;
            selectedMonth = Constants.month;
            selectedDay = Constants.day;
        } else {
            selectedYear = maximum_Date_For_Sudhajatakam;
            selectedMonth = calendar.get(Calendar.MONTH) + 1;
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        int minimum_Date_For_Sudhajatakam = minimumCalendar.get(Calendar.YEAR) - Integer.parseInt("70");
        // selectedMonth is counted from 1, so getMonthForInt receives selectedMonth - 1;
        // formatTwoDigits pads the day, turning 5 into "05".
        String findDateForsudhajatakam = selectedYear + "-" + CommonUtilities.getInstance().getMonthForInt(selectedMonth - 1) + "-" + formatTwoDigits(selectedDay);

        showScrollDatePicker(minimum_Date_For_Sudhajatakam, maximum_Date_For_Sudhajatakam, findDateForsudhajatakam);
    }


    /**
     * Shows the non-cancelable trust-badge dialog with the text and button label from the save
     * response. The main button finishes this screen and opens TrustBadgeActivity; the cancel
     * button finishes through finishWithPopup with reloadFrom 1. After the dialog shows, the
     * cached TRUSTBADGELEVEL is lowered by one when it is above 1, so "3" becomes "2" and "1"
     * stays. A non-numeric level throws in the inner try and is only printed.
     */
    public final void showTrustBadgePopup(final EditprofileSaveModel editprofilesave) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false); //prevent backkey touch outside
            dialog.setContentView(R.layout.edit_trust_badge_popup);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txtContent = (TextView) dialog
                    .findViewById(R.id.txtTrustContent);
            txtContent.setText(editprofilesave.MEMBERINFO.MESSAGE_CONTENT);
            Button btnAddPhoto = (Button) dialog.findViewById(R.id.btnTrust);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnTrustCancel);
            btnAddPhoto.setText(editprofilesave.MEMBERINFO.MESSAGE_BUTTON_CONTENT);
            btnAddPhoto.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                    dialog.dismiss();
                    getActivity().finish();
                    getActivity().startActivity(new Intent(getActivity(),TrustBadgeActivity.class).putExtra("from","EditProf"));
                    CommonUtilities.getInstance().setTransition(activity, 0);
                    Constants.isSelfProfile = true;
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // finishWithPopup runs before the dialog is cancelled, using the popup text
                    // that processSaveResponse already put into SHOWPOPUP.
                    finishWithPopup(editprofilesave.SHOWPOPUP, 1);
                    dialog.cancel();

                }
            });



            dialog.show();
            try
            {

                if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO!=null
                        && !HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL.isEmpty()) {
                    int trustbadgelevel = Integer.valueOf(HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL);
                    if (trustbadgelevel>1)
                    {
                        trustbadgelevel=trustbadgelevel-1;
                        HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL=String.valueOf(trustbadgelevel);
                    }

                }

            }catch (Exception e ){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /********Method To Show Expandable Text Or Not********/
    public final void toggleExpandableText(final TextView textView, final TextView toggleView)
    {
        // post() delays the check until the view has been laid out, when getLineCount reflects the
        // real text. A text longer than 3 lines is cut to 3 and the toggle shows "more".
        textView.post(new Runnable() {
            @Override
            public void run() {
                // Past the maximum number of lines we want to display.
                if (textView.getLineCount() > 3 ) {
                    textView.setMaxLines(3);
                    toggleView.setText(getString(R.string.more));
                    toggleView.setVisibility(View.VISIBLE);
                } else {
                    toggleView.setVisibility(View.GONE);
                }
            }
        });
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's own text holds the state. "more" expands to 50 lines and switches
                // to "less"; any other text collapses back to 3 lines. Both branches set the same
                // colour.
                if (toggleView.getText().toString().equalsIgnoreCase(getString(R.string.more))) {
                    textView.setMaxLines(50);
                    toggleView.setText(getString(R.string.less));
                    toggleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.vp_upgrade));
                } else {
                    textView.setMaxLines(3);
                    toggleView.setText(getString(R.string.more));
                    toggleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.vp_upgrade));
                }
            }
        });
    }


    /**
     * Adds a watcher that compares the whole text with editText after each change and passes the
     * result to setOptionFlag under the field's id. Equal text gives false; different text, or a
     * null baseline, gives true. Example: deleting and retyping the last letter of the stored text
     * ends with false.
     */
    public void watchTextChanges(final EditText textEdit,final String editText)
    {
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(editText!=null && editText.equals(s.toString()) )
                {
                    setOptionFlag(EditProfileSectionFragment.this,textEdit.getId(),false);
                }
                else
                {
                    setOptionFlag(EditProfileSectionFragment.this, textEdit.getId(), true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /********Opens the section requested by the floating action button********/
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Sets the date format and calendar, shows the section, then fills it with stored values;
        // in this order, stored values win over picked ones on first display. Unless the arguments
        // carry "reload" true, the "fabAction" extra selects one field to tap or focus, and null
        // arguments skip this. performClick reaches onClick only for views that onCreateView bound
        // and wired. Any exception is logged.
        super.onActivityCreated(savedInstanceState);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        currentDate = CommonUtilities.getInstance().getCurrentDate();
        showEditSection(Constants.EDITPROFILE_SECTION_REQUESTFOR);
        showStoredValues();
        try
        {
            if(null!=activity)
            {

                if(null!=getArguments())
                {
                    if( !getArguments().getBoolean("reload",false))
                    {
                        fabAction  = ""+activity.getIntent().getStringExtra("fabAction");
                        // Action names are matched ignoring case but otherwise exactly, including
                        // "Professionl preference". "Interests" and "Hobbies" tap the same field,
                        // as do "Education details" and "Professionl preference".
                        if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("star")) {
                            starValue.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Rassi")) {
                            raasiText.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Gothram")) {
                            if(gothramFlag2!=null && Integer.parseInt(gothramFlag2)==1) {
                                gothramEdit.performClick();
                            } else {
                                gothramEdit.requestFocus();
                            }
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Sudhajathagam")) {
                            sudhajathagamView.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Language known")) {
                            languageKnownView.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Complexion")) {
                            complexionValue.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Body type")) {
                            bodyTypeValue.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Eating_habits")) {
                            eatingHabitsText.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Drink_habits")) {
                            drinkHabitsView.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Smoking_habits")) {
                            smokingHabitsText.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("About_family")) {
                            aboutFamilyView.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Hobbies")) {
                            hobbiesText.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Professionl preference")) {
                            educationText2.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Interests")) {
                            hobbiesText.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Education details")) {
                            educationText2.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Occupation")) {
                            occupationText2.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Father Occupation")) {
                            // The occupation actions open the keyboard on the edit text instead of
                            // tapping a picker.
                            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), fatherOccupationEdit);
                        } else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Mother Occupation")) {
                            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), motherOccupationEdit);
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("No of brothers")) {
                            brothersCountView.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("No of sisters")) {
                            sistersCountView.performClick();
                        }

                    }
                }

            }
        }catch (Exception e)
        {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Stores the host before checking it. A host that does not implement FieldListener gets a
     * ClassCastException here, so later listener calls can count on a non-null listener.
     */
    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        this.activity=activity1;
        if (!(activity1 instanceof FieldListener)) {
            throw new ClassCastException(activity1.toString()
                    + " must implemenet EditProfileFragment");
        }
        this.listener = (FieldListener) activity1;

    }

    public static boolean editSessionFlag;
    public EditText sectEdit;
    public TextView casteText;
    public TextView partnerSubcasteValue;
    public TextView partnerStarValue;
    public EditText casteEdit;
    public TextView gothramText;
    public EditText casteDivisionEditText;
    public TextView dhosamValueText;
    public EditText subCasteDescriptionEdit;
    public EditText subCasteEdit;
    public LinearLayout denominationLayout2;
    public TextView divisionText;
    public EditText casteDivisionEdit;
    public EditText casteOtherEditText;
    public TextView familyTypeText;
    public EditText denominationOtherEditText;
    public TextView familyStatusText;
    public LinearLayout casteLayout;
    public LinearLayout casteDivisionLayout;
    public TextView brothersMarriedText;
    public LinearLayout subcasteLayout;
    public TextView sistersMarriedText;
    public TextView dhosamText;
    public TextView manglikValue;
    public LinearLayout manglikLayout;
    public TextView ethnicityValue;
    public TextView otherSectText;
    public TextView casteOtherLabel;
    public TextView childrenCountEdit;
    public EditText organizationEdit;
    public TextView doctorGradText;
    public TextView childrenLivingStatusEdit;
    public LinearLayout childrenLayout;
    public TextView doctorEmployedText;
    public TextView summaryText;
    public TextView doctorCurrencyText;
    public TextView doctorSpecialisation;
    public LinearLayout partnerIndiaStateLayout;
    public EditText doctorAnnualIncomeEdit;
    public TextView currencyTypeText;
    public LinearLayout partnerCityLayout;
    public EditText ageEdit;
    public LinearLayout residentStatusLayout;
    public EditText descriptionEdit;
    public LinearLayout casteOtherLayout;
    public View dividerView1;
    public View dividerView2;
    public EditText residentStatusEdit;
    public TextView religionText;
    public EditText countryEdit;
    public TextView denominationText;
    public TextView sectText;
    public EditText denominationEdit;
    /**
     * When "9997", the 2055 validation requires the subcaste description text. This field is
     * separate from subcasteKey, which the religious save reads.
     */
    public String subCasteKey = null;
    /**
     * A value of "1" makes the 2055 validation require sectEdit while that field is visible.
     */
    public String sectCode = null;
    /**
     * Set by setOptionFlag from the about-family watcher. The 2059 save tap saves only when it is
     * true and otherwise reports no change and finishes.
     */
    public boolean sectionEdited = false;
    public boolean casteChanged = false;
    /**
     * Set by taps on professional fields in onClick; it is one of the flags that lets the 2056
     * save go ahead.
     */
    public boolean employmentChanged = false;
    public boolean educationChanged = false;
    /**
     * Display flags for the religious and partner-religious fields, checked by the save
     * validations. "1" together with an empty field shows the missing-field message; null or any
     * other value lets the check pass.
     */
    public String ethnicityFlag = null;
    public String suthajatakamFlag = null;
    public String gothramFlag = null;
    public String gothraFlag = null;
    public String raasiFlag = null;
    public String dhosamFlag = null;
    public String religionFlag = null;
    public String denominationFlag = null;
    public String sectFlag = null;
    public String casteFlag = null;
    public String divisionFlag = null;
    public String subcasteFlag = null;
    public String gothramDisplayFlag = null;
    public String dhosamDisplayFlag = null;
    public String starFlag = null;

    /** Receives the code of the field the user tapped. */
    public interface FieldListener {
        void onFieldSelected(int field);
    }

    /**
     * Routes every tap on a bound view. Picker fields hand a field code to the host through
     * listener.onFieldSelected, and many first check the network and show the network dialog when
     * it is down. Restricted fields (religion, denomination, sect, caste, caste division,
     * subcaste, age, marital status, mother tongue) open only when the member is unpaid or the
     * matching CRITICAL_PI status is "0"; otherwise showEditProfileBasicDetails shows a notice.
     * The save id validates and saves the current section, cancel finishes, and ids not listed do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // College and organization taps set employmentChanged, which on its own is enough to
            // let the professional save go ahead.
            case R.id.edit_edt_college_value:
                employmentChanged = true;
                listener.onFieldSelected(78);
                EditProfileActivity.occupationEdited = Boolean.TRUE;
                break;
            case R.id.edit_edt_organization_name_value:
                employmentChanged = true;
                listener.onFieldSelected(79);
                EditProfileActivity.occupationEdited = Boolean.TRUE;
                break;
            case R.id.txt_doc_grad_val:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    // Doctor education key "21" opens field 75, the same code the specialisation
                    // tap uses; other keys open 74.
                    if (Constants.DOCTOR_EDU_KEY.equalsIgnoreCase("21"))
                        listener.onFieldSelected(75);
                    else
                        listener.onFieldSelected(74);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.txt_doctor_spl_val:
                Constants.isDoctorSpecialClick = true;
                listener.onFieldSelected(75);
                break;
            case R.id.edit_edt_branch_value:
                CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regbranch));
                break;
            case R.id.edit_edt_religion_value:
                // Java groups this condition as (paid and religion status "0") or unpaid. Example:
                // PAID_STATUS "1" with CRITICAL_PI.RELIGION "1" shows the notice instead.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.RELIGION.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(68);
                        // A religion edit clears the caste, subcaste and denomination edit flags
                        // and resets the dependent statuses. The religious save then sends no
                        // caste, subcaste or denomination pair until those fields are picked
                        // again.
                        EditProfileActivity.isReligionEdit = true;
                        EditProfileActivity.isCasteEdit = false;
                        EditProfileActivity.isSubCasteEdit = false;
                        EditProfileActivity.isDenominationEdit = false;
                        EditProfileActivity.denominationStatus = "0";
                        EditProfileActivity.casteStatus = "0";
                        EditProfileActivity.casteOptionStatus = "0";
                        EditProfileActivity.religionStatus = "0";
                        EditProfileActivity.religionOptionStatus = "0";
                        EditProfileActivity.subCasteStatus = "0";
                        EditProfileActivity.divisionStatus = "";
                        EditProfileActivity.subSectStatus = "0";
                        EditProfileActivity.gothramStatus = "0";
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regreligion));
                }
                break;
            case R.id.edit_edt_denomination_value:
                // Also opens while a religion edit is pending, whatever the paid status.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.isReligionEdit)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        Constants.regDenominationLabel = activity.getResources().getString(R.string.DENOMINATION);
                        // After a religion change, or when denominations are used as castes, the
                        // denomination is picked through field 70, with the caste label set to the
                        // denomination text; otherwise it is picked through field 69.
                        if (EditProfileActivity.isReligionEdit || EditProfileActivity.denominationAsCaste) {
                            EditProfileActivity.isReligionEdit = true;
                            Constants.regCasteLabel = activity.getResources().getString(R.string.DENOMINATION);
                            listener.onFieldSelected(70);
                        } else
                            listener.onFieldSelected(69);
                        EditProfileActivity.isDenominationEdit = true;
                        EditProfileActivity.denominationStatus = "1";
                        EditProfileActivity.divisionEdited = false;
                        EditProfileActivity.subCasteStatus = "0";
                        EditProfileActivity.divisionStatus = "";
                        EditProfileActivity.subSectStatus = "0";
                        EditProfileActivity.gothramStatus = "0";
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(), activity,activity.getResources().getString(R.string.regdenomination));
                }
                break;

            case R.id.edit_edt_sect_value:
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.isReligionEdit)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        Constants.regDenominationLabel = activity.getResources().getString(R.string.SECT);
                        if (EditProfileActivity.isReligionEdit || EditProfileActivity.denominationAsCaste) {
                            Constants.regCasteLabel = activity.getResources().getString(R.string.SECT);
                            listener.onFieldSelected(70);
                        } else
                            listener.onFieldSelected(69);
                        EditProfileActivity.isDenominationEdit = true;
                        EditProfileActivity.divisionEdited = false;
                        EditProfileActivity.subCasteStatus = "0";
                        EditProfileActivity.divisionStatus = "0";
                        EditProfileActivity.subSectStatus = "0";
                        EditProfileActivity.gothramStatus = "0";
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regsect));
                }
                break;
            case R.id.edit_edt_division_value:
                CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regdivision));
                break;
            case R.id.edit_edt_diocese_value:
                CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(), activity,activity.getResources().getString(R.string.regdiocese));
                break;
            case R.id.edit_edt_caste_value:
                // Clears Constants.regCasteKey before the picker opens, so the caste key the
                // religious save sends is whatever is picked next.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.isReligionEdit)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(70);
                        Constants.regCasteLabel = getResources().getString(R.string.regcaste);

                        EditProfileActivity.isCasteEdit = true;
                        EditProfileActivity.isSubCasteEdit = false;
                        EditProfileActivity.divisionEdited = false;
                        EditProfileActivity.casteStatus = "0";
                        EditProfileActivity.casteOptionStatus = "0";
                        EditProfileActivity.gothramStatus = "0";
                        EditProfileActivity.subSectStatus = "0";
                        EditProfileActivity.divisionStatus = "0";
                        EditProfileActivity.subCasteStatus = "0";
                        Constants.regCasteKey = "";
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regcaste));
                }
                break;
            case R.id.edit_edt_caste_division_value:
                // A pending religion edit turns on the denomination edit, which in the condition
                // below also unlocks this division field.
                if (EditProfileActivity.isReligionEdit)
                    EditProfileActivity.isDenominationEdit = true;
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.isDenominationEdit)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        // Community "25" picks the division through field 70, using the religion
                        // from the cached profile, and marks a caste edit. Other communities use
                        // field 71 and mark a division edit. The typed other caste is cleared
                        // either way.
                        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Community_Id").equals("25")) {
                            Constants.regReligionKey = HomeScreenActivity.profileInfo.COOKIEINFO.RELIGION;
                            Constants.regCasteLabel = activity.getResources().getString(R.string.CASTE_DIVISION);
                            listener.onFieldSelected(70);
                            EditProfileActivity.isCasteEdit = true;
                        } else {
                            listener.onFieldSelected(71);
                            EditProfileActivity.divisionEdited = true;
                        }
                        Constants.regOptionalCast = "";
                    }
                    else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                }
                else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regdivision));
                }
                break;
            case R.id.edit_edt_subcaste_value:
                // Subcaste also opens while a caste edit is pending.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.SUBCASTE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.isCasteEdit)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(72);
                        Constants.regSubCasteLabel = activity.getResources().getString(R.string.regsubcaste);
                        EditProfileActivity.isSubCasteEdit = true;
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regsubcaste));
                }
                break;
            case R.id.edit_edt_sub_sect_value:
                CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regsubsect));
                break;
            case R.id.txt_doctor_currency_value:
                employmentChanged = true;
                listener.onFieldSelected(40);
                break;
            case R.id.edt_doctor_emp_status_val:
                employmentChanged = true;
                // Constants.isEditProfile is cleared before the employed-in picker on the doctor
                // form only; the general employed-in tap below leaves it unchanged.
                Constants.isEditProfile=false;
                listener.onFieldSelected(8);
                EditProfileActivity.occupationEdited = Boolean.TRUE;
                break;
            // Both annual income fields type into the same income box when the currency allows free text
            case R.id.edit_doctor_annual_income_value:
                employmentChanged = true;
                // For a free-text currency this focuses the typed income box; otherwise the income
                // picker, field 65, opens when the network is up.
                if (isNonDefaultCurrency())
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), annualIncomeEdit);
                else if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(65);
                else CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.txt_doctor_edu_status_val:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(76);
                else CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_edt_annual_income_value:
                employmentChanged = true;
                if (isNonDefaultCurrency())
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), annualIncomeEdit);
                else if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(65);
                else CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            // isDobEdited is set when the picker opens, not when a date is confirmed. The basic
            // save then sends Constants.day, month and year even if the picker was dismissed.
            case R.id.edit_edt_age_value:
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.AGE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    showDateOfBirthPicker(ageEdit);
                    EditProfileActivity.isDobEdited = true;
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(activity,activity,activity.getResources().getString(R.string.AGE));
                }
                break;
            case R.id.edit_edt_marital_status_value:
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MARITALSTATUS.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(66);
                        EditProfileActivity.isMaritalStatusEdited = true;
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(activity,activity,activity.getResources().getString(R.string.MARITAL_STATUS));
                }
                break;
            case R.id.edit_edt_mothertongue_value:
                if (((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MOTHERTONGUE.equalsIgnoreCase("0"))) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(67);
                        EditProfileActivity.isMotherTongueEdited = true;
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(activity,activity,activity.getResources().getString(R.string.MOTHERTONGUE));
                }
                break;
            case R.id.save:

                // Validation runs for the section in Constants.EDITPROFILE_SECTION_REQUESTFOR. The
                // first failing check shows its missing-field message and nothing is saved.
                // Sections 2060, 2061, 2062 and 2067 save without any checks.
                switch (Constants.EDITPROFILE_SECTION_REQUESTFOR) {
                    case 2054:
                        try {
                            // Name, profile-created-by, height and physical status are checked
                            // first. Each picker check passes when either the shown text or the
                            // picked key is present, and fails only when both are empty.
                            if ((TextUtils.isEmpty(nameEdit.getText().toString().trim())))
                                CommonUtilities.showEditFieldMissed(activity, "name");
                            else if ((TextUtils.isEmpty(profileCreatedByText.getText().toString()) && Constants.regProfileCreatedByKey.isEmpty()))
                                CommonUtilities.showEditFieldMissed(activity, "profile created");

                            else if (TextUtils.isEmpty(heightText.getText().toString()) && Constants.regHeightKey.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "height");

                            else if (TextUtils.isEmpty(labelView.getText().toString()) && Constants.regPhysicalStatusKey.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "physical status");

                            else if (Constants.regMaritalStatusKey.equalsIgnoreCase("1")) {
                                // Marital status key "1" saves straight away and skips both
                                // children checks. Otherwise the children count is required while
                                // its layout shows. The living status is required when the
                                // children key is neither empty nor "0" and no status has been
                                // picked.
                                saveSection(2054);
                            } else if (!(Constants.regMaritalStatusKey.equalsIgnoreCase("1")) && childrenLayout != null && childrenLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(childrenCountEdit.getText().toString().trim()))
                                CommonUtilities.showEditFieldMissed(activity, "No.of Children");

                            else if (!(Constants.regMaritalStatusKey.equalsIgnoreCase("1")) && !(Constants.regNoofChildrensKey.trim().isEmpty()) && !(Constants.regNoofChildrensKey.equalsIgnoreCase("0")) && (Constants.regChildrenLivingStatusKey.equalsIgnoreCase("0") || (Constants.regChildrenLivingStatus.isEmpty())) && TextUtils.isEmpty(childrenLivingStatusEdit.getText().toString()))
                                CommonUtilities.showEditFieldMissed(activity, "children living status");

                            else
                                saveSection(2054);

                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        break;
                    case 2056:
                        try {
                            // Checks run in this order: education; institution (app type "2162"
                            // with free text off, outside community "2100"); employed in. For
                            // employed-in keys other than "7", they go on to occupation,
                            // organization (community "2103"), occupation details, currency and
                            // income. Key "7" skips straight to the change check.
                            if (TextUtils.isEmpty(educationText2.getText().toString()) && Constants.regEducation.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "highest education");
                            else if (Constants.APP_TYPE.equals("2162") && !CommonUtilities.getInstance().checkClgInsFreeText() &&  Constants.INSTITUTION_KEY.isEmpty() && (!Constants.regCommunityKey.equalsIgnoreCase("2100"))) {
                                CommonUtilities.showEditFieldMissed(activity, "a College/Institution");
                            }
                            else if (TextUtils.isEmpty(budgetText.getText().toString()) && Constants.regEmployed.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "employed in");
                            else if (!(Constants.regEmployedKey.equalsIgnoreCase("7"))) {
                                if (TextUtils.isEmpty(occupationText2.getText().toString()) && Constants.regOccupation.isEmpty())
                                    CommonUtilities.showEditFieldMissed(activity, "occupation");

                                else if ((Constants.COMMUNITYID.equalsIgnoreCase("2103") || Constants.regCommunityKey.equalsIgnoreCase("2103")) && TextUtils.isEmpty(organizationEdit.getText().toString()) && Constants.ORGANIZATION_VAL.isEmpty())
                                    CommonUtilities.showEditFieldMissed(activity, "Organization");
                                else if (TextUtils.isEmpty(editText.getText().toString()) && Constants.regEmployed.isEmpty())
                                    CommonUtilities.showEditFieldMissed(activity, "details of occupation");
                                else if (TextUtils.isEmpty(currencyTypeText.getText().toString()) && Constants.currencyTypeVal.isEmpty())
                                    CommonUtilities.showEditFieldMissed(activity, "currency type");
                                else if (TextUtils.isDigitsOnly(annualIncomeEdit.getText().toString()) && TextUtils.isEmpty(annualIncomeEdit.getText().toString()) && isNonDefaultCurrency())
                                    CommonUtilities.showEditFieldMissed(activity, "Annual Income");

                                else if (TextUtils.isEmpty(annualIncomeEdit.getText().toString()) && !isNonDefaultCurrency()) {
                                    CommonUtilities.showEditFieldMissed(activity, "Annual Income ");
                                } else if (employmentChanged || occupationDetailChanged || educationDetailChanged || collegeChanged || organizationNameChanged || casteChanged || annualIncomeChanged || educationChanged)
                                    saveSection(2056);
                                else {
                                    // When no change flag is set, the screen finishes with a
                                    // no-change toast and no request is sent.
                                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.no_change), getContext());
                                    getActivity().finish();
                                }
                            } else {
                                if (employmentChanged || occupationDetailChanged || educationDetailChanged || collegeChanged || organizationNameChanged || casteChanged || annualIncomeChanged || educationChanged)
                                    saveSection(2056);
                                else {
                                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.no_change), getContext());
                                    getActivity().finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2057:
                        try {
                            // Checks run in this order: country, state, city, resident status
                            // (only while its layout shows), then place of birth for countries
                            // other than "98", "162" and "18". The state message asks the member
                            // to pick for listed countries and to enter for others: key "222" with
                            // no state gives "state", and a key outside the list gives "enter
                            // state".
                            if (TextUtils.isEmpty(countryEdit.getText().toString()) && Constants.regCountry.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "country");
                            else if (TextUtils.isEmpty(areaEdit.getText().toString()) && Constants.regState.isEmpty()) {
                                if (Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195"))
                                    CommonUtilities.showEditFieldMissed(activity, "state");
                                else
                                    CommonUtilities.showEditFieldMissed(activity, "enter state");
                            } else if (TextUtils.isEmpty(cityEdit.getText().toString()) && Constants.regCity.isEmpty()) {
                                if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") )
                                    CommonUtilities.showEditFieldMissed(activity, "city");
                                else
                                    CommonUtilities.showEditFieldMissed(activity, "enter city");
                            } else if (residentStatusLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(residentStatusEdit.getText().toString()) && Constants.regResidentStatus.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "Resident Status");
                            else if ((!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18")) && TextUtils.isEmpty(birthPlaceEdit.getText().toString()) && Constants.editPlaceofbirth.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "enter your place of birth");
                            else {
                                saveSection(2057);
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        break;
                    // Checks run in this order: family type, family status, brothers, net worth
                    // (while shown), brothers married, sisters, sisters married.
                    case 2058:
                        try {
                            // Married counts are checked only when neither field shows "None". An
                            // empty married field fails; so does a married count above the sibling
                            // count when the picked Constants agree, e.g. 3 married of 2 brothers
                            // with Constants "3" and "2". Non-numeric text other than "None" makes
                            // parseInt throw, and the catch logs it without saving.
                            if (TextUtils.isEmpty(familyTypeText.getText().toString()) && Constants.regFamilyType.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "family type");
                            else if (TextUtils.isEmpty(familyStatusText.getText().toString()) && Constants.regFamilyStatus.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "family status");
                            else if (TextUtils.isEmpty(brothersCountView.getText().toString()) && Constants.noOfBrothersVal.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "No of Brothers option");
                            else if (netWorthLayout.getVisibility() == View.VISIBLE && netWorthEdit.getText().toString().length() == 0)
                                CommonUtilities.showEditFieldMissed(activity, "Net worth");
                            else if (!brothersMarriedText.getText().toString().equalsIgnoreCase("None") && !brothersCountView.getText().toString().equalsIgnoreCase("None") && (brothersMarriedText.getText().toString().isEmpty() || Integer.parseInt(brothersMarriedText.getText().toString()) > Integer.parseInt(brothersCountView.getText().toString()) && (Integer.parseInt(Constants.brothersMarriedVal) > Integer.parseInt(Constants.noOfBrothersVal))))
                                CommonUtilities.showEditFieldMissed(activity, "valid No of Brothers married");
                            else if (TextUtils.isEmpty(sistersCountView.getText().toString()) && Constants.noOfSistersVal.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "No of Sisters option");
                            else if (!sistersMarriedText.getText().toString().equalsIgnoreCase("None") && !sistersCountView.getText().toString().equalsIgnoreCase("None") && (sistersMarriedText.getText().toString().isEmpty() || Integer.parseInt(sistersMarriedText.getText().toString()) > Integer.parseInt(sistersCountView.getText().toString()) && (Integer.parseInt(Constants.sistersMarriedVal) > Integer.parseInt(Constants.noOfSistersVal))))
                                CommonUtilities.showEditFieldMissed(activity, "valid No of Sisters married");
                            else {
                                saveSection(2058);
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        break;
                    case 2053:
                        try {
                            // The about-me text must be at least 50 characters after trimming. A
                            // shorter text is trimmed in place and a toast explains the rule, so
                            // 49 characters block the save.
                            if (aboutEdit.getText().toString().trim().length() < 50) {
                                aboutEdit.setText(aboutEdit.getText().toString().trim());
                                Toast.makeText(getActivity(), "" + activity.getResources().getString(R.string.edit_aboutme_validate), Toast.LENGTH_LONG).show();
                            } else {
                                saveSection(2053);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2059:
                        // Saves only if the about-family watcher marked a change.
                        if (sectionEdited)
                            saveSection(2059);
                        else {
                            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.no_change), getContext());
                            getActivity().finish();
                        }
                        break;
                    case 2060:
                        saveSection(2060);
                        break;
                    case 2061:
                        saveSection(2061);
                        break;
                    case 2062:
                        saveSection(2062);
                        break;
                    case 2066:
                        // contains() matches the code anywhere in partnerCountryKey, so a key text
                        // holding several countries can meet more than one check. The state
                        // message is chosen by key in the order 222, 18, 195, with the last text
                        // as the fallback.
                        if (Constants.partnerCountryKey.contains("98") && partnerIndiaStateLayout.isShown() && TextUtils.isEmpty(indiaStateText.getText().toString()))
                            CommonUtilities.showEditFieldMissed(activity, "Residing India State");
                        else if ((Constants.partnerCountryKey.contains("222") || Constants.partnerCountryKey.contains("162")||Constants.partnerCountryKey.contains("18")|| Constants.partnerCountryKey.contains("195")) && extrasLayout.isShown() && TextUtils.isEmpty(residingUsaStateText.getText().toString()))
                            CommonUtilities.showEditFieldMissed(activity, Constants.partnerCountryKey.contains("222") ? "Residing USA State" : Constants.partnerCountryKey.contains("18") ? "Residing Bangladesh State" : Constants.partnerCountryKey.contains("195") ?"Residing Srilanka State":"Residing Pakistan State");
                        else if (partnerCityLayout.isShown() && TextUtils.isEmpty(districtText.getText().toString()))
                            CommonUtilities.showEditFieldMissed(activity, "Residing City");
                        else {
                            saveSection(2066);
                        }
                        break;
                    case 2063:
                        // Age To below Age From fails, and so does a spread above 22: From 25 with
                        // To 48 gives 23 and shows the age-difference message. Heights are
                        // compared as floats.
                        if (!(TextUtils.isEmpty(Constants.partnerAgeFromKey)) && !(TextUtils.isEmpty(Constants.partnerAgeToKey)) && (Integer.parseInt(Constants.partnerAgeToKey)) < (Integer.parseInt(Constants.partnerAgeFromKey))) {
                                CommonUtilities.showEditFieldMissed(activity, activity.getResources().getString(R.string.pp_valid_basic_validation));
                        }
                        else if (!(TextUtils.isEmpty(Constants.partnerAgeFromKey)) && !(TextUtils.isEmpty(Constants.partnerAgeToKey)) && (Integer.parseInt(Constants.partnerAgeToKey) - Integer.parseInt(Constants.partnerAgeFromKey)) > 22)
                                CommonUtilities.showEditFieldMissed(activity, activity.getResources().getString(R.string.pp_age_difference_validation));
                        else if (!(TextUtils.isEmpty(Constants.partnerHeightFromKey)) && !(TextUtils.isEmpty(Constants.partnerHeightToKey)) && (Float.parseFloat(Constants.partnerHeightToKey)) < (Float.parseFloat(Constants.partnerHeightFromKey)))
                                CommonUtilities.showEditFieldMissed(activity, "valid No. of Height To option");
                        else {
                            saveSection(2063);
                        }
                        break;
                    case 2065:
                        // Income To below Income From fails; From "5" with To "3" shows the
                        // message.
                        if (!(TextUtils.isEmpty(Constants.partnerAnnualIncomeFromKey)) && !(TextUtils.isEmpty(Constants.partnerAnnualIncomeToKey)) && (Float.parseFloat(Constants.partnerAnnualIncomeToKey)) < (Float.parseFloat(Constants.partnerAnnualIncomeFromKey)))
                            CommonUtilities.showEditFieldMissed(activity, activity.getResources().getString(R.string.pp_income_from_to_validation));
                        else {
                            saveSection(2065);
                        }
                        break;
                    case 2064:
                        // Each partner religion field is required only when its flag is "1".
                        if (religionFlag != null && (religionFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(religionText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "religion");
                        else if (denominationFlag != null && (denominationFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(denominationText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "denomination");
                        else if (casteFlag != null && (casteFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(casteText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "caste");
                        else if (divisionFlag != null && (divisionFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(divisionText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "division");
                        else if (sectFlag != null && (sectFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(sectText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "sect");
                        else if (subcasteFlag != null && (subcasteFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(partnerSubcasteValue.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "subcaste");
                        else if (gothramDisplayFlag != null && (gothramDisplayFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(gothramText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "gothram");
                        else if (dhosamDisplayFlag != null && (dhosamDisplayFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(dhosamValueText.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "dhosam");
                        else if (starFlag != null && (starFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(partnerStarValue.getText().toString()))))
                            CommonUtilities.showEditFieldMissed(activity, "star");
                        else
                            saveSection(2064);
                        break;

                    case 2055:
                        try {
                            // Gothram is required while it is visible and the stored model marks
                            // GOTHRAM or GOTHRA mandatory with the matching flag "1". The later
                            // checks cover dosham, raasi, ethnicity, suthajatakam, the "9997"
                            // other texts, denomination, division, caste, subcaste and the
                            // specified dosham.
                            if (gothramEdit.getVisibility() == View.VISIBLE && Constants.epModel.MEMBERINFO.GOTHRAM != null && Constants.epModel.MEMBERINFO.GOTHRAM.MANDATORY.equalsIgnoreCase("1") && gothramFlag != null && gothramFlag.equalsIgnoreCase("1") && TextUtils.isEmpty(gothramEdit.getText().toString()))
                                CommonUtilities.showEditFieldMissed(activity, "gothram");
                            else if (gothramEdit.getVisibility() == View.VISIBLE && Constants.epModel.MEMBERINFO.GOTHRA != null && Constants.epModel.MEMBERINFO.GOTHRA.MANDATORY.equalsIgnoreCase("1") && gothraFlag != null && gothraFlag.equalsIgnoreCase("1") && TextUtils.isEmpty(gothramEdit.getText().toString()))
                                CommonUtilities.showEditFieldMissed(activity, "gothram");
                            else if (dhosamFlag != null && (dhosamFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(dhosamText.getText().toString()))))
                                CommonUtilities.showEditFieldMissed(activity, "dhosam");
                            else if (raasiFlag != null && (raasiFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(raasiText.getText().toString()))))
                                CommonUtilities.showEditFieldMissed(activity, "raasi");
                            else if (ethnicityFlag != null && (ethnicityFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(ethnicityValue.getText().toString()))))
                                CommonUtilities.showEditFieldMissed(activity, "ethinicity");
                            else if (suthajatakamFlag != null && (suthajatakamFlag.equalsIgnoreCase("1") && (TextUtils.isEmpty(sudhajathagamView.getText().toString()))))
                                CommonUtilities.showEditFieldMissed(activity, Constants.suthajatakamLabel);
                            else if (subCasteKey != null && subCasteKey.equals("9997") && TextUtils.isEmpty(subCasteDescriptionEdit.getText().toString()))
                                CommonUtilities.showEditFieldMissed(activity, "sub caste description");
                            else if (sectCode != null && sectCode.equalsIgnoreCase("1") && TextUtils.isEmpty(sectEdit.getText().toString()) && sectEdit.getVisibility() == View.VISIBLE)
                                CommonUtilities.showEditFieldMissed(activity, getResources().getString(R.string.sect));
                            else if (Constants.regDenominationKey != null && Constants.regDenominationKey.equalsIgnoreCase("9997") && TextUtils.isEmpty(otherSectText.getText().toString()) && otherSectText.getVisibility() == View.VISIBLE)
                                CommonUtilities.showEditFieldMissed(activity, getResources().getString(R.string.other_sect));
                            else if (Constants.regDenominationKey != null && Constants.regDenominationKey.equalsIgnoreCase("9997") && casteDivisionEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(casteDivisionEdit.getText().toString()) && otherSectText.getVisibility() == View.GONE)
                                CommonUtilities.showEditFieldMissed(activity, "Caste/Division");
                            else if(TextUtils.isEmpty(denominationEdit.getText().toString())&&denominationLayout2.getVisibility()==View.VISIBLE)
                                CommonUtilities.showEditFieldMissed(activity, getResources().getString(R.string.regdenomination));
                            else if (Constants.regDenominationKey != null && (Constants.regDenominationKey.equalsIgnoreCase("9997") &&
                                    (TextUtils.isEmpty(denominationOtherEditText.getText().toString())
                                            && (denominationOtherEditText.getVisibility() == View.VISIBLE))))
                                CommonUtilities.showEditFieldMissed(activity,  getResources().getString(R.string.other_denomination) );
                            else if (TextUtils.isEmpty(casteDivisionEditText.getText().toString())
                                    && (  casteDivisionLayout.getVisibility() == View.VISIBLE))
                                CommonUtilities.showEditFieldMissed(activity,  "Division" );
                            else if (TextUtils.isEmpty(casteOtherEditText.getText().toString())
                                    && (  casteOtherLayout.getVisibility() == View.VISIBLE))
                                CommonUtilities.showEditFieldMissed(activity, casteOtherLabel.getText().toString() );
                            else if (TextUtils.isEmpty(casteEdit.getText().toString())
                                    && (  casteLayout.getVisibility() == View.VISIBLE))
                                CommonUtilities.showEditFieldMissed(activity,  getResources().getString(R.string.regcaste) );
                            else if (  (subcasteLayout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(subCasteEdit.getText().toString()))))
                                CommonUtilities.showEditFieldMissed(activity,  "Sub Caste" );

                            else if (manglikLayout.getVisibility()==View.VISIBLE){
                                // While the specified-dosham layout is visible, a value is
                                // required before saving.
                                if( (TextUtils.isEmpty(manglikValue.getText().toString())))
                                    CommonUtilities.showEditFieldMissed(activity,  "specified Dosham" );
                                else saveSection(2055);
                            }

                            else
                                saveSection(2055);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        break;
                    case 2067:
                        saveSection(2067);
                        break;
                    case 20139:
                        try {
                            // Graduation is required for the UG and PG levels, and specialisation
                            // for PG. Employed-in keys "101" and "102" skip the currency and
                            // income checks, which matches the doctor save blanking income for
                            // those keys.
                            if (TextUtils.isEmpty(doctorGradText.getText().toString()) && (Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("UG") || Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("PG"))) {
                                if (Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("UG"))
                                    CommonUtilities.showEditFieldMissed(activity, "Graduation");
                                else
                                    CommonUtilities.showEditFieldMissed(activity, "Post Graduation");
                            } else if (TextUtils.isEmpty(doctorSpecialisation.getText().toString()) && Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("PG"))
                                CommonUtilities.showEditFieldMissed(activity, "Specialisation");
                            else if (TextUtils.isEmpty(doctorGradText.getText().toString()) && Constants.DOCTOR_EDU_VAL.equalsIgnoreCase("Super Specialisation"))
                                CommonUtilities.showEditFieldMissed(activity, "Super Specialisation");
                            else if (TextUtils.isEmpty(doctorEmployedText.getText().toString()) && Constants.regEmployed.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "employed in");
                            else if (!Constants.regEmployedKey.equalsIgnoreCase("101") && !Constants.regEmployedKey.equalsIgnoreCase("102")) {
                                if (TextUtils.isEmpty(doctorCurrencyText.getText().toString()) && Constants.currencyTypeVal.isEmpty())
                                    CommonUtilities.showEditFieldMissed(activity, "currency type");
                                else if (TextUtils.isDigitsOnly(doctorAnnualIncomeEdit.getText().toString()) && TextUtils.isEmpty(doctorAnnualIncomeEdit.getText().toString()) && isNonDefaultCurrency())
                                    CommonUtilities.showEditFieldMissed(activity, "Annual Income");
                                else if (TextUtils.isEmpty(doctorAnnualIncomeEdit.getText().toString()) && !isNonDefaultCurrency())
                                    CommonUtilities.showEditFieldMissed(activity, "Annual Income ");
                                else
                                    saveSection(20139);
                            } else
                                saveSection(20139);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;

            case R.id.cancel:
                // The screen finishes first. For a Notify launch with fabAction set, the profile
                // screen is opened next, and the not-edited toast shows in every case.
                getActivity().finish();
                if (!fabAction.isEmpty() && fabAction != null && getActivity().getIntent().getStringExtra("CallFrom") != null && getActivity().getIntent().getStringExtra("CallFrom").equalsIgnoreCase("Notify")) {
                    openViewProfile();
                }
                Toast.makeText(getActivity(), activity.getResources().getString(R.string.notedited)+"", Toast.LENGTH_LONG).show();
                break;

            case R.id.edit_txt_brothers_value:
                listener.onFieldSelected(36);
                break;

            case R.id.edit_txt_brothers_married_value:
                listener.onFieldSelected(37);
                break;

            case R.id.edit_txt_sisters_value:
                listener.onFieldSelected(53);
                break;

            case R.id.edit_txt_sisters_married_value:
                listener.onFieldSelected(54);
                break;

            case R.id.edit_txt_height_value:
                listener.onFieldSelected(21);
                break;
            case R.id.edit_txt_physical_status_value:
                listener.onFieldSelected(22);
                break;
            case R.id.edit_txt_profile_created_by_value:
                listener.onFieldSelected(19);
                break;
            case R.id.edit_txt_incometype_value:
                listener.onFieldSelected(39);
                break;
            case R.id.edit_txt_children_living_status_value:
                listener.onFieldSelected(18);
                break;
            case R.id.edit_txt_resident_status_value:
                // Copies the community and member id into the registration constants before the
                // resident-status picker opens.
                Constants.regCommunityKey = Constants.COMMUNITYID;
                Constants.memberID= Constants.MATRIID;
                listener.onFieldSelected(16);
                break;
            case R.id.edit_txt_education_category_value:
                employmentChanged = true;
                listener.onFieldSelected(7);
                break;
            case R.id.edit_txt_education_subcategory_value:
                listener.onFieldSelected(38);
                break;
            case R.id.edit_txt_occupation_value:
                employmentChanged = true;
                listener.onFieldSelected(14);
                break;
            case R.id.edit_txt_currency_value:
                employmentChanged = true;
                listener.onFieldSelected(40);
                break;
            case R.id.edit_txt_employed_in_value:
                employmentChanged = true;
                listener.onFieldSelected(8);
                EditProfileActivity.occupationEdited = Boolean.TRUE;
                break;
            case R.id.edit_txt_country_value:
                listener.onFieldSelected(2);
                break;
            case R.id.edit_txt_citizenship_value:
                listener.onFieldSelected(6);
                break;
            case R.id.edit_txt_residing_state_value:
                // The state picker opens only for countries "222", "98", "162", "18" and "195";
                // for other countries the state is typed into areaEdit.
                if (Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")) {
                listener.onFieldSelected(3);
            }
                break;

            case R.id.edit_txt_residing_city_value:
                // The city picker opens only for "98", "18" and "162", and only after a state has
                // been chosen.
                if (Constants.regCountryKey.equalsIgnoreCase("98")|| Constants.regCountryKey.equalsIgnoreCase("18")|| Constants.regCountryKey.equalsIgnoreCase("162")) {
                if (TextUtils.isEmpty(Constants.regState)) {
                    CommonUtilities.showEditFieldMissed(activity, "enter state");
                } else
                    listener.onFieldSelected(4);
            }
                break;
            case R.id.edit_txt_body_type_value:
                listener.onFieldSelected(30);
                break;
            case R.id.edit_txt_complexion_value:
                listener.onFieldSelected(31);
                break;
            case R.id.edit_txt_eating_habits_value:
                listener.onFieldSelected(32);
                break;
            case R.id.edit_txt_drinking_habits_value:
                listener.onFieldSelected(33);
                break;
            case R.id.edit_txt_smoking_habits_value:
                listener.onFieldSelected(34);
                break;
            case R.id.edit_txt_religious_values_value:
                listener.onFieldSelected(47);
                break;
            case R.id.edit_txt_family_type_value:
                listener.onFieldSelected(23);
                break;
            case R.id.edit_txt_family_status_value:
                listener.onFieldSelected(25);
                break;
            case R.id.edit_txt_family_value:
                listener.onFieldSelected(26);
                break;
            case R.id.edit_txt_no_of_children_value:
                listener.onFieldSelected(17);
                break;
            case R.id.edit_txt_partner_dhosam_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(57);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_star_value:
                // The star, raasi, dosham and manglik taps cache dhosamEdit's text into
                // EditProfileActivity.cachedReligionKey before the picker opens. That is the same
                // text the religious save sends as GothramText.
                if (!ViewHelper.isTextEmpty(dhosamEdit)) {
                    EditProfileActivity.cachedReligionKey = dhosamEdit.getText().toString();
                }
                listener.onFieldSelected(41);
                break;
            case R.id.edit_edt_partner_eating_habits_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(101);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_raasi_value:
                if (!ViewHelper.isTextEmpty(dhosamEdit)) {
                    EditProfileActivity.cachedReligionKey = dhosamEdit.getText().toString();
                }

               listener.onFieldSelected(42);

                break;
            case R.id.edit_txt_dhosam_value:
                if (!ViewHelper.isTextEmpty(dhosamEdit)) {
                    EditProfileActivity.cachedReligionKey = dhosamEdit.getText().toString();
                }
                listener.onFieldSelected(44);
                break;
            case R.id.edit_txt_manglik_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    if (!ViewHelper.isTextEmpty(dhosamEdit)) {
                        EditProfileActivity.cachedReligionKey = dhosamEdit.getText().toString();
                    }

                    listener.onFieldSelected(128);
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_gothram_value:
                listener.onFieldSelected(43);
                break;
            case R.id.edit_txt_suthajatakam_value:
                listener.onFieldSelected(46);
                break;
            case R.id.edit_txt_ethinicity_value:
                listener.onFieldSelected(58);
                break;

            case R.id.edit_edt_partner_drinking_habits_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(102);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_dhosam_cat_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(132);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_edt_partner_smoking_habits_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(103);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_partner_txt_age_from_value:
                listener.onFieldSelected(49);
                break;
            case R.id.edit_partner_txt_age_to_value:
                listener.onFieldSelected(50);
                break;
            case R.id.edit_partner_txt_height_to_value:
                listener.onFieldSelected(52);
                break;
            case R.id.edit_partner_txt_height_from_value:
                listener.onFieldSelected(51);
                break;
            case R.id.edit_partner_txt_looking_status_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(110);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_partner_txt_physical_status_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(111);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_partner_txt_mother_tongue_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(113);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_partner_txt_have_children_value:
                listener.onFieldSelected(48);
                break;
            case R.id.edit_txt_partner_country_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(112);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_citizenship_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(117);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_resident_indian_state_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(114);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_resident_usa_state_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(115);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_resident_indian_city_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))

                    listener.onFieldSelected(116);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_religion_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(120);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_subcaste_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(121);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_sub_sect_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(129);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_sect_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(123);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_division_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(124);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_denomination_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(125);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_caste_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(127);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_gothram_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(126);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_branch_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(130);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_star_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(122);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_sujthajatakam_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(131);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_readquran_value:
                listener.onFieldSelected(62);
                break;
            case R.id.edit_txt_sports_selected_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    listener.onFieldSelected(108);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.edit_txt_hobbies_selected_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    listener.onFieldSelected(105);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.edit_txt_music_selected_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    listener.onFieldSelected(107);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.edit_txt_languages_selected_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    listener.onFieldSelected(104);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.edit_txt_food_selected_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    {
                        listener.onFieldSelected(109);
                    }
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.edit_txt_dresscode_value:
                listener.onFieldSelected(61);
                break;

            case R.id.edit_txt_weight_value:
                listener.onFieldSelected(29);
                break;

            case R.id.edit_txt_partner_income_from_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(55);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            case R.id.edit_txt_partner_income_to_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity()))
                    listener.onFieldSelected(56);
                else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;

            // Occupation, education and employed-in preferences are not editable for community 2100
            case R.id.edit_txt_partner_occupation_str_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    if (!Constants.COMMUNITYID.equals("2100")) {
                        listener.onFieldSelected(119);
                    }
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_education_str_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    if (!Constants.COMMUNITYID.equals("2100")) {
                        listener.onFieldSelected(118);
                    }
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.edit_txt_partner_employedin_to_value:
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    if (!Constants.COMMUNITYID.equals("2100")) {
                        listener.onFieldSelected(137);
                    }
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
        }
    }

   /**
    * cancelButton and familyDetailsLayout hold the views with ids cancel and save; onCreateView
    * wires both to onClick.
    */
   public LinearLayout cancelButton, organizationNameLayout, familyDetailsLayout;
   public TextView childrenCountText, titleTextView;
   public EditText occupationEdit, motherMotherNameEdit, otherSportEdit;
   public LinearLayout extraLayout, optionalLayout;
   /**
    * Found by id in onCreateView; these are the sixteen views showEditSection switches between.
    */
   public View partnerAboutMeView, partnerBasicView, doctorEducationView;
   public View partnerReligiousView, partnerEducationView, partnerLocationView, aboutMeView, basicDetailsView, professionalDetailsView;
   public View religiousView, locationDetailsView, familyDetailsView, aboutFamilyView, lifestyleView, habitsView, partnerHabitsView;
   /**
    * True when arguments exist and the launching intent's "push" extra equals "viewprofile",
    * ignoring case; computed in onCreateView.
    */
   public boolean openedFromViewProfilePush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills Constants.MATRIID from shared preferences when it is empty. activity is already
        // set here, because onAttach runs before onCreate.
        super.onCreate(savedInstanceState);
        if(Constants.MATRIID.isEmpty())
            Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "UserMatriId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once, and later calls return the same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.edit_profile_fragment, container, false);
        }
        // openedFromViewProfilePush is computed only when arguments exist.
        if (getArguments() != null)
            openedFromViewProfilePush = activity.getIntent().getStringExtra("push")!=null&&activity.getIntent().getStringExtra("push").equalsIgnoreCase("viewprofile") ? true : false;

        // Reset on every view creation; only the specialisation tap in onClick sets it.
        Constants.isDoctorSpecialClick = false;

        titleTextView = (TextView) rootView.findViewById(R.id.edit_title);
        // The title text and icon come from the section constants set for the requested section.
        titleTextView.setText(Constants.EDITPROFILE_SECTION_TITLE);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(Constants.EDITPROFILE_SECTION_LOGO, 0, 0, 0);

        aboutMeView = rootView.findViewById(R.id.about_me_layout);
        basicDetailsView = rootView.findViewById(R.id.basic_details_layout);
        religiousView = rootView.findViewById(R.id.religious_details_layout);
        professionalDetailsView = rootView.findViewById(R.id.professional_details_layout);
        doctorEducationView = rootView.findViewById(R.id.doctor_professional_details_layout);
        locationDetailsView = rootView.findViewById(R.id.location_details_layout);
        familyDetailsView = rootView.findViewById(R.id.family_details_layout);
        aboutFamilyView = rootView.findViewById(R.id.aboutmyfamily_details_layout);
        lifestyleView = rootView.findViewById(R.id.lifestyle_details_layout);
        habitsView = rootView.findViewById(R.id.habits_details_layout);
        partnerAboutMeView = rootView.findViewById(R.id.partner_aboutme_details_layout);
        partnerBasicView = rootView.findViewById(R.id.partner_basic_details_layout);
        partnerReligiousView = rootView.findViewById(R.id.partner_religious_details_layout);
        partnerEducationView = rootView.findViewById(R.id.partner_professional_details_layout);
        partnerLocationView = rootView.findViewById(R.id.partner_location_details_layout);
        partnerHabitsView = rootView.findViewById(R.id.partner_habits_details_layout);

        occupationLayout = (LinearLayout) rootView.findViewById(R.id.edit_occupation_layout);
        organizationNameLayout = (LinearLayout) rootView.findViewById(R.id.edit_organization_name_layout);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.cancel);
        // familyDetailsLayout is the view with id save, so its tap runs the save branch of
        // onClick.
        familyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.save);
        cancelButton.setOnClickListener(this);
        familyDetailsLayout.setOnClickListener(this);
        // The section fields are bound by name: each field's view in the layout carries the
        // field's name as its tag, and a tap on it comes to onClick like the buttons above.
        for (java.lang.reflect.Field field : EditProfileSectionFragment.class.getFields()) {
            // findViewWithTag compares tags with equals, so the tag must be exactly the field
            // name, case included. Every bound view, layouts and edit texts included, gets this
            // fragment as its click listener.
            View bound = rootView.findViewWithTag(field.getName());
            if (bound != null && field.getType().isInstance(bound)) {
                try {
                    field.set(this, bound);
                    bound.setOnClickListener(this);
                } catch (IllegalAccessException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.regCountry = "";
        Constants.regCountryKey = "";
        Constants.regState = "";
        Constants.regStateKey = "";
        Constants.regCity = "";
        Constants.regCityKey = "";
        Constants.isClickedOnCountry = false;
        Constants.isClickedOnState = false;
        Constants.isClickedOnCity = false;
        Constants.placeOfBirthVal = "";
        Constants.regCitizenship = "";
        Constants.regCitizenshipKey = "";
        Constants.regResidentStatus = "";
    }

    @Override
    public void onPause() {
        super.onPause();
       // Basic details: the typed name goes to EditProfileActivity.pendingSectionKey.
       if( Constants.EDITPROFILE_SECTION_REQUESTFOR == 2054) {
           if (!ViewHelper.isBlank(nameEdit)) {
               EditProfileActivity.pendingSectionKey = nameEdit.getText().toString();
           }
       }
       // This family check stands apart from the chain below, so for the family section both this
       // block and the family branch further down run.
       if( Constants.EDITPROFILE_SECTION_REQUESTFOR == 2058) {
            if (!ViewHelper.isBlank(netWorthEdit)){
                Constants.NetWorth = netWorthEdit.getText().toString();
            }
       }
       if( Constants.EDITPROFILE_SECTION_REQUESTFOR == 2056) {
           if (!ViewHelper.isBlank(educationDetailEdit)){
               Constants.editeducationdetail_temp = educationDetailEdit.getText().toString();
           }
           if (!ViewHelper.isBlank(occupationEdit)){
               Constants.editoccupation_temp = occupationEdit.getText().toString();
           }
           if (!ViewHelper.isBlank(collegeEditText)){
               Constants.editcollege_temp = collegeEditText.getText().toString();
           }
           if (!ViewHelper.isBlank(organizationEdit)){
               Constants.Organization_temp = organizationEdit.getText().toString();
           }
           // The income is kept only when it is all digits, not blank, and the currency takes free
           // text.
           if (TextUtils.isDigitsOnly(annualIncomeEdit.getText().toString())&&!ViewHelper.isBlank(annualIncomeEdit)&& isNonDefaultCurrency()){
               Constants.editAnnualincomedetail = annualIncomeEdit.getText().toString();
           }
       }else if (Constants.EDITPROFILE_SECTION_REQUESTFOR == 2057){
            if(!Constants.regCountryKey.equalsIgnoreCase("98")||!Constants.regCountryKey.equalsIgnoreCase("222")||!Constants.regCountryKey.equalsIgnoreCase("162")||
                    !Constants.regCountryKey.equalsIgnoreCase("18")||!Constants.regCountryKey.equalsIgnoreCase("195")){
                // The typed area and city are kept only when the state or city picker was not
                // used.
                if (!ViewHelper.isBlank(areaEdit)&&!Constants.isClickedOnState){
                    Constants.regState = areaEdit.getText().toString();
                }
                if (!ViewHelper.isBlank(cityEdit)&&!Constants.isClickedOnCity){
                    Constants.regCity = cityEdit.getText().toString();
                }
            }
           if (!ViewHelper.isBlank(birthPlaceEdit)){
               Constants.placeOfBirthVal = birthPlaceEdit.getText().toString();
           }
       }
       else if(Constants.EDITPROFILE_SECTION_REQUESTFOR == 2058) {
           // The father occupation is copied here even when blank, before the checked copies
           // below.
           Constants.editfatheroccupation = fatherOccupationEdit.getText().toString();
           if (!ViewHelper.isBlank(familyOriginEdit))
               Constants.editfatheroccupation = fatherOccupationEdit.getText().toString();
           if (!ViewHelper.isBlank(motherOccupationEdit))
               Constants.editmotheroccupation = motherOccupationEdit.getText().toString();
           if (!ViewHelper.isBlank(familyOriginEdit))
               Constants.editfamilyorigin = familyOriginEdit.getText().toString();
           if (!Constants.MATRIID.isEmpty()) {
               // Family names are kept only for community "3000" with a known member id, the same
               // condition the family save uses.
               if (SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Community_Id").equalsIgnoreCase("3000")) {
                   if (!ViewHelper.isBlank(fatherNameEdit))
                       Constants.editfathername = fatherNameEdit.getText().toString();
                   if (!ViewHelper.isBlank(motherNameEdit))
                       Constants.editmothername = motherNameEdit.getText().toString();
                   if (!ViewHelper.isBlank(fatherNativeEdit))
                       Constants.editfathernative = fatherNativeEdit.getText().toString();
                   if (!ViewHelper.isBlank(motherNativeEdit))
                       Constants.editmothernative = motherNativeEdit.getText().toString();
                   if (!ViewHelper.isBlank(fatherHouseNameEdit))
                       Constants.editfatherhousename = fatherHouseNameEdit.getText().toString();
                   if (!ViewHelper.isBlank(motherMotherNameEdit))
                       Constants.editmothermothername = motherMotherNameEdit.getText().toString();
               }
           }
       }
       else if(Constants.EDITPROFILE_SECTION_REQUESTFOR == 2061){
           // The other-interest texts go to the _temp holders, not to the Constants.edit* values
           // that the interests save sends as old values.
           if (!ViewHelper.isBlank(otherHobbiesEdit))
               Constants.editotherhobbies_temp = otherHobbiesEdit.getText().toString();
           if (!ViewHelper.isBlank(otherMusicEdit))
               Constants.editothermusic_temp = otherMusicEdit.getText().toString();
           if (!ViewHelper.isBlank(otherSportEdit))
               Constants.editothersport_temp = otherSportEdit.getText().toString();
           if (!ViewHelper.isBlank(otherFoodEdit))
               Constants.editotherfood_temp = otherFoodEdit.getText().toString();

       }
       else if(Constants.EDITPROFILE_SECTION_REQUESTFOR == 2055){
           // Religious section: the gothram text is cached only while extraLayout is visible.
           if (extraLayout.getVisibility() == View.VISIBLE && !ViewHelper.isBlank(dhosamEdit)) {
               EditProfileActivity.cachedReligionKey = dhosamEdit.getText().toString();
           }

       }
    }

    @Override
    public void onReceiveError(int requestCode, String errorDescription) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    @Override
    public void onReceiveResult(int requestCode, Response result) {
        try {

            saveModel = RetrofitConnect.getInstance().dataConvertor(result, EditprofileSaveModel.class);
            // Only a present MEMBERPARTNERINFO with a code other than "200" counts as an error
            // here; a response without that block goes on to the checks below.
            if (saveModel.MEMBERPARTNERINFO!=null&&!saveModel.MEMBERPARTNERINFO.RESPONSECODE.equalsIgnoreCase("200")){
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(activity,saveModel.MEMBERPARTNERINFO.ERRORDESC, Toast.LENGTH_LONG).show();
            }else {
                if (saveModel.MEMBERINFO != null && saveModel.MEMBERINFO.PRIMEERROR != null&&saveModel.MEMBERINFO.PRIMEERROR.CONTENT!= null
                        &&!saveModel.MEMBERINFO.PRIMEERROR.CONTENT.isEmpty()) {
                    try {
                        if (progressDialog!=null&&progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Set before the dialog shows, whichever button is tapped later.
                        WebAppsActivity.webReloadFlag = 1;
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.setContentView(R.layout.editprofile_prime_message);
                        TextView yesButton = (TextView) dialog.findViewById(R.id.tv_yes);
                        TextView txtMessage = (TextView) dialog.findViewById(R.id.tv_message);
                        TextView heading = (TextView) dialog.findViewById(R.id.tv_verify);
                        TextView txtNote = (TextView) dialog.findViewById(R.id.tv_note);
                        txtMessage.setText(saveModel.MEMBERINFO.PRIMEERROR.CONTENT);
                        // A non-empty TYPE shows the note and the heading link and styles the main
                        // button as a cancel button; otherwise the main button is an OK button.
                        if (saveModel.MEMBERINFO.PRIMEERROR.TYPE != null && !saveModel.MEMBERINFO.PRIMEERROR.TYPE.equals("")) {
                            txtNote.setVisibility(View.VISIBLE);
                            heading.setVisibility(View.VISIBLE);
                            txtNote.setText(saveModel.MEMBERINFO.PRIMEERROR.TYPE);
                            yesButton.setText(getString(R.string.cancel));
                            yesButton.setBackground(getResources().getDrawable(R.drawable.take_photo_btn_background));
                            yesButton.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentNew));
                        } else {
                            txtNote.setVisibility(View.GONE);
                            heading.setVisibility(View.GONE);
                            yesButton.setText(getString(R.string.remove_ok));
                            yesButton.setBackground(getResources().getDrawable(R.drawable.rounded_btn_services));
                            yesButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        }
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The save result is processed only after the member taps this
                                // button, so the screen stays open until then.
                                processSaveResponse(requestCode, saveModel);

                            }
                        });
                        heading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The heading link goes to TrustBadgeActivity without calling
                                // processSaveResponse, so no save notice is shown.
                                dialog.dismiss();
                                getActivity().finish();
                                getActivity().startActivity(new Intent(getActivity(), TrustBadgeActivity.class).putExtra("from", "EditProf"));
                                CommonUtilities.getInstance().setTransition(activity, 0);
                                Constants.isSelfProfile = true;
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);

                    }
                } else {
                    processSaveResponse(requestCode, saveModel);
                }
            }
        }catch (Exception e){
            ViewHelper.trackResponseError("", requestCode, ExceptionTrack.getInstance(),e,result);
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }
}
