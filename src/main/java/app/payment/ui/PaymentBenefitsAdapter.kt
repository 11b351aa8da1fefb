/*
 * Lists the benefits of one membership plan in a RecyclerView. The plan's benefit string is split
 * on "~" to get one row per entry. A parallel "~"-separated icon string chooses the drawable drawn
 * above each row's text. Both strings are split again on every count and bind, so assigning a new
 * selectedMembershipPlan and notifying the adapter changes the list.
 */
package app.payment.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BenefitBinding
import com.brinora.data.model.PaymentMembershipPlans
import com.palmatrimony.R
/**
 * Looks the view up by id on each access and throws if the row layout has no txtBenefit.
 */
private val android.view.View.txtBenefit: android.widget.TextView get() = requireViewById(R.id.txtBenefit)

class PaymentBenefitsAdapter(private val activity: Activity, @JvmField var selectedMembershipPlan: PaymentMembershipPlans) : RecyclerView.Adapter<PaymentBenefitsAdapter.BenefitViewHolder>() {
    private lateinit var layoutInflater: LayoutInflater

    // The binding is not kept, so the rows reach their views through the txtBenefit lookup.
    class BenefitViewHolder(view: BenefitBinding) : RecyclerView.ViewHolder(view.root) {

    }

    override fun getItemCount(): Int {
        val memBenefits = selectedMembershipPlan.getPACKAGEBENEFITS()
        // Splitting "A~B~C" gives 3 rows. An empty string still splits into one empty element,
        // which gives 1 row.
        val memBenefitsList = memBenefits.split("~")

        return memBenefitsList.size
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {

        try {
            val memBenefits = selectedMembershipPlan.getPACKAGEBENEFITS()
            val memBenefitsList = memBenefits.split("~")

            val memBenefitsIcon = selectedMembershipPlan.getPACKAGEBENEFITSICON()
            val memBenefitsIconList = memBenefitsIcon.split("~")

            if (memBenefitsList.size > position) {
                holder.itemView.txtBenefit.text = memBenefitsList[position]
            }
            // The icon list can be shorter than the benefit list. With benefits "A~B~C" and icons
            // "NUMBER~TAG", row 2 gets getBenefitIcon(""), which gives the payment_tag fallback.
            if (memBenefitsIconList.size > position) {
                holder.itemView.txtBenefit.setCompoundDrawablesWithIntrinsicBounds(null, getBenefitIcon(memBenefitsIconList[position].trim()), null, null)
            } else {
                holder.itemView.txtBenefit.setCompoundDrawablesWithIntrinsicBounds(null, getBenefitIcon(""), null, null)
            }

        } catch (e: Exception) {
            // A failed bind is only printed, so a recycled row can keep the text and icon from its
            // previous item.
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        // Created once from the first parent's context and reused for every later row.
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return BenefitViewHolder(
            DataBindingUtil.inflate(
                layoutInflater, R.layout.payment_benefits_list_item,
                parent, false))
    }

    fun getBenefitIcon(iconType: String): Drawable {
        // Keywords are matched ignoring case, so "horo" and "HORO" give the same drawable. Any
        // other keyword, including an empty one, falls back to payment_tag. Each !! throws if
        // ContextCompat returns no drawable.
        return if (iconType.equals("NUMBER", true)) ContextCompat.getDrawable(activity, R.drawable.payment_phone)!! else if (iconType.equals("MESSAGE", true)) ContextCompat.getDrawable(activity, R.drawable.payment_mail)!! else if (iconType.equals("HORO", true)) ContextCompat.getDrawable(activity, R.drawable.payment_horoscope)!! else if (iconType.equals("TAG", true)) ContextCompat.getDrawable(activity, R.drawable.payment_tag)!! else if (iconType.equals("EXPECTATION", true)) ContextCompat.getDrawable(activity, R.drawable.expectation)!! else if (iconType.equals("HANDPICKS", true)) ContextCompat.getDrawable(activity, R.drawable.handpicks)!! else if (iconType.equals("CONTACT", true)) ContextCompat.getDrawable(activity, R.drawable.contact)!! else if (iconType.equals("MEETING", true)) ContextCompat.getDrawable(activity, R.drawable.meeting)!! else if (iconType.equals("FUPBENEFIT", true)) ContextCompat.getDrawable(activity, R.drawable.payment_platinum)!! else ContextCompat.getDrawable(activity, R.drawable.payment_tag)!!
    }


}
