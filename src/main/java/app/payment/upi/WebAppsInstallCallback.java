/*
 * Install-state listener for the web apps screen that shows the install popup as soon as the
 * update has downloaded.
 */
package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.utils.CommonUtilities;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class WebAppsInstallCallback implements InstallStateUpdatedListener {
    public final WebAppsActivity activity;

    public WebAppsInstallCallback(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // There is no extra activity condition here, so every DOWNLOADED update shows the popup.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            CommonUtilities.getInstance().showInstallPopUp(activity, activity.appUpdateManager);
        }
    }
}
