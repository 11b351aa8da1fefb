/*
 * Declares the views of a payment screen (two text lines, a cancel link, an options line, a pay
 * button, plan details and a divider) together with the payment model they act on, which a
 * subclass takes through the abstract setter.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brinora.viewmodel.payment.DoorStepPaymentModel;

public abstract class DoorStepPaymentBinding extends ViewDataBinding {
  public final TextView availableTextOne;

  public final TextView availableTextTwo;

  public final TextView cancelLink;

  public final TextView optionsText;

  public final Button payButton;

  public final TextView planDetails;

  public final View toolbarDivider;

  /**
   * Null until the setter runs; it stays public and non-final so the setter can replace it at any
   * time.
   */
  public DoorStepPaymentModel mPaymentModel;

  public DoorStepPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView availableTextOne, TextView availableTextTwo, TextView cancelLink,
      TextView optionsText, Button payButton, TextView planDetails, View toolbarDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableTextOne = availableTextOne;
    this.availableTextTwo = availableTextTwo;
    this.cancelLink = cancelLink;
    this.optionsText = optionsText;
    this.payButton = payButton;
    this.planDetails = planDetails;
    this.toolbarDivider = toolbarDivider;
  }

  public abstract void setPaymentModel(DoorStepPaymentModel paymentModel);
}
