/*
 * Gives an intro screen typed access to a ViewPager, an indicator container and four text views.
 * Storing a LoginClickHandler is left to a subclass through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.login2.LoginClickHandler;

/**
 * Base class for databinding
 *
 */
public abstract class TabsBinding extends ViewDataBinding {
    /**
     * Public and not final. This class never assigns it, so it stays null until a subclass or
     * caller does.
     */
    public LoginClickHandler viewModel;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final TextView btnSkip;
    @NonNull
    public final TextView tvIntroText;
    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final TextView btnSignUp;
    @NonNull
    public final ViewPager viewPager;

    // CHECKSTYLE:OFF
    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       LinearLayout layoutHeader, LinearLayout layoutContainer, TextView textTab1,
                       TextView textTab2, TextView textTab3, TextView textTab4, ViewPager viewPager) {
        // Parameters textTab1 to textTab4 are stored as tvIntroText, btnSignUp, btnLogin, btnSkip; layoutHeader is
        // not kept.
        super(_bindingComponent, _root, _localFieldCount);
        // The layoutContainer argument, not layoutHeader, becomes indicatorLayout.
        this.indicatorLayout = layoutContainer;
        this.btnSkip = textTab4;
        this.tvIntroText = textTab1;
        this.btnLogin = textTab3;
        this.btnSignUp = textTab2;
        // viewPager is the only argument stored under its own name.
        this.viewPager = viewPager;
    }
    // CHECKSTYLE:ON
    public abstract void setViewModel(@Nullable LoginClickHandler viewModel);

}
