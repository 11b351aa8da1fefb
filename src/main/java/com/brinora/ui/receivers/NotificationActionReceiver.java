/*
 * Turns taps on push-notification action buttons into screen launches, analytics events, and, for
 * "Call", a direct phone call. onReceive passes every broadcast to handleNotificationAction with
 * the non-rich flag. That method first dismisses the tapped notification and closes the
 * notification tray. It then branches on the action string. Non-rich taps log a click event and
 * hand the original extras to Splash. Rich taps open a destination screen directly, unless a
 * stored web-view URL sends them to CommonServiceCodes.callHomeMobileVerify instead. The static
 * fields Splash.pushSenderId, Constants.WEBVIEWURL and Constants.ADDON_SEPERATE are written here,
 * so any screen that reads them sees the values this receiver left behind.
 */
package com.brinora.ui.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.Splash;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.Constants;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.PermissionsHelper;
import com.palmatrimony.R;

/**
 * Has no fields of its own; everything it needs arrives in the broadcast Intent's action and
 * extras, and anything it must pass on goes either into the launched Intent or into the shared
 * static fields named above.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * Android creates receivers declared in the manifest through a public no-argument constructor,
     * so this one must stay public and take no parameters.
     */
    public NotificationActionReceiver()
    {
        super();
    }

    /**
     * Runs the whole dismiss-log-launch sequence for one tap, and isRichNotification decides both
     * where the action name comes from and which branch of each case runs. onReceive always passes
     * false, so the rich branches only run when some other caller passes true. Every step sits
     * inside one try block, so any exception, including one from a missing extra, stops the rest
     * of the sequence and is only printed.
     */
    public void handleNotificationAction(Context context, Intent intent, boolean isRichNotification) {
        try {

            // A non-rich tap carries its action as the Intent action, and a rich tap carries it in
            // the "action" extra. For example, a broadcast with action "Reply" and
            // isRichNotification false gives actionType "Reply", whatever the extras hold.
            String actionType="";
            if(!isRichNotification)
                actionType = intent.getAction();
            else
                actionType = intent.getStringExtra("action");
            // profileId, MsgType and logInID feed the analytics label choice and the extras of the
            // launched screens. MessageType is read only by the MsgType "90" block after the
            // switch.
            String profileId = intent.getStringExtra("Sender");
            String MsgType = intent.getStringExtra("MsgType");
            String logInID = intent.getStringExtra("LoginId");

            String MessageType = intent.getStringExtra("MessageType");
            // The notification is cancelled before anything is launched, so the tapped entry
            // disappears even if a later step throws.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // When the sender put no "NotiId" extra, the default 0 is used, so the
                // notification with id 0 is the one cancelled.
                int NotifID = intent.getIntExtra("NotiId", 0);
                notificationManager.cancel(NotifID);
            }

            // This is used to close the notification tray
            Intent closeDialogsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // A notification action button does not collapse the tray by itself, so the
            // close-system-dialogs broadcast is sent before a new activity starts and the activity
            // is not left hidden behind the open tray.
            context.sendBroadcast(closeDialogsIntent);
            // Only the eight listed action names do anything here; any other name matches no case
            // and falls through to the MsgType "90" check below with nothing launched.
            switch (actionType) {
                case "ViewProfile":
                    if(!isRichNotification){
                        // The MsgType value picks which click label is reported: "1" gives the MM
                        // label, "57" the WSM label, "58" the WVMP label, and anything else the
                        // plain View Profile label. All of them use category
                        // Rich_Push_Notification, action click and value 1.
                        if (MsgType.equalsIgnoreCase("1"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_MM_View_Profile), 1L);
                        else if (MsgType.equalsIgnoreCase("57"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_WSM_View_Profile), 1L);
                        else if (MsgType.equalsIgnoreCase("58"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_WVMP_View_Profile), 1L);
                        else
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_View_Profile), 1L);

                        // Non-rich taps do not open the target screen themselves. They restart the
                        // app at Splash, tagged with pushLogin "PushBtnAction" and the action
                        // name, so Splash can route to the screen once its own startup work is
                        // done.
                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        callIntent.putExtra("action", actionType);

                        if (intent.getExtras() != null) {
                            // The incoming extras are copied after the two tags are set, so an
                            // incoming extra with the key "pushLogin" or "action" replaces the
                            // value written just above it.
                            callIntent.putExtras(intent.getExtras());
                        }
                        // A receiver has no activity task of its own, so NEW_TASK is needed to
                        // start an activity from it. CLEAR_TASK drops whatever back stack the app
                        // already had, so Splash becomes the only screen in the task.
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }else {
                        // The stored "WEBVIEWURL" preference is copied into the shared static
                        // Constants.WEBVIEWURL before it is tested. Other code reading that static
                        // therefore sees the stored value from this point on.
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                        // An empty stored URL means the native profile screen is opened. Any other
                        // value skips the screen and calls callHomeMobileVerify instead.
                        if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                        Intent callIntent = new Intent(context, ViewProfileActivity.class);
                        // The profile id is upper-cased before it is passed as "matriId", so
                        // "ab12" arrives as "AB12". "from" "searchbyid" and "push" "frompush" tell
                        // ViewProfileActivity how it was opened.
                        callIntent.putExtra("matriId", profileId.toUpperCase())
                                .putExtra("from", "searchbyid")
                                .putExtra("push", "frompush")
                                .putExtra("RichAction", "yes")
                                .putExtra("LoginId", logInID)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(callIntent);

                    }

                        else
                        {
                            // When a web-view URL is stored, control goes to callHomeMobileVerify
                            // with a null second argument, and no screen is started from this
                            // method.
                            CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                        }

                    }
                    break;

                // Unlike the other cases, Reply always reports the single PM_Replied label and
                // does not look at MsgType. Its rich branch opens the same profile screen with the
                // same extras as ViewProfile.
                case "Reply":
                    if(!isRichNotification) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                            context.getResources().getString(R.string.category_Rich_Push_Notification),
                            context.getResources().getString(R.string.action_click),
                            context.getResources().getString(R.string.label_PM_Replied), 1L);
                    Intent callIntent = new Intent(context, Splash.class);
                    callIntent.putExtra("pushLogin", "PushBtnAction");
                    callIntent.putExtra("action", actionType);
                    if (intent.getExtras() != null) {
                        callIntent.putExtras(intent.getExtras());
                    }
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(callIntent);
                  }else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                        if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                            Intent callIntent = new Intent(context, ViewProfileActivity.class);
                            callIntent.putExtra("matriId", profileId.toUpperCase())
                                    .putExtra("from", "searchbyid")
                                    .putExtra("push", "frompush")
                                    .putExtra("RichAction", "yes")
                                    .putExtra("LoginId", logInID)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(callIntent);

                        } else
                        {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                        }
                    }

                    break;
                case "Yes":
                    // The sender id is stored in the static Splash.pushSenderId before either
                    // branch runs, so Splash and the later screens can read it without it
                    // travelling in the Intent.
                    Splash.pushSenderId = profileId;
                    if(!isRichNotification) {
                        // The MsgType values map to labels the same way as in ViewProfile, but
                        // report the Express Interest variants: "1" gives EI, "57" WSM, "58" WVMP,
                        // and any other value the plain label.
                        if (MsgType.equalsIgnoreCase("1"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_EI_Yes_Express_Interest), 1L);
                        else if (MsgType.equalsIgnoreCase("57"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_WSM_Yes_Express_Interest), 1L);
                        else if (MsgType.equalsIgnoreCase("58"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_WVMP_Yes_Express_Interest), 1L);
                        else
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Yes_Express_Interest), 1L);
                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        callIntent.putExtra("action", actionType);
                        if (intent.getExtras() != null) {
                            callIntent.putExtras(intent.getExtras());
                        }
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                        if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                            Intent callIntent = new Intent(context, ViewProfileActivity.class);
                            // The same profile screen as ViewProfile is opened, but "push" is
                            // "interest", which is the only thing that tells the screen this tap
                            // came from the Yes button.
                            callIntent.putExtra("matriId", profileId.toUpperCase())
                                    .putExtra("from", "searchbyid")
                                    .putExtra("push", "interest")
                                    .putExtra("RichAction", "yes")
                                    .putExtra("LoginId", logInID)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(callIntent);

                        } else
                        {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                        }

                    }
                    break;
                case "SendMail":
                    // As with Yes, the sender id is saved to Splash.pushSenderId on both the rich
                    // and non-rich paths.
                    Splash.pushSenderId = profileId;
                    if(!isRichNotification) {
                        // The SendMail button reports the EI_Accept label, with no branching on
                        // MsgType.
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                context.getResources().getString(R.string.category_Rich_Push_Notification),
                                context.getResources().getString(R.string.action_click),
                                context.getResources().getString(R.string.label_EI_Accept), 1L);
                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        callIntent.putExtra("action", actionType);
                        if (intent.getExtras() != null) {
                            callIntent.putExtras(intent.getExtras());
                        }
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }  else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                        if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                            Intent callIntent = new Intent(context, ViewProfileActivity.class);
                            // "push" is "message" here, which is what sets this launch apart from
                            // the ViewProfile and Yes launches of the same screen.
                            callIntent.putExtra("matriId", profileId.toUpperCase())
                                    .putExtra("from", "searchbyid")
                                    .putExtra("push", "message")
                                    .putExtra("RichAction", "yes")
                                    .putExtra("LoginId", logInID)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(callIntent);

                        }  else
                        {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                        }

                    }
                    break;
                case "AddPhoto":
                    if(!isRichNotification) {
                        // The label passed here is the string category_Add_Photo, reused as the
                        // event label.
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                context.getResources().getString(R.string.category_Rich_Push_Notification),
                                context.getResources().getString(R.string.action_click),
                                context.getResources().getString(R.string.category_Add_Photo), 1L);
                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        callIntent.putExtra("action", actionType);
                        if (intent.getExtras() != null) {
                            callIntent.putExtras(intent.getExtras());
                        }
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }else {

                        // The rich AddPhoto path is the only rich branch that never reads
                        // WEBVIEWURL, so ManagePhotosActivity opens even when a web-view URL is
                        // stored. Its "from" is "frompush", and it gets no "push" extra.
                        Intent callIntent = new Intent(context, ManagePhotosActivity.class);
                        callIntent.putExtra("matriId", profileId.toUpperCase())
                                .putExtra("from", "frompush")
                                .putExtra("RichAction", "yes")
                                .putExtra("LoginId", logInID)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(callIntent);

                    }
                    break;

                case "Upgrade":
                    // ADDON_SEPERATE is reset to false before either branch runs, so the payment
                    // flow that follows, whether reached through Splash or directly, sees it
                    // cleared.
                    Constants.ADDON_SEPERATE = false;
                    if(!isRichNotification) {
                        // MsgType "81" reports the Pay_Failure label, "82" the Pay_Lead label, and
                        // any other value the generic upgrade-to-premium label.
                        if (MsgType.equalsIgnoreCase("81"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Upgrade_Pay_Failure), 1L);
                        else if (MsgType.equalsIgnoreCase("82"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Upgrade_Pay_Lead), 1L);
                        else
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Upgrade_to_premium_membersh), 1L);
                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        callIntent.putExtra("action", actionType);
                        if (intent.getExtras() != null) {
                            callIntent.putExtras(intent.getExtras());
                        }
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }else {
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                        if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                            Intent callIntent;
                            // The payment screen gets the upper-cased id and the "frompush" and
                            // "RichAction" extras, but no LoginId, unlike the profile launches.
                            callIntent = new Intent(context, PaymentOffersActivityNew.class);
                            callIntent.putExtra("matriId", profileId.toUpperCase())
                                    .putExtra("from", "frompush")
                                    .putExtra("RichAction", "yes")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);

                            context.startActivity(callIntent);
                        } else
                        {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                        }
                    }
                    break;

                case "Call":
                    // The CALL_PHONE permission is checked first, and this check ignores
                    // isRichNotification. With the permission, rich and non-rich taps alike log
                    // the event and dial straight away.
                    if (PermissionsHelper.getInstance().isPermissionGranted(context, "android.permission.CALL_PHONE")) {

                        // The labels follow the same 81/82/other split as Upgrade, using the Call
                        // variants.
                        if (MsgType.equalsIgnoreCase("81"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Call_Failure), 1L);
                        else if (MsgType.equalsIgnoreCase("82"))
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Call_Lead), 1L);
                        else
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                    context.getResources().getString(R.string.category_Rich_Push_Notification),
                                    context.getResources().getString(R.string.action_click),
                                    context.getResources().getString(R.string.label_Call), 1L);

                        String phno = intent.getStringExtra("PhoneNo");
                        // The "PhoneNo" extra is appended to "tel:" as it is, so "12345" becomes
                        // the URI tel:12345. ACTION_CALL dials at once rather than opening the
                        // dialer, which is why the permission check above is needed.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phno));
                        // NEW_TASK alone is enough here, because the call screen belongs to
                        // another app and the app's own task is left as it is.
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(callIntent);

                    } else {

                        // Without the call permission, a non-rich tap goes through Splash like the
                        // other actions, with the same Call labels as the granted path.
                        if(!isRichNotification) {
                            if (MsgType.equalsIgnoreCase("81"))
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                        context.getResources().getString(R.string.category_Rich_Push_Notification),
                                        context.getResources().getString(R.string.action_click),
                                        context.getResources().getString(R.string.label_Call_Failure), 1L);
                            else if (MsgType.equalsIgnoreCase("82"))
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                        context.getResources().getString(R.string.category_Rich_Push_Notification),
                                        context.getResources().getString(R.string.action_click),
                                        context.getResources().getString(R.string.label_Call_Lead), 1L);
                            else
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                        context.getResources().getString(R.string.category_Rich_Push_Notification),
                                        context.getResources().getString(R.string.action_click),
                                        context.getResources().getString(R.string.label_Call), 1L);
                            Intent callIntent = new Intent(context, Splash.class);
                            callIntent.putExtra("pushLogin", "PushBtnAction");
                            callIntent.putExtra("action", actionType);
                            if (intent.getExtras() != null) {
                                callIntent.putExtras(intent.getExtras());
                            }
                            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(callIntent);
                        }else {
                            Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                            if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                                Intent callIntent;
                                // The rich fallback does not place a call. It clears
                                // ADDON_SEPERATE, as Upgrade does, and opens the payment screen.
                                Constants.ADDON_SEPERATE = false;
                                callIntent = new Intent(context, PaymentOffersActivityNew.class);
                                callIntent.putExtra("matriId", profileId.toUpperCase())
                                        .putExtra("from", "frompush")
                                        .putExtra("RichAction", "yes")
                                        .putExtra("PhoneNo", intent.getStringExtra("PhoneNo"))
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(callIntent);
                            } else
                            {
                                CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                            }

                        }
                    }

                    break;
                case "Shortlist":
                    if(!isRichNotification) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                context.getResources().getString(R.string.category_Rich_Push_Notification),
                                context.getResources().getString(R.string.action_click),
                                context.getResources().getString(R.string.vp_shortlist), 1L);

                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        callIntent.putExtra("action", actionType);
                        if (intent.getExtras() != null) {
                            callIntent.putExtras(intent.getExtras());
                        }
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }  else {
                        // In Shortlist, only the rich branch sets Splash.pushSenderId. A non-rich
                        // Shortlist tap leaves whatever value an earlier tap stored there.
                        Splash.pushSenderId = profileId;
                        Constants.WEBVIEWURL = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "WEBVIEWURL");
                        if(Constants.WEBVIEWURL.equals("") || Constants.WEBVIEWURL==null) {
                            Intent callIntent = new Intent(context, ViewProfileActivity.class);
                            callIntent.putExtra("matriId", profileId.toUpperCase())
                                    .putExtra("from", "searchbyid")
                                    .putExtra("push", "Shortlist")
                                    .putExtra("RichAction", "yes")
                                    .putExtra("LoginId", logInID)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(callIntent);

                        } else
                        {
                            CommonServiceCodes.getInstance().callHomeMobileVerify(context,null);
                        }
                    }
                    break;

            }

            // Generic message type whose landing screen is resolved from MessageType
            if (MsgType != null && MsgType.equalsIgnoreCase("90")) {
                    // This block runs after the switch for every action, including unknown ones,
                    // whenever MsgType is "90". When the switch has already started a screen, this
                    // block starts another Splash or landing Intent straight after it.
                    Splash.pushSenderId = profileId;
                    if(!isRichNotification) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context,
                                context.getResources().getString(R.string.category_Rich_Push_Notification),
                                context.getResources().getString(R.string.action_click),
                                CommonServiceCodes.getInstance().getRequestName(context, MessageType), 1L);
                        Intent callIntent = new Intent(context, Splash.class);
                        callIntent.putExtra("pushLogin", "PushBtnAction");
                        // actionType can be any action name here, including one the switch did not
                        // recognise, and it is passed to Splash as it is.
                        callIntent.putExtra("action", actionType);
                        if (intent.getExtras() != null)
                            callIntent.putExtras(intent.getExtras());

                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(callIntent);
                    }else {
                        // The destination activity is chosen by CommonLanding from MessageType and
                        // the login id. This method only adds the common extras and flags to the
                        // Intent it returns. "CallFrom" "Notify" is set only on this path.
                        Intent callIntent =  CommonServiceCodes.getInstance().CommonLanding(context,MessageType,logInID)
                                .putExtra("matriId", profileId.toUpperCase())
                                .putExtra("RichAction", "yes")
                                .putExtra("LoginId", logInID)
                                .putExtra("CallFrom", "Notify")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK)
                                ;
                        context.startActivity(callIntent);

                        }
                }

        } catch (Exception e) {
            // The exception is only printed. The broadcast finishes normally, and any steps after
            // the failing one, such as a launch, do not happen.
            e.printStackTrace();
        }

    }

    /**
     * The system calls this for each broadcast that matches this receiver. It always passes false,
     * so every tap is handled as non-rich and its action comes from the Intent action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // handleNotificationAction already catches its own exceptions, so this outer catch
            // only sees anything thrown outside that try block.
            handleNotificationAction(context, intent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
