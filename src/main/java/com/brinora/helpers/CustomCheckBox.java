/*
 * Check box that picks its font file from the XML textStyle: bold gets the Regular font, and any
 * other style gets the Light font.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.common.callback.FontLoader;

public class CustomCheckBox extends AppCompatCheckBox {

	public Typeface typeface;
	public int textStyle;
	
	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// attrs must be non-null here. A textStyle of BOLD_ITALIC is not equal to BOLD, so it also
		// gets the Light font.
		textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
		
    	if(textStyle!=Typeface.BOLD)
    	{
    		typeface = FontLoader.load(context,"fonts/Montserrat-Light.otf");
    	}
    	else
    	{
    		typeface = FontLoader.load(context,"fonts/Montserrat-Regular.otf");
    	}
        setTypeface(typeface); 
	}

	public CustomCheckBox(Context context) {
		// Passes null attrs and loads no font, so this instance keeps the default typeface.
		super(context, null);
	}

}
