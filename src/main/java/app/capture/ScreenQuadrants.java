package app.capture;

/**
 * Maps the four markers to the provider's trees: top to activity, bottom to dialog, right to
 * fragment, left to window.
 */
public class ScreenQuadrants implements ViewTreeProvider {
    public final SnapshotMarker top;
    public final SnapshotMarker left;
    public final SnapshotMarker right;
    public final SnapshotMarker bottom;

    /**
     * The parameter order is left, top, right, bottom, not the field declaration order.
     */
    public ScreenQuadrants(SnapshotMarker left, SnapshotMarker top, SnapshotMarker right, SnapshotMarker bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public SnapshotMarker getActivityTree() {
        return top;
    }

    @Override
    public SnapshotMarker getDialogTree() {
        return bottom;
    }

    @Override
    public SnapshotMarker getFragmentTree() {
        return right;
    }

    @Override
    public SnapshotMarker getWindowTree() {
        return left;
    }
}
