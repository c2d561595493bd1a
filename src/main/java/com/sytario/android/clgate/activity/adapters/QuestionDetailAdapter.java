/*
 * Feeds a grid of question cells from an array of QuestionGridviewPOJO. getCount and getItem read
 * the array directly. getView builds or reuses a centred TextView, labels it with the question
 * number plus one, and colours it by the item's status through STATUS_COLORS.
 */
package com.sytario.android.clgate.activity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.clgate.activity.pojo.QuestionGridviewPOJO;

/**
 * The question palette: one cell per question showing its number in the colour of its status.
 */
public class QuestionDetailAdapter extends BaseAdapter
{
	/** Indexed by status: 0 answered, 1 marked for review, 2 not answered, 3 not visited. */
	public static final int[] STATUS_COLORS = { Color.rgb(46, 125, 50), Color.rgb(106, 27, 154),
			Color.rgb(198, 40, 40), Color.LTGRAY };

	private Context mContext;
	private QuestionGridviewPOJO[] mItems;

	public QuestionDetailAdapter(Context context, QuestionGridviewPOJO[] items)
	{
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount()
	{
		return mItems.length;
	}

	@Override
	public Object getItem(int position)
	{
		return mItems[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Cells handed back for reuse were made by this adapter, so they are TextViews; only new
		// cells need gravity and padding, since reused ones keep them.
		TextView cell = (TextView) convertView;
		if (cell == null)
		{
			cell = new TextView(mContext);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 12, 0, 12);
		}
		// The status must be 0 to 3, since any other value makes the STATUS_COLORS lookup throw
		// ArrayIndexOutOfBoundsException.
		int status = mItems[position].getStatus();
		// getQuesNo is zero-based, so question 0 shows as "1".
		cell.setText(String.valueOf(mItems[position].getQuesNo() + 1));
		cell.setBackgroundColor(STATUS_COLORS[status]);
		// Only status 3 gets black text, on the light grey cell; the three darker backgrounds get
		// white. Both colours are set on every call, so a reused cell never keeps another
		// question's look.
		cell.setTextColor(status == 3 ? Color.BLACK : Color.WHITE);
		return cell;
	}
}
