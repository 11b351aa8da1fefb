/*
 * Drives a login account choice screen: requestBmLoginApi posts matriId as request 20105, and the
 * reply arrives in onReceiveResult, which fills observable text fields that views bind to. Clicks
 * and failures go out through java.util.Observable, as view ids for clicks and ErrorHandler
 * objects for errors, each after setChanged so observers actually receive them. The loading flag
 * starts true and is cleared on an error callback and on any reply, whether its code is 200 or
 * not.
 */
package app.login

import android.view.View
import app.api.ResultListener
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.BmLoginModel
import com.brinora.data.model.RESULTS
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import retrofit2.Response
import java.util.Observable

class LoginObservable : Observable(), ResultListener {
    val messages = ArrayList<String>()
    /**
     * Built once when the observable is created and reused for every request.
     */
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    @JvmField val loading = ObservableBoolean(true)
    val results = ObservableArrayList<RESULTS>()
    @JvmField val promptText = ObservableField<String>("")
    @JvmField val firstOption = ObservableField<String>("")
    @JvmField val secondOption = ObservableField<String>("")
    @JvmField val thirdOption = ObservableField<String>("")
    /**
     * Assigned only in onReceiveResult, so reading it before a reply arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: BmLoginModel

    /**
     * Asks for the accounts linked to matriId (request 20105); the answer comes to onReceiveResult.
     */
    fun requestBmLoginApi(matriId: String) {
        val params = ArrayList<String>()
        params.add(matriId)
        // The same code 20105 selects the request URL and the parameter set, and is passed along
        // as the request code.
        RetrofitConnect.getInstance().AddToEnqueue(apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(20105),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20105)), this, 20105)
    }

    fun onClick(view: View) {
        setChanged()
        // The payload is an Int id, while error notifications carry an ErrorHandler, so observers
        // must check the type of the argument.
        notifyObservers(view.id)
    }

    override fun onReceiveError(code: Int, message: String) {
        setChanged()
        // The incoming message is dropped; observers get only the code with an empty string.
        notifyObservers(ErrorHandler(code, ""))
        loading.set(false)
    }

    override fun onReceiveResult(code: Int, response: Response<*>) {
        results.clear()
        model = RetrofitConnect.getInstance().dataConvertor(response, BmLoginModel::class.java) as BmLoginModel
        if (model.RESPONSECODE == "200") {
            loading.set(false)
            if (model.RESULTS.size > 0) {
                val firstMatri = model.RESULTS[0]
                // The prompt is written, and observers told, only when the held instance is not
                // this same literal.
                if ("Do you want to continue?" !== promptText.get()) {
                    promptText.set("Do you want to continue?")
                }
                // Built from the first result, for example TITLE X, NAME abc and MATRIID M1 give
                // "Login to X", a line break, then " as Abc (M1)".
                firstOption.set(StringBuilder("Login to ").append(firstMatri.TITLE)
                            .append("\n as ").append(firstMatri.NAME.replaceFirstChar { it.titlecase() }).append(" (").append(firstMatri.MATRIID).append(')').toString())

                // The second and third options read indices 1 and 2, and are set only when the
                // response holds those results.
                if (model.RESULTS.size > 1) {
                    val secondMatri = model.RESULTS[1]

                    secondOption.set(StringBuilder("Login to ").append(secondMatri.TITLE)
                            .append("\n as ").append(firstMatri.NAME.replaceFirstChar { it.titlecase() }).append(" (").append(secondMatri.MATRIID).append(')').toString())
                }


                if (model.RESULTS.size > 2) {
                    val matri = model.RESULTS[2]

                    thirdOption.set(StringBuilder("Login to ").append(matri.TITLE)
                            .append("\n as ").append(firstMatri.NAME.replaceFirstChar { it.titlecase() }).append(" (").append(matri.MATRIID).append(')').toString())
                }

            } else {
                // A 200 reply with no results still reports an error, and loading was already
                // cleared above.
                setChanged()
                notifyObservers(ErrorHandler(code, ""))
            }

        } else {
            setChanged()
            notifyObservers(ErrorHandler(code, ""))
            loading.set(false)
        }
    }
}
