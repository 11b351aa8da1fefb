package app.viewprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.ProfileInfoModel;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.data.model.RefineSearch_ModelClass;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.adapter.RefineSearchAdapter;
import app.api.ResultListener;
import app.callback.RefineSearchDoshamParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Screen for narrowing one refine-search filter, chosen by searchType: a checkbox list, or a pair
 * of from/to spinners for ages, heights or incomes. The host activity receives the result through
 * SelectionListener.
 */
public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {

    public ListView optionList;
    public RefineSearchAdapter checkBoxAdapter;
    public ArrayList<RefineSearchCheckBox_ModelClass> refineItems, selectedItems;
    public RefineSearchCheckBox_ModelClass selectedItem;
    public String filterKey, filterValue, filterLabel;
    public Spinner fromSpinner, toSpinner;
    public int searchType;
    public ArrayList<String> fromAgeOptions;
    public SelectionListener refineListener;
    public LinearLayout filterContainer;
    public TextView countText;
    public ProgressBar progressBar;
    public boolean anyCastSelected = false;
    public ArrayList<String> maxOptions;
    public StringItemAdapter adapter;
    public int count, checkedCount2;
    public String fromSource = "", gothramValue = "";
    public CheckBoxItemAdapter checkBoxAdapter2;
    public ArrayList<RefineSearchCheckBox_ModelClass> toHeightList, toIncomeList;
    public CheckBoxDropdownAdapter incomeAdapter;
    public Context context;
    public int pageNumber = 0;
    public boolean canLoadMore = true;

    // this method is to hide keyboard
    public final void hideKeyboard() {
        // context is set in onAttach, so this must run only while the fragment is attached.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View curView = getView();
        if (inputMethodManager != null && curView != null && curView.getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(curView.getWindowToken(), 0);
    }

    //this is to add the any option in the selected items
    public final void addAnyOption(boolean anyCastSelected) {
        // Both branches add one "Any" entry at position "0". They differ only in whether that
        // entry starts selected.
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
        this.context = context;
        // The listener is set only when the host implements SelectionListener. Otherwise
        // refineListener stays null.
        if (context instanceof SelectionListener) {
            refineListener = (SelectionListener) context;
        }
    }

    /**
     * Message for selected items....
     */
    public interface SelectionListener {
        void onItemSelected2(int selectedFlag);

        void onValueChanged(int flag, String key, String value);
    }

    public final void buildFromAges() {
        fromAgeOptions = new ArrayList<>();
        // Ages run from count up to 70 inclusive, so count 18 gives 53 entries. A count above 70
        // gives an empty list.
        for (int i = count; i <= 70; i++) {
            fromAgeOptions.add("" + i);
        }
    }

    //this method is to load all refine items
    public final void loadRefineItems(String data, String preLoadKey, boolean needAny, String selectedItems) {
        try {
            ArrayList<String> label;
            label = new ArrayList<>();
            ArrayList<RefineSearchCheckBox_ModelClass> savedRefineValues = SharedPreferenceData.getInstance().filterRefineGetItems(preLoadKey);
            if (savedRefineValues.size() > 0) {
                for (int key = 0; key < savedRefineValues.size(); key++) {
                    // Keys are collected only when filterLabel is not "0" or searchType is one of
                    // the listed types. Otherwise label stays empty, and fillItems then marks
                    // every item selected.
                    if (!filterLabel.equalsIgnoreCase("0") || searchType == 145 || searchType == 136 || searchType == 135 || searchType == 101)
                        label.add(savedRefineValues.get(key).getPosition());
                    // Reaching the next line sets anyCastSelected when the value is "Any" or when
                    // filterLabel is "0". Nothing in this method sets it back to false.
                    if (!savedRefineValues.get(key).getValue().trim().equalsIgnoreCase("Any") && !filterLabel.equalsIgnoreCase("0"))
                        continue;
                    anyCastSelected = true;
                }
            } else {
                // With no saved values, the keys come from the parser entries whose label matches
                // data, ignoring case.
                for (int casteCode = 0; casteCode < RefineSearchDoshamParser.mainObjects.size(); casteCode++) {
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
            fillItems(refineItems, label);
            updateListVisibility(this.selectedItems, selectedItems);
        } catch (Resources.NotFoundException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public final void buildToAges() {
        maxOptions = new ArrayList<>();
        // An empty filterKey becomes "0", which gives 71 entries from 0 to 70. A non-numeric value
        // makes parseInt throw NumberFormatException, which is not caught here.
        if (filterKey.length() == 0) {
            filterKey = "0";
        }
        for (int i = Integer.parseInt(filterKey.trim()); i <= 70; i++) {
            maxOptions.add("" + i);
        }
    }

    public class StringItemAdapter extends ArrayAdapter<String> {
        public ArrayList<String> items;

        public StringItemAdapter(Context paramContext, int textViewResourceId, ArrayList<String> items) {
            super(paramContext, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            return createRow(paramInt, paramViewGroup);
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            return createRow(paramInt, paramViewGroup);
        }

        public View createRow(int paramInt, ViewGroup paramViewGroup) {
            // createRow returns null when the fragment is no longer attached to an activity.
            if (getActivity()!=null) {
                @SuppressLint("ViewHolder") View view = getActivity().getLayoutInflater().inflate(R.layout.spinner_dropdown_row, paramViewGroup, false);
                TextView nameText = (TextView) view.findViewById(R.id.spinner_text);
                nameText.setText(this.items.get(paramInt));
                return view;
            }
            return null;
        }
    }

    public class CheckBoxItemAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxItemAdapter(Context paramContext, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(paramContext, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            return createRow(paramInt, paramViewGroup);
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            return createRow(paramInt, paramViewGroup);
        }

        public View createRow(int paramInt, ViewGroup paramViewGroup) {
            if (getActivity()!=null) {
                @SuppressLint("ViewHolder") View view = getActivity().getLayoutInflater().inflate(R.layout.spinner_dropdown_row, paramViewGroup, false);
                TextView nameText = (TextView) view.findViewById(R.id.spinner_text);
                nameText.setText(this.items.get(paramInt).getValue());
                return view;
            }
            return null;
        }
    }

    public final void buildHeightItems(int postion) {
        toHeightList.clear();
        // Heights from the given index to the end become the to-list, so every to value is at
        // least the from value.
        for (int i = postion; i < refineItems.size(); i++) {
            selectedItem.position = refineItems.get(i).getPosition();
            selectedItem.value = refineItems.get(i).getValue();
            toHeightList.add(selectedItem.addValues(selectedItem));
        }
    }

    public final void buildIncomeItems(int postion) {
        toIncomeList.clear();
        // At positions 0 and 1 the to-spinner and its label are hidden, and the to-income list is
        // left empty.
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
    public final void applyRefineSelection(String preLoadKey, boolean anyOption) {
        syncSelections();
        HashMap<String, RefineSearchCheckBox_ModelClass> selectedMap = new HashMap<>();
        StringBuffer valueBuffer = new StringBuffer();
        StringBuffer keyBuffer = new StringBuffer();
        ArrayList<RefineSearchCheckBox_ModelClass> items = refineItems;
        if (items != null && items.size() > 0) {
            ArrayList<RefineSearchCheckBox_ModelClass> adapterItems = checkBoxAdapter.itemList;
            int index = 0;
            for (int i = 0; i < adapterItems.size(); i++) {
                RefineSearchCheckBox_ModelClass item = adapterItems.get(i);
                // Items are keyed by position, so a position that appears twice in the adapter
                // list is counted only once. The saved list is built from HashMap.values(), so its
                // order need not match the on-screen order.
                if (item.isSelected() && !selectedMap.keySet().contains(item.getPosition())) {
                    selectedMap.put(item.position, item);
                    // Every value is written with a leading ", " and every key with a leading "~".
                    // For positions 3 and 7 with values A and B, this gives ", A, B" and "~3~7",
                    // and the key is stored as "3~7".
                    valueBuffer.append(", ");
                    valueBuffer.append(item.getValue());
                    keyBuffer.append("~");
                    keyBuffer.append(item.getPosition());
                }
            }
            ArrayList<RefineSearchCheckBox_ModelClass> savedItems = new ArrayList<>(selectedMap.values());
            SharedPreferenceData.getInstance().filterRefineSaveItems(getActivity(), savedItems, preLoadKey);
            // An empty value buffer has length 0, so a length over 1 means at least one option was
            // checked.
            if (valueBuffer.toString().length() > 1) {
                Constants.commonRefineValue = valueBuffer.toString();
                if (keyBuffer.toString().startsWith("~")) {
                    Constants.commonRefineKey = keyBuffer.toString().substring(1);
                }
            } else {
                // When nothing is checked, the key becomes "0" and the value becomes an "Any" or
                // "Doesn't Matter" label, depending on anyOption.
                if (anyOption) {
                    Constants.commonRefineValue = ",Any";
                } else {
                    Constants.commonRefineValue = ",Doesn't Matter";
                }
                Constants.commonRefineKey = "0";
            }
            int flag = searchType;
            if (flag == 148) {
                refineListener.onItemSelected2(flag);
                // For this type every ", " is removed, so ", A" becomes "A". The result only
                // matters when nothing in the loop below is selected, because the general report
                // then sends this value.
                Constants.commonRefineValue = Constants.commonRefineValue.replace(", ", "");
                if (checkBoxAdapter != null) {
                    // Only the first selected entry is reported. The return after it skips the
                    // general report at the end of this method.
                    for (; index < adapterItems.size(); index++) {
                        if (adapterItems.get(index).selected) {
                            String position = adapterItems.get(index).getPosition();
                            String value = adapterItems.get(index).getValue();
                            // The photo flag is copied into Constants before the listener is told,
                            // so the listener already sees the new value.
                            if (checkBoxAdapter.withPhotoState == 1) {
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
            SelectionListener listener = refineListener;
            if (listener != null) {
                listener.onValueChanged(searchType, Constants.commonRefineKey, Constants.commonRefineValue);
            }
        }
    }

    public final void fillItems(ArrayList<RefineSearchCheckBox_ModelClass> items, ArrayList<String> preSelectedKeys) {
        int flag = searchType;
        // For this type every item starts unselected, whatever keys were passed in.
        if (flag == 5) {
            for (int i = 0; i < items.size(); i++) {
                selectedItem.position = items.get(i).getPosition();
                selectedItem.value = items.get(i).getValue();
                selectedItem.selected = false;
                // selectedItem is one shared object that is overwritten on each pass. The list
                // receives whatever addAllValues returns.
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
            for (int i = 0; i < items.size(); i++) {
                selectedItem.position = items.get(i).getPosition();
                selectedItem.value = items.get(i).getValue();
                selectedItem.selected = true;
                // An empty key list means no restriction, so every item is selected. Otherwise
                // only items whose position is in the list stay selected.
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
        ArrayList<String> preSelectedItems = new ArrayList<>();
        // filterLabel is a "~"-joined key list, for example "3~7" becomes [3, 7].
        if (!filterLabel.equalsIgnoreCase("0") || searchType == 145 || searchType == 136 || searchType == 135 || searchType == 101 || searchType == 149 || searchType == 150 || searchType == 151 ||
                searchType == 152 || searchType == 153 || searchType == 1004)
            preSelectedItems = new ArrayList<>(Arrays.asList(filterLabel.split("~")));
        // A "0" key or an empty list means "any". For types outside the list, the keys are cleared
        // so that all items come up selected.
        if (preSelectedItems.contains("0") || preSelectedItems.size() == 0) {
            if (searchType != 145 && searchType != 136 && searchType != 135 && searchType != 101 && searchType != 149 && searchType != 150 && searchType != 151 && searchType != 153) {
                preSelectedItems.clear();
                anyCastSelected = true;
            }
        }
        // For this type, key "1" is widened with every key in MANGLIKCAT_SERVER_KEY.
        if (searchType == 153 && preSelectedItems.contains("1")) {
            preSelectedItems.addAll(Arrays.asList(Constants.MANGLIKCAT_SERVER_KEY.split("~")));
        }
        if (anyAdded) {
            addAnyOption(anyCastSelected);
        }
        // These three types already built their fixed three-option list in onActivityCreated, so
        // fillItems is skipped for them.
        if (searchType != 150 && searchType != 152 && searchType != 1004)
            fillItems(refineItems, preSelectedItems);
        if (!position.equals("")) {
            updateListVisibility(selectedItems, position);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = bundle.getInt(getString(R.string.flag));
            filterLabel = bundle.getString("selectedKey");
            gothramValue = bundle.getString("gothramLabel");
            fromSource = bundle.getString("from") != null ? getArguments().getString("from") : "";
        }
        // count is the lowest age offered in the from-age list and depends on community and
        // gender. If the gender is neither "1" nor "2", count stays 0.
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
        // The age bounds come from Constants.fromAge and toAge only when searchType is 1. Every
        // other type uses the keySearch values.
        filterKey = (searchType == 1 ? Constants.fromAge : Constants.keySearchFromAge).trim();
        filterValue = (searchType == 1 ? Constants.toAge.trim() : Constants.keySearchToAge).trim();
        // These types show three fixed options, keyed "0", "1" and "2". Each option starts checked
        // when filterLabel contains its key. selectedItems is the same list as refineItems, not a
        // copy.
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
            selectedItems = refineItems;
            checkBoxAdapter = new RefineSearchAdapter(getActivity(), searchType, selectedItems);
            optionList.setAdapter(checkBoxAdapter);
        } else
            loadFilterOptions();
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                // checkedCount2 skips the first selection callback, which a Spinner sends when it
                // is first laid out. The counter is never reset.
                checkedCount2++;
                switch (searchType) {
                    case 1:
                    case 1001:
                        if (checkedCount2 != 1) {
                            filterKey = String.valueOf(fromSpinner.getSelectedItem());
                            buildToAges();
                            adapter = new StringItemAdapter(getActivity(), R.layout.spinner_dropdown_row, maxOptions);
                            toSpinner.setAdapter(adapter);
                            // The to-spinner is preset three entries above the chosen from value.
                            // With count 18, picking index 2 (age 20) presets 23. Near the top of
                            // the list, the first to entry is kept.
                            if (paramAnonymousInt < fromAgeOptions.size() - 3) {
                                toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValues(toSpinner, (String) fromSpinner.getItemAtPosition(paramAnonymousInt + 3)));
                            }
                        }
                        break;
                    case 2:
                    case 1002:
                        if (checkedCount2 != 1) {
                            Constants.fromHeightSpinnerPos = paramAnonymousInt;
                            buildHeightItems(paramAnonymousInt);
                            checkBoxAdapter2 = new CheckBoxItemAdapter(getActivity(), R.layout.spinner_dropdown_row, toHeightList);
                            toSpinner.setAdapter(checkBoxAdapter2);
                            // The to-height list starts at the chosen from index, and the
                            // to-spinner is preset three steps higher when that many entries
                            // remain.
                            if (paramAnonymousInt < refineItems.size() - 3) {
                                toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toHeightList, refineItems.get(paramAnonymousInt + 3).getValue()));
                            }
                        }
                        break;
                    case 131:
                        if (checkedCount2 != 1)
                            try {
                                Constants.fromIncomeSpinnerPos = paramAnonymousInt;
                                buildIncomeItems(paramAnonymousInt);
                                incomeAdapter = new CheckBoxDropdownAdapter(getActivity(), R.layout.spinner_dropdown_row, toIncomeList);
                                toSpinner.setAdapter(incomeAdapter);
                                // The first time this runs, the saved toIncomeSpinnerPos is
                                // restored. After that, the preset follows the +3 rule, or the
                                // last item when fewer than three remain. toIncomeSpinnerPos
                                // indexes toIncomeList on restore, but refineItems in the clamp
                                // branch.
                                if (canLoadMore) {
                                    canLoadMore = false;
                                    toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, toIncomeList.get(Constants.toIncomeSpinnerPos).getValue()));
                                } else if (paramAnonymousInt < refineItems.size() - 3) {
                                    toSpinner.setSelection(CommonUtilities.getInstance().getSeletctedValuesForHeight(toIncomeList, refineItems.get(paramAnonymousInt + 3).getValue()));
                                } else {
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

                // For searchType 1, filterKey falls back to "4" when the from-spinner loses its
                // selection.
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
                        // Any change to the to-spinner stops a later from-spinner change from
                        // restoring the saved position.
                        canLoadMore = false;
                        if (toIncomeList.size() > 0) {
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

    public class CheckBoxDropdownAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> {
        public ArrayList<RefineSearchCheckBox_ModelClass> items;

        public CheckBoxDropdownAdapter(Context paramContext, int textViewResourceId, ArrayList<RefineSearchCheckBox_ModelClass> items) {
            super(paramContext, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            return createRow(paramInt, paramViewGroup);
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            return createRow(paramInt, paramViewGroup);
        }

        public View createRow(int paramInt, ViewGroup paramViewGroup) {
            if (getActivity()!=null) {
                @SuppressLint("ViewHolder") View view = getActivity().getLayoutInflater().inflate(R.layout.spinner_dropdown_row, paramViewGroup, false);
                TextView nameText = (TextView) view.findViewById(R.id.spinner_text);
                nameText.setText(this.items.get(paramInt).getValue());
                return view;
            }
            return null;
        }
    }

}
