package com.brinora.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.payment.upi.PaymentCardsTimerTask;
import app.viewprofile.PaymentPlanFragment;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The payment modes of one chosen package (extra "payBundle": the plan map "HashMap", its
 * "currency" and "payment_source"), opened from the older packages screen's packs and the home
 * screen's add-on offers. It shows PaymentPlanFragment with the bundle as its arguments; a mode
 * chosen there goes on to PaymentActivity (or DoorStepPayment). While it is in front, the timer
 * opens the live chat after a while.
 */
public class PaymentCardsActivity extends BaseScreenActivity {

    public boolean firstLaunch = true;
    public Timer timer = null;
    public TimerTask timerTask = null;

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
    public void onResume() {
        super.onResume();
        if (CommonUtilities.getInstance().isPaymentPageEnable()) {
            cancelTimer();
            timer = new Timer();
            timerTask = new PaymentCardsTimerTask(this);
            if (firstLaunch) {
                firstLaunch = false;
                timer.scheduleAtFixedRate(timerTask, Constants.GAMOOGA_AUTO_OPEN_TIME, Constants.GAMOOGA_AUTO_OPEN_TIME);
            } else {
                timer.scheduleAtFixedRate(timerTask, Constants.GAMOOGA_SECONDARY_TIME, Constants.GAMOOGA_SECONDARY_TIME);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
        firstLaunch = true;
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Bundle payBundle = getIntent().getBundleExtra("payBundle");
        HashMap<String, String> plan = payBundle != null ? (HashMap<String, String>) payBundle.getSerializable("HashMap") : null;
        CommonServiceCodes.getInstance().callPaymentLeadAPI("2", plan != null ? plan.get("PRODUCTID") : "", "", "2");
        finish();
    }
}
