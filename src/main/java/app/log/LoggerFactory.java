/*
 * Pluggable source of a Logger made for a given class.
 */
package app.log;

public interface LoggerFactory {
    Logger createLogger(Class clazz);
}
