/*
 * Shows a membership auto-renewal screen filled from a MemberShipDetailModel, which either arrives
 * as JSON in the launching intent or is fetched through MemberShipInfoModel. The activity observes
 * that view model, and update handles three kinds of notification: a new detail model, which is
 * stored and redrawn; an "ARONOFF" toggle request, which may need confirmation before
 * fetchMembershipForId; and an ErrorHandler, which shows error text. The stored responseDetail is
 * shared by showDetails, update and onBackPressed. On back, it is returned to the caller as JSON.
 */
package com.brinora.view.payment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding2.MemberDetailBindingBase
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.MemberShipDetailModel
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.viewmodel.payment.MemberShipInfoModel
import com.google.gson.Gson
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

class MembershipAutoRenew : BaseActivity(), Observer {
    lateinit var mBinding: MemberDetailBindingBase
    var infoModel: MemberShipInfoModel? = null
    /**
     * Set either from the intent JSON or from an update notification, so it may still be
     * uninitialized when onBackPressed runs, which is why that method checks it.
     */
    lateinit var responseDetail: MemberShipDetailModel
    /**
     * Rebuilt from scratch on each showDetails call, so repeated updates do not accumulate benefit
     * text.
     */
    var detailText: StringBuilder? = null
    var userSummary: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@MembershipAutoRenew, R.layout.mvvm_membership_renew)
        infoModel = MemberShipInfoModel()
        mBinding!!.apply {
            // The observer is registered before callMembershipAPI runs further down, so the API
            // result can reach update.
            infoModel!!.addObserver(this@MembershipAutoRenew)
            setSupportActionBar(toolbarLayout.findViewById(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setTitle(R.string.title_membership_details)
            }
            // Loading state: only the progress bar shows until showDetails reveals the scroll view
            // or an error reveals the timeout view.
            progressBar.visibility = View.VISIBLE
            connectionTimeoutView.visibility = View.GONE
            scrollView.visibility = View.GONE
            // When the caller already passed the detail JSON, no network call is made.
            val dataString = intent.getStringExtra("MembershipResult")
            if (dataString != null) {
                responseDetail = Gson().fromJson(dataString, MemberShipDetailModel::class.java)
                showDetails()
            } else {
                infoModel!!.callMembershipAPI()
            }
            // Runs after setContentView, so the font override walks the fully inflated view tree.
            CommonUtilities.getInstance().overrideFonts(this@MembershipAutoRenew, window.decorView.rootView)
        }
    }

    /**
     * Can run more than once, once from onCreate or from each MemberShipDetailModel update, and it
     * overwrites every bound field each time.
     */
    fun showDetails() {
        mBinding.apply {
            progressBar.visibility = View.GONE
            connectionTimeoutView.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
            tvHeaderPackName.text = responseDetail.MEMBERSHIPDETAILS!!.ARGAINTITLE
            tvPremiumDesc.text = responseDetail.MEMBERSHIPDETAILS!!.ARGAINDESC
            tvBenefitsTitle.text = responseDetail.MEMBERSHIPDETAILS!!.ARBENEFITSTITLE
            detailText = StringBuilder()
            // Each benefit gets a bullet, and a blank line goes only between items. For example,
            // ["A","B","C"] becomes "• A\n\n• B\n\n• C". An empty list leaves the text empty.
            for (i in 0 until responseDetail.MEMBERSHIPDETAILS!!.PACKAGEBENEFITS!!.size) {
                detailText!!.append("• ").append(responseDetail.MEMBERSHIPDETAILS!!.PACKAGEBENEFITS!![i])
                if (responseDetail.MEMBERSHIPDETAILS!!.PACKAGEBENEFITS!!.size - 1 != i) {
                    detailText!!.append("\n\n")
                }
            }
            tvBenefits.text = detailText.toString()

            // The membership note is filled by the view model, which is handed the text view and
            // the current model.
            infoModel?.bindMembershipNote(this@MembershipAutoRenew, tvMembershipNote, responseDetail)
            tvUserName.text = SharedPreferenceData.getInstance().getDataInSharedPreferences(this@MembershipAutoRenew, "User_Name")
            // Reset to an empty string so the later "+=" steps never prepend "null" to a nullable
            // String.
            userSummary = ""
            // Each field is trimmed with "it <= ' '" only to test for emptiness, and the untrimmed
            // value is appended. For example, with only age "28", city "Pune" and occupation
            // "Engineer" set, the result is "28 yrs, Pune, Engineer.".
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_AGE).trim { it <= ' ' }.isNotEmpty()) {
                // The summary starts from the age; if age is empty, userSummary is still empty and
                // the next "+=" starts the text.
                userSummary = SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_AGE) + " yrs, "
            }
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_HEIGHT).trim { it <= ' ' }.isNotEmpty()) {
                // Height, education, city, state and country are each followed by ", ". Only
                // occupation ends with ".".
                userSummary += SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_HEIGHT) + ", "
            }
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_EDUCATION).trim { it <= ' ' }.isNotEmpty()) {
                userSummary += SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_EDUCATION) + ", "
            }
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_CITY).trim { it <= ' ' }.isNotEmpty()) {
                userSummary += SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_CITY) + ", "
            }
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_STATE).trim { it <= ' ' }.isNotEmpty()) {
                userSummary += SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_STATE) + ", "
            }
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_COUNTRY).trim { it <= ' ' }.isNotEmpty()) {
                userSummary += SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_COUNTRY) + ", "
            }
            if (SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_OCCUPATION).trim { it <= ' ' }.isNotEmpty()) {
                userSummary += SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_OCCUPATION) + "."
            }
            // If no field is set, userSummary stays empty.
            tvUserSummary.text = userSummary
            // Compares the constant USER_GENDER itself with "1", ignoring case, to pick the male
            // placeholder. Otherwise the female one is used. Each branch uses the same drawable as
            // both placeholder and error image.
            if (Constants.USER_GENDER.equals("1", true)) {
                CommonUtilities.getInstance().loadGlideImage(applicationContext, CommonUtilities.getInstance()
                        .getimageUrl(SharedPreferenceData.getInstance()
                                .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_IMAGE_URL).trim { it <= ' ' }),
                        ivProfile, R.drawable.add_photo_male,
                        R.drawable.add_photo_male, 1, false, true)
            } else {
                CommonUtilities.getInstance().loadGlideImage(applicationContext, CommonUtilities.getInstance()
                        .getimageUrl(SharedPreferenceData.getInstance()
                                .getDataInSharedPreferences(this@MembershipAutoRenew, Constants.USER_IMAGE_URL).trim { it <= ' ' }),
                        ivProfile, R.drawable.add_photo_female,
                        R.drawable.add_photo_female, 1, false, true)
            }
        }
    }

    /**
     * Notifications are told apart by the runtime type of data. Any other value is ignored.
     */
    override fun update(observable: Observable?, data: Any?) {
        when {
            data is String && data == "ARONOFF" -> {
                // Switching auto-renewal off asks for confirmation first
                if (responseDetail.MEMBERSHIPDETAILS!!.AUTORENEW == 1) {
                    // Builds HTML with the first description in bold, two line breaks, then the
                    // second description. setFromHtml renders it in the dialog.
                    val desc = java.lang.StringBuilder("<b>")
                        .append(responseDetail.MEMBERSHIPDETAILS!!.AUTORENEWPOPUPDESC)
                        .append("</b><br><br>")
                        .append(responseDetail.MEMBERSHIPDETAILS!!.AUTORENEWPOPUPDESC1).toString()
                    // The dialog cannot be cancelled, so the user must choose. "Yes" sits on the
                    // negative button and starts fetchMembershipForId with the current AUTORENEW
                    // value. "No" only dismisses the dialog.
                    AlertDialog.Builder(this@MembershipAutoRenew)
                            .setCancelable(false)
                            .setMessage(CommonUtilities.getInstance().setFromHtml(desc))
                            .setNegativeButton("Yes") { dialogInterface, i -> infoModel!!.fetchMembershipForId(responseDetail.MEMBERSHIPDETAILS!!.AUTORENEW) }
                            .setPositiveButton("No", null).show()
                } else {
                    // When AUTORENEW is anything other than 1, the request goes out at once with
                    // the current value and no dialog.
                    infoModel!!.fetchMembershipForId(responseDetail.MEMBERSHIPDETAILS!!.AUTORENEW)
                }
            }
            data is MemberShipDetailModel -> {
                // Replacing the stored model means onBackPressed hands back the latest state,
                // including any toggle result.
                responseDetail = data
                showDetails()
            }
            // On error, the progress bar hides and the timeout text shows, while the scroll view
            // keeps whatever visibility it had.
            data is ErrorHandler -> {
                mBinding.progressBar.visibility = View.GONE
                mBinding.connectionTimeoutView.visibility = View.VISIBLE
                // Only ReqType 9999 inspects Error. A String is shown as is, an Int is read as a
                // string resource id, and anything else falls back to the network message. Every
                // other ReqType shows the common error message.
                if (data.ReqType == 9999) {
                    if (data.Error is String) {
                        mBinding.connectionTimeoutView.text = data.Error as CharSequence
                    } else if (data.Error is Int) {
                        mBinding.connectionTimeoutView.text = resources.getString(data.Error as Int)
                    } else {
                        mBinding.connectionTimeoutView.text = resources.getString(R.string.network_msg)
                    }
                } else {
                    mBinding.connectionTimeoutView.text = resources.getString(R.string.common_error_msg)
                }
            }
        }
    }

    override fun onBackPressed() {
        // If the activity is closed before any detail arrives, there is no model to hand back;
        // otherwise the serialized model is handed back to the caller under
        // "AutoRenewalResult".
        if (!this::responseDetail.isInitialized) {
            super.onBackPressed()
            return
        }
        // The model is serialized the same way it was read in onCreate, so the caller can parse it
        // back with Gson.
        val detailJson = Gson().toJson(responseDetail, MemberShipDetailModel::class.java)
        val returnVal = Intent()
        returnVal.putExtra("AutoRenewalResult", detailJson)
        // The result is set before finish, so the caller receives RESULT_OK with the JSON instead
        // of the default result that super.onBackPressed would leave.
        setResult(RESULT_OK, returnVal)
        finish()
    }
}
