/*
 * Gives a photo gallery screen typed access to its pager, progress bar, navigation texts and
 * action rows, plus a slot for a PhotoGalleryViewModel. The constructor receives the views under
 * one set of parameter names and stores them under another. The field each view lands in is
 * therefore fixed by the assignments, not by matching names. Setting the view model is left to a
 * subclass through the abstract setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;
import com.brinora.utils.ExtendedViewPager;
import com.brinora.viewmodel.photogallery.PhotoGalleryViewModel;

/**
 * Base class for databinding
 *
 */
public abstract class PhotoGalleryBinding extends ViewDataBinding {
    /**
     * Public and not final. Nothing here assigns it, so it stays null until a subclass or caller
     * sets it.
     */
    public PhotoGalleryViewModel viewModel;
    @NonNull
    public final ImageView sendInterestIcon;
    @NonNull
    public final ImageView shortlistIcon;
    @NonNull
    public final LinearLayout sendInterestLayout;
    @NonNull
    public final LinearLayout dotsLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout galleryLayout;
    @NonNull
    public final LinearLayout assistedLayout;
    @NonNull
    public final LinearLayout shortlistLayout;
    @NonNull
    public final CustomTextView galleryNext;
    @NonNull
    public final CustomTextView photoCountText;
    @NonNull
    public final CustomTextView galleryPrev;
    @NonNull
    public final CustomTextView viewProfileText;
    @NonNull
    public final CustomTextView sendInterestText;
    @NonNull
    public final CustomTextView shortlistText;
    @NonNull
    public final TextView upgradeText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ExtendedViewPager galleryPager;

    // CHECKSTYLE:OFF
    public PhotoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       LinearLayout layoutGallery, LinearLayout layoutPhotos, CustomTextView textCount,
                       TextView textSubtitle, TextView textTitle, ProgressBar progressBar, LinearLayout layoutEmpty,
                       LinearLayout layoutError, ExtendedViewPager viewPager, LinearLayout layoutPager,
                       ImageView imageBack, CustomTextView textNext, CustomTextView textPrevious, LinearLayout layoutBottom,
                       ImageView imageShare, Toolbar toolbar, CustomTextView textLabelOne, CustomTextView textLabelTwo,
                       CustomTextView textLabelThree) {
        // Parameter and field names differ: for example, imageBack becomes sendInterestIcon,
        // textCount becomes galleryNext and layoutEmpty becomes dotsLayout. The toolbar argument
        // is the only one not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.sendInterestIcon = imageBack;
        this.shortlistIcon = imageShare;
        this.sendInterestLayout = layoutBottom;
        this.dotsLayout = layoutEmpty;
        this.headerLayout = layoutError;
        this.galleryLayout = layoutGallery;
        this.assistedLayout = layoutPager;
        this.shortlistLayout = layoutPhotos;
        this.galleryNext = textCount;
        // The three label texts are assigned out of order: textLabelOne is photoCountText,
        // textLabelTwo is viewProfileText and textLabelThree is galleryPrev.
        this.photoCountText = textLabelOne;
        this.galleryPrev = textLabelThree;
        this.viewProfileText = textLabelTwo;
        this.sendInterestText = textNext;
        this.shortlistText = textPrevious;
        this.upgradeText = textSubtitle;
        this.errorText = textTitle;
        this.progressBar = progressBar;
        // The pager is an ExtendedViewPager. Like every view field here it is final, so it cannot
        // be swapped after construction.
        this.galleryPager = viewPager;
    }
    // CHECKSTYLE:ON
    public abstract void setViewModel(@Nullable com.brinora.viewmodel.photogallery.PhotoGalleryViewModel viewModel);

}
