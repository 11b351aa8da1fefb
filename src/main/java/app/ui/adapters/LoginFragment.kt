/*
 * Runs the sign-in screen. It inflates the login form, checks the username and password on the
 * device, and passes them to a LoginRequestHandler. The fragment observes that handler, so clicks,
 * errors and the parsed LoginModel all arrive in update, which branches on the type of each
 * message. A LoginModel is cached to the Login_Details table and turned into a status code. That
 * code then leads to an upgrade popup, a toast, the multi-account screen or the home flow in
 * handleLoginStatus. The fields status, message and loginModel carry state from update into
 * handleLoginStatus, so that method only works after update has stored a response.
 */
package app.ui.adapters

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import agent.core.LoginHost
import app.databinding2.ContactFormBinding
import app.login2.LoginRequestHandler
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentManager
import com.brinora.data.database.DatabaseConnectionHelper
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.LoginModel
import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.FirebaseAnalyticsOperation
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.utils.TimeElapseUtils
import com.brinora.view.login.LoginMainActivity
import com.brinora.view.login.LoginViaOTP
import com.palmatrimony.R
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit

/**
 * Observes its LoginRequestHandler through java.util.Observer, and implements LoginHost, which
 * here only needs getScreenName.
 */
class LoginFragment : Fragment(),  Observer, LoginHost {
    /**
     * Set only when update receives a LoginModel; handleLoginStatus reads it, so calling that
     * method earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loginModel: LoginModel
    /**
     * Filled by replaceFragment and set back to null by releaseMemory on every onStop and
     * onDestroy.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Cached by replaceFragment and handleLoginStatus and cleared by releaseMemory, so readers
     * fetch it again from the activity when it is null.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Opened in onCreateView and closed in onDestroy; update uses its own local helper for the
     * Login_Details write rather than this one.
     */
    private var dbHelper: DatabaseConnectionHelper? = null
    /**
     * Starts false, so the password begins masked; only the password_view_hide click flips it.
     */
    private var passwordVisible: Boolean = false
    /**
     * Text from getResponseMessage for the latest LoginModel; the update parameter of the same
     * name shadows it, which is why update writes this.message.
     */
    private var message: String? = null
    /**
     * Starts at 0 and is passed back into checkNormalLoginValidity as the previous value;
     * handleLoginStatus then reads it, where 1 shows message, 2 to 4 continue to the home flow,
     * and 5 and 6 show suspended or married toasts.
     */
    private var status = 0
    lateinit var databinding: ContactFormBinding
    lateinit var viewModel: LoginRequestHandler

    /**
     * Builds the form and wires its listeners; every step runs inside one try, so a failure is
     * logged and the remaining setup after it is skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        // Inflate the XML using binding
        try {
            databinding = DataBindingUtil.inflate(inflater, R.layout.login, container, false)
            // OS release and device model go into shared Constants fields; the empty-string prefix
            // turns the release into a String.
            Constants.osVersion =  ""+Build.VERSION.RELEASE
            Constants.deviceModel =  Build.MODEL
            // Initialize you view model and set it as the view model for the variable
            // declared in your XML.
            viewModel =  LoginRequestHandler(context!!)
            // Binds the handler to the layout so the layout can reach it.
            databinding.setViewModel(viewModel)
            // Registering as observer routes everything the handler publishes into update; without
            // it none of the click, error or response branches there would run.
            viewModel.addObserver(this)

            // Shows the keyboard when the screen opens and resizes the window, so the form stays
            // visible above the keyboard.
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )

            // Kept open for the fragment's lifetime; performLogin and the forgot-password branch
            // both call delete on it.
            dbHelper = DatabaseConnectionHelper(context)
                            dbHelper?.openDB()
            // Splits the app name at Constants.PrefixAppName and colours the text before the
            // delimiter yellow and everything from there to the end red. For example, a name
            // "AB-CD" split on "-" gives "AB", so 0..2 is yellow and 2..5, delimiter included, is
            // red.
            val split = resources.getString(R.string.app_name).split(Constants.PrefixAppName)
            val spannable = SpannableString(resources.getString(R.string.app_name))
            spannable.setSpan(ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context!!, R.color.forgot_yellow_color)), 0, split[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context!!, R.color.forgot_red_color)), split[0].length, resources.getString(R.string.app_name).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            databinding.tvFour.text = spannable
            // The password layout and its field both get the same light font loaded from the
            // assets folder.
            databinding.nameOther2Til.typeface =
                Typeface.createFromAsset(
                    activity!!.assets,
                    "fonts/Montserrat-Light.otf"
                )

            databinding.nameOther2Edittext.typeface =
                Typeface.createFromAsset(
                    activity!!.assets,
                    "fonts/Montserrat-Light.otf"
                )
            // The third input is shown only when Constants.testCheck is set; after a successful
            // login its text is saved under TESTWEBPATH.
            if (Constants.testCheck) {
                databinding.nameOther3Til.visibility = View.VISIBLE
            } else {
                databinding.nameOther3Til.visibility = View.GONE
            }
            // Pressing Done on the password keyboard submits the form the same way the login
            // button does.
            databinding.nameOther2Edittext.setOnEditorActionListener(EditorActionHandler(this))
            // Attaches PlusInputFilter so the username field drops a typed plus sign.
            databinding.nameOther1Edittext.filters = arrayOf<InputFilter>(PlusInputFilter())
            FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(activity!!, resources.getString(R.string.screen_login))
        } catch (e: Exception) {
            // Setup failures are only logged, and the method still returns the root view.
            ExceptionTrack.getInstance().TrackLog(e)
        }


        return databinding.root
    }

    /**
     * Runs from both onStop and onDestroy, so it can run twice; clearing the cached manager and
     * transaction is harmless because their users fetch them again.
     */
    fun releaseMemory() {
        try {
            CommonUtilities.getInstance().releaseBgMemory(activity!!)
            CommonUtilities.getInstance().releaseImgViewMemory(databinding.ivCloseTop)
            CommonUtilities.getInstance().releaseViewMemory(databinding.nameOther1Til)
            CommonUtilities.getInstance().releaseViewMemory(databinding.nameOther2Til)
            CommonUtilities.getInstance().releaseViewMemory(databinding.tvNameOne)
            CommonUtilities.getInstance().releaseViewMemory(databinding.tvContactType)
            fragmentManager = null
            fragmentTransaction = null
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    fun hideKeyboard() {
        // Needs a focused view because the window token passed to the input method manager comes
        // from it; with no focus, nothing is hidden.
        if (activity?.currentFocus != null) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity?.currentFocus!!.windowToken, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the activity to trim memory as if its UI were hidden, then closes the database
        // opened in onCreateView before releasing views and requesting garbage collection.
        activity?.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        if (dbHelper != null) {
            dbHelper!!.closeDB()
        }
        releaseMemory()
        System.gc()
    }

    override fun onStop() {
        super.onStop()
        releaseMemory()

    }

    /**
     * Fixed label that LoginHost asks for.
     */
    override fun getScreenName(): String {
        return "Login-Fragment"
    }

    /**
     * Single entry point for everything the LoginRequestHandler publishes, and the type of the
     * argument picks the branch. An ErrorHandler shows a toast, a View runs a click by its id, and
     * a LoginModel processes a login response.
     */
    override fun update(
        observable: Observable?,
        message: Any?
    ) {
        try {
            // The progress dialog from performLogin is cancelled first for every message, so an
            // error or click also dismisses it.
            CommonUtilities.getInstance().cancelProgressDialog(activity)
            if (message is ErrorHandler) {
                // Error holds either literal text or a string resource id; anything that is not a
                // String is cast to Int, so another type throws and the outer catch logs it.
                if (message.Error is kotlin.String) {
                    CommonUtilities.getInstance().displayToastMessage(message.Error.toString(), context)
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context?.resources?.getString(message.Error as Int), context)
                }

            } else if (message is View) {
                when (message.id) {
                    // The login button goes through the same validation as the keyboard's Done
                    // action.
                    R.id.login_btn_from_login_layout -> {
                        performLogin()

                    }
                    R.id.tv_new_registration ->
                    {
                        try {
                            // Registration needs the network; without it only a toast appears.
                            if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                                Constants.trkReferrer = resources.getString(R.string.LoginPage)
                                Constants.referrerpage = "LoginPage"
                                val trackRegStartTime = TimeElapseUtils.getInstance(context)
                                // Starts a timer under the name_page_load key, filed under the
                                // register category and page-one label, before the registration
                                // screen opens.
                                trackRegStartTime.trackStart(getString(R.string.name_page_load),
                                    TimeElapseUtils.TimeTrack(
                                        TimeUnit.MILLISECONDS,
                                        getString(R.string.category_Register),
                                        getString(
                                            R.string.name_page_load
                                        ),
                                        getString(R.string.label_Register_page_1)
                                    ))
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                                    context, context!!.resources.getString(R.string.login)
                                    ,context!!.resources.getString(R.string.action_click),
                                    context!!.resources.getString(R.string.label_Register_Free), 1
                                )
                                // Resets the shared scroll position so the registration screen
                                // starts at the top.
                                Constants.scrollPosition = 0
                                val intent = Intent(activity, Registration_FirstPage_Home_FragmentActivity::class.java)
                                startActivity(intent)
                                FirebaseAnalyticsOperation.getFireBaseInstance().sendAnalyticsEvent(
                                    resources.getString(R.string.category_login),
                                    resources.getString(R.string.action_regfree),
                                    resources.getString(R.string.action_regfree)
                                 )
                                // The login activity finishes after registration starts, so it is
                                // removed from the task.
                                activity?.finish()
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(
                                    context!!.resources.getString(R.string.network_msg),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            ExceptionTrack.getInstance().TrackLog(e)
                        }

                    }

                    R.id.tv_otp ->
                    {
                        // OTP login runs without a network check and without finishing, so Back
                        // returns to this form.
                        Constants.trkReferrer = resources.getString(R.string.LoginPage)
                        val otpIntent = Intent(activity, LoginViaOTP::class.java)
                        startActivity(otpIntent)
                        FirebaseAnalyticsOperation.getFireBaseInstance().sendAnalyticsEvent(
                            resources.getString(R.string.category_login),
                            resources.getString(R.string.action_viaotp),
                            resources.getString(R.string.action_viaotp)
                        )

                    }

                    // Forgot password swaps ForgotPasswordFragment into this activity's container
                    // and retitles the action bar; with no network only a toast appears.
                    R.id.tv_forgot -> try {
                        if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                            // This flow calls delete with false, while performLogin calls it with
                            // true.
                            dbHelper?.delete(false)
                            CommonServiceCodes.getInstance().callLoginTrackAPI(
                                resources.getString(R.string.APPRegistrationPage1),
                                resources.getString(R.string.LoginPage),
                                resources.getString(R.string.ForgotPassword),
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                            )

                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent ( context,getString(R.string.LoginPage),
                                getString(R.string.ForgotPassword), getString(R.string.action_click ), 1)
                            replaceFragment(ForgotPasswordFragment())
                            FirebaseAnalyticsOperation.getFireBaseInstance()
                                .sendAnalyticsEvent(
                                    resources.getString(R.string.category_login),
                                    resources.getString(R.string.action_forgotpassword),
                                    resources.getString(R.string.action_forgotpassword)
                                )
                            // The cast requires the host to be LoginMainActivity; any other host
                            // throws ClassCastException, which the catch below logs after the
                            // fragment has already been replaced.
                            if ((activity as LoginMainActivity).supportActionBar != null) {
                                (activity as LoginMainActivity).supportActionBar!!.setTitle(
                                    getString(
                                        R.string.forgot_password_title
                                    )
                                )
                            }

                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context!!.resources.getString(R.string.network_msg), context)
                        }
                    } catch (e: Exception) {
                        ExceptionTrack.getInstance().TrackLog(e)
                    }

                    // Each press switches between plain and masked text and swaps the eye icon;
                    // both branches send the same analytics event.
                    R.id.password_view_hide -> if (!passwordVisible) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context,context!!.resources.getString(R.string.category_Login),
                            context!!.resources.getString(R.string.action_click),    context!!.resources.getString(R.string.label_Password_eye), 1
                        )
                        databinding.nameOther2Edittext.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                        passwordVisible = true
                        databinding.ivCloseTop.setImageResource(R.drawable.eye_active)
                    } else {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context,context!!.resources.getString(R.string.category_Login),
                            context!!.resources.getString(R.string.action_click),
                            context!!.resources.getString(R.string.label_Password_eye), 1)
                        databinding.nameOther2Edittext.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        passwordVisible = false
                        databinding.ivCloseTop.setImageResource(R.drawable.eye)
                    }
                }

            } else if (message is LoginModel) {
                // Stores the response first, because the writes below and handleLoginStatus both
                // read it.
                loginModel = message

        // A local helper that shadows the field does the credential write and is closed right
        // after.
        val dbHelper = DatabaseConnectionHelper(activity)
        val db = dbHelper.writableDatabase

        val check = "SELECT COUNT(*) FROM Login_Details"
        val cursor = db.rawQuery(check, null)
        // A row is inserted only when the table is empty and ACCOUNTDETAILS exists. It takes the
        // first account detail's password, so an empty ACCOUNTDETAIL list throws and is logged.
        // Once a row exists, later logins write nothing here.
        if (cursor.moveToFirst() && cursor.getInt(0) == 0 && loginModel.ACCOUNTDETAILS != null) {
            db.execSQL(
                "insert into Login_Details(Matriid,Password,Community_Id)values(?,?,?)",
                arrayOf<Any?>(loginModel.MATRIID, loginModel.ACCOUNTDETAILS.ACCOUNTDETAIL[0].PASSWORD, loginModel.COMMUNITYID)
            )
            cursor.close()
        }
        dbHelper.close()

        // Saved registration data is cleared after every login response, through openDB, deleteReg
        // and closeDB in that order.
        dbHelper.openDB()
        dbHelper.deleteReg(context)
        dbHelper.closeDB()
        // The response code and error description become the text that handleLoginStatus shows for
        // status 1.
        this.message = CommonUtilities.getInstance().getResponseMessage(loginModel.RESPONSECODE, activity, loginModel.ERRORDESC)
        // The previous status goes in and the result replaces it.
        status = CommonServiceCodes.getInstance().checkNormalLoginValidity(activity, this.message, status, loginModel)
        // Status 8 shows the married toast and relaunches the login screen, returning before the
        // upgrade checks and handleLoginStatus.
        if (status == 8) {
            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.got_married), activity)
            CommonUtilities.getInstance().launchLoginScreen(activity)
            return
        } else if (loginModel.DVMAPPUPDATE != null && loginModel.DVMAPPUPDATE.equals("1", true)) {
            CommonUtilities.getInstance().showDvmUpgradePopup(activity)
        } else if (loginModel.APPFORCEUPGRADE != null && loginModel.APPFORCEUPGRADE.length > 0 && loginModel.APPFORCEUPGRADE.split("~")[0].equals("1", true)) {
            CommonUtilities.getInstance().showForceUpdatePopup(activity, loginModel.APPFORCEUPGRADE)
        } else {
            // Status routing runs only when no popup was shown.
            handleLoginStatus()
        }

            }
        } catch(e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }
    /**
     * Routes a checked login using the status and loginModel that update left behind. Status 1
     * just shows the message. Otherwise ACCOUNTTYPE, compared ignoring case, picks the
     * single-account home flow or the multi-account picker. Any other type, or a Single account
     * with no activity attached, does nothing.
     */
    fun handleLoginStatus() {
        if (status == 1) {
            CommonUtilities.getInstance().displayToastMessage(message, context)
        } else {
            // Switch case for different status message
            if (activity != null && loginModel.ACCOUNTTYPE.equals("Single", true)) {
                // The back-stack size is read before the activity finishes, so the loop below
                // knows how many entries there were.
                val faCount = activity!!.supportFragmentManager.backStackEntryCount
                when (status) {
                    2, 3, 4 -> {
                        // Both fields are emptied so the credentials don't stay in the form.
                        databinding.nameOther1Edittext.text = Editable.Factory.getInstance().newEditable("");
                        databinding.nameOther2Edittext.text = Editable.Factory.getInstance().newEditable("");

                        // Fetches the manager again after releaseMemory may have cleared it, but
                        // only while the fragment is attached.
                        if(fragmentManager == null && isAdded) {
                            fragmentManager = activity!!.supportFragmentManager
                        }

                        // Status 4 also warns that the mobile number is not verified, unless
                        // isGlobalMatrimony is true, and it still goes on into the home flow.
                        if (!CommonUtilities.isGlobalMatrimony() && status == 4){
                            CommonUtilities.getInstance().displayToastMessage(context?.resources?.getString(R.string.mobile_number_not_verified), context

                            )
                        }
                        val banner = loginModel.PAYMENTDASHBANNER
                        // The banner is copied only when present, so an earlier value in Constants
                        // survives a null.
                        if (banner != null) {
                            Constants.PAYMENTDASHBANNER = banner
                        }
                        if(Constants.testCheck){
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "TESTWEBPATH", databinding.nameOther3Edittext.text.toString())
                        }

                        // Hands the model to callHomeMobileVerify, then finishes this activity.
                        CommonServiceCodes.getInstance().callHomeMobileVerify(context, loginModel)
                        activity?.finish()
                        if (faCount > 0) {
                            // Each entry is popped by its id with flag 1,
                            // POP_BACK_STACK_INCLUSIVE, which removes that entry and everything
                            // above it.
                            for (i in 0 until faCount) {
                                val tag = activity!!.supportFragmentManager.getBackStackEntryAt(i).id
                                fragmentManager?.popBackStack(tag, 1)

                            }
                        }
                    }
                    // Status 5 and 6 each show their own toast; any other status counts as a
                    // failed login.
                    5 -> CommonUtilities.getInstance().displayToastMessage(context?.resources?.getString(R.string.login_suspended), context)
                    6 -> CommonUtilities.getInstance().displayToastMessage( context?.resources?.getString(R.string.got_married), context)
                    else -> CommonUtilities.getInstance().displayToastMessage(context?.resources?.getString(R.string.login_failure), context)
                }
            } else if (loginModel.ACCOUNTTYPE.equals("Multiple", true)) {
                // For multiple accounts, the whole LoginModel goes to MultiUserFragment as a
                // Parcelable under multiuserlogindetails, and that fragment replaces this one on
                // the back stack. Nothing happens when ACCOUNTDETAILS is null.
                try {
                    val bundle = Bundle()
                    if (loginModel.ACCOUNTDETAILS != null) {
                        if (Constants.testCheck) {
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "TESTWEBPATH", databinding.nameOther3Edittext.text.toString())
                        }
                        bundle.putParcelable("multiuserlogindetails", loginModel)
                        val multiFragment = MultiUserFragment()
                        multiFragment.arguments = bundle
                        replaceFragment(multiFragment)
                        if ((activity as LoginMainActivity).supportActionBar != null) {
                            (activity as LoginMainActivity).supportActionBar?.setTitle(getString(R.string.multiple_title))
                        }
                    }
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackLog(e)
                }

            }

        }

    }

    /**
     * <h>performLogin</h>
     *
     * <p>
     * Login Button Login Logic
     * </p>
     **/
    fun performLogin() {
        // The steps run in a fixed order: network check, delete(true) and hiding the keyboard,
        // field validation, then the request. Each failed field check is reported to the
        // login-tracking API with the matching error text.
        try {
            FirebaseAnalyticsOperation.getFireBaseInstance().sendAnalyticsEvent(
                resources.getString(R.string.category_login), resources.getString(R.string.action_login),
                resources.getString(R.string.action_login)
            )

            // Checking network condition
            if (!CommonUtilities.getInstance().isNetAvailable(activity)) {
                CommonUtilities.getInstance().displayToastMessage( context!!.resources.getString(R.string.network_msg), context)
                // Returns before touching the fields when offline.
                return
            }
            dbHelper?.delete(true)
            hideKeyboard()
            // Empty validation for Username field
            if (databinding.nameOther1Edittext.text.toString().length == 0) {
                // An empty username marks its layout with an error, takes focus and records the
                // failure, and the password is not checked at all.
                CommonUtilities.getInstance().setError(databinding.nameOther1Til, databinding.nameOther1Edittext,
                    context!!.resources.getString(R.string.emptyemailid), context)

                databinding.nameOther1Edittext.requestFocus()
                CommonServiceCodes.getInstance().callLoginTrackAPI(resources.getString(R.string.APPRegistrationPage1),
                    resources.getString(R.string.LoginPage), resources.getString(R.string.Home),
                    "", "", "", "", context!!.resources.getString(R.string.emptyemailid), "")

            } else if (databinding.nameOther2Edittext.text.toString().length == 0) {
                // Empty validation for Password field
                CommonUtilities.getInstance().setError(
                    databinding.nameOther2Til, databinding.nameOther2Edittext,  context!!.resources.getString(R.string.emptypassword), context)
                // The username was non-empty here, so any earlier username error is cleared.
                CommonUtilities.getInstance().removeError(databinding.nameOther1Til,databinding.nameOther1Edittext, context)
                databinding.nameOther2Edittext.requestFocus()
                CommonServiceCodes.getInstance().callLoginTrackAPI(
                    resources.getString(R.string.APPRegistrationPage1),
                    resources.getString(R.string.LoginPage),
                    resources.getString(R.string.Home),
                    "",
                    "",
                    "",
                    "",
                    context!!.resources.getString(R.string.emptypassword), ""
                )
            } else {
                // Checking network connection
                if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                    // Clears both errors and shows a progress dialog, which update cancels when
                    // the handler answers.
                    CommonUtilities.getInstance().removeError(databinding.nameOther1Til, databinding.nameOther1Edittext, context)
                    CommonUtilities.getInstance().removeError(databinding.nameOther2Til, databinding.nameOther2Edittext, context)
                    CommonUtilities.getInstance().showProgressDialog(activity, context!!.resources.getString(R.string.access_profile))
                    // The fields are sent exactly as typed, with no trimming, and the result comes
                    // back through update.
                    viewModel.requestLogin(databinding.nameOther1Edittext.text.toString(), databinding.nameOther2Edittext.text.toString())
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context!!.resources.getString(R.string.network_msg), context)
                }
            }

        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    /**
     * <h>replaceFragment</h>
     * <p>
     * The fragment replacing to target container and adding to backstack. </p>
     *
     * @param fragment
     */
    fun replaceFragment(fragment: Fragment) {
        // Does nothing without an activity. The transaction goes on the back stack so Back
        // restores the previous fragment, replaces what is in R.id.loginfragment, and commits
        // asynchronously.
        if (activity != null) {

            fragmentManager = activity!!.supportFragmentManager
            fragmentTransaction = if (fragmentManager == null) {
                null
            } else {
                fragmentManager!!.beginTransaction()
            }
            fragmentTransaction?.addToBackStack(null)
            fragmentTransaction?.replace(R.id.loginfragment, fragment, null)
            fragmentTransaction?.commit()
        }

    }

    companion object {
        /** The password field's keyboard action (EditorActionHandler): Done logs in. */
        @JvmStatic
        fun handleEditorAction(host: LoginFragment, textView: TextView, actionId: Int, keyEvent: KeyEvent?) {
            // Only IME_ACTION_DONE submits the form, since textView and keyEvent are never read,
            // so actions such as Next do nothing here.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                host.performLogin()
            }
        }
    }

    /**
     * Keeps the plus sign out of the username field.
     */
    class PlusInputFilter : InputFilter {
        val prefix = "+"
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // The test asks whether "+" contains the inserted text. Typing "+" returns "", which
            // drops the character, while "5" returns null and keeps it. A paste like "+5" is not
            // contained in "+", so it gets through unchanged.
            return if (prefix.contains("" + source, false)) {
                ""
            } else null
        }
    }



}
