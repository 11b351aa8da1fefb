package app.viewprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.brinora.data.model.List_Header_Class;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter3;
import app.api.ResultListener;
import app.api.SectionItem;
import app.helpers.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the refine-search option list. The behaviour of a row click depends on searchType: 5 picks
 * a single value, while 13, 118 and 146 drive a grouped, sectioned checklist in which "Any" and
 * the specific entries exclude each other.
 */
public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {
    /**
     * This is static, so its value is shared by every instance of this fragment. A value of zero
     * makes clicks work on displayItems; any other value makes them work on
     * RefineSearchAdapter3.currentItems, so the click position is read against the list the
     * adapter is currently showing.
     */
    public static int checkedCount;
    /**
     * Used only when searchType is 146. It maps a header name to the number of rows directly below
     * that header which one click on the header toggles.
     */
    public HashMap<String, Integer> groupIdMap;
    public int searchType, count;
    public TextView headerText, countText, emptyText;
    public ListView optionList;
    public EditText searchEditText;
    public LinearLayout filterContainer;
    public ArrayList<RefineSearchCheckBox_ModelClass> heights, incomes, selectedItems, fetchedItems;
    public ArrayList<SectionItem> displayItems;
    public RefineSearchAdapter3 educationAdapter;
    public SelectionListener refineListener;
    public Button applyButton;
    public Spinner fromSpinner, toSpinner;
    public StringItemAdapter adapter;
    public RelativeLayout errorLayout;
    public RefineSearchCheckBox_ModelClass selectedItem;
    public RefineSearchAdapter checkBoxAdapter;
    public int headerValue;
    public ProgressBar progressBar;
    public String gothramValue = "";
    public boolean anyDegree = false;
    /**
     * Each flag holds the on/off state of one education group header. The names do not match the
     * groups they track (for example, stateFlag toggles "Bachelors In Legal"), so find a flag by
     * looking at the header branch that uses it.
     */
    public boolean dataFronSP, religionDataFlag, Engg, Arts, stateFlag, countryFlag, didReligion, Diploma, profCheckBoxFlag, HigherSecondary, didEdu, didOcc, didDiet, didSmoking, didDrinks, didMarital, didLang;

    /**
     * Callback to the host. onValueChanged carries the server value first and the display value
     * second.
     */
    public interface SelectionListener {
        void onItemSelected(int type);

        void onValueChanged(int type, String serverValue, String value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lists are created here rather than in onCreateView, so a recreated view keeps the
        // same list instances as the earlier view.
        selectedItems = new ArrayList<>();
        selectedItem = new RefineSearchCheckBox_ModelClass();
        heights = new ArrayList<>();
        incomes = new ArrayList<>();

        // Hides any keyboard still open from the previous screen before this fragment shows.
        CommonUtilities.getInstance().hideSoftKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Brings the progress bar to the front so it draws above the list and the spinner
        // container, which share the same parent.
        progressBar.bringToFront();
        // Every content view starts hidden. loadFilterOptions and the result path decide which
        // views to show for the current searchType.
        headerText.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);

        cancel.setOnClickListener(this);
        applyButton.setOnClickListener(this);


        // Lets focusable children inside a row, such as the checkbox, take focus while the whole
        // row still reports clicks.
        optionList.setItemsCanFocus(true);

            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single-choice selection. The value and server value come from the adapter's
                    // visibleItems, which can be a filtered subset, but castID is read from
                    // selectedItems at the same position. The two lists line up only when no
                    // filter is active.
                    if (searchType == 5) {
                        hideKeyboard();

                        Constants.religion = checkBoxAdapter.visibleItems.get(position).getValue();
                        Constants.serverReligion = checkBoxAdapter.visibleItems.get(position).getPosition();
                        Constants.castID = selectedItems.get(position).getPosition();

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverReligion, Constants.religion);
                        }
                    } else if(searchType == 13 || searchType == 118) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
                        List_Items items1;

                        // This is a fresh, empty item that is handed to setRangeChecked as scratch
                        // space. It is not bound to any row.
                        final List_Items items = new List_Items();
                        if (view.getTag().equals("header")) {
                            final List_Header_Class headerItem = (List_Header_Class) displayItems.get(position);
                            // Any click on a header first unchecks the leading "Any" row, if there
                            // is one. This keeps "Any" and group selections from being checked at
                            // the same time.
                            items1 = (List_Items) displayItems.get(0);
                            if (items1.getValue().trim().equalsIgnoreCase("Any")) {
                                applyCheckedItem(RefineSearchFragment.this, items1, 1);
                            }
                            // each education group header toggles its own flag and the given number of rows below it
                            if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Arts / Science / Commerce")) {
                                headerValue = 12;
                                Arts = !Arts;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, Arts, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Engineering / Computers")) {
                                headerValue = 8;
                                Engg = !Engg;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, Engg, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Legal")) {
                                headerValue = 4;
                                stateFlag = !stateFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, stateFlag, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Management")) {
                                headerValue = 4;
                                countryFlag = !countryFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, countryFlag, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Bachelors In Medicine In General / Dental / Surgeon")) {
                                headerValue = 11;
                                didReligion = !didReligion;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didReligion, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("DIPLOMA")) {
                                headerValue = 4;
                                Diploma = !Diploma;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, Diploma, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Financial Qualification - Icwai / CA / CS/ CFA")) {
                                headerValue = 5;
                                profCheckBoxFlag = !profCheckBoxFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, profCheckBoxFlag, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Higher Secondary / Secondary")) {
                                headerValue = 1;
                                HigherSecondary = !HigherSecondary;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, HigherSecondary, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Arts / Science / Commerce")) {
                                headerValue = 9;
                                didEdu = !didEdu;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didEdu, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Engineering / Computers")) {
                                headerValue = 8;
                                didOcc = !didOcc;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didOcc, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Legal")) {
                                headerValue = 3;
                                didDiet = !didDiet;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didDiet, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Management")) {
                                headerValue = 6;
                                didSmoking = !didSmoking;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didSmoking, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Masters In Medicine - General / Dental / Surgeon")) {
                                headerValue = 6;
                                didDrinks = !didDrinks;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didDrinks, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("PH.D.")) {
                                headerValue = 1;
                                didMarital = !didMarital;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didMarital, items);
                            } else if (headerItem.getHeader_name().equalsIgnoreCase("Service - IAS / IPS / IRS / IES / IFS")) {
                                headerValue = 6;
                                didLang = !didLang;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, didLang, items);
                            }

                            // These three checks sit outside the else-if chain above, so they are
                            // tested even after one of the branches above has matched. Only the
                            // header name decides which one applies.
                            if(headerItem.getHeader_name().equalsIgnoreCase("ANY DEGREE")){
                                headerValue = 13;
                                anyDegree = !anyDegree;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, anyDegree, items);
                            }
                            if(headerItem.getHeader_name().equalsIgnoreCase("PROFESSIONAL DEGREE")){
                                headerValue = 7;
                                dataFronSP = !dataFronSP;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, dataFronSP, items);
                            }
                            if(headerItem.getHeader_name().equalsIgnoreCase("SPECIFIC DEGREE")){
                                headerValue = 15;
                                religionDataFlag = !religionDataFlag;
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, religionDataFlag, items);
                            }
                        } else {
                            // Nothing is filtered, so the click position indexes displayItems
                            // directly.
                            if(checkedCount == 0){
                                items1 = (List_Items) displayItems.get(position);

                                // The second comparison uses the literal text "Doesn/'t matter"
                                // exactly as written, and it is not trimmed the way the "Any"
                                // check is.
                                if(items1.getValue().trim().equalsIgnoreCase("Any") || items1.getValue().equalsIgnoreCase("Doesn/'t matter")){
                                    // The checkbox still shows the state from before this click.
                                    // If it is checked, the click clears the row. If it is
                                    // unchecked, the click selects the row.
                                    if(checkBox.isChecked()){
                                        resetItem(items1);
                                        items1.setChecked(false);
                                        displayItems.set(position,items1);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // Selecting "Any" clears every header flag, so the next
                                        // click on a header starts again from unchecked.
                                        resetSelectionFlags(RefineSearchFragment.this);

                                        // only the first entry stays checked
                                        int size = displayItems.size();
                                        // items1 is reused as a buffer. Each non-section row is
                                        // copied into it, and then addAllItemsForEducation writes
                                        // the result back at index i. Row 0 comes back checked and
                                        // every other row comes back unchecked. Section rows are
                                        // skipped.
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    items1.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, items1);
                                                    displayItems.set(i, items1.addAllItemsForEducation(items1));
                                                } else {
                                                    items1.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, items1);
                                                    displayItems.set(i, items1.addAllItemsForEducation(items1));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {

                                    if(checkBox.isChecked()){
                                        resetItem(items1);
                                        items1.setChecked(false);
                                        displayItems.set(position,items1);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // Choosing a specific entry unchecks a leading "Any" row
                                        // first, so both cannot stay checked together.
                                        List_Items firstItem = (List_Items) displayItems.get(0);
                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 1);
                                        }

                                        // resetItem runs before setChecked(true). Reversing these
                                        // two lines would let the reset undo the new check.
                                        resetItem(items1);

                                        items1.setChecked(true);
                                        displayItems.set(position,items1);
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A filter is active, so the position refers to the filtered
                                // currentItems list and not to displayItems.
                                items1 = (List_Items) RefineSearchAdapter3.currentItems.get(position);

                                if(items1.getValue().trim().equalsIgnoreCase("Any") || items1.getValue().equalsIgnoreCase("Doesn/'t matter")){
                                    if(checkBox.isChecked()){
                                        resetItem(items1);
                                        items1.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,items1);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // Both lists are rewritten below. If only currentItems
                                        // were updated, clearing the filter would bring back stale
                                        // checks from displayItems.
                                        resetSelectionFlags(RefineSearchFragment.this);

                                        int size = RefineSearchAdapter3.currentItems.size();
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = RefineSearchAdapter3.currentItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    items1.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, items1);
                                                    RefineSearchAdapter3.currentItems.set(i, items1.addAllItemsForEducation(items1));
                                                } else {
                                                    items1.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, items1);
                                                    RefineSearchAdapter3.currentItems.set(i, items1.addAllItemsForEducation(items1));
                                                }
                                            }
                                        }

                                        // the first displayed entry becomes "Any"
                                        int displaySize = displayItems.size();
                                        for (int i = 0; i < displaySize; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    items1.setChecked(true);
                                                    // Row 0 of the full list is forced to key "0" with
                                                    // the value "Any", whatever that row held before.
                                                    items1.setKey("0");
                                                    items1.setValue("Any");
                                                    displayItems.set(i, items1.addAllItemsForEducation(items1));
                                                } else {
                                                    items1.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, items1);
                                                    displayItems.set(i, items1.addAllItemsForEducation(items1));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {

                                    if(checkBox.isChecked()){
                                        resetItem(items1);
                                        items1.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,items1);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // A leading "Any" is cleared in the filtered list when it
                                        // is there (mode 0). Otherwise it is cleared in the full
                                        // list (mode 1). Only one of the two lists is touched.
                                        List_Items firstItem = (List_Items) RefineSearchAdapter3.currentItems.get(0);

                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 0);
                                        } else {

                                            List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                            if (firstDisplayItem.getValue().trim().equalsIgnoreCase("Any")) {
                                                applyCheckedItem(RefineSearchFragment.this, firstDisplayItem, 1);
                                            }
                                        }

                                        resetItem(items1);
                                        items1.setChecked(true);
                                        RefineSearchAdapter3.currentItems.set(position,items1);
                                        educationAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    } else if (searchType == 146) {
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
                        List_Items items;

                        // This is scratch input for setRangeChecked. It is a separate object from
                        // the row being clicked.
                        final List_Items items1 = new List_Items();
                        if (view.getTag().equals("header")) {
                            final List_Header_Class headerItem = (List_Header_Class) displayItems.get(position);
                            items = (List_Items) displayItems.get(0);
                            if (items.getValue().trim().equalsIgnoreCase("Any")) {
                                applyCheckedItem(RefineSearchFragment.this, items, 1);
                            }
                            // Headers that are not in groupIdMap do nothing, apart from the "Any"
                            // row having been unchecked above.
                            if (groupIdMap.containsKey(headerItem.getHeader_name())) {
                                ((List_Header_Class) displayItems.get(position)).setChecked(!((List_Header_Class) displayItems.get(position)).isChecked());
                                headerValue = groupIdMap.get(headerItem.getHeader_name());
                                setRangeChecked(RefineSearchFragment.this, position + 1, headerValue, ((List_Header_Class) displayItems.get(position)).isChecked(), items1);
                            }
                        } else {
                            // Same split as before: zero means positions index displayItems,
                            // anything else means they index the filtered currentItems.
                            if(checkedCount  == 0){
                                items = (List_Items) displayItems.get(position);
                                if (items.getValue().trim().equalsIgnoreCase("Any") || items.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                    if (checkBox.isChecked()) {
                                        resetItem(items);
                                        items.setChecked(false);
                                        displayItems.set(position, items);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        // Selecting "Any" clears all group state before the rows
                                        // are rewritten, so no header stays marked while "Any" is
                                        // checked.
                                        resetSelectionFlags(RefineSearchFragment.this);

                                        int size = displayItems.size();
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    items.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, items);
                                                    displayItems.set(i, items.addAllItemsForEducation(items));
                                                } else {
                                                    items.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, items);
                                                    displayItems.set(i, items.addAllItemsForEducation(items));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (checkBox.isChecked()) {
                                        resetItem(items);
                                        items.setChecked(false);
                                        displayItems.set(position, items);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {
                                        List_Items firstItem = (List_Items) displayItems.get(0);
                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 1);
                                        }

                                        resetItem(items);
                                        items.setChecked(true);
                                        displayItems.set(position, items);
                                        educationAdapter.notifyDataSetChanged();

                                    }
                                }
                            } else {
                                // Positions index the filtered list while the count is nonzero.
                                items = (List_Items) RefineSearchAdapter3.currentItems.get(position);

                                if(items.getValue().trim().equalsIgnoreCase("Any") || items.getValue().equalsIgnoreCase("Doesn/'t matter")){
                                    if(checkBox.isChecked()){
                                        resetItem(items);
                                        items.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,items);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {

                                        resetSelectionFlags(RefineSearchFragment.this);

                                        int size = RefineSearchAdapter3.currentItems.size();
                                        for (int i = 0; i < size; i++) {

                                            SectionItem section = RefineSearchAdapter3.currentItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    items.setChecked(true);
                                                    ViewHelper.copyItem((List_Items) section, items);
                                                    RefineSearchAdapter3.currentItems.set(i, items.addAllItemsForEducation(items));
                                                } else {
                                                    items.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, items);
                                                    RefineSearchAdapter3.currentItems.set(i, items.addAllItemsForEducation(items));
                                                }
                                            }
                                        }

                                        // The full list is rewritten as well, so that "Any" (key
                                        // "0") is checked there too once the filter is removed.
                                        int displaySize = displayItems.size();
                                        for (int i = 0; i < displaySize; i++) {

                                            SectionItem section = displayItems.get(i);

                                            if (!section.isSection()) {
                                                if (i == 0) {
                                                    items.setChecked(true);
                                                    items.setKey("0");
                                                    items.setValue("Any");
                                                    displayItems.set(i, items.addAllItemsForEducation(items));
                                                } else {
                                                    items.setChecked(false);
                                                    ViewHelper.copyItem((List_Items) section, items);
                                                    displayItems.set(i, items.addAllItemsForEducation(items));
                                                }
                                            }
                                        }
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if(checkBox.isChecked()){
                                        resetItem(items);
                                        items.setChecked(false);
                                        RefineSearchAdapter3.currentItems.set(position,items);
                                        educationAdapter.notifyDataSetChanged();
                                    } else {
                                        // Mode 0 clears "Any" in the filtered list. Mode 1 is used
                                        // only when the filtered list does not start with "Any".
                                        List_Items firstItem = (List_Items) RefineSearchAdapter3.currentItems.get(0);

                                        if (firstItem.getValue().trim().equalsIgnoreCase("Any")) {
                                            applyCheckedItem(RefineSearchFragment.this, firstItem, 0);
                                        } else {
                                            List_Items firstDisplayItem = (List_Items) displayItems.get(0);
                                            if (firstDisplayItem.getValue().trim().equalsIgnoreCase("Any")) {
                                                applyCheckedItem(RefineSearchFragment.this, firstDisplayItem, 1);
                                            }
                                        }
                                        resetItem(items);
                                        items.setChecked(true);
                                        RefineSearchAdapter3.currentItems.set(position,items);
                                        educationAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }

            });

            // Tapping the error panel retries the load and shows progress while the retry runs.
            // The error panel itself is not hidden here.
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
        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(RelativeLayout.VISIBLE);
    }

}
