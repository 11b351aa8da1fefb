package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

import d.f.a.g.a.a.a;
import d.f.a.g.a.i.c_2;

/**
 * In-app update listener.
 * Sends update-available flag to the JS bridge.
 */
public class UpdateCheckListener implements c_2 {

    public final WebAppsActivity activity;

    public UpdateCheckListener(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        a updateResult = (a) result;
        // Only a status of exactly 2 reports '1' to the page; every other value reports '0'.
        if (updateResult.a == 2) {
            activity.webView.loadUrl("javascript:updateAvailable('1')");
        } else {
            activity.webView.loadUrl("javascript:updateAvailable('0')");
        }
    }
}
