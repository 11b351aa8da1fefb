package com.brinora.ui.services;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.brinora.data.api.Tls12SocketFactory;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.Splash;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.ui.receivers.NotificationActionReceiver;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.Constants;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.view.webview.PushWebview;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.palmatrimony.R;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One service instance handles successive messages, so the public fields below keep the values
 * from the previous push until a later step overwrites them; nothing resets them at the start of a
 * message.
 */
public class FirebaseInstantMessagingService extends FirebaseMessagingService {
    /**
     * Parsed push payload. Only handleDataMessage writes it; createContentIntent serialises it
     * into the pushData extra and reads PackageName from it, and buildNotification reads optional
     * keys from it. While it is still null those reads throw, and their catch blocks drop the
     * work.
     */
    public JSONObject notificationData = null;
    /**
     * Last intent built or started by createContentIntent. buildNotification reads its GA category
     * extra to fill gaCategory, so when createContentIntent is not called for a push, the value
     * left by an earlier call is used, or null before any call.
     */
    public Intent launchIntent = null;
    /**
     * Set per notification by buildNotification to noti_id + 1 and shared by the content intent
     * and both action broadcasts of that notification; createContentIntent reads it, so it must be
     * assigned first.
     */
    public int requestCode = 0;
    /**
     * Channel ids and name chosen by configureChannel from the message type. showNotification
     * registers a channel and builds against one of the two ids, so all three must come from the
     * same configureChannel call.
     */
    public String channelId = "", highPriorityChannelId = "", channelName = "";
    /**
     * Category passed to the action receiver as loginSourceAction; derived in buildNotification
     * after the tap intent is chosen.
     */
    public String gaCategory = "";
    /**
     * Tap intent for the notification, assigned in createContentIntent or buildNotification and
     * passed to showNotification. Branches that start an activity directly, or that throw, leave
     * it at its previous value.
     */
    public PendingIntent contentIntent = null;

    /**
     * Posts one notification. Blank icon, image or button strings select the fallbacks below; none
     * of the string parameters may be null, because each is trimmed or compared without a null
     * check and the resulting exception ends the method before notify runs.
     */
    public final void showNotification(String title, String msg, String largeIconUrl, String cta1_button, String cta2_button,
                                       PendingIntent intent, PendingIntent cta1_intent, PendingIntent cta2_intent, int cta1_icon,
                                       int cta2_icon, int noti_id, String bigimgurl, String msgType, String headsup) {
        try {
            // If getSystemService yields null, channel creation below throws into the inner catch
            // and the final notify is skipped by its null guard.
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // configureChannel must run first so the ids used for channel creation and for the
                // builder match this message type. Recreating a channel id that already exists
                // does not change its importance, so running this for every push keeps the first
                // registration's importance.
                configureChannel(msgType);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Heads-up pushes use a separate high-importance id because a channel's
                    // importance is fixed once created; e.g. msgType "8" with headsup "1"
                    // registers channel_payment_id_1 at IMPORTANCE_HIGH, while headsup "0"
                    // registers channel_payment_id at IMPORTANCE_DEFAULT.
                    if (headsup.equalsIgnoreCase("1"))
                        notificationManager.createNotificationChannel(
                                new NotificationChannel(highPriorityChannelId, channelName, NotificationManager.IMPORTANCE_HIGH));
                    else
                        notificationManager.createNotificationChannel(
                                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
                }
            } catch (Exception e) {
                // If configureChannel or channel creation throws, the fields fall back to the
                // system channel ids and name; on O and above that fallback channel is not created
                // in this path.
                channelId = getString(R.string.channel_system_id);
                highPriorityChannelId = getString(R.string.channel_system_id_1);
                channelName = getString(R.string.systems);
                e.printStackTrace();
            }
            NotificationCompat.Builder builder;
            // The builder takes the same id that was registered above, chosen by the same headsup
            // test, so a heads-up push lands on the high-importance channel.
            if (headsup.equals("1")) {
                builder = new NotificationCompat.Builder(this, highPriorityChannelId);
            } else {
                builder = new NotificationCompat.Builder(this, channelId);
            }
            builder.setContentTitle(title);
            builder.setContentText(msg);
            builder.setSmallIcon(R.drawable.notification_icon);
            // Priority and defaults are what decide interruption below O, where channels do not
            // exist; heads-up pushes get all defaults, other pushes the fixed defaults mask below.
            if (headsup.equalsIgnoreCase("1")) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setDefaults(5);
            }
            // Grouping by msgType on N and above lets pushes of one type bundle together; every
            // entry is posted as a group child and this code posts no summary notification.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroup(msgType);
                builder.setGroupSummary(false);
            }
            // A non-blank URL is downloaded synchronously before posting; if downloadBitmap
            // returns null, setLargeIcon receives null and the notification carries no large icon.
            if (largeIconUrl.trim().length() != 0) {
                builder.setLargeIcon(downloadBitmap(largeIconUrl));
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
            }
            builder.setContentIntent(intent);
            // Auto-cancel removes the notification from the shade when its content intent is
            // tapped.
            builder.setAutoCancel(true);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Without a big image the expanded view shows the full message text under the title;
            // with one, the message becomes the summary line under the downloaded picture.
            if (bigimgurl.trim().length() == 0) {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(title);
                bigTextStyle.bigText(msg);
                builder.setStyle(bigTextStyle);
            } else {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(downloadBitmap(bigimgurl));
                bigPictureStyle.setBigContentTitle(title);
                bigPictureStyle.setSummaryText(msg);
                builder.setStyle(bigPictureStyle);
            }
            // Each button is added when its label is non-blank, independently of whether
            // buildNotification matched an action string, so a label with an unknown action gets
            // icon 0 and a null intent.
            if (cta1_button.trim().length() != 0) {
                builder.addAction(cta1_icon, cta1_button, cta1_intent);
            }
            if (cta2_button.trim().length() != 0) {
                builder.addAction(cta2_icon, cta2_button, cta2_intent);
            }
            // noti_id is also the update key: posting again with the same id replaces the earlier
            // notification instead of adding one.
            if (notificationManager != null) {
                notificationManager.notify(noti_id, builder.build());
            }
        } catch (Exception e) {
            // Any exception here, including those thrown by downloadBitmap or a failed cast there,
            // ends the method and nothing is posted; the message text is read and discarded.
            e.getMessage();
        }
    }

    /**
     * Two payload shapes are accepted: a non-empty JSON string under the key "payload", or the
     * flat data map itself, whose string values become JSON fields; e.g. data {msgType:"3",
     * title:"Hi", ...} without payload is read through the same keys.
     */
    public final void handleDataMessage(RemoteMessage message) {
        try {
            if (message.getData().get("payload") != null &&
                    !(message.getData().get("payload")).equals("")) {
                notificationData = new JSONObject(message.getData().get("payload"));
            } else {
                Map<String, String> params = message.getData();
                notificationData = new JSONObject(params);
            }
            // Each getString throws JSONException when its key is absent, so a push lacking
            // msgType, messagetype, bigimgurl or MailerType is dropped here, before any analytics
            // or display.
            String msgType = notificationData.getString("msgType");
            String messageType = notificationData.getString("messagetype");
            // Fails early when the payload has no big image url
            notificationData.getString("bigimgurl");
            String mailerType = notificationData.getString("MailerType");
            // The receive event is sent before the receiver check in buildNotification, so it is
            // counted even for pushes that are never displayed. The returned label also names the
            // login-track event below.
            String category = trackNotificationAnalytics("1", null, msgType, messageType, mailerType);
            // These keys are read after the analytics call: if one is missing, the receive event
            // has already gone out, but neither the notification nor the login-track call happens.
            // Only headsup is optional and defaults to "0".
            buildNotification(notificationData.getString("message"), notificationData.getString("title"),
                    notificationData.getString("sender"), notificationData.getString("receiver"), notificationData.getString("msgType"),
                    notificationData.getString("oppimg"), notificationData.getString("cta1_button"), notificationData.getString("cta1_action"),
                    notificationData.getString("cta2_button"), notificationData.getString("cta2_action"), notificationData.getString("phonenumber"),
                    notificationData.getString("messagetype"), notificationData.getString("bigimgurl"), notificationData.getString("ExcludeMatriId"),
                    notificationData.getString("PrcaseSaltId"), notificationData.has("headsup") ? notificationData.getString("headsup") : "0");
            // e.g. a type the label switch does not cover, such as "112", gives the label
            // "Received" and eventName "PUSH_Received"; a non-numeric msgType makes the label
            // empty and the name just "PUSH_".
            String eventName = "PUSH_" + category;
            // The send time is getSentTime in epoch milliseconds, converted to a decimal string by
            // concatenation; the final argument marks this as a receive event.
            CommonServiceCodes.getInstance().callLoginTrackAPI(eventName,
                    "", category, "",
                    "" + message.getSentTime(),
                    "PUSH_" + category, "",
                    "", "receive");
        } catch (JSONException e) {
            // buildNotification catches its own exceptions, so this catch sees only JSON parsing
            // and missing-key errors from this method.
            e.printStackTrace();
        }
    }

    /**
     * Fetches an image over HTTPS and decodes it; the connection is wrapped by Firebase
     * Performance instrumentation so the request is measured. Only https URLs work: for other
     * schemes the cast to HttpsURLConnection throws, and that exception reaches the caller's catch
     * rather than returning null.
     */
    public final Bitmap downloadBitmap(String url) throws NoSuchAlgorithmException, KeyManagementException {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // doInput is true so the response body can be read as the image stream.
            connection.setDoInput(true);
            // Applies only below API 22; newer devices keep the default socket factory of the
            // connection.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Older devices need TLS 1.2 enabled explicitly
                SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
                // Null key and trust managers make the context use the platform defaults for both,
                // with a fresh SecureRandom for the session.
                sslcontext.init(null, null, new SecureRandom());
                connection.setSSLSocketFactory(new Tls12SocketFactory(sslcontext.getSocketFactory()));
            }
            connection.connect();
            // decodeStream returns null when the body is not a decodable image, which callers
            // treat like a failed download.
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            // IOExceptions, including a malformed URL or a failed connect, yield null instead of
            // propagating.
            return null;
        }
    }

    /**
     * Inserts one unread row into the local notification table. Only the msgType values listed
     * below are stored; every other type returns without opening the database.
     */
    public final void saveNotificationToDb(String notifyID, String detailsToSaveNotification, String notificationType,
                                           String messageType, String cta1_action, String receiverId, String cta2_action,
                                           String excludeMatriId, String notification_id) {
        switch (notificationType) {
            case "3":
            case "6":
            case "8":
            case "9":
            case "67":
            case "68":
            case "81":
            case "82":
            case "90":
            case "91":
            case "92":
            case "94":
            case "95":
            case "96":
            case "97":
            case "99": {
                // The database is opened and closed around this single insert. An exception from
                // the insert skips closeDB and propagates to buildNotification, whose catch then
                // also skips showNotification because saving runs first.
                DatabaseConnectionHelper db = new DatabaseConnectionHelper(this);
                db.openDB();
                ContentValues cv = new ContentValues();
                // New rows start unread (readstatus 0) and unclubbed, with dateadded in epoch
                // milliseconds, an empty read date and "0" as the update marker.
                cv.put("clubbedstatus", 0);
                cv.put("dateadded", System.currentTimeMillis());
                cv.put("dateread", "");
                cv.put("dateupdated", "0");
                // The details column holds the caller's oppimg and message joined by a tilde; e.g.
                // image "a.jpg" and message "Hi" are stored as "a.jpg~Hi".
                cv.put("notificationdetails", detailsToSaveNotification);
                cv.put("notificationtype", notificationType);
                cv.put("messagetype", messageType);
                cv.put("cta1_action", cta1_action);
                cv.put("readstatus", 0);
                cv.put("receiverid", receiverId);
                cv.put("cta2_action", cta2_action);
                // senderid is filled from excludeMatriId; the sender parameter of
                // buildNotification is not passed to this method.
                cv.put("senderid", excludeMatriId);
                cv.put("sendername", "");
                cv.put("message_id", "");
                // buildNotification passes the same noti_id string for both notifyids and ngrpid.
                cv.put("notifyids", notification_id);
                cv.put("type", 0);
                cv.put("ngrpid", notifyID);
                db.insertNotificationData(cv);
                db.closeDB();
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds the pending intent for a background notification, or opens the matching screen
     * directly when called from a foreground activity.
     */
    public void createContentIntent(final String matriId, String loginID, String msgType,
                                    String messageType, String mailertype, String sourceType,
                                    String moduletype, String maildate, String matchescount,
                                    String excludeMatriIds, String matchesid, String moduleTitle,
                                    boolean foreground, Activity activity, String notificationId) {
        try {
            // Tap analytics are sent only in foreground mode and with received "0", so no
            // "Received" suffix is added and the screen-oriented action names are chosen.
            if (foreground) {
                trackNotificationAnalytics("0", activity, msgType, messageType, mailertype);
            }
            // FLAG_IMMUTABLE exists from API 23, so it is added only there. FLAG_UPDATE_CURRENT
            // replaces the extras of a matching existing PendingIntent with this push's data.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            // Each case has two modes: with foreground false it builds a Splash intent carrying
            // the raw payload and stores a PendingIntent in contentIntent; with foreground true it
            // starts a screen from the given activity at once and leaves contentIntent alone.
            // Cases 7 and 999 build a PendingIntent in both modes.
            switch (msgType) {
                case "90": {
                    if (!foreground) {
                        // Splash receives the whole payload as pushData plus the notification id,
                        // so the tapped push can be routed after startup; CLEAR_TASK asks for the
                        // existing task to be cleared before it starts.
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra("msgType", msgType);
                        // This case uses a fixed category string rather than a resource label.
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), "Request_Profile");
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        // In foreground mode the landing intent comes from CommonLanding for the
                        // messageType; CallFrom "Notify" marks it as opened from a notification.
                        launchIntent = CommonServiceCodes.getInstance().CommonLanding(activity, messageType, loginID);
                        launchIntent.putExtra("CallFrom", "Notify");
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(launchIntent);
                        break;
                    }
                }
                case "1":
                case "57":
                case "58": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        // The label here is chosen from messageType only, while
                        // trackNotificationAnalytics checks msgType 57 and 58 first; e.g. msgType
                        // "57" with messageType "1" gets the EI Received label here but
                        // Shortlisted in analytics. A messageType outside the listed values adds
                        // no category, and buildNotification then uses msgtype for gaCategory.
                        switch (messageType) {
                            case "57": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Shortlisted));
                                break;
                            }
                            case "58": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Profile_Viewed));
                                break;
                            }
                            case "1": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_EI_Received));
                                break;
                            }
                            case "2": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_EI_Accepted));
                                break;
                            }
                            case "5": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_PM_Received));
                                break;
                            }
                            case "6": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_PM_Replied));
                                break;
                            }
                            case "9": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Photo_Request_Received));
                                break;
                            }
                            case "10": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Photo_Request));
                                break;
                            }
                        }
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        // A non-empty stored WEBVIEWURL takes precedence: the home verify flow
                        // runs instead of the profile screen. The preference value is also copied
                        // into Constants.WEBVIEWURL, which later foreground branches for 110 and
                        // the default case read.
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "WEBVIEWURL");
                        if (!Constants.WEBVIEWURL.equals("") &&
                                Constants.WEBVIEWURL != null) {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                            break;
                        }
                        // matriId is the push sender when called from buildNotification; the
                        // profile opens in the single-profile "searchbyid" mode with the user's
                        // login id.
                        launchIntent = new Intent(activity, ViewProfileActivity.class);
                        launchIntent.putExtra("matriId", matriId);
                        launchIntent.putExtra("UserName", "");
                        launchIntent.putExtra("from", "searchbyid");
                        launchIntent.putExtra("push", "frompush");
                        launchIntent.putExtra("RichAction", "yes");
                        launchIntent.putExtra("LoginId", loginID);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Only msgType 58 adds the pushMsgType extra to the profile screen.
                        if (msgType.equalsIgnoreCase("58"))
                            launchIntent.putExtra("pushMsgType", "58");
                        activity.startActivity(launchIntent);
                        break;
                    }
                }
                case "6": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.ln_DailyRecommend));
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        // Foreground taps for this type always go through the home verify flow,
                        // without checking WEBVIEWURL.
                        CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                        break;
                    }
                }
                case "7":
                    // The update case builds the store intent in both modes and sends its GA click
                    // event when the intent is built, not when it is tapped.
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                    updateIntent.setData(Uri.parse("market://details?id=" + Constants.PackageName));
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this,
                            getResources().getString(R.string.category_Push_Notification_Hits),
                            getResources().getString(R.string.action_click),
                            getResources().getString(R.string.label_App_Upgrade), 1L);
                    // FLAG_ONE_SHOT lets the store PendingIntent fire once; afterwards the
                    // notification tap does nothing.
                    contentIntent = PendingIntent.getActivity(this, requestCode, updateIntent, flags | PendingIntent.FLAG_ONE_SHOT);
                    break;
                case "8":
                case "81":
                case "82":
                case "95": {
                    // Reset in both modes before branching, for every payment type of this group.
                    Constants.ADDON_SEPERATE = false;
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        if (msgType.equalsIgnoreCase("8"))
                            launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Payment));
                        else if (msgType.equalsIgnoreCase("81"))
                            launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Payment_Lead));
                        else if (msgType.equalsIgnoreCase("82"))
                            launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Payment_Failure));
                        else if (msgType.equalsIgnoreCase("95"))
                            launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Payment_ParentCreated));
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "WEBVIEWURL");
                        if (!Constants.WEBVIEWURL.equals("") &&
                                Constants.WEBVIEWURL != null) {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                            break;
                        }
                        // Payment pushes open the offers screen marked as from a push, without the
                        // primevalue extra that case 112 adds.
                        launchIntent = new Intent(activity, PaymentOffersActivityNew.class);
                        launchIntent.putExtra("from", "frompush");
                        launchIntent.putExtra("LoginId", loginID);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(launchIntent);
                        break;
                    }
                }
                case "9": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Add_Photo));
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        // Photo pushes open the photo manager directly in foreground mode, with no
                        // WEBVIEWURL check.
                        launchIntent = new Intent(activity, ManagePhotosActivity.class);
                        launchIntent.putExtra("from", "frompush");
                        launchIntent.putExtra("LoginId", loginID);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(launchIntent);
                        break;
                    }
                }
                case "66":
                case "67":
                case "3":
                case "68":
                case "91":
                case "92":
                case "94":
                case "96":
                case "97":
                case "98":
                case "99":
                case "104":
                case "105":
                case "106": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        // This group alone also forwards excludeMatriIds to Splash besides the
                        // payload.
                        launchIntent.putExtra("ExcludeMatriId", excludeMatriIds);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Each type of the group gets a category from its own msgType; for 68 it
                        // depends on mailertype: "EIP" or "PMP" in any case select the single-kind
                        // labels, anything else the combined pending label.
                        switch (msgType) {
                            case "66": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Yet_to_be_Viewed));
                                break;
                            }
                            case "67": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Photo_Match_Watch));
                                break;
                            }
                            case "91": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_Members_Looking_For_Me));
                                break;
                            }
                            case "92": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_5thDay_EI_Reminder));
                                break;
                            }
                            case "94": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_City_Mailer));
                                break;
                            }
                            case "96": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_Last_Week_Joined));
                                break;
                            }
                            case "97": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_Horomatches));
                                break;
                            }
                            case "98": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_ExtendedMatches));
                                break;
                            }
                            case "99": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_Starmatches));
                                break;
                            }
                            case "104": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_consolidatedEI));
                                break;
                            }
                            case "105": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_consolidatedPM));
                                break;
                            }
                            case "106": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.Label_requestPrefilled));
                                break;
                            }
                            case "68": {
                                if (mailertype.equalsIgnoreCase("EIP"))
                                    launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getString(R.string.label_ei_pending));
                                else if (mailertype.equalsIgnoreCase("PMP"))
                                    launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getString(R.string.label_pm_pending));
                                else
                                    launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getString(R.string.label_Ei_Pm_Pending));
                                break;
                            }
                            case "3": {
                                launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getString(R.string.category_Today_Matches));
                                break;
                            }
                        }
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "WEBVIEWURL");
                        if (!Constants.WEBVIEWURL.equals("") &&
                                Constants.WEBVIEWURL != null) {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                            break;
                        }
                        // Mailer metadata from the payload is forwarded to the profile view with
                        // from set to "listorgrid", unlike the "searchbyid" mode used for types 1,
                        // 57 and 58.
                        Bundle dataToViewProfile = new Bundle();
                        dataToViewProfile.putString("from", "listorgrid");
                        dataToViewProfile.putString("push", "frompush");
                        dataToViewProfile.putString("RichAction", "yes");
                        dataToViewProfile.putString("MailerType", mailertype);
                        dataToViewProfile.putString("SourceType", sourceType);
                        dataToViewProfile.putString("ModuleType", moduletype);
                        dataToViewProfile.putString("MailDate", maildate);
                        dataToViewProfile.putString("MatchesCount", matchescount);
                        dataToViewProfile.putString("ExcludeMatriId", excludeMatriIds);
                        dataToViewProfile.putString("MatchesId", matchesid);
                        dataToViewProfile.putString("ModuleTitle", moduleTitle);
                        dataToViewProfile.putString("LoginId", loginID);
                        launchIntent = new Intent(activity, ViewProfileActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchIntent.putExtras(dataToViewProfile);
                        activity.startActivity(launchIntent);
                        break;
                    }
                }
                case "100": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_csat_notification));
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        // The webview receives only the matches id, module title and login id;
                        // WEBVIEWURL is not consulted for this type.
                        Bundle dataToViewProfile = new Bundle();
                        dataToViewProfile.putString("MatchesId", matchesid);
                        dataToViewProfile.putString("ModuleTitle", moduleTitle);
                        dataToViewProfile.putString("LoginId", loginID);
                        Intent pushWebviewIntent = new Intent(activity, PushWebview.class);
                        pushWebviewIntent.putExtras(dataToViewProfile);
                        pushWebviewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(pushWebviewIntent);
                        break;
                    }
                }
                case "101": {
                    if (!foreground) {
                        // ALREADYPLAYED is reset to 0 when the tap intent is built, that is when
                        // the push arrives, not when the user taps it.
                        SharedPreferenceDataNew.sharedDataContextFile(this).savePref_file_value("ALREADYPLAYED", 0);
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        // Reuses the csat category label of case 100.
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_csat_notification));
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        // In foreground mode matchesid is treated as a URI and opened with
                        // ACTION_VIEW; a null value makes Uri.parse throw into the catch below,
                        // and nothing is started.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(matchesid));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                }
                case "110": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_chat_notification));
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                    } else {
                        // Unlike the other foreground branches, this one does not reread
                        // WEBVIEWURL from preferences, so it acts on whatever Constants.WEBVIEWURL
                        // already holds; when that is empty nothing is started.
                        if (!Constants.WEBVIEWURL.equals("") &&
                                Constants.WEBVIEWURL != null) {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                        }
                    }
                    break;
                }
                case "112": {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), "prime");
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, "WEBVIEWURL");
                        if (!Constants.WEBVIEWURL.equals("") &&
                                Constants.WEBVIEWURL != null) {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                            break;
                        }
                        launchIntent = new Intent(activity, PaymentOffersActivityNew.class);
                        launchIntent.putExtra("from", "frompush");
                        launchIntent.putExtra("LoginId", loginID);
                        // primevalue "1" is the only extra that separates this launch from the
                        // payment group's offers screen.
                        launchIntent.putExtra("primevalue", "1");
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(launchIntent);
                        break;
                    }
                }

                case "999": {
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
                    // The package to show comes from the payload's PackageName key, read in both
                    // modes; a missing key throws into the catch below and no intent is built.
                    playStoreIntent.setData(Uri.parse("market://details?id=" + notificationData.getString("PackageName")));
                    contentIntent = PendingIntent.getActivity(this, requestCode, playStoreIntent, flags | PendingIntent.FLAG_ONE_SHOT);
                    break;
                }

                // Types without a case, e.g. "70" or "111" when the receiver matches the stored
                // user, open Splash with the category "Others".
                default: {
                    if (!foreground) {
                        launchIntent = new Intent(this, Splash.class);
                        launchIntent.putExtra("notiID", notificationId);
                        launchIntent.putExtra("msgType", msgType);
                        launchIntent.putExtra("pushLogin", "pushLogin");
                        launchIntent.putExtra(getResources().getString(R.string.ga_event_category), "Others");
                        launchIntent.putExtra("pushData", notificationData.toString());
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, flags);
                        break;
                    } else {
                        if (!Constants.WEBVIEWURL.equals("") &&
                                Constants.WEBVIEWURL != null) {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(activity, null);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception leaves contentIntent at its previous value, which buildNotification
            // then passes to showNotification.
            e.printStackTrace();
        }
    }

    /**
     * Sends the push analytics event; "1" in {@code received} marks a freshly received push.
     * Returns the label that was sent.
     */
    public final String trackNotificationAnalytics(String received, Activity activity, String msgType, String messageType, String mailerType) {
        // Label and action are chosen as string resource ids and resolved at the end; labelName 0
        // means no label, so unmatched types send only the suffix or an empty label.
        String gaLabel = "";
        try {
            int labelName = 0;
            int actionName = 0;
            // received "1" marks the receive path from handleDataMessage; any other value, such as
            // the "0" createContentIntent passes, is treated as a tap.
            boolean isReceived = received.equals("1");
            // A non-numeric msgType throws NumberFormatException, which the catch swallows: no
            // event is sent and an empty label is returned.
            switch (Integer.parseInt(msgType)) {
                case 1:
                case 57:
                case 58: {
                    // Within this group msgType 57 and 58 decide the label first; only msgType 1
                    // consults messageType, and an unlisted messageType leaves no label.
                    if (msgType.equalsIgnoreCase("57")) {
                        labelName = R.string.label_Shortlisted;
                    } else if (msgType.equalsIgnoreCase("58")) {
                        labelName = R.string.label_Profile_Viewed;
                    } else if (messageType.equalsIgnoreCase("1")) {
                        labelName = R.string.label_EI_Received;
                    } else if (messageType.equalsIgnoreCase("2")) {
                        labelName = R.string.label_EI_Accepted;
                    } else if (messageType.equalsIgnoreCase("5")) {
                        labelName = R.string.label_PM_Received;
                    } else if (messageType.equalsIgnoreCase("6")) {
                        labelName = R.string.label_PM_Replied;
                    } else if (messageType.equalsIgnoreCase("9")) {
                        labelName = R.string.label_Photo_Request_Received;
                    } else if (messageType.equalsIgnoreCase("10")) {
                        labelName = R.string.label_Photo_Request;
                    }
                    break;
                }
                case 3: {
                    labelName = R.string.category_Today_Matches;
                    break;
                }
                case 70: {
                    labelName = R.string.label_Prcase_login;
                    break;
                }
                case 111: {
                    labelName = R.string.label_Prcase;
                    break;
                }
                case 6: {
                    labelName = R.string.ln_DailyRecommend;
                    // For types with an explicit action, received pushes log action_notification
                    // and taps log the screen resource given here.
                    actionName = isReceived ? R.string.action_notification : R.string.screen_daily;
                    break;
                }
                case 7: {
                    labelName = R.string.label_App_Upgrade;
                    actionName = isReceived ? R.string.action_notification : R.string.screen_play;
                    break;
                }
                case 8: {
                    labelName = R.string.label_Payment;
                    actionName = isReceived ? R.string.action_notification : R.string.action_payment;
                    break;
                }
                case 9: {
                    labelName = R.string.label_Add_Photo;
                    actionName = isReceived ? R.string.action_notification : R.string.screen_photo;
                    break;
                }
                case 81: {
                    labelName = R.string.label_Payment_Lead;
                    actionName = isReceived ? R.string.action_notification : R.string.action_payment;
                    break;
                }
                case 82: {
                    labelName = R.string.label_Payment_Failure;
                    actionName = isReceived ? R.string.action_notification : R.string.action_payment;
                    break;
                }
                case 95: {
                    labelName = R.string.label_Payment_ParentCreated;
                    actionName = isReceived ? R.string.action_notification : R.string.action_payment;
                    break;
                }
                case 100: {
                    labelName = R.string.label_csat_notification;
                    actionName = isReceived ? R.string.action_notification : R.string.action_webview;
                    break;
                }
                case 110: {
                    labelName = R.string.label_push_chat;
                    // Chat uses label_push_chat for both the label and the tap action.
                    actionName = isReceived ? R.string.action_notification : R.string.label_push_chat;
                    break;
                }
                case 66: {
                    labelName = R.string.label_Yet_to_be_Viewed;
                    break;
                }
                case 67: {
                    labelName = R.string.label_Photo_Match_Watch;
                    break;
                }
                case 68: {
                    if (mailerType.equalsIgnoreCase("EIP")) {
                        labelName = R.string.label_ei_pending;
                    } else if (mailerType.equalsIgnoreCase("PMP")) {
                        labelName = R.string.label_pm_pending;
                    } else {
                        labelName = R.string.label_Ei_Pm_Pending;
                    }
                    break;
                }
                case 90: {
                    // Type 90 builds its label text directly from the request name for
                    // messageType, resolved against the activity when one is given, otherwise this
                    // service; labelName stays 0, so the later lookup does not overwrite it.
                    gaLabel = activity != null
                            ? "Request_" + CommonServiceCodes.getInstance().getRequestNameGA(activity, messageType)
                            : "Request_" + CommonServiceCodes.getInstance().getRequestNameGA(this, messageType);
                    break;
                }
                case 91: {
                    labelName = R.string.Label_Members_Looking_For_Me;
                    break;
                }
                case 92: {
                    labelName = R.string.Label_5thDay_EI_Reminder;
                    break;
                }
                case 94: {
                    labelName = R.string.Label_City_Mailer;
                    break;
                }
                case 96: {
                    labelName = R.string.Label_Last_Week_Joined;
                    break;
                }
                case 97: {
                    labelName = R.string.Label_Horomatches;
                    break;
                }
                case 98: {
                    labelName = R.string.label_ExtendedMatches;
                    break;
                }
                case 99: {
                    labelName = R.string.Label_Starmatches;
                    break;
                }
                case 104: {
                    labelName = R.string.Label_consolidatedEI;
                    break;
                }
                case 105: {
                    labelName = R.string.Label_consolidatedPM;
                    break;
                }
                case 106: {
                    labelName = R.string.Label_requestPrefilled;
                    break;
                }
                default: {
                    break;
                }
            }
            // Resources come from the activity when one is given, else from the service context.
            if (labelName != 0) {
                gaLabel = activity != null ?
                        activity.getResources().getString(labelName) :
                        getResources().getString(labelName);
            }
            String gaAction;
            if (actionName != 0) {
                gaAction = activity != null ?
                        activity.getResources().getString(actionName) : getResources().getString(actionName);
            } else {
                // Without an explicit action, calls with an activity log screen_viewprofile and
                // calls without one log action_notification.
                gaAction = activity != null ?
                        activity.getResources().getString(R.string.screen_viewprofile) : getResources().getString(R.string.action_notification);
            }
            // Clears the self-profile flag on every call that gets this far, whatever the type.
            Constants.isSelfProfile = false;
            // e.g. msgType "3" received gives the Today Matches label followed by "Received"; the
            // same push tapped in foreground gives the label alone.
            if (received.equals("1")) {
                gaLabel = gaLabel + "Received";
            }
            // Every push event goes under the single event name AndroidPushNotifications, with
            // label and action as its parameters.
            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendAnalyticsEvent("AndroidPushNotifications",
                    gaLabel, gaAction);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is returned even when sending failed, so handleDataMessage still gets a value,
        // possibly empty.
        return gaLabel;
    }

    public final void buildNotification(String msg, String title, String sender, String receiverid, String msgtype, String oppimag, String cta1_button, String cta1_action, String cta2_button, String cta2_action, String phonenumber, String messagetype, String bigimgurl, String excludeMatriId, String prcaseSaltId, String headsup) {
        try {
            // The id is the current epoch milliseconds cast to int, keeping the low 32 bits, so it
            // can be negative; e.g. 5,000,000,000 ms becomes 705,032,704. Two pushes built in the
            // same millisecond get the same id, and the later notification replaces the earlier
            // one.
            int noti_id = (int) System.currentTimeMillis();
            // requestCode is one above the id (e.g. 705,032,705) and wraps to Integer.MIN_VALUE
            // when the id is Integer.MAX_VALUE. It must be set before createContentIntent runs,
            // which reads it.
            requestCode = noti_id + 1;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            // A push addressed to the stored UserMatriId (trimmed, case-insensitive) gets its tap
            // intent from createContentIntent in background mode, with the sender as profile id
            // and the receiver as login id. The extra payload keys read here are required on this
            // path; a missing one throws and nothing is posted.
            if (receiverid.trim().equalsIgnoreCase(SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(), "UserMatriId"))) {
                createContentIntent(sender, receiverid, msgtype, messagetype, notificationData.getString("MailerType"),
                        notificationData.getString("SourceType"), notificationData.getString("ModuleType"), notificationData.getString("MailDate"),
                        notificationData.getString("MatchesCount"), notificationData.getString("ExcludeMatriId"), notificationData.getString("MatchesId"), notificationData.getString("moduletitle"), false, null,
                        Integer.toString(noti_id));
            } else if (msgtype.equalsIgnoreCase("70")) {
                // Type 70 is handled even when the receiver is not the stored user, passing the
                // receiver and the salt id to Splash as Prcase extras.
                Intent intent = new Intent(this, Splash.class);
                intent.putExtra("from", "frompush");
                intent.putExtra("PrcaseMatriId", receiverid);
                intent.putExtra("PrcaseSaltId", prcaseSaltId);
                intent.putExtra("msgType", msgtype);
                intent.putExtra(getResources().getString(R.string.ga_event_category), getResources().getString(R.string.label_Prcase_login));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                contentIntent = PendingIntent.getActivity(this, requestCode, intent, flags);
            }
            else if (msgtype.equalsIgnoreCase("111")) {
                // Type 111 likewise skips the receiver check and marks the launch with purpose
                // "PRcase".
                Intent intent = new Intent(this, Splash.class);
                intent.putExtra("from", "frompush");
                intent.putExtra("purpose", "PRcase");
                intent.putExtra(getResources().getString(R.string.ga_event_category), "PRCase");
                intent.putExtra("msgType", msgtype);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                contentIntent = PendingIntent.getActivity(this, requestCode, intent, flags);
            }

            else {
                Intent intent = new Intent(this, Splash.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (launchIntent != null)
                    launchIntent.putExtra("msgType", msgtype);
                contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }

            // Must run after the branch above: the category comes from the launch intent's GA
            // extra when present, else the raw msgtype. For 70 and 111 the launchIntent field is
            // not rebuilt here, so its extra is the one from the last createContentIntent call, or
            // absent on the first push.
            if (launchIntent != null && launchIntent.getStringExtra(getResources().getString(R.string.ga_event_category)) != null)
                gaCategory = launchIntent.getStringExtra(getResources().getString(R.string.ga_event_category));
            else
                gaCategory = msgtype;

            PendingIntent cta1_intent;
            int cta1_icon;
            // Each recognised action becomes a broadcast to NotificationActionReceiver: the intent
            // action names the operation and extras carry sender, login id, notification id and
            // gaCategory. Both buttons share requestCode, so they stay separate PendingIntents
            // only because their intent actions differ.
            switch (cta1_action) {
                case "action_viewprofile":
                    cta1_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).putExtra("Sender", sender).
                            putExtra("MsgType", msgtype).putExtra("LoginId", receiverid).
                            putExtra("NotiId", noti_id).putExtra("receivedAction", cta1_action).putExtra("ExcludeMatriId", excludeMatriId).
                            setAction("ViewProfile").
                            putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta1_icon = R.drawable.eye;
                    break;
                case "action_viewreply":
                    cta1_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).
                            putExtra("Sender", sender).putExtra("MsgType", msgtype).putExtra("NotiId", noti_id).putExtra("receivedAction", cta1_action).
                            putExtra("ExcludeMatriId", excludeMatriId).putExtra("LoginId", receiverid).
                            setAction("Reply").
                            putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta1_icon = R.drawable.view_and_reply;
                    break;
                case "action_shortlist":
                    // Only the first-button shortlist also carries the full payload as pushData.
                    cta1_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).
                            putExtra("Sender", sender).putExtra("MsgType", msgtype).putExtra("NotiId", noti_id).putExtra("receivedAction", cta1_action).
                            putExtra("ExcludeMatriId", excludeMatriId).putExtra("LoginId", receiverid).
                            setAction("Shortlist").putExtra("pushData", notificationData.toString()).
                            putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta1_icon = R.drawable.shortlist;
                    break;
                case "action_upgrade":
                    cta1_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).putExtra("Sender", sender).
                            putExtra("MsgType", msgtype).putExtra("NotiId", noti_id).putExtra("receivedAction", cta1_action).
                            putExtra("ExcludeMatriId", excludeMatriId).putExtra("LoginId", receiverid).
                            setAction("Upgrade").putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta1_icon = android.R.drawable.ic_menu_upload;
                    break;
                case "action_adddetails":
                    // Add-details is the only action that forwards messagetype to the receiver.
                    cta1_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).
                            putExtra("Sender", sender).putExtra("MsgType", msgtype).putExtra("MessageType", messagetype).putExtra("NotiId", noti_id).
                            putExtra("LoginId", receiverid).putExtra("receivedAction", cta1_action).putExtra("ExcludeMatriId", excludeMatriId).
                            setAction("AddDetails").putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta1_icon = android.R.drawable.ic_menu_edit;
                    break;
                // Unknown or empty action strings leave this button without an intent and with
                // icon 0.
                default:
                    cta1_intent = null;
                    cta1_icon = 0;
                    break;
            }

            PendingIntent cta2_intent;
            int cta2_icon;
            switch (cta2_action) {
                case "action_call":
                    // The call action alone carries the payload's phone number.
                    cta2_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).
                            putExtra("MsgType", msgtype).putExtra("NotiId", noti_id).putExtra("Sender", sender).putExtra("LoginId", receiverid).
                            setAction("Call").putExtra("receivedAction", cta2_action).putExtra("ExcludeMatriId", excludeMatriId).
                            putExtra("PhoneNo", phonenumber).putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta2_icon = android.R.drawable.ic_menu_call;
                    break;
                case "action_interest":
                    cta2_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).
                            putExtra("Sender", sender).putExtra("ExcludeMatriId", excludeMatriId).putExtra("receivedAction", cta2_action).
                            putExtra("MsgType", msgtype).putExtra("NotiId", noti_id).putExtra("LoginId", receiverid).
                            setAction("Yes").putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta2_icon = R.drawable.ic_interest;
                    break;
                case "action_mail":
                    cta2_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).putExtra("Sender", sender).
                            putExtra("ExcludeMatriId", excludeMatriId).putExtra("receivedAction", cta2_action).putExtra("MsgType", msgtype).
                            putExtra("NotiId", noti_id).putExtra("LoginId", receiverid).
                            setAction("SendMail").putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta2_icon = R.drawable.ic_sendmail;
                    break;
                case "action_addphoto":
                    cta2_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).putExtra("Sender", sender).
                            putExtra("ExcludeMatriId", excludeMatriId).putExtra("receivedAction", cta2_action).putExtra("MsgType", msgtype).
                            putExtra("NotiId", noti_id).putExtra("LoginId", receiverid).
                            setAction("AddPhoto").putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta2_icon = R.drawable.add_photo_rich;
                    break;
                // If both buttons are shortlist, the two intents match in action, component and
                // request code, so the system returns one PendingIntent, updated with these
                // extras, which lack pushData.
                case "action_shortlist":
                    cta2_intent = PendingIntent.getBroadcast(this, requestCode, new Intent(this, NotificationActionReceiver.class).
                            putExtra("Sender", sender).putExtra("ExcludeMatriId", excludeMatriId).putExtra("receivedAction", cta2_action).
                            putExtra("MsgType", msgtype).putExtra("NotiId", noti_id).putExtra("LoginId", receiverid).
                            setAction("Shortlist").putExtra("loginSourceAction", gaCategory), flags | PendingIntent.FLAG_ONE_SHOT);
                    cta2_icon = R.drawable.shortlist;
                    break;
                default:
                    cta2_intent = null;
                    cta2_icon = 0;
                    break;
            }
            // Posting is gated on the same receiver test as above, or on type 70 or 111; any other
            // push is parsed and tracked but never shown or stored.
            if (receiverid.trim().equalsIgnoreCase(SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(),
                    "UserMatriId")) || msgtype.equalsIgnoreCase("70") || msgtype.equalsIgnoreCase("111")) {
                // Local storage happens only when the preference keyed by R.string.inappnoti
                // equals "1"; saveNotificationToDb further limits it to certain types.
                if (SharedPreferenceData.getInstance().getDataInSharedPreferences(getApplicationContext(),
                        getString(R.string.inappnoti)).equalsIgnoreCase("1")) {
                    // The row's details are the image URL and message joined by "~", and noti_id
                    // is passed both as group id and notification id.
                    saveNotificationToDb(Integer.toString(noti_id), oppimag + "~" + msg,
                            msgtype, messagetype, cta1_action, receiverid, cta2_action, excludeMatriId, Integer.toString(noti_id));
                }
                // The contentIntent passed here is whatever the branch above produced, or an
                // earlier value if that branch assigned none.
                showNotification(title, msg, oppimag, cta1_button, cta2_button, contentIntent, cta1_intent, cta2_intent, cta1_icon, cta2_icon, noti_id, bigimgurl, msgtype, headsup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all three channel fields together so showNotification never mixes ids and name from
     * different families; e.g. "110" selects the user channel ids with the communications name,
     * and "999" falls to the system channel.
     */
    public final void configureChannel(String msgType) {
        switch (msgType) {
            case "1":
            case "57":
            case "58":
            case "110":
                channelId = getString(R.string.channel_user_id);
                highPriorityChannelId = getString(R.string.channel_user_id_1);
                channelName = getString(R.string.communications);
                break;
            case "8":
            case "81":
            case "82":
            case "95":
                channelId = getString(R.string.channel_payment_id);
                highPriorityChannelId = getString(R.string.channel_payment_id_1);
                channelName = getString(R.string.payments);
                break;
            default:
                channelId = getString(R.string.channel_system_id);
                highPriorityChannelId = getString(R.string.channel_system_id_1);
                channelName = getString(R.string.systems);
                break;
        }
    }

    /**
     * Configures how the chat SDK presents its own notification and hands the message to it; no
     * notification is built by this service for these messages.
     */
    public final void handleFreshchatMessage(RemoteMessage remoteMessage) {
        try {
            FreshchatNotificationConfig freshchatNotificationConfig;
            freshchatNotificationConfig = new FreshchatNotificationConfig();
            // With no id in Constants.MATRIID, finishing the chat screen launches Splash;
            // otherwise the SDK's own default applies.
            if (Constants.MATRIID == null || Constants.MATRIID.length() == 0) {
                freshchatNotificationConfig.launchActivityOnFinish(Splash.class.getName());
            }
            freshchatNotificationConfig
                    .setNotificationSoundEnabled(true)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(R.drawable.ic_launcher)
                    .setPriority(1);
            // The config must be set before handleFcmMessage so the SDK posts this message with
            // these icons, sound and priority.
            Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);
            Freshchat.getInstance(this);
            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
        } catch (Exception e) {
            // Failures are discarded, and the chat message is then not shown.
            e.getMessage();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println("----------- Notification Received - com.example.appremotemessage size:"
                + remoteMessage.getData().size());
        // Messages with an empty data map, such as pure notification messages, are ignored here.
        if (remoteMessage.getData().size() > 0) {
            try {
                // The SDK decides ownership of the message; everything else is treated as an app
                // data push.
                if (Freshchat.isFreshchatNotification(remoteMessage))
                    handleFreshchatMessage(remoteMessage);
                else
                    handleDataMessage(remoteMessage);
            } catch (Exception e) {
                // handleDataMessage catches only JSONException, so other runtime failures from it
                // end up here and are discarded.
                e.getMessage();
            }
        }
    }

    @Override
    public void onNewToken(String sRefreshToken) {
        try {
            // The new token is kept in Constants and in preferences under gcmregid before anything
            // that can fail, so an IOException below loses only the chat registration.
            Constants.sFcmToken = sRefreshToken;
            System.out.println("------- Token Refreshed");
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "gcmregid", Constants.sFcmToken);
            // getToken with a sender id and the "FCM" scope fetches a token synchronously for
            // registration with the chat SDK and throws IOException on failure.
            String fcmToken = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
            Freshchat.getInstance(this).setPushRegistrationToken(fcmToken);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
