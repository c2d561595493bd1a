/*
 * Draws a bar chart from a list of Bar objects. setBars and setTextSize store their input and ask
 * for a redraw, and onDraw reads both each time it draws. Each bar gets an equal share of the
 * width. Its height is scaled so the largest positive value fills the space between a text band at
 * the top and one at the bottom. Each bar has a black name label below it and a black value label
 * above it.
 */
package com.sytario.android.clgate.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Bar chart: one bar per Bar, side by side, each as high as its value against the largest value,
 * its name under it and its value over it. Negative values draw as empty bars.
 */
public class BarGraph extends View
{
	private ArrayList<Bar> bars = new ArrayList<Bar>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textSize;

	public BarGraph(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Converts the default 12 scaled pixels to real pixels, e.g. 12 × scaledDensity 2.0 = 24
		// px; setTextSize repeats this for any other size.
		textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
	}

	public void setBars(ArrayList<Bar> bars)
	{
		// The caller's list is kept by reference, not copied, so later changes to it show only on
		// the next redraw; postInvalidate may be called from any thread.
		this.bars = bars;
		postInvalidate();
	}

	public ArrayList<Bar> getBars()
	{
		return bars;
	}

	public void setTextSize(int size)
	{
		textSize = size * getResources().getDisplayMetrics().scaledDensity;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (bars.isEmpty())
		{
			return;
		}
		// max starts at 0, so if every value is zero or negative it stays 0 and every bar gets
		// height 0.
		float max = 0;
		for (Bar bar : bars)
		{
			max = Math.max(max, bar.getValue());
		}
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float slot = (float) getWidth() / bars.size();
		// top and bottom each leave 1.5 text heights free: the top band for the value over the
		// tallest bar, the bottom band for the names.
		float top = textSize * 1.5f;
		float bottom = getHeight() - textSize * 1.5f;
		for (int i = 0; i < bars.size(); i++)
		{
			Bar bar = bars.get(i);
			float centre = slot * i + slot / 2;
			// Scales against the largest value, e.g. bottom − top = 100 px, max 10 and value 5
			// give 50 px; a value of zero or below gives 0.
			float height = max > 0 && bar.getValue() > 0 ? (bottom - top) * bar.getValue() / max : 0;
			paint.setColor(bar.getColor());
			// The bar is two thirds of its slot wide, centred in the slot, and grows upward from
			// bottom.
			canvas.drawRect(centre - slot / 3, bottom - height, centre + slot / 3, bottom, paint);
			paint.setColor(0xFF000000);
			// Name baselines sit a third of the text size above the view's bottom edge; value
			// baselines sit the same distance above the bar's top.
			canvas.drawText(bar.getName(), centre, getHeight() - textSize / 3, paint);
			canvas.drawText(String.valueOf(bar.getValue()), centre, bottom - height - textSize / 3, paint);
		}
	}
}
