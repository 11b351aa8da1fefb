package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.login.LoginObservable;

/**
 * Base of the login-via-BM card binding: the close view, the prompt, the three account options
 * and the two actions. The image, the two captions and the divider are accepted but not stored.
 */
public abstract class LoginViaBmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView tvRegDiscAmt;
    @NonNull
    public final TextView SpanClickHandler;
    @NonNull
    public final TextView fragmentManager;
    @NonNull
    public final TextView fragmentTransaction;
    @NonNull
    public final TextView EventHandler;
    @NonNull
    public final TextView rightSlidingFrame;
    @NonNull
    public final TextView drawerLayout;

    /**
     * Holds the view model given to setViewModel; clicks are forwarded to it.
     */
    public LoginObservable mItemClicked;

    public LoginViaBmBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView tvRegDiscAmt, TextView SpanClickHandler, ImageView imageView2,
                             TextView fragmentManager, TextView fragmentTransaction, TextView EventHandler,
                             TextView textView14, TextView textView7, TextView rightSlidingFrame,
                             TextView drawerLayout, View view4) {
        super(_bindingComponent, _root, _localFieldCount);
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
