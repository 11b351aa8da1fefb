package in.juspay.godel.util;

import android.util.Log;

/**
 * Stand-in for the Juspay SDK's logger (in.juspay.godel, not served on Maven Central). The app
 * calls it by the short name b(level, message) that the SDK carried when it was shipped minified
 * inside the app. Levels "v", "d", "w" and "e" map to the matching log priority; any other level
 * logs at info.
 */
public final class JuspayLogger {

    private JuspayLogger() {
    }

    public static void b(String level, String message) {
        int priority;
        if ("v".equals(level)) {
            priority = Log.VERBOSE;
        } else if ("d".equals(level)) {
            priority = Log.DEBUG;
        } else if ("w".equals(level)) {
            priority = Log.WARN;
        } else if ("e".equals(level)) {
            priority = Log.ERROR;
        } else {
            priority = Log.INFO;
        }
        Log.println(priority, "Juspay", message);
    }
}
