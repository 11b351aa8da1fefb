/*
 * Runs the screen where a user reports another profile: it fetches the abuse reasons and contact
 * details, lets the user pick a reason from a side drawer, checks the form and posts the report.
 * onCreate binds the views and calls loadAbuseReasons when the network is up. Both requests go
 * through RetrofitConnect with this activity as listener and return to onReceiveResult, keyed by
 * request id 20030 (load reasons) or 20031 (post report). ReasonListFragment reaches the activity
 * only through static fields, so onCreate and a successful 20030 response must set them before the
 * drawer list is shown.
 */
package com.brinora.ui.activities;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.ReportAbuseModel;
import com.brinora.helpers.CustomButton;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.callback.RefineSearchDoshamParser;
import app.adapter.RefineSearchAdapter2;
import app.api.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ReportAbuse extends BaseScreenActivity implements View.OnClickListener, ResultListener {

    /**
     * Static so the nested ReasonListFragment can write the chosen reason's text into it. With the
     * other statics, it holds the views of whichever ReportAbuse instance ran onCreate last.
     */
    public static EditText abuseTypeEditText;
    public EditText commentEditText;
    public TextView phoneTextView;
    public TextView emailTextView;
    /**
     * Shared with ReasonListFragment, which closes the drawer after a pick.
     */
    public static DrawerLayout drawerLayout;
    public static TextInputLayout abuseTypeLayout;
    public static TextInputLayout commentLayout;
    /**
     * Retry panel. It is shown when the network is missing or the 20030 load fails, and tapping it
     * repeats the load.
     */
    public View connectionTimeoutView = null;
    public View mainLayout = null;
    public static FrameLayout fragmentContainer;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Read from the "Matriid" intent extra and sent with both requests, after the
     * Constants.MATRIID entry.
     */
    public String userMatriid = "";
    /**
     * Only displayed in the read-only id field; it is never sent.
     */
    public String maskedMatriid = "";
    public ApiServices apiServices;
    /**
     * Always this activity. It is passed to AddToEnqueue so responses arrive in onReceiveResult.
     */
    public ResultListener callback;
    /**
     * Collects every Call this screen enqueues, in order.
     */
    public List<Call> pendingCalls;

    /**
     * Replaced on each successful 20030 response. The drawer adapter and its click handler both
     * index into it by list position, so the two must see the same list.
     */
    public static ArrayList<RefineSearchCheckBox_ModelClass> abuseReasons;
    /**
     * Server-side code of the chosen reason, empty until the user taps a list row. submitReport
     * tests it and sendReport sends it as the reason.
     */
    public static String selectedPosition = "";

    /**
     * The service is built in the constructor, so it exists before onCreate calls
     * loadAbuseReasons.
     */
    public ReportAbuse() {
        apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(1000));
        callback = this;
        pendingCalls = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup runs in one try block. An exception is logged, and the screen stays as far as
        // setup got.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.report_abuse);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.report_abuse));
            }
            abuseTypeLayout = findViewById(R.id.layReportAbuse);
            commentLayout = findViewById(R.id.layComment);
            EditText matriidEditText = findViewById(R.id.tvReportMatriid);
            abuseTypeEditText = findViewById(R.id.tvReportAbuse);
            commentEditText = findViewById(R.id.tvcomment);
            emailTextView = findViewById(R.id.txtabuseMail);
            phoneTextView = findViewById(R.id.txtabusePhone);
            phoneTextView.setOnClickListener(this);
            CustomButton submitButton = findViewById(R.id.btnReport);
            abuseTypeLayout = findViewById(R.id.layReportAbuse);
            commentLayout = findViewById(R.id.layComment);
            drawerLayout = findViewById(R.id.activity_report_abuse);
            FrameLayout connectionTimeoutLayout = findViewById(R.id.layFrameConnection);
            connectionTimeoutView = connectionTimeoutLayout.findViewById(R.id.connection_timeout_id);
            mainLayout = findViewById(R.id.laymainReport);
            progressBar = findViewById(R.id.pbReportAbuse);
            fragmentContainer = findViewById(R.id.flReportAbuse);

            // Null when the extra is absent. That null would then be sent as the user id.
            userMatriid = getIntent().getStringExtra("Matriid");

            maskedMatriid = getIntent().getStringExtra("maskedMatriid");

            matriidEditText.setText(maskedMatriid);

            // Locking the drawer closed stops swipe gestures, so it opens only through openDrawer
            // in showReasonList.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, fragmentContainer);
            abuseTypeEditText.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            connectionTimeoutView.setOnClickListener(this);
            // Not focusable, so a tap runs onClick and opens the reason drawer instead of the
            // keyboard. Its text therefore comes only from a list pick.
            abuseTypeEditText.setFocusable(false);
            // Starts in the loading state: spinner shown, form hidden until the 20030 response
            // succeeds.
            connectionTimeoutView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Sets the global variant's report address. A successful 20030 response overwrites it
            // with EMAILADDRESS.
            if (CommonUtilities.isGlobalMatrimony()) {
                emailTextView.setText("reportfraud@partnersite.example");
            }


            if (CommonUtilities.getInstance().isNetAvailable(ReportAbuse.this)) {
                loadAbuseReasons();
            } else {
                CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), ReportAbuse.this);
                connectionTimeoutView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                mainLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    @Override
    public void onBackPressed() {
        // The first Back closes an open reason drawer; only a Back with the drawer closed ends the
        // screen.
        if (drawerLayout.isDrawerOpen(fragmentContainer)) {
            drawerLayout.closeDrawer(fragmentContainer);
        } else
            finish();
    }


    @Override
    public void onClick(View v) {
        try {
            // Dispatches by view id. The reason field, submit button, retry panel and phone number
            // each have their own branch.
            switch (v.getId()) {
                case R.id.tvReportAbuse:
                    showReasonList();
                    break;
                case R.id.btnReport:
                    submitReport();
                    break;
                case R.id.connection_timeout_id:
                    // Retry resets to the loading state and repeats the same network check as
                    // onCreate.
                    connectionTimeoutView.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (CommonUtilities.getInstance().isNetAvailable(ReportAbuse.this)) {
                        loadAbuseReasons();
                    } else {
                        connectionTimeoutView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        mainLayout.setVisibility(View.INVISIBLE);
                        CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg), ReportAbuse.this);
                    }
                    break;
                case R.id.txtabusePhone:
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. The number is whatever text the 20030 response last put in
                    // phoneTextView.
                    Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL);
                    callPhoneIntent.setData(Uri.parse("tel:" + phoneTextView.getText().toString()));
                    startActivity(callPhoneIntent);
                    break;
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Static nested class with no reference to the activity. It reads the reason list and the
     * activity's views through the outer static fields.
     */
    @SuppressLint("ValidFragment")
    public static class ReasonListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = null;
            try {
                view = inflater.inflate(R.layout.fragment_common_rightmenu, container, false);
                EditText editText = view.findViewById(R.id.reg_search_editText);
                ListView listView = view.findViewById(R.id.reg_listView);
                // The shared right-menu layout's search box is hidden because the reason list is
                // not filtered.
                editText.setVisibility(View.GONE);
                // Lists the reasons from the last successful 20030 response.
                listView.setAdapter(new RefineSearchAdapter2(getActivity(), abuseReasons));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clears any validation errors that submitReport left on both inputs.
                        commentLayout.setError("");
                        abuseTypeLayout.setError("");
                        drawerLayout.closeDrawer(fragmentContainer);
                        // For a tap on row 2, the field shows abuseReasons.get(2).getValue() and
                        // selectedPosition becomes that item's getPosition() code.
                        abuseTypeEditText.setText(abuseReasons.get(position).getValue());
                        selectedPosition = abuseReasons.get(position).getPosition();
                    }
                });
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            return view;
        }
    }

    /**
     * Validates the form before posting. An empty reason shows "Please select Abuse type". For
     * "Others" (compared without case) with a selected code and blank comments, "Comments
     * required" is shown. Example: reason "Others", comments "   " trims to length 0, so no
     * request is sent. Any other reason passes even with empty comments and is posted with them.
     */
    public final void submitReport() {
        try {
            String abuseName = abuseTypeEditText.getText().toString();
            String comments = commentEditText.getText().toString();
            if (abuseName.trim().length() == 0) {
                commentLayout.setError("");
                abuseTypeLayout.setError("Please select Abuse type");
            } else if (comments.trim().length() == 0 &&
                    !selectedPosition.equalsIgnoreCase("") && abuseName.equalsIgnoreCase("Others")) {
                commentLayout.setError("Comments required");
                abuseTypeLayout.setError("");
            } else {
                // The analytics event is recorded before the request is sent.
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(this, getResources().getString(R.string.category_Report_Abuse), getResources().getString(R.string.action_click),
                        getResources().getString(R.string.label_Post_Abuse), 1L);
                // Comments are passed untrimmed, exactly as typed.
                sendReport(comments);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Opens the drawer, then replaces the content of flReportAbuse with a new ReasonListFragment
     * on each call. The arguments bundle is always empty.
     */
    public final void showReasonList() {
        try {
            Bundle filterBundle = new Bundle();
            drawerLayout.openDrawer(fragmentContainer);
            getSupportFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            android.app.FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new ReasonListFragment();
            fragment.setArguments(filterBundle);
            fragmentTransaction.replace(R.id.flReportAbuse, fragment);
            // The transaction is added to the back stack, so a later popBackStack can remove the
            // fragment.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }


    /**
     * Asks for the reasons list. The parameters hold the MATRIID constant followed by the user id.
     * Request id 20030 goes both to getRetroFitParameters and to AddToEnqueue, and onReceiveResult
     * switches on that id.
     */
    public final void loadAbuseReasons() {
        try {
            // Shows the spinner again, because onClick's retry path also comes here.
            progressBar.setVisibility(View.VISIBLE);
            ArrayList<String> parameters = new ArrayList<>();
            parameters.add(Constants.MATRIID);
            parameters.add(userMatriid);
            // 20030: request for the list of abuse reasons
            Call<ReportAbuseModel> reportAbuseRequest = apiServices.getReportAbuse(UrlGenerator.getRetrofitRequestUrlForPost(9), WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 20030));
            pendingCalls.add(reportAbuseRequest);
            RetrofitConnect.getInstance().AddToEnqueue(reportAbuseRequest, callback, 20030);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * @Function : post Report abuse function.
     * <p>
     * 1.To sendReport for abusing the profile.
     */
    public final void sendReport(String comments) {
        try {
            // A non-cancelable dialog blocks repeat taps on submit. It stays up until the 20031
            // branch of onReceiveResult dismisses it.
            progressDialog = new ProgressDialog(ReportAbuse.this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            ArrayList<String> parameters = new ArrayList<>();
            parameters.add(Constants.MATRIID);
            parameters.add(userMatriid);
            // Post parameters in order: MATRIID constant, user id, chosen reason code, comments.
            parameters.add(selectedPosition);
            parameters.add(comments);
            // 20031: request that posts the abuse report
            Call<ReportAbuseModel> reportAbuseRequest = apiServices.getReportAbuse(UrlGenerator.getRetrofitRequestUrlForPost(9), WebServiceUrlParameters.getInstance().getRetroFitParameters(parameters, 20031));
            // Same endpoint and response model as the load, told apart by request id 20031.
            pendingCalls.add(reportAbuseRequest);
            RetrofitConnect.getInstance().AddToEnqueue(reportAbuseRequest, callback, 20031);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @param id define the web service id
     * @param data get response which we received from webservice
     */
    @Override
    public void onReceiveResult(int id, Response data) {
        // Each branch handles one request id. Other ids are ignored.
        switch (id) {
            case 20030:
                try {
                    // Hides the spinner before parsing, so it is hidden whatever the outcome.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    ReportAbuseModel responseProperty = RetrofitConnect.getInstance().dataConvertor(data, ReportAbuseModel.class);
                    // Only the string code "200" counts as success.
                    if (responseProperty.RESPONSECODE.equalsIgnoreCase("200")) {
                        // The model is turned back into JSON because the reason parser takes a
                        // JSONObject.
                        String jsonResponse = RetrofitConnect.getInstance().gsonMapper().toJson(responseProperty);
                        RefineSearchDoshamParser refineSearchParser = new RefineSearchDoshamParser(ReportAbuse.this);
                        // Replaces the shared list that ReasonListFragment reads.
                        abuseReasons = (ArrayList) refineSearchParser.parseResponse(id, new JSONObject(jsonResponse));
                        // Server contact details replace the layout defaults, and the global
                        // address set in onCreate.
                        emailTextView.setText(responseProperty.EMAILADDRESS);
                        phoneTextView.setText(responseProperty.PHONENUMBER);
                        // The form is revealed only here, after reasons and contact details are in
                        // place.
                        mainLayout.setVisibility(View.VISIBLE);
                        connectionTimeoutView.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        // A non-200 code shows the retry panel instead of the form.
                        mainLayout.setVisibility(View.INVISIBLE);
                        connectionTimeoutView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse or other failure leaves the same screen state as a non-200 code. The
                    // error is also logged with the request id and raw response.
                    mainLayout.setVisibility(View.INVISIBLE);
                    connectionTimeoutView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    ViewHelper.trackResponseError("", id, ExceptionTrack.getInstance(), e, data);
                }
                break;
            case 20031:
                try {
                    // Dismissed first, so the dialog closes on success, on a server error and when
                    // parsing later throws.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ReportAbuseModel responseProperty = RetrofitConnect.getInstance().dataConvertor(data, ReportAbuseModel.class);
                    if (responseProperty.RESPONSECODE.equalsIgnoreCase("200")) {
                        // On success a long toast confirms the report and the screen closes.
                        CommonUtilities.getInstance().displayToastMessageLong(getResources().getString(R.string.report_abuse_toast), ReportAbuse.this);
                        finish();
                    } else {
                        // On failure the server's ERRORDESC is shown and the form stays filled, so
                        // the user can submit again.
                        CommonUtilities.getInstance().displayToastMessage(responseProperty.ERRORDESC, ReportAbuse.this);
                    }
                } catch (Exception e) {
                    ViewHelper.trackResponseError("", id, ExceptionTrack.getInstance(), e, data);
                }
                break;

        }

    }

    @Override
    public void onReceiveError(int id, String err_msg) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it closes an open drawer before
        // leaving the screen.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
