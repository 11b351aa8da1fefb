package app.viewprofile

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.api.ResultListener
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.data.model.EI_PM_OperationModel
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Response

/**
 * The dialog that follows a member action on another member (shortlist, interest, a reply in the
 * mailbox, a request for a protected horoscope or phone, a blocked or ignored profile, an upgrade
 * offer). The arguments name the operation ("shortlistoperation") and the member
 * ("shortlistmatriid", "shortlistmatriidname", "memberphoto"); the dialog shows what the operation
 * says, sends the follow-up the member picks and reports the outcome to the caller:
 * 3000 removed from the shortlist, 901/905 interest sent (from a profile / from a list),
 * 902 interest accepted, 903 declined, 905 message sent, 906 message replied, 908 write a mail.
 */
class InboxActionDialog : DialogFragment(), View.OnClickListener, ResultListener {

    /** Gets the outcome of an action: the result code and the list position it concerns. */
    interface ReturnDataListener {
        fun returnData(resultType: Int, position: Int)
    }

    /** A screen or list that opens the dialog; it may also slide its bottom bar back in. */
    interface ActionCallback : ReturnDataListener {
        fun slideUpAnimation(isExpand: Boolean, collapseFirst: Boolean)
    }

    /** Told when the dialog closes without any action taken. */
    interface DismissListener {
        fun onEmptyResult()
    }

    companion object {
        /** Where results go when the opener set no callback of its own: the last list or screen to set it. */
        @JvmField
        var listener: ReturnDataListener? = null
    }

    private var resultCallback: ReturnDataListener? = null
    private var dismissCallback: DismissListener? = null
    private var args: Bundle = Bundle()
    private var operation = ""
    private var matriId = ""
    private var memberName = ""
    private var actionDone = false
    private var pendingResult = 0
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var messageBox: EditText? = null
    private var yesButton: Button? = null
    private var noButton: Button? = null

    fun setResultListener(callback: ReturnDataListener?) {
        resultCallback = callback
    }

    fun setDismissListener(callback: DismissListener?) {
        dismissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.inbox_action_dialog, container, false)
        args = arguments ?: Bundle()
        operation = args.getString("shortlistoperation") ?: ""
        matriId = args.getString("shortlistmatriid") ?: ""
        memberName = args.getString("shortlistmatriidname") ?: matriId
        titleView = view.findViewById(R.id.interest_title)
        messageView = view.findViewById(R.id.ei_message)
        messageBox = view.findViewById(R.id.message)
        yesButton = view.findViewById(R.id.btn_yes)
        noButton = view.findViewById(R.id.btn_no)
        view.findViewById<View>(R.id.popup_close_btn)?.setOnClickListener(this)
        yesButton?.setOnClickListener(this)
        noButton?.setOnClickListener(this)
        noButton?.setText(R.string.iad_close)
        val photo = args.getString("memberphoto")
        if (photo != null && CommonUtilities.getInstance().hasImageExtension(photo)) {
            CommonUtilities.getInstance().loadGlideImage(context, photo, view.findViewById<ImageView>(R.id.profileimage),
                    R.drawable.no_image, R.drawable.no_image, 1, true, true)
        }
        showOperation()
        // like the other popups of a profile, opening this one ends the profile's pending taps
        ViewProfileFragment.horoscopeRequested = false
        ViewProfileFragment.actionInProgress = false
        return view
    }

    private fun paid(): Boolean = Constants.SESSPAIDSTATUS.equals("1", true)

    private fun show(title: String?, text: String?, yes: String?) {
        titleView?.text = title ?: ""
        messageView?.text = text ?: ""
        if (yes == null) {
            yesButton?.visibility = View.GONE
        } else {
            yesButton?.text = yes
        }
    }

    private fun showOperation() {
        when (operation) {
            "makeshortlist" -> show(getString(R.string.label_Shortlisted), getString(R.string.iad_shortlisted, memberName),
                    if (args.getBoolean("showEICTA", false)) getString(R.string.Send_Interest) else null)
            "alreadymakeshortlisted" -> show(getString(R.string.shortlisted_already),
                    getString(R.string.iad_already_shortlisted, memberName), getString(R.string.iad_remove_shortlist))
            "sendinterest" -> if (paid()) {
                show(getString(R.string.Interest_Sent), getString(R.string.iad_interest_sent_paid, memberName), getString(R.string.label_Send_Mail))
            } else if ("1" == args.getString("showpromo")) {
                show(args.getString("title"), getString(R.string.iad_interest_sent, memberName),
                        args.getString("buttonname") ?: getString(R.string.upgrade_now))
            } else {
                show(getString(R.string.Interest_Sent), getString(R.string.iad_interest_sent, memberName), getString(R.string.upgrade_now))
            }
            "exceedsendinterestlimit" -> show(getString(R.string.Send_Interest), getString(R.string.iad_interest_limit),
                    getString(R.string.upgrade_now))
            "alreadyinterestsent" -> show(getString(R.string.interest_send_already), getString(R.string.iad_interest_already, memberName), null)
            "ReqProtectedHoro" -> show(null, getString(R.string.iad_protected_horo, memberName), getString(R.string.iad_send_request))
            "ReqProtectedPhone" -> show(null, getString(R.string.iad_protected_phone, memberName), getString(R.string.iad_send_request))
            "vp_acceptinterest_free" -> show(null, getString(R.string.iad_accept_interest, memberName), getString(R.string.accept_now))
            "changemind" -> show(null, getString(R.string.iad_change_mind, memberName), getString(R.string.accept_now))
            "paid_decline_message" -> show(null, getString(R.string.iad_decline_title, memberName), getString(R.string.decline))
            "sendanothermsg" -> {
                show(getString(R.string.label_Send_Mail), memberName, getString(R.string.iad_send))
                messageBox?.visibility = View.VISIBLE
                messageBox?.hint = getString(R.string.iad_write_message)
            }
            "view_respond_paid", "view_respond_free" -> if (paid()) {
                show(memberName, args.getString("mailmessage"), getString(R.string.reply_now))
                messageBox?.visibility = View.VISIBLE
                messageBox?.hint = getString(R.string.iad_write_message)
            } else {
                show(memberName, args.getString("mailmessage"), getString(R.string.accept_now))
                noButton?.setText(R.string.decline)
            }
            "blockedprofile" -> show(null, getString(R.string.vp_blocked_profile_651), getString(R.string.iad_unblock))
            "ignoredprofile" -> show(null, getString(R.string.vp_ignored_profile_652), getString(R.string.iad_unignore))
            "upselling_membership_benefit" -> show(args.getString("title") ?: getString(R.string.upgrade_now),
                    getString(R.string.iad_membership_benefits), getString(R.string.upgrade_now))
            else -> show(args.getString("title"), args.getString("mailmessage"), null)
        }
    }

    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.btn_yes -> onYes()
                R.id.btn_no -> if (operation.startsWith("view_respond") && !paid()) {
                    respond(false)
                } else {
                    dismiss()
                }
                else -> dismiss()
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    private fun onYes() {
        when (operation) {
            "makeshortlist" -> {
                pendingResult = if ("View_Profile".equals(args.getString("fromGA"), true)) 901 else 905
                send(13, 302, values(Constants.MATRIID, matriId, "single", "2", "1", "2", Constants.APP_TYPE), true)
            }
            "alreadymakeshortlisted" -> {
                pendingResult = 3000
                send(12, 30, values(Constants.MATRIID, matriId, Constants.USER_GENDER, "favourite"), false)
            }
            "sendinterest" -> if (paid()) {
                report(908)
                dismiss()
            } else {
                upgrade(args.getString("direction"))
            }
            "exceedsendinterestlimit", "upselling_membership_benefit" -> upgrade(null)
            "ReqProtectedHoro", "ReqProtectedPhone" -> {
                pendingResult = 0
                send(2025, 2025, values(Constants.MATRIID, matriId, Constants.COMMUNITYID, operation, "Request", "1", "1"), false)
            }
            "vp_acceptinterest_free", "changemind" -> respond(true)
            "paid_decline_message" -> respond(false)
            "sendanothermsg" -> sendMessage(25, 905)
            "view_respond_paid", "view_respond_free" -> if (paid()) sendMessage(309, 906) else respond(true)
            "blockedprofile" -> {
                pendingResult = 0
                send(35, 35, values(Constants.MATRIID, matriId, "unblock"), false)
            }
            "ignoredprofile" -> {
                pendingResult = 0
                send(34, 34, values(Constants.MATRIID, matriId, "unignore"), false)
            }
            else -> dismiss()
        }
    }

    /** Accepts (306) or declines (308, status "3") the interest or message the dialog is about. */
    private fun respond(accept: Boolean) {
        val msgType = args.getString("vp_msgtype") ?: "2"
        if (accept) {
            pendingResult = 902
            send(306, 306, values(Constants.MATRIID, matriId, msgType, args.getString("msgids"), Constants.PUBLISHSTATUS), true)
        } else {
            pendingResult = 903
            send(308, 308, values(Constants.MATRIID, matriId, args.getString("msgids"), msgType, "3"), true)
        }
    }

    private fun sendMessage(code: Int, result: Int) {
        val text = messageBox?.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.iad_empty_message), context)
            return
        }
        pendingResult = result
        send(code, code, values(Constants.MATRIID, matriId, text, "1", "1", args.getString("msgids")), true)
    }

    private fun upgrade(direction: String?) {
        val intent = Intent().setClassName(requireContext(), "com.brinora.ui.activities.PaymentOffersActivityNew")
        intent.putExtra("activity", args.getString("fromGA") ?: "InboxAction")
        if (direction != null) {
            intent.putExtra("direction", direction)
        }
        actionDone = true
        dismiss()
        startActivity(intent)
        CommonServiceCodes.getInstance().sendFATrack(context, args.getString("fromGA") ?: "", "Upgrade", operation)
    }

    private fun send(urlCode: Int, paramCode: Int, params: ArrayList<String>, operationModel: Boolean) {
        if (!CommonUtilities.getInstance().isNetAvailable(context)) {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), context)
            return
        }
        yesButton?.isEnabled = false
        val api: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
        val url = UrlGenerator.getRetrofitRequestUrlForPost(urlCode)
        val fields = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, paramCode)
        val call = if (operationModel) api.doSendInterest(url, fields) else api.getCommonAPI(url, fields)
        RetrofitConnect.getInstance().AddToEnqueue(call, this, urlCode)
    }

    override fun onReceiveError(code: Int, message: String?) {
        yesButton?.isEnabled = true
        CommonUtilities.getInstance().displayToastMessage(appText(R.string.common_error_msg), activity)
    }

    override fun onReceiveResult(code: Int, response: Response<*>?) {
        yesButton?.isEnabled = true
        try {
            val result = RetrofitConnect.getInstance().dataConvertor(response, CommonParser::class.java)
            if (result == null || "200" != result.RESPONSECODE) {
                CommonUtilities.getInstance().displayToastMessage(result?.ERRORDESC ?: appText(R.string.common_error_msg), activity)
                return
            }
            when (code) {
                2025 -> CommonUtilities.getInstance().displayToastMessage(appText(R.string.iad_request_sent), activity)
                35 -> CommonUtilities.getInstance().displayToastMessage(appText(R.string.Toast_UnBlock), activity)
                34 -> CommonUtilities.getInstance().displayToastMessage(appText(R.string.Toast_Remove_Ignore), activity)
                25, 309 -> CommonUtilities.getInstance().displayToastMessage(appText(R.string.iad_message_sent), activity)
                13 -> Constants.isCommunicationHappen = true
            }
            if (pendingResult != 0) {
                report(pendingResult)
            }
            actionDone = true
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    private fun appText(id: Int): String = activity?.getString(id) ?: ""

    private fun report(code: Int) {
        actionDone = true
        (resultCallback ?: listener)?.returnData(code, Constants.selected_list_item_position)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!actionDone) {
            dismissCallback?.onEmptyResult()
        }
    }

    private fun values(vararg values: String?): ArrayList<String> {
        val list = ArrayList<String>()
        for (v in values) {
            list.add(v ?: "")
        }
        return list
    }
}
