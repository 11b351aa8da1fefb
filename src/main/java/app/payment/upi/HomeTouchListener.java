/*
 * On any touch, closes the home screen's floating menu with animation and returns true, so the
 * touched view consumes the event.
 */
package app.payment.upi;

import android.view.MotionEvent;
import android.view.View;

import com.brinora.ui.activities.HomeScreenActivity;

public class HomeTouchListener implements View.OnTouchListener {

    public final HomeScreenActivity activity;

    public HomeTouchListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.fabMenu.close(true);
        return true;
    }
}
