/*
 * Prefills, generates and uploads horoscope data over Retrofit and reports each outcome to
 * Observable observers. showDefaultHoroscopeData runs on ON_CREATE and requests prefill data under
 * code 2037. generateHoroscope posts caller-supplied parameters under 2043. uploadHoroscopeImage
 * sends a multipart file through RetrofitConnect's shared field map and body, using its own
 * listener. A parsed model is published when RESPONSECODE is "200", and an ErrorHandler otherwise.
 * calculateAge and getMonthNumber are standalone helpers that make no network calls.
 */
package com.brinora.viewmodel.editprofile

import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.data.model.HoroscopeGenerationModel
import com.brinora.data.model.HoroscopeModel
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters

import app.api.ResultListener

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Observable

import retrofit2.Call
import retrofit2.Response

class HoroscopeGenrationViewModel : Observable(), ResultListener, LifecycleObserver {

    //data binding field
    var resultData = ObservableField<String>()

    private val apiServices: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(2043))

    /**
     * Every Call this object queues is appended here.
     */
    private val calls = ArrayList<Call<*>>()



    /**
     * The caller's parameters go out unchanged under code 2043, and the reply reaches the 2043
     * branch of onReceiveResult as a HoroscopeModel.
     */
    fun generateHoroscope(parameters: ArrayList<String>) {

        val generateHoroscopeCall: Call<HoroscopeModel> = apiServices.doGenerateHoroscope(
                UrlGenerator.getRetrofitRequestUrlForPost(2043),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 2043))
            calls.add(generateHoroscopeCall)
            RetrofitConnect.getInstance().AddToEnqueue(generateHoroscopeCall, this, 2043)
    }

    override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
        when (requestCode) {
            // A non-"200" reply to 2043 passes the server's ERRORDESC into the ErrorHandler.
            2043 -> {
                val responseValue = RetrofitConnect.getInstance().dataConvertor(results, HoroscopeModel::class.java)
                if (responseValue.RESPONSECODE.equals("200")) {
                    setChanged()
                    notifyObservers(responseValue)
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode,responseValue.ERRORDESC))
                }
            }
            // Reply to the prefill request from showDefaultHoroscopeData. A failure here carries
            // an empty message rather than the server's text.
            2037 -> {
                val responseValue = RetrofitConnect.getInstance().dataConvertor(results, HoroscopeGenerationModel::class.java)
                if (responseValue.RESPONSECODE.equals("200")) {
                    setChanged()
                    notifyObservers(responseValue)
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode,""))
                }
            }

        }
    }

    /**
     * Every transport error carries its request code with an empty message, so observers can tell
     * which call failed.
     */
    override fun onReceiveError(requestcode: Int, error: String?) {
        setChanged()
        notifyObservers(ErrorHandler(requestcode,""))
    }

    /**
     * month is zero-based as in Calendar, 0 to 11. With a birth month of 5 and day 15, and today
     * at month 5 day 10, year_diff drops by one because the birthday has not come yet.
     */
    fun calculateAge(year: String, month: String, day: String): Int {
        var age = 0
        try {
            val today = GregorianCalendar()

            // Get age based on year
            val t_year = today.get(Calendar.YEAR)
            val t_month = today.get(Calendar.MONTH)
            val t_day = today.get(Calendar.DAY_OF_MONTH)

            // Non-numeric input makes parseInt throw, and the catch returns 0. GregorianCalendar
            // is lenient by default, so out-of-range days or months roll forward instead of
            // failing.
            val birthdate = GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day))
            var year_diff = t_year - birthdate.get(Calendar.YEAR)

            // If the birthday is still to come this year then decrement age one year
            if (t_month < birthdate.get(Calendar.MONTH)) {
                year_diff--
            } else if (t_month == birthdate.get(Calendar.MONTH) && t_day < birthdate.get(Calendar.DAY_OF_MONTH)) {
                year_diff--
            }

            age = year_diff
            // A future birthdate throws here, is caught below, and the method then returns 0.
            require(age >= 0) { "age < 0" }
        } catch (e: Exception) {
            age = 0
            ExceptionTrack.getInstance().TrackLog(e)
        }

        return age
    }


    /**
     * Matches only exact three-letter English abbreviations, ignoring case. "Mar" and "MAR" both
     * give "03", while "March" or an empty string gives "". The result is one-based, unlike the
     * zero-based month calculateAge takes.
     */
    fun getMonthNumber(selectedMonth: String): String {
        var monthNumber = ""
        try {
            val shortMonths = arrayOf("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec")
            val numericalMonth = arrayOf("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12")
            for (i in 0..11) {
                if (shortMonths[i].equals(selectedMonth, true)) {
                    monthNumber = numericalMonth[i]
                    break
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

        return monthNumber
    }

    /**
     * Fields accumulate on the RetrofitConnect singleton. They must all be added before
     * uploadImageFile reads its Map and body, because the call is built from that shared state.
     */
    fun uploadHoroscopeImage(imageFile: File) {

        try {
            RetrofitConnect.getInstance().addImageFile("HoroscopeUpload", imageFile)
            RetrofitConnect.getInstance().addField("MatriId", Constants.MATRIID)
            RetrofitConnect.getInstance().addField("HoroscopeRequest", "2")
            RetrofitConnect.getInstance().addField("CommunityId", Constants.COMMUNITYID)
            RetrofitConnect.getInstance().addField(
                "EncryptId",
                CommonUtilities.getInstance().getEncryptMatriId(Constants.MATRIID)
            )
            RetrofitConnect.getInstance().addField("OutputType", "2")
            RetrofitConnect.getInstance().addField("AppType", Constants.APP_TYPE)
            RetrofitConnect.getInstance().addField("AppVersion", Constants.AppVersion)
            RetrofitConnect.getInstance().addField("DevicePlatform", Constants.DevicePlatform)
            RetrofitConnect.getInstance().addField("DeviceModel", Constants.deviceModel)
            RetrofitConnect.getInstance().addField("DeviceVersion", Constants.osVersion)

            // A separate listener keeps the upload reply, which also uses code 2043, out of the
            // 2043 branch of onReceiveResult, where it would be parsed as HoroscopeModel. Here it
            // is parsed as CommonParser.
            val uploadListener = object : ResultListener {
                override fun onReceiveError(requestCode: Int, error: String) {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode, ""))
                }

                override fun onReceiveResult(requestCode: Int, results: Response<*>?) {
                    try {
                        val responseValue =
                            RetrofitConnect.getInstance().dataConvertor(results!!, CommonParser::class.java)
                        if (responseValue.RESPONSECODE.equals("200")) {
                            setChanged()
                            notifyObservers(responseValue)
                        } else {
                            setChanged()
                            notifyObservers(ErrorHandler(requestCode, responseValue.ERRORDESC))
                        }

                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString() + "", results)
                    }

                }
            }

            val uploadPhotoCall: Call<String> = apiServices.uploadImageFile(
                UrlGenerator.getRetrofitRequestUrlForPost(2043),
                RetrofitConnect.getInstance().Map,
                RetrofitConnect.getInstance().body
            )
            calls.add(uploadPhotoCall)
            RetrofitConnect.getInstance().AddToEnqueue(uploadPhotoCall, uploadListener, 2043)
        } catch (e: Exception) {
            // Any failure while adding fields or queuing the upload is only logged, and observers
            // get no notification.
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun showDefaultHoroscopeData(){
        // Sends MATRIID then COMMUNITYID with parameter code 2037. Registering under 2037 routes
        // the reply to the 2037 branch even though the URL is built from 2043.
        val showDefaultDataParams = ArrayList<String>()
        showDefaultDataParams.add(Constants.MATRIID)
        showDefaultDataParams.add(Constants.COMMUNITYID)

        val getHoroPrefillDataCall: Call<HoroscopeGenerationModel> = apiServices.getHoroPrefill(
            UrlGenerator.getRetrofitRequestUrlForPost(2043),
            WebServiceUrlParameters.getInstance().getRetroFitParameters(showDefaultDataParams, 2037)
        )
        calls.add(getHoroPrefillDataCall)
        RetrofitConnect.getInstance().AddToEnqueue(getHoroPrefillDataCall, this, 2037)
    }
}
