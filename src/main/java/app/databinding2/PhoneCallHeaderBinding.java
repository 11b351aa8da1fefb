package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brinora.viewmodel.phonecall.PhoneCallViewModel;

/**
 * Base of the make-call popup binding (phone_makecall_popup): the photo, the call question, the
 * primary and secondary numbers, the report-abuse text and the call / cancel actions.
 */
public abstract class PhoneCallHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivProfileImg;
    @NonNull
    public final TextView btnFirst;
    @NonNull
    public final TextView btnSecond;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvReportDescri;
    @NonNull
    public final TextView tvThird;

    /**
     * Holds the view model given to setViewModel, for the subclass to read during binding.
     */
    public PhoneCallViewModel mViewModel;

    public PhoneCallHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView ivProfileImg, TextView btnFirst, TextView btnSecond, TextView tvFirst,
                                  TextView tvSecond, TextView tvReportDescri, TextView tvThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProfileImg = ivProfileImg;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvReportDescri = tvReportDescri;
        this.tvThird = tvThird;
    }

    public abstract void setViewModel(@Nullable PhoneCallViewModel viewModel);
}
