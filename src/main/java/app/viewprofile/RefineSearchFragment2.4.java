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
 * Refine-search screen for one filter type, chosen by searchType. Row taps write the choice into
 * shared Constants fields or toggle checkbox rows, and results go back through selectionListener.
 */
public class RefineSearchFragment2 extends Fragment implements View.OnClickListener, ResultListener {
    /**
     * Static, so the value is shared by every instance of this fragment. In the click handler, 0
     * means the rows come from displayItems; any other value means they come from the static
     * RefineSearchAdapter3.currentItems list.
     */
    public static int instanceCount;
    public RefineSearchCheckBox_ModelClass currentItem;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItemsA;

    public Button submitButton;
    public int searchType, selectedId;

    public RelativeLayout errorLayout;
    public RefineSearchAdapter3 religionsAdapter;
    public SelectionListener selectionListener;
    public LinearLayout filterContainer;

    public Spinner fromSpinner, toSpinner;
    public EditText searchEditText;

    public RefineSearchAdapter checkBoxAdapter;
    public ProgressBar progressBar;
    public ListView optionList;
    public TextView titleText;
    /**
     * Header name to the number of rows that follow that header. It is used only for searchType
     * 119. A header whose name is not a key here does nothing when tapped.
     */
    public HashMap<String, Integer> headerCounts;
    public StringSpinnerAdapter arrayAdapter;
    public int heightSelectMode;
    public ArrayList<RefineSearchCheckBox_ModelClass> checkBoxItems;
    public ArrayList<SectionItem> displayItems;
    /**
     * The flagA to flagY fields hold the toggle state of each named education header for
     * searchType 13 and 118. Tapping the header flips its flag, and the new value is passed to
     * setRangeChecked for the rows under it.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lists are created here, before the view exists, so they are never null when the
        // click handler runs.
        checkBoxItems = new ArrayList<>();
        currentItem = new RefineSearchCheckBox_ModelClass();
        checkBoxItemsA = new ArrayList<>();


        // Hides any keyboard left open by the previous screen before this one shows.
        CommonUtilities.getInstance().hideSoftKeyboard(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        View rootLayout = inflater.inflate(R.layout.common_refinesearch_fragment, parent, false);

        ImageView cancel = rootLayout.findViewById(R.id.search_cancel_imageView);
        submitButton = rootLayout.findViewById(R.id.search_ok_imageView);
        titleText = rootLayout.findViewById(R.id.title_textView);
        errorLayout = rootLayout.findViewById(R.id.timeout_layout);
        TextView noResultsText = rootLayout.findViewById(R.id.no_result_found_textView);
        // The no-results text is looked up only to hide it; no field keeps it.
        noResultsText.setVisibility(View.GONE);
        searchEditText = rootLayout.findViewById(R.id.search_editText);
        optionList = rootLayout.findViewById(R.id.refine_listView);


        fromSpinner = rootLayout.findViewById(R.id.from_spinner);
        toSpinner = rootLayout.findViewById(R.id.to_spinner);

        filterContainer = rootLayout.findViewById(R.id.spinners_linearLayout);

        progressBar = rootLayout.findViewById(R.id.progressRefineSearch);
        // Keeps the spinner drawn above the list and the error layout, which share the same
        // parent.
        progressBar.bringToFront();

        // Everything starts hidden. Code that loads a filter mode is expected to show the parts
        // that mode needs.
        titleText.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);

        cancel.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // Lets views inside the rows take focus, such as the checkbox, while the row itself still
        // gets the click.
        optionList.setItemsCanFocus(true);

        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Religion is a single choice. The tapped row's value and position go into
                // Constants, and the listener is told position 5. The row is read from
                // checkBoxAdapter.visibleItems, so a search-filtered list resolves correctly.
                // castID is the exception: it is read from checkBoxItems at the same index, so it
                // matches only while no filter changes the order.
                if (searchType == 5) {
                    hideKeyboard();
                    Constants.religion = checkBoxAdapter.visibleItems.get(position).getValue();
                    Constants.serverReligion = checkBoxAdapter.visibleItems.get(position).getPosition();
                    Constants.castID = checkBoxItems.get(position).getPosition();
                    if (selectionListener != null) {
                        selectionListener.onPositionSelected(5);
                    }
                } else if (searchType == 131) {
                    hideKeyboard();
                    Constants.partnerSuthajatakamVal = checkBoxAdapter.visibleItems.get(position).getValue();
                    Constants.partnerSuthajatakamKey = checkBoxAdapter.visibleItems.get(position).getPosition();
                    if (selectionListener != null) {
                        selectionListener.onValueSelected(searchType, checkBoxAdapter.visibleItems.get(position).getPosition(), checkBoxAdapter.visibleItems.get(position).getValue());
                    }
                } else if (searchType == 13 || searchType == 118) {
                    Constants.isOccupation = false;
                    CheckBox checked_cb = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
                    List_Items lst_tmp = new List_Items();
                    // getTag() is called without a null check, so every row view must have a tag.
                    if (view.getTag().equals("header")) {
                        List_Header_Class list_header_class = (List_Header_Class) displayItems.get(position);
                        // Position 0 is assumed to be an item row. If it is "Any", choosing a
                        // group clears it, because "Any" and specific picks exclude each other.
                        List_Items listItems = (List_Items) displayItems.get(0);
                        if (listItems.getValue().equalsIgnoreCase("Any")) {
                            updateItemSelection(RefineSearchFragment2.this, listItems, 1);
                        }
                        // Header names are matched case-insensitively against fixed text.
                        // selectedId is the number of rows under that header, and the rows from
                        // position + 1 through that count are set to the header's new flag value.
                        // For example, for "Bachelors In Legal", rows position+1 to position+4
                        // follow flagM. If the server's group sizes change, these counts must
                        // change too.
                        if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Arts / Science / Commerce")) {
                            selectedId = 12;
                            flagA = !flagA;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagA, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Engineering / Computers")) {
                            selectedId = 8;
                            flagB = !flagB;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagB, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Legal")) {
                            selectedId = 4;
                            flagM = !flagM;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagM, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Management")) {
                            selectedId = 4;
                            flagN = !flagN;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagN, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Bachelors In Medicine In General / Dental / Surgeon")) {
                            selectedId = 11;
                            flagO = !flagO;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagO, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("DIPLOMA")) {
                            selectedId = 4;
                            flagP = !flagP;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagP, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Financial Qualification - Icwai / CA / CS/ CFA")) {
                            selectedId = 5;
                            flagQ = !flagQ;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagQ, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Higher Secondary / Secondary")) {
                            selectedId = 1;
                            flagR = !flagR;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagR, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Arts / Science / Commerce")) {
                            selectedId = 9;
                            flagS = !flagS;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagS, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Engineering / Computers")) {
                            selectedId = 8;
                            flagT = !flagT;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagT, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Legal")) {
                            selectedId = 3;
                            flagU = !flagU;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagU, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Management")) {
                            selectedId = 6;
                            flagV = !flagV;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagV, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Masters In Medicine - General / Dental / Surgeon")) {
                            selectedId = 6;
                            flagW = !flagW;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagW, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("PH.D.")) {
                            selectedId = 1;
                            flagX = !flagX;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagX, lst_tmp);

                        } else if (list_header_class.getHeader_name().equalsIgnoreCase("Service - IAS / IPS / IRS / IES / IFS")) {
                            selectedId = 6;
                            flagY = !flagY;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagY, lst_tmp);

                        }
                        // These four checks stand apart from the chain above. A header name that
                        // matched above can still run one of these, since the comparison is done
                        // again.
                        if (list_header_class.getHeader_name().equalsIgnoreCase("ANY DEGREE")) {
                            selectedId = 13;
                            flagC = !flagC;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagC, lst_tmp);
                        }
                        if (list_header_class.getHeader_name().equalsIgnoreCase("PROFESSIONAL DEGREE")) {
                            selectedId = 12;
                            flagD = !flagD;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagD, lst_tmp);
                        }
                        if (list_header_class.getHeader_name().equalsIgnoreCase("TECH DEGREE")) {
                            selectedId = 4;
                            flagE = !flagE;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagE, lst_tmp);
                        }
                        if (list_header_class.getHeader_name().equalsIgnoreCase("SPECIFIC DEGREE")) {
                            selectedId = 15;
                            flagI = !flagI;
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId, flagI, lst_tmp);
                        }
                    } else {
                        // When instanceCount is 0, the tapped row is read from displayItems and
                        // written back there.
                        if (instanceCount == 0) {
                            List_Items lst_tmp1 = (List_Items) displayItems.get(position);
                            // The checkbox state read here is the state before the tap. A checked
                            // box is unchecked, and an unchecked box becomes checked.
                            if (!lst_tmp1.getValue().equalsIgnoreCase("Any") && !lst_tmp1.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    displayItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    // Checking a specific item clears a checked "Any" at position
                                    // 0 so both are never selected together.
                                    List_Items cur_item = (List_Items) displayItems.get(0);
                                    if (cur_item.getValue().equalsIgnoreCase("Any")) {
                                        updateItemSelection(RefineSearchFragment2.this, cur_item, 1);
                                    }
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(true);
                                    displayItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    displayItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    // Choosing "Any" or "Doesn't matter" clears all header flags.
                                    // Every item row is then unchecked except the one at position
                                    // 0, which is checked. Section rows are skipped.
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem srdd = displayItems.get(loop);
                                        if (!srdd.isSection()) {
                                            if (loop == 0) {
                                                lst_tmp1.setChecked(true);
                                                // lst_tmp1 is reused for every row. copyItem fills
                                                // it from the current row, and
                                                // addAllItemsForEducation supplies the object stored
                                                // at that index.
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            } else {
                                                lst_tmp1.setChecked(false);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            }
                                        }
                                    }
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // When instanceCount is nonzero, the tap position indexes the static
                            // RefineSearchAdapter3.currentItems, which can differ from
                            // displayItems once the list is filtered.
                            List_Items lst_tmp1 = (List_Items) RefineSearchAdapter3.currentItems.get(position);
                            if (!lst_tmp1.getValue().equalsIgnoreCase("Any") && !lst_tmp1.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    List_Items cur_item_tmp = (List_Items) RefineSearchAdapter3.currentItems.get(0);
                                    if (cur_item_tmp.getValue().equalsIgnoreCase("Any")) {
                                        // The flag is 0 here, where the "Any" row is in
                                        // currentItems. It is 1 where the row is in displayItems.
                                        updateItemSelection(RefineSearchFragment2.this, cur_item_tmp, 0);
                                    } else {
                                        List_Items cur_item = (List_Items) displayItems.get(0);
                                        if (cur_item.getValue().equalsIgnoreCase("Any")) {
                                            updateItemSelection(RefineSearchFragment2.this, cur_item, 1);
                                        }
                                    }
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(true);
                                    RefineSearchAdapter3.currentItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    // Choosing "Any" while filtered resets both lists: first
                                    // currentItems, then displayItems.
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = RefineSearchAdapter3.currentItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem srdd = RefineSearchAdapter3.currentItems.get(loop);
                                        if (!srdd.isSection()) {

                                            if (loop == 0) {
                                                lst_tmp1.setChecked(true);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                RefineSearchAdapter3.currentItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            } else {
                                                lst_tmp1.setChecked(false);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                RefineSearchAdapter3.currentItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            }
                                        }
                                    }

                                    lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem srdd = displayItems.get(loop);
                                        if (!srdd.isSection()) {
                                            // Position 0 of displayItems is rewritten as key "0"
                                            // and value "Any" instead of being copied, so the full
                                            // list starts with "Any" checked even if the filtered
                                            // list held something else at 0.
                                            if (loop == 0) {
                                                lst_tmp1.setChecked(true);
                                                lst_tmp1.setKey("0");
                                                lst_tmp1.setValue("Any");
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            } else {
                                                lst_tmp1.setChecked(false);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            }
                                        }
                                    }
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else if (searchType == 119) {
                    CheckBox checked_cb = view.findViewById(R.id.refine_adapter_checkBox);
                    List_Items lst_tmp = new List_Items();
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
                            // intValue() is safe here because containsKey was checked just before.
                            // A null value stored under that key would still throw.
                            selectedId = headerCounts.get(list_header_class.getHeader_name()).intValue();
                            setRangeChecked(RefineSearchFragment2.this, position + 1, selectedId,
                                    ((List_Header_Class) displayItems.get(position)).isChecked(), lst_tmp);
                        }
                    } else {
                        // Item rows repeat the 13 and 118 handling for both list sources; changes
                        // made to one branch should be made to the other.
                        if (instanceCount == 0) {
                            List_Items lst_tmp1 = (List_Items) displayItems.get(position);
                            if (!lst_tmp1.getValue().equalsIgnoreCase("Any") && !lst_tmp1.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    displayItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    List_Items cur_item = (List_Items) displayItems.get(0);
                                    if (cur_item.getValue().equalsIgnoreCase("Any")) {
                                        updateItemSelection(RefineSearchFragment2.this, cur_item, 1);
                                    }
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(true);
                                    displayItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    displayItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem srdd = displayItems.get(loop);
                                        if (!srdd.isSection()) {
                                            if (loop == 0) {
                                                lst_tmp1.setChecked(true);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            } else {
                                                lst_tmp1.setChecked(false);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            }
                                        }
                                    }

                                    religionsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            List_Items lst_tmp1 = (List_Items) RefineSearchAdapter3.currentItems.get(position);
                            if (!lst_tmp1.getValue().equalsIgnoreCase("Any") && !lst_tmp1.getValue().equalsIgnoreCase("Doesn/'t matter")) {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    List_Items cur_item_tmp = (List_Items) RefineSearchAdapter3.currentItems.get(0);
                                    if (cur_item_tmp.getValue().equalsIgnoreCase("Any")) {
                                        updateItemSelection(RefineSearchFragment2.this, cur_item_tmp, 0);
                                    } else {
                                        List_Items cur_item = (List_Items) displayItems.get(0);
                                        if (cur_item.getValue().equalsIgnoreCase("Any")) {
                                            updateItemSelection(RefineSearchFragment2.this, cur_item, 1);
                                        }
                                    }
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(true);
                                    RefineSearchAdapter3.currentItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (checked_cb.isChecked()) {
                                    resetListItem(lst_tmp1);
                                    lst_tmp1.setChecked(false);
                                    RefineSearchAdapter3.currentItems.set(position, lst_tmp1);
                                    religionsAdapter.notifyDataSetChanged();
                                } else {
                                    resetFlags(RefineSearchFragment2.this);
                                    int lst_size = RefineSearchAdapter3.currentItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem srdd = RefineSearchAdapter3.currentItems.get(loop);
                                        if (!srdd.isSection()) {

                                            if (loop == 0) {
                                                lst_tmp1.setChecked(true);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                RefineSearchAdapter3.currentItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            } else {
                                                lst_tmp1.setChecked(false);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                RefineSearchAdapter3.currentItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            }
                                        }
                                    }

                                    lst_size = displayItems.size();
                                    for (int loop = 0; loop < lst_size; loop++) {
                                        SectionItem srdd = displayItems.get(loop);
                                        if (!srdd.isSection()) {
                                            if (loop == 0) {
                                                lst_tmp1.setChecked(true);
                                                lst_tmp1.setKey("0");
                                                lst_tmp1.setValue("Any");
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
                                            } else {
                                                lst_tmp1.setChecked(false);
                                                ViewHelper.copyItem((List_Items) srdd, lst_tmp1);
                                                displayItems.set(loop, lst_tmp1.addAllItemsForEducation(lst_tmp1));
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
                // Shows the spinner again before reloading, because onReceiveError hid it.
                progressBar.setVisibility(View.VISIBLE);
                loadFilterMode();
            }
        });
        return rootLayout;
    }

    @Override
    public void onReceiveError(int code, String message) {
        // Closes both the activity-level dialog and the inline spinner, then shows the error
        // layout, which also works as the retry button.
        CommonUtilities.getInstance().cancelProgressDialog(getActivity());
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Callback to the host screen. onValueSelected carries the filter type with the chosen key and
     * display value; onPositionSelected carries only a type code, for example 5 for religion.
     */
    public interface SelectionListener {
        void onValueSelected(int type, String result, String value);

        void onPositionSelected(int position);
    }
}
