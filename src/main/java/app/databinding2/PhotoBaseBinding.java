package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for a photo tile; it stores all views except the add-photo text.
 */
public abstract class PhotoBaseBinding extends ViewDataBinding {

  public final ImageView ivClose;

  public final ImageView ivPhoto;

  public final LinearLayout llPhoto;

  public final LinearLayout llUnderValidation;

  public final RelativeLayout rlAddPhoto;

  public final RelativeLayout rlPhoto;

  public final TextView tvProfilePhoto;

  /**
   * tvAddPhoto is accepted but no field keeps it.
   */
  public PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivPhoto, LinearLayout llPhoto, LinearLayout llUnderValidation,
      RelativeLayout rlAddPhoto, RelativeLayout rlPhoto, TextView tvAddPhoto,
      TextView tvProfilePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivPhoto = ivPhoto;
    this.llPhoto = llPhoto;
    this.llUnderValidation = llUnderValidation;
    this.rlAddPhoto = rlAddPhoto;
    this.rlPhoto = rlPhoto;
    this.tvProfilePhoto = tvProfilePhoto;
  }
}
