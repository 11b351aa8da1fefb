package app.json.observer

import android.text.TextUtils
import app.api.ResultListener
import com.brinora.data.api.RetrofitConnect
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import org.json.JSONObject
import retrofit2.Response
import java.util.Observable

class JsonResponseObserver: Observable(), ResultListener {
    init {
        // builds the API client; the instance is not kept
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    }

    /**
     * The error message is dropped; observers receive only the request code.
     */
    override fun onReceiveError(requestCode: Int, errorMessage: String?) {
        setChanged()
        notifyObservers(ErrorHandler(requestCode,""))
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        // A null response or body becomes the text "null", which JSONObject rejects.
        // Such a reply is treated as empty and reported to observers as an error.
        val jsonString = "${response?.body()}"
        val jsonResponse = try { JSONObject(jsonString) } catch (error: Exception) { error.printStackTrace(); JSONObject() }
        // A missing key reads as empty, so the reply is reported as an error.
        if(jsonResponse.optString("RESPONSECODE").equals("200", true) && jsonResponse.optString("ERRORDESC").equals("Success", true)) {
            setChanged()
            notifyObservers(jsonResponse)
        } else {
            try {
                // Observers get the server description when present, otherwise an empty one.
                if (!TextUtils.isEmpty(jsonResponse.optString("ERRORDESC"))) {
                    val errorDesc = jsonResponse.getString("ERRORDESC")
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode, errorDesc))
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode, ""))
                }
            } catch (error: Exception) {
                error.printStackTrace()
                setChanged()
                notifyObservers(ErrorHandler(requestCode, ""))
            }
        }
    }
}
