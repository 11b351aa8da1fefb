/*
 * Timer task for PaymentOffersActivity that marks the payment page as active and, unless Gateway
 * or JuspayGateway is running, makes the "Payment" service call and opens live chat.
 */
package app.payment.upi;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.Gateway;
import com.brinora.ui.activities.JuspayGateway;
import com.brinora.ui.activities.PaymentOffersActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;

import java.util.TimerTask;

public class PaymentOffersTimerTask extends TimerTask {

    public final PaymentOffersActivity activity;

    public PaymentOffersTimerTask(PaymentOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set on every run, whether or not a gateway screen is open.
        PaymentOffersActivity.isPaymentPageActive = true;
        if (!(CommonUtilities.getInstance().isActivityRunning(activity.getApplicationContext(), Gateway.class) || CommonUtilities.getInstance().isActivityRunning(activity.getApplicationContext(), JuspayGateway.class))) {
            CommonServiceCodes.getInstance().GamoogaApiCall(activity, "Payment");
            // openChat receives 1, the member and domain constants, and two values read from
            // SharedPreferenceData.
            app.livechat.ui.LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.NUMBEROFPAYMENTS),
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.GAMOOGATAG));
        }
    }
}
