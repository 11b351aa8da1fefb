package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.HashMap;

/**
 * Shown when the gateway reports the payment as made (JuspayGateway, Gateway, the Razorpay web
 * checkout). The "package" extra holds the paid package as the status reply gave it; "Go to Home"
 * opens the home screen on a fresh task, which loads the membership from the server again.
 */
public class SuccessActivity extends BaseScreenActivity implements View.OnClickListener {

    public HashMap<String, String> packageData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_payment_success);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.title_payment_success);
            }
            packageData = (HashMap<String, String>) getIntent().getSerializableExtra("package");
            TextView successText = (TextView) findViewById(R.id.success_textView);
            TextView planText = (TextView) findViewById(R.id.plan_details);
            successText.setText(getString(R.string.payment_success_desc,
                    SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "User_Name")));
            if (packageData != null) {
                planText.setText(CommonUtilities.getInstance().setFromHtml(getString(R.string.payment_plan_summary,
                        packageData.get("NAME"), packageData.get("VALIDMONTHS"),
                        packageData.get("selected_CURRENCY"), packageData.get("TOTAL_AMOUNT"))));
            }
            findViewById(R.id.pay).setOnClickListener(this);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
