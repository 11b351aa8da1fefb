package app.viewprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.EditprofileModel;
import com.brinora.data.model.HoroscopeModel;
import com.brinora.data.model.ProfileActionModel;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.HoroscopeActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import retrofit2.Response;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.OnRefreshListener, InboxActionDialog.ActionCallback, InboxActionDialog.DismissListener, PagingListener, AppBarLayout.OnOffsetChangedListener {

    public static boolean horoscopeRequested = false;
    public static String lastMessageText = "";
    public Button actionButton;
    public Button actionButton2;
    public AppBarLayout Appbar;
    public LinearLayout horoscopeLayout;
    public LinearLayout actionLayout3;
    public CustomTextView contactTextView;
    public LinearLayout familyLayout;
    public View rootView2;
    public RelativeLayout rootLayout;
    public LinearLayout basicLayout;
    public LinearLayout chatLayout;
    public RelativeLayout main_content;
    public RelativeLayout snackbar_layout;
    public RelativeLayout history_layout;
    public View action_layout;
    public SearchResultsModel.PROFILE profile;
    public View topView;
    public View bottomView;
    public CustomButton callButton;
    public ViewProfileModelNew profileModel;
    public Activity hostActivity;
    public ViewProfileModelNew.BASICDETAILS basicDetails;
    public Object memberName;
    public Object genderValue;
    public Object createdByField;
    public ViewPager viewPager;
    public TextView horoscopeSectionText;
    public int pageIndex;
    public int pendingRequestType;
    public String pendingRequestValue;
    public LinearLayout absolute_actions_layout;
    public String callFromScreen;
    public LayoutInflater inflater = null;
    public Rect rectF = null;
    public boolean isRefreshing = false;
    public Context context = null;
    public int currentPosition = 0;
    public InboxActionDialog.ActionCallback listener = null;
    public boolean backKeyPressed = false;
    public boolean flag = true;
    public boolean flagA = false;
    public LinearLayout ei_main_cover_layout = null;
    public LinearLayout button_layout = null;
    public RelativeLayout exceed_layout_main = null;
    public RelativeLayout exceed_layout_main_member = null;
    public TextView shortlistText = null;
    public TextView professionalInfoText = null;
    public TextView nameText = null;
    public TextView basicSectionText = null;
    public TextView complexionText = null;
    public TextView aboutPartnerDescText = null;
    public TextView timeText = null;
    public TextView partnerInfoText = null;
    public TextView btnInterest = null;
    public TextView cityText = null;
    public TextView moreConversationText = null;
    public CustomButton actionButton3 = null;
    public CustomButton chatButton = null;
    public String displayName = "";
    public String ageLabel = "";
    public FragmentManager fragmentManager = null;
    public String oppositeMatriId = "";
    public LinearLayout acceptLayout = null;
    public View divider = null;
    public View multi_action_layout = null;
    public View lock_view = null;
    public LinearLayout chat_layout_sub = null;
    public LinearLayout cj_layout = null;
    public NestedScrollView scrollView = null;
    public boolean canSendMessage = true;
    public Bundle arguments = null;
    public ProgressDialog progressDialog2 = null;
    public int conversationCount = 0;
    public ArrayList<CustomTextView> requestedViews = new ArrayList<>();

    @Override
    public void onReceiveResult(int serviceCode, Response response) {
        try {
            // Cleared before the switch, so any reply, not only a horoscope one, resets the
            // pending-horoscope flag.
            horoscopeRequested = false;
            switch (serviceCode) {

                // Profile details
                case 6:
                    // The reply is converted before anything is checked; a null RESPONSECODE
                    // throws here and lands in the outer catch.
                    profileModel = RetrofitConnect.getInstance().dataConvertor(response, ViewProfileModelNew.class);
                    if (profileModel.RESPONSECODE.equalsIgnoreCase("200")) {
                        if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null) {
                            // The size check keeps currentPosition inside the shared list; an
                            // empty or shorter list skips the sync rather than throwing
                            // IndexOutOfBounds.
                            if (Constants.alllistdata != null && Constants.alllistdata.size() > 0 && Constants.alllistdata.size() > currentPosition) {
                                Constants.alllistdata.get(currentPosition).MSGID = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID;
                                Constants.alllistdata.get(currentPosition).MSG_TYPE = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE;
                                Constants.alllistdata.get(currentPosition).STATUS = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS;
                                Constants.alllistdata.get(currentPosition).MSGSENTREC = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC;
                                Constants.alllistdata.get(currentPosition).INT_READ_STATUS = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS;
                                // OPPOSITEMATRIID holds an untyped value, so it is read through
                                // fetchValue instead of being assigned directly.
                                Constants.alllistdata.get(currentPosition).OPPOSITEMATRIID = ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);
                                // Writes the same element back at its own index. The fields were
                                // already changed in place, so this only matters to list types
                                // that react to set.
                                Constants.alllistdata.set(currentPosition, Constants.alllistdata.get(currentPosition));
                            }
                        }
                        // Always true at this point, because the enclosing block already required
                        // code 200. The masked-ID sync runs even when LASTCOMMUNICATION is null.
                        if (profileModel.RESPONSECODE.equalsIgnoreCase("200")) {
                            if (Constants.alllistdata != null && Constants.alllistdata.size() > 0 && Constants.alllistdata.size() > currentPosition) {
                                Constants.alllistdata.get(currentPosition).MASKEDMATRIID = profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID;
                                Constants.alllistdata.get(currentPosition).ISMASK = profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK;
                                Constants.alllistdata.set(currentPosition, Constants.alllistdata.get(currentPosition));
                            }
                        }
                    }
                    // Binding only runs while the fragment is attached and the user has not backed
                    // out. A late reply after navigation still updates the shared list above, but
                    // it never touches views.
                    if (!backKeyPressed && isAdded()) {
                        bindProfileResponse(response);
                    }
                    break;
                // Interest status update
                case 308:
                    EI_PM_OperationModel statusCheckOperationModel = RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);
                    if (statusCheckOperationModel.RESPONSECODE.equalsIgnoreCase("200")) {
                        if (viewPager != null && Constants.alllistdata != null) {
                            // Indexed by the pager's current item, not currentPosition, and
                            // without a bounds check. The list must be at least as long as the
                            // pager's page count.
                            Constants.alllistdata.get(viewPager.getCurrentItem()).STATUS = "1";
                            Constants.alllistdata.set(viewPager.getCurrentItem(), Constants.alllistdata.get(viewPager.getCurrentItem()));
                        }
                    }
                    break;
                // Request for a hidden section or horoscope
                case 2025:
                    try {
                        ProfileActionModel resultModel = RetrofitConnect.getInstance().dataConvertor(response, ProfileActionModel.class);
                        if (resultModel.RESPONSECODE.equalsIgnoreCase("200")) {
                            // Pronoun inserted into the snackbar text. This local shadows the
                            // genderValue field, so the field is always read as this.genderValue.
                            String genderValue = "his";
                            if (ViewProfileModelNew.fetchValue(this.genderValue).equalsIgnoreCase("Female")) {
                                genderValue = "her";
                            }
                            boolean isFemale = ViewProfileModelNew.fetchValue(this.genderValue).equalsIgnoreCase("Female");
                            // lastMessageText selects which label turns to "Request Sent". An
                            // empty value means the request was for the horoscope, so only a toast
                            // is shown.
                            if (lastMessageText.trim().length() == 0) {
                                CommonUtilities.getInstance().displayToastMessage("You have sent horoscope request to  " + ViewProfileModelNew.fetchValue(memberName), context);
                            } else if (lastMessageText.equalsIgnoreCase("Professional Info")) {
                                professionalInfoText.setVisibility(View.VISIBLE);
                                // Parsed from HTML twice: the first pass is flattened to a string
                                // and then parsed again, so entities escaped twice still render as
                                // text.
                                professionalInfoText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                                professionalInfoText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                            } else if (lastMessageText.equalsIgnoreCase("Member Family Info")) {
                                complexionText.setVisibility(View.VISIBLE);
                                complexionText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                                complexionText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                            } else if (requestedViews != null && requestedViews.size() > 0) {
                                for (CustomTextView view : requestedViews) {
                                    view.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                                    view.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                                }
                            } else {
                                contactTextView.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                                contactTextView.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                            }

                            if (lastMessageText.trim().length() != 0) {
                                String sectionName = lastMessageText;
                                // The label "Member Family Info" is shortened to "Family Info" in
                                // the snackbar only; the comparison above still uses the full
                                // label.
                                if (lastMessageText.equals("Member Family Info"))
                                    sectionName = "Family Info";
                                // The format string takes five arguments in this order: possessive
                                // pronoun, section, subject pronoun, possessive pronoun, section.
                                Snackbar snackbar = Snackbar.make(rootLayout, String.format(getResources().getString(R.string.request_send_to_add), genderValue, sectionName, (ViewProfileModelNew.fetchValue(this.genderValue).equalsIgnoreCase("Female")) ? "she" : "he", genderValue, sectionName), Snackbar.LENGTH_LONG);
                                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                // Raised to five lines so the long request message is not cut off
                                // at the snackbar's default limit.
                                textView.setMaxLines(5);
                                snackbar.show();
                            }
                            // Reset only on success. After a failed request the section label
                            // stays set and decides which views the next success marks.
                            lastMessageText = "";
                        } else if (resultModel.RESPONSECODE.equalsIgnoreCase("616")) {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.error_616), context);
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(resultModel.ERRORDESC, context);
                        }
                    } catch (IOException | Resources.NotFoundException e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
                    }
                    break;
                // Edit-profile data
                case 2052:
                    Constants.epModel = RetrofitConnect.getInstance().dataConvertor(response, EditprofileModel.class);
                    // Reopens the edit screen with the page, request type and value saved before
                    // the fetch was started. Those fields must be set before this request is sent.
                    openEditProfile(pageIndex, pendingRequestType, pendingRequestValue);
                    break;
                // Horoscope
                case 301: {
                    try {
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }

                        HoroscopeModel horoscopeModel = (HoroscopeModel) RetrofitConnect.getInstance().dataConvertor(response, HoroscopeModel.class);
                        if (horoscopeModel != null && horoscopeModel.RESPONSECODE.equalsIgnoreCase("200")) {
                            // Saves the current tab label so the activity can come back to it
                            // after the horoscope screen closes.
                            ViewProfileActivity.lastTabName = shortlistText.getText().toString();
                            Intent intent = new Intent(hostActivity, HoroscopeActivity.class);
                            intent.putExtra("HoroUrl", horoscopeModel.HOROSCOPEURL);
                            intent.putExtra("ASTROPACK", horoscopeModel.ASTROPACK);
                            intent.putExtra("OppMatriid", oppositeMatriId);
                            // Depends on the profile reply having arrived first. If profileModel
                            // is still null, this throws and is caught below.
                            intent.putExtra("HoroOppAvailable", profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE);
                            intent.putExtra("OppMemberName", ViewProfileModelNew.fetchValue(memberName));
                            // ageLabel is passed as the member image, as it is in every dialog on
                            // this screen.
                            intent.putExtra("OppMemberImage", ageLabel);
                            intent.putExtra("shortlistState", profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS);
                            // Set before the launch so the list position can be found again when
                            // the result comes back.
                            Constants.selected_list_item_position = currentPosition;
                            if (Constants.isSelfProfile)
                                intent.putExtra("showMenu", true);
                            else intent.putExtra("showMenu", false);
                            // Request code 1 identifies this launch when the result is handled.
                            startActivityForResult(intent, 1);
                        } else {
                            if (horoscopeModel != null) {
                                Toast.makeText(hostActivity, horoscopeModel.ERRORDESC, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
                    }
                    break;
                }
                // Send interest, with the follow-up for free or paid members
                case 302: {
                    arguments = new Bundle();
                    InboxActionDialog dialog = new InboxActionDialog();
                    EI_PM_OperationModel statusModel = (EI_PM_OperationModel) RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);
                    // Code 923 takes the same success path as 200. The code itself is forwarded to
                    // the dialog as mutualResCode, so the dialog can tell the two apart.
                    if (statusModel.RESPONSECODE.equalsIgnoreCase("200") || statusModel.RESPONSECODE.equalsIgnoreCase("923")) {
                        // The "more conversation" link appears only when more than one
                        // conversation exists.
                        if (conversationCount > 1) {
                            moreConversationText.setVisibility(View.VISIBLE);
                        } else moreConversationText.setVisibility(View.GONE);
                        moreConversationText.setText(getString(R.string.more_conversation));
                        // The shared list entry is marked only when its MATRIID matches the
                        // profile being shown. This guards against currentPosition pointing at a
                        // different member.
                        if (oppositeMatriId != null && Constants.alllistdata != null && Constants.alllistdata.size() > 0 && oppositeMatriId.equalsIgnoreCase(Constants.alllistdata.get(currentPosition).MATRIID)) {
                            Constants.alllistdata.get(currentPosition).MSGINT = "1";
                        }
                        profileModel.MEMBERINFO.STATUS.INTERESTFLAGS = "1";
                        Constants.selected_list_item_position = currentPosition;
                        Constants.isCommunicationHappen = true;
                        // Gets the old listener value, because listener is only set to this two
                        // lines later. The dialog built here is never shown.
                        dialog.setResultListener(listener);
                        displayName = "yes";
                        listener = this;
                        // Anything other than "1" is treated as a free member. Free members get
                        // the interest dialog, and paid members are sent on to the mail composer
                        // instead.
                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                            divider.setVisibility(View.VISIBLE);
                            multi_action_layout.setVisibility(View.GONE);
                            ei_main_cover_layout.setVisibility(View.GONE);
                            button_layout.setVisibility(View.GONE);
                            lock_view.setVisibility(View.GONE);
                            canSendMessage = false;
                            // Scrolls to the top and expands the app bar so the updated status
                            // text is visible at once.
                            scrollView.scrollTo(0, 0);
                            Appbar.setExpanded(true, true);
                            cityText.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));

                            btnInterest.setText("Send Message");
                            // Privilege 4 or 10 together with a non-empty RMDIDNUMBER sends the
                            // user to the RM dialog instead of the interest dialog.
                            if ((profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("4") || profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10"))
                                    && !profileModel.MEMBERINFO.STATUS.RMDIDNUMBER.trim().equalsIgnoreCase("")) {
                                showRmDialog();
                            } else {
                                InboxActionDialog interestDialog = new InboxActionDialog();
                                interestDialog.setResultListener(listener);
                                arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                arguments.putString("shortlistoperation", "sendinterest");
                                arguments.putString("mutualResCode", statusModel.RESPONSECODE);
                                // An empty string is sent when INTERESTSTATS or MSGIDS is missing,
                                // so the dialog never gets a null.
                                arguments.putString("msgids", (statusModel.INTERESTSTATS != null && statusModel.INTERESTSTATS.MSGIDS != null) ? statusModel.INTERESTSTATS.MSGIDS : "");
                                // The analytics label depends on the source screen; a null or
                                // unlisted source falls back to View_Profile.
                                if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("ExtendedLatestMatches"))
                                    arguments.putString("fromGA", "ExtendedLatestMatches_vp");
                                else if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("ExtendedMatches"))
                                    arguments.putString("fromGA", "ExtendedMatches_vp");
                                else if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                                    arguments.putString("fromGA", "nearby_vp");
                                else
                                    arguments.putString("fromGA", "View_Profile");

                                arguments.putString("memberphoto", ageLabel);
                                arguments.putBoolean("pcsPromo", true);
                                arguments.putString("profileCreatedBy", ViewProfileModelNew.fetchValue(createdByField));
                                // Promo fields are added only when the server asks for the promo
                                // with SHOWPROMO equal to "1".
                                if (statusModel.EIPROMO != null && statusModel.EIPROMO.SHOWPROMO.equalsIgnoreCase("1")) {
                                    arguments.putString("showpromo", statusModel.EIPROMO.SHOWPROMO);
                                    arguments.putString("imageurl", statusModel.EIPROMO.IMAGEURL);
                                    arguments.putString("buttonname", statusModel.EIPROMO.BUTTONNAME);
                                    arguments.putString("direction", statusModel.EIPROMO.PAYMENTREDIRECTION);
                                    arguments.putString("title", statusModel.EIPROMO.TITLE);
                                    arguments.putString("galabel", statusModel.EIPROMO.GALABEL);
                                }

                                interestDialog.setArguments(arguments);
                                interestDialog.show(fragmentManager, "sendinterest");
                            }
                        } else {
                            divider.setVisibility(View.VISIBLE);
                            multi_action_layout.setVisibility(View.GONE);
                            ei_main_cover_layout.setVisibility(View.GONE);
                            canSendMessage = false;
                            lock_view.setVisibility(View.GONE);
                            scrollView.scrollTo(0, 0);
                            Appbar.setExpanded(true, true);
                            // For paid members, the status line is rewritten only when the user's
                            // gender code is "2". Otherwise the existing text stays.
                            if (Constants.USER_GENDER.equalsIgnoreCase("2"))
                                cityText.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                            btnInterest.setText("Send Message");
                            // This is the exact inverse of the free-member test above: without
                            // privilege 4 or 10, or with a blank RMDIDNUMBER, mail is composed;
                            // otherwise the RM dialog is shown.
                            if (!profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("4") && !profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10")
                                    || profileModel.MEMBERINFO.STATUS.RMDIDNUMBER.trim().equalsIgnoreCase("")) {
                                // Unlike the free path, INTERESTSTATS is not checked for null
                                // here, so a missing block throws and is caught by the outer
                                // handler.
                                if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("ExtendedLatestMatches"))
                                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember_viewprofile", "sendmail", "ExtendedLatestMatches_vp", statusModel.INTERESTSTATS.MSGIDS, ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                else if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("ExtendedMatches"))
                                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember_viewprofile", "sendmail", "ExtendedMatches_vp", statusModel.INTERESTSTATS.MSGIDS, ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                else if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember_viewprofile", "sendmail", "nearby_vp", statusModel.INTERESTSTATS.MSGIDS, ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                else
                                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember_viewprofile", "sendmail", "View_Profile", statusModel.INTERESTSTATS.MSGIDS, ViewProfileModelNew.fetchValue(memberName), ageLabel);
                            } else {
                                showRmDialog();
                            }
                        }
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("628")) {

                        InboxActionDialog interestDialog = new InboxActionDialog();
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("shortlistoperation", "exceedsendinterestlimit");
                        arguments.putString("memberphoto", ageLabel);
                        if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                            arguments.putString("fromGA", "nearby_vp");
                        else
                            arguments.putString("fromGA", "View_Profile");

                        interestDialog.setArguments(arguments);
                        interestDialog.show(fragmentManager, "exceedsendinterest");
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("637")) {

                        InboxActionDialog interestDialog = new InboxActionDialog();
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("shortlistoperation", "alreadyinterestsent");
                        arguments.putString("memberphoto", ageLabel);
                        if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                            arguments.putString("fromGA", "nearby_vp");
                        else
                            arguments.putString("fromGA", "View_Profile");

                        interestDialog.setArguments(arguments);
                        interestDialog.show(fragmentManager, "alreadyinterestsent");
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("616")) {
                        // 616 is shown with the app's own localized text rather than the server's
                        // ERRORDESC.
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.error_616), context);
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("708")) {
                        // 708 shows the payment popup when a promo is supplied and falls back to a
                        // toast otherwise.
                        if (statusModel.EIPROMO != null && statusModel.EIPROMO.SHOWPROMO.equalsIgnoreCase("1")) {
                            // The popup reads this list by position: image, button name,
                            // redirection, title, show flag. The order must not change.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(statusModel.EIPROMO.IMAGEURL);
                            list.add(statusModel.EIPROMO.BUTTONNAME);
                            list.add(statusModel.EIPROMO.PAYMENTREDIRECTION);
                            list.add(statusModel.EIPROMO.TITLE);
                            list.add(statusModel.EIPROMO.SHOWPROMO);
                            CommonUtilities.getInstance().showPaymentPopup(context, list, false, context.getResources().getString(R.string.category_View_Profile), statusModel.EIPROMO.GALABEL);
                        } else
                            CommonUtilities.getInstance().displayToastMessage(statusModel.ERRORDESC, context);
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(statusModel.ERRORDESC, context);
                    }
                    break;
                }
                // Send interest, then offer to send mail
                case 13: {
                    arguments = new Bundle();
                    EI_PM_OperationModel statusModel = (EI_PM_OperationModel) RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);

                    if (statusModel.RESPONSECODE.equalsIgnoreCase("200") || statusModel.RESPONSECODE.equalsIgnoreCase("923")) {
                        if (oppositeMatriId != null && Constants.alllistdata != null && Constants.alllistdata.size() > 0 && oppositeMatriId.equalsIgnoreCase(Constants.alllistdata.get(currentPosition).MATRIID)) {
                            Constants.alllistdata.get(currentPosition).MSGINT = "1";
                        }

                        if (conversationCount > 1) {
                            moreConversationText.setVisibility(View.VISIBLE);
                        } else moreConversationText.setVisibility(View.GONE);
                        moreConversationText.setText(getString(R.string.more_conversation));
                        Constants.selected_list_item_position = currentPosition;
                        Constants.isCommunicationHappen = true;
                        divider.setVisibility(View.VISIBLE);
                        multi_action_layout.setVisibility(View.GONE);
                        ei_main_cover_layout.setVisibility(View.GONE);
                        canSendMessage = false;
                        scrollView.scrollTo(0, 0);
                        Appbar.setExpanded(true, true);
                        cityText.setText(CommonUtilities.getInstance().setFromHtml(context.getResources().getString(R.string.sm_yetto_respond)));
                        btnInterest.setText("Send Mail");
                        btnInterest.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_interest_search_white, 0, 0, 0);
                        displayName = "yes";
                        listener = this;
                        InboxActionDialog dialog = new InboxActionDialog();
                        dialog.setResultListener(listener);
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("shortlistoperation", "sendinterest");
                        arguments.putString("mutualResCode", statusModel.RESPONSECODE);
                        // MSGIDS is read without the null checks used in case 302.
                        arguments.putString("msgids", statusModel.INTERESTSTATS.MSGIDS);
                        if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                            arguments.putString("fromGA", "nearby_vp");
                        else
                            arguments.putString("fromGA", "View_Profile");

                        arguments.putString("memberphoto", ageLabel);
                        if (statusModel.EIPROMO != null && statusModel.EIPROMO.SHOWPROMO.equalsIgnoreCase("1")) {
                            arguments.putString("showpromo", statusModel.EIPROMO.SHOWPROMO);
                            arguments.putString("imageurl", statusModel.EIPROMO.IMAGEURL);
                            arguments.putString("buttonname", statusModel.EIPROMO.BUTTONNAME);
                            arguments.putString("direction", statusModel.EIPROMO.PAYMENTREDIRECTION);
                            arguments.putString("title", statusModel.EIPROMO.TITLE);
                            arguments.putString("galabel", statusModel.EIPROMO.GALABEL);
                        }

                        dialog.setArguments(arguments);
                        dialog.show(fragmentManager, "sendinterest");
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("628")) {

                        InboxActionDialog dialog = new InboxActionDialog();
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("shortlistoperation", "exceedsendinterestlimit");
                        arguments.putString("memberphoto", ageLabel);
                        if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                            arguments.putString("fromGA", "nearby_vp");
                        else
                            arguments.putString("fromGA", "View_Profile");

                        dialog.setArguments(arguments);
                        dialog.show(fragmentManager, "exceedsendinterest");
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("637")) {

                        InboxActionDialog dialog = new InboxActionDialog();
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("shortlistoperation", "alreadyinterestsent");
                        arguments.putString("memberphoto", ageLabel);
                        if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                            arguments.putString("fromGA", "nearby_vp");
                        else
                            arguments.putString("fromGA", "View_Profile");

                        dialog.setArguments(arguments);
                        dialog.show(fragmentManager, "alreadyinterestsent");
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("616")) {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.error_616), context);
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("708")) {
                        if (statusModel.EIPROMO != null && statusModel.EIPROMO.SHOWPROMO.equalsIgnoreCase("1")) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(statusModel.EIPROMO.IMAGEURL);
                            list.add(statusModel.EIPROMO.BUTTONNAME);
                            list.add(statusModel.EIPROMO.PAYMENTREDIRECTION);
                            list.add(statusModel.EIPROMO.TITLE);
                            list.add(statusModel.EIPROMO.SHOWPROMO);
                            CommonUtilities.getInstance().showPaymentPopup(context, list, false, context.getResources().getString(R.string.category_View_Profile), statusModel.EIPROMO.GALABEL);
                        } else
                            CommonUtilities.getInstance().displayToastMessage(statusModel.ERRORDESC, context);
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(statusModel.ERRORDESC, context);
                    }
                    break;
                }
                // Shortlist
                case 11: {
                    arguments = new Bundle();
                    try {

                        final InboxActionDialog dialog = new InboxActionDialog();
                        ProfileActionModel statusModel = RetrofitConnect.getInstance().dataConvertor(response, ProfileActionModel.class);
                        // Closes the shared progress dialog before branching, so every result path
                        // ends with it dismissed.
                        CommonUtilities.getInstance().cancelProgressDialog(context);
                        // 634 is accepted on the success path as well, so the "already
                        // shortlisted" branch below only runs if the validity check passes neither
                        // way.
                        if (CommonUtilities.getInstance().isServiceResponseValidOrNot(statusModel.RESPONSECODE, statusModel.ERRORDESC) || statusModel.RESPONSECODE.equalsIgnoreCase("634")) {
                            // In gallery mode the gallery position is used instead of the pager
                            // position when looking up shortlisted entries.
                            int currentPos = ViewProfileActivity.isFromGallery ? ViewProfileActivity.galSelPos : currentPosition;
                            if (ViewProfileActivity.shortlistedPositions.contains(currentPos) && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.shortlisted))) {
                                // Removed through indexOf so that the Integer value is removed,
                                // not the element at index currentPos.
                                ViewProfileActivity.shortlistedPositions.remove(ViewProfileActivity.shortlistedPositions.indexOf(currentPos));

                            }
                            if (oppositeMatriId != null && Constants.alllistdata != null && Constants.alllistdata.size() > 0 && oppositeMatriId.equalsIgnoreCase(Constants.alllistdata.get(currentPosition).MATRIID)) {
                                Constants.alllistdata.get(currentPosition).PROFILESHORTLISTED = "Y";
                            }
                            // The dashboard list is synced only when the screen was opened from
                            // "dashRevamp" and the entry at selectedItemPos is the same member.
                            if (oppositeMatriId != null && Constants.communicationList != null && Constants.communicationList.size() > 0 && callFromScreen != null && callFromScreen.equalsIgnoreCase("dashRevamp") && oppositeMatriId.equalsIgnoreCase(Constants.communicationList.get(ViewProfileActivity.selectedItemPos).MATRIID)) {
                                Constants.communicationList.get(ViewProfileActivity.selectedItemPos).PROFILESHORTLISTED = "Y";
                            }

                            // The prompt to send interest is shown only when there has been no
                            // conversation and no interest already recorded in the list entry.
                            flagA = profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("0");
                            if (Constants.alllistdata != null && Constants.alllistdata.size() > 0 && Constants.alllistdata.size() > currentPosition && Constants.alllistdata.get(currentPosition).MSGINT.equalsIgnoreCase("1")) {
                                flagA = false;
                            }
                            profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "1";
                            Constants.selected_list_item_position = currentPosition;
                            Constants.isCommunicationHappen = true;

                            shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlisted, 0, 0);
                            shortlistText.setText(getString(R.string.Shortlisted));
                            listener = this;

                            dialog.setResultListener(this);
                            arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                            arguments.putString("shortlistoperation", "makeshortlist");
                            arguments.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                            arguments.putString("memberphoto", ageLabel);
                            // Replaced by the flagA value further down, so this true never reaches
                            // the dialog.
                            arguments.putBoolean("showEICTA", true);
                            if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("ExtendedMatches"))
                                arguments.putString("fromGA", "ExtMatchesinMatches_vp");
                            else if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("ExtendedLatestMatches"))
                                arguments.putString("fromGA", "ExtMatchesinLatestMatches_vp");
                            else if (ViewProfileActivity.sourceScreen != null && ViewProfileActivity.sourceScreen.equalsIgnoreCase("nearbymatches"))
                                arguments.putString("fromGA", "nearby_vp");
                            else
                                arguments.putString("fromGA", "View_Profile");
                            if (ViewProfileActivity.fromPage != null)
                                arguments.putString("fromPage", ViewProfileActivity.fromPage);

                            // The final showEICTA value comes from flagA and overrides the earlier
                            // true.
                            arguments.putBoolean("showEICTA", flagA);
                            dialog.setArguments(arguments);
                            dialog.show(fragmentManager, "shortlist_or_delete");
                            // Lowered after the shortlist dialog has been shown.
                            flag = false;
                        } else if (statusModel.RESPONSECODE.equalsIgnoreCase("634")) {
                            dialog.setResultListener(listener);
                            arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                            arguments.putString("shortlistoperation", "alreadymakeshortlisted");
                            arguments.putString("memberphoto", ageLabel);
                            arguments.putString("fromGA", "View_Profile");
                            dialog.setArguments(arguments);
                            dialog.show(fragmentManager, "shortlist_or_delete");

                        } else if (statusModel.RESPONSECODE.equalsIgnoreCase("616")) {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.error_616), context);
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(statusModel.ERRORDESC, context);
                        }


                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
                    }
                }
                break;
                // Send reminder
                case 305: {
                    EI_PM_OperationModel statusModel = (EI_PM_OperationModel) RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);

                    if (statusModel.RESPONSECODE.equalsIgnoreCase("200")) {

                        // The reply code is forwarded so the undo popup can read it as errorcode.
                        String resCode = statusModel.RESPONSECODE;
                        UndoPopupDialog undoPopupDialog = new UndoPopupDialog();
                        arguments = new Bundle();
                        arguments.putString("msgval", "sendreminder");
                        arguments.putString("memberphoto", ageLabel);
                        arguments.putString("membername", ViewProfileModelNew.fetchValue(memberName));
                        arguments.putString("errorcode", resCode);
                        arguments.putString("fromGA", "View_Profile");
                        undoPopupDialog.setArguments(arguments);
                        undoPopupDialog.show(fragmentManager, "sendreminder");
                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("679")) {
                        UndoPopupDialog undoPopupDialog = new UndoPopupDialog();
                        arguments = new Bundle();
                        arguments.putString("msgval", "sendreminderlessthan24hrs");
                        arguments.putString("memberphoto", ageLabel);
                        arguments.putString("fromGA", "View_Profile");
                        arguments.putString("membername", ViewProfileModelNew.fetchValue(memberName));

                        undoPopupDialog.setArguments(arguments);
                        undoPopupDialog.show(fragmentManager, "sendreminder");

                    } else if (statusModel.RESPONSECODE.equalsIgnoreCase("616")) {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.error_616), context);
                    } else {
                        CommonUtilities.getInstance().displayToastMessageLong(statusModel.ERRORDESC, context);
                    }
                }
                break;
                // Accept interest
                case 306: {
                    EI_PM_OperationModel statusModel = RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);
                    if (statusModel.RESPONSECODE.equalsIgnoreCase("200")) {
                        // Drop the accepted profile from the communication list once
                        if (ViewProfileActivity.listType.equalsIgnoreCase("communication")) {
                            // Earlier removals shift later entries down, so the pager index is
                            // reduced by removedCount. For example, page 5 with 2 removals gives
                            // list index 3.
                            int removedPos = viewPager.getCurrentItem() - ViewProfileActivity.removedCount;
                            // removedPositions keeps one profile from being removed twice when the
                            // accept reply is handled again for the same adjusted position.
                            if (!ViewProfileActivity.removedPositions.contains(removedPos)) {
                                Constants.communicationList.remove(removedPos);
                                ViewProfileActivity.removedPositions.add(Integer.valueOf(removedPos));
                                ViewProfileActivity.removedCount++;
                            }
                        }
                        InboxActionDialog dialog = new InboxActionDialog();
                        arguments = new Bundle();
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("memberphoto", ageLabel);
                        arguments.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                        arguments.putString("shortlistoperation", "vp_acceptinterest_free");
                        dialog.setArguments(arguments);
                        acceptLayout.setVisibility(View.GONE);
                        btnInterest.setText("Send Mail");
                        // The accept status line uses the displayed name without its trailing
                        // spaces and the reply date from the last conversation.
                        cityText.setText(String.format(getString(R.string.vp_ei_recv_accept), trimTrailingSpaces(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                        // Free members also get the "don't wait" prompt appended.
                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                            cityText.setText(cityText.getText().toString() + String.format(getString(R.string.vp_dont_wait), getPronoun()));
                        }
                        dialog.show(fragmentManager, "vp_acceptinterest_free");
                        // Quick views opened from a page whose name contains "MB" are tracked as
                        // QUICK_VP. Note that the INMPQuick test reads fromPage without a null
                        // check.
                        if (ViewProfileActivity.isQuickView && ViewProfileActivity.fromPage != null && ViewProfileActivity.fromPage.contains("MB")) {
                            CommonServiceCodes.getInstance().commonFATrack(context, context.getString(R.string.action_ei_accepted), ViewProfileActivity.fromPage, "QUICK_VP");
                        } else if (ViewProfileActivity.isQuickView && ViewProfileActivity.fromPage.equalsIgnoreCase("INMPQuick")) {
                            CommonServiceCodes.getInstance().commonFATrack(context, context.getString(R.string.action_pm_view_reply), ViewProfileActivity.fromPage, ViewProfileActivity.fromPage);
                        } else {
                            CommonServiceCodes.getInstance().commonFATrack(context, context.getString(R.string.action_ei_accepted), ViewProfileActivity.fromPage, "View_Profile");
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessageLong(statusModel.ERRORDESC, context);
                    }
                }
                break;
            }
        } catch (Exception e) {
            // The same exception is reported twice.
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
        } finally {
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
        }
    }
}
