package app.viewprofile;

import app.payment.upi.DatePickerDialog;

import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;

// Implement DatePickerCallback to handle date selection from the dialog
public class DobPickerListener implements DatePickerDialog.DatePickerCallback {
    // Fragment whose date of birth field is being filled
    private final RegistrationFirstPageFragment fragment;

    public DobPickerListener(RegistrationFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback triggered when the user changes the selection in the DatePicker
     * before confirming the date.
     */
    @Override
    public void onDateSelected(int year, int month, int day, boolean canConfirm) {
        // The parameters are stored in the matching fields: the day in pickerDay, the month in
        // pickerMonth and the year in pickerYear.
        RegistrationFirstPageFragment.pickerDay = day;
        RegistrationFirstPageFragment.pickerMonth = month;
        RegistrationFirstPageFragment.pickerYear = year;
        // Records whether the current selection can be confirmed; the stored day, month and year
        // are kept even when it cannot.
        RegistrationFirstPageFragment.pickerDateSet = canConfirm;
    }

    /**
     * Callback triggered when the user confirms the selected date.
     * Sets the final DOB value, calculates age, and updates the UI accordingly.
     */
    @Override
    public void onDateConfirmed(int year, int month, int day, String formattedDate) {
        // Set global constants for year, month, and day
        Constants.year = year;
        // Kept in global Constants so other screens read the same date of birth after this dialog
        // closes.
        Constants.month = month;
        Constants.day = day;

        // Construct dateOfBirth string in "YYYY-MM-DD" format
        Constants.dateOfBirth = Constants.year
                + "-" + RegistrationFirstPageFragment.formatTwoDigits(Constants.month)
                + "-" + RegistrationFirstPageFragment.formatTwoDigits(Constants.day);

        // Calculate age based on current date and selected date of birth
        try {
            // Both dates go through the fragment's dateFormat, so currentDate and the built
            // "YYYY-MM-DD" string must match that pattern or parsing throws.
            java.util.Date currentDateParsed = fragment.dateFormat.parse(fragment.currentDate);
            java.util.Date dobParsed = fragment.dateFormat.parse(Constants.dateOfBirth);

            // On a parse failure this is skipped and differentialYears keeps its previous value,
            // which the field text below still shows.
            Constants.differentialYears = CommonUtilities.getInstance().compareTwoDates(
                    currentDateParsed,
                    dobParsed,
                    fragment.dobCalendar
            );
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

        // Update the DOB EditText field with age and formatted date
        fragment.dobEditText.setText(
                Constants.differentialYears + " yrs/ "
                        + CommonUtilities.getInstance().convertDateTimeFormat(Constants.dateOfBirth, 0)
        );

        // Handle UI focus logic: ensure keyboard focus moves to next empty field
        if (fragment.emailEditText.getText().toString().length() == 0) {
            // Focus goes to the first empty field in the order email, password, mobile; if all are
            // filled, focus is left unchanged.
            CommonUtilities.getInstance().showSoftKeyboard(fragment.getActivity(), fragment.emailEditText);
        } else {
            if (fragment.passwordEditText.getText().toString().length() == 0) {
                CommonUtilities.getInstance().showSoftKeyboard(fragment.getActivity(), fragment.passwordEditText);
            } else {
                if (fragment.mobileEditText.getText().toString().length() == 0) {
                    fragment.focusMobileField();
                }
            }
        }

        // Track navigation drawer event
        CommonServiceCodes.getInstance().trackNavigationDrawer(
                fragment.context,
                1,
                203
        );

        // Runs last so validation errors raised before a date was chosen are cleared after the
        // field is filled.
        fragment.clearAllValidation();
    }
}
