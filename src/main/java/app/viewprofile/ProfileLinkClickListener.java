/*
 * Opens a member's profile in ViewProfileActivity from a link tap, passing the ids, the user name
 * and a "searchbyid" origin. Before that it snapshots the shared list data into the fragment's
 * static profileList. Offline taps only show a toast, and any exception is logged instead of
 * escaping the click.
 */
package app.viewprofile;

import android.content.Intent;
import android.view.View;

import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;

public class ProfileLinkClickListener implements View.OnClickListener {

    private final ViewProfileFragment host;
    private final String matriId;
    private final String maskedMatriId;
    private final String userName;

    public ProfileLinkClickListener(ViewProfileFragment host,
                                    String matriId,
                                    String maskedMatriId,
                                    String userName) {
        this.host = host;
        this.matriId = matriId;
        this.maskedMatriId = maskedMatriId;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(host.context)) {
                // The static isLoadingMore flag makes the snapshot happen once: the first online
                // tap copies Constants.alllistdata and sets the flag, and later taps reuse that
                // copy until other code clears the flag.
                if (!ViewProfileFragment.isLoadingMore) {
                    ViewProfileFragment.isLoadingMore = true;
                    // A new ArrayList, so later additions to or removals from alllistdata do not
                    // change profileList; the elements themselves are shared.
                    ViewProfileFragment.profileList = new ArrayList<>(Constants.alllistdata);
                }

                Intent in = new Intent(host.context, ViewProfileActivity.class);
                in.putExtra("matriId", matriId);
                in.putExtra("maskedMatriId", maskedMatriId);
                in.putExtra("UserName", userName);
                in.putExtra("from", "searchbyid");
                host.startActivity(in);
            } else {
                CommonUtilities.getInstance()
                        .displayToastMessage(host.context.getResources().getString(R.string.network_msg), host.context);
            }
        } catch (Exception e) {
            // For example, a null alllistdata makes the copy throw; the error is logged and no
            // profile opens.
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
