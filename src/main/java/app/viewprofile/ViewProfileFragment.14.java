package app.viewprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import app.callback.ProfileItem;
import d.f.c.e0.s;
import java.util.ArrayList;
import java.util.Iterator;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.OnRefreshListener,MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener, PagingListener, AppBarLayout.OnOffsetChangedListener {
    public LayoutInflater inflater = null;
    public Context context = null;
    public ViewProfileModelNew profileModel;
    public ViewProfileModelNew.BASICDETAILS basicDetails;
    public static String lastMessageText = "";
    public boolean fakeDragging = false;
    public RelativeLayout rowLayout = null;
    public TextView professionalInfoText = null, locationView = null, timeText = null, complexionText = null,
            childrenText = null, ageText3 = null, mailButton = null, chatButton = null, contactValue;
    public TextView labelView;
    public CustomTextView contactTextView;
    public Button primaryButton, secondaryButton;
    public CustomButton actionButton3 = null, callButton = null;
    public String oppositeMatriId = "";
    public Object memberName;
    public View lockView = null;
    public LinearLayout sectionLayout = null, sectionLayout2 = null, sectionLayout3 = null;

    public NestedScrollView scrollView = null;

    public boolean isPendingRequest = false;
    public ArrayList<String> requestParams = null;
    public String contactType = "", contactStatus = "";
    public View contentView2, rootView2;
    public SearchResultsModel.PROFILE profile;
    public Typeface labelFont, boldLabelFont, lightFont;
    public ArrayList<ProfileItem> profileItems;

    /**
     * Fills the profile detail table from the profile sections, adding each label,
     * its value and any request action.
     */
    public final void populateDetails(s profileSection, TableLayout layout, LinearLayout moduleLayout) {
        // The light font is reloaded from assets on every call and is used for all value text and
        // colons in this pass.
        lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Light.otf");
        // The order of rows in the table follows the key order of profileSection. Each key
        // produces at most one row.
        Iterator iterator = profileSection.keySet().iterator();
        // Left unchanged by the "Food" row, so it carries over from the previous row.
        boolean isSpecial = false;
        while (iterator.hasNext()) {
            try {
                String moduleKey = (String) iterator.next();
                // Each section entry is itself an s map: "1" is read as the row label and "2" as
                // the value or request status. A null entry leaves both empty, so the row is
                // skipped at the visibility check below.
                contactType = profileSection.get(moduleKey) == null ? "" : (String) ((s) profileSection.get(moduleKey)).get("1");
                contactStatus = profileSection.get(moduleKey) == null ? "" : (String) ((s) profileSection.get(moduleKey)).get("2");

                // NETWORTH is shown only for community IDs 74 and 76. For any other community the
                // row is blanked here, so no table row is added for it.
                if (moduleKey.equalsIgnoreCase("NETWORTH") && (!Constants.COMMUNITYID.equalsIgnoreCase("74")
                        && !Constants.COMMUNITYID.equalsIgnoreCase("76"))) {
                    contactType = "";
                    contactStatus = "";
                }

                // The ABOUT_FAMILY entry whose label is "About Family" is never drawn as a table
                // row. Blanking both fields makes the check at the row step fail.
                if (moduleKey.equalsIgnoreCase("ABOUT_FAMILY") && contactType.equalsIgnoreCase("About Family")) {
                    contactType = "";
                    contactStatus = "";
                }

                // Family info is not added to the table. It drives the separate complexionText
                // view, and its tag holds "<entry 4>,<label>" for the request handler. The fields
                // are then blanked so no duplicate row appears.
                if (profileModel.REQUESTFLAG.equalsIgnoreCase("1") && contactStatus.equalsIgnoreCase("0") && contactType.equalsIgnoreCase("Member Family Info") && !Constants.isSelfProfile) {
                    complexionText.setVisibility(View.VISIBLE);
                    complexionText.setTag(((s) profileSection.get(moduleKey)).get("4") + "," + contactType);
                    contactValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                } else if (contactStatus.equalsIgnoreCase("1") && (contactType.equalsIgnoreCase("Member Family Info") && !Constants.isSelfProfile)) {
                    complexionText.setVisibility(View.VISIBLE);
                    complexionText.setTag(((s) profileSection.get(moduleKey)).get("4"));
                    complexionText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                    complexionText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                    contactValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                }

                // Professional Info uses the same pattern as family info, but on
                // professionalInfoText and locationView.
                if (profileModel.REQUESTFLAG.equalsIgnoreCase("1") && contactStatus.equalsIgnoreCase("0") && contactType.equalsIgnoreCase("Professional Info") && !Constants.isSelfProfile) {
                    // The lock icon appears when ISMASK is non-blank and either is not "0", or the
                    // session paid status is "2". Otherwise any icon left from an earlier call is
                    // cleared.
                    if (profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.trim().length() > 0 && (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") ||
                            Constants.SESSPAIDSTATUS.equalsIgnoreCase("2") && profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0"))) {
                        professionalInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_lock, 0);
                    } else {
                        professionalInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    professionalInfoText.setVisibility(View.VISIBLE);
                    professionalInfoText.setTag(((s) profileSection.get(moduleKey)).get("4") + "," + contactType);
                    locationView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                } else if (contactStatus.equalsIgnoreCase("1") && (contactType.equalsIgnoreCase("Professional Info")
                        && !Constants.isSelfProfile)) {
                    professionalInfoText.setVisibility(View.VISIBLE);
                    professionalInfoText.setTag(((s) profileSection.get(moduleKey)).get("4"));
                    professionalInfoText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                    professionalInfoText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                    locationView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                }

                // With REQUESTFLAG "0", requests are switched off, so a value of "0" (not yet
                // shared) is hidden instead of being offered as a request.
                if (profileModel.REQUESTFLAG.equalsIgnoreCase("0") && contactStatus.equalsIgnoreCase("0")){
                    contactType = "";
                    contactStatus = "";
                }

                // A row is added only when the label and value are both non-empty and the label is
                // not "0". Every branch above that blanks the two fields suppresses the row this
                // way.
                if (contactStatus!=null &&
                        (!(contactStatus.isEmpty()) && contactType!=null &&
                                !contactType.isEmpty()) && !contactType.equalsIgnoreCase("0")) {
                    labelView = new TextView(context);
                    contactTextView =new CustomTextView(context);
                    TextView colon = new TextView(context);
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setPadding(3,3,3,3);
                    labelView.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    contactTextView.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    moduleLayout.setVisibility(View.VISIBLE);
                    labelView.setText(contactType);
                    labelView.setTypeface(labelFont);
                    // Interests, Hobbies, Food, Music and Sports get a stacked layout with an icon
                    // and no colon. All other labels stay as "label : value" on one line.
                    if (contactType.equalsIgnoreCase("Interests")) {
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._13sdp));
                        labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vplifestyle_interest, 0, 0, 0);
                        labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        colon.setVisibility(View.GONE);
                        labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._11sdp));
                        contactTextView.setPadding(getResources().getDimensionPixelSize(R.dimen._26sdp),getResources().getDimensionPixelSize(R.dimen._minus3sdp),0,0);
                        linearLayout.setPadding(3,getResources().getDimensionPixelSize(R.dimen._15sdp),3,3);
                        // isSpecial exempts these long free-text rows from the 60-character
                        // more/less truncation further down.
                        isSpecial = true;
                    } else if (contactType.equalsIgnoreCase("Hobbies")) {
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._13sdp));
                        labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vp_hobbie, 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        colon.setVisibility(View.GONE);
                        labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._8sdp));
                        contactTextView.setPadding(getResources().getDimensionPixelSize(R.dimen._26sdp),getResources().getDimensionPixelSize(R.dimen._minus3sdp),0,0);
                        linearLayout.setPadding(3,getResources().getDimensionPixelSize(R.dimen._15sdp),3,3);
                        isSpecial = true;
                    } else if (contactType.equalsIgnoreCase("Food")) {
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._13sdp));
                        labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        labelView.setText(getString(R.string.vp_fav_cusine));
                        labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vp_cusine, 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        colon.setVisibility(View.GONE);
                        labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._8sdp));
                        contactTextView.setPadding(getResources().getDimensionPixelSize(R.dimen._26sdp),getResources().getDimensionPixelSize(R.dimen._minus3sdp),0,0);
                        linearLayout.setPadding(3,getResources().getDimensionPixelSize(R.dimen._15sdp),3,3);
                    } else if (contactType.equalsIgnoreCase("Music")) {
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._13sdp));
                        labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vp_music, 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        colon.setVisibility(View.GONE);
                        labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._11sdp));
                        contactTextView.setPadding(getResources().getDimensionPixelSize(R.dimen._26sdp),getResources().getDimensionPixelSize(R.dimen._minus3sdp),0,0);
                        linearLayout.setPadding(3,getResources().getDimensionPixelSize(R.dimen._15sdp),3,3);
                        isSpecial = true;
                    } else if (contactType.equalsIgnoreCase("Sports")) {
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._13sdp));
                        labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        labelView.setText(getString(R.string.vp_sports_fitness));
                        labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vp_fitness, 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        colon.setVisibility(View.GONE);
                        labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._8sdp));
                        contactTextView.setPadding(getResources().getDimensionPixelSize(R.dimen._26sdp),getResources().getDimensionPixelSize(R.dimen._minus3sdp),0,0);
                        linearLayout.setPadding(3,getResources().getDimensionPixelSize(R.dimen._15sdp),3,3);
                        isSpecial = true;
                    } else {
                        // Plain rows reset isSpecial, so they are always eligible for truncation.
                        isSpecial = false;
                        labelView.setTypeface(boldLabelFont);
                        colon.setText(" : ");
                        contactTextView.setPadding(15,5,0,0);
                        labelView.setPadding(5,0,0,0);
                    }

                    contactTextView.setTag(R.id.descrption_view, moduleKey);
                    // The value is passed through setFromHtml twice. The first pass decodes
                    // entities, and the second renders the resulting markup.
                    contactTextView.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(contactStatus).toString()));

                    labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    colon.setTextColor(ContextCompat.getColor(context, R.color.black));
                    contactTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    // Status "0" on an entry with more than two fields means the value is hidden
                    // but can be requested. The exception is Body Type and Complexion when
                    // USER_GENDER is "1", which show "not specified" and cannot be requested.
                    if (contactStatus.equalsIgnoreCase("0") && ((s) profileSection.get(moduleKey)).size() > 2 && !Constants.isSelfProfile) {
                        if (Constants.USER_GENDER.equalsIgnoreCase("1") && (contactType.equalsIgnoreCase("Body Type") || contactType.equalsIgnoreCase("Complexion"))) {
                            contactTextView.setText(getResources().getString(R.string.vp_not_specified));
                        } else {
                            contactTextView.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request").toString()));
                            colon.setText(" : ");
                            colon.setVisibility(View.VISIBLE);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            contactTextView.setPadding(15,5,0,0);
                            contactTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            // The tag "<entry 4>,<label>" is split on "," by the click handler.
                            // Index 0 is sent as the request id and index 1 becomes
                            // lastMessageText. A label containing a comma would be cut at its
                            // first comma.
                            contactTextView.setTag(R.id.descrption_view, ((s) profileSection.get(moduleKey)).get("4") + "," + contactType);
                            contactTextView.setTextColor(ContextCompat.getColor(context, R.color.bluecolor));
                        }
                    } else if (contactStatus.equalsIgnoreCase("1") && ((s) profileSection.get(moduleKey)).size() > 2 && !Constants.isSelfProfile) {
                        contactTextView.setPadding(15,5,0,0);
                        colon.setVisibility(View.VISIBLE);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        contactTextView.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                        contactTextView.setTag(R.id.descrption_view, ((s) profileSection.get(moduleKey)).get("4"));
                        contactTextView.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                    }

                    // In fakeDragging mode each value gets a match or no-match icon. The icon is
                    // green-tick only when entry "3" equals "green-bg-tick".
                    if (fakeDragging) {
                        contactTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (profileSection.get(moduleKey) != null && ((s) profileSection.get(moduleKey)).get("3") != null && ((String) ((s) profileSection.get(moduleKey)).get("3")).equalsIgnoreCase("green-bg-tick")) ? R.drawable.ic_vp_matchtick : R.drawable.ic_vp_notmatch, 0);
                    }

                    contactTextView.setTypeface(lightFont);
                    colon.setTypeface(lightFont);
                    contactTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sdp));
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sdp));
                    linearLayout.addView(labelView);
                    linearLayout.addView(colon);
                    // In fakeDragging mode the value is wrapped in a vertical layout so a STRICT
                    // marker can sit beneath it.
                    if (!fakeDragging)
                        linearLayout.addView(contactTextView);
                    else {
                        LinearLayout linearLayout2 = new LinearLayout(context);
                        linearLayout2.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        linearLayout2.setOrientation(LinearLayout.VERTICAL);
                        linearLayout2.addView(contactTextView);
                        // Entry "4" doubles as the STRICT marker in this mode. Its own text is
                        // shown as the red label.
                        if (profileSection.get(moduleKey) != null && ((s) profileSection.get(moduleKey)).get("4") != null && ((String) ((s) profileSection.get(moduleKey)).get("4")).equalsIgnoreCase("STRICT")) {
                            TextView strictType = new TextView(context);
                            strictType.setPadding(getResources().getDimensionPixelSize(R.dimen._5sdp), 0, 0, 0);
                            strictType.setText((String) ((s) profileSection.get(moduleKey)).get("4"));
                            strictType.setTextColor(getResources().getColor(R.color.red));
                            strictType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._7sdp));
                            strictType.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Light.otf"));
                            strictType.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen._3sdp));
                            strictType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_strict,0, 0, 0);
                            linearLayout2.addView(strictType);
                        }
                        linearLayout.addView(linearLayout2);
                    }
                    layout.addView(linearLayout);

                    // This runs after the row is attached, once per added row.
                    updateContactLabel();

                    // Values longer than 60 characters are shortened with a more/less toggle. The
                    // full text is stored under orginal_text so it can be restored on click.
                    if (contactTextView.getText().length() > 60 && !isSpecial) {
                        contactTextView.setTag(R.id.orginal_text, contactTextView.getText());
                        CommonUtilities.getInstance().setMoreLessView(context, contactTextView, true, 60);
                        contactTextView.setTag(R.id.more_less, true);
                    }

                    contactTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This reassigns the shared field to the tapped view. Code that reads
                            // contactTextView after the click, such as sendRequest, therefore acts
                            // on this row and not the last one built.
                            contactTextView = (CustomTextView) view;
                            // The text "Request" comes only from the request branch above, so its
                            // tag is guaranteed to hold the "<id>,<label>" pair.
                            if (contactTextView.getText().toString().trim().equalsIgnoreCase("Request")) {
                                String[] getrequestMessage = contactTextView.getTag(R.id.descrption_view).toString().split(",");
                                lastMessageText = getrequestMessage[1];
                                sendRequest(contactTextView, getrequestMessage[0], profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);

                            }   else if (contactTextView.getTag(R.id.descrption_view).toString().equalsIgnoreCase("CHAT_STATUS")) {
                                if(ViewProfileActivity.sourcePage!=null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.dvm_lebel_vp_send_req), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_chatstatus), (long) 1);
                                }else{
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.dvm_lebel_vp_send_req), context.getResources().getString(R.string.viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_chatstatus), (long) 1);
                                }
                                // If ISMASK is not "0", or if the session paid status is "2", the
                                // user is sent to the payment offers screen instead of the action.
                                // This same rule is repeated for mail and contact number.
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") || (Constants.SESSPAIDSTATUS.equalsIgnoreCase("2") && profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0"))) {
                                    context.startActivity(new Intent(context, PaymentOffersActivityNew.class).putExtra("paymentPack", 1));
                                } else {
                                    // Results are not used.
                                    getResources().getString(R.string.category_contact_details);
                                    getResources().getString(R.string.action_chatnow);
                                    getResources().getString(R.string.action_click);
                                    openChat(true);
                                }
                            } else if (contactTextView.getTag(R.id.descrption_view).toString().equalsIgnoreCase("SEND_MAIL")) {
                                if(ViewProfileActivity.sourcePage!=null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.dvm_lebel_vp_send_req), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_sendmail), (long) 1);
                                }else{
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.dvm_lebel_vp_send_req), context.getResources().getString(R.string.viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_sendmail), (long) 1);
                                }
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") || (Constants.SESSPAIDSTATUS.equalsIgnoreCase("2") && profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0"))) {
                                    context.startActivity(new Intent(context, PaymentOffersActivityNew.class).putExtra("paymentPack", 1));
                                } else {
                                    sendMail(true);
                                }
                            } else if (contactTextView.getTag(R.id.descrption_view).toString().equalsIgnoreCase("CONTACT_NUMBER")) {
                                if(ViewProfileActivity.sourcePage!=null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.dvm_lebel_vp_send_req), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_contactNo), (long) 1);
                                }else {
                                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.dvm_lebel_vp_send_req), context.getResources().getString(R.string.viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_contactNo), (long) 1);
                                }
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") || (Constants.SESSPAIDSTATUS.equalsIgnoreCase("2") && profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0"))) {
                                    context.startActivity(new Intent(context, PaymentOffersActivityNew.class).putExtra("paymentPack", 1));
                                } else {
                                    onContactRequested(view.getId(), true);
                                }
                            }

                            // The more_less flag is set only on rows that were truncated, so
                            // clicks on short rows skip both branches. FALSE means the row is
                            // currently expanded, so it is collapsed back to 60 characters.
                            if (contactTextView.getTag(R.id.more_less) != null && contactTextView.getTag(R.id.more_less).equals(Boolean.FALSE)) {
                                contactTextView.invalidate();
                                contactTextView.setText(contactTextView.getTag(R.id.orginal_text).toString());
                                contactTextView.setTag(R.id.orginal_text, contactTextView.getText());
                                CommonUtilities.getInstance().setMoreLessView(context, contactTextView, true, 60);
                                contactTextView.setTag(R.id.more_less, true);
                            } else if (contactTextView.getTag(R.id.more_less) != null && contactTextView.getTag(R.id.more_less).equals(Boolean.TRUE)) {
                                contactTextView.invalidate();
                                contactTextView.setText(contactTextView.getTag(R.id.orginal_text).toString());
                                contactTextView.setTag(R.id.orginal_text, contactTextView.getText());
                                CommonUtilities.getInstance().setMoreLessView(context, contactTextView, false, contactTextView.length());
                                contactTextView.setTag(R.id.more_less, false);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A failure in one row is logged and skipped. The remaining keys are still
                // processed.
                ExceptionTrack.getInstance().TrackLog(e);
            } finally {
                // The fields are shared instance state and are also written by the request
                // branches. Clearing them here guarantees that the next key starts empty even
                // after an exception.
                contactType = "";
                contactStatus = "";
            }
        }
        // fakeDragging applies to a single populateDetails call. Callers must set it again before
        // each call that needs match icons.
        fakeDragging = false;
    }

}
