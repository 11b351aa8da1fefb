/*
 * Single-method callback with no arguments, used to signal a refresh.
 */
package app.api;

public interface RefreshListener {
    void onRefresh();
}
