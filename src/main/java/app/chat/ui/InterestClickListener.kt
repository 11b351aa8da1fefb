package app.chat.ui

import android.widget.LinearLayout

/**
 * Told by ChatMessageAdapter when the member answers a chat request row: requestType 1 accepts
 * and 3 declines, pendingMessageIndex is the row's position in the message list (removed once the
 * server agrees) and llInterestButtons the row's buttons, hidden when the answer is sent.
 */
interface InterestClickListener {
    fun onInterestButtonClick(requestType: Int, pendingMessageIndex: Int, llInterestButtons: LinearLayout)
}
