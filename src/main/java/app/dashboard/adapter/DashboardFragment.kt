/*
 * Builds the dashboard screen: a RecyclerView of sections that DashboardViewmodel loads, with
 * swipe-to-refresh, a retry layout for connection timeouts, and handlers for the actions raised by
 * dashboard cards. Data moves one way. Requests go out through viewModel.requestSection, and
 * results come back through update() as DashboardModel, ErrorHandler, Int or String payloads,
 * which the adapter places by position. Refresh state is shared through globals.
 * Constants.IS_DASH_REFRESH picks a full reload or a light update in onResume, and the static
 * DashboardViewmodel.placeholderId carries a returned request code from onActivityResult into the
 * next onResume.
 */
package app.dashboard.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.lifecycle.LifecycleOwner

import app.callback.ActionCallback
import app.callback.StringCallback
import app.databinding2.ConnectionTimeoutListBinding
import app.livechat.ui.LiveChatManager

import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.model.DashboardModel
import com.brinora.ui.activities.EditProfileActivity
import com.brinora.ui.activities.ManagePhotosActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.view.trustbagde.TrustBadgeActivity
import com.brinora.viewmodel.dashboard.DashboardViewmodel
import com.palmatrimony.R

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

/**
 * Serves as the view model's java.util Observer, the card ActionCallback and the swipe refresh
 * listener all at once, so every path that changes the screen runs through methods of this one
 * class.
 */
class DashboardFragment : Fragment(), Observer, LifecycleOwner, ActionCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays false until the user touches the list, and onRefresh sets it back to false. While it
     * is false, onScrolled snaps the list to position 0, so only a real touch lets the list leave
     * the top.
     */
    private var touchActive: Boolean = false
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set after the batch of requests for the later sections has gone out, and nothing in this
     * class sets it back to false. After that, only pendingRefresh can start another batch.
     */
    var loadingMore: Boolean = false
    /**
     * Set after a full reload sends request 204, so the next scroll callback requests the
     * remaining sections no matter what loadingMore holds.
     */
    var pendingRefresh :Boolean=false
    private lateinit var adapter: DashboardAdapter
    /**
     * Built directly together with the fragment. onCreateView registers it both as an Observable
     * this fragment listens to and as an observer of the fragment's lifecycle.
     */
    private val viewModel = DashboardViewmodel()
    /**
     * Backing list given to the adapter. It starts empty, and the adapter fills it by position
     * from the models that update() receives.
     */
    private var items: ArrayList<DashboardModel> = ArrayList()
    private  lateinit var  binding: ConnectionTimeoutListBinding;
    /**
     * Runs when the timeout layout is tapped. It resends request 204, the same request a full
     * reload sends, and whose error shows this layout again from update().
     */
    private fun onRetryClicked(view: View) {
        binding.connectionTimeout.contentLayout.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        viewModel.requestSection(204)
    }

    /**
     * The global flag is set first so updateDashboard takes the full reload branch. isRefreshing
     * is set before that call so the centre progress bar stays hidden and only the swipe spinner
     * shows.
     */
    override fun onRefresh() {
        touchActive = false
        Constants.IS_DASH_REFRESH = true
        binding.swipeRefresh.isRefreshing = true
        updateDashboard()
    }

    /**
     * Takes one of two branches based on Constants.IS_DASH_REFRESH. A full reload hides and
     * empties the list, clears the view model's state and requests section 204. A light update
     * only refreshes data that is already shown.
     */
    private fun updateDashboard() {
        if (Constants.IS_DASH_REFRESH) {
            if (!binding.swipeRefresh.isRefreshing) binding.progressBar.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            adapter.getDashboardList().clear()
            viewModel.clearConstant()

            viewModel.requestSection(204)
            // The flag is cleared here so the next onResume does a light update rather than
            // another full reload.
            Constants.IS_DASH_REFRESH = false
            pendingRefresh=true
        } else {
            // On the light path the view model is asked to renotify. The child adapters are
            // refilled only when onActivityResult recorded request code 105.
            viewModel.notifyPcs()
            if (DashboardViewmodel.placeholderId == 105) {
                adapter.getDashListingAdapter()?.let { dashListingAdapter ->
                    dashListingAdapter.getListItems()?.let { list ->
                        if (list.size > 0)
                            dashListingAdapter.getListItems()!!.clear()
                    }
                    // The code clears the existing list and adds to it rather than swapping in a
                    // new one, so the child adapter keeps the same list instance before it is
                    // notified.
                    dashListingAdapter.getListItems()!!.addAll(Constants.alllistdata)
                    dashListingAdapter.notifyDataSetChanged()
                }
                adapter.getDashCommunicationAdapter()?.let {
                    it.getListItems()?.let { list ->
                        if (list.size > 0)
                            it.getListItems()!!.clear()
                    }
                    it.getListItems()!!.addAll(Constants.communicationList)
                    it.notifyDataSetChanged()
                }
               adapter.getCommunicationBannerAdapter()?.notifyDataSetChanged()
            }
            // Reset on every light update, so a recorded 105 refills the child lists only once.
            DashboardViewmodel.placeholderId = 0

            // Runs only on the light path. During a full reload the progress bar is visible, so
            // the visibility checks in trackGamoogaSegment would fail anyway.
            trackGamoogaSegment()
        }

    }

    /**
     * Dispatches on the card type. OCCUM, OCCU, OCCUF and EDU send the typed value with codes 203,
     * 200, 202 and 201, and update() turns errors for those codes into toasts. The navigation
     * types set IS_DASH_REFRESH before starting an activity, so the onResume on return does a full
     * reload. TB does not set the flag.
     */
    override fun onAction(value: String, type: String, position: Int) {
        when (type) {

            "OCCUM" -> { // Inter Occupation mother
                // A value passes only when its trimmed length is at least 5. For example, "  abcd
                // " trims to 4 and gets the toast, while "abcde" is sent.
                if (value.isNotEmpty() && value.trim().length > 4) {
                    // The dialog is closed in update(), which cancels it on every notification the
                    // view model sends.
                    CommonUtilities.getInstance().showProgressDialog(context, "Updating Details")
                    viewModel.requestSection(203, value)
                    CommonServiceCodes.getInstance().sendFATrack(
                        context,
                        R.string.screen_dashboard,
                        R.string.action_intermotheroccupation,
                        R.string.screen_dashboard
                    )
                } else {
                    CommonUtilities.getInstance().displayToastMessage(
                        "Enter minimum 5 characters",
                        context
                    )
                }
            }

            "OCCU" -> { // Inter Occupation Layer
                if (value.isNotEmpty() && value.trim().length > 4) {
                    CommonUtilities.getInstance()
                        .showProgressDialog(context, "Updating Details")
                    viewModel.requestSection(200, value)
                    CommonServiceCodes.getInstance().sendFATrack(
                        context,
                        R.string.screen_dashboard,
                        R.string.action_interoccupation,
                        R.string.screen_dashboard
                    )
                } else {
                    CommonUtilities.getInstance().displayToastMessage(
                        "Enter minimum 5 characters",
                        context
                    )
                }

            }

            "OCCUF" -> { // Inter Occupation father
                if (value.isNotEmpty() && value.trim().length > 4) {
                    CommonUtilities.getInstance()
                        .showProgressDialog(context, "Updating Details")
                    viewModel.requestSection(202, value)
                    CommonServiceCodes.getInstance().sendFATrack(
                        context,
                        R.string.screen_dashboard,
                        R.string.action_interfatheroccupation,
                        R.string.screen_dashboard
                    )
                } else {
                    CommonUtilities.getInstance().displayToastMessage(
                        "Enter minimum 5 characters",
                        context
                    )
                }
            }

            "EDU" -> {// Inter Education Layer
                if (value.isNotEmpty() && value.trim().length > 4) {
                    CommonUtilities.getInstance()
                        .showProgressDialog(context, "Updating Details")
                    viewModel.requestSection(201, value)
                    CommonServiceCodes.getInstance().sendFATrack(
                        context,
                        R.string.screen_dashboard,
                        R.string.action_interoedution,
                        R.string.screen_dashboard
                    )
                } else {
                    CommonUtilities.getInstance().displayToastMessage(
                        "Enter minimum 5 characters",
                        context
                    )
                }
            }

            "STAR" -> {// Add star Layer
                Constants.IS_DASH_REFRESH = true
                startActivity(
                    CommonServiceCodes.getInstance()
                        .CommonLanding(context, "7", Constants.MATRIID)
                )
                CommonServiceCodes.getInstance().sendFATrack(
                    context,
                    R.string.screen_dashboard,
                    R.string.action_interstar,
                    R.string.screen_dashboard
                )
            }

            "PHOTO" -> { // Add Photos
                Constants.IS_DASH_REFRESH = true
                startActivity(
                    Intent(context, ManagePhotosActivity::class.java)
                )
                CommonServiceCodes.getInstance().sendFATrack(
                    context,
                    R.string.screen_dashboard,
                    R.string.action_addphoto,
                    R.string.screen_dashboard
                )
            }

            "HORO" -> {// HOROSCOPE_UPLOAD generate
                Constants.IS_DASH_REFRESH = true
                startActivity(
                    CommonServiceCodes.getInstance()
                        .CommonLanding(context, "5", Constants.MATRIID)
                )
                CommonServiceCodes.getInstance().sendFATrack(
                    context,
                    R.string.screen_dashboard,
                    R.string.action_horogenerate,
                    R.string.screen_dashboard
                )
            }

            "TB" -> {// TRUST_BADGE
                // This branch leaves IS_DASH_REFRESH alone, so returning from the trust badge
                // screen runs only the light update.
                startActivity(Intent(context, TrustBadgeActivity::class.java))
                CommonServiceCodes.getInstance().sendFATrack(
                    context,
                    R.string.screen_dashboard,
                    R.string.action_trustbadge,
                    R.string.screen_dashboard
                )
            }

            "AF" -> {// ABOUT_MY_FAMILY
                Constants.IS_DASH_REFRESH = true
                // AF and AP start the same editor with the same logo and fabAction. Only the title
                // and requestFor differ: 2059 here and 2062 for AP.
                startActivity(
                    Intent(context, EditProfileActivity::class.java)
                        .putExtra(
                            "title",
                            resources.getString(R.string.vp_aboutmyfamily_title)
                        )
                        .putExtra("logo", R.drawable.vp_about)
                        .putExtra("fabAction", "About_family")
                        .putExtra(
                            "requestFor",
                            2059
                        )
                )
                CommonServiceCodes.getInstance().sendFATrack(
                    context,
                    R.string.screen_dashboard,
                    R.string.action_aboutfamily,
                    R.string.screen_dashboard
                )
            }

            "AP" -> {// ADD_ABOUT_PARTNER
                Constants.IS_DASH_REFRESH = true
                startActivity(
                    Intent(context, EditProfileActivity::class.java)
                        .putExtra(
                            "title",
                            resources.getString(R.string.vp_aboutmypartner_title)
                        )
                        .putExtra("logo", R.drawable.vp_about)
                        .putExtra("fabAction", "About_family")
                        .putExtra(
                            "requestFor",
                            2062
                        )
                )
                CommonServiceCodes.getInstance().sendFATrack(
                    context,
                    R.string.screen_dashboard,
                    R.string.action_aboutpartner,
                    R.string.screen_dashboard
                )
            }

        }


    }


    /**
     * Opens live chat and sends the Gamooga call at most once while Constants.SEGMENT_USER is
     * true. It requires an unpaid session, the dashboard tab selected with navigation item 0, and
     * neither the spinner nor the timeout layout showing. It is called from onCreateView, from the
     * light path of updateDashboard and from a "Gamooga" notification. Any exception is caught and
     * printed, so a failure here does not end the fragment.
     */
    fun trackGamoogaSegment() {
        try {
            if (!Constants.SESSPAIDSTATUS.equals("1") && Constants.SEGMENT_USER && context != null &&
                Constants.selectedTabName.equals(getString(R.string.dashboard)) && CommonUtilities.getInstance()
                    .navigationTab != null &&
                CommonUtilities.getInstance().navigationTab!!.selectedItemId == 0 && binding.progressBar.visibility == View.GONE && binding.connectionTimeout.contentLayout.visibility == View.GONE
            ) {
                // The flag is cleared before openChat, so an exception thrown by the chat or the
                // API call does not cause another attempt later.
                Constants.SEGMENT_USER = false
                LiveChatManager.INSTANCE.openChat(
                    1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                    SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(context, Constants.NUMBEROFPAYMENTS),
                    SharedPreferenceData.getInstance()
                        .getDataInSharedPreferences(context, Constants.GAMOOGATAG)
                )
                CommonServiceCodes.getInstance().GamoogaApiCall(context, "Dashboard")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records only request code 105 and ignores resultCode and data. Android calls this before
     * onResume on return, so updateDashboard sees the value in the same pass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105) {
            DashboardViewmodel.placeholderId = 105
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        // The host activity must implement StringCallback, because the cast throws
        // ClassCastException otherwise.
        adapter = DashboardAdapter(items, context, this, context as StringCallback)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setColorSchemeResources(
            R.color.colorPrimary,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )
        binding.swipeRefresh.setOnRefreshListener(this)
        // Swipe starts disabled. The touch listener and onScrolled enable it only while the first
        // item is fully visible after a touch.
        binding.swipeRefresh.isEnabled = false
        // java.util.Observable ignores an observer that is already registered, so a repeated
        // onCreateView does not cause duplicate notifications.
        viewModel.addObserver(this)
        // If a full reload is pending, the spinner shows now and onResume sends the request.
        // Otherwise the content is already loaded, and the chat check can run at once.
        if (Constants.IS_DASH_REFRESH) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
            trackGamoogaSegment()
        }
        lifecycle.addObserver(viewModel)
        binding.connectionTimeout.contentLayout.setOnClickListener {
            onRetryClicked(it)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // && binds tighter than ||, so this reads (!loadingMore && dy > 50) ||
                // pendingRefresh. Right after a reload, even a callback with dy 0 sends requests.
                // The range is inclusive: if sectionCounter is 7, sections 5, 6 and 7 are
                // requested. If sectionCounter is below 5 the range is empty, yet both flags still
                // change.
                if (!loadingMore  && dy > 50 ||pendingRefresh) {

                    (5..viewModel.sectionCounter)
                        .forEach { section -> viewModel.requestSection(section) }
                    loadingMore = true
                    pendingRefresh=false
                }

                // Swipe is allowed only at the top after a touch. Scrolling away from the top
                // disables it and stops any running spinner.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && touchActive) {
                    binding.swipeRefresh.isEnabled = true
                } else if (!touchActive) {
                    // Scroll callbacks that the user did not cause, such as those after layout
                    // changes, keep snapping the list back to the top until the first touch.
                    binding.recyclerView.scrollToPosition(0)//For disabling scrolling
                } else {
                    binding.swipeRefresh.isEnabled = false
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        })
        // Marks the list as touched and enables swipe when at the top. The result of the list's
        // own onTouchEvent is returned, so normal scrolling still handles the event.
        binding.recyclerView.setOnTouchListener { view, event ->
            touchActive = true
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && touchActive) {
                binding.swipeRefresh.isEnabled = true
            }
            when (event?.action) {
                // While the finger moves, the list's parent is told not to intercept, so the
                // gesture stays with the list. UP and CANCEL hand control back to the parent.
                MotionEvent.ACTION_MOVE -> view!!.parent.requestDisallowInterceptTouchEvent(
                    true
                )
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> view!!.parent.requestDisallowInterceptTouchEvent(
                    false
                )
            }
            view?.onTouchEvent(event) ?: true
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Every resume runs either the full reload or the light update, depending on the global
        // flag.
        updateDashboard()
    }

    /**
     * Every notification first resets the loading UI and closes the dialog and the keyboard, then
     * dispatches on the payload type. A DashboardModel goes to position viewType - 1, so viewType
     * 3 fills position 2.
     */
    override fun update(observable: Observable?, data: Any?) {
        // Notifications that arrive after the fragment has left its host are ignored, because the
        // binding and the casts below need a context.
        if (context != null) {
            binding.swipeRefresh.isRefreshing = false
            binding.progressBar.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.connectionTimeout.contentLayout.visibility = View.GONE
            CommonUtilities.getInstance().cancelProgressDialog(context)
            CommonUtilities.getInstance().hideSoftKeyboard(context as Activity)

            when {
                data is DashboardModel -> adapter.updateItem(data, data.viewType - 1)
                data is ErrorHandler -> {
                    when (data.getReqType()) {
                        204 -> {
                            binding.connectionTimeout.contentLayout.visibility = View.VISIBLE
                            // Error text arrives either as a ready string or as a string resource
                            // id that is resolved with getString. Any other type leaves the title
                            // unchanged.
                            when (data.getError()) {
                                is String -> binding.connectionTimeout.titleText.text =
                                    data.getError() as CharSequence?
                                is Int -> binding.connectionTimeout.titleText.text =
                                    getString(data.getError() as Int)
                            }
                        }
                        201,
                        200,
                        202,
                        203 -> {
                            when (data.getError()) {
                                is String -> Toast.makeText(
                                    context,
                                    data.getError() as CharSequence,
                                    Toast.LENGTH_SHORT
                                ).show()
                                is Int -> Toast.makeText(
                                    context,
                                    getString(data.getError() as Int),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else -> {
                            // Any other request code clears its slot by position. For example,
                            // reqType 7 empties position 6.
                            adapter.setEmptyItem(data.getReqType() - 1)
                        }
                    }
                }
                // Runs only when the payload equals the current pcsId, and only if the adapter has
                // built its item adapter. Otherwise the notification is dropped.
                data is Int && data == DashboardViewmodel.pcsId -> {
                    if (adapter.isDashItemAdapterInitialized()) {
                        adapter.getDashItemAdapter().getListItems().getList<Any>().clear()
                        val mutableList = viewModel.loadPcs()
                        // A non-empty reload puts a new model at pcsId - 1. An empty one clears
                        // that slot and resets pcsId to 0. The pcsId != 0 guard keeps setEmptyItem
                        // from being called with position -1.
                        if (mutableList.size > 0) {
                            adapter.updateItem(
                                DashboardModel(
                                    DashboardViewmodel.pcsId,
                                    mutableList,
                                    true,
                                    R.string.dash_pcs_title
                                ), DashboardViewmodel.pcsId - 1
                            )
                            adapter.getDashItemAdapter().notifyDataSetChanged()
                        } else if (DashboardViewmodel.pcsId != 0) {
                            adapter.setEmptyItem(DashboardViewmodel.pcsId - 1)
                            DashboardViewmodel.pcsId = 0
                        }
                    }

                }

                // This string exists only to trigger the chat check after the view model finishes
                // its work.
                data is String && data == "Gamooga" -> trackGamoogaSegment()

            }
        }

    }
}
