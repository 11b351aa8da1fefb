/*
 * Callback receiving an action identifier string and the list position it concerns.
 */
package app.api;

public interface SelectionListener {
    void onActionSelected(String actionId, int position);
}
