/*
 * Abstract base binding for a list screen that stores the progress bar, RecyclerView and a message
 * TextView handed in by a subclass, exposing them as loadingBar, recyclerView and messageText.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBaseBinding extends ViewDataBinding {

  public final ProgressBar loadingBar;

  public final RecyclerView recyclerView;

  public final TextView messageText;

  public ListScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNoMessages, ProgressBar loading, RecyclerView recyclerview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = tvNoMessages;
    this.loadingBar = loading;
    this.recyclerView = recyclerview;
  }
}
