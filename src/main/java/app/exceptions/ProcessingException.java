/*
 * Unchecked exception; the Throwable constructor copies only the message and keeps no cause.
 */
package app.exceptions;

public class ProcessingException extends RuntimeException {

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(Throwable e) {
        super(e.getMessage());
    }
}
