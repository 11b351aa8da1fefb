/*
 * Runnable that, once the shared static communication adapter exists, switches on its load-more
 * flag and asks the host fragment for the next page; otherwise it does nothing.
 */
package app.viewprofile;

import app.adapter.CommunicationListAdapter;

public class DelayedRefreshTask implements Runnable {
    public final CommunicationFragment host;

    public DelayedRefreshTask(CommunicationFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        CommunicationListAdapter adapter = CommunicationFragment.adapter;
        if (adapter != null) {
            adapter.showLoadMore = true;
            host.loadNextPage();
        }
    }
}
