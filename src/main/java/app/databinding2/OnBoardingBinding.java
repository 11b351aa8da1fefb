/*
 * Binds an onboarding screen with a ViewPager, a dots strip, intro text, a bottom bar and three
 * buttons, and routes the buttons' clicks to a LoginClickHandler. The constructor builds one
 * IndexedClickListener per button, each carrying an index that onItemClick switches on;
 * executeBindings attaches them only after a full invalidation. Each click reads viewModel at
 * click time, so a handler set later through setViewModel takes effect without reattaching
 * listeners. Clicks made before any handler is set do nothing.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.login2.LoginClickHandler;
import app.otp.ui.IndexedClickListener;

import com.palmatrimony.R;

public class OnBoardingBinding
extends TabsBinding
implements IndexedClickListener.ClickHandler {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final CoordinatorLayout rootLayout;
    public final View.OnClickListener toggleListener;
    public final View.OnClickListener skipListener;
    public final View.OnClickListener nextListener;

    static {
        viewIndexMap = new SparseIntArray();
        // Only the views known by id are listed here; the root in slot 0 and the views in slots 1
        // to 3 come from binding tags.
        OnBoardingBinding.viewIndexMap.put(R.id.vp_onBoarding, 4);
        OnBoardingBinding.viewIndexMap.put(R.id.llDots, 5);
        OnBoardingBinding.viewIndexMap.put(R.id.tv_intro, 6);
        OnBoardingBinding.viewIndexMap.put(R.id.layout_bottom, 7);
    }

    public OnBoardingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIndexMap));
    }

    private OnBoardingBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The super arguments are positional and several are TextViews, so putting a slot in the
        // wrong place still compiles but binds the wrong view.
        super(bindingComponent, view, 0, (LinearLayout)bindings[7], (LinearLayout)bindings[5], (TextView)bindings[6], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[3], (ViewPager)bindings[4]);
        this.dirtyFlags = -1;
        this.rootLayout = (CoordinatorLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.btnSignUp.setTag(null);
        this.btnLogin.setTag(null);
        this.btnSkip.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // executeBindings gives index 2 to btnSignUp, 1 to btnLogin and 3 to btnSkip. All three
        // reach the same handleClick, which receives the clicked view to tell them apart.
        this.toggleListener = new IndexedClickListener(this, 2);
        this.skipListener = new IndexedClickListener(this, 3);
        this.nextListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int n, View view) {
        // A null viewModel makes any click a no-op; an index other than 1 to 3 matches no case and
        // does nothing.
        boolean hasViewModel = false;
        switch (n) {
            case 1: {
                LoginClickHandler loginClickHandler = this.viewModel;
                hasViewModel = loginClickHandler != null;
                if (!hasViewModel) break;
                loginClickHandler.handleClick(view);
                return;
            }
            case 2: {
                LoginClickHandler loginClickHandler = this.viewModel;
                hasViewModel = loginClickHandler != null;
                if (!hasViewModel) return;
                loginClickHandler.handleClick(view);
                return;
            }
            case 3: {
                LoginClickHandler loginClickHandler = this.viewModel;
                hasViewModel = loginClickHandler != null;
                if (!hasViewModel) return;
                loginClickHandler.handleClick(view);
                return;
            }
        }
    }

    @Override
    public void executeBindings() {
        long l;
        // The flags are read and cleared under the lock, so an invalidateAll or setViewModel
        // arriving after the snapshot stays pending for the next pass.
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 2, set by invalidateAll, attaches the listeners; bit 1 from setViewModel alone
        // does not. Example: after the first pass the flags are 0, setViewModel makes them 1, 1 &
        // 2 is 0, and the method returns. If setViewModel runs before the first pass, 2 | 1 is 3
        // and the listeners are attached.
        if ((l & 2) == 0) return;
        {
            this.btnSignUp.setOnClickListener(this.toggleListener);
            this.btnLogin.setOnClickListener(this.nextListener);
            this.btnSkip.setOnClickListener(this.skipListener);
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(LoginClickHandler loginClickHandler) {
        // onItemClick reads this field on every click, so assigning it is enough to redirect the
        // buttons.
        this.viewModel = loginClickHandler;
        synchronized (this) {
            this.dirtyFlags = 1 | this.dirtyFlags;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}
