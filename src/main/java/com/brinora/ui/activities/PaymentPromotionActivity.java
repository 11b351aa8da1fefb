package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

import java.util.ArrayList;

/**
 * The payment promotion the home screen shows an unpaid member at most once a day (extra
 * "screentoshow": "matchify", "dontwait" with the offer's benefits "offerbenifits", or
 * "supersavings" with the offer's "title", "subtitle" and "offerdesc"). Upgrade opens the
 * membership packages on the tab the server names ("landing"); skip closes it.
 */
public class PaymentPromotionActivity extends BaseScreenActivity implements View.OnClickListener {

    public String screenToShow = "", landing = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payment_promotion);
            screenToShow = getIntent().getStringExtra("screentoshow") != null ? getIntent().getStringExtra("screentoshow") : "";
            landing = getIntent().getStringExtra("landing") != null ? getIntent().getStringExtra("landing") : "";
            TextView title = (TextView) findViewById(R.id.tvTitle);
            TextView subtitle = (TextView) findViewById(R.id.tv_title);
            TextView description = (TextView) findViewById(R.id.tv_message);
            LinearLayout benefits = (LinearLayout) findViewById(R.id.layPromoBenefits);
            switch (screenToShow) {
                case "matchify":
                    title.setText(R.string.promo_matchify_title);
                    description.setText(R.string.promo_matchify_desc);
                    break;
                case "dontwait":
                    title.setText(R.string.promo_dontwait_title);
                    ArrayList<?> offers = (ArrayList<?>) getIntent().getSerializableExtra("offerbenifits");
                    if (offers != null) {
                        for (Object offer : offers) {
                            TextView benefit = new TextView(this);
                            benefit.setText(CommonUtilities.getInstance().setFromHtml("&#8226; " + offer));
                            benefits.addView(benefit);
                        }
                    }
                    break;
                case "supersavings":
                    title.setText(CommonUtilities.getInstance().setFromHtml(String.valueOf(getIntent().getStringExtra("title"))));
                    subtitle.setText(CommonUtilities.getInstance().setFromHtml(String.valueOf(getIntent().getStringExtra("subtitle"))));
                    description.setText(CommonUtilities.getInstance().setFromHtml(String.valueOf(getIntent().getStringExtra("offerdesc"))));
                    break;
            }
            findViewById(R.id.btnActivate).setOnClickListener(this);
            findViewById(R.id.tvSkip).setOnClickListener(this);
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnActivate) {
            Intent intent = new Intent(this, PaymentOffersActivityNew.class).putExtra("from", "frominapp");
            if (landing.matches("\\d+")) {
                intent.putExtra("paymentPack", Integer.parseInt(landing));
            }
            startActivity(intent);
        }
        finish();
    }
}
