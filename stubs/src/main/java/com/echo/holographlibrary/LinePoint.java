package com.echo.holographlibrary;

/**
 * Stands in for the holograph chart library's LinePoint: one x, y point of a Line.
 */
public class LinePoint
{
	private float x;
	private float y;

	public float getX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}
}
