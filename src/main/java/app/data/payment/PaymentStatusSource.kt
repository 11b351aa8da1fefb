package app.data.payment

import java.util.Observable

/**
 * Where WebViewActivity hears how a payment it shows ended: an ErrorHandler when it failed, or the
 * bought package (a JSONObject) when it went through.
 */
class PaymentStatusSource : Observable()
