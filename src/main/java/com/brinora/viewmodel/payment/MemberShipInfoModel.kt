/*
 * Loads membership details for the current member when the owning lifecycle is created, or for a
 * given id on demand, and publishes the parsed model to observers. A flag records whether the
 * on-demand path started the load, so a successful reply is also followed by an "ARAPICALL" event.
 * bindMembershipNote builds an auto-renew note from the loaded details. It lays a MembershipSpan,
 * which holds this model, over every underlined range of the note, so the same observers can hear
 * about taps on the note.
 */
package com.brinora.viewmodel.payment

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.api.ResultListener
import app.membership.span.MembershipSpan
import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.MemberShipDetailModel
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.Observable

class MemberShipInfoModel : Observable(),ResultListener, LifecycleObserver {
    private val self: MemberShipInfoModel = this;
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    lateinit var memberDetails: MemberShipDetailModel
    /**
     * Set only by the two request methods. It stays true after a reply until callMembershipAPI
     * runs again.
     */
    var arApiPending : Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun callMembershipAPI(){
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getContext())) {
            arApiPending = false
            val membershipParams = ArrayList<String>()
            membershipParams.add(Constants.MATRIID)
            membershipParams.add("false")

            val membershipDetailsCall: Call<MemberShipDetailModel> = apiServices.getMemberShipDetails(UrlGenerator.getRetrofitRequestUrlForPost(2045), WebServiceUrlParameters.getInstance().getRetroFitParameters(membershipParams, 2045))
            RetrofitConnect.getInstance().AddToEnqueue(membershipDetailsCall, self, 2045)    //API 2045
        } else {
            setChanged()
            notifyObservers(ErrorHandler(9999, R.string.network_msg))
        }
    }
    fun fetchMembershipForId(matriId : Int?){
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getContext())) {
            arApiPending = true
            val membershipParams = ArrayList<String>()
            membershipParams.add(Constants.MATRIID)
            // A null id is sent as the string "null", because toString() on a nullable Int gives
            // that.
            membershipParams.add(matriId.toString())

            val membershipDetailsCall: Call<MemberShipDetailModel> = apiServices.getMemberShipDetails(UrlGenerator.getRetrofitRequestUrlForPost(2045), WebServiceUrlParameters.getInstance().getRetroFitParameters(membershipParams, 2045))
            RetrofitConnect.getInstance().AddToEnqueue(membershipDetailsCall, self, 2045)    //API 2045
        } else {
            setChanged()
            notifyObservers(ErrorHandler(9998, R.string.network_msg))
        }
    }

    /**
     * The request code is replaced by 9999, so observers cannot tell which request failed.
     */
    override fun onReceiveError(requestCode: Int, error: String?) {
        setChanged()
        notifyObservers(ErrorHandler(9999, R.string.common_error_msg))
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        // Codes other than 2045 are ignored, and observers get nothing for them.
        if (requestCode == 2045) {
            memberDetails = RetrofitConnect.getInstance().dataConvertor(response, MemberShipDetailModel::class.java)
            if (memberDetails.RESPONSECODE.equals("200")) {
                setChanged()
                notifyObservers(memberDetails)
                // The model event is always sent before "ARAPICALL", so observers already hold the
                // fresh details when the follow-up event arrives.
                if(arApiPending){
                    setChanged()
                    notifyObservers("ARAPICALL")
                }
            }else{
                setChanged()
                notifyObservers(ErrorHandler(9999, R.string.common_error_msg))
            }
        }
    }


    fun onHigherPackUpgradeClick(v: View){
        setChanged()
        notifyObservers("HIGHERPACKUPGRADE")
    }

    companion object{
        // Lets helper classes mark this observable as changed.
        @JvmStatic
        fun markChanged(memberShipInfoModel: MemberShipInfoModel) {
            memberShipInfoModel.setChanged()
        }
    }

    /**
     * Throws if MEMBERSHIPDETAILS or AUTORENEW is null. Only the value 1 counts as auto-renew on;
     * any other value picks the off message.
     */
    public fun bindMembershipNote(mContext: Context, tvMembershipNote: TextView, memberInfo: MemberShipDetailModel) {

        val memberShiplocalTxt: CharSequence
        val compareAutoRenew: Int

        compareAutoRenew = memberInfo.MEMBERSHIPDETAILS!!.AUTORENEW!!
        memberShiplocalTxt = if (compareAutoRenew==1){
            // The "on" string is formatted with the expiry date, then parsed as HTML in legacy
            // mode. The underline tags in it become UnderlineSpans for the loop below.
            HtmlCompat.fromHtml(String.format(mContext.resources.getString(R.string.membership_on),memberInfo.MEMBERSHIPDETAILS!!.MEMBERSHIPEXPIREON), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }else{
            HtmlCompat.fromHtml(String.format(mContext.resources.getString(R.string.membership_off)), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }


        // Every underlined span from the HTML is overlaid with a MembershipSpan over the same
        // range and flags, so underlined text becomes tappable.
        val sb = SpannableStringBuilder(memberShiplocalTxt)
        val spans: Array<UnderlineSpan> = sb.getSpans(0, memberShiplocalTxt.length, UnderlineSpan::class.java)
        for (span in spans) {
            val start: Int = sb.getSpanStart(span)
            val end: Int = sb.getSpanEnd(span)
            val flags: Int = sb.getSpanFlags(span)
            sb.setSpan(MembershipSpan(this), start, end, flags)
        }

        tvMembershipNote.setText(sb)
        // LinkMovementMethod sends touches on the text to its clickable spans, and
        // setLinkTextColor below sets their color.
        tvMembershipNote.setMovementMethod(LinkMovementMethod.getInstance())
        tvMembershipNote.setClickable(true)
        tvMembershipNote.textSize = 15f
        tvMembershipNote.setLinkTextColor(ContextCompat.getColor(mContext, R.color.list_background_pressed))
    }

}
