/*
 * Declares the view references a communication-detail binding exposes, plus a mutable handler
 * slot, as an abstract ViewDataBinding. A subclass maps its inflated views and passes them to the
 * constructor, which keeps them in final public fields. The subclass then implements setHandler to
 * store the handler and trigger a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.communication.CommunicationHistoryLoader;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;

public abstract class AbstractCommunicationBinding extends ViewDataBinding {

    public final CustomButton replyButton;
    public final View divider;
    public final CustomEditText replyEdit;
    public final LinearLayout senderLayout;
    public final CustomTextView titleText;
    public final CustomTextView messageText;
    public final CustomTextView readMoreText;
    public final CustomTextView replyTitleText;
    public final CustomTextView dateText;
    public final CustomTextView contentText;
    public final CustomTextView senderTitleText;
    /**
     * Not final: it is assigned later through setHandler and read when a bound click arrives, so
     * it is null until a handler is set.
     */
    public CommunicationHistoryLoader handler;

    /**
     * Passes the component, root and observed-field count to super first, then stores each view
     * argument in its field exactly as given, so a null view becomes a null field.
     */
    public AbstractCommunicationBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton replyButton, View divider,
                                           CustomEditText replyEdit, LinearLayout senderLayout, Toolbar toolbar, CustomTextView titleText, CustomTextView messageText,
                                           CustomTextView readMoreText, CustomTextView replyTitleText, CustomTextView dateText, CustomTextView contentText, CustomTextView senderTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.replyButton = replyButton;
        this.divider = divider;
        this.replyEdit = replyEdit;
        this.senderLayout = senderLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.readMoreText = readMoreText;
        this.replyTitleText = replyTitleText;
        this.dateText = dateText;
        this.contentText = contentText;
        this.senderTitleText = senderTitleText;
    }

    public abstract void setHandler(CommunicationHistoryLoader handler);

}
