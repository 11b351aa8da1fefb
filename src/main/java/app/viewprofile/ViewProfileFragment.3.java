package app.viewprofile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CircleImageView;
import com.brinora.helpers.CustomButton;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import app.callback.ProfileItem;
import app.api.PagingListener;
import app.api.ResultListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile detail screen that shows one profile's photos, details and trust badges, and handles its
 * actions. The static helpers below read or write its fields from outside the instance.
 */
public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, InboxActionDialog.ActionCallback, InboxActionDialog.DismissListener, PagingListener, AppBarLayout.d_2 {
    /**
     * Static, so it keeps its value across fragment instances until it is reassigned.
     */
    public static String lastMsgId = "";
    public CircleImageView contentPhoto;
    public CircleImageView oppositeMatchScoreImage;
    public ImageView badgeImageView;
    public Button actionButton2;
    public ImageView heartImageView;
    public Button btnChat;
    public ImageView photoBadge;
    public ImageView onlineImageView;
    public LinearLayout photoSection;
    public LinearLayout badgeSection;
    public TextView aboutFamilyValueText;
    public RelativeLayout headerLayout;
    public TextView languageText;
    public TextView basicDetailTitle;
    public TableLayout detailsTable2;
    public TextView trustDescText;
    public TextView labelText;
    public TextView trustTitleText;
    public ValueAnimator bounceAnimator;
    public View lockView;
    public TextView aboutPartnerTitle;
    public View rootView2;
    public CustomButton assistedCallButton;
    public View contentView2;
    public CustomButton primaryActionButton;
    public CustomButton secondaryActionButton;
    public CustomButton blockButton;
    public Drawable[] drawables;
    public ViewProfileModelNew profileModel;
    public Activity hostActivity;
    public ViewProfileModelNew.BASICINFORMATION basicInformation;
    public Object createdByField;
    public ViewProfileModelNew.CONTACTDETAILS contactDetails;
    public ViewProfileModelNew.PARTNERBASICINFOMATION partnerBasicInfo;
    public TextView educationText;
    public ViewPager viewPager;
    public ArrayList<ProfileItem> photoList;
    public TextView companyText;
    public TextView contactEmail;
    public TextView aboutMeText;
    public LinearLayout actionContainer;
    /**
     * Used for resources and image spans. It must be set before the badge code runs.
     */
    public Context context = null;
    public List<String> horoscopeList = null;
    public List<String> habitsList = null;
    public ArrayList<String> allSelfImages = null;
    /**
     * Index of the photo currently shown in the pager.
     */
    public int currentPosition = 0;
    public ArrayList<String> photoUrls = null;
    public InboxActionDialog.ActionCallback actionCallback = null;
    public InboxActionDialog.DismissListener dismissListener = null;
    /**
     * true until the first load completes. Cleared through setFirstLoad.
     */
    public boolean firstLoad = true;
    public boolean loadedOnce = false;
    public boolean flagEnabled = false;
    public RelativeLayout bannerLayout = null;
    public TextView horoscopeText = null;
    public TextView ageText4 = null;
    public TextView aboutHeaderText = null;
    public TextView aboutMoreEditText = null;
    public TextView horoEditText = null;
    public TextView myEdu = null;
    public TextView partnerEduDes = null;
    public TextView nameText = null;
    public TextView editEmailText = null;
    public TextView addHoroscopeText = null;
    public TextView moreAboutMeEditText = null;
    public TextView detailsText = null;
    public TextView dobText = null;
    public TextView moreHabitEditText = null;
    public TextView partnerBasicEditText = null;
    public TextView familySectionText = null;
    public TextView timeText = null;
    public TextView moreConversationEditText = null;
    public TextView complexionText = null;
    public TextView cityText = null;
    public TextView aboutPartnerSubTitle = null;
    public TextView aboutPartnerMoreEditText = null;
    public TextView childrenText = null;
    public TextView employmentText = null;
    public TextView moreConversationText = null;
    public TextView partnerDetailText = null;
    public TextView partnerSummaryText = null;
    public TextView statusText = null;
    public TextView lockedText = null;
    public CustomButton actionButton3 = null;
    public CustomButton goBackIgnoreButton = null;
    public CustomButton callButton = null;
    /**
     * Starts at 0 and stays there until a decline reason code is set.
     */
    public int declineReasonCode = 0;
    public String oppositeMatriId = "";
    public String maskedMatriId = "";
    public String displayName = "";
    public c.n.d.q fragmentManager = null;
    public String genderLabel = "";
    public String ageLabel = "";
    public String heightLabel = "";
    public TableLayout basicDetailsTable = null;
    public TableLayout basicPartnerTable = null;
    public TableLayout getHoroIcon = null;
    public View dividerView = null;
    public View bottomDivider2 = null;
    public View topDivider = null;
    public LinearLayout horoscopeSection = null;
    public LinearLayout basicDetailsSection = null;
    public LinearLayout careerSection = null;
    public LinearLayout familySection = null;
    public LinearLayout hobbiesSection = null;
    public LinearLayout familyLayout = null;
    public LinearLayout habitsSection = null;
    public LinearLayout contactInfoSection = null;
    public LinearLayout lifestyleSection = null;
    public LinearLayout partnerSection = null;
    public LinearLayout basicPartnerSection = null;
    public LinearLayout photosLayout = null;
    public LinearLayout familyDetailSection = null;
    public LinearLayout detailsContainer = null;
    public LinearLayout detailsSection = null;
    public NestedScrollView scrollView = null;
    public boolean actionsVisible = true;
    public String interestNote = null;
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

    public static TextView getEducationText(ViewProfileFragment fragment) {
        return fragment.educationText;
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

    public static TextView getChildrenText(ViewProfileFragment fragment) {
        return fragment.childrenText;
    }

    public static Drawable[] getDrawables(ViewProfileFragment fragment) {
        return fragment.drawables;
    }

    public static LinearLayout getActionContainer(ViewProfileFragment fragment) {
        return fragment.actionContainer;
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
                fragment.onlineImageView.setImageResource(R.drawable.trust_level_2);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_2, ImageSpan.ALIGN_BASELINE);
                break;
            case 2:
                fragment.onlineImageView.setImageResource(R.drawable.trust_level_3);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_3, ImageSpan.ALIGN_BASELINE);
                break;
            case 3:
                fragment.onlineImageView.setImageResource(R.drawable.trust_level_4);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_4, ImageSpan.ALIGN_BASELINE);
                break;
            case 4:
                fragment.onlineImageView.setImageResource(R.drawable.trust_level_5);
                imageSpan = new ImageSpan(fragment.context, R.drawable.ic_proftrust_level_5, ImageSpan.ALIGN_BASELINE);
                break;
            default:
                // Only profiles with the contact badge alone get this title, with its last
                // character cut off. The string must have at least one character, or substring
                // throws.
                String replaceS = fragment.getString(R.string.vp_trust_title);
                replaceS = replaceS.substring(0, replaceS.length() - 1);
                fragment.trustTitleText.setText(replaceS);
                fragment.onlineImageView.setImageResource(R.drawable.trust_level_1);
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
        // call appends to detailsTable2. It does not clear rows added before.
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

                    String s1 = String.format(fragment.getResources().getString(R.string.vp_identity_badge_desc), IDENTITY_CATEGORY);
                    trustdesc.setText(s1);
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
            fragment.detailsTable2.addView(linearLayout);
        }
    }

    /**
     * Returns its argument unchanged and stores nothing.
     */
    public static String setProfileId(String profileId) {
        return profileId;
    }
}
