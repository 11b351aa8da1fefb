/*
 * Abstract base binding for a profile summary. It stores six CustomTextViews passed by a subclass
 * and declares the profile model and StringCallback variables, which subclasses set through
 * setProfileInfo and setListener.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;

import com.brinora.data.model.ProfileInfoModel;
import com.brinora.helpers.CustomTextView;

public abstract class ProfileInfoBaseBinding extends ViewDataBinding {

  public final CustomTextView location;

  public final CustomTextView maritalStatus;

  public final CustomTextView motherTongue;

  public final CustomTextView profileSubtitle;

  public final CustomTextView profileTitle;

  public final CustomTextView religion;

  /**
   * Holds the value given to setProfileInfo; null until assigned.
   */
  public ProfileInfoModel mProfileInfo;

  /**
   * Holds the value given to setListener; null until assigned.
   */
  public StringCallback mListener;

  public ProfileInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView location,
      CustomTextView maritalStatus,
      CustomTextView motherTongue,
      CustomTextView profileSubtitle,
      CustomTextView profileTitle,
      CustomTextView religion, View divider, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.location = location;
    this.maritalStatus = maritalStatus;
    this.motherTongue = motherTongue;
    this.profileSubtitle = profileSubtitle;
    this.profileTitle = profileTitle;
    this.religion = religion;
  }

  public abstract void setProfileInfo(ProfileInfoModel profileInfo);

  public abstract void setListener(StringCallback listener);
}
