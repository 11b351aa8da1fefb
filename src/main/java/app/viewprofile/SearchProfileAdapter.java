package app.viewprofile;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of the match list that is on screen, as other screens reach it through
 * Constants.searchProfileAdapter: the profile screen maps its pager position back to a list
 * position, and the page loader switches it to its loading state before the next page arrives.
 */
public abstract class SearchProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True while a further page is being loaded, so the list shows its loading row.
     */
    public boolean searchMode;

    /**
     * Rebuilds the rows from the current profile list.
     */
    public abstract void refreshItems();

    /**
     * The list row that shows the profile at the given index of Constants.alllistdata.
     */
    public abstract int getListPosition(int profilePosition);

    /**
     * The given position moved past the rows of the list that are not profiles (banners, the
     * loading row).
     */
    public abstract int getAdjustedPosition(int position);
}
