/*
 * Abstract binding base that takes a View and a TextView; it keeps no fields and passes only the
 * component, root and observed-field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeparatorTextBinding extends ViewDataBinding {

    public SeparatorTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divViewList
            , TextView tvView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
