package com.brinora.view.trustbagde

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.palmatrimony.R

import app.api.ResultListener
import app.databinding.ResourceIds

import java.io.File

import retrofit2.Call
import retrofit2.Response

/**
 * Shows the image CameraActivity took or picked ("path") and uploads it as the badge document
 * (request 20061) with the badge type, document type, side and, for a profile selfie, the place.
 * A "200" reply closes the preview with RESULT_OK, which CameraActivity passes on as "upload".
 */
class TrustImagePreviewActivity : BaseScreenActivity(), ResultListener {

    private val apiServices: ApiServices =
        RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20061))
    private var uploadCall: Call<String>? = null
    private var path = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trust_imgpreview_activity)
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(ResourceIds.toolbar_title).text = intent.getStringExtra("tittle") ?: ""
        path = intent.getStringExtra("path") ?: ""
        BitmapFactory.decodeFile(path)?.let { findViewById<ImageView>(ResourceIds.ivPreview).setImageBitmap(it) }
        findViewById<View>(ResourceIds.llUpload).setOnClickListener { uploadImage() }
    }

    private fun uploadImage() {
        if (!CommonUtilities.getInstance().isNetAvailable(this)) {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), this)
            return
        }
        try {
            CommonUtilities.getInstance().showProgressDialog(this, "")
            val connect = RetrofitConnect.getInstance()
            connect.addImageFile("BadgeImage", File(path))
            connect.addField("MatriId", Constants.MATRIID)
            connect.addField("CommunityId", Constants.COMMUNITYID)
            connect.addField("BadgeType", intent.getStringExtra("BadgeType") ?: "")
            connect.addField("DocType", intent.getStringExtra("type") ?: "")
            connect.addField("Side", intent.getStringExtra("side") ?: "")
            connect.addField("Latitude", intent.getStringExtra("lat") ?: "")
            connect.addField("Longitude", intent.getStringExtra("long") ?: "")
            connect.addField("OutputType", "2")
            connect.addField("AppType", Constants.APP_TYPE)
            connect.addField("AppVersion", Constants.AppVersion)
            val call: Call<String> = apiServices.uploadImageFile(
                UrlGenerator.getRetrofitRequestUrlForPost(20061), connect.Map, connect.body
            )
            uploadCall = call
            connect.AddToEnqueue(call, this, 20061)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        CommonUtilities.getInstance().cancelProgressDialog(this)
        try {
            val result = RetrofitConnect.getInstance().dataConvertor(response, CommonParser::class.java)
            if (result != null && result.RESPONSECODE == "200") {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (result != null) {
                CommonUtilities.getInstance().displayToastMessage(result.ERRORDESC, this)
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, requestCode.toString(), response)
        }
    }

    override fun onReceiveError(requestCode: Int, error: String?) {
        CommonUtilities.getInstance().cancelProgressDialog(this)
        CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
