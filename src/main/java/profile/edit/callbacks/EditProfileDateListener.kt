package profile.edit.callbacks

import android.widget.EditText
import app.payment.upi.DatePickerDialog
import com.brinora.view.editprofile.EditProfileNew
import java.util.Calendar

class EditProfileDateListener(
    val editProfile: EditProfileNew,
    val calendar: Calendar,
    val dobEditText: EditText
) : DatePickerDialog.DatePickerCallback {

    /**
     * Only copies the four values onto editProfile; nothing is drawn or computed here.
     */
    override fun onDateSelected(
        xPos: Int,
        xOffset: Int,
        gravity: Int,
        yPos: Boolean
    ) {
        editProfile.apply {
            dialogWidth = gravity
            dialogPositionY = xOffset
            dialogHeight = xPos
            dialogFullScreen = yPos
        }
    }

    override fun onDateConfirmed(
        day: Int,
        month: Int,
        year: Int,
        dateDesc: String
    ) {
        editProfile.dialogPositionX = day

        // Reads the calendar's current state at confirm time; the listener never resets it.
        var age = calendar.get(Calendar.YEAR) - editProfile.dialogPositionX

        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        // Lowers the result by at most one, only when the calendar's day of year is below the
        // stored value.
        if (dayOfYear < editProfile.dialogPositionX) age--

        val ageString = age.toString()
        dobEditText.setText(ageString)
    }
}
