/*
 * Abstract binding base that takes a LinearLayout and two CustomTextViews. It keeps no view fields
 * and only forwards the component, root and observed-field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;

public abstract class LinearBaseBinding extends ViewDataBinding {

    public LinearBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout viewListItem
            , CustomTextView tvViewAll
            , CustomTextView dividerTitle) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
