package com.sytario.android.clgate.loader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sytario.android.utils.FragmentUtils;

/**
 * Shows images: one downloaded from a URL, or a file of a downloaded test, which sits in
 * DownloadedTestsList/careerlauncher/testId under the app's files folder or its SD-card folder.
 */
public class ImageLoader
{
	private Context mContext;

	public ImageLoader(Context context)
	{
		mContext = context;
	}

	public void DisplayImage(String url, ImageView imageView)
	{
		Picasso.with(mContext).load(url).noPlaceholder().into(imageView);
	}

	/** Shows the file path of that test's folder; a missing file leaves the view empty. */
	public void DecodeAndDisplayImage(String path, ImageView imageView, String testId, boolean isSdCard)
	{
		String root = isSdCard ? FragmentUtils.getSdcardPath(mContext)
				: mContext.getFilesDir().getAbsolutePath();
		imageView.setImageBitmap(BitmapFactory.decodeFile(root + "/DownloadedTestsList/careerlauncher/"
				+ testId + "/" + path));
	}
}
