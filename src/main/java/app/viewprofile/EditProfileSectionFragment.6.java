package app.viewprofile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.view.trustbagde.TrustBadgeActivity;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.helpers.ViewHelper;
import retrofit2.Response;

// Covers the fragment lifecycle, the saving of entered field values when the screen pauses,
// and the handling of save responses.
// Members used here but declared elsewhere in this class:
//   public final boolean isNonDefaultCurrency()
//   public final void processSaveResponse(int requestCode, EditprofileSaveModel model)
public class EditProfileSectionFragment extends Fragment implements View.OnClickListener, ResultListener{

   public LinearLayout cancelButton, occupationLayout, organizationNameLayout, familyDetailsLayout;
   public Activity activity;
   public View rootView = null;
   public TextView childrenCountText, titleTextView;
   public EditText occupationEdit, annualIncomeEdit, dhosamEdit, collegeEditText, birthPlaceEdit, aboutEdit, nameEdit, cityEdit, educationDetailEdit, netWorthEdit, organizationEdit,
           areaEdit, fatherOccupationEdit, motherOccupationEdit, fatherNameEdit, motherNameEdit, fatherNativeEdit, motherNativeEdit, fatherHouseNameEdit, motherMotherNameEdit, familyOriginEdit,
           otherHobbiesEdit, otherMusicEdit, otherSportEdit, otherFoodEdit;
   public LinearLayout extraLayout, denominationLayout, optionalLayout;
   public TextView heightText;
   public View partnerAboutMeView, partnerBasicView, doctorEducationView;
   public View partnerReligiousView, partnerEducationView, partnerLocationView, aboutMeView, basicDetailsView, professionalDetailsView;
   public View religiousView, locationDetailsView, familyDetailsView, aboutFamilyView, lifestyleView, habitsView, partnerHabitsView, dividerView;
   public boolean openedFromViewProfilePush = false;
   public ProgressDialog progressDialog = null;
   public EditprofileSaveModel saveModel;

    public interface FieldListener {
        void onFieldSelected(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the stored "UserMatriId" only when the shared id is empty, so a value set
        // earlier in the process is never overwritten here.
        if(Constants.MATRIID.isEmpty())
            Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "UserMatriId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is recreated, so views
        // and listeners found below stay bound to the same hierarchy across re-creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.edit_profile_fragment, container, false);
        }
        // The push flag is read from the host activity's intent, not from the arguments. The
        // arguments only decide whether the check runs at all, and the flag stays false when there
        // are none.
        if (getArguments() != null)
            openedFromViewProfilePush = activity.getIntent().getStringExtra("push")!=null&&activity.getIntent().getStringExtra("push").equalsIgnoreCase("viewprofile") ? true : false;

        // Resets the shared doctor-special flag each time the view is built, so a click from an
        // earlier screen does not carry into this section.
        Constants.isDoctorSpecialClick = false;

        titleTextView = (TextView) rootView.findViewById(R.id.edit_title);
        // Title text and icon come from shared Constants that the caller must set before this
        // fragment is shown.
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
        // The save button is held in a field named familyDetailsLayout. It and cancel both route
        // to this fragment's onClick.
        familyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.save);
        cancelButton.setOnClickListener(this);
        familyDetailsLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared registration location, citizenship and birthplace state when the
        // fragment is destroyed, so the next section or screen starts without stale picks.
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
        // Copies the text typed into the active section's fields into shared static state, so it
        // survives pause and is restored when the section is shown again. Blank fields are skipped
        // so an earlier value is not erased.
        super.onPause();
       // These checks are independent ifs rather than part of the else-if chain below. Request
       // 2058 is handled both here and again in the chain.
       if( Constants.EDITPROFILE_SECTION_REQUESTFOR == 2054) {
           if (!ViewHelper.isBlank(nameEdit)) {
               EditProfileActivity.pendingSectionKey = nameEdit.getText().toString();
           }
       }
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
           // Income is kept only when it is all digits, non-blank and the currency is not the
           // default. Note that TextUtils.isDigitsOnly returns true for an empty string, which is
           // why the blank check is also needed.
           if (TextUtils.isDigitsOnly(annualIncomeEdit.getText().toString())&&!ViewHelper.isBlank(annualIncomeEdit)&& isNonDefaultCurrency()){
               Constants.editAnnualincomedetail = annualIncomeEdit.getText().toString();
           }
       }else if (Constants.EDITPROFILE_SECTION_REQUESTFOR == 2057){
            if(!Constants.regCountryKey.equalsIgnoreCase("98")||!Constants.regCountryKey.equalsIgnoreCase("222")||!Constants.regCountryKey.equalsIgnoreCase("162")||
                    !Constants.regCountryKey.equalsIgnoreCase("18")||!Constants.regCountryKey.equalsIgnoreCase("195")){
                // Typed state and city are stored only when the user did not pick them from a
                // list. A selection made by click is not overwritten by the free-text field.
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
           // Father's occupation is copied unconditionally, so a blank field does store an empty
           // string here.
           Constants.editfatheroccupation = fatherOccupationEdit.getText().toString();
           if (!ViewHelper.isBlank(familyOriginEdit))
               Constants.editfatheroccupation = fatherOccupationEdit.getText().toString();
           if (!ViewHelper.isBlank(motherOccupationEdit))
               Constants.editmotheroccupation = motherOccupationEdit.getText().toString();
           if (!ViewHelper.isBlank(familyOriginEdit))
               Constants.editfamilyorigin = familyOriginEdit.getText().toString();
           // The extended family-name fields are saved only for a logged-in member whose stored
           // Community_Id is "3000". For other communities these fields are left untouched.
           if (!Constants.MATRIID.isEmpty()) {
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
           // Cached only while the extra layout is visible. A hidden field's stale text must not
           // replace the religion key.
           if (extraLayout.getVisibility() == View.VISIBLE && !ViewHelper.isBlank(dhosamEdit)) {
               EditProfileActivity.cachedReligionKey = dhosamEdit.getText().toString();
           }

       }
    }

    @Override
    public void onReceiveError(int requestCode, String errorDescription) {
        // On error, only the progress dialog is dismissed. No message is shown and no state
        // changes.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    @Override
    public void onReceiveResult(int requestCode, Response result) {
        try {

            // Any exception in converting or handling the response, including a null saveModel,
            // falls to the outer catch and is logged with the request code.
            saveModel = RetrofitConnect.getInstance().dataConvertor(result, EditprofileSaveModel.class);
            // A partner-info block whose code is not "200" counts as a failure and shows its error
            // text. A missing partner block falls through to the success path.
            if (saveModel.MEMBERPARTNERINFO!=null&&!saveModel.MEMBERPARTNERINFO.RESPONSECODE.equalsIgnoreCase("200")){
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(activity,saveModel.MEMBERPARTNERINFO.ERRORDESC, Toast.LENGTH_LONG).show();
            }else {
                // A non-empty PRIMEERROR content interrupts the normal save flow with a blocking
                // dialog. The save is only processed after the user taps the button.
                if (saveModel.MEMBERINFO != null && saveModel.MEMBERINFO.PRIMEERROR != null&&saveModel.MEMBERINFO.PRIMEERROR.CONTENT!= null
                        &&!saveModel.MEMBERINFO.PRIMEERROR.CONTENT.isEmpty()) {
                    try {
                        if (progressDialog!=null&&progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Marks the web view for reload, since the save produced a prime message.
                        WebAppsActivity.webReloadFlag = 1;
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog cannot be cancelled, so the user must choose a button and the
                        // save result is always handled or the user leaves.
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
                        // A non-empty TYPE switches the dialog to the verify variant. It shows the
                        // note and heading, and the button becomes a secondary-styled Cancel;
                        // otherwise it is a plain OK.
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
                                // Even in the verify variant, Cancel still completes the normal
                                // save processing.
                                processSaveResponse(requestCode, saveModel);

                            }
                        });
                        heading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the heading abandons save processing. It finishes this
                                // activity and opens the trust badge screen, marked as coming from
                                // edit profile and as the member's own profile.
                                dialog.dismiss();
                                getActivity().finish();
                                getActivity().startActivity(new Intent(getActivity(), TrustBadgeActivity.class).putExtra("from", "EditProf"));
                                CommonUtilities.getInstance().setTransition(activity, 0);
                                Constants.isSelfProfile = true;
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        // Failures while building the dialog are only logged. In that case
                        // processSaveResponse is never called for this result.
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
