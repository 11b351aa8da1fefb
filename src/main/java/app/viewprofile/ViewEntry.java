package app.viewprofile;

import android.view.View;

/**
 * Click on a detail row of another member's profile that the member has not filled in: sends the
 * request for it (keyValue is the request's id).
 */
public class ViewEntry implements View.OnClickListener {
    private final ViewProfileFragment host;
    private final String keyValue;

    public ViewEntry(ViewProfileFragment host, String keyValue, String category, String label) {
        this.host = host;
        this.keyValue = keyValue;
    }

    @Override
    public void onClick(View v) {
        ViewProfileFragment.submitRequest(host, keyValue, host.oppositeMatriId, true);
    }
}
