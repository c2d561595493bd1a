package com.sytario.android.clgate.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Question-wise result of one test, one map per question in test order: QUESTION_ID,
 * SECTION_NAME, CHAPTER, LEVEL_NAME, MAX_MARKS, MY_MARK, MY_ANS_ID ("-1" when not attempted),
 * TIME_TAKEN and the TOTAL_ATTEMPT_PERCENTAGE, TOTAL_CORRECT_ATTEMPT_PERCENTAGE and
 * TOTAL_INCORRECT_ATTEMPT_PERCENTAGE of all takers.
 */
public class QuestionWiseResultPOJO
{
	private static ArrayList<HashMap<String, String>> questionWiseResultList = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> getQuestionWiseResultList()
	{
		return questionWiseResultList;
	}

	public static void setQuestionWiseResultList(ArrayList<HashMap<String, String>> list)
	{
		questionWiseResultList = list;
	}
}
