package com.brinora.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinora.view.bmlogin.BMLogin;

/**
 * OnBoarding asks the first installed sister app (broadcast "com.matrimony.share") to answer here
 * with the Matri ID its member is logged in with (Matri_ID); that member is then offered the
 * accounts linked to it (BMLogin).
 */
public class MatriIdListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String matriId = intent.getStringExtra("Matri_ID");
        if (matriId == null || matriId.isEmpty()) {
            return;
        }
        context.startActivity(new Intent(context, BMLogin.class).putExtra("Matri_ID", matriId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
