/*
 * Controls navigation in the payment web view: tel:, mailto: and intent: links go to other apps,
 * and every other URL is loaded in the same WebView. shouldOverrideUrlLoading always returns true,
 * so this method decides each load. The progress dialog is dismissed whenever a page finishes
 * loading.
 */
package app.payment

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brinora.utils.CommonUtilities
import com.brinora.view.webview.WebViewActivity
import com.palmatrimony.R

class WebPageClient(private val activity: WebViewActivity, private val progressDialog: ProgressDialog) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("tel:")) {
            try {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            } catch (ex : ActivityNotFoundException) {
                CommonUtilities.getInstance().displayToastMessage(activity.resources.getString(R.string.common_error_msg), activity.applicationContext)
            }
        } else if (url.startsWith("mailto:")) {
            try {
                activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
            } catch (ex : ActivityNotFoundException) {
                CommonUtilities.getInstance().displayToastMessage(activity.resources.getString(R.string.common_error_msg), activity.applicationContext)
            }
        } else if (url.startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector and adding BROWSABLE limits the parsed intent to
                // activities that accept browsable intents, not one named in the URL.
                intent.component = null
                intent.selector = null
                activity.startActivity(intent)
            } catch (ex : Exception) {
                CommonUtilities.getInstance().displayToastMessage(activity.resources.getString(R.string.common_error_msg), activity.applicationContext)
            }
        } else {
            // An explicit load is needed because returning true cancels the WebView's own load.
            view.loadUrl(url)
        }
        return true
    }
}
