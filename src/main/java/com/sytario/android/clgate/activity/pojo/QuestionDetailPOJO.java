/*
 * Holds one question's data as plain mutable state: every field starts null and changes only
 * through its setter, and no method here validates, parses or converts a value. Numbers such as
 * marks, time taken and image sizes therefore stay strings exactly as given. Lists and arrays are
 * stored and handed out by reference, never copied, so a caller that changes a list or array it
 * passed in or got back changes this object too.
 */
package com.sytario.android.clgate.activity.pojo;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

/**
 * A question of an offline test (section, marks, parts, options, saved state) and the fields of its bookmark.
 */
public class QuestionDetailPOJO
{
	/**
	 * Ids are kept as text like every other value here, so comparing two ids needs String.equals,
	 * not ==.
	 */
	private String sectionId;
	private String sectionName;
	private String questionId;
	/**
	 * Marks and negative marks are stored as the strings given and never turned into numbers here;
	 * any arithmetic must parse them first and handle a null or non-numeric value.
	 */
	private String questionMarks;
	private String questionnegativeMarks;
	/**
	 * Question body as a list of styled parts; the getter hands out this same list, so appending
	 * to it or editing one of its SpannableStringBuilder entries changes the question for every
	 * holder.
	 */
	private ArrayList<SpannableStringBuilder> questionText;
	/**
	 * Images and their widths and heights sit in three separate lists; nothing here keeps their
	 * lengths equal, so code that reads index i of all three must make sure each list has that
	 * index.
	 */
	private ArrayList<String> questionImage;
	private ArrayList<String> questionImageWidth;
	private ArrayList<String> questionImageHeight;
	/**
	 * The right answer is stored twice, once by number and once by id, each through its own
	 * setter; setting one never updates the other.
	 */
	private String rightOptionNo;
	private String rightOptionID;
	/**
	 * Time taken is raw text; its unit and format are whatever the caller of setQuestionTimeTaken
	 * supplies.
	 */
	private String questionTimeTaken;
	private String levelName;
	/**
	 * These state values are strings, not booleans, so a check must compare against the exact text
	 * the producer stores, and null means the value was never set.
	 */
	private String marked;
	private String skipped;
	private String answerId;
	private String optionChoose;
	/**
	 * Option data is split across five arrays whose lengths nothing here ties together; none is
	 * copied on set or get, so replacing an element in an array the caller passed in also changes
	 * this object.
	 */
	private String[] optionId;
	private SpannableStringBuilder[] optionText;
	private String[] optionImage;
	private String[] optionImageWidth;
	private String[] optionImageHeight;
	/**
	 * The bookmark values below are plain strings set one by one; nothing links bookmark_id,
	 * bookmark_state or test_id to sectionId or questionId, so a caller filling both groups has to
	 * keep them consistent.
	 */
	private String bookmark_id;
	private String ques_type;
	private String ques_name;
	private String subject;
	private String ques_number;
	/**
	 * opt_1 to opt_5 and opt_11 to opt_55 are ten separate strings with no array behind them, so
	 * code that walks these options must name each field in turn.
	 */
	private String opt_1;
	private String opt_2;
	private String opt_3;
	private String opt_4;
	private String opt_5;
	private String opt_11;
	private String opt_22;
	private String opt_33;
	private String opt_44;
	private String opt_55;
	private String right_opt;
	private String answer_explaination;
	private String answer_explaination_type;
	private String answer_explaination_img_width;
	private String answer_explaination_img_heigth;
	private String img_width;
	private String img_height;
	private String bookmark_state;
	/**
	 * bookmark_date is kept as raw text and never parsed, so any comparison by date must parse it
	 * first.
	 */
	private String bookmark_date;
	private String test_id;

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

	public String getQuestionId()
	{
		return questionId;
	}

	public void setQuestionId(String questionId)
	{
		this.questionId = questionId;
	}

	public void setQuestionMarks(String questionMarks)
	{
		this.questionMarks = questionMarks;
	}

	public void setQuestionnegativeMarks(String questionnegativeMarks)
	{
		this.questionnegativeMarks = questionnegativeMarks;
	}

	public ArrayList<SpannableStringBuilder> getQuestionText()
	{
		return questionText;
	}

	public void setQuestionText(ArrayList<SpannableStringBuilder> questionText)
	{
		this.questionText = questionText;
	}

	public ArrayList<String> getQuestionImage()
	{
		return questionImage;
	}

	public void setQuestionImage(ArrayList<String> questionImage)
	{
		this.questionImage = questionImage;
	}

	public ArrayList<String> getQuestionImageWidth()
	{
		return questionImageWidth;
	}

	public void setQuestionImageWidth(ArrayList<String> questionImageWidth)
	{
		this.questionImageWidth = questionImageWidth;
	}

	public ArrayList<String> getQuestionImageHeight()
	{
		return questionImageHeight;
	}

	public void setQuestionImageHeight(ArrayList<String> questionImageHeight)
	{
		this.questionImageHeight = questionImageHeight;
	}

	public void setRightOptionNo(String rightOptionNo)
	{
		this.rightOptionNo = rightOptionNo;
	}

	public void setRightOptionID(String rightOptionID)
	{
		this.rightOptionID = rightOptionID;
	}

	public String getQuestionTimeTaken()
	{
		return questionTimeTaken;
	}

	public void setQuestionTimeTaken(String questionTimeTaken)
	{
		this.questionTimeTaken = questionTimeTaken;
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

	public void setAnswerId(String answerId)
	{
		this.answerId = answerId;
	}

	public String getOptionChoose()
	{
		return optionChoose;
	}

	public void setOptionChoose(String optionChoose)
	{
		this.optionChoose = optionChoose;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this object; the result is null
	 * until setOptionId is called.
	 */
	public String[] getOptionId()
	{
		return optionId;
	}

	public void setOptionId(String[] optionId)
	{
		this.optionId = optionId;
	}

	public SpannableStringBuilder[] getOptionText()
	{
		return optionText;
	}

	public void setOptionText(SpannableStringBuilder[] optionText)
	{
		this.optionText = optionText;
	}

	public String[] getOptionImage()
	{
		return optionImage;
	}

	public void setOptionImage(String[] optionImage)
	{
		this.optionImage = optionImage;
	}

	public String[] getOptionImageWidth()
	{
		return optionImageWidth;
	}

	public void setOptionImageWidth(String[] optionImageWidth)
	{
		this.optionImageWidth = optionImageWidth;
	}

	public String[] getOptionImageHeight()
	{
		return optionImageHeight;
	}

	public void setOptionImageHeight(String[] optionImageHeight)
	{
		this.optionImageHeight = optionImageHeight;
	}

	public String getBookmark_id()
	{
		return bookmark_id;
	}

	public void setBookmark_id(String bookmark_id)
	{
		this.bookmark_id = bookmark_id;
	}

	public String getQues_type()
	{
		return ques_type;
	}

	public void setQues_type(String ques_type)
	{
		this.ques_type = ques_type;
	}

	public String getQues_name()
	{
		return ques_name;
	}

	public void setQues_name(String ques_name)
	{
		this.ques_name = ques_name;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getQues_number()
	{
		return ques_number;
	}

	public void setQues_number(String ques_number)
	{
		this.ques_number = ques_number;
	}

	public String getOpt_1()
	{
		return opt_1;
	}

	public void setOpt_1(String opt_1)
	{
		this.opt_1 = opt_1;
	}

	public String getOpt_2()
	{
		return opt_2;
	}

	public void setOpt_2(String opt_2)
	{
		this.opt_2 = opt_2;
	}

	public String getOpt_3()
	{
		return opt_3;
	}

	public void setOpt_3(String opt_3)
	{
		this.opt_3 = opt_3;
	}

	public String getOpt_4()
	{
		return opt_4;
	}

	public void setOpt_4(String opt_4)
	{
		this.opt_4 = opt_4;
	}

	public void setOpt_5(String opt_5)
	{
		this.opt_5 = opt_5;
	}

	public String getOpt_11()
	{
		return opt_11;
	}

	public void setOpt_11(String opt_11)
	{
		this.opt_11 = opt_11;
	}

	public String getOpt_22()
	{
		return opt_22;
	}

	public void setOpt_22(String opt_22)
	{
		this.opt_22 = opt_22;
	}

	public String getOpt_33()
	{
		return opt_33;
	}

	public void setOpt_33(String opt_33)
	{
		this.opt_33 = opt_33;
	}

	public String getOpt_44()
	{
		return opt_44;
	}

	public void setOpt_44(String opt_44)
	{
		this.opt_44 = opt_44;
	}

	public void setOpt_55(String opt_55)
	{
		this.opt_55 = opt_55;
	}

	public String getRight_opt()
	{
		return right_opt;
	}

	public void setRight_opt(String right_opt)
	{
		this.right_opt = right_opt;
	}

	public String getAnswer_explaination()
	{
		return answer_explaination;
	}

	public void setAnswer_explaination(String answer_explaination)
	{
		this.answer_explaination = answer_explaination;
	}

	public String getAnswer_explaination_type()
	{
		return answer_explaination_type;
	}

	public void setAnswer_explaination_type(String answer_explaination_type)
	{
		this.answer_explaination_type = answer_explaination_type;
	}

	public String getAnswer_explaination_img_width()
	{
		return answer_explaination_img_width;
	}

	public void setAnswer_explaination_img_width(String answer_explaination_img_width)
	{
		this.answer_explaination_img_width = answer_explaination_img_width;
	}

	public String getAnswer_explaination_img_heigth()
	{
		return answer_explaination_img_heigth;
	}

	public void setAnswer_explaination_img_heigth(String answer_explaination_img_heigth)
	{
		this.answer_explaination_img_heigth = answer_explaination_img_heigth;
	}

	public String getImg_width()
	{
		return img_width;
	}

	public void setImg_width(String img_width)
	{
		this.img_width = img_width;
	}

	public String getImg_height()
	{
		return img_height;
	}

	public void setImg_height(String img_height)
	{
		this.img_height = img_height;
	}

	public String getBookmark_state()
	{
		return bookmark_state;
	}

	public void setBookmark_state(String bookmark_state)
	{
		this.bookmark_state = bookmark_state;
	}

	public String getBookmark_date()
	{
		return bookmark_date;
	}

	public void setBookmark_date(String bookmark_date)
	{
		this.bookmark_date = bookmark_date;
	}

	public String getTest_id()
	{
		return test_id;
	}

	public void setTest_id(String test_id)
	{
		this.test_id = test_id;
	}
}
