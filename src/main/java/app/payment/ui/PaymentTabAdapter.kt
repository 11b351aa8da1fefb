/*
 * RecyclerView adapter that draws one plan tab for each entry of tabIndex, highlights the tab at
 * selectedPosition and shows an optional offer line under each tab. A tap or a call to selectTab
 * reports the change to the ErrorListener, updates selectedPosition and rebinds every row. After
 * that rebind, exactly one tab is drawn highlighted.
 */
package app.payment.ui

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.api.ErrorListener
import app.databinding2.LinearBaseBinding

import com.brinora.utils.CommonUtilities
import com.palmatrimony.R

import java.util.Locale

/**
 * Each lookup goes through requireViewById, so a row layout without these ids throws instead of
 * returning null.
 */
private val View.txtPlan: android.widget.TextView get() = requireViewById(R.id.txtPlan)
private val View.layoutPlan: View get() = requireViewById(R.id.layoutPlan)
private val View.txtOffer: android.widget.TextView get() = requireViewById(R.id.txtOffer)

class PaymentTabAdapter(
    var activity: Activity,
    var tabIndex: LinkedHashMap<Int, String>,
    var discoverSelectListener: ErrorListener,
    var dailyOffer: LinkedHashMap<Int, String>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var layoutInflater: LayoutInflater? = null
    // Starts at 0, so the first tab is highlighted before any selection is made.
    var selectedPosition: Int = 0


    // Programmatic selection. Unlike a tap, it notifies the listener even when position is already
    // selected, and it passes the caller's productId instead of an empty string.
    fun selectTab(position: Int,productId: String) {
        discoverSelectListener.onItemSelected(position,productId)
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabIndex.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TabViewHolder).itemView.txtPlan.text = tabIndex.values.toTypedArray()[position].uppercase(Locale.getDefault())
        if (selectedPosition == position) {
            holder.itemView.txtPlan.setTextColor(Color.WHITE)
            holder.itemView.layoutPlan.setBackgroundResource(R.drawable.payment_rounded_corner)
            holder.itemView.txtOffer.setTextColor(Color.WHITE)
        } else {
            holder.itemView.txtPlan.setTextColor(Color.BLACK)
            holder.itemView.layoutPlan.setBackgroundResource(R.drawable.payment_unchecked_round_corner)
            holder.itemView.txtOffer.setTextColor(ContextCompat.getColor(activity, R.color.payment_offer_color))
        }
        // Offer keys are 1-based tab numbers
        if (dailyOffer.containsKey(position+1)) {
            // The whole offer string, markup included, is uppercased before setFromHtml turns it
            // into styled text.
            holder.itemView.txtOffer.text = CommonUtilities.getInstance().setFromHtml(dailyOffer[position + 1].toString().uppercase(Locale.getDefault()))
            holder.itemView.txtOffer.visibility = View.VISIBLE
        } else {
            // The text is cleared as well as hidden because a recycled row may still hold another
            // tab's offer.
            holder.itemView.txtOffer.text = ""
            holder.itemView.txtOffer.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // Tapping the already selected tab does nothing, and other taps send an empty
            // productId. The position is captured at bind time, but notifyDataSetChanged rebinds
            // all rows, so the captured values stay current.
            if (selectedPosition!= position)
              {
                discoverSelectListener.onItemSelected(position,"")
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    class TabViewHolder(viewDataBinding: LinearBaseBinding) : RecyclerView.ViewHolder(viewDataBinding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * The inflater is created once from the first parent's context and reused for every later
         * row.
         */
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.context)
        val linearBinding: LinearBaseBinding = DataBindingUtil.inflate(
            layoutInflater!!, R.layout.payment_tab_list_item, parent, false
        )
        return TabViewHolder(linearBinding)
    }

}
