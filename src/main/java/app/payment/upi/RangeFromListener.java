/*
 * Records the from wheel's selected index in the popup; nothing checks it until the popup's
 * Confirm click reads it.
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** "From" picker listener. */
public class RangeFromListener implements LongPressListener {
    public final RangePickerPopup popup;
    public RangeFromListener(RangePickerPopup popup) { this.popup = popup; }
    @Override
    public void onItemLongPressed(int index) {
        popup.fromIndex = index;
    }
}
