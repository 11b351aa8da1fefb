package app.viewprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.EditprofileSaveModel;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.api.ResultListener;

/**
 * Fragment that routes the user out of a profile-edit section once a save response arrives,
 * choosing between returning a result to the caller, reopening the profile view, or just
 * finishing.
 */
public class EditProfileSectionFragment extends Fragment implements View.OnClickListener, ResultListener {
    public Activity activity;
    public String fabAction = "";
    public String pageFrom = "";
    public LinearLayout occupationLayout;
    public TextView budgetText;
    public EditText editText;
    public ProgressDialog progressDialog = null;
    public boolean openedForResult = false;


    public void handleRequestCode(int i) {
        if (i != 68) {
            showEditSection(Constants.EDITPROFILE_SECTION_REQUESTFOR);
        }
    }


    public void finishWithPopup(EditprofileSaveModel.SHOWPOPUP showpopup, int i) {
        fabAction = "";
        if (activity != null) {
            // Concatenating with "" turns a missing extra into the string "null", which is why the
            // checks below compare against "null" as well as the empty string.
            fabAction = "" + activity.getIntent().getStringExtra("fabAction");
        }
        // The default path is taken when there is no host activity, or when the "fabAction" extra
        // is absent or "partner_pref". Because of the concatenation in line 46, an absent extra
        // arrives here as the text "null", not as an empty string.
        if (activity == null || fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
            if (getActivity() == null || !getActivity().getIntent().getBooleanExtra("fromCommReq", false)) {
                if (getActivity() != null) {
                    // When the screen was not opened for a result, a fresh profile view is started
                    // and the older one held in Constants is closed, so only one profile screen
                    // stays on the stack.
                    if (!openedForResult) {
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
                        intent.putExtra("matriId", "" + Constants.MATRIID);
                        if (HomeScreenActivity.profileInfo != null) {
                            intent.putExtra("UserName", HomeScreenActivity.profileInfo.COOKIEINFO.NAME);
                        }
                        intent.putExtra("from", "searchbyid");
                        intent.putExtra("actionFor", "edit");
                        startActivity(intent);
                        // Constants.viewProfileActivity must be set before this point; if it is
                        // null, this line throws.
                        Constants.viewProfileActivity.finish();
                    } else {
                        // The popup is serialized into the result intent so the caller can show it
                        // after this activity finishes.
                        d.f.c.k_2 popupSerializer = new d.f.c.k_2();
                        Intent intent2 = getActivity().getIntent();
                        intent2.putExtra("matriId", "" + Constants.MATRIID);
                        if (HomeScreenActivity.profileInfo != null) {
                            intent2.putExtra("UserName", HomeScreenActivity.profileInfo.COOKIEINFO.NAME);
                        }
                        intent2.putExtra("from", "searchbyid");
                        intent2.putExtra("actionFor", "edit");
                        intent2.putExtra("request", "searchbyid");
                        intent2.putExtra("popup", popupSerializer.k(showpopup));
                        // "reloadFrom" tells the caller which reload to run. The value is 1 for
                        // the single-section saves and 2 for the partner-preference saves.
                        intent2.putExtra("reloadFrom", i);
                        // A result code of -1 equals Activity.RESULT_OK.
                        getActivity().setResult(-1, intent2);
                        getActivity().finish();
                    }
                }
            } else {
                // Calling finish() first is still fine. The result set just after it is delivered,
                // because the activity is only torn down after this method returns.
                getActivity().finish();
                Intent intent3 = getActivity().getIntent();
                intent3.putExtra("communicationFrom", "Comm_Receive");
                intent3.putExtra("spinPosition", "0");
                // Code 101 together with the "Comm_Receive" extras sends the caller back to its
                // communication list at spinner position 0.
                activity.setResult(101, intent3);
            }
            Constants.isSelfProfile = true;
        } else {
            getActivity().finish();
            // This uses activity while the other calls use getActivity(). The two are expected to
            // refer to the same host.
            activity.setResult(200);
            Constants.isSelfProfile = true;
            Constants.viewProfileActivity.finish();
        }
    }


    /**
     * Leaves the section when the save came from a non-default fabAction. The checks run in
     * priority order: a "commHistory" caller, then "from_inter", then "fromCommReq", then the
     * "Notify" caller. Every failure is only logged, so leaving never crashes the screen.
     */
    public final void exitSection() {
        try {
            if (getActivity() == null || getActivity().getIntent().getStringExtra("CallFrom") == null || !getActivity().getIntent().getStringExtra("CallFrom").equalsIgnoreCase("commHistory")) {
                if (getActivity() == null || !getActivity().getIntent().getBooleanExtra("from_inter", false)) {
                    if (getActivity() == null || !getActivity().getIntent().getBooleanExtra("fromCommReq", false)) {
                        // openViewProfile() is called only when a non-empty fabAction comes
                        // together with CallFrom set to "Notify". Every other case returns 200
                        // with an empty intent.
                        if (fabAction == null || fabAction.isEmpty() || getActivity().getIntent().getStringExtra("CallFrom") == null || !getActivity().getIntent().getStringExtra("CallFrom").equalsIgnoreCase("Notify")) {
                            activity.setResult(200, new Intent());
                        } else {
                            openViewProfile();
                        }
                    } else {
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("communicationFrom", "Comm_Receive");
                        intent.putExtra("spinPosition", "0");
                        activity.setResult(101, intent);
                    }
                    Constants.isSelfProfile = true;
                    getActivity().finish();
                    return;
                }
                // Callers marked "from_inter" get no result set at all. Their result stays at
                // whatever it was before.
                getActivity().finish();
                return;
            }
            Intent intent2 = getActivity().getIntent();
            getActivity().setResult(-1, intent2);
            getActivity().finish();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Handles a save response, where i is the request code identifying the edited section. The
     * progress dialog is dismissed in the finally block, so it closes even when a branch throws.
     */
    public final void processSaveResponse(int i, EditprofileSaveModel editprofileSaveModel) {
        try {
            try {
                if (activity != null) {
                    // fabAction is re-read here because finishWithPopup and exitSection both
                    // depend on its current value.
                    fabAction = "" + activity.getIntent().getStringExtra("fabAction");
                }
                switch (i) {
                    case 2053:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The about me information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The about me information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2054:
                        // The cached mother tongue is replaced only when a new key was selected
                        // and the cached profile already holds a value.
                        if (!Constants.regMotherTongueKey.isEmpty() && HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                            HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE = Constants.regMotherTongue;
                        }
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The basic information that you have modified will be validated before getting updated on your profile.";
                            // A trust-badge popup is shown instead of the normal exit only when
                            // TRUSTBADGES is exactly "1", ignoring case. A null member info or a
                            // null badge falls back to finishWithPopup.
                            if (editprofileSaveModel.MEMBERINFO == null || editprofileSaveModel.MEMBERINFO.TRUSTBADGES == null || !editprofileSaveModel.MEMBERINFO.TRUSTBADGES.equalsIgnoreCase("1")) {
                                finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                            } else {
                                showTrustBadgePopup(editprofileSaveModel);
                            }
                        } else {
                            Toast.makeText(activity, "The basic information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2055:
                        if (HomeScreenActivity.profileInfo != null) {
                            HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.ABOUTPARTNER = "1";
                        }
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The religious information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The religious information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2057:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The location information that you have modified will be validated before getting updated on your profile.";
                            if (editprofileSaveModel.MEMBERINFO == null || editprofileSaveModel.MEMBERINFO.TRUSTBADGES == null || !editprofileSaveModel.MEMBERINFO.TRUSTBADGES.equalsIgnoreCase("1")) {
                                finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                            } else {
                                showTrustBadgePopup(editprofileSaveModel);
                            }
                        } else {
                            Toast.makeText(activity, "The location information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2058:
                        if (HomeScreenActivity.profileInfo != null) {
                            HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.ABOUTFAMILY = "1";
                        }
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The family information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The family information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2059:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The family information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The family information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2060:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The habits information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The habits information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2061:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The lifestyle information that you have modified will be validated before getting updated on your profile.";
                            finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                        } else {
                            Toast.makeText(activity, "The lifestyle information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    case 2062:
                    case 2063:
                    case 2064:
                    case 2065:
                    case 2066:
                    case 2067:
                        // Only 2062 marks the about-partner completeness flag. All of 2062 to 2067
                        // record the partner status and always go through finishWithPopup,
                        // whatever fabAction is.
                        if (2062 == i && HomeScreenActivity.profileInfo != null) {
                            HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.ABOUTPARTNER = "1";
                        }
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(activity, "PatnerStatus", "1");
                        editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = getString(R.string.pp_submit);
                        // Reload code 2 separates a partner-preference save from the
                        // single-section saves, which use 1.
                        finishWithPopup(editprofileSaveModel.SHOWPOPUP, 2);
                        break;
                    // Both codes are handled as the professional section
                    case 2056:
                    case 20139:
                        if (fabAction.isEmpty() || fabAction.equalsIgnoreCase("null") || fabAction.equalsIgnoreCase("partner_pref")) {
                            editprofileSaveModel.SHOWPOPUP.TOASTCONTENT = "The professional information that you have modified will be validated before getting updated on your profile.";
                            if (editprofileSaveModel.MEMBERINFO != null && editprofileSaveModel.MEMBERINFO.TRUSTBADGES != null && editprofileSaveModel.MEMBERINFO.TRUSTBADGES.equalsIgnoreCase("1")) {
                                showTrustBadgePopup(editprofileSaveModel);
                            } else {
                                finishWithPopup(editprofileSaveModel.SHOWPOPUP, 1);
                            }
                        } else {
                            Toast.makeText(activity, "The professional information that you have modified will be validated before getting updated on your profile.", Toast.LENGTH_LONG).show();
                            exitSection();
                        }
                        break;
                    default:
                        break;
                }
                if (activity != null) {
                    // A missing "pageFrom" becomes an empty string, so the tracking check below is
                    // skipped.
                    pageFrom = activity.getIntent().getStringExtra("pageFrom") != null ? activity.getIntent().getStringExtra("pageFrom") : "";
                }
                // Analytics are tracked only for the "MBRPEN" entry point, and this runs after the
                // navigation above has already been started.
                if (pageFrom != null && pageFrom.equalsIgnoreCase("MBRPEN")) {
                    CommonServiceCodes.getInstance().commonFATrack(activity, fabAction, pageFrom, "");
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        } finally {
            // The isShowing check avoids dismissing a dialog that was never shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
