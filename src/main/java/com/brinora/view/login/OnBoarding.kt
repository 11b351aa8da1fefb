/*
 * Shows a paged introduction with dot indicators and intro text, then sends the user to
 * registration or login. It also does one-time install bookkeeping. onCreate binds the layout and
 * makes this activity the click handler's listener. It then picks the page images and texts,
 * broadcasts to the first installed app from a fixed package list, attaches the pager and its page
 * listener, opens an install referrer connection and records the install date. After that it
 * builds one indicator button per page, tagged with its index, which the page listener later looks
 * up. The referrer callback stores the install referrer string under "InstallSrcTrack", and back
 * navigation asks for confirmation before leaving.
 */
package com.brinora.view.login

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.database.SharedPreferenceDataNew
import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.palmatrimony.R
import app.databinding2.TabsBinding
import app.login2.LoginClickHandler
import app.ui.adapters.IntroPagerAdapter

/**
 * Serves as the navigation listener for the LoginClickHandler bound to the layout, and as the
 * state listener for its own referrerClient connection.
 */
class OnBoarding : BaseActivity(), LoginClickHandler.LoginNavigationListener, InstallReferrerStateListener {
    /**
     * Assigned in onCreate; every later use goes through !!, so it relies on onCreate having set
     * it.
     */
    internal var binding: TabsBinding? = null
    internal var clickHandler: LoginClickHandler? = null
    internal var pagerAdapter: PagerAdapter? = null
    /**
     * One drawable per intro page, handed to IntroPagerAdapter; stringArr is indexed by page
     * position in onPageSelected, so it needs an entry for every page the adapter reports.
     */
    internal lateinit var introImages: IntArray
    internal lateinit var stringArr: IntArray
    /**
     * Built and connected in onCreate; onInstallReferrerSetupFinished reads the referrer from it,
     * so it must exist before that callback runs.
     */
    private lateinit var referrerClient: InstallReferrerClient
    /**
     * Prepended to each console message from the referrer callbacks.
     */
    var logPrefix = "REFERRER "

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            binding = DataBindingUtil.setContentView(this, R.layout.activity_on_boarding)
                    as TabsBinding
            clickHandler = LoginClickHandler()
            // The listener is set before the handler becomes the binding's viewModel, so layout
            // clicks reach onSkip, onSignUp and onLogin on this activity.
            clickHandler!!.listener = this
            binding!!.viewModel = clickHandler
            CommonUtilities.getInstance().setTransition(this, 0)
            // App types in this list get onboarding_chr as the second page image and all others
            // get group_2; both choices give two pages.
            if (Constants.APP_TYPE == "2004" || Constants.APP_TYPE == "2001" || Constants.APP_TYPE == "2153" || Constants.APP_TYPE == "2154" || Constants.APP_TYPE == "2155" || Constants.APP_TYPE == "2156" || Constants.APP_TYPE == "2157" || Constants.APP_TYPE == "2158" || Constants.APP_TYPE == "2011") {
                introImages = intArrayOf(R.drawable.intro_1_image, R.drawable.onboarding_chr)
            } else {
                introImages = intArrayOf(R.drawable.intro_1_image, R.drawable.group_2)
            }
            // In global mode the first text is a format string whose placeholder is later filled
            // with Constants.APP_NAME.
            if (CommonUtilities.isGlobalMatrimony()) {
                stringArr = intArrayOf(R.string.intro_text_1_global, R.string.intro_text_2)
            } else {
                stringArr = intArrayOf(R.string.intro_text_1, R.string.intro_text_2)
            }
            val listOfAppPackages = arrayOf("com.bharatmatrimony", "com.tamilmatrimony", "com.kannadamatrimony", "com.punjabimatrimony", "com.bengalimatrimony", "com.oriyamatrimony", "com.keralamatrimony",
                    "com.marathimatrimony", "com.gujaratimatrimony", "com.telugumatrimony", "com.hindimatrimony", "com.marwadimatrimony", "com.urdumatrimony", "com.assamesematrimony", "com.sindhimatrimony")
            // Find the first installed app of the family
            var currentPackage = ""
            // Array order sets the priority: the loop stops at the first package that
            // appInstalledandVersion accepts, and an empty currentPackage means none matched.
            for (packagename in listOfAppPackages) {
                if (CommonUtilities.getInstance().appInstalledandVersion(packagename, this)) {
                    currentPackage = packagename
                    break
                }
            }
            if (currentPackage != "") {
                currentPackage + "Yes"
                val newIntent = Intent()
                newIntent.action = "com.matrimony.share"
                newIntent.putExtra("ApplicationId", Constants.PackageName)
                newIntent.putExtra("PackageName", "com.brinora.ui.activities.MatriIdListener")
                newIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                // An explicit component targets the listener class inside the found package;
                // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach an app that is in the
                // stopped state.
                newIntent.component = ComponentName(currentPackage, "com.matriclientlib.MatrimonyListener")

                // Notify the installed app's listener
                sendBroadcast(newIntent)
            }

            val loginFromPR = CommonUtilities.getInstance().isPRRegAvailable(this)

            // When isPRRegAvailable is true the user goes straight to registration; onSignUp
            // finishes this activity, but the rest of onCreate still runs.
            if(loginFromPR){
                onSignUp()
            }
            pagerAdapter = IntroPagerAdapter(this, introImages)
            binding!!.viewPager.adapter = pagerAdapter

            binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(position: Int) {
                    // Dots are found by their Int tag, which equals the page index, so exactly the
                    // dot for the selected position ends up selected.
                    val nbPageViews = pagerAdapter!!.count
                    if (nbPageViews > 0) {
                        var ii = 0
                        while (ii < nbPageViews) {
                            binding!!.indicatorLayout.findViewWithTag<View>(ii).isSelected = ii == position
                            ++ii
                        }
                    }
                    // Only page 0 in global mode needs formatting; every other page shows its
                    // string as is.
                    if (CommonUtilities.isGlobalMatrimony() && position == 0) {
                        binding!!.tvIntroText.text = String.format(
                            resources.getString(stringArr[position]),
                            Constants.APP_NAME
                        )
                    } else {
                        binding!!.tvIntroText.text = resources.getString(stringArr[position])
                    }
                    /* Sign-up and login on the last page, skip on the others */
                    if (position == pagerAdapter!!.count - 1) {
                        binding!!.btnSignUp.visibility = View.VISIBLE
                        binding!!.btnLogin.visibility = View.VISIBLE
                        binding!!.btnSkip.visibility = View.GONE
                    } else {
                        binding!!.btnSignUp.visibility = View.GONE
                        binding!!.btnLogin.visibility = View.GONE
                        binding!!.btnSkip.visibility = View.VISIBLE
                    }
                }

                @SuppressLint("ResourceAsColor")
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

            referrerClient = InstallReferrerClient.newBuilder(this).build()
            // The connection is asynchronous; its result arrives in
            // onInstallReferrerSetupFinished.
            referrerClient.startConnection(this)

            CommonUtilities.getInstance().overrideFonts(this, window.decorView.rootView)
            val mSharedPreferenceData = SharedPreferenceDataNew(this)
            mSharedPreferenceData.initAppInstallSp()
            ("Install Date:" + mSharedPreferenceData.getPref_installed_Date().toString() + "Current Date::" + CommonUtilities.getInstance().getCurrentDate())
            // The date is written only when none is stored yet, so the first launch's date is kept
            // on later launches.
            if (mSharedPreferenceData.getPref_installed_Date() == null){
                mSharedPreferenceData.installDate(CommonUtilities.getInstance().getCurrentDate())
            }
        } catch (e: Exception) {
            e.message
        }

        // One ImageButton is created per adapter page, with tag i matching the findViewWithTag
        // lookups in onPageSelected, e.g. tags 0 and 1 for two pages.
        val nbPageViews = pagerAdapter!!.count
        if (nbPageViews > 0) {
            var i = 0
            while (i < nbPageViews) {
                val imgButton = ImageButton(this)
                imgButton.tag = i
                imgButton.setImageResource(R.drawable.dot_selector)
                imgButton.setBackgroundResource(0)
                // Width comes from _10sdp and height from _50sdp; the top padding of -10 pixels
                // pulls the dot image upward inside its button.
                imgButton.setPadding(resources.getDimension(R.dimen._10sdp).toInt(), -10, resources.getDimension(R.dimen._10sdp).toInt(), resources.getDimension(R.dimen._10sdp).toInt())
                imgButton.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen._10sdp).toInt(), resources.getDimension(R.dimen._50sdp).toInt())
                // The first dot starts selected to match the pager's starting page 0.
                if (i == 0) {
                    imgButton.isSelected = true
                }
                binding!!.indicatorLayout.addView(imgButton)
                ++i
            }
        }
        // Sets the starting text for page 0 the same way onPageSelected does for position 0.
        if (CommonUtilities.isGlobalMatrimony()) {
            binding!!.tvIntroText.text = String.format(
                resources.getString(R.string.intro_text_1_global),
                Constants.APP_NAME
            )
        } else {
            binding!!.tvIntroText.text = getString(R.string.intro_text_1)
        }

    }

    override fun onSkip() {
        // Moves forward one page; skip is hidden on the last page, so this is only reachable from
        // earlier pages.
        binding!!.viewPager.currentItem = binding!!.viewPager.currentItem + 1
    }

    override fun onSignUp() {
        // Finishes this screen and opens registration, passing on the caller's "from" extra when
        // present, then logs a tracking event.
        finish()
        if (intent.hasExtra("from")) {
            startActivity(Intent(this, Registration_FirstPage_Home_FragmentActivity::class.java).putExtra("from", intent.getStringExtra("from")))
        } else {
            startActivity(Intent(this, Registration_FirstPage_Home_FragmentActivity::class.java))
        }
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        CommonServiceCodes.getInstance().sendFATrack(this, R.string.category_splashscreen, R.string.screen_reg1, R.string.screen_reg1)
    }

    override fun onLogin() {
        finish()
        // Login is opened with "boarding" set to true so LoginMainActivity can tell it was reached
        // from this screen.
        startActivity(Intent(this, LoginMainActivity::class.java).putExtra("boarding", true))
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        CommonServiceCodes.getInstance().sendFATrack(this, R.string.category_splashscreen, R.string.category_login, R.string.category_login)
    }

    override fun onBackPressed() {
        // Back shows a dialog that cannot be dismissed by tapping outside it: Ok runs exitToHome
        // and Cancel runs cancelDialog.
        val dialogBuilder = AlertDialog.Builder(this)
        // set title, message and buttons of alert dialog
        dialogBuilder.setTitle("Exit").setMessage(resources.getString(R.string.exit_application)).setCancelable(false).setPositiveButton("Ok") { dialog, id -> exitToHome(this, dialog, id) }.setNegativeButton("Cancel") { dialog, id -> cancelDialog(dialog, id) }
        // create dialog box
        val alert = dialogBuilder.create()
        // show alert dialog
        alert.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button leads to the same exit confirmation as the back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // When user selects 'OK' of alert dialog
    internal fun exitToHome(activity: OnBoarding, dialog: DialogInterface, id: Int) {
        // Brings up the home screen, finishes this activity and then ends the process.
        val exitApp = Intent(Intent.ACTION_MAIN)
        exitApp.addCategory(Intent.CATEGORY_HOME)
        exitApp.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(exitApp)
        activity.finish()
        System.exit(0)
    }

    // When user selects 'Cancel' of alert dialog
    internal fun cancelDialog(dialog: DialogInterface, id: Int) {
        // Only closes the dialog, so the user stays on the intro pager.
        dialog.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Call the Garbage Collector
        System.gc()
        Runtime.getRuntime().gc()
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // On success the referrer string is read, saved under "InstallSrcTrack" and the
            // connection is closed; the other codes are only logged and leave the connection as it
            // is.
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established

                System.out.println(logPrefix + "InstallReferrer connected" )
                 val response: ReferrerDetails = referrerClient.getInstallReferrer()
                val referrerUrl: String = response.getInstallReferrer()

                ("Referrer::"+referrerUrl)
                val mSharedPreferences: SharedPreferences = this.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE)
                // Whether the key already exists in the shared preferences file decides between
                // saving it for the first time and updating the stored value.
                if (!mSharedPreferences.contains("InstallSrcTrack")) {
                    SharedPreferenceData.getInstance().SaveDataInSharedPreferences(this@OnBoarding, arrayOf("InstallSrcTrack"), arrayOf(referrerUrl));
                } else {
                    SharedPreferenceData.getInstance().updateDataInSharedPreferences(this@OnBoarding, "InstallSrcTrack", referrerUrl);
                }

                // The connection is closed only after the referrer has been read and stored.
                referrerClient.endConnection()
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // API not available on the current Play Store app
                System.out.println(logPrefix + "InstallReferrer Not Supported")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // Connection couldn't be established
                System.out.println(logPrefix + "InstallReferrer Service Not Available")
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // A disconnect is only logged; no reconnection is attempted.
        System.out.println(logPrefix + "InstallReferrer Disconnected")
    }
}
