package com.sytario.android.clgate.servicepojo;

/**
 * One test of the student's test list: its given test id and its name.
 */
public class StudentTestListTitlePOJO
{
	private String	givenTestId;
	private String	testName;

	public StudentTestListTitlePOJO(String givenTestId, String testName)
	{
		this.givenTestId = givenTestId;
		this.testName = testName;
	}

	public String getGivenTestId()
	{
		return givenTestId;
	}

	public String getTestName()
	{
		return testName;
	}

	@Override
	public String toString()
	{
		return testName;
	}
}
