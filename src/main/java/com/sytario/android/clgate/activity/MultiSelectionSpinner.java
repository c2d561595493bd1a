/*
 * A Spinner that shows one line: the picked items joined by ", ", or the prompt when none is
 * picked. setItems splits off the first entry as the prompt. items and selection are parallel
 * arrays of equal length. performClick opens a multi-choice dialog over them, and each tick
 * updates selection and the shown line at once.
 */
package com.sytario.android.clgate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * Spinner whose items are picked several at a time in a dialog. The first item is only the text
 * shown while nothing is picked; the dialog offers the others.
 */
public class MultiSelectionSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener
{
	String prompt;
	String[] items = new String[0];
	boolean[] selection = new boolean[0];
	ArrayAdapter<String> shownText;

	public MultiSelectionSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		shownText = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item);
		setAdapter(shownText);
	}

	public void setItems(String[] items)
	{
		// The first entry becomes the prompt and the rest the choices, e.g. {"Choose", "A", "B"}
		// gives items {"A", "B"}; all picks are reset.
		this.items = Arrays.copyOfRange(items, 1, items.length);
		selection = new boolean[this.items.length];
		prompt = items[0];
		showSelection();
	}

	public void setSelection(String[] selected)
	{
		for (int i = 0; i < items.length; i++)
		{
			// Matches by equal text; names in selected that are not items are ignored, and items
			// missing from it become unpicked.
			selection[i] = Arrays.asList(selected).contains(items[i]);
		}
		showSelection();
	}

	public String getSelectedItemsAsString()
	{
		// Joins picked items in item order, e.g. A and C picked from A, B, C gives "A, C"; nothing
		// picked gives "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++)
		{
			if (selection[i])
			{
				if (sb.length() > 0)
				{
					sb.append(", ");
				}
				sb.append(items[i]);
			}
		}
		return sb.toString();
	}

	@Override
	public boolean performClick()
	{
		// The dialog gets the selection array itself, so it opens with the current ticks. OK only
		// closes the dialog, because onClick has already stored each change. Returning true stops
		// the normal drop-down from opening.
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items, selection, this)
				.setPositiveButton("OK", null).show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		selection[which] = isChecked;
		showSelection();
	}

	private void showSelection()
	{
		String picked = getSelectedItemsAsString();
		// The adapter always holds exactly one entry, the text the spinner shows.
		shownText.clear();
		shownText.add(picked.length() > 0 ? picked : prompt);
	}
}
