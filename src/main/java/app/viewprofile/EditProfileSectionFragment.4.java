package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.view.trustbagde.TrustBadgeActivity;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.payment.upi.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// Edit-profile section fragment: the date-of-birth picker, the trust badge popup,
// expandable text, field watchers and lifecycle hooks.
public class EditProfileSectionFragment extends Fragment implements View.OnClickListener, ResultListener {

    public static boolean pickerTimeMode;
    public static int pickerMinute;
    public static int pickerHour;
    public static int pickerSecond;

    public FieldListener listener;
    public Activity activity;
    public LinearLayout sectionLayout;
    public String currentDate;

    public TextView profileCreatedByText, labelView, aboutFamilyView, educationText2, eatingHabitsText, drinkHabitsView,
            smokingHabitsText, occupationText2, hobbiesText, sudhajathagamView, starValue, raasiText,
            gothramEdit, languageKnownView, complexionValue, bodyTypeValue,
            heightText, brothersCountView, sistersCountView;

    public EditText aboutEdit, nameEdit, detailEdit, remarksEdit;
    public EditText fatherOccupationEdit, motherOccupationEdit;

    public interface FieldListener {
        void onFieldSelected(int selectedField);
    }

    public String gothramFlag2 = null;
    public String fabAction = "";
    /*Sudhajatakam For date of birth*/
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public DatePickerDialog datePickerPopup;
    public int selectedYear = 0, selectedMonth = 0, selectedDay = 0;
    /*Sudhajatakam For Time Of Birth*/
    public Calendar timeCalendar;

    public final void showScrollDatePicker(int minimum_Date_For_Sudhajatakam, int present_Date_For_Sudhajatakam, String findDateForsudhajatakam) {
        // The chosen date is delivered to DatePickerListener, which holds this fragment.
        final DatePickerDialog.ScrollPickerPopupBuilder builder = new DatePickerDialog.ScrollPickerPopupBuilder(activity, new DatePickerListener(this));

        // setting the view of picker to builder
        builder.positiveButtonText = "SET";
        builder.negativeButtonText = "CANCEL";
        builder.textSize = 16;
        builder.positiveButtonColor = ContextCompat.getColor(activity, R.color.colorAccentNew);
        builder.negativeButtonColor = ContextCompat.getColor(activity, R.color.colorAccentNew);
        // The year wheel spans minYear to maxYear, and selectedDate is the initial position.
        builder.minYear = minimum_Date_For_Sudhajatakam;
        builder.maxYear = present_Date_For_Sudhajatakam;
        builder.selectedDate = findDateForsudhajatakam;

        // builder object assign to dialog
        datePickerPopup = builder.build();
        /*Consume Back Key */
        datePickerPopup.getContentView().setOnKeyListener(new ConsumeBackKey(this));
        // set the values on WheelView

        datePickerPopup.setTime(pickerHour, pickerMinute, pickerSecond, pickerTimeMode);
        // finally show picker dialog
        datePickerPopup.show(activity);

    }


    @SuppressLint("ValidFragment")
    public final void showDateOfBirthPicker(final EditText editText) {
        calendar = Calendar.getInstance();
        Calendar minimumCalendar = Calendar.getInstance();
        timeCalendar = Calendar.getInstance();
        int maximum_Date_For_Sudhajatakam;
        // Minimum age is 21 for gender "1" and 18 otherwise
        if (Constants.USER_GENDER.equals("1")) {
            // The latest allowed birth year is the current year minus the minimum age. In a year
            // Y, gender "1" gives Y - 21 and any other gender gives Y - 18.
            maximum_Date_For_Sudhajatakam = calendar.get(Calendar.YEAR) - Integer.parseInt("21");
        } else {
            maximum_Date_For_Sudhajatakam = calendar.get(Calendar.YEAR) - Integer.parseInt("18");
        }

        // The stored birth date is used only when both day and year are non-zero, and the month is
        // not checked. Otherwise the picker starts on today's month and day in the latest allowed
        // year.
        if (Constants.day != 0 && Constants.year != 0) {
            selectedYear = Constants.year;
            selectedMonth = Constants.month;
            selectedDay = Constants.day;
        } else {
            selectedYear = maximum_Date_For_Sudhajatakam;
            selectedMonth = calendar.get(Calendar.MONTH) + 1;
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The earliest selectable birth year is 70 years before the current year.
        int minimum_Date_For_Sudhajatakam = minimumCalendar.get(Calendar.YEAR) - Integer.parseInt("70");
        // selectedMonth is 1-based, from Calendar.MONTH + 1 or a stored month, so getMonthForInt
        // receives the 0-based index. For example, year 2004, month 5, day 7 passes 4 to
        // getMonthForInt and 7 to formatTwoDigits.
        String findDateForsudhajatakam = selectedYear + "-" + CommonUtilities.getInstance().getMonthForInt(selectedMonth - 1) + "-" + formatTwoDigits(selectedDay);

        showScrollDatePicker(minimum_Date_For_Sudhajatakam, maximum_Date_For_Sudhajatakam, findDateForsudhajatakam);
    }


    public final void showTrustBadgePopup(final EditprofileSaveModel editprofilesave) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches and the back key are ignored, so the dialog closes only through its
            // two buttons.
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
                    // The host activity is finished first, then used to start the trust badge
                    // screen tagged with "from" = "EditProf".
                    getActivity().finish();
                    getActivity().startActivity(new Intent(getActivity(),TrustBadgeActivity.class).putExtra("from","EditProf"));
                    CommonUtilities.getInstance().setTransition(activity, 0);
                    Constants.isSelfProfile = true;
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The popup flag is handed to finishWithPopup before the dialog is cancelled.
                    finishWithPopup(editprofilesave.SHOWPOPUP, 1);
                    dialog.cancel();

                }
            });



            dialog.show();
            try
            {

                if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO!=null
                        && !HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL.isEmpty()) {
                    // Runs right after the dialog is shown, whichever button is later pressed. The
                    // level only drops while above 1, so it never falls below 1. For example, "3"
                    // becomes "2" and "1" stays "1". A non-numeric level throws, and that is
                    // caught and printed without affecting the open dialog.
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
                // The current state is read back from the toggle's label, so the label text must
                // stay equal to R.string.more or R.string.less.
                if (toggleView.getText().toString().equalsIgnoreCase(getString(R.string.more))) {
                    // Expanding is capped at 50 lines, not made unlimited.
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


    public void watchTextChanges(final EditText textEdit,final String editText)
    {
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is flagged unchanged only while its text equals the original value. A
                // null original value always flags it as changed.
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
        super.onActivityCreated(savedInstanceState);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        currentDate = CommonUtilities.getInstance().getCurrentDate();
        // This runs before the activity null check, so the requested section is shown even when
        // the fab routing is skipped.
        showEditSection(Constants.EDITPROFILE_SECTION_REQUESTFOR);
        try
        {
            if(null!=activity)
            {

                if(null!=getArguments())
                {
                    // Routing is skipped when the fragment is reloaded. A missing "reload"
                    // argument counts as false, so the fab action runs on the first creation.
                    if( !getArguments().getBoolean("reload",false))
                    {
                        // Concatenating with "" turns a missing extra into the text "null", which
                        // is why every branch below also rejects "null". Each branch sends the
                        // matching field a click, or focuses it, so its editor opens.
                        fabAction  = ""+activity.getIntent().getStringExtra("fabAction");
                        if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("star")) {
                            starValue.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Rassi")) {
                            raasiText.performClick();
                        }
                        else if (!fabAction.isEmpty() && !fabAction.equalsIgnoreCase("null") && fabAction.equalsIgnoreCase("Gothram")) {
                            // A flag of 1 opens the gothram picker, and any other number only
                            // focuses the field. A non-numeric flag throws here, and the outer
                            // catch logs it, so no branch runs.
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
                            // "Hobbies" and "Interests" both open hobbiesText. "Professionl
                            // preference" and "Education details" both open educationText2. These
                            // keys are matched case-insensitively and exactly as spelled.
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
                            // The father and mother occupation keys focus their text fields
                            // through the soft keyboard instead of performing a click.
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

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        this.activity=activity1;
        // The host must implement FieldListener. Attaching to any other activity throws
        // ClassCastException and stops the attach.
        if (!(activity1 instanceof FieldListener)) {
            throw new ClassCastException(activity1.toString()
                    + " must implemenet EditProfileFragment");
        }
        this.listener = (FieldListener) activity1;

    }
}
