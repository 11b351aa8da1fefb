/*
 * Handles the home screen's permission results by request code.
 */
package app.payment.upi;

import android.Manifest;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.PermissionsHelper;

import java.util.HashMap;

public class HomePermissionResponseCallback implements PermissionsHelper.PermissionCallback {

    public final HomeScreenActivity activity;
    public final int requestCode;

    public HomePermissionResponseCallback(HomeScreenActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResponseReceived(HashMap<String, PermissionsHelper.PermissionGrant> result) {
        // Code 1 needs both camera and read-storage access before the camera opens. Code 2 needs
        // only read storage before the gallery opens.
        if (requestCode == 1 && PermissionsHelper.getInstance().isPermissionGranted(activity, Manifest.permission.CAMERA) && PermissionsHelper.getInstance().isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            HomeScreenActivity.openCamera(activity);
        } else if (requestCode == 2 && PermissionsHelper.getInstance().isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            HomeScreenActivity.openGallery(activity);
        } else if (requestCode == 3) {
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity, "SmsPermission", "1");
        } else {
            PermissionsHelper.getInstance().showPermissionSettings(activity, result);
        }
    }
}
