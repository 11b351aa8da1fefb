package app.viewprofile;

import android.view.MotionEvent;
import android.view.View;

// Custom OnTouchListener
public class DragFlagTouchListener implements View.OnTouchListener {

    private final ViewProfileFragment host;

    public DragFlagTouchListener(ViewProfileFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move mark a touch in progress; up clears it. Cancel clears it as
                // well.
                host.isPendingRequest = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                host.isPendingRequest = false;
                break;
        }
        // Returns false so the view still handles the touch normally.
        return false;
    }
}
