/*
 * Holds the views of a navigation-drawer screen for data binding: the app bar, content and drawer
 * layouts, the top, bottom and main fragment containers, the navigation strips and a text view. It
 * declares no variables or bind logic; a concrete subclass supplies the views found by its layout
 * mapping through the constructor.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.helpers.CustomTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class AbstractDrawerBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final DrawerLayout drawerLayout;
    public final FrameLayout frameTop;
    public final FrameLayout frameBottom;

    public final View viewTop;
    public final View viewBottom;
    public final LinearLayout linearLeft;
    public final LinearLayout linearCenter;
    public final LinearLayout linearRight;
    public final FrameLayout frameContainer;
    public final CustomTextView messageText;

    /**
     * Constructor parameters carry layout-oriented names and are stored under shorter field names.
     * The two fragment-container frames become frameTop and frameBottom, and the three navigation
     * linear layouts become linearLeft, linearCenter and linearRight. fragmentContainer becomes
     * frameContainer, and nameText becomes messageText.
     */
    public AbstractDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout,
                                    ConstraintLayout contentLayout, CardView cardView, DrawerLayout drawerLayout, FrameLayout fragmentContainerTopFrameLayout, FrameLayout fragmentContainerBottomFrameLayout,
                                    View navigationTopView, View navigationBottomView, LinearLayout navigationLeftLinearLayout, LinearLayout navigationMenuLayout,
                                    LinearLayout navigationRightLinearLayout, FrameLayout fragmentContainer, ScrollView headerLayout, CustomTextView nameText, WebView membershipWeb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBarLayout;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.frameTop = fragmentContainerTopFrameLayout;
        this.frameBottom = fragmentContainerBottomFrameLayout;
        this.viewTop = navigationTopView;
        this.viewBottom = navigationBottomView;
        this.linearLeft = navigationLeftLinearLayout;
        this.linearCenter = navigationMenuLayout;
        this.linearRight = navigationRightLinearLayout;
        this.frameContainer = fragmentContainer;
        this.messageText = nameText;
    }

}
