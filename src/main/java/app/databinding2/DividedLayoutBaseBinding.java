/*
 * Abstract base binding that holds a ConstraintLayout and two divider views as public final
 * fields, set once by the constructor from views a subclass has already located.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DividedLayoutBaseBinding extends ViewDataBinding {

  public final View firstDivider;

  public final View secondDivider;

  public final ConstraintLayout layoutFcList;

  public DividedLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutFcList, View firstDivider,
      View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFcList = layoutFcList;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }
}
