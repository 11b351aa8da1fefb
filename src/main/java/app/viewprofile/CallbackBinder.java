/*
 * Ties a CommunicationFragment to the long-press detector's gesture target type and declares no
 * methods of its own.
 */
package app.viewprofile;

import app.search.gesture.RecyclerLongPressDetector;

public class CallbackBinder implements RecyclerLongPressDetector.GestureTarget {
    public final CommunicationFragment host;

    public CallbackBinder(CommunicationFragment host) {
        this.host = host;
    }
}
