package com.brinora.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.search.gesture.LongPressListener;

/**
 * The wheel of the scroll pickers (date, time and range popups): it shows the list around the
 * selected item, a drag moves the selection one item per row height, and the listener hears the
 * new position when the finger lifts.
 */
public class LoopView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> dataList = new ArrayList<>();
    private LongPressListener loopListener;
    private int selectedItem;
    private float downY;
    private int downItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoopListener(LongPressListener listener) {
        loopListener = listener;
    }

    public void setDataList(List<String> list) {
        dataList = list == null ? new ArrayList<String>() : list;
        if (selectedItem >= dataList.size()) {
            selectedItem = Math.max(0, dataList.size() - 1);
        }
        invalidate();
    }

    public void setInitPosition(int position) {
        selectedItem = dataList.isEmpty() ? 0 : Math.max(0, Math.min(position, dataList.size() - 1));
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float rowHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE_ROWS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = selectedItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(downItem - Math.round((event.getY() - downY) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(downItem - Math.round((event.getY() - downY) / rowHeight()));
                if (loopListener != null) {
                    loopListener.onItemLongPressed(selectedItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The list loops: moving past either end comes round to the other. */
    private void moveTo(int item) {
        int size = dataList.size();
        selectedItem = ((item % size) + size) % size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float x = getWidth() / 2f;
        int size = dataList.size();
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            if (size < VISIBLE_ROWS && i != 0 && Math.abs(i) >= size) {
                continue;
            }
            int item = ((selectedItem + i) % size + size) % size;
            float y = getHeight() / 2f + i * row - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(dataList.get(item), x, y, i == 0 ? selectedPaint : textPaint);
        }
    }
}
