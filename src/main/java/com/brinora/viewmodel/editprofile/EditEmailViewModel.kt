/*
 * Runs an email change through two requests. submitEmailChange posts the password, old email and
 * new email under request code 2049. callEditEmailAPI runs on ON_CREATE and posts under 2050.
 * Every outcome reaches the screen as an Observable notification, and the argument type tells the
 * observer what to do. A ProgressHandler toggles the progress indicator, and an ErrorHandler
 * carries a message with code 9999 or 9998. The plain strings "finish" and "submit" are passed on
 * as signals. emailParams is the only state the two request methods share.
 */
package com.brinora.viewmodel.editprofile

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.EditEmailModel
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ProgressHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R

import app.api.ResultListener

import java.util.ArrayList
import java.util.Observable

import retrofit2.Call
import retrofit2.Response

class EditEmailViewModel : Observable(), ResultListener, LifecycleObserver {
    /**
     * Holds null until submitEmailChange runs. Each submit replaces it with a new three-item list
     * in the order password, old email, new email, and that list is handed to
     * getRetroFitParameters as it is.
     */
    private var emailParams: ArrayList<String>? = null
    /**
     * Alias of this, passed to AddToEnqueue as the ResultListener that receives the reply.
     */
    private val selfRef = this
    private val apiServices: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))


    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        when (requestCode) {
            2049 -> {
                val responseValue = RetrofitConnect.getInstance().dataConvertor(results, EditEmailModel::class.java)
                // For 2049 the progress indicator is hidden first, whatever the outcome, before
                // the response is judged.
                setChanged()
                notifyObservers(ProgressHandler(false, R.string.progressmsg))
                // CommonUtilities decides validity from RESPONSECODE and ERRORDESC. On success the
                // server MESSAGE is sent before "finish", so observers show the message before
                // acting on the finish signal.
                if (CommonUtilities.getInstance().isServiceResponseValidOrNot(
                        responseValue.RESPONSECODE,
                        responseValue.ERRORDESC
                    )
                ) {
                    setChanged()
                    notifyObservers(ErrorHandler(9999, responseValue.MESSAGE))
                    setChanged()
                    notifyObservers("finish")
                } else {
                    // An invalid response shows the generic Constants.errorMessage instead of the
                    // server's text.
                    setChanged()
                    notifyObservers(ErrorHandler(9999, Constants.errorMessage))
                }
            }
            2050 -> {
                val responseValue = RetrofitConnect.getInstance().dataConvertor(results, EditEmailModel::class.java)

                // For 2050 only a RESPONSECODE of exactly "200" passes the model itself to
                // observers. Any other value, such as "500", produces an ErrorHandler with code
                // 9998.
                if (responseValue.RESPONSECODE.equals("200")) {
                    setChanged()
                    notifyObservers(responseValue)
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(9998, R.string.common_error_msg))
                }

            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun callEditEmailAPI() {
        // Connectivity is checked against the application instance. When offline, nothing is
        // queued and the network message goes out with code 9998.
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {
            val postUrl: Call<EditEmailModel> = apiServices.doEmailChange(
                UrlGenerator.getRetrofitRequestUrlForPost(2049),
                WebServiceUrlParameters.getInstance()
                    .getRetroFitParameters(this.emailParams, 2050)
            )
            RetrofitConnect.getInstance().AddToEnqueue(postUrl, selfRef, 2050)

        } else {
            setChanged()
            notifyObservers(ErrorHandler(9998, R.string.network_msg))
        }
    }

    /**
     * Sends no request and only forwards "submit" to observers.
     */
    fun getNewEmail() {
        setChanged()
        notifyObservers("submit")
    }

    override fun onReceiveError(requestCode: Int, error: String?) {
        when (requestCode) {
            // Errors for 2049 follow the success path. Progress is hidden first, then the common
            // error is shown with code 9999.
            2049 -> {
                setChanged()
                notifyObservers(ProgressHandler(false, R.string.progressmsg))
                setChanged()
                notifyObservers(ErrorHandler(9999, R.string.common_error_msg))

            }
            // Errors for 2050 do not touch progress and only report the common error with code
            // 9998.
            2050 -> {
                setChanged()
                notifyObservers(ErrorHandler(9998, R.string.common_error_msg))

            }
        }
    }

    fun submitEmailChange(
        password: String,
        oldEmail: String,
        newEmail: String
    ) {


        // Progress is shown before the parameters are built and the call is queued. The 2049
        // branch of onReceiveResult or onReceiveError is what hides it again.
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {
            setChanged()
            notifyObservers(ProgressHandler(true, R.string.progressmsg))
            emailParams = ArrayList()
            this.emailParams?.add(password)
            this.emailParams?.add(oldEmail)
            emailParams?.add(newEmail)
            val postUrl: Call<EditEmailModel> = apiServices.doEmailChange(
                UrlGenerator.getRetrofitRequestUrlForPost(2049),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(this.emailParams, 2049)
            )
            RetrofitConnect.getInstance().AddToEnqueue(postUrl, selfRef, 2049)

        } else {
            setChanged()
            // An offline submit reports with code 9999, while the offline ON_CREATE path uses
            // 9998.
            notifyObservers(ErrorHandler(9999, R.string.network_msg))
        }


    }
}
