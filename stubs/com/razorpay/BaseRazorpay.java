package com.razorpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Razorpay's custom-UI base class (com.razorpay, not in the served checkout AAR). It
 * lists the installed apps that can take a UPI payment, found by asking the package manager who
 * handles a upi://pay link.
 */
public class BaseRazorpay {

    public static List<ApplicationDetails> getAppsWhichSupportUpi(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        Map<String, ApplicationDetails> apps = new LinkedHashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(upiIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!apps.containsKey(packageName)) {
                apps.put(packageName, new ApplicationDetails(String.valueOf(info.loadLabel(packageManager)), packageName));
            }
        }
        return new ArrayList<>(apps.values());
    }

    /** The same list, handed to a callback (how a payment web page is told the UPI apps). */
    public static void getAppsWhichSupportUpi(Context context, RzpUpiSupportedAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(getAppsWhichSupportUpi(context));
    }
}
