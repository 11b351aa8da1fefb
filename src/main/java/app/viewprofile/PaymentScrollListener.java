/*
 * Links a CommunicationFragment's list scrolling to its position overlay and its paging. The
 * overlay is shown while the list moves and hidden once it settles, and at that point the promo
 * snackbar is offered.
 */
package app.viewprofile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaymentScrollListener extends RecyclerView.OnScrollListener {

    private final CommunicationFragment commentChatFragment;

    public PaymentScrollListener(CommunicationFragment commentChatFragment){

        this.commentChatFragment = commentChatFragment;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              commentChatFragment.listPosLayout.setVisibility(View.GONE);
            commentChatFragment.showPromoSnackbar();
        }else {
            commentChatFragment.listPosLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Runs on every scroll callback, including those RecyclerView sends with zero offsets
        // after a layout change; the paging decision is left to loadMoreIfNeeded.
        CommunicationFragment.loadMoreIfNeeded(commentChatFragment);
    }
}
