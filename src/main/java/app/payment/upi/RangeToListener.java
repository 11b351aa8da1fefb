/*
 * Records the to wheel's selected index in the popup; nothing checks it until the popup's Confirm
 * click reads it.
 */
package app.payment.upi;

import app.search.gesture.LongPressListener;

/** "To" picker listener. */
public class RangeToListener implements LongPressListener {
    public final RangePickerPopup popup;
    public RangeToListener(RangePickerPopup popup) { this.popup = popup; }
    @Override
    public void onItemLongPressed(int index) {
        popup.toIndex = index;
    }
}
