/*
 * Shows the astro-match purchase description. When the buy button is tapped, it sets a separate
 * add-on flag, logs an analytics event and opens the payment screen. The bundle it passes is built
 * by buildPaymentBundle from the ASTROPACK extra that AstroMatch forwards.
 */
package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brinora.helpers.CustomButton;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.brinora.view.payment.Payment_Cards_new;
import com.palmatrimony.R;

import java.util.HashMap;

public class AstroMatchDesc extends BaseScreenActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.astro_match_desc);
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setTitle(getResources().getString(R.string.title_astro_match_desc));
			}
			((CustomButton)findViewById(R.id.btnBuyAstromatch)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Static flag set in Constants before the payment screen starts, rather than
					// carried in the intent.
					Constants.ADDON_SEPERATE = true;
					GAAnalyticsOperations.getInstance().sendAnalyticsEvent(AstroMatchDesc.this, getResources().getString(R.string.catergory_Astro_desc), getResources().getString(R.string.action_click), getResources().getString(R.string.label_Payment_Plan_Type), 1L);
					// ASTROPACK is read from this screen's own intent at tap time; if that extra
					// is missing, PRODUCTID is null.
					startActivity(new Intent(getApplicationContext(), Payment_Cards_new.class).putExtra("payBundle", buildPaymentBundle(AstroMatchDesc.this, getIntent().getStringExtra("ASTROPACK"))));
				}
			});
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				this.onBackPressed();
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}
	/**
	 * Builds a payment bundle whose only set field is PRODUCTID, the given pack id; every other
	 * field and the currency are empty strings. It returns null only if construction throws.
	 */
	public static Bundle buildPaymentBundle(AstroMatchDesc activityReference, String paymentType) {
		HashMap<String, String> paymentData = null;
		Bundle dataPackage = null;
		try {
			paymentData = new HashMap<String, String>();
			paymentData.put("NAME", "");
			paymentData.put("VALIDMONTHS", "");
			paymentData.put("VALIDDAYS", "");
			paymentData.put("OFFERAVAILABLE", "");
			paymentData.put("PHONECOUNT", "");
			paymentData.put("SMSCOUNT", "");
			paymentData.put("RATE", "");
			paymentData.put("OFFERRATE", "");
			paymentData.put("PRODUCTID", paymentType);
			dataPackage = new Bundle();
			// HashMap is Serializable, so it can go in the bundle under the key "HashMap"; the
			// payment screen must read it by that key.
			dataPackage.putSerializable("HashMap", paymentData);
			dataPackage.putSerializable("currency", "");

		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
		return dataPackage;
	}
}
