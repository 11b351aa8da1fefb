package com.brinora.ui.fragments;

import android.os.Bundle;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.Constants;

/**
 * Mobile number verification at the end of registration (after the horoscope page or the ID
 * proof). The member just registered becomes the session's member, so the verification screen
 * loads and verifies that member's number; a verified number goes on to the photo step.
 */
public class VerifyMobile_FragmentActivity extends MobileVerfication {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!Constants.memberID.isEmpty()) {
            SharedPreferenceData.getInstance().SaveDataInSharedPreferences(this,
                    new String[]{"UserMatriId", "Gender", "Community_Id", "publish_status", "Country_Code"},
                    new String[]{Constants.memberID, Constants.regGender, Constants.regCommunityKey, "0", Constants.regCountryKey});
            Constants.MATRIID = Constants.memberID;
            Constants.COMMUNITYID = Constants.regCommunityKey;
            Constants.USER_GENDER = Constants.regGender;
        }
        super.onCreate(savedInstanceState);
    }
}
