/*
 * Marker type for touch snapshots given to listeners; declares nothing.
 */
package app.gesture;

public interface ViewInfo {

}
