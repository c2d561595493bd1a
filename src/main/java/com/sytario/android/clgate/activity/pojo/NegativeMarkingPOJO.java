/*
 * Holds a submitted offline test's negative marks for easy, medium and hard questions as strings,
 * keyed by givenTestId and testId. Fields read null until set, and nothing is computed here.
 */
package com.sytario.android.clgate.activity.pojo;

/**
 * Marks lost to wrong answers per difficulty level of a submitted offline test.
 */
public class NegativeMarkingPOJO
{
	private String givenTestId;
	private String testId;
	/**
	 * Values are text, so a caller adding them up must parse each one and handle null.
	 */
	private String negativeEasy;
	private String negativeMedium;
	private String negativeHard;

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

	public String getNegativeEasy()
	{
		return negativeEasy;
	}

	public void setNegativeEasy(String negativeEasy)
	{
		this.negativeEasy = negativeEasy;
	}

	public String getNegativeMedium()
	{
		return negativeMedium;
	}

	public void setNegativeMedium(String negativeMedium)
	{
		this.negativeMedium = negativeMedium;
	}

	public String getNegativeHard()
	{
		return negativeHard;
	}

	/**
	 * The setter is spelled setnegativeHard, and callers must use that name; it fills the field
	 * that getNegativeHard returns.
	 */
	public void setnegativeHard(String negativeHard)
	{
		this.negativeHard = negativeHard;
	}
}
