/*
 * Runs the registration payment screen's server traffic. On ON_CREATE it asks for payment status.
 * Later, on request, it asks for a PayTM checksum or for package details, and it records each Call
 * in apiCalls. A checksum reply reaches observers as a UpiParser. Replies for 2018 and 2015 arrive
 * as a map holding the body text and the request code. Any failure yields an ErrorHandler with an
 * empty message. Every request reads RegistrationPayementActivity.countryCode, so that value must
 * be set before these methods run.
 */
package com.brinora.viewmodel.registration

import app.api.ResultListener
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.UpiParser
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.view.registration.RegistrationPayementActivity
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.Observable

class RegistrationPaymentViewModel : Observable(), ResultListener, LifecycleObserver {
    val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(2016))
    /**
     * Holds every Call this class queues, in the order they were made.
     */
    val apiCalls = ArrayList<Call<*>>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getInitialData() {
        // Parameters are positional: MATRIID first, country code second, then fixed flags and
        // blanks.
        var mobiledata = ArrayList<String>().apply {
            add(Constants.MATRIID)
            add(RegistrationPayementActivity.countryCode)
            add("true")
            add("")
            add("")
            add("4")
            add("1")
            add("0")
            add("")
        }
        val checkPaymentStatus = apiServices.getStringData(
            UrlGenerator.getRetrofitRequestUrlForPost(2016),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(mobiledata, 2015)
        )
        apiCalls.add(checkPaymentStatus)
        // Tagged 2015 so the reply lands in the 2015 branch of onReceiveResult.
        RetrofitConnect.getInstance().AddToEnqueue(checkPaymentStatus, this, 2015)
    }

    fun requestPayTmChecksum(optionSelected: String, productId: String) {
        // productId and optionSelected go in third and fifth place, between fixed values.
        val upiParams = ArrayList<String>().apply {
            add(Constants.MATRIID)
            add(RegistrationPayementActivity.countryCode)
            add(productId)
            add("501")
            add(optionSelected)
            add("app")
            add("")
            add("")
        }
        var call =apiServices.generatePayTMChecksum(
            UrlGenerator.getRetrofitRequestUrlForPost(20121),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(upiParams, 20121)
        )
        apiCalls.add(call)
        RetrofitConnect.getInstance().AddToEnqueue(call, this, 20121)
    }

    /**
     * getString throws if PRODUCT_ID is missing, and the JSONException reaches the caller before
     * anything is queued or recorded.
     */
    @Throws(JSONException::class)
    fun requestPackageData(packageResult: JSONObject, option: String, totalamount: String) {
        var mobiledata = ArrayList<String>().apply {
            add(Constants.MATRIID)
            add(RegistrationPayementActivity.countryCode)
            add(packageResult.getString("PRODUCT_ID"))
            add("true")
            add(option)
            add("501")
            add("app")
            add("")
            add("")
            // totalamount is appended last, as the tenth value.
            add(totalamount)
        }
        var upgradePackageDetails = apiServices.getStringData(
            UrlGenerator.getRetrofitRequestUrlForPost(2018),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(mobiledata, 2018)
        )
        apiCalls.add(upgradePackageDetails)
        RetrofitConnect.getInstance().AddToEnqueue(upgradePackageDetails, this, 2018)
    }

    override fun onReceiveError(requestCode: Int, message: String) {
        // Observers are told of a failed request.
        setChanged()
        // The error handler is passed on to the observers.
        notifyObservers(ErrorHandler(requestCode, ""))
    }

    /**
     * Unlisted request codes are ignored without notifying observers.
     */
    override fun onReceiveResult(requestCode: Int, response: Response<*>) {
        when (requestCode) {
            20121 -> {
                var model = RetrofitConnect.getInstance().dataConvertor(response, UpiParser::class.java)
                setChanged()
                notifyObservers(model)
            }

            2018 -> {
                var map = HashMap<String, Any>()
                // The body is turned into text through a string template, so a null body becomes
                // the text "null".
                map["response"] = "${response.body()}"
                // Both maps share the same keys, so this value is how observers tell a package
                // reply from a status reply.
                map["request"] = 2018
                setChanged()
                notifyObservers(map)
            }
            2015 -> {
                var map = HashMap<String, Any>()
                map["response"] = "${response.body()}"
                map["request"] = 2015
                setChanged()
                notifyObservers(map)
            }
        }

    }

}
