package app.viewprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.adapter.RefineSearchAdapter;
import app.adapter.RefineSearchAdapter3;
import app.api.ResultListener;

import java.util.ArrayList;

public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, ResultListener {
    public RefineSearchAdapter checkBoxAdapter;
    public CheckBoxSpinnerAdapter checkBoxAdapter2;
    public RefineSearchAdapter3 adapter;
    public RefineSearchCheckBox_ModelClass currentItem;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems,checkBoxItems2, checkBoxItemsA;
    public int searchType,heightSelectMode,minAge;
    public ArrayList<String> ageOptions,labelsB;
    public boolean anyDegreeToggle = false;
    public boolean initialized = false;
    public boolean artsMastersToggle = false;
    public String fromScreen = "", fromAgeValue, toAgeValue;
    public StringSpinnerAdapter arrayAdapter;
    public SelectionListener selectionListener;
    public Context context;
    public Button button;
    public Spinner fromSpinner;
    public Spinner toSpinner;

    public interface SelectionListener {
        void onPositionSelected(int position);

        void onValueSelected(int position, String key, String value);
    }

    public class StringSpinnerAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringSpinnerAdapter(Context context, int layoutResourceId, ArrayList<String> items) {
            super(context, layoutResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        public View buildRow(int pos, ViewGroup parent) {
            View row = null;
            // A row is inflated only while the fragment is attached. Otherwise null is returned.
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                row = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = (TextView) row.findViewById(R.id.spinner_text);
                label.setText(items.get(pos));
            }
            return row;
        }
    }

    public class CheckBoxSpinnerAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxSpinnerAdapter(Context context, int layoutResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(context, layoutResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        public View buildRow(int pos, ViewGroup parent) {
            View row = null;
            if (getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                row = inflater.inflate(R.layout.spinner_dropdown_row, parent, false);
                TextView label = (TextView) row.findViewById(R.id.spinner_text);
                label.setText(items.get(pos).getValue());
            }
            return row;
        }
    }

    public final void hideKeyboard() {
        // context is set only in onAttach, so this must not run before the fragment is attached.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The fragment's root view supplies the window token. Without a root view or token,
        // nothing happens.
        View currentFocus = RefineSearchFragment2.this.getView();
        if (imm != null && currentFocus != null && currentFocus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    public final void clearPreferenceKey() {
        // Removes only "preferenceKey" from the shared preferences file. apply() writes it
        // asynchronously.
        SharedPreferences myPrefs = context.getSharedPreferences(Constants.SHARED_PREFE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.remove("preferenceKey").apply();
    }
    /**
     * Appends an "Any" entry at position "0", checked or not according to toggle.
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
    public final String removeTrailingComma(String text) {
        // Drops the last two characters only when the second-to-last one is a comma, which fits
        // text built as "a, b, " with a comma and a space. Text shorter than two characters comes
        // back unchanged.
        if (text.length() > 1 && text.charAt(text.length() - 2) == ',') {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }

    public final void resetListItem(List_Items listItem) {
        listItem.setKey(listItem.getKey());
        listItem.setValue(listItem.getValue());
    }

    public final void buildFromAgeOptions() {
        ageOptions = new ArrayList<String>();
        // minAge stays 0 when the gender matches neither "1" nor "2", and then the list starts at
        // 0.
        for (int i = minAge; i <= 70; i++) {
            ageOptions.add("" + i + "");
        }
    }

    public final void buildToAgeOptions() {
        labelsB = new ArrayList<String>();
        // An empty "from" age counts as 0, so parseInt does not throw. Any other text that is not
        // a number still throws.
        if (fromAgeValue.length() == 0) {
            fromAgeValue = "0";
        }
        int fromAge = (Integer.parseInt(fromAgeValue));
        // The list runs from fromAge up to 70 inclusive. It is empty when fromAge is above 70.
        for (int i = fromAge; i <= 70; i++) {
            labelsB.add("" + i + "");
        }
    }

    public final void buildSelectedHeights(int fromlength) {
        checkBoxItemsA.clear();
        // fromlength must not be negative. When it is at or past the size of checkBoxItems2,
        // checkBoxItemsA is left empty.
        for (int i = fromlength; i < checkBoxItems2.size(); i++) {
            // currentItem is reused as scratch space for each row, so each new entry is whatever
            // addValues returns, built from the fields set just above.
            currentItem.position = checkBoxItems2.get(i).getPosition();
            currentItem.value = checkBoxItems2.get(i).getValue();
            checkBoxItemsA.add(currentItem.addValues(currentItem));
        }
    }

    public final void populateCheckBoxes(ArrayList<RefineSearchCheckBox_ModelClass> multiselectitems, ArrayList<String> data) {

        // searchType 5 always starts with every box unchecked and ignores data.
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
                // An empty data list means nothing was saved before, so every item starts checked.
                // Otherwise only items whose position is listed in data stay checked.
                if (data.size() != 0 && !data.contains(multiselectitems.get(i).getPosition())) {
                    currentItem.selected = false;
                    checkBoxItems.add(currentItem.addAllValues(currentItem));
                } else {
                    checkBoxItems.add(currentItem.addAllValues(currentItem));
                }
            }
        }
    }

    public final void addSearchTextWatcher(final EditText searchEdit) {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // These types filter through adapter after stripping all whitespace. The others
                // pass the raw text to checkBoxAdapter, and only when it and its filter are
                // present.
                if (searchType == 13 || searchType == 118 || searchType == 119) {
                    String text = searchEdit.getText().toString().trim();
                    text = text.replaceAll("\\s", "");
                    // adapter must already be set for these search types, since it is not
                    // null-checked here.
                    adapter.getFilter().filter(text);
                } else {
                    if (checkBoxAdapter != null && checkBoxAdapter.getFilter() != null)
                        checkBoxAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = bundle.getInt(getString(R.string.flag));
            fromScreen=bundle.getString("from") != null ? bundle.getString("from"):"";
        }

        // The community ID and gender choose the youngest age on offer. This has to run before any
        // age list is built from minAge.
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
        // The starting range is read from the static values in Constants, not from the fragment
        // arguments.
        fromAgeValue = (Constants.fromAge);
        toAgeValue = (Constants.toAge);
        String fromHeight = (Constants.fromHeight);
        String toHeight = (Constants.toHeight);

        // This must come before the listeners are attached, because fromSpinner and toSpinner are
        // used right after it.
        loadFilterMode();
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The first selection event is ignored; only later ones rebuild the "to" spinner.
                heightSelectMode++;
                if (searchType == 1) {
                    // heightSelectMode is never reset, so only the very first selection of this
                    // spinner is skipped, whatever searchType is.
                    if (heightSelectMode != 1) {
                        fromAgeValue = String.valueOf(fromSpinner.getSelectedItem());
                        buildToAgeOptions();
                        arrayAdapter = new StringSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, labelsB);
                        toSpinner.setAdapter(arrayAdapter);
                        // Keep the "to" default three entries past the chosen "from" age (from 25,
                        // to becomes 28), but only when that many entries remain after it. The
                        // index comes from ageOptions, yet the value is read back through
                        // fromSpinner, so the two lists must stay in the same order.
                        if (position < ageOptions.size() - 3)
                            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, (String) fromSpinner.getItemAtPosition(position + 3)));
                    }
                } else if (searchType == 2) {
                    if (heightSelectMode != 1) {
                        // The positions are stored in static fields of Constants, so they outlive
                        // this fragment.
                        Constants.fromHeightSpinnerPos=position;
                        String fromHeightSpinnerValue = String.valueOf(fromSpinner.getSelectedItem());
                        // The "to" list becomes the tail of checkBoxItems2 that starts at the
                        // chosen "from" index, so "to" can never fall below "from".
                        buildSelectedHeights(position);
                        checkBoxAdapter2 = new CheckBoxSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_row, checkBoxItemsA);
                        toSpinner.setAdapter(checkBoxAdapter2);
                        // Default the "to" height to three steps past the chosen "from" height,
                        // looked up by value in the new list. The guard keeps position + 3 inside
                        // checkBoxItems2.
                        if (position < checkBoxItems2.size() - 3)
                            toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(checkBoxItemsA, checkBoxItems2.get(position + 3).getValue()));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                if (searchType == 1) {
                    // When nothing is selected, the "from" age falls back to "4".
                    fromAgeValue = String.valueOf(4);
                }
            }
        });
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (searchType == 1) {
                    toAgeValue = String.valueOf(toSpinner.getSelectedItem());
                } else if (searchType == 2) {
                    if (checkBoxItemsA.size() > 0) {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // selectionListener stays null when the host does not implement SelectionListener.
        if (context instanceof SelectionListener) {
            selectionListener = (SelectionListener) context;
        }
    }
}
