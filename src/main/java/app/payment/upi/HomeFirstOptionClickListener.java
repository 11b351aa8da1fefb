/*
 * Click handler that starts the home screen's permission request with code 1. In
 * HomePermissionResponseCallback, code 1 opens the camera once camera and storage access are
 * granted.
 */
package app.payment.upi;

import android.view.View;

import com.brinora.ui.activities.HomeScreenActivity;

public class HomeFirstOptionClickListener implements View.OnClickListener {

    public final HomeScreenActivity activity;

    public HomeFirstOptionClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeScreenActivity.requestPermissionsFor(activity, 1);
    }
}
