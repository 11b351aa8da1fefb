package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for a constraint layout framed by two divider views.
 */
public abstract class DividedLayoutBaseBinding extends ViewDataBinding {

  public final View divider5;

  public final View divider7;

  public final ConstraintLayout layoutFcList;

  public DividedLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutFcList, View divider5,
      View divider7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFcList = layoutFcList;
    this.divider5 = divider5;
    this.divider7 = divider7;
  }
}
