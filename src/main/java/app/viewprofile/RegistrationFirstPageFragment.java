/*
 * Runs the first registration screen: it collects name, gender, date of birth, contact and login
 * details plus the community-dependent religion, denomination, caste, subcaste, mother tongue and
 * appearance fields, checks them, and posts them to the server. Form values live in static
 * Constants fields; saveFormFields copies the widgets into them and restoreFormFields copies them
 * back, so values survive the pickers the host opens through PickerRequestListener.
 * setRegistrationStep sends a lookup request, onReceiveResult dispatches the reply on
 * registrationStep, and an AsyncTask fills Constants from the cached lists before
 * applyFieldVisibility and restoreFormFields redraw the form. A successful submit starts the
 * second registration page.
 */
package app.viewprofile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.brinora.CommunityApplication;
import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.database.SharedPreferenceDataNew;
import com.brinora.data.model.FeatureTypes_ModelClass;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.ui.fragments.Registration_FirstPage_Home_FragmentActivity;
import com.brinora.ui.fragments.Registration_SecondPage_Home_FragmentActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.utils.TimeElapseUtils;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.brinora.view.login.LoginMainActivity;
import com.brinora.view.webview.WebViewActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.palmatrimony.R;

import app.adapter.RegistrationButtonAdapter;
import app.api.ResultListener;
import app.callback.RefineSearchDoshamParser;
import app.payment.upi.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as click, touch, network-result and button-adapter listener at once. All these callbacks
 * funnel into the same static Constants state, so the order saveFormFields, then a change, then
 * restoreFormFields or clearAllValidation matters in every handler.
 */
public class RegistrationFirstPageFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ResultListener, RegistrationButtonAdapter.ButtonSelectionListener, RegistrationButtonAdapter.ButtonAdapterOptions {

    /**
     * Static, so it is shared by every instance of this fragment. Each lookup in
     * setRegistrationStep, applyFieldVisibility and onReceiveResult replaces it with a fresh list
     * before sending, so no request reuses another's parameters.
     */
    public static ArrayList<String>
            communityRequestParams;
    /**
     * True once the date wheels have reported a valid date. Together with the three positions
     * below it is handed to DatePickerDialog.setSelectedDate, so the picker reopens where the user
     * left it, even after the fragment is re-created, because these fields are static.
     */
    public static boolean pickerDateSet = false;
    /**
     * Wheel indices reported by DobPickerListener.onDateSelected, not calendar values. Changing
     * gender, or the community-change case in restoreFormFields, sets all three to the same fixed
     * value 5 and clears pickerDateSet.
     */
    public static int pickerYear = 0, pickerMonth = 0, pickerDay = 0;
    /**
     * The community key that was on screen when the form was last restored. restoreFormFields
     * compares it with Constants.regCommunityKey to notice that the community has just changed
     * and, for key "2000" at step 1, drops the stored birth date.
     */
    public static String lastCommunityKey = "";
    /**
     * Selects both which lookup setRegistrationStep sends and how onReceiveResult reads the reply.
     * Values used here are 0 (final submit), 1 (feature list), 2, 3, 11 and 777 (choose or load
     * the community); any other value only redraws the form.
     */
    public int registrationStep;
    public Button amrithdhariButton, sehajadhaarButton, loginButton, nextButton;
    public EditText mobileEditText, emailEditText, passwordEditText, motherTongueEditText, dobEditText,
            nameEditText, otherCasteEditText, otherDenominationEditText,
            otherSubcasteEditText, casteEditText, subcasteEditText, denominationEditText, religionEditText;
    public TextInputLayout mobileLayout, emailLayout, passwordLayout, motherTongueLayout, dobLayout,
            nameLayout, otherCasteLayout, otherDenominationLayout,
            otherSubcasteLayout, casteLayout, subcasteLayout, denominationLayout, religionLayout;
    public String logTag = "FirstPage_Reg_Frag";
    /**
     * Created in onActivityCreated with the pattern "yyyy-MM-dd"; DobPickerListener parses both
     * the chosen birth date and today's date with it, so it must be set before the picker can
     * confirm a date.
     */
    public SimpleDateFormat dateFormat;
    public Button maleButton, femaleButton;
    public Context context;
    public ConstraintLayout appearanceLayout;
    /**
     * Matches a string of ASCII digits only; it also matches the empty string, which
     * validateRegistrationForm has already rejected by the time this pattern is applied.
     */
    public String mobileNumberPattern = "^[0-9]*$";

    /**
     * The date shown first in the birth-date picker: the last confirmed date from Constants if
     * there is one, otherwise the upper year limit with today's month and day.
     */
    public int selectedYear = 0, selectedMonth = 0, selectedDay = 0;

    public TelephonyManager telephonyManager;
    public Calendar dobCalendar;

    public String currentDate;
    public Calendar calendar;
    public String serviceErrorMessage;

    public ScrollView scrollView;
    public ApiServices apiServices = null;
    /**
     * Handed to RetrofitConnect.AddToEnqueue so that every reply to a request sent by
     * sendRegistrationRequest comes back to this fragment's onReceiveResult or onReceiveError.
     */
    public ResultListener responseListener = this;
    public TextView termsTextView, headerTextView, createdTextView, genderTextView;
    /**
     * Built lazily on the first hint request and reused for later ones; it needs an attached
     * activity, so it stays null while getActivity() returns null.
     */
    public GoogleApiClient credentialsClient;
    public TextView titleTextView, createdHelpTextView, genderHelpTextView, appearanceHelpTextView;
    public RecyclerView profileCreatedRecycler;
    /**
     * Set when "profile created by" key "1" is chosen, meaning an account or phone hint may still
     * be offered. A tap on an empty e-mail or mobile field requests the hint only while its flag
     * is true; cancelling the picker with result 1001 or 1002 clears it.
     */
    public boolean emailHintPending = false, mobileHintPending = false;
    public View rootView = null;
    public EditText countryCodeEditText;
    public TextInputLayout countryCodeLayout;
    public ImageView passwordViewHide = null;
    /**
     * Starts true while the field itself starts in whatever mode the layout gives it; the eye
     * button flips this flag and the transformation method together, so the first tap applies
     * PasswordTransformationMethod and hides the text.
     */
    public boolean passwordVisible = true;
    /**
     * Parameter lists for the step 2, 3 and 11 lookups and for the final submit. They are rebuilt
     * before each request and handed to sendRegistrationRequest in the order the server request
     * expects.
     */
    public ArrayList<String> secondaryRequestParams, registrationRequestParams;
    /**
     * Despite the name, holds the dial code that getCountryCodeForIso returns for the SIM or
     * locale country, or "" when no array entry matches; it is sent as the third parameter of the
     * feature lookup.
     */
    public String countryIso;
    /**
     * Every call sent by sendRegistrationRequest is appended here; nothing in this class removes
     * entries.
     */
    public List<Call> pendingCalls = new ArrayList<>();
    /**
     * The host activity, set in onAttach only when it implements PickerRequestListener. Each
     * picker request goes through it with an id: 1 community, 5 country code, 9 mother tongue, 10
     * religion, 11 denomination, 12 caste, 13 subcaste.
     */
    public PickerRequestListener pickerListener;
    /**
     * casteList and subcasteList are rebuilt by the mapping loaders from the picker-type entries
     * and saved to preferences; communityList holds the communities parsed at step 777.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass>
            casteList, subcasteList, communityList;

    /**
     * A single scratch item the loaders write each entry's value and key into before calling
     * addValues on it and adding the result to a list.
     */
    public RefineSearchCheckBox_ModelClass
            selectedCheckBoxItem;
    /**
     * Scratch holder written by every loader as it walks the cached lists; it ends up holding the
     * last matching entry, and persistCasteList reads it, so it must be set before that call.
     */
    public FeatureTypes_ModelClass featureType;
    public TextInputLayout communityLayout;
    public EditText communityEditText;
    public DatePickerDialog datePickerDialog;
    /**
     * Keeps the password watcher from setting the same error on every keystroke: the error is set
     * once when the length leaves 6 to 12 and cleared once it returns.
     */
    public Boolean passwordErrorShown = false;

    public EditText webPathEditText;
    public TextInputLayout webPathLayout;
    /**
     * Read once in onCreateView; only SIM_STATE_READY makes the SIM country decide the dial code,
     * any other state falls back to the locale country.
     */
    public int simState;

    /**
     * Opens the policy page in WebViewActivity. The tapped link text chooses the page: "Terms and
     * conditions", compared after trimming and ignoring case, sends policyId 1 and any other text
     * sends 2.
     */
    public static void openPolicyPage(RegistrationFirstPageFragment fragment, String linkText) {
        if (CommonUtilities.getInstance().isNetAvailable(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            if (linkText.trim().equalsIgnoreCase("Terms and conditions")) {
                intent.putExtra("policyId", 1);
            } else {
                intent.putExtra("policyId", 2);
            }
            fragment.startActivity(intent);
        } else {
            // With no network no page opens; the network message is shown through the shared
            // progress-dialog helper instead.
            CommonUtilities.getInstance().showProgressDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.network_msg));
        }
    }

    // Display type: "1" picker list, "2" single fixed value, "3" free text
    public static String loadFeatureTypes(RegistrationFirstPageFragment fragment) {
        // Walks the cached feature list and, for each recognised title, copies display type, label
        // and, for a fixed value, its value and key into the matching Constants fields. Religion
        // and mother tongue are cleared beforehand by FeatureMappingTask.onPreExecute, the others
        // by resetRegistrationConstants, so a feature the server leaves out keeps its empty
        // defaults. Runs on the AsyncTask worker thread.
        String isSuccess = "error";
        // An empty cached list leaves every Constants field untouched and returns "error"; any
        // non-empty list returns "success" even if no title matched.
        if (SharedPreferenceData.getInstance().getFeatureTypeValues().size() > 0) {

            for (int i = 0; i < SharedPreferenceData.getInstance().getFeatureTypeValues().size(); i++) {
                // Titles are compared exactly and case-sensitively; only RELIGION, DENOMINATION,
                // CASTE, SUBCASTE, MOTHERTONGUE, APPEARANCE, RELIGIOUS, GOTHRAM and ETHINICITY are
                // read, and entries with other titles are skipped.
                if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("RELIGION")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    // Only entries with feature "1" and mandatory "1" change anything, so the
                    // stored mandatory flag is always "1" when set and stays "" otherwise;
                    // validateRegistrationForm and submitRegistration test exactly that string.
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regReligionMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.religionVisiblility = 1;
                                Constants.regReligionLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                // Type "2" needs at least one value; with none, the visibility
                                // stays at its reset value. The loop keeps overwriting, so with
                                // three entries the value and key of the third one remain.
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.religionVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regReligion = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regReligionKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.religionVisiblility = 3;
                                Constants.regReligionLabel = fragment.featureType.getLabel();
                                break;
                            // Religion is the only feature here whose unknown display type forces
                            // visibility back to 0; the others keep their previous visibility for
                            // an unknown type.
                            default:
                                Constants.religionVisiblility = 0;
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("DENOMINATION")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regDenominationMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.denominationVisiblility = 1;
                                Constants.regDenominationLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.denominationVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regDenomination = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regDenominationKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.denominationVisiblility = 3;
                                Constants.regDenominationLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("CASTE")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regCasteMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.castVisiblility = 1;
                                Constants.regCasteLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.castVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regCaste = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regCasteKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.castVisiblility = 3;
                                Constants.regCasteLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }

                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("SUBCASTE")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regSubCasteMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.subcastVisiblility = 1;
                                Constants.regSubCasteLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.subcastVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regSubCaste = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regSubCasteKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.subcastVisiblility = 3;
                                Constants.regSubCasteLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("MOTHERTONGUE")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regMotherTongueMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.motherTongueVisiblility = 1;
                                Constants.motherLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.motherTongueVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regMotherTongue = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regMotherTongueKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.motherTongueVisiblility = 3;
                                Constants.motherLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("APPEARANCE")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    // Appearance stores no label and no fixed value: type "2" only records the
                    // visibility, and the two appearance buttons set Constants.regAppearance
                    // directly to "1" or "2".
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regAppearanceMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.apperanceVisiblility = 1;
                                break;
                            case "2":
                                Constants.apperanceVisiblility = 2;
                                break;
                            case "3":
                                Constants.apperanceVisiblility = 3;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("RELIGIOUS")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regReligiousMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.religiousVisiblility = 1;
                                Constants.regReligiousLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.religiousVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regReligious = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regReligiousKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.religiousVisiblility = 3;
                                Constants.regReligiousLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("GOTHRAM")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    // Gothram, unlike the text-bearing features, stores no label for types "1" and
                    // "3".
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regGothramMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.gothramVisiblility = 1;
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.gothramVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regGothram = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regGothramKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.gothramVisiblility = 3;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getMainTitle().equals("ETHINICITY")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getFeatureTypeValues().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regEthinicityMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.ethinicityVisiblility = 1;
                                Constants.regEthinicityLabel = fragment.featureType.getLabel();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.ethinicityVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regEthinicity = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regEthinicityKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.ethinicityVisiblility = 3;
                                Constants.regEthinicityLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Reached after the whole list has been walked, so a later entry with the same title
            // overrides an earlier one.
            isSuccess = "success";
        }
        return isSuccess;
    }

    /**
     * Lets the AsyncTask classes call applyFieldVisibility through a static entry point with the
     * fragment passed in.
     */
    public static void applyVisibilityAfterLoad(RegistrationFirstPageFragment fragment) {
        fragment.applyFieldVisibility();
    }

    /**
     * Reads the CASTEMAPPING entries cached by the step 2 reply (parsed with code 529) into the
     * caste Constants. For a picker type, persistCasteList also saves the caste choices. Runs on
     * the CasteMappingTask worker thread after onPreExecute has cleared the caste fields.
     */
    public static String loadCasteMapping(RegistrationFirstPageFragment fragment) {
        String isSuccess = "error";
        if (SharedPreferenceData.getInstance().getCalturalBgs().size() > 0) {

            // A new list and scratch item per run, so choices from a previous religion never mix
            // with the new ones.
            fragment.casteList = new ArrayList<>();
            fragment.selectedCheckBoxItem = new RefineSearchCheckBox_ModelClass();
            for (int i = 0; i < SharedPreferenceData.getInstance().getCalturalBgs().size(); i++) {
                if (SharedPreferenceData.getInstance().getCalturalBgs().get(i).getMainTitle().equals("CASTEMAPPING")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getCalturalBgs().get(i).getFeatureTypes_ModelClass();
                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regCasteMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.castVisiblility = 1;
                                Constants.regCasteLabel = fragment.featureType.getLabel();

                                // Picker-type castes are stored in preferences so the caste picker
                                // can list them; fixed ("2") and free-text ("3") castes need no
                                // list.
                                fragment.persistCasteList();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.castVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regCaste = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regCasteKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.castVisiblility = 3;
                                Constants.regCasteLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                // An unknown display type hides the caste field by setting
                                // visibility 0.
                                Constants.castVisiblility = 0;
                                break;
                        }
                    }
                }
            }
            isSuccess = "success";
        }
        return isSuccess;
    }

    /**
     * Reads the SUBCASTEMAPPING entries cached by the step 3 reply (parsed with code 533) into the
     * subcaste Constants and, for a picker type, replaces the stored "subCasteList". Runs on the
     * SubCasteLoadTask worker thread.
     */
    public static String loadSubCasteMapping(RegistrationFirstPageFragment fragment) {
        String isSuccess = "error";
        if (SharedPreferenceData.getInstance().getSubCastValues().size() > 0) {

            fragment.subcasteList = new ArrayList<>();
            fragment.selectedCheckBoxItem = new RefineSearchCheckBox_ModelClass();

            for (int i = 0; i < SharedPreferenceData.getInstance().getSubCastValues().size(); i++) {
                if (SharedPreferenceData.getInstance().getSubCastValues().get(i).getMainTitle().equals("SUBCASTEMAPPING")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getSubCastValues().get(i).getFeatureTypes_ModelClass();

                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regSubCasteMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.subcastVisiblility = 1;
                                Constants.regSubCasteLabel = fragment.featureType.getLabel();

                                // clearing data if any
                                try {
                                    // The old list is removed first and commit() writes
                                    // synchronously, so a reply with no entries leaves no stale
                                    // subcastes behind.
                                    if (fragment.getActivity() != null) {
                                        fragment.getActivity().getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("subCasteList").commit();
                                    }
                                    if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                        for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {

                                            // Each entry's value and key are written into the
                                            // shared scratch item, and what addValues returns for
                                            // it is appended; with two entries the list receives
                                            // two appended results.
                                            fragment.selectedCheckBoxItem.value = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                            fragment.selectedCheckBoxItem.position = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                            fragment.subcasteList.add(fragment.selectedCheckBoxItem.addValues(fragment.selectedCheckBoxItem));
                                        }
                                        // Saved only when at least one entry exists; any exception
                                        // here is logged and the display type still stays
                                        // recorded.
                                        SharedPreferenceData.getInstance().saveSubCasteArrayList(fragment.getActivity(), fragment.subcasteList);
                                    }
                                } catch (Exception e) {
                                    ExceptionTrack.getInstance().TrackLog(e);
                                }

                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.subcastVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regSubCaste = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regSubCasteKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.subcastVisiblility = 3;
                                Constants.regSubCasteLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            isSuccess = "success";
        }
        return isSuccess;
    }

    /**
     * Same walk as loadCasteMapping but over the DIVISIONMAPPING entries cached by the step 11
     * reply (parsed with code 535), so a denomination choice can drive the caste field. Returns 1
     * when the cached list is non-empty, 0 otherwise.
     */
    public static int loadDivisionMapping(RegistrationFirstPageFragment fragment) {

        int isSuccess = 0;
        if (SharedPreferenceData.getInstance().getCastValues().size() > 0) {
            // Replaces casteList before persistCasteList appends to it; without this, castes from
            // an earlier denomination would be saved again.
            fragment.casteList = new ArrayList<>();
            fragment.selectedCheckBoxItem = new RefineSearchCheckBox_ModelClass();

            for (int i = 0; i < SharedPreferenceData.getInstance().getCastValues().size(); i++) {
                if (SharedPreferenceData.getInstance().getCastValues().get(i).getMainTitle().equals("DIVISIONMAPPING")) {
                    fragment.featureType = new FeatureTypes_ModelClass();
                    fragment.featureType = SharedPreferenceData.getInstance().getCastValues().get(i).getFeatureTypes_ModelClass();

                    if (fragment.featureType.getFeature().equals("1") && fragment.featureType.getMandatory().equals("1")) {
                        Constants.regCasteMandatory = fragment.featureType.getMandatory();
                        switch (fragment.featureType.getDisplayType()) {
                            case "1":
                                Constants.castVisiblility = 1;
                                Constants.regCasteLabel = fragment.featureType.getLabel();

                                // Picker-type castes are saved for the caste picker, exactly as in
                                // loadCasteMapping.
                                fragment.persistCasteList();
                                break;
                            case "2":
                                if (fragment.featureType.getRefineSearchStateClasses().size() > 0) {
                                    Constants.castVisiblility = 2;
                                    for (int k = 0; k < fragment.featureType.getRefineSearchStateClasses().size(); k++) {
                                        Constants.regCaste = fragment.featureType.getRefineSearchStateClasses().get(k).getValue();
                                        Constants.regCasteKey = fragment.featureType.getRefineSearchStateClasses().get(k).getKey();
                                    }
                                }
                                break;
                            case "3":
                                Constants.castVisiblility = 3;
                                Constants.regCasteLabel = fragment.featureType.getLabel();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // 1 means the cached list had entries, not that a DIVISIONMAPPING entry was found.
            isSuccess = 1;
        }
        return isSuccess;
    }

    /**
     * Used by the password focus listener; delegates to clearAllValidation, which also saves the
     * form fields first.
     */
    public static void clearValidationOnFocus(RegistrationFirstPageFragment fragment) {
        fragment.clearAllValidation();
    }

    /**
     * Used by the password keyboard action to move on to the mobile field, where a phone hint may
     * be offered.
     */
    public static void focusMobileFromPassword(RegistrationFirstPageFragment fragment) {
        fragment.focusMobileField();
    }

    /**
     * Left-pads with one zero: 7 becomes "07" and 12 stays "12". Used for the birth day and month
     * sent to the server and in the picker's default date.
     */
    public static String formatTwoDigits(int value) {
        return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    /**
     * Called by the "profile created by" button adapter after a selection; it copies the fields
     * into Constants and resets every error state so the new choice is not shown next to old
     * errors.
     */
    @Override
    public void onSelectionChanged() {
        saveFormFields();
        clearAllValidation();
    }

    /**
     * Key "1" marks the profile as the user's own, so an account hint (name and e-mail) is offered
     * at once and a phone hint stays pending. For any other key the name, e-mail and mobile fields
     * are emptied so details from a hint do not carry over.
     */
    public void setupProfileCreatedBy() {
        if (Constants.regProfileCreatedByKey.equalsIgnoreCase("1")) {
            emailHintPending = true;
            mobileHintPending = true;
            // Request code 1000 routes the picked account to the name and e-mail branch of
            // onActivityResult.
            requestCredentialHint(1, 1000);
        } else {
            emailHintPending = false;
            mobileHintPending = false;
            // Clearing the widgets here does not touch Constants; the next saveFormFields call
            // copies the empty values over.
            nameEditText.setText("");
            emailEditText.setText("");
            mobileEditText.setText("");
            // Opens the keyboard on the name only after a gender is chosen, so typing starts in
            // the right order.
            if (!Constants.regGender.isEmpty()) {
                CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
            }
        }
    }

    /**
     * Appends every entry of featureType's value list to casteList and saves it as the stored
     * caste list. Callers must set featureType, casteList and selectedCheckBoxItem first; an
     * exception is logged and leaves whatever was already saved.
     */
    public final void persistCasteList() {

        try {

            // clearing data if any
            if (getActivity() != null)
                getActivity().getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("").commit();
            // Nothing is saved when the entry has no values, so the list saved by a previous run
            // stays as it was.
            if (featureType.getRefineSearchStateClasses().size() > 0) {
                for (int k = 0; k < featureType.getRefineSearchStateClasses().size(); k++) {

                    selectedCheckBoxItem.value = featureType.getRefineSearchStateClasses().get(k).getValue();
                    selectedCheckBoxItem.position = featureType.getRefineSearchStateClasses().get(k).getKey();
                    // The same scratch item is refilled for each value before addValues is called
                    // on it.
                    casteList.add(selectedCheckBoxItem.addValues(selectedCheckBoxItem));
                }
                SharedPreferenceData.getInstance().saveCasteArrayList(getActivity(), casteList);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }

    /**
     * Resets every field's error state to its normal hint and helper text. Fields are saved first
     * so the checks below read the current text. The name, e-mail, password and mobile fields are
     * reset only when their saved value already passes, so a still-invalid entry keeps its error;
     * the picker fields are reset unconditionally.
     */
    public final void clearAllValidation() {
        try {
            // Without this, the checks below would test the values from the previous save rather
            // than the text now on screen.
            saveFormFields();
            CommonUtilities.getInstance().clearValidation(countryCodeLayout, countryCodeEditText, getString(R.string.countrycode), getResources().getDrawable(R.drawable.reg_arrow));
            countryCodeLayout.setHelperTextEnabled(false);
            CommonUtilities.getInstance().clearValidation(communityLayout, communityEditText, getString(R.string.Select_Community), getResources().getDrawable(R.drawable.reg_arrow));
            // The created-by and gender help texts go back to neutral only once a choice exists,
            // so a missing choice keeps its red prompt.
            if (Constants.regProfileCreatedBy != null && !Constants.regProfileCreatedBy.isEmpty()) {
                createdHelpTextView.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
                createdHelpTextView.setText(getString(R.string.Profile_Created_By));
                createdHelpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (Constants.regGender != null && !Constants.regGender.isEmpty()) {
                genderHelpTextView.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
                genderHelpTextView.setText(getString(R.string.Gender));
                genderHelpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (Constants.regGender != null && Constants.regGender.equalsIgnoreCase("1")) {
                // A name of four or more characters that is not a leading dot clears its error;
                // the helper text uses "groom" for gender "1" and "bride" for gender "2", with
                // padding reset after the clear.
                if (!(Constants.regName).isEmpty() && !(Constants.regName).startsWith(".") && Constants.regName.length() > 3) {
                    CommonUtilities.getInstance().clearValidation(nameLayout, nameEditText, String.format(getString(R.string.Name), "groom"), null);
                    nameLayout.setPadding(CommunityApplication.getInstance().getAppContext().getResources().getDimensionPixelSize(R.dimen._10sdp),
                            0, CommunityApplication.getInstance().getAppContext().getResources().getDimensionPixelSize(R.dimen._5sdp), 0);

                }
                CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, String.format(getString(R.string.Date_Of_Birth), "groom"), getResources().getDrawable(R.drawable.reg_calender));
            } else if (Constants.regGender != null && Constants.regGender.equalsIgnoreCase("2")) {
                if (!(Constants.regName).isEmpty() && !(Constants.regName).startsWith(".") && Constants.regName.length() > 3) {
                    CommonUtilities.getInstance().clearValidation(nameLayout, nameEditText, String.format(getString(R.string.Name), "bride"), null);
                    nameLayout.setPadding(CommunityApplication.getInstance().getAppContext().getResources().getDimensionPixelSize(R.dimen._10sdp),
                            0, CommunityApplication.getInstance().getAppContext().getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
                }
                CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, String.format(getString(R.string.Date_Of_Birth), "bride"), getResources().getDrawable(R.drawable.reg_calender));

            }

            // The e-mail error is cleared only for an address isEmailAddressValid accepts that
            // does not start with a dot.
            if (!(Constants.regEmail).isEmpty() && !(Constants.regEmail).startsWith(".") && CommonUtilities.getInstance().isEmailAddressValid(Constants.regEmail)) {
                CommonUtilities.getInstance().clearValidation(emailLayout, emailEditText, getString(R.string.Email), null);
            }
            // A password of 6 to 12 characters clears its error and brings back the show/hide eye
            // that error handling hides.
            if (!(Constants.regPasscode).isEmpty() && (Constants.regPasscode).length() > 5 && Constants.regPasscode.length() < 13) {
                passwordViewHide.setVisibility(View.VISIBLE);
                CommonUtilities.getInstance().clearValidation(passwordLayout, passwordEditText, getString(R.string.Password), null);
            }
            // The mobile error clears once both dial code and number are present; the finer number
            // rules are checked only in validateRegistrationForm.
            if (!Constants.regCountryCode.isEmpty() && !Constants.regMobileNumber.isEmpty()) {
                CommonUtilities.getInstance().clearValidation(mobileLayout, mobileEditText, getString(R.string.Mobile_Number), null);
            }

            // When isMatrimonialApp() returns 1 the mother-tongue field gets no helper text and no
            // arrow icon; otherwise it is reset like the other picker fields.
            CommonUtilities.getInstance().clearValidation(motherTongueLayout, motherTongueEditText, CommonUtilities.getInstance().isMatrimonialApp() == 1 ? "" : getString(R.string.Mother_Tongue),
                    CommonUtilities.getInstance().isMatrimonialApp() == 1 ? null : getResources().getDrawable(R.drawable.reg_arrow));
            // The appearance error is cleared by emptying and hiding its help text;
            // validateRegistrationForm shows it again when needed.
            appearanceHelpTextView.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
            appearanceHelpTextView.setText("");
            appearanceHelpTextView.setVisibility(View.GONE);
            appearanceHelpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Denomination and caste helper texts are built from the caste layout's current hint,
            // so they follow whatever label applyFieldVisibility set.
            CommonUtilities.getInstance().clearValidation(religionLayout, religionEditText, " ", getResources().getDrawable(R.drawable.reg_arrow));
            CommonUtilities.getInstance().clearValidation(denominationLayout, denominationEditText, String.format(getString(R.string.Caste), casteLayout.getHint()), getResources().getDrawable(R.drawable.reg_arrow));
            CommonUtilities.getInstance().clearValidation(otherDenominationLayout, otherDenominationEditText, " ", null);
            CommonUtilities.getInstance().clearValidation(casteLayout, casteEditText, String.format(getString(R.string.Caste), casteLayout.getHint()), getResources().getDrawable(R.drawable.reg_arrow));
            CommonUtilities.getInstance().clearValidation(otherCasteLayout, otherCasteEditText, " ", null);
            CommonUtilities.getInstance().clearValidation(subcasteLayout, subcasteEditText, getString(R.string.Sub_Caste), getResources().getDrawable(R.drawable.reg_arrow));
            CommonUtilities.getInstance().clearValidation(otherSubcasteLayout, otherSubcasteEditText, " ", null);

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Clears every community-dependent Constants value and removes both stored picker lists.
     * setRegistrationStep and the step 777 reply call it before asking for a new community's
     * features, so nothing from the previous community survives. It needs context, which onAttach
     * sets.
     */
    public final void resetRegistrationConstants() {
        Constants.religionVisiblility = 0;
        Constants.regReligionLabel = "";
        Constants.regReligion = "";
        Constants.regReligionKey = "";
        Constants.regReligionMandatory = "";
        Constants.castVisiblility = 0;
        Constants.regCasteKey = "";
        Constants.regCasteLabel = "";
        Constants.regCasteMandatory = "";
        Constants.regCaste = "";
        Constants.subcastVisiblility = 0;
        Constants.regSubCasteLabel = "";
        Constants.regSubCaste = "";
        Constants.regSubCasteKey = "";
        Constants.regSubCasteMandatory = "";
        Constants.denominationVisiblility = 0;
        Constants.denominationLabel = "";
        Constants.regDenomination = "";
        Constants.regDenominationMandatory = "";
        Constants.regDenominationKey = "";
        Constants.motherTongueVisiblility = 0;
        Constants.regMotherTongueMandatory = "";
        Constants.regMotherTongue = "";
        Constants.regMotherTongueKey = "";
        Constants.motherLabel = "";
        Constants.apperanceVisiblility = 0;
        Constants.regAppearance = "";
        Constants.regAppearanceKey = "";
        Constants.regAppearanceMandatory = "";
        Constants.regGothram = "";
        Constants.regGothramKey = "";
        Constants.regGothramMandatory = "";
        Constants.gothramVisiblility = 0;
        Constants.regReligiousLabel = "";
        Constants.regReligious = "";
        Constants.regReligiousKey = "";
        Constants.regReligiousMandatory = "";
        Constants.religiousVisiblility = 0;
        Constants.ethinicityVisiblility = 0;
        Constants.regEthinicityLabel = "";
        Constants.regEthinicity = "";
        Constants.regEthinicityKey = "";
        Constants.regEthinicityMandatory = "";
        Constants.regOptionalCast = "";
        Constants.regOtherCaste = "";
        Constants.regOtherDenomination = "";
        // commit() writes synchronously, so the lists are gone before the next lookup reply can
        // save new ones.
        context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("casteList").commit();
        context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE).edit().remove("subCasteList").commit();
    }

    /**
     * Builds and enqueues one server call. RequestCode chooses the base URL (500 uses index 0, any
     * other code uses 20050) and the POST path, and GetRequestCode selects how the parameter list
     * is encoded and is passed to AddToEnqueue. onReceiveResult checks the same 20127 to 20132
     * codes passed here for the option lists.
     */
    public final void sendRegistrationRequest(ArrayList<String> regParam, int RequestCode, int GetRequestCode) {
        try {
            if (RequestCode == 500) {
                apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0));
            } else {
                apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20050));
            }
            // regParam must already be in the order the chosen request expects;
            // WebServiceUrlParameters turns it into the request parameters.
            Call<String> call_ZIP = apiServices.getStringData(UrlGenerator.getRetrofitRequestUrlForPost(RequestCode), WebServiceUrlParameters.getInstance().getRetroFitParameters(regParam, GetRequestCode));

            // Call queue
            pendingCalls.add(call_ZIP);
            // Any exception while building or enqueuing is logged and no call is sent, so a
            // progress dialog shown by the caller stays until something else closes it.
            RetrofitConnect.getInstance().AddToEnqueue(call_ZIP, responseListener, GetRequestCode);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    // Entries of the CountryCodes array are "code,iso"
    public final String getCountryCodeForIso(String isoCode) {
        // Scans the CountryCodes array in order and returns the first code whose second part
        // matches. An iso value "IN" matches an entry "+91,in" because both sides are trimmed and
        // compared ignoring case. Each entry must contain a comma, since parts[1] is read for
        // every entry.
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (String countryCode : countryCodes) {
            String[] parts = countryCode.split(",");
            if (parts[1].trim().equalsIgnoreCase(isoCode.trim())) {
                // The code part is returned as written in the array, without trimming.
                return parts[0];
            }
        }
        // No match returns "", which is then sent as the dial code in the feature lookup.
        return "";
    }

    /**
     * Posting to a Handler runs the scroll after the current layout pass, so view.getTop() is read
     * once the view has been measured.
     */
    public final void scrollToView(final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Scrolls to five pixels below the top of the view, measured from the top of the
                // scroll content.
                scrollView.smoothScrollTo(0, view.getTop() + 5);

                // Saved so onPause, onResume and the load tasks can restore the same scroll offset
                // after the form is redrawn.
                Constants.scrollPosition = scrollView.getScrollY();
            }
        });
    }

    /**
     * An empty mobile field on a self-created profile with the phone hint still pending opens the
     * phone-number hint picker (request code 2000); in every other case the field is made
     * focusable and the keyboard opens on it.
     */
    public final void focusMobileField() {
        if (mobileEditText.getText().toString().trim().length() == 0 && Constants.regProfileCreatedByKey.equalsIgnoreCase("1") && mobileHintPending) {
            requestCredentialHint(2, 2000);
        } else {
            mobileEditText.setFocusable(true);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        }
    }

    /**
     * Checks e-mail, password, mobile and the community fields in a fixed order and reports only
     * the first failure, setting its error and usually opening the keyboard on it. Only when every
     * check passes and the network is up does it call submitRegistration. The Next handler must
     * have saved the fields first, because every test reads Constants.
     */
    @SuppressLint("DefaultLocale")
    public final void validateRegistrationForm() {
        if (rootView != null)
            rootView.clearFocus();
        // For dial code +971, a number typed with its country prefix is shortened: a 12-digit
        // entry starting "971" keeps its last 9 digits, which the +971 checks below then test.
        if ((Constants.regCountryCode).equals("+971") && Constants.regMobileNumber.trim().length() != 0 && Constants.regMobileNumber.startsWith("971")) {
            Constants.regMobileNumber = Constants.regMobileNumber.substring(3);
        }

        // E-mail comes first: it must be present, must not start with a dot and must pass
        // isEmailAddressValid.
        if ((Constants.regEmail).isEmpty()) {
            CommonUtilities.getInstance().setError(emailLayout, emailEditText, getString(R.string.email_enter), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), emailEditText);
        } else if ((Constants.regEmail).startsWith(".")) {
            CommonUtilities.getInstance().setError(emailLayout, emailEditText, getString(R.string.email_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), emailEditText);
        } else if (!CommonUtilities.getInstance().isEmailAddressValid(Constants.regEmail)) {
            CommonUtilities.getInstance().setError(emailLayout, emailEditText, getString(R.string.email_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), emailEditText);
        } else if (Constants.regPasscode.isEmpty()) {
            passwordViewHide.setVisibility(View.GONE);
            CommonUtilities.getInstance().setError(passwordLayout, passwordEditText, getString(R.string.password_enter), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), passwordEditText);
        } else if (Constants.regPasscode.length() < 6 || Constants.regPasscode.length() > 12) {
            passwordViewHide.setVisibility(View.GONE);
            CommonUtilities.getInstance().setError(passwordLayout, passwordEditText, getString(R.string.password_should_be), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), passwordEditText);
        } else if (Constants.regCountryCode.isEmpty()) {
            passwordViewHide.setVisibility(View.VISIBLE);
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.isd_code_select), context);
        } else if (Constants.regMobileNumber.isEmpty()) {
            passwordViewHide.setVisibility(View.VISIBLE);
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.mobile_number_enter), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        } else if (Constants.regMobileNumber.startsWith("0") && !Constants.regCountryCode.equals("+971")) {
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.mobile_number_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        } else if (Constants.regCountryCode.equals("+91") && (Constants.regMobileNumber.length() < 10 || Constants.regMobileNumber.length() > 10)) {
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.mobile_number_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        } else if ((Constants.regCountryCode).equals("+971") && (Constants.regMobileNumber.startsWith("0")) && (Constants.regMobileNumber.length() != 10 || (!((Constants.regMobileNumber).substring(1)).startsWith("50") && !((Constants.regMobileNumber).substring(1)).startsWith("52") && !((Constants.regMobileNumber).substring(1)).startsWith("55") && !((Constants.regMobileNumber).substring(1)).startsWith("56")))) {
            // 10 digits with a leading 0, followed by 50, 52, 55 or 56
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.mobile_number_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        } else if ((Constants.regCountryCode).equals("+971") && !(Constants.regMobileNumber.startsWith("0")) && (Constants.regMobileNumber.length() != 9 || (!(Constants.regMobileNumber.startsWith("50")) && !(Constants.regMobileNumber.startsWith("52")) && !(Constants.regMobileNumber.startsWith("55")) && !(Constants.regMobileNumber.startsWith("56"))))) {
            // 9 digits starting with 50, 52, 55 or 56
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.mobile_number_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        } else if (!(Constants.regMobileNumber.matches(mobileNumberPattern)) || Constants.regMobileNumber.equals("0000000000")) {
            // The final mobile check rejects any non-digit character and the all-zero ten-digit
            // number, for every dial code.
            CommonUtilities.getInstance().setError(mobileLayout, mobileEditText, getString(R.string.mobile_number_valid), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
        } else if (Constants.regMotherTongueMandatory.equals("1") && Constants.regMotherTongue.isEmpty()) {
            // Mother tongue, religion, denomination and subcaste are required only when their
            // mandatory flag is "1", which loadFeatureTypes sets only for features the server
            // marks mandatory.
            CommonUtilities.getInstance().setError(motherTongueLayout, motherTongueEditText, getString(R.string.mother_tongue_value), context);
        } else if (Constants.apperanceVisiblility == 1 && Constants.regAppearance.isEmpty()) {
            // Appearance is required only for display type 1; its error lives in a help text below
            // the buttons, so the view scrolls to the layout instead of opening a keyboard.
            appearanceHelpTextView.setVisibility(View.VISIBLE);
            // -65536 is the ARGB value 0xFFFF0000, opaque red.
            appearanceHelpTextView.setTextColor(-65536);
            appearanceHelpTextView.setText(getString(R.string.appearance_select));
            appearanceHelpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.reg_error), null);
            scrollToView(appearanceLayout);
        } else if (Constants.regReligionMandatory.equals("1") && Constants.regReligion.isEmpty()) {
            // The message is built from the server's label, lower-cased.
            CommonUtilities.getInstance().setError(religionLayout, religionEditText, "Please select the " + Constants.regReligionLabel.toLowerCase(), context);
        } else if (Constants.regDenominationMandatory.equals("1") && Constants.regDenomination.isEmpty()) {
            CommonUtilities.getInstance().setError(denominationLayout, denominationEditText, "Please select the " + Constants.regDenominationLabel.toLowerCase(), context);
        } else if (otherDenominationEditText.getVisibility() == View.VISIBLE && Constants.regDenominationMandatory.equals("1") && Constants.regDenominationKey.equals("9997")
                && otherDenominationEditText.getText().toString().trim().isEmpty()) {
            // The "other" text checks run only while that field is visible and key "9997" is
            // chosen: the text must be present, must not start with a dot, and must be at least 3
            // characters.
            CommonUtilities.getInstance().setError(otherDenominationLayout, otherDenominationEditText, "Please enter other " + Constants.regDenominationLabel.toLowerCase(), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
        } else if (otherDenominationEditText.getVisibility() == View.VISIBLE && Constants.regDenominationMandatory.equals("1") && Constants.regDenominationKey.equals("9997") && otherDenominationEditText.getText().toString().trim().startsWith(".")) {
            CommonUtilities.getInstance().setError(otherDenominationLayout, otherDenominationEditText, getString(R.string.avoid_dot) + " other " + Constants.regDenominationLabel.toLowerCase() + " " + getString(R.string.avoid_dot_one), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherDenominationEditText);
        } else if (otherDenominationEditText.getVisibility() == View.VISIBLE && Constants.regDenominationMandatory.equals("1") && Constants.regDenominationKey.equals("9997")
                && otherDenominationEditText.getText().toString().trim().length() < 3) {
            CommonUtilities.getInstance().setError(otherDenominationLayout, otherDenominationEditText, "Other " + Constants.regDenominationLabel.toLowerCase() + " " + getString(R.string.max_characters), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherDenominationEditText);
        } else if (Constants.regCasteMandatory.equals("1") && Constants.regCaste.isEmpty() && Constants.castVisiblility != 3) {
            // For a caste picker an empty caste asks the user to select; for free-text caste (type
            // 3) the text is checked for presence, a leading dot and a minimum of 3 characters.
            CommonUtilities.getInstance().setError(casteLayout, casteEditText, "Please select the " + Constants.regCasteLabel.toLowerCase(), context);
        } else if (Constants.regCasteMandatory.equals("1") && Constants.castVisiblility == 3 && Constants.regCaste.isEmpty()) {
            CommonUtilities.getInstance().setError(casteLayout, casteEditText, "Please enter the " + Constants.regCasteLabel.toLowerCase(), context);
        } else if (Constants.regCasteMandatory.equals("1") && Constants.castVisiblility == 3 && Constants.regCaste.startsWith(".")) {
            CommonUtilities.getInstance().setError(casteLayout, casteEditText, getString(R.string.avoid_dot) + " " + Constants.regCasteLabel.toLowerCase() + " " + getString(R.string.avoid_dot_one), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
        } else if (Constants.regCasteMandatory.equals("1") && Constants.castVisiblility == 3 && Constants.regCaste.length() < 3) {
            CommonUtilities.getInstance().setError(casteLayout, casteEditText, Constants.regCasteLabel + " " + getString(R.string.max_characters), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
        } else if (otherCasteEditText.getVisibility() == View.VISIBLE && Constants.regCasteMandatory.equals("1") && Constants.regCasteKey.equals("9997")
                && otherCasteEditText.getText().toString().trim().isEmpty()) {
            CommonUtilities.getInstance().setError(otherCasteLayout, otherCasteEditText, "Please enter other " + Constants.regCasteLabel.toLowerCase(), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
        } else if (otherCasteEditText.getVisibility() == View.VISIBLE && Constants.regCasteMandatory.equals("1") && Constants.regCasteKey.equals("9997") && otherCasteEditText.getText().toString().trim().startsWith(".")) {
            CommonUtilities.getInstance().setError(otherCasteLayout, otherCasteEditText, getString(R.string.avoid_dot) + " other " + Constants.regCasteLabel.toLowerCase() + " " + getString(R.string.avoid_dot_one), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
        } else if (otherCasteEditText.getVisibility() == View.VISIBLE && Constants.regCasteMandatory.equals("1") && Constants.regCasteKey.equals("9997")
                && otherCasteEditText.getText().toString().trim().length() < 3) {
            CommonUtilities.getInstance().setError(otherCasteLayout, otherCasteEditText, "Other " + Constants.regCasteLabel.toLowerCase() + " " + getString(R.string.max_characters), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
        } else if (Constants.regSubCasteMandatory.equals("1") && Constants.regSubCaste.isEmpty()) {
            // A mandatory subcaste must hold a value before the other-subcaste text is checked.
            CommonUtilities.getInstance().setError(subcasteLayout, subcasteEditText, "Please select the " + Constants.regSubCasteLabel.toLowerCase(), context);
        } else if (otherSubcasteEditText.getVisibility() == View.VISIBLE && Constants.regSubCasteMandatory.equals("1") && Constants.regSubCasteKey.equals("9997")
                && otherSubcasteEditText.getText().toString().trim().isEmpty()) {
            CommonUtilities.getInstance().setError(otherSubcasteLayout, otherSubcasteEditText, "Please enter " + getString(R.string.subcaste_lable).toLowerCase(), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherSubcasteEditText);
        } else if (otherSubcasteEditText.getVisibility() == View.VISIBLE && Constants.regSubCasteMandatory.equals("1") && Constants.regSubCasteKey.equals("9997") && otherSubcasteEditText.getText().toString().trim().startsWith(".")) {
            CommonUtilities.getInstance().setError(otherSubcasteLayout, otherSubcasteEditText, getString(R.string.avoid_dot) + getString(R.string.subcaste_lable).toLowerCase() + " " + getString(R.string.avoid_dot_one), context);
            CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherSubcasteEditText);
        } else if (otherSubcasteEditText.getVisibility() == View.VISIBLE && Constants.regSubCasteMandatory.equals("1") && Constants.regSubCasteKey.equals("9997")
                && otherSubcasteEditText.getText().toString().trim().length() < 3) {
            CommonUtilities.getInstance().setError(otherSubcasteLayout, otherSubcasteEditText, getString(R.string.subcaste_lable).toLowerCase() + " " + getString(R.string.max_characters), context);
        } else if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
            // Every check has passed here; the continue event is logged before the submit request
            // is built.
            GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Register), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Register_page_1_Continue), 1L);
            submitRegistration();
        } else {
            // All fields are valid but there is no network, so only a toast is shown and nothing
            // is sent.
            CommonUtilities.getInstance().displayToastMessage(Constants.NETWORK_ERROR, context);
        }
    }

    // hint 1 asks for a Google account (name and e-mail), hint 2 for a phone number
    public final void requestCredentialHint(int hint, int requestCode) {
        // Opens the Google credentials hint picker; its result comes back to onActivityResult with
        // the given requestCode. Only IntentSender.SendIntentException is caught, so other
        // failures reach the caller.
        try {
            // Built once from the attached activity with the credentials API and reused for later
            // hints.
            if (credentialsClient == null && getActivity() != null) {
                credentialsClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(Auth.CREDENTIALS_API)
                        .build();
            }

            HintRequest hintRequest = null;
            if (hint == 1) {
                CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build();
                // Restricting account types to the Google accounts type makes the picker list
                // those accounts, giving a name and an e-mail as the id.
                hintRequest = new HintRequest.Builder()
                        .setHintPickerConfig(credentialPickerConfig)
                        .setAccountTypes("https://accounts.google.com")
                        .build();
            } else if (hint == 2) {
                CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build();
                // With phone-number identifiers enabled the picked credential's id is a phone
                // number, which onActivityResult strips of its country code.
                hintRequest = new HintRequest.Builder()
                        .setHintPickerConfig(credentialPickerConfig)
                        .setPhoneNumberIdentifierSupported(true)
                        .build();
            }

            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(credentialsClient, hintRequest);

            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult rather than only to the activity.
            startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            // the hint picker could not be started; the user types the value instead
        }
    }

    /**
     * Packs the saved form into a JSON parameter object and a device object and sends them as
     * request 517. registrationStep is set to 0 first so onReceiveResult treats the reply as the
     * registration result rather than as one of the lookup steps.
     */
    public final void submitRegistration() {
        // Any lookup step still recorded here would make onReceiveResult parse the registration
        // reply as a feature or mapping list.
        registrationStep = 0;
        try {

            JSONObject paramsObject = new JSONObject();
            JSONObject deviceObject = new JSONObject();
            // Called before Constants.sFcmToken is read into the device object below.
            CommonUtilities.getInstance().getFcmToken(getActivity(), "", true);

            paramsObject.put("CommunityId", Constants.regCommunityKey);
            paramsObject.put("Name", Constants.regName);
            paramsObject.put("Gender", Constants.regGender);
            // Day and month are zero-padded (5 becomes "05"); the year is sent as is. These come
            // from the confirmed picker date, not from the text field.
            paramsObject.put("DOBDay", formatTwoDigits(Constants.day));
            paramsObject.put("DOBMonth", formatTwoDigits(Constants.month));
            paramsObject.put("DOBYear", String.valueOf(Constants.year));

            paramsObject.put("Email", Constants.regEmail);
            paramsObject.put("Password", Constants.regPasscode);

            paramsObject.put("Country_Code", Constants.regCountryCode);
            paramsObject.put("Contact_Mobile", Constants.regMobileNumber);

            paramsObject.put("Profile_Created_By", Constants.regProfileCreatedByKey);

            deviceObject.put("DeviceToBe", "reg");
            deviceObject.put("ConnType", "");
            deviceObject.put("RegId", Constants.sFcmToken);
            deviceObject.put("OpName", telephonyManager.getNetworkOperatorName());

            // A mandatory feature sends its key; a non-mandatory religion or mother tongue sends
            // its text value instead, which may be "".
            if (Constants.regReligionMandatory.equals("1")) {
                paramsObject.put("Religion", Constants.regReligionKey);
            } else {
                paramsObject.put("ReligionText", Constants.regReligion);
            }
            // Java evaluates && before ||, so CasteId is sent when caste is mandatory with picker
            // type 1, or whenever the caste type is 2. A mandatory free-text caste (type 3) sends
            // the typed text as CasteText.
            if (Constants.regCasteMandatory.equals("1") && Constants.castVisiblility == 1 || Constants.castVisiblility == 2) {
                paramsObject.put("CasteId", Constants.regCasteKey);
            } else if (Constants.regCasteMandatory.equals("1") && Constants.castVisiblility == 3) {
                paramsObject.put("CasteText", casteEditText.getText().toString().trim());
            }
            // Key "9997" with its other field visible sends the typed text as CasteText; this put
            // runs after the lines above and replaces any CasteText already there.
            if (Constants.regCasteKey.equals("9997") && Constants.regCasteMandatory.equals("1") && otherCasteEditText.getVisibility() == View.VISIBLE)
                paramsObject.put("CasteText", otherCasteEditText.getText().toString().trim());

            // Subcaste and denomination are sent only when mandatory, and only as keys, plus the
            // typed text for key "9997".
            if (Constants.regSubCasteMandatory.equals("1")) {
                paramsObject.put("SubcasteId", Constants.regSubCasteKey);
            }
            if (Constants.regSubCasteKey.equals("9997") && Constants.regSubCasteMandatory.equals("1") && otherSubcasteEditText.getVisibility() == View.VISIBLE)
                paramsObject.put("SubcasteText", otherSubcasteEditText.getText().toString().trim());

            if (Constants.regDenominationMandatory.equals("1")) {
                paramsObject.put("Denomination", Constants.regDenominationKey);
            }
            if (Constants.regDenominationKey.equals("9997") && Constants.regDenominationMandatory.equals("1") && otherDenominationEditText.getVisibility() == View.VISIBLE)
                paramsObject.put("DenominationText", otherDenominationEditText.getText().toString().trim());

            if (Constants.regMotherTongueMandatory.equals("1")) {
                paramsObject.put("Mother_TongueId", Constants.regMotherTongueKey);
            } else {
                paramsObject.put("Mother_TongueText", Constants.regMotherTongue);
            }

            // Appearance is sent as the button value "1" or "2" only when the feature is
            // mandatory.
            if (Constants.regAppearanceMandatory.equals("1")) {
                paramsObject.put("Appearance", Constants.regAppearance);
            }

            // Stores the referrer name in Constants; the same lookup is repeated for the parameter
            // list below.
            Constants.Reg_UTM_Source = CommonServiceCodes.getInstance().getRefferrerName(context.getResources().getString(R.string.App_Referrer_UtmSource), context);

            // The dialog is closed by onReceiveResult or onReceiveError when the reply arrives.
            CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
            // Ten entries in a fixed order: the JSON fields, community key, "2", the device JSON,
            // referrer, install source, the two page names and two empty strings. The request
            // encoder reads them by position.
            registrationRequestParams = new ArrayList<>();
            registrationRequestParams.add(paramsObject.toString());
            registrationRequestParams.add(Constants.regCommunityKey);
            registrationRequestParams.add(String.valueOf(2));
            registrationRequestParams.add(deviceObject.toString());
            registrationRequestParams.add(CommonServiceCodes.getInstance().getRefferrerName(context.getResources().getString(R.string.App_Referrer_UtmSource), context));
            registrationRequestParams.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(context, "InstallSrcTrack"));
            registrationRequestParams.add(context.getResources().getString(R.string.APPRegistrationPage1));
            registrationRequestParams.add(context.getResources().getString(R.string.APPRegistrationPage2));
            registrationRequestParams.add("");
            registrationRequestParams.add("");

            // 517 is not 500, so the second base URL is used; 517 also picks the POST path and the
            // parameter encoding.
            sendRegistrationRequest(registrationRequestParams, 517, 517);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Turns the HTML terms string into clickable links. Each underlined range becomes a
     * TextLinkSpan over the same start, end and flags, so the tapped text decides which policy
     * page opens. LinkMovementMethod is needed for the spans to receive taps.
     */
    public final void setTermsLink(TextView text) {
        CharSequence sequence = CommonUtilities.getInstance().setFromHtml(context.getResources().getString(R.string.reg_terms_of_service));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        int length = sequence.length();
        // Only the underlined ranges become links; the rest of the text stays plain.
        UnderlineSpan[] underlines = strBuilder.getSpans(0, length, UnderlineSpan.class);
        for (UnderlineSpan span : underlines) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            // The new span is added over the underline, which stays in place, so the text keeps
            // its underline.
            TextLinkSpan myspan = new TextLinkSpan(strBuilder, start, end);
            strBuilder.setSpan(myspan, start, end, flags);
        }
        text.setText(strBuilder);
        // Without a movement method ClickableSpan.onClick is never called.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setClickable(true);
        text.setLinkTextColor(ContextCompat.getColor(context, R.color.list_background_pressed));
    }

    /**
     * Clickable span that remembers its own range in the shared builder and opens the policy page
     * for the text in that range.
     */
    private class TextLinkSpan extends ClickableSpan {
        private final SpannableStringBuilder strBuilder;
        private final int start;
        private final int end;

        public TextLinkSpan(SpannableStringBuilder strBuilder, int start, int end) {
            this.strBuilder = strBuilder;
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
            // The span's own text is passed, so "Terms and conditions" opens policy 1 and every
            // other link opens policy 2.
            openPolicyPage(RegistrationFirstPageFragment.this, strBuilder.subSequence(start, end).toString());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws link text in the pressed-list colour with an underline, matching
            // setTermsLink's link colour.
            ds.setColor(ContextCompat.getColor(context, R.color.list_background_pressed));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Sets the date format and the current date before any date can be confirmed;
     * DobPickerListener depends on dateFormat being set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The birth date string from the picker and today's date are both parsed with this
        // pattern.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        currentDate = CommonUtilities.getInstance().getCurrentDate();
        CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
    }

    /**
     * Handles the two hint pickers: 1000 fills name and e-mail from the chosen account, 2000 fills
     * the mobile number. A declined picker either drops the pending flag (result 1001 or 1002) or
     * simply returns focus to the field with the keyboard open. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 || requestCode == 2000) {
            try {
                // -1 is Activity.RESULT_OK; data then carries the chosen Credential.
                if (resultCode == -1) {
                    // The key is the extra name the credentials hint picker uses for the returned
                    // Credential.
                    Credential userEmailCredential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    if (requestCode == 1000) {
                        nameEditText.setText(userEmailCredential.getName());
                        emailEditText.setText(userEmailCredential.getId());
                    } else if (requestCode == 2000) {
                        // The picked number carries its country code, which eliminateCountrycode
                        // strips using CountryCodesArray before it is shown.
                        mobileEditText.setText(CommonUtilities.getInstance().eliminateCountrycode(context.getResources().getStringArray(R.array.CountryCodesArray), userEmailCredential.getId()));
                        saveFormFields();
                        // Saving first lets the mother-tongue picker (id 9) open with the new
                        // mobile number already in Constants.
                        pickerListener.openPicker(9);
                    }
                } else if (requestCode == 1000) {
                    // For result 1001 or 1002 the account hint is no longer offered and any name
                    // or e-mail already filled in is cleared.
                    if (resultCode == 1001 || resultCode == 1002) {
                        emailHintPending = false;
                        nameEditText.setText("");
                        emailEditText.setText("");
                    }
                    // The keyboard opens on the name if it is still empty, otherwise on the
                    // e-mail, and only once a gender has been chosen.
                    if ((nameEditText.getText().toString().trim().length() == 0) && !Constants.regGender.isEmpty()) {
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
                    } else if (!Constants.regGender.isEmpty()) {
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), emailEditText);
                    }
                } else if (requestCode == 2000) {
                    // Same as the account case: for 1001 or 1002 the phone hint is dropped, the
                    // field is re-enabled and emptied, and it takes focus.
                    if (resultCode == 1001 || resultCode == 1002) {
                        mobileHintPending = false;
                        mobileEditText.setEnabled(true);
                        mobileEditText.requestFocus();
                        mobileEditText.setText("");
                    }
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), mobileEditText);
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
        }
    }

    /**
     * Keeps the context for all later resource and dialog calls. The host must implement
     * PickerRequestListener; otherwise pickerListener stays null and the picker clicks cannot open
     * anything.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof PickerRequestListener)
            pickerListener = (PickerRequestListener) context;
    }

    /**
     * Dispatches every click in the form. Most branches save the fields before acting so the
     * picker or validation sees current values, and after the switch every click except Next
     * clears all errors.
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_countrycode_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    // For community "2006" the dial-code field does nothing on tap.
                    if (!Constants.regCommunityKey.equals("2006")) {
                        saveFormFields();
                        // A country code can only be chosen after a community; otherwise the
                        // community field shows an error and the view scrolls to it.
                        if (!Constants.regCommunityKey.isEmpty()) {
                            TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                                    getString(R.string.name_event_load), getString(R.string.label_country_code)));
                            pickerListener.openPicker(5);
                        } else {
                            CommonUtilities.getInstance().setError(communityLayout, communityEditText, getString(R.string.community_select), context);
                            scrollToView(communityLayout);
                        }
                    }
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                break;
            // Selecting female resets the name and date hints to "bride". A previously chosen
            // birth date is discarded because the allowed years depend on gender.
            case R.id.female_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                saveFormFields();
                CommonUtilities.getInstance().clearValidation(nameLayout, nameEditText, String.format(getString(R.string.Name), "bride"), null);
                CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, String.format(getString(R.string.Date_Of_Birth), "bride"), getResources().getDrawable(R.drawable.reg_calender));

                // Clears the stored date, the Constants date parts and the picker positions so the
                // next picker starts from the gender's own range.
                if (Constants.regDOB.length() > 0) {
                    if (Constants.day != 0)
                        Constants.day = 0;
                    if (Constants.month != 0)
                        Constants.month = 0;
                    if (Constants.year != 0)
                        Constants.year = 0;

                    // The positions are zeroed and then set to the fixed value 5 with
                    // pickerDateSet false, the same reset restoreFormFields uses when the
                    // community changes.
                    pickerYear = 0;
                    pickerDay = 0;
                    pickerMonth = 0;

                    pickerDateSet = false;

                    pickerYear = 5;
                    pickerMonth = 5;
                    pickerDay = 5;

                    Constants.regDOB = "";
                    dobEditText.setText("");
                }

                maleButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                maleButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                femaleButton.setBackgroundResource(R.drawable.rounded_selected_button);
                femaleButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                // Gender codes: "2" bride and "1" groom; the age checks in the Next handler use 18
                // and 21 years for them.
                Constants.regGender = "2";

                // Re-applies the created-by choice, so for key "1" the account hint is offered
                // again after choosing a gender.
                setupProfileCreatedBy();
                if (nameEditText.getText().length() == 0) {
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
                }
                CommonServiceCodes.getInstance().trackNavigationDrawer(context, 1, 202);
                nameLayout.setHelperText(String.format(getString(R.string.Name), "bride"));
                dobLayout.setHelperText(String.format(getString(R.string.Date_Of_Birth), "bride"));
                break;

            // Mirror of the female branch for gender "1"; here setupProfileCreatedBy runs before
            // Constants.regGender is set to "1".
            case R.id.male_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                saveFormFields();
                CommonUtilities.getInstance().clearValidation(nameLayout, nameEditText, String.format(getString(R.string.Name), "groom"), null);
                CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, String.format(getString(R.string.Date_Of_Birth), "groom"), getResources().getDrawable(R.drawable.reg_calender));

                if (Constants.regDOB.length() > 0) {
                    if (Constants.day != 0)
                        Constants.day = 0;
                    if (Constants.month != 0)
                        Constants.month = 0;
                    if (Constants.year != 0)
                        Constants.year = 0;

                    pickerYear = 0;
                    pickerDay = 0;
                    pickerMonth = 0;

                    pickerDateSet = false;

                    pickerYear = 5;
                    pickerMonth = 5;
                    pickerDay = 5;

                    Constants.regDOB = "";
                    dobEditText.setText("");
                }

                femaleButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                setupProfileCreatedBy();
                femaleButton.setTextColor(ContextCompat.getColor(context, R.color.button_text_color));
                maleButton.setBackgroundResource(R.drawable.rounded_selected_button);
                maleButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                Constants.regGender = "1";
                if (nameEditText.getText().length() == 0) {
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
                }
                CommonServiceCodes.getInstance().trackNavigationDrawer(context, 1, 202);
                nameLayout.setHelperText(String.format(getString(R.string.Name), "groom"));
                dobLayout.setHelperText(String.format(getString(R.string.Date_Of_Birth), "groom"));
                break;
            // The two appearance buttons store "1" or "2" in Constants.regAppearance and swap
            // their selected and unselected styles.
            case R.id.amrithdhari_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                sehajadhaarButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                sehajadhaarButton.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
                amrithdhariButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                amrithdhariButton.setBackgroundResource(R.drawable.rounded_selected_button);
                Constants.regAppearance = "1";

                break;
            case R.id.sehajadhar_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                amrithdhariButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
                amrithdhariButton.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
                sehajadhaarButton.setBackgroundResource(R.drawable.rounded_selected_button);
                sehajadhaarButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                Constants.regAppearance = "2";
                break;

            // Opens the birth-date wheel picker. It requires a community and a gender first; each
            // missing one shows its own error and scrolls to it. The picker's year range and
            // default date come from the gender's start age and any date already confirmed.
            case R.id.reg_dob_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                saveFormFields();

                // Community is checked before gender, so with both missing only the community
                // error is shown.
                if (Constants.regCommunityKey.isEmpty()) {
                    CommonUtilities.getInstance().setError(communityLayout, communityEditText, getString(R.string.community_select), context);
                    scrollToView(communityLayout);
                } else if (Constants.regGender.isEmpty()) {
                    genderHelpTextView.setText(getString(R.string.gender_value));
                    genderHelpTextView.setTextColor(ContextCompat.getColor(context, R.color.red));
                    scrollToView(genderHelpTextView);
                    CommonUtilities.getInstance().clearValidation(communityLayout, communityEditText, getString(R.string.Select_Community), getResources().getDrawable(R.drawable.reg_arrow));
                } else {
                    if (rootView != null)
                        rootView.clearFocus();

                    calendar = Calendar.getInstance();

                    Calendar c = Calendar.getInstance();
                    dobCalendar = Calendar.getInstance();
                    int maxYear;

                    // The newest selectable year is this year minus the start age for the chosen
                    // gender; a start age of 21 gives this year minus 21. An empty start age
                    // allows the current year. The start age must be a numeric string for
                    // parseInt.
                    if (Constants.regGender.equals("1")) {
                        if (Constants.regMStartAge.isEmpty()) {
                            maxYear = c.get(Calendar.YEAR);
                        } else {
                            maxYear = (calendar.get(Calendar.YEAR)) - (Integer.parseInt(Constants.regMStartAge));
                        }
                    } else {
                        if (Constants.regFStartAge.isEmpty()) {
                            maxYear = c.get(Calendar.YEAR);
                        } else {
                            maxYear = (calendar.get(Calendar.YEAR)) - (Integer.parseInt(Constants.regFStartAge));
                        }
                    }
                    // A date already confirmed (day and year non-zero) becomes the default;
                    // otherwise the newest allowed year with today's month and day.
                    if (Constants.day != 0 && Constants.year != 0) {
                        selectedYear = Constants.year;
                        selectedMonth = Constants.month;
                        selectedDay = Constants.day;
                    } else {
                        selectedYear = maxYear;
                        selectedMonth = calendar.get(Calendar.MONTH) + 1;
                        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    // The oldest selectable year is always 70 years before the current year.
                    int minYear = c.get(Calendar.YEAR) - Integer.parseInt("70");

                    // Month is passed to getMonthForInt as a zero-based index, so selectedMonth 1
                    // becomes index 0.
                    String DUMMY_DATE = selectedYear + "-" + CommonUtilities.getInstance().getMonthForInt(selectedMonth - 1) + "-" + formatTwoDigits(selectedDay);

                    // The picker reports wheel moves and the confirmed date to DobPickerListener.
                    DatePickerDialog.ScrollPickerPopupBuilder popup = new DatePickerDialog.ScrollPickerPopupBuilder(context, new DobPickerListener());
                    popup.confirmText = "SET";
                    popup.cancelText = "CANCEL";
                    popup.textSize = 16;
                    popup.cancelColor = ContextCompat.getColor(context, R.color.colorAccentNew);
                    popup.confirmColor = ContextCompat.getColor(context, R.color.colorAccentNew);
                    popup.minYear = minYear;
                    popup.maxYear = maxYear;
                    popup.defaultDate = DUMMY_DATE;
                    datePickerDialog = popup.build();
                    // Back presses on the picker content are handled by BackKeyConsumerAlt, which
                    // dismisses the picker.
                    datePickerDialog.getContentView().setOnKeyListener(new BackKeyConsumerAlt());
                    // Restores the wheel positions from the previous opening, or the reset value 5
                    // after a gender or community change.
                    datePickerDialog.setSelectedDate(pickerDay, pickerMonth, pickerYear, pickerDateSet);
                    // Requires the attached context to be an Activity.
                    datePickerDialog.showAtBottom((Activity) context);
                }
                break;

            // Opens the community picker (id 1) after saving the form, and starts a load timer for
            // the event.
            case R.id.reg_community_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(getActivity())) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_event_load), getString(R.string.label_community)));
                    saveFormFields();
                    pickerListener.openPicker(1);
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            // Toggles between plain and masked text and swaps the eye icon; the analytics event is
            // the same in both directions.
            case R.id.password_view_hide:
                if (passwordVisible == false) {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Login), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Password_eye), 1L);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordViewHide.setImageResource(R.drawable.view_password_2);
                } else {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, context.getResources().getString(R.string.category_Login), context.getResources().getString(R.string.action_click), context.getResources().getString(R.string.label_Password_eye), 1L);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                    passwordViewHide.setImageResource(R.drawable.view_password);
                }
                // Changing the transformation method can reset the cursor, so it is put back at
                // the end of the text.
                passwordEditText.setSelection(passwordEditText.getText().length());
                break;
            // Same logic as the e-mail branch of onTouch: an empty field on a self-created profile
            // offers the account hint, otherwise the keyboard opens.
            case R.id.reg_email_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (emailEditText.getText().toString().trim().length() == 0 && Constants.regProfileCreatedByKey.equalsIgnoreCase("1") && emailHintPending) {
                    requestCredentialHint(1, 1000);
                } else {
                    emailEditText.setFocusable(true);
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), emailEditText);
                }
                break;
            case R.id.reg_mobile_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                focusMobileField();
                break;
            // Saves the form, copies free-text (type 3) feature fields into Constants, then checks
            // community, created-by, gender, name, birth date and age in that order. Only when the
            // age passes does it call validateRegistrationForm for the remaining fields.
            case R.id.reg_next_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_page_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_page_load), getString(R.string.label_Register_page_2)));
                    saveFormFields();
                    CommonServiceCodes.getInstance().GATracking(context);

                    // For free-text features the typed text is the value itself, so it is copied
                    // over the previous picker value.
                    if (Constants.denominationVisiblility == 3) {
                        Constants.regDenomination = denominationEditText.getText().toString();
                    }
                    if (Constants.religionVisiblility == 3) {
                        Constants.regReligion = religionEditText.getText().toString();
                    }
                    if (Constants.castVisiblility == 3) {
                        Constants.regCaste = casteEditText.getText().toString();
                    }
                    if (Constants.subcastVisiblility == 3) {
                        Constants.regSubCaste = subcasteEditText.getText().toString();
                    }
                    if (Constants.motherTongueVisiblility == 3) {
                        Constants.regMotherTongue = motherTongueEditText.getText().toString();

                    }
                    // Errors are cleared before the checks so only the first failing field below
                    // shows an error.
                    clearAllValidation();
                    if (Constants.regCommunity.isEmpty()) {
                        CommonUtilities.getInstance().setError(communityLayout, communityEditText, getString(R.string.community_select), context);
                        scrollToView(communityEditText);
                        if (rootView != null)
                            rootView.clearFocus();
                    } else if (Constants.regProfileCreatedBy.isEmpty()) {
                        // Created-by and gender have no input layout, so their help texts show the
                        // error in red with an error icon.
                        createdHelpTextView.setText(getString(R.string.profile_created_by));
                        createdHelpTextView.setTextColor(ContextCompat.getColor(context, R.color.red));
                        createdHelpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.reg_error), null);
                        scrollToView(createdTextView);
                        if (rootView != null)
                            rootView.clearFocus();
                    } else if (Constants.regGender.isEmpty()) {
                        genderHelpTextView.setText(getString(R.string.gender_value));
                        genderHelpTextView.setTextColor(ContextCompat.getColor(context, R.color.red));
                        genderHelpTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.reg_error), null);
                        scrollToView(genderTextView);
                        if (rootView != null)
                            rootView.clearFocus();
                    } else if (Constants.regName.isEmpty()) {
                        // An empty name gets a message naming "Groom" or "Bride"; with no gender
                        // nothing is set, but gender was already checked above.
                        if (Constants.regGender.equalsIgnoreCase("1"))
                            CommonUtilities.getInstance().setError(nameLayout, nameEditText, String.format(getString(R.string.name_enter), "Groom"), context);
                        else if (Constants.regGender.equalsIgnoreCase("2"))
                            CommonUtilities.getInstance().setError(nameLayout, nameEditText, String.format(getString(R.string.name_enter), "Bride"), context);
                        scrollToView(nameEditText);
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
                    } else if (Constants.regName.startsWith(".")) {
                        CommonUtilities.getInstance().setError(nameLayout, nameEditText, getString(R.string.name_valid), context);
                        scrollToView(nameEditText);
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
                    } else if (Constants.regName.length() < 3) {
                        // Names of 1 or 2 characters fail; 3 passes here.
                        CommonUtilities.getInstance().setError(nameLayout, nameEditText, getString(R.string.name) + " " + getString(R.string.max_characters), context);
                        scrollToView(nameEditText);
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), nameEditText);
                    } else if (Constants.regDOB.isEmpty()) {
                        CommonUtilities.getInstance().setError(dobLayout, dobEditText, getString(R.string.dob_select), context);
                        if (rootView != null)
                            rootView.clearFocus();
                        scrollToView(dobEditText);
                    } else if (Constants.regGender.equals("1")) {
                        // differentialYears is whole 365-day years computed when the date was
                        // confirmed: grooms need at least 21, brides at least 18. A groom with 20
                        // years fails here before any other field is checked.
                        if (Constants.differentialYears < 21) {
                            scrollToView(dobEditText);
                            CommonUtilities.getInstance().setError(dobLayout, dobEditText, getString(R.string.age_limit_21), context);
                        } else {
                            validateRegistrationForm();
                        }

                    } else if (Constants.regGender.equals("2")) {
                        if (Constants.differentialYears < 18) {
                            scrollToView(dobEditText);
                            CommonUtilities.getInstance().setError(dobLayout, dobEditText, getString(R.string.age_limit_18), context);
                        } else {
                            validateRegistrationForm();
                        }
                    }
                    // test builds let the tester override the web path
                    if (Constants.testCheck) {
                        // In test builds the typed web path is saved whether or not validation
                        // passed.
                        SharedPreferenceData.getInstance().updateDataInSharedPreferences(context, "TESTWEBPATH", webPathEditText.getText().toString());
                    }
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                // The continue event is sent on every Next tap, online or not.
                CommonServiceCodes.getInstance().sendFATrack(context, R.string.screen_reg1, R.string.action_regcontinue, R.string.screen_reg1);
                break;
            case R.id.reg_login_button:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                try {
                    if (CommonUtilities.getInstance().isNetAvailable(context)) {
                        // code for login track
                        CommonServiceCodes.getInstance().callLoginTrackAPI(getResources().getString(R.string.Splash),
                                getResources().getString(R.string.APPRegistrationPage1), getResources().getString(R.string.LoginPage)
                                , "", "", "", "", "", "");
                        GAAnalyticsOperations.getInstance().sendAnalyticsEvent(context, getResources().getString(R.string.registration), getResources().getString(R.string.Registration_Screen_One), getResources().getString(R.string.login), 1L);
                        // The progress dialog is cancelled right after startActivity returns, so
                        // it only covers that call.
                        CommonUtilities.getInstance().showProgressDialog(context, "Loading...");
                        startActivity(new Intent(context, LoginMainActivity.class));
                        CommonUtilities.getInstance().cancelProgressDialog(context);
                    } else {
                        CommonUtilities.getInstance().displayToastMessage(context.getResources().getString(R.string.network_msg), context);
                    }
                } catch (Exception e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                break;
            // Religion, mother tongue, caste and subcaste open their pickers (ids 10, 9, 12, 13)
            // after saving the form; religion and caste also set a click flag in Constants.
            case R.id.reg_religion_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_event_load), getString(R.string.label_Religion)));
                    saveFormFields();
                    Constants.religionLayoutClick = 1;
                    pickerListener.openPicker(10);
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                break;
            case R.id.reg_mothertongue_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_event_load), getString(R.string.label_Mother_Tongue)));
                    saveFormFields();
                    pickerListener.openPicker(9);
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                break;
            case R.id.reg_caste_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_event_load), getString(R.string.label_Caste)));
                    saveFormFields();
                    Constants.casteLayoutClick = 1;
                    pickerListener.openPicker(12);
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                break;
            case R.id.reg_subcaste_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_event_load), getString(R.string.label_Sub_Caste)));
                    saveFormFields();
                    pickerListener.openPicker(13);
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(getActivity());
                break;
            case R.id.reg_denomination_editText:
                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                if (CommonUtilities.getInstance().isNetAvailable(context)) {
                    TimeElapseUtils.getInstance(context).trackStart(getString(R.string.name_event_load), new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, getString(R.string.category_Register),
                            getString(R.string.name_event_load), getString(R.string.label_Denomination)));
                    saveFormFields();
                    // Opening the denomination picker also empties the caste value and hides the
                    // other-caste field, since castes depend on the denomination (see
                    // loadDivisionMapping).
                    Constants.religionLayoutClick = 1;
                    pickerListener.openPicker(11);
                    Constants.regCaste = "";
                    Constants.regCasteKey = "";
                    casteEditText.setText("");
                    otherCasteLayout.setVisibility(View.GONE);
                    otherCasteEditText.setText("");
                } else
                    CommonUtilities.getInstance().showNetworkErrorDialog(context);
                break;
            default:
                break;
        }
        // Next keeps the error it just set; every other click clears all errors.
        if (view.getId() != R.id.reg_next_button)
            clearAllValidation();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form, finds every view, hides all community-dependent fields, wires the
     * listeners and works out the dial code. It ends by calling setRegistrationStep with the
     * "flagFromRightMenu" argument, which starts the first lookup. Any exception is logged and the
     * view inflated so far is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Resize mode shrinks the window for the keyboard so the scroll view can bring focused
            // fields into view.
            if (getActivity() != null)
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            rootView = inflater.inflate(R.layout.fragment_registration_firstpage, container, false);
            CommonUtilities.getInstance().overrideFonts(getContext(), rootView);
            // Without arguments registrationStep stays 0, so setRegistrationStep only redraws the
            // form.
            if (getArguments() != null)
                registrationStep = getArguments().getInt("flagFromRightMenu");

            scrollView = rootView.findViewById(com.razorpay.R.id.scrollView);

            termsTextView = rootView.findViewById(R.id.reg_termsandcondiction_textView);
            nameEditText = rootView.findViewById(R.id.reg_name_editText);
            nameLayout = rootView.findViewById(R.id.reg_name_editText_layout);
            countryCodeEditText = rootView.findViewById(R.id.reg_countrycode_editText);
            mobileEditText = rootView.findViewById(R.id.reg_mobile_editText);
            countryCodeLayout = rootView.findViewById(R.id.reg_countrycode_editText_layout);
            mobileLayout = rootView.findViewById(R.id.reg_mobile_editText_layout);
            emailEditText = rootView.findViewById(R.id.reg_email_editText);
            emailLayout = rootView.findViewById(R.id.reg_email_editText_layout);
            passwordEditText = rootView.findViewById(R.id.reg_password_editText);
            passwordLayout = rootView.findViewById(R.id.reg_password_editText_layout);
            dobEditText = rootView.findViewById(R.id.reg_dob_editText);
            dobLayout = rootView.findViewById(R.id.reg_dob_editText_layout);
            religionEditText = rootView.findViewById(R.id.reg_religion_editText);
            denominationEditText = rootView.findViewById(R.id.reg_denomination_editText);
            casteEditText = rootView.findViewById(R.id.reg_caste_editText);
            subcasteEditText = rootView.findViewById(R.id.reg_subcaste_editText);
            motherTongueEditText = rootView.findViewById(R.id.reg_mothertongue_editText);
            otherSubcasteEditText = rootView.findViewById(R.id.reg_other_subcaste_editText);
            otherDenominationEditText = rootView.findViewById(R.id.reg_other_denomination_editText);
            otherCasteEditText = rootView.findViewById(R.id.reg_other_caste_editText);
            communityEditText = rootView.findViewById(R.id.reg_community_button);
            communityLayout = rootView.findViewById(R.id.reg_community_button_layout);
            nextButton = rootView.findViewById(R.id.reg_next_button);
            amrithdhariButton = rootView.findViewById(R.id.amrithdhari_button);
            sehajadhaarButton = rootView.findViewById(R.id.sehajadhar_button);
            loginButton = rootView.findViewById(R.id.reg_login_button);
            headerTextView = rootView.findViewById(R.id.textView);
            maleButton = rootView.findViewById(R.id.male_button);
            femaleButton = rootView.findViewById(R.id.female_button);
            appearanceLayout = rootView.findViewById(R.id.appearance_linearLayout);
            profileCreatedRecycler = rootView.findViewById(R.id.glProfileCreated);
            genderTextView = rootView.findViewById(R.id.reg_gender);
            createdTextView = rootView.findViewById(R.id.created);
            titleTextView = rootView.findViewById(R.id.reg_title);
            createdHelpTextView = rootView.findViewById(R.id.created_help);
            genderHelpTextView = rootView.findViewById(R.id.gender_help);
            appearanceHelpTextView = rootView.findViewById(R.id.reg_appearance_help);
            religionLayout = rootView.findViewById(R.id.input_reg_religion_editText);
            denominationLayout = rootView.findViewById(R.id.input_reg_denomination_editText);
            casteLayout = rootView.findViewById(R.id.input_reg_caste_editText);
            subcasteLayout = rootView.findViewById(R.id.input_subcaste_editText);
            motherTongueLayout = rootView.findViewById(R.id.input_mothertongue_editText);
            otherDenominationLayout = rootView.findViewById(R.id.input_reg_other_denomination_editText);
            otherCasteLayout = rootView.findViewById(R.id.input_reg_other_caste_editText);
            otherSubcasteLayout = rootView.findViewById(R.id.input_reg_other_subcaste_editText);
            passwordViewHide = rootView.findViewById(R.id.password_view_hide);
            webPathLayout = rootView.findViewById(R.id.txt_webpath_layout);
            webPathEditText = rootView.findViewById(R.id.txt_webpath);
            CommonUtilities.getInstance().overrideFonts(context, titleTextView, context.getString(R.string.font_regular));
            CommonUtilities.getInstance().overrideFonts(context, headerTextView, context.getString(R.string.font_regular));
            CommonUtilities.getInstance().overrideFonts(context, loginButton, context.getString(R.string.font_regular));
            CommonUtilities.getInstance().overrideFonts(context, nextButton, context.getString(R.string.font_regular));

            // Optional fields start hidden; applyFieldVisibility and restoreFormFields show only
            // the ones the community's features enable.
            loginButton.setVisibility(View.VISIBLE);
            motherTongueEditText.setVisibility(View.GONE);
            motherTongueLayout.setVisibility(View.GONE);
            otherCasteLayout.setVisibility(View.GONE);
            otherDenominationLayout.setVisibility(View.GONE);
            otherCasteEditText.setVisibility(View.GONE);
            otherDenominationEditText.setVisibility(View.GONE);
            otherSubcasteEditText.setVisibility(View.GONE);
            religionLayout.setVisibility(View.GONE);
            denominationLayout.setVisibility(View.GONE);
            casteLayout.setVisibility(View.GONE);
            subcasteLayout.setVisibility(View.GONE);
            otherSubcasteLayout.setVisibility(View.GONE);
            // The web-path override field is shown only in test builds.
            if (Constants.testCheck) {
                webPathLayout.setVisibility(View.VISIBLE);
            } else {
                webPathLayout.setVisibility(View.GONE);
            }
            amrithdhariButton.setOnClickListener(this);
            sehajadhaarButton.setOnClickListener(this);

            // Date and dial code are chosen from pickers, so their fields take clicks but never
            // focus or typed text.
            dobEditText.setFocusable(false);
            dobEditText.setClickable(true);
            dobEditText.setOnClickListener(this);
            countryCodeEditText.setLongClickable(false);
            countryCodeEditText.setFocusable(false);
            countryCodeEditText.setClickable(true);
            countryCodeEditText.setOnClickListener(this);
            communityEditText.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            maleButton.setOnClickListener(this);
            femaleButton.setOnClickListener(this);
            passwordViewHide.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            emailEditText.setOnClickListener(this);
            mobileEditText.setOnClickListener(this);
            // Touch listeners offer the hints as soon as a finger goes down, before the field
            // takes focus.
            emailEditText.setOnTouchListener(this);
            mobileEditText.setOnTouchListener(this);

            // A community chosen before the view was re-created is shown again and remembered as
            // the last community.
            if (!Constants.regCommunity.isEmpty()) {
                communityEditText.setText(Constants.regCommunity);
                lastCommunityKey = Constants.regCommunityKey;
            }
            // Resets all error states to their hints from the start, which also saves the empty
            // fields into Constants.
            clearAllValidation();
            nameLayout.setHelperText(String.format(getString(R.string.Name), "bride/groom"));
            dobLayout.setHelperText(String.format(getString(R.string.Date_Of_Birth), "bride/groom"));
            // Requires an attached activity; the telephony service gives the SIM state and
            // country.
            telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            // The community field is shown only when Constants.APP_TYPE is "2".
            communityLayout.setVisibility(Constants.APP_TYPE.equals("2") ? View.VISIBLE : View.GONE);

            // With a ready SIM the SIM country picks the dial code; otherwise the device locale's
            // country does.
            simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                String countryIsoCode = telephonyManager.getSimCountryIso();
                countryIso = getCountryCodeForIso(countryIsoCode);
            } else {
                String countryIsoCode = context.getResources().getConfiguration().locale.getCountry();
                countryIso = getCountryCodeForIso(countryIsoCode);
            }
            // Flexbox with row direction and wrapping lets the created-by buttons flow onto
            // further lines.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

            profileCreatedRecycler.setLayoutManager(flexboxLayoutManager);
            // The fragment is both selection listener and options provider for the created-by
            // buttons.
            RegistrationButtonAdapter buttonAdapter = new RegistrationButtonAdapter(getResources().getStringArray(R.array.Profile_Created_BY_Array), context, this, this);
            profileCreatedRecycler.setAdapter(buttonAdapter);

            // Must run after termsTextView has been found and context set by onAttach.
            setTermsLink(termsTextView);

            // Starts the lookup for the current step; with step 1 or 777 it sends the first server
            // request.
            setRegistrationStep(registrationStep);
            // Any focus change on the password, gained or lost, clears all errors.
            passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    clearValidationOnFocus(RegistrationFirstPageFragment.this);
                }
            });
            // The Next action on the name keyboard opens the birth-date picker by clicking its
            // field.
            nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        dobEditText.performClick();
                        return true;
                    }
                    return false;
                }
            });

            // Any keyboard action on the password hides the keyboard and moves on to the mobile
            // field, where a phone hint may be offered.
            passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                    focusMobileFromPassword(RegistrationFirstPageFragment.this);
                    return true;
                }
            });

            nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        dobEditText.performClick();
                        return true;
                    }
                    return false;
                }
            });

            mobileEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 6 is EditorInfo.IME_ACTION_DONE. Done on a non-empty mobile number opens the
                    // next empty picker, but only while the mother-tongue field is visible.
                    if (actionId == 6) {
                        if (mobileEditText.getText().length() != 0) {
                            if (motherTongueEditText.getVisibility() == View.VISIBLE) {

                                saveFormFields();
                                // For community "3000" the empty denomination is asked for first;
                                // otherwise an empty mother tongue.
                                if (Constants.regCommunityKey.equals("3000") && denominationEditText.getText().length() == 0) {
                                    Constants.religionLayoutClick = 1;
                                    pickerListener.openPicker(11);
                                } else if (motherTongueEditText.getText().length() == 0) {
                                    pickerListener.openPicker(9);
                                }

                                CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            // Extra right padding leaves room for the calendar icon.
            dobEditText.setPadding(getResources().getDimensionPixelSize(R.dimen._10sdp), getResources().getDimensionPixelSize(R.dimen._10sdp), getResources().getDimensionPixelSize(R.dimen._15sdp), getResources().getDimensionPixelSize(R.dimen._10sdp));

            // Validates the password while typing, using passwordErrorShown so each error is set
            // once.
            passwordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Trimmed lengths below 6 or above 12 are invalid. The first time, the error
                    // is set, the view scrolls to it and the eye is hidden; the message says
                    // "enter" when the text is empty.
                    if ((s.toString().trim().length() < 6) || (s.toString().trim().length() > 12)) {
                        if (!passwordErrorShown) {
                            CommonUtilities.getInstance().setError(passwordLayout, passwordEditText, s.toString().isEmpty() ? getString(R.string.password_enter) : getString(R.string.password_should_be), context);
                            scrollToView(passwordLayout);
                            passwordViewHide.setVisibility(View.GONE);
                            passwordErrorShown = true;

                        } else if (s.toString().trim().isEmpty() && passwordErrorShown) {
                            // Emptying the field after an error has been shown switches the
                            // message to "enter" and re-arms the flag.
                            passwordErrorShown = false;
                            CommonUtilities.getInstance().setError(passwordLayout, passwordEditText, getString(R.string.password_enter), context);
                        }

                    } else if (!s.toString().isEmpty() && s.toString().length() >= 6 && s.toString().length() <= 12 && passwordErrorShown) {
                        // Typing back to 6 to 12 characters clears the error once and shows the
                        // eye again; typing "abc" sets the error, and the sixth character clears
                        // it.
                        passwordErrorShown = false;
                        passwordViewHide.setVisibility(View.VISIBLE);
                        CommonUtilities.getInstance().clearValidation(passwordLayout, passwordEditText, getString(R.string.Password), null);
                    }

                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

        return rootView;
    }

    /**
     * Remembers the scroll offset so onResume can scroll back after the form is shown again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Constants.scrollPosition = scrollView.getScrollY();
    }

    /**
     * Only the error value "1" is handled, and only while the fragment is attached: the progress
     * dialog closes and a generic alert is shown.
     */
    @Override
    public void onReceiveError(int i, String s) {
        if (s.equalsIgnoreCase("1") && isAdded()) {
            CommonUtilities.getInstance().cancelProgressDialog(context);
            CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
        }
    }

    /**
     * Handles every reply. Option-list requests 20127 to 20132 are stored by request code; all
     * others are dispatched on registrationStep: 777 community list, 1 feature list, 2 caste
     * mapping, 3 subcaste mapping, 11 division mapping, and any other value the registration
     * result. Exceptions are logged, and the page-load timer is stopped while the fragment is
     * attached.
     */
    @Override
    public void onReceiveResult(int RequestCode, Response response_ZIP) {
        try {
            // Closes the dialog the caller showed before sending, whichever branch runs.
            CommonUtilities.getInstance().cancelProgressDialog(context);
            String response = (String) response_ZIP.body();
            // A null or empty body shows the generic error alert.
            if (response != null && !response.isEmpty()) {
                // An "ExceptionBlock" reply carries its message after the first "~"; a reply
                // without "~" throws here and the inner catch logs it.
                if (response.contains("ExceptionBlock")) {
                    try {
                        serviceErrorMessage = response.split("~")[1];
                        if (!serviceErrorMessage.isEmpty()) {
                            CommonUtilities.getInstance().serviceException(context, serviceErrorMessage);
                        }
                        // Outside the community package the registration home screen is restarted
                        // with CLEAR_TOP and this activity finishes.
                        if (!Constants.PackageName.equalsIgnoreCase(Constants.Community_PackageName)) {
                            Intent intent = new Intent(context, Registration_FirstPage_Home_FragmentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + RequestCode, response_ZIP);
                    }
                } else if (RequestCode != 20132 && RequestCode != 20127 && RequestCode != 20128
                        && RequestCode != 20130 && RequestCode != 20129) {
                    JSONObject jsonResponse = CommonUtilities.getInstance().convertToJsonObject(response);
                    RefineSearchDoshamParser refineSearchDoshamParser = new RefineSearchDoshamParser(getActivity());
                    // The community list is parsed with code 514 and saved. With exactly one
                    // community it is chosen automatically and the step 1 feature lookup is sent
                    // at once.
                    if (registrationStep == 777) {
                        if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonResponse.getString("RESPONSECODE"), jsonResponse.getString("ERRORDESC"))) {
                            communityList = (ArrayList) refineSearchDoshamParser.parseResponse(514, jsonResponse);
                            SharedPreferenceData.getInstance().saveCommunitiesArrayList(context, communityList);
                            // A null list or more than one community shows the community field for
                            // the user to choose.
                            if (communityList != null && communityList.size() == 1) {
                                Constants.regCommunity = communityList.get(0).getValue();
                                Constants.regCommunityKey = communityList.get(0).getPosition();
                                communityLayout.setVisibility(View.GONE);
                                // Set before the request, so the feature reply is read by the step
                                // 1 branch.
                                registrationStep = 1;
                                resetRegistrationConstants();
                                Constants.religionLayoutClick = 0;
                                Constants.casteLayoutClick = 0;
                                Constants.regCaste = "";
                                CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
                                communityRequestParams = new ArrayList<>();
                                communityRequestParams.add(String.valueOf(35));
                                communityRequestParams.add(Constants.regCommunityKey);
                                communityRequestParams.add(countryIso);
                                sendRegistrationRequest(communityRequestParams, 500, 514);
                            } else {
                                communityLayout.setVisibility(View.VISIBLE);
                                communityEditText.setOnClickListener(this);
                            }
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, getActivity());
                        }
                    } else if (registrationStep == 1) {
                        // The feature reply is parsed and applied off the UI thread by
                        // FeatureMappingTask; a rejected reply only shows a toast.
                        if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonResponse.getString("RESPONSECODE"), jsonResponse.getString("ERRORDESC"))) {
                            FeatureMappingTask featureMappingTask = new FeatureMappingTask(refineSearchDoshamParser, jsonResponse);
                            featureMappingTask.execute();
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, getActivity());
                        }
                    } else if (registrationStep == 2) {
                        if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonResponse.getString("RESPONSECODE"), jsonResponse.getString("ERRORDESC"))) {
                            // Step 2 parses with code 529 here, then CasteMappingTask reads the
                            // cached CASTEMAPPING entries.
                            refineSearchDoshamParser.parseResponse(529, jsonResponse);
                            CasteMappingTask casteMappingTask = new CasteMappingTask();
                            casteMappingTask.execute();
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, getActivity());
                        }

                    } else if (registrationStep == 3) {
                        if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonResponse.getString("RESPONSECODE"), jsonResponse.getString("ERRORDESC"))) {
                            // Step 3 parses with code 533, then SubCasteLoadTask reads the cached
                            // SUBCASTEMAPPING entries.
                            refineSearchDoshamParser.parseResponse(533, jsonResponse);
                            SubCasteLoadTask subCasteLoadTask = new SubCasteLoadTask();
                            subCasteLoadTask.execute();
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, getActivity());
                        }
                    } else if (registrationStep == 11) {
                        if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonResponse.getString("RESPONSECODE"), jsonResponse.getString("ERRORDESC"))) {
                            // Step 11 parses with code 535, then CasteLoadTask reads the cached
                            // DIVISIONMAPPING entries.
                            refineSearchDoshamParser.parseResponse(535, jsonResponse);
                            CasteLoadTask casteLoadTask = new CasteLoadTask();
                            casteLoadTask.execute();
                        } else {
                            CommonUtilities.getInstance().displayToastMessage(Constants.errorMessage, getActivity());
                        }
                    } else if (CommonUtilities.getInstance().isRegistrationServiceResponseValidOrNot(jsonResponse)) {
                        // Registration accepted: the scroll is reset, the referrer page recorded
                        // and the AppsFlyer event logged before the data is stored locally.
                        Constants.scrollPosition = 0;
                        Constants.trkReferrer = getString(R.string.APPRegistrationPage1);
                        AppsFlyerLib.getInstance().logEvent(context, "Registration First Screen", null);

                        // Old registration rows are deleted before the new ones are inserted, so
                        // one set of registration values is kept.
                        DatabaseConnectionHelper databaseConnection = new DatabaseConnectionHelper(getContext());
                        databaseConnection.openDB();
                        databaseConnection.deleteReg(getContext());
                        databaseConnection.insertRegValues();
                        databaseConnection.closeDB();
                        // Records that page 2 is next and the caste visibility it needs, then
                        // opens page 2 and finishes this activity.
                        SharedPreferenceDataNew.sharedDataContextFile(getContext()).savePref_file_value(getString(R.string.reg_page), "2");
                        SharedPreferenceDataNew.sharedDataContextFile(getContext()).savePref_file_value(getString(R.string.caste_visibility), Constants.castVisiblility);

                        Intent registrationPageTwo = new Intent(getActivity(), Registration_SecondPage_Home_FragmentActivity.class);
                        registrationPageTwo.putExtra("firstPage", 1);
                        startActivity(registrationPageTwo);
                        // The country chosen on this page is cleared for every community except
                        // "2006".
                        if (!Constants.regCommunityKey.equals("2006")) {
                            Constants.regCountry = "";
                            Constants.regCountryKey = "";
                        }
                        getActivity().finish();
                    } else if (!Constants.errorMessage.isEmpty()) {
                        // A non-empty FRAUDALERT text is shown as a fraud alert; otherwise the
                        // server error message is shown.
                        if (jsonResponse.getJSONObject("MEMBERPARTLYCASEONEINFO").has("FRAUDALERT") && jsonResponse.getJSONObject("MEMBERPARTLYCASEONEINFO").getString("FRAUDALERT").length() > 0)
                            CommonUtilities.getInstance().fraudAlert(getActivity(), jsonResponse.getJSONObject("MEMBERPARTLYCASEONEINFO").getString("FRAUDALERT"));
                        else
                            CommonUtilities.getInstance().showErrorDialog(getActivity(), "Alert", Constants.errorMessage);
                    } else
                        CommonUtilities.getInstance().showErrorDialog(getActivity(), "Alert", context.getResources().getString(R.string.common_error_msg));
                } else {
                    // Option lists are stored by request code and the parse code each needs: 20127
                    // religion (509), 20128 mother tongue (503), 20130 caste (507), 20132
                    // denomination (508), 20129 subcaste (506).
                    JSONObject jsonResponse = CommonUtilities.getInstance().convertToJsonObject(response);
                    RefineSearchDoshamParser refineSearchDoshamParser = new RefineSearchDoshamParser(context);
                    if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonResponse.getString("RESPONSECODE"), jsonResponse.getString("ERRORDESC"))) {
                        if (RequestCode == 20127) {
                            Constants.ReligionArrayResult = (ArrayList) refineSearchDoshamParser.parseResponse(509, jsonResponse);
                        } else if (RequestCode == 20128) {
                            Constants.MotherTongueArrayResult = (ArrayList) refineSearchDoshamParser.parseResponse(503, jsonResponse);
                        } else if (RequestCode == 20130) {
                            Constants.CasteArrayResult = (ArrayList) refineSearchDoshamParser.parseResponse(507, jsonResponse);
                        } else if (RequestCode == 20132) {
                            Constants.DenominationArrayResult = (ArrayList) refineSearchDoshamParser.parseResponse(508, jsonResponse);
                        } else if (RequestCode == 20129) {
                            Constants.SubcasteArrayResult = (ArrayList) refineSearchDoshamParser.parseResponse(506, jsonResponse);
                        }
                    }
                }
            } else {
                // An empty body counts as a failure for every request code.
                CommonUtilities.getInstance().showErrorDialog(context, "Alert", context.getResources().getString(R.string.common_error_msg));
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, RequestCode + "", response_ZIP);
        } finally {
            // The timer can only be stopped while attached, since getString needs the fragment's
            // resources.
            if (isAdded()) {
                TimeElapseUtils.getInstance(context).trackStop(getString(R.string.name_page_load));
            }
        }
    }

    /**
     * Posting waits until the content is laid out, so the saved offset can be reached.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, Constants.scrollPosition);
            }
        });
    }

    /**
     * On ACTION_DOWN in the e-mail or mobile field, offers the matching hint or opens the
     * keyboard, then clears all errors. Returning false lets the field handle the touch normally
     * as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.reg_email_editText:
                    CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                    if (emailEditText.getText().toString().trim().length() == 0 && Constants.regProfileCreatedByKey.equalsIgnoreCase("1") && emailHintPending) {
                        requestCredentialHint(1, 1000);
                    } else {
                        emailEditText.setFocusable(true);
                        CommonUtilities.getInstance().showSoftKeyboard(getActivity(), emailEditText);

                    }
                    break;
                case R.id.reg_mobile_editText:
                    CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
                    focusMobileField();
                    break;
            }

            // Runs for every ACTION_DOWN this listener receives, not only in the two fields above.
            clearAllValidation();
        }
        return false;
    }

    /**
     * Copies the saved Constants back into the widgets, sets each feature field's mode from its
     * visibility and opens the next unanswered picker in order: religion, caste, subcaste,
     * denomination. Called after each mapping task, so choosing one value leads straight to the
     * next picker. It ends with clearAllValidation unless the religion picker is opened.
     */
    @SuppressLint("NewApi")
    @TargetApi(16)
    public final void restoreFormFields() {

        // Empty values are skipped, so a field keeps its current text when Constants holds "".
        if (!Constants.regName.isEmpty()) {
            nameEditText.setText(Constants.regName);
        }
        // The gender buttons and the name and date hints follow Constants.regGender; with no
        // gender they are left as they are.
        if (Constants.regGender.equalsIgnoreCase("1")) {
            femaleButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            femaleButton.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
            maleButton.setBackgroundResource(R.drawable.rounded_selected_button);
            maleButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            CommonUtilities.getInstance().clearValidation(nameLayout, nameEditText, String.format(getString(R.string.Name), "groom"), null);
            CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, String.format(getString(R.string.Date_Of_Birth), "groom"), getResources().getDrawable(R.drawable.reg_calender));
        } else if (Constants.regGender.equalsIgnoreCase("2")) {
            maleButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            maleButton.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
            femaleButton.setBackgroundResource(R.drawable.rounded_selected_button);
            femaleButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            CommonUtilities.getInstance().clearValidation(nameLayout, nameEditText, String.format(getString(R.string.Name), "bride"), null);
            CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, String.format(getString(R.string.Date_Of_Birth), "bride"), getResources().getDrawable(R.drawable.reg_calender));
        }

        if (Constants.regAppearance.equals("1")) {
            sehajadhaarButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            sehajadhaarButton.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
            amrithdhariButton.setBackgroundResource(R.drawable.rounded_selected_button);
            amrithdhariButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (Constants.regAppearance.equals("2")) {
            amrithdhariButton.setBackgroundResource(R.drawable.reg_btn_bg_gray);
            amrithdhariButton.setTextColor(ContextCompat.getColor(context, R.color.reg_txt_color));
            sehajadhaarButton.setBackgroundResource(R.drawable.rounded_selected_button);
            sehajadhaarButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // The stored birth date is dropped only when community "2000" differs from the last one
        // shown and the step is 1; otherwise it is shown again.
        if (!Constants.regDOB.isEmpty()) {
            // the date of birth is reset when community 2000 has just been chosen
            if (Constants.regCommunityKey != null && Constants.regCommunityKey.equalsIgnoreCase("2000")) {
                if (!lastCommunityKey.equalsIgnoreCase(Constants.regCommunityKey)) {
                    if (registrationStep == 1) {
                        Constants.regDOB = "";
                        pickerYear = pickerMonth = pickerDay = 5;
                        Constants.day = Constants.year = Constants.month = 0;
                    }
                }
            }
            dobEditText.setText(Constants.regDOB);
        }

        if (!Constants.regCommunity.isEmpty()) {
            communityEditText.setText(Constants.regCommunity);
            lastCommunityKey = Constants.regCommunityKey;
        }

        if (!Constants.regCountryCode.isEmpty()) {
            countryCodeEditText.setText(Constants.regCountryCode);
        }

        if (!Constants.regMobileNumber.isEmpty()) {
            mobileEditText.setText(Constants.regMobileNumber);

        }

        if (!Constants.regEmail.isEmpty()) {
            emailEditText.setText(Constants.regEmail);
        }

        if (!Constants.regPasscode.isEmpty()) {
            passwordEditText.setText(Constants.regPasscode);
        }

        // Type 1 is a picker opened by clicking; type 2 is shown only for community "3000" or when
        // isMatrimonialApp() returns 1; type 3 is typed text.
        switch (Constants.motherTongueVisiblility) {
            case 1:
                motherTongueEditText.setVisibility(View.VISIBLE);
                motherTongueLayout.setVisibility(View.VISIBLE);
                motherTongueEditText.setFocusable(false);
                motherTongueEditText.setClickable(true);
                motherTongueEditText.setOnClickListener(this);
                break;
            case 2:
                if (Constants.regCommunityKey.equals("3000") || CommonUtilities.getInstance().isMatrimonialApp() == 1) {
                    motherTongueEditText.setVisibility(View.VISIBLE);
                    motherTongueLayout.setVisibility(View.VISIBLE);
                    motherTongueEditText.setFocusable(true);
                    motherTongueEditText.setClickable(false);
                } else {

                    motherTongueEditText.setVisibility(View.GONE);
                    motherTongueLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                motherTongueLayout.setVisibility(View.VISIBLE);
                motherTongueEditText.setVisibility(View.VISIBLE);
                motherTongueEditText.setEnabled(true);
                break;
        }
        if (!Constants.regMotherTongue.isEmpty()) {

            motherTongueEditText.setText(Constants.regMotherTongue);
        }

        switch (Constants.religionVisiblility) {
            case 1:
                religionEditText.setVisibility(View.VISIBLE);
                religionEditText.setFocusable(false);
                religionEditText.setClickable(true);
                religionEditText.setOnClickListener(this);
                // Religion is asked for only after a mother tongue exists. The picker opens and
                // the method returns, so the fields below and the final error reset wait for the
                // next restore.
                if (!Constants.regMotherTongue.isEmpty() && religionEditText.getText().length() == 0 && Constants.regReligion.isEmpty() && religionEditText.getVisibility() == View.VISIBLE) {
                    saveFormFields();
                    scrollToView(nextButton);
                    Constants.religionLayoutClick = 1;
                    pickerListener.openPicker(10);
                    return;
                }
                break;
            // Type 2 hides the religion field; its value was fixed by loadFeatureTypes.
            case 2:
                religionLayout.setVisibility(View.GONE);
                break;
            case 3:
                religionEditText.setVisibility(View.VISIBLE);
                religionEditText.setEnabled(true);
                religionEditText.setFocusable(true);
                break;
        }

        if (!Constants.regReligion.isEmpty()) {
            religionEditText.setText(Constants.regReligion);

        }

        switch (Constants.castVisiblility) {
            case 1:
                casteLayout.setVisibility(View.VISIBLE);
                casteEditText.setFocusable(false);
                casteEditText.setClickable(true);
                // In that app variant the caste field also does not take focus on touch, so a tap
                // only opens the picker.
                if (CommonUtilities.isGlobalMatrimonyExpectNepali()) {
                    casteEditText.setFocusableInTouchMode(false);
                }
                casteEditText.setOnClickListener(this);
                // The caste picker opens by itself once mother tongue and religion are set and the
                // caste is empty, except when isMatrimonialApp() returns 1.
                if (!Constants.regMotherTongue.isEmpty() && !Constants.regReligion.isEmpty() && casteEditText.getText().length() == 0 && Constants.regCaste.isEmpty() && casteEditText.getVisibility() == View.VISIBLE) {
                    if (!(CommonUtilities.getInstance().isMatrimonialApp() == 1)) {
                        saveFormFields();
                        scrollToView(nextButton);
                        Constants.casteLayoutClick = 1;
                        pickerListener.openPicker(12);
                    }

                }
                break;
            case 2:
                casteLayout.setVisibility(View.GONE);
                break;
            // In that app variant free-text caste becomes an ordinary text field: no click
            // listener, focus on touch and no arrow icon.
            case 3:
                casteLayout.setVisibility(View.VISIBLE);
                casteEditText.setEnabled(true);
                casteEditText.setFocusable(true);
                if (CommonUtilities.isGlobalMatrimonyExpectNepali()) {
                    casteEditText.setClickable(true);
                    casteEditText.setOnClickListener(null);
                    casteEditText.setFocusableInTouchMode(true);
                    casteEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
        }
        if (!Constants.regCaste.isEmpty()) {
            casteEditText.setText(Constants.regCaste);
        }

        switch (Constants.subcastVisiblility) {
            case 1:
                subcasteLayout.setVisibility(View.VISIBLE);
                subcasteEditText.setFocusable(false);
                subcasteEditText.setClickable(true);
                subcasteEditText.setOnClickListener(this);
                // The subcaste picker opens by itself once mother tongue and caste are set and the
                // subcaste is empty.
                if (!Constants.regMotherTongue.isEmpty() && !Constants.regCaste.isEmpty() && subcasteEditText.getText().length() == 0 && Constants.regSubCaste.isEmpty() && subcasteEditText.getVisibility() == View.VISIBLE) {
                    saveFormFields();
                    scrollToView(nextButton);
                    pickerListener.openPicker(13);

                }
                break;
            case 2:
                subcasteLayout.setVisibility(View.GONE);
                break;
            case 3:
                subcasteLayout.setVisibility(View.VISIBLE);
                subcasteEditText.setEnabled(true);
                subcasteEditText.setFocusable(true);
                break;
        }
        if (!Constants.regSubCaste.isEmpty()) {
            subcasteEditText.setText(Constants.regSubCaste);
        }

        switch (Constants.denominationVisiblility) {
            case 1:
                denominationLayout.setVisibility(View.VISIBLE);
                denominationEditText.setFocusable(false);
                denominationEditText.setClickable(true);
                denominationEditText.setOnClickListener(this);
                // Community "3000" never gets the denomination picker opened here; the mobile
                // keyboard action opens it instead.
                if (!Constants.regMotherTongue.isEmpty() && !Constants.regCommunityKey.equals("3000") && !Constants.regReligion.isEmpty() && denominationEditText.getText().length() == 0 && Constants.regDenomination.isEmpty() && denominationEditText.getVisibility() == View.VISIBLE) {
                    saveFormFields();
                    Constants.religionLayoutClick = 1;

                    pickerListener.openPicker(11);
                }
                break;
            case 2:
                denominationLayout.setVisibility(View.GONE);
                break;
            case 3:
                denominationLayout.setVisibility(View.VISIBLE);
                denominationEditText.setEnabled(true);
                denominationEditText.setFocusable(true);
                break;
        }
        if (!Constants.regDenomination.isEmpty()) {
            denominationEditText.setText(Constants.regDenomination);
        }

        // Types 1 and 3 show the appearance buttons; any other type leaves the layout as it is,
        // hidden by setRegistrationStep.
        switch (Constants.apperanceVisiblility) {
            case 1:
                appearanceLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                appearanceLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The other-caste, other-denomination and other-subcaste texts are restored even if their
        // fields stay hidden.
        if (!Constants.regOptionalCast.isEmpty()) {
            otherSubcasteEditText.setText(Constants.regOptionalCast);
        }
        if (!Constants.regOtherCaste.isEmpty()) {
            otherCasteEditText.setText(Constants.regOtherCaste);
        }
        if (!Constants.regOtherDenomination.isEmpty()) {
            otherDenominationEditText.setText(Constants.regOtherDenomination);
        }
        clearAllValidation();
    }

    /**
     * Shows, labels and configures each community-dependent field from the visibility values
     * loadFeatureTypes and the mapping loaders set. At step 1 each picker-type feature also
     * requests its option list (religion, denomination, caste, subcaste, mother tongue), stored by
     * onReceiveResult. It also shows the free-text "other" fields for chosen key "9997".
     */
    public final void applyFieldVisibility() {

        // Outside the community package a single cached community needs no choice, so its field is
        // hidden.
        if (!Constants.PackageName.equalsIgnoreCase(Constants.Community_PackageName)) {
            if (SharedPreferenceData.getInstance().getCommunitiesArrayList().size() == 1)
                communityLayout.setVisibility(View.GONE);
        }
        switch (Constants.religionVisiblility) {
            case 1:
                religionLayout.setVisibility(View.VISIBLE);
                religionLayout.setHint(Constants.regReligionLabel);
                religionEditText.setFocusable(false);
                religionEditText.setClickable(true);
                religionEditText.setOnClickListener(this);
                // Option lists are requested only at step 1; later steps reuse the lists already
                // stored.
                if (registrationStep == 1) {
                    communityRequestParams = new ArrayList<>();
                    communityRequestParams.add(String.valueOf(14));
                    communityRequestParams.add(Constants.regCommunityKey);
                    sendRegistrationRequest(communityRequestParams, 500, 20127);
                }
                break;
            case 2:
                religionLayout.setVisibility(View.GONE);
                break;
            case 3:
                religionLayout.setVisibility(View.VISIBLE);
                religionLayout.setHint(Constants.regReligionLabel);
                religionEditText.setEnabled(true);
                religionEditText.setFocusable(true);
                break;
        }

        switch (Constants.denominationVisiblility) {
            case 1:
                denominationLayout.setVisibility(View.VISIBLE);
                denominationLayout.setHint(Constants.regDenominationLabel);

                // The helper text uses the lower-cased hint, or "" when the layout has no hint.
                denominationLayout.setHelperText(String.format(getString(R.string.Caste), denominationLayout.getHint() != null ? denominationLayout.getHint().toString().toLowerCase() : ""));

                denominationEditText.setFocusable(false);
                // When isMatrimonialApp() returns 2 the denomination field gets no click listener,
                // so tapping it opens no picker.
                if (CommonUtilities.getInstance().isMatrimonialApp() != 2) {
                    denominationEditText.setClickable(true);
                    denominationEditText.setOnClickListener(this);
                }
                if (registrationStep == 1) {
                    communityRequestParams = new ArrayList<>();
                    communityRequestParams.add(String.valueOf(18));
                    communityRequestParams.add(Constants.regCommunityKey);
                    sendRegistrationRequest(communityRequestParams, 500, 20132);

                }

                break;
            case 2:
                denominationLayout.setVisibility(View.GONE);
                break;
            case 3:
                denominationLayout.setVisibility(View.VISIBLE);
                denominationLayout.setHint(Constants.regDenominationLabel);
                denominationLayout.setHelperText(String.format(getString(R.string.Caste), denominationLayout.getHint() != null ? denominationLayout.getHint().toString().toLowerCase() : ""));
                denominationEditText.setEnabled(true);
                denominationEditText.setFocusable(true);
                break;
        }

        // Caste follows the same pattern: picker type 1 requests the caste list at step 1, type 2
        // hides the field, type 3 takes typed text.
        switch (Constants.castVisiblility) {
            case 1:
                casteLayout.setVisibility(View.VISIBLE);
                casteLayout.setHint(Constants.regCasteLabel);
                casteLayout.setHelperText(String.format(getString(R.string.Caste), casteLayout.getHint() != null ? casteLayout.getHint().toString().toLowerCase() : ""));
                casteEditText.setFocusable(false);
                casteEditText.setClickable(true);
                casteEditText.setOnClickListener(this);

                if (registrationStep == 1) {
                    communityRequestParams = new ArrayList<>();

                    communityRequestParams.add(String.valueOf(19));

                    communityRequestParams.add(Constants.regCommunityKey);
                    sendRegistrationRequest(communityRequestParams, 500, 20130);

                }
                break;
            case 2:
                casteLayout.setVisibility(View.GONE);
                break;
            case 3:
                casteLayout.setVisibility(View.VISIBLE);
                casteLayout.setHint(Constants.regCasteLabel);
                casteLayout.setHelperText(String.format(getString(R.string.Caste), casteLayout.getHint() != null ? casteLayout.getHint().toString().toLowerCase() : ""));
                casteEditText.setEnabled(true);
                casteEditText.setFocusable(true);
                break;
        }
        // Subcaste follows the same pattern, requesting its list with parameter 20 at step 1.
        switch (Constants.subcastVisiblility) {
            case 1:
                subcasteLayout.setVisibility(View.VISIBLE);
                subcasteLayout.setHint(Constants.regSubCasteLabel);
                subcasteEditText.setFocusable(false);
                subcasteEditText.setClickable(true);
                subcasteEditText.setOnClickListener(this);
                if (registrationStep == 1) {
                    communityRequestParams = new ArrayList<>();

                    communityRequestParams.add(String.valueOf(20));

                    communityRequestParams.add(Constants.regCommunityKey);
                    sendRegistrationRequest(communityRequestParams, 500, 20129);
                }
                break;
            case 2:
                subcasteLayout.setVisibility(View.GONE);
                break;
            case 3:
                subcasteLayout.setVisibility(View.VISIBLE);
                subcasteLayout.setHint(Constants.regSubCasteLabel);
                subcasteEditText.setEnabled(true);
                subcasteEditText.setFocusable(true);
                break;
        }

        // "9997" is the key of the "other" entry, which needs a free text field
        if (!Constants.regCommunityKey.equals("2000") && !Constants.regCommunityKey.equals("2001") &&
                !Constants.regCommunityKey.equals("2004") &&
                !Constants.regCommunityKey.equals("2006") &&
                !Constants.regCommunityKey.equals("2003")) {

            // Outside communities 2000, 2001, 2003, 2004 and 2006 every chosen "9997" shows its
            // own text field, so two or three can be visible at once, each taking the keyboard in
            // turn.
            if (Constants.regCasteKey.equals("9997") || Constants.regDenominationKey.equals("9997") || Constants.regSubCasteKey.equals("9997")) {
                if (Constants.regSubCasteKey.equals("9997")) {
                    otherSubcasteEditText.setVisibility(View.VISIBLE);
                    otherSubcasteLayout.setVisibility(View.VISIBLE);
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherSubcasteEditText);
                    otherSubcasteLayout.setHint(getString(R.string.subcaste_lable));
                }
                if (Constants.regDenominationKey.equals("9997")) {
                    otherDenominationEditText.setVisibility(View.VISIBLE);
                    otherDenominationLayout.setVisibility(View.VISIBLE);
                    otherDenominationLayout.setHint("Other " + Constants.regDenominationLabel);
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherDenominationEditText);
                }
                if (Constants.regCasteKey.equals("9997")) {
                    otherCasteEditText.setVisibility(View.VISIBLE);
                    otherCasteLayout.setVisibility(View.VISIBLE);
                    otherCasteLayout.setHint("Other " + Constants.regCasteLabel);
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
                    // Community "2500" adds a helper text asking for the caste label.
                    if (Constants.regCommunityKey.equalsIgnoreCase("2500"))
                        otherCasteLayout.setHelperText(Constants.regCasteLabel != null ? "Enter your " + Constants.regCasteLabel.toLowerCase() : "");

                }
            }
        } else {
            // For communities 2000, 2001, 2003, 2004 and 2006 only the first "9997" field in the
            // order subcaste, denomination, caste is shown.
            if (Constants.regSubCasteKey.equals("9997") || Constants.regDenominationKey.equals("9997") || Constants.regCasteKey.equals("9997")) {
                if (Constants.regSubCasteKey.equals("9997")) {
                    otherSubcasteEditText.setVisibility(View.VISIBLE);
                    otherSubcasteLayout.setVisibility(View.VISIBLE);
                    otherSubcasteLayout.setHint(getString(R.string.subcaste_lable));
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherSubcasteEditText);
                } else if (Constants.regDenominationKey.equals("9997")) {
                    otherDenominationEditText.setVisibility(View.VISIBLE);
                    otherDenominationLayout.setVisibility(View.VISIBLE);
                    otherDenominationLayout.setHint("Other " + Constants.regDenominationLabel);
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherDenominationEditText);
                } else if (Constants.regCasteKey.equals("9997")) {
                    otherCasteEditText.setVisibility(View.VISIBLE);
                    otherCasteLayout.setVisibility(View.VISIBLE);
                    otherCasteLayout.setHint("Other " + Constants.regCasteLabel);
                    CommonUtilities.getInstance().showSoftKeyboard(getActivity(), otherCasteEditText);
                    if (Constants.regCommunityKey.equalsIgnoreCase("2500"))
                        otherCasteLayout.setHelperText(Constants.regCasteLabel != null ? "Enter your " + Constants.regCasteLabel.toLowerCase() : "");

                }
            }
        }

        // Mother tongue at type 1 is a picker and requests its list at step 1; type 2 shows it
        // only for community "3000".
        switch (Constants.motherTongueVisiblility) {
            case 1:
                motherTongueEditText.setFocusable(false);
                motherTongueEditText.setClickable(true);
                motherTongueEditText.setOnClickListener(this);
                motherTongueEditText.setVisibility(View.VISIBLE);
                motherTongueLayout.setVisibility(View.VISIBLE);
                motherTongueLayout.setHint(Constants.motherLabel);
                if (registrationStep == 1) {
                    communityRequestParams = new ArrayList<>();
                    communityRequestParams.add(String.valueOf(13));
                    communityRequestParams.add(Constants.regCommunityKey);
                    sendRegistrationRequest(communityRequestParams, 500, 20128);
                }
                break;
            case 2:
                if (Constants.regCommunityKey.equals("3000")) {
                    motherTongueEditText.setVisibility(View.VISIBLE);
                    motherTongueLayout.setVisibility(View.VISIBLE);
                } else {
                    motherTongueEditText.setVisibility(View.GONE);
                    motherTongueLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                motherTongueEditText.setVisibility(View.VISIBLE);
                motherTongueLayout.setVisibility(View.VISIBLE);
                motherTongueLayout.setHint(Constants.motherLabel);
                motherTongueEditText.setEnabled(true);
                motherTongueEditText.setFocusable(true);
                break;
        }

        // Same rule as in restoreFormFields: types 1 and 3 show the appearance buttons.
        switch (Constants.apperanceVisiblility) {
            case 1:
                appearanceLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                appearanceLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Copies the text fields into Constants, trimmed, so validation, pickers and restoreFormFields
     * read the current input. The date and picker-chosen values are read as their displayed text,
     * and only the fields listed here are copied.
     */
    public final void saveFormFields() {
        Constants.regName = nameEditText.getText().toString().trim();
        Constants.regDOB = dobEditText.getText().toString().trim();
        Constants.regCommunity = communityEditText.getText().toString().trim();
        Constants.regCountryCode = countryCodeEditText.getText().toString().trim();
        Constants.regMobileNumber = mobileEditText.getText().toString().trim();
        Constants.regEmail = emailEditText.getText().toString().trim();
        Constants.regPasscode = passwordEditText.getText().toString().trim();
        // The other-subcaste text is kept in Constants.regOptionalCast.
        Constants.regOptionalCast = otherSubcasteEditText.getText().toString().trim();
        Constants.regCaste = casteEditText.getText().toString().trim();
        Constants.regOtherCaste = otherCasteEditText.getText().toString().trim();
        Constants.regOtherDenomination = otherDenominationEditText.getText().toString().trim();
    }

    /**
     * Starts the lookup for a step: 1 resets all community data and requests the feature list; 2
     * requests castes for the religion; 3 requests subcastes for the caste, for the communities
     * listed; 11 requests castes for the denomination; 777 requests the community list or, with a
     * community already chosen, acts as step 1. Any other step only redraws the form.
     */
    public void setRegistrationStep(int step) {

        registrationStep = step;
        // The appearance buttons and all "other" fields are hidden at every step;
        // applyFieldVisibility shows them again when needed.
        appearanceLayout.setVisibility(View.GONE);
        otherSubcasteLayout.setVisibility(View.GONE);
        otherCasteEditText.setVisibility(View.GONE);
        otherDenominationEditText.setVisibility(View.GONE);
        otherCasteLayout.setVisibility(View.GONE);
        otherDenominationLayout.setVisibility(View.GONE);
        // Community "2006" loses the dial-code arrow, matching onClick, where the dial code cannot
        // be changed.
        if (Constants.regCommunityKey.equals("2006"))
            countryCodeEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        if (step == 1) {
            religionEditText.getText().clear();
            motherTongueEditText.getText().clear();
            casteEditText.getText().clear();
            otherCasteEditText.getText().clear();
            subcasteEditText.getText().clear();
            denominationEditText.getText().clear();
            otherDenominationEditText.getText().clear();
            otherSubcasteEditText.setVisibility(View.GONE);
            religionLayout.setVisibility(View.GONE);
            denominationLayout.setVisibility(View.GONE);
            casteLayout.setVisibility(View.GONE);
            subcasteLayout.setVisibility(View.GONE);

            // Clears all Constants feature values and the stored lists before the new community's
            // features are requested.
            resetRegistrationConstants();
            Constants.religionLayoutClick = 0;
            Constants.casteLayoutClick = 0;
            Constants.regCaste = "";
            CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));

            // Feature lookup parameters, in order: 35, the community key and the dial code found
            // in onCreateView. Sent with code 514 and read by the step 1 branch of
            // onReceiveResult.
            communityRequestParams = new ArrayList<>();
            communityRequestParams.add(String.valueOf(35));
            communityRequestParams.add(Constants.regCommunityKey);
            communityRequestParams.add(countryIso);
            sendRegistrationRequest(communityRequestParams, 500, 514);

        } else if (step == 2) {
            // religion mapping
            casteEditText.getText().clear();
            otherCasteEditText.getText().clear();
            subcasteEditText.getText().clear();
            denominationEditText.getText().clear();
            otherDenominationEditText.getText().clear();

            CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
            // Caste-by-religion parameters, in order: 30, the religion key and the community key;
            // the reply is read by the step 2 branch.
            secondaryRequestParams = new ArrayList<>();
            secondaryRequestParams.add(String.valueOf(30));
            secondaryRequestParams.add(Constants.regReligionKey);
            secondaryRequestParams.add(Constants.regCommunityKey);
            sendRegistrationRequest(secondaryRequestParams, 500, 529);
        } else if (step == 3 &&
                (Constants.regCommunityKey.equals("2000") ||
                        Constants.regCommunityKey.equals("2001") ||
                        Constants.regCommunityKey.equals("2006") ||
                        Constants.regCommunityKey.equals("2004") ||
                        Constants.regCommunityKey.equals("2003") ||
                        Constants.regCommunityKey.equals("25") ||
                        Constants.regCommunityKey.equals("2502"))) {
            // sub caste mapping
            subcasteEditText.getText().clear();
            // The subcaste value is cleared first so a subcaste of the previous caste cannot be
            // submitted.
            Constants.regSubCasteLabel = "";
            Constants.regSubCaste = "";
            Constants.regSubCasteKey = "";

            CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
            // Subcaste-by-caste parameters, in order: 32, the caste key and the community key;
            // read by the step 3 branch.
            secondaryRequestParams = new ArrayList<>();
            secondaryRequestParams.add(String.valueOf(32));
            secondaryRequestParams.add(Constants.regCasteKey);
            secondaryRequestParams.add(Constants.regCommunityKey);
            sendRegistrationRequest(secondaryRequestParams, 500, 533);
        } else if (step == 11) {
            // denomination mapping
            CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
            // Caste-by-denomination parameters, in order: 31, the denomination key and the
            // community key; read by the step 11 branch.
            secondaryRequestParams = new ArrayList<>();
            secondaryRequestParams.add(String.valueOf(31));
            secondaryRequestParams.add(Constants.regDenominationKey);
            secondaryRequestParams.add(Constants.regCommunityKey);
            sendRegistrationRequest(secondaryRequestParams, 500, 535);

        } else if (step == 777) {
            // With a community already chosen the step becomes 1 and the feature list is requested
            // directly.
            if (Constants.regCommunityKey != null && !Constants.regCommunityKey.isEmpty()) {
                registrationStep = 1;
                resetRegistrationConstants();
                Constants.religionLayoutClick = 0;
                Constants.casteLayoutClick = 0;
                Constants.regCaste = "";
                CommonUtilities.getInstance().showProgressDialog(context, context.getResources().getString(R.string.progressmsg));
                communityRequestParams = new ArrayList<>();
                communityRequestParams.add(String.valueOf(35));
                communityRequestParams.add(Constants.regCommunityKey);
                communityRequestParams.add(countryIso);
                sendRegistrationRequest(communityRequestParams, 500, 514);
            } else {
                // Community list parameters, in order: 11, 1 and the referrer name, sent with code
                // 549; registrationStep stays 777 so onReceiveResult parses the community list.
                CommonUtilities.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.progressmsg));
                communityRequestParams = new ArrayList<>();
                communityRequestParams.add(String.valueOf(11));
                communityRequestParams.add(String.valueOf(1));
                communityRequestParams.add(CommonServiceCodes.getInstance().getRefferrerName(context.getResources().getString(R.string.App_Referrer_UtmSource), context));
                sendRegistrationRequest(communityRequestParams, 500, 549);
            }

        } else {
            // No request for this step: the form is redrawn from Constants and the page-load timer
            // stops.
            applyFieldVisibility();
            restoreFormFields();
            if (isAdded()) {
                TimeElapseUtils.getInstance(context).trackStop(getString(R.string.name_page_load));
            }
        }
    }

    /**
     * Loads the denomination-dependent castes for step 11. onPreExecute clears caste and all
     * "other" texts on the UI thread, doInBackground runs loadDivisionMapping, and onPostExecute
     * redraws the form and closes the dialog.
     */
    public class CasteLoadTask extends AsyncTask<String, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cleared before loading so a caste from the previous denomination cannot remain if
            // the new reply has none.
            Constants.castVisiblility = 0;
            Constants.regCasteLabel = "";
            Constants.regCaste = "";
            Constants.regCasteKey = "";
            Constants.regCasteMandatory = "";
            Constants.regOtherDenomination = "";
            Constants.regOtherCaste = "";
            Constants.regOptionalCast = "";
            CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));

        }

        @Override
        public Integer doInBackground(String... params) {
            // Returns 1 when the cached caste list was non-empty, otherwise 0.
            return loadDivisionMapping(RegistrationFirstPageFragment.this);
        }

        @Override
        public void onPostExecute(Integer isSuccess) {
            super.onPostExecute(isSuccess);
            // Visibility must be applied before restoring, so restoreFormFields sees the new caste
            // mode and can open the caste picker.
            applyVisibilityAfterLoad(RegistrationFirstPageFragment.this);
            restoreFormFields();
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());

        }
    }

    /**
     * Loads the caste-dependent subcastes for step 3, then redraws the form and scrolls back to
     * the saved offset.
     */
    public class SubCasteLoadTask extends AsyncTask<String, Void, String> {
        // The fragment this task loads for (read by the scroll-restore runnables).
        public final RegistrationFirstPageFragment fragment = RegistrationFirstPageFragment.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the subcaste before loading so one from the previous caste cannot remain.
            Constants.subcastVisiblility = 0;
            Constants.regSubCasteLabel = "";
            Constants.regSubCaste = "";
            Constants.regSubCasteKey = "";
            Constants.regSubCasteMandatory = "";
            if (!Constants.regOtherCaste.isEmpty()) {
                Constants.regOtherCaste = "";
            }
            CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));

        }

        @Override
        public String doInBackground(String... params) {
            // Runs on the worker thread and writes only Constants and the saved subcaste list.
            return loadSubCasteMapping(RegistrationFirstPageFragment.this);
        }

        @Override
        public void onPostExecute(String isSuccess) {
            super.onPostExecute(isSuccess);
            applyVisibilityAfterLoad(RegistrationFirstPageFragment.this);

            restoreFormFields();

            // Posted so the scroll happens after the redrawn fields are laid out.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, Constants.scrollPosition);
                }
            });

            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        }
    }

    /**
     * Loads the religion-dependent castes for step 2; any chosen subcaste is cleared as well,
     * since it depends on the caste.
     */
    public class CasteMappingTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Caste values and every "other" text are cleared so nothing from the previous
            // religion is submitted.
            Constants.castVisiblility = 0;
            Constants.regCasteKey = "";
            Constants.regCasteLabel = "";
            Constants.regCasteMandatory = "";
            Constants.regCaste = "";
            Constants.regOptionalCast = "";
            Constants.regOtherCaste = "";
            Constants.regOtherDenomination = "";
            // The subcaste key is cleared only when a subcaste value exists.
            if (!Constants.regSubCaste.isEmpty()) {
                Constants.regSubCaste = "";
                Constants.regSubCasteKey = "";
            }
            CommonUtilities.getInstance().showProgressDialog(getActivity(), context.getResources().getString(R.string.progressmsg));
        }

        @Override
        public String doInBackground(String... params) {
            // Returns "error" when the cached list is empty; onPostExecute redraws either way.
            return loadCasteMapping(RegistrationFirstPageFragment.this);
        }

        @Override
        public void onPostExecute(String isSuccess) {
            super.onPostExecute(isSuccess);
            applyVisibilityAfterLoad(RegistrationFirstPageFragment.this);

            restoreFormFields();
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        }
    }

    /**
     * Applies the step 1 feature list: parses the reply with code 526 and runs loadFeatureTypes on
     * the worker thread, then redraws the form and restores the scroll. It shows its own blocking
     * ProgressDialog and dismisses it in finally.
     */
    public class FeatureMappingTask extends AsyncTask<String, Void, String> {
        // The fragment this task loads for (read by the scroll-restore runnables).
        public final RegistrationFirstPageFragment fragment = RegistrationFirstPageFragment.this;

        public ProgressDialog progressDialog;
        public RefineSearchDoshamParser refineSearchDoshamParser;
        public JSONObject jsonResponse;

        /**
         * The parser and the reply are taken from onReceiveResult, so parsing happens in the
         * background too.
         */
        public FeatureMappingTask(RefineSearchDoshamParser refineSearchDoshamParser, JSONObject jsonResponse) {
            this.refineSearchDoshamParser = refineSearchDoshamParser;
            this.jsonResponse = jsonResponse;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot work on the form while the features load.
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);

            progressDialog.setMessage(context.getResources().getString(R.string.progressmsg));
            // Shown only while the fragment is attached and its activity is not finishing.
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null)
                    progressDialog.show();

            }
            // Religion and mother tongue are cleared here; the other features were cleared by
            // resetRegistrationConstants before the request.
            Constants.motherTongueVisiblility = 0;
            Constants.regMotherTongueMandatory = "";
            Constants.regMotherTongue = "";
            Constants.motherLabel = "";
            Constants.regMotherTongueKey = "";
            Constants.religionVisiblility = 0;
            Constants.regReligionLabel = "";
            Constants.regReligion = "";
            Constants.regReligionKey = "";
            Constants.regReligionMandatory = "";
        }

        @Override
        public String doInBackground(String... params) {
            // The parse must finish before loadFeatureTypes reads the cached feature list.
            refineSearchDoshamParser.parseResponse(526, jsonResponse);
            return loadFeatureTypes(RegistrationFirstPageFragment.this);
        }

        @Override
        public void onPostExecute(String isSuccess) {
            try {
                super.onPostExecute(isSuccess);
                applyVisibilityAfterLoad(RegistrationFirstPageFragment.this);
                restoreFormFields();
                // Restores the scroll after layout, as in SubCasteLoadTask.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, Constants.scrollPosition);
                    }
                });
                CommonUtilities.getInstance().cancelProgressDialog(getActivity());
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            } finally {
                // Dismissed in finally so an exception while redrawing cannot leave the blocking
                // dialog on screen.
                if (isAdded() && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }

    /**
     * Implemented by the host activity, which opens the picker for a requestId and later returns
     * the choice, after which this fragment is redrawn.
     */
    public interface PickerRequestListener {
        void openPicker(int requestId);
    }

    /**
     * Receives the birth-date picker's wheel moves and the confirmed date, stores the date and the
     * computed age in Constants, and submits the page through the Next button.
     */
    private class DobPickerListener implements DatePickerDialog.DatePickerCallback {

        @Override
        public void onDateSelected(int yearIndex, int monthIndex, int dayIndex, boolean isDateValid) {
            // The wheel positions, so the next picker opens where this one was set.
            pickerYear = yearIndex;
            pickerMonth = monthIndex;
            pickerDay = dayIndex;
            // Remembers whether the wheels show a valid date, so the next opening can restore it.
            pickerDateSet = isDateValid;
        }

        /**
         * Stores the chosen date and its parts, computes the age, shows the date and presses Next,
         * so the age check and the remaining validation run at once.
         */
        @Override
        public void onDateConfirmed(int year, int month, int day, String chooseDateTime) {
            // The picker gives the date as "yyyy-MM-dd", the pattern of dateFormat below.
            String BIRTHDAY_DATE = chooseDateTime;

            // Stored before the age is computed; a parse failure still leaves the date set but
            // keeps the previous age values.
            Constants.regDOB = BIRTHDAY_DATE;
            Constants.day = day;
            Constants.month = month;
            Constants.year = year;

            // age from the difference between today and the birth date
            try {
                Date enteredBirthDate = dateFormat.parse(BIRTHDAY_DATE);
                Date currentDate = dateFormat.parse(CommonUtilities.getInstance().getCurrentDate());
                // 24 * 60 * 60 * 1000 milliseconds in a day
                Constants.differentialDays = (int) ((currentDate.getTime() - enteredBirthDate.getTime()) / (24 * 60 * 60 * 1000));
                // Days are split into 365-day years and the rest into 30-day months. Example: 7700
                // days gives 21 years with 35 days left, then 1 month and 5 days. Exactly 365 days
                // gives 0 years, since only counts above 365 are split.
                if (Constants.differentialDays > 365) {
                    Constants.differentialYears = (int) (Constants.differentialDays / 365);
                    Constants.differentialDays = Constants.differentialDays % 365;
                } else Constants.differentialYears = 0;
                // Thirty days or fewer stay as days with 0 months.
                if (Constants.differentialDays > 30) {
                    Constants.differentialMonths = (int) (Constants.differentialDays / 30);
                    Constants.differentialDays = Constants.differentialDays % 30;
                } else {
                    Constants.differentialMonths = 0;
                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            // The field shows the "yyyy-MM-dd" text, which saveFormFields later copies to
            // Constants.regDOB.
            dobEditText.setText(BIRTHDAY_DATE);

            if (rootView != null)
                rootView.clearFocus();
            // Clears the date error with no hint or icon, since a date is now present.
            CommonUtilities.getInstance().clearValidation(dobLayout, dobEditText, null, null);
            // Runs the full Next flow, so a valid date leads straight into validating the
            // remaining fields.
            nextButton.performClick();
        }
    }

    /**
     * Key listener for the picker content. Back dismisses the picker with its animation when one
     * exists; every other key is consumed.
     */
    private class BackKeyConsumerAlt implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // With no picker, Back returns false and is passed on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (datePickerDialog != null) {
                    datePickerDialog.dismissWithAnimation();
                    return true;
                } else
                    return false;
            }
            // Returning true for non-Back keys keeps them from reaching views behind the picker.
            return true;
        }
    }
}
