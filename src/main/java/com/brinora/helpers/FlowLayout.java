/*
 * A ViewGroup that lays children out left to right and wraps them onto new rows when the width
 * runs out. onMeasure measures each visible child, simulates the wrapping to find its own height,
 * and stores the tallest child height in the lineHeight field; onLayout then repeats the same
 * wrapping and advances each row by that stored value. Every child must carry FlowLayoutParams,
 * which supply the gaps between children.
 */
package com.brinora.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * Written by onMeasure and read by onLayout, so onLayout depends on a measure pass having run
     * first.
     */
    public int lineHeight;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static class FlowLayoutParams extends ViewGroup.LayoutParams {

        public int horizontalMargin;
        public int verticalMargin;

        public FlowLayoutParams(int horizontalMargin, int verticalMargin) {
            // The 0 by 0 size is never read; children are sized by measurement alone.
            super(0, 0);
            this.horizontalMargin = horizontalMargin;
            this.verticalMargin = verticalMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available content width; each child is measured AT_MOST this, so a single child is never
        // wider.
        int widthSize = MeasureSpec.getSize((widthMeasureSpec)) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize((heightMeasureSpec)) - getPaddingTop() - getPaddingBottom();

        int height = heightSize;
        int childHeightMeasureSpec;
        // With an AT_MOST height, children share that bound; with EXACTLY or UNSPECIFIED they are
        // measured with unlimited height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        // lineHeight 由每个ChildView中最大高度决定
        int lineHeight = 0;
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();

        // 测量每个ChildView, 并换行
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            FlowLayoutParams flowLayoutParams = (FlowLayoutParams) child.getLayoutParams();

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight() + flowLayoutParams.verticalMargin;
            lineHeight = Math.max(lineHeight, childHeight);

            // Wrap before placing the child. With padding 0, width 300, widths of 100 and margins
            // of 1: lefts go 0, 101, 202, and the third child would end at 302 > 300, so it starts
            // a new row.
            if (parentLeft + childWidth > widthSize) {
                parentTop += lineHeight;
                parentLeft = getPaddingLeft();
            }


            parentLeft = parentLeft + childWidth + flowLayoutParams.horizontalMargin;
        }
        int width = widthSize;
        this.lineHeight = lineHeight;

        // UNSPECIFIED takes the content height (top padding plus rows); AT_MOST caps that at the
        // available size; EXACTLY keeps the spec height minus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = parentTop + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int selfHeight = parentTop + lineHeight;
            height = selfHeight < heightSize ? selfHeight : heightSize;
        }


        setMeasuredDimension(width, height);
    }


    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The default params leave a 1-pixel gap between children, both horizontally and
        // vertically.
        return new FlowLayoutParams(1, 1);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in XML get the same default spacing.
        return new FlowLayoutParams(1, 1);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to FlowLayoutParams.
        return p instanceof FlowLayoutParams;
    }


    // 摆放子View
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // The full width, padding included, unlike the padding-reduced width used in onMeasure.
        int width = r - l;

        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            FlowLayoutParams flowLayoutParams = (FlowLayoutParams) child.getLayoutParams();

            if (parentLeft + childWidth > width) {
                parentLeft = getPaddingLeft();
                // Every row steps down by the same stored height, the tallest child over the whole
                // layout.
                parentTop += lineHeight;
            }

            // The vertical margin is not applied here; it only reaches the layout through the row
            // height.
            child.layout(parentLeft, parentTop, parentLeft + childWidth, parentTop + childHeight);
            parentLeft = parentLeft + childWidth + flowLayoutParams.horizontalMargin;
        }
    }



}
