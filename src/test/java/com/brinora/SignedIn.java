package com.brinora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.LoginModel;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;

/**
 * Test support: leaves the app as a member's log in does — the credentials kept in the app's
 * database and the session the server's log-in answer opens (CommonServiceCodes.callHomeMobileVerify).
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static LoginModel as(Application app, String matriId, String password) {
        // a new process: no profile loaded by an earlier test's home screen
        HomeScreenActivity.profileInfo = null;
        // the device keeps one member's credentials and session: this member's from now on
        SharedPreferenceData.getInstance().updateDataInSharedPreferences(app, "UserMatriId", matriId);
        DatabaseConnectionHelper database = new DatabaseConnectionHelper(app);
        database.openDB();
        database.getWritableDatabase().execSQL("delete from Login_Details");
        database.insertLoginCredentials(matriId, password, "2000");
        database.closeDB();
        String answer = CommonUtilities.getInstance().loginIntoApp(app);
        LoginModel login = RetrofitConnect.getInstance().gsonMapper().fromJson(answer, LoginModel.class);
        CommonServiceCodes.getInstance().callHomeMobileVerify(app, login);
        // the home screen the log in opens
        shadowOf(app).getNextStartedActivity();
        return login;
    }
}
