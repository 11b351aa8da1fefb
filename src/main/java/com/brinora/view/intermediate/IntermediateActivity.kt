/*
 * Shows a one-step prompt screen whose title, image, text input and buttons are chosen by the
 * "PageFor" intent extra: profile fields such as occupation or education, photo and horoscope
 * prompts, an upgrade offer, or an identity trust-badge upload. The activity registers itself as
 * an Observer of the EditProfileSaver presenter bound to the layout, so button clicks (as Views),
 * save result codes (as Strings) and errors (as ErrorHandler) all arrive through update().
 * onCreate must run first, because it assigns binding and registers the observer. Trust-badge
 * uploads start TrustBadgeActivity with request code 1002, and onActivityResult closes this screen
 * on success or on a cancel that reports an upload.
 */
package com.brinora.view.intermediate

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.databinding2.ProfileBinding
import app.profile.EditProfileSaver

import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.ui.activities.PaymentOffersActivityNew
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.FirebaseAnalyticsOperation
import com.brinora.view.trustbagde.TrustBadgeActivity
import com.palmatrimony.R

import java.util.Observable
import java.util.Observer

class IntermediateActivity : BaseActivity(), Observer {

    /**
     * Presenter bound to the layout in onCreate; it holds the title, subtitle and typed message,
     * and it notifies this activity through update().
     */
    var viewModel = EditProfileSaver()
    /**
     * Assigned in onCreate before anything else touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileBinding
    /**
     * Stays empty unless both "paymentcontent" and "paymentproductid" extras are present; an empty
     * value makes the upgrade and trustbadge titles use their fixed strings instead of the
     * formatted ones.
     */
    var paymentContent = ""
    var paymentProductId = ""
    /**
     * Copy of the "PageFor" extra, or empty when it is missing; update() compares it ignoring
     * case, while the when blocks match the raw extra exactly.
     */
    var pageFor = ""
    /**
     * The identity fields are filled only on the trustbadge page, from
     * HomeScreenActivity.profileInfo; on every other page they stay at these defaults.
     */
    var identityStatus = ""
    var identityCategory = ""
    var identityFrontSide = ""
    var identityBackSide = ""

    /**
     * Only request code 1002 is handled, which is the code every TrustBadgeActivity launch in
     * update() uses; results for other request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A successful upload closes this screen as well, returning the user past the
                    // prompt.
                    onBackPressed()
                }

                Activity.RESULT_CANCELED -> {
                    // A cancelled result may carry no Intent, which is treated as not uploaded; a
                    // cancel that still reports "uploaded" closes this screen like a success.
                    if (data?.getBooleanExtra("uploaded", false) == true) {
                        onBackPressed()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated and the presenter is bound before observing, so that clicks
        // routed through the presenter reach update() once the screen is shown.
        binding = DataBindingUtil.setContentView(this, R.layout.mvvm_activity_intermediate)
        binding.setPresenter(viewModel)
        viewModel.addObserver(this)
        // Resets the shared layout to its default visibility; each page branch below then shows or
        // hides only the views it needs.
        binding.etInput.setVisibility(View.VISIBLE)
        binding.tvSecond.setVisibility(View.GONE)
        binding.tvThird.setVisibility(View.GONE)
        binding.tvFourth.setVisibility(View.GONE)
        binding.cardView.setVisibility(View.GONE)
        // A missing intent or a missing "PageFor" falls through to the final else, which shows the
        // family prompt.
        if (intent != null && intent.getStringExtra("PageFor") != null) {
            pageFor = intent.getStringExtra("PageFor")!!
            // Both payment extras must be present together; if only one is sent, both fields stay
            // empty.
            if (intent.getStringExtra("paymentcontent") != null &&
                intent.getStringExtra("paymentproductid") != null
            ) {
                paymentContent = intent.getStringExtra("paymentcontent")!!
                paymentProductId = intent.getStringExtra("paymentproductid")!!
            }

            // Exact, case-sensitive match on the extra; an unknown value takes the else branch,
            // which shows the family prompt but, unlike "pifamily", leaves the text input visible.
            when (intent.getStringExtra("PageFor")) {
                "pifamily" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pifamily))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pifamily_cta))
                    binding.etInput.setHint(resources.getString(R.string.inter_pifamily_hint))
                    // The hint is set, but the input is hidden, so this page only leads on through
                    // the CTA in update().
                    binding.etInput.setVisibility(View.GONE)
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.about_family))
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interfamily))
                }

                "pimother" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pimother))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pioccupation_cta))
                    binding.etInput.setHint(resources.getString(R.string.inter_pimother_hint))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_occupation))
                    // Caps the typed answer at 255 characters; update() separately requires at
                    // least 5 non-blank characters for this page.
                    binding.etInput.filters = arrayOf(InputFilter.LengthFilter(255))
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_intermother))
                }

                "pifather" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pifather))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pioccupation_cta))
                    binding.etInput.setHint(resources.getString(R.string.inter_pifather_hint))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_occupation))
                    binding.etInput.filters = arrayOf(InputFilter.LengthFilter(255))
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interfather))
                }

                "pistar" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pistar))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pistar_cta))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_raasi))
                    binding.etInput.setVisibility(View.GONE)
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interstar))
                }

                "pihoro" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pihoro))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pihoro_cta))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.horoscope))
                    binding.etInput.setVisibility(View.GONE)
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interhoro))
                }

                "ppfamily" -> {
                    // Fills the title's placeholder from the user's gender: for example,
                    // USER_GENDER "1" gives "her", while any other value, including an empty one,
                    // gives "him".
                    viewModel.titleLiveData.set(String.format(resources.getString(R.string.inter_ppfamily), if (Constants.USER_GENDER.equals("1", ignoreCase = true)) "her" else "him"))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_ppfamily_cta))
                    binding.etInput.setHint(resources.getString(R.string.inter_ppfamily_hint))
                    binding.etInput.setVisibility(View.GONE)
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.about_partner));
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interpartner))
                }

                "pioccupation" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pioccupation))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pioccupation_cta))
                    binding.etInput.setHint(resources.getString(R.string.inter_pioccupation_hint))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_occupation))
                    binding.etInput.filters = arrayOf(InputFilter.LengthFilter(255))
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interocc))
                }

                "pieducation" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pieducation))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pieducation_cta))
                    binding.etInput.setHint(resources.getString(R.string.inter_pieducation_hint))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.education));
                    binding.etInput.filters = arrayOf(InputFilter.LengthFilter(255))
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interedu))
                }

                "piphoto" -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_piphoto))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_piphoto_cta))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.add_photo_new))
                    binding.etInput.setVisibility(View.GONE)
                    // The extra line of text is shown for every gender value except "1".
                    if (Constants.USER_GENDER != "1") {
                        binding.tvFourth.setVisibility(View.VISIBLE)
                    }
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interphoto))
                }

                "upgrade" -> {
                    // With paymentContent "" the fixed upgrade text is used; otherwise
                    // paymentContent is put into the inter_upgrade format string.
                    viewModel.titleLiveData.set(if (paymentContent.isEmpty()) resources.getString(R.string.inter_upgrade_content) else String.format(resources.getString(R.string.inter_upgrade), paymentContent))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_upgrade_cta))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.payment_))
                    binding.etInput.setVisibility(View.GONE)
                    // Only the upgrade page shows the second and third text lines; they were
                    // hidden by default at the start of onCreate.
                    binding.tvSecond.setVisibility(View.VISIBLE)
                    binding.tvThird.setVisibility(View.VISIBLE)
                }

                "trustbadge" -> {
                    // Uses the same inter_upgrade format as the upgrade page when payment content
                    // was passed.
                    viewModel.titleLiveData.set(if (paymentContent.isEmpty()) resources.getString(R.string.inter_trust_content) else String.format(resources.getString(R.string.inter_upgrade), paymentContent))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.inter_trust))
                    binding.etInput.setVisibility(View.GONE)
                    binding.btnFourth.setVisibility(View.GONE)
                    binding.cardView.setVisibility(View.VISIBLE)
                    binding.tvFirst.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.tvSixth.setVisibility(View.GONE)
                    binding.layoutRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    // With no profile info cached, the status defaults to "0", which matches none
                    // of the reject ranges below.
                    identityStatus = HomeScreenActivity.profileInfo?.COOKIEINFO?.IDENTITYBADGESTATUS ?: "0"
                    identityCategory = HomeScreenActivity.profileInfo?.COOKIEINFO?.IDENTITYBADGECATEGORY ?: ""
                    identityFrontSide = HomeScreenActivity.profileInfo?.COOKIEINFO?.IDENTITYBADGEFRONTSIDE ?: ""
                    val cookieInfo = HomeScreenActivity.profileInfo?.COOKIEINFO
                    // The back side is read only when a front side value exists; otherwise it is
                    // treated as empty, which keeps the back-side upload prompt below from
                    // appearing.
                    identityBackSide = if (cookieInfo?.IDENTITYBADGEFRONTSIDE != null) {
                        cookieInfo.IDENTITYBADGEBACKSIDE
                    } else ""
                    // Since && binds tighter than ||, this reads as (status 3 to 8) or (status
                    // above 13) or back side "10". For example, status "5" or "14" shows the
                    // not-clear message, while status "9" goes on to the back-side checks; the
                    // status must be a numeric string for Integer.valueOf.
                    if (Integer.valueOf(identityStatus) > 2 && Integer.valueOf(identityStatus) < 9 || Integer.valueOf(identityStatus) > 13 ||
                        identityBackSide.equals("10", true)) {
                        binding.tvSixth.setText(resources.getString(R.string.inter_trust_not_clear))
                        binding.tvSixth.setVisibility(View.VISIBLE)
                        binding.ivFirst.setImageResource(R.drawable.ic_trust_reject)
                        binding.ivFirst.setVisibility(View.VISIBLE)
                    } else if (identityBackSide.equals("9", true)) {
                        binding.tvSixth.setText(resources.getString(R.string.inter_trust_failed_verification))
                        binding.tvSixth.setVisibility(View.VISIBLE)
                        binding.ivFirst.setImageResource(R.drawable.ic_trust_reject)
                        binding.ivFirst.setVisibility(View.VISIBLE)
                    } else if (identityBackSide.equals("11", true)) {
                        binding.tvSixth.setText(resources.getString(R.string.inter_trust_upload_failure))
                        binding.tvSixth.setVisibility(View.VISIBLE)
                        binding.ivFirst.setImageResource(R.drawable.ic_trust_reject)
                        binding.ivFirst.setVisibility(View.VISIBLE)
                    } else if (identityBackSide.equals("12", true)) {
                        binding.tvSixth.setText(resources.getString(R.string.inter_trust_mismatch))
                        binding.tvSixth.setVisibility(View.VISIBLE)
                        binding.ivFirst.setImageResource(R.drawable.ic_trust_reject)
                        binding.ivFirst.setVisibility(View.VISIBLE)
                    } else if (identityBackSide.equals("13", true)) {
                        binding.tvSixth.setText(resources.getString(R.string.inter_trust_prof_notmatch))
                        binding.tvSixth.setVisibility(View.VISIBLE)
                        binding.ivFirst.setImageResource(R.drawable.ic_trust_reject)
                        binding.ivFirst.setVisibility(View.VISIBLE)
                    } else if (identityCategory.equals("1", true) || identityCategory.equals("2", true)) {
                        if (identityFrontSide.trim().isNotEmpty()) {
                            if (identityBackSide.trim().isEmpty()) {
                                // Category "1" names the passport in the prompt; category "2"
                                // names the licence.
                                binding.tvSixth.setText(String.format(resources.getString(R.string.inter_upload_type), if (identityCategory.equals("1", true)) getString(R.string.tittle_passport) else getString(R.string.tittle_licence)))
                                binding.tvSixth.setVisibility(View.VISIBLE)
                                binding.ivFirst.setImageResource(R.drawable.ic_trust_success)
                                binding.ivFirst.setVisibility(View.VISIBLE)

                                // Leaves a single button and relabels it; the btnDrivingLicence
                                // case in update() compares btnFirst's text with this label to
                                // decide whether to launch a back-side upload.
                                binding.btnThird.setVisibility(View.GONE)
                                binding.btnSecond.setVisibility(View.GONE)
                                binding.btnFirst.setText(getString(R.string.tittle_up_backside))

                                // Clickable " - Change ID" text brings back the choice of ID type
                                var spsButton: Spannable = SpannableString(" - Change ID")
                                // Bold and accent-colour spans cover the whole link text, from 0
                                // to its length.
                                val styleSpan = StyleSpan(Typeface.BOLD)
                                spsButton.setSpan(styleSpan, 0, spsButton.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spsButton.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.colorAccentNew
                                        )
                                    ), 0, spsButton.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                // Restores the three-button choice: btnFirst gets its original
                                // label back, so the btnDrivingLicence handler starts a fresh
                                // licence upload instead of a back-side one.
                                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        binding.btnFirst.setText(getString(R.string.inter_trust_cta1))
                                        binding.btnThird.setVisibility(View.VISIBLE)
                                        binding.btnSecond.setVisibility(View.VISIBLE)
                                        binding.tvSixth.setVisibility(View.GONE)
                                        binding.ivFirst.setVisibility(View.GONE)
                                        // Replacing tvFifth's text also removes the appended link,
                                        // so it can only be tapped once per prompt.
                                        binding.tvFifth.setText(getString(R.string.inter_trust_sub))
                                    }

                                    // Keeps the accent colour but drops the underline that
                                    // ClickableSpan draws by default.
                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.isUnderlineText = false
                                    }
                                }

                                spsButton.setSpan(
                                    clickableSpan,
                                    0,
                                    spsButton.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                ) // set span listener

                                // append keeps the existing tvFifth text and adds the link after
                                // it.
                                binding.tvFifth.append(spsButton) // add clickable text to the text view
                                // Without LinkMovementMethod, the TextView does not pass taps to
                                // the ClickableSpan.
                                binding.tvFifth.setMovementMethod(LinkMovementMethod.getInstance())
                            }
                        }
                    }

                }
                else -> {
                    viewModel.titleLiveData.set(resources.getString(R.string.inter_pifamily))
                    viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pifamily_cta))
                    binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.about_family))
                    FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interfamily))
                }
            }
        } else {
            // Same family content as the unknown-page branch, used when no "PageFor" extra was
            // given.
            viewModel.titleLiveData.set(resources.getString(R.string.inter_pifamily))
            viewModel.subtitleLiveData.set(resources.getString(R.string.inter_pifamily_cta))
            binding.ivThird.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.about_family))
            FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this, resources.getString(R.string.screen_interfamily))
        }
    }


    /**
     * The back key is routed through onBackPressed, and every other key goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Consumed here, so the superclass does not run onBackPressed again.
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Dispatches on the runtime type of what the presenter sent: a View means a click, a String is
     * a numeric result code and an ErrorHandler carries a message; anything else is ignored.
     */
    override fun update(observable: Observable, data: Any?) {
        if (data is View) {
            when (data.id) {
                // Main call to action: navigation pages leave at once, and text-input pages are
                // checked and then saved.
                R.id.inter_cta -> {
                    // upgrade, ppfamily, pifamily, piphoto, pihoro and pistar return after
                    // leaving.
                    if (intent != null && intent.getStringExtra("PageFor") != null) {

                        // Each of these pages returns right after leaving, so it skips the
                        // validation and the save below.
                        when (intent.getStringExtra("PageFor")) {
                            "upgrade" -> {
                                // Opens payment offers with pack 1 and the product id from the
                                // intent, which may be empty.
                                startActivity(Intent(this, PaymentOffersActivityNew::class.java).putExtra("paymentPack", 1).putExtra("paymentproductid", paymentProductId))
                                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_payment, R.string.screen_dashboard)
                                onBackPressed()
                                return
                            }
                            "piphoto" -> {
                                // Each navigation page passes its own fixed code with
                                // Constants.MATRIID to CommonLanding, then logs its own analytics
                                // action and closes this screen.
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this, "1", Constants.MATRIID))
                                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_addphoto, R.string.screen_dashboard)
                                onBackPressed()
                                return
                            }
                            "pihoro" -> {
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this, "5", Constants.MATRIID))
                                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_horogenerate, R.string.screen_dashboard)
                                onBackPressed()
                                return
                            }
                            "pistar" -> {
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this, "31", Constants.MATRIID))
                                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_interstar, R.string.screen_dashboard)
                                onBackPressed()
                                return
                            }
                            "ppfamily" -> {
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this, "30", Constants.MATRIID))
                                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_aboutpartner, R.string.screen_dashboard)
                                onBackPressed()
                                return
                            }
                            "pifamily" -> {
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this, "29", Constants.MATRIID))
                                CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_aboutfamily, R.string.screen_dashboard)
                                onBackPressed()
                                return
                            }
                        }
                    }
                    // These four pages need at least 5 characters after trimming; for example, "
                    // abc  " trims to "abc" (3 characters) and shows the min_five_char toast.
                    if (pageFor.equals("pifather", true) ||
                        pageFor.equals("pimother", true)
                        || pageFor.equals("pioccupation", true)
                        || pageFor.equals("pieducation", true)
                    ) {
                        // Null is checked first, then blank text, and then length; all three show
                        // the same toast and stop without saving.
                        if (viewModel.messageLiveData.get() == null) {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.min_five_char), this)
                            return
                        } else if (viewModel.messageLiveData.get().toString().trim() == "") {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.min_five_char), this)
                            return
                        } else if (viewModel.messageLiveData.get().toString().trim().length < 5) {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.min_five_char), this)
                            return
                        }
                    }
                    // Photo and horoscope pages skip the empty-input check; every other page
                    // that reaches here needs a non-blank message.
                    if (pageFor.equals("piphoto", true) ||
                        pageFor.equals("pihoro", true)
                    ) {

                    } else if (viewModel.messageLiveData.get() == null) {
                        // Reached by any page not handled above, including unknown values; a null
                        // or blank message stops here with enter_details.
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.enter_details), this)
                        return
                    } else if (viewModel.messageLiveData.get().toString().trim() == "") {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.enter_details), this)
                        return
                    }
                    // Logs an analytics action only for the four text pages; other pages that
                    // reach the save are not tracked here.
                    if (pageFor.equals("pifather", true)) {
                        CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_interfatheroccupation, R.string.screen_dashboard)
                    } else if (pageFor.equals("pimother", true)) {
                        CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_intermotheroccupation, R.string.screen_dashboard)
                    } else if (pageFor.equals("pioccupation", true)) {
                        CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_interoccupation, R.string.screen_dashboard)
                    } else if (pageFor.equals("pieducation", true)) {
                        CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_inter, R.string.action_interoedution, R.string.screen_dashboard)
                    }
                    // Saves under the raw "PageFor" key with the untrimmed message; if the extra
                    // is missing, the elvis return exits without saving. Save outcomes come back
                    // through the String branch below.
                    viewModel.saveProfileField(intent.getStringExtra("PageFor") ?: return, viewModel.messageLiveData.get().toString())
                }
                // Close button: leaves without saving anything.
                R.id.inter_close -> {
                    onBackPressed()
                }
                // Same payment launch as the upgrade CTA, but without the analytics event.
                R.id.inter_payment_doorstep -> {
                    startActivity(Intent(this, PaymentOffersActivityNew::class.java).putExtra("paymentPack", 1).putExtra("paymentproductid", paymentProductId))
                    onBackPressed()

                }

                // Each upload button starts TrustBadgeActivity with request code 1002 and a
                // category: "1" here, "2" or the stored category for the licence button, and "9"
                // for the PAN card button.
                R.id.btnPassport -> {
                    startActivityForResult(Intent(this, TrustBadgeActivity::class.java)
                        .putExtra("isFromInterMediate", true)
                        .putExtra("identityCategory", "1"), 1002)
                }
                R.id.btnDrivingLicence -> {
                    // A back-side label, set by onCreate's back-side prompt, means the front is
                    // already on file, so the stored category is reused with isBackSideUpload.
                    if (binding.btnFirst.getText().toString()
                            .equals(getString(R.string.tittle_up_backside), true)
                    ) {
                        startActivityForResult(
                            Intent(this, TrustBadgeActivity::class.java)
                                .putExtra("isFromInterMediate", true)
                                .putExtra("identityCategory", identityCategory)
                                .putExtra("isBackSideUpload", true)
                            , 1002
                        )
                    } else {
                        startActivityForResult(
                            Intent(this, TrustBadgeActivity::class.java)
                                .putExtra("isFromInterMediate", true)
                                .putExtra("identityCategory", "2"), 1002
                        )
                    }
                }
                R.id.btnPanCard -> {
                    startActivityForResult(Intent(this, TrustBadgeActivity::class.java)
                        .putExtra("isFromInterMediate", true)
                        .putExtra("identityCategory", "9"), 1002)
                }
            }
        } else if (data is String) {
            // The string must be numeric for parseInt; only codes 20004 to 20007 are handled, and
            // any other code is ignored.
            if (Integer.parseInt(data) == 20004 || Integer.parseInt(data) == 20005 ||
                Integer.parseInt(data) == 20006 || Integer.parseInt(data) == 20007
            ) {
                // When partner info is present with a response code other than "200", its
                // ERRORDESC is shown and the screen stays open. If the info is null or the code is
                // "200", the validated message is shown instead.
                if (viewModel.epSaveModel.MEMBERPARTNERINFO != null && !viewModel.epSaveModel.MEMBERPARTNERINFO
                        .RESPONSECODE.equals("200", true)
                ) {
                    CommonUtilities.getInstance().displayToastMessage(viewModel.epSaveModel
                            .MEMBERPARTNERINFO.ERRORDESC, this)
                    return
                } else
                    CommonUtilities.getInstance().displayToastMessage(getString(R.string
                            .interm_message_validated_before_update), this)
                // Runs after either toast of the else path above, closing the screen once the save
                // is accepted.
                onBackPressed()
            }
        } else if (data is ErrorHandler) {
            // Both branches show the error's toString, so strings and other error objects are
            // displayed the same way.
            if (data.getError() is String) {
                CommonUtilities.getInstance().displayToastMessage(data.getError().toString(), this)
            } else {
                CommonUtilities.getInstance().displayToastMessage(data.getError().toString(), this)
            }
        }
    }
}
