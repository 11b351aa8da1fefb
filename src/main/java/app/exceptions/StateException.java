/*
 * Unchecked exception that carries only a message and no cause.
 */
package app.exceptions;

public class StateException extends RuntimeException {
    public StateException(String s) {
        super(s);
    }
}
