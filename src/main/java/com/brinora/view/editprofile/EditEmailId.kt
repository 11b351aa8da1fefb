/*
 * Runs the screen for changing a profile's email address, driven by EditEmailViewModel through
 * java.util.Observable notifications instead of direct calls. onCreate binds the layout, creates
 * the view model and subscribes the activity to it, so every later change to the screen arrives in
 * update(). update() branches on the runtime type of the payload: text commands, loaded profile
 * data, progress state or an error. Submitting takes two steps. A valid new address first reveals
 * the password field, and only a non-empty password sends the password, old address and new
 * address to the view model.
 */
package com.brinora.view.editprofile

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleObserver
import com.brinora.data.model.EditEmailModel
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ProgressHandler
import com.brinora.viewmodel.editprofile.EditEmailViewModel
import com.palmatrimony.R
import app.databinding2.EditEmailBaseBinding
import java.util.Observable
import java.util.Observer

class EditEmailId : BaseActivity(), Observer, LifecycleObserver {

    /**
     * Assigned in onCreate before the activity subscribes to the view model, so update() can use
     * it.
     */
    lateinit var mBinding: EditEmailBaseBinding
    lateinit var mHomeModel: EditEmailViewModel

    /**
     * Stays empty until an EditEmailModel arrives. It is compared with the typed text to reject an
     * unchanged address, and it is sent as the old address on submit.
     */
    var savedEmail = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.mvvm_edit_email)
        mHomeModel = EditEmailViewModel()
        mBinding.viewModel = mHomeModel
        lifecycle.addObserver(mHomeModel)
        // This subscription must come after the binding is set, because any notification lands in
        // update(), which reads mBinding.
        mHomeModel.addObserver(this)
        setToolbarTitle(resources.getString(R.string.title_activity_edit__email))
        CommonUtilities.getInstance().overrideFonts(this, window.decorView.rootView)
    }

    /**
     * Payloads of any other type, and strings other than "submit" or "finish", are ignored.
     */
    override fun update(observable: Observable?, data: Any?) {

        when (data) {

            is String -> {
                when (data) {
                    "submit" -> {
                        if (mBinding.editEmailTxtbx.text.isEmpty()) {
                            CommonUtilities.getInstance().setError(mBinding.emailLayout, mBinding.editEmailTxtbx, this.getString(R.string.error_enteremail), this)
                        } else if (savedEmail.equals(mBinding.editEmailTxtbx.text.toString())) {
                            CommonUtilities.getInstance().setError(mBinding.emailLayout, mBinding.editEmailTxtbx, this.getString(R.string.error_existsemail), this)
                        } else if (!CommonUtilities.getInstance().isEmailAddressValid(mBinding.editEmailTxtbx.text.toString())) {
                            CommonUtilities.getInstance().setError(mBinding.emailLayout, mBinding.editEmailTxtbx, this.getString(R.string.error_validemail), this)
                        } else {
                            CommonUtilities.getInstance().removeError(mBinding.emailLayout, mBinding.editEmailTxtbx, this)
                            // Passing the email checks switches to the password step in the same
                            // tap. On the first tap the password is still empty, so the
                            // emptypassword error shows at once. Each later "submit" checks the
                            // hidden email text again before the password.
                            mBinding.passwordLayout.visibility = View.VISIBLE
                            mBinding.errorLabel.visibility = View.VISIBLE
                            mBinding.emailLayout.visibility = View.GONE
                            if (mBinding.securityPassword.text.isEmpty()) {
                                CommonUtilities.getInstance().setError(mBinding.passwordLayout, mBinding.securityPassword, this.getString(R.string.emptypassword), this)
                            } else {
                                CommonUtilities.getInstance().removeError(mBinding.passwordLayout, mBinding.securityPassword, this)
                                // The arguments are password, then old address, then new address.
                                mHomeModel.submitEmailChange(mBinding.securityPassword.text.toString(), savedEmail, mBinding.editEmailTxtbx.text.toString())
                            }
                        }
                    }
                    "finish" -> {
                        finish()
                    }
                }
            }
            is EditEmailModel -> {
                // Each new profile load resets the screen to the email step and hides any info
                // text left from an earlier 9998 error.
                mBinding.passwordLayout.visibility = View.GONE
                mBinding.emailLayout.visibility = View.VISIBLE
                mBinding.errorLabel.visibility = View.GONE
                mBinding.infoText.visibility = View.GONE
                mBinding.submitButton.visibility = View.VISIBLE
                mBinding.progressBar.visibility = View.GONE
                // The cursor is placed after the last character by selecting at the text length.
                savedEmail = data.USERDET.EMAIL
                mBinding.editEmailTxtbx.setText(data.USERDET.EMAIL)
                mBinding.editEmailTxtbx.setSelection(data.USERDET.EMAIL.length)
            }
            is ProgressHandler -> {
                if (data.ShowHide)
                    // Message is a string resource id, looked up only when the dialog is shown.
                    CommonUtilities.getInstance().showProgressDialog(this, resources.getString(data.Message))
                else
                    CommonUtilities.getInstance().cancelProgressDialog(this)
            }
            is ErrorHandler -> {
                if (data.getReqType() == 9999) {
                    // 9999: show the error as a toast
                    if (data.getError() is String)
                        CommonUtilities.getInstance().displayToastMessage(data.getError() as String, this)
                    else if (data.getError() is Int)
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(data.getError() as Int), this)
                    else
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                } else if (data.getReqType() == 9998) {
                    // 9998: replace the form with the error text
                    mBinding.passwordLayout.visibility = View.GONE
                    mBinding.emailLayout.visibility = View.GONE
                    mBinding.errorLabel.visibility = View.GONE
                    // Only infoText is left visible and the submit button is hidden, so nothing
                    // more can be submitted until the screen is reloaded.
                    mBinding.infoText.visibility = View.VISIBLE
                    mBinding.submitButton.visibility = View.GONE
                    mBinding.progressBar.visibility = View.GONE
                    if (data.getError() is String)
                        mBinding.infoText.text = data.getError() as CharSequence
                    else if (data.getError() is Int)
                        mBinding.infoText.text = resources.getString(data.getError() as Int)
                    else
                        mBinding.infoText.text = resources.getString(R.string.network_msg)
                } else {
                    // For any other request type the error payload is ignored and a generic
                    // message is shown.
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.common_error_msg), this)
                }
            }
        }
    }
}
