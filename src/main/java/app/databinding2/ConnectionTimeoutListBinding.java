/*
 * Holds the views of a list screen (an included layout kept as its own binding object, a progress
 * bar, a list and a pull-to-refresh container) so a subclass can fill and bind them.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ConnectionTimeoutListBinding extends ViewDataBinding {
  public final TextLayoutBinding connectionTimeout;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public ConnectionTimeoutListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextLayoutBinding connectionTimeout, ProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionTimeout = connectionTimeout;
    // Links the included binding to this one as its child, so this binding's passes can drive it
    // through executeBindingsOn.
    setContainedBinding(this.connectionTimeout);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
