/*
 * Stores the chosen index as the dialog's lValue and applies the same checks as the K listener.
 * For example, mValue 28 updates the day range only when lValue is 1; with any other lValue,
 * resetSelection runs before refreshView.
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** L value picker listener. */
public class LValueListener implements LongPressListener {

    public final DatePickerDialog parent;

    public LValueListener(DatePickerDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onItemLongPressed(int index) {
        parent.lValue = index;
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
