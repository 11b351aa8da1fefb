/*
 * Shows a scrolling dashboard in which each row is one DashboardModel section, laid out by the
 * view type that getItemViewType returns. Sections whose list is empty become the 101 placeholder
 * unless their type is exempt. onCreateViewHolder inflates a data-binding layout for each type.
 * onBindViewHolder fills it from the section, which it finds at arrayList[viewType - 1], and from
 * the shared HomeScreenActivity.profileInfo, giving list sections a nested RecyclerView with a
 * freshly built child adapter. Click handlers launch the help center, the dialer or the explore
 * page and send an analytics event, while the public getters hand the section list and the most
 * recently built child adapters back to the caller.
 */
package app.dashboard.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunicationAdapter
import app.callback.ActionCallback
import app.callback.StringCallback
import app.databinding2.AnimatedDotsBinding
import app.databinding2.BaseFrameBinding
import app.databinding2.DashboardBindingBase
import app.databinding2.ImageBinding
import app.databinding2.ImageBindingBase
import app.databinding2.ProfileInfoBaseBinding
import app.databinding2.ProfileInfoBinding
import app.databinding2.RegistrationTitleBinding
import com.bumptech.glide.Glide
import com.brinora.data.database.SharedPreferenceDataNew
import com.brinora.data.model.DashboardModel
import com.brinora.ui.activities.ExploreActivity
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.GAAnalyticsOperations
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.brinora.viewmodel.dashboard.DashboardViewmodel
import com.freshchat.consumer.sdk.Freshchat
import com.palmatrimony.R
import java.text.NumberFormat
import java.util.Locale

/**
 * Both callbacks are handed to every nested adapter this class builds. listner reaches only
 * DashboardAdapter2, while dashListener also goes to the bindings. The adapter passes itself as
 * the snap listener and as the item callback of DashboardCommunicationAdapter and
 * DashboardProfileAdapter. context may be null; most branches check it, but the list sections of
 * DashboardAdapter2 and the click handlers require it.
 */
class DashboardAdapter(arrayList: ArrayList<DashboardModel>,
                       private val context: Context?,
                       listner: ActionCallback,
                       dashListener: StringCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GravitySnapHelper.SnapListener , DashboardItemCallback {


    /**
     * Created lazily from the parent of the first onCreateViewHolder call and reused for every
     * later holder.
     */
    private var layoutInflater: LayoutInflater? = null

    /**
     * Passed only to the DashboardAdapter2 instances built for the generic list sections.
     */
    var listner: ActionCallback
    /**
     * Replaced on every bind of a profile section other than accepted, sent pending and pending
     * reply, so it holds the adapter of the last such section bound.
     */
    lateinit var dashBoardListingAdapter: DashboardProfileAdapter
    /**
     * The JvmName on the getter keeps the property's JVM getter from clashing with the
     * getDashItemAdapter() function declared below.
     */
    @get:JvmName("dashItemAdapterField") lateinit var dashItemAdapter: DashboardAdapter2
    /**
     * Rebuilt whenever an accepted or sent pending section is bound, so it holds the last of
     * those.
     */
    lateinit var dashBoardCommunicationAdapter: DashboardCommunicationAdapter
    /**
     * Rebuilt on each bind of the pending reply section. The JvmName avoids a JVM signature clash
     * with getCommunicationBannerAdapter().
     */
    @get:JvmName("communicationBannerAdapterField") lateinit var communicationBannerAdapter: CommunicationAdapter
    val dashListener: StringCallback
    /**
     * The constructor's list reference, not a copy. updateItem and setEmptyItem therefore change
     * the caller's list as well, and getDashboardList returns this same object.
     */
    private var arrayList: ArrayList<DashboardModel>

    class HotlineViewHolder(val binding: ProfileInfoBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Shares the dashboard_list_item layout and binding class with DashboardListViewHolder. The
     * separate holder class lets onBindViewHolder tell the ten profile sections apart from the
     * generic sections.
     */
    class DashboardListItemViewHolder(val binding: DashboardBindingBase) :RecyclerView.ViewHolder(binding.root)
    class DashboardListViewHolder(val binding: DashboardBindingBase) : RecyclerView.ViewHolder(binding.root)
    class RenewalPushViewHolder(val binding: ProfileInfoBaseBinding) : RecyclerView.ViewHolder(binding.root)
    class AssistedViewHolder(val binding: ImageBindingBase) : RecyclerView.ViewHolder(binding.root)
    class LoadingViewHolder(val binding: AnimatedDotsBinding) : RecyclerView.ViewHolder(binding.root)
    class DayZeroViewHolder(val binding: RegistrationTitleBinding) : RecyclerView.ViewHolder(binding.root)
    class HelpCenterViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Keeps no binding, because the 101 placeholder is never filled in onBindViewHolder.
     */
    class DummyViewHolder(view: BaseFrameBinding) : RecyclerView.ViewHolder(view.root)

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * The loading type 100 and the renewal, hotline, assisted banner and help center types keep
     * their own type even with an empty list. matchCountId is not exempt, so its day-zero card
     * appears only while its list has items. For example, a shortlisted section whose list size is
     * 0 returns 101.
     */
    override fun getItemViewType(position: Int): Int {
        // Empty list sections are shown with the dummy layout (101)
        if (arrayList[position].viewType != 100
                && arrayList[position].viewType != DashboardViewmodel.renewalId
                && arrayList[position].viewType != DashboardViewmodel.hotlineId
                && arrayList[position].viewType != DashboardViewmodel.assistedBannerId
                && arrayList[position].viewType != DashboardViewmodel.assistedId
                && arrayList[position].list.size == 0)
            return 101
        // The section's own type comes back unchanged. onBindViewHolder later reads arrayList[type
        // - 1], so the type number also serves as the 1-based index of the section.
        return arrayList[position].viewType
    }


    /**
     * Each branch inflates through DataBindingUtil and casts to the binding class generated for
     * that layout. A layout whose binding is of another class would throw ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.context)
        val inflater = layoutInflater!!
        return when (viewType) {
            100 -> {

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.dash_adapter_loading, parent, false
                )
                // Type 100 shows the blinking dots that onBindViewHolder starts.
                LoadingViewHolder(binding as AnimatedDotsBinding)
            }

            DashboardViewmodel.matchCountId -> {

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.list_item_day_zero, parent, false
                )
                DayZeroViewHolder(binding as RegistrationTitleBinding)
            }
            // assistedId maps to the help-center layout and holder, the chatbot card, not to the
            // assisted banner, which is assistedBannerId below.
            DashboardViewmodel.assistedId -> {

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.list_help_center, parent, false
                )
                HelpCenterViewHolder(binding as ImageBinding)
            }

            DashboardViewmodel.renewalId -> {

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.list_item_renewal_push, parent, false
                )
                RenewalPushViewHolder(binding as ProfileInfoBaseBinding)
            }

            DashboardViewmodel.hotlineId -> {

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.list_item_hotline, parent, false
                )
                HotlineViewHolder(binding as ProfileInfoBinding)
            }

            DashboardViewmodel.assistedBannerId -> {

                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.list_item_assited, parent, false
                )
                AssistedViewHolder(binding as ImageBindingBase)
            }

            // The ten profile section ids get DashboardListItemViewHolder, which routes them to
            // the title-formatting and communication-adapter branch of onBindViewHolder.
            DashboardViewmodel.matchesId,DashboardViewmodel.latestMatchesId,DashboardViewmodel.acceptedId,DashboardViewmodel.shortlistedId,DashboardViewmodel.shortlistedByMeId,
            DashboardViewmodel.premiumId,DashboardViewmodel.exclusiveId,DashboardViewmodel.sentPendingId,DashboardViewmodel.pendingReplyId,DashboardViewmodel.viewedId->{


                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.dashboard_list_item, parent, false
                )
                DashboardListItemViewHolder(binding as DashboardBindingBase)
            }

            // The placeholder type produced by getItemViewType for empty sections.
            101 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.dummuy_layout, parent, false
                )
                DummyViewHolder(binding as BaseFrameBinding)
            }

            else -> {
                // Every remaining type, such as exploreId and pcsId, uses the generic list holder
                // whose rows are built by DashboardAdapter2.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout.dashboard_list_item, parent, false
                )
                DashboardListViewHolder(binding as DashboardBindingBase)
            }
        }
    }


    /**
     * An in-range position replaces that section and redraws one row. Otherwise the model is
     * appended at the end, not at the given position, and the whole list is refreshed. With 5
     * sections and position 7, the model lands at index 5, and onBindViewHolder still looks it up
     * by its own view type minus one.
     */
    fun updateItem(model: DashboardModel, position: Int) {
        if (position < arrayList.size) {
            arrayList.set(position, model)
            notifyItemChanged(position)
        } else {
            arrayList.add(model)
            notifyDataSetChanged()
        }
    }

    /**
     * position must already exist in the list, since ArrayList.set throws
     * IndexOutOfBoundsException otherwise. The new model has position + 1 as its first argument
     * and an empty list, so getItemViewType shows it as the 101 placeholder unless its type is
     * exempt.
     */
    fun setEmptyItem(position: Int) {
        arrayList.set(
            position,
            DashboardModel(position + 1, ArrayList(), true, R.string.empty)
        )
        notifyItemChanged(position)
    }

    /**
     * Dispatches on holder.itemViewType, the value getItemViewType gave for this row, and each
     * branch also checks the holder class before touching its binding. Rows of type 101 fall
     * through every branch and stay empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = holder.itemViewType

        if (viewType == 100) {
            if (holder is LoadingViewHolder) {
                holder.binding.animatedDots.startBlinking()
            }
        } else if (viewType == DashboardViewmodel.matchCountId) {
            if (holder is DayZeroViewHolder) {
                // The listener is set even when context is null, but the texts below need a
                // context for their string resources.
                holder.binding.setViewModel(dashListener)

                if (context != null) {
                    val prefFileName: String
                    // A PPSTATUS of "1" puts the phrase "profile information" into the
                    // description. Any other value, null included, puts "preferences".
                    if (HomeScreenActivity.profileInfo.COOKIEINFO.PPSTATUS == "1") {
                        prefFileName = "profile information"
                    } else {
                        prefFileName = "preferences"
                    }

                    val dayZeroStr = context.getString(R.string.new_member_des)
                    // Formats with the default locale, with the chosen phrase filling the string's
                    // placeholder.
                    val currentDescription: String = java.lang.String.format(dayZeroStr, prefFileName)

                    holder.binding.newRegTitle.text = currentDescription

                    val titleTxt = context.getString(R.string.new_member_Title)

                    // The member's NAME fills the placeholder of the new_member_Title string.
                    holder.binding.newRegDesc.text = String.format(
                        titleTxt,
                        HomeScreenActivity.profileInfo.COOKIEINFO.NAME
                    )


                }
            }
        } else if (viewType == DashboardViewmodel.assistedId) {
            if (holder is HelpCenterViewHolder) {
                holder.binding.setItem(dashListener)

                // The chatbot URLs are kept in Constants and read from shared preferences only
                // while still null, so a later bind reuses the cached value. A key missing from
                // preferences yields the empty default.
                if (Constants.CHATBOTAPIURL == null) {
                    Constants.CHATBOTAPIURL =
                        SharedPreferenceDataNew.sharedDataContextFile(context)
                            .getPref_file_value("CHATBOTAPIURL", "").toString()
                }

                if (Constants.CHATBOTLOGOURL == null) {
                    Constants.CHATBOTLOGOURL =
                        SharedPreferenceDataNew.sharedDataContextFile(context)
                            .getPref_file_value("CHATBOTLOGOURL", "")
                            .toString()
                }

                if (context != null) {
                    // The logo is requested only when both the API URL and the logo URL are
                    // non-empty. Otherwise the image view keeps whatever the layout or a previous
                    // bind left there.
                    if (Constants.CHATBOTAPIURL.isNotEmpty()) {
                        if (Constants.CHATBOTLOGOURL.isNotEmpty()) {
                            val logoRequest = Glide.with(context).load(Constants.CHATBOTLOGOURL)
                            // The load listener receives the holder so it can act on this row once
                            // the load completes.
                            logoRequest.listener(ChatbotLogoLoadListener(holder))
                            logoRequest.into(holder.binding.imageView)
                        }
                    }
                }

                // The whole card opens the chatbot, whether or not the logo was loaded.
                holder.binding.root.setOnClickListener { v: View? -> onChatbotClicked(v) }
            }
        } else if (viewType == DashboardViewmodel.renewalId) {
            if (holder is RenewalPushViewHolder) {
                // The binding gets the profile and listener before the null checks below, which
                // only drive the visibility of individual views.
                holder.binding.setProfileInfo(HomeScreenActivity.profileInfo)
                holder.binding.setListener(dashListener)
                if (HomeScreenActivity.profileInfo != null
                            && HomeScreenActivity.profileInfo.COOKIEINFO != null
                ) {
                    if (HomeScreenActivity.profileInfo.COOKIEINFO.VALIDDAYSLEFT != null) {
                        // The location view shows only when VALIDDAYSLEFT holds a number of 15 or
                        // less. For example, "10" shows it, while "30", an empty string or null
                        // hides it.
                        if (HomeScreenActivity.profileInfo.COOKIEINFO.VALIDDAYSLEFT.length > 0
                            && HomeScreenActivity.profileInfo.COOKIEINFO.VALIDDAYSLEFT.toInt() <= 15
                        )
                            holder.binding.location.setVisibility(View.VISIBLE)
                        else
                            holder.binding.location.setVisibility(View.GONE)
                    } else
                        holder.binding.location.setVisibility(View.GONE)

                    // Both phone counts must be non-null and non-empty before the usage line is
                    // built.
                    if ((HomeScreenActivity.profileInfo.COOKIEINFO.TOTALPHONENOS != null
                                && HomeScreenActivity.profileInfo.COOKIEINFO.NUMBERSLEFT != null) && (HomeScreenActivity.profileInfo.COOKIEINFO.TOTALPHONENOS.length > 0 && HomeScreenActivity.profileInfo.COOKIEINFO.NUMBERSLEFT.length > 0))
                    {
                        holder.binding.profileTitle.setVisibility(View.VISIBLE)
                        holder.binding.religion.setVisibility(View.VISIBLE)
                        // Shows the numbers used out of the total. TOTALPHONENOS "50" with
                        // NUMBERSLEFT "20" gives "30 / 50".
                        holder.binding.profileTitle.setText((HomeScreenActivity.profileInfo.COOKIEINFO.TOTALPHONENOS.toInt() - HomeScreenActivity.profileInfo.COOKIEINFO.NUMBERSLEFT.toInt()).toString() + " / " + HomeScreenActivity.profileInfo.COOKIEINFO.TOTALPHONENOS)
                    }
                    else
                    {
                        holder.binding.profileTitle.setVisibility(View.GONE)
                        holder.binding.religion.setVisibility(View.GONE)
                    }


                    // A match count that is "0" after trimming hides the marital status and mother
                    // tongue views. Any other count leaves their visibility as it was.
                    if ((HomeScreenActivity.profileInfo.DASHBOARDMACTHESCOUNT !=null &&  HomeScreenActivity.profileInfo.DASHBOARDMACTHESCOUNT.trim().toString().equals("0"))){
                        holder.binding.maritalStatus.setVisibility(View.GONE)
                        holder.binding.motherTongue.setVisibility(View.GONE)
                    }
                } else {
                    // Without a profile or cookie info, all five optional views are hidden.
                    holder.binding.profileTitle.setVisibility(View.GONE)
                    holder.binding.religion.setVisibility(View.GONE)
                    holder.binding.maritalStatus.setVisibility(View.GONE)
                    holder.binding.motherTongue.setVisibility(View.GONE)
                    holder.binding.location.setVisibility(View.GONE)
                }
            }
        } else if (viewType == DashboardViewmodel.hotlineId) {
            if (holder is HotlineViewHolder) {
                // The binding gets the profile only when COOKIEINFO is set; without it the icon
                // choice below falls back to the default icon.
                if (HomeScreenActivity.profileInfo.COOKIEINFO != null) {
                    holder.binding.setProfileInfo(HomeScreenActivity.profileInfo)
                }
                // Membership names are matched ignoring case, so "platinum" picks the platinum
                // icon. A null COOKIEINFO or name, or any name outside the four listed, falls to
                // the default icon, because Kotlin's nullable String.equals returns false for a
                // null receiver.
                holder.binding.hotlineLogo.setImageResource(
                    if (HomeScreenActivity.profileInfo.COOKIEINFO?.MEMBERSHIPNAME.equals("Gold", true)) R.drawable.icn_hotline_gold
                    else if (HomeScreenActivity.profileInfo.COOKIEINFO?.MEMBERSHIPNAME.equals("Platinum", true)) R.drawable.icn_hotline_platinum
                    else if (HomeScreenActivity.profileInfo.COOKIEINFO?.MEMBERSHIPNAME.equals("Diamond", true)) R.drawable.icn_hotline_diamond
                    else if (HomeScreenActivity.profileInfo.COOKIEINFO?.MEMBERSHIPNAME.equals("ASSISTED", true)) R.drawable.icn_hotline_assisted
                    else R.drawable.icn_hotline_permimum
                )
                // Only the primary text view dials the hotline, not the whole card.
                holder.binding.textPrimary.setOnClickListener { v: View? -> onHotlineClicked(v) }
            }

        } else if (viewType == DashboardViewmodel.assistedBannerId) {
            if (holder is AssistedViewHolder) {
                if (context != null) {
                    // The banner is loaded only when both the context and the ASSISTEDBANNER value
                    // are non-null. The click handler is attached in every case.
                    if (HomeScreenActivity.profileInfo.ASSISTEDBANNER != null) {
                        val bannerRequest =
                            Glide.with(context).load(HomeScreenActivity.profileInfo.ASSISTEDBANNER)
                        bannerRequest.listener(AssistedBannerLoadListener(holder))
                        bannerRequest.into(holder.binding.imageView)
                    }
                }

                holder.binding.root.setOnClickListener { v: View? -> onAssistedClicked(v) }
            }

        } else if (viewType == DashboardViewmodel.matchesId || viewType == DashboardViewmodel.latestMatchesId || viewType == DashboardViewmodel.acceptedId || viewType == DashboardViewmodel.shortlistedId
            || viewType == DashboardViewmodel.shortlistedByMeId || viewType == DashboardViewmodel.premiumId || viewType == DashboardViewmodel.exclusiveId ||
            viewType == DashboardViewmodel.sentPendingId || viewType == DashboardViewmodel.pendingReplyId || viewType == DashboardViewmodel.viewedId
        ) {
            // Any exception in this branch is passed to ExceptionTrack, for example a profileCount
            // that is not a number or a context that is not a HomeScreenActivity. The row then
            // keeps whatever was set before the throw.
            try {
                if (holder is DashboardListItemViewHolder) {

                    // The section is found by view type, not by adapter position: view type 3
                    // reads arrayList[2].
                    holder.binding.dashboard =
                        arrayList[holder.itemViewType - 1]
                    if (holder.binding.dashboard!!.list.size > 0) {

                        if (context != null) {
                            // An empty profileCount shows the bare title. Otherwise the count is
                            // formatted with US grouping, so 1234 becomes "1,234", and passed with
                            // suffix words to the title string. Extra format arguments are ignored
                            // by String.format.
                            if (arrayList[holder.itemViewType - 1].profileCount.length > 0) {
                                // A count of 1 on the matches or latest matches sections passes ""
                                // and "es".
                                if (arrayList[holder.itemViewType - 1].profileCount.toInt() == 1 && (holder.itemViewType == DashboardViewmodel.latestMatchesId || holder.itemViewType == DashboardViewmodel.matchesId)) {
                                    holder.binding.titleText.text = String.format(
                                        context.getString(arrayList[holder.itemViewType - 1].title),
                                        NumberFormat.getNumberInstance(Locale.US)
                                            .format(arrayList[holder.itemViewType - 1].profileCount.toInt()),
                                        "",
                                        "es"
                                    )
                                } else if (arrayList[holder.itemViewType - 1].profileCount.toInt() == 1 && (holder.itemViewType == DashboardViewmodel.pendingReplyId || holder.itemViewType == DashboardViewmodel.sentPendingId)) {
                                    holder.binding.titleText.text = String.format(
                                        context.getString(arrayList[holder.itemViewType - 1].title),
                                        NumberFormat.getNumberInstance(Locale.US)
                                            .format(arrayList[holder.itemViewType - 1].profileCount.toInt()),
                                        "",
                                        "is"
                                    )
                                } else if (arrayList[holder.itemViewType - 1].profileCount.toInt() == 1) {
                                    holder.binding.titleText.text = String.format(
                                        context.getString(arrayList[holder.itemViewType - 1].title),
                                        NumberFormat.getNumberInstance(Locale.US)
                                            .format(arrayList[holder.itemViewType - 1].profileCount.toInt()),
                                        "",
                                        ""
                                    )
                                } else if (arrayList[holder.itemViewType - 1].profileCount.toInt() > 1 && holder.itemViewType == DashboardViewmodel.exclusiveId) {
                                    holder.binding.titleText.text = String.format(
                                        context.getString(arrayList[holder.itemViewType - 1].title),
                                        NumberFormat.getNumberInstance(Locale.US)
                                            .format(arrayList[holder.itemViewType - 1].profileCount.toInt()),
                                        "es"
                                    )
                                } else if (arrayList[holder.itemViewType - 1].profileCount.toInt() > 1 && (holder.itemViewType == DashboardViewmodel.pendingReplyId || holder.itemViewType == DashboardViewmodel.sentPendingId)) {
                                    holder.binding.titleText.text = String.format(
                                        context.getString(arrayList[holder.itemViewType - 1].title),
                                        NumberFormat.getNumberInstance(Locale.US)
                                            .format(arrayList[holder.itemViewType - 1].profileCount.toInt()),
                                        "s", "are"
                                    )
                                } else {
                                    holder.binding.titleText.text = String.format(
                                        context.getString(arrayList[holder.itemViewType - 1].title),
                                        NumberFormat.getNumberInstance(Locale.US)
                                            .format(arrayList[holder.itemViewType - 1].profileCount.toInt()),
                                        "s", ""
                                    )
                                }
                            } else {
                                holder.binding.titleText
                                    .setText(context.getString(arrayList[holder.itemViewType - 1].title))
                            }
                        }
                        // Made visible again because a recycled holder may have been hidden by the
                        // empty-list branch below.
                        holder.binding.root.setVisibility(View.VISIBLE)
                        // Snaps the nested list to its start edge. This adapter is the snap
                        // listener, and its onSnap does nothing.
                        val listSnapHelper =
                            GravitySnapHelper(
                                Gravity.START,
                                false,
                                this
                            )

                        listSnapHelper.attachToRecyclerView(holder.binding.recyclerView)
                        // A section whose orientation flag is true scrolls horizontally; otherwise
                        // it scrolls vertically.
                        holder.binding.recyclerView.layoutManager =
                            LinearLayoutManager(
                                context,
                                if (arrayList[holder.itemViewType - 1].orientation) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                                false
                            )

                        // Accepted and sent pending sections use DashboardCommunicationAdapter,
                        // pending reply uses CommunicationAdapter, and every other profile section
                        // uses DashboardProfileAdapter. Each bind builds a new adapter and
                        // overwrites the matching field.
                        if (holder.itemViewType == DashboardViewmodel.acceptedId || holder.itemViewType == DashboardViewmodel.sentPendingId) {
                            dashBoardCommunicationAdapter =
                                DashboardCommunicationAdapter(
                                    arrayList[holder.itemViewType - 1].getList(),
                                    holder.itemViewType,
                                    arrayList[holder.itemViewType - 1].orientation,
                                    context,
                                    this,
                                    dashListener
                                )
                            holder.binding.recyclerView.adapter = dashBoardCommunicationAdapter

                        } else if (holder.itemViewType == DashboardViewmodel.pendingReplyId) {
                                // This branch needs the context to be a HomeScreenActivity, for
                                // the category string here and for the fragment manager below.
                                val mainActivity: HomeScreenActivity = context as HomeScreenActivity
                                val source = mainActivity.getString(R.string.category_dashboard)
                                communicationBannerAdapter = CommunicationAdapter(this.dashListener,
                                    mainActivity, "INBOX", "RMUNREAD",
                                    1, source)
                                // The shared list is emptied in place and then replaced with a new
                                // ArrayList copy of this section's items. Any other code still
                                // holding the old list object sees it empty.
                                if (Constants.communicationList != null && Constants.communicationList.size > 0) {

                                    Constants.communicationList.clear()
                                }
                                Constants.communicationList =
                                    ArrayList(arrayList[holder.itemViewType - 1].getList())
                                // The layout type, the item list and the fragment manager are all
                                // set before the adapter is attached to the RecyclerView.
                                communicationBannerAdapter.setLayoutType("DashRevamp")
                                communicationBannerAdapter.setCommunicationList(Constants.communicationList)
                                communicationBannerAdapter.setFragmentManager((context as HomeScreenActivity).supportFragmentManager)
                                holder.binding.recyclerView.adapter = communicationBannerAdapter
                        } else {
                            dashBoardListingAdapter =
                                DashboardProfileAdapter(
                                    arrayList[holder.itemViewType - 1].getList(),
                                    holder.itemViewType,
                                    arrayList[holder.itemViewType - 1].orientation, context,
                                    this, dashListener
                                )
                            holder.binding.recyclerView.adapter = dashBoardListingAdapter
                        }
                    } else {
                        holder.binding.root.setVisibility(View.GONE)
                    }
                }
            } catch (ex: Exception) {
                ExceptionTrack.getInstance().TrackLog(ex)
            }

        } else if (viewType != 101) {
            // Reached by every type other than 101 and the types handled above, such as exploreId
            // and pcsId.
            if (holder is DashboardListViewHolder) {
                holder.binding.dashboard =
                    arrayList[holder.itemViewType - 1]
                if (holder.binding.dashboard!!.list.size > 0) {
                    if (context != null) {
                        if (holder.itemViewType == DashboardViewmodel.exploreId){
                            // The explore section's title is built by inserting the app name into
                            // the explore_matrimony string, not taken from the section's own title
                            // resource.
                            holder.binding.titleText.text =  String.format(context.getString(R.string.explore_matrimony),context.getString(R.string.app_name))
                        }else

                         holder.binding.titleText.setText(context.getString(arrayList[holder.itemViewType - 1].title))
                    }
                    // Shown again in case a recycled holder was hidden when its section was empty.
                    holder.itemView.setVisibility(View.VISIBLE)
                    val listSnapHelper =
                        GravitySnapHelper(Gravity.START, false, this)
                    listSnapHelper.attachToRecyclerView(holder.binding.recyclerView)

                    holder.binding.recyclerView.setLayoutManager(
                        LinearLayoutManager(
                            context,
                            if (!arrayList[holder.itemViewType - 1].orientation) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
                            false
                        )
                    )
                    // Only the pcs section keeps its DashboardAdapter2 in dashItemAdapter, which
                    // isDashItemAdapterInitialized and getDashItemAdapter expose. This path
                    // requires a non-null context.
                    if (holder.itemViewType == DashboardViewmodel.pcsId) {
                        dashItemAdapter =
                            DashboardAdapter2(arrayList[holder.itemViewType - 1], context!!, listner, dashListener)
                        holder.binding.recyclerView.adapter = dashItemAdapter

                        // Scrolling this list closes the soft keyboard
                        holder.binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                // Runs on every scroll event and casts the context to Activity, so
                                // this section needs an Activity context.
                                CommonUtilities.getInstance().hideSoftKeyboard(context as Activity)
                            }
                        })

                    } else{
                        // Other generic sections get a fresh DashboardAdapter2 that no field
                        // keeps.
                        holder.binding.recyclerView.adapter =
                            DashboardAdapter2(arrayList[holder.itemViewType - 1], context!!, listner, dashListener)
                    }
                } else {
                    holder.itemView.setVisibility(View.GONE)
                }
            }
        }

    }

    // The sections and the section adapters as the dashboard fragment refreshes them; an adapter
    // not yet built for this list is null.
    fun getDashboardList() = arrayList
    fun getDashListingAdapter(): DashboardProfileAdapter? = if (::dashBoardListingAdapter.isInitialized) dashBoardListingAdapter else null
    fun getDashCommunicationAdapter(): DashboardCommunicationAdapter? = if (::dashBoardCommunicationAdapter.isInitialized) dashBoardCommunicationAdapter else null
    fun getCommunicationBannerAdapter(): CommunicationAdapter? = if (::communicationBannerAdapter.isInitialized) communicationBannerAdapter else null
    /**
     * Call this before getDashItemAdapter, which throws UninitializedPropertyAccessException until
     * a pcs section has been bound.
     */
    fun isDashItemAdapterInitialized() = ::dashItemAdapter.isInitialized
    fun getDashItemAdapter() = dashItemAdapter

    /**
     * Required by GravitySnapHelper.SnapListener; snapping triggers no action.
     */
    override fun onSnap(position: Int) {
    }

    /**
     * With CHATBOTFLAG equal to 1, opens ExploreActivity on the help-center page using
     * CHATBOTAPIURL, loading it from preferences if still null. Any other flag value opens the
     * Freshchat conversation list instead.
     */
    private fun onChatbotClicked(v: View?) {
        if (context != null){
            if (Constants.CHATBOTFLAG == 1) {
                if (Constants.CHATBOTAPIURL == null) {
                    Constants.CHATBOTAPIURL = SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("CHATBOTAPIURL","").toString()
                }
                context.startActivity(
                    Intent(context, ExploreActivity::class.java)
                        .putExtra("forPage", "HELPCENTER")
                        .putExtra("pageURL", Constants.CHATBOTAPIURL)
                )
            } else Freshchat.showConversations(context)
        }

        // Cleared on every chatbot click, as in onAssistedClicked, before the analytics event is
        // sent.
        Constants.IS_DASH_REFRESH = false

        // Sends the same category, label and action as onAssistedClicked. It requires a non-null
        // context even though the launch above checks for null.
        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context!!.getString(R.string.Dashboard_ScreenData),
            context.getString(R.string.label_Assisted_Service),
            context.getString(R.string.know_more_assisted), 1)
    }

    /**
     * Opens the dialer with the profile's HOTLINE number pre-filled rather than placing the call.
     * Any failure in starting the activity or sending analytics goes to ExceptionTrack.
     */
    private fun onHotlineClicked(v: View?) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(Uri.parse("tel:" + HomeScreenActivity.profileInfo.HOTLINE))
            context!!.startActivity(intent)

            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                context,
                context.getResources().getString(R.string.Dashboard_ScreenData),
                context.getResources().getString(R.string.helpline),
                context.getResources().getString(R.string.Dashborad_Click),
                1
            )
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Opens ExploreActivity on the explore page with ASSISTEDEXPLORERURL, reading it from
     * preferences once while it is null.
     */
    private fun onAssistedClicked(v: View?) {

        if (context != null) {
            if (Constants.ASSISTEDEXPLORERURL == null) {
                Constants.ASSISTEDEXPLORERURL = SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value("ASSISTEDEXPLORERURL","").toString()
            }
            context.startActivity(
                Intent(context, ExploreActivity::class.java)
                    .putExtra("forPage", "EXPLORE")
                    .putExtra("pageURL", Constants.ASSISTEDEXPLORERURL)
            )
        }

        // Cleared on every assisted click, the same way as in onChatbotClicked.
        Constants.IS_DASH_REFRESH = false

        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
            context, context!!.getString(R.string.Dashboard_ScreenData),
            context.getString(R.string.label_Assisted_Service),
            context.getString(R.string.know_more_assisted), 1
        )
    }


    /**
     * Assigns the three properties declared without initializers. This must happen before any
     * adapter callback reads them.
     */
    init {
        this.arrayList = arrayList
        this.listner = listner
        this.dashListener = dashListener
    }

}
