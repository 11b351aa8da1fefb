package listeners;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

/**
 * A list screen whose rows open a member's profile (CommunicationFragment in the mailbox): the
 * list's adapter calls openProfile with the tapped row's data position. onPrepareActionMode is
 * asked when the list's selection mode is shown again.
 */
public interface OnMatchItemClickListener {

    void openProfile(int position);

    boolean onPrepareActionMode(ActionMode mode, Menu menu, boolean unused);
}
