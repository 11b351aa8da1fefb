/*
 * Clickable text span that opens the trust badge activity's consent popup when tapped.
 */
package app.media

import android.text.style.ClickableSpan
import android.view.View
import com.brinora.view.trustbagde.TrustBadgeActivity

class TrustBadgeSpan(internal val activity: TrustBadgeActivity) : ClickableSpan() {
    override fun onClick(view: View) {

        activity.showConsentPopup()
    }
}
