/*
 * Stores the hour wheel's index in the popup and rebuilds its label right away; the index is
 * zero-based, so index 0 shows "01".
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** Hour picker listener — update time display. */
public class TimePickerHourListener implements LongPressListener {
    public final TimePickerPopup popup;
    public TimePickerHourListener(TimePickerPopup popup) { this.popup = popup; }
    @Override
    public void onItemLongPressed(int index) {
        popup.hourIndex = index;
        popup.updateTimeText();
    }
}
