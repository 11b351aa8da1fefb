/*
 * Relays a view to registered observers; notifyView calls setChanged first because Observable
 * skips notifying otherwise.
 */
package app.install

import android.content.Context
import android.view.View
import app.update.ui.GoogleInstallPopUp
import java.util.Observable

class GoogleInstallObservable(googleInstallPopUp: GoogleInstallPopUp, context: Context) : Observable() {


    fun notifyView(view: View) {
        setChanged()
        notifyObservers(view)
    }
}
