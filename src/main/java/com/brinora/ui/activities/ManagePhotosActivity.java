package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.palmatrimony.R;

/**
 * The member's photos. So far only what registration needs of it: after the first photo is
 * uploaded (extra "from" = nophoto_registration) it confirms the photo and goes on, as the photo
 * step's "do it later" does, to partner preferences, the registration payment or home.
 */
public class ManagePhotosActivity extends AppCompatActivity {

    public TextView photoContentText;
    public Button continueButton;
    public String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        photoContentText = new TextView(this);
        photoContentText.setText(R.string.reg_photo_added);
        continueButton = new Button(this);
        continueButton.setText(R.string.reg_continue);
        layout.addView(photoContentText);
        layout.addView(continueButton);
        setContentView(layout);
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        continueButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (getString(R.string.nophoto_registration).equals(from)) {
            if (Constants.HIDESETPPFLAG == 0) {
                startActivity(new Intent(this, RegisterPPActivity.class));
            } else if (CommonUtilities.getInstance().isPaymentPageEnable()) {
                startActivity(new Intent().setClassName(this, NoPhotoActivity.REGISTRATION_PAYMENT));
            } else {
                startActivity(new Intent(this, HomeScreenActivity.class));
            }
        }
        finish();
    }
}
