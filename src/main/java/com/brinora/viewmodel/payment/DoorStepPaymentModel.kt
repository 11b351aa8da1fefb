/*
 * Starts a doorstep payment request when the user picks the matching payment option, and reports
 * each step to observers as objects. Those objects are ProgressHandler for showing or hiding the
 * progress indicator, ErrorHandler for failures, the parsed PaymentDoorstepModel on success, and
 * the string "finish" to close the screen. The product, add-on and amount values are read from the
 * launching Intent, and the user and country values from shared preferences. Every notifyObservers
 * is preceded by its own setChanged, because Observable clears the changed flag after each
 * notification and would otherwise drop the later event.
 */
package com.brinora.viewmodel.payment

import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import app.api.ResultListener
import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.PaymentDoorstepModel
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ProgressHandler
import com.brinora.utils.ResourceProvider
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.Observable

class DoorStepPaymentModel(intentVal: Intent) : Observable(), ResultListener, LifecycleObserver {
    private val self: DoorStepPaymentModel = this;

    private var resourceProvider: ResourceProvider = CommunityApplication.instance.resourceProvider
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    var intent: Intent = intentVal
    /**
     * Offline input only produces a network error with code 9999. Online, the progress-on event
     * goes out before the option text is checked, so observers get it even when the screen just
     * finishes.
     */
    fun onPaymentOptionSelected(text: String) {
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getContext())) {
            setChanged()
            notifyObservers(ProgressHandler(true, R.string.progressmsg))
            if (text == resourceProvider.getString(R.string.button_text)) {

                // These 14 values are positional parameters for request 2021, so their order must
                // be kept. A missing "product_id", "AddonPacks" or "TOTAL_AMOUNT" extra throws at
                // its `!!`.
                val doorStepParams = ArrayList<String>()
                doorStepParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.instance.applicationContext, "UserMatriId"))
                doorStepParams.add(intent.getStringExtra("product_id")!!)
                doorStepParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.instance.applicationContext, "Country_Code"))
                doorStepParams.add(intent.getStringExtra("AddonPacks")!!)

                // Writes a shared static value in Constants, which other code may read.
                Constants.trkReferrer = resourceProvider.getString(R.string.PaymentOptions)

                doorStepParams.add(resourceProvider.getString(R.string.Doorstep))
                doorStepParams.add(resourceProvider.getString(R.string.Doorstep))
                doorStepParams.add(resourceProvider.getString(R.string.button_text))
                doorStepParams.add(resourceProvider.getString(R.string.PaymentOptions))
                doorStepParams.add("")
                doorStepParams.add("")
                doorStepParams.add("")
                doorStepParams.add(intent.getStringExtra("TOTAL_AMOUNT")!!) //Amount
                doorStepParams.add("")
                doorStepParams.add("")

                var doStePaymentCall : Call<PaymentDoorstepModel> = apiServices.doDoorStepPayment(UrlGenerator.getRetrofitRequestUrlForPost(2021), WebServiceUrlParameters.getInstance().getRetroFitParameters(doorStepParams, 2021))
                // This listener sends only request 2021, so onReceiveResult does not check the
                // request code.
                RetrofitConnect.getInstance().AddToEnqueue(doStePaymentCall, self, 2021)    //API 2021

                //Payment lead API
                CommonServiceCodes.getInstance().callPaymentLeadAPI("4",intent.getStringExtra("product_id") ,intent.getStringExtra("pay_option"),"0")

            } else {
                setChanged()
                notifyObservers("finish")
            }
        } else {
            setChanged()
            notifyObservers(ErrorHandler(9999,R.string.network_msg))
        }
    }

    /**
     * The progress indicator is hidden first, then a generic error is sent that keeps the failing
     * request code.
     */
    override fun onReceiveError(requestCode: Int, error: String?) {
        setChanged()
        notifyObservers(ProgressHandler(false,R.string.progressmsg))
        setChanged()
        notifyObservers(ErrorHandler(requestCode,R.string.common_error_msg))
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        setChanged()
        notifyObservers(ProgressHandler(false,R.string.progressmsg))

        val doorStepParser =  RetrofitConnect.getInstance().dataConvertor(response, PaymentDoorstepModel::class.java)
        // A non-"200" code, like a transport error, ends in the generic message and not the
        // server's own text.
        if(doorStepParser.RESPONSECODE.equals("200")) {
            setChanged()
            notifyObservers(doorStepParser)
        }else{
            setChanged()
            notifyObservers(ErrorHandler(requestCode,R.string.common_error_msg))
        }
    }

    fun finishScreen() {
        setChanged()
        notifyObservers("finish")
    }
}
