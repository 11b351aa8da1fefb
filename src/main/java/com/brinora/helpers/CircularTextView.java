/*
 * Draws a circle behind the text, sized by the view's larger side, and then draws the text over
 * it.
 */
package com.brinora.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

	public CircularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		Paint strokePaint = new Paint();
		strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		Paint fillPaint = new Paint();
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);


		// Takes the larger side as the diameter: a 40 by 60 view gives diameter 60 and radius 30.
		// setHeight and setWidth then make the view square.
		int diameter = (getHeight() > getWidth() ? getHeight() : getWidth());
		int radius = diameter / 2;
		int strokeWidth = 0;

		setHeight(diameter);
		setWidth(diameter);

		canvas.drawCircle(radius, radius, radius, fillPaint);

		canvas.drawCircle(radius, radius, radius + strokeWidth, strokePaint);
		
		super.draw(canvas);
	}
}
