/*
 * Shows a dialog that asks the user to rate the app with a star bar, and handles what each button
 * does afterwards. A rating above 3 turns the dialog into a prompt to rate on the store. A rating
 * of 3 or less shows a feedback box whose text goes to the view model. When the tag is
 * "CallNever", the same layout instead shows a two-button confirmation, with its title and text
 * taken from the arguments. onCreateView builds the binding and a RateUsViewModel, then registers
 * this dialog as its Observer, so button clicks reach update() as the clicked View. The companion
 * selectedRating carries the chosen stars between onRatingChanged and update().
 */
package app.ui.rateapp

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsSeekBar
import android.widget.RatingBar

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import app.databinding2.AbstractRateUsBinding
import app.feedback.observer.RateUsViewModel

import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.database.SharedPreferenceDataNew
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.FirebaseAnalyticsOperation
import com.brinora.utils.GAAnalyticsOperations
import com.palmatrimony.R

import java.lang.reflect.Field
import java.util.Observable
import java.util.Observer

class RateAppDialog: DialogFragment(), RatingBar.OnRatingBarChangeListener, Observer {

    companion object{
        /**
         * Lives in the companion, so the value outlives one dialog instance. It is reset to 0.0 on
         * cancel, close or "not now" in rating mode. A value of 0.0 means no star is chosen and
         * blocks submit.
         */
        var selectedRating:Double = 0.0
    }
    lateinit var binding: AbstractRateUsBinding
    lateinit var viewModel: RateUsViewModel
    /**
     * Set to the activity in onCreateView and used for the "opened" analytics event.
     */
    var appContext:Context?= null

    /**
     * Back press or an outside touch clears the rating so the next dialog starts empty; in
     * "CallNever" mode the stored rating is kept.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (tag!="CallNever"){
            selectedRating=0.0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any exception during setup is caught and ignored, and the view built so far is still
        // returned.
        try{
            binding= DataBindingUtil.inflate(inflater, R.layout.rate_app_experience, container, false)
            viewModel=
                RateUsViewModel(
                    this,
                    activity!!
                )
            binding.handler=viewModel
            // The view model reports clicks to update() with the clicked View as the argument, so
            // this registration is what makes the buttons work.
            viewModel.addObserver(this)
            dialog!!.let {
                if (it.window != null) {
                    // A window feature has to be requested before the dialog's content is set,
                    // which is why this runs while the view is still being created.
                    it.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                }
                // A transparent window background lets the layout's own shape show without the
                // default dialog frame.
                it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val wlp=it.window!!.attributes
                wlp.windowAnimations= R.style.Scale_Dialog_Animation
                // Stores "0" under RATE_POPUP_SHOWED every time the dialog view is created.
                SharedPreferenceData.getInstance()
                    .updateDataInSharedPreferences(activity, "RATE_POPUP_SHOWED", "0")
            }
            appContext=activity
            // Confirmation mode hides the rating section and reuses the bottom section. Missing
            // arguments give null text, so the labels show empty.
            if (tag=="CallNever") {
                val confirmTitle=arguments?.get("confirmTitle")?.toString()
                val confirmContent=arguments?.get("confirmContent")?.toString()

                binding.topLayout.visibility=View.GONE
                binding.bottomLayout.visibility=View.VISIBLE
                binding.captionText.text = confirmTitle
                binding.labelText.text = confirmContent
                binding.feedbackEdit.visibility= View.GONE
                binding.cancelButton.text = getString(R.string.cancel)
                binding.submitButton.text = getString(R.string.remove_ok)
            }else {
                binding.titleText.text =
                    String.format(
                        getString(R.string.rate_us_label2),
                        getString(R.string.app_name)
                    )
                binding.emojiImageBad.setImageResource(R.drawable.no_rate_emoji)
                binding.bottomLayout.visibility = View.GONE
                // The listener is attached only in rating mode, so selectedRating changes only
                // here.
                binding.ratingBar.onRatingBarChangeListener = this@RateAppDialog
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                    appContext, getString(R.string.category_rateus), getString(R.string.action_rateus_popup),
                    getString(R.string.label_rateus_opened), 1L
                )

                // On API 24 the rating bar's touch offset is adjusted through reflection
                if (android.os.Build.VERSION.SDK_INT === 24) {
                    // If the field cannot be found or set, the failure is only logged and the
                    // dialog still opens with the default offset.
                    try {
                        val seekBarClass: Class<*> = AbsSeekBar::class.java
                        val touchOffsetField: Field =
                            seekBarClass.getDeclaredField("mTouchProgressOffset")
                        touchOffsetField.isAccessible = true
                        touchOffsetField.set(binding.ratingBar, 0.6f)
                    } catch (ex: NoSuchFieldException) {
                        ExceptionTrack.getInstance().TrackLog(ex)
                    } catch (ex: IllegalAccessException) {
                        ExceptionTrack.getInstance().TrackLog(ex)
                    }
                }
            }
            // The screen event is sent in both modes.
            FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(activity!!, resources.getString(R.string.action_rateus))

        }catch (ex : Exception){
            ex.message
        }
        return binding.root
    }

    /**
     * System.gc() is only a request to the runtime, not a guaranteed collection.
     */
    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    /**
     * The value is read from the bar, and toInt() truncates it. For example, 3.5 becomes 3 and
     * shows the three-star emoji, while 0.5 becomes 0 and falls back to the no-rate image.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        selectedRating = ratingBar.rating.toDouble()
        when (selectedRating.toInt()) {
            5 -> binding.emojiImageBad.setImageResource(R.drawable.five_star_emoji)
            4 -> binding.emojiImageBad.setImageResource(R.drawable.four_star_emoji)
            3 -> binding.emojiImageBad.setImageResource(R.drawable.three_star_emoji)
            2 -> binding.emojiImageBad.setImageResource(R.drawable.two_star_emoji)
            1 -> binding.emojiImageBad.setImageResource(R.drawable.one_star_emoji)
            else -> binding.emojiImageBad.setImageResource(R.drawable.no_rate_emoji)
        }
    }

    override fun update(observable: Observable?, view: Any?) {
        if(view is View) {
            when (view.id) {
                // The close icon discards the rating in rating mode and always dismisses.
                R.id.rateus_close -> {
                    if (tag!="CallNever") {
                        selectedRating=0.0
                    }
                    dismiss()
                }

                R.id.rating_submit -> {
                    // With no star chosen, submit only shows a toast and the layout stays as it
                    // is.
                    if (selectedRating == 0.0) {
                        CommonUtilities.getInstance()
                            .displayToastMessage(getString(R.string.select_rate_star), context)
                    } else {
                        // Called once for every submit that has a rating, before the choice
                        // between the high and low rating layouts.
                        viewModel.updateForceUpdate()
                        // Strictly above 3.0 leads to the store prompt. A rating of 3.0 or below
                        // leads to the feedback form, and that branch decides what feedbacksubmit
                        // does later.
                        if (selectedRating > 3.0) {
                            binding.topLayout.visibility = View.GONE
                            binding.bottomLayout.visibility = View.VISIBLE
                            binding.captionText.visibility = View.VISIBLE
                            binding.labelText.visibility = View.VISIBLE
                            Constants.LOGIN_DOMAIN_NAME =
                                SharedPreferenceData.getInstance()
                                    .getDataInSharedPreferences(context, "domain_name")
                            // The domain comes from preferences and is also written to the global
                            // Constants. For example, "tamilmatrimony" loses "matrimony" and gains
                            // an "s" to become "tamils".
                            var domainName = Constants.LOGIN_DOMAIN_NAME.trim()
                            domainName = domainName.replace("matrimony", "")
                            // Pluralize the domain name unless it already ends with "s"
                            if (domainName.substring(domainName.length - 1) != "s") {
                                domainName += "s"
                            }
                            binding.captionText.text =
                                String.format(getString(R.string.help_us), domainName)
                            binding.captionText.textSize = 16f
                            binding.labelText.typeface = Typeface.DEFAULT
                            binding.labelText.text = String.format(
                                getString(R.string.five_start_rating),
                                getString(R.string.app_name), domainName
                            )
                            binding.feedbackEdit.visibility = View.GONE
                            binding.cancelButton.visibility = View.VISIBLE
                            binding.submitButton.visibility = View.VISIBLE
                            // From here the submit button reads as a rate button with a store
                            // icon; the feedback box stays hidden for high ratings.
                            binding.submitButton.setText(getString(R.string.rate_btn_txt))
                            binding.submitButton.background = ContextCompat.getDrawable(
                                activity!!,
                                R.drawable.rounded_rate_bg
                            )
                            binding.cancelButton.background =
                                activity!!.getDrawable(R.drawable.rate_not_now_bg)
                            binding.cancelButton.setTextColor(
                                ContextCompat.getColor(
                                    activity!!, R.color.color_btn_not_now
                                )
                            )
                            binding.submitButton.setTextColor(
                                ContextCompat.getColor(
                                    activity!!,
                                    R.color.btn_bg
                                )
                            )
                            binding.emojiImage.visibility = View.GONE
                            binding.submitButton.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_gplay,
                                0,
                                0,
                                0
                            )

                        } else {
                            // In the low-rating layout the cancel button is hidden, so the
                            // feedback box and its submit button are the only way forward apart
                            // from close.
                            binding.topLayout.visibility = View.GONE
                            binding.bottomLayout.visibility = View.VISIBLE
                            binding.cancelButton.visibility = View.GONE
                        }
                    }
                }
                // In rating mode, "not now" clears the rating and logs a "later" event; in
                // confirmation mode it only dismisses.
                R.id.notNow -> {
                    if (tag != "CallNever") {
                        selectedRating = 0.0
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            activity,
                            getString(R.string.category_rateus),
                            getString(R.string.action_rateus_later),
                            getString(R.string.action_click),
                            1L
                        )
                    }
                    dismiss()
                }
                R.id.feedbacksubmit -> {
                    // In confirmation mode this button acts as the OK and only closes the dialog.
                    if (tag == "CallNever") {
                        dismiss()
                    } else if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                        if (selectedRating <= 3.0) {
                            // The trim predicate strips every character up to a space, so feedback
                            // made only of whitespace counts as empty.
                            if (binding.feedbackEdit.text!!.toString().trim { it <= ' ' }.isEmpty()) {
                                CommonUtilities.getInstance().displayToastMessage(
                                    resources.getString(R.string.Please_enter_feedback),
                                    context
                                )
                            } else if (CommonUtilities.getInstance().isNetAvailable(context)) {
                                // The progress dialog opens before sendFeedback, which receives
                                // the untrimmed text.
                                CommonUtilities.getInstance()
                                    .showProgressDialog(activity, getString(R.string.Sending))
                                viewModel.sendFeedback(binding.feedbackEdit.text!!.toString())
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(
                                    resources.getString(R.string.network_msg),
                                    context
                                )
                            }
                        } else {
                            // High rating: the rating is cleared, the dialog closes and the store
                            // opens. RATE_FIVE_STAR is saved as true for any rating above 3, not
                            // only 5.
                            selectedRating = 0.0
                            dismiss()
                            CommonUtilities.getInstance().gotoPlaystore(activity)
                            CommonUtilities.getInstance().displayToastMessage(
                                resources.getString(R.string.rate_playstore_toast),
                                context
                            )
                            SharedPreferenceDataNew(context!!).savePref_file_value(
                                "RATE_FIVE_STAR",
                                true
                            )
                        }
                    } else {
                        // The offline message is shown using the activity as context.
                        CommonUtilities.getInstance().displayToastMessage(
                            resources.getString(R.string.network_msg),
                            activity
                        )
                    }
                }
            }
        }
    }
}
