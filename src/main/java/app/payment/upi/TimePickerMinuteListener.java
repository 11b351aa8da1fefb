/*
 * Stores the minute wheel's index in the popup and rebuilds its label; the index equals the
 * minute, so 7 shows "07".
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** Minute picker listener — update time display. */
public class TimePickerMinuteListener implements LongPressListener {
    public final TimePickerPopup popup;
    public TimePickerMinuteListener(TimePickerPopup popup) { this.popup = popup; }
    @Override
    public void onItemLongPressed(int index) {
        popup.minuteIndex = index;
        popup.updateTimeText();
    }
}
