package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.brinora.utils.ExceptionTrack;
import com.palmatrimony.R;

/**
 * A member's horoscope ("HoroUrl", the page the horoscope service gives). For another member it
 * offers the astro match with them (AstroMatch, with their id, name, photo and the member's astro
 * pack); on the member's own horoscope ("showMenu") it tells the profile that the horoscope is
 * there ("horoGeneratedFlag").
 */
public class HoroscopeActivity extends UpNavigationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_horoscope_view);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(getString(R.string.vp_horo));
            }
            WebView webView = findViewById(R.id.webView);
            webView.setWebViewClient(new WebViewClient());
            String url = getIntent().getStringExtra("HoroUrl");
            if (url != null) {
                webView.loadUrl(url);
            }
            View astroMatch = findViewById(R.id.astromatch_title);
            if (getIntent().getBooleanExtra("showMenu", false)) {
                astroMatch.setVisibility(View.GONE);
                setResult(RESULT_OK, new Intent().putExtra("horoGeneratedFlag", true));
            } else {
                astroMatch.setOnClickListener(v -> startActivity(new Intent(this, AstroMatch.class)
                        .putExtra("OppMatriid", getIntent().getStringExtra("OppMatriid"))
                        .putExtra("OppMemberName", getIntent().getStringExtra("OppMemberName"))
                        .putExtra("OppMemberImage", getIntent().getStringExtra("OppMemberImage"))
                        .putExtra("ASTROPACK", getIntent().getStringExtra("ASTROPACK"))
                        .putExtra("shortlistState", getIntent().getStringExtra("shortlistState"))));
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
