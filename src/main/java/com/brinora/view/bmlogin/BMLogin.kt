/*
 * Signs in through a list of accounts tied to the matri id passed in the intent. onCreate binds
 * the layout to a LoginObservable, registers as its observer and asks it to fetch the accounts.
 * The view model then notifies update: an Int is matched against view ids as a click, and an
 * ErrorHandler closes the screen. The three account choices read RESULTS entries 0, 1 and 2 and
 * restart the app at Splash with that account's id and password. Every Int event finishes this
 * screen afterwards.
 */
package com.brinora.view.bmlogin

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.brinora.data.model.RESULTS
import com.brinora.ui.activities.Splash
import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity
import com.brinora.utils.ErrorHandler
import com.brinora.view.login.LoginMainActivity
import com.palmatrimony.R
import app.databinding2.LoginViaBmBinding
import app.login.LoginObservable
import java.util.Observable
import java.util.Observer

class BMLogin : AppCompatActivity(), Observer {

    /**
     * Lazy, so setContentView runs on first access, which is the setViewModel call in onCreate;
     * touching dataBinding earlier would set the layout earlier.
     */
    private val dataBinding: LoginViaBmBinding by lazy {
        DataBindingUtil.setContentView(this@BMLogin, R.layout.login_via_bm) as LoginViaBmBinding
    }
    private val viewModel: LoginObservable = LoginObservable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding.setViewModel(viewModel)
        // The observer is registered before the request is made, so any notification the request
        // sends can reach update.
        this.viewModel.addObserver(this)
        val matriId = intent.getStringExtra("Matri_ID")
        // The !! throws if the intent has no "Matri_ID" extra.
        viewModel.requestBmLoginApi(matriId!!)
    }

    override fun update(observable: Observable?, arg: Any?) {
        when (arg) {
            /**
             * Click events of the BM Login screen
             */
            is Int -> {
                when (arg) {
                    R.id.loginBtn -> {
                        val startLogin = Intent(this, LoginMainActivity::class.java)
                        startActivity(startLogin)
                    }

                    R.id.registerBtn -> {
                        val startRegister = Intent(
                            this,
                            Registration_FirstPage_Home_FragmentActivity::class.java
                        )
                        startActivity(startRegister)
                    }

                    /**
                     * close button
                     */
                    R.id.close -> {
                        finish()
                    }
                    /**
                     * log in with the second account of the BM Login screen
                     */
                    R.id.secondID -> {
                        // This needs at least two entries in RESULTS. With one entry, index 1
                        // throws IndexOutOfBoundsException.
                        var data =
                            this.viewModel.model.RESULTS[1] as RESULTS
                        val registerIntent = Intent(this, Splash::class.java)
                        // NEW_TASK together with CLEAR_TASK clears every activity in the current
                        // task, so Splash starts as the root of a fresh task.
                        registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        registerIntent.putExtra("MatriID", data.MATRIID)
                        registerIntent.putExtra(
                            "Password",
                            data.PASSWORD
                        )
                        registerIntent.putExtra("FromPage", "BMLOGIN")
                        startActivity(
                            registerIntent
                        )
                    }
                    /**
                     * log in with the third account of the BM Login screen
                     */
                    R.id.thirdID -> {
                        // This needs at least three entries in RESULTS; index 2 is the third
                        // account.
                        val data =
                            this.viewModel.model.RESULTS[2] as RESULTS
                        val registerIntent = Intent(this, Splash::class.java)
                        registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        registerIntent.putExtra("MatriID", data.MATRIID)
                        registerIntent.putExtra(
                            "Password",
                            data.PASSWORD
                        )
                        registerIntent.putExtra("FromPage", "BMLOGIN")
                        startActivity(
                            registerIntent
                        )
                    }
                    /**
                     * any other id logs in with the first account
                     */
                    else -> {
                        // Entry 0 is used for every id not matched above, so any unexpected Int
                        // event also signs in with the first account.
                        val data =
                            this.viewModel.model.RESULTS[0] as RESULTS
                        val registerIntent = Intent(this, Splash::class.java)
                        registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        registerIntent.putExtra("MatriID", data.MATRIID)
                        registerIntent.putExtra(
                            "Password",
                            data.PASSWORD
                        )
                        registerIntent.putExtra("FromPage", "BMLOGIN")
                        startActivity(
                            registerIntent
                        )
                    }
                }
                // Runs after every Int event, including the login and register buttons, so this
                // screen never stays behind the screen it opened.
                finish()
            }

            /**
             * Error API handler
             */
            is ErrorHandler -> finish()
        }
    }
}
