/*
 * Lets the user edit a primary mobile number and a parent contact number. onCreate creates a
 * ViewResultForwarder, binds it as the layout's actions, registers this activity as its observer,
 * and requests the stored numbers. update() is the single entry point for both kinds of event: a
 * View argument is a tap, and a CommonResult argument is a server reply tagged with the request
 * code given to AddToEnqueue (300 load, 2047 primary save, 2068 parent save). The primary number
 * moves from the fields into Constants.editconsCountrycode/editconsPhoneNumber, through
 * validateMobileNumber, then to saveMobileNumber. contactParts, parentContactNumber,
 * isPrimaryContact and selectedCountryCode carry state between the load reply, the picker drawer
 * and the submit checks.
 */
package com.brinora.view.editmobile

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout

import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.PhoneDetailModel
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.ui.activities.EditVerifyMobileActivity
import com.brinora.utils.CommonResult
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R

import app.databinding2.EditMobileBinding
import app.viewprofile.ProfileFieldPickerFragment
import app.forward.ViewResultForwarder

import java.util.ArrayList
import java.util.Observable
import java.util.Observer
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

class EditMobileNoActivity : BaseScreenActivity(), Observer, ProfileFieldPickerFragment.FieldSelectionListener {

    /**
     * Initialised in onCreate before fetchPhoneDetails runs; every request is enqueued against
     * this object, so its observer registration must happen first.
     */
    lateinit var editMobileNoViewModel: ViewResultForwarder
    lateinit var editMobileNoBinding: EditMobileBinding
    var nameValuePairs: ArrayList<String>? = null
    /**
     * Anchored and using *, so it accepts only digits, and also accepts an empty string; emptiness
     * is rejected earlier in validateMobileNumber.
     */
    private val phoneNumberPattern = Regex("^[0-9]*$")
    /**
     * Slot 0 is the stored country code without "+", slot 1 the stored number, filled by the reply
     * to request 300. Until that reply arrives both slots are null, so any non-empty entry
     * compares as changed.
     */
    var contactParts = arrayOfNulls<String>(2)
    var parentCountryCode: String?=null
    var parentContactNumber: String?=null
    /**
     * Set by the tapped picker field, so onFieldSelected knows which code field to fill.
     */
    var isPrimaryContact: Boolean = true
    /**
     * Tracks the primary code currently shown; onFieldSelected compares it with the new pick to
     * decide whether the number field is stale.
     */
    var selectedCountryCode: String = ""

    override fun onBackPressed() {
        // The setTransition call here is paired with the one in onCreate, so entering and leaving
        // this screen use matching animations.
        super.onBackPressed()
        finish()
        CommonUtilities.getInstance().setTransition(this, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            editMobileNoBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_mobile_no)

            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                title = getString(R.string.title_edit_mobile)
            }

            editMobileNoViewModel = ViewResultForwarder()
            editMobileNoBinding.actions = editMobileNoViewModel
            editMobileNoViewModel.addObserver(this)

            // Sets up the entry transition and then loads saved preferences into Constants, so
            // MATRIID and the other values read by fetchPhoneDetails are populated before the
            // request is built.
            CommonUtilities.getInstance().setTransition(this, 0)
            CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(this)

            fetchPhoneDetails()

            // A missing extra yields null, and Kotlin's nullable equals returns false, so focus
            // only moves to the parent field when CallFrom is "2".
            if(intent.getStringExtra("CallFrom").equals("2",ignoreCase = true)){
                editMobileNoBinding.parentContactEditText.requestFocus()
            }

            editMobileNoBinding.drawerLayout.apply {
                // Locked closed means a swipe cannot open the picker drawer; only the openDrawer
                // calls in update() show it.
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, editMobileNoBinding.rightSlidingFrame)
                isFocusableInTouchMode = false
            }

        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * All three arguments are ignored; the picked code is read from Constants.regCountryCode.
     * Nothing happens unless the drawer is open, so a late callback after the drawer closed
     * changes no field.
     */
    override fun onFieldSelected(flag: Int, text: String?, index: String?) {
        if (editMobileNoBinding.drawerLayout.isDrawerOpen(editMobileNoBinding.rightSlidingFrame)) {
            editMobileNoBinding.drawerLayout.closeDrawer(editMobileNoBinding.rightSlidingFrame)
            // Changing the primary country code clears the typed number, because a number entered
            // for one code may not fit another; for example, picking "+971" while "+91" was shown
            // empties mobileEditText.
            if (isPrimaryContact && !selectedCountryCode.contains(Constants.regCountryCode)) {
                editMobileNoBinding.mobileEditText.setText("")
                selectedCountryCode = Constants.regCountryCode
            }
            if (isPrimaryContact) {
                editMobileNoBinding.emailEditText.setText(Constants.regCountryCode)
            } else {
                editMobileNoBinding.confirmMobileEditText.setText(Constants.regCountryCode)
            }
        }
    }

    override fun update(observable: Observable?, data: Any?) {
        if (data is View) {
            when (data.id) {
                // Both picker branches pass flag 5 under the R.string.flag key, and the fragment
                // goes on the back stack, so Back pops it before leaving the screen.
                R.id.edt_countrycode_editText -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        isPrimaryContact = true
                        val pickerArgs = Bundle()
                        pickerArgs.putInt(getString(R.string.flag), 5)
                        editMobileNoBinding.drawerLayout.openDrawer(editMobileNoBinding.rightSlidingFrame)
                        val profileFieldPickerFragment = ProfileFieldPickerFragment()
                        profileFieldPickerFragment.arguments = pickerArgs
                        supportFragmentManager.beginTransaction().replace(R.id.editmobile_right_sliding_frameLayout, profileFieldPickerFragment).addToBackStack(null).commit()
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(this)
                    }
                }
                R.id.edt_parent_countrycode -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        // Unlike the primary branch, the parent number is cleared and the parent
                        // code field is set right away, before any pick is made.
                        isPrimaryContact = false
                        editMobileNoBinding.parentContactEditText.setText("")
                        val pickerArgs = Bundle()
                        pickerArgs.putInt(getString(R.string.flag), 5)
                        editMobileNoBinding.drawerLayout.openDrawer(editMobileNoBinding.rightSlidingFrame)
                        val profileFieldPickerFragment = ProfileFieldPickerFragment()
                        profileFieldPickerFragment.arguments = pickerArgs
                        supportFragmentManager.beginTransaction().replace(R.id.editmobile_right_sliding_frameLayout, profileFieldPickerFragment).addToBackStack(null).commit()
                        editMobileNoBinding.confirmMobileEditText.setText(Constants.regCountryCode)
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(this)
                    }
                }
                R.id.iv_submit_mobileno -> if (CommonUtilities.getInstance().isNetAvailable(this)) {
                    // The values are staged in Constants because validateMobileNumber reads and
                    // may rewrite them there.
                    Constants.editconsCountrycode = editMobileNoBinding.emailEditText.text.toString()
                    Constants.editconsPhoneNumber = editMobileNoBinding.mobileEditText.text.toString()
                    if (Constants.editconsPhoneNumber.isNotEmpty()) {
                        // && binds tighter than ||, so this reads (code non-empty and code differs
                        // from "+"+contactParts[0]) or number differs from contactParts[1]. With a
                        // loaded "91" and "1234567890", changing only the number or only the code
                        // reaches validation; leaving both unchanged shows the toast.
                        if (Constants.editconsCountrycode.isNotEmpty() && !Constants.editconsCountrycode.equals("+" + contactParts[0], ignoreCase = true) || !Constants.editconsPhoneNumber.equals(contactParts[1], ignoreCase = true)) {
                            validateMobileNumber()
                        } else {
                            Toast.makeText(this, "Edit Mobile number and save", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, R.string.edit_mobile_number_enter, Toast.LENGTH_LONG).show()
                    }
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(this)
                }
                R.id.iv_submit_parentcontact ->

                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        // The trimmed text is used for the equality and all-zero checks, while the
                        // untrimmed copy is used for the non-empty and length checks.
                        val enteredParentContact: String = editMobileNoBinding.parentContactEditText.text.toString().trim { it <= ' ' }
                        val enteredContactNumber: String = editMobileNoBinding.parentContactEditText.text.toString()
                        val pattern = "^[0]+$"
                        // Checks run in order: unchanged from the loaded value, then too short or
                        // all zeros (for example "12345" or "000000"), then equal to the primary
                        // number, and only then save.
                        if (enteredParentContact.equals(parentContactNumber, ignoreCase = true)) {
                            Toast.makeText(this, "Edit Mobile number and save", Toast.LENGTH_SHORT).show()
                        } else if (enteredContactNumber.isNotEmpty() && (enteredContactNumber.length < 6 || Pattern.compile(pattern).matcher(enteredParentContact).matches())) {
                            Toast.makeText(this, R.string.mobile_number_valid, Toast.LENGTH_LONG).show()
                        } else if (enteredParentContact.equals(contactParts[1], ignoreCase = true)) {
                            Toast.makeText(this, "Duplicate Mobile numbers should not be allowed", Toast.LENGTH_SHORT).show()
                        } else {
                            saveParentContactNumber()
                        }
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(this)
                    }
            }
        } else if (data is CommonResult) {
            val commonResult = data
            try {
                // The finally block below dismisses the progress dialog for every reply, which
                // pairs with the showProgressDialog call made by each of the three request
                // methods.
                if (commonResult.reqType == 300) {
                    try {
                        val viewPhoneModel = RetrofitConnect.getInstance().dataConvertor(commonResult.response, PhoneDetailModel::class.java)
                        if (viewPhoneModel.RESPONSECODE.equals("200", ignoreCase = true)) {
                            // Expects CONTACTNUM as country code and number joined by "-"; the "+"
                            // is added back for display and for selectedCountryCode.
                            contactParts = CommonUtilities.getInstance().splitdata(viewPhoneModel.PHONEDETAIL.CONTACTNUM, "-")
                            editMobileNoBinding.emailEditText.setText("+" + contactParts[0])
                            editMobileNoBinding.mobileEditText.setText(contactParts[1])
                            selectedCountryCode = "+" + contactParts[0]
                            // The parent section is made visible only when the reply carries a
                            // parent number; otherwise it keeps its layout visibility, and
                            // parentContactNumber stays null.
                            if(viewPhoneModel.PHONEDETAIL.PARENTCONTACTNUM != null) {
                                parentCountryCode = viewPhoneModel.PHONEDETAIL.PARENTCOUNTRYCODE
                                parentContactNumber = viewPhoneModel.PHONEDETAIL.PARENTCONTACTNUM
                                editMobileNoBinding.parentContactLabel.visibility = View.VISIBLE
                                editMobileNoBinding.parentContactLayout.visibility = View.VISIBLE
                                if (viewPhoneModel.PHONEDETAIL.PARENTCOUNTRYCODE.isNotEmpty()) {
                                    editMobileNoBinding.confirmMobileEditText.setText("+" + this.parentCountryCode)
                                }
                                if (viewPhoneModel.PHONEDETAIL.PARENTCONTACTNUM.isNotEmpty()) {
                                    editMobileNoBinding.parentContactEditText.setText(parentContactNumber)
                                }
                            }
                        } else {
                            // On a non-200 reply the fields are blanked, but contactParts keeps
                            // its earlier contents.
                            editMobileNoBinding.emailEditText.setText("")
                            editMobileNoBinding.mobileEditText.setText("")
                        }
                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, commonResult.reqType.toString() + "", commonResult.response)
                    }
                } else if (commonResult.reqType == 2047) {
                    try {
                        val model = RetrofitConnect.getInstance().dataConvertor(commonResult.response, PhoneDetailModel::class.java)
                        if (model.RESPONSECODE.equals("200", ignoreCase = true)) {
                            // With no web page URL configured, verification continues natively.
                            // The extra is read from the field, not from the possibly rewritten
                            // Constants.editconsPhoneNumber.
                            if (Constants.WEBVIEWURL == "" || Constants.WEBVIEWURL == null) {
                                startActivity(Intent(this, EditVerifyMobileActivity::class.java).putExtra("changedmobileno", editMobileNoBinding.mobileEditText.text.toString()))
                            } else {
                                CommonServiceCodes.getInstance().callWebAppPage(this, "mobile")
                            }
                        } else if (model.RESPONSECODE.equals("714", ignoreCase = true)) {
                            Toast.makeText(this, resources.getString(R.string.edit_fake_mobileno), Toast.LENGTH_SHORT).show()
                        } else if (model.FRAUDALERT != null && model.FRAUDALERT.isNotEmpty()) {
                            CommonUtilities.getInstance().fraudAlert(this, model.FRAUDALERT)
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(model.ERRORDESC, this)
                        }
                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, commonResult.reqType.toString() + "", commonResult.response)
                    }
                } else if (commonResult.reqType == 2068) {
                    try {
                        val model = RetrofitConnect.getInstance().dataConvertor(commonResult.response, PhoneDetailModel::class.java)
                        // The reply to this request is read from the nested MEMBERFAMILYINFO
                        // object; a reply without it, or with another code, shows nothing.
                        if (model.MEMBERFAMILYINFO != null) {
                            if (model.MEMBERFAMILYINFO.RESPONSECODE.equals("200", ignoreCase = true)) {
                                // Records that a parent number now exists by storing "1" under
                                // "ParentContactNumber".
                                SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "ParentContactNumber", "1")
                                Toast.makeText(this, resources.getString(R.string.edit_parent_Contact_sucess), Toast.LENGTH_SHORT).show()
                            } else if (model.MEMBERFAMILYINFO.RESPONSECODE.equals("714", ignoreCase = true)) {
                                Toast.makeText(this, resources.getString(R.string.edit_fake_mobileno), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, commonResult.reqType.toString() + "", commonResult.response)
                    }
                }
            } catch (e: Exception) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, commonResult.reqType.toString() + "", commonResult.response)
            } finally {
                CommonUtilities.getInstance().cancelProgressDialog(this)
            }
        }
    }

    /**
     * Reads and may rewrite Constants.editconsPhoneNumber, and calls saveMobileNumber only if
     * every check passes; each failure shows one toast and stops. For "+971", a leading "971" is
     * removed first, so "971501234567" becomes "501234567". Then the code must be present, the
     * number present, no leading 0 unless UAE, and exactly 10 digits for "+91".
     */
    fun validateMobileNumber() {
        try {
            // UAE numbers may be entered with the country code prefixed
            if (Constants.editconsCountrycode == "+971") {
                if (Constants.editconsPhoneNumber.trim { it <= ' ' }.isNotEmpty()) {
                    if (Constants.editconsPhoneNumber.startsWith("971")) {
                        Constants.editconsPhoneNumber = Constants.editconsPhoneNumber.substring(3)
                    }
                }
            }
            if (Constants.editconsCountrycode.isEmpty()) {
                Toast.makeText(this, R.string.isd_code_select, Toast.LENGTH_LONG).show()
            } else if (Constants.editconsPhoneNumber.isEmpty()) {
                Toast.makeText(this, R.string.edit_mobile_number_enter, Toast.LENGTH_LONG).show()
            } else if (Constants.editconsPhoneNumber.startsWith("0") && Constants.editconsCountrycode != "+971") {
                Toast.makeText(this, R.string.mobile_number_valid, Toast.LENGTH_LONG).show()
            } else if (Constants.editconsCountrycode == "+91" && (Constants.editconsPhoneNumber.length < 10 || Constants.editconsPhoneNumber.length > 10)) {
                Toast.makeText(this, R.string.mobile_number_valid, Toast.LENGTH_LONG).show()
            } else {
                // UAE mobile numbers: 9 digits (10 with a leading 0) starting with 50, 52, 55 or 56
                if (Constants.editconsCountrycode == "+971") {
                    if (Constants.editconsPhoneNumber.startsWith("0")) {
                        if (Constants.editconsPhoneNumber.length != 10) {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.mobile_number_valid), this)
                            return
                        } else {
                            val enteredNumber: String = Constants.editconsPhoneNumber.substring(1)
                            if (!enteredNumber.startsWith("50") && !enteredNumber.startsWith("52") && !enteredNumber.startsWith("55") && !enteredNumber.startsWith("56")) {
                                CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.mobile_number_valid), this)
                                return
                            }
                        }
                    }
                }

                // Example: "561234567" is 9 long and starts with 56, so it passes. "591234567"
                // fails on its prefix.
                if (Constants.editconsCountrycode == "+971") {
                    if (!Constants.editconsPhoneNumber.startsWith("0")) {
                        if (Constants.editconsPhoneNumber.length != 9) {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.mobile_number_valid), this)
                            return
                        } else {
                            val enteredNumber: String = Constants.editconsPhoneNumber
                            if (!enteredNumber.startsWith("50") && !enteredNumber.startsWith("52") && !enteredNumber.startsWith("55") && !enteredNumber.startsWith("56")) {
                                CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.mobile_number_valid), this)
                                return
                            }
                        }
                    }
                }

                // This is the last check before saving; besides non-digits, it rejects only the
                // exact 10-character strings of all zeros or all nines.
                if (phoneNumberPattern.matches(Constants.editconsPhoneNumber) && Constants.editconsPhoneNumber != "0000000000" && Constants.editconsPhoneNumber != "9999999999") {
                    saveMobileNumber(Constants.editconsCountrycode, Constants.editconsPhoneNumber)
                } else {
                    Toast.makeText(this, R.string.mobile_number_valid, Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Sends request 300. The parameter list is positional: MATRIID twice, then gender and publish
     * status. The reply reaches update() and fills contactParts and the fields.
     */
    fun fetchPhoneDetails() {
        try {
            CommonUtilities.getInstance().showProgressDialog(this, "Loading...")
            nameValuePairs = ArrayList()
            (nameValuePairs as ArrayList<String>).add(Constants.MATRIID)
            (nameValuePairs as ArrayList<String>).add(Constants.MATRIID)
            (nameValuePairs as ArrayList<String>).add(Constants.USER_GENDER)
            (nameValuePairs as ArrayList<String>).add(Constants.PUBLISHSTATUS)
            val call = editMobileNoViewModel.api.getPhoneno(UrlGenerator.getRetrofitRequestUrlForPost(300), WebServiceUrlParameters.getInstance().getRetroFitParameters(nameValuePairs, 300))
            RetrofitConnect.getInstance().AddToEnqueue(call, editMobileNoViewModel, 300)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * The number goes inside a JSON string as the fourth positional parameter, after MATRIID, the
     * stored gender and COMMUNITYID. The reply is tagged 2047 and handled in update().
     */
    fun saveMobileNumber(countryCode: String, mobileNumber: String) {
        CommonUtilities.getInstance().showProgressDialog(this, "Loading...")
        val mobileInformation = JSONObject()
        try {
            mobileInformation.put("PriMobileCountryCode", countryCode)
            mobileInformation.put("MatriId", Constants.MATRIID)
            mobileInformation.put("PriMobileNo", mobileNumber)
        } catch (e: JSONException) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
        val parameters = ArrayList<String>()
        parameters.add(Constants.MATRIID)
        parameters.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Gender").trim { it <= ' ' })
        parameters.add(Constants.COMMUNITYID)
        parameters.add(mobileInformation.toString())
        val call = editMobileNoViewModel.api.getOtpResendSavePhoneNo(UrlGenerator.getRetrofitRequestUrlForPost(2047), WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 2047))
        RetrofitConnect.getInstance().AddToEnqueue(call, editMobileNoViewModel, 2047)
    }

    /**
     * Sends the parent number from parentContactEditText and the code from confirmMobileEditText
     * with "+" removed, for example "+91" becomes "91", as one JSON string followed by three empty
     * slots.
     */
    fun saveParentContactNumber() {
        try {
            CommonUtilities.getInstance().showProgressDialog(this, "Loading...")
            val mInput = JSONObject()
            try {
                mInput.put("SecondaryEncryptMobileNo", editMobileNoBinding.parentContactEditText.text.toString())
                mInput.put("SecondaryMobileCountryCode", editMobileNoBinding.confirmMobileEditText.text.toString().replace("+",""))
            } catch (e: JSONException) {
                ExceptionTrack.getInstance().TrackLog(e)
            }
            val parameters = ArrayList<String>()
            parameters.add(mInput.toString())
            parameters.add("")
            parameters.add("")
            parameters.add("")
            // The parameters are built under code 20005, while the URL and the reply tag use 2068,
            // so the reply is handled in the 2068 branch of update().
            val call = editMobileNoViewModel.api.getOtpResendSavePhoneNo(UrlGenerator.getRetrofitRequestUrlForPost(2068), WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 20005))
            RetrofitConnect.getInstance().AddToEnqueue(call, editMobileNoViewModel, 2068)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }
}
