/*
 * Handles date picker callbacks for the horoscope screen. It stores the popup placement values it
 * is given. On confirmation it writes the chosen date into the birth-date field, clears its error
 * and then opens the time picker.
 */
package profile.edit.callbacks

import android.widget.EditText
import app.databinding.ResourceIds
import app.payment.upi.DatePickerDialog
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.view.editprofile.HoroscopeGenerationNew
import com.palmatrimony.R

class HoroscopeDateListener(
    val horoscopeScreen: HoroscopeGenerationNew
) : DatePickerDialog.DatePickerCallback {

    override fun onDateSelected(xPos: Int, xOffset: Int, gravity: Int, yPos: Boolean) {
        horoscopeScreen.apply {
            popupGravity = gravity
            popupXOffset = xOffset
            popupXPos = xPos
            popupYPos = yPos
        }
    }

    override fun onDateConfirmed(
        dayOfMonth: Int,
        dayOfWeek: Int,
        monthOfYear: Int,
        formattedDate: String
    ) {
        horoscopeScreen.apply {
            // Goes by position, not parameter name: the first value is stored as the year, the
            // second as the month and the third as the day.
            birthYear = dayOfMonth
            birthMonth = dayOfWeek
            birthDay = monthOfYear
        }

        // Only the month passes through padTwoDigits; the day is inserted as it is. The result is
        // then converted for display.
        val dateString =
            "${horoscopeScreen.birthYear}-${horoscopeScreen.padTwoDigits(horoscopeScreen.birthMonth)}-${horoscopeScreen.birthDay}"

        val birthDate =
            CommonUtilities.getInstance().convertDateTimeFormat(dateString, 0)
        horoscopeScreen.findViewById<EditText>(ResourceIds.reg_dob_editText).setText(birthDate)

        CommonServiceCodes.getInstance().trackNavigationDrawer(
            horoscopeScreen,
            1,
            203
        )

        CommonUtilities.getInstance().removeError(
            horoscopeScreen.getBinding().fourthEditLayout,
            horoscopeScreen.getBinding().fourthEditText,
            horoscopeScreen
        )

        horoscopeScreen.findViewById<EditText>(ResourceIds.reg_dob_editText)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icn_right_arrow,
                0
            )

        // The time picker opens only after the date is written and its error is cleared, so the
        // user always enters the date before the time.
        horoscopeScreen.showTimePicker()
    }
}
