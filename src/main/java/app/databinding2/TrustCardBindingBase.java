package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomCheckBox;
import com.google.android.material.card.MaterialCardView;

/**
 * Base class for databinding
 *
 */
public abstract class TrustCardBindingBase extends ViewDataBinding {
    /**
     * Each field is one view from the card layout; all are final and assigned once in the
     * constructor, so a binding never swaps views after creation.
     */
    @NonNull
    public final Button btnFive;
    @NonNull
    public final Button btnFour;
    @NonNull
    public final Button btnOne;
    @NonNull
    public final Button btnSix;
    @NonNull
    public final Button btnThree;
    @NonNull
    public final Button btnTwo;
    @NonNull
    public final CustomCheckBox idConsent;
    @NonNull
    public final ImageView imgTrustCheckOne;
    @NonNull
    public final ImageView imgTrustCheckTwo;
    @NonNull
    public final ImageView imgTrustRight;
    @NonNull
    public final LinearLayout trustCardLayout;
    @NonNull
    public final MaterialCardView trustProfileCard;
    @NonNull
    public final TextView txtContentOne;
    @NonNull
    public final TextView txtContentThree;
    @NonNull
    public final TextView txtContentTwo;
    @NonNull
    public final TextView txtTitle;

    // CHECKSTYLE:OFF
    public TrustCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                       Button btnFive, Button btnFour, Button btnOne, Button btnSix, Button btnThree, Button btnTwo, Guideline guideline,
                       CustomCheckBox idConsent, ImageView imgTrustCheckOne, ImageView imgTrustCheckTwo, ImageView imgTrustRight,
                       LinearLayout trustCardLayout, MaterialCardView trustProfileCard, TextView txtContentOne, TextView txtContentThree,
                       TextView txtContentTwo, TextView txtTitle) {
        // The super call must come first and receives the local field count, which is the number
        // of observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        // The guideline parameter is accepted but not stored, so the card exposes no field for it.
        this.btnFive = btnFive;
        this.btnFour = btnFour;
        this.btnOne = btnOne;
        this.btnSix = btnSix;
        this.btnThree = btnThree;
        this.btnTwo = btnTwo;
        this.idConsent = idConsent;
        this.imgTrustCheckOne = imgTrustCheckOne;
        this.imgTrustCheckTwo = imgTrustCheckTwo;
        this.imgTrustRight = imgTrustRight;
        this.trustCardLayout = trustCardLayout;
        this.trustProfileCard = trustProfileCard;
        this.txtContentOne = txtContentOne;
        this.txtContentThree = txtContentThree;
        this.txtContentTwo = txtContentTwo;
        this.txtTitle = txtTitle;
    }
    // CHECKSTYLE:ON
}
