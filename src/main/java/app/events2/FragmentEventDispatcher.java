/*
 * Fans fragment lifecycle events out to a list of FragmentEventListeners. The lifecycle callback
 * classes call the notify methods. Each notify method walks the list and calls one listener
 * method, catching any Throwable per listener so that the failure is logged and the remaining
 * listeners still run. No method here calls onFragmentUpdated.
 */
package app.events2;

import app.events.EventContext;
import app.log.Logger;
import app.log.LoggerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

//dispatcher for fragment events to the registered listeners.
public class FragmentEventDispatcher {
    public static final Logger logger = LoggerProvider.createLogger(FragmentEventDispatcher.class);
    /**
     * Single add and remove calls are synchronized, but the notify loops iterate without taking
     * the list's lock. Listeners should therefore not be added or removed while a notification is
     * running.
     */
    public final Collection<FragmentEventListener> listeners = Collections.synchronizedList(new ArrayList<FragmentEventListener>());

    public void notifyResumed(EventContext fragmentEvent) {
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            FragmentEventListener listener = (FragmentEventListener)iterator.next();

            try {
                // The name is read from the context, so callers of notifyResumed must have set
                // currentFragmentName.
                listener.onFragmentResumed(fragmentEvent.currentFragmentName, fragmentEvent);
            } catch (Throwable ex) {
                logger.logException('e', "Exception when notifying listener %s on Fragment: %s resumed event", ex, listener);
            }
        }

    }

    public void addListener(FragmentEventListener listener) {
        // Null is ignored. Duplicates are not filtered, so a listener added twice is notified
        // twice.
        if (listener != null) {
            listeners.add(listener);
        }

    }

    public void notifyCreated(String currentFragmentName) {
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            FragmentEventListener listener = (FragmentEventListener)iterator.next();

            try {
                listener.onFragmentCreated(currentFragmentName);
            } catch (Throwable ex) {
               logger.logException('e', "Exception when notifying listener %s on Fragment: %s created event", ex, new Object[]{listener, currentFragmentName});
            }
        }

    }

    public void removeListener(FragmentEventListener listener) {
        if (listener != null) {
            // Removes one occurrence; null is ignored.
            listeners.remove(listener);
        }

    }

    public void notifyStarted(String name) {
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            FragmentEventListener listener = (FragmentEventListener)iterator.next();

            try {
                listener.onFragmentStarted(name);
            } catch (Throwable ex) {
                logger.logException('e', "Exception when notifying listener %s on Fragment: %s started event", ex, listener);
            }
        }

    }

    public void notifyPaused(String name,EventContext context) {
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            FragmentEventListener listener = (FragmentEventListener)iterator.next();

            try {
                // Receives both the name and the context built by the lifecycle callback.
                listener.onFragmentPaused(name,context);
            } catch (Throwable ex) {
                logger.logException('e', "Exception when notifying listener %s on Fragment: %s paused event", ex, listener);
            }
        }

    }
}
