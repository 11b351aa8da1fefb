package app.viewprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.api.ResultListener;
import app.api.SectionItem;
import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter3;
import app.callback.RefineSearchDoshamParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Lists one refine-search filter and binds the server's options to either the two range spinners
 * or the option list. The behaviour is chosen by searchType, and the "wcsm" value of fromSource
 * sends several types to loadItems instead of the saved-selection logic.
 */
public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {
    public String fromSource = "";
    /**
     * The server result is dispatched on this value. Types 101 and above also close the progress
     * dialog when a response arrives, so they must have opened it before the request.
     */
    public int searchType;
    public SelectionListener refineListener;
    public TextView emptyText;
    public Context context;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public Spinner fromSpinner;
    public Spinner toSpinner;
    public ListView optionList;
    public RefineSearchAdapter checkBoxAdapter;
    public StringItemAdapter adapter;
    public CheckBoxItemAdapter checkBoxAdapter2;
    public CheckBoxDropdownAdapter incomeAdapter;
    public String filterLabel;
    public ArrayList<RefineSearchCheckBox_ModelClass> selectedItems;
    public ArrayList<RefineSearchCheckBox_ModelClass> toHeightList;
    public ArrayList<RefineSearchCheckBox_ModelClass> toIncomeList;
    public String gothramValue = "";
    public RefineSearchCheckBox_ModelClass selectedItem;
    public EditText searchEditText;
    public RefineSearchAdapter3 educationAdapter;
    public HashMap<String, Integer> groupIdMap;
    public ArrayList<RefineSearchCheckBox_ModelClass> currentItems;
    public ArrayList<SectionItem> displayItems;
    public boolean engineeringBachelorChecked = false;
    public int checkedCount2;
    public int pageNumber = 0;
    /**
     * Nothing shown ever sets this back to false. Once one response sees an "Any" entry, every
     * later call to addAnyOption from this fragment instance passes true.
     */
    public boolean anyCastSelected = false;
    /**
     * Set to false, with pageNumber reset to 0, only when the income range has no upper bound to
     * offer.
     */
    public boolean canLoadMore = true;

    // Callback from ResultListener - server response
    @Override
    public void onReceiveResult(int requestCode, Response response) {
        // The body is read as a String, so the call that produced this response must deliver a
        // String body.
        String result = (String) response.body();
        // Types below 101 show progress through progressBar only. The dialog is cancelled only for
        // the types that use it.
        if (searchType >= 101)
            CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        progressBar.setVisibility(View.GONE);
        // A null or empty body is treated as a failure. The user sees the common error toast, the
        // listener gets 0, and the error layout stays visible.
        if (result == null || result.isEmpty()) {
            CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), getActivity());
            if (refineListener != null)
                refineListener.onItemSelected2(0);
            errorLayout.setVisibility(RelativeLayout.VISIBLE);
            return;
        }
        // The server reports failures as text carrying the "ExceptionBlock" marker, with the
        // message after the first "~".
        if (result.contains("ExceptionBlock")) {
            try {
                String[] parts = result.split("~");
                // If there is no "~", this index throws. The catch below only tracks it, so
                // neither the listener nor the error layout is updated in that case.
                String exceptionMsg = parts[1];
                if (refineListener != null)
                    refineListener.onItemSelected2(0);
                // An empty message after "~" skips the service-exception dialog but still shows
                // the error layout.
                if (!exceptionMsg.isEmpty())
                    CommonUtilities.getInstance().serviceException(getActivity(), exceptionMsg);
                errorLayout.setVisibility(RelativeLayout.VISIBLE);
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
            }
            return;
        }
        try {
            JSONObject jsonObject = CommonUtilities.getInstance().convertToJsonObject(result);
            RefineSearchDoshamParser parser = new RefineSearchDoshamParser(getActivity());
            // Every branch below runs only when RESPONSECODE and ERRORDESC pass this check. A
            // missing key throws JSONException and reaches the outer catch.
            if (CommonUtilities.getInstance().isServiceResponseValidOrNot(jsonObject.getString("RESPONSECODE"), jsonObject.getString("ERRORDESC"))) {
                errorLayout.setVisibility(RelativeLayout.GONE);
                // This is a separate if, not part of the chain below. Types 2 and 1002 then go
                // through the else-if chain, match none of it, and are bound to the height
                // spinners afterwards.
                if (searchType == 2 || searchType == 1002) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(546, jsonObject);
                }
                if (searchType == 131) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2103, jsonObject);
                }
                else if (searchType == 4) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(507, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        // With fromSource "wcsm", the caste list skips the saved-selection merge
                        // entirely.
                        loadItems(true, Constants.castLabel);
                    } else {
                        ArrayList<String> selectedCasteIds = new ArrayList<>();
                        // Caste selections saved in SharedPreferenceData take priority. The
                        // parser's static mainObjects are read only when nothing is saved.
                        if (SharedPreferenceData.getInstance().getRCaste().size() > 0) {
                            for (int i = 0; i < SharedPreferenceData.getInstance().getRCaste().size(); i++) {
                                // Saved items contribute getPosition(), while the fallback below
                                // contributes getKey(). fillItems receives whichever of the two
                                // matched.
                                selectedCasteIds.add(((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRCaste().get(i)).getPosition());
                                if (((RefineSearchCheckBox_ModelClass) SharedPreferenceData.getInstance().getRCaste().get(i)).getValue().trim().equalsIgnoreCase("Any"))
                                    anyCastSelected = true;
                            }
                        } else {
                            // When the caste string is exactly ",Any" after trimming and the
                            // community id is one of the five listed, "Any" is marked without
                            // collecting any ids. fillItems then gets an empty id list.
                            if ((Constants.cast.trim().equalsIgnoreCase(",Any")) && (Constants.COMMUNITYID.equals("2000") || Constants.COMMUNITYID.equals(
                                    "2001") || Constants.COMMUNITYID.equals("2003")
                                    || Constants.COMMUNITYID.equals("2004") || Constants.COMMUNITYID.equals("2006"))) {
                                anyCastSelected = true;
                            } else {
                                // RefineSearchDoshamParser.mainObjects is static. It holds
                                // whatever the last parse stored, not necessarily the data from
                                // this response.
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
                        // The Any row is added before fillItems, so its state is set before the
                        // ids are matched.
                        addAnyOption(anyCastSelected);
                        fillItems(currentItems, selectedCasteIds);
                        // selectedItems is expected to be filled by fillItems. This call decides
                        // whether the list or the empty text is shown.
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
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(510, jsonObject);
                    // Gothram never reads saved preferences. Only the "GOTHRAM" entry in
                    // mainObjects supplies the preselected keys.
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
                        // A second parser instance, built from context, re-parses the raw result
                        // string into groups. The 550 pass then turns those groups into section
                        // rows.
                        EducationGrouping educationGrouping = (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(result));
                        displayItems = (ArrayList<SectionItem>) parser.parseResponse(550, educationGrouping);
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        // Drops the last character of the resource string, so "Abcd:" becomes
                        // "Abcd:" minus the colon, "Abcd". An empty string here would throw and be
                        // logged by the catch below.
                        searchEditText.setHint(getString(R.string.education).substring(0, getString(R.string.education).length() - 1));
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                } else if (searchType == 14) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2046, jsonObject);
                    ArrayList<String> selectedStarIds = new ArrayList<>();
                    // Stars use the same saved-first, mainObjects-second order as caste, with the
                    // "STAR" label.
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
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(509, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.label_Religion));
                    } else {
                        ArrayList<String> selectedReligionIds = new ArrayList<>();
                        // Saved religions can set anyCastSelected, but addAnyOption is always
                        // called with false for religion below.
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
                        // Religion always gets the Any option added in the off state, whatever was
                        // saved.
                        addAnyOption(false);
                        fillItems(currentItems, selectedReligionIds);
                        updateListVisibility(selectedItems, getString(R.string.label_Religion));
                    }
                } else if (searchType == 3 || searchType == 1003) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(502, jsonObject);
                    if (fromSource.equals("wcsm")) {
                        loadItems(true, getString(R.string.marital_status));
                    } else {
                        // In this path, loadRefineItems takes the mainObjects label, a display
                        // label, a boolean and the title. The boolean matches the one passed to
                        // loadItems in the "wcsm" path.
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
                        // For mother tongue, country, state and city, visibility is refreshed
                        // again after loadRefineItems.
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
                    // This runs in both branches, unlike most types, so star 122 refreshes
                    // visibility after loadItems as well.
                    updateListVisibility(selectedItems, getString(R.string.STAR));
                } else if (searchType == 149) {
                    // Outside "wcsm", type 149 parses the items but binds no selection state. The
                    // list adapter at the end receives whatever selectedItems already holds.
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
                    // Types 139 to 144 and 151 have no "wcsm" branch. They always go through
                    // loadRefineItems.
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
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(536, jsonObject);
                    // The title passed here is gothramValue, so it must be set before the request
                    // returns. It defaults to "".
                    loadRefineItems("GOTHRAM", getString(R.string.gothramhint), true, gothramValue);
                } else if (searchType == 153) {
                    // Dosham list order: "Yes" (id 1), then its child categories, then "No" (2),
                    // then "Doesn't matter" (0).
                    currentItems = new ArrayList<RefineSearchCheckBox_ModelClass>();
                    // If filterLabel holds more than one "~" part, "Yes" is checked regardless of
                    // its content. A null filterLabel throws here.
                    if (filterLabel.split("~").length > 1) {
                        currentItems.add(new RefineSearchCheckBox_ModelClass("1", getString(R.string.yes), true));
                    } else {
                        // Matching is by character containment, so any "1" anywhere in filterLabel
                        // counts as selected, and likewise "2" and "0" below.
                        currentItems.add(new RefineSearchCheckBox_ModelClass("1", getString(R.string.yes), filterLabel.contains("1")));
                    }
                    // Cleared before adapter binding. The default adapter below then receives this
                    // emptied selectedItems rather than currentItems.
                    selectedItems.clear();

                    // Child categories are parsed with the "Yes" state so they follow it as
                    // checked or unchecked.
                    ArrayList<RefineSearchCheckBox_ModelClass> childItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseDoshamCategories(20133, jsonObject, filterLabel.contains("1"));
                    currentItems.addAll(childItems);
                    currentItems.add(new RefineSearchCheckBox_ModelClass("2", getString(R.string.no), filterLabel.contains("2")));
                    currentItems.add(new RefineSearchCheckBox_ModelClass("0", getString(R.string.doesnt_matter), filterLabel.contains("0")));
                    // Removes the list dividers for this type only, so the child rows sit directly
                    // under "Yes".
                    optionList.setDivider(null);
                    optionList.setDividerHeight(0);
                } else if (searchType == 146) {
                    // Occupation groups
                    try {
                        EducationGrouping educationGrouping = (EducationGrouping) new RefineSearchDoshamParser(context).parseResponse(20045, new JSONObject(result));
                        displayItems = (ArrayList<SectionItem>) parser.parseResponse(20085, educationGrouping);
                        // groupIdMap is valid only after the 20085 parse has filled the parser's
                        // map. It is taken from the same parser instance.
                        groupIdMap = parser.groupIdMap;
                        searchEditText.setVisibility(View.VISIBLE);
                        optionList.setVisibility(View.VISIBLE);
                        searchEditText.setHint(getString(R.string.occupation).substring(0, getString(R.string.occupation).length() - 1));
                        addAnyOption(false);
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
                    }
                } else if (searchType == 148) {
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(20104, jsonObject);
                    // Exactly the items whose position equals filterLabel, ignoring case, are
                    // marked selected. The others are cleared.
                    for (int i = 0; i < currentItems.size(); i++) {
                        RefineSearchCheckBox_ModelClass item = currentItems.get(i);
                        if (currentItems.get(i).position.equalsIgnoreCase(filterLabel))
                            item.selected = true;
                        else
                            item.selected = false;
                        currentItems.set(i, item);
                        // Every item is appended, selected or not, and selectedItem must be
                        // non-null. selectedItems is appended to, not cleared, so repeated
                        // responses add duplicates.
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
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2106, jsonObject);
                    // From here on, selectedItems and currentItems are the same list object. A
                    // change made through either name shows in both.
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
                    // Types 111 and 305 parse the same way and use the same title.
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
                    // Types 117 and 134 share one parse and one title.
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
                    currentItems = (ArrayList<RefineSearchCheckBox_ModelClass>) parser.parseResponse(2115, jsonObject);
                    selectedItems = currentItems;
                    updateListVisibility(selectedItems, getString(R.string.physicalstatus));
                }

                // Bind the parsed items to the spinners or the list for the current search type
                if (searchType == 2 || searchType == 1002) {
                    checkBoxAdapter2 = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                    fromSpinner.setAdapter(checkBoxAdapter2);
                    // The from value comes from Constants.fromHeight for type 2 and from
                    // keySearchFromHeight for 1002. The returned index must be in range for
                    // currentItems.
                    fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems,
                            searchType == 2 ? Constants.fromHeight : Constants.keySearchFromHeight));
                    // With no "from" height chosen (position 0), the "to" spinner offers the full
                    // list. Otherwise it offers toHeightList, built from that position, so the
                    // range can only be narrowed.
                    if (Constants.fromHeightSpinnerPos == 0) {
                        checkBoxAdapter2 = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                        toSpinner.setAdapter(checkBoxAdapter2);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems,
                                searchType == 2 ? Constants.toHeight : Constants.keySearchToHeight));
                    } else {
                        // Must run before the adapter is created, because the adapter wraps the
                        // toHeightList reference current at that moment.
                        buildToHeightList(Constants.fromHeightSpinnerPos);
                        checkBoxAdapter2 = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, toHeightList);
                        toSpinner.setAdapter(checkBoxAdapter2);
                        toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toHeightList,
                                searchType == 2 ? Constants.toHeight : Constants.keySearchToHeight));
                    }
                } else if (searchType == 13 || searchType == 118 || searchType == 146) {
                    // Types 13, 118 and 146 bind displayItems. If their parse threw above,
                    // displayItems may be null or hold values from an earlier response.
                    educationAdapter = new RefineSearchAdapter3(getActivity(), displayItems);
                    optionList.setAdapter(educationAdapter);
                } else if (searchType == 131) {
                    // This reads the from-income position left by the previous binding, because it
                    // is reassigned on the next lines.
                    if (Constants.fromIncomeSpinnerPos > 2) {
                        checkedCount2 = 2;
                    }
                    incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, currentItems);
                    fromSpinner.setAdapter(incomeAdapter);
                    // The stored position is refreshed from Constants.fromIncome before the "to"
                    // list depends on it.
                    Constants.fromIncomeSpinnerPos = CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems, Constants.fromIncome);
                    fromSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(currentItems, Constants.fromIncome));
                    // Positions 0 and 1 give no bounded range. The "to" spinner is hidden and
                    // loading more is turned off. Any other position builds toIncomeList from it.
                    if (Constants.fromIncomeSpinnerPos != 0 && Constants.fromIncomeSpinnerPos != 1) {
                        // Both branches make the same call, so the result depends only on the
                        // position.
                        if (Constants.fromIncomeSpinnerPos > 1) {
                            buildToIncomeList(Constants.fromIncomeSpinnerPos);
                        } else {
                            buildToIncomeList(Constants.fromIncomeSpinnerPos);
                        }
                        incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, toIncomeList);
                        toSpinner.setAdapter(incomeAdapter);
                        // The stored "to" position is an index into toIncomeList, not into
                        // currentItems.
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
                    // The generic adapter shows selectedItems, which each branch above filled or
                    // aliased to currentItems.
                    checkBoxAdapter = new RefineSearchAdapter(getActivity(), searchType, selectedItems);
                    optionList.setAdapter(checkBoxAdapter);
                }
            } else {
                CommonUtilities.getInstance().displayToastMessage(getString(R.string.common_error_msg), getActivity());
                if (refineListener != null)
                    refineListener.onItemSelected2(0);
                errorLayout.setVisibility(RelativeLayout.VISIBLE);
            }
        } catch (JSONException e) {
            ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestCode, response);
        }
    }

    // Notifies the listener about the selected item ID and value changes
    public interface  SelectionListener {
        /**
         * Receives 0 on every failure path of onReceiveResult.
         */
        void onItemSelected2(int item);
        /**
         * Reports a range change as an item id together with its from and to values.
         */
        void onValueChanged(int itemId, String fromHeight, String toHeight);

    }

    /**
     * Spinner adapter showing each item's value in a dropdown row
     */
    public class CheckBoxDropdownAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxDropdownAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(context, textViewResourceId, items);
            // Keeps the same list reference that was passed to the superclass, so rows reflect
            // later changes to that list.
            this.items = items;
        }

        /**
         * Inflates a new row each time, without reusing convertView. Returns null once the
         * fragment is detached from its activity.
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
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxItemAdapter(Context context, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(context, textViewResourceId, items);
            // Keeps the same list reference as the superclass. For the "to" spinner, this is the
            // toHeightList current when the adapter was created.
            this.items = items;
        }

        /**
         * Returns null when the fragment has no activity. Otherwise it renders the item's value in
         * spinner_text.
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
}
