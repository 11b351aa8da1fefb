/*
 * Collects gesture listeners once and, on each create call, builds a fresh GestureDispatcher and
 * attaches every non-null collected listener to it.
 */
package app.gesture;

import android.content.Context;

import app.hook.ViewProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GestureHandlerBuilder {

    public Set<GestureHandler.ViewListener> listeners;

    public GestureHandlerBuilder(GestureHandler.ViewListener... listener) {
        // The HashSet drops duplicate listeners, but its iteration order becomes the dispatch
        // order and is not the argument order.
        this.listeners = new HashSet<GestureHandler.ViewListener>(Arrays.asList(listener));
    }

    public GestureHandler create(Context ctx, ViewProvider viewProvider) {
        final GestureListenerBase delegate = new GestureDispatcher(ctx, viewProvider);
        if (null != listeners) {
            GestureHandler.ViewListener listener;
            for (Iterator<GestureHandler.ViewListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                listener = iterator.next();
                if (null != listener) {
                    GestureListenerBase.LOG.log('i', "New Event listener %s added", listener);
                    delegate.listeners.add(listener);
                    // onAttach receives the dispatcher after the listener is already in its list.
                    listener.onAttach(delegate);
                }
            }
        }
        return delegate;
    }
}
