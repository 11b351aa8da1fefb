/*
 * Exposes the LinearLayout container from an inflated layout as its only view field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for databinding
 *
 */
public abstract class ImageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutContainer;

    // CHECKSTYLE:OFF
    public ImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       ImageView imageMain, LinearLayout layoutContainer, View viewSpacer) {
        // The imageMain and viewSpacer arguments are accepted but not stored, so only
        // layoutContainer is reachable through this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
    }
    // CHECKSTYLE:ON
}
