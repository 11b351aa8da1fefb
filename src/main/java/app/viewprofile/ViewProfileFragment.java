package app.viewprofile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CircleImageView;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.appbar.AppBarLayout;

import app.api.PagingListener;
import app.api.ResultListener;
import app.callback.ProfileItem;
import common.json.JsonConverter;
import common.json.model.ProfileSection;
import support.fragment.app.FragmentManager2;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ViewProfileFragment extends Fragment
        implements View.OnClickListener,
        ResultListener,
        SwipeRefreshLayout.OnRefreshListener,
        InboxActionDialog.ActionCallback,
        InboxActionDialog.DismissListener,
        PagingListener,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Static state is shared by every instance and outlives the fragment's view, so values persist
     * across screens until they are overwritten.
     */
    public static ArrayList<SearchResultsModel.PROFILE> profileList = new ArrayList<>();
    public static boolean isProfileChanged = false;
    public static boolean isListRefreshNeeded = false;
    /**
     * Starts as an empty string rather than null, so string methods can be called on it before it
     * is first assigned.
     */
    public static String currentMatriId = "";
    public static boolean isPaymentPending = false;
    /**
     * Static and null until assigned; callers must check for null before posting to it.
     */
    public static Handler uiHandler = null;
    public static String lastMsgId = "";
    public static String lastMessageText = "";
    public static String photoRequestType = "";
    public TextView lastLoginText;
    public CircleImageView profileImage;
    public TextView profileCreatedByText;
    public CircleImageView partnerImage;
    public ImageView verifiedBadgeImage;
    public Button interestButton;
    public TextView motherTongueText;
    public Button mailButton;
    public TextView religionText;
    public Button cancelButton;
    public TextView casteText;
    public Button chatButton;
    public TextView educationText;
    public ImageView goldBadgeImage;
    public Button assistedCallButton;
    public Toolbar toolbar;
    public TextView occupationText;
    public ImageView onlineImage;
    public Button blockButton;
    public AppBarLayout appBarLayout;
    public LinearLayout shortlistLayout;
    public ImageView heartImage;
    public CoordinatorLayout coordinatorLayout;
    public TextView toolbarTitle;
    public LinearLayout interestLayout;
    public ImageView horoscopeBadgeImage;
    public CustomTextView upgradeInfoText;
    public LinearLayout chatLayout;
    public RelativeLayout collapsedTitleLayout;
    public LinearLayout mailLayout;
    public View dividerView;
    public RelativeLayout contactUpgradeLayout;
    public LinearLayout callLayout;
    public TextView heightText;
    public ImageView basicIcon;
    public LinearLayout blockLayout;
    public ImageView familyIcon;
    public LinearLayout ignoreLayout;
    public TextView starText;
    public ImageView contactIcon;
    public LinearLayout moreLayout;
    public ImageView horoscopeIcon;
    public TextView raasiText;
    public TextView maritalStatusText;
    public ImageView partnerIcon;
    public TextView doshamText;
    public ImageView photoLockIcon;
    public RelativeLayout interestPanel;
    public TextView gothramText;
    public ImageView contactLockIcon;
    public TextView cityText;
    public ImageView horoscopeLockIcon;
    public RelativeLayout chatPanel;
    public TextView stateText;
    public TextView countryText;
    public ImageView familyLockIcon;
    public RelativeLayout mailPanel;
    public TextView citizenshipText;
    public TextView physicalStatusText;
    public ImageView partnerLockIcon;
    public RelativeLayout callPanel;
    public TextView eatingHabitsText;
    public TextView basicTitle;
    public RelativeLayout blockPanel;
    public TextView smokingText;
    public TableLayout matchTable;
    public TextView familyTitle;
    public TextView familyValueText;
    public TextView familyTypeText;
    public TextView contactTitle;
    public TextView familyStatusText;
    public TextView fatherOccupationText;
    public ValueAnimator bounceAnimator;
    public TextView motherOccupationText;
    public ProgressBar basicProgress;
    public View basicTabView;
    public TextView brothersText;
    public Typeface regularTypeface;
    public ProgressBar familyProgress;
    public View familyTabView;
    public TextView sistersText;
    public Typeface mediumTypeface;
    public ProgressBar contactProgress;
    public View contactTabView;
    public TextView subcasteText;
    public Typeface boldTypeface;
    public ProgressBar horoscopeProgress;
    public View headerView;
    public SearchResultsModel.PROFILE profile;
    public ProgressBar partnerProgress;
    public View contentView;
    public CustomButton sendInterestButton;
    public Bundle savedState;
    public ProgressBar religiousProgress;
    public View actionBarView;
    public CustomButton sendMailButton;
    public String matriId;
    public ProgressBar residenceProgress;
    public Dialog optionsDialog;
    public ProgressBar professionalProgress;
    public CustomButton upgradeButton;
    public ProgressBar lifestyleProgress;
    public Call<ViewProfileModelNew> profileCall;
    public CustomButton callNowButton;
    public ProgressBar matchProgress;
    public Drawable[] tabIcons;
    public ViewProfileModelNew profileModel;
    public ProgressBar photoProgress;
    public Activity activity;
    public ViewProfileModelNew.BASICDETAILS basicDetails;
    public Object memberName;
    public ViewProfileModelNew.BASICINFORMATION basicInformation;
    public Object memberAge;
    public ViewProfileModelNew.RESIDENCE residence;
    public Object memberHeight;
    public ViewProfileModelNew.MEMBERFAMILYINFO familyInfo;
    public Object memberLocation;
    public ViewProfileModelNew.CONTACTDETAILS contactDetails;
    public Object memberEducation;
    public ViewProfileModelNew.PARTNERBASICINFOMATION partnerBasicInfo;
    public TextView aboutMeText;
    public ViewPager viewPager;
    public ArrayList<ProfileItem> photoItems;
    public TextView aboutFamilyText;
    public TextView aboutPartnerText;
    public int photoCount;
    public TextView profileInfoText;
    public TextView partnerAgeText;
    public int currentPhotoIndex;
    public TextView partnerHeightText;
    public int scrollOffset;
    public TextView partnerReligionText;
    public LinearLayout photoIndicatorLayout;
    public LinearLayout basicTabLayout;
    public TextView partnerEducationText;
    public LinearLayout trustBadgeLayout;
    public LinearLayout familyTabLayout;
    public String photoUrl;
    public TextView partnerLocationText;
    public LinearLayout badgesLayout;
    public LinearLayout contactTabLayout;
    public String profileStatus;
    public TextView partnerMaritalStatusText;
    public CircleImageView ownProfileImage;
    public LinearLayout horoscopeTabLayout;
    public String horoscopeUrl;
    public View rootView = null;
    public LayoutInflater inflater = null;
    public Rect visibleRect = null;
    public boolean isRefreshing = false;
    public Context context = null;
    public List<String> photoUrlList = null;
    public List<String> thumbUrlList = null;
    public ArrayList<String> allSelfImages = null;
    public int selectedIndex = 0;
    public ArrayList<String> optionList = null;
    public InboxActionDialog.ActionCallback actionCallback = null;
    public InboxActionDialog.DismissListener dismissListener = null;
    public ProgressBar progressBar = null;
    public boolean backKeyPressed = false;
    /**
     * True until the first load finishes; it separates the initial fetch from later refreshes.
     */
    public boolean isFirstLoad = true;
    public boolean isLoadingMore = false;
    public boolean detailsLoaded = false;
    public boolean isShortlisted = false;
    public boolean isBlocked = false;
    public LinearLayout bannerLayout = null;
    public LinearLayout contentLayout = null;
    public LinearLayout entireProfileLayout = null;
    public LinearLayout sendInterestLayout = null;
    public LinearLayout loadingLayout = null;
    public LinearLayout interestResponseLayout = null;
    public RelativeLayout bannerContainer = null;
    public RelativeLayout extraLayout = null;
    public RelativeLayout actionContainer = null;
    public TextView shortlistText = null;
    public TextView scoreLabel = null;
    public TextView horoscopeText = null;
    public TextView ageText = null;
    public TextView aboutHeaderText = null;
    public TextView editNumberText = null;
    public TextView editEmailText = null;
    public TextView addHoroscopeText = null;
    public TextView bodyTypeText = null;
    public TextView incomeView = null;
    public TextView aboutFamilyTitle = null;
    public TextView moreAboutMeEditText = null;
    public TextView professionalInfoText = null;
    public TextView nameText = null;
    public TextView photoCountLabel = null;
    public TextView partnerCaption = null;
    public TextView managePhotoAddText = null;
    public TextView matriIdText = null;
    public TextView habitsText = null;
    public TextView locationView = null;
    public TextView basicDetailsEditText = null;
    public TextView dietText = null;
    public TextView detailsText = null;
    public TextView dobText = null;
    public TextView interestText = null;
    public TextView professionalEditText = null;
    public TextView basicLabel = null;
    public TextView basicValue = null;
    public TextView familySectionText = null;
    public TextView timeText = null;
    public TextView contactDetailsEditText = null;
    public TextView complexionText = null;
    public TextView familyEditText = null;
    public TextView aboutFamilyEditText = null;
    public TextView aboutFamilyDescText = null;
    public TextView aboutPartnerEditText = null;
    public TextView aboutPartnerDescText = null;
    public TextView childrenText = null;
    public TextView basicSectionText = null;
    public TextView contactSectionText = null;
    public TextView horoscopeSectionText = null;
    public TextView ageValueText = null;
    public TextView moreInfoText = null;
    public TextView horoscopeValue = null;
    public TextView horoscopeLabel = null;
    public TextView primaryActionText = null;
    public TextView commRightText = null;
    public TextView promoTitleText = null;
    public TextView promoContentText = null;
    public TextView drinkingValue = null;
    public TextView distanceView = null;
    public TextView employmentText = null;
    public TextView moreConversationText = null;
    public TextView partnerAgeValue = null;
    public TextView bounceTargetView = null;
    public CustomButton promoActionButton = null;
    public CustomButton goBackIgnoreButton = null;
    public CustomButton callButton = null;
    public int callSource = 0;
    /**
     * String fields used in string operations start as "" so calls like contains on userPhotoUrl
     * do not throw before the field is filled.
     */
    public String displayName = "";
    public String userPhotoUrl = "";
    public String genderLabel = "";
    public FragmentManager2 fragmentManager = null;
    public String heightLabel = "";
    public String oppositeMatriId = "";
    public String maskedMatriId = "";
    public LinearLayout aboutLayout = null;
    public LinearLayout acceptLayout = null;
    public ImageView horoIcon = null;
    public ImageView photoImage = null;
    public ImageView bannerImage = null;
    public TableLayout basicDetailsTable = null;
    public TableLayout religiousInfoTable = null;
    public TableLayout professionalInfoTable = null;
    public TableLayout residenceTable = null;
    public TableLayout familyDetailsTable = null;
    public TableLayout lifestyleTable = null;
    public TableLayout hobbiesTable = null;
    public TableLayout partnerBasicTable = null;
    public TableLayout partnerReligionTable = null;
    public TableLayout partnerProfessionalTable = null;
    public TableLayout partnerLocationTable = null;
    public TableLayout partnerHabitsTable = null;
    public TableLayout contactDetailsTable = null;
    public View footerView = null;
    public View basicDivider = null;
    public View bottomSectionView = null;
    public View familyDivider = null;
    public View contactDivider = null;
    public View paymentPromoView = null;
    public View lockView = null;
    public LinearLayout photoSection = null;
    public LinearLayout basicDetailsLayout = null;
    public LinearLayout religiousInfoLayout = null;
    public LinearLayout professionalInfoLayout = null;
    public LinearLayout residenceLayout = null;
    public LinearLayout familyDetailsLayout = null;
    public LinearLayout lifestyleLayout = null;
    public LinearLayout hobbiesLayout = null;
    public LinearLayout partnerBasicLayout = null;
    public LinearLayout partnerReligionLayout = null;
    public LinearLayout partnerProfessionalLayout = null;
    public LinearLayout partnerLocationLayout = null;
    public LinearLayout aboutFamilyLayout = null;
    public LinearLayout aboutPartnerLayout = null;
    public LinearLayout partnerHabitsLayout = null;
    public LinearLayout horoscopeLayout = null;
    public LinearLayout contactDetailsLayout = null;
    public ConstraintLayout actionLayout = null;
    public FrameLayout bottomFrame = null;
    public NestedScrollView scrollView = null;
    public View bottomView = null;
    public boolean canSendMessage = true;
    public boolean isPendingRequest = false;
    public boolean isScrolledDown = false;
    public Bundle arguments = null;
    public ArrayList<String> requestParams = null;
    public String aboutSummary = null;
    public String contactSummary = null;
    public String horoscopeData = null;
    public String interestNote = null;
    public String communityId = null;
    public String statusMessage = null;
    public String contactStatus = "";
    public String sectionTitle = "";
    public String[] imageUrls = null;
    public String[] imageTypes = null;
    public String memberStatus = "";
    public String lastMessage = "";
    public ProgressDialog progressDialog = null;
    public int conversationCount = 0;
    public String interestStatus = "";
    public String photoStatus = "";
    public String horoscopeStatus = "";
    /**
     * The client is created when the fragment instance is constructed, using base URL code 1000.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    /**
     * Holds a reference to this fragment so the static helpers can pass it as the callback for
     * enqueued requests.
     */
    public ResultListener resultListener = this;
    /**
     * Keeps every call enqueued by this fragment; entries are added, and no removal is shown here.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    public ArrayList<CustomTextView> requestedViews = new ArrayList<>();
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs it, so
     * the fragment must be created on a thread with a looper, normally the main thread.
     */
    public final Handler handler = new Handler();

    public static LinearLayout getAcceptLayout(ViewProfileFragment fragment) {
        return fragment.acceptLayout;
    }

    public static void showContactDetails(ViewProfileFragment fragment) {
        // Round-trips the section model through JSON into a generic section for the table renderer
        JsonConverter converter = new JsonConverter();
        // The chain profileModel.MEMBERINFO.CONTACTDETAILS has no null checks, so this throws if
        // the profile has not been loaded yet.
        fragment.fillSectionTable(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERINFO.CONTACTDETAILS),
                ProfileSection.class), fragment.contactDetailsTable, fragment.contactDetailsLayout);
    }

    public static TextView getAgeValueText(ViewProfileFragment fragment) {
        return fragment.ageValueText;
    }

    public static Object getMemberName(ViewProfileFragment fragment) {
        return fragment.memberName;
    }

    /**
     * Does nothing when there is no network; the user gets no feedback in that case.
     */
    public static void sendInterestReminder(ViewProfileFragment fragment) {
        if (CommonUtilities.getInstance().isNetAvailable(fragment.context)) {
            try {
                (fragment.requestParams = new ArrayList<>()).add(Constants.MATRIID);
                // The parameter order matters: MATRIID constant, opposite member's id, last
                // message id, then the message type. The list is turned into request parameters
                // for request code 308.
                fragment.requestParams.add(ViewProfileModelNew.fetchValue(fragment.profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                fragment.requestParams.add(fragment.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                // Only message types "1" and "2" add a fourth parameter; any other type sends just
                // three values. A null MSG_TYPE throws here and is caught below.
                if (fragment.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2")) {
                    fragment.requestParams.add("2");
                } else if (fragment.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1")) {
                    fragment.requestParams.add("1");
                }
                // Code 308 chooses both the post URL and the parameter mapping, and it is passed
                // again to the enqueue call so the result listener can tell which response has
                // arrived.
                Call<EI_PM_OperationModel> call = fragment.apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(308),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(fragment.requestParams, 308));
                // The call is recorded in pendingCalls, so it can be reached again after the
                // request has been enqueued.
                fragment.pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, fragment.resultListener, 308);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }
    }

    public static TextView getBasicValue(ViewProfileFragment fragment) {
        return fragment.basicValue;
    }

    public static LinearLayout getPartnerHabitsLayout(ViewProfileFragment fragment) {
        return fragment.partnerHabitsLayout;
    }

    public static TextView getBasicTitle(ViewProfileFragment fragment) {
        return fragment.basicTitle;
    }

    public static String getSummaryText(ViewProfileFragment fragment) {
        // Delegates to the instance method, so static callers get the same text that
        // buildSummaryText produces.
        return fragment.buildSummaryText();
    }

    public static LinearLayout getReligiousInfoLayout(ViewProfileFragment fragment) {
        return fragment.religiousInfoLayout;
    }

    public static void showPartnerHabits(ViewProfileFragment fragment) {
        JsonConverter converter = new JsonConverter();
        // Same JSON round-trip as the other section renderers, here for the partner's habits into
        // the partner habits table.
        fragment.fillSectionTable(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERPARTNERINFO.HABITS),
                ProfileSection.class), fragment.partnerHabitsTable, fragment.partnerHabitsLayout);
    }

    public static TextView getMatriIdText(ViewProfileFragment fragment) {
        return fragment.matriIdText;
    }

    /** Shows the upgrade/payment promo; type 1 is the premium upgrade, anything else the contact payment. */
    public static void showPaymentPromo(ViewProfileFragment fragment, int type) {
        try {
            // Visibility is set before the contents are filled, so an exception part way through
            // can leave the view showing with stale text.
            fragment.paymentPromoView.setVisibility(View.VISIBLE);
            if (type == 1) {
                fragment.promoActionButton.setText(fragment.getString(com.palmatrimony.R.string.vp_upgrade).toUpperCase());
                fragment.promoTitleText.setText(CommonUtilities.getInstance()
                        .setFromHtml("Waiting to hear from " + ViewProfileModelNew.fetchValue(fragment.memberName).trim() + "?"));
            } else {
                fragment.promoActionButton.setText(fragment.getString(com.palmatrimony.R.string.Pay_now));
                fragment.promoTitleText.setText(CommonUtilities.getInstance()
                        .setFromHtml(ViewProfileModelNew.fetchValue(fragment.memberName).trim() + " accepted your interest"));
            }
            // Only USER_GENDER "1" and "2" set the photo and body text; any other value leaves
            // both as they were, while the view is still made visible and the button text, title
            // and click listener are still set.
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                // An avatar placeholder URL is treated as having no photo: an empty URL is passed
                // so the female add-photo drawable is shown instead of loading the placeholder
                // image.
                if (fragment.userPhotoUrl.contains("avatarfoto_requestmob_f")) {
                    CommonUtilities.getInstance()
                            .loadGlideImage(fragment.context, "", fragment.photoImage, com.palmatrimony.R.drawable.add_photo_female,
                            com.palmatrimony.R.drawable.add_photo_female, 1, true, true);
                } else {
                    // A placeholder argument of -1 is passed here while the add-photo drawable
                    // stays as the fallback, unlike the placeholder branch, which passes the
                    // drawable in both slots.
                    CommonUtilities.getInstance()
                            .loadGlideImage(fragment.context, fragment.userPhotoUrl, fragment.photoImage, -1,
                            com.palmatrimony.R.drawable.add_photo_female, 1, true, true);
                }
                if (type == 1) {
                    fragment.promoContentText.setText(fragment.context.getResources().getString(com.palmatrimony.R.string.payPromo_vp_premium));
                } else {
                    fragment.promoContentText.setText(fragment.context.getResources().getString(com.palmatrimony.R.string.payPromo_vp_contact));
                }
            } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                // Same placeholder check as the other branch, but with the male avatar marker and
                // the male add-photo drawable.
                if (fragment.userPhotoUrl.contains("avatarfoto_requestmob_m")) {
                    CommonUtilities.getInstance()
                            .loadGlideImage(fragment.context, "", fragment.photoImage, com.palmatrimony.R.drawable.add_photo_male,
                            com.palmatrimony.R.drawable.add_photo_male, 1, true, true);
                } else {
                    CommonUtilities.getInstance()
                            .loadGlideImage(fragment.context, fragment.userPhotoUrl, fragment.photoImage, -1,
                            com.palmatrimony.R.drawable.add_photo_male, 1, true, true);
                }
                if (type == 1) {
                    // For USER_GENDER "2" the promo strings are reused with every "her" replaced
                    // by "him"; replaceAll matches substrings as a regular expression, so words
                    // merely containing "her" (such as "other" or "there") change as well.
                    fragment.promoContentText.setText(fragment.context.getResources().getString(com.palmatrimony.R.string.payPromo_vp_premium)
                            .replaceAll("her", "him"));
                } else {
                    fragment.promoContentText.setText(fragment.context.getResources().getString(com.palmatrimony.R.string.payPromo_vp_contact)
                            .replaceAll("her", "him"));
                }
            }
            // The listener carries the same type, so the click handler can tell the premium
            // upgrade apart from the contact payment.
            fragment.promoActionButton.setOnClickListener(new PaymentPromoClickListener(fragment, type));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public static void showReligiousInfo(ViewProfileFragment fragment) {
        JsonConverter converter = new JsonConverter();
        // Same round-trip approach, filling the religious information table and its layout.
        fragment.fillSectionTable(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERINFO.RELIGIOUSINFO),
                ProfileSection.class), fragment.religiousInfoTable, fragment.religiousInfoLayout);
    }

    public static TextView getFamilyStatusText(ViewProfileFragment fragment) {
        return fragment.familyStatusText;
    }

    public static TextView getContactTitle(ViewProfileFragment fragment) {
        return fragment.contactTitle;
    }

    public static String getStatusMessage(ViewProfileFragment fragment) {
        return fragment.statusMessage;
    }

    public static TextView getStateText(ViewProfileFragment fragment) {
        return fragment.stateText;
    }

    public static LayoutInflater getInflater(ViewProfileFragment fragment) {
        return fragment.inflater;
    }

    public static TextView getPhotoCountLabel(ViewProfileFragment fragment) {
        return fragment.photoCountLabel;
    }

    /**
     * Returns the value it was given so it can be used inline as an assignment expression; the
     * other static setters follow the same pattern.
     */
    public static String setStatusMessage(ViewProfileFragment fragment, String message) {
        fragment.statusMessage = message;
        return message;
    }

    public static TextView getBasicLabel(ViewProfileFragment fragment) {
        return fragment.basicLabel;
    }

    public static LayoutInflater setInflater(ViewProfileFragment fragment, LayoutInflater inflater) {
        fragment.inflater = inflater;
        return inflater;
    }

    public static ImageView getGoldBadgeImage(ViewProfileFragment fragment) {
        return fragment.goldBadgeImage;
    }

    public static View getLockView(ViewProfileFragment fragment) {
        return fragment.lockView;
    }

    public static LinearLayout getResidenceLayout(ViewProfileFragment fragment) {
        return fragment.residenceLayout;
    }

    public static View getRootView(ViewProfileFragment fragment) {
        return fragment.rootView;
    }

    public static String getHoroscopeData(ViewProfileFragment fragment) {
        return fragment.horoscopeData;
    }

    public static TextView getMaritalStatusText(ViewProfileFragment fragment) {
        return fragment.maritalStatusText;
    }

    public static void showResidence(ViewProfileFragment fragment) {
        JsonConverter converter = new JsonConverter();
        // Same round-trip approach, filling the residence table and its layout.
        fragment.fillSectionTable(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERINFO.RESIDENCE),
                ProfileSection.class), fragment.residenceTable, fragment.residenceLayout);
    }

    public static View setRootView(ViewProfileFragment fragment, View rootView) {
        fragment.rootView = rootView;
        return rootView;
    }

    public static String setHoroscopeData(ViewProfileFragment fragment, String data) {
        fragment.horoscopeData = data;
        return data;
    }

    public static String getPronoun(ViewProfileFragment fragment) {
        // Depends only on the global USER_GENDER; the fragment argument is ignored. Returns "his"
        // only for "2" and "her" for every other value, including an empty one.
        return Constants.USER_GENDER.equalsIgnoreCase("2") ? "his" : "her";
    }

    public static TextView getCityText(ViewProfileFragment fragment) {
        return fragment.cityText;
    }

    public static LinearLayout getBannerLayout(ViewProfileFragment fragment) {
        return fragment.bannerLayout;
    }

    public static String[] getImageUrls(ViewProfileFragment fragment) {
        return fragment.imageUrls;
    }

    public static CoordinatorLayout getCoordinatorLayout(ViewProfileFragment fragment) {
        return fragment.coordinatorLayout;
    }

    public static TextView getFamilyEditText(ViewProfileFragment fragment) {
        return fragment.familyEditText;
    }

    public static TextView getMoreInfoText(ViewProfileFragment fragment) {
        return fragment.moreInfoText;
    }

    public static String[] setImageUrls(ViewProfileFragment fragment, String[] urls) {
        fragment.imageUrls = urls;
        return urls;
    }

    public static TextView getDrinkingValue(ViewProfileFragment fragment) {
        return fragment.drinkingValue;
    }

    public static LinearLayout getFamilyDetailsLayout(ViewProfileFragment fragment) {
        return fragment.familyDetailsLayout;
    }

    public static TextView setMoreInfoText(ViewProfileFragment fragment, TextView view) {
        fragment.moreInfoText = view;
        return view;
    }

    public static String setGenderLabel(ViewProfileFragment fragment, String genderLabel) {
        fragment.genderLabel = genderLabel;
        return genderLabel;
    }

    public static LinearLayout getBlockLayout(ViewProfileFragment fragment) {
        return fragment.blockLayout;
    }
}
