/*
 * Turns replies to report-abuse requests into observer notifications; no request is sent from
 * within this class. Code 20030 is parsed as a ReportAbuseModel, and every other code as a
 * CommonParser. Error callbacks become an ErrorHandler with a network or service-failure message.
 * Any exception becomes DialogHandler(false, ""), so observers are notified on every path.
 */
package app.reportabuse.observer

import app.api.ResultListener
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.data.model.ReportAbuseModel
import com.brinora.utils.DialogHandler
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.palmatrimony.R
import retrofit2.Response
import java.util.Observable

class ReportAbuseApiCaller: Observable(), ResultListener {
    private val apiService: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))


    override fun onReceiveError(requestCode: Int, errorMessage: String?) {
        try {
            // A null message throws here and is caught below, so observers get
            // DialogHandler(false, "") instead of an error message.
            if (errorMessage!! == "1") {
                setChanged()
                notifyObservers(ErrorHandler(0, R.string.network_msg))
            } else {
                setChanged()
                notifyObservers(ErrorHandler(0, R.string.service_fail))
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
            setChanged()
            notifyObservers(DialogHandler(false,""))
        }

    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        try {
            // Only 20030 uses the report-abuse model; any other request code is read as the common
            // status reply.
            if (requestCode == 20030) {
                var initialLoadingData:ReportAbuseModel?=null
                initialLoadingData= RetrofitConnect.getInstance().dataConvertor(response,
                    ReportAbuseModel::class.java)
                setChanged()
                notifyObservers(initialLoadingData)
            } else {
                var initialLoadingData= RetrofitConnect.getInstance().dataConvertor(response,
                    CommonParser::class.java)
                setChanged()
                notifyObservers(initialLoadingData)
            }
        } catch (e: Exception) {
            // The failure is tracked, then observers still receive a DialogHandler so they are not
            // left waiting.
            ExceptionTrack.getInstance().TrackResponseCatch(e,requestCode.toString(),response)
            setChanged()
            notifyObservers(DialogHandler(false,""))
        }
    }


}
