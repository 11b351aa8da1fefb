package com.brinora.view.reportabuse

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding2.ReportAbuseBinding
import app.reportabuse.observer.ReportAbuseApiCaller
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.data.model.ReportAbuseModel
import com.brinora.ui.activities.UpNavigationActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.DialogHandler
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * Reports the member whose phone number was just shown (extra "oppositematriid"): loads the abuse
 * reasons (20030), lets the member pick one and add a comment, and posts the report (20031). The
 * answers come back through ReportAbuseApiCaller.
 */
class PhonecallReportAbuse : UpNavigationActivity(), Observer, View.OnClickListener {

    private lateinit var binding: ReportAbuseBinding
    private val apiCaller = ReportAbuseApiCaller()
    private val apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    private var oppMatriId = ""
    private var reasonKeys = ArrayList<String>()
    private var reasonNames = ArrayList<String>()
    private var selectedReason = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.phonecall_report_abuse)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.report_abuse)
        oppMatriId = intent.getStringExtra("oppositematriid") ?: ""
        binding.tvReportMatriid.setText(oppMatriId)
        binding.tvReportAbuse.isFocusable = false
        binding.tvReportAbuse.setOnClickListener(this)
        binding.btnReport.setOnClickListener(this)
        binding.txtabusePhone.setOnClickListener(this)
        binding.connectionTimeoutId.setOnClickListener(this)
        apiCaller.addObserver(this)
        loadReasons()
    }

    private fun loadReasons() {
        binding.connectionTimeoutId.visibility = View.GONE
        if (!CommonUtilities.getInstance().isNetAvailable(this)) {
            binding.connectionTimeoutId.visibility = View.VISIBLE
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), this)
            return
        }
        binding.laymainReport.visibility = View.INVISIBLE
        binding.pbReportAbuse.visibility = View.VISIBLE
        val params = arrayListOf(Constants.MATRIID, oppMatriId)
        val call = apiService.getReportAbuse(UrlGenerator.getRetrofitRequestUrlForPost(9),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20030))
        RetrofitConnect.getInstance().AddToEnqueue(call, apiCaller, 20030)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvReportAbuse -> AlertDialog.Builder(this)
                    .setItems(reasonNames.toTypedArray()) { _, which ->
                        selectedReason = reasonKeys[which]
                        binding.tvReportAbuse.setText(reasonNames[which])
                        binding.layReportAbuse.error = null
                    }.show()
            R.id.btnReport -> submit()
            R.id.connection_timeout_id -> loadReasons()
            R.id.txtabusePhone -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + binding.txtabusePhone.text)))
        }
    }

    /** The same rules as ReportAbuse: a reason is required, and a comment when the reason is "Others". */
    private fun submit() {
        val reason = binding.tvReportAbuse.text.toString()
        val comments = binding.commentsDesc.text.toString()
        if (reason.trim().isEmpty()) {
            binding.layReportAbuse.error = getString(R.string.select_abuse_type)
            return
        }
        if (comments.trim().isEmpty() && reason.equals("Others", true)) {
            binding.tvCommentError.visibility = View.VISIBLE
            return
        }
        binding.tvCommentError.visibility = View.GONE
        binding.pbReportAbuse.visibility = View.VISIBLE
        val params = arrayListOf(Constants.MATRIID, oppMatriId, selectedReason, comments)
        val call = apiService.getReportAbuse(UrlGenerator.getRetrofitRequestUrlForPost(9),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20031))
        RetrofitConnect.getInstance().AddToEnqueue(call, apiCaller, 20031)
    }

    override fun update(o: Observable?, arg: Any?) {
        try {
            binding.pbReportAbuse.visibility = View.GONE
            when (arg) {
                is ReportAbuseModel -> if ("200" == arg.RESPONSECODE) {
                    reasonKeys = ArrayList(arg.CATEGORY?.keys ?: emptySet())
                    reasonNames = ArrayList(reasonKeys.map { arg.CATEGORY[it] ?: "" })
                    binding.txtabuseMail.text = arg.EMAILADDRESS
                    binding.txtabusePhone.text = arg.PHONENUMBER
                    binding.laymainReport.visibility = View.VISIBLE
                } else {
                    binding.connectionTimeoutId.visibility = View.VISIBLE
                }
                is CommonParser -> if ("200" == arg.RESPONSECODE) {
                    CommonUtilities.getInstance().displayToastMessageLong(getString(R.string.report_abuse_toast), this)
                    finish()
                } else {
                    CommonUtilities.getInstance().displayToastMessage(arg.ERRORDESC, this)
                }
                is ErrorHandler -> CommonUtilities.getInstance().displayToastMessage(getString(arg.Error as Int), this)
                is DialogHandler -> binding.connectionTimeoutId.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun onDestroy() {
        apiCaller.deleteObserver(this)
        super.onDestroy()
    }
}
