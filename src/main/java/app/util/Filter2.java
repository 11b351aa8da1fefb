/*
 * Declares an empty generic interface with no methods.
 */
package app.util;

public interface Filter2<T> {
}
