package app.payment.upi;

import app.search.gesture.LongPressListener;

/** Year wheel listener of the date picker. */
public class YearLoopListener implements LongPressListener {

    public final DatePickerDialog parent;

    public YearLoopListener(DatePickerDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onItemLongPressed(int index) {
        select(index);
        // The date re-checks day limits only when the day index is above 29, or above 27 when
        // the month index is 1 (February). Otherwise the dialog refreshes its day list.
        if (parent.dayIndex > 29 && parent.monthIndex != 1) {
            parent.updateDayList();
        } else if (parent.dayIndex > 27 && parent.monthIndex == 1) {
            parent.updateDayList();
        } else {
            DatePickerDialog.refreshDayList(parent);
        }
        // The view is always refreshed, after either branch.
        parent.updateDisplayText();
    }

    /** Moves the wheel's own field (the year) to index. */
    void select(int index) {
        parent.yearIndex = index;
    }
}
