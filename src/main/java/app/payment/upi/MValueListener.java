/*
 * Stores the chosen index as the dialog's mValue and redraws it, without the day-range check that
 * the K and L listeners run.
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** M value picker listener. */
public class MValueListener implements LongPressListener {

    public final DatePickerDialog parent;

    public MValueListener(DatePickerDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onItemLongPressed(int index) {
        parent.mValue = index;
        parent.refreshView();
    }
}
