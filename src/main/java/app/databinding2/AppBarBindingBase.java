/*
 * Abstract base for app-bar bindings that holds the AppBarLayout its subclass takes from the
 * binding array.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBindingBase
extends ViewDataBinding {
    public final AppBarLayout appBar;

    public AppBarBindingBase(Object object, View view, int n, AppBarLayout appBarLayout) {
        super(object, view, n);
        this.appBar = appBarLayout;
    }
}
