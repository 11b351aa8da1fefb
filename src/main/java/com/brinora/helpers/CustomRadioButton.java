/*
 * A radio button that picks its Montserrat font from the XML android:textStyle attribute: the
 * regular weight for bold, the light weight for everything else.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.common.callback.FontLoader;

public class CustomRadioButton extends AppCompatRadioButton {

    public Typeface typeface;
    public int textStyle;

    /**
     * This constructor sets no custom font, so the button keeps the default typeface.
     */
    public CustomRadioButton(Context context) {
        super(context, null);
    }

    public CustomRadioButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an exact value of 1 (bold) picks the regular font; italic (2), bold|italic (3) or
        // no attribute (default 0) all get light.
        textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);

        if(textStyle != 1){

            typeface = FontLoader.load(context, "fonts/Montserrat-Light.otf");
        }else{

            typeface = FontLoader.load(context, "fonts/Montserrat-Regular.otf");
        }
        setTypeface(typeface);
    }
}
