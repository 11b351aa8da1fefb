/*
 * On tap, opens PaymentOffersActivityNew with paymentPack 1 and logs an analytics event, or shows
 * the network toast when offline.
 */
package app.viewprofile;

import android.content.Intent;
import android.view.View;

import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.GAAnalyticsOperations;
import com.palmatrimony.R;

public class PaymentPromoClickListener implements View.OnClickListener {
    private final LatestMatchesFragment host;

    public PaymentPromoClickListener(LatestMatchesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // host.activity serves as the context for the network check, the activity start and the
        // analytics call.
        if (CommonUtilities.getInstance().isNetAvailable(host.activity)) {
            host.activity.startActivity(new Intent(host.activity, PaymentOffersActivityNew.class)
                    .putExtra("paymentPack", 1));
            // The action is "MWVMP" when host.listType equals "whoviewed" ignoring case, and
            // "MWSM" otherwise; listType must be non-null, and the event is sent only after the
            // activity has been started.
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(host.activity,
                    host.activity.getString(R.string.dvm_payment_promo),
                    host.listType.equalsIgnoreCase("whoviewed") ? "MWVMP" : "MWSM",
                    host.activity.getString(R.string.upgrade_now), 1L);
        } else {
            CommonUtilities.getInstance().displayToastMessage(
                    host.activity.getResources().getString(R.string.network_msg),
                    host.activity);
        }
    }
}
