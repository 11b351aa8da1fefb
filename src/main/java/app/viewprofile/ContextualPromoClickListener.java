/*
 * Opens a contextual upgrade promo for the viewed member when tapped, or shows a network toast
 * when offline. The fragment supplies the context, member name, age label and progress dialog.
 * promoType only chooses which upgrade resource ends the tracking text passed as the last
 * argument. The label and both category strings are the same in both branches.
 */
package app.viewprofile;

import android.view.View;

import app.helpers.ViewHelper;

import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

/*
* Click listener outside of the Fragment.
*/

public class ContextualPromoClickListener implements View.OnClickListener {
    private final ViewProfileFragment host;
    /**
     * 1 selects the label_Upgrade_After_EI suffix; any other value, including 0, selects
     * label_Upgrade_After_Accepted.
     */
    private final int promoType;

    public ContextualPromoClickListener(ViewProfileFragment host, int promoType) {
        this.host = host;
        this.promoType = promoType;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtilities.getInstance().isNetAvailable(host.context)) {

            // Static flag, cleared on every online click before the promo call; the offline path
            // leaves it unchanged.
            Constants.ADDON_SEPERATE = false;
            // Yields " Become a premium member & contact <name> directly", keeping the leading
            // space; the name comes from host.memberName through ViewProfileModelNew.fetchValue.
            String label = ViewHelper.newBuilder(" Become a premium member & contact ")
                    .append(ViewProfileModelNew.fetchValue(host.memberName))
                    .append(" directly").toString();

            if (promoType == 1) {

                StringBuilder builder = new StringBuilder();
                // appendResourceString gets the label_contexual_promo resource and the " - "
                // separator; appendResourceAndGet then receives the same builder together with the
                // suffix resource.
                ViewHelper.appendResourceString(host.context, R.string.label_contexual_promo, builder, " - ");
                CommonServiceCodes.getInstance().showContexualPaymentPromo(host.context, label, host.ageLabel, host.progressDialog,
                        host.context.getResources().getString(R.string.category_View_Profile),
                        host.context.getResources().getString(R.string.category_List_View),
                        ViewHelper.appendResourceAndGet(host.context, R.string.label_Upgrade_After_EI, builder));

            } else {
                // Accepted Before

                StringBuilder builder = new StringBuilder();
                ViewHelper.appendResourceString(host.context, R.string.label_contexual_promo, builder, " - ");
                CommonServiceCodes.getInstance().showContexualPaymentPromo(host.context, label, host.ageLabel, host.progressDialog,
                        host.context.getResources().getString(R.string.category_View_Profile),
                        host.context.getResources().getString(R.string.category_List_View),
                        ViewHelper.appendResourceAndGet(host.context, R.string.label_Upgrade_After_Accepted, builder));

            }

        } else {
            // Offline taps only show this toast, so neither the flag nor the promo is touched.
            CommonUtilities.getInstance().displayToastMessage(host.context.getResources().getString(R.string.network_msg), host.context);
        }
    }
}
