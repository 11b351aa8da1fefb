/*
 * Handles the response to the request that CommonServiceCodesClosure2 enqueues when its Snackbar
 * is dismissed. Each result decrements the shared codes.apiCount and clears
 * InboxState.actionInProgress. A successful response triggers a tracking call and posts a
 * ShortlistUndoRunnable 300 ms later. Each failure code restores the list row through
 * resetRecyclerView and then shows an InboxActionDialog, a toast or a payment popup. All request
 * context comes from the wrapped callback, while the dialog, fragment manager and argument bundle
 * are written to its shared codes object, so every response overwrites them.
 */
package com.brinora.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import com.brinora.CommunityApplication;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EI_PM_OperationModel;
import com.palmatrimony.R;

import app.adapter.InboxState;
import app.viewprofile.InboxActionDialog;
import app.api.ResultListener;

import java.util.ArrayList;

import retrofit2.Response;

public class ServiceResultListener implements ResultListener {
    /**
     * The single source of request context here, and also handed to ShortlistUndoRunnable through
     * this listener.
     */
    public final CommonServiceCodesClosure2 snackbarCallback;

    public ServiceResultListener(CommonServiceCodesClosure2 snackbarCallback) {
        this.snackbarCallback = snackbarCallback;
    }

    @Override
    public void onReceiveResult(int responseId, Response response) {
        try {
            // Decremented first, so a parse or branch failure caught below still counts the
            // request as finished. ShortlistUndoRunnable shows its Snackbar only when this counter
            // reads 0.
            snackbarCallback.codes.apiCount--;
            // Any exception from here through the branches lands in the catch. For example, if the
            // converter returns null, the RESPONSECODE access throws there.
            EI_PM_OperationModel eiShortlistUndoModel = RetrofitConnect.getInstance().dataConvertor(response, EI_PM_OperationModel.class);
            // Cleared whatever the outcome, so the flag never stays set after a response.
            if (InboxState.actionInProgress)
                InboxState.actionInProgress = false;
            // The success branch is entered when the utility check passes, or for "923" even when
            // it fails. The "923" test runs only if the check returned false.
            if (CommonUtilities.getInstance().isServiceResponseValidOrNot(eiShortlistUndoModel.RESPONSECODE, eiShortlistUndoModel.ERRORDESC) || eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("923")) {
                snackbarCallback.codes.commonFATrack(snackbarCallback.context, "EI", snackbarCallback.codes.from, snackbarCallback.callFrom);
                // The no-argument Handler posts to the Looper of the thread running this callback.
                // The runnable fires 300 ms later, after the finally block below has already
                // dismissed progress and started the animation.
                Handler handler = new Handler();
                handler.postDelayed(new ShortlistUndoRunnable(this, eiShortlistUndoModel), 300);
            } else if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("628")) {
                // Every non-success branch, the catch and onReceiveError all call
                // resetRecyclerView with the position and list captured when the Snackbar was
                // created.
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                // The context must be a FragmentActivity. Any other context throws
                // ClassCastException, which the catch turns into a row reset and exception
                // tracking.
                snackbarCallback.codes.activity = (FragmentActivity) snackbarCallback.context;
                snackbarCallback.codes.fragmentManager = snackbarCallback.codes.activity.getSupportFragmentManager();
                // An earlier dialog still attached under the same tag is removed before a new one
                // is shown, so at most one instance per tag comes from this path.
                Fragment frg = snackbarCallback.codes.fragmentManager.findFragmentByTag("exceedsendinterest");
                if (snackbarCallback.codes.fragmentManager != null) {
                    if (frg != null) {
                        FragmentTransaction ft = snackbarCallback.codes.fragmentManager.beginTransaction();
                        ft.remove(frg);
                        ft.commit();
                    }
                }
                // shortSendDialog lives on codes. When absent, a new dialog is created and given
                // the callback's listener through setResultListener.
                if (snackbarCallback.codes.shortSendDialog == null) {
                    snackbarCallback.codes.shortSendDialog = new InboxActionDialog();
                    snackbarCallback.codes.shortSendDialog.setResultListener(snackbarCallback.listener);
                }
                // Only a dialog that is both showing and not already being removed is dismissed,
                // so dismiss is not called on one already on its way out.
                if (snackbarCallback.codes.shortSendDialog != null && snackbarCallback.codes.shortSendDialog.getDialog() != null && snackbarCallback.codes.shortSendDialog.getDialog().isShowing()) {
                    if (!snackbarCallback.codes.shortSendDialog.isRemoving()) {
                        snackbarCallback.codes.shortSendDialog.dismiss();
                    }
                }

                snackbarCallback.codes.bundleArgs = new Bundle();
                snackbarCallback.codes.bundleArgs.putString("shortlistmatriid", snackbarCallback.currentOppositeMatriid);
                // Name and thumbnail come from the global Constants.alllistdata at
                // Constants.selected_list_item_position, not from this callback's allListData or
                // memberPhoto. An index outside the list throws and is handled by the catch.
                snackbarCallback.codes.bundleArgs.putString("shortlistmatriidname", Constants.alllistdata.get(Constants.selected_list_item_position).NAME);
                // The operation value separates this branch from the others, which pass
                // "alreadyinterestsent", "blockedprofile" or "ignoredprofile".
                snackbarCallback.codes.bundleArgs.putString("shortlistoperation", "exceedsendinterestlimit");
                snackbarCallback.codes.bundleArgs.putString("memberphoto", Constants.alllistdata.get(Constants.selected_list_item_position).THUMBNAME);
                snackbarCallback.codes.bundleArgs.putString("fromGA", snackbarCallback.codes.from);
                snackbarCallback.codes.shortSendDialog.setArguments(snackbarCallback.codes.bundleArgs);
                snackbarCallback.codes.shortSendDialog.show(snackbarCallback.codes.fragmentManager, "exceedsendinterest");
                // Cleared after show, so the next response or runnable builds a new dialog instead
                // of reusing this one.
                snackbarCallback.codes.shortSendDialog = null;
            } else if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("637")) {
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                snackbarCallback.codes.activity = (FragmentActivity) snackbarCallback.context;
                snackbarCallback.codes.fragmentManager = snackbarCallback.codes.activity.getSupportFragmentManager();
                Fragment frg = snackbarCallback.codes.fragmentManager.findFragmentByTag("alreadyinterestsent");
                if (snackbarCallback.codes.fragmentManager != null) {
                    if (frg != null) {
                        FragmentTransaction ft = snackbarCallback.codes.fragmentManager.beginTransaction();
                        ft.remove(frg);
                        ft.commit();
                    }
                }
                if (snackbarCallback.codes.shortSendDialog == null) {
                    snackbarCallback.codes.shortSendDialog = new InboxActionDialog();
                    snackbarCallback.codes.shortSendDialog.setResultListener(snackbarCallback.listener);
                }
                if (snackbarCallback.codes.shortSendDialog != null && snackbarCallback.codes.shortSendDialog.getDialog() != null && snackbarCallback.codes.shortSendDialog.getDialog().isShowing()) {
                    if (!snackbarCallback.codes.shortSendDialog.isRemoving()) {
                        snackbarCallback.codes.shortSendDialog.dismiss();
                    }
                }
                snackbarCallback.codes.bundleArgs = new Bundle();
                snackbarCallback.codes.bundleArgs.putString("shortlistmatriid", snackbarCallback.currentOppositeMatriid);
                snackbarCallback.codes.bundleArgs.putString("shortlistmatriidname", Constants.alllistdata.get(Constants.selected_list_item_position).NAME);
                snackbarCallback.codes.bundleArgs.putString("shortlistoperation", "alreadyinterestsent");
                snackbarCallback.codes.bundleArgs.putString("memberphoto", Constants.alllistdata.get(Constants.selected_list_item_position).THUMBNAME);
                snackbarCallback.codes.bundleArgs.putString("fromGA", snackbarCallback.codes.from);
                snackbarCallback.codes.activity = (FragmentActivity) snackbarCallback.context;
                snackbarCallback.codes.fragmentManager = snackbarCallback.codes.activity.getSupportFragmentManager();
                snackbarCallback.codes.shortSendDialog.setArguments(snackbarCallback.codes.bundleArgs);
                snackbarCallback.codes.shortSendDialog.show(snackbarCallback.codes.fragmentManager, "alreadyinterestsent");
                snackbarCallback.codes.shortSendDialog = null;
            } else if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("631") ||
                    eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("630")) {
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                // Unlike the two branches above, this lookup uses codes.fragmentManager as earlier
                // code left it. If it is still null, the call throws and the catch resets the row.
                Fragment frg = snackbarCallback.codes.fragmentManager.findFragmentByTag("ignoredprofile");
                if (snackbarCallback.codes.fragmentManager != null) {
                    if (frg != null) {
                        FragmentTransaction ft = snackbarCallback.codes.fragmentManager.beginTransaction();
                        ft.remove(frg);
                        ft.commit();
                    }
                }
                if (snackbarCallback.codes.shortSendDialog == null) {
                    snackbarCallback.codes.shortSendDialog = new InboxActionDialog();
                    snackbarCallback.codes.shortSendDialog.setResultListener(snackbarCallback.listener);
                }
                if (snackbarCallback.codes.shortSendDialog != null && snackbarCallback.codes.shortSendDialog.getDialog() != null && snackbarCallback.codes.shortSendDialog.getDialog().isShowing()) {
                    if (!snackbarCallback.codes.shortSendDialog.isRemoving()) {
                        snackbarCallback.codes.shortSendDialog.dismiss();
                    }
                }

                snackbarCallback.codes.bundleArgs = new Bundle();
                snackbarCallback.codes.bundleArgs.putString("shortlistmatriid", snackbarCallback.currentOppositeMatriid);
                snackbarCallback.codes.bundleArgs.putString("shortlistmatriidname", Constants.alllistdata.get(Constants.selected_list_item_position).NAME);
                // "630" gives "blockedprofile" and "631" gives "ignoredprofile". Both are shown
                // under the same tag, "ignoredprofile".
                if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("630")) {
                    snackbarCallback.codes.bundleArgs.putString("shortlistoperation", "blockedprofile");
                } else {
                    snackbarCallback.codes.bundleArgs.putString("shortlistoperation", "ignoredprofile");
                }
                snackbarCallback.codes.bundleArgs.putString("memberphoto", Constants.alllistdata.get(Constants.selected_list_item_position).THUMBNAME);
                snackbarCallback.codes.bundleArgs.putString("fromGA", snackbarCallback.codes.from);
                snackbarCallback.codes.activity = (FragmentActivity) snackbarCallback.context;
                snackbarCallback.codes.fragmentManager = snackbarCallback.codes.activity.getSupportFragmentManager();
                snackbarCallback.codes.shortSendDialog.setArguments(snackbarCallback.codes.bundleArgs);
                snackbarCallback.codes.shortSendDialog.show(snackbarCallback.codes.fragmentManager, "ignoredprofile");
                snackbarCallback.codes.shortSendDialog = null;
            } else if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("627")) {
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                CommonUtilities.getInstance().displayToastMessage(snackbarCallback.context.getResources().getString(R.string.error_627), snackbarCallback.context);
            } else if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("616")) {
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                CommonUtilities.getInstance().displayToastMessage(snackbarCallback.context.getResources().getString(R.string.error_616), snackbarCallback.context);
            } else if (eiShortlistUndoModel.RESPONSECODE.equalsIgnoreCase("708") && eiShortlistUndoModel.EIPROMO != null && eiShortlistUndoModel.EIPROMO.SHOWPROMO.equalsIgnoreCase("1")) {
                // The list is positional: image URL, button name, payment redirection, title, then
                // the show flag. Reordering these adds changes what each slot carries.
                ArrayList<String> promoArray = new ArrayList<>();
                promoArray.add(eiShortlistUndoModel.EIPROMO.IMAGEURL);
                promoArray.add(eiShortlistUndoModel.EIPROMO.BUTTONNAME);
                promoArray.add(eiShortlistUndoModel.EIPROMO.PAYMENTREDIRECTION);
                promoArray.add(eiShortlistUndoModel.EIPROMO.TITLE);
                promoArray.add(eiShortlistUndoModel.EIPROMO.SHOWPROMO);
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                // GALABEL is passed as a separate argument rather than in the list, and the action
                // comes from getDVMAction for codes.from.
                CommonUtilities.getInstance().showPaymentPopup(snackbarCallback.context, promoArray, false, CommonUtilities.getInstance().getDVMAction(snackbarCallback.context, snackbarCallback.codes.from), eiShortlistUndoModel.EIPROMO.GALABEL);
            } else {
                // Any other code, including "708" without a promo, resets the row and shows the
                // server's ERRORDESC in a long toast.
                snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
                CommonUtilities.getInstance().displayToastMessageLong(eiShortlistUndoModel.ERRORDESC, snackbarCallback.context);
            }
        } catch (Exception e) {
            // The failure is tracked with the response id as a string and the raw response. No
            // message is shown to the user on this path.
            snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
            ExceptionTrack.getInstance().TrackResponseCatch(e, responseId + "", response);
        } finally {
            // Runs after the success branch, any failure branch or the catch, so the progress
            // dialog is dismissed on every parsed-or-failed outcome.
            if (snackbarCallback.codes.progress != null) {
                if (snackbarCallback.codes.progress.isShowing()) {
                    snackbarCallback.codes.progress.dismiss();
                }
            }
            // The transition runs only when actionFor contains "new_home" and a view was captured.
            // The arguments 2 and 300 are passed through unchanged.
            if (snackbarCallback.actionFor != null && snackbarCallback.actionFor.contains("new_home")) {
                if (snackbarCallback.viewAnimation != null) {
                    CommonUtilities.getInstance().transitionAnimation(snackbarCallback.viewAnimation, 2, 300);
                }
            }
        }
    }

    @Override
    public void onReceiveError(int responseId, String message) {
        if (snackbarCallback.codes.progress != null) {
            if (snackbarCallback.codes.progress.isShowing()) {
                snackbarCallback.codes.progress.dismiss();
            }
        }
        snackbarCallback.codes.apiCount--;
        snackbarCallback.codes.resetRecyclerView(snackbarCallback.selectedPosition, snackbarCallback.allListData);
        InboxState.actionInProgress = false;
        Context _contex = CommunityApplication.getInstance().getAppContext();
        CommonUtilities.getInstance().displayToastMessage(_contex.getResources().getString(R.string.common_error_msg), _contex);
    }

}
