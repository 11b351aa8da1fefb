package com.razorpay;

import java.util.List;

/**
 * Stand-in for Razorpay's callback with the installed UPI apps (com.razorpay, not in the served
 * checkout AAR).
 */
public interface RzpUpiSupportedAppsCallback {
    void onReceiveUpiSupportedApps(List<ApplicationDetails> apps);
}
