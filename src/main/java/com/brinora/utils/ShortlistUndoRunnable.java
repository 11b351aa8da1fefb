/*
 * Runs on the Handler after a successful response and prepares an InboxActionDialog argument
 * bundle with operation "sendinterest". Depending on the source, it then reports 901 or 905
 * through the static InboxActionDialog.listener. When codes.apiCount reads 0, it sets the undo
 * flag and shows a dismiss Snackbar. State is shared with ServiceResultListener through the
 * callback's codes object and through the Constants globals.
 */
package com.brinora.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import com.brinora.data.model.EI_PM_OperationModel;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.viewprofile.InboxActionDialog;

public class ShortlistUndoRunnable implements Runnable {
    /**
     * Taken from the ServiceResultListener, so this runnable reads the same callback the response
     * handler used.
     */
    private final CommonServiceCodesClosure2 snackbarCallback;
    private final EI_PM_OperationModel eiShortlistUndoModel;

    public ShortlistUndoRunnable(ServiceResultListener resultListener, EI_PM_OperationModel eiShortlistUndoModel) {
        this.snackbarCallback = resultListener.snackbarCallback;
        this.eiShortlistUndoModel = eiShortlistUndoModel;
    }

    @Override
    public void run() {
        // Requests a redraw of the view the response handler began animating.
        if (snackbarCallback.viewAnimation != null)
            snackbarCallback.viewAnimation.invalidate();
        String pronoun = "";
        // USER_GENDER "1" gives "her", and any other value, including "", gives "him". The pronoun
        // is used only in the final Snackbar text.
        if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
            pronoun = "her";
        } else
            pronoun = "him";
        String msgids = "";
        // msgids stays "" when INTERESTSTATS or its MSGIDS is missing.
        if (eiShortlistUndoModel.INTERESTSTATS != null && eiShortlistUndoModel.INTERESTSTATS.MSGIDS != null) {
            msgids = eiShortlistUndoModel.INTERESTSTATS.MSGIDS;
        }
        snackbarCallback.codes.activity = (FragmentActivity) snackbarCallback.context;
        snackbarCallback.codes.fragmentManager = snackbarCallback.codes.activity.getSupportFragmentManager();
        Fragment frg = snackbarCallback.codes.fragmentManager.findFragmentByTag("sendinterest");
        if (snackbarCallback.codes.fragmentManager != null) {
            if (frg != null) {
                FragmentTransaction ft = snackbarCallback.codes.fragmentManager.beginTransaction();
                ft.remove(frg);
                ft.commit();
            }
        }

        if (snackbarCallback.codes.shortSendDialog == null) {
            snackbarCallback.codes.shortSendDialog = new InboxActionDialog();
            // Sets the static InboxActionDialog.listener instead of calling setResultListener. If
            // shortSendDialog already existed, the static keeps whatever was set earlier, and the
            // returnData calls below use that value.
            InboxActionDialog.listener = snackbarCallback.listener;
        }
        if (snackbarCallback.codes.shortSendDialog != null && snackbarCallback.codes.shortSendDialog.getDialog() != null && snackbarCallback.codes.shortSendDialog.getDialog().isShowing()) {
            if (!snackbarCallback.codes.shortSendDialog.isRemoving()) {
                snackbarCallback.codes.shortSendDialog.dismiss();
            }
        }

        snackbarCallback.codes.bundleArgs = new Bundle();
        // The response code is passed on because the success branch accepts "923" as well as any
        // code the utility check accepts.
        snackbarCallback.codes.bundleArgs.putString("mutualResCode", eiShortlistUndoModel.RESPONSECODE);
        snackbarCallback.codes.bundleArgs.putString("shortlistmatriid", snackbarCallback.currentOppositeMatriid);
        // Guarded so an index at or beyond the list size gives an empty name instead of throwing.
        snackbarCallback.codes.bundleArgs.putString("shortlistmatriidname", Constants.selected_list_item_position < Constants.alllistdata.size() ? Constants.alllistdata.get(Constants.selected_list_item_position).NAME : "");
        snackbarCallback.codes.bundleArgs.putString("shortlistoperation", "sendinterest");
        // The photo comes from the callback, while the name comes from the global list.
        snackbarCallback.codes.bundleArgs.putString("memberphoto", snackbarCallback.memberPhoto);
        snackbarCallback.codes.bundleArgs.putString("msgids", msgids);
        snackbarCallback.codes.bundleArgs.putString("fromGA", snackbarCallback.codes.from);
        // Promo keys are added only when EIPROMO exists and SHOWPROMO is "1", ignoring case.
        if (eiShortlistUndoModel.EIPROMO != null && eiShortlistUndoModel.EIPROMO.SHOWPROMO.equalsIgnoreCase("1")) {
            snackbarCallback.codes.bundleArgs.putString("showpromo", eiShortlistUndoModel.EIPROMO.SHOWPROMO);
            snackbarCallback.codes.bundleArgs.putString("imageurl", eiShortlistUndoModel.EIPROMO.IMAGEURL);
            snackbarCallback.codes.bundleArgs.putString("buttonname", eiShortlistUndoModel.EIPROMO.BUTTONNAME);
            snackbarCallback.codes.bundleArgs.putString("direction", eiShortlistUndoModel.EIPROMO.PAYMENTREDIRECTION);
            snackbarCallback.codes.bundleArgs.putString("title", eiShortlistUndoModel.EIPROMO.TITLE);
            snackbarCallback.codes.bundleArgs.putString("galabel", eiShortlistUndoModel.EIPROMO.GALABEL);
        }
        // "postShortlist" is matched ignoring case. The shortlisted resource text is matched
        // exactly and adds the pcsPromo flag and creator. Any other callFrom adds neither.
        if (snackbarCallback.callFrom.equalsIgnoreCase("postShortlist")) {
            snackbarCallback.codes.bundleArgs.putString("callFrom", "postShortlist");
        } else if (snackbarCallback.callFrom.equals(snackbarCallback.context.getString(R.string.shortlisted))) {
            snackbarCallback.codes.bundleArgs.putBoolean("pcsPromo", true);
            snackbarCallback.codes.bundleArgs.putString("profileCreatedBy", snackbarCallback.profileCreatedBy);

        }
        snackbarCallback.codes.activity = (FragmentActivity) snackbarCallback.context;
        snackbarCallback.codes.fragmentManager = snackbarCallback.codes.activity.getSupportFragmentManager();
        snackbarCallback.codes.shortSendDialog.setArguments(snackbarCallback.codes.bundleArgs);
        // Sources outside the listed ones always report back; listed ones only from the awaiting dashboard or bottom dash
        if (!(snackbarCallback.codes.from.equalsIgnoreCase("LM") ||
                snackbarCallback.codes.from.equalsIgnoreCase(snackbarCallback.context.getString(R.string.label_Search)) ||
                snackbarCallback.codes.from.equalsIgnoreCase("ALL") ||
                snackbarCallback.codes.from.equalsIgnoreCase("whoviewed") ||
                snackbarCallback.codes.from.equalsIgnoreCase("whoshortlisted") ||
                snackbarCallback.codes.from.equalsIgnoreCase("today") || snackbarCallback.codes.from.equalsIgnoreCase("CV")
                || snackbarCallback.codes.from.equalsIgnoreCase("VC")
                || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.premium, snackbarCallback.codes.from) ||
                ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.mutual, snackbarCallback.codes.from)
                || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.prefprofession, snackbarCallback.codes.from)
                || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.prefeducation, snackbarCallback.codes.from) || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.prefstar, snackbarCallback.codes.from)
                || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.preflocation, snackbarCallback.codes.from) || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.nearmatches, snackbarCallback.codes.from))
                || ViewHelper.equalsResourceIgnoreCase(snackbarCallback.context, R.string.Dashboard_awaiting, snackbarCallback.codes.from) ||
                snackbarCallback.actionFor != null && snackbarCallback.actionFor.equalsIgnoreCase("bottomDash")) {
            // Example: from "whoviewed" with actionFor "bottomDash" enters and reports 905.
            // "View_Profile" is not among the literal names, so unless it equals one of the
            // resource strings it enters and reports 901.
            if (snackbarCallback.codes.from.equalsIgnoreCase("View_Profile")) {
                if (InboxActionDialog.listener != null)
                    InboxActionDialog.listener.returnData(901, Constants.selected_list_item_position);
            } else {
                if (InboxActionDialog.listener != null)
                    InboxActionDialog.listener.returnData(905, Constants.selected_list_item_position);
            }
        }
        // Checked independently of the block above, so from "View_Profile" with callFrom "VP-PS"
        // reports 901 twice.
        if (snackbarCallback.callFrom.equalsIgnoreCase("VP-PS")) {
            if (InboxActionDialog.listener != null)
                InboxActionDialog.listener.returnData(901, Constants.selected_list_item_position);

        }
        // The reference is dropped after its arguments are set, so the next action builds a new
        // dialog.
        snackbarCallback.codes.shortSendDialog = null;
        // apiCount is read 300 ms after ServiceResultListener decremented it. If it reads 1
        // because another response has not arrived yet, no Snackbar is shown here.
        if (snackbarCallback.codes.apiCount == 0) {
            // Setting the shared flag makes a later dismissal of this callback's Snackbar skip
            // enqueuing the request again.
            snackbarCallback.isUndoClicked[0] = true;
            snackbarCallback.codes.showDismissSnackBar("You have sent an interest to " + pronoun);
        }
    }
}
