/*
 * Shows a member's trust badges (contact, identity, professional and profile) as cards and sends
 * each upload choice to a capture screen, then reloads or returns when that screen finishes. In
 * the normal path, onCreate inflates the layout and asks TrustViewModel for data. Because the
 * activity observes the view model, update receives either a TrustDataModel, which bindTrustData
 * turns into card state and click listeners, or an Int error code. Each label's click hands its
 * visible text to openDocumentCamera, which picks the target screen by string match and starts it
 * with request code 1001. In web-app mode no layout is inflated: intent extras are mapped to the
 * same labels and openDocumentCamera runs at once. The profile selfie path runs a location
 * permission request, a location settings check, fused location updates and a gesture dialog in
 * that order before the camera opens, and these steps share lastLocation, locationCaptured and
 * profileLocationType.
 */
package com.brinora.view.trustbagde

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding2.AbstractFourSectionBinding
import app.media.TrustBadgeSpan
import androidx.lifecycle.LifecycleOwner
import com.brinora.data.model.TrustDataModel
import com.brinora.helpers.CustomButton
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.ui.activities.ManagePhotosActivity
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.PermissionsHelper
import com.brinora.viewmodel.trustbagde.TrustViewModel
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.palmatrimony.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import java.util.ArrayList
import java.util.HashMap
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit

/**
 * Acts as a java.util.Observer of TrustViewModel, so the view model's notifications arrive in
 * update. It is also the View.OnClickListener for btnLearnMore. Most card clicks are wired instead
 * as lambdas inside bindTrustData, and those lambdas are replaced on every bind.
 */
class TrustBadgeActivity : BaseScreenActivity(), Observer, LifecycleOwner, View.OnClickListener {

    /**
     * Assigned only in the non-web branch of onCreate. Any method that reads it must therefore run
     * only when isWebApp is false; otherwise the lateinit access throws.
     */
    lateinit var trustBinding: AbstractFourSectionBinding

    /**
     * Rebuilt on every requestLocationUpdates call. onLocationSettingsSuccess reads the latest
     * instance with !!, so it must run after requestLocationUpdates has set it.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Created at the start of onCreate in both branches, because the selfie location path can also
     * run in web-app mode.
     */
    private var fusedLocationClient: com.google.android.gms.location.FusedLocationProviderClient? = null
    /**
     * Replaced on each requestLocationUpdates call. removeLocationUpdates unwraps it with !!, so
     * removal is only valid once a request has been built.
     */
    private var locationCallback: com.google.android.gms.location.LocationCallback? = null
    /**
     * Holds the most recent location delivered to the callback. onSelfieButtonClick reads its
     * latitude and longitude for type "1" selfies, and onLocationAvailability uses it to decide
     * between showing the dialog and restarting.
     */
    private var lastLocation: Location? = null
    /**
     * Keeps onLocationResult from opening the gesture dialog more than once per request. It is
     * reset to false whenever onLocationAvailability restarts the request without a location.
     */
    private var locationCaptured: Boolean = false
    /**
     * Set true only by the " - Change ID" span and set false before every loadTrustBadge call. In
     * bindTrustData it chooses, for identity status "0" with a non-empty substatus, between the
     * full document list and the uploaded-state view.
     */
    private var isChangeIdMode: Boolean = false
    /**
     * Read from the "isFromInterMediate" extra. It makes onCreate open the identity camera
     * immediately and makes back and cancel finish with RESULT_CANCELED.
     */
    private var isFromIntermediate: Boolean = false
    /**
     * Comes from the "isWepApp" extra. It is passed on as "isFromWebApp" to every screen this
     * activity starts, and it makes onActivityResult return the capture result instead of
     * reloading.
     */
    private var isWebApp: Boolean = false
    private val trustViewModel = TrustViewModel()
    /**
     * Request code for the location settings resolution dialog started in
     * onLocationSettingsFailure. onActivityResult compares against it to restart location updates
     * after the user accepts.
     */
    private var resolutionRequestCode = 999
    /**
     * Either "1" or "2" once set. It is "2" when the web extra nationality equals "RI", or when
     * the bound PROFILE.LOCATION equals "98"; otherwise it is "1". openDocumentCamera requests
     * location only for "1", and the value is passed as the selfie type to the dialog and camera.
     */
    private var profileLocationType = ""
    /**
     * Set from the "gestureImage" extra in web-app mode and overwritten by GESTUREIMGURL on every
     * bind. loadGestureDialog loads it into the gesture dialog.
     */
    var gestureImageUrl = ""
    /**
     * Value of the "from" extra, or "" when absent. onBackPressed uses it to choose between the
     * edit-profile exit and the web-app exit.
     */
    var fromScreen = ""
    /**
     * Starts true and is only ever set to false, inside bindTrustData. Once any bind sees an
     * unverified identity, professional or profile badge, it stays false for the rest of this
     * activity's life, even after a reload. onBackPressed reads it before marking TRUSTBADGES as
     * "1".
     */
    var allBadgesVerified = true
    /**
     * Copied from IDENTITYSTATUS on each bind. For the "webApps" exit, onBackPressed returns
     * RESULT_OK only when it is "1" or "2".
     */
    var identityStatus = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Web-app mode maps the extras onto the same localized labels the cards display, because
        // openDocumentCamera routes by label text. Example: badge "Identity_Badge" with docType
        // "9" gives tittle_pan, which then launches CameraActivity with type "9".
        if (intent.getBooleanExtra("isWepApp", false)) {
            isWebApp = true

            val badgeType = intent.getStringExtra("badge")
            // docType is required here, and a missing extra throws NullPointerException before any
            // badge handling.
            val badgeSide = intent.getStringExtra("docType")!!
            var badgeName = ""
            var badgeTitle = ""
            if (badgeType != null) {
                when (badgeType) {
                    "Identity_Badge" -> {
                        badgeName = getString(R.string.tittle_trust_identity)
                        // Maps the document codes to labels. An unknown code yields "", which
                        // matches no branch in openDocumentCamera, so nothing is launched.
                        badgeTitle = when (badgeSide) {
                            "2" -> getString(R.string.tittle_licence)
                            "10" -> getString(R.string.tittle_voter)
                            "1" -> getString(R.string.tittle_passport)
                            "9" -> getString(R.string.tittle_pan)
                            "4" -> getString(R.string.tittle_aadhar)
                            else -> ""
                        }

                        // toString turns a missing badgeSide into "null", which never equals
                        // "Back". When the side is "Back", the label becomes the back-side text,
                        // and openDocumentCamera then uses docType as the category. Example:
                        // docType "2" with side "Back" opens the camera with side "Back", type "2"
                        // and the licence label.
                        if (intent.getStringExtra("badgeSide").toString().equals("Back", true)) {
                            badgeTitle = getString(R.string.tittle_up_backside)
                        }

                    }
                    "Professional_Badge" -> {
                        badgeName = getString(R.string.tittle_trust_profBadge)
                        // Professional documents use "1" for the certificate and "2" for the slip.
                        // Any other value leaves the label empty, so nothing is launched.
                        badgeTitle = if (badgeSide == "1") {
                            getString(R.string.tittle_edu_certifcate)
                        } else if (badgeSide == "2") {
                            getString(R.string.tittle_sla_slip)
                        } else {
                            ""
                        }
                    }
                    "Profile_Badge" -> {
                        badgeName = getString(R.string.tittle_trust_profile_badge)

                        val nationality = intent.getStringExtra("nationality")
                        // The gesture image extra is required for the profile badge, and a missing
                        // value throws NullPointerException.
                        gestureImageUrl = intent.getStringExtra("gestureImage")!!

                        // Kotlin's nullable equals returns false for a null nationality, so a
                        // missing extra gives "1". Type "1" makes the selfie path ask for location
                        // first.
                        profileLocationType =
                            if (nationality.equals("RI", true)) "2" else "1"

                        // "1" leads to ManagePhotosActivity. "2" leads to the location and
                        // gesture-dialog flow before the selfie camera opens.
                        badgeTitle = when (badgeSide) {
                            "1" -> getString(R.string.tiitle_add_prof)
                            "2" -> getString(R.string.take_selfie)
                            else -> ""
                        }
                    }
                }
            }
            // If badge was null or unrecognised, badgeName stays "" and openDocumentCamera matches
            // no branch.
            openDocumentCamera(badgeName, badgeTitle, badgeSide)
        } else {
            trustBinding = DataBindingUtil.setContentView(this, R.layout.trust_badge_activity)
            // The observer is registered before loadTrustBadge is called below, so the first
            // notification reaches update.
            trustViewModel.addObserver(this)
            lifecycle.addObserver(trustViewModel)

            fromScreen =
                if (intent.getStringExtra("from") != null) intent.getStringExtra("from")!! else ""

            // Default heading. bindTrustData replaces it with the success text when LEVELS is "4".
            trustBinding.tvTrustLevel.text = getString(R.string.tittle_trust_add)

            trustBinding.btnLearnMore.setOnClickListener(this)

            // Same guarded load as in onActivityResult and onRetryClick. It shows progress and
            // clears change-ID mode so the identity card is redrawn in its default form. When
            // offline, it hides progress, shows a toast and sends no request.
            if (CommonUtilities.getInstance().isNetAvailable(this@TrustBadgeActivity)) {
                trustBinding.progressLayout.visibility = View.VISIBLE
                isChangeIdMode = false
                trustViewModel.loadTrustBadge()
            } else {
                trustBinding.progressLayout.visibility = View.GONE
                CommonUtilities.getInstance().displayToastMessage(
                    getString(R.string.network_msg),
                    this@TrustBadgeActivity
                )
            }

            // Intermediate mode still loads the badge list, but it also opens the identity camera
            // immediately for the "identityCategory" extra.
            isFromIntermediate = intent.getBooleanExtra("isFromInterMediate", false)
            if (isFromIntermediate) {
                var badgeTitle = ""
                val badgeName = intent.getStringExtra("identityCategory")
                if (badgeName != null) {
                    // Same code-to-label mapping as in web-app mode, so, for example, "4" opens
                    // the front-side capture for tittle_aadhar.
                    badgeTitle = when (badgeName) {
                        "2" -> getString(R.string.tittle_licence)
                        "10" -> getString(R.string.tittle_voter)
                        "1" -> getString(R.string.tittle_passport)
                        "9" -> getString(R.string.tittle_pan)
                        "4" -> getString(R.string.tittle_aadhar)
                        else -> ""
                    }
                }

                // For a back-side upload the label is replaced. openDocumentCamera then takes the
                // side "Back" branch and uses the category as the type.
                if (intent.getBooleanExtra("isBackSideUpload", false)) {
                    badgeTitle = getString(R.string.tittle_up_backside)
                }
                val title = getString(R.string.tittle_trust_identity)
                // This !! runs even when identityCategory was null above, so intermediate mode
                // requires that extra.
                val category = intent.getStringExtra("identityCategory")!!
                openDocumentCamera(title, badgeTitle, category)
            }

            // The retry layout is made visible by update when the error Int 20120 arrives.
            trustBinding.layNetworkError.setOnClickListener {
                onRetryClick(it)
            }
        }
    }

    override fun onClick(view: View?) {
        // Only backIcn is matched in this when block.
        when (view?.id) {
            R.id.backIcn -> onBackPressed()
        }
    }

    /**
     * Finishes explicitly instead of calling super. Each exit sets its own result: "EditProf"
     * reopens the profile editor, "webApps" reports RESULT_OK only for an accepted identity, and
     * intermediate mode reports RESULT_CANCELED with uploaded=true. Every other case just finishes
     * with the activity's default result.
     */
    override fun onBackPressed() {
        if (fromScreen.equals("EditProf", true)) {
            // Finishes the stored profile screen before a fresh one is opened below.
            Constants.viewProfileActivity.finish()
            val profileCompleteness = HomeScreenActivity.profileInfo?.PROFILECOMPLETENESS
            if (profileCompleteness != null) {
                // TRUSTBADGES is set to "1" only when it already had a value and no bind has
                // marked a badge unverified.
                if (profileCompleteness.TRUSTBADGES != null) {
                    if (allBadgesVerified) {
                        profileCompleteness.TRUSTBADGES = "1"
                    }
                }
            }
            // Posting defers openEditProfile until after the current back-press handling has
            // returned.
            Handler().post { openEditProfile() }

        } else if (fromScreen.equals("webApps", true)) {
            // Without setResult the caller receives the default RESULT_CANCELED. Identity statuses
            // "1" and "2" are the ones bindTrustData styles as verified.
            if (identityStatus == "1" || identityStatus == "2") {
                setResult(Activity.RESULT_OK, Intent())
            }
            finish()
        } else if (isFromIntermediate) {
            val intent = Intent()
            intent.putExtra("uploaded", true)
            // The cancel code is sent together with the "uploaded" extra.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Opens ViewProfileActivity for the member's own MATRIID in edit mode, sets
     * Constants.isSelfProfile, and closes this screen.
     */
    private fun openEditProfile() {
        startActivity(
            Intent(
                this@TrustBadgeActivity,
                ViewProfileActivity::class.java
            ).putExtra("matriId", Constants.MATRIID.toString())
                .putExtra("UserName", "User_Name")
                .putExtra("from", "searchbyid").putExtra("actionFor", "edit")
        )
        Constants.isSelfProfile = true
        finish()

    }
    /**
     * Request code 1001 is used for every capture or photo screen started here, and
     * resolutionRequestCode is used for the location settings dialog. A canceled settings dialog
     * is ignored, so location updates are not restarted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // In web-app mode the capture result is passed back unchanged, and trustBinding is
                // never touched.
                if (isWebApp) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                } else {
                    // After a successful upload the badges are reloaded, so the cards show the new
                    // status.
                    if (CommonUtilities.getInstance().isNetAvailable(this@TrustBadgeActivity)) {
                        trustBinding.progressLayout.visibility = View.VISIBLE
                        isChangeIdMode = false
                        trustViewModel.loadTrustBadge()
                    } else {
                        trustBinding.progressLayout.visibility = View.GONE
                        CommonUtilities.getInstance().displayToastMessage(
                            getString(R.string.network_msg),
                            this@TrustBadgeActivity
                        )
                    }
                }
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                // In intermediate mode a canceled capture closes this screen too. In web-app mode
                // it simply finishes, and in normal mode the list stays open.
                if (isFromIntermediate) {
                    setResult(Activity.RESULT_CANCELED, Intent())
                    finish()
                } else {
                    if (isWebApp) {
                        finish()
                    }
                }
            }

        } else if (requestCode == resolutionRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Restarts the whole location request once the settings change was accepted.
                // profileLocationType is reused as the selfie type.
                requestLocationUpdates(profileLocationType)
            }
        }
    }
    /**
     * Wired to layNetworkError. It runs the same guarded load as onCreate.
     */
    private fun onRetryClick(view: View) {
        if (CommonUtilities.getInstance()
                .isNetAvailable(this@TrustBadgeActivity)
        ) {
            trustBinding.progressLayout.visibility = View.VISIBLE
            isChangeIdMode = false
            trustViewModel.loadTrustBadge()
        } else {
            trustBinding.progressLayout.visibility = View.GONE
            CommonUtilities.getInstance().displayToastMessage(
                getString(R.string.network_msg),
                this@TrustBadgeActivity
            )
        }
    }

    override fun update(observable: Observable?, data: Any?) {
        // Progress is hidden for every notification, including values of unhandled types.
        trustBinding.progressLayout.visibility = View.GONE
        when (data) {
            is TrustDataModel -> {
                bindTrustData(data)
            }
            is Int -> {
                // Only the Int 20120 is acted on: it hides the badge layout and shows the retry
                // layout. Other Int values only hide progress.
                when (data) {
                    20120 -> {
                        trustBinding.layoutTrustLevel.visibility = View.GONE
                        trustBinding.layNetworkError.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Public. It builds a dialog from trust_consent_popup through the common dialog helper, and
     * its OK button only dismisses it.
     */
    fun showConsentPopup() {
        val dialog = Dialog(this)
        CommonUtilities.getInstance()
            .showCommonDialogView(this, R.layout.trust_consent_popup, dialog, false)
        dialog.findViewById<CustomButton>(R.id.btnOk).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Each badge section is bound only when its model is non-null. Each section first hides its
     * optional views and resets its stroke, then turns on what its status needs, so rebinding
     * after a reload or a Change ID tap does not keep stale state. Click listeners are set again
     * on every call and capture this result.
     */
    private fun bindTrustData(result: TrustDataModel) {
        trustBinding.layoutTrustLevel.visibility = View.VISIBLE
        trustBinding.layNetworkError.visibility = View.GONE
        // The level image is picked by the helper from LEVELS.
        CommonServiceCodes.getInstance().setTrustBadgeImageLevel(result.LEVELS, trustBinding.ivTrustLevel)
        // Refreshed on every bind, so the gesture dialog always shows the latest server image.
        gestureImageUrl = result.GESTUREIMGURL
        // The null check comes before equals, so a missing LEVELS keeps the default heading.
        if (result.LEVELS != null && result.LEVELS.equals("4", true)) {
            trustBinding.tvTrustLevel.text = getString(R.string.tittle_trust_added_success)
        }

        // Contact has no upload action: it is either the plain card or, for CONTACTVERIFIED "1",
        // the accent card with a tick, a success icon and CONTACTSTATUS.
        if (result.BADGES.CONTACT != null) {
            trustBinding.layoutContact.txtBadge.text = getString(R.string.tittle_trust_contact)
            trustBinding.layoutContact.cardView.strokeColor =
                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_default)
            trustBinding.layoutContact.imgCard.visibility = View.GONE
            trustBinding.layoutContact.tvBtnText.visibility = View.GONE
            trustBinding.layoutContact.chkConsent.visibility = View.GONE
            trustBinding.layoutContact.icnVerify.visibility = View.GONE
            trustBinding.layoutContact.tvTitle.visibility = View.GONE
            trustBinding.layoutContact.tvLicense.visibility = View.GONE
            trustBinding.layoutContact.tvPan.visibility = View.GONE
            trustBinding.layoutContact.tvPassport.visibility = View.GONE
            trustBinding.layoutContact.imgCard2.visibility = View.GONE
            trustBinding.layoutContact.tvText.visibility = View.GONE
            trustBinding.layoutContact.tvAadhar.visibility = View.GONE

            if (result.BADGES.CONTACT.CONTACTVERIFIED.equals("1", true)) {
                trustBinding.layoutContact.cardView.strokeColor =
                    ContextCompat.getColor(this@TrustBadgeActivity, R.color.colorAccentNew)
                trustBinding.layoutContact.imgCard.visibility = View.VISIBLE
                trustBinding.layoutContact.imgCard.background = ContextCompat.getDrawable(
                    this@TrustBadgeActivity,
                    R.drawable.icn_tick
                )
                trustBinding.layoutContact.icnVerify.visibility = View.VISIBLE
                trustBinding.layoutContact.icnVerify.setImageResource(R.drawable.ic_trust_success)

                trustBinding.layoutContact.tvTitle.visibility = View.VISIBLE
                trustBinding.layoutContact.tvTitle.text = result.BADGES.CONTACT.CONTACTSTATUS
            }
        }

        // Identity card reset. labelTxt2 is not reset here, although its click listener is set
        // further down.
        if (result.BADGES.IDENTITY != null) {
            trustBinding.layoutIdentity.imgCard.visibility = View.GONE
            trustBinding.layoutIdentity.txtBadge.text = getString(R.string.tittle_trust_identity)

            trustBinding.layoutIdentity.imgCard.visibility = View.GONE
            trustBinding.layoutIdentity.tvBtnText.visibility = View.GONE
            trustBinding.layoutIdentity.icnVerify.visibility = View.GONE
            trustBinding.layoutIdentity.tvTitle.visibility = View.GONE
            trustBinding.layoutIdentity.tvLicense.visibility = View.GONE
            trustBinding.layoutIdentity.tvPan.visibility = View.GONE
            trustBinding.layoutIdentity.tvPassport.visibility = View.GONE
            trustBinding.layoutIdentity.tvVoterId.visibility = View.GONE
            trustBinding.layoutIdentity.imgCard2.visibility = View.GONE
            trustBinding.layoutIdentity.tvText.visibility = View.GONE
            trustBinding.layoutIdentity.tvAadhar.visibility = View.GONE

            trustBinding.layoutIdentity.imgCard.background = ContextCompat.getDrawable(
                this@TrustBadgeActivity,
                R.drawable.icn_tick
            )

            // The server title and subtitle are always shown. The status branches below add or
            // hide the document labels.
            trustBinding.layoutIdentity.tvBtnText.text =
                result.BADGES.IDENTITY.IDENTITYTITLE
            trustBinding.layoutIdentity.tvTitle.text =
                result.BADGES.IDENTITY.IDENTITYSUBTITLE

            trustBinding.layoutIdentity.tvBtnText.visibility = View.VISIBLE
            trustBinding.layoutIdentity.tvTitle.visibility = View.VISIBLE
            trustBinding.layoutIdentity.chkConsent.visibility = View.GONE
            // The consent text is rebuilt on every bind. The checkbox stays hidden unless a branch
            // below offers documents, and each identity click requires it to be checked.
            setConsentText(trustBinding.layoutIdentity.chkConsent)

            trustBinding.layoutIdentity.cardView.strokeColor =
                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_default)
            // Stored before branching so onBackPressed sees the latest value, even for statuses
            // the branches below do not list.
            identityStatus = result.BADGES.IDENTITY.IDENTITYSTATUS

            // "0" offers documents or shows the pending upload, "1" and "2" style the card as
            // verified, and any other value styles it as rejected and offers every document again.
            when (result.BADGES.IDENTITY.IDENTITYSTATUS) {
                "0" -> {
                    allBadgesVerified = false
                    // An empty substatus means nothing is pending yet, so all five document labels
                    // are shown with the consent box.
                    if (result.BADGES.IDENTITY.IDENTITYSUBSTATUS.isEmpty() && result.BADGES.IDENTITY.IDENTITYSUBSTATUS.isEmpty()) {
                        trustBinding.layoutIdentity.tvLicense.visibility = View.VISIBLE
                        trustBinding.layoutIdentity.tvPan.visibility = View.VISIBLE
                        trustBinding.layoutIdentity.tvPassport.visibility = View.VISIBLE
                        trustBinding.layoutIdentity.tvAadhar.visibility = View.VISIBLE
                        trustBinding.layoutIdentity.tvVoterId.visibility = View.VISIBLE
                        trustBinding.layoutIdentity.chkConsent.visibility = View.VISIBLE
                        trustBinding.layoutIdentity.tvLicense.text =
                            getString(R.string.tittle_licence)
                        trustBinding.layoutIdentity.tvPan.text = getString(R.string.tittle_pan)
                        trustBinding.layoutIdentity.tvPassport.text =
                            getString(R.string.tittle_passport)
                        trustBinding.layoutIdentity.tvAadhar.text =
                            getString(R.string.tittle_aadhar)
                        trustBinding.layoutIdentity.tvVoterId.text = getString(R.string.tittle_voter)
                    } else {
                        // With a substatus, change-ID mode shows the full document list again.
                        // Otherwise the card shows the substatus with a success image, appends a
                        // Change ID link and offers the back side.
                        if (isChangeIdMode) {
                            trustBinding.layoutIdentity.tvLicense.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvPan.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvPassport.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvVoterId.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvAadhar.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.chkConsent.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvLicense.text =
                                getString(R.string.tittle_licence)
                            trustBinding.layoutIdentity.tvPan.text = getString(R.string.tittle_pan)
                            trustBinding.layoutIdentity.tvPassport.text =
                                getString(R.string.tittle_passport)
                            trustBinding.layoutIdentity.tvVoterId.text =
                                getString(R.string.tittle_voter)
                            trustBinding.layoutIdentity.tvAadhar.text =
                                getString(R.string.tittle_aadhar)
                        } else {
                            trustBinding.layoutIdentity.imgCard2.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutIdentity.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvText.text =
                                result.BADGES.IDENTITY.IDENTITYSUBSTATUS
                            // All three spans cover the whole string, so the appended text is
                            // bold, in the accent colour and clickable.
                            val spannableString: Spannable =
                                SpannableString(" - Change ID")
                            spannableString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                spannableString.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        this@TrustBadgeActivity,
                                        R.color.colorAccentNew
                                    )
                                ), 0,
                                spannableString.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // Tapping "Change ID" redraws the card with all document options
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    isChangeIdMode = true
                                    bindTrustData(result)
                                }

                                // Turns off the default link underline, so only the colour and
                                // bold style mark the link.
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.isUnderlineText = false
                                }
                            }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            // tvTitle was set to IDENTITYSUBTITLE earlier in this bind, so every
                            // rebind starts from plain text and the link is never appended twice.
                            trustBinding.layoutIdentity.tvTitle.append(spannableString)
                            // ClickableSpan only receives taps when the TextView uses
                            // LinkMovementMethod.
                            trustBinding.layoutIdentity.tvTitle.movementMethod =
                                LinkMovementMethod.getInstance()
                            trustBinding.layoutIdentity.tvText.visibility = View.VISIBLE
                            // The back-side label is placed in tvAadhar. Its listener sends this
                            // text to openDocumentCamera, so the tap opens the back-side capture
                            // with IDENTITYCATEGORY as the type. Example: category "1" gives side
                            // "Back", type "1" and the passport label.
                            trustBinding.layoutIdentity.tvAadhar.visibility = View.VISIBLE
                            trustBinding.layoutIdentity.tvAadhar.text =
                                getString(R.string.tittle_up_backside)
                            trustBinding.layoutIdentity.chkConsent.visibility = View.VISIBLE
                        }
                    }
                }
                "1", "2" -> {
                    trustBinding.layoutIdentity.cardView.strokeColor =
                        ContextCompat.getColor(this@TrustBadgeActivity, R.color.colorAccentNew)
                    trustBinding.layoutIdentity.icnVerify.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.icnVerify.setImageResource(R.drawable.ic_trust_success)

                    // Both verified statuses get the accent stroke and success icon, and only "2"
                    // also shows the tick card.
                    if (result.BADGES.IDENTITY.IDENTITYSTATUS.equals("2", true)) {
                        trustBinding.layoutIdentity.imgCard.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // A rejected identity reoffers all five documents and needs consent again.
                    allBadgesVerified = false

                    trustBinding.layoutIdentity.cardView.strokeColor =
                        ContextCompat.getColor(
                            this@TrustBadgeActivity,
                            R.color.trust_reject
                        )
                    trustBinding.layoutIdentity.icnVerify.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.icnVerify.setImageResource(R.drawable.ic_trust_reject)

                    trustBinding.layoutIdentity.tvLicense.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.tvPan.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.tvPassport.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.tvVoterId.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.tvAadhar.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.chkConsent.visibility = View.VISIBLE
                    trustBinding.layoutIdentity.tvLicense.text =
                        getString(R.string.tittle_licence)
                    trustBinding.layoutIdentity.tvPan.text = getString(R.string.tittle_pan)
                    trustBinding.layoutIdentity.tvPassport.text =
                        getString(R.string.tittle_passport)
                    trustBinding.layoutIdentity.tvVoterId.text = getString(R.string.tittle_voter)
                    trustBinding.layoutIdentity.tvAadhar.text = getString(R.string.tittle_aadhar)
                }
            }
            // Every identity listener reads the current text of its own view, so the label, not
            // the view, decides which document is captured. All of them require the consent box to
            // be checked.
            trustBinding.layoutIdentity.tvLicense.setOnClickListener {
                onLicenceClick(result, it)
            }
            trustBinding.layoutIdentity.tvPan.setOnClickListener {
                onPanClick(result, it)
            }
            trustBinding.layoutIdentity.tvPassport.setOnClickListener {
                onPassportClick(result, it)
            }
            trustBinding.layoutIdentity.tvAadhar.setOnClickListener {
                onAadhaarClick(result, it)
            }
            trustBinding.layoutIdentity.labelTxt2.setOnClickListener {
                onBackSideClick(result, it)
            }
            trustBinding.layoutIdentity.tvVoterId.setOnClickListener {
                onVoterClick(result, it)
            }
        }
        // Professional card reset, including labelTxt2, which the education and occupation passes
        // below may turn on.
        if (result.BADGES.PROFESSIONAL != null) {
            trustBinding.layoutProfessional.imgCard.visibility = View.GONE
            trustBinding.layoutProfessional.tvBtnText.visibility = View.VISIBLE
            trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
            trustBinding.layoutProfessional.chkConsent.visibility = View.GONE
            trustBinding.layoutProfessional.icnVerify.visibility = View.GONE
            trustBinding.layoutProfessional.tvLicense.visibility = View.GONE
            trustBinding.layoutProfessional.tvPan.visibility = View.GONE
            trustBinding.layoutProfessional.tvPassport.visibility = View.GONE
            trustBinding.layoutProfessional.imgCard2.visibility = View.GONE
            trustBinding.layoutProfessional.tvText.visibility = View.GONE
            trustBinding.layoutProfessional.tvAadhar.visibility = View.GONE
            trustBinding.layoutProfessional.labelTxt2.visibility = View.GONE

            trustBinding.layoutProfessional.txtBadge.text =
                getString(R.string.tittle_trust_profBadge)
            trustBinding.layoutProfessional.cardView.strokeColor =
                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_default)
            trustBinding.layoutProfessional.imgCard.background = ContextCompat.getDrawable(
                this@TrustBadgeActivity,
                R.drawable.icn_tick
            )
            trustBinding.layoutProfessional.tvBtnText.text =
                result.BADGES.PROFESSIONAL.PROFESSTITLE

            trustBinding.layoutProfessional.tvTitle.text =
                result.BADGES.PROFESSIONAL.PROFESSSUBTITLE

            trustBinding.layoutProfessional.tvText.text =
                result.BADGES.PROFESSIONAL.PROFESSSTATUS

            // The two statuses are handled in two passes. The education pass always runs. The
            // occupation pass runs only when PROFESSSHOWSUBTITLE is not "3", and it can overwrite
            // visibility and text set by the first pass. Any status compared numerically must be
            // an integer string, because toInt throws NumberFormatException otherwise.
            val educationStatus = result.BADGES.PROFESSIONAL.EDUCATIONSTATUS
            val occupationStatus = result.BADGES.PROFESSIONAL.OCCUPATIONSTATUS

            when (educationStatus) {
                "0" -> {
                    allBadgesVerified = false

                    // The certificate label goes to tvLicense while the occupation is unverified,
                    // and to tvAadhar once it is "1" or "2". Both listeners route by text to the
                    // Professional camera with type "1".
                    if (!occupationStatus.equals("1", true) && !occupationStatus.equals("2", true)) {
                        trustBinding.layoutProfessional.tvLicense.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvLicense.text =
                            getString(R.string.tittle_edu_certifcate)
                    } else {
                        trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvAadhar.text =
                            getString(R.string.tittle_edu_certifcate)
                    }
                }
                "1", "2" -> {
                    // When PROFESSSHOWSUBTITLE is "3", a verified education alone marks the card
                    // as verified. Otherwise the occupation status picks the look.
                    if (result.BADGES.PROFESSIONAL.PROFESSSHOWSUBTITLE.equals("3", true)) {
                        trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_success)

                        trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE

                        when {
                            educationStatus.equals("1", true) -> {
                                trustBinding.layoutProfessional.cardView.strokeColor =
                                    ContextCompat.getColor(
                                        this@TrustBadgeActivity,
                                        R.color.colorAccentNew
                                    )
                            }
                            educationStatus.equals("2", true) -> {
                                trustBinding.layoutProfessional.cardView.strokeColor =
                                    ContextCompat.getColor(
                                        this@TrustBadgeActivity,
                                        R.color.colorAccentNew
                                    )
                                trustBinding.layoutProfessional.imgCard.visibility = View.VISIBLE
                            }
                        }
                    } else if (occupationStatus.equals("0", true)) {
                        trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_success)
                        trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.icnVerify.visibility = View.GONE
                        trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                    } else if (occupationStatus.equals("2", true) && educationStatus.equals("1", true)) {
                        trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_success)
                        trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_success)
                        trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.cardView.strokeColor =
                            ContextCompat.getColor(
                                this@TrustBadgeActivity,
                                R.color.colorAccentNew
                            )
                    } else if (occupationStatus.equals("2", true) && educationStatus.equals("2", true)) {
                        trustBinding.layoutProfessional.cardView.strokeColor =
                            ContextCompat.getColor(
                                this@TrustBadgeActivity,
                                R.color.colorAccentNew
                            )
                        trustBinding.layoutProfessional.imgCard.visibility = View.VISIBLE
                    } else if (occupationStatus != null && occupationStatus.isNotEmpty() && occupationStatus.toInt() > 2) {
                        trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_success)
                        trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // Education is neither "0", "1" nor "2": it may be empty, above 2, or any
                    // other number.
                    allBadgesVerified = false
                    // Rejected education with an occupation that is still open or verified shows
                    // the reject image and offers the certificate again in tvAadhar. Example:
                    // education "3" with occupation "0" lands here, and the occupation pass then
                    // adds the slip in labelTxt2.
                    if (educationStatus.isNotEmpty() && educationStatus.toInt() > 2 &&
                        occupationStatus != null && occupationStatus.isNotEmpty() && occupationStatus.toInt() <= 2
                    ) {
                        trustBinding.layoutProfessional.cardView.strokeColor =
                            ContextCompat.getColor(
                                this@TrustBadgeActivity,
                                R.color.trust_reject
                            )

                        trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_reject)
                        trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE

                        // With PROFESSSHOWSUBTITLE "3", the occupation pass is skipped, so the
                        // subtitle moves into tvText and the title and icon are hidden.
                        if (result.BADGES.PROFESSIONAL.PROFESSSHOWSUBTITLE != null && result.BADGES.PROFESSIONAL.PROFESSSHOWSUBTITLE.equals(
                                "3",
                                true
                            )
                        ) {
                            trustBinding.layoutProfessional.tvText.text =
                                result.BADGES.PROFESSIONAL.PROFESSSUBTITLE
                            trustBinding.layoutProfessional.tvTitle.visibility = View.GONE
                            trustBinding.layoutProfessional.icnVerify.visibility = View.GONE
                        } else {
                            trustBinding.layoutProfessional.tvText.text =
                                result.BADGES.PROFESSIONAL.PROFESSSTATUS
                        }

                        trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvAadhar.text =
                            getString(R.string.tittle_edu_certifcate)
                    } else if (educationStatus.isNotEmpty() && educationStatus.toInt() > 2 &&
                        occupationStatus != null && occupationStatus.isNotEmpty() && occupationStatus.toInt() > 2
                    ) {
                        trustBinding.layoutProfessional.cardView.strokeColor =
                            ContextCompat.getColor(
                                this@TrustBadgeActivity,
                                R.color.trust_reject
                            )

                        trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_reject)
                        trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvTitle.text =
                            result.BADGES.PROFESSIONAL.PROFESSSUBTITLE

                        trustBinding.layoutProfessional.tvLicense.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvPan.visibility = View.INVISIBLE
                        trustBinding.layoutProfessional.tvLicense.text =
                            getString(R.string.tittle_edu_certifcate)

                    } else {
                        // Reached, for example, when educationStatus is "" or a negative number.
                        trustBinding.layoutProfessional.cardView.strokeColor =
                            ContextCompat.getColor(
                                this@TrustBadgeActivity,
                                R.color.trust_reject
                            )

                        trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_reject)
                        trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE

                        // Tests both statuses for empty before parsing occupationStatus.
                        if (educationStatus.isNotEmpty() && occupationStatus.isNotEmpty() && occupationStatus.toInt() > 2) {
                            trustBinding.layoutProfessional.tvText.text =
                                result.BADGES.PROFESSIONAL.PROFESSSTATUS
                        } else {
                            trustBinding.layoutProfessional.tvText.text =
                                result.BADGES.PROFESSIONAL.PROFESSSUBTITLE
                        }

                        trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                        trustBinding.layoutProfessional.tvAadhar.text =
                            getString(R.string.tittle_edu_certifcate)
                    }
                }
            }

            // Skipped when PROFESSSHOWSUBTITLE is "3", so the education pass result stands as it
            // is.
            if (!result.BADGES.PROFESSIONAL.PROFESSSHOWSUBTITLE.equals("3", true)) {
                when (occupationStatus) {
                    "0" -> {
                        allBadgesVerified = false

                        // The slip label goes to labelTxt2 when education was rejected, to tvPan
                        // when education is open, and to tvAadhar when education is verified. All
                        // three listeners route by the slip text to the Professional camera with
                        // type "2".
                        if (!educationStatus.equals("1", true) && !educationStatus.equals("2", true)) {
                            if (educationStatus.isNotEmpty() && educationStatus.toInt() > 2) {
                                trustBinding.layoutProfessional.labelTxt2.visibility = View.VISIBLE
                                trustBinding.layoutProfessional.labelTxt2.text =
                                    getString(R.string.tittle_sla_slip)
                            } else {
                                trustBinding.layoutProfessional.tvPan.visibility = View.VISIBLE
                                trustBinding.layoutProfessional.tvPan.text =
                                    getString(R.string.tittle_sla_slip)
                            }
                        } else {
                            trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvAadhar.text =
                                getString(R.string.tittle_sla_slip)
                        }
                    }
                    "1", "2" -> {

                        // A verified occupation with rejected education keeps the success icon and
                        // title.
                        if (educationStatus.isNotEmpty() && educationStatus.toInt() > 2) {
                            trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                        } else if (educationStatus.equals("0", true)) {
                            trustBinding.layoutProfessional.icnVerify.visibility = View.GONE
                            trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE

                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                        } else if (educationStatus.equals("1", true)) {
                            trustBinding.layoutProfessional.cardView.strokeColor =
                                ContextCompat.getColor(
                                    this@TrustBadgeActivity,
                                    R.color.colorAccentNew
                                )

                            // The icon image is set but hidden, and it is shown only when the
                            // occupation status is "2".
                            trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutProfessional.icnVerify.visibility = View.GONE
                            trustBinding.layoutProfessional.tvTitle.visibility = View.GONE

                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE


                            if (occupationStatus.equals("2", true)) {
                                trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE
                                trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                            }
                        } else if (educationStatus.equals("2", true)) {
                            trustBinding.layoutProfessional.cardView.strokeColor =
                                ContextCompat.getColor(
                                    this@TrustBadgeActivity,
                                    R.color.colorAccentNew
                                )

                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_success)

                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.icnVerify.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutProfessional.icnVerify.visibility = View.VISIBLE

                            trustBinding.layoutProfessional.tvTitle.visibility = View.VISIBLE
                        } else {
                            // Covers, for example, an empty education status: only the success
                            // image and status text remain.
                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_success)
                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.icnVerify.visibility = View.GONE
                            trustBinding.layoutProfessional.tvTitle.visibility = View.GONE
                        }
                    }

                    else -> {
                        allBadgesVerified = false

                        // Both rejected: the status text is shown and the slip is offered in
                        // tvAadhar.
                        if (educationStatus.isNotEmpty()
                            && educationStatus.toInt() > 2 && occupationStatus.isNotEmpty() && occupationStatus.toInt() > 2
                        ) {
                            trustBinding.layoutProfessional.cardView.strokeColor =
                                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_reject)

                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_reject)
                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvText.text =
                                result.BADGES.PROFESSIONAL.PROFESSSTATUS

                            trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvAadhar.text =
                                getString(R.string.tittle_sla_slip)
                        } else if (educationStatus.isNotEmpty() && educationStatus.toInt() < 2 &&
                            occupationStatus.isNotEmpty() && occupationStatus.toInt() > 2
                        ) {
                            trustBinding.layoutProfessional.cardView.strokeColor =
                                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_reject)

                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_reject)
                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvText.text =
                                result.BADGES.PROFESSIONAL.PROFESSSTATUS

                            trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvAadhar.text =
                                getString(R.string.tittle_edu_certifcate)

                            if (educationStatus.equals("1", true)) {
                                trustBinding.layoutProfessional.tvAadhar.visibility =
                                    View.GONE
                            } else {
                                trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                            }

                            trustBinding.layoutProfessional.labelTxt2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.labelTxt2.text =
                                getString(R.string.tittle_sla_slip)

                            trustBinding.layoutProfessional.tvLicense.visibility = View.GONE


                        } else {
                            // Reached, for example, by education "2" with occupation "5". Because
                            // occupation is above 2, the status text is shown and the slip is
                            // offered in tvAadhar.
                            trustBinding.layoutProfessional.cardView.strokeColor =
                                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_reject)

                            trustBinding.layoutProfessional.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.imgCard2.setImageResource(R.drawable.ic_trust_reject)
                            trustBinding.layoutProfessional.tvText.visibility = View.VISIBLE

                            if (educationStatus.isNotEmpty() && occupationStatus.isNotEmpty() && occupationStatus.toInt() > 2) {
                                trustBinding.layoutProfessional.tvText.text =
                                    result.BADGES.PROFESSIONAL.PROFESSSTATUS
                            } else {
                                // Uses the PROFESSSHOWSUBTITLE value itself as the text.
                                trustBinding.layoutProfessional.tvText.text =
                                    result.BADGES.PROFESSIONAL.PROFESSSHOWSUBTITLE
                            }

                            trustBinding.layoutProfessional.tvAadhar.visibility = View.VISIBLE
                            trustBinding.layoutProfessional.tvAadhar.text =
                                getString(R.string.tittle_sla_slip)
                        }
                    }
                }
            }
            // As with the identity card, each listener reads its own view's current text, so which
            // label a view carries decides whether the certificate or the slip camera opens.
            trustBinding.layoutProfessional.tvLicense.setOnClickListener {
                onProfessionalEducationClick(result, it)
            }
            trustBinding.layoutProfessional.tvPan.setOnClickListener {
                onProfessionalOccupationClick(result, it)
            }
            trustBinding.layoutProfessional.tvPassport.setOnClickListener {
                onProfessionalSlipClick(result, it)
            }
            trustBinding.layoutProfessional.tvAadhar.setOnClickListener {
                onEducationCertClick(result, it)
            }
            trustBinding.layoutProfessional.labelTxt2.setOnClickListener {
                onSlaSlipClick(result, it)
            }
        }

        // Profile card reset. The server title and subtitle are always shown, and the substatus
        // text is filled but stays hidden unless a branch shows it.
        if (result.BADGES.PROFILE != null) {
            trustBinding.layoutProfile.txtBadge.text = getString(R.string.tittle_trust_profile_badge)
            trustBinding.layoutProfile.cardView.strokeColor =
                ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_default)
            trustBinding.layoutProfile.imgCard.background = ContextCompat.getDrawable(
                this@TrustBadgeActivity,
                R.drawable.icn_tick
            )

            trustBinding.layoutProfile.imgCard.visibility = View.GONE
            trustBinding.layoutProfile.tvBtnText.visibility = View.GONE
            trustBinding.layoutProfile.chkConsent.visibility = View.GONE
            trustBinding.layoutProfile.icnVerify.visibility = View.GONE
            trustBinding.layoutProfile.tvTitle.visibility = View.GONE
            trustBinding.layoutProfile.tvLicense.visibility = View.GONE
            trustBinding.layoutProfile.tvPan.visibility = View.GONE
            trustBinding.layoutProfile.tvPassport.visibility = View.GONE
            trustBinding.layoutProfile.imgCard2.visibility = View.GONE
            trustBinding.layoutProfile.tvText.visibility = View.GONE
            trustBinding.layoutProfile.tvAadhar.visibility = View.GONE

            trustBinding.layoutProfile.tvBtnText.text = result.BADGES.PROFILE.PROFILETITLE
            trustBinding.layoutProfile.tvTitle.text = result.BADGES.PROFILE.PROFILESUBTITLE
            trustBinding.layoutProfile.tvText.text = result.BADGES.PROFILE.PROFILESUBSTATUS
            trustBinding.layoutProfile.tvBtnText.visibility = View.VISIBLE
            trustBinding.layoutProfile.tvTitle.visibility = View.VISIBLE

            // Decides whether the selfie path asks for location: "2" when LOCATION is "98", "1"
            // otherwise.
            profileLocationType =
                if (result.BADGES.PROFILE.LOCATION.equals("98", true)) "2" else "1"

            when (result.BADGES.PROFILE.PROFILEVERIFIED) {
                "0" -> {
                    allBadgesVerified = false
                    // A selfie is offered when viewing is "0" or the member already has photos
                    if (!result.BADGES.PROFILE.VIEWPROFILE.equals("0", true) &&
                        !(HomeScreenActivity.profileInfo!!.COOKIEINFO != null &&
                                !HomeScreenActivity.profileInfo!!.COOKIEINFO!!.PHOTOCOUNT!!.equals("0", true) &&
                                HomeScreenActivity.profileInfo!!.COOKIEINFO!!.PHOTOCOUNT.trim().isNotEmpty())
                    ) {
                        // With no photos, only VIEWPROFILE "1" offers adding a photo. Other values
                        // leave the card without an action label.
                        if (result.BADGES.PROFILE.VIEWPROFILE.equals("1", true)) {
                            trustBinding.layoutProfile.tvLicense.visibility = View.VISIBLE
                            trustBinding.layoutProfile.tvLicense.text =
                                getString(R.string.tiitle_add_prof)
                        }
                    } else {
                        trustBinding.layoutProfile.tvLicense.visibility = View.VISIBLE
                        trustBinding.layoutProfile.tvLicense.text =
                            getString(R.string.take_selfie)
                    }
                }
                "1", "2" -> {
                    trustBinding.layoutProfile.icnVerify.visibility = View.VISIBLE
                    trustBinding.layoutProfile.icnVerify.setImageResource(R.drawable.ic_trust_success)
                    trustBinding.layoutProfile.cardView.strokeColor =
                        ContextCompat.getColor(this@TrustBadgeActivity, R.color.colorAccentNew)

                    // Status "2" adds the tick card and the status text. For any LOCATION other
                    // than "98", it also shows the success image with the substatus.
                    if (result.BADGES.PROFILE.PROFILEVERIFIED.equals("2", true)) {
                        trustBinding.layoutProfile.imgCard.visibility = View.VISIBLE
                        trustBinding.layoutProfile.tvTitle.visibility = View.VISIBLE

                        if (result.BADGES.PROFILE.LOCATION.equals("98", true)) {
                            trustBinding.layoutProfile.tvTitle.text =
                                result.BADGES.PROFILE.PROFILESTATUS
                        } else if (!result.BADGES.PROFILE.LOCATION.equals("98", true)) {
                            trustBinding.layoutProfile.tvTitle.text =
                                result.BADGES.PROFILE.PROFILESTATUS

                            trustBinding.layoutProfile.imgCard2.visibility = View.VISIBLE
                            trustBinding.layoutProfile.imgCard2.setImageResource(R.drawable.ic_trust_success)

                            trustBinding.layoutProfile.tvText.text =
                                result.BADGES.PROFILE.PROFILESUBSTATUS
                            trustBinding.layoutProfile.tvText.visibility = View.VISIBLE
                        }
                    } else {
                        trustBinding.layoutProfile.tvTitle.visibility = View.VISIBLE
                        trustBinding.layoutProfile.tvTitle.text =
                            result.BADGES.PROFILE.PROFILESTATUS
                    }
                }
                else -> {
                    // A rejected profile offers the selfie again and sets the status text in
                    // tvTitle. ERRORMSG "22" also shows the substatus and reserves space with an
                    // INVISIBLE tvPassport.
                    allBadgesVerified = false

                    trustBinding.layoutProfile.icnVerify.visibility = View.VISIBLE
                    trustBinding.layoutProfile.icnVerify.setImageResource(R.drawable.ic_trust_reject)
                    trustBinding.layoutProfile.cardView.strokeColor =
                        ContextCompat.getColor(this@TrustBadgeActivity, R.color.trust_reject)

                    trustBinding.layoutProfile.tvLicense.visibility = View.VISIBLE
                    trustBinding.layoutProfile.tvLicense.text =
                        getString(R.string.take_selfie)
                    trustBinding.layoutProfile.tvTitle.text =
                        result.BADGES.PROFILE.PROFILESTATUS

                    if (result.BADGES.PROFILE.ERRORMSG.equals("22", true)) {
                        trustBinding.layoutProfile.tvPassport.visibility = View.INVISIBLE
                        trustBinding.layoutProfile.tvText.text =
                            result.BADGES.PROFILE.PROFILESUBSTATUS
                        trustBinding.layoutProfile.tvText.visibility = View.VISIBLE
                    }

                }
            }

            // tvLicense is the only profile label this method makes visible. Its text, either "add
            // photo" or "take selfie", decides the route in openDocumentCamera.
            trustBinding.layoutProfile.tvLicense.setOnClickListener {
                onProfileAddClick(result, it)
            }
            trustBinding.layoutProfile.tvPan.setOnClickListener {
                onProfileGestureClick(result, it)
            }
            trustBinding.layoutProfile.tvPassport.setOnClickListener {
                onProfileVerifyClick(result, it)
            }
            trustBinding.layoutProfile.tvAadhar.setOnClickListener {
                onProfileSelfieClick(result, it)
            }
        }
    }
    /**
     * Ignores the granted map and checks ACCESS_FINE_LOCATION again through the helper. Location
     * updates start only if it is granted.
     */
    private fun onLocationPermissionResult(permissionsGranted: HashMap<String, PermissionsHelper.PermissionGrant>) {
        if (PermissionsHelper.getInstance()
            .isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            requestLocationUpdates(profileLocationType)
        }
    }
    /**
     * Builds a single request with a 10000 ms interval, a 2000 ms fastest interval and a 10-second
     * expiry, checks device location settings, and starts fused updates only when that check
     * succeeds. type is captured by the callback and passed on to the gesture dialog.
     */
    private fun requestLocationUpdates(type: String) {
        locationRequest = LocationRequest()
        locationRequest!!.setPriority(100)
        locationRequest!!.setInterval(10000)
        locationRequest!!.setFastestInterval(2000)
        locationRequest!!.setExpirationDuration(TimeUnit.SECONDS.toMillis(10))

        val locationRequests: MutableList<LocationRequest> = ArrayList()
        locationRequests.add(locationRequest!!)

        // The settings check is made against exactly the request that will later be passed to the
        // fused client.
        val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build()

        locationCallback = object : com.google.android.gms.location.LocationCallback() {
            // When availability changes with no fix yet, the request is restarted. Each restart
            // removes the current callback before building a new one.
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                if (lastLocation != null) {
                    // A location is already stored, so the dialog opens and updates stop.
                    loadGestureDialog(type)
                    removeLocationUpdates()
                } else {
                    removeLocationUpdates()
                    // requestLocationUpdates replaces locationCallback and locationRequest before
                    // locationCaptured is cleared. The next location then opens the dialog once
                    // again.
                    requestLocationUpdates(type)
                    locationCaptured = false
                }
            }

            override fun onLocationResult(locationResult: LocationResult) {
                // Kept so that onSelfieButtonClick can send latitude and longitude for type "1".
                lastLocation = locationResult.lastLocation
                if (lastLocation != null && !locationCaptured) {
                    loadGestureDialog(type)
                    removeLocationUpdates()
                    locationCaptured = true
                }
            }
        }

        val builder = com.google.android.gms.common.api.GoogleApiClient.Builder(this)
        builder.addApi(LocationServices.API)

        val client = builder.build()
        client.connect()

        // The success listener runs on the main thread. The failure listener is bound to this
        // activity.
        val task: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest)

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
            onLocationSettingsSuccess(it)
        }
        task.addOnFailureListener(this) { onLocationSettingsFailure(it) }

    }
    private fun onLocationSettingsSuccess(response: LocationSettingsResponse) {
        // Returns silently without permission. The permission is requested in openDocumentCamera
        // before this path is reached for type "1".
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Looper.myLooper() is the main looper here, because the settings success listener runs on
        // TaskExecutors.MAIN_THREAD.
        fusedLocationClient!!.requestLocationUpdates(
            locationRequest!!,
            locationCallback!!, Looper.myLooper()
        )
    }
    private fun onLocationSettingsFailure(e: Exception) {
        // Assumes the failure is an ApiException. Status 6 starts the resolution dialog with
        // resolutionRequestCode, and onActivityResult restarts the request after acceptance. Every
        // branch also removes updates.
        when ((e as com.google.android.gms.common.api.ApiException).statusCode) {
            6 -> {
                try {
                    val resolvableApiException: ResolvableApiException = e as ResolvableApiException
                    resolvableApiException.startResolutionForResult(this, resolutionRequestCode)
                } catch (sendEx: Exception) {
                    // A failure to start the resolution dialog is only printed, and no location is
                    // requested.
                    sendEx.printStackTrace()
                }
                removeLocationUpdates()

            }
            8502 -> {
                removeLocationUpdates()
            }
            else -> {
                removeLocationUpdates()
            }
        }
    }
    private fun removeLocationUpdates() {
        // Only the client is checked, so locationCallback must already have been set by
        // requestLocationUpdates.
        if (fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passes every result to PermissionsHelper, the same helper whose requestPermissions call
        // in openDocumentCamera takes onLocationPermissionResult as its callback.
        PermissionsHelper.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
    }


    /**
     * Profile label clicks pass IDENTITYCATEGORY as the category. openDocumentCamera only uses the
     * category in the identity back-side branch, so it has no effect on profile routing.
     */
    private fun onProfileAddClick(
        result: TrustDataModel,
        it: View
    ) {
        val badgeName = getString(R.string.tittle_trust_profile_badge)
        val badgeTitle = trustBinding.layoutProfile.tvLicense.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onProfileGestureClick(
        result: TrustDataModel,
        it: View
    ) {
        val badgeName = getString(R.string.tittle_trust_profile_badge)
        val badgeTitle = trustBinding.layoutProfile.tvPan.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onProfileVerifyClick(
        result: TrustDataModel,
        it: View
    ) {
        val badgeName = getString(R.string.tittle_trust_profile_badge)
        val badgeTitle = trustBinding.layoutProfile.tvPassport.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    /**
     * Every identity click is gated on the consent checkbox. Without consent it shows
     * consent_error and opens nothing.
     */
    private fun onAadhaarClick(
        result: TrustDataModel,
        view: View
    ) {
        if (trustBinding.layoutIdentity.chkConsent.isChecked) {
            val badgeName = getString(R.string.tittle_trust_identity)
            // tvAadhar may hold either the Aadhaar label or the back-side label, and
            // openDocumentCamera tells them apart by this text.
            val badgeTitle = trustBinding.layoutIdentity.tvAadhar.text
            openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
        } else {
            Toast.makeText(this, getString(R.string.consent_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onBackSideClick(
        result: TrustDataModel,
        view: View
    ) {
        if (trustBinding.layoutIdentity.chkConsent.isChecked) {
            val badgeName = getString(R.string.tittle_trust_identity)
            val badgeTitle = trustBinding.layoutIdentity.labelTxt2.text
            openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
        } else {
            Toast.makeText(this, getString(R.string.consent_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onVoterClick(
        result: TrustDataModel,
        view: View
    ) {
        if (trustBinding.layoutIdentity.chkConsent.isChecked) {
            val badgeName = getString(R.string.tittle_trust_identity)
            val badgeTitle = trustBinding.layoutIdentity.tvVoterId.text
            openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
        } else {
            Toast.makeText(this, getString(R.string.consent_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onPassportClick(
        result: TrustDataModel,
        view: View
    ) {
        if (trustBinding.layoutIdentity.chkConsent.isChecked) {
            val badgeName = getString(R.string.tittle_trust_identity)
            val badgeTitle = trustBinding.layoutIdentity.tvPassport.text
            openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
        } else {
            Toast.makeText(this, getString(R.string.consent_error), Toast.LENGTH_SHORT).show()
        }

    }

    private fun onPanClick(
        result: TrustDataModel,
        view: View
    ) {
        if (trustBinding.layoutIdentity.chkConsent.isChecked) {
            val badgeName = getString(R.string.tittle_trust_identity)
            val badgeTitle = trustBinding.layoutIdentity.tvPan.text
            openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
        } else {
            Toast.makeText(this, getString(R.string.consent_error), Toast.LENGTH_SHORT).show()
        }

    }

    private fun onLicenceClick(result: TrustDataModel, view: View) {
        if (trustBinding.layoutIdentity.chkConsent.isChecked) {
            val badgeName = getString(R.string.tittle_trust_identity)
            val badgeTitle = trustBinding.layoutIdentity.tvLicense.text
            openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
        } else {
            Toast.makeText(this, getString(R.string.consent_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Professional clicks have no consent gate. The label text alone chooses the certificate or
     * slip capture.
     */
    private fun onProfessionalEducationClick(result: TrustDataModel, v: View) {
        val badgeName = getString(R.string.tittle_trust_profBadge)
        val badgeTitle = trustBinding.layoutProfessional.tvLicense.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onProfessionalOccupationClick(result: TrustDataModel, v: View) {
        val badgeName = getString(R.string.tittle_trust_profBadge)
        val badgeTitle = trustBinding.layoutProfessional.tvPan.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onProfessionalSlipClick(result: TrustDataModel, v: View) {
        val badgeName = getString(R.string.tittle_trust_profBadge)
        val badgeTitle = trustBinding.layoutProfessional.tvPassport.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onProfileSelfieClick(result: TrustDataModel, v: View) {
        val badgeName = getString(R.string.tittle_trust_profile_badge)
        val badgeTitle = trustBinding.layoutProfile.tvAadhar.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onEducationCertClick(result: TrustDataModel, v: View) {
        val badgeName = getString(R.string.tittle_trust_profBadge)
        val badgeTitle = trustBinding.layoutProfessional.tvAadhar.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    private fun onSlaSlipClick(result: TrustDataModel, v: View) {
        val badgeName = getString(R.string.tittle_trust_profBadge)
        val badgeTitle = trustBinding.layoutProfessional.labelTxt2.text
        openDocumentCamera(badgeName, badgeTitle, result.BADGES.IDENTITY.IDENTITYCATEGORY)
    }

    /**
     * Converts the HTML consent string and adds a TrustBadgeSpan over each underlined range with
     * the same flags. The original UnderlineSpans are kept, because setSpan adds a span and does
     * not replace one.
     */
    private fun setConsentText(tvConsentInfo: TextView) {
        val consentText = CommonUtilities.getInstance()
            .setFromHtml(resources.getString(R.string.consent_checkbox))
        val spannableStringBuilder = SpannableStringBuilder(consentText)
        // Underlined parts of the consent text become clickable spans
        spannableStringBuilder.getSpans(
            0, consentText.length,
            UnderlineSpan::class.java
        )
            .forEach {
                val start = spannableStringBuilder.getSpanStart(it)
                val end = spannableStringBuilder.getSpanEnd(it)
                val flags = spannableStringBuilder.getSpanFlags(it)

                spannableStringBuilder.setSpan(TrustBadgeSpan(this), start, end, flags)

            }
        tvConsentInfo.text = spannableStringBuilder
        // LinkMovementMethod lets the added spans receive taps inside the checkbox text.
        tvConsentInfo.movementMethod = LinkMovementMethod.getInstance()
        tvConsentInfo.isClickable = true
        tvConsentInfo.setLinkTextColor(
            ContextCompat.getColor(
                this@TrustBadgeActivity,
                R.color.list_background_pressed
            )
        )
    }

    /**
     * Shows a cancelable, untitled dialog with a transparent background, containing the gesture
     * image and a selfie button. A USER_GENDER of "2" selects the female avatar placeholder. Any
     * exception is printed and swallowed, so a failure simply shows no dialog.
     */
    private fun loadGestureDialog(type: String) {
        try {
            var dialog = Dialog(this@TrustBadgeActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.trust_selfie_gesture)
            var imgLogo= dialog.findViewById<ImageView>(R.id.imgGesture)
            var btnOk= dialog.findViewById<Button>(R.id.btnSelfie);
            CommonUtilities.getInstance()
                .loadGlideImage(
                    this,
                    gestureImageUrl,
                    imgLogo,
                    -1,
                    if(Constants.USER_GENDER.equals("2", true))
                    R.drawable.vp_female_avatar
                    else
                        R.drawable.vp_male_avatar,
                    1,
                    false,
                    true
                )
            btnOk.setOnClickListener {
                onSelfieButtonClick(
                    type, dialog, it
                )
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSelfieButtonClick(type: String, dialog: Dialog, it: View) {

        // Type "1" needs a stored location and sends latitude and longitude as strings. Without a
        // location it only shows a toast, and the dialog is still dismissed below.
        if (type.equals("1", true)) {
            if (lastLocation != null) {
                startActivityForResult(
                    Intent(this, CameraActivity::class.java).putExtra(
                        "side",
                        "Front"
                    ).putExtra("type", type).putExtra("BadgeType", "Profile")
                        .putExtra("document", getString(R.string.tittle_take_selfie).toString())
                        .putExtra("lat", lastLocation!!.latitude.toString())
                        .putExtra("long", lastLocation!!.longitude.toString())
                        .putExtra("isFromWebApp", isWebApp), 1001
                )
            } else
                Toast.makeText(this,"Enable Your Device Location",Toast.LENGTH_SHORT).show()
        } else {
            // Other types open the selfie camera without any location extras.
            startActivityForResult(
                Intent(this, CameraActivity::class.java).putExtra(
                    "side",
                    "Front"
                ).putExtra("type", type).putExtra("BadgeType", "Profile")
                    .putExtra("document", getString(R.string.tittle_take_selfie).toString())
                    .putExtra("isFromWebApp", isWebApp), 1001
            )
        }

        dialog.dismiss()
    }

    /**
     * Routes by exact equality between badgeName and badgeTitle and the localized resource
     * strings, so the labels set on the cards and in onCreate must match them. Every launch uses
     * request code 1001. A label that matches no branch starts nothing.
     */
    private fun openDocumentCamera(
        badgeName: String,
        badgeTitle: CharSequence,
        category: String
    ) {

        // The identity type codes match those mapped in onCreate: licence "2", PAN "9", passport
        // "1", Aadhaar "4" and voter "10".
        if (badgeName == getString(R.string.tittle_trust_identity).toString()) {
            when (badgeTitle) {
                getString(R.string.tittle_licence).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "2").putExtra("BadgeType", "Identity")
                            .putExtra("document", getString(R.string.tittle_licence).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                getString(R.string.tittle_pan).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "9").putExtra("BadgeType", "Identity")
                            .putExtra("document", getString(R.string.tittle_pan).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                getString(R.string.tittle_passport).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "1").putExtra("BadgeType", "Identity")
                            .putExtra("document", getString(R.string.tittle_passport).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                getString(R.string.tittle_aadhar) -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "4").putExtra("BadgeType", "Identity")
                            .putExtra("document", getString(R.string.tittle_aadhar))
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                getString(R.string.tittle_voter).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "10").putExtra("BadgeType", "Identity")
                            .putExtra("document", getString(R.string.tittle_voter).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                // The back side takes its type from category. The document label is derived only
                // for categories "1", "2" and "4"; for example, category "9" sends an empty
                // document label.
                getString(R.string.tittle_up_backside).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Back"
                        ).putExtra("type", category).putExtra("BadgeType", "Identity")
                            .putExtra(
                                "document",
                                if (category.equals("1", ignoreCase = true))
                                    getString(R.string.tittle_passport).toString() else if (category.equals(
                                        "2",
                                        ignoreCase = true
                                    )
                                ) getString(
                                    R.string.tittle_licence
                                ).toString() else if (category.equals(
                                        "4",
                                        ignoreCase = true
                                    )
                                ) getString(
                                    R.string.tittle_aadhar
                                ).toString() else ""
                            ).putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
            }
        }else if(badgeName == getString(R.string.tittle_trust_profBadge).toString()){
            // Professional captures use type "1" for the certificate and type "2" for the slip.
            when (badgeTitle) {
                getString(R.string.tittle_edu_certifcate).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "1").putExtra("BadgeType", "Professional")
                            .putExtra("document", getString(R.string.tittle_edu_certifcate).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                getString(R.string.tittle_sla_slip).toString() -> {
                    startActivityForResult(
                        Intent(this, CameraActivity::class.java).putExtra(
                            "side",
                            "Front"
                        ).putExtra("type", "2").putExtra("BadgeType", "Professional")
                            .putExtra("document", getString(R.string.tittle_sla_slip).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
            }
        }else if(badgeName == getString(R.string.tittle_trust_profile_badge).toString()){
            when (badgeTitle) {
                // Adding a photo opens ManagePhotosActivity in trust-badge mode instead of the
                // camera.
                getString(R.string.tiitle_add_prof).toString() -> {
                    startActivityForResult(
                        Intent(this, ManagePhotosActivity::class.java).putExtra("isTrustBadge",true).putExtra("document", getString(R.string.tittle_copy_gesture).toString())
                            .putExtra("isFromWebApp", isWebApp), 1001
                    )
                }
                getString(R.string.take_selfie).toString() -> {
                    // Type "1" goes through permission, settings check and location updates before
                    // the gesture dialog opens. Any other type opens the dialog straight away.
                    if(profileLocationType.equals("1", true)) {
                        var permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        PermissionsHelper.getInstance().requestPermissions(this, permissions) {
                            onLocationPermissionResult(it)
                        }
                    }else{
                        loadGestureDialog(profileLocationType)
                    }
                }
            }
        }
    }
}
