package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Task completion listener that hands the location callback to the location client.
 */
public class WebAppsTaskListener implements OnCompleteListener<Void> {

    public final WebAppsActivity activity;

    public WebAppsTaskListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        activity.locationClient.removeLocationUpdates(activity.locationCallback);
    }
}
