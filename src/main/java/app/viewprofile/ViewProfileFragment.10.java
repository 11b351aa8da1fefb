package app.viewprofile;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import app.api.PagingListener;
import app.api.ResultListener;
import base.app.helpers.shared.ResourceHelper;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener,
        PagingListener, AppBarLayout.d_2 {

    public boolean isRefreshing = false;
    public Context context=null;
    public LinearLayout contentLayout=null;
    public RelativeLayout bannerLayout2=null;
    public CoordinatorLayout coordinatorLayout;
    public TextView timeText=null,bounceTargetView=null;
    public ImageView horoIcon=null,bannerImage=null;
    public View bottomView2=null,dividerB=null,bottomSectionView=null,dividerD=null,bottomView=null;
    public static boolean horoscopeRequested=false;
    public String callFromScreen;
    public String interestNote=null,communityId=null;
    public String[] tabTitles=null;
    public Typeface labelFont,boldLabelFont;
    public View rootView2;
    public ViewProfileModelNew profileModel;

    public Activity hostActivity;
    public static boolean isPaymentPending = false;
    public static Handler uiHandler = null;
    public static String activityProfileId = "";
    public String sourceScreen;
    public String fabAction="";
    public ProgressDialog progressDialog2 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        labelFont = ResourceHelper.getFont(context,R.font.montserrat_regular);
        boldLabelFont = ResourceHelper.getFont(context,R.font.montserrat_light);
        // hostActivity and context must be set before onCreate runs, or these calls throw.
        sourceScreen = hostActivity.getIntent().getStringExtra("from");
        if (hostActivity instanceof ViewProfileActivity)
            activityProfileId =((ViewProfileActivity)context).fromDashboardPage;
        // Keeps any earlier callFromScreen value when the intent has no callFrom extra.
        if (hostActivity.getIntent().getStringExtra("callFrom")!=null) {
            callFromScreen = hostActivity.getIntent().getStringExtra("callFrom");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bottomView survives onDestroyView, so a recreated view reuses the first inflated layout
        // instead of inflating again.
        if (bottomView == null) {
            bottomView = inflater.inflate(R.layout.viewprofiledesign,
                    container, false);
        }

        // Opens the section requested by the launching intent's action
        fabAction=((Activity)context).getIntent().getStringExtra("fabAction");
        // An absent extra leaves fabAction null and skips the switch; unknown values fall through
        // with no section opened.
        if (fabAction!=null)
            switch (fabAction){
                case "star": loadEditProfile(2055,R.drawable.religious,context.getResources().getString(R.string.vp_religious_title)); break;
                case "parent_contact": loadEditProfile(2058,R.drawable.abt_fam,context.getResources().getString(R.string.vp_family_title)); break;
            }
        return bottomView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Steps run in order inside one try, so the first null view ends the block and later
        // caches and flags stay as they were.
        try {
            super.onDestroy();
            ((Activity) context).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            // uiHandler is static and may still be null here; a null throws, is logged by the
            // catch, and skips every cleanup step after it.
            uiHandler.removeCallbacksAndMessages(null);
            profileModel = null;
            CommonUtilities.getInstance().unbindDrawables(coordinatorLayout);
            coordinatorLayout.destroyDrawingCache();
            bottomView2.destroyDrawingCache();
            dividerB.destroyDrawingCache();
            dividerD.destroyDrawingCache();
            bottomSectionView.destroyDrawingCache();
            horoIcon.destroyDrawingCache();
            bannerImage.destroyDrawingCache();
            horoIcon.setImageDrawable(null);
            // isPaymentPending is static and shared, so clearing it here resets it for every
            // instance, not just this one.
            isPaymentPending = false;
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            tabTitles=null;
            interestNote = null;communityId=null;bounceTargetView=null;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes layViewProf visible again on pause so it is shown when the fragment comes back.
        if (bottomView!=null)
            bottomView.findViewById(R.id.layViewProf).setVisibility(View.VISIBLE);

    }

    @Override
    public void onReceiveError(int requestCode, String errormessage){
        // Cleared before the isAdded check so a new horoscope request can be made even when the
        // error arrives after the fragment is detached.
        horoscopeRequested=false;
        // Views and dialogs are touched only while the fragment is attached; otherwise the error
        // is dropped apart from the flag reset.
        if (this.isAdded()) {
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.dismiss();

            // Request code 6 swaps the profile content for the banner layout; other codes only
            // close the progress dialogs.
            if (requestCode==6) {
                bannerLayout2.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.GONE);
            }
            CommonUtilities.getInstance().cancelProgressDialog(hostActivity);
        }

    }

}
