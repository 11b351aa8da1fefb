/*
 * Requests ViewProfileModelNew data when the observed lifecycle reaches ON_CREATE, then publishes
 * the parsed model or an ErrorHandler to Observable observers. callEditAPI builds its parameters
 * from Constants and queues request code 6 with this object as listener. The ResultListener
 * callbacks then notify observers. onAboutMeClicked passes clicks on one view to the same
 * observers.
 */
package com.brinora.viewmodel.editprofile

import android.view.View

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.ViewProfileModelNew
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R

import app.api.ResultListener

import java.util.ArrayList
import java.util.Observable

import retrofit2.Call
import retrofit2.Response

class EditProfileNewViewModel : Observable(), ResultListener, LifecycleObserver {

    /**
     * Nullable only because init assigns it. init runs before any lifecycle callback, which the !!
     * in callEditAPI relies on.
     */
    var apiServices: ApiServices? = null
    val selfRef = this

    private var profileParams: ArrayList<String> = ArrayList()

    init {
        apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun callEditAPI() {
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {
            // Six values in a fixed order: MATRIID twice, USER_GENDER, SESSPAIDSTATUS, the literal
            // "0", then COMMUNITYID. They go to getRetroFitParameters with code 6, so any change
            // must keep the order that code expects.
            profileParams.add(Constants.MATRIID)
            profileParams.add(Constants.MATRIID)
            profileParams.add(Constants.USER_GENDER)
            profileParams.add(Constants.SESSPAIDSTATUS)
            profileParams.add("0")
            profileParams.add(Constants.COMMUNITYID)
            val postUrl: Call<ViewProfileModelNew> = apiServices!!.getViewProfileNew(
                UrlGenerator.getRetrofitRequestUrlForPost(6),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(profileParams, 6)
            )
            RetrofitConnect.getInstance().AddToEnqueue(postUrl, selfRef, 6)
        } else {
            setChanged()
            notifyObservers(ErrorHandler(9998,R.string.network_msg))
        }
    }


    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        when (requestCode) {
            6 -> {
                val responseValue = RetrofitConnect.getInstance().dataConvertor(results, ViewProfileModelNew::class.java)
                // Only RESPONSECODE "200" delivers the model. Any other code becomes a 9998
                // ErrorHandler with the common error message, the same result as a transport
                // error.
                if (responseValue.RESPONSECODE.equals("200")) {
                    setChanged()
                    notifyObservers(responseValue)
                }
                else {
                    setChanged()
                    notifyObservers(ErrorHandler(9998,R.string.common_error_msg))
                }
            }

        }
    }

    /**
     * The request code is not checked, so every error ends in the same generic 9998 message.
     */
    override fun onReceiveError(requestcode: Int, error: String?) {

        setChanged()
        notifyObservers(ErrorHandler(9998,R.string.common_error_msg))

    }

    /**
     * Clicks on views other than edit_abt_me are ignored. The View itself is the notification
     * argument, which lets observers tell it apart from models and ErrorHandler objects.
     */
    fun onAboutMeClicked(v: View) {
        if (v.id == R.id.edit_abt_me) {
            setChanged()
            notifyObservers(v)
        }
    }
}
