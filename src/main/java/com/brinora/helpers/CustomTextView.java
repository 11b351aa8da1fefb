/*
 * A TextView that chooses a Montserrat font by the XML android:textStyle attribute, loading it
 * through FontLoader: bold gets the regular weight, anything else the light one.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.callback.FontLoader;

public class CustomTextView extends AppCompatTextView {

    public Typeface typeface;
    public int textStyle;

    public CustomTextView(Context context) {
        super(context, null);
    }

    public CustomTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reading the raw attribute means bold|italic (3) also counts as not bold and falls back
        // to the light font.
        textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        if(textStyle != 1){
            typeface = FontLoader.load(context, "fonts/Montserrat-Light.otf");
        }else{
            typeface = FontLoader.load(context, "fonts/Montserrat-Regular.otf");
        }
        setTypeface(typeface);
    }
}
