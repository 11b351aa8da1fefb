/*
 * Callbacks for view creation, destruction and update, each given an untyped event object.
 */
package app.events2;

public interface ViewLifecycleListener {
    public abstract void onViewCreated(Object event);
    public abstract void onViewDestroyed(Object event);
    public abstract void onViewUpdated(Object event);
}
