/*
 * Lists the device's images from MediaStore, either every image or the images of one album bucket,
 * in a grid backed by GalleryPhotoAdapter, and uploads the selected images as compressed multipart
 * files. onCreate reads the launching intent. When FromGallery is set, a main-thread coroutine
 * queries MediaStore, builds a CustomGallery list of content URIs and hands it to
 * loadGalleryIntoGrid; otherwise the ViewFlipper moves to its next child. Tapping the
 * selected-count label runs onUploadClicked, then uploadSelectedPhotos, which enqueues the call on
 * the shared RetrofitConnect with this activity as ResultListener. onReceiveResult and
 * onReceiveError turn the reply into a dialog or a toast, and the dialog's OK finishes the
 * activity with result 201 or 202.
 */
package com.brinora.view.managephoto

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.CommonParser
import com.brinora.data.model.CustomGallery
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ConstantsNew
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.TimeElapseUtils
import com.brinora.utils.UrlGenerator
import com.palmatrimony.R

import app.adapter.GalleryPhotoAdapter
import app.api.ResultListener
import app.callback.ImageCompressor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.IOException

import retrofit2.Response

class ChooseProfilePictureNew : BaseScreenActivity(), ResultListener {

    /**
     * Assigned only in the FromGallery branch of onCreate, and read only inside that branch's
     * finally blocks.
     */
    lateinit var progressDialog: ProgressDialog
    var photoAdapter: GalleryPhotoAdapter? = null
    var albumIntent: Intent? = null
    lateinit var selectedCountView: TextView
    /**
     * Passed to AddToEnqueue so that upload replies arrive at onReceiveResult or onReceiveError of
     * this activity.
     */
    val responseListener: ResultListener = this
    lateinit var viewFlipper: ViewFlipper
    /**
     * Built when the activity object is constructed, before onCreate runs.
     */
    val apiService: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))
    lateinit var toolbarTitle : TextView
    /**
     * Stays empty unless the intent carries fromPage; it is passed to the adapter unchanged.
     */
    var fromPage:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_profile_picture)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        var actionBar: ActionBar? = null
        actionBar = getSupportActionBar()
        actionBar?.let {
            it.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Kept as a field because onBackPressed and updateSelectedCountLabel read the album name
        // from it again.
        albumIntent = intent
         toolbarTitle = findViewById<View>(R.id.toolbar_title) as TextView
        val upload = findViewById<View>(R.id.tv_submit) as TextView
        selectedCountView = findViewById<View>(R.id.tv_selected_img) as TextView
        // Falls back to an empty title when the AlbumName extra is absent.
        toolbarTitle.text = albumIntent?.getStringExtra("AlbumName") ?: ""
        viewFlipper=findViewById<ViewFlipper>(R.id.mviewfliper)!!
        if (intent.hasExtra("fromPage"))
                fromPage=intent.getStringExtra("fromPage").toString()
        if (albumIntent != null) {
            val fromGallery = albumIntent!!.getBooleanExtra("FromGallery", false)
            if (fromGallery) {
                // The dialog is shown before the coroutine starts and is dismissed in the finally
                // block of whichever query branch runs.
                progressDialog = ConstantsNew.getInstance().setupProgressDialog(this)
                progressDialog.show()
                // The coroutine runs on the main dispatcher, so after the non-blocking 500 ms
                // delay the MediaStore query itself also runs on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)
                    // The comparison ignores case, so "all pictures" also selects the unfiltered
                    // query.
                    if (albumIntent?.getStringExtra("AlbumName")
                                    .equals("All Pictures", true)
                    ) {
                        val tempImagesTotalList = ArrayList<CustomGallery>()
                        try {
                            var contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            // Rows are sorted by descending _ID, so higher IDs, usually newer
                            // inserts, come first.
                            val orderBy = MediaStore.Images.Media._ID + " DESC"
                            // Only the _ID column is projected, because each row is turned into a
                            // content URI and nothing more.
                            val cursor: Cursor? = this@ChooseProfilePictureNew.contentResolver.query(
                                contentUri,
                                arrayOf(MediaStore.Images.ImageColumns._ID), null, null,
                                orderBy
                            )
                            if (cursor != null) {
                                if (cursor.count > 0) {
                                    while (cursor.moveToNext()) {
                                        val customGallery = CustomGallery()
                                        val imageIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                                        val imageId = cursor.getLong(imageIdColumn)
                                        // An image with _ID 42 becomes EXTERNAL_CONTENT_URI with
                                        // "/42" appended, and that string is stored as sdcardPath.
                                        customGallery.sdcardPath = (Uri.withAppendedPath(contentUri, "" + imageId).toString())
                                        tempImagesTotalList.add(customGallery)
                                    }
                                }
                                cursor.close()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        } finally {
                            if (progressDialog.isShowing)
                                progressDialog.dismiss()
                        }
                        // Runs after the finally block even when the query threw, so the grid may
                        // get an empty or partial list.
                        loadGalleryIntoGrid(tempImagesTotalList)
                    } else {
                        // The album name becomes the selection argument for the
                        // BUCKET_DISPLAY_NAME equality filter below.
                        val albumName = albumIntent!!.getStringExtra("AlbumName")!!
                        val tempImagesTotalList = ArrayList<CustomGallery>()
                        var cursor: Cursor? = null
                        try {
                            // Images of the chosen album, newest first
                            cursor = this@ChooseProfilePictureNew.contentResolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                null,
                                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                                arrayOf(albumName),
                                "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC"
                            )
                            if (cursor != null) {
                                if (cursor.count > 0) {
                                    while (cursor.moveToNext()) {
                                        val customGallery = CustomGallery()
                                        val imageIdColumn =
                                            cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                                        val imageId = cursor.getLong(imageIdColumn)
                                        customGallery.sdcardPath =
                                            (Uri.withAppendedPath(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "" + imageId
                                            ).toString())
                                        tempImagesTotalList.add(customGallery)
                                    }
                                }
                                cursor.close()
                            }
                        } catch (ex: Exception) {
                            // A failure is not rethrown; the images read before it are still
                            // shown.
                            cursor?.close()
                        } finally {
                            if (progressDialog.isShowing)
                                progressDialog.dismiss()
                        }
                        // As in the first branch, the grid is filled whether or not the query
                        // succeeded.
                        loadGalleryIntoGrid(tempImagesTotalList)
                    }
                }
            } else {
                // Without FromGallery the flipper shows its next child instead of the gallery
                // grid.
                viewFlipper.showNext()
            }
        } else {
            viewFlipper.showNext()
        }
        // The selected-count label doubles as the upload button.
        selectedCountView.setOnClickListener {
            onUploadClicked(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow goes through onBackPressed, so it also clears a selection before it
            // ever closes the screen.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any failed call cancels the progress dialog and shows a generic toast; the activity stays
     * open and no result is set.
     */
    override fun onReceiveError(statusCodes: Int, e: String?) {
        try {
            CommonUtilities.getInstance().cancelProgressDialog(this)
            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.alert_something_wrong), this)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    override fun onReceiveResult(statusCodes: Int, response: Response<*>) {
        try {
            CommonUtilities.getInstance().cancelProgressDialog(this)
            // dataConvertor maps the raw Retrofit response onto CommonParser, whose RESPONSECODE
            // and ERRORDESC drive the branches below.
            val commonParser: CommonParser = RetrofitConnect.getInstance().dataConvertor(response, CommonParser::class.java)
            // Code 200 is a success and always leads to result 201; a blank ERRORDESC shows the
            // local success text, otherwise the server's text is shown.
            if (commonParser.RESPONSECODE.equals("200",true)) {
                if (commonParser.ERRORDESC.trim().isEmpty()) {
                    val message = resources.getString(R.string.image_upload_response)
                    showResponseDialog(message, 201)
                } else {
                    showResponseDialog(commonParser.ERRORDESC, 201)
                }
                // Marks the cached profile held in the static HomeScreenActivity.profileInfo as
                // having a photo and a pending photo, so other screens reading it see the upload.
                if (HomeScreenActivity.profileInfo != null) {
                    HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.PHOTO = "1"
                    HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOPENDINGVAL = "1"
                }
            } else if (commonParser.RESPONSECODE.equals("718",true)) {
                val message = resources.getString(R.string.photo_upload_error_718)
                showResponseDialog(message, 202)
            } else if (commonParser.RESPONSECODE.equals("719",true)) {
                val message = resources.getString(R.string.photo_maximum_719)
                showResponseDialog(message, 202)
            } else if (commonParser.RESPONSECODE.equals("720",true)) {
                val message = resources.getString(R.string.photo_extension_720)
                showResponseDialog(message, 202)
            } else if (commonParser.RESPONSECODE.equals("721",true)) {
                val message = resources.getString(R.string.min_photo_721)
                showResponseDialog(message, 202)
            } else {
                // Any other code shows the server's ERRORDESC text as it is.
                showResponseDialog(commonParser.ERRORDESC, 202)
            }
            TimeElapseUtils.getInstance(this).trackStop(getString(R.string.label_Upload_From_Mobile))
        } catch (e: IOException) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, statusCodes.toString(), response)
        } finally {
            CommonUtilities.getInstance().cancelProgressDialog(this)
        }
    }

    /**
     * A first back press with images selected only clears the selection and restores the album
     * title; a back press with nothing selected finishes with result 200.
     */
    override fun onBackPressed() {
        if (photoAdapter != null && photoAdapter!!.selectedPaths.size > 0) {
            photoAdapter!!.clearSelection()
            selectedCountView.visibility = View.GONE
            toolbarTitle.text = albumIntent!!.getStringExtra("AlbumName") ?: ""
        } else {
            val returnIntent = Intent()
            setResult(200, returnIntent)
            finish()
        }
    }

    /**
     * The dialog reuses a two-button layout: the header and cancel views are hidden, so only the
     * message and one OK button remain, and OK finishes the activity with requestCode as the
     * result code.
     */
    fun showResponseDialog(message: String, requestCode: Int) {
        try {
            val dialog =  Dialog(this@ChooseProfilePictureNew)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.communication_setting_enable_all)
            dialog.window?.apply {
                setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                decorView.setBackgroundResource(android.R.color.transparent)
                dialog.setCancelable(false)
                dialog.show()
            }
            // Because the dialog ends up cancelable, dismissing it with back skips
            // onDialogOkClicked and leaves the activity open with no result set.
            dialog.setCancelable(true)
            dialog.show()
            val headerTV = dialog.findViewById<View>(R.id.tv_header) as TextView
            val subHeaderTV = dialog.findViewById<View>(R.id.tv_sub_header) as TextView
            val cancelTV = dialog.findViewById<View>(R.id.tv_cancel) as TextView
            val enableTV = dialog.findViewById<View>(R.id.tv_enable) as TextView
            headerTV.visibility = View.GONE
            cancelTV.visibility = View.GONE
            subHeaderTV.text = message
            enableTV.text = "Ok"
            enableTV.setOnClickListener {
                onDialogOkClicked(dialog, requestCode, it)
            }
        } catch (e: java.lang.Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * resultCode is 201 after a successful upload and 202 after a rejected one, as chosen in
     * onReceiveResult.
     */
    private fun onDialogOkClicked(dialog: Dialog, resultCode: Int, it: View) {
        dialog.dismiss()
        setResult(resultCode, Intent())
       finish()
    }

    /**
     * Runs on the main thread through the Handler posted in onUploadClicked, and it compresses
     * every selected image one after another before building the request.
     */
    fun uploadSelectedPhotos() {
        if (photoAdapter != null) {
            val paths = ArrayList<String>()
            val selectedPaths = photoAdapter!!.selectedPaths
            val profilePhotoMaxCount = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "PROFILE_PHOTO_MAX")
            try {
                for (t in selectedPaths.indices) {
                    // Each selected path is compressed into a new file path, and the list keeps
                    // the order of selection.
                    val compressedImagePath: String  = ImageCompressor.getInstance().compressImage(this, selectedPaths[t])
                    paths.add(compressedImagePath)
                }
                // Files and fields are collected on the shared RetrofitConnect instance. Its Map
                // and fileParts are then passed to the call, so all of them must be added before
                // uploadImageFiles is built.
                RetrofitConnect.getInstance().addMutliImageFile<Any>("PhotoFile", paths)
                RetrofitConnect.getInstance().addField("MatriId", Constants.MATRIID)
                RetrofitConnect.getInstance().addField("CommunityId", Constants.COMMUNITYID)
                RetrofitConnect.getInstance().addField("EncryptId", CommonUtilities.getInstance().getEncryptMatriId(Constants.MATRIID))
                RetrofitConnect.getInstance().addField("OutputType", "2")
                RetrofitConnect.getInstance().addField("AppType", Constants.APP_TYPE)
                RetrofitConnect.getInstance().addField("AppVersion", Constants.AppVersion)
                RetrofitConnect.getInstance().addField("DevicePlatform", Constants.DevicePlatform)
                RetrofitConnect.getInstance().addField("DeviceModel", Constants.deviceModel)
                RetrofitConnect.getInstance().addField("DeviceVersion", Constants.osVersion)
                // The request uses the Map and fileParts gathered on the shared instance just
                // above, so the order of these steps matters.
                val responseCall = apiService.uploadImageFiles(
                    UrlGenerator.getRetrofitRequestUrlForPost(24),
                    RetrofitConnect.getInstance().Map, RetrofitConnect.getInstance().fileParts
                )
                RetrofitConnect.getInstance().AddToEnqueue(responseCall, responseListener, 24)
            } catch (e: Exception) {
                ExceptionTrack.getInstance().TrackLog(e)
                CommonUtilities.getInstance().cancelProgressDialog(this)
            }
        }
    }

    private fun onUploadClicked(view: View) {
        // When offline, only a toast is shown and no progress dialog is opened.
        if (CommonUtilities.getInstance().isNetAvailable(this)) {
            CommonUtilities.getInstance().showProgressDialog(this, "Please wait")
            // The 50 ms post lets the progress dialog appear before the compression work starts on
            // the same looper.
            Handler().postDelayed({ uploadSelectedPhotos() }, 50)
        } else {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.network_msg), this)
        }
    }

    /**
     * The adapter's max count is 0 unless the intent carries ADD_MORE, in which case PHOTO_COUNT
     * is used, with a default of 0.
     */
    fun loadGalleryIntoGrid(tempImagesTotalList: ArrayList<CustomGallery>) {
        try {
            val imagegrid = findViewById<View>(R.id.gridGallery) as GridView
            imagegrid.isFastScrollEnabled = true
            var maxCount = 0
            val addMoreImage = intent.getStringExtra("ADD_MORE")
            if (addMoreImage != null) {
                val photoCount = intent.getIntExtra("PHOTO_COUNT", 0)
                maxCount = photoCount
            }
            photoAdapter = GalleryPhotoAdapter(this, maxCount, tempImagesTotalList, false,fromPage)

            imagegrid.adapter = photoAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

   /**
    * Shows "Selected count/remaining" in the toolbar, where remaining is 10 minus the stored
    * PhotoCount; a count of 0 restores the album title and hides the upload label.
    */
   public fun updateSelectedCountLabel(count: Int) {
        try {
            var photoCount = SharedPreferenceData.getInstance().getDataInSharedPreferences(
                applicationContext,
                "PhotoCount"
            )
            // An empty stored value is treated as "0", so the check below is always true after
            // this step.
            photoCount = if (photoCount.length > 0) photoCount else "0"
            if (photoCount.isNotEmpty()) {
                // Remaining slots out of 10 photos
                val maxPhotoCount = (10 -
                        Integer.parseInt(photoCount))

                if (count > 0) {
                    selectedCountView.visibility = View.VISIBLE
                    toolbarTitle.text= "Selected $count/$maxPhotoCount"
                } else {
                    // Restores the album name as the title and hides the upload label when the
                    // selection becomes empty.
                    toolbarTitle.visibility = View.VISIBLE
                    selectedCountView.visibility = View.GONE
                    toolbarTitle.text = albumIntent!!.getStringExtra("AlbumName") ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
