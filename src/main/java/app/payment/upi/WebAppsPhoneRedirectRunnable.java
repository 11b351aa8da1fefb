/*
 * Runs the page's getPhoneRedirection function in the activity's web view with an empty argument.
 */
package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;

public class WebAppsPhoneRedirectRunnable implements Runnable {

    public final WebAppsActivity activity;

    public WebAppsPhoneRedirectRunnable(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:getPhoneRedirection('')");
    }
}
