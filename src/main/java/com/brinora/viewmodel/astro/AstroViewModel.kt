/*
 * Receives network results through the ResultListener callbacks and passes them on to
 * java.util.Observable observers. onReceiveResult picks a parser by request code and converts the
 * Retrofit response with RetrofitConnect.dataConvertor. It then hands the parsed object to every
 * registered observer.
 */
package com.brinora.viewmodel.astro

import androidx.lifecycle.LifecycleObserver

import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.AstroMatchParser
import com.brinora.data.model.CommonParser
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator

import app.api.ResultListener

import java.util.ArrayList
import java.util.Observable

import retrofit2.Call
import retrofit2.Response

class AstroViewModel : Observable(), ResultListener, LifecycleObserver {

    private val calls = ArrayList<Call<*>>()
    private val pendingParams = ArrayList<String>()
    /**
     * Built once per instance from the base URL that UrlGenerator returns for code 20051.
     */
    private val apiServices: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20051))

    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        // Request codes other than 20018 and 20019 fall through the when and are ignored.
        when (requestCode) {
            // Code 20018 is parsed as AstroMatchParser. If conversion throws, the exception and
            // raw response go to ExceptionTrack and no observer is notified.
            20018 ->
                try {
                    val responseValue =
                        RetrofitConnect.getInstance().dataConvertor(results, AstroMatchParser::class.java)
                    // java.util.Observable only delivers when the changed flag is set, so
                    // setChanged must come before each notifyObservers.
                    setChanged()
                    notifyObservers(responseValue)
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString() + "", results)
                }

            // Code 20019 is parsed as CommonParser. A failure here is only printed, and observers
            // again hear nothing.
            20019 ->
                try {
                    val responseValue =
                        RetrofitConnect.getInstance().dataConvertor(results, CommonParser::class.java)
                    setChanged()
                    notifyObservers(responseValue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }


    override fun onReceiveError(requestcode: Int, error: String?) {

    }


}
