package app.viewprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.ui.activities.EditProfileActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import java.util.UUID;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener, PagingListener, AppBarLayout.d_2 {

    public LayoutInflater inflater = null;
    public boolean isRefreshing = false;
    public Context context = null;
    public int currentPosition = 0;
    public Activity hostActivity;
    public View rootView2;
    public Button chatButton;
    public Button mailButton;
    public ConstraintLayout actionLayout = null;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public NestedScrollView scrollView = null;
    public ViewPager viewPager;
    public LinearLayout actionContainer;
    public Button actionButton2;
    public boolean canSendMessage = true;
    public boolean isLoaded = false;
    public boolean actionsEnabled = true;
    public boolean interestSent = false;

    public View bottomView = null;
    public View dividerB = null;
    public View bottomSectionView = null;
    public LinearLayout sendInterestLayout = null;
    public LinearLayout interestResponseLayout = null;
    public LinearLayout aboutLayout = null;
    public LinearLayout acceptLayout = null;
    public LinearLayout detailsLayout = null;
    public LinearLayout extraLayout = null;

    public String oppositeMatriId = "";
    public TextView shortlistText = null;
    public ViewProfileModelNew profileModel;
    public TextView nameText = null;
    public TextView statusLabel = null;
    public TextView infoLabel = null;
    public TextView detailLabel = null;
    public TextView primaryActionText = null;
    public TextView distanceView = null;
    public TextView moreConversationText = null;
    public int declineReasonCode = 0;
    public String sourceScreen;
    public String fabAction = "";
    public ProgressDialog progressDialog2 = null;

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

    public Bundle argsBundle;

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
                    acceptLayout.setVisibility(View.GONE);
                    dividerB.setVisibility(View.VISIBLE);
                    bottomSectionView.setVisibility(View.GONE);
                    sendInterestLayout.setVisibility(View.GONE);


                    canSendMessage = true;
                    distanceView.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    distanceView.setMovementMethod(LinkMovementMethod.getInstance());
                    primaryActionText.setText("Send Message");
                    if (profileModel != null) {
                        profileModel.MEMBERINFO.STATUS.INTERESTFLAGS = "1";
                    }
                } else if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    dividerB.setVisibility(View.VISIBLE);
                    bottomSectionView.setVisibility(View.GONE);
                    sendInterestLayout.setVisibility(View.GONE);
                    canSendMessage = true;
                    distanceView.setText(String.format(getString(R.string.vp_pm_sent_msg), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    distanceView.setMovementMethod(LinkMovementMethod.getInstance());
                    primaryActionText.setText("Send Mail");
                }
            }
            // This applies either to the selected position or after any communication, so a
            // message sent from another screen also resets this page to its sent state.
            if ((Constants.isSendmessageHapp && currentPosition == Constants.selected_list_item_position) || (Constants.isSendmessageHapp && Constants.isCommunicationHappen)) {
                distanceView.setText(String.format(getString(R.string.vp_pm_sent_msg), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                primaryActionText.setText("Send Mail");
                if (!Constants.isSelfProfile) {
                    dividerB.setVisibility(View.VISIBLE);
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
                appBarLayout.f(true, true, true);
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

    public int conversationCount = 0;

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
                if(dividerB.getVisibility() != View.VISIBLE) {
                    updateActionButtons();
                }
                if(viewPager.getAdapter()!=null){
                    viewPager.getAdapter().i();
                }
            } else if (resultType == 901) {

                dividerB.setVisibility(View.VISIBLE);

                distanceView.setText(String.format(getString(R.string.vp_ei_sent_less), getPronoun(), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                primaryActionText.setText("Send Message");

                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);

                canSendMessage = false;
                scrollView.scrollTo(0, 0);
                appBarLayout.e(true, true);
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
                distanceView.setText(String.format(getString(R.string.vp_ei_recv_accept), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                // Unpaid sessions get the extra "don't wait" text after the base message.
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    distanceView.setText(distanceView.getText().toString() + String.format(getString(R.string.vp_dont_wait), getPronoun()));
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
                    acceptLayout.setVisibility(View.GONE);
                    // A decline reason code above zero adds the looked-up reason text. Zero gives
                    // the plain decline text.
                    if (declineReasonCode > 0) {
                        distanceView.setText(String.format(getString(R.string.vp_ei_recv_decline_reason), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0), CommonServiceCodes.getInstance().getDeclineReason(Integer.valueOf(declineReasonCode).toString())));
                    } else {
                        distanceView.setText(String.format(getString(R.string.vp_ei_recv_decline), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    }

                    primaryActionText.setText("Accept");
                } else {
                    aboutLayout.setVisibility(View.VISIBLE);
                    acceptLayout.setVisibility(View.GONE);
                    primaryActionText.setText("View & Reply ");
                    if (declineReasonCode > 0) {
                        distanceView.setText(String.format(getString(R.string.vp_pm_recv_decline_reason), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0), CommonServiceCodes.getInstance().getDeclineReason(Integer.valueOf(declineReasonCode).toString())));
                    } else {
                        distanceView.setText(String.format(getString(R.string.vp_pm_recv_decline), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                    }
                }


            } else if (resultType == 905) {
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }
                ViewProfileActivity.quickCheckSuccess = true;
                distanceView.setText(String.format(getString(R.string.vp_pm_sent_msg), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                primaryActionText.setText("Send Mail");

                dividerB.setVisibility(View.VISIBLE);
                bottomSectionView.setVisibility(View.GONE);
                sendInterestLayout.setVisibility(View.GONE);

                interestResponseLayout.setVisibility(View.GONE);
                canSendMessage = false;
                scrollView.scrollTo(0, 0);
                appBarLayout.e(true, true);

            } else if (resultType == 906) {
                if (conversationCount == 1) {
                    moreConversationText.setVisibility(View.VISIBLE);
                    moreConversationText.setText(getString(R.string.more_conversation));
                    conversationCount = 2;
                }
                Constants.isInboxActionDone = true;
                distanceView.setText(String.format(getString(R.string.vp_pm_recv_reply), getFormattedName(nameText.getText().toString()), CommonUtilities.getInstance().convertDateTimeFormat(CommonUtilities.getInstance().getCurrentDate(), 0)));
                if (!Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    distanceView.setText(distanceView.getText().toString() + String.format(getString(R.string.vp_dont_wait), getPronoun()));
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
                dividerB.setVisibility(View.VISIBLE);
                aboutLayout.setVisibility(View.VISIBLE);
                acceptLayout.setVisibility(View.GONE);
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


}
