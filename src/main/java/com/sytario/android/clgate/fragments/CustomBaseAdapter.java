/*
 * Builds each row of a bookmarked-question list from a list of QuestionDetailPOJO items. The
 * constructor fixes the question area's width at 85% of the given width. getView reuses or
 * inflates the row, empties its three containers and refills them with new views: the question
 * number, then either the question text or an image, then subject and date. The row position is
 * stored as a tag on the delete button and the question area, and clicks hand those views to
 * static handlers in MyBookmarkListFormat.
 */
package com.sytario.android.clgate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sytario.android.clgate.R;
import com.sytario.android.clgate.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.clgate.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomBaseAdapter extends ArrayAdapter<QuestionDetailPOJO>{
	
	/**
	 * width_layout is fixed once in the constructor; width and height are later overwritten in
	 * getView with the current image's size.
	 */
	int width_layout,width,height;
	Context mContext;
	List<QuestionDetailPOJO> listBookMark;
	LayoutInflater mInflater;
	private LayoutInflater layoutInflater;
	
	public CustomBaseAdapter(List<QuestionDetailPOJO> listBookMark,Context context,int width)
	{
        // Resource id 0 is passed because getView inflates the row itself; the same list also
        // backs the adapter's item count.
        super(context, 0, listBookMark);    
        this.listBookMark = listBookMark;
	    mContext = context;
	    this.width = width;
	    // Integer arithmetic truncates, so a width of 1080 gives 1080*85 = 91800, then 91800/100 =
	    // 918.
	    width_layout = (this.width*85)/100;
	    mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		// A recycled row still holds the views added for an earlier position, which is why the
		// containers are emptied below.
		if(convertView == null)
		{
			  v = LayoutInflater.from(mContext).inflate(R.layout.bookmark_row, null, false);
			  Log.i("NULL", position+"");
		}
		else
		{
			v = convertView;
			Log.i("NOTnull", position+"");
		}
		RelativeLayout questionNumberLayout = (RelativeLayout)v.findViewById(R.id.questionNumberView);
		RelativeLayout questionContent = (RelativeLayout)v.findViewById(R.id.questionView);
		RelativeLayout subjectDateContent = (RelativeLayout)v.findViewById(R.id.sujectDateView);
		ImageView deleteButton = (ImageView) v.findViewById(R.id.buttonDelete);
		
		// Only the width is fixed; the height wraps whatever content is added.
		LayoutParams paramsL = new LayoutParams(width_layout,LayoutParams.WRAP_CONTENT);
		questionContent.setLayoutParams(paramsL);
		// The tag carries the row position so the delete and question click handlers can tell
		// which item was pressed.
		deleteButton.setTag(position);
		// Without these calls, a reused row would stack the new number, question and subject views
		// on top of the old ones.
		questionNumberLayout.removeAllViews();
		questionContent.removeAllViews();
		subjectDateContent.removeAllViews();
		
		TextView questionNumberText = new TextView(mContext);
		RelativeLayout.LayoutParams questionNumberParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		questionNumberParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		questionNumberText.setLayoutParams(questionNumberParams);
		questionNumberText.setTextSize(12);
		questionNumberText.setText("Question : "+listBookMark.get(position).getQues_number());
		questionNumberLayout.addView(questionNumberText);
		
			if(listBookMark.get(position)!=null){
				// The type is compared ignoring case; any other value is treated as an image, with
				// ques_name used as its URL.
				if(listBookMark.get(position).getQues_type().equalsIgnoreCase("text"))
				{
					TextView questionText = new TextView(mContext);
					RelativeLayout.LayoutParams questionTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					questionTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					questionTextParams.setMargins(0, 25, 0, 20);
					questionText.setLayoutParams(questionTextParams);
					questionText.setTextSize(14);
					questionText.setTextColor(Color.GRAY);
					questionText.setText(listBookMark.get(position).getQues_name());
					questionContent.addView(questionText);
				}else{
					String url = listBookMark.get(position).getQues_name();
					ImageView quesImageView = new ImageView(mContext);
					// The stored size is used only when both values are present; Integer.parseInt
					// throws NumberFormatException on a non-numeric string. Otherwise the image
					// fills the width and wraps its height.
					if(listBookMark.get(position).getImg_width()!=null && listBookMark.get(position).getImg_height()!=null) {	
					  width = Integer.parseInt(listBookMark.get(position).getImg_width());
					  height = Integer.parseInt(listBookMark.get(position).getImg_height());
					}
					else
					{  width = LayoutParams.MATCH_PARENT;
					   height = LayoutParams.WRAP_CONTENT;
				    }
					RelativeLayout.LayoutParams layoutParams =
					new RelativeLayout.LayoutParams(width, height);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.setMargins(0, 25, 0, 20);
					quesImageView.setLayoutParams(layoutParams); 
					// The same view is passed to Picasso with the full URL and to ImageLoader
					// below with a shortened path.
					Picasso.with(mContext).load(url).into(quesImageView);
					ImageLoader loader = new ImageLoader(mContext);
					// The loader takes the image path relative to the question image folder
					String removeString;
					if(url.contains("http://tests.example/testengine/images/questions/provider/"))
					   removeString = "http://tests.example/testengine/images/questions/provider/";
					else 
					   removeString = "http://tests.example/testengine/images/questions/provider/";
					// replace removes every occurrence of the prefix and trim drops surrounding
					// spaces before the path and the item's test id reach the loader.
					loader.DecodeAndDisplayImage(url.replace(removeString ,"").trim(), quesImageView, listBookMark.get(position).getTest_id() , false); 
					questionContent.addView(quesImageView);
				
		        } 
				
				
				            
				// Subject and date go into one container, with the date aligned to the bottom and
				// a larger top margin so the two lines don't overlap.
				TextView subjectText = new TextView(mContext);
				RelativeLayout.LayoutParams subjectParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				subjectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				subjectParams.setMargins(0, 35, 0, 50);
				subjectText.setLayoutParams(subjectParams);
				subjectText.setTextSize(12);
				subjectText.setText("Subject : "+listBookMark.get(position).getSubject());
				subjectDateContent.addView(subjectText);
				
				TextView dateText = new TextView(mContext);
				RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				subjectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				dateParams.setMargins(0, 70, 0, 20);
				dateText.setLayoutParams(dateParams);
				dateText.setTextSize(12);
				dateText.setText("Date : "+listBookMark.get(position).getBookmark_date());
				subjectDateContent.addView(dateText);
				
		    }
				else{
					// For a null item the question area, the subject and date area and the delete
					// button are hidden.
					Log.i("hi","list is null");
					questionContent.setVisibility(View.GONE);
					subjectDateContent.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
				}
				
		// The handler reads the clicked button's tag, set earlier to this row's position, to know
		// which item to delete.
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyBookmarkListFormat.onDeleteButtonClick(v);
			}
		});
		// The question area carries the position as well, so onQueslayoutClick can find the
		// pressed item.
		questionContent.setTag(position);
		questionContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyBookmarkListFormat.onQueslayoutClick(v);
			}
		});
		  return v;
	} 
	}
