/*
 * Binds up to six dashboard profile cards from a list of SearchResultsModel.PROFILE entries, and
 * sends each card's taps to shortlist, interest, chat, photo, profile and promotion actions.
 * Before most actions, a click handler copies the adapter's list into the global
 * Constants.alllistdata and passes the card position. Downstream service calls and screens then
 * read the profile by that index. Results come back through returnData, which edits
 * Constants.alllistdata, refills the adapter's list from it and redraws every row. The sixth slot
 * can become a view-more or view-all card depending on showViewMore and dashType, and
 * dashboardTitle is filled lazily by updateDashboardTitle, so handlers call it before they read
 * the title.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.InboxState
import app.callback.StringCallback
import app.viewprofile.InboxActionDialog
import com.brinora.data.model.SearchResultsModel
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.utils.CommonServiceCodes
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.GAAnalyticsOperations
import com.brinora.view.chat.MvvmChatScreen
import com.brinora.viewmodel.dashboard.DashboardViewmodel
import com.palmatrimony.R

/**
 * Adapter that is also its own InboxActionDialog callback. dashType selects per-section behaviour,
 * showViewMore decides card width and whether slot 5 becomes a view-more card, and dashListener
 * receives navigation codes from the view-more and view-all cards.
 */
class DashboardProfileAdapter(listItem: ArrayList<SearchResultsModel.PROFILE>, dashType: Int, showViewMore: Boolean, context: Context?, clickListener: DashboardItemCallback, dashListener: StringCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), InboxActionDialog.ActionCallback {
    /**
     * This is the caller's list object itself, not a copy, so clearing and refilling it in
     * returnData also changes the list the caller passed in.
     */
    private val listItems: ArrayList<SearchResultsModel.PROFILE> = listItem
    /**
     * Hands out the same list object the adapter draws from; changes made through it appear only
     * after the owner calls one of RecyclerView's notify methods.
     */
    fun getListItems(): ArrayList<SearchResultsModel.PROFILE>? = listItems
    private val dashType = dashType
    private val showViewMore = showViewMore
    private val context = context
    private val dashListener = dashListener
    /**
     * MATRIID of the card whose shortlist button was tapped most recently; returnData reads it for
     * code 3001 to fill the interest dialog's arguments.
     */
    private var selectedMatriid = ""
    /**
     * Filled only by updateDashboardTitle, which each handler calls before passing the title to
     * services, promos or analytics.
     */
    private var dashboardTitle = ""
    /**
     * Holds the membership tag drawable tinted most recently; every bind that shows a known
     * membership label reassigns it.
     */
    lateinit var drawableNew: Drawable
    /**
     * Callback handed to every service call and to the interest dialog. It defaults to this
     * adapter so results land in returnData, and as a public var the owner can replace it.
     */
    var resultListener: InboxActionDialog.ActionCallback = this
    /**
     * Applies a finished action to the shared Constants.alllistdata and redraws. The progress
     * dialog is cancelled for every code, including 0, but only non-zero codes edit data and
     * reload. Most codes edit the entry at Constants.selected_list_item_position, while 109
     * removes by the position argument. Afterwards listItems is emptied and refilled from
     * Constants.alllistdata, so the adapter shows whatever that global list holds, and
     * notifyDataSetChanged rebinds all rows.
     */
    override fun returnData(code: Int, position: Int) {
        try {
            CommonUtilities.getInstance().cancelProgressDialog(context)
            if (code != 0) {
                // The selected position must lie inside Constants.alllistdata, or no entry is
                // edited; the reload at the end still runs either way.
                if (Constants.alllistdata != null && Constants.selected_list_item_position < Constants.alllistdata.size) {
                    if (Constants.alllistdata.get(Constants.selected_list_item_position) != null) {
                        // Code 3000 sets the shortlisted flag to "N", so the next bind shows the
                        // plain shortlist icon and the content popup icon again. Because the
                        // global list holds the same PROFILE objects as listItems, the field
                        // change is also visible through listItems.
                        if (code == 3000) {
                            if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                Constants.alllistdata.get(Constants.selected_list_item_position).PROFILESHORTLISTED = "N"
                            }
                        } else if (code == 900) {
                            // Code 900 resets MSGINT to "0", so for an unpaid session the next
                            // bind offers send-interest again.
                            Constants.alllistdata.get(Constants.selected_list_item_position).MSGINT = "0"
                        } else if (code == 3001) {
                            // Code 3001 sets MSGINT to "1" and opens an InboxActionDialog for the
                            // profile remembered by the last shortlist tap. The static listener is
                            // set before show so that the dialog's result also comes back to
                            // returnData.
                            Constants.alllistdata.get(Constants.selected_list_item_position).MSGINT = "1"
                            val inbxActionDialog = InboxActionDialog()
                            InboxActionDialog.Companion.listener = resultListener
                            val bundle = Bundle()
                            bundle.putString("shortlistmatriid", selectedMatriid)
                            bundle.putString("shortlistoperation", "sendinterest")
                            bundle.putString("msgids", Constants.SEND_INTEREST_MESSAGE_ID)
                            // This cast needs the adapter to have been built with a
                            // FragmentActivity context; any other context throws here, the outer
                            // catch takes it, and the list is not reloaded.
                            val fragmentManager = (context as FragmentActivity).supportFragmentManager
                            inbxActionDialog.setArguments(bundle)
                            inbxActionDialog.show(fragmentManager, "sendinterest")
                        } else if (code == 907 && (dashType == DashboardViewmodel.Companion.shortlistedByMeId || dashType == DashboardViewmodel.Companion.shortlistedId)) {
                            Constants.alllistdata.removeAt(Constants.selected_list_item_position)
                        } else if (code == 109) {
                            // Code 109 removes by the position argument, not by
                            // Constants.selected_list_item_position.
                            Constants.alllistdata.removeAt(position)
                        }
                        // Every handled non-zero code except 902 sets Constants.isInboxActionDone,
                        // provided the selected entry exists and the adapter has a context.
                        if (context != null && code != 902) Constants.isInboxActionDone = true
                    }
                }
                // The adapter's list is rebuilt from the global copy so both agree. For example,
                // after a 907 removal on a shortlist section with 4 entries, listItems ends with 3
                // and getItemCount drops from 4 to 3.
                if (listItems != null && listItems!!.size > 0) {
                    listItems!!.clear()
                }
                listItems!!.addAll(Constants.alllistdata)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Required by ActionCallback; the adapter has no animation to run here.
     */
    override fun slideUpAnimation(direcion: Boolean, isEscape: Boolean) {}
    /**
     * Caps the list at six rows: 9 profiles give 6, 4 give 4, and 0 give 0. Row index 5 exists
     * only with at least 6 profiles, which is the only case where getItemViewType can return 1 or
     * 2.
     */
    override fun getItemCount(): Int {
        return if (listItems!!.size > 5) {
            6
        } else {
            listItems!!.size
        }
    }

    /**
     * Slot 5 becomes a view-more card (1) when showViewMore is set. It becomes a view-all card (2)
     * when showViewMore is not set and dashType is the matches or premium section. Every other
     * slot stays a profile card (0). Example: with showViewMore false, the viewed section and 7
     * profiles, slot 5 shows the sixth profile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showViewMore && position == 5) {
            1
        } else if (!showViewMore && position == 5 && (dashType == DashboardViewmodel.Companion.matchesId || dashType == DashboardViewmodel.Companion.premiumId)) {
            2
        } else {
            0
        }
    }

    /**
     * Binds by view type. Profile rows fill the card from listItems and attach every click
     * handler; those handlers capture this bind's position. View-more and view-all rows get only
     * one click handler, which reports a navigation code through dashListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder wraps every type in MemberViewHolder, so this cast holds for all
        // three view types.
        val viewHolder = holder as MemberViewHolder
        when (viewHolder.getItemViewType()) {
            0 -> {
                // An empty list draws nothing, and the type check fails only for a null element,
                // which also draws nothing.
                if (listItems!!.size > 0 && listItems!!.get(position) is SearchResultsModel.PROFILE) {
                    // With view-more on and more than one profile, cards get a fixed width from
                    // _275sdp and a small left margin instead of the layout's own width; a lone
                    // card keeps the layout width.
                    if (showViewMore && listItems!!.size > 1) {
                        val lp = viewHolder.parentLayout!!.layoutParams
                        lp.width = context!!.resources.getDimension(R.dimen._275sdp).toInt()
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        params.setMargins(context!!.resources.getDimension(R.dimen._2sdp).toInt(), 0, 0, 0)
                        viewHolder.cardView.setLayoutParams(params)
                    }
                    // The description's line limit is 3 or 4 when COMMUNITYID is "2100" and 2 or 4
                    // otherwise, the smaller value being used when showViewMore is set.
                    // Overflowing text ends with an ellipsis.
                    if (Constants.COMMUNITYID == "2100") viewHolder.descText.setMaxLines(if (showViewMore) 3 else 4) else viewHolder.descText.setMaxLines(if (showViewMore) 2 else 4)
                    viewHolder.descText.setEllipsize(TextUtils.TruncateAt.END)
                    // Makes the card visible again, because a recycled holder may have been hidden
                    // by the inactive-profile branch below.
                    viewHolder.commActionLayout.setVisibility(View.VISIBLE)
                    viewHolder.cardView.setVisibility(View.VISIBLE)
                    // An active card needs PROFILESTATUS "1"; when the CommonUtilities mode check
                    // is true, "MNV" is accepted as well. The else-if at the end of this block
                    // tests the exact opposite, so each profile row takes exactly one of the two
                    // branches.
                    if (listItems!!.get(position).PROFILESTATUS.equals("1") && !CommonUtilities.isGlobalMatrimony() || CommonUtilities.isGlobalMatrimony() && (listItems!!.get(position).PROFILESTATUS.equals("1") || listItems!!.get(position).PROFILESTATUS.equals("MNV"))) {
                        viewHolder.matriIdText!!.visibility = View.VISIBLE
                        viewHolder.usernameText!!.visibility = View.VISIBLE
                        // Re-enables the controls that the inactive branch disables, since holders
                        // are reused across rows.
                        viewHolder.profileImage!!.setEnabled(true)
                        viewHolder.shortlistOrDeleteLayout!!.setEnabled(true)
                        viewHolder.sendInterestLayout!!.setEnabled(true)
                        viewHolder.chatLayout!!.setEnabled(true)
                        viewHolder.matriIdText!!.text = listItems!!.get(position).MASKEDMATRIID
                        viewHolder.usernameText!!.text = listItems!!.get(position).NAME
                        // data collects the description pieces in display order, and the loop
                        // further down joins them.
                        val data: MutableList<String?> = ArrayList()
                        val stringBuilder = StringBuilder()
                        var username: String
                        username = listItems!!.get(position).NAME
                        // The description is rebuilt only when NAME is non-empty; otherwise
                        // descText is left unchanged.
                        if (username.length > 0) {
                            // For COMMUNITYID "2100" an education summary comes first, and later
                            // fields replace earlier ones: super-specialisation beats
                            // post-graduation, which beats graduation or bare specialisation.
                            // EDUCATIONSTATUS is added in brackets when present. Example:
                            // GRADUATION "BSc", POSTGRADUATION "MSc", SPECIALISATION "Physics" and
                            // EDUCATIONSTATUS "Pursuing" give "MSc Physics (Pursuing)".
                            if (Constants.COMMUNITYID == "2100") {
                                var strVal: String
                                strVal = ""
                                if (listItems!!.get(position).GRADUATION != null && listItems!!.get(position).GRADUATION != "") {
                                    strVal = listItems!!.get(position).GRADUATION
                                    if (listItems!!.get(position).EDUCATIONSTATUS != null && listItems!!.get(position).EDUCATIONSTATUS != "") strVal = "$strVal (${listItems!!.get(position).EDUCATIONSTATUS})"
                                }
                                if (listItems!!.get(position).POSTGRADUATION != null && listItems!!.get(position).POSTGRADUATION != "") {
                                    // The specialisation is joined to the post-graduation only
                                    // inside the status branch, so with an empty EDUCATIONSTATUS
                                    // the piece is just POSTGRADUATION.
                                    val spl = if (listItems!!.get(position).SPECIALISATION != null && listItems!!.get(position).SPECIALISATION != "") " " + listItems!!.get(position).SPECIALISATION else ""
                                    strVal = listItems!!.get(position).POSTGRADUATION
                                    if (listItems!!.get(position).EDUCATIONSTATUS != null && listItems!!.get(position).EDUCATIONSTATUS != "") strVal = "$strVal$spl (${listItems!!.get(position).EDUCATIONSTATUS})"
                                } else if (listItems!!.get(position).SPECIALISATION != null && listItems!!.get(position).SPECIALISATION != "") {
                                    strVal = listItems!!.get(position).SPECIALISATION
                                }
                                if (listItems!!.get(position).SUPERSPECIALISATION != null && listItems!!.get(position).SUPERSPECIALISATION != "") {
                                    strVal = listItems!!.get(position).SUPERSPECIALISATION
                                    if (listItems!!.get(position).EDUCATIONSTATUS != null && listItems!!.get(position).EDUCATIONSTATUS != "") strVal = "$strVal (${listItems!!.get(position).EDUCATIONSTATUS})"
                                }
                                if (strVal != "") data.add(strVal)
                                // Employment status follows as its own piece, still only for
                                // "2100".
                                if (listItems!!.get(position).EMPLOYEMENTSTATUS != null && listItems!!.get(position).EMPLOYEMENTSTATUS != "") data.add(listItems!!.get(position).EMPLOYEMENTSTATUS)
                            }
                            // When CITY equals STATE, the state is left out so the place is not
                            // shown twice: CITY and STATE both "Delhi" give "..., Delhi, India"
                            // rather than "Delhi, Delhi, India". Occupation and education come
                            // last, except for "2100", which already added its own education
                            // summary.
                            if (listItems!!.get(position).CITY.equals(listItems!!.get(position).STATE)) {
                                data.add(listItems!!.get(position).AGE + " yrs")
                                data.add(listItems!!.get(position).HEIGHT)
                                data.add(listItems!!.get(position).CASTE)
                                data.add(listItems!!.get(position).CITY)
                                data.add(listItems!!.get(position).COUNTRY)
                                if (Constants.COMMUNITYID != "2100") {
                                    data.add(listItems!!.get(position).OCCUPATION)
                                    data.add(listItems!!.get(position).EDUCATION)
                                }
                            } else if (!listItems!!.get(position).CITY.equals(listItems!!.get(position).STATE)) {
                                data.add(listItems!!.get(position).AGE + " yrs")
                                data.add(listItems!!.get(position).HEIGHT)
                                data.add(listItems!!.get(position).CASTE)
                                data.add(listItems!!.get(position).CITY)
                                data.add(listItems!!.get(position).STATE)
                                data.add(listItems!!.get(position).COUNTRY)
                                if (Constants.COMMUNITYID != "2100") {
                                    data.add(listItems!!.get(position).OCCUPATION)
                                    data.add(listItems!!.get(position).EDUCATION)
                                }
                            }
                            // Appends each non-empty piece followed by ", ". Example: ["28 yrs",
                            // "5 ft 4 in", "", "Pune", "India"] gives "28 yrs, 5 ft 4 in, Pune,
                            // India, ", and that text goes through removeLastComma before display.
                            // The size >= 0 guard skips the loop when data is empty.
                            val size = data.size - 1
                            if (size >= 0) {
                                var j = 0
                                while (true) {
                                    if (data.get(j)!!.length != 0) {
                                        stringBuilder.append(data.get(j))
                                        stringBuilder.append(", ")
                                    }
                                    if (j == size) break
                                    j++
                                }
                            }
                            viewHolder.descText!!.text = CommonUtilities.getInstance().removeLastComma(stringBuilder.toString())
                        }
                        // The viewed icon ends up hidden on every active card.
                        viewHolder.viewedIcon!!.visibility = View.GONE
                        // The featured strip shows only when PROFILEHIGHLIGHTER is "1".
                        if (listItems!!.get(position).PROFILEHIGHLIGHTER.equals("1")) {
                            viewHolder.featureProfileLayout!!.visibility = View.VISIBLE
                        } else {
                            viewHolder.featureProfileLayout!!.visibility = View.GONE
                        }
                        if (!listItems!!.get(position).PROFILESHORTLISTED.equals("Y")) {
                            viewHolder.viewedIcon!!.visibility = View.GONE
                        } else {
                            viewHolder.viewedIcon!!.visibility = View.GONE
                        }
                        // ONLINEFLAG "1" shows the chat-now icon and label, and "0" shows the
                        // offline icon with the profile's ONLINESTATUS text. Any other value keeps
                        // the holder's previous icon and label.
                        if (listItems!!.get(position).ONLINEFLAG.equals("1")) {
                            viewHolder.chatIcon!!.setImageResource(R.drawable.pay_chat)
                            viewHolder.chatButton!!.text = context!!.getString(R.string.vp_chatnow)
                        } else if (listItems!!.get(position).ONLINEFLAG.equals("0")) {
                            viewHolder.chatIcon!!.setImageResource(R.drawable.chat_offline)
                            viewHolder.chatButton!!.text = listItems!!.get(position).ONLINESTATUS
                        }
                        // On the two shortlist sections the button always removes and the content
                        // popup icon is hidden. Elsewhere the button toggles between shortlisted
                        // and shortlist, and the popup icon shows only for profiles not yet
                        // shortlisted.
                        if (dashType == DashboardViewmodel.Companion.shortlistedId || dashType == DashboardViewmodel.Companion.shortlistedByMeId) {
                            viewHolder.shortlistOrDeleteIcon!!.setImageResource(R.drawable.ic_delete_gray)
                            viewHolder.shortlistOrDeleteButton!!.text = context!!.getString(R.string.remove)
                            viewHolder.shortlistOrDeleteLayout!!.isEnabled = true
                            viewHolder.sendInterestLayout!!.isEnabled = true
                            viewHolder.contentPopupIcon!!.visibility = View.GONE
                        } else {
                            if (listItems!!.get(position).PROFILESHORTLISTED.equals("Y")) {
                                viewHolder.shortlistOrDeleteIcon!!.setImageResource(R.drawable.shortlisted)
                                viewHolder.shortlistOrDeleteButton!!.text = context!!.getString(R.string.Shortlisted)
                                viewHolder.contentPopupIcon!!.visibility = View.GONE
                            } else {
                                viewHolder.shortlistOrDeleteIcon!!.setImageResource(R.drawable.shortlist)
                                viewHolder.shortlistOrDeleteButton!!.text = context!!.getString(R.string.ln_Shortlist)
                                viewHolder.contentPopupIcon!!.visibility = View.VISIBLE
                            }
                        }
                        // A paid session (SESSPAIDSTATUS "1") always offers send-mail. For an
                        // unpaid session, an entry with MSGINT "1" alternates by position: even
                        // rows offer send-mail with the direct-message upsell, and odd rows offer
                        // view-number with its upsell, so rows 0 and 2 get send-mail and rows 1
                        // and 3 get view-number. Any MSGINT other than "1" offers send-interest.
                        if (Constants.SESSPAIDSTATUS.equals("1")) {
                            viewHolder.sendInterestIcon!!.setImageResource(R.drawable.send_mail)
                            viewHolder.sendInterestButton!!.compoundDrawablePadding = context!!.resources.getDimension(R.dimen._2sdp).toInt()
                            viewHolder.sendInterestButton!!.text = context!!.getString(R.string.sendmail_text)
                        } else {
                            if (listItems!!.get(position).MSGINT.equals("1")) {
                                if (position % 2 == 0) {
                                    viewHolder.sendInterestIcon!!.setImageResource(R.drawable.send_mail)
                                    viewHolder.sendInterestButton!!.compoundDrawablePadding = context!!.resources.getDimension(R.dimen._2sdp).toInt()
                                    viewHolder.sendInterestButton!!.text = context!!.getString(R.string.vp_sendMail)
                                    // USER_GENDER "1" fills the string's placeholder with "her";
                                    // any other value fills it with "him".
                                    if (Constants.USER_GENDER.equals("1")) {
                                        viewHolder.upgradeToText.setText(String.format(context!!.getString(R.string.message_directly), "her"))
                                    } else {
                                        viewHolder.upgradeToText.setText(String.format(context!!.getString(R.string.message_directly), "him"))
                                    }
                                } else {
                                    viewHolder.sendInterestIcon!!.setImageResource(R.drawable.icn_mobile)
                                    viewHolder.sendInterestButton!!.compoundDrawablePadding = context!!.resources.getDimension(R.dimen._2sdp).toInt()
                                    viewHolder.sendInterestButton!!.text = context!!.getString(R.string.view_number_txt)
                                    if (Constants.USER_GENDER.equals("1")) {
                                        viewHolder.upgradeToText.setText(String.format(context!!.getString(R.string.view_number), "her"))
                                    } else {
                                        viewHolder.upgradeToText.setText(String.format(context!!.getString(R.string.view_number), "him"))
                                    }
                                }
                            } else {
                                viewHolder.sendInterestIcon!!.setImageResource(R.drawable.ic_interest)
                                viewHolder.sendInterestButton!!.text = context!!.getString(R.string.sendinterest_text)
                            }
                        }
                        // The membership tag shows when PAIDSTATUS is "1" or PRIVILAGE is "10".
                        // PRIVILAGE then picks the label and colour: "0" gold, "2" platinum, "3",
                        // "4" or "10" assisted, "5" diamond, "9" premium. ISNRI "1" appends "
                        // NRI". A shown tag whose PRIVILAGE matches none of these keeps the
                        // holder's previous label.
                        if (listItems!!.get(position).PAIDSTATUS.equals("1") || listItems!!.get(position).PRIVILAGE.equals("10")) {
                            viewHolder.membershipText!!.visibility = View.VISIBLE
                            viewHolder.membershipTagIcon!!.visibility = View.VISIBLE
                            if (listItems!!.get(position).PRIVILAGE.equals("0")) {
                                viewHolder.membershipText!!.text = if (listItems!!.get(position).ISNRI != null && listItems!!.get(position).ISNRI == "1") context!!.getString(R.string.gold) + " NRI" else context!!.getString(R.string.gold)
                                viewHolder.membershipText!!.setTextColor(ContextCompat.getColor(context!!, R.color.gold_text_new))
                                viewHolder.membershipTagIcon!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.gold))
                                // mutate gives this view its own drawable state, so tinting it
                                // does not recolour other views that loaded the same gold
                                // drawable.
                                drawableNew = viewHolder.membershipTagIcon!!.getDrawable()
                                drawableNew!!.mutate().setColorFilter(ContextCompat.getColor(context!!, R.color.gold_text_new), PorterDuff.Mode.SRC_ATOP)
                            } else if (listItems!!.get(position).PRIVILAGE.equals("2")) {
                                viewHolder.membershipText!!.text = if (listItems!!.get(position).ISNRI != null && listItems!!.get(position).ISNRI == "1") context!!.getString(R.string.platinum) + " NRI" else context!!.getString(R.string.platinum)
                                viewHolder.membershipText!!.setTextColor(ContextCompat.getColor(context!!, R.color.platinum_bg_new))
                                viewHolder.membershipTagIcon!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.gold))
                                drawableNew = viewHolder.membershipTagIcon!!.getDrawable()
                                drawableNew!!.mutate().setColorFilter(ContextCompat.getColor(context!!, R.color.platinum_bg_new), PorterDuff.Mode.SRC_ATOP)
                            } else if (listItems!!.get(position).PRIVILAGE.equals("4") || listItems!!.get(position).PRIVILAGE.equals("3") || listItems!!.get(position).PRIVILAGE.equals("10")) {
                                viewHolder.membershipText!!.text = if (listItems!!.get(position).ISNRI != null && listItems!!.get(position).ISNRI == "1") context!!.getString(R.string.assisted) + " NRI" else context!!.getString(R.string.assisted)
                                viewHolder.membershipText!!.setTextColor(ContextCompat.getColor(context!!, R.color.assisted_bg_new))
                                viewHolder.membershipTagIcon!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.gold))
                                drawableNew = viewHolder.membershipTagIcon!!.getDrawable()
                                drawableNew!!.mutate().setColorFilter(ContextCompat.getColor(context!!, R.color.assisted_bg_new), PorterDuff.Mode.SRC_ATOP)
                            } else if (listItems!!.get(position).PRIVILAGE.equals("5")) {
                                viewHolder.membershipText!!.text = if (listItems!!.get(position).ISNRI != null && listItems!!.get(position).ISNRI == "1") context!!.getString(R.string.diamond) + " NRI" else context!!.getString(R.string.diamond)
                                viewHolder.membershipText!!.setTextColor(ContextCompat.getColor(context!!, R.color.diamond_bg_new))
                                viewHolder.membershipTagIcon!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.gold))
                                drawableNew = viewHolder.membershipTagIcon!!.getDrawable()
                                drawableNew!!.mutate().setColorFilter(ContextCompat.getColor(context!!, R.color.diamond_bg_new), PorterDuff.Mode.SRC_ATOP)
                            } else if (listItems!!.get(position).PRIVILAGE.equals("9")) {
                                viewHolder.membershipText!!.text = if (listItems!!.get(position).ISNRI != null && listItems!!.get(position).ISNRI == "1") context!!.getString(R.string.premium_dash) + " NRI" else context!!.getString(R.string.premium_dash)
                                viewHolder.membershipText!!.setTextColor(ContextCompat.getColor(context!!, R.color.premimum_bg_new))
                                viewHolder.membershipTagIcon!!.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.gold))
                                drawableNew = viewHolder.membershipTagIcon!!.getDrawable()
                                drawableNew!!.mutate().setColorFilter(ContextCompat.getColor(context!!, R.color.premimum_bg_new), PorterDuff.Mode.SRC_ATOP)
                            }
                        } else {
                            viewHolder.membershipText!!.visibility = View.GONE
                            viewHolder.membershipTagIcon!!.visibility = View.GONE
                        }
                        // A failed image load is logged and the rest of the bind continues. The
                        // placeholder follows USER_GENDER, and values other than "1" or "2" load
                        // nothing.
                        try {
                            if (Constants.USER_GENDER.equals("1")) {
                                CommonUtilities.getInstance().loadGlideImage(context, listItems!!.get(position).THUMBNAME, viewHolder.profileImage, -1, R.drawable.add_photo_female, 3, false, true)
                            } else if (Constants.USER_GENDER.equals("2")) {
                                CommonUtilities.getInstance().loadGlideImage(context, listItems!!.get(position).THUMBNAME, viewHolder.profileImage, -1, R.drawable.add_photo_male, 3, false, true)
                            }
                        } catch (e: Exception) {
                            ExceptionTrack.getInstance().TrackLog(e)
                        }
                        // Each handler below captures this bind's position. Before passing it on,
                        // most of them replace Constants.alllistdata with a fresh copy of
                        // listItems, so code that reads the global list by that index finds this
                        // card's profile.
                        viewHolder.profileImage!!.setOnClickListener {
                            try {
                                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                                    if (Constants.alllistdata != null && Constants.alllistdata.size > 0) Constants.alllistdata.clear()
                                    Constants.alllistdata = ArrayList(listItems)
                                    // IS_DASH_REFRESH is set only for a visible, unprotected photo
                                    // (PHOTOSTATUS "1" and PHOTOPROTECTED "N"), before the photo
                                    // view opens with the position and the section label prefix.
                                    if (Constants.alllistdata.get(position).PHOTOSTATUS.equals("1") &&
                                            Constants.alllistdata.get(position).PHOTOPROTECTED.equals("N")) {
                                        Constants.IS_DASH_REFRESH = true
                                    }
                                    CommonServiceCodes.getInstance().profileImageListOrGrid(context,position,"All",context!!.resources.getString(R.string.category_dashboard) + " - ")
                                }else{
                                    CommonUtilities.getInstance().displayToastMessage(context!!.resources.getString(R.string.network_msg),context)
                                }
                            }catch (e: Exception){
                                ExceptionTrack.getInstance().TrackLog(e)
                            }
                        }
                        // ISMASK "0" opens the full profile. Any other value sends a promotion
                        // analytics event and shows the promo popup instead; nothing happens
                        // offline.
                        viewHolder.usernameText!!.setOnClickListener {
                            try {
                                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                                    if (listItems!!.get(position).ISMASK==("0")) {
                                        openViewProfile(position)
                                    }else {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context!!.resources.getString(R.string.category_Dvm_promotion), context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)), context.resources.getString(R.string.dvm_lebel_lock_icon), 1)
                                        CommonUtilities.getInstance().showPromoPopup(context, context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)))
                                    }
                                }
                            }catch (e: Exception){
                                ExceptionTrack.getInstance().TrackLog(e)
                            }
                        }
                        // Behaves like the name tap, with an extra null check on listItems.
                        viewHolder.matriIdText!!.setOnClickListener {
                            try {
                                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                                    if (listItems != null && listItems!!.get(position).ISMASK==("0")) {
                                        openViewProfile(position)
                                    }else {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context!!.resources.getString(R.string.category_Dvm_promotion), context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)), context.resources.getString(R.string.dvm_lebel_lock_icon), 1)
                                        CommonUtilities.getInstance().showPromoPopup(context, context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)))
                                    }
                                }
                            }catch (e: Exception){
                                ExceptionTrack.getInstance().TrackLog(e)
                            }
                        }
                        // The lock icon always leads to the promotion popup, never to the profile,
                        // and does nothing offline.
                        viewHolder.lockIcon!!.setOnClickListener {
                            try {
                                if (CommonUtilities.getInstance().isNetAvailable(context!!)) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.resources.getString(R.string.category_Dvm_promotion), context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)), context.resources.getString(R.string.dvm_lebel_lock_icon), 1)
                                    CommonUtilities.getInstance().showPromoPopup(context, context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)))
                                }
                            }catch (e: Exception){
                                ExceptionTrack.getInstance().TrackLog(e)
                            }
                        }
                        // Shortlist taps need network. On the two shortlist sections the tap
                        // removes with operation "SP". Elsewhere, an already-shortlisted profile
                        // ("Y", any case) is undone with "SP_UNDO", and any other profile goes
                        // through the "dash" source, with dashboardTitle in the operation slot.
                        // The progress dialog is shown after the request starts, and returnData
                        // cancels it.
                        viewHolder.shortlistOrDeleteLayout!!.setOnClickListener(View.OnClickListener {
                            try {
                                if (CommonUtilities.getInstance().isNetAvailable(context!!)) {
                                    if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                        Constants.alllistdata.clear()
                                    }
                                    Constants.alllistdata = ArrayList(listItems)
                                    // Remembered for the interest dialog that returnData opens on
                                    // code 3001.
                                    selectedMatriid = Constants.alllistdata.get(position).MATRIID
                                    updateDashboardTitle()
                                    if (dashType == DashboardViewmodel.Companion.shortlistedId || dashType == DashboardViewmodel.Companion.shortlistedByMeId) {
                                        CommonServiceCodes.getInstance().shortlistListOrGrid(null, "dash_revamp", resultListener, context, position, "SP", Constants.alllistdata.get(position).MATRIID, dashboardTitle)
                                        CommonUtilities.getInstance().showProgressDialog(context, context.resources.getString(R.string.loading_msg))
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getString(R.string.Dashboard_who_shorlisted_remove), context.getString(R.string.Dashboard_who_shorlisted), context.getString(R.string.Dashboard_who_shorlisted_remove), 1)
                                    } else {
                                        if (Constants.alllistdata.get(position).PROFILESHORTLISTED.equals("Y", ignoreCase = true)) {
                                            CommonServiceCodes.getInstance().shortlistListOrGrid(null, "dash_revamp", resultListener, context, position, "SP_UNDO", Constants.alllistdata.get(position).MATRIID, dashboardTitle)
                                            CommonUtilities.getInstance().showProgressDialog(context, context.resources.getString(R.string.loading_msg))
                                        } else {
                                            CommonServiceCodes.getInstance().shortlistListOrGrid(null, "dash", resultListener, context, position, dashboardTitle, Constants.alllistdata.get(position).MATRIID, dashboardTitle)
                                            CommonUtilities.getInstance().showProgressDialog(context, context.resources.getString(R.string.loading_msg))
                                        }
                                    }
                                } else {
                                    // When offline, the tap clears InboxState.isActionPending and
                                    // shows only the network message.
                                    if (InboxState.isActionPending) {
                                        InboxState.isActionPending = false
                                    }
                                    CommonUtilities.getInstance().displayToastMessage(context.resources.getString(R.string.network_msg), context)
                                }
                            }catch (e: Exception){
                                ExceptionTrack.getInstance().TrackLog(e)
                            }
                        })
                        // The tag records the bound position; the shown code reads only the
                        // send-interest layout's tag.
                        viewHolder.shortlistOrDeleteLayout!!.setTag(position)
                        // Paid sessions mark the entry interested and send mail. Unpaid sessions
                        // choose an action by the label bound on the button. Unlike the shortlist
                        // tap, this handler does not check the network first.
                        viewHolder.sendInterestLayout!!.setOnClickListener { view ->
                            try {
                                updateDashboardTitle()
                                if (Constants.SESSPAIDSTATUS.equals("1")) {
                                    if (listItems != null) {
                                        if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                            Constants.alllistdata.clear()
                                        }
                                        // ArrayList(listItems) copies only the list, so the MSGINT
                                        // change below also changes the same PROFILE object held
                                        // in listItems, and the card shows it at its next rebind.
                                        Constants.alllistdata = ArrayList(listItems)
                                        // This marks the clicked entry as interested.
                                        Constants.alllistdata.get(position).MSGINT = "1"
                                        // The tag holds the bound position, so this test is true
                                        // only for the first card. Position 0 with PRIVILAGE "4"
                                        // uses the assisted action text, while position 2 with the
                                        // same privilege sends a plain "sendinterest".
                                        if (view.tag.toString().toInt() == 0 && (Constants.alllistdata.get(position).PRIVILAGE.equals("4", ignoreCase = true) ||
                                                Constants.alllistdata.get(position).PRIVILAGE.equals("3") || Constants.alllistdata.get(position).PRIVILAGE.equals("10", ignoreCase = true))) {
                                            CommonServiceCodes.getInstance().sendMailAutoFill(context!!, resultListener, Constants.alllistdata.get(position).MATRIID, "paidmember",
                                                "sendinterest~" + context.resources.getString(R.string.label_Send_Express_Assisted),
                                                dashboardTitle, "", Constants.alllistdata.get(position).NAME, Constants.alllistdata.get(position).THUMBNAME)
                                        } else {
                                            CommonServiceCodes.getInstance().sendMailAutoFill(context, resultListener, Constants.alllistdata.get(position).MATRIID, "paidmember", "sendinterest",
                                                    dashboardTitle, "", Constants.alllistdata.get(position).NAME,
                                                Constants.alllistdata.get(position).THUMBNAME)
                                        }
                                    }
                                } else {
                                    if (listItems != null) {
                                        if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                            Constants.alllistdata.clear()
                                        }
                                        Constants.alllistdata = ArrayList(listItems)
                                        // The branch is chosen by comparing the visible button
                                        // text with literal English labels, so it depends on the
                                        // bound string resources reading exactly "Send Interest"
                                        // or "View Number". Any other label, such as the send-mail
                                        // label of an already-interested even row, falls through
                                        // to the already-sent promo.
                                        if (viewHolder.sendInterestButton!!.text.equals("Send Interest")) {
                                            // Here the tag and the position are the same number,
                                            // so the assisted label applies only to the first card
                                            // with PRIVILAGE "3", "4" or "10".
                                            CommonServiceCodes.getInstance().sendinterestListOrGrid(view, "new_home", context, position, Constants.alllistdata.get(position).THUMBNAME, dashboardTitle, Constants.alllistdata.get(position).MATRIID, resultListener, dashboardTitle, context!!.resources.getString(R.string.action_click), if (view.tag.toString().toInt() == 0 && (Constants.alllistdata.get(position).PRIVILAGE.equals("4") || Constants.alllistdata.get(view.tag.toString().toInt()).PRIVILAGE.equals("3") || Constants.alllistdata.get(position).PRIVILAGE.equals("10"))) context.resources.getString(R.string.label_Send_Express_Assisted) else context.resources.getString(R.string.label_Extended_Send_Intrest), "", "")
                                        } else if (viewHolder.sendInterestButton!!.text.equals("View Number")) {
                                            CommonServiceCodes.getInstance().showContexualPaymentPromo(context!!, "Become a premium member & contact " + Constants.alllistdata[position].NAME + " directly",Constants.alllistdata[position].THUMBNAME,null
                                                ,context.resources.getString(R.string.interests),dashboardTitle, "${context.resources.getString(R.string.label_contexual_promo)} - ${context.resources.getString(R.string.label_view_number)}")
                                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)), context.resources.getString(R.string.action_click), "${context.resources.getString(R.string.label_contexual_promo)} - ${context.resources.getString(R.string.label_view_number)}", 1)
                                        } else {
                                            CommonServiceCodes.getInstance().showContexualPaymentPromo(context, "Become a premium member & contact " + Constants.alllistdata.get(position).NAME + " directly", Constants.alllistdata.get(position).THUMBNAME, null,
                                                    context!!.resources.getString(R.string.interest_send_already), dashboardTitle,  "${context.resources.getString(R.string.label_contexual_promo)} - ${context.resources.getString(R.string.label_Send_Mail)}")
                                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, dashboardTitle, context.resources.getString(R.string.action_click), "${context.resources.getString(R.string.label_contexual_promo)} - ${context.resources.getString(R.string.label_Send_Mail)}", 1)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                ExceptionTrack.getInstance().TrackLog(e)
                            }
                        }
                        // Written on every bind, so the tag read in the handler above matches the
                        // card's current position.
                        viewHolder.sendInterestLayout!!.setTag(position)
                        // The upgrade text shows the contact promo when the button reads "View
                        // Number", and the interest-already-sent promo otherwise. The message says
                        // "her" for USER_GENDER "1" and "him" for any other value. It does not
                        // check the network.
                        viewHolder.upgradeNowText!!.setOnClickListener {
                            if (listItems != null) {
                                updateDashboardTitle()
                                if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                    Constants.alllistdata.clear()
                                }
                                Constants.alllistdata = ArrayList(listItems)
                                if (viewHolder.sendInterestButton!!.text.equals("View Number")) {
                                    CommonServiceCodes.getInstance().showContexualPaymentPromo(context!!, "Become a premium member & contact " + Constants.alllistdata.get(position).NAME + " directly", Constants.alllistdata.get(position).THUMBNAME, null,
                                        context.resources.getString(R.string.interests), dashboardTitle,  "${context.resources.getString(R.string.label_contexual_promo)} - ${context.resources.getString(R.string.label_Send_Mail)}")
                                } else {
                                    val message = if (Constants.USER_GENDER.equals("1")) "Interest already sent. Become a premium member & contact " + "her directly" else "Interest already sent. Become a premium member & contact " + "him directly"
                                    CommonServiceCodes.getInstance().showContexualPaymentPromo(context!!, message, Constants.alllistdata.get(position).THUMBNAME, null,
                                        context.resources.getString(R.string.interest_send_already), dashboardTitle,  "${context.resources.getString(R.string.label_contexual_promo)} - ${context.resources.getString(R.string.label_Send_Express_Interest)}")
                                }
                            }
                        }
                        // Chat needs ISMASK "0" and network. ChatStatus 1 and 2 show the
                        // maintenance and chat-off alerts, 0 continues, and any other value does
                        // nothing. An online profile opens the chat screen; an offline one shows a
                        // toast to paid sessions and a premium promo to unpaid ones.
                        viewHolder.chatLayout!!.setOnClickListener {
                            if (listItems != null) {
                                updateDashboardTitle()
                                if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                    Constants.alllistdata.clear()
                                }
                                Constants.alllistdata = ArrayList(listItems)
                                if (Constants.alllistdata.get(position).ISMASK==("0")) {
                                    if (CommonUtilities.getInstance().isNetAvailable(context!!)) {
                                        if (Constants.ChatStatus == 1) CommonServiceCodes.getInstance().showAppUpgradeAlert(context, context.resources.getString(R.string.chat_under_maintainance), false) else if (Constants.ChatStatus == 2) CommonServiceCodes.getInstance().showAppUpgradeAlert(context, context.resources.getString(R.string.chat_off), false) else if (Constants.ChatStatus == 0) {
                                            if (Constants.alllistdata.get(position).ONLINEFLAG.equals("1", ignoreCase = true)) {
                                                // FLAG_ACTIVITY_NEW_TASK lets the activity start
                                                // from any Context, since the adapter holds a plain
                                                // Context rather than an Activity.
                                                context.startActivity(Intent(context, MvvmChatScreen::class.java)
                                                        .putExtra("OppMatriid", Constants.alllistdata.get(position).MATRIID)
                                                        .putExtra("UserName", Constants.alllistdata.get(position).NAME)
                                                        .putExtra("UserImage", Constants.alllistdata.get(position).THUMBNAME)
                                                        .putExtra("PaidStatus", Constants.alllistdata.get(position).PAIDSTATUS)
                                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, dashboardTitle, context.getString(R.string.Chat_Now), context.getString(R.string.Chat_Now), 1)
                                            } else {
                                                if (Constants.SESSPAIDSTATUS.equals("1")) CommonUtilities.getInstance().displayToastMessageCenter(context.resources.getString(R.string.member_logout), context) else {
                                                    // The message follows USER_GENDER "1" or "2", and
                                                    // any other value leaves it empty.
                                                    val message = if (Constants.USER_GENDER.equals("1")) Constants.alllistdata.get(position).NAME+
                                                        " is currently offline. Become a premium member & contact her directly" else if (Constants.USER_GENDER.equals("2", ignoreCase = true)) Constants.alllistdata.get(position).NAME +
                                                        " is currently offline. Become a premium member & contact him directly" else ""
                                                    CommonServiceCodes.getInstance().showContexualPaymentPromo(context, message, Constants.alllistdata.get(position).THUMBNAME, null, "ALL",
                                                        context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_List_View)),
                                                        context.resources.getString(R.string.label_contexual_promo).plus(" - ").plus(context.resources.getString(R.string.Chat_Now)))
                                                }
                                            }
                                        }
                                    } else CommonUtilities.getInstance().displayToastMessage(context.resources.getString(R.string.network_msg), context)
                                } else {
                                    // Masked profiles get the chat promotion popup and an
                                    // analytics event instead of the chat screen.
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context!!, context.resources.getString(R.string.category_Dvm_promotion), dashboardTitle, context.resources.getString(R.string.label_Chat_button), 1)
                                    CommonUtilities.getInstance().showChatPromoPopup(context, context.resources.getString(R.string.category_dashboard).plus(" - ").plus(context.resources.getString(R.string.category_Latest_Matches)))
                                }
                            }
                        }
                        viewHolder.contentPopupIcon!!.setOnClickListener {
                            if (listItems != null) {
                                if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                                    Constants.alllistdata.clear()
                                }
                                Constants.alllistdata = ArrayList(listItems)
                                updateDashboardTitle()
                                // Opens the content popup with this card's ids and position. The
                                // 109 passed here is the same code for which returnData removes an
                                // entry by position.
                                CommonServiceCodes.getInstance().showContentPopUp(resultListener, it, context, Constants.alllistdata.get(position).MATRIID, Constants.alllistdata.get(position).MASKEDMATRIID, position, 109,"dashboardRevamp",dashboardTitle,"","",true)
                            }
                        }
                        // Tapping the card border opens the profile without the ISMASK check used
                        // by the name and ID taps; openViewProfile still checks the network and
                        // PROFILESTATUS.
                        viewHolder.listBorderLayout!!.setOnClickListener {
                            openViewProfile(position)
                        }
                    }else if(!CommonUtilities.isGlobalMatrimony() && !listItems!!.get(position).PROFILESTATUS.equals("1") || CommonUtilities.isGlobalMatrimony() && !(listItems!!.get(position).PROFILESTATUS.equals("1")) && !listItems!!.get(position).PROFILESTATUS.equals("MNV")){
                        viewHolder.cardView.setVisibility(View.INVISIBLE)
                        viewHolder.commActionLayout.setVisibility(View.INVISIBLE)
                        viewHolder.matriIdText!!.visibility = View.GONE
                        viewHolder.usernameText!!.visibility = View.GONE
                        viewHolder.viewedIcon!!.visibility = View.GONE
                        viewHolder.contentPopupIcon!!.visibility = View.GONE
                        viewHolder.membershipText!!.visibility = View.GONE
                        viewHolder.membershipTagIcon!!.visibility = View.GONE
                        viewHolder.descText!!.visibility = View.VISIBLE
                        viewHolder.profileImage!!.visibility = View.VISIBLE
                        viewHolder.lockIcon!!.visibility = View.GONE
                        viewHolder.profileImage!!.setEnabled(false)
                        viewHolder.shortlistOrDeleteLayout!!.setEnabled(false)
                        viewHolder.sendInterestLayout!!.setEnabled(false)
                        viewHolder.chatLayout!!.setEnabled(false)
                        if (Constants.USER_GENDER.equals("1")) {
                            viewHolder.profileImage!!.setImageResource(R.drawable.add_photo_female)
                        } else if (Constants.USER_GENDER.equals("2")) {
                            viewHolder.profileImage!!.setImageResource(R.drawable.add_photo_male)
                        }
                        when {
                            // PROFILESTATUS "2" uses the hidden text, and "MNV" the verification
                            // text, which is reached only when the mode check is false. Anything
                            // else uses the deleted text; each is formatted with MASKEDMATRIID.
                            listItems!!.get(position).PROFILESTATUS.equals("2") -> {
                                viewHolder.descText.setText(context!!.getString(R.string.profile_hidden).format(listItems!!.get(position).MASKEDMATRIID))
                            }
                            listItems!!.get(position).PROFILESTATUS.equals("MNV") -> {
                                viewHolder.descText.setText(context!!.getString(R.string.profile_verification_dash).format(listItems!!.get(position).MASKEDMATRIID))
                            }
                            else -> {
                                viewHolder.descText.setText(context!!.getString(R.string.profile_deleted_dash).format(listItems!!.get(position).MASKEDMATRIID))
                            }
                        }
                    }
                }
            }
            // The view-more card maps dashType to a dashListener code: 12 for either shortlist
            // section, 13 for exclusive, 2 for viewed and 3 for latest matches. Other sections
            // only show a toast. The listener is set again on every bind of this card.
            1 -> viewHolder.moreLayout!!.setOnClickListener {
                if (dashType == DashboardViewmodel.Companion.shortlistedByMeId || dashType == DashboardViewmodel.Companion.shortlistedId) {
                    dashListener.onResult(12, "")
                } else if (dashType == DashboardViewmodel.Companion.exclusiveId) {
                    dashListener.onResult(13, "")
                } else if (dashType == DashboardViewmodel.Companion.viewedId) {
                    dashListener.onResult(2, "")
                } else if (dashType == DashboardViewmodel.Companion.latestMatchesId) {
                    dashListener.onResult(3, "")
                } else {
                    Toast.makeText(context, "Move To Matches", Toast.LENGTH_SHORT).show()
                }
            }
            // The view-all card sends 4 for the matches section and 11 for every other section.
            2 -> viewHolder.viewAllText!!.setOnClickListener {
                if (dashType == DashboardViewmodel.Companion.matchesId) dashListener.onResult(4, "") else if (dashType == DashboardViewmodel.Companion.premiumId) dashListener.onResult(11, "") else dashListener.onResult(11, "")
            }
        }
    }

    /**
     * Inflates the layout for the type from getItemViewType: 1 gives the view-more list, 2 the
     * vertical view-more, and anything else the profile card. Every layout is wrapped in
     * MemberViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: MemberViewHolder
        when (viewType) {
            1 -> {
                val moreListView = LayoutInflater.from(context).inflate(R.layout.viewmore_list, parent, false)
                viewHolder = MemberViewHolder(moreListView)
            }
            2 -> {
                val moreListView = LayoutInflater.from(context).inflate(R.layout.view_more_vertical, parent, false)
                viewHolder = MemberViewHolder(moreListView)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.home_profile_list_item, parent, false)
                viewHolder = MemberViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * Maps dashType to the section title used by analytics, promos and service calls. Both
     * shortlist sections share one title, and unknown sections get "All".
     */
    fun updateDashboardTitle() {
        when (dashType) {
            DashboardViewmodel.Companion.shortlistedByMeId, DashboardViewmodel.Companion.shortlistedId -> dashboardTitle = context!!.getString(R.string.Dashboard_who_shorlisted)
            DashboardViewmodel.Companion.exclusiveId -> dashboardTitle = context!!.getString(R.string.Dashboard_compatible)
            DashboardViewmodel.Companion.viewedId -> dashboardTitle = context!!.getString(R.string.Dashboard_Viewed_profile)
            DashboardViewmodel.Companion.latestMatchesId -> dashboardTitle = context!!.getString(R.string.Dashboard_just_joined)
            DashboardViewmodel.Companion.premiumId -> dashboardTitle = context!!.getString(R.string.Dashboard_premimum)
            DashboardViewmodel.Companion.matchesId -> dashboardTitle = context!!.getString(R.string.Dashboard_handpicked)
            else -> dashboardTitle = "All"
        }
    }

    /**
     * Opens the full profile for a row. It needs network, logs the click, and proceeds only for an
     * active status under the same rule as onBindViewHolder. The list copy in
     * Constants.alllistdata lets the profile screen find the entry at index selecteditem.
     */
    fun openViewProfile(position: Int) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                updateDashboardTitle()
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, dashboardTitle, context!!.resources.getString(R.string.action_click), dashboardTitle + " - " + context.resources.getString(R.string.label_View_Profile), 1)
                try {
                    if (listItems != null && (listItems.get(position).PROFILESTATUS.equals("1") && !CommonUtilities.isGlobalMatrimony() || CommonUtilities.isGlobalMatrimony() && (listItems.get(position).PROFILESTATUS.equals("1") || listItems.get(position).PROFILESTATUS.equals("MNV")))) {
                        if (Constants.alllistdata != null && Constants.alllistdata.size > 0) {
                            Constants.alllistdata.clear()
                        }
                        Constants.alllistdata = ArrayList(listItems)
                        // Started for result with request code 105 through HomeScreenActivity, so
                        // the adapter's context must be that activity; any other context fails the
                        // cast, and the inner catch logs it.
                        val intent = Intent(context, ViewProfileActivity::class.java)
                        intent.putExtra("selecteditem", position)
                        intent.putExtra("from", "listorgrid")
                        intent.putExtra("fromDashboardPage", dashboardTitle)
                        (context as HomeScreenActivity).startActivityForResult(intent, 105)
                    }
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackLog(e)
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(context!!.resources.getString(R.string.network_msg), context)
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }
    }

}
