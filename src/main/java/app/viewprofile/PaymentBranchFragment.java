/*
 * Lists bank account details for the payment option named in the "pay_option" argument (6, 7 or 12
 * get special handling) and offers phone and live-chat help. onCreateView parses the
 * "PaymentDetails" argument as JSON, binds a BranchAdapter to this fragment's branchModelsList,
 * sets the header, builds the help line and starts a PaymentBranchParseTask with the JSON and the
 * option. The adapter shares that list by reference, so it shows whatever the list holds when it
 * is notified. The option string decides both which rows each item shows and which fields get
 * filled. Link and SWIFT code taps are handled by BranchLinkClickListener and
 * SwiftLinkClickListener.
 */
package app.viewprofile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.livechat.ui.LiveChatManager;

import com.bumptech.glide.Glide;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.PaymentBranchModel;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentBranchFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerView=null;
    TextView headerTV, footerTV, txtHelp;
    Button btnActivate;
    BranchAdapter branchAdapter;
    /**
     * This same list object is handed to BranchAdapter, so its contents are exactly what the
     * RecyclerView displays.
     */
    ArrayList<PaymentBranchModel> branchModelsList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // The chat view sends a "Payment_CN" event and opens live chat with the member id, the
        // domain and two stored preference values; the phone_no view starts a call to the payment
        // assistance number.
        switch (v.getId()) {
            case R.id.chat:

                CommonServiceCodes.getInstance().GamoogaApiCall(getActivity(), "Payment_CN");
                LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), Constants.NUMBEROFPAYMENTS),
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(),Constants.GAMOOGATAG));

                break;
            case R.id.phone_no:

                CommonUtilities.getInstance().callPhoneIntent(getActivity(), Constants.payment_assistance_no);
                break;

        }
    }

    public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> {

        /**
         * Assigned in the constructor to the caller's list without copying, so it is the same
         * object as the fragment's branchModelsList.
         */
        ArrayList<PaymentBranchModel> branchModelsList;
        /**
         * The numeric payment option, kept as a string; every view holder constructor and every
         * bind parses it again.
         */
        String payOption = "";
        Context context;
        // Hosting fragment, used by the link click listeners
        final PaymentBranchFragment fragment = PaymentBranchFragment.this;

        public class BranchViewHolder extends RecyclerView.ViewHolder {
            TextView PayOptionDescTV, IfscCodeTV, accNumberTV, accNameTV, branchTV, swiftCodeTV, linkTV, ibanTV;
            ImageView bankLogoIV;
            LinearLayout layLink, layIfscCode, layMTBranch, laySwiftCode, layIban, layAccName;

            public BranchViewHolder(View itemView) {
                super(itemView);
                bankLogoIV = (ImageView) itemView.findViewById(R.id.ivBankLogo);
                PayOptionDescTV = (TextView) itemView.findViewById(R.id.tvBranchMessage);
                accNumberTV = (TextView) itemView.findViewById(R.id.tvAccNo);
                accNameTV = (TextView) itemView.findViewById(R.id.tvAccName);
                IfscCodeTV = (TextView) itemView.findViewById(R.id.tvIfscCode);
                linkTV = (TextView) itemView.findViewById(R.id.tvBranchLink);
                ibanTV = (TextView) itemView.findViewById(R.id.tvIban);
                swiftCodeTV = (TextView) itemView.findViewById(R.id.tvSwiftCode);
                branchTV = (TextView) itemView.findViewById(R.id.tvMTBranch);
                layLink = (LinearLayout) itemView.findViewById(R.id.layLink);
                layIfscCode = (LinearLayout) itemView.findViewById(R.id.layIfscCode);
                layIban = (LinearLayout) itemView.findViewById(R.id.layIban);
                laySwiftCode = (LinearLayout) itemView.findViewById(R.id.laySwiftCode);
                layMTBranch = (LinearLayout) itemView.findViewById(R.id.layMTBranch);
                layAccName = (LinearLayout) itemView.findViewById(R.id.layAccName);

                // Runs once per holder, so these visibilities hold for the holder's whole life; a
                // non-numeric option makes parseInt throw NumberFormatException here, outside any
                // try. Option 6 hides the link, IBAN, SWIFT and branch rows and shows IFSC. Option
                // 7 hides the IFSC, IBAN, SWIFT and branch rows and leaves the link as laid out.
                // Option 12 hides the link, the IFSC row, the description and the account name.
                // Any other value keeps the layout defaults.
                if (Integer.parseInt(payOption) == 6) {

                    layLink.setVisibility(View.GONE);
                    layIfscCode.setVisibility(View.VISIBLE);
                    layIban.setVisibility(View.GONE);
                    laySwiftCode.setVisibility(View.GONE);
                    layMTBranch.setVisibility(View.GONE);

                } else if (Integer.parseInt(payOption) == 7) {

                    layIfscCode.setVisibility(View.GONE);
                    layIban.setVisibility(View.GONE);
                    laySwiftCode.setVisibility(View.GONE);
                    layMTBranch.setVisibility(View.GONE);

                } else if (Integer.parseInt(payOption) == 12) {

                    layLink.setVisibility(View.GONE);
                    layIfscCode.setVisibility(View.GONE);
                    PayOptionDescTV.setVisibility(View.GONE);
                    layAccName.setVisibility(View.GONE);

                }
            }
        }

        public BranchAdapter(ArrayList<PaymentBranchModel> feeds, String PayOption, Context context) {
            branchModelsList = feeds;
            payOption = PayOption;
            this.context = context;
        }

        @Override
        public BranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that RecyclerView attaches the row itself, using
            // the parent's layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_branch_neft_list, parent, false);

            BranchViewHolder branchViewHolder = new BranchViewHolder(v);
            return branchViewHolder;
        }

        @Override
        public void onBindViewHolder(final BranchViewHolder branchViewHolder, final int position) {
            try {
                // Fills only the fields the option's rows show: IFSC code and message for 6,
                // message for 7, and IBAN, SWIFT code and branch for 12.
                if (Integer.parseInt(payOption) == 6) {
                    branchViewHolder.IfscCodeTV.setText(branchModelsList.get(position).getIFSCCODE());
                    branchViewHolder.PayOptionDescTV.setText(branchModelsList.get(position).getMESSAGE());
                } else if (Integer.parseInt(payOption) == 7) {
                    branchViewHolder.PayOptionDescTV.setText(branchModelsList.get(position).getMESSAGE());
                } else if (Integer.parseInt(payOption) == 12) {
                    branchViewHolder.ibanTV.setText(branchModelsList.get(position).getIBAN());
                    branchViewHolder.swiftCodeTV.setText(branchModelsList.get(position).getSWIFTCODE());
                    branchViewHolder.branchTV.setText(branchModelsList.get(position).getBRANCH());
                }

                // The logo, account number and account name are set for every option, including
                // option 12, where the holder hid the account name row.
                Glide.with(context)
                        .load(branchModelsList.get(position).getLOGO())
                       .into(branchViewHolder.bankLogoIV);
                branchViewHolder.accNumberTV.setText(branchModelsList.get(position).getACCOUNTNUMBER());
                branchViewHolder.accNameTV.setText(branchModelsList.get(position).getACCOUNTNAME());

                // A new listener is created on each bind and captures the position at bind time;
                // taps open the matching URL from the same shared list.
                branchViewHolder.linkTV.setOnClickListener(new BranchLinkClickListener(this, position));
                branchViewHolder.swiftCodeTV.setOnClickListener(new SwiftLinkClickListener(this, position));

            } catch (Exception e) {
                // Any failure during the bind, such as a bad option or index, is logged and leaves
                // the row partly filled instead of ending the list.
                ExceptionTrack.getInstance().TrackLog(e);
            }

        }

        @Override
        public int getItemCount() {
            return branchModelsList.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            v = inflater.inflate(R.layout.payment_branch_neft, container, false);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
            headerTV = (TextView) v.findViewById(R.id.tvPayModeHeader);
            footerTV = (TextView) v.findViewById(R.id.tvFooter);
            txtHelp = (TextView) v.findViewById(R.id.txtHelp);
            btnActivate = (Button) v.findViewById(R.id.btnActivate);
            // The activate button is always hidden on this screen.
            btnActivate.setVisibility(View.GONE);
            // A missing argument bundle, or text that is not a JSON object, throws here. The outer
            // catch then logs it, and the view is returned without the adapter, header or help
            // line.
            String pay_option = getArguments().getString("pay_option");
            String payDetails = getArguments().getString("PaymentDetails");
            JSONObject jsonObject = new JSONObject(payDetails);

            branchAdapter = new BranchAdapter(branchModelsList, pay_option, getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(branchAdapter);

            // Only options 6 and 7 set the header text and a tracking name. Any other option, 12
            // included, keeps the layout's header and passes empty strings to the tracking call.
            String PayOptionMsg = "", trackPaymentOption = "";

            if (pay_option.equalsIgnoreCase("6")) {
                PayOptionMsg = "Transfer funds electronically using RTGS / NEFT.";
                trackPaymentOption = "RTGS/NEFT";
                headerTV.setText(PayOptionMsg);
            } else if (pay_option.equalsIgnoreCase("7")) {
                PayOptionMsg = "";
                trackPaymentOption = "BankBranches";
                headerTV.setText(PayOptionMsg);
            }

            String propName = "Need help ?";
            setHelpText(propName, Constants.payment_assistance_no);
            try {
                // The task receives this fragment, the parsed JSON and the option. If creating or
                // running it throws, the error is logged, the progress dialog is cancelled and the
                // tracking call below still runs.
                PaymentBranchParseTask photo_cmd = new PaymentBranchParseTask(PaymentBranchFragment.this,
                        jsonObject, pay_option);
                photo_cmd.execute();
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
                CommonUtilities.getInstance().cancelProgressDialog(getActivity());
            }
            CommonServiceCodes.getInstance().callPaymentTrackAPI(Constants.trkReferrer, "PaymentOptions", trackPaymentOption, trackPaymentOption, "", "", "", "");
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

        return v;
    }

    /**
     * Builds "<prop> Call <number> | Live Chat" with two blue, non-underlined tappable parts. With
     * prop "Need help ?" and number 12345 the text is 34 characters long, with '|' at index 23, so
     * arr[0].length() is 23. The phone colour covers 11 to 23, starting at the end of the prop;
     * the phone click covers 15 to 23; "Live Chat" covers 25 to 34. An empty prop makes substring
     * throw.
     */
    private void setHelpText(String PropName, final String number) {
        // Lower-cases the prop and then upper-cases only its first character, so "NEED HELP ?"
        // becomes "Need help ?".
        PropName = PropName.toLowerCase();
        // Capitalize 1st Char
        String firstLetterCap = PropName.substring(0, 1).toUpperCase();
        String forRemove = PropName.substring(1);
        PropName = firstLetterCap + forRemove;
        SpannableString spanableText = new SpannableString(PropName + " Call" + " " + number + " " + "| Live Chat");
        String text = spanableText.toString();
        String[] arr = text.split("\\|");
        spanableText.setSpan(new ForegroundColorSpan(Color.parseColor("#18719b")), PropName.length(), arr[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    CommonUtilities.getInstance().callPhoneIntent(getActivity(), Constants.payment_assistance_no);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the rest of the default link drawing but drops the underline.
                ds.setUnderlineText(false);
            }
        }, 15, arr[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanableText.setSpan(new ForegroundColorSpan(Color.parseColor("#18719b")), spanableText.length() - "Live Chat".length(), spanableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Sets the payment activity's static flag before opening chat; the chat call is
                // the same one the chat button makes in onClick.
                PaymentOffersActivityNew.paymentPageActive = true;
                CommonServiceCodes.getInstance().GamoogaApiCall(getActivity(), "Payment_CN");
                LiveChatManager.INSTANCE.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), Constants.NUMBEROFPAYMENTS),
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(),Constants.GAMOOGATAG));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        }, spanableText.length() - "Live Chat".length(), spanableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what sends taps to the ClickableSpans; the transparent highlight
        // colour stops a tinted background from showing on a pressed span.
        txtHelp.setMovementMethod(LinkMovementMethod.getInstance());
        txtHelp.setHighlightColor(Color.TRANSPARENT);
        txtHelp.setText(spanableText);
    }

}
