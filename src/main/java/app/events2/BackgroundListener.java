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
    void onBackground(Object stack);
    void onForeground(Object app);
}
