package app.events2;

/**
 * A listener contract that know who to act on the application background/foreground
 * state change events.
 */
public interface BackgroundListener
{
    /**
     * stack receives the ViewStackManager when called from ApplicationStateMonitor.
     */
    void onEnterBackground(Object stack);
    void onEnterForeground(Object app);
}
