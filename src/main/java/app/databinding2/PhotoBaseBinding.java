/*
 * Abstract base binding for a photo panel. It stores the close and photo ImageViews, two
 * LinearLayouts, two RelativeLayouts and a profile TextView handed in by a subclass, and exposes
 * them as public final fields to the code using the binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PhotoBaseBinding extends ViewDataBinding {

  public final ImageView closeImage;

  public final ImageView photoImage;

  public final LinearLayout photoLayout;

  public final LinearLayout validationLayout;

  public final RelativeLayout addPhotoLayout;

  public final RelativeLayout photoRelative;

  public final TextView profileText;

  public PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivPhoto, LinearLayout llPhoto, LinearLayout llUnderValidation,
      RelativeLayout rlAddPhoto, RelativeLayout rlPhoto, TextView tvAddPhoto,
      TextView tvProfilePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = ivClose;
    this.photoImage = ivPhoto;
    this.photoLayout = llPhoto;
    this.validationLayout = llUnderValidation;
    this.addPhotoLayout = rlAddPhoto;
    this.photoRelative = rlPhoto;
    this.profileText = tvProfilePhoto;
  }
}
