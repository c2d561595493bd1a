package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Stands in for the holograph chart library's LineGraph: draws its lines with x from 0 to the
 * largest x and y within the range set by setRangeY (values outside it are clipped to the edge);
 * the line chosen by setLineToFill is filled down to the x axis.
 */
public class LineGraph extends View
{
	private ArrayList<Line> lines = new ArrayList<Line>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float minY = 0;
	private float maxY = 0;
	private int lineToFill = -1;

	public LineGraph(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void addLine(Line line)
	{
		lines.add(line);
		postInvalidate();
	}

	public ArrayList<Line> getLines()
	{
		return lines;
	}

	public void setRangeY(float min, float max)
	{
		minY = min;
		maxY = max;
		postInvalidate();
	}

	public void setLineToFill(int index)
	{
		lineToFill = index;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float maxX = 0;
		for (Line line : lines)
		{
			for (LinePoint p : line.getPoints())
			{
				maxX = Math.max(maxX, p.getX());
			}
		}
		if (maxX <= 0 || maxY <= minY)
		{
			return;
		}
		float w = getWidth();
		float h = getHeight();
		for (int i = 0; i < lines.size(); i++)
		{
			Line line = lines.get(i);
			Path path = new Path();
			boolean first = true;
			float lastX = 0;
			for (LinePoint p : line.getPoints())
			{
				float y = Math.max(minY, Math.min(maxY, p.getY()));
				float px = w * p.getX() / maxX;
				float py = h - h * (y - minY) / (maxY - minY);
				if (first)
				{
					path.moveTo(px, py);
					first = false;
				}
				else
				{
					path.lineTo(px, py);
				}
				lastX = px;
			}
			paint.setColor(line.getColor());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			canvas.drawPath(path, paint);
			if (i == lineToFill && !first)
			{
				Path fill = new Path(path);
				fill.lineTo(lastX, h);
				fill.lineTo(w * line.getPoints().get(0).getX() / maxX, h);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(60);
				canvas.drawPath(fill, paint);
			}
		}
	}
}
