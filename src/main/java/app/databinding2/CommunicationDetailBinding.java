/*
 * Binds the communication detail screen: views are mapped into a 13-slot array and passed to
 * AbstractCommunicationBinding, and the reply button is wired to a single click callback.
 * setHandler stores a CommunicationHistoryLoader, and a click on the reply button reaches
 * onItemClick, which forwards the clicked view to that handler's notifyViewClick. Dirty bit 0x2,
 * set by invalidateAll and the initial -1, makes executeBindings attach the listener. Bit 0x1
 * records a handler change, which needs no view update because the handler is read at click time.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.communication.CommunicationHistoryLoader;
import app.otp.ui.IndexedClickListener;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class CommunicationDetailBinding extends AbstractCommunicationBinding implements IndexedClickListener.ClickHandler {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.sender_communitcation, 3);
        VIEW_IDS.put(R.id.txt_sent_comm_message_tittle, 4);
        VIEW_IDS.put(R.id.txt_sent_comm_message_content, 5);
        VIEW_IDS.put(R.id.comm_view, 6);
        VIEW_IDS.put(R.id.txt_date, 7);
        VIEW_IDS.put(R.id.txt_communication_title, 8);
        VIEW_IDS.put(R.id.txt_communication_message, 9);
        VIEW_IDS.put(R.id.txt_communication_message_readmore, 10);
        VIEW_IDS.put(R.id.txt_communication_reply_titlte, 11);
        VIEW_IDS.put(R.id.et_mssage_reply, 12);
    }

    public final ConstraintLayout clParentContent;
    /**
     * Created once in the constructor with callback id 1; onItemClick ignores the id because only
     * the reply button uses this listener.
     */
    public final View.OnClickListener mCallback5;

    public long dirtyFlags = -1L;

    public CommunicationDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private CommunicationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass signature, not the slot numbers: slot 9 becomes
        // titleText, slot 10 messageText, slot 11 readMoreText, slot 8 replyTitleText, slot 7
        // dateText, slot 5 contentText and slot 4 senderTitleText.
        super(bindingComponent, root, 0,
                (CustomButton) bindings[1],
                (View) bindings[6],
                (CustomEditText) bindings[12],
                (LinearLayout) bindings[3],
                (Toolbar) bindings[2],
                (CustomTextView) bindings[9],
                (CustomTextView) bindings[10],
                (CustomTextView) bindings[11],
                (CustomTextView) bindings[8],
                (CustomTextView) bindings[7],
                (CustomTextView) bindings[5],
                (CustomTextView) bindings[4]);
        this.replyButton.setTag(null);
        this.clParentContent = (ConstraintLayout) bindings[0];
        this.clParentContent.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback5 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only the 0x2 bit is tested. A setHandler call alone (bit 0x1) leaves the listener as it
        // is, which is enough because mCallback5 reaches the current handler on every click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.replyButton.setOnClickListener(this.mCallback5);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Reads the field once so the null check and the call use the same handler; with no
        // handler set the click is dropped.
        CommunicationHistoryLoader handler1 = this.handler;
        if (handler1 != null) {
            handler1.notifyViewClick(view);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(CommunicationHistoryLoader handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
