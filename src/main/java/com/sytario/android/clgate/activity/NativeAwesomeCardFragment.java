/*
 * Builds one page of a test-result pager, and the position given to newInstance picks the layout.
 * Position 0 shows the overall summary: a pie of correct, incorrect and unattempted counts, a
 * score bar chart against up to five toppers, a time-per-question line graph and one row per
 * question. Position 1 shows section-wise tables, per-section bar graphs and topper comparisons,
 * and position 2 shows a question grid with a detail panel and a bookmark button. Every figure is
 * read from static getters on the result holder classes, so those must be filled before the view
 * is created. Tapping a question row calls showQuestionWiseDialog, tapping a grid cell calls
 * setData, and the bookmark button calls InsertOrDeleteBookmark, which saves the fields setData
 * captured; ImageDownloadTask fetches every question, option and explanation image on a background
 * thread.
 */
package com.sytario.android.clgate.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.LinePoint;
import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.gson.JsonArray;
import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.adapters.QuestionWiseAdapter;
import com.sytario.android.clgate.activity.pojo.ChapterSectionPOJO;
import com.sytario.android.clgate.activity.pojo.ComparisonPOJO;
import com.sytario.android.clgate.activity.pojo.Contact;
import com.sytario.android.clgate.activity.pojo.OverAllResultPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionListFromGivenTestPOJO;
import com.sytario.android.clgate.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.clgate.activity.pojo.SectionWiseResultPOJO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * Most fields hold views or values left by the last onCreateView, setData or dialog call, and the
 * page builder, the question dialog and the bookmark handler all read and write them.
 */
public class NativeAwesomeCardFragment extends Fragment {

	/**
	 * Key under which newInstance stores the page index in the argument bundle and onCreate reads
	 * it back.
	 */
	private static final String ARG_POSITION = "position";
	static int studentNumbers = 0;
	private QuestionWiseAdapter adapterQuestionWise;
	float density;
	public static final String ALL_SUBJECT = "All subject";
	private GridView mQuestionView;
	private ArrayList<HashMap<String, String>> questionWiseResult;
	private ArrayList<HashMap<String, String>> performanceWiseResultList;
	private ArrayList<HashMap<String, String>> sectionSummaryResultList;
	private ArrayList<ComparisonPOJO> comparisionWiseResultList;
	ArrayList<HashMap<String, String>> stdDistributionList;
	ArrayList<HashMap<String, String>> sectionList;
	ArrayList<HashMap<String, String>> toppersList;
	private ArrayList<ChapterSectionPOJO> chapterWiseResultList ;
	ImageView[] correctImgs = new ImageView[4];
	ImageView[] yourAnsImgs = new ImageView[4];
	/**
	 * Check-mark and answer-mark image slots, one per option, indexed by option position. They
	 * point at the views of whichever layout bound them last: the case 2 panel or a dialog opened
	 * by showQuestionWiseDialog.
	 */
	ImageView[] dialog_correctImgs = new ImageView[4];
	ImageView[] dialog_yourAnsImgs = new ImageView[4];
	TextView[] choiceNumTexts = new TextView[4];
	TextView[] dialog_choiceNumTexts = new TextView[4];

	private ArrayList<HashMap<String, String>> optionsList;
	private LinearLayout dialogQuesContentLayout;
	LinearLayout dialogExplainationContentLayout;
	/**
	 * Option text views, four slots indexed like the image arrays above. Both setData and the
	 * dialog rebind and fill them.
	 */
	private TextView mdialog_OptionTexts[];
	QuestionDetailPOJO quesObj;
	/**
	 * Grid cell that setData last painted red. It is null until the first call, which lets the
	 * first call highlight without repainting anything.
	 */
	TextView textViewBackUp;
	LayoutInflater minflater3;
	DatabaseHandler db;
	int deviceWidth;
	String aDataRow = "";
	String aBuffer = "";

	ViewGroup contentView;
	ViewGroup contentView1;
	ViewGroup contentView2;
	ScrollView scr;
	ScrollView scr1;
	ScrollView scr2;
	HorizontalScrollView question_report_layout;
	HorizontalScrollView performance_report_layout;
	HorizontalScrollView comparision_report_layout;

	private Button bookmark_button;
	String status;
	/**
	 * True when the question on screen is bookmarked. setData sets it from the database, and
	 * InsertOrDeleteBookmark reads it to choose between insert and delete, then flips it.
	 */
	private boolean bookmark_clicked;
	HashMap<String, String> qMap;
	HashMap<String, String> sMap;
	/**
	 * Maximum marks of the test, parsed in case 0 and used only to format the max and total texts.
	 */
	float testMaxMarks = 0;


	/**
	 * Content of options one to five of the question last shown by setData, either option text or
	 * an image URL. They are copied into the bookmark record and reset to null for each new
	 * question.
	 */
	String s1;
	String s2;
	String s3;
	String s4;
	String s5;
	/**
	 * Kind of each option, "text" or "image", in the same slot order as s1 to s5.
	 */
	String s11;
	String s22;
	String s33;
	String s44;
	String s55;

	String[] ansExp;
	String ans_explanation;
	String ans_explanation_type;
	String ans_exp_img_h;
	String ans_exp_img_w;
	String right_opt;
	String bookmark_img_width;
	String bookmark_img_height;
	String bookmark_date;
	String bookmark_id;
	String ques_id;
	String ques_name;
	String ques_type;
	String questionNumber;
	String subject_name;
	String testid;
	String testname;
	String submitted_On;

	int selectedOption;

	private LinearLayout[] linearLayoutOption;
	private HorizontalScrollView[] horizontalScrollViewOption;

	ArrayList<String> mySectionMrksList = new ArrayList<String>();
	ArrayList<String> mySectionNameList = new ArrayList<String>();

	ArrayList<String> section1List = new ArrayList<String>();
	ArrayList<String> section2List = new ArrayList<String>();
	ArrayList<String> section3List = new ArrayList<String>();
	ArrayList<String> section4List = new ArrayList<String>();
	ArrayList<String> section5List = new ArrayList<String>();
	ArrayList<String> toppersNames = new ArrayList<String>();

	// overall summary

	TextView mTitleTextView;
	TextView mTotalQuesTextView;
	TextView mAttemptedTextView;
	TextView mCorrectTextView;
	TextView mMyMarksTextView;
	TextView mMaxMarksTextView;
	TextView mOverallPercentileTextView;
	TextView mSubmittedOnTextView;
	TextView mTotalStudentTextView;

	/**
	 * Page index from the arguments. In onCreateView, 0, 1 and 2 choose a layout; any other value
	 * builds nothing.
	 */
	private int position;

	String result;

	// topper in table listview data
	private ArrayList<HashMap<String, String>> toppers;

	// file access structure data
	String strRootPath = "DownloadedTestsList/careerlauncher";
	File rootFolder;
	Contact contact;
	TextView t1;
	TextView t2;
	TextView t3;
	TextView t4;
	TextView t5;
	TextView r0;
	TextView r1;
	TextView r2;
	TextView r3;
	TextView r4;
	TextView r5;

	String topper_name;
	String topper_score;
	
	/**
	 * Scores of the first five toppers as strings, used for the bars in case 0 and for the
	 * all-zero check that hides the chart. A missing or empty score becomes "0".
	 */
	String rank1,rank2,rank3,rank4,rank5;



	// question wise report linear layout

	LinearLayout l1;
	LinearLayout l2, l3, l4;
	LinearLayout com_vi = null;

	private TextView quesNumber;
	
	// comparision data
	
	String sc1,sc2,sc3,sc4,sc5;
	String nm,nh,ne;
	String e1, e2, e3, e4, e5;
	String h1, h2, h3, h4, h5;
	String m1, m2, m3, m4, m5;
	String n1, n2, n3, n4, n5;
	String mMarks, marks, myQMarks;
	JsonArray ques;
	WebView sWebView;

	// performance data
	String nEasyMarks, nMediumMarks, nHardMarks;
	String avgEasy, avgMedium, avgHard;
	String topperEasy, topperMedium, topperHard;
	String totalEasy, totalMedium, totalHard;
	String myEasy, myMedium, myHard;

	String spm1, spm2, spm3, spm4, spm5;
	String spn1, spn2, spn3, spn4, spn5;

	String tn1, tn2, tn3, tn4, tn5;
	String tne1, tne2, tne3, tne4, tne5;
	String tnh1, tnh2, tnh3, tnh4, tnh5;
	String tnm1, tnm2, tnm3, tnm4, tnm5;

	//toppers and Topper marks
	
	String topper1,topper2,topper3,topper4,topper5;
	
	private ArrayList<HashMap<String, String>> topperList;
	private ArrayList<HashMap<String, String>> nagetiveTopperList;

	
	/**
	 * Stores the page index in the argument bundle rather than a field. onCreate reads it from
	 * there, and fragment arguments are kept when the framework recreates the fragment.
	 */
	public static NativeAwesomeCardFragment newInstance(int position) {
		NativeAwesomeCardFragment f = new NativeAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires creation through newInstance, since the page index comes only from the
		// arguments.
		position = getArguments().getInt(ARG_POSITION);
		toppersList = new ArrayList<HashMap<String, String>>();
		stdDistributionList = new ArrayList<HashMap<String, String>>();
		questionWiseResult = new ArrayList<HashMap<String, String>>();

		contact = new Contact();
		// Test id passed to the host activity's intent. It is stored in every bookmark record that
		// InsertOrDeleteBookmark inserts.
		testid = getActivity().getIntent().getStringExtra("testid");

		// get device screen width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Screen width in physical pixels, taken from the default display of the host window.
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		
		// Logical display density. It is compared exactly with 0.75, 1.0 and 1.5 below to pick
		// graph sizes, and any other density keeps the sizes set in the layout files.
		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * Root view of the page, built by onCreateView and used there for every view lookup. For an
	 * unlisted position it is returned as it stands, which is null for a new fragment.
	 */
	View v = null;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Each case inflates its own layout into v and fills it from the holder classes before
		// breaking out to return v.
		switch (position) {
		case 0:
		{
			v = inflater.inflate(R.layout.overall_result, container, false);
			mTitleTextView = (TextView) v.findViewById(R.id.titleTextView);
			mTitleTextView.setText(OverAllResultPOJO.getTestName());

			mTotalQuesTextView = (TextView) v
					.findViewById(R.id.table_right_title2);
			mTotalQuesTextView.setText(OverAllResultPOJO.getNumberOfQuestion());

			mAttemptedTextView = (TextView) v
					.findViewById(R.id.table_right_title3);
			// Shows attempted and not attempted as "A/N", e.g. 18 attempted and 7 unattempted show
			// "18/7".
			mAttemptedTextView.setText(OverAllResultPOJO.getAttempted()+ "/"+OverAllResultPOJO.getNotAttempted());

			mCorrectTextView = (TextView) v
					.findViewById(R.id.table_right_title4);
			mCorrectTextView.setText(OverAllResultPOJO.getCorrect() + "/"
					+ OverAllResultPOJO.getIncorrect());

			mMyMarksTextView = (TextView) v
					.findViewById(R.id.table_right_title1);
			// Raw score over maximum as stored. Later in this case the text is replaced by the
			// formatted score.
			mMyMarksTextView.setText(OverAllResultPOJO.getScore() + "/"
					+ OverAllResultPOJO.getMaxMark());

			mMaxMarksTextView = (TextView) v.findViewById(R.id.table_right_title);
			// Raw maximum as stored. Further down it is replaced by a version with any ".0"
			// removed.
			mMaxMarksTextView.setText(OverAllResultPOJO.getMaxMark());
			
			mOverallPercentileTextView = (TextView) v
					.findViewById(R.id.table_right_title7);
			
			// percentile is looked up from the number of correct answers
			int myscore = Integer.parseInt(OverAllResultPOJO.getCorrect());
			// getCorrect must hold an integer string or parseInt throws. Counts 1 to 10 each pick
			// a fixed string, and anything else, including 0 or more than 10, shows "0".
			switch (myscore) {
			
			    case 1:  
			    	mOverallPercentileTextView.setText("31.46");
			        break;
			        
			    case 2:  
			    	mOverallPercentileTextView.setText("44.51");
			        break;
			        
			    case 3:  
			    	mOverallPercentileTextView.setText("58.20");
			        break;
			        
			    case 4:  
			    	mOverallPercentileTextView.setText("70.94");
			        break;
			        
			    case 5:  
			    	mOverallPercentileTextView.setText("81.50");
			        break;
			        
			    case 6:  
			    	mOverallPercentileTextView.setText("89.28");
			        break;
			        
			    case 7:  
			    	mOverallPercentileTextView.setText("94.37");
			        break;
			        
			    case 8:  
			    	mOverallPercentileTextView.setText("97.33");
			        break;
			        
			    case 9:  
			    	mOverallPercentileTextView.setText("98.86");
			        break;
			        
			    case 10:  
			    	mOverallPercentileTextView.setText("100");
			        break;
			        
			    default:  
			    	mOverallPercentileTextView.setText("0");
			        break;

			}
			
			
			mSubmittedOnTextView = (TextView) v
					.findViewById(R.id.table_right_title8);
			mSubmittedOnTextView
					.setText(OverAllResultPOJO.getCreationDate());

			// Combined score/max label, filled at the end of this case once both values are
			// formatted.
			totalTextview = (TextView) v.findViewById(R.id.totaltext2);

			toppers = OverAllResultPOJO.getToppers();

			 l1 = (LinearLayout) v.findViewById(R.id.question_report_linear_layout);

			// Vertical scroll view

			scr = (ScrollView) v.findViewById(R.id.scr);
			

			 contentView = (ViewGroup) v.findViewById(R.id.r2);
					
					t1 = (TextView) v.findViewById(R.id.topper1);
					t2 = (TextView) v.findViewById(R.id.topper2);
					t3 = (TextView) v.findViewById(R.id.topper3);
					t4 = (TextView) v.findViewById(R.id.topper4);
					t5 = (TextView) v.findViewById(R.id.topper5);
					
					// r0 is the student's own row in the topper table and r1 to r5 are the topper
					// rows. r0 is filled after the score is formatted below.
					r0 = (TextView) v.findViewById(R.id.text22);
					r1 = (TextView) v.findViewById(R.id.text32);
					r2 = (TextView) v.findViewById(R.id.text42);
					r3 = (TextView) v.findViewById(R.id.text52);
					r4 = (TextView) v.findViewById(R.id.text62);
					r5 = (TextView) v.findViewById(R.id.text72);

				PieGraph pg = (PieGraph)v.findViewById(R.id.piegraph);
				
				// Only these three densities change the ring thickness; any other density keeps
				// the thickness from the layout.
				if(density == 1.0)
				{
					pg.setThickness(98);
				}
				
				if(density == 0.75)
				{
					pg.setThickness(73);

				}
				
				
				if(density == 1.5)
				{
					pg.setThickness(131);
				}
				
				// Slices are added in the order correct, incorrect, not attempted, each sized by
				// its count. All three strings must parse as floats.
				PieSlice slice = new PieSlice();
				slice.setColor(Color.parseColor("#7CB236"));
				slice.setValue(Float.parseFloat(OverAllResultPOJO.getCorrect()));
				pg.addSlice(slice);
				slice = new PieSlice();
				slice.setColor(Color.parseColor("#EA6E19"));
				slice.setValue(Float.parseFloat(OverAllResultPOJO.getIncorrect()));
				pg.addSlice(slice);
				slice = new PieSlice();
				slice.setColor(Color.parseColor("#40ACE3"));
				slice.setValue(Float.parseFloat(OverAllResultPOJO.getNotAttempted()));
				pg.addSlice(slice);

				BarGraph g = (BarGraph) v.findViewById(R.id.bargraph);
				// At density 1.0 the chart gets a fixed 450 by 200 size and text size 13; at 0.75
				// only the text size changes.
				if(density == 1.0)
				{
					g.getLayoutParams().width = 450;
					g.getLayoutParams().height = 200;
					g.setTextSize(13);

				}
				
				if(density == 0.75)
				{
					g.setTextSize(11);
				}

				// if toppers size is available
				if(toppers.size()>0)
				{

				// Only indices 0 to 4 have a row, so toppers past the fifth are ignored. A rankN
				// whose index has no entry stays "0".
				rank1 = rank2 = rank3 = rank4 = rank5 = "0";
				for (int i = 0; i < toppers.size(); i++) {

					topper_score = toppers.get(i).get("SCORE");
					topper_name = toppers.get(i).get("NAME");

					// The first topper fills t1 and r1, the second t2 and r2, and so on. An empty
					// score becomes rank "0" for the chart, while the label still shows the empty
					// string.
					if (i == 0) {

						if(topper_score.equals(""))
						{
							rank1 = "0";
						}
						else
						{
							rank1 = topper_score;
						}
						
						
						
						t1.setText(topper_name);
						r1.setText(topper_score);

					}
					  else if (i == 1) {
						
						
						if(topper_score.equals(""))
						{
							rank2 = "0";
						}
						else
						{
							rank2 = topper_score;
						}
						

						t2.setText(topper_name);
						
					    r2.setText(topper_score);

					} else if (i == 2) {
						
						if(topper_score.equals(""))
						{
							rank3 = "0";
						}
						else
						{
							rank3 = topper_score;
						}

						t3.setText(topper_name);
						
					    r3.setText(topper_score);

					}

					else if (i == 3) {
						
						if(topper_score.equals(""))
						{
							rank4 = "0";
						}
						else
						{
							rank4 = topper_score;
						}
						

						t4.setText(topper_name);
						
					    r4.setText(topper_score);

					}

					else if (i == 4) {
						
						if(topper_score.equals(""))
						{
							rank5 = "0";
						}
						else
						{
							rank5 = topper_score;
						}
						

						t5.setText(topper_name);
						
					    r5.setText(topper_score);

					}

				}
				
				}
				
				
				else
				{
					 // With no toppers, every rank is "0" and all name and score labels are
					 // blanked, including the student's own r0. r0 is set again further down with
					 // the formatted score.
					 topper_score="0";
					 rank1 = "0";
					 rank2 = "0";
					 rank3 = "0";
					 rank4 = "0";
					 rank5 = "0";
					
					
					 t1.setText(" ");
					 t2.setText(" ");
					 t3.setText(" ");
					 t4.setText(" ");
					 t5.setText(" ");
					 
					 r0.setText(" ");
					 r1.setText(" ");
					 r2.setText(" ");
					 r3.setText(" ");
					 r4.setText(" ");
					 r5.setText(" ");
					 
					
				}
				
				

				// Six bars in order: the student's score, then Rank-1 to Rank-5. An empty string
				// plots as 0, so parseFloat is never called on it.
				ArrayList<Bar> points = new ArrayList<Bar>();
				Bar d = new Bar();
				d.setColor(Color.parseColor("#40ACE3"));
				d.setName("My Rank");
				
				
				if(OverAllResultPOJO.getScore().isEmpty())
				{
					d.setValue(0);
				}
				
				else
				{
					d.setValue(Float.parseFloat(OverAllResultPOJO.getScore()));
				}
				
				

				Bar d2 = new Bar();
				d2.setColor(Color.parseColor("#40ACE3"));
				d2.setName("Rank-1");
				
				if(rank1.isEmpty())
				{
					d2.setValue(0);
				}
				
				else
				{
					d2.setValue(Float.parseFloat(rank1));
				}

				Bar d3 = new Bar();
				d3.setColor(Color.parseColor("#40ACE3"));
				d3.setName("Rank-2");
				
				if(rank2.isEmpty())
				{
					d3.setValue(0);
				}
				
				else
				{
					d3.setValue(Float.parseFloat(rank2));
				}

				Bar d4 = new Bar();
				d4.setColor(Color.parseColor("#40ACE3"));
				d4.setName("Rank-3");
				
				if(rank3.isEmpty())
				{
					d4.setValue(0);
				}
				
				else
				{
					d4.setValue(Float.parseFloat(rank3));
				}

				Bar d5 = new Bar();
				d5.setColor(Color.parseColor("#40ACE3"));
				d5.setName("Rank-4");
				
				if(rank4.isEmpty())
				{
					d5.setValue(0);
				}
				
				else
				{
					d5.setValue(Float.parseFloat(rank4));
				}

				Bar d6 = new Bar();
				d6.setColor(Color.parseColor("#40ACE3"));
				d6.setName("Rank-5");
				
				if(rank5.isEmpty())
				{
					d6.setValue(0);
				}
				
				else
				{
					d6.setValue(Float.parseFloat(rank5));
				}

				points.add(d);
				points.add(d2);
				points.add(d3);
				points.add(d4);
				points.add(d5);
				points.add(d6);

				g.setBars(points);
				
				
				// The chart is hidden only when the score and all five ranks are the literal
				// strings "0" or "0.0". Any other text, such as "0.00", keeps it shown.
				if(OverAllResultPOJO.getScore().equals("0") || OverAllResultPOJO.getScore().equals("0.0"))
				{
					if(rank1.equals("0") ||  rank1.equals("0.0"))
					{
						if(rank2.equals("0") || rank2.equals("0.0"))
						{
							if(rank3.equals("0") || rank3.equals("0.0"))
							{
								if(rank4.equals("0") || rank4.equals("0.0"))
								{
									if(rank5.equals("0") || rank5.equals("0.0"))
									{
										g.setVisibility(View.GONE);
									}
								}
							}
						}
					}
				}
				

				 // Same list is used for the line graph and for the question rows below.
				 questionWiseResult = QuestionWiseResultPOJO.getQuestionWiseResultList();
				 

				// One point per question: x is the 1-based question number and y is TIME_TAKEN,
				// which must parse as a float.
				Line l = new Line();
				int i;

				for (i = 0; i < questionWiseResult.size(); i++) {
					LinePoint p = new LinePoint();
					p.setX(i + 1);
					p.setY(Float.parseFloat(questionWiseResult.get(i).get(
							"TIME_TAKEN")));
					l.addPoint(p);

				}

				l.setColor(Color.parseColor("#1B56E0"));

				LineGraph li = (LineGraph) v.findViewById(R.id.linegraph);
				li.addLine(l);
				// The Y axis is fixed at 0 to 180 whatever the largest time taken is.
				li.setRangeY(0, 180);
				li.setLineToFill(0);

				

				testMaxMarks = 0;

				// One row per question, appended to l1 in list order, so row i shows question i +
				// 1.
				for (i = 0; i < questionWiseResult.size(); i++) {
					RelativeLayout vi = null;

					// Rows are inflated with no parent, so their sizes come from the header widths
					// copied below rather than from l1.
					LayoutInflater minflater = (LayoutInflater) v.getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					vi = (RelativeLayout) minflater.inflate(
							R.layout.question_report_list_item, null);

					// each row cell takes the width of its column header
					final TextView q_num = (TextView) vi.findViewById(R.id.q_num);
					// The click listener below reads this text back with parseInt, so it must stay
					// the plain 1-based number.
					q_num.setText(String.valueOf(i + 1));

					TextView textViewQ = (TextView) v
							.findViewById((R.id.TextView19));
					q_num.getLayoutParams().width = textViewQ.getLayoutParams().width;
					 q_num.setGravity(Gravity.CENTER);


					TextView textViewSec = (TextView) v
							.findViewById((R.id.TextView13));
					final TextView section = (TextView) vi
							.findViewById(R.id.section);
					section.setText(""
							+ questionWiseResult.get(i).get(
									"SECTION_NAME"));
					section.getLayoutParams().width = textViewSec.getLayoutParams().width;
					section.setGravity(Gravity.CENTER);

					TextView textViewCha = (TextView) v
							.findViewById(R.id.TextView10);
					final TextView chapter = (TextView) vi
							.findViewById(R.id.chapter);
					chapter.setText(questionWiseResult.get(i).get("CHAPTER"));
					chapter.getLayoutParams().width = textViewCha.getLayoutParams().width;
					chapter.setGravity(Gravity.CENTER);

					TextView textViewTA = (TextView) v
							.findViewById(R.id.TextView14);
					final TextView tot_attempts = (TextView) vi
							.findViewById(R.id.tot_attempts);
					tot_attempts.getLayoutParams().width = textViewTA.getLayoutParams().width;
					tot_attempts.setGravity(Gravity.CENTER);

					final String attemptPercentage = questionWiseResult.get(i)
							.get("TOTAL_ATTEMPT_PERCENTAGE");

					// An empty percentage shows "--". The key must be present, because equals is
					// called on its value.
					if (!attemptPercentage.equals("")) {
						tot_attempts.setText(attemptPercentage);
					} else {
						tot_attempts.setText("--");
					}

					TextView textViewTC = (TextView) v
							.findViewById(R.id.TextView11);
					final TextView tot_correct = (TextView) vi
							.findViewById(R.id.tot_corrects);
					tot_correct.getLayoutParams().width = textViewTC.getLayoutParams().width;
					tot_correct.setGravity(Gravity.CENTER);

					final String correctPercentage = questionWiseResult.get(i)
							.get("TOTAL_CORRECT_ATTEMPT_PERCENTAGE");

					if (!correctPercentage.equals("")) {
						tot_correct.setText(correctPercentage);

					} else {
						tot_correct.setText("--");
					}

					TextView textViewTI = (TextView) v
							.findViewById(R.id.TextView18);
					final TextView tot_incorrect = (TextView) vi
							.findViewById(R.id.tot_incorrects);
					tot_incorrect.getLayoutParams().width = textViewTI.getLayoutParams().width;
					tot_incorrect.setGravity(Gravity.CENTER);

					final String incorrectPercentage = questionWiseResult
							.get(i).get("TOTAL_INCORRECT_ATTEMPT_PERCENTAGE");

					if (!incorrectPercentage.equals("")) {
						tot_incorrect.setText(incorrectPercentage);
					} else {
						tot_incorrect.setText("--");
					}

					TextView textViewR = (TextView) v
							.findViewById(R.id.TextView17);
					final TextView result = (TextView) vi
							.findViewById(R.id.result);
					result.getLayoutParams().width = textViewR.getLayoutParams().width;
					result.setGravity(Gravity.CENTER);
					
					// MY_MARK and MY_ANS_ID must both parse as floats.
					float valMark = Float.parseFloat(questionWiseResult.get(i).get("MY_MARK"));
					float ansID = Float.parseFloat(questionWiseResult.get(i).get("MY_ANS_ID"));

					// A positive mark with a positive answer id shows the correct icon, and a zero
					// or negative mark with a positive answer id shows the incorrect icon. A
					// negative answer id shows "--". For example, mark 2 with answer 41 is correct
					// and mark -0.5 with answer 41 is incorrect; an answer id of exactly 0 matches
					// no branch and leaves the cell empty.
					if(valMark>0 && ansID>0)
					{
						result.setBackgroundResource(R.drawable.correct);
					}
					
					 else if(valMark<=0 && ansID>0)
					{
						result.setBackgroundResource(R.drawable.incorrect);
					}
					
					
					 else if(ansID<0)
					{
						result.setText("--");
					}
					
					

					TextView textViewMK = (TextView) v
							.findViewById(R.id.TextView15);
					final TextView marks = (TextView) vi
							.findViewById(R.id.max_marks);
					marks.getLayoutParams().width = textViewMK.getLayoutParams().width;
					marks.setGravity(Gravity.CENTER);

					// Both branches show MY_MARK/MAX_MARKS as stored, e.g. "2.0" and "2" give
					// "2.0/2".
					if (questionWiseResult.get(i).get("MY_MARK").contains(".0")) {

						
				
						marks.setText(""
								+ questionWiseResult.get(i).get("MY_MARK") + "/"
								+ questionWiseResult.get(i).get("MAX_MARKS"));

					}

					else {
						marks.setText(""
								+ questionWiseResult.get(i).get("MY_MARK") + "/"
								+ questionWiseResult.get(i).get("MAX_MARKS"));
					}

					TextView textViewTM = (TextView) v
							.findViewById(R.id.TextView09);
					final TextView time = (TextView) vi.findViewById(R.id.time);
					time.getLayoutParams().width = textViewTM.getLayoutParams().width;
					time.setGravity(Gravity.CENTER);
					time.setText(questionWiseResult.get(i).get("TIME_TAKEN"));

					TextView textViewDL = (TextView) v
							.findViewById(R.id.TextView16);
					final TextView diffLevel = (TextView) vi
							.findViewById(R.id.diff_level);
					diffLevel.getLayoutParams().width = textViewDL.getLayoutParams().width;
					diffLevel.setGravity(Gravity.CENTER);
					diffLevel.setText(questionWiseResult.get(i)
							.get("LEVEL_NAME"));

					// The row's question button takes its height from header Button01 so rows line
					// up with the header.
					Button b = (Button) v.findViewById(R.id.Button01);
					final Button questionView = (Button) vi
							.findViewById(R.id.question);
					questionView.getLayoutParams().height = b.getLayoutParams().height;
					questionView.setGravity(Gravity.CENTER);

					// Opens the detail dialog for the 1-based number shown in this row's q_num
					// cell.
					questionView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showQuestionWiseDialog(Integer.parseInt(q_num
									.getText().toString()));
						}
					});

					
					l1.addView(vi);
				}

				// Maximum mark must parse as a float; it sets the max label and the total label
				// below.
				testMaxMarks = Float.parseFloat(OverAllResultPOJO.getMaxMark());
				
				
				// Removes ".0" from the float text: 100 prints as "100.0" and shows "100", while
				// 97.5 prints as "97.5" and goes to the else branch unchanged.
				if(String.valueOf(testMaxMarks).contains(".0"))
				{
				mMaxMarksTextView.setText(String.valueOf(testMaxMarks).replace(".0", "").trim());
				}
				else
				{
					mMaxMarksTextView.setText(""+testMaxMarks);
				}
				

				// Score must parse as a float. A negative score is clipped to 0 before any of the
				// texts below are built.
				mTotalMarks = Float.parseFloat(OverAllResultPOJO.getScore());
				
				if(mTotalMarks<0)
				{
					mTotalMarks=0f;
				}
				
				// A zero score shows "0". Any other score shows two decimals through both inner
				// branches, e.g. 37.5 shows "37.50" and 40 shows "40.00".
				if(String.valueOf(mTotalMarks).equalsIgnoreCase("0.0"))
				{
					int b = Math.round(mTotalMarks);
					System.out.println("fsfsfsdfsfsfs" + b);
					mMyMarksTextView.setText(String.valueOf(b));
				}
				
				else
				{
					if (String.valueOf(mTotalMarks).contains(".0")) 
					{
						mMyMarksTextView.setText(String.format("%.2f", mTotalMarks));

					} 
					else 
					{

						mMyMarksTextView.setText(String.format("%.2f", mTotalMarks));
					}
				}
				
				
				
				
				// The student's row in the topper table gets the same text as mMyMarksTextView.
				if(String.valueOf(mTotalMarks).equalsIgnoreCase("0.0"))
				{
					int b = Math.round(mTotalMarks);
					System.out.println("fsfsfsdfsfsfs" + b);
					r0.setText(String.valueOf(b));
				}
				
				else
				{
					if (String.valueOf(mTotalMarks).contains(".0")) 
					{
					    r0.setText(String.format("%.2f", mTotalMarks));	
					
					} 
					else 
					{

						r0.setText(String.format("%.2f", mTotalMarks));
					}
				}

				// The combined label is score/max, with max rounded to a whole number: 37.5 of 100
				// gives "37.50/100" and a zero score gives "0/100". When the maximum is 0 the
				// score is rounded as well, so 37.5 of 0 gives "38/0" and also sets
				// mMyMarksTextView to "38".
				if (String.valueOf(mTotalMarks).equalsIgnoreCase("0.0")||(String.valueOf(testMaxMarks).equalsIgnoreCase("0.0"))) 
				{

					int b = Math.round(mTotalMarks);
					int b1 = Math.round(testMaxMarks);
					System.out.println("fsfsfsdfsfsfs" + b);
					mMyMarksTextView.setText(String.valueOf(b));
					totalTextview.setText(String.valueOf(b) + "/"
							+ String.valueOf(b1));
				}

				else
				{

					if (String.valueOf(mTotalMarks).contains(".0") || String.valueOf(testMaxMarks).contains(".0")) 
					{
						int b = Math.round(testMaxMarks);
						totalTextview.setText(String.format("%.2f", mTotalMarks)
								+ "/" + String.valueOf(b));

					} else {
						int b = Math.round(testMaxMarks);
						totalTextview.setText(String.format("%.2f", mTotalMarks)
								+ "/" + String.valueOf(b));
					}

				}

				break;
		}

		// Section-wise page: a summary table, per-section bar graphs, a performance table,
		// comparison texts and one topper comparison graph per section.
		case 1:
			System.out.println("CASE IS CALLED");

			v = inflater.inflate(R.layout.section_wise_native, container, false);
			
			question_report_layout = (HorizontalScrollView) v.findViewById(R.id.question_report_layout);
			 performance_report_layout = (HorizontalScrollView) v.findViewById(R.id.performance_report_layout);
			 comparision_report_layout = (HorizontalScrollView) v.findViewById(R.id.comparision_report_layout);
			
			 // Keeps the scrollbars of the three wide tables visible so the user can see they
			 // scroll sideways.
			 comparision_report_layout.setScrollbarFadingEnabled(false);
			 question_report_layout.setScrollbarFadingEnabled(false);
			 performance_report_layout.setScrollbarFadingEnabled(false);
			 
			 
			 l2 = (LinearLayout) v.findViewById(R.id.result_summary_linear_layout);
			 l3 = (LinearLayout) v.findViewById(R.id.performance_summary_linear_layout);
			 l4= (LinearLayout) v.findViewById(R.id.comparision_summary_linear_layout);
			 
			 scr1 = (ScrollView) v.findViewById(R.id.scr1);
			 contentView1 = (ViewGroup) v.findViewById(R.id.section1);
			 
			
			 // Posted to the view's queue so it runs after onCreateView returns, then scrolls scr1
			 // down to section1's top padding.
			 scr1.post(new Runnable() {
			     @Override
			     public void run() {
			    	 scr1.scrollTo(0,contentView1.getPaddingTop());
			     }
			 });
			
			// Each entry is a map of string values keyed by SECTION_NAME, SECTION_ID, TOTAL,
			// CORRECT, INCORRECT, NOT_ATTEMPTED and ACCURACY.
			sectionSummaryResultList = SectionWiseResultPOJO.getResultSummarySectionResult();

			if (sectionSummaryResultList.size()>0) 
			{

				// One row per section, inflated without a parent and appended to l2 in list order.
				for (int i = 0; i < sectionSummaryResultList.size(); i++) {

					LayoutInflater minflater1 = (LayoutInflater) v.getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					LinearLayout section_vi = (LinearLayout) minflater1.inflate(R.layout.sectio_wise_list_item, null);

					// section name

					TextView section_wise_name = (TextView) section_vi.findViewById(R.id.section_wise_name);

					// Total

					TextView section_wise_total = (TextView) section_vi.findViewById(R.id.section_wise_total);

					// Correct
					TextView section_wise_correct = (TextView) section_vi.findViewById(R.id.section_wise_correct);

					// Incorrect
					TextView section_wise_inCorrect = (TextView) section_vi
							.findViewById(R.id.section_wise_inCorrect);

					// Not Attempts
					TextView section_wise_notAttempts = (TextView) section_vi
							.findViewById(R.id.section_wise_notAtempts);

					// Accuracy
					TextView section_wise_accuracy = (TextView) section_vi
							.findViewById(R.id.section_wise_accuracy);

					// Percentage Correct
					TextView section_wise_pcorrect = (TextView) section_vi
							.findViewById(R.id.section_wise_pcorrect);

					// Percentage InCorrect
					TextView section_wise_pincorrect = (TextView) section_vi
							.findViewById(R.id.section_wise_pincorrect);

					// Percentage Not Attempted
					TextView section_wise_pnotAttempts = (TextView) section_vi
							.findViewById(R.id.section_wise_pnotattempts);

					String section_name = sectionSummaryResultList.get(i).get(
							"SECTION_NAME");
					String section_id = sectionSummaryResultList.get(i).get("SECTION_ID");
					// Each row overwrites contact, so after the loop it holds only the last
					// section's name and id.
					contact.setSectionName(section_name);
					contact.setSectionId(section_id);

					String sec_tot = sectionSummaryResultList.get(i).get(
							"TOTAL");
					String sec_tot_correct = sectionSummaryResultList.get(i)
							.get("CORRECT");
					String sec_tot_incorrect = sectionSummaryResultList.get(i)
							.get("INCORRECT");
					String sec_tot_notttempts = sectionSummaryResultList.get(i)
							.get("NOT_ATTEMPTED");

					// ACCURACY, CORRECT, INCORRECT and NOT_ATTEMPTED must parse as floats even
					// though the parsed values are only printed.
					float sec_accuracy = Float.parseFloat(sectionSummaryResultList
							.get(i).get("ACCURACY"));

					System.out.println("Accuracy: " + sec_accuracy);

					float sec_pCorrect = Float.parseFloat(sec_tot_correct);

					System.out.println("%Correct: " + sec_pCorrect);

					float sec_pinCorrect = Float.parseFloat(sec_tot_incorrect);

					System.out.println("%inCorrect: " + sec_pinCorrect);

					float sec_pnotAttempts = Float
							.parseFloat(sec_tot_notttempts);

					System.out.println("%notAttempts: " + sec_pnotAttempts);

					System.out.println("Section-"
							+ sectionSummaryResultList.get(i).get("SECTION_NO")
							+ " Total: " + sec_tot + " Correct: "
							+ sec_tot_correct + " InCorrect: "
							+ sec_tot_incorrect + " Not Attempted: "
							+ sec_tot_notttempts);

					section_wise_name.setText(section_name);

					section_wise_total.setText(sec_tot);

					section_wise_correct.setText(sec_tot_correct);

					section_wise_inCorrect.setText(sec_tot_incorrect);

					section_wise_notAttempts.setText(sec_tot_notttempts);

					// The percentage columns show the same CORRECT, INCORRECT and NOT_ATTEMPTED
					// strings as the count columns, with "%" added; CORRECT "6", for example,
					// shows "6" and "6%".
					section_wise_accuracy.setText(""+ String.valueOf(sectionSummaryResultList.get(i).get("ACCURACY")) + "%");

					section_wise_pcorrect.setText(""+ String.valueOf(sec_tot_correct) + "%");

					section_wise_pincorrect.setText(""+ String.valueOf(sec_tot_incorrect) + "%");

					section_wise_pnotAttempts.setText(""+ String.valueOf(sec_tot_notttempts) + "%");

					l2.addView(section_vi);

				}

			}
			
			// result summary data linearlayout view
			
			performanceWiseResultList = SectionWiseResultPOJO.getOverallPerformanceWiseResult();

			// Sections at indices 0 to 4 each fill one of the five fixed graphs, bargraph1 to
			// bargraph5. A sixth or later section only adds to the two graph data lists.
			if (performanceWiseResultList.size()>0) {

				for (int i = 0; i < performanceWiseResultList.size(); i++) {

					String sectionName = performanceWiseResultList.get(i)
							.get("SECTION_NAME");
					String myMarksPer = performanceWiseResultList.get(i)
							.get("MYMARKS");
					String totalmarks = performanceWiseResultList.get(i)
							.get("TOTALMARKS");
					String avgMarks = performanceWiseResultList.get(i).get(
							"AVERAGE_MARKS");
					String toppers_marks = performanceWiseResultList.get(i)
							.get("TOPPERS_MARKS");

					// Graph Data
					mySectionMrksList.add(myMarksPer);
					// The two lists are fields and are only appended to here, in performance-list
					// order.
					mySectionNameList.add(sectionName);

					// The first section's graph has no container to reveal; sections two to five
					// first make their bargraphN_layout visible.
					if (i == 0) {

						final TextView section1 = (TextView) v
								.findViewById(R.id.mSection1TextView);
						section1.setText(sectionName);

						final BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph1);

							// The graph is made visible before filling and is hidden again at the
							// end if all four values are zero.
							bargraph1.setVisibility(View.VISIBLE);
							
							if(density == 1.0)
							{
								bargraph1.getLayoutParams().width = 450;
								bargraph1.getLayoutParams().height = 200;
								bargraph1.setTextSize(13);
								
							}
							
							if(density == 0.75)
							{
								bargraph1.getLayoutParams().width = 320;
								bargraph1.setTextSize(10);
							}
							
							
							ArrayList<Bar> secOralsPoints = new ArrayList<Bar>();
							Bar b = new Bar();
							b.setColor(Color.parseColor("#40ACE3"));
							b.setName("My Marks");
							
							float valMrks;
							// An empty string is replaced by "0" so that the all-zero check below
							// can parse every value.
							if (myMarksPer.isEmpty()) 
							{
								myMarksPer = "0";

								b.setValue(Integer.parseInt(myMarksPer));
							} 
							else
							{

								valMrks = Float.parseFloat(myMarksPer);
								b.setValue(valMrks);
							}

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("Total Marks");
							

							if (totalmarks.isEmpty()) {
								totalmarks = "0";

								b1.setValue(0);
							} else {
								float valMrks1 = Float.parseFloat(totalmarks);
								b1.setValue(valMrks1);
							}
							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Average Marks");
						
							

							if (avgMarks.isEmpty()) {
								avgMarks = "0";

								b2.setValue(0);
							} else {
								float avgMrks = Float.parseFloat(avgMarks);
								b2.setValue(avgMrks);
							}
							
							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Topper Marks");
							

							if (toppers_marks.isEmpty()) {
								toppers_marks = "0";

								b3.setValue(0);
							} else {
								float topprMrks = Float
										.parseFloat(toppers_marks);
								b3.setValue(topprMrks);
							}
							
	
							secOralsPoints.add(b);
							secOralsPoints.add(b1);
							secOralsPoints.add(b2);
							secOralsPoints.add(b3);
	
							bargraph1.setBars(secOralsPoints);
							
							// Hidden when my, total, average and topper marks all parse to zero,
							// e.g. when all four were empty strings.
							if(Float.parseFloat(myMarksPer)==0 && Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0 )
							{
								bargraph1.setVisibility(View.GONE);
							}

					}

					// The second section reads its values again into separate locals and gives its
					// graph a 400-pixel width at density 1.0 rather than 450.
					if (i == 1) {

						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph2_layout);
						layout.setVisibility(View.VISIBLE);

						String sectionName1 = performanceWiseResultList
								.get(i).get("SECTION_NAME");
						String myMarksPer1 = performanceWiseResultList.get(i)
								.get("MYMARKS");
						String totalmarks1 = performanceWiseResultList.get(i)
								.get("TOTALMARKS");
						String avgMarks1 = performanceWiseResultList.get(i)
								.get("AVERAGE_MARKS");
						String toppers_marks1 = performanceWiseResultList
								.get(i).get("TOPPERS_MARKS");

						final TextView section2 = (TextView) v
								.findViewById(R.id.mSection2TextView);
						section2.setText(sectionName1);

						final BarGraph bargraph2 = (BarGraph) v
								.findViewById(R.id.bargraph2);

							bargraph2.setVisibility(View.VISIBLE);
							
							if(density == 1.0)
							{
								bargraph2.getLayoutParams().width = 400;
								bargraph2.getLayoutParams().height = 200;
								bargraph2.setTextSize(13);
								
							}
							
							if(density == 0.75)
							{
								bargraph2.setTextSize(11);

							}
							
							
							ArrayList<Bar> secOralsPoints1 = new ArrayList<Bar>();
							Bar b = new Bar();
							b.setColor(Color.parseColor("#40ACE3"));
							b.setName("My Marks");
							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("Total Marks");

							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Average Marks");
							
							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Topper Marks");

							if (myMarksPer1.isEmpty()) {
								myMarksPer1 = "0";

								b.setValue(0);
							} else {
								float valMrks = Float.parseFloat(myMarksPer1);
								b.setValue(valMrks);
							}

							if (totalmarks1.isEmpty()) {
								totalmarks1 = "0";

								b1.setValue(0);
							} else {
								float valMrks1 = Float.parseFloat(totalmarks1);
								b1.setValue(valMrks1);
							}

							if (avgMarks1.isEmpty()) {
								avgMarks1 = "0";

								b2.setValue(0);
							} else {
								float avgMrks = Float.parseFloat(avgMarks1);
								b2.setValue(avgMrks);
							}
							
							if (toppers_marks1.isEmpty()) {
								toppers_marks1 = "0";

								b3.setValue(0);
							} else {
								float topprsMrks = Float
										.parseFloat(toppers_marks1);
								b3.setValue(topprsMrks);
							}

							secOralsPoints1.add(b);
							secOralsPoints1.add(b1);
							secOralsPoints1.add(b2);
							secOralsPoints1.add(b3);

							bargraph2.setBars(secOralsPoints1);
							
							if(Float.parseFloat(myMarksPer1)==0 && Float.parseFloat(totalmarks1)==0 && Float.parseFloat(avgMarks1)==0 && Float.parseFloat(toppers_marks1)==0 )
							{
								bargraph2.setVisibility(View.GONE);
							}

					}

					// Sections three to five repeat the first section's steps on their own label
					// and graph, reusing the loop's locals for the values.
					if (i == 2) {

						LinearLayout layout = (LinearLayout) v.findViewById(R.id.bargraph3_layout);
						layout.setVisibility(View.VISIBLE);

						final TextView section1 = (TextView) v
								.findViewById(R.id.mSection3TextView);
						section1.setText(sectionName);

						final BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph3);

							bargraph1.setVisibility(View.VISIBLE);
							
							if(density == 1.0)
							{
								bargraph1.getLayoutParams().width = 450;
								bargraph1.getLayoutParams().height = 200;
								bargraph1.setTextSize(13);
								
							}
							
							if(density == 0.75)
							{
								bargraph1.setTextSize(11);

							}
							
							
							ArrayList<Bar> secOralsPoints = new ArrayList<Bar>();
							Bar b = new Bar();
							b.setColor(Color.parseColor("#40ACE3"));
							b.setName("My Marks");
							
							float valMrks;
							if (myMarksPer.isEmpty()) {
								myMarksPer = "0";

								b.setValue(0);
							} else {

								valMrks = Float.parseFloat(myMarksPer);
								b.setValue(valMrks);
							}

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("Total Marks");
							

							if (totalmarks.isEmpty()) {
								totalmarks = "0";

								b1.setValue(0);
							} else {
								float valMrks1 = Float.parseFloat(totalmarks);
								b1.setValue(valMrks1);
							}
							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Average Marks");
				
							

							if (avgMarks.isEmpty()) {
								avgMarks = "0";

								b2.setValue(0);
							} else {
								float avgMrks = Float.parseFloat(avgMarks);
								b2.setValue(avgMrks);
							}
							

							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Topper Marks");
				

							if (toppers_marks.isEmpty()) {
								toppers_marks = "0";

								b3.setValue(0);
							} else {
								float topprMrks = Float
										.parseFloat(toppers_marks);
								b3.setValue(topprMrks);
							}
							
							secOralsPoints.add(b);
							secOralsPoints.add(b1);
							secOralsPoints.add(b2);
							secOralsPoints.add(b3);

							bargraph1.setBars(secOralsPoints);
												
							if(Float.parseFloat(myMarksPer)==0 && Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0 )
							{
								bargraph1.setVisibility(View.GONE);
							}

					}

					if (i == 3) {

						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph4_layout);
						layout.setVisibility(View.VISIBLE);

						final TextView section1 = (TextView) v
								.findViewById(R.id.mSection4TextView);
						section1.setText(sectionName);

						final BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph4);

							bargraph1.setVisibility(View.VISIBLE);
							
							if(density == 1.0)
							{
								bargraph1.getLayoutParams().width = 400;
								bargraph1.getLayoutParams().height = 200;
								bargraph1.setTextSize(13);
								
							}
							
							if(density == 0.75)
							{
								bargraph1.setTextSize(11);

							}
							
							
							ArrayList<Bar> secOralsPoints = new ArrayList<Bar>();
							Bar b = new Bar();
							b.setColor(Color.parseColor("#40ACE3"));
							b.setName("My Marks");
							
							float valMrks;
							if (myMarksPer.isEmpty()) {
								myMarksPer = "0";

								b.setValue(0);
							} else {

								valMrks = Float.parseFloat(myMarksPer);
								b.setValue(valMrks);
							}

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("Total Marks");
							
							if (totalmarks.isEmpty()) {
								totalmarks = "0";

								b1.setValue(0);
							} else {
								float valMrks1 = Float.parseFloat(totalmarks);
								b1.setValue(valMrks1);
							}
							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Average Marks");
				
							

							if (avgMarks.isEmpty()) {
								avgMarks = "0";

								b2.setValue(0);
							} else {
								float avgMrks = Float.parseFloat(avgMarks);
								b2.setValue(avgMrks);
							}
							
							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Topper Marks");
						

							if (toppers_marks.isEmpty()) {
								toppers_marks = "0";

								b3.setValue(0);
							} else {
								float topprMrks = Float
										.parseFloat(toppers_marks);
								b3.setValue(topprMrks);
							}

							secOralsPoints.add(b);
							secOralsPoints.add(b1);
							secOralsPoints.add(b2);
							secOralsPoints.add(b3);

							bargraph1.setBars(secOralsPoints);
							
							if(Float.parseFloat(myMarksPer)==0 && Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0 )
							{
								bargraph1.setVisibility(View.GONE);
							}

					}
					
					
					if (i == 4) {

						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph5_layout);
						layout.setVisibility(View.VISIBLE);

						final TextView section1 = (TextView) v.findViewById(R.id.mSection5TextView);
						section1.setText(sectionName);

						final BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph5);

							bargraph1.setVisibility(View.VISIBLE);
					
							if(density == 1.0)
							{
								bargraph1.getLayoutParams().width = 400;
								bargraph1.getLayoutParams().height = 200;
								bargraph1.setTextSize(13);
								
							}
							
							if(density == 0.75)
							{
								bargraph1.setTextSize(11);

							}
							

							ArrayList<Bar> secOralsPoints = new ArrayList<Bar>();
							Bar b = new Bar();
							b.setColor(Color.parseColor("#40ACE3"));
							b.setName("My Marks");
							
							float valMrks;
							if (myMarksPer.isEmpty()) {
								myMarksPer = "0";

								b.setValue(0);
							} else {

								valMrks = Float.parseFloat(myMarksPer);
								b.setValue(valMrks);
							}

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("Total Marks");
							
							if (totalmarks.isEmpty()) {
								totalmarks = "0";

								b1.setValue(0);
							} else {
								float valMrks1 = Float.parseFloat(totalmarks);
								b1.setValue(valMrks1);
							}
							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Average Marks");
					
							
							if (avgMarks.isEmpty()) {
								avgMarks = "0";

								b2.setValue(0);
							} else {
								float avgMrks = Float.parseFloat(avgMarks);
								b2.setValue(avgMrks);
							}
							
							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Topper Marks");
						

							if (toppers_marks.isEmpty()) {
								toppers_marks = "0";

								b3.setValue(0);
							} else {
								float topprMrks = Float
										.parseFloat(toppers_marks);
								b3.setValue(topprMrks);
							}

							secOralsPoints.add(b);
							secOralsPoints.add(b1);
							secOralsPoints.add(b2);
							secOralsPoints.add(b3);

							bargraph1.setBars(secOralsPoints);
							
							if(Float.parseFloat(myMarksPer)==0 && Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0 )
							{
								bargraph1.setVisibility(View.GONE);
							}

					}

				}

			}

			// performance summary data
	
			 comparisionWiseResultList = SectionWiseResultPOJO.getComparisionWiseResult();

			// Builds the performance table from the same list: one row per section in l3, showing
			// total, my, average and topper marks.
			if (performanceWiseResultList.size()>0) 
			{

				for (int i = 0; i < performanceWiseResultList.size(); i++) 
				{

					LayoutInflater minflater2 = (LayoutInflater) v.getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					LinearLayout per_vi = (LinearLayout) minflater2.inflate(
							R.layout.section_performance_list_item, null);

					// section name

					TextView per_name = (TextView) per_vi
							.findViewById(R.id.performance_name);

					// Total

					TextView per_total = (TextView) per_vi
							.findViewById(R.id.performance_total);

					// My Marks
					TextView per_myMarks = (TextView) per_vi
							.findViewById(R.id.performance_myMarks);

					// Average Marks
					TextView per_average_marks = (TextView) per_vi
							.findViewById(R.id.performance_average_marks);

					// Topper Marks
					TextView per_topper_marks = (TextView) per_vi
							.findViewById(R.id.performance_topper_marks);
					
					String p_name = performanceWiseResultList
							.get(i).get("SECTION_NAME");
					
					String p_tot = performanceWiseResultList
							.get(i).get("TOTALMARKS");
					
					String p_my_marks = performanceWiseResultList
							.get(i).get("MYMARKS");
					
					String p_avg_marks = performanceWiseResultList
							.get(i).get("AVERAGE_MARKS");
					
					String p_topper_marks = performanceWiseResultList
							.get(i).get("TOPPERS_MARKS");


					per_name.setText(p_name);
					
					// Total drops ".0", so "20.0" shows "20". The other three columns keep their
					// text as stored, because their replacement maps ".0" to itself.
					if (p_tot.contains(".0")) {

						per_total.setText(p_tot.replace(".0", "")
								.trim());

					} else {
						per_total.setText(p_tot);
					}

					
					if (p_my_marks.contains(".0")) {

						per_myMarks.setText(p_my_marks
								.replace(".0", ".0").trim());

					} else {
						per_myMarks.setText(p_my_marks);
					}

					
					if (p_avg_marks.contains(".0")) {

						per_average_marks.setText(p_avg_marks
								.replace(".0", ".0").trim());

					} else {
						per_average_marks.setText(p_avg_marks);
					}

				
                   if (p_topper_marks.contains(".0")) {

	   					per_topper_marks.setText(p_topper_marks
								.replace(".0", ".0").trim());

					} else {
						per_topper_marks.setText(p_topper_marks);
					}

					l3.addView(per_vi);
					
				}
			}

			// comparison summary data
			if (performanceWiseResultList.size()>0) 
			{
				// Fills up to five fixed name and mark views, cName1 to cName5 and cMarks1 to
				// cMarks5, plus the spm and spn fields; entries past the fifth match no branch.
				for (int i = 0; i < performanceWiseResultList.size(); i++) {
					
					String sp_Name = performanceWiseResultList.get(i)
					.get("SECTION_NAME");
					
					String sp_myMarks = null;

					sp_myMarks =  performanceWiseResultList.get(i)
					.get("MYMARKS");

					// An empty mark becomes "0". Row one keeps a trailing ".0", while rows two to
					// five remove it, so "12.0" shows "12" there.
					if (i == 0) 
					{

						if(sp_myMarks.equals(""))
						{
							spm1 = "0";
						}
						
						else
						{
							spm1 = sp_myMarks;
						}
		

						spn1 = sp_Name;
						
						TextView s1 = (TextView) v
								.findViewById(R.id.cName1);
						TextView m1 = (TextView) v
								.findViewById(R.id.cMarks1);
						s1.setText(spn1);
						
						if (spm1.contains(".0")) {

							m1.setText(spm1
									.replace(".0", ".0").trim());

						} else {
							m1.setText(spm1);
						}

					}

					if (i == 1) 
					{
						
						
						if(sp_myMarks.equals(""))
						{
							spm2 = "0";
						}
						
						else
						{
							spm2 = sp_myMarks;
						}
						
	
						spn2 = sp_Name;
						
						
						TextView s2 = (TextView) v
								.findViewById(R.id.cName2);
						TextView m2 = (TextView) v
								.findViewById(R.id.cMarks2);
						
						// Rows two to five are made visible only when their section exists; row
						// one keeps the visibility set in the layout.
						s2.setVisibility(View.VISIBLE);
						m2.setVisibility(View.VISIBLE);
						
						s2.setText(spn2);
						
						if (spm2.contains(".0")) {

							m2.setText(spm2
									.replace(".0", "").trim());

						} else {
							m2.setText(spm2);
						}

					}

					if (i == 2) 
					{
						
						if(sp_myMarks.equals(""))
						{
							spm3 = "0";
						}
						
						else
						{
							spm3 = sp_myMarks;
						}

						spn3 = sp_Name;

						TextView s3 = (TextView) v
								.findViewById(R.id.cName3);
						TextView m3 = (TextView) v
								.findViewById(R.id.cMarks3);
						

						s3.setVisibility(View.VISIBLE);
						m3.setVisibility(View.VISIBLE);
						
						s3.setText(spn3);
						
						if (spm3.contains(".0")) {

							m3.setText(spm3
									.replace(".0", "").trim());

						} else {
							m3.setText(spm3);
						}

					}

					if (i == 3) 
					{

						if(sp_myMarks.equals(""))
						{
							spm4 = "0";
						}
						
						else
						{
							spm4 = sp_myMarks;
						}

						spn4 = sp_Name;

						TextView s4 = (TextView) v
								.findViewById(R.id.cName4);
						TextView m4 = (TextView) v
								.findViewById(R.id.cMarks4);
						

						s4.setVisibility(View.VISIBLE);
						m4.setVisibility(View.VISIBLE);
						
						s4.setText(spn4);
						
						if (spm4.contains(".0")) {

							m4.setText(spm4
									.replace(".0", "").trim());

						} else {
							m4.setText(spm4);
						}

					}
					
					if (i == 4) 
					{
						
						if(sp_myMarks.equals("") || sp_myMarks.isEmpty())
						{
							spm5 = "0";
						}
						else
						{
							spm5 = sp_myMarks;
						}
						
						
						spn5 = sp_Name;
						
						TextView s5 = (TextView) v
								.findViewById(R.id.cName5);
						TextView m5 = (TextView) v
								.findViewById(R.id.cMarks5);
						

						s5.setVisibility(View.VISIBLE);
						m5.setVisibility(View.VISIBLE);
						
						s5.setText(spn5);
						
						if (spm5.contains(".0")) {

							m5.setText(spm5
									.replace(".0", "").trim());

						} else {
							m5.setText(spm5);
						}

					}
					
				}
			}
			
			
			else
			{
				// With no sections, the fields are set to "0" and the comparison views keep their
				// layout defaults.
				spm1 = "0";
				spm2 = "0";
				spm3 = "0";
				spm4 = "0";
				spm5 = "0";
				
				spn1 = "0";
				spn2 = "0";
				spn3 = "0";
				spn4 = "0";
				spn5 = "0";
			}

			
			// Debug output only; it lists each comparison entry's topper and section values.
			System.err.println("Size="+comparisionWiseResultList.size());
			
			for(ComparisonPOJO c:comparisionWiseResultList)
			{
				System.err.println("Topper="+c.getTopper());
	      
	      for (String s : c.getSectionList())
	      {
				System.out.println("Section :" + s);
			}
	      for (String s : c.getSectionNameList())
	      {
				System.out.println("Section Name :" + s);
			}
	      
			}
			
			// comparison linear layout
			LinearLayout layoutGrap = (LinearLayout)v.findViewById(R.id.comparision_linear_layout);
			
			// One comparison graph per summary section, inflated from topper_com_graph and
			// appended to comparision_linear_layout in section order.
			View[] viewGr = new View[sectionSummaryResultList.size()];

			for(int i=0;i<sectionSummaryResultList.size();i++)
			{
		    	viewGr[i] = getActivity().getLayoutInflater().inflate(R.layout.topper_com_graph, null);
				TextView textView = (TextView)viewGr[i].findViewById(R.id.textViewSectionName);
			  // The section title comes from the first comparison entry. comparisionWiseResultList
			  // must therefore be non-empty whenever sections exist, and each entry's lists need
			  // an element at index i.
			  textView.setText(comparisionWiseResultList.get(0).getSectionNameList().get(i));
			  BarGraph barGraph = (BarGraph)viewGr[i].findViewById(R.id.barGraphTopperComp);
		    
			  ArrayList<Bar> arrayList = new ArrayList<Bar>();
			  System.err.println(SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS"));
				Bar barMy = new Bar();
				barMy.setName("My Marks");
				barMy.setColor(Color.parseColor("#40ACE3"));
				// The first bar is the student's marks for section i from the performance list,
				// which must line up with the summary list by index. MYMARKS is parsed without an
				// empty check, so it must hold a number.
				barMy.setValue(Float.parseFloat(SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS")));
				arrayList.add(barMy);
				
				// One bar per comparison entry, named Rank-1, Rank-2 and so on, and an empty
				// section score plots as 0. For example, entries scoring "12", "" and "9" in
				// section i give Rank-1 = 12, Rank-2 = 0 and Rank-3 = 9.
				for(int j=0;j<comparisionWiseResultList.size();j++)
				{
					
					Bar bar = new Bar();
					bar.setColor(Color.parseColor("#40ACE3"));
					bar.setName("Rank-"+(j+1));
					float sec = 0;
					if(!comparisionWiseResultList.get(j).getSectionList().get(i).equals(""))
					{
					 sec = Float.parseFloat(comparisionWiseResultList.get(j).getSectionList().get(i));
					}
					 
						
					 bar.setValue(sec);
					 arrayList.add(bar);
				}
				
				barGraph.setBars(arrayList);
				layoutGrap.addView(viewGr[i]);	
				
			
			}

			
			
			
			// Topper table: entry j puts its name in cTopper(j+1) and its score for section k in
			// cRank(j+1)(k+1). Entries past the fifth match no case, and sections past the fifth
			// match no inner case.
			for(int j=0;j<comparisionWiseResultList.size();j++)
			{	
				  String topperNameA = comparisionWiseResultList.get(j).getTopper();
				  switch(j)
				  {
				  
				  case 0:
					    TextView textViewTopperName1 = (TextView)v.findViewById(R.id.cTopper1);
					    textViewTopperName1.setText(topperNameA);
					    for(int k=0;
							k<sectionSummaryResultList.size();k++)
					    {
					    	// Scores are shown as stored, empty strings included, and each cell is
					    	// made visible once filled.
					    	String s = comparisionWiseResultList.get(j).getSectionList().get(k);
					    	
					    	switch(k)
					    	{
					    	case 0:
					    		TextView t1= (TextView)v.findViewById(R.id.cRank11);
					    		t1.setText(s);
					    		t1.setVisibility(View.VISIBLE);  
					    		break;
					    	case 1:
					    		TextView t2= (TextView)v.findViewById(R.id.cRank12);
					    		t2.setText(s);
					    		t2.setVisibility(View.VISIBLE);  
					    		break;
					    	case 2:
					    		TextView t3= (TextView)v.findViewById(R.id.cRank13);
					    		t3.setText(s);
					    		t3.setVisibility(View.VISIBLE);  
					    		break;
					    	case 3:
					    		TextView t4= (TextView)v.findViewById(R.id.cRank14);
					    		t4.setText(s);
					    		t4.setVisibility(View.VISIBLE);
					    		break;
					    	case 4:
					    		TextView t5= (TextView)v.findViewById(R.id.cRank15);
					    		t5.setText(s);
					    		t5.setVisibility(View.VISIBLE);  
					    		break;
					    	}
					    	
					    }
					    break;
					    
					    
				   // Second topper: same steps on cTopper2 and cRank21 to cRank25.
				   case 1:
					   		TextView textViewTopperName2 = (TextView)v.findViewById(R.id.cTopper2);
					   		textViewTopperName2.setText(topperNameA);
					    
					    for(int k=0;k<sectionSummaryResultList.size();k++)
					    {
					    	String s = comparisionWiseResultList.get(j).getSectionList().get(k);

					    	
					    	switch(k)
					    	{
					    	case 0:
					    		TextView t1= (TextView)v.findViewById(R.id.cRank21);
					    		t1.setText(s);
					    		t1.setVisibility(View.VISIBLE);  
					    		break;
					    	case 1:
					    		TextView t2= (TextView)v.findViewById(R.id.cRank22);
					    		t2.setText(s);
					    		t2.setVisibility(View.VISIBLE);  
					    		break;
					    	case 2:
					    		TextView t3= (TextView)v.findViewById(R.id.cRank23);
					    		t3.setText(s);
					    		t3.setVisibility(View.VISIBLE);  
					    		break;
					    	case 3:
					    		TextView t4= (TextView)v.findViewById(R.id.cRank24);
					    		t4.setText(s);
					    		t4.setVisibility(View.VISIBLE);
					    		break;
					    	case 4:
					    		TextView t5= (TextView)v.findViewById(R.id.cRank25);
					    		t5.setText(s);
					    		t5.setVisibility(View.VISIBLE);  
					    		break;
					    	}
					    	
					    }
					    break;
				   
				   // Third topper: same steps on cTopper3 and cRank31 to cRank35.
				   case 2:
						   
					    TextView textViewTopperName3 = (TextView)v.findViewById(R.id.cTopper3);
						textViewTopperName3.setText(topperNameA);
					    for(int k=0;k<sectionSummaryResultList.size();k++)
					    {
					    	String s = comparisionWiseResultList.get(j).getSectionList().get(k);

					    	
					    	switch(k)
					    	{
					    	case 0:
					    		TextView t1= (TextView)v.findViewById(R.id.cRank31);
					    		t1.setText(s);
					    		t1.setVisibility(View.VISIBLE);  
					    		break;
					    	case 1:
					    		TextView t2= (TextView)v.findViewById(R.id.cRank32);
					    		t2.setText(s);
					    		t2.setVisibility(View.VISIBLE);  
					    		break;
					    	case 2:
					    		TextView t3= (TextView)v.findViewById(R.id.cRank33);
					    		t3.setText(s);
					    		t3.setVisibility(View.VISIBLE);  
					    		break;
					    	case 3:
					    		TextView t4= (TextView)v.findViewById(R.id.cRank34);
					    		t4.setText(s);
					    		t4.setVisibility(View.VISIBLE);
					    		break;
					    	case 4:
					    		TextView t5= (TextView)v.findViewById(R.id.cRank35);
					    		t5.setText(s);
					    		t5.setVisibility(View.VISIBLE);  
					    		break;
					    	}
					    	
					    }
					    break;
				   
				   
				   // Fourth topper: same steps on cTopper4 and cRank41 to cRank45.
				   case 3:
					   TextView textViewTopperName4 = (TextView)v.findViewById(R.id.cTopper4);
					   textViewTopperName4.setText(topperNameA);
					    for(int k=0;k<sectionSummaryResultList.size();k++)
					    {
					    	String s = comparisionWiseResultList.get(j).getSectionList().get(k);

					    	
					    	switch(k)
					    	{
					    	case 0:
					    		TextView t1= (TextView)v.findViewById(R.id.cRank41);
					    		t1.setText(s);
					    		t1.setVisibility(View.VISIBLE);  
					    		break;
					    	case 1:
					    		TextView t2= (TextView)v.findViewById(R.id.cRank42);
					    		t2.setText(s);
					    		t2.setVisibility(View.VISIBLE);  
					    		break;
					    	case 2:
					    		TextView t3= (TextView)v.findViewById(R.id.cRank43);
					    		t3.setText(s);
					    		t3.setVisibility(View.VISIBLE);  
					    		break;
					    	case 3:
					    		TextView t4= (TextView)v.findViewById(R.id.cRank44);
					    		t4.setText(s);
					    		t4.setVisibility(View.VISIBLE);
					    		break;
					    	case 4:
					    		TextView t5= (TextView)v.findViewById(R.id.cRank45);
					    		t5.setText(s);
					    		t5.setVisibility(View.VISIBLE);  
					    		break;
					    	}
					    	
					    }
					    break;
				   
				   // Fifth topper: same steps on cTopper5 and cRank51 to cRank55.
				   case 4:
					   TextView textViewTopperName5 = (TextView)v.findViewById(R.id.cTopper5);
					   textViewTopperName5.setText(topperNameA);
					    for(int k=0;k<sectionSummaryResultList.size();k++)
					    {
					    	String s = comparisionWiseResultList.get(j).getSectionList().get(k);

					    	
					    	switch(k)
					    	{
					    	case 0:
					    		TextView t1= (TextView)v.findViewById(R.id.cRank51);
					    		t1.setText(s);
					    		t1.setVisibility(View.VISIBLE);  
					    		break;
					    	case 1:
					    		TextView t2= (TextView)v.findViewById(R.id.cRank52);
					    		t2.setText(s);
					    		t2.setVisibility(View.VISIBLE);  
					    		break;
					    	case 2:
					    		TextView t3= (TextView)v.findViewById(R.id.cRank53);
					    		t3.setText(s);
					    		t3.setVisibility(View.VISIBLE);  
					    		break;
					    	case 3:
					    		TextView t4= (TextView)v.findViewById(R.id.cRank54);
					    		t4.setText(s);
					    		t4.setVisibility(View.VISIBLE);
					    		break;
					    	case 4:
					    		TextView t5= (TextView)v.findViewById(R.id.cRank55);
					    		t5.setText(s);
					    		t5.setVisibility(View.VISIBLE);  
					    		break;
					    	}
					    	
					    }
				   
					    break;
				  }
			}
			
			break;
			
		// Question-wise page: a grid of question cells and one detail panel that setData refills
		// for the selected question.
		case 2:
			 v = inflater.inflate(R.layout.native_question_wise, container, false);
			 
			 dialogQuesContentLayout = (LinearLayout) v
						.findViewById(R.id.dialog_question_content_layout);
					dialogExplainationContentLayout = (LinearLayout) v
							.findViewById(R.id.dialog_explanation_layout);
					// The bookmark button acts on the fields setData captured for the question on
					// screen.
					bookmark_button = (Button) v.findViewById(R.id.question_Bookmark);
					quesNumber = (TextView) v.findViewById(R.id.dialog_quesnumber);
					
					mQuestionView = (GridView) v .findViewById(R.id.question_wise_status_gridView);
					bookmark_button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							InsertOrDeleteBookmark();
						}
					});

					// for dialog images
					
					dialog_correctImgs[0] = (ImageView) v
							.findViewById(R.id.dia_correct_img1);
					dialog_correctImgs[1] = (ImageView) v
							.findViewById(R.id.dia_correct_img2);
					dialog_correctImgs[2] = (ImageView) v
							.findViewById(R.id.dia_correct_img3);
					dialog_correctImgs[3] = (ImageView) v
							.findViewById(R.id.dia_correct_img4);

					dialog_yourAnsImgs[0] = (ImageView) v
							.findViewById(R.id.dia_your_ans_img1);
					dialog_yourAnsImgs[1] = (ImageView) v
							.findViewById(R.id.dia_your_ans_img2);
					dialog_yourAnsImgs[2] = (ImageView) v
							.findViewById(R.id.dia_your_ans_img3);
					dialog_yourAnsImgs[3] = (ImageView) v
							.findViewById(R.id.dia_your_ans_img4);

					// for dialog option text
					
					
					mdialog_OptionTexts = new TextView[4];

					// These four-slot arrays are indexed by option position in setData, so only
					// the first four options have views.
					mdialog_OptionTexts[0] = (TextView) v
							.findViewById(R.id.dia_option_1_text);
					mdialog_OptionTexts[1] = (TextView) v
							.findViewById(R.id.dia_option_2_text);
					mdialog_OptionTexts[2] = (TextView) v
							.findViewById(R.id.dia_option_3_text);
					mdialog_OptionTexts[3] = (TextView) v
							.findViewById(R.id.dia_option_4_text);

					// Dialog choice numbers
					
					dialog_choiceNumTexts[0] = (TextView) v
							.findViewById(R.id.dia_choice_no1_text);
					dialog_choiceNumTexts[1] = (TextView) v
							.findViewById(R.id.dia_choice_no2_text);
					dialog_choiceNumTexts[2] = (TextView) v
							.findViewById(R.id.dia_choice_no3_text);
					dialog_choiceNumTexts[3] = (TextView) v
							.findViewById(R.id.dia_choice_no4_text);

					
					// Each slot holds the image of one option; it sits inside the matching
					// horizontal scroll view, which is shown only for image options.
					linearLayoutOption = new LinearLayout[4];

					linearLayoutOption[0] = (LinearLayout) v
							.findViewById(R.id.ll1);
					linearLayoutOption[1] = (LinearLayout) v
							.findViewById(R.id.ll2);
					linearLayoutOption[2] = (LinearLayout) v
							.findViewById(R.id.ll3);
					linearLayoutOption[3] = (LinearLayout) v
							.findViewById(R.id.ll4);

					
					horizontalScrollViewOption = new HorizontalScrollView[4];
					horizontalScrollViewOption[0] = (HorizontalScrollView) v.findViewById(R.id.hsv1);

					horizontalScrollViewOption[1] = (HorizontalScrollView) v.findViewById(R.id.hsv2);

					horizontalScrollViewOption[2] = (HorizontalScrollView) v.findViewById(R.id.hsv3);
					horizontalScrollViewOption[3] = (HorizontalScrollView) v.findViewById(R.id.hsv4);

					// position is the grid position. The adapter is built from questionWiseResult
					// below, so the position is also the index into that list.
					mQuestionView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							setData(view, position);
						}
					});

					questionWiseResult = QuestionWiseResultPOJO.getQuestionWiseResultList();

					// The adapter gets the same list that setData indexes, so a grid position is
					// also a list index.
					adapterQuestionWise = new QuestionWiseAdapter(
							getActivity(), questionWiseResult);
					mQuestionView.setAdapter(adapterQuestionWise);
					// Shows the first question before any tap, which needs at least one question
					// in the list. The cell passed in is the one the adapter builds for position
					// 0, and setData remembers it as the highlighted cell.
					setData(adapterQuestionWise.getView(0, null, mQuestionView),
							0);
					
					break;
			
		default:
			break;
		}

		return v;
	}

	// Question Wise dialog==============
	
	  public void showQuestionWiseDialog(int number)
	  {

			// number is the 1-based question number shown in the report row, hence number - 1.
			String questionID = questionWiseResult.get(number - 1).get("QUESTION_ID");
			System.err.println(questionID);
			// Loads the question into the static holder; every holder getter below reads what this
			// call stored, so it must come first.
			QuestionListFromGivenTestPOJO.getQuestion(questionID);

			View view = getActivity().getLayoutInflater().inflate(
					R.layout.question_wise_dialog_native, null);

			ScrollView inquestionoffvertical = (ScrollView) view.findViewById(R.id.scrollView1);
			
			inquestionoffvertical.setScrollbarFadingEnabled(false);
			
			HorizontalScrollView inquestionoffhorizontal = (HorizontalScrollView) view.findViewById(R.id.ans_explaination_scroller);
			
			inquestionoffhorizontal.setScrollbarFadingEnabled(false);
			
			// The dialog is shown before its content is added; views added afterwards appear in
			// the open dialog.
			final AlertDialog questionwiseDialog = new AlertDialog.Builder(
					getActivity()).setView(view).setCancelable(true).create();
			questionwiseDialog.show();

			TextView close = (TextView) view.findViewById(R.id.dialog_close);
			close.setTextColor(Color.RED);
			// Close label is red, underlined and one and a half times the normal text size.
			SpannableString content = new SpannableString("Close");
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new RelativeSizeSpan(1.5f), 0, content.length(), 0);
			close.setText(content);

			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					questionwiseDialog.dismiss();

				}
			});

			// This local hides the panel field, so the question goes into the dialog's own layout.
			// The explanation layout, by contrast, is assigned to the field and now points at the
			// dialog.
			LinearLayout dialogQuesContentLayout = (LinearLayout) view
					.findViewById(R.id.dialog_question_content_layout);
			dialogExplainationContentLayout = (LinearLayout) view
					.findViewById(R.id.dialog_explanation_layout);
			TextView quesNumber = (TextView) view
					.findViewById(R.id.dialog_quesnumber);
			quesNumber.setText("Question: " + number);

			// for dialog images
			dialog_correctImgs[0] = (ImageView) view.findViewById(R.id.dia_correct_img1);
			// Rebinds the shared field arrays to this dialog's views; the option loop below reads
			// them.
			dialog_correctImgs[1] = (ImageView) view .findViewById(R.id.dia_correct_img2);
			dialog_correctImgs[2] = (ImageView) view .findViewById(R.id.dia_correct_img3);
			dialog_correctImgs[3] = (ImageView) view .findViewById(R.id.dia_correct_img4);

			dialog_yourAnsImgs[0] = (ImageView) view
					.findViewById(R.id.dia_your_ans_img1);
			dialog_yourAnsImgs[1] = (ImageView) view
					.findViewById(R.id.dia_your_ans_img2);
			dialog_yourAnsImgs[2] = (ImageView) view
					.findViewById(R.id.dia_your_ans_img3);
			dialog_yourAnsImgs[3] = (ImageView) view
					.findViewById(R.id.dia_your_ans_img4);

			// for dialog option text
			mdialog_OptionTexts = new TextView[4];

			mdialog_OptionTexts[0] = (TextView) view
					.findViewById(R.id.dia_option_1_text);
			mdialog_OptionTexts[1] = (TextView) view
					.findViewById(R.id.dia_option_2_text);
			mdialog_OptionTexts[2] = (TextView) view
					.findViewById(R.id.dia_option_3_text);
			mdialog_OptionTexts[3] = (TextView) view
					.findViewById(R.id.dia_option_4_text);

			// Dialog choice numbers
			dialog_choiceNumTexts[0] = (TextView) view
					.findViewById(R.id.dia_choice_no1_text);
			dialog_choiceNumTexts[1] = (TextView) view
					.findViewById(R.id.dia_choice_no2_text);
			dialog_choiceNumTexts[2] = (TextView) view
					.findViewById(R.id.dia_choice_no3_text);
			dialog_choiceNumTexts[3] = (TextView) view
					.findViewById(R.id.dia_choice_no4_text);

			// Local arrays hide the fields of the same name, so the panel's option layouts and
			// scroll views keep their bindings.
			LinearLayout[] linearLayoutOption = new LinearLayout[4];
			linearLayoutOption[0] = (LinearLayout) view.findViewById(R.id.ll1);
			linearLayoutOption[1] = (LinearLayout) view.findViewById(R.id.ll2);
			linearLayoutOption[2] = (LinearLayout) view.findViewById(R.id.ll3);
			linearLayoutOption[3] = (LinearLayout) view.findViewById(R.id.ll4);

			HorizontalScrollView[] horizontalScrollViewOption = new HorizontalScrollView[4];
			horizontalScrollViewOption[0] = (HorizontalScrollView) view.findViewById(R.id.hsv1);

			horizontalScrollViewOption[1] = (HorizontalScrollView) view.findViewById(R.id.hsv2);

			horizontalScrollViewOption[2] = (HorizontalScrollView) view.findViewById(R.id.hsv3);
			horizontalScrollViewOption[3] = (HorizontalScrollView) view.findViewById(R.id.hsv4);

			// Holder array slots: [0] question text as HTML, [1] image URL, [2] image height, [3]
			// image width. The image is added at twice its stored size, so width 200 and height 80
			// become 400 by 160.
			String[] question = QuestionListFromGivenTestPOJO.getQuestion();
			if (!question[0].equals("")) {
				TextView textView = new TextView(getActivity());
				textView.setText(Html.fromHtml(question[0]));
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams.setMargins(5, 5, 5, 10);
				textView.setLayoutParams(textParams);
				dialogQuesContentLayout.addView(textView);
			}
			// A question can have both text and an image; both are added, text first.
			if (!question[1].equals("")) {
				ImageView imageView = new ImageView(getActivity());
				ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
						imageView);
				imageDownloadTask.execute(question[1]);
				dialogQuesContentLayout.addView(imageView,
						(Integer.parseInt(question[3])) * 2,
						(Integer.parseInt(question[2])) * 2);
			}

			// Each option map must have text, image, imgWidth, imgHeight and OptionId keys, since
			// equals and parseInt are called on their values.
			optionsList = QuestionListFromGivenTestPOJO.getOptionsData();

			// The text and image branches are independent. When an option has both, the image
			// branch runs second and hides the text.
			for (int i = 0; i < optionsList.size(); i++) {
				if (!(optionsList.get(i).get("text").equals(""))) {
					mdialog_OptionTexts[i].setText(Html.fromHtml(optionsList
							.get(i).get("text")));
					mdialog_OptionTexts[i].setVisibility(View.VISIBLE);
					horizontalScrollViewOption[i].setVisibility(View.GONE);
				}

				if (!(optionsList.get(i).get("image").equals(""))) {
					mdialog_OptionTexts[i].setVisibility(View.GONE);
					horizontalScrollViewOption[i].setVisibility(View.VISIBLE);
					ImageView imageView = new ImageView(getActivity());

					// Option images are scaled to three times their stored size, e.g. imgWidth 50
					// gives a 150-pixel-wide view.
					LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
							Integer.parseInt(optionsList.get(i).get("imgWidth")) * 3,
							Integer.parseInt(optionsList.get(i).get("imgHeight")) * 3);
					imageView.setLayoutParams(imageParams);
					linearLayoutOption[i].addView(imageView, (Integer
							.parseInt(optionsList.get(i).get("imgWidth")) * 3),
							(Integer.parseInt(optionsList.get(i).get("imgHeight"))* 3));

					ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageView);
					imageDownloadTask.execute(optionsList.get(i).get("image"));

				}
				

				// The freshly inflated dialog starts with the layout's visibility; only the
				// matching option's check mark is shown.
				if (optionsList.get(i).get("OptionId")
						.equals(QuestionListFromGivenTestPOJO.getRightOptionID())) {
					dialog_correctImgs[i].setVisibility(View.VISIBLE);
				}

				
				// The student's own answer is marked by comparing MY_ANS_ID with each option id;
				// the same option can carry both marks.
				if (questionWiseResult.get(number - 1).get("MY_ANS_ID")
						.equals(optionsList.get(i).get("OptionId"))) {
					dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
				}

			}

			// The explanation array uses the same slots as the question array: text, image URL,
			// height, width.
			ansExp = QuestionListFromGivenTestPOJO.getAnswerExplainData();

			if (!ansExp[0].equals(""))
			{
				TextView textView2 = new TextView(getActivity());
				textView2.setText(Html.fromHtml(ansExp[0]));
				LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams2.setMargins(5, 5, 5, 10);
				textView2.setLayoutParams(textParams2);
				dialogExplainationContentLayout.addView(textView2);
			}
			if (!ansExp[1].equals(""))
			{
				ImageView imageViewAnsEx = new ImageView(getActivity());
				// The explanation image is twice its stored size, with a 15-pixel bottom margin.
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						Integer.parseInt(ansExp[3]) * 2, Integer.parseInt(ansExp[2]) * 2);
				imageParams.setMargins(0, 0, 0, 15);
				imageViewAnsEx.setLayoutParams(imageParams);
				ImageDownloadTask imageDownloadTask2 = new ImageDownloadTask(
						imageViewAnsEx);
				imageDownloadTask2.execute(ansExp[1]);
				dialogExplainationContentLayout.addView(imageViewAnsEx);
			}

		}

	
	  
	/**
	 * Shows the question at grid position questionIndex in the question panel and highlights its cell. It
	 * also loads the bookmark state and captures the question, option and explanation fields that
	 * InsertOrDeleteBookmark saves, so it must run before a bookmark click.
	 */
	private void setData(View itemView, int questionIndex)
	{
		// The first call only highlights. Later calls repaint the previous cell white before
		// highlighting the new one, so only one cell is red at a time.
		if (textViewBackUp == null)
			{
				textViewBackUp = (TextView) itemView.findViewById(R.id.quesGridviewItem);
				textViewBackUp.setBackgroundResource(R.drawable.red_small);
		} else {
				textViewBackUp.setBackgroundResource(R.drawable.white_small);
				textViewBackUp = (TextView) itemView.findViewById(R.id.quesGridviewItem);
				textViewBackUp.setBackgroundResource(R.drawable.red_small);
		}

		String questionID = questionWiseResult.get(questionIndex).get("QUESTION_ID");
		ques_id = questionID;
		subject_name = questionWiseResult.get(questionIndex).get("SECTION_NAME");

		// Opens the database just for this lookup. A state of "green" means bookmarked; anything
		// else shows the grey icon.
		DatabaseHandler db = new DatabaseHandler(getActivity());
		db.open();

		String state = db.getBookmarkState(ques_id);
		db.close();
		if (state.equalsIgnoreCase("green")) 
		{
			bookmark_button.setBackgroundResource(R.drawable.big_bookmark_green);
			bookmark_clicked = true;
		} 
		else 
		{
			bookmark_button.setBackgroundResource(R.drawable.big_bookmark_grey);
			bookmark_clicked = false;
		}

		System.err.println(questionID);

		// Loads the question into the static holder; every holder getter below depends on this
		// call.
		QuestionListFromGivenTestPOJO.getQuestion(questionID);
		
		int quesMark = questionIndex+1;
		// 1-based number stored for the bookmark record and shown in the panel header.
		questionNumber = String.valueOf(quesMark);
		quesNumber.setText("Question: " + (questionIndex + 1));
		
		String question[] = QuestionListFromGivenTestPOJO.getQuestion();
		
		// The panel is reused for every question, so the previous question's content is removed
		// first.
		dialogQuesContentLayout.removeAllViews();
		
		if (!question[0].equals("")) {
			TextView textView = new TextView(getActivity());
			textView.setText(Html.fromHtml(question[0]));
			
			
			// When a question has both text and an image, ques_name and ques_type end up
			// describing the image, because the image branch runs second.
			ques_name = question[0];
			ques_type = "text";
			
			
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(5, 5, 5, 10);
			textView.setLayoutParams(textParams);
			dialogQuesContentLayout.addView(textView);
		}
		if (!question[1].equals("")) {
			ImageView imageView = new ImageView(getActivity());
			ImageDownloadTask imageDownloadTask = new ImageDownloadTask(
					imageView);
			imageDownloadTask.execute(question[1]);
			dialogQuesContentLayout.addView(imageView,
					(Integer.parseInt(question[3])) * 2,
					(Integer.parseInt(question[2])) * 2);
			
			
			ques_name = question[1];
			ques_type = "image";
			
			// The image size is captured only for image questions; for a text-only question these
			// fields keep the last values set.
			bookmark_img_width = question[3];
			bookmark_img_height = question[2];
			
		}

		optionsList = QuestionListFromGivenTestPOJO.getOptionsData();
		
		// Per-option content and kind arrays, sized to this question's option count.
		String optionMap[] = new String[optionsList.size()];
		String optionMapType[] = new String[optionsList.size()];
		
		// Cleared so that a question with fewer options passes nulls for the unused bookmark
		// slots.
		s55=null;
		s44=null;
		s33=null;
		s22 = null;
		s11 = null;
		
		s5 = null;
		s4 = null;
		s3 = null;
		s2 = null;
		s1 = null;
		
		for (int i = 0; i < optionsList.size(); i++) {
			
			// Removes any option image left in this slot by the previous question.
			linearLayoutOption[i].removeAllViews();
			if (!(optionsList.get(i).get("text").equals(""))) {
				mdialog_OptionTexts[i].setText(Html.fromHtml(optionsList
						.get(i).get("text")));
				mdialog_OptionTexts[i].setVisibility(View.VISIBLE);
				horizontalScrollViewOption[i].setVisibility(View.GONE);
				
				
				
				
				optionMap[i] =  optionsList
						.get(i).get("text");
				optionMapType[i] =  "text";
				
				// s1 to s4 are copied from optionMap again on every iteration, so a later slot
				// holds null until its own iteration fills it. s5 and s55 are set only when index
				// 4 is reached.
				s1 = optionMap[0];
				s2 = optionMap[1];
				s3 = optionMap[2];
				s4 = optionMap[3];
				
				if(i==4)
				{
				s5 = optionMap[4];
				}
				
				s11 = optionMapType[0];
				s22 = optionMapType[1];
				s33 = optionMapType[2];
				s44 = optionMapType[3];
				
				if(i==4)
				{
				s55 = optionMapType[4];
				}
				

			}

			if (!(optionsList.get(i).get("image").equals(""))) {
				mdialog_OptionTexts[i].setVisibility(View.GONE);
				horizontalScrollViewOption[i].setVisibility(View.VISIBLE);
				ImageView imageView = new ImageView(getActivity());

				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						Integer.parseInt(optionsList.get(i).get("imgWidth")) * 3,
						Integer.parseInt(optionsList.get(i).get("imgHeight")) * 3);
				imageView.setLayoutParams(imageParams);
				linearLayoutOption[i].addView(imageView, (Integer
						.parseInt(optionsList.get(i).get("imgWidth")) * 3),
						(Integer.parseInt(optionsList.get(i).get("imgHeight"))* 3));

				ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageView);
				imageDownloadTask.execute(optionsList.get(i).get("image"));
				
				
				
				optionMap[i] =  optionsList
						.get(i).get("image");
				
				optionMapType[i] =  "image";
				
				s1 = optionMap[0];
				s2 = optionMap[1];
				s3 = optionMap[2];
				s4 = optionMap[3];

				if(i==4)
				{
				s5 = optionMap[4];
				}
				
				s11 = optionMapType[0];
				s22 = optionMapType[1];
				s33 = optionMapType[2];
				s44 = optionMapType[3];
				
				if(i==4)
				{
				s55 = optionMapType[4];
				}
				
			}

			// Marks are reset to invisible first because the same views serve every question; then
			// the right option and the student's answer are shown.
			dialog_correctImgs[i].setVisibility(View.INVISIBLE);
			if (optionsList.get(i).get("OptionId")
					.equals(QuestionListFromGivenTestPOJO.getRightOptionID())) 
			{
				dialog_correctImgs[i].setVisibility(View.VISIBLE);
				// right_opt keeps the holder's right option number rather than its id; this is the
				// value stored with a bookmark.
				right_opt = QuestionListFromGivenTestPOJO.getRightOptionNo();
			}

			dialog_yourAnsImgs[i].setVisibility(View.INVISIBLE);
			if (questionWiseResult.get(questionIndex).get("MY_ANS_ID")
					.equals(optionsList.get(i).get("OptionId"))) {
				dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
			}

		}

		
		ansExp = QuestionListFromGivenTestPOJO.getAnswerExplainData();
		
		// The explanation area is cleared before the new explanation is added, for the same reason
		// as the question area.
		dialogExplainationContentLayout.removeAllViews();
		
		if (!ansExp[0].equals("")) {


			TextView textView2 = new TextView(getActivity());
			textView2.setText(Html.fromHtml(ansExp[0]));
			
			
			LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams2.setMargins(5, 5, 5, 10);
			textView2.setLayoutParams(textParams2);
			dialogExplainationContentLayout.addView(textView2);
			
			
			// A text explanation records an image size of "0". An image explanation below replaces
			// the type, content and size.
			ans_explanation = ansExp[0];
			
			ans_explanation_type = "text";
			ans_exp_img_w = "0";
			ans_exp_img_h = "0";
			
		}
		
		
		
		if (!ansExp[1].equals("")) {
			ImageView imageViewAnsEx = new ImageView(getActivity());
			LinearLayout.LayoutParams imageParams2 = new LinearLayout.LayoutParams(
					Integer.parseInt(ansExp[3]) * 2,
					Integer.parseInt(ansExp[2]) * 2);
			imageParams2.setMargins(0, 0, 0, 15);
			imageViewAnsEx.setLayoutParams(imageParams2);			
			ImageDownloadTask imageDownloadTask2 = new ImageDownloadTask(
					imageViewAnsEx);
			
			imageDownloadTask2.execute(ansExp[1]);

			dialogExplainationContentLayout.addView(imageViewAnsEx);
			
			// For an image explanation the URL is stored and the size recorded as width and height
			// strings.
			ans_explanation = ansExp[1];
			ans_explanation_type = "image";
			
			ans_exp_img_w = ansExp[3];
			ans_exp_img_h = ansExp[2];
		}
		
		

	}
	
	/**
	 * Toggles the bookmark of the question last shown by setData. When it is not bookmarked, a
	 * record is built from the captured fields and inserted; otherwise the question is deleted by
	 * id. The icon and bookmark_clicked change with it.
	 */
	private void InsertOrDeleteBookmark() 
	{
		Log.d("bookmark clicked", "bookmark clicked");
		// Kept in the db field and closed at the end of this call whichever branch runs.
		db = new DatabaseHandler(getActivity());
		db.open();

		// Day, month and two-digit year, each padded to two digits and separated by slashes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");

		Calendar cal = Calendar.getInstance();
		bookmark_date = dateFormat.format(cal.getTime());

		QuestionDetailPOJO qdp = new QuestionDetailPOJO();

		Random r = new Random();
		int randomInt = r.nextInt(10000);

		// Id is "B" followed by a random number from 0 to 9999, e.g. "B4821". A new id is drawn on
		// every click, including clicks that delete.
		bookmark_id = "B" + randomInt;

		if (!bookmark_clicked) 
		{
			Toast.makeText(getActivity(), "Question is added to Bookmark", Toast.LENGTH_SHORT).show();
			bookmark_button.setBackgroundResource(R.drawable.big_bookmark_green);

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
			// Links the bookmark to the test id read from the intent in onCreate.
			qdp.setTest_id(testid);

			

			db.insertBookmarkDetail(qdp);

			Log.d("INSERTED TO TABLE BOOKMARK", "INSERTED TO TABLE BOOKMARK");

		} 
		else if (bookmark_clicked) 
		{

			bookmark_button.setBackgroundResource(R.drawable.big_bookmark_grey);
			bookmark_clicked = false;

			// Deletion matches on the question id, not on the bookmark id generated above.
			db.deleteBookmarkDetail(ques_id);

			Log.d("DELETED FROM TABLE BOOKMARK", "DELETED FROM TABLE BOOKMARK");
		}

		db.close();
	}
	
	
	
	// for getting image from url >>>> START
	
			class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {
				/**
				 * Target view, set in the constructor and written on the UI thread in
				 * onPostExecute.
				 */
				ImageView imageView = null;
				ProgressDialog dialogPRo;

				public ImageDownloadTask(ImageView imageViewAnsEx) {
					imageView = imageViewAnsEx;

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Each task shows its own progress dialog, so a question with several images
					// opens one per download; each dialog closes when its own download ends.
					dialogPRo = ProgressDialog.show(getActivity(), "", "Loading...");
				}

				@Override
				protected Drawable doInBackground(String... params) {
					try {
						// Opens the URL stream off the UI thread and decodes it as a Drawable. A
						// malformed URL or an I/O error prints the trace and returns null.
						URL url = new URL(params[0]);
						InputStream in = url.openStream();
						try {
							return Drawable.createFromStream(in, "");
						} finally {
							// The stream is closed whether decoding returns or throws.
							in.close();
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Drawable result) {

					super.onPostExecute(result);
					// A failed download leaves the view empty but still closes its progress
					// dialog.
					if (result != null) {
						imageView.setImageDrawable(result);
					}
					dialogPRo.dismiss();
				}
			}

	
	// for getting image from url >>>> END

	TextView totalTextview;
	/**
	 * Parsed student score, clipped at zero in case 0. It feeds the my-marks text, the student's
	 * topper-table row and the score/max label.
	 */
	float mTotalMarks = 0.0f;
	
}
