/*
 * Exposes an action button and a title text view of a data-bound layout, together with a
 * GoogleInstallObservable view model slot that a concrete subclass fills through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.install.GoogleInstallObservable;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;

public abstract class ButtonTextBinding extends ViewDataBinding {

    public final CustomButton actionButton;

    public final CustomTextView titleText;

    public GoogleInstallObservable mViewModel;

    public ButtonTextBinding(Object bindingComponent, View root, int localFieldCount,
            CustomTextView ViewTitleTextBinding, CustomButton ViewActionButtonBinding,
            ConstraintLayout ViewContentLayoutBinding, ImageView ViewSeparatorBinding,
            CustomTextView ViewSubtitleTextBinding) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = ViewActionButtonBinding;
        this.titleText = ViewTitleTextBinding;
    }

    /**
     * Implementations decide how the view model is stored and when the bound views refresh.
     * mViewModel is public and not final, so other code can read it directly.
     */
    public abstract void setViewModel(GoogleInstallObservable viewModel);
}
