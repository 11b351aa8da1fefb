package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The type Coordinator app bar binding.
 */
public abstract class CoordinatorAppBarBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The App bar.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    /**
     * The Coordinator.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    /**
     * Instantiates a new Coordinator app bar binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param appBar            the app bar
     * @param capture           the capture image
     * @param coordinator       the coordinator
     * @param flCameraContainer the fl camera container
     * @param llRecy            the ll recy
     * @param recyclerView      the recycler view
     * @param toolbar           the toolbar
     * @param txtTop            the txt top
     */
    public CoordinatorAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, android.widget.ImageView capture, androidx.coordinatorlayout.widget.CoordinatorLayout coordinator, android.widget.FrameLayout flCameraContainer, androidx.constraintlayout.widget.ConstraintLayout llRecy, androidx.recyclerview.widget.RecyclerView recyclerView, View toolbar, android.widget.TextView txtTop) {
        // Only appBar and coordinator are kept; the other views are accepted as arguments and then
        // dropped.
        super(_bindingComponent, _root, _localFieldCount);
        // Subclasses clear the tags on these two views, so both must be non-null.
        this.appBar = appBar;
        this.coordinator = coordinator;
    }
}
