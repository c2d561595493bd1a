package com.sytario.android.clgate.activity;

/**
 * One bar of a BarGraph: its name, value and colour.
 */
public class Bar
{
	private String name;
	private float value;
	private int color;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public float getValue()
	{
		return value;
	}

	public void setValue(float value)
	{
		this.value = value;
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
