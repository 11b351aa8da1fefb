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
        // The picker passes year, month and day in that order, so month and year here are the
        // birth month and day. Lowers the result by one when this year's birthday is still ahead.
        val birthday = Calendar.getInstance().apply { set(calendar.get(Calendar.YEAR), month - 1, year) }
        if (dayOfYear < birthday.get(Calendar.DAY_OF_YEAR)) age--

        val ageString = age.toString()
        dobEditText.setText(ageString)
    }
}
