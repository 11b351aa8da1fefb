/*
 * Success listener for an in-app update check. When an update is available, it starts a flexible
 * update flow for the web apps activity.
 */
package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.gms.tasks.OnSuccessListener;

public class WebAppsResponseListener implements OnSuccessListener {

    public final WebAppsActivity activity;

    public WebAppsResponseListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Only a result whose updateAvailability() is UPDATE_AVAILABLE is passed to startUpdateFlowForResult. Any exception is printed
        // and otherwise dropped.
        if (((AppUpdateInfo) result).updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // The flexible type lets the download run in the background. The result comes back
                // to the activity under request code 1920, and WebAppsInstallCallback shows the
                // install prompt once the download finishes.
                activity.appUpdateManager.startUpdateFlowForResult((AppUpdateInfo) result, AppUpdateType.FLEXIBLE, activity, 1920);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
