package com.echo.holographlibrary;

import java.util.ArrayList;

/**
 * Stands in for the holograph chart library's Line: the points of one line of a LineGraph and its
 * colour.
 */
public class Line
{
	private ArrayList<LinePoint> points = new ArrayList<LinePoint>();
	private int color;

	public void addPoint(LinePoint point)
	{
		points.add(point);
	}

	public ArrayList<LinePoint> getPoints()
	{
		return points;
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
	}
}
