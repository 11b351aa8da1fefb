/*
 * Sends login, forgot-password and set-password requests and publishes their outcomes to
 * Observable observers. Each request method builds an ordered list of values and enqueues the call
 * with this object as listener under its own code: 1, 7 or 20110. onReceiveResult converts the
 * reply according to that code into a LoginModel or a CommonParser. Both callbacks fall back to an
 * ErrorHandler with code 0 when something fails.
 */
package app.login2

import android.content.Context
import android.view.View
import app.api.ResultListener
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.CommonParser
import com.brinora.data.model.LoginModel
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Response
import java.util.ArrayList
import java.util.Observable

class LoginRequestHandler(var context: Context) : Observable(), ResultListener {
    fun requestForgotPassword(forgotPassword: String) {
        try {
            val nameValueParms = ArrayList<String>()
            nameValueParms.add(forgotPassword)
            val call = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000)).getCommonAPI(
                UrlGenerator.getRetrofitRequestUrlForPost(7),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(nameValueParms, 7)
            )
            RetrofitConnect.getInstance().AddToEnqueue(call, this, 7)
        } catch (e: Exception) {
            // Exceptions while building or enqueuing are only logged, so observers get no notice
            // of the failed attempt. The same holds in the other two request methods.
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    fun requestLogin(matriid: String, pwd: String) {
        try {
            // The values carry no names, so their order is the request layout: id or email,
            // password, three resource strings, the id type, three blanks and "1".
            val nameValueParms = ArrayList<String>()
            nameValueParms.add(matriid)
            nameValueParms.add(pwd)
            nameValueParms.add(context.resources.getString(R.string.Direct))
            // Every login attempt sets the shared Constants.trkReferrer as a side effect, before
            // the call is built.
            Constants.trkReferrer = context.resources.getString(R.string.APPRegistrationPage1)
            nameValueParms.add(context.resources.getString(R.string.LoginPage))
            nameValueParms.add(context.resources.getString(R.string.Home))
            if (matriid.contains("@")) {
                nameValueParms.add("EMAIL")
            } else {
                nameValueParms.add("MATRIID")
            }
            nameValueParms.add("")
            nameValueParms.add("")
            nameValueParms.add("")
            nameValueParms.add("1")
            val loginCall = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1)).getLogin(
                UrlGenerator.getRetrofitRequestUrlForPost(1),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(nameValueParms, 1)
            )
            RetrofitConnect.getInstance().AddToEnqueue(loginCall, this, 1)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    fun requestSetPassword(newpwd: String, confirmpwd: String) {
        try {
            val nameValueParms = ArrayList<String>()
            nameValueParms.add(newpwd)
            nameValueParms.add(confirmpwd)
            // The third value is read from shared preferences under "mobkey" at the time of the
            // call.
            nameValueParms.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "mobkey"))
            val apiCall = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000)).getCommonAPI(
                UrlGenerator.getRetrofitRequestUrlForPost(20110),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(nameValueParms, 20110)
            )
            RetrofitConnect.getInstance().AddToEnqueue(apiCall, this, 20110)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    fun notifyViewClick(view: View) {
        setChanged()
        notifyObservers(view)
    }

    override fun onReceiveError(requestCode: Int, error: String?) {
        try {
            // The branch is chosen by the error text, not by the request code. "1" gives the
            // network message, and anything else, including null, gives service_fail, for all
            // three requests.
            when (error) {
                "1" -> {
                    setChanged()
                    notifyObservers(ErrorHandler(0, R.string.network_msg))
                }
                else -> {
                    setChanged()
                    notifyObservers(ErrorHandler(0, R.string.service_fail))
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
            setChanged()
            notifyObservers(ErrorHandler(0, R.string.service_fail))
        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        try {
            // A code other than 1, 7 or 20110 notifies nobody.
            when (requestCode) {
                1 -> {
                    // The as casts throw if the converter yields null or another type. The catch
                    // then tracks the response and notifies service_fail.
                    var loginModel = RetrofitConnect.getInstance().dataConvertor(response, LoginModel::class.java) as LoginModel
                    setChanged()
                    notifyObservers(loginModel)
                }
                7 -> {
                    var commonParser = RetrofitConnect.getInstance().dataConvertor(response, CommonParser::class.java) as CommonParser
                    setChanged()
                    notifyObservers(commonParser)
                }

                // Set-password replies are parsed the same way as forgot-password replies, so
                // observers cannot tell the two apart by type alone.
                20110 -> {
                    var commonParser = RetrofitConnect.getInstance().dataConvertor(response, CommonParser::class.java) as CommonParser
                    setChanged()
                    notifyObservers(commonParser)
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString() + "", response)
            setChanged()
            notifyObservers(ErrorHandler(0, R.string.service_fail))
        }
    }
}
