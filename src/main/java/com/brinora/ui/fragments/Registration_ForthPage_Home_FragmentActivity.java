/*
 * Runs the fourth, horoscope, registration screen. onCreate reads the "secondPage" extra, resets
 * shared location values and shows RegistrationHoroscopeFragment in the main frame, beside a
 * full-width drawer that only code opens. navigateToPage and onPositionSelected fill the drawer
 * with a horoscope menu, a refine list or a field picker. Pick results come back through
 * onFieldSelected, onValueSelected or handleSecondPageItem. A pick sets needTodo, and when the
 * drawer then reports it closed, the listener runs validateNextStep on the page once.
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

import com.brinora.ui.activities.HomeScreenActivity;
import com.brinora.utils.CommonServiceCodes;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.FirebaseAnalyticsOperation;
import com.google.android.material.snackbar.Snackbar;
import com.palmatrimony.R;

import app.horoscope.ui.HoroscopeRightMenuFragment;
import app.viewprofile.ProfileFieldPickerFragment;
import app.viewprofile.RefineSearchFragment2;
import app.viewprofile.RegistrationHoroscopeFragment;

/**
 * Hosts the fourth registration page and its right-side selection drawer.
 */
public class Registration_ForthPage_Home_FragmentActivity extends AppCompatActivity implements RegistrationHoroscopeFragment.PageNavigator, ProfileFieldPickerFragment.FieldSelectionListener, RefineSearchFragment2.SelectionListener {
    /**
     * Page fragment from showSecondPageFragment; picker results are sent to it, and onBackPressed
     * checks its timePicker.
     */
    public RegistrationHoroscopeFragment secondPageFragment;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public FrameLayout rightSlidingFrame;
    /**
     * Page number from the launching intent's extras; it stays 0 when there are none.
     */
    public int secondPage;
    /**
     * Set when a field was picked and cleared each time the drawer reports it closed, so
     * validateNextStep runs at most once per pick.
     */
    public boolean needTodo = false;

    @Override
    public void onFieldSelected(int question, String from, String value) {
        // The drawer is closed for every result, and that close later reaches the drawer listener,
        // which checks needTodo.
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        if (secondPageFragment != null) {
            // Only a result other than "close" (compared ignoring case) marks work and refreshes
            // the fields; onDrawerClosed consumes the flag set here.
            if (!from.equalsIgnoreCase("close")) {

                needTodo = true;
                secondPageFragment.populateFields();
            }
        }
    }

    @Override
    public void onPositionSelected(int currentPosition) {
        // Position 0 only closes the drawer; any other position opens the refine list in the
        // drawer with that position as its flag.
        if (currentPosition == 0) {
            if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
                drawerLayout.closeDrawer(rightSlidingFrame);
            }
        } else {

            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.flag), currentPosition);
            drawerLayout.openDrawer(rightSlidingFrame);
            // Flag 1 is POP_BACK_STACK_INCLUSIVE, so with a null name every back-stack entry is
            // popped and the new drawer fragment replaces earlier ones instead of stacking on
            // them.
            getSupportFragmentManager().popBackStack(null, 1);
            // The manager is fetched here only if no earlier call has set it, and it is reused
            // after that.
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            RefineSearchFragment2 refineSearchFragment = new RefineSearchFragment2();
            refineSearchFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.reg_right_sliding_frameLayout, refineSearchFragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onValueSelected(int position, String where, String value) {
        // Refine-list results take the same path as field-picker results.
        onFieldSelected(position, where, value);
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
    }

    /**
     * This function will display SecondPageFragment
     */
    public final void showSecondPageFragment(int secondPage) {

        // The page number travels under the key "secondPage". The replace adds no back-stack
        // entry, so each call swaps the page fragment outright.
        Bundle bundle = new Bundle();
        bundle.putInt("secondPage", secondPage);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The field is reassigned, so later picker results and back checks go to this new
        // instance.
        secondPageFragment = new RegistrationHoroscopeFragment();
        secondPageFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.main_frameLayout, secondPageFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Switch between navigation menu
     *
     * @param secondPage
     */
    @Override
    public void navigateToPage(int secondPage) {
        // Cleared so that a drawer close before any pick does not run validateNextStep.
        needTodo = false;
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.flag), secondPage);
        // "callFrom" tells the drawer fragment which page opened it.
        bundle.putString("callFrom", "RegistrationForthPage");
        drawerLayout.openDrawer(rightSlidingFrame);
        getSupportFragmentManager().popBackStack(null, 1);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentName = null;
        // Flags 1-4 open the horoscope menu, 128 the refine list, others the field picker
        switch (secondPage) {
            case 1:
            case 2:
            case 3:
            case 4:
                fragmentName = new HoroscopeRightMenuFragment();
                break;
            case 128:
                fragmentName = new RefineSearchFragment2();
                break;
            default:
                fragmentName = new ProfileFieldPickerFragment();
                break;
        }
        // Every switch branch assigns a fragment, so this call never sees null.
        fragmentName.setArguments(bundle);
        fragmentTransaction.replace(R.id.reg_right_sliding_frameLayout, fragmentName, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // Horoscope flags are tracked under their own codes, all under page number 4: 1 becomes
        // 208, 2 becomes 209, 3 becomes 210 and 4 becomes 211. Any other flag is tracked
        // unchanged, e.g. 128 is reported as 128.
        if (secondPage == 1 || secondPage == 2 || secondPage == 3 || secondPage == 4) {
            if (secondPage == 1) {
                CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_ForthPage_Home_FragmentActivity.this, 4, 208);
            } else if (secondPage == 2) {
                CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_ForthPage_Home_FragmentActivity.this, 4, 209);
            } else if (secondPage == 3) {
                CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_ForthPage_Home_FragmentActivity.this, 4, 210);
            } else {
                CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_ForthPage_Home_FragmentActivity.this, 4, 211);
            }

        } else {
            CommonServiceCodes.getInstance().trackNavigationDrawer(Registration_ForthPage_Home_FragmentActivity.this, 4, secondPage);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_fourth_page);
        CommonUtilities.getInstance().setTransition(this, 0);

        findViewById(R.id.layRecylerView).setVisibility(View.GONE);
        rightSlidingFrame = (FrameLayout) findViewById(R.id.reg_right_sliding_frameLayout);
        drawerLayout = (DrawerLayout) findViewById(R.id.reg_first_drawer_layout);
        // Locked closed so swipes cannot open the drawer; only the openDrawer calls in this class
        // do.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightSlidingFrame);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightSlidingFrame.getLayoutParams();
        // Full display width in pixels, so an open drawer covers the page.
        params.width = metrics.widthPixels;
        rightSlidingFrame.setLayoutParams(params);
        /**
         * Reads the page number passed in the intent.
         */
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is missing.
            secondPage = bundle.getInt("secondPage");
        }

        showSecondPageFragment(secondPage);
        // Country, state and city values and their keys live in shared static fields and are
        // emptied on every creation, so the location pickers start blank; scrollPosition returns
        // to the top.
        Constants.regCountry = "";
        Constants.regState = "";
        Constants.regCity = "";

        Constants.regCountryKey = "";
        Constants.regStateKey = "";
        Constants.regCityKey = "";
        Constants.scrollPosition = 0;
        // A null proofEnable counts as not "1". "1" reports the ID verification page as the next
        // step, and anything else reports the congratulations page.
        if (Constants.proofEnable != null && Constants.proofEnable.equalsIgnoreCase("1")) {
            CommonServiceCodes.getInstance().callRegTrackAPI(Constants.trkReferrer, getResources().getString(R.string.APPRegistrationPage4), getResources().getString(R.string.IdVerficationPage), "", "");
        } else {
            CommonServiceCodes.getInstance().callRegTrackAPI(Constants.trkReferrer, getResources().getString(R.string.APPRegistrationPage4), getResources().getString(R.string.APPCongrats), "", "");
        }

        // setDrawerListener replaces any earlier listener rather than adding one.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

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
                CommonUtilities.getInstance().hideSoftKeyboard(Registration_ForthPage_Home_FragmentActivity.this);
                // isAdded keeps validation from reaching a fragment that is no longer attached.
                // needTodo is cleared whether or not validation ran.
                if (needTodo && (secondPageFragment != null && secondPageFragment.isAdded())) {
                    secondPageFragment.validateNextStep();
                }
                needTodo = false;
            }
        });
        FirebaseAnalyticsOperation.Companion.getFireBaseInstance().sendScreenData(Registration_ForthPage_Home_FragmentActivity.this,getResources().getString(R.string.screen_reghoro));
    }

    /**
     * Closes the drawer and reloads the page unless the position is 10.
     *
     * @param position
     */
    public void handleSecondPageItem(int position) {
        // Every position closes the drawer. Position 10 leaves the page as it is, and any other
        // position rebuilds it with page number 0 instead of the one from the intent.
        if (drawerLayout.isDrawerOpen(rightSlidingFrame)) {
            drawerLayout.closeDrawer(rightSlidingFrame);
        }
        switch (position) {
            case 10:
                break;
            default:
                showSecondPageFragment(0);
        }
    }

    /**
     * Closes the drawer or pops the back stack; on the main page shows a hint instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (secondPageFragment != null) {
            // While the time picker is showing, back does nothing here; with no page fragment it
            // also does nothing.
            boolean isTimeShowing = secondPageFragment.timePicker != null && secondPageFragment.timePicker.isShowing();
            if (!isTimeShowing) {
                // More than one entry means a drawer fragment can be popped.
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
                        // At the root with the drawer closed, back shows a hint and stays on the
                        // page.
                        Snackbar.make(drawerLayout, getResources().getString(R.string.reg_goback), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }

    }
}
