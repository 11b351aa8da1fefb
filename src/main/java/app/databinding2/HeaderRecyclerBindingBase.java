/*
 * Abstract base for header-and-list bindings that exposes the RecyclerView its subclass pulls from
 * the binding array.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderRecyclerBindingBase
extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public HeaderRecyclerBindingBase(Object object, View view, int n, RecyclerView recyclerView, TextView textView, TextView textView2) {
        super(object, view, n);
        this.recyclerView = recyclerView;
    }
}
