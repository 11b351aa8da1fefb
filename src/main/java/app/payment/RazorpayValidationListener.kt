/*
 * Completes a Razorpay payment for the web view screen. After validation passes, it submits
 * paymentJson through the activity's razorpay instance and turns the outcome into the activity
 * result. Success returns RESULT_OK with the payment id and an empty razor_pay extra, and error
 * code 5 returns RESULT_OK with the parsed error description in razor_pay. Other error codes,
 * validation errors and exceptions thrown during submit or parsing all call
 * WebViewActivity.cancelPaymentFromStatic.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import com.brinora.data.model.Razorpayparser
import com.brinora.view.webview.WebViewActivity
import com.razorpay.PaymentResultListener
import com.razorpay.ValidationListener
import com.google.gson.Gson
import org.json.JSONObject

class RazorpayValidationListener(private val activity: WebViewActivity, private val paymentJson: JSONObject) : ValidationListener {


    override fun onValidationSuccess() {
        //Razor pay validation success.
        try {
            // If razorpay is unset, !! throws, and the outer catch cancels the payment.
            activity.razorpay!!.submit(paymentJson, object : PaymentResultListener {
                override fun onPaymentSuccess(razorpayPaymentId: String) {
                    val intent = Intent()
                    intent.putExtra("razorpayPaymentId", razorpayPaymentId)
                    // An empty razor_pay on success lets the caller tell it apart from an
                    // error-code-5 result, which carries a description there.
                    intent.putExtra("razor_pay", "")
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }

                override fun onPaymentError(code: Int, description: String) {
                    //Payment razor pay failure handling.
                    try {
                        val intent = Intent()
                        if (code == 5) {
                            // The description must be JSON with an error object; if parsing fails,
                            // the catch below cancels the payment.
                            val razorpayResponse: Razorpayparser = Gson().fromJson(description, Razorpayparser::class.java)
                            intent.putExtra("razor_pay", razorpayResponse.error.description)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        } else {
                            WebViewActivity.cancelPaymentFromStatic(activity)
                        }
                    } catch (e: Exception) {
                        WebViewActivity.cancelPaymentFromStatic(activity)
                    }

                }
            })
        } catch (e: Exception) {
            WebViewActivity.cancelPaymentFromStatic(activity)
        }

    }

    override fun onValidationError(error: MutableMap<String, String>) {
        WebViewActivity.cancelPaymentFromStatic(activity)
    }
}
