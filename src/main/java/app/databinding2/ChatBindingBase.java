package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base of the chat screen binding: the app bar and the views MvvmChatScreen works with.
 */
public abstract class ChatBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button btnPromoPay;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    public final RecyclerView rvMessages;
    @NonNull
    public final TextView tvErrorMessage;
    @NonNull
    public final TextView tvWaitMessage;
    @NonNull
    public final TextView tvUpgradeMessage;

    public ChatBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                           AppBarLayout appBar, Button btnPromoPay, EditText etMessage, ImageView ivSend,
                           RecyclerView rvMessages, TextView tvErrorMessage, TextView tvWaitMessage,
                           TextView tvUpgradeMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnPromoPay = btnPromoPay;
        this.etMessage = etMessage;
        this.ivSend = ivSend;
        this.rvMessages = rvMessages;
        this.tvErrorMessage = tvErrorMessage;
        this.tvWaitMessage = tvWaitMessage;
        this.tvUpgradeMessage = tvUpgradeMessage;
    }
}
