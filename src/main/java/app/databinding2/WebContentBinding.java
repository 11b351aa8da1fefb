/*
 * Abstract binding base that stores an AppBarLayout and a WebView as public final fields, received
 * from subclasses in that order, and forwards the rest to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WebContentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final WebView webView;

    public WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.webView = webView;
    }
}
