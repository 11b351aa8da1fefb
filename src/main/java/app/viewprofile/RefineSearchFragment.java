/*
 * Shows one refine-search filter at a time, picked by the integer searchType taken from the
 * fragment arguments, and reports the user's choice to a host that implements SelectionListener.
 * onActivityCreated either builds a fixed three-option list or calls loadFilterOptions, which
 * shapes the views for that type and enqueues a request with this fragment as its ResultListener;
 * pendingCalls lets onDestroy cancel those requests. onReceiveResult parses each reply by
 * searchType and binds the rows to the from/to spinners or to the list. On apply, onClick or
 * saveSelection joins the checked rows into a "~"-separated key and a comma-separated label,
 * stores both in static Constants fields, often saves them to shared preferences, and calls
 * onValueChanged.
 */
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
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.RefineSearch_ModelClass;
import com.brinora.utils.ExceptionTrack;
import app.adapter.RefineSearchAdapter;
import app.callback.RefineSearchDoshamParser;
import java.util.Arrays;
import java.util.HashMap;
import app.api.SectionItem;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import com.brinora.data.model.List_Header_Class;
import app.adapter.RefineSearchAdapter3;
import com.brinora.data.parser.EducationGrouping;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;
import android.text.Editable;
import android.text.TextWatcher;

public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {
    public boolean higherSecondaryChecked = false;
    public boolean isLanguageChecked = false;
    /**
     * The two range pickers serve only age (1 and 1001), height (2 and 1002) and income (131).
     * Their selection listeners are set in onActivityCreated. The to side is rebuilt whenever the
     * from side changes, so it never offers a value below the from choice.
     */
    public Spinner fromSpinner;
    public Spinner toSpinner;
    /**
     * Holds the rows for list-style types. Its adapter is either checkBoxAdapter for flat checkbox
     * rows or educationAdapter for the sectioned rows of 13, 118 and 146; the choice is made at
     * the end of onReceiveResult.
     */
    public ListView optionList;
    /**
     * Filter field for long lists. updateListVisibility shows it once a list has 10 or more rows.
     * addSearchWatcher attaches a new TextWatcher on each network-backed pass through
     * loadFilterOptions, so a retry through errorLayout adds a watcher on top of the earlier ones.
     */
    public EditText searchEditText;
    /**
     * Set in onAttach and used for shared preferences and the input method service, so those calls
     * need the fragment to be attached first.
     */
    public Context context;
    public TextView headerText;
    public TextView toLabel;
    public TextView fromLabel;
    /**
     * The LinearLayout holding both spinners. It is visible only on the age, height and income
     * screens; every list screen hides it.
     */
    public LinearLayout filterContainer;
    /**
     * Bound to search_ok_imageView, and any click on it runs the apply path of onClick. The
     * religion screen hides it when Constants.religionLabel reads "Religion:", so on that screen a
     * single tap in the item click listener is the way to choose.
     */
    public Button applyButton;
    public ArrayList<RefineSearchCheckBox_ModelClass> mFilterDataList;
    /**
     * Backs the age spinners. A new StringItemAdapter replaces it each time either age list is
     * rebuilt, so it refers only to the list bound most recently.
     */
    public StringItemAdapter adapter;
    /**
     * Bound to timeout_layout. onReceiveError and failed or invalid responses show it; sending a
     * request or receiving a valid reply hides it again. Tapping it reruns loadFilterOptions.
     */
    public RelativeLayout errorLayout;
    /**
     * On age screens filterKey holds the from age and filterValue the to age, both as numeric
     * strings that are parsed on apply. filterKey also sets the first entry of the to list in
     * buildToAges. onActivityCreated fills both from Constants for every type, not only for age.
     */
    public String filterKey, filterValue;
    /**
     * Selects the layout, request, parser, adapter and save path throughout the class.
     * onActivityCreated reads it from the arguments, and the class never changes it afterwards.
     */
    public int searchType;
    /**
     * Positional parameters handed to getRetroFitParameters. Each branch rebuilds the list, so the
     * order of the add calls is the order in which the server receives the values.
     */
    public ArrayList<String> requestParams;
    /**
     * Age strings from count to 70 inclusive, built by buildFromAges.
     */
    public ArrayList<String> fromAgeOptions;
    /**
     * Age strings from filterKey to 70 inclusive, rebuilt whenever the from age changes.
     */
    public ArrayList<String> maxOptions;
    /**
     * Bound to progressRefineSearch. An errorLayout retry makes it visible, and onReceiveResult
     * and onReceiveError hide it. Types from 101 up also show a separate modal progress dialog.
     */
    public ProgressBar progressBar;
    /**
     * Built once at field initialisation, before any lifecycle method runs, from base URL index 0.
     * Every request in this class goes through this one instance.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Passed to every AddToEnqueue call, so responses return to onReceiveResult or onReceiveError
     * on this same fragment.
     */
    public ResultListener callbackHandler = this;
    /**
     * Every call is added here before it is enqueued, which keeps a reference to each request this
     * fragment started. Calls are only ever added in this file, and are cancelled in onDestroy.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * Scratch model reused across the class. Its position, value and selected fields are
     * overwritten before each addAllValues or addValues call, and the object those calls return is
     * what enters the lists. onCreate creates it, so any method that touches it must run after
     * onCreate.
     */
    public RefineSearchCheckBox_ModelClass selectedItem;

    // Sets up the filter view for the current search type and requests its values from the server.
    public final void loadFilterOptions() {
        //Age Refine Search
        if ((searchType == 1) || (searchType == 1001)) {
            // Age needs no server data. Both spinners are filled locally from count and filterKey,
            // so the list, the search field and the progress bar are hidden at once.
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.AGE));
            // From Age
            buildFromAges();
            // The from list must be bound before setSelection receives the index CommonUtilities
            // computes for filterKey. With count 18 the list runs from "18" to "70", which is 53
            // entries.
            adapter = new StringItemAdapter(getActivity(), R.layout.spinner_dropdown_row, fromAgeOptions);
            fromSpinner.setAdapter(adapter);
            fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(fromSpinner, filterKey));

            // To Age
            buildToAges();
            // Because maxOptions starts at filterKey, the to spinner offers nothing below the from
            // age. With filterKey "25" it holds 46 entries, "25" to "70".
            adapter = new StringItemAdapter(getActivity(), R.layout.spinner_dropdown_row, maxOptions);
            toSpinner.setAdapter(adapter);
            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, filterValue));
        }
        //Height Refine Search
        else if ((searchType == 2) || (searchType == 1002)) {
            // Height rows come from the server. The spinners are filled in onReceiveResult once
            // the reply has been parsed into currentItems and refineItems.
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.HEIGHT));

            // Without a connection only a toast appears, and errorLayout keeps its current state.
            // The same pattern repeats in every network branch below.
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                // The first positional value is a numeric selector for the server.
                // ViewHelper.addCommunityId then appends the community id after it, so the
                // selector always comes first.
                requestParams.add(String.valueOf(9));
                ViewHelper.addCommunityId(requestParams);
                // URL index 500 and parameter code 546 decide what the server returns.
                // onReceiveResult parses the reply by searchType, not by this code.
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 546));
                // The call is added before it is enqueued, so onDestroy can cancel it even while
                // it is still in flight.
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 546);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        //MaritalStatus Search
        else if ((searchType == 3) || (searchType == 1003)) {
            // Marital status is a plain checkbox list, so the spinner row is hidden and the list
            // is shown before the reply arrives.
            filterContainer.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.MARITAL_STATUS));
            optionList.setVisibility(View.VISIBLE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                // Selector 12 goes out with code 549. Types 5, 9, 10, 13 and 14 use the same URL
                // index and code, and only the leading selector differs between them.
                requestParams.add(String.valueOf(12));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 4) {
            // Caste list. The search field is not made visible here; updateListVisibility decides
            // that once the number of rows is known.
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                // The watcher is attached before the request is sent. Until checkBoxAdapter is
                // bound, the watcher's default branch skips filtering instead of failing.
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(19));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 501);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 5) {
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            // The apply button is hidden only when the label equals "Religion:", ignoring case.
            // With any other label the button stays visible alongside the single-tap commit in the
            // item click listener.
            if (Constants.religionLabel.equalsIgnoreCase("Religion:"))
                applyButton.setVisibility(View.GONE);
            else
                applyButton.setVisibility(View.VISIBLE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                // Selector 14 with code 549. onReceiveResult parses the reply with parser code
                // 509.
                requestParams.add(String.valueOf(14));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 6) {
            // Subcaste list, selector 20 with code 501. Caste (4) and denomination (7) use the
            // same code.
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(20));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 501);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 7) {
            // Denomination list, selector 18 with code 501. The reply is parsed with 508, and
            // apply saves the checked rows through saveRDenomination.
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchWatcher(searchEditText);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(18));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 501));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 501);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 8) {
            // Gothram list. Unlike the other list requests, this one carries a third value after
            // the community id.
            headerText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchWatcher(searchEditText);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(15));
                ViewHelper.addCommunityId(requestParams);
                // Constants.castID follows the community id, so its place in the list matters. It
                // is set when a religion row is tapped in the searchType 5 branch of the item
                // click listener.
                requestParams.add(Constants.castID);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 510));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 510);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 9) {
            // Mother tongue list, selector 13 with code 549. The reply is parsed with 503.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(13));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 10) {
            // Country list, selector 2 with code 549.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            // The saved "refineState" entry is removed as soon as this screen opens, before the
            // network check, so it is dropped even when no request is sent. apply() writes the
            // removal in the background.
            SharedPreferences prefs = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0);
            prefs.edit().remove("refineState").apply();

            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(2));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 11) {
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            // Opening the state screen removes the saved "refineCity" entry in the same way,
            // before any request.
            SharedPreferences prefs = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, 0);
            prefs.edit().remove("refineCity").apply();

            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(36));
                ViewHelper.addCommunityId(requestParams);
                // Constants.serverCountryLiving is appended third, after the community id, so the
                // request carries the chosen country key.
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 511));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 511);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        // Values for the selected country and state
        else if (searchType == 12) {
            // City list. It is sent with selector 42 and code 512.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(42));
                ViewHelper.addCommunityId(requestParams);
                // The country key and then the state key follow the community id, in that order.
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                requestParams.add(String.valueOf(Constants.serverState));
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 512));
                pendingCalls.add(resultSetCall);
                // AddToEnqueue receives 2079 here. onReceiveResult uses requestCode only when it
                // tracks exceptions, so parsing still follows searchType 12.
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 2079);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 13) {
            // Education list, selector 40. The reply becomes sectioned rows in onReceiveResult,
            // and the search field is shown there.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(40));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 14) {
            // Star list, selector 66. The reply is parsed with code 2046 and preselected from
            // saveStar data or the parser's "STAR" entry.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<String>();
                requestParams.add(String.valueOf(66));
                ViewHelper.addCommunityId(requestParams);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 549));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 118) {
            // Education through ViewHelper.fetchStringData with a null parameter list, so this
            // request carries no selector and no community id.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                Call call = ViewHelper.fetchStringData(null, 549, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 549);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 101) {
            // From 101 upward, requests go to URL index 2076, or to 500 for several types from
            // 131. These branches show a modal progress dialog and rely on onReceiveResult to
            // cancel it.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                Call call = ViewHelper.fetchStringData(null, 2105, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2105);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 102) {
            // Code 2106. The reply is parsed with the same code, and apply reads it back from
            // checkBoxAdapter in the branch shared with 132.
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
            // Code 2107. Type 135 sends the same code from its own branch below.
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
            // Code 2108. Apply stores the result in the selectedLanguages fields.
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
            // Types 105 and 106 send the same code 2109. onReceiveResult parses 105 with 2109 and
            // 106 with 2110.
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
            // Code 2111. Apply stores the result in the selectedMusic fields.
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
            // Code 2112. Apply stores the result in the selectedSports fields.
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
            // Code 2113. Apply stores the result in the selectedFood fields.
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
            // Code 2114. Apply stores the result in the partnerLookingStatus fields, with a
            // "Doesn't matter" fallback.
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
            // Code 2115 at URL index 2076. Types 132 and 145 send the same code at index 500.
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
            // Code 2116. On apply this type also sets Constants.isClickedOnCountry.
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
            // Code 2122. Apply stores the result in the partner mother tongue fields.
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
            // Both types share this branch, and only the parameter code differs: 2118 or 2120. The
            // call is enqueued with 2118 either way.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                // The empty map is only a placeholder. The branch admits just 114 and 115, so one
                // of the two assignments below replaces it.
                ArrayMap<String, String> params = new ArrayMap<>();
                if (searchType == 114)
                    params = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2118);
                else if (searchType == 115)
                    params = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2120);
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), params);
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 2118);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 116) {
            // Code 2119. Apply stores the result in the partner Indian city fields.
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
            // Code 2121 at URL index 2076. Types 134 and 147 send the same code at index 500.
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
            // Types 119 and 146 share request 2123. The reply for 146 is parsed into grouped
            // sections, the one for 119 into a flat list.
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
            // Unlike most 1xx types, this request carries one parameter, the user's mother tongue,
            // and no community id.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                requestParams = new ArrayList<String>();
                ProfileInfoModel model = HomeScreenActivity.profileInfo;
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
            // Type 149 sends an empty parameter list to URL index 500 with code 20117.
            filterContainer.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                addSearchWatcher(searchEditText);
                errorLayout.setVisibility(View.GONE);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getString(R.string.progressmsg));
                requestParams = new ArrayList<String>();
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20117));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 20117);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 123) {
            // Code 2131. Apply stores the result in the partner sect fields.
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
            // Code 2133. Apply stores the result in the partner division fields.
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
            // Code 2130. Apply stores the result in the partner denomination fields.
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
            // Code 2135. Apply stores the result in the partner gothram fields.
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
            // Code 2134. Apply stores the result in the partner caste fields.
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
            // Code 2098. On apply the checked positions are also summed into
            // Constants.specifiedDoshamServerKeyVal.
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
            // Code 2132. Apply stores the result in the partner subsect fields.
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
            // Code 2138. Apply stores the result in the partner branch fields, and there is no
            // fallback when nothing is checked.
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
            // Income uses the spinner row like age and height, but its values come from the
            // server. toLabel starts hidden, and buildIncomeItems shows the to spinner only for a
            // from position above 1.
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
                // The request goes to URL index 500 with code 2103, which is also the parser code
                // used for the reply.
                Call call = ViewHelper.fetchStringData(null, 2103, apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                pendingCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, callbackHandler, 2103);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
        else if (searchType == 132) {
            // Types 132 and 145 send the same request, 2115 at index 500, and both replies are
            // parsed with 2115. Apply differs: 132 runs in the branch shared with 102, while 145
            // goes through saveSelection.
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
            // Types 134 and 147 share request 2121. On apply, 134 runs in the branch shared with
            // 117, and 147 goes through saveSelection.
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
            // Type 135 uses URL index 2076 with code 2107, the same request as 103.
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
            // Type 136 sends code 2106 to index 500. Its reply is parsed with 2106 and preloaded
            // under the drinking habits key.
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
            // Type 137 sends code 2092, but onReceiveResult parses the reply with 520.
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
            // Code 2072. The reply is parsed with 20076, a different code.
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
            // Code 2071. The reply is parsed with 20077.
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
            // Code 2083. The reply is parsed with 20078.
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
            // Code 2082. The reply is parsed with 20079.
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
            // Code 2084. The reply is parsed with 20080.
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
            // Code 2087. The reply is parsed with 20081.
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
            // Order-by list, code 20104. The reply marks only the row whose position equals
            // filterLabel.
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
            // Gothram list for type 151, sent with the single value "27" and no community id.
            // onReceiveResult parses the reply with code 536.
            errorLayout.setVisibility(View.GONE);
            addSearchWatcher(searchEditText);
            requestParams = new ArrayList<String>();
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
            // Type 153 reaches this branch from onActivityCreated. Type 1004 is routed to the
            // fixed list there, so it arrives here only through an errorLayout retry.
            errorLayout.setVisibility(View.GONE);
            addSearchWatcher(searchEditText);
            requestParams = new ArrayList<String>();
            ProfileInfoModel model = HomeScreenActivity.profileInfo;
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
                // For 153, the reply is read by parseDoshamCategories in onReceiveResult. Type
                // 1004 has no parser branch, so it falls through to binding checkBoxAdapter over
                // selectedItems.
                Call<String> resultSetCall = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 20133));
                pendingCalls.add(resultSetCall);
                RetrofitConnect.getInstance().AddToEnqueue(resultSetCall, callbackHandler, 20133);
            } else
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
        }
    }

    /**
     * Spinner adapter for the age lists. Each row shows the raw string held in items.
     */
    public class StringItemAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringItemAdapter(Context self, int textViewResourceId, ArrayList<String> objects) {
            super(self, textViewResourceId, objects);
            items = objects;
        }

        /**
         * Inflates a new row on every call and never reuses convertView. It returns null when
         * getActivity() is null, that is, when the fragment is not attached to an activity.
         */
        public View createRow(int pos, ViewGroup parent) {
            View row;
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
            return this.createRow(pos, parent);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            return this.createRow(pos, parent);
        }
    }
    /**
     * Adapter for flat checkbox lists. Apply reads allItems, the unfiltered rows, while the
     * religion tap reads visibleItems, the rows left after filtering.
     */
    public RefineSearchAdapter checkBoxAdapter;
    /**
     * refineItems is the parsed option list that the spinners and saveSelection work from;
     * selectedItems holds the rows checkBoxAdapter shows. For types 150, 152 and 1004 both names
     * refer to one list, and from 102 upward selectedItems is the parsed list itself.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> refineItems, selectedItems;
    /**
     * The "selectedKey" argument: earlier server keys joined with "~", where "0" stands for any.
     * For example, "3~7" preselects keys 3 and 7 in loadItems.
     */
    public String filterLabel;
    /**
     * Null when the host does not implement SelectionListener. Most calls to it are guarded by a
     * null check.
     */
    public SelectionListener refineListener;
    /**
     * Bound to to_textView. It is shown and hidden together with the income to spinner.
     */
    public TextView countText;
    /**
     * Set to true during preloading when a saved row reads "Any", or in loadRefineItems when
     * filterLabel is "0". This class never sets it back to false, and addAnyOption uses it as the
     * check state of the Any row.
     */
    public boolean anyCastSelected = false;
    /**
     * count is the first from age. onActivityCreated chooses it from community and gender and
     * leaves it at 0 if the gender is neither "1" nor "2". fromSelectionCount counts the from
     * spinner's selection callbacks.
     */
    public int count, fromSelectionCount;
    /**
     * A fromSource of "wcsm" makes onReceiveResult preselect from filterLabel through loadItems
     * instead of from saved preferences. gothramValue is the header label used for type 151.
     */
    public String fromSource = "", gothramValue = "";
    public CheckBoxItemAdapter heightAdapter;
    /**
     * To-side options for height and income, copied from refineItems starting at the chosen from
     * position, so the to range never starts below the from value.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> toHeightList, toIncomeList;
    public CheckBoxDropdownAdapter incomeAdapter;
    /**
     * Counts the income from-spinner changes that were processed. It is reset to 0 when the saved
     * from position is 0 or 1.
     */
    public int pageNumber = 0;
    /**
     * Stays true until the to-income spinner reports a selection. While it is true, the first
     * processed from change restores the saved Constants.toIncomeSpinnerPos instead of moving
     * three rows ahead.
     */
    public boolean canLoadMore = true;

    // this method is to hide keyboard
    public final void hideKeyboard() {
        // Needs the context stored in onAttach. The window token check skips hiding when the view
        // is not attached to a window, because there is then no token to pass.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View curView = getView();
        if (inputMethodManager != null && curView != null && curView.getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(curView.getWindowToken(), 0);
    }

    //this is to add the any option in the selected items
    public final void addAnyOption(boolean anyCastSelected) {
        // Both branches append an entry at position "0" valued "Any", and only its check state
        // follows the flag. The row goes to the end of selectedItems, so callers add it before
        // fillItems to make it the top row.
        if (anyCastSelected) {
            selectedItem.position = "0";
            selectedItem.value = "Any";
            selectedItem.selected = true;
            selectedItems.add(selectedItem.addAllValues(selectedItem));
        } else {
            selectedItem.position = "0";
            selectedItem.value = "Any";
            selectedItem.selected = false;
            selectedItems.add(selectedItem.addAllValues(selectedItem));
        }

    }

    public final void resetItem(List_Items model) {
        model.setKey(model.getKey());
        model.setValue(model.getValue());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored before the listener check, so hideKeyboard and the preference
        // helpers work even when the host is not a SelectionListener.
        this.context = context;
        if (context instanceof SelectionListener) {
            refineListener = (SelectionListener) context;
        }
    }

    public final void buildFromAges() {
        // Entries run from count to 70 inclusive. A count of 21 gives 50 strings, "21" to "70"; a
        // count left at 0 starts the list at "0".
        fromAgeOptions = new ArrayList<>();
        for (int i = count; i <= 70; i++) {
            fromAgeOptions.add("" + i);
        }
    }

    //this method is to load all refine items
    public final void loadRefineItems(String data, String preLoadKey, boolean needAny, String selectedItems) {
        // The last parameter is a header label and shadows the selectedItems field, which is why
        // the field is reached through this further down. Preselected keys come from rows saved
        // under preLoadKey when any exist, otherwise from the entry in the parser's static
        // mainObjects whose label equals data.
        try {
            ArrayList<String> label;
            label = new ArrayList<>();
            // Saved rows take priority. The parser lists are read only when nothing was saved
            // under preLoadKey.
            ArrayList<RefineSearchCheckBox_ModelClass> savedRefineValues = SharedPreferenceData.getInstance().filterRefineGetItems(preLoadKey);
            if (savedRefineValues.size() > 0) {
                for (int key = 0; key < savedRefineValues.size(); key++) {
                    // Keys are collected only when filterLabel is not "0", or for types 145, 136,
                    // 135 and 101, which keep them even then. An empty key list later leaves every
                    // row checked in fillItems.
                    if (!filterLabel.equalsIgnoreCase("0") || searchType == 145 || searchType == 136 || searchType == 135 || searchType == 101)
                        label.add(savedRefineValues.get(key).getPosition());
                    // The continue skips the flag unless the row reads "Any" or filterLabel is
                    // "0". So with filterLabel "0" any saved row sets anyCastSelected; otherwise
                    // only an "Any" row does.
                    if (!savedRefineValues.get(key).getValue().trim().equalsIgnoreCase("Any") && !filterLabel.equalsIgnoreCase("0"))
                        continue;
                    anyCastSelected = true;
                }
            } else {
                for (int casteCode = 0; casteCode < RefineSearchDoshamParser.mainObjects.size(); casteCode++) {
                    // mainObjects is static and was filled by an earlier parse. If no label
                    // matches, the key list stays empty.
                    if (RefineSearchDoshamParser.mainObjects.get(casteCode).mainObjectsLabel.equalsIgnoreCase(data)) {
                        RefineSearch_ModelClass refineSearchModelClass = RefineSearchDoshamParser.mainObjects.get(casteCode).getMainObjects_ModelClass();
                        for (int mainObject = 0; mainObject < refineSearchModelClass.refineSearch_StateClasses.size(); mainObject++) {
                            if (!filterLabel.equalsIgnoreCase("0") || searchType == 145 || searchType == 136 || searchType == 135 || searchType == 101)
                                label.add(refineSearchModelClass.refineSearch_StateClasses.get(mainObject).getKey());
                            if (!refineSearchModelClass.refineSearch_StateClasses.get(mainObject).getValue().trim().equalsIgnoreCase("Any") && !filterLabel.equalsIgnoreCase("0"))
                                continue;
                            anyCastSelected = true;
                        }
                    }
                }
            }
            if (needAny) {
                addAnyOption(anyCastSelected);
            }
            // refineItems is taken from currentItems, so onReceiveResult must assign currentItems
            // before it calls this method.
            refineItems = currentItems;
            fillItems(refineItems, label);
            // this.selectedItems is the field; the second argument is the header label that was
            // passed in.
            updateListVisibility(this.selectedItems, selectedItems);
        } catch (Resources.NotFoundException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void buildToAges() {
        maxOptions = new ArrayList<>();
        // An empty filterKey becomes "0", so the list then starts at 0. A non-numeric key makes
        // parseInt throw NumberFormatException. With "30" the list holds 41 entries, "30" to "70".
        if (filterKey.length() == 0) {
            filterKey = "0";
        }
        for (int i = Integer.parseInt(filterKey.trim()); i <= 70; i++) {
            maxOptions.add("" + i);
        }
    }

    public final void buildHeightItems(int postion) {
        // The to list copies refineItems from the from position to the end. With 40 heights and
        // position 5 it holds 35 entries, and its first entry is the chosen from height itself.
        toHeightList.clear();
        for (int i = postion; i < refineItems.size(); i++) {
            selectedItem.position = refineItems.get(i).getPosition();
            selectedItem.value = refineItems.get(i).getValue();
            toHeightList.add(selectedItem.addValues(selectedItem));
        }
    }

    public final void buildIncomeItems(int postion) {
        toIncomeList.clear();
        // Positions 0 and 1 hide the to spinner and its label and leave toIncomeList empty, which
        // matches onClick reporting those positions as a single value. From position 2 on, the
        // list copies refineItems from that row to the end.
        if (postion > 1) {
            countText.setVisibility(View.VISIBLE);
            toSpinner.setVisibility(View.VISIBLE);
            for (int i = postion; i < refineItems.size(); i++) {
                selectedItem.position = refineItems.get(i).getPosition();
                selectedItem.value = refineItems.get(i).getValue();
                toIncomeList.add(selectedItem.addValues(selectedItem));
            }
        } else {
            countText.setVisibility(View.GONE);
            toSpinner.setVisibility(View.GONE);
        }
    }

    // stores the checked options and reports the chosen key and value to the listener
    public final void saveSelection(String preLoadKey, boolean anyOption) {
        // Clearing the search text first fires the watcher with an empty filter, before the
        // adapter rows are read.
        syncSelections();
        // Keyed by position to drop duplicates: when a second selected row has the same position
        // it is skipped, and the first one read wins.
        HashMap<String, RefineSearchCheckBox_ModelClass> selectedMap = new HashMap<>();
        StringBuffer valueBuffer = new StringBuffer();
        StringBuffer keyBuffer = new StringBuffer();
        ArrayList<RefineSearchCheckBox_ModelClass> items = refineItems;
        // When refineItems is null or empty, nothing is saved and the listener is not called.
        if (items != null && items.size() > 0) {
            ArrayList<RefineSearchCheckBox_ModelClass> adapterItems = checkBoxAdapter.allItems;
            int index = 0;
            for (int i = 0; i < adapterItems.size(); i++) {
                RefineSearchCheckBox_ModelClass item = adapterItems.get(i);
                if (item.isSelected() && !selectedMap.keySet().contains(item.getPosition())) {
                    selectedMap.put(item.position, item);
                    // Each selection adds ", value" and "~key", so both buffers begin with a
                    // separator. Rows with keys 2 and 5 give ", A, B" and "~2~5". A length above 1
                    // therefore means at least one row was selected.
                    valueBuffer.append(", ");
                    valueBuffer.append(item.getValue());
                    keyBuffer.append("~");
                    keyBuffer.append(item.getPosition());
                }
            }
            // The saved order follows HashMap iteration, not the order of the list.
            ArrayList<RefineSearchCheckBox_ModelClass> savedItems = new ArrayList<>(selectedMap.values());
            SharedPreferenceData.getInstance().filterRefineSaveItems(getActivity(), savedItems, preLoadKey);
            if (valueBuffer.toString().length() > 1) {
                Constants.commonRefineValue = valueBuffer.toString();
                if (keyBuffer.toString().startsWith("~")) {
                    // Only the key loses its leading "~", so "~2~5" becomes "2~5";
                    // commonRefineValue keeps its leading ", ".
                    Constants.commonRefineKey = keyBuffer.toString().substring(1);
                }
            } else {
                // With nothing selected, the key becomes "0" and the label depends on anyOption.
                // Every caller in this class passes true.
                if (anyOption) {
                    Constants.commonRefineValue = ",Any";
                } else {
                    Constants.commonRefineValue = ",Doesn't Matter";
                }
                Constants.commonRefineKey = "0";
            }
            int flag = searchType;
            // Order-by reports a single row. After onItemSelected2, the first selected adapter row
            // is sent through onValueChanged with its own position and value, and the method
            // returns before the general report below. withPhotoCheckBox becomes "1" when the
            // adapter's sortingState is 1.
            if (flag == 148) {
                refineListener.onItemSelected2(flag);
                // Removes every ", " in the label, not just the leading one.
                Constants.commonRefineValue = Constants.commonRefineValue.replace(", ", "");
                if (checkBoxAdapter != null) {
                    for (; index < adapterItems.size(); index++) {
                        if (adapterItems.get(index).selected) {
                            String position = adapterItems.get(index).getPosition();
                            String value = adapterItems.get(index).getValue();
                            if (checkBoxAdapter.sortingState == 1) {
                                Constants.withPhotoCheckBox = "1";
                            } else {
                                Constants.withPhotoCheckBox = "0";
                            }
                            SelectionListener listener = refineListener;
                            if (listener != null) {
                                listener.onValueChanged(searchType, position, value);
                            }
                            return;
                        }
                    }
                }
            }
            // Reached for every other type, and for 148 when no adapter row is selected.
            SelectionListener listener = refineListener;
            if (listener != null) {
                listener.onValueChanged(searchType, Constants.commonRefineKey, Constants.commonRefineValue);
            }
        }
    }

    public final void fillItems(ArrayList<RefineSearchCheckBox_ModelClass> items, ArrayList<String> preSelectedKeys) {
        int flag = searchType;
        // Religion rows all start unchecked, whatever preSelectedKeys holds.
        if (flag == 5) {
            for (int i = 0; i < items.size(); i++) {
                selectedItem.position = items.get(i).getPosition();
                selectedItem.value = items.get(i).getValue();
                selectedItem.selected = false;
                selectedItems.add(selectedItem.addAllValues(selectedItem));
            }
        } else if (flag == 151 && fromSource.equalsIgnoreCase("wcsm") && filterLabel.equalsIgnoreCase("99")) {
            for (int i = 0; i < items.size(); i++) {
                selectedItem.position = items.get(i).getPosition();
                selectedItem.value = items.get(i).getValue();
                selectedItem.selected = true;
                ProfileInfoModel model = HomeScreenActivity.profileInfo;
                if (model != null) {
                    ProfileInfoModel.COOKIEINFO cookieInfo = model.COOKIEINFO;
                    if (cookieInfo != null && cookieInfo.GOTHRAM != null
                            && items.get(i).position.equalsIgnoreCase(HomeScreenActivity.profileInfo.COOKIEINFO.GOTHRAM)) {
                        selectedItem.selected = false;
                    }
                }
                selectedItems.add(selectedItem.addAllValues(selectedItem));
            }
        } else {
            // By default a row is checked when preSelectedKeys is empty or contains its position.
            // Keys ["2","5"] over positions 1 to 6 check only 2 and 5, and an empty list checks
            // all six. Rows are appended and the list is never cleared, so a second call adds them
            // again.
            for (int i = 0; i < items.size(); i++) {
                selectedItem.position = items.get(i).getPosition();
                selectedItem.value = items.get(i).getValue();
                selectedItem.selected = true;
                if (preSelectedKeys.size() != 0 && !preSelectedKeys.contains(items.get(i).getPosition())) {
                    selectedItem.selected = false;
                    selectedItems.add(selectedItem.addAllValues(selectedItem));
                } else {
                    selectedItems.add(selectedItem.addAllValues(selectedItem));
                }
            }
        }
    }

    public final void loadItems(boolean anyAdded, String position) {
        // Keys come from filterLabel split on "~", but only for the listed types or when
        // filterLabel is not "0". For example, "3~7" gives ["3","7"].
        ArrayList<String> preSelectedItems = new ArrayList<>();
        if (!filterLabel.equalsIgnoreCase("0") || searchType == 145 || searchType == 136 || searchType == 135 || searchType == 101 || searchType == 149 || searchType == 150 || searchType == 151 ||
                searchType == 152 || searchType == 153 || searchType == 1004)
            preSelectedItems = new ArrayList<>(Arrays.asList(filterLabel.split("~")));
        // A "0" key, or no keys at all, means any. Except for the listed types, the keys are
        // dropped and anyCastSelected is set, and fillItems then checks every row.
        if (preSelectedItems.contains("0") || preSelectedItems.size() == 0) {
            if (searchType != 145 && searchType != 136 && searchType != 135 && searchType != 101 && searchType != 149 && searchType != 150 && searchType != 151 && searchType != 153) {
                preSelectedItems.clear();
                anyCastSelected = true;
            }
        }
        // For 153, a "1" key also preselects every key in Constants.MANGLIKCAT_SERVER_KEY, split
        // on "~".
        if (searchType == 153 && preSelectedItems.contains("1")) {
            preSelectedItems.addAll(Arrays.asList(Constants.MANGLIKCAT_SERVER_KEY.split("~")));
        }
        if (anyAdded) {
            addAnyOption(anyCastSelected);
        }
        // Types 150, 152 and 1004 get their rows in onActivityCreated, so filling is skipped for
        // them.
        if (searchType != 150 && searchType != 152 && searchType != 1004)
            fillItems(refineItems, preSelectedItems);
        // An empty label skips the visibility update.
        if (!position.equals("")) {
            updateListVisibility(selectedItems, position);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreate. Without a bundle, searchType stays 0,
        // which matches no branch of loadFilterOptions, and filterLabel stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = bundle.getInt(getString(R.string.flag));
            filterLabel = bundle.getString("selectedKey");
            gothramValue = bundle.getString("gothramLabel");
            // fromSource falls back to "", so later equals checks never see null.
            fromSource = bundle.getString("from") != null ? getArguments().getString("from") : "";
        }
        // count, the first from age, depends on community and gender. Community "2000" gives 35
        // for gender "1" and 40 for "2"; any other community gives 18 and 21. Other gender values
        // leave count at 0.
        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "Community_Id").equalsIgnoreCase("2000")) {
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                count = 35;
            } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                count = 40;
            }
        } else {
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                count = 18;
            } else if (Constants.USER_GENDER.equalsIgnoreCase("2")) {
                count = 21;
            }
        }
        // Type 1 reads the refine ages and every other type reads the keyword-search ages; both
        // are trimmed.
        filterKey = (searchType == 1 ? Constants.fromAge : Constants.keySearchFromAge).trim();
        filterValue = (searchType == 1 ? Constants.toAge.trim() : Constants.keySearchToAge).trim();
        // These three types need no request. A fixed Doesn't matter/Yes/No list with keys "0", "1"
        // and "2" is checked by a substring test on filterLabel, so "1~2" checks Yes and No, and
        // so would "12".
        if (searchType == 150 || searchType == 152 || searchType == 1004) {
            progressBar.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            optionList.setVisibility(View.VISIBLE);
            refineItems = new ArrayList<>();
            refineItems.add(new RefineSearchCheckBox_ModelClass("0", getString(R.string.doesnt_matter),
                    filterLabel.contains("0")));
            refineItems.add(new RefineSearchCheckBox_ModelClass("1", getString(R.string.yes),
                    filterLabel.contains("1")));
            refineItems.add(new RefineSearchCheckBox_ModelClass("2", getString(R.string.no),
                    filterLabel.contains("2")));
            // Here selectedItems and refineItems name the same list, so edits through the adapter
            // are visible through both.
            selectedItems = refineItems;
            checkBoxAdapter = new RefineSearchAdapter(getActivity(), searchType, selectedItems);
            optionList.setAdapter(checkBoxAdapter);
        } else
            loadFilterOptions();
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                // fromSelectionCount skips the first selection callback, which a Spinner sends when it
                // is first laid out. The counter is never reset.
                fromSelectionCount++;
                switch (searchType) {
                    case 1:
                    case 1001:
                        // From the second callback on, the to list is rebuilt from the new from
                        // age, and the to spinner is set to the from entry three places further.
                        // Picking "25" at position 7 of "18" to "70" selects "28".
                        if (fromSelectionCount != 1) {
                            filterKey = String.valueOf(fromSpinner.getSelectedItem());
                            buildToAges();
                            adapter = new StringItemAdapter(getActivity(), R.layout.spinner_dropdown_row, maxOptions);
                            toSpinner.setAdapter(adapter);
                            if (paramAnonymousInt < fromAgeOptions.size() - 3) {
                                toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, (String) fromSpinner.getItemAtPosition(paramAnonymousInt + 3)));
                            }
                        }
                        break;
                    case 2:
                    case 1002:
                        if (fromSelectionCount != 1) {
                            // The from position is stored in Constants, and onClick reads
                            // refineList at that index. The to spinner then asks for the row
                            // holding the value three rows further, when that row exists.
                            Constants.fromHeightSpinnerPos = paramAnonymousInt;
                            buildHeightItems(paramAnonymousInt);
                            heightAdapter = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, toHeightList);
                            toSpinner.setAdapter(heightAdapter);
                            if (paramAnonymousInt < refineItems.size() - 3) {
                                toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toHeightList, refineItems.get(paramAnonymousInt + 3).getValue()));
                            }
                        }
                        break;
                    case 131:
                        if (fromSelectionCount != 1)
                            try {
                                // While canLoadMore is true, the first processed change restores
                                // the saved Constants.toIncomeSpinnerPos, which indexes the new
                                // toIncomeList. Later changes pick three rows ahead, or the last
                                // row near the end. Any exception, such as an index past the end,
                                // is logged and the to spinner is left unchanged.
                                Constants.fromIncomeSpinnerPos = paramAnonymousInt;
                                buildIncomeItems(paramAnonymousInt);
                                incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, toIncomeList);
                                toSpinner.setAdapter(incomeAdapter);
                                if (canLoadMore) {
                                    canLoadMore = false;
                                    toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, toIncomeList.get(Constants.toIncomeSpinnerPos).getValue()));
                                } else if (paramAnonymousInt < refineItems.size() - 3) {
                                    toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, refineItems.get(paramAnonymousInt + 3).getValue()));
                                } else {
                                    // Near the end of the list the to side moves to the last row
                                    // of refineItems, and that index is stored for onClick.
                                    Constants.toIncomeSpinnerPos = refineItems.size() - 1;
                                    toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, refineItems.get(Constants.toIncomeSpinnerPos).getValue()));
                                }

                                pageNumber++;
                            } catch (Exception e) {
                                ExceptionTrack.getInstance().TrackLog(e);
                            }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {

                // Only age type 1 reacts here, by setting filterKey to "4".
                if (searchType == 1) {
                    filterKey = String.valueOf(4);
                }
            }
        });
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                switch (searchType) {
                    case 1:
                    case 1001:
                        // The to age is kept as text and parsed on apply.
                        filterValue = String.valueOf(toSpinner.getSelectedItem());
                        break;
                    case 2:
                    case 1002:
                        if (toHeightList.size() > 0)
                            Constants.toHeightSpinnerPos = paramAnonymousInt;
                        else
                            Constants.toHeightSpinnerPos = paramAnonymousInt;
                        break;
                    case 131:
                        // Any to selection, the first one included, ends the restore of the saved
                        // to position in the from listener.
                        canLoadMore = false;
                        if (toIncomeList.size() > 0) {
                            // The stored position indexes toIncomeList, or refineList in onClick
                            // when toIncomeList is empty.
                            Constants.toIncomeSpinnerPos = paramAnonymousInt;
                        } else {
                            Constants.toIncomeSpinnerPos = paramAnonymousInt;
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {
            }
        });
    }
    /**
     * Static, so every instance shares it. This class only resets it to 0. While it is non-zero,
     * item clicks on sectioned lists index the static RefineSearchAdapter3.currentItems instead of
     * displayItems.
     */
    public static int checkedCount;
    /**
     * The multi-select branches of onClick act only when this list is non-null and non-empty. The
     * height and income branches index it with the positions saved in Constants.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> refineList;
    /**
     * Sectioned rows for types 13, 118 and 146: List_Header_Class headers mixed with List_Items
     * rows, in the order the parser returns them.
     */
    public ArrayList<SectionItem> displayItems;
    public boolean isLoaded = false;
    public boolean isModified = false;

    /**
     * Notifies the host about the selected refine values.
     */
    public interface SelectionListener {
        /**
         * Called with 0 on cancel, on failed or invalid responses, and before saving an age for
         * gender "1". Called with 148 before the order-by choice is reported.
         */
        void onItemSelected2(int commonRefineKey);

        /**
         * Receives the search type, the server key and the display label. For type 118 the type
         * argument is 0.
         */
        void onValueChanged(int commonRefineKeys, String commonRefineKey, String commonRefineValues);
    }

    @Override
    public void onClick(View view) {
        // Any click other than cancel or apply does nothing. Apply runs one branch per search type
        // and then the age check at the end, which only matches 1 and 1001.
        int id = view.getId();
        if (id != R.id.search_cancel_imageView) {
            if (id == R.id.search_ok_imageView) {
                hideKeyboard();
                // Height: the from value is refineList at the saved from position. The to value
                // comes from toHeightList when it has rows, otherwise from refineList.
                if (searchType == 2 || searchType == 1002) {
                    if (refineList != null && refineList.size() > 0) {
                        if (searchType == 2) {
                            Constants.fromHeight = refineList.get(Constants.fromHeightSpinnerPos).getValue();
                            Constants.serverFromHeight = refineList.get(Constants.fromHeightSpinnerPos).getPosition();
                        } else if (searchType == 1002) {
                            Constants.keySearchFromHeight = refineList.get(Constants.fromHeightSpinnerPos).getValue();
                            Constants.serverFromHeightKeyword = refineList.get(Constants.fromHeightSpinnerPos).getPosition();
                        }
                    }
                    if (toHeightList.size() > 0) {
                        if (searchType == 2) {
                            Constants.toHeight = toHeightList.get(Constants.toHeightSpinnerPos).getValue();
                            Constants.serverToHeight = toHeightList.get(Constants.toHeightSpinnerPos).getPosition();
                        } else if (searchType == 1002) {
                            Constants.keySearchToHeight = toHeightList.get(Constants.toHeightSpinnerPos).getValue();
                            Constants.serverToHeightKeyword = toHeightList.get(Constants.toHeightSpinnerPos).getPosition();
                        }
                    } else if (refineList != null && refineList.size() > 0) {
                        if (searchType == 2) {
                            Constants.toHeight = refineList.get(Constants.toHeightSpinnerPos).getValue();
                            Constants.serverToHeight = refineList.get(Constants.toHeightSpinnerPos).getPosition();
                        } else if (searchType == 1002) {
                            Constants.keySearchToHeight = refineList.get(Constants.toHeightSpinnerPos).getValue();
                            Constants.serverToHeightKeyword = refineList.get(Constants.toHeightSpinnerPos).getPosition();
                        }
                    }
                    // Resetting the counter makes the next from-spinner callback count as the
                    // first again, so it is skipped.
                    fromSelectionCount = 0;
                    if (searchType == 2) {
                        // Keys are joined with "to" and labels with " to ". From key "5" and to
                        // key "12" give the key "5to12".
                        Constants.commonRefineKey = Constants.serverFromHeight + "to" + Constants.serverToHeight;
                        Constants.commonRefineValue = Constants.fromHeight + " to " + Constants.toHeight;
                    } else if (searchType == 1002) {
                        Constants.commonRefineKey = Constants.serverFromHeightKeyword + "to" + Constants.serverToHeightKeyword;
                        Constants.commonRefineValue = Constants.keySearchFromHeight + " to " + Constants.keySearchToHeight;
                    }
                    if (refineListener != null) {
                        refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.commonRefineValue);
                    }

                } else if (searchType == 4) {
                    // Caste: the "preferenceKey" entry is removed first, and the checked rows are
                    // then saved with saveRCaste.
                    clearPreferences();
                    ArrayList<RefineSearchCheckBox_ModelClass> casteList = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                // Labels are joined with "," and no space here, while most other
                                // branches use ", ". The leading separator stays in
                                // Constants.cast.
                                selectedValue.append(",");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                // appendPositionAndSelect receives this fragment and the row. The
                                // entry added to casteList next is built from selectedItem.
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                                casteList.add(selectedItem.addAllValues(selectedItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRCaste(getActivity(), casteList);
                        // A length above 1 means at least one checked row; keys "~4~9" become
                        // "4~9". With none checked, cast becomes ",Any" and the key "0".
                        if (selectedValue.toString().length() > 1) {
                            Constants.cast = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverCast = selectedKey.toString().substring(1);
                        } else {
                            Constants.cast = ",Any";
                            Constants.serverCast = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverCast, Constants.cast);
                        }
                    }

                } else if (searchType == 5) {
                    // Religion follows the caste steps, using saveRReligion and ", " between
                    // labels.
                    clearPreferences();
                    ArrayList<RefineSearchCheckBox_ModelClass> religionList = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                selectedValue.append(", ");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                                religionList.add(selectedItem.addAllValues(selectedItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRReligion(getActivity(), religionList);
                        if (selectedValue.toString().length() > 1) {
                            Constants.religion = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverReligion = selectedKey.toString().substring(1);
                        } else {
                            Constants.religion = ",Any";
                            Constants.serverReligion = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverReligion, Constants.religion);
                        }
                    }

                } else if (searchType == 7) {
                    // Denomination follows the same steps but adds an else branch for an empty
                    // refineList.
                    clearPreferences();
                    ArrayList<RefineSearchCheckBox_ModelClass> denominationList = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                selectedValue.append(", ");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                                denominationList.add(selectedItem.addAllValues(selectedItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRDenomination(getActivity(), denominationList);
                        if (selectedValue.toString().length() > 1) {
                            Constants.denomination = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverDenomination = selectedKey.toString().substring(1);
                        } else {
                            Constants.denomination = ",Any";
                            Constants.serverDenomination = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverDenomination, Constants.denomination);
                        }
                    } else {
                        // Reached when refineList is null or empty. Any is reported with key "0"
                        // without reading the adapter.
                        Constants.denomination = ",Any";
                        Constants.serverDenomination = "0";

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, "0", Constants.denomination);
                        }
                    }

                } else if (searchType == 8) {
                    // Gothram keys are appended straight from the row positions. Nothing is saved
                    // to preferences, and "preferenceKey" is left in place.
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            if (allItems.get(i).isSelected()) {
                                selectedValue.append(", ");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                selectedKey.append(allItems.get(i).getPosition());
                            }
                        }
                        if (selectedValue.toString().length() > 1) {
                            Constants.gothram = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverGothram = selectedKey.toString().substring(1);
                        } else {
                            Constants.gothram = ",Any";
                            Constants.serverGothram = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverGothram, Constants.gothram);
                        }
                    }

                } else if (searchType == 14) {
                    // Star rows are saved with saveStar, and an empty selection falls back to
                    // ",Any" and "0".
                    clearPreferences();
                    ArrayList<RefineSearchCheckBox_ModelClass> zodiacList = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                selectedValue.append(", ");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                                zodiacList.add(selectedItem.addAllValues(selectedItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveStar(getActivity(), zodiacList);
                        if (selectedValue.toString().length() > 1) {
                            Constants.star = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverStar = selectedKey.toString().substring(1);
                        } else {
                            Constants.star = ",Any";
                            Constants.serverStar = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverStar, Constants.star);
                        }
                    }

                } else if (searchType == 13) {
                    // Education reads displayItems and skips header rows. checkedCount is reset,
                    // so later taps index displayItems again.
                    checkedCount = 0;
                    clearPreferences();
                    ArrayList<List_Items> list = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    // One List_Items object is reused as scratch. The entry added to list is the
                    // one addAllItemsForEducation returns.
                    List_Items itemForEducation = new List_Items();
                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem mShopItem = displayItems.get(i);
                            if (!mShopItem.isSection()) {
                                List_Items item = (List_Items) mShopItem;
                                if (item.isChecked()) {
                                    selectedValue.append(", ");
                                    selectedValue.append(item.getValue());
                                    selectedKey.append("~");
                                    selectedKey.append(item.getKey());
                                    itemForEducation.setKey(item.getKey());
                                    itemForEducation.setValue(item.getValue());
                                    itemForEducation.setChecked(true);
                                    list.add(itemForEducation.addAllItemsForEducation(itemForEducation));
                                }
                            }
                        }

                        SharedPreferenceData.getInstance().saveREducation(getActivity(), list);
                        if (selectedValue.toString().length() > 1) {
                            Constants.educationRefineSrch = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverEducationRefineSrch = selectedKey.toString().substring(1);
                        } else {
                            Constants.educationRefineSrch = ",Any";
                            Constants.serverEducationRefineSrch = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverEducationRefineSrch, Constants.educationRefineSrch);
                        }

                    }

                } else if (searchType == 118) {
                    // Education for type 118 builds the label value first, then ", ", and removes
                    // the trailing separator afterwards. Nothing is saved to preferences.
                    checkedCount = 0;
                    clearPreferences();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    List_Items itemForEducation = new List_Items();
                    if (displayItems != null && displayItems.size() > 0) {

                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem mShopItem = displayItems.get(i);
                            if (!mShopItem.isSection()) {
                                List_Items item = (List_Items) mShopItem;
                                if (item.isChecked()) {
                                    // Checked rows A and B give "A, B, " here and "A, B" after
                                    // removeTrailingComma.
                                    selectedValue.append(item.getValue());
                                    selectedValue.append(", ");
                                    selectedKey.append("~");
                                    selectedKey.append(item.getKey());
                                    itemForEducation.setKey(item.getKey());
                                    itemForEducation.setValue(item.getValue());
                                    itemForEducation.setChecked(true);
                                }
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.education = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverEducation = selectedKey.toString().substring(1);
                        } else {
                            Constants.education = ",Any";
                            Constants.serverEducation = "0";
                        }

                        if (refineListener != null) {
                            // Reported with 0 as the type argument instead of searchType.
                            refineListener.onValueChanged(0, Constants.serverEducation, Constants.education);
                        }

                    }
                } else if (searchType == 102 || searchType == 132) {
                    // Shared by 102 and 132. ViewHelper.appendValuePair and
                    // appendPositionAndSelect fill both buffers; the label then loses its trailing
                    // separator and the key its first character. With nothing checked, ",Doesn't
                    // matter" is reported with key "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.commonRefineValue = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.commonRefineKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.commonRefineValue = ",Doesn't matter";
                            Constants.commonRefineKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.commonRefineValue);
                        }
                    }
                } else if (searchType == 103) {
                    // Type 103 repeats the 102 steps and writes commonRefineKey and
                    // commonRefineValue.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.commonRefineValue = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.commonRefineKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.commonRefineValue = ",Doesn't matter";
                            Constants.commonRefineKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.commonRefineValue);
                        }
                    }
                } else if (searchType == 104) {
                    // Languages (104) have no else branch, so with nothing checked the earlier
                    // Constants values are reported unchanged.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.selectedLanguages = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverselectedLanguages = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverselectedLanguages, Constants.selectedLanguages);
                        }
                    }
                } else if (searchType == 105) {
                    // Type 105 follows the 104 steps and writes the hobbies fields, also with no
                    // fallback.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.selectedHobbies = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverselectedHobbies = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverselectedHobbies, Constants.selectedHobbies);
                        }
                    }
                } else if (searchType == 106) {
                    // Type 106 follows the 104 steps and writes the interests fields, also with no
                    // fallback.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.selectedInterests = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverselectedInterests = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverselectedInterests, Constants.selectedInterests);
                        }
                    }
                } else if (searchType == 107) {
                    // Type 107 follows the 104 steps and writes the music fields, also with no
                    // fallback.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.selectedMusic = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverselectedMusic = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverselectedMusic, Constants.selectedMusic);
                        }
                    }
                } else if (searchType == 108) {
                    // Type 108 follows the 104 steps and writes the sports fields, also with no
                    // fallback.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.selectedSports = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverselectedSports = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverselectedSports, Constants.selectedSports);
                        }
                    }
                } else if (searchType == 109) {
                    // Type 109 follows the 104 steps and writes the food fields, also with no
                    // fallback.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.selectedFood = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverselectedFood = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverselectedFood, Constants.selectedFood);
                        }
                    }
                } else if (searchType == 110) {
                    // Type 110 falls back to ",Doesn't matter" and "0" when nothing is checked.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerLookingStatus = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerLookingStatus = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerLookingStatus = ",Doesn't matter";
                            Constants.partnerServerLookingStatus = "0";
                        }
                        if (refineListener != null) {
                            // The first string argument here is partnerServerLookingStatus, the
                            // server key built above.
                            refineListener.onValueChanged(searchType, Constants.partnerServerLookingStatus,
                                    Constants.partnerLookingStatus);
                        }
                    }
                } else if (searchType == 111) {
                    // Type 111 writes the physical status fields and falls back to ",Doesn't
                    // matter" and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerPhysicalStatus = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerPhysicalStatus = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerPhysicalStatus = ",Doesn't matter";
                            Constants.partnerServerPhysicalStatus = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerPhysicalStatus, Constants.partnerPhysicalStatus);
                        }
                    }
                } else if (searchType == 112) {
                    // The flag is set before the list check, so it becomes true even when
                    // refineList is empty.
                    Constants.isClickedOnCountry = true;
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerCountryVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerCountryKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerCountryVal = ",Doesn't matter";
                            Constants.partnerCountryKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerCountryKey, Constants.partnerCountryVal);
                        }
                    }
                } else if (searchType == 113) {
                    // Type 113 writes the partner mother tongue fields and falls back to ",Any"
                    // and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerMotherTongueVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerMotherTongueKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerMotherTongueVal = ",Any";
                            Constants.partnerMotherTongueKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerMotherTongueKey, Constants.partnerMotherTongueVal);
                        }
                    }
                } else if (searchType == 114) {
                    // As with 112, the flag is set before the list check.
                    Constants.isClickedOnIndianState = true;
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerIndianStateVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerIndianStateKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerIndianStateVal = ",Any";
                            Constants.partnerIndianStateKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerIndianStateKey, Constants.partnerIndianStateVal);
                        }
                    }
                } else if (searchType == 115) {
                    // As with 112, the flag is set before the list check, here for the state list
                    // sent with code 2120.
                    Constants.isClickedOnState = true;
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerUsaStateVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerUsaStateKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerUsaStateVal = ",Any";
                            Constants.partnerUsaStateKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerUsaStateKey, Constants.partnerUsaStateVal);
                        }
                    }
                } else if (searchType == 116) {
                    // Type 116 writes the partner Indian city fields and falls back to ",Any" and
                    // "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerIndianCityVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerIndianCityKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerIndianCityVal = ",Any";
                            Constants.partnerIndianCityKey = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerIndianCityKey, Constants.partnerIndianCityVal);
                        }
                    }
                } else if (searchType == 117 || searchType == 134) {
                    // Types 117 and 134 both write the citizenship fields.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerCitizenshipVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerCitizenshipKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerCitizenshipVal = ",Any";
                            Constants.partnerCitizenshipKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerCitizenshipKey, Constants.partnerCitizenshipVal);
                        }
                    }

                } else if (searchType == 119) {
                    // Type 119 writes regOccupation and regOccupationKey and falls back to ",Any"
                    // and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.regOccupation = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.regOccupationKey = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.regOccupation = ",Any";
                            Constants.regOccupationKey = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.regOccupationKey, Constants.regOccupation);
                        }
                    }
                } else if (searchType == 120) {
                    // Type 120 writes the partner religion fields and falls back to ",Any" and
                    // "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerReligionVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerReligionVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerReligionVal = ",Any";
                            Constants.partnerServerReligionVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerReligionVal, Constants.partnerReligionVal);
                        }
                    }

                } else if (searchType == 121) {
                    // Type 121 writes the partner subcaste fields and falls back to ",Any" and
                    // "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerSubcasteVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerSubcasteVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerSubcasteVal = ",Any";
                            Constants.partnerServerSubcasteVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerSubcasteVal, Constants.partnerSubcasteVal);
                        }
                    }
                } else if (searchType == 123) {
                    // Type 123 writes the partner sect fields and falls back to ",Any" and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerSectVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerSectVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerSectVal = ",Any";
                            Constants.partnerServerSectVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerSectVal, Constants.partnerSectVal);
                        }
                    }
                } else if (searchType == 124) {
                    // Type 124 writes the partner division fields and falls back to ",Any" and
                    // "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerDivisionVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerDivisionVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerDivisionVal = ",Any";
                            Constants.partnerServerDivisionVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerDivisionVal, Constants.partnerDivisionVal);
                        }
                    }
                } else if (searchType == 125) {
                    // Type 125 writes the partner denomination fields and falls back to ",Any" and
                    // "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerDenominationVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerDenominationVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerDenominationVal = ",Any";
                            Constants.partnerServerDenominationVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerDenominationVal, Constants.partnerDenominationVal);
                        }
                    }
                } else if (searchType == 126) {
                    // Type 126 writes the partner gothram fields and falls back to ",Any" and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerGothramVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerGothramVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerGothramVal = ",Any";
                            Constants.partnerServerGothramVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerGothramVal, Constants.partnerGothramVal);
                        }
                    }
                } else if (searchType == 127) {
                    // Type 127 writes the partner caste fields and falls back to ",Any" and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerCasteVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerCasteVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerCasteVal = ",Any";
                            Constants.partnerServerCasteVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerCasteVal, Constants.partnerCasteVal);
                        }
                    }
                } else if (searchType == 128) {
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        // The server key is the sum of the selected positions.
                        int serverRangeValue = 0;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                // Checked positions "1", "2" and "4" sum to 7, which is stored in
                                // specifiedDoshamServerKeyVal, while the reported key stays the
                                // "~"-joined positions. A non-numeric position makes parseInt
                                // throw.
                                serverRangeValue = Integer.parseInt(allItems.get(i).getPosition().trim()) + serverRangeValue;
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.specifiedDoshamVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~")) {
                                Constants.specifiedDoshamKeyVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                                Constants.specifiedDoshamServerKeyVal = ViewHelper.concatInt("", serverRangeValue);
                            }
                        }
                        if (refineListener != null) {
                            // The reported key is specifiedDoshamKeyVal. With nothing checked it
                            // keeps its old value, because there is no else branch.
                            refineListener.onValueChanged(searchType, Constants.specifiedDoshamKeyVal, Constants.specifiedDoshamVal);
                        }
                    }
                } else if (searchType == 129) {
                    // Type 129 writes the partner subsect fields and falls back to ",Any" and "0".
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerSubSectVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerSubSectVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerSubSectVal = ",Any";
                            Constants.partnerServerSubSectVal = "0";
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerSubSectVal, Constants.partnerSubSectVal);
                        }
                    }
                } else if (searchType == 130) {
                    // Type 130 writes the partner branch fields and has no fallback, so an empty
                    // selection reports the previous values.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerBranchVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerBranchVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.partnerServerBranchVal, Constants.partnerBranchVal);
                        }
                    }

                } else if (searchType == 131) {

                    // Income: the from value and key come from refineList at the saved from
                    // position.
                    if (refineList != null && refineList.size() > 0) {
                        Constants.fromIncome = refineList.get(Constants.fromIncomeSpinnerPos).getValue();
                        Constants.incomeTypeKey = refineList.get(Constants.fromIncomeSpinnerPos).getPosition();
                    }
                    // The to side comes from toIncomeList, or from refineList when that list is
                    // empty and the from position is above 1.
                    if (toIncomeList.size() > 0) {
                        Constants.toIncome = toIncomeList.get(Constants.toIncomeSpinnerPos).getValue();
                        Constants.incomeTypeKeyOld = toIncomeList.get(Constants.toIncomeSpinnerPos).getPosition();
                    } else if (refineList != null && refineList.size() > 0 && Constants.fromIncomeSpinnerPos > 1) {
                        Constants.toIncome = refineList.get(Constants.toIncomeSpinnerPos).getValue();
                        Constants.incomeTypeKeyOld = refineList.get(Constants.toIncomeSpinnerPos).getPosition();
                    }
                    // Resetting the counter makes the next from callback count as the first again
                    // and be skipped.
                    fromSelectionCount = 0;
                    if (refineListener != null) {
                        // "Any" reports key "0" and sets toIncome to "0". Position 1 reports key
                        // "1" with the from label alone and copies that label into toIncome.
                        // Otherwise the key joins both positions with "~", such as "3~6", and the
                        // label reads "from to to".
                        if (Constants.fromIncome.trim().equalsIgnoreCase("Any")) {
                            Constants.toIncome = "0";
                            refineListener.onValueChanged(searchType, "0", "Any");
                        }
                        else if (Constants.fromIncomeSpinnerPos == 1) {
                            Constants.toIncome = Constants.fromIncome;
                            refineListener.onValueChanged(searchType, "1", Constants.fromIncome);
                        } else {
                            refineListener.onValueChanged(searchType, Constants.incomeTypeKey + "~" + Constants.incomeTypeKeyOld, Constants.fromIncome + " to " + Constants.toIncome);
                        }
                    }
                } else if (searchType == 146) {
                    // Occupation (146) follows the education steps of 13, but saves with
                    // saveROccupation and writes the commonRefine fields.
                    checkedCount = 0;
                    clearPreferences();
                    ArrayList<List_Items> list = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    List_Items itemForEducation = new List_Items();
                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem mShopItem = displayItems.get(i);
                            if (!mShopItem.isSection()) {
                                List_Items item = (List_Items) mShopItem;
                                if (item.isChecked()) {
                                    selectedValue.append(", ");
                                    selectedValue.append(item.getValue());
                                    selectedKey.append("~");
                                    selectedKey.append(item.getKey());
                                    itemForEducation.setKey(item.getKey());
                                    itemForEducation.setValue(item.getValue());
                                    itemForEducation.setChecked(true);
                                    list.add(itemForEducation.addAllItemsForEducation(itemForEducation));
                                }
                            }
                        }

                        SharedPreferenceData.getInstance().saveROccupation(getActivity(), list);
                        if (selectedValue.toString().length() > 1) {
                            Constants.commonRefineValue = selectedValue.toString();
                            if (selectedKey.toString().startsWith("~"))
                                Constants.commonRefineKey = selectedKey.toString().substring(1);
                        } else {
                            Constants.commonRefineValue = ",Any";
                            Constants.commonRefineKey = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.commonRefineValue);
                        }
                    }
                } else if (searchType == 3 || searchType == 1003) {
                    // The remaining single list types go through saveSelection, keyed by a string
                    // resource that serves as the preference key. Each of these calls passes true
                    // for anyOption.
                    saveSelection(getString(R.string.marital_status), true);
                } else if (searchType == 6) {
                    saveSelection(getString(R.string.regsubcaste), true);
                } else if (searchType == 9) {
                    saveSelection(getString(R.string.mother_tongue), true);
                } else if (searchType == 10) {
                    saveSelection(getString(R.string.country), true);
                } else if (searchType == 11) {
                    saveSelection(getString(R.string.state), true);
                } else if (searchType == 12) {
                    saveSelection(getString(R.string.residing_city), true);
                } else if (searchType == 101) {
                    saveSelection(getString(R.string.eatinghabits), true);
                } else if (searchType == 122) {
                    saveSelection(getString(R.string.star), true);
                } else if (searchType == 135) {
                    saveSelection(getString(R.string.smokinghabits), true);
                } else if (searchType == 136) {
                    saveSelection(getString(R.string.drinkinghabits), true);
                } else if (searchType == 137) {
                    saveSelection(getString(R.string.employedin), true);
                } else if (searchType == 145) {
                    saveSelection(getString(R.string.physicalstatus), true);
                } else if (searchType == 139) {
                    saveSelection(getString(R.string.COMPLEXION), true);
                } else if (searchType == 140) {
                    saveSelection(getString(R.string.BODY_TYPE), true);
                } else if (searchType == 141) {
                    saveSelection(getString(R.string.FAMILY_TYPE), true);
                } else if (searchType == 142) {
                    saveSelection(getString(R.string.FAMILY_VALUE), true);
                } else if (searchType == 143) {
                    saveSelection(getString(R.string.FAMILY_STATUS), true);
                } else if (searchType == 144) {
                    saveSelection(getString(R.string.PROFILE_CREATED_BY), true);
                } else if (searchType == 146) {
                    saveSelection(getString(R.string.OCCUPATION), true);
                } else if (searchType == 147) {
                    saveSelection(getString(R.string.CITIZENSHIP), true);
                } else if (searchType == 148) {
                    saveSelection(getString(R.string.ORDERBY), true);
                } else if (searchType == 149) {
                    saveSelection(getString(R.string.PARTNER_HAVE_CHILDREN), true);
                } else if (searchType == 151) {
                    saveSelection(getString(R.string.gothramhint), true);
                }

                // The allowed age range depends on the user's gender.
                if (searchType == 1 || searchType == 1001) {
                    // Runs after the type branches and matches only the age types. The span is the
                    // to age minus the from age: 25 to 50 gives 25, over both limits, so only a
                    // toast appears and nothing is stored.
                    int age = Integer.parseInt(filterValue.trim()) - Integer.parseInt(filterKey.trim());
                    // Gender "1" allows a span of up to 20 and calls onItemSelected2(0) before
                    // storing. Any other gender allows up to 22 and skips that call.
                    if (Constants.USER_GENDER.equals("1")) {
                        if (age > 20) {
                            CommonUtilities.getInstance().displayToastMessage(getString(R.string.age_should_not_20), getActivity());
                        } else {
                            if (refineListener != null) {
                                refineListener.onItemSelected2(0);
                            }
                            if (searchType == 1) {
                                Constants.fromAge = filterKey;
                                Constants.toAge = filterValue;
                                // The key is "from~to", such as "25~30", while the label passed on
                                // is the to age alone.
                                Constants.commonRefineKey = filterKey + "~" + filterValue;
                                if (refineListener != null && searchType == 1)
                                    refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.toAge);
                            } else if (searchType == 1001) {
                                Constants.keySearchFromAge = filterKey;
                                Constants.keySearchToAge = filterValue;
                                Constants.commonRefineKey = filterKey + "~" + filterValue;
                                if (refineListener != null && searchType == 1001)
                                    refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.keySearchToAge);
                            }
                        }
                    } else {
                        if (age > 22) {
                            CommonUtilities.getInstance().displayToastMessage(getString(R.string.age_should_not_22), getActivity());
                        } else {
                            if (searchType == 1) {
                                Constants.fromAge = filterKey;
                                Constants.toAge = filterValue;
                                Constants.commonRefineKey = filterKey + "~" + filterValue;
                                if (refineListener != null && searchType == 1)
                                    refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.toAge);
                            } else if (searchType == 1001) {
                                Constants.keySearchFromAge = filterKey;
                                Constants.keySearchToAge = filterValue;
                                Constants.commonRefineKey = filterKey + "~" + filterValue;
                                if (refineListener != null && searchType == 1001)
                                    refineListener.onValueChanged(searchType, Constants.commonRefineKey, Constants.keySearchToAge);
                            }
                        }
                    }
                }
            }
        } else {
            // Cancel reports only onItemSelected2(0). It also resets the from-spinner counter for
            // the next opening.
            hideKeyboard();
            fromSelectionCount = 0;
            if (refineListener != null) {
                refineListener.onItemSelected2(0);
            }
        }

    }
    /**
     * Maps a header name to the number of rows under it, taken from the parser's sizeByKey for
     * type 146. Header taps use it to size the range they toggle.
     */
    public HashMap<String, Integer> groupIdMap;
    /**
     * Bound to from_textView in onCreateView.
     */
    public TextView emptyText;
    public ArrayList<RefineSearchCheckBox_ModelClass> heights, incomes, fetchedItems;
    /**
     * Adapter for the sectioned lists of 13, 118 and 146; for those types the search watcher
     * filters it.
     */
    public RefineSearchAdapter3 educationAdapter;
    /**
     * Number of rows the most recent header tap toggled.
     */
    public int headerValue;
    public boolean anyDegree = false;
    /**
     * Each flag holds the toggle state of one education header. Which flag belongs to which header
     * is fixed in the item click listener, not by the flag names. resetSelectionFlags clears them
     * all.
     */
    public boolean dataFronSP, religionDataFlag, Engg, Arts, stateFlag, countryFlag, didReligion, Diploma, profCheckBoxFlag, HigherSecondary, didEdu, didOcc, didDiet, didSmoking, didDrinks, didMarital, didLang;

    /**
     * Sets the check of count rows from start (the rows under an education header). Each item row
     * is copied into buffer and written back as a fresh item, so the list holds a new object.
     */
    public static void setRangeChecked(RefineSearchFragment fragment, int start, int count, boolean checked, List_Items buffer) {
        // Indices run from start to start + count − 1 and stop at the end of the list. Header rows
        // inside the range still use up part of count. Start 5 with count 8 covers indices 5 to
        // 12.
        for (int i = start; i < start + count && i < fragment.displayItems.size(); i++) {
            if (!fragment.displayItems.get(i).isSection()) {
                ViewHelper.copyItem((List_Items) fragment.displayItems.get(i), buffer);
                buffer.setChecked(checked);
                fragment.displayItems.set(i, buffer.addAllItemsForEducation(buffer));
            }
        }
        // The adapter is notified once, after the whole range has been written.
        fragment.educationAdapter.notifyDataSetChanged();
    }

    /** Unchecks the given row, which stands at position (one-based) in the list, or at the top of the filtered list when position is 0. */
    public static void applyCheckedItem(RefineSearchFragment fragment, List_Items item, int position) {
        // Callers pass 1 for the first row of displayItems and 0 for the first row of the static
        // filtered list.
        fragment.resetItem(item);
        item.setChecked(false);
        if (position == 0)
            RefineSearchAdapter3.currentItems.set(0, item);
        else
            fragment.displayItems.set(position - 1, item);
    }

    /** Clears every education header flag, so the next header tap starts from unchecked. */
    public static void resetSelectionFlags(RefineSearchFragment fragment) {
        fragment.dataFronSP = fragment.religionDataFlag = fragment.Engg = fragment.Arts = fragment.stateFlag = false;
        fragment.countryFlag = fragment.didReligion = fragment.Diploma = fragment.profCheckBoxFlag = fragment.HigherSecondary = false;
        fragment.didEdu = fragment.didOcc = fragment.didDiet = fragment.didSmoking = fragment.didDrinks = false;
        fragment.didMarital = fragment.didLang = fragment.anyDegree = false;
    }

    /** Clears the search text, so the adapter shows (and saving reads) every option again. */
    public final void syncSelections() {
        // setText("") fires every attached TextWatcher, and each one then filters its adapter with
        // an empty string.
        if (searchEditText != null && searchEditText.getText().length() != 0) {
            searchEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lists and selectedItem are created here so onActivityCreated and onReceiveResult
        // can append to them. addAnyOption and fillItems write through selectedItem, so they
        // depend on this step having run.
        selectedItems = new ArrayList<>();
        selectedItem = new RefineSearchCheckBox_ModelClass();
        heights = new ArrayList<>();
        incomes = new ArrayList<>();
        toHeightList = new ArrayList<>();

        // Hides the soft keyboard through the activity as soon as the fragment is created.
        CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view used later. countText and emptyText take the to and from labels of the
        // spinner row.
        View rootView = inflater.inflate(R.layout.common_refinesearch_fragment, container, false);
        ImageView cancel = (ImageView) rootView.findViewById(R.id.search_cancel_imageView);
        applyButton = (Button) rootView.findViewById(R.id.search_ok_imageView);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.timeout_layout);
        headerText = (TextView) rootView.findViewById(R.id.title_textView);
        countText = (TextView) rootView.findViewById(R.id.to_textView);
        emptyText = (TextView) rootView.findViewById(R.id.from_textView);
        ((TextView) rootView.findViewById(R.id.no_result_found_textView)).setVisibility(View.GONE);
        searchEditText = (EditText) rootView.findViewById(R.id.search_editText);
        optionList = (ListView) rootView.findViewById(R.id.refine_listView);
        fromSpinner = (Spinner) rootView.findViewById(R.id.from_spinner);
        toSpinner = (Spinner) rootView.findViewById(R.id.to_spinner);
        filterContainer = (LinearLayout) rootView.findViewById(R.id.spinners_linearLayout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressRefineSearch);
        // Keeps the progress bar drawn above the list.
        progressBar.bringToFront();
        // Everything starts hidden. loadFilterOptions, onActivityCreated or updateListVisibility
        // then show only what the current type needs.
        headerText.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);

        // Both buttons route to onClick, which tells them apart by view id.
        cancel.setOnClickListener(this);
        applyButton.setOnClickListener(this);


        // Lets focusable children inside list rows, such as the row checkboxes, take focus.
        optionList.setItemsCanFocus(true);

            // One listener serves every list type. A tap commits a religion (5) or toggles
            // sectioned rows (13, 118, 146); for any other type it does nothing here.
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single-choice selection. The value, server value and castID come from the
                    // adapter's visibleItems, which can be a filtered subset.
                    if (searchType == 5) {
                        hideKeyboard();

                        Constants.religion = checkBoxAdapter.visibleItems.get(position).getValue();
                        Constants.serverReligion = checkBoxAdapter.visibleItems.get(position).getPosition();
                        // castID takes the religion key, so the next gothram request (type 8)
                        // sends it.
                        Constants.castID = checkBoxAdapter.visibleItems.get(position).getPosition();

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverReligion, Constants.religion);
                        }
                    } else if(searchType == 13 || searchType == 118) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
                        List_Items rowItem;

                        final List_Items buffer = new List_Items();
                        // Header rows carry the tag "header". When the first row is "Any" it is
                        // unchecked first, so choosing a group clears the any choice.
                        if (view.getTag().equals("header")) {
                            final List_Header_Class headerItem = (List_Header_Class) displayItems.get(position);
                            rowItem = (List_Items) displayItems.get(0);
                            if (rowItem.getValue().trim().equalsIgnoreCase("Any")) {
                                applyCheckedItem(RefineSearchFragment.this, rowItem, 1);
                            }
                            // each education group header toggles its own flag and the given number of rows below it
                            if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Arts / Science / Commerce")) {
                                // Tapping this header at position 3 flips Arts and sets rows 4 to
                                // 15 to the new state. A second tap reverses it.
                                headerValue = 12;
                                Arts = !Arts;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, Arts, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Engineering / Computers")) {
                                headerValue = 8;
                                Engg = !Engg;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, Engg, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Legal")) {
                                headerValue = 4;
                                stateFlag = !stateFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, stateFlag, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Management")) {
                                headerValue = 4;
                                countryFlag = !countryFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, countryFlag, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Medicine In General / Dental / Surgeon")) {
                                headerValue = 11;
                                didReligion = !didReligion;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didReligion, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("DIPLOMA")) {
                                headerValue = 4;
                                Diploma = !Diploma;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, Diploma, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Financial Qualification - Icwai / CA / CS/ CFA")) {
                                headerValue = 5;
                                profCheckBoxFlag = !profCheckBoxFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, profCheckBoxFlag, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Higher Secondary / Secondary")) {
                                headerValue = 1;
                                HigherSecondary = !HigherSecondary;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, HigherSecondary, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Arts / Science / Commerce")) {
                                headerValue = 9;
                                didEdu = !didEdu;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didEdu, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Engineering / Computers")) {
                                headerValue = 8;
                                didOcc = !didOcc;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didOcc, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Legal")) {
                                headerValue = 3;
                                didDiet = !didDiet;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didDiet, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Management")) {
                                headerValue = 6;
                                didSmoking = !didSmoking;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didSmoking, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Medicine - General / Dental / Surgeon")) {
                                headerValue = 6;
                                didDrinks = !didDrinks;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didDrinks, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("PH.D.")) {
                                headerValue = 1;
                                didMarital = !didMarital;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didMarital, buffer);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Service - IAS / IPS / IRS / IES / IFS")) {
                                headerValue = 6;
                                didLang = !didLang;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didLang, buffer);
                            }

                            // These three checks are separate ifs rather than part of the chain
                            // above. A header name can still match at most one of them.
                            if(headerItem.getHeader_name().equalsIgnoreCase("ANY DEGREE")){
                                headerValue = 13;
                                anyDegree = !anyDegree;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, anyDegree, buffer);
                            }
                            if(headerItem.getHeader_name().equalsIgnoreCase("PROFESSIONAL DEGREE")){
                                headerValue = 7;
                                dataFronSP = !dataFronSP;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, dataFronSP, buffer);
                            }
                            if(headerItem.getHeader_name().equalsIgnoreCase("SPECIFIC DEGREE")){
                                headerValue = 15;
                                religionDataFlag = !religionDataFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, religionDataFlag, buffer);
                            }
                        } else {
                            // While checkedCount is 0, the tapped position indexes displayItems.
                            if(checkedCount == 0){
                                rowItem = (List_Items) displayItems.get(position);

                                // isChecked() is read as the state before the tap, so a checked
                                // "Any" row or the row equal to the literal in this test is simply
                                // unchecked.
                                if(rowItem.getValue().trim().equalsIgnoreCase("Any") || rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")){
                                    if(checkBox.isChecked()){
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        displayItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // Choosing Any clears every header flag and then leaves
                                        // only the first row checked.
                                        resetSelectionFlags(RefineSearchFragment.this);

                                        // only the first entry stays checked
                                        int size = displayItems.size();
                                        // rowItem is reused as a buffer. Each non-section row is
                                        // copied into it, and then addAllItemsForEducation writes
                                        // the result back at index i. Row 0 comes back checked and
                                        // every other row comes back unchecked. Section rows are
                                        // skipped.
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    rowItem.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                } else {
                                                    rowItem.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {

                                    // Any other row toggles. Checking it first unchecks an "Any"
                                    // row at the top, so Any and specific values are not checked
                                    // together.
                                    if(checkBox.isChecked()){
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        displayItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        List_Items firstItem = (List_Items) displayItems.get(0);
                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 1);
                                        }

                                        resetItem(rowItem);

                                        rowItem.setChecked(true);
                                        displayItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // With a non-zero checkedCount the position refers to the static
                                // RefineSearchAdapter3.currentItems, the filtered rows.
                                rowItem = (List_Items) RefineSearchAdapter3.currentItems.get(position);

                                if(rowItem.getValue().trim().equalsIgnoreCase("Any") || rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")){
                                    if(checkBox.isChecked()){
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // Choosing Any while the list is filtered resets both
                                        // lists: first the filtered rows as above, then
                                        // displayItems with its first row forced to key "0" and
                                        // value "Any".
                                        resetSelectionFlags(RefineSearchFragment.this);

                                        int size = RefineSearchAdapter3.currentItems.size();
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = RefineSearchAdapter3.currentItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    rowItem.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    RefineSearchAdapter3.currentItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                } else {
                                                    rowItem.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    RefineSearchAdapter3.currentItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                }
                                            }
                                        }

                                        // the first displayed entry becomes "Any"
                                        int displaySize = displayItems.size();
                                        for (int i = 0; i < displaySize; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    rowItem.setChecked(true);
                                                    // The forced key and value replace whatever row 0
                                                    // held; they are not copied from it.
                                                    rowItem.setKey("0");
                                                    rowItem.setValue("Any");
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                } else {
                                                    rowItem.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {

                                    if(checkBox.isChecked()){
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // The Any row is looked for at the top of the filtered
                                        // list first, then at the top of displayItems.
                                        List_Items firstItem = (List_Items) RefineSearchAdapter3.currentItems.get(0);

                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 0);
                                        } else {

                                            List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                            if (firstDisplayItem.getValue().trim().equalsIgnoreCase("Any")) {
                                                applyCheckedItem(RefineSearchFragment.this, firstDisplayItem, 1);
                                            }
                                        }

                                        resetItem(rowItem);
                                        rowItem.setChecked(true);
                                        RefineSearchAdapter3.currentItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    } else if (searchType == 146) {
                        // Occupation uses the same row logic, but a header toggles its own checked
                        // flag and takes its row count from groupIdMap.
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
                        List_Items rowItem;

                        final List_Items buffer = new List_Items();
                        if (view.getTag().equals("header")) {
                            final List_Header_Class headerItem = (List_Header_Class) displayItems.get(position);
                            rowItem = (List_Items) displayItems.get(0);
                            if (rowItem.getValue().trim().equalsIgnoreCase("Any")) {
                                applyCheckedItem(RefineSearchFragment.this, rowItem, 1);
                            }
                            // A header missing from groupIdMap only clears the Any row.
                            if (groupIdMap.containsKey(headerItem.getHeader_name())) {
                                ((List_Header_Class) displayItems.get(position)).setChecked(!((List_Header_Class) displayItems.get(position)).isChecked());
                                headerValue = groupIdMap.get(headerItem.getHeader_name());
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, ((List_Header_Class) displayItems.get(position)).isChecked(), buffer);
                            }
                        } else {
                            if(checkedCount  == 0){
                                rowItem = (List_Items) displayItems.get(position);
                                if (rowItem.getValue().trim().equalsIgnoreCase("Any") || rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                    if (checkBox.isChecked()) {
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        displayItems.set(position, rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        resetSelectionFlags(RefineSearchFragment.this);

                                        int size = displayItems.size();
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    rowItem.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                } else {
                                                    rowItem.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (checkBox.isChecked()) {
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        displayItems.set(position, rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {
                                        List_Items firstItem = (List_Items) displayItems.get(0);
                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 1);
                                        }

                                        resetItem(rowItem);
                                        rowItem.setChecked(true);
                                        displayItems.set(position, rowItem);
                                        educationAdapter.notifyDataSetChanged();

                                    }
                                }
                            } else {
                                // Filtered-mode indexing, as in the education branch: the position
                                // refers to RefineSearchAdapter3.currentItems.
                                rowItem = (List_Items) RefineSearchAdapter3.currentItems.get(position);

                                if(rowItem.getValue().trim().equalsIgnoreCase("Any") || rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")){
                                    if(checkBox.isChecked()){
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        resetSelectionFlags(RefineSearchFragment.this);

                                        int size = RefineSearchAdapter3.currentItems.size();
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = RefineSearchAdapter3.currentItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    rowItem.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    RefineSearchAdapter3.currentItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                } else {
                                                    rowItem.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    RefineSearchAdapter3.currentItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                }
                                            }
                                        }

                                        int displaySize = displayItems.size();
                                        for (int i = 0; i < displaySize; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    rowItem.setChecked(true);
                                                    rowItem.setKey("0");
                                                    rowItem.setValue("Any");
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                } else {
                                                    rowItem.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, rowItem);
                                                    displayItems.set(i, rowItem.addAllItemsForEducation(rowItem));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if(checkBox.isChecked()){
                                        resetItem(rowItem);
                                        rowItem.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {
                                        List_Items firstItem = (List_Items) RefineSearchAdapter3.currentItems.get(0);

                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 0);
                                        } else {
                                            List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                            if (firstDisplayItem.getValue().trim().equalsIgnoreCase("Any")) {
                                                applyCheckedItem(RefineSearchFragment.this, firstDisplayItem, 1);
                                            }
                                        }
                                        resetItem(rowItem);
                                        rowItem.setChecked(true);
                                        RefineSearchAdapter3.currentItems.set(position,rowItem);
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }

            });

            // Retry shows the progress bar and reruns loadFilterOptions for the current type. That
            // method has no branch for 150 or 152, and 1004 reaches the 153 request.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadFilterOptions();
                }
            });

            return rootView;

    }

    @Override
    public void onReceiveError(int error_code, String error_description) {
        // Cancels the dialog even for types below 101, which never showed it, and then offers
        // errorLayout for a retry.
        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(RelativeLayout.VISIBLE);
    }
    /**
     * The list parsed from the latest response. loadRefineItems and the spinner binding read it.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> currentItems;
    public boolean engineeringBachelorChecked = false;

    // Callback from ResultListener - server response
    @Override
    public void onReceiveResult(int requestCode, Response response) {
        // The body is cast to String, which matches the Call<String> requests built in
        // loadFilterOptions.
        String result = (String) response.body();
        // Only the branches for types 101 and up show the progress dialog, so the cancel is
        // limited to that range.
        if (searchType >= 101)
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        progressBar.setVisibility(View.GONE);
        // A null or empty body counts as failure: a toast, onItemSelected2(0) and the retry
        // layout.
        if (result == null || result.isEmpty()) {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), getActivity());
            if (refineListener != null)
                refineListener.onItemSelected2(0);
            errorLayout.setVisibility(RelativeLayout.VISIBLE);
            return;
        }
        // Error replies carry text after a "~", so "ExceptionBlock~msg" shows msg. Without a "~",
        // parts[1] throws, and the catch below logs it.
        if (result.contains("ExceptionBlock")) {
            try {
                String[] parts = result.split("~");
                String exceptionMsg = parts[1];
                if (refineListener != null)
                    refineListener.onItemSelected2(0);
                if (!exceptionMsg.isEmpty())
                    CommonUtilities.getInstance().serviceException(getActivity(), exceptionMsg);
                errorLayout.setVisibility(RelativeLayout.VISIBLE);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
            }
            return;
        }
        try {
            // Parsing and the validity check use RESPONSECODE and ERRORDESC. A missing key throws
            // JSONException, caught at the end after the progress bar has already been hidden.
            JSONObject jsonObject = CommonUtilities.getInstance().convertToJsonObject(result);
            RefineSearchDoshamParser parser = new RefineSearchDoshamParser(getActivity());
            if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonObject.getString("RESPONSECODE"), jsonObject.getString("ERRORDESC"))) {
                errorLayout.setVisibility(RelativeLayout.GONE);
                // Height also sets refineItems, because the from listener and buildHeightItems
                // index it.
                if (searchType == 2 || searchType == 1002) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(546, jsonObject);
                    refineItems = currentItems;
                }
                // A new if starts here, so both the height branch above and this chain are
                // evaluated. No type matches both.
                if (searchType == 131) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2103, jsonObject);
                }
                else if (searchType == 4) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(507, jsonObject);
                    // From the wcsm source, preselection comes from filterLabel through loadItems.
                    // Otherwise it comes from saved RCaste rows, or failing those from the
                    // parser's "CASTE" entry.
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, Constants.castLabel);
                    } else {
                        ArrayList<String> selectedCasteIds = new ArrayList<>();
                        if (SharedPreferenceData.getInstance().getRCaste().size() > 0) {
                            for (int i = 0; i < SharedPreferenceData.getInstance().getRCaste().size(); i++) {
                                selectedCasteIds.add(((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRCaste().get(i)).getPosition());
                                if (((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRCaste().get(i)).getValue().trim().equalsIgnoreCase("Any"))
                                    anyCastSelected = true;
                            }
                        } else {
                            // A saved cast of ",Any" for the listed communities means Any only. No
                            // keys are collected, so fillItems checks every row and the Any row is
                            // checked as well.
                            if ((Constants.cast.trim().equalsIgnoreCase(",Any")) && (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals(
                                    "2001") || Constants.COMMUNITYID.equals("2003")
                                    || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006"))) {
                                anyCastSelected = true;
                            } else {
                                for (int c = 0; c < RefineSearchDoshamParser.mainObjects.size(); c++) {
                                    if (RefineSearchDoshamParser.mainObjects.get(c).mainObjectsLabel.equalsIgnoreCase("CASTE")) {
                                        RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(c).getMainObjects_ModelClass();
                                        for (int y = 0; y < modelClass.refineSearch_StateClasses.size(); y++) {
                                            selectedCasteIds.add(modelClass.refineSearch_StateClasses.get(y).getKey());
                                            if (modelClass.refineSearch_StateClasses.get(y).getValue().trim().equalsIgnoreCase("Any"))
                                                anyCastSelected = true;
                                        }
                                    }
                                }
                            }
                        }
                        // The Any row goes in first so it ends up as the top row. The caste rows
                        // follow, and then the header and search field are set from the row count.
                        addAnyOption(anyCastSelected);
                        fillItems(currentItems, selectedCasteIds);
                        updateListVisibility(selectedItems, Constants.castLabel);
                    }
                } else if (searchType == 7) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(508, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, Constants.denominationLabel);
                    } else {
                        ArrayList<String> selectedDenominationIds = new ArrayList<>();
                        // add all selected items and set any as true if selected value is any
                        if (SharedPreferenceData.getInstance().getRDenomination().size() > 0) {
                            for (int i = 0; i < SharedPreferenceData.getInstance().getRDenomination().size(); i++) {
                                selectedDenominationIds.add(((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRDenomination().get(i)).getPosition());
                                // selected any option
                                if (((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRDenomination().get(i)).getValue().trim().equalsIgnoreCase("Any"))
                                    anyCastSelected = true;
                            }
                        } else {
                            // Without saved rows, the parser's "DENOMINATION" entry supplies the
                            // keys and any "Any" flag.
                            for (int c = 0; c < RefineSearchDoshamParser.mainObjects.size(); c++) {
                                if (RefineSearchDoshamParser.mainObjects.get(c).mainObjectsLabel.equalsIgnoreCase("DENOMINATION")) {
                                    RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(c).getMainObjects_ModelClass();
                                    for (int y = 0; y < modelClass.refineSearch_StateClasses.size(); y++) {
                                        selectedDenominationIds.add(modelClass.refineSearch_StateClasses.get(y).getKey());
                                        if (modelClass.refineSearch_StateClasses.get(y).getValue().trim().equalsIgnoreCase("Any"))
                                            anyCastSelected = true;
                                    }
                                }
                            }
                        }
                        addAnyOption(anyCastSelected);
                        fillItems(currentItems, selectedDenominationIds);
                        updateListVisibility(selectedItems, Constants.denominationLabel);
                    }
                } else if (searchType == 8) {
                    // Gothram preselection always comes from the parser's "GOTHRAM" entry; nothing
                    // saved is read.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(510, jsonObject);
                    ArrayList<String> selectedGothramIds = new ArrayList<>();
                    for (int c = 0; c < RefineSearchDoshamParser.mainObjects.size(); c++) {
                        if (RefineSearchDoshamParser.mainObjects.get(c).mainObjectsLabel.equalsIgnoreCase("GOTHRAM")) {
                            RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(c).getMainObjects_ModelClass();
                            for (int y = 0; y < modelClass.refineSearch_StateClasses.size(); y++) {
                                selectedGothramIds.add(modelClass.refineSearch_StateClasses.get(y).getKey());
                                if (modelClass.refineSearch_StateClasses.get(y).getValue().trim().equalsIgnoreCase("Any"))
                                    anyCastSelected = true;
                            }
                        }
                    }
                    addAnyOption(anyCastSelected);
                    fillItems(currentItems, selectedGothramIds);
                    updateListVisibility(selectedItems, getString(R.string.gothram));
                } else if (searchType == 13) {
                    // Education groups
                    try {
                        // The reply is parsed twice: first into an EducationGrouping with code
                        // 20045, then into section rows with code 550. A failure is logged, and
                        // displayItems keeps its earlier value.
                        EducationGrouping educationGrouping = (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(result));
                        displayItems = (ArrayList<SectionItem>) parser.parseResponse(550, educationGrouping);
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        // The hint drops the last character of the string resource.
                        searchEditText.setHint(getString(R.string.education).substring(0, getString(R.string.education).length() - 1));
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                } else if (searchType == 14) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2046, jsonObject);
                    ArrayList<String> selectedStarIds = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getStar().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getStar().size(); i++) {
                            selectedStarIds.add(((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getStar().get(i)).getPosition());
                            if (((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getStar().get(i)).getValue().trim().equalsIgnoreCase("Any"))
                                anyCastSelected = true;
                        }
                    } else {
                        for (int c = 0; c < RefineSearchDoshamParser.mainObjects.size(); c++) {
                            if (RefineSearchDoshamParser.mainObjects.get(c).mainObjectsLabel.equalsIgnoreCase("STAR")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(c).getMainObjects_ModelClass();
                                for (int y = 0; y < modelClass.refineSearch_StateClasses.size(); y++) {
                                    selectedStarIds.add(modelClass.refineSearch_StateClasses.get(y).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(y).getValue().trim().equalsIgnoreCase("Any"))
                                        anyCastSelected = true;
                                }
                            }
                        }
                    }
                    addAnyOption(anyCastSelected);
                    fillItems(currentItems, selectedStarIds);
                    updateListVisibility(selectedItems, getString(R.string.star));
                } else if (searchType == 5) {
                    // Religion never derives an Any state; its Any row is always added unchecked.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(509, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.label_Religion));
                    } else {
                        ArrayList<String> selectedReligionIds = new ArrayList<>();
                        if (SharedPreferenceData.getInstance().getRReligion().size() > 0) {
                            for (int i = 0; i < SharedPreferenceData.getInstance().getRReligion().size(); i++) {
                                selectedReligionIds.add(((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRReligion().get(i)).getPosition());
                                if (((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRReligion().get(i)).getValue().trim().equalsIgnoreCase("Any"))
                                    anyCastSelected = true;
                            }
                        } else {
                            for (int c = 0; c < RefineSearchDoshamParser.mainObjects.size(); c++) {
                                if (RefineSearchDoshamParser.mainObjects.get(c).mainObjectsLabel.equalsIgnoreCase("RELIGION")) {
                                    RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(c).getMainObjects_ModelClass();
                                    for (int y = 0; y < modelClass.refineSearch_StateClasses.size(); y++) {
                                        selectedReligionIds.add(modelClass.refineSearch_StateClasses.get(y).getKey());
                                    }
                                }
                            }
                        }
                        addAnyOption(false);
                        fillItems(currentItems, selectedReligionIds);
                        updateListVisibility(selectedItems, getString(R.string.label_Religion));
                    }
                } else if (searchType == 3 || searchType == 1003) {
                    // From here most list types follow one pattern. The wcsm source preselects
                    // from filterLabel through loadItems; otherwise loadRefineItems uses the
                    // parser label, the preference key and the header label.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(502, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.marital_status));
                    } else {
                        loadRefineItems("MARITALSTATUS", getString(R.string.marital_status), true, getString(R.string.marital_status));
                    }
                } else if (searchType == 6) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(506, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.PARTNER_SUBCASTE));
                    } else {
                        loadRefineItems("SUBCASTE", getString(R.string.regsubcaste), true, getString(R.string.PARTNER_SUBCASTE));
                    }
                } else if (searchType == 9) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(503, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.mother_tongue));
                    } else {
                        loadRefineItems("MOTHERTONGUE", getString(R.string.mother_tongue), true, getString(R.string.mother_tongue));
                        updateListVisibility(selectedItems, getString(R.string.mother_tongue));
                    }
                } else if (searchType == 10) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(505, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.country_living));
                    } else {
                        loadRefineItems("COUNTRY", getString(R.string.country), true, getString(R.string.country_living));
                        updateListVisibility(selectedItems, getString(R.string.country_living));
                    }
                } else if (searchType == 11) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(547, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.state));
                    } else {
                        loadRefineItems("RESIDINGSTATE", getString(R.string.state), true, getString(R.string.state));
                        updateListVisibility(selectedItems, getString(R.string.state));
                    }
                } else if (searchType == 12) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(548, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.residing_city));
                    } else {
                        loadRefineItems("RESIDINGCITY", getString(R.string.residing_city), true, getString(R.string.residing_city));
                        updateListVisibility(selectedItems, getString(R.string.residing_city));
                    }
                } else if (searchType == 101) {
                    // Types 101, 122, 149, 135, 136 and 145 pass false for the Any argument, so
                    // they get no Any row.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2105, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(false, getString(R.string.EATING_HABITS));
                    } else {
                        loadRefineItems("EATING", getString(R.string.eatinghabits), false, getString(R.string.EATING_HABITS));
                    }
                } else if (searchType == 122) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20086, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(false, getString(R.string.STAR));
                    } else {
                        loadRefineItems("STAR", getString(R.string.star), false, getString(R.string.STAR));
                    }
                    updateListVisibility(selectedItems, getString(R.string.STAR));
                } else if (searchType == 149) {
                    // Only the wcsm source builds rows for 149. Otherwise the list is bound over
                    // selectedItems as it stands.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20117, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(false, getString(R.string.PARTNER_HAVE_CHILDREN));
                    }
                } else if (searchType == 135) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2107, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(false, getString(R.string.SMOKING_HABITS));
                    } else {
                        loadRefineItems("SMOKINGHABITS", getString(R.string.smokinghabits), false, getString(R.string.SMOKING_HABITS));
                    }
                } else if (searchType == 136) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2106, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(false, getString(R.string.drinkinghabits));
                    } else {
                        loadRefineItems("DRINKINGHABITS", getString(R.string.drinkinghabits), false, getString(R.string.drinkinghabits));
                    }
                } else if (searchType == 137) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(520, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.EMPLOYED_IN));
                    } else {
                        loadRefineItems("EMPLOYEDIN", getString(R.string.employedin), true, getString(R.string.EMPLOYED_IN));
                    }
                } else if (searchType == 145) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2115, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(false, getString(R.string.physicalstatus));
                    } else {
                        loadRefineItems("PHYSICALSTATUS", getString(R.string.physicalstatus), false, getString(R.string.physicalstatus));
                    }
                } else if (searchType == 139) {
                    // Types 139 to 144 have no wcsm path. Each one always preloads through
                    // loadRefineItems with an Any row.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20076, jsonObject);
                    loadRefineItems("COMPLEXION", getString(R.string.COMPLEXION), true, getString(R.string.COMPLEXION));
                } else if (searchType == 140) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20077, jsonObject);
                    loadRefineItems("BODYTYPE", getString(R.string.BODY_TYPE), true, getString(R.string.BODY_TYPE));
                } else if (searchType == 141) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20078, jsonObject);
                    loadRefineItems("FAMILYTYPE", getString(R.string.FAMILY_TYPE), true, getString(R.string.FAMILY_TYPE));
                } else if (searchType == 142) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20079, jsonObject);
                    loadRefineItems("FAMILYVALUE", getString(R.string.FAMILY_VALUE), true, getString(R.string.FAMILY_VALUE));
                } else if (searchType == 143) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20080, jsonObject);
                    loadRefineItems("FAMILYSTATUS", getString(R.string.FAMILY_STATUS), true, getString(R.string.FAMILY_STATUS));
                } else if (searchType == 144) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20081, jsonObject);
                    loadRefineItems("PROFILECREATEDBY", getString(R.string.PROFILE_CREATED_BY), true, getString(R.string.PROFILE_CREATED_BY));
                } else if (searchType == 151) {
                    // The header label is the "gothramLabel" argument.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(536, jsonObject);
                    loadRefineItems("GOTHRAM", getString(R.string.gothramhint), true, gothramValue);
                } else if (searchType == 153) {
                    currentItems = new ArrayList<RefineSearchCheckBox_ModelClass>();
                    // Yes is checked when filterLabel has more than one "~" part, otherwise when
                    // it contains "1". For example, "1~4" checks it.
                    if (filterLabel.split("~").length > 1) {
                        currentItems.add(new RefineSearchCheckBox_ModelClass("1", getString(R.string.yes), true));
                    } else {
                        currentItems.add(new RefineSearchCheckBox_ModelClass("1", getString(R.string.yes), filterLabel.contains("1")));
                    }
                    // Cleared before adapter binding. selectedItems is pointed at currentItems once
                    // the list is built below.
                    selectedItems.clear();

                    // The child rows sit between Yes and No, and their checked state follows
                    // whether filterLabel contains "1". Doesn't matter comes last.
                    ArrayList<RefineSearchCheckBox_ModelClass> childItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseDoshamCategories(20133, jsonObject, filterLabel.contains("1"));
                    currentItems.addAll(childItems);
                    currentItems.add(new RefineSearchCheckBox_ModelClass("2", getString(R.string.no), filterLabel.contains("2")));
                    currentItems.add(new RefineSearchCheckBox_ModelClass("0", getString(R.string.doesnt_matter), filterLabel.contains("0")));
                    selectedItems = currentItems;
                    // Dividers are removed for this list.
                    optionList.setDivider(null);
                    optionList.setDividerHeight(0);
                } else if (searchType == 146) {
                    // Occupation groups
                    try {
                        EducationGrouping educationGrouping = (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(result));
                        displayItems = (ArrayList<SectionItem>) parser.parseResponse(20085, educationGrouping);
                        // groupIdMap sizes the header toggles in the occupation click branch.
                        groupIdMap = parser.sizeByKey;
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        searchEditText.setHint(getString(R.string.occupation).substring(0, getString(R.string.occupation).length() - 1));
                        addAnyOption(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
                    }
                } else if (searchType == 148) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20104, jsonObject);
                    for (int i = 0; i < currentItems.size(); i++) {
                        RefineSearchCheckBox_ModelClass item = currentItems.get(i);
                        // Order-by is single choice: only the row whose position equals
                        // filterLabel is marked. Every row is appended to selectedItems through
                        // selectedItem.addAllValues.
                        if (currentItems.get(i).position.equalsIgnoreCase(filterLabel))
                            item.selected = true;
                        else
                            item.selected = false;
                        currentItems.set(i, item);
                        selectedItems.add(selectedItem.addAllValues(item));
                    }
                    updateListVisibility(selectedItems, getString(R.string.ORDERBY));
                } else if (searchType == 147) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2121, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.CITIZENSHIP));
                    } else {
                        loadRefineItems("CITIZENSHIP", getString(R.string.CITIZENSHIP), false, getString(R.string.CITIZENSHIP));
                        updateListVisibility(selectedItems, getString(R.string.CITIZENSHIP));
                    }
                } else if (searchType == 118) {
                    // Education groups
                    try {
                        EducationGrouping educationGrouping = (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(result));
                        displayItems = (ArrayList<SectionItem>) parser.parseResponse(550, educationGrouping);
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        searchEditText.setHint(getString(R.string.education).substring(0, getString(R.string.education).length() - 1));
                        addAnyOption(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
                    }
                } else if (searchType == 102) {
                    // From here on the parsed list itself becomes selectedItems, so its selected
                    // flags come from the parser and the adapter works on that same list.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2106, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.drinkinghabits));
                } else if (searchType == 103) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2107, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.smokinghabits));
                } else if (searchType == 104) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2108, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.languagesknown));
                } else if (searchType == 105) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2109, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.hobbiesandinterests));
                } else if (searchType == 106) {
                    // Type 106 is parsed with 2110, although its request went out with 2109.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2110, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.interests));
                } else if (searchType == 107) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2111, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.music));
                } else if (searchType == 108) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2112, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.sports));
                } else if (searchType == 109) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2113, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.food));
                } else if (searchType == 110) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2114, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.lookingstatus));
                } else if (searchType == 111) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2115, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.physicalstatus));
                } else if (searchType == 112) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2116, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.country));
                } else if (searchType == 113) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2122, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.mothertoungue));
                } else if (searchType == 114) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2118, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.indianstate));
                } else if (searchType == 115) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2120, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.usastate));
                } else if (searchType == 116) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2119, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.indiancity));
                } else if (searchType == 117 || searchType == 134) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2121, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.citizenshiphint));
                } else if (searchType == 119) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2123, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.occupationhint));
                } else if (searchType == 120) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2126, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.religionhint));
                } else if (searchType == 121) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2127, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.subcastehint));
                } else if (searchType == 123) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2131, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.sect));
                } else if (searchType == 124) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2133, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.division));
                } else if (searchType == 125) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2130, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.denominationhint));
                } else if (searchType == 126) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2135, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.gothramhint));
                } else if (searchType == 127) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2134, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.castehint));
                } else if (searchType == 128) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2098, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.specifieddosham));

                } else if (searchType == 130) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2138, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.branch));
                } else if (searchType == 305) {
                    // Reached only when searchType is 305. The reply is parsed the same way as for
                    // 111.
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2115, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.physicalstatus));
                }

                // Bind the parsed items to the spinners or the list for the current search type
                if (searchType == 2 || searchType == 1002) {
                    // Height binds both spinners over currentItems and preselects the saved
                    // labels. If a from position was saved, the to spinner gets only the rows from
                    // that position on.
                    heightAdapter = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                    fromSpinner.setAdapter(heightAdapter);
                    fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems,
                            searchType == 2 ? Constants.fromHeight : Constants.keySearchFromHeight));
                    if (Constants.fromHeightSpinnerPos == 0) {
                        heightAdapter = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                        toSpinner.setAdapter(heightAdapter);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems,
                                searchType == 2 ? Constants.toHeight : Constants.keySearchToHeight));
                    } else {
                        buildHeightItems(Constants.fromHeightSpinnerPos);
                        heightAdapter = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, toHeightList);
                        toSpinner.setAdapter(heightAdapter);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toHeightList,
                                searchType == 2 ? Constants.toHeight : Constants.keySearchToHeight));
                    }
                } else if (searchType == 13 || searchType == 118 || searchType == 146) {
                    educationAdapter = new RefineSearchAdapter3(getActivity(), displayItems);
                    optionList.setAdapter(educationAdapter);
                } else if (searchType == 131) {
                    // With a saved from position above 2, the counter is set to 2, so the first
                    // from callback is processed and can restore the saved to position through
                    // canLoadMore. The test uses the position saved before it is recomputed below.
                    if (Constants.fromIncomeSpinnerPos > 2) {
                        fromSelectionCount = 2;
                    }
                    incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                    fromSpinner.setAdapter(incomeAdapter);
                    // The saved from position is recomputed from the saved label against the new
                    // list.
                    Constants.fromIncomeSpinnerPos = CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems, Constants.fromIncome);
                    fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems, Constants.fromIncome));
                    // Positions above 1 build the to list from that row on and restore the saved
                    // to label. Positions 0 and 1 bind the full list, hide the to spinner and end
                    // the restore.
                    if (Constants.fromIncomeSpinnerPos != 0 && Constants.fromIncomeSpinnerPos != 1) {
                        if (Constants.fromIncomeSpinnerPos > 1) {
                            buildIncomeItems(Constants.fromIncomeSpinnerPos);
                        } else {
                            buildIncomeItems(Constants.fromIncomeSpinnerPos);
                        }
                        incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, toIncomeList);
                        toSpinner.setAdapter(incomeAdapter);
                        Constants.toIncomeSpinnerPos = CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, Constants.toIncome);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, Constants.toIncome));
                    } else {
                        incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                        toSpinner.setAdapter(incomeAdapter);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems, Constants.toIncome));
                        toSpinner.setVisibility(View.GONE);
                        pageNumber = 0;
                        canLoadMore = false;
                    }
                } else {
                    // Every other type shows a flat checkbox list over selectedItems.
                    checkBoxAdapter = new RefineSearchAdapter(getActivity(), searchType, selectedItems);
                    optionList.setAdapter(checkBoxAdapter);
                }
            } else {
                // A response flagged invalid gets the same handling as an empty body.
                CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), getActivity());
                if (refineListener != null)
                    refineListener.onItemSelected2(0);
                errorLayout.setVisibility(RelativeLayout.VISIBLE);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught. An index or cast error in a branch above propagates to
            // the caller.
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
        }
    }

    /**
     * Spinner adapter showing each item's value in a dropdown row
     */
    public class CheckBoxDropdownAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        /**
         * Used for the income spinners.
         */
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxDropdownAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Inflates a fresh row on each call and ignores convertView. The label is the item's
         * getValue(), and the result is null when the fragment has no activity.
         */
        public View buildRowView(int position, ViewGroup parent) {
            if (getActivity() != null) {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View rowView = layoutInflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView textLabel = rowView.findViewById(R.id.spinner_text);
                textLabel.setText(items.get(position).getValue());
                return rowView;
            } else {
                return null;
            }
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }
    }

    /**
     * Spinner adapter showing each item's value in a dropdown row
     */
    public class CheckBoxItemAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        /**
         * Builds rows the same way as CheckBoxDropdownAdapter; this one is used for the height
         * spinners.
         */
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxItemAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        public View buildRowView(int position, ViewGroup parent) {
            if (getActivity() != null) {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View rowView = layoutInflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView textLabel = rowView.findViewById(R.id.spinner_text);
                textLabel.setText(items.get(position).getValue());
                return rowView;
            } else {
                return null;
            }
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }
    }
    public Spinner spinner;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxValues;
    public String updateGothramStatus = "";
    public boolean updateGothramStatusBool = false;

    @Override
    public void onResume() {
        super.onResume();
        // Focus moves to the root view on each resume. getView() is null-checked because it
        // returns null when no view exists.
        View view = getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Every tracked call is cancelled, finished ones included, and the list is then emptied.
        // Calls are cancelled in onDestroy, not onDestroyView, so a reply arriving between the two
        // still reaches onReceiveResult.
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
        super.onDestroy();
    }

    public final void clearPreferences() {
        // Removes only the "preferenceKey" entry, and apply() writes the change in the background.
        // It runs before the caste, religion, denomination, star, education and occupation saves.
        context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("preferenceKey").apply();
    }

    public final String removeTrailingComma(String string) {
        // Drops the last two characters when the second-to-last one is a comma. "A, B, " becomes
        // "A, B", "A, B" is unchanged, and ", " becomes an empty string.
        if (string.length() > 1 && string.charAt(string.length() - 2) == ',') {
            return string.substring(0, string.length() - 2);
        }
        return string;
    }

    /**
     * Wires live filtering into the given field. Which adapter is filtered depends on searchType
     * when each keystroke arrives, not when the listener is added.
     */
    public final void addSearchWatcher(EditText editText) {
        // The watcher captures editText, which is how the 13/118/146 branch can read the field
        // directly instead of s.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value;
                switch (searchType) {
                    // these screen types filter the second adapter on the text without whitespace
                    case 13:
                    case 118:
                    case 146:
                        // Filters on the field's own text, not on s, after stripping all
                        // whitespace, so "ab c" filters as "abc". Unlike the default branch,
                        // educationAdapter is not null-checked and must be set before typing
                        // on these screens.
                        value = editText.getText().toString().trim().replaceAll("\\s", "");
                        educationAdapter.getFilter().filter(value);
                        break;
                    default:
                        // checkBoxAdapter may still be unset while text changes, so filtering
                        // is skipped rather than failing.
                        if (checkBoxAdapter != null)
                            checkBoxAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void updateListVisibility(ArrayList<RefineSearchCheckBox_ModelClass> checkBoxValues, String label) {
        // Fewer than 10 entries shows a "select" title with no search field. With 10 or more the
        // search field is shown, using the header as its hint, and headerText is left as it was.
        if (checkBoxValues.size() < 10) {
            searchEditText.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            // R.string.select is used as a format string, with the label filled in as its
            // argument.
            headerText.setText(String.format(getString(R.string.select), label));
            optionList.setVisibility(View.VISIBLE);
        } else {
            searchEditText.setVisibility(View.VISIBLE);
            optionList.setVisibility(View.VISIBLE);
            searchEditText.setHint(label);
        }
    }

    public final void copySelection(RefineSearchCheckBox_ModelClass rscbmc) {
        // Copies position and value into the existing selectedItem rather than replacing it, so
        // selectedItem must be non-null. The entry is always marked selected.
        selectedItem.position = rscbmc.getPosition();
        selectedItem.value = rscbmc.getValue();
        selectedItem.selected = true;
    }

}
