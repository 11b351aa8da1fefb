/*
 * Calls LiveChatService.c with the service and the first string argument on a background thread,
 * returning null if it throws. onPostExecute is empty, so only the call's side effects matter.
 */
package app.livechat.ui;

import android.os.AsyncTask;

import com.gamooga.livechat.client.LiveChatService;

public class TokenFetchTask extends AsyncTask {
    public final LiveChatService service;

    public TokenFetchTask(LiveChatService liveChatService) {
        this.service = liveChatService;
    }

    @Override
    public Object doInBackground(Object[] objectArr) {
        String token = null;
        try {
            token = LiveChatService.c(this.service, ((String[]) objectArr)[0]);
        } catch (Exception e) {
            // failures leave the result null
        }
        return token;
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
