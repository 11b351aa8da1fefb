/*
 * Receives the list of UPI-capable apps from Razorpay and hands it to the payment page in the
 * activity's WebView. Each app becomes an object with AppName and AppPkgName inside a
 * "UPIAppsList" array.
 */
package app.payment.upi;

import com.brinora.ui.activities.PaymentWebActivity;
import com.razorpay.ApplicationDetails;
import com.razorpay.RzpUpiSupportedAppsCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUpiAppsCallback implements RzpUpiSupportedAppsCallback {

    PaymentWebActivity paymentActivity;

    public PaymentUpiAppsCallback(PaymentWebActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    @Override
    public void onReceiveUpiSupportedApps(List<ApplicationDetails> list) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonAppsArray = new JSONArray();
            for (ApplicationDetails detail : list) {
                JSONObject appDetail = new JSONObject();
                appDetail.put("AppName",detail.getAppName());
                appDetail.put("AppPkgName",detail.getPackageName());
                jsonAppsArray.put(appDetail);
            }
            jsonObject.put("UPIAppsList",jsonAppsArray);
            // The JSON text is also a valid JavaScript object literal, so it is passed unquoted as
            // the function argument. If building the JSON fails, the error is printed and nothing
            // is sent.
            paymentActivity.webView.loadUrl("javascript:sendUPIAppsList(" + jsonObject + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
