/*
 * Exposes a single SurfaceView from the bound layout as a public final field, passing root and
 * field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SurfaceBinding extends ViewDataBinding {

  public final SurfaceView surface;

  public SurfaceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SurfaceView surface) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surface = surface;
  }
}
