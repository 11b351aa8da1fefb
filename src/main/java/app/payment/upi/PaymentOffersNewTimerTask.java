/*
 * Timer task for PaymentOffersActivityNew that marks the payment page as active, then opens live
 * chat unless a gateway screen is running.
 */
package app.payment.upi;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.Gateway;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;

import java.util.TimerTask;

public class PaymentOffersNewTimerTask extends TimerTask {

    public final PaymentOffersActivityNew activity;

    public PaymentOffersNewTimerTask(PaymentOffersActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This flag is set on every run, before the gateway check, so it is set even when chat is
        // not opened.
        PaymentOffersActivityNew.paymentPageActive = true;
        if (!(CommonUtilities.getInstance().isActivityRunning(activity.getApplicationContext(), Gateway.class) || CommonUtilities.getInstance().isActivityRunning(activity.getApplicationContext(), JuspayGateway.class))) {
            CommonServiceCodes.getInstance().GamoogaApiCall(activity, "Payment");
            app.livechat.ui.LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.NUMBEROFPAYMENTS),
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.GAMOOGATAG));
            // SEGMENT_USER is cleared only on the path where chat was opened.
            Constants.SEGMENT_USER = false;
        }
    }
}
