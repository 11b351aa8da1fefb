package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.helpers.CircleImageView;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * This fragment shows one profile and handles every click on it. It also serves as the result,
 * paging, refresh, match-item and app bar callback target. Profile data comes from profile and
 * from the shared Constants.alllistdata list.
 */
public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener,
        PagingListener, AppBarLayout.d_2 {

    /**
     * This field is static and shared across instances. The most recent onActivityCreated wins.
     */
    public static Handler uiHandler = null;

    /**
     * This field is static, so it outlives a single fragment instance. A new ViewProfileFragment
     * still skips the message the previous instance last reported. It starts as "" and is compared
     * after trim().
     */
    public static String lastMsgId = "";

    public View divView;

    public RelativeLayout bannerLayout2 = null;

    public AppBarLayout appBarLayout;

    public LinearLayout bannerLayout = null;

    public TextView professionalInfoText = null;
    public TextView complexionText = null;

    public RelativeLayout collapsedTitleLayout;

    public TextView locationView = null;

    public RelativeLayout animateScore;

    public Rect visibleRect = null;

    public ImageView heartImageView;

    public boolean isRefreshing = false;

    public View rootView2;

    public LinearLayout contentLayout = null;

    public CoordinatorLayout coordinatorLayout;
    public LinearLayout sendInterestLayout = null;

    public RelativeLayout footerLayout;
    public RelativeLayout habitsContainer;

    public CustomButton assistedCallButton;

    public LinearLayout contactLayout;

    public TextView aboutText;

    public LinearLayout actionLayout3;

    public CircleImageView profileImage;

    public Activity hostActivity;

    public Context context = null;

    public TextView professionalEditText = null;
    public TextView basicLabel = null;

    public TextView timeText = null;

    public TextView promoContentText = null;

    public LinearLayout entireProfileLayout = null;

    public LinearLayout blockLayout;
    public LinearLayout blockLayout2;

    public LinearLayout getProfileHeight;

    public LinearLayout getProfileCity;

    public LinearLayout loadingLayout = null;

    public RelativeLayout actionLayout4 = null;

    public TextView incomeView = null;
    public TextView dobText = null;
    public TextView interestText = null;
    public CustomButton getTrustButton;
    public LinearLayout chatLayout;

    public TextView familySectionText = null;

    public TextView contactDetailsEditText = null;

    public LinearLayout horoscopeLayout;

    public TextView addCommHistoryText;

    public LinearLayout interestResponseLayout = null;

    public TextView primaryActionText = null;
    public TextView commRightText = null;

    public Toolbar toolbar;

    public TextView photoCountLabel = null;
    public TextView addCommText;

    public TextView aboutFamilyTitle = null;

    public TextView shortlistText = null;

    public TextView matriIdText = null;

    public CircleImageView oppositeMatchScoreImage;
    public TextView getHabitsTitle;

    public ProgressBar matchScoreProgress;

    public TextView managePhotoAddText = null;
    public TextView getHabitsSection;
    public TextView moreAboutMeEditText = null;

    public TextView basicSectionText = null;
    public TextView horoscopeSectionText = null;
    public TextView contactSectionText = null;

    public View contentView2;

    public LinearLayout actionContainer;

    public TextView heightText;

    public TextView bodyTypeText = null;

    public TextView educationText;
    public TextView educationText2;

    public TextView familyText;
    public TextView aboutMeText;

    public TextView aboutFamilyDescText = null;

    public TextView languageText;

    public ImageView badgeImageView;

    public TextView trustDescText;

    public TextView phoneText = null;

    public TextView trustBadgeTitle;

    public LinearLayout dataLayout;
    public TableLayout detailsTable2;

    public TextView partnerCaption = null;
    public View divider;
    public TextView nameText = null;

    public ImageView partnerIcon;

    public TextView aboutPartnerDescText = null;

    public TextView childrenText = null;

    public TextView aboutPartnerEditText = null;
    public TextView ageText3 = null;
    public TextView editNumberText = null;
    public TextView editEmailText = null;
    public TextView basicDetailsEditText = null;

    public TextView aboutFamilyEditText = null;

    public RelativeLayout photoGalleryLayout;

    public TextView basicTitleText;
    public TextView horoTitleText;

    public TextView aboutMeText2;

    public TextView familyTitle;

    public TextView ageText;
    public TextView ageTextView;
    public TextView appbarHoroTitle;
    public TextView appbarContactTitle;
    public TextView appbarFamilyTitle;
    public TextView appbarPartnerTitle;
    public ImageView basicIcon;
    public ImageView horoscopeIcon;
    public ImageView contactBadgeFirst;
    public ImageView familyBadgeFirst;

    public ImageView appbarBasicIcon;
    public ImageView appbarHoroIcon;
    public ImageView appbarContactIcon;
    public ImageView appbarFamilyIcon;
    public ImageView appbarPartnerIcon;

    public Button chatButton;
    public Button mailButton;
    public ImageView goldBadgeImage;
    public TextView ageText4 = null;
    public TextView partnerReligiousTitle;

    public CustomButton requestHoroscopeButton;

    public CustomButton blockButton;

    public RelativeLayout assistedTagLayout = null;
    public ImageView onlineImageView;

    public View contentView;

    public View headerView;

    public RelativeLayout contactUpgradeLayout;

    public TextView contactLine;

    public TextView contactPhone;

    public TextView contactEmail;

    public View bottomDivider;

    public ArrayList<String> allSelfImages = null;

    public int currentPosition = 0;

    public ArrayList<String> familyList = null;

    public MatchListFragment.OnMatchItemClickListener listener = null;

    public MatchListFragment.OnMatchRefreshListener refreshListener = null;

    public TextView basicDetailTitle;

    public Button actionButton2;
    public Button actionButton;
    public Button btnInterest;
    public Button btnChat;

    public ProgressBar progressBar = null;

    public TextView addHoroscopeText = null;

    public TextView ageText2;

    public TextView educationText5;

    public TextView dietValue = null;

    public TextView contactValue;
    public TextView drinkingValue = null;

    public TextView horoscopeLabel = null;

    public TextView partnerPrefLocationTitle;

    public RelativeLayout rootLayout;

    public CircleImageView contentPhoto;

    public TextView contactCaption;
    public ViewPager viewPager;

    public boolean backKeyPressed = false;

    public boolean flag = false;

    public TextView contactTextView2;

    public TextView horoscopeText = null;

    public LinearLayout basicLayout;
    public LinearLayout actionLayout2;
    public LinearLayout detailsSection;
    public LinearLayout educationLayout;
    public LinearLayout contactLayout2;

    public TextView casteText;
    public TextView drinkingText;
    public TextView contactLabel;
    public TextView contentMatriIdText;
    public TextView contactAddress;
    public TextView aboutPartnerTitle;
    public TextView cityText;
    public TextView aboutHeaderText = null;
    public TextView basicValue = null;
    public TextView familyEditText = null;

    public ProgressBar basicProgress;
    public ProgressBar contactProgressFirst;
    public ProgressBar contactProgress;
    public ProgressBar familyProgress;
    public ProgressBar partnerProgress;
    public ProgressBar appbarBasicProgress;
    public ProgressBar appbarHoroProgress;
    public ProgressBar appbarContactProgress;
    public ProgressBar appbarFamilyProgress;
    public ProgressBar appbarPartnerProgress;

    public SearchResultsModel.PROFILE profile;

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
            appBarLayout.a(this);
            toolbar.setNavigationIcon(R.drawable.ic_vp_backarrow);

            // The toolbar becomes the action bar only while the fragment is attached to an
            // activity. It is shown with an empty title.
            if (getActivity() != null) {
                ((c.b.k.i_2) getActivity()).setSupportActionBar(toolbar);
                ((c.b.k.i_2) getActivity()).getSupportActionBar().r(true);
                ((c.b.k.i_2) getActivity()).getSupportActionBar().w(true);
                ((c.b.k.i_2) getActivity()).getSupportActionBar().u(true);
                ((c.b.k.i_2) getActivity()).getSupportActionBar().t(false);
                ((c.b.k.i_2) getActivity()).getSupportActionBar().B("");
            }


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's back arrow follows the same path as the system back button on
                    // the host activity.
                    hostActivity.onBackPressed();
                }
            });

            bannerLayout2 = (RelativeLayout) bottomView.findViewById(R.id.connection_timeout_id);
            // The connection-timeout banner starts hidden. Tapping it is routed to this fragment's
            // onClick.
            bannerLayout2.setVisibility(View.GONE);
            bannerLayout2.setOnClickListener(this);


            ageText4 = (TextView) bottomView.findViewById(R.id.error_desc_vp);
            detailsSection = (LinearLayout) bottomView.findViewById(R.id.self_trustbadge);
            trustBadgeTitle = (TextView) bottomView.findViewById(R.id.trustBadgeTittle);
            getTrustButton = (CustomButton) bottomView.findViewById(R.id.btnGetTrust);
            badgeImageView = (ImageView) bottomView.findViewById(R.id.imgTrustLevel);
            onlineImageView = (ImageView) bottomView.findViewById(R.id.imgTrustMiddle);
            trustDescText = (TextView) bottomView.findViewById(R.id.vp_trust_desc);
            dataLayout = (LinearLayout) bottomView.findViewById(R.id.vp_trust_badge);
            detailsTable2 = (TableLayout) bottomView.findViewById(R.id.tlTrustDynamicinfo);
            progressBar = (ProgressBar) bottomView.findViewById(R.id.progress_total);
            contentLayout = (LinearLayout) bottomView.findViewById(R.id.viewprofileblocked);

            bottomSectionView = bottomView.findViewById(R.id.vp_communication_bottom_section);
            scrollView = (NestedScrollView) bottomView.findViewById(R.id.viewProfileScrollView);
            // This keeps parent views from taking the scroll view's touch stream, so nested
            // scrolling stays with this view.
            scrollView.requestDisallowInterceptTouchEvent(true);
            aboutHeaderText = (TextView) bottomView.findViewById(R.id.moreabtme_title);
            moreAboutMeEditText = (TextView) bottomView.findViewById(R.id.moreabtme_edit);
            basicDetailTitle = (TextView) bottomView.findViewById(R.id.tittle_basic_detail);
            basicDetailsEditText = (TextView) bottomView.findViewById(R.id.basicdetails_edit);
            basicValue = (TextView) bottomView.findViewById(R.id.religiousdetails_edit);
            contactDetailsEditText = (TextView) bottomView.findViewById(R.id.tvContactDetailsEdit);
            professionalEditText = (TextView) bottomView.findViewById(R.id.professionalinfo_edit);
            basicLabel = (TextView) bottomView.findViewById(R.id.location_edit);
            familyEditText = (TextView) bottomView.findViewById(R.id.memberfamilyinfo_edit);
            photoGalleryLayout = (RelativeLayout) bottomView.findViewById(R.id.llPhotGallery);
            photoGalleryLayout.setOnClickListener(this);
            aboutFamilyEditText = (TextView) bottomView.findViewById(R.id.aboutmyfamily_edit);
            chatLayout = (LinearLayout) bottomView.findViewById(R.id.llTopSec);
            actionLayout3 = (LinearLayout) bottomView.findViewById(R.id.llbottomShadow);
            actionLayout2 = (LinearLayout) bottomView.findViewById(R.id.vp_tittle_appbar);
            actionLayout2.setVisibility(View.GONE);

            aboutFamilyTitle = (TextView) bottomView.findViewById(R.id.aboutmyfamily_title);
            timeText = (TextView) bottomView.findViewById(R.id.habits_edit);
            familySectionText = (TextView) bottomView.findViewById(R.id.memberlifestyle_edit);
            aboutPartnerEditText = (TextView) bottomView.findViewById(R.id.aboutmypartner_edit);
            childrenText = (TextView) bottomView.findViewById(R.id.partnerbasicdetail_edit);
            basicSectionText = (TextView) bottomView.findViewById(R.id.partnerreligious_edit);
            contactSectionText = (TextView) bottomView.findViewById(R.id.partnerprofessional_edit);
            horoscopeSectionText = (TextView) bottomView.findViewById(R.id.partnerlocation_edit);
            ageText3 = (TextView) bottomView.findViewById(R.id.partnerhabits_edit);
            aboutMeText = (TextView) bottomView.findViewById(R.id.moreabtme_description);
            aboutPartnerDescText = (TextView) bottomView.findViewById(R.id.aboutmypartnerdescription);
            basicDetailsTable = (TableLayout) bottomView.findViewById(R.id.basicdetail_dynamicinfo);
            getMemberList = (TableLayout) bottomView.findViewById(R.id.religious_dynamicinfo);
            getHabitsData = (TableLayout) bottomView.findViewById(R.id.tlContactDynamicinfo);

            detailsTable = (TableLayout) bottomView.findViewById(R.id.professionalinfo_dynamicinfo);
            getFavouriteList = (TableLayout) bottomView.findViewById(R.id.location_dynamicinfo);
            habitsTable = (TableLayout) bottomView.findViewById(R.id.habits_dynamicinfo);
            familyTable = (TableLayout) bottomView.findViewById(R.id.memberfamilyinfo_dynamicinfo);
            getRequestList = (TableLayout) bottomView.findViewById(R.id.memberlifestyle_dynamicinfo);
            aboutFamilyDescText = (TextView) bottomView.findViewById(R.id.aboutmyfamilydescription);
            basicPartnerTable = (TableLayout) bottomView.findViewById(R.id.partnerbasicdetail_dynamicinfo);
            getHoroIcon = (TableLayout) bottomView.findViewById(R.id.partnerreligious_dynamicinfo);
            contactTable = (TableLayout) bottomView.findViewById(R.id.partnerprofessional_dynamicinfo);
            partnerLocationTable = (TableLayout) bottomView.findViewById(R.id.partnerlocation_dynamicinfo);
            partnerHabitsTable = (TableLayout) bottomView.findViewById(R.id.partnerhabits_dynamicinfo);
            entireProfileLayout = (LinearLayout) bottomView.findViewById(R.id.vp_entire_profile_info);
            photoSection = (LinearLayout) bottomView.findViewById(R.id.moreaboutme);
            basicDetailsSection = (LinearLayout) bottomView.findViewById(R.id.basicdetails);
            horoscopeLayout2 = (LinearLayout) bottomView.findViewById(R.id.religiousinfo);
            badgeSection = (LinearLayout) bottomView.findViewById(R.id.llcontactinfo);


            heightText = (TextView) bottomView.findViewById(R.id.txtMatchName);
            heightText.setVisibility(View.GONE);
            blockLayout = (LinearLayout) bottomView.findViewById(R.id.rlMatchScore);


            // blockLayout2 and familySection both point at the same locationinfo view. Changing
            // one changes the other.
            blockLayout2 = (LinearLayout) bottomView.findViewById(R.id.locationinfo);

            educationText2 = (TextView) bottomView.findViewById(R.id.txtMatchScore);
            familyText = (TextView) bottomView.findViewById(R.id.txtMatchDes);
            profileImage = (CircleImageView) bottomView.findViewById(R.id.vp_matchScore_prof_self);
            oppositeMatchScoreImage = (CircleImageView) bottomView.findViewById(R.id.vp_matchScore_prof_opp);

            careerSection = (LinearLayout) bottomView.findViewById(R.id.professionalinfo);
            familySection = (LinearLayout) bottomView.findViewById(R.id.locationinfo);
            hobbiesSection = (LinearLayout) bottomView.findViewById(R.id.memberfamilyinfo);
            familyLayout = (LinearLayout) bottomView.findViewById(R.id.aboutmyfamilylayout);
            habitsSection = (LinearLayout) bottomView.findViewById(R.id.habits);
            lifestyleSection = (LinearLayout) bottomView.findViewById(R.id.memberlifestyle);
            contactInfoSection = (LinearLayout) bottomView.findViewById(R.id.aboutmypartner);
            basicPartnerSection = (LinearLayout) bottomView.findViewById(R.id.partnerbasicdetail);
            photosLayout = (LinearLayout) bottomView.findViewById(R.id.partnerreligious);
            familyDetailSection = (LinearLayout) bottomView.findViewById(R.id.partnerprofessional);
            detailsContainer = (LinearLayout) bottomView.findViewById(R.id.partnerlocation);
            detailsLayout = (LinearLayout) bottomView.findViewById(R.id.partnerhabits);
            bannerLayout = (LinearLayout) bottomView.findViewById(R.id.similarmatches);
            actionLayout5 = (LinearLayout) bottomView.findViewById(R.id.similarmatcheslayout);
            // contactLayout2 and careerSection are the same professionalinfo view.
            contactLayout2 = (LinearLayout) bottomView.findViewById(R.id.professionalinfo);
            sendInterestLayout = (LinearLayout) bottomView.findViewById(R.id.vp_intermediate_commu_tab);
            bottomDivider = (View) bottomView.findViewById(R.id.divtab);

            contentView = bottomView.findViewById(R.id.divTopName);
            coordinatorLayout = (CoordinatorLayout) bottomView.findViewById(R.id.layViewProf);

            divView = bottomView.findViewById(R.id.divself);

            contentView2 = bottomView.findViewById(R.id.ppHabitDiv);
            rootView2 = bottomView.findViewById(R.id.ppDailyRecView);

            headerView = bottomView.findViewById(R.id.div_layVpSticky_send);
            bottomDivider2 = (View) bottomView.findViewById(R.id.vp_payment_promo);
            // The promo views are looked up inside the payment promo container, not the whole
            // root.
            promoUserImage = (ImageView) bottomDivider2.findViewById(R.id.ivPromoUserImg);
            dietValue = (TextView) bottomDivider2.findViewById(R.id.tvPromoVpTitle);
            promoContentText = (TextView) bottomDivider2.findViewById(R.id.tvPromoVpContent);
            actionButton3 = (CustomButton) bottomDivider2.findViewById(R.id.btnPromoPay);

            shortlistText = (TextView) bottomView.findViewById(R.id.shortlist);
            phoneText = (TextView) bottomView.findViewById(R.id.vp_phone);
            horoscopeText = (TextView) bottomView.findViewById(R.id.horoscope);


            incomeView = (TextView) bottomView.findViewById(R.id.txtVPMore);
            aboutPartnerTitle = (TextView) bottomView.findViewById(R.id.aboutmypartner_title);


            aboutPartnerTitle.setOnClickListener(this);

            basicLayout = (LinearLayout) bottomView.findViewById(R.id.vp_tittle);


            interestResponseLayout = (LinearLayout) bottomView.findViewById(R.id.layVpSticky_send);
            commHappenedView = bottomView.findViewById(R.id.vp_comm_happened);
            lockView = bottomView.findViewById(R.id.viewprofile_add_details);
            aboutText = (TextView) bottomView.findViewById(R.id.txtTittleContactDet);


            educationText = (TextView) bottomView.findViewById(R.id.tv_self_pi_tittle);
            // These lookups are scoped to their parent views. The same id, vp_comm_text, resolves
            // to different views under commHappenedView and under lockView.
            drinkingValue = (TextView) lockView.findViewById(R.id.tvReqAdd);
            addCommHistoryText = (TextView) lockView.findViewById(R.id.txtAddCommHistory);
            horoscopeLayout = (LinearLayout) lockView.findViewById(R.id.llReqAdd);
            // The "communication happened" block starts hidden and is hidden again further down.
            // Later logic decides whether to show it.
            commHappenedView.setVisibility(View.GONE);


            distanceView = (TextView) commHappenedView.findViewById(R.id.communicationtext);
            moreConversationText = (TextView) commHappenedView.findViewById(R.id.txt_more_conversation);
            primaryActionText = (TextView) commHappenedView.findViewById(R.id.vp_comm_text);
            addCommText = (TextView) lockView.findViewById(R.id.vp_comm_text);


            commRightText = (TextView) commHappenedView.findViewById(R.id.vp_comm_text_right);
            callButton = (CustomButton) sendInterestLayout.findViewById(R.id.send_interest_text_intermediate);
            btnInterest = (Button) bottomSectionView.findViewById(R.id.send_no_interest_btn);
            actionButton = (Button) bottomSectionView.findViewById(R.id.send_yes_interest_btn);
            chatButton = (Button) interestResponseLayout.findViewById(R.id.send_no_interest_btn_send);
            mailButton = (Button) interestResponseLayout.findViewById(R.id.send_yes_interest_btn_send);

            interestText = (TextView) bottomSectionView.findViewById(R.id.interestedin_sticky);
            casteText = (TextView) interestResponseLayout.findViewById(R.id.interestedin_sticky_send);


            aboutLayout = (LinearLayout) commHappenedView.findViewById(R.id.vp_comm_btn);
            acceptLayout = (LinearLayout) commHappenedView.findViewById(R.id.vp_comm_btn_right);
            actionLayout4 = (RelativeLayout) bottomView.findViewById(R.id.vp_communication);
            actionButton2 = (Button) bottomView.findViewById(R.id.btn_vp_Upgrade);
            loadingLayout = (LinearLayout) bottomView.findViewById(R.id.vp_self_comm);


            editEmailText = (TextView) bottomView.findViewById(R.id.tvEditEmail);
            editNumberText = (TextView) bottomView.findViewById(R.id.tvEditNumber);
            addHoroscopeText = (TextView) bottomView.findViewById(R.id.tvAddHoroscope);
            bodyTypeText = (TextView) bottomView.findViewById(R.id.tvViewHoroscope);
            requestHoroscopeButton = (CustomButton) bottomView.findViewById(R.id.tvReqHoroscope);
            animateScore = (RelativeLayout) bottomView.findViewById(R.id.rlSelfPhoto);
            heartImageView = (ImageView) bottomView.findViewById(R.id.tvPrimeIcon);

            employmentText = (TextView) bottomView.findViewById(R.id.txtdesUpgrade);


            contactUpgradeLayout = (RelativeLayout) bottomView.findViewById(R.id.llContactDetUpgrade);
            // contactLayout and hobbiesSection are the same memberfamilyinfo view.
            contactLayout = (LinearLayout) bottomView.findViewById(R.id.memberfamilyinfo);
            educationLayout = (LinearLayout) bottomView.findViewById(R.id.llReqCTA);
            educationLayout.setVisibility(View.GONE);
            getProfileHeight = (LinearLayout) bottomView.findViewById(R.id.vp_req_comm_btn_right);
            getProfileCity = (LinearLayout) bottomView.findViewById(R.id.vp_req_comm_btn);


            profileCompleteInfoView = (View) bottomView.findViewById(R.id.profileCompleteInfo);


            callButton.setOnClickListener(this);
            getProfileCity.setOnClickListener(this);
            getProfileHeight.setOnClickListener(this);


            aboutLayout.setOnClickListener(this);
            acceptLayout.setOnClickListener(this);


            photoCountLabel = (TextView) bottomView.findViewById(R.id.photocount);
            partnerCaption = (TextView) bottomView.findViewById(R.id.txtSelfphotocount);
            managePhotoAddText = (TextView) bottomView.findViewById(R.id.tvManagePhotoAdd);
            professionalInfoText = (TextView) bottomView.findViewById(R.id.txt_Professional_Req);

            complexionText = (TextView) bottomView.findViewById(R.id.txt_Family_Req);

            contactValue = (TextView) bottomView.findViewById(R.id.memberfamilyinfo_title);

            locationView = (TextView) bottomView.findViewById(R.id.professionalinfo_title);

            getHabitsSection = (TextView) bottomView.findViewById(R.id.txtTittleLoc);

            drinkingText = (TextView) bottomView.findViewById(R.id.txtTittleReg);


            contactLabel = (TextView) bottomView.findViewById(R.id.txtTittleHabits);


            educationText5= (TextView) bottomView.findViewById(R.id.txtTittlePPBasic);
            ageText2 = (TextView) bottomView.findViewById(R.id.txtTittlePPProf);
            partnerPrefLocationTitle = (TextView) bottomView.findViewById(R.id.txtTittlePPLoc);


            contactCaption = (TextView) bottomView.findViewById(R.id.txtPPHabits);


            bottomView2 = bottomView.findViewById(R.id.photoadded);
            // The photo and no-photo views are looked up inside the photoadded container.
            horoIcon = (ImageView) bottomView2.findViewById(R.id.profileimage);
            bannerImage = (ImageView) bottomView2.findViewById(R.id.ivNoPhoto);
            bottomFrame = (FrameLayout)  bottomView2.findViewById(R.id.flNoPhoto);

            goldBadgeImage = (ImageView) bottomView.findViewById(R.id.imgPhotocount);
            assistedTagLayout = (RelativeLayout) bottomView.findViewById(R.id.rlAssistedTag);
            assistedCallButton = (CustomButton) bottomView.findViewById(R.id.btnAssistedCall);
            partnerAgeValue = (TextView) bottomView.findViewById(R.id.prevprofile);
            bounceTargetView = (TextView) bottomView.findViewById(R.id.nextprofile);

            partnerReligiousTitle = (TextView) bottomView.findViewById(R.id.txtPPReligious);
            footerLayout = (RelativeLayout) bottomView.findViewById(R.id.rlPartnerPref);
            habitsContainer = (RelativeLayout) bottomView.findViewById(R.id.rlvpProgress);
            habitsContainer.setVisibility(View.GONE);
            RelativeLayout bottomLayout = (RelativeLayout) bottomView.findViewById(R.id.llBottom);

            cityText = (TextView) bottomView.findViewById(R.id.partnerpref_title);
            languageText = (TextView) bottomView.findViewById(R.id.txtManageStrictFilter);

            actionLayout = (ConstraintLayout) bottomSectionView.findViewById(R.id.layVpSticky);


            basicProgress = (ProgressBar) bottomView.findViewById(R.id.prgBasic);
            contactProgressFirst = (ProgressBar) bottomView.findViewById(R.id.prgHoro);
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
            aboutMeText2 = (TextView) bottomView.findViewById(R.id.txtTittleContact);


            familyTitle= (TextView) bottomView.findViewById(R.id.txtTittleFamily);


            ageText = (TextView) bottomView.findViewById(R.id.txtTittlePartner);
            ageTextView = (TextView) bottomView.findViewById(R.id.txtTittleBasic_appbar);
            appbarHoroTitle = (TextView) bottomView.findViewById(R.id.txtTittleHoro_appbar);
            appbarContactTitle = (TextView) bottomView.findViewById(R.id.txtTittleContact_appbar);
            appbarFamilyTitle= (TextView) bottomView.findViewById(R.id.txtTittleFamily_appbar);
            appbarPartnerTitle = (TextView) bottomView.findViewById(R.id.txtTittlePartner_appbar);
            basicIcon = (ImageView) bottomView.findViewById(R.id.imgBasic);
            horoscopeIcon = (ImageView) bottomView.findViewById(R.id.imgHoro);
            contactBadgeFirst = (ImageView) bottomView.findViewById(R.id.imgContact);
            familyBadgeFirst = (ImageView) bottomView.findViewById(R.id.imgFamily);
            partnerIcon = (ImageView) bottomView.findViewById(R.id.imgPartner);
            appbarBasicIcon = (ImageView) bottomView.findViewById(R.id.imgBasic_appbar);
            appbarHoroIcon = (ImageView) bottomView.findViewById(R.id.imgHoro_appbar);
            appbarContactIcon = (ImageView) bottomView.findViewById(R.id.imgContact_appbar);
            appbarFamilyIcon = (ImageView) bottomView.findViewById(R.id.imgFamily_appbar);
            appbarPartnerIcon = (ImageView) bottomView.findViewById(R.id.imgPartner_appbar);


            divider = (View) bottomView.findViewById(R.id.divNew);
            btnChat = (Button) bottomView.findViewById(R.id.btn_img_req);

            actionContainer = (LinearLayout) bottomView.findViewById(R.id.llPrfReq);
            actionContainer.setVisibility(View.GONE);

            divider.setVisibility(View.GONE);


            basicIcon.setOnClickListener(this);
            horoscopeIcon.setOnClickListener(this);
            contactBadgeFirst.setOnClickListener(this);
            familyBadgeFirst.setOnClickListener(this);
            partnerIcon.setOnClickListener(this);
            appbarBasicIcon.setOnClickListener(this);
            appbarHoroIcon.setOnClickListener(this);
            appbarContactIcon.setOnClickListener(this);
            appbarFamilyIcon.setOnClickListener(this);
            appbarPartnerIcon.setOnClickListener(this);


            // visibleRect is filled from the scroll view's bounds once, at setup. Any later
            // visibility check against it uses these bounds, not the ones after layout changes.
            scrollView.getHitRect(visibleRect);
            partnerAgeValue.setOnClickListener(this);
            bounceTargetView.setOnClickListener(this);
            // Prev/next get this fragment as their click listener but start non-clickable. Taps
            // are ignored until clickability is switched on.
            partnerAgeValue.setClickable(false);
            bounceTargetView.setClickable(false);
            horoscopeText.setOnClickListener(this);
            actionButton2.setOnClickListener(this);
            shortlistText.setOnClickListener(this);
            phoneText.setOnClickListener(this);
            coordinatorLayout.setOnClickListener(this);
            managePhotoAddText.setOnClickListener(this);
            professionalInfoText.setOnClickListener(this);

            complexionText.setOnClickListener(this);

            horoIcon.setOnClickListener(this);

            bannerImage.setOnClickListener(this);

            // The main photo has a listener but starts non-clickable, like the prev/next arrows.
            horoIcon.setClickable(false);

            commHappenedView.setVisibility(View.GONE);

            horoscopeLayout.setOnClickListener(this);


            addCommHistoryText.setOnClickListener(this);
            moreConversationText.setOnClickListener(this);
            aboutHeaderText.setOnClickListener(this);

            aboutFamilyTitle.setOnClickListener(this);

            getTrustButton.setOnClickListener(this);
            incomeView.setOnClickListener(this);
            btnChat.setOnClickListener(this);
            // When fabAction is "parent_contact", the whole profile coordinator layout is hidden.
            // Any other value, or null, shows it.
            if(fabAction != null && fabAction.equalsIgnoreCase("parent_contact")){
                bottomView.findViewById(R.id.layViewProf).setVisibility(View.GONE);
            }else {
                bottomView.findViewById(R.id.layViewProf).setVisibility(View.VISIBLE);
            }

            // The communication bar, own-profile communication block and full profile info all
            // start hidden until loadProfile fills them.
            actionLayout4.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            entireProfileLayout.setVisibility(View.GONE);
            ignoreBlockView = (View) bottomView.findViewById(R.id.ignore_block1);
            horoscopeLabel = (TextView) ignoreBlockView.findViewById(R.id.ignore_block_desc);
            goBackIgnoreButton = (CustomButton) ignoreBlockView.findViewById(R.id.vp_goback_ignore_block_text);
            blockButton = (CustomButton) ignoreBlockView.findViewById(R.id.vp_continue_ignore_block_text);
            goBackIgnoreButton.setOnClickListener(this);
            blockButton.setOnClickListener(this);


            moreAboutMeEditText.setOnClickListener(this);
            basicDetailsEditText.setOnClickListener(this);
            basicValue.setOnClickListener(this);
            professionalEditText.setOnClickListener(this);
            basicLabel.setOnClickListener(this);
            familyEditText.setOnClickListener(this);
            aboutFamilyEditText.setOnClickListener(this);
            timeText.setOnClickListener(this);
            familySectionText.setOnClickListener(this);
            aboutPartnerEditText.setOnClickListener(this);
            childrenText.setOnClickListener(this);
            basicSectionText.setOnClickListener(this);
            contactSectionText.setOnClickListener(this);
            horoscopeSectionText.setOnClickListener(this);
            ageText3.setOnClickListener(this);
            editEmailText.setOnClickListener(this);
            editNumberText.setOnClickListener(this);
            addHoroscopeText.setOnClickListener(this);
            bodyTypeText.setOnClickListener(this);
            requestHoroscopeButton.setOnClickListener(this);
            contactUpgradeLayout.setOnClickListener(this);


            assistedCallButton.setOnClickListener(this);

            btnInterest.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            chatButton.setOnClickListener(this);
            mailButton.setOnClickListener(this);
            languageText.setOnClickListener(this);


            nameText = (TextView) bottomView.findViewById(R.id.profilename);
            dobText = (TextView) bottomView.findViewById(R.id.memberShip);
            getHabitsTitle = (TextView) bottomView.findViewById(R.id.txtvpMathcScore);
            contactAddress = (TextView) bottomView.findViewById(R.id.txtprgMatchDes);
            matriIdText = (TextView) bottomView.findViewById(R.id.profilematriid);


            collapsedTitleLayout = (RelativeLayout) bottomView.findViewById(R.id.ivContentPhotoLayout);
            rootLayout = (RelativeLayout) bottomView.findViewById(R.id.viewParent);
            contentPhoto = (CircleImageView) bottomView.findViewById(R.id.ivContentPhoto);
            contactTextView2 = (TextView) bottomView.findViewById(R.id.ivContentName);
            contentMatriIdText = (TextView) bottomView.findViewById(R.id.ivContentMatriId);
            contactLine = (TextView) bottomView.findViewById(R.id.vp_req_comm_text_right);
            contactPhone = (TextView) bottomView.findViewById(R.id.vp_req_comm_text);
            contactEmail = (TextView) bottomView.findViewById(R.id.txtLifeStyle);

            nameText.setOnClickListener(this);
            collapsedTitleLayout.setVisibility(View.GONE);
            matchScoreProgress.setOnClickListener(this);
            // Both photo views get a height equal to the screen width, so the photo area is
            // square. For example, a 1080 px wide screen gives a 1080 px high image. context must
            // already be set here.
            horoIcon.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels;
            bannerImage.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels;
            // The stored scale type picks the main photo's scaling. "1" (case-insensitive) crops
            // to fill. Any other value, or none stored, fits the whole image. The no-photo image
            // always fits.
            imageScaleType = SharedPreferenceData.getInstance().getDataInSharedPreferences(context, getString(R.string.imagescaletype));
            bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (imageScaleType != null) {
                if (imageScaleType.equalsIgnoreCase("1")) {
                    horoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    horoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            } else {
                horoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // The collapsed header name is set only when NAME is non-empty. It is trimmed first so
            // padding from the server does not shift the header.
            if (profile.NAME != null && !profile.NAME.isEmpty()) {
                contactTextView2.setText(profile.NAME.trim());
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
                partnerAgeValue.setVisibility(View.INVISIBLE);
                bounceTargetView.setVisibility(View.INVISIBLE);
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
                        partnerAgeValue.setVisibility(View.INVISIBLE);
                        bounceTargetView.setVisibility(View.INVISIBLE);
                    } else if (Constants.alllistdata.size() > 1) {
                        if (currentPosition == 0) {
                            partnerAgeValue.setVisibility(View.INVISIBLE);
                            bounceTargetView.setVisibility(View.VISIBLE);
                        } else if (currentPosition == Constants.alllistdata.size() - 1) {
                            bounceTargetView.setVisibility(View.INVISIBLE);
                            partnerAgeValue.setVisibility(View.VISIBLE);
                        } else {
                            bounceTargetView.setVisibility(View.VISIBLE);
                            partnerAgeValue.setVisibility(View.VISIBLE);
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
                viewPager.addOnPageChangeListener(new ViewPager.j_2() {
                    @Override
                    public void a(int position, float positionOffset,
                                  int positionOffsetPixels) {
                    }

                    @Override
                    public void c(int position) {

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
                    public void b(int state) {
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
                        appBarLayout.f(false, true, true);
                        actionLayout2.setVisibility(View.VISIBLE);
                        basicLayout.setVisibility(View.GONE);
                        scrollToView(dataLayout);
                        return true;
                    }
                    return false;
                }
            });


        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }


    }

}
