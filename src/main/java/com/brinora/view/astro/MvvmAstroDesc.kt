/*
 * Shows a description screen with a toolbar and a buy button. Tapping the button opens the payment
 * card screen. It passes a bundle whose map leaves every entry empty except the product id, which
 * comes from the "ASTROPACK" extra of the intent that launched this screen.
 */
package com.brinora.view.astro

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import com.brinora.ui.activities.BaseScreenActivity
import com.brinora.utils.Constants
import com.brinora.utils.ExceptionTrack
import com.brinora.view.payment.Payment_Cards_new
import com.palmatrimony.R
import app.databinding2.BuyAstromatchBindingBase
import java.util.HashMap

class MvvmAstroDesc : BaseScreenActivity() {
    private lateinit var actionBar: ActionBar
    private lateinit var binding: BuyAstromatchBindingBase

    companion object {
        /**
         * click event for open payment screen
         * */
        fun openPaymentScreen(view: MvvmAstroDesc, clickview: View) {
            // The shared add-on flag is set to true before the payment screen opens. The chat
            // screen's upgrade button sets the same flag to false.
            Constants.ADDON_SEPERATE = true
            val paymentIntent = Intent(view.applicationContext, Payment_Cards_new::class.java)

            // The !! throws if the activity was started without the "ASTROPACK" extra, so in that
            // case no payment screen is opened.
            var payObj = view.intent.getStringExtra("ASTROPACK")!!
            val hMap = HashMap<String, String>()
            var paybundle: Bundle? = null
            try {
                // Every key except PRODUCTID is put as an empty string, so the payment screen
                // receives the full key set with only the product id filled.
                hMap["NAME"] = ""
                hMap["VALIDMONTHS"] = ""
                hMap["VALIDDAYS"] = ""
                hMap["OFFERAVAILABLE"] = ""
                hMap["PHONECOUNT"] = ""
                hMap["SMSCOUNT"] = ""
                hMap["RATE"] = ""
                hMap["OFFERRATE"] = ""
                hMap["PRODUCTID"] = payObj

                paybundle = Bundle()
                paybundle.putSerializable("HashMap", hMap)
                paybundle.putSerializable("currency", "")

            } catch (e: Exception) {
                ExceptionTrack.getInstance().TrackLog(e)
            }
            // If building the bundle threw, paybundle is still null here, and the payment screen
            // is started with a null "payBundle" extra.
            view.startActivity(paymentIntent.putExtra("payBundle", paybundle))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.mvvm_astro_desc)
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! requires an action bar after setSupportActionBar. The toolbar lookup is nullable,
        // so this fails when neither the layout nor the theme provides one.
        actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setTitle(resources.getString(R.string.title_astro_match_desc))
        binding.btnBuyAstromatch.setOnClickListener {
            openPaymentScreen(this, it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow is handled as a back press and consumed, so it never
            // reaches the superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
