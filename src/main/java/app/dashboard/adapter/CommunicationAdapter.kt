/*
 * Shows a short dashboard strip of communication profiles, either with chat, shortlist and
 * interest actions or with call-now and upgrade actions, and optionally a trailing view-more card.
 * onBindViewHolder fills each card and attaches click listeners that send work to the private
 * handlers. Before each of these handlers acts, it replaces the shared Constants.communicationList
 * with a fresh copy of listItems, because the dialogs and screens it opens address profiles by
 * position in that shared list. Sending an interest enqueues Retrofit request 305 with this
 * adapter as the listener, and onReceiveResult then shows the result popup using the name and
 * photo captured before the call. returnData, the dialog callback, refills listItems from the
 * shared list and redraws everything.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ResultListener
import app.callback.StringCallback
import app.viewprofile.InboxActionDialog
import app.viewprofile.UndoPopupDialog
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.model.CommunicationModel
import com.brinora.data.model.EI_PM_OperationModel
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.brinora.view.chat.MvvmChatScreen
import com.brinora.viewmodel.dashboard.DashboardViewmodel
import com.palmatrimony.R
import retrofit2.Call
import retrofit2.Response

/**
 * mode picks the action row for each profile card: DashboardViewmodel.sentPendingId gets chat,
 * shortlist and send-interest buttons, and every other mode gets the call-now or upgrade row. Most
 * handlers force-unwrap the nullable context, so a null context fails on the first click.
 */
class DashboardCommunicationAdapter(
    private val listItems: ArrayList<CommunicationModel.PROFILEDETAIL>,
    private val mode: Int,
    private val showViewMore: Boolean,
    private val context: Context?,
    clickListener: DashboardItemCallback,
    private val dashListener: StringCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), InboxActionDialog.ActionCallback, ResultListener {

    /**
     * Returns the adapter's own backing list, not a copy, so a caller sees the clear and addAll
     * done in returnData.
     */
    fun getListItems(): ArrayList<CommunicationModel.PROFILEDETAIL>? = listItems
    /**
     * Set to this adapter in init and passed to shortlistListOrGrid, so shortlist results come
     * back through returnData.
     */
    private var itemListener: InboxActionDialog.ActionCallback? = null
    /**
     * Built once per adapter from the Retrofit base URL at index 0 and used for every
     * send-interest request.
     */
    private val apiServices: ApiServices
    /**
     * Set from the clicked profile in onSendInterestClicked and read in onReceiveResult, so a 305
     * response must follow a send from this adapter, or reading these lateinit fields throws.
     */
    lateinit var oppImage: String
    lateinit var oppName: String

    /**
     * The listener handed to AddToEnqueue, so request 305 responses reach onReceiveResult on this
     * same instance.
     */
    private val responseHandler: ResultListener
    /**
     * Holds a reference to each send-interest call enqueued by this adapter.
     */
    private val pendingCalls = ArrayList<Call<*>>()

    /**
     * Both listener fields point back at this adapter, because it implements ActionCallback and
     * ResultListener itself.
     */
    init {
        apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
        itemListener = this
        responseHandler = this

    }

    /**
     * Toggles the shortlist state of the tapped profile. A profile marked "Y" (any case) sends
     * "SP_UNDO" under the "dash_comm" tag. Any other value sends a shortlist under "new_home" with
     * the yet-interest label and a list-view prefix. The request reads the profile from the fresh
     * shared copy at the same position.
     */
    private fun onShortlistClicked(position: Int, view: View) {
        if (CommonUtilities.getInstance().isNetAvailable(context!!)) {
            // Clearing empties the old shared list object in place before the reference is
            // swapped, so any code still holding the old list sees it empty.
            if (Constants.communicationList != null && Constants.communicationList.size > 0)
                Constants.communicationList.clear()
            Constants.communicationList = ArrayList<CommunicationModel.PROFILEDETAIL>(listItems)

            // Decides between undoing a shortlist and adding one, based on the current flag of the
            // tapped profile.
            if (Constants.communicationList[position].PROFILESHORTLISTED.equals("Y", ignoreCase = true)) {
                CommonServiceCodes.getInstance().shortlistListOrGrid(
                    null, "dash_comm", itemListener,
                    context, position, "SP_UNDO",
                    Constants.communicationList[position].MATRIID, ""
                )
            } else {
                CommonServiceCodes.getInstance().shortlistListOrGrid(
                    null, "new_home", itemListener,
                    context, position, context.getString(R.string.Dashboard_yet_interest),
                    Constants.communicationList[position].MATRIID,
                    context.getResources().getString(R.string.category_List_View) + " - "
                )
            }
        } else {
            // With no network, only a toast is shown and the shared list is left as it was.
            CommonUtilities.getInstance().displayToastMessage(
                context.getResources().getString(R.string.network_msg), context
            )
        }
    }

    /**
     * Routes a chat tap. A masked profile (ISMASK not "0") only logs an analytics event and shows
     * the chat promo. Otherwise, with a network, ChatStatus 1 or 2 shows a blocking notice and 0
     * continues. An offline target gets a toast for paid users or a payment promo for others. An
     * online target opens the chat screen.
     */
    private fun onChatClicked(position: Int, view: View) {
        if (listItems != null) {
            if (Constants.communicationList != null && Constants.communicationList.size > 0)
                Constants.communicationList.clear()

            Constants.communicationList = ArrayList<CommunicationModel.PROFILEDETAIL>(listItems)

            // Any ISMASK value other than "0", including an empty string, takes the promo path.
            if (Constants.communicationList[position].ISMASK != "0") {
                GAAnalyticsOperations.getInstance()
                    .sendAnalyticsEvent(
                        context!!,
                        context.getResources().getString(R.string.category_Dvm_promotion),
                        StringBuilder()
                            .append(context.getString(R.string.category_dashboard))
                            .append(" - ")
                            .append(context.getString(R.string.category_Latest_Matches))
                            .toString(),
                        context.getResources().getString(R.string.label_Chat_button), 1
                    )
                CommonUtilities.getInstance().showChatPromoPopup(
                    context, StringBuilder()
                        .append(context.getString(R.string.category_dashboard))
                        .append(" - ")
                        .append(context.getResources().getString(R.string.category_Latest_Matches))
                        .toString()
                )
            } else {
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    // A ChatStatus value other than 0, 1 or 2 matches no branch, so the tap does
                    // nothing.
                    if (Constants.ChatStatus == 1) {
                        CommonServiceCodes.getInstance().showAppUpgradeAlert(
                            context!!,
                            context.getResources().getString(R.string.chat_under_maintainance), false
                        )
                    } else if (Constants.ChatStatus == 2) {
                        CommonServiceCodes.getInstance().showAppUpgradeAlert(
                            context!!,
                            context.getResources().getString(R.string.chat_off), false
                        )
                    } else if (Constants.ChatStatus == 0) {
                        // Only "1" and "NOW" count as online. Any other status, such as a blank
                        // one, is treated as offline.
                        if (!Constants.communicationList[position].ONLINESTATUS.equals("1") && !Constants.communicationList[position].ONLINESTATUS.equals("NOW")) {
                            if (Constants.SESSPAIDSTATUS.equals("1")) {
                                CommonUtilities.getInstance().displayToastMessageCenter(
                                    context!!.getResources().getString(R.string.member_logout),
                                    context
                                )
                            } else {
                                // The message stays empty when USER_GENDER is neither "1" nor "2",
                                // and the promo is still shown with that empty text.
                                var message = ""
                                if (Constants.USER_GENDER.equals("1")) {
                                    message = Constants.communicationList[position].NAME + " is currently offline. Become a premium member & contact her directly"
                                } else if (Constants.USER_GENDER.equals("2")) {
                                    message = Constants.communicationList[position].NAME + " is currently offline. Become a premium member & contact him directly"
                                }
                                CommonServiceCodes.getInstance()
                                    .showContexualPaymentPromo(
                                        context!!, message,
                                        Constants.communicationList[position].THUMBNAME,
                                        null,
                                        "ALL",
                                        "${context.getString(R.string.category_dashboard)} - ${context.getString(
                                            R.string.category_List_View
                                        )}",
                                        "${context.getString(R.string.label_contexual_promo)} - ${context.getString(
                                            R.string.Chat_Now
                                        )}"
                                    )
                            }
                        } else {
                            // The name, photo and paid status go along as extras so the chat
                            // screen can draw its header. FLAG_ACTIVITY_NEW_TASK lets the start
                            // succeed when context is not an Activity.
                            context!!.startActivity(
                                Intent(context, MvvmChatScreen::class.java)
                                    .putExtra("OppMatriid", Constants.communicationList[position].MATRIID)
                                    .putExtra("UserName", Constants.communicationList[position].NAME)
                                    .putExtra("UserImage", Constants.communicationList[position].THUMBNAME)
                                    .putExtra("PaidStatus", Constants.communicationList[position].PAIDSTATUS)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(
                        context!!.getResources().getString(R.string.network_msg), context
                    )
                }
            }
        }
    }

    /**
     * Sends a reminder-style interest for the tapped profile. The progress dialog opened here is
     * dismissed in onReceiveResult when the 305 response is handled. Any exception, such as an
     * index past the copied list, is logged to ExceptionTrack and swallowed.
     */
    private fun onSendInterestClicked(position: Int, view: View) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(context!!)) {
                CommonUtilities.getInstance().showProgressDialog(
                    context,
                    context.getResources().getString(R.string.loading_msg)
                )
                // The shared list is refreshed here too, so it matches what the user sees at the
                // time of the request.
                if (Constants.communicationList != null && Constants.communicationList.size > 0)
                    Constants.communicationList.clear()
                Constants.communicationList = ArrayList<CommunicationModel.PROFILEDETAIL>(listItems)
                // Name and photo are kept now because the response arrives asynchronously and the
                // undo popup needs them.
                oppImage = Constants.communicationList[position].THUMBNAME
                oppName = Constants.communicationList[position].NAME
                // The values are positional, and getRetroFitParameters maps them for request 305
                // in this order: own id, opposite id, message id, then the fixed and PUBLISH
                // values. Reordering them changes the request.
                val parameters = ArrayList<String>()
                parameters.add(Constants.MATRIID)
                parameters.add(Constants.communicationList[position].MATRIID)
                parameters.add(Constants.communicationList[position].COMMUNICATION.MSGID)
                parameters.add("2")
                parameters.add(Constants.communicationList[position].PUBLISH)
                parameters.add(Constants.communicationList[position].PUBLISH)
                parameters.add("wsme")

                // Both the URL and the body come from request code 305, which is also the code
                // checked in onReceiveResult.
                val call: Call<EI_PM_OperationModel> = apiServices.doSendInterest(
                    UrlGenerator.getRetrofitRequestUrlForPost(305),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(
                        parameters, 305
                    )
                )
                // The call is recorded before enqueueing, so it is tracked even if the callback
                // comes back at once.
                pendingCalls.add(call)
                RetrofitConnect.getInstance().AddToEnqueue(call, responseHandler, 305)
            } else {
                CommonUtilities.getInstance().displayToastMessage(
                    context.getResources().getString(R.string.network_msg), context
                )
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Handles the call-now row. It acts only when the button label is the call-now or upgrade text
     * set during binding. A paid session (SESSPAIDSTATUS "1") opens the profile and logs a click.
     * Any other session shows a payment promo naming the profile. The accepted-dashboard label
     * serves as the analytics category and promo tag.
     */
    private fun onCallNowClicked(holder: CommunicationViewHolder, position: Int, view: View) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                val action = "" + context!!.getString(R.string.Dashboard_Accepted)
                // The label test depends on onBindViewHolder. Paid sessions get the call-now text
                // and others get upgrade_now, so for cards with communication status "1" this
                // check passes.
                if (holder.callNowButton != null && holder.callNowButton!!.getText().toString().equals(
                        context.getResources().getString(
                            R.string.mobileverify_callnow
                        )
                    ) ||
                    holder.callNowButton!!.getText().toString()
                        .equals(context.getResources().getString(R.string.upgrade_now))
                ) {
                    if (Constants.SESSPAIDSTATUS.equals("1")) {
                        openProfile(position)
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context, action,
                            context.getString(R.string.mobileverify_callnow),
                            context.getString(R.string.lable_click), 1
                        )
                    } else if (!Constants.SESSPAIDSTATUS.equals("1")) {
                        CommonServiceCodes.getInstance()
                            .showContexualPaymentPromo(
                                context, "Become a premium member & contact " + listItems[position].NAME + " directly",
                                listItems[position].THUMBNAME,
                                null,
                                action,
                                "",
                                context.getResources().getString(R.string.upgrade_now_label)
                            )
                    }
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(
                    context!!.getResources().getString(R.string.network_msg), context
                )
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * Opens the profile only when the network is up, and otherwise shows a toast. Exceptions from
     * openProfile are logged here as well.
     */
    private fun onProfileClicked(position: Int, view: View) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                openProfile(position)
            } else {
                CommonUtilities.getInstance().displayToastMessage(
                    context!!.getString(R.string.network_msg), context
                )
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * The view-more card reports a code to the dashboard listener: 15 with the accepted label for
     * the accepted mode, and 19 with an empty string for sent-pending. Other modes send nothing.
     */
    private fun onViewMoreClicked(view: View) {
        if (mode == DashboardViewmodel.acceptedId) {
            dashListener.onResult(15, context!!.getString(R.string.Dashboard_Accepted))
        } else if (mode == DashboardViewmodel.sentPendingId) {
            dashListener.onResult(19, "")
        }

    }

    /**
     * Opens ViewProfileActivity for a row whose PROFILESTATUS is "1", after refreshing the shared
     * list. Out-of-range positions and other statuses do nothing. The activity is started from
     * HomeScreenActivity with request code 105, which matches the placeholderId set here. Any
     * other context type fails the cast, and that exception is logged.
     */
    private fun openProfile(position: Int) {
        try {
            if (listItems != null) {
                if (Constants.communicationList != null && Constants.communicationList.size > 0)
                    Constants.communicationList.clear()
                Constants.communicationList = ArrayList<CommunicationModel.PROFILEDETAIL>(listItems)
                DashboardViewmodel.placeholderId = 105
                // For example, with 3 items a position of 3 fails the size check, so no cast or
                // start is attempted.
                if (Constants.communicationList.size > 0 && Constants.communicationList.size > position && Constants.communicationList[position].PROFILESTATUS.equals(
                        "1"
                    )
                ) {
                    val intent = Intent(context, ViewProfileActivity::class.java)
                    intent.putExtra(
                        "matriId",
                        Constants.communicationList[position].MATRIID
                    )
                    intent.putExtra(
                        "maskedMatriId",
                        Constants.communicationList[position].MASKEDMATRIID
                    )
                    intent.putExtra("from", "communication")
                    // Only the sent-pending strip adds the yet-interest label for the profile
                    // screen.
                    if (mode == DashboardViewmodel.sentPendingId) {
                        intent.putExtra(
                            "fromDashboardPage",
                            context!!.getResources().getString(R.string.Dashboard_yet_interest)
                        )
                    }
                    // The remaining extras tell the profile screen which row was opened and which
                    // communication flow it came from.
                    intent.putExtra("selecteditem", position)
                    intent.putExtra("MessageAction", "RMPENDING")
                    intent.putExtra("communicationFrom", "Comm_Sent")
                    intent.putExtra("callFrom", "dashRevamp")

                    (context as HomeScreenActivity).startActivityForResult(
                        intent, 105
                    )
                }
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    // At most five profiles, plus the view-more card when it is shown
    override fun getItemCount(): Int {
        // With showViewMore and 8 items, the count is 6: five profiles plus the view-more card at
        // position 5. With 3 items it is 3, so no card appears, because position 5 is never
        // reached.
        return if (showViewMore) {
            if (listItems.size > 5) {
                6
            } else {
                listItems.size
            }
        } else {
            if (listItems.size > 5) {
                5
            } else {
                listItems.size
            }
        }
    }

    /**
     * Type 1, the view-more card, exists only at position 5 and only when showViewMore is set.
     * That position is present only when the list has more than five items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showViewMore) {
            if (position == 5) 1 else 0
        } else {
            0
        }

    }

    /**
     * Type 0 fills a profile card and wires its actions for the current mode, while type 1 shows
     * the view-more card. Because holders are recycled, every visibility and listener is set again
     * on each bind, not left from an earlier row.
     */
    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = mHolder as CommunicationViewHolder
        when (holder.itemViewType) {
            0 -> {
                // In a strip that shows view-more and has more than one item, each card gets the
                // fixed _275sdp width and a 2sdp start margin in place of its layout defaults.
                if (showViewMore) {
                    if (listItems.size > 1) {
                        holder.itemView.getLayoutParams().width =
                            context!!.getResources().getDimension(R.dimen._275sdp).toInt()

                        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        lp.setMargins(
                            this.context.getResources().getDimension(R.dimen._2sdp).toInt(),
                            0,
                            0,
                            0
                        )
                        holder.cardLayout!!.setLayoutParams(lp)
                    }
                }

                // Community 2100 gets one extra description line in the view-more strip, because
                // its text begins with education and employment. Both communities allow four lines
                // otherwise.
                holder.detailsLayout!!.visibility = View.VISIBLE
                if (Constants.COMMUNITYID == "2100") {
                    holder.descriptionText!!.setMaxLines(if (showViewMore) 3 else 4)
                } else {
                    holder.descriptionText!!.setMaxLines(if (showViewMore) 2 else 4)
                }
                holder.descriptionText!!.setEllipsize(TextUtils.TruncateAt.END)

                holder.nameText!!.setPadding(0, 5, 5, 5)
                holder.nameText!!.setText(listItems[position].NAME.trim())

                // The photo is forced to a square, both sides set to _70sdp.
                if (context != null) {
                    val height = context.getResources().getDimension(R.dimen._70sdp).toInt()
                    holder.profileImage!!.getLayoutParams().height = height
                    holder.profileImage!!.getLayoutParams().width = height
                    holder.profileImage!!.requestLayout()
                }
                holder.maskedMatriIdText!!.setText(listItems[position].MASKEDMATRIID)
                // The description is built only when NAME is non-empty. A blank name leaves the
                // recycled holder's old description in place.
                val itemsDetailList = ArrayList<String>()
                val sb = StringBuilder()
                val mappedId = listItems[position].NAME
                if (mappedId.length > 0) {
                    // Community 2100 lists education and employment before the other details
                    if (Constants.COMMUNITYID == "2100") {
                        // Precedence: SUPERSPECIALISATION replaces POSTGRADUATION, which replaces
                        // GRADUATION, and SPECIALISATION alone is used only without a
                        // postgraduation. For example, GRADUATION "BSc", POSTGRADUATION "MSc",
                        // SPECIALISATION "Physics" and EDUCATIONSTATUS "Completed" give "MSc
                        // Physics (Completed)". Without EDUCATIONSTATUS the result is just "MSc",
                        // because the specialisation is added only together with the status.
                        var gradStr = ""
                        if (listItems[position].GRADUATION != null && listItems[position].GRADUATION != "") {
                            gradStr = listItems[position].GRADUATION
                            if (listItems[position].EDUCATIONSTATUS != null && listItems[position].EDUCATIONSTATUS != "") {
                                gradStr =
                                    gradStr + " (" + listItems[position].EDUCATIONSTATUS + ')'
                            }
                        }
                        if (listItems[position].POSTGRADUATION != null && listItems[position].POSTGRADUATION != "") {
                            gradStr = listItems[position].POSTGRADUATION
                            var spec = ""
                            if (listItems[position].SPECIALISATION != null && listItems[position].SPECIALISATION != "") {
                                spec = " " + listItems[position].SPECIALISATION
                            }
                            if (listItems[position].EDUCATIONSTATUS != null && listItems[position].EDUCATIONSTATUS != "") {
                                gradStr =
                                    gradStr + spec + " (" + listItems[position].EDUCATIONSTATUS + ')'
                            }
                        } else if (listItems[position].SPECIALISATION != null && listItems[position].SPECIALISATION != "") {
                            gradStr = listItems[position].SPECIALISATION
                        }
                        if (listItems[position].SUPERSPECIALISATION != null && listItems[position].SUPERSPECIALISATION != "") {
                            gradStr = listItems[position].SUPERSPECIALISATION
                            if (listItems[position].EDUCATIONSTATUS != null && listItems[position].EDUCATIONSTATUS != "") {
                                gradStr =
                                    gradStr + " (" + listItems[position].EDUCATIONSTATUS + ')'
                            }
                        }
                        // An empty education string is left out, so the list does not start with a
                        // blank entry.
                        if (gradStr != "") {
                            itemsDetailList.add(gradStr)
                        }
                        if (listItems[position].EMPLOYEMENTSTATUS != null && listItems[position].EMPLOYEMENTSTATUS != "") {
                            itemsDetailList.add(listItems[position].EMPLOYEMENTSTATUS)
                        }
                    }
                    // When CITY equals STATE the state is left out, so a place is not repeated.
                    // For example, CITY "Pune" with STATE "Maharashtra" gives "Pune, Maharashtra".
                    // Other communities also add occupation and education after the country.
                    if (listItems[position].CITY.equals(listItems[position].STATE)) {
                        itemsDetailList.add(listItems[position].AGE + " yrs")
                        itemsDetailList.add(listItems[position].HEIGHT)
                        itemsDetailList.add(listItems[position].CASTE)
                        itemsDetailList.add(listItems[position].CITY)
                        itemsDetailList.add(listItems[position].COUNTRY)
                        if (Constants.COMMUNITYID != "2100") {
                            itemsDetailList.add(listItems[position].OCCUPATION)
                            itemsDetailList.add(listItems[position].EDUCATION)
                        }

                    } else if (!listItems[position].CITY.equals(listItems[position].STATE)) {
                        itemsDetailList.add(listItems[position].AGE + " yrs")
                        itemsDetailList.add(listItems[position].HEIGHT)
                        itemsDetailList.add(listItems[position].CASTE)
                        itemsDetailList.add(listItems[position].CITY)
                        itemsDetailList.add(listItems[position].STATE)
                        itemsDetailList.add(listItems[position].COUNTRY)
                        if (Constants.COMMUNITYID != "2100") {
                            itemsDetailList.add(listItems[position].OCCUPATION)
                            itemsDetailList.add(listItems[position].EDUCATION)
                        }
                    }
                    // Blank entries are skipped and each kept entry is followed by ", ". For
                    // example, ["28 yrs", "", "Pune"] becomes "28 yrs, Pune, " before it is passed
                    // to removeLastComma.
                    for (i in itemsDetailList.indices) {
                        if (itemsDetailList[i].length != 0) {
                            sb.append(itemsDetailList[i]).append(", ")
                        }
                    }
                    holder.descriptionText!!.setText(
                        CommonUtilities.getInstance().removeLastComma(sb.toString())
                    )
                }


                // Both gender branches make the same Glide call with the no_image placeholder. A
                // USER_GENDER other than "1" or "2" loads no photo, so a recycled holder keeps its
                // previous image.
                if (Constants.USER_GENDER.equals("1")) {
                    CommonUtilities.getInstance().loadGlideImage(
                        context, listItems[position].THUMBNAME, holder.profileImage!!,
                        -1, R.drawable.no_image, 1, false, true)
                } else if (Constants.USER_GENDER.equals("2")) {
                    CommonUtilities.getInstance().loadGlideImage(
                        context, listItems[position].THUMBNAME, holder.profileImage!!, -1, R.drawable.no_image, 1, false,true)
                }
                // The chat row is hidden first and shown only for sent-pending, so a recycled
                // holder from another mode does not keep it.
                holder.chatStatusLayout!!.visibility = View.GONE
                if (mode == DashboardViewmodel.sentPendingId) {
                    holder.chatStatusLayout!!.visibility = View.VISIBLE
                    holder.offlineLayout!!.visibility = View.GONE
                    holder.onlineLayout!!.visibility = View.GONE
                    // An online profile shows the chat-now label. Otherwise the raw ONLINESTATUS
                    // value is shown as the button text.
                    if (listItems[position].ONLINESTATUS.equals("NOW") || listItems[position].ONLINESTATUS.equals("1")) {
                        holder.chatIcon!!.setImageResource(R.drawable.pay_chat)
                        holder.chatButton!!.setText(context!!.getString(R.string.vp_chatnow))
                    } else {
                        holder.chatIcon!!.setImageResource(R.drawable.chat_offline)
                        holder.chatButton!!.setText(listItems[position].ONLINESTATUS)
                    }
                    // Here "Y" is compared case-sensitively, while onShortlistClicked ignores
                    // case.
                    if (listItems[position].PROFILESHORTLISTED.equals("Y")) {
                        holder.shortlistIcon!!.setImageResource(R.drawable.shortlisted)
                        holder.shortlistButton!!.setText(context!!.getText(R.string.Shortlisted))
                    } else {
                        holder.shortlistIcon!!.setImageResource(R.drawable.shortlist)
                        holder.shortlistButton!!.setText(context!!.getText(R.string.ln_Shortlist))
                    }
                    // Each listener captures the position bound here, and is replaced on every
                    // bind so a recycled holder acts on its current row.
                    holder.shortlistView!!.setOnClickListener { view ->
                        onShortlistClicked(
                            position,
                            view
                        )
                    }
                    holder.chatView!!.setOnClickListener { view -> onChatClicked(position, view) }
                    holder.sendInterestView!!.setOnClickListener { view ->
                        onSendInterestClicked(
                            position,
                            view
                        )
                    }
                } else {
                    // Every part of the call-now row is reset to its default before the status
                    // check, since holders are reused between rows.
                    holder.waitText!!.visibility = View.GONE
                    holder.offlineLayout!!.visibility = View.GONE
                    holder.callNowLayout!!.visibility = View.GONE
                    holder.upgradeLayout!!.visibility = View.GONE
                    holder.waitText!!.visibility = View.GONE
                    holder.interestLayout!!.visibility = View.VISIBLE
                    holder.actionLayout!!.visibility = View.VISIBLE
                    holder.actionButtonLayout!!.visibility = View.VISIBLE
                    // Communication status "1" swaps the interest and action rows for the call-now
                    // row. Paid sessions get the call-now label and others get upgrade_now with
                    // text_color. That label is what onCallNowClicked later checks.
                    if (listItems[position].COMMUNICATION.STATUS.equals("1")) {
                        holder.waitText!!.visibility = View.GONE
                        holder.actionButtonLayout!!.visibility = View.GONE
                        holder.interestLayout!!.visibility = View.GONE
                        holder.actionLayout!!.visibility = View.GONE
                        if (Constants.SESSPAIDSTATUS.equals("1")) {
                            holder.waitText!!.setText(context!!.getResources().getString(R.string.why_wait))
                            holder.waitText!!.visibility = View.VISIBLE
                            holder.callNowButton!!.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                            holder.callNowButton!!.setText(context.getResources().getString(R.string.mobileverify_callnow))
                        } else {
                            holder.waitText!!.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.text_color
                                )
                            )
                            holder.waitText!!.visibility = View.VISIBLE
                            holder.waitText!!.setText(context.getResources().getString(R.string.why_wait))
                            holder.callNowButton!!.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                            holder.callNowButton!!.setText(context.getResources().getString(R.string.upgrade_now))
                        }
                        holder.callNowLayout!!.visibility = View.VISIBLE
                    }
                    // The listener is attached for every row, but it can only be tapped when
                    // status "1" made the call-now row visible.
                    holder.callNowLayout!!.setOnClickListener { view ->
                        onCallNowClicked(
                            holder,
                            position,
                            view
                        )
                    }
                }
                // Tapping the card anywhere outside the action buttons opens the profile.
                holder.cardLayout!!.setOnClickListener { view -> onProfileClicked(position, view) }
            }

            // The view-more holder hides the profile content and only offers the view-more tap.
            1 -> {
                holder.viewMoreContainer!!.setVisibility(View.VISIBLE)
                holder.listContent!!.setVisibility(View.GONE)
                holder.viewMoreLayout!!.setOnClickListener { view -> onViewMoreClicked(view) }
            }
        }
    }

    /**
     * Both layouts use CommunicationViewHolder, so its view fields must be nullable. Each bind
     * branch force-unwraps only the views that its own layout provides.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            CommunicationViewHolder(
                LayoutInflater.from(context).inflate(R.layout.viewmore_list, parent, false)
            )

        } else {
            CommunicationViewHolder(
                LayoutInflater.from(context).inflate(R.layout.top_recycler_row, parent, false)
            )
        }
    }

    /**
     * Only request 305 is handled. The progress dialog is dismissed first, then the body is
     * converted and the code is checked. 200 shows the "sendreminder" undo popup with the code,
     * 679 shows the "sendreminderlessthan24hrs" variant, and 616 shows a fixed toast. Any other
     * code shows the server's ERRORDESC. Every path logs the same reminder analytics event. A
     * failed conversion or a non-FragmentActivity context is passed with the response to
     * TrackResponseCatch.
     */
    override fun onReceiveResult(requestCode: Int, response: Response<*>?) {
        when (requestCode) {
            305 -> {
                try {
                    CommonUtilities.getInstance().cancelProgressDialog(context)
                    val mModel = RetrofitConnect.getInstance().dataConvertor(
                        response, EI_PM_OperationModel::class.java
                    ) as EI_PM_OperationModel
                    val fragmentManager = (context as FragmentActivity).getSupportFragmentManager()
                    if (mModel.RESPONSECODE.equals("200")) {
                        // Inside this branch errorCode is always "200", and it is passed to the
                        // popup under "errorcode".
                        val errorCode = mModel.RESPONSECODE
                        val undoPopup = UndoPopupDialog()
                        val bundle = Bundle()
                        bundle.putString("msgval", "sendreminder")
                        bundle.putString("memberphoto", oppImage)
                        bundle.putString("membername", oppName)
                        bundle.putString("errorcode", errorCode)
                        bundle.putString("fromGA", "View_Profile")
                        // setArguments: "undoPopup.arguments" names UndoPopupDialog's own public field,
                        // which its onCreateDialog overwrites from getArguments().
                        undoPopup.setArguments(bundle)
                        undoPopup.show(fragmentManager, "sendreminder")
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context,
                            context.getResources().getString(R.string.category_moreconversation_reminder),
                            context.getString(R.string.Dashboard_yet_interest),
                            context.getResources().getString(R.string.lable_reminder), 1
                        )
                    } else if (mModel.RESPONSECODE.equals("679")) {
                        // This popup carries no error code, only the message key, photo, name and
                        // analytics source.
                        val undoPopup = UndoPopupDialog()
                        val bundle = Bundle()
                        bundle.putString("msgval", "sendreminderlessthan24hrs")
                        bundle.putString("memberphoto", oppImage)
                        bundle.putString("fromGA", "View_Profile")
                        bundle.putString("membername", oppName)
                        undoPopup.setArguments(bundle)
                        undoPopup.show(fragmentManager, "sendreminder")

                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context,
                            context.getResources().getString(R.string.category_moreconversation_reminder),
                            context.getString(R.string.Dashboard_yet_interest),
                            context.getResources().getString(R.string.lable_reminder), 1
                        )
                    } else if (mModel.RESPONSECODE.equals("616")) {
                        CommonUtilities.getInstance().displayToastMessage(
                            context.getResources().getString(R.string.error_616),
                            context
                        )
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context,
                            context.getResources().getString(R.string.category_moreconversation_reminder),
                            context.getString(R.string.Dashboard_yet_interest),
                            context.getResources().getString(R.string.lable_reminder), 1
                        )
                    } else {
                        CommonUtilities.getInstance().displayToastMessageLong(
                            mModel.ERRORDESC, context
                        )
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(
                            context,
                            context.getResources().getString(R.string.category_moreconversation_reminder),
                            context.getString(R.string.Dashboard_yet_interest),
                            context.getResources().getString(R.string.lable_reminder), 1
                        )
                    }
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackResponseCatch(
                        e,
                        "" + requestCode, response
                    )
                }

            }
        }

    }

    /**
     * Network errors for request 305 cause no change in this adapter.
     */
    override fun onReceiveError(requestCode: Int, message: String?) {

    }

    /**
     * Called back from the shortlist flow. It runs only inside HomeScreenActivity and stores the
     * returned position globally. Request 3000 marks the profile at selected_list_item_position as
     * not shortlisted in the shared list. It then copies the whole shared list into listItems and
     * redraws everything. It depends on a click handler having set the shared list first.
     */
    override fun returnData(requestCode: Int, communicationPos: Int) {
        try {
            if (context != null && context is HomeScreenActivity) {
                Constants.communicationPos = communicationPos
                if (requestCode == 3000) {
                    Constants.communicationList[Constants.selected_list_item_position].PROFILESHORTLISTED =
                        "N"
                }
                // listItems and the shared list are separate objects, because the handlers store a
                // copy, so clearing listItems does not empty the source it is refilled from.
                if (listItems != null && listItems.size > 0) {
                    listItems.clear()
                }
                listItems.addAll(Constants.communicationList)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

    /**
     * This ActionCallback member does nothing in this adapter.
     */
    override fun slideUpAnimation(isShownAnimation: Boolean, callingFromFilterOrBottomnav: Boolean) {}
}
