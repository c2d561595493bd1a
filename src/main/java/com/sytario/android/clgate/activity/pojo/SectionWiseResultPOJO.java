package com.sytario.android.clgate.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Section-wise result of one test, read by the result pages: the summary rows (SECTION_ID,
 * SECTION_NO, SECTION_NAME, TOTAL, CORRECT, INCORRECT, NOT_ATTEMPTED, ACCURACY), the performance
 * rows (SECTION_NAME, MYMARKS, TOTALMARKS, AVERAGE_MARKS, TOPPERS_MARKS) and the toppers to
 * compare with, one ComparisonPOJO each.
 */
public class SectionWiseResultPOJO
{
	private static ArrayList<HashMap<String, String>> resultSummarySectionResult = new ArrayList<HashMap<String, String>>();
	private static ArrayList<HashMap<String, String>> overallPerformanceWiseResult = new ArrayList<HashMap<String, String>>();
	private static ArrayList<ComparisonPOJO> comparisionWiseResult = new ArrayList<ComparisonPOJO>();

	public static ArrayList<HashMap<String, String>> getResultSummarySectionResult()
	{
		return resultSummarySectionResult;
	}

	public static void setResultSummarySectionResult(ArrayList<HashMap<String, String>> list)
	{
		resultSummarySectionResult = list;
	}

	public static ArrayList<HashMap<String, String>> getOverallPerformanceWiseResult()
	{
		return overallPerformanceWiseResult;
	}

	public static void setOverallPerformanceWiseResult(ArrayList<HashMap<String, String>> list)
	{
		overallPerformanceWiseResult = list;
	}

	public static ArrayList<ComparisonPOJO> getComparisionWiseResult()
	{
		return comparisionWiseResult;
	}

	public static void setComparisionWiseResult(ArrayList<ComparisonPOJO> list)
	{
		comparisionWiseResult = list;
	}
}
