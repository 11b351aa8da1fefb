/*
 * Marker type for event stores; it declares no members.
 */
package app.crypto;

public interface EventDatabase {

}
