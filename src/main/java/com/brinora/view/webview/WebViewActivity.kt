/*
 * Shows a web page picked from the launching intent's policyId and extras, and can also run a UPI
 * payment with Razorpay inside the same web view. onCreate sets the title, then picks the page,
 * adds JavaScript bridges for the payment and contact pages, and, when from_razorpay is set,
 * builds the payment options and passes them to Razorpay for validation. Payment outcomes arrive
 * later through update, because the activity observes the PaymentStatusSource it registers in
 * onCreate. An error ends the activity with a message result, and a package description opens the
 * success screen.
 */
package com.brinora.view.webview

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.brinora.CommunityApplication
import com.brinora.data.database.SharedPreferenceData
import com.brinora.utils.BaseActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.UrlGenerator
import com.palmatrimony.R
import com.razorpay.Razorpay

import app.databinding.ResourceIds
import app.data.payment.PaymentStatusSource
import app.databinding2.WebContentBinding
import app.payment.RazorpayValidationListener
import app.payment.WebPageClient
import agent.core.AgentSdk
import app.core2.SdkException

import java.util.HashMap
import java.util.Observable
import java.util.Observer

import org.json.JSONObject

/**
 * Implements Observer so that PaymentStatusSource can push payment errors or package details back
 * into this activity.
 */
class WebViewActivity : BaseActivity(), Observer {

    lateinit var mBinding: WebContentBinding
    private var actionBar: ActionBar? = null
    // The pages are served by the app's server (its address is a setting: UrlGenerator).
    private val termsUrl = UrlGenerator.getRetrofitBaseUrl(0) + "cbsmob/registration/terms.php?from=android&apptype=" + Constants.APP_TYPE
    /**
     * Like termsUrl, each page address is built once when the activity is constructed, from base
     * URL index 0.
     */
    private val privacyPolicyUrl = UrlGenerator.getRetrofitBaseUrl(0) + "cbsmob/registration/privacypolicy.php?from=android&apptype=" + Constants.APP_TYPE
    private val paytmTermsUrl = UrlGenerator.getRetrofitBaseUrl(0) + "payment/mobile/paytmtermsconditions.php"
    private val paymentIntermediateUrl = UrlGenerator.getRetrofitBaseUrl(0) + "cbsmob/payment/paymentintermediate.php"
    private val safeMatrimonyUrl = UrlGenerator.getRetrofitBaseUrl(0) + "safematrimony/?from=android&apptype=" + Constants.APP_TYPE
    /**
     * Read from the "policyId" extra, which defaults to 0: 1 terms, 2 privacy title, 3 payment
     * terms page, 4 payment intermediate page, 5 the safe-matrimony page.
     */
    private var policyId = 0
    private var paymentStatusSource = PaymentStatusSource()

    //Razorpay
    var razorpay: Razorpay? = null
    /**
     * Set only in the Razorpay branch of onCreate; it changes what back does.
     */
    private var isFromRazorpay = false

    companion object {
        /** The payment screens opened from here, named so that web pages build apart from payment. */
        private const val PAYMENT_OFFERS_SCREEN = "com.brinora.ui.activities.PaymentOffersActivityNew"
        private const val SUCCESS_SCREEN = "com.brinora.ui.activities.SuccessActivity"

        /**
         * JvmStatic lets Java code call this on the class without going through Companion.
         */
        @JvmStatic
        fun cancelPaymentFromStatic(webViewActivity: WebViewActivity) {
            webViewActivity.cancelPaymentAndFinish()
        }
    }

    /**
     * Closes the progress dialog and returns RESULT_OK (-1) with a generic error text under
     * "razor_pay", so the caller must read that extra to tell a failure. Used when building the
     * payment options fails and through cancelPaymentFromStatic.
     */
    fun cancelPaymentAndFinish() {
        CommonUtilities.getInstance().cancelProgressDialog(this)

        val intent = Intent()
        intent.putExtra("razor_pay", resources.getString(R.string.vp_commom_error_600))
        setResult(-1, intent)

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // razorpay stays null outside the payment flow, so the safe call skips forwarding there.
        razorpay?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // During a payment, back finishes without calling setResult here, so unless a result was
        // already set the caller sees the default cancelled result.
        if (isFromRazorpay) {
            Toast.makeText(this, "Transaction Cancelled !", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_new)
        // Registered before any payment starts, so an update from the source can reach this
        // activity.
        paymentStatusSource.addObserver(this)

        policyId = intent.getIntExtra("policyId", 0)
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        actionBar = supportActionBar
        // Only the title is set here; policyId 3 and 5 set their own title below, and 4 hides the
        // toolbar.
        if (policyId == 1) {
            actionBar!!.setTitle("Terms and Conditions")
        } else if (policyId == 2) {
            actionBar!!.setTitle("Privacy Policy")
        } else if (intent != null && intent.getStringExtra("pageFrom") != null && intent.getStringExtra("pageFrom") == "webApps") {
            actionBar!!.setTitle(intent.getStringExtra("pageTitle"))
        } else {
            actionBar!!.setTitle("Back")
        }
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.settings.domStorageEnabled = true
        // This dialog is handed to WebPageClient at the end of onCreate.
        val progressDialog = ProgressDialog.show(this, "Loading", "Please wait for a moment...")
        // Hands the web view over to the SDK when the feature flag is on
        val isTargetApp = CommunityApplication.getInstance().GBEnable()
        // A failed attach is only printed, and the page below still loads.
        if (isTargetApp) {
            try {
                AgentSdk.attachWebView(mBinding.webView)
            } catch (e: SdkException) {
                e.printStackTrace()
            }

        }

        // Branch order decides the page: policyId is checked before the payment and other extras.
        // For example, policyId 2 with no other extras falls through to the final else and loads
        // privacyPolicyUrl.
        if (policyId == 1) {
            mBinding.webView.loadUrl(termsUrl)
        } else if (policyId==3){
            actionBar!!.setTitle("Paytm - Terms & Condition")
            mBinding.webView.loadUrl(paytmTermsUrl)
        }else if (policyId==4){
            findViewById<Toolbar>(ResourceIds.toolbar)!!.visibility=View.GONE
            // Page script reaches this bridge as window.pay_redirect.
            mBinding.webView.addJavascriptInterface(PayRedirectBridge(),"pay_redirect")
            mBinding.webView.loadUrl(paymentIntermediateUrl+"?MatriId="+ Constants.MATRIID)
        }else if (policyId==5){
            actionBar!!.setTitle(getString(R.string.ln_safematrimony))
            mBinding.webView.addJavascriptInterface(PayRedirectBridge(),"pay_redirect")
            mBinding.webView.addJavascriptInterface(RedirectBridge(),"redirect")
            mBinding.webView.loadUrl(safeMatrimonyUrl)
        } else if (intent.hasExtra("from_razorpay") && intent.getBooleanExtra("from_razorpay", false)) {
            // Razorpay gets this activity and the web view, so checkout runs in this screen and
            // needs results forwarded in onActivityResult.
            razorpay = Razorpay(this@WebViewActivity)
            isFromRazorpay = true
            razorpay!!.setWebView(mBinding.webView)

            val productId = intent.getStringExtra("product_id")
            val orderIdKey = intent.getStringExtra("order_id")
            val addonPacks = intent.getStringArrayListExtra("addonPacks")
            val paymentWith = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId")
            val countryCode = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code")

            try {
                // Amount and the other values come straight from string extras; "method" and
                // "_[flow]" are fixed values.
                val options = JSONObject()
                val notesKey = JSONObject()

                notesKey.put("matriid", intent.getStringExtra("notes_matriid"))
                notesKey.put("orderid", intent.getStringExtra("notes_orderid"))
                options.put("amount", intent.getStringExtra("amount"))
                options.put("currency", intent.getStringExtra("currency"))
                options.put("order_id", intent.getStringExtra("order_id"))
                options.put("email", intent.getStringExtra("email"))
                options.put("contact", intent.getStringExtra("phone"))
                options.put("method", "upi")
                options.put("_[flow]", "intent")
                options.put("notes", notesKey)

                // upi_app_package_name is added only when upi_pack is present and not empty.
                if (intent.getStringExtra("upi_pack") != null && intent.getStringExtra("upi_pack") != "")
                    options.put("upi_app_package_name", intent.getStringExtra("upi_pack"))

                val razorpayValidationListener = RazorpayValidationListener(this@WebViewActivity, options)
                // Any exception while building or validating the options ends the activity through
                // cancelPaymentAndFinish.
                razorpay!!.validateFields(options, razorpayValidationListener)
            } catch (e: Exception) {
                cancelPaymentAndFinish()
                e.printStackTrace()
            }
        } else if (intent.getStringExtra("from").equals("explore",true)) {
            val title = intent.getStringExtra("title")
            val url = intent.getStringExtra("url")
            if (title != null) actionBar!!.setTitle(title)
            // An explore intent without a "url" extra falls back to the privacy policy page.
            mBinding.webView.loadUrl(url ?: privacyPolicyUrl)
        } else if (intent != null && intent.getStringExtra("pageFrom") != null && intent.getStringExtra("pageFrom") == "webApps") {
            val pageUrl = intent.getStringExtra("pageUrl")
            // The !! throws if a webApps intent lacks "pageUrl".
            mBinding.webView.loadUrl(pageUrl!!)
        } else {
            mBinding.webView.loadUrl(privacyPolicyUrl)
        }

        mBinding.webView.webViewClient = WebPageClient(this, progressDialog)
    }

    /**
     * Called from page script; methods marked JavascriptInterface run on a WebView thread, not the
     * main thread.
     */
    inner class PayRedirectBridge {
        @JavascriptInterface
        fun redirect(value:String){
            // Only "1" (any case) opens the offers screen with paymentPack 1; every value finishes
            // this activity.
            if (value.equals("1",true))
                startActivity(Intent().setClassName(this@WebViewActivity, PAYMENT_OFFERS_SCREEN).putExtra("paymentPack",1))
            finish()
        }
    }

    /**
     * Added only for policyId 5, where page script can start a dial or an email.
     */
    inner class RedirectBridge {

        @JavascriptInterface
        fun redirectDial(phone_no: String?) {
            // A null or empty number is ignored.
            if(!TextUtils.isEmpty(phone_no))
            CommonUtilities.getInstance().callPhoneIntent(this@WebViewActivity, phone_no)
        }

        @JavascriptInterface
        fun redirectEmail(value: String) {
            // An empty address is ignored; otherwise a chooser for SENDTO is shown.
            if (!TextUtils.isEmpty(value)) {
                val sendMail = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto: $value"))
                startActivity(Intent.createChooser(sendMail, "Send feedback"))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed, so the payment-cancel handling applies
        // to it too.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only ErrorHandler and JSONObject arguments are handled; any other notification is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is ErrorHandler) {
            CommonUtilities.getInstance().cancelProgressDialog(this)

            val intent = Intent()
            val error = resources.getString(R.string.vp_commom_error_600)
            // An empty error text, length 0, gets the generic string instead, so "razor_pay" is
            // never left empty.
            if (arg.getError().toString().length > 0) {
                intent.putExtra("razor_pay", arg.getError().toString())
            } else {
                intent.putExtra("razor_pay", error)
            }
            setResult(-1, intent)
            finish()
        } else if (arg is JSONObject) {
            // JSONObject.getString throws JSONException for a missing key, and nothing here
            // catches it. SELECTED_CURRENCY is stored under the key "selected_CURRENCY".
            val hashMap = HashMap<String, String>()

            hashMap.put("NAME", arg.getString("NAME"))
            hashMap.put("VALIDMONTHS", arg.getString("VALIDMONTHS"))
            hashMap.put("VALIDDAYS", arg.getString("VALIDDAYS"))
            hashMap.put("PHONECOUNT", arg.getString("PHONECOUNT"))
            hashMap.put("OFFERAVAILABLE", arg.getString("OFFERAVAILABLE"))
            hashMap.put("SMSCOUNT", arg.getString("SMSCOUNT"))
            hashMap.put("PROFILEHIGHLIGHTERDAYS", arg.getString("PROFILEHIGHLIGHTERDAYS"))
            hashMap.put("RATE", arg.getString("RATE"))
            hashMap.put("PRODUCT_ID", arg.getString("PRODUCT_ID"))
            hashMap.put("selected_CURRENCY", arg.getString("SELECTED_CURRENCY"))
            hashMap.put("OFFERRATE", arg.getString("OFFERRATE"))
            hashMap.put("RATEPERDAY", arg.getString("RATEPERDAY"))
            hashMap.put("PAYMENTASSISTANCE", arg.getString("PAYMENTASSISTANCE"))
            hashMap.put("HIGHERPACKENABLE", arg.getString("HIGHERPACKENABLE"))
            hashMap.put("OLDPRDPURCHASEAMOUNT", arg.getString("OLDPRDPURCHASEAMOUNT"))
            // ADDONSELECTPACKAGE and ADDON_AVAILABLE are put in the map only when ADDON_AVAILABLE
            // is "1"; otherwise both keys are left out.
            if (arg.getString("ADDON_AVAILABLE").equals("1",true)) {
                val addOnObject = arg.getJSONObject("ADDONSELECTPACKAGE")
                hashMap.put("ADDONSELECTPACKAGE", addOnObject.toString())
                hashMap.put("ADDON_AVAILABLE", "1")
            }
            hashMap.put("TOTAL_AMOUNT", arg.getString("TOTAL_AMOUNT"))
            hashMap.put("ACTIVATIONDISCOUNTENABLE", arg.getString("ACTIVATIONDISCOUNTENABLE"))
            hashMap.put("ACTIVATIONPACKAMOUNT", arg.getString("ACTIVATIONPACKAMOUNT"))
            hashMap.put("GSTCONTENT", arg.getString("GSTCONTENT"))

            // The success screen is found by class name; HashMap is Serializable, so it can travel
            // as the "package" extra.
            val intent = Intent().setClassName(applicationContext, SUCCESS_SCREEN)
            intent.putExtra("package", hashMap)
            startActivity(intent)
            finish()
            // The dialog is cancelled after finish is requested; finish does not end this call
            // early.
            CommonUtilities.getInstance().cancelProgressDialog(this)
        }
    }
}
