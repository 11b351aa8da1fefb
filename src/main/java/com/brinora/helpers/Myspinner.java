package com.brinora.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that calls its listener even when the same position is selected again.
 */
public class Myspinner extends AppCompatSpinner {

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public Myspinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The listener is not passed to the base spinner, so it is only called from setSelection
        // below.
        itemSelectedListener = listener;
    }


    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (position == getSelectedItemPosition() && itemSelectedListener != null) {
            // The listener is kept here instead of the spinner, so it is notified directly, without parent or view
            itemSelectedListener.onItemSelected(null, null, position,0);
        }
    }
}
