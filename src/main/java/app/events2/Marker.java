/*
 * Empty interface; implementing it adds nothing except the type itself.
 */
package app.events2;

public interface Marker {
}
