package app.viewprofile;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.SelfProfileGallery;
import com.brinora.ui.activities.StrictFilterActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.view.communicationhistory.CommunicationHistoryNew;
import com.brinora.view.editmobile.EditMobileNoActivity;
import com.brinora.view.editprofile.EditEmailId;
import com.brinora.view.editprofile.HoroscopeGenerationNew;
import com.brinora.view.photogallery.PhotoGallery;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import app.callback.ProfileItem;
import app.helpers.ViewHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Click handler for the profile screen. Several fields are static, so every instance of this
 * fragment (one per pager page) shares them, and a value set on one page is seen by the next.
 */
public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2,
        InboxActionDialog.ActionCallback, InboxActionDialog.DismissListener, PagingListener, AppBarLayout.d_2 {
    public static ArrayList<SearchResultsModel.PROFILE> profileList = new ArrayList<>();
    public static boolean searchByIdPending = false;
    /**
     * Shared re-entry guard for the communication buttons. A handler sets it before starting an
     * action so a second tap is dropped, and must clear it again (here or in a callback) or every
     * later tap on these buttons is ignored.
     */
    public static boolean actionInProgress = false;
    /**
     * Label of the last item requested, read back after the request completes. It is shared across
     * pages, so a request from another page overwrites it.
     */
    public static String requestedItem = "";
    public static String photoRequestType = "";
    public Button actionButton;
    public Button actionButton2;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public LinearLayout basicLayout;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout contactLayout;
    public CustomTextView contactTextView;
    public LinearLayout actionLayout2;
    public RelativeLayout rootLayout;
    public LinearLayout detailsSection;
    public LinearLayout dataLayout;
    public RelativeLayout habitsContainer;
    public RelativeLayout footerLayout;
    public RelativeLayout scoreLayout;
    public TextView contactPhone;
    public View headerView;
    public View dividerView;
    public CustomButton horoscopeRequestButton;
    public Bundle argsBundle;
    public View contentView;
    public ViewProfileModelNew profileModel;
    public Activity hostActivity;
    public Object memberName;
    public Object genderValue;
    public Object createdByField;
    public ViewPager viewPager;
    public ArrayList<ProfileItem> photoList;
    public TextView basicSectionText;
    public TextView aboutMeText;
    public LinearLayout blockLayout;
    public LayoutInflater inflater = null;
    public Rect visibleRect = null;
    public boolean isRefreshing = false;
    public Context context = null;
    public ArrayList<String> allSelfImages = null;
    public int currentPosition = 0;
    public ArrayList<String> familyList = null;
    public InboxActionDialog.ActionCallback listener = null;
    public InboxActionDialog.DismissListener secondaryCallback = null;
    public boolean actionsEnabled = true;
    public boolean photoProtected = false;
    public LinearLayout contentLayout = null;
    public LinearLayout sendInterestLayout = null;
    public LinearLayout interestResponseLayout = null;
    public RelativeLayout bannerLayout2 = null;
    public RelativeLayout bannerLayout = null;
    public TextView shortlistText = null;
    public TextView aboutHeaderText = null;
    public TextView incomeView = null;
    public TextView nameText = null;
    public TextView timeText = null;
    public TextView childrenText = null;
    public TextView horoscopeSectionText = null;
    public TextView ageText = null;
    public TextView aboutFamilyEditText = null;
    public TextView cityText = null;
    public TextView primaryActionText = null;
    public TextView commRightText = null;
    public TextView drinkingValue = null;
    public TextView distanceView = null;
    public String displayName = "";
    public String ageLabel = "";
    public c.n.d.q fragmentManager = null;
    public String lastMsgId = "";
    public String oppositeMatriId = "";
    public String maskedMatriId = "";
    public View skipMessageView = null;
    public View bottomSectionView = null;
    public LinearLayout horoscopeLayout2 = null;
    public LinearLayout dialogActionLayout = null;
    public LinearLayout extraInfoLayout = null;
    public LinearLayout footerActionsLayout = null;
    public LinearLayout badgeSection = null;
    public ConstraintLayout constraintContainer = null;
    public FrameLayout frameContainer = null;
    public NestedScrollView scrollView = null;
    public boolean canSendMessage = true;
    public boolean statusFlag = false;
    public Bundle args = null;
    public ArrayList<String> requestParams = null;
    public String aboutSummary = null;
    public String contactSummary = null;
    public String horoscopeData = null;
    public String interestNote = null;
    public String communityId = null;
    public String launchSource = "";
    public ProgressDialog progressDialog = null;
    public String memberStatus = "";
    public String lastMessage = "";
    public String lastMessageLength = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.horoscope:
                // Free members see a payment promo for someone else's horoscope. Members viewing
                // their own profile, and paid members, go on to load it.
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && !Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    String popupHeader = "";
                    // Gender "1" gets the text for her horoscope and "2" the text for his. Any
                    // other value leaves the header empty.
                    if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                        popupHeader = getString(R.string.vp_premium_her_horo);
                    } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                        popupHeader = getString(R.string.vp_premium_his_horo);
                    }
                    CommonServiceCodes.getInstance().showContexualPaymentPromo(context,
                            popupHeader, ageLabel, null, context.getResources().getString(R.string.category_View_Profile),
                            context.getResources().getString(R.string.category_List_View), new StringBuilder().
                                    append(context.getResources().getString(R.string.label_contexual_promo)).
                                    append(" - ").append(context.getResources().getString(R.string.vp_horoscope)).toString());
                } else {
                    if (CommonUtilities.getInstance().isNetAvailable(context)) {
                        TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.
                                TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_View_Profile), getString(R.string.name_event_load),
                                getString(R.string.vp_horoscope)));
                        handleClick(view.getId());
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                    }
                }
                break;
            case R.id.imgHoro:
            case R.id.imgHoro_appbar:
                appBarLayout.e(false, true);
                actionLayout2.setVisibility(View.VISIBLE);
                basicLayout.setVisibility(View.GONE);
                scrollToView(horoscopeLayout2);
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_viewprofile, R.string.action_vphoro, R.string.screen_viewprofile);
                break;
            case R.id.professionalinfo_edit:
                // Community 2100 uses edit form 20139 for professional details. All other
                // communities use 2056.
                if (Constants.COMMUNITYID.equalsIgnoreCase("2100")) {
                    loadEditProfile(20139, R.drawable.address_book, context.getResources().getString(R.string.vp_professional_title));
                } else {
                    loadEditProfile(2056, R.drawable.address_book, context.getResources().getString(R.string.vp_professional_title));
                }
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editprofession, R.string.screen_editprofession);
                break;
            case R.id.memberfamilyinfo_edit:
                loadEditProfile(2058, R.drawable.abt_fam, context.getResources().getString(R.string.vp_family_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editfamily, R.string.screen_editfamily);
                break;
            case R.id.location_edit:
                loadEditProfile(2057, R.drawable.location, context.getResources().getString(R.string.vp_location_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editlocation, R.string.screen_editlocation);
                break;
            case R.id.religiousdetails_edit:
                loadEditProfile(2055, R.drawable.religious, context.getResources().getString(R.string.vp_religious_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editreligious, R.string.screen_editreligious);
                break;
            case R.id.basicdetails_edit:
                loadEditProfile(2054, R.drawable.vp_basic, context.getResources().getString(R.string.vp_basic_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editbasic, R.string.screen_editbasic);
                break;
            case R.id.memberlifestyle_edit:
                loadEditProfile(2061, R.drawable.hob, context.getResources().getString(R.string.vp_lifestyle_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_edithobbies, R.string.screen_edithobbies);
                break;
            case R.id.moreabtme_edit:
                loadEditProfile(2053, R.drawable.vp_about, aboutHeaderText.getText().toString());
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editabout, R.string.screen_editabout);
                break;
            case R.id.partnerbasicdetail_edit:
                loadEditProfile(2063, R.drawable.vp_basic, context.getResources().getString(R.string.vp_basic_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editpp, R.string.screen_editpartnerbasic, R.string.screen_editpartnerbasic);
                break;
            case R.id.partnerlocation_edit:
                loadEditProfile(2066, R.drawable.location, context.getResources().getString(R.string.
                        vp_location_pref_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editpp, R.string.screen_editpartnerloc,
                        R.string.screen_editpartnerloc);
                break;
            case R.id.partnerreligious_edit:
                loadEditProfile(2064, R.drawable.religious, context.getResources().getString(R.string.
                        vp_religious_pref_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editpp, R.string.screen_editpartnerreligious,
                        R.string.screen_editpartnerreligious);
                break;
            case R.id.partnerprofessional_edit:
                loadEditProfile(2065, R.drawable.address_book, context.getResources().getString(R.string.
                        vp_professional_pref_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editpp, R.string.screen_editpartnerprof,
                        R.string.screen_editpartnerprof);
                break;
            case R.id.habits_edit:
                loadEditProfile(2060, R.drawable.hob, context.getResources().getString(R.string.vp_habits_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_edithabits,
                        R.string.screen_edithabits);
                break;
            case R.id.partnerhabits_edit:
                loadEditProfile(2067, R.drawable.hob, context.getResources().getString(R.string.
                        vp_habit_pref_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editpp, R.string.screen_editpartnerhabits,
                        R.string.screen_editpartnerhabits);
                break;
            case R.id.aboutmyfamily_edit:
                loadEditProfile(2059, R.drawable.vp_about, context.getResources().getString(R.string.vp_aboutmyfamily_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.screen_editabtfam, R.string.screen_editabtfam);
                break;
            case R.id.aboutmypartner_edit:
                loadEditProfile(2062, R.drawable.vp_about, context.getResources().getString(R.string.vp_aboutmypartner_title));
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editpp, R.string.screen_editabtpartner, R.string.screen_editabtpartner);
                break;
            case R.id.imgBasic:
            case R.id.imgBasic_appbar:
                try {
                    appBarLayout.e(false, true);
                    Point point = new Point();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
                    appBarLayout.e(false, true);
                    scrollView.D(0, 0);
                    CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_viewprofile, R.string.action_vpbasic, R.string.screen_viewprofile);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                break;
            case R.id.profilename:
                if (profileModel != null) {
                    if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                        CommonUtilities.getInstance().showPromoPopup(hostActivity, context.getResources().getString(R.string.category_View_Profile));
                    }
                }
                break;
            case R.id.imgPartner:
            case R.id.imgPartner_appbar:
            case R.id.prgMatchScore:
                appBarLayout.e(false, true);
                actionLayout2.setVisibility(View.VISIBLE);
                basicLayout.setVisibility(View.GONE);
                scrollToView(blockLayout);
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_viewprofile, R.string.action_vppartner, R.string.screen_viewprofile);
                break;
            case R.id.imgFamily:
            case R.id.imgFamily_appbar:
                appBarLayout.e(false, true);
                actionLayout2.setVisibility(View.VISIBLE);
                basicLayout.setVisibility(View.GONE);
                scrollToView(contactLayout);
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_viewprofile, R.string.action_vpfamily, R.string.screen_viewprofile);
                break;
            case R.id.txt_more_conversation:
            case R.id.txtAddCommHistory:
                // The picture path is the photo folder plus the first comma-separated entry of the
                // summary. An empty summary gives a path ending in "/".
                String profilePic = profileModel.MEMBERPHOTOINFO.PHOTOPATH + "/" + contactSummary.split(",")[0];
                argsBundle = new Bundle();
                argsBundle.putString("oppMatriID", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                argsBundle.putString("maskedOppMatriID", profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID);
                argsBundle.putString("oppName", ViewProfileModelNew.fetchValue(memberName));
                argsBundle.putString("oppImage", profilePic);
                argsBundle.putString("oppPublish", profileModel.MEMBERINFO.STATUS.PUBLISH);
                argsBundle.putString("oppPhoneProtected", profileModel.MEMBERINFO.STATUS.PHONE_PROTECTED);
                argsBundle.putString("oppPhoneVerified", profileModel.MEMBERINFO.STATUS.PHONE_VERIFIED);
                argsBundle.putString("OppPricacyPhoneStatus", profileModel.MEMBERINFO.STATUS.PRIVACY_PHONE_STATUS);
                argsBundle.putString("OppPhoneGrantREQSENT", profileModel.MEMBERINFO.STATUS.PHONEGRANTREQSENT);
                Intent convHistoryIntent = new Intent(context, CommunicationHistoryNew.class);
                convHistoryIntent.putExtras(argsBundle);
                startActivityForResult(convHistoryIntent, 100);
                break;
            case R.id.tvViewHoroscope:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    requestHoroscope();
                } else {
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.llPhotGallery:
            case R.id.profileimage:
            case R.id.ivNoPhoto:
            case R.id.btn_img_req:
            case R.id.llPrfReq:
                try {
                    // Blocked ("1") or ignored ("2") profiles that are not masked stop here. The
                    // break leaves the switch, so the progress-dialog cancel below is skipped on
                    // this path.
                    if (!ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID).equals(Constants.MATRIID)) {
                        if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2")) {
                            if (profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                break;
                            }
                        }
                    }
                    if (CommonUtilities.getInstance().isNetAvailable(context)) {
                        try {
                            if (!Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                                // With a count of "0" there is nothing to show, so the user is
                                // offered a photo request instead of the gallery.
                                if (!profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                    Intent openPhotoGalleryIntent = new Intent(context, PhotoGallery.class);
                                    openPhotoGalleryIntent.putExtra("oppMatriId", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));

                                    openPhotoGalleryIntent.putExtra("oppPersonName", trimTrailingSpaces(nameText.getText().toString()));
                                    openPhotoGalleryIntent.putExtra("shortliststatus", profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS);
                                    // The interest status from the shared list is preferred when
                                    // the current position is inside that list and the entry is
                                    // non-empty. Otherwise the profile's own flags are used.
                                    if (Constants.alllistdata != null && Constants.alllistdata.size() > currentPosition && !Constants.alllistdata.get(currentPosition).MSGINT.isEmpty()) {
                                        openPhotoGalleryIntent.putExtra("interest_mail_status", Constants.alllistdata.get(currentPosition).MSGINT);
                                    } else {
                                        openPhotoGalleryIntent.putExtra("interest_mail_status", profileModel.MEMBERINFO.STATUS.INTERESTFLAGS);
                                    }
                                    openPhotoGalleryIntent.putExtra("memberPhoto", ageLabel);
                                    openPhotoGalleryIntent.putExtra("selectedPosition", currentPosition);
                                    openPhotoGalleryIntent.putExtra("navigatefrom", "viewprofile");
                                    openPhotoGalleryIntent.putExtra("isMask", profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK);
                                    openPhotoGalleryIntent.putExtra("MaskMatriId", profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID);
                                    openPhotoGalleryIntent.putExtra("profileCreatedBy", ViewProfileModelNew.fetchValue(createdByField));
                                    openPhotoGalleryIntent.putExtra("IsPhotoProtect", photoProtected);
                                    // Grouping: (paid and privilege 3 or 4) or privilege 10.
                                    // Privilege 10 marks the profile as assisted whatever the paid
                                    // status.
                                    if (profileModel.MEMBERINFO.STATUS.PAID_STATUS.equalsIgnoreCase("1") && (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("4") || profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("3")) || profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10")) {
                                        openPhotoGalleryIntent.putExtra("isAssited", true);
                                    } else {
                                        openPhotoGalleryIntent.putExtra("isAssited", false);
                                    }
                                    context.startActivity(openPhotoGalleryIntent);
                                } else {
                                    // No photo request is sent while browsing the blocked or
                                    // ignored tabs.
                                    if (!Constants.selectedTabName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.blockedProfiles)) && !Constants.selectedTabName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.ignoredProfiles))) {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.Req_View_Profile), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.Request_Photo_View_Profile), 1L);
                                        String oppMatriId = ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);
                                        String phRequest = profileModel.MEMBERPHOTOINFO.PHOTOREQUEST;
                                        String oppName = ViewProfileModelNew.fetchValue(memberName);
                                        // Request type 3 sends straight through the shared
                                        // service. Types 4 and 5 go through sendRequest as
                                        // view-photo and add-photo requests. Any other value does
                                        // nothing.
                                        if (profileModel.MEMBERPHOTOINFO.PHOTOREQUEST.equalsIgnoreCase("3")) {
                                            CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppMatriId, phRequest, oppName);
                                            CommonServiceCodes.getInstance().sendPhotoRequest(rootLayout, context);
                                        } else if (profileModel.MEMBERPHOTOINFO.PHOTOREQUEST.equalsIgnoreCase("4")) {
                                            CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppMatriId, phRequest, oppName);
                                            sendRequest(null, "RequestViewPhoto", profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);
                                            photoRequestType = ViewProfileModelNew.fetchValue(genderValue);
                                            CommonServiceCodes.getInstance().sendFATrack(context, context.getResources().getString(R.string.category_vp), "Request_AddPhoto", context.getResources().getString(R.string.category_vp));
                                        } else if (profileModel.MEMBERPHOTOINFO.PHOTOREQUEST.equalsIgnoreCase("5")) {
                                            CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppMatriId, phRequest, oppName);
                                            photoRequestType = ViewProfileModelNew.fetchValue(genderValue);
                                            sendRequest(null, "RequestAddPhoto", profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);
                                        }
                                    }
                                }
                            } else {
                                // Own profile: the gallery opens if photos exist, otherwise the
                                // manage-photos screen.
                                if (!profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                    Intent openSelfPhotoGalleryIntent = new Intent(context, SelfProfileGallery.class);
                                    openSelfPhotoGalleryIntent.putExtra("allSelfImages", allSelfImages);
                                    openSelfPhotoGalleryIntent.putExtra("underValidationImages", familyList);
                                    openSelfPhotoGalleryIntent.putExtra("selecteditem", 0);
                                    context.startActivity(openSelfPhotoGalleryIntent);
                                } else {
                                    if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Manage_Photo), 1L);
                                    } else {
                                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_View_Profile), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Manage_Photo), 1L);
                                    }
                                    Intent openManagePhotosIntent = new Intent(context, ManagePhotosActivity.class);
                                    startActivity(openManagePhotosIntent);
                                }
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                    }
                    CommonUtilities.getInstance().cancelProgressDialog(context);
                } catch (Exception e2) {
                    ExceptionTrack.getInstance().TrackLog(e2);
                }
                break;
            case R.id.shortlist:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                            getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.vp_shortlist)));
                    handleClick(view.getId());
                } else {
                    shortlistText.setEnabled(true);
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.llReqAdd:
                trackAndOpenSection(drinkingValue.getTag().toString());
                break;
            case R.id.tvManagePhotoAdd:
            case R.id.vp_managephoto:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    Intent manageIntent = new Intent(context, ManagePhotosActivity.class);
                    startActivity(manageIntent);
                    CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.action_addphoto, R.string.action_addphoto);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
                break;
            case R.id.send_yes_interest_btn_send:
            case R.id.send_yes_interest_btn:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    // Drops a repeat tap while an interest send is still running.
                    if (actionInProgress) {
                        break;
                    } else
                        actionInProgress = true;
                    String SESSPAIDSTATUS = Constants.SESSPAIDSTATUS;
                    // Free members send the interest directly. Paid members get the mail composer
                    // prefilled as a paid member.
                    if (!SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                        TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                                getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.sendinterest_text)));
                        handleClick(view.getId());
                    } else {
                        listener = this;
                        final InboxActionDialog actionDialog = new InboxActionDialog();
                        actionDialog.setResultListener(listener);
                        CommonServiceCodes.getInstance().sendMailAutoFill(context, listener,
                                ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember", "sendmail", "View_Profile", "",
                                ViewProfileModelNew.fetchValue(memberName), ageLabel);
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
                break;
            case R.id.send_no_interest_btn:
            case R.id.send_no_interest_btn_send:
                CommonServiceCodes.getInstance().commonFATrack(context, "SKIP", ViewProfileActivity.firebaseSource, "VP");
                skipMessageView.setVisibility(View.VISIBLE);
                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);
                interestResponseLayout.setVisibility(View.GONE);
                // Disables messaging from this page once the profile has been skipped.
                canSendMessage = false;
                scrollView.scrollTo(0, 0);
                appBarLayout.e(true, true);
                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                    distanceView.setText(context.getResources().getString(R.string.vp_no_interest_btn_text_female));
                    // The 2000 is passed to moveToNextProfile together with the gender-specific
                    // notice text. Any other gender value shows no notice and does not move on.
                    moveToNextProfile(context.getResources().getString(R.string.vp_no_interest_btn_text_female), 2000, context);
                } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                    distanceView.setText(context.getResources().getString(R.string.vp_no_interest_btn_text_male1));
                    moveToNextProfile(context.getResources().getString(R.string.vp_no_interest_btn_text_male1), 2000, context);
                }
                primaryActionText.setText("View other profiles");
                primaryActionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.send_interest_text_intermediate:
                listener = this;
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    if (actionInProgress) {
                        break;
                    } else
                        actionInProgress = true;
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                            getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.sendinterest_text)));
                    handleClick(view.getId());
                } else
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.vp_commom_error_600), context);
                break;
            case R.id.txtVPMore:
                try {
                    // The view scrolls down only when the about-me text is fully off screen.
                    if (!aboutMeText.getLocalVisibleRect(visibleRect)){
                        scrollView.D(0, getResources().getDimensionPixelSize(R.dimen._180sdp));
                    }
                    listener = this;
                    // The popup is posted 100 ms later so it opens after the scroll has started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String smsLeft = "";
                            String smsStatus = "";
                            // SMS values stay empty when the profile or its SMS block is missing.
                            if (profileModel != null && profileModel.SMSFLAG != null) {
                                smsLeft = profileModel.SMSFLAG.SMSLEFT;
                                smsStatus = profileModel.SMSFLAG.STATUS;
                            }
                            maskedMatriId = profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID;
                            incomeView.setTag(communityId == null ? "" : communityId);
                            CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppositeMatriId, lastMessage,
                                    trimTrailingSpaces(nameText.getText().toString()));
                            if(ViewProfileActivity.sourcePage !=null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                CommonServiceCodes.getInstance().showContentPopUp(listener, incomeView, context, oppositeMatriId,
                                        maskedMatriId, currentPosition, 2, "nearby_vp", ViewProfileActivity.firebaseSource, smsLeft, smsStatus, actionsEnabled);
                            } else {
                                CommonServiceCodes.getInstance().showContentPopUp(listener, incomeView, context, oppositeMatriId,
                                        maskedMatriId, currentPosition, 2, "VP", ViewProfileActivity.firebaseSource, smsLeft, smsStatus, actionsEnabled);
                            }
                        }
                    }, 100);
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                break;
            case R.id.txt_Professional_Req:
            case R.id.txt_Family_Req:
                // Acts only while the label still reads "Request". The tag holds "code,label", and
                // spaces are stripped from the label for the tracking name, so "Family Details"
                // becomes "Request_FamilyDetails".
                if (((TextView) view).getText().toString().equalsIgnoreCase("Request")) {
                    final String[] parameters = view.getTag().toString().split(",");
                    requestedItem = parameters[1];
                    sendRequest(contactTextView, parameters[0], profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);
                    CommonServiceCodes.getInstance().sendFATrack(context, context.getResources().getString(R.string.category_vp),
                            "Request_" + requestedItem.replace(" ", ""), context.getResources().getString(R.string.category_vp));
                }
                break;

            case R.id.tvReqHoroscope:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    // The tag must be the Integer 0 (request it) or 1 (view it). A String tag, or
                    // any other value, does nothing.
                    if (horoscopeRequestButton.getTag() != null && horoscopeRequestButton.getTag().equals(0)) {
                        requestedItem = "Horoscope";
                        sendRequest(null, "5", profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID);
                        CommonServiceCodes.getInstance().sendFATrack(context, context.getResources().getString(R.string.category_vp),
                                "Request_" + requestedItem.replace(" ", ""), context.getResources().getString(R.string.category_vp));
                    } else if (horoscopeRequestButton.getTag() != null && horoscopeRequestButton.getTag().equals(1)) {
                        requestHoroscope();
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.connection_timeout_id:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    bannerLayout2.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(c.h.f.a.c(context, R.color.colorPrimary));
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    // The pager is refreshed in place when it has an adapter. Otherwise the whole
                    // activity is recreated.
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        viewPager.getAdapter().i();
                    } else {
                        hostActivity.recreate();
                    }
                } else
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                break;
            case R.id.prevprofile:
                // ViewPager clamps the index, so stepping past either end stays on the current
                // page.
                if (CommonUtilities.getInstance().isNetAvailable(context))
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
                break;
            case R.id.nextprofile:
                if (CommonUtilities.getInstance().isNetAvailable(context))
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
                break;
            case R.id.imgContact:
            case R.id.imgContact_appbar:
                appBarLayout.e(false, true);
                actionLayout2.setVisibility(View.VISIBLE);
                basicLayout.setVisibility(View.GONE);
                scrollToView(badgeSection);
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_viewprofile, R.string.action_vpcontact, R.string.screen_viewprofile);
                break;
            case R.id.vp_req_comm_btn_right:
                onContactRequested(view.getId(), false);
                break;
            case R.id.vp_phone:
                onContactRequested(view.getId(), false);
                break;
            case R.id.txtManageStrictFilter:
                buildPreferenceList();
                Bundle strictBundle = new Bundle();
                // buildPreferenceList fills photoList first. It is sent as a Serializable list,
                // and the result comes back under request 9001.
                strictBundle.putSerializable("strictArrayList", photoList);
                Intent strictIntent = new Intent(getActivity(), StrictFilterActivity.class);
                strictIntent.putExtras(strictBundle);
                startActivityForResult(strictIntent, 9001);
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.action_strict, R.string.action_strict);
                break;
            case R.id.tvEditEmail:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    startActivity(new Intent(hostActivity, EditEmailId.class));
                    CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.action_editmail, R.string.action_editmail);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.tvEditNumber:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    Intent emailIntent = new Intent(hostActivity, EditMobileNoActivity.class);
                    emailIntent.putExtra("CallFrom", "1");
                    startActivity(emailIntent);
                    CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.action_editphone, R.string.action_editphone);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.tvAddHoroscope:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    Intent horoscopeIntent = new Intent(hostActivity, HoroscopeGenerationNew.class);
                    horoscopeIntent.putExtra("CallFrom", "2");
                    startActivityForResult(horoscopeIntent, 1);
                    CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_editprofile, R.string.action_addhoro, R.string.action_addhoro);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.aboutmyfamily_title:
            case R.id.aboutmypartner_title:
            case R.id.moreabtme_title:
                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                    CommonUtilities.getInstance().showPromoPopup(context, context.getResources().getString(R.string.category_View_Profile));
                }
                break;
            case R.id.btnAssistedCall:
                if (CommonUtilities.getInstance().isNetAvailable(hostActivity)) {
                    CommonUtilities.getInstance().callPhoneIntent(context, profileModel.MEMBERINFO.STATUS.RMDIDNUMBER);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(hostActivity.getResources().getString(R.string.network_msg), hostActivity);
                }
                break;
            case R.id.btnGetTrust: {
                String webViewUrl = Constants.WEBVIEWURL;
                // The trust web page opens only when a web view URL has been configured.
                if (webViewUrl != "" && webViewUrl != null) {
                    CommonServiceCodes.getInstance().callWebAppPage(getActivity(), "trustbadge");
                }
                break;
            }
            case R.id.btn_vp_Upgrade:
            case R.id.llContactDetUpgrade:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    Constants.ADDON_SEPERATE = false;
                    if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Upgrade_to_premium_membersh), 1L);
                    } else {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_View_Profile), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Upgrade_to_premium_membersh), 1L);
                    }
                    Intent upgradeIntent = new Intent(context, PaymentOffersActivityNew.class);
                    upgradeIntent.putExtra("activity", "ViewProfile_Bottom_Upgrade_Strip");
                    startActivity(upgradeIntent);
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
                break;
            case R.id.vp_comm_btn: {
                String commButtonText = primaryActionText.getText().toString();
                // Checked before the label is read, so a repeated tap returns without doing
                // anything, including the network check.
                if (actionInProgress) {
                    return;
                }
                actionInProgress = true;
                // Dispatch is on the exact visible button label, so these case strings must match
                // the text set on the button character for character. "View & Reply " with a
                // trailing space and "View & Reply" without one are separate branches.
                switch (commButtonText) {
                    case "Send new mail":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            if (profileModel != null && profileModel.LASTCONVERSATION != null) {
                                listener = this;
                                InboxActionDialog mailDialog = new InboxActionDialog();
                                mailDialog.setResultListener(listener);
                                args = new Bundle();
                                args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                args.putString("operationdate", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED);
                                args.putString("mailmessage", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MAIL_MESSAGE);
                                String[] repliedParts = CommonUtilities.getInstance().splitdata(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REPLIED_MESSAGE, "&lt");
                                args.putString("repliedmessage", repliedParts[0]);
                                args.putString("shortlistoperation", "sendanothermsg");
                                args.putString("fromGA", "View_Profile");
                                mailDialog.setArguments(args);
                                mailDialog.show(fragmentManager, "sendanothermsg");
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "View similar matches":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            // Cleared before leaving the screen, because this branch either opens
                            // a list or finishes the activity and never reaches a result callback.
                            actionInProgress = false;
                            List<ViewProfileModelNew.SIMILARPROFILE> similarProfiles = profileModel.SIMILARMATCHES.SIMILARPROFILES;
                            if (similarProfiles != null && similarProfiles.size() > 0) {
                                showSimilarProfiles();
                                break;
                            }
                            Intent similarIntent = new Intent(context, HomeScreenActivity.class);
                            similarIntent.putExtra("similarMatch", true);
                            // Launch action 1 means this screen was opened on its own task, so
                            // home is restarted as a fresh task instead of being stacked on top.
                            if (hostActivity.getIntent().getIntExtra("action", 0) == 1) {
                                // new task, clear task and clear top
                                similarIntent.addFlags(335577088);
                            }
                            context.startActivity(similarIntent);
                            ((Activity) context).finish();
                            actionInProgress = false;
                            if (hostActivity.getIntent().getIntExtra("action", 0) == 1) {
                                Constants.alllistdata = null;
                                ((Activity) context).finish();
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "View & Reply ":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            if (profileModel != null && profileModel.LASTCONVERSATION != null) {
                                listener = this;
                                InboxActionDialog changeMindDialog = new InboxActionDialog();
                                changeMindDialog.setResultListener(listener);
                                args = new Bundle();
                                args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                args.putString("mailmessage", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MAIL_MESSAGE);
                                args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                args.putString("operationdate", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED);
                                args.putString("memberphoto", ageLabel);
                                args.putString("shortlistoperation", "changemind");
                                args.putString("vp_msgtype", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE);
                                args.putString("fromGA", "View_Profile");
                                changeMindDialog.setArguments(args);
                                changeMindDialog.show(fragmentManager, "changemind");
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "Send Mail":
                    case "Message":
                    case "Send Message":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            if (profileModel != null && profileModel.LASTCONVERSATION != null) {
                                if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                    listener = this;
                                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                                            getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.personal_msg)));
                                    // The last message id is taken only from a 200 response, so
                                    // otherwise the id from an earlier call is reused.
                                    if (profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("200")) {
                                        lastMsgId = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID;
                                    }
                                    if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                        CommonServiceCodes.getInstance().sendMailAutoFill(context, listener,
                                                ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "communi_happened_once_mailscreen", "sendmail", "nearby_vp", lastMsgId,
                                                ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                    } else {
                                        CommonServiceCodes.getInstance().sendMailAutoFill(context, listener,
                                                ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "communi_happened_once_mailscreen", "sendmail", "View_Profile", lastMsgId,
                                                ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                    }
                                } else if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                    String promoText = "Become a premium member & contact " + ViewProfileModelNew.fetchValue(memberName) + " directly";
                                    CommonServiceCodes.getInstance().showContexualPaymentPromo(context,
                                            promoText, ageLabel, null, context.getResources().getString(R.string.category_View_Profile),
                                            context.getResources().getString(R.string.category_List_View), new StringBuilder().
                                                    append(context.getResources().getString(R.string.label_contexual_promo)).
                                                    append(" - ").append(context.getResources().getString(R.string.label_Send_Mail)).toString());
                                }
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "View & Reply":
                        try {
                            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                                if (profileModel != null && profileModel.LASTCONVERSATION != null) {
                                    String msgType = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE;
                                    // Read status "0" or "1" allows a reply. Any other status
                                    // falls through to the error toast.
                                    boolean unreadOrRead = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")
                                            || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1");
                                    // Message type "1" opens the paid reply form and type "2" the
                                    // free one. Only the date field and payload differ between the
                                    // paid and free session variants.
                                    if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && msgType.equalsIgnoreCase("1") && unreadOrRead) {
                                        listener = this;
                                        InboxActionDialog replyDialog = new InboxActionDialog();
                                        replyDialog.setResultListener(listener);
                                        args = new Bundle();
                                        args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                        args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                        args.putString("memberphoto", ageLabel);
                                        args.putString("operationdate", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED);
                                        args.putString("shortlistoperation", "view_respond_paid");
                                        args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                        args.putString("mailmessage", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MAIL_MESSAGE);
                                        args.putString("fromGA", "View_Profile");
                                        args.putBoolean("quick_vp", ViewProfileActivity.isQuickView);
                                        args.putString("firebaseGA", ViewProfileActivity.firebaseSource);
                                        args.putString("vp_msgtype", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE);
                                        replyDialog.setArguments(args);
                                        replyDialog.show(fragmentManager, "view&respond");
                                    } else if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && msgType.equalsIgnoreCase("2") && unreadOrRead) {
                                        listener = this;
                                        InboxActionDialog replyDialog = new InboxActionDialog();
                                        replyDialog.setResultListener(listener);
                                        args = new Bundle();
                                        args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                        args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                        args.putString("operationdate", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED);
                                        args.putString("shortlistoperation", "view_respond_free");
                                        args.putString("memberphoto", ageLabel);
                                        args.putString("fromGA", "View_Profile");
                                        args.putBoolean("quick_vp", ViewProfileActivity.isQuickView);
                                        args.putString("firebaseGA", ViewProfileActivity.firebaseSource);
                                        args.putString("vp_msgtype", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE);
                                        args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                        replyDialog.setArguments(args);
                                        replyDialog.show(fragmentManager, "view&respond");
                                    } else if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && msgType.equalsIgnoreCase("2") && unreadOrRead) {
                                        listener = this;
                                        InboxActionDialog replyDialog = new InboxActionDialog();
                                        replyDialog.setResultListener(listener);
                                        args = new Bundle();
                                        args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                        args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                        args.putString("operationdate", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED);
                                        args.putString("shortlistoperation", "view_respond_free");
                                        args.putString("memberphoto", ageLabel);
                                        args.putString("fromGA", "View_Profile");
                                        args.putBoolean("quick_vp", ViewProfileActivity.isQuickView);
                                        args.putString("firebaseGA", ViewProfileActivity.firebaseSource);
                                        args.putString("vp_msgtype", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE);
                                        args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                        replyDialog.setArguments(args);
                                        replyDialog.show(fragmentManager, "view&respond");
                                    } else if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && msgType.equalsIgnoreCase("1") && unreadOrRead) {
                                        listener = this;
                                        InboxActionDialog replyDialog = new InboxActionDialog();
                                        replyDialog.setResultListener(listener);
                                        args = new Bundle();
                                        args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                        args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                        args.putString("operationdate", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED);
                                        args.putString("shortlistoperation", "view_respond_paid");
                                        args.putString("mailmessage", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MAIL_MESSAGE);
                                        args.putString("memberphoto", ageLabel);
                                        args.putString("fromGA", "View_Profile");
                                        args.putBoolean("quick_vp", ViewProfileActivity.isQuickView);
                                        args.putString("firebaseGA", ViewProfileActivity.firebaseSource);
                                        args.putString("vp_msgtype", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE);
                                        args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                        replyDialog.setArguments(args);
                                        replyDialog.show(fragmentManager, "view&respond");
                                    } else {
                                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.vp_commom_error_600), context);
                                    }
                                }
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                            }
                        } catch (Exception e) {
                            ExceptionTrack.getInstance().TrackLog(e);
                        }
                        break;
                    case "Upgrade now":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            Constants.ADDON_SEPERATE = false;
                            Intent upgradeNowIntent = new Intent(context, PaymentOffersActivityNew.class);
                            upgradeNowIntent.putExtra("activity", "ViewProfile_Upgrade_Button");
                            startActivity(upgradeNowIntent);
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "View other profiles": {
                        // The exits below are tried in order and the first match wins. A finish
                        // from the daily-matches list returns before any tab check runs.
                        if (Constants.isFromDeepLinking) {
                            Constants.alllistdata = null;
                        }
                        // Cleared up front, because every path below leaves the screen.
                        if (actionInProgress) {
                            actionInProgress = false;
                        }
                        if (ViewProfileActivity.fromPage != null && ViewProfileActivity.fromPage.equalsIgnoreCase("DailyMatches")) {
                            ((Activity) context).finish();
                            return;
                        }
                        // A search by id reached from the dashboard goes back to home with only
                        // clear top (67108864), keeping the existing task.
                        if (Constants.selectedTabName != null && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                            if (ViewProfileActivity.fromPage != null && ViewProfileActivity.fromPage.equalsIgnoreCase("searchbyid") && searchByIdPending) {
                                searchByIdPending = false;
                                Constants.alllistdata = null;
                                // clear top
                                context.startActivity(new Intent(context, HomeScreenActivity.class).addFlags(67108864));
                                ((Activity) context).finish();
                                return;
                            }
                        }
                        // A search by id reached from anywhere else restarts home as a fresh task
                        // and drops the cached list.
                        if (ViewProfileActivity.fromPage != null && ViewProfileActivity.fromPage.equalsIgnoreCase("searchbyid") && searchByIdPending) {
                            Constants.alllistdata = null;
                            context.startActivity(new Intent(context, HomeScreenActivity.class).addFlags(335577088));
                            ((Activity) context).finish();
                            return;
                        }
                        // Searched profiles simply finish, returning to the results that opened
                        // this screen.
                        if (Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.searchedProfiles))) {
                            ((Activity) context).finish();
                            return;
                        }
                        Intent homeIntent = new Intent(context, HomeScreenActivity.class);
                        // When this condition holds, home is restarted on a new task and the
                        // cached list is cleared so it is reloaded.
                        if (hostActivity.getIntent().getIntExtra("action", 0) == 1
                                || ViewProfileActivity.fromPage.equalsIgnoreCase("DailyMatches")
                                || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.blockedProfiles))
                                || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.ignoredProfiles))) {
                            homeIntent.addFlags(335577088);
                            Constants.alllistdata = null;
                        }
                        context.startActivity(homeIntent);
                        ((Activity) context).finish();
                        break;
                    }
                    case "Accept":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            handleClick(view.getId());
                            CommonUtilities.getInstance().showRateUs(context, "RATE_US_EI_ACCEPTED");
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "Grant":
                        syncConversationState(currentPosition);
                        // Grant sends photo action 1 and "Decline " below sends action 3, both
                        // after the conversation state is synced for the current position.
                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppositeMatriId, lastMessage, memberStatus);
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 1, lastMessageLength, this, currentPosition, "");
                        break;
                    default:
                        break;
                }
                break;
            }
            case R.id.vp_comm_btn_right: {
                if (actionInProgress) {
                    return;
                }
                actionInProgress = true;
                String rightButtonText = commRightText.getText().toString();
                // Same exact-label rule as the left button: "Decline" and "Decline " with a
                // trailing space run different actions.
                switch (rightButtonText) {
                    case "Send Reminder":
                        // A masked profile gets the promo popup in place of a reminder. The flag
                        // set just above is not cleared on this path.
                        if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                            if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.dvm_lebel_lock_icon), 1L);
                            } else {
                                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.viewprofile), context.getResources().getString(R.string.dvm_lebel_lock_icon), 1L);
                            }
                            CommonUtilities.getInstance().showPromoPopup(context, context.getResources().getString(R.string.category_View_Profile));
                            break;
                        }
                        // A "yes" value means a reminder was already sent within 24 hours, so only
                        // the notice dialog is shown.
                        if (displayName.equalsIgnoreCase("yes")) {
                            ReminderDialog reminderDialog = new ReminderDialog();
                            args = new Bundle();
                            args.putString("msgval", "sendreminderlessthan24hrs");
                            args.putString("memberphoto", ageLabel);
                            args.putString("fromGA", "View_Profile");
                            args.putString("membername", ViewProfileModelNew.fetchValue(memberName));
                            reminderDialog.setArguments(args);
                            reminderDialog.show(fragmentManager, "sendreminder");
                            break;
                        }
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                                    getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.personal_msg)));
                            handleClick(view.getId());
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.vp_commom_error_600), context);
                        }
                        break;
                    case "Decline":
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            if (profileModel != null && profileModel.LASTCONVERSATION != null) {
                                listener = this;
                                secondaryCallback = this;
                                InboxActionDialog declineDialog = new InboxActionDialog();
                                declineDialog.setResultListener(listener);
                                declineDialog.setDismissListener(secondaryCallback);
                                args = new Bundle();
                                args.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                args.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                                args.putString("shortlistoperation", "paid_decline_message");
                                args.putString("memberphoto", ageLabel);
                                args.putString("vp_msgtype", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE);
                                args.putString("msgids", profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1")) {
                                    args.putString("callFrom", context.getResources().getString(R.string.category_contact_pm));
                                } else {
                                    args.putString("callFrom", context.getResources().getString(R.string.category_EI));
                                }
                                args.putString("fromGA", context.getResources().getString(R.string.category_View_Profile));
                                args.putBoolean("quick_vp", ViewProfileActivity.isQuickView);
                                args.putString("firebaseGA", ViewProfileActivity.firebaseSource);
                                declineDialog.setArguments(args);
                                declineDialog.show(fragmentManager, "vp_declineinterest_ye_no_popup");
                                // Cleared as soon as the dialog is shown, so further taps work
                                // while the dialog is open.
                                actionInProgress = false;
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                        }
                        break;
                    case "Decline ":
                        syncConversationState(currentPosition);
                        CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppositeMatriId, lastMessage, memberStatus);
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 3, lastMessageLength, this, currentPosition, "");
                        break;
                    default:
                        break;
                }
                break;
            }
            case R.id.vp_continue_ignore_block_text:
                TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                        getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.vp_ignore_block_continue)));
                // BLOCKIGNORE "1" is handled as a block and undone through post endpoint 35. Any
                // other value is handled as an ignore through endpoint 34.
                if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1")) {
                    CommonServiceCodes.getInstance().common_Ignore_Block_MarkasViewed("block", UrlGenerator.getRetrofitRequestUrlForPost(35), context,
                            oppositeMatriId, currentPosition, 2, getString(R.string.Toast_UnBlock) + " " + maskedMatriId, true, "", "View Profile - ");
                } else {
                    CommonServiceCodes.getInstance().common_Ignore_Block_MarkasViewed("ignore", UrlGenerator.getRetrofitRequestUrlForPost(34), context,
                            oppositeMatriId, currentPosition, 2, getString(R.string.Toast_Remove_Ignore) + " " + maskedMatriId + " from Ignored list", true, "", "View Profile - ");
                }
                break;
            case R.id.vp_goback_ignore_block_text:
                Constants.DeepLinkAvailable = false;
                // The list cleanup below applies only when the screen was opened from a list. For
                // a single profile the flag is just reset.
                if (!Constants.isSingleProfile) {
                    if (launchSource != null && (launchSource.equalsIgnoreCase("partner_pref") || launchSource.equalsIgnoreCase("parent_contact"))) {
                        hostActivity.finish();
                    } else if (hostActivity.getIntent().getIntExtra("action", 0) == 1) {
                        hostActivity.finish();
                        return;
                    }

                    // removeAll relies on the model's equals. Only entries equal to ones blocked
                    // or ignored here are taken out of the cached list, and only when the open tab
                    // is the blocked or ignored tab.
                    if (Constants.blockedIgnoredProfilesFromViewProfile != null && Constants.blockedIgnoredProfilesFromViewProfile.size() > 0 && Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                        if (ViewHelper.equalsResourceIgnoreCaseActivity(hostActivity, R.string.blockedProfiles, Constants.selectedTabName)) {
                            Constants.alllistdata.removeAll(Constants.blockedIgnoredProfilesFromViewProfile);
                            Constants.searchProfileAdapter.notifyDataSetChanged();
                        } else if (ViewHelper.equalsResourceIgnoreCaseActivity(hostActivity, R.string.ignoredProfiles, Constants.selectedTabName)) {
                            Constants.alllistdata.removeAll(Constants.blockedIgnoredProfilesFromViewProfile);
                            Constants.searchProfileAdapter.notifyDataSetChanged();
                        }
                    }
                    if (Constants.searchProfileAdapter != null) {
                        // Keeps the saved scroll position inside the shrunken list. For example,
                        // 10 rows left with a saved position of 12 gives the adjusted position for
                        // 10.
                        if (Constants.lastVisiItmPosListOrGrid >= Constants.alllistdata.size()) {
                            Constants.lastVisiItmPosListOrGrid = Constants.searchProfileAdapter.getAdjustedPosition(Constants.alllistdata.size());
                        } else {
                            Constants.lastVisiItmPosListOrGrid = Constants.searchProfileAdapter.getAdjustedPosition(Constants.lastVisiItmPosListOrGrid);
                        }
                    }
                } else {
                    Constants.isSingleProfile = false;
                }
                // A deep-link entry forces the push route, so leaving goes to a new home screen
                // instead of a list that no longer exists.
                if (Constants.isFromDeepLinking) {
                    Constants.alllistdata = null;
                    ViewProfileActivity.navigationType = "frompush";
                }
                // With no navigation type set, ordinary back behaviour applies.
                if (ViewProfileActivity.navigationType == null) {
                    hostActivity.onBackPressed();
                } else if (ViewProfileActivity.navigationType.equalsIgnoreCase("frompush")) {
                    Intent i = new Intent(context, HomeScreenActivity.class);
                    ((Activity) context).finish();
                    startActivity(i);
                } else if (ViewProfileActivity.navigationType.equalsIgnoreCase("frompush") && Constants.home != null) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.vp_req_comm_btn:
                if (actionInProgress) {
                    return;
                }
                actionInProgress = true;
                // "Grant" on this button sends photo action 1, the same request as the "Grant"
                // label on the main button.
                if (contactPhone.getText().toString().equalsIgnoreCase("Grant")) {
                    syncConversationState(currentPosition);
                    CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppositeMatriId, lastMessage, memberStatus);
                    CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 1, lastMessageLength, this, currentPosition, "");
                    break;
                }
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    if (profileModel != null && profileModel.LASTCONVERSATION != null) {
                        if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                            listener = this;
                            TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS,
                                    getString(R.string.category_View_Profile), getString(R.string.name_event_load), getString(R.string.personal_msg)));
                            if (profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("200")) {
                                lastMsgId = profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID;
                            }
                            if (ViewProfileActivity.sourcePage != null && ViewProfileActivity.sourcePage.equalsIgnoreCase("nearbymatches")) {
                                CommonServiceCodes.getInstance().sendMailAutoFill(context, listener,
                                        ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "communi_happened_once_mailscreen", "sendmail", "nearby_vp", lastMsgId,
                                        ViewProfileModelNew.fetchValue(memberName), ageLabel);
                            } else {
                                CommonServiceCodes.getInstance().sendMailAutoFill(context, listener,
                                        ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "communi_happened_once_mailscreen", "sendmail", "View_Profile", lastMsgId,
                                        ViewProfileModelNew.fetchValue(memberName), ageLabel);
                            }
                        } else if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                            String premiumPromoText = "Become a premium member & contact " + ViewProfileModelNew.fetchValue(memberName) + " directly";
                            CommonServiceCodes.getInstance().showContexualPaymentPromo(context,
                                    premiumPromoText, ageLabel, null, context.getResources().getString(R.string.category_View_Profile),
                                    context.getResources().getString(R.string.category_List_View), new StringBuilder().
                                            append(context.getResources().getString(R.string.label_contexual_promo)).
                                            append(" - ").append(context.getResources().getString(R.string.label_Send_Mail)).toString());
                        }
                    }
                } else {
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                }
                break;
            default:
                break;
        }
    }
}
