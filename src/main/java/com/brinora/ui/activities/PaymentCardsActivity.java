package com.brinora.ui.activities;

import android.os.Bundle;

import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.payment.upi.PaymentCardsTimerTask;
import app.viewprofile.PaymentPlanFragment;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * The payment modes of one chosen package (extra "payBundle": the plan map "HashMap", its
 * "currency" and "payment_source"), opened from the older packages screen's packs and the home
 * screen's add-on offers. It shows PaymentPlanFragment with the bundle as its arguments; a mode
 * chosen there goes on to PaymentActivity (or DoorStepPayment). While it is in front, the timer
 * opens the live chat after a while.
 */
public class PaymentCardsActivity extends PaymentTimerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.title_payment_options);
            }
            if (savedInstanceState == null) {
                PaymentPlanFragment planFragment = new PaymentPlanFragment();
                planFragment.setArguments(getIntent().getBundleExtra("payBundle"));
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, planFragment).commit();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public TimerTask newTimerTask() {
        return new PaymentCardsTimerTask(this);
    }

    @Override
    public void onBackPressed() {
        Bundle payBundle = getIntent().getBundleExtra("payBundle");
        HashMap<String, String> plan = payBundle != null ? (HashMap<String, String>) payBundle.getSerializable("HashMap") : null;
        CommonServiceCodes.getInstance().callPaymentLeadAPI("2", plan != null ? plan.get("PRODUCTID") : "", "", "2");
        finish();
    }
}
