/*
 * Runs the registration payment screen in one of two modes. When Constants.INAPPPAYNRI is "1" it
 * hides the payment drawer and shows only a message with chat and close actions; otherwise it
 * waits for RegistrationPaymentViewModel, which it observes as a java.util.Observable through
 * update(). A 2015 result inflates one row per payment option and opens the first row. A click on
 * a row runs onPaymentOptionClicked, which stores the chosen option, its container id and its
 * arrow, then asks the view model for that option's details. The 2018 result reads those stored
 * fields to build arguments and place the matching fragment inside the row; UPI rows go through
 * requestPayTmChecksum instead and return an UpiParser that opens the Razorpay web view.
 * paymentOptionMap is shared state: rebuilt for each option in 2015, then filled with order and
 * package data in 2018 before it is handed to the fragments.
 */
package com.brinora.view.registration

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.UpiParser
import com.brinora.helpers.CustomTextView
import com.brinora.ui.activities.PaymentOffersActivityNew
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.FirebaseAnalyticsOperation
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.utils.PermissionsHelper
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.view.webview.WebViewActivity
import com.brinora.viewmodel.registration.RegistrationPaymentViewModel
import com.palmatrimony.R
import com.razorpay.BaseRazorpay
import app.databinding.ResourceIds
import app.databinding2.PhotoGalleryLayoutBinding
import app.viewprofile.NetBankingFragment
import app.viewprofile.BankSearchFragment
import app.viewprofile.CardPaymentFragment
import app.viewprofile.PaymentBranchFragment
import app.viewprofile.PaytmFragment
import app.viewprofile.DoorstepPaymentFragment
import app.viewprofile.RupayPaymentFragment
import app.payment.ui.BankDetailsFragment
import app.livechat.ui.LiveChatManager
import app.api.ResultListener
import java.text.DecimalFormat
import java.util.Observable
import java.util.Observer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * @purpose Registration payment screen. It shows the selected package with its offer and GST details, lists the
 * available payment options and, when an option is chosen, requests its details and opens the matching payment fragment.
 */
class RegistrationPayementActivity : AppCompatActivity(), Observer, LifecycleOwner, View.OnClickListener, NetBankingFragment.BankSelectionListener, BankSearchFragment.BankSelectListener , ResultListener {

    /**
     * Created anew for each non-UPI option click in onPaymentOptionClicked and dismissed when the
     * 2018 response or an ErrorHandler arrives.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Bank display names taken from NETBANKINGBANKS, sorted, and passed to BankSearchFragment by
     * onBankSelected2; allocated only on the non-NRI path of onCreate.
     */
    private var netBankList: ArrayList<String>? = null
    /**
     * One LABEL/DESCRIPTION/PAYMENTOPTION map is appended per option in each 2015 response,
     * including options whose row is filtered out; it is never cleared here.
     */
    public var optionMaps: ArrayList<HashMap<String, String>>? = null
    /**
     * Bank key to bank name from NETBANKINGBANKS, sent to option fragments as "net_bank_map".
     */
    internal var netBankMap: HashMap<String, String>? = null
    /**
     * After the 2015 loop this refers to the map of the last option processed; the 2018 branch and
     * storePackageDetails add order and package keys to that same map before it is passed as
     * "payment_option_map".
     */
    var paymentOptionMap: HashMap<String, String>? = null
    /**
     * Key of the clicked option (the row's tag), set before the details request so the 2018 branch
     * knows which fragment to show.
     */
    private var selectedPayOption: String? = null
    /**
     * Id of the clicked row's details FrameLayout (option index + 1), used as the container in
     * showOptionFragment.
     */
    var selectedLayoutId: Int = 0
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Fragment currently placed in an open row; collapseOptionPanel removes it and the 2018 branch
     * replaces it.
     */
    private var currentFragment: Fragment? = null
    private var selectedArrow: ImageView? = null
    /**
     * The first access runs setContentView with the payment layout, so onCreate touches it before
     * any view lookup.
     */
    private val binding : PhotoGalleryLayoutBinding by lazy { DataBindingUtil.setContentView<PhotoGalleryLayoutBinding>(this, R.layout.mvvm_registration_payment) }
    val viewModel: RegistrationPaymentViewModel = RegistrationPaymentViewModel()
    /**
     * Arrow ImageView of each shown row, keyed by the option's index in the PAYMENTOPTIONS loop.
     */
    private val optionImageViews = SparseArray<ImageView>()
    /**
     * OFFERRATE as a string, or OFFERRATE + GSTRATE when the GST row is shown; e.g. 3000 and 540
     * give "3540". Used in the Paytm limit check, the details request and the Paytm arguments.
     */
    private var packageRate = ""
    /**
     * Stays "" unless SELECTEDPACKAGEDESC carries PRODUCT_ID; only sent in the Paytm arguments.
     */
    private var productId: String = ""



    /**
     * @purpose To initialize the page contents and send the screen analytics
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // first access of the lazy binding sets the content view
        binding
        binding.setClickListener(this)
        // Registers this activity as an Observer so every view model result reaches update().
        viewModel.addObserver(this)
        CommonUtilities.getInstance().setTransition(this, 0)
        // Stored in the companion, so it holds the country code read by the most recent onCreate.
        countryCode = SharedPreferenceData.getInstance()
                .getDataInSharedPreferences(this, "Country_Code")!!
        // The view model also follows this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        // NRI mode: logs the screen through callProfileInfoApi("281"), hides the drawer and shows
        // the message layout; the bank and option collections are not allocated on this path.
        if (Constants.INAPPPAYNRI.equals("1")) {
            callProfileInfoApi("281")
            binding.drawerLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
            var set_content = getString(R.string.complete_pay_content)
            // Camel-cases the community name, then corrects the casing of one fixed suffix in the
            // result.
            var brand_community = CommonUtilities.getInstance().toCamelCase(Constants.regCommunity).replace("matrimony.com", "Matrimony.com", false)
            // Fills the placeholder in complete_pay_content before it is parsed as HTML.
            set_content = String.format(set_content, brand_community);
            // Html.FROM_HTML_MODE_COMPACT with this two-argument fromHtml needs API 24 or later.
            val htmlAsSpanned = Html.fromHtml(set_content, Html.FROM_HTML_MODE_COMPACT)
            binding.occupationText.text = htmlAsSpanned
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.drawerLayout.visibility = View.VISIBLE
            // These collections must exist before any 2018 response or bank drawer action, which
            // dereference them with !!.
            netBankList = ArrayList()
            netBankMap = HashMap()
            optionMaps = ArrayList()
            FirebaseAnalyticsOperation.getFireBaseInstance().sendScreenData(this,getString(R.string.screen_regpay))
            setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setHomeButtonEnabled(true)
                supportActionBar!!.setTitle(resources.getString(R.string.title_upgrade_account))
            }
            // Content stays hidden behind the progress bar until a 2015 response makes the scroll
            // view visible.
            binding.scrollView.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
            // Taps on the phone number and chat views, looked up through ResourceIds, also go to
            // onClick.
            findViewById<CustomTextView>(ResourceIds.phone_no)!!.setOnClickListener(this)
            findViewById<CustomTextView>(ResourceIds.chat)!!.setOnClickListener(this)
        }
    }

    /**
     * Starts the home flow through callHomeMobileVerify and finishes, so this screen is not left
     * behind it.
     */
    private fun goToHomeScreen() {
        CommonServiceCodes.getInstance().callHomeMobileVerify(this,null)
        finish()
    }

    /**
     * One Retrofit service per activity instance, built from base URL index 0.
     */
    private val apiService : ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    private val pendingCalls : MutableList<Call<*>> = mutableListOf()
    /**
     * Results come back to this activity's onReceiveResult and onReceiveError, which do nothing,
     * so profile-info calls only send data.
     */
    private val apiCallback: ResultListener = this
    /**
     * Sends six positional values (class name, country code, an empty value, regFrom, "true", "0")
     * with request code 20144; regFrom is "281" on NRI open, "282" on NRI chat and "283" on close.
     */
    private fun callProfileInfoApi(regFrom: String) {
        try {
            val paramsArray = java.util.ArrayList<String>()
            paramsArray.add("RegistrationPayementActivity")
            paramsArray.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"))
            paramsArray.add("")
            paramsArray.add(regFrom)
            paramsArray.add("true")
            paramsArray.add("0")
            val call = apiService.getProfileInfo(UrlGenerator.getRetrofitRequestUrlForPost(20144),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(paramsArray, 20144))
            // Every enqueued call is kept in pendingCalls.
            pendingCalls.add(call)
            RetrofitConnect.getInstance().AddToEnqueue(call, apiCallback, 20144)
        } catch (e: Exception) {
            // A failure to build or enqueue the call is only logged; the caller carries on.
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    /**
     * Resets the arrows to 360° and removes the open fragment. 360 is not 90, so the rows read as
     * collapsed to onPaymentOptionClicked.
     */
    private fun collapseOptionPanel(selectedArrowImg : ImageView) {
        try {
            val viewCount = optionImageViews.size()
            for(i in 0 until viewCount) {
                // get(i, default) returns selectedArrowImg for an index with no entry, such as a
                // filtered-out option, so that arrow is reset instead.
                optionImageViews.get(i, selectedArrowImg).rotation = 360f
            }

            // With no fragment shown, only the arrows are reset.
            if (currentFragment == null) {
                return
            }
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager!!.beginTransaction()
            // The removal goes on the back stack, like the replace in showOptionFragment.
            fragmentTransaction!!.addToBackStack("")
            fragmentTransaction!!.remove(currentFragment!!)
            fragmentTransaction!!.commit()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }


    /**
     * @purpose To receive a response from the view model and process it
     * @param processedData payment options (2015), selected payment option details (2018), an error or a UPI order result
     */
    public override fun update(observable: Observable, processedData: Any?) {
        // Only view model HashMaps carry a "request" code and a "response" body; the other
        // branches handle ErrorHandler and UpiParser results.
        if (processedData is HashMap<*, *>) {
            val valuesMap = processedData
            val requestCode = valuesMap["request"]
            when (requestCode) {
                // 2015: the payment options response fills the banner, price and GST views and
                // builds the option rows in footerLayout.
                2015 ->            // Getting response for get Payment Options
                    try {
                        val paymentResponse = valuesMap["response"].toString()
                        // The progress bar is hidden before parsing; a JSONException lands in the
                        // catch below, which keeps the content hidden and shows the divider.
                        binding.progressBar.visibility = View.GONE
                        val paymentOptionNames = java.util.ArrayList<Any>()
                        val responseJson = JSONObject(paymentResponse)
                        val responseCode = responseJson.getString("RESPONSECODE")
                        if (responseCode.equals("200", ignoreCase = true)) {
                            val paymentOption = responseJson.getJSONObject("PAYMENTOPTIONS")
                            val seletedPackageDetail = paymentOption.getJSONObject("SELECTEDPACKAGE")
                            val selectedPackageDesc = seletedPackageDetail.getJSONObject("SELECTEDPACKAGEDESC")
                            // This number is what the phone_no click later dials.
                            findViewById<CustomTextView>(ResourceIds.phone_no)!!.text = responseJson.getString("PAYMENTASSISTANCE")
                            val registerBanner = responseJson.getJSONObject("PAYMENTBANNERRESULT").getJSONObject("PAYMENTBANNER")
                            binding.nameText.text = registerBanner.getString("REGISTEROFFERTITLE")
                            binding.cityText.text = registerBanner.getString("REGISTEROFFERSUBTITLE")
                            // REGISTEROFFERBENEFITS needs at least three entries; a shorter array
                            // throws JSONException and the screen falls back to the error state.
                            binding.incomeText.text = registerBanner.getJSONArray("REGISTEROFFERBENEFITS").getString(0)
                            binding.heightText.text = registerBanner.getJSONArray("REGISTEROFFERBENEFITS").getString(1)
                            binding.maritalText.text = registerBanner.getJSONArray("REGISTEROFFERBENEFITS").getString(2)
                            // e.g. NAME "Gold", VALIDMONTHS "3" gives "Gold Pack (3 months)".
                            binding.educationText.text = selectedPackageDesc.getString("NAME") + " Pack" + " " + "(" + selectedPackageDesc.getString("VALIDMONTHS") + " months" + ")"
                            if (selectedPackageDesc.has("PRODUCT_ID")) {
                                productId = selectedPackageDesc.getString("PRODUCT_ID")
                            }
                            // With an offer, the full RATE is shown struck through in two views
                            // beside the offer price; otherwise those views keep their layout
                            // visibility.
                            if (selectedPackageDesc.getString("OFFERAVAILABLE") == "1") {
                                binding.ageText.visibility = View.VISIBLE
                                binding.bodyText.visibility = View.VISIBLE
                                binding.ageText.paintFlags = binding.ageText.paintFlags or (Paint.STRIKE_THRU_TEXT_FLAG)
                                binding.bodyText.paintFlags = binding.bodyText.paintFlags or (Paint.STRIKE_THRU_TEXT_FLAG)
                                binding.ageText.text = CommonUtilities.getInstance().setFromHtml(selectedPackageDesc.getString("CURRENCY")).toString() + " " + selectedPackageDesc.getString("RATE")
                                binding.bodyText.text = CommonUtilities.getInstance().setFromHtml(selectedPackageDesc.getString("CURRENCY")).toString() + " " + selectedPackageDesc.getString("RATE")
                            }
                            // Both price views start at OFFERRATE; languageText is overwritten
                            // with the GST total below when GST applies.
                            binding.countText.text = CommonUtilities.getInstance().setFromHtml(selectedPackageDesc.getString("CURRENCY")).toString() + " " + selectedPackageDesc.getString("OFFERRATE")
                            binding.languageText.text = CommonUtilities.getInstance().setFromHtml(selectedPackageDesc.getString("CURRENCY")).toString() + " " + selectedPackageDesc.getString("OFFERRATE")
                            binding.scrollView.visibility = View.VISIBLE
                            packageRate = "" + selectedPackageDesc.getString("OFFERRATE")
                            // GSTEXCLUSIVEFLAG "0" hides the GST row and keeps packageRate at
                            // OFFERRATE. Otherwise, when both GST fields exist, the GST amount is
                            // shown with grouping (5400 gives "5,400") and the total without it;
                            // e.g. OFFERRATE "3000", GSTRATE "540" show 540 and 3540, and
                            // packageRate becomes "3540". If neither case holds, actionLayout
                            // keeps its visibility. OFFERRATE and GSTRATE must parse as Int here.
                            if (responseJson.has("GSTEXCLUSIVEFLAG") && responseJson.getString("GSTEXCLUSIVEFLAG") == "0") {
                                binding.actionLayout.visibility = View.GONE
                            } else if (selectedPackageDesc.has("GSTCONTENT") && selectedPackageDesc.has("GSTRATE")) {
                                binding.actionLayout.visibility = View.VISIBLE
                                binding.titleText.text = selectedPackageDesc.getString("GSTCONTENT")
                                binding.subtitleText.text = CommonUtilities.getInstance().setFromHtml(selectedPackageDesc.getString("CURRENCY") + " " + DecimalFormat("#,###,###").format(Integer.parseInt(selectedPackageDesc.getString("GSTRATE"))))
                                binding.languageText.text = CommonUtilities.getInstance().setFromHtml(selectedPackageDesc.getString("CURRENCY")).toString() + " " + (Integer.parseInt(selectedPackageDesc.getString("OFFERRATE")) + Integer.parseInt(selectedPackageDesc.getString("GSTRATE")))
                                packageRate = "" + (Integer.parseInt(selectedPackageDesc.getString("OFFERRATE")) + Integer.parseInt(selectedPackageDesc.getString("GSTRATE")))
                            }
                            // Keys are collected first and then read back in the order keys()
                            // returned them; that order sets the row indices.
                            val iterator = paymentOption.getJSONObject("PAYMENTOPTIONS").keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next() as String
                                paymentOptionNames.add(key)
                            }
                            // Drops arrows from an earlier response before new rows are keyed from
                            // 0.
                            optionImageViews.clear()
                            // i grows for every option, shown or not, so the indices of shown rows
                            // can have gaps.
                            var i = 0
                            for (name in paymentOptionNames) {
                                val optionDetails = paymentOption.getJSONObject("PAYMENTOPTIONS").getJSONObject(name.toString())
                                // A fresh map per option; only the last one stays in
                                // paymentOptionMap after the loop.
                                paymentOptionMap = HashMap()
                                paymentOptionMap!!["LABEL"] = optionDetails.getString("LABEL")
                                paymentOptionMap!!["DESCRIPTION"] = optionDetails.getString("DESCRIPTION")
                                paymentOptionMap!!["PAYMENTOPTION"] = optionDetails.getString("PAYMENTOPTION")
                                    optionMaps!!.add(paymentOptionMap!!)

                                // Paytm is offered only while the package rate is below its limit
                                if ((optionDetails.getString("PAYMENTOPTION") != "13") || ((Constants.Paytm_limit > packageRate.toInt()) && (optionDetails.getString("PAYMENTOPTION") == "13"))) {
                                    // packageRate must parse as Int for the check above. For
                                    // example, with Paytm_limit 5000, a rate of "3540" shows the
                                    // Paytm row and "6000" skips it; every other option is always
                                    // shown.
                                    val inflater = LayoutInflater.from(this)
                                    val optionView = inflater.inflate(R.layout.registration_pay_option, binding.footerLayout, false)
                                    val modeId = optionView.findViewById<LinearLayout>(R.id.payment_creditcard_mode)!!
                                    val payment = optionView.findViewById<TextView>(R.id.payment_creditcard)!!
                                    val payamount = optionView.findViewById<TextView>(R.id.payment_creditcard_value)!!
                                    val cardDetailsLayout = optionView.findViewById<FrameLayout>(R.id.layCardDetail)!!
                                    val cardLogoView = optionView.findViewById<ImageView>(R.id.ivCardLogo)!!

                                    val cardDetailsArrow = optionView.findViewById<ImageView>(R.id.img1)!!
                                    // Arrow and row get id i and the details FrameLayout gets i +
                                    // 1; that FrameLayout id becomes selectedLayoutId and so the
                                    // fragment container.
                                    cardDetailsArrow.id = i
                                    optionImageViews.put(i, cardDetailsArrow)

                                    optionView.id = i

                                    cardDetailsLayout.visibility = View.VISIBLE
                                    cardDetailsLayout.id = i + 1

                                    // The tag holds the option's key in PAYMENTOPTIONS, not its
                                    // PAYMENTOPTION value. The click handler sends this key to the
                                    // view model and the 2018 branch dispatches on it.
                                    optionView.tag = name

                                    payamount.visibility = View.VISIBLE
                                    payment.text = optionDetails.getString("LABEL")
                                    payamount.text = optionDetails.getString("DESCRIPTION")

                                    // The logo follows the PAYMENTOPTION value; any other value
                                    // keeps the layout's default image.
                                    when(optionDetails.getString("PAYMENTOPTION").toInt()) {
                                        1 -> cardLogoView.setImageResource(R.drawable.credit_card)
                                        2 -> cardLogoView.setImageResource(R.drawable.debit_card)
                                        3 -> cardLogoView.setImageResource(R.drawable.net_banking)
                                        4 -> cardLogoView.setImageResource(R.drawable.door_step)
                                        6 -> cardLogoView.setImageResource(R.drawable.rtgs_neft)
                                        7 -> cardLogoView.setImageResource(R.drawable.pay_at_bank)
                                        13 -> cardLogoView.setImageResource(R.drawable.paytm)
                                        18 -> cardLogoView.setImageResource(R.drawable.upi)
                                    }
                                    // Each row's listener captures that row's arrow, details
                                    // layout and the package description sent with the request.
                                    optionView.setOnClickListener { onPaymentOptionClicked(this, cardDetailsArrow, optionView, cardDetailsLayout, selectedPackageDesc, it) }
                                    binding.footerLayout.addView(optionView)
                                    // Opens the first option straight away, which starts its
                                    // details request; this happens only if the option at index 0
                                    // passed the Paytm filter.
                                    if(cardDetailsArrow.id==0) optionView.performClick()
                                }
                                i++
                            }



                        } else {
                            // A non-200 code leaves the content hidden and shows the divider as
                            // the error state.
                            binding.scrollView.visibility = View.INVISIBLE
                            binding.divider.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                        }
                    } catch (e: JSONException) {
                        binding.scrollView.visibility = View.INVISIBLE
                        binding.divider.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                    }

                // 2018: details for the option clicked in onPaymentOptionClicked; the dialog shown
                // there is dismissed before parsing.
                2018 -> {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    try {
                        val jsonObject = JSONObject(valuesMap["response"].toString())
                        if (jsonObject.getString("RESPONSECODE").equals("200", ignoreCase = true)) {
                            val payOption = jsonObject.getJSONObject("PAYMENTREDIRECT")
                            val paydescObject = payOption.getJSONObject("PACKAGERATEDESC")
                            // Order and amount fields join the map that every option fragment
                            // receives as "payment_option_map".
                            paymentOptionMap!!["ORDERID"] = paydescObject.getString("ORDERID")
                            SharedPreferenceData.getInstance().updateDataInSharedPreferences(this, "", paydescObject.getString("ORDERID"))
                            paymentOptionMap!!["package_CURRENCY"] = paydescObject.getString("CURRENCY")
                            paymentOptionMap!!["ACTUALAMOUNT"] = paydescObject.getString("ACTUALAMOUNT")
                            paymentOptionMap!!["DISPLAYTOTAMOUNTPAID"] = paydescObject.getString("DISPLAYTOTAMOUNTPAID")
                            val selectedPackageObject = payOption.getJSONObject("SELECTEDPACKAGE")
                            // Adds the package fields and TOTAL_AMOUNT to the same map.
                            storePackageDetails(selectedPackageObject, paydescObject)
                            // The gateway mode flag from this response is stored globally in
                            // Constants.
                            Constants.GatewayMode = jsonObject.getString("ENABLEJUSTPAYBROWSER")
                            // Bank lists are filled only for country code "98" when the response
                            // carries NETBANKINGBANKS; names are sorted for the bank search
                            // drawer, while the map keeps key-to-name pairs.
                            if (SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code").equals("98", ignoreCase = true) && payOption.has("NETBANKINGBANKS")) {

                                val netBankObject = payOption.getJSONObject("NETBANKINGBANKS")
                                val iterator = netBankObject.keys()
                                while (iterator.hasNext()) {
                                    val key = iterator.next()
                                    val value = netBankObject.getString(key)
                                    netBankList!!.add(value)
                                    netBankMap!![key] = value
                                }
                                netBankList!!.sort()
                            }
                            val optionArgs = Bundle()
                            // Every country code other than "98" marks the arguments with
                            // isnriflag.
                            if (!SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code").equals("98", ignoreCase = true)) {
                                optionArgs.putBoolean("isnriflag", true)
                            }
                            optionArgs.putString("countrycode", SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "Country_Code"))
                            // HashMap is Serializable, so the maps travel in the Bundle as they
                            // are.
                            optionArgs.putSerializable("payment_option_map", paymentOptionMap)
                            optionArgs.putString("pay_option", selectedPayOption)
                            optionArgs.putSerializable("net_bank_map", netBankMap)
                            optionArgs.putString("CallFrom", "FromRegistration")
                            // option 4 is the door step payment
                            if (selectedPayOption.equals("4", ignoreCase = true)) {
                                // Each branch first collapses any open row, then sets
                                // currentFragment; showOptionFragment turns this arrow to 90° and
                                // places the fragment in the clicked row's FrameLayout.
                                collapseOptionPanel(selectedArrow!!)
                                currentFragment = DoorstepPaymentFragment()
                                currentFragment!!.arguments = optionArgs
                                showOptionFragment(selectedLayoutId, selectedArrow!!)
                            } else {

                                // paymentBundle carries only pay_option plus an optional
                                // PaymentDetails JSON string; options 6, 7, 12 and 14 receive it
                                // instead of optionArgs.
                                val paymentBundle: Bundle

                                paymentBundle = Bundle()
                                paymentBundle.putString("pay_option", selectedPayOption)
                                // The option key must parse as Int; a key that matches no branch
                                // shows no fragment and leaves the dialog dismissed.
                                when (selectedPayOption!!.toInt()) {

                                    // Options 1, 2, 8 and 9 all open CardPaymentFragment with the
                                    // full optionArgs.
                                    1, 2, 8, 9 -> {
                                        collapseOptionPanel(selectedArrow!!)
                                        currentFragment = CardPaymentFragment()
                                        currentFragment!!.arguments = optionArgs
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)
                                    }
                                    3 -> {
                                        collapseOptionPanel(selectedArrow!!)
                                        currentFragment = NetBankingFragment()
                                        currentFragment!!.arguments = optionArgs
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)
                                    }
                                    // Options 6, 7 and 12 share PaymentBranchFragment and differ
                                    // only in which JSON block is passed as "PaymentDetails". They
                                    // get paymentBundle, not optionArgs.
                                    6 -> {
                                        collapseOptionPanel(selectedArrow!!)
                                        paymentBundle.putString("PaymentDetails", payOption.getJSONObject("RTGSNEFTBANKS").toString())
                                        currentFragment = PaymentBranchFragment()
                                        currentFragment!!.arguments = paymentBundle
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)

                                    }
                                    7 -> {
                                        collapseOptionPanel(selectedArrow!!)
                                        paymentBundle.putString("PaymentDetails", payOption.getJSONObject("PAYATBANKBRANCHESBANKS").toString())
                                        currentFragment = PaymentBranchFragment()
                                        currentFragment!!.arguments = paymentBundle
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)
                                    }
                                    12 -> {
                                        collapseOptionPanel(selectedArrow!!)
                                        paymentBundle.putString("PaymentDetails", payOption.getJSONObject("MONEYTRANSFERAED").toString())
                                        currentFragment = PaymentBranchFragment()
                                        currentFragment!!.arguments = paymentBundle
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)
                                    }
                                    13 -> {
                                        // Paytm opens its fragment only when PAYTMCHECKSUM is
                                        // present, copying its nine fields into payment_parameter;
                                        // unlike most branches it does not call
                                        // collapseOptionPanel first.
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, resources.getString(R.string.category_Register), resources.getString(R.string.action_payment_option), resources.getString(R.string.label_paytm), 1)
                                        if (payOption.has("PAYTMCHECKSUM")) {
                                            val paytmCheckSum = payOption.getJSONObject("PAYTMCHECKSUM")
                                            val paramMap = HashMap<String, String>()
                                            paramMap["MID"] = paytmCheckSum.getString("MID")
                                            paramMap["ORDER_ID"] = paytmCheckSum.getString("ORDER_ID")
                                            paramMap["CUST_ID"] = paytmCheckSum.getString("CUST_ID")
                                            paramMap["CHANNEL_ID"] = paytmCheckSum.getString("CHANNEL_ID")
                                            paramMap["TXN_AMOUNT"] = paytmCheckSum.getString("TXN_AMOUNT")
                                            paramMap["WEBSITE"] = paytmCheckSum.getString("WEBSITE")
                                            paramMap["CALLBACK_URL"] = paytmCheckSum.getString("CALLBACK_URL")
                                            paramMap["CHECKSUMHASH"] = paytmCheckSum.getString("CHECKSUMHASH")
                                            paramMap["INDUSTRY_TYPE_ID"] = paytmCheckSum.getString("INDUSTRY_TYPE_ID")
                                            // Paytm also receives productId and packageRate from
                                            // the 2015 response and the checksum's ORDER_ID as
                                            // order_id.
                                            optionArgs.putString("product_id", productId)
                                            optionArgs.putString("PACKAGE_RATE", packageRate)
                                            optionArgs.putString("AddonPacks", "")
                                            optionArgs.putString("order_id", paytmCheckSum.getString("ORDER_ID"))
                                            optionArgs.putSerializable("payment_parameter", paramMap)
                                            currentFragment = PaytmFragment()
                                            currentFragment!!.arguments = optionArgs
                                            showOptionFragment(selectedLayoutId, selectedArrow!!)

                                        }
                                    }
                                    11 -> {

                                        // Like option 13, this branch does not call
                                        // collapseOptionPanel before showing its fragment.
                                        currentFragment = RupayPaymentFragment()
                                        currentFragment!!.arguments = optionArgs
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)
                                    }
                                    14 -> {
                                        // Without EEFCACCOUNTSNRI, BankDetailsFragment gets only
                                        // pay_option.
                                        if (payOption.has("EEFCACCOUNTSNRI"))
                                            paymentBundle.putString("PaymentDetails", payOption.getJSONObject("EEFCACCOUNTSNRI").toString())
                                        collapseOptionPanel(selectedArrow!!)
                                        currentFragment = BankDetailsFragment()
                                        currentFragment!!.arguments = paymentBundle
                                        showOptionFragment(selectedLayoutId, selectedArrow!!)

                                    }

                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }


            }
        } else if (processedData is ErrorHandler) {
            // Any error dismisses both the option dialog, if one was created, and the shared
            // dialog used by the UPI path, then shows the generic error toast.
            try {
                if(progressDialog!=null) {
                    if (this!!.progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
                CommonUtilities.getInstance().cancelProgressDialog(this)
                CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.vp_commom_error_600), this)
            } catch (e: Exception) {
                ExceptionTrack.getInstance().TrackLog(e)
            }
        } else if (processedData is UpiParser) {
            // UPI result: the shared dialog from onPaymentOptionClicked is cancelled. Code 924
            // shows the server's ERRORDESC, 200 and 201 open Razorpay, and any other code shows
            // the generic error.
            CommonUtilities.getInstance().cancelProgressDialog(this)
            if (processedData != null) {
                val result = processedData as UpiParser
                if (result.RESPONSECODE.equals("924", ignoreCase = true)) {
                    Toast.makeText(this, result.ERRORDESC, Toast.LENGTH_LONG).show()
                } else if (!result.RESPONSECODE.equals("200", ignoreCase = true) && !result.RESPONSECODE.equals("201", ignoreCase = true)) {
                    CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.vp_commom_error_600), this)
                } else {
                    openRazorpayPayment(result)
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.vp_commom_error_600), this)
            }
        }
    }

    /**
     * Starts WebViewActivity flagged from_razorpay with the order details; its result comes back
     * to onActivityResult under 45120. PRODUCT_ID comes from paymentOptionMap, where
     * storePackageDetails puts it.
     */
    private fun openRazorpayPayment(result: UpiParser) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("currency", result.CURRENCY)
        intent.putExtra("from_razorpay", true)
        intent.putExtra("amount", result.TOTALAMOUNT)
        intent.putExtra("order_id", result.ORDERID)
        intent.putExtra("email", result.CUSTOMEREMAIL)
        intent.putExtra("phone", result.CUSTOMERPHONE)
        intent.putExtra("product_id", paymentOptionMap!!["PRODUCT_ID"])
        intent.putExtra("addonPacks", ArrayList<Any>())
        startActivityForResult(intent, 45120)

        try {
            // A purchase event with currency INR and revenue "0" is logged after the web view
            // starts; a failure is only tracked.
            val eventValue = HashMap<String, Any>()
            eventValue["CURRENCY"] = "INR"
            eventValue["REVENUE"] = "0"
            AppsFlyerLib.getInstance().logEvent(this, AFInAppEventType.PURCHASE, eventValue)
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }


    /**
     * Responses to callProfileInfoApi requests arrive here and are not read.
     */
    override fun onReceiveResult(requestcode: Int, response: Response<*>?) {


    }

    override fun onReceiveError(requestType: Int, message: String?) {
    }


    /**
     * Copies the package fields into paymentOptionMap. A missing key throws at that point, so keys
     * copied before it stay and later ones are skipped; the exception is only logged.
     */
    private fun storePackageDetails(selectedPackageObject: JSONObject, paydescObject: JSONObject) {
        try {
            val packageObject = selectedPackageObject.getJSONObject("SELECTEDPACKAGEDESC")
            paymentOptionMap!!["NAME"] = packageObject.getString("NAME")
            paymentOptionMap!!["VALIDMONTHS"] = packageObject.getString("VALIDMONTHS")
            paymentOptionMap!!["VALIDDAYS"] = packageObject.getString("VALIDDAYS")
            paymentOptionMap!!["PHONECOUNT"] = packageObject.getString("PHONECOUNT")
            paymentOptionMap!!["SMSCOUNT"] = packageObject.getString("SMSCOUNT")
            paymentOptionMap!!["PROFILEHIGHLIGHTERDAYS"] = packageObject.getString("PROFILEHIGHLIGHTERDAYS")
            paymentOptionMap!!["RATE"] = packageObject.getString("RATE")
            paymentOptionMap!!["PRODUCT_ID"] = packageObject.getString("PRODUCT_ID")
            paymentOptionMap!!["selected_CURRENCY"] = packageObject.getString("CURRENCY")
            // TOTAL_AMOUNT comes from TOTALDISPLAYAMOUNTPAID, a different key from the
            // DISPLAYTOTAMOUNTPAID copied in update.
            paymentOptionMap!!["TOTAL_AMOUNT"] = paydescObject.getString("TOTALDISPLAYAMOUNTPAID")
            paymentOptionMap!!["AddonPacks"] = ""
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    /**
     * Requires currentFragment to be set. The 90° rotation marks the row as expanded;
     * onPaymentOptionClicked checks for that value to decide whether a second click collapses the
     * row.
     */
    private fun showOptionFragment(viewId: Int, selectedArrowImg : ImageView) {
        try {
            selectedArrowImg.rotation = 90f
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentTransaction!!.addToBackStack("")
            // replace drops whatever fragment the container held, and the back stack records the
            // change.
            fragmentTransaction!!.replace(viewId, currentFragment!!,null)
            fragmentTransaction!!.commit()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }


    /**
     * Closes the bank drawer if open; otherwise logs the back action and goes home without calling
     * super.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.galleryFrame)) {
            binding.drawerLayout.closeDrawer(binding.galleryFrame)
        } else {
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, resources.getString(R.string.category_Register), resources.getString(R.string.action_click), resources.getString(R.string.reg_payment_back), 1L)
            goToHomeScreen()
        }
    }

    /**
     * @purpose To setup Toolbar menu
     * @param menu menu to inflate into
     * @return true when the menu was inflated, otherwise the result of super()
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            menuInflater.inflate(R.menu.registration_payment, menu)
            return true
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
            return super.onCreateOptionsMenu(menu)
        }
    }

    /**
     * @purpose Back key closes the bank drawer if open, otherwise only shows a message
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here: it closes the open drawer, or otherwise only shows
        // a toast and keeps the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.drawerLayout.isDrawerOpen(binding.galleryFrame)) {
                binding.drawerLayout.closeDrawer(binding.galleryFrame)
                return true
            }
            CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.reg_goback), this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * @purpose To handle the menu items action (back and skip)
     * @return Finally calls super().
     */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item resets ADDON_SEPERATE. Home only shows the go-back toast, and skip logs
        // the action and leaves for the home flow.
        Constants.ADDON_SEPERATE = false
        when (item.itemId) {
            android.R.id.home -> {
                CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.reg_goback),this)
            }

            R.id.menu_skip -> {
                CommonServiceCodes.getInstance().sendFATrack(this,R.string.screen_regpay,R.string.action_skip,R.string.screen_dashboard)
                goToHomeScreen()
            }
        }
        return super.onOptionsItemSelected(item)

    }


    /**
     * @purpose click event handler for whole activity
     * @param view Clicked View
     */
    override fun onClick(view: View?) {
        try {
            // A null view gives a null id, which matches no branch.
            val clickedViewId = view?.id
            when (clickedViewId) {

                // Retry: when online, shows progress and asks the view model again; the result
                // comes back through update as a 2015 response.
                R.id.connection_timeout_id -> {
                    if (CommonUtilities.getInstance().isNetAvailable(this)) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        viewModel.getInitialData()
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(resources.getString(R.string.network_msg), this)
                    }
                }
                // NRI close: logs regFrom "283", tracks the skip and leaves for home.
                R.id.img_close -> {
                    callProfileInfoApi("283")
                    CommonServiceCodes.getInstance().sendFATrack(this, R.string.screen_regpay, R.string.action_skip, R.string.screen_dashboard)
                    goToHomeScreen()
                }
                // NRI chat: logs regFrom "282" and stores the user id in Constants.MATRIID before
                // opening chat.
                R.id.btn_chat_us -> {
                    callProfileInfoApi("282")
                    Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId")
                    CommonServiceCodes.getInstance().GamoogaApiCall(this, "Payment_NRI")
                    LiveChatManager.INSTANCE.openChat(1, SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId"),"","","")
                }

                R.id.tvOtherPayments -> {
                    Constants.ADDON_SEPERATE = false
                    // With a stored web URL, "goto=dashboard" is switched to "goto=payment" and a
                    // FromPage marker is added, e.g. "...goto=dashboard" becomes
                    // "...goto=payment;FromPage=PayOnboard"; then isGOTOPAYMENT is set and the
                    // home flow starts. Without a URL the offers screen opens instead.
                    if (Constants.WEBVIEWURL != "" && Constants.WEBVIEWURL != null) {
                        val getWebViewUrlValue = Constants.WEBVIEWURL

                        val contactSupport = getWebViewUrlValue.replace("goto=dashboard", "goto=payment", false)
                        Constants.WEBVIEWURL = contactSupport + ";FromPage=PayOnboard"
                        Constants.isGOTOPAYMENT = true
                        goToHomeScreen()

                    } else {
                        startActivity(Intent(applicationContext, PaymentOffersActivityNew::class.java))
                    }
                }

                // Dials the PAYMENTASSISTANCE text that the 2015 response put into phone_no.
                R.id.phone_no -> CommonUtilities.getInstance().callPhoneIntent(this, findViewById<CustomTextView>(ResourceIds.phone_no)!!.text.toString())

                R.id.chat -> {
                    Constants.MATRIID = SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId")
                    CommonServiceCodes.getInstance().GamoogaApiCall(this, "Payment_CN")
                    LiveChatManager.INSTANCE.openChat(1, SharedPreferenceData.getInstance().getDataInSharedPreferences(this, "UserMatriId"),"","","")
                }
                // A tap on the payment layout only closes the bank drawer when it is open.
                R.id.layRegPayment ->  {
                    if(binding.drawerLayout.isDrawerOpen(binding.galleryFrame)) binding.drawerLayout.closeDrawer(binding.galleryFrame)
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }


    /**
     * @purpose To manage device requested permission certain action based on user selection over it.
     * @param requestCode  The requested permission code
     * @param permissions  Permission arrays contains what are the permissions requested
     * @param grantResults Grant result array contains the result for the requested permission user allowed or denied.
     * @see PermissionsHelper
     */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only permissions and results go to PermissionsHelper; requestCode is not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //calling permission helper class call back method
        PermissionsHelper.getInstance().onRequestPermissionsResult(this, permissions, grantResults)
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    public override fun onUserInteraction() {
        super.onUserInteraction()
    }

    /**
     * Bank picked in the drawer: the drawer is closed.
     */
    override fun onBankSelected(position: Int) {
        if (binding.drawerLayout.isDrawerOpen(binding.galleryFrame)) binding.drawerLayout.closeDrawer(binding.galleryFrame)
    }

    /**
     * Opens BankSearchFragment in the right sliding frame with the tapped position and the sorted
     * bank list; lock mode 2 is DrawerLayout.LOCK_MODE_LOCKED_OPEN for galleryFrame.
     */
    override fun onBankSelected2(position: Int) {
        try {
            val bankBundle = Bundle()
            bankBundle.putInt(getString(R.string.flag), position)
            bankBundle.putStringArrayList("netbank", netBankList)
            binding.drawerLayout.setDrawerLockMode(2, binding.galleryFrame)
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager!!.beginTransaction()
            val bankSearchFragment = BankSearchFragment()
            bankSearchFragment.arguments = bankBundle
            fragmentTransaction!!.add(R.id.right_sliding_forbank_frameLayout, bankSearchFragment)
            fragmentTransaction!!.addToBackStack(null)
            fragmentTransaction!!.commit()
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    /**
     * @purpose Shows the message returned by the Razorpay web view
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for 45120 with data is handled, by showing the razor_pay extra as a
        // toast.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                45120 -> {
                    if (data != null) {
                        Toast.makeText(this, data.getStringExtra("razor_pay"), Toast.LENGTH_LONG).show()
                    }

                }
            }
        }
    }

    companion object {
        var countryCode : String = ""
        @JvmField var paymentFlag: Boolean = false

        /**
         * Runs with an explicit activity because it lives in the companion; being inside the
         * class, it can set the activity's private selection fields.
         */
        fun onPaymentOptionClicked(activity : RegistrationPayementActivity, selectedArrow : ImageView, selectedOptionView : View, cardDetailsLayout : FrameLayout, selectedPackageDesc : JSONObject, clickedView : View) {
            try {
                // an expanded option is rotated to 90 degrees; clicking it again collapses it
                if(selectedArrow.rotation==90f) {
                    activity.collapseOptionPanel(selectedArrow)
                } else {
                    // The tag is the option's key in PAYMENTOPTIONS, set when the row was built.
                    val optionId = selectedOptionView.tag.toString()
                    // UPI ("18") needs network and at least one installed UPI app as reported by
                    // BaseRazorpay. It shows the shared CommonUtilities dialog, which the
                    // UpiParser and ErrorHandler branches cancel, and does not set the selection
                    // fields.
                    if(optionId == "18") {
                        if (CommonUtilities.getInstance().isNetAvailable(activity) && BaseRazorpay.getAppsWhichSupportUpi(activity).size > 0) {
                            if (!activity.isFinishing) {
                                CommonUtilities.getInstance().showProgressDialog(activity, activity.resources.getString(R.string.progressmsg))
                            }
                            activity.viewModel.requestPayTmChecksum(selectedOptionView.tag.toString(), activity.paymentOptionMap!!["PRODUCT_ID"]!!)
                        } else {
                            Toast.makeText(activity, activity.resources.getString(R.string.error_upi), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                            try {
                                // A new non-cancelable dialog is made per click. The selection
                                // fields must be set before the request, because the 2018 branch
                                // reads them to choose and place the fragment.
                                activity.progressDialog = ProgressDialog(activity)
                                activity.progressDialog!!.setCancelable(false)
                                activity.progressDialog!!.isIndeterminate = true
                                activity.progressDialog!!.setMessage("Processing...")
                                activity.progressDialog!!.show()
                                activity.selectedPayOption = selectedOptionView.tag.toString()
                                activity.selectedLayoutId = cardDetailsLayout.id
                                activity.selectedArrow = selectedArrow
                                activity.viewModel.requestPackageData(selectedPackageDesc, activity.selectedPayOption!!, activity.packageRate)
                            } catch (e: Exception) {
                                // If the request setup throws, the dialog is dismissed so the
                                // screen is not left blocked.
                                ExceptionTrack.getInstance().TrackLog(e)
                                if (activity.progressDialog!!.isShowing) {
                                    activity.progressDialog!!.dismiss()
                                }
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(activity.resources.getString(R.string.network_msg), activity)
                        }
                    }
                }
            } catch (e: Exception) {
                ExceptionTrack.getInstance().TrackLog(e)
            }
        }

    }


}
