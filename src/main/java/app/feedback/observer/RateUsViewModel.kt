/*
 * Sends a member's star rating, and later any written comments, to the server, then shows the
 * reply in the rate-app dialog. Both requests read the rating from the static
 * RateAppDialog.selectedRating at the moment they are built. Both requests are enqueued with this
 * object as listener. Only replies and errors on code 9 (the comments request) are acted on. After
 * a code 9 reply the rating is reset to 0.0 and the progress dialog is closed. publishView
 * separately forwards a clicked view to observers.
 */
package app.feedback.observer

import android.content.Context
import android.view.View
import app.api.ResultListener
import app.ui.rateapp.RateAppDialog
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Call
import retrofit2.Response
import java.util.Observable

/**
 * The dialog and context are kept so replies can show toasts, open and close progress dialogs, and
 * dismiss the dialog.
 */
class RateUsViewModel(dialog: RateAppDialog,context:Context) : Observable(), ResultListener {
    /**
     * Every call this model enqueues is added here.
     */
    private var calls = ArrayList<Call<*>>()
    /**
     * Two clients are built from different base-URL indexes: the rating update uses this one and
     * the comments request uses the next.
     */
    private val zeroBaseApi: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    private val apiService: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    private var dialog : RateAppDialog = dialog
    private var context :Context=context
    /**
     * setChanged must come first, or java.util.Observable skips the notification.
     */
    fun publishView(view: View) {
        this.setChanged()
        this.notifyObservers(view)
    }

    /**
     * Tells the server the member has given a rating, so that it stops asking for one. The answer
     * comes back on code 3008 and is not read.
     */
    fun updateForceUpdate() {
        // Values go in the order member id, then rating; the rating is a Double, so 4.0 is sent as
        // "4.0".
        val values = arrayListOf(Constants.MATRIID, RateAppDialog.selectedRating.toString())
        val call = zeroBaseApi.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(3008),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(values, 3008))
        calls.add(call)
        RetrofitConnect.getInstance().AddToEnqueue(call, this, 3008)
    }

    /** Sends the comments written with a rating of 3 or below; the answer comes back on code 9. */
    fun sendFeedback(feedback: String) {
        // The URL is built for 3007 while the parameters and reply code use 9, the code
        // onReceiveResult and onReceiveError check.
        val values = arrayListOf(Constants.MATRIID, RateAppDialog.selectedRating.toString(), feedback)
        val call = apiService.getCommonAPI(UrlGenerator.getRetrofitRequestUrlForPost(3007),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(values, 9))
        calls.add(call)
        RetrofitConnect.getInstance().AddToEnqueue(call, this, 9)
    }

    /**
     * Errors for the rating update are ignored; for comments a generic message is shown and the
     * progress dialog is closed so it does not stay up.
     */
    override fun onReceiveError(requestCode: Int, errorMessage: String) {
        if(requestCode == 9) {
            CommonUtilities.getInstance().displayToastMessage(dialog.resources.getString(R.string.common_error_msg),context)
            CommonUtilities.getInstance().cancelProgressDialog(context)
        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>) {
        // The reply takes one of three paths: a valid reply shows success and closes the dialog,
        // code "626" logs in again, and anything else shows the server's ERRORDESC.
        if(requestCode == 9) {
            try {
                // A null result from the converter falls through to the generic error toast below.
                val responseParser = RetrofitConnect.getInstance().dataConvertor(response, CommonParser::class.java)
                if (responseParser != null) {
                    val result = responseParser.RESPONSECODE
                    if (CommonUtilities.getInstance().isServiceResponseValidOrNot(result, responseParser.ERRORDESC)) {
                        CommonUtilities.getInstance().displayToastMessage(context.resources.getString(R.string.feedback_success), context)
                        dialog.dismiss()
                    } else if (result.equals("626", true)) {
                        // response code 626: log in again
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            // The progress dialog shown here is cancelled by the finally block
                            // when this method ends.
                            CommonUtilities.getInstance().showProgressDialog(context, context.resources.getString(R.string.loading_msg))
                            val loginIntoApp = CommonUtilities.getInstance().loginIntoApp(context)
                            if (loginIntoApp != null) {
                                // The dialog is dismissed only when the login check fails; after a
                                // valid login it stays open.
                                if (!CommonUtilities.getInstance().checkLoginIsValidOrNot(loginIntoApp, context)) dialog.dismiss()
                            }
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(responseParser.ERRORDESC, context)
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(dialog.resources.getString(R.string.common_error_msg), context)
                }
            } catch (e: Exception) {
                // Parsing or display failures are tracked, not rethrown; the finally block still
                // runs.
                ExceptionTrack.getInstance().TrackResponseCatch(e,requestCode.toString(),response)
            } finally {
                // The rating is reset whether the reply succeeded, failed or threw, so the next
                // prompt starts from zero.
                RateAppDialog.selectedRating = 0.0
                CommonUtilities.getInstance().cancelProgressDialog(context)
            }
        }
    }
}
