/*
 * Fetches the communication history for another member's id and reports every outcome to
 * java.util.Observable observers. loadHistory either enqueues a request with this object as
 * listener or, when offline, notifies a network error at once. The callbacks then turn the reply
 * into a CommunicationHistoryModel, an ErrorHandler or a CommonResult. notifyViewClick also passes
 * View objects to the same observers, so observers must tell the arguments apart by type.
 */
package app.communication

import android.view.View
import app.api.ResultListener
import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommunicationHistoryModel
import com.brinora.utils.CommonResult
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

class CommunicationHistoryLoader : Observable(), ResultListener {

    val api: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))

    fun loadHistory(oppMatriId: String) {
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {
            val params = ArrayList<String>()
            params.add(Constants.MATRIID)
            params.add(oppMatriId)

            // The same code, 20088, picks the request URL and the parameter layout, and is also
            // the code given to AddToEnqueue, which is the code the callbacks branch on.
            val call: Call<CommunicationHistoryModel> = api.getCommunicationHistory(
                UrlGenerator.getRetrofitRequestUrlForPost(20088),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20088))
            RetrofitConnect.getInstance().AddToEnqueue(call, this, 20088)
        } else {
            // setChanged is needed before each notifyObservers call, because Observable skips
            // notification while its changed flag is clear.
            setChanged()
            notifyObservers(ErrorHandler(9998, R.string.network_msg))
        }
    }

    fun notifyViewClick(view: View) {
        setChanged()
        notifyObservers(view)
    }

    override fun onReceiveError(requestCode: Int, error: String) {
        when (requestCode) {
            20088 -> {
                setChanged()
                notifyObservers(ErrorHandler(9998, R.string.common_error_msg))
            }
            else -> {
                setChanged()
                notifyObservers(CommonResult(requestCode, null, 2, error))
            }
        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        when (requestCode) {
            20088 -> {
                val historyModel = RetrofitConnect.getInstance().dataConvertor(response, CommunicationHistoryModel::class.java)

                // Only a RESPONSECODE of exactly "200" passes the model on. Any other value, such
                // as "403", becomes the same common error as a failed request.
                if (historyModel.RESPONSECODE.equals("200")) {
                    setChanged()
                    notifyObservers(historyModel)
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(9998, R.string.common_error_msg))
                }
            }

            else -> {
                setChanged()
                notifyObservers(CommonResult(requestCode, response, 1, ""))
            }
        }
    }
}
