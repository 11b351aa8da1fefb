/*
 * Chooses how to load the next page from the fragment's search type, its isStopped flag and the
 * selected tab name. Loading paths advance the static page counter, put the shared adapter into
 * search mode, refresh it, show the new page and enqueue a getMatches call. The near-matches tab
 * does the same preparation without any network call. The latest and all-matches tabs instead call
 * requestPage with their own codes.
 */
package app.viewprofile;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.helpers.ViewHelper;

// Loads the next page of matches for the fragment's current tab or search.
public class MatchLoadRunnable implements Runnable {
    public final LatestMatchesFragment fragment;

    public MatchLoadRunnable(LatestMatchesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any running fragment that is not searching and not on near matches takes this branch,
        // whatever the tab, so the latest and all-matches branches below are reached only while
        // isStopped is true.
        if (!this.fragment.isStopped && !this.fragment.searchType.equalsIgnoreCase("search") && !this.fragment.searchType.equalsIgnoreCase("searchagain") && !ViewHelper.equalsResourceIgnoreCaseActivity(this.fragment.activity, R.string.nearmatches, Constants.selectedTabName)) {
            this.fragment.isRequesting = true;
            // pageNumber is static, so every instance shares one counter; for example from 1 it
            // becomes 2 and showPage(2, true) follows.
            LatestMatchesFragment.pageNumber++;
            Constants.searchProfileAdapter.searchMode = true;
            Constants.searchProfileAdapter.refreshItems();
            Constants.searchProfileAdapter.notifyDataSetChanged();
            this.fragment.showPage(LatestMatchesFragment.pageNumber, true);
            // The call is stored in the static matchesCall before enqueueing, so other code can
            // reach the request in flight.
            LatestMatchesFragment.matchesCall = this.fragment.apiServices.getMatches(this.fragment.matchType, this.fragment.sortOrder);
            RetrofitConnect.getInstance().AddToEnqueue(LatestMatchesFragment.matchesCall, this.fragment.responseCallback, 53);
            this.fragment.onLoadStarted();
        } else if (ViewHelper.equalsResourceIgnoreCaseActivity(this.fragment.activity, R.string.nearmatches, Constants.selectedTabName)) {
            this.fragment.isRequesting = true;
            LatestMatchesFragment.pageNumber++;
            Constants.searchProfileAdapter.searchMode = true;
            Constants.searchProfileAdapter.refreshItems();
            Constants.searchProfileAdapter.notifyDataSetChanged();
            this.fragment.showPage(LatestMatchesFragment.pageNumber, true);
        } else if (this.fragment.searchType.equalsIgnoreCase("search") || this.fragment.searchType.equalsIgnoreCase("searchagain")) {
            // A stopped search does nothing at all, so the page counter stays put.
            if (!this.fragment.isStopped) {
                this.fragment.isRequesting = true;
                LatestMatchesFragment.pageNumber++;
                Constants.searchProfileAdapter.searchMode = true;
                Constants.searchProfileAdapter.refreshItems();
                Constants.searchProfileAdapter.notifyDataSetChanged();
                this.fragment.showPage(LatestMatchesFragment.pageNumber, true);
                LatestMatchesFragment.matchesCall = this.fragment.apiServices.getMatches(this.fragment.matchType, this.fragment.sortOrder);
                RetrofitConnect.getInstance().AddToEnqueue(LatestMatchesFragment.matchesCall, this.fragment.responseCallback, 53);
                this.fragment.onLoadStarted();
            }
        } else if (ViewHelper.equalsResourceIgnoreCaseActivity(this.fragment.activity, R.string.latestMatches, Constants.selectedTabName)) {
            this.fragment.requestPage(20082);
            this.fragment.onLoadStarted();
        } else if (ViewHelper.equalsResourceIgnoreCaseActivity(this.fragment.activity, R.string.allMatches, Constants.selectedTabName)) {
            this.fragment.requestPage(20075);
            this.fragment.onLoadStarted();
        }
    }
}
