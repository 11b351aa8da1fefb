package app.capture;

/**
 * Holds the head processor of each of the provider's trees: activity, window, fragment and dialog.
 */
public class ScreenQuadrants implements ViewTreeProvider {
    public final SnapshotMarker activityTree;
    public final SnapshotMarker windowTree;
    public final SnapshotMarker fragmentTree;
    public final SnapshotMarker dialogTree;

    /**
     * The parameter order is window, activity, fragment, dialog, not the field declaration order.
     */
    public ScreenQuadrants(SnapshotMarker windowTree, SnapshotMarker activityTree, SnapshotMarker fragmentTree, SnapshotMarker dialogTree) {
        this.windowTree = windowTree;
        this.activityTree = activityTree;
        this.fragmentTree = fragmentTree;
        this.dialogTree = dialogTree;
    }

    @Override
    public SnapshotMarker getActivityTree() {
        return activityTree;
    }

    @Override
    public SnapshotMarker getDialogTree() {
        return dialogTree;
    }

    @Override
    public SnapshotMarker getFragmentTree() {
        return fragmentTree;
    }

    @Override
    public SnapshotMarker getWindowTree() {
        return windowTree;
    }
}
