/*
 * Binds a layout whose only exposed view is an AutoFitTextureView, kept as a public final field
 * after the root and field count go to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brinora.view.trustbagde.AutoFitTextureView;

public abstract class AutoFitTextureBinding extends ViewDataBinding {

  public final AutoFitTextureView autoFitTextureView;

  public AutoFitTextureBinding(Object _bindingComponent,
      View _root, int _localFieldCount,
      AutoFitTextureView autoFitTextureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoFitTextureView = autoFitTextureView;
  }
}
