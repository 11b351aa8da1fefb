/*
 * Single-method callback receiving the list position of a long-pressed item.
 */
package app.search.gesture;

public interface LongPressListener {
    void onItemLongPressed(int position);
}
