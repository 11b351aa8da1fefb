/*
 * Gives a recent-chat item access to its root ConstraintLayout; the constructor also receives the
 * item's image and text views, but stores only rootLayout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CircleImageView;

public abstract class RecentChatItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public RecentChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ConstraintLayout consReight, ImageView ivChatIcon, CircleImageView ivDefProfileImg, ImageView ivRecentProfileImg, TextView tvChatDate, TextView tvChatMsgCount, TextView tvChatUserName, TextView tvRecentMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        // rootLayout is also the binding's root view, which is slot 0 in
        // RecentChatItemBindingImpl.
        this.rootLayout = rootLayout;
    }
}
