/*
 * Opens the web link of one branch row when it is tapped and logs the tap. The URL is read from
 * the adapter's list at click time, using the stored position. startActivity runs first, so if no
 * app can handle the URL it throws ActivityNotFoundException before the analytics event is sent.
 */
package app.viewprofile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinora.utils.GAAnalyticsOperations;
import com.palmatrimony.R;

public class BranchLinkClickListener implements View.OnClickListener {

    private final PaymentBranchFragment.BranchAdapter branchAdapter;
    private final int position;

    public BranchLinkClickListener(PaymentBranchFragment.BranchAdapter branchAdapter, int position) {

        this.branchAdapter = branchAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(branchAdapter.branchModelsList.get(position).getLINK()));
        branchAdapter.fragment.startActivity(intent);
        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(branchAdapter.fragment.getActivity(), branchAdapter.fragment.getActivity().getResources().getString(R.string.category_payment_bankbranch),
                branchAdapter.fragment.getActivity().getResources().getString(R.string.action_click),
                branchAdapter.fragment.getActivity().getResources().getString(R.string.category_payment_bankbranch), 1);
    }
}
