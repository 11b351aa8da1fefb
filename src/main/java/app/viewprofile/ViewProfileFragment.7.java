package app.viewprofile;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.EditprofileModel;
import com.brinora.data.model.HoroscopeModel;
import com.brinora.data.model.SearchResultsModel;
import com.brinora.data.model.ViewProfileModelNew;
import com.brinora.helpers.CustomButton;
import com.brinora.helpers.CustomTextView;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.ui.activities.ViewProfileActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import app.main.callback.BounceInterpolator;
import app.callback.ProfileItem;
import app.api.PagingListener;
import app.api.ResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class ViewProfileFragment extends Fragment implements View.OnClickListener, ResultListener, SwipeRefreshLayout.h_2, InboxActionDialog.ActionCallback, InboxActionDialog.DismissListener, PagingListener, AppBarLayout.d_2 {
    public static ArrayList<SearchResultsModel.PROFILE> profileList = new ArrayList<>();
    public static boolean horoscopeRequested = false;
    public static String lastMessageText = "";
    public static Handler uiHandler = null;

    public Toolbar toolbar;
    public RelativeLayout collapsedTitleLayout;
    public RelativeLayout rootLayout;
    public TextView labelText;
    public ValueAnimator bounceAnimator;
    public View rootView;
    public View headerView;
    public View contentView;
    public CustomButton actionButton;
    public View footerView;
    public Call<ViewProfileModelNew> profileCall;
    public ViewProfileModelNew profileModel;
    public Activity hostActivity;
    public ViewPager viewPager;
    public ArrayList<ProfileItem> photoList;
    public TextView cityText;
    public TextView languageText;
    public int pageIndex;
    public int pendingRequestType;
    public int scrollOffset;
    public String pendingRequestValue;
    public Rect rPlus = null;
    public boolean isRefreshing = false;
    public Context context = null;
    public ArrayList<String> photoArray = null;
    public int currentPosition = 0;
    public InboxActionDialog.ActionCallback listener = null;
    public LinearLayout detailsContainer = null;
    public RelativeLayout bannerLayout = null;
    public RelativeLayout bannerLayout2 = null;
    public TextView sectionHeaderTxt = null;
    public TextView ageText = null;
    public TextView careerText = null;
    public TextView titleText = null;
    public TextView subtitleText = null;
    public TextView statusText = null;
    public TextView detailText = null;
    public TextView bounceTargetView = null;
    public CustomButton secondaryButton = null;
    public c.n.d.q fragmentManager = null;
    public String moduleName = "";
    public View dividerB = null;
    public LinearLayout sectionsContainer = null;
    public NestedScrollView scrollView = null;
    public View bottomView = null;
    public boolean isScrolledDown = false;
    public Bundle arguments = null;
    public ArrayList<String> requestParams = null;
    public String interestNote = null;
    public String replyNote = null;
    public String statusNote = null;
    public String extraNote = null;
    public ProgressDialog progressDialog2 = null;
    public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
    public ResultListener callback = this;
    public List<Call> pendingCalls = new ArrayList<>();
    public ArrayList<CustomTextView> requestedViews = new ArrayList<>();

    public final void startBounceAnimation() {
        try {
            // The bounce starts 200 ms after the call. The pager is moved one way for 600 ms and,
            // 650 ms after that, moved back over 380 ms. After another 380 ms, any fake drag still
            // running is ended so the pager is not left mid-drag.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        Animation animBounce = AnimationUtils.loadAnimation(hostActivity, R.anim.view_bounce);
                        BounceInterpolator interpolator = new BounceInterpolator(0.2, 10);
                        animBounce.setInterpolator(interpolator);
                        if (bounceTargetView != null)
                            bounceTargetView.startAnimation(animBounce);
                        final Handler handler = new Handler();
                        animatePhotoPager(ViewProfileFragment.this, true, 600);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                animatePhotoPager(ViewProfileFragment.this, false, 380);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            // endFakeDrag is called only while a fake drag is
                                            // active, and the animator driving it is ended first.
                                            if (viewPager.isFakeDragging()) {
                                                bounceAnimator.end();
                                                viewPager.endFakeDrag();
                                            }
                                        } catch (Exception e) {
                                            ExceptionTrack.getInstance().TrackLog(e);
                                        }
                                    }
                                }, 380);
                            }
                        }, 650);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                }
            }, (200));

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void sendRequest(final CustomTextView compId, final String fragRequestId, final c.e.a<String, String> parameters) {
        if (compId != null)
            requestedViews.add(compId);
        final ViewGroup gView = (ViewGroup) toolbar.getRootView();
        final Snackbar snackbar = Snackbar.i(rootLayout, "Sending Request", -2);
        final TextView message_tv = (TextView) snackbar.c_4.findViewById(R.id.snackbar_text);
        final TextView sent_tv = (TextView) snackbar.c_4.findViewById(R.id.snackbar_action);
        snackbar.c_4.setBackgroundColor(Color.BLACK);
        message_tv.setTextColor(Color.WHITE);
        sent_tv.setTextColor(Color.WHITE);
        // A one-element array lets the click listener below change a flag that the dismiss
        // callback later reads. A plain local would have to be final and could not be set.
        final boolean[] undoClicked = {false};
        com.google.android.material.snackbar.Snackbar.b_2 listener = new com.google.android.material.snackbar.Snackbar.b_2() {
            @Override
            public void onDismissed(Snackbar sncbar, int event) {
                super.onDismissed(sncbar, event);
                // The request goes out only when the snackbar closes and UNDO was not pressed. So
                // the 3000 ms delay is the window the user has to cancel it.
                if (!undoClicked[0]) {
                    // Photo requests use their own service call. Every other request id goes
                    // through submitRequest with the parameters flattened by fetchValue.
                    if (fragRequestId.equalsIgnoreCase("RequestViewPhoto") || fragRequestId.equalsIgnoreCase("RequestAddPhoto")) {
                        CommonServiceCodes.getInstance().sendPhotoRequest(rootLayout, context);
                    } else {
                        submitRequest(ViewProfileFragment.this, fragRequestId, ViewProfileModelNew.fetchValue(parameters), false);
                        // send request fa track
                        CommonServiceCodes.getInstance().sendFATrack(context, context.getResources().getString(R.string.category_vp), new StringBuilder("Request_").append(ViewProfileFragment.lastMessageText.replace(" ", "")).toString(), context.getResources().getString(R.string.category_vp));
                    }
                }else{
                    // On undo, the view added at the start of this call is dropped. This relies on
                    // it being the last entry, which holds only if compId was non-null. With a
                    // null compId, an earlier request's view would be removed instead.
                    if (requestedViews.size() > 0) {
                        requestedViews.remove(requestedViews.size() - 1);
                    }
                }
            }

            @Override
            public void onShown(final Snackbar sncbar) {
                super.onShown(sncbar);
            }
        };
        // The callback list may not exist yet, so it is created before the listener is added.
        if (snackbar.f == null) {
            snackbar.f = new ArrayList<>();
        }
        snackbar.f.add(listener);
        snackbar.j("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar snackbar1 = Snackbar.i(rootLayout, "Your request has been cancelled", 0);
                snackbar1.k();
                // The "cancelled" snackbar is closed separately after three seconds by
                // SnackbarDismisser.
                new Handler().postDelayed(new SnackbarDismisser(ViewProfileFragment.this, snackbar1), 3000);
                undoClicked[0] = true;
            }
        });
        snackbar.k();
        // This closes the sending snackbar after three seconds, which fires onDismissed above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.b(3);
            }
        }, 3000);


    }

    // Builds the strict partner-preference rows shown on the member's own profile.
    public final void buildPreferenceList() {
        try {
            d.f.c.e0.s sparseArrayCategory = new d.f.c.e0.s<>();
            sparseArrayCategory.put("BASICDETAILS", "Basic Preference");
            sparseArrayCategory.put("RELIGIOUSINFO", "Religious Preference");
            sparseArrayCategory.put("PROFESSIONALINFO", "Professional Preference");
            sparseArrayCategory.put("RESIDENCE", "Location Preference");
            sparseArrayCategory.put("HABITS", "Habits Preference");

            // The rows are built only for the member's own profile and only when STRICTFLAG is
            // present. Otherwise the language text is hidden.
            if (profileModel.STRICTFLAG != null && Constants.isSelfProfile) {
                photoList = new ArrayList<>();
                d.f.c.k_2 gson = new d.f.c.k_2();
                // STRICTFLAG is turned into JSON and parsed back, so its nested sections can be
                // read as string-keyed maps.
                d.f.c.e0.s profileSection = gson.c(gson.o(profileModel.STRICTFLAG), d.f.c.e0.s.class);
                // Sections are visited in the key order of this map, and each one found in the
                // profile adds a header row before its entries.
                for (String key : (Set<String>) sparseArrayCategory.keySet()) {
                    if (profileSection.get(key) != null) {
                        d.f.c.e0.s preference = (d.f.c.e0.s) profileSection.get(key);
                        if (preference != null) {
                            // The true flag marks this item as a section header, whose title comes
                            // from the category map. Entry rows pass false.
                            ProfileItem linearLayoutCategory = new ProfileItem((String) sparseArrayCategory.get(key), "", "", "", "", "", true);
                            photoList.add(linearLayoutCategory);

                            Set<String> categories = preference.keySet();
                            for (String category : categories) {
                                if (preference.get(category) != null) {
                                    // Only entries holding more than four values become rows. Each
                                    // row takes the values stored under the keys "1" to "5", and a
                                    // key that is missing gives null for that column.
                                    if (((d.f.c.e0.s) preference.get(category)).c > 4) {
                                        String first;
                                        if (preference.get(category) == null) {
                                            first = "";
                                        } else {
                                            d.f.c.e0.s.e_2 node = ((d.f.c.e0.s) preference.get(category)).c("1");
                                            first = (String) (node != null ? node.g : null);
                                        }
                                        String second;
                                        if (preference.get(category) == null) {
                                            second = "";
                                        } else {
                                            d.f.c.e0.s.e_2 node = ((d.f.c.e0.s) preference.get(category)).c("2");
                                            second = (String) (node != null ? node.g : null);
                                        }
                                        String third;
                                        if (preference.get(category) == null) {
                                            third = "";
                                        } else {
                                            d.f.c.e0.s.e_2 node = ((d.f.c.e0.s) preference.get(category)).c("3");
                                            third = (String) (node != null ? node.g : null);
                                        }
                                        String fourth;
                                        if (preference.get(category) == null) {
                                            fourth = "";
                                        } else {
                                            d.f.c.e0.s.e_2 node = ((d.f.c.e0.s) preference.get(category)).c("4");
                                            fourth = (String) (node != null ? node.g : null);
                                        }
                                        String fifth;
                                        if (preference.get(category) == null) {
                                            fifth = "";
                                        } else {
                                            d.f.c.e0.s.e_2 node = ((d.f.c.e0.s) preference.get(category)).c("5");
                                            fifth = (String) (node != null ? node.g : null);
                                        }
                                        ProfileItem linearLayoutMain = new ProfileItem("", first, second, third, fourth, fifth, false);
                                        photoList.add(linearLayoutMain);

                                    }
                                }
                            }
                        }
                    }
                }

            } else
                languageText.setVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }


    }

    public final void requestHoroscope() {
        try {
            // The static flag allows only one horoscope request until something resets it. Because
            // the flag is static, it is shared by every instance of this fragment.
            if (horoscopeRequested) {
                return;
            }
            horoscopeRequested = true;
            // Any progress dialog still showing is closed before a new one may be opened below.
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
                progressDialog2 = null;
            }
            String horoscope = profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE != null ? profileModel.MEMBERINFO.STATUS.HOROSCOPE_AVAILABLE : "";
            String privacy = profileModel.MEMBERINFO.STATUS.PRIVACY_HOROSCOPE_STATUS != null ? profileModel.MEMBERINFO.STATUS.PRIVACY_HOROSCOPE_STATUS : "";
            String resgrantreqrecvd = profileModel.MEMBERINFO.STATUS.HOROSCOPEGRANTREQSENT != null ? profileModel.MEMBERINFO.STATUS.HOROSCOPEGRANTREQSENT : "";
            String protect = profileModel.MEMBERINFO.STATUS.HOROSCOPE_PROTECTED != null ? profileModel.MEMBERINFO.STATUS.HOROSCOPE_PROTECTED : "";
            // For another member's horoscope that is available (status 1 or 3) and protected, a
            // permission dialog is shown instead of a fetch. This happens only when the privacy
            // status is not "1" and the grant status is not "2". Missing statuses count as empty
            // strings.
            if (!Constants.isSelfProfile && (horoscope.equalsIgnoreCase("1") || horoscope.equalsIgnoreCase("3")) && protect.equalsIgnoreCase("1") && !privacy.equalsIgnoreCase("1") && !resgrantreqrecvd.equalsIgnoreCase("2")) {
                InboxActionDialog actionDialog = new InboxActionDialog();
                arguments = new Bundle();
                arguments.putString("shortlistmatriid", ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                arguments.putString("shortlistoperation", "ReqProtectedHoro");
                arguments.putString("fromGA", "View_Profile");
                actionDialog.setArguments(arguments);
                actionDialog.show(fragmentManager, "ReqProtectedHoro");
            } else {
                progressDialog2 = new ProgressDialog(hostActivity);
                progressDialog2.setCancelable(false);
                progressDialog2.setIndeterminate(true);
                progressDialog2.setMessage("Processing...");
                progressDialog2.show();
                requestParams = new ArrayList<>();
                // The request carries the viewer's id followed by the profile owner's id. For the
                // member's own profile, both ids are the same.
                requestParams.add(Constants.MATRIID);
                if (Constants.isSelfProfile) {
                    requestParams.add(Constants.MATRIID);
                } else {
                    requestParams.add(ViewProfileModelNew.fetchValue(profileModel.MEMBERINFO.OPPOSITEMATRIID.MATRIID));
                }
                Call<HoroscopeModel> myLabels = apiServices.getHoroscopeData(UrlGenerator.getRetrofitRequestUrlForPost(301), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 301));
                // The call is kept in pendingCalls alongside the others, and its result comes back
                // to callback with code 301.
                pendingCalls.add(myLabels);
                RetrofitConnect.getInstance().AddToEnqueue(myLabels, callback, 301);
            }
        } catch (Exception e) {
             ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Scrolls the details scroll view to the given view.
     *
     * @param view the view to scroll to.
     */

    public final void scrollToView(View view) {
        // When the view is not yet scrolled down, the target is placed 63sdp lower so it is not
        // hidden under the collapsed header. The offset adds the top of the view's grandparent to
        // the view's own top.
        if (!isScrolledDown) {
            int i = ((View) view.getParent().getParent()).getTop();
            scrollOffset = i + view.getTop() - (getResources().getDimensionPixelSize(R.dimen._63sdp));
        } else {
            int i = ((View) view.getParent().getParent()).getTop();
            scrollOffset = i + view.getTop();
        }
        // The scroll is posted so it runs after the pending layout pass.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.D(0, scrollOffset);
            }
        });
    }


    public void moveToNextProfile(String message, int delay, final Context context) {
        try {
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                // move the pager to the next profile when one is left in the current list
                if (ViewProfileActivity.from.equalsIgnoreCase("communication") && Constants.communicationList != null && Constants.communicationList.size() > 0) {
                    // The pager moves forward only when the current position is not the last item
                    // of the active list. The communication list is used when the screen was
                    // opened from communication; otherwise the general list is used.
                    if (currentPosition != (Constants.communicationList.size() - 1)) {
                        // An empty or whitespace-only message skips the toast but still advances
                        // the pager.
                        if (!message.trim().isEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        // uiHandler is static and must be set before this is called. The move
                        // happens after the given delay in milliseconds.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager != null)
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }, delay);
                    }
                } else if (Constants.alllistdata != null && Constants.alllistdata.size() > 0) {
                    if (currentPosition != (Constants.alllistdata.size() - 1)) {
                        if (!message.trim().isEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager != null)
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }, delay);
                    }
                }
            } else {
                // Without a network connection, nothing moves and only a message is shown.
                CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
            }
        } catch (Exception e) {
            try {
                ExceptionTrack.getInstance().TrackLog(e);
            } catch (Resources.NotFoundException ex) {
                ExceptionTrack.getInstance().TrackLog(ex);
            }
        }
    }

    // Shows the collapsed title bar once the app bar is almost fully collapsed.
    @Override
    public void c(AppBarLayout appBarLayout, int verticalOffset) {
        // The title bar swaps only once more than 90% of the scroll range is used; for example, an
        // offset of -190 on a range of 200 gives 0.95. isRefreshing records which state is
        // showing, so the title and visibility change once per crossing rather than on every
        // offset callback.
        if (((float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange()) > 0.9f && !Constants.isSelfProfile) {
            if (toolbar != null && !isRefreshing) {
                toolbar.setTitle("");
                isRefreshing = true;
                collapsedTitleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolbar != null && isRefreshing) {
                isRefreshing = false;
                setToolbarTitle(toolbar);
                collapsedTitleLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPageLoaded(String moduleName, int arg1, int arg2) {
        // Only the page currently on screen clears its divider and last-conversation fields, so
        // stale request and message text is not shown again.
        if (viewPager.getCurrentItem() == currentPosition) {
            dividerB.setVisibility(View.GONE);
            if (profileModel.LASTCONVERSATION != null) {
                profileModel.LASTCONVERSATION.LASTCOMMUNICATION.REQSENTREC = "";
                profileModel.LASTCONVERSATION.LASTCOMMUNICATION.MSG_DET = "";
            }
        }
    }


    public final void loadEditProfile(int API, int arg1, String moduleNameV1) {
        try {
            // The API code, arg1 and module name are saved so the response handler can tell what
            // this load was for.
            this.pageIndex = API;
            this.pendingRequestType = arg1;
            this.pendingRequestValue = moduleNameV1;
            progressDialog2 = new ProgressDialog(context);
            progressDialog2.setCancelable(false);
            progressDialog2.setIndeterminate(true);
            progressDialog2.setMessage("Loading...");
            progressDialog2.show();
            requestParams = new ArrayList<>();
            // Only API 2064 sends the logged-in member's mother tongue, and only when every field
            // along that path is present. Other APIs send an empty string as the single parameter.
            if (API == 2064 && HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                requestParams.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
            } else {
                requestParams.add("");
            }
            // The URL and response code always use 2052, while the parameters are built for the
            // given API.
            Call<EditprofileModel> myLabels = apiServices.getEditProfileData(UrlGenerator.getRetrofitRequestUrlForPost(2052), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, API));
            pendingCalls.add(myLabels);
            RetrofitConnect.getInstance().AddToEnqueue(myLabels, callback, 2052);
        } catch (Exception e) {
             ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
