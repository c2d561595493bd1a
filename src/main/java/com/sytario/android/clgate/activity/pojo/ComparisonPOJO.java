package com.sytario.android.clgate.activity.pojo;

import java.util.ArrayList;

/**
 * One topper to compare with: the topper's name and marks per section, parallel to the section
 * names.
 */
public class ComparisonPOJO
{
	private String topper;
	private ArrayList<String> sectionList = new ArrayList<String>();
	private ArrayList<String> sectionNameList = new ArrayList<String>();

	public String getTopper()
	{
		return topper;
	}

	public void setTopper(String topper)
	{
		this.topper = topper;
	}

	public ArrayList<String> getSectionList()
	{
		return sectionList;
	}

	public void setSectionList(ArrayList<String> sectionList)
	{
		this.sectionList = sectionList;
	}

	public ArrayList<String> getSectionNameList()
	{
		return sectionNameList;
	}

	public void setSectionNameList(ArrayList<String> sectionNameList)
	{
		this.sectionNameList = sectionNameList;
	}
}
