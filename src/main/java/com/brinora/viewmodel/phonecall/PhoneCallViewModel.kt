/*
 * Fetches phone details and reports every outcome to observers through java.util.Observable rather
 * than through the data-binding fields. A click hands the clicked View to observers. A request
 * sends a progress-on ProgressHandler. The reply, tagged 300 and delivered back to this object as
 * its own ResultListener, first sends a progress-off and then either the parsed PhoneDetailModel
 * or an ErrorHandler. Observers therefore tell messages apart by their runtime type.
 */
package com.brinora.viewmodel.phonecall

import android.view.View
import app.api.ResultListener
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.PhoneDetailModel
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.ProgressHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Response
import java.util.Observable

class PhoneCallViewModel : Observable(), ResultListener, LifecycleObserver {
    @JvmField var phoneNoLiveData = ObservableField<String>()
    @JvmField var field1LiveData = ObservableField<String>()
    @JvmField var field2LiveData = ObservableField<String>()
    @JvmField var field3LiveData = ObservableField<String>()
    @JvmField var field4LiveData = ObservableField<String>()
    @JvmField var field5LiveData = ObservableField<String>()
    @JvmField var field6LiveData = ObservableField<String>()
    @JvmField var visibilityLiveData = ObservableField<Boolean>()
    /**
     * Set only when a code-300 response converts without error; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPhoneModel: PhoneDetailModel
    var apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    /**
     * Passed to AddToEnqueue so that RetrofitConnect calls back into onReceiveResult or
     * onReceiveError.
     */
    var observerSelf: ResultListener = this

    fun onViewClicked(view: View) {
        // Observable.notifyObservers does nothing unless setChanged was called first, and it
        // clears the flag afterwards, so every notification needs its own setChanged.
        setChanged()
        notifyObservers(view)
    }

    fun requestPhoneDetails(mobiledata:ArrayList<String> ) {
        val phoneno = apiServices.getPhoneno(
            UrlGenerator.getRetrofitRequestUrlForPost(300),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(mobiledata, 300)
        )
        RetrofitConnect.getInstance().AddToEnqueue(phoneno, observerSelf, 300)
        setChanged()
        // The progress indicator is raised only after the call is queued.
        notifyObservers(ProgressHandler(true,R.string.progressmsg))
    }

    override fun onReceiveError(requestCode: Int, message: String) {
        try {
            setChanged()
            notifyObservers(ProgressHandler(false,R.string.progressmsg))
            setChanged()
            // The incoming message is ignored, so observers always see the generic network string
            // with the request code.
            notifyObservers(ErrorHandler(requestCode, R.string.network_msg))
        } catch (ex: Exception) {
            ExceptionTrack.getInstance().TrackLog(ex)
        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>) {
        try {
            setChanged()
            notifyObservers(ProgressHandler(false,R.string.progressmsg))
            // Only code 300 is handled; any other code only clears the progress indicator.
            when (requestCode) {
                300 -> {
                    viewPhoneModel = RetrofitConnect.getInstance().dataConvertor(response, PhoneDetailModel::class.java)
                    setChanged()
                    notifyObservers(viewPhoneModel)
                }
            }
        } catch (ex: Exception) {
            // If conversion fails, observers have already received the progress-off and then get
            // nothing more.
            ExceptionTrack.getInstance().TrackLog(ex)
        }
    }

}
