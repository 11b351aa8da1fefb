package app.logging;

import android.view.View;

import java.util.Locale;

import app.log.BaseLogger;
import app.log.Logger;

/**
 * The logger used in test runs: while BaseLogger.enabled is set, it prints to standard output
 * under the subclass's tag. RemoteLogger takes its log() and its hierarchy methods (which log
 * nothing) and sends instead of printing.
 */
public abstract class AbstractLogger implements Logger {

    public abstract String getTag();

    @Override
    public boolean isEnabled() {
        return BaseLogger.enabled;
    }

    @Override
    public void log(char level, String format, Object... arguments) {
        logWithThrowable(level, format, null, arguments);
    }

    @Override
    public void logWithThrowable(char level, String message, Throwable e, Object... arguments) {
        if (!isEnabled() || message == null) {
            return;
        }
        String text = arguments != null && arguments.length > 0 ? String.format(Locale.US, message, arguments) : message;
        System.out.println(level + "/" + getTag() + ": " + text);
        if (e != null) {
            e.printStackTrace(System.out);
        }
    }

    @Override
    public void logViewHierarchy(View view) {
    }

    @Override
    public void logClassHierarchy(Class<?> clazz) {
    }

    @Override
    public String bytesToText(byte[] buffer) {
        return isEnabled() && buffer != null ? new String(buffer) : "";
    }
}
