/*
 * Caches the child views of one communication-list row so an adapter can bind data without
 * repeated lookups. Every lookup runs once, in declaration order, when the holder is built from
 * the inflated row. Each non-null property must find its id in the row: Kotlin checks the
 * platform-typed result on assignment, so a missing id throws during construction, and a view of
 * another class fails the cast. The nullable properties below can be absent. Many ids are looked
 * up twice, once under each set of names, and both names then refer to the same view object.
 */
package app.dashboard.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ResourceIds
import com.brinora.helpers.CircleImageView
import com.brinora.helpers.CustomButton
import com.brinora.helpers.CustomTextView

class CommunicationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val communicationLayout: LinearLayout = view.findViewById(ResourceIds.mCommunicationLay)
    val cardView: CardView = view.findViewById(ResourceIds.cardView)

    /**
     * Init blocks and property initializers run interleaved in source order, so this lookup
     * happens between cardView and profileImage. Its cast to RelativeLayout still throws if the id
     * is missing or belongs to another class.
     */
    init {
        // Looked up for its type only, not kept
        val firstLayout: RelativeLayout = view.findViewById(ResourceIds.first)
    }

    val profileImage: CircleImageView = view.findViewById(ResourceIds.profileimg)

    init {
        // Looked up for its type only, not kept
        val commonLayout: LinearLayout = view.findViewById(ResourceIds.common)
    }

    val matriIdText: CustomTextView = view.findViewById(ResourceIds.profileMatriId)
    val usernameText: CustomTextView = view.findViewById(ResourceIds.profileUsername)
    val descriptionText: CustomTextView = view.findViewById(ResourceIds.profileDesc)
    val messageLayout: LinearLayout = view.findViewById(ResourceIds.messageview)
    val messageText: CustomTextView = view.findViewById(ResourceIds.message)
    val declineLayout: RelativeLayout = view.findViewById(ResourceIds.tv_int_declineLayout)
    val shortlistLayout: RelativeLayout = view.findViewById(ResourceIds.tv_shortlistLayout)
    val acceptLayout: RelativeLayout = view.findViewById(ResourceIds.tv_int_acceptLayout)
    val sendMailLayout: RelativeLayout = view.findViewById(ResourceIds.tv_sendmailLayout)
    val sendMailButton: CustomButton = view.findViewById(ResourceIds.tv_sendmail)
    val viewReplyLayout: RelativeLayout = view.findViewById(ResourceIds.tv_view_replyLayout)

    init {
        // Looked up for its type only, not kept
        val interestAcceptedText: CustomTextView = view.findViewById(ResourceIds.inbox_pending)
    }

    val moreLayout: LinearLayout = view.findViewById(ResourceIds.llMore)
    val moreText: CustomTextView = view.findViewById(ResourceIds.txtMore)
    val moreCommText: CustomTextView = view.findViewById(ResourceIds.txtMoreComm)
    /**
     * Refers to the same view as actionLayout and chatStatusLayout further down, so visibility or
     * listener changes made through any of the three names affect one view.
     */
    val commActionLayout: LinearLayout = view.findViewById(ResourceIds.layCommAction)
    val shortlistButton: CustomButton = view.findViewById(ResourceIds.shorlist_or_deleteButton)
    val shortlistOrDeleteLayout: RelativeLayout = view.findViewById(ResourceIds.shorlist_or_deleteLayout)
    val chatLayout: RelativeLayout = view.findViewById(ResourceIds.chatLayout)
    val sendInterestLayout: RelativeLayout = view.findViewById(ResourceIds.send_interestLayout)
    val viewDivText: TextView = view.findViewById(ResourceIds.view_div)
    val chatButton: CustomButton = view.findViewById(ResourceIds.chatButton)
    val viewLine: View = view.findViewById(ResourceIds.viewLine)
    val shortlistOrDeleteImage: ImageView = view.findViewById(ResourceIds.shorlist_or_deleteImage)
    val chatImage: ImageView = view.findViewById(ResourceIds.chatImage)

    // The views of the dashboard card that DashboardCommunicationAdapter binds under its own names.
    // Nullable: a row layout without one of them leaves it null.
    val cardLayout: View? = view.findViewById(ResourceIds.cardView)
    /**
     * Resolves to the same view as communicationLayout. That non-null lookup runs earlier and
     * throws on a missing id, so this one is non-null whenever construction reaches it.
     */
    val listContent: LinearLayout? = view.findViewById(ResourceIds.mCommunicationLay)
    val detailsLayout: LinearLayout? = view.findViewById(ResourceIds.common)
    val nameText: TextView? = view.findViewById(ResourceIds.profileUsername)
    val maskedMatriIdText: TextView? = view.findViewById(ResourceIds.profileMatriId)
    val chatStatusLayout: View? = view.findViewById(ResourceIds.layCommAction)
    /**
     * chatOffline and chatOnline are looked up only here, so a row without them still builds and
     * these stay null; callers need safe calls.
     */
    val offlineLayout: View? = view.findViewById(ResourceIds.chatOffline)
    val onlineLayout: View? = view.findViewById(ResourceIds.chatOnline)
    val chatIcon: ImageView? = view.findViewById(ResourceIds.chatImage)
    val shortlistIcon: ImageView? = view.findViewById(ResourceIds.shorlist_or_deleteImage)
    val shortlistView: View? = view.findViewById(ResourceIds.shorlist_or_deleteLayout)
    val chatView: View? = view.findViewById(ResourceIds.chatLayout)
    val sendInterestView: View? = view.findViewById(ResourceIds.send_interestLayout)
    /**
     * Apart from layCommAction and llMore, the ids from here through viewAll appear only in this
     * nullable set, so rows that lack them still construct normally.
     */
    val waitText: TextView? = view.findViewById(ResourceIds.tvWaitMsg)
    val callNowButton: TextView? = view.findViewById(ResourceIds.tvBtnCallNow)
    val callNowLayout: View? = view.findViewById(ResourceIds.btnRmCallNow)
    val upgradeLayout: View? = view.findViewById(ResourceIds.layUpgradeNow)
    val interestLayout: View? = view.findViewById(ResourceIds.llInterestButtons)
    val actionLayout: View? = view.findViewById(ResourceIds.layCommAction)
    val actionButtonLayout: View? = view.findViewById(ResourceIds.lay1)
    /**
     * Same view as moreLayout, while viewMoreLayout comes from a different id.
     */
    val viewMoreContainer: View? = view.findViewById(ResourceIds.llMore)
    val viewMoreLayout: View? = view.findViewById(ResourceIds.viewAll)

}
