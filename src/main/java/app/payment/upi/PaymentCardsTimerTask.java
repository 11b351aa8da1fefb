/*
 * Timer task for the payment cards screen. On each run, it opens live chat and makes the
 * CommonServiceCodes "Payment" call, but only when none of the Gateway, JuspayGateway and
 * WebViewActivity screens is running.
 */
package app.payment.upi;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.Gateway;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.PaymentCardsActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.view.webview.WebViewActivity;

import java.util.TimerTask;

public class PaymentCardsTimerTask extends TimerTask {

    public final PaymentCardsActivity activity;

    public PaymentCardsTimerTask(PaymentCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The two gateway checks pass the application context, while the web view check passes the
        // activity itself.
        if (!(CommonUtilities.getInstance().isActivityRunning(activity.getApplicationContext(), Gateway.class) || CommonUtilities.getInstance().isActivityRunning(activity.getApplicationContext(), JuspayGateway.class) || CommonUtilities.getInstance().isActivityRunning(activity, WebViewActivity.class))) {
            CommonServiceCodes.getInstance().GamoogaApiCall(activity, "Payment");
            // openChat receives 1, the member and domain constants, and two values read from
            // SharedPreferenceData.
            app.livechat.ui.LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.NUMBEROFPAYMENTS),
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.GAMOOGATAG));
        }
    }
}
