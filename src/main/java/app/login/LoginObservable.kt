package app.login

import android.view.View
import app.api.ResultListener
import c.k.k_2
import c.k.l_2
import c.k.m_2
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.BmLoginModel
import com.brinora.data.model.RESULTS
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import d.f.a.e.e.s.e_2
import retrofit2.Response
import java.util.Observable

class LoginObservable : Observable(), ResultListener {
    val messages = ArrayList<String>()
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    val loading = l_2(true)
    val results = k_2<RESULTS>()
    val promptText = m_2<String>("")
    val firstOption = m_2<String>("")
    val secondOption = m_2<String>("")
    val thirdOption = m_2<String>("")
    lateinit var model: BmLoginModel

    fun onClick(view: View) {
        // Observers receive the view id, not the View, so they switch on ids.
        setChanged()
        notifyObservers(view.id)
    }

    override fun onReceiveError(code: Int, message: String) {
        setChanged()
        // The error message is discarded; observers get only the code with an empty message.
        notifyObservers(ErrorHandler(code, ""))
        loading.f(false)
    }

    override fun onReceiveResult(code: Int, response: Response<*>) {
        // Previous results are cleared before the new response is parsed.
        results.clear()
        model = RetrofitConnect.getInstance().dataConvertor(response, BmLoginModel::class.java) as BmLoginModel
        // responsecode is compared as the string "200", not as a number.
        if (model.responsecode == "200") {
            loading.f(false)
            if (model.results.size > 0) {
                val firstMatri = model.results[0]
                // The prompt is written and d() is called only when the held instance is not this
                // same literal.
                if ("Do you want to continue?" !== promptText.b) {
                    promptText.b = "Do you want to continue?"
                    promptText.d()
                }
                firstOption.f(StringBuilder("Login to ").append(firstMatri.title)
                            .append("\n as ").append(e_2.o(firstMatri.name)).append(" (").append(firstMatri.matriid).append(')').toString())

                // The second and third options read indices 1 and 2, so the response is expected
                // to hold at least three results.
                val secondMatri = model.results[1]

                secondOption.f(StringBuilder("Login to ").append(secondMatri.title)
                        .append("\n as ").append(e_2.o(firstMatri.name)).append(" (").append(secondMatri.matriid).append(')').toString())


                val matri = model.results[2]

                thirdOption.f(StringBuilder("Login to ").append(matri.title)
                        .append("\n as ").append(e_2.o(firstMatri.name)).append(" (").append(matri.matriid).append(')').toString())

            } else {
                // A successful response with no results is reported to observers like an error,
                // with loading left as it was.
                setChanged()
                notifyObservers(ErrorHandler(code, ""))
            }

        } else {
            setChanged()
            notifyObservers(ErrorHandler(code, ""))

        }
    }
}
