/*
 * Checked InterruptedException subtype with no message, told apart from a plain interruption by
 * its type.
 */
package app.exceptions;

public class CancelledException extends InterruptedException {
}
