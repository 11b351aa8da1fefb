package app.viewprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.RefineSearch_ModelClass;
import com.brinora.data.parser.EducationGrouping;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.helpers.ViewHelper;
import app.callback.RefineSearchDoshamParser;
import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter3;
import app.api.ResultListener;
import app.api.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Option picker for refine search: loads the list for searchType from a service reply, marks saved
 * choices, and shows it as a check-box list, a grouped list or two height spinners.
 */
public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, ResultListener {

    public ListView optionList;
    public boolean anyDegreeToggle = false;
    public boolean artsBachelorToggle = false;
    public EditText searchEditText;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItemsA;
    public ProgressBar progressBar;
    public Button cancelButton;
    public RefineSearchAdapter checkBoxAdapter;
    public CheckBoxSpinnerAdapter checkBoxAdapter2;

    public ArrayList<SectionItem> displayItems;
    public RefineSearchAdapter3 adapter;
    public RelativeLayout errorLayout;
    public ArrayList<String> ageOptions;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems2;
    public Spinner fromSpinner, toSpinner;
    public boolean anyOptionSelected = false;
    public Context context;
    public int searchType;
    /**
     * Filled only for type 119 from the parser after grouping.
     */
    public HashMap<String, Integer> sizeByKey;

    /**
     * Callback to the host: onValueSelected passes a chosen value and its position for a search
     * type, and onPositionSelected moves the host to a position.
     */
    public interface SelectionListener {
        public void onValueSelected(int searchType, String value, String position);

        public void onPositionSelected(int searchType);
    }

    public RefineSearchFragment2.SelectionListener selectionListener;


    @Override
    public void onReceiveResult(int serviceCode, Response result) {
        String responseData = (String) result.body();
        // Types 101 and above are loaded behind a modal progress dialog, so only those dismiss it
        // here; the inline progress bar is hidden for every type.
        if (searchType >= 101) {
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        }
        progressBar.setVisibility(View.GONE);
        if (responseData != null && !responseData.isEmpty()) {

            // Error replies carry the message after the first "~"; a reply with no "~" throws on
            // index 1 and is only tracked, leaving the error layout as it was.
            if (responseData.contains("ExceptionBlock")) {
                try {
                    String errorMsg = responseData.split("~")[1];
                    if (selectionListener != null) {
                        // Position 0 is sent to the listener on every error path so the host can
                        // step back off this option screen.
                        selectionListener.onPositionSelected(0);
                    }
                    if (!errorMsg.isEmpty()) {
                        CommonUtilities.getInstance().serviceException(getActivity(), errorMsg);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ViewHelper.trackResponseError("", serviceCode, ExceptionTrack.getInstance(), e, result);
                }
                // Return here so an error reply never reaches the JSON parsing below.
                return;
            }
            // The reply is parsed twice for types 13, 118 and 119: once here for the response-code
            // check and again inside those branches as a fresh JSONObject.
            JSONObject resultObj = CommonUtilities.getInstance().convertToJsonObject(responseData);
            RefineSearchDoshamParser refineSearchParser = new RefineSearchDoshamParser(getActivity());
            try {
                // A missing RESPONSECODE or ERRORDESC key throws JSONException, which the outer
                // catch only tracks, so the error layout is not shown in that case.
                if (!CommonUtilities.getInstance().isServiceResponseValidOrNot(resultObj.getString("RESPONSECODE"), resultObj.getString("ERRORDESC"))) {
                    CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), getActivity());
                    if (selectionListener != null) {
                        selectionListener.onPositionSelected(0);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Clear any error layout left by an earlier failed load before the list is
                // rebuilt.
                errorLayout.setVisibility(View.GONE);
                // Each type hands the parser its own request code; the parsed items drive the list
                // built after this chain.
                if (searchType == 2) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(546, resultObj);
                } else if (searchType == 3) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(502, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    // Saved selections take priority; only when none are saved are the preselected
                    // keys taken from the parser's shared mainObjects for this label.
                    if (SharedPreferenceData.getInstance().getRMaritalStatus().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRMaritalStatus().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRMaritalStatus().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRMaritalStatus().get(i).getValue().equalsIgnoreCase("Any")) {
                                // anyOptionSelected is a field, so once set it stays true for
                                // later replies handled by this fragment.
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
                    // addAnyOption runs before populateCheckBoxes so the "Any" entry is in place
                    // when the saved positions are applied.
                    addAnyOption(anyOptionSelected);
                    populateCheckBoxes(checkBoxItems2, positions);
                } else if (searchType == 4) {
                    // For these community IDs the caste list comes from a different parser request
                    // code.
                    if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                        checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2028, resultObj);
                    } else {
                        checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(507, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    // checkBoxItems, not checkBoxItems2, is passed here; it is expected to have
                    // been set by populateCheckBoxes.
                    updateOptionViews(checkBoxItems, Constants.castLabel);

                } else if (searchType == 5) {

                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(509, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRReligion().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRReligion().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRReligion().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRReligion().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else {
                        // Unlike the other fallback loops, this one collects keys only and never
                        // sets the "Any" flag.
                        for (int i = 0; i < RefineSearchDoshamParser.mainObjects.size(); i++) {
                            if (RefineSearchDoshamParser.mainObjects.get(i).mainObjectsLabel.equalsIgnoreCase("RELIGION")) {
                                RefineSearch_ModelClass modelClass = RefineSearchDoshamParser.mainObjects.get(i).getMainObjects_ModelClass();
                                for (int j = 0; j < modelClass.refineSearch_StateClasses.size(); j++) {
                                    positions.add(modelClass.refineSearch_StateClasses.get(j).getKey());
                                }
                            }
                        }
                    }
                    // Religion always gets addAnyOption(false), whatever the saved selection held.
                    addAnyOption(false);
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, Constants.religionLabel);
                } else if (searchType == 6) {
                    if (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals("2001") || Constants.COMMUNITYID.equals("2003") || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006")) {
                        checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2029, resultObj);
                    } else {
                        checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(506, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, Constants.subCastLabel);
                } else if (searchType == 7) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(508, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, Constants.denominationLabel);

                } else if (searchType == 8) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(510, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    // Gothram has no saved-preference source, so the preselected keys always come
                    // from mainObjects.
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.gothram));
                } else if (searchType == 9) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(503, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.mother_tongue));
                } else if (searchType == 10) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(505, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.country_living));
                } else if (searchType == 11) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(547, resultObj);
                    ArrayList<String> positions = new ArrayList<>();
                    if (SharedPreferenceData.getInstance().getRState().size() > 0) {
                        for (int i = 0; i < SharedPreferenceData.getInstance().getRState().size(); i++) {
                            positions.add(SharedPreferenceData.getInstance().getRState().get(i).getPosition());
                            if (SharedPreferenceData.getInstance().getRState().get(i).getValue().equalsIgnoreCase("Any")) {
                                anyOptionSelected = true;
                            }
                        }
                    } else if (Constants.state.equals(",Any")) {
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.state));
                } else if (searchType == 12) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(548, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.residing_city));
                } else if (searchType == 13) {
                    // Errors here are only tracked, so a bad reply leaves displayItems as it was
                    // before this call.
                    try {
                        // The reply is first grouped with request 20045 and then turned into
                        // section items; the cast assumes that first call returns an
                        // EducationGrouping.
                        displayItems = (ArrayList<SectionItem>) refineSearchParser.parseResponse(550, (EducationGrouping)
                                new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(responseData)));
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        // The hint is the education label with its last character dropped; a label
                        // of "Education:" becomes "Education".
                        searchEditText.setHint(getResources().getString(R.string.education).substring(0, getResources().getString(R.string.education).length() - 1));
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
                    }
                } else if (searchType == 14) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2046, resultObj);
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
                    populateCheckBoxes(checkBoxItems2, positions);
                    updateOptionViews(checkBoxItems, getResources().getString(R.string.star));
                } else if (searchType == 118) {
                    try {
                        // Education uses the same grouping path as occupation, so the occupation
                        // flag is cleared before parsing.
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
                        // The per-key sizes are taken from the parser right after parsing, since
                        // they are filled as a side effect of that call.
                        sizeByKey = refineSearchParser.sizeByKey;
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        searchEditText.setHint(context.getResources().getString(R.string.occupationhint));
                        addAnyOption(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
                    }
                } else if (searchType == 101) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2105, resultObj);
                    // For types 101 and above both lists point at the same parsed list, so edits
                    // to one show in the other.
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.eatinghabits));
                } else if (searchType == 102) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2106, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.drinkinghabits));
                } else if (searchType == 103) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2107, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.smokinghabits));
                } else if (searchType == 104) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2108, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.languagesknown));
                } else if (searchType == 105) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2109, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.hobbiesandinterests));
                } else if (searchType == 106) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2110, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.interests));
                } else if (searchType == 107) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2111, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.music));
                } else if (searchType == 108) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2112, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.sports));
                } else if (searchType == 109) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2113, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.food));
                } else if (searchType == 110) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2114, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.MARITAL_STATUS));
                } else if (searchType == 111) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2115, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.physicalstatus));
                } else if (searchType == 112) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2116, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.country));
                } else if (searchType == 113) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2122, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.mothertoungue));
                } else if (searchType == 114) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2118, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.indianstate));
                } else if (searchType == 115) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2120, resultObj);
                    checkBoxItems = checkBoxItems2;
                   // The state label follows the partner country key only when that check passes;
                   // any other key, or a failed check, falls back to the USA state label.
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
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2119, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.indiancity));
                } else if (searchType == 117) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2121, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.citizenshiphint));
                } else if (searchType == 119) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2123, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.occupationhint));
                } else if (searchType == 120) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2126, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.religionhint));
                } else if (searchType == 121) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2127, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.subcastehint));
                } else if (searchType == 122) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2128, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.STAR));
                } else if (searchType == 123) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2131, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.sect));
                } else if (searchType == 124) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2133, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.division));
                } else if (searchType == 125) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2130, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.denominationhint));
                } else if (searchType == 126) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2135, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.gothramhint));
                } else if (searchType == 127) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2134, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.castehint));
                } else if(searchType == 128){
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2098, resultObj);
                    checkBoxItems = checkBoxItems2;
                    // The label uses the first vernacular value when one is returned, else index 3
                    // of the South vernacular array.
                    String[] checkedValusIdsArrayEdu = CommonServiceCodes.getInstance().getVernacularValue(context,1,3);
                    if(checkedValusIdsArrayEdu!=null && checkedValusIdsArrayEdu.length >0)
                        updateOptionViews(checkBoxItems, "Specified "+checkedValusIdsArrayEdu[0]);
                    else
                        updateOptionViews(checkBoxItems, "Specified "+context.getResources().getStringArray(R.array.South_Vernacular_value)[3]);
                } else if (searchType == 129) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2132, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.subsect));
                } else if (searchType == 130) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(2138, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.branch));
                } else if (searchType == 137) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(20126, resultObj);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.employedin));
                } else if (searchType == 131) {
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponse(20136, resultObj);
                    checkBoxItems = checkBoxItems2;
                    // A partner-specific label is used when set; an empty one falls back to the
                    // resource string.
                    String suthajatakamLabel = Constants.partnerSuthajatakamLabel.isEmpty() ? context.getResources().getString(R.string.SUTHAJATAKAM) : Constants.partnerSuthajatakamLabel;
                    updateOptionViews(checkBoxItems, suthajatakamLabel);
                } else if (searchType == 132) {
                    // Only this type uses the flagged parse, called with false.
                    checkBoxItems2 = (ArrayList<RefineSearchCheckBox_ModelClass>) refineSearchParser.parseResponseWithFlag(20135, resultObj, false);
                    checkBoxItems = checkBoxItems2;
                    updateOptionViews(checkBoxItems, context.getResources().getString(R.string.MANGLIK));
                }

                // Height uses the two spinners; 13, 118 and 119 show grouped lists, the rest a check-box list
                if (searchType == 2) {
                    // The "from" spinner always shows the full height list, selected to the stored
                    // from-height.
                    checkBoxAdapter2 = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, checkBoxItems2);
                    fromSpinner.setAdapter(checkBoxAdapter2);
                    fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(checkBoxItems2, Constants.fromHeight));
                    // With the from-spinner at position 0 the "to" spinner also gets the full
                    // list.
                    if (Constants.fromHeightSpinnerPos == 0) {
                        checkBoxAdapter2 = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, checkBoxItems2);
                        toSpinner.setAdapter(checkBoxAdapter2);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(checkBoxItems2, Constants.toHeight));
                    } else {
                        // Otherwise the "to" list is rebuilt from the from-position first, so its
                        // adapter and selection use checkBoxItemsA.
                        buildSelectedHeights(Constants.fromHeightSpinnerPos);
                        checkBoxAdapter2 = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, checkBoxItemsA);
                        toSpinner.setAdapter(checkBoxAdapter2);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(checkBoxItemsA, Constants.toHeight));
                    }
                } else if (searchType != 13 && searchType != 118 && searchType != 119) {
                    checkBoxAdapter = new RefineSearchAdapter(getActivity(), searchType, checkBoxItems);
                    optionList.setAdapter(checkBoxAdapter);
                } else {
                    adapter = new RefineSearchAdapter3(getActivity(), displayItems);
                    optionList.setAdapter(adapter);
                }
            } catch (JSONException e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode + "", result);
            }
        } else {
            CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.common_error_msg), getActivity());
            if (selectionListener != null) {
                selectionListener.onPositionSelected(0);
            }
            errorLayout.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Spinner adapter for height rows; the closed view and the drop-down rows share one layout and
     * show each item's value.
     */
    public class CheckBoxSpinnerAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {


        /**
         * Holds the same list passed to the super constructor, so rows are read from it by
         * position.
         */
        public ArrayList<RefineSearchCheckBox_ModelClass> inflateRow;

        public CheckBoxSpinnerAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> objects) {
            super(context, textViewResourceId, objects);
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
         * A new row is inflated on every call without reusing convertView; when the fragment has
         * no activity, null is returned.
         */
        public View getCustomView(int position, ViewGroup parent) {
            View v;
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                v = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);

                TextView spinnerTextView = v.findViewById(R.id.spinner_text);
                // Position must lie within inflateRow; the row text is the item's value.
                spinnerTextView.setText(inflateRow.get(position).getValue());
                return v;
            }
            return null;
        }
    }


}
