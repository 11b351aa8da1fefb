/*
 * Runs the page's getPhoneRedirection function in the web view, passing the SIM country ISO code
 * from the given TelephonyManager.
 */
package app.payment.upi;

import android.telephony.TelephonyManager;

import com.brinora.ui.activities.WebAppsActivity;

public class WebAppsSimCountryRunnable implements Runnable {

    public final WebAppsActivity activity;
    public final TelephonyManager telephonyManager;

    public WebAppsSimCountryRunnable(WebAppsActivity activity, TelephonyManager telephonyManager) {
        this.activity = activity;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public void run() {
        // The country code is read when the runnable runs, not when it is created, and is placed
        // between single quotes as the script argument.
        activity.webView.loadUrl(new StringBuilder("javascript:getPhoneRedirection('")
                .append(telephonyManager.getSimCountryIso())
                .append("')")
                .toString());
    }
}
