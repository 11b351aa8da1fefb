/*
 * Shows the user's nearby branch offices as a list, or a static contact web page instead. When the
 * hosting intent's "CallFrom" extra equals "Call us" (ignoring case), the contact page loads
 * straight away. Otherwise the fragment asks for fine location permission, checks location
 * settings and waits for one fix from the fused provider. Every path that ends the search calls
 * fetchBranches, which posts the shared latitude and longitude fields as request 2030.
 * onReceiveResult turns the reply into the branches list behind BranchListAdapter, or shows the
 * contact page when there is no usable location. The timeout view, reported through the
 * BranchHandler observer, starts the permission step again.
 */
package com.brinora.view.branchlocator

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.helpers.ViewHelper
import app.databinding2.WebBranchBinding
import app.model.SerializableEntry
import app.api.ResultListener
import app.view.notify.BranchHandler
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.PermissionsHelper
import com.brinora.utils.UrlGenerator
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.palmatrimony.R
import java.util.ArrayList
import java.util.Observable
import java.util.Observer
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * This fragment use for Branch Location
 */

@SuppressLint("NewApi")
class BranchLocatorFragment : Fragment(), ResultListener, Observer {

    /**
     * Set in onCreateView and dereferenced with !! by every later UI step, so location, network
     * and observer callbacks must only run after the view exists.
     */
    var binding: WebBranchBinding? = null

    /**
     * This fragment observes it, so its notifications arrive in update.
     */
    var model: BranchHandler? = null

    /**
     * Sent as text by fetchBranches. Both being 0.0 means "no location", and onReceiveResult then
     * shows the static page. They are reset to 0.0 in onCreateView, when a settings change is
     * unavailable and when the settings dialog is declined.
     */
    var latitude: Double = 0.0

    var longitude: Double = 0.0

    /**
     * Built fresh by each startLocationUpdates call. onLocationSettingsSuccess reuses it, so that
     * method may only run after the settings check it starts.
     */
    private var locationRequest: LocationRequest? = null

    /**
     * Created in onCreateView; removeLocationUpdates reaches it through ?. so a null client is
     * skipped.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Replaced on every startLocationUpdates call, and the same instance is later passed to
     * removeLocationUpdates.
     */
    var locationCallback: LocationCallback? = null

    /**
     * Kept between callbacks, so a fix stored by onLocationResult lets a later availability report
     * finish the search too.
     */
    var lastLocation: Location? = null

    /**
     * Backing data for BranchListAdapter. It is cleared and refilled on each reply with
     * RESPONSECODE "1".
     */
    val branches = ArrayList<SerializableEntry>()

    private val self = this

    private val pendingCalls = ArrayList<Call<*>>()

    /**
     * Passed to startResolutionForResult and matched in onActivityResult to route the settings
     * dialog's outcome.
     */
    private var resolutionRequestCode: Int = 999

    /**
     * Builds a high-accuracy request and checks the device settings against it. Success continues
     * on the main thread in onLocationSettingsSuccess. Failure continues in
     * onLocationSettingsFailure, with a listener scoped to the activity so it is dropped when the
     * activity stops.
     */
    private fun startLocationUpdates() {
        if (activity == null) {
            return
        }
        locationRequest = LocationRequest()
        locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        locationRequest!!.setInterval(10000)
        locationRequest!!.setFastestInterval(2000)
        // TimeUnit.SECONDS.toMillis(10) gives 10000 ms, so the request stops on its own after ten
        // seconds even when no fix arrives.
        locationRequest!!.setExpirationDuration(TimeUnit.SECONDS.toMillis(10))
        val requests = ArrayList<LocationRequest>()
        requests.add(locationRequest!!)
        val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
        // Both handlers fetch branches and then remove updates, so a usable fix ends the request.
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                // Availability can arrive before any result. Only a location already stored ends
                // the flow. Otherwise, when location is reported unavailable, updates are removed
                // and branches are fetched with the current coordinates.
                if (lastLocation !== null) {
                    longitude = lastLocation!!.longitude
                    latitude = lastLocation!!.latitude
                    fetchBranches()
                    removeLocationUpdates()
                } else if (!availability.isLocationAvailable) {
                    removeLocationUpdates()
                    fetchBranches()
                }
            }

            // A null lastLocation changes nothing, so the request runs on until expiry or an
            // availability report.
            override fun onLocationResult(result: LocationResult) {
                lastLocation = result!!.lastLocation
                if (lastLocation !== null) {
                    longitude = lastLocation!!.longitude
                    latitude = lastLocation!!.latitude
                    fetchBranches()
                    removeLocationUpdates()
                }
            }
        }
        // A GoogleApiClient with the location API is built and connected. The settings check below
        // goes through SettingsClient, not through this client.
        val apiClientBuilder = GoogleApiClient.Builder(activity!!)
        apiClientBuilder.addApi(LocationServices.API)
        val apiClient = apiClientBuilder.build()
        apiClient.connect()
        val settingsTask = LocationServices.getSettingsClient(activity!!).checkLocationSettings(locationSettingsRequest)

        settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                OnSuccessListener<LocationSettingsResponse> { onLocationSettingsSuccess() })

        settingsTask.addOnFailureListener(activity!!,
                OnFailureListener { onLocationSettingsFailure(it) })
    }

    /**
     * Permission is checked again because requestLocationUpdates needs it. Without it the method
     * returns without requesting updates or fetching. Looper.myLooper is the main looper here,
     * since the success listener runs on TaskExecutors.MAIN_THREAD.
     */
    private fun onLocationSettingsSuccess() {
        if (activity == null) {
            return
        }
        if (ContextCompat.checkSelfPermission(activity!!, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return
        }
        fusedLocationClient!!.requestLocationUpdates(locationRequest!!, locationCallback!!, Looper.myLooper())
    }

    /**
     * The cast happens before the activity check. RESOLUTION_REQUIRED shows the system dialog,
     * whose outcome is matched in onActivityResult. SETTINGS_CHANGE_UNAVAILABLE fetches with 0,0,
     * which leads to the static page. Any other status only removes updates and fetches nothing.
     */
    private fun onLocationSettingsFailure(error: Exception) {
        val statusCode = (error as ApiException).statusCode
        if (activity == null) {
            return
        }
        when (statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                val rae = error as ResolvableApiException
                try {
                    rae.startResolutionForResult(activity!!, resolutionRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                removeLocationUpdates()
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                removeLocationUpdates()
                latitude = 0.0
                longitude = 0.0
                fetchBranches()
            }
            else -> {
                removeLocationUpdates()
            }
        }
    }

    /**
     * The callback checks the permission again rather than reading its argument. If it is granted,
     * the location flow starts. If it is denied and the network is up, branches are fetched with
     * the current coordinates, which are 0,0 straight after onCreateView, so the static page
     * appears. If it is denied and there is no network, the timeout view and a toast are shown.
     */
    private fun requestLocationPermission() {
        if (activity == null) {
            return
        }
        PermissionsHelper.getInstance().requestPermissions(activity,
                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION)) { permissions ->
            if (PermissionsHelper.getInstance().isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocationUpdates()
            } else {
                if (CommonUtilities.getInstance().isNetAvailable(activity)) {
                    // 0,0
                    fetchBranches()
                } else {
                    binding!!.timeoutView.visibility = View.VISIBLE
                    binding!!.progressBar.visibility = View.INVISIBLE
                    CommonUtilities.getInstance().displayToastMessage(activity!!.resources.getString(R.string.network_msg), activity)
                }
            }
        }
    }

    /**
     * Initialised when the fragment is constructed and shared by every fetch.
     */
    val apiService: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000))

    @SuppressLint("SetJavaScriptEnabled")
    private fun fetchBranches() {
        binding!!.progressBar.visibility = View.VISIBLE
        val data = ArrayList<String>()
        data.add("" + latitude)
        data.add("" + longitude)
        val call = ViewHelper.fetchStringData(data, 2030, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2030))
        pendingCalls.add(call)
        RetrofitConnect.getInstance().AddToEnqueue(call, self, 2030)
    }

    /**
     * Every caller runs after startLocationUpdates has set locationCallback, so the !! holds. The
     * completion listener is scoped to the activity and does nothing.
     */
    private fun removeLocationUpdates() {
        if (activity == null) {
            return
        }
        fusedLocationClient?.removeLocationUpdates(locationCallback!!)?.addOnCompleteListener(activity!!, OnCompleteListener<Void> {
        })
    }

    /**
     * Only resolutionRequestCode is handled. RESULT_OK restarts the whole settings check, and any
     * other result fetches with 0,0, which ends on the static page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (activity == null) {
            return
        }
        when (requestCode) {
            resolutionRequestCode -> when (resultCode) {
                Activity.RESULT_OK -> startLocationUpdates()
                else -> {
                    latitude = 0.0
                    longitude = 0.0
                    fetchBranches()
                }
            }
        }
    }

    /**
     * Coordinates are reset so a fetch made before any fix sends 0,0. The try catches only
     * Resources.NotFoundException; the view is still returned afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            latitude = 0.0
            longitude = 0.0
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_branch_locator, container, false)
            model = BranchHandler()
            binding!!.setHandler(model)
            model!!.addObserver(this)
            if (activity != null && activity!!.intent != null && activity!!.intent.getStringExtra("CallFrom") != null) {
                // Static Page
                if (activity!!.intent.getStringExtra("CallFrom").equals("Call us", ignoreCase = true)) {
                    binding!!.branchLayout.visibility = View.GONE
                    binding!!.webView.visibility = View.VISIBLE
                    binding!!.webView.webViewClient = BranchWebViewClient()
                    binding!!.webView.settings .setJavaScriptEnabled(true)
                    binding!!.webView.getSettings().setUseWideViewPort(true)
                    binding!!.webView.loadUrl(Constants.CONTACT_US_URL)
                    binding!!.progressBar.visibility = View.GONE
                    return binding!!.root
                }
            }

            // Dynamic Page
            binding!!.timeoutView.visibility = View.GONE
            // The branch_info string is rendered as HTML into the header.
            binding!!.headerText.text = CommonUtilities.getInstance().setFromHtml(activity!!.resources.getString(R.string.branch_info))
            requestLocationPermission()
        } catch (e: Resources.NotFoundException) {
            e.message
        }
        return binding!!.root
    }

    override fun onReceiveError(requestCode: Int, error: String) {

    }

    /**
     * Handles only request 2030, in this order. A null or empty body loads the contact page. A
     * body containing "ExceptionBlock" shows a timeout toast and leaves the list as it was.
     * Coordinates of 0,0 or a COUNTRYLIST key load the contact page. A RESPONSECODE of "1"
     * rebuilds the list. Anything else changes only the progress bar. A body that is not valid
     * JSON throws at parsing and ends in the catch.
     */
    override fun onReceiveResult(requestCode: Int, response: Response<*>) {
        when (requestCode) {
            2030 -> try { // Get Branch handler on location basis
                val responseData = response.body() as String?
                binding!!.progressBar.visibility = View.GONE
                val jsonObject = if (responseData == null || responseData.length == 0) null else JSONObject(responseData)

                if (jsonObject == null) {
                    binding!!.branchLayout.visibility = View.GONE
                    binding!!.webView.visibility = View.VISIBLE
                    binding!!.webView.webViewClient = BranchWebViewClient()
                    binding!!.webView.settings .setJavaScriptEnabled(true)
                    binding!!.webView.getSettings().setUseWideViewPort(true)
                    binding!!.webView.loadUrl(Constants.CONTACT_US_URL)
                    return
                }else if (responseData!!.contains("ExceptionBlock")) {
                    // "ExceptionBlock~x" splits into ["ExceptionBlock", "x"], with trailing empty
                    // parts dropped. Whether the second part is empty or not, nothing further is
                    // done with the reply.
                    val errorParts = responseData.split("~".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    activity?.let {
                        if(it.resources != null) {
                            Toast.makeText(it, it.resources.getString(R.string.connection_timeout), Toast.LENGTH_SHORT).show()
                        }
                    }
                    if (errorParts[1].length == 0) {
                        return

                    }

                } else { // Load Branches on the list
                    // Both coordinates at zero means no fix was sent, so nearby offices are not
                    // listed.
                    if ((latitude == 0.0 && longitude == 0.0) || jsonObject.has("COUNTRYLIST")) { // Static Page
                        binding!!.branchLayout.visibility = View.GONE
                        binding!!.webView.visibility = View.VISIBLE
                        binding!!.webView.webViewClient = BranchWebViewClient()
                        binding!!.webView.settings .setJavaScriptEnabled(true)
                        binding!!.webView.getSettings().setUseWideViewPort(true)
                        binding!!.webView.loadUrl(Constants.CONTACT_US_URL)
                        return
                    }
                    // Dynamic Page
                    if (jsonObject.getString("RESPONSECODE").equals("1", ignoreCase = true)) {
                        binding!!.branchLayout.visibility = View.VISIBLE
                        binding!!.webView.visibility = View.GONE
                        val officedet = jsonObject.getJSONObject("OFFICEDET")
                        val officeid = officedet.getJSONArray("OFFICEID")
                        branches.clear()
                        for (i in 0 until officeid.length()) {
                            val office = officeid.getJSONObject(i)
                            val phone = ArrayList<String>()
                            val tag = ArrayList<String>()
                            // getString throws JSONException when a key is missing, so each office
                            // needs every key read below, even though only ADDRESS and CONTACTNO
                            // reach the row. The local latitude and longitude shadow the fragment
                            // fields only inside this loop.
                            currentBranch = SerializableEntry()
                            // Set address, phone n number for branches, used rows
                            val country = office.getString("COUNTRY")
                            val state = office.getString("STATE")
                            val city = office.getString("CITY")
                            val locality = office.getString("LOCALITY")
                            val latitude = office.getString("LATITUDE")
                            val longitude = office.getString("LONGITUDE")
                            currentBranch!!.key = office.getString("ADDRESS")
                            val email = office.getString("CONTACTEMAIL")
                            // Multiple phoneNo from server
                            val phone_array = office.getJSONArray("CONTACTNO")
                            var j = 0
                            while (j < phone_array.length()) {
                                val childs = phone_array.getJSONObject(j)
                                phone.add(childs.getString("PHONE"))
                                tag.add(childs.getString("TAG"))
                                j++
                            }
                            var tag_array = tag.toString()!!
                            tag_array = tag_array.replace("[", "", false).replace("]", "", false).trim()
                            val newPhoneList = phone.toString()
                            // The bracketed list text is stripped, so ["111", "222"] prints as
                            // "[111, 222]" and is stored as "111, 222".
                            currentBranch!!.value = newPhoneList.replace("[", "", false).replace("]", "", false).trim()
                            branches.add(currentBranch!!)
                        }
                        // Branches are cleared before the entries are added, so a repeated
                        // successful fetch lists each office once.
                        binding!!.branchList.adapter = BranchListAdapter(activity!!)
                    }
                }
            } catch (e: Exception) {
                // Any parse or view failure in this branch is reported with the request code as
                // text and the raw response.
                ExceptionTrack.getInstance().TrackResponseCatch(e, ""+requestCode, response)
            } finally {
                // Runs on every path, including the early returns above, so the spinner never
                // stays up after a reply.
                binding!!.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * tel: links open the dialer, and http or https links load in the same WebView with the
     * spinner shown. shouldOverrideUrlLoading returns true for every URL, so other schemes are
     * ignored and the WebView never navigates by itself. onPageFinished hides the spinner again.
     */
    inner class BranchWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding!!.progressBar.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                startActivity(intent)
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
               binding!!.progressBar.visibility = View.VISIBLE
                view.loadUrl(url)
            }
            return true
        }
    }

    /**
     * The row font is loaded from assets only while an activity is attached. Otherwise it stays
     * null and setTypeface falls back to the default family with the requested style.
     */
    inner class BranchListAdapter(context: Context) : BaseAdapter() {

        private val inflater: LayoutInflater
        private var typeface: Typeface? = null

        init {
            this.inflater = LayoutInflater.from(this@BranchLocatorFragment.context)
            if (activity != null) {
                if (activity!!.assets != null) {
                    this.typeface = Typeface.createFromAsset(activity!!.assets, "fonts/Montserrat-Light.otf")
                }
            }
        }

        override fun getCount(): Int {
            return branches.size
        }

        override fun getItem(position: Int): Any {
            return branches[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var view = convertView
            try {
                val holder: ViewHolder
                if (view == null) {
                    view = inflater.inflate(R.layout.fragment_branchlist_row, parent, false)
                    holder = ViewHolder()
                    holder.address = view!!.findViewById(R.id.tvAddress)
                    holder.phone = view.findViewById(R.id.tvPhoneNo)
                    holder.showMap = view.findViewById(R.id.tvShowMap)
                    holder.address!!.setTypeface(typeface, Typeface.BOLD)
                    holder.phone!!.setTypeface(typeface, Typeface.BOLD)
                    holder.showMap!!.setTypeface(typeface)
                    view.tag = holder
                } else {
                    holder = view.tag as ViewHolder
                }
                holder.address!!.text = branches[position].key
                holder.phone!!.text = branches[position].value
                holder.showMap!!.visibility = View.GONE
                holder.showMap!!.setPadding(10, 0, 10, 0)
            } catch (e: Exception) {
                e.message
            }
            return view
        }

        inner class ViewHolder {
            var address: TextView? = null
            var phone: TextView? = null
            var showMap: TextView? = null
        }
    }

    /**
     * Scratch entry that onReceiveResult reassigns for each office before adding it to branches.
     */
    var currentBranch: SerializableEntry? = null


    /**
     * Reacts only when the argument is the connection timeout view: it hides that view, shows the
     * spinner and runs the permission step again.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (arg is View) {
            if (arg.id == R.id.connection_timeout_id) {
                binding!!.timeoutView.visibility = View.GONE
                binding!!.progressBar.visibility = View.VISIBLE
                requestLocationPermission()
            }
        }
    }
}
