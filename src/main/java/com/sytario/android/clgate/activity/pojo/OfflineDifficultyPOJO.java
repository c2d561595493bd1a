/*
 * Holds a submitted offline test's marks for each difficulty level, easy, medium and hard, as
 * twelve strings: the user's marks, the average, the total and the topper's. Two ids sit alongside
 * them. Each field has a plain getter and setter, nothing is computed or checked, and fields read
 * null until set.
 */
package com.sytario.android.clgate.activity.pojo;

/**
 * Marks per difficulty level of a submitted offline test.
 */
public class OfflineDifficultyPOJO
{
	private String givenTestId;
	private String testId;
	/**
	 * Every value is an independent string, so comparing the user's marks with the total or the
	 * topper's means parsing both and handling null.
	 */
	private String myMarksEasy;
	private String myMarksMedium;
	private String myMarksHard;
	/**
	 * The averages are stored as given; no averaging happens in this class.
	 */
	private String avgMarksEasy;
	private String avgMarksMedium;
	private String avgMarksHard;
	/**
	 * The totals are the level's full marks as supplied; nothing keeps the user's marks at or
	 * below them.
	 */
	private String totalMarksEasy;
	private String totalMarksMedium;
	private String totalMarksHard;
	/**
	 * The topper's marks per level are plain text set from outside, like the rest.
	 */
	private String toppersMarksEasy;
	private String toppersMarksMedium;
	private String toppersMarksHard;

	public String getGivenTestId()
	{
		return givenTestId;
	}

	public void setGivenTestId(String givenTestId)
	{
		this.givenTestId = givenTestId;
	}

	public String getTestId()
	{
		return testId;
	}

	public void setTestId(String testId)
	{
		this.testId = testId;
	}

	public String getMyMarksEasy()
	{
		return myMarksEasy;
	}

	/**
	 * The setter is spelled setmyMarksEasy, and callers must use that name; it fills the field
	 * that getMyMarksEasy returns.
	 */
	public void setmyMarksEasy(String myMarksEasy)
	{
		this.myMarksEasy = myMarksEasy;
	}

	public String getMyMarksMedium()
	{
		return myMarksMedium;
	}

	public void setMyMarksMedium(String myMarksMedium)
	{
		this.myMarksMedium = myMarksMedium;
	}

	public String getMyMarksHard()
	{
		return myMarksHard;
	}

	public void setMyMarksHard(String myMarksHard)
	{
		this.myMarksHard = myMarksHard;
	}

	public String getAvgMarksEasy()
	{
		return avgMarksEasy;
	}

	public void setAvgMarksEasy(String avgMarksEasy)
	{
		this.avgMarksEasy = avgMarksEasy;
	}

	public String getAvgMarksMedium()
	{
		return avgMarksMedium;
	}

	public void setAvgMarksMedium(String avgMarksMedium)
	{
		this.avgMarksMedium = avgMarksMedium;
	}

	public String getAvgMarksHard()
	{
		return avgMarksHard;
	}

	public void setAvgMarksHard(String avgMarksHard)
	{
		this.avgMarksHard = avgMarksHard;
	}

	public String getTotalMarksEasy()
	{
		return totalMarksEasy;
	}

	public void setTotalMarksEasy(String totalMarksEasy)
	{
		this.totalMarksEasy = totalMarksEasy;
	}

	public String getTotalMarksMedium()
	{
		return totalMarksMedium;
	}

	public void setTotalMarksMedium(String totalMarksMedium)
	{
		this.totalMarksMedium = totalMarksMedium;
	}

	public String getTotalMarksHard()
	{
		return totalMarksHard;
	}

	public void setTotalMarksHard(String totalMarksHard)
	{
		this.totalMarksHard = totalMarksHard;
	}

	public String getToppersMarksEasy()
	{
		return toppersMarksEasy;
	}

	public void setToppersMarksEasy(String toppersMarksEasy)
	{
		this.toppersMarksEasy = toppersMarksEasy;
	}

	public String getToppersMarksMedium()
	{
		return toppersMarksMedium;
	}

	public void setToppersMarksMedium(String toppersMarksMedium)
	{
		this.toppersMarksMedium = toppersMarksMedium;
	}

	public String getToppersMarksHard()
	{
		return toppersMarksHard;
	}

	public void setToppersMarksHard(String toppersMarksHard)
	{
		this.toppersMarksHard = toppersMarksHard;
	}
}
