/*
 * Checked SDK exception that keeps a final integer error code beside its message.
 */
package app.exceptions;

import app.core2.SdkException;

public class ErrorCodeException extends SdkException {

    public final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
