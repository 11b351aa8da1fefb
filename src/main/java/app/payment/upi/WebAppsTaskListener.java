package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

import d.f.a.e.o.d_2;
import d.f.a.e.o.i_2;

/**
 * Task completion listener that hands the location callback to the location client.
 */
public class WebAppsTaskListener implements d_2<Void> {

    public final WebAppsActivity activity;

    public WebAppsTaskListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(i_2<Void> task) {
        activity.locationClient.c(activity.locationCallback);
    }
}
