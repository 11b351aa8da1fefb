/*
 * Exposes the app bar and two image views of an inflated layout as public final fields; the
 * constructor hands the root view and observed-field count to ViewDataBinding and keeps only these
 * three of the views it receives.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarImageBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public AppBarImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout conlay1, AppBarLayout appBar,
      ImageView imageFirst, ImageView imageSecond,
      TextView tvAddress, TextView tvLocality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }
}
