/*
 * Switches a strict item's value text between a three-line "more" form and its full "less" form
 * when the text is tapped. The text view's tag records which form is showing. Each branch first
 * resets the text from the adapter's item. It then posts a runnable, so the new layout exists
 * before the cut point is measured and CommonUtilities.setMoreLessView redraws the text with its
 * label. The cut point goes into the adapter's shared moreLessEnd field, which
 * LineCountCheckRunnable also writes.
 */
package app.adapter;

import android.view.View;

import com.brinora.utils.CommonUtilities;
import com.palmatrimony.R;

/**
 * This class is to implement listener for more/less text
 */
public class ExpandTextClickListener implements View.OnClickListener {

    public final StrictItemAdapter adapter;
    public final StrictItemAdapter.StrictViewHolder holder;
    public final int position;
    
    
    public ExpandTextClickListener(StrictItemAdapter strictItemAdapter, StrictItemAdapter.StrictViewHolder finalHolder, int position) {
        adapter = strictItemAdapter;
        holder = finalHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null tag, or a tag that matches neither label, makes the tap do nothing.
        // LineCountCheckRunnable sets the first tag only for text longer than three lines.
        if (holder.valueText.getTag() != null && holder.valueText.getTag().equals(adapter.context.getString(R.string.less))) {
            holder.valueText.invalidate();
            final String moreLessFConText = adapter.items.get(position).value;
            holder.valueText.setMaxLines(3);
            holder.valueText.setText(moreLessFConText);
            holder.valueText.post(new Runnable() {
                @Override
                public void run() {
                    // getLineVisibleEnd(2) is the character offset where the third line ends, so
                    // the collapsed form keeps exactly three lines before the "more" label.
                    adapter.moreLessEnd = holder.valueText.getLayout().getLineVisibleEnd(2);
                    CommonUtilities.getInstance().setMoreLessView(adapter.context, holder.valueText, adapter.context.getString(R.string.more), adapter.moreLessEnd);
                    holder.valueText.setTag(adapter.context.getString(R.string.more));
                }

            });
        } else if (holder.valueText.getTag() != null && holder.valueText.getTag().equals(adapter.context.getString(R.string.more))) {
            holder.valueText.invalidate();
            final String moreLessFConText = adapter.items.get(position).value;
            holder.valueText.setText(moreLessFConText);
            holder.valueText.post(new Runnable() {
                @Override
                public void run() {
                    // When expanding, the cut point is the whole text length, so the full value is
                    // shown ahead of the "less" label.
                    adapter.moreLessEnd = holder.valueText.length();
                    CommonUtilities.getInstance().setMoreLessView(adapter.context, holder.valueText, adapter.context.getString(R.string.less), adapter.moreLessEnd);
                    holder.valueText.setTag(adapter.context.getString(R.string.less));

                }

            });
        }
    }

}
