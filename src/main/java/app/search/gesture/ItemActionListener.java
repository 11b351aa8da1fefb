/*
 * Callback receiving a list position and an action string for that item.
 */
package app.search.gesture;

public interface ItemActionListener {
    void onItemAction(int position, String action);
}
