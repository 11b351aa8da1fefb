/*
 * Immutable view-path segment: the chosen anchor value, the anchor that supplied it, the view's
 * index in its parent, and whether that parent is a scroll container, which makes ViewPathBuilder
 * keep the index even on anchor segments.
 */
package app.capture;

public class ViewPathNode {

    public final String value;

    public final String attributeName;

    public final int index;

    public final boolean inScrollContainer;

    public ViewPathNode(String value, String attributeName, int index, boolean inScrollContainer) {
        this.value = value;
        this.attributeName = attributeName;
        this.index = index;
        this.inScrollContainer = inScrollContainer;
    }
}
