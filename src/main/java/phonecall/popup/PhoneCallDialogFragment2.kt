/*
 * Dialog fragment that shows a call prompt for a member whose numbers, name, photo path and id
 * arrive in its arguments Bundle. The user can pick the primary or a secondary number and place
 * the call. onCreateDialog builds everything: it normalizes the numbers, binds PhoneCallViewModel
 * to the layout, registers this fragment as the model's Observer and the model as a lifecycle
 * observer, and wires a clickable report link. Button taps come back through update, which dials
 * the number chosen by useSecondaryNumber or dismisses the dialog. onAttach must run first because
 * onCreateDialog builds the Dialog from the context it stores.
 */
package phonecall.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleObserver

import app.databinding2.PhoneCallHeaderBinding
import app.viewprofile.ViewProfileFragment

import com.brinora.utils.CommonUtilities
import com.brinora.view.reportabuse.PhonecallReportAbuse
import com.brinora.viewmodel.phonecall.PhoneCallViewModel
import com.palmatrimony.R

import java.util.Observable
import java.util.Observer

class PhoneCallDialogFragment2 : DialogFragment(), Observer, LifecycleObserver {

    private lateinit var mContext: Context
    /**
     * False means the primary number is chosen. Only the tvSecond and tvThird listeners change it,
     * and update reads it when dialing.
     */
    private var useSecondaryNumber = false
    lateinit var phoneMakecallPopupBinding: PhoneCallHeaderBinding
    var primaryContactNo = ""
    var secondaryContactNo = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built from the context saved in onAttach. Any exception in the setup below is printed,
        // and this dialog is still returned, possibly with only part of its content set.
        val dialog = Dialog(mContext)
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val callres = arguments!!
            // Placeholder texts. phoneNoLiveData and field2LiveData are overwritten below, and
            // field1LiveData is overwritten only when a secondary number exists.
            phoneCallViewModel.field1LiveData.set(" Mobile :")
            phoneCallViewModel.phoneNoLiveData.set(" Mobile :")
            phoneCallViewModel.field2LiveData.set("Would you like to call Alex ?")
            primaryContactNo = if (callres.getString("contactNo") != null) callres.getString("contactNo")!! else ""
            // Adds a leading plus when it is missing: "919876543210" becomes "+919876543210",
            // while "+447700900000" is kept as is.
            primaryContactNo = if (primaryContactNo.startsWith("+")) "$primaryContactNo" else "+$primaryContactNo"
            secondaryContactNo = if (callres.getString("secondarycontactNo") != null) callres.getString("secondarycontactNo")!! else ""
            // An empty secondary number stays empty, and that keeps the secondary-number setup
            // further down from running.
            if (secondaryContactNo.isNotEmpty()) {
                secondaryContactNo = if (secondaryContactNo.startsWith("+")) "$secondaryContactNo" else "+$secondaryContactNo"
            }

            // Leaves the shared horoscopeRequested flag on ViewProfileFragment false once the
            // dialog opens. onCancel clears it again.
            if (ViewProfileFragment.horoscopeRequested) {
                ViewProfileFragment.horoscopeRequested = false;
            }
            phoneMakecallPopupBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.phone_makecall_popup, null, false)
            phoneMakecallPopupBinding.setViewModel(phoneCallViewModel)
            // Registering as Observer routes the model's notifications into update. Adding the
            // model to this fragment's lifecycle lets it receive lifecycle events.
            phoneCallViewModel.addObserver(this)
            lifecycle.addObserver(phoneCallViewModel)
            val text =
                activity!!.getString(R.string.make_phone_number_report_content)
            val spannableString = SpannableString(text)
            val foregroundColorSpan =
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.vp_upgrade))
            // The last 10 characters of the text form the report link
            spannableString.setSpan(
                foregroundColorSpan,
                text.length - 10,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val clickableSpan = ReportAbuseSpan(dialog, this, callres)
            spannableString.setSpan(
                clickableSpan,
                text.length - 10,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is needed for the ClickableSpan to receive taps in this TextView.
            phoneMakecallPopupBinding.tvReportDescri.setMovementMethod(
                LinkMovementMethod.getInstance()
            )
            phoneMakecallPopupBinding.tvReportDescri.setText(spannableString)



            CommonUtilities.getInstance().loadGlideImage(
                activity!!,
                callres.getString("photopath"),
                phoneMakecallPopupBinding.ivProfileImg,
                R.drawable.no_image,
                R.drawable.no_image,
                1,
                true,
                true
            )

            phoneCallViewModel.phoneNoLiveData.set(String.format(getString(R.string.make_phone_call_primary),primaryContactNo))
            phoneCallViewModel.field2LiveData.set(String.format(getString(R.string.make_phone_call_content),callres.getString("memberName")))


            // When a secondary number exists, the primary row starts selected, the secondary row
            // is made visible, and field1LiveData gets the formatted secondary number.
            if (secondaryContactNo.trim().isNotEmpty()) {
                phoneMakecallPopupBinding.tvSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.call_pref_select, 0)
                phoneMakecallPopupBinding.tvThird.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.call_pref_deselect, 0)
                phoneMakecallPopupBinding.tvThird.visibility = View.VISIBLE
                phoneCallViewModel.field1LiveData.set(String.format(getString(R.string.make_phone_call_parent),secondaryContactNo))
            }

            // tvSecond selects the primary number and tvThird the secondary one. Each acts only
            // when the choice actually changes, and then it swaps the select and deselect icons.
            phoneMakecallPopupBinding.tvSecond.setOnClickListener {
                if (useSecondaryNumber) {
                    phoneMakecallPopupBinding.tvSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.call_pref_select, 0)
                    phoneMakecallPopupBinding.tvThird.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.call_pref_deselect, 0)
                    useSecondaryNumber = false
                }
            }

            phoneMakecallPopupBinding.tvThird.setOnClickListener {
                if (!useSecondaryNumber) {
                    phoneMakecallPopupBinding.tvSecond.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.call_pref_deselect, 0)
                    phoneMakecallPopupBinding.tvThird.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.call_pref_select, 0)
                    useSecondaryNumber = true
                }
            }


            dialog.setContentView(phoneMakecallPopupBinding.root)

            // A transparent window background means only the layout draws. The current attributes
            // are copied first so other window settings are kept, then the width is set to match
            // the parent and the height to wrap the content.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = WindowManager.LayoutParams();
            params.copyFrom(dialog.window!!.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = params as WindowManager.LayoutParams
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        } catch (ne: Exception) {
            ne.printStackTrace()
        }

        return dialog
    }

    /**
     * Cancelling, for example by back press or by an outside tap (allowed by
     * setCanceledOnTouchOutside), also clears the horoscope flag.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (ViewProfileFragment.horoscopeRequested) {
            ViewProfileFragment.horoscopeRequested = false;
        }
    }

    /**
     * Receives notifications from PhoneCallViewModel. Only a View argument is handled, matched by
     * its id, and any other argument is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        when {
            arg is View -> {
                when (arg.id) {
                    R.id.tvBtnCallNow -> {
                        // Dials whichever number the flag currently picks. The secondary number
                        // can only be chosen after tvThird is tapped.
                        if (!useSecondaryNumber) {
                            CommonUtilities.getInstance().callPhoneIntent(activity!!, primaryContactNo)
                        } else {
                            CommonUtilities.getInstance().callPhoneIntent(activity!!, secondaryContactNo)
                        }
                    }
                    R.id.tvBtnCancel -> {
                        dialog!!.dismiss()
                    }
                }
            }
        }
    }


    /**
     * Holds the dialog, the fragment and the arguments, so a tap can close the dialog and open
     * PhonecallReportAbuse with the "oppositematriid" value.
     */
    private class ReportAbuseSpan(
        val dialog: Dialog,
        val fragment: PhoneCallDialogFragment2,
        val bundle: Bundle
    ) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            dialog.dismiss()
            fragment.startActivity(
                Intent(fragment.activity, PhonecallReportAbuse::class.java).putExtra(
                    "oppositematriid",
                    bundle.getString("oppositematriid")
                )
            )
        }

        /**
         * Overriding without calling super skips ClickableSpan's default link color and underline.
         * The ForegroundColorSpan color therefore applies, and no underline is drawn.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Created together with the fragment instance, so it exists before onCreateDialog uses it even
     * though it is declared last.
     */
    var phoneCallViewModel: PhoneCallViewModel = PhoneCallViewModel()

}
