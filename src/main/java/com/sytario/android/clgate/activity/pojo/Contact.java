/*
 * Holds one question row of an offline test as plain strings, one field per stored column, each
 * with a getter and setter. Nothing is parsed, converted or checked, so marks, times and
 * percentages stay text, and a field reads null until its setter runs.
 */
package com.sytario.android.clgate.activity.pojo;

/**
 * One question row of an offline test as DatabaseHandler stores it.
 */
public class Contact
{
	/**
	 * No set of status values is enforced here; the string is kept exactly as given.
	 */
	private String status;
	private String testId;
	private String sectionId;
	private String sectionName;
	private String quesId;
	/**
	 * quesMarks and quesNegativeMarks are text, so any scoring code must parse them and handle
	 * null or non-numeric values itself.
	 */
	private String quesMarks;
	private String quesNegativeMarks;
	private String rightOptionId;
	private String rightOptionNo;
	/**
	 * The chosen option's id and serial number are stored separately, so a caller must set both to
	 * keep them in step.
	 */
	private String optionChooseId;
	private String optionChooseSno;
	/**
	 * questionTime is kept as text with no unit or format imposed by this class.
	 */
	private String questionTime;
	private String levelName;
	/**
	 * marked and skipped are strings rather than booleans, so callers must agree on the values
	 * they compare against.
	 */
	private String marked;
	private String skipped;
	private String answerId;
	/**
	 * The three percentages are stored as given; nothing here computes them or keeps them summing
	 * to any total.
	 */
	private String attemptPercentage;
	private String correctPercentage;
	private String incorrectPercentage;

	/**
	 * Each getter returns the field as last set, or null if its setter was never called.
	 */
	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getTestId()
	{
		return testId;
	}

	public void setTestId(String testId)
	{
		this.testId = testId;
	}

	public String getSectionId()
	{
		return sectionId;
	}

	public void setSectionId(String sectionId)
	{
		this.sectionId = sectionId;
	}

	public String getSectionName()
	{
		return sectionName;
	}

	public void setSectionName(String sectionName)
	{
		this.sectionName = sectionName;
	}

	public String getQuesId()
	{
		return quesId;
	}

	public void setQuesId(String quesId)
	{
		this.quesId = quesId;
	}

	public String getQuesMarks()
	{
		return quesMarks;
	}

	public void setQuesMarks(String quesMarks)
	{
		this.quesMarks = quesMarks;
	}

	public String getQuesNegativeMarks()
	{
		return quesNegativeMarks;
	}

	public void setQuesNegativeMarks(String quesNegativeMarks)
	{
		this.quesNegativeMarks = quesNegativeMarks;
	}

	public String getRightOptionId()
	{
		return rightOptionId;
	}

	public void setRightOptionId(String rightOptionId)
	{
		this.rightOptionId = rightOptionId;
	}

	public String getRightOptionNo()
	{
		return rightOptionNo;
	}

	public void setRightOptionNo(String rightOptionNo)
	{
		this.rightOptionNo = rightOptionNo;
	}

	public String getOptionChooseId()
	{
		return optionChooseId;
	}

	public void setOptionChooseId(String optionChooseId)
	{
		this.optionChooseId = optionChooseId;
	}

	public String getOptionChooseSno()
	{
		return optionChooseSno;
	}

	public void setOptionChooseSno(String optionChooseSno)
	{
		this.optionChooseSno = optionChooseSno;
	}

	public String getQuestionTime()
	{
		return questionTime;
	}

	public void setQuestionTime(String questionTime)
	{
		this.questionTime = questionTime;
	}

	public String getLevelName()
	{
		return levelName;
	}

	public void setLevelName(String levelName)
	{
		this.levelName = levelName;
	}

	public String getMarked()
	{
		return marked;
	}

	public void setMarked(String marked)
	{
		this.marked = marked;
	}

	public String getSkipped()
	{
		return skipped;
	}

	public void setSkipped(String skipped)
	{
		this.skipped = skipped;
	}

	public String getAnswerId()
	{
		return answerId;
	}

	public void setAnswerId(String answerId)
	{
		this.answerId = answerId;
	}

	public String getAttemptPercentage()
	{
		return attemptPercentage;
	}

	public void setAttemptPercentage(String attemptPercentage)
	{
		this.attemptPercentage = attemptPercentage;
	}

	public String getCorrectPercentage()
	{
		return correctPercentage;
	}

	public void setCorrectPercentage(String correctPercentage)
	{
		this.correctPercentage = correctPercentage;
	}

	public String getIncorrectPercentage()
	{
		return incorrectPercentage;
	}

	public void setIncorrectPercentage(String incorrectPercentage)
	{
		this.incorrectPercentage = incorrectPercentage;
	}
}
