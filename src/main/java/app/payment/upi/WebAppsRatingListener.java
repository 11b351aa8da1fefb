package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.utils.CommonUtilities;

import d.f.a.g.a.i.a;
import d.f.a.g.a.i.e_2;

public class WebAppsRatingListener implements a<Void> {

    public final WebAppsActivity activity;

    public WebAppsRatingListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(e_2<Void> task) {
        // Shows the toast without checking how the task ended.
        CommonUtilities.getInstance().displayToastMessage("Rating Completed", activity);
    }
}
