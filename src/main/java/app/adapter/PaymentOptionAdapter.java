/*
 * Feeds a list view of payment options, one row per map in the held list, each row showing a LABEL
 * with an icon picked by its numeric PAYMENTOPTION code. getView either builds a
 * payment_option_card row or reuses a recycled one, keeping the row's two TextViews in an
 * OptionViewHolder stored as its tag. It then sets the icon, the label and the optional
 * DESCRIPTION line again on every call. Each map must carry PAYMENTOPTION and LABEL, and
 * DESCRIPTION is read only for code 13.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.palmatrimony.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentOptionAdapter extends BaseAdapter {
    public ArrayList<HashMap<String, String>> listData;
    public LayoutInflater layoutInflater;
    /**
     * Keeps a reference to the caller's list, not a copy, so the row count and row content follow
     * that list.
     */
    public PaymentOptionAdapter(Context context, ArrayList<HashMap<String, String>> listValues, String view) {
        layoutInflater=LayoutInflater.from(context);
        this.listData = new ArrayList<>();
        this.listData = listValues;
    }
    @Override
    public int getCount() {
        return listData.size();

    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not the row's map, so callers read row data from listData
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder viewholder;
        if (convertView == null) {
            viewholder = new OptionViewHolder();
            convertView = layoutInflater.inflate(R.layout.payment_option_card, null);
            viewholder.label = (TextView) convertView.findViewById(R.id.payment_creditcard);
            viewholder.value = (TextView) convertView.findViewById(R.id.payment_creditcard_value);
            // New rows start with the detail line hidden, and the check at the end of getView
            // decides its visibility for each row.
            viewholder.value.setVisibility(View.GONE);
            convertView.setTag(viewholder);
        } else {
            viewholder = (OptionViewHolder) convertView.getTag();
        }
        // The icon is chosen for every row, whether the view is new or recycled.
        // A non-numeric or missing PAYMENTOPTION throws here.
        int optionId = Integer.parseInt(listData.get(position).get("PAYMENTOPTION"));
        // Codes 6 and 14 share the same icon. Any code not listed clears the left drawable, so a
        // recycled row does not keep the icon of the item it showed before.
        switch (optionId) {
            case 13:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.paytm, 0, 0, 0);
                break;
            case 1:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card, 0, 0, 0);
                break;
            case 2:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.debit_card, 0, 0, 0);
                break;
            case 3:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.net_banking, 0, 0, 0);
                break;
            case 15:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_hotline_assisted, 0, 0, 0);
                break;
            case 14:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rtgs_neft, 0, 0, 0);
                break;
            case 4:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.door_step, 0, 0, 0);
                break;
            case 6:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rtgs_neft, 0, 0, 0);
                break;
            case 7:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_at_bank, 0, 0, 0);
                break;
            default:
                viewholder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
        // A missing LABEL throws here, because equalsIgnoreCase is called on the looked-up value.
        if (listData.get(position).get("LABEL").equalsIgnoreCase("free doorstep collection")|| listData.get(position).get("LABEL").equalsIgnoreCase("american express / discover")) {
            viewholder.label.setText(listData.get(position).get("LABEL"));
            viewholder.label.setTextColor(Color.parseColor("#3b3b3b"));
        }
        else{
            viewholder.label.setText(listData.get(position).get("LABEL"));
            viewholder.label.setTextColor(Color.parseColor("#3b3b3b"));
        }
        // The && short-circuits, so DESCRIPTION is looked up only for code "13", and there an
        // empty value keeps the line hidden. A DESCRIPTION of "ABC" shows as "ABC *". The else
        // branch hides the line again on recycled rows.
        if (listData.get(position).get("PAYMENTOPTION").equalsIgnoreCase("13")&&!listData.get(position).get("DESCRIPTION").isEmpty()) {
            viewholder.value.setText(listData.get(position).get("DESCRIPTION") +" *");
            viewholder.value.setVisibility(View.VISIBLE);

        }else{
            viewholder.value.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Caches a row's two TextViews so recycled rows skip findViewById. label takes the text and
     * icon, and value takes the optional description.
     */
    public static class OptionViewHolder {
        public TextView label;
        public TextView value;

    }

}
