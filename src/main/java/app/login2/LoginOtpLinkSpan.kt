/*
 * A clickable text span that asks the OTP view model to send an OTP when tapped, and that draws as
 * a link without an underline.
 */
package app.login2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.brinora.viewmodel.login.LoginOTPViewModel

class LoginOtpLinkSpan(private val viewModel: LoginOTPViewModel) : ClickableSpan() {
    override fun onClick(textView: View) {
        viewModel.sendOtp()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
