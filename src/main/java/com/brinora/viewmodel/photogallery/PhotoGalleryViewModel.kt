/*
 * Loads another member's photo gallery when the lifecycle owner is created, then turns each server
 * reply into a notification for observers. callApi checks connectivity, builds an ordered
 * parameter list around oppMatriId and queues request code 21; with no network it reports an
 * ErrorHandler with code 9999 at once. onReceiveResult decodes the body into a model type chosen
 * by request code. It passes the model on for accepted response codes and an ErrorHandler carrying
 * the server's ERRORDESC otherwise. Codes 13, 30, 303 and 20021 are decoded too, though this class
 * queues only 21, and observers must tell models, Views and ErrorHandlers apart by type.
 */
package com.brinora.viewmodel.photogallery

import android.view.View
import app.api.ResultListener
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.brinora.CommunityApplication
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.data.model.EI_PM_OperationModel
import com.brinora.data.model.GalleryModel
import com.brinora.data.model.ProfileActionModel
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Response
import java.util.Observable

/**
 * oppMatriId goes into the gallery request as its second parameter.
 */
class PhotoGalleryViewModel(@JvmField var oppMatriId:String):Observable(),ResultListener,LifecycleObserver{

    @JvmField val apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    @JvmField val observerSelf = this

    /**
     * Runs when the lifecycle this object observes reaches ON_CREATE, so the gallery loads without
     * an explicit call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun callApi(){
        if (CommonUtilities.getInstance().isNetAvailable(CommunityApplication.getInstance())) {
            // Values are added in a fixed order and passed with code 21 to getRetroFitParameters,
            // so their positions must stay in step with that builder.
            val galleryListDataParams = java.util.ArrayList<String>()
            galleryListDataParams.add(Constants.MATRIID)
            galleryListDataParams.add(oppMatriId)
            galleryListDataParams.add(Constants.COMMUNITYID)
            galleryListDataParams.add(Constants.USER_GENDER)
            galleryListDataParams.add("")
            val allphotos = apiServices.getAllPhotos(
                UrlGenerator.getRetrofitRequestUrlForPost(21),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(galleryListDataParams, 21)
            )
            RetrofitConnect.getInstance().AddToEnqueue(allphotos, observerSelf, 21)
        } else {
            setChanged()
            // 9999 replaces a request code here because no request was made.
            notifyObservers(ErrorHandler(9999, R.string.network_msg))
        }
    }

    fun onViewClicked(view: View){
        setChanged()
        notifyObservers(view)
    }

    override fun onReceiveError(requestCode: Int, message: String) {
        when (requestCode) {
            21 -> {
                setChanged()
                // Any message containing the character "1" counts as a network failure: "HTTP 501"
                // gives network_msg, while "timeout" gives service_fail.
                if (message.contains("1")) {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode, R.string.network_msg))
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode,R.string.service_fail))
                }
            }
            // Errors for these codes all collapse to one network message under 9999; an error for
            // code 30, or for any unlisted code, notifies no one.
            13, 303, 20021 -> {
                setChanged()
                notifyObservers(ErrorHandler(9999, R.string.network_msg))
            }
        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>) {
        when (requestCode) {
            13 -> {
                val interestModel = RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel::class.java)
                // 616 is checked first and shown with a fixed string resource instead of the
                // server's text.
                if (interestModel.RESPONSECODE.equals("616", ignoreCase = true)) {
                    setChanged()
                    notifyObservers(ErrorHandler(9999, R.string.error_616))
                } else if (interestModel.RESPONSECODE.equals("200", ignoreCase = true) || interestModel.RESPONSECODE.equals("923", ignoreCase = true)
                    || interestModel.RESPONSECODE.equals("628", ignoreCase = true) || interestModel.RESPONSECODE.equals("637", ignoreCase = true)
                    || interestModel.RESPONSECODE.equals("708", ignoreCase = true)) {
                    setChanged()
                    notifyObservers(interestModel)
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(9999, interestModel.ERRORDESC))
                }
            }
            21 -> {
                val photoGalleryListModel = RetrofitConnect.getInstance().dataConvertor(response, GalleryModel::class.java)
                // Only "200" counts as success for the gallery; anything else forwards ERRORDESC
                // under code 21.
                if (photoGalleryListModel.RESPONSECODE.equals("200", ignoreCase = true)) {
                    setChanged()
                    notifyObservers(photoGalleryListModel)
                }
                else {
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode,photoGalleryListModel.ERRORDESC))
                }
            }
            30 -> {
                val setPrivateDetailsModel = RetrofitConnect.getInstance().dataConvertor(response, ProfileActionModel::class.java)
                if (setPrivateDetailsModel.RESPONSECODE.equals("200", ignoreCase = true)) {
                    setChanged()
                    notifyObservers(setPrivateDetailsModel)
                }else{
                    setChanged()
                    notifyObservers(ErrorHandler(requestCode,setPrivateDetailsModel.ERRORDESC))
                }
            }
            303 -> {
                val profileActionModel = RetrofitConnect.getInstance().dataConvertor(response, ProfileActionModel::class.java)
                // Both 200 and 634 pass the model on, while 616 gets the fixed resource message as
                // in code 13.
                if (profileActionModel.RESPONSECODE.equals("200", ignoreCase = true) || profileActionModel.RESPONSECODE.equals("634", ignoreCase = true)) {
                    setChanged()
                    notifyObservers(profileActionModel)
                } else if (profileActionModel.RESPONSECODE.equals("616", ignoreCase = true)) {
                    setChanged()
                    notifyObservers(ErrorHandler(9999, R.string.error_616))
                } else {
                    setChanged()
                    notifyObservers(ErrorHandler(9999, profileActionModel.ERRORDESC))
                }
            }

            20021 ->{
                var commmonparser = RetrofitConnect.getInstance().dataConvertor(response,CommonParser::class.java)
                // The second argument true makes the comparison ignore case.
                if(commmonparser.RESPONSECODE.equals("200",true)){
                    setChanged()
                    notifyObservers(commmonparser)
                }
                else{
                    setChanged()
                    notifyObservers(ErrorHandler(9999, commmonparser.ERRORDESC))
                }
            }
        }
    }

}
