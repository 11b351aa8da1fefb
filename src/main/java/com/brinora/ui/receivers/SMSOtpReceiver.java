package com.brinora.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Receives the OTP message that the SMS Retriever (CommonUtilities.startSmsRetriever) hands over,
 * keeps its code in Constants.SMS_OTP and tells the screen waiting for it: LoginViaOTP sets
 * OtpListener (it fills the code boxes), WebAppsActivity sets otpListener (it passes the code to its
 * page).
 */
public class SMSOtpReceiver extends BroadcastReceiver {

    public interface OtpListener {
        void onOtpReceived();
    }

    public static Function0<Unit> OtpListener;
    public static OtpListener otpListener;

    private static final Pattern CODE = Pattern.compile("\\d{4,6}");

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                return;
            }
            Bundle extras = intent.getExtras();
            Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                return;
            }
            Matcher code = CODE.matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, ""));
            if (!code.find()) {
                return;
            }
            Constants.SMS_OTP = code.group();
            if (OtpListener != null) {
                OtpListener.invoke();
            }
            if (otpListener != null) {
                otpListener.onOtpReceived();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
