package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * In-app update listener.
 * Sends update-available flag to the JS bridge.
 */
public class UpdateCheckListener implements OnSuccessListener {

    public final WebAppsActivity activity;

    public UpdateCheckListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo updateResult = (AppUpdateInfo) result;
        // Only UPDATE_AVAILABLE (2) reports '1' to the page; every other value reports '0'.
        if (updateResult.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            activity.webView.loadUrl("javascript:updateAvailable('1')");
        } else {
            activity.webView.loadUrl("javascript:updateAvailable('0')");
        }
    }
}
