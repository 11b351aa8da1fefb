/*
 * Holds typed references to a title text view and a content layout of a data-bound layout. The
 * binding component, root view and observed-field count go to ViewDataBinding before the views are
 * stored once in final fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;

public abstract class TextLayoutBinding extends ViewDataBinding {

    public final CustomTextView titleText;

    public final ConstraintLayout contentLayout;

    public TextLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            CustomTextView ViewTitleTextBinding, ConstraintLayout ViewContentLayoutBinding,
            ImageView ViewSeparatorBinding) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = ViewTitleTextBinding;
        this.contentLayout = ViewContentLayoutBinding;
    }
}
