/*
 * Opens the SWIFT code link of one row when its SWIFT code text is tapped, then logs a click under
 * the money-transfer category with the SWIFT-code label.
 */
package app.viewprofile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinora.utils.GAAnalyticsOperations;
import com.palmatrimony.R;

public class SwiftLinkClickListener implements View.OnClickListener {

    private final PaymentBranchFragment.BranchAdapter branchAdapter;
    private final int position;

    public SwiftLinkClickListener(PaymentBranchFragment.BranchAdapter branchAdapter, int position) {

        this.branchAdapter = branchAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The URL is read from the adapter's shared list at click time, using the stored position;
        // if no app can handle it, startActivity throws and no event is sent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(branchAdapter.branchModelsList.get(position).getSWIFTCODELINK()));
        branchAdapter.fragment.startActivity(intent);
        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(branchAdapter.fragment.getActivity(), branchAdapter.fragment.getActivity().getResources().getString(R.string.category_payment_moneytranfer),
                branchAdapter.fragment.getActivity().getResources().getString(R.string.action_click), branchAdapter.fragment.getActivity().getResources().getString(R.string.label_swift_code), 1);
    }
}
