/*
 * Abstract base binding for a quick-action item. It keeps three CustomTextViews and an ImageView
 * from a subclass, plus the QuickModel and StringCallback variables that QuickItemBinding writes
 * in setQuickModel and setListener and reads when rebinding or handling a click.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;

import com.brinora.data.model.QuickModel;
import com.brinora.helpers.CustomTextView;

public abstract class QuickItemBaseBinding extends ViewDataBinding {

  public final CustomTextView quickDescription;

  public final ImageView quickImg;

  public final CustomTextView quickTxt;

  public final CustomTextView quickTxt2;

  public QuickModel mQuickModel;

  /**
   * Read at click time, so a listener set later is used without a rebind.
   */
  public StringCallback mListener;

  public QuickItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView quickDescription, ImageView quickImg,
      CustomTextView quickTxt,
      CustomTextView quickTxt2, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quickDescription = quickDescription;
    this.quickImg = quickImg;
    this.quickTxt = quickTxt;
    this.quickTxt2 = quickTxt2;
  }

  public abstract void setQuickModel(QuickModel quickModel);

  public abstract void setListener(StringCallback listener);
}
