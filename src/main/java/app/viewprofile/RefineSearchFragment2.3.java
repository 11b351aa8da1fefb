package app.viewprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import com.brinora.data.database.SharedPreferenceData;
import com.brinora.data.model.List_Items;
import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.adapter.RefineSearchAdapter;
import app.api.ResultListener;
import app.api.SectionItem;

import java.util.ArrayList;

/**
 * Hosts the OK and cancel actions of a refine-search picker. The chosen values are not returned
 * directly: each branch writes them into static fields of Constants, and optionally
 * SharedPreferenceData, and then tells selectionListener which position or value was picked.
 * Screens that read Constants after a listener callback depend on those writes happening before
 * the callback.
 */
public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, ResultListener {

    public String fromAgeValue;
    public String toAgeValue;
    public boolean anyDegreeToggle = false;
    public ListView optionList;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems2;
    public int heightSelectMode; // Height select mode => 1 - TO Height Spinner
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItemsA;
    public int searchType;
    public boolean initialized = false;
    public boolean artsBachelorToggle = false;
    public static int instanceCount;
    public String fromScreen = "";
    public SelectionListener selectionListener;
    public RefineSearchCheckBox_ModelClass currentItem;
    public RefineSearchAdapter checkBoxAdapter;
    public EditText searchEditText;
    public ArrayList<SectionItem> displayItems;
    public Spinner spinner;
    public StringAdapter stringAdapter;

    /**
     * Callback to the hosting screen. onPositionSelected only carries a position, so the receiver
     * must read the picked values from Constants. onValueSelected also carries the server id
     * string and the display string.
     */
    public interface SelectionListener {
        void onPositionSelected(int position);

        void onValueSelected(int position, String searchID, String value);
    }

    /**
     * Only the cancel and OK image views are handled. On OK, searchType picks the branch, and the
     * branch decides which Constants fields change. A searchType with no branch changes nothing
     * and sends no callback.
     */
    @Override
    public void onClick(View v) {
        // Both cases hide the keyboard first, so it is not left open over whatever screen the
        // listener shows next.
        switch (v.getId()) {
            case R.id.search_cancel_imageView:
                hideKeyboard();
                // Cancel resets the height mode, so the next OK on a height picker starts by
                // writing the "from" height again. Constants is left untouched, so the previous
                // selections stay in effect.
                heightSelectMode = 0;
                if (selectionListener != null)
                    selectionListener.onPositionSelected(0);
                break;
            case R.id.search_ok_imageView:
                hideKeyboard();
                // Age only copies the two strings here. Whether the listener is notified is
                // decided by the range check at the end of this case. That check must stay after
                // this assignment, because it reads Constants.fromAge and Constants.toAge.
                if (searchType == 1) {
                    Constants.fromAge = fromAgeValue;
                    Constants.toAge = toAgeValue;
                } else if (searchType == 2) {
                    // When heightSelectMode is 1, only the "to" spinner is being edited, so the
                    // stored "from" height is kept as it was.
                    if (heightSelectMode != 1) {
                        if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                            // Constants.fromHeightSpinnerPos must be a valid index into
                            // checkBoxItems2. Otherwise get() throws IndexOutOfBoundsException.
                            Constants.fromHeight = checkBoxItems2.get(Constants.fromHeightSpinnerPos).getValue();
                            Constants.serverFromHeight = checkBoxItems2.get(Constants.fromHeightSpinnerPos).getPosition();
                        }
                    }

                    // checkBoxItemsA, when it is non-empty, is the list that backs the "to"
                    // spinner. Otherwise the shared checkBoxItems2 list is used with the same
                    // index. checkBoxItemsA is dereferenced without a null check, so it must be
                    // set before OK is pressed on a height picker.
                    if (checkBoxItemsA.size() > 0) {
                        Constants.toHeight = checkBoxItemsA.get(Constants.toHeightSpinnerPos).getValue();
                        Constants.serverToHeight = checkBoxItemsA.get(Constants.toHeightSpinnerPos).getPosition();
                    } else {
                        if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                            Constants.toHeight = checkBoxItems2.get(Constants.toHeightSpinnerPos).getValue();
                            Constants.serverToHeight = checkBoxItems2.get(Constants.toHeightSpinnerPos).getPosition();
                        }
                    }
                    // The mode is reset after both heights are written, so the next picker opening
                    // starts in the default mode.
                    heightSelectMode = 0;
                    if (selectionListener != null)
                        selectionListener.onPositionSelected(0);
                } else if (searchType == 3) {
                    // clearPreviousSelection runs before any items are collected. Anything it
                    // resets must not be needed by the loop below.
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListMartialStatus = new ArrayList<>();
                    // The display string is built as ", A, B", with a leading separator, and the
                    // id string as "~3~7". Stripping the first character of the ids gives "3~7".
                    StringBuffer items_martial_status = new StringBuffer();
                    StringBuffer items_martial_status_ids = new StringBuffer();
                    // checkBoxItems2 only acts as the "list is loaded" guard. The items themselves
                    // are read from checkBoxAdapter.allItems, so the adapter must exist whenever
                    // checkBoxItems2 is non-empty. If checkBoxItems2 is empty, nothing is written
                    // and no callback fires.
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        // The loop walks allItems rather than any filtered view, so selections
                        // hidden by the search box still count.
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rmc = checkBoxAdapter.allItems.get(i);
                            if (rmc.isSelected()) {
                                items_martial_status.append(", ").append(rmc.getValue());
                                items_martial_status_ids.append("~").append(rmc.getPosition());
                                // copySelection fills currentItem from rc. It has to run before
                                // currentItem is used on the next line, or that line would store
                                // the previous item's data.
                                copySelection(rmc);
                                mArrayListMartialStatus.add(currentItem.addAllValues(currentItem));
                            }
                        }
                        // The saved list replaces the stored marital-status selection. When
                        // nothing is ticked, an empty list is saved.
                        SharedPreferenceData.getInstance().saveRMaritalStatus(getActivity(), mArrayListMartialStatus);
                        // With one selection the display buffer already holds at least three
                        // characters (", " plus the value). So this test only separates "something
                        // ticked" from "empty buffer".
                        if (items_martial_status.toString().length() > 1) {
                            Constants.maritalStatus = items_martial_status.toString();
                            if (items_martial_status_ids.toString().startsWith("~"))
                                Constants.serverMaritalStatus = items_martial_status_ids.toString().substring(1);
                        } else {
                            // ",Any" keeps the same leading-comma shape as a real selection. "0"
                            // is the id sent when there is no restriction.
                            Constants.maritalStatus = ",Any";
                            Constants.serverMaritalStatus = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(0);
                    }
                } else if (searchType == 4) {
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListCaste = new ArrayList<>();
                    StringBuffer items_caste = new StringBuffer();
                    StringBuffer items_caste_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                // Caste joins with "," and no space, so a single pick is stored as
                                // ",X" instead of ", X".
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

                        // Caste reports position 4, religion 5 and state 11, where most branches
                        // report 0. The listener uses this number to decide what to do next.
                        if (selectionListener != null)
                            selectionListener.onPositionSelected(4);
                    }
                } else if (searchType == 5) {
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListReligion = new ArrayList<>();
                    StringBuffer items_religion = new StringBuffer();
                    StringBuffer items_religion_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListSubCaste = new ArrayList<>();
                    StringBuffer items_subCaste = new StringBuffer();
                    StringBuffer items_subCaste_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArryListDenomination = new ArrayList<>();
                    StringBuffer items_denomination = new StringBuffer();
                    StringBuffer items_denomination_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    // Gothram does not call clearPreviousSelection and does not persist to
                    // SharedPreferenceData. Only the Constants strings change.
                    StringBuffer items_gothram = new StringBuffer();
                    StringBuffer items_gothram_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListMotherTongue = new ArrayList<>();
                    StringBuffer items_motherTongue = new StringBuffer();
                    StringBuffer items_motherTongue_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListRStar = new ArrayList<>();
                    StringBuffer items_star = new StringBuffer();
                    StringBuffer items_star_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListCountry = new ArrayList<>();
                    StringBuffer items_country = new StringBuffer();
                    StringBuffer items_country_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_country.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                // Only the last ticked country is stored in countryPosition. With
                                // several selections, the earlier ones are visible only in
                                // serverCountryLiving.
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
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListState = new ArrayList<>();
                    StringBuffer items_state = new StringBuffer();
                    StringBuffer items_state_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_state.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                // As with country, statePosition keeps only the last ticked item.
                                // It is reset to "0" below when nothing is ticked.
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
                            Constants.statePosition = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(11);
                    }
                } else if (searchType == 12) {
                    clearPreviousSelection();
                    ArrayList<RefineSearchCheckBox_ModelClass> mArrayListCity = new ArrayList<>();
                    StringBuffer items_city = new StringBuffer();
                    StringBuffer items_city_ids = new StringBuffer();
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                items_city.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                // cityPosition keeps only the last ticked city. It is reset to "0"
                                // when none are ticked.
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
                    // Education, 118 and 119 reset the shared static instanceCount to 0 on OK.
                    // Every instance of this fragment sees the change.
                    instanceCount = 0;
                    clearPreviousSelection();
                    ArrayList<List_Items> mArrayListEducation = new ArrayList<>();
                    StringBuffer items_Education = new StringBuffer();
                    StringBuffer items_Education_ids = new StringBuffer();
                    // A single List_Items instance is reused for every checked entry. What ends up
                    // in the saved list depends on whether addAllItemsForEducation returns a fresh
                    // object.
                    List_Items listItems = new List_Items();
                    // Education reads displayItems, a sectioned list, instead of the checkbox
                    // adapter. If displayItems is empty or null, nothing is written and no
                    // callback fires.
                    if (displayItems != null && displayItems.size() > 0) {
                        for (int i = 0; i < displayItems.size(); i++) {
                            SectionItem sectionItem = displayItems.get(i);
                            // Section headers are skipped. Every non-section entry is cast to
                            // List_Items, so any other SectionItem subtype here would throw
                            // ClassCastException.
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

                        if (selectionListener != null)
                            selectionListener.onPositionSelected(fromScreen.equals("wcsm") ? searchType : 0);
                    }
                } else if (searchType == 118) {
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
                                    // This branch appends the value and then ", ", giving a
                                    // trailing separator, for example "BE, MBA, ".
                                    // removeTrailingComma is expected to trim that tail.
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
                            // The empty case here is plain "Any", without a leading comma, unlike
                            // most branches.
                            Constants.education = "Any";
                            Constants.serverEducation = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(fromScreen.equals("wcsm") ? searchType : 0, Constants.serverEducation, Constants.education);
                        // For "wcsm", the global education fields are emptied after the callback,
                        // so the selection does not carry over into other screens that read
                        // Constants.
                        if (fromScreen.equals("wcsm")) {
                            Constants.serverEducation = "";
                            Constants.education = "";
                        }
                    }
                } else if (searchType == 119) {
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
                                    // Same trailing-separator shape as the education branch in
                                    // 118. The ids still use the leading "~" form.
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

                    // From 101 onward, none of the branches call clearPreviousSelection or persist
                    // to SharedPreferenceData. Each one writes only its Constants pair and calls
                    // onValueSelected with position 0.
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            // Here the display string has a leading ", ", so removeTrailingComma
                            // receives something like ", Veg, Vegan". Whatever it does to the
                            // front of the string is kept as-is.
                            Constants.selectedEatingHabits = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedEatingHabits = items_Education_ids.toString().substring(1);
                        } else {
                            // The empty choice for habits is stored as ",Doesn't matter", with id
                            // "0".
                            Constants.selectedEatingHabits = ",Doesn't matter";
                            Constants.serverselectedEatingHabits = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedEatingHabits, Constants.selectedEatingHabits);
                    }
                } else if (searchType == 102) {//Drinking Habits
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                        // Languages has no empty branch. When nothing is ticked, the previous
                        // Constants values remain and are passed to the listener unchanged.
                        if (items_Education.toString().length() > 1) {
                            Constants.selectedLanguages = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.serverselectedLanguages = items_Education_ids.toString().substring(1);
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedLanguages, Constants.selectedLanguages);
                    }
                } else if (searchType == 105) {//Hobbies
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            // Hobbies requires at least one selection. With none, a toast is shown
                            // and onClick returns before the listener is called, so the picker
                            // stays open.
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 hobby/interest and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedHobbies, Constants.selectedHobbies);
                    }
                }
                else if (searchType == 106) {//interests

                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                        // Interests has no empty branch. An empty choice leaves the previous
                        // values in place and reports them again.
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

                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            // Music requires at least one pick. It returns early, without a
                            // callback, when none are ticked.
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 Music and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedMusic, Constants.selectedMusic);
                    }
                }
                else if (searchType == 108) {//sports

                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            // Sports requires at least one pick and returns early otherwise.
                            CommonUtilities.getInstance().displayToastMessage("Select atleast 1 Sport and submit", getActivity());
                            return;
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.serverselectedSports, Constants.selectedSports);
                    }
                }
                else if (searchType == 109) {//food

                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            // Food requires at least one pick and returns early otherwise.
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            selectionListener.onValueSelected(0, Constants.partnerLookingStatus, Constants.partnerLookingStatus);
                    }
                }
                /*partnerPhysicalStatus*/
                else if (searchType == 111) {
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    // checkBoxItems2 is empty and nothing else is written.
                    Constants.isClickedOnCountry = true;
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    // This flag is also set before the list guard, so it changes even when no
                    // selection is processed.
                    Constants.isClickedOnIndianState = true;
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    // This flag is also set before the list guard.
                    Constants.isClickedOnState = true;
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        // sum of the selected positions, sent to the server as one value
                        int count = 0;
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                // Each selected position must parse as an int. Otherwise
                                // Integer.parseInt throws NumberFormatException and OK aborts
                                // partway, after earlier iterations may already have copied
                                // selections.
                                int pose = Integer.parseInt(checkBoxAdapter.allItems.get(i).getPosition());
                                // The positions are added into a single number. For example,
                                // positions 1, 2 and 4 give 7. This gives a unique code only if
                                // the positions are distinct powers of two.
                                count = count + pose;
                                items_Education.append(", ").append(checkBoxAdapter.allItems.get(i).getValue());
                                items_Education_ids.append("~").append(checkBoxAdapter.allItems.get(i).getPosition());
                                copySelection(rc);
                            }
                        }
                        // With no selection, all three dosham fields keep their earlier values,
                        // because there is no else branch.
                        if (items_Education.toString().length() > 1) {
                            Constants.specifiedDoshamVal = removeTrailingComma(items_Education.toString());
                            // Three fields are written: the display string, the "~" id list, and
                            // the summed code. The sum goes only to specifiedDoshamServerKeyVal,
                            // while the listener receives the id list.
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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

                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                        // Branch has no empty case, so an empty selection keeps the previous
                        // branch values.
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
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                            // Employed-in uses plain "Any", without a leading comma, for the empty
                            // case.
                            Constants.partnerEmployedinVal = "Any";
                            Constants.partnerEmployedinKey = "0";
                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerEmployedinKey, Constants.partnerEmployedinVal);
                    }
                }
                else if (searchType == 131) {//partnerSuthajatakam

                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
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
                        // callback below passes the branch constants, not these fields.
                        if (items_Education.toString().length() > 1) {
                            Constants.partnerSuthajatakamVal = removeTrailingComma(items_Education.toString());
                            if (items_Education_ids.toString().startsWith("~"))
                                Constants.partnerSuthajatakamKey = items_Education_ids.toString().substring(1);

                        }

                        if (selectionListener != null)
                            selectionListener.onValueSelected(0, Constants.partnerServerBranchVal, Constants.partnerBranchVal);
                    }
                }
                else if (searchType == 132) {//partnerDoshamCAT
                    if (checkBoxItems2 != null && checkBoxItems2.size() > 0) {
                        StringBuffer items_Education = new StringBuffer();
                        StringBuffer items_Education_ids = new StringBuffer();
                        // sum of the selected positions, sent to the server as one value
                        int count = 0;
                        for (int i = 0; i < checkBoxAdapter.allItems.size(); i++) {
                            RefineSearchCheckBox_ModelClass rc = checkBoxAdapter.allItems.get(i);
                            if (checkBoxAdapter.allItems.get(i).isSelected()) {
                                // Same parse rule as dosham: a non-numeric position throws and
                                // stops OK.
                                int pose = Integer.parseInt(checkBoxAdapter.allItems.get(i).getPosition());
                                // The positions are summed into a single code, for example 2 + 8 =
                                // 10. This is sent as partnerDoshamCATServerKey, while the
                                // listener gets the "~" list.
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
                    // This runs after the age branch above has stored the strings, and only for
                    // searchType 1. Both values must parse as ints. Example: from "21" to "45"
                    // gives 24, which is over either limit, so a toast is shown and no callback
                    // fires.
                    int subage = Integer.parseInt(Constants.toAge) - Integer.parseInt(Constants.fromAge);
                    // The gender string is compared with "1". Any other value, including an empty
                    // string, uses the 22-year limit.
                    if (Constants.USER_GENDER.equals("1")) {
                        // The difference is inclusive. For example, 21 to 41 gives 20 and is
                        // accepted, while 21 to 42 is rejected.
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
                // Cancel and OK both end here. There is no default case, so clicks on other views
                // are ignored.
                break;
        }
    }

}
