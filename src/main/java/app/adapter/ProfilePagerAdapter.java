/*
 * Pages through search-result profiles, building one ViewProfileFragment per page. Each fragment
 * is handed its profile, both ids, the context, its position and the pager. The adapter keeps its
 * own list: the constructor and setProfiles copy entries into it, so changes to the caller's list
 * appear only after setProfiles. Because getItemPosition returns POSITION_NONE, each
 * notifyDataSetChanged rebuilds every page. When a page is destroyed, the drawables of its profile
 * image are unbound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinora.data.model.SearchResultsModel;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.viewprofile.ViewProfileFragment;

import java.util.ArrayList;

public class ProfilePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public Context context;
    /**
     * Filled by copying entries with addAll. The list passed to the constructor must be non-null,
     * since addAll throws on null.
     */
    public ArrayList<SearchResultsModel.PROFILE> profiles = new ArrayList<SearchResultsModel.PROFILE>();
    public ViewPager viewPager;
    public View currentView;

    public ProfilePagerAdapter(androidx.fragment.app.FragmentManager fm, Context context, ArrayList<SearchResultsModel.PROFILE> profiles, ViewPager viewPager) {
        super(fm);
        this.profiles.addAll(profiles);
        this.context = context;
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        currentView = container;
        // getView() is null if the fragment never created its view, and then the image cleanup is
        // skipped.
        View pageView = ((Fragment) object).getView();
        ImageView profImage = pageView != null ? (ImageView) pageView.findViewById(R.id.profileimage) : null;
        if (profImage != null)
            CommonUtilities.getInstance().unbindDrawables(profImage);
        container.removeView(currentView);

        ((ViewPager) currentView).removeView(currentView);
    }

    @Override
    public int getCount() {
        if (profiles != null) {
            return profiles.size();

        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            Fragment fragment = null;
            // A position past the end of the list gives a null fragment rather than an exception;
            // any exception while building the fragment is logged and also gives null.
            if (profiles != null && position < profiles.size()) {
                SearchResultsModel.PROFILE profile = profiles.get(position);
                ViewProfileFragment profileFragment = new ViewProfileFragment();
                profileFragment.profile = profile;
                profileFragment.oppositeMatriId = profile.MATRIID;
                profileFragment.maskedMatriId = profile.MASKEDMATRIID;
                profileFragment.context = context;
                profileFragment.currentPosition = position;
                profileFragment.viewPager = viewPager;
                fragment = profileFragment;
            }
            return fragment;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

        return null;

    }

    public void setProfiles(ArrayList<SearchResultsModel.PROFILE> results) {
        // A null result list leaves the current pages unchanged. Otherwise the list is replaced
        // and notifyDataSetChanged() is called to refresh.
        if (results != null) {
            profiles.clear();
            profiles.addAll(results);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // no fixed position, so pages are rebuilt on every data change
        return POSITION_NONE;
    }
}
