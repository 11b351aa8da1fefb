package com.brinora.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brinora.helpers.TouchImageView;

/**
 * The photo gallery's pager. A photo zoomed in with a pinch keeps the drag for itself, so the
 * pager turns the page only while the photo is at its normal size.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView && ((TouchImageView) v).isZoomed()) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
