/*
 * Abstract base binding for a form with an email entry and a password entry. Its constructor
 * stores the two TextInputLayouts, two EditTexts, submit button, progress bar and two text labels
 * that a subclass passes in. The subclass supplies setViewModel and writes the model into
 * mViewModel, which getViewModel returns.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brinora.viewmodel.editprofile.EditEmailViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EditEmailBaseBinding extends ViewDataBinding {

  public final TextInputLayout emailLayout;

  public final Button submitButton;

  public final TextInputLayout passwordLayout;

  public final EditText editEmailTxtbx;

  public final TextView infoText;

  public final ProgressBar progressBar;

  public final TextView errorLabel;

  public final EditText securityPassword;

  /**
   * Null until a model is assigned; EditEmailScreenBinding reads it at click time rather than
   * copying it at bind time.
   */
  public EditEmailViewModel mViewModel;

  public EditEmailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout EditEmailSection, Button btnSubmit,
      TextInputLayout etSecurityPassword, EditText editTxtbx, TextView editemailInfo,
      ProgressBar pvEditProgress, TextView tvEditError, EditText tvSecurityPassword,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLayout = EditEmailSection;
    this.submitButton = btnSubmit;
    this.passwordLayout = etSecurityPassword;
    this.editEmailTxtbx = editTxtbx;
    this.infoText = editemailInfo;
    this.progressBar = pvEditProgress;
    this.errorLabel = tvEditError;
    this.securityPassword = tvSecurityPassword;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(EditEmailViewModel viewModel);

  public EditEmailViewModel getViewModel() {
    return mViewModel;
  }
}
