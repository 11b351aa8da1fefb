package app.callback;

/**
 * Receives the action of a dashboard card: the text entered on it (empty for plain taps), the
 * card's type (PHOTO, HORO, STAR, TB, EDU, OCCU, OCCUF, OCCUM, AF, AP) and its position.
 */
public interface ActionCallback {
    void onAction(String value, String type, int position);
}
