/*
 * Runs a downloaded test offline against a countdown clock. onCreate reads the test's saved JSON
 * file and adds one section button per section and one QuestionDetailPOJO per question. It writes
 * a database row for each question and, when the test was opened before, copies the stored answers
 * back into the POJOs; LoadOptionsAsyncTask then fills optionsMAP and shows the first section.
 * getSubjectWise narrows the questions to the chosen section, populateList rebuilds the status
 * grid, and loadQuestion with loadOptions draws the question at mCurrentQuestionCount. The answer
 * buttons write each choice, mark, skip or reset to the database and to optionsMAP, then move the
 * index, crossing into the next section at a section's end. Submitting, or the clock reaching
 * zero, appends the answers to a result file, stores section, difficulty and negative-mark totals
 * and opens OfflineViewResultActivity; the choice of database follows
 * FragmentUtils.getSdCardState() throughout.
 */
package com.sytario.android.clgate.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.clgate.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.clgate.activity.adapters.TestDBHelper;
import com.sytario.android.clgate.activity.adapters.TestDBHelperSD;
import com.sytario.android.clgate.activity.pojo.Contact;
import com.sytario.android.clgate.activity.pojo.NegativeMarkingPOJO;
import com.sytario.android.clgate.activity.pojo.OfflineDifficultyPOJO;
import com.sytario.android.clgate.activity.pojo.OfflineSectionsPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.clgate.fragments.AnimationFactory;
import com.sytario.android.clgate.loader.ImageLoader;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.JsonUtils.JSON_OBJ_OR_ARRY;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The activity is its own listener for buttons, radio buttons, grid item clicks and handler
 * messages, so onClick tells its sources apart by comparing the clicked view with each stored
 * field.
 */
public class OfflineQuestionActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, Handler.Callback,
		AdapterView.OnItemClickListener {
	private LinearLayout mSubjectListLayout;
	private TextView mTitleTextView;
	private TextView mQuesNoTextView;
	private TextView mTimeTextView;
	private LinearLayout mQuesContentLayout;
	/**
	 * Five radio buttons found in initializeMembers; loadOptions places button i in option layout
	 * i, and only the first sizeoptions of them take part in a question.
	 */
	private RadioButton[] mOptionButton;
	private Button mMarkForReviewButton;
	private Button mResetButton;
	private Button mSkipButton;
	private Button mSaveNextButton;
	private Button mSubmitButton;
	ImageView backButton;
	ImageView homeButton;
	private GridView mQuestionView;

	private LayoutInflater mInflater;
	/**
	 * One SubjectInfo per section, in the order the sections appear in the test file.
	 */
	private ArrayList<SubjectInfo> mSubjectInfosList;
	/**
	 * Questions of the section on screen; getSubjectWise either points this at mTotalQuestionsList
	 * for ALL_SUBJECT or builds a fresh filtered list. Its indexes are the grid positions and the
	 * indexes of quesGridviewList.
	 */
	private ArrayList<QuestionDetailPOJO> mQuestionsList;
	/**
	 * Every question of every section in file order; a question whose marks or id fields fail to
	 * read in onCreate is not added.
	 */
	private ArrayList<QuestionDetailPOJO> mTotalQuestionsList;
	/**
	 * Section id to section name, filled once per section in onCreate.
	 */
	private HashMap<String, String> mMapSectionIdToName;
	/**
	 * Palette status per question of the shown section, indexed like mQuestionsList. As set here:
	 * 0 for a chosen option, 1 for marked, 2 for skipped or seen, 3 for untouched (zero time taken
	 * and not skipped).
	 */
	private QuestionGridviewPOJO[] quesGridviewList;
	private QuestionDetailAdapter mAdapter;
	/**
	 * Trimmed name of the shown section. getSubjectWise compares it with each question's trimmed
	 * section name, and the skip, mark and save paths set it to the next section's name before
	 * refiltering.
	 */
	private static String mCurrentSubject;
	/**
	 * The section button currently drawn grey; switching sections turns it transparent before the
	 * new one is stored.
	 */
	public static View selectedSubjectview;

	/**
	 * Index into mQuestionsList of the question on screen; getSubjectWise resets it to 0 and the
	 * move methods advance it.
	 */
	private static int mCurrentQuestionCount = 0;
	/**
	 * Target index chosen by a skip or a grid click, which
	 * moveToNextQuestionFromCurrentResponseMethod then copies into mCurrentQuestionCount.
	 */
	private static int mNextQuestionCount = 0;
	private static int testTime = 0;
	/**
	 * One-based number of the shown question across the whole test, kept as mFirstQuestionCount
	 * plus the section index; with a section starting at 11, index 2 shows 13.
	 */
	private static int mCurrentQuestionCountToShow = 0;
	/**
	 * One-based number, across the whole test, of the shown section's first question;
	 * getSubjectWise sets it from the first matching position in mTotalQuestionsList.
	 */
	private static int mFirstQuestionCount = 0;

	private HashMap<String, String> qMap;

	/**
	 * Raw JSON questions of the shown section, chosen in populateList from sectionQuesArrays.
	 */
	JsonArray quesArray;
	/**
	 * One raw questions array per section, in the same order as sectionIdList so that an index
	 * found in that list picks the right array.
	 */
	ArrayList<JsonArray> sectionQuesArrays = new ArrayList<JsonArray>();
	QuestionDetailPOJO quesObj;
	CountDownTimer countDownTimer;
	private ArrayList<HashMap<String, String>> quesList;

	/**
	 * Question id to the chosen option id, or "Marked", "Skipped" or "" when no option is held.
	 * LoadOptionsAsyncTask fills it; populateList reads it for grid status and loadOptions for the
	 * checked button.
	 */
	HashMap<String, String> optionsMAP = new HashMap<String, String>();

	String status;
	String testid;
	String testname;
	/**
	 * Remaining seconds passed in by the caller as text; "0" makes startTimer use the test's full
	 * test_time.
	 */
	String timeLeft;
	/**
	 * Value of seconds when the current question was drawn; seconds counts down, so startTime -
	 * seconds is the time spent on the question.
	 */
	int startTime;
	int endTime;
	/**
	 * Remaining seconds, refreshed by every timer tick and saved through updateTimeLeft when the
	 * user leaves the test.
	 */
	int seconds;
	/**
	 * Index of the checked radio button, or -1 when none is checked.
	 */
	int selectedOption;
	/**
	 * Option count of the question being drawn; five radio buttons exist, so four or five options
	 * fit.
	 */
	int sizeoptions;
	/**
	 * Duration handed to the CountDownTimer, in milliseconds.
	 */
	long timeLeftinMilli;
	/**
	 * Progress dialog shown on Submit and dismissed by the submit thread.
	 */
	ProgressDialog dialog;
	/**
	 * Loading dialog shown at the start of onCreate and dismissed once LoadOptionsAsyncTask has
	 * shown the first section.
	 */
	ProgressDialog progressDialog;
	/**
	 * Section name that makes getSubjectWise show every question of the test.
	 */
	public static final String ALL_SUBJECT = "All subject";
	static final String DIFFICULTY_LEVEL = "difficulty_level";
	static final String LEVEL_NAME = "level_name";
	static final String MARKED = "marked";
	static final String OPTION_CHOOSE_ID = "option_choose";
	static final String OPTION_CHOOSE_SNO = "option_sno";
	static final String QUESTION_TIME = "question_time";
	static final String QUES_ID = "question_id";
	static final String QUES_MARKS = "questions_marks";
	static final String QUES_NEGATIVE_MARKS = "questions_negativemarks";
	static final String RIGHT_OPTION_ID = "rightOption";
	static final String RIGHT_OPTION_NO = "rightOptionNo";
	static final String SECTION_ID = "section_id";
	static final String SECTION_NAME = "section_name";
	static final String TEST_ID = "test_id";
	/**
	 * Set on the first Submit press so a second press shows the dialog but does not save or submit
	 * again.
	 */
	private boolean isClicked = false;
	/**
	 * Test list helpers: they store the test's status ("p" or "c"), its remaining seconds and its
	 * submit date.
	 */
	TestDBHelper myHelper;
	TestDBHelperSD myHelperSD;

	/**
	 * Opened fresh on each bookmark click; loadQuestion reads bookmark state through its own local
	 * handler.
	 */
	DatabaseHandler db;
	/**
	 * Holds one row per question of the test; the SD variant is used instead whenever the SD card
	 * state is true.
	 */
	private DatabaseHandler dbHandler;
	private DatabaseHandlerSD dbHandlerSD;
	Cursor cSubmit;
	Cursor cQues;
	ImageLoader loader;
	/**
	 * Shared record for every insert and update; its fields keep the values of the previous call
	 * unless the next call sets them again.
	 */
	private Contact contact;
	/**
	 * Carries only the test id for the count queries made at submit time.
	 */
	private Contact contact2;
	private ImageView bookmark_button;
	/**
	 * Whether the question on screen is bookmarked, loaded in loadQuestion and flipped by the
	 * bookmark button.
	 */
	private boolean bookmark_clicked;
	String bookmark_id;
	String bookmark_img_width;
	String bookmark_img_height;
	String bookmark_date;
	String bookmark_state;

	JsonArray downloadedResults;
	JsonArray ques;
	/**
	 * Extra keys used when starting OfflineViewResultActivity.
	 */
	private static final String TAG_STATUS = "status";
	private static final String TAG_TEST_NAME = "testname";
	private static final String TAG_QUESTION_REPORT = "question_report";
	private static final String TAG_QUESTION_REPORT_HASHMAP = "question_report_hashmap";
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_TEST_ID = "testid";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_TIMELEFT = "time_left";
	private static final String TAG_QUESTION_TIME = "question_time";
	private static final String TAG_JSON_DATA = "json_data";
	private static final String TAG_ATTEMPTED = "attempted";
	/**
	 * Right option numbers of the shown section's questions by position, refilled by populateList
	 * and saved into bookmarks.
	 */
	ArrayList<String> RightOptionNo;
	/**
	 * These fields hold the shown section's answer explanations, refilled by populateList and read
	 * by mCurrentQuestionCount. onCreate declares locals with the same names for question parts.
	 */
	ArrayList<SpannableStringBuilder> quesText;
	ArrayList<String> quesImage;
	ArrayList<String> quesImageWidth;
	ArrayList<String> quesImageHeight;
	/**
	 * Right option of the question on screen, copied from RightOptionNo and saved with a bookmark.
	 */
	String right_opt;
	/**
	 * Id of the question on screen, set in loadQuestion; bookmarks add and delete by it.
	 */
	String ques_id;
	/**
	 * Explanation text or image path of the question on screen, and whether it is "text" or
	 * "image".
	 */
	String ans_explanation;
	String ans_explanation_type;
	/**
	 * s1 to s5 hold the option texts or image paths of the shown question, and s11 to s55 hold
	 * "text" or "image" for each; loadOptions fills them for the bookmark record.
	 */
	String s1, s2, s3, s4, s5, s11, s22, s33, s44, s55, ans_exp_img_w,
			ans_exp_img_h;
	String subject_name;
	/**
	 * Overall question number as text, stored with a bookmark.
	 */
	String questionNumber;
	/**
	 * Type and content of the last question part drawn; an image part drawn after a text part
	 * replaces the text values.
	 */
	String ques_type;
	String ques_name;

	ImageView imageView;
	int grey;
	/**
	 * Size computed for the last question or option image drawn, in pixels.
	 */
	int height;
	int width;
	int screen_width;
	int fourth_width;
	int half_width;

	private Point outSize;

	/**
	 * Passed on to ImageLoader and to the next screens; database choice uses
	 * FragmentUtils.getSdCardState() instead.
	 */
	boolean isSDCARD = false;

	/**
	 * Overall one-based number of each section's first question, stored as text so that "" +
	 * number can be found with indexOf; section sizes 10, 15 and 20 give "1", "11" and "26".
	 */
	ArrayList<String> sectionFirstQuesNumber = new ArrayList<String>();
	/**
	 * Slide-in question palette and the two buttons that open and close it.
	 */
	RelativeLayout questionPallette;
	Button palletBtn_close;
	Button palletBtn_open;

	/**
	 * Test folder that the result file is written into.
	 */
	File rootFolder;
	/**
	 * aBuffer holds the whole test file text; the response methods parse it again only to check
	 * that it is a JSON object.
	 */
	String aDataRow = "";
	String aBuffer = "";
	/**
	 * Path under the storage root where each test's folder, named by its test id, lives.
	 */
	String strRootPath = "DownloadedTestsList/careerlauncher";
	/**
	 * Routes delayed messages to handleMessage on the main thread.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Section names, ids, question counts and whole-number mark totals, all indexed by section
	 * position in the file.
	 */
	ArrayList<String> sectionNameList = new ArrayList<String>();
	ArrayList<String> sectionIdList = new ArrayList<String>();
	ArrayList<String> sectionTotalQuesCounts = new ArrayList<String>();
	ArrayList<String> sectionTotalMarks = new ArrayList<String>();
	/**
	 * Section buttons by section index, with five slots.
	 */
	private Button[] tempButtonArray = new Button[5];
	/**
	 * Set after a move into the next section.
	 */
	private boolean isLast = false;

	/**
	 * Builds the whole test from its file before the first question is drawn. The order matters:
	 * views and lists from initializeMembers, then the file read, then one pass per section and
	 * per question, then the preference flag, timer and option-map task.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_screen);

		// Stays up until LoadOptionsAsyncTask.onPostExecute dismisses it; cancel is off so the
		// test cannot be used half loaded.
		progressDialog = ProgressDialog.show(this, "", "Loading");
		progressDialog.setCancelable(false);
		isClicked = false;

		// These lists must exist before populateList clears and refills them.
		quesText = new ArrayList<SpannableStringBuilder>();
		quesImage = new ArrayList<String>();
		quesImageWidth = new ArrayList<String>();
		quesImageHeight = new ArrayList<String>();
		RightOptionNo = new ArrayList<String>();

		if (getIntent() != null) {
			// Missing extra defaults to false.
			isSDCARD = getIntent().getBooleanExtra("isSDCARD", false);
			System.out.println("isSDCARD" + isSDCARD);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		contact = new Contact();
		contact2 = new Contact();

		// The SD handlers are created only when the SD card state is true; every later use checks
		// the same call, so the unused set stays null.
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD = new DatabaseHandlerSD(this);
			dbHandlerSD.open();
			myHelperSD = new TestDBHelperSD(this);
			myHelperSD.open();
		}
		// The internal-storage handlers are created in both cases because onPause closes them
		// without a check.
		dbHandler = new DatabaseHandler(this);
		dbHandler.open();
		myHelper = new TestDBHelper(this);
		myHelper.open();

		Intent in = getIntent();
		// The test id names the test folder, the preference key and the rows written to the
		// database.
		testid = in.getStringExtra("testid");

		Log.d("testid hhhhhhhh", testid + "");
		testname = in.getStringExtra("testname");
		status = in.getStringExtra("status");
		timeLeft = in.getStringExtra("time_left");
		// Must come before the JSON pass, which uses mInflater, mSubjectListLayout, mOptionButton
		// and the lists this creates.
		initializeMembers();

		backButton = (ImageView) findViewById(R.id.question_back_button);
		backButton.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.question_home_button);
		homeButton.setOnClickListener(this);
		File myFile = null;

		// The file is read from the test's folder under the SD card path or under the app's files
		// directory, following the same SD card check as the databases.
		if (FragmentUtils.getSdCardState()) {
			myFile = new File(FragmentUtils.getSdcardPath(this) + "/"
					+ strRootPath + "/" + testid + "/jsonData.xdata");

		} else {
			myFile = new File(getFilesDir().getAbsolutePath() + "/"
					+ strRootPath + "/" + testid + "/jsonData.xdata");
		}

		FileInputStream fIn = null;

		try {
			fIn = new FileInputStream(myFile);
		} catch (FileNotFoundException e1) {
			// A missing test file closes the screen, back to the list it was opened from.
			e1.printStackTrace();
			Toast.makeText(this, "Test file not found", Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
			finish();
			return;
		}
		BufferedReader myReader = new BufferedReader(
				new InputStreamReader(fIn));

		try {
			// Reads the whole file line by line into aBuffer, adding a newline after each line.
			while ((aDataRow = myReader.readLine()) != null) {

				aBuffer += aDataRow + "\n";

			}
			myReader.close();
			Log.d("JSON Data", aBuffer);
		} catch (IOException e1) {
			// A read error is only printed; parsing goes on with the text read so far.
			e1.printStackTrace();
		}

		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		// Only a top-level JSON object is set up; any other content skips all of the setup below.
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			SubjectInfo subInfo = new SubjectInfo();
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			JsonArray sectionsArray;
			JsonArray questionsArray;
			JsonArray OptionsArray;
			JsonArray textArray;
			JsonObject eachOptionObject;

			// Stores true under each test id once the test has been opened here, which tells a
			// reopened test to restore answers from the database.
			SharedPreferences myPref = getSharedPreferences("mTestID_Pref", MODE_PRIVATE);
			SharedPreferences.Editor editor = myPref.edit();

			sectionsArray = jsonObj.get("sections").getAsJsonArray();
			View tempView1 = mInflater.inflate(R.layout.partner_test_subject_item, null, false);
			// One pass per section: its button, its entries in the parallel lists, then its
			// questions.
			for (int i = 0; i < sectionsArray.size(); i++) {
				View tempView = mInflater.inflate(R.layout.partner_test_subject_item, null, false);
				Button tempButton = (Button) tempView.findViewById(R.id.subject_name_button);
				// The padding spaces are removed again by trim when the text becomes
				// mCurrentSubject, so it still equals the trimmed section_name.
				tempButton.setText(" "+ sectionsArray.get(i).getAsJsonObject().get("section_name").getAsString()+ " ");

				sectionNameList.add(sectionsArray.get(i).getAsJsonObject().get("section_name").getAsString());
				sectionIdList.add(sectionsArray.get(i).getAsJsonObject().get("section_id").getAsString());

				mSubjectListLayout.addView(tempView);
				// The first section starts selected and grey; its questions are shown once
				// optionsMAP is ready.
				if (i == 0) {
					mCurrentSubject = tempButton.getText().toString().trim();
					tempButton.setBackgroundColor(Color.GRAY);
					selectedSubjectview = tempButton;
				}
				// Clicking a section un-greys the old button, greys this one and refilters the
				// questions to the new section.
				tempButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
						selectedSubjectview = view;
						mCurrentSubject = ((Button) view).getText().toString().trim();
						view.setBackgroundColor(Color.GRAY);
						getSubjectWise();
					}
				});

				tempButtonArray[i] = tempButton;

				SubjectInfo subjectInfoObj = new SubjectInfo();
				String sectionId = sectionsArray.get(i).getAsJsonObject().get("section_id").getAsString();
				String sectionName = sectionsArray.get(i).getAsJsonObject().get("section_name").getAsString();

				subjectInfoObj.setSectionId(sectionsArray.get(i).getAsJsonObject().get("section_id").getAsString());
				subjectInfoObj.setSectionName(sectionsArray.get(i).getAsJsonObject().get("section_name").getAsString());
				subjectInfoObj.setTotalMin(sectionsArray.get(i).getAsJsonObject().get("total_minutes").getAsString());
				subjectInfoObj.setTotalQues(sectionsArray.get(i).getAsJsonObject().get("total_questions").getAsString());
				// The SubjectInfo setters receive the same values read just above.
				mMapSectionIdToName.put(subjectInfoObj.getSectionId(), subjectInfoObj.getSectionName());
				mSubjectInfosList.add(subjectInfoObj);

				// Questions of this section, kept in sectionQuesArrays and walked below.
				questionsArray = sectionsArray.get(i).getAsJsonObject().get("questions").getAsJsonArray();

				// Kept per section; populateList reads the shown section's right options and
				// explanations from it by position.
				sectionQuesArrays.add(questionsArray);

				// Stored as text; the prefix sums after the loop turn these counts into each
				// section's first question number.
				sectionTotalQuesCounts.add("" + questionsArray.size());

				// Sum of questions_marks for the section, stored later as a whole number; marks
				// 2.5, 2.5 and 1 give 6.0, stored as "6".
				float totalSectionMarks = 0;

				for (int j = 0; j < questionsArray.size(); j++) {
					quesObj = new QuestionDetailPOJO();
					// Added before the try, so it counts every question of the section, including
					// any the catch below drops.
					totalSectionMarks += Float.parseFloat(questionsArray.get(j).getAsJsonObject().get("questions_marks").getAsString());
					try {
						quesObj.setSectionId(sectionId);
						quesObj.setSectionName(sectionName);

						quesObj.setQuestionId(questionsArray.get(j).getAsJsonObject().get("question_id").getAsString());

						quesObj.setQuestionMarks(questionsArray.get(j).getAsJsonObject().get("questions_marks").getAsString());
						String quesNegativeMarks = questionsArray.get(j).getAsJsonObject().get("questions_negativemarks").getAsString();

						// A negative mark containing "-" is kept as given; any other value is read
						// as a percentage of the question's marks, so marks 4 and value 25 give 4
						// × 25 / 100 = 1.0, stored as "-1.0".
						if (quesNegativeMarks.contains("-"))
							quesObj.setQuestionnegativeMarks(quesNegativeMarks);
						else {
							float quesNegMarks = Float.parseFloat(questionsArray.get(j).getAsJsonObject().get("questions_marks").getAsString())
									* Float.parseFloat(quesNegativeMarks) / 100;
							quesObj.setQuestionnegativeMarks("-" + quesNegMarks);
						}

					} catch (Exception e) {
						// A question whose fields fail to read is dropped: it gets no POJO and no
						// database row.
						continue;
					}

					// New lists for each question; they shadow the fields of the same names, which
					// hold explanations instead.
					ArrayList<SpannableStringBuilder> quesText = new ArrayList<SpannableStringBuilder>();
					ArrayList<String> quesImage = new ArrayList<String>();
					ArrayList<String> quesImageWidth = new ArrayList<String>();
					ArrayList<String> quesImageHeight = new ArrayList<String>();

					Log.v("TAG QUESTION TEXT TYPE", "j= " + j + " "
							+ questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject());

					// Question parts sit under the keys "1", "2", ... and are read until a key is
					// missing. A part whose text is an array is rich text with no image; otherwise
					// it has plain text plus an image and its size.
					int quesTextCount = 1;
					while (questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().has(quesTextCount + "")) {
						if (questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("text").isJsonArray()) {
							JsonArray textArray1 = questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("text").getAsJsonArray();
							int k = textArray1.size();
							SpannableStringBuilder builder = new SpannableStringBuilder("");
							// Each run appends its text; a run with a fontType also appends its
							// fontValue, raised for "Super" and lowered for any other type, at
							// three quarters size. Text "x", fontType "Super", fontValue "2" give
							// "x2" with the 2 raised.
							for (int l = 0; l < k; l++) {
								JsonObject obj = textArray1.get(l).getAsJsonObject();
								String text = obj.get("text").getAsString();
								String fontType = obj.get("fontType").getAsString().trim();
								if (!fontType.equals("")) {
									builder.append(text);
									String fontValue = obj.get("fontValue").getAsString().trim();

									if (fontType.equals("Super")) {
										int start = builder.length();
										builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
										builder.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
									} else {
										int start = builder.length();
										builder = builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(new RelativeSizeSpan( 0.75f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								} else
									builder.append(text);
							}
							// Empty image entries keep the four lists the same length, so
							// loadQuestion can read text and image for a part by one index.
							quesText.add(builder);
							quesImage.add("");
							quesImageWidth.add("");
							quesImageHeight.add("");

						} else {
							// Plain-text part: its text, image path and image size are stored at
							// the same index.
							quesText.add(new SpannableStringBuilder(
									questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("text").getAsString()));
							String TempImg = questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("image").getAsString();
							Log.v("TAG QUESTION IMG TYPE", "j= " + j + " " + TempImg);
							quesImage.add(questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("image").getAsString());
							quesImageWidth.add(questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("imgWidth").getAsString());
							quesImageHeight.add(questionsArray.get(j).getAsJsonObject().get("question").getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("imgHeight").getAsString());
						}
						quesTextCount++;
					}

					quesObj.setQuestionText(quesText);
					quesObj.setQuestionImage(quesImage);
					quesObj.setQuestionImageWidth(quesImageWidth);
					quesObj.setQuestionImageHeight(quesImageHeight);

					// Right option and answer fields are copied as given; populateList reads the
					// right option again from the raw JSON.
					quesObj.setRightOptionNo(questionsArray.get(j)
							.getAsJsonObject().get("rightOptionNo")
							.getAsString());
					quesObj.setRightOptionID(questionsArray.get(j)
							.getAsJsonObject().get("rightOptionID")
							.getAsString());
					// Defaults for a fresh question; a reopened test overwrites them from the
					// database below.
					quesObj.setQuestionTimeTaken("0");
					quesObj.setLevelName(questionsArray.get(j).getAsJsonObject()
							.get("level_name").getAsString());
					quesObj.setMarked("0");
					quesObj.setAnswerId(questionsArray.get(j).getAsJsonObject()
							.get("answer_id").getAsString());

					// On a reopened test the stored row is read back by column position: 1 is the
					// question id, 10 the chosen option, 14 marked, 18 skipped and 12 the time
					// taken.
					if (myPref.getBoolean(testid, false)) {
						Cursor c = null;
						if (FragmentUtils.getSdCardState()) {
							c = dbHandlerSD.getOptionChoose(quesObj
									.getQuestionId());
						} else {

							c = dbHandler.getOptionChoose(quesObj
									.getQuestionId());
						}
						if (c != null) {
							for (c.moveToFirst(); !c.isAfterLast(); c
									.moveToNext()) {
								// Only rows for this question id are copied; when several match,
								// the last one wins.
								String optchoosequestionId = c.getString(1);
								if (optchoosequestionId.equals(quesObj
										.getQuestionId())) {
									c.getString(10);
									quesObj.setOptionChoose(c.getString(10));
									quesObj.setMarked(c.getString(14));
									quesObj.setSkipped(c.getString(18));
									quesObj.setQuestionTimeTaken(c.getString(12));
								}
							}
							c.close();

						}

					} else {
						// First opening: no choice and not skipped; marked and time were set to
						// "0" above.
						quesObj.setOptionChoose("");
						quesObj.setSkipped("0");
					}

					// Options array of the question; its size decides whether the fifth radio
					// button is needed.
					OptionsArray = questionsArray.get(j).getAsJsonObject()
							.get("options").getAsJsonArray();
					sizeoptions = OptionsArray.size();

					System.out.println("Sam:" + sizeoptions);
					// Hides the fifth radio button for a 4-option question; loadOptions sets it again
					// for each question shown.
					if (sizeoptions == 4)
						mOptionButton[4].setVisibility(View.GONE);
					String[] optionId = new String[sizeoptions];
					SpannableStringBuilder optionText[] = new SpannableStringBuilder[sizeoptions];
					String[] optionImage = new String[sizeoptions];
					String[] optionImageWidth = new String[sizeoptions];
					String[] optionImageHeight = new String[sizeoptions];

					// Each option is described by its "1" part only, either as a rich-text array
					// or as plain text with an image and its size.
					for (int k = 0; k < sizeoptions; k++) {

						optionId[k] = OptionsArray.get(k).getAsJsonObject()
								.get("OptionId").getAsString();
						eachOptionObject = OptionsArray.get(k)
								.getAsJsonObject().get("OptionDesc")
								.getAsJsonObject().get("1").getAsJsonObject();
						// Rich text is built run by run with the same super- and subscript rules
						// as the question parts.
						if (eachOptionObject.get("text").isJsonArray()) {
							textArray = eachOptionObject.get("text")
									.getAsJsonArray();
							int k1 = textArray.size();
							SpannableStringBuilder builder = new SpannableStringBuilder("");
							for (int l = 0; l < k1; l++) {
								JsonObject obj = textArray.get(l).getAsJsonObject();
								String text = obj.get("text").getAsString();
								String fontType = obj.get("fontType").getAsString().trim();
								if (!fontType.equals("")) {
									builder.append(text);
									String fontValue = obj.get("fontValue").getAsString().trim();

									if (fontType.equals("Super")) {
										int start = builder.length();
										builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(new SuperscriptSpan(), start, end, 0);
										builder.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									} else {
										int start = builder.length();
										builder = builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(new RelativeSizeSpan( 0.75f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								} else
									builder.append(text);
							}
							// Rich options have no image, so the image fields are left empty.
							optionText[k] = builder;

							Log.v("FFDDSSAASSDDFFDDSSAASSDDD", optionText[k]
									+ "");

							optionImage[k] = "";
							optionImageWidth[k] = "";
							optionImageHeight[k] = "";

						} else {
							System.out.println(eachOptionObject.toString());
							optionText[k] = new SpannableStringBuilder(
									eachOptionObject.get("text").getAsString());
							Log.v("dddddddddddddddddddddddddddddddddddd",
									optionText[k] + "");
							// Plain options keep their image path and size; loadOptions shows the
							// image when the path is not empty.
							optionImage[k] = eachOptionObject.get("image")
									.getAsString();
							optionImageWidth[k] = eachOptionObject.get(
									"imgWidth").getAsString();
							optionImageHeight[k] = eachOptionObject.get(
									"imgHeight").getAsString();
						}
					}

					// The option arrays are all of length sizeoptions and share one index per
					// option.
					quesObj.setOptionId(optionId);
					quesObj.setOptionImage(optionImage);

					quesObj.setOptionText(optionText);
					quesObj.setOptionImageWidth(optionImageWidth);
					quesObj.setOptionImageHeight(optionImageHeight);

					// Only questions that got this far are added, so positions in
					// mTotalQuestionsList follow file order without the dropped ones.
					mTotalQuestionsList.add(quesObj);

					// Every field of the shared record is set again for each question so no value
					// carries over from the previous row.
					contact.setStatus(status);
					contact.setTestId(testid);
					contact.setSectionName(sectionName);
					contact.setSectionId(sectionId);
					contact.setQuesId(questionsArray.get(j).getAsJsonObject()
							.get("question_id").getAsString());
					contact.setQuesMarks(questionsArray.get(j).getAsJsonObject()
							.get("questions_marks").getAsString());

					String questions_negativemarks = questionsArray.get(j)
							.getAsJsonObject().get("questions_negativemarks")
							.getAsString();

					// The row's negative marks use their own rule: a value containing "-" or any
					// "0" is stored as given, and other values become a percentage of the marks,
					// so marks 4 and value 25 give "-0.1" × 10, that is -(4 × 25) / 100 = "-1.0".
					if (!questions_negativemarks.contains("-")
							&& !questions_negativemarks.contains("0")) {
						float negmarks = (Float.parseFloat(questionsArray
								.get(j).getAsJsonObject()
								.get("questions_marks").getAsString()) * Float
								.parseFloat(questions_negativemarks));
						contact.setQuesNegativeMarks("-" + (negmarks / 100));
					} else
						contact.setQuesNegativeMarks(questions_negativemarks);

					// The row starts with no choice, zero time and nothing marked or skipped; the
					// answer buttons update it later.
					contact.setRightOptionNo(questionsArray.get(j)
							.getAsJsonObject().get("rightOptionNo")
							.getAsString());
					contact.setRightOptionId(questionsArray.get(j)
							.getAsJsonObject().get("rightOptionID")
							.getAsString());
					contact.setOptionChooseId("");
					contact.setOptionChooseSno("");
					contact.setQuestionTime("0");
					contact.setLevelName(questionsArray.get(j).getAsJsonObject()
							.get("level_name").getAsString());
					contact.setMarked("0");
					contact.setSkipped("0");
					contact.setAnswerId(questionsArray.get(j).getAsJsonObject()
							.get("answer_id").getAsString());
					contact.setAttemptPercentage("");
					contact.setCorrectPercentage("");
					contact.setIncorrectPercentage("");
					// One row per question through whichever handler matches the storage in use.
					if (FragmentUtils.getSdCardState()) {
						dbHandlerSD.insertQuestion(contact);
					} else {
						dbHandler.insertQuestion(contact);
					}
				}
				// The int cast drops any fraction of the section total, so 7.5 becomes "7".
				sectionTotalMarks.add("" + (int) (totalSectionMarks));
			}

			// Closed after the inserts; later methods reopen the handler before each use.
			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.close();
			} else {

				dbHandler.close();
			}
			// Prefix sums of the section sizes; sizes 10 and 15 give first numbers 1 and 11.
			int firstquesno = 1, prevcount = 0;

			for (int k1 = 0; k1 < sectionTotalQuesCounts.size(); k1++) {

				// The value is stored as text so that the next-section lookups can use indexOf on
				// "" + number.
				sectionFirstQuesNumber.add("" + (firstquesno + prevcount));

				prevcount += Integer.parseInt(sectionTotalQuesCounts.get(k1));
			}

			// From now on, opening this test restores its answers from the database.
			editor.putBoolean(testid, true);
			editor.commit();

			// startTimer must run before getSubjectWise (called once optionsMAP is filled), because
			// loadOptions copies seconds into startTime and seconds is first set inside startTimer.
			startTimer(jsonObj);
			// Fills optionsMAP on a background thread, then shows the first section and removes
			// the loading dialog.
			loadOptionsMap();
			// Marks the test as in progress ("p") in the test list.
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateTest(testid, "p");
				myHelperSD.close();
			} else {
				myHelper.open();
				myHelper.updateTest(testid, "p");
				myHelper.close();
			}
		}
	}

	/**
	 * Starts the clock from the saved remaining seconds, or from the test's test_time when "0" is
	 * passed. Both values are seconds, multiplied by 1000 in int arithmetic, so 3600 becomes
	 * 3,600,000 ms.
	 */
	public void startTimer(JsonObject jsonObj) {
		if (timeLeft.equals("0")) {
			timeLeftinMilli = jsonObj.get("test_time").getAsInt() * 1000;
		} else {
			timeLeftinMilli = Integer.parseInt(timeLeft) * 1000;
		}

		// Set before the first tick so loadOptions can read the full time into startTime straight
		// away.
		seconds = (int) (timeLeftinMilli / 1000);
		countDownTimer = new CountDownTimer(timeLeftinMilli, 1000) {
			public void onTick(long millisUntilFinished) {

				// Splits the remaining seconds into hours, minutes and seconds, each padded to two
				// digits; 3725 seconds give 1, 2 and 5, shown as "01:02:05".
				seconds = (int) (millisUntilFinished / 1000);
				int hours = seconds / 3600;
				int minutes = ((seconds % 3600) / 60);
				int sec = (seconds % 3600) % 60;

				String hr, min, se;
				hr = (hours < 10) ? "0" + hours : new String("" + hours);
				min = (minutes < 10) ? "0" + minutes : new String("" + minutes);
				se = (sec < 10) ? "0" + sec : new String("" + sec);

				String mtime = hr + ":" + min + ":" + se;

				mTimeTextView.setText("Time: " + mtime);
			}

			// Time is up: takes the same steps as Submit, saving the result file, marking the test
			// complete ("c") and submitting.
			public void onFinish() {
				if (FragmentUtils.getSdCardState()) {
					saveResultJsonDataSD();
					myHelperSD.open();
					myHelperSD.updateTest(testid, "c");
					myHelperSD.close();
				} else {
					saveResultJsonData();
					myHelper.open();
					myHelper.updateTest(testid, "c");
					myHelper.close();
				}

				submitTestResponseMethod();
			}
		}.start();
	}

	/**
	 * Reads this test's question rows into quesObj one at a time, each row replacing the last,
	 * then closes the handler.
	 */
	private void loadQuesFromDB() {
		Cursor c = null;

		if (FragmentUtils.getSdCardState()) {
			c = dbHandlerSD.getQuesRecordList(testid);
		} else {
			c = dbHandler.getQuesRecordList(testid);
		}

		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				quesObj = new QuestionDetailPOJO();
				quesObj.setSectionId(c.getString(c
						.getColumnIndex("section_id")));
				quesObj.setSectionName(c.getString(c
						.getColumnIndex("section_name")));

				quesObj.setQuestionId(c.getString(c
						.getColumnIndex("question_id")));
				quesObj.setQuestionMarks(c.getString(c
						.getColumnIndex("questions_marks")));
				quesObj.setQuestionnegativeMarks(c.getString(c
						.getColumnIndex("questions_negativemarks")));
			}
		}
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.close();
		} else {
			dbHandler.close();
		}
	}

	/**
	 * Runs the task that fills optionsMAP and then shows the first section.
	 */
	private void loadOptionsMap() {
		LoadOptionsAsyncTask loadOptionsAsyncTask = new LoadOptionsAsyncTask();
		loadOptionsAsyncTask.execute();
	}

	/**
	 * Resets both indexes to 0, rebuilds mQuestionsList for mCurrentSubject and redraws. With
	 * sections of 10 and 15 questions, choosing the second finds its first match at index 10, so
	 * mFirstQuestionCount becomes 11.
	 */
	private void getSubjectWise() {
		// The all-subjects case shares the full list and leaves mFirstQuestionCount as it was.
		if (mCurrentSubject.equals(ALL_SUBJECT)) {
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			mQuestionsList = mTotalQuestionsList;
		} else {
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			mQuestionsList = new ArrayList<QuestionDetailPOJO>();
			System.out.println("" + mCurrentSubject);
			// Only the first match sets the section's first number and the number shown.
			boolean flag = true;
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {
				System.out.println("section "
						+ mTotalQuestionsList.get(i).getSectionName()
						+ mCurrentSubject);
				if (mTotalQuestionsList.get(i).getSectionName().trim()
						.equals(mCurrentSubject)) {
					System.out.println(i + mCurrentSubject);
					mQuestionsList.add(mTotalQuestionsList.get(i));
					Log.v("&^^**$$%%^###@@!!##$$%%", ""
							+ mQuestionsList);
					if (flag) {
						mFirstQuestionCount = i + 1;
						mCurrentQuestionCountToShow = mFirstQuestionCount;
						flag = false;
					}
				}
			}
		}
		// populateList rebuilds the grid and then draws the question at index 0.
		populateList();
	}

	/**
	 * Rebuilds the shown section's explanation lists and the grid statuses from optionsMAP,
	 * falling back to the POJO fields for questions with no entry, then draws the current
	 * question.
	 */
	private void populateList() {
		quesGridviewList = new QuestionGridviewPOJO[mQuestionsList.size()];
		// The section array is found from the first question's section id; an empty list keeps the
		// previous quesArray.
		if (mQuestionsList.size() > 0)
			quesArray = sectionQuesArrays.get(sectionIdList.indexOf(mQuestionsList.get(0).getSectionId()));
		RightOptionNo.clear();
		quesText.clear();
		quesImage.clear();
		quesImageWidth.clear();
		quesImageHeight.clear();
		// Positions in mQuestionsList are read as positions in quesArray.
		for (int i = 0; i < mQuestionsList.size(); i++) {
			RightOptionNo.add(quesArray.get(i).getAsJsonObject()
					.get("rightOptionNo").getAsString());
			// Only explanations with a plain-text "1" part add an entry, so these lists can be
			// shorter than mQuestionsList; loadQuestion checks the size before reading.
			if (quesArray.get(i).getAsJsonObject().get("anwer_explaination")
					.getAsJsonObject().has("1")
					&& !quesArray.get(i).getAsJsonObject()
							.get("anwer_explaination").getAsJsonObject()
							.get("1").getAsJsonObject().get("text")
							.isJsonArray()) {
				Log.d("hhh---kkk",
						i
								+ "="
								+ quesArray.get(i).getAsJsonObject()
										.get("anwer_explaination")
										.getAsJsonObject().get("1")
										.getAsJsonObject());
				quesText.add(new SpannableStringBuilder(quesArray.get(i)
						.getAsJsonObject().get("anwer_explaination")
						.getAsJsonObject().get("1").getAsJsonObject()
						.get("text").getAsString()));
				quesImage.add(quesArray.get(i).getAsJsonObject()
						.get("anwer_explaination").getAsJsonObject().get("1")
						.getAsJsonObject().get("image").getAsString());

				quesImageWidth.add(quesArray.get(i).getAsJsonObject()
						.get("anwer_explaination").getAsJsonObject().get("1")
						.getAsJsonObject().get("imgWidth").getAsString());
				quesImageHeight.add(quesArray.get(i).getAsJsonObject()
						.get("anwer_explaination").getAsJsonObject().get("1")
						.getAsJsonObject().get("imgHeight").getAsString());
			}
			quesGridviewList[i] = new QuestionGridviewPOJO();
			// Stores the zero-based overall number; with a section starting at question 11,
			// position 0 stores 10.
			quesGridviewList[i].setQuesNo(mFirstQuestionCount - 1 + i);
			// "Marked" gives 1, "Skipped" gives 2 and any other value, which is an option id,
			// gives 0.
			String OPTION_CHOOSE = optionsMAP.get(mQuestionsList.get(i)
					.getQuestionId());
			if (OPTION_CHOOSE != "" && OPTION_CHOOSE != null) {
				if (OPTION_CHOOSE.equals("Marked")) {
					quesGridviewList[i].setStatus(1);
				} else if (OPTION_CHOOSE.equals("Skipped")) {
					quesGridviewList[i].setStatus(2);
				} else {
					quesGridviewList[i].setStatus(0);
				}
			} else {
				// No entry in optionsMAP: a stored choice gives 0, a mark gives 1, zero time with
				// no skip gives 3 and anything else gives 2.
				Log.i("@@OPTION_CHOOSE*&^%", mQuestionsList.get(i)
						.getOptionChoose());
				if (!mQuestionsList.get(i).getOptionChoose().equals("")) {
					quesGridviewList[i].setStatus(0);
				} else if (!mQuestionsList.get(i).getMarked().equals("0")) {
					quesGridviewList[i].setStatus(1);
				} else if (mQuestionsList.get(i).getQuestionTimeTaken()
						.equals("0")
						&& !mQuestionsList.get(i).getSkipped().equals("1")) {
					quesGridviewList[i].setStatus(3);
				} else {
					quesGridviewList[i].setStatus(2);
				}
			}

		}
		// A new adapter is set on every rebuild, so the grid always reflects the array just
		// filled.
		mAdapter = new QuestionDetailAdapter(this, quesGridviewList);
		mQuestionView.setAdapter(mAdapter);
		// Draws the question at mCurrentQuestionCount, which populateList does not change.
		loadQuestion();
	}

	/**
	 * Draws the question at mCurrentQuestionCount when the index is inside the list; an index at
	 * or past the end leaves the screen as it was.
	 */
	private void loadQuestion() {
		if (mQuestionsList.size() > mCurrentQuestionCount) {
			QuestionDetailPOJO currentQues = mQuestionsList
					.get(mCurrentQuestionCount);

			// Shows the overall question number over the total of all sections.
			mQuesNoTextView.setText(mCurrentQuestionCountToShow + "/"
					+ mTotalQuestionsList.size());

			questionNumber = String.valueOf(mCurrentQuestionCountToShow);

			// On the last question of the whole test Skip is hidden and the button reads "Save",
			// which the save path checks by text.
			if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {
				mSkipButton.setVisibility(View.INVISIBLE);
				mSaveNextButton.setText("Save");
			} else {
				mSkipButton.setVisibility(View.VISIBLE);
				mSaveNextButton.setVisibility(View.VISIBLE);
				mSaveNextButton.setText("Save and next");
			}

			// Clears the previous question's text and image views.
			mQuesContentLayout.removeAllViews();

			// A local handler opened just for the bookmark state lookups and closed after the
			// loop.
			DatabaseHandler db = new DatabaseHandler(this);
			db.open();
			// One pass per question part; the bookmark and explanation steps give the same result
			// on each pass.
			for (int count = 0; count < currentQues.getQuestionText().size(); count++) {

				ques_id = currentQues.getQuestionId();

				SpannableStringBuilder temp_Ques = currentQues
						.getQuestionText().get(0);
				String s1 = temp_Ques.toString();
				Log.v("$$%%$$%%$$%%$$%%$$ dummy dummy ", "" + s1);
				// A state of "green" means the question is bookmarked, which sets both the icon
				// and bookmark_clicked.
				String state = db.getBookmarkState(ques_id);
				Log.v("TAG-STATE", "" + state);
				Log.v("TAG-QUES_ID", "" + ques_id);
				if (state.equalsIgnoreCase("green")) {
					bookmark_button.setImageResource(R.drawable.bookmark_green);
					bookmark_clicked = true;
				} else {

					bookmark_button.setImageResource(R.drawable.bookmark_grey);
					bookmark_clicked = false;
				}

				// The explanation is looked up by position in the section. An image explanation
				// replaces a text one because it is checked second.
				if (quesText.size() > mCurrentQuestionCount) {
					SpannableStringBuilder textques = quesText
							.get(mCurrentQuestionCount);
					String url_imge = quesImage
							.get(mCurrentQuestionCount);
					String ans_imge_w = quesImageWidth
							.get(mCurrentQuestionCount);
					String ans_imge_h = quesImageHeight
							.get(mCurrentQuestionCount);
					right_opt = RightOptionNo
							.get(mCurrentQuestionCount);
					// When both text and image are empty, the explanation fields keep the values
					// from the previous question.
					if (textques.length() != 0) {
						Log.d("bookmark stuff txt ques ", textques + " = "
								+ mCurrentQuestionCountToShow);
						ans_explanation = textques.toString();
						ans_explanation_type = "text";
						ans_exp_img_w = "0";
						ans_exp_img_h = "0";

					}
					if (url_imge.length() != 0) {
						Log.d("bookmark stuff  url_imge", url_imge + " = "
								+ mCurrentQuestionCountToShow);
						ans_explanation = url_imge;
						ans_explanation_type = "image";
						ans_exp_img_w = ans_imge_w;
						ans_exp_img_h = ans_imge_h;

					}
				}

				Log.v("before text block", "before text block");
				// Each part gets a wrapped text view; richOrHtml keeps spans when the text has
				// them.
				if (!currentQues.getQuestionText()
						.get(count).equals("")) {
					TextView quesTextView = new TextView(this);
					quesTextView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					SpannableStringBuilder s = currentQues
							.getQuestionText().get(count);
					quesTextView.setText(richOrHtml(s));
					quesTextView.setTextSize(12);
					ques_name = quesTextView.getText().toString();
					ques_type = "text";
					Log.v("$$%%$$%%$$%%$$%%$$ text", "" + s);
					Log.v("inside other than 10 text block",
							"inside other than 10 text block");
					mQuesContentLayout.addView(quesTextView);
				}

				if (!currentQues.getQuestionImage().get(count)
						.equals("")) {
					ImageView quesImageView = new ImageView(this);
					quesImageView.setScaleType(ImageView.ScaleType.FIT_START);

					outSize = new Point();
					getWindowManager().getDefaultDisplay().getSize(outSize);

					// Image size from the screen width minus 20 px: under a quarter doubles, up to
					// three quarters takes 1.3×, wider fills the width, and height keeps the
					// aspect ratio stretched by 1.4. On a 1080 px screen a 200 × 100 image becomes
					// 400 wide and 400 × 100 × 1.4 / 200 = 280 high.
					int img_w = Integer.parseInt(currentQues
							.getQuestionImageWidth().get(count));
					int img_h = Integer.parseInt(currentQues
							.getQuestionImageHeight().get(count));
					screen_width = outSize.x - 20;
					fourth_width = screen_width / 4;
					half_width = screen_width / 2;
					int thirdFourth = (screen_width / 4) * 3;
					if (img_w < fourth_width) {
						width = (img_w * 2);
					} else if (img_w >= fourth_width && img_w <= thirdFourth) {
						width = (int) (img_w * 1.3);
					} else if (img_w >= thirdFourth && img_w <= half_width) {
						width = (int) (img_w * 1.5);
					} else {
						width = screen_width;
					}
					height = (int) ((width * img_h * 1.4) / img_w);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
					layoutParams.setMargins(0, 1, 0, 0);
					quesImageView.setLayoutParams(layoutParams);

					ImageLoader loader = new ImageLoader(this);
					String url = currentQues.getQuestionImage().get(
							count);

					ques_name = url;
					ques_type = "image";
					bookmark_img_width = currentQues
							.getQuestionImageWidth().get(count);
					bookmark_img_height = currentQues
							.getQuestionImageHeight().get(count);

					// A fixed server prefix is stripped, and the rest of the path is passed to the
					// loader with testid and isSDCARD.
					String removeString = "http://tests.example/testengine/images/questions/provider/";
					loader.DecodeAndDisplayImage(currentQues.getQuestionImage()
							.get(count).replace(removeString, "").trim(),
							quesImageView, testid, isSDCARD);
					Log.v("$$%%$$%%$$%%$$%%$$ img", "" + url);
					mQuesContentLayout.addView(quesImageView);

				}

			}

			db.close();
			System.out.println("question");
			// Options are drawn last, which also resets startTime for the question just shown.
			loadOptions(currentQues);

		}
	}

	/**
	 * Rich text keeps its super- and subscript spans; plain text goes through Html.fromHtml.
	 */
	private static CharSequence richOrHtml(SpannableStringBuilder text) {
		// Any span at all counts, so text with one superscript span is shown as is, with any tags
		// left literal.
		return text.getSpans(0, text.length(), Object.class).length > 0 ? text : Html.fromHtml(text.toString());
	}

	/**
	 * Puts radio button i into option layout i and gives it an image or text, records the option
	 * fields for bookmarks, re-checks the stored choice and resets startTime.
	 */
	private void loadOptions(QuestionDetailPOJO currentQues) {
		System.out.println("loadOptions");
		LinearLayout option = null;
		sizeoptions = currentQues.getOptionId().length;
		// The fifth button is hidden for four options and shown again for five, since an earlier
		// question may have hidden it.
		mOptionButton[4].setVisibility(sizeoptions == 4 ? View.GONE : View.VISIBLE);
		String[] optionMap = new String[sizeoptions];
		String[] optionMapType = new String[sizeoptions];
		// Cleared first so a four-option question leaves s5 and s55 null instead of the previous
		// question's values.
		s1 = s2 = s3 = s4 = s5 = s11 = s22 = s33 = s44 = s55 = null;
		for (int count = 0; count < sizeoptions; count++) {

			if (count == 0)
				option = (LinearLayout) findViewById(R.id.option_1_layout);
			if (count == 1)
				option = (LinearLayout) findViewById(R.id.option_2_layout);
			if (count == 2)
				option = (LinearLayout) findViewById(R.id.option_3_layout);
			if (count == 3)
				option = (LinearLayout) findViewById(R.id.option_4_layout);
			if (count == 4)
				option = (LinearLayout) findViewById(R.id.option_5_layout);

			// Empties the layout and re-adds the radio button, removing any image from the
			// previous question.
			option.removeAllViews();
			option.addView(mOptionButton[count]);

			// An image option keeps the button text empty and adds the image view after the
			// button.
			if (!currentQues.getOptionImage()[count].equals("")) {
				optionMap[count] = currentQues.getOptionImage()[count];
				optionMapType[count] = "image";
				mOptionButton[count].setText("");
				ImageView v = new ImageView(this);
				// s1 to s4 are copied from positions 0 to 3 on every pass; entries not reached yet
				// stay null until their own pass, and the last pass leaves all of them filled.
				s1 = optionMap[0];
				s2 = optionMap[1];
				s3 = optionMap[2];
				s4 = optionMap[3];
				if (count == 4)
					s5 = optionMap[4];

				s11 = optionMapType[0];
				s22 = optionMapType[1];
				s33 = optionMapType[2];
				s44 = optionMapType[3];
				if (count == 4)
					s55 = optionMapType[4];

				outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);

				// Option images use the screen width minus 15 px: under a quarter doubles, up to
				// half takes 1.25×, up to three quarters 1.5×, wider fills the width. On a 1080 px
				// screen a 300 × 60 image becomes 375 wide, with height 375 × 84 / 300 = 105.
				int img_width = Integer.parseInt(currentQues.getOptionImageWidth()[count]);
				int img_height = Integer.parseInt(currentQues.getOptionImageHeight()[count]);

				screen_width = outSize.x - 15;
				fourth_width = screen_width / 4;
				half_width = screen_width / 2;
				int thirdFourth = (screen_width / 4) * 3;
				if (img_width < fourth_width) {
					width = (img_width * 2);
				} else if (img_width >= fourth_width && img_width <= half_width) {
					width = (int) (img_width * 1.25);
				} else if (img_width >= half_width && img_width <= thirdFourth) {
					width = (int) (img_width * 1.5);
				} else {
					width = screen_width;
				}
				img_height = (int) (img_height * 1.4);
				height = ((width * img_height) / img_width);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
				v.setLayoutParams(layoutParams);

				ImageLoader loader = new ImageLoader(this);
				String removeString = "http://tests.example/testengine/images/questions/provider/";
				loader.DecodeAndDisplayImage(currentQues.getOptionImage()[count]
						.replace(removeString, "").trim(), v,
						testid, isSDCARD);
				option.addView(v);
			} else {
				optionMap[count] = currentQues.getOptionText()[count]
						.toString();
				optionMapType[count] = "text";
				mOptionButton[count].setTextSize(12);
				mOptionButton[count].setText(richOrHtml(currentQues.getOptionText()[count]));

				s1 = optionMap[0];
				s2 = optionMap[1];
				s3 = optionMap[2];
				s4 = optionMap[3];
				if (count == 4)
					s5 = optionMap[4];

				s11 = optionMapType[0];
				s22 = optionMapType[1];
				s33 = optionMapType[2];
				s44 = optionMapType[3];
				if (count == 4)
					s55 = optionMapType[4];
			}
		}

		// Clears every button first; onCheckedChanged ignores these unchecks.
		for (int i = 0; i < sizeoptions; i++) {
			mOptionButton[i].setChecked(false);
		}

		// Checks the option whose id equals the stored value; "Marked", "Skipped" and "" match no
		// option id, so nothing is checked for them.
		for (int selected = 0; selected < sizeoptions; selected++) {
			if (optionsMAP.get(currentQues.getQuestionId()).equals(
					currentQues.getOptionId()[selected])) {
				mOptionButton[selected].setChecked(true);
			}
		}
		// Time taken on this question is later counted from this moment.
		startTime = seconds;

	}

	/**
	 * Leaves the current question and shows mNextQuestionCount. A current question neither
	 * answered (0) nor marked (1) becomes 2, an untouched target (3) becomes 2, and the shown
	 * number becomes mFirstQuestionCount + target, so 11 and 4 show 15.
	 */
	public void moveToNextQuestionFromCurrentResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		System.out.println("Request!!!" + jsonUtilObj);
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			if (quesGridviewList[mCurrentQuestionCount].getStatus() != 0
					&& quesGridviewList[mCurrentQuestionCount].getStatus() != 1) {
				quesGridviewList[mCurrentQuestionCount].setStatus(2);
			}
			// A target past the grid's end skips only the status change; loadQuestion then draws
			// nothing.
			if (mNextQuestionCount < quesGridviewList.length) {
				if (quesGridviewList[mNextQuestionCount].getStatus() == 3) {
					quesGridviewList[mNextQuestionCount].setStatus(2);
				}
			}
			mAdapter.notifyDataSetChanged();
			mCurrentQuestionCount = mNextQuestionCount;
			mCurrentQuestionCountToShow = mFirstQuestionCount
					+ mNextQuestionCount;
			loadQuestion();

		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}

	}

	/**
	 * Stores "Skipped" for the current question and rebuilds the grid; populateList redraws the
	 * same question, which loadOptions then shows with no button checked.
	 */
	public void resetQuestionResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());

			optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId(), "Skipped");

			populateList();

		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}

	}

	/**
	 * Sets the current question to marked (1), turns an untouched next question into 2 and moves
	 * forward by one. When the index passes the last question, loadQuestion draws nothing new.
	 */
	public void markQuestionResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			String ques_id = mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId();
			if ("question_id".equals("" + ques_id)) {
				quesObj.setMarked("1");
			}
			System.out.println(ques_id);

			quesGridviewList[mCurrentQuestionCount].setStatus(1);
			mAdapter.notifyDataSetChanged();
			if (mQuestionsList.size() > mCurrentQuestionCount + 1) {
				if (quesGridviewList[mCurrentQuestionCount + 1].getStatus() == 3) {
					quesGridviewList[mCurrentQuestionCount + 1].setStatus(2);
				}
			}
			mAdapter.notifyDataSetChanged();
			if (mCurrentQuestionCount != mQuestionsList.size()) {
				mCurrentQuestionCount++;
				mCurrentQuestionCountToShow = mFirstQuestionCount
						+ mCurrentQuestionCount;
				loadQuestion();
			}

		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * Sets the current question to answered (0), turns an untouched next question into 2 and moves
	 * forward. Callers make sure a next question exists in this section, since position + 1 is
	 * read without a bound check.
	 */
	public void updateAnswerResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			jsonUtilObj.getJsonObject();

			quesGridviewList[mCurrentQuestionCount].setStatus(0);
			if (quesGridviewList[mCurrentQuestionCount + 1].getStatus() == 3) {
				quesGridviewList[mCurrentQuestionCount + 1].setStatus(2);
			}
			mAdapter.notifyDataSetChanged();
			if (mCurrentQuestionCount != mQuestionsList.size()) {
				mCurrentQuestionCount++;
				mCurrentQuestionCountToShow = mFirstQuestionCount
						+ mCurrentQuestionCount;
				loadQuestion();
			}
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			jsonUtilObj.getJsonArray();
		}
	}

	/**
	 * Runs the submit work on a separate thread, then waits ten seconds and dismisses the Submit
	 * dialog; any exception is printed.
	 */
	public void submitTestResponseMethod() {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (FragmentUtils.getSdCardState()) {

						submitTestSDcard();
					} else {

						submitTest();
					}
					Thread.sleep(10000);
					dialog.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
	}

	/**
	 * Reads the counts for the test first, then stores per-section marks, per-level marks and
	 * per-level negative totals, records the submit date and opens the result screen with request
	 * code 0.
	 */
	private void submitTest() {
		dbHandler.open();
		contact2.setTestId(testid);
		String tot_ques = String.valueOf(dbHandler.getContactsCount(contact2));
		String attempted = String.valueOf(dbHandler.getAttemptedCount(contact2));
		String notAttempted = String.valueOf(dbHandler
				.getNotAttemptedCount(contact2));
		String correctAnswer = String.valueOf(dbHandler
				.getCorrectCount(contact2));
		String incorrectAnswer = String.valueOf(dbHandler
				.getInCorrectCount(contact2));
		ArrayList<String> qTime = dbHandler.getQuestionTime(contact2);

		// insert sectionwise data
		OfflineSectionsPOJO sections;
		// Each section's score is its correct marks minus its wrong-answer marks, asked for by
		// section id.
		for (int count = 0; count < sectionNameList.size(); count++) {
			sections = new OfflineSectionsPOJO();
			float marks_correctans_sec = dbHandler
					.getSectionTotalCorrectMarks(sectionIdList.get(count));
			float marks_wrongans_sec = dbHandler
					.getSectionTotalIncorrectMarks(sectionIdList.get(count));
			sections.setGivenTestId("");
			sections.setTestId(testid);
			sections.setSectionName(sectionNameList.get(count));

			// A value whose text has exactly one digit after the point is kept as is, others go
			// through "%.2f": 7.5 stays "7.5", 7.0 stays "7.0" and 2.3333333 becomes "2.33".
			if (("" + (marks_correctans_sec - marks_wrongans_sec))
					.indexOf(".") == ("" + (marks_correctans_sec - marks_wrongans_sec))
					.length() - 2) {
				sections.setMyMarks("" + (marks_correctans_sec - marks_wrongans_sec));
			} else
				sections.setMyMarks(String.format("%.2f",
						(marks_correctans_sec - marks_wrongans_sec)));
			// The section total is the whole-number sum computed in onCreate.
			sections.setTotalMarks("" + sectionTotalMarks.get(count));
			sections.setAveragemarks("");
			sections.setToppersMarks("");
			dbHandler.insertOfflineSectionPerformance(sections);
		}

		// insert difficulty wise data
		float mymarks_easy = dbHandler.getLevelWiseMyMarks("Easy", testid);
		// Level totals are asked for with the level names "Easy", "Medium" and "Hard".
		float mymarks_medium = dbHandler.getLevelWiseMyMarks("Medium", testid);
		float mymarks_hard = dbHandler.getLevelWiseMyMarks("Hard", testid);
		float tot_marks_easy = dbHandler.getLevelWiseTotalMarks("Easy", testid);
		float tot_marks_medium = dbHandler.getLevelWiseTotalMarks("Medium",
				testid);
		float tot_marks_hard = dbHandler
				.getLevelWiseTotalMarks("Hard", testid);
		float easy_neg = dbHandler
				.getLevelWiseNegativeMarks("Easy", testid);
		float medium_neg = dbHandler.getLevelWiseNegativeMarks("Medium",
				testid);
		float hard_neg = dbHandler.getLevelWiseNegativeMarks("Hard", testid);

		OfflineDifficultyPOJO difficult = new OfflineDifficultyPOJO();
		difficult.setGivenTestId("");
		difficult.setTestId(testid);

		// A level's own marks are its marks minus its negative marks, formatted with the same
		// one-decimal check.
		if (("" + (mymarks_easy - easy_neg)).indexOf(".") == ("" + (mymarks_easy - easy_neg))
				.length() - 2) {
			difficult.setmyMarksEasy("" + (mymarks_easy - easy_neg));
		} else {
			difficult.setmyMarksEasy(String.format("%.2f",
					(mymarks_easy - easy_neg)));
		}

		if (("" + (mymarks_medium - medium_neg)).indexOf(".") == ("" + (mymarks_medium - medium_neg))
				.length() - 2) {
			difficult.setMyMarksMedium("" + (mymarks_medium - medium_neg));
		} else {
			difficult.setMyMarksMedium(String.format("%.2f",
					(mymarks_medium - medium_neg)));
		}

		if (("" + (mymarks_hard - hard_neg)).indexOf(".") == ("" + (mymarks_hard - hard_neg))
				.length() - 2) {
			difficult.setMyMarksHard("" + (mymarks_hard - hard_neg));
		} else {
			difficult.setMyMarksHard(String.format("%.2f",
					(mymarks_hard - hard_neg)));
		}

		difficult.setAvgMarksEasy("");
		difficult.setAvgMarksMedium("");
		difficult.setAvgMarksHard("");

		// Level totals use the same formatting check on the raw totals.
		if (("" + (tot_marks_easy)).indexOf(".") == ("" + (tot_marks_easy))
				.length() - 2) {
			difficult.setTotalMarksEasy("" + (tot_marks_easy));
		} else {
			difficult.setTotalMarksEasy(String.format("%.2f",
					(tot_marks_easy)));
		}

		if (("" + (tot_marks_medium)).indexOf(".") == ("" + (tot_marks_medium))
				.length() - 2) {
			difficult.setTotalMarksMedium("" + (tot_marks_medium));
		} else {
			difficult.setTotalMarksMedium(String.format("%.2f",
					(tot_marks_medium)));
		}

		if (("" + (tot_marks_hard)).indexOf(".") == ("" + (tot_marks_hard))
				.length() - 2) {
			difficult.setTotalMarksHard("" + (tot_marks_hard));
		} else {
			difficult.setTotalMarksHard(String.format("%.2f",
					(tot_marks_hard)));
		}

		difficult.setToppersMarksEasy("");
		difficult.setToppersMarksMedium("");
		difficult.setToppersMarksHard("");

		dbHandler.insertOfflineDifficulty(difficult);

		// insert negative marking table
		NegativeMarkingPOJO negative = new NegativeMarkingPOJO();
		// The negative marking record holds each level's negative total, formatted with the same
		// one-decimal check.
		negative.setGivenTestId("");
		negative.setTestId(testid);

		if (String.valueOf(easy_neg) != null) {
			if (("" + (easy_neg)).indexOf(".") == ("" + (easy_neg)).length() - 2) {
				negative.setNegativeEasy("" + (easy_neg));
			} else {
				negative.setNegativeEasy(String.format("%.2f", (easy_neg)));
			}

		} else
			negative.setNegativeEasy("0.0");

		if (String.valueOf(medium_neg) != null) {
			if (("" + (medium_neg)).indexOf(".") == ("" + (medium_neg)).length()
					- 2) {
				negative.setNegativeMedium("" + (medium_neg));
			} else {
				negative.setNegativeMedium(String.format("%.2f", (medium_neg)));
			}

		} else
			negative.setNegativeMedium("0.0");

		if (String.valueOf(hard_neg) != null) {
			if (("" + (hard_neg)).indexOf(".") == ("" + (hard_neg)).length() - 2) {
				negative.setnegativeHard("" + (hard_neg));
			} else {
				negative.setnegativeHard(String.format("%.2f", (hard_neg)));
			}

		} else
			negative.setnegativeHard("0.0");

		dbHandler.insertNegativeMarking(negative);

		dbHandler.close();
		// The result screen receives the counts read at the start and the test details.
		Intent in = new Intent(getApplicationContext(),
				OfflineViewResultActivity.class);

		in.putExtra(TAG_TEST_ID, testid);
		in.putExtra(TAG_TEST_NAME, testname);
		in.putExtra(TAG_STATUS, status);
		in.putExtra(TAG_TOTAL_QUES, tot_ques);
		in.putExtra(TAG_ATTEMPTED, attempted);
		in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
		in.putExtra(TAG_CORRECT, correctAnswer);
		in.putExtra(TAG_INCORRECT, incorrectAnswer);
		in.putExtra(TAG_QUESTION_TIME, qTime);
		in.putExtra(TAG_QUESTION_REPORT, quesList);
		in.putExtra("PREVIOUS_ACTIVITY", "1");
		in.putExtra("isSDCARD", isSDCARD);

		dbHandler.close();

		// Get current date
		@SuppressWarnings("deprecation")
		String currentDateString = DateFormat.getDateFormat(this)
				.format(new Date()).toString();

		if (FragmentUtils.getSdCardState()) {
			myHelperSD.open();
			myHelperSD.updateSubmitted(testid, currentDateString);
			myHelperSD.close();
		} else {

			myHelper.open();
			myHelper.updateSubmitted(testid, currentDateString);
			myHelper.close();
		}
		// Request code 0 brings the result screen's answer back to onActivityResult.
		startActivityForResult(in, 0);

	}

	/**
	 * The same steps as submitTest, run against the SD card handler.
	 */
	private void submitTestSDcard() {
		dbHandlerSD.open();
		contact2.setTestId(testid);
		String tot_ques = String.valueOf(dbHandlerSD.getContactsCount(contact2));
		String attempted = String.valueOf(dbHandlerSD
				.getAttemptedCount(contact2));
		String notAttempted = String.valueOf(dbHandlerSD
				.getNotAttemptedCount(contact2));
		String correctAnswer = String.valueOf(dbHandlerSD
				.getCorrectCount(contact2));
		String incorrectAnswer = String.valueOf(dbHandlerSD
				.getInCorrectCount(contact2));
		ArrayList<String> qTime = dbHandlerSD.getQuestionTime(contact2);

		// insert sectionwise data
		OfflineSectionsPOJO sections;
		for (int count = 0; count < sectionNameList.size(); count++) {
			sections = new OfflineSectionsPOJO();
			float marks_correctans_sec = dbHandlerSD
					.getSectionTotalCorrectMarks(sectionIdList.get(count));
			float marks_wrongans_sec = dbHandlerSD
					.getSectionTotalIncorrectMarks(sectionIdList.get(count));
			sections.setGivenTestId("");
			sections.setTestId(testid);
			sections.setSectionName(sectionNameList.get(count));
			// Same one-decimal check as in submitTest.
			if (("" + (marks_correctans_sec - marks_wrongans_sec))
					.indexOf(".") == ("" + (marks_correctans_sec - marks_wrongans_sec))
					.length() - 2) {
				sections.setMyMarks("" + (marks_correctans_sec - marks_wrongans_sec));
			} else
				sections.setMyMarks(String.format("%.2f",
						(marks_correctans_sec - marks_wrongans_sec)));
			sections.setTotalMarks("" + sectionTotalMarks.get(count));
			sections.setAveragemarks("");
			sections.setToppersMarks("");
			dbHandlerSD.insertOfflineSectionPerformance(sections);
		}

		// insert difficulty wise data
		float mymarks_easy = dbHandlerSD.getLevelWiseMyMarks("Easy", testid);
		float mymarks_medium = dbHandlerSD.getLevelWiseMyMarks("Medium", testid);
		float mymarks_hard = dbHandlerSD.getLevelWiseMyMarks("Hard", testid);
		float tot_marks_easy = dbHandlerSD.getLevelWiseTotalMarks("Easy", testid);
		float tot_marks_medium = dbHandlerSD.getLevelWiseTotalMarks("Medium", testid);
		float tot_marks_hard = dbHandlerSD.getLevelWiseTotalMarks("Hard", testid);
		float easy_neg = dbHandlerSD.getLevelWiseNegativeMarks("Easy", testid);
		float medium_neg = dbHandlerSD.getLevelWiseNegativeMarks("Medium", testid);
		float hard_neg = dbHandlerSD.getLevelWiseNegativeMarks("Hard", testid);

		OfflineDifficultyPOJO difficult = new OfflineDifficultyPOJO();
		difficult.setGivenTestId("");
		difficult.setTestId(testid);

		if (("" + (mymarks_easy - easy_neg)).indexOf(".") == ("" + (mymarks_easy - easy_neg))
				.length() - 2) {
			difficult.setmyMarksEasy("" + (mymarks_easy - easy_neg));
		} else {
			difficult.setmyMarksEasy(String.format("%.2f",
					(mymarks_easy - easy_neg)));
		}

		if (("" + (mymarks_medium - medium_neg)).indexOf(".") == ("" + (mymarks_medium - medium_neg))
				.length() - 2) {
			difficult.setMyMarksMedium("" + (mymarks_medium - medium_neg));
		} else {
			difficult.setMyMarksMedium(String.format("%.2f",
					(mymarks_medium - medium_neg)));
		}

		if (("" + (mymarks_hard - hard_neg)).indexOf(".") == ("" + (mymarks_hard - hard_neg))
				.length() - 2) {
			difficult.setMyMarksHard("" + (mymarks_hard - hard_neg));
		} else {
			difficult.setMyMarksHard(String.format("%.2f",
					(mymarks_hard - hard_neg)));
		}

		difficult.setAvgMarksEasy("");
		difficult.setAvgMarksMedium("");
		difficult.setAvgMarksHard("");

		if (("" + (tot_marks_easy)).indexOf(".") == ("" + (tot_marks_easy)).length() - 2) {
			difficult.setTotalMarksEasy("" + (tot_marks_easy));
		} else {
			difficult.setTotalMarksEasy(String.format("%.2f", (tot_marks_easy)));
		}

		if (("" + (tot_marks_medium)).indexOf(".") == ("" + (tot_marks_medium)).length() - 2) {
			difficult.setTotalMarksMedium("" + (tot_marks_medium));
		} else {
			difficult.setTotalMarksMedium(String.format("%.2f", (tot_marks_medium)));
		}

		if (("" + (tot_marks_hard)).indexOf(".") == ("" + (tot_marks_hard)).length() - 2) {
			difficult.setTotalMarksHard("" + (tot_marks_hard));
		} else {
			difficult.setTotalMarksHard(String.format("%.2f", (tot_marks_hard)));
		}

		difficult.setToppersMarksEasy("");
		difficult.setToppersMarksMedium("");
		difficult.setToppersMarksHard("");

		dbHandlerSD.insertOfflineDifficulty(difficult);

		// insert negative marking table
		NegativeMarkingPOJO negative = new NegativeMarkingPOJO();
		negative.setGivenTestId("");
		negative.setTestId(testid);

		if (String.valueOf(easy_neg) != null) {

			if (("" + (easy_neg)).indexOf(".") == ("" + (easy_neg)).length() - 2) {
				negative.setNegativeEasy("" + (easy_neg));
			} else {
				negative.setNegativeEasy(String.format("%.2f", (easy_neg)));
			}

		} else
			negative.setNegativeEasy("0.0");

		if (String.valueOf(medium_neg) != null) {
			if (("" + (medium_neg)).indexOf(".") == ("" + (medium_neg)).length() - 2) {
				negative.setNegativeMedium("" + (medium_neg));
			} else {
				negative.setNegativeMedium(String.format("%.2f", (medium_neg)));
			}

		} else
			negative.setNegativeMedium("0.0");

		if (String.valueOf(hard_neg) != null) {
			if (("" + (hard_neg)).indexOf(".") == ("" + (hard_neg))
					.length() - 2) {
				negative.setnegativeHard("" + (hard_neg));
			} else {
				negative.setnegativeHard(String.format("%.2f", (hard_neg)));
			}

		} else
			negative.setnegativeHard("0.0");

		dbHandlerSD.insertNegativeMarking(negative);

		dbHandlerSD.close();
		// Same extras as the internal-storage path.
		Intent in = new Intent(getApplicationContext(), OfflineViewResultActivity.class);

		in.putExtra(TAG_TEST_ID, testid);
		in.putExtra(TAG_TEST_NAME, testname);
		in.putExtra(TAG_STATUS, status);
		in.putExtra(TAG_TOTAL_QUES, tot_ques);
		in.putExtra(TAG_ATTEMPTED, attempted);
		in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
		in.putExtra(TAG_CORRECT, correctAnswer);
		in.putExtra(TAG_INCORRECT, incorrectAnswer);
		in.putExtra(TAG_QUESTION_TIME, qTime);
		in.putExtra(TAG_QUESTION_REPORT, quesList);
		in.putExtra("PREVIOUS_ACTIVITY", "1");
		in.putExtra("isSDCARD", isSDCARD);

		dbHandlerSD.close();

		// Get current date
		@SuppressWarnings("deprecation")
		String currentDateString = DateFormat.getDateFormat(this)
				.format(new Date()).toString();

		if (FragmentUtils.getSdCardState()) {
			myHelperSD.open();
			myHelperSD.updateSubmitted(testid, currentDateString);
			myHelperSD.close();
		} else {

			myHelper.open();
			myHelper.updateSubmitted(testid, currentDateString);
			myHelper.close();
		}
		startActivityForResult(in, 0);
	}

	/**
	 * When the result screen returns RESULT_OK with request code 0, the counts are read again and
	 * the result screen is reopened with calling_activity 0; any other answer, such as
	 * RESULT_CANCELED, closes this screen.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String tot_ques;
			String attempted;
			String notAttempted;
			String correctAnswer;
			String incorrectAnswer;
			ArrayList<String> qTime;

			// Counts come from whichever database matches the storage in use, opened and closed
			// around the reads.
			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.open();

				contact2.setTestId(testid);
				tot_ques = String.valueOf(dbHandlerSD
						.getContactsCount(contact2));
				attempted = String.valueOf(dbHandlerSD
						.getAttemptedCount(contact2));
				notAttempted = String.valueOf(dbHandlerSD
						.getNotAttemptedCount(contact2));
				correctAnswer = String.valueOf(dbHandlerSD
						.getCorrectCount(contact2));
				incorrectAnswer = String.valueOf(dbHandlerSD
						.getInCorrectCount(contact2));
				qTime = dbHandlerSD.getQuestionTime(contact2);
				dbHandlerSD.close();
			} else {
				dbHandler.open();

				contact2.setTestId(testid);
				tot_ques = String.valueOf(dbHandler
						.getContactsCount(contact2));
				attempted = String.valueOf(dbHandler
						.getAttemptedCount(contact2));
				notAttempted = String.valueOf(dbHandler
						.getNotAttemptedCount(contact2));
				correctAnswer = String.valueOf(dbHandler
						.getCorrectCount(contact2));
				incorrectAnswer = String.valueOf(dbHandler
						.getInCorrectCount(contact2));
				qTime = dbHandler.getQuestionTime(contact2);
				dbHandler.close();
			}

			Intent in = new Intent(getApplicationContext(),
					OfflineViewResultActivity.class);

			in.putExtra(TAG_TEST_ID, testid);
			in.putExtra(TAG_TEST_NAME, testname);
			in.putExtra(TAG_STATUS, status);
			in.putExtra(TAG_TOTAL_QUES, tot_ques);
			in.putExtra(TAG_ATTEMPTED, attempted);
			in.putExtra(TAG_NOT_ATTEMPTED, notAttempted);
			in.putExtra(TAG_CORRECT, correctAnswer);
			in.putExtra(TAG_INCORRECT, incorrectAnswer);
			in.putExtra(TAG_QUESTION_TIME, qTime);
			in.putExtra(TAG_QUESTION_REPORT, quesList);
			in.putExtra("isSDCARD", isSDCARD);
			in.putExtra("calling_activity", 0);
			startActivityForResult(in, 0);
		} else {
			finish();
		}
	}

	/**
	 * Writes the test's answers into offline_result.xdata in the test folder as single-quoted
	 * JSON-style text: a sections list, each section holding its questions with choice, option
	 * number, mark, time and a next id.
	 */
	public void saveResultJsonData() {
		rootFolder = new File(getFilesDir().getAbsolutePath() + "/"
				+ strRootPath + "/" + testid);

		dbHandler.open();
		contact.setTestId(testid);
		StringBuffer sb = new StringBuffer();
		// The text is built by hand, so every bracket and comma below must be added in order.
		sb.append("{'sections':[");
		Cursor cSubmit = dbHandler.getSubmitList(contact);
		if (cSubmit != null) {
			for (cSubmit.moveToFirst(); !cSubmit.isAfterLast(); cSubmit
					.moveToNext()) {
				String section_id = cSubmit.getString(cSubmit
						.getColumnIndex("section_id"));
				// The section id is written without quotes, while every question field is quoted.
				sb.append("{'section_id':" + section_id + ",'questions':[");
				contact.setSectionId(section_id);
				cQues = dbHandler.getQuestionList(contact);
				if (cQues != null) {
					for (cQues.moveToFirst(); !cQues.isAfterLast(); cQues
							.moveToNext()) {
						String ques_id = cQues.getString(cQues
								.getColumnIndex("question_id"));
						String opt_choose = cQues.getString(cQues
								.getColumnIndex("option_choose"));
						String opt_sno = cQues.getString(cQues
								.getColumnIndex("option_sno"));
						String marked = cQues.getString(cQues
								.getColumnIndex("marked"));
						String ques_time = cQues.getString(cQues
								.getColumnIndex("question_time"));
						// The next id is the question id plus one as a number, so "105" gives
						// "106"; a non-numeric id throws here.
						int nxt_ques_id = Integer.parseInt(ques_id) + 1;
						sb.append("{'question_id':'" + ques_id
								+ "','option_choose':'" + opt_choose
								+ "','option_sno':'" + opt_sno + "','marked':'"
								+ marked + "','question_time':'" + ques_time
								+ "','Next_Given_Question_id':'" + nxt_ques_id
								+ "'}");
						// A comma separates questions, and after the last one "]}" closes both the
						// questions list and the section object.
						if (!cQues.isLast()) {
							sb.append(",");

						} else {
							sb.append("]}");
						}
					}
					cQues.close();
				}
				// A comma separates sections, and after the last one "]}" closes the sections list
				// and the outer object.
				if (!cSubmit.isLast()) {
					sb.append(",");

				} else {
					sb.append("]}");
				}
			}
			cSubmit.close();
		}

		Log.e("Offline Result: ", sb.toString());
		System.out.println("Offline Result: " + sb);

		String strresultFileName = "offline_result.xdata";

		String strTestData = sb.toString();
		File testsFile = new File(rootFolder, strresultFileName);

		try {

			if (!testsFile.exists()) {
				testsFile.createNewFile();
			}

			// Opened in append mode, so a second save adds a second document after the first one
			// in the same file.
			FileOutputStream testsOutputStream = new FileOutputStream(
					testsFile, true);
			testsOutputStream.write(strTestData.getBytes());
			testsOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHandler.close();
	}

	/**
	 * The same writer as saveResultJsonData, using the SD card folder and handler.
	 */
	private void saveResultJsonDataSD() {
		rootFolder = new File(FragmentUtils.getSdcardPath(this) + "/"
				+ strRootPath + "/" + testid);

		dbHandlerSD.open();
		contact.setTestId(testid);
		StringBuffer sb = new StringBuffer();
		sb.append("{'sections':[");
		Cursor cSubmit = dbHandlerSD.getSubmitList(contact);
		if (cSubmit != null) {
			for (cSubmit.moveToFirst(); !cSubmit.isAfterLast(); cSubmit
					.moveToNext()) {
				String section_id = cSubmit.getString(cSubmit
						.getColumnIndex("section_id"));
				// Same hand-built layout as the internal-storage writer.
				sb.append("{'section_id':" + section_id + ",'questions':[");
				contact.setSectionId(section_id);
				cQues = dbHandlerSD.getQuestionList(contact);
				if (cQues != null) {
					for (cQues.moveToFirst(); !cQues.isAfterLast(); cQues
							.moveToNext()) {
						String ques_id = cQues.getString(cQues
								.getColumnIndex("question_id"));
						String opt_choose = cQues.getString(cQues
								.getColumnIndex("option_choose"));
						String opt_sno = cQues.getString(cQues
								.getColumnIndex("option_sno"));
						String marked = cQues.getString(cQues
								.getColumnIndex("marked"));
						String ques_time = cQues.getString(cQues
								.getColumnIndex("question_time"));
						// Same next-id rule: the question id plus one.
						int nxt_ques_id = Integer.parseInt(ques_id) + 1;
						sb.append("{'question_id':'" + ques_id
								+ "','option_choose':'" + opt_choose
								+ "','option_sno':'" + opt_sno + "','marked':'"
								+ marked + "','question_time':'" + ques_time
								+ "','Next_Given_Question_id':'" + nxt_ques_id
								+ "'}");
						if (!cQues.isLast()) {
							sb.append(",");

						} else {
							sb.append("]}");
						}
					}
					cQues.close();
				}
				if (!cSubmit.isLast()) {
					sb.append(",");

				} else {
					sb.append("]}");
				}
			}
			cSubmit.close();
		}

		Log.e("Offline Result: ", sb.toString());
		System.out.println("Offline Result: " + sb);

		String strresultFileName = "offline_result.xdata";

		String strTestData = sb.toString();
		File testsFile = new File(rootFolder, strresultFileName);

		try {

			if (!testsFile.exists()) {
				testsFile.createNewFile();
			}

			// Append mode here too, so repeated saves add to the end of the file.
			FileOutputStream testsOutputStream = new FileOutputStream(
					testsFile, true);
			testsOutputStream.write(strTestData.getBytes());
			testsOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHandlerSD.close();
	}

	/**
	 * Handles every registered button; the last branch treats any other view as a section item.
	 */
	public void onClick(View view) {
		if (view == mMarkForReviewButton) {
			// The last checked button wins; onCheckedChanged keeps at most one checked.
			selectedOption = -1;

			for (int i = 0; i < sizeoptions; i++) {

				if (mOptionButton[i].isChecked()) {
					selectedOption = i;
				}

			}

			// With no choice, the blank option fields are saved along with the mark.
			if (selectedOption == -1) {
				contact.setOptionChooseId("");
				contact.setOptionChooseSno("");
				Log.v("hello @@@@@@@@@@@", "blank option value save");

			} else {

				contact.setOptionChooseId(mQuestionsList
						.get(mCurrentQuestionCount).getOptionId()[selectedOption]);
				contact.setOptionChooseSno(String.valueOf(selectedOption));
				Log.v("hello @@@@@@@@@@@", "actual option value save");
			}
			// Seconds spent on the question; shown with 3600 left and marked with 3540 left, it
			// stores 60.
			int time_taken = startTime - seconds;
			String ques_id = mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId();
			contact.setQuesId(ques_id);

			contact.setMarked("1");
			contact.setQuestionTime("" + time_taken);

			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.open();
				dbHandlerSD.updateMarked(contact);
				dbHandlerSD.close();
			} else {
				dbHandler.open();
				dbHandler.updateMarked(contact);
				dbHandler.close();
			}

			// The map holds "Marked" when no option is checked and the option id otherwise.
			if (mCurrentQuestionCount < mQuestionsList.size()) {
				optionsMAP.put(
						mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), "Marked");
				if (selectedOption == -1) {
					optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId(), "Marked");
				} else {
					optionsMAP.put(
							mQuestionsList.get(mCurrentQuestionCount)
									.getQuestionId(),
							mQuestionsList.get(mCurrentQuestionCount)
									.getOptionId()[selectedOption]);
				}
				quesGridviewList[mCurrentQuestionCount].setStatus(0);
				mAdapter.notifyDataSetChanged();

			}
			// Three cases: inside the section, mark and move on; last question of the test, stay
			// and show it as marked; last question of a section, jump to the next section.
			if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {
				markQuestionResponseMethod();
			} else if (mCurrentQuestionCountToShow == mTotalQuestionsList
					.size()) {
				String currentqid = mQuestionsList.get(mCurrentQuestionCount)
						.getQuestionId();
				if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3
						|| quesGridviewList[mCurrentQuestionCount].getStatus() == 2) {
					optionsMAP.put(currentqid, "Marked");
					quesGridviewList[mCurrentQuestionCount].setStatus(0);
				}
				quesGridviewList[mCurrentQuestionCount].setStatus(1);
				mAdapter.notifyDataSetChanged();
			} else {
				// The next section is found by looking up the overall number plus one; at question
				// 10 of a 10-question first section, "11" gives index 1.
				int nextSectionIndex = sectionFirstQuesNumber
						.indexOf("" + (mCurrentQuestionCountToShow + 1));
				mCurrentSubject = sectionNameList.get(nextSectionIndex);
				String currentqid = mQuestionsList.get(mCurrentQuestionCount)
						.getQuestionId();
				if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3
						|| quesGridviewList[mCurrentQuestionCount].getStatus() == 2) {
					optionsMAP.put(currentqid, "Marked");
					quesGridviewList[mCurrentQuestionCount].setStatus(0);
				}
				quesGridviewList[mCurrentQuestionCount].setStatus(1);
				mAdapter.notifyDataSetChanged();

				// Shows the new section from index 0, then turns its untouched first question into
				// 2 and greys its button.
				getSubjectWise();

				if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3) {
					quesGridviewList[mCurrentQuestionCount].setStatus(2);
				}
				mAdapter.notifyDataSetChanged();

				selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
				selectedSubjectview=tempButtonArray[nextSectionIndex];
				selectedSubjectview.setBackgroundColor(Color.GRAY);
				isLast = true;
			}
		} else if (view == mResetButton) {
			// Clears the choice, answer id, mark and skip in the stored row and records the time
			// spent.
			int time_taken = startTime - seconds;
			contact.setQuesId(mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId());
			contact.setAnswerId("");
			contact.setMarked("0");
			contact.setOptionChooseId("");
			contact.setOptionChooseSno("");
			contact.setQuestionTime("" + time_taken);
			contact.setSkipped("");

			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.open();
				dbHandlerSD.updateReset(contact);
				dbHandlerSD.close();
			} else {
				dbHandler.open();
				dbHandler.updateReset(contact);
				dbHandler.close();
			}

			// Stores "Skipped" and redraws the same question with nothing checked.
			resetQuestionResponseMethod();
		} else if (view == mSkipButton) {
			// Moves to the next position, recording a skip unless the question is answered.
			if (mCurrentQuestionCount != mQuestionsList.size()) {
				mNextQuestionCount = mCurrentQuestionCount + 1;

				int timeTaken = startTime - seconds;

				if (mCurrentQuestionCount < mQuestionsList.size()) {
					// Any status but answered (0), marked included, is saved as skipped with the
					// time spent.
					if (quesGridviewList[mCurrentQuestionCount].getStatus() != 0) {
						contact.setQuesId(mQuestionsList.get(
								mCurrentQuestionCount).getQuestionId());
						contact.setSkipped("1");
						contact.setQuestionTime("" + timeTaken);
						if (FragmentUtils.getSdCardState()) {
							dbHandlerSD.open();
							dbHandlerSD.updateSkipped(contact);
							dbHandlerSD.close();
						} else {
							dbHandler.open();
							dbHandler.updateSkipped(contact);
							dbHandler.close();
						}
						optionsMAP.put(mQuestionsList
								.get(mCurrentQuestionCount).getQuestionId(),
								"Skipped");
					}
				}
				// The same three cases as marking: move on, stay on the last question with a
				// message, or jump to the next section.
				if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {
					moveToNextQuestionFromCurrentResponseMethod();
				} else if (mCurrentQuestionCountToShow == mTotalQuestionsList
						.size()) {
					Toast.makeText(
							getApplicationContext(),
							"Congrats!! Please click on submit button else check the questions for review.",
							Toast.LENGTH_LONG).show();
				} else {
					int nextSectionIndex = sectionFirstQuesNumber
							.indexOf("" + (mCurrentQuestionCountToShow + 1));
					mCurrentSubject = sectionNameList.get(nextSectionIndex);
					String currentqid = mQuestionsList
							.get(mCurrentQuestionCount).getQuestionId();
					// An untouched question becomes skipped before the section changes.
					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3) {
						optionsMAP.put(currentqid, "Skipped");
						quesGridviewList[mCurrentQuestionCount].setStatus(2);
					}
					mAdapter.notifyDataSetChanged();

					// Shows the next section from index 0; its untouched first question then
					// becomes 2.
					getSubjectWise();

					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3) {
						quesGridviewList[mCurrentQuestionCount].setStatus(2);
					}
					mAdapter.notifyDataSetChanged();
					selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
					selectedSubjectview=tempButtonArray[nextSectionIndex];
					selectedSubjectview.setBackgroundColor(Color.GRAY);
					isLast = true;
				}
			}
		} else if (view == mQuestionView) {

			// Moves to mNextQuestionCount without saving, provided the current question is neither
			// answered nor marked.
			if (quesGridviewList[mCurrentQuestionCount].getStatus() != 0
					&& quesGridviewList[mCurrentQuestionCount].getStatus() != 1) {
				quesGridviewList[mCurrentQuestionCount].setStatus(2);
				mAdapter.notifyDataSetChanged();
				mCurrentQuestionCount = mNextQuestionCount;
				mCurrentQuestionCountToShow = mFirstQuestionCount
						+ mNextQuestionCount;
				System.out
						.println(StudentInfo.getgivenTestId()
								+ ","
								+ mQuestionsList.get(mCurrentQuestionCount)
										.getQuestionId()
								+ ","
								+ mQuestionsList.get(mCurrentQuestionCount)
										.getQuestionTimeTaken()
								+ ","
								+ mQuestionsList.get(
										mCurrentQuestionCount + 1)
										.getQuestionId());
				moveToNextQuestionFromCurrentResponseMethod();
			}
		} else if (view == mSaveNextButton) {
			// Finds the checked option; with none, only a marked question may go on.
			selectedOption = -1;

			for (int i = 0; i < sizeoptions; i++) {
				if (mOptionButton[i].isChecked()) {
					selectedOption = i;
				}
			}

			if (selectedOption != -1) {
				// On the last question of the test the button is hidden once the answer is saved.
				if (mSaveNextButton.getText().equals("Save")) {
					mSaveNextButton.setVisibility(View.INVISIBLE);
				}

				// Saves the option id, its position and the seconds spent on the question.
				int time_taken = startTime - seconds;

				contact.setQuesId(mQuestionsList.get(mCurrentQuestionCount)
						.getQuestionId());
				contact.setOptionChooseId(mQuestionsList.get(
						mCurrentQuestionCount).getOptionId()[selectedOption]);
				contact.setOptionChooseSno(String.valueOf(selectedOption));
				contact.setQuestionTime("" + time_taken);

				if (FragmentUtils.getSdCardState()) {
					dbHandlerSD.open();
					dbHandlerSD.updateSaveNext(contact);
					dbHandlerSD.close();
				} else {
					dbHandler.open();
					dbHandler.updateSaveNext(contact);
					dbHandler.close();
				}
				// The map now holds the option id, so the grid shows the question as answered.
				if (mCurrentQuestionCount < mQuestionsList.size()) {
					optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId(), mQuestionsList.get(
							mCurrentQuestionCount).getOptionId()[selectedOption]);
					quesGridviewList[mCurrentQuestionCount].setStatus(0);
					mAdapter.notifyDataSetChanged();
				}
				// The same three cases as marking: move on, stay with a message, or jump to the
				// next section.
				if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {
					updateAnswerResponseMethod();
				} else if (mCurrentQuestionCountToShow == mTotalQuestionsList
						.size()) {
					Toast.makeText(
							getApplicationContext(),
							"Congrats!! Please click on submit button else check the questions for review.",
							Toast.LENGTH_LONG).show();
				} else {
					// The next section is found by overall number plus one, as in the mark path.
					int nextSectionIndex = sectionFirstQuesNumber
							.indexOf("" + (mCurrentQuestionCountToShow + 1));
					mCurrentSubject = sectionNameList.get(nextSectionIndex);
					String currentqid = mQuestionsList
							.get(mCurrentQuestionCount).getQuestionId();
					String currentoption = mQuestionsList
							.get(mCurrentQuestionCount).getOptionId()[selectedOption];
					optionsMAP.put(currentqid, currentoption);
					quesGridviewList[mCurrentQuestionCount].setStatus(0);
					mAdapter.notifyDataSetChanged();

					getSubjectWise();

					selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
					selectedSubjectview=tempButtonArray[nextSectionIndex];
					selectedSubjectview.setBackgroundColor(Color.GRAY);
					isLast = true;

					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3) {
						quesGridviewList[mCurrentQuestionCount].setStatus(2);
					}
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// Without a choice, an unmarked question shows a prompt and a marked one moves on
				// through the mark path.
				if (quesGridviewList[mCurrentQuestionCount].getStatus() != 1) {

					final AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setMessage("Please select an option.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							alertDialog.dismiss();
						}
					});
					alertDialog.show();
				} else {
					markQuestionResponseMethod();
				}
			}
		} else if (view == mSubmitButton) {
			// The dialog is shown on every press; the submit thread dismisses it.
			dialog = new ProgressDialog(this);
			dialog.setMessage("Loading");
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.show();
			// The first press stops the clock so onFinish cannot submit a second time, then saves
			// the result file, marks the test complete ("c") and submits.
			if (!isClicked) {
				countDownTimer.cancel();
				isClicked = true;
				if (FragmentUtils.getSdCardState()) {
					saveResultJsonDataSD();
					myHelperSD.open();
					myHelperSD.updateTest(testid, "c");
					myHelperSD.close();
				} else {
					saveResultJsonData();
					myHelper.open();
					myHelper.updateTest(testid, "c");
					myHelper.close();
				}

				submitTestResponseMethod();

			}

		} else if (view == backButton) {
			// Stops the clock and stores the remaining seconds before going back to the downloads
			// list.
			countDownTimer.cancel();
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateTimeLeft(seconds, testid);
				myHelperSD.close();
			} else {
				myHelper.open();
				myHelper.updateTimeLeft(seconds, testid);
				myHelper.close();
			}
			Intent intent = new Intent(this, DownloadsDetailsActivity.class);
			intent.putExtra("isSDCARD", isSDCARD);
			startActivity(intent);
			finish();
		}

		else if (view == homeButton) {
			// Saves the remaining seconds, then opens login (frag_id 8) when no student id is
			// stored and the home screen otherwise.
			SharedPreferences mPref = getSharedPreferences(
					getResources().getString(R.string.MY_PREFRENCE), MODE_PRIVATE);
			String USER_ID = mPref.getString(getResources().getString(
					R.string.Pref_stuID_Key), "");
			countDownTimer.cancel();
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateTimeLeft(seconds, testid);
				myHelperSD.close();
			} else {
				myHelper.open();
				myHelper.updateTimeLeft(seconds, testid);
				myHelper.close();
			}
			if (USER_ID.equals("")) {
				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", 8);
				startActivity(intent);
				finish();
			} else {
				Intent homeIntent = new Intent(this, EduWizardActivity.class);
				startActivity(homeIntent);
				finish();
			}
		} else if (view == bookmark_button) {
			Log.d("bookmark clicked", "bookmark clicked");
			// Toggles the bookmark for the question on screen using the fields gathered by
			// loadQuestion and loadOptions.
			db = new DatabaseHandler(this);
			db.open();
			subject_name = mCurrentSubject;

			// Bookmark date as day/month/two-digit year.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
			bookmark_date = dateFormat
					.format(Calendar.getInstance().getTime());

			Log.d("bookmark id", bookmark_id + "");
			Log.d("bookmark type", ques_type + "");
			Log.d("bookmark Byte Array - > ", ques_name + "");
			Log.d("bookmark test_ id - > ", testid + "");
			Log.d("bookmark sname", subject_name + "");
			Log.d("bookmark ques_id", ques_id + "");
			Log.d("bookmark bookmark_date", bookmark_date + "");

			QuestionDetailPOJO qdp = new QuestionDetailPOJO();

			Random randomGenerator = new Random();
			// A new id of "B" plus a number from 0 to 9999 is made on every click.
			int randomInt = randomGenerator.nextInt(10000);
			bookmark_id = "B" + randomInt;
			// Adding stores the question, its options, right option, explanation and image size
			// with state "green".
			if (!bookmark_clicked) {
				Toast.makeText(OfflineQuestionActivity.this,
						"Question is added to Bookmark", Toast.LENGTH_SHORT)
						.show();
				bookmark_button.setImageResource(R.drawable.bookmark_green);
				bookmark_clicked = true;
				qdp.setBookmark_id(bookmark_id);
				qdp.setQuestionId(ques_id);
				qdp.setQues_type(ques_type);
				qdp.setQues_name(ques_name);
				qdp.setSubject(subject_name);
				qdp.setQues_number(questionNumber);
				qdp.setOpt_1(s1);
				qdp.setOpt_2(s2);
				qdp.setOpt_3(s3);
				qdp.setOpt_4(s4);
				qdp.setOpt_5(s5);
				qdp.setOpt_11(s11);
				qdp.setOpt_22(s22);
				qdp.setOpt_33(s33);
				qdp.setOpt_44(s44);
				qdp.setOpt_55(s55);
				qdp.setRight_opt(right_opt);
				qdp.setAnswer_explaination(ans_explanation);
				qdp.setAnswer_explaination_type(ans_explanation_type);
				qdp.setAnswer_explaination_img_width(ans_exp_img_w);
				qdp.setAnswer_explaination_img_heigth(ans_exp_img_h);
				qdp.setImg_width(bookmark_img_width);
				qdp.setImg_height(bookmark_img_height);
				qdp.setBookmark_state("green");
				qdp.setBookmark_date(bookmark_date);
				qdp.setTest_id(testid);
				db.insertBookmarkDetail(qdp);
				Log.d("INSERTED TO TABLE BOOKMARK",
						"INSERTED TO TABLE BOOKMARK");
			} else if (bookmark_clicked) {
				// Removing deletes by question id and turns the icon grey.
				bookmark_button.setImageResource(R.drawable.bookmark_grey);
				bookmark_clicked = false;
				db.deleteBookmarkDetail(ques_id);
				Log.d("DELETED FROM TABLE BOOKMARK",
						"DELETED FROM TABLE BOOKMARK");

			}
			db.close();
		} else if (view == palletBtn_open) {
			// The palette slides in or out; the open and close buttons swap visibility when the
			// animations run.
			showPallette(questionPallette);
		} else if (view == palletBtn_close) {
			hidePallette(questionPallette);
		} else {

			Log.i("jdoe", "subject");
			view.requestFocus();
			// The clicked view is read as a section item: its button text selects the section to
			// show.
			mCurrentSubject = ((Button) view.findViewById(R.id.subject_name_button)).getText().toString().trim();
			getSubjectWise();
		}
	}

	/**
	 * The radio buttons sit in separate layouts with no group to keep one choice, so checking one
	 * unchecks the rest. Those unchecks call back with isChecked false and are ignored.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < sizeoptions; i++) {
				if (mOptionButton[i] != buttonView) {
					mOptionButton[i].setChecked(false);
				}
			}
		}
	}

	public boolean handleMessage(Message msg) {
		// While testTime is negative, 10 is taken off every ten seconds and the value divided by
		// 60 is shown; otherwise pending messages are removed.
		if (testTime < 0) {
			testTime = testTime - 10;
			mTimeTextView.setText("" + testTime / 60);
			handler.sendEmptyMessageDelayed(0, 10000);
		} else {
			handler.removeMessages(0);
		}
		return true;
	}

	/**
	 * position is the grid position, which is the same as the index in mQuestionsList. An empty
	 * choice becomes "Skipped" before moving.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The move marks the current question seen if it is neither answered nor marked, then
		// shows the tapped one.
		mNextQuestionCount = position;
		String selectedOption = optionsMAP.get(mQuestionsList.get(position)
				.getQuestionId());
		if (selectedOption == null || selectedOption.equals("")) {
			optionsMAP.put(mQuestionsList.get(mNextQuestionCount)
					.getQuestionId(), "Skipped");
		}
		moveToNextQuestionFromCurrentResponseMethod();
	}

	/**
	 * Reopens the handler that matches the storage in use.
	 */
	protected void onResume() {
		super.onResume();

		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.open();
		} else {
			dbHandler.open();
		}

	}

	/**
	 * Closes the internal-storage handler and helper without a check and the SD ones only when the
	 * SD card state is true.
	 */
	protected void onPause() {
		super.onPause();
		dbHandler.close();
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.close();
		}
		myHelper.close();
		if (FragmentUtils.getSdCardState()) {
			myHelperSD.close();
		}
	}

	/**
	 * Reports external storage as available without checking.
	 */
	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		return true;
	}

	/**
	 * Fills optionsMAP on a background thread with each question's restored choice or "".
	 * onPostExecute then shows the first section, whose palette and options read optionsMAP, and
	 * dismisses the loading dialog shown at the start of onCreate.
	 */
	private class LoadOptionsAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// A question with no stored choice gets "" rather than no entry, so populateList falls
			// back to its POJO fields.
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {
				String key = mTotalQuestionsList.get(i).getQuestionId();
				String value = mTotalQuestionsList.get(i).getOptionChoose();
				if (!value.equals("")) {
					optionsMAP.put(key, value);
				} else {
					optionsMAP.put(key, "");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread once the map is full; it shows the first section, which
			// reads optionsMAP.
			getSubjectWise();
			progressDialog.dismiss();
		}
	}

	/**
	 * Finds the views, registers this activity as their listener and creates the lists; onCreate
	 * relies on all of this before reading the test.
	 */
	private void initializeMembers() {

		// Five slots, filled from the five option radio buttons below.
		mOptionButton = new RadioButton[5];
		homeButton = (ImageView) findViewById(R.id.question_home_button);
		homeButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.question_back_button);
		backButton.setOnClickListener(this);

		bookmark_button = (ImageView) findViewById(R.id.question_no_bookmark);
		bookmark_clicked = false;
		bookmark_button.setOnClickListener(this);

		mMapSectionIdToName = new HashMap<String, String>();
		mTitleTextView = (TextView) findViewById(R.id.question_title_textView);
		mTitleTextView.setText(testname);

		mSubjectListLayout = (LinearLayout) findViewById(R.id.question_test_sujects);
		mQuesNoTextView = (TextView) findViewById(R.id.question_no_textview);
		mTimeTextView = (TextView) findViewById(R.id.test_time_textview);
		mQuesContentLayout = (LinearLayout) findViewById(R.id.question_content_layout);

		mOptionButton[0] = (RadioButton) findViewById(R.id.option_1_radiobutton);
		mOptionButton[1] = (RadioButton) findViewById(R.id.option_2_radiobutton);
		mOptionButton[2] = (RadioButton) findViewById(R.id.option_3_radiobutton);
		mOptionButton[3] = (RadioButton) findViewById(R.id.option_4_radiobutton);
		mOptionButton[4] = (RadioButton) findViewById(R.id.option_5_radiobutton);
		// Each radio button reports to onCheckedChanged, which keeps one choice.
		for (int count = 0; count < 5; count++) {
			mOptionButton[count].setOnCheckedChangeListener(this);
		}

		mMarkForReviewButton = (Button) findViewById(R.id.question_mark_for_review_button);
		mMarkForReviewButton.setOnClickListener(this);

		mResetButton = (Button) findViewById(R.id.question_reset_button);
		mResetButton.setOnClickListener(this);

		mSkipButton = (Button) findViewById(R.id.question_skip_button);
		mSkipButton.setOnClickListener(this);

		mSaveNextButton = (Button) findViewById(R.id.question_save_next_button);
		mSaveNextButton.setOnClickListener(this);

		mSubmitButton = (Button) findViewById(R.id.question_submit_button);
		mSubmitButton.setOnClickListener(this);

		mQuestionView = (GridView) findViewById(R.id.question_status_gridView);
		// Inflates the section buttons added in onCreate.
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		mSubjectInfosList = new ArrayList<SubjectInfo>();

		mQuestionsList = new ArrayList<QuestionDetailPOJO>();

		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();

		// Grid taps arrive in onItemClick with the tapped position.
		mQuestionView.setOnItemClickListener(this);

		palletBtn_close = (Button) findViewById(R.id.pallete_close_btn);
		palletBtn_close.setOnClickListener(this);

		palletBtn_open = (Button) findViewById(R.id.pallette_open_btn);
		palletBtn_open.setOnClickListener(this);
		// The palette starts hidden with only its open button showing.
		palletBtn_open.setVisibility(View.VISIBLE);

		questionPallette = (RelativeLayout) findViewById(R.id.question_pallette);
		questionPallette.setVisibility(View.GONE);
	}

	/**
	 * Holds a section's id and name, read when filling mMapSectionIdToName.
	 */
	public class SubjectInfo {
		public static final String sectionIdKey = "section_id";
		public static final String sectionNameKey = "section_name";
		public static final String totalQuesKey = "total_questions";
		public static final String totalMinKey = "total_minutes";
		private String sectionId;
		private String sectionName;

		public String getSectionId() {
			return sectionId;
		}

		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}

		public void setTotalQues(String questions) {
		}

		public void setTotalMin(String minutes) {
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String subjectName) {
			this.sectionName = subjectName;
		}
	}

	/**
	 * Downloads an image by URL with Apache HttpClient on a background thread and sets it on the
	 * view when decoding succeeds; an error or failed decode leaves the view unchanged.
	 */
	class Task extends AsyncTask<String, Void, Drawable> {
		ImageView im;

		public Task(ImageView v) {
			this.im = v;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(params[0]);
			HttpResponse response;
			try {
				response = client.execute(get);
				Drawable d = Drawable.createFromStream(response.getEntity()
						.getContent(), "");
				return d;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached on a network error, which onPostExecute then ignores.
			return null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (result != null) {
				im.setImageDrawable(result);
			}
		}

	}

	/**
	 * Slides the palette out over 200 ms; when the animation ends, the palette is hidden and its
	 * open button shown again.
	 */
	public void hidePallette(View v) {
		Animation anim = AnimationFactory.outToLeftAnimation(200,
				new AccelerateInterpolator());
		v.startAnimation(anim);
		// Fill-after is off, so the palette does not stay in the slid-out position before it
		// becomes hidden.
		anim.setFillAfter(false);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				palletBtn_open.setVisibility(View.VISIBLE);
				questionPallette.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Hides the open button, makes the palette visible and slides it in over 500 ms, showing the
	 * close button when the animation ends.
	 */
	public void showPallette(View v) {
		palletBtn_open.setVisibility(View.GONE);
		Animation anim = AnimationFactory.inFromLeftAnimation(500,
				new AccelerateInterpolator());
		v.setAnimation(anim);
		// Fill-after keeps the palette at the animation's final position.
		anim.setFillAfter(true);
		v.setVisibility(View.VISIBLE);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				palletBtn_close.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Same steps as the back button: stop the clock, store the remaining seconds and return to the
	 * downloads list.
	 */
	@Override
	public void onBackPressed() {
		countDownTimer.cancel();
		if (FragmentUtils.getSdCardState()) {
			myHelperSD.open();
			myHelperSD.updateTimeLeft(seconds, testid);
			myHelperSD.close();
		} else {
			myHelper.open();
			myHelper.updateTimeLeft(seconds, testid);
			myHelper.close();
		}
		Intent intent = new Intent(this, DownloadsDetailsActivity.class);
		intent.putExtra("isSDCARD", isSDCARD);
		startActivity(intent);
		finish();
	}
}
