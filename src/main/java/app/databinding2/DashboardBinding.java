/*
 * Binds a dashboard layout made of a ConstraintLayout root, a CustomTextView title and a
 * RecyclerView; the last two are located by id through viewIndexMap and passed to
 * DashboardBindingBase. A DashboardModel can be set, but executeBindings reads nothing from it.
 * The only cycle is invalidateAll in the constructor setting the dirty flag and scheduling a
 * rebind, then executeBindings clearing it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.model.DashboardModel;
import com.brinora.helpers.CustomTextView;
import com.palmatrimony.R;

public class DashboardBinding
extends DashboardBindingBase {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        viewIndexMap = new SparseIntArray();
        DashboardBinding.viewIndexMap.put(R.id.dashTitle, 1);
        DashboardBinding.viewIndexMap.put(R.id.dashRecycler, 2);
    }

    public DashboardBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: 0 for the root, 1 for dashTitle and 2 for dashRecycler.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIndexMap));
    }

    private DashboardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order matters here: slot 2 (dashRecycler) goes first as the RecyclerView, and
        // slot 1 (dashTitle) second as the title.
        super(bindingComponent, view, 0, (RecyclerView)bindings[2], (CustomTextView)bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
            return true;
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
    public void setDashboard(DashboardModel dashboardModel) {
        // Only stores the model. It neither marks the binding dirty nor requests a rebind, so no
        // view changes here.
        this.dashboard = dashboardModel;
    }
}
