/*
 * Runs the first registration screen. onCreate builds a full-width right drawer that only code can
 * open, may reload saved registration data, and places RegistrationFirstPageFragment in the main
 * frame. When that fragment asks for a picker, openPicker clears the back stack and puts a
 * ProfileFieldPickerFragment in the drawer. The picker's callbacks, onFieldSelected and
 * onItemSelectNew, close the drawer and move the page to the chosen step. The isResumed flag is
 * raised in onResume and dropped in onPause, finish and onDestroy, and it gates picker requests.
 * Back presses never call the superclass, so the user leaves through the exit dialog.
 */
package com.brinora.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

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
import com.brinora.utils.PermissionsHelper;
import com.palmatrimony.R;

import app.api.ItemMarker;
import app.viewprofile.CancelDialogListener;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.RegistrationFirstPageFragment;
import app.viewprofile.RegistrationResetListener;

/**
 * Hosts the first registration page and opens the field picker in the right-side drawer.
 */

public class Registration_FirstPage_Home_FragmentActivity extends AppCompatActivity implements RegistrationFirstPageFragment.PickerRequestListener, ProfileFieldPickerFragment.FieldSelectionListener, ItemMarker, CommonRightNavigation.CommonRightNavigationListener {
    /**
     * Page fragment created by showMainFragment; picker results are forwarded to it, and
     * onBackPressed reads its datePickerDialog. It stays null until onCreate reaches
     * showMainFragment.
     */
    public RegistrationFirstPageFragment rightMenuFragment;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * True while the activity is in the foreground; openPicker ignores requests when it is false,
     * so no transaction is committed after the activity has paused.
     */
    public boolean isResumed = true;
    /**
     * Content frame of the drawer; its id is also the container for picker fragments, and onCreate
     * sizes it to the full screen width.
     */
    public FrameLayout rightSlidingFrame;

    @Override
    public void openPicker(int flag) {
        // Requests that arrive while paused or finishing are dropped silently, with no tracking
        // call either.
        if (isResumed) {
            Bundle bundle = new Bundle();
            // The flag tells the picker which field list to show; the same value is reported to
            // trackNavigationDrawer under page number 1.
            bundle.putInt(getString(R.string.flag), flag);
            drawerLayout.openDrawer(rightSlidingFrame);
            // Flag 1 is POP_BACK_STACK_INCLUSIVE, which with a null name pops every entry, so
            // earlier pickers are removed before the new one is added.
            getSupportFragmentManager().popBackStack(null, 1);
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            ProfileFieldPickerFragment pickerFragment = new ProfileFieldPickerFragment();
            pickerFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.reg_right_sliding_frameLayout, pickerFragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_FirstPage_Home_FragmentActivity.this, 1, flag);
        }
    }

    @Override
    public void onFieldSelected(int position, String from, String value) {
        // The drawer is closed for every result, including a "close" result.
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        if (rightMenuFragment != null) {
            // A "close" result only dismisses the drawer, and any other result moves the page to
            // the given step; the comparison is case-sensitive and needs a non-null from.
            if(!from.equals("close")) {
                rightMenuFragment.setRegistrationStep(position);
            }
        }
    }

    /**
     * Closes the activity and stops further picker requests.
     */
    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish, so a picker request that still arrives while the activity
        // winds down is ignored.
        isResumed = false;
        System.gc();
    }

    /**
     * This function will display first page fragment
     */
    public final void showMainFragment(int flag) {
        // The key "flagFromRightMenu" carries 0 or 777 from onCreate. The new fragment replaces
        // whatever fills the main frame and gets no back-stack entry, so back never returns to an
        // earlier copy.
        Bundle bundle = new Bundle();
        bundle.putInt("flagFromRightMenu", flag);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        rightMenuFragment = new RegistrationFirstPageFragment();
        rightMenuFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.main_frameLayout, rightMenuFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The toast shows only when both conditions hold, e.g. a cancelled result with no
            // Intent; a cancelled result that carries data, or an OK result without data, shows
            // nothing.
            if (resultCode != RESULT_OK && data == null) {
                Toast.makeText(Registration_FirstPage_Home_FragmentActivity.this, getResources().getString(R.string.vp_commom_error_600), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onBackPressed() {
        // With a date picker on screen this branch is skipped and the code below dismisses the
        // dialog, so back closes the calendar before anything else.
        if (rightMenuFragment != null) {
            boolean isDateShowing = rightMenuFragment.datePickerDialog != null && rightMenuFragment.datePickerDialog.isShowing();
            if (!isDateShowing) {
                CommonServiceCodes.getInstance().GATracking(Registration_FirstPage_Home_FragmentActivity.this);
                // More than one back-stack entry means a fragment can be popped instead of closing
                // the drawer or asking to exit.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    try {
                        // Any exception thrown while looking up or popping the drawer fragment is
                        // caught and logged, and that back press then has no further effect.
                        String name = getSupportFragmentManager().findFragmentById(R.id.reg_right_sliding_frameLayout).getClass().getName();
                        if (name.equals(HomeScreenActivity.class.getName())) {
                            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                                drawerLayout.closeDrawer(rightSlidingFrame);
                            } else {
                                getSupportFragmentManager().popBackStackImmediate();
                            }
                        } else {
                            getSupportFragmentManager().popBackStack();
                        }
                    } catch (Exception e) {
                        ExceptionTrack.getInstance().TrackLog(e);
                    }
                } else {
                    // At the root, back first closes an open drawer and only then offers the exit
                    // dialog.
                    if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                        drawerLayout.closeDrawer(rightSlidingFrame);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Registration_FirstPage_Home_FragmentActivity.this);
                        builder.setTitle("Exit")
                                .setMessage(getResources().getString(R.string.exit_application))
                                .setCancelable(false)
                                .setPositiveButton("Ok", new RegistrationResetListener(Registration_FirstPage_Home_FragmentActivity.this))
                                .setNegativeButton("Cancel", new CancelDialogListener(Registration_FirstPage_Home_FragmentActivity.this));
                        builder.create().show();
                    }
                }
                // Returning here keeps the dismiss code below from running when no date picker was
                // showing.
                return;
            }
        }
        // Reached only when there is no page fragment or its date picker is showing; with no
        // fragment, back does nothing at all.
        if (rightMenuFragment != null) {
            if (rightMenuFragment.datePickerDialog != null) {
                rightMenuFragment.datePickerDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // All setup sits inside one try, so a failure at any step is logged and the remaining
            // steps, including showing the page fragment, are skipped.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.registration_firstpage_home);
            CommonUtilities.getInstance().setTransition(this, 0);
            findViewById(R.id.layRecylerView).setVisibility(View.GONE);
            rightSlidingFrame = (FrameLayout) findViewById(R.id.reg_right_sliding_frameLayout);
            drawerLayout = (DrawerLayout) findViewById(R.id.reg_first_drawer_layout);
            /** Locks the Right Menu with Closed State*/
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightSlidingFrame);
            // The drawer frame is widened to the full display width in pixels, so an open picker
            // covers the whole page.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightSlidingFrame.getLayoutParams();
            params.width = metrics.widthPixels;
            rightSlidingFrame.setLayoutParams(params);

            // When isPRRegAvailable holds, saved registration data is read from the database
            // before the page fragment is created, with the database opened and closed around that
            // single read.
            if (CommonUtilities.getInstance().isPRRegAvailable(Registration_FirstPage_Home_FragmentActivity.this)) {
                DatabaseConnectionHelper databaseConnectionHelper = new DatabaseConnectionHelper(Registration_FirstPage_Home_FragmentActivity.this);
                databaseConnectionHelper.openDB();
                databaseConnectionHelper.getRegData();
                databaseConnectionHelper.closeDB();
                // The "from" extra names the entry point for both the API call and the analytics
                // event; without it both report "launcher".
                if (getIntent().hasExtra("from")) {
                    CommonServiceCodes.getInstance().callPRCaseAPI(Registration_FirstPage_Home_FragmentActivity.this, getIntent().getStringExtra("from"));
                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendAnalyticsEvent("PRCase", getIntent().getStringExtra("from"), "openApp");
                } else {
                    CommonServiceCodes.getInstance().callPRCaseAPI(Registration_FirstPage_Home_FragmentActivity.this,"launcher");
                    FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendAnalyticsEvent("PRCase", "launcher", "openApp");
                }

            }
            // The community package starts the page with flag 0 and every other package starts it
            // with 777.
            if (Constants.PackageName.equalsIgnoreCase(Constants.Community_PackageName)) {
                showMainFragment(0);
            } else {
                showMainFragment(777);
            }

            // Reports the move from registration page 1 to page 2 for the referrer held in
            // Constants.trkReferrer.
            CommonServiceCodes.getInstance().callRegTrackAPI(Constants.trkReferrer, getResources().getString(R.string.APPRegistrationPage1), getResources().getString(R.string.APPRegistrationPage2), "", "");
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerStateChanged(int newState) {
                }

                @Override
                public void onDrawerSlide(View drawerView, float
                        slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // The soft keyboard is hidden when the drawer reports it closed, so it does
                    // not stay over the page.
                    CommonUtilities.getInstance().hideSoftKeyboard(Registration_FirstPage_Home_FragmentActivity.this);
                }
            });
            FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(Registration_FirstPage_Home_FragmentActivity.this,getResources().getString(R.string.screen_reg1));
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        // Clears the occupation values kept in shared static fields, so a later registration does
        // not start with this one's choice.
        Constants.regOccupation = "";
        Constants.regOccupationKey = "";
        Constants.regOptionalOccupation = "";
    }

    @Override
    public void onItemSelectNew(int position, String where, String value) {
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        // A "close" result only closes the drawer.
        if (!where.equals("close")) {

            // Two positions are remapped before they reach the page: 10 becomes step 2 and 12
            // becomes step 3. For example, position 12 calls setRegistrationStep(3), while 5
            // passes through as 5.
            if (position == 10) {
                position = 2;

            } else if (position == 12) {
                position = 3;
            }
            if (rightMenuFragment != null) {

                rightMenuFragment.setRegistrationStep(position);
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the shared helper; the request code is not passed on.
        PermissionsHelper.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Re-enables openPicker after onPause disabled it.
            isResumed = true;
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }
}
