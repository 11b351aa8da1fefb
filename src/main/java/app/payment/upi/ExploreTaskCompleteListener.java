/*
 * Task completion listener for ExploreActivity. When the task finishes, it stops location updates
 * on the activity's location client by removing the activity's location callback.
 */
package app.payment.upi;

import com.brinora.ui.activities.ExploreActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ExploreTaskCompleteListener implements OnCompleteListener<Void> {

    public final ExploreActivity activity;

    public ExploreTaskCompleteListener(ExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task's result is not checked. locationCallback is always handed to locationClient.removeLocationUpdates.
        activity.locationClient.removeLocationUpdates(activity.locationCallback);
    }
}
