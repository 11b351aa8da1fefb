/*
 * Records a payment event through CommonServiceCodes, then opens live chat with 1, the member ID,
 * the login domain and two shared-preference values.
 */
package app.payment.upi;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.UpsellingPayment;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.Constants;

import app.livechat.ui.LiveChatManager;

import java.util.TimerTask;

public class PaymentTimerTask extends TimerTask {
    public final UpsellingPayment activity;
    public PaymentTimerTask(UpsellingPayment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonServiceCodes.getInstance().GamoogaApiCall(activity, "Payment");
        // Both preference reads happen each time run executes, so they return whatever is stored
        // under those keys at that moment.
        LiveChatManager.INSTANCE.openChat(
                1,
                Constants.MATRIID,
                Constants.LOGIN_DOMAIN_NAME,
                SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.NUMBEROFPAYMENTS),
                SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.GAMOOGATAG));
    }
}
