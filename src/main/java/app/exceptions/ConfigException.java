/*
 * Unchecked exception that carries only a message and no cause.
 */
package app.exceptions;

public class ConfigException extends RuntimeException {
    public ConfigException(String msg) {
        super(msg);
    }
}
