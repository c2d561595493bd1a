/*
 * An SQLiteOpenHelper that creates six tables in one database file and offers typed calls over
 * them. The questions table is the centre: insertQuestion adds a row once per test and question,
 * the update calls change the saved answer, mark, skip flag and time, and the count and sum calls
 * read it on submit by comparing option_choose with rightOption. The section, difficulty and
 * negative-marking tables hold results that are replaced on each insert. City rows feed two
 * parallel lists, and bookmark values are read from a question's latest bookmark.
 */
package com.sytario.android.clgate.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytario.android.clgate.activity.pojo.Contact;
import com.sytario.android.clgate.activity.pojo.NegativeMarkingPOJO;
import com.sytario.android.clgate.activity.pojo.OfflineDifficultyPOJO;
import com.sytario.android.clgate.activity.pojo.OfflineSectionsPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionDetailPOJO;

import java.util.ArrayList;

/**
 * The app's SQLite database: the questions of opened offline tests with the saved answers, the
 * offline result tables written on submit, the city table and the bookmarks. Every call takes the
 * database from the helper, so a call after close() opens it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	/**
	 * The name is package-visible and the protected constructor takes a name, so a subclass can
	 * keep the same schema in a database of another name.
	 */
	static final String DATABASE_NAME = "offline_questions.db";
	/**
	 * Raising the version runs onUpgrade, which drops all six tables with their data and creates
	 * them empty.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_QUESTIONS = "questions";
	private static final String TABLE_SECTIONS = "offline_sections";
	private static final String TABLE_DIFFICULTY = "offline_difficulty";
	private static final String TABLE_NEGATIVE = "offline_negative_marking";
	private static final String TABLE_CITY = "city";
	private static final String TABLE_BOOKMARK = "bookmark";

	// Questions table; OfflineQuestionActivity reads getOptionChoose rows by position: 1
	// question_id, 10 option_choose, 12 question_time, 14 marked, 18 skipped.
	private static final String[] QUESTION_COLUMNS = { "id", "question_id", "test_id", "status",
			"section_id", "section_name", "questions_marks", "questions_negativemarks",
			"rightOption", "rightOptionNo", "option_choose", "option_sno", "question_time",
			"level_name", "marked", "answer_id", "attempt_percentage", "correct_percentage",
			"skipped", "incorrect_percentage" };

	/**
	 * Order matters: insertBookmarkDetail puts its values by index into these names, so both lists
	 * must change together.
	 */
	private static final String[] BOOKMARK_COLUMNS = { "bookmark_id", "question_id", "test_id",
			"subject_name", "ques_number", "ques_type", "ques_name", "opt_1", "opt_2", "opt_3",
			"OPt_4", "opt_1_type", "opt_2_type", "opt_3_type", "opt_4_type", "right_opt",
			"answer_explaination", "ans_exp_type", "ques_img_width", "ques_img_height",
			"ans_exp_img_width", "ans_exp_img_height", "bookmark_date", "bookmark_state" };

	/**
	 * Indexed by right_opt minus one, so right_opt "3" reads opt_3; the fourth name is spelled as
	 * the table's column.
	 */
	private static final String[] OPTION_COLUMNS = { "opt_1", "opt_2", "opt_3", "OPt_4" };

	/**
	 * Each condition starts with " AND" because it is appended after a WHERE that already names
	 * the test or section. Both NULL and '' count as not attempted. Correct and incorrect both
	 * require an attempt and compare option ids as text. When rightOption is set, correct plus
	 * incorrect therefore equals attempted, and attempted plus not attempted equals the total.
	 */
	private static final String ATTEMPTED = " AND option_choose IS NOT NULL AND option_choose != ''";
	private static final String CORRECT = " AND option_choose = rightOption" + ATTEMPTED;
	private static final String INCORRECT = " AND option_choose != rightOption" + ATTEMPTED;

	public DatabaseHandler(Context context)
	{
		this(context, DATABASE_NAME);
	}

	protected DatabaseHandler(Context context, String name)
	{
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Skips QUESTION_COLUMNS[0] because id is declared here as the autoincrement key; every
		// other column is TEXT, so marks and times are stored as text.
		StringBuilder sb = new StringBuilder("CREATE TABLE " + TABLE_QUESTIONS
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 1; i < QUESTION_COLUMNS.length; i++)
		{
			sb.append(", ").append(QUESTION_COLUMNS[i]).append(" TEXT");
		}
		db.execSQL(sb.append(")").toString());
		// The loop starts at 0 because BOOKMARK_COLUMNS has no id entry; the table's own id gives
		// the insertion order used by getBookmarkList and getBookmarkValue.
		sb = new StringBuilder("CREATE TABLE " + TABLE_BOOKMARK + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 0; i < BOOKMARK_COLUMNS.length; i++)
		{
			sb.append(", ").append(BOOKMARK_COLUMNS[i]).append(" TEXT");
		}
		db.execSQL(sb.append(")").toString());
		db.execSQL("CREATE TABLE " + TABLE_SECTIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " given_test_id TEXT, test_id TEXT, section_name TEXT, my_marks TEXT,"
				+ " total_marks TEXT, average_marks TEXT, toppers_marks TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_DIFFICULTY + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " given_test_id TEXT, test_id TEXT, my_marks_easy TEXT, my_marks_medium TEXT,"
				+ " my_marks_hard TEXT, avg_marks_easy TEXT, avg_marks_medium TEXT,"
				+ " avg_marks_hard TEXT, total_marks_easy TEXT, total_marks_medium TEXT,"
				+ " total_marks_hard TEXT, toppers_marks_easy TEXT, toppers_marks_medium TEXT,"
				+ " toppers_marks_hard TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_NEGATIVE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " given_test_id TEXT, test_id TEXT, negative_easy TEXT, negative_medium TEXT,"
				+ " negative_hard TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_CITY + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " state_id TEXT, city_id TEXT, city_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String[] tables = { TABLE_QUESTIONS, TABLE_BOOKMARK, TABLE_SECTIONS, TABLE_DIFFICULTY,
				TABLE_NEGATIVE, TABLE_CITY };
		for (String table : tables)
		{
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	public void open()
	{
		// Only opens or creates the database early; each call below fetches it again, so a call
		// after close() still works.
		getWritableDatabase();
	}

	/* ---------- questions of offline tests ---------- */

	/** Adds the question row; a row for the same test and question stays as it is. */
	public void insertQuestion(Contact contact)
	{
		SQLiteDatabase db = getWritableDatabase();
		// A second insert for the same test and question keeps the stored row, so a saved answer
		// is not reset to the contact's values.
		if (count(db, "SELECT COUNT(*) FROM " + TABLE_QUESTIONS + " WHERE test_id = ? AND question_id = ?",
				contact.getTestId(), contact.getQuesId()) > 0)
		{
			return;
		}
		// Values follow QUESTION_COLUMNS from index 1, and index i goes to column i + 1; a new
		// column has to be added to both lists in the same place.
		String[] values = { contact.getQuesId(), contact.getTestId(), contact.getStatus(),
				contact.getSectionId(), contact.getSectionName(), contact.getQuesMarks(),
				contact.getQuesNegativeMarks(), contact.getRightOptionId(), contact.getRightOptionNo(),
				contact.getOptionChooseId(), contact.getOptionChooseSno(), contact.getQuestionTime(),
				contact.getLevelName(), contact.getMarked(), contact.getAnswerId(),
				contact.getAttemptPercentage(), contact.getCorrectPercentage(), contact.getSkipped(),
				contact.getIncorrectPercentage() };
		ContentValues cv = new ContentValues();
		for (int i = 0; i < values.length; i++)
		{
			cv.put(QUESTION_COLUMNS[i + 1], values[i]);
		}
		db.insert(TABLE_QUESTIONS, null, cv);
	}

	/** All saved rows of that question id, every column in table order. */
	public Cursor getOptionChoose(String questionId)
	{
		// Filters by question id only, so the same question id in two tests returns both rows.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_QUESTIONS + " WHERE question_id = ?",
				new String[] { questionId });
	}

	/** The question rows of a test in test order. */
	public Cursor getQuesRecordList(String testId)
	{
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_QUESTIONS
				+ " WHERE test_id = ? ORDER BY id", new String[] { testId });
	}

	/** One row per section id of the test, in test order. */
	public Cursor getSubmitList(Contact contact)
	{
		// GROUP BY with ORDER BY MIN(id) gives each section once, ordered by its first question.
		return getReadableDatabase().rawQuery("SELECT section_id FROM " + TABLE_QUESTIONS
				+ " WHERE test_id = ? GROUP BY section_id ORDER BY MIN(id)",
				new String[] { contact.getTestId() });
	}

	/** The question rows of the contact's test and section, in test order. */
	public Cursor getQuestionList(Contact contact)
	{
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_QUESTIONS
				+ " WHERE test_id = ? AND section_id = ? ORDER BY id",
				new String[] { contact.getTestId(), contact.getSectionId() });
	}

	/**
	 * Each update call writes only the columns it lists to the row of the contact's test and
	 * question; when no such row exists, nothing changes.
	 */
	public void updateSaveNext(Contact contact)
	{
		ContentValues cv = new ContentValues();
		cv.put("option_choose", contact.getOptionChooseId());
		cv.put("option_sno", contact.getOptionChooseSno());
		cv.put("question_time", contact.getQuestionTime());
		updateQuestion(contact, cv);
	}

	public void updateMarked(Contact contact)
	{
		ContentValues cv = new ContentValues();
		cv.put("option_choose", contact.getOptionChooseId());
		cv.put("option_sno", contact.getOptionChooseSno());
		cv.put("marked", contact.getMarked());
		cv.put("question_time", contact.getQuestionTime());
		updateQuestion(contact, cv);
	}

	public void updateSkipped(Contact contact)
	{
		// Only the skip flag and time are written; the chosen option and the mark stay as they
		// were.
		ContentValues cv = new ContentValues();
		cv.put("skipped", contact.getSkipped());
		cv.put("question_time", contact.getQuestionTime());
		updateQuestion(contact, cv);
	}

	public void updateReset(Contact contact)
	{
		ContentValues cv = new ContentValues();
		cv.put("option_choose", contact.getOptionChooseId());
		cv.put("option_sno", contact.getOptionChooseSno());
		cv.put("marked", contact.getMarked());
		cv.put("skipped", contact.getSkipped());
		cv.put("answer_id", contact.getAnswerId());
		cv.put("question_time", contact.getQuestionTime());
		updateQuestion(contact, cv);
	}

	private void updateQuestion(Contact contact, ContentValues cv)
	{
		getWritableDatabase().update(TABLE_QUESTIONS, cv, "test_id = ? AND question_id = ?",
				new String[] { contact.getTestId(), contact.getQuesId() });
	}

	/* ---------- counts and marks read on submit ---------- */

	public int getContactsCount(Contact contact)
	{
		// Counts every question row of the contact's test; the contact's section is not used.
		return countQuestions(contact, "");
	}

	public int getAttemptedCount(Contact contact)
	{
		return countQuestions(contact, ATTEMPTED);
	}

	public int getNotAttemptedCount(Contact contact)
	{
		return countQuestions(contact, " AND (option_choose IS NULL OR option_choose = '')");
	}

	/** Answers whose chosen option id equals the right option id. */
	public int getCorrectCount(Contact contact)
	{
		return countQuestions(contact, CORRECT);
	}

	public int getInCorrectCount(Contact contact)
	{
		return countQuestions(contact, INCORRECT);
	}

	private int countQuestions(Contact contact, String condition)
	{
		// Only test_id is bound as an argument; the condition strings are fixed constants.
		return count(getReadableDatabase(), "SELECT COUNT(*) FROM " + TABLE_QUESTIONS
				+ " WHERE test_id = ?" + condition, contact.getTestId());
	}

	/** Seconds spent on each question of the test, in test order. */
	public ArrayList<String> getQuestionTime(Contact contact)
	{
		ArrayList<String> times = new ArrayList<String>();
		// Ordered by id, like getQuesRecordList, so time i belongs to question row i.
		Cursor c = getReadableDatabase().rawQuery("SELECT question_time FROM " + TABLE_QUESTIONS
				+ " WHERE test_id = ? ORDER BY id", new String[] { contact.getTestId() });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
		{
			times.add(c.getString(0));
		}
		c.close();
		return times;
	}

	/** Marks of the correct answers in the section. */
	public float getSectionTotalCorrectMarks(String sectionId)
	{
		// Filters by section id without a test id, so the sum spans every test whose rows carry
		// that section id; e.g. two correct answers worth 2 marks each give 4.0.
		return sum("questions_marks", "section_id = ?" + CORRECT, sectionId);
	}

	/** Marks lost to the wrong answers in the section, as a positive amount. */
	public float getSectionTotalIncorrectMarks(String sectionId)
	{
		// ABS turns stored negative marks positive whatever their sign, e.g. three wrong answers
		// stored as "-1" give 3.0.
		return sum("ABS(CAST(questions_negativemarks AS REAL))", "section_id = ?" + INCORRECT, sectionId);
	}

	public float getLevelWiseMyMarks(String level, String testId)
	{
		return sum("questions_marks", "level_name = ? AND test_id = ?" + CORRECT, level, testId);
	}

	public float getLevelWiseTotalMarks(String level, String testId)
	{
		// Sums every question of the level, answered or not, so this is the level's maximum.
		return sum("questions_marks", "level_name = ? AND test_id = ?", level, testId);
	}

	/** Marks lost to the wrong answers of that level, as a positive amount. */
	public float getLevelWiseNegativeMarks(String level, String testId)
	{
		return sum("ABS(CAST(questions_negativemarks AS REAL))",
				"level_name = ? AND test_id = ?" + INCORRECT, level, testId);
	}

	private float sum(String expression, String where, String... args)
	{
		// TOTAL yields 0.0 when no row matches, unlike SUM, which yields NULL, so the single
		// result row always holds a number.
		Cursor c = getReadableDatabase().rawQuery("SELECT TOTAL(" + expression + ") FROM "
				+ TABLE_QUESTIONS + " WHERE " + where, args);
		c.moveToFirst();
		float total = c.getFloat(0);
		c.close();
		return total;
	}

	private int count(SQLiteDatabase db, String sql, String... args)
	{
		Cursor c = db.rawQuery(sql, args);
		// COUNT(*) always returns exactly one row, so moveToFirst always succeeds.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/* ---------- offline result tables ---------- */

	/** Stores the section's marks; an earlier row of the same test and section is replaced. */
	public void insertOfflineSectionPerformance(OfflineSectionsPOJO sections)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Delete then insert replaces the row keyed by test and section name; given_test_id is not
		// part of the key. The new row gets a higher id, so it moves to the end of the section
		// order.
		db.delete(TABLE_SECTIONS, "test_id = ? AND section_name = ?",
				new String[] { sections.getTestId(), sections.getSectionName() });
		ContentValues cv = new ContentValues();
		cv.put("given_test_id", sections.getGivenTestId());
		cv.put("test_id", sections.getTestId());
		cv.put("section_name", sections.getSectionName());
		cv.put("my_marks", sections.getMyMarks());
		cv.put("total_marks", sections.getTotalMarks());
		cv.put("average_marks", sections.getAveragemarks());
		cv.put("toppers_marks", sections.getToppersMarks());
		db.insert(TABLE_SECTIONS, null, cv);
	}

	/** Stores the marks per level; an earlier row of the same test is replaced. */
	public void insertOfflineDifficulty(OfflineDifficultyPOJO d)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Keyed by test alone, so each test keeps at most one difficulty row.
		db.delete(TABLE_DIFFICULTY, "test_id = ?", new String[] { d.getTestId() });
		ContentValues cv = new ContentValues();
		cv.put("given_test_id", d.getGivenTestId());
		cv.put("test_id", d.getTestId());
		cv.put("my_marks_easy", d.getMyMarksEasy());
		cv.put("my_marks_medium", d.getMyMarksMedium());
		cv.put("my_marks_hard", d.getMyMarksHard());
		cv.put("avg_marks_easy", d.getAvgMarksEasy());
		cv.put("avg_marks_medium", d.getAvgMarksMedium());
		cv.put("avg_marks_hard", d.getAvgMarksHard());
		cv.put("total_marks_easy", d.getTotalMarksEasy());
		cv.put("total_marks_medium", d.getTotalMarksMedium());
		cv.put("total_marks_hard", d.getTotalMarksHard());
		cv.put("toppers_marks_easy", d.getToppersMarksEasy());
		cv.put("toppers_marks_medium", d.getToppersMarksMedium());
		cv.put("toppers_marks_hard", d.getToppersMarksHard());
		db.insert(TABLE_DIFFICULTY, null, cv);
	}

	/** Stores the marks lost per level; an earlier row of the same test is replaced. */
	public void insertNegativeMarking(NegativeMarkingPOJO n)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NEGATIVE, "test_id = ?", new String[] { n.getTestId() });
		ContentValues cv = new ContentValues();
		cv.put("given_test_id", n.getGivenTestId());
		cv.put("test_id", n.getTestId());
		cv.put("negative_easy", n.getNegativeEasy());
		cv.put("negative_medium", n.getNegativeMedium());
		cv.put("negative_hard", n.getNegativeHard());
		db.insert(TABLE_NEGATIVE, null, cv);
	}

	/** Section rows of the test in section order: section_name, my_marks, total_marks, ... */
	public Cursor getOfflineSectionPerformance(String testId)
	{
		// Ordered by id, which is insertion order; sections are in test order only if they were
		// stored in that order.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_SECTIONS
				+ " WHERE test_id = ? ORDER BY id", new String[] { testId });
	}

	/** The test's row of marks per level (my_marks_easy, total_marks_easy, ...). */
	public Cursor getOfflineDifficulty(String testId)
	{
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_DIFFICULTY
				+ " WHERE test_id = ?", new String[] { testId });
	}

	/** The test's row of marks lost per level (negative_easy, negative_medium, negative_hard). */
	public Cursor getNegativeMarking(String testId)
	{
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NEGATIVE
				+ " WHERE test_id = ?", new String[] { testId });
	}

	/* ---------- cities ---------- */

	public void insertCity(String stateId, String cityId, String cityName)
	{
		// No duplicate check: inserting the same city twice lists it twice.
		ContentValues cv = new ContentValues();
		cv.put("state_id", stateId);
		cv.put("city_id", cityId);
		cv.put("city_name", cityName);
		getWritableDatabase().insert(TABLE_CITY, null, cv);
	}

	/** True while the city table is empty. */
	public boolean checkCityTableSize()
	{
		// Returns true only when the table has no rows, which signals that it still needs filling.
		return count(getReadableDatabase(), "SELECT COUNT(*) FROM " + TABLE_CITY) == 0;
	}

	/** "City", then the names of the state's cities. */
	public ArrayList<String> getCityListByState(String stateId)
	{
		return getCityColumn("city_name", "City", stateId);
	}

	/** "", then the ids of the state's cities, parallel to getCityListByState. */
	public ArrayList<String> getCityIdListByState(String stateId)
	{
		return getCityColumn("city_id", "", stateId);
	}

	/**
	 * Index 0 of both lists is the placeholder, so index i of the names matches index i of the
	 * ids, e.g. cities A (10) and B (11) give ["City", "A", "B"] and ["", "10", "11"].
	 */
	private ArrayList<String> getCityColumn(String column, String first, String stateId)
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(first);
		Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + TABLE_CITY
				+ " WHERE state_id = ? ORDER BY id", new String[] { stateId });
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
		{
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	/* ---------- bookmarks ---------- */

	public void insertBookmarkDetail(QuestionDetailPOJO q)
	{
		// Values follow BOOKMARK_COLUMNS order, so for example getOpt_11 is stored in opt_1_type;
		// a new column must go into both lists at the same index.
		String[] values = { q.getBookmark_id(), q.getQuestionId(), q.getTest_id(), q.getSubject(),
				q.getQues_number(), q.getQues_type(), q.getQues_name(), q.getOpt_1(), q.getOpt_2(),
				q.getOpt_3(), q.getOpt_4(), q.getOpt_11(), q.getOpt_22(), q.getOpt_33(), q.getOpt_44(),
				q.getRight_opt(), q.getAnswer_explaination(), q.getAnswer_explaination_type(),
				q.getImg_width(), q.getImg_height(), q.getAnswer_explaination_img_width(),
				q.getAnswer_explaination_img_heigth(), q.getBookmark_date(), q.getBookmark_state() };
		ContentValues cv = new ContentValues();
		for (int i = 0; i < values.length; i++)
		{
			cv.put(BOOKMARK_COLUMNS[i], values[i]);
		}
		getWritableDatabase().insert(TABLE_BOOKMARK, null, cv);
	}

	public void deleteBookmarkDetail(String questionId)
	{
		// Removes every bookmark row of the question id, in all tests.
		getWritableDatabase().delete(TABLE_BOOKMARK, "question_id = ?", new String[] { questionId });
	}

	/** Every bookmark, oldest first, with the columns named in BOOKMARK_COLUMNS. */
	public Cursor getBookmarkList()
	{
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_BOOKMARK + " ORDER BY id", null);
	}

	/** "green" for a bookmarked question, "" when it has no bookmark. */
	public String getBookmarkState(String questionId)
	{
		// A null value means no bookmark row exists, and it is returned as "".
		String state = getBookmarkValue(questionId, "bookmark_state");
		return state == null ? "" : state;
	}

	public String getQuestionType(String questionId)
	{
		return getBookmarkValue(questionId, "ques_type");
	}

	public String getQuestionName(String questionId)
	{
		return getBookmarkValue(questionId, "ques_name");
	}

	public String getoptionName_1(String questionId)
	{
		return getBookmarkValue(questionId, "opt_1");
	}

	public String getoptionName_2(String questionId)
	{
		return getBookmarkValue(questionId, "opt_2");
	}

	public String getoptionName_3(String questionId)
	{
		return getBookmarkValue(questionId, "opt_3");
	}

	public String getoptionName_4(String questionId)
	{
		return getBookmarkValue(questionId, "OPt_4");
	}

	public String getoptionName_11(String questionId)
	{
		return getBookmarkValue(questionId, "opt_1_type");
	}

	public String getoptionName_22(String questionId)
	{
		return getBookmarkValue(questionId, "opt_2_type");
	}

	public String getoptionName_33(String questionId)
	{
		return getBookmarkValue(questionId, "opt_3_type");
	}

	public String getoptionName_44(String questionId)
	{
		return getBookmarkValue(questionId, "opt_4_type");
	}

	/** The text of the option whose number (1 to 4) is the stored right_opt. */
	public String getRightOption(String questionId)
	{
		// Takes two queries: the first reads the option number, which is trimmed and parsed, e.g.
		// " 2" reads opt_2; the second reads that option's text.
		String number = getBookmarkValue(questionId, "right_opt");
		if (number == null)
		{
			return null;
		}
		return getBookmarkValue(questionId, OPTION_COLUMNS[Integer.parseInt(number.trim()) - 1]);
	}

	public String getAnswerExplanation(String questionId)
	{
		return getBookmarkValue(questionId, "answer_explaination");
	}

	public String getAnswerExplanationType(String questionId)
	{
		return getBookmarkValue(questionId, "ans_exp_type");
	}

	/** The column of the question's latest bookmark, null when it has none. */
	private String getBookmarkValue(String questionId, String column)
	{
		// When a question has several bookmarks, the newest (highest id) wins; the column name is
		// concatenated into the SQL, and every caller passes a fixed name.
		Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + TABLE_BOOKMARK
				+ " WHERE question_id = ? ORDER BY id DESC LIMIT 1", new String[] { questionId });
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}
}
