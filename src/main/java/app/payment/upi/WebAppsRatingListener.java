/*
 * Completion listener that shows a "Rating Completed" toast. Because onComplete runs on success or
 * failure and the task is not inspected, the toast shows in either case.
 */
package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.utils.CommonUtilities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class WebAppsRatingListener implements OnCompleteListener<Void> {

    public final WebAppsActivity activity;

    public WebAppsRatingListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        CommonUtilities.getInstance().displayToastMessage("Rating Completed", activity);
    }
}
