/*
 * An EditText that, when inflated from XML, swaps its font for the light Montserrat font loaded
 * from the app's assets.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),
            "fonts/Montserrat-Light.otf"), Typeface.NORMAL);
    }
}
