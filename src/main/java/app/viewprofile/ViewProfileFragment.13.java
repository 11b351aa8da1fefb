package app.viewprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.ProfileActionModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.appbar.AppBarLayout;

import app.api.PagingListener;
import app.api.ResultListener;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/*
* ViewProfileFragment is used to load view profile page.
*/
public class ViewProfileFragment extends Fragment implements View.OnClickListener,
        ResultListener, SwipeRefreshLayout.OnRefreshListener,
        InboxActionDialog.ActionCallback, InboxActionDialog.DismissListener, PagingListener,
        AppBarLayout.OnOffsetChangedListener {


    public LayoutInflater inflater = null;
    public Context context = null;
    public int currentPosition = 0;
    public InboxActionDialog.ActionCallback listener = null;

    // Widgets
    public ProgressBar progressBar = null;
    public LinearLayout contentLayout = null;
    public RelativeLayout bannerLayout2 = null, bannerLayout = null;
    public TextView shortlistText = null;
    public TextView ageText4 = null;
    public TextView nameText = null;
    public TextView matriIdText = null;
    public TextView detailsText = null;
    public TextView timeText = null;
    public CustomButton callButton = null;
    public String ageLabel = "";
    public String oppositeMatriId = "";
    public View rootView2, contentView2;
    public View bottomView2 = null;
    public LinearLayout detailsLayout, actionLayout5;
    public LinearLayout infoLayout = null, buttonLayout = null;
    public NestedScrollView scrollView = null;


    // SERVER
    public ArrayList<String> requestParams = null;
    /**
     * This flag is static, so it is shared by every instance of this fragment, and once set here
     * it is never cleared in this class.
     */
    public static boolean horoscopeRequested = false;
    public String contactSummary = null;
    public ProgressDialog progressDialog2 = null;
    public Button actionButton2;
    public Toolbar toolbar;

    // Retrofit Service
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    /**
     * Requests are enqueued with this listener, so every response, keyed by its request code,
     * returns to this fragment's ResultListener methods.
     */
    public ResultListener callback = this;
    /**
     * Each enqueued call is added here so that one list holds every in-flight request started by
     * this fragment.
     */
    public List<Call> pendingCalls = new ArrayList<>();

    public CoordinatorLayout coordinatorLayout;
    // Retrofit response model
    public Call<ViewProfileModelNew> profileCall;
    public ViewProfileModelNew profileModel;

    public Activity hostActivity;
    public String lastError;
    public Object memberName;

    /*
    * Getting the member information
    */
    public final void loadProfile() {
        // With a zero delay, the work still runs on a later pass of the current thread's looper,
        // not inline, so the views are touched after the caller returns.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no opposite ID, no request is sent and the page shows the unavailable
                    // message in place of the profile.
                    if (oppositeMatriId != null && !oppositeMatriId.isEmpty()) {
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.bringToFront();
                            requestParams = new ArrayList<String>();
                            requestParams.add(Constants.MATRIID);
                            requestParams.add(oppositeMatriId);
                            requestParams.add(Constants.USER_GENDER);
                            requestParams.add(Constants.SESSPAIDSTATUS);
                            requestParams.add("0");
                            requestParams.add(Constants.COMMUNITYID);
                            // The mother tongue is appended only when every link in the chain is
                            // non-null, so the parameter list can hold either six or seven
                            // entries.
                            if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                                requestParams.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
                            }
                            profileCall = apiServices.getViewProfileNew(UrlGenerator.getRetrofitRequestUrlForPost(6), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 6));
                            pendingCalls.add(profileCall);
                            // Code 6 is the same code used to build the URL and parameters above,
                            // and it tells the callback which response this is.
                            RetrofitConnect.getInstance().AddToEnqueue(profileCall, callback, 6);
                        } else {
                            // Offline, the banner is shown and the content and coordinator are
                            // hidden, and the progress bar is not touched.
                            bannerLayout2.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            coordinatorLayout.setVisibility(View.GONE);
                            CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(com.palmatrimony.R.string.network_msg), context);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        bottomView2.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(ContextCompat.getColor(context, com.palmatrimony.R.color.colorPrimary));
                        ageText4.setText(getString(com.palmatrimony.R.string.vp_prof_unavial));
                    }
                } catch (Exception e) {
                    // A failure, such as a view that is still null, is only logged, and the page
                    // stays in whatever state it had reached.
                    ExceptionTrack.getInstance().TrackLog(e);
                }
            }
        }, 0);
    }

    /**
     * Handles the profile action buttons.
     */
    public final void handleClick(int id) {
        // The dialog cannot be cancelled, so each branch must either dismiss it itself or leave
        // that to the response callback.
        progressDialog2 = new ProgressDialog(hostActivity);
        progressDialog2.setCancelable(false);
        progressDialog2.setIndeterminate(true);
        progressDialog2.setMessage("Processing...");
        progressDialog2.show();
        // The position is stored in a static field before any request, where other screens can
        // read it.
        Constants.selected_list_item_position = currentPosition;
        if (id == com.palmatrimony.R.id.shortlist) {
            // The branch depends on the label text, compared without regard to case.
            if (shortlistText.getText().toString().equalsIgnoreCase("Shortlisted")) {
                listener = this;
                CommonServiceCodes.getInstance().oppsiteUserName(trimTrailingSpaces(nameText.getText().toString()), ageLabel);
                CommonServiceCodes.getInstance().shortlistListOrGrid(null, "VP_SP", listener, context, currentPosition, "VP_SP",
                        matriIdText.getText().toString(), "VP_SP");
            } else {
                try {
                    // While the flag is set, a second tap only dismisses the dialog and sends no
                    // new request.
                    if (horoscopeRequested) {
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                    } else {
                        horoscopeRequested = true;
                        requestParams = new ArrayList<String>();
                        requestParams.add(Constants.MATRIID);
                        // A null profileModel or nested field throws here and is caught below,
                        // which leaves the dialog showing and the flag already set to true.
                        requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                        requestParams.add("favourite");
                        // The URL uses code 11 but the parameters use 303, and the callback sees
                        // the response under 11.
                        Call<ProfileActionModel> shortlistCall = apiServices.doShortlist(UrlGenerator.getRetrofitRequestUrlForPost(11), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 303));
                        pendingCalls.add(shortlistCall);
                        RetrofitConnect.getInstance().AddToEnqueue(shortlistCall, callback, 11);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                    lastError = "";
                }
                // This tracking event fires whether or not a request was sent.
                CommonServiceCodes.getInstance().commonFATrack(context, "SHORTLIST", ViewProfileActivity.fromPage, "VP");
            }
        } else if (id == com.palmatrimony.R.id.send_yes_interest_btn || id == com.palmatrimony.R.id.send_yes_interest_btn_send) {
            sendInterest();
            CommonServiceCodes.getInstance().commonFATrack(context, "EI", ViewProfileActivity.fromPage, "VP");
        } else if (id == com.palmatrimony.R.id.send_interest_text_intermediate) {
            try {
                // A label reading "Send Interest" sends a single interest, and any other label
                // opens the mail autofill flow instead.
                if (callButton.getText().toString().equalsIgnoreCase("Send Interest")) {
                    requestParams = new ArrayList<String>();
                    requestParams.add(Constants.MATRIID);
                    requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                    requestParams.add("single");
                    requestParams.add("2");
                    requestParams.add("1");
                    Call<EI_PM_OperationModel> singleCall = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(13), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 302));
                    pendingCalls.add(singleCall);
                    RetrofitConnect.getInstance().AddToEnqueue(singleCall, callback, 13);
                } else {
                    // The dialog is dismissed first because the autofill flow sends no request
                    // whose response would close it.
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    // The listener passed here is whatever was last assigned, and it is still null
                    // if the shortlisted branch has not run yet.
                    CommonServiceCodes.getInstance().sendMailAutoFill(context, listener, ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID), "paidmember", "sendmail", "View_Profile", "", ViewProfileModelNew.fetchValue(memberName), ageLabel);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
                lastError = "";
            }
        } else if (id == com.palmatrimony.R.id.vp_phone) {
            // Both phone buttons lead to the same request.
            requestPhoneNumber();
        } else if (id == com.palmatrimony.R.id.vp_req_comm_btn_right) {
            requestPhoneNumber();
        } else if (id == com.palmatrimony.R.id.vp_comm_btn_right) {
            try {
                // With no last communication, nothing is sent and the dialog stays up.
                if (profileModel.LASTCONVERSATION.LASTCOMMUNICATION != null) {
                    requestParams = new ArrayList<String>();
                    requestParams.add(Constants.MATRIID);
                    requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                    requestParams.add(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                    requestParams.add("2");
                    requestParams.add(profileModel.MEMBERINFO.STATUS.PUBLISH);
                    // Unlike the other actions, this one uses the same code, 305, for the URL, the
                    // parameters and the callback.
                    Call<EI_PM_OperationModel> phoneCall = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(305), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 305));
                    pendingCalls.add(phoneCall);
                    RetrofitConnect.getInstance().AddToEnqueue(phoneCall, callback, 305);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        } else if (id == com.palmatrimony.R.id.vp_comm_btn) {
            try {
                requestParams = new ArrayList<String>();
                requestParams.add(Constants.MATRIID);
                requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                requestParams.add("2");
                // This branch does not check LASTCOMMUNICATION for null, so a missing value throws
                // and is caught below.
                requestParams.add(profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSGID);
                // Unlike the 305 action, which takes the publish status from the member info, this
                // one uses the constant.
                requestParams.add(Constants.PUBLISHSTATUS);
                Call<EI_PM_OperationModel> commCall = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(306), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 306));
                pendingCalls.add(commCall);
                RetrofitConnect.getInstance().AddToEnqueue(commCall, callback, 306);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
                lastError = "";
            }
        } else if (id == com.palmatrimony.R.id.horoscope) {
            requestHoroscope();
        }
    }


}
