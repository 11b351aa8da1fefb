/*
 * Process-wide holder that launches the live chat screen and forwards events to the chat service
 * once it is bound. LiveChatConnection receives the binder, initialises the service with the
 * domain, member id, context and display type held on the singleton, then replays events that
 * sendEvent queued while no service was bound. openChat saves the chat parameters and starts the
 * activity only when a service exists and the activity is not already on top of a task. The
 * context and identity fields are read when the connection fires, so they need to be assigned
 * before binding.
 */
package app.livechat.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import android.widget.Toast;

import com.gamooga.livechat.client.LiveChatActivity;
import com.gamooga.livechat.client.LiveChatService;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class LiveChatManager {
    public static final LiveChatManager INSTANCE = new LiveChatManager();
    public LiveChatConnection connection;
    public Context context;
    public String domainName;
    public int dispType;
    public String matriId;
    public SharedPreferences prefs;
    public Queue<Pair<String, JSONObject>> pendingMessages = new LinkedList<>();

    public static LiveChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Compares the class's canonical name case-insensitively with each running task's top
     * activity; any exception, including a null context, yields FALSE.
     */
    public Boolean isActivityRunning(Class cls) {
        try {
            for (ActivityManager.RunningTaskInfo next : ((ActivityManager) this.context.getSystemService("activity")).getRunningTasks(Integer.MAX_VALUE)) {
                if (cls.getCanonicalName().equalsIgnoreCase(next.topActivity.getClassName())) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    public LiveChatService service = null;

    /**
     * Events sent before binding are wrapped in a JSONObject and queued, then replayed in
     * insertion order by onServiceConnected. Any exception is only printed, so that event is
     * dropped.
     */
    public void sendEvent(String event, Map data) {
        try {
            if (this.service != null) {
                this.service.g(event, data);
            } else {
                // queued until the service is connected
                this.pendingMessages.add(new Pair<>(event, new JSONObject(data)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openChat(int dispType, String matriId, String domainName, String priority, String tag) {
        try {
            if (this.service != null) {
                // When the chat activity is already on top of a task nothing happens, so repeated
                // calls don't open a second chat screen.
                if (!isActivityRunning(LiveChatActivity.class).booleanValue()) {
                    // The same five values are written both to shared preferences and to the
                    // intent extras below.
                    this.prefs = this.context.getSharedPreferences("__gamooga", 0);
                    this.prefs.edit().putInt("DispType", dispType).apply();
                    this.prefs.edit().putString("MatriId", matriId).apply();
                    this.prefs.edit().putString("DomainName", domainName).apply();
                    this.prefs.edit().putString("priority", priority).apply();
                    this.prefs.edit().putString("tag", tag).apply();
                    Bundle bundle = new Bundle();
                    bundle.putInt("DispType", dispType);
                    bundle.putString("MatriId", matriId);
                    bundle.putString("DomainName", domainName);
                    bundle.putString("priority", priority);
                    bundle.putString("tag", tag);
                    Intent intent = new Intent(this.context, LiveChatActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(805306368);
                    this.context.startActivity(intent);
                }
            } else if (this.context != null) {
                // Without a bound service the user is only told to retry; unlike sendEvent, the
                // request is not queued.
                Toast.makeText(this.context, "Chat is initializing, please try again in just a few seconds...", 1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LiveChatConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // Only the first connection initialises the service; a callback arriving while
                // service is already set is ignored.
                if (LiveChatManager.this.service == null) {
                    LiveChatManager.this.service = ((LiveChatService.d_2) iBinder).this$0;
                    LiveChatManager.this.service.d(LiveChatManager.this.domainName, LiveChatManager.this.matriId, LiveChatManager.this.context, LiveChatManager.this.dispType);
                    // deliver every event queued before the connection
                    while (!LiveChatManager.this.pendingMessages.isEmpty()) {
                        Pair<String, JSONObject> pair = LiveChatManager.this.pendingMessages.remove();
                        // Queued events go through h with their JSONObject, whereas sendEvent's
                        // direct path calls g with the original map.
                        LiveChatManager.this.service.h(pair.first, pair.second);
                    }
                    LiveChatManager.this.pendingMessages.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With service cleared, sendEvent queues again and openChat shows the toast until the
            // next connection.
            LiveChatManager.this.service = null;
        }
    }
}
