package com.brinora.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.common.callback.FontLoader;

/**
 * Button whose android:textStyle picks between the light and regular Montserrat faces, like
 * CustomTextView.
 */
public class CustomButton extends AppCompatButton {

    public Typeface typeface;
    public int textStyle;

    public CustomButton(Context context) {
        super(context, null);
    }

    public CustomButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // 1 is bold and maps to the regular face; any other value gets the light face.
        textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        if (textStyle != 1) {
            typeface = FontLoader.load(context, "fonts/Montserrat-Light.otf");
        } else {
            typeface = FontLoader.load(context, "fonts/Montserrat-Regular.otf");
        }
        setTypeface(typeface);
    }
}
