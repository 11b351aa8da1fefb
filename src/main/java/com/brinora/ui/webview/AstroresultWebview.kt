/*
 * Shows an astrology match result page in a WebView, with a progress dialog while pages load, and
 * offers a toolbar action that prints the rendered page. onCreate reads the URL and the other
 * member's id and name from intent extras, configures the WebView and loads the page. The inner
 * WebClient keeps all navigation inside this WebView and toggles the shared progressDialog. The
 * download menu item passes the same webView, with the stored name and id, to
 * ConstantsNew.horoscopePrint after a one-second delay.
 */
package com.brinora.ui.webview

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.utils.ConstantsNew
import com.brinora.utils.ExceptionTrack
import com.palmatrimony.R

import app.viewprofile.InboxActionDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AstroresultWebview : BaseScreenActivity(), InboxActionDialog.ActionCallback {

    /**
     * Created in onCreate before any page loads; WebClient shows it on each intercepted navigation
     * and hides it when a page finishes.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var webView: WebView
    /**
     * Filled from the OppMatriId extra and later used by horoscopePrint to build the print
     * document's name.
     */
    private var oppMatriId = ""
    private var oppMemberName = ""

    override fun returnData(position: Int, input: Int) {}

    override fun slideUpAnimation(isScrollUp: Boolean, isClick: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.common_webview)
            setSupportActionBar(findViewById(R.id.toolbar))
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setTitle(resources.getString(R.string.title_astro_match_desc))
            // The dialog is shown before the extras are read, so the first page load dismisses it
            // through WebClient.onPageFinished.
            progressDialog = ProgressDialog(this)
            progressDialog.setMessage("Loading...")
            progressDialog.show()
            webView = findViewById<WebView>(R.id.webView)!!
            webView.webViewClient = WebClient()
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.useWideViewPort = true
            // Starts zoomed far out (15 percent) so a wide page fits on screen together with
            // useWideViewPort, and the built-in zoom controls let the user enlarge it.
            webView.setInitialScale(15)
            webSettings.builtInZoomControls = true
            // Each extra is asserted non-null, so a missing one throws, loadUrl is skipped, and
            // the catch dismisses the already-shown dialog.
            val astromatch = intent.getStringExtra("AstroMatchUrl")!!
            oppMatriId = intent.getStringExtra("OppMatriId")!!
            oppMemberName = intent.getStringExtra("OppMemberName")!!
            val oppmemberimage = intent.getStringExtra("OppMemberImage")!!
            webView.loadUrl(astromatch)
        }
        catch (ce: Exception) {
            ExceptionTrack.getInstance().TrackLog(ce)
            progressDialog.dismiss()
        }
    }

    inner class WebClient : WebViewClient() {
        /**
         * Loads every requested URL in this same WebView and returns true, so the system does not
         * hand the link to another app; the dialog reappears for the new page.
         */
        override fun shouldOverrideUrlLoading(viewNext: WebView, url: String): Boolean {
            viewNext.loadUrl(url)
            if (!progressDialog.isShowing) progressDialog.show()
            return true
        }
        override fun onPageFinished(view: WebView, url: String) {
            // Checks isShowing first, so a repeated onPageFinished call is harmless.
            if (progressDialog.isShowing) progressDialog.dismiss()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            // Adds the download item in group Menu.FIRST with order 1, shown as a toolbar icon
            // when there is room.
            menu.add(Menu.FIRST, R.id.download_horo, 1, R.string.download)
                .setIcon(R.drawable.horo_download)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        }
        catch (ce: Exception) {
            ExceptionTrack.getInstance().TrackLog(ce)
            // If adding the item fails, the superclass result decides whether the menu is shown.
            return super.onCreateOptionsMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // Up/home closes the screen and reports the event as handled.
        android.R.id.home -> {
            finish()
            true
        }
        R.id.download_horo -> {
            // Printing starts one second later on the main dispatcher, while this branch returns
            // the superclass result at once.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                ConstantsNew.getInstance().horoscopePrint(this@AstroresultWebview, webView, oppMemberName, oppMatriId, "Astro")
            }
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

}
