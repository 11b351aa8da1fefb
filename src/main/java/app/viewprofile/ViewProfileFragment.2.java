package app.viewprofile;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.api.PagingListener;
import app.api.ResultListener;
import app.callback.ProfileItem;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.ProfileActionModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CircleImageView;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;

/**
 * Profile screen fragment. It acts as the click, result, refresh, paging and app bar offset
 * listener for its own views.
 */
@SuppressWarnings("ALL")
public class ViewProfileFragment extends Fragment implements View.OnClickListener,
        ResultListener, SwipeRefreshLayout.OnRefreshListener,
        MatchListFragment.OnMatchItemClickListener,
        MatchListFragment.OnMatchRefreshListener, PagingListener, AppBarLayout.OnOffsetChangedListener {
    public TextView aboutText;
    public TextView partnerScoreLabel;
    public TextView basicValue;
    public TextView horoscopeLabel;
    public TextView contactScoreLabel;
    public TextView familyTitle;
    public TextView partnerAgeValue;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout firstActionLayout;
    public TextView ageText;
    public ImageView basicIcon;
    public LinearLayout secondActionLayout;
    public ImageView horoscopeIcon;
    public LinearLayout thirdActionLayout;
    public TextView ageText2;
    public ImageView contactBadgeFirst;
    public LinearLayout fourthActionLayout;
    public ImageView familyBadgeFirst;
    public TextView aboutMeText;
    public TextView aboutMeText2;
    public ImageView partnerIcon;
    public TextView contactCaption;
    public ImageView appbarBasicIcon;
    public RelativeLayout animateScore;
    public ImageView appbarHoroIcon;
    public TextView contactLine;
    public ImageView appbarContactIcon;
    public RelativeLayout contactUpgradeLayout;
    public TextView contactPhone;
    public TextView contactAddress;
    public ImageView appbarFamilyIcon;
    public RelativeLayout panelG;
    public TextView contactEmail;
    public TextView contactValue;
    public ImageView appbarPartnerIcon;
    public RelativeLayout habitsContainer;
    public TextView educationText;
    public RelativeLayout footerLayout;
    public TextView educationText2;
    public TableLayout detailsTable2;
    public TextView familyText;
    public TextView heightText;
    public TextView languageText;
    public TextView basicDetailTitle;
    public TextView habitsTitle;
    public ProgressBar basicProgress;
    public View dividerView;
    public TextView habitsSectionText;
    public ProgressBar contactProgressFirst;
    public TextView addCommText;
    public ProgressBar contactProgress;
    public TextView addCommHistoryText;
    public ProgressBar familyProgress;
    public ProgressBar partnerProgress;
    public View rootView;
    public ProgressBar matchScoreProgress;
    public View overlayView;
    public ProgressBar appbarBasicProgress;
    public ProgressBar appbarHoroProgress;
    public ProgressBar appbarContactProgress;
    public ProgressBar appbarFamilyProgress;
    public ViewProfileModelNew profileModel;
    public ProgressBar appbarPartnerProgress;
    public ViewProfileModelNew.RESIDENCE residence;
    public ViewProfileModelNew.MEMBERFAMILYINFO familyInfo;
    public Object ageValue;
    public Object heightValue;
    public ArrayList<ProfileItem> profileItems;
    public TextView casteText;
    public TextView drinkingText;
    public TextView partnerPrefLocationTitle;
    public TextView basicDetailHeader;
    public TextView familyHeader;
    public LinearLayout infoRowLayout;
    public LinearLayout upgradeLayout;
    public TextView basicScoreA;
    public LinearLayout detailRowLayout;
    public TextView basicScoreB;
    public LinearLayout extraRowLayout;
    public TextView contactLabel;
    public CircleImageView profileImage;
    public LayoutInflater inflater = null;
    public Context context = null;
    public List<String> horoscopeList = null;
    public List<String> habitsList = null;
    public ArrayList<String> allSelfImages = null;
    public ArrayList<String> familyList = null;
    public LinearLayout contentLayout = null, entireProfileLayout = null;
    public RelativeLayout bannerLayout2 = null, contactLayout = null, infoLayout = null;
    public TextView shortlistText = null, getScoreLabelB = null, aboutHeaderText = null, aboutFamilyTitle = null, nameText = null, partnerCaption = null, managePhotoAddText = null;
    public TextView habitsText = null, dietText = null, detailsText = null, dobText = null, interestText = null, professionalEditText = null;
    public TextView basicLabel = null, basicInfoText = null, familySectionText = null, timeText = null;
    public TextView aboutFamilyEditText = null, aboutFamilyDescText = null;
    public TextView aboutPartnerEditText = null, horoscopeValue = null, horoscopeTitleText = null, commRightText = null;
    public TextView dietValue = null, promoContentText = null, drinkingValue = null, distanceView = null;
    public TextView employmentText = null, moreConversationText = null, partnerInfoText = null, bounceTargetView = null;
    public ImageView horoIcon = null, bannerImage = null;
    public TableLayout getMemberList = null, detailsTable = null, getFavouriteList = null;
    public TableLayout habitsTable = null, familyTable = null, lifestyleTable = null;
    public TableLayout basicPartnerTable = null, horoscopeTable = null, contactTable = null;
    public TableLayout contactTableB = null, familyTableB = null, getHabitsData = null;
    public View bottomView2 = null, dividerB = null, bottomSectionView = null, dividerD = null, dividerE = null;
    public LinearLayout familyLayout = null, hobbiesSection = null, habitsSection = null, lifestyleSection = null, contactInfoSection = null, dataLayout = null, educationLayout = null;
    public FrameLayout bottomFrame = null;
    public NestedScrollView scrollView = null;
    public String interestNote = null;
    public String communityId = null;
    public String[] tabTitles = null;
    public ProgressDialog progressDialog2 = null;
    /**
     * Built when the fragment is constructed, using base URL code 1000.
     */
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    /**
     * Network results from this fragment's requests are delivered back to this same instance.
     */
    public ResultListener callback = this;
    public List<Call> pendingCalls = new ArrayList<>();

    /**
     * Fills familyTable inside familyLayout from the profile's MEMBERFAMILYINFO. A null
     * profileModel throws here, and nothing catches it.
     */
    public static void showFamilyInfo(ViewProfileFragment fragment) {
        d.f.c.k_2 converter = new d.f.c.k_2();
        fragment.fillInfoTable(converter.c(converter.o(fragment.profileModel.MEMBERFAMILYINFO), d.f.c.e0.s.class), fragment.familyTable, fragment.familyLayout);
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

    public static TextView getContactCaption(ViewProfileFragment fragment) {
        return fragment.contactCaption;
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

    public static LinearLayout getHobbiesSection(ViewProfileFragment fragment) {
        return fragment.hobbiesSection;
    }

    public static LinearLayout getDataLayout(ViewProfileFragment fragment) {
        return fragment.dataLayout;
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

    public static TextView getAgeText(ViewProfileFragment fragment) {
        return fragment.ageText;
    }

    public static TextView getAboutFamilyTitle(ViewProfileFragment fragment) {
        return fragment.aboutFamilyTitle;
    }

    public static TextView getHoroscopeTitleText(ViewProfileFragment fragment) {
        return fragment.horoscopeTitleText;
    }

    public static FrameLayout getBottomFrame(ViewProfileFragment fragment) {
        return fragment.bottomFrame;
    }

    public static TextView getManagePhotoAddText(ViewProfileFragment fragment) {
        return fragment.managePhotoAddText;
    }

    public static TextView getTimeText(ViewProfileFragment fragment) {
        return fragment.timeText;
    }

    public static View getDividerView(ViewProfileFragment fragment) {
        return fragment.dividerView;
    }

    public static ImageView getHoroIcon(ViewProfileFragment fragment) {
        return fragment.horoIcon;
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

    public static ImageView getBannerImage(ViewProfileFragment fragment) {
        return fragment.bannerImage;
    }

    public static TextView getBasicDetailHeader(ViewProfileFragment fragment) {
        return fragment.basicDetailHeader;
    }

    /**
     * Same as showFamilyInfo, but for MEMBERINFO.HABITS into habitsTable. Both profileModel and
     * MEMBERINFO must be non-null.
     */
    public static void showHabits(ViewProfileFragment fragment) {
        d.f.c.k_2 converter = new d.f.c.k_2();
        fragment.fillInfoTable(converter.c(converter.o(fragment.profileModel.MEMBERINFO.HABITS), d.f.c.e0.s.class), fragment.habitsTable, fragment.habitsSection);
    }

    /**
     * Collapses the app bar, then smooth-scrolls so the top of the view sits at the bottom edge of
     * animateScore. This needs context to be an Activity. A ClassCastException or a null view is
     * caught and only logged.
     */
    public static void scrollToDetails(ViewProfileFragment fragment) {
        try {
            Point point = new Point();
            ((Activity) fragment.context).getWindowManager().getDefaultDisplay().getSize(point);
            fragment.appBarLayout.setExpanded(false, true);
            fragment.scrollView.smoothScrollTo(0, fragment.animateScore.getBottom());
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

    public static TextView getContactEmail(ViewProfileFragment fragment) {
        return fragment.contactEmail;
    }

    /**
     * Color.argb with alpha 255 gives a negative int, which %X prints as its unsigned hex. For
     * example, 255, 0, 0 gives "#FFFF0000", and parsing that returns the same int as
     * Color.argb(255, 255, 0, 0). The fragment argument is not read.
     */
    public static int argbToHexColor(ViewProfileFragment fragment, int red, int green, int blue) {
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

    public static TextView getFamilySectionText(ViewProfileFragment fragment) {
        return fragment.familySectionText;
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
     * in step. id is basic, id2 is horoscope or religious, id3 is contact, id4 is family and id5
     * is partner preference.
     */
    public static void applyScoreStyles(ViewProfileFragment fragment, int id, int id2, int id3, int id4, int id5) {
        try {
            fragment.basicProgress.setProgress(id); //for basic detail
            fragment.appbarBasicProgress.setProgress(id);
            fragment.contactProgressFirst.setProgress(id2); //for horoscope or religious detail
            fragment.appbarHoroProgress.setProgress(id2);
            fragment.contactProgress.setProgress(id3); //for contact detail
            fragment.appbarContactProgress.setProgress(id3);
            fragment.familyProgress.setProgress(id4); //for family detail
            fragment.appbarFamilyProgress.setProgress(id4);
            fragment.partnerProgress.setProgress(id5); //for partner preference
            fragment.appbarPartnerProgress.setProgress(id5);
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
                fragment.horoscopeIcon.setBackgroundResource(id2 == 100 || id2 == 50 ? R.drawable.ic_vp_horo_high : R.drawable.ic_vp_horo);
                fragment.appbarHoroIcon.setBackgroundResource(id2 == 100 || id2 == 50 ? R.drawable.ic_vp_horo_high : R.drawable.ic_vp_horo);

            } else {
                fragment.horoscopeIcon.setBackgroundResource(id2 == 100 || id2 == 50 ? R.drawable.ic_vp_religious_high : R.drawable.ic_vp_religious);
                fragment.appbarHoroIcon.setBackgroundResource(id2 == 100 || id2 == 50 ? R.drawable.ic_vp_religious_high : R.drawable.ic_vp_religious);
            }
            fragment.contactBadgeFirst.setBackgroundResource(id3 == 100 || id3 == 50 ? R.drawable.ic_vp_contact_high : R.drawable.ic_vp_contact);
            fragment.appbarContactIcon.setBackgroundResource(id3 == 100 || id3 == 50 ? R.drawable.ic_vp_contact_high : R.drawable.ic_vp_contact);
            fragment.familyBadgeFirst.setBackgroundResource(id4 == 100 || id4 == 50 ? R.drawable.ic_vp_family_high : R.drawable.ic_vp_family);
            fragment.appbarFamilyIcon.setBackgroundResource(id4 == 100 || id4 == 50 ? R.drawable.ic_vp_family_high : R.drawable.ic_vp_family);
            // Partner preference is highlighted only at 100, unlike the other sections, which also
            // highlight at 50.
            fragment.partnerIcon.setBackgroundResource(id5 == 100 ? R.drawable.ic_vp_partner_high : R.drawable.ic_vp_partner);
            fragment.appbarPartnerIcon.setBackgroundResource(id5 == 100 ? R.drawable.ic_vp_partner_high : R.drawable.ic_vp_partner);

            // Text colours follow the same thresholds as the icons for each section, so a changed
            // threshold has to be changed in both places.
            fragment.basicScoreA.setTextColor(id == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.basicValue.setTextColor(id == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.basicScoreB.setTextColor(id2 == 100 || id2 == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.horoscopeLabel.setTextColor(id2 == 100 || id2 == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.contactLabel.setTextColor(id3 == 100 || id3 == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.contactScoreLabel.setTextColor(id3 == 100 || id3 == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.aboutText.setTextColor(id4 == 100 || id4 == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.familyTitle.setTextColor(id4 == 100 || id4 == 50 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

            fragment.partnerScoreLabel.setTextColor(id5 == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));
            fragment.partnerAgeValue.setTextColor(id5 == 100 ? ContextCompat.getColor(fragment.context, R.color.vp_upgrade) : ContextCompat.getColor(fragment.context, R.color.left_panel_text));

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    public static Object getHeightValue(ViewProfileFragment fragment) {
        return fragment.heightValue;
    }

    public static LinearLayout getUpgradeLayout(ViewProfileFragment fragment) {
        return fragment.upgradeLayout;
    }

    /**
     * Same pattern for MEMBERLIFESTYLEINFO into lifestyleTable.
     */
    public static void showLifestyle(ViewProfileFragment fragment) {
        d.f.c.k_2 converter = new d.f.c.k_2();
        fragment.fillInfoTable(converter.c(converter.o(fragment.profileModel.MEMBERLIFESTYLEINFO), d.f.c.e0.s.class), fragment.lifestyleTable, fragment.lifestyleSection);
    }

    public static ViewProfileModelNew getProfileModel(ViewProfileFragment fragment) {
        return fragment.profileModel;
    }

    public static ViewProfileModelNew.RESIDENCE getResidence(ViewProfileFragment fragment) {
        return fragment.residence;
    }

    public static RelativeLayout getHabitsContainer(ViewProfileFragment fragment) {
        return fragment.habitsContainer;
    }

    public static TextView getAddCommHistoryText(ViewProfileFragment fragment) {
        return fragment.addCommHistoryText;
    }

    /**
     * The dialog is always created and stored in progressDialog2, but it is shown only when
     * showDialog is true. The catch block relies on that field being non-null.
     */
    public static void requestShortlist(ViewProfileFragment fragment, final String memberId, final String profileId, final boolean showDialog) {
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

    public static CircleImageView getProfileImage(ViewProfileFragment fragment) {
        return fragment.profileImage;
    }

    public static TextView getCasteText(ViewProfileFragment fragment) {
        return fragment.casteText;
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

    public static LinearLayout getContactInfoSection(ViewProfileFragment fragment) {
        return fragment.contactInfoSection;
    }

    public static TextView getNameText(ViewProfileFragment fragment) {
        return fragment.nameText;
    }

    public static String getInterestNote(ViewProfileFragment fragment) {
        return fragment.interestNote;
    }

    public static TextView getPartnerCaption(ViewProfileFragment fragment) {
        return fragment.partnerCaption;
    }
}
