/*
 * Shows one refine-search filter picker, chosen by an integer mode from the fragment arguments,
 * loads that filter's options from the server and writes the user's picks into static fields of
 * Constants. onAttach keeps the context and the optional SelectionListener, and onCreateView binds
 * the views and hides them. onActivityCreated then reads the mode and the age floor and calls
 * loadFilterMode, which shows the right controls and enqueues one Retrofit call with this fragment
 * as the ResultListener. onReceiveResult branches on searchType, not on the service code, and
 * parses the body into parsedItems and checkBoxItems or into the grouped displayItems. It then
 * ticks earlier picks and attaches a spinner or list adapter. Taps on OK in onClick, or on
 * single-choice rows, read those lists back, build a comma text and a tilde-joined id string,
 * store them in Constants and sometimes SharedPreferenceData, and report to the host through
 * SelectionListener.
 */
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
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter3;
import app.api.SectionItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import com.brinora.data.model.List_Header_Class;
import java.util.HashMap;
import com.brinora.data.model.RefineSearch_ModelClass;
import com.brinora.data.parser.EducationGrouping;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.ExceptionTrack;
import app.callback.RefineSearchDoshamParser;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;

// Refine-search filter screen: shows the controls for the selected filter mode and loads its options.
public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, ResultListener {

    /**
     * Set in onAttach and never cleared here. It is used for shared preferences, string lookups,
     * the input method service and the grouped-list parsers, so loadFilterMode, onClick and
     * onReceiveResult must only run after onAttach has stored it.
     */
    public Context context;
    /**
     * Bound to R.id.search_ok_imageView in onCreateView, the same id onClick switches on for OK.
     * Mode 5 hides it when Constants.religionLabel reads "Religion:" in any letter case, which
     * leaves the row tap in the list item listener as the way a religion gets committed. Any other
     * label keeps it visible.
     */
    public Button submitButton;
    /**
     * Mode number read from the arguments under the key named by R.string.flag. It picks the
     * branch in loadFilterMode, onReceiveResult, onClick, the text watcher and the item click
     * listener. It stays 0 without arguments, and Bundle.getInt also yields 0 for an absent key.
     * loadFilterMode has no branch for 0, so nothing is requested or shown.
     */
    public int searchType = 0;
    /**
     * Search box shared by the list modes. addSearchTextWatcher adds another TextWatcher on every
     * call and none is ever removed, so each retry from the error layout stacks one more watcher
     * that forwards the same text to the current filter.
     */
    public EditText searchEditText;
    /**
     * Options parsed from the last response. Mode 2 uses it directly as the "from" height list and
     * as the source of toHeightList. The other check-box modes use it only as a "list loaded"
     * test, while onClick reads the rows from checkBoxAdapter. Modes 101 and up also make
     * checkBoxItems point at it.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> parsedItems;
    public boolean artsMastersToggle = false;
    /**
     * Screen the picker was opened from, or "" when the argument is absent, so equals() on it
     * never meets null. The value "wcsm" makes modes 13 and 118 report searchType instead of 0 to
     * the listener, and makes mode 118 blank its Constants fields right after reporting.
     */
    public String fromScreen = "";
    /**
     * Adapter for the age spinners. It is reassigned each time an age list is rebuilt, so after
     * loadFilterMode it holds the "to" list's adapter rather than the "from" one.
     */
    public StringSpinnerAdapter arrayAdapter;
    /**
     * Inline progress indicator. The retry tap shows it, and both onReceiveResult and
     * onReceiveError hide it. The modal dialog opened by modes 101 and up is separate and goes
     * through CommonUtilities.
     */
    public ProgressBar progressBar;
    /**
     * Timeout view that also acts as the retry button. loadFilterMode hides it only when the
     * network check passes, and the error paths in onReceiveResult and onReceiveError show it
     * again.
     */
    public RelativeLayout errorLayout;
    /**
     * Row that holds fromSpinner and toSpinner; only the age and height modes make it visible, and
     * every other branch hides it.
     */
    public LinearLayout filterContainer;
    /**
     * Heading above the picker. Modes 1, 2 and 3 set their own text, and updateOptionViews sets it
     * for short lists of the other check-box modes.
     */
    public TextView titleText;
    /**
     * Built once when the fragment object is constructed, from the base URL given by
     * UrlGenerator.getRetrofitBaseUrl(0). Every request in loadFilterMode goes through this
     * instance, either directly or through ViewHelper.fetchStringData.
     */
    public ApiServices apiService = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
    /**
     * Every call enqueued by loadFilterMode is added here. The calls are cancelled and the list is
     * cleared only when the view is destroyed, so repeated loads keep growing it until then.
     */
    public List<Call> activeCalls = new ArrayList<>();
    /**
     * "From" picker for age and height. The listener set in onActivityCreated rebuilds the "to"
     * picker whenever this choice changes, after skipping the first event.
     */
    public Spinner fromSpinner;
    public Spinner toSpinner;
    /**
     * List used by the check-box and grouped modes. Its adapter is set in onReceiveResult, and its
     * row taps are handled by the listener set in onCreateView.
     */
    public ListView optionList;
    /**
     * Age texts for the "from" spinner, minAge through 70, rebuilt by buildFromAgeOptions. The
     * "to" default in the spinner listener is looked up three entries further along this list.
     */
    public ArrayList<String> ageOptions;
    public ArrayList<String> toAgeOptions;
    /**
     * Ordered parameters for the current request, rebuilt by each branch before use. The first
     * entry is a numeric selector for the list to fetch. Most branches then call
     * ViewHelper.addCommunityId, and some append ids saved from earlier picks, so the order of
     * appends matters.
     */
    public ArrayList<String> requestParams;
    /**
     * Null when the host activity does not implement SelectionListener. Every call site checks for
     * null, so in that case picks still reach Constants but the host is never told.
     */
    public SelectionListener selectionListener;
    /**
     * Passed to every AddToEnqueue call, so results come back to onReceiveResult and failures to
     * onReceiveError of this same fragment.
     */
    public ResultListener responseListener = this;

    // Shows the controls for the current filter mode and requests its options from the server.
    public final void loadFilterMode() {
        // Most branches below set the views their mode needs. When CommonUtilities.isNetAvailable
        // passes, they hide errorLayout, build a request, record it in activeCalls and enqueue it
        // with a service code. When offline only a toast appears, and errorLayout keeps whatever
        // visibility it had. Mode 1 sends nothing and is filled locally.
        if (searchType == 1) {
            errorLayout.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.AGE));
            // The age list depends on minAge, which onActivityCreated sets before calling this
            // method. With minAge 21 the list holds "21" to "70", 50 entries.
            buildFromAgeOptions();
            arrayAdapter = new StringSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, ageOptions);
            fromSpinner.setAdapter(arrayAdapter);
            // The preselection is looked up by value: getSeletctedValues gets the spinner and
            // Constants.fromAge, so the saved age text has to equal one of the entries for the old
            // choice to reappear.
            fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(fromSpinner, Constants.fromAge));
            // Built after the "from" list so it starts at fromAgeValue. With fromAgeValue "25" it
            // holds "25" to "70", 46 entries, which keeps the "to" age from going below "from".
            buildToAgeOptions();
            arrayAdapter = new StringSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, toAgeOptions);
            toSpinner.setAdapter(arrayAdapter);
            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, Constants.toAge));
        } else if (searchType == 2) {
            // Height mode shows the two spinners but gives them no adapters here. onReceiveResult
            // fills them from the parsed height list when service 546 answers.
            searchEditText.setVisibility(View.GONE);
            optionList.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            filterContainer.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.HEIGHT));
            // Offline, the spinners stay without adapters and the user sees only the toast and the
            // HEIGHT title.
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(9));
                ViewHelper.addCommunityId(requestParams);
                // The POST URL comes from endpoint 500, while the parameter map and the enqueue
                // code are 546. onReceiveResult uses searchType, not this code, to pick the
                // parser, so both numbers must stay paired with mode 2 there.
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 546));
                // Recorded so onDestroyView can cancel it before the views are torn down. Each
                // branch adds one entry per call, so the list grows with every retry.
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 546);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 3) {
            // Marital status uses the plain list with no search box. No text watcher is attached
            // and the search field stays hidden.
            filterContainer.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.MARITAL_STATUS));
            optionList.setVisibility(View.VISIBLE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                requestParams = new ArrayList<>();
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
            // Caste list with search. The five community ids listed below fetch from endpoint 2028
            // with the religion ids, and any other community uses endpoint 500 with service 501.
            // onReceiveResult repeats the same five ids to pick parser code 2028 or 507, so both
            // lists must change together.
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                // Called in every online list branch, each call adding one more watcher to the
                // same EditText.
                addSearchTextWatcher(searchEditText);
                if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(30));
                    requestParams.add(Constants.COMMUNITYID);
                    requestParams.add(String.valueOf(2));
                    // Tilde-joined religion ids written by mode 5, either by its OK handler or by
                    // its row tap. The caste list therefore depends on the religion picked
                    // earlier. Mode 5's OK stores "0" when nothing is ticked.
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
            // Religion. OK is shown only when the label is something other than "Religion:". With
            // that label a row tap in the list item listener stores the choice and reports
            // position 5 immediately.
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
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
            // Sub-caste. For the five listed communities the request carries the religion ids and
            // the caste ids from modes 5 and 4, under service 2029 at endpoint 500. Other
            // communities send only the selector and the community entries, under 501.
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                    requestParams = new ArrayList<>();
                    requestParams.add(String.valueOf(96));
                    requestParams.add(Constants.COMMUNITYID);
                    requestParams.add(String.valueOf(2));
                    requestParams.add(String.valueOf(Constants.serverReligion));
                    // Tilde-joined caste ids from mode 4's OK, or "0" when nothing was ticked
                    // there. The order is religion first, then caste.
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
            // Denomination list with search. The request has the same shape as the marital status
            // one, but with selector 18 and service 501; onReceiveResult parses it with 508.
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
            // Gothram. Unlike the other lists it appends Constants.castID after the community
            // entries. In this class castID is assigned only by mode 5's row tap, from the tapped
            // religion row's position.
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(15));
                ViewHelper.addCommunityId(requestParams);
                // Parameter order here is selector, then whatever addCommunityId appended, then
                // castID.
                requestParams.add(Constants.castID);
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 510));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 510);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 9) {
            // Mother tongue, with selector 13 and service 549; onReceiveResult parses it with 503
            // and ticks earlier picks from getRMotherTongue.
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
            // Country. Each time this list opens, the stored "refineState" entry is removed from
            // the app preference file, before the network check, so it is removed even offline.
            // The guard on getActivity() skips the removal when detached.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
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
            // State. It removes "refineCity" from the preference file and then sends the country
            // ids from Constants.serverCountryLiving, so the states offered follow mode 10's OK.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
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
                // serverCountryLiving is the tilde-joined country id text from mode 10, or "0"
                // after an empty pick.
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 511));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 511);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 12) {
            // City. It sends the country ids and then the state ids, in that order, after the
            // community entries.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                requestParams = new ArrayList<>();
                requestParams.add(String.valueOf(42));
                ViewHelper.addCommunityId(requestParams);
                requestParams.add(String.valueOf(Constants.serverCountryLiving));
                // serverState comes from mode 11's OK: tilde-joined ids, or "0" when nothing was
                // ticked.
                requestParams.add(String.valueOf(Constants.serverState));
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(500),
                        WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, 512));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 512);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 13) {
            // Education. The response becomes the grouped displayItems list with headers instead
            // of check-box rows, and the text watcher then filters through adapter rather than
            // checkBoxAdapter.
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
            // Star list, selector 66, service 549; onReceiveResult parses it with 2046 and ticks
            // earlier picks from getStar.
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
            // Partner education. It clears Constants.isOccupation first, even when offline, and
            // lets ViewHelper.fetchStringData build the request from a null parameter list. No
            // dialog is shown here, yet onReceiveResult still calls cancelProgressDialog because
            // 118 is at least 101.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            Constants.isOccupation = false;
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                // Endpoint 500 with service 549, the same pair as mode 13, although
                // onReceiveResult groups this one with code 2117.
                Call<String> call = ViewHelper.fetchStringData(null, 549,
                        apiService, UrlGenerator.getRetrofitRequestUrlForPost(500));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 549);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 101) {
            // From here to the end, the branches open a modal progress dialog before enqueueing,
            // and all of them post to endpoint 2076. onReceiveResult cancels the dialog for modes
            // 101 and up, and onReceiveError cancels it for any mode.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getString(R.string.progressmsg));
                Call<String> call = ViewHelper.fetchStringData(null, 2105, apiService, UrlGenerator.getRetrofitRequestUrlForPost(2076));
                activeCalls.add(call);
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2105);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 102) {
            // Drinking habits: request and parser both use 2106. When nothing is ticked, OK stores
            // ",Doesn't matter" and "0".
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
            // Smoking habits: request and parser both use 2107, with the same ",Doesn't matter"
            // fallback on OK.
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
            // Languages: request and parser both use 2108. OK has no zero-pick fallback, so the
            // previous Constants values are reported.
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
            // Hobbies and interests share one request with service 2109. onReceiveResult still
            // tells them apart by searchType and parses mode 106 with 2110.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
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
            // Music: request and parser both use 2111. OK refuses to close with nothing ticked.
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
            // Sports: request and parser both use 2112. OK requires at least one pick.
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
            // Food: request and parser both use 2113. OK requires at least one pick.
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
            // Partner looking status: request and parser both use 2114. The list is titled with
            // the marital status string.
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
            // Partner physical status: request and parser both use 2115, with a ",Doesn't matter"
            // fallback on OK.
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
            // Partner country: request and parser both use 2116. Its OK sets
            // Constants.isClickedOnCountry.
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
            // Partner mother tongue: request and parser both use 2122. When nothing is ticked, OK
            // stores ",Any" and "0".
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
            // The Indian state list (114) and the other state list (115) share this branch. The
            // parameter map comes from 2118 for 114 and from 2120 for 115, and both go to endpoint
            // 2076.
            titleText.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                // The empty map is only a placeholder; one of the two assignments below always
                // replaces it, since this branch runs only for 114 or 115.
                ArrayMap<String, String> map = new ArrayMap<>();
                if (searchType == 114) {
                    map = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2118);
                } else if (searchType == 115) {
                    map = WebServiceUrlParameters.getInstance().getRetroFitParameters(null, 2120);
                }
                Call<String> call = apiService.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(2076), map);
                activeCalls.add(call);
                // Both modes enqueue under 2118. onReceiveResult still parses mode 115's body with
                // 2120, because it branches on searchType.
                RetrofitConnect.getInstance().AddToEnqueue(call, responseListener, 2118);
            } else {
                CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, getActivity());
            }
        } else if (searchType == 116) {
            // Partner Indian city: request and parser both use 2119.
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
            // Partner citizenship: request and parser both use 2121.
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
            // Partner occupation uses a grouped list like education. It sets
            // Constants.isOccupation to true before the request; mode 118 and the education row
            // taps set it back to false.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // Set before the network check, so it changes even when the request is not sent.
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
            // Partner religion: request and parser both use 2126.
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
            // Partner sub-caste: request and parser both use 2127.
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
            // Partner star. The only parameter is the profile's mother tongue from
            // HomeScreenActivity.profileInfo, or "" when the profile, its COOKIEINFO or that field
            // is null.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
                requestParams = new ArrayList<>();
                // Each link of profileInfo.COOKIEINFO.MOTHERTONGUE is tested for null, so a
                // profile that has not loaded yields the empty parameter instead of throwing.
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
            // Partner sect: request and parser both use 2131.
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
            // Partner division: request and parser both use 2133.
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
            // Partner denomination: request and parser both use 2130.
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
            // Partner gothram: request and parser both use 2135.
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
            // Partner caste: request and parser both use 2134.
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
            // Partner dosham: request and parser both use 2098. Its OK also stores the sum of the
            // picked positions.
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
            // Partner sub-sect: request and parser both use 2132.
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
            // Partner branch: request and parser both use 2138. OK has no zero-pick fallback.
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
            // Employed-in: request and parser both use 20126. Zero picks on OK store "Any" without
            // the leading comma.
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
            // Two parameters, mother tongue first and religion second. Each comes from the
            // logged-in profile when available, else from the registration key in Constants when
            // non-empty, else "". Example: no profile loaded, regMotherTongueKey "5" and an empty
            // regReligionKey give ["5", ""].
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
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
                // The religion entry repeats the same three-step fallback on its own, so the two
                // entries can come from different sources.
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
            // Like mode 131 but with only the mother tongue entry, sent under service 20135 and
            // parsed with parseDoshamCategories.
            filterContainer.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                errorLayout.setVisibility(View.GONE);
                addSearchTextWatcher(searchEditText);
                CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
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
     * Spinner adapter for plain strings. The closed spinner and its drop-down rows both come from
     * buildRow, so both use R.layout.spinner_dropdown_row.
     */
    public class StringSpinnerAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringSpinnerAdapter(Context ctx, int resId, ArrayList<String> list) {
            // The list given to super is also kept in items, which buildRow reads, so the
            // adapter's count and the row texts come from the same list object.
            super(ctx, resId, list);
            items = list;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        /**
         * A new row is inflated on every call, and convertView is never reused. When the fragment
         * is detached and getActivity() is null, it returns null instead of a view.
         */
        public View buildRow(int position, ViewGroup parent) {
            if (getActivity() != null) {
                View row = getActivity().getLayoutInflater().inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = row.findViewById(R.id.spinner_text);
                label.setText(items.get(position));
                return row;
            }
            return null;
        }
    }
    /**
     * Adapter behind optionList for every list mode except 13, 118 and 119, created fresh by
     * onReceiveResult. onClick reads its allItems, while the row-tap listener reads visibleItems,
     * which the tapped positions refer to. It stays null until the first response arrives.
     */
    public RefineSearchAdapter checkBoxAdapter;
    /**
     * Spinner adapter for heights. It is replaced each time the "from" or "to" height list is
     * rebuilt.
     */
    public CheckBoxSpinnerAdapter heightAdapter;
    /**
     * Grouped-list adapter for modes 13, 118 and 119, which the text watcher filters through.
     * religionsAdapter refers to the same object.
     */
    public RefineSearchAdapter3 adapter;
    /**
     * One scratch row reused everywhere. Code sets its fields, calls addAllValues or addValues,
     * and stores the returned object in a list. copySelection, addAnyOption, populateCheckBoxes
     * and buildSelectedHeights all write to it, so its selected flag carries over from whichever
     * ran last. Created in onCreate.
     */
    public RefineSearchCheckBox_ModelClass currentItem;
    /**
     * checkBoxItems is allocated once in onCreate. The check-box modes from 3 to 14 append an
     * "Any" row and then every parsed row to it, while modes 101 and up replace it with
     * parsedItems itself. toHeightList is the "to" height list, cleared and refilled by
     * buildSelectedHeights.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems, toHeightList;
    /**
     * heightSelectMode counts from-spinner selection events since the last reset, which happens on
     * cancel and on OK in height mode; the listener ignores the event that makes it 1. minAge is
     * the lower bound of the age list, set in onActivityCreated.
     */
    public int heightSelectMode, minAge;
    public boolean anyDegreeToggle = false;
    public boolean initialized = false;
    /**
     * Age bounds as text. fromAgeValue is parsed by buildToAgeOptions, and toAgeValue follows the
     * "to" spinner. Both start from Constants.fromAge and Constants.toAge and are copied back
     * there on OK.
     */
    public String fromAgeValue, toAgeValue;
    public Button button;

    /**
     * The window token comes from the fragment's root view, so the keyboard hides whichever child
     * has focus. Nothing happens when the service, the view or its token is absent.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = RefineSearchFragment2.this.getView();
        // A view that is not attached to a window has no token, so this test also covers calls
        // after the view is gone.
        if (imm != null && currentFocus != null && currentFocus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    /**
     * Removes "preferenceKey" from the app preference file; apply() writes asynchronously. It runs
     * at the start of OK in modes 3 to 14 except 8, and in 13, 118 and 119. Mode 8 and modes 101
     * and up skip it.
     */
    public final void clearPreviousSelection() {
        SharedPreferences myPrefs = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.remove("preferenceKey").apply();
    }
    /**
     * Always appends one row with position "0" and value "Any"; toggle only decides whether it
     * starts checked. Because onReceiveResult calls this before populateCheckBoxes, the "Any" row
     * is the first entry of checkBoxItems in the check-box modes from 3 to 14.
     */
    public final void addAnyOption(boolean toggle) {
        if (toggle) {
            currentItem.position = "0";
            currentItem.value = "Any";
            currentItem.selected = true;
            checkBoxItems.add(currentItem.addAllValues(currentItem));
        } else {
            currentItem.position = "0";
            currentItem.value = "Any";
            currentItem.selected = false;
            checkBoxItems.add(currentItem.addAllValues(currentItem));
        }
    }
    /**
     * Drops the last two characters when the character before the last is a comma, which matches a
     * trailing ", ". Example: "A, B, " becomes "A, B". Text built with a leading ", ", such as ",
     * A, B", is returned unchanged because its second-to-last character is a space. Only an empty
     * last value, as in ", A, ", triggers a cut, giving ", A".
     */
    public final String removeTrailingComma(String text) {
        // The length test keeps the index at least 0, so a text of one character or less comes
        // back as is. A null argument would throw.
        if (text.length() > 1 && text.charAt(text.length() - 2) == ',') {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }

    /**
     * Writes key and value back through their setters with their own current values. It leaves the
     * checked state alone, which every caller sets right after.
     */
    public final void resetListItem(List_Items listItem) {
        listItem.setKey(listItem.getKey());
        listItem.setValue(listItem.getValue());
    }

    /**
     * Produces minAge through 70 inclusive as strings. When the gender matched neither "1" nor
     * "2", minAge keeps its default 0, giving 71 entries "0" to "70". A minAge above 70 gives an
     * empty list.
     */
    public final void buildFromAgeOptions() {
        ageOptions = new ArrayList<String>();
        for (int i = minAge; i <= 70; i++) {
            ageOptions.add("" + i + "");
        }
    }

    /**
     * Rebuilds the "to" list from fromAgeValue through 70. From "30" the list is "30" to "70", 41
     * entries.
     */
    public final void buildToAgeOptions() {
        toAgeOptions = new ArrayList<String>();
        // An empty fromAgeValue is replaced by "0" in the field itself, so later reads see "0"
        // too.
        if (fromAgeValue.length() == 0) {
            fromAgeValue = "0";
        }
        // Text that is not an integer makes Integer.parseInt throw NumberFormatException, so
        // fromAgeValue must hold digits or be empty here.
        int fromAge = (Integer.parseInt(fromAgeValue));
        for (int i = fromAge; i <= 70; i++) {
            toAgeOptions.add("" + i + "");
        }
    }

    /**
     * Each entry is built through the scratch currentItem, with position and value taken from
     * parsedItems, and handed to addValues; currentItem's selected flag is not set here. Example:
     * with 30 heights and fromlength 5, toHeightList gets indices 5 to 29, 25 entries, so index 0
     * of the "to" spinner is the chosen "from" height.
     */
    public final void buildSelectedHeights(int fromlength) {
        toHeightList.clear();
        // fromlength must not be negative. When it is at or past the size of parsedItems,
        // toHeightList is left empty.
        for (int i = fromlength; i < parsedItems.size(); i++) {
            currentItem.position = parsedItems.get(i).getPosition();
            currentItem.value = parsedItems.get(i).getValue();
            toHeightList.add(currentItem.addValues(currentItem));
        }
    }

    /**
     * Appends one row per parsed item to checkBoxItems, after the "Any" row that addAnyOption
     * added. Mode 5 starts every row unchecked and never reads data. Other modes check a row when
     * data is empty or contains the row's position. Example: data ["2", "4"] with rows at
     * positions "1" to "4" checks rows 2 and 4 only; an empty data list checks them all.
     */
    public final void populateCheckBoxes(ArrayList<RefineSearchCheckBox_ModelClass> multiselectitems, ArrayList<String> data) {

        if (searchType == 5) {
            for (int i = 0; i < multiselectitems.size(); i++) {
                currentItem.position = multiselectitems.get(i).getPosition();
                currentItem.value = multiselectitems.get(i).getValue();
                currentItem.selected = false;
                checkBoxItems.add(currentItem.addAllValues(currentItem));
            }
        } else {
            for (int i = 0; i < multiselectitems.size(); i++) {
                currentItem.position = multiselectitems.get(i).getPosition();
                currentItem.value = multiselectitems.get(i).getValue();
                currentItem.selected = true;
                // Only a non-empty data list that lacks the row's position unchecks it. Both
                // branches append the same way and differ only in the selected flag set just
                // before.
                if (data.size() != 0 && !data.contains(multiselectitems.get(i).getPosition())) {
                    currentItem.selected = false;
                    checkBoxItems.add(currentItem.addAllValues(currentItem));
                } else {
                    checkBoxItems.add(currentItem.addAllValues(currentItem));
                }
            }
        }
    }

    /**
     * Attaches a fresh TextWatcher on each call, and only onTextChanged does work. The routing is
     * decided by searchType at each keystroke, not when the watcher is attached.
     */
    public final void addSearchTextWatcher(final EditText searchEdit) {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Grouped modes filter through adapter after trimming and deleting every
                // whitespace character, so " B. Sc " is filtered as "B.Sc". adapter is assigned
                // only when the grouped response arrives, so it must exist before text is typed in
                // these modes.
                if (searchType == 13 || searchType == 118 || searchType == 119) {
                    String text = searchEdit.getText().toString().trim();
                    text = text.replaceAll("\\s", "");
                    adapter.getFilter().filter(text);
                } else {
                    // Other modes pass the raw text. The null checks cover typing before the first
                    // response has created checkBoxAdapter.
                    if (checkBoxAdapter != null && checkBoxAdapter.getFilter() != null)
                        checkBoxAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs after onCreateView, so the views are bound before loadFilterMode touches them. It reads
     * the mode and origin, sets minAge, copies the saved age bounds, calls loadFilterMode, and
     * only then attaches the spinner listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, searchType stays 0 and fromScreen "", which leaves the screen empty
        // because loadFilterMode has no branch for 0.
        if (bundle != null) {
            searchType = bundle.getInt(getString(R.string.flag));
            fromScreen=bundle.getString("from") != null ? bundle.getString("from"):"";
        }

        // minAge depends on the community id stored in shared preferences and on
        // Constants.USER_GENDER. For community "2000", gender "1" gives 35 and "2" gives 40; for
        // any other community, "1" gives 18 and "2" gives 21. Any other gender value leaves minAge
        // unchanged.
        if (SharedPreferenceData.getInstance().getDataInSharedPreferences(getActivity(), "Community_Id").equalsIgnoreCase("2000")) {
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                minAge = 35;
            } else if (Constants.USER_GENDER.equalsIgnoreCase("2"))
                minAge = 40;
        } else {
            if (Constants.USER_GENDER.equalsIgnoreCase("1")) {
                minAge = 18;
            } else if (Constants.USER_GENDER.equalsIgnoreCase("2"))
                minAge = 21;
        }
        // fromAgeValue must be set before loadFilterMode, because mode 1 builds the "to" list from
        // it right away.
        fromAgeValue = (Constants.fromAge);
        toAgeValue = (Constants.toAge);
        String fromHeight = (Constants.fromHeight);
        String toHeight = (Constants.toHeight);

        // Sets up the controls and sends the request for the current mode; the spinner listeners
        // are attached only after this returns.
        loadFilterMode();
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The first selection event is ignored; only later ones rebuild the "to" spinner.
                heightSelectMode++;
                if (searchType == 1) {
                    // heightSelectMode counts events in both age and height mode. In age mode,
                    // fromAgeValue follows the chosen item and the "to" list is rebuilt from it.
                    // The new adapter resets the "to" spinner, so a default is picked right after.
                    if (heightSelectMode != 1) {
                        fromAgeValue = String.valueOf(fromSpinner.getSelectedItem());
                        buildToAgeOptions();
                        arrayAdapter = new StringSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, toAgeOptions);
                        toSpinner.setAdapter(arrayAdapter);
                        // The default "to" age is the "from" item three places further on, found
                        // by value in the new list. Example: list "21" to "70" (50 entries),
                        // position 4 is "25", so "28" is chosen. The guard position < 47 keeps
                        // position + 3 inside the list; the last three ages leave the new
                        // adapter's starting item.
                        if (position < ageOptions.size() - 3)
                            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, (String) fromSpinner.getItemAtPosition(position + 3)));
                    }
                } else if (searchType == 2) {
                    if (heightSelectMode != 1) {
                        // Stored in Constants so onClick, and a later onReceiveResult in height
                        // mode, can find the "from" height in parsedItems by index.
                        Constants.fromHeightSpinnerPos=position;
                        String fromHeightSpinnerValue = String.valueOf(fromSpinner.getSelectedItem());
                        // The "to" list becomes the tail of parsedItems that starts at the
                        // chosen "from" index, so "to" can never fall below "from".
                        buildSelectedHeights(position);
                        heightAdapter = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, toHeightList);
                        toSpinner.setAdapter(heightAdapter);
                        // Default the "to" height to three steps past the chosen "from" height,
                        // looked up by value in the new list. The guard keeps position + 3 inside
                        // parsedItems.
                        if (position < parsedItems.size() - 3)
                            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toHeightList, parsedItems.get(position + 3).getValue()));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Only age mode reacts: fromAgeValue becomes the text "4", which buildToAgeOptions
                // would read as its starting age.
                if (searchType == 1) {
                    fromAgeValue = String.valueOf(4);
                }
            }
        });
        // Age mode keeps the chosen text. Height mode keeps the chosen index, which indexes
        // toHeightList when that list is non-empty and parsedItems otherwise, the same rule
        // onClick uses to read it.
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (searchType == 1) {
                    toAgeValue = String.valueOf(toSpinner.getSelectedItem());
                } else if (searchType == 2) {
                    if (toHeightList.size() > 0) {
                        Constants.toHeightSpinnerPos = position;
                    } else {
                        Constants.toHeightSpinnerPos = position;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Keeps the context for later use and takes the host as SelectionListener only when it
     * implements the interface. A host that does not gets no callbacks at all.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof SelectionListener) {
            selectionListener = (SelectionListener) context;
        }
    }
    public boolean artsBachelorToggle = false;
    /**
     * Static, so every instance of this fragment shares it. At 0 the grouped-list taps edit
     * displayItems, and any other value makes them edit RefineSearchAdapter3.currentItems. This
     * class only ever sets it to 0, in the OK handlers of modes 13, 118 and 119.
     */
    public static int instanceCount;
    /**
     * Grouped rows for modes 13, 118 and 119: header rows (List_Header_Class) and selectable
     * List_Items, with index 0 cast to List_Items and compared to "Any" by the taps. Filled in
     * onReceiveResult, and read by the row taps and by OK.
     */
    public ArrayList<SectionItem> displayItems;
    public Spinner spinner;
    public StringSpinnerAdapter stringAdapter;

    /**
     * Host callback. onPositionSelected gets 0 in most cases, 4 after caste OK, 5 after religion,
     * 11 after state, or searchType for education opened from "wcsm". onValueSelected also passes
     * the tilde-joined ids and the display text.
     */
    public interface SelectionListener {
        void onPositionSelected(int position);

        void onValueSelected(int position, String searchID, String value);
    }

    /**
     * Handles only the cancel and OK image views, both registered in onCreateView. The switch has
     * no default, so any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel writes nothing to Constants. It resets the height event counter before
            // telling the host position 0.
            case R.id.search_cancel_imageView:
                hideKeyboard();
                heightSelectMode = 0;
                if (selectionListener != null)
                    selectionListener.onPositionSelected(0);
                break;
            // OK. Each mode branch reads the current picks and writes them to Constants. The
            // age-span check at the end of this case runs only for mode 1.
            case R.id.search_ok_imageView:
                hideKeyboard();
                // The age bounds are stored before the span check below, so Constants holds the
                // new range even when that check rejects it with a toast.
                if (searchType == 1) {
                    Constants.fromAge = fromAgeValue;
                    Constants.toAge = toAgeValue;
                } else if (searchType == 2) {
                    // A heightSelectMode of 1 means only the ignored first event has happened, so
                    // the stored "from" height is left unchanged.
                    if (heightSelectMode != 1) {
                        if (parsedItems != null && parsedItems.size() > 0) {
                            // Constants.fromHeightSpinnerPos must be a valid index into
                            // parsedItems. Otherwise get() throws IndexOutOfBoundsException.
                            Constants.fromHeight = parsedItems.get(Constants.fromHeightSpinnerPos).getValue();
                            Constants.serverFromHeight = parsedItems.get(Constants.fromHeightSpinnerPos).getPosition();
                        }
                    }

                    // toHeightList, when it is non-empty, is the list that backs the "to"
                    // spinner. Otherwise the shared parsedItems list is used with the same
                    // index. toHeightList is dereferenced without a null check, so it must be
                    // set before OK is pressed on a height picker.
                    if (toHeightList.size() > 0) {
                        Constants.toHeight = toHeightList.get(Constants.toHeightSpinnerPos).getValue();
                        Constants.serverToHeight = toHeightList.get(Constants.toHeightSpinnerPos).getPosition();
                    } else {
                        if (parsedItems != null && parsedItems.size() > 0) {
                            Constants.toHeight = parsedItems.get(Constants.toHeightSpinnerPos).getValue();
                            Constants.serverToHeight = parsedItems.get(Constants.toHeightSpinnerPos).getPosition();
                        }
                    }
                    heightSelectMode = 0;
                    if (selectionListener != null)
                        selectionListener.onPositionSelected(0);
                } else if (searchType == 3) {
                    // List OK pattern for modes 3 to 14. It clears the preference key and walks
                    // checkBoxAdapter.allItems. For each checked row it appends ", value" to the
                    // display text and "~position" to the id text, and saves a copy built through
                    // currentItem. Example: rows "X" at "1" and "Y" at "3" give ", X, Y" and
                    // "~1~3", stored as "1~3" once the leading tilde is cut.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListMartialStatus = new ArrayList<>();
                    StringBuffer items_martial_status = new StringBuffer();
                    StringBuffer items_martial_status_ids = new StringBuffer();
                    // parsedItems only acts as the "list is loaded" guard. The items themselves
                    // are read from checkBoxAdapter.allItems, so the adapter must exist whenever
                    // parsedItems is non-empty. If parsedItems is empty, nothing is written
                    // and no callback fires.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rmc = checkBoxAdapter.allItems.get(i);
                            if (rmc.isSelected()) {
                                items_martial_status.append(", ").append(rmc.getValue());
                                items_martial_status_ids.append("~").append(rmc.getPosition());
                                // copySelection marks the scratch row selected with the picked
                                // row's position and value. The object returned by addAllValues is
                                // what goes into the saved list.
                                copySelection(rmc);
                                mArrayListMartialStatus.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        // onReceiveResult reads this list back through getRMaritalStatus to tick
                        // rows the next time the list opens. An empty saved list makes it fall
                        // back to the parser's MARITALSTATUS entries.
                        SharedPreferenceData.getInstance().saveRMaritalStatus(getActivity(), mArrayListMartialStatus);
                        // A length above 1 means at least one row was ticked, since every pick
                        // adds at least the two-character ", " prefix. With no pick, ",Any" and
                        // "0" are stored. The "Any" row is an ordinary row here: ticking it stores
                        // ", Any" with position "0".
                        if (items_martial_status.toString().length() > 1) {
                            Constants.maritalStatus = items_martial_status.toString();
                            if (items_martial_status_ids.toString().startsWith("~"))
                                Constants.serverMaritalStatus = items_martial_status_ids.toString().substring(1);
                        } else {
                            Constants.maritalStatus = ",Any";
                            Constants.serverMaritalStatus = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 4) {
                    // Caste uses a "," separator without the space, so two picks give ",X,Y". The
                    // host is told position 4 instead of 0.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListCaste = new ArrayList<>();
                    StringBuffer items_caste = new StringBuffer();
                    StringBuffer items_caste_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_caste.append(",").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_caste_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArryListCaste.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRCaste(getActivity(), mArryListCaste);
                        if (items_caste.toString().length() > 1) {
                            Constants.cast = items_caste.toString();
                            if (items_caste_ids.toString().startsWith("~"))
                                Constants.serverCast = items_caste_ids.toString().substring(1);

                        } else {
                            Constants.cast = ",Any";
                            Constants.serverCast = "0";
                        }

                        // The distinct position 4 passed here is the only thing that sets caste
                        // apart from the other lists in what the host receives.
                        if (selectionListener != null)
                            selectionListener.onPositionSelected(4);
                    }
                } else if (searchType == 5) {
                    // Religion through OK, which is shown only for labels other than "Religion:".
                    // The ids written here become the religion parameter of the caste and
                    // sub-caste requests.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListReligion = new ArrayList<>();
                    StringBuffer items_religion = new StringBuffer();
                    StringBuffer items_religion_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_religion.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_religion_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArryListReligion.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRReligion(getActivity(), mArryListReligion);
                        if (items_religion.toString().length() > 1) {
                            Constants.religion = items_religion.toString();
                            if (items_religion_ids.toString().startsWith("~"))
                                Constants.serverReligion = items_religion_ids.toString().substring(1);
                        } else {
                            Constants.religion = ",Any";
                            Constants.serverReligion = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(5);
                    }
                } else if (searchType == 6) {
                    // Sub-caste uses the same pattern, saved through saveRSubCaste and read back
                    // by getRSubCaste; the ids feed no later request in this class.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListSubCaste = new ArrayList<>();
                    StringBuffer items_subCaste = new StringBuffer();
                    StringBuffer items_subCaste_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_subCaste.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_subCaste_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArryListSubCaste.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRSubCaste(getActivity(), mArryListSubCaste);
                        if (items_subCaste.toString().length() > 1) {
                            Constants.subCast = items_subCaste.toString();
                            if (items_subCaste_ids.toString().startsWith("~"))
                                Constants.serverSubCast = items_subCaste_ids.toString().substring(1);

                        } else {
                            Constants.subCast = ",Any";
                            Constants.serverSubCast = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 7) {
                    // Denomination uses the same pattern with saveRDenomination and
                    // getRDenomination, and a ",Any" / "0" fallback.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListDenomination = new ArrayList<>();
                    StringBuffer items_denomination = new StringBuffer();
                    StringBuffer items_denomination_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_denomination.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_denomination_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArryListDenomination.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRDenomination(getActivity(), mArryListDenomination);
                        if (items_denomination.toString().length() > 1) {
                            Constants.denomination = items_denomination.toString();
                            if (items_denomination_ids.toString().startsWith("~"))
                                Constants.serverDenomination = items_denomination_ids.toString().substring(1);

                        } else {
                            Constants.denomination = ",Any";
                            Constants.serverDenomination = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 8) {
                    // Gothram skips clearPreviousSelection and saves nothing, so on reopening only
                    // the parser's GOTHRAM entries decide which rows start ticked.
                    StringBuffer items_gothram = new StringBuffer();
                    StringBuffer items_gothram_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_gothram.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_gothram_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                            }
                        }

                        if (items_gothram.toString().length() > 1) {
                            Constants.gothram = items_gothram.toString();
                            if (items_gothram_ids.toString().startsWith("~"))
                                Constants.serverGothram = items_gothram_ids.toString().substring(1);

                        } else {
                            Constants.gothram = ",Any";
                            Constants.serverGothram = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 9) {
                    // Mother tongue uses the same pattern with saveRMotherTongue and
                    // getRMotherTongue.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListMotherTongue = new ArrayList<>();
                    StringBuffer items_motherTongue = new StringBuffer();
                    StringBuffer items_motherTongue_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_motherTongue.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_motherTongue_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArrayListMotherTongue.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRMotherTongue(getActivity(), mArrayListMotherTongue);
                        if (items_motherTongue.toString().length() > 1) {
                            Constants.motherTongue = items_motherTongue.toString();
                            if (items_motherTongue_ids.toString().startsWith("~"))
                                Constants.serverMotherTongue = items_motherTongue_ids.toString().substring(1);

                        } else {
                            Constants.motherTongue = ",Any";
                            Constants.serverMotherTongue = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 14) {
                    // Star uses the same pattern, saved through saveStar and read back by getStar.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListRStar = new ArrayList<>();
                    StringBuffer items_star = new StringBuffer();
                    StringBuffer items_star_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_star.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_star_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArrayListRStar.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveStar(getActivity(), mArrayListRStar);
                        if (items_star.toString().length() > 1) {
                            Constants.star = items_star.toString();
                            if (items_star_ids.toString().startsWith("~"))
                                Constants.serverStar = items_star_ids.toString().substring(1);

                        } else {
                            Constants.star = ",Any";
                            Constants.serverStar = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 10) {
                    // Country. The ids written here become the country parameter of the state and
                    // city requests.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListCountry = new ArrayList<>();
                    StringBuffer items_country = new StringBuffer();
                    StringBuffer items_country_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_country.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                // Overwritten for every ticked row, so it ends as the last ticked
                                // row's position in list order. With nothing ticked it keeps its
                                // earlier value, since the fallback below does not touch it.
                                Constants.countryPosition = checkBoxAdapter.allItems.get(i).getPosition();
                                items_country_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArrayListCountry.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRCountry(getActivity(), mArrayListCountry);
                        if (items_country.toString().length() > 1) {
                            Constants.countryLiving = items_country.toString();
                            if (items_country_ids.toString().startsWith("~"))
                                Constants.serverCountryLiving = items_country_ids.toString().substring(1);

                        } else {
                            Constants.countryLiving = ",Any";
                            Constants.serverCountryLiving = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 11) {
                    // State. The ids written here become the state parameter of the city request.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListState = new ArrayList<>();
                    StringBuffer items_state = new StringBuffer();
                    StringBuffer items_state_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_state.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                Constants.statePosition = checkBoxAdapter.allItems.get(i).getPosition();
                                items_state_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArrayListState.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRState(getActivity(), mArrayListState);
                        if (items_state.toString().length() > 1) {
                            Constants.state = items_state.toString();
                            if (items_state_ids.toString().startsWith("~"))
                                Constants.serverState = items_state_ids.toString().substring(1);

                        } else {
                            Constants.state = ",Any";
                            Constants.serverState = "0";
                            // Unlike country, the no-pick branch resets the stored position to "0"
                            // as well.
                            Constants.statePosition = "0";
                        }

                        // State reports 11 to the host rather than 0.
                        if (selectionListener != null)
                            selectionListener.onPositionSelected(11);
                    }
                } else if (searchType == 12) {
                    // City. cityPosition follows the last ticked row and is reset to "0" when
                    // nothing is ticked, like statePosition.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListCity = new ArrayList<>();
                    StringBuffer items_city = new StringBuffer();
                    StringBuffer items_city_ids = new StringBuffer();
                    if (parsedItems != null && parsedItems.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_city.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                Constants.cityPosition = checkBoxAdapter.allItems.get(i).getPosition();
                                items_city_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                                mArrayListCity.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        SharedPreferenceData.getInstance().saveRCity(getActivity(), mArrayListCity);
                        if (items_city.toString().length() > 1) {
                            Constants.city = items_city.toString();
                            if (items_city_ids.toString().startsWith("~"))
                                Constants.serverCity = items_city_ids.toString().substring(1);

                        } else {
                            Constants.city = ",Any";
                            Constants.serverCity = "0";
                            Constants.cityPosition = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 13) {
                    // Education reads displayItems, skips header rows, and treats a List_Items row
                    // as picked when isChecked() is true; keys take the place of positions in the
                    // id text. instanceCount is reset first, so the next grouped tap works on
                    // displayItems.
                    instanceCount = 0;
                    clearPreviousSelection();
                    ArrayList<List_Items> mArrayListEducation = new ArrayList<>();
                    StringBuffer items_Education = new StringBuffer();
                    StringBuffer items_Education_ids = new StringBuffer();
                    List_Items listItems = new List_Items();
                    // A null or empty displayItems, for example before the response was parsed,
                    // writes nothing and sends no callback.
                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem sectionItem = displayItems.get(i);
                            if (!sectionItem.isSection()) {
                                List_Items listItems_ = (List_Items) sectionItem;
                                if (listItems_.isChecked()) {
                                    items_Education.append(", ").append(listItems_.getValue());
                                    items_Education_ids.append("~").append(listItems_.getKey());
                                    listItems.setKey(listItems_.getKey());
                                    listItems.setValue(listItems_.getValue());
                                    listItems.setChecked(true);
                                    mArrayListEducation.add(listItems.addAllItemsForEducation(listItems));
                                }
                            }
                        }

                        SharedPreferenceData.getInstance().saveREducation(getActivity(), mArrayListEducation);
                        if (items_Education.toString().length() > 1) {
                            Constants.educationRefineSrch = items_Education.toString();
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverEducationRefineSrch = items_Education_ids.toString().substring(1);
                        } else {
                            Constants.educationRefineSrch = ",Any";
                            Constants.serverEducationRefineSrch = "0";
                        }

                        // Opened from "wcsm", the host is told 13; otherwise 0.
                        if (selectionListener != null)
                            selectionListener.onPositionSelected(fromScreen.equals("wcsm") ? searchType : 0);
                    }
                } else if (searchType == 118) {
                    // Partner education builds "value, " per pick, so the text ends with ", ",
                    // which removeTrailingComma strips: picks A and B give "A, B". Nothing is
                    // saved to preferences.
                    instanceCount = 0;
                    Constants.isOccupation = false;
                    clearPreviousSelection();
                    StringBuffer items_Education = new StringBuffer();
                    StringBuffer items_Education_ids = new StringBuffer();
                    List_Items listItems_p = new List_Items();

                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem sectionItem = displayItems.get(i);
                            if (!sectionItem.isSection()) {
                                List_Items listItems_ = (List_Items) sectionItem;
                                if (listItems_.isChecked()) {
                                    items_Education.append(listItems_.getValue()).append(", ");
                                    items_Education_ids.append("~").append(listItems_.getKey());
                                    listItems_p.setKey(listItems_.getKey());
                                    listItems_p.setValue(listItems_.getValue());
                                    listItems_p.setChecked(true);
                                }
                            }
                        }

                        if (items_Education.toString().length() > 1) {
                            Constants.education = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverEducation = items_Education_ids.toString().substring(1);
                        } else {
                            // With no pick this mode stores "Any" with no leading comma, unlike
                            // most other lists.
                            Constants.education = "Any";
                            Constants.serverEducation = "0";
                        }

                        // The values are read during the call. Opened from "wcsm", the fields are
                        // blanked right after, so the host must copy them inside onValueSelected.
                        if (selectionListener != null)
                            selectionListener.onValueSelected(fromScreen.equals("wcsm") ? searchType : 0, Constants.serverEducation, Constants.education);
                        if (fromScreen.equals("wcsm")) {
                            Constants.serverEducation = "";
                            Constants.education = "";
                        }
                    }
                } else if (searchType == 119) {
                    // Occupation has the same shape as partner education. With no pick it stores
                    // ",Any" and "0", and it always reports position 0.
                    instanceCount = 0;
                    clearPreviousSelection();
                    StringBuffer items_Occuaptions = new StringBuffer();
                    StringBuffer items_Occuaptions_ids = new StringBuffer();
                    List_Items listItems_o = new List_Items();

                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem sectionItem = displayItems.get(i);
                            if (!sectionItem.isSection()) {
                                List_Items listItems_ = (List_Items) sectionItem;
                                if (listItems_.isChecked()) {
                                    items_Occuaptions.append(listItems_.getValue()).append(", ");
                                    items_Occuaptions_ids.append("~").append(listItems_.getKey());
                                    listItems_o.setKey(listItems_.getKey());
                                    listItems_o.setValue(listItems_.getValue());
                                    listItems_o.setChecked(true);
                                }
                            }
                        }

                        if (items_Occuaptions.toString().length() > 1) {
                            Constants.partnerOccupationVal = removeTrailingComma(items_Occuaptions.toString());
                            if (items_Occuaptions_ids.toString().startsWith("~"))
                                Constants.partnerOccupationKey = items_Occuaptions_ids.toString().substring(1);
                        } else {
                            Constants.partnerOccupationVal = ",Any";
                            Constants.partnerOccupationKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerOccupationKey, Constants.partnerOccupationVal);
                    }
                }
                else if (searchType == 101) {//Eating Habits

                    // Pattern for modes 101 and up: no preference clearing or saving, so picks go
                    // only to Constants and the listener. Text is built with a leading ", ", so
                    // removeTrailingComma changes it only when the last value is empty. With no
                    // pick it stores ",Doesn't matter" and "0".
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            // Example: ticking "X" at "2" and "Y" at "5" gives ", X, Y" and ids
                            // "2~5".
                            Constants.selectedEatingHabits = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedEatingHabits = items_Education_ids.toString().substring(1);
                        } else {
                            Constants.selectedEatingHabits = ",Doesn't matter";
                            Constants.serverselectedEatingHabits = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedEatingHabits, Constants.selectedEatingHabits);
                    }
                } else if (searchType == 102) {//Drinking Habits
                    // Drinking habits uses the same pattern and fallback as eating habits.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedDrinkingHabits = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedDrinkingHabits = items_Education_ids.toString().substring(1);
                        } else {
                            Constants.selectedDrinkingHabits = ",Doesn't matter";
                            Constants.serverselectedDrinkingHabits = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedDrinkingHabits, Constants.selectedDrinkingHabits);
                    }
                } else if (searchType == 103) {//Smoking Habits
                    // Smoking habits uses the same pattern and fallback as eating habits.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedSmokingHabits = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedSmokingHabits = items_Education_ids.toString().substring(1);
                        } else {
                            Constants.selectedSmokingHabits = ",Doesn't matter";
                            Constants.serverselectedSmokingHabits = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedSmokingHabits, Constants.selectedSmokingHabits);
                    }
                } else if (searchType == 104) {//Languages
                    // Languages has no zero-pick branch. The Constants fields keep their previous
                    // values and are still passed to the listener.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedLanguages = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedLanguages = items_Education_ids.toString().substring(1);
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedLanguages, Constants.selectedLanguages);
                    }
                } else if (searchType == 105) {//Hobbies
                    // Hobbies requires a pick. With none, a toast is shown and the method returns
                    // without notifying the host, so the picker stays open.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedHobbies = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedHobbies = items_Education_ids.toString().substring(1);

                        } else {
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 hobby/interest and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedHobbies, Constants.selectedHobbies);
                    }
                }
                else if (searchType == 106) {//interests

                    // Interests, like languages, leaves Constants unchanged when nothing is
                    // ticked, but still reports.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedInterests = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedInterests = items_Education_ids.toString().substring(1);

                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedInterests, Constants.selectedInterests);
                    }

                }
                else if (searchType == 107) {//music

                    // Music requires at least one pick, like hobbies.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedMusic = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedMusic = items_Education_ids.toString().substring(1);

                        } else {
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 Music and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedMusic, Constants.selectedMusic);
                    }
                }
                else if (searchType == 108) {//sports

                    // Sports requires at least one pick.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedSports = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedSports = items_Education_ids.toString().substring(1);

                        } else {
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 Sport and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedSports, Constants.selectedSports);
                    }
                }
                else if (searchType == 109) {//food

                    // Food requires at least one pick.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedFood = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedFood = items_Education_ids.toString().substring(1);


                        } else {
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 Food you like and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedFood, Constants.selectedFood);
                    }
                }
                /* partner */
                /*partnerLookingStatus*/
                else if (searchType == 110) {
                    // Partner looking status. With no pick it stores ",Doesn't matter" and "0".
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerLookingStatus = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerLookingStatus = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerLookingStatus = ",Doesn't matter";
                            Constants.partnerServerLookingStatus = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerLookingStatus, Constants.partnerLookingStatus);
                    }
                }
                /*partnerPhysicalStatus*/
                else if (searchType == 111) {
                    // Partner physical status, with the same ",Doesn't matter" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerPhysicalStatus = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerPhysicalStatus = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerPhysicalStatus = ",Doesn't matter";
                            Constants.partnerServerPhysicalStatus = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerPhysicalStatus, Constants.partnerPhysicalStatus);
                    }
                }
                /*partnerCountryVal partnerCountryKey*/
                else if (searchType == 112) {
                    // The flag is set before the list guard, so it becomes true even when
                    // parsedItems is empty and nothing else is written.
                    Constants.isClickedOnCountry = true;
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerCountryVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerCountryKey = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerCountryVal = ",Doesn't matter";
                            Constants.partnerCountryKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerCountryKey, Constants.partnerCountryVal);
                    }
                }

                /*partnerMotherTongueVal  partnerMotherTongueKey  */
                else if (searchType == 113) {
                    // Partner mother tongue. With no pick it stores ",Any" and "0".
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerMotherTongueVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerMotherTongueKey = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerMotherTongueVal = ",Any";
                            Constants.partnerMotherTongueKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerMotherTongueKey, Constants.partnerMotherTongueVal);
                    }
                }
                /*partnerIndianStateVal  partnerIndianStateKey  */
                else if (searchType == 114) {
                    // Set before the guard, so it is true after OK even when no list loaded.
                    Constants.isClickedOnIndianState = true;
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerIndianStateVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerIndianStateKey = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerIndianStateVal = ",Any";
                            Constants.partnerIndianStateKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerIndianStateKey, Constants.partnerIndianStateVal);
                    }
                }

                /*partnerUsaStateVal partnerUsaStateKey   */
                else if (searchType == 115) {
                    // Same early flag, for the other state list.
                    Constants.isClickedOnState = true;
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerUsaStateVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerUsaStateKey = items_Education_ids.toString().substring(1);


                        } else {
                            Constants.partnerUsaStateVal = ",Any";
                            Constants.partnerUsaStateKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerUsaStateKey, Constants.partnerUsaStateVal);
                    }
                }
                /*partnerIndianCityVal partnerIndianCityKey*/
                else if (searchType == 116) {
                    // Partner Indian city, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerIndianCityVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerIndianCityKey = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerIndianCityVal = ",Any";
                            Constants.partnerIndianCityKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerIndianCityKey, Constants.partnerIndianCityVal);
                    }
                }
                /*partnerCitizenshipVal partnerCitizenshipKey*/
                else if (searchType == 117) {
                    // Partner citizenship, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerCitizenshipVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerCitizenshipKey = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerCitizenshipVal = ",Any";
                            Constants.partnerCitizenshipKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerCitizenshipKey, Constants.partnerCitizenshipVal);
                    }
                }
                /*partnerReligionVal partnerServerReligionVal*/
                else if (searchType == 120) {
                    // Partner religion, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerReligionVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerReligionVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerReligionVal = ",Any";
                            Constants.partnerServerReligionVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerReligionVal, Constants.partnerReligionVal);
                    }
                }
                /*partnerSubcasteVal partnerServerSubcasteVal*/
                else if (searchType == 121) {
                    // Partner sub-caste, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerSubcasteVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerSubcasteVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerSubcasteVal = ",Any";
                            Constants.partnerServerSubcasteVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerSubcasteVal, Constants.partnerSubcasteVal);
                    }
                }
                /*partnerStarVal partnerServerStarVal */
                else if (searchType == 122) {
                    // Partner star, whose request carried the profile's mother tongue, with a
                    // ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerStarVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerStarVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerStarVal = ",Any";
                            Constants.partnerServerStarVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerStarVal, Constants.partnerStarVal);
                    }
                }
                /*partnerSectVal  partnerServerSectVal*/
                else if (searchType == 123) {
                    // Partner sect, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerSectVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerSectVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerSectVal = ",Any";
                            Constants.partnerServerSectVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerSectVal, Constants.partnerSectVal);
                    }
                }
                /*partnerDivisionVal   partnerServerDivisionVal*/
                else if (searchType == 124) {
                    // Partner division, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerDivisionVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerDivisionVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerDivisionVal = ",Any";
                            Constants.partnerServerDivisionVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerDivisionVal, Constants.partnerDivisionVal);
                    }
                }
                /*partnerDenominationVal  partnerServerDenominationVal*/
                else if (searchType == 125) {
                    // Partner denomination, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerDenominationVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerDenominationVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerDenominationVal = ",Any";
                            Constants.partnerServerDenominationVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerDenominationVal, Constants.partnerDenominationVal);
                    }
                }
                /*partnerGothramVal  partnerServerGothramVal*/
                else if (searchType == 126) {
                    // Partner gothram, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerGothramVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerGothramVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerGothramVal = ",Any";
                            Constants.partnerServerGothramVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerGothramVal, Constants.partnerGothramVal);
                    }
                }
                /*partnerCasteVal  partnerServerCasteVal*/
                else if (searchType == 127) {
                    // Partner caste, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerCasteVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerCasteVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerCasteVal = ",Any";
                            Constants.partnerServerCasteVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerCasteVal, Constants.partnerCasteVal);
                    }
                }
                else if (searchType == 128) {//partnerSpecifiedDosham
                    // Besides the tilde-joined keys, dosham stores the sum of the picked positions
                    // as specifiedDoshamServerKeyVal. Example: positions "1", "2" and "4" give
                    // keys "1~2~4" and sum "7". Every picked position must parse as an int, or
                    // NumberFormatException leaves onClick. With nothing ticked none of the three
                    // fields change, yet the listener is still called.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        // sum of the selected positions, sent to the server as one value
                        int count = 0;
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                int pose = Integer.parseInt(checkBoxAdapter.allItems.get(i).getPosition());
                                count = count + pose;
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.specifiedDoshamVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~")) {
                                Constants.specifiedDoshamKeyVal = items_Education_ids.toString().substring(1);
                                Constants.specifiedDoshamServerKeyVal = count + "";
                            }
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.specifiedDoshamKeyVal, Constants.specifiedDoshamVal);
                    }
                }
                else if (searchType == 129) {//partnerSubSect
                    // Partner sub-sect, with a ",Any" / "0" fallback.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerSubSectVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerSubSectVal = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerSubSectVal = ",Any";
                            Constants.partnerServerSubSectVal = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerSubSectVal, Constants.partnerSubSectVal);
                    }
                }
                else if (searchType == 130) {//partnerBranch

                    // Partner branch has no zero-pick fallback, so the previous values are
                    // reported.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerBranchVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerServerBranchVal = items_Education_ids.toString().substring(1);

                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerBranchVal, Constants.partnerBranchVal);
                    }
                }
                else if (searchType == 137) {//partnerEmployedin
                    // Employed-in. With no pick it stores "Any" without a leading comma, and "0".
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerEmployedinVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerEmployedinKey = items_Education_ids.toString().substring(1);

                        } else {
                            Constants.partnerEmployedinVal = "Any";
                            Constants.partnerEmployedinKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerEmployedinKey, Constants.partnerEmployedinVal);
                    }
                }
                else if (searchType == 131) {//partnerSuthajatakam

                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        // The Suthajatakam fields are only written when something is ticked. The
                        // callback below passes these fields.
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerSuthajatakamVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerSuthajatakamKey = items_Education_ids.toString().substring(1);

                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerSuthajatakamKey, Constants.partnerSuthajatakamVal);
                    }
                }
                else if (searchType == 132) {//partnerDoshamCAT
                    // Like dosham: the sum of the positions goes to partnerDoshamCATServerKey,
                    // while the listener receives the tilde-joined keys and the text. Positions
                    // must be integer text.
                    if (parsedItems != null && parsedItems.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        // sum of the selected positions, sent to the server as one value
                        int count = 0;
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                int pose = Integer.parseInt(checkBoxAdapter.allItems.get(i).getPosition());
                                count = count + pose;
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerDoshamCATVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~")) {
                                Constants.partnerDoshamCATKey = items_Education_ids.toString().substring(1);
                                Constants.partnerDoshamCATServerKey = count + "";
                            }

                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerDoshamCATKey, Constants.partnerDoshamCATVal);
                    }
                }

                // age range limit: 20 years when the user's gender is "1", otherwise 22
                if (searchType == 1) {
                    // Span check after the chain, for age mode only. From 25 to 45 is 20, accepted
                    // for gender "1"; 25 to 46 is 21, rejected with a toast and no callback. Other
                    // genders allow up to 22. Both values must be integer text or parseInt throws.
                    int subage = Integer.parseInt(Constants.toAge) - Integer.parseInt(Constants.fromAge);
                    if (Constants.USER_GENDER.equals("1")) {
                        if (subage <= 20) {
                            if (selectionListener != null)
                                selectionListener.onPositionSelected(0);
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.age_should_not_20), getActivity());
                        }
                    } else {
                        if (subage <= 22) {
                            if (selectionListener != null)
                                selectionListener.onPositionSelected(0);
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.age_should_not_22), getActivity());
                        }
                    }
                }
                break;
        }
    }
    /**
     * Number of rows toggled by the last header tap, passed as the count to setRangeChecked.
     */
    public int selectedId;
    /**
     * Same object as adapter once a grouped list loads. Every edit to displayItems or
     * RefineSearchAdapter3.currentItems is followed by notifyDataSetChanged on it.
     */
    public RefineSearchAdapter3 religionsAdapter;
    /**
     * Header name to row count for mode 119, taken from the parser's sizeByKey. Tapping a header
     * that is not in the map does nothing beyond unchecking "Any".
     */
    public HashMap<String, Integer> headerCounts;
    /**
     * Per-header toggles for the education grouped list in modes 13 and 118. Each header tap flips
     * one flag and applies it to that header's rows, and picking "Any" clears all of them through
     * resetFlags. Mode 119 uses the headers' own checked state instead.
     */
    public boolean flagA = false;
    public boolean flagB = false;
    public boolean flagC = false;
    public boolean flagD = false;
    public boolean flagE = false;
    public boolean flagI = false;
    public boolean flagM = false;
    public boolean flagN = false;
    public boolean flagO = false;
    public boolean flagP = false;
    public boolean flagQ = false;
    public boolean flagR = false;
    public boolean flagS = false;
    public boolean flagT = false;
    public boolean flagU = false;
    public boolean flagV = false;
    public boolean flagW = false;
    public boolean flagX = false;
    public boolean flagY = false;

    /**
     * Sets the check of count rows from start (the rows under an education header). Each item row
     * is copied into buffer and written back as a fresh item.
     */
    public static void setRangeChecked(RefineSearchFragment2 fragment, int start, int count, boolean checked, List_Items buffer) {
        // Stops at start + count or at the end of displayItems, whichever comes first, and skips
        // header rows inside the range. Example: a header at 10 with count 12 touches indices 11
        // to 22. The one buffer is refilled for each row, and the object returned by
        // addAllItemsForEducation is what gets stored.
        for (int i = start; i < start + count && i < fragment.displayItems.size(); i++) {
            if (!fragment.displayItems.get(i).isSection()) {
                ViewHelper.copyItem((List_Items) fragment.displayItems.get(i), buffer);
                buffer.setChecked(checked);
                fragment.displayItems.set(i, buffer.addAllItemsForEducation(buffer));
            }
        }
        // Notified once after the whole range is rewritten.
        fragment.religionsAdapter.notifyDataSetChanged();
    }

    /** Unchecks the given row, which stands at position (one-based) in the list. */
    public static void updateItemSelection(RefineSearchFragment2 fragment, List_Items item, int position) {
        // position is one-based: callers pass 1 to uncheck the row at index 0, the "Any" row, and
        // the item is stored back at position - 1.
        fragment.resetListItem(item);
        item.setChecked(false);
        fragment.displayItems.set(position - 1, item);
    }

    /** Clears every education header flag. */
    public static void resetFlags(RefineSearchFragment2 fragment) {
        // The chained assignments clear all nineteen flags used by the education header taps.
        fragment.flagA = fragment.flagB = fragment.flagC = fragment.flagD = fragment.flagE = fragment.flagI = false;
        fragment.flagM = fragment.flagN = fragment.flagO = fragment.flagP = fragment.flagQ = fragment.flagR = false;
        fragment.flagS = fragment.flagT = fragment.flagU = fragment.flagV = fragment.flagW = fragment.flagX = fragment.flagY = false;
    }

    /**
     * Allocates the lists and the scratch row before onCreateView or any response can use them,
     * then asks CommonUtilities to hide the soft keyboard for the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkBoxItems = new ArrayList<>();
        currentItem = new RefineSearchCheckBox_ModelClass();
        toHeightList = new ArrayList<>();


        CommonUtilities.getInstance().hideSoftKeyboard(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching to the parent; the returned view is attached by the fragment
        // framework.
        View rootLayout = inflater.inflate(R.layout.common_refinesearch_fragment, parent, false);

        ImageView cancel = rootLayout.findViewById(R.id.search_cancel_imageView);
        submitButton = rootLayout.findViewById(R.id.search_ok_imageView);
        titleText = rootLayout.findViewById(R.id.title_textView);
        errorLayout = rootLayout.findViewById(R.id.timeout_layout);
        TextView noResultsText = rootLayout.findViewById(R.id.no_result_found_textView);
        noResultsText.setVisibility(View.GONE);
        searchEditText = rootLayout.findViewById(R.id.search_editText);
        optionList = rootLayout.findViewById(R.id.refine_listView);


        fromSpinner = rootLayout.findViewById(R.id.from_spinner);
        toSpinner = rootLayout.findViewById(R.id.to_spinner);

        filterContainer = rootLayout.findViewById(R.id.spinners_linearLayout);

        progressBar = rootLayout.findViewById(R.id.progressRefineSearch);
        progressBar.bringToFront();

        // All four content areas start hidden, and loadFilterMode shows the ones its mode needs.
        titleText.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);

        // Both buttons route to onClick, which switches on the view id.
        cancel.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // Lets views inside rows, such as the check boxes, be focusable while the list still
        // receives row clicks.
        optionList.setItemsCanFocus(true);

        // Handles taps on list rows. Modes 5 and 131 commit a single choice at once, and modes 13,
        // 118 and 119 toggle header groups and rows of the grouped list. Other modes do nothing
        // here; their checks are tracked by the adapter and read on OK.
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Religion is a single choice. The tapped row's value and position go into
                // Constants, and the listener is told position 5. The row is read from
                // checkBoxAdapter.visibleItems, so a search-filtered list resolves correctly.
                // castID is read from the same row.
                if (searchType == 5) {
                    hideKeyboard();
                    Constants.religion = checkBoxAdapter.visibleItems.get(position).getValue();
                    Constants.serverReligion = checkBoxAdapter.visibleItems.get(position).getPosition();
                    Constants.castID = checkBoxAdapter.visibleItems.get(position).getPosition();
                    if (selectionListener != null) {
                        selectionListener.onPositionSelected(5);
                    }
                } else if (searchType == 131) {
                    // Partner Suthajatakam as a single choice. The tapped row's position and value
                    // go to Constants and to onValueSelected with searchType 131.
                    hideKeyboard();
                    Constants.partnerSuthajatakamVal = checkBoxAdapter.visibleItems.get(position).getValue();
                    Constants.partnerSuthajatakamKey = checkBoxAdapter.visibleItems.get(position).getPosition();
                    if (selectionListener != null) {
                        selectionListener.onValueSelected(searchType, checkBoxAdapter.visibleItems.get(position).getPosition(), checkBoxAdapter.visibleItems.get(position).getValue());
                    }
                } else if (searchType == 13 || searchType == 118) {
                    // Grouped education. A row view tagged "header" toggles that header's whole
                    // group, and any other row toggles itself. view.getTag() must be non-null on
                    // every row, since equals is called on it.
                    Constants.isOccupation = false;
                    CheckBox checked_cb = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
                    List_Items buffer = new List_Items();
                    if (view.getTag().equals("header")) {
                        List_Header_Class list_header_class = (List_Header_Class) displayItems.get(position);
                        // The first row of displayItems must be a List_Items row. If it is "Any",
                        // any header tap unchecks it.
                        List_Items listItems = (List_Items) displayItems.get(0);
                        if (listItems.getValue().equalsIgnoreCase("Any")) {
                            updateItemSelection(RefineSearchFragment2.this, listItems, 1);
                        }
                        // Each header name maps to a fixed row count, which must match how many
                        // rows the parser put under that header, or the toggle spills into the
                        // next group or stops short. Example: "Masters In Legal" at position 40
                        // toggles positions 41 to 43.
                        if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Arts / Science / Commerce")) {
                            selectedId = 12;
                            flagA = !flagA;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagA, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Engineering / Computers")) {
                            selectedId = 8;
                            flagB = !flagB;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagB, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Legal")) {
                            selectedId = 4;
                            flagM = !flagM;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagM, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Management")) {
                            selectedId = 4;
                            flagN = !flagN;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagN, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Medicine In General / Dental / Surgeon")) {
                            selectedId = 11;
                            flagO = !flagO;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagO, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("DIPLOMA")) {
                            selectedId = 4;
                            flagP = !flagP;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagP, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Financial Qualification - Icwai / CA / CS/ CFA")) {
                            selectedId = 5;
                            flagQ = !flagQ;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagQ, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Higher Secondary / Secondary")) {
                            selectedId = 1;
                            flagR = !flagR;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagR, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Arts / Science / Commerce")) {
                            selectedId = 9;
                            flagS = !flagS;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagS, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Engineering / Computers")) {
                            selectedId = 8;
                            flagT = !flagT;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagT, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Legal")) {
                            selectedId = 3;
                            flagU = !flagU;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagU, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Management")) {
                            selectedId = 6;
                            flagV = !flagV;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagV, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Medicine - General / Dental / Surgeon")) {
                            selectedId = 6;
                            flagW = !flagW;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagW, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("PH.D.")) {
                            selectedId = 1;
                            flagX = !flagX;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagX, buffer);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Service - IAS / IPS / IRS / IES / IFS")) {
                            selectedId = 6;
                            flagY = !flagY;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagY, buffer);

                        }
                        // These four headers are tested with separate ifs after the chain. No name
                        // tested in the chain equals one of them, so one tap toggles at most one
                        // header range.
                        if (list_header_class.getHeader_name().equalsIgnoreCase("ANY DEGREE")) {
                            selectedId = 13;
                            flagC = !flagC;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagC, buffer);
                        }
                        if (list_header_class.getHeader_name().equalsIgnoreCase("PROFESSIONAL DEGREE")) {
                            selectedId = 12;
                            flagD = !flagD;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagD, buffer);
                        }
                        if (list_header_class.getHeader_name().equalsIgnoreCase("TECH DEGREE")) {
                            selectedId = 4;
                            flagE = !flagE;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagE, buffer);
                        }
                        if (list_header_class.getHeader_name().equalsIgnoreCase("SPECIFIC DEGREE")) {
                            selectedId = 15;
                            flagI = !flagI;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagI, buffer);
                        }
                    } else {
                        // With instanceCount at 0, the row is taken from displayItems at the
                        // tapped position.
                        if (instanceCount == 0) {
                            List_Items rowItem = (List_Items) displayItems.get(position);
                            // Rows other than "Any" toggle themselves. checked_cb shows the state
                            // before the tap, so a checked box means uncheck now.
                            if (!rowItem.getValue().equalsIgnoreCase("Any") && !rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    displayItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    // Checking an ordinary row also unchecks the "Any" row at
                                    // index 0.
                                    List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                    if (firstDisplayItem.getValue().equalsIgnoreCase("Any")) {
                                        updateItemSelection(RefineSearchFragment2.this, firstDisplayItem, 1);
                                    }
                                    resetListItem(rowItem);
                                    rowItem.setChecked(true);
                                    displayItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    displayItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    // Checking "Any" clears the header flags and rewrites every
                                    // item row through the one rowItem: index 0 checked, all
                                    // others unchecked. Only index 0 is set checked, so "Any" must
                                    // sit there.
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem section = displayItems.get(loop);
                                        if (!section.isSection()) {
                                            if (loop == 0) {
                                                rowItem.setChecked(true);
                                                // rowItem is reused for every row. copyItem fills
                                                // it from the current row, and
                                                // addAllItemsForEducation supplies the object stored
                                                // at that index.
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            } else {
                                                rowItem.setChecked(false);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            }
                                        }
                                    }
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // With a non-zero instanceCount, rows come from the static
                            // RefineSearchAdapter3.currentItems at the tapped position instead of
                            // displayItems.
                            List_Items rowItem = (List_Items) RefineSearchAdapter3.currentItems.get(position);
                            if (!rowItem.getValue().equalsIgnoreCase("Any") && !rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    List_Items firstItem = (List_Items) RefineSearchAdapter3.currentItems.get(0);
                                    if (firstItem.getValue().equalsIgnoreCase("Any")) {
                                        // Here the "Any" row is in currentItems and is unchecked
                                        // there. Otherwise the displayItems row is used.
                                        resetListItem(firstItem);
                                        firstItem.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(0, firstItem);
                                    } else {
                                        List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                        if (firstDisplayItem.getValue().equalsIgnoreCase("Any")) {
                                            updateItemSelection(RefineSearchFragment2.this, firstDisplayItem, 1);
                                        }
                                    }
                                    resetListItem(rowItem);
                                    rowItem.setChecked(true);
                                    RefineSearchAdapter3.currentItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = RefineSearchAdapter3.currentItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem section = RefineSearchAdapter3.currentItems.get(loop);
                                        if (!section.isSection()) {

                                            if (loop == 0) {
                                                rowItem.setChecked(true);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                RefineSearchAdapter3.currentItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            } else {
                                                rowItem.setChecked(false);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                RefineSearchAdapter3.currentItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            }
                                        }
                                    }

                                    // After currentItems, displayItems is rewritten too, so both
                                    // lists agree. Index 0 becomes key "0", value "Any", checked,
                                    // and the others become unchecked.
                                    lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem section = displayItems.get(loop);
                                        if (!section.isSection()) {
                                            if (loop == 0) {
                                                rowItem.setChecked(true);
                                                rowItem.setKey("0");
                                                rowItem.setValue("Any");
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            } else {
                                                rowItem.setChecked(false);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            }
                                        }
                                    }
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else if (searchType == 119) {
                    // Occupation grouped list. Header taps use headerCounts and each header's own
                    // checked flag rather than fixed names and flags, and row taps follow the same
                    // rules as education.
                    CheckBox checked_cb = view.findViewById(R.id.refine_adapter_checkBox);
                    List_Items buffer = new List_Items();
                    if (view.getTag().equals("header")) {
                        List_Header_Class list_header_class = (List_Header_Class) displayItems.get(position);
                        List_Items listItems = (List_Items) displayItems.get(0);
                        if (listItems.getValue().equalsIgnoreCase("Any")) {
                            updateItemSelection(RefineSearchFragment2.this, listItems, 1);
                        }
                        // Toggle the header and the number of entries registered for it
                        if (headerCounts.containsKey(list_header_class.getHeader_name())) {
                            ((List_Header_Class) displayItems.get(position))
                                    .setChecked(!((List_Header_Class) displayItems.get(position)).isChecked());
                            // Example: a header at position 20 whose count in headerCounts is 7
                            // flips its checked state and applies it to positions 21 to 27.
                            selectedId = headerCounts.get(list_header_class.getHeader_name()).intValue();
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId,
                                    ((List_Header_Class) displayItems.get(position)).isChecked(), buffer);
                        }
                    } else {
                        // Same two-list logic as education: displayItems when instanceCount is 0,
                        // RefineSearchAdapter3.currentItems otherwise.
                        if (instanceCount == 0) {
                            List_Items rowItem = (List_Items) displayItems.get(position);
                            if (!rowItem.getValue().equalsIgnoreCase("Any") && !rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    displayItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                    if (firstDisplayItem.getValue().equalsIgnoreCase("Any")) {
                                        updateItemSelection(RefineSearchFragment2.this, firstDisplayItem, 1);
                                    }
                                    resetListItem(rowItem);
                                    rowItem.setChecked(true);
                                    displayItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    displayItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem section = displayItems.get(loop);
                                        if (!section.isSection()) {
                                            if (loop == 0) {
                                                rowItem.setChecked(true);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            } else {
                                                rowItem.setChecked(false);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            }
                                        }
                                    }

                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            List_Items rowItem = (List_Items) RefineSearchAdapter3.currentItems.get(position);
                            if (!rowItem.getValue().equalsIgnoreCase("Any") && !rowItem.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    List_Items firstItem = (List_Items) RefineSearchAdapter3.currentItems.get(0);
                                    if (firstItem.getValue().equalsIgnoreCase("Any")) {
                                        resetListItem(firstItem);
                                        firstItem.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(0, firstItem);
                                    } else {
                                        List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                        if (firstDisplayItem.getValue().equalsIgnoreCase("Any")) {
                                            updateItemSelection(RefineSearchFragment2.this, firstDisplayItem, 1);
                                        }
                                    }
                                    resetListItem(rowItem);
                                    rowItem.setChecked(true);
                                    RefineSearchAdapter3.currentItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(rowItem);
                                    rowItem.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, rowItem);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = RefineSearchAdapter3.currentItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem section = RefineSearchAdapter3.currentItems.get(loop);
                                        if (!section.isSection()) {

                                            if (loop == 0) {
                                                rowItem.setChecked(true);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                RefineSearchAdapter3.currentItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            } else {
                                                rowItem.setChecked(false);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                RefineSearchAdapter3.currentItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            }
                                        }
                                    }

                                    lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem section = displayItems.get(loop);
                                        if (!section.isSection()) {
                                            if (loop == 0) {
                                                rowItem.setChecked(true);
                                                rowItem.setKey("0");
                                                rowItem.setValue("Any");
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            } else {
                                                rowItem.setChecked(false);
                                                ViewHelper.copyItem((List_Items) section, rowItem);
                                                displayItems.set(loop, rowItem.addAllItemsForEducation(rowItem));
                                            }
                                        }
                                    }

                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Retry button of error layout
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the inline spinner and reruns the whole mode setup, which also adds
                // another text watcher and another entry in activeCalls.
                progressBar.setVisibility(View.VISIBLE);
                loadFilterMode();
            }
        });
        return rootLayout;
    }

    /**
     * Failure path for any mode. It cancels the modal dialog, hides the spinner and shows the
     * retry view. The listener is not called, so the picker stays open.
     */
    @Override
    public void onReceiveError(int code, String message) {
        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }
    public Button cancelButton;
    /**
     * Whether the "Any" row starts checked. The preselection loops set it to true and nothing in
     * this class sets it back to false, so within one fragment instance it stays true for later
     * responses.
     */
    public boolean anyOptionSelected = false;
    /**
     * Header-size map from the occupation parser; headerCounts refers to the same map.
     */
    public HashMap<String, Integer> sizeByKey;


    /**
     * Common path for every mode. It cancels the dialog for 101 and up, hides the spinner, rejects
     * empty bodies and server-reported errors, then parses by searchType and attaches the adapter.
     * serviceCode is used here only for error tracking.
     */
    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        // The calls are typed Call<String>, so the body is the raw response text. Retrofit leaves
        // body() null for a non-success status, which the empty check below treats as an error.
        String responseData = (String) result.body();
        // Modes 101 and up open the modal dialog in loadFilterMode, except 118, which opens none,
        // so lower modes skip the cancel.
        if (searchType >= 101) {
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        }
        progressBar.setVisibility(View.GONE);
        // A null or empty body skips all parsing and goes to the error branch at the end.
        if (responseData != null && !responseData.isEmpty()) {

            // An "ExceptionBlock" body carries its message after the first "~";
            // "ExceptionBlock~msg" gives "msg". Without a "~", index 1 is out of range and the
            // exception is caught and tracked. The host is told 0, a non-empty message is shown,
            // the retry view appears, and nothing is parsed.
            if (responseData.contains("ExceptionBlock")) {
                try {
                    String errorMsg = responseData.split("~")[1];
                    if (selectionListener != null) {
                        selectionListener.onPositionSelected(0);
                    }
                    if (!errorMsg.isEmpty()) {
                        CommonUtilities.getInstance().serviceException(getActivity(), errorMsg);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ViewHelper.trackResponseError("", serviceCode, ExceptionTrack.getInstance(), e, result);
                }
                return;
            }
            // The keys RESPONSECODE and ERRORDESC must be present, or getString throws
            // JSONException, which the catch at the end tracks with the screen left as it is.
            JSONObject resultObj = CommonUtilities.getInstance().convertToJsonObject(responseData);
            RefineSearchDoshamParser refineSearchParser = new RefineSearchDoshamParser(getActivity());
            try {
                if (!CommonUtilities.getInstance().isServiceResponseValidOrNot(resultObj.getString("RESPONSECODE"), resultObj.getString("ERRORDESC"))) {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), getActivity());
                    if (selectionListener != null) {
                        selectionListener.onPositionSelected(0);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // From here the response is accepted. Each mode branch sets parsedItems or
                // displayItems and, for the check-box modes from 3 to 14, ticks earlier picks.
                errorLayout.setVisibility(View.GONE);
                // Height mode only parses here; the spinners are set up after the chain.
                if (searchType == 2) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(546, resultObj);
                } else if (searchType == 3) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(502, resultObj);
                    // Earlier picks come from the list saved by the last OK or, when none was
                    // saved, from the parser's static mainObjects entry labelled MARITALSTATUS. An
                    // "Any" entry sets anyOptionSelected, so the "Any" row starts checked.
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRMaritalStatus().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRMaritalStatus().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRMaritalStatus().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRMaritalStatus().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("MARITALSTATUS")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    // Mode 3 does not call updateOptionViews, so its title and hidden search box
                    // stay as loadFilterMode set them.
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                } else if (searchType == 4) {
                    if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                        parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2028, resultObj);
                    } else {
                        parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(507, resultObj);
                    }

                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRCaste().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRCaste().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRCaste().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRCaste().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else if (Constants.cast.equalsIgnoreCase(",Any") && (Constants.COMMUNITYID.equals("2000")||Constants.COMMUNITYID.equals("2001")||Constants.COMMUNITYID.equals("2003")||Constants.COMMUNITYID.equals("2004")||Constants.COMMUNITYID.equals("2006"))) {
                        // When nothing was saved, the caste text is ",Any" and the community is
                        // one of the five listed, only "Any" is marked. positions stays empty, so
                        // populateCheckBoxes checks every row.
                        anyOptionSelected = true;
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("CASTE")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    // checkBoxItems, not parsedItems, is passed here; it is expected to have
                    // been set by populateCheckBoxes.
                    updateOptionViews(checkBoxItems, Constants.castLabel);

                } else if (searchType == 5) {

                    // Religion parses with 509; the saved picks from getRReligion are collected
                    // but do not tick rows in this mode.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(509, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRReligion().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRReligion().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRReligion().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRReligion().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("RELIGION")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                }
                            }
                        }
                    }
                    // Religion always starts with "Any" unchecked, and populateCheckBoxes ignores
                    // positions in mode 5, so every religion row starts unchecked too.
                    addAnyOption(false);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, Constants.religionLabel);
                } else if (searchType == 6) {
                    // Sub-caste uses parser code 2029 for the five communities and 506 otherwise,
                    // matching the request chosen in loadFilterMode.
                    if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                        parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2029, resultObj);
                    } else {
                        parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(506, resultObj);
                    }
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRSubCaste().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRSubCaste().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRSubCaste().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRSubCaste().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else if (Constants.subCast.equalsIgnoreCase(",Any") && (Constants.COMMUNITYID.equals("2000")||Constants.COMMUNITYID.equals("2001")||Constants.COMMUNITYID.equals("2003")||Constants.COMMUNITYID.equals("2004")||Constants.COMMUNITYID.equals("2006"))) {
                        anyOptionSelected = true;
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("SUBCASTE")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, Constants.subCastLabel);
                } else if (searchType == 7) {
                    // Denomination parses with 508 and ticks earlier picks from getRDenomination
                    // or the DENOMINATION entries.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(508, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRDenomination().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRDenomination().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRDenomination().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRDenomination().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("DENOMINATION")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, Constants.denominationLabel);

                } else if (searchType == 8) {
                    // Gothram takes earlier picks only from the parser's GOTHRAM entries, since
                    // its OK saves nothing.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(510, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                        if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("GOTHRAM")) {
                            RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                            for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                    anyOptionSelected = true;
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.gothram));
                } else if (searchType == 9) {
                    // Mother tongue parses with 503 and ticks from getRMotherTongue or the
                    // MOTHERTONGUE entries.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(503, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRMotherTongue().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRMotherTongue().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRMotherTongue().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRMotherTongue().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("MOTHERTONGUE")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.mother_tongue));
                } else if (searchType == 10) {
                    // Country parses with 505 and ticks from getRCountry or the COUNTRY entries.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(505, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRCountry().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRCountry().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRCountry().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRCountry().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("COUNTRY")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.country_living));
                } else if (searchType == 11) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(547, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRState().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRState().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRState().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRState().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else if (Constants.state.equals(",Any")) {
                        // A stored state text of exactly ",Any" marks only "Any". positions stays
                        // empty, so every state row starts checked.
                        if (Constants.state.contains("Any")) {
                            anyOptionSelected = true;
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("RESIDINGSTATE")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }

                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.state));
                } else if (searchType == 12) {
                    // City parses with 548 and ticks from getRCity or the RESIDINGCITY entries.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(548, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRCity().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRCity().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRCity().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRCity().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("RESIDINGCITY")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.residing_city));
                } else if (searchType == 13) {
                    // The body is parsed twice: a second parser first turns it into an
                    // EducationGrouping with code 20045, then it is regrouped into displayItems
                    // with 550. Any exception is tracked and displayItems keeps its old value,
                    // which the adapter below is still built from.
                    try {
                        displayItems = (ArrayList<SectionItem>) refineSearchParser.parseResponse(550, (EducationGrouping)
                                new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(responseData)));
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        // The hint is the education label with its final character dropped.
                        searchEditText.setHint(getResources().getString(R.string.education).substring(0, getResources().getString(R.string.education).length() - 1));
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
                    }
                } else if (searchType == 14) {
                    // Star parses with 2046 and ticks from getStar or the STAR entries.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2046, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getStar().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getStar().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getStar().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getStar().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("STAR")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                    if (modelClass.refineSearch_StateClasses.get(j).getValue().equalsIgnoreCase("Any")) {
                                        anyOptionSelected = true;
                                    }
                                }
                            }
                        }
                    }
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(parsedItems, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.star));
                } else if (searchType == 118) {
                    // Partner education is like mode 13 but grouped with 2117. It clears
                    // isOccupation again and appends an unchecked "Any" row to checkBoxItems.
                    try {
                        Constants.isOccupation = false;
                        displayItems = (ArrayList<SectionItem>) refineSearchParser.parseResponse(2117, (EducationGrouping)
                                new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(responseData)));
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        searchEditText.setHint(context.getResources().getString(R.string.education).substring(0, getResources().getString(R.string.education).length() - 1));
                        addAnyOption(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
                    }
                } else if (searchType == 119) {
                    try {
                        displayItems = (ArrayList<SectionItem>) refineSearchParser.parseResponse(20109, (EducationGrouping)
                                new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(responseData)));
                        // The parser's header-size map becomes headerCounts, which the occupation
                        // header taps use to know how many rows each header owns.
                        sizeByKey = refineSearchParser.sizeByKey;
                        headerCounts = sizeByKey;
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        searchEditText.setHint(context.getResources().getString(R.string.occupationhint));
                        addAnyOption(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
                    }
                } else if (searchType == 101) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2105, resultObj);
                    // From mode 101 on, checkBoxItems becomes the parsed list itself. No "Any" row
                    // is added and no earlier picks are merged.
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.eatinghabits));
                } else if (searchType == 102) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2106, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.drinkinghabits));
                } else if (searchType == 103) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2107, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.smokinghabits));
                } else if (searchType == 104) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2108, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.languagesknown));
                } else if (searchType == 105) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2109, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.hobbiesandinterests));
                } else if (searchType == 106) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2110, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.interests));
                } else if (searchType == 107) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2111, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.music));
                } else if (searchType == 108) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2112, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.sports));
                } else if (searchType == 109) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2113, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.food));
                } else if (searchType == 110) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2114, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.MARITAL_STATUS));
                } else if (searchType == 111) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2115, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.physicalstatus));
                } else if (searchType == 112) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2116, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.country));
                } else if (searchType == 113) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2122, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.mothertoungue));
                } else if (searchType == 114) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2118, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.indianstate));
                } else if (searchType == 115) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2120, resultObj);
                    checkBoxItems = parsedItems;
                   // When the CommonUtilities check here passes, the label for this state list
                   // depends on partnerCountryKey: three fixed keys pick three different label
                   // resources, and any other key uses R.string.usastate. When it fails, usastate
                   // is used.
                   if(CommonUtilities.isGlobalMatrimonyExpectNepali()){
                       if (Constants.partnerCountryKey.equalsIgnoreCase("162")) {
                           updateOptionViews(checkBoxItems, context.getResources().getString(R.string.pakstate));
                       } else if (Constants.partnerCountryKey.equalsIgnoreCase("18")) {
                           updateOptionViews(checkBoxItems, context.getResources().getString(R.string.Sristate));
                       }else if (Constants.partnerCountryKey.equalsIgnoreCase("195")) {
                           updateOptionViews(checkBoxItems, context.getResources().getString(R.string.banstate));
                       } else{
                           updateOptionViews(checkBoxItems, context.getResources().getString(R.string.usastate));
                       }
                   }else{
                       updateOptionViews(checkBoxItems, context.getResources().getString(R.string.usastate));
                   }
                } else if (searchType == 116) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2119, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.indiancity));
                } else if (searchType == 117) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2121, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.citizenshiphint));
                } else if (searchType == 119) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2123, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.occupationhint));
                } else if (searchType == 120) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2126, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.religionhint));
                } else if (searchType == 121) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2127, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.subcastehint));
                } else if (searchType == 122) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2128, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.STAR));
                } else if (searchType == 123) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2131, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.sect));
                } else if (searchType == 124) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2133, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.division));
                } else if (searchType == 125) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2130, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.denominationhint));
                } else if (searchType == 126) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2135, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.gothramhint));
                } else if (searchType == 127) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2134, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.castehint));
                } else if(searchType == 128){
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2098, resultObj);
                    checkBoxItems = parsedItems;
                    // The label is "Specified " plus the first value from
                    // getVernacularValue(context, 1, 3). When that returns null or an empty array,
                    // entry 3 of R.array.South_Vernacular_value is used.
                    String[] checkedValusIdsArrayEdu = CommonServiceCodes.getInstance().getVernacularValue(context,1,3);
                    if(checkedValusIdsArrayEdu!=null && checkedValusIdsArrayEdu.length >0)
                        updateOptionViews(checkBoxItems, "Specified "+checkedValusIdsArrayEdu[0]);
                    else
                        updateOptionViews(checkBoxItems, "Specified "+context.getResources().getStringArray(R.array.South_Vernacular_value)[3]);
                } else if (searchType == 129) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2132, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.subsect));
                } else if (searchType == 130) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2138, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.branch));
                } else if (searchType == 137) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(20126, resultObj);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.employedin));
                } else if (searchType == 131) {
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(20136, resultObj);
                    checkBoxItems = parsedItems;
                    // A non-empty partnerSuthajatakamLabel in Constants overrides the
                    // R.string.SUTHAJATAKAM label.
                    String suthajatakamLabel = Constants.partnerSuthajatakamLabel.isEmpty() ? context.getResources().getString(R.string.SUTHAJATAKAM) : Constants.partnerSuthajatakamLabel;
                    updateOptionViews(checkBoxItems, suthajatakamLabel);
                } else if (searchType == 132) {
                    // Dosham categories go through parseDoshamCategories with false as the third
                    // argument, rather than parseResponse.
                    parsedItems = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseDoshamCategories(20135, resultObj, false);
                    checkBoxItems = parsedItems;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.MANGLIK));
                }

                // Height uses the two spinners; 13, 118 and 119 show grouped lists, the rest a check-box list
                if (searchType == 2) {
                    // The "from" spinner lists every parsed height and starts on the row whose
                    // value equals Constants.fromHeight.
                    heightAdapter = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, parsedItems);
                    fromSpinner.setAdapter(heightAdapter);
                    fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(parsedItems, Constants.fromHeight));
                    // With a saved from-index of 0, the "to" spinner also lists every height, so
                    // its indices are indices into parsedItems.
                    if (Constants.fromHeightSpinnerPos == 0) {
                        heightAdapter = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, parsedItems);
                        toSpinner.setAdapter(heightAdapter);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(parsedItems, Constants.toHeight));
                    } else {
                        // Otherwise the "to" list is rebuilt from the from-position first, so its
                        // adapter and selection use toHeightList.
                        buildSelectedHeights(Constants.fromHeightSpinnerPos);
                        heightAdapter = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, toHeightList);
                        toSpinner.setAdapter(heightAdapter);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toHeightList, Constants.toHeight));
                    }
                } else if (searchType != 13 && searchType != 118 && searchType != 119) {
                    // A new RefineSearchAdapter is built for each response from the mode and
                    // checkBoxItems, replacing any earlier one.
                    checkBoxAdapter = new RefineSearchAdapter(getActivity(), searchType, checkBoxItems);
                    optionList.setAdapter(checkBoxAdapter);
                } else {
                    // adapter and religionsAdapter become the same RefineSearchAdapter3 over
                    // displayItems.
                    adapter = new RefineSearchAdapter3(getActivity(), displayItems);
                    religionsAdapter = adapter;
                    optionList.setAdapter(adapter);
                }
            } catch (JSONException e) {
                // A JSON failure is tracked. Views changed before it keep their state, and no
                // adapter is attached in this pass.
                ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
            }
        } else {
            // A null or empty body counts as an error: toast, host told 0, retry view shown.
            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), getActivity());
            if (selectionListener != null) {
                selectionListener.onPositionSelected(0);
            }
            errorLayout.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Spinner adapter for height rows that shows each item's getValue(). Spinner position i is
     * index i of the backing list, parsedItems or toHeightList, which onClick relies on.
     */
    public class CheckBoxSpinnerAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {


        public ArrayList<RefineSearchCheckBox_ModelClass> inflateRow;

        public CheckBoxSpinnerAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> objects) {
            super(context, textViewResourceId, objects);
            // Kept as inflateRow and read by getCustomView; it is the same list that was passed to
            // super.
            this.inflateRow = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        /**
         * Inflates a new row on every call and returns null once detached, like buildRow.
         */
        public View getCustomView(int position, ViewGroup parent) {
            View v;
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                v = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);

                TextView spinnerTextView = v.findViewById(R.id.spinner_text);
                spinnerTextView.setText(inflateRow.get(position).getValue());
                return v;
            }
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every call recorded since the fragment was created, including ones that have
        // already finished.
        for (Call call : activeCalls) {
            call.cancel();
        }
        // Emptied before the superclass call, so a later view creation starts with an empty list.
        activeCalls.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the root view is made focusable in touch mode and asked
        // for focus. Nothing happens when there is no view yet.
        View view = this.getView();
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public final void updateOptionViews(ArrayList<RefineSearchCheckBox_ModelClass> dataRefinedResponse, String searchFor) {
        // Short lists of under 10 rows hide the search box and show a title built from
        // R.string.select and the label. Lists of 10 rows or more show the search box with the
        // label as hint and leave the title as it was. Example: 9 rows give a title, 10 give a
        // search box. The list must not be null.
        if (dataRefinedResponse.size() < 10) {
            this.searchEditText.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(String.format(getString(com.palmatrimony.R.string.select), searchFor));
            this.optionList.setVisibility(View.VISIBLE);
        } else {
            this.searchEditText.setVisibility(View.VISIBLE);
            this.optionList.setVisibility(View.VISIBLE);
            this.searchEditText.setHint(searchFor);
        }
    }

    /**
     * Copies position and value from the picked row into the scratch row and marks it selected.
     * Other fields of currentItem keep whatever they held before.
     */
    public final void copySelection(RefineSearchCheckBox_ModelClass selectedItem) {
        this.currentItem.position = selectedItem.getPosition();
        this.currentItem.value = selectedItem.getValue();
        this.currentItem.selected = true;
    }
}
