package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.login.LoginObservable;

/**
 * Base of the linked-account chooser's binding (login_via_bm, MemberCardBinding): the close view,
 * the prompt, the three account options and the log-in and register actions, all bound to a
 * LoginObservable. The logo, the two captions and the divider are accepted but not kept.
 */
public abstract class LoginViaBmBinding extends ViewDataBinding {
    /** The close view. */
    @NonNull
    public final ImageView tvRegDiscAmt;
    /** The first account's option. */
    @NonNull
    public final TextView SpanClickHandler;
    /** The log-in action. */
    @NonNull
    public final TextView fragmentManager;
    /** The register action. */
    @NonNull
    public final TextView fragmentTransaction;
    /** The second account's option. */
    @NonNull
    public final TextView EventHandler;
    /** The prompt. */
    @NonNull
    public final TextView rightSlidingFrame;
    /** The third account's option. */
    @NonNull
    public final TextView drawerLayout;

    /** The view model given to setViewModel; clicks are forwarded to it. */
    public LoginObservable mItemClicked;

    public LoginViaBmBinding(Object bindingComponent, View root, int localFieldCount,
                             ImageView tvRegDiscAmt, TextView SpanClickHandler, ImageView imageView2,
                             TextView fragmentManager, TextView fragmentTransaction, TextView EventHandler,
                             TextView textView14, TextView textView7, TextView rightSlidingFrame,
                             TextView drawerLayout, View view4) {
        super(bindingComponent, root, localFieldCount);
        this.tvRegDiscAmt = tvRegDiscAmt;
        this.SpanClickHandler = SpanClickHandler;
        this.fragmentManager = fragmentManager;
        this.fragmentTransaction = fragmentTransaction;
        this.EventHandler = EventHandler;
        this.rightSlidingFrame = rightSlidingFrame;
        this.drawerLayout = drawerLayout;
    }

    public abstract void setViewModel(LoginObservable viewModel);
}
