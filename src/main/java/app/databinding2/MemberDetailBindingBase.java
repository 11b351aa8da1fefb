package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the membership details binding: the views MembershipAutoRenew fills. The dividers,
 * the section layouts and the note title are accepted but not stored.
 */
public abstract class MemberDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivProfile;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView connectionTimeoutView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View toolbarLayout;
    @NonNull
    public final TextView tvBenefitsTitle;
    @NonNull
    public final TextView tvBenefits;
    @NonNull
    public final TextView tvPremiumDesc;
    @NonNull
    public final TextView tvHeaderPackName;
    @NonNull
    public final TextView tvUserSummary;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvMembershipNote;

    public MemberDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   View benefitDivider, ConstraintLayout benefitLayout, ConstraintLayout infoLayout,
                                   ImageView ivProfile, ScrollView scrollView, ConstraintLayout noteLayout,
                                   TextView connectionTimeoutView, ProgressBar progressBar, View membershipDivider,
                                   View noteDivider, TextView noteTitle, View toolbarLayout, TextView tvBenefitsTitle,
                                   TextView tvBenefits, TextView tvPremiumDesc, TextView tvHeaderPackName,
                                   TextView tvUserSummary, TextView tvUserName, TextView tvMembershipNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProfile = ivProfile;
        this.scrollView = scrollView;
        this.connectionTimeoutView = connectionTimeoutView;
        this.progressBar = progressBar;
        this.toolbarLayout = toolbarLayout;
        this.tvBenefitsTitle = tvBenefitsTitle;
        this.tvBenefits = tvBenefits;
        this.tvPremiumDesc = tvPremiumDesc;
        this.tvHeaderPackName = tvHeaderPackName;
        this.tvUserSummary = tvUserSummary;
        this.tvUserName = tvUserName;
        this.tvMembershipNote = tvMembershipNote;
    }
}
