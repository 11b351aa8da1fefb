/*
 * Paces the in-app update prompt through four stored preferences: first-shown date, last-shown
 * date, a count of "0", "1" or "2", and a saved version code. The runnable stops early while the
 * install popup is shown, when showRateUs returns true, or unless SHOWINAPPUPDATE is "1" (ignoring
 * case).
 */
package app.payment.upi;

import com.brinora.CommunityApplication;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;

public class HomeInAppUpdateRunnable implements Runnable {

    public final HomeScreenActivity activity;

    public HomeInAppUpdateRunnable(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // installPopupShown is set by HomeInstallCallback when a download finishes.
        if (activity.installPopupShown) return;
        if (!CommonUtilities.getInstance().showRateUs(CommunityApplication.getInstance().context, "home")) {
            String showInAppUpdate = HomeScreenActivity.profileInfo.COOKIEINFO.SHOWINAPPUPDATE;
            if (showInAppUpdate != null && showInAppUpdate.equalsIgnoreCase("1")) {
                // Track when the in-app update prompt was first and last shown
                SharedPreferenceDataNew prefs = new SharedPreferenceDataNew(activity);
                String firstShown = prefs.getPref_file_value("INAPPUPDATEFIRST", "").toString();
                String lastShown = prefs.getPref_file_value("INAPPUPDATELAST", "").toString();
                String shownCount = prefs.getPref_file_value("INAPPUPDATENA", "0").toString();
                String savedVersionCode = prefs.getPref_file_value("INAPPUPDATEVC", "").toString();
                String currentDate = CommonUtilities.getInstance().getCurrentDate();
                // When the count reaches "2", no more prompts are tried. The only path left is the
                // version check at the bottom, which clears all three pacing values once the saved
                // version differs.
                boolean limitReached = shownCount.equals("2");
                Integer versionCode = 194;
                if (!limitReached) {
                    // Example cycle using getDateDiff values: no first date, so the first date is
                    // recorded. Then a diff above 1 sets the last date and the count goes from "0"
                    // to "1". A later diff above 7 from the last date starts a new cycle. The next
                    // second step raises the count to "2".
                    if (firstShown.equals("")) {
                        // checkInAppUpdate is called in every branch, but the date conditions are
                        // checked first. Because of short-circuit evaluation, it is only reached
                        // once those conditions pass.
                        if (activity.checkInAppUpdate()) {
                            prefs.savePref_file_value("INAPPUPDATEFIRST", currentDate);
                            prefs.savePref_file_value("INAPPUPDATELAST", "");
                            // This stores the version code as an Integer. The comparison below
                            // reads it back as a string and checks it against
                            // versionCode.toString(), which is "194".
                            prefs.savePref_file_value("INAPPUPDATEVC", versionCode);
                        }
                    } else if (lastShown.equals("")) {
                        if (!firstShown.equals(currentDate) && CommonUtilities.getInstance().getDateDiff(firstShown) > 1 && activity.checkInAppUpdate()) {
                            prefs.savePref_file_value("INAPPUPDATELAST", currentDate);
                            if (shownCount.equals("0")) {
                                prefs.savePref_file_value("INAPPUPDATENA", "1");
                            } else if (shownCount.equals("1")) {
                                prefs.savePref_file_value("INAPPUPDATENA", "2");
                            }
                        }
                    } else if (!lastShown.equals(currentDate) && CommonUtilities.getInstance().getDateDiff(lastShown) > 7 && activity.checkInAppUpdate()) {
                        prefs.savePref_file_value("INAPPUPDATEFIRST", currentDate);
                        prefs.savePref_file_value("INAPPUPDATELAST", "");
                    }
                } else if (!savedVersionCode.equals(versionCode.toString())) {
                    prefs.savePref_file_value("INAPPUPDATEFIRST", "");
                    prefs.savePref_file_value("INAPPUPDATELAST", "");
                    prefs.savePref_file_value("INAPPUPDATENA", "0");
                }
            }
        }
    }
}
