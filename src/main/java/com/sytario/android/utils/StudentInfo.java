/*
 * Keeps process-wide state in static fields, each read and replaced through its own getter and
 * setter pair, so a value set by one caller is the value every later caller sees. The setters
 * store what they are given with no check, so null or empty is kept as it is. Each field starts
 * null except the school id, which starts at "304" and can be replaced.
 */
package com.sytario.android.utils;

/**
 * Holds the signed-in student's ids, the test being viewed and the purchase page URLs.
 */
public class StudentInfo
{
	private static String givenTestId;
	private static String USER_ID;
	// the school every service request names
	private static String STU_SCHOOL_ID = "304";
	private static String buyOnlineTest;
	private static String buyOnlineCdtest;
	private static String buyOnlineSdtest;

	public static String getgivenTestId()
	{
		return givenTestId;
	}

	public static void setgivenTestId(String id)
	{
		givenTestId = id;
	}

	public static String getUSER_ID()
	{
		return USER_ID;
	}

	public static void setUSER_ID(String id)
	{
		USER_ID = id;
	}

	public static String getSTU_SCHOOL_ID()
	{
		return STU_SCHOOL_ID;
	}

	public static void setSTU_SCHOOL_ID(String id)
	{
		STU_SCHOOL_ID = id;
	}

	public static String getBuyOnlineTest()
	{
		return buyOnlineTest;
	}

	public static void setBuyOnlineTest(String url)
	{
		buyOnlineTest = url;
	}

	public static String getBuyOnlineCdtest()
	{
		return buyOnlineCdtest;
	}

	public static void setBuyOnlineCdtest(String url)
	{
		buyOnlineCdtest = url;
	}

	public static String getBuyOnlineSdtest()
	{
		return buyOnlineSdtest;
	}

	public static void setBuyOnlineSdtest(String url)
	{
		buyOnlineSdtest = url;
	}
}
