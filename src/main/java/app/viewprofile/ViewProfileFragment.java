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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.view.animation.DecelerateInterpolator;
import androidx.core.content.ContextCompat;
import com.brinora.data.model.ProfileActionModel;
import com.palmatrimony.R;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.animation.AccelerateInterpolator;
import android.content.Intent;
import android.widget.Toast;
import com.brinora.ui.activities.ManagePhotosActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.view.chat.MvvmChatScreen;
import com.brinora.view.editprofile.HoroscopeGenerationNew;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import java.util.concurrent.TimeUnit;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.Html;
import androidx.collection.ArrayMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brinora.CommunityApplication;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.GAAnalyticsOperations;
import com.google.gson.GsonBuilder;
import app.helpers.ViewHelper;
import java.util.Arrays;
import retrofit2.Response;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import androidx.fragment.app.FragmentManager;
import app.livechat.ui.LiveChatManager;
import phonecall.popup.PhoneCallDialogFragment;
import com.brinora.data.database.SharedPreferenceData;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.brinora.data.model.EditprofileModel;
import com.brinora.data.model.HoroscopeModel;
import com.google.android.material.snackbar.Snackbar;
import app.main.callback.BounceInterpolator;
import java.util.Set;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.ui.activities.SelfProfileGallery;
import com.brinora.ui.activities.StrictFilterActivity;
import com.brinora.view.communicationhistory.CommunicationHistoryNew;
import com.brinora.view.editmobile.EditMobileNoActivity;
import com.brinora.view.editprofile.EditEmailId;
import com.brinora.view.photogallery.PhotoGallery;
import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import base.app.helpers.shared.ResourceHelper;
import com.brinora.ui.activities.HoroscopeActivity;
import java.io.IOException;
import com.brinora.ui.activities.EditProfileActivity;
import java.util.UUID;
import android.util.TypedValue;
import java.util.Iterator;
import com.brinora.data.model.PhoneDetailModel;
import com.brinora.ui.activities.Splash;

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
    /**
     * Static, so it keeps its value across fragment instances until it is reassigned.
     */
    public static String lastMsgId = "";
    public static String lastMessageText = "";
    public static String photoRequestType = "";
    public TextView lastLoginText;
    public CircleImageView selfMatchScoreImage;
    public TextView profileCreatedByText;
    public CircleImageView partnerImage;
    public ImageView verifiedBadgeImage;
    public Button horoscopeButton;
    public TextView motherTongueText;
    public Button yesInterestSendButton;
    public TextView religionText;
    public Button cancelButton;
    public TextView interestedInSendText;
    public Button noInterestSendButton;
    public TextView selfPiTitle;
    public ImageView photoCountImage;
    public Toolbar toolbar;
    public TextView ppReligiousText;
    public ImageView onlineImage;
    public AppBarLayout appBarLayout;
    public LinearLayout shortlistLayout;
    public ImageView heartImage;
    public CoordinatorLayout coordinatorLayout;
    public TextView toolbarTitle;
    public LinearLayout interestLayout;
    public ImageView horoscopeBadgeImage;
    public CustomTextView upgradeInfoText;
    public LinearLayout topSectionLayout;
    public RelativeLayout collapsedTitleLayout;
    public LinearLayout mailLayout;
    public View dividerView;
    public RelativeLayout contactUpgradeLayout;
    public LinearLayout callLayout;
    public TextView matchNameText;
    public ImageView basicIcon;
    public LinearLayout matchScoreLayout;
    public ImageView familyIcon;
    public LinearLayout ignoreLayout;
    public TextView starText;
    public ImageView contactIcon;
    public LinearLayout moreLayout;
    public ImageView horoscopeIcon;
    public TextView raasiText;
    public TextView shortlistLabel;
    public ImageView partnerIcon;
    public TextView doshamText;
    public ImageView photoLockIcon;
    public RelativeLayout interestPanel;
    public TextView gothramText;
    public ImageView contactLockIcon;
    public TextView partnerPrefTitle;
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
    public View stickySendDivider;
    public SearchResultsModel.PROFILE profile;
    public ProgressBar partnerProgress;
    public View topNameDivider;
    public CustomButton sendInterestButton;
    public Bundle savedState;
    public ProgressBar religiousProgress;
    public View actionBarView;
    public CustomButton sendInterestIntermediateButton;
    public String matriId;
    public ProgressBar residenceProgress;
    public Dialog optionsDialog;
    public ProgressBar professionalProgress;
    public CustomButton upgradeButton;
    public ProgressBar lifestyleProgress;
    // Retrofit response model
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
    /**
     * Used for resources and image spans. It must be set before the badge code runs.
     */
    public Context context = null;
    public List<String> photoUrlList = new ArrayList<>();
    public List<String> thumbUrlList = null;
    public ArrayList<String> allSelfImages = null;
    public int selectedIndex = 0;
    public ArrayList<String> optionList = null;
    public InboxActionDialog.ActionCallback actionCallback = null;
    public InboxActionDialog.DismissListener dismissListener = null;
    // Widgets
    public ProgressBar progressBar = null;
    public boolean backKeyPressed = false;
    /**
     * True until the first load finishes; it separates the initial fetch from later refreshes.
     */
    public boolean isFirstLoad = true;
    public static boolean isLoadingMore = false;
    public boolean detailsLoaded = false;
    public boolean isShortlisted = false;
    public boolean isBlocked = false;
    public LinearLayout similarMatchesSection = null;
    public LinearLayout blockedProfileLayout = null;
    public LinearLayout entireProfileLayout = null;
    public LinearLayout sendInterestLayout = null;
    public LinearLayout selfCommLayout = null;
    public LinearLayout interestResponseLayout = null;
    public RelativeLayout bannerContainer = null;
    public RelativeLayout extraLayout = null;
    public TextView shortlistText = null;
    public TextView scoreLabel = null;
    public TextView horoscopeText = null;
    public TextView partnerTitle = null;
    public TextView aboutHeaderText = null;
    public TextView editNumberText = null;
    public TextView editEmailText = null;
    public TextView addHoroscopeText = null;
    public TextView viewHoroscopeText = null;
    public TextView moreText = null;
    public TextView aboutFamilyTitle = null;
    public TextView moreAboutMeEditText = null;
    public TextView professionalInfoText = null;
    public TextView nameText = null;
    public TextView photoCountLabel = null;
    public TextView selfPhotoCountText = null;
    public TextView managePhotoAddText = null;
    public TextView matriIdText = null;
    public TextView habitsText = null;
    public TextView professionalTitle = null;
    public TextView basicDetailsEditText = null;
    public TextView dietText = null;
    public TextView detailsText = null;
    public TextView membershipText = null;
    public TextView interestText = null;
    public TextView professionalEditText = null;
    public TextView locationEditText = null;
    public TextView religiousEditText = null;
    public TextView lifestyleEditText = null;
    public TextView habitsEditText = null;
    public TextView contactDetailsEditText = null;
    public TextView familyRequestText = null;
    public TextView familyEditText = null;
    public TextView aboutFamilyEditText = null;
    public TextView aboutFamilyDescText = null;
    public TextView aboutPartnerEditText = null;
    public TextView aboutPartnerDescText = null;
    public TextView partnerBasicDetailEditText = null;
    public TextView partnerReligiousEditText = null;
    public TextView partnerProfessionalEditText = null;
    public TextView partnerLocationEditText = null;
    public TextView ageValueText = null;
    public TextView moreInfoText = null;
    public TextView horoscopeValue = null;
    public TextView ignoreBlockDesc = null;
    public TextView primaryActionText = null;
    public TextView commRightText = null;
    public TextView promoTitleText = null;
    public TextView promoContentText = null;
    public TextView requestAddText = null;
    public TextView communicationText = null;
    public TextView upgradeDescText = null;
    public TextView moreConversationText = null;
    public TextView prevProfileText = null;
    public TextView nextProfileText = null;
    public CustomButton promoActionButton = null;
    public CustomButton goBackIgnoreButton = null;
    public CustomButton sendInterestTextButton = null;
    public int callSource = 0;
    /**
     * String fields used in string operations start as "" so calls like contains on userPhotoUrl
     * do not throw before the field is filled.
     */
    public String displayName = "";
    public String userPhotoUrl = "";
    public String genderLabel = "";
    public String heightLabel = "";
    public String oppositeMatriId = "";
    public String maskedMatriId = "";
    public LinearLayout commButtonLayout = null;
    public LinearLayout commRightButtonLayout = null;
    public ImageView profilePhotoImage = null;
    public ImageView promoUserPhoto = null;
    public ImageView noPhotoImage = null;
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
    public View addDetailsView = null;
    public LinearLayout moreAboutMeSection = null;
    public LinearLayout basicDetailsLayout = null;
    public LinearLayout religiousInfoLayout = null;
    public LinearLayout professionalInfoLayout = null;
    public LinearLayout residenceLayout = null;
    public LinearLayout familyDetailsLayout = null;
    public LinearLayout lifestyleLayout = null;
    public LinearLayout horoscopeSectionLayout = null;
    public LinearLayout partnerBasicLayout = null;
    public LinearLayout partnerReligionLayout = null;
    public LinearLayout partnerProfessionalLayout = null;
    public LinearLayout partnerLocationLayout = null;
    public LinearLayout aboutFamilyLayout = null;
    public LinearLayout aboutPartnerLayout = null;
    public LinearLayout partnerHabitsLayout = null;
    public LinearLayout requestAddLayout = null;
    public LinearLayout contactDetailsLayout = null;
    public ConstraintLayout actionLayout = null;
    public FrameLayout noPhotoFrame = null;
    public NestedScrollView scrollView = null;
    public View bottomView = null;
    public boolean canSendMessage = true;
    public boolean isPendingRequest = false;
    public boolean isScrolledDown = false;
    public Bundle arguments = null;
    // SERVER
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

    public static LinearLayout getCommRightButtonLayout(ViewProfileFragment fragment) {
        return fragment.commRightButtonLayout;
    }

    public static void showContactDetails(ViewProfileFragment fragment) {
        // Round-trips the section model through JSON into a generic section for the table renderer
        Gson converter = new Gson();
        // The chain profileModel.MEMBERINFO.CONTACTDETAILS has no null checks, so this throws if
        // the profile has not been loaded yet.
        fragment.populateDetails(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERINFO.CONTACTDETAILS),
                LinkedTreeMap.class), fragment.contactDetailsTable, fragment.contactDetailsLayout);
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

    public static TextView getReligiousEditText(ViewProfileFragment fragment) {
        return fragment.religiousEditText;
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
        Gson converter = new Gson();
        // Same JSON round-trip as the other section renderers, here for the partner's habits into
        // the partner habits table.
        fragment.populateDetails(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERPARTNERINFO.HABITS),
                LinkedTreeMap.class), fragment.partnerHabitsTable, fragment.partnerHabitsLayout);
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
                            .loadGlideImage(fragment.context, "", fragment.promoUserPhoto, com.palmatrimony.R.drawable.add_photo_female,
                            com.palmatrimony.R.drawable.add_photo_female, 1, true, true);
                } else {
                    // A placeholder argument of -1 is passed here while the add-photo drawable
                    // stays as the fallback, unlike the placeholder branch, which passes the
                    // drawable in both slots.
                    CommonUtilities.getInstance()
                            .loadGlideImage(fragment.context, fragment.userPhotoUrl, fragment.promoUserPhoto, -1,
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
                            .loadGlideImage(fragment.context, "", fragment.promoUserPhoto, com.palmatrimony.R.drawable.add_photo_male,
                            com.palmatrimony.R.drawable.add_photo_male, 1, true, true);
                } else {
                    CommonUtilities.getInstance()
                            .loadGlideImage(fragment.context, fragment.userPhotoUrl, fragment.promoUserPhoto, -1,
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
            fragment.promoActionButton.setOnClickListener(new ContextualPromoClickListener(fragment, type));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public static void showReligiousInfo(ViewProfileFragment fragment) {
        Gson converter = new Gson();
        // Same round-trip approach, filling the religious information table and its layout.
        fragment.populateDetails(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERINFO.RELIGIOUSINFO),
                LinkedTreeMap.class), fragment.religiousInfoTable, fragment.religiousInfoLayout);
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

    public static TextView getLocationEditText(ViewProfileFragment fragment) {
        return fragment.locationEditText;
    }

    public static LayoutInflater setInflater(ViewProfileFragment fragment, LayoutInflater inflater) {
        fragment.inflater = inflater;
        return inflater;
    }

    public static ImageView getPhotoCountImage(ViewProfileFragment fragment) {
        return fragment.photoCountImage;
    }

    public static View getAddDetailsView(ViewProfileFragment fragment) {
        return fragment.addDetailsView;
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

    public static TextView getShortlistLabel(ViewProfileFragment fragment) {
        return fragment.shortlistLabel;
    }

    public static void showResidence(ViewProfileFragment fragment) {
        Gson converter = new Gson();
        // Same round-trip approach, filling the residence table and its layout.
        fragment.populateDetails(converter.fromJson(converter.toJson(fragment.profileModel.MEMBERINFO.RESIDENCE),
                LinkedTreeMap.class), fragment.residenceTable, fragment.residenceLayout);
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

    public static TextView getPartnerPrefTitle(ViewProfileFragment fragment) {
        return fragment.partnerPrefTitle;
    }

    public static LinearLayout getSimilarMatchesSection(ViewProfileFragment fragment) {
        return fragment.similarMatchesSection;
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

    public static TextView getRequestAddText(ViewProfileFragment fragment) {
        return fragment.requestAddText;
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

    public static LinearLayout getMatchScoreLayout(ViewProfileFragment fragment) {
        return fragment.matchScoreLayout;
    }
    public TextView contactDetailsTitle;
    public TextView partnerScoreLabel;
    public TextView contactScoreLabel;
    public LinearLayout firstActionLayout;
    public LinearLayout secondActionLayout;
    public LinearLayout thirdActionLayout;
    public TextView partnerProfessionalTitle;
    public ImageView contactImage;
    public LinearLayout fourthActionLayout;
    public ImageView familyImage;
    public TextView contactTitleText;
    public TextView partnerHabitsTitle;
    public ImageView appbarBasicIcon;
    public RelativeLayout selfPhotoLayout;
    public ImageView appbarHoroIcon;
    public TextView requestCommRightText;
    public ImageView appbarContactIcon;
    public TextView requestCommText;
    public TextView matchScoreDescText;
    public ImageView appbarFamilyIcon;
    public RelativeLayout panelG;
    public TextView lifestyleTitle;
    public TextView familyInfoTitle;
    public ImageView appbarPartnerIcon;
    public RelativeLayout vpProgressLayout;
    public RelativeLayout partnerPrefContainer;
    public TextView matchScoreTitleText;
    public TableLayout trustDetailsTable;
    public TextView matchDescText;
    public TextView strictFilterText;
    public TextView basicDetailTitle;
    public TextView habitsTitle;
    public TextView habitsSectionText;
    public ProgressBar horoProgress;
    public TextView addCommText;
    public TextView addCommHistoryText;
    public ProgressBar matchScoreProgress;
    public View overlayView;
    public ProgressBar appbarBasicProgress;
    public ProgressBar appbarHoroProgress;
    public ProgressBar appbarContactProgress;
    public ProgressBar appbarFamilyProgress;
    public ProgressBar appbarPartnerProgress;
    public Object ageValue;
    public Object heightValue;
    public ArrayList<ProfileItem> profileItems;
    public TextView religiousTitle;
    public TextView partnerPrefLocationTitle;
    public TextView basicDetailHeader;
    public TextView familyHeader;
    public LinearLayout infoRowLayout;
    public LinearLayout paymentPromoSection;
    public TextView basicTitleLabel;
    public LinearLayout detailRowLayout;
    public TextView horoTitleLabel;
    public LinearLayout extraRowLayout;
    public TextView habitsTitleText;
    public List<String> horoscopeList = null;
    public List<String> habitsList = null;
    public ArrayList<String> familyList = null;
    public RelativeLayout connectionTimeoutLayout = null, infoLayout = null;
    public TextView editNumberLabel = null;
    public TextView basicInfoText = null;
    public TextView horoscopeTitleText = null;
    public TextView promoTitle = null;
    public TextView partnerInfoText = null;
    public TableLayout religiousDetailsTable = null, professionalTable = null, locationTable = null;
    public TableLayout habitsTable = null, familyTable = null;
    public TableLayout basicPartnerTable = null, horoscopeTable = null, partnerProfessionalInfoTable = null;
    public TableLayout partnerLocationDynamicTable = null, familyTableB = null, contactInfoTable = null;
    public View photoAddedView = null, commHappenedLayout = null, tabDivider = null, dividerE = null;
    public LinearLayout familyLayout = null, familyInfoSection = null, habitsSection = null, lifestyleSection = null, aboutPartnerSection = null, trustBadgeContainer = null, requestCtaLayout = null;
    public String[] tabTitles = null;
    public ProgressDialog progressDialog2 = null;
    /**
     * Network results from this fragment's requests are delivered back to this same instance.
     */
    public ResultListener callback = this;

    /**
     * Fills familyTable inside familyLayout from the profile's MEMBERFAMILYINFO. A null
     * profileModel throws here, and nothing catches it.
     */
    public static void showFamilyInfo(ViewProfileFragment fragment) {
        Gson converter = new Gson();
        fragment.populateDetails(converter.fromJson(converter.toJsonTree(fragment.profileModel.MEMBERFAMILYINFO), LinkedTreeMap.class), fragment.familyTable, fragment.familyLayout);
    }

    /**
     * The static get and set helpers below read or write one field of the given fragment directly.
     * Each setter returns the value it stored.
     */
    public static TextView getHoroscopeValue(ViewProfileFragment fragment) {
        return fragment.horoscopeValue;
    }

    public static List getHoroscopeList(ViewProfileFragment fragment) {
        return fragment.horoscopeList;
    }

    public static LinearLayout getInfoRowLayout(ViewProfileFragment fragment) {
        return fragment.infoRowLayout;
    }

    public static TextView getPartnerHabitsTitle(ViewProfileFragment fragment) {
        return fragment.partnerHabitsTitle;
    }

    public static TextView setHoroscopeValue(ViewProfileFragment fragment, TextView view) {
        fragment.horoscopeValue = view;
        return view;
    }

    public static List setHoroscopeList(ViewProfileFragment fragment, List list) {
        fragment.horoscopeList = list;
        return list;
    }

    public static LinearLayout getDetailRowLayout(ViewProfileFragment fragment) {
        return fragment.detailRowLayout;
    }

    public static TextView getAboutFamilyEditText(ViewProfileFragment fragment) {
        return fragment.aboutFamilyEditText;
    }

    /**
     * The third argument is dropped and never reaches performProfileAction.
     */
    public static void invokeProfileAction(ViewProfileFragment fragment, String first, String second, String third, View view, String fourth) {
        fragment.performProfileAction(first, second, view, fourth);
    }

    public static ArrayList getAllSelfImages(ViewProfileFragment fragment) {
        return fragment.allSelfImages;
    }

    public static LinearLayout getExtraRowLayout(ViewProfileFragment fragment) {
        return fragment.extraRowLayout;
    }

    public static LinearLayout getFamilyInfoSection(ViewProfileFragment fragment) {
        return fragment.familyInfoSection;
    }

    public static LinearLayout getTrustBadgeContainer(ViewProfileFragment fragment) {
        return fragment.trustBadgeContainer;
    }

    public static List getHabitsList(ViewProfileFragment fragment) {
        return fragment.habitsList;
    }

    public static TextView getAddCommText(ViewProfileFragment fragment) {
        return fragment.addCommText;
    }

    public static ViewProfileModelNew.MEMBERFAMILYINFO getFamilyInfo(ViewProfileFragment fragment) {
        return fragment.familyInfo;
    }

    public static LinearLayout getEntireProfileLayout(ViewProfileFragment fragment) {
        return fragment.entireProfileLayout;
    }

    public static List setHabitsList(ViewProfileFragment fragment, List list) {
        fragment.habitsList = list;
        return list;
    }

    public static TextView getHabitsSectionText(ViewProfileFragment fragment) {
        return fragment.habitsSectionText;
    }

    public static TextView getAboutFamilyDescText(ViewProfileFragment fragment) {
        return fragment.aboutFamilyDescText;
    }

    public static View getBottomSectionView(ViewProfileFragment fragment) {
        return fragment.bottomSectionView;
    }

    public static ArrayList getFamilyList(ViewProfileFragment fragment) {
        return fragment.familyList;
    }

    public static TextView getPartnerTitle(ViewProfileFragment fragment) {
        return fragment.partnerTitle;
    }

    public static TextView getAboutFamilyTitle(ViewProfileFragment fragment) {
        return fragment.aboutFamilyTitle;
    }

    public static TextView getHoroscopeTitleText(ViewProfileFragment fragment) {
        return fragment.horoscopeTitleText;
    }

    public static FrameLayout getNoPhotoFrame(ViewProfileFragment fragment) {
        return fragment.noPhotoFrame;
    }

    public static TextView getManagePhotoAddText(ViewProfileFragment fragment) {
        return fragment.managePhotoAddText;
    }

    public static TextView getHabitsEditText(ViewProfileFragment fragment) {
        return fragment.habitsEditText;
    }

    public static View getDividerView(ViewProfileFragment fragment) {
        return fragment.dividerView;
    }

    public static ImageView getProfilePhotoImage(ViewProfileFragment fragment) {
        return fragment.profilePhotoImage;
    }

    public static RelativeLayout getContactUpgradeLayout(ViewProfileFragment fragment) {
        return fragment.contactUpgradeLayout;
    }

    public static LinearLayout getHabitsSection(ViewProfileFragment fragment) {
        return fragment.habitsSection;
    }

    public static View getDividerE(ViewProfileFragment fragment) {
        return fragment.dividerE;
    }

    public static ImageView getNoPhotoImage(ViewProfileFragment fragment) {
        return fragment.noPhotoImage;
    }

    public static TextView getBasicDetailHeader(ViewProfileFragment fragment) {
        return fragment.basicDetailHeader;
    }

    /**
     * Same as showFamilyInfo, but for MEMBERINFO.HABITS into habitsTable. Both profileModel and
     * MEMBERINFO must be non-null.
     */
    public static void showHabits(ViewProfileFragment fragment) {
        Gson converter = new Gson();
        fragment.populateDetails(converter.fromJson(converter.toJsonTree(fragment.profileModel.MEMBERINFO.HABITS), LinkedTreeMap.class), fragment.habitsTable, fragment.habitsSection);
    }

    /**
     * Collapses the app bar, then smooth-scrolls so the top of the view sits at the bottom edge of
     * selfPhotoLayout. This needs context to be an Activity. A ClassCastException or a null view is
     * caught and only logged.
     */
    public static void scrollToDetails(ViewProfileFragment fragment) {
        try {
            Point point = new Point();
            ((Activity) fragment.context).getWindowManager().getDefaultDisplay().getSize(point);
            fragment.appBarLayout.setExpanded(false, true);
            fragment.scrollView.smoothScrollTo(0, fragment.selfPhotoLayout.getBottom());
            // When the launching intent carries openStrict, a click is posted to run 500 ms later,
            // after the scroll has been started.
            if (((Activity) fragment.context).getIntent().getBooleanExtra("openStrict", false)) {
                new Handler().postDelayed(new PerformClickRunnable(fragment), 500L);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public static TextView getHabitsText(ViewProfileFragment fragment) {
        return fragment.habitsText;
    }

    public static TextView getFamilyHeader(ViewProfileFragment fragment) {
        return fragment.familyHeader;
    }

    public static TextView getLifestyleTitle(ViewProfileFragment fragment) {
        return fragment.lifestyleTitle;
    }

    /**
     * Color.argb with alpha 255 gives a negative int, which %X prints as its unsigned hex. For
     * example, 255, 0, 0 gives "#FFFF0000", and parsing that returns the same int as
     * Color.argb(255, 255, 0, 0). The fragment argument is not read.
     */
    public static int argbToHex(ViewProfileFragment fragment, int red, int green, int blue) {
        return Color.parseColor(String.format("#%X", Color.argb(255, red, green, blue)));
    }

    public static TextView setHabitsText(ViewProfileFragment fragment, TextView view) {
        fragment.habitsText = view;
        return view;
    }

    /**
     * Animates the match score bar from 0 to score over 3 seconds and slows down toward the end.
     * ProgressColorUpdater runs on every frame.
     */
    public static void animateScoreProgress(ViewProfileFragment fragment, int score) {
        ObjectAnimator anim = ObjectAnimator.ofInt(fragment.matchScoreProgress, "progress", 0, score);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(3000L);
        anim.addUpdateListener(new ProgressColorUpdater(fragment));
        anim.start();
    }

    public static TextView getLifestyleEditText(ViewProfileFragment fragment) {
        return fragment.lifestyleEditText;
    }

    public static LinearLayout getFourthActionLayout(ViewProfileFragment fragment) {
        return fragment.fourthActionLayout;
    }

    public static Object getAgeValue(ViewProfileFragment fragment) {
        return fragment.ageValue;
    }

    public static TextView getPartnerPrefLocationTitle(ViewProfileFragment fragment) {
        return fragment.partnerPrefLocationTitle;
    }

    public static LinearLayout getLifestyleSection(ViewProfileFragment fragment) {
        return fragment.lifestyleSection;
    }

    /**
     * Sets the five section scores on both the in-page bars and the app bar copies so the two stay
     * in step. The scores are, in order, basic, horoscope or religious, contact, family and
     * partner preference.
     */
    public static void showSectionScores(ViewProfileFragment fragment, int basicScore, int horoscopeScore, int contactScore, int familyScore, int partnerScore) {
        try {
            fragment.basicProgress.setProgress(basicScore); //for basic detail
            fragment.appbarBasicProgress.setProgress(basicScore);
            fragment.horoProgress.setProgress(horoscopeScore); //for horoscope or religious detail
            fragment.appbarHoroProgress.setProgress(horoscopeScore);
            fragment.contactProgress.setProgress(contactScore); //for contact detail
            fragment.appbarContactProgress.setProgress(contactScore);
            fragment.familyProgress.setProgress(familyScore); //for family detail
            fragment.appbarFamilyProgress.setProgress(familyScore);
            fragment.partnerProgress.setProgress(partnerScore); //for partner preference
            fragment.appbarPartnerProgress.setProgress(partnerScore);
            fragment.basicIcon.setBackgroundResource(R.drawable.ic_vp_basic);
            fragment.appbarBasicIcon.setBackgroundResource(R.drawable.ic_vp_basic);
            // The horoscope icon is used only when HOROSCOPE_FEATURE is "1" and
            // HOROSCOPE_AVAILABLE is "1" or "3". Otherwise the same slot shows the religious icon.
            // A null in any of these STATUS strings throws, and the catch below swallows it,
            // leaving later icons and colours unset.
            if (fragment.profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") &&
                    (fragment.profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1")
                            || fragment.profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3"))) {
                // A score of exactly 100 or 50 picks the highlighted icon. Any other value,
                // including values between 50 and 100, picks the plain one.
                fragment.horoscopeIcon.setBackgroundResource(horoscopeScore == 100 || horoscopeScore == 50 ? R.drawable.ic_vp_horo_high : R.drawable.ic_vp_horo);
                fragment.appbarHoroIcon.setBackgroundResource(horoscopeScore == 100 || horoscopeScore == 50 ? R.drawable.ic_vp_horo_high : R.drawable.ic_vp_horo);

            } else {
                fragment.horoscopeIcon.setBackgroundResource(horoscopeScore == 100 || horoscopeScore == 50 ? R.drawable.ic_vp_religious_high : R.drawable.ic_vp_religious);
                fragment.appbarHoroIcon.setBackgroundResource(horoscopeScore == 100 || horoscopeScore == 50 ? R.drawable.ic_vp_religious_high : R.drawable.ic_vp_religious);
            }
            fragment.contactImage.setBackgroundResource(contactScore == 100 || contactScore == 50 ? R.drawable.ic_vp_contact_high : R.drawable.ic_vp_contact);
            fragment.appbarContactIcon.setBackgroundResource(contactScore == 100 || contactScore == 50 ? R.drawable.ic_vp_contact_high : R.drawable.ic_vp_contact);
            fragment.familyImage.setBackgroundResource(familyScore == 100 || familyScore == 50 ? R.drawable.ic_vp_family_high : R.drawable.ic_vp_family);
            fragment.appbarFamilyIcon.setBackgroundResource(familyScore == 100 || familyScore == 50 ? R.drawable.ic_vp_family_high : R.drawable.ic_vp_family);
            // Partner preference is highlighted only at 100, unlike the other sections, which also
            // highlight at 50.
            fragment.partnerIcon.setBackgroundResource(partnerScore == 100 ? R.drawable.ic_vp_partner_high : R.drawable.ic_vp_partner);
            fragment.appbarPartnerIcon.setBackgroundResource(partnerScore == 100 ? R.drawable.ic_vp_partner_high : R.drawable.ic_vp_partner);

            // Text colours follow the same thresholds as the icons for each section, so a changed
            // threshold has to be changed in both places.
            fragment.basicTitleLabel.setTextColor(basicScore == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.religiousEditText.setTextColor(basicScore == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.horoTitleLabel.setTextColor(horoscopeScore == 100 || horoscopeScore == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.ignoreBlockDesc.setTextColor(horoscopeScore == 100 || horoscopeScore == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.habitsTitleText.setTextColor(contactScore == 100 || contactScore == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.contactScoreLabel.setTextColor(contactScore == 100 || contactScore == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.contactDetailsTitle.setTextColor(familyScore == 100 || familyScore == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.familyTitle.setTextColor(familyScore == 100 || familyScore == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.partnerScoreLabel.setTextColor(partnerScore == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.prevProfileText.setTextColor(partnerScore == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    public static Object getHeightValue(ViewProfileFragment fragment) {
        return fragment.heightValue;
    }

    public static LinearLayout getPaymentPromoSection(ViewProfileFragment fragment) {
        return fragment.paymentPromoSection;
    }

    /**
     * Same pattern for MEMBERLIFESTYLEINFO into lifestyleTable.
     */
    public static void showLifestyle(ViewProfileFragment fragment) {
        Gson converter = new Gson();
        fragment.populateDetails(converter.fromJson(converter.toJsonTree(fragment.profileModel.MEMBERLIFESTYLEINFO), LinkedTreeMap.class), fragment.lifestyleTable, fragment.lifestyleSection);
    }

    public static ViewProfileModelNew getProfileModel(ViewProfileFragment fragment) {
        return fragment.profileModel;
    }

    public static ViewProfileModelNew.RESIDENCE getResidence(ViewProfileFragment fragment) {
        return fragment.residence;
    }

    public static RelativeLayout getVpProgressLayout(ViewProfileFragment fragment) {
        return fragment.vpProgressLayout;
    }

    public static TextView getAddCommHistoryText(ViewProfileFragment fragment) {
        return fragment.addCommHistoryText;
    }

    /**
     * The dialog is always created and stored in progressDialog2, but it is shown only when
     * showDialog is true. The catch block relies on that field being non-null.
     */
    public static void submitRequest(ViewProfileFragment fragment, final String memberId, final String profileId, final boolean showDialog) {
        try {
            ProgressDialog dialog = fragment.progressDialog2 = new ProgressDialog(fragment.context);
            if (showDialog) {
                dialog.setCancelable(false);
                fragment.progressDialog2.setIndeterminate(true);
                fragment.progressDialog2.setMessage("processing...");
                fragment.progressDialog2.show();
            }

            // The list alternates key and value in order, so adding or removing an entry shifts
            // every pair after it.
            ArrayList<String> keysList = new ArrayList<String>();
            keysList.add(Constants.MATRIID);
            keysList.add(profileId);
            keysList.add(Constants.COMMUNITYID);
            keysList.add(memberId);
            keysList.add("Request");
            keysList.add("1");
            keysList.add("6");

            // The same code 2025 selects the URL and the parameter set, and it tags the callback,
            // so all three must change together.
            Call<ProfileActionModel> call = fragment.apiServices.doShortlist(UrlGenerator.getRetrofitRequestUrlForPost(2025),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(keysList, 2025));
            // The call is kept in pendingCalls so it can be reached later through the fragment.
            fragment.pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, fragment.callback, 2025);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
            // The dialog is dismissed only if it was shown, so with showDialog false nothing is
            // closed here.
            if (fragment.progressDialog2.isShowing()) {
                fragment.progressDialog2.dismiss();
            }

        }
    }

    public static CircleImageView getSelfMatchScoreImage(ViewProfileFragment fragment) {
        return fragment.selfMatchScoreImage;
    }

    public static TextView getInterestedInSendText(ViewProfileFragment fragment) {
        return fragment.interestedInSendText;
    }

    public static String getCommunityId(ViewProfileFragment fragment) {
        return fragment.communityId;
    }

    public static String[] getTabTitles(ViewProfileFragment fragment) {
        return fragment.tabTitles;
    }

    public static TextView getAboutPartnerEditText(ViewProfileFragment fragment) {
        return fragment.aboutPartnerEditText;
    }

    public static String setCommunityId(ViewProfileFragment fragment, String value) {
        fragment.communityId = value;
        return value;
    }

    public static String[] setTabTitles(ViewProfileFragment fragment, String[] titles) {
        fragment.tabTitles = titles;
        return titles;
    }

    public static LinearLayout getAboutPartnerSection(ViewProfileFragment fragment) {
        return fragment.aboutPartnerSection;
    }

    public static TextView getNameText(ViewProfileFragment fragment) {
        return fragment.nameText;
    }

    public static String getInterestNote(ViewProfileFragment fragment) {
        return fragment.interestNote;
    }

    public static TextView getSelfPhotoCountText(ViewProfileFragment fragment) {
        return fragment.selfPhotoCountText;
    }
    public CircleImageView contentPhoto;
    public CircleImageView oppositeMatchScoreImage;
    public ImageView badgeImageView;
    public Button vpUpgradeButton;
    public ImageView primeIcon;
    public Button imageRequestButton;
    public ImageView photoBadge;
    public ImageView trustMiddleImage;
    public LinearLayout badgeSection;
    public TextView aboutFamilyValueText;
    public RelativeLayout headerLayout;
    public TextView trustDescText;
    public TextView labelText;
    public TextView trustTitleText;
    public TextView aboutPartnerTitle;
    public View ppDailyRecDivider;
    public CustomButton assistedCallButton;
    public View ppHabitDivider;
    public CustomButton primaryActionButton;
    public CustomButton secondaryActionButton;
    public CustomButton blockButton;
    public Drawable[] drawables;
    public Activity hostActivity;
    public Object createdByField;
    public ArrayList<ProfileItem> photoList;
    public TextView companyText;
    public LinearLayout profileRequestLayout;
    /**
     * Index of the photo currently shown in the pager.
     */
    public int currentPosition = 0;
    public ArrayList<String> photoUrls = null;
    /**
     * true until the first load completes. Cleared through setFirstLoad.
     */
    public boolean firstLoad = true;
    public boolean loadedOnce = false;
    public boolean flagEnabled = false;
    public TextView errorDescText = null;
    public TextView aboutMoreEditText = null;
    public TextView horoEditText = null;
    public TextView myEdu = null;
    public TextView partnerEduDes = null;
    public TextView moreHabitEditText = null;
    public TextView partnerBasicEditText = null;
    public TextView moreConversationEditText = null;
    public TextView aboutPartnerSubTitle = null;
    public TextView aboutPartnerMoreEditText = null;
    public TextView partnerDetailText = null;
    public TextView partnerSummaryText = null;
    public TextView statusText = null;
    public TextView lockedText = null;
    public CustomButton promoPayButton = null;
    /**
     * Starts at 0 and stays there until a decline reason code is set.
     */
    public int declineReasonCode = 0;
    public String ageLabel = "";
    public TableLayout partnerReligiousTable = null;
    public View paymentPromoLayout = null;
    public View commHappenedSection = null;
    public LinearLayout horoscopeSection = null;
    public LinearLayout basicDetailsSection = null;
    public LinearLayout professionalInfoSection = null;
    public LinearLayout locationInfoSection = null;
    public LinearLayout partnerSection = null;
    public LinearLayout basicPartnerSection = null;
    public LinearLayout partnerReligiousSection = null;
    public LinearLayout partnerProfessionalSection = null;
    public LinearLayout partnerLocationSection = null;
    public LinearLayout selfTrustBadgeSection = null;
    public boolean actionsVisible = true;
    public String photoRequestNote = null;
    public String pendingMessage = null;
    public int stateCode = 0;

    public static ViewProfileModelNew.PARTNERBASICINFOMATION getPartnerBasicInfo(ViewProfileFragment fragment) {
        return fragment.partnerBasicInfo;
    }

    public static int getCurrentPosition(ViewProfileFragment fragment) {
        return fragment.currentPosition;
    }

    /**
     * Setters here return the value they assign, so a call can stand where an assignment
     * expression would.
     */
    public static String setPendingMessage(ViewProfileFragment fragment, String message) {
        fragment.pendingMessage = message;
        return message;
    }

    public static ImageView getBadgeImageView(ViewProfileFragment fragment) {
        return fragment.badgeImageView;
    }

    public static TextView getAboutPartnerMoreEditText(ViewProfileFragment fragment) {
        return fragment.aboutPartnerMoreEditText;
    }

    /**
     * Returns value unchanged after storing it in firstLoad.
     */
    public static boolean setFirstLoad(ViewProfileFragment fragment, boolean value) {
        fragment.firstLoad = value;
        return value;
    }

    public static String getMaskedMatriId(ViewProfileFragment fragment) {
        return fragment.maskedMatriId;
    }

    public static TextView getSelfPiTitle(ViewProfileFragment fragment) {
        return fragment.selfPiTitle;
    }

    /**
     * Animates a fake drag of the photo pager to hint that it can be swiped. Any failure, such as
     * the pager not being set yet, is logged and otherwise ignored.
     */
    public static void animatePhotoPager(ViewProfileFragment fragment, boolean shouldRun, int duration) {
        try {
            // The drag distance is one third of the pager width plus 80 px. A 900 px pager gives 0
            // to 380.
            fragment.bounceAnimator = ValueAnimator.ofInt(0, (fragment.viewPager.getWidth() / 3) + 80);
            fragment.bounceAnimator.setInterpolator(new AccelerateInterpolator());
            // shouldRun is passed to the listener, which decides how each animated value is
            // applied.
            fragment.bounceAnimator.addUpdateListener(new FakeDragAnimatorListener(fragment, shouldRun));

            // duration is in milliseconds, as ValueAnimator expects.
            fragment.bounceAnimator.setDuration(duration);
            // The fake drag must begin before the animator starts, because the update listener
            // moves the pager through that drag session.
            fragment.viewPager.beginFakeDrag();
            fragment.bounceAnimator.start();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Returns the stored masked id, which is the same reference that was passed in.
     */
    public static String setMaskedMatriId(ViewProfileFragment fragment, String maskedMatriId) {
        fragment.maskedMatriId = maskedMatriId;
        return maskedMatriId;
    }

    public static ImageView getPhotoBadge(ViewProfileFragment fragment) {
        return fragment.photoBadge;
    }

    /**
     * Reads the static lastMsgId, which all instances of this fragment share.
     */
    public static String getProfileId() {
        return lastMsgId;
    }

    public static TextView getDetailsText(ViewProfileFragment fragment) {
        return fragment.detailsText;
    }

    /**
     * Returns value unchanged after storing it in flagEnabled.
     */
    public static boolean setFlagEnabled(ViewProfileFragment fragment, boolean value) {
        fragment.flagEnabled = value;
        return value;
    }

    public static LinearLayout getBadgeSection(ViewProfileFragment fragment) {
        return fragment.badgeSection;
    }

    public static TextView getPartnerBasicDetailEditText(ViewProfileFragment fragment) {
        return fragment.partnerBasicDetailEditText;
    }

    public static Drawable[] getDrawables(ViewProfileFragment fragment) {
        return fragment.drawables;
    }

    public static LinearLayout getProfileRequestLayout(ViewProfileFragment fragment) {
        return fragment.profileRequestLayout;
    }

    // Fills the trust badge list and puts the matching trust level icon after the name.
    public static void populateTrustBadges(ViewProfileFragment fragment) {
        // Slot 0 always holds "CB". Slots 1 to 3 are filled in order as badges pass, so four slots
        // cover every case. Unfilled slots stay null.
        String[] arrOfChar = new String[4];
        String checkIdentity = "", type = "";
        int check = 0;
        // Without MEMBERINFO, only the contact badge and its own description are shown, and check
        // stays 0.
        if (fragment.profileModel.TRESTBADGE != null && fragment.profileModel.TRESTBADGE.get("MEMBERINFO") != null) {
            arrOfChar[0] = "CB";
            if (fragment.profileModel.TRESTBADGE.get("MEMBERINFO") != null && fragment.profileModel.TRESTBADGE.get("MEMBERINFO").IDENTITY_STATUS.equals("2")) {
                check += 1;
                arrOfChar[check] = "IB";
            }
            if (fragment.profileModel.TRESTBADGE.get("MEMBERINFO") != null && fragment.profileModel.TRESTBADGE.get("MEMBERINFO").EDUCATION_STATUS.equals("2") || fragment.profileModel.TRESTBADGE.get("MEMBERINFO").OCCUPATION_STATUS.equals("2")) {
                check += 1;
                arrOfChar[check] = "PB";
            }
            if (fragment.profileModel.TRESTBADGE.get("MEMBERINFO") != null && fragment.profileModel.TRESTBADGE.get("MEMBERINFO").PROFILE_STATUS.equals("2")) {
                check += 1;
                arrOfChar[check] = "PRB";
            }
            // type is only read when MEMBERINFO exists. Otherwise it keeps "", which no identity
            // code matches.
            type = fragment.profileModel.TRESTBADGE.get("MEMBERINFO").IDENTITY_CATEGORY;
            fragment.trustDescText.setText(fragment.context.getResources().getString(R.string.vp_trust_desc));
        } else {
            arrOfChar[0] = "CB";
            fragment.trustDescText.setText(fragment.context.getResources().getString(R.string.vp_trust_desc_cb));
        }
        ImageSpan imageSpan;
        // check counts the verified badges beyond the contact badge. It is 0 to 3 here, so the
        // icon goes up one level per extra badge. A value of 0 falls to default, the lowest level.
        switch (check) {
            case 1:
                fragment.trustMiddleImage.setImageResource(R.drawable.trust_level_2);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_2, ImageSpan.ALIGN_BASELINE);
                break;
            case 2:
                fragment.trustMiddleImage.setImageResource(R.drawable.trust_level_3);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_3, ImageSpan.ALIGN_BASELINE);
                break;
            case 3:
                fragment.trustMiddleImage.setImageResource(R.drawable.trust_level_4);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_4, ImageSpan.ALIGN_BASELINE);
                break;
            case 4:
                fragment.trustMiddleImage.setImageResource(R.drawable.trust_level_5);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_5, ImageSpan.ALIGN_BASELINE);
                break;
            default:
                // Only profiles with the contact badge alone get this title, with its last
                // character cut off. The string must have at least one character, or substring
                // throws.
                String replaceS = fragment.getString(R.string.vp_trust_title);
                replaceS = replaceS.substring(0, replaceS.length() - 1);
                fragment.trustTitleText.setText(replaceS);
                fragment.trustMiddleImage.setImageResource(R.drawable.trust_level_1);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_1, ImageSpan.ALIGN_BASELINE);
        }
        SpannableString ss = new SpannableString(fragment.trimTrailingSpaces(fragment.nameText.getText().toString()).concat(" \u2008"));
        // The ImageSpan draws the icon in place of the U+2008 character, aligned to the text
        // baseline.
        ss.setSpan(imageSpan, ss.length() - 1, ss.length(), 0);
        // A relative size of zero applies only to that placeholder character, not to the name.
        ss.setSpan(new RelativeSizeSpan(0.0f), ss.length() - 1, ss.length(), 0);
        fragment.nameText.setText(ss);
        // Rows are added in slot order, contact badge first, and the null slots are skipped. Every
        // call appends to trustDetailsTable. It does not clear rows added before.
        for (int i = 0; i < 4; i++) {
            if (arrOfChar[i] == null) continue;
            View childLayout = fragment.getLayoutInflater().inflate(R.layout.vp_trustbadge_list, null);
            TextView trustTxt = childLayout.findViewById(R.id.trust_content);
            TextView trustdesc = childLayout.findViewById(R.id.trust_desc);
            switch (arrOfChar[i]) {
                case "CB":
                    trustTxt.setText(fragment.getResources().getString(R.string.vp_contact_badge_title));
                    trustdesc.setText(fragment.getResources().getString(R.string.vp_contact_badge_desc));
                    break;
                case "IB":
                    trustTxt.setText(fragment.getResources().getString(R.string.vp_identity_badge_title));
                    // Identity codes outside this list leave the category empty, so the format
                    // below fills in "".
                    String IDENTITY_CATEGORY = "";
                    if (type.equalsIgnoreCase("1"))
                        IDENTITY_CATEGORY = "passport";
                    else if (type.equalsIgnoreCase("2"))
                        IDENTITY_CATEGORY = "driving license";
                    else if (type.equalsIgnoreCase("9"))
                        IDENTITY_CATEGORY = "pan card";
                    else if (type.equalsIgnoreCase("3"))
                        IDENTITY_CATEGORY = "ration card";
                    else if (type.equalsIgnoreCase("4"))
                        IDENTITY_CATEGORY = "aadhar card";

                    String badgeDescription = String.format(fragment.getResources().getString(R.string.vp_identity_badge_desc), IDENTITY_CATEGORY);
                    trustdesc.setText(badgeDescription);
                    break;
                case "PB":
                    trustTxt.setText(fragment.getResources().getString(R.string.vp_prof_badge_title));
                    // The description says which proof passed: education only, occupation only, or
                    // the general text when neither check singles one out.
                    if (fragment.profileModel.TRESTBADGE.get("MEMBERINFO") != null && fragment.profileModel.TRESTBADGE.get("MEMBERINFO").EDUCATION_STATUS.equals("2") && !fragment.profileModel.TRESTBADGE.get("MEMBERINFO").OCCUPATION_STATUS.equals("2")) {
                        trustdesc.setText(fragment.getResources().getString(R.string.vp_prof_edubadge_des));
                    } else if (fragment.profileModel.TRESTBADGE.get("MEMBERINFO") != null && !fragment.profileModel.TRESTBADGE.get("MEMBERINFO").EDUCATION_STATUS.equals("2") && fragment.profileModel.TRESTBADGE.get("MEMBERINFO").OCCUPATION_STATUS.equals("2")) {
                        trustdesc.setText(fragment.getResources().getString(R.string.vp_prof_salbadge_desc));
                    } else {
                        trustdesc.setText(fragment.getResources().getString(R.string.vp_prof_badge_desc));
                    }
                    break;
                case "PRB":
                    trustTxt.setText(fragment.getResources().getString(R.string.vp_profile_badge_title));
                    trustdesc.setText(fragment.getResources().getString(R.string.vp_profile_badge_desc));
                    break;
            }
            // Each inflated row is wrapped in its own LinearLayout before it is added to the
            // table.
            LinearLayout linearLayout = new LinearLayout(fragment.getActivity());
            linearLayout.addView(childLayout);
            fragment.trustDetailsTable.addView(linearLayout);
        }
    }

    /**
     * Stores the id in the static lastMsgId and returns it.
     */
    public static String setProfileId(String profileId) {
        return lastMsgId = profileId;
    }

    /**
     * This flag is static, so it is shared by every instance of this fragment, and once set here
     * it is never cleared in this class.
     */
    public static boolean horoscopeRequested = false;
    public Button primaryButton;
    public Button secondaryButton;
    public InboxActionDialog.ActionCallback listener = null;
    public boolean onLeftEdge = true;
    public boolean fakeDragging = false;
    public RelativeLayout eProfileLayout = null;
    public TextView basicScoreText = null;
    public LinearLayout detailsAllLayout = null;
    public LinearLayout badgeLayout = null;
    public String lastMessageOrZero = "";

    public static void populateProfessionalInfoDetails(ViewProfileFragment fragment) {
        Gson gson = new Gson();
        // The model is converted to a tree and back into a map so that populateDetails can walk
        // its fields by name, in declaration order.
        JsonElement profile_professional_InfoDetail = gson.toJsonTree(fragment.profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO);
        LinkedTreeMap professionalDetailMap = gson.fromJson(profile_professional_InfoDetail, LinkedTreeMap.class);
        fragment.populateDetails(professionalDetailMap, fragment.partnerProfessionalInfoTable, fragment.partnerProfessionalSection);
    }

    public static View getBottomView(ViewProfileFragment fragment) {
        return fragment.bottomView;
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
        fragment.populateDetails(professionalDetailMap, fragment.professionalTable, fragment.professionalInfoSection);

        professionalDetailMap = gson.fromJson(profile_professional_InfoDetail, LinkedTreeMap.class);
        fragment.populateDetails(professionalDetailMap, fragment.professionalTable, fragment.professionalInfoSection);
    }

    public static TextView getContactDetailsEditText(ViewProfileFragment fragment) {
        return fragment.contactDetailsEditText;
    }

    public static TextView getMatchDescText(ViewProfileFragment fragment) {
        return fragment.matchDescText;
    }

    public static TextView getMoreText(ViewProfileFragment fragment) {
        return fragment.moreText;
    }

    public static TextView getAboutMeText(ViewProfileFragment fragment) {
        return fragment.aboutMeText;
    }

    public static TextView getViewHoroscopeText(ViewProfileFragment fragment) {
        return fragment.viewHoroscopeText;
    }

    public static LinearLayout getSelfCommLayout(ViewProfileFragment fragment) {
        return fragment.selfCommLayout;
    }

    public static LinearLayout getBadgeLayout(ViewProfileFragment fragment) {
        return fragment.badgeLayout;
    }

    public static LinearLayout getPartnerLocationSection(ViewProfileFragment fragment) {
        return fragment.partnerLocationSection;
    }

    public static TextView getProfessionalTitle(ViewProfileFragment fragment) {
        return fragment.professionalTitle;
    }

    /**
     * Partner residence rows go into partnerLocationDynamicTable and partnerLocationSection,
     * separate from the professional info rows.
     */
    public static void populateResidenceInfo(ViewProfileFragment fragment) {
        Gson gson = new Gson();
        JsonElement profile_residence = gson.toJsonTree(fragment.profileModel.MEMBERPARTNERINFO.RESIDENCE);
        LinkedTreeMap residenceMap = gson.fromJson(profile_residence, LinkedTreeMap.class);
        fragment.populateDetails(residenceMap, fragment.partnerLocationDynamicTable, fragment.partnerLocationSection);
    }

    public static LinearLayout getRequestCtaLayout(ViewProfileFragment fragment) {
        return fragment.requestCtaLayout;
    }

    public static TextView getEditEmailText(ViewProfileFragment fragment) {
        return fragment.editEmailText;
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
            lastMessageOrZero = lastMessage.length() == 0 ? "0" : profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET;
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
                // editNumberLabel must be bound before this runs, or the resulting exception is
                // only logged.
                editNumberLabel.performClick();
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
            if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedLatestMatches")) {
                FriendlyName = "ExtendedLatestMatches_vp";
            } else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedMatches") || ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedMatches")) {
                FriendlyName = "ExtendedMatches_vp";
            } else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
    public static ArrayList<SearchResultsModel.PROFILE> searchResultList = new ArrayList<>();
    public CircleImageView partnerPhotoImage;
    public CircleImageView ownPhotoImage;
    public ImageView backArrowImage;
    public TextView horoTitleText;
    public Button shortlistButton;
    public ImageView shareImage;
    public TextView partnerOccupationText;
    public ImageView moreOptionsImage;
    public LinearLayout religionLayout;
    public ImageView horoscopeImage;
    public LinearLayout professionLayout;
    public LinearLayout locationLayout;
    public TextView partnerIncomeText;
    public LinearLayout habitsLayout;
    public ImageView horoImageView;
    public LinearLayout partnerPrefLayout;
    public TextView religionValueText;
    public TextView educationValueText;
    public RelativeLayout photoLayout;
    public TextView occupationValueText;
    public TextView incomeValueText;
    public RelativeLayout contactHeaderLayout;
    public RelativeLayout similarHeaderLayout;
    public TextView familyValuesText;
    public TextView drinkingHabitsText;
    public TextView smokingHabitsText;
    public TextView hobbiesValueText;
    public SearchResultsModel.PROFILE selectedProfile;
    public View ll_getcontact;
    public CustomButton interestActionButton;
    public CustomButton messageActionButton;
    public CustomButton callActionButton;
    public Object genderValue;
    public Object profileCreatedBy;
    public TextView partnerMaritalText;
    public TextView partnerMotherTongueText;
    public TextView partnerStarText;
    public TextView partnerCasteText;
    public TextView partnerComplexionText;
    public TextView partnerDietText;
    public TextView partnerDrinkingText;
    public LinearLayout partnerProfessionLayout;
    public TextView horoscopeTitle;
    public String sForwardKey;
    public TextView partnerSmokingText;
    public CircleImageView headerPhotoImage;
    public boolean isViewCreated = false;
    public List<String> thumbList = null;
    public ArrayList<String> photoPathList = null;
    public ArrayList<String> matriIdList = null;
    public InboxActionDialog.ActionCallback matchItemClickListener = null;
    public InboxActionDialog.DismissListener matchRefreshListener = null;
    public boolean isDataLoaded = false;
    public boolean isActionsVisible = true;
    public boolean isIgnored = false;
    public boolean isHoroscopeRequested = false;
    public LinearLayout conversationLayout = null;
    public LinearLayout requestLayout = null;
    public LinearLayout photoRequestLayout = null;
    public LinearLayout contactRequestLayout = null;
    public LinearLayout horoscopeRequestLayout = null;
    public RelativeLayout bottomBarLayout = null;
    public RelativeLayout progressLayout = null;
    public RelativeLayout toolbarLayout = null;
    public TextView titleText = null;
    public TextView phoneLabel = null;
    public TextView subTitleText = null;
    public TextView errorText = null;
    public TextView retryText = null;
    public TextView profileIdLabel = null;
    public TextView ageHeightText = null;
    public TextView religionCasteText = null;
    public TextView locationText = null;
    public TextView qualificationText = null;
    public TextView professionText = null;
    public TextView annualIncomeText = null;
    public TextView maritalText = null;
    public TextView profileCreatedText = null;
    public TextView familyAboutText = null;
    public TextView partnerAboutText = null;
    public TextView genderText = null;
    public TextView timeOfBirthText = null;
    public TextView placeOfBirthText = null;
    public TextView subCasteText = null;
    public TextView weightText = null;
    public TextView bloodGroupText = null;
    public TextView nativePlaceText = null;
    public TextView residentStatusText = null;
    public TextView employedInText = null;
    public TextView languagesText = null;
    public TextView partnerHeightRangeText = null;
    public TextView partnerPhysicalText = null;
    public TextView partnerEmployedText = null;
    public TextView partnerCountryText = null;
    public TextView partnerStateText = null;
    public TextView partnerCityText = null;
    public TextView partnerCitizenshipText = null;
    public TextView partnerResidentText = null;
    public TextView partnerDoshamText = null;

    /**
     * Binds the server response held in profileModel to the view profile screen; the response
     * argument is only passed on to failure tracking when the code is not "200".
     */
    public final void bindProfileResponse(Response response) {
        try {
            // Only RESPONSECODE "200" fills the profile sections; any other code takes the error
            // branch at the end, which shows a message and hides the scroll view.
            if (profileModel.RESPONSECODE.equalsIgnoreCase("200")) {
                setToolbarTitle(toolbar);
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The builder option set here applies to every section converted below, since one
                // Gson instance does all the conversions.
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                // Each section is turned into a JSON tree and decoded into its typed model only
                // when the tree check passes; otherwise the field becomes null, so later code has
                // to allow for a missing section.
                basicDetails = gson.toJsonTree(profileModel.MEMBERINFO.BASICDETAILS).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.BASICDETAILS).getAsJsonObject(), ViewProfileModelNew.BASICDETAILS.class) : null;
                basicInformation = gson.toJsonTree(profileModel.MEMBERINFO.BASICINFORMATION).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.BASICINFORMATION).getAsJsonObject(), ViewProfileModelNew.BASICINFORMATION.class) : null;
                ViewProfileModelNew.RELIGIOUSINFO religiousInfo = gson.toJsonTree(profileModel.MEMBERINFO.RELIGIOUSINFO).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.RELIGIOUSINFO).getAsJsonObject(), ViewProfileModelNew.RELIGIOUSINFO.class) : null;
                ViewProfileModelNew.PROFESSIONALINFO professionalInfo = gson.toJsonTree(profileModel.MEMBERINFO.PROFESSIONALINFO).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.PROFESSIONALINFO).getAsJsonObject(), ViewProfileModelNew.PROFESSIONALINFO.class) : null;
                residence = gson.toJsonTree(profileModel.MEMBERINFO.RESIDENCE).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.RESIDENCE).getAsJsonObject(), ViewProfileModelNew.RESIDENCE.class) : null;
                // Family info is read from the top level of profileModel, not from MEMBERINFO as
                // the other member sections are.
                familyInfo = gson.toJsonTree(profileModel.MEMBERFAMILYINFO).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERFAMILYINFO).getAsJsonObject(), ViewProfileModelNew.MEMBERFAMILYINFO.class) : null;
                ViewProfileModelNew.HABITS habits = gson.toJsonTree(profileModel.MEMBERINFO.HABITS).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.HABITS).getAsJsonObject(), ViewProfileModelNew.HABITS.class) : null;
                contactDetails = gson.toJsonTree(profileModel.MEMBERINFO.CONTACTDETAILS).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.CONTACTDETAILS).getAsJsonObject(), ViewProfileModelNew.CONTACTDETAILS.class) : null;
                // Partner sections come from MEMBERPARTNERINFO, so the same names (BASICDETAILS,
                // HABITS and so on) refer to the partner here, not the member.
                ViewProfileModelNew.PARTNERBASICDETAILS partnerBasicDetails = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICDETAILS).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICDETAILS).getAsJsonObject(), ViewProfileModelNew.PARTNERBASICDETAILS.class) : null;
                ViewProfileModelNew.PARTNERPROFESSIONALINFO partnerProfessionalInfo = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO).getAsJsonObject(), ViewProfileModelNew.PARTNERPROFESSIONALINFO.class) : null;
                partnerBasicInfo = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICINFOMATION).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICINFOMATION).getAsJsonObject(), ViewProfileModelNew.PARTNERBASICINFOMATION.class) : null;
                ViewProfileModelNew.PARTNERHABITS partnerHabits = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.HABITS).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.HABITS).getAsJsonObject(), ViewProfileModelNew.PARTNERHABITS.class) : null;
                ViewProfileModelNew.PARTNERRELIGIOUSINFO partnerReligiousInfo = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO).getAsJsonObject(), ViewProfileModelNew.PARTNERRELIGIOUSINFO.class) : null;
                ViewProfileModelNew.PARTNERRESIDENCE partnerResidence = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RESIDENCE).isJsonObject() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RESIDENCE).getAsJsonObject(), ViewProfileModelNew.PARTNERRESIDENCE.class) : null;

                // The top name divider is made visible before any branch runs, so the later branches
                // can only hide parts of it.
                topNameDivider.setVisibility(View.VISIBLE);
                // Horoscope or religious section header
                if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3"))) {
                    // The horoscope icon and title are used only when the feature flag is "1" and
                    // availability is "1" or "3"; every other mix falls back to the religious icon
                    // and title.
                    horoImageView.setBackgroundResource(R.drawable.ic_vp_horo);
                    profilePhotoImage.setBackgroundResource(R.drawable.ic_vp_horo);
                    horoTitleText.setText(getString(R.string.vp_horo));
                    horoscopeTitle.setText(getString(R.string.vp_horo));
                } else {
                    horoImageView.setBackgroundResource(R.drawable.ic_vp_religious);
                    profilePhotoImage.setBackgroundResource(R.drawable.ic_vp_religious);
                    horoscopeTitle.setText(getString(R.string.vp_religious));
                    horoTitleText.setText(getString(R.string.vp_religious));
                }

                // These values stay as they were when BASICDETAILS is missing, so a profile shown
                // earlier in this fragment can leave its name, age and height in place.
                if (basicDetails != null) {
                    memberName = basicDetails.NAME;
                    genderValue = basicDetails.GENDER;
                    profileCreatedBy = basicDetails.PROFILE_CREATED_BY;
                    ageValue = basicDetails.AGE;
                    heightValue = basicDetails.HEIGHT;
                }
                if (Constants.isSelfProfile)
                    ll_getcontact.setVisibility(View.GONE);
                // sourceScreen is compared without a null check, so it must be set before this
                // method runs.
                if (sourceScreen.equalsIgnoreCase("DailyMatches")) {
                    ppHabitDivider.setVisibility(View.VISIBLE);
                }
                // The action bar decision below applies only when the shown profile is not the
                // logged-in member's own MATRIID.
                if (!Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {

                    // INBOX, SENTBOX, Shortlist, DailyMatches sources
                    String comnFrom = ((Activity) context).getIntent().getStringExtra("communicationFrom");
                    // Profiles opened from the inbox or sent box, from the shortlisted tab,
                    // already shortlisted, or reached from daily matches show the action layout
                    // with isActionsVisible false.
                    if (comnFrom != null && (comnFrom.equalsIgnoreCase("INBOX") || comnFrom.equalsIgnoreCase("SENTBOX"))
                            || Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.shortlisted))
                            || profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS.equalsIgnoreCase("1")
                            || sourceScreen.equalsIgnoreCase("DailyMatches")) {
                        isActionsVisible = false;
                        if (!Constants.isSelfProfile) {
                            actionLayout.setVisibility(View.VISIBLE);
                        }
                    } else if ((!Constants.selectedTabName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.blockedProfiles))
                            && !Constants.selectedTabName.equalsIgnoreCase(hostActivity.getResources().getString(R.string.ignoredProfiles))
                            && !ViewProfileActivity.from.equalsIgnoreCase("searchbyid")
                            || !profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1") && !profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2"))
                            && !profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1")
                            && !profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2")) {
                        if (!Constants.isSelfProfile) {
                            actionLayout.setVisibility(View.VISIBLE);
                            topNameDivider.setVisibility(View.VISIBLE);
                        }
                        isActionsVisible = true;
                    } else {
                        actionLayout.setVisibility(View.GONE);
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The membership label is shown only for a paid member or for SPECIAL_PRIV
                        // "10"; inside, only privilege values 0, 2, 5 and 9 get a label, and any
                        // other value hides it again.
                        if (profileModel.MEMBERINFO.STATUS.PAID_STATUS.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10")) {
                            membershipBadgeText.setVisibility(View.VISIBLE);
                            if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("0")) {
                                // ISNRI is the one status flag here that is checked for null; "
                                // NRI" is added to the tier name only when it is "1".
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    membershipBadgeText.setText(getString(R.string.gold) + " NRI");
                                } else {
                                    membershipBadgeText.setText(getString(R.string.gold));
                                }
                                membershipBadgeText.setTextColor(ContextCompat.getColor(appContext, R.color.gold_text_new));
                                membershipBadgeText.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                // The compound drawables are read back after they are set so the
                                // end drawable (index 2) can be tinted to the tier colour.
                                trustDrawables = membershipBadgeText.getCompoundDrawables();
                                // mutate() is called before tinting so the colour filter does not
                                // spread to other views that share the same drawable.
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.gold_text_new), PorterDuff.Mode.SRC_ATOP);
                            } else if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("2")) {
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    membershipBadgeText.setText(getString(R.string.platinum) + " NRI");
                                } else {
                                    membershipBadgeText.setText(getString(R.string.platinum));
                                }
                                membershipBadgeText.setTextColor(ContextCompat.getColor(appContext, R.color.platinum_bg_new));
                                membershipBadgeText.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                trustDrawables = membershipBadgeText.getCompoundDrawables();
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.platinum_bg_new), PorterDuff.Mode.SRC_ATOP);
                            } else if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("5")) {
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    membershipBadgeText.setText(getString(R.string.diamond) + " NRI");
                                } else {
                                    membershipBadgeText.setText(getString(R.string.diamond));
                                }
                                membershipBadgeText.setTextColor(ContextCompat.getColor(appContext, R.color.diamond_bg_new));
                                membershipBadgeText.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                trustDrawables = membershipBadgeText.getCompoundDrawables();
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.diamond_bg_new), PorterDuff.Mode.SRC_ATOP);
                            } else if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("9")) {
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    membershipBadgeText.setText(getString(R.string.premium) + " NRI");
                                } else {
                                    membershipBadgeText.setText(getString(R.string.premium));
                                }
                                membershipBadgeText.setTextColor(ContextCompat.getColor(appContext, R.color.premimum_bg_new));
                                membershipBadgeText.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                trustDrawables = membershipBadgeText.getCompoundDrawables();
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.premimum_bg_new), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                membershipBadgeText.setVisibility(View.GONE);
                            }
                            // The relationship manager banner is shown only for SPECIAL_PRIV "3",
                            // "4" or "10"; it is hidden again when RMDIDNUMBER is blank after
                            // trimming.
                            if (!profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("4") && !profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("3") && !profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10")) {
                                similarMatchesSection.setVisibility(View.GONE);
                            } else {
                                similarMatchesSection.setVisibility(View.VISIBLE);
                                // The contact line is built as "+", then the country code, then
                                // the number, for example "+" + "91" + "12345" gives "+9112345".
                                assistedCallText.setText(ViewHelper.newBuilder("+").append(profileModel.MEMBERINFO.STATUS.RMCODECOUNTRY).append(profileModel.MEMBERINFO.STATUS.RMDIDNUMBER).toString());
                                if (!profileModel.MEMBERINFO.STATUS.RMDIDNUMBER.trim().equalsIgnoreCase("")) {
                                    // A new map replaces any earlier one, so TAG_RMCONTACT holds
                                    // only these two entries; contactDetails must not be null at
                                    // this point.
                                    contactDetails.TAG_RMCONTACT = new ArrayMap<>();
                                    contactDetails.TAG_RMCONTACT.put("1", "Relationship Manager Contact");
                                    contactDetails.TAG_RMCONTACT.put("2", ViewHelper.newBuilder("+").append(profileModel.MEMBERINFO.STATUS.RMCODECOUNTRY).append(profileModel.MEMBERINFO.STATUS.RMDIDNUMBER).append(" |").toString());
                                } else
                                    similarMatchesSection.setVisibility(View.GONE);
                            }
                        }

                        // This branch handles the logged-in member's own profile; the else-if
                        // below handles another member's profile only when the photo info response
                        // is "200".
                        if (Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                            // Own profile
                            aboutSummary = profileModel.MEMBERPHOTOINFO.PHOTOPATH;
                            contactSummary = profileModel.MEMBERPHOTOINFO.THUMBMEDIUM;
                            selfDividerView.setVisibility(View.VISIBLE);
                            editEmailView.setVisibility(View.VISIBLE);
                            editNumberView.setVisibility(View.VISIBLE);
                            selfPiTitleView.setVisibility(View.VISIBLE);
                            moreAboutMeSection.findViewById(R.id.ltopShadow).setVisibility(View.VISIBLE);

                            // In the own profile, horoscope availability "0" shows selfPiTitle,
                            // while "1" or "3" shows upgradeDescText; the feature check after this
                            // one hides both when the feature is "0".
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("0")) {
                                selfPiTitle.setVisibility(View.VISIBLE);
                                upgradeDescText.setVisibility(View.GONE);
                            } else if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3")) {
                                selfPiTitle.setVisibility(View.GONE);
                                upgradeDescText.setVisibility(View.VISIBLE);
                            }
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("0")) {
                                selfPiTitle.setVisibility(View.GONE);
                                upgradeDescText.setVisibility(View.GONE);
                            }
                            shortlistLabel.setVisibility(View.GONE);
                            ll_recom_layout.setVisibility(View.VISIBLE);
                            bottomActionLayout.setVisibility(View.GONE);
                            profileNameLabel.setVisibility(View.GONE);
                            // The OR makes this check pass whenever fetchValue returns a non-null
                            // value, even an empty one; if it returns null, the isEmpty call on
                            // the left throws first.
                            if (!ViewProfileModelNew.fetchValue(memberName).trim().isEmpty() || ViewProfileModelNew.fetchValue(memberName) != null) {
                                // Both branches set the same name text, so ISMASK makes no
                                // difference to the name, only to the ID shown below.
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                    profileNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    contentNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                } else {
                                    profileNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    contentNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                }
                            }
                            // When ISMASK is anything other than "0", the masked ID is shown in
                            // place of the real MATRIID.
                            if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                profileIdText.setText(profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID);
                                matriIDTextView.setText(profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID);
                            } else {
                                profileIdText.setText(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                matriIDTextView.setText(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                            }

                            // The photo count views are hidden for a count of "0", but the count
                            // text is still set on the next line.
                            if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                photosCountText.setVisibility(View.GONE);
                                photoCountIcon.setVisibility(View.GONE);
                            }
                            photosCountText.setText(profileModel.MEMBERPHOTOINFO.TOTALCOUNT);
                            // Both the approved and the under-validation photo URLs are added to
                            // photoUrlList; a missing part of the photo info is caught as a
                            // NullPointerException and logged, not thrown.
                            if (!contactSummary.isEmpty() || !profileModel.MEMBERPHOTOINFO.PHOTOPATH.isEmpty()) {
                                try {
                                    photoThumbs = profileModel.MEMBERPHOTOINFO.THUMBSMALL;
                                    thumbSmallArray = photoThumbs.split(",");
                                    // For example, path "p" with THUMBSMALL "a.jpg, b.jpg" gives
                                    // the URL "p/a.jpg".
                                    photoUrl = aboutSummary + "/" + thumbSmallArray[0].trim();
                                    // The split pattern also removes spaces around the commas, so
                                    // "a.jpg , b.jpg" gives "a.jpg" and "b.jpg".
                                    bigThumbList = Arrays.asList(profileModel.MEMBERPHOTOINFO.THUMBBIG.split("\\s*,\\s*"));
                                    for (String thumb : bigThumbList) {
                                        photoUrlList.add(profileModel.MEMBERPHOTOINFO.PHOTOPATH + "/" + thumb);
                                        allSelfImages.add(profileModel.MEMBERPHOTOINFO.PHOTOPATH + "/" + thumb);
                                    }
                                } catch (NullPointerException e) {
                                    ExceptionTrack.getInstance().TrackLog(e);
                                }
                            }
                            if (!profileModel.MEMBERPHOTOINFO.UNDERVALIDATION.PHOTOPATH_450.isEmpty() || !profileModel.MEMBERPHOTOINFO.UNDERVALIDATION.CROP450.isEmpty()) {
                                try {
                                    cropList = Arrays.asList(profileModel.MEMBERPHOTOINFO.UNDERVALIDATION.CROP450.split("\\s*,\\s*"));
                                    for (String crop : cropList) {
                                        photoUrlList.add(profileModel.MEMBERPHOTOINFO.UNDERVALIDATION.PHOTOPATH_450 + "/" + crop);
                                        // Under-validation photos also go into largePhotoList,
                                        // which is loaded first below, so a pending photo takes
                                        // priority over approved ones for the main image.
                                        largePhotoList.add(profileModel.MEMBERPHOTOINFO.UNDERVALIDATION.PHOTOPATH_450 + "/" + crop);
                                    }
                                } catch (NullPointerException e) {
                                    ExceptionTrack.getInstance().TrackLog(e);
                                }
                            }
                            if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                addPhotoView.setVisibility(View.VISIBLE);
                                profilePhotoView.setVisibility(View.GONE);
                                // Gender "1" gets the male add-photo placeholder here, while the
                                // other-profile branch uses the female placeholder for gender "1";
                                // the two branches are not symmetric.
                                if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", noPhotoView, R.drawable.vp_add_photo_male,
                                            R.drawable.vp_add_photo_male, 1, false, false);
                                else
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", noPhotoView, R.drawable.vp_add_photo_female,
                                            R.drawable.vp_add_photo_female, 1, false, false);
                            }
                            if (largePhotoList != null && largePhotoList.size() > 0) {
                                RequestBuilder<Bitmap> request = Glide.with(appContext).asBitmap();
                                request.load(largePhotoList.get(0));
                                request.apply(((RequestOptions) new RequestOptions().centerCrop()).placeholder(R.drawable.no_image)).into(profilePhotoView);
                            } else if (photoUrlList != null && photoUrlList.size() > 0) {
                                // The fallback URL uses the first medium thumbnail without
                                // trimming spaces, unlike the small thumbnail code above.
                                String urlString = profileModel.MEMBERPHOTOINFO.PHOTOPATH + "/" + contactSummary.split(",")[0];
                                ((RequestBuilder) Glide.with(appContext).load(urlString).centerCrop()).into(profilePhotoView);
                            }
                        } else if (profileModel.MEMBERPHOTOINFO.RESPONSECODE.equalsIgnoreCase("200")) {
                            tvProfileDesc = (TextView) moreAboutMeSection.findViewById(R.id.tvProfileDesc);

                            // The same name check as in the own-profile branch: it passes for any
                            // non-null value, and a null value throws at isEmpty.
                            if (!ViewProfileModelNew.fetchValue(memberName).isEmpty() || ViewProfileModelNew.fetchValue(memberName) != null) {
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                    profileNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    contentNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                } else {
                                    profileNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    contentNameLabel.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                }
                            }
                            if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                profileIdText.setText(profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID);

                                // The second ID view is set only when the chosen ID is non-empty,
                                // so it can keep the text from an earlier bind.
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID.equalsIgnoreCase(""))
                                    matriIDTextView.setText(profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID);
                            } else {
                                profileIdText.setText(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                                if (!ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID).equalsIgnoreCase(""))
                                    matriIDTextView.setText(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                            }

                            // Age, height, city, state and country line
                            tvProfileDesc.setText(ViewHelper.newBuilder("")
                                    .append(ViewProfileModelNew.fetchValue(ageValue).isEmpty() ? "" : ViewProfileModelNew.fetchValue(ageValue))
                                    .append(ViewProfileModelNew.fetchValue(heightValue).isEmpty() ? "" : ViewHelper.newBuilder(", ").append(ViewProfileModelNew.fetchValue(heightValue)).toString())
                                    .append(ViewProfileModelNew.fetchValue(residence.COUNTRYID).equalsIgnoreCase("98") && !ViewProfileModelNew.fetchValue(residence.RESIDING_CITY).isEmpty() ? ViewHelper.newBuilder(", ").append(ViewProfileModelNew.fetchValue(residence.RESIDING_CITY)).toString() : "")
                                    .append(ViewProfileModelNew.fetchValue(residence.RESIDING_STATE).isEmpty() ? "" : ViewHelper.newBuilder(", ").append(ViewProfileModelNew.fetchValue(residence.RESIDING_STATE)).toString())
                                    .append(ViewProfileModelNew.fetchValue(residence.COUNTRYID).equalsIgnoreCase("98") || ViewProfileModelNew.fetchValue(residence.COUNTRY).isEmpty() ? "" : ViewHelper.newBuilder(", ").append(ViewProfileModelNew.fetchValue(residence.COUNTRY)).toString())
                                    .toString());

                            aboutSummary = profileModel.MEMBERPHOTOINFO.PHOTOPATH;
                            contactSummary = profileModel.MEMBERPHOTOINFO.THUMBMEDIUM;
                            photoThumbs = profileModel.MEMBERPHOTOINFO.THUMBSMALL;
                            // The viewer's own thumbnail comes from
                            // HomeScreenActivity.profileInfo; if any part of that chain is
                            // missing, a gender placeholder is used.
                            if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOTHUMBURL != null && !HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOTHUMBURL.isEmpty()) {
                                ((RequestBuilder) Glide.with(appContext).load(HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOTHUMBURL).centerCrop()).into(selfMatchScorePhoto);
                            } else {
                                if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", selfMatchScorePhoto, R.drawable.vp_add_photo_male,
                                            R.drawable.vp_add_photo_male, 1, false, false);
                                else
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", selfMatchScorePhoto, R.drawable.vp_add_photo_female,
                                            R.drawable.vp_add_photo_female, 1, false, false);
                            }
                            // The first half of this test can never be true, so only the
                            // image-extension check decides whether the placeholder is used; a
                            // null contactSummary throws at isEmpty first.
                            if ((contactSummary.isEmpty() && contactSummary == null) || !CommonUtilities.getInstance().hasImageExtension(contactSummary)) {
                                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                                    profilePhotoView.setImageResource(R.drawable.add_photo_female);
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", mainPhotoView, R.drawable.add_photo_female, R.drawable.add_photo_female, 1, false, false);
                                } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                                    profilePhotoView.setImageResource(R.drawable.add_photo_male);
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", mainPhotoView, R.drawable.add_photo_male, R.drawable.add_photo_male, 1, false, false);
                                }
                            } else {
                                photoIdArray = contactSummary.split(",");
                                photoId = photoIdArray[0].trim();
                                mediumPhotoUrl = aboutSummary + "/" + photoId;
                                thumbSmallArray = photoThumbs.split(",");
                                photoUrl = aboutSummary + "/" + thumbSmallArray[0].trim();
                                profilePhotoUrl = mediumPhotoUrl;
                                int defaultPhotoId;
                                // The placeholder shows the opposite gender of the viewer: gender
                                // "1" gets the female image and any other value gets the male
                                // image.
                                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                                    defaultPhotoId = R.drawable.add_photo_female;
                                } else {
                                    defaultPhotoId = R.drawable.add_photo_male;
                                }
                                // Protected photos show a placeholder with the matching request state
                                if (profileModel.MEMBERINFO.STATUS.PHOTO_SET_STATUS.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.PROTECT_PHOTO_SET_STATUS.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.PRIVACY_PHOTO_STATUS.equalsIgnoreCase("2") && profileModel.MEMBERINFO.STATUS.PHOTOGRANTREQSENT.equalsIgnoreCase("0")) {
                                    // Every locked state sets the same placeholder on all three
                                    // photo views and shows only the request label text.
                                    isPhotoLocked = true;
                                    profileRequestView.setVisibility(View.VISIBLE);
                                    photoRequestLabel.setText("Request to view");
                                    profilePhotoView.setImageResource(defaultPhotoId);
                                    oppositeMatchScorePhoto.setImageResource(defaultPhotoId);
                                    mainPhotoView.setImageResource(defaultPhotoId);
                                } else if (profileModel.MEMBERINFO.STATUS.PHOTO_SET_STATUS.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.PROTECT_PHOTO_SET_STATUS.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.PRIVACY_PHOTO_STATUS.equalsIgnoreCase("2") && !profileModel.MEMBERINFO.STATUS.PHOTOGRANTREQSENT.equalsIgnoreCase("2")) {
                                    isPhotoLocked = true;
                                    profileRequestView.setVisibility(View.VISIBLE);
                                    photoRequestLabel.setText("Photo Request Sent");
                                    profilePhotoView.setImageResource(defaultPhotoId);
                                    oppositeMatchScorePhoto.setImageResource(defaultPhotoId);
                                    mainPhotoView.setImageResource(defaultPhotoId);
                                } else if (profileModel.MEMBERINFO.STATUS.PHOTO_SET_STATUS.equalsIgnoreCase("0") && profileModel.MEMBERINFO.STATUS.PROTECT_PHOTO_SET_STATUS.equalsIgnoreCase("0") && profileModel.MEMBERINFO.STATUS.PRIVACY_PHOTO_STATUS.equalsIgnoreCase("0") && profileModel.MEMBERINFO.STATUS.PHOTOGRANTREQSENT.equalsIgnoreCase("0")) {
                                    isPhotoLocked = true;
                                    profileRequestView.setVisibility(View.VISIBLE);
                                    photoRequestLabel.setText("Request Photo");
                                    profilePhotoView.setImageResource(defaultPhotoId);
                                    oppositeMatchScorePhoto.setImageResource(defaultPhotoId);
                                    mainPhotoView.setImageResource(defaultPhotoId);
                                } else {
                                    // The photo is loaded into two views through the helper and
                                    // into profilePhotoView through Glide directly, so the same
                                    // URL is fetched for three targets.
                                    CommonUtilities.getInstance().loadGlideImage(appContext, profilePhotoUrl, oppositeMatchScorePhoto,
                                            R.drawable.vp_male_avatar, R.drawable.vp_male_avatar, 1, true, false);
                                    CommonUtilities.getInstance().loadGlideImage(appContext, profilePhotoUrl, mainPhotoView,
                                            R.drawable.vp_male_avatar, R.drawable.vp_male_avatar, 1, true, false);
                                    RequestBuilder<Drawable> request = Glide.with(appContext).load(profilePhotoUrl);
                                    // Returning false from both callbacks lets Glide go on to set
                                    // the placeholder or the image itself; the listener only logs
                                    // failures and resumes the postponed shared element
                                    // transition.
                                    request.listener(new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                            try {
                                                ExceptionTrack.getInstance().TrackImageFailure(e, "ViewProfile", memberAdvanceSearch);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            // The postponed enter transition is started only from
                                            // a successful load here; a failed load does not start
                                            // it.
                                            ViewProfileFragment.this.startPostponedEnterTransition();
                                            return false;
                                        }
                                    });

                                    // The same default image is used as both the placeholder and
                                    // the error image, so a failed load looks the same as a locked
                                    // photo.
                                    request.apply(((RequestOptions) new RequestOptions().centerCrop().placeholder(defaultPhotoId)).error(defaultPhotoId)).into(profilePhotoView);
                                }
                            }

                            // Tag 0 on horoscopeButton marks the horoscope-not-yet-added state; tag
                            // 1 is set further down when a horoscope is available.
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("0")) {
                                horoscopeButton.setTag(0);
                                horoscopeButton.setVisibility(View.VISIBLE);
                            }
                            // Free members see the upgrade promo; gender "2" fills it with "him"
                            // and "Like him?", any other value with "her".
                            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {   // for free member
                                paymentPromoSection.setVisibility(View.VISIBLE);
                                upgradeText.setText(String.format(CommunityApplication.getInstance().getAppContext().getResources().getString(R.string.vp_payment_promo), Constants.USER_GENDER.equalsIgnoreCase("2") ? "him" : "her", Constants.USER_GENDER.equalsIgnoreCase("2") ? "Like him?" : "Like her?"));
                            } else {
                                paymentPromoSection.setVisibility(View.GONE);
                            }
                            if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                photosCountText.setVisibility(View.GONE);
                                photoCountIcon.setVisibility(View.GONE);
                            } else {
                                photosCountText.setText(profileModel.MEMBERPHOTOINFO.TOTALCOUNT);
                                photosCountText.setVisibility(View.VISIBLE);
                                photoCountIcon.setVisibility(View.VISIBLE);
                            }
                            lastOnlineText = (TextView) moreAboutMeSection.findViewById(R.id.lastonline);
                            imgChatOnline = (ImageView) moreAboutMeSection.findViewById(R.id.imgChatOnline);
                            imgChatOnline.setVisibility(View.GONE);
                            ContactText = (TextView) moreAboutMeSection.findViewById(R.id.tvViewParentContact);
                            // PARENTCONTACT is null-checked because it can be absent; the
                            // parent-contact link only forwards its click to phoneLabel.
                            if (profileModel.MEMBERINFO.STATUS.PARENTCONTACT != null && profileModel.MEMBERINFO.STATUS.PARENTCONTACT.equalsIgnoreCase("1")) {
                                ContactText.setVisibility(View.VISIBLE);
                            }
                            ContactText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    phoneLabel.performClick();
                                }
                            });
                            lastOnlineText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // For a masked profile the chat link only sends an analytics
                                    // event and shows the chat promo popup; the chat opens only
                                    // when ISMASK is "0".
                                    if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                        String sourcePage = ViewProfileActivity.from;
                                        if (sourcePage != null && sourcePage.equalsIgnoreCase("nearbymatches"))
                                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.label_Chat_button), 1L);
                                        else
                                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.category_View_Profile), context.getResources().getString(R.string.label_Chat_button), 1L);
                                        CommonUtilities.getInstance().showChatPromoPopup(context, context.getResources().getString(R.string.category_View_Profile));
                                    } else {
                                        // These strings are read but not used; only
                                        // openChat(false) affects behaviour here.
                                        String category = getResources().getString(R.string.category_View_Profile);
                                        String action = getResources().getString(R.string.action_click);
                                        String label = getResources().getString(R.string.Chat_Now);
                                        openChat(false);
                                    }
                                }
                            });

                            // contains("1") also matches any other value that includes a "1", such
                            // as "10".
                            if (profileModel.MEMBERINFO.STATUS.ONLINEFLAG.contains("1")) {
                                imgChatOnline.setVisibility(View.VISIBLE);
                                lastOnlineText.setText(getString(R.string.vp_chatnow));
                            } else {
                                lastOnlineText.setText(String.format(getString(R.string.last_online), profileModel.MEMBERINFO.STATUS.LAST_LOGIN.trim()));
                            }
                        }
                        // For another member's profile, BLOCKIGNORE "1" means block and "2" means
                        // ignore; both hide the action, score and detail layouts and turn off
                        // paging, so the user cannot swipe away from this page.
                        if (!Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID)) &&
                                (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2"))) {
                            // blocked / Ignored profiles
                            if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2")) {
                                ignoreBlockView.setVisibility(View.VISIBLE);
                                setPagingEnabled(false);
                                if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1")) {
                                    blockText.setText(String.format(getString(R.string.remove_from), "block list"));
                                } else if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2")) {
                                    blockText.setText(String.format(getString(R.string.remove_from), "ignore list"));
                                }
                                bottomActionLayout.setVisibility(View.GONE);
                                headerActionLayout.setVisibility(View.GONE);
                                scoredetailsLayout.setVisibility(View.GONE);
                                commHappenedSection.setVisibility(View.GONE);
                                bottomActionLayout.setVisibility(View.GONE);
                                stickySendDividerView.setVisibility(View.GONE);
                                entireProfileInfoLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3"))) {
                                horoscopeSectionLayout.setVisibility(View.VISIBLE);
                                horoscopeButton.setTag(1);
                                horoscopeButton.setVisibility(View.VISIBLE);
                                horoscopeButton.setText(getString(R.string.vp_view_horo));
                            } else {
                                horoscopeSectionLayout.setVisibility(View.GONE);
                            }
                            // Profiles opened from the gallery take their shortlist state from
                            // ViewProfileActivity and overwrite the server value, so the later
                            // check uses the gallery state.
                            if (ViewProfileActivity.isFromGallery) {
                                if (ViewProfileActivity.shortListStatus.equalsIgnoreCase("Y"))
                                    profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "1";
                                else
                                    profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "0";
                            }
                            if (profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS.equalsIgnoreCase("1")) {
                                shortlistLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlisted, 0, 0);
                                shortlistLabel.setText(getString(R.string.Shortlisted));
                            } else if (profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS.equalsIgnoreCase("0"))
                                shortlistLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlist, 0, 0);
                            // Conversation code "621" only refreshes the content; "200" also fills
                            // in the last conversation panel; "711" only adjusts the photo
                            // indicators.
                            if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("621")) {
                                updateActionButtons();
                                attachScrollListeners();
                            } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("200")) {
                                updateActionButtons();
                                attachScrollListeners();
                                // A count above 1 is used as given; a single received interest
                                // (MSG_TYPE "2") is raised to 2 so that the "more conversation"
                                // link is shown; a non-numeric count throws NumberFormatException.
                                if (!profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.isEmpty() && Integer.valueOf(profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT) > 1)
                                    communicationCount = Integer.valueOf(profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT);
                                else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("1"))
                                    communicationCount = 2;
                                commHappenedSection.setVisibility(View.VISIBLE);
                                moreConversationText.setText(getString(R.string.more_conversation));
                                if (communicationCount > 1)
                                    moreConversationText.setVisibility(View.VISIBLE);
                                else
                                    moreConversationText.setVisibility(View.GONE);
                                // MSGSENTREC decides which side's wording applies: "MsgRec" for
                                // items received from this member, "MsgSent" for items the viewer
                                // sent.
                                if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC.equalsIgnoreCase("MsgRec")) {
                                    // MSG_TYPE "2" appears to be an interest and "1" a mail;
                                    // STATUS "0", "1", "2" and "3" pick the text and buttons for
                                    // each case, and only the listed mixes change the view.
                                    if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_recv), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        commPrimaryText.setText("Accept");
                                        commSecondaryText.setText("Decline");
                                        commSecondaryButton.setVisibility(View.VISIBLE);
                                        sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                        // The follow-up request is sent only for the page
                                        // currently visible in the pager and only once per message
                                        // ID, because the stored ID is compared before it is
                                        // replaced.
                                        if (viewPager.getCurrentItem() == currentPosition) {
                                            if (!getProfileId().equalsIgnoreCase(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID)) {
                                                setProfileId(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                                sendInterestReminder(ViewProfileFragment.this);
                                            }
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_recv), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        commPrimaryText.setText("Accept");
                                        commSecondaryText.setText("Decline");
                                        sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        // Accepted interest
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_recv_accept), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                                            aboutMeText.setText(aboutMeText.getText().toString() + String.format(getString(R.string.vp_dont_wait), partnerName));
                                        commPrimaryText.setText("Send Mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        //Reply available
                                        aboutMeText.setText(appContext.getResources().getString(R.string.rm_moreinfo));
                                        commPrimaryText.setText("View & Reply ");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        // Declined interest
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_recv_decline_reason), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_recv_decline), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        commPrimaryText.setText("Accept");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        // Message not replied
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_msg), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        commPrimaryText.setText("View & Reply");
                                        commSecondaryText.setText("Decline");
                                        sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                        if (viewPager.getCurrentItem() == currentPosition) {
                                            if (!getProfileId().equalsIgnoreCase(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID)) {
                                                setProfileId(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                                sendInterestReminder(ViewProfileFragment.this);
                                            }
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        // message not replied
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_msg), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        commPrimaryText.setText("View & Reply");
                                        commSecondaryText.setText("Decline");
                                        commSecondaryButton.setVisibility(View.VISIBLE);
                                        sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                        if (communicationCount > 1)
                                            moreConversationText.setVisibility(View.VISIBLE);
                                        else
                                            moreConversationText.setVisibility(View.GONE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        // reply to a mail available
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_reply), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                                            aboutMeText.setText(aboutMeText.getText().toString() + String.format(getString(R.string.vp_dont_wait), partnerName));
                                        commPrimaryText.setText("Send Mail");
                                        commSecondaryButton.setVisibility(View.VISIBLE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        // declined mail
                                        commPrimaryText.setText("View & Reply ");
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_decline_reason), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_decline), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                    }
                                } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC.equalsIgnoreCase("MsgSent")) {
                                    if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        // Free members see the payment prompt with type 1 for a
                                        // pending sent interest and type 2 for an accepted one.
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                                            showPaymentPromo(ViewProfileFragment.this, 1);
                                        // twoDatesBetweenTime returns "lessthan24" or
                                        // "greaterthan24" as tested here; any other result leaves
                                        // the text and buttons unchanged.
                                        sentTimeStatus = CommonUtilities.getInstance().twoDatesBetweenTime(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT);
                                        if (sentTimeStatus.equalsIgnoreCase("lessthan24")) {
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_less), partnerName, CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                                            commPrimaryText.setText("Send Message");
                                            sendInterestIntermediateButton.setVisibility(View.GONE);
                                        } else if (sentTimeStatus.equalsIgnoreCase("greaterthan24")) {
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_more), partnerName, CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT, 0)));
                                            commPrimaryText.setText("Send Mail");
                                            sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                            sendInterestIntermediateButton.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_btn_services));
                                            commSecondaryText.setText("Send Reminder");
                                            commSecondaryText.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                                            sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_accept), partnerName, CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                                        commPrimaryText.setText("Send Mail");
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            showPaymentPromo(ViewProfileFragment.this, 2);
                                            aboutMeText.setText(aboutMeText.getText().toString() + String.format(getString(R.string.vp_dont_wait), partnerName));
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        // reply available
                                        if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            aboutMeText.setText(appContext.getResources().getString(R.string.sm_moreinfo));
                                            commPrimaryText.setText("Send Mail");
                                        } else if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            // Free members get the HTML-parsed text and an upgrade
                                            // button in place of "Send Mail".
                                            aboutMeText.setText(CommonUtilities.getInstance().setFromHtml(appContext.getResources().getString(R.string.sm_moreinfo)));
                                            commPrimaryText.setText("Upgrade now");
                                            commPrimaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_arrow_w, 0);
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        commPrimaryText.setText("View similar matches");
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_decline_reason), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_decline), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        commPrimaryText.setVisibility(View.VISIBLE);
                                        sendInterestIntermediateButton.setVisibility(View.GONE);
                                        commSecondaryButton.setVisibility(View.VISIBLE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        // message sent
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_msg), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT, 0)));
                                        commPrimaryText.setText("Send Mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        // message sent
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_msg), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT, 0)));
                                        commPrimaryText.setText("Send Mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        // sent mail replied
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_msg_reply), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this)));
                                        commPrimaryText.setText("Send new mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        // mail declined by the opposite member
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_decline_reason), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_decline), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        commPrimaryText.setText("View similar matches");
                                    }
                                } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTID != null && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTID.equalsIgnoreCase("")) {
                                    // Request status is shown instead of the conversation
                                    commHappenedSection.setVisibility(View.GONE);
                                    bottomActionLayout.setVisibility(View.GONE);
                                    stickySendDividerView.setVisibility(View.GONE);
                                    addDetailsPanel.setVisibility(View.VISIBLE);
                                    requestMoreText.setVisibility(View.VISIBLE);
                                    requestMoreText.setText(getString(R.string.more_conversation));
                                    if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQSENTREC.equalsIgnoreCase("ReqSent")) {
                                        if (!profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("4") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6")) {
                                            requestStatusText.setText(String.format(getString(R.string.vp_req_sent_add), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), pronoun, CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0)));
                                            // The request type is stored in the view tag so a
                                            // click handler can read it back.
                                            requestStatusText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            commHappenedSection.setVisibility(View.GONE);
                                            bottomActionLayout.setVisibility(View.GONE);
                                            sendInterestIntermediateButton.setVisibility(View.GONE);
                                            commSecondaryButton.setVisibility(View.GONE);
                                            addDetailsPanel.setVisibility(View.VISIBLE);
                                            profileRequestContainer.setVisibility(View.GONE);
                                            requestCommView.setVisibility(View.VISIBLE);
                                            requestBarView.setVisibility(View.VISIBLE);
                                            requestCommRightView.setVisibility(View.VISIBLE);
                                            requestCommLabel.setText("Message");
                                            requestCommRightLabel.setText("Call Now");
                                        } else {
                                            requestStatusText.setText(String.format(getString(R.string.vp_req_sent_view), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), pronoun, CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0)));
                                            requestStatusText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            commHappenedSection.setVisibility(View.GONE);
                                            bottomActionLayout.setVisibility(View.GONE);
                                            sendInterestIntermediateButton.setVisibility(View.GONE);
                                            commSecondaryButton.setVisibility(View.GONE);
                                            addDetailsPanel.setVisibility(View.VISIBLE);
                                            profileRequestContainer.setVisibility(View.GONE);
                                            requestCommView.setVisibility(View.VISIBLE);
                                            requestBarView.setVisibility(View.VISIBLE);
                                            requestCommRightView.setVisibility(View.VISIBLE);
                                            requestCommLabel.setText("Message");
                                            requestCommRightLabel.setText("Call Now");
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQSENTREC.equalsIgnoreCase("ReqRec")) {
                                        if (!profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("4") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6")) {
                                            requestMoreText.setVisibility(View.VISIBLE);
                                            requestStatusText.setText(String.format(getString(R.string.vp_req_recv_add), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0), CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET)));
                                            requestStatusText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            commSecondaryButton.setVisibility(View.GONE);
                                            sendInterestIntermediateButton.setVisibility(View.GONE);
                                            profileRequestContainer.setVisibility(View.VISIBLE);
                                            commHappenedSection.setVisibility(View.GONE);
                                            addDetailsPanel.setVisibility(View.VISIBLE);
                                            // Inside this branch MSG_DET is never "2" or "6", so
                                            // only "1" and "5" can set "Add now".
                                            if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("5") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6")) {
                                                photoRequestText.setText("Add now");
                                            }
                                        } else {
                                            commHappenedSection.setVisibility(View.VISIBLE);
                                            addDetailsPanel.setVisibility(View.GONE);
                                            commPrimaryText.setText("Grant");
                                            commSecondaryText.setText("Decline ");
                                            aboutMeText.setText(String.format(getString(R.string.vp_req_recv_view), ViewHelper.trimmedName(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0), CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET)));
                                            // In the "view" request case the type is stored on
                                            // moreConversationText instead of requestStatusText.
                                            moreConversationText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            profileRequestContainer.setVisibility(View.GONE);
                                            commSecondaryButton.setVisibility(View.VISIBLE);
                                            sendInterestIntermediateButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    commHappenedSection.setVisibility(View.GONE);
                                    bottomActionLayout.setVisibility(View.GONE);
                                    stickySendDividerView.setVisibility(View.GONE);
                                }
                            } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("711")) {
                                if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                    noPhotoImageView.setVisibility(View.VISIBLE);
                                    photosCountText.setVisibility(View.GONE);
                                    photoCountIcon.setVisibility(View.GONE);
                                } else if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("10")) {
                                    noPhotoImageView.setVisibility(View.GONE);
                                    photosCountText.setVisibility(View.VISIBLE);
                                    photoCountIcon.setVisibility(View.VISIBLE);
                                } else {
                                    noPhotoImageView.setVisibility(View.VISIBLE);
                                    photosCountText.setVisibility(View.VISIBLE);
                                    photoCountIcon.setVisibility(View.VISIBLE);
                                }
                            }
                            if (!Constants.isSelfProfile) {
                                // MATCHPREFERENCECOUNT has the form "matched/total"; for example
                                // "6/8" gives (6/8)*100 = 75, cast down to 75%. A total of "0"
                                // gives Infinity or NaN, which the int cast turns into a large
                                // number or 0.
                                if (profileModel.MATCHPREFERENCECOUNT != null && !profileModel.MATCHPREFERENCECOUNT.isEmpty() && profileModel.MATCHPREFERENCECOUNT.contains("/")) {
                                    String[] matchArray = profileModel.MATCHPREFERENCECOUNT.split("\\/");
                                    String matchCount = matchArray[0];
                                    String matchTotalCount = matchArray[1];
                                    int matchScore = (int) ((Double.valueOf(matchCount) / Double.valueOf(matchTotalCount)) * 100);
                                    matchScoreTitleLabel.setVisibility(View.VISIBLE);
                                    scoreText.setText(getString(R.string.vp_matchscore) + " " + matchScore + "%");
                                    // Viewer gender "1" gives "her " and any other value gives
                                    // "his " before the total.
                                    prefsText.setText(String.format(getString(R.string.vp_match_pref), matchCount, ViewHelper.appendTwoStrings(new StringBuilder(), Constants.USER_GENDER.equalsIgnoreCase("1") ? "her " : "his ", matchTotalCount)));
                                    animateScoreProgress(ViewProfileFragment.this, matchScore);
                                }

                                couplenameText.setText(HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.NAME != null ? HomeScreenActivity.profileInfo.COOKIEINFO.NAME + " & " + ViewProfileModelNew.fetchValue(memberName) : "");
                                couplenameText.setVisibility(View.VISIBLE);
                                scoredetailsLayout.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                    photosCountText.setVisibility(View.GONE);
                                    photoCountIcon.setVisibility(View.GONE);
                                    photocountLayout.setVisibility(View.GONE);
                                } else {
                                    photosCountText.setVisibility(View.VISIBLE);
                                    photoCountIcon.setVisibility(View.VISIBLE);
                                    photocountLayout.setVisibility(View.GONE);
                                }
                            } else if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                photocountText.setVisibility(View.GONE);
                            } else {
                                photocountText.setText(profileModel.MEMBERPHOTOINFO.TOTALCOUNT);
                                noPhotoImageView.setVisibility(View.VISIBLE);
                                photosCountText.setVisibility(View.GONE);
                                photoCountIcon.setVisibility(View.GONE);
                                photocountLayout.setVisibility(View.VISIBLE);
                                // profileInfo and COOKIEINFO are not null-checked here, unlike the
                                // other uses above, so this line throws when they are missing;
                                // SPECIALPRIV "11" takes priority over ISPRIME for the badge.
                                if (HomeScreenActivity.profileInfo.COOKIEINFO.SPECIALPRIV.equals("11")) {
                                    primeImage.setVisibility(View.VISIBLE);
                                    primeImage.setImageDrawable(getResources().getDrawable(R.drawable.prime_plus));
                                } else if (profileModel.ISPRIME == 1) {
                                    primeImage.setVisibility(View.VISIBLE);
                                    primeImage.setImageDrawable(getResources().getDrawable(R.drawable.prime));
                                } else {
                                    primeImage.setVisibility(View.GONE);
                                }
                            }

                            // Trust badge section for the own profile
                            if (Constants.isSelfProfile && (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.PROFILECOMPLETENESS != null && HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.TRUSTBADGES != null && HomeScreenActivity.profileInfo.PROFILECOMPLETENESS.TRUSTBADGES.equalsIgnoreCase("0"))) {
                                if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL != null)
                                    CommonServiceCodes.getInstance().setTrustBadgeImageLevel(HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL, trustLevelImage);
                                badgeSection.setVisibility(View.VISIBLE);
                                trustSection.setVisibility(View.GONE);
                            } else {
                                badgeSection.setVisibility(View.GONE);
                                trustSection.setVisibility(View.VISIBLE);
                                populateTrustBadges(ViewProfileFragment.this);
                            }
                            //About me
                            if (ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) != null && ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) == null || !Constants.isSelfProfile) {
                                // Uses a non-short-circuit & so isEmpty is still called when
                                // fetchValue returns null and throws; the null check on the left
                                // does not guard it.
                                if (basicInformation.ABOUT_MYSELF != null && ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) != null & !ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF).isEmpty()) {
                                    aboutMeLayout.setVisibility(View.VISIBLE);
                                    aboutMeEditView.setVisibility(View.GONE);
                                    bindAboutMe();
                                }
                            } else {
                                aboutMeLayout.setVisibility(View.VISIBLE);
                                aboutMeEditView.setVisibility(View.VISIBLE);
                                if (ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) != null)
                                    bindAboutMe();
                                else {
                                    aboutMeTitleText.setText(getString(R.string.about_myself));
                                    tvAboutMe.setText("");
                                }
                            }
                            //Basic Information
                            if (profileModel.MEMBERINFO.BASICDETAILS != null && profileModel.MEMBERINFO.BASICDETAILS == null || !Constants.isSelfProfile) {
                                if (profileModel.MEMBERINFO.BASICDETAILS != null) {
                                    basicDetailsEditView.setVisibility(View.GONE);
                                    basicDetailTextView.setText(String.format(getString(R.string.vp_self_basic), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                    loadBasicInfo();
                                }
                            } else {
                                basicDetailsSectionView.setVisibility(View.VISIBLE);
                                basicDetailsEditView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.BASICDETAILS != null)
                                    loadBasicInfo();
                            }
                            //Professional Information
                            if (Constants.isSelfProfile) {
                                professionalView.setVisibility(View.VISIBLE);
                                professionEditView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.PROFESSIONALINFO != null) {
                                    populateProfessionalDetails(ViewProfileFragment.this);
                                    // regCountryKey is set only from the own profile and only when
                                    // professional info exists; residence must not be null here.
                                    Constants.regCountryKey = ViewProfileModelNew.fetchValue(residence.COUNTRYID);
                                }
                            } else if (profileModel.MEMBERINFO.PROFESSIONALINFO != null) {
                                professionTextView.setText(Constants.USER_GENDER.equalsIgnoreCase("1") ? "What Does She Do?" : "What Does He Do?");
                                populateProfessionalDetails(ViewProfileFragment.this);
                            }
                            //Contact Information
                            if (Constants.isSelfProfile) {
                                contactInfoView.setVisibility(View.GONE);
                            } else if (profileModel.MEMBERINFO.CONTACTDETAILS != null) {
                                contactDetTitleText.setText(String.format(getString(R.string.vp_self_contact), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                contactDetailsEditView.setVisibility(View.GONE);
                                updateContactLabel();
                            }

                            //Religious Information
                            if (Constants.isSelfProfile) {
                                religiousEditView.setVisibility(View.VISIBLE);
                                religionSectionView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.RELIGIOUSINFO != null)
                                    showReligiousInfo(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERINFO.RELIGIOUSINFO != null) {
                                religiousEditView.setVisibility(View.GONE);
                                religionText.setText(String.format(getString(R.string.vp_self_religion), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                showReligiousInfo(ViewProfileFragment.this);
                            }

                            //RESIDENCE Information
                            if (Constants.isSelfProfile) {
                                locationEditText.setVisibility(View.VISIBLE);
                                residenceSectionView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.RESIDENCE != null)
                                    showResidence(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERINFO.RESIDENCE != null) {
                                locationTitleText.setText(Constants.USER_GENDER.equalsIgnoreCase("1") ? "Where Does She Stay?" : "Where Does He Stay?");
                                showResidence(ViewProfileFragment.this);
                            }
                            //Family Information
                            if (profileModel.MEMBERFAMILYINFO == null && Constants.isSelfProfile) {
                                familyInfoView.setVisibility(View.VISIBLE);
                                familyEditView.setVisibility(View.VISIBLE);
                            } else if (profileModel.MEMBERFAMILYINFO != null) {
                                if (Constants.isSelfProfile) {
                                    familyInfoView.setVisibility(View.VISIBLE);
                                    familyEditView.setVisibility(View.VISIBLE);
                                    if (profileModel.MEMBERFAMILYINFO != null)
                                        showFamilyInfo(ViewProfileFragment.this);
                                } else {
                                    familyInfoTitleText.setText(String.format(getString(R.string.vp_self_familyDetails), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                    showFamilyInfo(ViewProfileFragment.this);
                                }
                            }

                            //About family
                            if (Constants.isSelfProfile) {
                                aboutFamilyEditView.setVisibility(View.VISIBLE);
                                aboutFamilyView.setVisibility(View.VISIBLE);
                                // The text is run through HTML parsing twice, so entities that
                                // were encoded twice, such as "&amp;amp;", come out as plain
                                // characters.
                                if (familyInfo != null && familyInfo.ABOUT_FAMILY != null)
                                    aboutFamilyDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(familyInfo.ABOUT_FAMILY)).toString()));
                            } else if (profileModel != null && profileModel.MEMBERFAMILYINFO != null && familyInfo != null && familyInfo.ABOUT_FAMILY != null && !familyInfo.ABOUT_FAMILY.isEmpty()) {
                                aboutFamilyEditView.setVisibility(View.GONE);
                                aboutFamilyView.setVisibility(View.VISIBLE);
                                familyDescText.setText(String.format(getString(R.string.vp_self_family), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                aboutFamilyDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(familyInfo.ABOUT_FAMILY)).toString()));
                            }

                            //Habits Information
                            if (Constants.isSelfProfile) {
                                habitsEditView.setVisibility(View.VISIBLE);
                                habitsSectionView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.HABITS != null)
                                    showHabits(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERINFO.HABITS != null) {
                                habitsEditView.setVisibility(View.GONE);
                                tvHabits.setText(String.format(getString(R.string.vp_self_habits), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                showHabits(ViewProfileFragment.this);
                            }

                            //Hobbies Information
                            if (Constants.isSelfProfile) {
                                lifestyleEditView.setVisibility(View.VISIBLE);
                                lifestyleView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERLIFESTYLEINFO != null)
                                    showLifestyle(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERLIFESTYLEINFO != null) {
                                lifestyleEditView.setVisibility(View.GONE);
                                lifestyleTitleText.setText(String.format(getString(R.string.vp_self_hob), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                showLifestyle(ViewProfileFragment.this);
                            }

                            //Strict Information
                            if (profileModel.STRICTFLAG != null && Constants.isSelfProfile) {
                                strictFilterView.setVisibility(View.VISIBLE);
                            } else {
                                strictFilterView.setVisibility(View.GONE);
                            }

                            //Partner Information
                            if (basicInformation.ABOUT_MYSELF != null && Constants.isSelfProfile) {
                                aboutPartnerEditView.setVisibility(View.VISIBLE);
                                partnerDescView.setVisibility(View.VISIBLE);
                                if (partnerBasicInfo != null && ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION) != null)
                                    partnerDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION)).toString()));
                            } else if (partnerBasicInfo != null && ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION) != null && !ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION).isEmpty()) {
                                partnerDescView.setVisibility(View.VISIBLE);
                                aboutPartnerEditView.setVisibility(View.GONE);
                                // For viewer gender "1" every "he" in the string is replaced,
                                // including "he" inside longer words.
                                aboutPartnerTitleText.setText(Constants.USER_GENDER.equalsIgnoreCase("1") ? getString(R.string.vp_PP_looking).replace("he", "she") : getString(R.string.vp_PP_looking));
                                partnerDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION)).toString()));
                            }
                            if (Constants.isSelfProfile) {
                                partnerBasicDetailEditText.setVisibility(View.VISIBLE);
                                ppBasicDetailsView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.BASICDETAILS != null)
                                    loadPartnerBasicDetails();
                            } else if (profileModel.MEMBERPARTNERINFO.BASICDETAILS != null) {
                                partnerBasicDetailEditText.setVisibility(View.GONE);
                                ppBasicText.setText(String.format(getString(R.string.vp_pp_basic), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                // Each partner section on another member's profile sets
                                // fakeDragging before it loads.
                                fakeDragging = true;
                                loadPartnerBasicDetails();
                            }
                            if (Constants.isSelfProfile) {
                                partnerReligiousEditView.setVisibility(View.VISIBLE);
                                partnerReligiousView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO != null)
                                    loadReligiousPartnerDetails();
                            } else if (profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO != null) {
                                partnerReligiousEditView.setVisibility(View.GONE);
                                fakeDragging = true;
                                ppReligiousText.setText(String.format(getString(R.string.vp_pp_religion), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                loadReligiousPartnerDetails();
                            }

                            if (Constants.isSelfProfile) {
                                partnerProfessionalEditView.setVisibility(View.VISIBLE);
                                partnerProfessionalView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO != null)
                                    populateProfessionalInfoDetails(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO != null) {
                                partnerProfessionalEditView.setVisibility(View.GONE);
                                ppProfTitleText.setText(String.format(getString(R.string.vp_pp_prof), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                fakeDragging = true;
                                populateProfessionalInfoDetails(ViewProfileFragment.this);
                            }

                            if (Constants.isSelfProfile) {
                                partnerLocationEditView.setVisibility(View.VISIBLE);
                                partnerLocationView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.RESIDENCE != null)
                                    populateResidenceInfo(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERPARTNERINFO.RESIDENCE != null) {
                                partnerLocationEditView.setVisibility(View.GONE);
                                ppLocTitleText.setText(String.format(getString(R.string.vp_pp_loc), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                fakeDragging = true;
                                populateResidenceInfo(ViewProfileFragment.this);
                            }

                            if (Constants.isSelfProfile) {
                                partnerHabitsEditView.setVisibility(View.VISIBLE);
                                tvPPHabits.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.HABITS != null)
                                    showPartnerHabits(ViewProfileFragment.this);
                            } else if (profileModel.MEMBERPARTNERINFO.HABITS != null) {
                                partnerHabitsEditView.setVisibility(View.GONE);
                                ppHabits.setText(String.format(getString(R.string.vp_pp_habit), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                fakeDragging = true;
                                // Extra bottom padding is added when the SIMILARMATCHES section
                                // exists but has no profiles, so the last partner section is not
                                // left flush with the bottom edge.
                                if (profileModel != null && profileModel.SIMILARMATCHES != null && (profileModel.SIMILARMATCHES.SIMILARPROFILES == null))
                                    tvPPHabits.setPadding(getResources().getDimensionPixelSize(R.dimen._15sdp), 0, getResources().getDimensionPixelSize(R.dimen._8sdp), getResources().getDimensionPixelSize(R.dimen._35sdp));
                                showPartnerHabits(ViewProfileFragment.this);
                            }

                            //Similar matches information
                            try {
                                // Each similar match is inflated and added inside its own try, so
                                // one bad entry is logged and skipped without stopping the rest.
                                if (profileModel.SIMILARMATCHES.SIMILARPROFILES != null && profileModel.SIMILARMATCHES.SIMILARPROFILES.size() > 0) {
                                    for (int simmatches = 0; simmatches < profileModel.SIMILARMATCHES.SIMILARPROFILES.size(); simmatches++) {
                                        try {
                                            if (similarInflater == null) {
                                                similarInflater = LayoutInflater.from(appContext);
                                            }
                                            similarItemView = similarInflater.inflate(R.layout.similarmatches, similarMatchesLayout, false);
                                            // The loop index is used as the view ID, so these IDs
                                            // start at 0 and can clash with other views that use
                                            // small IDs.
                                            similarItemView.setId(simmatches);
                                            similarMatchesLayout.addView(similarItemView);
                                            // similar match name
                                            similarNameText = (TextView) similarItemView.findViewById(R.id.similarprofilename);
                                            // similar matches photo
                                            ImageView similarPhoto = (ImageView) similarItemView.findViewById(R.id.similarmatchesphoto);
                                            // As elsewhere, the isEmpty and null test cannot both
                                            // be true, so the extension check decides; an empty
                                            // NAME makes charAt(0) throw, and that entry is
                                            // skipped.
                                            if (profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NORMAL_PHOTO.isEmpty() && profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NORMAL_PHOTO == null || !CommonUtilities.getInstance().hasImageExtension(profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NORMAL_PHOTO)) {
                                                if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                                                    similarPhoto.setImageResource(R.drawable.add_photo_female);
                                                else if (Constants.USER_GENDER.equalsIgnoreCase("2"))
                                                    similarPhoto.setImageResource(R.drawable.add_photo_male);
                                            } else
                                                CommonUtilities.getInstance().loadGlideImage(appContext, profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NORMAL_PHOTO, similarPhoto, -1, Constants.USER_GENDER.equalsIgnoreCase("1") ? R.drawable.add_photo_female : R.drawable.add_photo_male, 1, false, true);

                                            String similarName = Character.toUpperCase(profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NAME.charAt(0)) + profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NAME.substring(1);
                                            // Names longer than 10 characters keep 11 characters
                                            // plus "..."; for example a 12-character name becomes
                                            // 11 characters followed by "...".
                                            if (similarName.length() > 10)
                                                similarName = similarName.substring(0, 11) + "...";
                                            similarNameText.setText(similarName);
                                            // similar matches age and height
                                            similarAgeText = (TextView) similarItemView.findViewById(R.id.ageandstate);
                                            String ageHeight = profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).AGE + ", " + profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).HEIGHT;
                                            // For example "28, 5 ft 10 in" (14 characters) becomes
                                            // "28, 5 ft 10 ..." after keeping the first 12.
                                            if (ageHeight.length() > 12)
                                                ageHeight = ageHeight.substring(0, 12) + "...";
                                            similarAgeText.setText(ageHeight);
                                            final String matriId = profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).MATRIID;
                                            final String maskedId = profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).MASKEDMATRIID;
                                            final String userName = profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NAME;
                                            final String photoPath = profileModel.SIMILARMATCHES.SIMILARPROFILES.get(simmatches).NORMAL_PHOTO;
                                            bindSimilarMatch(matriId, userName, photoPath, similarItemView, maskedId);
                                        } catch (Exception e) {
                                            ExceptionTrack.getInstance().TrackLog(e);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            } finally {
                                // The finally block also reads SIMILARMATCHES, so a null section
                                // throws here even though the try above caught its own error.
                                if (profileModel.SIMILARMATCHES.SIMILARPROFILES != null && profileModel.SIMILARMATCHES.SIMILARPROFILES.size() > 0)
                                    similarDetailsLayout.setVisibility(View.VISIBLE);
                                // Daily matches always hide the similar matches section, even when
                                // it has entries.
                                if (ViewProfileActivity.from.equalsIgnoreCase("DailyMatches")) {
                                    similarDetailsLayout.setVisibility(View.GONE);
                                }
                            }
                            trustLayout.setVisibility(View.VISIBLE);
                            // Own profile shows the recommendation layout in place of the bottom
                            // actions; every other profile shows the reverse.
                            if (Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                                bottomActionLayout.setVisibility(View.GONE);
                                ll_recom_layout.setVisibility(View.VISIBLE);
                            } else {
                                bottomActionLayout.setVisibility(View.VISIBLE);
                                ll_recom_layout.setVisibility(View.GONE);
                            }
                            stickySendDividerView.setVisibility(View.GONE);
                            profileContentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Intro preview is shown once
                if (!(Boolean) new SharedPreferenceDataNew(context).getPref_file_value("showPreviewVP", Boolean.FALSE) && nextProfileView.getVisibility() == View.VISIBLE
                        && Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                    new SharedPreferenceDataNew(context).savePref_file_value("showPreviewVP", Boolean.TRUE);
                    showIntroPreview();
                }
            } else {
                // A non-empty ERRORDESC from the server always takes priority over the message
                // mapped from the code; any unknown code shows a generic message with the code in
                // brackets, for example "... [699]".
                if (profileModel.ERRORDESC != null && !profileModel.ERRORDESC.isEmpty())
                    errorText.setText(Html.fromHtml(profileModel.ERRORDESC));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("651"))
                    errorText.setText(context.getResources().getString(R.string.vp_blocked_profile_651));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("652"))
                    errorText.setText(context.getResources().getString(R.string.vp_ignored_profile_652));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("500"))
                    errorText.setText(context.getResources().getString(R.string.vp_not_authorized_profile_500));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("618"))
                    errorText.setText(context.getResources().getString(R.string.vp_incorrect_id_618));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("616"))
                    errorText.setText(context.getResources().getString(R.string.vp_hidden_profile_616));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("619"))
                    errorText.setText(context.getResources().getString(R.string.vp_suspended_profile_619));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("615"))
                    errorText.setText(String.format(getString(R.string.profile_deleted_dash), maskedMatriId));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("623"))
                    errorText.setText(String.format(getString(R.string.profile_deleted_dash), ""));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("620"))
                    errorText.setText(context.getResources().getString(R.string.vp_divorcee_unmarried_620));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("617"))
                    errorText.setText(context.getResources().getString(R.string.vp_hidden_profile_617));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("614"))
                    errorText.setText(context.getResources().getString(R.string.vp_mobile_not_verified_614));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("626")) {
                    // Code "626" tries to log in again; if the result is a valid login, this
                    // screen closes and the home screen opens.
                    errorText.setText(context.getResources().getString(R.string.common_error_msg));
                    String getResult = CommonUtilities.getInstance().loginIntoApp(hostActivity);
                    if (getResult != null) {
                        boolean isLogin = CommonUtilities.getInstance().checkLoginIsValidOrNot(getResult, hostActivity);
                        if (isLogin) {
                            hostActivity.finish();
                            Intent moveToHome = new Intent(context, HomeScreenActivity.class);
                            startActivity(moveToHome);
                        }
                    }
                } else if (profileModel.RESPONSECODE.equalsIgnoreCase("502"))
                    errorText.setText(context.getResources().getString(R.string.error_502));
                else if (profileModel.RESPONSECODE.equalsIgnoreCase("928") && !profileModel.ERRORDESC.equals(""))
                    errorText.setText(profileModel.ERRORDESC);
                else
                    errorText.setText(context.getResources().getString(R.string.vp_commom_error_600) + " [" + profileModel.RESPONSECODE + "]");
                blockedProfileLayout.setVisibility(View.VISIBLE);
                paymentPromoLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // "6" is passed as the failure status code together with the raw response.
                ExceptionTrack.getInstance().TrackFailureStatus("6", response);
            }

            progressBar.setVisibility(View.GONE);
            prevProfileView.setClickable(true);
            // A partner preference deep link or a pending payment scrolls to partner preferences
            // after 500 ms so the layout is finished first; isPaymentPending is cleared only after
            // the scroll.
            if ((fabAction != null && (fabAction.equalsIgnoreCase("partner_pref") || fabAction.equalsIgnoreCase("pp"))) || isPaymentPending) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPartnerPreference();
                        isPaymentPending = false;
                    }
                }, 500L);
                if (Constants.isSelfProfile) {
                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(hostActivity, getResources().getString(R.string.screen_editpp));
                }
            } else if (Constants.isSelfProfile) {
                FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(hostActivity, getResources().getString(R.string.screen_editprofile));
            }

            // Rate-us prompt after ten profile views
            Constants.RATE_US_VP_VIEW_COUNT += 1;
            if (Constants.RATE_US_VP_VIEW_COUNT > 9)
                CommonUtilities.getInstance().showRateUs(context, "RateusVP");

            handlePushNavigation();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolling to y=1 after 100 ms makes the scroll view move after the layout is
                    // done, so any scroll-based listeners react to the bound content.
                    scrollView.scrollTo(0, 1);
                }
            }, 100L);

            //Survey popup
            if (!Constants.isSelfProfile) {
                CommonServiceCodes.getInstance().surveyPopup(context);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        } finally {
            // The progress bar is hidden again in finally so it also goes away when binding
            // throws; the load timer is stopped only while the fragment is attached, since
            // getString needs that.
            progressBar.setVisibility(View.GONE);
            if (isAdded())
                TimeElapseUtils.getInstance(context).trackStop(getString(R.string.name_page_load));
        }
        // These clicks are turned on only after binding ends, whether or not it succeeded, so the
        // user cannot act before the data is ready.
        familyInfoLayout.setClickable(true);
        if (nextProfileView != null)
            nextProfileView.setClickable(true);
        scheduleGamoogaTracking();
    }

    /**
     * Views, flags and profile data are public fields and are read directly by the helper methods
     * below, which assume they are set before any of them run.
     */
    public TextView showMorePhotoText;
    public View divider = null;
    public LinearLayout similarMatchesContainer = null;
    public TextView partnerHabitsEditText = null;

    public Button noInterestButton, yesInterestButton, btnDecline;
    public boolean flagB = false;
    public CustomTextView contactTextView;
    public String contactType = "";
    public FragmentManager fragmentManager = null;


    /**
     * The views and values bindProfileResponse fills, under the names it uses; each view is the
     * one of viewprofiledesign with that role (several are also bound under other names above).
     * bindResponseViews also binds the views the other handlers use but nothing bound.
     */
    public Context appContext;
    public String pronoun, partnerName, sentTimeStatus, photoThumbs, profilePhotoUrl, photoId, mediumPhotoUrl, memberAdvanceSearch, imageScaleType;
    public String[] thumbSmallArray, photoIdArray;
    public List<String> bigThumbList, cropList;
    public ArrayList<String> largePhotoList = new ArrayList<>();
    public Drawable[] trustDrawables;
    public int communicationCount = 0;
    public boolean isPhotoLocked = false;
    public LayoutInflater similarInflater;
    public View similarItemView, commHappenedView, ignoreBlockView, profileCompleteInfoView, bottomActionLayout, commSecondaryButton,
            stickySendDividerView, profileContentLayout, addDetailsPanel, profileRequestContainer, requestCommView, requestBarView, requestCommRightView,
            addPhotoView, profileRequestView, photocountLayout, scoredetailsLayout, matchScoreTitleLabel, headerActionLayout,
            entireProfileInfoLayout, ll_recom_layout, selfDividerView, editEmailView, editNumberView, selfPiTitleView,
            trustSection, trustLayout, aboutMeLayout, aboutMeEditView, basicDetailsEditView, basicDetailsSectionView, professionalView,
            professionEditView, contactInfoView, contactDetailsEditView, religiousEditView, religionSectionView, residenceSectionView, familyInfoView,
            familyEditView, aboutFamilyEditView, aboutFamilyView, habitsEditView, habitsSectionView, lifestyleEditView, lifestyleView, strictFilterView,
            aboutPartnerEditView, partnerDescView, ppBasicDetailsView, partnerReligiousEditView, partnerReligiousView, partnerProfessionalEditView, partnerProfessionalView,
            partnerLocationEditView, partnerLocationView, partnerHabitsEditView, tvPPHabits, similarDetailsLayout, prevProfileView, nextProfileView;
    public TextView membershipBadgeText, commPrimaryText, commSecondaryText, photosCountText, profileNameLabel, contentNameLabel, profileIdText,
            matriIDTextView, lastOnlineText, ContactText, tvProfileDesc, requestStatusText, requestMoreText, requestCommLabel, requestCommRightLabel,
            photoRequestText, photoRequestLabel, photocountText, scoreText, prefsText, couplenameText, blockText, assistedCallText, upgradeText,
            aboutMeTitleText, tvAboutMe, basicDetailTextView, professionTextView, contactDetTitleText, locationTitleText, familyInfoTitleText,
            familyDescText, tvHabits, lifestyleTitleText, aboutPartnerTitleText, partnerDescText, ppBasicText, ppProfTitleText,
            ppLocTitleText, ppHabits, similarNameText, similarAgeText;
    public ImageView photoCountIcon, profilePhotoView, mainPhotoView, oppositeMatchScorePhoto, selfMatchScorePhoto, noPhotoView, noPhotoImageView,
            imgChatOnline, primeImage, trustLevelImage, promoUserImage;
    public LinearLayout similarMatchesLayout;
    public TableLayout lifestyleDetailsTable;

    /** Binds the views above from the page's layout (bottomView). */
    public final void bindResponseViews() {
        appContext = context;
        pronoun = getPronoun(this);
        partnerName = getPronoun();
        membershipBadgeText = bottomView.findViewById(R.id.memberShip);
        commPrimaryText = bottomView.findViewById(R.id.vp_comm_text);
        commSecondaryText = bottomView.findViewById(R.id.vp_comm_text_right);
        commSecondaryButton = bottomView.findViewById(R.id.vp_comm_btn_right);
        photosCountText = bottomView.findViewById(R.id.photocount);
        photoCountIcon = bottomView.findViewById(R.id.imgPhotocount);
        bottomActionLayout = bottomView.findViewById(R.id.vp_communication_bottom_section);
        profilePhotoView = bottomView.findViewById(R.id.profileimage);
        mainPhotoView = bottomView.findViewById(R.id.ivContentPhoto);
        oppositeMatchScorePhoto = bottomView.findViewById(R.id.vp_matchScore_prof_opp);
        selfMatchScorePhoto = bottomView.findViewById(R.id.vp_matchScore_prof_self);
        noPhotoView = bottomView.findViewById(R.id.ivNoPhoto);
        noPhotoImageView = bottomView.findViewById(R.id.ivNoPhoto);
        addPhotoView = bottomView.findViewById(R.id.flNoPhoto);
        profileNameLabel = bottomView.findViewById(R.id.profilename);
        contentNameLabel = bottomView.findViewById(R.id.ivContentName);
        profileIdText = bottomView.findViewById(R.id.profilematriid);
        matriIDTextView = bottomView.findViewById(R.id.ivContentMatriId);
        stickySendDividerView = bottomView.findViewById(R.id.div_layVpSticky_send);
        profileContentLayout = bottomView.findViewById(R.id.vp_entire_profile_info);
        entireProfileInfoLayout = bottomView.findViewById(R.id.vp_entire_profile_info);
        addDetailsPanel = bottomView.findViewById(R.id.viewprofile_add_details);
        requestStatusText = bottomView.findViewById(R.id.tvReqAdd);
        requestMoreText = bottomView.findViewById(R.id.txtAddCommHistory);
        requestCommView = bottomView.findViewById(R.id.vp_req_comm_btn);
        requestCommRightView = bottomView.findViewById(R.id.vp_req_comm_btn_right);
        requestCommLabel = bottomView.findViewById(R.id.vp_req_comm_text);
        requestCommRightLabel = bottomView.findViewById(R.id.vp_req_comm_text_right);
        requestBarView = bottomView.findViewById(R.id.llReqCTA);
        profileRequestContainer = bottomView.findViewById(R.id.llPrfReq);
        photoRequestText = bottomView.findViewById(R.id.btn_img_req);
        profileRequestView = bottomView.findViewById(R.id.llPrfReq);
        photoRequestLabel = bottomView.findViewById(R.id.btn_img_req);
        primeImage = bottomView.findViewById(R.id.tvPrimeIcon);
        photocountLayout = bottomView.findViewById(R.id.rlSelfPhoto);
        photocountText = bottomView.findViewById(R.id.txtSelfphotocount);
        scoredetailsLayout = bottomView.findViewById(R.id.rlMatchScore);
        matchScoreTitleLabel = bottomView.findViewById(R.id.txtMatchScore);
        scoreText = bottomView.findViewById(R.id.txtvpMathcScore);
        prefsText = bottomView.findViewById(R.id.txtprgMatchDes);
        couplenameText = bottomView.findViewById(R.id.txtMatchName);
        trustLevelImage = bottomView.findViewById(R.id.imgTrustLevel);
        trustSection = bottomView.findViewById(R.id.vp_trust_badge);
        trustLayout = bottomView.findViewById(R.id.self_trustbadge);
        blockText = bottomView.findViewById(R.id.vp_continue_ignore_block_text);
        headerActionLayout = bottomView.findViewById(R.id.vp_tittle_appbar);
        ll_recom_layout = bottomView.findViewById(R.id.vp_self_comm);
        selfDividerView = bottomView.findViewById(R.id.divself);
        editEmailView = bottomView.findViewById(R.id.tvEditEmail);
        editNumberView = bottomView.findViewById(R.id.tvEditNumber);
        selfPiTitleView = bottomView.findViewById(R.id.tv_self_pi_tittle);
        assistedCallText = bottomView.findViewById(R.id.btnAssistedCall);
        upgradeText = bottomView.findViewById(R.id.txtdesUpgrade);
        aboutMeLayout = bottomView.findViewById(R.id.moreaboutme);
        aboutMeEditView = bottomView.findViewById(R.id.moreabtme_edit);
        aboutMeTitleText = bottomView.findViewById(R.id.moreabtme_title);
        tvAboutMe = bottomView.findViewById(R.id.moreabtme_description);
        basicDetailsEditView = bottomView.findViewById(R.id.basicdetails_edit);
        basicDetailsSectionView = bottomView.findViewById(R.id.basicdetails);
        basicDetailTextView = bottomView.findViewById(R.id.tittle_basic_detail);
        professionalView = bottomView.findViewById(R.id.professionalinfo);
        professionEditView = bottomView.findViewById(R.id.professionalinfo_edit);
        professionTextView = bottomView.findViewById(R.id.professionalinfo_title);
        contactInfoView = bottomView.findViewById(R.id.llcontactinfo);
        contactDetTitleText = bottomView.findViewById(R.id.txtTittleContactDet);
        contactDetailsEditView = bottomView.findViewById(R.id.tvContactDetailsEdit);
        religiousEditView = bottomView.findViewById(R.id.religiousdetails_edit);
        religionSectionView = bottomView.findViewById(R.id.religiousinfo);
        residenceSectionView = bottomView.findViewById(R.id.locationinfo);
        locationTitleText = bottomView.findViewById(R.id.txtTittleLoc);
        familyInfoView = bottomView.findViewById(R.id.memberfamilyinfo);
        familyEditView = bottomView.findViewById(R.id.memberfamilyinfo_edit);
        familyInfoTitleText = bottomView.findViewById(R.id.memberfamilyinfo_title);
        aboutFamilyEditView = bottomView.findViewById(R.id.aboutmyfamily_edit);
        aboutFamilyView = bottomView.findViewById(R.id.aboutmyfamilylayout);
        familyDescText = bottomView.findViewById(R.id.aboutmyfamily_title);
        habitsEditView = bottomView.findViewById(R.id.habits_edit);
        habitsSectionView = bottomView.findViewById(R.id.habits);
        tvHabits = bottomView.findViewById(R.id.txtTittleHabits);
        lifestyleEditView = bottomView.findViewById(R.id.memberlifestyle_edit);
        lifestyleView = bottomView.findViewById(R.id.memberlifestyle);
        lifestyleTitleText = bottomView.findViewById(R.id.txtLifeStyle);
        strictFilterView = bottomView.findViewById(R.id.txtManageStrictFilter);
        aboutPartnerEditView = bottomView.findViewById(R.id.aboutmypartner_edit);
        partnerDescView = bottomView.findViewById(R.id.aboutmypartner);
        partnerDescText = bottomView.findViewById(R.id.aboutmypartnerdescription);
        aboutPartnerTitleText = bottomView.findViewById(R.id.aboutmypartner_title);
        ppBasicDetailsView = bottomView.findViewById(R.id.partnerbasicdetail);
        ppBasicText = bottomView.findViewById(R.id.txtTittlePPBasic);
        partnerReligiousEditView = bottomView.findViewById(R.id.partnerreligious_edit);
        partnerReligiousView = bottomView.findViewById(R.id.partnerreligious);
        partnerProfessionalEditView = bottomView.findViewById(R.id.partnerprofessional_edit);
        partnerProfessionalView = bottomView.findViewById(R.id.partnerprofessional);
        ppProfTitleText = bottomView.findViewById(R.id.txtTittlePPProf);
        partnerLocationEditView = bottomView.findViewById(R.id.partnerlocation_edit);
        partnerLocationView = bottomView.findViewById(R.id.partnerlocation);
        ppLocTitleText = bottomView.findViewById(R.id.txtTittlePPLoc);
        partnerHabitsEditView = bottomView.findViewById(R.id.partnerhabits_edit);
        tvPPHabits = bottomView.findViewById(R.id.partnerhabits);
        ppHabits = bottomView.findViewById(R.id.txtPPHabits);
        similarMatchesLayout = bottomView.findViewById(R.id.similarmatcheslayout);
        similarDetailsLayout = bottomView.findViewById(R.id.similarmatches);
        prevProfileView = bottomView.findViewById(R.id.prevprofile);
        nextProfileView = bottomView.findViewById(R.id.nextprofile);
        errorText = bottomView.findViewById(R.id.error_desc_vp);
        sendInterestIntermediateButton = bottomView.findViewById(R.id.send_interest_text_intermediate);
        commHappenedLayout = bottomView.findViewById(R.id.vp_comm_happened);
        commHappenedSection = bottomView.findViewById(R.id.vp_comm_happened);
        commHappenedPanel = bottomView.findViewById(R.id.vp_comm_happened);
        tabDivider = bottomView.findViewById(R.id.divtab);
        horoscopeButton = bottomView.findViewById(R.id.horoscope);
        horoscopeSectionLayout = bottomView.findViewById(R.id.vp_horoscope_layout);
        shortlistLabel = bottomView.findViewById(R.id.shortlist);
        horoscopeRequestButton = bottomView.findViewById(R.id.tvReqHoroscope);
        paymentPromoView = bottomView.findViewById(R.id.vp_payment_promo);
        paymentPromoSection = bottomView.findViewById(R.id.vp_payment_promo);
        promoActionButton = bottomView.findViewById(R.id.btnPromoPay);
        promoTitleText = bottomView.findViewById(R.id.tvPromoVpTitle);
        multi_action_layout = bottomView.findViewById(R.id.layVpSticky_send);
        ei_main_cover_layout = bottomView.findViewById(R.id.vp_intermediate_commu_tab);
        button_layout = bottomView.findViewById(R.id.vp_communication_bottom_section);
        lock_view = bottomView.findViewById(R.id.viewprofile_add_details);
        Appbar = bottomView.findViewById(R.id.appbar);
        horoscopeTitle = bottomView.findViewById(R.id.txtTittleHoro_appbar);
        horoImageView = bottomView.findViewById(R.id.imgHoro_appbar);
        phoneLabel = bottomView.findViewById(R.id.vp_phone);
        trustTitleText = bottomView.findViewById(R.id.trustBadgeTittle);
        religionText = bottomView.findViewById(R.id.txtTittleReg);
        ppReligiousText = bottomView.findViewById(R.id.txtPPReligious);
        basicTitleLabel = bottomView.findViewById(R.id.txtTittleBasic);
        horoTitleLabel = bottomView.findViewById(R.id.txtTittleHoro);
        contactScoreLabel = bottomView.findViewById(R.id.txtTittleContact);
        partnerScoreLabel = bottomView.findViewById(R.id.txtTittlePartner);
        editNumberLabel = bottomView.findViewById(R.id.tvEditNumber);
        ll_getcontact = bottomView.findViewById(R.id.llContactDetUpgrade);
        lifestyleTable = bottomView.findViewById(R.id.memberlifestyle_dynamicinfo);
        promoUserPhoto = bottomView.findViewById(R.id.ivPromoUserImg);
        contactDetailsTable = bottomView.findViewById(R.id.tlContactDynamicinfo);
        contactDetailsLayout = bottomView.findViewById(R.id.llcontactinfo);
        partnerHabitsLayout = bottomView.findViewById(R.id.partnerhabits);
        religiousInfoLayout = bottomView.findViewById(R.id.religiousinfo);
        religiousInfoTable = bottomView.findViewById(R.id.religious_dynamicinfo);
        residenceLayout = bottomView.findViewById(R.id.locationinfo);
        residenceTable = bottomView.findViewById(R.id.location_dynamicinfo);
        habitsLayout = bottomView.findViewById(R.id.habits);
        partnerLocationDynamicTable = bottomView.findViewById(R.id.partnerlocation_dynamicinfo);
    }

    /** While the profile scrolls, the action bars and section titles follow it. */
    public final void attachScrollListeners() {
        scrollView.setOnScrollChangeListener(new ScrollVisibilityListener(this));
    }

    /** The "about me" text of the profile. */
    public final void bindAboutMe() {
        tvAboutMe.setText(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF)));
    }

    public final void loadBasicInfo() {
        Gson converter = new Gson();
        populateDetails(converter.fromJson(converter.toJsonTree(profileModel.MEMBERINFO.BASICDETAILS), LinkedTreeMap.class), basicDetailsTable, basicDetailsSection);
    }

    public final void loadPartnerBasicDetails() {
        Gson converter = new Gson();
        populateDetails(converter.fromJson(converter.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICDETAILS), LinkedTreeMap.class), basicPartnerTable, basicPartnerSection);
    }

    public final void loadReligiousPartnerDetails() {
        Gson converter = new Gson();
        populateDetails(converter.fromJson(converter.toJsonTree(profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO), LinkedTreeMap.class), partnerReligiousTable, partnerReligiousSection);
    }

    /** Age, height and place of the profile, as shown under the photo. */
    public final String buildSummaryText() {
        return tvProfileDesc == null ? "" : tvProfileDesc.getText().toString();
    }

    /** Lets (or stops) the member swipe to the next or previous profile. */
    public final void setPagingEnabled(final boolean enabled) {
        if (ViewProfileActivity.viewPager != null) {
            ViewProfileActivity.viewPager.setOnTouchListener((v, event) -> !enabled);
        }
    }

    /** The first time profiles can be swiped, tells the member so. */
    public final void showIntroPreview() {
        Snackbar.make(rootLayout, R.string.vp_swipe_hint, Snackbar.LENGTH_LONG).show();
    }

    public final void scrollToPartnerPreference() {
        scrollToView(partnerPrefContainer);
    }

    public final void showSimilarProfiles() {
        scrollToView(similarDetailsLayout);
    }

    /** A similar profile opens on its own profile page. */
    public final void bindSimilarMatch(String matriId, String userName, String photoPath, View itemView, String maskedId) {
        itemView.setOnClickListener(new ProfileLinkClickListener(this, matriId, maskedId, userName));
    }

    /** The member's name as shown in the conversation texts. */
    public final String getFormattedName(String name) {
        return trimTrailingSpaces(name);
    }

    public final void resetScrollLayout() {
        try {
            // The display size read here is not used afterwards. The method then resets the app
            // bar and scrolls to the bottom of similarMatchesContainer.
            Point size = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
            appBarLayout.setExpanded(false, true);
            // The scroll target is the bottom edge of similarMatchesContainer, so the method should run
            // after layout, when getBottom returns a real value.
            scrollView.smoothScrollTo(0, similarMatchesContainer.getBottom());
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }


    /**
     * Only trailing whitespace is removed, and that includes newlines. For example, "  Ravi \n"
     * becomes "  Ravi". A null input throws.
     */
    public final String trimTrailingSpaces(String str) {
        return str.replaceAll("\\s+$", "");
    }

    public void setPendingCount(int pendingCount, int receivedCount) {
        // Zero or negative counts reset the code to 0. For example, (3, 5) gives 5 and (3, -1)
        // gives 0.
        if (receivedCount > 0) {
            declineReasonCode = receivedCount;
        } else declineReasonCode = 0;
    }

    /**
     * The label, key and category are handed to a ViewEntry listener, which replaces any earlier
     * click listener on the view.
     */
    public final void  performProfileAction(String keyValue, final String label, View view, String category) {
        view.setOnClickListener(new ViewEntry(this, keyValue, category, label));
    }


    public final void updateContactLabel() {
        try {
            if (contactType.equalsIgnoreCase("Chat Status")) {
                // For chat status, the text is replaced only when the status is "Online". Any
                // other status keeps the current text, and only the padding changes.
                if (contactStatus.equalsIgnoreCase("Online")) {
                    contactTextView.setText(CommonUtilities.getInstance().setFromHtml("<font color='#6FC36E'>" + contactStatus + "</font><font color='#3DBFD9'> | Chat Now</font>"));
                }
                this.contactTextView.setPadding(13, 0, 0, 0);
            } else if (contactType.equalsIgnoreCase("Send Mail")) {
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    // This appends the same two spaces as the relationship-manager branch, but no
                    // span is attached here.
                    final SpannableString spanStrTwo = new SpannableString(contactTextView.getText().toString().concat(" \u2008"));

                    contactTextView.setText(spanStrTwo);
                    this.contactTextView.setPadding(5, 15, 0, 15);

                } else {
                    this.contactTextView.setTextColor(ContextCompat.getColor(context, R.color.bluecolor));
                }
            } else if (contactType.equalsIgnoreCase("Contact Number")) {
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    // The text is cleared first, so the spannable built below holds only the two
                    // appended space characters beside the blurred-contact drawable.
                    this.contactTextView.setText("");
                    this.contactTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vp_blur_contact, 0, 0, 0);
                    this.contactTextView.setCompoundDrawablePadding(0);
                    final SpannableString spanStrTwo = new SpannableString(contactTextView.getText().toString().concat(" \u2008"));
                    this.contactTextView.setText(spanStrTwo);
                    this.contactTextView.setPadding(0, 15, 10, 0);
                } else {
                    this.contactTextView.setTextColor(ContextCompat.getColor(context, R.color.bluecolor));
                }
            } else if (contactType.equalsIgnoreCase("Relationship Manager Contact")) {
                contactTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                contactTextView.setCompoundDrawablePadding(0);
                ImageSpan imageSpan = new ImageSpan(context, R.drawable.ic_whatsapp, ImageSpan.ALIGN_BASELINE);

                final SpannableString spanStrTwo = new SpannableString(contactTextView.getText().toString().concat(" \u2008")); // last character holds the WhatsApp icon
                spanStrTwo.setSpan(imageSpan, spanStrTwo.length() - 1, spanStrTwo.length(), 1);


                ClickableSpan whatsapp = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")){
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(hostActivity, getResources().getString(R.string.label_Assisted_Contact_Free), context.getResources().getString(R.string.nearby_viewprofile), getResources().getString(R.string.label_Whatsapp_Icon), 1L);
                        }else {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(hostActivity, getResources().getString(R.string.label_Assisted_Contact_Free), context.getResources().getString(R.string.category_View_Profile), getResources().getString(R.string.label_Whatsapp_Icon), 1L);

                        }
                        CommonUtilities.getInstance().openWhatsApp(context, profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID, profileModel.MEMBERINFO.STATUS.RMCODECOUNTRY, profileModel.MEMBERINFO.STATUS.RMDIDNUMBER);
                    }
                };
                // The WhatsApp click span covers only that last character, so tapping the icon
                // opens WhatsApp.
                spanStrTwo.setSpan(whatsapp, spanStrTwo.length() - 1, spanStrTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan rmName = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")){
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(hostActivity, getResources().getString(R.string.label_Assisted_Contact_Free), context.getResources().getString(R.string.nearby_viewprofile), getResources().getString(R.string.label_RM_contact), 1L);
                        }else {
                            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(hostActivity, getResources().getString(R.string.label_Assisted_Contact_Free), context.getResources().getString(R.string.category_View_Profile), getResources().getString(R.string.label_RM_contact), 1L);

                        }
                        CommonUtilities.getInstance().callPhoneIntent(hostActivity, profileModel.MEMBERINFO.STATUS.RMDIDNUMBER);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.black));
                        ds.setUnderlineText(false); // set to false to remove underline
                    }
                };
                // The name span stops one character short of the end, so it never overlaps the
                // icon span. Tapping the text places a call, while tapping the icon opens
                // WhatsApp.
                spanStrTwo.setSpan(rmName, 0, spanStrTwo.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                contactTextView.setText(spanStrTwo);
                // ClickableSpans only receive taps when a LinkMovementMethod is set on the
                // TextView.
                contactTextView.setMovementMethod(LinkMovementMethod.getInstance());
                contactTextView.setPadding(10, 0, 10, 0);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }




    public final void setToolbarTitle(Toolbar toolbar) {
        // The edit-profile title is set only for the user's own profile and not during a refresh.
        // In any other case the toolbar title is left as it is.
        if (Constants.isSelfProfile && !isRefreshing) {
            toolbar.setTitle(hostActivity.getResources().getString(R.string.ln_editprofile));
        }
    }

    public final void showRmDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            // Views are looked up after showCommonDialogView, which takes the layout resource for
            // this dialog.
            CommonUtilities.getInstance().showCommonDialogView(context, R.layout.assisted_rm_interest, dialog, true);
            TextView tvRmNumber = (TextView) dialog.findViewById(R.id.tvRmNumber);
            TextView tvRmName = (TextView) dialog.findViewById(R.id.tvRmName);
            Button btnRmCall = (Button) dialog.findViewById(R.id.btnRmCall);
            ImageView CloseButton = (ImageView) dialog.findViewById(R.id.ivRmClose);
            ImageView assisted_proifle_image = (ImageView) dialog.findViewById(R.id.ivAsstProfImg);

            // A placeholder image is loaded only for genders "1" and "2". Any other value leaves
            // the image view untouched.
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                CommonUtilities.getInstance().loadGlideImage(context, ageLabel, assisted_proifle_image, -1, R.drawable.add_photo_female, 1, true, true);

            } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                CommonUtilities.getInstance().loadGlideImage(context, ageLabel, assisted_proifle_image, -1, R.drawable.add_photo_male, 1, true, true);

            }
            // Only gender "2" uses him/his. Any other value, including an empty one, uses her/her.
            if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                tvRmName.setText(String.format(getString(R.string.assisted_vp), "him", "his", profileModel.MEMBERINFO.STATUS.RMNAME));
            } else {
                tvRmName.setText(String.format(getString(R.string.assisted_vp), "her", "her", profileModel.MEMBERINFO.STATUS.RMNAME));
            }
            // Shown as "at (+<country code>) <number>". The call button below dials only the
            // number, without the country code.
            tvRmNumber.setText("at (+" + profileModel.MEMBERINFO.STATUS.RMCODECOUNTRY + ") " + profileModel.MEMBERINFO.STATUS.RMDIDNUMBER);
            btnRmCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtilities.getInstance().callPhoneIntent(hostActivity, profileModel.MEMBERINFO.STATUS.RMDIDNUMBER);

                }
            });
            CloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    public final void updateActionButtons() {
        try {
            // currentPosition indexes Constants.alllistdata. An out-of-range position throws, and
            // the exception is logged by the catch below, which skips the rest of the method.
            if (Constants.alllistdata.get(currentPosition).MSGINT.equalsIgnoreCase("1") && Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                interestResponseLayout.setVisibility(View.GONE);
            }

            // The bottom section is hidden only when NOCOMMNHISTORY is present and differs from
            // "621". A null LASTCOMMUNICATION, a null NOCOMMNHISTORY or the value "621" keeps it
            // visible.
            if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.NOCOMMNHISTORY != null && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.NOCOMMNHISTORY.equalsIgnoreCase("621")) {
                bottomSectionView.setVisibility(View.GONE);
            } else {
                bottomSectionView.setVisibility(View.VISIBLE);
                // The divider is shown for MSG_DET values "2", "4" or "6" only.
                if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("4") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6"))) {
                    commHappenedLayout.setVisibility(View.VISIBLE);
                } else {
                    commHappenedLayout.setVisibility(View.GONE);
                }

            }
            // The action layout is made visible first. The masked-with-history branch below is the
            // only one that hides it again.
            actionLayout.setVisibility(View.VISIBLE);
            // A masked profile with no communication gets the "send interest" wording. An unmasked
            // profile gets the "like" wording instead.
            if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") && profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("0")) {
                yesInterestButton.setVisibility(View.VISIBLE);
                noInterestButton.setVisibility(View.VISIBLE);
                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                    interestText.setText(getText(R.string.ei_interest_her));
                } else {
                    interestText.setText(getText(R.string.ei_interest_him));
                }
            } else if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") && !profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("0")) {
                actionLayout.setVisibility(View.GONE);

            } else {
                yesInterestButton.setVisibility(View.VISIBLE);
                noInterestButton.setVisibility(View.VISIBLE);
                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                    interestText.setText(String.format(getString(R.string.vp_like), "Her"));
                } else {
                    interestText.setText(String.format(getString(R.string.vp_like), "Him"));
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void scheduleGamoogaTracking() {
        try {
            // The chat and tracking call fire only for non-self, unpaid segment users, and only
            // after the progress bar, banner and content layouts are all gone.
            if (handler != null && !Constants.isSelfProfile && !Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && Constants.SEGMENT_USER && progressBar.getVisibility() == View.GONE && connectionTimeoutLayout.getVisibility() == View.GONE && blockedProfileLayout.getVisibility() == View.GONE) {
                // The flag is cleared before the post, so this block runs only once until
                // something sets SEGMENT_USER back to true.
                Constants.SEGMENT_USER = false;
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveChatManager.getInstance().openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
                                SharedPreferenceData.getInstance().getDataInSharedPreferences(context, Constants.NUMBEROFPAYMENTS), SharedPreferenceData.getInstance().getDataInSharedPreferences(context, Constants.GAMOOGATAG));
                        CommonServiceCodes.getInstance().GamoogaApiCall(hostActivity, "ViewProfile");
                    }
                }, 2000L);
            }

        } catch (Exception e) {
            // Exceptions here are printed rather than sent to ExceptionTrack, unlike the other
            // methods.
            e.printStackTrace();
        }
    }

    public final void onContactRequested(int index, boolean privacyProtected) {
        try {
            // This flag is static, so it is shared by every instance of this fragment. While it is
            // true, every call returns at once without showing a dialog or promo. It is set before
            // any work is done, so a second tap arriving before the first finishes is ignored.
            if (horoscopeRequested) return;
            horoscopeRequested = true;
            String category = context.getResources().getString(R.string.category_View_Profile);
            // Privacy-protected contacts replace the view-profile category with "phoneno". This
            // value goes to the phone dialog under the "phoneno" key and to the payment promo as
            // its category and label suffix.
            if (privacyProtected) category = "phoneno";
            // When the opened profile is the user's own, the tap goes to handleClick, but only
            // while the network is available. Otherwise a toast is shown. No dialog or promo is
            // opened.
            if (Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    handleClick(index);
                } else
                    CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
            } else if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                arguments = new Bundle();
                arguments.putString("photopath", ageLabel);
                arguments.putString("phoneno", category);
                arguments.putString("Name", ViewProfileModelNew.fetchValue(memberName));
                arguments.putString("oppositematriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                arguments.putString("maskedMatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID));
                arguments.putString("PHONE_PROTECTED", profileModel.MEMBERINFO.STATUS.PHONE_PROTECTED);
                arguments.putString("PHONE_VERIFIED", profileModel.MEMBERINFO.STATUS.PHONE_VERIFIED);
                arguments.putString("PRIVACY_PHONE_STATUS", profileModel.MEMBERINFO.STATUS.PRIVACY_PHONE_STATUS);
                arguments.putString("PHONEGRANTREQSENT", profileModel.MEMBERINFO.STATUS.PHONEGRANTREQSENT);
                arguments.putString("phonenoviewed", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "total_phone_viewed"));
                arguments.putString("phonenoleft", SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "phone_count_left"));
                arguments.putBoolean("IsPhotoProtect", flagB);
                // The "from" extra is only added when the screen came from nearby matches, so the
                // dialog can tell the two entry points apart.
                if (ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) arguments.putString("from","nearby_vp");

                PhoneCallDialogFragment phoneCallDialogFragment = new PhoneCallDialogFragment();
                phoneCallDialogFragment.setArguments(arguments);
                phoneCallDialogFragment.show(fragmentManager, "phonecallpopup");
            } else {
                if (ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_contactNo), 1L);
                }else {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_contactNo), 1L);
                }
                // The page-load timer starts before the promo is shown, so the measured time
                // covers opening the payment page.
                TimeElapseUtils.getInstance(context).trackStart(context.getString(R.string.name_page_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, context.getString(R.string.category_Payment), context.getString(R.string.name_page_load), context.getString(R.string.label_payment_page)));
                String promoText = "Become a premium member & contact " + ViewProfileModelNew.fetchValue(memberName) + " directly";
                CommonServiceCodes.getInstance().showContexualPaymentPromo(context, promoText, ageLabel, null, category, context.getResources().getString(R.string.category_List_View), context.getResources().getString(R.string.label_contexual_promo) + " - " + category);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }
    public RelativeLayout rootLayout;
    public int editRequestFor;
    public int editLogo;
    public String editTitle;
    public Rect rPlus = null;
    public ArrayList<String> photoArray = null;
    public TextView sectionHeaderTxt = null;
    public TextView careerText = null;
    public TextView subtitleText = null;
    public TextView detailText = null;
    public String moduleName = "";
    public LinearLayout sectionsContainer = null;
    public String replyNote = null;
    public String statusNote = null;
    public String extraNote = null;

    public final void startBounceAnimation() {
        try {
            // The bounce starts 200 ms after the call. The pager is moved one way for 600 ms and,
            // 650 ms after that, moved back over 380 ms. After another 380 ms, any fake drag still
            // running is ended so the pager is not left mid-drag.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        Animation animBounce = AnimationUtils.loadAnimation(hostActivity, R.anim.view_bounce);
                        BounceInterpolator interpolator = new BounceInterpolator(0.2, 10);
                        animBounce.setInterpolator(interpolator);
                        if (nextProfileText != null)
                            nextProfileText.startAnimation(animBounce);
                        final Handler handler = new Handler();
                        animatePhotoPager(ViewProfileFragment.this, true, 600);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                animatePhotoPager(ViewProfileFragment.this, false, 380);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            // endFakeDrag is called only while a fake drag is
                                            // active, and the animator driving it is ended first.
                                            if (viewPager.isFakeDragging()) {
                                                bounceAnimator.end();
                                                viewPager.endFakeDrag();
                                            }
                                        } catch (Exception e) {
                                            ExceptionTrack.getInstance().TrackLog(e);
                                        }
                                    }
                                }, 380);
                            }
                        }, 650);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }
            }, (200));

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void sendRequest(final CustomTextView compId, final String fragRequestId, final ArrayMap<String, String> parameters) {
        if (compId != null)
            requestedViews.add(compId);
        final ViewGroup gView = (ViewGroup) toolbar.getRootView();
        final Snackbar snackbar = Snackbar.make(rootLayout, "Sending Request", -2);
        final TextView message_tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        final TextView sent_tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        snackbar.getView().setBackgroundColor(Color.BLACK);
        message_tv.setTextColor(Color.WHITE);
        sent_tv.setTextColor(Color.WHITE);
        // A one-element array lets the click listener below change a flag that the dismiss
        // callback later reads. A plain local would have to be final and could not be set.
        final boolean[] undoClicked = {false};
        Snackbar.Callback listener = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar sncbar, int event) {
                super.onDismissed(sncbar, event);
                // The request goes out only when the snackbar closes and UNDO was not pressed. So
                // the 3000 ms delay is the window the user has to cancel it.
                if (!undoClicked[0]) {
                    // Photo requests use their own service call. Every other request id goes
                    // through submitRequest with the parameters flattened by fetchValue.
                    if (fragRequestId.equalsIgnoreCase("RequestViewPhoto") || fragRequestId.equalsIgnoreCase("RequestAddPhoto")) {
                        CommonServiceCodes.getInstance().sendPhotoRequest(rootLayout, context);
                    } else {
                        submitRequest(ViewProfileFragment.this, fragRequestId, ViewProfileModelNew.fetchValue(parameters), false);
                        // send request fa track
                        CommonServiceCodes.getInstance().sendFATrack(context, context.getResources().getString(R.string.category_vp), new StringBuilder("Request_").append(ViewProfileFragment.lastMessageText.replace(" ", "")).toString(), context.getResources().getString(R.string.category_vp));
                    }
                }else{
                    // On undo, the view added at the start of this call is dropped. This relies on
                    // it being the last entry, which holds only if compId was non-null. With a
                    // null compId, an earlier request's view would be removed instead.
                    if (requestedViews.size() > 0) {
                        requestedViews.remove(requestedViews.size() - 1);
                    }
                }
            }

            @Override
            public void onShown(final Snackbar sncbar) {
                super.onShown(sncbar);
            }
        };
        snackbar.addCallback(listener);
        snackbar.setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar cancelledSnackbar = Snackbar.make(rootLayout, "Your request has been cancelled", 0);
                cancelledSnackbar.show();
                // The "cancelled" snackbar is closed separately after three seconds by
                // SnackbarDismisser.
                new Handler().postDelayed(new SnackbarDismisser(ViewProfileFragment.this, cancelledSnackbar), 3000);
                undoClicked[0] = true;
            }
        });
        snackbar.show();
        // This closes the sending snackbar after three seconds, which fires onDismissed above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 3000);


    }

    // Builds the strict partner-preference rows shown on the member's own profile.
    public final void buildPreferenceList() {
        try {
            LinkedTreeMap sparseArrayCategory = new LinkedTreeMap<>();
            sparseArrayCategory.put("BASICDETAILS", "Basic Preference");
            sparseArrayCategory.put("RELIGIOUSINFO", "Religious Preference");
            sparseArrayCategory.put("PROFESSIONALINFO", "Professional Preference");
            sparseArrayCategory.put("RESIDENCE", "Location Preference");
            sparseArrayCategory.put("HABITS", "Habits Preference");

            // The rows are built only for the member's own profile and only when STRICTFLAG is
            // present. Otherwise the language text is hidden.
            if (profileModel.STRICTFLAG != null && Constants.isSelfProfile) {
                photoList = new ArrayList<>();
                Gson gson = new Gson();
                // STRICTFLAG is turned into JSON and parsed back, so its nested sections can be
                // read as string-keyed maps.
                LinkedTreeMap profileSection = gson.fromJson(gson.toJsonTree(profileModel.STRICTFLAG), LinkedTreeMap.class);
                // Sections are visited in the key order of this map, and each one found in the
                // profile adds a header row before its entries.
                for (String key : (Set<String>) sparseArrayCategory.keySet()) {
                    if (profileSection.get(key) != null) {
                        LinkedTreeMap preference = (LinkedTreeMap) profileSection.get(key);
                        if (preference != null) {
                            // The true flag marks this item as a section header, whose title comes
                            // from the category map. Entry rows pass false.
                            ProfileItem linearLayoutCategory = new ProfileItem((String) sparseArrayCategory.get(key), "", "", "", "", "", true);
                            photoList.add(linearLayoutCategory);

                            Set<String> categories = preference.keySet();
                            for (String category : categories) {
                                if (preference.get(category) != null) {
                                    // Only entries holding more than four values become rows. Each
                                    // row takes the values stored under the keys "1" to "5", and a
                                    // key that is missing gives null for that column.
                                    if (((LinkedTreeMap) preference.get(category)).size() > 4) {
                                        String first;
                                        if (preference.get(category) == null) {
                                            first = "";
                                        } else {
                                            Object node = ((LinkedTreeMap) preference.get(category)).get("1");
                                            first = (String) node;
                                        }
                                        String second;
                                        if (preference.get(category) == null) {
                                            second = "";
                                        } else {
                                            Object node = ((LinkedTreeMap) preference.get(category)).get("2");
                                            second = (String) node;
                                        }
                                        String third;
                                        if (preference.get(category) == null) {
                                            third = "";
                                        } else {
                                            Object node = ((LinkedTreeMap) preference.get(category)).get("3");
                                            third = (String) node;
                                        }
                                        String fourth;
                                        if (preference.get(category) == null) {
                                            fourth = "";
                                        } else {
                                            Object node = ((LinkedTreeMap) preference.get(category)).get("4");
                                            fourth = (String) node;
                                        }
                                        String fifth;
                                        if (preference.get(category) == null) {
                                            fifth = "";
                                        } else {
                                            Object node = ((LinkedTreeMap) preference.get(category)).get("5");
                                            fifth = (String) node;
                                        }
                                        ProfileItem linearLayoutMain = new ProfileItem("", first, second, third, fourth, fifth, false);
                                        photoList.add(linearLayoutMain);

                                    }
                                }
                            }
                        }
                    }
                }

            } else
                strictFilterText.setVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }


    }

    public final void requestHoroscope() {
        try {
            // The static flag allows only one horoscope request until something resets it. Because
            // the flag is static, it is shared by every instance of this fragment.
            if (horoscopeRequested) {
                return;
            }
            horoscopeRequested = true;
            // Any progress dialog still showing is closed before a new one may be opened below.
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
                progressDialog2 = null;
            }
            String horoscope = profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE != null ? profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE : "";
            String privacy = profileModel.MEMBERINFO.STATUS.PRIVACY_HOROSCOPE_STATUS != null ? profileModel.MEMBERINFO.STATUS.PRIVACY_HOROSCOPE_STATUS : "";
            String resgrantreqrecvd = profileModel.MEMBERINFO.STATUS.HOROSCOPEGRANTREQSENT != null ? profileModel.MEMBERINFO.STATUS.HOROSCOPEGRANTREQSENT : "";
            String protect = profileModel.MEMBERINFO.STATUS.HOROSCOPE_PROTECTED != null ? profileModel.MEMBERINFO.STATUS.HOROSCOPE_PROTECTED : "";
            // For another member's horoscope that is available (status 1 or 3) and protected, a
            // permission dialog is shown instead of a fetch. This happens only when the privacy
            // status is not "1" and the grant status is not "2". Missing statuses count as empty
            // strings.
            if (!Constants.isSelfProfile && (horoscope.equalsIgnoreCase("1") || horoscope.equalsIgnoreCase("3")) && protect.equalsIgnoreCase("1") && !privacy.equalsIgnoreCase("1") && !resgrantreqrecvd.equalsIgnoreCase("2")) {
                InboxActionDialog actionDialog = new InboxActionDialog();
                arguments = new Bundle();
                arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                arguments.putString("shortlistoperation", "ReqProtectedHoro");
                arguments.putString("fromGA", "View_Profile");
                actionDialog.setArguments(arguments);
                actionDialog.show(fragmentManager, "ReqProtectedHoro");
            } else {
                progressDialog2 = new ProgressDialog(hostActivity);
                progressDialog2.setCancelable(false);
                progressDialog2.setIndeterminate(true);
                progressDialog2.setMessage("Processing...");
                progressDialog2.show();
                requestParams = new ArrayList<>();
                // The request carries the viewer's id followed by the profile owner's id. For the
                // member's own profile, both ids are the same.
                requestParams.add(Constants.MATRIID);
                if (Constants.isSelfProfile) {
                    requestParams.add(Constants.MATRIID);
                } else {
                    requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                }
                Call<HoroscopeModel> myLabels = apiServices.getHoroscopeData(UrlGenerator.getRetrofitRequestUrlForPost(301), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 301));
                // The call is kept in pendingCalls alongside the others, and its result comes back
                // to callback with code 301.
                pendingCalls.add(myLabels);
                RetrofitConnect.getInstance().AddToEnqueue(myLabels, callback, 301);
            }
        } catch (Exception e) {
             ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Scrolls the details scroll view to the given view.
     *
     * @param view the view to scroll to.
     */

    public final void scrollToView(View view) {
        // When the view is not yet scrolled down, the target is placed 63sdp lower so it is not
        // hidden under the collapsed header. The offset adds the top of the view's grandparent to
        // the view's own top.
        if (!isScrolledDown) {
            int i = ((View) view.getParent().getParent()).getTop();
            scrollOffset = i + view.getTop() - (getResources().getDimensionPixelSize(R.dimen._63sdp));
        } else {
            int i = ((View) view.getParent().getParent()).getTop();
            scrollOffset = i + view.getTop();
        }
        // The scroll is posted so it runs after the pending layout pass.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, scrollOffset);
            }
        });
    }


    public void moveToNextProfile(String message, int delay, final Context context) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                // move the pager to the next profile when one is left in the current list
                if (ViewProfileActivity.from.equalsIgnoreCase("communication") && Constants.communicationList != null && Constants.communicationList.size() > 0) {
                    // The pager moves forward only when the current position is not the last item
                    // of the active list. The communication list is used when the screen was
                    // opened from communication; otherwise the general list is used.
                    if (currentPosition != (Constants.communicationList.size() - 1)) {
                        // An empty or whitespace-only message skips the toast but still advances
                        // the pager.
                        if (!message.trim().isEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        // uiHandler is static and must be set before this is called. The move
                        // happens after the given delay in milliseconds.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager != null)
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }, delay);
                    }
                } else if (Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                    if (currentPosition != (Constants.alllistdata.size() - 1)) {
                        if (!message.trim().isEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager != null)
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }, delay);
                    }
                }
            } else {
                // Without a network connection, nothing moves and only a message is shown.
                CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
            }
        } catch (Exception e) {
            try {
                ExceptionTrack.getInstance().TrackLog(e);
            } catch (Resources.NotFoundException ex) {
                ExceptionTrack.getInstance().TrackLog(ex);
            }
        }
    }

    // Shows the collapsed title bar once the app bar is almost fully collapsed.
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title bar swaps only once more than 90% of the scroll range is used; for example, an
        // offset of -190 on a range of 200 gives 0.95. isRefreshing records which state is
        // showing, so the title and visibility change once per crossing rather than on every
        // offset callback.
        if (((float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange()) > 0.9f && !Constants.isSelfProfile) {
            if (toolbar != null && !isRefreshing) {
                toolbar.setTitle("");
                isRefreshing = true;
                collapsedTitleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolbar != null && isRefreshing) {
                isRefreshing = false;
                setToolbarTitle(toolbar);
                collapsedTitleLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPageLoaded(String moduleName, int position, int action) {
        // Only the page currently on screen clears its divider and last-conversation fields, so
        // stale request and message text is not shown again.
        if (viewPager.getCurrentItem() == currentPosition) {
            commHappenedLayout.setVisibility(View.GONE);
            if (profileModel.LASTCONVERSATION != null) {
                profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQSENTREC = "";
                profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET = "";
            }
        }
    }


    public final void loadEditProfile(int API, int logo, String title) {
        try {
            // The API code, logo and title are saved so the response handler can tell what
            // this load was for.
            this.editRequestFor = API;
            this.editLogo = logo;
            this.editTitle = title;
            progressDialog2 = new ProgressDialog(context);
            progressDialog2.setCancelable(false);
            progressDialog2.setIndeterminate(true);
            progressDialog2.setMessage("Loading...");
            progressDialog2.show();
            requestParams = new ArrayList<>();
            // Only API 2064 sends the logged-in member's mother tongue, and only when every field
            // along that path is present. Other APIs send an empty string as the single parameter.
            if (API == 2064 && HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                requestParams.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
            } else {
                requestParams.add("");
            }
            // The URL and response code always use 2052, while the parameters are built for the
            // given API.
            Call<EditprofileModel> myLabels = apiServices.getEditProfileData(UrlGenerator.getRetrofitRequestUrlForPost(2052), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, API));
            pendingCalls.add(myLabels);
            RetrofitConnect.getInstance().AddToEnqueue(myLabels, callback, 2052);
        } catch (Exception e) {
             ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public View divView;

    public LinearLayout familyInfoLayout;

    public LinearLayout bottomShadowLayout;
    public LinearLayout locationSection;

    public LinearLayout requestCommRightLayout;

    public LinearLayout requestCommLayout;

    public RelativeLayout communicationLayout = null;
    public CustomButton getTrustButton;
    public TextView matchScoreText;
    public TextView locationTitle;

    public TextView phoneText = null;

    public TextView trustBadgeTitle;

    public RelativeLayout photoGalleryLayout;

    public TextView basicTitleText;
    public TextView appbarBasicTitle;
    public TextView appbarHoroTitle;
    public TextView appbarContactTitle;
    public TextView appbarFamilyTitle;
    public TextView appbarPartnerTitle;
    public TextView partnerReligiousTitle;

    public CustomButton requestHoroscopeButton;

    public RelativeLayout assistedTagLayout = null;

    public View bottomDivider;

    public InboxActionDialog.DismissListener refreshListener = null;

    public TextView partnerBasicTitle;

    public boolean flag = false;

    public TextView contentNameText;

    public LinearLayout titleLayout;
    public LinearLayout appbarTitleLayout;
    public LinearLayout professionalSection;
    public TextView contentMatriIdText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Any exception during setup is logged and the rest of the setup is skipped. Views after
        // the failing step stay unbound, and their listeners are never set.
        try {

            // Created before anything reads or fills it.
            visibleRect = new Rect();


            allSelfImages = new ArrayList<>();
            familyList = new ArrayList<>();
            // This static handler is replaced each time a fragment instance is set up, so it
            // always posts through the latest instance's setup.
            uiHandler = new Handler();

            // An existing fragmentManager is kept. The activity's manager is only taken when none
            // was set, and that requires an attached activity.
            if (fragmentManager == null)
                fragmentManager = getActivity().getSupportFragmentManager();


            toolbar = (Toolbar) bottomView.findViewById(R.id.toolbar);

            appBarLayout = (AppBarLayout) bottomView.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(this);
            toolbar.setNavigationIcon(R.drawable.ic_vp_backarrow);

            // The toolbar becomes the action bar only while the fragment is attached to an
            // activity. It is shown with an empty title.
            if (getActivity() != null) {
                ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
                ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
                ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
                ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            }


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's back arrow follows the same path as the system back button on
                    // the host activity.
                    hostActivity.onBackPressed();
                }
            });

            connectionTimeoutLayout = (RelativeLayout) bottomView.findViewById(R.id.connection_timeout_id);
            // The connection-timeout banner starts hidden. Tapping it is routed to this fragment's
            // onClick.
            connectionTimeoutLayout.setVisibility(View.GONE);
            connectionTimeoutLayout.setOnClickListener(this);


            errorDescText = (TextView) bottomView.findViewById(R.id.error_desc_vp);
            selfTrustBadgeSection = (LinearLayout) bottomView.findViewById(R.id.self_trustbadge);
            trustBadgeTitle = (TextView) bottomView.findViewById(R.id.trustBadgeTittle);
            getTrustButton = (CustomButton) bottomView.findViewById(R.id.btnGetTrust);
            badgeImageView = (ImageView) bottomView.findViewById(R.id.imgTrustLevel);
            trustMiddleImage = (ImageView) bottomView.findViewById(R.id.imgTrustMiddle);
            trustDescText = (TextView) bottomView.findViewById(R.id.vp_trust_desc);
            trustBadgeContainer = (LinearLayout) bottomView.findViewById(R.id.vp_trust_badge);
            trustDetailsTable = (TableLayout) bottomView.findViewById(R.id.tlTrustDynamicinfo);
            progressBar = (ProgressBar) bottomView.findViewById(R.id.progress_total);
            blockedProfileLayout = (LinearLayout) bottomView.findViewById(R.id.viewprofileblocked);

            bottomSectionView = bottomView.findViewById(R.id.vp_communication_bottom_section);
            scrollView = (NestedScrollView) bottomView.findViewById(R.id.viewProfileScrollView);
            // This keeps parent views from taking the scroll view's touch stream, so nested
            // scrolling stays with this view.
            scrollView.requestDisallowInterceptTouchEvent(true);
            aboutHeaderText = (TextView) bottomView.findViewById(R.id.moreabtme_title);
            moreAboutMeEditText = (TextView) bottomView.findViewById(R.id.moreabtme_edit);
            basicDetailTitle = (TextView) bottomView.findViewById(R.id.tittle_basic_detail);
            basicDetailsEditText = (TextView) bottomView.findViewById(R.id.basicdetails_edit);
            religiousEditText = (TextView) bottomView.findViewById(R.id.religiousdetails_edit);
            contactDetailsEditText = (TextView) bottomView.findViewById(R.id.tvContactDetailsEdit);
            professionalEditText = (TextView) bottomView.findViewById(R.id.professionalinfo_edit);
            locationEditText = (TextView) bottomView.findViewById(R.id.location_edit);
            familyEditText = (TextView) bottomView.findViewById(R.id.memberfamilyinfo_edit);
            photoGalleryLayout = (RelativeLayout) bottomView.findViewById(R.id.llPhotGallery);
            photoGalleryLayout.setOnClickListener(this);
            aboutFamilyEditText = (TextView) bottomView.findViewById(R.id.aboutmyfamily_edit);
            topSectionLayout = (LinearLayout) bottomView.findViewById(R.id.llTopSec);
            bottomShadowLayout = (LinearLayout) bottomView.findViewById(R.id.llbottomShadow);
            appbarTitleLayout = (LinearLayout) bottomView.findViewById(R.id.vp_tittle_appbar);
            appbarTitleLayout.setVisibility(View.GONE);

            aboutFamilyTitle = (TextView) bottomView.findViewById(R.id.aboutmyfamily_title);
            habitsEditText = (TextView) bottomView.findViewById(R.id.habits_edit);
            lifestyleEditText = (TextView) bottomView.findViewById(R.id.memberlifestyle_edit);
            aboutPartnerEditText = (TextView) bottomView.findViewById(R.id.aboutmypartner_edit);
            partnerBasicDetailEditText = (TextView) bottomView.findViewById(R.id.partnerbasicdetail_edit);
            partnerReligiousEditText = (TextView) bottomView.findViewById(R.id.partnerreligious_edit);
            partnerProfessionalEditText = (TextView) bottomView.findViewById(R.id.partnerprofessional_edit);
            partnerLocationEditText = (TextView) bottomView.findViewById(R.id.partnerlocation_edit);
            partnerHabitsEditText = (TextView) bottomView.findViewById(R.id.partnerhabits_edit);
            aboutMeText = (TextView) bottomView.findViewById(R.id.moreabtme_description);
            aboutPartnerDescText = (TextView) bottomView.findViewById(R.id.aboutmypartnerdescription);
            basicDetailsTable = (TableLayout) bottomView.findViewById(R.id.basicdetail_dynamicinfo);
            religiousDetailsTable = (TableLayout) bottomView.findViewById(R.id.religious_dynamicinfo);
            contactInfoTable = (TableLayout) bottomView.findViewById(R.id.tlContactDynamicinfo);

            professionalTable = (TableLayout) bottomView.findViewById(R.id.professionalinfo_dynamicinfo);
            locationTable = (TableLayout) bottomView.findViewById(R.id.location_dynamicinfo);
            habitsTable = (TableLayout) bottomView.findViewById(R.id.habits_dynamicinfo);
            familyTable = (TableLayout) bottomView.findViewById(R.id.memberfamilyinfo_dynamicinfo);
            lifestyleDetailsTable = (TableLayout) bottomView.findViewById(R.id.memberlifestyle_dynamicinfo);
            aboutFamilyDescText = (TextView) bottomView.findViewById(R.id.aboutmyfamilydescription);
            basicPartnerTable = (TableLayout) bottomView.findViewById(R.id.partnerbasicdetail_dynamicinfo);
            partnerReligiousTable = (TableLayout) bottomView.findViewById(R.id.partnerreligious_dynamicinfo);
            partnerProfessionalInfoTable = (TableLayout) bottomView.findViewById(R.id.partnerprofessional_dynamicinfo);
            partnerLocationTable = (TableLayout) bottomView.findViewById(R.id.partnerlocation_dynamicinfo);
            partnerHabitsTable = (TableLayout) bottomView.findViewById(R.id.partnerhabits_dynamicinfo);
            entireProfileLayout = (LinearLayout) bottomView.findViewById(R.id.vp_entire_profile_info);
            moreAboutMeSection = (LinearLayout) bottomView.findViewById(R.id.moreaboutme);
            basicDetailsSection = (LinearLayout) bottomView.findViewById(R.id.basicdetails);
            religiousSection = (LinearLayout) bottomView.findViewById(R.id.religiousinfo);
            badgeSection = (LinearLayout) bottomView.findViewById(R.id.llcontactinfo);


            matchNameText = (TextView) bottomView.findViewById(R.id.txtMatchName);
            matchNameText.setVisibility(View.GONE);
            matchScoreLayout = (LinearLayout) bottomView.findViewById(R.id.rlMatchScore);


            // locationSection and locationInfoSection both point at the same locationinfo view.
            // Changing one changes the other.
            locationSection = (LinearLayout) bottomView.findViewById(R.id.locationinfo);

            matchScoreTitleText = (TextView) bottomView.findViewById(R.id.txtMatchScore);
            matchDescText = (TextView) bottomView.findViewById(R.id.txtMatchDes);
            selfMatchScoreImage = (CircleImageView) bottomView.findViewById(R.id.vp_matchScore_prof_self);
            oppositeMatchScoreImage = (CircleImageView) bottomView.findViewById(R.id.vp_matchScore_prof_opp);

            professionalInfoSection = (LinearLayout) bottomView.findViewById(R.id.professionalinfo);
            locationInfoSection = (LinearLayout) bottomView.findViewById(R.id.locationinfo);
            familyInfoSection = (LinearLayout) bottomView.findViewById(R.id.memberfamilyinfo);
            familyLayout = (LinearLayout) bottomView.findViewById(R.id.aboutmyfamilylayout);
            habitsSection = (LinearLayout) bottomView.findViewById(R.id.habits);
            lifestyleSection = (LinearLayout) bottomView.findViewById(R.id.memberlifestyle);
            aboutPartnerSection = (LinearLayout) bottomView.findViewById(R.id.aboutmypartner);
            basicPartnerSection = (LinearLayout) bottomView.findViewById(R.id.partnerbasicdetail);
            partnerReligiousSection = (LinearLayout) bottomView.findViewById(R.id.partnerreligious);
            partnerProfessionalSection = (LinearLayout) bottomView.findViewById(R.id.partnerprofessional);
            partnerLocationSection = (LinearLayout) bottomView.findViewById(R.id.partnerlocation);
            partnerHabitsSection = (LinearLayout) bottomView.findViewById(R.id.partnerhabits);
            similarMatchesSection = (LinearLayout) bottomView.findViewById(R.id.similarmatches);
            similarMatchesContainer = (LinearLayout) bottomView.findViewById(R.id.similarmatcheslayout);
            // professionalSection and professionalInfoSection are the same professionalinfo view.
            professionalSection = (LinearLayout) bottomView.findViewById(R.id.professionalinfo);
            sendInterestLayout = (LinearLayout) bottomView.findViewById(R.id.vp_intermediate_commu_tab);
            bottomDivider = (View) bottomView.findViewById(R.id.divtab);

            topNameDivider = bottomView.findViewById(R.id.divTopName);
            coordinatorLayout = (CoordinatorLayout) bottomView.findViewById(R.id.layViewProf);

            divView = bottomView.findViewById(R.id.divself);

            ppHabitDivider = bottomView.findViewById(R.id.ppHabitDiv);
            ppDailyRecDivider = bottomView.findViewById(R.id.ppDailyRecView);

            stickySendDivider = bottomView.findViewById(R.id.div_layVpSticky_send);
            paymentPromoLayout = (View) bottomView.findViewById(R.id.vp_payment_promo);
            // The promo views are looked up inside the payment promo container, not the whole
            // root.
            promoUserImage = (ImageView) paymentPromoLayout.findViewById(R.id.ivPromoUserImg);
            promoTitle = (TextView) paymentPromoLayout.findViewById(R.id.tvPromoVpTitle);
            promoContentText = (TextView) paymentPromoLayout.findViewById(R.id.tvPromoVpContent);
            promoPayButton = (CustomButton) paymentPromoLayout.findViewById(R.id.btnPromoPay);

            shortlistText = (TextView) bottomView.findViewById(R.id.shortlist);
            phoneText = (TextView) bottomView.findViewById(R.id.vp_phone);
            horoscopeText = (TextView) bottomView.findViewById(R.id.horoscope);


            moreText = (TextView) bottomView.findViewById(R.id.txtVPMore);
            aboutPartnerTitle = (TextView) bottomView.findViewById(R.id.aboutmypartner_title);


            aboutPartnerTitle.setOnClickListener(this);

            titleLayout = (LinearLayout) bottomView.findViewById(R.id.vp_tittle);


            interestResponseLayout = (LinearLayout) bottomView.findViewById(R.id.layVpSticky_send);
            commHappenedView = bottomView.findViewById(R.id.vp_comm_happened);
            addDetailsView = bottomView.findViewById(R.id.viewprofile_add_details);
            contactDetailsTitle = (TextView) bottomView.findViewById(R.id.txtTittleContactDet);


            selfPiTitle = (TextView) bottomView.findViewById(R.id.tv_self_pi_tittle);
            // These lookups are scoped to their parent views. The same id, vp_comm_text, resolves
            // to different views under commHappenedView and under addDetailsView.
            requestAddText = (TextView) addDetailsView.findViewById(R.id.tvReqAdd);
            addCommHistoryText = (TextView) addDetailsView.findViewById(R.id.txtAddCommHistory);
            requestAddLayout = (LinearLayout) addDetailsView.findViewById(R.id.llReqAdd);
            // The "communication happened" block starts hidden and is hidden again further down.
            // Later logic decides whether to show it.
            commHappenedView.setVisibility(View.GONE);


            communicationText = (TextView) commHappenedView.findViewById(R.id.communicationtext);
            moreConversationText = (TextView) commHappenedView.findViewById(R.id.txt_more_conversation);
            primaryActionText = (TextView) commHappenedView.findViewById(R.id.vp_comm_text);
            addCommText = (TextView) addDetailsView.findViewById(R.id.vp_comm_text);


            commRightText = (TextView) commHappenedView.findViewById(R.id.vp_comm_text_right);
            sendInterestTextButton = (CustomButton) sendInterestLayout.findViewById(R.id.send_interest_text_intermediate);
            noInterestButton = (Button) bottomSectionView.findViewById(R.id.send_no_interest_btn);
            yesInterestButton = (Button) bottomSectionView.findViewById(R.id.send_yes_interest_btn);
            noInterestSendButton = (Button) interestResponseLayout.findViewById(R.id.send_no_interest_btn_send);
            yesInterestSendButton = (Button) interestResponseLayout.findViewById(R.id.send_yes_interest_btn_send);

            interestText = (TextView) bottomSectionView.findViewById(R.id.interestedin_sticky);
            interestedInSendText = (TextView) interestResponseLayout.findViewById(R.id.interestedin_sticky_send);


            commButtonLayout = (LinearLayout) commHappenedView.findViewById(R.id.vp_comm_btn);
            commRightButtonLayout = (LinearLayout) commHappenedView.findViewById(R.id.vp_comm_btn_right);
            communicationLayout = (RelativeLayout) bottomView.findViewById(R.id.vp_communication);
            vpUpgradeButton = (Button) bottomView.findViewById(R.id.btn_vp_Upgrade);
            selfCommLayout = (LinearLayout) bottomView.findViewById(R.id.vp_self_comm);


            editEmailText = (TextView) bottomView.findViewById(R.id.tvEditEmail);
            editNumberText = (TextView) bottomView.findViewById(R.id.tvEditNumber);
            addHoroscopeText = (TextView) bottomView.findViewById(R.id.tvAddHoroscope);
            viewHoroscopeText = (TextView) bottomView.findViewById(R.id.tvViewHoroscope);
            requestHoroscopeButton = (CustomButton) bottomView.findViewById(R.id.tvReqHoroscope);
            selfPhotoLayout = (RelativeLayout) bottomView.findViewById(R.id.rlSelfPhoto);
            primeIcon = (ImageView) bottomView.findViewById(R.id.tvPrimeIcon);

            upgradeDescText = (TextView) bottomView.findViewById(R.id.txtdesUpgrade);


            contactUpgradeLayout = (RelativeLayout) bottomView.findViewById(R.id.llContactDetUpgrade);
            // familyInfoLayout and familyInfoSection are the same memberfamilyinfo view.
            familyInfoLayout = (LinearLayout) bottomView.findViewById(R.id.memberfamilyinfo);
            requestCtaLayout = (LinearLayout) bottomView.findViewById(R.id.llReqCTA);
            requestCtaLayout.setVisibility(View.GONE);
            requestCommRightLayout = (LinearLayout) bottomView.findViewById(R.id.vp_req_comm_btn_right);
            requestCommLayout = (LinearLayout) bottomView.findViewById(R.id.vp_req_comm_btn);


            profileCompleteInfoView = (View) bottomView.findViewById(R.id.profileCompleteInfo);


            sendInterestTextButton.setOnClickListener(this);
            requestCommLayout.setOnClickListener(this);
            requestCommRightLayout.setOnClickListener(this);


            commButtonLayout.setOnClickListener(this);
            commRightButtonLayout.setOnClickListener(this);


            photoCountLabel = (TextView) bottomView.findViewById(R.id.photocount);
            selfPhotoCountText = (TextView) bottomView.findViewById(R.id.txtSelfphotocount);
            managePhotoAddText = (TextView) bottomView.findViewById(R.id.tvManagePhotoAdd);
            professionalInfoText = (TextView) bottomView.findViewById(R.id.txt_Professional_Req);

            familyRequestText = (TextView) bottomView.findViewById(R.id.txt_Family_Req);

            familyInfoTitle = (TextView) bottomView.findViewById(R.id.memberfamilyinfo_title);

            professionalTitle = (TextView) bottomView.findViewById(R.id.professionalinfo_title);

            locationTitle = (TextView) bottomView.findViewById(R.id.txtTittleLoc);

            religiousTitle = (TextView) bottomView.findViewById(R.id.txtTittleReg);


            habitsTitleText = (TextView) bottomView.findViewById(R.id.txtTittleHabits);


            partnerBasicTitle= (TextView) bottomView.findViewById(R.id.txtTittlePPBasic);
            partnerProfessionalTitle = (TextView) bottomView.findViewById(R.id.txtTittlePPProf);
            partnerPrefLocationTitle = (TextView) bottomView.findViewById(R.id.txtTittlePPLoc);


            partnerHabitsTitle = (TextView) bottomView.findViewById(R.id.txtPPHabits);


            photoAddedView = bottomView.findViewById(R.id.photoadded);
            // The photo and no-photo views are looked up inside the photoadded container.
            profilePhotoImage = (ImageView) photoAddedView.findViewById(R.id.profileimage);
            noPhotoImage = (ImageView) photoAddedView.findViewById(R.id.ivNoPhoto);
            noPhotoFrame = (FrameLayout)  photoAddedView.findViewById(R.id.flNoPhoto);

            photoCountImage = (ImageView) bottomView.findViewById(R.id.imgPhotocount);
            assistedTagLayout = (RelativeLayout) bottomView.findViewById(R.id.rlAssistedTag);
            assistedCallButton = (CustomButton) bottomView.findViewById(R.id.btnAssistedCall);
            prevProfileText = (TextView) bottomView.findViewById(R.id.prevprofile);
            nextProfileText = (TextView) bottomView.findViewById(R.id.nextprofile);

            partnerReligiousTitle = (TextView) bottomView.findViewById(R.id.txtPPReligious);
            partnerPrefContainer = (RelativeLayout) bottomView.findViewById(R.id.rlPartnerPref);
            vpProgressLayout = (RelativeLayout) bottomView.findViewById(R.id.rlvpProgress);
            vpProgressLayout.setVisibility(View.GONE);
            RelativeLayout bottomLayout = (RelativeLayout) bottomView.findViewById(R.id.llBottom);

            partnerPrefTitle = (TextView) bottomView.findViewById(R.id.partnerpref_title);
            strictFilterText = (TextView) bottomView.findViewById(R.id.txtManageStrictFilter);

            actionLayout = (ConstraintLayout) bottomSectionView.findViewById(R.id.layVpSticky);


            basicProgress = (ProgressBar) bottomView.findViewById(R.id.prgBasic);
            horoProgress = (ProgressBar) bottomView.findViewById(R.id.prgHoro);
            contactProgress = (ProgressBar) bottomView.findViewById(R.id.prgContact);
            familyProgress = (ProgressBar) bottomView.findViewById(R.id.prgFamily);
            partnerProgress = (ProgressBar) bottomView.findViewById(R.id.prgPartner);

            appbarBasicProgress = (ProgressBar) bottomView.findViewById(R.id.prgBasic_appbar);
            appbarHoroProgress = (ProgressBar) bottomView.findViewById(R.id.prgHoro_appbar);
            appbarContactProgress = (ProgressBar) bottomView.findViewById(R.id.prgContact_appbar);
            appbarFamilyProgress = (ProgressBar) bottomView.findViewById(R.id.prgFamily_appbar);
            appbarPartnerProgress = (ProgressBar) bottomView.findViewById(R.id.prgPartner_appbar);
            matchScoreProgress = (ProgressBar) bottomView.findViewById(R.id.prgMatchScore);

            basicTitleText = (TextView) bottomView.findViewById(R.id.txtTittleBasic);
            horoTitleText = (TextView) bottomView.findViewById(R.id.txtTittleHoro);
            contactTitleText = (TextView) bottomView.findViewById(R.id.txtTittleContact);


            familyTitle= (TextView) bottomView.findViewById(R.id.txtTittleFamily);


            partnerTitle = (TextView) bottomView.findViewById(R.id.txtTittlePartner);
            appbarBasicTitle = (TextView) bottomView.findViewById(R.id.txtTittleBasic_appbar);
            appbarHoroTitle = (TextView) bottomView.findViewById(R.id.txtTittleHoro_appbar);
            appbarContactTitle = (TextView) bottomView.findViewById(R.id.txtTittleContact_appbar);
            appbarFamilyTitle= (TextView) bottomView.findViewById(R.id.txtTittleFamily_appbar);
            appbarPartnerTitle = (TextView) bottomView.findViewById(R.id.txtTittlePartner_appbar);
            basicIcon = (ImageView) bottomView.findViewById(R.id.imgBasic);
            horoscopeIcon = (ImageView) bottomView.findViewById(R.id.imgHoro);
            contactImage = (ImageView) bottomView.findViewById(R.id.imgContact);
            familyImage = (ImageView) bottomView.findViewById(R.id.imgFamily);
            partnerIcon = (ImageView) bottomView.findViewById(R.id.imgPartner);
            appbarBasicIcon = (ImageView) bottomView.findViewById(R.id.imgBasic_appbar);
            appbarHoroIcon = (ImageView) bottomView.findViewById(R.id.imgHoro_appbar);
            appbarContactIcon = (ImageView) bottomView.findViewById(R.id.imgContact_appbar);
            appbarFamilyIcon = (ImageView) bottomView.findViewById(R.id.imgFamily_appbar);
            appbarPartnerIcon = (ImageView) bottomView.findViewById(R.id.imgPartner_appbar);


            divider = (View) bottomView.findViewById(R.id.divNew);
            imageRequestButton = (Button) bottomView.findViewById(R.id.btn_img_req);

            profileRequestLayout = (LinearLayout) bottomView.findViewById(R.id.llPrfReq);
            profileRequestLayout.setVisibility(View.GONE);

            divider.setVisibility(View.GONE);


            basicIcon.setOnClickListener(this);
            horoscopeIcon.setOnClickListener(this);
            contactImage.setOnClickListener(this);
            familyImage.setOnClickListener(this);
            partnerIcon.setOnClickListener(this);
            appbarBasicIcon.setOnClickListener(this);
            appbarHoroIcon.setOnClickListener(this);
            appbarContactIcon.setOnClickListener(this);
            appbarFamilyIcon.setOnClickListener(this);
            appbarPartnerIcon.setOnClickListener(this);


            // visibleRect is filled from the scroll view's bounds once, at setup. Any later
            // visibility check against it uses these bounds, not the ones after layout changes.
            scrollView.getHitRect(visibleRect);
            prevProfileText.setOnClickListener(this);
            nextProfileText.setOnClickListener(this);
            // Prev/next get this fragment as their click listener but start non-clickable. Taps
            // are ignored until clickability is switched on.
            prevProfileText.setClickable(false);
            nextProfileText.setClickable(false);
            horoscopeText.setOnClickListener(this);
            vpUpgradeButton.setOnClickListener(this);
            shortlistText.setOnClickListener(this);
            phoneText.setOnClickListener(this);
            coordinatorLayout.setOnClickListener(this);
            managePhotoAddText.setOnClickListener(this);
            professionalInfoText.setOnClickListener(this);

            familyRequestText.setOnClickListener(this);

            profilePhotoImage.setOnClickListener(this);

            noPhotoImage.setOnClickListener(this);

            // The main photo has a listener but starts non-clickable, like the prev/next arrows.
            profilePhotoImage.setClickable(false);

            commHappenedView.setVisibility(View.GONE);

            requestAddLayout.setOnClickListener(this);


            addCommHistoryText.setOnClickListener(this);
            moreConversationText.setOnClickListener(this);
            aboutHeaderText.setOnClickListener(this);

            aboutFamilyTitle.setOnClickListener(this);

            getTrustButton.setOnClickListener(this);
            moreText.setOnClickListener(this);
            imageRequestButton.setOnClickListener(this);
            // When fabAction is "parent_contact", the whole profile coordinator layout is hidden.
            // Any other value, or null, shows it.
            if(fabAction != null && fabAction.equalsIgnoreCase("parent_contact")){
                bottomView.findViewById(R.id.layViewProf).setVisibility(View.GONE);
            }else {
                bottomView.findViewById(R.id.layViewProf).setVisibility(View.VISIBLE);
            }

            // The communication bar, own-profile communication block and full profile info all
            // start hidden until loadProfile fills them.
            communicationLayout.setVisibility(View.GONE);
            selfCommLayout.setVisibility(View.GONE);
            entireProfileLayout.setVisibility(View.GONE);
            ignoreBlockView = (View) bottomView.findViewById(R.id.ignore_block1);
            ignoreBlockDesc = (TextView) ignoreBlockView.findViewById(R.id.ignore_block_desc);
            goBackIgnoreButton = (CustomButton) ignoreBlockView.findViewById(R.id.vp_goback_ignore_block_text);
            blockButton = (CustomButton) ignoreBlockView.findViewById(R.id.vp_continue_ignore_block_text);
            goBackIgnoreButton.setOnClickListener(this);
            blockButton.setOnClickListener(this);


            moreAboutMeEditText.setOnClickListener(this);
            basicDetailsEditText.setOnClickListener(this);
            religiousEditText.setOnClickListener(this);
            professionalEditText.setOnClickListener(this);
            locationEditText.setOnClickListener(this);
            familyEditText.setOnClickListener(this);
            aboutFamilyEditText.setOnClickListener(this);
            habitsEditText.setOnClickListener(this);
            lifestyleEditText.setOnClickListener(this);
            aboutPartnerEditText.setOnClickListener(this);
            partnerBasicDetailEditText.setOnClickListener(this);
            partnerReligiousEditText.setOnClickListener(this);
            partnerProfessionalEditText.setOnClickListener(this);
            partnerLocationEditText.setOnClickListener(this);
            partnerHabitsEditText.setOnClickListener(this);
            editEmailText.setOnClickListener(this);
            editNumberText.setOnClickListener(this);
            addHoroscopeText.setOnClickListener(this);
            viewHoroscopeText.setOnClickListener(this);
            requestHoroscopeButton.setOnClickListener(this);
            contactUpgradeLayout.setOnClickListener(this);


            assistedCallButton.setOnClickListener(this);

            noInterestButton.setOnClickListener(this);
            yesInterestButton.setOnClickListener(this);
            noInterestSendButton.setOnClickListener(this);
            yesInterestSendButton.setOnClickListener(this);
            strictFilterText.setOnClickListener(this);


            nameText = (TextView) bottomView.findViewById(R.id.profilename);
            membershipText = (TextView) bottomView.findViewById(R.id.memberShip);
            matchScoreText = (TextView) bottomView.findViewById(R.id.txtvpMathcScore);
            matchScoreDescText = (TextView) bottomView.findViewById(R.id.txtprgMatchDes);
            matriIdText = (TextView) bottomView.findViewById(R.id.profilematriid);


            collapsedTitleLayout = (RelativeLayout) bottomView.findViewById(R.id.ivContentPhotoLayout);
            rootLayout = (RelativeLayout) bottomView.findViewById(R.id.viewParent);
            contentPhoto = (CircleImageView) bottomView.findViewById(R.id.ivContentPhoto);
            contentNameText = (TextView) bottomView.findViewById(R.id.ivContentName);
            contentMatriIdText = (TextView) bottomView.findViewById(R.id.ivContentMatriId);
            requestCommRightText = (TextView) bottomView.findViewById(R.id.vp_req_comm_text_right);
            requestCommText = (TextView) bottomView.findViewById(R.id.vp_req_comm_text);
            lifestyleTitle = (TextView) bottomView.findViewById(R.id.txtLifeStyle);
            bindResponseViews();

            nameText.setOnClickListener(this);
            collapsedTitleLayout.setVisibility(View.GONE);
            matchScoreProgress.setOnClickListener(this);
            // Both photo views get a height equal to the screen width, so the photo area is
            // square. For example, a 1080 px wide screen gives a 1080 px high image. context must
            // already be set here.
            profilePhotoImage.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels;
            noPhotoImage.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels;
            // The stored scale type picks the main photo's scaling. "1" (case-insensitive) crops
            // to fill. Any other value, or none stored, fits the whole image. The no-photo image
            // always fits.
            imageScaleType = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, getString(R.string.imagescaletype));
            noPhotoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (imageScaleType != null) {
                if (imageScaleType.equalsIgnoreCase("1")) {
                    profilePhotoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    profilePhotoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            } else {
                profilePhotoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // The collapsed header name is set only when NAME is non-empty. It is trimmed first so
            // padding from the server does not shift the header.
            if (profile.NAME != null && !profile.NAME.isEmpty()) {
                contentNameText.setText(profile.NAME.trim());
            }
            nameText.setText(profile.NAME.trim());
            matriIdText.setText(profile.MATRIID);
            contentMatriIdText.setText(profile.MATRIID);
            // The collapsed-header photo starts as the placeholder until a real image is loaded.
            contentPhoto.setImageDrawable(getResources().getDrawable(R.drawable.no_image));


            // Opening a single profile by id from searchbyid or DailyMatches, with a non-empty
            // matriId extra, hides both arrows. The block below can show them again only for the
            // cases it lists.
            if (((ViewProfileActivity.from.equalsIgnoreCase("searchbyid") || ViewProfileActivity.from.equalsIgnoreCase("DailyMatches")) && hostActivity.getIntent().getStringExtra("matriId") != null && hostActivity.getIntent().getStringExtra("matriId").length() != 0)) {
                prevProfileText.setVisibility(View.INVISIBLE);
                nextProfileText.setVisibility(View.INVISIBLE);
            }
            // Prev/next visibility follows the shared list and currentPosition. This applies when
            // the screen is not opened from searchbyid or DailyMatches, or from searchbyid with
            // pushMsgType "58", or from communication. For example, with 5 items: position 0 hides
            // prev and shows next, position 4 shows prev and hides next, and positions 1 to 3 show
            // both. A single item hides both.
            if (((!ViewProfileActivity.from.equalsIgnoreCase("searchbyid") && !ViewProfileActivity.from.equalsIgnoreCase("DailyMatches")) || (ViewProfileActivity.from.equalsIgnoreCase("searchbyid") && hostActivity.getIntent().getStringExtra("pushMsgType") != null &&
                    hostActivity.getIntent().getStringExtra("pushMsgType").equalsIgnoreCase("58")) || ViewProfileActivity.from.equalsIgnoreCase("communication"))) {
                // A null or empty list leaves the arrows as they were. They are only hidden by the
                // check above or by the XML default.
                if (Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                    if (Constants.alllistdata.size() == 1) {
                        prevProfileText.setVisibility(View.INVISIBLE);
                        nextProfileText.setVisibility(View.INVISIBLE);
                    } else if (Constants.alllistdata.size() > 1) {
                        if (currentPosition == 0) {
                            prevProfileText.setVisibility(View.INVISIBLE);
                            nextProfileText.setVisibility(View.VISIBLE);
                        } else if (currentPosition == Constants.alllistdata.size() - 1) {
                            nextProfileText.setVisibility(View.INVISIBLE);
                            prevProfileText.setVisibility(View.VISIBLE);
                        } else {
                            nextProfileText.setVisibility(View.VISIBLE);
                            prevProfileText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The root view must be focusable in touch mode, or its key listener never receives
            // the back key.
            bottomView.setFocusableInTouchMode(true);
            bottomView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back press is only recorded in backKeyPressed. Returning false leaves
                    // the normal back handling to run as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backKeyPressed = true;
                        return false;
                    }
                    return false;
                }
            });
            // The profile is loaded before the pager listener is attached. Pages selected during
            // the load therefore do not report read status.
            loadProfile();
            // The read-status listener is attached only when a pager exists. Without one, no
            // page-select requests are sent.
            if(viewPager!=null) {
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                  int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Marks an unread received interest as seen when its page is selected
                        if(Constants.alllistdata != null && Constants.alllistdata.size()> position) {
                            // Only a received message whose STATUS is "0" and whose MSGID differs
                            // from the last one handled sends a request. Reselecting the same
                            // page, or swiping back to it, therefore sends nothing. The MSGID
                            // check trims both sides, so stray whitespace does not defeat it.
                            if ((Constants.alllistdata.get(position).MSGSENTREC.equalsIgnoreCase("MsgRec")&&
                                    (Constants.alllistdata.get(position).STATUS.equalsIgnoreCase("0")&&
                                            (!lastMsgId.trim().equalsIgnoreCase(Constants.alllistdata.get(position).MSGID.trim()))))) {
                                // lastMsgId is updated before the network check. If the device is
                                // offline, that message is still recorded as handled and is not
                                // retried when its page is selected again.
                                lastMsgId = Constants.alllistdata.get(position).MSGID;
                                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                                    try {

                                        requestParams = new ArrayList<>();
                                        requestParams.add(Constants.MATRIID);
                                        requestParams.add(Constants.alllistdata.get(position).OPPOSITEMATRIID);
                                        requestParams.add(Constants.alllistdata.get(position).MSGID);

                                        // Only MSG_TYPE "1" or "2" adds a fourth parameter. Any
                                        // other value sends just the three ids: own MATRIID,
                                        // OPPOSITEMATRIID and MSGID.
                                        if (Constants.alllistdata.get(position).MSG_TYPE.equalsIgnoreCase("2")) {
                                            requestParams.add("2");
                                        } else if (Constants.alllistdata.get(position).MSG_TYPE.equalsIgnoreCase("1")) {
                                            requestParams.add("1");
                                        }
                                        // This call uses request code 308, and the same code is
                                        // passed to both the URL and the parameter builder. The
                                        // callback receives that code, so all three must stay in
                                        // step.
                                        Call<EI_PM_OperationModel> call = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(308), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 308));
                                        // The call is kept in pendingCalls before it is enqueued,
                                        // so it can be found later by whatever walks that list.
                                        pendingCalls.add(call);
                                        RetrofitConnect.getInstance().AddToEnqueue(call, callback, 308);
                                    } catch (Exception e) {
                                        ExceptionTrack.getInstance().TrackLog(e);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }

            nameText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger-up event acts. It shows the app-bar title strip, hides the
                    // inline title and scrolls to the trust badge block. Returning true consumes
                    // the up event. Other events return false so they pass through.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        appBarLayout.setExpanded(false, true);
                        appbarTitleLayout.setVisibility(View.VISIBLE);
                        titleLayout.setVisibility(View.GONE);
                        scrollToView(trustBadgeContainer);
                        return true;
                    }
                    return false;
                }
            });


        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }


    }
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
    public RelativeLayout scoreLayout;
    public CustomButton horoscopeRequestButton;
    public Bundle argsBundle;
    public InboxActionDialog.DismissListener secondaryCallback = null;
    public boolean actionsEnabled = true;
    public boolean photoProtected = false;
    public View commHappenedPanel = null;
    public LinearLayout religiousSection = null;
    public LinearLayout dialogActionLayout = null;
    public LinearLayout extraInfoLayout = null;
    public LinearLayout footerActionsLayout = null;
    public ConstraintLayout constraintContainer = null;
    public FrameLayout frameContainer = null;
    public boolean statusFlag = false;
    public Bundle args = null;
    public String launchSource = "";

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
                appBarLayout.setExpanded(false, true);
                appbarTitleLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                scrollToView(religiousSection);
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
                    appBarLayout.setExpanded(false, true);
                    Point point = new Point();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
                    appBarLayout.setExpanded(false, true);
                    scrollView.smoothScrollTo(0, 0);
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
                appBarLayout.setExpanded(false, true);
                appbarTitleLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                scrollToView(matchScoreLayout);
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_viewprofile, R.string.action_vppartner, R.string.screen_viewprofile);
                break;
            case R.id.imgFamily:
            case R.id.imgFamily_appbar:
                appBarLayout.setExpanded(false, true);
                appbarTitleLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                scrollToView(familyInfoLayout);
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
                                    if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
                trackAndOpenSection(requestAddText.getTag().toString());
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
                CommonServiceCodes.getInstance().commonFATrack(context, "SKIP", ViewProfileActivity.fromPage, "VP");
                commHappenedPanel.setVisibility(View.VISIBLE);
                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);
                interestResponseLayout.setVisibility(View.GONE);
                // Disables messaging from this page once the profile has been skipped.
                canSendMessage = false;
                scrollView.scrollTo(0, 0);
                appBarLayout.setExpanded(true, true);
                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                    communicationText.setText(context.getResources().getString(R.string.vp_no_interest_btn_text_female));
                    // The 2000 is passed to moveToNextProfile together with the gender-specific
                    // notice text. Any other gender value shows no notice and does not move on.
                    moveToNextProfile(context.getResources().getString(R.string.vp_no_interest_btn_text_female), 2000, context);
                } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                    communicationText.setText(context.getResources().getString(R.string.vp_no_interest_btn_text_male1));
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
                        scrollView.smoothScrollTo(0, getResources().getDimensionPixelSize(R.dimen._180sdp));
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
                            moreText.setTag(communityId == null ? "" : communityId);
                            CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppositeMatriId, lastMessage,
                                    trimTrailingSpaces(nameText.getText().toString()));
                            if(ViewProfileActivity.from !=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
                                CommonServiceCodes.getInstance().showContentPopUp(listener, moreText, context, oppositeMatriId,
                                        maskedMatriId, currentPosition, 2, "nearby_vp", ViewProfileActivity.fromPage, smsLeft, smsStatus, actionsEnabled);
                            } else {
                                CommonServiceCodes.getInstance().showContentPopUp(listener, moreText, context, oppositeMatriId,
                                        maskedMatriId, currentPosition, 2, "VP", ViewProfileActivity.fromPage, smsLeft, smsStatus, actionsEnabled);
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
                    connectionTimeoutLayout.setVisibility(View.GONE);
                    blockedProfileLayout.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    // The pager is refreshed in place when it has an adapter. Otherwise the whole
                    // activity is recreated.
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        viewPager.getAdapter().notifyDataSetChanged();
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
                appBarLayout.setExpanded(false, true);
                appbarTitleLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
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
                    if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
                                    if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
                                        args.putBoolean("quick_vp", ViewProfileActivity.fromQuick);
                                        args.putString("firebaseGA", ViewProfileActivity.fromPage);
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
                                        args.putBoolean("quick_vp", ViewProfileActivity.fromQuick);
                                        args.putString("firebaseGA", ViewProfileActivity.fromPage);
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
                                        args.putBoolean("quick_vp", ViewProfileActivity.fromQuick);
                                        args.putString("firebaseGA", ViewProfileActivity.fromPage);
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
                                        args.putBoolean("quick_vp", ViewProfileActivity.fromQuick);
                                        args.putString("firebaseGA", ViewProfileActivity.fromPage);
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
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 1, lastMessageOrZero, this, currentPosition, "");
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
                            if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
                            UndoPopupDialog reminderDialog = new UndoPopupDialog();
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
                                args.putBoolean("quick_vp", ViewProfileActivity.fromQuick);
                                args.putString("firebaseGA", ViewProfileActivity.fromPage);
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
                        CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 3, lastMessageOrZero, this, currentPosition, "");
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
                    ViewProfileActivity.push = "frompush";
                }
                // With no navigation type set, ordinary back behaviour applies.
                if (ViewProfileActivity.push == null) {
                    hostActivity.onBackPressed();
                } else if (ViewProfileActivity.push.equalsIgnoreCase("frompush")) {
                    Intent i = new Intent(context, HomeScreenActivity.class);
                    ((Activity) context).finish();
                    startActivity(i);
                } else if (ViewProfileActivity.push.equalsIgnoreCase("frompush") && Constants.home != null) {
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
                if (requestCommText.getText().toString().equalsIgnoreCase("Grant")) {
                    syncConversationState(currentPosition);
                    CommonServiceCodes.getInstance().getRequiredDetailsForSendPhotoRequest(context, 0, oppositeMatriId, lastMessage, memberStatus);
                    CommonServiceCodes.getInstance().sendPhotoActionRequest(context, 1, lastMessageOrZero, this, currentPosition, "");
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
                            if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
    public String callFromScreen;
    public Typeface labelFont,boldLabelFont;
    public static String activityProfileId = "";
    public String sourceScreen;
    public String fabAction="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        labelFont = ResourceHelper.getFont(context,R.font.montserrat_regular);
        boldLabelFont = ResourceHelper.getFont(context,R.font.montserrat_light);
        // hostActivity and context must be set before onCreate runs, or these calls throw.
        sourceScreen = hostActivity.getIntent().getStringExtra("from");
        if (hostActivity instanceof ViewProfileActivity)
            activityProfileId =((ViewProfileActivity)context).fromDashboardPage;
        // Keeps any earlier callFromScreen value when the intent has no callFrom extra.
        if (hostActivity.getIntent().getStringExtra("callFrom")!=null) {
            callFromScreen = hostActivity.getIntent().getStringExtra("callFrom");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bottomView survives onDestroyView, so a recreated view reuses the first inflated layout
        // instead of inflating again.
        if (bottomView == null) {
            bottomView = inflater.inflate(R.layout.viewprofiledesign,
                    container, false);
        }

        // Opens the section requested by the launching intent's action
        fabAction=((Activity)context).getIntent().getStringExtra("fabAction");
        // An absent extra leaves fabAction null and skips the switch; unknown values fall through
        // with no section opened.
        if (fabAction!=null)
            switch (fabAction){
                case "star": loadEditProfile(2055,R.drawable.religious,context.getResources().getString(R.string.vp_religious_title)); break;
                case "parent_contact": loadEditProfile(2058,R.drawable.abt_fam,context.getResources().getString(R.string.vp_family_title)); break;
            }
        return bottomView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Steps run in order inside one try, so the first null view ends the block and later
        // caches and flags stay as they were.
        try {
            super.onDestroy();
            ((Activity) context).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            // uiHandler is static and may still be null here; a null throws, is logged by the
            // catch, and skips every cleanup step after it.
            uiHandler.removeCallbacksAndMessages(null);
            profileModel = null;
            CommonUtilities.getInstance().unbindDrawables(coordinatorLayout);
            coordinatorLayout.destroyDrawingCache();
            photoAddedView.destroyDrawingCache();
            commHappenedLayout.destroyDrawingCache();
            tabDivider.destroyDrawingCache();
            bottomSectionView.destroyDrawingCache();
            profilePhotoImage.destroyDrawingCache();
            noPhotoImage.destroyDrawingCache();
            profilePhotoImage.setImageDrawable(null);
            // isPaymentPending is static and shared, so clearing it here resets it for every
            // instance, not just this one.
            isPaymentPending = false;
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            tabTitles=null;
            interestNote = null;communityId=null;nextProfileText=null;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes layViewProf visible again on pause so it is shown when the fragment comes back.
        if (bottomView!=null)
            bottomView.findViewById(R.id.layViewProf).setVisibility(View.VISIBLE);

    }

    @Override
    public void onReceiveError(int requestCode, String errormessage){
        // Cleared before the isAdded check so a new horoscope request or communication action can
        // be made even when the error arrives after the fragment is detached.
        horoscopeRequested=false;
        actionInProgress=false;
        // Views and dialogs are touched only while the fragment is attached; otherwise the error
        // is dropped apart from the flag reset.
        if (this.isAdded()) {
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.dismiss();

            // Request code 6 swaps the profile content for the banner layout; other codes only
            // close the progress dialogs.
            if (requestCode==6) {
                connectionTimeoutLayout.setVisibility(View.VISIBLE);
                blockedProfileLayout.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.GONE);
            }
            CommonUtilities.getInstance().cancelProgressDialog(hostActivity);
        }

    }
    public AppBarLayout Appbar;
    public RelativeLayout main_content;
    public RelativeLayout snackbar_layout;
    public RelativeLayout history_layout;
    public View action_layout;
    public View topView;
    public LinearLayout absolute_actions_layout;
    public Rect rectF = null;
    public boolean flagA = false;
    public LinearLayout ei_main_cover_layout = null;
    public LinearLayout button_layout = null;
    public RelativeLayout exceed_layout_main = null;
    public RelativeLayout exceed_layout_main_member = null;
    public View multi_action_layout = null;
    public View lock_view = null;
    public LinearLayout chat_layout_sub = null;
    public LinearLayout cj_layout = null;

    @Override
    public void onReceiveResult(int serviceCode, Response response) {
        try {
            // Cleared before the switch, so any reply, not only a horoscope one, resets the
            // pending-horoscope flag and the communication buttons' re-entry guard.
            horoscopeRequested = false;
            actionInProgress = false;
            switch (serviceCode) {

                // Profile details
                case 6:
                    // The reply is converted before anything is checked; a null RESPONSECODE
                    // throws here and lands in the outer catch.
                    profileModel = RetrofitConnect.getInstance().dataConvertor(response, ViewProfileModelNew.class);
                    if (profileModel.RESPONSECODE.equalsIgnoreCase("200")) {
                        if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null) {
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
                                familyRequestText.setVisibility(View.VISIBLE);
                                familyRequestText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                                familyRequestText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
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
                    } catch (RuntimeException e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, response);
                    }
                    break;
                // Edit-profile data
                case 2052:
                    Constants.epModel = RetrofitConnect.getInstance().dataConvertor(response, EditprofileModel.class);
                    // Reopens the edit screen with the API code, logo and title saved before
                    // the fetch was started. Those fields must be set before this request is sent.
                    openEditProfile(editRequestFor, editLogo, editTitle);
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
                            partnerPrefTitle.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));

                            noInterestButton.setText("Send Message");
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
                                if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedLatestMatches"))
                                    arguments.putString("fromGA", "ExtendedLatestMatches_vp");
                                else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedMatches"))
                                    arguments.putString("fromGA", "ExtendedMatches_vp");
                                else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                                partnerPrefTitle.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                            noInterestButton.setText("Send Message");
                            // This is the exact inverse of the free-member test above: without
                            // privilege 4 or 10, or with a blank RMDIDNUMBER, mail is composed;
                            // otherwise the RM dialog is shown.
                            if (!profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("4") && !profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10")
                                    || profileModel.MEMBERINFO.STATUS.RMDIDNUMBER.trim().equalsIgnoreCase("")) {
                                // Unlike the free path, INTERESTSTATS is not checked for null
                                // here, so a missing block throws and is caught by the outer
                                // handler.
                                if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedLatestMatches"))
                                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember_viewprofile", "sendmail", "ExtendedLatestMatches_vp", statusModel.INTERESTSTATS.MSGIDS, ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedMatches"))
                                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember_viewprofile", "sendmail", "ExtendedMatches_vp", statusModel.INTERESTSTATS.MSGIDS, ViewProfileModelNew.fetchValue(memberName), ageLabel);
                                else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                        if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                        if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                        partnerPrefTitle.setText(CommonUtilities.getInstance().setFromHtml(context.getResources().getString(R.string.sm_yetto_respond)));
                        noInterestButton.setText("Send Mail");
                        noInterestButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_interest_search_white, 0, 0, 0);
                        displayName = "yes";
                        listener = this;
                        InboxActionDialog dialog = new InboxActionDialog();
                        dialog.setResultListener(listener);
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("shortlistoperation", "sendinterest");
                        arguments.putString("mutualResCode", statusModel.RESPONSECODE);
                        // MSGIDS is read without the null checks used in case 302.
                        arguments.putString("msgids", statusModel.INTERESTSTATS.MSGIDS);
                        if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                        if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                        if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                            if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedMatches"))
                                arguments.putString("fromGA", "ExtMatchesinMatches_vp");
                            else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("ExtendedLatestMatches"))
                                arguments.putString("fromGA", "ExtMatchesinLatestMatches_vp");
                            else if (ViewProfileActivity.from != null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches"))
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
                        if (ViewProfileActivity.from.equalsIgnoreCase("communication")) {
                            // Earlier removals shift later entries down, so the pager index is
                            // reduced by loadOffset. For example, page 5 with 2 removals gives
                            // list index 3.
                            int removedPos = viewPager.getCurrentItem() - ViewProfileActivity.loadOffset;
                            // selectedItems keeps one profile from being removed twice when the
                            // accept reply is handled again for the same adjusted position.
                            if (!ViewProfileActivity.selectedItems.contains(removedPos)) {
                                Constants.communicationList.remove(removedPos);
                                ViewProfileActivity.selectedItems.add(Integer.valueOf(removedPos));
                                ViewProfileActivity.loadOffset++;
                            }
                        }
                        InboxActionDialog dialog = new InboxActionDialog();
                        arguments = new Bundle();
                        arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        arguments.putString("memberphoto", ageLabel);
                        arguments.putString("shortlistmatriidname", ViewProfileModelNew.fetchValue(memberName));
                        arguments.putString("shortlistoperation", "vp_acceptinterest_free");
                        dialog.setArguments(arguments);
                        commRightButtonLayout.setVisibility(View.GONE);
                        noInterestButton.setText("Send Mail");
                        // The accept status line uses the displayed name without its trailing
                        // spaces and the reply date from the last conversation.
                        partnerPrefTitle.setText(String.format(getString(R.string.vp_ei_recv_accept), trimTrailingSpaces(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                        // Free members also get the "don't wait" prompt appended.
                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                            partnerPrefTitle.setText(partnerPrefTitle.getText().toString() + String.format(getString(R.string.vp_dont_wait), getPronoun()));
                        }
                        dialog.show(fragmentManager, "vp_acceptinterest_free");
                        // Quick views opened from a page whose name contains "MB" are tracked as
                        // QUICK_VP. Note that the INMPQuick test reads fromPage without a null
                        // check.
                        if (ViewProfileActivity.fromQuick && ViewProfileActivity.fromPage != null && ViewProfileActivity.fromPage.contains("MB")) {
                            CommonServiceCodes.getInstance().commonFATrack(context, context.getString(R.string.action_ei_accepted), ViewProfileActivity.fromPage, "QUICK_VP");
                        } else if (ViewProfileActivity.fromQuick && ViewProfileActivity.fromPage.equalsIgnoreCase("INMPQuick")) {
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
    public boolean isLoaded = false;
    public boolean interestSent = false;
    public LinearLayout partnerHabitsSection = null;
    public TextView statusLabel = null;
    public TextView infoLabel = null;
    public TextView detailLabel = null;

    /**
     * Opens EditProfileActivity for result 223. It passes the request type, logo, title, a
     * "viewprofile" origin and the current fabAction.
     */
    public final void openEditProfile(int requestFor, int logo,String title){
        try {
            argsBundle = new Bundle();
            argsBundle.putInt("requestFor", requestFor);
            argsBundle.putInt("logo", logo);
            argsBundle.putString("title",title);
            argsBundle.putString("push", "viewprofile");
            argsBundle.putString("fabAction", fabAction);
            Intent intent = new Intent(context, EditProfileActivity.class);
            intent.putExtras(argsBundle);
            startActivityForResult(intent, 223);
            // For these fabAction values the host activity is closed right after the edit screen
            // starts. Any other action keeps this screen open.
            if (fabAction != null && (fabAction.equals("parent_contact") || fabAction.equals("horoscope") || fabAction.equals("star") || fabAction.equals("pp"))) {
                hostActivity.finish();
            }
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            scheduleGamoogaTracking();
            // Title updates are skipped during a refresh. A self profile always shows the edit
            // title, and other profiles need a loaded masked id.
            if (Constants.isSelfProfile && !isRefreshing) {
                toolbar.setTitle(hostActivity.getResources().getString(R.string.ln_editprofile));
            } else if (profileModel != null && profileModel.MEMBERINFO.OPPOSITEMATRIID.MASKEDMATRIID != null && !isRefreshing) {
                setToolbarTitle(toolbar);
            }
            // These Constants flags are set elsewhere and consumed here only once. Each is cleared
            // at once so that a later resume does not apply it again, and it applies only to the
            // fragment at the selected list position.
            if (Constants.isShortlistHapp && currentPosition == Constants.selected_list_item_position) {
                Constants.isShortlistHapp = false;
                shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlisted, 0, 0);
                shortlistText.setText(getString(R.string.Shortlisted));
                actionsEnabled = false;
                actionsEnabled = false;
                if (profileModel != null) {
                    profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "1";
                }
            }
            if (Constants.isSendintHapp && currentPosition == Constants.selected_list_item_position) {
                Constants.isSendintHapp = false;
                // Unpaid sessions see the interest-sent text and "Send Message". Paid sessions
                // ("1") see the message-sent text and "Send Mail" instead.
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    commRightButtonLayout.setVisibility(View.GONE);
                    commHappenedLayout.setVisibility(View.VISIBLE);
                    bottomSectionView.setVisibility(View.GONE);
                    sendInterestLayout.setVisibility(View.GONE);


                    canSendMessage = true;
                    communicationText.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    communicationText.setMovementMethod(LinkMovementMethod.getInstance());
                    primaryActionText.setText("Send Message");
                    if (profileModel != null) {
                        profileModel.MEMBERINFO.STATUS.INTERESTFLAGS = "1";
                    }
                } else if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    commHappenedLayout.setVisibility(View.VISIBLE);
                    bottomSectionView.setVisibility(View.GONE);
                    sendInterestLayout.setVisibility(View.GONE);
                    canSendMessage = true;
                    communicationText.setText(String.format(getString(R.string.vp_pm_sent_msg), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    communicationText.setMovementMethod(LinkMovementMethod.getInstance());
                    primaryActionText.setText("Send Mail");
                }
            }
            // This applies either to the selected position or after any communication, so a
            // message sent from another screen also resets this page to its sent state.
            if ((Constants.isSendmessageHapp && currentPosition == Constants.selected_list_item_position) || (Constants.isSendmessageHapp && Constants.isCommunicationHappen)) {
                communicationText.setText(String.format(getString(R.string.vp_pm_sent_msg), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                primaryActionText.setText("Send Mail");
                if (!Constants.isSelfProfile) {
                    commHappenedLayout.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                    bottomSectionView.setVisibility(View.GONE);
                    sendInterestLayout.setVisibility(View.GONE);
                    interestResponseLayout.setVisibility(View.GONE);
                    canSendMessage = false;
                }
                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);
                canSendMessage = false;
                // The page scrolls to the top and the app bar is expanded, so the updated status
                // text is visible.
                scrollView.scrollTo(0, 0);
                appBarLayout.setExpanded(true, true);
            }
            // Gallery mode keeps its own selected position
            int listIndex;
            // In gallery mode the position in the shared list comes from the activity's gallery
            // selection, not from this fragment's pager position.
            if (ViewProfileActivity.isFromGallery) {
                listIndex = ViewProfileActivity.galSelPos;
            } else {
                listIndex = currentPosition;
            }

            if (Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                // Index guard: currentPosition must be below the list size before get() is called
                // on the shared list.
                if (Constants.alllistdata.size() > currentPosition) {
                    if (Constants.alllistdata.get(currentPosition).PROFILESHORTLISTED.equalsIgnoreCase("Y") && shortlistText != null) {
                        shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlisted, 0, 0);
                        shortlistText.setText(getString(R.string.Shortlisted));
                        // shortlistedPositions collects list positions that are no longer
                        // shortlisted while the shortlisted tab is selected. Re-shortlisting a
                        // profile takes its position back out.
                        if (ViewProfileActivity.shortlistedPositions.contains(listIndex) && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.shortlisted))) {
                            // Integer.valueOf makes this call List.remove(Object), which removes
                            // the stored position. With a bare int it would remove by index
                            // instead.
                            ViewProfileActivity.shortlistedPositions.remove(Integer.valueOf(listIndex));
                        }

                        if (profileModel != null) {
                            if (profileModel.MEMBERINFO != null) {
                                if (profileModel.MEMBERINFO.STATUS != null) {
                                    if (profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS != null) {
                                        profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "Y";
                                    }
                                }
                            }
                        }

                    } else if (Constants.alllistdata.get(currentPosition).PROFILESHORTLISTED.equalsIgnoreCase("N") && shortlistText != null) {
                        shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlist, 0, 0);
                        shortlistText.setText(getString(R.string.ln_Shortlist));
                        if (profileModel != null) {
                            if (profileModel.MEMBERINFO != null) {
                                if (profileModel.MEMBERINFO.STATUS != null) {
                                    if (profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS != null) {
                                        profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "N";
                                    }
                                }
                            }
                        }
                        // Positions are added only when absent, so each position appears at most
                        // once in the set.
                        if (!ViewProfileActivity.shortlistedPositions.contains(listIndex) && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.shortlisted))) {
                            ViewProfileActivity.shortlistedPositions.add(listIndex);
                        }
                    }
                }
            }
            // A tracking id is made of the first 10 hex characters of a random UUID with its
            // dashes stripped; the stripped UUID has 32 characters, so substring(0, 10) cannot
            // fail. A new id is made on every resume.
            Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            // The referrer is overwritten only when the module actually changes. Repeated resumes
            // inside view profile therefore keep the screen the user came from.
            if (!(Constants.trkModule.equalsIgnoreCase(getResources().getString(R.string.trkViewprofile)))) {
                Constants.trkReferrer = Constants.trkModule;
                Constants.trkModule = getResources().getString(R.string.trkViewprofile);
            }
            if (Constants.trkUniqId.isEmpty()) {
                Constants.trkUniqId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            }
            // The inflater is created lazily for the case where onCreateView did not set it.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void returnData(int resultType, int requestCode) {
        try {
            if (resultType == 3000) {
                // The shared list entry changes only when it belongs to the profile shown here, so
                // a stale currentPosition cannot unshortlist another member.
                if (oppositeMatriId != null && Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                    if (oppositeMatriId.equalsIgnoreCase(Constants.alllistdata.get(currentPosition).MATRIID)) {
                        Constants.alllistdata.get(currentPosition).PROFILESHORTLISTED = "N";
                    }
                }
                profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS = "0";
                Constants.selected_list_item_position = currentPosition;
                Constants.isCommunicationHappen = true;
                int listIndex;
                if (ViewProfileActivity.isFromGallery) {
                    listIndex = ViewProfileActivity.galSelPos;
                } else {
                    listIndex = currentPosition;
                }
                if (!ViewProfileActivity.shortlistedPositions.contains(listIndex) && Constants.selectedTabName.equalsIgnoreCase(getResources().getString(R.string.shortlisted))) {
                    ViewProfileActivity.shortlistedPositions.add(listIndex);
                }
                shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlist, 0, 0);
                shortlistText.setText(getString(R.string.ln_Shortlist));
                // Daily matches keep the actions disabled after an unshortlist, and every other
                // source turns them back on.
                if (sourceScreen.equalsIgnoreCase("DailyMatches")) {
                    actionsEnabled = false;
                } else {
                    actionsEnabled = true;
                }
            } else if (resultType == 900) {
                // Interest flags are cleared only when the last conversation response code is
                // "621". The buttons and pager refresh below run in every case.
                if (profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("621")) {
                    if (oppositeMatriId != null && Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                        if (oppositeMatriId.equalsIgnoreCase(Constants.alllistdata.get(currentPosition).MATRIID)) {
                            Constants.alllistdata.get(currentPosition).MSGINT = "0";
                        }
                    }
                    profileModel.MEMBERINFO.STATUS.INTERESTFLAGS = "0";
                    Constants.selected_list_item_position = currentPosition;
                    Constants.isCommunicationHappen = true;
                    sendInterestLayout.setVisibility(View.GONE);
                    canSendMessage = true;
                }

                // The action buttons are rebuilt only while the divider is hidden, meaning no sent
                // or replied state is currently shown.
                if(commHappenedLayout.getVisibility() != View.VISIBLE) {
                    updateActionButtons();
                }
                if(viewPager.getAdapter()!=null){
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            } else if (resultType == 901) {

                commHappenedLayout.setVisibility(View.VISIBLE);

                communicationText.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                primaryActionText.setText("Send Message");

                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);

                canSendMessage = false;
                scrollView.scrollTo(0, 0);
                appBarLayout.setExpanded(true, true);
                // conversationCount moves from 1 to 2 so the "more conversation" label is shown
                // only once per page, however many results arrive.
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }

                interestSent = true;
            } else if (resultType == 902) {
                Constants.isInboxActionDone = true;
                ViewProfileActivity.quickCheckSuccess = true;
                primaryActionText.setText("Send Mail");
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }
                communicationText.setText(String.format(getString(R.string.vp_ei_recv_accept), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                // Unpaid sessions get the extra "don't wait" text after the base message.
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    communicationText.setText(communicationText.getText().toString() + String.format(getString(R.string.vp_dont_wait), getPronoun()));
                }
                // Drop the handled item from the communication list once per pager position
                if (ViewProfileActivity.from.equalsIgnoreCase("communication")) {
                    // The pager index is shifted back by loadOffset because earlier handled items
                    // were already removed from communicationList. For example, pager item 5 with
                    // loadOffset 2 removes list index 3. Each removal raises loadOffset by one so
                    // that later pages still map onto the shortened list.
                    int loadedPosition = viewPager.getCurrentItem() - ViewProfileActivity.loadOffset;
                    // selectedItems holds the list positions already removed, so a repeated result
                    // for the same page does not remove a second, unrelated entry.
                    if (!ViewProfileActivity.selectedItems.contains(loadedPosition)) {
                        Constants.communicationList.remove(loadedPosition);
                        ViewProfileActivity.selectedItems.add(loadedPosition);
                        ViewProfileActivity.loadOffset++;
                    }
                }

            } else if (resultType == 903) {
                if (ViewProfileActivity.from.equalsIgnoreCase("communication")) {
                    // The same once-per-position removal as above. Here it runs before the text
                    // and layout updates, which do not read the list.
                    int loadedPosition = viewPager.getCurrentItem() - ViewProfileActivity.loadOffset;
                    if (!ViewProfileActivity.selectedItems.contains(loadedPosition)) {
                        Constants.communicationList.remove(loadedPosition);
                        ViewProfileActivity.selectedItems.add(loadedPosition);
                        ViewProfileActivity.loadOffset++;
                    }
                }
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }
                Constants.isInboxActionDone = true;
                ViewProfileActivity.quickCheckSuccess = true;

                // MSG_TYPE "2" chooses the interest decline text with an "Accept" action. Other
                // types get the message decline text with "View & Reply".
                if ((profileModel.LASTCONVERSATION != null) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2")) {
                    commRightButtonLayout.setVisibility(View.GONE);
                    // A decline reason code above zero adds the looked-up reason text. Zero gives
                    // the plain decline text.
                    if (declineReasonCode > 0) {
                        communicationText.setText(String.format(getString(R.string.vp_ei_recv_decline_reason), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0), CommonServiceCodes.getInstance().getDeclineReason(Integer.valueOf(declineReasonCode).toString())));
                    } else {
                        communicationText.setText(String.format(getString(R.string.vp_ei_recv_decline), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    }

                    primaryActionText.setText("Accept");
                } else {
                    commButtonLayout.setVisibility(View.VISIBLE);
                    commRightButtonLayout.setVisibility(View.GONE);
                    primaryActionText.setText("View & Reply ");
                    if (declineReasonCode > 0) {
                        communicationText.setText(String.format(getString(R.string.vp_pm_recv_decline_reason), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0), CommonServiceCodes.getInstance().getDeclineReason(Integer.valueOf(declineReasonCode).toString())));
                    } else {
                        communicationText.setText(String.format(getString(R.string.vp_pm_recv_decline), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    }
                }


            } else if (resultType == 905) {
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }
                ViewProfileActivity.quickCheckSuccess = true;
                communicationText.setText(String.format(getString(R.string.vp_pm_sent_msg), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                primaryActionText.setText("Send Mail");

                commHappenedLayout.setVisibility(View.VISIBLE);
                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);

                interestResponseLayout.setVisibility(View.GONE);
                canSendMessage = false;
                scrollView.scrollTo(0, 0);
                appBarLayout.setExpanded(true, true);

            } else if (resultType == 906) {
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }
                Constants.isInboxActionDone = true;
                communicationText.setText(String.format(getString(R.string.vp_pm_recv_reply), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    communicationText.setText(communicationText.getText().toString() + String.format(getString(R.string.vp_dont_wait), getPronoun()));
                }

                if (ViewProfileActivity.from.equalsIgnoreCase("communication")) {
                    // Uses the same offset mapping as the other communication branches. Keep all
                    // three in step, or the pager and communicationList will drift apart.
                    int loadedPosition = viewPager.getCurrentItem() - ViewProfileActivity.loadOffset;
                    if (!ViewProfileActivity.selectedItems.contains(loadedPosition)) {
                        Constants.communicationList.remove(loadedPosition);
                        ViewProfileActivity.selectedItems.add(loadedPosition);
                        ViewProfileActivity.loadOffset++;
                    }
                }

                primaryActionText.setText("Send Mail");
                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);
                commHappenedLayout.setVisibility(View.VISIBLE);
                commButtonLayout.setVisibility(View.VISIBLE);
                commRightButtonLayout.setVisibility(View.GONE);
            } else if (resultType == 908) {
                // This result type only forwards to sending mail, and the type after it opens
                // chat.
                sendMail(false);
            } else if (resultType == 909) {
                getResources().getString(R.string.category_View_Profile);
                getResources().getString(R.string.action_click);
                getResources().getString(R.string.Chat_Now);
                openChat(false);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        } finally {
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {

            // The page is marked as viewed only when it becomes visible while attached to a
            // context, and never for the user's own profile.
            if (isVisibleToUser && context != null) {
                if (!Constants.isSelfProfile) {
                    CommonServiceCodes.getInstance().common_Ignore_Block_MarkasViewed("markasviewed",
                            UrlGenerator.getRetrofitRequestUrlForPost( 36),
                            context, oppositeMatriId, currentPosition, 2, "", false, "", "View Profile - ");
                    // The shared list entry is updated at once so other screens show it as viewed.
                    Constants.alllistdata.get(currentPosition).MARKASVIEWED = "1";
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
    public LinearLayout buttonLayout = null;
    public String lastError;

    /*
    * Getting the member information
    */
    public final void loadProfile() {
        // With a zero delay, the work still runs on a later pass of the current thread's looper,
        // not inline, so the views are touched after the caller returns.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no opposite ID, no request is sent and the page shows the unavailable
                    // message in place of the profile.
                    if (oppositeMatriId != null && !oppositeMatriId.isEmpty()) {
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.bringToFront();
                            requestParams = new ArrayList<String>();
                            requestParams.add(Constants.MATRIID);
                            requestParams.add(oppositeMatriId);
                            requestParams.add(Constants.USER_GENDER);
                            requestParams.add(Constants.SESSPAIDSTATUS);
                            requestParams.add("0");
                            requestParams.add(Constants.COMMUNITYID);
                            // The mother tongue is appended only when every link in the chain is
                            // non-null, so the parameter list can hold either six or seven
                            // entries.
                            if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                                requestParams.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
                            }
                            profileCall = apiServices.getViewProfileNew(UrlGenerator.getRetrofitRequestUrlForPost(6), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 6));
                            pendingCalls.add(profileCall);
                            // Code 6 is the same code used to build the URL and parameters above,
                            // and it tells the callback which response this is.
                            RetrofitConnect.getInstance().AddToEnqueue(profileCall, callback, 6);
                        } else {
                            // Offline, the banner is shown and the content and coordinator are
                            // hidden, and the progress bar is not touched.
                            connectionTimeoutLayout.setVisibility(View.VISIBLE);
                            blockedProfileLayout.setVisibility(View.GONE);
                            coordinatorLayout.setVisibility(View.GONE);
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(com.palmatrimony.R.string.network_msg), context);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        blockedProfileLayout.setVisibility(View.VISIBLE);
                        photoAddedView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(ContextCompat.getColor(context, com.palmatrimony.R.color.colorPrimary));
                        errorDescText.setText(getString(com.palmatrimony.R.string.vp_prof_unavial));
                    }
                } catch (Exception e) {
                    // A failure, such as a view that is still null, is only logged, and the page
                    // stays in whatever state it had reached.
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        }, 0);
    }

    /**
     * Handles the profile action buttons.
     */
    public final void handleClick(int id) {
        // The dialog cannot be cancelled, so each branch must either dismiss it itself or leave
        // that to the response callback.
        progressDialog2 = new ProgressDialog(hostActivity);
        progressDialog2.setCancelable(false);
        progressDialog2.setIndeterminate(true);
        progressDialog2.setMessage("Processing...");
        progressDialog2.show();
        // The position is stored in a static field before any request, where other screens can
        // read it.
        Constants.selected_list_item_position = currentPosition;
        if (id == com.palmatrimony.R.id.shortlist) {
            // The branch depends on the label text, compared without regard to case.
            if (shortlistText.getText().toString().equalsIgnoreCase("Shortlisted")) {
                listener = this;
                CommonServiceCodes.getInstance().oppsiteUserName(trimTrailingSpaces(nameText.getText().toString()), ageLabel);
                CommonServiceCodes.getInstance().shortlistListOrGrid(null, "VP_SP", listener, context, currentPosition, "VP_SP",
                        matriIdText.getText().toString(), "VP_SP");
            } else {
                try {
                    // While the flag is set, a second tap only dismisses the dialog and sends no
                    // new request.
                    if (horoscopeRequested) {
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                    } else {
                        horoscopeRequested = true;
                        requestParams = new ArrayList<String>();
                        requestParams.add(Constants.MATRIID);
                        // A null profileModel or nested field throws here and is caught below,
                        // which leaves the dialog showing and the flag already set to true.
                        requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        requestParams.add("favourite");
                        // The URL uses code 11 but the parameters use 303, and the callback sees
                        // the response under 11.
                        Call<ProfileActionModel> shortlistCall = apiServices.doShortlist(UrlGenerator.getRetrofitRequestUrlForPost(11), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 303));
                        pendingCalls.add(shortlistCall);
                        RetrofitConnect.getInstance().AddToEnqueue(shortlistCall, callback, 11);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    lastError = "";
                }
                // This tracking event fires whether or not a request was sent.
                CommonServiceCodes.getInstance().commonFATrack(context, "SHORTLIST", ViewProfileActivity.fromPage, "VP");
            }
        } else if (id == com.palmatrimony.R.id.send_yes_interest_btn || id == com.palmatrimony.R.id.send_yes_interest_btn_send) {
            sendInterest();
            CommonServiceCodes.getInstance().commonFATrack(context, "EI", ViewProfileActivity.fromPage, "VP");
        } else if (id == com.palmatrimony.R.id.send_interest_text_intermediate) {
            try {
                // A label reading "Send Interest" sends a single interest, and any other label
                // opens the mail autofill flow instead.
                if (sendInterestTextButton.getText().toString().equalsIgnoreCase("Send Interest")) {
                    requestParams = new ArrayList<String>();
                    requestParams.add(Constants.MATRIID);
                    requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                    requestParams.add("single");
                    requestParams.add("2");
                    requestParams.add("1");
                    Call<EI_PM_OperationModel> singleCall = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(13), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 302));
                    pendingCalls.add(singleCall);
                    RetrofitConnect.getInstance().AddToEnqueue(singleCall, callback, 13);
                } else {
                    // The dialog is dismissed first because the autofill flow sends no request
                    // whose response would close it.
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    // The listener passed here is whatever was last assigned, and it is still null
                    // if the shortlisted branch has not run yet.
                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember", "sendmail", "View_Profile", "", ViewProfileModelNew.fetchValue(memberName), ageLabel);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
                lastError = "";
            }
        } else if (id == com.palmatrimony.R.id.vp_phone) {
            // Both phone buttons lead to the same request.
            requestPhoneNumber();
        } else if (id == com.palmatrimony.R.id.vp_req_comm_btn_right) {
            requestPhoneNumber();
        } else if (id == com.palmatrimony.R.id.vp_comm_btn_right) {
            try {
                // With no last communication, nothing is sent and the dialog stays up.
                if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null) {
                    requestParams = new ArrayList<String>();
                    requestParams.add(Constants.MATRIID);
                    requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                    requestParams.add(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                    requestParams.add("2");
                    requestParams.add(profileModel.MEMBERINFO.STATUS.PUBLISH);
                    // Unlike the other actions, this one uses the same code, 305, for the URL, the
                    // parameters and the callback.
                    Call<EI_PM_OperationModel> phoneCall = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(305), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 305));
                    pendingCalls.add(phoneCall);
                    RetrofitConnect.getInstance().AddToEnqueue(phoneCall, callback, 305);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        } else if (id == com.palmatrimony.R.id.vp_comm_btn) {
            try {
                requestParams = new ArrayList<String>();
                requestParams.add(Constants.MATRIID);
                requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                requestParams.add("2");
                // This branch does not check LASTCOMMUNICATION for null, so a missing value throws
                // and is caught below.
                requestParams.add(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                // Unlike the 305 action, which takes the publish status from the member info, this
                // one uses the constant.
                requestParams.add(Constants.PUBLISHSTATUS);
                Call<EI_PM_OperationModel> commCall = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(306), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 306));
                pendingCalls.add(commCall);
                RetrofitConnect.getInstance().AddToEnqueue(commCall, callback, 306);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
                lastError = "";
            }
        } else if (id == com.palmatrimony.R.id.horoscope) {
            requestHoroscope();
        }
    }
    public RelativeLayout rowLayout = null;
    public TextView labelView;
    public LinearLayout sectionLayout = null, sectionLayout2 = null, sectionLayout3 = null;
    public Typeface lightFont;

    /**
     * Fills the profile detail table from the profile sections, adding each label,
     * its value and any request action.
     */
    public final void populateDetails(LinkedTreeMap profileSection, TableLayout layout, LinearLayout moduleLayout) {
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
                contactType = profileSection.get(moduleKey) == null ? "" : (String) ((LinkedTreeMap) profileSection.get(moduleKey)).get("1");
                contactStatus = profileSection.get(moduleKey) == null ? "" : (String) ((LinkedTreeMap) profileSection.get(moduleKey)).get("2");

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

                // Family info is not added to the table. It drives the separate familyRequestText
                // view, and its tag holds "<entry 4>,<label>" for the request handler. The fields
                // are then blanked so no duplicate row appears.
                if (profileModel.REQUESTFLAG.equalsIgnoreCase("1") && contactStatus.equalsIgnoreCase("0") && contactType.equalsIgnoreCase("Member Family Info") && !Constants.isSelfProfile) {
                    familyRequestText.setVisibility(View.VISIBLE);
                    familyRequestText.setTag(((LinkedTreeMap) profileSection.get(moduleKey)).get("4") + "," + contactType);
                    familyInfoTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                } else if (contactStatus.equalsIgnoreCase("1") && (contactType.equalsIgnoreCase("Member Family Info") && !Constants.isSelfProfile)) {
                    familyRequestText.setVisibility(View.VISIBLE);
                    familyRequestText.setTag(((LinkedTreeMap) profileSection.get(moduleKey)).get("4"));
                    familyRequestText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                    familyRequestText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                    familyInfoTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                }

                // Professional Info uses the same pattern as family info, but on
                // professionalInfoText and professionalTitle.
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
                    professionalInfoText.setTag(((LinkedTreeMap) profileSection.get(moduleKey)).get("4") + "," + contactType);
                    professionalTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
                    contactType = "";
                    contactStatus = "";
                } else if (contactStatus.equalsIgnoreCase("1") && (contactType.equalsIgnoreCase("Professional Info")
                        && !Constants.isSelfProfile)) {
                    professionalInfoText.setVisibility(View.VISIBLE);
                    professionalInfoText.setTag(((LinkedTreeMap) profileSection.get(moduleKey)).get("4"));
                    professionalInfoText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                    professionalInfoText.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                    professionalTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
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
                    if (contactStatus.equalsIgnoreCase("0") && ((LinkedTreeMap) profileSection.get(moduleKey)).size() > 2 && !Constants.isSelfProfile) {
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
                            contactTextView.setTag(R.id.descrption_view, ((LinkedTreeMap) profileSection.get(moduleKey)).get("4") + "," + contactType);
                            contactTextView.setTextColor(ContextCompat.getColor(context, R.color.bluecolor));
                        }
                    } else if (contactStatus.equalsIgnoreCase("1") && ((LinkedTreeMap) profileSection.get(moduleKey)).size() > 2 && !Constants.isSelfProfile) {
                        contactTextView.setPadding(15,5,0,0);
                        colon.setVisibility(View.VISIBLE);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        contactTextView.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml("Request Sent").toString()));
                        contactTextView.setTag(R.id.descrption_view, ((LinkedTreeMap) profileSection.get(moduleKey)).get("4"));
                        contactTextView.setTextColor(ContextCompat.getColor(context, R.color.green_1));
                    }

                    // In fakeDragging mode each value gets a match or no-match icon. The icon is
                    // green-tick only when entry "3" equals "green-bg-tick".
                    if (fakeDragging) {
                        contactTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (profileSection.get(moduleKey) != null && ((LinkedTreeMap) profileSection.get(moduleKey)).get("3") != null && ((String) ((LinkedTreeMap) profileSection.get(moduleKey)).get("3")).equalsIgnoreCase("green-bg-tick")) ? R.drawable.ic_vp_matchtick : R.drawable.ic_vp_notmatch, 0);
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
                        if (profileSection.get(moduleKey) != null && ((LinkedTreeMap) profileSection.get(moduleKey)).get("4") != null && ((String) ((LinkedTreeMap) profileSection.get(moduleKey)).get("4")).equalsIgnoreCase("STRICT")) {
                            TextView strictType = new TextView(context);
                            strictType.setPadding(getResources().getDimensionPixelSize(R.dimen._5sdp), 0, 0, 0);
                            strictType.setText((String) ((LinkedTreeMap) profileSection.get(moduleKey)).get("4"));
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
                                if(ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
                                if(ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
                                if(ViewProfileActivity.from!=null && ViewProfileActivity.from.equalsIgnoreCase("nearbymatches")) {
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
    /**
     * Handle navigation for push notification
     */
    public final void handlePushNavigation() {
        try {
            // A null push means the screen was not opened from a notification, so nothing here
            // runs.
            if (ViewProfileActivity.push != null) {
                // Each branch acts only when the notification's member id matches the profile on
                // screen, then sets push to "frompush" so the same notification cannot trigger the
                // action again.
                if (ViewProfileActivity.push.equalsIgnoreCase("300") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (commButtonLayout != null)
                        commButtonLayout.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if (ViewProfileActivity.push.equalsIgnoreCase("400") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (commRightButtonLayout != null)
                        commRightButtonLayout.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if (ViewProfileActivity.push.equalsIgnoreCase("800") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (commButtonLayout != null)
                        commButtonLayout.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if ((ViewProfileActivity.push.equalsIgnoreCase("interest") || ViewProfileActivity.push.equalsIgnoreCase("message")) && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID)) && profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("621")) {
                        yesInterestButton.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if ((ViewProfileActivity.push.equalsIgnoreCase("photo") || ViewProfileActivity.push.equalsIgnoreCase("grandphoto")) && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (profilePhotoImage != null)
                        profilePhotoImage.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if (ViewProfileActivity.push.equalsIgnoreCase("Shortlist") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (shortlistText != null)
                        shortlistText.performClick();
                    ViewProfileActivity.push = "frompush";
                }

                // A rich action of "yes" marks the push as handled even when no branch above
                // matched. This still leads to the mark-as-viewed call below if the ids match.
                if(ViewProfileActivity.richAction != null  && ViewProfileActivity.richAction.equalsIgnoreCase("yes") ) {

                    ViewProfileActivity.push = "frompush";
                }
                // This check runs after the branches, so any consumed push, or a rich action,
                // sends one mark-as-viewed request for the shown member.
                if (ViewProfileActivity.push.equalsIgnoreCase("frompush") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    CommonServiceCodes.getInstance().common_Ignore_Block_MarkasViewed("markasviewed", UrlGenerator.getRetrofitRequestUrlForPost(36), context, oppositeMatriId, currentPosition, 2, "", false, "", "View Profile - ");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null profile model or notification id, is logged and not
            // rethrown. The remaining steps of this method are skipped.
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void requestPhoneNumber(){
        try{
            // A fresh list is built on each call. It is handed over as is, together with code 300,
            // so its entries and their order must stay matched to that code.
            requestParams = new ArrayList<>();
            requestParams.add(Constants.MATRIID);
            requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
            requestParams.add(Constants.USER_GENDER);
            requestParams.add(Constants.PUBLISHSTATUS);

            Call<PhoneDetailModel> call = apiServices.getPhoneno(UrlGenerator.getRetrofitRequestUrlForPost(300), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 300));
            // The call is kept in pendingCalls together with every other request this fragment
            // starts.
            pendingCalls.add(call);
            // The code 300 passed with the callback tells the shared result listener which
            // response this is.
            RetrofitConnect.getInstance().AddToEnqueue(call, callback, 300);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void sendInterest(){
        try{
            // This replaces the shared list, so it must not be reused by a request that is still
            // being built.
            requestParams = new ArrayList<>();
            requestParams.add(Constants.MATRIID);
            requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
            requestParams.add("single");
            requestParams.add("2");
            requestParams.add("1");
            requestParams.add("2");
            requestParams.add(Constants.APP_TYPE);

            // The URL uses code 13, but the parameters and the callback use 302. Both of those
            // must change together.
            Call<EI_PM_OperationModel> call = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(13), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 302));
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, callback, 302);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final String getPronoun(){
        // Only a user gender of "2" yields "him". Any other value, including an empty one, yields
        // "her".
        if(  Constants.USER_GENDER.equalsIgnoreCase("2")){
            return "him";
        }
        return "her";
    }

    /**
     * This is left empty; it is required by ResultListener.
     */
    @Override
    public void onEmptyResult() {

    }

    /**
     * This is left empty; it is required by one of the implemented interfaces.
     */
    @Override
    public void slideUpAnimation(boolean isExpand, boolean collapseFirst) {

    }


    /**
     * Dispatches on requestCode; codes 100, 9001 and 223 all show the progress bar and call the
     * pager adapter, and only 9001 also marks a payment as pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1) {
                // Horoscope visibility is toggled only when the viewed profile's id matches
                // Constants.MATRIID, so results for other members' profiles leave these views
                // unchanged.
                if (resultCode == Activity.RESULT_OK && Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    boolean isHoroGenerated = data.getBooleanExtra("horoGeneratedFlag", false);
                    if (isHoroGenerated) {
                        addHoroscopeText.setVisibility(View.GONE);
                        viewHoroscopeText.setVisibility(View.VISIBLE);
                    } else {
                        addHoroscopeText.setVisibility(View.VISIBLE);
                        viewHoroscopeText.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    // The progress bar and adapter call are posted to the host activity's UI
                    // thread because both touch views.
                    hostActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            } else if (requestCode == 9001) {
                if (resultCode == Activity.RESULT_OK) {
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.VISIBLE);
                                viewPager.getAdapter().notifyDataSetChanged();
                                // Static flag, so it is shared by every instance and outlives this
                                // fragment until something resets it.
                                isPaymentPending=true;
                            }
                        });
                    }
                }
            } else if (requestCode == 222) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getBooleanExtra("sentStatus", false)) {
                        // SMSFLAG may be absent from the loaded profile, so it is created before
                        // the status is written.
                        if(profileModel.SMSFLAG == null){
                            profileModel.SMSFLAG = new ViewProfileModelNew.SMSFLAG();
                        }
                        profileModel.SMSFLAG.STATUS = "1";
                    }
                }
            } else if (requestCode == 223 && resultCode == Activity.RESULT_OK) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    hostActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            viewPager.getAdapter().notifyDataSetChanged();
                            // Title falls back to an empty string when the result carries no
                            // "popup" extra.
                            String title = "";
                            if (data.getStringExtra("popup") != null)
                                title= data.getStringExtra("popup");
                            CommonUtilities.getInstance().whoCanSeeMePopup(context, data.getIntExtra("reloadFrom", 0),title);
                        }
                    });
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException during attach.
        hostActivity = (Activity) context;
        TimeElapseUtils.getInstance(this.context).trackStart(getString(R.string.name_page_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_View_Profile), getString(R.string.name_page_load), getString(R.string.category_View_Profile)));
        this.context = context;
        // Registers this fragment on ViewProfileActivity so the activity can reach it directly;
        // other hosts get no such back-reference.
        if (context instanceof ViewProfileActivity) {
            ((ViewProfileActivity) context).detailFragment = this;
        }
    }

    @Override
    public void onRefresh() {
    }
}
