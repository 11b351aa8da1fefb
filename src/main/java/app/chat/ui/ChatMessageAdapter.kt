package app.chat.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AbstractChatDateBinding
import app.databinding2.ChatAcceptedBinding
import app.databinding2.ChatMessageBinding
import app.databinding2.ChatRequestBinding
import app.databinding2.ChatRequestBindingImpl
import com.brinora.data.model.Message
import com.brinora.ui.activities.ViewProfileActivity
import com.brinora.view.chat.MvvmChatScreen
import com.palmatrimony.R

/**
 * Draws the rows of ChatViewModel.messages by their view type (Message.CHAT_*): a text row, the
 * accept/decline prompt for a chat request, the accepted and declined notes, and a day divider.
 * The list is the view model's own, so the screen only calls notifyDataSetChanged.
 */
class ChatMessageAdapter(private val context: Context, private val messages: ArrayList<Message>,
                         private val interestClickListener: InterestClickListener) : RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder>() {

    class ChatViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int = messages[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val layout = when (viewType) {
            Message.CHAT_INTEREST_VIEW -> R.layout.chat_interest
            Message.CHAT_INTEREST_ACCEPT_VIEW -> R.layout.chat_interest_accept
            Message.CHAT_INTEREST_DECLINE_VIEW -> R.layout.chat_interest_decline
            Message.CHAT_MIDDLE_DATE -> R.layout.chat_prev_date
            else -> R.layout.chat_list_item_message
        }
        return ChatViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false))
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val message = messages[position]
        when (val binding = holder.binding) {
            is ChatMessageBinding -> {
                binding.tvRequestMsg.text = message.getMessage()
                binding.tvNoPendingRequest.text = (message.getsentTime() ?: "") + if (message.isSelf()) statusOf(message) else ""
                binding.mainRequestPendingLayout.gravity = if (message.isSelf()) Gravity.END else Gravity.START
            }
            is ChatRequestBinding -> {
                binding.nextButton.setOnClickListener {
                    interestClickListener.onInterestButtonClick(1, holder.adapterPosition, binding.llInterestButtons)
                }
                binding.previousButton.setOnClickListener {
                    interestClickListener.onInterestButtonClick(3, holder.adapterPosition, binding.llInterestButtons)
                }
            }
            is ChatAcceptedBinding -> {
                binding.tvChatAccepted.text = if (message.isSelf()) context.getString(R.string.chat_you_accepted)
                        else context.getString(R.string.chat_member_accepted, message.getUserName())
                binding.tvChatAcceptTime.text = message.getsentTime() ?: ""
            }
            is ChatRequestBindingImpl -> {
                binding.secondText.text = if (message.isSelf()) context.getString(R.string.chat_you_declined)
                        else context.getString(R.string.chat_member_declined, message.getUserName())
                binding.firstText.text = message.getsentTime() ?: ""
                binding.thirdText.setOnClickListener { openProfile() }
                // The member who declined may still accept; the row goes once the server agrees.
                val acceptButton = binding.root.findViewById<View>(R.id.btnChatAccept)
                acceptButton.visibility = if (message.isSelf()) View.VISIBLE else View.GONE
                acceptButton.setOnClickListener {
                    interestClickListener.onInterestButtonClick(1, holder.adapterPosition, binding.root as LinearLayout)
                }
            }
            is AbstractChatDateBinding -> binding.dateText.text = message.getmiddleDate() ?: ""
        }
    }

    private fun statusOf(message: Message): String = when {
        message.isRead() -> "  " + context.getString(R.string.chat_status_read)
        message.isDelivered() -> "  " + context.getString(R.string.chat_status_delivered)
        message.isSent() -> "  " + context.getString(R.string.chat_status_sent)
        else -> ""
    }

    private fun openProfile() {
        if (context is MvvmChatScreen) {
            val matriId = context.receiverId.uppercase()
            context.startActivity(Intent(context, ViewProfileActivity::class.java).putExtra("matriId", matriId)
                    .putExtra("maskedMatriId", matriId).putExtra("from", "searchbyid").putExtra("frompage", "MYCHAT"))
        }
    }
}
