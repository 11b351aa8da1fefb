package com.brinora.ui.activities;

import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A payment screen that, while it is in front, runs its timer task (which opens the live chat)
 * after a while: GAMOOGA_AUTO_OPEN_TIME after a launch or a stop, GAMOOGA_SECONDARY_TIME after
 * any other resume.
 */
public abstract class PaymentTimerActivity extends UpNavigationActivity {

    public boolean firstLaunch = true;
    public Timer timer = null;
    public TimerTask timerTask = null;

    /** The task the timer runs on this screen. */
    public abstract TimerTask newTimerTask();

    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtilities.getInstance().isPaymentPageEnable()) {
            cancelTimer();
            timer = new Timer();
            timerTask = newTimerTask();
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
}
