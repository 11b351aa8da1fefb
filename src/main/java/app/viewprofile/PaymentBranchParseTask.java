/*
 * Turns a JSON object of payment branches into PaymentBranchModel rows for a
 * PaymentBranchFragment. The background step only converts the object to a string; all parsing
 * runs in onPostExecute on the main thread and reads the object directly. onPreExecute shows a
 * progress dialog, and every exit path of onPostExecute cancels it. The payment type decides which
 * extra fields each row reads: 6, 7 or 12.
 */
package app.viewprofile;

import android.os.AsyncTask;
import android.view.View;

import com.brinora.data.model.PaymentBranchModel;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
* Parses the payment branch data for PaymentBranchFragment.
* */
public class PaymentBranchParseTask extends AsyncTask<Void, Void, String> {

    /**
     * Changed in place: HEADER and FOOTER are removed from the caller's own object.
     */
    public final JSONObject data;
    public final String paymentType;
    public final PaymentBranchFragment fragment;

    public PaymentBranchParseTask(PaymentBranchFragment fragment, JSONObject pData, String pPaymentType) {
        this.fragment = fragment;
        this.data = pData;
        this.paymentType = pPaymentType;
    }

    @Override
    public String doInBackground(Void[] pVoids) {
        return data.toString();
    }

    @Override
    public void onPostExecute(String paymentBranchesJSONObj) {
        try {
            try {
                // paymentType is parsed each time; a non-numeric value throws and is caught by the
                // outer handler. Type 12 also shows the header and footer text.
                if (Integer.parseInt(paymentType) == 12) {
                    fragment.footerTV.setVisibility(View.VISIBLE);
                    fragment.headerTV.setText(data.getString("HEADER"));
                    fragment.footerTV.setText(data.getString("FOOTER"));
                }
                // Removed before iterating, so every remaining key is treated as a branch object.
                // A value that is not an object stops the loop with a partial list and no adapter
                // refresh.
                if (data.has("HEADER")) {
                    data.remove("HEADER");
                }
                if (data.has("FOOTER")) {
                    data.remove("FOOTER");
                }
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    PaymentBranchModel branches = new PaymentBranchModel();
                    String key = iterator.next();
                    branches.setLOGO(data.getJSONObject(key).getString("LOGO"));
                    branches.setACCOUNTNUMBER(data.getJSONObject(key).getString("ACCOUNTNUMBER"));
                    branches.setACCOUNTNAME(data.getJSONObject(key).getString("ACCOUNTNAME"));
                    if (Integer.parseInt(paymentType) == 6) {
                        branches.setIFSCCODE(data.getJSONObject(key).getString("IFSCCODE"));
                        // For type 6 MESSAGE is optional and defaults to an empty string; type 7
                        // requires it along with LINK.
                        branches.setMESSAGE(data.getJSONObject(key).has("MESSAGE") ? data.getJSONObject(key).getString("MESSAGE") : "");
                    } else if (Integer.parseInt(paymentType) == 7) {
                        branches.setMESSAGE(data.getJSONObject(key).getString("MESSAGE"));
                        branches.setLINK(data.getJSONObject(key).getString("LINK"));
                    } else if (Integer.parseInt(paymentType) == 12) {
                        branches.setIBAN(data.getJSONObject(key).getString("IBAN"));
                        branches.setSWIFTCODE(data.getJSONObject(key).getString("SWIFTCODE"));
                        branches.setSWIFTCODELINK(data.getJSONObject(key).getString("SWIFTCODELINK"));
                        branches.setBRANCH(data.getJSONObject(key).getString("BRANCH"));
                    }
                    fragment.branchModelsList.add(branches);
                }
                // Refreshes the adapter once, after all rows have been added.
                fragment.branchAdapter.notifyDataSetChanged();
                CommonUtilities.getInstance().cancelProgressDialog(fragment.getActivity());
            } catch (JSONException e) {
                ExceptionTrack.getInstance().TrackLog(e);
                CommonUtilities.getInstance().cancelProgressDialog(fragment.getActivity());
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            CommonUtilities.getInstance().cancelProgressDialog(fragment.getActivity());
        }
    }

    @Override
    public void onPreExecute() {
        CommonUtilities.getInstance().showProgressDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.access_profile));

    }
}
