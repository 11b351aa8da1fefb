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
     * Holds the click handler given to setViewModel.
     */
    public LoginClickHandler mViewModel;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final TextView textTabFour;
    @NonNull
    public final TextView textTabOne;
    @NonNull
    public final TextView textTabThree;
    @NonNull
    public final TextView textTabTwo;
    @NonNull
    public final ViewPager viewPager;

    // CHECKSTYLE:OFF
    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       LinearLayout layoutHeader, LinearLayout layoutContainer, TextView textTab1,
                       TextView textTab2, TextView textTab3, TextView textTab4, ViewPager viewPager) {
        // Parameters textTab1 to textTab4 are stored as textTabOne to textTabFour; layoutHeader is
        // not kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.textTabFour = textTab4;
        this.textTabOne = textTab1;
        this.textTabThree = textTab3;
        this.textTabTwo = textTab2;
        this.viewPager = viewPager;
    }
    // CHECKSTYLE:ON
    public abstract void setViewModel(@Nullable LoginClickHandler viewModel);

}
