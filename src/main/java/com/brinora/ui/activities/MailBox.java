package com.brinora.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinora.data.database.SharedPreferenceData;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.google.android.material.tabs.TabLayout;
import com.palmatrimony.R;

import java.util.HashMap;

import app.adapter.CommunicationListAdapter;
import app.viewprofile.CommunicationFragment;
import app.viewprofile.InboxActionDialog;

/**
 * The mailbox: the interests, messages and requests the member received or sent, one
 * CommunicationFragment a tab (pending, accepted, declined, replied). Opened from the home tabs,
 * the dashboard and the menu with the box ("selectedPos" 0 received, 1 sent, or "dashISSENT"),
 * the tab ("tabposition" / "dashTabPostion", else the tab last used in that box) and an optional
 * filter ("checkedFilterItems"). Answers given in InboxActionDialog come back here and go on to
 * the tab that registered itself (returnDataListener).
 */
public class MailBox extends UpNavigationActivity implements CommunicationListAdapter.SelectionListener, InboxActionDialog.ActionCallback {

    /** A tab that takes the outcome of an answer (902 accepted, 903 declined, 905 written, 906 replied). */
    public interface ReturnDataListener extends InboxActionDialog.ReturnDataListener {
    }

    /** A tab that slides its bottom bar when a popup closes. */
    public interface SlideAnimationListener {
        void slideUpAnimation(boolean hideAnim, boolean isPromo);
    }

    public static final String[] BOXES = {"Comm_Receive", "Comm_Sent"};

    public ReturnDataListener returnDataListener;
    public SlideAnimationListener slideAnimationListener;
    public ViewPager viewPager;
    public TabLayout boxTabs;
    public TabLayout stateTabs;
    public MailPagerAdapter pagerAdapter;
    public int boxType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_box);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(getString(R.string.mailbox));
            }
            Intent intent = getIntent();
            boxType = intent.getBooleanExtra("dashISSENT", false) ? 1 : intent.getIntExtra("selectedPos", 0) == 1 ? 1 : 0;
            int tab;
            if (intent.hasExtra("tabposition")) {
                tab = intent.getIntExtra("tabposition", 0);
            } else if (intent.hasExtra("dashTabPostion")) {
                tab = intent.getIntExtra("dashTabPostion", 0);
            } else {
                tab = SharedPreferenceData.getInstance().getInt(this, BOXES[boxType]);
            }
            CommunicationFragment.checkedIds = (HashMap<Integer, String>) intent.getSerializableExtra("checkedFilterItems");
            CommunicationFragment.boxType = boxType;

            viewPager = findViewById(R.id.mailbox_pager);
            pagerAdapter = new MailPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(Math.max(0, Math.min(tab, pagerAdapter.getCount() - 1)), false);
            // A tab's fragment loads only when it is made while its tab is current, so the tabs are
            // made again once another one is chosen.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    viewPager.post(() -> pagerAdapter.notifyDataSetChanged());
                }
            });
            stateTabs = findViewById(R.id.mailbox_tabs);
            stateTabs.setupWithViewPager(viewPager);

            boxTabs = findViewById(R.id.mailbox_box_tabs);
            boxTabs.addTab(boxTabs.newTab().setText(R.string.mailbox_received), boxType == 0);
            boxTabs.addTab(boxTabs.newTab().setText(R.string.mailbox_sent), boxType == 1);
            boxTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab selected) {
                    showBox(selected.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab unselected) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab reselected) {
                }
            });
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Shows the other box from its first tab, without the filter the screen was opened with. */
    public void showBox(int box) {
        boxType = box;
        CommunicationFragment.boxType = box;
        CommunicationFragment.checkedIds = null;
        Constants.communicationList.clear();
        viewPager.setCurrentItem(0, false);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProfileInfoLoaded() {
        if (stateTabs != null && stateTabs.getTabAt(0) != null && boxType == 0) {
            stateTabs.getTabAt(0).setText(getString(R.string.mailbox_tab_pending_count, Constants.COMM_PENDING_COUNT));
        }
    }

    @Override
    public void returnData(int resultType, int position) {
        if (returnDataListener != null) {
            returnDataListener.returnData(resultType, position);
        }
    }

    @Override
    public void slideUpAnimation(boolean isExpand, boolean collapseFirst) {
        if (slideAnimationListener != null) {
            slideAnimationListener.slideUpAnimation(isExpand, collapseFirst);
        }
    }

    /** Opened from a notification, the mailbox goes back to the home screen. */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("pushLogin")) {
            startActivity(new Intent(this, HomeScreenActivity.class));
        }
        super.onBackPressed();
        CommonUtilities.getInstance().setTransition(this, 3);
    }

    /** The tabs of the box shown; each is a new CommunicationFragment whenever the tabs change. */
    public class MailPagerAdapter extends FragmentStatePagerAdapter {

        private final int[] titles = {R.string.mailbox_tab_pending, R.string.mailbox_tab_accepted,
                R.string.mailbox_tab_declined, R.string.mailbox_tab_replied};

        MailPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            CommunicationFragment fragment = new CommunicationFragment(viewPager, position);
            Bundle args = new Bundle();
            args.putString("from", BOXES[boxType]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0 && boxType == 0 && Constants.COMM_PENDING_COUNT > 0) {
                return getString(R.string.mailbox_tab_pending_count, Constants.COMM_PENDING_COUNT);
            }
            return getString(titles[position]);
        }
    }
}
