package app.payment.upi;

import app.search.gesture.LongPressListener;

/** Month wheel listener of the date picker. */
public class MonthLoopListener implements LongPressListener {

    public final DatePickerDialog parent;

    public MonthLoopListener(DatePickerDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onItemLongPressed(int index) {
        parent.monthIndex = index;
        // Same day-limit check as the year listener, run after the month changes.
        if (parent.dayIndex > 29 && parent.monthIndex != 1) {
            parent.updateDayList();
        } else if (parent.dayIndex > 27 && parent.monthIndex == 1) {
            parent.updateDayList();
        } else {
            DatePickerDialog.refreshDayList(parent);
        }
        parent.updateDisplayText();
    }
}
