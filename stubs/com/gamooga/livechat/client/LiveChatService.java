package com.gamooga.livechat.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Gamooga live-chat and engagement service (com.gamooga.livechat, not served on
 * Maven Central). The app calls it by the short names the SDK carried when it was shipped minified
 * inside the app: d(domain, member id, context, display type) starts a session, g and h record an
 * event (with a map or a JSON object), the static c(service, visitor) gives the visitor's session
 * token, and the binder d_2 hands the service to whoever binds it (its field this$0). There is no
 * Gamooga server: events are logged, and each visitor's token is made here once and kept in the
 * "__gamooga" preferences.
 */
public class LiveChatService extends Service {

    private static final String TAG = "LiveChatService";

    public static class d_2 extends Binder {
        public final LiveChatService this$0;

        d_2(LiveChatService service) {
            this.this$0 = service;
        }
    }

    private final IBinder binder = new d_2(this);
    private String domainName;
    private String memberId;
    private int dispType;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void d(String domainName, String memberId, Context context, int dispType) {
        this.domainName = domainName;
        this.memberId = memberId;
        this.dispType = dispType;
        Log.i(TAG, "session for " + memberId + " on " + domainName + " (display " + dispType + ")");
    }

    public void g(String event, Map data) {
        Log.i(TAG, "event " + event + " " + data + " member=" + memberId);
    }

    public void h(String event, JSONObject data) {
        Log.i(TAG, "event " + event + " " + data + " member=" + memberId);
    }

    public static String c(LiveChatService service, String visitor) {
        SharedPreferences prefs = service.getSharedPreferences("__gamooga", Context.MODE_PRIVATE);
        String key = "token_" + visitor;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
