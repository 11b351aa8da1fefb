package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.profile.observer.MenuNotifier;

import com.palmatrimony.R;

/**
 * Binding of menu_layout (MenuFragment). Every clickable entry of the menu hands its view to the
 * view model's publishView, which relays it to the fragment.
 */
public class MenuLayoutBinding extends ViewDataBinding {

    /** The entries whose taps go to the view model. */
    private static final int[] CLICKABLE_IDS = {R.id.txtMatriidView, R.id.txtNameView, R.id.ln_editProfile,
            R.id.ln_editProfile_partner, R.id.pbText, R.id.pcsParent, R.id.ln_Services, R.id.ln_share, R.id.ln_matches,
            R.id.ln_inbox, R.id.ln_photo_requests, R.id.selfImageView, R.id.tvNewUpdate, R.id.tvSpecialOffer,
            R.id.tvMmBazaar, R.id.tvMmMandaps, R.id.tvMmPhotography, R.id.tvMembershipDetail, R.id.txtTermsCondition,
            R.id.txtPrivacyPolicy, R.id.tvOurBranches, R.id.ln_quicktour, R.id.ln_safematrimony, R.id.ln_rateus,
            R.id.txtupgradenow, R.id.layUpgradeNow, R.id.moreoptionarrow, R.id.llTrust, R.id.ln_trust};

    public final LinearLayout globalHiddenItem;
    public final LinearLayout globalHiddenLayout;
    public final ConstraintLayout headerLayout;
    public final TextView layUpgradeNow;
    public final LinearLayout ll9;
    public final LinearLayout llRedirection;
    public final LinearLayout llSupport;
    public final LinearLayout ln_photo_requests;
    public final LinearLayout ln_rateus;
    public final LinearLayout ln_safematrimony;
    public final TextView moreoptiontext;
    public final ProgressBar pcsBar;
    public final ImageView selfImageView;
    public final TextView tvCompleteness;
    public final TextView tvFree;
    public final TextView tvMembershipDate;
    public final TextView tvMembershipLevel;
    public final TextView tvNewUpdate;
    public final TextView tvSpecialOffer;
    public final TextView txtMatriidView;
    public final TextView txtNameView;
    public final TextView txtPrivacyPolicy;
    public final TextView txtupgradenow;
    public final TextView versionCodeText;
    public final NestedScrollView viewscroll;

    public MenuNotifier mViewModel;

    public MenuLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        globalHiddenItem = root.findViewById(R.id.globalHiddenItem);
        globalHiddenLayout = root.findViewById(R.id.globalHiddenLayout);
        headerLayout = root.findViewById(R.id.headerLayout);
        layUpgradeNow = root.findViewById(R.id.layUpgradeNow);
        ll9 = root.findViewById(R.id.ll9);
        llRedirection = root.findViewById(R.id.llRedirection);
        llSupport = root.findViewById(R.id.llSupport);
        ln_photo_requests = root.findViewById(R.id.ln_photo_requests);
        ln_rateus = root.findViewById(R.id.ln_rateus);
        ln_safematrimony = root.findViewById(R.id.ln_safematrimony);
        moreoptiontext = root.findViewById(R.id.moreoptiontext);
        pcsBar = root.findViewById(R.id.pcsBar);
        selfImageView = root.findViewById(R.id.selfImageView);
        tvCompleteness = root.findViewById(R.id.tvCompleteness);
        tvFree = root.findViewById(R.id.tvFree);
        tvMembershipDate = root.findViewById(R.id.tvMembershipDate);
        tvMembershipLevel = root.findViewById(R.id.tvMembershipLevel);
        tvNewUpdate = root.findViewById(R.id.tvNewUpdate);
        tvSpecialOffer = root.findViewById(R.id.tvSpecialOffer);
        txtMatriidView = root.findViewById(R.id.txtMatriidView);
        txtNameView = root.findViewById(R.id.txtNameView);
        txtPrivacyPolicy = root.findViewById(R.id.txtPrivacyPolicy);
        txtupgradenow = root.findViewById(R.id.txtupgradenow);
        versionCodeText = root.findViewById(R.id.versionCodeText);
        viewscroll = root.findViewById(R.id.viewscroll);
        for (int id : CLICKABLE_IDS) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (mViewModel != null) {
                        mViewModel.publishView(v);
                    }
                });
            }
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public MenuNotifier getViewModel() {
        return mViewModel;
    }

    public void setViewModel(MenuNotifier viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
