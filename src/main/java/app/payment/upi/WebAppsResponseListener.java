package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

import d.f.a.g.a.a.a;
import d.f.a.g.a.i.c_2;

public class WebAppsResponseListener implements c_2 {

    public final WebAppsActivity activity;

    public WebAppsResponseListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Only a result whose a equals 2 is passed to appUpdateManager.d. Any exception is printed
        // and otherwise dropped.
        if (((a) result).a == 2) {
            try {
                activity.appUpdateManager.d((a) result, 0, activity, 1920);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
