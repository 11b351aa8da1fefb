/*
 * Holds the date TextView of a chat date row as a final field and passes the rest of construction
 * to ViewDataBinding, with ChatDateBinding supplying the view.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractChatDateBinding extends ViewDataBinding {

    public final TextView dateText;

    public AbstractChatDateBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = textView;
    }

}
