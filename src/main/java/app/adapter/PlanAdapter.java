/*
 * Shows membership plans in a RecyclerView as a single-choice radio list, with a price, a
 * struck-through original price when an offer applies, and a recommended tag. selectedPosition is
 * the one shared selection, and binding checks only the radio at that index. A tap on a row or on
 * its radio, or a call to selectPlan, moves the selection and passes the chosen plan and the list
 * size to the listener's showPlanDetails. It then rebinds every row with notifyDataSetChanged so
 * the previously checked radio clears. The listener must be set, and must be a
 * PaymentOffersActivityNew, before any tap.
 */
package app.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.PlanSelectionListener;

import com.brinora.data.model.PaymentMembershipPlans;
import com.brinora.ui.activities.PaymentOffersActivityNew;
import com.brinora.utils.CommonUtilities;
import com.palmatrimony.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PlanSelectionListener listener;
    /**
     * Starts at the first plan, so index 0 is checked until a tap or selectPlan changes it.
     */
    public int selectedPosition = 0; // Default selected item position
    public ArrayList<PaymentMembershipPlans> plans;
    public String currencySymbol;

    public PlanAdapter(ArrayList<PaymentMembershipPlans> plans,String currencySymbol) {
        this.plans = plans;
        this.currencySymbol= currencySymbol;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_select_plan, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PaymentMembershipPlans item = plans.get(position);
        PlanViewHolder viewHolder = (PlanViewHolder) holder;

        viewHolder.rbItem.setChecked(selectedPosition == position);
        viewHolder.rbItem.setText(item.getNAME());

        // RECOMMENDTAG, OFFERAVAILABLE, RATE and, when an offer applies, OFFERRATE must be
        // non-null. RATE and OFFERRATE must parse as int, or the bind throws.
        if (item.getRECOMMENDTAG().equals("1"))
            viewHolder.tvRecommended.setVisibility(View.VISIBLE);
        else viewHolder.tvRecommended.setVisibility(View.GONE);

        // Prices are grouped by thousands: a RATE of "12500" becomes the symbol, a space and
        // "12,500".
        viewHolder.tvPrice.setText(CommonUtilities.getInstance().setFromHtml(currencySymbol) +" " +new DecimalFormat("#,###,###").format(Integer.parseInt(item.getRATE())));
        // With an offer, the main price is replaced by OFFERRATE and the original RATE moves to
        // the struck-through view. For example, RATE "5000" and OFFERRATE "3500" show 3,500 with
        // 5,000 crossed out.
        if(item.getOFFERAVAILABLE().equalsIgnoreCase("1")) {
            viewHolder.tvDiscountPrice.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setText(CommonUtilities.getInstance().setFromHtml(currencySymbol) + " " + new DecimalFormat("#,###,###").format(Integer.parseInt(item.getOFFERRATE())));
            viewHolder.tvDiscountPrice.setText(CommonUtilities.getInstance().setFromHtml(currencySymbol) + " " + new DecimalFormat("#,###,###").format(Integer.parseInt(item.getRATE())));
            viewHolder.tvDiscountPrice.setPaintFlags(viewHolder.tvDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else viewHolder.tvDiscountPrice.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return plans.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        public RadioButton rbItem;
        public TextView tvRecommended;
        public TextView tvPrice,tvDiscountPrice;

        public PlanViewHolder(View itemView) {
            super(itemView);
            rbItem = itemView.findViewById(R.id.rb_more_alerts_one);
            tvRecommended = itemView.findViewById(R.id.txtRecommended);
            tvDiscountPrice = itemView.findViewById(R.id.txtPlanDiscountPrice);
            tvPrice = itemView.findViewById(R.id.txtPlanPrice);

            // The row and its radio each need this handler, since a clickable RadioButton consumes
            // its own clicks and they would not reach the row's listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = getAdapterPosition();
                    PaymentMembershipPlans plan = plans.get(selectedPosition);
                    int size = plans.size();
                    ((PaymentOffersActivityNew) listener).showPlanDetails(plan, size);
                    notifyDataSetChanged();
                }
            });

            rbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = getAdapterPosition();
                    PaymentMembershipPlans plan = plans.get(selectedPosition);
                    int size = plans.size();
                    ((PaymentOffersActivityNew) listener).showPlanDetails(plan, size);
                    notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * Stores the new list and selection before looking up the plan. An out-of-range position
     * therefore leaves both stored, is only logged, and triggers no listener call and no redraw. A
     * null listener fails inside the second try and is only logged. A listener of another type
     * fails at the cast, which sits outside both try blocks.
     */
    public void selectPlan(ArrayList<PaymentMembershipPlans> plans, int position){
        PlanSelectionListener planSelectionListener;
        PaymentMembershipPlans plan;
        int size;
        try {
            this.plans = plans;
            this.selectedPosition = position;
            planSelectionListener = listener;
            plan = plans.get(position);
            size = plans.size();
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
        PaymentOffersActivityNew activity = (PaymentOffersActivityNew) planSelectionListener;
        try {
            activity.showPlanDetails(plan, size);
            notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
