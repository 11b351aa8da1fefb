/*
 * Builds a status popup as a DialogFragment, choosing its layout, message, header icon and profile
 * photo from the "msgval" argument, the static SESSPAIDSTATUS and USER_GENDER values and, for
 * reminders, the "errorcode" argument. onAttach stores the Context that onCreateDialog needs to
 * construct the Dialog, so attaching has to happen first. onCreateDialog copies the arguments into
 * static fields, clears three static flags, inflates a default view, and then may replace that
 * view in one matching branch. Cancelling and the close buttons clear the same flags and run the
 * optional animator, while the upgrade button dismisses the popup and opens
 * PaymentOffersActivityNew.
 */
package app.viewprofile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.adapter.InboxState;

import com.brinora.helpers.CircleImageView;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

/**
 * The same instance is registered as the click listener on every close and upgrade button that
 * onCreateDialog wires, so onClick tells them apart by view id.
 */
public class UndoPopupDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Close control of the shortlist-removal layout only; its id, popup_close, is handled in
     * onClick together with popup_close_btn.
     */
    public Button                                      removeCloseButton;
    /**
     * Holds the view that becomes the dialog content. It starts null, gets a default layout early
     * in onCreateDialog, and may be replaced by a branch, so the last assignment wins.
     */
    public View                                        popupView = null;
    /**
     * These always point into whichever layout is current. Every branch that reinflates looks them
     * up again so that listeners and images attach to the views that are actually shown.
     */
    public ImageView                                   closeButton, profileImage, headerIcon;
    /**
     * Found only in the undopopup layout. It is wired in every place that inflates that layout and
     * is left untouched when paid_undo_popup is used.
     */
    public CustomButton                                upgradeButton;
    /**
     * Filled only by the removeshortlist branch, whose layout uses a CircleImageView for the
     * photo.
     */
    public CircleImageView                             profileCircleImage;
    /**
     * The result of getArguments(); it may be null, which is why the first reads below are
     * guarded.
     */
    public Bundle arguments;
    /**
     * These are static, so all instances share them and they keep the last values written.
     * onCreateDialog overwrites the first four only when arguments exist, so a popup created
     * without arguments reuses the previous popup's values.
     */
    public static String                      msgValue = "", errorCode="", memberPhoto = "", mailSendTo = "",memberName="";
    /**
     * Set in onAttach and used to construct the Dialog, so it stays null until the fragment is
     * attached.
     */
    public Context context;
    /**
     * Message line of the current layout. The unpaidmobileview, unpaidhoroscopeview and final
     * SESSPAIDSTATUS "0" branches write into the one found in the default layout, because they do
     * not reinflate.
     */
    public TextView statusText;
    /* Callback that runs the slide-up animation when the popup closes */
    public InboxActionDialog.ActionCallback animator;
    /* Set when the payment promo is shown instead of this popup */
    public boolean promoShown = false;
    /**
     * Value of the "from" argument. It is read only by the promo call in the
     * sendreminderlessthan24hrs branch.
     */
    public String fromScreen ="";
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Keeps the host Context for onCreateDialog, which runs after attachment.
        context = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(animator !=null)
            animator.slideUpAnimation(true,true);
        // The two InboxState flags and horoscopeRequested are reset here, on open and on close, so
        // they read false after this popup has been shown or closed by any of these routes.
        if (InboxState.inboxFlagOne) {
            InboxState.inboxFlagOne = false;
        }
        if (InboxState.inboxFlagTwo) {
            InboxState.inboxFlagTwo = false;
        }
        if (ViewProfileFragment.horoscopeRequested) {
            ViewProfileFragment.horoscopeRequested = false;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Every button wired in onCreateDialog sends its click here. Ids that are not listed
            // fall through to default and do nothing.
            switch (v.getId()) {
                // Two ids share one path because the shortlist-removal layout names its close
                // control popup_close, while the other layouts use popup_close_btn.
                case R.id.popup_close:
                case R.id.popup_close_btn:
                    if (InboxState.inboxFlagOne) {
                        InboxState.inboxFlagOne = false;
                    }
                    if (InboxState.inboxFlagTwo) {
                        InboxState.inboxFlagTwo = false;
                    }
                    if (ViewProfileFragment.horoscopeRequested) {
                        ViewProfileFragment.horoscopeRequested = false;
                    }
                    // The animator is called before dismiss, using the same arguments as the
                    // cancel path, so both ways of closing play the same slide-up.
                    if(animator !=null)
                        animator.slideUpAnimation(true,true);
                    dismiss();
                    break;
                // Only the undopopup layout has this button, so only the layouts used on that path
                // can reach this case.
                case R.id.upgradenow:
                    dismiss();
                    // The global ADDON_SEPERATE is reset to false before the payment screen
                    // starts. The "activity" extra tags the launch with "Upgrade_Popup".
                    Constants.ADDON_SEPERATE = false;
                    Intent intent = new Intent(getActivity(), PaymentOffersActivityNew.class);
                    intent.putExtra("activity","Upgrade_Popup");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception from any branch is passed to ExceptionTrack and swallowed, so it does
            // not propagate to the view that dispatched the click.
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        // Argument keys: "from", "msgval", "errorcode", "memberphoto", "mailsendto" and, read
        // below, "membername".
        arguments = getArguments();
        if(arguments !=null) {
            fromScreen = arguments.getString("from");
            msgValue = arguments.getString("msgval");
            errorCode = arguments.getString("errorcode");
            memberPhoto = arguments.getString("memberphoto");
            mailSendTo = arguments.getString("mailsendto");
        }

        // Flags are cleared on open as well as on close, so a stale true set elsewhere does not
        // outlive this popup's appearance.
        if (InboxState.inboxFlagOne) {
            InboxState.inboxFlagOne = false;
        }
        if (InboxState.inboxFlagTwo) {
            InboxState.inboxFlagTwo = false;
        }
        if (ViewProfileFragment.horoscopeRequested) {
            ViewProfileFragment.horoscopeRequested = false;
        }
        // Unlike the fields above, memberName is read outside the null check. It feeds the
        // become_premium format strings.
        memberName = arguments.getString("membername");
        // requestWindowFeature must come before setContentView, which happens only at the end of
        // this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When SESSPAIDSTATUS is "1" the default is paid_undo_popup with only a close button;
        // otherwise it is undopopup, which also wires the upgrade button.
        if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            closeButton.setOnClickListener(this);
        } else {
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            closeButton.setOnClickListener(this);
            upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
            upgradeButton.setOnClickListener(this);
        }

        // These lookups bind the default layout's message and photo views. Branches that do not
        // reinflate rely on them.
        statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
        profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
        // USER_GENDER "1" selects the add_photo_female placeholder and any other value selects
        // add_photo_male. The same choice repeats in the branches that reinflate.
        if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
            CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
        } else {
            CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
        }
        // msgValue is compared case-insensitively and only the first matching branch runs. When
        // nothing matches, the default view stays unless the final SESSPAIDSTATUS "0" check
        // applies.
        if (msgValue.equalsIgnoreCase("removeshortlist")) {
            // Uses its own layout. Its close control is popup_close, and its photo view is a
            // CircleImageView, not the ImageView used elsewhere.
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.shorlist_remove_popup, null);
            removeCloseButton =  popupView.findViewById(R.id.popup_close);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            // With membername "M1" the text becomes "M1 " followed by the shortlist_removed
            // string. When membername is absent, only that string is shown.
            statusText.setText(arguments.getString("membername") != null ? arguments.getString("membername") + " " + getString(R.string.shortlist_removed) : getString(R.string.shortlist_removed));
            profileCircleImage = (CircleImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileCircleImage, -1, R.drawable.add_photo_female, 1, false, true);
            } else {
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileCircleImage, -1, R.drawable.add_photo_male, 1, false, true);
            }
            removeCloseButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("undoshortlist")) {
            // This branch and undosendinterest always use paid_undo_popup whatever the paid
            // status, so no upgrade button is offered. Only the message and header icon differ
            // between the two.
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            statusText.setText(getResources().getString(R.string.shortlist_remove));
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);

            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);

            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.shortlist_popup);
            closeButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("undosendinterest")) {
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            statusText.setText(getResources().getString(R.string.interest_send_undo));
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);

            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);

            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.interest_up);
            closeButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("unpaidmobileview")) {
            // This branch and the next keep the default layout, so whether an upgrade button
            // appears depends on SESSPAIDSTATUS. memberName fills the become_premium format
            // argument.
            statusText.setText(String.format(getString(R.string.become_premium), memberName));
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.view_phone_popup);
        } else if (msgValue.equalsIgnoreCase("unpaidhoroscopeview")) {
            statusText.setText(String.format(getString(R.string.become_premium), memberName));
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.horo_popup);
        } else if (msgValue.equalsIgnoreCase("become_premium_member")) {
            // Always uses undopopup with the upgrade button, whatever the paid status.
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.interest_up);
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);

            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);

            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            statusText.setText((String.format(getString(R.string.become_premium), memberName)));
            upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
            upgradeButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("mailsentsuccessfully")) {
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            // mailSendTo fills the mail_send format. The reply branch below shows the fixed
            // mail_replied text instead.
            statusText.setText(String.format(getString(R.string.mail_send), mailSendTo));
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.vp_pop_send_mail);
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);

            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);

            closeButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("replymailsentsuccessfully")) {
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            statusText.setText(getResources().getString(R.string.mail_replied));
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.vp_pop_send_mail);
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);

            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);

            closeButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("sendreminder")) {
            // The reminder outcome is chosen by errorCode: "200", "679" and "680" each get their
            // own message. Any other code leaves the default view and its text unchanged.
            if (errorCode.equalsIgnoreCase("200")) {
                // For each code, a SESSPAIDSTATUS of "1" gets paid_undo_popup with a close button
                // only, and any other status gets undopopup with the upgrade button. Only the
                // message string changes between the codes.
                if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
                    closeButton = popupView.findViewById(R.id.popup_close_btn);
                    statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                    statusText.setText(getResources().getString(R.string.reminder_sent));
                    profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                    if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false, true);
                    else
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false, true);
                    headerIcon = popupView.findViewById(R.id.headericon);
                    headerIcon.setImageResource(R.drawable.interest_up);
                    closeButton.setOnClickListener(this);
                } else {
                    popupView = (View) getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
                    closeButton = popupView.findViewById(R.id.popup_close_btn);
                    headerIcon = popupView.findViewById(R.id.headericon);
                    headerIcon.setImageResource(R.drawable.interest_up);
                    profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                    if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false, true);
                    else
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false, true);
                    statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                    statusText.setText(getResources().getString(R.string.reminder_sent));
                    upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
                    upgradeButton.setOnClickListener(this);
                    closeButton.setOnClickListener(this);
                }
            } else if (errorCode.equalsIgnoreCase("679")) {
                if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
                    closeButton = popupView.findViewById(R.id.popup_close_btn);
                    statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                    statusText.setText(getResources().getString(R.string.reminder_alert));
                    profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                    if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
                    else
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
                    headerIcon = popupView.findViewById(R.id.headericon);
                    headerIcon.setImageResource(R.drawable.interest_up);
                    closeButton.setOnClickListener(this);
                } else {
                    popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
                    closeButton =  popupView.findViewById(R.id.popup_close_btn);
                    headerIcon = popupView.findViewById(R.id.headericon);
                    headerIcon.setImageResource(R.drawable.interest_up);
                    profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                    if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
                    else
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
                    statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                    statusText.setText(getResources().getString(R.string.reminder_alert));
                    upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
                    upgradeButton.setOnClickListener(this);
                    closeButton.setOnClickListener(this);
                }
            } else if (errorCode.equalsIgnoreCase("680")) {
                if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                    popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
                    closeButton = popupView.findViewById(R.id.popup_close_btn);
                    statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                    statusText.setText(getResources().getString(R.string.remind_24_hrs));
                    profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                    if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
                    else
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
                    headerIcon = popupView.findViewById(R.id.headericon);
                    headerIcon.setImageResource(R.drawable.interest_up);
                    closeButton.setOnClickListener(this);
                } else {
                    popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
                    closeButton = popupView.findViewById(R.id.popup_close_btn);
                    headerIcon = popupView.findViewById(R.id.headericon);
                    headerIcon.setImageResource(R.drawable.interest_up);
                    profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                    if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
                    else
                        CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
                    statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                    statusText.setText(getResources().getString(R.string.remind_24_hrs));
                    upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
                    upgradeButton.setOnClickListener(this);
                    closeButton.setOnClickListener(this);
                }
            }
        } else if (msgValue.equalsIgnoreCase("sendreminderlessthan24hrs")) {
            // The paid path shows remind_24_hrs in paid_undo_popup. Any other status skips this
            // popup entirely and shows the payment promo.
            if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("1")) {
                popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.paid_undo_popup, null);
                closeButton = popupView.findViewById(R.id.popup_close_btn);
                headerIcon = popupView.findViewById(R.id.headericon);
                statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
                headerIcon.setImageResource(R.drawable.interest_up);
                profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
                // This is the only photo load that uses the no_image placeholder regardless of
                // USER_GENDER.
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.no_image, 1, false ,true);
                statusText.setText(getResources().getString(R.string.remind_24_hrs));
                closeButton.setOnClickListener(this);
            } else {
                // promoShown makes the final block skip setContentView, the window styling and
                // show. This dialog is dismissed at once, and the bare Dialog is passed to the
                // promo call and still returned.
                promoShown = true;
                String promoText = "";
                // USER_GENDER "1" gets the text ending "contact her directly" and "2" gets
                // "contact him directly". Any other value passes an empty promo text.
                if(Constants.USER_GENDER.equalsIgnoreCase("1")){
                    promoText = "You can send a reminder only after 24 hrs. Become a premium member & contact her directly";
                }else if(Constants.USER_GENDER.equalsIgnoreCase("2")){
                    promoText = "You can send a reminder only after 24 hrs. Become a premium member & contact him directly";
                }
                // The last argument joins two string resources with " - ", giving
                // "<label_contexual_promo> - <label_Shortlist_Undo_Free>".
                CommonServiceCodes.getInstance().showContexualPaymentPromo(getActivity(), promoText, memberPhoto, dialog, fromScreen, "",getResources().getString(R.string.label_contexual_promo)+" - "+getResources().getString(R.string.label_Shortlist_Undo_Free));
                UndoPopupDialog.this.dismiss();
            }

        } else if (msgValue.equalsIgnoreCase("contactmember")) {
            // This branch and alreadymakeshortlisted always use undopopup with the upgrade button.
            // They differ only in the header icon and message.
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.interest_up);
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            statusText.setText(getResources().getString(R.string.sm_declined_interest));
            upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
            upgradeButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        } else if (msgValue.equalsIgnoreCase("alreadymakeshortlisted")) {
            popupView = (View)getActivity().getLayoutInflater().inflate(R.layout.undopopup, null);
            closeButton = popupView.findViewById(R.id.popup_close_btn);
            headerIcon = popupView.findViewById(R.id.headericon);
            headerIcon.setImageResource(R.drawable.shortlist_popup);
            profileImage = (ImageView) popupView.findViewById(R.id.profileimage);
            if (Constants.USER_GENDER.equalsIgnoreCase("1"))
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_female, 1, false ,true);
            else
                CommonUtilities.getInstance().loadGlideImage(getActivity(), memberPhoto, profileImage, -1, R.drawable.add_photo_male, 1, false ,true);
            statusText = (TextView) popupView.findViewById(R.id.shortliststatusdesc);
            statusText.setText(getResources().getString(R.string.shortlisted_already));
            upgradeButton = (CustomButton) popupView.findViewById(R.id.upgradenow);
            upgradeButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        } else if (Constants.SESSPAIDSTATUS.equalsIgnoreCase("0")) {
            statusText.setText(getResources().getString(R.string.interest_send_undo));

        }
        // popupView here is whichever view the matched branch left last.
        if (!promoShown) {
            dialog.setContentView(popupView);
            Window window = dialog.getWindow();
            if (window != null) {
                // Replaces the window's default background with a transparent one, so only the
                // inflated layout's own drawing is visible around the content.
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(colorDrawable);
            }
            // The current attributes are copied first so that only width and height change.
            // WRAP_CONTENT sizes the window to the popup layout.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            // An outside touch cancels the dialog, which routes to onCancel and its flag reset and
            // animation.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        // The Dialog is returned in both cases, including after the promo hand-off dismissed this
        // fragment.
        return dialog;
    }
}
