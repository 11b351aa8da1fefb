/*
 * Checked exception carrying only a message, outside the SdkException hierarchy.
 */
package app.exceptions;

public class LoggedException extends Exception {
    public LoggedException(String s) {
        super(s);
    }
}
