/*
 * Exposes one AnimatedDotsView from an inflated layout as a final field. The constructor passes
 * the component, root and local field count to ViewDataBinding and stores the view as given.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.AnimatedDotsView;

/**
 * Base class for databinding
 *
 */
public abstract class AnimatedDotsBinding extends ViewDataBinding {
    @NonNull
    public final AnimatedDotsView animatedDots;

    // CHECKSTYLE:OFF
    public AnimatedDotsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       AnimatedDotsView animatedDots) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animatedDots = animatedDots;
    }
    // CHECKSTYLE:ON
}
