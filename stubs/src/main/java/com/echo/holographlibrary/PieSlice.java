package com.echo.holographlibrary;

/**
 * Stands in for the holograph chart library's PieSlice: one slice of a PieGraph, a value and a
 * colour.
 */
public class PieSlice
{
	private int color;
	private float value;

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	public float getValue()
	{
		return value;
	}

	public void setValue(float value)
	{
		this.value = value;
	}
}
