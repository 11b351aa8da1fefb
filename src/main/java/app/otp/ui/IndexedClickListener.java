/*
 * Click listener that passes each click to a ClickHandler along with a position fixed at
 * construction, so one handler can tell its items apart.
 */
package app.otp.ui;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public final ClickHandler listener;
    public final int position;

    public IndexedClickListener(
            final ClickHandler listener, final int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        listener.onItemClick(position, v);
    }

    /**
     * Receives the stored position and the view that was clicked.
     */
    public interface ClickHandler {
        void onItemClick(final int position, final View v);
    }
}
