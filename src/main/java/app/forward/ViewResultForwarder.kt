/*
 * Relays view clicks and network callbacks to Observable observers without interpreting them.
 * Results and errors are each wrapped in a CommonResult with the request code: results carry 1 and
 * the response, and errors carry 2 and the error text.
 */
package app.forward

import android.view.View
import app.api.ResultListener
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.utils.CommonResult
import com.brinora.utils.UrlGenerator
import retrofit2.Response
import java.util.Observable

class ViewResultForwarder : Observable(), ResultListener {

    val api: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))

    fun notifyViewClick(view: View) {
        setChanged()
        notifyObservers(view)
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
