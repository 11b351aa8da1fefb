/*
 * Requests the member's profile information under code 5 and hands observers the parsed
 * ProfileInfoModel. On failure, observers instead get an ErrorHandler holding a message resource.
 * The last parsed model is also kept in fetchProfileInfo for later reads. publishView separately
 * forwards clicked views.
 */
package app.profile.observer

import android.view.View
import app.api.ResultListener
import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.ProfileInfoModel
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Response
import java.util.Observable

class MenuNotifier:Observable(), ResultListener {
    /**
     * Overwritten on each reply with exactly what observers receive; stays null until the first
     * reply.
     */
    var fetchProfileInfo: ProfileInfoModel? = null
    private val apiService: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    fun publishView(view: View) {
        this.setChanged();
        this.notifyObservers(view)
    }

    fun loadProfileInfo() {
        try {
            val dynamicParam = ArrayList<String>()
            dynamicParam.add(Constants.MATRIID)
            // Parameters go in the order member id, then the country code stored in shared
            // preferences under "Country_Code".
            dynamicParam.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.getInstance(), "Country_Code"))
            val call = apiService.getProfileInfo(UrlGenerator.getRetrofitRequestUrlForPost(5), WebServiceUrlParameters.getInstance().getRetroFitParameters(dynamicParam, 5))
            RetrofitConnect.getInstance().AddToEnqueue(call, this, 5)
        } catch (e: Exception) {
            // A failure while building or enqueueing is only logged, so observers get no
            // notification for this attempt.
            ExceptionTrack.getInstance().TrackLog(e)
        }


    }

    override fun onReceiveError(requestCode: Int, errorMessage: String?) {
        try {
            // "1" maps to the network message; any other value, including null, maps to the
            // service-failure message, always with code 0.
            if (errorMessage == "1") {
                setChanged()
                notifyObservers(ErrorHandler(0, R.string.network_msg))

            } else {
                setChanged()
                notifyObservers(ErrorHandler(0, R.string.service_fail))
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)

        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        try {
            // If conversion throws, the exception is tracked and observers are not notified,
            // leaving fetchProfileInfo unchanged.
            fetchProfileInfo = RetrofitConnect.getInstance().dataConvertor(response, ProfileInfoModel::class.java)

            setChanged()
            notifyObservers(fetchProfileInfo)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString(), response)
        }

    }
}
