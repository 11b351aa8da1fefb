/*
 * Switches a strict row's value between unlimited lines and three lines when the view-more label
 * is tapped, and swaps the label between the view_less and view_more strings.
 */
package app.adapter;

import android.view.View;

import com.palmatrimony.R;

public class ViewMoreClickListener implements View.OnClickListener{

    public final StrictItemAdapter adapter;
    public final StrictItemAdapter.StrictViewHolder holder;
    
    
    public ViewMoreClickListener(StrictItemAdapter strictItemAdapter, StrictItemAdapter.StrictViewHolder finalHolder) {
        adapter = strictItemAdapter;
        holder = finalHolder;
    }
    
    @Override
    public void onClick(View v) {
        // Compares the label with the literal "View More", ignoring case, rather than with the
        // view_more resource. Any other label text takes the collapse branch.
        if(holder.moreLessText.getText().toString().equalsIgnoreCase("View More")){
            holder.valueText.setMaxLines(Integer.MAX_VALUE);
            holder.moreLessText.setText(adapter.context.getString(R.string.view_less));
        }else{
            holder.valueText.setMaxLines(3);
            holder.moreLessText.setText(adapter.context.getString(R.string.view_more));
        }
    }

}
