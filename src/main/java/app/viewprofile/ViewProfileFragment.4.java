package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CircleImageView;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.view.chat.MvvmChatScreen;
import com.brinora.view.editprofile.HoroscopeGenerationNew;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import app.callback.ProfileItem;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener,
        SwipeRefreshLayout.h_2, InboxActionDialog.ActionCallback, InboxActionDialog.DismissListener, PagingListener, AppBarLayout.d_2 {

    public static boolean horoscopeRequested = false;
    public Button primaryButton;
    public Button secondaryButton;
    public TextView partnerPrefLocationTitle;
    public TextView contactDetailsEditText;
    public TextView aboutFamilyEditText;
    public View rootView;
    public View contentView;
    public ViewProfileModelNew profileModel;
    public Activity hostActivity;
    public Object memberName;
    public ViewPager viewPager;
    public ArrayList<ProfileItem> photoList;
    public TextView childrenText;
    public TextView aboutText;
    public TextView horoscopeSectionText;
    public TextView primaryActionText;
    public LinearLayout aboutLayout;
    public TextView commRightText;
    public LinearLayout contentLayout;
    public TextView distanceView;
    public LinearLayout acceptLayout;
    public TextView nameText;
    public CircleImageView profileImage;
    public Context context = null;
    public List<String> habitsList = null;
    public int currentPosition = 0;
    public InboxActionDialog.ActionCallback listener = null;
    public ProgressBar progressBar = null;
    public boolean backKeyPressed = false;
    public boolean onLeftEdge = true;
    public boolean fakeDragging = false;
    public boolean detailsLoaded = false;
    public LinearLayout loadingLayout = null;
    public LinearLayout educationLayout = null;
    public RelativeLayout eProfileLayout = null;
    public TextView ageText = null;
    public TextView getScoreLabelB = null;
    public TextView cityText = null;
    public TextView heightText = null;
    public TextView familyText = null;
    public TextView educationText = null;
    public TextView shortlistText = null;
    public TextView aboutMeText = null;
    public TextView editNumberText = null;
    public TextView editEmailText = null;
    public TextView addHoroscopeText = null;
    public TextView basicScoreText = null;
    public TextView bodyTypeText = null;
    public TextView incomeView = null;
    public TextView locationView = null;
    public TextView timeText = null;
    public String displayName = "";
    public String ageLabel = "";
    public String oppositeMatriId = "";
    public LinearLayout badgeSection = null;
    public LinearLayout detailsAllLayout = null;
    public TableLayout detailsTable = null;
    public TableLayout contactTable = null;
    public TableLayout contactTableB = null;
    public LinearLayout careerSection = null;
    public LinearLayout familyDetailSection = null;
    public LinearLayout detailsContainer = null;
    public LinearLayout badgeLayout = null;
    public ConstraintLayout actionLayout = null;
    public FrameLayout bottomFrame = null;
    public View bottomView = null;
    public String memberStatus = "";
    public String lastMessage = "";
    public String lastMessageLength = "";

    public static void populateProfessionalInfoDetails(ViewProfileFragment fragment) {
        Gson gson = new Gson();
        // The model is converted to a tree and back into a map so that populateDetails can walk
        // its fields by name, in declaration order.
        JsonElement profile_professional_InfoDetail = gson.toJsonTree(fragment.profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO);
        LinkedTreeMap professionalDetailMap = gson.fromJson(profile_professional_InfoDetail, LinkedTreeMap.class);
        fragment.populateDetails(professionalDetailMap, fragment.contactTable, fragment.familyDetailSection);
    }

    public static View getBottomView(ViewProfileFragment fragment) {
        return fragment.bottomView;
    }

    public static TextView getTimeText(ViewProfileFragment fragment) {
        return fragment.timeText;
    }

    /**
     * Both PROFESSIONALDETAIL and PROFESSIONALINFO are added to the same table and section, detail
     * rows first.
     */
    public static void populateProfessionalDetails(ViewProfileFragment fragment) {
        Gson gson = new Gson();
        JsonElement profile_professional_detail = gson.toJsonTree(fragment.profileModel.MEMBERINFO.PROFESSIONALDETAIL);
        JsonElement profile_professional_InfoDetail = gson.toJsonTree(fragment.profileModel.MEMBERINFO.PROFESSIONALINFO);
        LinkedTreeMap professionalDetailMap = gson.fromJson(profile_professional_detail, LinkedTreeMap.class);
        fragment.populateDetails(professionalDetailMap, fragment.detailsTable, fragment.careerSection);

        professionalDetailMap = gson.fromJson(profile_professional_InfoDetail, LinkedTreeMap.class);
        fragment.populateDetails(professionalDetailMap, fragment.detailsTable, fragment.careerSection);
    }

    public static TextView getContactDetailsEditText(ViewProfileFragment fragment) {
        return fragment.contactDetailsEditText;
    }

    public static TextView getFamilyText(ViewProfileFragment fragment) {
        return fragment.familyText;
    }

    public static TextView getIncomeView(ViewProfileFragment fragment) {
        return fragment.incomeView;
    }

    public static TextView getAboutMeText(ViewProfileFragment fragment) {
        return fragment.aboutMeText;
    }

    public static TextView getBodyTypeText(ViewProfileFragment fragment) {
        return fragment.bodyTypeText;
    }

    public static TextView getEducationText(ViewProfileFragment fragment) {
        return fragment.educationText;
    }

    public static LinearLayout getLoadingLayout(ViewProfileFragment fragment) {
        return fragment.loadingLayout;
    }

    public static LinearLayout getBadgeLayout(ViewProfileFragment fragment) {
        return fragment.badgeLayout;
    }

    public static LinearLayout getDetailsContainer(ViewProfileFragment fragment) {
        return fragment.detailsContainer;
    }

    public static TextView getAgeText(ViewProfileFragment fragment) {
        return fragment.ageText;
    }

    public static TextView getLocationView(ViewProfileFragment fragment) {
        return fragment.locationView;
    }

    public static TextView getPartnerPrefLocationTitle(ViewProfileFragment fragment) {
        return fragment.partnerPrefLocationTitle;
    }

    /**
     * Partner residence rows go into contactTableB and detailsContainer, separate from the
     * professional info rows.
     */
    public static void populateResidenceInfo(ViewProfileFragment fragment) {
        Gson gson = new Gson();
        JsonElement profile_residence = gson.toJsonTree(fragment.profileModel.MEMBERPARTNERINFO.RESIDENCE);
        LinkedTreeMap residenceMap = gson.fromJson(profile_residence, LinkedTreeMap.class);
        fragment.populateDetails(residenceMap, fragment.contactTableB, fragment.detailsContainer);
    }

    public static LinearLayout getEducationLayout(ViewProfileFragment fragment) {
        return fragment.educationLayout;
    }

    public static LinearLayout getBadgeSection(ViewProfileFragment fragment) {
        return fragment.badgeSection;
    }

    public static TextView getEditEmailText(ViewProfileFragment fragment) {
        return fragment.editEmailText;
    }

    public static TextView getAboutFamilyEditText(ViewProfileFragment fragment) {
        return fragment.aboutFamilyEditText;
    }

    public static RelativeLayout getEProfileLayout(ViewProfileFragment fragment) {
        return fragment.eProfileLayout;
    }

    public final void syncConversationState(int position) {
        // Only the bounds check uses position, but the id is read at viewPager.getCurrentItem(),
        // so the two must match or the id can come from a different page than the one checked.
        // Every other read needs profileModel and its LASTCONVERSATION chain to be non-null once
        // this guard passes.
        if (Constants.alllistdata != null && position < Constants.alllistdata.size() && Constants.alllistdata.get(position) != null && null != viewPager) {
            oppositeMatriId = Constants.alllistdata.get(viewPager.getCurrentItem()).OPPOSITEMATRIID;
            memberStatus = ViewProfileModelNew.fetchValue(memberName);
            lastMessage = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET;
            // An empty message is stored as the string "0"; any other message is stored as the
            // message text itself, not as its length.
            lastMessageLength = lastMessage.length() == 0 ? "0" : profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET;
        }
    }

    public final void trackAndOpenSection(String code) {
        try {
            // Codes 1, 3 and 5 open their screens directly and skip both the analytics tracking
            // and the common landing screen below.
            if (code.equalsIgnoreCase("1")) {
                startActivity(new Intent(context, ManagePhotosActivity.class).putExtra("fromVP", true));
            } else  if (code.equalsIgnoreCase("3")) {
                // Hands the "3" action to the click handler already attached to this view.
                // getScoreLabelB must be bound before this runs, or the resulting exception is
                // only logged.
                getScoreLabelB.performClick();
            } else  if (code.equalsIgnoreCase("5")) {
                startActivity(new Intent(hostActivity, HoroscopeGenerationNew.class).putExtra("CallFrom", "2"));
            } else {
                // Codes with no case here are not tracked but still fall through to the landing
                // call. Matching here is exact, unlike the case-insensitive checks above, which
                // makes no difference for digit-only codes.
                switch (code) {
                    case "7":
                        CommonServiceCodes.getInstance().commonFATrack(context, "star", "VP", "");
                     break;
                    case "9":
                        CommonServiceCodes.getInstance().commonFATrack(context, "Gothram", "VP", "");
                        break;
                    case "21":
                    case "22":
                        CommonServiceCodes.getInstance().commonFATrack(context, "Interests", "VP", "");
                        break;
                    case "29":
                    case "19":
                        CommonServiceCodes.getInstance().commonFATrack(context, "EditMyFamily", "VP", "");
                        break;
                    case "18":
                    case "23":
                    case "24":
                        CommonServiceCodes.getInstance().commonFATrack(context, "ProInfo", "VP", "");
                        break;
                    case "14":
                        CommonServiceCodes.getInstance().commonFATrack(context, "Complexion", "VP", "");
                        break;
                    case "13":
                        CommonServiceCodes.getInstance().commonFATrack(context, "Body type", "VP", "");
                        break;
                }
                // All codes not handled above reach here, including the tracked ones, which log
                // their event and then still open the common landing screen for this profile.
                startActivity(CommonServiceCodes.getInstance().CommonLanding(context, code, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID)));
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void openChat(boolean sendMsg) {
        if (CommonUtilities.getInstance().isNetAvailable(context)) {
            String category = context.getResources().getString(R.string.category_View_Profile);
            String ACTION_S = category;
            // sendMsg only changes the analytics action label; it does not change which path is
            // taken.
            if (sendMsg) ACTION_S = "chatnow";
            // ChatStatus 1 means maintenance and 2 means chat off. Any value other than 0, 1 or 2
            // matches no branch and shows nothing.
            if (Constants.ChatStatus == 1) {
                Toast.makeText(context, (context.getResources().getString(R.string.chat_under_maintainance)), Toast.LENGTH_LONG).show();
            } else if (Constants.ChatStatus == 2) {
                Toast.makeText(context, context.getResources().getString(R.string.chat_off), Toast.LENGTH_LONG).show();
            } else if (Constants.ChatStatus == 0) {
                // Only ONLINEFLAG "1" opens chat; any other value, including empty, takes the
                // offline path.
                if (profileModel.MEMBERINFO.STATUS.ONLINEFLAG.equalsIgnoreCase("1")) {
                    // Finishes the previous chat activity first so that only one chat screen stays
                    // open.
                    if (Constants.ChatScreenActivity != null) {
                        Constants.ChatScreenActivity.finish();
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets this start work when context is not an Activity.
                    // The ageLabel value is passed as the image extra.
                    context.startActivity(new Intent(context, MvvmChatScreen.class).putExtra("OppMatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID)).putExtra("UserName", ViewProfileModelNew.fetchValue(memberName))
                            .putExtra("UserImage", ageLabel).putExtra("PaidStatus", profileModel.MEMBERINFO.STATUS.PAID_STATUS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                        CommonUtilities.getInstance().displayToastMessageCenter(context.getResources().getString(R.string.member_logout), context);
                    } else {
                        String msgStr = "";
                        // USER_GENDER "1" gets the "her" message and "2" gets the "him" message.
                        // Any other value leaves msgStr empty, but the promo is still shown.
                        if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                            msgStr = ViewProfileModelNew.fetchValue(memberName) + " is currently offline. Become a premium member & contact her directly";
                        } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                            msgStr = ViewProfileModelNew.fetchValue(memberName) + " is currently offline. Become a premium member & contact him directly";
                        }
                        CommonServiceCodes.getInstance().showContexualPaymentPromo(context, msgStr, ageLabel, null, ACTION_S,
                                context.getResources().getString(R.string.category_List_View),
                                context.getResources().getString(R.string.label_contexual_promo) + " - " + ACTION_S); 
                    }
                }
            }
        } else {
            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
        }
    }

    /**
     * Entry point for the send-mail action. Members whose SESSPAIDSTATUS is not "1" get the
     * payment promo; paid members get the autofilled mail screen, with this fragment as the result
     * listener.
     */
    public final void sendMail(boolean sendMsg) {
        try {
            // Guards against starting the mail flow more than once
            if (horoscopeRequested) return;
            // The static flag is shared by every instance, so once set it blocks this method in
            // all fragments until something clears it.
            horoscopeRequested = true;
            listener = this;
            displayName = "yes";
            // Starts a millisecond load timer keyed by the load event name; the matching stop has
            // to use the same key for the duration to be recorded.
            TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                    getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.personal_msg)));
            String LABEL_CS = context.getResources().getString(R.string.category_View_Profile);
            String FriendlyName = "View_Profile_More";
            if (sendMsg) FriendlyName = "sendmail";
            // sourcePage overrides the label picked from sendMsg, so a "sendmail" label is
            // replaced when the user arrived from one of these list pages. Matching ignores case,
            // and each check tests for null first because the field is static and may be unset.
            if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("ExtendedLatestMatches")) {
                FriendlyName = "ExtendedLatestMatches_vp";
            } else if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("ExtendedMatches") || ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("ExtendedMatches")) {
                FriendlyName = "ExtendedMatches_vp";
            } else if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                FriendlyName = "nearby_vp";
            }
            // Any SESSPAIDSTATUS other than "1", including an empty string, counts as unpaid and
            // gets the promo instead of the mail screen.
            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                String msgStr = "Become a premium member & contact " + ViewProfileModelNew.fetchValue(memberName) + " directly";
                CommonServiceCodes.getInstance().showContexualPaymentPromo(context, msgStr, ageLabel, null, FriendlyName,
                        context.getResources().getString(R.string.category_List_View),
                        context.getResources().getString(R.string.label_contexual_promo) + " - " +
                                context.getResources().getString(R.string.label_Send_Mail));
            } else {
                CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID),
                        "communi_happened_once_mailscreen", "sendmail", FriendlyName, "", ViewProfileModelNew.fetchValue(memberName), ageLabel);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
