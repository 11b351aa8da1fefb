/*
 * Dialog button handler that dismisses the dialog and then finishes the chat activity, so pressing
 * that button closes the live chat screen.
 */
package app.livechat.ui;

import android.content.DialogInterface;

import com.gamooga.livechat.client.LiveChatActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final LiveChatActivity activity;

    public ExitDialogListener(LiveChatActivity liveChatActivity) {
        this.activity = liveChatActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
