/*
 * Forwards a clicked view to registered observers, marking the change first.
 */
package app.view.notify

import android.view.View
import java.util.Observable

class BranchHandler: Observable() {
    fun publishView(view: View) {
        this.setChanged()
        this.notifyObservers(view)
    }
}
