package app.payment.upi;

import android.os.Handler;
import android.view.MenuItem;

import com.brinora.ui.activities.HomeScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Switches the home screen to the tapped section. Tapping Home twice within a second
 * (resetToHome reaching 2) goes back to the first tab; HomeResetFlagRunnable clears the count.
 */
public class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final HomeScreenActivity activity;

    public HomeNavigationListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            activity.resetToHome++;
            new Handler().postDelayed(new HomeResetFlagRunnable(this), 1000L);
        }
        activity.navigateToTab(item.getItemId());
        return true;
    }
}
