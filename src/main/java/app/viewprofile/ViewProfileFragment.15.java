package app.viewprofile;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EI_PM_OperationModel;
import com.brinora.data.model.PhoneDetailModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.ui.activities.Splash;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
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

public class ViewProfileFragment extends Fragment
        implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener, PagingListener, AppBarLayout.d_2  {
    public View rootView2;
    public Context context = null;
    public RelativeLayout actionLayout4 = null;
    public TextView shortlistText = null;
    public int currentPosition = 0;
    public TextView timeText = null;
    public String oppositeMatriId = "";
    public LinearLayout aboutLayout = null, acceptLayout = null;
    public LinearLayout contactLayout2,  blockLayout2;
    public ImageView horoIcon = null;
    public Button actionButton;
    public LinearLayout actionContainer, blockLayout;
    public ViewProfileModelNew profileModel;
    public ArrayList<String> requestParams = null;
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    public ResultListener callback = this;
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * Handle navigation for push notification
     */
    public final void handlePushNavigation() {
        try {
            // A null push means the screen was not opened from a notification, so nothing here
            // runs.
            if (ViewProfileActivity.push != null) {
                // Each branch acts only when the notification's member id matches the profile on
                // screen, then sets push to "frompush" so the same notification cannot trigger the
                // action again.
                if (ViewProfileActivity.push.equalsIgnoreCase("300") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (aboutLayout != null)
                        aboutLayout.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if (ViewProfileActivity.push.equalsIgnoreCase("400") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (acceptLayout != null)
                        acceptLayout.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if (ViewProfileActivity.push.equalsIgnoreCase("800") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (aboutLayout != null)
                        aboutLayout.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if ((ViewProfileActivity.push.equalsIgnoreCase("interest") || ViewProfileActivity.push.equalsIgnoreCase("message")) && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID)) && profileModel.LASTCONVERSATION != null && profileModel.LASTCONVERSATION.RESPONSECODE.equalsIgnoreCase("621")) {
                        actionButton.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if ((ViewProfileActivity.push.equalsIgnoreCase("photo") || ViewProfileActivity.push.equalsIgnoreCase("grandphoto")) && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (horoIcon != null)
                        horoIcon.performClick();
                    ViewProfileActivity.push = "frompush";
                } else if (ViewProfileActivity.push.equalsIgnoreCase("Shortlist") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    if (shortlistText != null)
                        shortlistText.performClick();
                    ViewProfileActivity.push = "frompush";
                }

                // A rich action of "yes" marks the push as handled even when no branch above
                // matched. This still leads to the mark-as-viewed call below if the ids match.
                if(ViewProfileActivity.richAction != null  && ViewProfileActivity.richAction.equalsIgnoreCase("yes") ) {

                    ViewProfileActivity.push = "frompush";
                }
                // This check runs after the branches, so any consumed push, or a rich action,
                // sends one mark-as-viewed request for the shown member.
                if (ViewProfileActivity.push.equalsIgnoreCase("frompush") && Splash.pushMatriId.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    CommonServiceCodes.getInstance().common_Ignore_Block_MarkasViewed("markasviewed", UrlGenerator.getRetrofitRequestUrlForPost(36), context, oppositeMatriId, currentPosition, 2, "", false, "", "View Profile - ");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null profile model or notification id, is logged and not
            // rethrown. The remaining steps of this method are skipped.
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void requestPhoneNumber(){
        try{
            // A fresh list is built on each call. It is handed over as is, together with code 300,
            // so its entries and their order must stay matched to that code.
            requestParams = new ArrayList<>();
            requestParams.add(Constants.MATRIID);
            requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
            requestParams.add(Constants.USER_GENDER);
            requestParams.add(Constants.PUBLISHSTATUS);

            Call<PhoneDetailModel> call = apiServices.getPhoneno(UrlGenerator.getRetrofitRequestUrlForPost(300), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 300));
            // The call is kept in pendingCalls together with every other request this fragment
            // starts.
            pendingCalls.add(call);
            // The code 300 passed with the callback tells the shared result listener which
            // response this is.
            RetrofitConnect.getInstance().AddToEnqueue(call, callback, 300);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void sendInterest(){
        try{
            // This replaces the shared list, so it must not be reused by a request that is still
            // being built.
            requestParams = new ArrayList<>();
            requestParams.add(Constants.MATRIID);
            requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
            requestParams.add("single");
            requestParams.add("2");
            requestParams.add("1");
            requestParams.add("2");
            requestParams.add(Constants.APP_TYPE);

            // The URL uses code 13, but the parameters and the callback use 302. Both of those
            // must change together.
            Call<EI_PM_OperationModel> call = apiServices.doSendInterest(UrlGenerator.getRetrofitRequestUrlForPost(13), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 302));
            pendingCalls.add(call);
            RetrofitConnect.getInstance().AddToEnqueue(call, callback, 302);
        }catch (Exception e){
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final String getPronoun(){
        // Only a user gender of "2" yields "him". Any other value, including an empty one, yields
        // "her".
        if(  Constants.USER_GENDER.equalsIgnoreCase("2")){
            return "him";
        }
        return "her";
    }

    /**
     * This is left empty; it is required by ResultListener.
     */
    @Override
    public void onEmptyResult() {

    }

    /**
     * This is left empty; it is required by one of the implemented interfaces.
     */
    @Override
    public void slideUpAnimation(boolean isExpand, boolean collapseFirst) {

    }
}
