package app.payment.upi;

import android.widget.PopupWindow;

import com.brinora.ui.activities.HomeScreenActivity;

public class HomeDismissListener implements PopupWindow.OnDismissListener {

    public final HomeScreenActivity activity;

    public HomeDismissListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Each time the popup closes, calls fabMenu.close(true) on the activity.
        activity.fabMenu.close(true);
    }
}
