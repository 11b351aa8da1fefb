package com.brinora.viewmodel.trustbagde

import androidx.lifecycle.LifecycleObserver

import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.TrustDataModel
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters

import app.api.ResultListener

import java.util.ArrayList
import java.util.Observable

import retrofit2.Call
import retrofit2.Response

/**
 * Request 20120 loads the member's trust badges. Observers get the TrustDataModel when the code is
 * "200", and the request code 20120 otherwise (TrustBadgeActivity then shows its retry view).
 */
class TrustViewModel : Observable(), ResultListener, LifecycleObserver {

    private val apiServices: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20120))

    private val calls = ArrayList<Call<*>>()

    fun loadTrustBadge() {
        val trustCall: Call<String> = apiServices.getStringData(
            UrlGenerator.getRetrofitRequestUrlForPost(20120),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(ArrayList<String>(), 20120)
        )
        calls.add(trustCall)
        RetrofitConnect.getInstance().AddToEnqueue(trustCall, this, 20120)
    }

    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        try {
            val responseValue = RetrofitConnect.getInstance().dataConvertor(results, TrustDataModel::class.java)
            setChanged()
            if (responseValue != null && responseValue.RESPONSECODE == "200") {
                notifyObservers(responseValue)
            } else {
                notifyObservers(requestCode)
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString(), results)
            setChanged()
            notifyObservers(requestCode)
        }
    }

    override fun onReceiveError(requestCode: Int, error: String?) {
        setChanged()
        notifyObservers(requestCode)
    }
}
