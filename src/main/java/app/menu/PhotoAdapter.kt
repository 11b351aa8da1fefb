/*
 * Shows the user's own photos as tiles in a RecyclerView and runs the delete flow for them against
 * the server. onCreateViewHolder inflates a data-bound tile. onBindViewHolder either shows an
 * add-photo slot for entries containing "android.resource", or loads the remote image with Glide
 * and wires tap (gallery), long press (drag) and close (delete). A close tap records
 * selectedPosition, then a dialog or a direct call enqueues request 26 with this adapter as the
 * ResultListener. onReceiveResult and onReceiveError then use selectedPosition to update list,
 * photosBackup and the parallel lists, and redraw. dragListner is cast to ManagePhotosActivity in
 * several places, so these paths need that activity as the listener.
 */
package app.menu

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.ResultListener
import app.databinding.ResourceIds
import app.databinding2.PhotoBaseBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.CommonParser
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.ui.activities.ManagePhotosActivity
import com.brinora.ui.activities.SelfProfileGallery
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.view.trustbagde.TrustBadgeActivity
import com.palmatrimony.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import retrofit2.Call
import retrofit2.Response

/**
 * list holds the displayed entries, which are either remote photo strings or local
 * "android.resource" placeholder URIs. undervalidationlist is matched against list by exact string
 * equality. listOfImages_name is expected to stay index-aligned with list when a delete succeeds.
 */
class PhotoAdapter(
    var activity: Activity, var list: ArrayList<String>,
    var undervalidationlist: ArrayList<String>, var listOfImages_name: ArrayList<String>,
    var dragListner: DragListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ResultListener {

    /**
     * Created on the first onCreateViewHolder call from the parent's context and reused for every
     * later tile.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Index of the tile whose close button was tapped last. The delete requests send
     * selectedPosition + 1, and the delete response removes this index, so it must still point at
     * the same tile when the response arrives.
     */
    var selectedPosition: Int = 0
    /**
     * One Retrofit service per adapter, built for the base URL that UrlGenerator returns for its
     * key.
     */
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20051))
    /**
     * Each delete call this adapter enqueues is added here before it is sent; nothing in this
     * class removes entries.
     */
    val pendingCalls: ArrayList<Call<*>> = ArrayList()
    /**
     * Copy of list used for rollback. It starts from the constructor list and is refreshed after
     * each successful server response, so a failed request 24 can restore the last confirmed
     * order.
     */
    var photosBackup: ArrayList<String> = list.clone() as ArrayList<String>

    /**
     * photoIds, photoUrls and photoTypes are indexed like listOfImages_name; a successful delete
     * removes selectedPosition from each of them only when listOfImages_name still has that index.
     */
    var photoIds: ArrayList<String> = ArrayList()
    var photoUrls: ArrayList<String> = ArrayList()
    var photoTypes: ArrayList<String> = ArrayList()

    /**
     * Sends a delete for the tile at selectedPosition with three parameters. The answer arrives
     * later in onReceiveResult under id 26. When there is no network, only a toast is shown and
     * nothing is sent. Any exception is logged through ExceptionTrack.
     */
    fun deletePhoto() {
        try {

            if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                CommonUtilities.getInstance().showProgressDialog(
                    activity,
                    activity.resources.getString(R.string.deleting_photo)
                )
                val params = ArrayList<String>()
                params.add(Constants.MATRIID)
                // The adapter index is sent one higher: tapping the first tile (index 0) sends
                // "1", and the third tile (index 2) sends "3".
                params.add((selectedPosition + 1).toString())
                params.add("2")
                val deletePhotoCall = apiServices.getCommonAPI(
                    UrlGenerator.getRetrofitRequestUrlForPost(26),
                    WebServiceUrlParameters.getInstance()
                        .getRetroFitParameters(params, 26)
                )
                // The call is recorded before it is enqueued, so it is already in pendingCalls
                // while in flight.
                pendingCalls.add(deletePhotoCall)
                // The id 26 comes back unchanged in onReceiveResult and onReceiveError and selects
                // the delete branch there.
                RetrofitConnect.getInstance().AddToEnqueue(
                    deletePhotoCall,
                    this,
                    26
                )

            } else {
                CommonUtilities.getInstance().displayToastMessage(
                    activity.resources.getString(R.string.network_msg),
                    activity
                )
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Holder that keeps the tile's binding. onItemLongClick passes this holder to the activity's
     * touch helper to start a drag.
     */
    class LongPressCallback(val view: PhotoBaseBinding) : RecyclerView.ViewHolder(view.root)

    override fun getItemCount(): Int {
        /**
         * One tile per entry, including any placeholder entry at the end.
         */
        return list.size
    }

    /**
     * Holders are recycled, so every visibility flag and background is set on both branches for
     * each bind; a tile keeps nothing from the item it showed before. Exceptions are printed and
     * the tile is left as far as it got.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns LongPressCallback.
        val longPressCallbackHolder: LongPressCallback = holder as LongPressCallback
        try {

            // A placeholder URI shows the add-photo slot. Tapping that slot opens the activity's
            // add-photo dialog, which requires dragListner to be a ManagePhotosActivity.
            if (list[position].contains("android.resource")) {
                longPressCallbackHolder.view.photoImage.setOnTouchListener(PassThroughTouchListener())
                longPressCallbackHolder.view.addPhotoLayout.setOnClickListener({
                    (dragListner as ManagePhotosActivity).showAddPhotoDialog()
                })
            } else {
                // When USER_GENDER is "1" (ignoring case), the male placeholder and error image
                // are used with ManagePhotoLoadListener. Otherwise the female images are used with
                // ManagePhotoRetryListener. Both paths center-crop the image and round its corners
                // with a 25-pixel radius.
                if (Constants.USER_GENDER.equals("1", true)) {
                    Glide.with(activity)
                        .load(CommonUtilities.getInstance().getimageUrl(list[position])).
                            listener(ManagePhotoLoadListener(this, position)).
                            apply(RequestOptions().transform(CenterCrop(), RoundedCorners(25)).
                            placeholder(R.drawable.add_photo_male).
                            error(R.drawable.add_photo_male) as RequestOptions)
                        .into(longPressCallbackHolder.view.photoImage)

                } else {
                    Glide.with(activity)
                        .load(CommonUtilities.getInstance().getimageUrl(list[position])).
                        listener(ManagePhotoRetryListener(this, position)).
                        apply(RequestOptions().transform(CenterCrop(), RoundedCorners(25)).
                            placeholder(R.drawable.add_photo_female).
                            error(R.drawable.add_photo_female) as RequestOptions)
                        .into(longPressCallbackHolder.view.photoImage)
                }
                // Photos still under validation cannot be dragged. Their long press is consumed by
                // returning true without starting a drag.
                if (!undervalidationlist.contains(list[position])) {
                    longPressCallbackHolder.view.photoImage.setOnLongClickListener { view ->
                        onItemLongClick(longPressCallbackHolder, view)
                    }
                } else {
                    longPressCallbackHolder.view.photoImage.setOnLongClickListener {
                        true
                    }
                }

                // Opens SelfProfileGallery with the whole list, the tapped index and the
                // validation list. Request code 300 returns its result to the hosting activity,
                // not to this adapter.
                longPressCallbackHolder.view.photoImage.setOnClickListener {
                    val intent = Intent(activity, SelfProfileGallery::class.java)
                    intent.putExtra("allSelfImages", list)
                    intent.putExtra("selecteditem", position)
                    intent.putExtra("underValidationImages", undervalidationlist)
                    intent.putExtra("flagFromManage", 99999)
                    (activity as Activity).startActivityForResult(intent, 300)
                }

            }

            // The first tile gets the profile label and the framed background unless list has a
            // single entry. For example, with [photo, placeholder] position 0 is labelled, and
            // with [placeholder] alone it is not.
            if (position == 0 && list.size != 1) {
                longPressCallbackHolder.view.profileText.visibility = View.VISIBLE
                longPressCallbackHolder.view.photoLayout.background = ContextCompat.getDrawable(activity, R.drawable.add_photo_corner)
            } else {
                longPressCallbackHolder.view.profileText.visibility = View.GONE
                longPressCallbackHolder.view.photoLayout.background = null
            }
            // The validation overlay follows the same exact-string match used for the long-press
            // rule above.
            if (undervalidationlist.contains(list[position])) {
                longPressCallbackHolder.view.validationLayout.visibility = View.VISIBLE
            } else {
                longPressCallbackHolder.view.validationLayout.visibility = View.GONE
            }


            // Exactly one of the add-photo layout and the photo layout is visible for any tile.
            if (list[position].contains("android.resource")) {
                longPressCallbackHolder.view.addPhotoLayout.visibility = View.VISIBLE
                longPressCallbackHolder.view.photoRelative.visibility = View.GONE
            } else {
                longPressCallbackHolder.view.addPhotoLayout.visibility = View.GONE
                longPressCallbackHolder.view.photoRelative.visibility = View.VISIBLE
            }

            // The position is stored first because each branch below ends in a request whose
            // response reads selectedPosition.
            longPressCallbackHolder.view.closeImage.setOnClickListener { view ->
                selectedPosition = position


                // With exactly two entries and a profile badge status of "2" (ignoring case), a
                // trust-badge prompt replaces the normal confirmation. Each null check guards one
                // step of the static profileInfo chain.
                if (list.size == 2 && HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null
                    && HomeScreenActivity.profileInfo.COOKIEINFO.PROFILEBADGESTATUS != null
                    && HomeScreenActivity.profileInfo.COOKIEINFO.PROFILEBADGESTATUS.equals(
                        "2",
                        true
                    )
                ) {
                    try {

                        val dialog = Dialog(activity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.edit_trust_badge_popup)
                        val txtTrustContent = dialog.findViewById(R.id.txtTrustContent) as TextView
                        // The dialog is full screen, has a transparent background and cannot be
                        // cancelled, so it closes only through one of its buttons.
                        if (dialog.window != null) {
                            dialog.window!!.setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            dialog.window!!.decorView.setBackgroundResource(android.R.color.transparent)
                            dialog.setCancelable(false)
                            dialog.show()
                        }

                        val btnTrust = dialog.findViewById(R.id.btnTrust) as Button
                        val btnTrustCancel = dialog.findViewById(R.id.btnTrustCancel) as Button
                        txtTrustContent.text = activity.resources.getString(R.string.photo_trust_remove_tittle)
                        btnTrust.text = activity.resources.getString(R.string.photo_trust_keep)
                        btnTrustCancel.text = activity.resources.getString(R.string.photo_trust_remove)
                        // The keep button passes true, so openTrustBadge only dismisses the
                        // dialog. The remove button goes through confirmDelete, which sends the
                        // delete with an extra fourth parameter.
                        btnTrust.setOnClickListener { openTrustBadge(dialog, true) }
                        btnTrustCancel.setOnClickListener { confirmDelete(true, dialog) }
                        dialog.show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } else {
                    // The ISPRIME preference decides whether a confirmation is shown. When it
                    // reads exactly "1" (case-sensitive) and the first tile is tapped, the delete
                    // is sent at once.
                    val isPrime = SharedPreferenceData.getInstance().getDataInSharedPreferences(
                        activity,
                        "ISPRIME"
                    )
                    if (position == 0 && isPrime != null
                        && isPrime.equals("1")
                    ) {
                        deletePhoto()
                    } else {
                        try {
                            // Otherwise a confirmation dialog is built from a reused layout, and
                            // its header, text and buttons are replaced below.
                            val dialogView = Dialog(activity)
                            dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialogView.setContentView(R.layout.communication_setting_enable_all)
                            // The as? cast and the ?. calls leave the margins alone when the view
                            // is missing or its params are not MarginLayoutParams.
                            val tvSubHeaderParam = dialogView.findViewById<TextView>(ResourceIds.tv_sub_header)
                                ?.layoutParams as? ViewGroup.MarginLayoutParams
                            tvSubHeaderParam?.setMargins(
                                0,
                                activity.resources.getDimensionPixelSize(R.dimen._5sdp),
                                0, 0
                            )
                            dialogView.findViewById<TextView>(ResourceIds.tv_sub_header)?.layoutParams =
                                tvSubHeaderParam


                            val tvCancelParam =
                                dialogView.findViewById<TextView>(ResourceIds.tv_cancel)?.layoutParams as? ViewGroup.MarginLayoutParams
                            tvCancelParam?.setMargins(
                                0,
                                activity.resources.getDimensionPixelSize(R.dimen._20sdp),
                                activity.resources.getDimensionPixelSize(R.dimen._8sdp), 0
                            )
                            dialogView.findViewById<TextView>(ResourceIds.tv_cancel)?.layoutParams =
                                tvCancelParam
                            if (dialogView.window != null) {
                                dialogView.window!!.setLayout(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                dialogView.window!!.decorView.setBackgroundResource(android.R.color.transparent)
                                dialogView.setCancelable(false)
                                dialogView.show()
                            }

                            dialogView.findViewById<TextView>(ResourceIds.tv_header).text =
                                activity.resources.getString(R.string.del_photo)
                            dialogView.findViewById<TextView>(ResourceIds.tv_sub_header).text =
                                activity.resources.getString(R.string.photo_del_des_popup)
                            // The button roles are swapped relative to the view ids: tv_cancel is
                            // labelled "yes" and deletes, while tv_enable is labelled "no" and
                            // only dismisses.
                            dialogView.findViewById<TextView>(ResourceIds.tv_cancel).text =
                                activity.resources.getString(R.string.yes)
                            dialogView.findViewById<TextView>(ResourceIds.tv_enable).text =
                                activity.resources.getString(R.string.no)
                            dialogView.findViewById<TextView>(ResourceIds.tv_enable)
                                .setOnClickListener { view -> dialogView.dismiss() }
                            // The request is enqueued before the dialog is dismissed; the progress
                            // dialog from deletePhoto stays up until a response arrives.
                            dialogView.findViewById<TextView>(ResourceIds.tv_cancel).setOnClickListener { view ->
                                deletePhoto()
                                dialogView.dismiss()
                            }
                        } catch (e: Exception) {
                            ExceptionTrack.getInstance().TrackLog(e)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Always dismisses the dialog. Only when isFromTrustBadge is false does it start
     * TrustBadgeActivity with "from" set to "selfPhoto" and apply transition 0.
     */
    private fun openTrustBadge(dialog: Dialog, isFromTrustBadge: Boolean) {
        dialog.dismiss()
        if (!isFromTrustBadge) {
            activity.startActivity(
                Intent(
                    activity,
                    TrustBadgeActivity::class.java
                ).putExtra("from", "selfPhoto")
            )
            CommonUtilities.getInstance().setTransition(activity, 0)
        }
    }

    /**
     * Sends the same delete as deletePhoto plus a fourth parameter "1", for the tile at
     * selectedPosition. The dialog is cancelled only after the request is enqueued. When offline
     * it stays open and a toast is shown. A false yesClick only cancels the dialog.
     */
    private fun confirmDelete(yesClick: Boolean, dialog: Dialog) {
        if (yesClick) {
            if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                CommonUtilities.getInstance()
                    .showProgressDialog(
                        activity,
                        activity.resources.getString(R.string.deleting_photo)
                    )
                val params = ArrayList<String>()
                params.add(Constants.MATRIID)
                params.add((selectedPosition + 1).toString())
                params.add("2")
                params.add("1")
                val deletePhotoCall = apiServices.getCommonAPI(
                    UrlGenerator.getRetrofitRequestUrlForPost(26),
                    WebServiceUrlParameters.getInstance()
                        .getRetroFitParameters(params, 26)
                )
                pendingCalls.add(deletePhotoCall)
                RetrofitConnect.getInstance().AddToEnqueue(
                    deletePhotoCall,
                    this,
                    26
                )
                dialog.cancel()
            } else {
                CommonUtilities.getInstance()
                    .displayToastMessage(
                        activity.resources.getString(R.string.network_msg),
                        activity
                    )
            }
        } else {
            dialog.cancel()
        }
    }

    /**
     * There is a single view type, so viewType is ignored. The binding is inflated with
     * attachToParent false because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = DataBindingUtil.inflate<PhotoBaseBinding>(
            layoutInflater!!,
            R.layout.photo_item_layout,
            parent,
            false
        )
        return LongPressCallback(binding)
    }

    /**
     * The progress dialog is closed for every failed request. Only id 24 also restores list from
     * photosBackup; a failed delete (26) leaves list and selectedPosition unchanged.
     */
    override fun onReceiveError(requestID: Int, error: String) {
        CommonUtilities.getInstance().cancelProgressDialog(activity)
        when (requestID) {

            24 -> {
                // list is replaced by a fresh copy, so later edits to list do not change
                // photosBackup.
                list = photosBackup.clone() as ArrayList<String>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Parses each response into CommonParser and branches on the request id; any exception is
     * printed and the remaining updates for that response are skipped.
     */
    override fun onReceiveResult(requestId: Int, response: Response<*>) {
        CommonUtilities.getInstance().cancelProgressDialog(activity)
        try {

            CommonUtilities.getInstance().cancelProgressDialog(activity)
            when (requestId) {

                // Request 24: a "200" code makes the current order the new backup and sets the
                // with-photos text. Any other code rolls list back and shows ERRORDESC when it is
                // not empty.
                24 -> {
                    val commonModel = RetrofitConnect.getInstance()
                        .dataConvertor(response, CommonParser::class.java) as CommonParser
                    if (commonModel.RESPONSECODE.equals(
                            "200",
                            true
                        )) {
                        photosBackup = list.clone() as ArrayList<String>
                        notifyDataSetChanged()
                        if (activity is ManagePhotosActivity) (activity as ManagePhotosActivity).photoContentText.text =
                            activity.getString(R.string.profiles_with_photos)
                    } else {
                        list = photosBackup.clone() as ArrayList<String>
                        notifyDataSetChanged()
                        if (!commonModel.ERRORDESC.isEmpty()) CommonUtilities.getInstance()
                            .displayToastMessage(commonModel.ERRORDESC, activity)
                    }
                }

                // Request 26: a "200" code means the delete succeeded, "717" opens the
                // server-described error dialog, and any other code shows a failure toast.
                26 -> {
                    val deletePhotoModel = RetrofitConnect.getInstance()
                        .dataConvertor(response, CommonParser::class.java) as CommonParser
                    if (deletePhotoModel.RESPONSECODE.equals(
                            "200",
                            true
                        )) {
                        // Removes the tile the user tapped, relying on selectedPosition being
                        // unchanged since the request was sent.
                        list.removeAt(selectedPosition)
                        if (listOfImages_name.size > selectedPosition) {
                            listOfImages_name.removeAt(selectedPosition)
                            photoUrls.removeAt(selectedPosition)
                            photoTypes.removeAt(selectedPosition)
                            photoIds.removeAt(selectedPosition)
                        }

                        // Two hints on the activity are hidden once list is down to one entry, or
                        // once every remaining name is under validation. For example, two names
                        // that are both under validation hide them.
                        if (list.size == 1 || undervalidationlist.size == listOfImages_name.size) {
                            val managePhotosActivity: ManagePhotosActivity =
                                dragListner as ManagePhotosActivity
                            managePhotosActivity.controlCanSeeText.visibility = View.INVISIBLE
                            managePhotosActivity.ppEditText.visibility = View.INVISIBLE
                        }
                        // The backup is refreshed after the removal, so a later failed request 24
                        // cannot bring the deleted photo back.
                        photosBackup = list.clone() as ArrayList<String>
                        notifyDataSetChanged()
                        // The last item is left out of the count unless the list holds nine items
                        var photoCount:Int = list.size-1
                        // For example, three entries store "2", while nine entries store "9".
                        if (list.size==9){
                            photoCount=list.size
                        }
                        // The count is stored as a string under the "PhotoCount" preference.
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(
                            activity,
                            "PhotoCount",
                            photoCount.toString()
                        )
                        CommonUtilities.getInstance()
                            .displayToastMessage("Image  deleted successfully", activity)
                        if (list.size == 1 && (dragListner as ManagePhotosActivity) == null) {
                            throw NullPointerException()
                        }
                        // When the last entry is a real photo, a placeholder URI built from the
                        // package name and a fixed resource id is appended. This brings back the
                        // add-photo tile and shows the activity's add button, and the backup is
                        // refreshed again to include the placeholder.
                        val imageUrl = list[list.size - 1]
                        if (!imageUrl.contains("android.resource")) {
                            list.add("android.resource://" + activity.packageName + "/2131230821")
                            photosBackup = list.clone() as ArrayList<String>
                            (dragListner as ManagePhotosActivity).addPhotoButton.visibility =
                                View.VISIBLE
                            notifyDataSetChanged()
                        }
                        // A count of 0 switches the activity's text to the without-photos message.
                        if (photoCount == 0 && activity is ManagePhotosActivity) (activity as ManagePhotosActivity).photoContentText.text =
                            activity.getString(R.string.profiles_without_photos)
                    } else if (deletePhotoModel.RESPONSECODE.equals(
                            "717",
                            true
                        )) {
                        showDeleteErrorDialog(deletePhotoModel)
                    } else {
                        CommonUtilities.getInstance()
                            .displayToastMessage("Image not deleted successfully", activity)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the server's ERRORDESC in a full-screen dialog. With both CTABUTTON1 and CTABUTTON2
     * set, tv_cancel shows CTABUTTON1 and tv_enable shows CTABUTTON2. With only CTABUTTON1 set,
     * tv_enable shows it and tv_cancel shows the cancel string. With neither set, tv_enable shows
     * "Ok" and tv_cancel is hidden.
     */
    private fun showDeleteErrorDialog(photoOperationModel: CommonParser) {
        try {
            val dialogView = Dialog(activity)
            dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogView.setContentView(R.layout.alert_del_photo)

            val tvSubHeaderParam =dialogView.findViewById<TextView>(ResourceIds.tv_sub_header)
                ?.layoutParams as? ViewGroup.MarginLayoutParams
            tvSubHeaderParam?.setMargins(
                0,
                activity.resources.getDimensionPixelSize(R.dimen._5sdp),
                0, 0
            )


            (dialogView.findViewById<View>(ResourceIds.tv_sub_header) as TextView?)?.layoutParams =
                tvSubHeaderParam
            val tvCancelParam =
                dialogView.findViewById<TextView>(ResourceIds.tv_cancel)?.layoutParams as? ViewGroup.MarginLayoutParams
            tvCancelParam?.setMargins(
                0,
                activity.resources.getDimensionPixelSize(R.dimen._20sdp),
                activity.resources.getDimensionPixelSize(R.dimen._8sdp), 0
            )
            (dialogView.findViewById<View>(ResourceIds.tv_cancel) as TextView?)?.layoutParams =
                tvCancelParam
            if (dialogView.window != null) {
                dialogView.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                dialogView.window!!.decorView.setBackgroundResource(android.R.color.transparent)
                dialogView.setCancelable(false)
                dialogView.show()
            }

            dialogView.findViewById<TextView>(ResourceIds.tv_header).text =
                activity.resources.getString(R.string.del_photo)
            dialogView.findViewById<TextView>(ResourceIds.tv_sub_header).text =
                photoOperationModel.ERRORDESC
            if (photoOperationModel.CTABUTTON1 != null && photoOperationModel.CTABUTTON1.length > 0 && photoOperationModel.CTABUTTON2 != null && photoOperationModel.CTABUTTON2.length > 0) {
                dialogView.findViewById<TextView>(ResourceIds.tv_cancel).text =
                    photoOperationModel.CTABUTTON1
                dialogView.findViewById<TextView>(ResourceIds.tv_enable).text =
                    photoOperationModel.CTABUTTON2
            } else if (photoOperationModel.CTABUTTON1 != null && photoOperationModel.CTABUTTON1.length > 0) {
                dialogView.findViewById<TextView>(ResourceIds.tv_enable).text =
                    photoOperationModel.CTABUTTON1
                dialogView.findViewById<TextView>(ResourceIds.tv_cancel).text =
                    activity.resources.getString(R.string.cancel)
            } else {
                dialogView.findViewById<TextView>(ResourceIds.tv_enable).text = "Ok"
                dialogView.findViewById<TextView>(ResourceIds.tv_cancel).visibility =
                    View.GONE
            }
            // The action depends on the label text the server sent. A label of "Replace Photo"
            // (ignoring case) opens the add-photo dialog; any label then dismisses the dialog.
            dialogView.findViewById<TextView>(ResourceIds.tv_enable).setOnClickListener { view ->
                if (dialogView.findViewById<TextView>(ResourceIds.tv_enable).text.toString().equals(
                        "Replace Photo",
                        true
                    )
                ) {
                    (dragListner as ManagePhotosActivity).showAddPhotoDialog()
                }
                dialogView.dismiss()
            }
            // A "Hide my photo" label (ignoring case) opens the "privacy" web page, but only when
            // WEBVIEWURL is set and not empty; the dialog is dismissed in every case.
            dialogView.findViewById<TextView>(ResourceIds.tv_cancel)
                .setOnClickListener { view ->
                    if (dialogView.findViewById<TextView>(ResourceIds.tv_cancel).text.toString().equals(
                            "Hide my photo",
                            true
                        )
                        && Constants.WEBVIEWURL != "" && Constants.WEBVIEWURL != null
                    ) {
                        CommonServiceCodes.getInstance().callWebAppPage(activity, "privacy")
                    }
                    dialogView.dismiss()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Starts a drag through the activity's touchHelper and returns true, so the long press is
     * consumed. A dragListner that is not a ManagePhotosActivity makes the cast throw.
     */
    fun onItemLongClick(holder: LongPressCallback, view: View): Boolean {
        val managePhotosActivity = dragListner as ManagePhotosActivity
        managePhotosActivity.touchHelper.startDrag(holder)
        return true
    }

    /**
     * Declares no members. It only types the constructor argument, which the adapter casts to
     * ManagePhotosActivity whenever it needs it.
     */
    interface DragListener {
    }

}
