/*
 * Declares the views of a rating-and-feedback screen as final fields and leaves setHandler
 * abstract, so the concrete binding decides how a RateUsViewModel is stored and when the views are
 * rebound. A subclass constructor supplies the top and bottom constraint layouts, emoji images,
 * rating bar, feedback input and three buttons from its mapped views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feedback.observer.RateUsViewModel;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;

public abstract class AbstractRateUsBinding extends ViewDataBinding {

    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final CustomTextView titleText;
    public final CustomTextView labelText;
    public final CustomTextView captionText;
    public final CustomEditText feedbackEdit;
    public final CustomButton submitButton;
    public final CustomButton cancelButton;
    public final ImageView emojiImage;
    public final ImageView emojiImageBad;
    public final RatingBar ratingBar;
    public final CustomButton skipButton;
    /**
     * Left mutable and null at first; the subclass assigns it in setHandler and consults it
     * whenever a bound click arrives.
     */
    public RateUsViewModel handler;

    public AbstractRateUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout topLayout, ConstraintLayout bottomLayout, CustomTextView headerText, CustomTextView titleText, CustomTextView labelText,
                                    CustomTextView captionText, CustomEditText feedbackEdit, CustomButton submitButton, CustomButton cancelButton, ImageView emojiImage,
                                    ImageView emojiImageBad, RatingBar ratingBar, CustomButton skipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.feedbackEdit = feedbackEdit;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.emojiImage = emojiImage;
        this.emojiImageBad = emojiImageBad;
        this.ratingBar = ratingBar;
        this.skipButton = skipButton;
    }

    /**
     * RateUsBinding implements this by storing the model, setting a dirty bit, notifying property
     * observers and requesting a rebind.
     */
    public abstract void setHandler(RateUsViewModel handler);
}
