/*
 * Shows one membership plan and books a doorstep payment for it. The plan's name, months, rate and
 * currency come from the "payment_option_map" argument, and mActivity is set in onAttach, which
 * runs before onCreateView reads shared preferences with it. Pressing the pay button while it
 * shows the start or failure text enqueues request 2021 behind a progress dialog. onReceiveResult
 * then rewrites the texts and button for success or failure, and any other button text sends the
 * user home. The static RegistrationPayementActivity.paymentFlag is read to pick tracking names
 * and is set on success.
 */
package app.viewprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.api.ResultListener;
import app.helpers.ViewHelper;

import com.appsflyer.AppsFlyerLib;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.PaymentDoorstepModel;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.registration.RegistrationPayementActivity;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DoorstepPaymentFragment extends Fragment implements View.OnClickListener, ResultListener {
    public Activity mActivity;
    public String planRate, planName, validMonths, currency, matriId;
    public TextView planDetailsText, headerText, describeText, optionsText, avail1Text;
    public Bundle bundle;
    public CustomButton payButton;
    /**
     * Built once per fragment instance, during field initialisation, from the base URL for code
     * 20049.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20049));
    /**
     * Handed to the enqueue call, so responses come back to this fragment's onReceiveResult or
     * onReceiveError.
     */
    public ResultListener responseListener = this;
    /**
     * Each doorstep request is appended here when it is enqueued; this class only ever adds to the
     * list.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    public HashMap<String, String> paymentOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.payment_doorstep, container, false);
            matriId = SharedPreferenceData.getInstance().getDataInSharedPreferences(mActivity, "UserMatriId");
            bundle = getArguments();
            if (bundle != null) {
                // The map comes back as a Serializable, so this cast is unchecked; a map of the
                // wrong type would fail here and be logged by the catch below.
                paymentOptions = (HashMap<String, String>) bundle.getSerializable("payment_option_map");
            }
            if (paymentOptions != null) {
                planName = paymentOptions.get("NAME");
                validMonths = paymentOptions.get("VALIDMONTHS");
                planRate = paymentOptions.get("RATE");
                currency = paymentOptions.get("selected_CURRENCY");
            }
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            planDetailsText = (TextView) view.findViewById(R.id.plan_details);
            optionsText = (TextView) view.findViewById(R.id.options);
            avail1Text = (TextView) view.findViewById(R.id.avail1);
            describeText = (TextView) view.findViewById(R.id.describe);
            payButton = (CustomButton) view.findViewById(R.id.pay);
            headerText = (TextView) view.findViewById(R.id.avail);
            // For NAME "Gold", VALIDMONTHS "3", selected_CURRENCY "INR" and RATE "1500" this reads
            // "Gold 3 Months INR 1500"; the line is hidden right after.
            planDetailsText.setText(planName + " " + validMonths + " Months " + currency + " " + planRate);
            planDetailsText.setVisibility(View.GONE);
            payButton.setOnClickListener(this);
            describeText.setOnClickListener(this);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // The tracking names depend on paymentFlag, which onReceiveResult sets after a
                // successful booking.
                if (RegistrationPayementActivity.paymentFlag) {
                    CommonServiceCodes.getInstance().sendFATrack(mActivity, R.string.screen_regpay, R.string.action_doorstep, R.string.screen_regpay);
                } else
                    CommonServiceCodes.getInstance().sendFATrack(mActivity, R.string.action_paymentoption, R.string.action_doorstep, R.string.action_paymentoption);
                // Only the start text or the failure text sends a request, so a failed booking can
                // be retried. After success the button shows the success text, and the press falls
                // through to the home branch.
                if (ViewHelper.equalsResourceIgnoreCaseActivity(mActivity, R.string.button_text, payButton.getText().toString()) || payButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.button_failure_text))) {
                    if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                        CommonUtilities.getInstance().showProgressDialog(getActivity(), mActivity.getResources().getString(R.string.progressmsg));
                        // Values are added in a fixed order with the blanks kept in place: member
                        // id, product id, country code, add-on packs, two doorstep labels, button
                        // text, payment-options label, two blanks, currency, rate, two blanks.
                        ArrayList<String> details = new ArrayList<>();
                        details.add(matriId);
                        // Requires paymentOptions to have been read from the arguments in
                        // onCreateView.
                        details.add(paymentOptions.get("PRODUCT_ID"));
                        details.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "Country_Code"));
                        details.add(paymentOptions.get("AddonPacks"));
                        // Sets the global referrer to the payment-options label as a side effect
                        // of the press.
                        Constants.trkReferrer = mActivity.getResources().getString(R.string.PaymentOptions);
                        details.add(mActivity.getResources().getString(R.string.Doorstep));
                        details.add(mActivity.getResources().getString(R.string.Doorstep));
                        details.add(payButton.getText().toString());
                        details.add(mActivity.getResources().getString(R.string.PaymentOptions));
                        details.add("");
                        details.add("");
                        details.add(currency);
                        details.add(planRate);
                        details.add("");
                        details.add("");
                        Call<PaymentDoorstepModel> call = apiService.doDoorStepPayment(UrlGenerator.getRetrofitRequestUrlForPost(2021), WebServiceUrlParameters.getInstance().getRetroFitParameters(details, 2021));
                        pendingCalls.add(call);
                        // The call runs asynchronously, and the progress dialog stays up until
                        // onReceiveResult or onReceiveError closes it.
                        RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2021);
                        try {
                            // The purchase event is logged right after enqueueing, before any
                            // response, with a fixed INR currency and zero revenue. A failure here
                            // is only logged and does not affect the request.
                            HashMap<String, Object> eventValues = new HashMap<String, Object>();
                            eventValues.put("CURRENCY", "INR");
                            eventValues.put("REVENUE", "0");
                            AppsFlyerLib.getInstance().logEvent(mActivity, "af_purchase", eventValues);
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    } else
                        CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                } else {
                    // Clears the task so the home screen becomes the only activity, and passes
                    // noDailyMatch=true to it.
                    Intent inNav = new Intent(getActivity(), HomeScreenActivity.class);
                    inNav.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    inNav.putExtra("noDailyMatch", true);
                    startActivity(inNav);
                }
                break;
        }
    }

    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        switch (serviceCode) {
            case 2021: {
                try {
                    PaymentDoorstepModel response = (PaymentDoorstepModel) RetrofitConnect.getInstance().dataConvertor(result, PaymentDoorstepModel.class);
                    // Both branches close the progress dialog; if parsing throws, the catch below
                    // closes it.
                    if (response.RESPONSECODE.equalsIgnoreCase("200")) {
                        headerText.setText("Thanks!");
                        optionsText.setText(response.DISPLAYEPRMESSAGE);
                        // The success text no longer matches the check in onClick, so the next
                        // press goes home instead of booking again.
                        payButton.setText(mActivity.getResources().getString(R.string.button_doorstep_success_text));
                        avail1Text.setVisibility(View.GONE);
                        describeText.setVisibility(View.GONE);
                        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
                        RegistrationPayementActivity.paymentFlag=true;
                    } else {
                        headerText.setText("Sorry!");
                        optionsText.setText(mActivity.getResources().getString(R.string.vp_commom_error_600));
                        // The failure text matches the check in onClick, so the same button sends
                        // the request again.
                        payButton.setText(mActivity.getResources().getString(R.string.button_failure_text));
                        avail1Text.setVisibility(View.GONE);
                        describeText.setVisibility(View.VISIBLE);
                        describeText.setText(mActivity.getResources().getString(R.string.button_success_text));
                        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
                    }
                } catch (Exception e) {
                    // Logs the error together with the raw response before closing the dialog.
                    ViewHelper.trackResponseError("", serviceCode, ExceptionTrack.getInstance(), e, result);
                    CommonUtilities.getInstance().cancelProgressDialog(getActivity());
                }
            }
        }
    }

    @Override
    public void onReceiveError(int serviceCode, String message) {
        // Transport errors only close the progress dialog. The texts stay as they were, so the
        // button still shows a text that allows another attempt.
        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
    }
}
