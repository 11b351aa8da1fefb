package app.viewprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.api.PagingListener;
import app.api.ResultListener;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.TimeElapseUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.palmatrimony.R;

import java.util.concurrent.TimeUnit;

/**
 * Fragment showing one profile in the view-profile screen; it handles activity results, paging,
 * swipe-to-refresh and app bar callbacks.
 */
public class ScreenFlags extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, MatchListFragment.OnMatchItemClickListener, MatchListFragment.OnMatchRefreshListener, PagingListener, AppBarLayout.d_2 {

    public Rect visibleRect = null;
    public View rootView2;
    public Context context = null;

    public ViewProfileModelNew profileModel;
    public TextView cityText;
    public ProgressBar progressBar = null;
    public TextView addHoroscopeText = null;
    public TextView bodyTypeText = null;
    public CustomButton actionButton3 = null;
    public static boolean isPaymentPending = false;
    public Activity hostActivity;
    public ViewPager viewPager;


    /**
     * Dispatches on requestCode; codes 100, 9001 and 223 all show the progress bar and call the
     * pager adapter, and only 9001 also marks a payment as pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1) {
                // Horoscope visibility is toggled only when the viewed profile's id matches
                // Constants.MATRIID, so results for other members' profiles leave these views
                // unchanged.
                if (resultCode == Activity.RESULT_OK && Constants.MATRIID.equalsIgnoreCase(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID))) {
                    boolean isHoroGenerated = data.getBooleanExtra("horoGeneratedFlag", false);
                    if (isHoroGenerated) {
                        addHoroscopeText.setVisibility(View.GONE);
                        bodyTypeText.setVisibility(View.VISIBLE);
                    } else {
                        addHoroscopeText.setVisibility(View.VISIBLE);
                        bodyTypeText.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    // The progress bar and adapter call are posted to the host activity's UI
                    // thread because both touch views.
                    hostActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            viewPager.getAdapter().i();
                        }
                    });
                }
            } else if (requestCode == 9001) {
                if (resultCode == Activity.RESULT_OK) {
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.VISIBLE);
                                viewPager.getAdapter().i();
                                // Static flag, so it is shared by every instance and outlives this
                                // fragment until something resets it.
                                isPaymentPending=true;
                            }
                        });
                    }
                }
            } else if (requestCode == 222) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getBooleanExtra("sentStatus", false)) {
                        // SMSFLAG may be absent from the loaded profile, so it is created before
                        // the status is written.
                        if(profileModel.SMSFLAG == null){
                            profileModel.SMSFLAG = new ViewProfileModelNew.SMSFLAG();
                        }
                        profileModel.SMSFLAG.STATUS = "1";
                    }
                }
            } else if (requestCode == 223 && resultCode == Activity.RESULT_OK) {
                if (viewPager != null && viewPager.getAdapter() != null) {
                    hostActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            viewPager.getAdapter().i();
                            // Title falls back to an empty string when the result carries no
                            // "popup" extra.
                            String title = "";
                            if (data.getStringExtra("popup") != null)
                                title= data.getStringExtra("popup");
                            CommonUtilities.getInstance().whoCanSeeMePopup(context, data.getIntExtra("reloadFrom", 0),title);
                        }
                    });
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException during attach.
        hostActivity = (Activity) context;
        TimeElapseUtils.getInstance(this.context).trackStart(getString(R.string.name_page_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_View_Profile), getString(R.string.name_page_load), getString(R.string.category_View_Profile)));
        this.context = context;
        // Registers this fragment on ViewProfileActivity so the activity can reach it directly;
        // other hosts get no such back-reference.
        if (context instanceof ViewProfileActivity) {
            ((ViewProfileActivity) context).detailFragment = this;
        }
    }
}
