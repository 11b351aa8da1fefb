/*
 * On each click, stores 1 under the "Comm_Sent" key in shared preferences, but only when the
 * owning adapter's context is the MailBox activity. Any exception is logged, not thrown.
 */
package app.adapter;

import android.view.View;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.MailBox;
import com.brinora.utils.ExceptionTrack;

public class MailSentClickListener implements View.OnClickListener{

    
    public final CommunicationListAdapter owner;
    
    public MailSentClickListener(CommunicationListAdapter owner){
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        try {
            if (owner.context != null && owner.context instanceof MailBox) {
                SharedPreferenceData.getInstance().putInt(owner.context, 1, "Comm_Sent");
            }

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
