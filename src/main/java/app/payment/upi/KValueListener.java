/*
 * Stores the chosen index as the dialog's kValue and then calls updateDayRange when mValue is
 * above 29, or above 27 if lValue is 1. Otherwise it calls resetSelection, and refreshView always
 * runs last.
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** K value picker listener. */
public class KValueListener implements LongPressListener {

    public final DatePickerDialog parent;

    public KValueListener(DatePickerDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onItemLongPressed(int index) {
        parent.kValue = index;
        if (parent.mValue > 29 && parent.lValue != 1) {
            parent.updateDayRange();
        } else if (parent.mValue > 27 && parent.lValue == 1) {
            parent.updateDayRange();
        } else {
            DatePickerDialog.resetSelection(parent);
        }
        parent.refreshView();
    }
}
