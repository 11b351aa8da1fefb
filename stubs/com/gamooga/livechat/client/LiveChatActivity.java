package com.gamooga.livechat.client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Gamooga live-chat screen (com.gamooga.livechat, not served on Maven Central).
 * The app reaches its members by the short names the SDK carried when it was shipped minified
 * inside the app: w is the chat screen now open (null when none) and b is true while that screen
 * is in front. With no chat service behind it, the screen only says that live chat is not
 * available, with the member and tag it was opened for.
 */
public class LiveChatActivity extends Activity {

    public static LiveChatActivity w;

    public boolean b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = this;
        TextView message = new TextView(this);
        Bundle extras = getIntent().getExtras();
        String matriId = extras != null ? extras.getString("MatriId") : null;
        String tag = extras != null ? extras.getString("tag") : null;
        message.setText("Live chat is not available" + (matriId != null ? " (" + matriId + (tag != null ? ", " + tag : "") + ")" : ""));
        setContentView(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        b = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (w == this) {
            w = null;
        }
    }
}
