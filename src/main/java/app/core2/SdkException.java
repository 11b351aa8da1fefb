/*
 * Checked SDK exception built from a format string with arguments, from a cause whose message it
 * reuses, or from a plain message.
 */
package app.core2;

public class SdkException extends Exception {

    public SdkException(String msg, Object... args) {
        super(String.format(msg, args));
    }

    public SdkException(Throwable t) {
        super(t.getMessage(), t);
    }

    public SdkException(String msg) {
        super(msg);
    }
}
