/*
 * Timer task that checks whether a gateway or web view screen is running and, only if none is,
 * sends a "Payment" event through CommonServiceCodes and opens a live chat. The chat gets values
 * from Constants and from shared preferences. Because it extends TimerTask, run executes on the
 * scheduling Timer's thread, not the main thread.
 */
package app.payment.ui

import app.livechat.ui.LiveChatManager
import com.brinora.data.database.SharedPreferenceData
import com.brinora.ui.activities.Gateway
import com.brinora.ui.activities.JuspayGateway
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.view.payment.Payment_Cards_new
import com.brinora.view.webview.WebViewActivity

import java.util.TimerTask

class GatewayCheckTask(private val paymentCards: Payment_Cards_new) : TimerTask(){
    override fun run() {
        // Only fire when no payment gateway or web view screen is in front
        if (!CommonUtilities.getInstance()
                .isActivityRunning(paymentCards.applicationContext, Gateway::class.java)!! &&
            !CommonUtilities.getInstance()
                .isActivityRunning(paymentCards.applicationContext, JuspayGateway::class.java)!! &&
            !CommonUtilities.getInstance().isActivityRunning(paymentCards, WebViewActivity::class.java)!!
        ) {
            CommonServiceCodes.getInstance().GamoogaApiCall(paymentCards.applicationContext, "Payment")
            // The stored payment count and tag are read each time run executes, so the chat gets
            // whatever values are current then rather than ones fixed when the task was built.
            LiveChatManager.INSTANCE.openChat(
                1,
                Constants.MATRIID,
                Constants.LOGIN_DOMAIN_NAME,
                SharedPreferenceData.getInstance().getDataInSharedPreferences(
                    paymentCards,
                    Constants.NUMBEROFPAYMENTS
                ),
                SharedPreferenceData.getInstance().getDataInSharedPreferences(
                    paymentCards,
                    Constants.GAMOOGATAG
                )
            )
        }
    }
}
