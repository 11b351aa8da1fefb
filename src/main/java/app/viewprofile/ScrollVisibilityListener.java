/*
 * Runs three steps on each scroll change of the profile's NestedScrollView. When
 * host.canSendMessage is set, it first picks which interest or mail controls show, depending on
 * whether the similar-matches block or the sticky divider is on screen. It then rewrites every
 * section title, choosing horoscope or religious wording. Last, for vertical movement only, it
 * swaps titleLayout and appbarTitleLayout and calls showSectionScores with five progress values
 * for the section in view. All visibility tests share host.visibleRect as scratch space, and the
 * detailsLoaded and isScrolledDown flags carry state between calls.
 */
package app.viewprofile;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

/**
 * Scroll listener that updates the action bars, section titles and section
 * progress of the profile while it is scrolled.
 */
public class ScrollVisibilityListener implements NestedScrollView.OnScrollChangeListener {
    private final ViewProfileFragment host;

    public ScrollVisibilityListener(ViewProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // When canSendMessage is false the action controls are left alone, but the titles and
        // scores below still update.
        if (host.canSendMessage) {

            // While the header or the similar matches are on screen the bottom bar is hidden and the top
            // send-interest actions are shown.
            if (host.similarMatchesContainer.getLocalVisibleRect(host.visibleRect) || host.stickySendDivider.getLocalVisibleRect(host.visibleRect)) {
                // The bottom bar is hidden in both sub-cases; sendInterestLayout is shown here and
                // may be hidden again just below.
                host.bottomSectionView.setVisibility(View.GONE);
                host.sendInterestLayout.setVisibility(View.VISIBLE);

                // Any SESSPAIDSTATUS other than "1" (case-insensitive) takes this path; the value
                // must be non-null.
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    host.sendInterestLayout.setVisibility(View.GONE);

                    // The response buttons show when LASTCOMMUNICATION or its NOCOMMNHISTORY is
                    // null, or when NOCOMMNHISTORY equals "621"; any other non-null value hides
                    // them. LASTCONVERSATION itself must be non-null.
                    if (host.profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null && host.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.NOCOMMNHISTORY != null && !host.profileModel.LASTCONVERSATION.LASTCOMMUNICATION.NOCOMMNHISTORY.equalsIgnoreCase("621")) {

                        host.interestResponseLayout.setVisibility(View.GONE);
                    } else {
                        host.interestResponseLayout.setVisibility(View.VISIBLE);
                        host.noInterestSendButton.setVisibility(View.VISIBLE);
                        host.yesInterestSendButton.setVisibility(View.VISIBLE);
                        // USER_GENDER "1" fills the vp_like format with "Her"; every other value
                        // uses "Him".
                        if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                            host.interestedInSendText.setText(String.format(host.getString(R.string.vp_like), "Her"));
                        } else {
                            host.interestedInSendText.setText(String.format(host.getString(R.string.vp_like), "Him"));
                        }
                    }
                } else {
                    // With SESSPAIDSTATUS "1" the text button is relabelled and given a left
                    // send-mail icon, while both interest layouts stay hidden.
                    host.sendInterestTextButton.setText("Send Mail");
                    host.sendInterestTextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send_mail_btn, 0, 0, 0);
                    host.sendInterestLayout.setVisibility(View.GONE);
                    host.interestResponseLayout.setVisibility(View.GONE);
                }
            } else
                host.updateActionButtons();
        }
        // Titles are rewritten on every scroll event, whatever canSendMessage or the scroll
        // direction.
        host.basicTitleLabel.setText(host.getString(R.string.vp_basic));
        host.contactTitleText.setText(host.getString(R.string.vp_Contact));
        host.familyTitle.setText(host.getString(R.string.vp_Family));
        host.partnerTitle.setText(host.getString(R.string.vp_Partner));
        host.appbarBasicTitle.setText(host.getString(R.string.vp_basic));
        // Horoscope wording needs HOROSCOPE_FEATURE "1" and HOROSCOPE_AVAILABLE "1" or "3"; for
        // example, availability "2" falls to religious wording. All three fields must be non-null.
        if (host.profileModel.MEMBERINFO.STATUS.HOROSCOPE_FEATURE.equalsIgnoreCase("1") && (host.profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("1") || host.profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE.equalsIgnoreCase("3"))) {
            host.appbarHoroTitle.setText(host.getString(R.string.vp_horo));
            host.horoTitleLabel.setText(host.getString(R.string.vp_horo));
        } else {
            host.horoTitleLabel.setText(host.getString(R.string.vp_religious));
            host.appbarHoroTitle.setText(host.getString(R.string.vp_religious));
        }
        host.appbarContactTitle.setText(host.getString(R.string.vp_Contact));
        host.appbarFamilyTitle.setText(host.getString(R.string.vp_Family));
        host.appbarPartnerTitle.setText(host.getString(R.string.vp_Partner));
        // Downward scroll, with scrollY growing. Equal values, such as a horizontal-only change,
        // skip both direction branches.
        if (scrollY > oldScrollY) {

            // detailsLoaded latches true once bottomDivider is seen while moving down; only the
            // upward divider branch clears it.
            if (host.bottomDivider.getLocalVisibleRect(host.visibleRect)) {
                host.detailsLoaded = true;
            }
            if (!host.bottomDivider.getLocalVisibleRect(host.visibleRect)) {
                // The switch to the app-bar titles waits for the latch, so a view that has never
                // shown bottomDivider keeps its normal titles.
                if (host.detailsLoaded) {
                    host.appbarTitleLayout.setVisibility(View.VISIBLE);
                    host.titleLayout.setVisibility(View.GONE);
                    // Captured so the posted run knows whether this is the first switch of the
                    // current downward pass.
                    final boolean wasScrolledDown = host.isScrolledDown;
                    // Posting runs the check after this callback returns, reading child offsets
                    // from the view tree at that point.
                    host.divider.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!wasScrolledDown) {
                                // Offset of the about header within the scroll content: the
                                // grandparent's top plus the header's own top, e.g. 400 + 24 =
                                // 424. The grandparent must be a View for the cast.
                                int headerTopHeight = ((View) host.aboutHeaderText.getParent().getParent()).getTop();
                                host.scrollOffset = headerTopHeight + host.aboutHeaderText.getTop();
                                host.scrollView.smoothScrollTo(0, host.scrollOffset);
                            } else if (host.isPendingRequest) {
                                host.divider.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    // Set after posting; the posted run uses the value read before posting.
                    host.isScrolledDown = true;
                }
            }
            // Ordered chain: the first branch whose visibility test passes sets the five section
            // values, and if none passes the previous values remain. For example, religiousSection
            // on screen with locationSection off screen gives 100, 50, 0, 0, 0.
            if (host.contactDetailsTitle.getLocalVisibleRect(host.visibleRect) && !host.bottomDivider.getLocalVisibleRect(host.visibleRect)) {
                ViewProfileFragment.showSectionScores(host, 100, 0, 0, 0, 0);
                // Only this branch also switches to the app-bar titles; the next branch, with
                // bottomDivider still visible, sets the same scores without touching the layouts.
                host.appbarTitleLayout.setVisibility(View.VISIBLE);
                host.titleLayout.setVisibility(View.GONE);
            } else if (host.contactDetailsTitle.getLocalVisibleRect(host.visibleRect) && host.bottomDivider.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 0, 0, 0, 0);
            else if (!host.aboutHeaderText.getLocalVisibleRect(host.visibleRect) && host.basicDetailsSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 5, 0, 0, 0);
            else if (!host.basicDetailsSection.getLocalVisibleRect(host.visibleRect) && host.professionalInfoSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 15, 0, 0, 0);
            else if (!host.professionalInfoSection.getLocalVisibleRect(host.visibleRect) && host.locationSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 30, 0, 0, 0);
            else if (host.religiousSection.getLocalVisibleRect(host.visibleRect) && !host.locationSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 50, 0, 0, 0);
            else if (!host.religiousSection.getLocalVisibleRect(host.visibleRect) && host.lifestyleSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 15, 0, 0);
            else if (!host.lifestyleSection.getLocalVisibleRect(host.visibleRect) && host.habitsSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 30, 0, 0);
            else if (host.aboutMeText.getLocalVisibleRect(host.visibleRect) && !host.habitsSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 50, 0, 0);
            else if (host.habitsLayout.getLocalVisibleRect(host.visibleRect) && !host.aboutMeText.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 0, 0);
            else if (host.familyInfoTitle.getLocalVisibleRect(host.visibleRect) && !host.habitsLayout.getLocalVisibleRect(host.visibleRect) && !host.contactUpgradeLayout.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 50, 0);
            else if (!host.familyInfoLayout.getLocalVisibleRect(host.visibleRect) && host.familyLayout.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 100, 0);
            else if (host.matchScoreLayout.getLocalVisibleRect(host.visibleRect) && !host.familyLayout.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 100, 100);
        } else if (oldScrollY > scrollY) {
            // An upward scroll that brings the divider back while latched restores the normal
            // titles and resets both flags, so the next downward pass snaps to the about header
            // again.
            if (host.divider.getLocalVisibleRect(host.visibleRect) && host.detailsLoaded) {
                host.detailsLoaded = false;
                host.titleLayout.setVisibility(View.VISIBLE);
                host.appbarTitleLayout.setVisibility(View.GONE);
                host.divider.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hidden in a posted run, after the title layout changes above have been
                        // applied.
                        host.divider.setVisibility(View.GONE);
                    }
                });
                host.isScrolledDown = false;
            }
            // The upward chain tests different widgets from the downward one, so values can differ
            // at the same spot. familyLayout alone gives a last value of 10, and both religious
            // branches give 100, 50, 0, 0, 0.
            if ((host.familyLayout.getLocalVisibleRect(host.visibleRect) && !host.familyInfoTitle.getLocalVisibleRect(host.visibleRect) && !host.badgeSection.getLocalVisibleRect(host.visibleRect)))
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 100, 10);
            else if (host.familyInfoTitle.getLocalVisibleRect(host.visibleRect) && !host.badgeSection.getLocalVisibleRect(host.visibleRect)) {
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 50, 0);
            } else if (host.habitsLayout.getLocalVisibleRect(host.visibleRect) && !host.aboutMeText.getLocalVisibleRect(host.visibleRect) && !host.habitsSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 100, 0, 0);
            else if (host.habitsLayout.getLocalVisibleRect(host.visibleRect) && host.aboutMeText.getLocalVisibleRect(host.visibleRect) && !host.habitsSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 50, 0, 0);
            else if (host.habitsSection.getLocalVisibleRect(host.visibleRect) && !host.lifestyleSection.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 5, 0, 0);
            else if (host.lifestyleSection.getLocalVisibleRect(host.visibleRect) && !host.religiousDetailsTable.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 100, 0, 0, 0);
            else if (host.religiousDetailsTable.getLocalVisibleRect(host.visibleRect) && !host.locationTable.getLocalVisibleRect(host.visibleRect) && !host.religiousTitle.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 50, 0, 0, 0);
            else if (host.religiousTitle.getLocalVisibleRect(host.visibleRect) && !host.locationTable.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 50, 0, 0, 0);
            else if (host.locationTable.getLocalVisibleRect(host.visibleRect) && !host.contactInfoTable.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 10, 0, 0, 0);
            else if (host.contactInfoTable.getLocalVisibleRect(host.visibleRect) && !host.basicDetailTitle.getLocalVisibleRect(host.visibleRect))
                ViewProfileFragment.showSectionScores(host, 100, 0, 0, 0, 0);
            else if (host.basicDetailTitle.getLocalVisibleRect(host.visibleRect) && !host.contactInfoTable.getLocalVisibleRect(host.visibleRect)) {
                ViewProfileFragment.showSectionScores(host, 100, 0, 0, 0, 0);
            }
            // Seeing the bottom divider again restores the title layout whatever the branches
            // above did.
            if (host.bottomDivider.getLocalVisibleRect(host.visibleRect)) {
                host.appbarTitleLayout.setVisibility(View.GONE);
                host.titleLayout.setVisibility(View.VISIBLE);
                // Clearing isScrolledDown here while leaving detailsLoaded set makes the next
                // downward departure from bottomDivider snap to the about header again.
                host.isScrolledDown = false;
            }
        }
    }
}
