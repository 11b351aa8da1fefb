/*
 * Checked SDK exception whose message puts the given value into a fixed "Application id ... not
 * defined" text.
 */
package app.exceptions;

import app.core2.SdkException;

public class ApplicationIdException extends SdkException {
    public ApplicationIdException(String message) {
        super(String.format("Application id %s not defined", message));
    }
}
