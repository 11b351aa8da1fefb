/*
 * Fetches ViewProfileModelNew under request code 6 when the observed lifecycle reaches ON_CREATE
 * and passes the outcome to Observable observers. Unlike EditProfileNewViewModel, it has no click
 * forwarding. The ON_CREATE handler builds the parameters and queues the call with this object as
 * listener. The two ResultListener callbacks then publish either the parsed model or an
 * ErrorHandler with code 9998 and a string resource.
 */
package com.brinora.viewmodel.editprofile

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

/**
 * Works the same way as EditProfileNewViewModel.
 */
class EditProfileViewModel : Observable(), ResultListener, LifecycleObserver {

    //apiservices
    private var apiServices: ApiServices? = null
    /**
     * Alias of this, given to AddToEnqueue so that this instance receives the response callbacks.
     */
    private val selfRef = this

    private var profileParams: ArrayList<String> = ArrayList()

    //constructor
    init {
        // Assigned before any lifecycle callback can fire, so the !! dereference in callEditAPI
        // holds.
        apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    }

    //call viewprofile api when entering into edit page
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun callEditAPI() {
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {
            // Order matters: MATRIID twice, USER_GENDER, SESSPAIDSTATUS, "0", COMMUNITYID, passed
            // positionally with parameter code 6.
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
            // When offline, nothing is queued and observers get the network message with code
            // 9998.
            setChanged()
            notifyObservers(ErrorHandler(9998,R.string.network_msg))
        }
    }

    //call back for viewprofile api
    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        when (requestCode) {
            6 -> {
                val responseValue = RetrofitConnect.getInstance().dataConvertor(results, ViewProfileModelNew::class.java)
                // Only exactly "200" passes. For example, "500" or any other value produces the
                // generic 9998 error instead of the model.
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

    //error call back
    override fun onReceiveError(requestcode: Int, error: String?) {
        // Every failure maps to the same generic message, whatever the request code.
        setChanged()
        notifyObservers(ErrorHandler(9998,R.string.common_error_msg))
    }
}
