/*
 * Dialog button handler that abandons a registration in progress. It blanks every registration
 * value held in static Constants fields, with text values set to empty strings and the visibility
 * flags and scroll position set to 0. It then opens the device home screen, finishes the
 * registration activity and ends the process. The dialog and button id passed in are not used.
 */
package app.viewprofile;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity;
import com.brinora.utils.Constants;

public class RegistrationResetListener implements DialogInterface.OnClickListener {
    public final Registration_FirstPage_Home_FragmentActivity activity;

    public RegistrationResetListener(Registration_FirstPage_Home_FragmentActivity a) {
        // Kept so the click can start the home intent from this activity and then finish it.
        this.activity = a;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        Constants.regName = "";
        Constants.regDOB = "";
        Constants.regGender = "";
        Constants.regCommunity = "";
        Constants.regCommunityKey = "";
        Constants.regCountry = "";
        Constants.regCountryCode = "";
        Constants.regCountryKey = "";
        Constants.regMobileNumber = "";
        Constants.regEmail = "";
        Constants.regPasscode = "";
        // The visibility flags go back to 0 along with their labels and values below.
        Constants.castVisiblility = 0;
        Constants.denominationVisiblility = 0;
        Constants.apperanceVisiblility = 0;
        Constants.religiousVisiblility = 0;
        Constants.ethinicityVisiblility = 0;
        Constants.regCasteLabel = "";
        Constants.denominationLabel = "";
        Constants.regReligiousLabel = "";
        Constants.regEthinicityLabel = "";
        Constants.regCaste = "";
        Constants.regDenomination = "";
        Constants.regReligious = "";
        Constants.regEthinicity = "";
        Constants.regCasteMandatory = "";
        Constants.regDenominationMandatory = "";
        Constants.subcastVisiblility = 0;
        Constants.regSubCasteLabel = "";
        Constants.regSubCaste = "";
        Constants.regSubCasteMandatory = "";
        Constants.motherTongueVisiblility = 0;
        Constants.regMotherTongueMandatory = "";
        Constants.regMotherTongue = "";
        Constants.motherLabel = "";
        Constants.religionVisiblility = 0;
        Constants.regReligionLabel = "";
        Constants.regReligion = "";
        Constants.regReligionMandatory = "";
        Constants.regOccupation = "";
        Constants.regOccupationKey = "";
        Constants.regOptionalOccupation = "";
        Constants.scrollPosition = 0;
        // ACTION_MAIN with CATEGORY_HOME targets the device home screen, which is started before
        // this activity finishes.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(startMain);
        this.activity.finish();
        // Ends the whole process, so every other activity and all in-memory state of the app go
        // with it, not only this screen.
        System.exit(0);
    }
}
