package app.viewprofile;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ResultListener;
import app.helpers.ViewHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

/**
 * Shared fragment for editing one profile section. onClick opens pickers through FieldListener
 * codes and runs the save-time validation for the active section.
 */
public class EditProfileSectionFragment extends Fragment implements View.OnClickListener, ResultListener {

    /**
     * Public static, so the value outlives this fragment instance.
     */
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
    public FieldListener listener;
    public LinearLayout denominationLayout2;
    public EditText dhosamEdit;
    public LinearLayout netWorthLayout;
    public TextView divisionText;
    public EditText casteDivisionEdit;
    public EditText casteOtherEditText;
    public TextView familyTypeText;
    public EditText denominationOtherEditText;
    public TextView familyStatusText;
    public LinearLayout casteLayout;
    public TextView brothersCountView;
    public LinearLayout casteDivisionLayout;
    public TextView raasiText;
    public TextView brothersMarriedText;
    public LinearLayout subcasteLayout;
    public TextView gothramEdit;
    public TextView sistersCountView;
    public TextView sistersMarriedText;
    public TextView dhosamText;
    public TextView manglikValue;
    public TextView sudhajathagamView;
    public LinearLayout manglikLayout;
    public TextView ethnicityValue;
    public TextView otherSectText;
    public TextView casteOtherLabel;
    public EditText netWorthEdit;
    public Activity activity;
    public TextView profileCreatedByText;
    public EditText editText;
    public TextView heightText;
    public EditText annualIncomeEdit;
    public TextView childrenCountEdit;
    public EditText organizationEdit;
    public TextView doctorGradText;
    public TextView childrenLivingStatusEdit;
    public TextView educationText2;
    public LinearLayout childrenLayout;
    public TextView doctorEmployedText;
    public TextView summaryText;
    public TextView occupationText2;
    public TextView doctorCurrencyText;
    public TextView labelView;
    public TextView budgetText;
    public LinearLayout extrasLayout;
    public TextView doctorSpecialisation;
    public LinearLayout partnerIndiaStateLayout;
    public EditText doctorAnnualIncomeEdit;
    public EditText aboutEdit;
    public TextView currencyTypeText;
    public LinearLayout partnerCityLayout;
    public EditText nameEdit;
    public EditText ageEdit;
    public LinearLayout residentStatusLayout;
    public TextView residingUsaStateText;
    public EditText descriptionEdit;
    public LinearLayout casteOtherLayout;
    public EditText cityEdit;
    public View dividerView1;
    public TextView indiaStateText;
    public View dividerView2;
    public EditText areaEdit;
    public TextView districtText;
    public EditText residentStatusEdit;
    public TextView religionText;
    public EditText countryEdit;
    public TextView denominationText;
    public EditText birthPlaceEdit;
    public TextView sectText;
    public EditText denominationEdit;
    /**
     * Key "9997" makes the subcaste description required on save.
     */
    public String subCasteKey = null;
    public String sectCode = null;
    /**
     * Must be set by an edit before section 2059 will save.
     */
    public boolean sectionEdited = false;
    /**
     * Any of these five flags being true lets section 2056 save. Otherwise save closes the screen
     * with a "no change" toast.
     */
    public boolean annualIncomeChanged = false;
    public boolean casteChanged = false;
    public boolean occupationDetailChanged = false;
    public boolean employmentChanged = false;
    public boolean educationChanged = false;
    /**
     * Flags set to "1" make the matching field required on save. Null skips the check.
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
    /**
     * A non-empty value, together with CallFrom "Notify", makes cancel reopen the view profile.
     */
    public String fabAction = "";

    /** Receives the code of the field the user tapped. */
    public interface FieldListener {
        /**
         * The int is a picker code chosen in onClick, for example 70 for the caste list.
         */
        void onFieldSelected(int field);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                    // DOCTOR_EDU_KEY "21" opens list 75 instead of 74.
                    if (Constants.DOCTOR_EDU_KEY.equalsIgnoreCase("21"))
                        listener.onFieldSelected(75);
                    else
                        listener.onFieldSelected(74);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                }
                break;
            case R.id.txt_doctor_spl_val:
                // The flag is set before list 75 opens, so that list can tell a specialisation tap
                // apart from a graduation tap.
                Constants.isDoctorSpecialClick = true;
                listener.onFieldSelected(75);
                break;
            case R.id.edit_edt_branch_value:
                CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regbranch));
                break;
            case R.id.edit_edt_religion_value:
                // && binds tighter than ||, so the field is editable when PAID_STATUS is "1" and
                // CRITICAL_PI.RELIGION is "0", or when PAID_STATUS is "0". Any other pair shows
                // the basic-details dialog instead of a picker.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.RELIGION.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(68);
                        // A new religion invalidates everything below it, so every dependent
                        // edited flag and status is reset here, before the user picks the
                        // dependent fields again.
                        EditProfileActivity.religionEdited = true;
                        EditProfileActivity.casteEdited = false;
                        EditProfileActivity.subCasteEdited = false;
                        EditProfileActivity.denominationEdited = false;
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
                // Same paid or unpaid gate as religion, with one addition: once religion has been
                // edited in this session, denomination opens even if CRITICAL_PI would lock it.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.religionEdited)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        Constants.regDenominationLabel = activity.getResources().getString(R.string.DENOMINATION);
                        // After a religion change, or when denomination stands in for caste, the
                        // caste list (70) is used with the denomination label. religionEdited is
                        // set so the later caste and division gates also pass.
                        if (EditProfileActivity.religionEdited || EditProfileActivity.denominationAsCaste) {
                            EditProfileActivity.religionEdited = true;
                            Constants.regCasteLabel = activity.getResources().getString(R.string.DENOMINATION);
                            listener.onFieldSelected(70);
                        } else
                            listener.onFieldSelected(69);
                        EditProfileActivity.denominationEdited = true;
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
                // Sect is gated on CRITICAL_PI.DENOMINATION, not on a sect entry, so it locks and
                // unlocks together with denomination.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.DENOMINATION.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.religionEdited)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        Constants.regDenominationLabel = activity.getResources().getString(R.string.SECT);
                        // Same routing as denomination, but religionEdited is left unchanged here.
                        if (EditProfileActivity.religionEdited || EditProfileActivity.denominationAsCaste) {
                            Constants.regCasteLabel = activity.getResources().getString(R.string.SECT);
                            listener.onFieldSelected(70);
                        } else
                            listener.onFieldSelected(69);
                        EditProfileActivity.denominationEdited = true;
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
                // religionEdited also unlocks caste, because choosing a religion forces a caste
                // choice.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.religionEdited)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(70);
                        Constants.regCasteLabel = getResources().getString(R.string.regcaste);

                        EditProfileActivity.casteEdited = true;
                        EditProfileActivity.subCasteEdited = false;
                        EditProfileActivity.divisionEdited = false;
                        EditProfileActivity.casteStatus = "0";
                        EditProfileActivity.casteOptionStatus = "0";
                        EditProfileActivity.gothramStatus = "0";
                        EditProfileActivity.subSectStatus = "0";
                        EditProfileActivity.divisionStatus = "0";
                        EditProfileActivity.subCasteStatus = "0";
                        // The caste key is cleared so the list opened by field 70 starts with no
                        // selection.
                        Constants.regCasteKey = "";
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(getActivity(),activity,activity.getResources().getString(R.string.regcaste));
                }
                break;
            case R.id.edit_edt_caste_division_value:
                // A religion change marks denomination as edited, which lets the division gate
                // below pass even when CRITICAL_PI.CASTE is locked.
                if (EditProfileActivity.religionEdited)
                    EditProfileActivity.denominationEdited = true;
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.CASTE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.denominationEdited)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        // For Community_Id "25", division is picked from the caste list (70),
                        // keyed by the religion in the login cookie. Every other community uses
                        // the division list (71).
                        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "Community_Id").equals("25")) {
                            Constants.regReligionKey = HomeScreenActivity.loginData.COOKIEINFO.RELIGION;
                            Constants.regCasteLabel = activity.getResources().getString(R.string.CASTE_DIVISION);
                            listener.onFieldSelected(70);
                            EditProfileActivity.casteEdited = true;
                        } else {
                            listener.onFieldSelected(71);
                            EditProfileActivity.divisionEdited = true;
                        }
                        // The optional caste text is cleared whichever list was opened.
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
                // Subcaste unlocks after a caste edit, in addition to the paid or unpaid rule.
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.SUBCASTE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0")) || (EditProfileActivity.casteEdited)) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(72);
                        Constants.regSubCasteLabel = activity.getResources().getString(R.string.regsubcaste);
                        EditProfileActivity.subCasteEdited = true;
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
                // isEditProfile is cleared before the employed-in list opens from the doctor
                // section. The general employed-in field further down leaves it unchanged.
                Constants.isEditProfile=false;
                listener.onFieldSelected(8);
                EditProfileActivity.occupationEdited = Boolean.TRUE;
                break;
            // Both annual income fields type into the same income box when the currency allows free text
            case R.id.edit_doctor_annual_income_value:
                employmentChanged = true;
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
            case R.id.edit_edt_age_value:
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.AGE.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    // Age is picked through a date-of-birth picker that writes into ageEdit.
                    showDateOfBirthPicker(ageEdit);
                    EditProfileActivity.ageEdited = true;
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(activity,activity,activity.getResources().getString(R.string.AGE));
                }
                break;
            case R.id.edit_edt_marital_status_value:
                if ((Constants.epModel.PAID_STATUS.equalsIgnoreCase("1")) && (Constants.epModel.ADDITIONALINFO.CRITICAL_PI.MARITALSTATUS.equalsIgnoreCase("0")) || (Constants.epModel.PAID_STATUS.equalsIgnoreCase("0"))) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        listener.onFieldSelected(66);
                        EditProfileActivity.maritalStatusEdited = true;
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
                        EditProfileActivity.motherTongueEdited = true;
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                    }
                } else {
                    CommonUtilities.getInstance().showEditProfileBasicDetails(activity,activity,activity.getResources().getString(R.string.MOTHERTONGUE));
                }
                break;
            // The save action validates only the section named by EDITPROFILE_SECTION_REQUESTFOR.
            // Each chain stops at the first missing field, so at most one prompt is shown and
            // saveSection runs only when every check passes.
            case R.id.save:

                switch (Constants.EDITPROFILE_SECTION_REQUESTFOR) {
                    case 2054:
                        try {
                            // A field counts as missing only when both its label text and its
                            // stored registration key are empty. Either one alone satisfies the
                            // check.
                            if ((TextUtils.isEmpty(nameEdit.getText().toString().trim())))
                                CommonUtilities.showEditFieldMissed(activity, "name");
                            else if ((TextUtils.isEmpty(profileCreatedByText.getText().toString()) && Constants.regProfileCreatedByKey.isEmpty()))
                                CommonUtilities.showEditFieldMissed(activity, "profile created");

                            else if (TextUtils.isEmpty(heightText.getText().toString()) && Constants.regHeightKey.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "height");

                            else if (TextUtils.isEmpty(labelView.getText().toString()) && Constants.regPhysicalStatusKey.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "physical status");

                            else if (Constants.regMaritalStatusKey.equalsIgnoreCase("1")) {
                                saveSection(2054);
                            } else if (!(Constants.regMaritalStatusKey.equalsIgnoreCase("1")) && childrenLayout != null && childrenLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(childrenCountEdit.getText().toString().trim()))
                                CommonUtilities.showEditFieldMissed(activity, "No.of Children");

                            else if (!(Constants.regMaritalStatusKey.equalsIgnoreCase("1")) && !(Constants.regNoofChildrensKey.trim().isEmpty()) && !(Constants.regNoofChildrensKey.equalsIgnoreCase("0")) && (Constants.regChildrenLivingStatusKey.equalsIgnoreCase("0") || (Constants.regChildrenLivingStatus.isEmpty())) && TextUtils.isEmpty(childrenLivingStatusEdit.getText().toString()))
                                CommonUtilities.showEditFieldMissed(activity, "children living status");

                            else
                                saveSection(2054);

                        } catch (Exception e) {
                            // Any exception in this section is logged and the save is skipped.
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        break;
                    case 2056:
                        try {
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
                                } else if (employmentChanged || occupationDetailChanged || casteChanged || annualIncomeChanged || educationChanged)
                                    saveSection(2056);
                                else {
                                    // With no change, the screen closes without a request.
                                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.no_change), getContext());
                                    getActivity().finish();
                                }
                            } else {
                                if (employmentChanged || occupationDetailChanged || casteChanged || annualIncomeChanged || educationChanged)
                                    saveSection(2056);
                                else {
                                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.no_change), getContext());
                                    getActivity().finish();
                                }
                            }
                        } catch (Exception e) {
                            // Unlike most sections, an exception here is only printed, not
                            // tracked.
                            e.printStackTrace();
                        }
                        break;
                    case 2057:
                        try {
                            if (TextUtils.isEmpty(countryEdit.getText().toString()) && Constants.regCountry.isEmpty())
                                CommonUtilities.showEditFieldMissed(activity, "country");
                            else if (TextUtils.isEmpty(areaEdit.getText().toString()) && Constants.regState.isEmpty()) {
                                // For country keys 222, 98, 162, 18 and 195 the state comes from a
                                // list (see edit_txt_residing_state_value). Any other country
                                // needs typed text, so the prompt wording differs.
                                if (Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195"))
                                    CommonUtilities.showEditFieldMissed(activity, "state");
                                else
                                    CommonUtilities.showEditFieldMissed(activity, "enter state");
                            } else if (TextUtils.isEmpty(cityEdit.getText().toString()) && Constants.regCity.isEmpty()) {
                                // City comes from a list only for 98, 162 and 18. This set is
                                // smaller than the state set.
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
                    case 2058:
                        try {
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
                            // About-me must be at least 50 characters after trimming. On failure,
                            // the trimmed text is written back so the user sees what was counted.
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
                        // sectionEdited alone decides whether section 2059 is sent.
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
                        // The partner country key is tested with contains, so one key string can
                        // trigger several of these checks. Each check applies only while its
                        // layout is on screen (isShown).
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
                        // Ages are checked only when both ends are set. "To" may not be below
                        // "from", and the span may be at most 22. For example, from 25 to 47
                        // passes, while 25 to 48 is rejected.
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
                        // Income keys are parsed as floats. An unset end skips the check.
                        if (!(TextUtils.isEmpty(Constants.partnerAnnualIncomeFromKey)) && !(TextUtils.isEmpty(Constants.partnerAnnualIncomeToKey)) && (Float.parseFloat(Constants.partnerAnnualIncomeToKey)) < (Float.parseFloat(Constants.partnerAnnualIncomeFromKey)))
                            CommonUtilities.showEditFieldMissed(activity, activity.getResources().getString(R.string.pp_income_from_to_validation));
                        else {
                            saveSection(2065);
                        }
                        break;
                    case 2064:
                        // Each partner flag of "1" makes its field required. A null flag, or any
                        // other value, skips that field.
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
                            // Gothram is required only when its view is visible, the model entry
                            // exists with MANDATORY "1", and the matching flag is "1". The GOTHRAM
                            // and GOTHRA entries are checked separately against the same view.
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
                            // For UG and PG an empty graduation prompts with the level name. PG
                            // also needs a specialisation, and "Super Specialisation" reuses the
                            // graduation view.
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
                getActivity().finish();
                // finish() only schedules the close, so the lines below still run. The view
                // profile opens only when fabAction is non-empty and the activity was started with
                // CallFrom "Notify".
                if (!fabAction.isEmpty() && fabAction != null && getActivity().getIntent().getStringExtra("CallFrom") != null && getActivity().getIntent().getStringExtra("CallFrom").equalsIgnoreCase("Notify")) {
                    openViewProfile();
                }
                // The "not edited" toast shows on every cancel.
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
                // The community and member ID are copied into the registration keys before the
                // resident-status list opens.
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
                // Only these countries have a state list. For others, a tap does nothing and the
                // state is typed.
                if (Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")) {
                listener.onFieldSelected(3);
            }
                break;

            case R.id.edit_txt_residing_city_value:
                if (Constants.regCountryKey.equalsIgnoreCase("98")|| Constants.regCountryKey.equalsIgnoreCase("18")|| Constants.regCountryKey.equalsIgnoreCase("162")) {
                // A city list needs a state first.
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
                // Any text in dhosamEdit is stored as cachedReligionKey before the star list
                // opens. The raasi, dhosam and manglik fields do the same.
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
}
