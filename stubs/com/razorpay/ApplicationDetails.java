package com.razorpay;

/**
 * Stand-in for Razorpay's installed-app entry (com.razorpay, not in the served checkout AAR): an
 * app's label and package name.
 */
public class ApplicationDetails {

    private final String appName;
    private final String packageName;

    public ApplicationDetails(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
