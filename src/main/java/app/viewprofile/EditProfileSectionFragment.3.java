package app.viewprofile;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;

import app.api.ResultListener;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class EditProfileSectionFragment extends Fragment implements View.OnClickListener, ResultListener {

    public Activity activity;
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
    public String aboutMyselfText;
    public String aboutFamilyText;
    public String partnerDescriptionText;
    public EditText educationDetailEdit;
    public EditText editText;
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
    public EditText familyOriginEdit;
    public EditText netWorthEdit;
    public TextView annualIncomeFromText;
    public TextView annualIncomeToText;
    public EditText otherHobbiesEdit;
    public EditText otherMusicEdit;
    public EditText otherSportsEdit;
    public EditText otherFoodEdit;
    /**
     * Rebuilt by each save case. It is positional: slot order is what getRetroFitParameters maps
     * to request fields.
     */
    public ArrayList<String> paramsList = null;
    /**
     * Holds the last built request parameters. It persists between saves, so a save that fails to
     * rebuild it reuses the previous one.
     */
    public ArrayMap<String, String> paramsMap = new ArrayMap<>();
    public String subcasteKey = null;
    public String casteTextKey = null;
    /**
     * This is the comparison value for Annual_Income when the currency branch uses the selected
     * income key. It starts as an empty string.
     */
    public String annualIncomeOld = "";
    public LinearLayout formLayout;
    public LinearLayout denominationLayout;
    public LinearLayout occupationLayout;
    public LinearLayout extrasLayout;
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Points at this fragment, so save results arrive in its own ResultListener methods.
     */
    public ResultListener resultListener = this;
    /**
     * Holds every save call enqueued from this fragment. Entries are only added here.
     */
    public List<Call> callList = new ArrayList<>();
    public ProgressDialog progressDialog = null;
    public boolean doctorStatusFlag = false;
    public boolean sectionFlag;
    public String currentDate;

    /**
     * This interface reports an integer result for a section. It is not called anywhere in this
     * class.
     */
    public interface SectionCallback {
        void onSectionResult(int value);
    }

    /**
     * Builds the request body for one edit-profile section and sends it. sectionId picks which
     * fields are read; the same id is passed to AddToEnqueue so the ResultListener can tell which
     * section's save answered. Each case fills paramsList positionally and converts it to
     * paramsMap with a section-specific code. The request goes out with whatever paramsMap holds
     * at the end, so a case that throws before reassigning paramsMap sends the map left from an
     * earlier save.
     */
    public final void saveSection(int sectionId) {
        try{
        // The dialog is shown before any field is read, and setCancelable(false) keeps the user
        // from dismissing it while the request is built and sent. Nothing in this method dismisses
        // it.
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

                    paramsList = new ArrayList<>();

                    if(!Constants.regProfileCreatedByKey.isEmpty()){
                        personalJsonObject.put("Profile_Created_By", Constants.regProfileCreatedByKey);
                    }
                    if(!Constants.regHeightKey.isEmpty()){
                        personalJsonObject.put("Height",Constants.regHeightKey);
                    }
                    if(!Constants.weightKey.isEmpty()){
                        personalJsonObject.put("Weight",Constants.weightKey);
                        // Weight_Unit is the second whitespace-separated token of the displayed
                        // weight: "60 kg" gives "kg". Text with a single token throws
                        // ArrayIndexOutOfBoundsException, which the catch below logs, and
                        // paramsMap is then not rebuilt for this save.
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

                    // The critical-PI status flags and Paid_Status go out only when DOB, marital
                    // status or mother tongue was edited in this session. All seven flags are
                    // copied from the loaded profile model every time, not only the one for the
                    // edited field.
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


                    personalJsonObject.put("Name",nameEdit.getText().toString());
                    personalJsonObject.put("Publish","1");

                    panchangamObjectNew.put("Name",Constants.EDITPROFILE_SELF_BASIC_NAME);
                    ethinicityJsonObject.put("Languages_Selected",Constants.serverselectedLanguages);
                    // The order of these three strings is the positional contract with
                    // getRetroFitParameters(…, 2081): personal, panchangam, ethnicity. Reordering
                    // them moves values into the wrong request fields.
                    paramsList.add(personalJsonObject.toString());
                    paramsList.add(panchangamObjectNew.toString());
                    paramsList.add(ethinicityJsonObject.toString());

                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,2081);
                } catch (Exception exception) {
                    ExceptionTrack.getInstance().TrackLog(exception);
                }
                break;

            case 2055: // religious details
                JSONObject panchangamObjectNew99 = new JSONObject();
                JSONObject panchangamObjectOld99 = new JSONObject();
                JSONObject panchangamObjectNewextra = new JSONObject();
                try{
                    paramsList = new ArrayList<>();
                    if(!Constants.ethinicityVal.isEmpty()){
                        panchangamObjectNew99.put("Ethnicity",Constants.ethinicityKey);
                    }
                    if(!Constants.dresscodeVal.isEmpty()){
                        panchangamObjectNewextra.put("Dress_Up",Constants.dresscodeyKey);
                    }
                    if(!Constants.readquranVal.isEmpty()){
                        panchangamObjectNewextra.put("Read_Quran",Constants.readquranKey);
                    }

                    if(!Constants.starVal.isEmpty()){
                        panchangamObjectNew99.put("Star",Constants.starKey);
                    }

                    if(!Constants.raasiVal.isEmpty()){
                        panchangamObjectNew99.put("Raasi",Constants.raasiKey);
                    }
                    if(!Constants.gothramVal.isEmpty()){
                        panchangamObjectNew99.put("GothramId",Constants.gothramKey);
                    }

                    if(!Constants.suthajatakamKey.isEmpty()){
                        panchangamObjectNew99.put("Suthajatakam",Constants.suthajatakamKey);
                    }
                    // Chevvai_Dosham has three outcomes. When Suthajatakam is "1" it is sent as an
                    // empty string. Otherwise a dosham key of "1" is replaced by
                    // specifiedDoshamServerKeyVal, and any other non-empty key is sent as is. An
                    // empty dosham key with Suthajatakam not "1" leaves the field out.
                    if(!Constants.suthajatakamKey.equalsIgnoreCase("1")){
                        if(!Constants.doshamSuthajatakamKey.isEmpty()) {
                            if (!Constants.doshamSuthajatakamKey.trim().equalsIgnoreCase("1")) {
                                panchangamObjectNew99.put("Chevvai_Dosham",Constants.doshamSuthajatakamKey);
                            }else {
                                panchangamObjectNew99.put("Chevvai_Dosham", Constants.specifiedDoshamServerKeyVal);
                            }
                        }
                    }else{
                        panchangamObjectNew99.put("Chevvai_Dosham", "");
                    }

                    if(!TextUtils.isEmpty(dhosamEdit.getText().toString())){
                        panchangamObjectNew99.put("GothramText",dhosamEdit.getText().toString());
                        panchangamObjectOld99.put("GothramText", Constants.gothraVal);
                    }

                    if(!TextUtils.isEmpty(religiousValuesText.getText().toString())){
                        panchangamObjectNew99.put("Religious_Values",Constants.religiousValuesKey);
                        panchangamObjectOld99.put("Religious_Values", Constants.religiousValuesOldKey);
                    }

                    if (EditProfileActivity.isReligionEdited) {
                        panchangamObjectNew99.put("Religion", Constants.regReligionKey);
                        panchangamObjectOld99.put("Religion", Constants.epModel.MEMBERINFO.RELIGION.KEY);
                    }
                    if (EditProfileActivity.isCasteEdited) {
                        panchangamObjectNew99.put("CasteId", Constants.regCasteKey);
                        // Both old-value puts use the key "CasteId", and JSONObject.put replaces
                        // an existing key. When CASTE_DIVISION is present, its KEY wins over
                        // CASTE's.
                        if(Constants.epModel.MEMBERINFO.CASTE!=null) {
                            panchangamObjectOld99.put("CasteId", Constants.epModel.MEMBERINFO.CASTE.KEY);
                        }
                        if(Constants.epModel.MEMBERINFO.CASTE_DIVISION!=null) {
                            panchangamObjectOld99.put("CasteId", Constants.epModel.MEMBERINFO.CASTE_DIVISION.KEY);
                        }
                    }
                    // A division edit writes CasteId again after the caste block, so with both
                    // flags set the division's old key is what is sent as the old value. The new
                    // value is regCasteKey either way.
                    if (EditProfileActivity.isDivisionEdited) {
                        panchangamObjectNew99.put("CasteId", Constants.regCasteKey);
                        panchangamObjectOld99.put("CasteId", Constants.epModel.MEMBERINFO.DIVISION.KEY);
                    }
                    if (EditProfileActivity.isSubcasteEdited) {
                        panchangamObjectNew99.put("SubcasteId", Constants.regSubCasteKey);
                        panchangamObjectOld99.put("SubcasteId", Constants.epModel.MEMBERINFO.SUBCASTE.KEY);
                    }

                    // Free subcaste text is attached only when subcasteKey is exactly "9997" and
                    // the text is non-empty. It is trimmed before sending.
                    if (subcasteKey != null && subcasteKey.equals("9997") && !EditProfileActivity.subcasteOtherText.isEmpty()){
                        panchangamObjectNew99.put("SubcasteText", EditProfileActivity.subcasteOtherText.trim());
                    }

                    if (EditProfileActivity.isDenominationEdited) {
                        // When the denomination layout is visible, the denomination key is sent
                        // under "CasteId" and overwrites any CasteId put above. Otherwise it goes
                        // under "Denomination". The old value prefers SECT (only when its DISPTYPE
                        // is set) over DENOMINATION.
                        if(denominationLayout!=null && denominationLayout.getVisibility()==View.VISIBLE){
                            panchangamObjectNew99.put("CasteId", Constants.regDenominationKey);
                        }else {
                            panchangamObjectNew99.put("Denomination", Constants.regDenominationKey);
                        }
                        if(Constants.epModel.MEMBERINFO.SECT!=null && Constants.epModel.MEMBERINFO.SECT.DISPTYPE!=null ) {
                            panchangamObjectOld99.put("Denomination", Constants.epModel.MEMBERINFO.SECT.KEY);
                        }else if (Constants.epModel.MEMBERINFO != null && Constants.epModel.MEMBERINFO.DENOMINATION != null && Constants.epModel.MEMBERINFO.DENOMINATION.KEY != null) {
                            panchangamObjectOld99.put("Denomination", Constants.epModel.MEMBERINFO.DENOMINATION.KEY);

                        }
                    }
                    if (Constants.regCasteKey.equalsIgnoreCase("9997") && !Constants.regOptionalCast.trim().isEmpty()){
                        panchangamObjectNew99.put("CasteText", Constants.regOptionalCast.trim());
                    }
                    // CasteText can be put up to three times in this case (lines 296, 300 and
                    // 304). Each later put replaces the earlier one, so the denomination "other"
                    // text takes precedence when the denomination layout is visible.
                    if ((casteTextKey != null && casteTextKey.equals("9997") || (Constants.regDenominationKey != null
                            && Constants.regDenominationKey.equals("9997"))) &&!EditProfileActivity.casteOtherText.isEmpty()){
                        panchangamObjectNew99.put("CasteText",EditProfileActivity.casteOtherText);
                    }
                    if (Constants.regDenominationKey != null && Constants.regDenominationKey.equals("9997") &&!EditProfileActivity.denominationOtherText.isEmpty()){
                        if(denominationLayout!=null && denominationLayout.getVisibility()==View.VISIBLE){
                            panchangamObjectNew99.put("CasteText",EditProfileActivity.denominationOtherText);
                        }else{
                            panchangamObjectNew99.put("DenominationText",EditProfileActivity.denominationOtherText);
                        }
                    }

                    // Same rule as the basic section: critical-PI flags accompany a religion,
                    // caste, subcaste or denomination edit. Division edits alone do not trigger
                    // them.
                    if (EditProfileActivity.isReligionEdited || EditProfileActivity.isCasteEdited ||
                            EditProfileActivity.isSubcasteEdited || EditProfileActivity.isDenominationEdited) {
                        panchangamObjectNew99.put("Paid_Status",Constants.epModel.PAID_STATUS.toString());

                        panchangamObjectNew99.put("ageedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.AGE);
                        panchangamObjectNew99.put("maritaledit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MARITALSTATUS);
                        panchangamObjectNew99.put("mothertngedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MOTHERTONGUE);
                        panchangamObjectNew99.put("religionedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.RELIGION);
                        panchangamObjectNew99.put("casteedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE);
                        panchangamObjectNew99.put("subcasteedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.SUBCASTE);
                        panchangamObjectNew99.put("denominationedit_status",Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION);
                    }

                    panchangamObjectNew99.put("Publish","1");
                    paramsList.add(panchangamObjectNew99.toString());
                    paramsList.add(panchangamObjectOld99.toString());
                    // The third slot is always filled, with an empty string when no dress-up or
                    // Quran value was set. This keeps the list at three entries for code 20015.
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
                            // An empty currency key falls back to the old key. This assignment
                            // changes the shared Constants value, so the fallback persists after
                            // this save.
                            if(Constants.currencyTypeKey.isEmpty())
                                Constants.currencyTypeKey = Constants.currencyTypeKeyOld;
                            eduJsonObjectNew.put("Income_Currency",Constants.currencyTypeKey);
                            eduJsonObjectOld.put("Income_Currency",Constants.currencyTypeKeyOld);
                        }
                        if (!TextUtils.isEmpty("edit_edt_annual_income_value")) {
                            // When isNonDefaultCurrency() is true, the typed income text is sent
                            // and compared against editAnnualincomedetail. Otherwise the selected
                            // income key is sent and compared against annualIncomeOld.
                            if (isNonDefaultCurrency()) {
                                eduJsonObjectNew.put("Annual_Income", annualIncomeEdit.getText().toString());
                                eduJsonObjectOld.put("Annual_Income", Constants.editAnnualincomedetail);
                            }else{
                                eduJsonObjectNew.put("Annual_Income", Constants.regAnnualIncomeKey);
                                eduJsonObjectOld.put("Annual_Income", annualIncomeOld);
                            }

                        }

                        // Education and occupation detail are sent only when the text differs from
                        // the stored value, compared case-insensitively. A change that only alters
                        // letter case is therefore not sent.
                        if (!TextUtils.isEmpty("edit_edt_education_detail_value") && !educationDetailEdit.getText().toString().equalsIgnoreCase(Constants.editEducationdetail)) {
                            eduJsonObjectNew.put("Education_Detail", educationDetailEdit.getText().toString());
                            eduJsonObjectOld.put("Education_Detail", Constants.editEducationdetail);
                        }

                        if (!TextUtils.isEmpty("edit_edt_occupation_detail_value") && !editText.getText().toString().equalsIgnoreCase(Constants.editOccupationdetail)) {
                            eduJsonObjectNew.put("Occupation_Detail", editText.getText().toString());
                            eduJsonObjectOld.put("Occupation_Detail", Constants.editOccupationdetail);
                        }

                        // For APP_TYPE "2162" the typed college name is never read here. For
                        // community "2103" the chosen institution value and key are sent instead
                        // of the typed text.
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

                        // When free-text college entry is off, APP_TYPE "2162" outside community
                        // "2100" sends both the institution name and id. These puts can overwrite
                        // the name set just above.
                        if(!CommonUtilities.getInstance().checkClgInsFreeText()) {
                            if (Constants.APP_TYPE.equals("2162") && !Constants.regCommunityKey.equalsIgnoreCase("2100")) {
                                instutitionEduJsonObjectNew.put("InstitutionName", Constants.INSTITUTION_VAL);
                                instutitionEduJsonObjectNew.put("InstitutionId", Constants.INSTITUTION_KEY);
                            }
                        }


                        // Organization is only sent for community "2103" and only when a value was
                        // chosen. Its old id goes into the old-values object.
                        if (Constants.COMMUNITYID.equals("2103") && !Constants.ORGANIZATION_VAL.isEmpty()) {

                            instutitionEduJsonObjectNew.put("OrganizationName", Constants.ORGANIZATION_VAL);
                            eduJsonObjectOld.put("OrganizationId", Constants.ORGANIZATION_KEY);
                        }

                        // Three slots for code 20004: new values, old values, then institution
                        // data or an empty string when none was added.
                        paramsList.add(eduJsonObjectNew.toString());
                        paramsList.add(eduJsonObjectOld.toString());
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
                        eduJsonObjectDocNew.put("Education_Category", Constants.DOCTOR_EDU_KEY);
                        // The old-values object carries the doctor status as "1" when
                        // doctorStatusFlag is set and "2" otherwise.
                        eduJsonObjectDocOld.put("Doctor_Education_Status", doctorStatusFlag ? "1" : "2");
                        // Each branch (UG, PG, anything else) puts all four education keys,
                        // blanking the ones it does not use, so every request carries the same key
                        // set. PG sends doctorGraduKey as Health_Profile_Available. The fallback
                        // branch sends doctorSpecKey as Super_Specialisation.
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
                        // Employed-in keys "101" and "102" send income, currency and income type
                        // as empty strings. Any selected income is not sent for them.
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

                            // This applies the same currency fallback as the education case, which
                            // also writes back into Constants.currencyTypeKey.
                            if (!Constants.currencyTypeVal.isEmpty()) {
                                if(Constants.currencyTypeKey.isEmpty())
                                    Constants.currencyTypeKey = Constants.currencyTypeKeyOld;
                                eduJsonObjectDocNew.put("Income_Currency",Constants.currencyTypeKey);

                            }
                            eduJsonObjectDocNew.put("Income_Type",Constants.regIncome);
                        }

                        // This list has a different layout from the 2056 case even though both use
                        // code 20004: new values, an empty second slot, then the doctor old-values
                        // object third.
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
                        // An empty stored place of birth is filled from the field and saved into
                        // Constants.editPlaceofbirth. Otherwise the stored value is sent and the
                        // field is not read.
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
                        // Both branches apply the same rule. Countries "222", "98", "162", "18"
                        // and "195" send the selected state key. Any other country sends the
                        // trimmed area text as Residing_Area and also stores it in
                        // Constants.regState.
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

                        // City follows the same pattern, but only "98", "162" and "18" send a city
                        // id. Other countries, including "222" and "195", send the typed city and
                        // store it in Constants.regCity.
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

                        paramsList.add(locationJsonObjectNew.toString());
                        paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20003);
                    } catch (Exception exception) {
                        ExceptionTrack.getInstance().TrackLog(exception);
                    }

                    break;

                case 2058: // family details
                    JSONObject familyJsonObjectNew = new JSONObject();
                    JSONObject familyJsonObjectOld = new JSONObject();
                    JSONObject netWorth = new JSONObject();
                    JSONObject netWorthOld = new JSONObject();
                    try {
                        paramsList = new ArrayList<>();

                        if(!Constants.regFamilyValues.isEmpty()){
                            familyJsonObjectNew.put("Family_Value",Constants.regFamilyValuesKey);
                        }
                        // Net worth is sent only when its layout is visible and the loaded profile
                        // has a NET_WORTH entry. Visibility alone is not enough.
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
                        // Parent names, native places and house names are only handled for
                        // community "3000" with a non-empty MATRIID. Each is sent only when
                        // non-empty and changed, ignoring case.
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

                        paramsList.add(familyJsonObjectNew.toString());
                        paramsList.add(familyJsonObjectOld.toString());
                        // Slots three and four are always present, holding the net worth pair or
                        // empty strings, so code 20005 always receives four entries.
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
                    // The free-text sections send two entries, the previously loaded text first
                    // and then the edited text.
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
                        if(!TextUtils.isEmpty(lookingStatusText.getText().toString())){
                            // Multi-select partner values go through getAnyKey before sending.
                            // Single-value ranges like age and height send their stored keys
                            // directly.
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
                        // Partner mother tongue is sent only outside community "3000". This is the
                        // inverse of the family-name rule above.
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
                    // The list is built after the try, so the request is prepared even if a put
                    // fails partway. It then carries the fields added before the failure.
                    paramsList = new ArrayList<>();
                    paramsList.add(edupartnerJsonObject.toString());
                    paramsMap = WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsList,20014);
                    break;

                case 2064: // partner religious preferences
                    JSONObject partnerRelgionJsonObject = new JSONObject();
                    try{
                        paramsList = new ArrayList<>();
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
                        // both are set they replace the values put on lines 746 and 749.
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

                        // This applies the same three-way Chevvai_Dosham rule as the religious
                        // section, using the partner keys and partnerDoshamCATServerKey.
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
                        if(!TextUtils.isEmpty(countryText.getText().toString())){
                            partnerLocationJSONObject.put("Country",CommonUtilities.getInstance().getAnyKey(Constants.partnerCountryKey));
                        }
                        if(!TextUtils.isEmpty(residingUsaStateText.getText().toString())){
                            partnerLocationJSONObject.put("Resident_USA_State",CommonUtilities.getInstance().getAnyKey(Constants.partnerUsaStateKey));
                        }else{
                            // Unset partner USA state, Indian state and district are sent as "0"
                            // rather than omitted. Country and citizenship are omitted when empty.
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
                        // Each habit is sent only when its field shows text. The value sent is the
                        // stored server selection, not the field text.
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
                        // The "other" free-text entries send the typed text with the previous
                        // value in the old-values object. The selected lists have no old
                        // counterpart.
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

                // An unknown sectionId leaves paramsList and paramsMap as they were, and the
                // request below still goes out with them.
                default:
                    break;

        }
        }catch(Exception e){
            // The request is not sent when preparing it fails
            return;
        }
        try {
            // Every call is kept in callList so it can be reached later. sectionId is passed along
            // so the listener can route the result.
            Call<EditprofileSaveModel> call = apiServices.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost
                    (2068), paramsMap);
            callList.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, resultListener, sectionId);
        }catch (Exception e) {
        }
    }
}
