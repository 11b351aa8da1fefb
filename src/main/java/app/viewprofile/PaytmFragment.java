package app.viewprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinora.utils.Constants;
import com.palmatrimony.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The Paytm payment option: the amount of the order and a pay button that hands the order's Paytm
 * parameters (checksum, order id, amount, callback address: "payment_parameter") to the payment
 * gateway screen, as the other payment options do with theirs.
 */
public class PaytmFragment extends Fragment implements View.OnClickListener {

    /** The gateway screens of the payment part, named so that this option builds apart from them. */
    private static final String GATEWAY = "com.brinora.ui.activities.Gateway";
    private static final String JUSPAY_GATEWAY = "com.brinora.ui.activities.JuspayGateway";
    /** The payment option number of Paytm. */
    private static final String PAYTM_OPTION = "13";

    public Map<String, String> paymentParameters = new HashMap<>();
    public String productId = "", packageRate = "", orderId = "";

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            productId = arguments.getString("product_id", "");
            packageRate = arguments.getString("PACKAGE_RATE", "");
            orderId = arguments.getString("order_id", "");
            if (arguments.getSerializable("payment_parameter") instanceof Map) {
                paymentParameters = (Map<String, String>) arguments.getSerializable("payment_parameter");
            }
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView amount = new TextView(inflater.getContext());
        amount.setText(getString(R.string.paytm_amount, packageRate));
        Button pay = new Button(inflater.getContext());
        pay.setText(R.string.paytm_pay);
        pay.setOnClickListener(this);
        layout.addView(amount);
        layout.addView(pay);
        return layout;
    }

    @Override
    public void onClick(View view) {
        Intent paymentIntent = new Intent().setClassName(requireContext(),
                Constants.GatewayMode.equalsIgnoreCase("1") ? JUSPAY_GATEWAY : GATEWAY);
        paymentIntent.putExtra("params", Constants.convertMaptoString(paymentParameters));
        paymentIntent.putExtra("product_id", productId);
        paymentIntent.putExtra("order_id", orderId);
        paymentIntent.putExtra("option_selected", PAYTM_OPTION);
        startActivity(paymentIntent);
    }
}
