/*
 * Shows one inflated grid cell per map in the list, labelled only by its position plus one.
 * getItem hands out the map, but getView never reads it, and cells offered back through
 * convertView are reused rather than inflated again.
 */
package com.sytario.android.clgate.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.clgate.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of a result's question numbers, one cell per question, numbered from 1.
 */
public class QuestionWiseAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<HashMap<String, String>> questions;

	public QuestionWiseAdapter(Context context, ArrayList<HashMap<String, String>> questions)
	{
		this.context = context;
		this.questions = questions;
	}

	@Override
	public int getCount()
	{
		return questions.size();
	}

	@Override
	public Object getItem(int position)
	{
		return questions.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			// Passing parent with attachToRoot false applies the item layout's size parameters
			// without adding the view, which the grid does itself.
			view = LayoutInflater.from(context).inflate(R.layout.question_wise_grid_item, parent, false);
		}
		TextView number = (TextView) view.findViewById(R.id.quesGridviewItem);
		// The label comes from the position, not the map, so the first cell reads "1" whatever the
		// list holds.
		number.setText(String.valueOf(position + 1));
		return view;
	}
}
