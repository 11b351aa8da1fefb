package lib.util;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Process-wide state the agent shares with code that has no Context of its own.
 */
public final class GlobalState {
    /**
     * The application context of the running agent; a weak reference, so it can still be
     * collected.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Whether the app holds ACCESS_NETWORK_STATE, published by the agent at start.
     */
    public static boolean hasNetworkStatePermission;

    private GlobalState() {
    }
}
