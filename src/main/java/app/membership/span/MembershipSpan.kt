/*
 * Clickable text span: a tap calls MemberShipInfoModel.markChanged on its model, then notifies
 * that model's observers with "ARONOFF".
 */
package app.membership.span

import android.text.style.ClickableSpan
import android.view.View
import com.brinora.viewmodel.payment.MemberShipInfoModel

class MembershipSpan(val membership: MemberShipInfoModel): ClickableSpan() {
    override fun onClick(widget: View) {
        MemberShipInfoModel.markChanged(membership)
        membership.notifyObservers("ARONOFF")
    }
}
