package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brinora.CommunityApplication;
import com.brinora.data.database.SharedPreferenceDataNewkt;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CircleImageView;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import app.callback.ProfileItem;
import app.helpers.ViewHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import retrofit2.Response;

public class ViewProfileFragment extends Fragment implements View.OnClickListener,
        ResultListener, SwipeRefreshLayout.OnRefreshListener,
        MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener,
        PagingListener,
        AppBarLayout.OnOffsetChangedListener
{
    public static ArrayList<SearchResultsModel.PROFILE> searchResultList = new ArrayList<>();
    public static boolean isPaymentPending = false;
    public TextView partnerAgeText;
    public CircleImageView partnerPhotoImage;
    public TextView partnerHeightText;
    public CircleImageView ownPhotoImage;
    public ImageView backArrowImage;
    public Button sendInterestButton;
    public TextView partnerReligionText;
    public TextView horoTitleText;
    public Button shortlistButton;
    public TextView partnerLocationText;
    public TextView partnerEducationText;
    public ImageView shareImage;
    public Toolbar toolbar;
    public TextView partnerOccupationText;
    public ImageView moreOptionsImage;
    public LinearLayout religionLayout;
    public ImageView verifiedBadgeImage;
    public ImageView horoscopeImage;
    public LinearLayout professionLayout;
    public LinearLayout locationLayout;
    public LinearLayout actionLayout;
    public LinearLayout familyLayout;
    public TextView partnerIncomeText;
    public LinearLayout habitsLayout;
    public ImageView horoImageView;
    public LinearLayout lifestyleLayout;
    public TextView heightText;
    public LinearLayout partnerPrefLayout;
    public TextView motherTongueText;
    public TextView casteText;
    public TextView religionValueText;
    public RelativeLayout headerLayout;
    public TextView starText;
    public ImageView horoIcon;
    public TextView educationValueText;
    public RelativeLayout photoLayout;
    public TextView occupationValueText;
    public TextView incomeValueText;
    public RelativeLayout chatLayout;
    public TextView cityText;
    public RelativeLayout contactHeaderLayout;
    public TextView stateText;
    public RelativeLayout similarHeaderLayout;
    public TextView countryText;
    public TableLayout detailsTable;
    public TextView familyTypeText;
    public TextView familyStatusText;
    public TextView familyValuesText;
    public TextView eatingHabitsText;
    public TextView drinkingHabitsText;
    public View contentView;
    public TextView smokingHabitsText;
    public TextView hobbiesValueText;
    public View rootView;
    public SearchResultsModel.PROFILE selectedProfile;
    public View ll_getcontact;
    public View contentView2;
    public CustomButton interestActionButton;
    public CustomButton messageActionButton;
    public CustomButton callActionButton;
    public Drawable[] drawables;
    public ViewProfileModelNew profileModel;
    public Activity hostActivity;
    public ViewProfileModelNew.BASICDETAILS basicDetails;
    public Object memberName;
    public ViewProfileModelNew.BASICINFORMATION basicInformation;
    public Object genderValue;
    public ViewProfileModelNew.RESIDENCE residence;
    public Object profileCreatedBy;
    public ViewProfileModelNew.MEMBERFAMILYINFO familyInfo;
    public Object ageValue;
    public ViewProfileModelNew.CONTACTDETAILS contactDetails;
    public Object heightValue;
    public ViewProfileModelNew.PARTNERBASICINFOMATION partnerBasicInfo;
    public TextView partnerMaritalText;
    public ArrayList<ProfileItem> profileItems;
    public TextView partnerMotherTongueText;
    public TextView partnerStarText;
    public TextView ageText;
    public TextView partnerCasteText;
    public TextView partnerComplexionText;
    public TextView partnerDietText;
    public LinearLayout partnerBasicLayout;
    public LinearLayout partnerReligionLayout;
    public TextView partnerDrinkingText;
    public LinearLayout partnerProfessionLayout;
    public TextView horoscopeTitle;
    public LinearLayout partnerLocationLayout;
    public String sForwardKey;
    public TextView partnerSmokingText;
    public CircleImageView headerPhotoImage;
    public LayoutInflater inflater = null;
    public boolean isViewCreated = false;
    public Context context = null;
    public List<String> photoList = null;
    public List<String> thumbList = null;
    public ArrayList<String> photoPathList = null;
    public int currentPosition = 0;
    public ArrayList<String> matriIdList = null;
    public MatchListFragment.OnMatchItemClickListener matchItemClickListener = null;
    public MatchListFragment.OnMatchRefreshListener matchRefreshListener = null;
    public ProgressBar progressBar = null;
    public boolean isDataLoaded = false;
    public boolean isActionsVisible = true;
    public boolean isShortlisted = false;
    public boolean isBlocked = false;
    public boolean isIgnored = false;
    public boolean isHoroscopeRequested = false;
    public LinearLayout conversationLayout = null;
    public LinearLayout contentLayout = null;
    public LinearLayout requestLayout = null;
    public LinearLayout photoRequestLayout = null;
    public LinearLayout contactRequestLayout = null;
    public LinearLayout horoscopeRequestLayout = null;
    public RelativeLayout bottomBarLayout = null;
    public RelativeLayout progressLayout = null;
    public RelativeLayout toolbarLayout = null;
    public TextView titleText = null;
    public TextView contactViewText = null;
    public TextView subTitleText = null;
    public TextView errorText = null;
    public TextView retryText = null;
    public TextView nameText = null;
    public TextView profileIdLabel = null;
    public TextView ageHeightText = null;
    public TextView religionCasteText = null;
    public TextView locationText = null;
    public TextView qualificationText = null;
    public TextView professionText = null;
    public TextView annualIncomeText = null;
    public TextView maritalText = null;
    public TextView profileCreatedText = null;
    public TextView lastLoginText = null;
    public TextView aboutText = null;
    public TextView familyAboutText = null;
    public TextView partnerAboutText = null;
    public TextView genderText = null;
    public TextView dobText = null;
    public TextView timeOfBirthText = null;
    public TextView placeOfBirthText = null;
    public TextView raasiText = null;
    public TextView gothramText = null;
    public TextView doshamText = null;
    public TextView subCasteText = null;
    public TextView complexionText = null;
    public TextView bodyTypeText = null;
    public TextView weightText = null;
    public TextView physicalStatusText = null;
    public TextView bloodGroupText = null;
    public TextView fatherOccupationText = null;
    public TextView motherOccupationText = null;
    public TextView brothersText = null;
    public TextView sistersText = null;
    public TextView nativePlaceText = null;
    public TextView residentStatusText = null;
    public TextView citizenshipText = null;
    public TextView employedInText = null;
    public TextView dietText = null;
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
                gsonBuilder.c();
                Gson gson = gsonBuilder.create();
                // Each section is turned into a JSON tree and decoded into its typed model only
                // when the tree check passes; otherwise the field becomes null, so later code has
                // to allow for a missing section.
                basicDetails = gson.toJsonTree(profileModel.MEMBERINFO.BASICDETAILS).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.BASICDETAILS).f(), ViewProfileModelNew.BASICDETAILS.class) : null;
                basicInformation = gson.toJsonTree(profileModel.MEMBERINFO.BASICINFORMATION).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.BASICINFORMATION).f(), ViewProfileModelNew.BASICINFORMATION.class) : null;
                ViewProfileModelNew.RELIGIOUSINFO religiousInfo = gson.toJsonTree(profileModel.MEMBERINFO.RELIGIOUSINFO).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.RELIGIOUSINFO).f(), ViewProfileModelNew.RELIGIOUSINFO.class) : null;
                ViewProfileModelNew.PROFESSIONALINFO professionalInfo = gson.toJsonTree(profileModel.MEMBERINFO.PROFESSIONALINFO).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.PROFESSIONALINFO).f(), ViewProfileModelNew.PROFESSIONALINFO.class) : null;
                residence = gson.toJsonTree(profileModel.MEMBERINFO.RESIDENCE).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.RESIDENCE).f(), ViewProfileModelNew.RESIDENCE.class) : null;
                // Family info is read from the top level of profileModel, not from MEMBERINFO as
                // the other member sections are.
                familyInfo = gson.toJsonTree(profileModel.MEMBERFAMILYINFO).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERFAMILYINFO).f(), ViewProfileModelNew.MEMBERFAMILYINFO.class) : null;
                ViewProfileModelNew.HABITS habits = gson.toJsonTree(profileModel.MEMBERINFO.HABITS).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.HABITS).f(), ViewProfileModelNew.HABITS.class) : null;
                contactDetails = gson.toJsonTree(profileModel.MEMBERINFO.CONTACTDETAILS).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERINFO.CONTACTDETAILS).f(), ViewProfileModelNew.CONTACTDETAILS.class) : null;
                // Partner sections come from MEMBERPARTNERINFO, so the same names (BASICDETAILS,
                // HABITS and so on) refer to the partner here, not the member.
                ViewProfileModelNew.PARTNERBASICDETAILS partnerBasicDetails = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICDETAILS).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICDETAILS).f(), ViewProfileModelNew.PARTNERBASICDETAILS.class) : null;
                ViewProfileModelNew.PARTNERPROFESSIONALINFO partnerProfessionalInfo = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO).f(), ViewProfileModelNew.PARTNERPROFESSIONALINFO.class) : null;
                partnerBasicInfo = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICINFOMATION).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.BASICINFOMATION).f(), ViewProfileModelNew.PARTNERBASICINFOMATION.class) : null;
                ViewProfileModelNew.PARTNERHABITS partnerHabits = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.HABITS).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.HABITS).f(), ViewProfileModelNew.PARTNERHABITS.class) : null;
                ViewProfileModelNew.PARTNERRELIGIOUSINFO partnerReligiousInfo = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO).f(), ViewProfileModelNew.PARTNERRELIGIOUSINFO.class) : null;
                ViewProfileModelNew.PARTNERRESIDENCE partnerResidence = gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RESIDENCE).p() ? gson.fromJson(gson.toJsonTree(profileModel.MEMBERPARTNERINFO.RESIDENCE).f(), ViewProfileModelNew.PARTNERRESIDENCE.class) : null;

                // The content view is made visible before any branch runs, so the later branches
                // can only hide parts of it.
                contentView.setVisibility(View.VISIBLE);
                // Horoscope or religious section header
                if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3"))) {
                    // The horoscope icon and title are used only when the feature flag is "1" and
                    // availability is "1" or "3"; every other mix falls back to the religious icon
                    // and title.
                    horoImageView.setBackgroundResource(R.drawable.ic_vp_horo);
                    horoIcon.setBackgroundResource(R.drawable.ic_vp_horo);
                    horoTitleText.setText(getString(R.string.vp_horo));
                    horoscopeTitle.setText(getString(R.string.vp_horo));
                } else {
                    horoImageView.setBackgroundResource(R.drawable.ic_vp_religious);
                    horoIcon.setBackgroundResource(R.drawable.ic_vp_religious);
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
                // sForwardKey is compared without a null check, so it must be set before this
                // method runs.
                if (sForwardKey.equalsIgnoreCase("DailyMatches")) {
                    contentView2.setVisibility(View.VISIBLE);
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
                            || sForwardKey.equalsIgnoreCase("DailyMatches")) {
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
                            contentView.setVisibility(View.VISIBLE);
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
                            dateOfBirth.setVisibility(View.VISIBLE);
                            if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("0")) {
                                // ISNRI is the one status flag here that is checked for null; "
                                // NRI" is added to the tier name only when it is "1".
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    dateOfBirth.setText(getString(R.string.gold) + " NRI");
                                } else {
                                    dateOfBirth.setText(getString(R.string.gold));
                                }
                                dateOfBirth.setTextColor(ContextCompat.getColor(appContext, R.color.gold_text_new));
                                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                // The compound drawables are read back after they are set so the
                                // end drawable (index 2) can be tinted to the tier colour.
                                trustDrawables = dateOfBirth.getCompoundDrawables();
                                // mutate() is called before tinting so the colour filter does not
                                // spread to other views that share the same drawable.
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.gold_text_new), PorterDuff.Mode.SRC_ATOP);
                            } else if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("2")) {
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    dateOfBirth.setText(getString(R.string.platinum) + " NRI");
                                } else {
                                    dateOfBirth.setText(getString(R.string.platinum));
                                }
                                dateOfBirth.setTextColor(ContextCompat.getColor(appContext, R.color.platinum_bg_new));
                                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                trustDrawables = dateOfBirth.getCompoundDrawables();
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.platinum_bg_new), PorterDuff.Mode.SRC_ATOP);
                            } else if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("5")) {
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    dateOfBirth.setText(getString(R.string.diamond) + " NRI");
                                } else {
                                    dateOfBirth.setText(getString(R.string.diamond));
                                }
                                dateOfBirth.setTextColor(ContextCompat.getColor(appContext, R.color.diamond_bg_new));
                                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                trustDrawables = dateOfBirth.getCompoundDrawables();
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.diamond_bg_new), PorterDuff.Mode.SRC_ATOP);
                            } else if (profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("9")) {
                                if (profileModel.ISNRI != null && profileModel.ISNRI.equalsIgnoreCase("1")) {
                                    dateOfBirth.setText(getString(R.string.premium) + " NRI");
                                } else {
                                    dateOfBirth.setText(getString(R.string.premium));
                                }
                                dateOfBirth.setTextColor(ContextCompat.getColor(appContext, R.color.premimum_bg_new));
                                dateOfBirth.setCompoundDrawablesWithIntrinsicBounds(null, null, appContext.getResources().getDrawable(R.drawable.gold), null);
                                trustDrawables = dateOfBirth.getCompoundDrawables();
                                trustDrawables[2].mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.premimum_bg_new), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                dateOfBirth.setVisibility(View.GONE);
                            }
                            // The relationship manager banner is shown only for SPECIAL_PRIV "3",
                            // "4" or "10"; it is hidden again when RMDIDNUMBER is blank after
                            // trimming.
                            if (!profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("4") && !profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("3") && !profileModel.MEMBERINFO.STATUS.SPECIAL_PRIV.equalsIgnoreCase("10")) {
                                bannerLayout.setVisibility(View.GONE);
                            } else {
                                bannerLayout.setVisibility(View.VISIBLE);
                                // The contact line is built as "+", then the country code, then
                                // the number, for example "+" + "91" + "12345" gives "+9112345".
                                rmContactText.setText(ViewHelper.newBuilder("+").append(profileModel.MEMBERINFO.STATUS.RMCODECOUNTRY).append(profileModel.MEMBERINFO.STATUS.RMDIDNUMBER).toString());
                                if (!profileModel.MEMBERINFO.STATUS.RMDIDNUMBER.trim().equalsIgnoreCase("")) {
                                    // A new map replaces any earlier one, so TAG_RMCONTACT holds
                                    // only these two entries; contactDetails must not be null at
                                    // this point.
                                    contactDetails.TAG_RMCONTACT = new ArrayMap<>();
                                    contactDetails.TAG_RMCONTACT.put("1", "Relationship Manager Contact");
                                    contactDetails.TAG_RMCONTACT.put("2", ViewHelper.newBuilder("+").append(profileModel.MEMBERINFO.STATUS.RMCODECOUNTRY).append(profileModel.MEMBERINFO.STATUS.RMDIDNUMBER).append(" |").toString());
                                } else
                                    bannerLayout.setVisibility(View.GONE);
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
                            selfResidingPlaceView.setVisibility(View.VISIBLE);
                            selfResidingCityView.setVisibility(View.VISIBLE);
                            selfContactView.setVisibility(View.VISIBLE);
                            photoSection.findViewById(R.id.ltopShadow).setVisibility(View.VISIBLE);

                            // In the own profile, horoscope availability "0" shows educationText,
                            // while "1" or "3" shows employmentText; the feature check after this
                            // one hides both when the feature is "0".
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("0")) {
                                educationText.setVisibility(View.VISIBLE);
                                employmentText.setVisibility(View.GONE);
                            } else if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3")) {
                                educationText.setVisibility(View.GONE);
                                employmentText.setVisibility(View.VISIBLE);
                            }
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("0")) {
                                educationText.setVisibility(View.GONE);
                                employmentText.setVisibility(View.GONE);
                            }
                            maritalStatusText.setVisibility(View.GONE);
                            ll_recom_layout.setVisibility(View.VISIBLE);
                            bottomActionLayout.setVisibility(View.GONE);
                            contactDetailTextView.setVisibility(View.GONE);
                            // The OR makes this check pass whenever fetchValue returns a non-null
                            // value, even an empty one; if it returns null, the isEmpty call on
                            // the left throws first.
                            if (!ViewProfileModelNew.fetchValue(memberName).trim().isEmpty() || ViewProfileModelNew.fetchValue(memberName) != null) {
                                // Both branches set the same name text, so ISMASK makes no
                                // difference to the name, only to the ID shown below.
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                    contactDetailTextView.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    nameTitleText.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                } else {
                                    contactDetailTextView.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    nameTitleText.setText(ViewProfileModelNew.fetchValue(memberName).trim());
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
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", leftPhotoView, R.drawable.vp_add_photo_male,
                                            R.drawable.vp_add_photo_male, 1, false, false);
                                else
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", leftPhotoView, R.drawable.vp_add_photo_female,
                                            R.drawable.vp_add_photo_female, 1, false, false);
                            }
                            if (largePhotoList != null && largePhotoList.size() > 0) {
                                RequestBuilder<Bitmap> request = Glide.with(appContext).asBitmap();
                                request.load(largePhotoList.get(0));
                                request.apply(((RequestOptions) new RequestOptions().e()).k(R.drawable.no_image)).into(profilePhotoView);
                            } else if (photoUrlList != null && photoUrlList.size() > 0) {
                                // The fallback URL uses the first medium thumbnail without
                                // trimming spaces, unlike the small thumbnail code above.
                                String urlString = profileModel.MEMBERPHOTOINFO.PHOTOPATH + "/" + contactSummary.split(",")[0];
                                ((RequestBuilder) Glide.with(appContext).load(urlString).e()).into(profilePhotoView);
                            }
                        } else if (profileModel.MEMBERPHOTOINFO.RESPONSECODE.equalsIgnoreCase("200")) {
                            tvProfileDesc = (TextView) photoSection.findViewById(R.id.tvProfileDesc);

                            // The same name check as in the own-profile branch: it passes for any
                            // non-null value, and a null value throws at isEmpty.
                            if (!ViewProfileModelNew.fetchValue(memberName).isEmpty() || ViewProfileModelNew.fetchValue(memberName) != null) {
                                if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                    contactDetailTextView.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    nameTitleText.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                } else {
                                    contactDetailTextView.setText(ViewProfileModelNew.fetchValue(memberName).trim());
                                    nameTitleText.setText(ViewProfileModelNew.fetchValue(memberName).trim());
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
                                ((RequestBuilder) Glide.with(appContext).load(HomeScreenActivity.profileInfo.COOKIEINFO.PHOTOTHUMBURL).e()).into(aboutMeImage);
                            } else {
                                if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", aboutMeImage, R.drawable.vp_add_photo_male,
                                            R.drawable.vp_add_photo_male, 1, false, false);
                                else
                                    CommonUtilities.getInstance().loadGlideImage(appContext, "", aboutMeImage, R.drawable.vp_add_photo_female,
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
                                    profileCompletenessLayout.setVisibility(View.VISIBLE);
                                    completenessText.setText("Request to view");
                                    profilePhotoView.setImageResource(defaultPhotoId);
                                    photoImageView.setImageResource(defaultPhotoId);
                                    mainPhotoView.setImageResource(defaultPhotoId);
                                } else if (profileModel.MEMBERINFO.STATUS.PHOTO_SET_STATUS.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.PROTECT_PHOTO_SET_STATUS.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.PRIVACY_PHOTO_STATUS.equalsIgnoreCase("2") && !profileModel.MEMBERINFO.STATUS.PHOTOGRANTREQSENT.equalsIgnoreCase("2")) {
                                    isPhotoLocked = true;
                                    profileCompletenessLayout.setVisibility(View.VISIBLE);
                                    completenessText.setText("Photo Request Sent");
                                    profilePhotoView.setImageResource(defaultPhotoId);
                                    photoImageView.setImageResource(defaultPhotoId);
                                    mainPhotoView.setImageResource(defaultPhotoId);
                                } else if (profileModel.MEMBERINFO.STATUS.PHOTO_SET_STATUS.equalsIgnoreCase("0") && profileModel.MEMBERINFO.STATUS.PROTECT_PHOTO_SET_STATUS.equalsIgnoreCase("0") && profileModel.MEMBERINFO.STATUS.PRIVACY_PHOTO_STATUS.equalsIgnoreCase("0") && profileModel.MEMBERINFO.STATUS.PHOTOGRANTREQSENT.equalsIgnoreCase("0")) {
                                    isPhotoLocked = true;
                                    profileCompletenessLayout.setVisibility(View.VISIBLE);
                                    completenessText.setText("Request Photo");
                                    profilePhotoView.setImageResource(defaultPhotoId);
                                    photoImageView.setImageResource(defaultPhotoId);
                                    mainPhotoView.setImageResource(defaultPhotoId);
                                } else {
                                    // The photo is loaded into two views through the helper and
                                    // into profilePhotoView through Glide directly, so the same
                                    // URL is fetched for three targets.
                                    CommonUtilities.getInstance().loadGlideImage(appContext, profilePhotoUrl, photoImageView,
                                            R.drawable.vp_male_avatar, R.drawable.vp_male_avatar, 1, true, false);
                                    CommonUtilities.getInstance().loadGlideImage(appContext, profilePhotoUrl, mainPhotoView,
                                            R.drawable.vp_male_avatar, R.drawable.vp_male_avatar, 1, true, false);
                                    RequestBuilder<Drawable> request = Glide.with(appContext).load(profilePhotoUrl);
                                    // Returning false from both callbacks lets Glide go on to set
                                    // the placeholder or the image itself; the listener only logs
                                    // failures and resumes the postponed shared element
                                    // transition.
                                    request.C(new RequestListener() {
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
                                    request.apply(((RequestOptions) new RequestOptions().e().k(defaultPhotoId)).f(defaultPhotoId)).into(profilePhotoView);
                                }
                            }

                            // Tag 0 on interestButton marks the horoscope-not-yet-added state; tag
                            // 1 is set further down when a horoscope is available.
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("0")) {
                                interestButton.setTag(0);
                                interestButton.setVisibility(View.VISIBLE);
                            }
                            // Free members see the upgrade promo; gender "2" fills it with "him"
                            // and "Like him?", any other value with "her".
                            if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {   // for free member
                                upgradeLayout.setVisibility(View.VISIBLE);
                                upgradeText.setText(String.format(CommunityApplication.getInstance().getAppContext().getResources().getString(R.string.vp_payment_promo), Constants.USER_GENDER.equalsIgnoreCase("2") ? "him" : "her", Constants.USER_GENDER.equalsIgnoreCase("2") ? "Like him?" : "Like her?"));
                            } else {
                                upgradeLayout.setVisibility(View.GONE);
                            }
                            if (profileModel.MEMBERPHOTOINFO.TOTALCOUNT.equalsIgnoreCase("0")) {
                                photosCountText.setVisibility(View.GONE);
                                photoCountIcon.setVisibility(View.GONE);
                            } else {
                                photosCountText.setText(profileModel.MEMBERPHOTOINFO.TOTALCOUNT);
                                photosCountText.setVisibility(View.VISIBLE);
                                photoCountIcon.setVisibility(View.VISIBLE);
                            }
                            lastOnlineText = (TextView) photoSection.findViewById(R.id.lastonline);
                            imgChatOnline = (ImageView) photoSection.findViewById(R.id.imgChatOnline);
                            imgChatOnline.setVisibility(View.GONE);
                            ContactText = (TextView) photoSection.findViewById(R.id.tvViewParentContact);
                            // PARENTCONTACT is null-checked because it can be absent; the
                            // parent-contact link only forwards its click to contactViewText.
                            if (profileModel.MEMBERINFO.STATUS.PARENTCONTACT != null && profileModel.MEMBERINFO.STATUS.PARENTCONTACT.equalsIgnoreCase("1")) {
                                ContactText.setVisibility(View.VISIBLE);
                            }
                            ContactText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    contactViewText.performClick();
                                }
                            });
                            lastOnlineText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // For a masked profile the chat link only sends an analytics
                                    // event and shows the chat promo popup; the chat opens only
                                    // when ISMASK is "0".
                                    if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0")) {
                                        String sourcePage = ViewProfileActivity.source;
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
                                blockLayout.setVisibility(View.VISIBLE);
                                setPagingEnabled(false);
                                if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("1")) {
                                    blockText.setText(String.format(getString(R.string.remove_from), "block list"));
                                } else if (profileModel.MEMBERINFO.STATUS.BLOCKIGNORE.equalsIgnoreCase("2")) {
                                    blockText.setText(String.format(getString(R.string.remove_from), "ignore list"));
                                }
                                bottomActionLayout.setVisibility(View.GONE);
                                headerActionLayout.setVisibility(View.GONE);
                                scoredetailsLayout.setVisibility(View.GONE);
                                topDivider.setVisibility(View.GONE);
                                bottomActionLayout.setVisibility(View.GONE);
                                profileDetailsLayout.setVisibility(View.GONE);
                                viewBlockLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && (profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3"))) {
                                hobbiesLayout.setVisibility(View.VISIBLE);
                                interestButton.setTag(1);
                                interestButton.setVisibility(View.VISIBLE);
                                interestButton.setText(getString(R.string.vp_view_horo));
                            } else {
                                hobbiesLayout.setVisibility(View.GONE);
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
                                maritalStatusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlisted, 0, 0);
                                maritalStatusText.setText(getString(R.string.Shortlisted));
                            } else if (profileModel.MEMBERINFO.STATUS.SHORTLISTED_STATUS.equalsIgnoreCase("0"))
                                maritalStatusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vp_shortlist, 0, 0);
                            // Conversation code "621" only refreshes the content; "200" also fills
                            // in the last conversation panel; "711" only adjusts the photo
                            // indicators.
                            if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("621")) {
                                refreshContent();
                                attachScrollListeners();
                            } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("200")) {
                                refreshContent();
                                attachScrollListeners();
                                // A count above 1 is used as given; a single received interest
                                // (MSG_TYPE "2") is raised to 2 so that the "more conversation"
                                // link is shown; a non-numeric count throws NumberFormatException.
                                if (!profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.isEmpty() && Integer.valueOf(profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT) > 1)
                                    communicationCount = Integer.valueOf(profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT);
                                else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("1"))
                                    communicationCount = 2;
                                topDivider.setVisibility(View.VISIBLE);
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
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_recv), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        acceptButton.setText("Accept");
                                        declineButton.setText("Decline");
                                        replyButton.setVisibility(View.VISIBLE);
                                        sendMailButton.setVisibility(View.VISIBLE);
                                        // The follow-up request is sent only for the page
                                        // currently visible in the pager and only once per message
                                        // ID, because the stored ID is compared before it is
                                        // replaced.
                                        if (viewPager.getCurrentItem() == viewPagerPosition) {
                                            if (!getProfileId().equalsIgnoreCase(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID)) {
                                                setProfileId(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                                sendInterestRequest();
                                            }
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_recv), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        acceptButton.setText("Accept");
                                        declineButton.setText("Decline");
                                        sendMailButton.setVisibility(View.VISIBLE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        // Accepted interest
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_recv_accept), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                                            aboutMeText.setText(aboutMeText.getText().toString() + String.format(getString(R.string.vp_dont_wait), partnerName));
                                        acceptButton.setText("Send Mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        //Reply available
                                        aboutMeText.setText(appContext.getResources().getString(R.string.rm_moreinfo));
                                        acceptButton.setText("View & Reply ");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        // Declined interest
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_recv_decline_reason), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_recv_decline), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        acceptButton.setText("Accept");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        // Message not replied
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_msg), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        acceptButton.setText("View & Reply");
                                        declineButton.setText("Decline");
                                        sendMailButton.setVisibility(View.VISIBLE);
                                        if (viewPager.getCurrentItem() == viewPagerPosition) {
                                            if (!getProfileId().equalsIgnoreCase(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID)) {
                                                setProfileId(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                                                sendInterestRequest();
                                            }
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        // message not replied
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_msg), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_RECEIVED, 0)));
                                        acceptButton.setText("View & Reply");
                                        declineButton.setText("Decline");
                                        replyButton.setVisibility(View.VISIBLE);
                                        sendMailButton.setVisibility(View.VISIBLE);
                                        if (communicationCount > 1)
                                            moreConversationText.setVisibility(View.VISIBLE);
                                        else
                                            moreConversationText.setVisibility(View.GONE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        // reply to a mail available
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_reply), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                                            aboutMeText.setText(aboutMeText.getText().toString() + String.format(getString(R.string.vp_dont_wait), partnerName));
                                        acceptButton.setText("Send Mail");
                                        replyButton.setVisibility(View.VISIBLE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        // declined mail
                                        acceptButton.setText("View & Reply ");
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_decline_reason), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_recv_decline), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                    }
                                } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGSENTREC.equalsIgnoreCase("MsgSent")) {
                                    if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        // Free members see the payment prompt with type 1 for a
                                        // pending sent interest and type 2 for an accepted one.
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1"))
                                            showPaymentPrompt(1);
                                        // twoDatesBetweenTime returns "lessthan24" or
                                        // "greaterthan24" as tested here; any other result leaves
                                        // the text and buttons unchanged.
                                        sentTimeStatus = CommonUtilities.getInstance().twoDatesBetweenTime(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT);
                                        if (sentTimeStatus.equalsIgnoreCase("lessthan24")) {
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_less), partnerName, CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                                            acceptButton.setText("Send Message");
                                            sendMailButton.setVisibility(View.GONE);
                                        } else if (sentTimeStatus.equalsIgnoreCase("greaterthan24")) {
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_more), partnerName, CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT, 0)));
                                            acceptButton.setText("Send Mail");
                                            sendMailButton.setVisibility(View.VISIBLE);
                                            sendMailButton.setBackground(ContextCompat.getDrawable(appContext, R.drawable.rounded_btn_services));
                                            declineButton.setText("Send Reminder");
                                            declineButton.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                                            sendMailButton.setVisibility(View.VISIBLE);
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_accept), partnerName, CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_REPLIED, 0)));
                                        acceptButton.setText("Send Mail");
                                        if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            showPaymentPrompt(2);
                                            aboutMeText.setText(aboutMeText.getText().toString() + String.format(getString(R.string.vp_dont_wait), partnerName));
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        // reply available
                                        if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            aboutMeText.setText(appContext.getResources().getString(R.string.sm_moreinfo));
                                            acceptButton.setText("Send Mail");
                                        } else if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                                            // Free members get the HTML-parsed text and an upgrade
                                            // button in place of "Send Mail".
                                            aboutMeText.setText(CommonUtilities.getInstance().setFromHtml(appContext.getResources().getString(R.string.sm_moreinfo)));
                                            acceptButton.setText("Upgrade now");
                                            acceptButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_arrow_w, 0);
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("2") && (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.INT_READ_STATUS.equalsIgnoreCase("0")) && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        acceptButton.setText("View similar matches");
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_decline_reason), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_ei_sent_decline), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        acceptButton.setVisibility(View.VISIBLE);
                                        sendMailButton.setVisibility(View.GONE);
                                        replyButton.setVisibility(View.VISIBLE);
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("0")) {
                                        // message sent
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_msg), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT, 0)));
                                        acceptButton.setText("Send Mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("1")) {
                                        // message sent
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_msg), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this),
                                                CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_SENT, 0)));
                                        acceptButton.setText("Send Mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("2")) {
                                        // sent mail replied
                                        aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_msg_reply), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this)));
                                        acceptButton.setText("Send new mail");
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_TYPE.equalsIgnoreCase("1") && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.STATUS.equalsIgnoreCase("3")) {
                                        // mail declined by the opposite member
                                        if (CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON).length() > 0)
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_decline_reason), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonServiceCodes.getInstance().getDeclineReason(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DECLINE_REASON), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        else
                                            aboutMeText.setText(String.format(getString(R.string.vp_pm_sent_decline), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.DATE_DECLINED, 0)));
                                        acceptButton.setText("View similar matches");
                                    }
                                } else if (profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTID != null && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTID.equalsIgnoreCase("")) {
                                    // Request status is shown instead of the conversation
                                    topDivider.setVisibility(View.GONE);
                                    bottomActionLayout.setVisibility(View.GONE);
                                    profileDetailsLayout.setVisibility(View.GONE);
                                    requestPanel.setVisibility(View.VISIBLE);
                                    requestMoreText.setVisibility(View.VISIBLE);
                                    requestMoreText.setText(getString(R.string.more_conversation));
                                    if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQSENTREC.equalsIgnoreCase("ReqSent")) {
                                        if (!profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("4") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6")) {
                                            requestStatusText.setText(String.format(getString(R.string.vp_req_sent_add), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), pronoun, CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0)));
                                            // The request type is stored in the view tag so a
                                            // click handler can read it back.
                                            requestStatusText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            topDivider.setVisibility(View.GONE);
                                            bottomActionLayout.setVisibility(View.GONE);
                                            sendMailButton.setVisibility(View.GONE);
                                            replyButton.setVisibility(View.GONE);
                                            requestPanel.setVisibility(View.VISIBLE);
                                            declineLayout.setVisibility(View.GONE);
                                            sendMailLayout.setVisibility(View.VISIBLE);
                                            replyLayout.setVisibility(View.VISIBLE);
                                            callDetailsLayout.setVisibility(View.VISIBLE);
                                            messageText.setText("Message");
                                            callNowText.setText("Call Now");
                                        } else {
                                            requestStatusText.setText(String.format(getString(R.string.vp_req_sent_view), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), pronoun, CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0)));
                                            requestStatusText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            topDivider.setVisibility(View.GONE);
                                            bottomActionLayout.setVisibility(View.GONE);
                                            sendMailButton.setVisibility(View.GONE);
                                            replyButton.setVisibility(View.GONE);
                                            requestPanel.setVisibility(View.VISIBLE);
                                            declineLayout.setVisibility(View.GONE);
                                            sendMailLayout.setVisibility(View.VISIBLE);
                                            replyLayout.setVisibility(View.VISIBLE);
                                            callDetailsLayout.setVisibility(View.VISIBLE);
                                            messageText.setText("Message");
                                            callNowText.setText("Call Now");
                                        }
                                    } else if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQSENTREC.equalsIgnoreCase("ReqRec")) {
                                        if (!profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("4") && !profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6")) {
                                            requestMoreText.setVisibility(View.VISIBLE);
                                            requestStatusText.setText(String.format(getString(R.string.vp_req_recv_add), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0), CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET)));
                                            requestStatusText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            replyButton.setVisibility(View.GONE);
                                            sendMailButton.setVisibility(View.GONE);
                                            declineLayout.setVisibility(View.VISIBLE);
                                            topDivider.setVisibility(View.GONE);
                                            requestPanel.setVisibility(View.VISIBLE);
                                            // Inside this branch MSG_DET is never "2" or "6", so
                                            // only "1" and "5" can set "Add now".
                                            if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("1") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("2") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("5") || profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET.equalsIgnoreCase("6")) {
                                                addNowButton.setText("Add now");
                                            }
                                        } else {
                                            topDivider.setVisibility(View.VISIBLE);
                                            requestPanel.setVisibility(View.GONE);
                                            acceptButton.setText("Grant");
                                            declineButton.setText("Decline ");
                                            aboutMeText.setText(String.format(getString(R.string.vp_req_recv_view), ViewHelper.transferText(ViewProfileFragment.this, ViewProfileFragment.this), CommonUtilities.getInstance().convertDateTimeFormat(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQUESTDATE, 0), CommonServiceCodes.getInstance().getRequestName(appContext, profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET)));
                                            // In the "view" request case the type is stored on
                                            // moreConversationText instead of requestStatusText.
                                            moreConversationText.setTag(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET);
                                            declineLayout.setVisibility(View.GONE);
                                            replyButton.setVisibility(View.VISIBLE);
                                            sendMailButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    topDivider.setVisibility(View.GONE);
                                    bottomActionLayout.setVisibility(View.GONE);
                                    profileDetailsLayout.setVisibility(View.GONE);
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
                                    matchProfileLayout.setVisibility(View.VISIBLE);
                                    scoreText.setText(getString(R.string.vp_matchscore) + " " + matchScore + "%");
                                    // Viewer gender "1" gives "her " and any other value gives
                                    // "his " before the total.
                                    prefsText.setText(String.format(getString(R.string.vp_match_pref), matchCount, ViewHelper.appendTwoStrings(new StringBuilder(), Constants.USER_GENDER.equalsIgnoreCase("1") ? "her " : "his ", matchTotalCount)));
                                    setMatchScore(matchScore);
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
                                    CommonServiceCodes.getInstance().setTrustBadgeImageLevel(HomeScreenActivity.profileInfo.COOKIEINFO.TRUSTBADGELEVEL, flagImage);
                                badgeSection.setVisibility(View.VISIBLE);
                                trustSection.setVisibility(View.GONE);
                            } else {
                                badgeSection.setVisibility(View.GONE);
                                trustSection.setVisibility(View.VISIBLE);
                                populateTrustBadges();
                            }
                            //About me
                            if (ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) != null && ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) == null || !Constants.isSelfProfile) {
                                // Uses a non-short-circuit & so isEmpty is still called when
                                // fetchValue returns null and throws; the null check on the left
                                // does not guard it.
                                if (basicInformation.ABOUT_MYSELF != null && ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF) != null & !ViewProfileModelNew.fetchValue(basicInformation.ABOUT_MYSELF).isEmpty()) {
                                    aboutMeLayout.setVisibility(View.VISIBLE);
                                    AbouMetitle.setVisibility(View.GONE);
                                    bindAboutMe();
                                }
                            } else {
                                aboutMeLayout.setVisibility(View.VISIBLE);
                                AbouMetitle.setVisibility(View.VISIBLE);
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
                                    basicDetailsView.setVisibility(View.GONE);
                                    basicDetailTextView.setText(String.format(getString(R.string.vp_self_basic), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                    loadBasicInfo();
                                }
                            } else {
                                basicEditView.setVisibility(View.VISIBLE);
                                basicDetailsView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.BASICDETAILS != null)
                                    loadBasicInfo();
                            }
                            //Professional Information
                            if (Constants.isSelfProfile) {
                                professionalView.setVisibility(View.VISIBLE);
                                professionEditView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.PROFESSIONALINFO != null) {
                                    loadProfessionalDetails();
                                    // regCountryKey is set only from the own profile and only when
                                    // professional info exists; residence must not be null here.
                                    Constants.regCountryKey = ViewProfileModelNew.fetchValue(residence.COUNTRYID);
                                }
                            } else if (profileModel.MEMBERINFO.PROFESSIONALINFO != null) {
                                professionTextView.setText(Constants.USER_GENDER.equalsIgnoreCase("1") ? "What Does She Do?" : "What Does He Do?");
                                loadProfessionalDetails();
                            }
                            //Contact Information
                            if (Constants.isSelfProfile) {
                                semanticView.setVisibility(View.GONE);
                            } else if (profileModel.MEMBERINFO.CONTACTDETAILS != null) {
                                semanticCaptionText.setText(String.format(getString(R.string.vp_self_contact), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                semanticText.setVisibility(View.GONE);
                                updateContactLabel();
                            }

                            //Religious Information
                            if (Constants.isSelfProfile) {
                                knowHowWork.setVisibility(View.VISIBLE);
                                religionSectionView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.RELIGIOUSINFO != null)
                                    refreshReligiousInfo();
                            } else if (profileModel.MEMBERINFO.RELIGIOUSINFO != null) {
                                knowHowWork.setVisibility(View.GONE);
                                religionText.setText(String.format(getString(R.string.vp_self_religion), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                refreshReligiousInfo();
                            }

                            //RESIDENCE Information
                            if (Constants.isSelfProfile) {
                                incomeView.setVisibility(View.VISIBLE);
                                residenceSectionView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.RESIDENCE != null)
                                    refreshResidence();
                            } else if (profileModel.MEMBERINFO.RESIDENCE != null) {
                                incomeText.setText(Constants.USER_GENDER.equalsIgnoreCase("1") ? "Where Does She Stay?" : "Where Does He Stay?");
                                refreshResidence();
                            }
                            //Family Information
                            if (profileModel.MEMBERFAMILYINFO == null && Constants.isSelfProfile) {
                                addfamilyDetails.setVisibility(View.VISIBLE);
                                addText.setVisibility(View.VISIBLE);
                            } else if (profileModel.MEMBERFAMILYINFO != null) {
                                if (Constants.isSelfProfile) {
                                    addfamilyDetails.setVisibility(View.VISIBLE);
                                    addText.setVisibility(View.VISIBLE);
                                    if (profileModel.MEMBERFAMILYINFO != null)
                                        refreshFamilyInfo();
                                } else {
                                    familyDetails.setText(String.format(getString(R.string.vp_self_familyDetails), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                    refreshFamilyInfo();
                                }
                            }

                            //About family
                            if (Constants.isSelfProfile) {
                                propertyTable.setVisibility(View.VISIBLE);
                                aboutFamilyView.setVisibility(View.VISIBLE);
                                // The text is run through HTML parsing twice, so entities that
                                // were encoded twice, such as "&amp;amp;", come out as plain
                                // characters.
                                if (familyInfo.ABOUT_FAMILY != null)
                                    aboutFamilyDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(familyInfo.ABOUT_FAMILY)).toString()));
                            } else if (profileModel != null && profileModel.MEMBERFAMILYINFO != null && !familyInfo.ABOUT_FAMILY.isEmpty() && familyInfo.ABOUT_FAMILY != null) {
                                propertyTable.setVisibility(View.GONE);
                                aboutFamilyView.setVisibility(View.VISIBLE);
                                familyDescText.setText(String.format(getString(R.string.vp_self_family), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                aboutFamilyDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(familyInfo.ABOUT_FAMILY)).toString()));
                            }

                            //Habits Information
                            if (Constants.isSelfProfile) {
                                habitsView.setVisibility(View.VISIBLE);
                                habitsTextView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERINFO.HABITS != null)
                                    loadHabits();
                            } else if (profileModel.MEMBERINFO.HABITS != null) {
                                habitsView.setVisibility(View.GONE);
                                tvHabits.setText(String.format(getString(R.string.vp_self_habits), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                loadHabits();
                            }

                            //Hobbies Information
                            if (Constants.isSelfProfile) {
                                hobbiesTextView.setVisibility(View.VISIBLE);
                                hobbiesTitle.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERLIFESTYLEINFO != null)
                                    loadLifestyle();
                            } else if (profileModel.MEMBERLIFESTYLEINFO != null) {
                                hobbiesTextView.setVisibility(View.GONE);
                                hobbiesText.setText(String.format(getString(R.string.vp_self_hob), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                loadLifestyle();
                            }

                            //Strict Information
                            if (profileModel.STRICTFLAG != null && Constants.isSelfProfile) {
                                strictLayout.setVisibility(View.VISIBLE);
                            } else {
                                strictLayout.setVisibility(View.GONE);
                            }

                            //Partner Information
                            if (basicInformation.ABOUT_MYSELF != null && Constants.isSelfProfile) {
                                description.setVisibility(View.VISIBLE);
                                partnerDescView.setVisibility(View.VISIBLE);
                                if (partnerBasicInfo != null && ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION) != null)
                                    partnerDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION)).toString()));
                            } else if (partnerBasicInfo != null && ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION) != null && !ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION).isEmpty()) {
                                partnerDescView.setVisibility(View.VISIBLE);
                                description.setVisibility(View.GONE);
                                // For viewer gender "1" every "he" in the string is replaced,
                                // including "he" inside longer words.
                                partnerLookingText.setText(Constants.USER_GENDER.equalsIgnoreCase("1") ? getString(R.string.vp_PP_looking).replace("he", "she") : getString(R.string.vp_PP_looking));
                                partnerDescText.setText(CommonUtilities.getInstance().setFromHtml(CommonUtilities.getInstance().setFromHtml(ViewProfileModelNew.fetchValue(partnerBasicInfo.PARTNER_DESCRIPTION)).toString()));
                            }
                            if (Constants.isSelfProfile) {
                                childrenText.setVisibility(View.VISIBLE);
                                ppBasicDetailsView.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.BASICDETAILS != null)
                                    loadPartnerBasicDetails();
                            } else if (profileModel.MEMBERPARTNERINFO.BASICDETAILS != null) {
                                childrenText.setVisibility(View.GONE);
                                ppBasicText.setText(String.format(getString(R.string.vp_pp_basic), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                // Each partner section on another member's profile calls
                                // setFakeDragging(true) before it loads.
                                setFakeDragging(true);
                                loadPartnerBasicDetails();
                            }
                            if (Constants.isSelfProfile) {
                                partnerReligiosDetails.setVisibility(View.VISIBLE);
                                tvPPFamily.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO != null)
                                    loadReligiousPartnerDetails();
                            } else if (profileModel.MEMBERPARTNERINFO.RELIGIOUSINFO != null) {
                                partnerReligiosDetails.setVisibility(View.GONE);
                                setFakeDragging(true);
                                occupationText.setText(String.format(getString(R.string.vp_pp_religion), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                loadReligiousPartnerDetails();
                            }

                            if (Constants.isSelfProfile) {
                                careerDetails.setVisibility(View.VISIBLE);
                                tvPPOccupation.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO != null)
                                    loadPartnerProfessional();
                            } else if (profileModel.MEMBERPARTNERINFO.PROFESSIONALINFO != null) {
                                careerDetails.setVisibility(View.GONE);
                                familyDetailsText.setText(String.format(getString(R.string.vp_pp_prof), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                setFakeDragging(true);
                                loadPartnerProfessional();
                            }

                            if (Constants.isSelfProfile) {
                                basicInfoDetails.setVisibility(View.VISIBLE);
                                tvResidenceA.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.RESIDENCE != null)
                                    loadPartnerResidence();
                            } else if (profileModel.MEMBERPARTNERINFO.RESIDENCE != null) {
                                basicInfoDetails.setVisibility(View.GONE);
                                workLocationText.setText(String.format(getString(R.string.vp_pp_loc), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                setFakeDragging(true);
                                loadPartnerResidence();
                            }

                            if (Constants.isSelfProfile) {
                                ageAndHeight.setVisibility(View.VISIBLE);
                                tvPPHabits.setVisibility(View.VISIBLE);
                                if (profileModel.MEMBERPARTNERINFO.HABITS != null)
                                    loadPartnerHabits();
                            } else if (profileModel.MEMBERPARTNERINFO.HABITS != null) {
                                ageAndHeight.setVisibility(View.GONE);
                                ppHabits.setText(String.format(getString(R.string.vp_pp_habit), CommonUtilities.getInstance().toCamelCase(pronoun).replaceAll("\\s", "")));
                                setFakeDragging(true);
                                // Extra bottom padding is added when the SIMILARMATCHES section
                                // exists but has no profiles, so the last partner section is not
                                // left flush with the bottom edge.
                                if (profileModel != null && profileModel.SIMILARMATCHES != null && (profileModel.SIMILARMATCHES.SIMILARPROFILES == null))
                                    tvPPHabits.setPadding(getResources().getDimensionPixelSize(R.dimen._15sdp), 0, getResources().getDimensionPixelSize(R.dimen._8sdp), getResources().getDimensionPixelSize(R.dimen._35sdp));
                                loadPartnerHabits();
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
                            profileDetailsLayout.setVisibility(View.GONE);
                            profileContentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Intro preview is shown once
                if (!(Boolean) new SharedPreferenceDataNewkt(context).getPref_file_value("showPreviewVP", Boolean.FALSE) && actionLabel.getVisibility() == View.VISIBLE
                        && Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                    new SharedPreferenceDataNewkt(context).savePref_file_value("showPreviewVP", Boolean.TRUE);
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
                contentLayout.setVisibility(View.VISIBLE);
                bottomDivider2.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // "6" is passed as the failure status code together with the raw response.
                ExceptionTrack.getInstance().TrackFailureStatus("6", response);
            }

            progressBar.setVisibility(View.GONE);
            dotsIndicator.setClickable(true);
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
        contactLayout.setClickable(true);
        if (actionLabel != null)
            actionLabel.setClickable(true);
        scheduleGamoogaTracking();
    }
}
