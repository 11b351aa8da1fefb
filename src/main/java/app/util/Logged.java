/*
 * Gives each instance its own logger created for the Logged class.
 */
package app.util;

import app.log.Logger;
import app.log.LoggerProvider;

public class Logged {
    public final Logger log = LoggerProvider.createLogger(Logged.class);
}
