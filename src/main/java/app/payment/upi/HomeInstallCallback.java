package app.payment.upi;

import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;

import d.f.a.g.a.d.b_2;
import d.f.a.g.a.d.c_2;
import d.f.a.g.a.d.e_2;

public class HomeInstallCallback implements c_2 {
    public final HomeScreenActivity activity;

    public HomeInstallCallback(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object state) {
        // Acts only when a equals 11 and appBarExpandable is set. installPopupShown then makes
        // HomeInAppUpdateRunnable return at once.
        if (((e_2) ((b_2) state)).a == 11) {
            if (activity.appBarExpandable) {
                activity.installPopupShown = true;
                activity.installPopupPending = true;
                CommonUtilities.getInstance().showInstallPopUp(activity, activity.appUpdateManager);
            }
        }
    }
}
