/*
 * Converts the response for request code 2035 into MyChatModel and hands it to Observable
 * observers. Observers are notified on every outcome. They receive the model on success, the
 * string "exception" when parsing fails, and the error text when the request itself fails.
 */
package com.brinora.viewmodel.chat

import androidx.lifecycle.LifecycleObserver

import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.MyChatModel
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator

import app.api.ResultListener

import java.util.ArrayList
import java.util.Observable

import retrofit2.Response

class RecentChatViewModel : Observable(), ResultListener, LifecycleObserver {

    /**
     * The service is built once per instance from the base URL that UrlGenerator returns for code
     * 0.
     */
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    //parameters
    private val params = ArrayList<String>()

    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        when (requestCode) {
            2035 -> {
                try {
                    val responseValue =
                        RetrofitConnect.getInstance().dataConvertor(results, MyChatModel::class.java)
                    setChanged()
                    notifyObservers(responseValue)
                } catch (e: Exception) {
                    // Observers are notified before the exception is tracked. A listener matching
                    // the literal "exception" can therefore stop waiting even when parsing fails.
                    setChanged()
                    notifyObservers("exception")
                    ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString() + "", results)
                }
            }

        }
    }

    /**
     * The error text is forwarded unchanged and may be null, so observers must accept a null
     * argument.
     */
    override fun onReceiveError(requestcode: Int, error: String?) {
        setChanged()
        notifyObservers(error)
    }
}
