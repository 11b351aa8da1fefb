package com.brinora.view.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.ResourceIds
import app.databinding2.AbstractChangePasswordBinding
import app.login2.LoginRequestHandler
import com.brinora.data.database.DatabaseConnectionHelper
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.CommonParser
import com.brinora.data.model.LoginModel
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.google.gson.Gson
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * After a log in by mobile number and OTP (LoginViaOTP, or MultiLoginAdapter on that path) the
 * member sets a new password (request 20110, with the "mobkey" the OTP answer gave). The log-in
 * answer waits in the "loginmodel" preference; once the password is set the member's id and new
 * password are stored for the next start and the member goes home with that answer.
 */
class SetPassword : AppCompatActivity(), Observer {

    lateinit var binding: AbstractChangePasswordBinding
    lateinit var handler: LoginRequestHandler
    private var loginModel: LoginModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.set_password)
        setSupportActionBar(binding.root.findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.title = getString(R.string.set_password_title)
        handler = LoginRequestHandler(this)
        binding.setHandler(handler)
        handler.addObserver(this)
        loginModel = Gson().fromJson(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "loginmodel"), LoginModel::class.java)
    }

    override fun update(observable: Observable?, data: Any?) {
        try {
            CommonUtilities.getInstance().cancelProgressDialog(this)
            when (data) {
                is ErrorHandler -> CommonUtilities.getInstance().displayToastMessage(getString(data.Error as Int), this)
                is View -> submit()
                is CommonParser -> {
                    if (data.RESPONSECODE == "200") {
                        val model = loginModel
                        if (model != null) {
                            val database = DatabaseConnectionHelper(this)
                            database.openDB()
                            database.insertLoginCredentials(model.MATRIID, binding.newPwdEdit.text.toString(), model.COMMUNITYID)
                            database.closeDB()
                        }
                        CommonServiceCodes.getInstance().callHomeMobileVerify(this, model)
                        finish()
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(
                            CommonUtilities.getInstance().getResponseMessage(data.RESPONSECODE, this, data.ERRORDESC), this)
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    private fun submit() {
        val newPassword = binding.newPwdEdit.text.toString()
        val confirmPassword = binding.confirmPwdEdit.text.toString()
        CommonUtilities.getInstance().removeError(binding.newPwdLayout, binding.newPwdEdit, this)
        CommonUtilities.getInstance().removeError(binding.confirmPwdLayout, binding.confirmPwdEdit, this)
        if (newPassword.isEmpty()) {
            CommonUtilities.getInstance().setError(binding.newPwdLayout, binding.newPwdEdit, getString(R.string.emptypassword), this)
        } else if (confirmPassword != newPassword) {
            CommonUtilities.getInstance().setError(binding.confirmPwdLayout, binding.confirmPwdEdit, getString(R.string.password_mismatch), this)
        } else if (!CommonUtilities.getInstance().isNetAvailable(this)) {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), this)
        } else {
            CommonUtilities.getInstance().hideSoftKeyboard(this)
            CommonUtilities.getInstance().showProgressDialog(this, getString(R.string.pleaseWait))
            handler.requestSetPassword(newPassword, confirmPassword)
        }
    }
}
