/*
 * Renders payment package cards for an Android list from a list of string maps, picking one of
 * three layouts by each row's "TEMPLATE" value: 0 for expandable offer cards, 1 for cards with a 3
 * or 6 month choice, and 2 for a twin or combo card. In the template 2 card the whole list becomes
 * the month options, and combo domains come from the packages object. getView binds each row and
 * attaches click and check listeners. These listeners either record a lead or build a map of the
 * chosen pack's fields, bundle it with the currency and start PaymentCardsActivity. Several fields
 * are shared across rows and calls: the last-bound holder of each template, selectedDomain and
 * copiedDomain, the reused radioIdCounter, and the global Constants.PAY_PRODUCT_ID and
 * flagPaymentFragment. Tapping an offer header rewrites every row's "ISENABLED" flag and redraws
 * the list, so at most one offer card is expanded.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brinora.data.model.PaymentPackagesType;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomRadioButton;
import com.brinora.helpers.RecursiveRadioGroup;
import com.brinora.ui.activities.PaymentCardsActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Holds the pack maps plus one cached view holder per template, and reads currency and domain data
 * from the packages object given at construction.
 */
@SuppressLint({"ViewHolder", "ResourceAsColor"})
public class PaymentPacksAdapter extends BaseAdapter {

    public Activity activity;
    public LayoutInflater mInflater;
    // Each map holds string fields under upper-case keys, and the header click handler writes
    // "ISENABLED" back into these maps.
    public ArrayList<HashMap<String, String>> packList;
    // Rebuilt from scratch on every payment launch; the map is wrapped in payBundle under
    // "HashMap".
    public HashMap<String, String> packDetails;
    public Bundle payBundle;
    // Returned by getCount, so this value and not packList.size() decides how many positions the
    // list asks for; each position then indexes packList.
    public int packCount;
    public PaymentPackagesType packagesType = null;
    public StringBuilder benefitsBuilder;
    // Scratch array of "~"-separated pieces, overwritten by benefits, notes and the benefits panel
    // in turn.
    public String[] paymentContents;
    public OffersPackHolder offersHolder;
    // Points at whichever personalized row was bound or touched last; openPackPayment and
    // sendPaymentLead read the radio choice from it, so listeners reset it to their own row first.
    public PersonalizedPackHolder personalizedHolder;
    public TwinComboHolder twinComboHolder;
    // Button supplied from outside the list; each template 2 bind replaces its click listener.
    public Button payButton;
    // selectedDomain holds the key of the chosen combo domain and is sent as "CbsComboShadowId";
    // copiedDomain holds that key's display value and replaces "combodomain" in the benefits text.
    public String copiedDomain = "", selectedDomain = "", benefitsText = "";
    // Used as the view id of each generated radio and as the packList index while building months
    // radios; it is reset to 0 before each build loop.
    public int radioIdCounter = 0;

    // Keeps the activity both for inflation and for starting the payment screen; count is the row
    // count reported to the list.
    public PaymentPacksAdapter(Activity a, ArrayList<HashMap<String, String>> d, PaymentPackagesType packagesData, Button packButton, int count) {
        activity = a;
        packList = d;
        packCount = count;
        payButton = packButton;
        packagesType = packagesData;
        mInflater = LayoutInflater.from(a);
    }

    public int getCount() {
        return packCount;
    }

    // Returns the boxed position, not the pack map, so callers must index packList themselves.
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Values "0", "1" and "2" map to the three layouts; a non-numeric value throws
        // NumberFormatException, which getView catches and logs.
        return Integer.parseInt(packList.get(position).get("TEMPLATE"));
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        try {
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    // A recycled view may come from another template, so it is reused only when
                    // its tag is this template's holder type.
                    if (view == null || !(view.getTag() instanceof OffersPackHolder)) {
                        view = mInflater.inflate(R.layout.paymentofferspacks, null);
                        offersHolder = new OffersPackHolder();
                        offersHolder.featureDesc = view.findViewById(R.id.gold3monthFeatureDesc);
                        offersHolder.featureHeader = view.findViewById(R.id.gold3monthFeatureHeader);
                        offersHolder.rateLayout = view.findViewById(R.id.layRate);
                        offersHolder.packType = view.findViewById(R.id.tvGoldPackType);
                        offersHolder.orgAmount = view.findViewById(R.id.tvGoldAmtorg);
                        offersHolder.discountAmount = view.findViewById(R.id.tvGoldAmtdiscount);
                        offersHolder.mobileDesc = view.findViewById(R.id.tvGoldDescMobile);
                        offersHolder.smsDesc = view.findViewById(R.id.tvGoldDescSms);
                        offersHolder.pmDesc = view.findViewById(R.id.tvGoldDescPm);
                        offersHolder.payButton = view.findViewById(R.id.payGold3mnth);
                        offersHolder.newTag = view.findViewById(R.id.tvVertGoldspecific);
                        offersHolder.arrow = view.findViewById(R.id.imgGoldarrow);
                        offersHolder.renewalAmount = view.findViewById(R.id.tvRenewelAmt);
                        offersHolder.ratePerMonth = view.findViewById(R.id.tvRateperMnth);
                        offersHolder.callNote = view.findViewById(R.id.tvTumCallNote);
                        offersHolder.note = view.findViewById(R.id.tvNote);
                        view.setTag(offersHolder);
                    } else {
                        offersHolder = (OffersPackHolder) view.getTag();
                    }
                    // The RATEPERMONTH check a few lines down sets this view's visibility again,
                    // so that later check decides the final state.
                    if (Integer.parseInt(packList.get(position).get("VALIDMONTHS")) == 0)
                        offersHolder.ratePerMonth.setVisibility(View.GONE);
                    else
                        offersHolder.ratePerMonth.setVisibility(View.VISIBLE);
                    // For example NAME "gold" shows as "GOLD PACK".
                    offersHolder.packType.setText(packList.get(position).get("NAME").toUpperCase() + " PACK");
                    offersHolder.orgAmount.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("RATE"));
                    if (TextUtils.isEmpty(packList.get(position).get("RATEPERMONTH")))
                        offersHolder.ratePerMonth.setVisibility(View.GONE);
                    else {
                        offersHolder.ratePerMonth.setVisibility(View.VISIBLE);
                        offersHolder.ratePerMonth.setText("(" + packList.get(position).get("RATEPERMONTH") + ")");
                    }
                    // "ISENABLED" equal to "1" marks the expanded card: features are shown and the
                    // pack name and discount amount turn orange.
                    if (packList.get(position).get("ISENABLED").equalsIgnoreCase("1")) {
                        offersHolder.featureDesc.setVisibility(View.VISIBLE);
                        // With two or more packs the arrow flips to 180 degrees when expanded and
                        // back to 360 (the same as 0) when collapsed; a single pack hides the
                        // arrow.
                        if (packList.size() > 1)
                            offersHolder.arrow.setRotation(180);
                        else {
                            offersHolder.arrow.setVisibility(View.GONE);
                            offersHolder.orgAmount.setTextColor(ContextCompat.getColor(activity, R.color.pay_titile_color));
                            offersHolder.ratePerMonth.setTextColor(ContextCompat.getColor(activity, R.color.pay_gray_bottom_color));
                        }
                        offersHolder.packType.setTextColor(ContextCompat.getColor(activity, R.color.pay_orange_button_color));
                        offersHolder.discountAmount.setTextColor(ContextCompat.getColor(activity, R.color.pay_orange_button_color));
                    } else {
                        offersHolder.featureDesc.setVisibility(View.GONE);
                        if (packList.size() > 1)
                            offersHolder.arrow.setRotation(360);
                        else {
                            offersHolder.arrow.setVisibility(View.GONE);
                        }
                        offersHolder.orgAmount.setTextColor(ContextCompat.getColor(activity, R.color.pay_titile_color));
                        offersHolder.discountAmount.setTextColor(ContextCompat.getColor(activity, R.color.pay_titile_color));
                        offersHolder.packType.setTextColor(ContextCompat.getColor(activity, R.color.pay_titile_color));
                        offersHolder.ratePerMonth.setTextColor(ContextCompat.getColor(activity, R.color.pay_gray_bottom_color));
                    }
                    // With an offer, RATE is shown struck through in grey beside OFFERRATE;
                    // without one, orgAmount is hidden and discountAmount shows plain RATE, so
                    // discountAmount always carries the payable price.
                    if (packList.get(position).get("OFFERAVAILABLE").equalsIgnoreCase("1")) {
                        offersHolder.orgAmount.setTextColor(ContextCompat.getColor(activity, R.color.pay_gray_bottom_color));
                        offersHolder.orgAmount.setPaintFlags(offersHolder.orgAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        offersHolder.orgAmount.setTypeface(offersHolder.discountAmount.getTypeface(), Typeface.NORMAL);
                        offersHolder.discountAmount.setVisibility(View.VISIBLE);
                        offersHolder.orgAmount.setVisibility(View.VISIBLE);
                        offersHolder.discountAmount.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("OFFERRATE"));
                    } else {
                        offersHolder.orgAmount.setVisibility(View.GONE);
                        offersHolder.discountAmount.setVisibility(View.VISIBLE);
                        offersHolder.discountAmount.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("RATE"));
                    }
                    // Pieces 0, 1 and 2 feed the phone, SMS and third benefit views; for example
                    // "A~B~C" puts "C" in pmDesc. A value with fewer than three pieces throws at
                    // the third lookup and is logged.
                    paymentContents = packList.get(position).get("PACKAGEBENEFITS").split("\\~");
                    // The phone and SMS views are hidden when the count is empty and shown
                    // otherwise.
                    if (packList.get(position).get("PHONECOUNT").isEmpty())
                        offersHolder.mobileDesc.setVisibility(View.GONE);
                    else {
                        offersHolder.mobileDesc.setVisibility(View.VISIBLE);
                        offersHolder.mobileDesc.setText(paymentContents[0]);
                    }
                    if (packList.get(position).get("SMSCOUNT").isEmpty())
                        offersHolder.smsDesc.setVisibility(View.GONE);
                    else {
                        offersHolder.smsDesc.setVisibility(View.VISIBLE);
                        offersHolder.smsDesc.setText(paymentContents[1]);
                    }
                    offersHolder.pmDesc.setText(paymentContents[2]);
                    // The icon is picked by a case-insensitive search for "astro" in the third
                    // benefit.
                    if (paymentContents[2].toLowerCase().contains("astro"))
                        offersHolder.pmDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.astro_match, 0, 0);
                    else
                        offersHolder.pmDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icn_paid_tag, 0, 0);
                    // Product id "400" gets the activation label, a 10 pixel top padding on the
                    // rate block and activation icons on all three benefit views.
                    if (packList.get(position).get("PRODUCTID").equalsIgnoreCase("400")) {
                        offersHolder.payButton.setText(activity.getResources().getString(R.string.dvm_activate_now));
                        offersHolder.rateLayout.setPadding(0, 10, 0, 0);
                        offersHolder.mobileDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.activation_view_photos, 0, 0);
                        offersHolder.smsDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.activation_send_ei, 0, 0);
                        offersHolder.pmDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.activation_view_details, 0, 0);
                    }
                    // The note needs at least two "~" pieces: the first is shown bold, and the
                    // second follows on a new line.
                    if (packList.get(position).get("NOTE") != null && packList.get(position).get("NOTE").length() != 0) {
                        offersHolder.note.setVisibility(View.VISIBLE);
                        paymentContents = packList.get(position).get("NOTE").split("\\~");
                        offersHolder.note.setText(CommonUtilities.getInstance().setFromHtml("<b>" + paymentContents[0] + "</b><br>" + paymentContents[1]));
                    } else {
                        offersHolder.note.setVisibility(View.GONE);
                    }

                    // When both tags are "1", "NEW" takes precedence over "RECOMMENDED"; INVISIBLE
                    // rather than GONE keeps the tag's space so cards stay aligned.
                    if (packList.get(position).get("NEWTAG").equalsIgnoreCase("1") || packList.get(position).get("RECOMMENDTAG").equalsIgnoreCase("1")) {
                        offersHolder.newTag.setVisibility(View.VISIBLE);
                        if (packList.get(position).get("NEWTAG").equalsIgnoreCase("1"))
                            offersHolder.newTag.setText("NEW");
                        else
                            offersHolder.newTag.setText("RECOMMENDED");
                    } else {
                        offersHolder.newTag.setVisibility(View.INVISIBLE);
                    }
                    // The renewal and call-note views are shown when their fields are set and
                    // hidden when these fields are empty or "0".
                    if (!packList.get(position).get("RENEWALAMOUNT").equalsIgnoreCase("0")) {
                        // Visibility is keyed on RENEWALAMOUNT, while the text shown comes from
                        // RENEWALCONTENT.
                        offersHolder.renewalAmount.setVisibility(View.VISIBLE);
                        offersHolder.renewalAmount.setText(packList.get(position).get("RENEWALCONTENT"));
                    } else {
                        offersHolder.renewalAmount.setVisibility(View.GONE);
                    }
                    // The value is trimmed first, so a whitespace-only value counts as empty.
                    if (packList.get(position).get("RENEWALTILLUCONTENT").trim().length() != 0) {
                        offersHolder.callNote.setVisibility(View.VISIBLE);
                        offersHolder.callNote.setText(packList.get(position).get("RENEWALTILLUCONTENT"));
                    } else {
                        offersHolder.callNote.setVisibility(View.GONE);
                    }

                    // Starts a page-load timing track under the payment category before opening
                    // payment for this row's position.
                    offersHolder.payButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                TimeElapseUtils utils = TimeElapseUtils.getInstance(activity);
                                utils.trackStart(activity.getString(R.string.name_page_load),
                                                 new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, activity.getString(R.string.category_Payment),
                                                                               activity.getString(R.string.name_page_load), activity.getString(R.string.label_payment_option)));
                                openOfferPayment(position);
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        }
                    });
                    // Works as an accordion: for three packs, tapping row 1 leaves ISENABLED as
                    // "0","1","0". It sends the tracking and lead calls, records the product id
                    // globally, then redraws every row from the new flags.
                    offersHolder.featureHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (int i = 0; i < packList.size(); i++) {
                                if (i == position)
                                    packList.get(i).put("ISENABLED", "1");
                                else
                                    packList.get(i).put("ISENABLED", "0");
                            }
                            CommonServiceCodes.getInstance().callPaymentTrackAPI(Constants.trkReferrer, "MembershipPackages", "", packList.get(position).get("NAME"), "", packagesType.getCURRENCY(), "", "");
                            Constants.PAY_PRODUCT_ID = packList.get(position).get("PRODUCTID");
                            CommonServiceCodes.getInstance().callPaymentLeadAPI("1", packList.get(position).get("PRODUCTID"), "", "0");
                            notifyDataSetChanged();
                        }
                    });
                    break;

                case 1:
                    // A fresh builder per bind, so benefits from an earlier row never carry over.
                    StringBuilder builder = new StringBuilder();
                    if (view == null || !(view.getTag() instanceof PersonalizedPackHolder)) {
                        view = mInflater.inflate(R.layout.payment_personalized_pack, parent, false);
                        personalizedHolder = new PersonalizedPackHolder();
                        personalizedHolder.packGroup = view.findViewById(R.id.rgPacks);
                        personalizedHolder.pack3Radio = view.findViewById(R.id.rbPack1);
                        personalizedHolder.pack6Radio = view.findViewById(R.id.rbPack2);
                        personalizedHolder.packName = view.findViewById(R.id.tvPackName);
                        personalizedHolder.subText = view.findViewById(R.id.tvSubtext);
                        personalizedHolder.payNow = view.findViewById(R.id.tvPayNow);
                        personalizedHolder.rate3 = view.findViewById(R.id.tv3monRate);
                        personalizedHolder.offerRate3 = view.findViewById(R.id.tv3monOfferRate);
                        personalizedHolder.detail3 = view.findViewById(R.id.tv3monDet);
                        personalizedHolder.rate6 = view.findViewById(R.id.tv6monRate);
                        personalizedHolder.offerRate6 = view.findViewById(R.id.tv6monOfferRate);
                        personalizedHolder.detail6 = view.findViewById(R.id.tv6monDet);
                        view.setTag(personalizedHolder);
                    } else {
                        personalizedHolder = (PersonalizedPackHolder) view.getTag();
                    }
                    // Captures this row's holder, because the personalizedHolder field is
                    // overwritten whenever any other personalized row binds.
                    final PersonalizedPackHolder rowHolder = personalizedHolder;
                    personalizedHolder.packName.setText(packList.get(position).get("NAME").toUpperCase());
                    paymentContents = packList.get(position).get("PACKAGEBENEFITS").split("\\~");
                    // Each benefit becomes a diamond bullet, four spaces, the trimmed text and two
                    // line breaks.
                    for(String content : paymentContents) {
                        builder.append("&#9670;    ").append(content.trim()).append("<br><br>");
                    }
                    // Removes only the final "<br>", so "A~B" ends as "...B<br>". Any single
                    // appended benefit already makes the length pass 5.
                    if (builder.length() > 5)
                        builder = new StringBuilder(builder.substring(0, builder.length() - 4));
                    personalizedHolder.subText.setText(CommonUtilities.getInstance().setFromHtml(builder.toString()));
                    // The 3 month option reads only keys with a "3" prefix; the 6 month block
                    // below mirrors it with "6" keys.
                    if (packList.get(position).get("3OFFERAVAILABLE").equalsIgnoreCase("1")) {
                        personalizedHolder.rate3.setVisibility(View.VISIBLE);
                        personalizedHolder.rate3.setPaintFlags(personalizedHolder.rate3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        personalizedHolder.rate3.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("3RATE"));
                        personalizedHolder.offerRate3.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("3OFFERRATE"));
                    } else {
                        personalizedHolder.rate3.setVisibility(View.GONE);
                        personalizedHolder.offerRate3.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("3RATE"));
                    }
                    // For example "3VALIDMONTHS" of "3" shows as "3 months".
                    personalizedHolder.detail3.setText(packList.get(position).get("3VALIDMONTHS") + " months");
                    if (packList.get(position).get("6OFFERAVAILABLE").equalsIgnoreCase("1")) {
                        personalizedHolder.rate6.setVisibility(View.VISIBLE);
                        personalizedHolder.rate6.setPaintFlags(personalizedHolder.rate6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        personalizedHolder.rate6.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("6RATE"));
                        personalizedHolder.offerRate6.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("6OFFERRATE"));
                    } else {
                        personalizedHolder.rate6.setVisibility(View.GONE);
                        personalizedHolder.offerRate6.setText(packagesType.getCURRENCY() + " " + packList.get(position).get("6RATE"));
                    }
                    personalizedHolder.detail6.setText(packList.get(position).get("6VALIDMONTHS") + " months");

                    // Re-points the shared holder at this row before paying, so openPackPayment
                    // reads this row's radio choice.
                    personalizedHolder.payNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            personalizedHolder = rowHolder;
                            openPackPayment(position);
                        }
                    });

                    // The listener is set on every bind, and it first points the
                    // personalizedHolder field at this row's own holder. Each check change both
                    // re-checks the radio and sends a lead for the product now chosen.
                    personalizedHolder.packGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int index) {
                            personalizedHolder = rowHolder;
                            // The cases compare the checked id against the layout ids of the two
                            // radios, so radios given other ids are ignored.
                            switch (index) {
                                case R.id.rbPack1:
                                    personalizedHolder.pack3Radio.setChecked(true);
                                    sendPaymentLead(position);
                                    break;
                                case R.id.rbPack2:
                                    personalizedHolder.pack6Radio.setChecked(true);
                                    sendPaymentLead(position);
                                    break;
                            }
                        }
                    });
                    break;
                case 2:
                    if (view == null || !(view.getTag() instanceof TwinComboHolder)) {
                        view = mInflater.inflate(R.layout.paytwincombo, parent, false);
                        // Reset only when a new holder is created; showPackBenefits builds its own
                        // builder anyway.
                        benefitsBuilder = new StringBuilder();
                        twinComboHolder = new TwinComboHolder();
                        twinComboHolder.benefitsText = view.findViewById(R.id.tvPackBenefits);
                        twinComboHolder.twinTitle = view.findViewById(R.id.tvTwinTitle);
                        twinComboHolder.monthsGroup = view.findViewById(R.id.rgPaymentPacks);
                        twinComboHolder.comboGroup = view.findViewById(R.id.rgComboDomain);
                        twinComboHolder.comboLayout = view.findViewById(R.id.layComboDomain);
                        view.setTag(twinComboHolder);
                    } else {
                        twinComboHolder = (TwinComboHolder) view.getTag();
                    }
                    // Months radios get ids 0, 1, 2 and so on below, so checkedId doubles as the
                    // packList index passed to showPackBenefits.
                    twinComboHolder.monthsGroup.setOnCheckedChangeListener(new RecursiveRadioGroup.CheckedViewListener() {
                        @Override
                        public void onCheckedViewChanged(RecursiveRadioGroup group, int checkedId) {
                            showPackBenefits(checkedId);
                        }
                    });
                    radioIdCounter = 0;
                    // A twin pack hides the domain chooser and fills the title with the two twin
                    // domain names; the combo branch runs only when no twin domain is set.
                    if (packagesType.getTWINCBSDOMAIN() != null) {
                        twinComboHolder.comboLayout.setVisibility(View.GONE);
                        twinComboHolder.twinTitle.setText(CommonUtilities.getInstance().setFromHtml(String.format(activity.getResources().getString(R.string.twinpack_content),
                                packagesType.getTWINCBSDOMAIN(), packagesType.getTWINBMDOMAIN())));
                    } else if (packagesType.getCOMBOCBSDOMAIN() != null) {
                        RadioButton button;
                        Iterator<String> keys;
                        String key;
                        selectedDomain = "";

                        TableLayout layout = new TableLayout(activity);
                        twinComboHolder.comboLayout.setVisibility(View.VISIBLE);
                        // One key iterator serves the whole table, so each row picks up where the
                        // previous row stopped.
                        keys = packagesType.getCOMBOCBSCOPIEDDOMAIN().keys();
                        // Each pass builds one row from up to two keys; for example three domains
                        // give a row of two buttons and a row of one, and any later passes find
                        // the iterator empty.
                        for (int i = 0; i < packagesType.getCOMBOCBSCOPIEDDOMAIN().length(); i++) {
                            if (packagesType.getCOMBOCBSCOPIEDDOMAIN().length() <= layout.getChildCount())
                                break;
                            TableRow rowlay = new TableRow(activity);
                            // at most two domain radio buttons per table row
                            int subInt = 1;
                            while (keys.hasNext() && subInt <= 2) {
                                key = keys.next();
                                // Ends as the last key seen, but onComboDomainSelected below
                                // replaces it with the tag of radio 0.
                                selectedDomain = key;
                                button = new CustomRadioButton(activity);
                                // Ids start at 0 within comboGroup, and the tag keeps the domain
                                // key that onComboDomainSelected reads back.
                                button.setId(radioIdCounter);
                                button.setTag(key);
                                button.setTextColor(ContextCompat.getColor(activity, R.color.image_bg));
                                button.setPadding(0, 0, 20, 20);
                                // The label shows the domain's value with its key in parentheses
                                // on the next line.
                                button.setText(CommonUtilities.getInstance().setFromHtml(packagesType.getCOMBOCBSCOPIEDDOMAIN().get(key) + "<br>(" + key + ")"));
                                rowlay.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (radioIdCounter == 0)
                                    button.setChecked(true);
                                subInt++;
                                radioIdCounter++;
                            }
                            layout.addView(rowlay);
                        }
                        // A new table is added on every bind after the old one is removed, so a
                        // reused view holds one set of domain radios.
                        twinComboHolder.comboGroup.removeAllViews();
                        twinComboHolder.comboGroup.addView(layout);
                        // Applies the first domain right away, so selectedDomain, copiedDomain,
                        // the title and the benefits match the radio checked above before any user
                        // tap.
                        onComboDomainSelected(twinComboHolder.comboGroup, 0);
                        twinComboHolder.comboGroup.setOnCheckedChangeListener(new RecursiveRadioGroup.CheckedViewListener() {
                            @Override
                            public void onCheckedViewChanged(RecursiveRadioGroup radioGroup, int checkedId) {
                                onComboDomainSelected(radioGroup, checkedId);
                            }
                        });
                    }
                    radioIdCounter = 0;
                    // One months radio is inflated for each entry in packList, so this template
                    // treats the whole list as the price options of a single card. Radio 0 is
                    // checked by default. monthsGroup is cleared before the rows are appended on
                    // every bind.
                    twinComboHolder.monthsGroup.removeAllViews();
                    while (packList.size() > radioIdCounter) {
                        twinComboHolder.rootView = mInflater.inflate(R.layout.paytwincombo_items, twinComboHolder.monthsGroup, false);
                        twinComboHolder.monthsRadio = twinComboHolder.rootView.findViewById(R.id.rbMonths);
                        twinComboHolder.orgPrice = twinComboHolder.rootView.findViewById(R.id.tvOrgPrice);
                        twinComboHolder.offerPrice = twinComboHolder.rootView.findViewById(R.id.tvOfferPrice);
                        twinComboHolder.gstText = twinComboHolder.rootView.findViewById(R.id.tvGstContent);
                        twinComboHolder.monthsRadio.setId(radioIdCounter);
                        // For example VALIDMONTHS "6" gives "6 months"; offerPrice always shows
                        // OFFERRATE, and gstText shows RATEPERMONTH in parentheses.
                        twinComboHolder.monthsRadio.setText(packList.get(radioIdCounter).get("VALIDMONTHS") + " months");
                        twinComboHolder.offerPrice.setText(packagesType.getCURRENCY() + " " + packList.get(radioIdCounter).get("OFFERRATE"));
                        twinComboHolder.gstText.setText("(" + packList.get(radioIdCounter).get("RATEPERMONTH") + ")");
                        // The struck-through original price appears only when that entry has an
                        // offer.
                        if (packList.get(radioIdCounter).get("OFFERAVAILABLE").equalsIgnoreCase("1")) {
                            twinComboHolder.orgPrice.setVisibility(View.VISIBLE);
                            twinComboHolder.orgPrice.setPaintFlags(twinComboHolder.orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            twinComboHolder.orgPrice.setText(packagesType.getCURRENCY() + " " + packList.get(radioIdCounter).get("RATE"));
                        } else
                            twinComboHolder.orgPrice.setVisibility(View.GONE);
                        twinComboHolder.monthsGroup.addView(twinComboHolder.rootView);
                        if (radioIdCounter == 0)
                            twinComboHolder.monthsRadio.setChecked(true);
                        radioIdCounter++;
                    }
                    // The shared pay button pays for the checked months entry; for twin packs
                    // selectedDomain is cleared so "CbsComboShadowId" goes out empty.
                    payButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (packagesType.getCOMBOCBSDOMAIN() == null)
                                selectedDomain = "";
                            openOfferPayment(twinComboHolder.monthsGroup.getCheckedItemId());
                        }
                    });
                    break;

            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return view;
    }

    // Used by template 0 with the row position and by template 2 with the checked months index. An
    // out-of-range position throws before startActivity and is only logged, with
    // flagPaymentFragment already set to 1.
    public void openOfferPayment(int position) {
        try {
            packDetails = new HashMap<>();
            payBundle = new Bundle();
            Constants.flagPaymentFragment = 1;
            // Copies nine pack fields one by one, so keys absent from the source map are stored as
            // null.
            packDetails.put("NAME", packList.get(position).get("NAME"));
            packDetails.put("VALIDMONTHS", packList.get(position).get("VALIDMONTHS"));
            packDetails.put("VALIDDAYS", packList.get(position).get("VALIDDAYS"));
            packDetails.put("OFFERAVAILABLE", packList.get(position).get("OFFERAVAILABLE"));
            packDetails.put("PHONECOUNT", packList.get(position).get("PHONECOUNT"));
            packDetails.put("SMSCOUNT", packList.get(position).get("SMSCOUNT"));
            packDetails.put("RATE", packList.get(position).get("RATE"));
            packDetails.put("OFFERRATE", packList.get(position).get("OFFERRATE"));
            packDetails.put("PRODUCTID", packList.get(position).get("PRODUCTID"));
            // Takes whatever selectedDomain holds when the call is made.
            packDetails.put("CbsComboShadowId", selectedDomain);

            payBundle.putSerializable("HashMap", packDetails);
            payBundle.putSerializable("currency", packagesType.getCURRENCY());
            Constants.PAY_PRODUCT_ID = packList.get(position).get("PRODUCTID");
            activity.startActivity(new Intent(activity, PaymentCardsActivity.class).putExtra("payBundle", payBundle));
        } catch (Exception ie) {
            ExceptionTrack.getInstance().TrackLog(ie);
        }
    }

    // The 3/6 month choice is read from the personalizedHolder field, which the row's pay button
    // points at its own holder before calling. A "3"/"6" prefix on each key selects that
    // option's fields. Any check other than rbPack1 falls to the 6 month branch.
    public void openPackPayment(int position) {
        try {
            // NAME, PHONECOUNT and SMSCOUNT carry no prefix and are shared by both month options.
            packDetails = new HashMap<>();
            packDetails.put("NAME", packList.get(position).get("NAME"));
            packDetails.put("PHONECOUNT", packList.get(position).get("PHONECOUNT"));
            packDetails.put("SMSCOUNT", packList.get(position).get("SMSCOUNT"));
            if (personalizedHolder.packGroup.getCheckedRadioButtonId() == R.id.rbPack1) {
                packDetails.put("VALIDMONTHS", packList.get(position).get("3VALIDMONTHS"));
                packDetails.put("VALIDDAYS", packList.get(position).get("3VALIDDAYS"));
                packDetails.put("OFFERAVAILABLE", packList.get(position).get("3OFFERAVAILABLE"));
                packDetails.put("RATE", packList.get(position).get("3RATE"));
                packDetails.put("OFFERRATE", packList.get(position).get("3OFFERRATE"));
                packDetails.put("PRODUCTID", packList.get(position).get("3PRODUCTID"));
                Constants.PAY_PRODUCT_ID = packList.get(position).get("3PRODUCTID");
            } else {
                packDetails.put("VALIDMONTHS", packList.get(position).get("6VALIDMONTHS"));
                packDetails.put("VALIDDAYS", packList.get(position).get("6VALIDDAYS"));
                packDetails.put("OFFERAVAILABLE", packList.get(position).get("6OFFERAVAILABLE"));
                packDetails.put("RATE", packList.get(position).get("6RATE"));
                packDetails.put("OFFERRATE", packList.get(position).get("6OFFERRATE"));
                packDetails.put("PRODUCTID", packList.get(position).get("6PRODUCTID"));
                Constants.PAY_PRODUCT_ID = packList.get(position).get("6PRODUCTID");
            }
            payBundle = new Bundle();
            payBundle.putSerializable("HashMap", packDetails);
            payBundle.putSerializable("currency", packagesType.getCURRENCY());
            Constants.flagPaymentFragment = 1;
            Intent intent = new Intent(activity, PaymentCardsActivity.class);
            intent.putExtra("payBundle", payBundle);
            activity.startActivity(intent);
        } catch (Exception ie) {
            ExceptionTrack.getInstance().TrackLog(ie);
        }
    }

    // Mirrors the radio check in openPackPayment: it records the chosen 3 or 6 month product id
    // globally and sends a lead for it, using whichever row personalizedHolder points at.
    public void sendPaymentLead(int position) {
        try {
            if (personalizedHolder.packGroup.getCheckedRadioButtonId() == R.id.rbPack1) {
                Constants.PAY_PRODUCT_ID = packList.get(position).get("3PRODUCTID");
                CommonServiceCodes.getInstance().callPaymentLeadAPI("1", packList.get(position).get("3PRODUCTID"), "", "0");
            } else {
                Constants.PAY_PRODUCT_ID = packList.get(position).get("6PRODUCTID");
                CommonServiceCodes.getInstance().callPaymentLeadAPI("1", packList.get(position).get("6PRODUCTID"), "", "0");
            }
        } catch (Exception ie) {
            ExceptionTrack.getInstance().TrackLog(ie);
        }
    }

    // The position is the checked months radio id, which equals a packList index. Each benefit
    // becomes a triangle bullet with two line breaks, and the result goes to the last-bound twin
    // combo holder.
    public final void showPackBenefits(int position) {
        try {
            paymentContents = null;
            benefitsBuilder = new StringBuilder();
            paymentContents = packList.get(position).get("PACKAGEBENEFITS").split("\\~");
            for (String content : paymentContents) {
                benefitsBuilder.append("&#9658;    ").append(content.trim()).append("<br><br>");
            }
            // When neither domain field is set, benefitsText keeps its previous value and that is
            // shown again.
            if (packagesType.getTWINCBSDOMAIN() != null) {
                benefitsText = "";
                benefitsText += CommonUtilities.getInstance().setFromHtml(benefitsBuilder.toString());
            } else if (packagesType.getCOMBOCBSDOMAIN() != null) {
                benefitsText = "";
                // The literal "combodomain" in the benefits is replaced by the chosen domain's
                // display value before the HTML is parsed.
                benefitsText += CommonUtilities.getInstance().setFromHtml(benefitsBuilder.toString().replaceAll("combodomain", copiedDomain));
            }
            twinComboHolder.benefitsText.setText(benefitsText);
        } catch (Exception ie) {
            ExceptionTrack.getInstance().TrackLog(ie);
        }
    }

    // The id checkedId must belong to a radio in comboGroup, and that radio's tag must be the domain key.
    // If no such radio exists, findViewById returns null and the exception is logged. copiedDomain
    // is set before showPackBenefits runs, so the benefits text uses the new domain.
    public final void onComboDomainSelected(RecursiveRadioGroup radioGroup, int checkedId) {
        try {
            View radioButton = radioGroup.findViewById(checkedId);
            selectedDomain = "" + radioButton.getTag();
            // The domain value is looked up by the radio's tag; a missing value becomes the text
            // "null" through the string concatenation.
            copiedDomain = "" + packagesType.getCOMBOCBSCOPIEDDOMAIN().get(selectedDomain);
            // The title shows the combo domain and the chosen domain with a fixed word removed
            // from the latter.
            twinComboHolder.twinTitle.setText(CommonUtilities.getInstance().setFromHtml(String.format(activity.getResources().getString(R.string.twinpack_content),
                    packagesType.getCOMBOCBSDOMAIN(), copiedDomain.replaceAll("Matrimony", ""))));

            // Redraws the benefits for the months entry that is checked now, so the text reflects
            // both the months and the domain choice.
            showPackBenefits(twinComboHolder.monthsGroup.getCheckedItemId());
        } catch (Exception ie) {
            ExceptionTrack.getInstance().TrackLog(ie);
        }
    }

    // View references for one offer card, stored as the view's tag so a recycled view skips the
    // lookups.
    public class OffersPackHolder {
        public LinearLayout featureDesc, featureHeader, rateLayout;
        public TextView packType, orgAmount, discountAmount, mobileDesc, smsDesc, pmDesc, newTag, renewalAmount, ratePerMonth, callNote, note;
        public ImageView arrow;
        public CustomButton payButton;
    }

    // View references for one card with a 3 and 6 month choice; pack3Radio and pack6Radio are the
    // rbPack1 and rbPack2 radios.
    public class PersonalizedPackHolder {
        public RadioGroup packGroup;
        public RadioButton pack3Radio, pack6Radio;
        public TextView packName, subText, rate3, offerRate3, detail3, rate6, offerRate6, detail6;
        public CustomButton payNow;
    }

    // monthsRadio, orgPrice, offerPrice, gstText and rootView point at the months row inflated
    // last and are only used while building those rows.
    public class TwinComboHolder {
        public TextView benefitsText, twinTitle, orgPrice, offerPrice, gstText;
        public LinearLayout comboLayout;
        public RecursiveRadioGroup monthsGroup, comboGroup;
        public View rootView;
        public RadioButton monthsRadio;
    }
}
