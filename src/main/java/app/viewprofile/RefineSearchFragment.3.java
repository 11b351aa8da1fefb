package app.viewprofile;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.adapter.RefineSearchCheckBoxAdapter;
import app.api.ResultListener;
import app.api.SectionItem;
import app.helpers.ViewHelper;

import java.util.ArrayList;

/**
 * <h>RefineSearchFragment</h>
 * <p>Lets the user pick the values of one refine search filter.</p>
 */
public class RefineSearchFragment extends Fragment implements View.OnClickListener, ResultListener {
    /**
     * This count is static, so every instance of this fragment shares it. Types 13 and 146 reset
     * it to 0 on confirm.
     */
    public static int checkedCount;
    public int searchType;
    /**
     * This is a per-instance count. It is reset to 0 on cancel and after the height and income
     * confirms.
     */
    public int checkedCount2;
    public TextView headerText;
    /**
     * These are the upper-bound options for height. When this list is empty, the upper height is
     * read from refineList.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> toHeightList;
    /**
     * These are the upper-bound options for income, used the same way as toHeightList.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> toIncomeList;
    /**
     * The list-based branches run only when this list is non-null and non-empty. The items they
     * read come from checkBoxAdapter.allItems.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> refineList;
    /**
     * Rows for education and occupation can mix section headers and List_Items entries.
     */
    public ArrayList<SectionItem> displayItems;
    public SelectionListener refineListener;
    /**
     * For the age types these hold the lower and upper bounds as numeric strings.
     */
    public String filterKey, filterValue;
    public Context context;
    public Spinner fromSpinner;
    public StringItemAdapter adapter;
    /**
     * The list branches read this field right after ViewHelper.appendPositionAndSelect is called
     * with this fragment.
     */
    public RefineSearchCheckBox_ModelClass selectedItem;
    public RefineSearchCheckBoxAdapter checkBoxAdapter;
    public boolean isLoaded = false;
    public boolean isModified = false;

    /**
     * Notifies the host about the selected refine values.
     */
    public interface SelectionListener {
        /**
         * The value 0 is sent on cancel and before saving an age range.
         */
        void onItemSelected2(int commonRefineKey);

        /**
         * The first argument is the search type (education sends 0). It is followed by the server
         * key string and the display text.
         */
        void onValueChanged(int commonRefineKeys, String commonRefineKey, String commonRefineValues);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cancel button skips all saving and only resets the local count and notifies the host
        // with 0. Every other view id falls through to the OK check.
        if (id != R.id.search_cancel_imageView) {
            if (id == R.id.search_ok_imageView) {
                // The keyboard is hidden before any values are read or saved.
                hideKeyboard();
                // Types 2 and 1002 share one flow. 2 writes the regular height fields, and 1002
                // writes the keyword-search height fields.
                if (searchType == 2 || searchType == 1002) {
                    if (refineList != null && refineList.size() > 0) {
                        if (searchType == 2) {
                            // Constants.fromHeightSpinnerPos indexes refineList without a bounds
                            // check, so it must be below refineList.size().
                            Constants.fromHeight = refineList.get(Constants.fromHeightSpinnerPos).getValue();
                            Constants.serverFromHeight = refineList.get(Constants.fromHeightSpinnerPos).getPosition();
                        } else if (searchType == 1002) {
                            Constants.keySearchFromHeight = refineList.get(Constants.fromHeightSpinnerPos).getValue();
                            Constants.serverFromHeightKeyword = refineList.get(Constants.fromHeightSpinnerPos).getPosition();
                        }
                    }
                    // The upper height prefers toHeightList. When that list is empty, it falls
                    // back to the same refineList used for the lower bound, indexed by
                    // toHeightSpinnerPos. toHeightList itself must be non-null here; only
                    // refineList is null-checked.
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
                    checkedCount2 = 0;
                    if (searchType == 2) {
                        // The key joins the two position strings with a bare "to", while the
                        // display value uses " to " with spaces. For example, positions "3" and
                        // "10" give the key "3to10". The values are read from Constants, so a
                        // bound that was not set above keeps its earlier value.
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
                    // Stored preferences are cleared before the new caste selection is rebuilt and
                    // saved. Without this step, old choices would remain next to the new ones.
                    clearPreferences();
                    ArrayList<RefineSearchCheckBox_ModelClass> casteList = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    // If the list is null or empty, nothing is saved and the listener is not
                    // called. The earlier caste values stay in place.
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                // The display value gets a leading "," with no space, unlike the
                                // ", " used by most other types. Selecting A and B gives ",A,B".
                                // The key builds as "~p1~p2" and is stored as "p1~p2".
                                selectedValue.append(",");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                // The next line reads selectedItem right after this call. This
                                // call must therefore run first for each selected entry, or the
                                // list would receive a stale or null selectedItem.
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                                // Each selected entry contributes whatever addAllValues returns.
                                // That result is the list that is then saved to preferences.
                                casteList.add(selectedItem.addAllValues(selectedItem));
                            }
                        }
                        // The list is saved even when it is empty, so clearing every box stores an
                        // empty caste selection.
                        SharedPreferenceData.getInstance().saveRCaste(getActivity(), casteList);
                        // A length greater than 1 means at least one entry was appended. An empty
                        // selection leaves an empty buffer, and the stored values fall back to
                        // ",Any" and "0". The display value keeps its leading separator, so the
                        // "Any" fallback begins with "," as well.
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
                    // Preferences are cleared before the religion selection is rebuilt and saved.
                    clearPreferences();
                    ArrayList<RefineSearchCheckBox_ModelClass> religionList = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    if (refineList != null && refineList.size() > 0) {
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                // Religion values are joined with ", ". Selecting A and B gives ",
                                // A, B", and the leading separator is kept in Constants.religion.
                                selectedValue.append(", ");
                                selectedValue.append(allItems.get(i).getValue());
                                selectedKey.append("~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                                religionList.add(selectedItem.addAllValues(selectedItem));
                            }
                        }
                        // The religion list is saved even when empty, replacing any earlier saved
                        // selection.
                        SharedPreferenceData.getInstance().saveRReligion(getActivity(), religionList);
                        // With nothing selected, religion becomes ",Any" and the server key
                        // becomes "0".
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
                    // Preferences are cleared before the denomination selection is rebuilt.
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
                        // The denomination list is saved, and that includes an empty list.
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
                        Constants.denomination = ",Any";
                        Constants.serverDenomination = "0";

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, "0", Constants.denomination);
                        }
                    }

                } else if (searchType == 8) {
                    // Gothram neither clears nor saves preferences. Positions are appended
                    // straight to the key, with no selectedItem bookkeeping.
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
                            // With nothing selected, gothram falls back to ",Any" and "0".
                            Constants.gothram = ",Any";
                            Constants.serverGothram = "0";
                        }

                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.serverGothram, Constants.gothram);
                        }
                    }

                } else if (searchType == 14) {
                    // Preferences are cleared before the star selection is rebuilt and saved.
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
                        // The star list is saved even when empty.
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
                    // The shared static count is reset before education rebuilds its selection.
                    checkedCount = 0;
                    clearPreferences();
                    ArrayList<List_Items> list = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    // One List_Items instance is reused for every checked row. Its key, value and
                    // checked flag are overwritten on each pass before addAllItemsForEducation is
                    // called.
                    List_Items itemForEducation = new List_Items();
                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem mShopItem = displayItems.get(i);
                            // Section headers are skipped. Only non-section items are cast to
                            // List_Items, so every non-section entry must be a List_Items.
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

                        // The education list is saved even when nothing is checked.
                        SharedPreferenceData.getInstance().saveREducation(getActivity(), list);
                        // Checked rows give ", A, B" as the value and "k1~k2" as the key. With no
                        // checked rows, the fallback is ",Any" and "0".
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
                    checkedCount = 0;
                    clearPreferences();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    // itemForEducation is filled here but never added to a list or saved in this
                    // branch.
                    List_Items itemForEducation = new List_Items();
                    if (displayItems != null && displayItems.size() > 0) {

                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem mShopItem = displayItems.get(i);
                            if (!mShopItem.isSection()) {
                                List_Items item = (List_Items) mShopItem;
                                if (item.isChecked()) {
                                    // This branch appends the value before its separator, so "A,
                                    // B, " is produced, and removeTrailingComma trims the end. No
                                    // leading separator remains, unlike type 13.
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

                        // With nothing checked, education becomes ",Any" and the server key
                        // becomes "0".
                        if (selectedValue.toString().length() > 1) {
                            Constants.education = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.serverEducation = selectedKey.toString().substring(1);
                        } else {
                            Constants.education = ",Any";
                            Constants.serverEducation = "0";
                        }

                        if (refineListener != null) {
                            // The listener receives 0 as the type here, not searchType.
                            refineListener.onValueChanged(0, Constants.serverEducation, Constants.education);
                        }

                    }
                } else if (searchType == 102 || searchType == 132) {
                    // Types 102 and 132 share one branch and write the common refine key and
                    // value.
                    if (refineList != null && refineList.size() > 0) {
                        StringBuffer selectedValue = new StringBuffer();
                        StringBuffer selectedKey = new StringBuffer();
                        ArrayList<RefineSearchCheckBox_ModelClass> allItems = checkBoxAdapter.allItems;
                        for (int i = 0; i < allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass refineSearchCheckBoxModelClass = allItems.get(i);
                            if (allItems.get(i).isSelected()) {
                                // appendValuePair adds the value with ", " and the key with "~".
                                // The next call then appends the position and updates
                                // selectedItem, in that order for each selected entry.
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        if (selectedValue.toString().length() > 1) {
                            // The trailing separator is removed from the joined value. With
                            // nothing selected, the fallback text is ",Doesn't matter" rather than
                            // ",Any".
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
                    // Type 103 also writes the common refine fields, with ",Doesn't matter" and
                    // "0" when nothing is selected.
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

                        // Languages have no fallback. With nothing selected, the earlier language
                        // values stay in place and are passed to the listener as they are.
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

                        // Hobbies keep their earlier values when nothing is selected, because
                        // there is no else here.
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

                        // Interests keep their earlier values when nothing is selected.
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

                        // Music keeps its earlier values when nothing is selected.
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

                        // Sports keep their earlier values when nothing is selected.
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

                        // Food keeps its earlier values when nothing is selected.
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

                        // With nothing selected, looking status becomes ",Doesn't matter" with the
                        // server key "0".
                        if (selectedValue.toString().length() > 1) {
                            Constants.partnerLookingStatus = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~"))
                                Constants.partnerServerLookingStatus = ViewHelper.trimmedSubstring(selectedKey, 1);
                        } else {
                            Constants.partnerLookingStatus = ",Doesn't matter";
                            Constants.partnerServerLookingStatus = "0";
                        }
                        if (refineListener != null) {
                            // The first string argument here is partnerLookingStatus, the same
                            // field that is passed as the display value.
                            refineListener.onValueChanged(searchType, Constants.partnerLookingStatus,
                                    Constants.partnerLookingStatus);
                        }
                    }
                } else if (searchType == 111) {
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

                        // With nothing selected, physical status becomes ",Doesn't matter" with
                        // the server key "0".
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
                    // This flag is set before the list check, so it becomes true even when the
                    // list is null or empty and nothing else changes.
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

                        // With nothing selected, country becomes ",Doesn't matter" and "0".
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

                        // With nothing selected, mother tongue becomes ",Any" and "0".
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
                    // This flag is set whether or not any states are shown.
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

                        // With nothing selected, the state fields become ",Any" and "0".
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
                    // This flag is set whether or not any states are shown.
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

                        // With nothing selected, the state fields become ",Any" and "0".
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

                        // With nothing selected, city becomes ",Any" and "0".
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

                        // With nothing selected, citizenship becomes ",Any" and "0".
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

                        // With nothing selected, occupation becomes ",Any" and "0".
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

                        // With nothing selected, the partner religion fields become ",Any" and
                        // "0".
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

                        // With nothing selected, subcaste becomes ",Any" and "0".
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

                        // With nothing selected, sect becomes ",Any" and "0".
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

                        // With nothing selected, division becomes ",Any" and "0".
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

                        // With nothing selected, denomination becomes ",Any" and "0".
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

                        // With nothing selected, gothram becomes ",Any" and "0".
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

                        // With nothing selected, caste becomes ",Any" and "0".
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
                                // Each selected position is trimmed and parsed as an int before it
                                // is added. A non-numeric position throws NumberFormatException
                                // and stops the whole click. For example, positions "1", "2" and
                                // "4" give 7.
                                serverRangeValue = Integer.parseInt(allItems.get(i).getPosition().trim()) + serverRangeValue;
                                ViewHelper.appendValuePair(allItems.get(i), selectedValue, ", ", selectedKey, "~");
                                ViewHelper.appendPositionAndSelect(allItems.get(i), selectedKey, this, refineSearchCheckBoxModelClass);
                            }
                        }

                        // There is no else here. With nothing selected, the dosham fields keep
                        // their earlier values, and those earlier values are passed to the
                        // listener.
                        if (selectedValue.toString().length() > 1) {
                            Constants.specifiedDoshamVal = removeTrailingComma(selectedValue.toString());
                            if (selectedKey.toString().startsWith("~")) {
                                Constants.specifiedDoshamKeyVal = ViewHelper.trimmedSubstring(selectedKey, 1);
                                // The summed total is stored separately from the "~"-joined key.
                                // Positions 1, 2 and 4 give a key of "1~2~4" and a server value of
                                // "7". The listener below is passed the joined key, not the sum.
                                Constants.specifiedDoshamServerKeyVal = ViewHelper.concatInt("", serverRangeValue);
                            }
                        }
                        if (refineListener != null) {
                            refineListener.onValueChanged(searchType, Constants.specifiedDoshamKeyVal, Constants.specifiedDoshamVal);
                        }
                    }
                } else if (searchType == 129) {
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

                        // With nothing selected, subsect becomes ",Any" and "0".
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

                        // Branch has no fallback, so with nothing selected the earlier branch
                        // values stay in place and are passed on.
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

                    if (refineList != null && refineList.size() > 0) {
                        // Constants.fromIncomeSpinnerPos indexes refineList directly, so it must
                        // lie between 0 and size - 1. An empty or null refineList leaves the
                        // earlier fromIncome in place.
                        Constants.fromIncome = refineList.get(Constants.fromIncomeSpinnerPos).getValue();
                        Constants.incomeTypeKey = refineList.get(Constants.fromIncomeSpinnerPos).getPosition();
                    }
                    // The upper income comes from toIncomeList when it has entries. Otherwise it
                    // is read from refineList, but only when the lower position is past 1. Both
                    // lookups use Constants.toIncomeSpinnerPos, which must be a valid index into
                    // whichever list is read.
                    if (toIncomeList.size() > 0) {
                        Constants.toIncome = toIncomeList.get(Constants.toIncomeSpinnerPos).getValue();
                        Constants.incomeTypeKeyOld = toIncomeList.get(Constants.toIncomeSpinnerPos).getPosition();
                    } else if (refineList != null && refineList.size() > 0 && Constants.fromIncomeSpinnerPos > 1) {
                        Constants.toIncome = refineList.get(Constants.toIncomeSpinnerPos).getValue();
                        Constants.incomeTypeKeyOld = refineList.get(Constants.toIncomeSpinnerPos).getPosition();
                    }
                    checkedCount2 = 0;
                    if (refineListener != null) {
                        // Three outcomes are possible. A lower value of "Any" sends key "0" and
                        // sets toIncome to "0". Position 1 sends key "1" with a single value. Any
                        // other position sends "from~to" keys, for example "3~7", with "X to Y"
                        // text. fromIncome must be non-null here, or trim() throws.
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
                    // The static count is reset and stored preferences are cleared before the
                    // occupation selection is rebuilt.
                    checkedCount = 0;
                    clearPreferences();
                    ArrayList<List_Items> list = new ArrayList<>();
                    StringBuffer selectedValue = new StringBuffer();
                    StringBuffer selectedKey = new StringBuffer();
                    // As with education, one instance is overwritten for each checked row before
                    // addAllItemsForEducation is called.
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

                        // The occupation list is saved even when nothing is checked.
                        SharedPreferenceData.getInstance().saveROccupation(getActivity(), list);
                        // The stored value keeps its leading ", ". With nothing checked, the
                        // fields fall back to ",Any" and "0".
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
                    // The remaining single-choice types hand off to saveSelection with their own
                    // title string, and always pass true.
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
                    // The span is the upper age minus the lower age. For example, a filterKey of
                    // "21" and a filterValue of "40" give 19. Both values are trimmed and parsed,
                    // so a non-numeric value throws NumberFormatException before any check runs.
                    int age = Integer.parseInt(filterValue.trim()) - Integer.parseInt(filterKey.trim());
                    // The largest allowed span depends on USER_GENDER. It is 20 when the gender is
                    // "1" and 22 otherwise. A wider span only shows a toast, and no Constants
                    // field or listener call changes.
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
                                // The key joins both bounds with "~". For example, "21" and "30"
                                // give "21~30". The listener gets only the upper bound as its
                                // display value.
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
            // Cancel also hides the keyboard first.
            hideKeyboard();
            checkedCount2 = 0;
            if (refineListener != null) {
                refineListener.onItemSelected2(0);
            }
        }

    }

}
