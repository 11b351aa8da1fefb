package app.api;

/**
 * Reports a list position the member chose, with the value that goes with it (a preference value
 * or a plan's product id).
 */
public interface ErrorListener {
    void onItemSelected(int position, String value);
}
