package app.payment.upi;

import app.search.gesture.LongPressListener;

/** AM/PM picker listener — update time display. */
public class TimePickerMeridianListener implements LongPressListener {
    public final TimePickerPopup popup;
    public TimePickerMeridianListener(TimePickerPopup p) { popup = p; }
    @Override
    public void onItemLongPressed(int index) {
        popup.meridianIndex = index;
        popup.updateTimeText();
    }
}
