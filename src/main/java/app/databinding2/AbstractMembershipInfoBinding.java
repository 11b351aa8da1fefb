/*
 * Exposes the views of a membership details screen as public final fields, together with the
 * MemberShipInfoModel the screen works with. The constructor receives the layout's views in a
 * fixed parameter order. It stores only those that have a matching field, often under a different
 * name than the parameter. A subclass builds the argument list from its mapped views and
 * implements setMembershipInfo to store the model and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.brinora.viewmodel.payment.MemberShipInfoModel;

public abstract class AbstractMembershipInfoBinding extends ViewDataBinding {
    /**
     * Assigned through setMembershipInfo and read by the subclass when the action button is
     * tapped; null until a model is supplied.
     */
    public MemberShipInfoModel membershipInfo;

    @NonNull
    public final LinearLayout addonLayout;

    @NonNull
    public final TextView astroCountLeft;

    @NonNull
    public final TextView astroTotalCount;

    /**
     * Holds the Button passed as astromatchAction; the subclass attaches its click listener to it
     * when a full rebind runs.
     */
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout astroLayout;

    @NonNull
    public final ScrollView detailScroll;

    @NonNull
    public final TextView expireDate;

    @NonNull
    public final TextView lastRenewed;

    @NonNull
    public final TextView matriId;

    @NonNull
    public final TextView memberDesc;

    @NonNull
    public final ImageView memberImage;

    @NonNull
    public final TextView memberName;

    @NonNull
    public final TextView memberError;

    @NonNull
    public final ProgressBar memberProgress;

    @NonNull
    public final TextView membershipNote;

    @NonNull
    public final ConstraintLayout membershipNoteLayout;

    @NonNull
    public final TextView membershipType;

    @NonNull
    public final TextView mobileCountLeft;

    @NonNull
    public final TextView mobileTotalCount;

    @NonNull
    public final TextView profileHighlightContent;

    @NonNull
    public final ConstraintLayout profileHighlighterLayout;

    @NonNull
    public final TextView profileHighlightExpire;

    @NonNull
    public final TextView profileHighlightStart;

    @NonNull
    public final TextView remainingPeriod;

    @NonNull
    public final TextView smsCountLeft;

    @NonNull
    public final TextView smsTotalCount;

    @NonNull
    public final View toolbar;

    /**
     * Fields take the argument with the same meaning under a shorter name, for example
     * tvAstroCountTotal becomes astroTotalCount, astromatchAction becomes actionButton,
     * layMemberDetailContent becomes detailScroll and ivMemberImg becomes memberImage; guideline,
     * divider and title parameters have no matching field in this class.
     */
    public AbstractMembershipInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout addonLayout, TextView addonTitle, TextView astroCountLayout, View astroDivider, TextView astroTitle, Button astromatchAction, View divider, Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5, ConstraintLayout infoLayout, ImageView ivMemberImg, ConstraintLayout layAstroDesc, ScrollView layMemberDetailContent, ConstraintLayout layMembershipNote, TextView memberError, ProgressBar memberProgress, View membershipDivider, TextView membershipExpired, TextView membershipName, TextView membershipRenewed, TextView membershipTitle, TextView membershipType1, TextView membershipValidity, View mobileDivider, TextView mobileTotalCountTV, ConstraintLayout mobilecountLayout, TextView mobilecountTitle, View noteDivider, TextView noteTitle, View profileHighDivider, TextView profileHighStartdate, TextView profileHighTitle, ConstraintLayout profilehighlighterLayout, View smsDivider, TextView smsTotalCountTV, ConstraintLayout smscountLayout, TextView smscountTitle, View toolbar, TextView tvAstroCountLeft, TextView tvAstroCountTotal, TextView tvExpireDate, TextView tvLastRenewed, TextView tvMatriId, TextView tvMemberDesc, TextView tvMemberName, TextView tvMembershipNote, TextView tvMembershipType, TextView tvMobCountLeft, TextView tvMobCountTotal, TextView tvProfHlghtStart, TextView tvProfileHlghtContent, TextView tvProfileHlghtExp, TextView tvRemainingPeriod, TextView tvSmsCountLeft, TextView tvSmsCountTotal) {
        // Passes the root view and observable-field count up; MembershipInfoBinding supplies 0
        // because it tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.addonLayout = addonLayout;
        this.astroCountLeft = tvAstroCountLeft;
        this.astroTotalCount = tvAstroCountTotal;
        this.actionButton = astromatchAction;
        this.astroLayout = layAstroDesc;
        this.detailScroll = layMemberDetailContent;
        this.membershipNoteLayout = layMembershipNote;
        this.memberError = memberError;
        this.memberProgress = memberProgress;
        this.profileHighlighterLayout = profilehighlighterLayout;
        this.toolbar = toolbar;
        this.profileHighlightStart = tvProfHlghtStart;
        this.profileHighlightContent = tvProfileHlghtContent;
        this.profileHighlightExpire = tvProfileHlghtExp;
        this.remainingPeriod = tvRemainingPeriod;
        this.smsCountLeft = tvSmsCountLeft;
        this.smsTotalCount = tvSmsCountTotal;
        this.mobileCountLeft = tvMobCountLeft;
        this.mobileTotalCount = tvMobCountTotal;
        this.expireDate = tvExpireDate;
        this.lastRenewed = tvLastRenewed;
        this.matriId = tvMatriId;
        this.memberDesc = tvMemberDesc;
        this.memberImage = ivMemberImg;
        this.memberName = tvMemberName;
        this.membershipNote = tvMembershipNote;
        this.membershipType = tvMembershipType;
    }

    /**
     * Implementations assign the model, set the model-changed dirty bit and request a rebind; a
     * null model makes taps on the action button do nothing.
     */
    public abstract void setMembershipInfo(@Nullable MemberShipInfoModel membershipInfoModel);
}
