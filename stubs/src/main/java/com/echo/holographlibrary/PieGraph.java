package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Stands in for the holograph chart library's PieGraph: a ring of slices, each slice's angle in
 * proportion to its value, the ring thickness in pixels.
 */
public class PieGraph extends View
{
	private ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int thickness = 50;

	public PieGraph(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setThickness(int thickness)
	{
		this.thickness = thickness;
		postInvalidate();
	}

	public void addSlice(PieSlice slice)
	{
		slices.add(slice);
		postInvalidate();
	}

	public ArrayList<PieSlice> getSlices()
	{
		return slices;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float total = 0;
		for (PieSlice slice : slices)
		{
			total += slice.getValue();
		}
		if (total <= 0)
		{
			return;
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float stroke = Math.min(thickness, radius);
		float r = radius - stroke / 2f;
		RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r,
				getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		float start = -90;
		for (PieSlice slice : slices)
		{
			// Each arc sweeps its slice's full share, so neighbouring slices meet with no gap,
			// whereas the library's PieGraph leaves a small padding between slices.
			float sweep = 360 * slice.getValue() / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
