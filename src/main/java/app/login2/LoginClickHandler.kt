/*
 * Maps clicks on the log-in, skip and sign-up views to calls on listener, which must be set first
 * or the !! throws; other view ids are ignored.
 */
package app.login2

import android.view.View
import com.palmatrimony.R

class LoginClickHandler {

    interface LoginNavigationListener {
        fun onSignUp()
        fun onLogin()
        fun onSkip()
    }

    var listener: LoginNavigationListener? = null

    fun handleClick(view: View) {
        when (view.id) {
            R.id.txt_logIn -> listener!!.onLogin()
            R.id.tv_skip -> listener!!.onSkip()
            R.id.tv_signUp -> listener!!.onSignUp()
        }
    }
}
