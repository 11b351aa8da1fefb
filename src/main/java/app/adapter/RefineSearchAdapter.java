/*
 * Lists refine-search options in a filterable list. Each row is drawn as plain text, a check box
 * or a radio button, depending on the refine type passed to the constructor. Rows read and write
 * the selected flag on model objects that allItems and visibleItems share. The filter swaps
 * visibleItems for a matching subset, and publishResults redraws the list. Check box clicks go
 * through the static helpers, which rewrite flags across the lists before notifyDataSetChanged
 * makes getView redraw from the model. Listeners are attached only when a row view is first
 * inflated, and they read their row index from the widget tag that getView sets on every bind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class RefineSearchAdapter extends ArrayAdapter<RefineSearchCheckBox_ModelClass> implements Filterable {

    /**
     * The full option list; filtering never replaces it, so selection rules that must see every
     * option scan this list.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> allItems;
    /**
     * The rows currently shown, indexed by getView's position. This is the same list object as
     * allItems until a filter publishes a different list.
     */
    public ArrayList<RefineSearchCheckBox_ModelClass> visibleItems;
    private SearchFilter searchFilter;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Row index of the last clicked radio button, written by the radio click handler.
     */
    private int selectedPosition = 0;
    private int refineType;
    public int sortingState = 1;//(1-Selected,0-UnSelected)
    /**
     * For type 153, this becomes true once a "Yes" row is selected; getView hides the dependent
     * check-box rows while it is false.
     */
    private boolean yesSelected = false;
    /**
     * One shared instance is set on every indented type-153 check-box row, so a margin change here
     * affects all of them.
     */
    private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * items becomes both the visible and the full list, so until a filter runs, edits through
     * either field touch the same list. getFilter() creates the filter up front.
     */
    public RefineSearchAdapter(Activity activity, int type, ArrayList<RefineSearchCheckBox_ModelClass> items) {
        super(activity, R.layout.common_refinesearch_adapter, items);
        this.activity = activity;
        this.visibleItems = items;
        this.allItems = items;
        this.refineType = type;
        getFilter();
    }

    @Override
    public int getCount() {
        // A null visible list counts as empty rather than throwing.
        if (null != visibleItems)
            return visibleItems.size();
        else
            return 0;
    }

    /**
     * Creates the SearchFilter on first use and returns that same instance on every later call.
     */
    @Override
    public Filter getFilter() {
        if (searchFilter == null)
            searchFilter = new SearchFilter();

        return searchFilter;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class RefineViewHolder {
        TextView textView;
        CheckBox checkBox, sortingCheckBox;
        LinearLayout sortingLayout, parentLayout;
        RadioButton radioButton;
        View dividerView;
    }

    /**
     * Inflates a row and wires its listeners only when no recycled view is given, then binds it
     * from visibleItems.get(position) on every call. Types 5 and 131 show text, type 148 shows
     * radios, and other types show check boxes. Type 153 mixes Yes/No/Doesn't matter radios with
     * indented check boxes.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        RefineViewHolder holder;
        final RefineSearchCheckBox_ModelClass rowItem = visibleItems.get(position);

        if (view == null) {
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.common_refinesearch_adapter, null);
            holder = new RefineViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.refine_adapter_textView);
            holder.checkBox = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
            holder.radioButton = (RadioButton) view.findViewById(R.id.refine_adapter_radioBox);
            holder.sortingLayout = (LinearLayout) view.findViewById(R.id.llSoringCheckbox);
            holder.sortingCheckBox = (CheckBox) view.findViewById(R.id.cbSorting);
            holder.sortingLayout.setVisibility(View.GONE);
            holder.parentLayout = (LinearLayout) view.findViewById(R.id.llParent);
            holder.dividerView = view.findViewById(R.id.dividerView);
            holder.dividerView.setVisibility(View.GONE);

            // The sorting check box starts checked only when Constants.withPhotoCheckBox is "1"
            // (ignoring case); this runs at inflate time, not on rebind.
            if (Constants.withPhotoCheckBox.equalsIgnoreCase("1")) {
                holder.sortingCheckBox.setChecked(true);
            } else {
                holder.sortingCheckBox.setChecked(false);
            }

            // Hidden by default; the bind step reveals it for type 148 and for the type-153
            // Yes/No/Doesn't matter rows.
            holder.radioButton.setVisibility(View.GONE);
            if (refineType != 5 && refineType != 131) {
                holder.textView.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox thisChkBox = (CheckBox) view;
                        // The index comes from the tag set at bind, not the captured position, so
                        // the handler acts on whichever row the recycled view now shows.
                        final int thisPos = (Integer) thisChkBox.getTag();
                        visibleItems.get(thisPos).setSelected(thisChkBox.isChecked());
                        // true when every option after the first one is selected
                        boolean reset = false;
                        // For types outside this list, counts selected options in allItems from
                        // index 1 onward. If all of them are selected, reset later collapses the
                        // choice to row 0. For example, with 4 options, rows 1 to 3 selected gives
                        // count 3, which equals 4 - 1.
                        if (refineType != 104 &&
                                refineType != 105 &&
                                refineType != 107 &&
                                refineType != 108 &&
                                refineType != 109 &&
                                refineType != 130 &&
                                refineType != 128 &&
                                refineType != 152 &&
                                refineType != 131 &&
                                refineType != 132 &&
                                refineType != 1004) {
                            int count = 0;
                            for (int i = 1; i < allItems.size(); i++) {
                                if (allItems.get(i).isSelected()) {
                                    count++;
                                }
                            }
                            if (allItems.size() - 1 == count) {
                                reset = true;
                            }
                        }
                        if (refineType == 153) {
                            allItems.get(thisPos).setSelected(!allItems.get(thisPos).selected);
                            visibleItems.get(thisPos).setSelected(!allItems.get(thisPos).selected);
                            notifyDataSetChanged();
                        } else if (thisPos == 0 && (visibleItems.get(0).getValue().equalsIgnoreCase("Any") || visibleItems.get(0).getValue().equalsIgnoreCase("Doesn't matter"))) {
                            resetSelection(RefineSearchAdapter.this);
                            applyAnySelection(RefineSearchAdapter.this, thisChkBox.isChecked());
                            notifyDataSetChanged();
                            return;
                        } else if (visibleItems.get(0).isSelected() && (visibleItems.get(0).getValue().equalsIgnoreCase("Any") || visibleItems.get(0).getValue().equalsIgnoreCase("Doesn't matter"))) {
                            visibleItems.get(0).setSelected(false);
                            visibleItems.get(thisPos).setSelected(thisChkBox.isChecked());
                            notifyDataSetChanged();
                            return;
                        } else if (visibleItems.get(0).isSelected() && refineType == 139) {
                            visibleItems.get(0).setSelected(false);
                            visibleItems.get(thisPos).setSelected(true);
                            notifyDataSetChanged();
                            return;
                        } else if (refineType == 151 && visibleItems.get(thisPos).position.equalsIgnoreCase("99")) {
                            boolean check = thisChkBox.isChecked();
                            resetSelection(RefineSearchAdapter.this);
                            allItems.get(thisPos).setSelected(check);
                            for (int ii = 0; ii < allItems.size(); ii++) {
                                if (allItems.get(thisPos).position.equalsIgnoreCase("99")) {
                                    if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo.COOKIEINFO != null && (HomeScreenActivity.profileInfo.COOKIEINFO.GOTHRAM != null) && (allItems.get(ii).position.equalsIgnoreCase(HomeScreenActivity.profileInfo.COOKIEINFO.GOTHRAM))) {
                                        if (check) {
                                            allItems.get(ii).setSelected(!check);
                                        }

                                    } else {
                                        if (allItems.get(ii).position.equalsIgnoreCase("9997") || allItems.get(ii).position.equalsIgnoreCase("0")) {
                                            if (check) {
                                                allItems.get(ii).setSelected(!check);
                                            } else {
                                                allItems.get(ii).setSelected(check);
                                            }
                                        } else {
                                            allItems.get(ii).setSelected(check);
                                        }
                                    }
                                } else {
                                    allItems.get(ii).setSelected(!check);
                                }
                            }
                            RefineSearchAdapter.this.notifyDataSetChanged();
                            return;
                        } else {
                            // Types 152, 131 and 1004 allow a single choice through selectOnly.
                            // Other types copy the clicked state to rows sharing its position key
                            // and drop an "Any"/"Doesn't matter" row 0.
                            if (refineType == 152 || refineType == 131 || refineType == 1004) {
                                selectOnly(RefineSearchAdapter.this, thisPos);
                            } else {
                                updateSelection(RefineSearchAdapter.this, thisPos);
                                if (allItems.get(0).getValue().equalsIgnoreCase("Any") || allItems.get(0).getValue().equalsIgnoreCase("Doesn't matter")) {
                                    allItems.get(0).setSelected(false);
                                }
                                notifyDataSetChanged();
                            }
                        }
                        // When every specific option ended up selected, the selection collapses to
                        // row 0 through applyAnySelection.
                        if (reset) {
                            resetSelection(RefineSearchAdapter.this);
                            applyAnySelection(RefineSearchAdapter.this, true);
                            notifyDataSetChanged();
                        }

                    }
                });
                // For type 153, "Yes" shows the dependent options and clears the last two entries
                // of allItems. "No" or "Doesn't matter" hides the dependents and selects only that
                // row. Other types keep exactly one selected row in visibleItems.
                holder.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RadioButton thisRadio = (RadioButton) view;
                        final int thisPos = (Integer) thisRadio.getTag();
                        selectedPosition = thisPos;
                        if (refineType == 153) {
                            if (allItems.get(selectedPosition).getValue().equalsIgnoreCase(activity.getString(R.string.yes))) {
                                yesSelected = true;
                                setItemsVisibility(RefineSearchAdapter.this, true);
                                allItems.get(selectedPosition).setSelected(true);
                                for (int i = allItems.size() - 2; i < allItems.size(); i++) {
                                    allItems.get(i).setSelected(false);
                                }
                                notifyDataSetChanged();

                            } else if ((allItems.get(selectedPosition).getValue().equalsIgnoreCase(activity.getString(R.string.no)) || allItems.get(selectedPosition).getValue().equalsIgnoreCase(activity.getString(R.string.doesnt_matter)))) {
                                setItemsVisibility(RefineSearchAdapter.this, false);
                                selectOnly(RefineSearchAdapter.this, selectedPosition);
                                yesSelected = false;
                            }
                        } else {
                            for (int i = 0; i < visibleItems.size(); i++) {
                                visibleItems.get(i).setSelected(false);
                            }
                            visibleItems.get(selectedPosition).setSelected(true);
                            notifyDataSetChanged();
                        }

                    }
                });
                // Stores the row index in Constants.SORTINGPHOTOITEM and the state in
                // sortingState. The index is the position captured when this row view was
                // inflated.
                holder.sortingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        Constants.SORTINGPHOTOITEM = position;
                        if (isChecked)
                            sortingState = 1;
                        else
                            sortingState = 0;
                        notifyDataSetChanged();

                    }
                });
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }

            view.setTag(holder);
        } else
            holder = (RefineViewHolder) view.getTag();

        // Runs for both new and recycled views, so every per-row visual state must be reset here.
        if (refineType == 5 || refineType == 131) {
            holder.textView.setText(rowItem.getValue());
        } else if (refineType == 148) {
            holder.checkBox.setVisibility(View.GONE);
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.radioButton.setTag(position);
            holder.radioButton.setText(rowItem.getValue());
            holder.radioButton.setChecked(rowItem.isSelected());
            // The sorting options show under the checked radio row, except for the row whose
            // position key is "RELEVANCE_FUNC".
            if (holder.radioButton.isChecked() && !allItems.get(position).position.equalsIgnoreCase("RELEVANCE_FUNC")) {
                holder.sortingLayout.setVisibility(View.VISIBLE);
            } else {
                holder.sortingLayout.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setTag(position);
            holder.radioButton.setTag(position);
            holder.checkBox.setChecked(rowItem.isSelected());
            if (refineType == 153) {
                // A selected "Yes" row found while binding sets yesSelected, so rows bound after
                // it in the same pass become visible. Nothing in getView sets it back to false.
                if (allItems.get(position).value.equalsIgnoreCase("Yes") && allItems.get(position).selected) {
                    yesSelected = true;

                }

                // Rows whose label matches the yes, no or doesnt_matter string resources render as
                // radios with a divider.
                if (allItems.get(position).getValue().equalsIgnoreCase(activity.getString(R.string.yes)) || allItems.get(position).getValue().equalsIgnoreCase(activity.getString(R.string.no)) || allItems.get(position).getValue().equalsIgnoreCase(activity.getString(R.string.doesnt_matter))) {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.radioButton.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    holder.radioButton.setText(rowItem.getValue());
                    holder.radioButton.setChecked(rowItem.selected);

                } else {
                    holder.dividerView.setVisibility(View.GONE);
                    holder.radioButton.setVisibility(View.GONE);
                    holder.checkBox.setTag(position);
                    holder.checkBox.setText(rowItem.getValue());
                    holder.checkBox.setChecked(rowItem.selected);
                    // Dependent rows get a _10sdp left indent and are shown only while yesSelected
                    // is true; when hidden, the whole item view is hidden too.
                    itemLayoutParams.setMargins((int) this.activity.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);
                    holder.parentLayout.setLayoutParams(itemLayoutParams);
                    if (yesSelected) {
                        view.setVisibility(View.VISIBLE);
                        holder.checkBox.setVisibility(View.VISIBLE);
                    } else {

                        view.setVisibility(View.GONE);
                        holder.checkBox.setVisibility(View.GONE);
                    }

                }
            } else {
                holder.checkBox.setText(rowItem.getValue());
            }
        }
        return view;
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Lower-cases the query. An empty query restores allItems as the visible list.
            String filterString = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if (filterString.length() > 0) {
                ArrayList<RefineSearchCheckBox_ModelClass> tempList = new ArrayList<>();
                for (int i = 0; i < allItems.size(); i++) {
                    RefineSearchCheckBox_ModelClass item = allItems.get(i);
                    // A case-insensitive substring match. Matches are the same model objects as in
                    // allItems, so selections made while filtered stay in the full list.
                    if (item.getValue().toLowerCase().contains(filterString.toLowerCase())) {
                        item.setValue(allItems.get(i).getValue());
                        item.setPosition(allItems.get(i).getPosition());
                        tempList.add(item);
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                synchronized (this) {
                    filterResults.values = allItems;
                    filterResults.count = allItems.size();
                }
            }
            return filterResults;
        }

        @SuppressWarnings({"unchecked"})
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Swaps in the new visible list and shows the activity's no-result text only when it
            // is empty; failures looking up that view are logged, not thrown.
            visibleItems = (ArrayList<RefineSearchCheckBox_ModelClass>) filterResults.values;
            try {
                if (visibleItems.size() == 0) {
                    activity.findViewById(R.id.no_result_found_textView).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.no_result_found_textView).setVisibility(View.GONE);

                }
            } catch (Exception e) {
                ExceptionTrack.getInstance().TrackLog(e);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Covers indexes from 1 up to, but not including, the last two. For example, 6 options gives
     * indexes 1 to 3.
     */
    private static void setItemsVisibility(RefineSearchAdapter refineSearchAdapter, boolean visible) {
        for (int i = 1; i<refineSearchAdapter.allItems.size()-2;i++){
            refineSearchAdapter.allItems.get(i).setVisibility(visible);
        }

    }
    /**
     * Selects visible row 0 and clears every other visible row.
     */
    private static void resetSelection(RefineSearchAdapter refineSearchAdapter) {
        refineSearchAdapter.visibleItems.get(0).setSelected(true);
        for (int i = 1; i < refineSearchAdapter.visibleItems.size(); i++) {
            refineSearchAdapter.visibleItems.get(i).setSelected(false);
        }
    }

    /**
     * When row 0 reads "Any", all rows follow selected; for any other label the other rows get the
     * opposite of row 0.
     */
    private static void applyAnySelection(RefineSearchAdapter refineSearchAdapter, boolean selected) {
        refineSearchAdapter.allItems.get(0).setSelected(selected);
        for (int i = 1; i < refineSearchAdapter.allItems.size(); i++) {

            if (refineSearchAdapter.allItems.get(0).getValue().equalsIgnoreCase("Any")) {
                refineSearchAdapter.allItems.get(i).setSelected(selected);
            } else {
                refineSearchAdapter.allItems.get(i).setSelected(!selected);
            }

        }
    }
    /**
     * Copies the clicked row's selected state to every visible row with the same position key, so
     * duplicate entries for one value stay in step; any error is logged.
     */
    private static void updateSelection(RefineSearchAdapter refineSearchAdapter, int thisPos) {
        try {
            for (RefineSearchCheckBox_ModelClass item : refineSearchAdapter.visibleItems) {
                if (item.getPosition().equals(refineSearchAdapter.visibleItems.get(thisPos).getPosition())) {
                    item.setSelected(refineSearchAdapter.visibleItems.get(thisPos).isSelected());
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

    }
    /**
     * Clears every option in allItems, selects the clicked visible row and redraws, so callers
     * need no extra notify.
     */
    private static void selectOnly(RefineSearchAdapter refineSearchAdapter, int thisPos) {
        for (int i = 0; i < refineSearchAdapter.allItems.size(); i++) {
            refineSearchAdapter.allItems.get(i).setSelected(false);
        }
        refineSearchAdapter.visibleItems.get(thisPos).setSelected(true);
        refineSearchAdapter.notifyDataSetChanged();
    }
}
