/*
 * Sends string-returning requests for callers and forwards each result or error to Observable
 * observers as a CommonResult. Results carry 1 and the response, and errors carry 2 and the error
 * text.
 */
package app.stringdata

import app.api.ResultListener
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.utils.CommonResult
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.Observable

class StringDataLoader : Observable(), ResultListener {

    val api: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20051))

    fun fetchStringData(nameValueParms: ArrayList<String>, requestId: Int, requestType: Int) {
        // requestId only picks the URL. requestType picks the parameter layout and is the code
        // given to AddToEnqueue, so the two may differ.
        val call: Call<String> = api.getStringData(
                UrlGenerator.getRetrofitRequestUrlForPost(requestId),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(nameValueParms, requestType))
        RetrofitConnect.getInstance().AddToEnqueue(call, this, requestType)
    }

    override fun onReceiveError(requestCode: Int, error: String) {
        setChanged()
        notifyObservers(CommonResult(requestCode, null, 2, error))
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        setChanged()
        notifyObservers(CommonResult(requestCode, response, 1, ""))
    }
}
