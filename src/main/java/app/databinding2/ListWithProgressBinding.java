/*
 * Exposes two ConstraintLayout areas of a list layout to callers; the constructor also takes a
 * divider, a progress bar and a RecyclerView, but keeps only bottomAdapter and topAdapter as
 * fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListWithProgressBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomAdapter;
    @NonNull
    public final ConstraintLayout topAdapter;

    /**
     * Arguments are positional, and bottomAdapter and topAdapter share a type, so swapping them
     * would still compile.
     */
    public ListWithProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomDivider, ConstraintLayout bottomAdapter, ConstraintLayout topAdapter, ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomAdapter = bottomAdapter;
        this.topAdapter = topAdapter;
    }
}
