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
     * Holds the view model most recently given to setViewModel.
     */
    public PhotoGalleryViewModel mViewModel;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageShare;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final LinearLayout layoutError;
    @NonNull
    public final LinearLayout layoutGallery;
    @NonNull
    public final LinearLayout layoutPager;
    @NonNull
    public final LinearLayout layoutPhotos;
    @NonNull
    public final CustomTextView textCount;
    @NonNull
    public final CustomTextView textLabelOne;
    @NonNull
    public final CustomTextView textLabelThree;
    @NonNull
    public final CustomTextView textLabelTwo;
    @NonNull
    public final CustomTextView textNext;
    @NonNull
    public final CustomTextView textPrevious;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ExtendedViewPager viewPager;

    // CHECKSTYLE:OFF
    public PhotoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       LinearLayout layoutGallery, LinearLayout layoutPhotos, CustomTextView textCount,
                       TextView textSubtitle, TextView textTitle, ProgressBar progressBar, LinearLayout layoutEmpty,
                       LinearLayout layoutError, ExtendedViewPager viewPager, LinearLayout layoutPager,
                       ImageView imageBack, CustomTextView textNext, CustomTextView textPrevious, LinearLayout layoutBottom,
                       ImageView imageShare, Toolbar toolbar, CustomTextView textLabelOne, CustomTextView textLabelTwo,
                       CustomTextView textLabelThree) {
        // The toolbar parameter is accepted but not kept as a field.
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned by name, so their order differs from the parameter order.
        this.imageBack = imageBack;
        this.imageShare = imageShare;
        this.layoutBottom = layoutBottom;
        this.layoutEmpty = layoutEmpty;
        this.layoutError = layoutError;
        this.layoutGallery = layoutGallery;
        this.layoutPager = layoutPager;
        this.layoutPhotos = layoutPhotos;
        this.textCount = textCount;
        this.textLabelOne = textLabelOne;
        this.textLabelThree = textLabelThree;
        this.textLabelTwo = textLabelTwo;
        this.textNext = textNext;
        this.textPrevious = textPrevious;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
    }
    // CHECKSTYLE:ON
    public abstract void setViewModel(@Nullable com.brinora.viewmodel.photogallery.PhotoGalleryViewModel viewModel);

}
