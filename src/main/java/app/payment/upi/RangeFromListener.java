package app.payment.upi;

import app.search.gesture.LongPressListener;

/** "From" picker listener. */
public class RangeFromListener implements LongPressListener {
    public final RangePickerPopup popup;
    public RangeFromListener(RangePickerPopup p) { popup = p; }
    @Override
    public void onItemLongPressed(int index) {
        popup.fromIndex = index;
    }
}
