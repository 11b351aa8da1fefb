/*
 * Common parent for these screens. On create it loads saved preferences into Constants and records
 * the activity as the application's current context. On low memory or finish it clears Glide's
 * memory cache. Lifecycle calls are wrapped so that exceptions are caught, and permission results
 * are routed to PermissionsHelper.
 */
package com.brinora.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brinora.CommunityApplication;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.PermissionsHelper;

import com.bumptech.glide.Glide;

public class BaseScreenActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Runs after super.onCreate, so subclasses that call super first, such as AstroMatch
			// reading Constants.MATRIID, find the constants already loaded.
			CommonUtilities.getInstance().loadSharedPreferencesIntoConstants(BaseScreenActivity.this);
			CommunityApplication.getInstance().context = BaseScreenActivity.this;
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	public void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onTrimMemory( int level) {
		// always reports a fixed trim level to the parent
		super.onTrimMemory(20);
	}

	@Override
	public void onLowMemory() {
		try {
			super.onLowMemory();
			System.gc();
			Glide.get(CommunityApplication.getInstance().getAppContext()).clearMemory();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void finish() {
		try {
			// super.finish runs first, then the Glide cache is cleared and trimmed with the fixed
			// level passed here.
			super.finish();
			System.gc();
			Glide.get(CommunityApplication.getInstance().getAppContext()).clearMemory();
			Glide.get(CommunityApplication.getInstance().getAppContext()).trimMemory(60);
		} catch (Exception e) {
			e.getMessage();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code is not passed on; the helper receives only this activity, the
		// permission names and the grant results.
		PermissionsHelper.getInstance().onRequestPermissionsResult(BaseScreenActivity.this, permissions, grantResults);
	}
}
