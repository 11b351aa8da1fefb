package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.utils.CommonUtilities;

import d.f.a.g.a.d.b_2;
import d.f.a.g.a.d.c_2;
import d.f.a.g.a.d.e_2;

/**
 * Shows the install popup only when the state's a field equals 11. All other states are ignored.
 */
public class WebAppsInstallCallback implements c_2 {
    public final WebAppsActivity activity;

    public WebAppsInstallCallback(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object state) {
        if (((e_2) ((b_2) state)).a == 11) {
            CommonUtilities.getInstance().showInstallPopUp(activity, activity.appUpdateManager);
        }
    }
}
