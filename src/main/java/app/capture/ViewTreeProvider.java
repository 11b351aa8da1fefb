/*
 * Supplies the root SnapshotMarker of the window, activity, dialog and fragment processor chains.
 */
package app.capture;

public interface ViewTreeProvider {
    SnapshotMarker getWindowTree();

    SnapshotMarker getActivityTree();

    SnapshotMarker getDialogTree();

    SnapshotMarker getFragmentTree();
}
