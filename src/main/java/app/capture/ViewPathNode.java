package app.capture;

public class ViewPathNode {

    public final String value;

    public final String attributeName;

    public final int index;

    public final boolean uniqueInParent;

    public ViewPathNode(String value, String attributeName, int index, boolean optimizeByAnchors) {
        this.value = value;
        this.attributeName = attributeName;
        this.index = index;
        // The constructor parameter carries the parent's scroll-container flag.
        this.uniqueInParent = optimizeByAnchors;
    }
}
