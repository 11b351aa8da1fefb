package com.brinora.view.chat

import com.brinora.CommunityApplication
import java.util.TimerTask

class MvvmChatScreen {
    /**
     * Reloads only when the shared chat list is empty, so a scheduled run never replaces loaded
     * items.
     */
    class RefreshTask : TimerTask() {
        override fun run() {
            if (CommunityApplication.getInstance().chatViewModel.items.isEmpty()) {
                CommunityApplication.getInstance().chatViewModel.reload()
            }
        }
    }
}
