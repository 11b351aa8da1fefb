/*
 * Probes once, when the class is initialized, for a Cordova web-view client proxy class by name
 * and logs at debug level if it is missing; createSession returns a new Placeholder on each call.
 */
package app.cordova;

import app.log.Logger;
import app.log.LoggerProvider;
import app.webview.event.Placeholder;

public final class CordovaBridge {

    public static final Logger LOG = LoggerProvider.createLogger(CordovaBridge.class);

    // Checks whether the Cordova web view proxy class is available
    static {
        try {
            // A found class is loaded but the result is discarded, so the probe only decides
            // whether the debug line is written.
            Class.forName(String.format("com.clarisite.mobile.cordova.version%s.CordovaWebViewClientProxy", "411"));
        } catch (ClassNotFoundException e) {
            LOG.log('d', "Cordova isn't supported at this app");
        }
    }

    public static Placeholder createSession() {
        return new Placeholder();
    }
}
