/*
 * Runs a two-step login by one-time code: the user enters a country code and mobile number, asks
 * for a code, then types it into six single-digit fields or has it filled from an incoming SMS.
 * The activity draws its layout through a lazily created binding and listens to LoginOTPViewModel
 * as a java.util.Observer. The view model reports clicks and focus as View payloads, text changes
 * as Int payloads, the strings "resend_otp" and "OTP", and Retrofit responses, and update() routes
 * each to UI work. A login response is converted to LoginModel and decides between setting a
 * password, picking among several accounts, or showing a toast.
 */
package com.brinora.view.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.LoginModel
import com.brinora.ui.receivers.SMSOtpReceiver
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.viewmodel.login.LoginOTPViewModel
import com.palmatrimony.R

import app.databinding.ResourceIds
import app.databinding2.AbstractLoginOtpBinding
import app.login2.LoginOtpLinkSpan
import app.viewprofile.ProfileFieldPickerFragment

import com.google.gson.Gson

import java.util.Observable
import java.util.Observer

import retrofit2.Response

class LoginViaOTP : AppCompatActivity(), Observer, LifecycleOwner, ProfileFieldPickerFragment.FieldSelectionListener, View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Built when the activity object is constructed, before onCreate, so the view model holds the
     * activity from the start; onCreate later hands it to the binding and registers it as an
     * observer.
     */
    var viewModel = LoginOTPViewModel(this)
    /**
     * The first read of this property calls setContentView, so whichever line touches it first in
     * onCreate is what installs the layout.
     */
    val activityLogin by lazy { DataBindingUtil.setContentView(this@LoginViaOTP, R.layout.activity_log_via_otp) as AbstractLoginOtpBinding }


    override fun onBackPressed() {
        // The cancel text showing the number-entry title means the user is already on the first
        // step, so back leaves the screen; any other title means the code-entry step, and back
        // returns to number entry instead.
        if(activityLogin.cancelText.text.toString() == getString(R.string.otp_title)) {
            finish()
            CommonUtilities.getInstance().setTransition(this, 1)
        }
        else {
            // Restoring the number-entry title also changes which branch the submit button takes
            // in update(), since that branch tests otpTitle.
            viewModel.otpTitle.set(getString(R.string.otp_title))
            viewModel.otpSubTitle.set(getString(R.string.otp_sub_title))
            viewModel.updateSubmitState()
            // Stops the resend countdown of the code entry step.
            viewModel.countDownTimer.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access to activityLogin, so the layout is set here, before the toolbar
        // lookup.
        val toolbar = activityLogin.appBarLayout.findViewById<Toolbar>(ResourceIds.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = this.resources.getString(R.string.login_via_otp)
        // The binding gets the view model before the two observer registrations, so the layout
        // already uses it when the view model starts sending updates to this activity.
        activityLogin.viewModel = viewModel
        viewModel.addObserver(this)
        lifecycle.addObserver(viewModel)
        CommonUtilities.getInstance().setTransition(this, 0)
        // Locked closed, the side drawer can't be swiped open; only the country-code picker opens
        // it from code, and onFieldSelected closes it.
        activityLogin.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activityLogin.progressContainer)
        // The extra input row is shown only when Constants.testCheck is on; its text is stored at
        // submit time under the same condition.
        if(Constants.testCheck) {
            activityLogin.passwordLayout.visibility = View.VISIBLE
        }
        else {
            activityLogin.passwordLayout.visibility = View.GONE
        }
        // All six code fields share this activity as focus and key listener: focus feeds the view
        // model, which tracks the active digit, and key events handle moving back on delete.
        activityLogin.otpFieldOne.onFocusChangeListener = this
        activityLogin.otpFieldOne.setOnKeyListener(this)
        activityLogin.otpFieldTwo.onFocusChangeListener = this
        activityLogin.otpFieldTwo.setOnKeyListener(this)
        activityLogin.otpFieldThree.onFocusChangeListener = this
        activityLogin.otpFieldThree.setOnKeyListener(this)
        activityLogin.otpFieldFour.onFocusChangeListener = this
        activityLogin.otpFieldFour.setOnKeyListener(this)
        activityLogin.otpFieldFive.onFocusChangeListener = this
        activityLogin.otpFieldFive.setOnKeyListener(this)
        activityLogin.otpFieldSix.onFocusChangeListener = this
        activityLogin.otpFieldSix.setOnKeyListener(this)

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val drawerLayoutParams = activityLogin.progressContainer.layoutParams as DrawerLayout.LayoutParams
        // Setting the drawer panel to the full screen width makes the opened picker cover the
        // whole screen, not the drawer's default width.
        drawerLayoutParams.width = metrics.widthPixels
        activityLogin.progressContainer.layoutParams = drawerLayoutParams


        CommonUtilities.getInstance().overrideFonts(this, window.decorView.rootView)
    }


    override fun onDestroy() {
        // The SMS callback set in update() captures this activity, so clearing the shared listener
        // here stops the receiver from holding or calling into a destroyed screen.
        super.onDestroy()
        /**Release the OTP listener held by the SMS receiver**/
        if (SMSOtpReceiver.OtpListener != null) {
            SMSOtpReceiver.OtpListener = null
        }
    }

    /**
     * Every menu item, including the toolbar's up arrow, goes through the same two-step back
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tells the event apart by payload type: a View for clicks and focus, an Int for digit
     * changes, two fixed strings for resend and SMS start, and a Retrofit Response for the login
     * result.
     */
    override fun update(observable: Observable?, data: Any?) {
        if(data is View) {
            when(data.id) {
                R.id.otpSumit -> {
                    try {
                        // The view model's title shows which step is active: the number-entry
                        // title means a code must be requested, any other title means the typed
                        // code is submitted.
                        if (viewModel.otpTitle.get().toString() == getString(R.string.otp_title)) {
                            // The country-code field is checked first; when it fails, the phone
                            // layout gets an error with a blank message and the hint above asks
                            // for a country code instead.
                            if (!viewModel.isValidText(activityLogin.phoneEditText.text.toString())) {
                                CommonUtilities.getInstance().hideSoftKeyboard(this)
                                CommonUtilities.getInstance().setError(activityLogin.phoneLayout, activityLogin.phoneEditText, " ", this)
                                activityLogin.titleText.text = resources.getString(R.string.select_country_code)
                                activityLogin.titleText.visibility = View.VISIBLE
                                // With exactly two children, the second child of the phone layout
                                // is hidden, so only the title text guides the user for this
                                // error.
                                if (activityLogin.phoneLayout.childCount == 2)
                                    activityLogin.phoneLayout.getChildAt(1).visibility = View.GONE
                            } else if (!viewModel.isValidText(activityLogin.emailEditText.text.toString())) {
                                CommonUtilities.getInstance().hideSoftKeyboard(this)
                                CommonUtilities.getInstance().removeError(activityLogin.phoneLayout, activityLogin.phoneEditText, this)
                                CommonUtilities.getInstance().setError(activityLogin.emailLayout, activityLogin.emailEditText, resources.getString(R.string.enter_registered_mobile_number), this)
                                activityLogin.titleText.text = ""
                                activityLogin.titleText.visibility = View.GONE
                            } else {
                                CommonUtilities.getInstance().removeError(activityLogin.phoneLayout, activityLogin.phoneEditText, this)
                                CommonUtilities.getInstance().removeError(activityLogin.emailLayout, activityLogin.emailEditText, this)
                                activityLogin.titleText.text = ""
                                activityLogin.titleText.visibility = View.GONE
                                if(Constants.testCheck) {
                                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "TESTWEBPATH", activityLogin.passwordEditText.text.toString())
                                }
                                // Reached only when both fields pass, after clearing both errors
                                // and the hint.
                                viewModel.sendOtp()
                            }
                        } else {
                            viewModel.verifyOtp()
                        }
                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackLog(e)
                    }
                }
                R.id.reg_countrycode_editText -> {
                    // Sets a shared constant and a flag argument before the picker is built; the
                    // picker reads the arguments and reports back through onFieldSelected.
                    Constants.COMMUNITYID = "200"
                    val pickerArgs = Bundle()
                    pickerArgs.putInt(getString(R.string.flag), 5)
                    activityLogin.drawerLayout.openDrawer(activityLogin.progressContainer)
                    // Empties the back stack before adding a new picker, so repeated taps never
                    // stack several pickers in the sliding frame.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    val transaction = supportFragmentManager.beginTransaction()
                    val countryFragment = ProfileFieldPickerFragment()
                    countryFragment.arguments = pickerArgs
                    transaction.add(R.id.reg_right_sliding_frameLayout, countryFragment,null)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                // Focus on a code field arrives here and records its position from 1 to 6, which
                // the Int branch below uses to move to the next field.
                R.id.otp1 -> {
                    viewModel.otpSubmitCount = 1
                }
                R.id.otp2 -> {
                    viewModel.otpSubmitCount = 2
                }
                R.id.otp3 -> {
                    viewModel.otpSubmitCount = 3
                }
                R.id.otp4 -> {
                    viewModel.otpSubmitCount = 4
                }
                R.id.otp5 -> {
                    viewModel.otpSubmitCount = 5
                }
                R.id.otp6 -> {
                    viewModel.otpSubmitCount = 6
                }
            }
        }
        else if(data is Int) {
            // After a digit changes, focus moves forward only if the current field now holds a
            // value; for example, with otpSubmitCount 3 and otpDigit3 set to "7", focus goes to
            // field four. Field six has no next field and submits the code instead.
            when (viewModel.otpSubmitCount) {
                1 -> {
                    if (viewModel.otpDigit1.get().toString().isNotEmpty()) {
                        activityLogin.otpFieldTwo.requestFocus()
                    }
                }
                2 -> {
                    if (viewModel.otpDigit2.get().toString().isNotEmpty()) {
                        activityLogin.otpFieldThree.requestFocus()
                    }
                }
                3 -> {
                    if (viewModel.otpDigit3.get().toString().isNotEmpty()) {
                        activityLogin.otpFieldFour.requestFocus()
                    }
                }
                4 -> {
                    if (viewModel.otpDigit4.get().toString().isNotEmpty()) {
                        activityLogin.otpFieldFive.requestFocus()
                    }
                }
                5 -> {
                    if (viewModel.otpDigit5.get().toString().isNotEmpty()) {
                        activityLogin.otpFieldSix.requestFocus()
                    }
                }
                6 -> {
                    viewModel.verifyOtp()
                }
            }
        }
        else if (data is String && data.equals("resend_otp", true)) {
            // Turns the submit text into the resend prompt, with a clickable span from offset 19
            // to the end of the string, so the resend wording must keep its link part after that
            // offset.
            val textView = activityLogin.submitText
            val resendText = SpannableString(viewModel.resourceProvider.getString(R.string.otp_resend))
            resendText.setSpan(LoginOtpLinkSpan(viewModel), 19, resendText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(resendText)
            // Without LinkMovementMethod the span would draw but not react to taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setClickable(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                textView.setLinkTextColor(viewModel.resourceProvider.getColor(R.color.list_background_pressed))
            else
                textView.setLinkTextColor(viewModel.resourceProvider.getColor(R.color.list_background_pressed))
        }
        else if (data is String && data.equals("OTP", true)) {
            /*start listening for the OTP SMS*/
            CommonUtilities.getInstance().startSmsRetriever(this)
            SMSOtpReceiver.OtpListener = {
                fillOtpFields()
            }
        }
        else if(data is Response<*>) {
            try {
                // MATRIID is stored globally before any checks, so it is set even when the login
                // then fails.
                val loginModels = RetrofitConnect.getInstance().dataConvertor(data, LoginModel::class.java)
                Constants.MATRIID = loginModels.MATRIID
                // A RESPONSECODE of "200" (any letter case) turns into the success string; any
                // other code passes the server's ERRORDESC to the validity check.
                val error_status = if(loginModels.RESPONSECODE.equals("200", true)) resources.getString(R.string.error_success) else loginModels.ERRORDESC
                val sectionId = CommonServiceCodes.getInstance().checkNormalLoginValidity(this@LoginViaOTP, error_status, 0, loginModels)
                // Section 1 shows only the status text; higher sections are read according to the
                // account type.
                if(sectionId == 1) {
                    CommonUtilities.getInstance().displayToastMessage(error_status,this)
                }else if(loginModels.ACCOUNTTYPE.equals("Single", true)) { // Usual Login
                    when(sectionId )
                    {
                        // Sections 2 to 4 store the whole model as JSON under "loginmodel" for
                        // SetPassword to read, then close this screen so back does not return to
                        // the code entry.
                        2,3,4->{
                            val loginModel = Gson().toJson(loginModels)
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "loginmodel", loginModel)
                            startActivity(Intent(this, SetPassword::class.java))
                            finish()
                        }
                        5 ->{
                            CommonUtilities.getInstance().displayToastMessage(getString(R.string.login_suspended),this)}
                        6->{
                            CommonUtilities.getInstance().displayToastMessage(getString(R.string.got_married), this)}

                        else->{
                            CommonUtilities.getInstance().displayToastMessage(getString(R.string.login_failure), this)
                        }
                    }
                }else if(loginModels.ACCOUNTTYPE.equals("Multiple", true)) {
                    try {
                        if (loginModels.ACCOUNTDETAILS != null)
                            startActivity(Intent(this@LoginViaOTP, LoginMainActivity::class.java).putExtra("multiuserlogindetails", loginModels).putExtra("loginviaotp",true))
                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackLog(e)
                    }
                }
            }
            catch (e: Exception) {
                ExceptionTrack.getInstance().TrackLog(e)
            }
        }
    }

    override fun onFieldSelected(position: Int, fieldValue: String?, extra: String?) {
        // Closes the picker drawer whether a value was chosen or the picker was dismissed, which
        // it reports as "close".
        if (activityLogin.drawerLayout.isDrawerOpen(activityLogin.progressContainer))
            activityLogin.drawerLayout.closeDrawer(activityLogin.progressContainer)
        if(!fieldValue.equals("close", true)) {
            viewModel.countryCode.set(fieldValue!!)
        }
        // Focus and keyboard move to the number field, so the user can type the number right after
        // picking a country code.
        activityLogin.emailEditText.requestFocus()
        CommonUtilities.getInstance().showSoftKeyboard(this, activityLogin.emailEditText)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Each focus change, on any of the six fields, goes to the view model, which sends the
        // view back to update() to set otpSubmitCount.
        viewModel.notifyViewEvent(view!!)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        try {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                // Only delete on key-down is handled; field one has no case since there is no
                // field before it.
                if(keyCode == KeyEvent.KEYCODE_DEL) {
                    when(v!!.id) {
                        R.id.otp2 -> {
                            // An empty field can't lose a digit, so delete moves focus to the
                            // field before it; in a field that has a digit, the key falls through
                            // and erases that digit.
                            if(activityLogin.otpFieldTwo.text!!.toString().isEmpty()) {
                                activityLogin.otpFieldOne.requestFocus(activityLogin.otpFieldOne.text!!.toString().length)
                            }
                        }
                        R.id.otp3 -> {
                            if(activityLogin.otpFieldThree.text!!.toString().isEmpty()) {
                                activityLogin.otpFieldTwo.requestFocus(activityLogin.otpFieldTwo.text!!.toString().length)
                            }
                        }
                        R.id.otp4 -> {
                            if(activityLogin.otpFieldFour.text!!.toString().isEmpty()) {
                                activityLogin.otpFieldThree.requestFocus(activityLogin.otpFieldThree.text!!.toString().length)
                            }
                        }
                        R.id.otp5 -> {
                            if(activityLogin.otpFieldFive.text!!.toString().isEmpty()) {
                                activityLogin.otpFieldFour.requestFocus(activityLogin.otpFieldFour.text!!.toString().length)
                            }
                        }
                        R.id.otp6 -> {
                            if(activityLogin.otpFieldSix.text!!.toString().isEmpty()) {
                                activityLogin.otpFieldFive.requestFocus(activityLogin.otpFieldFive.text!!.toString().length)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
        // Returning false leaves the key event unconsumed, so the field still does its normal
        // delete after any focus move.
        return false
    }

    private fun fillOtpFields() {
        try {
            // An empty shared code means no SMS has been received, so the fields stay unchanged.
            if (Constants.SMS_OTP.isNotEmpty()) {
                val otp = Constants.SMS_OTP.toCharArray()
                // Spreads the code one character per field; a shorter code leaves the later fields
                // blank, for example "4821" fills fields one to four and empties five and six, and
                // characters past the sixth are dropped.
                activityLogin.otpFieldOne.setText(if (otp.isNotEmpty()) otp[0].toString() else "")
                activityLogin.otpFieldTwo.setText(if (otp.size > 1) otp[1].toString() else "")
                activityLogin.otpFieldThree.setText(if (otp.size > 2) otp[2].toString() else "")
                activityLogin.otpFieldFour.setText(if (otp.size > 3) otp[3].toString() else "")
                activityLogin.otpFieldFive.setText(if (otp.size > 4) otp[4].toString() else "")
                activityLogin.otpFieldSix.setText(if (otp.size > 5) otp[5].toString() else "")
                // The cursor goes to the end of field six, so further typing or deleting starts
                // from the last digit.
                activityLogin.otpFieldSix.text?.let { activityLogin.otpFieldSix.setSelection(it.length) }
                // Clearing the shared code after use stops a later callback from filling the same
                // code again.
                Constants.SMS_OTP = ""
            }
        }
        catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }
}
