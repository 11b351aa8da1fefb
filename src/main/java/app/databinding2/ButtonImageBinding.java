/*
 * Keeps typed references to an action button, an icon image, a content layout and title and
 * subtitle text views for a data-bound layout. The constructor hands the binding component, root
 * and observed-field count to ViewDataBinding and stores the views it receives.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;

public abstract class ButtonImageBinding extends ViewDataBinding {

    public final CustomButton actionButton;

    public final ImageView iconImage;

    public final ConstraintLayout contentLayout;

    public final CustomTextView titleText;

    public final CustomTextView subtitleText;

    public ButtonImageBinding(Object bindingComponent, View root, int localFieldCount,
            CustomButton ViewActionButtonBinding, ConstraintLayout ViewSubContentLayoutBinding,
            ImageView ImageIconBinding, ImageView ViewSeparatorBinding,
            ConstraintLayout ViewContentLayoutBinding, CustomTextView ViewTitleTextBinding,
            CustomTextView ViewSubtitleTextBinding) {
        // ViewDataBinding must be constructed first; the public final fields are then assigned
        // once and do not change for the life of the binding.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = ViewActionButtonBinding;
        this.iconImage = ImageIconBinding;
        this.contentLayout = ViewContentLayoutBinding;
        this.titleText = ViewTitleTextBinding;
        this.subtitleText = ViewSubtitleTextBinding;
    }
}
