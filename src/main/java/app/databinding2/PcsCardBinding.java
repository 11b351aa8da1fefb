/*
 * Declares a card with an image, a description, an edit text and the card view itself, plus the
 * model and callback a subclass binds to them through the two abstract setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.brinora.data.model.PCSModel;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.card.MaterialCardView;

import app.callback.ActionCallback;

public abstract class PcsCardBinding extends ViewDataBinding {
  public final MaterialCardView card;

  public final CustomTextView description;

  public final EditText editText;

  public final ImageView pcsImage;

  /**
   * Null until setListener runs; it is public and mutable so the setter can replace it.
   */
  public ActionCallback mListener;

  public PCSModel mPcsModel;

  public PcsCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, CustomTextView description, EditText editText, ImageView pcsImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.description = description;
    this.editText = editText;
    this.pcsImage = pcsImage;
  }

  public abstract void setListener(ActionCallback listener);

  public abstract void setPcsModel(PCSModel pcsModel);
}
