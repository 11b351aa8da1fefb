package app.viewprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.livechat.ui.LiveChatManager;
import phonecall.popup.PhoneCallDialogFragment;
import app.api.PagingListener;
import app.api.ResultListener;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import java.util.concurrent.TimeUnit;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener ,PagingListener, AppBarLayout.d_2 {
    public static boolean horoscopeRequested = false;

    public Object memberName;
    public String oppositeMatriId = "";

    /**
     * Views, flags and profile data are public fields and are read directly by the helper methods
     * below, which assume they are set before any of them run.
     */
    public TextView showMorePhotoText;
    public LinearLayout interestResponseLayout = null;
    public LayoutInflater inflater = null;
    public Rect visibleRect = null;
    public boolean isRefreshing = false, canSendMessage = true, isScrolledDown = false, isPendingRequest = false;
    public Context context = null;
    public Activity hostActivity;
    public int currentPosition = 0, declineReasonCode = 0;
    public ProgressBar progressBar = null;
    public View dividerB = null, bottomSectionView = null, divider = null, bottomView;
    public LinearLayout actionLayout5 = null, contentLayout = null;
    public NestedScrollView scrollView = null;

    public ViewProfileModelNew profileModel;
    public TextView ageText3 = null, timeText = null, interestText = null, ageText4 = null, childrenText = null;

    public Button btnInterest, btnChat, actionButton, btnDecline;
    public boolean flagB = false;
    public CustomTextView contactTextView;
    public ConstraintLayout actionLayout = null;
    public String contactType = "", contactStatus = "";
    public RelativeLayout bannerLayout2 = null, bannerLayout = null;

    public String ageLabel = "";
    public FragmentManager fragmentManager = null;
    public Bundle arguments = null;
    public View rootView2, contentView2, headerView;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public final Handler handler = new Handler();


    public final void resetScrollLayout() {
        try {
            // The display size read here is not used afterwards. The method then resets the app
            // bar and scrolls to the bottom of actionLayout5.
            Point size = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
            appBarLayout.f(false, true, true);
            // The scroll target is the bottom edge of actionLayout5, so the method should run
            // after layout, when getBottom returns a real value.
            scrollView.D(0, actionLayout5.getBottom());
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
    public final void  bindClickListener(String keyValue, final String label, View view, String category) {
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
                        if (ViewProfileActivity.fromScreen!=null && ViewProfileActivity.fromScreen.equalsIgnoreCase("nearbymatches")){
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
                        if (ViewProfileActivity.fromScreen!=null && ViewProfileActivity.fromScreen.equalsIgnoreCase("nearbymatches")){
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
                    dividerB.setVisibility(View.VISIBLE);
                } else {
                    dividerB.setVisibility(View.GONE);
                }

            }
            // The action layout is made visible first. The masked-with-history branch below is the
            // only one that hides it again.
            actionLayout.setVisibility(View.VISIBLE);
            // A masked profile with no communication gets the "send interest" wording. An unmasked
            // profile gets the "like" wording instead.
            if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") && profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("0")) {
                actionButton.setVisibility(View.VISIBLE);
                btnInterest.setVisibility(View.VISIBLE);
                if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                    interestText.setText(getText(R.string.ei_interest_her));
                } else {
                    interestText.setText(getText(R.string.ei_interest_him));
                }
            } else if (!profileModel.MEMBERINFO.OPPOSITEMATRIID.ISMASK.equalsIgnoreCase("0") && !profileModel.LASTCONVERSATION.COMMUNICATIONCOUNT.equalsIgnoreCase("0")) {
                actionLayout.setVisibility(View.GONE);

            } else {
                actionButton.setVisibility(View.VISIBLE);
                btnInterest.setVisibility(View.VISIBLE);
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
            if (handler != null && !Constants.isSelfProfile && !Constants.SESSPAIDSTATUS.equalsIgnoreCase("1") && Constants.SEGMENT_USER && progressBar.getVisibility() == View.GONE && bannerLayout2.getVisibility() == View.GONE && contentLayout.getVisibility() == View.GONE) {
                // The flag is cleared before the post, so this block runs only once until
                // something sets SEGMENT_USER back to true.
                Constants.SEGMENT_USER = false;
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveChatManager.openChat(1, Constants.MATRIID, Constants.LOGIN_DOMAIN_NAME,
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
                if (ViewProfileActivity.fromScreen!=null && ViewProfileActivity.fromScreen.equalsIgnoreCase("nearbymatches")) arguments.putString("from","nearby_vp");

                PhoneCallDialogFragment phoneCallDialogFragment = new PhoneCallDialogFragment();
                phoneCallDialogFragment.setArguments(arguments);
                phoneCallDialogFragment.show(fragmentManager, "phonecallpopup");
            } else {
                if (ViewProfileActivity.fromScreen!=null && ViewProfileActivity.fromScreen.equalsIgnoreCase("nearbymatches")) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.nearby_viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_contactNo), 1L);
                }else {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Dvm_promotion), context.getResources().getString(R.string.viewprofile), context.getResources().getString(R.string.dvm_lebel_vp_reqpaid_contactNo), 1L);
                }
                // The page-load timer starts before the promo is shown, so the measured time
                // covers opening the payment page.
                TimeElapseUtils.getInstance(context).trackStart(context.getString(R.string.name_page_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, context.getString(R.string.category_Payment), context.getString(R.string.name_page_load), context.getString(R.string.label_payment_page)));
                String str = "Become a premium member & contact " + ViewProfileModelNew.fetchValue(memberName) + " directly";
                CommonServiceCodes.getInstance().showContexualPaymentPromo(context, str, ageLabel, null, category, context.getResources().getString(R.string.category_List_View), context.getResources().getString(R.string.label_contexual_promo) + " - " + category);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

}
