/*
 * Builds the side-menu screen. It inflates a data-bound layout whose model is a MenuNotifier and
 * registers itself as that notifier's Observer. update() then handles three payload kinds. A
 * ProfileInfoModel is stored in the shared HomeScreenActivity.profileInfo and drawn into the
 * header, membership banner, photo and completeness bar. An ErrorHandler becomes a toast. A View
 * is treated as a click and routed by id. onResume draws from the cached profile when one exists
 * and otherwise asks the notifier to fetch it. The companion flag pendingRefresh asks for one more
 * fetch. The host activity must be a HomeScreenActivity that implements MenuListener, because both
 * casts are made without checks.
 */
package app.menu

import app.profile.observer.MenuNotifier
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.MenuLayoutBinding
import app.callback.CircleCropTransformation
import app.ui.rateapp.RateAppDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.database.SharedPreferenceDataNew
import com.brinora.data.model.ProfileInfoModel
import com.brinora.ui.activities.ExploreActivity
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.ui.activities.MailBox
import com.brinora.ui.activities.ManagePhotosActivity
import com.brinora.ui.activities.PaymentOffersActivityNew
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.ui.activities.WeddingServices
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.PermissionsHelper
import com.brinora.view.branchlocator.OurBranches
import com.brinora.view.payment.MemberShipInfo
import com.brinora.view.trustbagde.TrustBadgeActivity
import com.brinora.view.webview.WebViewActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * Every event reaches this class through update(), because the notifier hands over profile
 * results, errors and clicked views as the same Observer payload.
 */
class MenuFragment : Fragment(), Observer {

    /**
     * Assigned in onCreateView. All other methods read it, so none of them may run before the view
     * has been created.
     */
    private lateinit var binding: MenuLayoutBinding
    /**
     * Filled in onAttach by casting the activity. Only the matches entry uses it.
     */
    private var listener: MenuListener? = null
    /**
     * Stays null until the first rate-us dialog. That call fills it from the activity's
     * supportFragmentManager, and later calls reuse it.
     */
    private var fragmentManager: androidx.fragment.app.FragmentManager? = null
    /**
     * Holds the last value the completeness animation reached, and is 0 before any animation. It
     * feeds the percentage label and decides whether tapping the bar opens the completeness popup
     * (below 100 only).
     */
    private var profileCompleteness = 0
    /**
     * Taken from HomeScreenActivity in onCreateView. It is taken again only after an update flow
     * has been started.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * One pending AppUpdateInfo query that onResume and the update entry both attach listeners to.
     * It is reused until updateStarted forces a new query.
     */
    private var updateTask: Task<AppUpdateInfo>? = null
    /**
     * Becomes true once a flexible update flow has been launched. From then on, each tap on the
     * update entry asks for fresh update info instead of reusing the old result.
     */
    private var updateStarted: Boolean = false
    /**
     * Acts as both the layout's binding model and the Observable. Each loadProfileInfo() call
     * comes back later through update().
     */
    private val menuNotifier = MenuNotifier()
    /**
     * Set when ManagePhotosActivity reports a change. update() reloads the photo on every profile
     * fetch, and clears it.
     */
    private var photoUpdated = false

    /**
     * The host contract. onAttach casts the activity to it, so a host that does not implement it
     * fails with ClassCastException at attach time.
     */
    interface MenuListener {
        fun openMatches()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as MenuListener?
    }

    /**
     * Only request code 201 together with result code 201 is handled. That pair comes back from
     * ManagePhotosActivity, which the photo tap starts. The new fetch arrives in update(), and
     * update() reloads the photo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 201 is the request code used for ManagePhotosActivity
        if (requestCode == 201 && resultCode == 201) {
            photoUpdated = true
            menuNotifier.loadProfileInfo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        try {
            // The binding must exist before the model and observer are wired up. If inflation
            // throws, the catch only logs the error.
            binding = DataBindingUtil.inflate(inflater, R.layout.menu_layout, container, false)
            binding.viewModel = menuNotifier
            menuNotifier.addObserver(this)

            // Requires the host to be HomeScreenActivity. Reading appUpdateInfo starts an
            // asynchronous query, and its Task is kept for later listeners.
            appUpdateManager = (activity as HomeScreenActivity).appUpdateManager
            updateTask = appUpdateManager!!.appUpdateInfo


            // Raises the header so it draws above the scroll content in the constraint layout.
            binding.headerLayout.bringToFront()
            // Drops any refresh request made before this view existed, so the first onResume does
            // not fetch because of it. onStart keeps the flag as it finds it.
            pendingRefresh = false
            // Reads the cached profile. If none is cached yet, the safe-matrimony entry stays
            // hidden until the view is created again.
            setupFooter()
            // Runs after setupFooter so that, for global matrimony, it overrides the visibility
            // setupFooter chose for ln_safematrimony.
            hideGlobalMatrimonyViews()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
        return binding.root
    }

    /**
     * With a cached profile, onResume draws straight from it and checks for an app update. Without
     * one, it fetches, and update() draws the result. The update-entry check runs only on the
     * cached path.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Only tests whether a profile is cached. Nothing is compared with an earlier name.
            val nameChanged = HomeScreenActivity.profileInfo != null
            if (nameChanged) {
                loadProfilePhoto()
                binding.txtMatriidView.text = HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID
                binding.txtNameView.text = HomeScreenActivity.profileInfo!!.COOKIEINFO.NAME
                // Saves the displayed name under the "User_Name" key, the same key string
                // openEditProfile passes as an extra.
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "User_Name", HomeScreenActivity.profileInfo!!.COOKIEINFO.NAME)
                setupPaymentBanner()
                CommonServiceCodes.getInstance().getPhoneCount(context)
                // Adds a new success listener on every resume. A Task that has already finished
                // still calls a newly added listener, so the update entry is refreshed each time.
                updateTask!!.addOnSuccessListener { onUpdateStateChanged(it) }
            } else {
                menuNotifier.loadProfileInfo()
            }

        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
        // Sits outside the try, so a requested refresh happens even if drawing failed. When no
        // profile was cached, this is a second loadProfileInfo() call in the same resume.
        if (pendingRefresh) {
            menuNotifier.loadProfileInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        // Throws IllegalStateException if the fragment is not attached, so the block below runs
        // only for an attached fragment.
        requireContext()
        if (isAdded) {
            // animateCompleteness() clears pendingRefresh. Saving and restoring the flag keeps a
            // refresh request alive for the onResume that follows.
            val refreshRequested = pendingRefresh
            // With a cached profile, the completeness bar replays from 0 on every start.
            animateCompleteness()
            pendingRefresh = refreshRequested
        }
    }

    override fun update(observable: Observable?, payload: Any?) {
        when (payload) {
            is ProfileInfoModel -> {
                try {
                    // Makes the payload the shared profile, so the null defaults below change the
                    // payload object itself. Later onResume calls and other screens then read this
                    // instance.
                    HomeScreenActivity.profileInfo = payload

                    // Missing mask flags become "0" on the shared object, so nothing downstream
                    // reads null for these three fields.
                    if (payload.COOKIEINFO.ISDVM == null) {
                        HomeScreenActivity.profileInfo!!.COOKIEINFO.ISDVM = "0"
                    }
                    if (payload.COOKIEINFO.WVMP_MASK == null) {
                        HomeScreenActivity.profileInfo!!.COOKIEINFO.WVMP_MASK = "0"
                    }
                    if (payload.COOKIEINFO.WSMP_MASK == null) {
                        HomeScreenActivity.profileInfo!!.COOKIEINFO.WSMP_MASK = "0"
                    }
                    binding.txtMatriidView.text = payload.COOKIEINFO.MATRIID
                    binding.txtNameView.text = payload.COOKIEINFO.NAME
                    setupPaymentBanner()
                    loadProfilePhoto()
                    // The photo has just been reloaded from the new profile, so the change flag
                    // set by onActivityResult is cleared.
                    photoUpdated = false
                    // Also clears pendingRefresh, because a fresh profile has just been drawn.
                    animateCompleteness()
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackLog(e)
                }
            }

            is ErrorHandler -> {
                try {
                    // The error is either a ready message String or an Int string-resource id. Any
                    // other type fails the Int cast, and the catch only logs it.
                    val error = payload.getError()
                    if (error is String) {
                        CommonUtilities.getInstance().displayToastMessage((error as String).toString(), context)

                    } else {
                        CommonUtilities.getInstance().displayToastMessage(getString(error as Int), context)
                    }
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackLog(e)
                }
            }

            is View -> {
                try {
                    // Checked before the id dispatch. While offline, every click, even one that
                    // only toggles a section, shows the network toast and does nothing else.
                    if (CommonUtilities.getInstance().isNetAvailable(context) == false) {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), context)
                        return
                    }

                    when (payload.id) {
                        R.id.txtMatriidView, R.id.txtNameView, R.id.ln_editProfile -> openEditProfile()
                        R.id.ln_editProfile_partner -> openEditPartnerPrefs()
                        // Compares against the animated value, not PCSVALUE. If the bar is still
                        // climbing toward 100, a tap can read a lower value and open the popup.
                        R.id.pbText, R.id.pcsParent ->
                            if (profileCompleteness < 100) {
                                CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_menupcs, R.string.action_menupcs)
                                CommonServiceCodes.getInstance().intermediatePopUp(context, "", getFragmentManager(), "", "menu")
                            }

                        R.id.ln_Services -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_personalized, R.string.action_personalized)
                            // Loaded from preferences once and cached in Constants. If it was
                            // never stored, the default "" is passed as pageURL.
                            if (Constants.ASSISTEDEXPLORERURL == null) {
                                Constants.ASSISTEDEXPLORERURL = SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("ASSISTEDEXPLORERURL", "").toString()
                            }
                            startActivity(Intent(context, ExploreActivity::class.java).putExtra("forPage", "EXPLOREMENU").putExtra("pageURL", Constants.ASSISTEDEXPLORERURL))
                        }

                        R.id.ln_share -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_share, R.string.action_share)
                            // The activity is null after detach. In that case the share tap does
                            // nothing.
                            when(val activity = activity) {
                                null -> {}
                                else -> shareApp(activity)
                            }
                        }

                        R.id.ln_matches -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_matches, R.string.action_matches)
                            listener?.openMatches()
                        }

                        R.id.ln_inbox -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_mailbox, R.string.action_mailbox)
                            startActivity(Intent(context, MailBox::class.java))
                            CommonUtilities.getInstance().setTransition(context, 0)
                        }

                        R.id.ln_photo_requests -> {
                            startActivity(Intent(context, MailBox::class.java))
                            CommonUtilities.getInstance().setTransition(context, 0)
                        }

                        R.id.selfImageView -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_editprofile, R.string.action_editprofile)
                            // Request code 201 must match the check in onActivityResult, or a
                            // photo change will not trigger a refetch.
                            startActivityForResult(Intent(context, ManagePhotosActivity::class.java), 201)
                            CommonUtilities.getInstance().setTransition(activity, 0)
                        }

                        R.id.tvNewUpdate -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_update, R.string.action_update)
                            // After a flow has started, the old Task holds stale availability, so
                            // the manager is asked again before onUpdateResult runs.
                            if (updateStarted) {
                                appUpdateManager = (activity as HomeScreenActivity).appUpdateManager
                                updateTask = appUpdateManager!!.appUpdateInfo
                            }
                            updateTask!!.addOnSuccessListener { onUpdateResult(it) }
                        }

                        R.id.tvSpecialOffer -> openPaymentOffers(true)

                        R.id.tvMmBazaar -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_bazaar, R.string.action_bazaar)
                            startActivity(Intent(context, WeddingServices::class.java).putExtra("landingUrls", SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("Bazzar", resources.getString(R.string.url_mm_bazzar)).toString()).putExtra("title", resources.getString(R.string.mm_bazar)))
                        }

                        R.id.tvMmMandaps -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_mandaps, R.string.action_mandaps)
                            // Needs a non-blank RESIDING_STATE. Each listed code picks its own
                            // default URL for the "Mandaps" preference. Any other code starts
                            // WeddingServices with only a title and no landingUrls. The blank
                            // check trims the value, but the code comparisons use the untrimmed
                            // string.
                            if (HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE != null) {
                                val residingstate = HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE?.trim()
                                if (!residingstate.equals("", true)) {
                                    val intent = Intent(context, WeddingServices::class.java)
                                    when {
                                        HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE.equals("31", true) ->
                                            intent.putExtra("landingUrls", SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("Mandaps", resources.getString(R.string.url_mm_mandaps_tn)).toString())
                                        HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE.equals("18", true) ->
                                            intent.putExtra("landingUrls", SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("Mandaps", resources.getString(R.string.url_mm_mandaps_kl)).toString())
                                        HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE.equals("36", true) ||
                                                HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE.equals("2", true) ->
                                            intent.putExtra("landingUrls", SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("Mandaps", resources.getString(R.string.url_mm_mandaps_ap)).toString())
                                        HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE.equals("17", true) ->
                                            intent.putExtra("landingUrls", SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("Mandaps", resources.getString(R.string.url_mm_mandaps_ka)).toString())
                                    }
                                    intent.putExtra("title", resources.getString(R.string.mm_mandaps))
                                    startActivity(intent)
                                }
                            }
                        }

                        R.id.tvMmPhotography -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_photography, R.string.action_photography)
                            startActivity(Intent(context, WeddingServices::class.java).putExtra("landingUrls", SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("Photography", resources.getString(R.string.url_mm_photography)).toString()).putExtra("title", resources.getString(R.string.mm_photography)))
                        }

                        R.id.tvMembershipDetail -> {
                            // Only paid sessions open membership info. trkReferrer is a global
                            // that is set before the tracking call reads it.
                            if (Constants.SESSPAIDSTATUS == "1") {
                                Constants.trkReferrer = resources.getString(R.string.Home)
                                // Sends the text currently shown in tvMembershipLevel, as
                                // setupPaymentBanner last set it.
                                CommonServiceCodes.getInstance().callPaymentTrackAPI(Constants.trkReferrer, resources.getString(R.string.Menu), resources.getString(R.string.MembershipDetails), binding.tvMembershipLevel.text.toString(), "", "", "", "")
                                startActivity(Intent(context, MemberShipInfo::class.java))
                            }
                        }

                        R.id.txtTermsCondition -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_terms, R.string.action_terms)
                            startActivity(Intent(context, WebViewActivity::class.java).putExtra("policyId", 1))
                        }

                        R.id.txtPrivacyPolicy -> {
                            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_privacypolicy, R.string.action_privacypolicy)
                            startActivity(Intent(context, WebViewActivity::class.java).putExtra("policyId", 2))
                        }

                        // The branches screen opens only through the location-permission callback.
                        R.id.tvOurBranches -> requestLocationPermission()

                        // Only records the tracking event and opens nothing.
                        R.id.ln_quicktour -> CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_tour, R.string.action_tour)
                        R.id.ln_safematrimony -> openSafeMatrimony()
                        R.id.ln_rateus -> openRateUs()
                        R.id.txtupgradenow, R.id.layUpgradeNow -> openPaymentOffers(false)
                        // Shows or hides the support section and swaps the more/less label.
                        R.id.moreoptionarrow -> {
                            if (binding.llSupport.getVisibility() == View.VISIBLE ) {
                                binding.llSupport.setVisibility(View.GONE)
                                binding.moreoptiontext.setText(resources.getString(R.string.ln_more))
                            } else {
                                binding.llSupport.setVisibility(View.VISIBLE)
                                binding.moreoptiontext.setText(resources.getString(R.string.ln_less))
                                // Posted so the scroll runs after the next layout pass, when the
                                // newly shown section has a height.
                                binding.viewscroll.post(Runnable { scrollToBottom() })
                            }
                        }
                        R.id.llTrust -> openTrust()
                        R.id.ln_trust -> openTrust()
                    }
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackLog(e)
                }
            }
        }
    }

    /**
     * Draws the payment banner from the cached profile. Any exception, such as a missing profile,
     * a null drawable or a non-numeric FREEDAYSLEFT, stops the rest of the setup. The views after
     * the failing line keep whatever they showed before.
     */
    private fun setupPaymentBanner() {

        try {
            val params: ConstraintLayout.LayoutParams = binding.viewscroll.getLayoutParams() as ConstraintLayout.LayoutParams
            // Tints the left compound drawable of the upgrade text with the accent colour.
            binding.txtupgradenow.compoundDrawables[0].setColorFilter(ContextCompat.getColor(activity!!, R.color.colorAccentNew), PorterDuff.Mode.SRC_IN)
            val offerDescription: String = HomeScreenActivity.profileInfo!!.PAYMENTBANNERRESULT.PAYMENTBANNER.OFFERDESCRIPTION
            // A blank offer description hides the offer line and zeroes the scroll view's margins,
            // so the list moves up into that space.
            if (offerDescription.trim().toString().isNotEmpty()) {
                binding.tvSpecialOffer.text = CommonUtilities.getInstance().setFromHtml(HomeScreenActivity.profileInfo!!.PAYMENTBANNERRESULT.PAYMENTBANNER.OFFERDESCRIPTION)
            } else {
                binding.tvSpecialOffer.visibility = View.GONE
                params.setMargins(0, 0, 0, 0)
                binding.viewscroll.layoutParams = params
            }
            // Paid sessions show the membership name and days left. Every other session gets the
            // free label, which the redirection branch below may replace.
            if (Constants.SESSPAIDSTATUS == "1") {
                binding.tvMembershipLevel.text = CommonUtilities.getInstance().setFromHtml(String.format(getString(R.string.membership_name), HomeScreenActivity.profileInfo!!.COOKIEINFO.MEMBERSHIPNAME))
                val expiresDate = String.format(getString(R.string.membership_expires), HomeScreenActivity.profileInfo!!.COOKIEINFO.VALIDDAYSLEFT)
                binding.tvMembershipDate.text = expiresDate
            } else {
                binding.tvMembershipLevel.text = getString(R.string.membership_free_label)
            }
            // When PAYMENTREDIRECTION is "1", a positive FREEDAYSLEFT replaces the label, for
            // example "1" gives the "day" form and "5" gives the "days" form. A blank value or one
            // of 0 or less hides the label and the redirection row and shows tvFree instead.
            if (HomeScreenActivity.profileInfo!!.COOKIEINFO.PAYMENTREDIRECTION.equals("1", true)) {
                if (HomeScreenActivity.profileInfo!!.COOKIEINFO.FREEDAYSLEFT.trim().toString().isNotEmpty() && Integer.valueOf(HomeScreenActivity.profileInfo!!.COOKIEINFO.FREEDAYSLEFT) > 0) {
                    if (HomeScreenActivity.profileInfo!!.COOKIEINFO.FREEDAYSLEFT.trim().toString().isNotEmpty() && Integer.valueOf(HomeScreenActivity.profileInfo!!.COOKIEINFO.FREEDAYSLEFT) == 1) {
                        val freeMembership = String.format(getString(R.string.membership_free, HomeScreenActivity.profileInfo!!.COOKIEINFO.FREEDAYSLEFT, "day"))
                        binding.tvMembershipLevel.text = freeMembership
                    } else {
                        val freeMembership = String.format(getString(R.string.membership_free, HomeScreenActivity.profileInfo!!.COOKIEINFO.FREEDAYSLEFT, "days"))
                        binding.tvMembershipLevel.text = freeMembership
                    }
                } else {
                    binding.tvFree.visibility = View.VISIBLE
                    binding.tvMembershipLevel.visibility = View.GONE
                    binding.llRedirection.visibility = View.GONE
                }
            }
            // "0" hides both upgrade views. The same UPGRADECONTENT text is still set on both
            // afterwards.
            if (HomeScreenActivity.profileInfo!!.PAYMENTBANNERRESULT.SHOWUPGRADENOW.equals("0", true)) {
                binding.txtupgradenow.visibility = View.GONE
                binding.layUpgradeNow.visibility = View.GONE
            }
            binding.txtupgradenow.text = HomeScreenActivity.profileInfo!!.PAYMENTBANNERRESULT.UPGRADECONTENT
            binding.layUpgradeNow.text = HomeScreenActivity.profileInfo!!.PAYMENTBANNERRESULT.UPGRADECONTENT
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Chooses which footer entries to show. Rate-us is hidden when its preference is "0".
     * Safe-matrimony shows only for the five listed RESIDING_STATE codes, and stays hidden when no
     * profile is cached. Photo requests are hidden when USER_GENDER is "1". Errors are logged, and
     * the remaining steps are skipped.
     */
    private fun setupFooter() {
        try {
            if (SharedPreferenceData.getInstance().getDataInSharedPreferences(activity, Constants.RATEUSPOPUPSCREEN).equals("0", ignoreCase = true)) {
                binding.ln_rateus.visibility = View.GONE
            }
            // The version line is built from fixed values passed to the app_version format string.
            binding.versionCodeText.text = getString(R.string.app_version).format("8.5.2", 194)
            if (HomeScreenActivity.profileInfo == null || HomeScreenActivity.profileInfo!!.COOKIEINFO == null || HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE == null) {
                binding.ln_safematrimony.visibility = View.GONE
            } else {
                val country: String = HomeScreenActivity.profileInfo!!.COOKIEINFO.RESIDING_STATE
                if (country.equals("31", true) || country.equals("18", true) || country.equals("36", true) || country.equals("2", true) || country.equals("17", true)) {
                    binding.ln_safematrimony.visibility = View.VISIBLE
                } else {
                    binding.ln_safematrimony.visibility = View.GONE
                }
            }
            if (Constants.USER_GENDER.equals("1", true)) {
                binding.ln_photo_requests.visibility = View.GONE
            } else {
                binding.ln_photo_requests.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Builds one ACTION_SEND intent for each installed app in a fixed package list, then adds an
     * SMS view intent last. The first list entry becomes the chooser's main intent, and the rest
     * go in EXTRA_INITIAL_INTENTS. For example, if none of the apps is installed, the SMS intent
     * is the main one and the extras are empty. Only Resources.NotFoundException is caught here;
     * other exceptions reach the catch in update().
     */
    private fun shareApp(activity: Activity) {
        try {
            val targetedShareIntents = ArrayList<Intent>()
            val playstoreLink = String.format(activity.resources.getString(R.string.share_desc_common), "com.palmatrimony")
            val shareSubject = activity.resources.getString(R.string.refer_a_friend)
            val socialApps = arrayOf("com.facebook.katana", "com.twitter.android", "com.whatsapp", "jp.naver.line.android", "com.facebook.orca", "org.telegram.messenger", "com.google.android.gm", "com.google.android.talk")
            for (app in socialApps) {
                // The fragment's activity, which is the same object the caller passed in and
                // checked for null.
                val packageManager = this.activity!!.packageManager
                if (isAppAvailable(packageManager, app)) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.setPackage(app)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, playstoreLink)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                    targetedShareIntents.add(shareIntent)
                }
            }
            val shareIntent = Intent(Intent.ACTION_VIEW)
            shareIntent.putExtra("sms_body", playstoreLink)
            shareIntent.type = "vnd.android-dir/mms-sms"
            targetedShareIntents.add(shareIntent)
            val chooserIntent = Intent.createChooser(targetedShareIntents.removeAt(0), activity.resources.getString(R.string.refer_a_friend))
            val extraIntents: Array<Parcelable> = targetedShareIntents.toTypedArray<Parcelable>()
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
            activity.startActivity(chooserIntent)
        } catch (e: Resources.NotFoundException) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Returns false only when getPackageInfo throws NameNotFoundException, which is how "not
     * installed" is reported.
     */
    private fun isAppAvailable(packageManager: PackageManager, packageName: String): Boolean {
        var isAppAvailable = true
        try {
            packageManager.getPackageInfo(packageName, 1)
        } catch (e: PackageManager.NameNotFoundException) {
            isAppAvailable = false
        }
        return isAppAvailable
    }

    /**
     * A profile with zero photos gets a gender-specific add-photo drawable. Any other case loads
     * the thumbnail URL built by getimageUrl, with the gender drawable as placeholder. With no
     * cached profile, the else branch throws on !!, the empty catch swallows it, and the image is
     * left unchanged.
     */
    private fun loadProfilePhoto() {
        try {
            if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo!!.COOKIEINFO.PHOTOCOUNT.toInt() == 0) {
                if (Constants.USER_GENDER.equals("1", true)) {
                    Glide.with(context!!).load(R.drawable.add_photo_male).apply(RequestOptions().clone().transform(CircleCropTransformation()).error(R.drawable.add_photo_male).placeholder(R.drawable.add_photo_male)).into(binding.selfImageView)
                } else {
                    Glide.with(activity!!).load(R.drawable.add_photo_female).apply(RequestOptions().clone().transform(CircleCropTransformation()).error(R.drawable.add_photo_female).placeholder(R.drawable.add_photo_female)).into(binding.selfImageView)
                }
            } else {
                // error() is called twice, and the second call replaces no_image with the
                // gender-specific drawable.
                Glide.with(context!!).load(CommonUtilities.getInstance().getimageUrl(HomeScreenActivity.profileInfo!!.COOKIEINFO.PHOTOTHUMBURL.trim().toString())).clone().error(R.drawable.no_image).transform(CircleCropTransformation()).error(if (Constants.USER_GENDER.equals("1", true)) R.drawable.add_photo_male else R.drawable.add_photo_female).placeholder(if (Constants.USER_GENDER.equals("1", true)) R.drawable.add_photo_male else R.drawable.add_photo_female).listener(NoOpRequestListener()).into(binding.selfImageView)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the user's own profile in edit mode, identified by Constants.MATRIID.
     */
    private fun openEditProfile() {
        try {
            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_editprofile, R.string.action_editprofile)
            startActivity(Intent(context, ViewProfileActivity::class.java).putExtra("matriId", "" + Constants.MATRIID).putExtra("UserName", "User_Name").putExtra("from", "searchbyid").putExtra("actionFor", "edit"))
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Same screen and extras as openEditProfile, plus fabAction "partner_pref" to land on partner
     * preferences.
     */
    private fun openEditPartnerPrefs() {
        try {
            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_editpreference, R.string.action_editpreference)
            startActivity(Intent(context, ViewProfileActivity::class.java).putExtra("matriId", "" + Constants.MATRIID).putExtra("UserName", "User_Name").putExtra("from", "searchbyid").putExtra("actionFor", "edit").putExtra("fabAction", "partner_pref"))
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * PAYMENTREDIRECTION "1" takes priority and opens pack 5 with isFromMenu. Otherwise pack 1
     * opens, and only the special-offer tap (withLanding) adds the banner's LANDING product id, or
     * "" when it is null. ADDON_SEPERATE is reset on every launch. Failures are swallowed
     * silently.
     */
    private fun openPaymentOffers(withLanding: Boolean) {

        try {
            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_payment, R.string.action_payment)
            Constants.ADDON_SEPERATE = false
            if (HomeScreenActivity.profileInfo!!.COOKIEINFO.PAYMENTREDIRECTION.equals("1", true)) {
                startActivity(Intent(context, PaymentOffersActivityNew::class.java).putExtra("activity", "Left_Panel").putExtra("paymentPack", 5).putExtra("isFromMenu", true))
            } else if (withLanding) {
                startActivity(Intent(context, PaymentOffersActivityNew::class.java).putExtra("activity", "Left_Panel").putExtra("paymentPack", 1).putExtra("paymentproductid", HomeScreenActivity.profileInfo!!.PAYMENTBANNERRESULT.PAYMENTBANNER.LANDING ?: ""))
            } else {
                startActivity(Intent(context, PaymentOffersActivityNew::class.java).putExtra("activity", "Left_Panel").putExtra("paymentPack", 1))
            }
        } catch (e: Exception) {
        }
    }

    private fun openRateUs() {
        try {
            // The cast needs the stored value to be an Int. Anything else throws
            // ClassCastException, which the catch below logs.
            Constants.INAPPREVIEW = SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("INAPPREVIEW", 0) as Int
            if (Constants.INAPPREVIEW == 1) {
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_googlerateus, R.string.action_googlerateus)
                (context as Activity?)?.let { CommonServiceCodes.getInstance().showInAppReview(it, 2) }
            } else {
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_rateus, R.string.action_rateus)
                val rateAppDialog = RateAppDialog()
                // The manager is fetched once and then reused. If the activity is null at that
                // moment, the !! below throws, and the catch logs it.
                if (fragmentManager == null) {
                    fragmentManager = activity?.supportFragmentManager
                }
                rateAppDialog.show(fragmentManager!!, "Rating")
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Opens the web view with policyId 5. The terms and privacy entries use ids 1 and 2 for the
     * same screen.
     */
    private fun openSafeMatrimony() {
        try {
            CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_safematrimony, R.string.action_safematrimony)
            startActivity(Intent(context, WebViewActivity::class.java).putExtra("policyId", 5))
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Has no try block. Any failure here goes up to the catch around the dispatch in update().
     */
    private fun openTrust() {
        CommonServiceCodes.getInstance().sendFATrack(context, R.string.category_menu, R.string.action_trust, R.string.action_trust)
        startActivity(Intent(context, TrustBadgeActivity::class.java))
        CommonUtilities.getInstance().setTransition(context, 0)

    }

    /**
     * Shows the update entry only when the update state is UPDATE_AVAILABLE, and hides it for
     * every other state.
     */
    private fun onUpdateStateChanged(appUpdateResultDownload: AppUpdateInfo) {
        if(appUpdateResultDownload.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE){
            binding.tvNewUpdate.visibility = View.VISIBLE
        }else {
            binding.tvNewUpdate.visibility = View.GONE
        }
    }

    /**
     * If an update is available, starts a flexible flow on the host activity with request code
     * 1920, so the result goes to that activity and not to this fragment. While a download is in
     * progress it only shows a toast. Every other state does nothing.
     */
    private fun onUpdateResult(appUpdateResult: AppUpdateInfo) {
        if (appUpdateResult.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (!updateStarted) {
                updateStarted = true
            }
            appUpdateManager!!.startUpdateFlowForResult(appUpdateResult, AppUpdateType.FLEXIBLE, activity as HomeScreenActivity, 1920)
        }else if(appUpdateResult.installStatus() == InstallStatus.DOWNLOADING){
            CommonUtilities.getInstance().displayToastMessage("Your app is been downloading",context)
        }
    }

    /**
     * Asks for fine location and hands onLocationPermissionResult to the helper as its callback.
     * Failures are ignored.
     */
    private fun requestLocationPermission() {
        try {
            PermissionsHelper.getInstance().requestPermissions(context, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), ::onLocationPermissionResult)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Decides from the live permission state, not from the map. If the permission is denied, the
     * map is passed on so the settings prompt can explain it.
     */
    private fun onLocationPermissionResult(permissionsStatusMap: HashMap<String, PermissionsHelper.PermissionGrant>) {
        if (PermissionsHelper.getInstance().isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startActivity(Intent(context, OurBranches::class.java))
        } else {
            PermissionsHelper.getInstance().showPermissionSettings(context, permissionsStatusMap)
        }
    }
    /**
     * Clears pendingRefresh first. Without a cached profile or with PCSVALUE 0, nothing else
     * changes. Otherwise the bar animates from 0 to PCSVALUE over 3000 ms with deceleration. The
     * label starts from the previous animated value and is then updated on every frame.
     */
    private fun animateCompleteness() {
        pendingRefresh = false
        val profileInfo = HomeScreenActivity.profileInfo
        if(profileInfo != null && profileInfo.PCSVALUE != 0){
            binding.pcsBar.visibility = View.VISIBLE
            binding.tvCompleteness.visibility = View.VISIBLE
            binding.tvCompleteness.text = String.format(requireContext().getString(R.string.menu_profilecompleteness), profileCompleteness)
            val animator = ObjectAnimator.ofInt(binding.pcsBar, "progress", 0, HomeScreenActivity.profileInfo!!.PCSVALUE)
            animator.duration = 3000
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            animator.addUpdateListener {
                // The animation can outlive the fragment, and requireContext() would throw once it
                // is detached, so frames after detach are skipped.
                if (isAdded) {
                    profileCompleteness = it.animatedValue as Int
                    binding.tvCompleteness.text = String.format(requireContext().getString(R.string.menu_profilecompleteness), profileCompleteness)
                    // At 40 or below the colour is (227,0,0). Between 41 and 70, green rises
                    // linearly. For example, at 55 the percentage is (0.55-0.4)/0.3 = 0.5, giving
                    // green 113, and at 70 green reaches 227. Above 70 the colour is fixed at
                    // (127,227,0).
                    val progressColor = if (profileCompleteness <= 40) {
                        argbToHex(227, 0, 0)
                    } else if (profileCompleteness in 41..70) {
                        val percentage = ((profileCompleteness * 0.01 - 0.4) / 0.3)
                        argbToHex(227, (227 * percentage).toInt(), 0)
                    } else if (profileCompleteness > 70) {
                        argbToHex(127, 227, 0)
                    } else 0

                    binding.tvCompleteness.setTextColor(progressColor)
                    // The same colour tints both the label and the bar's progress drawable.
                    binding.pcsBar.progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    /**
     * Scrolls forward by the view's bottom coordinate from the current position, so the newly
     * shown support section comes into view.
     */
    private fun scrollToBottom() {
        val scrollY: Int = binding.viewscroll.scrollY
        binding.viewscroll.scrollTo(0, binding.viewscroll.bottom + scrollY)
    }

    private fun hideGlobalMatrimonyViews() {
        // Runs after setupFooter, so these hidden views win over the footer's own visibility
        // choices.
        if(CommonUtilities.isGlobalMatrimony()){
            binding.ll9.visibility = View.GONE
            binding.globalHiddenLayout.visibility = View.GONE
            binding.ln_safematrimony.visibility = View.GONE
            binding.globalHiddenItem.visibility = View.GONE
            binding.txtPrivacyPolicy.visibility = View.GONE
        }
    }

    private fun argbToHex(red: Int, green: Int, blue: Int): Int {
        // Formats the opaque colour as hex and parses it back to the same int. For example,
        // (227,113,0) becomes "#FFE37100".
        val hex = String.format("#%X", Color.argb(0xff, red, green, blue))
        return Color.parseColor(hex)
    }

    companion object {
        /**
         * Shared by every instance and public, so other code can request a refetch on the next
         * onResume. onCreateView and animateCompleteness clear it.
         */
        var pendingRefresh = false
    }
}
