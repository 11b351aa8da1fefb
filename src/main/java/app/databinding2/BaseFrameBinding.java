/*
 * Abstract binding base that only forwards the binding component, root view and observed-field
 * count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {

    public BaseFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
           ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
