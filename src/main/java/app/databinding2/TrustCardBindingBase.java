/*
 * Gives a trust verification card typed access to six buttons, a consent checkbox, three images, a
 * card container and four text views. Parameter names differ from field names, and only the
 * constructor's assignments fix how they pair up. The Guideline argument is not stored. Fields are
 * final, so the views cannot be swapped after construction.
 */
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
    @NonNull
    public final Button tvVoterId;
    @NonNull
    public final Button tvLicense;
    @NonNull
    public final Button tvAadhar;
    @NonNull
    public final Button tvBtnText;
    @NonNull
    public final Button tvPassport;
    @NonNull
    public final Button tvPan;
    @NonNull
    public final CustomCheckBox chkConsent;
    @NonNull
    public final ImageView imgCard;
    @NonNull
    public final ImageView imgCard2;
    @NonNull
    public final ImageView icnVerify;
    @NonNull
    public final LinearLayout trustCardLayout;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView labelTxt2;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView txtBadge;

    // CHECKSTYLE:OFF
    public TrustCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                       Button btnFive, Button btnFour, Button btnOne, Button btnSix, Button btnThree, Button btnTwo, Guideline guideline,
                       CustomCheckBox idConsent, ImageView imgTrustCheckOne, ImageView imgTrustCheckTwo, ImageView imgTrustRight,
                       LinearLayout trustCardLayout, MaterialCardView trustProfileCard, TextView txtContentOne, TextView txtContentThree,
                       TextView txtContentTwo, TextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        // Buttons are stored out of name order: btnOne is tvAadhar, btnTwo is tvPan, btnThree is
        // tvPassport, btnFour is tvLicense, btnFive is tvVoterId and btnSix is tvBtnText.
        this.tvVoterId = btnFive;
        this.tvLicense = btnFour;
        this.tvAadhar = btnOne;
        this.tvBtnText = btnSix;
        this.tvPassport = btnThree;
        this.tvPan = btnTwo;
        this.chkConsent = idConsent;
        // imgTrustCheckOne and imgTrustCheckTwo become imgCard and imgCard2, and imgTrustRight
        // becomes icnVerify.
        this.imgCard = imgTrustCheckOne;
        this.imgCard2 = imgTrustCheckTwo;
        this.icnVerify = imgTrustRight;
        this.trustCardLayout = trustCardLayout;
        this.cardView = trustProfileCard;
        // Text views follow the same pattern: txtContentOne is tvTitle, txtContentTwo is tvText,
        // txtContentThree is labelTxt2 and txtTitle is txtBadge.
        this.tvTitle = txtContentOne;
        this.labelTxt2 = txtContentThree;
        this.tvText = txtContentTwo;
        this.txtBadge = txtTitle;
    }
    // CHECKSTYLE:ON
}
