/*
 * A countdown that shows the seconds left until an OTP can be resent. When it ends, it notifies
 * the view model's observers with "resend_otp".
 */
package app.login2

import android.os.CountDownTimer
import com.brinora.viewmodel.login.LoginOTPViewModel
import java.util.concurrent.TimeUnit

class OtpResendTimer(private val viewModel: LoginOTPViewModel, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // marks the view model as changed so its observers get notified
        LoginOTPViewModel.markChanged(viewModel)
        viewModel.notifyObservers("resend_otp")
    }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 29,500 ms left shows as 29 seconds.
        viewModel.otpExtra.set(
            StringBuilder(
                "Didn't get the OTP? Resend OTP in "
            ).append(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)).append(" " + "seconds").toString()
        )
    }
}
