/*
 * Backs a list view with bank names that can be narrowed by a search text. The constructor keeps
 * the caller's list as the rows on screen and copies every bank into a second list. filter
 * rebuilds the rows from that copy and asks the view to redraw. getView reuses row views through a
 * holder kept in each view's tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinora.data.model.Banklist;
import com.palmatrimony.R;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {


    public ArrayList<Banklist> banks;
    public ArrayList<Banklist> filteredBanks;
    public LayoutInflater inflater;


    public BankListAdapter(Context context, ArrayList<Banklist> banks) {
        inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.banks = banks;
        // Despite its name, this list holds every bank. filter never changes it, so it is the
        // source that each new search text is matched against.
        this.filteredBanks = new ArrayList<Banklist>();
        this.filteredBanks.addAll(banks);
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BankViewHolder bankViewHolder;
        // A recycled row already carries its holder in the tag, so inflating and findViewById run
        // only for new rows.
        if (view == null) {
            bankViewHolder = new BankViewHolder();
            view = inflater.inflate(R.layout.common_registration_adapter, null);
            bankViewHolder.valueView = (TextView) view.findViewById(R.id.value_textView);
            view.setTag(bankViewHolder);
        } else {
            bankViewHolder = (BankViewHolder) view.getTag();
        }
        if (banks.size() == 0) {
            bankViewHolder.valueView.setText(banks.get(position).getbank());
        } else {
            bankViewHolder.valueView.setText(banks.get(position).getbank());
        }
        return view;
    }

    /**
     * Narrows the rows to the banks whose name holds the text (already lower-cased by the caller);
     * an empty text shows every bank again.
     */
    public void filter(String text) {
        // This clears and refills the list passed to the constructor, so the caller's list changes
        // as well. For example, with banks "State Bank" and "City Bank" and text "city", only
        // "City Bank" is left and getCount returns 1.
        banks.clear();
        for (Banklist bank : filteredBanks) {
            // Bank names are lower-cased here, but the text is not, so a text with capitals finds
            // nothing.
            if (text.length() == 0 || bank.getbank().toLowerCase(java.util.Locale.getDefault()).contains(text)) {
                banks.add(bank);
            }
        }
        notifyDataSetChanged();
    }

    public class BankViewHolder {
        public TextView valueView;
    }
}
