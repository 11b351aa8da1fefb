/*
 * Drives a two-step mobile OTP login screen: sendOtp requests a code for the entered country code
 * and number, and verifyOtp sends the six entered digits to log in. Both requests are enqueued
 * with this object as the ResultListener, and onReceiveResult tells them apart by request code.
 * The reply to the send step is kept in otpResponse, and verifyOtp reads its encrypted mobile and
 * inactive values, so verifying only works after a code has been sent. The title text doubles as a
 * state flag: while it still shows the first title, updateSubmitState clears the digits instead of
 * validating them. Screen events go out to observers as plain objects, such as the View, the raw
 * login Response or the string "OTP".
 */
package com.brinora.viewmodel.login

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.api.ResultListener
import app.login2.OtpResendTimer
import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.LoginModel
import com.brinora.data.model.LoginOTPMODEL
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.ResourceProvider
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.Observable

class LoginOTPViewModel(var context: Context): Observable(), LifecycleObserver, ResultListener {

    var resourceProvider: ResourceProvider = CommunityApplication.instance.resourceProvider
    private lateinit var otpResponse: LoginOTPMODEL
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    /**
     * Every call enqueued by sendOtp and verifyOtp is added to this list.
     */
    private val pendingCalls = ArrayList<Call<*>>()
    /**
     * Sent as the payload whenever a non-empty digit is typed. No code in this class changes it.
     */
    var otpSubmitCount = 0
    /**
     * Created on the first successful send and restarted on later ones, so a resend reuses the
     * same timer object.
     */
    lateinit var countDownTimer : CountDownTimer

    var mobileNumber : ObservableField<String> = ObservableField()

    val otpTitle = ObservableField<String>()
    val otpSubTitle = ObservableField<String>()
    var countryCode : ObservableField<String> = ObservableField()

    val otpDigit1 = ObservableField<String>()
    val otpDigit2 = ObservableField<String>()
    val otpDigit3 = ObservableField<String>()
    val otpDigit4 = ObservableField<String>()
    val otpDigit5 = ObservableField<String>()
    val otpDigit6 = ObservableField<String>()
    val otpExtra = ObservableField<String>()

    /**
     * Starts enabled, because the first screen state sends a code and does not need digits.
     */
    var submitEnabled = ObservableBoolean(true)


    /**
     * Runs on every digit edit. Observers are told only when the edited field is non-empty, so
     * clearing a box revalidates but sends no event.
     */
    fun onOtpTextChanged(otpDigit: Editable) {
        updateSubmitState()
        if(otpDigit.length!=0){
            setChanged()
            notifyObservers(otpSubmitCount)
        }
    }

    fun updateSubmitState() {
        // While the first OTP title is showing, no code has been sent yet. Submit stays enabled
        // and all six boxes are wiped, which also undoes anything typed early.
        if(otpTitle.get().toString().equals(resourceProvider.getString(R.string.otp_title))){
            submitEnabled.set(true)
            otpDigit1.set("")
            otpDigit2.set("")
            otpDigit3.set("")
            otpDigit4.set("")
            otpDigit5.set("")
            otpDigit6.set("")
            return
        }
        // An ObservableField that was never set gives null, and null.toString() is "null".
        // isValidText rejects that string, so submit stays disabled until all six boxes hold a
        // non-blank character.
        val isSubmitEnabled = isValidText(otpDigit1.get().toString()) && isValidText(otpDigit2.get().toString()) && isValidText(otpDigit3.get().toString()) && isValidText(otpDigit4.get().toString()) && isValidText(otpDigit5.get().toString()) && isValidText(otpDigit6.get().toString())
        submitEnabled.set(isSubmitEnabled)
    }

    fun sendOtp() {
        // The country code is checked before the number, so a user missing both sees only the
        // country-code toast.
        if(isValidText(countryCode.get().toString())) {
            if (isValidText(mobileNumber.get().toString())) {
                CommonUtilities.getInstance().hideSoftKeyboard(context as Activity)
                CommonUtilities.getInstance().showProgressDialog(context, resourceProvider.getString(R.string.pleaseWait))
                val otpMobileParsList = ArrayList<String>()
                // The "+" is stripped, so "+44" goes to the server as "44". These four values are
                // positional parameters for request 20107.
                otpMobileParsList.add(countryCode.get().toString().replace("+", ""))
                otpMobileParsList.add(mobileNumber.get().toString())
                otpMobileParsList.add(Constants.SHARED_PREF_FILE_NAME_FIRST)
                otpMobileParsList.add(Constants.MIDLIKE)
                val getOTPCall: Call<LoginOTPMODEL> = apiServices.getOTP(UrlGenerator.getRetrofitRequestUrlForPost(20107), WebServiceUrlParameters.getInstance().getRetroFitParameters(otpMobileParsList, 20107))
                pendingCalls.add(getOTPCall)
                // The same code 20107 sends this result to the send-OTP branch of onReceiveResult.
                RetrofitConnect.getInstance().AddToEnqueue(getOTPCall, this@LoginOTPViewModel, 20107)
            } else {
                CommonUtilities.getInstance().hideSoftKeyboard(context as Activity)
                CommonUtilities.getInstance().displayToastMessage("Enter Registered Mobile Number.", context)
            }
        }else {
            CommonUtilities.getInstance().hideSoftKeyboard(context as Activity)
            CommonUtilities.getInstance().displayToastMessage("Select Country Code",context)
        }
    }

    fun notifyViewEvent(view : View){
        setChanged()
        notifyObservers(view)
    }


    fun isValidText(text: String): Boolean {
        // The check ignores case, so "NULL" and "Null" are rejected as well as blank or
        // whitespace-only text.
        return text.trim().length > 0 && !text.equals("null", true)
    }


    /**
     * If no successful send has stored otpResponse yet, reading the lateinit field throws. The
     * catch logs the error, and no request or progress dialog follows.
     */
    fun verifyOtp() {
        try {
            SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "mobkey", otpResponse.ENCRYPTMOBILE)
            val verifyOtpParsList = ArrayList<String>()
            // The six digits are joined in box order into one code string, such as
            // "1","2","3","4","5","6" giving "123456".
            verifyOtpParsList.add(otpDigit1.get().toString() + otpDigit2.get().toString() + otpDigit3.get().toString() + otpDigit4.get().toString() + otpDigit5.get().toString() + otpDigit6.get().toString())
            verifyOtpParsList.add(otpResponse!!.ENCRYPTMOBILE)
            verifyOtpParsList.add(otpResponse!!.INACTIVE)
            val getLoginCall: Call<LoginModel> = apiServices.getLogin(UrlGenerator.getRetrofitRequestUrlForPost(20106), WebServiceUrlParameters.getInstance().getRetroFitParameters(verifyOtpParsList, 20106))
            pendingCalls.add(getLoginCall)
            RetrofitConnect.getInstance().AddToEnqueue(getLoginCall, this@LoginOTPViewModel, 20106)
            CommonUtilities.getInstance().showProgressDialog(context, resourceProvider.getString(R.string.otp_verify_txt))
        }catch (e:Exception){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    fun onClick(view: View) {
        setChanged()
        notifyObservers(view)
    }

    /**
     * Sets the first title before updateSubmitState runs, so the reset branch clears the digits
     * and enables submit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        otpTitle.set(resourceProvider.getString((R.string.otp_title)))
        otpSubTitle.set(resourceProvider.getString((R.string.otp_sub_title)))
        updateSubmitState()
    }


    /**
     * Only closes the progress dialog. No error event reaches observers.
     */
    override fun onReceiveError(requestCode: Int, error: String?) {
        CommonUtilities.getInstance().cancelProgressDialog(context)
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        CommonUtilities.getInstance().cancelProgressDialog(context)
        when (requestCode) {
            // The login reply is passed to observers unparsed; they decide what to do with it.
            20106 -> {
                setChanged()
                notifyObservers(response)
            }
            20107 -> {
                // Stored for verifyOtp, even when the response code is not "200".
                otpResponse = RetrofitConnect.getInstance().dataConvertor(response, LoginOTPMODEL::class.java)
                if (otpResponse.RESPONSECODE.equals("200")) {
                    // Switching to the second title takes updateSubmitState out of its reset
                    // branch. From now on, submit depends on all six digits being filled.
                    otpTitle.set(resourceProvider.getString(R.string.otp_title2))
                    otpSubTitle.set(resourceProvider.getString(R.string.otp_sub_title1))
                    submitEnabled.set(false)
                    CommonUtilities.getInstance().displayToastMessage(resourceProvider.getString(R.string.otpsent), context)
                    if (this::countDownTimer.isInitialized){
                        countDownTimer.start()
                    }else {
                        // Counts down 30000 ms in 1000 ms ticks, which is 30 seconds with one tick
                        // per second.
                        countDownTimer = OtpResendTimer(this, 30000, 1000).start()
                    }
                    setChanged()
                    notifyObservers("OTP")
                }else{
                    CommonUtilities.getInstance().displayToastMessage(otpResponse.ERRORDESC, context)
                }
            }
        }
    }




    companion object {
        // Lets helper classes mark this observable as changed.
        @JvmStatic
        fun markChanged(loginOTPViewModel: LoginOTPViewModel) {
            loginOTPViewModel.setChanged()
        }
    }

}
