/*
 * Holds the state of one pending action shown in a Snackbar, and sends its prepared request only
 * if isUndoClicked[0] is still false when the Snackbar is dismissed. The response goes to a
 * ServiceResultListener built around this object. That listener and ShortlistUndoRunnable read
 * these fields and write to the shared codes object.
 */
package com.brinora.utils;

import android.content.Context;
import android.view.View;

import com.brinora.data.api.RetrofitConnect;
import com.google.android.material.snackbar.Snackbar;

import app.viewprofile.InboxActionDialog;

import java.util.ArrayList;

import retrofit2.Call;

public class CommonServiceCodesClosure2 extends Snackbar.Callback {
    public final CommonServiceCodes codes;
    /**
     * One-element array, so its value can change after construction. onDismissed reads it at
     * dismissal time, and ShortlistUndoRunnable sets it to true.
     */
    public final boolean[] isUndoClicked;
    public final Context context;
    public final String callFrom;
    public final View viewAnimation;
    public final InboxActionDialog.ReturnDataListener listener;
    public final String currentOppositeMatriid;
    public final String memberPhoto;
    public final String profileCreatedBy;
    public final String actionFor;
    public final int selectedPosition;
    public final ArrayList allListData;
    public final Call showGalleryCall;

    public CommonServiceCodesClosure2(CommonServiceCodes codes, boolean[] isUndoClicked, Context context, String callFrom,
            View viewAnimation, InboxActionDialog.ReturnDataListener listener, String currentOppositeMatriid,
            String memberPhoto, String profileCreatedBy, String actionFor, int selectedPosition,
            ArrayList allListData, Call showGalleryCall) {
        super();
        this.codes = codes;
        this.isUndoClicked = isUndoClicked;
        this.context = context;
        this.callFrom = callFrom;
        this.viewAnimation = viewAnimation;
        this.listener = listener;
        this.currentOppositeMatriid = currentOppositeMatriid;
        this.memberPhoto = memberPhoto;
        this.profileCreatedBy = profileCreatedBy;
        this.actionFor = actionFor;
        this.selectedPosition = selectedPosition;
        this.allListData = allListData;
        this.showGalleryCall = showGalleryCall;
    }

    @Override
    public void onShown(Snackbar sb) {
        super.onShown(sb);
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
        // The request is only sent when the user did not press undo
        if (!isUndoClicked[0]) {
            // The listener is stored on codes and wraps this callback, so the response handler
            // reads the position, list and context captured here.
            codes.mListener = new ServiceResultListener(this);
            codes.mCallList.add(showGalleryCall);
            // The call is recorded in codes.mCallList, then enqueued with request id 302. The
            // progress dialog is cancelled right after enqueuing, not when the response arrives.
            RetrofitConnect.getInstance().AddToEnqueue(showGalleryCall, codes.mListener, 302);
            CommonUtilities.getInstance().cancelProgressDialog(CommonServiceCodesClosure2.this.context);
        }
    }
}
