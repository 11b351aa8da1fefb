/*
 * Shows another member's photos in a swipeable pager and offers shortlist, send-interest or
 * send-mail, view-profile and upgrade actions around it. Arguments come from the launching Intent,
 * or from the saved-state Bundle after recreation. The view model is built from the other member's
 * id and pushes every result to update() through java.util.Observer. There, a GalleryModel fills
 * the pager and header, ProfileActionModel and EI_PM_OperationModel finish shortlist and interest
 * calls, ErrorHandler shows errors, and a clicked View starts a user action. Outcomes are written
 * into the shared Constants.alllistdata row at selectedPosition and into Constants flags so the
 * calling list can redraw. On the shortlisted tab, unshortlisted positions are queued in
 * ViewProfileActivity.shortlistedPositions and removed from the list in onBackPressed.
 */
package com.brinora.view.photogallery

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.LifecycleOwner
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommonParser
import com.brinora.data.model.EI_PM_OperationModel
import com.brinora.data.model.GalleryModel
import com.brinora.data.model.ProfileActionModel
import com.brinora.data.model.SearchResultsModel
import app.databinding2.PhotoGalleryBinding
import com.brinora.ui.activities.PaymentOffersActivityNew
import com.brinora.ui.activities.ViewProfileActivity
import app.adapter.SelfGalleryPagerAdapter
import app.viewprofile.InboxActionDialog
import app.viewprofile.LatestMatchesFragment
import app.viewprofile.UndoPopupDialog
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.FirebaseAnalyticsOperation
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.viewmodel.photogallery.PhotoGalleryViewModel
import com.palmatrimony.R
import retrofit2.Call
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

/**
 * Acts as the Observer of its own view model and as the InboxActionDialog.ActionCallback, so
 * network results arrive in update() and dialog outcomes arrive in returnData().
 */
class PhotoGallery : BaseActivity(), Observer, LifecycleOwner, InboxActionDialog.ActionCallback {

    override fun slideUpAnimation(addListenerBool: Boolean, isAnimated: Boolean) {

    }

    companion object {
        /**
         * Set to true only when a paid member sends mail from a gallery opened from the profile
         * screen. It is shared by every instance because it lives in the companion, and onDestroy
         * sets it back to false.
         */
        var isViewProfileFlag: Boolean = false
        @JvmField
        var photoGalleryList = ArrayList<SearchResultsModel.PROFILE>()

        // On the shortlisted tab the position is queued so the list drops it when the gallery closes
        fun showRemoveShortlistDialog(activity: PhotoGallery) {

            // Called 150 ms after an unshortlist succeeds (see update). It builds the undo popup's
            // arguments from the activity's member photo and name.
            val fortunePopupBundle = Bundle()
            val shortlistFortunePopup = UndoPopupDialog()
            // The tab name is compared without regard to case. The contains check keeps each
            // position in the queue at most once, so onBackPressed removes each row a single time.
            if (Constants.selectedTabName.equals("SHORTLISTED", true)) {
                if (!ViewProfileActivity.shortlistedPositions.contains(activity.selectedPosition)) {
                    ViewProfileActivity.shortlistedPositions.add(activity.selectedPosition)
                }
            }
            // The popup is attached by adding it in a fragment transaction under the tag
            // "removeshortlist", with "msgval" set to "removeshortlist" and "from" left empty.
            val transaction = activity.supportFragmentManager.beginTransaction()
            fortunePopupBundle.putString("from", "")
            fortunePopupBundle.putString("msgval", "removeshortlist")
            fortunePopupBundle.putString("memberphoto", activity.memberPhoto)
            fortunePopupBundle.putString("membername", activity.memberName)
            shortlistFortunePopup.arguments = fortunePopupBundle
            transaction.add(shortlistFortunePopup, "removeshortlist")
            transaction.commit()

        }
    }

    /**
     * Assigned first in onCreate, before any other member reads it.
     */
    lateinit var binding: PhotoGalleryBinding
    /**
     * Created in onCreate once oppMatriId is known, so every use after onCreate relies on it being
     * non-null.
     */
    var viewModel: PhotoGalleryViewModel? = null
    /**
     * Photo file names split from GalleryModel.THUMBBIG. It is non-null only after a gallery
     * response with a non-empty THUMBBIG.
     */
    var galleryPhotos: MutableList<String>? = null
    var pagerAdapter: PagerAdapter? = null
    /**
     * Index of this member's row in Constants.alllistdata. Every status write-back uses it, as
     * does the shortlisted-removal queue.
     */
    var selectedPosition: Int = 0
    var isAssisted: Boolean = false
    /**
     * Passed to the pager adapter as clearPathOnLoad.
     */
    var isPhotoProtect: Boolean = false
    /**
     * Set just before ViewProfileActivity is started, so the next onResume re-reads shortlist and
     * interest status from the shared list row.
     */
    var shouldRefreshOnResume: Boolean = false
    /**
     * Always this activity. It is handed to InboxActionDialog.listener and to sendMailAutoFill so
     * their outcomes come back to returnData.
     */
    var interestCallback: InboxActionDialog.ActionCallback? = null
    /**
     * Created on demand and set back to null right after show(), so each dialog is a fresh
     * instance.
     */
    var inboxDialog: InboxActionDialog? = null
    /**
     * Kept from the last gallery response so the CommonParser branch can build the first
     * small-thumbnail URL.
     */
    var galleryModel: GalleryModel? = null
    /**
     * Becomes true whenever an unpaid member has not yet sent interest, and is passed to the
     * shortlist dialog as "showEICTA". Nothing in this class sets it back to false.
     */
    var showEicta = false
    var memberPhoto: String = ""
    var memberName: String = ""
    var oppMatriId: String = ""
    /**
     * "Y" or "1" is drawn as shortlisted. The click handler, however, sends an unshortlist request
     * for any value other than "N" or "0".
     */
    var shortlistStatus: String = ""
    /**
     * "1" means interest has already been sent to this member.
     */
    var interestMailStatus: String = ""
    /**
     * "listorgrid" and "viewprofile" select different behaviour for View Profile, block toasts and
     * back handling.
     */
    var navigateFrom: String = ""
    var profileCreatedBy : String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and binding come first because readArguments and everything after it can
        // touch binding-backed state.
        binding = DataBindingUtil.setContentView(this, R.layout.mvvm_photo_gallery)
        // Saved state wins over the Intent, so a recreated activity keeps a shortlist or interest
        // status that changed after launch instead of the stale launch extras.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState)
        } else {
            readArguments(intent)
        }
        // The view model needs oppMatriId, so it can only be built after readArguments.
        viewModel = PhotoGalleryViewModel(oppMatriId)
        binding.setViewModel(viewModel)
        // Registered with the lifecycle so the view model can react to this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel!!)
        // Every notification from the view model (data, errors, clicked views) is now routed into
        // update().
        viewModel!!.addObserver(this)
        interestCallback = this
        // The toolbar shows the other member's id until anything changes it.
        setToolbarTitleDefault(oppMatriId)

        FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_horo))

    }

    /**
     * Keys match the Bundle branch of readArguments. MaskMatriId and isMask are not saved, so
     * after recreation they read as "".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("memberPhoto", memberPhoto)
        outState.putString("oppPersonName", memberName)
        outState.putString("oppMatriId", oppMatriId)
        outState.putString("shortliststatus", shortlistStatus)
        outState.putString("interest_mail_status", interestMailStatus)
        outState.putInt("selectedPosition", selectedPosition)
        outState.putString("navigatefrom", navigateFrom)
        outState.putBoolean("isAssited", isAssisted)
        outState.putString("profileCreatedBy", profileCreatedBy)
        outState.putBoolean("IsPhotoProtect", isPhotoProtect)
    }

    /**
     * Requires galleryPhotos to be non-null, which update() guarantees before calling. The count
     * text is the number of photos, for example THUMBBIG "a.jpg,b.jpg,c.jpg" gives "3".
     */
    private fun updateHeader() {
        binding.galleryLayout.visibility = View.VISIBLE
        binding.photoCountText.text = galleryPhotos!!.size.toString()
        binding.photoCountText.visibility = View.VISIBLE

        /*
        The assisted-profile view is shown only for assisted profiles
         */

        if (isAssisted) {
            binding.assistedLayout.visibility = View.VISIBLE
        } else {
            binding.assistedLayout.visibility = View.GONE
        }

        /*
        Members without a paid session see the upgrade prompt
         */
        if (!Constants.SESSPAIDSTATUS.equals("1", true)) {
            // With USER_GENDER "1" the prompt reads "Like her?", otherwise "Like him?", followed
            // by the bold, underlined upgrade text rendered from HTML.
            if (Constants.USER_GENDER.equals("1", true)) {
                binding.upgradeText.text = CommonUtilities.getInstance().setFromHtml("Like her? <B><U>" + getString(R.string.upgradetocontact) + "</U></B>")
            } else {
                binding.upgradeText.text = CommonUtilities.getInstance().setFromHtml("Like him? <B><U>" + resources.getString(R.string.upgradetocontact) + "</U></B>")
            }
        }

        // Either "Y" or "1" counts as shortlisted, matching the values written back elsewhere.
        if (shortlistStatus.equals("Y", true) || shortlistStatus.equals("1", true)) {
            binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search_active)
            binding.shortlistText.text = resources.getString(R.string.Shortlisted)
        } else {
            binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search)
            binding.shortlistText.text = resources.getString(R.string.Shortlist)
        }

        // The interest button has three looks. Unpaid with interest sent gives "Interest Sent" on
        // the sent background. Unpaid without interest gives "Send Interest" and turns showEicta
        // on. Paid ("1") gives "Send Mail". Any other paid status leaves the layout default.
        if (Constants.SESSPAIDSTATUS != null && Constants.SESSPAIDSTATUS.equals("0", true)) {
            if (interestMailStatus.equals("1", true)) {
                binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                binding.sendInterestLayout.setBackgroundResource(R.color.sent_interest_bg)
                binding.sendInterestText.text = resources.getString(R.string.Interest_Sent)
            } else {
                showEicta = true
                binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                binding.sendInterestText.text = resources.getString(R.string.Send_Interest)
            }
        } else if (Constants.SESSPAIDSTATUS != null && Constants.SESSPAIDSTATUS.equals("1", true)) {
            binding.sendInterestIcon.setImageResource(R.drawable.ic_sendmail_search_white)
            binding.sendInterestText.text = resources.getString(R.string.Send_Mail)
        }

    }

    /**
     * Takes Any? so one method can read either a saved Bundle or the launching Intent. Missing
     * keys fall back to "", 0 or false.
     */
    private fun readArguments(inputArg: Any?) {
        if (inputArg is Bundle) {
            memberPhoto = inputArg.get("memberPhoto") as String? ?: ""
            memberName = inputArg.get("oppPersonName") as String? ?: ""
            oppMatriId = inputArg.get("oppMatriId") as String? ?: ""
            val maskedMatriId = inputArg.get("MaskMatriId") as String? ?: ""
            shortlistStatus = inputArg.get("shortliststatus") as String? ?: ""
            interestMailStatus = inputArg.get("interest_mail_status") as String? ?: ""
            selectedPosition = inputArg.get("selectedPosition") as Int? ?: 0
            navigateFrom = inputArg.get("navigatefrom") as String? ?: ""
            val isMask = inputArg.get("isMask") as String? ?: ""
            isAssisted = inputArg.get("isAssited") as Boolean? ?: false
            profileCreatedBy = inputArg.get("profileCreatedBy") as String? ?: ""
            // getBoolean is used here, while the other Bundle reads use get with a cast.
            isPhotoProtect = inputArg.getBoolean("IsPhotoProtect", false)

        } else if (inputArg is Intent) {
            // Same keys as the Bundle branch, read through the typed Intent extra getters.
            memberPhoto = inputArg.getStringExtra("memberPhoto") ?: ""
            memberName = inputArg.getStringExtra("oppPersonName") ?: ""
            oppMatriId = inputArg.getStringExtra("oppMatriId") ?: ""
            var maskedMatriId = inputArg.getStringExtra("MaskMatriId") ?: ""
            shortlistStatus = inputArg.getStringExtra("shortliststatus") ?: ""
            interestMailStatus = inputArg.getStringExtra("interest_mail_status") ?: ""
            selectedPosition = inputArg.getIntExtra("selectedPosition", 0)
            navigateFrom = inputArg.getStringExtra("navigatefrom") ?: ""
            var isMask = inputArg.getStringExtra("isMask")!!
            isAssisted = inputArg.getBooleanExtra("isAssited", false)
            profileCreatedBy = inputArg.getStringExtra("profileCreatedBy") ?: ""
            isPhotoProtect = inputArg.getBooleanExtra("IsPhotoProtect", false)
        }
    }

    /**
     * Returns true on the blocked or ignored tab, which stops shortlist and interest actions. The
     * toast is suppressed when the gallery was opened from the profile screen. Tabs are matched
     * against localized resource strings, ignoring case.
     */
    private fun isBlockedOrIgnored(): Boolean {
        when {
            Constants.selectedTabName.equals(resources.getString(R.string.blockedProfiles), true) -> {
                if (!navigateFrom.equals("viewprofile", true)) {
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.gallery_block), this)
                }
                return true
            }
            Constants.selectedTabName.equals(resources.getString(R.string.ignoredProfiles), true) -> {
                if (!navigateFrom.equals("viewprofile", true)) {
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.gallery_ignore), this)
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Every notification hides the progress bar and re-enables the shortlist button. This
     * re-enabling undoes the disable applied when a shortlist request is sent, whatever the
     * outcome.
     */
    override fun update(observable: Observable?, data: Any?) {
        binding.progressBar.visibility = View.GONE
        binding.shortlistLayout.isEnabled = true

        if (data is GalleryModel) {
            galleryModel = data
            binding.errorText.visibility = View.GONE
            val galleryPromo = data.GALLERYPROMO
            // The safe call makes a missing GALLERYPROMO compare as null, which is not equal to
            // "1", so no popup appears.
            if (galleryPromo?.SHOWPROMO.equals("1", true)) {
                // The promo fields go into the list in this fixed order: image URL, button name,
                // redirection, title, show flag.
                val promoListData = arrayListOf<String>()
                promoListData.add(data.GALLERYPROMO.IMAGEURL)
                promoListData.add(data.GALLERYPROMO.BUTTONNAME)
                promoListData.add(data.GALLERYPROMO.PAYMENTREDIRECTION)
                promoListData.add(data.GALLERYPROMO.TITLE)
                promoListData.add(data.GALLERYPROMO.SHOWPROMO)
                CommonUtilities.getInstance().showPaymentPopup(this@PhotoGallery, promoListData, true, resources.getString(R.string.category_Gallery), data.GALLERYPROMO.GALABEL)
            }

            // True only when THUMBBIG is non-null and non-empty. For null, null == false is false
            // and the error branch runs.
            if (data.THUMBBIG?.equals("") == false) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.galleryNext.visibility = View.VISIBLE
                binding.galleryPrev.visibility = View.VISIBLE
                // The comma-separated names become the pager's pages, for example "p1.jpg,p2.jpg"
                // gives two pages.
                galleryPhotos = data.THUMBBIG.split(",").toMutableList()

                if (galleryPhotos!!.size > 0) {
                    updateHeader()
                    // Clearing the adapter first makes the ViewPager drop the pages of any earlier
                    // adapter before the new one is set.
                    binding.galleryPager.adapter = null
                    // The adapter receives the photo names, the PHOTOPATH base and "opposite", and
                    // then isPhotoProtect is copied onto its clearPathOnLoad.
                    pagerAdapter = SelfGalleryPagerAdapter(this, galleryPhotos, data.PHOTOPATH, "opposite")
                    (pagerAdapter as SelfGalleryPagerAdapter).clearPathOnLoad = isPhotoProtect
                    binding.galleryPager.adapter = pagerAdapter
                    CommonUtilities.getInstance().listingSwipeAnim(binding.galleryPager)

                    // A single photo needs no page indicator.
                    if (galleryPhotos!!.size < 2) {
                        binding.dotsLayout.visibility = View.GONE
                    } else {
                        binding.dotsLayout.visibility = View.VISIBLE
                        // One 20x20 dot per page, tagged with its page index so onPageSelected can
                        // find it by tag. With 3 pages the tags are 0, 1 and 2, and dot 0 starts
                        // selected.
                        val count = pagerAdapter!!.count
                        if (count > 0) {
                            for (i in 0..(count - 1)) {
                                val imageButton = ImageButton(this)
                                imageButton.tag = i
                                imageButton.setImageResource(R.drawable.dot_selector)
                                imageButton.setBackgroundResource(0)
                                imageButton.setPadding(15, 15, 15, 15)
                                val params = LinearLayout.LayoutParams(20, 20)
                                imageButton.layoutParams = params

                                if (i == 0) {
                                    imageButton.isSelected = true
                                }
                                binding.dotsLayout.addView(imageButton)
                            }
                        }
                    }

                    binding.galleryPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            // The arrows follow the scrolled position. With 3 pages, position 2
                            // hides "next" and position 0 hides "prev".
                            if (position == pagerAdapter!!.count - 1) {
                                binding.galleryNext.visibility = View.GONE
                            } else {
                                binding.galleryNext.visibility = View.VISIBLE
                            }
                            if (position == 0) {
                                binding.galleryPrev.visibility = View.GONE
                            } else {
                                binding.galleryPrev.visibility = View.VISIBLE
                            }
                        }

                        override fun onPageSelected(position: Int) {
                            // Every other dot is deselected before the dot tagged with the new
                            // position is selected, so exactly one dot stays highlighted.
                            val count = pagerAdapter!!.count
                            if (count > 0) {
                                for (i in 0..(count - 1)) {
                                    if (i != position) {
                                        binding.dotsLayout.findViewWithTag<View>(i).isSelected = false
                                    }
                                }
                            }
                            binding.dotsLayout.findViewWithTag<View>(position).isSelected = true
                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }
                    })
                } else {
                    binding.galleryLayout.visibility = View.GONE
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = resources.getString(R.string.common_error_msg)
                }

            } else {
                binding.galleryLayout.visibility = View.GONE
                binding.errorText.visibility = View.VISIBLE
                binding.errorText.text = resources.getString(R.string.common_error_msg)
            }
        } else if (data is ProfileActionModel) {
            // The result is read against the status from before the call. "N" or "0" means the
            // request just made was a shortlist, anything else means it was an unshortlist.
            if (data.RESPONSECODE.equals("200", true)) {
                if (shortlistStatus.equals("N", true) || shortlistStatus.equals("0", true)) {
                    if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                        // The row and shortlistStatus change only when the shared list is
                        // non-empty, so with an empty list the local status stays as it was.
                        Constants.alllistdata.get(selectedPosition).PROFILESHORTLISTED = "Y"
                        shortlistStatus = "Y"
                    }

                    if (selectedPosition >= 0) {
                        // These flags and the row index let the calling list redraw just the
                        // changed row.
                        Constants.isCommunicationHappen = true
                        Constants.selected_list_item_position = selectedPosition
                        Constants.isShortlistHapp = true
                    }

                    binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search_active)
                    binding.shortlistText.text = resources.getString(R.string.Shortlisted)

                    // Shows the "makeshortlist" dialog and wires its listener back to this
                    // activity.
                    showInterestDialog(false, 1)

                    // Re-shortlisting on the shortlisted tab takes the position back out of the
                    // removal queue. The row then stays in the list on close.
                    if (ViewProfileActivity.shortlistedPositions.contains(selectedPosition) && Constants.selectedTabName.equals("SHORTLISTED", true)) {
                        // The position is removed by looking up its index, because removeAt takes
                        // an index and not a value.
                        ViewProfileActivity.shortlistedPositions.removeAt(ViewProfileActivity.shortlistedPositions.indexOf(selectedPosition))
                    }

                } else {
                    if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                        // Mirror of the shortlist case: the row becomes "N" and the communication
                        // flags are cleared.
                        Constants.alllistdata.get(selectedPosition).PROFILESHORTLISTED = "N"
                        shortlistStatus = "N"
                    }

                    if (selectedPosition >= 0) {
                        Constants.isCommunicationHappen = false
                        Constants.selected_list_item_position = selectedPosition
                        Constants.isShortlistHapp = false
                    }

                    binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search)
                    binding.shortlistText.text = resources.getString(R.string.Shortlist)

                    // The undo popup is posted to run 150 ms after the icon and text have
                    // switched.
                    Handler().postDelayed({
                        showRemoveShortlistDialog(this)
                    }, 150)

                    // Scrolls the list to the row that just changed, when its layout manager
                    // exists.
                    if (LatestMatchesFragment.recyclerView.layoutManager != null) {
                        LatestMatchesFragment.recyclerView.layoutManager!!.scrollToPosition(Constants.selected_list_item_position)
                    }
                    // An emptied list is announced by broadcasting
                    // "start.fragment.callShortlistNodataView".
                    if (Constants.alllistdata.size <= 0) {
                        val intent = Intent("start.fragment.callShortlistNodataView")
                        sendBroadcast(intent)
                    }

                }
            } else if (data.RESPONSECODE.equals("634", true)) {
                // Response "634" shows the already-shortlisted dialog. alreadyDone is true, so no
                // listener is assigned.
                if (selectedPosition >= 0) {
                    Constants.selected_list_item_position = selectedPosition
                }
                showInterestDialog(true, 1)
            }
        } else if (data is EI_PM_OperationModel) {
            // Both "200" and "923" count as success. The response code travels to the dialog as
            // "mutualResCode".
            if (data.RESPONSECODE.equals("200", true) || data.RESPONSECODE.equals("923", true)) {
                val msgIds = data.INTERESTSTATS.MSGIDS
                if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                    // Marks interest as sent ("1") on the shared row, provided the list is
                    // non-empty.
                    Constants.alllistdata.get(selectedPosition).MSGINT = "1"
                }
                if (selectedPosition >= 0) {
                    Constants.isCommunicationHappen = true
                    Constants.selected_list_item_position = selectedPosition
                    Constants.isSendintHapp = true
                }
                if (inboxDialog == null) {
                    inboxDialog = InboxActionDialog()
                }
                if (inboxDialog != null) {
                    // The listener is a static field on InboxActionDialog, so it is set before the
                    // dialog is shown.
                    InboxActionDialog.listener = interestCallback
                }
                binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                binding.sendInterestLayout.setBackgroundResource(R.color.sent_interest_bg)
                binding.sendInterestText.text = resources.getString(R.string.Interest_Sent)

                val bundle = Bundle()
                bundle.putString("shortlistmatriid", oppMatriId)
                bundle.putString("shortlistoperation", "sendinterest")
                bundle.putString("mutualResCode", data.RESPONSECODE)
                bundle.putString("shortlistmatriidname", memberName)
                bundle.putString("memberphoto", memberPhoto)
                bundle.putString("msgids", msgIds)
                bundle.putString("fromGA", "Gallery")
                bundle.putBoolean("pcsPromo", true)
                bundle.putString("profileCreatedBy", profileCreatedBy)
                // Promo arguments are added only when EIPROMO exists and its SHOWPROMO is "1".
                if (data.EIPROMO != null && data.EIPROMO.SHOWPROMO.equals("1", true)) {
                    bundle.putString("showpromo", data.EIPROMO.SHOWPROMO)
                    bundle.putString("imageurl", data.EIPROMO.IMAGEURL)
                    bundle.putString("buttonname", data.EIPROMO.BUTTONNAME)
                    bundle.putString("direction", data.EIPROMO.PAYMENTREDIRECTION)
                    bundle.putString("title", data.EIPROMO.TITLE)
                    bundle.putString("galabel", data.EIPROMO.GALABEL)
                }

                inboxDialog?.arguments = bundle
                inboxDialog?.show(supportFragmentManager, "sendinterest")
                // Cleared so the next action creates a new dialog rather than reusing this shown
                // fragment.
                inboxDialog = null

            } else if (data.RESPONSECODE.equals("628", true)) {
                // "628" leads to the exceed-limit dialog and "637" to the already-sent dialog (see
                // showInterestDialog).
                showInterestDialog(false, 2)
            } else if (data.RESPONSECODE.equals("637", true)) {
                showInterestDialog(true, 2)
            } else {
                // "708" with an active promo opens the payment popup with the same five-field
                // order as the gallery promo. Every other code shows ERRORDESC as a toast.
                if (data.RESPONSECODE.equals("708", true) && data.EIPROMO != null && data.EIPROMO.SHOWPROMO.equals("1", true)) {
                    val promoListData = arrayListOf<String>()
                    promoListData.add(data.EIPROMO.IMAGEURL)
                    promoListData.add(data.EIPROMO.BUTTONNAME)
                    promoListData.add(data.EIPROMO.PAYMENTREDIRECTION)
                    promoListData.add(data.EIPROMO.TITLE)
                    promoListData.add(data.EIPROMO.SHOWPROMO)
                    CommonUtilities.getInstance().showPaymentPopup(this@PhotoGallery, promoListData, false, resources.getString(R.string.category_Gallery), data.EIPROMO.GALABEL)
                } else {
                    CommonUtilities.getInstance().displayToastMessage(data.ERRORDESC, this)
                }

            }
        } else if (data is CommonParser) {
            // Needs a GalleryModel received earlier. Without one, thumbSmallphotos is null and the
            // !! throws. For PHOTOPATH "/p" and THUMBSMALL " x.jpg,y.jpg" the image becomes
            // "/p/x.jpg".
            val thumbSmallphotos = galleryModel?.THUMBSMALL?.split(",")
            CommonUtilities.getInstance().getRmAssistedInfo(this@PhotoGallery, "${galleryModel?.PHOTOPATH}/${thumbSmallphotos!![0].trim()}", data.NAME, data.CODECOUNTRY, data.DIDNUMBER, oppMatriId, memberName, resources.getString(R.string.category_Gallery))
        } else if (data is ErrorHandler) {
            // Request type 9999 reports through a toast. Error may be a String, an Int
            // string-resource id, or anything else, which falls back to the network message.
            if (data.ReqType.equals(9999)) {
                when (data.Error) {
                    is String -> CommonUtilities.getInstance().displayToastMessage(data.Error, this@PhotoGallery)
                    is Int -> {
                        val error = resources.getString(data.Error)
                        CommonUtilities.getInstance().displayToastMessage(error, this@PhotoGallery)
                    }
                    else -> {
                        val error = resources.getString(R.string.network_msg)
                        CommonUtilities.getInstance().displayToastMessage(error, this)
                    }
                }
            } else {
                // Every other request type shows the error inline, using the text only when Error
                // is a String.
                binding.errorText.visibility = View.VISIBLE
                if (data.Error is String) {
                    binding.errorText.text = data.Error
                } else {
                    binding.errorText.text = resources.getString(R.string.common_error_msg)
                }
            }
        } else if (data is View) {
            // The view model forwards the clicked View, and its id picks the action.
            when (data.id) {
                R.id.gallery_next -> {
                    // ViewPager clamps currentItem to its page range, so "next" on the last page
                    // and "prev" on the first page stay put.
                    binding.galleryPager.currentItem = binding.galleryPager.currentItem + 1
                }
                R.id.gallery_prev -> {
                    binding.galleryPager.currentItem = binding.galleryPager.currentItem - 1
                }
                R.id.shrt_or_del_valid_primary -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        if (!isBlockedOrIgnored()) {
                            // Any status other than "N" or "0" sends an unshortlist request (URL
                            // index 12, request code 30, including the user's gender). Otherwise a
                            // shortlist request is sent (URL index 11, request code 303).
                            if (!shortlistStatus.equals("N", true) && !shortlistStatus.equals("0", true)) {
                                viewModel?.apply {
                                    // This path builds its own Retrofit instance for base URL
                                    // index 0, while the shortlist path uses the view model's
                                    // apiServices.
                                    var retrofitConnect = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
                                    var params = ArrayList<String>()
                                    params.add(Constants.MATRIID)
                                    params.add(oppMatriId)
                                    params.add(Constants.USER_GENDER)
                                    params.add("favourite")
                                    var call: Call<ProfileActionModel> = retrofitConnect.doShortlist(UrlGenerator.getRetrofitRequestUrlForPost(12), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 30))
                                    RetrofitConnect.getInstance().AddToEnqueue(call, observerSelf, 30)
                                }
                                // Disabled until the next update() call re-enables it, which
                                // blocks a second tap while the request is in flight.
                                binding.shortlistLayout.isEnabled = false
                            } else {
                                // An analytics event is sent before the shortlist request goes
                                // out.
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this@PhotoGallery, resources.getString(R.string.category_EI), resources.getString(R.string.category_PostShortlist) + resources.getString(R.string.category_Gallery), resources.getString(R.string.category_Popupopened), 1)
                                viewModel?.apply {
                                    var params = ArrayList<String>()
                                    params.add(Constants.MATRIID)
                                    params.add(oppMatriId)
                                    params.add("favourite")
                                    var call: Call<ProfileActionModel> = viewModel!!.apiServices.doShortlist(UrlGenerator.getRetrofitRequestUrlForPost(11), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 303))
                                    RetrofitConnect.getInstance().AddToEnqueue(call, observerSelf, 303)
                                }
                                binding.shortlistLayout.isEnabled = false
                            }
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                    }
                }
                R.id.send_interest_delete -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        if (!isBlockedOrIgnored()) {
                            // A paid session goes to the mail flow, with the outcome returned to
                            // interestCallback. Unpaid members either get the already-done dialog
                            // or a send-interest request.
                            if (Constants.SESSPAIDSTATUS.equals("1", true)) {
                                if (navigateFrom.equals("viewprofile", true)) {
                                    // Records that mail was started from a gallery opened from the
                                    // profile screen. onDestroy clears it.
                                    isViewProfileFlag = true
                                }
                                CommonServiceCodes.getInstance().sendMailAutoFill(this@PhotoGallery, interestCallback, oppMatriId, "paidmember", "sendinterest", "Gallery",
                                        "", memberName, memberPhoto)
                            } else {
                                if (interestMailStatus.equals("1", true)) {
                                    // Interest was already sent, so the dialog is shown with
                                    // alreadyDone true and no listener is assigned.
                                    showInterestDialog(true, 1)
                                } else {

                                    // The parameters are built with request code 302 and the call
                                    // is enqueued with 13. The reply comes back to update() as an
                                    // EI_PM_OperationModel.
                                    viewModel?.apply {
                                        var params = ArrayList<String>()
                                        params.add(Constants.MATRIID)
                                        params.add(oppMatriId)
                                        params.add("single")
                                        params.add("2")
                                        params.add("1")
                                        params.add("2")
                                        params.add(Constants.APP_TYPE)
                                        var call: Call<EI_PM_OperationModel> = viewModel!!.apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(13), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 302))
                                        RetrofitConnect.getInstance().AddToEnqueue(call, observerSelf, 13)
                                    }
                                }
                            }
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                    }
                }
                R.id.tvViewProfile -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        // From a list or grid, a new profile screen is opened with the id
                        // uppercased. From the profile screen, pressing the button simply returns
                        // to it.
                        if (navigateFrom.equals("listorgrid", true)) {
                            val intent = Intent(this, ViewProfileActivity::class.java)
                            intent.putExtra("matriId", "" + oppMatriId.uppercase())
                            intent.putExtra("UserName", "" + memberName)
                            intent.putExtra("from", "searchbyid")
                            if (ViewProfileActivity.shortlistedPositions.size > 0) {
                                // Passed when shortlist removals are still queued.
                                intent.putExtra("isNotClear", true)
                            }
                            intent.putExtra("isFromGallery", true)
                            intent.putExtra("shortListStatus", shortlistStatus)
                            intent.putExtra("galSelPos", selectedPosition)
                            startActivity(intent)
                            // The flag makes onResume re-read this row, and the ArrayList copy
                            // keeps a snapshot of the list entries as they were at launch.
                            shouldRefreshOnResume = true
                            photoGalleryList = ArrayList(Constants.alllistdata)


                        } else if (navigateFrom.equals("viewprofile", true)) {
                            onBackPressed()
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                    }
                }
                R.id.tvUpgradetxt -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        // ADDON_SEPERATE is cleared before payment offers open with "activity" set
                        // to "gallery".
                        Constants.ADDON_SEPERATE = false
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, resources.getString(R.string.category_Gallery), resources.getString(R.string.action_click), resources.getString(R.string.label_Upgrade_Now), 1)
                        val paymentIntent = Intent(this, PaymentOffersActivityNew::class.java)
                        paymentIntent.putExtra("activity", "gallery")
                        startActivity(paymentIntent)
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                    }
                }
            }
        }
    }


    /**
     * operation 2 selects the interest family and any other value the shortlist family. For
     * (false,2) the operation is "exceedsendinterestlimit", for (true,2) "alreadyinterestsent",
     * for (false,1) "makeshortlist" and for (true,1) "alreadymakeshortlisted". Only the
     * alreadyDone=false cases assign the listener.
     */
    private fun showInterestDialog(alreadyDone: Boolean, operation: Int) {
        if (inboxDialog == null) {
            inboxDialog = InboxActionDialog()
        }
        if (!alreadyDone && inboxDialog != null) {
            InboxActionDialog.listener = interestCallback
        }
        val bundle = Bundle()
        bundle.putString("shortlistmatriid", oppMatriId)
        if (operation == 2) {
            if (!alreadyDone) {
                bundle.putString("shortlistoperation", "exceedsendinterestlimit")
            } else {
                bundle.putString("shortlistoperation", "alreadyinterestsent")
            }
        } else {
            if (alreadyDone) {
                bundle.putString("shortlistoperation", "alreadymakeshortlisted")
            } else {
                bundle.putString("shortlistoperation", "makeshortlist")
            }
            // showEICTA is sent only with the shortlist family.
            bundle.putBoolean("showEICTA", showEicta)
        }
        bundle.putString("fromGA", "Gallery")
        bundle.putString("shortlistmatriidname", memberName)
        bundle.putString("memberphoto", memberPhoto)
        inboxDialog?.arguments = bundle
        // The fragment tag follows the same split: "exceedsendinterest", "alreadyinterestsent" or
        // "shortlist_or_delete".
        if (operation == 2) {
            if (!alreadyDone) {
                inboxDialog?.show(supportFragmentManager, "exceedsendinterest")
            } else {
                inboxDialog?.show(supportFragmentManager, "alreadyinterestsent")
            }
        } else {
            inboxDialog?.show(supportFragmentManager, "shortlist_or_delete")
        }
        inboxDialog = null
    }

    override fun returnData(fromCode: Int, actionCode: Int) {
        // Code 3000 resets the shortlist look. The row it writes is picked by the global
        // Constants.selected_list_item_position, not by selectedPosition.
        if (fromCode == 3000) {
            binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search)
            binding.shortlistText.text = resources.getString(R.string.Shortlist)
            Constants.isShortlistHapp = false
            if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                Constants.alllistdata.get(Constants.selected_list_item_position).PROFILESHORTLISTED = "N"
            }
        }

        // Code 900 restores the interest button to its unsent look for the session type and sets
        // the row's MSGINT to "0".
        if (fromCode == 900) {
            if (Constants.SESSPAIDSTATUS != null && Constants.SESSPAIDSTATUS.equals("1", true)) {
                binding.sendInterestIcon.setImageResource(R.drawable.ic_sendmail_search_white)
                binding.sendInterestText.text = resources.getString(R.string.Send_Mail)
            } else {
                showEicta = true
                binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                binding.sendInterestLayout.setBackgroundResource(R.color.colorAccentNew)
                binding.sendInterestText.text = resources.getString(R.string.Send_Interest)
            }
            Constants.isSendintHapp = false
            if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                Constants.alllistdata.get(Constants.selected_list_item_position).MSGINT = "0"
            }
        }
        // Code 905 marks interest or mail as sent. Any exception, for example an out-of-range row
        // index, is logged rather than thrown.
        if (fromCode == 905) {
            try {
                if ((Constants.SESSPAIDSTATUS != null && Constants.SESSPAIDSTATUS.equals("1", true))) {
                    binding.sendInterestIcon.setImageResource(R.drawable.ic_sendmail_search_white)
                    binding.sendInterestLayout.setBackgroundResource(R.color.colorAccentNew)
                    binding.sendInterestText.text = resources.getString(R.string.Send_Mail)
                } else {
                    binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                    binding.sendInterestLayout.setBackgroundResource(R.color.sent_interest_bg)
                    binding.sendInterestText.text = resources.getString(R.string.Interest_Sent)
                }
                if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                    // The global is moved to this gallery's position first, and only then is the
                    // row written.
                    Constants.selected_list_item_position = selectedPosition
                    Constants.alllistdata.get(Constants.selected_list_item_position).MSGINT = "1"
                    Constants.isCommunicationHappen = true
                    Constants.isSendintHapp = true
                }
            } catch (e: Exception) {
                ExceptionTrack.getInstance().TrackLog(e)
            }

        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies only when a list or grid on the shortlisted tab opened the gallery.
        if (Constants.selectedTabName.equals("SHORTLISTED", true) && navigateFrom.equals("listorgrid", true)) {
            if (ViewProfileActivity.shortlistedPositions.size > 0) {
                // Each removal shifts the later positions down by one
                var count = 0
                // The count offset assumes the queue is in ascending order. For [2, 5] it removes
                // index 2 and then index 5 - 1 = 4, which is the original row 5.
                for (i in 0..(ViewProfileActivity.shortlistedPositions.size - 1)) {
                    Constants.alllistdata.removeAt(ViewProfileActivity.shortlistedPositions[i] - count)
                    count++
                }
                ViewProfileActivity.shortlistedPositions.clear()
                // The queue is cleared so the same positions are not removed again, and the search
                // adapter redraws the shortened list.
                Constants.searchProfileAdapter.notifyDataSetChanged()
            }
        }
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Companion state outlives the activity, so it is reset here.
        isViewProfileFlag = false
        if (photoGalleryList.size > 0) photoGalleryList.clear()
    }

    override fun onResume() {
        super.onResume()

        // Runs only once after returning from the profile screen, because the flag is cleared
        // before anything else.
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false
            // The row is re-read only while the index is in range. For a list of size 5 and
            // selectedPosition 5 the old values are kept.
            if (Constants.alllistdata.size > selectedPosition) {
                shortlistStatus = Constants.alllistdata.get(selectedPosition).PROFILESHORTLISTED
                interestMailStatus = Constants.alllistdata.get(selectedPosition).MSGINT
            }
            if (binding.shortlistText != null) {
                if (shortlistStatus.equals("Y", true) || shortlistStatus.equals("1", true)) {
                    binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search_active)
                    binding.shortlistText.text = resources.getString(R.string.Shortlisted)
                } else {
                    binding.shortlistIcon.setImageResource(R.drawable.ic_shortlist_search)
                    binding.shortlistText.text = resources.getString(R.string.Shortlist)
                }

                // The interest button is redrawn only when a status is known, using the same
                // three-way session logic as updateHeader.
                if (interestMailStatus.isNotEmpty()) {
                    if (Constants.SESSPAIDSTATUS != null && Constants.SESSPAIDSTATUS.equals("0", true)) {
                        if (interestMailStatus.equals("1", true)) {
                            binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                            binding.sendInterestLayout.setBackgroundResource(R.color.sent_interest_bg)
                            binding.sendInterestText.text = resources.getString(R.string.Interest_Sent)
                        } else {
                            showEicta = true
                            binding.sendInterestIcon.setImageResource(R.drawable.ic_interest_search_white)
                            binding.sendInterestText.text = resources.getString(R.string.Send_Interest)
                        }
                    } else if (Constants.SESSPAIDSTATUS != null && Constants.SESSPAIDSTATUS.equals("1", true)) {
                        binding.sendInterestIcon.setImageResource(R.drawable.ic_sendmail_search_white)
                        binding.sendInterestText.text = resources.getString(R.string.Send_Mail)
                    }
                }
            }
        }
    }
}
