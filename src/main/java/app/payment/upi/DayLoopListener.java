package app.payment.upi;

import app.search.gesture.LongPressListener;

/** Day wheel listener of the date picker. */
public class DayLoopListener implements LongPressListener {

    public final DatePickerDialog parent;

    public DayLoopListener(DatePickerDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onItemLongPressed(int index) {
        // Unlike the year and month listeners, a change here runs no day-range check.
        parent.dayIndex = index;
        parent.updateDisplayText();
    }
}
