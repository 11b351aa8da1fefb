/*
 * Empty marker interface with no methods; implementers gain no behaviour from it.
 */
package app.api;

public interface ItemMarker {
}
