/*
 * Click handler that starts the home screen's permission request with code 2. In
 * HomePermissionResponseCallback, code 2 opens the gallery once storage access is granted.
 */
package app.payment.upi;

import android.view.View;

import com.brinora.ui.activities.HomeScreenActivity;

public class HomeSecondOptionClickListener implements View.OnClickListener {

    public final HomeScreenActivity activity;

    public HomeSecondOptionClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeScreenActivity.requestPermissionsFor(activity, 2);
    }
}
