/*
 * Holds direct references to every view of a member profile row, found by id once when the holder
 * is constructed so binding code can reuse them without searching the view tree again. The fields
 * cover the profile text and image, the membership and upgrade prompts, the lock and popup icons,
 * and three action groups. Each field's declared type must match the view the layout actually has
 * under that id, otherwise construction fails when the cast is made.
 */
package app.dashboard.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brinora.helpers.CircleImageView
import com.brinora.helpers.CustomButton
import com.brinora.helpers.CustomTextView
import app.databinding.ResourceIds

class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val parentLayout: LinearLayout = view.findViewById(ResourceIds.llParent)
    val cardView: CardView = view.findViewById(ResourceIds.card_view)
    val matriIdText: CustomTextView = view.findViewById(ResourceIds.profileMatriId)
    val usernameText: CustomTextView = view.findViewById(ResourceIds.profileUsername)
    val descText: CustomTextView = view.findViewById(ResourceIds.profileDesc)
    val viewedIcon: ImageView = view.findViewById(ResourceIds.viewed)
    val profileImage: CircleImageView = view.findViewById(ResourceIds.profileimg)
    val chatButton: CustomButton = view.findViewById(ResourceIds.chatButton)
    val upgradeToText: CustomTextView = view.findViewById(ResourceIds.tvUpgradeTo)
    val membershipText: CustomTextView = view.findViewById(ResourceIds.memberShip)
    val membershipTagIcon: ImageView = view.findViewById(ResourceIds.membershipTag)
    val lockIcon: ImageView = view.findViewById(ResourceIds.ivlockActivate)
    val contentPopupIcon: ImageView = view.findViewById(ResourceIds.ivContentPopup)
    /**
     * The shortlist-or-delete action spans this layout, the button below and
     * shortlistOrDeleteIcon, so changing that action may mean updating all three together.
     */
    val shortlistOrDeleteLayout: RelativeLayout = view.findViewById(ResourceIds.shorlist_or_deleteLayout)
    val shortlistOrDeleteButton: CustomButton = view.findViewById(ResourceIds.shorlist_or_deleteButton)
    /**
     * The chat action likewise spans chatLayout, chatButton and chatIcon.
     */
    val chatLayout: RelativeLayout = view.findViewById(ResourceIds.chatLayout)
    /**
     * The send-interest action spans this layout, sendInterestButton and sendInterestIcon.
     */
    val sendInterestLayout: RelativeLayout = view.findViewById(ResourceIds.send_interestLayout)
    val sendInterestButton: CustomButton = view.findViewById(ResourceIds.send_interestButton)
    val featureProfileLayout: FrameLayout = view.findViewById(ResourceIds.tvFeatureProfile)
    val upgradeNowText: CustomTextView = view.findViewById(ResourceIds.tvUpgradeNow)
    val listBorderLayout: LinearLayout = view.findViewById(ResourceIds.laylistBorder)
    val moreLayout: LinearLayout = view.findViewById(ResourceIds.llMore)
    val commActionLayout: LinearLayout = view.findViewById(ResourceIds.layCommAction)
    val dividerView: View = view.findViewById(ResourceIds.view_div_list)
    val viewAllText: CustomTextView = view.findViewById(ResourceIds.viewAll)
    val shortlistOrDeleteIcon: ImageView = view.findViewById(ResourceIds.shorlist_or_deleteImage)
    val chatIcon: ImageView = view.findViewById(ResourceIds.chatImage)
    val sendInterestIcon: ImageView = view.findViewById(ResourceIds.send_interestImage)
}
