package com.brinora.ui.activities;

import android.view.MenuItem;

/** A screen whose action bar's up button goes back. */
public class UpNavigationActivity extends BaseScreenActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
