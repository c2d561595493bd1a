package com.sytario.android.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

/**
 * SD card state and path, and sizes given for the 800 x 480 reference screen scaled to this screen.
 */
public class FragmentUtils
{
	/** True when removable external storage is mounted. */
	public static boolean getSdCardState()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.isExternalStorageRemovable();
	}

	/** The app's folder on that storage. */
	public static String getSdcardPath(Context context)
	{
		return context.getExternalFilesDir(null).getPath();
	}

	public static void setMargins(int left, int top, int right, int bottom, int refWidth, int refHeight,
			int screenWidth, int screenHeight, View view)
	{
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left * screenWidth / refWidth, top * screenHeight / refHeight,
				right * screenWidth / refWidth, bottom * screenHeight / refHeight);
		view.setLayoutParams(params);
	}

	/**
	 * Height and width in reference pixels; 0 leaves that size as it is. isSquare makes the width
	 * equal to the scaled height.
	 */
	public static void setHeight_Width(double height, double width, int refWidth, int refHeight,
			int screenWidth, int screenHeight, boolean isSquare, View... views)
	{
		for (View view : views)
		{
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (height != 0)
			{
				params.height = (int) (height * screenHeight / refHeight);
			}
			if (isSquare)
			{
				params.width = params.height;
			}
			else if (width != 0)
			{
				params.width = (int) (width * screenWidth / refWidth);
			}
			view.setLayoutParams(params);
		}
	}

	/** The same for views inside a LinearLayout. */
	public static void setHeight_WidthLinear(double height, double width, int refWidth, int refHeight,
			int screenWidth, int screenHeight, boolean isSquare, View... views)
	{
		setHeight_Width(height, width, refWidth, refHeight, screenWidth, screenHeight, isSquare, views);
	}
}
