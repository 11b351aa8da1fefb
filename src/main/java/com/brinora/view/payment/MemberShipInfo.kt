package com.brinora.view.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding2.AbstractMembershipInfoBinding
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.MemberShipDetailModel
import com.brinora.utils.BaseActivity
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.viewmodel.payment.MemberShipInfoModel
import com.google.gson.Gson
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * Membership details of the member (from the menu and the payment success page): the membership
 * the server holds for the member (service 2045), what is left of it, the add-ons and the auto
 * renewal note, whose link opens MembershipAutoRenew. The action button offers the higher package
 * when the server names one.
 */
class MemberShipInfo : BaseActivity(), Observer {
    lateinit var mBinding: AbstractMembershipInfoBinding
    var infoModel: MemberShipInfoModel? = null
    var responseDetail: MemberShipDetailModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.mvvm_membership_info)
        infoModel = MemberShipInfoModel()
        infoModel!!.addObserver(this)
        mBinding.setMembershipInfo(infoModel)
        setSupportActionBar(mBinding.toolbar.findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.title_membership_details)
        }
        mBinding.memberProgress.visibility = View.VISIBLE
        mBinding.memberError.visibility = View.GONE
        mBinding.detailScroll.visibility = View.GONE
        infoModel!!.callMembershipAPI()
    }

    fun showDetails(detail: MemberShipDetailModel) {
        responseDetail = detail
        val member = detail.MEMBERSHIPDETAILS ?: return
        mBinding.apply {
            memberProgress.visibility = View.GONE
            memberError.visibility = View.GONE
            detailScroll.visibility = View.VISIBLE
            memberName.text = SharedPreferenceData.getInstance().getDataInSharedPreferences(this@MemberShipInfo, "User_Name")
            memberDesc.text = member.PACKAGEBENEFITS?.joinToString("\n") { "• $it" } ?: ""
            matriId.text = member.MATRIMONYID
            membershipType.text = member.MEMBERSHIPTYPE
            lastRenewed.text = member.LASTRENEWED
            expireDate.text = member.MEMBERSHIPEXPIREON
            remainingPeriod.text = member.REMAININGVALIDITYPERIOD
            mobileTotalCount.text = detail.MOBILENUMBECOUNT?.TOTALPHONENOS?.toString() ?: "0"
            mobileCountLeft.text = detail.MOBILENUMBECOUNT?.NUMBERSLEFT?.toString() ?: "0"
            smsTotalCount.text = detail.SMSNUMBECOUNT?.TOTALSMSNOS?.toString() ?: "0"
            smsCountLeft.text = detail.SMSNUMBECOUNT?.SMSLEFT?.toString() ?: "0"
            addonLayout.visibility = if (detail.ADDONPACKFLAG == 1) View.VISIBLE else View.GONE
            profileHighlighterLayout.visibility = if (detail.PHADDONFLAG == 1) View.VISIBLE else View.GONE
            profileHighlightStart.text = detail.PHSTARTDATE
            profileHighlightExpire.text = detail.PHEXPIRYDATE
            astroLayout.visibility = if (detail.AMADDONFLAG == 1) View.VISIBLE else View.GONE
            astroTotalCount.text = detail.AMTOTALMATCHNO
            astroCountLeft.text = detail.AMNUMBERSLEFT
            actionButton.visibility = if (detail.HIGHERPACKUPGRADE?.HIGHERPACKENABLE == 1) View.VISIBLE else View.GONE
            infoModel!!.bindMembershipNote(this@MemberShipInfo, membershipNote, detail)
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        when {
            arg is MemberShipDetailModel -> showDetails(arg)
            // The note's link: the auto renewal screen, with the details already in hand.
            arg is String && arg == "ARONOFF" && responseDetail != null ->
                startActivityForResult(Intent(this, MembershipAutoRenew::class.java)
                        .putExtra("MembershipResult", Gson().toJson(responseDetail, MemberShipDetailModel::class.java)), AUTO_RENEWAL)
            // The action button: the higher package's payment options.
            arg is String && arg == "HIGHERPACKUPGRADE" && responseDetail?.HIGHERPACKUPGRADE != null -> {
                val higher = responseDetail!!.HIGHERPACKUPGRADE!!
                val plan = HashMap<String, String>()
                plan["PRODUCTID"] = higher.HIGHERPACKPRODUCTID.toString()
                plan["NAME"] = ""
                plan["HIGHERPACKENABLE"] = higher.HIGHERPACKENABLE.toString()
                plan["OLDPRDPURCHASEAMOUNT"] = higher.OLDPRDPURCHASEAMOUNT ?: ""
                Constants.ADDON_SEPERATE = false
                val payBundle = Bundle()
                payBundle.putSerializable("HashMap", plan)
                startActivity(Intent(this, Payment_Cards_new::class.java).putExtra("payBundle", payBundle))
            }
            arg is ErrorHandler -> {
                mBinding.memberProgress.visibility = View.GONE
                mBinding.memberError.visibility = View.VISIBLE
                mBinding.memberError.text = resources.getString(arg.getError() as Int)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The auto renewal screen hands back the details as they stand after a change.
        val result = data?.getStringExtra("AutoRenewalResult")
        if (requestCode == AUTO_RENEWAL && resultCode == RESULT_OK && result != null) {
            showDetails(Gson().fromJson(result, MemberShipDetailModel::class.java))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val AUTO_RENEWAL = 2045
    }
}
