package com.brinora.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinora.CommunityApplication;
import com.palmatrimony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The intro carousel: skip walks the pages, and the last one offers sign-up and log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class OnBoardingTest {

    @Test
    public void skipReachesTheChoiceAndLoginOpensTheLoginScreen() {
        OnBoarding screen = Robolectric.buildActivity(OnBoarding.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.vp_onBoarding);
        LinearLayout dots = screen.findViewById(R.id.llDots);
        View signUp = screen.findViewById(R.id.tv_signUp);
        View logIn = screen.findViewById(R.id.txt_logIn);
        View skip = screen.findViewById(R.id.tv_skip);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertEquals(View.GONE, logIn.getVisibility());

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(screen.getString(R.string.intro_text_2), ((TextView) screen.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals(View.VISIBLE, signUp.getVisibility());
        assertEquals(View.VISIBLE, logIn.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());

        logIn.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.brinora.view.login.LoginMainActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boarding", false));
        assertTrue(screen.isFinishing());
    }
}
