/*
 * Abstract binding that exposes a single ImageView, handed in by a concrete subclass and kept in
 * the final imageView field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    public AbstractImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEventBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = ivEventBanner;
    }

}
