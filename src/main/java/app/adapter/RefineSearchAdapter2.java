/*
 * Backs a list of refine-search values and narrows it as text is typed. allItems holds the full
 * starting set. items is the caller's own list, which filter() clears and refills in place.
 * filter() keeps the values that contain the query and sorts those that start with it ahead of the
 * rest. When nothing matches and filterType is not 78, it adds a "no result" placeholder. It then
 * drops any item whose position repeats one already kept, and refreshes the view.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinora.data.model.RefineSearchCheckBox_ModelClass;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Adapter for refine search values such as city, country etc.
 */
public class RefineSearchAdapter2 extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public ArrayList<RefineSearchCheckBox_ModelClass> items;
	/**
	 * Copied once in the constructor and only read by filter(), so an empty query restores every
	 * starting item.
	 */
	public ArrayList<RefineSearchCheckBox_ModelClass> allItems=new ArrayList<RefineSearchCheckBox_ModelClass>();
	/**
	 * Only the value 78 is tested. With 78, an empty match list stays empty and gets no
	 * placeholder.
	 */
	public int filterType = 0;
	public RefineSearchAdapter2(Context context,
			ArrayList<RefineSearchCheckBox_ModelClass> filterItems) {
		this.context=context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = filterItems;
		this.allItems.addAll( items );
	}

	// Filters the items by the given text
	@SuppressLint("DefaultLocale")
	public void filter(String text) {
		try {
			// A null text throws here, before items is cleared. The catch logs the exception and
			// the list stays as it was.
			final String query = text.toLowerCase(Locale.getDefault());
			items.clear();
			if (query.length() == 0) {
				// With an empty query, all items come back in their original order and unsorted,
				// though the duplicate-position pass below still runs.
				items.addAll(allItems);
			} else {
				for (RefineSearchCheckBox_ModelClass candidate : allItems) {
					if (candidate.getValue().toLowerCase(Locale.getDefault())
							.contains(query))
						items.add(candidate);
				}
				// Values that start with the query come first and each group is sorted
				// alphabetically. For example, with query "ch", the values "Kochi", "Chennai" and
				// "Achalpur" become Chennai, then Achalpur, then Kochi.
				Collections.sort(items, new Comparator() {
					public int compare(Object o1, Object o2) {
						String s1 = ((RefineSearchCheckBox_ModelClass) o1)
								.getValue().toLowerCase();
						String s2 = ((RefineSearchCheckBox_ModelClass) o2)
								.getValue().toLowerCase();
						if (!s1.startsWith(query) && !s2.startsWith(query))
							return s1.compareTo(s2);
						else if (s1.startsWith(query) && s2.startsWith(query))
							return s1.compareTo(s2);
						else if (s1.startsWith(query) && !s2.startsWith(query))
							return -1;
						else if (!s1.startsWith(query) && s2.startsWith(query))
							return 1;
						else
							return 0;
					}
				});

				if (items.size() == 0 && filterType!=78) {
					// The placeholder has only its value set, and it is inserted at index 0.
					RefineSearchCheckBox_ModelClass item = new RefineSearchCheckBox_ModelClass();
					item.value = context.getResources().getString(R.string.noresultfound);
					items.add(0, item);
				}

			}

			// Removes items that share the same position
			// PositionComparator orders items by when their position was first seen, so this set keeps
			// the list's order and drops a later item whose position equals one already held.
			TreeSet<RefineSearchCheckBox_ModelClass> uniqueItems = new TreeSet<RefineSearchCheckBox_ModelClass>(
					new PositionComparator(this));
			uniqueItems.addAll(items);
			if (items != null && items.size() > 0) {
				items.clear();
				items.addAll(uniqueItems);
			}

			// Reached on every path that did not throw, so the list view always redraws after
			// filtering.
			notifyDataSetChanged();
		}catch (Exception e){
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	public void setFilterType(int filterId) {
		this.filterType = filterId;
	}

	public static class RefineViewHolder {
		public TextView itemText;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is the row index, so a row's id changes whenever filtering moves it.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parentView) {
		RefineViewHolder refineViewHolder=null;
		// A new row inflates the layout and caches its TextView in the view's tag; a recycled row
		// reads the cached TextView back from the tag.
		if (convertView == null) {
			refineViewHolder=new RefineViewHolder();
			convertView = inflater.inflate(R.layout.common_registration_adapter,null);
			refineViewHolder.itemText=(TextView)convertView.findViewById(R.id.value_textView);
			convertView.setTag(refineViewHolder);
		} else {
			refineViewHolder = (RefineViewHolder)convertView.getTag();
		}
		if(items.size()!=0){
			refineViewHolder.itemText.setText(items.get(position).getValue());
		}else {
			refineViewHolder.itemText.setText("");
		}

		return convertView;
	}

}
