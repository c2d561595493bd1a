package com.sytario.android.clgate.activity.pojo;

/**
 * Chapter-wise result row; the result pages declare a list of these but read none yet.
 */
public class ChapterSectionPOJO
{
}
