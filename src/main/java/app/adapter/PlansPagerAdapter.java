/*
 * Supplies a ViewPager with one plan page per tab title, taking the titles upper-cased from the
 * map's values in insertion order. Each page is a new PaymentPlansFragment built from the tab
 * index, the full plan list and the package type.
 */
package app.adapter;

import com.brinora.data.model.PaymentMembershipPlans;
import com.brinora.data.model.PaymentPackagesType;
import com.brinora.utils.ExceptionTrack;

import java.util.LinkedHashMap;
import java.util.List;

public class PlansPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public int index = 0;
    public String[] titles = null;
    public PaymentPackagesType packageType = null;
    public List<PaymentMembershipPlans> plans;
    public LinkedHashMap<Integer, String> tabTitles = null;

    public PlansPagerAdapter(androidx.fragment.app.FragmentManager fm, List<PaymentMembershipPlans> plans, LinkedHashMap<Integer, String> tabTitles, PaymentPackagesType packageType) {
        super(fm);
        try {
            this.plans = plans;
            this.packageType = packageType;
            this.tabTitles = tabTitles;
            // If tabTitles is null this throws and is only logged, leaving titles null, so
            // getCount throws later. For the values "Gold" and "Silver" the titles become "GOLD"
            // and "SILVER", and index is left equal to the tab count.
            this.titles = new String[tabTitles.size()];
            for (index = 0; index < this.tabTitles.size(); index++) {
                titles[index] = this.tabTitles.values().toArray()[index].toString().toUpperCase();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * The page of a tab: its packs, from the whole list by TABINDEX.
     */
    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return new app.viewprofile.PaymentPlansFragment(position, tabTitles, plans, packageType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
