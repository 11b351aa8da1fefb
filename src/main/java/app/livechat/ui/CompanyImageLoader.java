/*
 * Fetches an image from the URL given as the first execute argument off the UI thread and places
 * it in the chat activity's company image view. A failed connection or undecodable stream produces
 * null in doInBackground, and onPostExecute then skips the update, so the view keeps its previous
 * image.
 */
package app.livechat.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.gamooga.livechat.client.LiveChatActivity;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;

public class CompanyImageLoader extends AsyncTask {
    public final LiveChatActivity activity;

    public CompanyImageLoader(LiveChatActivity liveChatActivity) {
        this.activity = liveChatActivity;
    }

    @Override
    public Object doInBackground(Object[] objectArr) {
        Bitmap bitmap = null;
        try {
            // The cast to String[] means callers must pass URL strings to execute; other argument
            // types fail here.
            bitmap = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(new URL(((String[]) objectArr)[0])));
        } catch (IOException e) {
            // the image is left unset when it cannot be loaded
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            ((ImageView) this.activity.findViewById(LiveChatResIds.compImage)).setImageBitmap(bitmap);
        }
    }
}
