/*
 * Reports only the Back key's down event as handled by returning true; the release of Back and
 * every other key return false, so they stay unhandled.
 */
package app.payment.upi;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public BackKeyListener(DatePickerDialog datePickerDialog) {
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
