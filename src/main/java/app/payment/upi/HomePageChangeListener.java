/*
 * ViewPager listener for the home screen that reacts only to page selection. It forwards the
 * selected position to HomeScreenActivity.onTabSelected.
 */
package app.payment.upi;

import androidx.viewpager.widget.ViewPager;

import com.brinora.ui.activities.HomeScreenActivity;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeScreenActivity activity;

    public HomePageChangeListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        HomeScreenActivity.onTabSelected(activity, position);
        // Re-expands the app bar on every page change, with animation.
        activity.appBar.setExpanded(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
