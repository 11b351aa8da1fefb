/*
 * Abstract base binding holding two CustomTextViews as public final fields; ChatAcceptedBinding
 * fills them from its mapBindings array in its constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;

public abstract class TwoTextBaseBinding extends ViewDataBinding {

  public final CustomTextView tvChatAccepted;

  public final CustomTextView tvChatAcceptTime;

  public TwoTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView tvChatAccepted,
      CustomTextView tvChatAcceptTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChatAccepted = tvChatAccepted;
    this.tvChatAcceptTime = tvChatAcceptTime;
  }
}
