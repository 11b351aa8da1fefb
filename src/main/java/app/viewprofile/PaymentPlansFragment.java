/*
 * Lists the membership plans that belong to one tab of the payment screen. The constructor takes
 * the tab position, an ordered map of tab keys to names, every plan and the package type, and
 * mirrors them into the arguments. onCreate rebuilds them from there only when the fragment was
 * recreated. onCreateView keeps the plans whose TABINDEX equals the header key at the tab
 * position, turns each into a string map, and hands the list to PaymentPacksAdapter together with
 * the twin-upgrade button. Both map builders share firstpackenable, so only the first map built
 * after a resume is marked enabled.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.PaymentPacksAdapter;
import app.livechat.ui.LiveChatManager;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.PaymentMembershipPlans;
import com.brinora.data.model.PaymentPackagesType;
import com.brinora.ui.activities.PaymentOffersActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PaymentPlansFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * A position in the header order, not a header key; onCreateView turns it into a key.
     */
    public int tabIndex;
    public PaymentPacksAdapter packsAdapter;
    public TextView call, chat;
    public FrameLayout footerView;
    public PaymentPackagesType packageType = null;
    public ListView listView;

    public List<PaymentMembershipPlans> packDetails = new ArrayList<>();
    /**
     * Insertion order matters: the tab's key is picked by position, so the order must survive the
     * round trip through the arguments.
     */
    public LinkedHashMap<Integer, String> headers;
    public ArrayList<HashMap<String, String>> paymentPlans;
    public HashMap<String, String> paymentrates;
    /**
     * Shared by every template-one plan of this fragment. Each call writes into this same map, so
     * earlier keys persist and common keys are overwritten by the latest plan.
     */
    public HashMap<String, String> paymentTemplateOneRates = new HashMap<>();
    public Button twinUpgradeButton;
    /**
     * False until a plan map is built; the first builder call after creation or resume sets it and
     * marks its own map enabled.
     */
    public boolean firstpackenable = false;

    /**
     * The system uses this empty constructor when it recreates the fragment, and onCreate then
     * restores the fields from the arguments.
     */
    public PaymentPlansFragment() {
    }

    /**
     * The lint suppression lets tab data be passed through the constructor; that data is also put
     * in the arguments bundle, from which onCreate takes it back when the system rebuilds the
     * fragment with the empty constructor. The header map goes in as its keys and names in order,
     * since a bundle gives a map back as a plain HashMap.
     */
    @SuppressLint("ValidFragment")
    public PaymentPlansFragment(int tabPos, LinkedHashMap<Integer, String> headers, List<PaymentMembershipPlans> packDetails, PaymentPackagesType pkgType) {
        this.tabIndex = tabPos;
        this.headers = headers;
        this.packDetails = packDetails;
        this.packageType = pkgType;
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabPos);
        // keySet() and values() of one map iterate in the same order, so index i of both lists
        // forms one key–name pair.
        args.putIntegerArrayList("headerKeys", new ArrayList<>(headers.keySet()));
        args.putStringArrayList("headerNames", new ArrayList<>(headers.values()));
        // The cast needs packDetails to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putSerializable("packDetails", (ArrayList<PaymentMembershipPlans>) packDetails);
        args.putSerializable("packageType", pkgType);
        setArguments(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // headers is already set when this instance came through the data constructor; it is null
        // only after recreation through the empty constructor.
        if (headers == null && args != null) {
            tabIndex = args.getInt("tabIndex");
            headers = new LinkedHashMap<>();
            ArrayList<Integer> headerKeys = args.getIntegerArrayList("headerKeys");
            ArrayList<String> headerNames = args.getStringArrayList("headerNames");
            for (int i = 0; i < headerKeys.size(); i++) {
                headers.put(headerKeys.get(i), headerNames.get(i));
            }
            packDetails = (List<PaymentMembershipPlans>) args.getSerializable("packDetails");
            packageType = (PaymentPackagesType) args.getSerializable("packageType");
        }
    }

    /**
     * Builds a new map on each call from the plan at that index; the product id is stored under
     * the key "PRODUCTID".
     */
    public final HashMap<String, String> buildPlanMap(int tabpos) {
        HashMap<String, String> plans = null;
        try{
            plans = new HashMap<>();
            plans.put("NAME", packDetails.get(tabpos).getNAME());
            plans.put("VALIDMONTHS", packDetails.get(tabpos).getVALIDMONTHS());
            plans.put("VALIDDAYS", packDetails.get(tabpos).getVALIDDAYS());
            plans.put("PHONECOUNT", packDetails.get(tabpos).getPHONECOUNT());
            plans.put("SMSCOUNT", packDetails.get(tabpos).getSMSCOUNT());
            plans.put("OFFERAVAILABLE", packDetails.get(tabpos).getOFFERAVAILABLE());
            plans.put("RATE", packDetails.get(tabpos).getRATE());
            plans.put("OFFERRATE", packDetails.get(tabpos).getOFFERRATE());
            plans.put("PRODUCTID", packDetails.get(tabpos).getPRODUCT_ID());
            plans.put("NEWTAG", packDetails.get(tabpos).getNEWTAG());
            plans.put("RECOMMENDTAG", packDetails.get(tabpos).getRECOMMENDTAG());
            plans.put("RENEWALAMOUNT", packDetails.get(tabpos).getRENEWALAMOUNT());
            plans.put("RENEWALCONTENT", packDetails.get(tabpos).getRENEWALCONTENT());
            plans.put("RATEPERMONTH", packDetails.get(tabpos).getRATEPERMONTH());
            plans.put("PACKAGEBENEFITS", packDetails.get(tabpos).getPACKAGEBENEFITS());
            plans.put("TABINDEX", packDetails.get(tabpos).getTABINDEX());
            plans.put("TEMPLATE", packDetails.get(tabpos).getTEMPLATE());
            plans.put("RENEWALTILLUCONTENT", packDetails.get(tabpos).getRENEWALTILLUCONTENT());
            plans.put("NOTE", packDetails.get(tabpos).getNOTE());
            // The first plan map after creation or resume gets ISENABLED "1", and each later one
            // gets "0".
            if (!firstpackenable) {
                plans.put("ISENABLED", "1");
                firstpackenable = true;
            } else {
                plans.put("ISENABLED", "0");
            }
            // One-shot global: while PAY_PRODUCT_FLAG is set, the first plan built records its
            // product id in PAY_PRODUCT_ID and clears the flag, so later plans and tabs leave it
            // alone.
            if (Constants.PAY_PRODUCT_FLAG) {
                Constants.PAY_PRODUCT_ID = packDetails.get(tabpos).getPRODUCT_ID();
                Constants.PAY_PRODUCT_FLAG = false;
            }
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return plans;
    }

    /**
     * Merges the plan into the shared template-one map instead of making a new one. Common keys
     * such as NAME hold the latest plan's values, while 3- and 6-month plans keep their own
     * prefixed keys. A 3-month plan at "999" followed by a 6-month plan at "1799" leaves both
     * "3RATE"="999" and "6RATE"="1799". Plans of any other length only update the common keys.
     */
    public final HashMap<String, String> buildTemplateOnePlanMap(int index) {
        try {
            paymentTemplateOneRates.put("NAME", packDetails.get(index).getNAME());
            paymentTemplateOneRates.put("PACKAGEBENEFITS", packDetails.get(index).getPACKAGEBENEFITS());
            paymentTemplateOneRates.put("TABINDEX", packDetails.get(index).getTABINDEX());
            paymentTemplateOneRates.put("TEMPLATE", packDetails.get(index).getTEMPLATE());
            paymentTemplateOneRates.put("PHONECOUNT", packDetails.get(index).getPHONECOUNT());
            paymentTemplateOneRates.put("SMSCOUNT", packDetails.get(index).getSMSCOUNT());
            paymentTemplateOneRates.put("NEWTAG", packDetails.get(index).getNEWTAG());
            paymentTemplateOneRates.put("RECOMMENDTAG", packDetails.get(index).getRECOMMENDTAG());
            paymentTemplateOneRates.put("RENEWALTILLUCONTENT", packDetails.get(index).getRENEWALTILLUCONTENT());
            paymentTemplateOneRates.put("NOTE", packDetails.get(index).getNOTE());
            // A null VALIDMONTHS throws here and is caught below, after the common keys were
            // already written.
            if(packDetails.get(index).getVALIDMONTHS().equalsIgnoreCase("3")) {
                paymentTemplateOneRates.put("3VALIDMONTHS", packDetails.get(index).getVALIDMONTHS());
                paymentTemplateOneRates.put("3VALIDDAYS", packDetails.get(index).getVALIDDAYS());
                paymentTemplateOneRates.put("3OFFERAVAILABLE", packDetails.get(index).getOFFERAVAILABLE());
                paymentTemplateOneRates.put("3RATE", packDetails.get(index).getRATE());
                paymentTemplateOneRates.put("3OFFERRATE", packDetails.get(index).getOFFERRATE());
                paymentTemplateOneRates.put("3PRODUCTID", packDetails.get(index).getPRODUCT_ID());
                paymentTemplateOneRates.put("3RENEWALAMOUNT", packDetails.get(index).getRENEWALAMOUNT());
                paymentTemplateOneRates.put("3RENEWALCONTENT", packDetails.get(index).getRENEWALCONTENT());
                paymentTemplateOneRates.put("3RATEPERMONTH", packDetails.get(index).getRATEPERMONTH());
            }
            else if(packDetails.get(index).getVALIDMONTHS().equalsIgnoreCase("6")) {
                paymentTemplateOneRates.put("6VALIDMONTHS", packDetails.get(index).getVALIDMONTHS());
                paymentTemplateOneRates.put("6VALIDDAYS", packDetails.get(index).getVALIDDAYS());
                paymentTemplateOneRates.put("6OFFERAVAILABLE", packDetails.get(index).getOFFERAVAILABLE());
                paymentTemplateOneRates.put("6RATE", packDetails.get(index).getRATE());
                paymentTemplateOneRates.put("6OFFERRATE", packDetails.get(index).getOFFERRATE());
                paymentTemplateOneRates.put("6PRODUCTID", packDetails.get(index).getPRODUCT_ID());
                paymentTemplateOneRates.put("6RENEWALAMOUNT", packDetails.get(index).getRENEWALAMOUNT());
                paymentTemplateOneRates.put("6RENEWALCONTENT", packDetails.get(index).getRENEWALCONTENT());
                paymentTemplateOneRates.put("6RATEPERMONTH", packDetails.get(index).getRATEPERMONTH());
            }
            // With two template-one plans, the first call writes "1" and the second overwrites it
            // with "0" in the same map.
            if (!firstpackenable) {
                paymentTemplateOneRates.put("ISENABLED", "1");
                firstpackenable = true;
            }
            else {
                paymentTemplateOneRates.put("ISENABLED", "0");
            }
            if (Constants.PAY_PRODUCT_FLAG) {
                Constants.PAY_PRODUCT_ID = packDetails.get(index).getPRODUCT_ID();
                Constants.PAY_PRODUCT_FLAG = false;
            }
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return paymentTemplateOneRates;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_listview_fragment, container, false);
        LayoutInflater inflate = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be added to the list as a footer row.
        View footrView = inflate.inflate(
                R.layout.payment_memberpacks_footer, null, false);
        footerView = (FrameLayout) view.findViewById(R.id.footerview);
        twinUpgradeButton = (Button) view.findViewById(R.id.btnTwinUpgrade);
        listView = (ListView) view.findViewById(R.id.payment);
        listView.setOnItemClickListener(this);
        paymentPlans = new ArrayList<>();
        // With no plans the list stays empty, call and chat stay unset, and the page-load timer is
        // not stopped.
        if (null!=packDetails && packDetails.size()>0){
            try {
                for (int i = 0; i < packDetails.size(); i++) {
                    // The key at position tabIndex is turned into a string and compared with the
                    // trimmed TABINDEX. With headers {5:"Gold", 7:"Platinum"} and tabIndex 1,
                    // plans whose TABINDEX is "7" are kept. A tabIndex past the end throws and is
                    // logged.
                    if (packDetails.get(i).getTABINDEX().trim().equalsIgnoreCase(headers.keySet().toArray()[tabIndex] + "")) {
                        if (packDetails.get(i).getTEMPLATE().equals("1")) {
                            paymentrates = buildTemplateOnePlanMap(i);
                        } else {
                            paymentrates = buildPlanMap(i);
                        }
                        paymentPlans.add(paymentrates);
                    }
                }
                twinUpgradeButton.setVisibility(View.GONE);

                // The template choice comes from the last matched plan's map. If no plan matched,
                // paymentrates is null unless an earlier view build set it; the throw is then
                // logged and the list gets no adapter.
                if (paymentrates.get("TEMPLATE").equalsIgnoreCase("1") || paymentrates.get("TEMPLATE").equalsIgnoreCase("2")) {
                    if (paymentrates.get("TEMPLATE").equalsIgnoreCase("2")) {
                        twinUpgradeButton.setVisibility(View.VISIBLE);
                    }
                    // Templates 1 and 2 pass a count of 1 to the adapter; other templates pass the
                    // number of plan maps.
                    packsAdapter = new PaymentPacksAdapter(getActivity(), paymentPlans, packageType,twinUpgradeButton,1);
                }
                else
                    packsAdapter = new PaymentPacksAdapter(getActivity(), paymentPlans, packageType,twinUpgradeButton,paymentPlans.size());
                // More than two plans, or template 2, put the footer inside the list so it scrolls
                // after the items, and hide the fixed footer; otherwise the fixed footer below the
                // list is shown. Three template-0 plans take the first path, and two take the
                // second.
                if (paymentPlans.size() > 2 || paymentrates.get("TEMPLATE").equalsIgnoreCase("2")) {
                    footerView.setVisibility(View.GONE);
                    call = (TextView) footrView.findViewById(R.id.phone_no);
                    chat = (TextView) footrView.findViewById(R.id.chat);
                    listView.addFooterView(footrView);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    call = (TextView) footerView.findViewById(R.id.phone_no);
                    chat = (TextView) footerView.findViewById(R.id.chat);
                }
                // call and chat point at whichever footer was chosen above, so their listeners and
                // texts follow it.
                call.setOnClickListener(this);
                chat.setOnClickListener(this);
                if(CommonUtilities.isGlobalMatrimony()) //no chat option for global matrimony
                    chat.setVisibility(View.GONE);
                call.setText(Constants.payment_assistance_no);
                listView.setAdapter(packsAdapter);
            }catch(Exception ex){
                ExceptionTrack.getInstance().TrackLog(ex);
            } finally {
                // Runs even when building failed; isAdded guards getString and getActivity, which
                // need an attached fragment.
                if (isAdded()) {
                    TimeElapseUtils.getInstance(getActivity()).trackStop(getString(R.string.name_page_load));
                }
            }
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the flag is false again before the next view build.
        firstpackenable = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_no:
                try {
                    CommonUtilities.getInstance().callPhoneIntent(getActivity(), Constants.payment_assistance_no);
                } catch (Exception ex) {
                    ExceptionTrack.getInstance().TrackLog(ex);
                }
                break;
            case R.id.chat:
                // Sets the static flag and records the event, then opens chat with mode 1, the
                // member id, the login domain and two values read from shared preferences.
                PaymentOffersActivity.isPaymentPageActive =true;
                CommonServiceCodes.getInstance().GamoogaApiCall(getActivity(), "Payment_CN");
                LiveChatManager.INSTANCE.openChat(
                        1,
                        Constants.MATRIID,
                        Constants.LOGIN_DOMAIN_NAME,
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), Constants.NUMBEROFPAYMENTS),
                        SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), Constants.GAMOOGATAG));
                break;
        }
    }

}
