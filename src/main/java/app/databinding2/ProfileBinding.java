/*
 * Abstract binding base that receives 21 views in a fixed order and keeps sixteen of them as
 * public final fields. It declares a bindable EditProfileSaver variable with an abstract setter,
 * setPresenter, for subclasses to implement.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.profile.EditProfileSaver;

import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomEditText;
import com.brinora.helpers.CustomTextView;
import com.google.android.material.card.MaterialCardView;

public abstract class ProfileBinding extends ViewDataBinding {
    @NonNull
    public final CustomButton btnFirst;
    @NonNull
    public final CustomButton btnSecond;
    @NonNull
    public final CustomButton btnThird;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final CustomButton btnFourth;
    @NonNull
    public final CustomTextView tvFirst;
    @NonNull
    public final CustomEditText etInput;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final CustomTextView tvSecond;
    @NonNull
    public final CustomTextView tvThird;
    @NonNull
    public final CustomTextView tvFourth;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView tvFifth;
    @NonNull
    public final TextView tvSixth;
    @Bindable
    public EditProfileSaver mViewModel;

    /**
     * Many parameters share a type: four CustomButtons, four CustomTextViews, four TextViews,
     * three ImageViews and three ConstraintLayouts. A caller that swaps two views of the same type
     * still compiles and casts, yet binds each field to the wrong view. Position, not type,
     * decides which field a view lands in.
     */
    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomButton btnFirst
            , CustomButton btnSecond
            , CustomButton btnThird
            , ConstraintLayout layoutFirst
            , ConstraintLayout layoutSecond
            , Guideline layoutGuideline
            , ImageView ivFirst
            , ImageView ivSecond
            , CustomButton btnFourth
            , CustomTextView tvFirst
            , CustomEditText etInput
            , ImageView ivThird
            , CustomTextView tvSecond
            , CustomTextView tvThird
            , CustomTextView tvFourth
            , ConstraintLayout layoutRoot
            , TextView tvSeventh
            , MaterialCardView cardView
            , TextView tvFifth
            , TextView tvSixth
            , TextView tvEighth) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned straight from its argument and holds whatever view the subclass
        // passes; the @NonNull marks depend on the caller passing non-null views.
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.btnFourth = btnFourth;
        this.tvFirst = tvFirst;
        this.etInput = etInput;
        this.ivThird = ivThird;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.layoutRoot = layoutRoot;
        this.cardView = cardView;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
    }
    public abstract void setPresenter(@Nullable EditProfileSaver viewModel);
}
