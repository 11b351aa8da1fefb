/*
 * Base binding for a profile-info layout: it exposes a logo image and two CustomTextViews as
 * public final fields and holds the ProfileInfoModel that a subclass shows; the view2 argument is
 * not kept.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.brinora.data.model.ProfileInfoModel;
import com.brinora.helpers.CustomTextView;

public abstract class ProfileInfoBinding extends ViewDataBinding {

  /**
   * Null until setProfileInfo stores a model; it is then read on each rebind.
   */
  public ProfileInfoModel mProfileInfo;

  public final ImageView hotlineLogo;

  public final CustomTextView textPrimary;

  public final CustomTextView textSecondary;

  public ProfileInfoBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView hotlineLogo,
      CustomTextView textPrimary, CustomTextView textSecondary,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotlineLogo = hotlineLogo;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  public abstract void setProfileInfo(ProfileInfoModel profileInfo);
}
