/*
 * Abstract base binding that stores a LinearLayout of buttons and two CustomButtons, next and
 * previous, as public final fields set once from the views a subclass passes in.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomButton;

public abstract class TwoButtonBaseBinding extends ViewDataBinding {

  public final LinearLayout layoutButtons;

  public final CustomButton nextButton;

  public final CustomButton previousButton;

  public TwoButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton nextButton,
      CustomButton previousButton, LinearLayout layoutButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.layoutButtons = layoutButtons;
  }
}
