/*
 * An AppBarLayout behavior that runs the standard nested-scroll handling and then ends a non-touch
 * (fling) nested scroll once the app bar is fully expanded or fully collapsed.
 */
package com.brinora.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior
{
    public FixAppBarLayoutBehavior()
    {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Stops a non-touch (fling) scroll once the app bar has reached either edge
    private void handleScrollEdge(int dy, AppBarLayout child, View target, int type)
    {
        // Type 1 is the non-touch scroll type, so touch drags are never stopped here.
        if(type == 1)
        {
            int top = getTopAndBottomOffset();

            // && binds tighter than ||: stop when moving up with offset 0 (fully expanded), or
            // when moving down with offset equal to minus the total scroll range (fully
            // collapsed).
            if (dy < 0 && top == 0 || dy > 0 && top == -child.getTotalScrollRange())
            {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type)
    {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        handleScrollEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type)
    {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // Uses the unconsumed delta, the part the scrolling target could not take itself.
        handleScrollEdge(dyUnconsumed, abl, target, type);
    }
}
