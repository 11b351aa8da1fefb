package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brinora.viewmodel.editprofile.EditEmailViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding base for the email edit screen, holding its inputs, progress and error views and view
 * model.
 */
public abstract class EditEmailBaseBinding extends ViewDataBinding {

  public final TextInputLayout EditEmailSection;

  public final Button btnSubmit;

  public final TextInputLayout etSecurityPassword;

  public final EditText editTxtbx;

  public final TextView editemailInfo;

  public final ProgressBar pvEditProgress;

  public final TextView tvEditError;

  public final EditText tvSecurityPassword;

  public EditEmailViewModel mViewModel;

  /**
   * The trailing view argument is accepted but not stored.
   */
  public EditEmailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout EditEmailSection, Button btnSubmit,
      TextInputLayout etSecurityPassword, EditText editTxtbx, TextView editemailInfo,
      ProgressBar pvEditProgress, TextView tvEditError, EditText tvSecurityPassword,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EditEmailSection = EditEmailSection;
    this.btnSubmit = btnSubmit;
    this.etSecurityPassword = etSecurityPassword;
    this.editTxtbx = editTxtbx;
    this.editemailInfo = editemailInfo;
    this.pvEditProgress = pvEditProgress;
    this.tvEditError = tvEditError;
    this.tvSecurityPassword = tvSecurityPassword;
  }

  public abstract void setViewModel(EditEmailViewModel viewModel);
}
