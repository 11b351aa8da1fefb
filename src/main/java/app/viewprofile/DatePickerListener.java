/*
 * Turns date-picker callbacks into an age for the profile editor. Provisional picks are copied
 * into static fields of EditProfileSectionFragment. A confirmed date is joined into a hyphenated
 * birth-date string in Constants and parsed against the fragment's current date. The whole-year
 * difference is then written into the fragment's age field.
 */
package app.viewprofile;

import app.payment.upi.DatePickerDialog;

import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;

import java.util.Date;

/**
 * Handles date picker callbacks and updates the age field from the chosen date of birth.
 */
public class DatePickerListener implements DatePickerDialog.DatePickerCallback {
    public final EditProfileSectionFragment ageDialog;

    public DatePickerListener(EditProfileSectionFragment ageDialog) {
        this.ageDialog = ageDialog;
    }

    @Override
    public void onDateSelected(int selectedYear, int selectedMonth, int selectedDay,
                                   boolean isValidDate) {
        // These are static fields, so the values are shared by every fragment instance, and this
        // callback leaves the UI unchanged.
        EditProfileSectionFragment.isValidDate = isValidDate;
        EditProfileSectionFragment.selectedMonth = selectedMonth;
        EditProfileSectionFragment.selectedDay = selectedDay;
        EditProfileSectionFragment.selectedYear = selectedYear;
    }

    @Override
    public void onDateConfirmed(int year, int monthOfYear, int dayOfMonth, String formattedDate) {
        Constants.year = year;
        Constants.month = monthOfYear;
        Constants.day = dayOfMonth;
        // Month and day go through formatTwoDigits so the string matches the fragment's dateFormat
        // pattern when parsed below.
        Constants.dateOfBirth = Constants.year + "-" + EditProfileSectionFragment.formatTwoDigits(Constants.month) + "-" + EditProfileSectionFragment.formatTwoDigits(Constants.day);
        try {
            final Date currentDate = ageDialog.dateFormat.parse(ageDialog.currentDate);
            final Date dateOfBirth = ageDialog.dateFormat.parse(Constants.dateOfBirth);
            Constants.differentialYears = CommonUtilities.getInstance().compareTwoDates(currentDate, dateOfBirth, ageDialog.calendar);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);

        }
        ageDialog.ageEdit.setText(String.valueOf(Constants.differentialYears));
    }
}
