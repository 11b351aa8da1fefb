/*
 * Shows one communication-history entry with the other member in a custom action bar, and lets the
 * user reply to it. onCreate reads the entry from intent extras and fills the layout. It also
 * makes the activity an observer of a CommunicationHistoryLoader, which serves as the binding
 * handler and later passes back both clicked views and network results through update. A submit
 * click picks request type 25 or 309 from oppType and calls sendMessage, which builds an ordered
 * parameter list and enqueues the call with the loader as receiver. The matching CommonResult
 * closes the progress dialog; on code "200" the activity marks the send, finishes, and logs a
 * tracking event chosen by the title.
 */
package com.brinora.view.communicationhistory

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.EI_PM_OperationModel
import com.brinora.helpers.CustomTextView
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.utils.CommonResult
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.databinding.ResourceIds
import app.databinding2.AbstractCommunicationBinding
import app.callback.CircleCropTransformation
import app.communication.CommunicationHistoryLoader

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

class CommunicationHistoryReplyMessageNew : AppCompatActivity(), Observer {

    private lateinit var binding: AbstractCommunicationBinding
    /**
     * Starts empty through init, then is replaced in onCreate by the required "oppMatriID" extra.
     * It is sent with every reply and passed to the profile screen.
     */
    private var matriId: String
    private var maskedMatriId: String? = null
    private var oppName: String? = null
    private var oppImage: String? = null
    private var oppCommTitle: String? = null
    private var oppCommMessage: String? = null
    private var oppCommDate: String? = null
    private var oppMsgPriority: String? = null
    private var oppCommMsgType: String? = null
    private var callFrom: String? = null
    private var oppCommRepliedMessage: String? = null
    private var oppType: String? = null
    private var oppCommTitleContent: String? = null
    /**
     * Set only after a successful send. onBackPressed turns it into result code 109 instead of
     * RESULT_CANCELED.
     */
    private var messageSent = false
    private lateinit var actionBarView: ViewGroup
    private var progressDialog: ProgressDialog? = null

    /**
     * Rebuilt on every send. It is read by position together with reqType, so the order of the
     * adds in sendMessage must not change.
     */
    var paramValues: ArrayList<String?>? = null
    /**
     * Comes from a required extra. It is sent as the reply target for type 309, while type 25
     * sends "0" in its place.
     */
    var oppCommMsgId: String = ""
    private lateinit var viewModel: CommunicationHistoryLoader

    init {
        matriId = ""
    }

    /**
     * The clicked view is not used; the profile screen gets both the plain and the masked ID,
     * tagged "searchbyid".
     */
    private fun openViewProfile(v: View) {
        var intent = Intent(applicationContext, ViewProfileActivity::class.java)
        intent.putExtra("matriId", matriId)
        intent.putExtra("maskedMatriId", maskedMatriId)
        intent.putExtra("from", "searchbyid");
        startActivity(intent)
    }

    /**
     * Builds six positional values and posts them to the URL for reqType. For example, 309 with
     * "Hi" gives [MATRIID, matriId, "Hi", "Reply", "single", oppCommMsgId], and 25 gives [...,
     * "New", "single", "0"]. The dialog cannot be cancelled and is dismissed only in update, when
     * a result for 25 or 309 arrives.
     */
    fun sendMessage(reqType: Int, message: String?) {
        try {
            progressDialog = ProgressDialog(this)
            progressDialog?.setCancelable(false)
            progressDialog?.isIndeterminate = true
            progressDialog?.setMessage("Sending Mail...")
            progressDialog?.show()
            paramValues = java.util.ArrayList()
            paramValues?.add(Constants.MATRIID)
            paramValues?.add(matriId)
            paramValues?.add(message)
            if (reqType == 25) paramValues?.add("New") else paramValues?.add("Reply")
            paramValues?.add("single")
            if (reqType == 25) paramValues?.add("0") else paramValues?.add(oppCommMsgId)
            val messageCall = viewModel.api.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(reqType), WebServiceUrlParameters.getInstance().getRetroFitParameters(paramValues, reqType))
            // The loader is the callback target, so the response reaches update as a CommonResult
            // through the observer registration made in onCreate.
            RetrofitConnect.getInstance().AddToEnqueue(messageCall, viewModel, reqType)
        } catch (e: Exception) {
            // Failures while building or enqueuing the request are logged and not rethrown.
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * System back and the toolbar home button both end here, so the result code depends only on
     * messageSent.
     */
    override fun onBackPressed() {
        val upIntent = getIntent()
        if (messageSent) {
            setResult(109, upIntent)
        } else {
            setResult(Activity.RESULT_CANCELED, upIntent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding handler and the observer are set up before anything else, so that button
        // clicks routed through the loader reach update.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_communication_history_reply_message_new)
        viewModel = CommunicationHistoryLoader()
        binding.handler = viewModel
        viewModel.addObserver(this)
        val inflater = layoutInflater
        // Inflated without a parent and installed below as the toolbar's custom view; the image,
        // name and ID views are looked up inside it.
        actionBarView = inflater.inflate(R.layout.communication_history_custom_actionbar, null) as ViewGroup
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.customView = actionBarView
        // A missing "oppMatriID" or "oppCommMsgId" extra makes the !! throw, so the activity fails
        // to start.
        matriId = intent.getStringExtra("oppMatriID")!!
        maskedMatriId = intent.getStringExtra("maskedMatriId")
        oppName = intent.getStringExtra("oppName")
        oppImage = intent.getStringExtra("oppImage")
        oppCommTitle = intent.getStringExtra("oppCommTitle")
        oppCommMessage = intent.getStringExtra("oppCommMessage")
        oppCommDate = intent.getStringExtra("oppCommDate")
        oppCommMsgType = intent.getStringExtra("oppCommMsgType")
        oppCommMsgId = intent.getStringExtra("oppCommMsgId")!!
        oppCommRepliedMessage = intent.getStringExtra("oppCommRepliedMessage")
        oppType = intent.getStringExtra("oppType")
        oppMsgPriority = intent.getStringExtra("oppMsgPriority")
        oppCommTitleContent = intent.getStringExtra("oppCommTitleContent")
        callFrom = intent.getStringExtra("callFrom")
        // Defaulting to "" keeps the comparison with "replied" below from seeing null.
        if (callFrom == null)
            callFrom = ""

        // A USER_GENDER of "1", compared without case, picks the female placeholder and "her" in
        // the text; any other value picks the male placeholder and "his".
        if (Constants.USER_GENDER.equals("1", true)) {
            Glide.with(applicationContext).load(oppImage).apply(RequestOptions().transform(CircleCropTransformation()).placeholder(R.drawable.add_photo_female).error(R.drawable.add_photo_female)).into(actionBarView.findViewById<ImageView>(ResourceIds.ivProfileImg)!!)
        } else {
            Glide.with(applicationContext).load(oppImage).apply(RequestOptions().transform(CircleCropTransformation()).placeholder(R.drawable.add_photo_male).error(R.drawable.add_photo_male)).into(actionBarView.findViewById<ImageView>(ResourceIds.ivProfileImg)!!)
        }
        actionBarView.findViewById<CustomTextView>(ResourceIds.tvProfileUsername)!!.setText(oppName)
        actionBarView.findViewById<CustomTextView>(ResourceIds.tvMatriid)!!.setText(matriId)
        binding.dateText.setText(CommonUtilities.getInstance().dateFormat(oppCommDate, 1))
        binding.replyTitleText.setText(oppCommTitle)
        // The body falls back to oppCommTitleContent when the message is null or empty.
        if (oppCommMessage.isNullOrEmpty()) binding.titleText.setText(oppCommTitleContent) else binding.titleText.setText(oppCommMessage)
        binding.titleText.setMovementMethod(ScrollingMovementMethod())
        if (Constants.USER_GENDER.equals("1", true)) {
            binding.readMoreText.text = String.format(getString(R.string.reply_message), "her")
        } else {
            binding.readMoreText.text = String.format(getString(R.string.reply_message), "his")
        }

        // Replied mode is read-only: the reply box, the button and the prompt are hidden, and the
        // exchange is shown instead.
        if (callFrom != null && "replied".equals(callFrom, true)) {
            binding.senderLayout.setVisibility(View.VISIBLE)
            binding.replyButton.setVisibility(View.GONE)
            binding.replyEdit.setVisibility(View.GONE)
            binding.titleText.setVisibility(View.GONE)
            binding.readMoreText.setVisibility(View.GONE)
            binding.messageText.setVisibility(View.VISIBLE)
            // For example, "Thanks<BR>Bye" becomes "thanks"; lowercasing runs first, so an
            // upper-case tag is cut as well.
            if (!oppCommRepliedMessage.isNullOrEmpty()) {
                // Only the part before the first line break is shown, in lower case
                val shortReplay = oppCommRepliedMessage?.lowercase()?.substringBefore("<br")
                binding.senderTitleText.setText(oppCommTitleContent)
                binding.contentText.setText(shortReplay)
                binding.contentText.setMovementMethod(ScrollingMovementMethod())
                binding.divider.setVisibility(View.VISIBLE)
                binding.messageText.setText(CommonUtilities.getInstance().getHtmlTagRemover(oppCommMessage))
            } else {
                binding.senderTitleText.setVisibility(View.GONE)
                binding.contentText.setVisibility(View.GONE)
                binding.divider.setVisibility(View.GONE)
                binding.messageText.setText(CommonUtilities.getInstance().getHtmlTagRemover(oppCommMessage))
            }
            binding.messageText.setMovementMethod(ScrollingMovementMethod())
            if (Constants.USER_GENDER.equals("1", true)) {
                // This overwrites the sender title set above. It says "She has" or "He has" only
                // when the priority is "3" and the message type is "1"; every other case says "You
                // have".
                if (oppMsgPriority.equals("3", true) && oppCommMsgType.equals("1", true)) {
                    binding.senderTitleText.text = String.format(getString(R.string.replied_message), "She has")

                }else{
                    binding.senderTitleText.text = String.format(getString(R.string.replied_message), "You have")
                }
            } else {
                if (oppMsgPriority.equals("3", true) && oppCommMsgType.equals("1", true)) {
                    binding.senderTitleText.text = String.format(getString(R.string.replied_message), "He has")

                } else{
                    binding.senderTitleText.text = String.format(getString(R.string.replied_message), "You have")
                }
            }
        }

        // A tap anywhere in the custom action bar opens the other member's profile.
        actionBarView.setOnClickListener { v -> openViewProfile(v) }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through onBackPressed, so it sets the same result as the back key.
        if (item.itemId === android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The loader sends two kinds of argument: a clicked View, or a CommonResult for a finished
     * request.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is View) {
            if (arg.id == R.id.btn_submit) {

                // A non-empty reply goes out as type 25 for "Message" or "RN" and as type 309 for
                // "VR", compared without case. An empty reply, or any other oppType, shows the
                // empty-content toast.
                if (binding.replyEdit.text.toString().length > 0 && (oppType.equals("Message", true) || oppType.equals("RN", true))) {
                    sendMessage(25, binding.replyEdit.text.toString())
                } else if (binding.replyEdit.text.toString().length > 0 && oppType.equals("VR", true)) {
                    sendMessage(309, binding.replyEdit.text.toString())
                } else {
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.comm_history_mail_empty_content), this)
                }
            }
        } else if (arg is CommonResult) {
            try {
                when (arg.reqType) {
                    25, 309 -> {
                        // The dialog created in sendMessage is closed before parsing, so it closes
                        // on both success and error codes.
                        if (progressDialog!!.isShowing()) progressDialog!!.dismiss()
                        val commonModel = RetrofitConnect.getInstance().dataConvertor(arg.response, EI_PM_OperationModel::class.java)
                        if (commonModel.RESPONSECODE.equals("200", true)) {
                            Toast.makeText(this, "Message sent successfully", Toast.LENGTH_LONG).show()
                            // RESULT_OK is set only when the extra "CallFrom" (capital C, not the
                            // "callFrom" read in onCreate) equals "commHistory". onBackPressed is
                            // not reached here, so result 109 is not set on this path.
                            if (intent.getStringExtra("CallFrom").equals("commHistory", true)) setResult(Activity.RESULT_OK, intent)
                            messageSent = true;
                            finish();
                            // finish() does not stop this method, so tracking still runs. The
                            // title is matched, without case, against upper-cased string resources
                            // or the literal "MESSAGE DECLINED".
                            if (oppCommTitle != null && (oppCommTitle.equals(resources.getString(R.string.pm_message_received).uppercase(), true)))
                                CommonServiceCodes.getInstance().commonFATrack(this, "msgRecViewReply", "commHistory", "")
                            else if (oppCommTitle != null && (oppCommTitle.equals("MESSAGE DECLINED", true)))
                                CommonServiceCodes.getInstance().commonFATrack(this, "msgDecline", "commHistory", "REPLYNOW")
                            else if (oppCommTitle != null && (oppCommTitle.equals(resources.getString(R.string.pm_message_send ).uppercase(), true)))
                                CommonServiceCodes.getInstance().commonFATrack(this, "msgSentsendmsg", "commHistory", "")
                        } else
                            CommonUtilities.getInstance().displayToastMessage(commonModel.ERRORDESC, this)
                    }
                }
            } catch (e: Exception) {
                // Parse or lookup errors are logged together with the request type and the raw
                // response.
                ExceptionTrack.getInstance().TrackResponseCatch(e, arg.reqType.toString(), arg.response)
            }
        }
    }
}
