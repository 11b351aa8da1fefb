package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Razorpay's custom-UI checkout (com.razorpay, not in the served checkout AAR). It
 * checks that the payment options carry what a payment needs (amount, currency, order_id, contact,
 * email, method), but it reaches no payment service: every submitted payment is answered as not
 * made, with code PAYMENT_CANCELED.
 */
public class Razorpay extends BaseRazorpay {

    public static final int PAYMENT_CANCELED = 0;

    private static final String[] REQUIRED_FIELDS = {"amount", "currency", "order_id", "contact", "email", "method"};

    private final Activity activity;
    private WebView webView;

    public Razorpay(Activity activity) {
        this.activity = activity;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void validateFields(JSONObject options, ValidationListener listener) {
        Map<String, String> errors = new HashMap<>();
        for (String field : REQUIRED_FIELDS) {
            if (options.optString(field, "").length() == 0) {
                errors.put("field", field);
                errors.put("description", field + " is missing");
                break;
            }
        }
        if (errors.isEmpty()) {
            listener.onValidationSuccess();
        } else {
            listener.onValidationError(errors);
        }
    }

    public void submit(JSONObject options, PaymentResultListener listener) {
        listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed: no payment service is available");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
