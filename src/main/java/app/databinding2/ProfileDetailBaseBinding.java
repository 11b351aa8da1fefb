/*
 * Abstract base binding whose constructor accepts the views of a profile detail layout, including
 * text and table sections, an app bar, a toolbar and a NestedScrollView. It forwards only the
 * binding component, root view and local field count to ViewDataBinding, and it declares no fields
 * or abstract methods of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomEditText;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ProfileDetailBaseBinding extends ViewDataBinding {


  public ProfileDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView achievementsTitle, CustomEditText aboutTxtTitle, CustomEditText astroDetails,
      TextView dateOfBirth, TextView careerTitle, TextView mothertongue, TextView userId,
      AppBarLayout appbarPhoto, TableLayout birthday,
      View birthdayDividerView, View birthdayDividermaritalView, TableLayout mTableAbount,
      TableLayout mTableEducation, TextView tvAboutTitle, RelativeLayout rlAbout,
      TableLayout tlCareer, TextView tvCareerTitle, TextView tvEducationTitle,
      View divider35, TextView tvFamilyMemeberTitle, TableLayout tlFram,
      TextView tvExpectationTitle, TextView tvHoroscopeTitle, TableLayout tlHoro, TextView title,
      TextView toolbarTxtValue, TextView tvUserName, TextView userName, TextView tvUserPic,
      TextView textView5, Toolbar toolbar, TextView toolbarTitle, NestedScrollView story) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
