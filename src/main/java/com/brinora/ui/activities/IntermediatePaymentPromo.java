/*
 * Shows a payment promotion from the COOKIEINFO object passed in the intent, with a title, an
 * image, a button label and an icon chosen by the redirect flag. The activate button logs whether
 * the free period is still running, opens the payment offers screen with a pack chosen by the same
 * flag, and finishes. Skip logs its own event and finishes.
 */
package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.data.model.LoginModel;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.GAAnalyticsOperations;
import com.palmatrimony.R;

public class IntermediatePaymentPromo extends AppCompatActivity implements View.OnClickListener {

    public TextView expiryDaysText;
    public TextView skipText;
    public ImageView promoImage;
    public Button activateButton;
    /**
     * Null when the intent has no COOKIEINFO extra; onCreate then leaves the layout's default
     * content, and onClick falls back to pack 1.
     */
    public LoginModel.COOKIEINFO cookieInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.intermediate_payment_promo);
            cookieInfo = getIntent().getParcelableExtra("COOKIEINFO");

            expiryDaysText = findViewById(R.id.tvExpiryDays);
            skipText = findViewById(R.id.tvSkip);
            promoImage = findViewById(R.id.ivPromoImage);
            activateButton = findViewById(R.id.btnActivate);
            skipText.setOnClickListener(this);
            activateButton.setOnClickListener(this);

            if(cookieInfo != null && cookieInfo.INTERMEDIATEDATA != null) {
                // The title is shown when it is null or has visible text, and hidden only when it
                // is blank; for example, "  " hides it.
                if (cookieInfo.INTERMEDIATEDATA.TITLE == null || !(cookieInfo.INTERMEDIATEDATA.TITLE.trim().length() == 0)) {
                    expiryDaysText.setVisibility(View.VISIBLE);
                    expiryDaysText.setText(CommonUtilities.getInstance().setFromHtml(cookieInfo.INTERMEDIATEDATA.TITLE));
                } else {
                    expiryDaysText.setVisibility(View.GONE);
                }
                // Redirect "1" uses the unlock icon, and any other value or null uses the mascot
                // icon.
                if (cookieInfo.INTERMEDIATEDATA.PAYMENTREDIRECTION != null && cookieInfo.INTERMEDIATEDATA.PAYMENTREDIRECTION.equalsIgnoreCase("1")) {
                    activateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlock, 0, 0, 0);
                } else {
                    activateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mascot_upgrade, 0, 0, 0);
                }
                // The image, the custom button label and the second icon check all apply only when
                // an image URL is present; otherwise, the button keeps its layout text.
                if (cookieInfo.INTERMEDIATEDATA.IMAGEURL != null) {
                    CommonUtilities.getInstance().loadGlideImage(getApplicationContext(), cookieInfo.INTERMEDIATEDATA.IMAGEURL, promoImage, -1, R.drawable.no_image, 1, false, true);
                    if (cookieInfo.INTERMEDIATEDATA.BUTTONNAME != null) {
                        activateButton.setText(CommonUtilities.getInstance().setFromHtml(cookieInfo.INTERMEDIATEDATA.BUTTONNAME));
                    }
                    if (cookieInfo.INTERMEDIATEDATA.PAYMENTREDIRECTION.equalsIgnoreCase("1")) {
                        activateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlock, 0, 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnActivate:
                // FREEDAYSLEFT is expected to be numeric. Any positive number is logged as "before expiry",
                // and blank or zero as "after expiry". A null cookieInfo, a null FREEDAYSLEFT or a
                // non-numeric value is also logged as "after expiry".
                boolean beforeExpiry = false;
                try {
                    // The value is not trimmed before parsing. For example, " 3" passes the length
                    // check, but Integer.valueOf throws, so it is logged as after expiry, while
                    // "3" is logged as before expiry.
                    beforeExpiry = cookieInfo != null && cookieInfo.FREEDAYSLEFT != null && cookieInfo.FREEDAYSLEFT.trim().length()>0 && Integer.valueOf(cookieInfo.FREEDAYSLEFT)>0;
                } catch (NumberFormatException e) {
                    ExceptionTrack.getInstance().TrackLog(e);
                }
                if(beforeExpiry){
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.category_Dvm_promotion),
                            getApplicationContext().getResources().getString(R.string.action_intermediate_page),
                            getApplicationContext().getResources().getString(R.string.label_before_expiry), 1);
                } else {
                    GAAnalyticsOperations.getInstance().sendAnalyticsEvent(getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.category_Dvm_promotion),
                            getApplicationContext().getResources().getString(R.string.action_intermediate_page),
                            getApplicationContext().getResources().getString(R.string.label_after_expiry), 1);
                }
                // Redirect "1" opens pack 5 in menu mode, and anything else opens pack 1.
                // A null cookieInfo or INTERMEDIATEDATA opens pack 1.
                if(cookieInfo != null && cookieInfo.INTERMEDIATEDATA != null && cookieInfo.INTERMEDIATEDATA.PAYMENTREDIRECTION!=null && cookieInfo.INTERMEDIATEDATA.PAYMENTREDIRECTION.equalsIgnoreCase("1")){
                    startActivity(new Intent(getApplicationContext(),PaymentOffersActivityNew.class).putExtra("paymentPack",5).putExtra("isFromMenu",true));
                } else {
                    startActivity(new Intent(getApplicationContext(),PaymentOffersActivityNew.class).putExtra("paymentPack",1));
                }
                // Finishes after starting the payment screen, so going back from payment does not
                // return here.
                finish();
                break;

            case R.id.tvSkip:
                GAAnalyticsOperations.getInstance().sendAnalyticsEvent(getApplicationContext(),getApplicationContext().getResources().getString(R.string.category_Dvm_promotion),getApplicationContext().getResources().getString(R.string.action_intermediate_page),getApplicationContext().getResources().getString(R.string.label_skip), 1);
                finish();
                // Runs only on skip, after finish, to set the exit animation.
                CommonUtilities.getInstance().setTransition(this,0);
                break;
        }
    }
}
