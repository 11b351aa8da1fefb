/*
 * Unchecked exception; wrapping a Throwable copies only its message and does not keep it as the
 * cause.
 */
package app.exceptions;

public class WrappedException extends RuntimeException {

    public WrappedException(Throwable e) {
        super(e.getMessage());
    }

    public WrappedException(String message) {
        super(message);
    }
}
