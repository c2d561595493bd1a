/*
 * Holds one section's marks for a submitted offline test: the section name and the user's, total,
 * average and topper marks, keyed by givenTestId and testId. All are strings with plain accessors,
 * null until set.
 */
package com.sytario.android.clgate.activity.pojo;

/**
 * One section's marks of a submitted offline test.
 */
public class OfflineSectionsPOJO
{
	private String givenTestId;
	private String testId;
	private String sectionName;
	/**
	 * The marks are text, so a caller computing with them must parse them and handle null.
	 */
	private String myMarks;
	private String totalMarks;
	/**
	 * The field is spelled averagemarks, and its accessors, getAveragemarks and setAveragemarks,
	 * follow that spelling.
	 */
	private String averagemarks;
	private String toppersMarks;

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

	public String getSectionName()
	{
		return sectionName;
	}

	public void setSectionName(String sectionName)
	{
		this.sectionName = sectionName;
	}

	public String getMyMarks()
	{
		return myMarks;
	}

	public void setMyMarks(String myMarks)
	{
		this.myMarks = myMarks;
	}

	public String getTotalMarks()
	{
		return totalMarks;
	}

	public void setTotalMarks(String totalMarks)
	{
		this.totalMarks = totalMarks;
	}

	public String getAveragemarks()
	{
		return averagemarks;
	}

	public void setAveragemarks(String averagemarks)
	{
		this.averagemarks = averagemarks;
	}

	public String getToppersMarks()
	{
		return toppersMarks;
	}

	public void setToppersMarks(String toppersMarks)
	{
		this.toppersMarks = toppersMarks;
	}
}
