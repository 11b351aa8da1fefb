package com.brinora.helpers.fab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round action button of the home screen's quick-add menu. labelEnabled marks the buttons whose
 * label row is shown beside them.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public boolean labelEnabled;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
