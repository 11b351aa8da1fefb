/*
 * Holds typed references to an app bar and a content layout for a data-bound layout. The
 * constructor passes the binding component, root view and observed-field count to ViewDataBinding,
 * then stores the views the caller supplies.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ConstraintLayout contentLayout;

    public AppBarBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout ViewAppBarBinding, ConstraintLayout ViewContentLayoutBinding,
            android.view.View ViewSeparatorBinding, FrameLayout ViewSearchResultsContainerBinding) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = ViewAppBarBinding;
        this.contentLayout = ViewContentLayoutBinding;
    }
}
