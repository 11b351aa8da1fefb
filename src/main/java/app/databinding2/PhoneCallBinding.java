/*
 * Base binding for the phone-call layout: it keeps six TextViews and a profile ImageView as public
 * final fields and holds the PhoneCallViewModel that a subclass binds to them. Other views passed
 * to the constructor are not kept.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brinora.viewmodel.phonecall.PhoneCallViewModel;

public abstract class PhoneCallBinding extends ViewDataBinding {

  public final TextView button1;

  public final ImageView profileimageMobile;

  public final TextView button2;

  public final TextView button3;

  public final TextView button4;

  public final TextView button5;

  public final TextView button6;

  /**
   * Null until setViewModel runs; the subclass reads it when binding text and when handling
   * clicks.
   */
  public PhoneCallViewModel mViewModel;

  public PhoneCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView button1, ImageView iv_countleft,
      ImageView iv_mobileviewed, ConstraintLayout lay_countleft,
      ConstraintLayout lay_mobileviewed, ImageView profileimageMobile,
      TextView button2, TextView button3, TextView button4,
      TextView button5, TextView button6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.profileimageMobile = profileimageMobile;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
  }

  /**
   * PhoneCallMobileBindingImpl stores the model in mViewModel, marks it dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(PhoneCallViewModel viewModel);

  public PhoneCallViewModel getViewModel() {
    return mViewModel;
  }
}
