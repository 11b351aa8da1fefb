package app.payment.upi;

import com.brinora.ui.activities.HomeScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Only holds the activity, which HomeResetFlagRunnable reads through this field.
 */
public class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final HomeScreenActivity activity;

    public HomeNavigationListener(HomeScreenActivity activity) {
        this.activity = activity;
    }
}
