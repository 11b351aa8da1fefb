/*
 * Abstract base for image bindings that exposes the single ImageView its subclass takes from the
 * binding array.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBindingBase
extends ViewDataBinding {
    public final ImageView imageView;

    public ImageBindingBase(Object object, View view, int n, ImageView imageView) {
        super(object, view, n);
        this.imageView = imageView;
    }
}
