package com.brinora.ui.fragments;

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
import app.viewprofile.RegistrationHomeFragment;

/**
 * Registration_ThirdPage_Home_FragmentActivity is used to show the home screen of profile registration in fragments
 * On which two screens RegistrationHomeFragment & ProfileFieldPickerFragment are loaded
 *
 */

public class Registration_ThirdPage_Home_FragmentActivity  extends AppCompatActivity implements RegistrationHomeFragment.ItemSelectListener, ProfileFieldPickerFragment.FieldSelectionListener, ItemMarker, CommonRightNavigation.CommonRightNavigationListener {

    public RegistrationHomeFragment homeFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public DrawerLayout drawerLayout;
    public FrameLayout rightSlidingFrameLayout;
    public boolean isFromIntermediate;
    public int secondPage;

    public boolean pendingRefresh = false;



    @Override
    public void finish() {
        super.finish();
        // A garbage collection is requested once the activity finishes; the system may ignore the
        // request.
        System.gc();
    }

    @Override
    public void openFragment(int index) {
        // Any refresh armed by an earlier selection is dropped, so closing the picker without
        // choosing anything does not reload the home list.
        pendingRefresh = false;

        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.flag), index);

        drawerLayout.openDrawer(rightSlidingFrameLayout);

        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole back stack first,
        // so repeated opens replace the picker rather than stacking copies of it.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        Fragment sliderFragment = new ProfileFieldPickerFragment();
        sliderFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.reg_right_sliding_frameLayout, sliderFragment, null);
        // The picker is added to the back stack so the back key can pop it; onBackPressed relies
        // on this count being above one.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        //opened sliding slider - Tracking
        CommonServiceCodes.getInstance().trackNavigationDrawer(this, 3, index);
    }

    @Override
    public void onBackPressed() {


        // The count is checked before looking up the right frame, so the lookup below only runs
        // while entries are stacked.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // #2 - If the right frame does not hold HomeScreenActivity - then pop the back stack
            if (getSupportFragmentManager().findFragmentById(R.id.reg_right_sliding_frameLayout).getClass().getName().equals(HomeScreenActivity.class.getName())) {
                // #2(a) - If it holds HomeScreenActivity - close the slider when open, otherwise pop the back stack
                if (drawerLayout.isDrawerOpen(rightSlidingFrameLayout)) {
                    //Close the sliding slider
                    drawerLayout.closeDrawer(rightSlidingFrameLayout);
                } else {
                    //pop the back stack
                    getSupportFragmentManager().popBackStackImmediate();
                }
            } else {
                // Any other fragment in the right frame is removed by an asynchronous pop of the
                // top entry.
                getSupportFragmentManager().popBackStack();
            }

        } else {
            //If fragment stack count is not greater than 1 - then close the drawer if open, otherwise show the go-back warning.
            if (drawerLayout.isDrawerOpen(rightSlidingFrameLayout)) {
                //Close the sliding slider
                drawerLayout.closeDrawer(rightSlidingFrameLayout);
            } else {
                //Show go-back warning
                Snackbar.make(drawerLayout, getResources().getString(R.string.reg_goback), Snackbar.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_firstpage_home);
        //Initialize to 0 when user coming into home page first time
        Constants.scrollPosition = 0;
        CommonUtilities.getInstance().setTransition(this,0);
        findViewById(R.id.layRecylerView).setVisibility(View.GONE);

        //Handled the slide of side menu from right to left here
        rightSlidingFrameLayout = (FrameLayout) findViewById(R.id.reg_right_sliding_frameLayout);
        drawerLayout = (DrawerLayout) findViewById(R.id.reg_first_drawer_layout);
        // Lock mode 1: the right drawer stays closed until opened in code
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightSlidingFrameLayout);
        /*
         * Make the sliding menu as wide as the screen
         */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightSlidingFrameLayout.getLayoutParams();
        // With the width set to the full screen, the opened panel covers all of the home content.
        params.width = metrics.widthPixels;
        rightSlidingFrameLayout.setLayoutParams(params);

        Constants.isFromRegistration = true;

        Bundle extras;

        // The stored registration data is read only in the isPRCase flow; the connection is closed
        // straight after.
        if (getIntent().getBooleanExtra("isPRCase", false)) {
            DatabaseConnectionHelper dbCon = new DatabaseConnectionHelper(this);
            dbCon.openDB();
            dbCon.getRegData();
            dbCon.closeDB();
        }


        extras = getIntent().getExtras();

        if (extras != null) {
            // With no extras, secondPage stays 0 and isFromIntermediate false, and those defaults
            // are still passed to the fragment.
            secondPage = extras.getInt("secondPage");
            isFromIntermediate = extras.getBoolean("isFromIntermediate", false);
        }

        int page = secondPage;
        Bundle bundle = new Bundle();
        bundle.putInt("secondPage", page);
        bundle.putBoolean("isFromIntermediate", isFromIntermediate);

        RegistrationHomeFragment selectFragment = new RegistrationHomeFragment();
        homeFragment = selectFragment;

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        selectFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.main_frameLayout, selectFragment, null);
        // This transaction is not added to the back stack, so the home fragment is never popped by
        // the back key.
        fragmentTransaction.commit();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Drawer is closed
                CommonUtilities.getInstance().hideSoftKeyboard(Registration_ThirdPage_Home_FragmentActivity.this);
                //Update UI if clicked on sublayer Items
                if (pendingRefresh) {
                    // The fragment can be detached by the time the drawer finishes closing, so g0
                    // is only called while it is still added.
                    if (homeFragment != null && homeFragment.isAdded())
                        ((RegistrationHomeFragment) homeFragment).validateNextStep();
                }
                // Cleared after every close, so a later close with no new selection does no
                // refresh.
                pendingRefresh = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //on Sliding view
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //Open Drawer
            }

        });

        FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(this,getResources().getString(R.string.screen_reg3));
    }

    @Override
    public void onItemSelectNew(int flag, String from, String position) {
        if (drawerLayout.isDrawerOpen(rightSlidingFrameLayout)) {
            //Close the sliding slider
            drawerLayout.closeDrawer(rightSlidingFrameLayout);
        }

        //Update UI if clicked on sublayer Items
        if (homeFragment != null && !from.equalsIgnoreCase("close")) {
            // The list refresh is deferred to the drawer-closed callback, which reads this flag
            // and then resets it.
            pendingRefresh = true;
            ((RegistrationHomeFragment) homeFragment).populateFields(0);
        }
    }


    @Override
    public void onFieldSelected(int flag, String from, String position) {

        //Close the drawer layout if opened
        if (drawerLayout.isDrawerOpen(rightSlidingFrameLayout)) {

            //Close the sliding slider
            drawerLayout.closeDrawer(rightSlidingFrameLayout);
        }

       //Update UI if clicked on sublayer Items
        if (homeFragment != null && !from.equalsIgnoreCase("close")) {
            // Only flag 77 is forwarded as the index; every other flag refreshes with 0.
            pendingRefresh=true;
            int index=0;
            if(flag==77){
                index=flag;
            }else{
                index=0;
            }

            ((RegistrationHomeFragment) homeFragment).populateFields(index);
        }
    }

    @Override
    public void onResume() {
        // A failure in super.onResume is logged and swallowed, so the activity stays open instead
        // of crashing.
        try {
            super.onResume();
        } catch (Exception ex) {
            ExceptionTrack.getInstance().TrackLog(ex);
        }
    }



}
