/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package app.search.gesture;

public interface ListMarker {
}
