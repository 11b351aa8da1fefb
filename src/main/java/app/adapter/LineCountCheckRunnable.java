/*
 * Runs after a strict item's value text has been laid out. If the text needs more than three
 * lines, it cuts the text after the third line, adds a "more" label and tags the view "more", so
 * ExpandTextClickListener can expand it later.
 */
package app.adapter;

import com.brinora.utils.CommonUtilities;
import com.palmatrimony.R;

/**
 * this class is to implement line count check for switch text
 */
public class LineCountCheckRunnable implements Runnable {

    public final StrictItemAdapter adapter;
    public final StrictItemAdapter.StrictViewHolder holder;
    
    
    public LineCountCheckRunnable(StrictItemAdapter itemAdapter, StrictItemAdapter.StrictViewHolder finalHolder) {
        adapter = itemAdapter;
        holder = finalHolder;
    }

    @Override
    public void run() {

        // Text of three lines or fewer keeps its tag unset, so taps on it are ignored by
        // ExpandTextClickListener.
        if (holder.valueText.getLineCount() > 3) {
            adapter.moreLessEnd = holder.valueText.getLayout().getLineVisibleEnd(2);
            CommonUtilities.getInstance().setMoreLessView(adapter.context, holder.valueText, adapter.context.getString(R.string.more), adapter.moreLessEnd);
            holder.valueText.setTag(adapter.context.getString(R.string.more));
        }
    }

}
