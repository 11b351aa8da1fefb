/*
 * Keeps one ImageView from an inflated layout and leaves it to a subclass to accept a
 * StringCallback item through setItem.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;

/**
 * Base class for databinding
 *
 */
public abstract class ImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    // CHECKSTYLE:OFF
    public ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
    // CHECKSTYLE:ON
    public abstract void setItem(@Nullable StringCallback item);

}
