package app.viewprofile;

import android.content.Context;
import android.content.SharedPreferences;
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

import app.helpers.ViewHelper;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import app.api.ResultListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows one refine-search filter, chosen by searchType, and receives the server's answer through
 * ResultListener. Each request is enqueued with a request code, and the response handler tells the
 * filter lists apart by that code.
 */
public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {
    /**
     * The flags, selectedItem and mFilterDataList are public fields, and this method neither reads
     * nor writes them.
     */
    public boolean higherSecondaryChecked = false;
    public boolean isLanguageChecked = false;
    public Spinner fromSpinner;
    public Spinner toSpinner;
    public ListView optionList;
    public EditText searchEditText;
    public Context context;
    public TextView headerText;
    public TextView toLabel;
    public TextView fromLabel;
    public LinearLayout filterContainer;
    public Button applyButton;
    public ArrayList<RefineSearchCheckBox_ModelClass> mFilterDataList;
    public StringItemAdapter adapter;
    public RelativeLayout errorLayout;
    /**
     * For the age filter these hold the previously chosen from and to values, used to preselect
     * the two spinners.
     */
    public String filterKey, filterValue;
    /**
     * Selects the branch in loadFilterOptions. Codes 1001 to 1004 share branches with 1, 2, 3 and
     * 153. A value that matches no branch leaves the views unchanged and sends no request.
     */
    public int searchType;
    public ArrayList<String> requestParams;
    public ArrayList<String> fromAgeOptions;
    public ArrayList<String> maxOptions;
    public ProgressBar progressBar;
    /**
     * Built once per fragment instance from base URL index 0. Every request below goes through
     * this one service; only the path index passed to getRetrofitRequestUrlForPost changes (500 or
     * 2076).
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Every AddToEnqueue call passes this listener, so all responses come back to this fragment.
     * Replacing it redirects every filter's results at once.
     */
    public ResultListener callbackHandler = this;
    /**
     * Every call is added here before it is enqueued, which keeps a reference to each request this
     * fragment started. Calls are only ever added in this file.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    public RefineSearchCheckBox_ModelClass selectedItem;

    // Sets up the filter view for the current search type and requests its values from the server.
    public final void loadFilterOptions() {
        //Age Refine Search
        if ((searchType == 1) || (searchType == 1001)) {
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.AGE));
            // From Age
            buildFromAges();
            // The adapter field is reassigned for the to spinner below. After this branch it
            // refers to the to spinner's adapter, not the from spinner's.
            adapter = new StringItemAdapter(getActivity(), R.layout.spinner_dropdown_row, fromAgeOptions);
            fromSpinner.setAdapter(adapter);
            // Preselects the position that matches filterKey, so reopening the filter shows the
            // range chosen earlier.
            fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(fromSpinner, filterKey));

            // To Age
            buildToAges();
            adapter = new StringItemAdapter(getActivity(), R.layout.spinner_dropdown_row, maxOptions);
            toSpinner.setAdapter(adapter);
            // Preselects the to spinner from filterValue, the upper bound of the earlier choice.
            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, filterValue));
        }
        //Height Refine Search
        else if ((searchType == 2) || (searchType == 1002)) {
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.HEIGHT));

            // Network is checked before the request is built. When offline only a toast is shown,
            // and errorLayout keeps whatever visibility it had.
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                // The first request parameter is a numeric list selector. The community id goes
                // after it, so the order of these adds is part of the request.
                requestParams.add(String.valueOf(9));
                ViewHelper.addCommunityId(requestParams);
                // Later branches repeat this pattern: build params, create the call, record it in
                // pendingCalls, then enqueue it with a request code. That code normally matches
                // the parameter key passed to getRetroFitParameters.
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 546));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 546);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        //MaritalStatus Search
        else if ((searchType == 3) || (searchType == 1003)) {
            filterContainer.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.MARITAL_STATUS));
            optionList.setVisibility(View.VISIBLE);
            // Marital status shows a plain option list and no search box. Only branches 4 and
            // later attach the search watcher.
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(12));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 4) {
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(19));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 501);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 5) {
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            // The apply button is hidden only when the religion label is exactly "Religion:",
            // compared ignoring case. Any other label shows it.
            if (Constants.religionLabel.equalsIgnoreCase("Religion:"))
                applyButton.setVisibility(View.GONE);
            else
                applyButton.setVisibility(View.VISIBLE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(14));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 6) {
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(20));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 501);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 7) {
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchWatcher(searchEditText);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(18));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall2 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                pendingCalls.add(resultSetCall2);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall2, callbackHandler, 501);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 8) {
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchWatcher(searchEditText);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(15));
                ViewHelper.addCommunityId(requestParams);
                // Caste options depend on Constants.castID, which must be set before this filter
                // opens. It is added after the community id, matching the positional order of the
                // other parameters.
                requestParams.add(Constants.castID);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 510));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 510);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 9) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(13));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 10) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            // A new state list makes any earlier state choice meaningless, so the stored
            // "refineState" entry is cleared before the list is fetched. apply() writes
            // asynchronously and does not block the UI thread.
            SharedPreferences prefs = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0);
            prefs.edit().remove("refineState").apply();

            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(2));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 11) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            // Cities depend on the country. The stored "refineCity" entry is cleared here, then
            // the current serverCountryLiving is sent as the third parameter.
            SharedPreferences prefs = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0);
            prefs.edit().remove("refineCity").apply();

            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(36));
                ViewHelper.addCommunityId(requestParams);
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 511));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 511);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        // Values for the selected country and state
        else if (searchType == 12) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(42));
                ViewHelper.addCommunityId(requestParams);
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                requestParams.add(String.valueOf(Constants.serverState));
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 512));
                pendingCalls.add(resultSetCall1);
                // The request code given to AddToEnqueue is 2079, while the parameter key above is
                // 512. The response handler sees 2079.
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 2079);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 13) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(40));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 14) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(66));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall1 = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall1);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall1, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 118) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                // fetchStringData is given null parameters, so only the key (549) and the URL
                // select what the server returns.
                Call call = ViewHelper.fetchStringData(null, 549, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 101) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                // From here on the branches open a blocking progress dialog before enqueuing. The
                // dialog is not closed in this method, so the response path is expected to dismiss
                // it.
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                // Branches 101 to 130 post to path index 2076 instead of 500. A filter moved
                // between groups needs both the key and the path changed together.
                Call call = ViewHelper.fetchStringData(null, 2105, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2105);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 102) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2106, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2106);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 103) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2107, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2107);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 104) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2108, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2108);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 105 || searchType == 106) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2109, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2109);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 107) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2111, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2111);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 108) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2112, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2112);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 109) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2113, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2113);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 110) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2114, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2114);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 111) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2115, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2115);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 112) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2116, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2116);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 113) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2122, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2122);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 114 || searchType == 115) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                ArrayMap<String, String> params = new ArrayMap<>();
                // params starts as an empty map, and one of the two branches always replaces it
                // because this block runs only for 114 or 115.
                if (searchType == 114)
                    params = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2118);
                else if (searchType == 115)
                    params = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2120);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), params);
                pendingCalls.add(resultSetCall);
                // Both 114 (key 2118) and 115 (key 2120) are enqueued with request code 2118, so
                // the handler cannot tell them apart by code.
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 2118);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 116) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2119, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2119);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 117) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2121, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2121);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 119 || searchType == 146) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2123, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2123);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 120) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2126, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2126);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 121) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2127, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2127);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        // Sends the user's mother tongue, or an empty value when it is not known
        else if (searchType == 122) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                requestParams = new ArrayList<String>();
                ProfileInfoModel model = HomeScreenActivity.profileInfoModel;
                if (model != null && model.COOKIEINFO != null && model.COOKIEINFO.MOTHERTONGUE != null)
                    requestParams.add(model.COOKIEINFO.MOTHERTONGUE);
                else
                    requestParams.add("");
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2128));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 2128);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 149) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                requestParams = new ArrayList<String>();
                // requestParams is an empty list here rather than null, unlike the fetchStringData
                // branches.
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20117));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 20117);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 123) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2131, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2131);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 124) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2133, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2133);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 125) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2130, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2130);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 126) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2135, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2135);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 127) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2134, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2134);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 128) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2098, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2098);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 129) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2132, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2132);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 130) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2138, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2138);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        // Annual income
        else if (searchType == 131) {
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            fromLabel.setText(getString(R.string.from_income));
            toLabel.setText(getString(R.string.to_income));
            toLabel.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.ANNUAL_INCOME));
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2103, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2103);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 132) {
            // 132 and 145 send the same key, 2115, on path 500. Search 111 uses 2115 on path 2076.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2115, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2115);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 145) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2115, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2115);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 134 || searchType == 147) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2121, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2121);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 135) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2107, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2107);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 136) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2106, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2106);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 137) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2092, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2092);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 139) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2072, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2072);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 140) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2071, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2071);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 141) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2083, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2083);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 142) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2082, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2082);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 143) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2084, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2084);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 144) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2087, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2087);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 148) {
            // Unlike the other branches, this one leaves errorLayout untouched when the network is
            // available.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 20104, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 20104);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 151) {
            // errorLayout is hidden and the search watcher is attached before the network check,
            // and again inside it, so offline users still get the search box. Whether a second
            // addSearchWatcher call adds a second watcher depends on ViewHelper-side code in
            // addSearchWatcher.
            errorLayout.setVisibility(View.GONE);
            addSearchWatcher(searchEditText);
            requestParams = new ArrayList<String>();
            // The only parameter is the literal "27". The community id is not added for this
            // filter.
            requestParams.add("27");
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 2142));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 2142);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        // Sends the user's mother tongue, or an empty value when it is not known
        else if (searchType == 153 || searchType == 1004) {
            errorLayout.setVisibility(View.GONE);
            addSearchWatcher(searchEditText);
            requestParams = new ArrayList<String>();
            ProfileInfoModel model = HomeScreenActivity.profileInfoModel;
            if (model != null && model.COOKIEINFO != null && model.COOKIEINFO.MOTHERTONGUE != null)
                requestParams.add(model.COOKIEINFO.MOTHERTONGUE);
            else
                requestParams.add("");
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20133));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 20133);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
    }

    /**
     * Spinner adapter that draws both the closed view and the dropdown rows from
     * spinner_dropdown_row. items is the same list object the adapter was built with, so changes
     * to that list show up here.
     */
    public class StringItemAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringItemAdapter(Context self, int textViewResourceId, ArrayList<String> objects) {
            super(self, textViewResourceId, objects);
            items = objects;
        }

        /**
         * Inflates a new row on every call. convertView is never reused, so each row costs one
         * inflation.
         */
        public View createRow(int pos, ViewGroup parent) {
            View row;
            // Returns null when the fragment is not attached to an activity. An ArrayAdapter
            // caller given a null view can fail, so rows should only be requested while attached.
            if (getActivity() != null) {
                row = getActivity().getLayoutInflater()
                        .inflate(R.layout.spinner_dropdown_row, parent, false);
                // Get the current item
                String item = items.get(pos);
                TextView itemText = (TextView) row.findViewById(R.id.spinner_text);
                itemText.setText(item);
                return row;
            }
            return null;
        }

        @Override
        public View getDropDownView(int pos, View convertView, ViewGroup parent) {
            // The dropdown rows and the selected view share createRow, so both look the same.
            return this.createRow(pos, parent);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            return this.createRow(pos, parent);
        }
    }

}
