/*
 * Decides what follows a location permission prompt by asking the permission helper for the
 * fine-location grant, not by reading the map it is given. The request code picks which page
 * function gets the fallback, and codes matching neither get a toast.
 */
package app.payment.upi;

import android.Manifest;
import android.widget.Toast;

import com.brinora.ui.activities.WebAppsActivity;
import com.brinora.utils.PermissionsHelper;

import java.util.HashMap;

/**
 * Permission callback for location request.
 * If denied, sends "0.0","0.0" to JS bridge functions.
 */
public class LocationPermissionCallback implements PermissionsHelper.PermissionCallback {

    public final WebAppsActivity activity;
    public final int requestCode;

    public LocationPermissionCallback(WebAppsActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponseReceived(HashMap<String, PermissionsHelper.PermissionGrant> permissions) {
        // The grant check comes first, so a granted permission always leads to requestLocation,
        // whatever the request code.
        if (PermissionsHelper.getInstance().isPermissionGranted(
                activity.appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            activity.requestLocation(requestCode);
        } else if (requestCode == activity.nbmRequestCode) {
            activity.webView.loadUrl("javascript:nativeNBMLocation('0.0','0.0')");
        } else if (requestCode == activity.retailRequestCode) {
            activity.webView.loadUrl("javascript:nativeRetailBranchLocation('0.0','0.0')");
        } else {
            Toast.makeText(activity, "Permission Required", Toast.LENGTH_SHORT).show();
        }
    }
}
