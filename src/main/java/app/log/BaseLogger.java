/*
 * Base for per-tag loggers that hands every call to a shared RemoteLogger first and then runs
 * logInternal, which formats the message under US locale when arguments are given and asks the
 * subclass for its tag. log always reaches logInternal, while logWithThrowable does so only when
 * the static enabled flag is set and the message is not null. The hierarchy helpers build on log:
 * the view walk gives this logger to a ViewTreeLogger visitor, and the class walk gathers
 * superclass names into one debug line.
 */
package app.log;

import android.view.View;

import app.logging.RemoteLogger;
import app.logging.ViewTreeLogger;
import app.viewscan.ViewTraversal;
import app.viewscan.ViewWalkers;

import java.util.Locale;

/**
 * Logger that forwards every call to a remote logger and, when enabled, also formats it locally
 */
public abstract class BaseLogger implements Logger {
    public final static Locale US_LOCAL = Locale.US;
    public final RemoteLogger delegate;
    /**
     * Shared by every instance; it starts false and the static block sets it false again, so it
     * changes only if other code writes this public field.
     */
    public static boolean enabled = false;

    static {
        try {
            enabled = false;
        } catch (Throwable e) {
        }
    }

    public BaseLogger(RemoteLogger logger) {
        delegate = logger;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void log(char level, String format, Object... arguments) {
        delegate.logWithThrowable(level, format, null, arguments);
        logInternal(level, format, null, arguments);
    }

    @Override
    public void logWithThrowable(char level, String message, Throwable e, Object... arguments) {
        delegate.logWithThrowable(level, message, e, arguments);
        if (!enabled) {
            return;
        }
        if (message != null) {
            logInternal(level, message, e, arguments);
        }
    }

    @Override
    public void logViewHierarchy(View rootView) {
        if (rootView == null) {
            log('w', "Can't log view Hierarchy for null view");
            return;
        }
        log('d', "==============");
        log('d', "logging view Hierarchy for view %s", rootView.getClass().getName());
        ViewWalkers.DepthFirstWalker depthFirstWalker = new ViewWalkers.DepthFirstWalker();
        ViewTraversal.Visitor viewCallback = new ViewTreeLogger(this);
        depthFirstWalker.walk(rootView, viewCallback);
    }

    @Override
    public void logClassHierarchy(Class<?> clazz) {
        if (clazz == null) {
            log('w', "Can't log class Hierarchy for null class");
            return;
        }
        log('d', "==============");
        StringBuilder superClassesList = new StringBuilder();
        Class parent = clazz;
        // Example: for java.util.ArrayList the loop appends "-> java.util.AbstractList->
        // java.util.AbstractCollection-> java.lang.Object" and stops when Object's superclass is
        // null; an interface or Object itself gives an empty list.
        while ((parent = parent.getSuperclass()) != null) {
            superClassesList.append("-> ").append(parent.getName());
        }
        log('d', "Class %s super classes %s", clazz.getName(), superClassesList.toString());
        log('d', "==============");
    }

    @Override
    public String bytesToText(byte[] buffer) {
        if (!enabled) {
            return "";
        }
        if (buffer != null) {
            new String(buffer);
        }
        return null;
    }

    public abstract String getTag();

    public void logInternal(char level, String message, Throwable e, Object... params) {

        if (params != null && params.length > 0) {
            // Arguments are applied only when present, so a message with a literal percent sign
            // and no arguments is left as it is.
            message = String.format(US_LOCAL, message, params);
        }
        getTag();
    }
}
