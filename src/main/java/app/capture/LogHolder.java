package app.capture;

import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Holds a logger for this package.
 */
public class LogHolder {

    public static final Logger logger = LoggerProvider.createLogger(LogHolder.class);
}
