/*
 * Saves one edited profile field and reports back through Observable. saveProfileField maps
 * pageFor to a request code and a list of values, then enqueues the call on responseListener,
 * which is this object unless it is replaced. A successful reply is stored in epSaveModel, and
 * observers receive only the request code as a string, so they read the saved model from that
 * field. Errors and the offline case reach observers as an ErrorHandler.
 */
package app.profile

import android.view.View
import app.api.ResultListener
import androidx.databinding.ObservableField
import com.brinora.CommunityApplication
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.EditprofileSaveModel
import com.brinora.utils.CommonUtilities
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.Observable

class EditProfileSaver : Observable(), ResultListener {

    /**
     * Set only in onReceiveResult; reading it before the first converted reply throws
     * UninitializedPropertyAccessException.
     */
    lateinit var epSaveModel: EditprofileSaveModel
    @JvmField var titleLiveData = ObservableField<String>()
    @JvmField var subtitleLiveData = ObservableField<String>()
    @JvmField var messageLiveData = ObservableField<String>()
    var api = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    /**
     * Save callbacks go to this listener. Assigning another listener sends them there instead, and
     * this object's observers then hear nothing of the result.
     */
    var responseListener: ResultListener = this

    fun notifyViewClick(view: View) {
        setChanged()
        notifyObservers(view)
    }

    fun saveProfileField(pageFor: String, data: String) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {

                var jsonObj = JSONObject()
                var blankJson = JSONObject()
                var requestId = 0
                val keyValues = ArrayList<String>()
                // blank values sent after the two JSON strings
                val blankValues = ArrayList<String>()
                // An unmatched pageFor leaves requestId at 0 and still sends a request with two empty
                // JSON objects.
                when {
                    (pageFor.equals("pifamily")) -> {
                        // Family pages send a blank first value and the raw data second, with no
                        // JSON.
                        keyValues.add("")
                        keyValues.add(data)
                        requestId = 20006
                    }
                    (pageFor.equals("ppfamily")) -> {
                        keyValues.add("")
                        keyValues.add(data)
                        requestId = 20007
                    }
                    (pageFor.equals("pieducation")) -> {
                        // Education and occupation share code 20004 with one trailing blank, while
                        // mother and father share 20005 with two.
                        jsonObj.put("Education_Detail", data)
                        blankJson.put("Education_Detail", "")
                        blankValues.add("")
                        requestId = 20004
                    }
                    (pageFor.equals("pioccupation")) -> {
                        jsonObj.put("Occupation_Detail", data)
                        blankJson.put("Occupation_Detail", "")
                        blankValues.add("")
                        requestId = 20004
                    }
                    (pageFor.equals("pimother")) -> {
                        jsonObj.put("Mother_Occupation", data)
                        blankJson.put("Mother_Occupation", "")
                        blankValues.add("")
                        blankValues.add("")
                        requestId = 20005
                    }
                    (pageFor.equals("pifather")) -> {
                        jsonObj.put("Father_Occupation", data)
                        blankJson.put("Father_Occupation", "")
                        blankValues.add("")
                        blankValues.add("")
                        requestId = 20005
                    }
                }
                // For pimother with data "Teacher", the list becomes
                // {"Mother_Occupation":"Teacher"}, {"Mother_Occupation":""}, "", "" under code
                // 20005.
                if(!pageFor.equals("pifamily") && !pageFor.equals("ppfamily")){
                    keyValues.add(jsonObj.toString())
                    keyValues.add(blankJson.toString())
                    keyValues.addAll(blankValues)
                }

                val params = WebServiceUrlParameters.getInstance().getRetroFitParameters(keyValues, requestId)
                // The URL is always that of 2068, while requestId picks the parameter layout and the
                // callback code.
                val call: Call<EditprofileSaveModel> = api.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost(2068), params)
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, requestId)
            } else {
                // When offline, nothing is sent and observers get the network message at once.
                setChanged()
                notifyObservers(ErrorHandler(0, R.string.network_msg))
            }
        } catch (e: Exception) {
            // Exceptions are only logged, so observers get no notice of a failed attempt.
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    override fun onReceiveError(requestCode: Int, error: String) {
        try {
            setChanged()
            // Every failure, whatever the error text, is reported as the network message, with the
            // request code kept in the ErrorHandler.
            notifyObservers(ErrorHandler(requestCode, R.string.network_msg))
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    override fun onReceiveResult(requestCode: Int, response: Response<Any>) {
        try {
            // The cast throws if the converter gives null or another type. The catch only tracks
            // it, so observers are not notified.
            epSaveModel = RetrofitConnect.getInstance().dataConvertor(response, EditprofileSaveModel::class.java) as EditprofileSaveModel
            setChanged()
            // Observers get the code as text, for example "20005".
            notifyObservers(requestCode.toString() +"")
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString() + "", response)
        }

    }
}
