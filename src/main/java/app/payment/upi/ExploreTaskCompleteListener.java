package app.payment.upi;

import com.brinora.ui.activities.ExploreActivity;

import d.f.a.e.o.d_2;
import d.f.a.e.o.i_2;

public class ExploreTaskCompleteListener implements d_2<Void> {

    public final ExploreActivity activity;

    public ExploreTaskCompleteListener(ExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(i_2<Void> task) {
        // The task's result is not checked. locationCallback is always handed to locationClient.c.
        activity.locationClient.c(activity.locationCallback);
    }
}
