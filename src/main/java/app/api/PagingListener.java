/*
 * Single-method callback receiving a context string and two integer counts.
 */
package app.api;

public interface PagingListener {
    void onPageLoaded(String context, int total, int unread);
}
