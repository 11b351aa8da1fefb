/*
 * Lists strict-preference items in a RecyclerView. Each item is either a category header or a row
 * with a title, a value text and an on/off switch that is on when status is "1". Binding a row
 * attaches its helpers: StrictFilterCheckListener for the switch, ExpandTextClickListener and
 * LineCountCheckRunnable for shortening long values, and ViewMoreClickListener for the view-more
 * label. These helpers read context and items and write the shared moreLessEnd field. The static
 * helpers find an item by title, or set an item's status and then rebind its row on a later
 * message-loop pass.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import app.callback.ProfileItem;
import app.search.gesture.ListMarker;

import java.util.List;

/**
 * Adapter that lists strict preference items with on/off switches
 */
public class StrictItemAdapter extends RecyclerView.Adapter {
    /**
     * Set by selectItemByKey to the index of the first matching title; a failed search leaves it
     * unchanged.
     */
    public int matchIndex = 0;
    public Context context;
    /**
     * One value shared by all rows. It holds the cut offset from whichever row computed it last.
     */
    public int moreLessEnd = 0;
    public List<ProfileItem> items;
    public ListMarker listener;

    public StrictItemAdapter(Context context, List<ProfileItem> items, ListMarker listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.strict_item, parent, false);

        return new StrictViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StrictViewHolder strictHolder = (StrictViewHolder) holder;
        try {
            // Any exception during binding, such as a null status, is logged, and the row is left
            // partly bound.
            String category = items.get(position).category;
            String title = items.get(position).title;
            String value = items.get(position).value;
            String option = items.get(position).status;

            if (items.get(position).isCategory) {
                strictHolder.container.setVisibility(View.GONE);
                strictHolder.categoryText.setVisibility(View.VISIBLE);
                strictHolder.categoryText.setText(category);

            } else {
                strictHolder.container.setVisibility(View.VISIBLE);
                strictHolder.categoryText.setVisibility(View.GONE);
                strictHolder.titleText.setText(title);
                strictHolder.valueText.setText(value);
                // Removing the listener before setChecked stops the old listener of a recycled
                // holder from reporting this programmatic change as if the user had toggled it.
                strictHolder.toggleSwitch.setOnCheckedChangeListener(null);
                if (option.equalsIgnoreCase("1")) {
                    strictHolder.toggleSwitch.setChecked(true);
                } else {
                    strictHolder.toggleSwitch.setChecked(false);
                }
            }


            // The listeners are attached for category rows too, even though their container is
            // hidden.
            strictHolder.toggleSwitch.setOnCheckedChangeListener(new StrictFilterCheckListener(this, position));

            strictHolder.valueText.setOnClickListener(new ExpandTextClickListener(this, strictHolder, position));
            // Posted so that the line count is read only after the new value text has been laid
            // out.
            strictHolder.valueText.post(new LineCountCheckRunnable(this, strictHolder));
            strictHolder.moreLessText.setOnClickListener(new ViewMoreClickListener(this, strictHolder));

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }


    }


    /**
     * Returns true for the first item whose title exactly equals key, with case counted. A null
     * title throws, and the exception is logged and gives false.
     */
    public static boolean selectItemByKey(StrictItemAdapter adapter, String key) {
        try {
            for (ProfileItem item : adapter.items) {
                if (item.title.equals(key)) {
                    adapter.matchIndex = adapter.items.indexOf(item);
                    return true;
                }

            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }

        return false;
    }

    /**
     * The status changes at once, but notifyItemChanged is posted to a Handler on the calling
     * thread's Looper. This keeps the notify out of the current call, where RecyclerView might be
     * computing a layout and would reject it. The calling thread must have a Looper.
     */
    public static void updateItemValue(StrictItemAdapter adapter, int position, String option) {
        adapter.items.get(position).status = option;
        new Handler().post(new ItemChangedRunnable(adapter, position));
    }


    public static class StrictViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView categoryText, titleText, valueText, moreLessText;
        public SwitchCompat toggleSwitch;

        public StrictViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.llStrictItem);
            categoryText = (TextView) view.findViewById(R.id.txtStrictCategory);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            valueText = (TextView) view.findViewById(R.id.txtValue);
            moreLessText = (TextView) view.findViewById(R.id.txtMoreLess);
            toggleSwitch = (SwitchCompat) view.findViewById(R.id.switchOnOFF);
        }
    }
}
