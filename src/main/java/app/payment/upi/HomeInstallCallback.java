/*
 * Install-state listener for the home screen that shows the install popup once the in-app update
 * has downloaded.
 */
package app.payment.upi;

import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class HomeInstallCallback implements InstallStateUpdatedListener {
    public final HomeScreenActivity activity;

    public HomeInstallCallback(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Acts only when installStatus() is DOWNLOADED and appBarExpandable is set. installPopupShown then makes
        // HomeInAppUpdateRunnable return at once.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (activity.appBarExpandable) {
                activity.installPopupShown = true;
                // Both flags are set before showInstallPopUp runs.
                activity.installPopupPending = true;
                CommonUtilities.getInstance().showInstallPopUp(activity, activity.appUpdateManager);
            }
        }
    }
}
