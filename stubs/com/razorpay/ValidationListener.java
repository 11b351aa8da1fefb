package com.razorpay;

import java.util.Map;

/**
 * Stand-in for Razorpay's payment-options validation callback (com.razorpay, not in the served
 * checkout AAR).
 */
public interface ValidationListener {
    void onValidationSuccess();

    void onValidationError(Map<String, String> error);
}
