/*
 * Abstract binding exposing three text views under positional names: the child, parent and notify
 * texts passed to the constructor become firstText, secondText and thirdText respectively.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomTextView;

public abstract class AbstractTextViewsBinding extends ViewDataBinding {

    public final CustomTextView firstText;
    public final CustomTextView secondText;
    public final CustomTextView thirdText;

    public AbstractTextViewsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton,
                                       CustomTextView childText, CustomTextView parentText, CustomTextView notifyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = childText;
        this.secondText = parentText;
        this.thirdText = notifyText;
    }

}
