/*
 * Abstract binding base that keeps references to a gallery-and-profile layout's views: app bar,
 * drawer, scroll content, progress, empty state and a set of CustomTextView detail fields. It also
 * keeps a click listener slot whose setter subclasses implement. The constructor only copies its
 * view arguments into the final fields; it reads and checks none of them.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.helpers.CustomTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class PhotoGalleryLayoutBinding
extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Button button;
    public final View divider;
    public final CustomTextView titleText;
    public final LinearLayout actionLayout;
    public final CustomTextView subtitleText;
    public final ImageView imageView;
    public final FrameLayout frameLayout;
    public final LinearLayout footerLayout;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final DrawerLayout drawerLayout;
    public final ProgressBar progressBar;
    public final FrameLayout galleryFrame;
    public final RelativeLayout emptyLayout;
    public final CustomTextView countText;
    public final CustomTextView nameText;
    public final CustomTextView ageText;
    public final CustomTextView cityText;
    public final CustomTextView heightText;
    public final CustomTextView religionText;
    public final CustomTextView educationText;
    public final CustomTextView occupationText;
    public final CustomTextView incomeText;
    public final CustomTextView maritalText;
    public final CustomTextView languageText;
    public final CustomTextView bodyText;
    public final CustomTextView profileText;
    public final CustomTextView statusText;
    /**
     * Mutable and public, unlike the view fields. Nothing in this class reads it, so its effect
     * depends on the subclass's setClickListener and executeBindings.
     */
    public View.OnClickListener clickListener;

    /**
     * The parameters are positional, and eighteen are CustomTextView (customTextView through
     * customTextView18). A subclass that passes two of them in the wrong order still compiles but
     * fills the wrong fields.
     */
    public PhotoGalleryLayoutBinding(Object object, View view, int n, AppBarLayout appBarLayout, Button button, View view2, CustomTextView customTextView, LinearLayout linearLayout, CustomTextView customTextView2, ImageView imageView, FrameLayout frameLayout, LinearLayout linearLayout2, ScrollView scrollView, LinearLayout linearLayout3, DrawerLayout drawerLayout, ProgressBar progressBar, FrameLayout frameLayout2, RelativeLayout relativeLayout, CustomTextView customTextView3, CustomTextView customTextView4, CustomTextView customTextView5, CustomTextView customTextView6, CustomTextView customTextView7, CustomTextView customTextView8, CustomTextView customTextView9, CustomTextView customTextView10, CustomTextView customTextView11, CustomTextView customTextView12, CustomTextView customTextView13, CustomTextView customTextView14, CustomTextView customTextView15, CustomTextView customTextView16, CustomTextView customTextView17, CustomTextView customTextView18) {
        // The Object, View and int go unchanged to ViewDataBinding as the binding component, the
        // root view and the count of observed local fields.
        super(object, view, n);
        this.appBar = appBarLayout;
        this.button = button;
        this.divider = view2;
        this.titleText = customTextView;
        this.actionLayout = linearLayout;
        this.subtitleText = customTextView2;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.footerLayout = linearLayout2;
        this.scrollView = scrollView;
        this.contentLayout = linearLayout3;
        this.drawerLayout = drawerLayout;
        this.progressBar = progressBar;
        this.galleryFrame = frameLayout2;
        this.emptyLayout = relativeLayout;
        this.countText = customTextView3;
        this.nameText = customTextView4;
        this.ageText = customTextView5;
        this.cityText = customTextView6;
        this.heightText = customTextView7;
        this.religionText = customTextView8;
        this.educationText = customTextView9;
        // customTextView10 and customTextView12 are not kept in fields
        this.occupationText = customTextView11;
        // From here on, parameter numbers no longer follow field order: incomeText gets
        // customTextView13 and statusText gets customTextView18, so match by position, not by
        // name.
        this.incomeText = customTextView13;
        this.maritalText = customTextView14;
        this.languageText = customTextView15;
        this.bodyText = customTextView16;
        this.profileText = customTextView17;
        this.statusText = customTextView18;
    }

    /**
     * The concrete binding decides whether the listener is kept in clickListener and when it
     * reaches the views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
