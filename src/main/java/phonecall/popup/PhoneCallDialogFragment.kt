/*
 * Shows how many phone numbers the user has viewed and has left, then either fetches a member's
 * contact details or hands off to a request for a protected number. onCreateDialog reads the
 * arguments bundle into phoneArgs, binds the view model and registers this fragment as its
 * java.util.Observer. After that the view model calls update with a clicked View, a
 * PhoneDetailModel response or a ProgressHandler. A 200 response opens PhoneCallDialogFragment2
 * with the numbers, and several paths clear the static ViewProfileFragment.horoscopeRequested
 * flag. phoneArgs and appContext must be set before update or the helper methods run.
 */
package phonecall.popup

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import app.databinding2.PhoneCallBinding
import app.viewprofile.InboxActionDialog
import app.viewprofile.ViewProfileFragment
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.PhoneDetailModel
import com.brinora.data.model.ProfileInfoModel
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.utils.ProgressHandler
import com.brinora.viewmodel.phonecall.PhoneCallViewModel
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer

/**
 * Implements java.util.Observer so the view model can push click, response and progress events to
 * update.
 */
class PhoneCallDialogFragment : DialogFragment(),Observer,LifecycleOwner {
    lateinit var binding : PhoneCallBinding
    var viewModel = PhoneCallViewModel()
    private var photoPath: String = ""
    /**
     * Set to the attach context in onAttach, then replaced by the host activity in onCreateDialog.
     */
    lateinit var appContext:Context
    lateinit var phoneArgs: Bundle
    /**
     * Stays null until checkPhoneStatusAndLoad creates it, so update's safe calls ignore any
     * progress events that arrive earlier.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Relies on onAttach having already set appContext; the lateinit would otherwise throw.
        val alertDialog = Dialog(appContext)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The fragment must be given arguments; a missing bundle throws here.
        phoneArgs = arguments!!
        appContext=activity!!
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.phone_view_popup, null, false)
        binding.viewModel = viewModel
        viewModel.addObserver(this)
        lifecycle.addObserver(viewModel)//add the new lifcycle listener

        /*++++++++ Showing Phone status +++++++++++*/
        viewModel.visibilityLiveData.set(false)
        // A missing key reaches String.format as null and is printed as the text "null".
        viewModel.field4LiveData.set(  String.format(getString(R.string.phone_call_number_left_txt), phoneArgs.getString("phonenoleft")))
        viewModel.field3LiveData.set( String.format(getString(R.string.phone_call_number_viewed_txt), phoneArgs.getString("phonenoviewed")))
        viewModel.field5LiveData.set( String.format(getString(R.string.phone_call_popup_content), phoneArgs.getString("Name")))

        photoPath = if (phoneArgs.getBoolean("IsPhotoProtect", false)!!) {
            ""
        } else {
            "" + phoneArgs.getString("photopath")
        }

        // Both branches differ only in the placeholder drawable: female when USER_GENDER is "1",
        // male otherwise.
        if(Constants.USER_GENDER.equals("1",true)){
            CommonUtilities.getInstance().loadGlideImage(
                context,
                photoPath,
                binding.profileimageMobile,
                R.drawable.add_photo_female,
                R.drawable.add_photo_female,
                1,
                true,
                true
            )
        }

        else{
            CommonUtilities.getInstance().loadGlideImage(
                context,
                photoPath,
                binding.profileimageMobile,
                R.drawable.add_photo_male,
                R.drawable.add_photo_male,
                1,
                true,
                true
            )
        }

        // Opening the phone dialog ends any horoscope request flow that was pending.
        if (ViewProfileFragment.horoscopeRequested)
            ViewProfileFragment.horoscopeRequested = false//clear session

        // Users with UserSpecialPriv "9" get monthly-count wording. With "0" left, the extra field
        // becomes visible and shows TumRemainingDays, and the greeting replaces the member name.
        // Any other count only rewrites the count line.
        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "UserSpecialPriv").equals("9",true)) {
            if (phoneArgs.getString("phonenoleft").equals("0",true)) {
                viewModel.visibilityLiveData.set(true)
                    viewModel.field4LiveData.set("Monthly Count left* - " + phoneArgs.getString("phonenoleft"))
                viewModel.field6LiveData.set("*Count will be refreshed in <" +
                     SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "TumRemainingDays") + "> day(s)")
                viewModel.field5LiveData.set(("Hi " + SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "User_Name"))) }
                else {
                viewModel.field4LiveData.set("Monthly Count left - " + phoneArgs.getString("phonenoleft"))
            }
        }

        // to set the layout of the dialog
        alertDialog.setContentView(binding!!.root)
        // A transparent window background lets the layout's own shape show; the window then spans
        // the full width and wraps its height.
        alertDialog.window!!.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes first keeps everything except the width and height set
        // below.
        layoutParams.copyFrom(alertDialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog.window!!.attributes = layoutParams
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog?.show()
        return alertDialog
    }

    /**
     * Back presses and outside touches (enabled above) also clear the horoscope flag.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (ViewProfileFragment.horoscopeRequested)
            ViewProfileFragment.horoscopeRequested = false//clear session
    }

    /**
     * Dispatches on the argument's type: a View for button clicks, a PhoneDetailModel for the
     * server reply, a ProgressHandler for the spinner.
     */
    override fun update(o: Observable?, arg: Any?) {
        if(arg is View ){
            when (arg.id){
                R.id.View_later->{

                    try {
                        dismiss()
                        if (ViewProfileFragment.horoscopeRequested)
                            ViewProfileFragment.horoscopeRequested = false//clear session
                        // Analytics are sent only when the phoneno argument equals the literal
                        // "phoneno". A from value of "nearby_vp" selects the nearby category; any
                        // other value selects View Profile.
                        if (phoneArgs.getString("phoneno") != null) {
                            if (phoneArgs.getString("phoneno").equals("phoneno", true)) {

                                if (phoneArgs.getString("from") != null && phoneArgs.getString("from").equals("nearby_vp", true)) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, appContext.resources.getString(R.string.nearby_viewprofile), appContext.resources.getString(R.string.action_contactnumber), appContext.resources.getString(R.string.label_contact_ok), 1)
                                } else {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(activity, appContext.resources.getString(R.string.category_View_Profile), appContext.resources.getString(R.string.action_contactnumber), appContext.resources.getString(R.string.label_contact_ok), 1)
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }

                // Without a network, only a toast is shown and this dialog stays open.
                R.id.view_btn ->{
                    try {
                        if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                            checkPhoneStatusAndLoad()
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(appContext.getResources().getString(R.string.network_msg), appContext)

                        }
                    }catch (e:Exception){
                        ExceptionTrack.getInstance().TrackLog(e)
                    }
                }
            }
        }
        else if (arg is PhoneDetailModel) {
            // A 200 code continues to the calling dialog. Codes 663 and 929 show the upgrade
            // dialog, with the flag true only for 663. Any other code shows ERRORDESC and keeps
            // this dialog open.
            if (viewModel.viewPhoneModel.RESPONSECODE.equals("200",true)) {
                val makeCallFrag = PhoneCallDialogFragment2()
                // The manager is taken from the activity before dismissing, and the next dialog is
                // shown through it.
                val fragmentManager = activity!!.supportFragmentManager
                dismiss() //close phone call view dialog
                // This local bundle shadows the field; values carried over are read explicitly
                // through this.phoneArgs.
                val phoneArgs = Bundle()
                // The cached count in the static profile is overwritten only when the profile, its
                // cookie info and NUMBERSLEFT already exist.
                if (HomeScreenActivity.profileInfo != null) {
                    val profileInfoModel: ProfileInfoModel = HomeScreenActivity.profileInfo!!
                    if (profileInfoModel.COOKIEINFO != null) {
                        val cookieModel: ProfileInfoModel.COOKIEINFO = profileInfoModel.COOKIEINFO!!
                        if (cookieModel.NUMBERSLEFT != null) {
                            cookieModel.NUMBERSLEFT =
                                viewModel.viewPhoneModel.PHONEDETAIL.PHNUMBERSLEFT

                        }
                    }
                }

                // Stores the server's viewed and left counts so other screens read the new values.
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(
                    context,
                    "total_phone_viewed",
                    viewModel.viewPhoneModel.PHONEDETAIL.PHNUMBERSVIEWED
                )
                SharedPreferenceData.getInstance().updateDataInSharedPreferences(
                    context,
                    "phone_count_left",
                    viewModel.viewPhoneModel.PHONEDETAIL.PHNUMBERSLEFT
                )
                phoneArgs.putString("contactNo", viewModel.viewPhoneModel.PHONEDETAIL.CONTACTNUM)
                phoneArgs.putString("secondarycontactNo", viewModel.viewPhoneModel.PHONEDETAIL.PARENTCONTACTNUM)
                phoneArgs.putString("memberName", viewModel.viewPhoneModel.OPPMEMERNAME)
                phoneArgs.putString("photopath",  this.phoneArgs.getString("photopath"))
                phoneArgs.putString("oppositematriid",  this.phoneArgs.getString("oppositematriid"))
                makeCallFrag.arguments = phoneArgs
                makeCallFrag!!.show(fragmentManager, "makecallpopup")
            }
            else if(viewModel.viewPhoneModel.RESPONSECODE.equals("663",true)||viewModel.viewPhoneModel.RESPONSECODE.equals("929",true)){
                dismiss()
               CommonUtilities.getInstance().showUpgradeDialog(context,viewModel.viewPhoneModel.ERRORDESC,viewModel.viewPhoneModel.RESPONSECODE.equals("663",true))
            }
            else{
                CommonUtilities.getInstance().displayToastMessageLong(viewModel.viewPhoneModel.ERRORDESC,activity)
            }

        }else if (arg is ProgressHandler) {
            // ShowHide true shows the "Processing..." spinner; false both dismisses and cancels
            // it.
            if (arg.ShowHide) {
                progressDialog?.setMessage("Processing...")
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
                progressDialog?.cancel()
            }
        }
    }
    /**
     * Decides between fetching details directly and asking the member for access. Because && binds
     * tighter than ||, the first two tests group as "verified status neither 1 nor 3". Example:
     * status "1", protected "1", privacy "0", grant "0" makes every clause false, so
     * showRequestProtectedPhone runs. Any missing key becomes "", which counts as unverified and
     * leads to a direct fetch.
     */
    fun checkPhoneStatusAndLoad() {

        try {
            val phoneStatus = phoneArgs.getString("PHONE_VERIFIED")?:""
            val phoneProtect = phoneArgs.getString("PHONE_PROTECTED")?:""
            val phonePrivacyStatus = phoneArgs.getString("PRIVACY_PHONE_STATUS")?:""
            val phoneRequestNumber = phoneArgs.getString("PHONEGRANTREQSENT")?:""

            // a verified, protected number without an open grant request must be requested first
            if (!phoneStatus.equals("1", true) && !phoneStatus.equals("3", true)
                || !phoneProtect.equals("1", true)
                || phonePrivacyStatus.equals("1", true)
                || phoneRequestNumber.equals("2", true)) {
                // Created before the request so the view model's ProgressHandler events find a
                // dialog to show; it cannot be cancelled by the user.
                progressDialog = ProgressDialog(appContext)
                progressDialog!!.setCancelable(false)
                progressDialog!!.isIndeterminate = true

                val sharedPreference: SharedPreferences =
                    appContext.getSharedPreferences(
                        Constants.SHARED_PREFE_FILE_NAME,
                        Context.MODE_PRIVATE
                    )
                // The list is positional: user id, opposite id, gender, publish status. The
                // preference reads fall back to "", so they keep their slots. A missing
                // oppositematriid is skipped, which moves gender and publish status one place
                // earlier.
                val matriIds: ArrayList<String> = ArrayList()
                sharedPreference.getString("UserMatriId", "")?.let { matriIds.add(it) }
                phoneArgs.getString("oppositematriid")?.let { matriIds.add(it) }

                sharedPreference.getString("Gender", "")?.let { matriIds.add(it) }
                sharedPreference.getString("publish_status", "")?.let { matriIds.add(it) }

                viewModel.requestPhoneDetails(matriIds)
            }else{
                showRequestProtectedPhone()
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }


    }
    /**
     * Opens InboxActionDialog with the ReqProtectedPhone operation for the opposite member, then
     * closes this dialog.
     */
    fun showRequestProtectedPhone() {

        try {
            val inboxActionDialog = InboxActionDialog()
            val inboxFragmentArgs = Bundle()
            val fromScreen = phoneArgs.getString("from")
            val MatriId = phoneArgs.getString("oppositematriid")
            inboxFragmentArgs.putString("shortlistmatriid", MatriId)
            inboxFragmentArgs.putString("shortlistoperation", "ReqProtectedPhone")

            // The fromGA label is "Communication History" when from is set and phoneno is
            // "commHistory". It is "nearby_vp" for that source and "View_Profile" for any other
            // source, including a null one.
            if (fromScreen != null && phoneArgs.getString("phoneno").equals("commHistory", true))
                inboxFragmentArgs.putString("fromGA", "Communication History")
            else if (fromScreen != null)
                if (fromScreen.equals("nearby_vp", true)) {
                    inboxFragmentArgs.putString("fromGA", "nearby_vp")
                } else {
                    inboxFragmentArgs.putString("fromGA", "View_Profile")
                }
            else
                inboxFragmentArgs.putString("fromGA", "View_Profile")


            inboxActionDialog.arguments = inboxFragmentArgs
            inboxActionDialog!!.show(activity!!.supportFragmentManager, "ReqProtectedPhone")
            // Dismissal comes after show, so if showing throws, the catch leaves this dialog open.
            dismiss()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

}
