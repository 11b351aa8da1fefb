/*
 * Base activity that sets the layout's toolbar as the support action bar whenever content is set.
 * Hardware back and the toolbar up button both go through onBackPressed, followed by finish. The
 * toolbar and its title TextView are looked up once and cached in public fields. The title setters
 * write either to the action bar or to that custom TextView.
 */
package com.brinora.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.palmatrimony.R;

public abstract class BaseActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void finish() {
       System.gc();
        super.finish();
    }

    /**
     * The toolbar is looked up only while the cached field is null, so a layout without one is
     * searched again on each call and returns null.
     */
    public Toolbar getActionBarToolbar() {
        if (this.toolbar == null) {
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (this.toolbar != null) {
                this.mTitle = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
                setSupportActionBar(this.toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        }
        return this.toolbar;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after super.onBackPressed, whose default behaviour already finishes the
        // activity.
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled here and consumed, so super.onKeyDown does not run it again.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        // Subclasses get the toolbar set up just by calling setContentView with a layout id.
        getActionBarToolbar();

    }


    public void setToolbarTitle(String toolbarTitle) {
        setToolbarTitle(toolbarTitle, 255);
    }

    public void setToolbarTitleDefault(String toolbarTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(toolbarTitle);
        }
    }



    public void setToolbarTitle(String toolbarTitle, int alpha) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }

        // mTitle is set only when the layout has a toolbar, so call this after setContentView. The
        // action bar title is cleared first so it does not show beside this text.
        this.mTitle.setText(toolbarTitle);
    }

    public void setToolbarTitle(int color) {
        getActionBarToolbar().setBackgroundColor(color);
        // The colour is applied but starts fully transparent; the two-int overload later sets the
        // alpha, from 0 to 255.
        getActionBarToolbar().getBackground().setAlpha(0);
    }

    public void setToolbarTitle(int color, int alpha) {
        getActionBarToolbar().getBackground().setAlpha(alpha);


    }



}
