/*
 * Runs the second registration step: marital status chips, children, country, state, city,
 * citizenship, resident status and a willing-to-marry toggle, with every value kept in static
 * Constants fields. onCreateView binds the views, fills the chips, requests the country list and
 * calls showPage with the "firstPage" argument. showPage, updateFieldVisibility and
 * restoreFormState rebuild field visibility and text from Constants, then routeToNextPage asks the
 * host PageNavigator for the next unfilled selection page. Click handlers call saveFormState
 * before leaving so typed text survives. onReceiveResult stores options, loads the toggle feature
 * on an AsyncTask, or opens step three after a successful submit.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.data.model.FeatureTypes_ModelClass;
import com.brinora.data.model.MainObject_FeatureTypes_ModelClass;
import com.brinora.ui.fragments.Registration_ThirdPage_Home_FragmentActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.callback.RefineSearchDoshamParser;
import app.adapter.RegistrationButtonAdapter;
import app.api.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Three callbacks feed this fragment: view clicks through OnClickListener, network replies through
 * ResultListener, and chip picks through ButtonSelectionListener. showPage takes a page number;
 * onCreateView passes the "firstPage" argument, and its branches react to 1, 2, 4, 6, 16 and 20,
 * while any other number only refreshes visibility and restores values.
 */
@SuppressLint("NewApi")
public class RegistrationPage2Fragment extends Fragment implements View.OnClickListener, ResultListener, RegistrationButtonAdapter.ButtonSelectionListener {

    public EditText countryField;
    public EditText stateField;
    public EditText cityField;
    public EditText citizenshipField;
    public EditText residentStatusField;
    public EditText childrenCountField;
    public EditText childrenLivingStatusField;
    public TextInputLayout citizenshipLayout;
    public TextInputLayout residentStatusLayout;
    public TextInputLayout childrenCountLayout;
    public TextInputLayout childrenLivingLayout;
    public TextInputLayout stateLayout;
    public TextInputLayout cityLayout;
    public TextInputLayout countryLayout;
    public SwitchCompat willingToMarryToggle;
    public Button continueButton;
    public TextView pageCountView;
    public TextView maritalStatusHelp;
    public TextView titleView;
    /**
     * Replaced on every sendRequest call, because the base URL depends on the request id, so it
     * holds whichever service was built last.
     */
    public ApiServices apiServices;
    /**
     * Positional parameter list for the submit call, rebuilt on each submitRegistrationPage call.
     */
    public ArrayList<String> registrationParams;
    /**
     * Text after the first "~" of an "ExceptionBlock" response; it is shown to the user only when
     * non-empty.
     */
    public String serviceExceptionMessage;
    /**
     * Decides how onReceiveResult reads a non-country response: on page 1 it is the status
     * options, on any other value it is the submit result.
     */
    public int pageIndex;
    /**
     * Passed to RetrofitConnect so each enqueued call reports back to this fragment's
     * onReceiveResult or onReceiveError.
     */
    public ResultListener responseCallback = this;
    /**
     * Every call made through sendRequest is appended here after it is created.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    public Context context;
    /**
     * Static, so it outlives this instance; 1 allows routeToNextPage to open the children count
     * (17) or living status (18) page, and that method sets it back to 0 after opening one of
     * them.
     */
    static public int childrenStep;
    /**
     * Filled on the background thread by loadWillingToMarryFeature with the WILLINGTOMARRY entry
     * of the stored feature types.
     */
    public FeatureTypes_ModelClass willingToMarryFeature;
    public RecyclerView maritalStatusList;
    /**
     * Static six-entry parameter list for the status-options request built in showPage for page 1.
     */
    public static ArrayList<String> requestParamsForStatuses;
    /**
     * Static guard for the auto-submit in showPage; set true when a return from page 16, 6 or 4
     * finds the form incomplete, and cleared only after a successful registration response.
     */
    public static boolean submitBlocked;
    public ScrollView scrollView;
    /**
     * Set in onAttach only when the host implements PageNavigator; every goToPage call in this
     * class depends on that.
     */
    public PageNavigator navigator;

    /**
     * Implemented by the host activity, which onAttach casts and stores in navigator.
     */
    public interface PageNavigator {
        // Opens the selection page for a field: 2 country, 3 state, 4 city, 6 citizenship,
        // 16 resident status, 17 number of children, 18 children living status.
        void goToPage(int pageNumber);
    }

    /**
     * Empty public constructor, which the Fragment framework needs to recreate the fragment.
     */
    public RegistrationPage2Fragment() {
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedData) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_registration_secondpage, container, false);
        // Applies the default font to the whole tree first; the three calls below then give the
        // title, step counter and button the regular font, overriding that default.
        CommonUtilities.getInstance().overrideFonts(getContext(), rootView);
        scrollView = rootView.findViewById(R.id.reg_second_scrollView);
        countryField = rootView.findViewById(R.id.reg_country_textView);
        citizenshipField = rootView.findViewById(R.id.reg_citizenship_textView);
        citizenshipLayout = rootView.findViewById(R.id.reg_citizenship_Layout);
        residentStatusField = rootView.findViewById(R.id.reg_residentstatus_textView);
        residentStatusLayout = rootView.findViewById(R.id.reg_residentstatus_Layout);
        countryLayout = rootView.findViewById(R.id.reg_country_textView_layout);
        childrenCountField = rootView.findViewById(R.id.reg_noofchilds_textView);
        childrenCountLayout = rootView.findViewById(R.id.reg_noofchilds_textView_layout);
        childrenLivingStatusField = rootView.findViewById(R.id.reg_chlivingstatus_textView);
        childrenLivingLayout = rootView.findViewById(R.id.reg_chlivingstatus_textView_layout);
        stateField = rootView.findViewById(R.id.reg_state_editText);
        cityField = rootView.findViewById(R.id.reg_city_editText);
        continueButton = rootView.findViewById(R.id.reg_pagetwocontinue_button);
        maritalStatusList = rootView.findViewById(R.id.glMaritalStatus);
        willingToMarryToggle = rootView.findViewById(R.id.tbWillingMarry);
        pageCountView = rootView.findViewById(R.id.pagecount);
        stateLayout = rootView.findViewById(R.id.reg_state_editText_layout);
        cityLayout = rootView.findViewById(R.id.reg_city_editText_layout);
        maritalStatusHelp = rootView.findViewById(R.id.martial_help);
        titleView = rootView.findViewById(R.id.textView);

        pageCountView.setVisibility(View.VISIBLE);
        // The step label is formatted with "2", marking this as the second registration step.
        pageCountView.setText(String.format(getString(R.string.step), "2"));

        // Uses the context field stored in onAttach, which runs before onCreateView, so it is set
        // by this point.
        CommonUtilities.getInstance().overrideFonts(context, titleView, context.getString(R.string.font_regular));
        CommonUtilities.getInstance().overrideFonts(context, pageCountView, context.getString(R.string.font_regular));
        CommonUtilities.getInstance().overrideFonts(context, continueButton, context.getString(R.string.font_regular));

        // The word inserted into the toggle label depends on community: "2503" gives "sects",
        // "2500" or "74" gives "division", and any other community reads the caste_visibility
        // preference, where "2" gives "subcaste" and anything else "castes".
        if (Constants.regCommunityKey.equalsIgnoreCase("2503")) {
            willingToMarryToggle.setText(String.format(getString(R.string.regwillingtomarry), "sects"));
        } else if (Constants.regCommunityKey.equalsIgnoreCase("2500") || Constants.regCommunityKey.equalsIgnoreCase("74")) {
            willingToMarryToggle.setText(String.format(getString(R.string.regwillingtomarry), "division"));
        } else {
            if (SharedPreferenceDataNew.sharedDataContextFile(context).getPref_file_value(getString(R.string.caste_visibility)).toString().equalsIgnoreCase("2")) {
                willingToMarryToggle.setText(String.format(getString(R.string.regwillingtomarry), "subcaste"));
            } else {
                willingToMarryToggle.setText(String.format(getString(R.string.regwillingtomarry), "castes"));
            }

        }
        // regGender "1" fills the label with "groom" and any other value with "bride"; the same
        // choice is repeated for each field hint below.
        maritalStatusHelp.setText(String.format(getString(R.string.Marital_Status), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"));
        // Sets each picker field's starting hint and arrow icon through the five-argument
        // clearValidation; the two children fields get a single space as hint instead of a
        // formatted label.
        CommonUtilities.getInstance().clearValidation(countryLayout, countryField, String.format(getString(R.string.Country), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow), true);
        CommonUtilities.getInstance().clearValidation(stateLayout, stateField, String.format(getString(R.string.State), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow), true);
        CommonUtilities.getInstance().clearValidation(cityLayout, cityField, String.format(getString(R.string.City), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow), true);
        CommonUtilities.getInstance().clearValidation(citizenshipLayout, citizenshipField, String.format(getString(R.string.Citizenship), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow), true);
        CommonUtilities.getInstance().clearValidation(residentStatusLayout, residentStatusField, String.format(getString(R.string.Resident_Status), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow), true);
        CommonUtilities.getInstance().clearValidation(childrenCountLayout, childrenCountField, " ", getResources().getDrawable(R.drawable.reg_arrow), true);
        CommonUtilities.getInstance().clearValidation(childrenLivingLayout, childrenLivingStatusField, " ", getResources().getDrawable(R.drawable.reg_arrow), true);

        // Checked stores "2" and unchecked stores "1" in regWillingToMarriKey; setChecked in
        // WillingToMarryTask also fires this listener when it changes the state, which is how the
        // key gets its first value without a tap.
        willingToMarryToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Constants.regWillingToMarriKey = "2";
                } else {
                    Constants.regWillingToMarriKey = "1";
                }
            }
        });

        // Only these five fields and the button get the click listener here; stateField and
        // cityField get it later in restoreFormState, and only for countries whose values are
        // picked from a list.
        citizenshipField.setOnClickListener(this);
        residentStatusField.setOnClickListener(this);
        childrenCountField.setOnClickListener(this);
        childrenLivingStatusField.setOnClickListener(this);
        countryField.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // Without arguments pageIndex stays 0, and showPage(0) matches none of its branches, so it
        // only refreshes visibility and restores saved values.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("firstPage");
        }
        // Runs before the chip list is built, so restoreFormState and routeToNextPage can already
        // send the user to another page based on Constants left by an earlier visit.
        showPage(pageIndex);

        // The chip labels come from a string array picked by community ("2006", "2001", one of
        // "2503", "2008", "2009", or any other) and by gender, where regGender "2" picks the
        // female variant and null or any other value picks the default array.
        if (Constants.regCommunityKey.equals("2006")) {
            if (Constants.regGender != null && Constants.regGender.equals("2")) {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Defence_Array_female));
            } else {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Defence_Array));
            }
        } else if (Constants.regCommunityKey.equals("2001")) {
            if (Constants.regGender != null && Constants.regGender.equals("2")) {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Divorcee_Array_female));
            } else {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Divorcee_Array));
            }
        } else if (Constants.regCommunityKey.equals("2503") || Constants.regCommunityKey.equals("2008") || Constants.regCommunityKey.equals("2009")) {
            if (Constants.regGender != null && Constants.regGender.equals("2")) {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Muslim_female_Array));
            } else {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Muslim_Array));
            }
        } else {
            if (Constants.regGender != null && Constants.regGender.equals("2")) {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Array_female));
            } else {
                setupMaritalStatusList(context.getResources().getStringArray(R.array.Married_Status_Array));
            }
        }
        // On the keyboard's done action with no citizenship while that field is visible, clears
        // citizenship, opens page 6 and consumes the event by returning true.
        cityField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && Constants.regCitizenship.isEmpty() && citizenshipLayout.getVisibility() == View.VISIBLE) {
                    Constants.countryLayoutClick = 0;
                    Constants.stateLayoutClick = 0;
                    Constants.regCitizenship = "";
                    Constants.regCitizenshipKey = "";
                    saveFormState();
                    navigator.goToPage(6);
                    return true;
                }
                // Reached for any other action, not only done: when resident status is empty and
                // visible it opens page 16 but still returns false, so the editor's default
                // handling also runs.
                if (Constants.regResidentStatus.isEmpty() && residentStatusLayout.getVisibility() == View.VISIBLE) {
                    saveFormState();
                    navigator.goToPage(16);
                }
                return false;
            }
        });
        // Country list request: type "2", community and member id, sent with request id 500 and
        // service code 20131; onReceiveResult handles 20131 on every page and stores the parsed
        // list in Constants.CountryArrayResult.
        ArrayList<String> requestParams = new ArrayList<>();
        requestParams.add(String.valueOf(2));
        requestParams.add(Constants.regCommunityKey);
        requestParams.add(Constants.memberID);
        sendRequest(requestParams, 500, 20131);
        return rootView;
    }

    /**
     * Needs a window token; before the view is attached the token is null, and the guard skips the
     * hide instead of calling the manager with it.
     */
    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView();
        if (view != null && view.getWindowToken() != null && inputManager != null) {
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so getView inside hideKeyboard can return a view with a
        // window token.
        hideKeyboard();
    }

    /**
     * A wrapping row flexbox lets the chips flow onto new lines as wide as their labels; the
     * adapter gets this fragment as its ButtonSelectionListener, so a chip pick calls
     * onSelectionChanged.
     */
    public final void setupMaritalStatusList(String[] values) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        maritalStatusList.setLayoutManager(layoutManager);
        RegistrationButtonAdapter buttonAdapter = new RegistrationButtonAdapter(values, context, this);
        maritalStatusList.setAdapter(buttonAdapter);
    }

    /**
     * requestId picks both the base URL (500 uses index 0, any other id uses 20050) and the
     * endpoint path; WebServiceCode picks the parameter layout and is handed back to
     * onReceiveResult as servicecode. Example: the submit uses 517 for both, so it goes to the
     * 20050 base URL.
     */
    public final void sendRequest(ArrayList<String> requestParams, int requestId, int WebServiceCode) {
        try {
            if (requestId == 500) {
                apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
            } else {
                apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20050));
            }
            Call<String> call = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(requestId), WebServiceUrlParameters.getInstance().getRetroFitParameters(requestParams, WebServiceCode));
            pendingCalls.add(call);
            // The call runs asynchronously; this method returns at once and the reply arrives
            // later on responseCallback with the same service code.
            RetrofitConnect.getInstance().AddToEnqueue(call, responseCallback, WebServiceCode);
        } catch (Exception ex) {
            // Failures while building the call are only logged, so no reply reaches
            // onReceiveResult for that request.
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Stored for the rest of the class; every method that reads context relies on onAttach
        // having run first.
        context = activity;
        // If the host does not implement PageNavigator, navigator stays null.
        if (activity instanceof PageNavigator) {
            navigator = (PageNavigator) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Kept in a static field so onResume, even in a new instance, can restore the same scroll
        // offset.
        Constants.scrollPosition = scrollView.getScrollY();
    }

    @Override
    public void onResume() {
        super.onResume();
        // post defers the scroll until after layout; before layout the scroll view has no content
        // height and the offset would not apply.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, Constants.scrollPosition);
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch, so a branch that opens the keyboard again
        // (state or city typing) wins.
        hideKeyboard();
        switch (v.getId()) {
            // For community "2006" the tap does nothing; otherwise choosing a new country clears
            // state and city, since those depend on the country, and an empty community shows a
            // toast instead of opening page 2.
            case R.id.reg_country_textView:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    if (!Constants.regCommunityKey.equals("2006")) {
                        TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_Country)));
                        // saveFormState runs before the clears below, so the stored state and city
                        // are first copied from the fields and then emptied.
                        saveFormState();
                        Constants.countryLayoutClick = 1;
                        Constants.regState = "";
                        Constants.regStateKey = "";
                        Constants.regCity = "";
                        Constants.regCityKey = "";
                        if (!Constants.regCommunityKey.isEmpty()) {
                            navigator.goToPage(2);
                        } else {
                            CommonUtilities.getInstance().displayToastMessage("Please choose community", context);
                        }
                    }

                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
                break;
            // Keys "98", "162", "222", "195" and "18" pick the state from page 3 and clear both
            // state and city; any other country lets the user type, so the keyboard is opened
            // instead.
            case R.id.reg_state_editText:
                if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("195") || Constants.regCountryKey.equalsIgnoreCase("18")) {

                    if (CommonUtilities.getInstance().isNetAvailable(context)) {
                        TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_State)));
                        saveFormState();
                        Constants.countryLayoutClick = 0;
                        Constants.stateLayoutClick = 1;
                        Constants.regState = "";
                        Constants.regStateKey = "";
                        Constants.regCity = "";
                        Constants.regCityKey = "";
                        navigator.goToPage(3);
                    } else {
                        CommonUtilities.getInstance().showNetworkErrorDialog(context);
                    }
                } else {
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), stateField);
                }
                break;
            // Only "98", "162" and "18" pick the city from page 4, and only after a state key
            // exists; every other case falls back to typing in the field.
            case R.id.reg_city_editText:
                if (!Constants.regStateKey.isEmpty()) {
                    if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) {
                        if (CommonUtilities.getInstance().isNetAvailable(context)) {
                            TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_City)));
                            saveFormState();
                            Constants.countryLayoutClick = 0;
                            Constants.stateLayoutClick = 0;
                            Constants.regCity = "";
                            Constants.regCityKey = "";
                            navigator.goToPage(4);
                        } else {
                            CommonUtilities.getInstance().showNetworkErrorDialog(context);
                        }
                    } else {
                        // Becoming focusable in touch mode before requestFocus is what lets the
                        // focus, and the soft keyboard shown next, land on the city field.
                        cityField.setFocusableInTouchMode(true);
                        cityField.requestFocus();
                        cityField.findFocus();
                        cityField.invalidate();
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), cityField);
                    }
                } else {
                    cityField.setFocusableInTouchMode(true);
                    cityField.requestFocus();
                    cityField.findFocus();
                    cityField.invalidate();
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), cityField);
                }
                break;
            // Checks run in a fixed order and only the first failure is shown: marital status,
            // children count, living status, country, state, city, citizenship, resident status,
            // then the toggle; submitRegistrationPage runs only if all pass.
            case R.id.reg_pagetwocontinue_button:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    trackFilledFields();
                    // Clears earlier errors and, through saveFormState, copies field text into
                    // Constants so the checks below read what is on screen.
                    updateValidationHints();
                    // Marital status has no text field, so the help text turns red, gets an error
                    // icon, and the view scrolls to it; the offset is stored so onResume returns
                    // to the same place.
                    if (Constants.regMaritalStatus.isEmpty()) {
                        maritalStatusHelp.setText(getString(R.string.marital_status_value));
                        maritalStatusHelp.setTextColor(Color.RED);
                        maritalStatusHelp.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.reg_error), null);
                        if (scrollView != null) {
                            scrollView.scrollTo(0, maritalStatusHelp.getTop());
                            Constants.scrollPosition = scrollView.getScrollY();
                        }
                    } else if (Constants.regNoofChildrens.isEmpty() && childrenCountLayout.getVisibility() == View.VISIBLE) {
                        CommonUtilities.getInstance().setError(childrenCountLayout, childrenCountField, getString(R.string.no_of_children), context);
                    } else if (Constants.regChildrenLivingStatus.isEmpty() && childrenLivingLayout.getVisibility() == View.VISIBLE) {
                        CommonUtilities.getInstance().setError(childrenLivingLayout, childrenLivingStatusField, getString(R.string.children_living_status), context);
                    } else if (Constants.regCountry.isEmpty()) {
                        CommonUtilities.getInstance().setError(countryLayout, countryField, getString(R.string.country_select), context);
                    } else if (stateField.getText().toString().trim().isEmpty()) {
                        // The empty-state message differs between the countries that pick from a
                        // list ("98", "162", "222", "195", "18") and those that type.
                        if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("195") || Constants.regCountryKey.equalsIgnoreCase("18")) {
                            CommonUtilities.getInstance().setError(stateLayout, stateField, getString(R.string.residing_state), context);
                        } else {
                            CommonUtilities.getInstance().setError(stateLayout, stateField, getString(R.string.state_enter), context);
                        }
                    } else if (stateField.getText().toString().trim().startsWith(".")) {
                        CommonUtilities.getInstance().setError(stateLayout, stateField, getString(R.string.avoid_dot) + " " + getString(R.string.regstate) + " " + getString(R.string.avoid_dot_one), context);
                    } else if (stateField.getText().toString().trim().length() < 3) {
                        CommonUtilities.getInstance().setError(stateLayout, stateField, getString(R.string.regstate) + " " + getString(R.string.max_characters), context);
                    } else if (cityField.getText().toString().trim().isEmpty()) {
                        if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) {
                            CommonUtilities.getInstance().setError(cityLayout, cityField, getString(R.string.residing_city_value), context);
                        } else {
                            CommonUtilities.getInstance().setError(cityLayout, cityField, getString(R.string.city_enter), context);
                        }
                    } else if (cityField.getText().toString().trim().startsWith(".")) {
                        CommonUtilities.getInstance().setError(cityLayout, cityField, getString(R.string.avoid_dot) + " " + getString(R.string.regcity) + " " + getString(R.string.avoid_dot_one), context);
                    } else if (cityField.getText().toString().trim().length() < 3) {
                        CommonUtilities.getInstance().setError(cityLayout, cityField, getString(R.string.regcity) + " " + getString(R.string.max_characters), context);
                    } else if (Constants.regCitizenship.isEmpty() && citizenshipLayout.getVisibility() == View.VISIBLE) {
                        CommonUtilities.getInstance().setError(citizenshipLayout, citizenshipField, getString(R.string.citizenship_select), context);
                    } else if (Constants.regResidentStatus.isEmpty() && residentStatusLayout.getVisibility() == View.VISIBLE) {
                        CommonUtilities.getInstance().setError(residentStatusLayout, residentStatusField, getString(R.string.resident_status), context);
                    } else if (Constants.regWillingToMarriKey.isEmpty() && willingToMarryToggle.getVisibility() == View.VISIBLE) {
                        willingToMarryToggle.setError(getString(R.string.Willingtomarry));
                    } else {
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Register), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Register_page_2_Continue), 1L);
                        submitRegistrationPage();
                    }
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
                // Sent after every continue tap, whether or not the network was available or
                // validation passed.
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_reg2, R.string.action_regcontinue, R.string.screen_reg2);
                break;
            // saveFormState runs before the clear, so the resident status copied from the field is
            // then wiped and page 16 starts with no value; reversing the two would put the old
            // text back.
            case R.id.reg_residentstatus_textView:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_resident_status)));
                    Constants.countryLayoutClick = 0;
                    Constants.stateLayoutClick = 0;
                    saveFormState();
                    Constants.regResidentStatus = "";
                    Constants.regResidentStatusKey = "";
                    navigator.goToPage(16);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
                break;
            case R.id.reg_citizenship_textView:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    if (!Constants.regCommunityKey.equals("2006")) {
                        TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_Citizenship)));
                        Constants.countryLayoutClick = 0;
                        Constants.stateLayoutClick = 0;
                        saveFormState();
                        Constants.regCitizenship = "";
                        Constants.regCitizenshipKey = "";
                        navigator.goToPage(6);
                    }
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
                break;
            case R.id.reg_noofchilds_textView:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_no_of_childs)));
                    Constants.countryLayoutClick = 0;
                    Constants.stateLayoutClick = 0;
                    // Set to 1 so that, after a count is picked, routeToNextPage may open the
                    // living status page 18.
                    childrenStep = 1;
                    saveFormState();
                    Constants.regNoofChildrens = "";
                    Constants.regNoofChildrensKey = "";
                    navigator.goToPage(17);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
                break;
            case R.id.reg_chlivingstatus_textView:
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_event_load), getString(R.string.label_ChildLiving_Status)));
                    Constants.countryLayoutClick = 0;
                    Constants.stateLayoutClick = 0;
                    saveFormState();
                    Constants.regChildrenLivingStatus = "";
                    Constants.regChildrenLivingStatusKey = "";
                    navigator.goToPage(18);
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
                break;
            default:
                break;
        }
        // Hints are refreshed after every tap except continue, which would otherwise clear the
        // error it just set.
        if (v.getId() != R.id.reg_pagetwocontinue_button) {
            updateValidationHints();
        }
    }

    @Override
    public void onSelectionChanged() {
        if (!Constants.regMaritalStatusKey.equals("1") && !Constants.regMaritalStatusKey.isEmpty()) {
            childrenStep = 1;
        }
        // Clearing the children text before saveFormState makes the stored count and living status
        // text empty too; their keys are not touched here.
        childrenCountField.setText("");
        childrenLivingStatusField.setText("");
        // Visibility is updated first so the children layouts match the new status before hints
        // are reset and routing reads Constants.
        updateFieldVisibility();
        saveFormState();
        updateValidationHints();
        routeToNextPage();
    }

    // Opens the next field that still needs a value.
    public final void routeToNextPage() {
        // Key "1" skips the children questions; any other non-empty status first offers the count
        // (17) and living status (18) pages, then both branches walk the same country, state,
        // city, citizenship and resident status chain.
        if (!Constants.regMaritalStatus.isEmpty() && Constants.regMaritalStatusKey.equals("1")) {
            // No country key opens page 2 and clears state and city first, since they belong to
            // the previous country.
            if (Constants.regCountryKey.isEmpty()) {
                Constants.regState = "";
                Constants.regStateKey = "";
                Constants.regCity = "";
                Constants.regCityKey = "";
                navigator.goToPage(2);
            } else if ((!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("222") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18") && !Constants.regCountryKey.equalsIgnoreCase("195") && !Constants.regCountryKey.isEmpty()) || !Constants.regState.isEmpty()) {
                // Passes when the country types its city or a city is already set; "98", "162" or
                // "18" with an empty city goes to the else branch and opens page 4.
                if ((!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18")) || !Constants.regCity.isEmpty()) {
                    // Citizenship is asked only when the country differs from
                    // regCountryIPLocation; otherwise updateFieldVisibility has already copied the
                    // country into citizenship.
                    if (!Constants.regState.isEmpty() && !Constants.regCity.isEmpty() && Constants.regCitizenship.isEmpty() && !Constants.regCountryIPLocation.equals(Constants.regCountryKey)) {
                        Constants.countryLayoutClick = 0;
                        Constants.stateLayoutClick = 0;
                        Constants.regCitizenship = "";
                        Constants.regCitizenshipKey = "";
                        navigator.goToPage(6);
                    } else if (!Constants.regState.isEmpty() && !Constants.regCity.isEmpty() && Constants.regResidentStatus.isEmpty() && !Constants.regCountryKey.equals(Constants.regCitizenshipKey)) {
                        Constants.countryLayoutClick = 0;
                        Constants.stateLayoutClick = 0;
                        Constants.regResidentStatus = "";
                        Constants.regResidentStatusKey = "";
                        navigator.goToPage(16);
                    }
                } else {
                    Constants.countryLayoutClick = 0;
                    Constants.stateLayoutClick = 0;
                    Constants.regCity = "";
                    Constants.regCityKey = "";
                    navigator.goToPage(4);
                }
            } else {
                // List-picking country without a state: clears the city and opens the state page
                // 3.
                Constants.countryLayoutClick = 0;
                Constants.stateLayoutClick = 0;
                Constants.regCity = "";
                Constants.regCityKey = "";
                navigator.goToPage(3);
            }
        } else if (!Constants.regMaritalStatus.isEmpty() && !Constants.regMaritalStatusKey.equals("1")) {
            // With childrenStep 1 and no count yet, opens page 17 and then sets childrenStep to 0
            // so the next routing pass does not reopen it.
            if (!Constants.regMaritalStatusKey.equals("1") && !Constants.regMaritalStatus.isEmpty() && Constants.regNoofChildrensKey.isEmpty() && childrenStep == 1) {
                navigator.goToPage(17);
                childrenStep = 0;
            } else if (!Constants.regNoofChildrensKey.equals("0") && !Constants.regNoofChildrensKey.isEmpty() && Constants.regChildrenLivingStatus.isEmpty() && childrenStep == 1) {
                navigator.goToPage(18);
                childrenStep = 0;
            } else if (Constants.regCountryKey.isEmpty()) {
                Constants.regState = "";
                Constants.regStateKey = "";
                Constants.regCity = "";
                Constants.regCityKey = "";
                navigator.goToPage(2);
            } else if ((!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("222") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18") && !Constants.regCountryKey.equalsIgnoreCase("195") && !Constants.regCountryKey.isEmpty()) || !Constants.regState.isEmpty()) {
                if ((!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18")) || !Constants.regCity.isEmpty()) {
                    // Unlike the key "1" branch, this one also clears resident status before
                    // opening the citizenship page 6.
                    if (!Constants.regState.isEmpty() && !Constants.regCity.isEmpty() && Constants.regCitizenship.isEmpty() && !Constants.regCountryIPLocation.equals(Constants.regCountryKey)) {
                        Constants.countryLayoutClick = 0;
                        Constants.stateLayoutClick = 0;
                        Constants.regCitizenship = "";
                        Constants.regCitizenshipKey = "";
                        Constants.regResidentStatus = "";
                        Constants.regResidentStatusKey = "";
                        navigator.goToPage(6);
                    } else if (!Constants.regState.isEmpty() && !Constants.regCity.isEmpty() && Constants.regResidentStatus.isEmpty() && !Constants.regCountryKey.equals(Constants.regCitizenshipKey)) {
                        Constants.countryLayoutClick = 0;
                        Constants.stateLayoutClick = 0;
                        Constants.regResidentStatus = "";
                        Constants.regResidentStatusKey = "";
                        navigator.goToPage(16);
                    }
                } else {
                    Constants.countryLayoutClick = 0;
                    Constants.stateLayoutClick = 0;
                    Constants.regCity = "";
                    Constants.regCityKey = "";
                    navigator.goToPage(4);
                }
            } else {
                // This branch sets countryLayoutClick to 1 before opening the state page, where
                // the key "1" branch sets it to 0.
                Constants.regCity = "";
                Constants.regCityKey = "";
                Constants.countryLayoutClick = 1;
                Constants.stateLayoutClick = 0;
                navigator.goToPage(3);
            }
        }
    }

    public void showPage(int pageNumber) {
        // Records the page first so onReceiveResult can tell a status-options reply (page 1) from
        // a submit reply.
        pageIndex = pageNumber;
        // The optional fields are hidden first and updateFieldVisibility, called at the end, shows
        // those the current values require.
        citizenshipLayout.setVisibility(View.GONE);
        residentStatusLayout.setVisibility(View.GONE);
        childrenCountLayout.setVisibility(View.GONE);
        childrenLivingLayout.setVisibility(View.GONE);
        willingToMarryToggle.setVisibility(View.GONE);

        // Page 1 requests the status options with service code 20041; the list always has six
        // entries, with "" standing in place of a missing religion, caste, subcaste or
        // denomination key so positions stay fixed.
        if (pageNumber == 1) {
            if (CommonUtilities.getInstance().isNetAvailable(context)) {
                CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
                requestParamsForStatuses = new ArrayList<>();
                requestParamsForStatuses.add(String.valueOf(39));
                requestParamsForStatuses.add(Constants.regCommunityKey);
                if (!Constants.regReligionKey.isEmpty()) {
                    requestParamsForStatuses.add(Constants.regReligionKey);
                } else {
                    requestParamsForStatuses.add("");
                }
                if (!Constants.regCasteKey.isEmpty()) {
                    requestParamsForStatuses.add(Constants.regCasteKey);
                } else {
                    requestParamsForStatuses.add("");
                }
                if (!Constants.regSubCasteKey.isEmpty()) {
                    requestParamsForStatuses.add(Constants.regSubCasteKey);
                } else {
                    requestParamsForStatuses.add("");
                }
                if (!Constants.regDenominationKey.isEmpty()) {
                    requestParamsForStatuses.add(Constants.regDenominationKey);
                } else {
                    requestParamsForStatuses.add("");
                }
                sendRequest(requestParamsForStatuses, 500, 20041);
            } else {
                CommonUtilities.getInstance().showNetworkErrorDialog(context);
            }
        } else if (pageNumber == 20) {
            Constants.regNoofChildrens = "";
            Constants.regNoofChildrensKey = "";
            Constants.regChildrenLivingStatus = "";
            Constants.regChildrenLivingStatusKey = "";
        } else if (pageNumber == 16 || (pageNumber == 6 && Constants.regCitizenshipKey.equalsIgnoreCase(Constants.regCountryKey)) || ((Constants.regCountryIPLocation.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) && (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) && pageNumber == 4)) {
            // Complete means: status key "1", or another status with count "0" or a count plus
            // living status; country key, state, city and citizenship set; resident status needed
            // only when citizenship differs from country. Example: status "2", count "0", country
            // and citizenship "98", state and city set, resident empty: complete, so it submits.
            if (((!Constants.regMaritalStatusKey.isEmpty() && (!Constants.regMaritalStatusKey.equalsIgnoreCase("1") && !Constants.regNoofChildrensKey.isEmpty() && (Constants.regNoofChildrensKey.equalsIgnoreCase("0") || !Constants.regChildrenLivingStatusKey.isEmpty())) || Constants.regMaritalStatusKey.equalsIgnoreCase("1")) && !Constants.regCountryKey.isEmpty() && !Constants.regState.isEmpty() && !Constants.regCity.isEmpty() && !Constants.regCitizenship.isEmpty() && ((!Constants.regCitizenshipKey.equalsIgnoreCase(Constants.regCountryKey) && !Constants.regResidentStatus.isEmpty()) || Constants.regCitizenshipKey.equalsIgnoreCase(Constants.regCountryKey))) && !submitBlocked) {
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    trackFilledFields();
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Register), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Register_page_2_Continue), 1L);
                    submitRegistrationPage();
                } else {
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                }
            } else {
                // Once set, later returns to those pages skip the auto-submit and the user must
                // press continue.
                submitBlocked = true;
            }
        } else if (pageNumber == 2) {
            Constants.regState = "";
            Constants.regStateKey = "";
            Constants.regCity = "";
            Constants.regCityKey = "";
            stateField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            stateField.getText().clear();
            cityField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            cityField.getText().clear();
            stateField.setFocusable(true);
            stateField.setFocusableInTouchMode(true);//Make Editable.
            stateField.requestFocus();
            stateField.findFocus();
            stateField.invalidate();
        }
        // Visibility must be set before restoreFormState, which reads the children layouts'
        // visibility to decide whether to open the keyboard and whether to route.
        updateFieldVisibility();
        restoreFormState();
    }

    /**
     * Sends one analytics event per filled field; it only reads Constants, so a saveFormState or
     * updateValidationHints call before it makes the values current.
     */
    public final void trackFilledFields() {
        if (!Constants.regCountry.isEmpty())
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.Country_Filled), 1L);

        if (!Constants.regMaritalStatus.isEmpty())
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.Marital_Text_Filled), 1L);

        if (!Constants.regChildrenLivingStatus.isEmpty())
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.Childrenliving_Filled), 1L);

        if (!Constants.regNoofChildrens.isEmpty())
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.children_No_Of_Filled), 1L);

        // State and city events apply only to list-picking countries; for "222" and "195" the
        // typed-city event is sent without checking that the city is filled.
        if (Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")) {
            if (!Constants.regState.isEmpty())
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.State_Filled), 1L);

            if (!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18"))
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.City_Text_Filled), 1L);
            else if (!Constants.regCity.isEmpty())
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.City_Filled), 1L);
        }

        if (!Constants.regCountryKey.equalsIgnoreCase("98") || !Constants.regCountryKey.equalsIgnoreCase("162") || !Constants.regCountryKey.equalsIgnoreCase("18")) {
            if (!Constants.regResidentStatus.isEmpty())
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.Resident_Text_Filled), 1L);

            if (!Constants.regCitizenship.isEmpty())
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.Citizenship_Text_Filled), 1L);
        }
        // The toggle event is sent only when the toggle is mandatory ("1") and checked (key "2").
        if (!Constants.regWillingToMarriKey.isEmpty()) {
            if (Constants.regWillingToMarriMandotary != null && Constants.regWillingToMarriMandotary.equals("1")) {
                if (Constants.regWillingToMarriKey.equalsIgnoreCase("2"))
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.registration), context.getResources().getString(R.string.Registration_screen_Two), context.getResources().getString(R.string.Willingtomarry), 1L);
            }
        }
    }

    /**
     * Builds the JSON body from Constants keys, starts the page-three load timer, shows a progress
     * dialog and sends the request with code 517; the reply is handled in the submit branch of
     * onReceiveResult.
     */
    public final void submitRegistrationPage() {
        try {
            TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_page_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register), getString(R.string.name_page_load), getString(R.string.label_Register_page_3)));
            JSONObject reqObj = new JSONObject();
            reqObj.put("CommunityId", Constants.regCommunityKey);
            reqObj.put("MemberId", Constants.memberID);
            reqObj.put("Country", Constants.regCountryKey);
            // List-picking countries send the state key and either the picked city id or, when
            // none was picked, the typed city name; other countries send the typed state as
            // Residing_Area and the typed city.
            if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")) {
                reqObj.put("Residing_State", Constants.regStateKey);
                if (!Constants.regCityKey.isEmpty()) {
                    reqObj.put("ResidingCityId", Constants.regCityKey);
                } else {
                    reqObj.put("Residing_City", Constants.regCity);
                }
            } else {
                reqObj.put("Residing_Area", Constants.regState);
                reqObj.put("Residing_City", Constants.regCity);
            }
            reqObj.put("Citizenship", Constants.regCitizenshipKey);
            // Resident status is sent only when citizenship differs from the country, matching
            // when its field is shown.
            if (!Constants.regCountryKey.equals(Constants.regCitizenshipKey)) {
                reqObj.put("Resident_Status", Constants.regResidentStatusKey);
            }
            reqObj.put("Marital_Status", Constants.regMaritalStatusKey);
            // Children fields are omitted when empty, for example when the marital status key is
            // "1".
            if (!Constants.regNoofChildrensKey.isEmpty()) {
                reqObj.put("No_Of_Children", Constants.regNoofChildrensKey);
            }
            if (!Constants.regChildrenLivingStatusKey.isEmpty()) {
                reqObj.put("Children_Living_Status", Constants.regChildrenLivingStatusKey);
            }
            CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
            // Ten positional entries: the JSON text, the community key, "2", the stored
            // InstallSrcTrack preference, two page labels and four empty strings, in the order the
            // parameter layout for code 517 reads them.
            registrationParams = new ArrayList<>();
            registrationParams.add(reqObj.toString());
            registrationParams.add(Constants.regCommunityKey);
            registrationParams.add(String.valueOf(2));
            registrationParams.add("");
            registrationParams.add("");
            registrationParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "InstallSrcTrack"));
            registrationParams.add(context.getResources().getString(R.string.APPRegistrationPage2));
            registrationParams.add(context.getResources().getString(R.string.APPRegistrationPage3));
            registrationParams.add("");
            registrationParams.add("");
            sendRequest(registrationParams, 517, 517);
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }

    /**
     * The country list (20131) is handled on any page. Otherwise the handling depends on
     * pageIndex: on page 1 a response is the status options, and on any other page it is the
     * result of submitting page 2.
     */
    @Override
    public void onReceiveResult(int servicecode, Response result) {
        // The body is read as a String; the progress dialog is cancelled for every reply before
        // anything else.
        String response = (String) result.body();
        CommonUtilities.getInstance().cancelProgressDialog(context);
        if (response != null && !response.isEmpty()) {
            // Error replies carry their message after "~"; for "ExceptionBlock~Timeout" the
            // message is "Timeout". A reply without "~" makes exception[1] throw, which the catch
            // logs.
            if (response.contains("ExceptionBlock")) {
                String[] exception = response.split("~");
                try {
                    serviceExceptionMessage = exception[1];
                    if (!serviceExceptionMessage.isEmpty()) {
                        CommonUtilities.getInstance().serviceException(context, serviceExceptionMessage);
                    }
                } catch (Exception ex) {
                    ViewHelper.trackResponseError("", servicecode, ExceptionTrack.getInstance(), ex, result);
                }
            } else {
                // The country list (20131) is parsed here on any page; other replies on page 1 are
                // the status options.
                if (pageIndex == 1 || servicecode == 20131) {
                    if (servicecode == 20131) {
                        JSONObject responseObject = CommonUtilities.getInstance().convertToJsonObject(response);
                        RefineSearchDoshamParser callback = new RefineSearchDoshamParser(context);
                        try {
                            if (CommonUtilities.getInstance().isServiceResponseValidOrNot(responseObject.getString("RESPONSECODE"), responseObject.getString("ERRORDESC"))) {
                                if (servicecode == 20131) {
                                    // Parser code 505 returns the country list, stored as a raw
                                    // ArrayList in Constants.CountryArrayResult.
                                    Constants.CountryArrayResult = (ArrayList) callback.parseResponse(505, responseObject);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        JSONObject responseObject = CommonUtilities.getInstance().convertToJsonObject(response);
                        RefineSearchDoshamParser callback = new RefineSearchDoshamParser(context);
                        try {
                            if (CommonUtilities.getInstance().isServiceResponseValidOrNot(responseObject.getString("RESPONSECODE"), responseObject.getString("ERRORDESC"))) {
                                // The return value of parser code 534 is not used here; after a
                                // valid reply the toggle feature is loaded off the main thread by
                                // WillingToMarryTask.
                                callback.parseResponse(534, responseObject);
                                WillingToMarryTask willingToMarryTask = new WillingToMarryTask();
                                willingToMarryTask.execute();
                            } else {
                                CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, context);
                            }
                        } catch (JSONException exp) {
                            ExceptionTrack.getInstance().TrackResponseCatch(exp, servicecode + "", result);
                        }
                    }
                } else {
                    JSONObject responseObject = CommonUtilities.getInstance().convertToJsonObject(response);
                    if (CommonUtilities.getInstance().isRegistrationServiceResponseValidOrNot(responseObject)) {
                        // The scroll offset is reset so the next screen starts at the top, since
                        // Constants.scrollPosition is shared.
                        Constants.scrollPosition = 0;
                        Constants.trkReferrer = getString(R.string.APPRegistrationPage2);
                        AppsFlyerLib.getInstance().logEvent(context, "Registration Second Screen", null);
                        // The database is opened, written and closed in that order for a single
                        // insert of the registration values.
                        DatabaseConnectionHelper databaseConnectionHelper = new DatabaseConnectionHelper(getContext());
                        databaseConnectionHelper.openDB();
                        databaseConnectionHelper.insertRegValues();
                        databaseConnectionHelper.closeDB();
                        // Records "3" as the registration page in preferences before the
                        // third-page activity starts and the host finishes.
                        SharedPreferenceDataNew.sharedDataContextFile(getContext()).savePref_file_value(getString(R.string.reg_page), "3");
                        Intent registerDetailsIntent = new Intent(context, Registration_ThirdPage_Home_FragmentActivity.class);
                        registerDetailsIntent.putExtra("secondPage", 2);
                        startActivity(registerDetailsIntent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        //reset
                        submitBlocked = false;
                    } else {
                        // Uses the server's error text left in Constants.errorMessage when there
                        // is one, else the generic message.
                        if (!Constants.errorMessage.isEmpty()) {
                            CommonUtilities.getInstance().showErrorDialog(context, "Alert", Constants.errorMessage);
                        } else {
                            CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
                        }
                    }

                }
            }

        } else {
            // A null or empty body gets the generic alert.
            CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
        }
    }

    // Reads the stored feature types; returns 1 when any are present, else 0.
    public static int loadWillingToMarryFeature(RegistrationPage2Fragment fragment) {
        // The stored list is read again on each loop pass; a match only counts when feature,
        // mandatory and display type are all "1", which sets the mandatory flag and the database
        // field name. The 1 result is returned for any non-empty list, even with no WILLINGTOMARRY
        // entry.
        int size = SharedPreferenceData.getInstance().getWillingToMarryValues().size();
        if (size > 0) {
            for (int m = 0; m < SharedPreferenceData.getInstance().getWillingToMarryValues().size(); m++) {
                String mainTitle = ((MainObject_FeatureTypes_ModelClass) SharedPreferenceData.getInstance().getWillingToMarryValues().get(m)).getMainTitle();
                if (mainTitle.equals("WILLINGTOMARRY")) {
                    fragment.willingToMarryFeature = new FeatureTypes_ModelClass();
                    fragment.willingToMarryFeature = ((MainObject_FeatureTypes_ModelClass) SharedPreferenceData.getInstance().getWillingToMarryValues().get(m)).getFeatureTypes_ModelClass();
                    if (fragment.willingToMarryFeature.getFeature().equals("1") && fragment.willingToMarryFeature.getMandatory().equals("1") && fragment.willingToMarryFeature.getDisplayType().equals("1")) {
                        Constants.regWillingToMarriMandotary = "1";
                        Constants.regWillingMarriDBFiled = ((MainObject_FeatureTypes_ModelClass) SharedPreferenceData.getInstance().getWillingToMarryValues().get(m)).getFeatureTypes_ModelClass().getDbField();
                    }
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * doInBackground runs the scan off the main thread; onPostExecute runs on the main thread, so
     * it may touch the toggle view.
     */
    public class WillingToMarryTask extends AsyncTask<String, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(String... strings) {
            return loadWillingToMarryFeature(RegistrationPage2Fragment.this);
        }

        @Override
        public void onPostExecute(Integer value) {
            super.onPostExecute(value);
            // When mandatory, the toggle is shown and checked unless the database field is
            // "Caste_Nobar"; setChecked fires the listener, setting the key to "2" or "1".
            if (Constants.regWillingToMarriMandotary.equals("1")) {
                willingToMarryToggle.setVisibility(View.VISIBLE);
                willingToMarryToggle.setChecked(!Constants.regWillingMarriDBFiled.equalsIgnoreCase("Caste_Nobar"));
                // getString needs the fragment attached, so the page-load timer is stopped only
                // while it is added.
                if (isAdded())
                    TimeElapseUtils.getInstance(context).trackStop(getString(R.string.name_page_load));
            }
        }
    }

    @Override
    public void onReceiveError(int responsecode, final String message) {
        // Only the error message "1" is acted on, and only while the fragment is attached; other
        // errors leave the progress dialog as it is.
        if (message.equalsIgnoreCase("1") && isAdded()) {
            CommonUtilities.getInstance().cancelProgressDialog(context);
            CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
        }
    }

    /**
     * Copies only display text; the matching keys are written by the selection pages and by the
     * clears in the click handlers, not here.
     */
    public final void saveFormState() {
        Constants.regCountry = countryField.getText().toString();
        Constants.regState = stateField.getText().toString();
        Constants.regCity = cityField.getText().toString();
        Constants.regCitizenship = citizenshipField.getText().toString();
        Constants.regResidentStatus = residentStatusField.getText().toString();
        Constants.regNoofChildrens = childrenCountField.getText().toString();
        Constants.regChildrenLivingStatus = childrenLivingStatusField.getText().toString();
    }

    /**
     * This method only shows citizenship and resident status, never hides them, so it relies on
     * showPage hiding them first. Example: IP location "98" and country "98" copy the country into
     * citizenship, keys match, and resident status stays hidden.
     */
    public final void updateFieldVisibility() {
        if (!Constants.regCountryIPLocation.equals(Constants.regCountryKey)) {
            citizenshipLayout.setVisibility(View.VISIBLE);
        } else {
            Constants.regCitizenship = Constants.regCountry;
            Constants.regCitizenshipKey = Constants.regCountryKey;
        }
        if (!Constants.regCountryKey.equals(Constants.regCitizenshipKey)) {
            residentStatusLayout.setVisibility(View.VISIBLE);
        }
        // Children count shows for any non-empty status whose key is not "1"; living status shows
        // for a count key that is neither empty nor "0".
        if (!Constants.regMaritalStatusKey.equals("1") && !Constants.regMaritalStatus.isEmpty()) {
            childrenCountLayout.setVisibility(View.VISIBLE);
        } else {
            childrenCountLayout.setVisibility(View.GONE);
        }
        if (!Constants.regNoofChildrensKey.equals("0") && !Constants.regNoofChildrensKey.isEmpty()) {
            childrenLivingLayout.setVisibility(View.VISIBLE);
        } else {
            childrenLivingLayout.setVisibility(View.GONE);
        }
        // The toggle is only shown here; it stays hidden after showPage unless the mandatory flag
        // is "1".
        if (Constants.regWillingToMarriMandotary.equals("1")) {
            willingToMarryToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks or unlocks state and city input by country, writes saved values back into the fields,
     * re-arms childrenStep, and then decides whether to route to the next page before refreshing
     * hints.
     */
    public void restoreFormState() {
        // These countries pick the state from a list; "98", "162" and "18" also pick the city from a list.
        if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")) {
            stateField.setLongClickable(false);
            stateField.setFocusable(false);
            stateField.setClickable(true);
            stateField.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.reg_arrow), null);
            stateField.setOnClickListener(this);
            // The city becomes a picker only once a state key exists; before that it keeps
            // whatever input mode it had.
            if ((Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18")) && !Constants.regStateKey.isEmpty()) {
                cityField.setLongClickable(false);
                cityField.setFocusable(false);
                cityField.setClickable(true);
                cityField.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.reg_arrow), null);
                cityField.setOnClickListener(this);
            } else if (Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("195")) {
                cityField.setEnabled(true);
                cityField.setFocusable(true);
                if ((childrenCountLayout.getVisibility() == View.GONE || (childrenCountLayout.getVisibility() == View.VISIBLE && !Constants.regChildrenLivingStatus.isEmpty())) && !Constants.regState.isEmpty() && Constants.regCity.isEmpty())
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), cityField);
            }
        } else if (!Constants.regCountryKey.isEmpty() && Constants.regState.isEmpty()) {
            stateField.setFocusable(true);
            if ((childrenCountLayout.getVisibility() == View.GONE) || (childrenCountLayout.getVisibility() == View.VISIBLE && !Constants.regChildrenLivingStatus.isEmpty())) {
                CommonUtilities.getInstance().showSoftKeyboard(getActivity(), stateField);
            }
        }

        // Text is written only when a value exists, so an empty Constant never blanks text already
        // in a field.
        if (!Constants.regCountry.isEmpty()) {
            countryField.setText(Constants.regCountry);
        }
        if (!Constants.regState.isEmpty()) {
            stateField.setText(Constants.regState);
        }
        if (!Constants.regCity.isEmpty()) {
            cityField.setText(Constants.regCity);
        }
        if (!Constants.regCitizenship.isEmpty()) {
            citizenshipField.setText(Constants.regCitizenship);
        }
        if (!Constants.regResidentStatus.isEmpty()) {
            residentStatusField.setText(Constants.regResidentStatus);
        }
        if (!Constants.regNoofChildrens.isEmpty()) {
            childrenCountField.setText(Constants.regNoofChildrens);
        }
        if (!Constants.regChildrenLivingStatus.isEmpty()) {
            childrenLivingStatusField.setText(Constants.regChildrenLivingStatus);
        }
        // A count other than "0" re-arms childrenStep so routing can still offer the living status
        // page.
        if (!Constants.regNoofChildrensKey.equals("0") && !Constants.regNoofChildrensKey.isEmpty()) {
            childrenStep = 1;
        }
        // For countries that type their state and city, routing runs only when both are filled or
        // the visible living status is missing, so the user is not sent away while typing; for
        // list countries or no country it always runs.
        if (!Constants.regCountryKey.equalsIgnoreCase("98") && !Constants.regCountryKey.equalsIgnoreCase("222") && !Constants.regCountryKey.equalsIgnoreCase("") && !Constants.regCountryKey.equalsIgnoreCase("162") && !Constants.regCountryKey.equalsIgnoreCase("18") && !Constants.regCountryKey.equalsIgnoreCase("195")) {
            if (!Constants.regState.isEmpty() && !Constants.regCity.isEmpty()) {
                routeToNextPage();
            } else if (Constants.regChildrenLivingStatus.isEmpty() && childrenLivingLayout.getVisibility() == View.VISIBLE) {
                routeToNextPage();
            }
        } else {
            routeToNextPage();
        }
        updateValidationHints();
    }

    /**
     * saveFormState runs first so the hints below and later checks see current text; every
     * layout's hint and icon, the marital help text, colour and icon, and the toggle error are
     * then reset.
     */
    public final void updateValidationHints() {
        //update hints
        saveFormState();
        CommonUtilities.getInstance().clearValidation(childrenCountLayout, childrenCountField, " ", getResources().getDrawable(R.drawable.reg_arrow));
        CommonUtilities.getInstance().clearValidation(childrenLivingLayout, childrenLivingStatusField, " ", getResources().getDrawable(R.drawable.reg_arrow));
        CommonUtilities.getInstance().clearValidation(countryLayout, countryField, String.format(getString(R.string.Country), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow));
        // The state arrow appears only for list-picking countries, and the city arrow only for
        // "98", "162" and "18", matching where those fields open a picker.
        if (Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("222") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") || Constants.regCountryKey.equalsIgnoreCase("195")) {
            CommonUtilities.getInstance().clearValidation(stateLayout, stateField, String.format(getString(R.string.State), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow));
        } else {
            CommonUtilities.getInstance().clearValidation(stateLayout, stateField, String.format(getString(R.string.State), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), null);
        }
        CommonUtilities.getInstance().clearValidation(cityLayout, cityField, String.format(getString(R.string.City), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), Constants.regCountryKey.equalsIgnoreCase("98") || Constants.regCountryKey.equalsIgnoreCase("162") || Constants.regCountryKey.equalsIgnoreCase("18") ? getResources().getDrawable(R.drawable.reg_arrow) : null);
        CommonUtilities.getInstance().clearValidation(citizenshipLayout, citizenshipField, String.format(getString(R.string.Citizenship), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow));
        maritalStatusHelp.setText(String.format(getString(R.string.Marital_Status), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"));
        maritalStatusHelp.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.reg_txt_color));
        maritalStatusHelp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        CommonUtilities.getInstance().clearValidation(residentStatusLayout, residentStatusField, String.format(getString(R.string.Resident_Status), Constants.regGender.equalsIgnoreCase("1") ? "groom" : "bride"), getResources().getDrawable(R.drawable.reg_arrow));
        willingToMarryToggle.setError(null);
    }
}
