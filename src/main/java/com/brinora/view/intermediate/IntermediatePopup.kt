/*
 * Shows a dialog-style prompt asking the user to fill in one part of their profile, with the part
 * chosen by the "PageFor" intent extra. onCreate binds an EditProfileSaver as the layout's
 * presenter, registers this activity as its observer, and sets the title, button text, image and
 * text-field visibility for that part. The model then calls back into update either with a View,
 * whose id picks the button action, or with a String response code after a save. A tap on the main
 * button opens another screen and closes the popup, or checks the typed text and passes it to
 * saveProfileField. A response code either shows the server's error text or shows a notice and
 * closes.
 */
package com.brinora.view.intermediate

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.databinding2.AbstractSignInBinding
import app.menu.MenuFragment
import app.profile.EditProfileSaver

import com.brinora.ui.activities.PaymentOffersActivityNew
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.view.trustbagde.TrustBadgeActivity
import com.palmatrimony.R

import java.util.Observable
import java.util.Observer

/**
 * update accepts two kinds of argument: a View, whose id selects a button action, and a numeric
 * String, which is handled as a save response code.
 */
class IntermediatePopup : BaseActivity(), Observer {
    /**
     * Created when the activity is constructed, so it exists before onCreate binds it; it holds
     * the title, subtitle and message fields the layout shows and the epSaveModel read after a
     * save.
     */
    internal  var popupModel: EditProfileSaver = EditProfileSaver()
    /**
     * Assigned in onCreate by setContentView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: AbstractSignInBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this has to stay above the
        // setContentView call.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DataBindingUtil.setContentView<AbstractSignInBinding>(this@IntermediatePopup, R.layout.activity_intermediatepopup)
        // On API level 26 the orientation is left unspecified; on every other level the popup is
        // locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The presenter is bound before this activity subscribes, so the layout's title, subtitle
        // and message bindings read from the same model that later reports clicks and save
        // results.
        mBinding.setPresenter(popupModel)
        popupModel.addObserver(this)
        // Defaults for every page: the text form is shown and the help and forgot links are
        // hidden; pages with no typed answer hide the form again below.
        mBinding.formLayout.visibility = View.VISIBLE
        mBinding.helpText.visibility = View.GONE
        mBinding.forgotText.visibility = View.GONE
        // Window height wraps the content and width fills the screen, and the background is made
        // transparent; the attributes are assigned back at the end so the new size takes effect.
        val params = window.attributes
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.attributes = params
        // Both extras are required; for example, PageFor "pihoro" without profileCreatedBy skips
        // this block and shows the family prompt from the final else.
        if (intent != null && intent.getStringExtra("PageFor")  != null && intent?.getStringExtra("profileCreatedBy") != null) {
            // The double-bang cannot fail here because the condition above already checked this
            // extra for null.
            var profileCreatedBy: String =  intent?.getStringExtra("profileCreatedBy")!!
            when(intent?.getStringExtra("PageFor")) {
                "pihoro" -> {
                    // Case-insensitive match, so "son" or "DAUGHTER" both select the parent-facing
                    // wording.
                    if (profileCreatedBy.equals("Daughter", true) || profileCreatedBy.equals("Son", true)) {
                        popupModel.titleLiveData.set(resources.getString(R.string.pihoroToParent_Desc))
                    } else {
                        popupModel.titleLiveData.set(resources.getString(R.string.pihoro_Desc))
                    }
                    popupModel.subtitleLiveData.set(resources.getString(R.string.ADD_HORO))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.horoscope))
                    // Horoscope has no typed answer; its button opens another screen from update.
                    mBinding.formLayout.visibility = View.GONE
                }
                "pioccupation" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.pioccupation_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.submit))
                    mBinding.inputEdit.setHint(resources.getString(R.string.pioccupation_hint))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.add_occupation))
                    // Caps typed input at 255 characters; together with the five-character minimum
                    // in update, an accepted answer has 5 to 255 characters.
                    mBinding.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
                }
                "pieducation" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.pieducation_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.submit))
                    mBinding.inputEdit.setHint(resources.getString(R.string.pieducation_hint))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.education_popup))
                    mBinding.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
                }
                "pifamily" -> {
                    if (profileCreatedBy.equals("Daughter", true) || profileCreatedBy.equals("Son", true)) {
                        popupModel.titleLiveData.set(resources.getString(R.string.pifamilyToParent_Desc))
                    } else {
                        popupModel.titleLiveData.set(resources.getString(R.string.pifamily_Desc))
                    }
                    mBinding.formLayout.visibility = View.GONE
                    popupModel.subtitleLiveData.set(resources.getString(R.string.Add_family_details))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.about_family))
                }
                "pistar" -> {
                    if (profileCreatedBy.equals("Daughter", true) || profileCreatedBy.equals("Son", true)) {
                        popupModel.titleLiveData.set(resources.getString(R.string.pistarToParent_Desc))
                    } else {
                        popupModel.titleLiveData.set(resources.getString(R.string.pistar_Desc))
                    }
                    popupModel.subtitleLiveData.set(resources.getString(R.string.submit))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.add_raasi))
                    mBinding.formLayout.visibility = View.GONE
                }
                "trust" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.trust_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.trust_Cta))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.pcs_trust))
                    mBinding.formLayout.visibility = View.GONE
                    // Only the trust page changes the title colour.
                    mBinding.titleText.setTextColor(ContextCompat.getColor(this, R.color.black))
                }
                "pimother" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.pimother_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.submit))
                    mBinding.inputEdit.setHint(resources.getString(R.string.pimother_hint))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.add_occupation))
                    mBinding.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
                }
                "pifather" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.pifather_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.submit))
                    mBinding.inputEdit.setHint(resources.getString(R.string.pifather_hint))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.add_occupation))
                    mBinding.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
                }
                "piphoto" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.piphoto_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.profile_photo_action))
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.add_photo_new))
                    mBinding.formLayout.visibility = View.GONE
                }
                "ppfamily" -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.ppfamily_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.ppfamilyBtnText))
                    mBinding.formLayout.visibility = View.GONE
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.about_partner))
                }
                else -> {
                    popupModel.titleLiveData.set(resources.getString(R.string.pifamily_Desc))
                    popupModel.subtitleLiveData.set(resources.getString(R.string.Add_family_details))
                    mBinding.formLayout.visibility = View.GONE
                    mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.about_family))
                }
            }
        } else {
            popupModel.titleLiveData.set(resources.getString(R.string.pifamily_Desc))
            mBinding.formLayout.visibility = View.GONE
            popupModel.subtitleLiveData.set(resources.getString(R.string.Add_family_details))
            mBinding.backImage.setImageDrawable(ContextCompat.getDrawable(this@IntermediatePopup, R.drawable.about_family))
        }
    }

    /**
     * Runs whenever popupModel notifies its observers; the View and String branches are
     * independent.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is View) {
            val view = arg
            // Every button except close sets MenuFragment.pendingRefresh.
            if (view.id != R.id.inter_close) {
                MenuFragment.pendingRefresh = true
            }
            when (view.id) {
                // Pages without a text field start the next screen and call onBackPressed to close
                // the popup; none of these cases returns, so the checks below still run for every
                // PageFor value.
                R.id.inter_cta -> {
                    if (intent != null && intent.getStringExtra("PageFor")  != null) {
                        when(intent.getStringExtra("PageFor")) {
                            "pihoro" -> {
                                // Each analytics call uses the same Post_EI_PCS_GA string, the
                                // GATrack extra supplied by the launching screen, a per-page label
                                // and a value of 1.
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                    , intent.getStringExtra("GATrack"), resources.getString(R.string.profile_horoscope_action), 1.toLong())
                                // CommonLanding builds the destination intent from a section code
                                // and Constants.MATRIID; each page passes its own code ("5", "31",
                                // "29", "0", "30").
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this@IntermediatePopup, "5", Constants.MATRIID))
                               onBackPressed()
                            }
                            "pistar" -> {
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                    , intent.getStringExtra("GATrack"), resources.getString(R.string.starraasi_Submit_GA), 1.toLong())

                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this@IntermediatePopup, "31", Constants.MATRIID))
                                onBackPressed()
                            }
                            "pifamily" -> {
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                    , intent.getStringExtra("GATrack"), resources.getString(R.string.Add_family_details), 1.toLong())
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this@IntermediatePopup, "29", Constants.MATRIID))
                               onBackPressed()
                            }
                            "piphoto" -> {
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                    , intent.getStringExtra("GATrack"), resources.getString(R.string.profile_photo_action), 1.toLong())
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this@IntermediatePopup, "0", Constants.MATRIID))
                                     onBackPressed()
                            }
                            "trust" -> {
                                // The trust page opens TrustBadgeActivity directly and sends no
                                // analytics event.
                                val mIntent = Intent(this, TrustBadgeActivity::class.java)
                                startActivity(mIntent)
                                onBackPressed()
                            }
                            "ppfamily" -> {
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                    , intent.getStringExtra("GATrack"), resources.getString(R.string.Add_About_my_partner_GA), 1.toLong())
                                startActivity(CommonServiceCodes.getInstance().CommonLanding(this@IntermediatePopup, "30", Constants.MATRIID))
                                onBackPressed()
                            }
                        }
                    }
                    // Free-text answers need at least five characters
                    if (intent.getStringExtra("PageFor")  != null && (intent.getStringExtra("PageFor").equals("pifather", true) ||
                             intent.getStringExtra("PageFor").equals("pimother", true) ||
                            intent.getStringExtra("PageFor").equals("pioccupation", true) ||
                            intent.getStringExtra("PageFor").equals("pieducation", true)
                        )) {
                        // With no message at all, the popup shows the minimum-length toast and
                        // returns without saving.
                        if (popupModel.messageLiveData.get() == null) {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.min_five_char), this@IntermediatePopup)
                            return
                        } else if (popupModel.messageLiveData.toString().trim().isEmpty() || popupModel.messageLiveData.get().toString().trim().length < 5) {
                            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.min_five_char), this@IntermediatePopup)
                            return
                        }

                    }
                    // A non-empty message first logs the submit event matching its page
                    // (occupation, education, mother or father), then goes to the model together
                    // with the page key.
                    if (popupModel.messageLiveData.get() != null && popupModel.messageLiveData.toString().trim() != "") {
                        if (intent.getStringExtra("PageFor").equals("pioccupation", true)) {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                , intent.getStringExtra("GATrack"), resources.getString(R.string.occupationindetails_submit_GA), 1.toLong())
                        } else if (intent.getStringExtra("PageFor").equals("pieducation", true)) {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                , intent.getStringExtra("GATrack"), resources.getString(R.string.educationindetails_submit_GA), 1.toLong())
                        } else if (intent.getStringExtra("PageFor").equals("pimother", true)) {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                , intent.getStringExtra("GATrack"), resources.getString(R.string.motheroccup_Submit_GA), 1.toLong())
                        } else if (intent.getStringExtra("PageFor").equals("pifather", true)) {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                                , intent.getStringExtra("GATrack"), resources.getString(R.string.fatheroccup_Submit_GA), 1.toLong())
                        }
                        // The raw text is saved untrimmed; the String branch below handles the
                        // response codes the model reports.
                        popupModel.saveProfileField(intent.getStringExtra("PageFor")!!, popupModel.messageLiveData.get().toString())

                    } else if (intent.getStringExtra("PageFor") != null) {
                        when (intent.getStringExtra("PageFor")) {
                            "piphoto", "pihoro" -> {
                            }
                            else -> {
                                CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.enter_details), this@IntermediatePopup)
                            }
                        }
                    }

                }
                // Close logs its own event and dismisses the popup without setting the menu
                // refresh flag.
                R.id.inter_close -> {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(applicationContext, resources.getString(R.string.Post_EI_PCS_GA)
                        , intent.getStringExtra("GATrack"), resources.getString(R.string.Close_GA), 1.toLong())
                    onBackPressed()
                }
                // Opens the payment offers screen with paymentPack set to 1, then closes; no
                // analytics event is sent.
                R.id.inter_payment_doorstep -> {
                    startActivity(Intent(this, PaymentOffersActivityNew::class.java).putExtra("paymentPack", 1))
                    onBackPressed()
                }
            }
        } else if (arg is String) {
            // Only the four codes 20004 to 20007 are handled and any other number is ignored; a
            // non-numeric string makes parseInt throw NumberFormatException.
            if (Integer.parseInt(arg) == 20004 || Integer.parseInt(arg) == 20005 || Integer.parseInt(arg) == 20006 ||
                Integer.parseInt(arg) == 20007
            ) {
                // A missing MEMBERPARTNERINFO counts as success; if it is present and its
                // RESPONSECODE is not "200" (case-insensitive), its ERRORDESC is shown and the
                // popup stays open.
                if (popupModel.epSaveModel.MEMBERPARTNERINFO != null) {
                    if (!popupModel.epSaveModel.MEMBERPARTNERINFO.RESPONSECODE.equals("200", true)) {
                        CommonUtilities.getInstance().displayToastMessage(popupModel.epSaveModel.MEMBERPARTNERINFO.ERRORDESC, this@IntermediatePopup)
                        return
                    }
                }
                // On success, the user is told the change will be checked before it appears, and
                // the popup closes.
                CommonUtilities.getInstance().displayToastMessage("Information that you have modified will be validated before getting updated on your profile.", this@IntermediatePopup)
                onBackPressed()
            }
        }
    }
}
