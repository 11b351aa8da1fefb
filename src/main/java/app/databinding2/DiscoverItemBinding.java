/*
 * Abstract binding base that keeps a CustomTextView and an ImageView as public fields. It also
 * declares two bindable variables, a DiscoverModel and a StringCallback, whose abstract setters
 * subclasses implement.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.callback.StringCallback;

import com.brinora.data.model.DiscoverModel;
import com.brinora.helpers.CustomTextView;

public abstract class DiscoverItemBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView discText;
    @NonNull
    public final ImageView imageView;
    @Bindable
    public DiscoverModel mDiscoverModel;
    @Bindable
    public StringCallback mViewModel;

    public DiscoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomTextView discText
            , ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discText = discText;
        this.imageView = imageView;
    }
    public abstract void setViewModel(@Nullable StringCallback viewModel);
    public abstract void setDiscoverModel(@Nullable DiscoverModel discoverModel) ;
}
