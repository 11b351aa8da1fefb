/*
 * Runnable that moves the given ScrollView to its bottom edge with fullScroll(FOCUS_DOWN), which
 * also shifts focus downward inside it.
 */
package app.livechat.ui;

import android.view.View;
import android.widget.ScrollView;

import com.gamooga.livechat.client.LiveChatActivity;

public class ScrollRunnable implements Runnable {
    public final ScrollView scrollView;

    public ScrollRunnable(LiveChatActivity liveChatActivity, ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
