/*
 * Every field and accessor is static, so the class holds a single result for the whole process.
 * Any setter overwrites the value every reader sees, and a reader running between two setter calls
 * can get fields from two different tests. Instances carry no state of their own.
 */
package com.sytario.android.clgate.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Overall summary of one test's result, read by the result pages. Counts and marks are text, as
 * the pages parse them; each topper is a map with NAME and SCORE.
 */
public class OverAllResultPOJO
{
	/**
	 * The text fields start null and stay null until their setters run.
	 */
	private static String testName;
	private static String numberOfQuestion;
	private static String attempted;
	private static String notAttempted;
	private static String correct;
	private static String incorrect;
	private static String score;
	private static String maxMark;
	private static String creationDate;
	/**
	 * toppers starts as an empty list rather than null, so reading it before any setToppers call
	 * gives size 0.
	 */
	private static ArrayList<HashMap<String, String>> toppers = new ArrayList<HashMap<String, String>>();

	public static String getTestName()
	{
		return testName;
	}

	public static void setTestName(String testName)
	{
		OverAllResultPOJO.testName = testName;
	}

	public static String getNumberOfQuestion()
	{
		return numberOfQuestion;
	}

	public static void setNumberOfQuestion(String numberOfQuestion)
	{
		OverAllResultPOJO.numberOfQuestion = numberOfQuestion;
	}

	public static String getAttempted()
	{
		return attempted;
	}

	public static void setAttempted(String attempted)
	{
		OverAllResultPOJO.attempted = attempted;
	}

	public static String getNotAttempted()
	{
		return notAttempted;
	}

	public static void setNotAttempted(String notAttempted)
	{
		OverAllResultPOJO.notAttempted = notAttempted;
	}

	public static String getCorrect()
	{
		return correct;
	}

	public static void setCorrect(String correct)
	{
		OverAllResultPOJO.correct = correct;
	}

	public static String getIncorrect()
	{
		return incorrect;
	}

	public static void setIncorrect(String incorrect)
	{
		OverAllResultPOJO.incorrect = incorrect;
	}

	public static String getScore()
	{
		return score;
	}

	public static void setScore(String score)
	{
		OverAllResultPOJO.score = score;
	}

	public static String getMaxMark()
	{
		return maxMark;
	}

	public static void setMaxMark(String maxMark)
	{
		OverAllResultPOJO.maxMark = maxMark;
	}

	public static String getCreationDate()
	{
		return creationDate;
	}

	public static void setCreationDate(String creationDate)
	{
		OverAllResultPOJO.creationDate = creationDate;
	}

	/**
	 * Returns the shared list itself, so a caller that adds or removes toppers changes it for
	 * every other reader.
	 */
	public static ArrayList<HashMap<String, String>> getToppers()
	{
		return toppers;
	}

	/**
	 * Stores the given list by reference, and it may be null; later changes the caller makes to
	 * that list show through getToppers.
	 */
	public static void setToppers(ArrayList<HashMap<String, String>> toppers)
	{
		OverAllResultPOJO.toppers = toppers;
	}
}
