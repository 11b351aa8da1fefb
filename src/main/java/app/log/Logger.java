package app.log;

import android.view.View;

/**
 * a simple Interface for application logger anything that will have an implementation of
 * this Interface will be able to
 * print info, debug and error logs
 * additionally it will be able to print a view hierarchy
 *
 */
public interface Logger {

    /**
     * Reports the static BaseLogger flag for built-in loggers; external factory loggers decide
     * this for themselves.
     */
    boolean isEnabled();

    void log(char level, String format, Object... arguments);

    void logWithThrowable(char level, String message, Throwable e, Object... arguments);

    void logViewHierarchy(View view);

    void logClassHierarchy(Class<?> clazz);

    String bytesToText(byte[] buffer);

    /**
     * Logs an exception with its message; the same as logWithThrowable.
     */
    default void logException(char level, String message, Throwable e, Object... arguments) {
        logWithThrowable(level, message, e, arguments);
    }
}
