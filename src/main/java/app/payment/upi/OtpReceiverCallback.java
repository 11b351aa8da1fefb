package app.payment.upi;

import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.ui.receivers.SMSOtpReceiver;
import com.brinora.utils.Constants;

import app.helpers.ViewHelper;

/**
 * Callback from the OTP broadcast receiver.
 * Passes the received OTP to the web page.
 */
public class OtpReceiverCallback implements SMSOtpReceiver.OtpListener {

    public final WebAppsActivity activity;

    public OtpReceiverCallback(WebAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtpReceived() {
        // The OTP is put into the script quoted, so the page gets it as a JavaScript string.
        activity.webView.loadUrl(ViewHelper.newBuilder("javascript:getOTPFromNative('")
                .append(Constants.SMS_OTP)
                .append("')")
                .toString());
    }
}
