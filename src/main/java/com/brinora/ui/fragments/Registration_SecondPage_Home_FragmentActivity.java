/*
 * Runs the second registration screen with the same drawer pattern. onCreate may reload saved
 * registration data, reads the "firstPage" extra, and shows RegistrationPage2Fragment in the main
 * frame beside a full-width drawer locked closed. goToPage opens a ProfileFieldPickerFragment in
 * the drawer. Its results arrive through onFieldSelected or onItemSelectNew, which close the
 * drawer, show the chosen position and set needTodo. When the drawer reports it closed,
 * restoreFormState runs once if a pick was made.
 */
package com.brinora.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinora.data.database.DatabaseConnectionHelper;
import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonRightNavigation;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import app.api.ItemMarker;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.RegistrationPage2Fragment;

/**
 * Hosts the second registration page and its right-side field picker drawer.
 */
public class Registration_SecondPage_Home_FragmentActivity extends AppCompatActivity implements RegistrationPage2Fragment.PageNavigator, ProfileFieldPickerFragment.FieldSelectionListener, ItemMarker, CommonRightNavigation.CommonRightNavigationListener {
    public RegistrationPage2Fragment pageFragment;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Page number from the intent extras, 0 when absent; it is passed to the fragment under the
     * same key.
     */
    public int firstPage;
    public FrameLayout rightSlidingFrame;
    /**
     * Set by a non-close pick and cleared when the drawer reports it closed, so the form is
     * restored at most once per pick.
     */
    public boolean needTodo = false;

    @Override
    public void onFieldSelected(int position, String value, String flag) {
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        if (pageFragment != null) {
            if (!value.equalsIgnoreCase("close")) {
                needTodo = true;
                // If the drawer was not open, no close event follows, so needTodo stays set until
                // the next goToPage clears it.
                pageFragment.showPage(position);
            }
        }
    }

    /**
     * Closes the activity and requests a garbage collection.
     */
    @Override
    public void finish() {
        super.finish();
        System.gc();
    }

    /**
     * Switch between navigation menu
     *
     * @param pageNavigation
     */
    @Override
    public void goToPage(int pageNavigation) {
        // Cleared so that a close without a pick does not restore the form.
        needTodo = false;
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.flag), pageNavigation);
        drawerLayout.openDrawer(rightSlidingFrame);
        // Flag 1 pops every entry inclusively, so only the picker added below remains.
        getSupportFragmentManager().popBackStack(null, 1);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentName = new ProfileFieldPickerFragment();
        fragmentName.setArguments(bundle);
        fragmentTransaction.replace(R.id.reg_right_sliding_frameLayout, fragmentName, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // Tracked under page number 2 with the same flag that was given to the picker.
        CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_SecondPage_Home_FragmentActivity.this, 2, pageNavigation);
    }

    /**
     * This function will display SecondPageFragment
     */
    private void showPageFragment(int page1navigation) {

        Bundle bundle = new Bundle();
        // The replace adds no back-stack entry, so each call swaps the page fragment outright and
        // pageFragment points to the new one.
        bundle.putInt("firstPage", page1navigation);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        pageFragment = new RegistrationPage2Fragment();
        pageFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.main_frameLayout, pageFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_firstpage_home);
        CommonUtilities.getInstance().setTransition(this, 0);
        // The scroll position shared through Constants starts at the top for this page.
        Constants.scrollPosition = 0;
        findViewById(R.id.layRecylerView).setVisibility(View.GONE);
        rightSlidingFrame = (FrameLayout) findViewById(R.id.reg_right_sliding_frameLayout);
        drawerLayout = (DrawerLayout) findViewById(R.id.reg_first_drawer_layout);
        // Locked closed so only goToPage opens the drawer; the width below makes it cover the full
        // display.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightSlidingFrame);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightSlidingFrame.getLayoutParams();
        params.width = metrics.widthPixels;
        rightSlidingFrame.setLayoutParams(params);
        // isPRCase defaults to false; when it is true, the saved registration data is loaded from
        // the database before the page is built.
        boolean isPRCase = getIntent().getBooleanExtra("isPRCase", false);
        if (isPRCase) {
            DatabaseConnectionHelper databaseConnectionHelper = new DatabaseConnectionHelper(this);
            databaseConnectionHelper.openDB();
            databaseConnectionHelper.getRegData();
            databaseConnectionHelper.closeDB();
        }
        /**
         * Reads the page number passed in the intent.
         */
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            firstPage = bundle.getInt("firstPage");
        }
        showPageFragment(firstPage);
        // Reports the move from registration page 2 to page 3 for the referrer.
        CommonServiceCodes.getInstance().callRegTrackAPI(Constants.trkReferrer, getResources().getString(R.string.APPRegistrationPage2), getResources().getString(R.string.APPRegistrationPage3), "", "");
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                CommonUtilities.getInstance().hideSoftKeyboard(Registration_SecondPage_Home_FragmentActivity.this);
                // isAdded keeps the restore from reaching a detached fragment; needTodo is cleared
                // in every case.
                if (needTodo && (pageFragment != null && pageFragment.isAdded())) {
                    pageFragment.restoreFormState();
                }
                needTodo = false;
            }
        });
        FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(Registration_SecondPage_Home_FragmentActivity.this,getResources().getString(R.string.screen_reg2));
    }

    /**
     * Closes the drawer and shows the selected position on the page.
     *
     * @param position
     */
    @Override
    public void onItemSelectNew(int position, String value, String from) {
        // Handled the same way as onFieldSelected: the second parameter is checked for "close",
        // and any other value shows the position and marks the form for restoring.
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        if (pageFragment != null) {
            if (!value.equalsIgnoreCase("close")) {
                needTodo = true;
                pageFragment.showPage(position);
            }
        }
    }

    /**
     * Closes the drawer or pops the back stack; on the main page shows a hint instead of leaving.
     */
    @Override
    public void onBackPressed() {
        // This page has no picker-dialog check, so back always acts on the drawer and the back
        // stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Fragment mainMenuFragment = getSupportFragmentManager().findFragmentById(R.id.reg_right_sliding_frameLayout);
            String classname = mainMenuFragment.getClass().getName();
            if (classname.equals(HomeScreenActivity.class.getName())) {
                if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                    drawerLayout.closeDrawer(rightSlidingFrame);
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }

        } else {
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
            } else {
                Snackbar.make(drawerLayout, getResources().getString(R.string.reg_goback), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onResume() {
        try {
            // The superclass call sits inside the try, so a failure there is logged rather than
            // thrown.
            super.onResume();

        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
