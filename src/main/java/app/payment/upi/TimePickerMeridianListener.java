/*
 * Stores the meridian wheel's index in the popup and rebuilds its label right away; index 0 shows
 * AM and index 1 shows PM.
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** AM/PM picker listener — update time display. */
public class TimePickerMeridianListener implements LongPressListener {
    public final TimePickerPopup popup;
    public TimePickerMeridianListener(TimePickerPopup popup) { this.popup = popup; }
    @Override
    public void onItemLongPressed(int index) {
        popup.meridianIndex = index;
        popup.updateTimeText();
    }
}
