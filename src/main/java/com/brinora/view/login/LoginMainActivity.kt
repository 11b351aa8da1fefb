package com.brinora.view.login

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.adapters.LoginFragment
import app.ui.adapters.MultiUserFragment
import com.palmatrimony.R

/**
 * The log-in screen: hosts LoginFragment, and the ForgotPasswordFragment and MultiUserFragment it
 * opens, in R.id.loginfragment under the action bar they retitle. LoginViaOTP opens it with the
 * accounts of a mobile number (multiuserlogindetails, loginviaotp) to choose one of them; OnBoarding
 * opens it with boarding, so Back goes back to the intro.
 */
class LoginMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_login)
        if (savedInstanceState == null) {
            val fragment: Fragment
            if (intent.hasExtra("multiuserlogindetails")) {
                fragment = MultiUserFragment()
                fragment.arguments = intent.extras
                supportActionBar?.title = getString(R.string.multiple_title)
            } else {
                fragment = LoginFragment()
                supportActionBar?.title = getString(R.string.login)
            }
            supportFragmentManager.beginTransaction().replace(R.id.loginfragment, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // A forgot-password or account list page goes back to the log-in form.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            supportActionBar?.title = getString(R.string.login)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            return
        }
        if (intent.getBooleanExtra("boarding", false)) {
            startActivity(Intent(this, OnBoarding::class.java))
        }
        finish()
    }
}
