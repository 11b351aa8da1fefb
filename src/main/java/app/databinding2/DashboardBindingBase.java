/*
 * Abstract base holding the dashboard's RecyclerView, its title view and the current
 * DashboardModel. getDashboard returns whatever the subclass's setDashboard last stored, or null
 * before any call.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.data.model.DashboardModel;
import com.brinora.helpers.CustomTextView;

public abstract class DashboardBindingBase
extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final CustomTextView titleText;
    /**
     * Non-final so the subclass's setDashboard can replace it.
     */
    public DashboardModel dashboard;

    public DashboardBindingBase(Object object, View view, int n, RecyclerView recyclerView, CustomTextView customTextView) {
        super(object, view, n);
        this.recyclerView = recyclerView;
        this.titleText = customTextView;
    }

    public DashboardModel getDashboard() {
        return this.dashboard;
    }

    public abstract void setDashboard(DashboardModel dashboard);
}
