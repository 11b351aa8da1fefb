/*
 * Concrete binding for a layout rooted at a ScrollView that forwards clicks on two text views to a
 * LoginRequestHandler variable. The constructor maps nine view slots, creates two
 * IndexedClickListener instances with source ids 1 and 2, and marks the layout dirty.
 * executeBindings then attaches both listeners in a single pass. Clicks come back through
 * onItemClick, which reads whichever handler is current at click time, so setHandler takes effect
 * without reattaching listeners.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.login2.LoginRequestHandler;
import app.otp.ui.IndexedClickListener;

import com.brinora.helpers.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

public class LoginFormBinding extends LoginBaseBinding implements IndexedClickListener.ClickHandler {

    /**
     * Slots 3 to 8 are found by view id; slots 0, 1 and 2 have no entry here, so mapBindings fills
     * them from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.img_logo, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.txt_forgotpwd_layout, 6);
        sViewsWithIds.put(R.id.txt_forgotpwd, 7);
        sViewsWithIds.put(R.id.tv_forgotpwd_msg, 8);
    }
    /**
     * Bit 0 (0x1) marks a new handler and bit 1 (0x2) a full invalidation; the constructor's
     * invalidateAll call overwrites the initial -1L with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ScrollView rootScroll;
    // listeners
    public final View.OnClickListener mCallback21;
    public final View.OnClickListener mCallback22;

    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the
        // EditText comes from slot 7 and the TextInputLayout from slot 6.
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[1]
				, (ImageView) bindings[4]
				, (CustomTextView) bindings[2]
				, (ConstraintLayout) bindings[3]
				, (CustomTextView) bindings[8]
				, (CustomTextView) bindings[5]
				, (EditText) bindings[7]
				, (TextInputLayout) bindings[6]
				);
        // initialize components
        this.labelView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 select the switch case in onItemClick; both must exist
        // before invalidateAll triggers the bind.
        this.mCallback21 = new IndexedClickListener(this, 1);
        this.mCallback22 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
             mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the same id that setHandler passes to notifyPropertyChanged; any other id is
        // rejected with false.
        if (4 == variableId) {
            setHandler((LoginRequestHandler) variable);
        }
        else {
            variableSet = false;
        }

            return variableSet;
    }


    @Override public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId ) {
        return false;
    }
    @Override
    public void setHandler(@Nullable LoginRequestHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only bit 0 is raised, and executeBindings does not test it, so the listeners are not
            // reattached; onItemClick reads mHandler directly instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running at the same
            // time sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation attaches the listeners. After the constructor, the flags are
        // 0x2 and both listeners are set; a later setHandler on its own gives 0x1 and skips this
        // block.
        if ((dirtyFlags & 2) != 0) {
            this.labelView.setOnClickListener(mCallback21);
            this.subtitleView.setOnClickListener(mCallback22);

        }
    }

    // Listeners
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Both sources call the same handler method with the clicked view, which leaves the
            // handler to tell the views apart; with a null handler the click does nothing.
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                LoginRequestHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.notifyViewClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull1 = false;
                // handler
                LoginRequestHandler handler1 = mHandler;



                handlerJavaLangObjectNull1 = (handler1) != (null);
                if (handlerJavaLangObjectNull1) {
                    handler1.notifyViewClick(callbackArg_0);
                }
                break;
            }
            default:{
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
