package app.viewprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import app.api.ResultListener;
import app.helpers.ViewHelper;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

// Refine-search filter screen: shows the controls for the selected filter mode and loads its options.
public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, ResultListener {

    /**
     * Context used for the shared-preference edits and progress strings in the modes that need
     * them; it must be set before loadFilterMode runs for those modes.
     */
    public Context context;
    public Button submitButton;
    /**
     * Selects the branch in loadFilterMode. A value that matches no branch leaves the screen as it
     * is and sends no request.
     */
    public int searchType = 0;
    public EditText searchEditText;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems2;
    public boolean artsMastersToggle = false;
    public String fromScreen = "";
    public StringSpinnerAdapter arrayAdapter;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public LinearLayout filterContainer;
    public TextView titleText;
    /**
     * Built once when the fragment is created, against base URL index 0. Every mode posts through
     * this service, whatever endpoint index it then passes.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Every call enqueued by loadFilterMode is added here and never removed in this class, so
     * repeated loads keep growing the list.
     */
    public List<Call> activeCalls = new ArrayList<>();
    public Spinner fromSpinner;
    public Spinner toSpinner;
    public ListView optionList;
    public ArrayList<String> ageOptions;
    public ArrayList<String> labelsB;
    public ArrayList<String> requestParams;
    public SelectionListener selectionListener;
    /**
     * Results come back to this fragment under the request code passed to AddToEnqueue, so the
     * listener must handle each code used below.
     */
    public ResultListener responseListener = this;

    // Shows the controls for the current filter mode and requests its options from the server.
    public final void loadFilterMode() {
        // Age is the only mode that needs no network: both spinners are filled from locally built
        // lists and no request is sent.
        if (searchType == 1) {
            errorLayout.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.AGE));
            // The "from" list must be built before its adapter is created, because the adapter
            // keeps a reference to the list it is given.
            buildFromAgeOptions();
            // The same field is reused for both spinners, so after this branch arrayAdapter refers
            // to the "to" spinner's adapter.
            arrayAdapter = new StringSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, ageOptions);
            fromSpinner.setAdapter(arrayAdapter);
            // Restores the earlier choice from Constants.fromAge. The adapter must already be set,
            // since the position is looked up through the spinner.
            fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(fromSpinner, Constants.fromAge));
            buildToAgeOptions();
            arrayAdapter = new StringSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, labelsB);
            toSpinner.setAdapter(arrayAdapter);
            // Same restore for the upper bound, from Constants.toAge.
            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, Constants.toAge));
        } else if (searchType == 2) {
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.HEIGHT));
            // Height keeps the range container visible but fills it from the server reply, which
            // arrives under code 546.
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<>();
                // The first parameter picks the list the server returns. The community id is
                // appended after it, so the order must stay: list number first, community id
                // second.
                requestParams.add(String.valueOf(9));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 546));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 546);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 3) {
            // Marital status uses the plain option list instead of the range container.
            filterContainer.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.MARITAL_STATUS));
            optionList.setVisibility(View.VISIBLE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<>();
                // The reply comes back under 549, the same code used by several other list modes,
                // so the listener cannot tell these modes apart by code alone.
                requestParams.add(String.valueOf(12));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 4) {
            // From this mode on, the title and range container are hidden, and the search box gets
            // a text watcher for filtering the returned list.
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                // These five community ids use a separate endpoint (2028) that takes the community
                // id, a fixed 2 and the chosen religion in that order. Every other community uses
                // the generic endpoint with code 501.
                if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(30));
                    requestParams.add(Constants.COMMUNITYID);
                    requestParams.add(String.valueOf(2));
                    // Religion must already be chosen for this request to narrow results; the
                    // value is sent as whatever Constants holds at call time.
                    requestParams.add(String.valueOf(Constants.serverReligion));
                    Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2028),
                            WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2028));
                    activeCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2028);
                } else {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(19));
                    ViewHelper.addCommunityId(requestParams);
                    Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                            WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                    activeCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 501);
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 5) {
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            // Submit is hidden only when the religion label reads exactly "Religion:", ignoring
            // case. Any other label text shows it.
            if (Constants.religionLabel.equalsIgnoreCase("Religion:")) {
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setVisibility(View.VISIBLE);
            }
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(14));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 6) {
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                // Same community split as the earlier case with 2028, but this request also sends
                // the chosen caste after the religion. It posts to the generic endpoint and
                // replies under 2029.
                if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(96));
                    requestParams.add(Constants.COMMUNITYID);
                    requestParams.add(String.valueOf(2));
                    requestParams.add(String.valueOf(Constants.serverReligion));
                    requestParams.add(String.valueOf(Constants.serverCast));
                    Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                            WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2029));
                    activeCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2029);
                } else {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(20));
                    ViewHelper.addCommunityId(requestParams);
                    Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                            WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                    activeCalls.add(call);
                    RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 501);
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 7) {
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(18));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 501);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 8) {
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(15));
                ViewHelper.addCommunityId(requestParams);
                // The caste id goes after the community id; changing this order changes what the
                // server receives in each slot.
                requestParams.add(Constants.castID);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 510));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 510);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 9) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(13));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 10) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // The saved "refineState" value is removed before the list reloads, so an earlier
            // state choice is not carried into the new one.
            if (getActivity() != null) {
                context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0)
                        .edit()
                        .remove("refineState")
                        .apply();
            }
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(2));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 11) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // Clears the saved "refineCity" value before the city list is requested for the
            // current country. Unlike the state mode, this runs without first checking that the
            // fragment is attached.
            context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0)
                    .edit()
                    .remove("refineCity")
                    .apply();
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(36));
                ViewHelper.addCommunityId(requestParams);
                // City options depend on the country already chosen, sent after the community id.
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 511));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 511);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 12) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(42));
                ViewHelper.addCommunityId(requestParams);
                // Country then state, in that order after the community id, to narrow the list.
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                requestParams.add(String.valueOf(Constants.serverState));
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 512));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 512);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 13) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(40));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 14) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(66));
                ViewHelper.addCommunityId(requestParams);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 118) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // Clears the global occupation flag; mode 119 sets it to true. Whatever reads it later
            // sees the value from the last of these two modes that ran.
            Constants.isOccupation = false;
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                // No parameter list is passed. The request is built from code 549 alone and posts
                // to endpoint index 500.
                Call<String> call = ViewHelper.fetchStringData(null, 549,
                        apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 101) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                // From here on, the modes that post to endpoint 2076 show a blocking progress
                // dialog. Modes that post to endpoint 500 do not, so closing it is left to the
                // listener for these codes only.
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2105, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2105);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 102) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2106, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2106);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 103) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2107, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2107);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 104) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2108, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2108);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 105 || searchType == 106) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // This branch checks the network through the stored context rather than getActivity(),
            // and it does not hide the error layout.
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2109, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2109);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 107) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2111, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2111);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 108) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2112, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2112);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 109) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2113, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2113);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 110) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2114, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2114);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 111) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2115, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2115);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 112) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2116, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2116);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 113) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2122, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2122);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 114 || searchType == 115) {
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                // Starts empty so that the call below always gets a map, even if neither inner
                // branch runs. With the outer condition, one of them always does.
                ArrayMap<String, String> map = new ArrayMap<>();
                // The two types differ only in the parameter set built for the request: 2118 for
                // type 114, 2120 for type 115.
                if (searchType == 114) {
                    map = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2118);
                } else if (searchType == 115) {
                    map = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2120);
                }
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), map);
                activeCalls.add(call);
                // Both types are enqueued under 2118, so the listener handles their replies the
                // same way, whichever parameter set was sent.
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2118);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 116) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2119, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2119);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 117) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2121, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2121);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 119) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // Sets the global occupation flag that mode 118 clears, so later readers know the
            // occupation list was loaded here.
            Constants.isOccupation = true;
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2123, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2123);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 120) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2126, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2126);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 121) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2127, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2127);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 122) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                // Uses the logged-in profile's mother tongue when every level of the chain is
                // present. Otherwise an empty string is sent so the parameter count stays fixed at
                // one.
                if (HomeScreenActivity.profileInfo != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                    requestParams.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
                } else {
                    requestParams.add("");
                }
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2128));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2128);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 123) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2131, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2131);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 124) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2133, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2133);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 125) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2130, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2130);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 126) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2135, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2135);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 127) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2134, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2134);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 128) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2098, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2098);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 129) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2132, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2132);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 130) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2138, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2138);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 137) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 20126, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20126);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 131) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                ArrayList<String> list = new ArrayList<>();
                // Fallback order: the profile value, then the value captured at registration, then
                // an empty string. Exactly one entry is always added, keeping the mother tongue in
                // position 0.
                if (HomeScreenActivity.profileInfo != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                    list.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
                } else if (!Constants.regMotherTongueKey.isEmpty()) {
                    list.add(Constants.regMotherTongueKey);
                } else {
                    list.add("");
                }
                // Same fallback for religion, always filling position 1. Example: with no profile
                // and regReligionKey "5", the list sent is [mother tongue or "", "5"].
                if (HomeScreenActivity.profileInfo != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO.RELIGION != null) {
                    list.add(HomeScreenActivity.profileInfo.COOKIEINFO.RELIGION);
                } else if (!Constants.regReligionKey.isEmpty()) {
                    list.add(Constants.regReligionKey);
                } else {
                    list.add("");
                }
                Call<String> call = ViewHelper.fetchStringData(list, 20136,
                        apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20136);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 132) {
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                // Like mode 131 but sends only the mother tongue, as a one-element list, under
                // code 20135.
                ArrayList<String> list = new ArrayList<>();
                if (HomeScreenActivity.profileInfo != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO != null
                        && HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE != null) {
                    list.add(HomeScreenActivity.profileInfo.COOKIEINFO.MOTHERTONGUE);
                } else if (!Constants.regMotherTongueKey.isEmpty()) {
                    list.add(Constants.regMotherTongueKey);
                } else {
                    list.add("");
                }
                Call<String> call = ViewHelper.fetchStringData(list, 20135,
                        apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 20135);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        }
    }

    /**
     * Spinner adapter that draws both the closed spinner and its dropdown rows with the same row
     * layout.
     */
    public class StringSpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The same list passed to ArrayAdapter. Changes to it show up in both, so it must not be
         * swapped for a different list after construction.
         */
        public ArrayList<String> items;

        public StringSpinnerAdapter(Context ctx, int resId, ArrayList<String> list) {
            super(ctx, resId, list);
            items = list;
        }

        /**
         * The dropdown shares buildRow with getView, so open and closed rows look the same.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        /**
         * The row is inflated fresh on every call and the recycled view is not reused. The layout
         * must contain spinner_text, or the setText call fails.
         */
        public View buildRow(int position, ViewGroup parent) {
            // Rows need the host activity's inflater. When the fragment is detached, null is
            // returned instead of a row.
            if (getActivity() != null) {
                View row = getActivity().getLayoutInflater().inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = row.findViewById(R.id.spinner_text);
                // The position comes from the spinner and falls within the list size, since
                // ArrayAdapter reports that size as its count.
                label.setText(items.get(position));
                return row;
            }
            return null;
        }
    }
}
