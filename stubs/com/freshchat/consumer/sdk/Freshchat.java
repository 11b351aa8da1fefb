package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Freshchat support-chat SDK, which Maven Central does not serve. There is no
 * support-chat service behind it: it keeps the push token and notification settings the app hands
 * over and logs what the app asks of it. A push counts as Freshchat's when its data carries
 * "source" = "freshchat".
 */
public final class Freshchat {

    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private FreshchatNotificationConfig notificationConfig;
    private String pushRegistrationToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static void showConversations(Context context) {
        Log.i(TAG, "conversation list requested from " + context.getClass().getSimpleName()
                + "; no support-chat service in this build");
    }

    public Freshchat setNotificationConfig(FreshchatNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public void setPushRegistrationToken(String token) {
        this.pushRegistrationToken = token;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return message != null && "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        Freshchat freshchat = getInstance(context);
        Log.i(TAG, "push " + message.getData() + " token=" + freshchat.pushRegistrationToken
                + " config=" + freshchat.notificationConfig);
    }
}
