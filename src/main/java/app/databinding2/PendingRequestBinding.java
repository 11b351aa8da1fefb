/*
 * Keeps three views of a pending-request layout, a LinearLayout and two TextViews, as public final
 * fields so callers can reach them directly.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PendingRequestBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mainRequestPendingLayout;
    @NonNull
    public final TextView tvNoPendingRequest;
    @NonNull
    public final TextView tvRequestMsg;

    /**
     * The two TextViews are positional and share a type, so a subclass must pass
     * tvNoPendingRequest before tvRequestMsg.
     */
    public PendingRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout mainRequestPendingLayout, TextView tvNoPendingRequest, TextView tvRequestMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainRequestPendingLayout = mainRequestPendingLayout;
        this.tvNoPendingRequest = tvNoPendingRequest;
        this.tvRequestMsg = tvRequestMsg;
    }
}
