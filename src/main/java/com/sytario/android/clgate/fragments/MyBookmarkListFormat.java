/*
 * Shows the user's bookmarked questions as a list and, on a tap, a dialog with the question, its
 * four options, a mark on the correct option and the answer explanation. onCreateView copies every
 * bookmark row from DatabaseHandler into listBookMark and the parallel listQuesId, then binds them
 * through CustomBaseAdapter. The static click handlers read the tapped view's Integer tag as a
 * list position and use the static context, adapter and lists that onCreateView sets, so they can
 * only run after it. Deleting removes the row from the database and from both lists at the same
 * index. The detail dialog rereads text and types from the database by question id and loads
 * images through ImageLoader, while two inner AsyncTasks fetch a drawable from a URL into an
 * ImageView.
 */
package com.sytario.android.clgate.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.adapters.DatabaseHandler;
import com.sytario.android.clgate.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.clgate.loader.ImageLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Most state is static so the static click handlers can reach it without a fragment instance; each
 * call to onCreateView replaces all of it.
 */
public class MyBookmarkListFormat extends Fragment {
	
	/**
	 * Kept so the delete handler can call notifyDataSetChanged after changing the lists it wraps.
	 */
	static CustomBaseAdapter adapter;
	/**
	 * One entry per bookmark row, in cursor order; an index here is the list position that the
	 * click handlers receive as a view tag.
	 */
	static List<QuestionDetailPOJO> listBookMark;
	/**
	 * Display size in pixels, filled in onCreateView; its x is passed to the adapter and used for
	 * the per-row image width.
	 */
	Point outSize;
	/**
	 * Written for every row in fillingListBookmark, so after loading they hold the values computed
	 * for the last row only.
	 */
	static int height, width;
	/**
	 * Delay in milliseconds (5 s) after which each loading dialog dismisses itself.
	 */
	private static int SPLASH_TIME_OUT = 5000;
	/**
	 * A single shared field; a delete click replaces it with a new dialog, so onDestroy dismisses
	 * only the most recent one.
	 */
	static ProgressDialog pdDialog;

	/**
	 * Used only inside onCreateView, where it is opened and closed around the bookmark query.
	 */
	DatabaseHandler db ; 
	static Context mContext;
	Cursor c ;
	static ListView bookmarklistLayout;
	
	/**
	 * Question ids parallel to listBookMark: the same index refers to the same bookmark in both
	 * lists.
	 */
	static List<String> listQuesId;
	
	/**
	 * Column names read from the cursor returned by getBookmarkList; each must match a column in
	 * that result.
	 */
	private static final String KEY_RIGHT_OPTION_NO = "right_opt";

	static final String QUES_ID = "question_id";
	
	private static final String KEY_TEST_ID = "test_id";
	
	private static final String KEY_SUBJECT_NAME = "subject_name";
	
	private static final String KEY_QUES_TYPE = "ques_type";
	private static final String KEY_QUES_NAME= "ques_name";
	
	private static final String KEY_OPT_1 = "opt_1";
	private static final String KEY_OPT_2 = "opt_2";
	private static final String KEY_OPT_3 = "opt_3";
	private static final String KEY_OPT_4 = "OPt_4";

	private static final String KEY_OPT_1_TYPE = "opt_1_type";
	private static final String KEY_OPT_2_TYPE = "opt_2_type";
	private static final String KEY_OPT_3_TYPE = "opt_3_type";
	private static final String KEY_OPT_4_TYPE = "opt_4_type";
	
	private static final String KEY_BOOKMARK_ID = "bookmark_id";
	private static final String KEY_ANSWER_EXPLAINATION = "answer_explaination";
	private static final String KEY_ANSWER_EXPLAINATION_TYPE = "ans_exp_type";
	
	private static final String KEY_QUES_IMG_WIDTH = "ques_img_width";
	private static final String KEY_QUES_IMG_HEIGTH = "ques_img_height";
	
	private static final String KEY_ANSWER_EXPLAINATION_IMG_WIDTH = "ans_exp_img_width";
	private static final String KEY_ANSWER_EXPLAINATION_IMG_HEIGHT = "ans_exp_img_height";
	
	private static final String KEY_BOOKMARK_DATE = "bookmark_date";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored statically because the static onDeleteButtonClick and onQueslayoutClick have no
		// fragment instance. They read mContext, adapter and the lists from these fields.
		mContext = getActivity();
		View v = inflater.inflate(R.layout.bookmark_list, container, false);
		bookmarklistLayout = (ListView) v.findViewById(R.id.bookmarklistLayout);
		
		listBookMark = new ArrayList<QuestionDetailPOJO>();
		
		listQuesId = new ArrayList<String>();
		outSize = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
		
		// The dialog stays for the fixed delay regardless of how long the synchronous load below
		// takes.
		pdDialog = new ProgressDialog(mContext);
    	pdDialog.setMessage("Loading");
    	pdDialog.show();
    	new Handler().postDelayed(new Runnable() {
 			@Override
 			public void run() {
 				pdDialog.dismiss();
 			}
 		}, SPLASH_TIME_OUT);
    	
		db = new DatabaseHandler(mContext);
		db.open();
		
		// The cursor is read fully into listBookMark before it is closed, and the cursor is closed
		// before the database.
		c = db.getBookmarkList();
		fillingListBookmark(c);
		c.close();
		db.close();
		// The adapter gets the display width so it can size its rows.
		adapter = new CustomBaseAdapter(listBookMark, mContext, outSize.x);
		bookmarklistLayout.setAdapter(adapter);
		return v;
	}
	
	
	@Override
	public void onDestroy() {
		// Detaches the adapter so the list view no longer holds it once the fragment is gone, and
		// closes the loading dialog while its window is still there; the delayed dismiss then finds
		// it closed.
		bookmarklistLayout.setAdapter(null);
		pdDialog.dismiss();
		super.onDestroy();
	}


	/**
	 * Deletes the tapped bookmark from the database and from the list on screen; the view's tag
	 * must be an Integer position valid for both lists.
	 */
	public static void onDeleteButtonClick(View view) {
		
		pdDialog = new ProgressDialog(mContext);
    	pdDialog.setMessage("Loading");
    	pdDialog.show();
    	new Handler().postDelayed(new Runnable() {
 			@Override
 			public void run() {
 				pdDialog.dismiss();
 			}
 		}, SPLASH_TIME_OUT);
		
		// A missing tag makes this unboxing cast throw a NullPointerException.
		int position = (Integer) view.getTag();
		Log.v("TAG", "delete button clicked of position"+position);
		
		String ques_id = listQuesId.get(position);
		
		DatabaseHandler db1 = new DatabaseHandler(mContext);
		db1.open();
		// Removes the database row by question id, so the index is only used for the in-memory
		// lists.
		db1.deleteBookmarkDetail(ques_id);
		Log.d("DELETED FROM TABLE BOOKMARK", "DELETED FROM TABLE BOOKMARK");
		
		Log.d("hehehehhee", "ques_id = " + ques_id);
		// Both lists lose the same index to stay aligned; for example deleting position 1 of three
		// moves the old position 2 to 1 in each list.
		listBookMark.remove(position);
		listQuesId.remove(position);
		// Tells the adapter its backing list changed so the list view redraws without the removed
		// row.
		adapter.notifyDataSetChanged();
		db1.close();
	}

	/**
	 * Opens the detail dialog for the tapped bookmark, using the tag as the index into listQuesId
	 * and listBookMark.
	 */
	public static void onQueslayoutClick(View view) {
		
		int position = (Integer) view.getTag();
		Log.v("TAG", "question layout clicked of position"+position);
		
		String ques_id = listQuesId.get(position);
		Log.d("hehehehhee", "i = " + ques_id);
		
		DatabaseHandler db2 = new DatabaseHandler(mContext);
		db2.open();
		// The question type picks text or image rendering of the question body in the dialog.
		String type = db2.getQuestionType(ques_id);
		ShowDailogQuestionDetail(ques_id, type, position);
		db2.close();
	}
	
	/**
	 * Copies each cursor row into a QuestionDetailPOJO and its question id into listQuesId, in
	 * cursor order.
	 */
	private void fillingListBookmark(Cursor mCursor) 
	{
		int rows = mCursor.getCount();
		// Places the cursor on the first row; for an empty cursor rows is 0 and the loop below
		// does not run.
		if (mCursor.moveToFirst())
			Log.v("hekkkooo", "cursor not null");
		
		// Iterates by row count, and moveToNext at the end of each pass moves the cursor to the
		// next row.
		for ( int i = 0; i < rows; i++ ) 
		{
			QuestionDetailPOJO qdp = new QuestionDetailPOJO();
			String ques_type = mCursor.getString(mCursor.getColumnIndex(KEY_QUES_TYPE));
			qdp.setQues_type(ques_type);
			
			String ques_id = mCursor.getString(mCursor.getColumnIndex(QUES_ID));
			listQuesId.add(ques_id);
			qdp.setQuestionId(ques_id);
			// This column is read by its literal name rather than through a constant.
			qdp.setQues_number(mCursor.getString(mCursor.getColumnIndex("ques_number")));
			
			String ques_name = mCursor.getString(mCursor.getColumnIndex(KEY_QUES_NAME));
			qdp.setQues_name(ques_name);
			
			String subject_name = mCursor.getString(mCursor.getColumnIndex(KEY_SUBJECT_NAME));
			qdp.setSubject(subject_name);
			
			String opt_1 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_1));
			qdp.setOpt_1(opt_1);

			String opt_2 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_2));
			qdp.setOpt_2(opt_2);
			
			String opt_3 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_3));
			qdp.setOpt_3(opt_3);
			
			String opt_4 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_4));
			qdp.setOpt_4(opt_4);
			
			
			String opt_typ_11 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_1_TYPE));
			qdp.setOpt_11(opt_typ_11);
			
			String opt_typ_22 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_2_TYPE));
			qdp.setOpt_22(opt_typ_22);
			
			String opt_typ_33 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_3_TYPE));
			qdp.setOpt_33(opt_typ_33);
			
			String opt_typ_44 = mCursor.getString(mCursor.getColumnIndex(KEY_OPT_4_TYPE));
			qdp.setOpt_44(opt_typ_44);
			
			String ans_exp = mCursor.getString(mCursor.getColumnIndex(KEY_ANSWER_EXPLAINATION));
			qdp.setAnswer_explaination(ans_exp);
			
			String ans_exp_type = mCursor.getString(mCursor.getColumnIndex(KEY_ANSWER_EXPLAINATION_TYPE));
			qdp.setAnswer_explaination_type(ans_exp_type);
			
			String ans_exp_width = mCursor.getString(mCursor.getColumnIndex(KEY_ANSWER_EXPLAINATION_IMG_WIDTH));
			qdp.setAnswer_explaination_img_width(ans_exp_width);
			
			String ans_exp_heigth = mCursor.getString(mCursor.getColumnIndex(KEY_ANSWER_EXPLAINATION_IMG_HEIGHT));
			qdp.setAnswer_explaination_img_heigth(ans_exp_heigth);
			
			
			String ques_img_width = mCursor.getString(mCursor.getColumnIndex(KEY_QUES_IMG_WIDTH));
			qdp.setImg_width(ques_img_width);
			
			String ques_img_heigth = mCursor.getString(mCursor.getColumnIndex(KEY_QUES_IMG_HEIGTH));
			qdp.setImg_height(ques_img_heigth);
			
			String bookmarkDate = mCursor.getString(mCursor.getColumnIndex(KEY_BOOKMARK_DATE));
			qdp.setBookmark_date(bookmarkDate);
			
			String Test_id = mCursor.getString(mCursor.getColumnIndex(KEY_TEST_ID));
			qdp.setTest_id(Test_id);;
			
			// Without stored image dimensions the size falls back to full width and content
			// height.
			if (ques_img_width == null || ques_img_heigth == null)
			{
				width = LayoutParams.MATCH_PARENT;
				height = LayoutParams.WRAP_CONTENT;
			}
			else
			{
				width = outSize.x -15;
				
				// Scales the stored height to the display width minus 15; with outSize.x 1080,
				// stored width 400 and height 200, width is 1065 and height is 1065 * 200 / 400 =
				// 532 after integer division. Non-numeric text throws NumberFormatException and a
				// stored width of 0 throws ArithmeticException.
				height = (width *  Integer.parseInt(ques_img_heigth)) / Integer.parseInt(ques_img_width);
			}
			
			listBookMark.add(qdp);
			mCursor.moveToNext();
		}
	}
	
	/**
	 * Builds and shows the detail dialog for one question, reading its content by id and its
	 * stored image sizes from listBookMark at position.
	 */
	private static void ShowDailogQuestionDetail(String ques_id , String type ,int position)
	{
		System.err.println(ques_id);
		final DatabaseHandler db2 = new DatabaseHandler(mContext);
		db2.open();
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.question_wise_dialog_native, null);

        // The dialog is shown before its content is filled in; the views added below still appear
        // in it.
        final AlertDialog questionwiseDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(true).create();
        questionwiseDialog.show();
		TextView close=(TextView)view.findViewById(R.id.dialog_close);
		close.setTextColor(Color.RED);
		SpannableString content = new SpannableString("Close");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		close.setText(content);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionwiseDialog.dismiss();
			}
		});
		
		LinearLayout dialogQuesContentLayout=(LinearLayout)view.findViewById(R.id.dialog_question_content_layout);
		LinearLayout dialogExplainationContentLayout=(LinearLayout)view.findViewById(R.id.dialog_explanation_layout);
		TextView quesNumber=(TextView)view.findViewById(R.id.dialog_quesnumber);
		// The question number view keeps its layout space but is not shown.
		quesNumber.setVisibility(View.INVISIBLE);
		
		// Each array holds four slots, where index i belongs to option i + 1 in the layout.
		ImageView[] dialog_correctImgs = new ImageView[4];
		ImageView[] dialog_yourAnsImgs=new ImageView[4];
		TextView[] mdialog_OptionTexts=new TextView[4];
		TextView[] dialog_choiceNumTexts=new TextView[4];
		
		dialog_correctImgs[0]=(ImageView)view.findViewById(R.id.dia_correct_img1);
		dialog_correctImgs[1]=(ImageView)view.findViewById(R.id.dia_correct_img2);
		dialog_correctImgs[2]=(ImageView)view.findViewById(R.id.dia_correct_img3);
		dialog_correctImgs[3]=(ImageView)view.findViewById(R.id.dia_correct_img4);		
		
		dialog_yourAnsImgs[0]=(ImageView)view.findViewById(R.id.dia_your_ans_img1);
		dialog_yourAnsImgs[1]=(ImageView)view.findViewById(R.id.dia_your_ans_img2);
		dialog_yourAnsImgs[2]=(ImageView)view.findViewById(R.id.dia_your_ans_img3);
		dialog_yourAnsImgs[3]=(ImageView)view.findViewById(R.id.dia_your_ans_img4);
		
		mdialog_OptionTexts[0]=(TextView)view.findViewById(R.id.dia_option_1_text);
		mdialog_OptionTexts[1]=(TextView)view.findViewById(R.id.dia_option_2_text);
		mdialog_OptionTexts[2]=(TextView)view.findViewById(R.id.dia_option_3_text);
		mdialog_OptionTexts[3]=(TextView)view.findViewById(R.id.dia_option_4_text);
		
		dialog_choiceNumTexts[0]=(TextView)view.findViewById(R.id.dia_choice_no1_text);
		dialog_choiceNumTexts[1]=(TextView)view.findViewById(R.id.dia_choice_no2_text);
		dialog_choiceNumTexts[2]=(TextView)view.findViewById(R.id.dia_choice_no3_text);
		dialog_choiceNumTexts[3]=(TextView)view.findViewById(R.id.dia_choice_no4_text);
		
		LinearLayout[] linearLayoutOption = new LinearLayout[4];               
		linearLayoutOption[0]=(LinearLayout)view.findViewById(R.id.ll1);
		linearLayoutOption[1]=(LinearLayout)view.findViewById(R.id.ll2);
		linearLayoutOption[2]=(LinearLayout)view.findViewById(R.id.ll3);
		linearLayoutOption[3]=(LinearLayout)view.findViewById(R.id.ll4);
		
		HorizontalScrollView[] horizontalScrollViewOption = new HorizontalScrollView[4];               
		horizontalScrollViewOption[0]=(HorizontalScrollView)view.findViewById(R.id.hsv1);
		horizontalScrollViewOption[1]=(HorizontalScrollView)view.findViewById(R.id.hsv2);
		horizontalScrollViewOption[2]=(HorizontalScrollView)view.findViewById(R.id.hsv3);
		horizontalScrollViewOption[3]=(HorizontalScrollView)view.findViewById(R.id.hsv4);
		
		
		// Holds the question text or, for image questions, the stored image path.
		String ques_name = db2.getQuestionName(ques_id);

		// Type checks ignore case; a type that is neither text nor image adds no question content.
		if (type.equalsIgnoreCase("text"))
		{
			TextView textView = new TextView(mContext);
			textView.setText(ques_name);
			textView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams layoutParams   = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			
			dialogQuesContentLayout.addView(textView);
		}
		
		if (type.equalsIgnoreCase("image"))
		{
			ImageView imageView = new ImageView(mContext);
			
			// Unlike the list rows, the dialog uses the stored dimensions directly as pixel sizes,
			// without scaling.
			String w = listBookMark.get(position).getImg_width();
			String h = listBookMark.get(position).getImg_height();
			
			LayoutParams layoutParams;
			
			if (w != null && h != null)
			{
				int wid = Integer.parseInt(w);
				int hei = Integer.parseInt(h);
				layoutParams = new LayoutParams(wid, hei);
				layoutParams.setMargins(0, 0, 0, 0);
			}
			else 
				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			imageView.setLayoutParams(layoutParams);
			
			ImageLoader loader = new ImageLoader(mContext);
			// Strips a fixed URL prefix so ImageLoader receives the remaining path together with
			// the test id.
			String removeString="http://tests.example/testengine/images/questions/provider/";
			loader.DecodeAndDisplayImage(ques_name.replace(removeString, "").trim(), imageView,listBookMark.get(position).getTest_id(),false);
			
			dialogQuesContentLayout.addView(imageView);
		}
		
		String opt1 = db2.getoptionName_1(ques_id);
		String opt2 = db2.getoptionName_2(ques_id);
		String opt3 = db2.getoptionName_3(ques_id);
		String opt4 = db2.getoptionName_4(ques_id);
		
		String opt1_type = db2.getoptionName_11(ques_id);
		String opt2_type = db2.getoptionName_22(ques_id);
		String opt3_type = db2.getoptionName_33(ques_id);
		String opt4_type = db2.getoptionName_44(ques_id);
		
		List<String> optionsList = new ArrayList<String>();
		List<String> optionsList_type = new ArrayList<String>();
		
		optionsList.add(opt1);
		optionsList.add(opt2);
		optionsList.add(opt3);
		optionsList.add(opt4);
		
		optionsList_type.add(opt1_type);
		optionsList_type.add(opt2_type);
		optionsList_type.add(opt3_type);
		optionsList_type.add(opt4_type);
		
		// Each option type must be non-null, since equalsIgnoreCase is called on it directly.
		for (int i = 0; i < optionsList.size(); i++)
		{
			if(optionsList_type.get(i).equalsIgnoreCase("text"))
			{
				mdialog_OptionTexts[i].setText(optionsList.get(i));
				mdialog_OptionTexts[i].setVisibility(View.VISIBLE);
				horizontalScrollViewOption[i].setVisibility(View.GONE);
			}
			
			// For image options the text view is hidden and the image goes into that option's
			// scroll container.
			if(optionsList_type.get(i).equalsIgnoreCase("image"))
				{
					mdialog_OptionTexts[i].setVisibility(View.GONE);
					horizontalScrollViewOption[i].setVisibility(View.VISIBLE);
					
					ImageView imageView = new ImageView(mContext);
					LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					imageView.setLayoutParams(layoutParams);
					ImageLoader loader = new ImageLoader(mContext);
					String removeString="http://tests.example/testengine/images/questions/provider/";
					loader.DecodeAndDisplayImage(optionsList.get(i).replace(removeString, "").trim(), imageView, listBookMark.get(position).getTest_id(), false);
					linearLayoutOption[i].addView(imageView);
				}
			
			// The correct mark is shown where the option string exactly equals the right option,
			// case included; equal options would each get a mark.
			if(optionsList.get(i).equals(db2.getRightOption(ques_id)))
				dialog_correctImgs[i].setVisibility(View.VISIBLE);
		}
		// The explanation text or image path comes from the database, while its image dimensions
		// come from listBookMark.
		String ans_exp=db2.getAnswerExplanation(ques_id);
		
		String ans_exp_type = db2.getAnswerExplanationType(ques_id);
		// Unlike the question and options, this type check is case-sensitive, and a null type
		// skips both branches.
		if (ans_exp_type != null && ans_exp_type.equals("text"))
		{
			TextView textView = new TextView(mContext);
			
			if (ans_exp != null)
			{
				textView.setText(ans_exp.trim());
				Log.v("TAG", ""+ans_exp);
			}
				
			else 
				textView.setText("");
			
			textView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams layoutParams   = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Leaves a 250 px right margin beside the explanation text.
			layoutParams.setMargins(0, 0, 250, 0);
			textView.setLayoutParams(layoutParams);
			
			dialogExplainationContentLayout.addView(textView);
		}
		else 
			Log.v("TAG", "no ans axplanation type");
		
		if (ans_exp_type != null && ans_exp_type.equals("image"))
		{
			ImageView imageView = new ImageView(mContext);
			
			String w = listBookMark.get(position).getAnswer_explaination_img_width();
			String h = listBookMark.get(position).getAnswer_explaination_img_heigth();
			
			LayoutParams layoutParams;
			
			if (w != null && h != null)
			{
				// Stored width is tripled and height doubled; a 100 by 50 explanation image is
				// laid out as 300 by 100 pixels.
				int wid = Integer.parseInt(w) * 3;
				int hei = Integer.parseInt(h) * 2;
				layoutParams = new LayoutParams(wid, hei);
				layoutParams.setMargins(0, 0, 0, 0);
			}
			else 
				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			imageView.setLayoutParams(layoutParams);
			
			// With no explanation path the image view is built but never added to the dialog.
			if (ans_exp != null)
			{
				ImageLoader loader = new ImageLoader(mContext);
				String removeString="http://tests.example/testengine/images/questions/provider/";
				loader.DecodeAndDisplayImage(ans_exp.replace(removeString, "").trim(), imageView, listBookMark.get(position).getTest_id(), false);
				
				dialogExplainationContentLayout.addView(imageView);
			}
			else
				Log.v("TAG", "no ans axplanation image available");
		}
		else 
			Log.v("TAG", "no ans axplanation type");
		// Closed only after every lookup for the dialog has been made.
		db2.close();
	}
	
	/* downloads an image from a URL and shows it in the given view */
	class ImageDownloadTask extends AsyncTask<String, Void, Drawable>
	{
		/**
		 * The target view and the progress dialog shown while the download runs.
		 */
		ImageView imageView=null;
		ProgressDialog dialogPRo;
		public ImageDownloadTask(ImageView imageViewAnsEx) {
			imageView=imageViewAnsEx;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the download and uses the static context set in
			// onCreateView.
			dialogPRo = ProgressDialog.show(mContext, "", "Loading...");
		}
		@Override
		protected Drawable doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				return Drawable.createFromStream(url.openStream(), "");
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
			// On a null result the view keeps its current image.
			if (result != null) {
				imageView.setImageDrawable(result);
				dialogPRo.dismiss();
			}
		}
		
	}

	/* class Task to load image from http using async */
	class Task extends AsyncTask<String, Void, Drawable>{

		/**
		 * View that receives the downloaded drawable on the UI thread.
		 */
		ImageView imageView;

		public Task(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Drawable doInBackground(String... params)
		{
			// Sends a GET for the first parameter and decodes the response body without checking
			// the status code; protocol or I/O errors return null.
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(params[0]);
			try 
			{
				HttpResponse httpResponse = client.execute(get);
				return Drawable.createFromStream(httpResponse.getEntity().getContent(), "");
			} 
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (result != null)
				imageView.setImageDrawable(result);
			
		}
	}
}
