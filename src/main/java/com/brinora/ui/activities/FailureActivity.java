package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.brinora.view.payment.Payment_Cards_new;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shown when the gateway reports the payment as not made (JuspayGateway, Gateway). It lists the
 * reasons the status reply gave ("failure"), the package ("package") and offers the payment
 * options of the same package again.
 */
public class FailureActivity extends BaseScreenActivity implements View.OnClickListener {

    public HashMap<String, String> packageData;
    public ArrayList<String> failureReasons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_payment_failure);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.title_payment_failure);
            }
            packageData = (HashMap<String, String>) getIntent().getSerializableExtra("package");
            failureReasons = getIntent().getStringArrayListExtra("failure");
            ((TextView) findViewById(R.id.plan_fail)).setText(R.string.payment_failure_desc);
            if (packageData != null && packageData.get("NAME") != null) {
                ((TextView) findViewById(R.id.plan_details)).setText(CommonUtilities.getInstance().setFromHtml(getString(R.string.payment_plan_summary,
                        packageData.get("NAME"), packageData.get("VALIDMONTHS"),
                        getIntent().getStringExtra("currency"), packageData.get("TOTAL_AMOUNT"))));
            }
            LinearLayout reasonLayout = (LinearLayout) findViewById(R.id.layFailureReason);
            if (failureReasons != null) {
                for (String reason : failureReasons) {
                    TextView reasonText = new TextView(this);
                    reasonText.setText(CommonUtilities.getInstance().setFromHtml("&#8226; " + reason));
                    reasonLayout.addView(reasonText);
                }
            }
            findViewById(R.id.btn_try_again).setOnClickListener(this);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Try again: the payment options of the same package, as the packages screen opens them.
     */
    @Override
    public void onClick(View v) {
        try {
            HashMap<String, String> plan = new HashMap<>();
            plan.put("PRODUCTID", packageData.get("PRODUCT_ID"));
            plan.put("NAME", packageData.get("NAME"));
            plan.put("VALIDMONTHS", packageData.get("VALIDMONTHS"));
            plan.put("VALIDDAYS", packageData.get("VALIDDAYS"));
            plan.put("OFFERAVAILABLE", packageData.get("OFFERAVAILABLE"));
            plan.put("PHONECOUNT", packageData.get("PHONECOUNT"));
            plan.put("SMSCOUNT", packageData.get("SMSCOUNT"));
            plan.put("RATE", packageData.get("RATE"));
            plan.put("OFFERRATE", packageData.get("OFFERRATE"));
            Bundle payBundle = new Bundle();
            payBundle.putSerializable("HashMap", plan);
            payBundle.putSerializable("currency", getIntent().getStringExtra("currency"));
            startActivity(new Intent(this, Payment_Cards_new.class).putExtra("payBundle", payBundle));
            finish();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
