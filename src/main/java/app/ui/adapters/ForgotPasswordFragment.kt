/*
 * Shows the forgot-password screen and reacts to what a LoginRequestHandler publishes through the
 * java.util Observer mechanism. onCreateView inflates and binds the layout, creates the handler,
 * registers this fragment as its observer and styles the caption and input. update handles three
 * kinds of payload. An ErrorHandler becomes a toast. A clicked View drives validation or
 * navigation. A CommonParser response to the reset request becomes a success or error toast.
 */
package app.ui.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.databinding2.LoginBaseBinding
import app.login2.LoginRequestHandler
import com.brinora.data.model.CommonParser
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.view.login.LoginMainActivity
import com.brinora.view.login.LoginViaOTP
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

class ForgotPasswordFragment : Fragment(), Observer {
  lateinit var databinding: LoginBaseBinding
  lateinit var multiLoginViewModel: LoginRequestHandler

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // All setup steps share one try block, so a failure after inflation skips the remaining steps
    // but still returns the root. If inflation or the cast fails, databinding stays uninitialised
    // and the final return throws UninitializedPropertyAccessException.
    try {
      databinding = DataBindingUtil.inflate<ViewDataBinding>(
        inflater,
        R.layout.forgotpassword,
        container,
        false
      ) as LoginBaseBinding
      // The keyboard starts hidden and the window resizes around it; onResume then opens the
      // keyboard only when the field is empty.
      activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      multiLoginViewModel = LoginRequestHandler(requireContext())
      databinding.setHandler(multiLoginViewModel)
      // Registration has to come before any click reaches the handler, otherwise its notifications
      // never arrive in update.
      multiLoginViewModel.addObserver(this)
      (activity as LoginMainActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
      val appName = resources.getString(R.string.app_name)
      // If the prefix is absent, split[0] is the whole name, so the first colour covers all of it.
      // If the name starts with the prefix, split[0] is empty and the whole name gets the second
      // colour.
      val split = appName.split(Constants.PrefixAppName).toTypedArray()
      // App name in two colours, split at the prefix
      val spannable = SpannableString(resources.getString(R.string.app_name))
      // For a 12-character name with split[0] of 4 characters, 0..4 is yellow and 4..12 red.
      spannable.setSpan(
        ForegroundColorSpan(
          ContextCompat.getColor(
            requireContext(),
            R.color.forgot_yellow_color
          )
        ),
        0,
        split.get(0).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      spannable.setSpan(
        ForegroundColorSpan(
          ContextCompat.getColor(
            requireContext(),
            R.color.forgot_red_color
          )
        ),
        split.get(0).length,
        resources.getString(R.string.app_name).length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      databinding.captionView.text = spannable
      // Both views load the same asset font. If the asset cannot be loaded, the exception is
      // caught below and both keep their default typeface.
      databinding.inputLayout.typeface = Typeface.createFromAsset(
        requireActivity().assets,
        "fonts/Montserrat-Light.otf"
      )
      databinding.inputField.typeface = Typeface.createFromAsset(
        requireActivity().assets,
        "fonts/Montserrat-Light.otf"
      )
    } catch (e: Exception) {
      ExceptionTrack.getInstance().TrackLog(e)
    }
    return databinding.root
  }

  override fun onResume() {
    super.onResume()
    val editText = databinding.inputField
    // The keyboard opens only for an empty field, so returning with text already typed leaves it
    // hidden. requestFocus comes first because the soft input is shown for the focused view.
    if (editText.text.toString().length == 0) {
      val imm: InputMethodManager =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      editText.requestFocus()
      imm.showSoftInput(editText, 0)
    }
  }

  override fun update(observable: Observable?, data: Any?) {
    try {
      // Runs for every payload, click events included, so any progress dialog from an earlier
      // request is closed before the payload is handled.
      CommonUtilities.getInstance().cancelProgressDialog(context)
      if (data is ErrorHandler) {
        // getError carries either ready text or a string resource id. Any non-String value is cast
        // to Int, and a value of another type throws, which the catch below absorbs.
        if (data.getError() is String)
          CommonUtilities.getInstance()
            .displayToastMessage(data.getError().toString(), context)
        else
          CommonUtilities.getInstance().displayToastMessage(
            context?.resources?.getString((data.getError()) as Int),
            context
          )
      } else {
        if (data is View) {
          when (data.id) {
            R.id.btn_forgotpwd_submit -> {
              // Trimming before the check makes whitespace-only input count as empty, and the
              // request below also sends the trimmed text.
              if (databinding.inputField.text.toString().trim().isEmpty()) {
                CommonUtilities.getInstance().setError(
                  databinding.inputLayout,
                  databinding.inputField,
                  requireContext().resources.getString(R.string.emptyemailid),
                  context
                )
                // An empty submission is also reported to the login tracking call, with the
                // empty-email message passed as its error text.
                CommonServiceCodes.getInstance().callLoginTrackAPI(
                  
                  resources.getString(R.string.LoginPage),  
                  resources.getString(R.string.ForgotPassword), 
                  resources.getString(R.string.ForgotPassword),
                  "", 
                  "",
                  "", 
                  "",
                  context?.resources?.getString(R.string.emptyemailid), 
                  ""
                )
              } else {
                CommonUtilities.getInstance()
                  .removeError(databinding.inputLayout, databinding.inputField, context)
                // Without a network, neither the progress dialog nor the request happens, so only
                // the toast is shown.
                if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                  CommonUtilities.getInstance().showProgressDialog(
                    context, requireContext().resources.getString(
                      R.string.progressmsg
                    )
                  )
                  multiLoginViewModel.requestForgotPassword(databinding.inputField.text.toString().trim())
                } else
                  CommonUtilities.getInstance().displayToastMessage(
                    requireContext().resources.getString(
                      R.string.network_msg
                    ), activity
                  )
              }
            }
            R.id.loginviaotp -> {
              startActivity(Intent(activity,LoginViaOTP::class.java))
            }

          }
        } else if (data is CommonParser) {
          // Success is recognised by comparing the mapped message, ignoring case, with the
          // error_success string rather than by the raw code. On success a fixed reset-password
          // message is shown instead of the mapped one.
          val responseError = CommonUtilities.getInstance().getResponseMessage(data.RESPONSECODE, context)
          if (responseError.equals(
              requireContext().resources.getString(R.string.error_success),
              true
            )
          ) {
            CommonUtilities.getInstance().displayToastMessage(
              requireContext().resources.getString(R.string.error_resetpwd),
              activity
            )
          } else {
            CommonUtilities.getInstance().displayToastMessage(responseError, activity)
          }
        }
      }
    } catch (e: Exception) {
      ExceptionTrack.getInstance().TrackLog(e)
    }
  }
}
