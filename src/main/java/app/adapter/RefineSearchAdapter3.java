/*
 * Displays a mixed list of section headers and checkbox rows, and narrows the checkbox rows to
 * those whose value starts with the typed text. items holds the full list and shownItems the list
 * now displayed. The filter computes a new list on a worker thread, then publishResults swaps it
 * in, mirrors it into the static currentItems and toggles the activity's no-result message.
 * Filtering also sets counters on RefineSearchFragment and RefineSearchFragment2.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brinora.data.model.List_Header_Class;
import com.brinora.data.model.List_Items;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

import app.api.SectionItem;
import app.viewprofile.RefineSearchFragment;
import app.viewprofile.RefineSearchFragment2;

import java.util.ArrayList;

/**
 * Adapter for refine search rows with section headers; filters items by value prefix.
 */
public class RefineSearchAdapter3 extends BaseAdapter implements Filterable {

    public LayoutInflater inflater;
    public Activity activity;
    public List_Items listItem;
    public ArrayList<SectionItem> items;
    /**
     * currentRow, listItem, checkBox and the two text views hold only what the last getView call
     * bound, and each new row overwrites them.
     */
    public SectionItem currentRow;
    public RefineFilter filter;

    /**
     * Static, so it is shared by every instance and replaced by the latest constructor or filter
     * result; each instance displays its own shownItems.
     */
    public static ArrayList<SectionItem> currentItems;
    private ArrayList<SectionItem> shownItems;
    public CheckBox checkBox;
    public TextView headerTextView, valueTextView;

    public RefineSearchAdapter3(Activity activity, ArrayList<SectionItem> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.shownItems = items;
        currentItems = items;
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new RefineFilter();
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        currentRow = shownItems.get(position);

        // convertView is ignored, so each call inflates a new row and tags it "header" or "child".
        if (currentRow.isSection()) {
            List_Header_Class headerItem = (List_Header_Class) currentRow;
            view = inflater.inflate(R.layout.header_row, null);
            view.setTag("header");
            headerTextView = (TextView) view.findViewById(R.id.header_textView);

            // The header text is hidden when either community key equals "2103" and the occupation
            // flag is set; the header row itself still takes a slot.
            if ((Constants.COMMUNITYID.equalsIgnoreCase("2103") || Constants.regCommunityKey.equalsIgnoreCase("2103")) && Constants.isOccupation) {
                headerTextView.setVisibility(View.GONE);
            } else {
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText(headerItem.getHeader_name());
            }


        } else {
            listItem = (List_Items) currentRow;
            view = inflater.inflate(R.layout.common_refinesearch_adapter, null);
            view.setTag("child");
            checkBox = (CheckBox) view.findViewById(R.id.refine_adapter_checkBox);
            valueTextView = (TextView) view.findViewById(R.id.refine_adapter_textView);
            valueTextView.setVisibility(View.GONE);
            // The checkbox shows the item's isChecked state and value, and the separate value text
            // view is always hidden.
            checkBox.setChecked(listItem.isChecked);
            checkBox.setText(listItem.value);
        }

        return view;
    }

    public class RefineFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive prefix test, e.g. "ban" matches "Bangalore" but not
            // "Urban". Header rows are dropped, so a filtered list has no sections.
            String query = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if (query.length() > 0) {
                // A non-empty query sets instanceCount to 1 and an empty one sets it to 0;
                // checkedCount is set to 1 in both cases.
                RefineSearchFragment2.instanceCount = 1;
                RefineSearchFragment.checkedCount = 1;
                int count = items.size();
                ArrayList<SectionItem> filterList = new ArrayList<SectionItem>(count);

                for (int i = 0; i < count; i++) {
                    SectionItem item = items.get(i);
                    if (!item.isSection()) {
                        if (((List_Items) item).getValue().toLowerCase().startsWith(query)) {
                            filterList.add(items.get(i));
                        }
                    }
                }

                result.values = filterList;
                result.count = filterList.size();

            } else {
                RefineSearchFragment2.instanceCount = 0;
                RefineSearchFragment.checkedCount = 1;
                // An empty query restores the original items list object itself, headers included.
                result.values = items;
                result.count = items.size();
            }

            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces both the displayed list and the shared static.
            // The activity's layout must contain no_result_found_textView, or findViewById returns
            // null and setVisibility throws.
            shownItems = (ArrayList<SectionItem>) results.values;
            currentItems = shownItems;
            if (shownItems.size() == 0) {
                activity.findViewById(R.id.no_result_found_textView).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.no_result_found_textView).setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

    }
}
