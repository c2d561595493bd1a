package com.sytario.android.clgate.activity.pojo;

/**
 * One palette cell: the zero-based question number and its status (0 answered, 1 marked, 2 not answered, 3 not visited).
 */
public class QuestionGridviewPOJO
{
	private int quesNo;
	private int status;

	public int getQuesNo()
	{
		return quesNo;
	}

	public void setQuesNo(int quesNo)
	{
		this.quesNo = quesNo;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
