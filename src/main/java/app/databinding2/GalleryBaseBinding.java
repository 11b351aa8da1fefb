/*
 * Abstract binding base that receives a NestedScrollView, an ImageView and two RecyclerViews, and
 * keeps the scroll view as a public field for subclasses and callers.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GalleryBaseBinding extends ViewDataBinding {
    @NonNull
    public final NestedScrollView scrollView;

    public GalleryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NestedScrollView scrollView
            , ImageView ibUpBottom
            , RecyclerView rvGridGallery
            , RecyclerView rvHorizontalGallery) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }
}
